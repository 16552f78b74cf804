/*
 * Lists supplier products in a RecyclerView with a checkbox per row. In bulk-edit mode each row
 * also shows cost, selling price and MRP, plus publish and online switches. Selection is kept in
 * mapProducts by product ID rather than by position, so it survives filtering and reloaded pages.
 * selectionMethod is where the checkbox, selectedCount and the GetStatusListener are updated
 * together. In bulk edit, select-all and unselect-all are applied as each row binds:
 * notifyDataSetChanged(list, mode) only stores the mode and rebinds. Subclasses supply
 * onUnSelectItem and changePublishOnlineProduct, which the adapter calls on unselection and on
 * switch changes.
 */
package com.app.fragment.grn_module.supplier;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.custom_view.CustomSwitch;
import com.app.fragment.productPackage.bulkeditPackage.BulkEditActivity;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.R;
import com.app.room.db.table.PriceStock;
import com.app.room.join.SupplierProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class SupplierMapProductsAdapter extends RecyclerView.Adapter<SupplierMapProductsAdapter.SupplierProductHolder> {

    /**
     * The list currently shown; getItemCount and every position refer to it. It starts as the
     * caller's own list, and filter clears and refills it in place.
     */
    List<SupplierProductList> productsArrayList;
    /**
     * Copy of the constructor's list that filter searches. refreshData and
     * notifyDataSetChanged(list, mode) replace productsArrayList but leave this copy as it was.
     */
    ArrayList<SupplierProductList> filterSupplierProductLists;
    /**
     * Select mode applied on bind in bulk edit: 0 means none, 1 selects each bound row, and any
     * other non-zero value unselects it.
     */
    int isSelectedAll = 0;
    Activity activity;
    /**
     * Running count of selected rows. Only selectionMethod changes it, and it is reset with
     * mapProducts on a switch to unselect-all. Manual checking is stopped once it passes 99.
     */
    int selectedCount = 0;
    GetStatusListener listener;
    boolean isBulkEdit;
    /**
     * Selection state keyed by product ID: true for checked, false for a row explicitly unchecked,
     * and no entry for a row never touched. A missing entry binds as unchecked.
     */
    private HashMap<Integer, Boolean> mapProducts = new HashMap<>();


    public SupplierMapProductsAdapter(List<SupplierProductList> dataList, Activity activity, GetStatusListener listener, boolean isBulkEdit) {
        this.activity = activity;
        this.productsArrayList = dataList;
        this.listener = listener;
        this.isBulkEdit = isBulkEdit;
        filterSupplierProductLists = new ArrayList<>();
        // The snapshot is a separate list, so filter can clear productsArrayList without losing
        // products.
        filterSupplierProductLists.addAll(dataList);
    }


    /**
     * This swaps in the list and the select-all mode, then rebinds every row, which is what
     * triggers the per-row selection pass in onBindViewHolder. Unselect-all empties the selection
     * once, when it is switched on; the pages loaded while it stays on keep the rows checked since.
     */
    public void notifyDataSetChanged(List<SupplierProductList> productsArrayList, int isSelectedAll) {
        this.productsArrayList = productsArrayList;
        if (isSelectedAll == BulkEditActivity.UNSELECTALL && this.isSelectedAll != isSelectedAll) {
            mapProducts.clear();
            selectedCount = 0;
        }
        this.isSelectedAll = isSelectedAll;
        if (isSelectedAll == BulkEditActivity.SELECTALL) {
            // Dropping the false entries forgets rows unchecked by hand, so the bind pass checks
            // them again on every call made with select-all. For example, a row unchecked before
            // the next page loads is checked once more.
            mapProducts.values().removeAll(Collections.singleton(false));
        }
        notifyDataSetChanged();
    }

    @Override
    public SupplierProductHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_layout_category_map_product_adapter, viewGroup, false);
        SupplierProductHolder supplierProductHolder = new SupplierProductHolder(view);
        return supplierProductHolder;
    }


    @Override
    public void onBindViewHolder(final SupplierProductHolder holder, final int i) {
        final SupplierProductList productlist = productsArrayList.get(i);

        // A product with an empty price/stock list has the price texts of the recycled row
        // cleared. Only the first PriceStock entry is ever displayed.
        if (productlist.getPriceStocksList().size() != 0) {

            PriceStock priceStock = productlist.getPriceStocksList().get(0);

            holder.txtCost_Price.setText(String.format(activity.getString(R.string.txt_cost) + ": %s%s",
                    holder.itemView.getContext().getResources().getString(R.string.str_rs),
                    CommonFunctions.roundTwoDemimalORInt(priceStock.getCost())));

            holder.txt_mrp.setText(String.format(activity.getString(R.string.str_sp_list) + " %s%s",
                    holder.itemView.getContext().getResources().getString(R.string.str_rs),
                    CommonFunctions.roundTwoDemimalORInt(priceStock.getSp())));


            Spanned sp = Html.fromHtml(activity.getString(R.string.str_mrp_list)
                    + holder.itemView.getContext().getResources().getString(R.string.str_rs)
                    + CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()));

            // The MRP is struck out only when it exceeds the selling price. For example, MRP 120
            // and SP 100 give 20 > 0, while equal prices leave it plain.
            if (priceStock.getMrp() - priceStock.getSp() > 0) {
                sp = Html.fromHtml(activity.getString(R.string.str_mrp_list) + " <del>"
                        + holder.itemView.getContext().getResources().getString(R.string.str_rs)
                        + CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()) + "</del>");
            }

            holder.txt_Selling.setText(sp);

            CommonFunctions.isLogPrintValue("MRPVALUEads", priceStock.getMrp()+"___"+sp);


            if (priceStock.getStock_quantity() > 0) {
                holder.stock_qty.setTextColor(activity.getResources().getColor(R.color.green_dark));
                holder.stock_qty.setText(String.format(activity.getString(R.string.str_stock_list) + " %s", CommonFunctions.roundTwoDemimalORInt(priceStock.getStock_quantity())));
            } else {
                // For zero or negative stock, the characters -, ^, : and , are stripped from the
                // number's text and the format adds a minus back. So -3.0 becomes "3.0" and shows
                // with a leading minus. Text of "0.0" skips the minus, which also covers -0.0,
                // whose stripped text is "0.0".
                String stockValue = String.valueOf(priceStock.getStock_quantity()).replaceAll("[-^:,]", "");
                holder.stock_qty.setTextColor(activity.getResources().getColor(R.color.red));
                String check = "%s -%s";
                if (stockValue.equals("0.0")) {
                    check = "%s %s";
                }
                holder.stock_qty.setText(String.format(check, activity.getString(R.string.str_stock), CommonFunctions.roundTwoDemimalORInt(stockValue)));
            }
            // Outside bulk edit the title combines the product name and the variant name through
            // removeRegularText. Bulk edit overwrites it below with the product name alone.
            holder.txtTitle.setText(CommonFunctions.removeRegularText(CommonFunctions.checkString(productlist.getProducts().getProduct_name()), CommonFunctions.checkString(productlist.getVariants().getName())));
            if (isBulkEdit) {
                holder.selling_price_BE_TextView.setText(String.format("%s%s",
                        activity.getString(R.string.str_rs),
                        CommonFunctions.roundTwoDemimalORInt(priceStock.getSp())));

                sp = Html.fromHtml(holder.itemView.getContext().getResources().getString(R.string.str_rs)
                        + CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()));
                if (priceStock.getMrp() - priceStock.getSp() > 0) {
                    sp = Html.fromHtml("<del>" + holder.itemView.getContext().getResources().getString(R.string.str_rs)
                            + CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()) + "</del>");
                }
                holder.mrp_price_BE_TextView.setText(sp);


                holder.txtTitle.setText(CommonFunctions.checkString(productlist.getProducts().getProduct_name()));

                // Drop listeners from a recycled row so setting the state doesn't report the old position
                holder.published_Switch.setOnCheckedChangeListener(null);
                holder.showOnline_Switch.setOnCheckedChangeListener(null);

                holder.published_Switch.setChecked(productlist.getProducts().isIs_published());
                holder.showOnline_Switch.setChecked(productlist.getProducts().isOnline());

                // Bulk edit shows the cost line and the switch card, and hides the stock text and
                // the regular price block. isBulkEdit is fixed per adapter, so these are never
                // switched back.
                holder.card_online_LL.setVisibility(View.VISIBLE);
                holder.txtCost_Price.setVisibility(View.VISIBLE);

                holder.stock_qty.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.GONE);

                // The listeners capture the bind-time position i and report it to the subclass.
                // The third argument is true for the published switch and false for the online
                // switch.
                holder.published_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (i >= 0) {
                        changePublishOnlineProduct(i, isChecked, true);
                    }
                });

                holder.showOnline_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (i >= 0) {
                        changePublishOnlineProduct(i, isChecked, false);
                    }
                });

            } else {
                // Outside bulk edit only the cost line is hidden; the other price texts stay
                // visible.
                holder.txtCost_Price.setVisibility(View.GONE);
            }
        } else {
            // With no price/stock entry the row shows only the plain name. The switches get their
            // state but no listener, so toggling them on such a row reaches no callback.
            holder.txtTitle.setText(CommonFunctions.checkString(productlist.getProducts().getProduct_name()));
            holder.txtCost_Price.setText("");
            holder.txt_mrp.setText("");
            holder.txt_Selling.setText("");
            holder.stock_qty.setText("");
            holder.selling_price_BE_TextView.setText("");
            holder.mrp_price_BE_TextView.setText("");
            holder.published_Switch.setOnCheckedChangeListener(null);
            holder.showOnline_Switch.setOnCheckedChangeListener(null);
            holder.published_Switch.setChecked(productlist.getProducts().isIs_published());
            holder.showOnline_Switch.setChecked(productlist.getProducts().isOnline());
        }

        try {
            String image_url = CommonFunctions.getCoverImage(productlist.getProducts().getImage_url());
            // A null cover image clears any pending Glide load first, so an image requested for
            // the row's earlier product cannot replace the placeholder set next.
            if (image_url != null) {
                // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so a bind
                // reloads it from its source unless the memory cache still holds it.
                Glide.with(holder.itemView.getContext())
                        .load(image_url)
                        .placeholder(R.drawable.ic_product_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_product_icon)
                        .into(holder.thumbImage);
            } else {
                Glide.with(holder.itemView.getContext()).clear(holder.thumbImage);
                holder.thumbImage.setImageResource(R.drawable.ic_product_icon);
            }
        } catch (Exception e) {
            // Image failures are only logged, so the selection state below is still bound.
            e.printStackTrace();
        }


        CommonFunctions.isLogPrintValue("BulkEditPro", productlist.getProducts().getProduct_name() + " ____ " + productlist.getProducts().getProduct_type() + " ____ " + productlist.isSupplierProductMap() + " ____ " + getItemCount());

        try {
            // The checkbox is set on every bind from mapProducts, because a recycled row still
            // shows its previous product's check state.
            Boolean valuee = mapProducts.get(productlist.getProducts().getID());
            if (valuee != null) {
                holder.select_check.setChecked(valuee);
            } else {
                holder.select_check.setChecked(false);
            }
            CommonFunctions.isLogPrintValue("checkSTatusMap", productlist.getProducts().getProduct_name() + " _____ " + valuee);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonFunctions.isLogPrintValue("checkSTatusMap3", isBulkEdit + " && " + isSelectedAll);

        // Select-all and unselect-all are applied only in bulk edit; elsewhere rows reflect
        // mapProducts alone.
        if (isBulkEdit) {
            holder.pricing_bulkEdit_Layout.setVisibility(View.VISIBLE);

            if (isSelectedAll != 0) {
                // Only the value 1 counts as select-all here; every other non-zero value
                // unselects. selectedCount is raised only when a row newly enters the selection,
                // so re-binding the same row does not count it again. A row unchecked by hand
                // under select-all (kept as false in mapProducts) stays unchecked, and a row
                // checked by hand under unselect-all (kept as true) stays checked.
                if (!Boolean.valueOf(isSelectedAll != 1).equals(mapProducts.get(productlist.getProducts().getID())))
                    selectionMethod(productlist, holder, i, isSelectedAll == 1);
            }

        }
    }

    /**
     * Records isCheck for the product, then updates the checkbox, counter and listener.
     * wasSelected is read before the map changes, so the counter moves only on a real transition.
     * Checking an unselected row takes selectedCount from 0 to 1 and reports statusCheck(1, i, 1).
     * Unchecking it takes the count back to 0, reports statusCheck(0, i, 0) and calls
     * onUnSelectItem. Unselecting always reports and calls onUnSelectItem, even for a row that was
     * not selected.
     */
    private void selectionMethod(SupplierProductList productlist, SupplierProductHolder holder, int i, boolean isCheck) {
        boolean wasSelected = Boolean.TRUE.equals(mapProducts.get(productlist.getProducts().getID()));
        try {
            // The map is written only while i is within the list. Otherwise the checkbox and
            // counter below follow the product's previous entry.
            if (productsArrayList != null && productsArrayList.size() > i) {
                productlist.setSupplierProductMap(isCheck);

                CommonFunctions.isLogPrintValue("checkSTatusMap2", isCheck + "___" + productsArrayList.get(i).isSupplierProductMap() + " ____ " + productlist.getProducts().getProduct_name());
                mapProducts.put(productlist.getProducts().getID(), isCheck);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Boolean check = mapProducts.get(productlist.getProducts().getID());
        if (check != null && check) {
            holder.select_check.setChecked(true);
            if (!wasSelected) {
                selectedCount += 1;
                listener.statusCheck(1, i, selectedCount);
            }
        } else {
            // The counter never drops below zero and is not lowered for a row that was not
            // selected.
            if (selectedCount > 0 && wasSelected) {
                selectedCount -= 1;
            }

            holder.select_check.setChecked(false);
            listener.statusCheck(0, i, selectedCount);
            onUnSelectItem(i);
        }
    }


    @Override
    public void onViewRecycled(SupplierProductHolder holder) {
        holder.select_check.setOnCheckedChangeListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }


    /**
     * Case-insensitive substring match on the product name, lowercasing both sides in the default
     * locale. An empty query restores the full snapshot. Matches replace the contents of
     * productsArrayList itself and every row is rebound. Because mapProducts is keyed by ID,
     * checked rows stay checked after filtering.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        productsArrayList.clear();
        if (charText.length() == 0) {
            productsArrayList.addAll(filterSupplierProductLists);
        } else {
            for (SupplierProductList wp : filterSupplierProductLists) {
                if (wp.getProducts().getProduct_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    productsArrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the row's views. The bulk-only layouts start hidden and onBindViewHolder shows them
     * when isBulkEdit is set.
     */
    class SupplierProductHolder extends RecyclerView.ViewHolder {

        SupplierProductHolder holder = this;
        LinearLayout lin_layout;
        LinearLayout pricing_bulkEdit_Layout;
        LinearLayout priceLayout;
        TextView selling_price_BE_TextView; // Bulk edit
        TextView mrp_price_BE_TextView;
        TextView txtTitle;
        TextView txtCost_Price;
        TextView txt_mrp;
        TextView txt_Selling;
        AppCompatRadioButton radioButon;
        CheckBox select_check;
        ImageView imgEditProduct;
        LinearLayout card_online_LL;
        ImageView thumbImage;
        TextView stock_qty;
        CustomSwitch published_Switch;
        CustomSwitch showOnline_Switch;

        public SupplierProductHolder(View itemView) {
            super(itemView);
            lin_layout = itemView.findViewById(R.id.lin_layout);

            pricing_bulkEdit_Layout = itemView.findViewById(R.id.pricing_bulkEdit_Layout_ID);
            priceLayout = itemView.findViewById(R.id.priceLayout_ID);
            selling_price_BE_TextView = itemView.findViewById(R.id.selling_price_TextView_ID);
            mrp_price_BE_TextView = itemView.findViewById(R.id.mrp_price_TextView_ID);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCost_Price = itemView.findViewById(R.id.stock_price);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            txt_Selling = itemView.findViewById(R.id.selling_price);
            radioButon = itemView.findViewById(R.id.radioButon);
            select_check = itemView.findViewById(R.id.select_check);
            imgEditProduct = itemView.findViewById(R.id.img_edit_product);
            card_online_LL = itemView.findViewById(R.id.card_online_LL_ID);
            card_online_LL.setVisibility(View.GONE);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            stock_qty = itemView.findViewById(R.id.stock_qty);
            pricing_bulkEdit_Layout.setVisibility(View.GONE);
            published_Switch = itemView.findViewById(R.id.published_Switch_ID);
            showOnline_Switch = itemView.findViewById(R.id.showOnline_Switch_Online_ID);

            // A tap anywhere on the row goes through the checkbox click, so it toggles the box and
            // runs the same handler.
            lin_layout.setOnClickListener(v -> select_check.performClick());

            select_check.setOnClickListener(view -> {
                // The box has already toggled when the click listener runs, so isChecked is the
                // requested new state. A position of -1, meaning the row has no adapter position,
                // is ignored.
                boolean isChecked = select_check.isChecked();
                int i = holder.getAdapterPosition();
                if (i >= 0) {
                    SupplierProductList productList = productsArrayList.get(i);
                    if (isBulkEdit) {
                        CommonFunctions.isLogPrintValue("CheckStatusCount", selectedCount + "______" + isChecked);
                        // In bulk edit, checking another row once selectedCount exceeds 99 is
                        // undone with a message, so the 101st and later are refused unless
                        // select-all is active. Unchecking is never blocked.
                        if (selectedCount > 99 && isSelectedAll != BulkEditActivity.SELECTALL && isChecked) {
                            select_check.setChecked(false);
                            Toast.makeText(activity, activity.getString(R.string.str_Productselectionlimitreached), Toast.LENGTH_SHORT).show();
                        } else {
                            selectionMethod(productList, holder, i, isChecked);
                        }
                    } else {
                        selectionMethod(productList, holder, i, isChecked);
                    }
                }
            });
        }
    }

    /**
     * Called from selectionMethod each time a row is unselected, with that row's position.
     */
    protected abstract void onUnSelectItem(int position);

    /**
     * Swaps the list without touching the selection map, the select mode or the filter snapshot.
     */
    public void refreshData(List<SupplierProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;
        notifyDataSetChanged();
    }

    /**
     * Called by the bulk-edit switches with the row position and the new state. The third argument
     * is true for the published switch and false for the online switch.
     */
    public abstract void changePublishOnlineProduct(int position, boolean isChecked, boolean isChanged);
}
