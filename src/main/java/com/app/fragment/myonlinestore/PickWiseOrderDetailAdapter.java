/*
 * Lists the products of one order, showing each product's name, selling price, quantity and
 * current stock. Name, price and quantity come from the Product_ objects. Stock is read per row
 * from the local database through ProductDatabaseHandler, using the product's variant id. Any
 * failure while binding a row is logged, and that row's stock shows 0.
 */
package com.app.fragment.myonlinestore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.pickListOrder.Product_;
import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.util.CommonFunctions;

import java.util.List;

public class PickWiseOrderDetailAdapter extends RecyclerView.Adapter<PickWiseOrderDetailAdapter.MyViewHolder> {

    private List<Product_> productList;
    private Context context;
    private ProductDatabaseHandler productDatabaseHandler;
    private String rs="";

    public PickWiseOrderDetailAdapter(Context context, List<Product_> productList) {
        this.productList = productList;
        this.context = context;
        // One database handler is created per adapter and reused for every row's stock lookup.
        productDatabaseHandler = new ProductDatabaseHandler(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_pick_adapter, parent, false);
        context = parent.getContext();
        rs=context.getResources().getString(R.string.str_rs);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Product_ product = productList.get(position);
        if (product != null){
            try {
                // The variant name is added after a comma unless it is empty or "Regular" in any
                // letter case. For example, product "Tea" with variant "500g" shows "Tea, 500g",
                // while variant "regular" shows just "Tea".
                if (!product.getVariant().getVariant().isEmpty() && !product.getVariant().getVariant().equalsIgnoreCase("Regular")){
                    holder.productName.setText(product.getProductName() + ", " + product.getVariant().getVariant());
                }else {
                    holder.productName.setText(product.getProductName());
                }
                // The price is prefixed with the currency string loaded in onCreateViewHolder and
                // formatted by CommonFunctions.roundTwoDemimalORInt.
                holder.sellingPrice.setText(rs + CommonFunctions.roundTwoDemimalORInt((product.getSellingPrice())));
                holder.qty.setText(CommonFunctions.roundTwoDemimalORInt(product.getQuantity()));
                List<PriceStock> priceStockList=productDatabaseHandler.getPriceStock(product.getVariant().getId());
                // Only the first stock row for the variant is used, rounded to a whole number. An
                // empty result throws here, and the catch shows 0 instead.
                holder.stock.setText(""+ Math.round(priceStockList.get(0).getStock_quantity()));
            }catch (Exception e){
                e.printStackTrace();
                // This runs for any error in the block, including a missing variant, so the stock
                // field never stays blank after a failed bind.
                holder.stock.setText("0");
            }
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView productName, stock, sellingPrice, qty;
        MyViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.productName_ID);
            stock = (TextView) view.findViewById(R.id.stock_TextView_ID);
            sellingPrice = (TextView) view.findViewById(R.id.sellingPrice_Text_ID);
            qty = (TextView) view.findViewById(R.id.qty_TextView_ID);
        }
    }
}
