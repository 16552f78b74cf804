/*
 * Lists a category's products where each entry holds only a product ID, looking each product up
 * through ProductDatabaseHandler while its row binds. Each bind first resets the title, delete
 * icon and thumbnail. It then fills in the name, a delete icon that reports "delete" with the row
 * position to the SupplierPurchaseListner, and the cover image. The row layout is shared with the
 * mapped product adapter; the price views and check box are hidden and never filled here.
 */
package com.app.pogo91.CategoryPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.SupplierPurchaseListner;
import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CatgeoryAdapterAPIProduct extends RecyclerView.Adapter<CatgeoryAdapterAPIProduct.ProductHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear after the caller notifies
     * the adapter.
     */
    private final List<CategeoryBeanProduct> productList;
    private final ProductDatabaseHandler productDatabaseHandler;
    private  final   SupplierPurchaseListner supplierPurchaseListner;


    CatgeoryAdapterAPIProduct(Context context, List<CategeoryBeanProduct> itemList,SupplierPurchaseListner supplierPurchaseListner) {
        this.productList = itemList;
        this.supplierPurchaseListner = supplierPurchaseListner;
        // The adapter builds its own database handler from the given context and uses it on every
        // bind.
        this.productDatabaseHandler= new ProductDatabaseHandler(context);
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_layout_category_map_product_adapter, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, final int position) {

        final CategeoryBeanProduct categeoryBeanProduct =productList.get(position);

        // Null entries, IDs not found in the database, and products with no name all leave the row
        // cleared. The row still takes up a slot because getItemCount counts every list entry.
        holder.txtTitle.setText("");
        holder.delete_icon.setVisibility(View.INVISIBLE);
        // Holders here are recycled, so removing the click listener and clearing Glide keep a
        // reused row from firing an earlier product's delete action or receiving its late image
        // load.
        holder.delete_icon.setOnClickListener(null);
        Glide.with(holder.itemView.getContext()).clear(holder.thumbImage);
        holder.thumbImage.setImageResource(R.drawable.ic_product_icon);
        if(categeoryBeanProduct==null)
            return;



        // The lookup runs on every bind, including rebinds of rows already shown.
        ProductList mProducts=productDatabaseHandler.getSingleProduct(categeoryBeanProduct.getProductId());
        if(mProducts==null)
            return;
        String title = mProducts.getProducts().getProduct_name();
        if(title==null || title.isEmpty())
            return;
        holder.txtTitle.setText(title);
        // The delete icon becomes visible only after the entry, the product and its name are all
        // confirmed.
        holder.delete_icon.setVisibility(View.VISIBLE);
         holder.delete_icon.setOnClickListener(view -> {

         // The position is fixed when the row is bound; the listener decides what "delete" does
         // with it.
         supplierPurchaseListner.onClick(holder.itemView,position,"delete");
      });



        // An image failure is logged and the row stays bound. A null cover URL leaves the
        // default product icon as the thumbnail.
        try {
            // The cover URL comes from the product's image_url.
            String imgUrl = CommonFunctions.getCoverImage(mProducts.getProducts().getImage_url());
            if (imgUrl != null)
                Glide.with(holder.itemView.getContext()).load(imgUrl) .placeholder(R.drawable.ic_product_icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.ic_product_icon)
                        .into(holder.thumbImage);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtCost_Price, txt_mrp, txt_Selling, stock_qty;
        AppCompatRadioButton radioButon;
        ImageView imgEditProduct, thumbImage,mapProductAlready;
        RelativeLayout rel_edit,rel_btn;
        CheckBox select_check;
        ImageView delete_icon;

        public ProductHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCost_Price = itemView.findViewById(R.id.stock_price);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            // Price views and the check box are hidden once here; onBindViewHolder never shows
            // them again.
            txt_mrp.setVisibility(View.INVISIBLE);
            txt_Selling = itemView.findViewById(R.id.selling_price);
            txt_Selling.setVisibility(View.INVISIBLE);
            radioButon = itemView.findViewById(R.id.radioButon);
            select_check = itemView.findViewById(R.id.select_check);
            select_check.setVisibility(View.INVISIBLE);
            imgEditProduct = itemView.findViewById(R.id.img_edit_product);
            rel_edit = itemView.findViewById(R.id.rel_edit);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            stock_qty = itemView.findViewById(R.id.stock_qty);
            stock_qty.setVisibility(View.GONE);
            mapProductAlready = itemView.findViewById(R.id.alredy_add_Product);
            delete_icon = itemView.findViewById(R.id.delete_icon);

        }
    }
}
