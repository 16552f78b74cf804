/*
 * Shows supplier products in a RecyclerView in one of three modes chosen at construction: ticking
 * products with a checkbox, toggling supplier links with a radio-style icon, or toggling links
 * from a row that also has an edit button opening the product editor. Taps record selections in
 * two ID-keyed maps, one owned by the adapter and one handed in by the caller and changed in
 * place, then report a row index to the subclass through onClickItem. A second list reference
 * holds the rows on screen; filter narrows it by product name, while notifyDataSetChanged(List),
 * sortList and notifyItemChange reset it to the full list.
 */
package com.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.supplier.SupplierProductsActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.EdtProductActivity;
import com.app.room.db.table.Grn;
import com.app.room.join.SupplierProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class SupplierProductAdapter extends RecyclerView.Adapter<SupplierProductAdapter.SupplierProductHolder> {

    /**
     * Full product list; indexes given to notifyItemChange and the checkbox-mode onClickItem refer
     * to this list.
     */
    List<SupplierProductList> productsArrayList;
    /**
     * Rows actually shown; it is the same object as productsArrayList until filter builds a new
     * list, and the positions used by bind and click code index this one.
     */
    List<SupplierProductList> filterSupplierProductLists;
    private final Activity activity;
    public static final int VIEW_TYPE_CHECKBOX = 1;
    public static final int VIEW_TYPE_RADIO_BUTTON = 2;
    public static final int VIEW_TYPE_EDIT_PRODUCT = 3;
    /**
     * Caller's map of product IDs linked to the supplier, with empty strings as values; taps add
     * or remove keys here directly, so the caller sees each change in its own map.
     */
    HashMap<Integer, String> supplierMapProducts;
    /**
     * Product IDs ticked in checkbox mode during this adapter's life; only the keys matter, a
     * ticked ID maps to true and unticking removes it.
     */
    private final HashMap<Integer, Boolean> mapProducts = new HashMap<>();
    /**
     * Localized stock label, read once in the constructor so binding does not look it up for each
     * row.
     */
    String stocktxt = "";

    public SupplierProductAdapter(List<SupplierProductList> productList, HashMap<Integer, String> supplierMapProducts, int viewType, Activity activity) {
        this.supplierMapProducts = supplierMapProducts;
        this.viewType = viewType;
        this.activity = activity;
        productsArrayList = productList;
        filterSupplierProductLists = productsArrayList;
        this.stocktxt = activity.getString(R.string.str_stock);
    }

    /**
     * Stored mode, one of the VIEW_TYPE constants; it is separate from the viewType RecyclerView
     * passes to onCreateViewHolder, which is ignored.
     */
    int viewType;

    @NonNull
    @Override
    public SupplierProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every mode inflates the same row layout; binding shows or hides its widgets per mode.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.supplier_product_view, parent, false);
        return new SupplierProductHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SupplierProductHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position is captured by the click lambdas below, so a row that moves without being
        // rebound reports its old index to onClickItem. In checkbox mode onClickItem gets the
        // product's index in the full list, which is what notifyItemChange takes.
        final SupplierProductList productListTemp = filterSupplierProductLists.get(position);
        holder.itemView.setOnClickListener(v -> {
            // Checkbox mode: the box's current state decides whether the product is recorded as
            // ticked in mapProducts and flagged on the row object, or dropped from both.
            if (VIEW_TYPE_CHECKBOX == viewType) {

                if (holder.select_check.isChecked()) {

                    mapProducts.put(productListTemp.getProducts().getID(), true);
                    productListTemp.setSupplierProductMap(true);
                } else {
                    mapProducts.remove(productListTemp.getProducts().getID());
                    productListTemp.setSupplierProductMap(false);
                    holder.select_check.setChecked(true);
                }
                onClickItem(productsArrayList.indexOf(productListTemp));
            } else if (VIEW_TYPE_RADIO_BUTTON == viewType) {
                if (!productListTemp.isSupplierProductMap()) {
                    // Toggle: an ID already present is removed and an absent one is added, so two
                    // taps on the same row leave the map as it was.
                    if (supplierMapProducts.containsKey(productListTemp.getProducts().getID())) {
                        supplierMapProducts.remove(productListTemp.getProducts().getID());
                    } else {
                        supplierMapProducts.put(productListTemp.getProducts().getID(), "");
                    }
                    // Unlike checkbox mode, onClickItem here gets the position in the shown list;
                    // rebinding the row then redraws the tick from the updated map.
                    onClickItem(position);
                    notifyItemChanged(position);
                }
            } else {

                // Edit mode, and any other viewType value, toggles the supplier map the same way
                // but without the already-mapped guard.
                if (supplierMapProducts.containsKey(productListTemp.getProducts().getID())) {
                    supplierMapProducts.remove(productListTemp.getProducts().getID());
                } else {
                    supplierMapProducts.put(productListTemp.getProducts().getID(), "");
                }
                onClickItem(position);
                notifyItemChanged(position);
            }
        });

        // Tapping the box itself runs the row's listener, so both touch targets share one code
        // path.
        holder.select_check.setOnClickListener(v -> holder.itemView.performClick());

        // Only the first price-stock entry is shown; with none, both price texts are left unset.
        int check = productListTemp.getPriceStocksList().size();
        if (check != 0) {
            // txt_mrp receives the selling price and txt_Selling receives the MRP, as the format
            // labels show.
            holder.txt_mrp.
                    setText(String.format("S.P: %s%s", holder.itemView.getContext().getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(productListTemp.getPriceStocksList().get(0).getSp())));
            double d_check = productListTemp.getPriceStocksList().get(0).getMrp() - productListTemp.getPriceStocksList().get(0).getSp();
            // MRP above selling price gets a strike-through, e.g. MRP 120 and S.P 100 give a
            // difference of 20; an equal or lower MRP leaves the text plain.
            if (d_check > 0) {
                CommonFunctions.lineDrawOnText(holder.txt_Selling);
            }
            holder.txt_Selling.setText(String.format("MRP: %s%s", holder.itemView.getContext().getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(productListTemp.getPriceStocksList().get(0).getMrp())));
        }

        // image_url holds a JSON array of objects; only the first object's image_url field is
        // used, since the loop runs for i = 0 alone. An empty array leaves image as the empty
        // string, and unparsable text throws JSONException, which is printed and skips the image
        // load for this row.
        try {
            JSONArray jsonArray = new JSONArray(productListTemp.getProducts().getImage_url());
            String image = "";
            if (jsonArray.length() > 0) {
                for (int i = 0; i < 1; i++) {
                    image = jsonArray.getJSONObject(i).getString("image_url");
                }
            }
            if (productListTemp.getProducts().getImage_url() != null) {
                Glide.with(activity).load(image).error(R.drawable.ic_product_icon).into(holder.thumbImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (VIEW_TYPE_CHECKBOX == viewType) {
            // Checkbox mode titles the row with the product name passed through removeRegularText
            // together with the variant name; radio mode below uses the plain trimmed name.
            holder.txtTitle.setText(CommonFunctions.removeRegularText(productListTemp.getProducts().getProduct_name().trim(), productListTemp.getVariants().getName()).trim());
            holder.select_check.setVisibility(View.VISIBLE);
            holder.radioButon.setVisibility(View.INVISIBLE);
            // A row that already has a Grn starts out checked.
            holder.select_check.setChecked((productListTemp.getGrn() != null));
            // An empty price stock list is shown as a stock of zero.
            if (check != 0 && productListTemp.getPriceStocksList().get(0).getStock_quantity() > 0) {
                holder.txt_stock_qty.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.txt_stock_qty.
                        setText(String.format(stocktxt + ": %s", CommonFunctions.roundTwoDemimalORInt(productListTemp.getPriceStocksList().get(0).getStock_quantity())));
            } else {
                // Zero or negative stock: the regex strips '-', '^', ':' and ',' so a quantity of
                // -4.0 becomes "4.0" and the format puts a single minus back in red; exactly zero,
                // or no price stock at all, gives "0.0" and no minus.
                String stock_quantity = String.valueOf(check == 0 ? 0.0 : productListTemp.getPriceStocksList().get(0).getStock_quantity()).replaceAll("[-^:,]", "");
                holder.txt_stock_qty.setTextColor(activity.getResources().getColor(R.color.red_100));
                if (stock_quantity.equals("0.0")) {
                    holder.txt_stock_qty.setText(String.format(stocktxt + ": %s", CommonFunctions.roundTwoDemimalORInt(stock_quantity)));
                } else {
                    holder.txt_stock_qty.setText(String.format(stocktxt + ": -%s", CommonFunctions.roundTwoDemimalORInt(stock_quantity)));
                }
            }

        } else if (VIEW_TYPE_RADIO_BUTTON == viewType) {
            holder.txtTitle.setText(productListTemp.getProducts().getProduct_name().trim());
            // The tick follows supplierMapProducts, so it changes after notifyItemChanged in the
            // click listener.
            if (supplierMapProducts.containsKey(productListTemp.getProducts().getID())) {
                holder.radioButon.setBackgroundResource(R.drawable.ic_blue_tick);
                holder.select_check.setChecked(true);
            } else {
                holder.radioButon.setBackgroundResource(R.drawable.ic_radio_button_disable);
                holder.select_check.setChecked(false);
            }
            CommonFunctions.isLogPrintValue("VVV", "" + productListTemp.isSupplierProductMap());
            // Rows already mapped to the supplier ignore taps and hide the radio button; the others
            // show their selection through its background drawable.
            if (productListTemp.isSupplierProductMap()) {
                holder.radioButon.setVisibility(View.GONE);
            } else {
                holder.radioButon.setVisibility(View.VISIBLE);
            }
            holder.select_check.setVisibility(View.GONE);
        } else {
            holder.txtTitle.setText(CommonFunctions.removeRegularText(productListTemp.getProducts().getProduct_name().trim(), productListTemp.getVariants().getName().trim()).trim());
            holder.select_check.setVisibility(View.VISIBLE);
            holder.radioButon.setVisibility(View.INVISIBLE);
            // Only this mode shows the edit icon; its tap opens EdtProductActivity for the product
            // ID with a second argument of 0.
            holder.imgEditProduct.setVisibility(View.VISIBLE);
            holder.imgEditProduct.setOnClickListener(v -> {
                Intent intent = EdtProductActivity.getIntent(activity, productListTemp.getProducts().getID(), 0);
                activity.startActivity(intent);
            });
        }

        // Inside SupplierProductsActivity the checkbox is hidden in every mode.
        if (activity instanceof SupplierProductsActivity) {
            holder.select_check.setVisibility(View.INVISIBLE);
        }
        try {
            // Final checkbox state: it stays checked only when the ID is in mapProducts and the
            // mode step above already checked it, otherwise it is cleared; a non-null Grn then
            // forces it back on. Any exception here is printed and the checkbox keeps the state
            // set so far.
            if (mapProducts.get(productListTemp.getProducts().getID()) != null && holder.select_check.isChecked()) {
                holder.select_check.setChecked(true);
            } else {
                holder.select_check.setChecked(false);
            }
            if (productListTemp.getGrn() != null) {
                holder.select_check.setChecked(productListTemp.getGrn() != null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, so after filter the RecyclerView sees only matches.
        return filterSupplierProductLists.size();
    }


    /**
     * Holds the row's widgets, looked up once per inflated view.
     */
    class SupplierProductHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txt_mrp, txt_Selling, txt_stock_qty;
        AppCompatRadioButton radioButon;
        ImageView imgEditProduct, thumbImage;
        CheckBox select_check;

        public SupplierProductHolder(View v) {
            super(v);
            txtTitle = v.findViewById(R.id.txtTitle);
            txt_mrp = v.findViewById(R.id.txt_mrp);
            txt_Selling = v.findViewById(R.id.selling_price);
            radioButon = v.findViewById(R.id.radioButon);
            select_check = v.findViewById(R.id.select_check);
            imgEditProduct = v.findViewById(R.id.img_edit_product);
            thumbImage = v.findViewById(R.id.thumbImage);
            txt_stock_qty = v.findViewById(R.id.stock_qty);
        }

    }

    /**
     * Replaces the data and drops any active filter, since both references then point at the new
     * list.
     */
    public void notifyDataSetChanged(List<SupplierProductList> productListArrayList) {
        productsArrayList = productListArrayList;
        filterSupplierProductLists = productsArrayList;
        notifyDataSetChanged();
    }

    /**
     * position indexes the full list, not the filtered one. This call also clears the filter, so
     * the whole list is redrawn.
     */
    public void notifyItemChange(int position, Grn grn) {
        productsArrayList.get(position).setGrn(grn);
        filterSupplierProductLists = productsArrayList;
        notifyDataSetChanged();
    }

    /**
     * Subclass hook called after each accepted tap with a row index; checkbox mode passes the
     * full-list index, the other modes the shown-list position.
     */
    protected abstract void onClickItem(int pos);

    /**
     * Each call matches against the whole list, not the previous result, so widening a query
     * brings rows back. Matching is a case-insensitive substring test on the product name that
     * keeps full-list order; e.g. " Rice " becomes "rice" and keeps "Basmati Rice". An empty or
     * blank query shows the full list.
     */
    public void filter(String query1) {
        query1 = query1.trim().toLowerCase();
        CommonFunctions.isLogPrintValue("FilterQuery_SPA_232", query1 + "____" + filterSupplierProductLists.size());
        filterSupplierProductLists = new ArrayList<>();
        if (query1.length() == 0) {
            filterSupplierProductLists = productsArrayList;
        } else {
            CommonFunctions.isLogPrintValue("FilterQuery_SPA_237", query1 + "____" + filterSupplierProductLists.size());
            for (SupplierProductList curVal : productsArrayList) {
                String value = curVal.getProducts().getProduct_name().toLowerCase();
                CommonFunctions.isLogPrintValue("FilterQuery_SPA_240", value + "<____>" + query1);
                if (value.contains(query1)) {
                    filterSupplierProductLists.add(curVal);
                }
            }
        }
        CommonFunctions.isLogPrintValue("FilterQuery_SPA_240", filterSupplierProductLists.size() + "____" + query1);
        notifyDataSetChanged();
    }

    /**
     * Installs the given list as both the full and the shown list and redraws, so any filter is
     * cleared.
     */
    public void sortList(List<SupplierProductList> productListArrayList) {
        productsArrayList = productListArrayList;
        filterSupplierProductLists = productsArrayList;
        notifyDataSetChanged();
    }

}
