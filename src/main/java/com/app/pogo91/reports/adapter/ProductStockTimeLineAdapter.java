/*
 * Shows a list of supplier products as RecyclerView rows with title, selling price, MRP and
 * coloured stock, and leaves click handling to a subclass through onClickItem. Views are inflated
 * and the parent context is captured in onCreateViewHolder, and onBindViewHolder later reads that
 * context for colours. The list can be swapped wholesale through notifyDataSetChanged(List).
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.join.SupplierProductList;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class ProductStockTimeLineAdapter extends RecyclerView.Adapter<ProductStockTimeLineAdapter.ProductTimeLineHolder> {

    /**
     * Set from the parent in onCreateViewHolder and read during binding for the stock text
     * colours, so a holder must be created before any row is bound.
     */
    private Context context;
    private List<SupplierProductList> productsArrayList;

    /**
     * Label put in front of the stock quantity in each of the three stock formats below.
     */
    private String stocktxt = "Stock";

    public ProductStockTimeLineAdapter(List<SupplierProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;
    }
    @NonNull
    @Override
    public ProductTimeLineHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.supplier_product_view, viewGroup, false);
        return new ProductTimeLineHolder(itemView);

    }
    @Override
    public void onBindViewHolder(@NonNull ProductTimeLineHolder holder, final int i) {

        try {
            final SupplierProductList supplierProductList = productsArrayList.get(i);
            // The title is the product name with the variant name passed to removeRegularText;
            // both inputs and the result are trimmed. A null product or variant throws here and
            // falls into the catch, so the rest of the row is not bound.
            holder.txtTitle.setText(CommonFunctions.removeRegularText(supplierProductList.getProducts().getProduct_name().trim(),supplierProductList.getVariants().getName().trim()).trim());

            // Prices are shown only when the first price-stock entry exists; an empty list clears
            // the price views below so a recycled holder shows nothing stale.
            if( supplierProductList.getPriceStocksList().size() !=0) {
                holder.txt_mrp.setText("S.P: " + holder.itemView.getContext().getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(supplierProductList.getPriceStocksList().get(0).getSp()));
                // The MRP text is struck through only when MRP exceeds the selling price, for
                // example MRP 100 and S.P 90 gives 10, which is above 0. Otherwise
                // setPaintFlags(0) resets every paint flag, so a recycled holder does not keep an
                // old strike-through.
                if ((supplierProductList.getPriceStocksList().get(0).getMrp() - supplierProductList.getPriceStocksList().get(0).getSp()) > 0) {
                    CommonFunctions.lineDrawOnText(holder.txt_Selling);
                } else {
                    holder.txt_Selling.setPaintFlags(0);
                }
                holder.txt_Selling.setText("MRP: " + holder.itemView.getContext().getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(supplierProductList.getPriceStocksList().get(0).getMrp()));
            }

            // An empty price-stock list clears the price and stock text instead of reading entry 0.
            if (supplierProductList.getPriceStocksList().size() == 0) {
                holder.txt_mrp.setText("");
                holder.txt_Selling.setText("");
                holder.txt_stock_qty.setText("");
            } else if(supplierProductList.getPriceStocksList().get(0).getStock_quantity() > 0 ){
                holder.txt_stock_qty.setTextColor(context.getResources().getColor(R.color.green_dark));
                holder.txt_stock_qty.setText(String.format(stocktxt+": %s",CommonFunctions.roundTwoDemimalORInt(supplierProductList.getPriceStocksList().get(0).getStock_quantity())));
            }else {
                // For zero or negative stock the number is turned into a string and its '-', '^',
                // ':' and ',' characters are stripped. For example -3.5 becomes "3.5", which is
                // shown in red as "Stock: -3.5".
                String converted = String.valueOf(supplierProductList.getPriceStocksList().get(0).getStock_quantity()).replaceAll("[-^:,]","");
                holder.txt_stock_qty.setTextColor(context.getResources().getColor(R.color.red));
                // Zero prints "0.0" after stripping (-0.0 also becomes "0.0"), and it is shown
                // without the minus sign.
                if(converted.equals("0.0")){
                    holder.txt_stock_qty.setText(String.format(stocktxt+": %s",CommonFunctions.roundTwoDemimalORInt(converted)));
                }else {
                    holder.txt_stock_qty.setText(String.format(stocktxt + ": -%s", CommonFunctions.roundTwoDemimalORInt(converted)));
                }
            }

            // The listener captures the position passed in at bind time, which is the index handed
            // to onClickItem.
            holder.itemView.setOnClickListener(view -> onClickItem(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Called with the bound index when a row is tapped; subclasses decide what a tap does.
     */
    protected abstract void onClickItem(int position);

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Replaces the backing list reference instead of copying it, then redraws every row.
     */
    public void notifyDataSetChanged(List<SupplierProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;
        notifyDataSetChanged();
    }

    static class ProductTimeLineHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txt_mrp,txt_Selling,txt_stock_qty;
        AppCompatRadioButton radioButon;
        ImageView imgEditProduct;
        CheckBox select_check;
        private LinearLayout linearLayout;
        public ProductTimeLineHolder(@NonNull View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txt_mrp = (TextView) itemView.findViewById(R.id.txt_mrp);
            txt_Selling = (TextView) itemView.findViewById(R.id.selling_price);
            radioButon=(AppCompatRadioButton) itemView.findViewById(R.id.radioButon);
            select_check= (CheckBox) itemView.findViewById(R.id.select_check);
            // The selection checkbox and the image strip are hidden in every row. The radio button
            // and edit image are looked up, but this adapter's binding never sets them.
            select_check.setVisibility(View.GONE);
            imgEditProduct = (ImageView) itemView.findViewById(R.id.img_edit_product);
            txt_stock_qty=itemView.findViewById(R.id.stock_qty);
            linearLayout=itemView.findViewById(R.id.lin_image);

            linearLayout.setVisibility(View.GONE);
        }
    }

}
