/*
 * Shows inventory products in a RecyclerView, with a title, cost, selling price, MRP, stock, a
 * thumbnail and a checkbox that is ticked when the item has a GRN entry. Subclasses supply
 * onClick, which receives the row position from a tap on either the row or its checkbox. Callers
 * replace the data with notifyDataSetChanged(List), which swaps the list and redraws every row.
 * Thumbnails load through Glide into a CustomTarget per holder, and that target is cleared before
 * each rebind.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public abstract class GrnProductAdapter extends RecyclerView.Adapter<GrnProductAdapter.GRNHolder> {

    /**
     * Context of the RecyclerView, captured in onCreateViewHolder and used in onBindViewHolder for
     * Glide and stock colouring. It is null until the first holder is created.
     */
    Context cnt;
    /**
     * Held by reference, so the rows reflect changes to this list only after a notify call.
     */
    private List<InventoryProductList> productsArrayList;

    public GrnProductAdapter(List<InventoryProductList> productsList) {
        this.productsArrayList = productsList;
    }

    @NonNull
    @Override
    public GRNHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        cnt = parent.getContext();
        View view = LayoutInflater.from(cnt).inflate(R.layout.inventory_product_view
                , parent, false);
        return new GRNHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GRNHolder holder, int position) {
        // Only the first price-stock entry is shown, so every item needs at least one; an empty
        // list makes get(0) throw.
        InventoryProductList inventoryProductList = productsArrayList.get(position);

        // Each price label is a fixed prefix, then the currency string from resources, then the
        // value rounded by CommonFunctions.
        String txt_cost = "Cost: "+holder.itemView.getContext().getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(inventoryProductList.getPriceStocksList().get(0).getCost());

        String sp_ = "S.P: " +holder.itemView.getContext().getResources().getString(R.string.str_rs)+ CommonFunctions.roundTwoDemimalORInt(inventoryProductList.getPriceStocksList().get(0).getSp());

        String mrp = "MRP: " + holder.itemView.getContext().getResources().getString(R.string.str_rs) +  CommonFunctions.roundTwoDemimalORInt(inventoryProductList.getPriceStocksList().get(0).getMrp());

        double stock = productsArrayList.get(position).getTotal_quanity();

        holder.txtTitle.setText(CommonFunctions.removeRegularText(inventoryProductList.getProducts().getProduct_name(), inventoryProductList.getVariants().getName()));

        holder.txt_mrp.setText(mrp);
        // stockColor gets the TextView along with the quantity, and the text it returns follows
        // the "Stock: " prefix.
        holder.txt_stock.setText("Stock: " + CommonFunctions.stockColor(cnt, holder.txt_stock, stock));
        holder.txt_cost.setText(txt_cost);
        holder.txt_Selling.setText(sp_);
        // Both branches set the box explicitly because holders are reused; without one of them, a
        // previous row's tick would carry over.
        if (productsArrayList.get(position).getGrn() != null) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Clearing the previous target first stops an earlier load on a recycled holder from
        // finishing into this row's image.
        if (holder.imageTarget != null) {
            Glide.with(cnt).clear(holder.imageTarget);
        }
        holder.imageTarget = Glide.with(cnt)
                .asBitmap()
                .load(CommonFunctions.getCoverImage(inventoryProductList.getProducts().getImage_url()))
                .placeholder(R.drawable.ic_product_icon)
                .error(R.drawable.ic_product_icon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        holder.thumbImage.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.thumbImage.setImageBitmap(resource);
                        holder.thumbImage.buildDrawingCache();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        holder.thumbImage.setImageDrawable(errorDrawable);
                    }

                    // Glide calls this when the request is cleared. Switching to the placeholder
                    // drops the view's reference to the old bitmap, which Glide may reuse.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        holder.thumbImage.setImageDrawable(placeholder);
                    }
                });

        // The position is fixed when the row is bound; a rebind after the data changes sets a new
        // listener.
        holder.itemView.setOnClickListener(v -> {
            onClick(position);
        });
        // Sends checkbox taps through the row's click listener, so both reach onClick the same
        // way.
        holder.checkBox.setOnClickListener(v -> holder.itemView.performClick());

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }



    protected abstract void onClick(int position);

    /**
     * Swaps in the new list and redraws every row without raising item-level change events.
     */
    public void notifyDataSetChanged(List<InventoryProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;
        notifyDataSetChanged();
    }

    class GRNHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txt_mrp, txt_stock, txt_cost, txt_Selling;
        ImageView thumbImage;
        CheckBox checkBox;
        /**
         * The last Glide target started for this holder, or null before the first bind. It is kept
         * so the next bind can cancel it.
         */
        CustomTarget<Bitmap> imageTarget;

        public GRNHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            txt_Selling = itemView.findViewById(R.id.selling_price);
            txt_stock = itemView.findViewById(R.id.stock_price);
            txt_cost = itemView.findViewById(R.id.txt_cost);
            checkBox = itemView.findViewById(R.id.checkBox);

        }
    }
}
