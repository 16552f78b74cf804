/*
 * Supplies product rows to a list view such as a ListView or GridView from a list of ProductList
 * joins, each wrapping a Products record. getView picks one of two branches by the product's
 * published flag. Both branches inflate the same row layout, fill a new ViewHolder, set the title,
 * attach a horizontal layout manager to the variant strip and load the thumbnail through Glide.
 * Published rows also decide whether stock is visible. Unpublished rows shown from
 * ProductListSearch reveal an unpublished label and the add button.
 */
package com.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.ProductListSearch;
import com.app.pogo91.R;
import com.app.room.db.table.Products;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class TempsAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * The caller's list is kept by reference, so the list only shows a change after it is made on
     * the UI thread and followed by notifyDataSetChanged.
     */
    private final List<ProductList> productsArrayList;
    /**
     * The hosting activity serves as Glide's lifecycle owner, as the toast context and as the
     * object checked against ProductListSearch.
     */
    private final Activity cnt;


    public TempsAdapter(Activity cnt, List<ProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;
        this.layoutInflater = LayoutInflater.from(cnt);
        this.cnt = cnt;
    }

    @Override
    public int getCount() {
        return productsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return productsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The else-if below tests the negation of this flag, so every position takes exactly one
        // of the two branches.
        if (productsArrayList.get(position).getProducts().isIs_published()) {

            // Inflating with a null parent means the layout parameters of the row's root in XML
            // are not resolved against the list.
            convertView = layoutInflater.inflate(R.layout.list_row_edit_product, null);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.txtStock = (TextView) convertView.findViewById(R.id.txtStock);
            viewHolder.txtMrp = (TextView) convertView.findViewById(R.id.txtMrp);
            viewHolder.txtSp = (TextView) convertView.findViewById(R.id.txtSp);

            // Stock is hidden when view_type is 4 or when product_type equals the configured
            // not-show-stock type parsed as an int. For example, a product whose product_type
            // matches that value gets an invisible stock line. INVISIBLE keeps the space, so the
            // row lines up with rows that show stock. Integer.parseInt throws
            // NumberFormatException if the constant is not a decimal integer.
            if(productsArrayList.get(position).getProducts().getView_type() == 4 ||
                    productsArrayList.get(position).getProducts().getProduct_type() == Integer.parseInt(ConfigConstants.not_show_stock_product_type)){
                viewHolder.txtStock.setVisibility(View.INVISIBLE);
            }
            else{
                viewHolder.txtStock.setVisibility(View.VISIBLE);
            }

            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txtCost);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbImage);
            viewHolder.variantRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            viewHolder.layoutAddNew = (ImageView) convertView.findViewById(R.id.layoutAddNew);
            viewHolder.lin_layout = (LinearLayout) convertView.findViewById(R.id.lin_layout);
            viewHolder.lin_layout.setBackgroundColor(Color.WHITE);

            {
                viewHolder.layoutAddNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(cnt, "helkl", Toast.LENGTH_SHORT).show();
                        CommonFunctions.isNetworkAvailable(cnt);
                    }
                });
            }



            // The holder is stored as the view tag so it travels with the returned row.
            convertView.setTag(viewHolder);
            Products products = productsArrayList.get(position).getProducts();

            viewHolder.txtTitle.setText(products.getProduct_name());

            // Each row gets its own horizontal LinearLayoutManager, since a RecyclerView needs one
            // before it can lay out any adapter given to it.
            viewHolder.variantRecyclerView.setLayoutManager(new LinearLayoutManager(cnt, LinearLayoutManager.HORIZONTAL, false));

            // The placeholder shows while the image loads, and the same icon replaces a failed or
            // missing image. AUTOMATIC lets Glide choose which of the source and transformed data
            // to cache on disk.
            Glide.with(cnt)
                    .load(products.getImage_url())
                    .placeholder(R.drawable.ic_product_icon)
                    .error(R.drawable.ic_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(viewHolder.imageView);

        } else if (!productsArrayList.get(position).getProducts().isIs_published()) {

            convertView = layoutInflater.inflate(R.layout.list_row_edit_product, null);
            viewHolder = new ViewHolder();
            viewHolder.lin_layout = (LinearLayout) convertView.findViewById(R.id.lin_layout);
            viewHolder.variantRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            viewHolder.lin_layout.setBackgroundColor(Color.WHITE);
            viewHolder.layoutAddNew = (ImageView) convertView.findViewById(R.id.layoutAddNew);
            // The add button and the unpublished label are forced visible only when the host is
            // ProductListSearch. Elsewhere they keep whatever visibility the layout declares.
            if(cnt instanceof ProductListSearch) {
                TextView txt_unpublished = (TextView) convertView.findViewById(R.id.txt_unpublished);
                viewHolder.layoutAddNew.setVisibility(View.VISIBLE);
                txt_unpublished.setVisibility(View.VISIBLE);
            }
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.txtStock = (TextView) convertView.findViewById(R.id.txtStock);
            viewHolder.txtMrp = (TextView) convertView.findViewById(R.id.txtMrp);
            viewHolder.txtSp = (TextView) convertView.findViewById(R.id.txtSp);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbImage);

            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txtCost);

            viewHolder.txtTitle.setText(productsArrayList.get(position).getProducts().getProduct_name());


            viewHolder.variantRecyclerView.setLayoutManager(new LinearLayoutManager(cnt, LinearLayoutManager.HORIZONTAL, false));

            Glide.with(cnt)
                    .load(productsArrayList.get(position).getProducts().getImage_url())
                    .placeholder(R.drawable.ic_product_icon)
                    .error(R.drawable.ic_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(viewHolder.imageView);

            viewHolder.layoutAddNew = (ImageView) convertView.findViewById(R.id.layoutAddNew);

            {
                viewHolder.layoutAddNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }


        return convertView;
    }

    /**
     * Caches the row's child views; its fields are package-private and are assigned directly in
     * getView.
     */
    class ViewHolder {
        ImageView imageView;
        TextView txtMrp;
        TextView txtSp;
        TextView txtTitle;
        TextView txtStock;
        TextView txtPrice;
        TextView txt_edit;
        ImageView layoutAddNew;
        LinearLayout lin_layout;
        RecyclerView variantRecyclerView;
    }
}
