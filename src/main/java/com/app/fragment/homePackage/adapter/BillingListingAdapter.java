/*
 * Shows billing products as list rows with a name line and MRP, selling price and stock figures.
 * Each bind reads one BillingProductList entry and joins the product name with its first variant's
 * name. The price fields come from that variant's first price-stock entry. The context is taken
 * from the parent when a row view is created.
 */
package com.app.fragment.homePackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingProductList;

import java.util.ArrayList;
import java.util.List;

public class BillingListingAdapter extends RecyclerView.Adapter<BillingListingAdapter.ViewHolder> {
    private ArrayList<BillingProductList> billingProductsArrayList;
    private Context context;

    public BillingListingAdapter(ArrayList<BillingProductList> billingProductsArrayList) {
        this.billingProductsArrayList = billingProductsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.billing_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillingProductList billingProductList = billingProductsArrayList.get(position);
        Products products = billingProductList.getProducts();
        List<Variants> variantsList = billingProductList.getVariants();

        // All four fields are cleared first because row views are recycled; without this, a row
        // whose bind stops early would show another product's figures.
        holder.productName_TextView.setText("");
        holder.productMRP_TextView.setText("");
        holder.productsp_TextView.setText("");
        holder.productStock_TextView.setText("");

        try {
            // Only the first variant and its first price-stock entry are shown; a variant with no
            // price-stock entry throws, and the catch leaves the price fields empty.
            if (variantsList.size() > 0) {
                // With variants, the name reads product then variant: product "Rice" and variant
                // "5 kg" give "Rice, 5 kg".
                Variants variants = variantsList.get(0);

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(products.getProduct_name()).append(", ").append(variants.getName());

                holder.productName_TextView.setText(stringBuilder.toString());
                PriceStock priceStocks = variants.getPriceStocks().get(0);
                // Values are appended as returned, with no rounding or currency formatting here.
                holder.productMRP_TextView.setText("MRP: Rs" + priceStocks.getMrp());
                holder.productsp_TextView.setText("SP: Rs" + priceStocks.getSp());
                holder.productStock_TextView.setText("Stock: " + priceStocks.getStock_quantity());
            } else {
                // Without variants only the product name is shown, and the three figure fields
                // stay blank from the reset above.
                holder.productName_TextView.setText(products.getProduct_name());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return billingProductsArrayList.size();
    }

    /**
     * Caches the four text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView productName_TextView, productMRP_TextView, productsp_TextView, productStock_TextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productName_TextView = itemView.findViewById(R.id.productName_TextView_ID);
            productMRP_TextView = itemView.findViewById(R.id.productMRP_TextView_ID);
            productsp_TextView = itemView.findViewById(R.id.productSP_TextView_ID);
            productStock_TextView = itemView.findViewById(R.id.productStock_TextView_ID);
        }
    }
}
