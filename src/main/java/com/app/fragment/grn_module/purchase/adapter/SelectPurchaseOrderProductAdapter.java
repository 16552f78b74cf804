/*
 * Shows the products of a purchase order as checkable rows with a title, struck-through MRP,
 * selling price and image. Tapping a row flips that product's check flag, redraws the row and then
 * calls onClickItem, which each subclass must supply to react to the new selection. The adapter
 * keeps the caller's list, so the flags set here appear on those same ProductPurchaseOrder
 * objects.
 */
package com.app.fragment.grn_module.purchase.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductPurchaseOrder;
import com.app.custom_view.CustomUnderlineSpan;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public abstract class SelectPurchaseOrderProductAdapter extends RecyclerView.Adapter<SelectPurchaseOrderProductAdapter.SelectPurchaseHolder> {

    private final List<ProductPurchaseOrder> productPurchaseOrderList;

    public SelectPurchaseOrderProductAdapter(List<ProductPurchaseOrder> productPurchaseOrderList) {
        this.productPurchaseOrderList = productPurchaseOrderList;
    }

    @NonNull
    @Override
    public SelectPurchaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_order_product_view, parent, false);
        return new SelectPurchaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPurchaseHolder holder, int position) {
        ProductPurchaseOrder productPurchaseOrder = productPurchaseOrderList.get(position);

    if (productPurchaseOrder == null) {
            return;
        }
        String mrp = "MRP: " + CommonFunctions.roundTwoDemimalORInt(productPurchaseOrder.getMrp());
        SpannableString spannableMRP = new SpannableString(mrp);
        // The strike starts at index 5, just past the five characters of "MRP: ", so for "MRP:
        // 120" only "120" is struck through.
        spannableMRP.setSpan(new StrikethroughSpan(), 5, spannableMRP.length(), 0);

        // Rows are filled only when the nested product record exists. The title then joins the
        // product name and the variant name with ", ".
        if (productPurchaseOrder.getSelectPurchaseOrderProducts() != null && productPurchaseOrder.getSelectPurchaseOrderProducts().getProducts() != null) {
            holder.txtTitle.setText(productPurchaseOrder.getSelectPurchaseOrderProducts().getProducts().getProduct_name() + ", " + productPurchaseOrder.getSelectPurchaseOrderProducts().getVariants().getName());

            holder.txtMrp.setText(spannableMRP);
            holder.txtSp.setText("SP: " + CommonFunctions.roundTwoDemimalORInt(productPurchaseOrder.getSelling_price()));

            // Glide loads the cover image without disk caching and shows the product icon both
            // while loading and on failure.
            Glide.with(holder.itemView.getContext()).
                    load(CommonFunctions.getCoverImage(productPurchaseOrder.getSelectPurchaseOrderProducts().getProducts().getImage_url()))
                    .placeholder(R.drawable.ic_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_product_icon)
                    .into(holder.thumbImage);
            // The checkbox mirrors the model flag and is set on every bind, so a recycled row
            // shows its own product's state.
            holder.selectCheck.setChecked(productPurchaseOrder.isCheck());
            holder.itemView.setOnClickListener(v -> {

                // The model changes first, so the rebind from notifyItemChanged draws the new
                // state before the subclass hook runs.
                productPurchaseOrder.setCheck(!productPurchaseOrder.isCheck());
                notifyItemChanged(position);

                onClickItem();
            });
        }
    }


    /**
     * Returns the text with one CustomUnderlineSpan over its full length, drawn in the given color
     * at the given vertical offset.
     */
    public Spannable getCustomUnderlineSpan(String text, int color, int yOffset) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new CustomUnderlineSpan(color, yOffset), 0, spannable.length(), 0);
        return spannable;
    }

    @Override
    public int getItemCount() {
        return productPurchaseOrderList.size();
    }

    /**
     * Called after each row tap, once the tapped product's check flag has flipped.
     */
    protected abstract void onClickItem();

    class SelectPurchaseHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        TextView txtTitle;
        TextView txtMrp, txtSp;
        CheckBox selectCheck;

        public SelectPurchaseHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMrp = itemView.findViewById(R.id.txt_mrp);
            txtSp = itemView.findViewById(R.id.selling_price);
            selectCheck = itemView.findViewById(R.id.select_check);
        }
    }
}
