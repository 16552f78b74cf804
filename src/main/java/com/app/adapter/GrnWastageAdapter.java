/*
 * Shows wastage products in a RecyclerView, with a title, selling price, MRP, a thumbnail and a
 * checkbox that is ticked when the item has a waste entry. A tap on the row or the checkbox calls
 * the subclass's onClick with the position, then rereads the item's waste entry to set the
 * checkbox. onClick is therefore expected to update that entry before it returns. The holder hides
 * the stock text, the divider and the inner list of the layout, and the list is fixed when the
 * adapter is constructed.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.join.InventoryWasteProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public abstract class GrnWastageAdapter extends RecyclerView.Adapter<GrnWastageAdapter.GRNHolder> {

    /**
     * Set in onCreateViewHolder and used for string lookups in onBindViewHolder.
     */
    Context cnt;
    /**
     * Final reference to the caller's list. Data changes must be made in this same list and
     * announced by the caller.
     */
    private final List<InventoryWasteProductList> productsArrayList;

    public GrnWastageAdapter(List<InventoryWasteProductList> productsList) {
        this.productsArrayList = productsList;
    }

    @NonNull
    @Override
    public GRNHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        cnt = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_recommended_adapter_view, parent, false);
        return new GRNHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GRNHolder holder, int position) {

        InventoryWasteProductList variantsList = productsArrayList.get(position);
        holder.txtTitle.setText(CommonFunctions.removeRegularText(variantsList.getProducts().getProduct_name(), variantsList.getVariants().getName()));

        // Price text is set only when a price entry exists. Otherwise the price texts are
        // cleared.
        if (variantsList.getPriceStocksList().size() != 0) {
            holder.txt_Selling.setText(String.format("%s%s%s", cnt.getString(R.string.str_sp_list), holder.itemView.getContext().getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(variantsList.getPriceStocksList().get(0).getSp())));
            holder.txt_mrp.setText(String.format("%s%s%s", cnt.getString(R.string.str_mrp_list), holder.itemView.getContext().getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(variantsList.getPriceStocksList().get(0).getMrp())));
        } else {
            holder.txt_Selling.setText("");
            holder.txt_mrp.setText("");
        }
        if (variantsList.getGrnWaste() != null) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Loading straight into the ImageView lets Glide cancel any earlier request for the same
        // recycled view.
        Glide.with(holder.itemView.getContext())
                .load(CommonFunctions.getCoverImage(variantsList.getProducts().getImage_url()))
                .placeholder(R.drawable.ic_product_icon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.ic_product_icon)
                .into(holder.thumbImage);

        holder.txt_stock.setText(String.format("%s%s", cnt.getString(R.string.str_stock_list), CommonFunctions.roundTwoDemimalORInt(variantsList.getTotal_quanity())));

        // onClick runs first so that notifyView sees the state it set. The holder and the item are
        // the ones captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            onClick(position);
            notifyView(variantsList, holder);
        });
        holder.checkBox.setOnClickListener(v -> holder.itemView.performClick());

    }

    /**
     * Refreshes only this row's checkbox from the item's waste entry, without a notify call on the
     * adapter.
     */
    private void notifyView(InventoryWasteProductList variantsList, GRNHolder holder) {
        if (variantsList.getGrnWaste() != null) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    protected abstract void onClick(int position);

    class GRNHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txt_mrp, txt_Selling, txt_stock;
        ImageView thumbImage;
        CheckBox checkBox;

        public GRNHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            txt_Selling = itemView.findViewById(R.id.selling_price);
            txt_stock = itemView.findViewById(R.id.stock_price);
            txt_stock.setVisibility(View.GONE);
            checkBox = itemView.findViewById(R.id.checkBox);

            // These views are hidden once per holder, so later binds never have to reset them.
            View lineView = itemView.findViewById(R.id.view_1);
            lineView.setVisibility(View.GONE);
            View child_layout = itemView.findViewById(R.id.recy_item);
            child_layout.setVisibility(View.GONE);

        }
    }
}
