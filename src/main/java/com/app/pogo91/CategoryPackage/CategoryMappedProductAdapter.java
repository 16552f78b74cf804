/*
 * Shows supplier products as rows of a category list, each with a name, a cost taken from its
 * first price-stock entry, and a cover image. What a row does depends on the host: inside
 * CategoryMappedProductActivity each unselected row gets a check box whose toggles go to the
 * GetStatusListener. Elsewhere, when check matches the edit category text, a delete icon reports
 * clicks through the SupplierPurchaseListner. The shown list can be swapped with
 * notifyDataSetChanged(List) or filter(List), while filter(String) rebuilds it from a snapshot
 * copied in the constructor. Subclasses supply onClickItem.
 */
package com.app.pogo91.CategoryPackage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.GetStatusListener;
import com.app.interfaces.SupplierPurchaseListner;
import com.app.pogo91.R;
import com.app.room.db.table.PriceStock;
import com.app.room.join.SupplierProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class CategoryMappedProductAdapter extends RecyclerView.Adapter<CategoryMappedProductAdapter.SupplierProductHolder> {
    private final Activity activity;
    /**
     * Copy of the list given to the constructor; filter(String) searches only this, so lists set
     * later through notifyDataSetChanged(List) or filter(List) are not searched.
     */
    private final ArrayList<SupplierProductList> filterSupplierProductLists;
    private List<SupplierProductList> productsArrayList;
    /**
     * Set only by the second constructor; onBindViewHolder compares it with the edit category
     * string to decide whether rows get a delete icon.
     */
    private String check;
    private SupplierPurchaseListner supplierPurchaseListner;
    /**
     * Set only by the first constructor; receives check-box toggles as statusCheck(1 or 0,
     * position, 100).
     */
    private GetStatusListener listener;

    /**
     * Use to get list of mapped product.
     */
    HashMap<Integer, String> supplierMapProducts;

    /**
     * Used from CategoryMappedProductActivity: products already selected show the Map Done image,
     * the others get a check box to add them to the category.
     *
     * @param productsArrayList list of map product from supplier for category.
     */

    public CategoryMappedProductAdapter(List<SupplierProductList> productsArrayList,HashMap<Integer, String> supplierMapProducts, Activity activity,GetStatusListener listener) {
        this.activity = activity;
        this.productsArrayList = productsArrayList;
        this.listener=listener;
        this.supplierMapProducts=supplierMapProducts;
        // The snapshot is a separate list holding the same element objects, so clearing
        // productsArrayList in filter(String) does not empty it.
        filterSupplierProductLists =new ArrayList<>();
        filterSupplierProductLists.addAll(productsArrayList);
    }

    /**
     * Used outside CategoryMappedProductActivity; shows a delete icon when check is the edit category text.
     */
    public CategoryMappedProductAdapter(List<SupplierProductList> productsArrayList, Activity activity , SupplierPurchaseListner supplierPurchaseListner,String check) {
        this.activity = activity;
        this.productsArrayList = productsArrayList;
        this.supplierPurchaseListner=supplierPurchaseListner;
        this.check=check;
        filterSupplierProductLists =new ArrayList<>();
        filterSupplierProductLists.addAll(productsArrayList);
    }

    /**
     * Replaces the shown list without touching the snapshot, so a later filter(String) goes back
     * to the constructor's products.
     */
    public void notifyDataSetChanged(List<SupplierProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;
        notifyDataSetChanged();
    }


    @Override
    public SupplierProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_layout_category_map_product_adapter, parent, false);
        return new SupplierProductHolder(view);
    }

    @Override
    public void onBindViewHolder(final SupplierProductHolder holder, final int position) {
        final SupplierProductList mProducts = productsArrayList.get(position);

        holder.txtTitle.setText(mProducts.getProducts().getProduct_name());
        // Only the first price-stock entry is read; rows with none keep the layout's own text in
        // the price views.
        if( mProducts.getPriceStocksList().size()!=0){
            PriceStock priceStock = mProducts.getPriceStocksList().get(0);
            String rupees = holder.itemView.getContext().getResources().getString(R.string.str_rs);
            holder.txtCost_Price.setText(String.format("Cost: %s%s", rupees, CommonFunctions.roundTwoDemimalORInt(priceStock.getCost())));
            holder.txt_mrp.setText(String.format("S.P: %s%s", rupees, CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp())));
            // Only the cost line shows, because the holder makes txt_mrp and txt_Selling
            // invisible. The strike-through is drawn when MRP exceeds the selling price: MRP 120
            // and SP 100 give 20 > 0, while equal values draw nothing.
            if (priceStock.getMrp() - priceStock.getSp() > 0) {
                CommonFunctions.lineDrawOnText(holder.txt_Selling);
            }
            holder.txt_Selling.setText(String.format("MRP: %s%s", rupees, CommonFunctions.roundTwoDemimalORInt(priceStock.getSp())));
        }

        try {
            // A null cover URL skips Glide and leaves the layout's own image; any exception in
            // loading is printed and binding goes on.
            String imgUrl = CommonFunctions.getCoverImage(mProducts.getProducts().getImage_url());
            if (imgUrl != null)
                Glide.with(holder.itemView.getContext()).load(imgUrl) .placeholder(R.drawable.ic_product_icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.ic_product_icon)
                    .into(holder.thumbImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The branch is chosen by the activity's type, not by which constructor built the adapter.
        if(activity instanceof CategoryMappedProductActivity) {

            // Products already selected show the Map Done image instead of a check box and get no
            // listener.
            if(mProducts.isItemSelected()){
                holder.select_check.setVisibility(View.GONE);
                holder.mapProductAlready.setVisibility(View.VISIBLE);
            }else {

                holder.select_check.setVisibility(View.VISIBLE);
                holder.mapProductAlready.setVisibility(View.GONE);
            }


            if(!mProducts.isItemSelected()){

                try{
                    holder.select_check.setVisibility(View.VISIBLE);
                    // The listener is attached before the setChecked calls below, so those calls
                    // invoke it whenever they change the box state, and binding alone can send
                    // statusCheck.
                    holder.select_check.setOnCheckedChangeListener((compoundButton, b) -> {

                        if(!mProducts.isItemSelected()){
                            if (b) {
                                mProducts.setSupplierProductMap(true);
                                listener.statusCheck(1, position, 100);

                            } else {
                                mProducts.setSupplierProductMap(false);
                                listener.statusCheck(0, position, 100);

                            }
                        }

                    });

                    // isItemSelected() is false inside this branch, so a product with the supplier
                    // map flag set shows rel_edit and hides the Map Done image.
                    if(mProducts.isSupplierProductMap()){
                        if(mProducts.isItemSelected()){
                            holder.rel_edit.setVisibility(View.GONE);
                            holder.mapProductAlready.setVisibility(View.VISIBLE);
                        }else {
                            holder.rel_edit.setVisibility(View.VISIBLE);
                            holder.mapProductAlready.setVisibility(View.GONE);
                        }

                        holder.select_check.setChecked(true);
                    } else {
                        holder.select_check.setChecked(false);
                    }

                    // This overrides the two setChecked calls above: the final state depends only
                    // on whether supplierMapProducts holds the product ID. If ID 42 is in the map
                    // while the flag is false, the box turns on, and the listener sets the flag to
                    // true and sends statusCheck(1, position, 100).
                    holder.select_check.setChecked(supplierMapProducts.containsKey(mProducts.getProducts().getID()));

                    holder.itemView.setOnClickListener(view -> {
                        // A tap anywhere on the row toggles the check box through performClick,
                        // which runs the same listener.
                        holder.select_check.performClick();
                    });


                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

        }else  if (check.equals(activity.getResources().getString(R.string.str_edit_Category))) {

            holder.delete_icon.setVisibility(View.VISIBLE);


            holder.delete_icon.setOnClickListener(view -> {

                // The position passed is the one captured when the row was bound; the listener
                // decides what "delete" does.
                supplierPurchaseListner.onClick(holder.itemView,position,"delete");
            });

        }



    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which filter calls may shrink.
        return productsArrayList.size();
    }


    /**
     * Subclasses must implement this, since the adapter is abstract and is only created through a
     * subclass.
     */
    protected abstract void onClickItem(int id);


    public void filter(String charText) {

        // Matching is a case-insensitive substring test in the default locale, so "ric" finds
        // "Basmati Rice".
        String newText=charText.toLowerCase(Locale.getDefault());
        // This empties the list object the caller passed or last set, not a private copy.
        productsArrayList.clear();
        // An empty query restores every snapshot product.
        if (newText.length() == 0) {
            productsArrayList.addAll(filterSupplierProductLists);
        } else {

            for (SupplierProductList wp : filterSupplierProductLists) {
                if (wp.getProducts().getProduct_name().toLowerCase(Locale.getDefault()).contains(newText)) {
                    productsArrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();

    }

    public void filter(List<SupplierProductList> arrayList) {
        // Like notifyDataSetChanged(List), this leaves the snapshot unchanged.
        productsArrayList=arrayList;
        notifyDataSetChanged();
    }


    class SupplierProductHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtCost_Price, txt_mrp, txt_Selling, stock_qty;
        AppCompatRadioButton radioButon;
        ImageView imgEditProduct, thumbImage,mapProductAlready;
        RelativeLayout rel_edit;
        CheckBox select_check;
        ImageView delete_icon;

        public SupplierProductHolder(View itemView) {
            super(itemView);
            // RecyclerView will not pool this holder for reuse at other positions.
            this.setIsRecyclable(false);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCost_Price = itemView.findViewById(R.id.stock_price);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            // Apart from the cost line, the price views start hidden, and so does the check box;
            // onBindViewHolder reveals the check box only in the activity branch.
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
