/*
 * A RecyclerView adapter shows one editable cart row per product, for receiving stock or building
 * a purchase order. Each row has quantity, cost, selling price, MRP, batch, expiry date and a tax
 * spinner. onCreateViewHolder gives every holder its own listener objects, and onBindViewHolder
 * points them at the bound row through updatePosition. After that, each edit writes straight into
 * that row's Grn object in the shared products list. Quantity, cost and tax-spinner changes
 * recompute the row's subtotal and tax labels through getTaxValue. Subclasses decide what deleting
 * a row does by implementing onDeleteItem.
 */
package com.app.fragment.grn_module.adapter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductTaxBeans;
import com.app.common.Pref;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.purchase.adapter.PurchaseOrderListAdapter;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.EdtProductActivity;
import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.GRNStockValueFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public abstract class GRNCartAdapter extends RecyclerView.Adapter<GRNCartAdapter.ViewDataHolder> {
    /**
     * Spinner adapter shared by every row; its taxList is searched by tax id to find the
     * percentage used in tax recalculations.
     */
    private final TaxGrnAdapter taxAdapter;
    /**
     * Backing list for the rows; watchers change its Grn entries in place, so it holds the edited
     * values the activity reads back.
     */
    public List<InventoryProductList> products;
    /**
     * Set to an empty string in the constructor, so the expiry field starts blank until
     * onBindViewHolder fills it.
     */
    private final String date;
    private final GRNCartActivity activity;
    private final List<ProductTaxBeans> taxList;
    /**
     * Read from preferences; true means prices exclude tax. It is passed as isExclude to
     * getTaxValue and also picks the cost and selling label texts.
     */
    public boolean taxType;
    /**
     * Static map from adapter position to bound holder, shared by every instance and replaced each
     * time a new adapter is constructed; a rebind at the same position overwrites the entry.
     */
    public static HashMap<Integer, ViewDataHolder> viewHolder;
    public ArrayList<ViewDataHolder> dataHolderList = new ArrayList<>();

    /**
     * The tax mode is read once here, so a preference change has no effect on an adapter that
     * already exists.
     */
    public GRNCartAdapter(List<InventoryProductList> products, TaxGrnAdapter taxAdapter, List<ProductTaxBeans> taxList, GRNCartActivity activity) {
        this.products = products;
        this.taxAdapter = taxAdapter;
        this.date = "";
        viewHolder = new HashMap<>();
        this.activity = activity;
        this.taxList = taxList;
        this.taxType = Pref.getBoolean(activity, ConfigConstants.isExcludeTAXTYPE_pref);
    }

    /**
     * The activity's VIEW_TYPE picks the mode; the holder constructor uses it to set labels and to
     * hide views.
     */
    private boolean isRequestForCreatePurchaseOrder() {
        return activity.VIEW_TYPE == GRNCartActivity.TYPE_SUPPLIER;
    }

    private boolean isRequestForCreateGrnForSupplier() {
        return activity.VIEW_TYPE == GRNCartActivity.TYPE_SUPPLIER_GRN;
    }

    @NonNull
    @Override
    public ViewDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every holder gets fresh listener instances, so each listener keeps the position and
        // views of exactly one holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grn_stock_view, parent, false);
        return new ViewDataHolder(view, new QuantitytextWatcher(), new NewStockWatcher(), new CostPriceTextWatcher(), new SellingPriceTextWatcher(), new MRPPriceTextWatcher(), new BatchTextWatcher(), new ManfactureDateOnClick(), new ExpiryDateOnClick(), new TaxAdpterOnItemSelectedSpinner(), new RemoveProductClickListener());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewDataHolder holder, int position) {
        // Registers this holder under its current adapter position so other code can reach the
        // row's views by index.
        viewHolder.put(holder.getAdapterPosition(), holder);
        InventoryProductList product = this.products.get(position);

        // Trims the product name and appends the variant name, e.g. product " Rice " with variant
        // "1kg" gives "Rice, 1kg".
        holder.txt_title.setText(String.format("%s, %s",
                product.getProducts().getProduct_name().trim(),
                product.getVariants().getName()));
        String title = "Current Stock: " + CommonFunctions.convertRuppeFormate(product.getTotal_quanity());
        SpannableString disabledString = new SpannableString(title);
        // Index 15 is the length of "Current Stock: ", so the bold span covers only the formatted
        // quantity.
        disabledString.setSpan(new StyleSpan(Typeface.BOLD), 15, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.txt_currentstock.setText(disabledString);

        // Images skip the disk cache; the product icon is shown both while loading and on failure.
        Glide.with(holder.itemView.getContext())
                .load(product.getProducts().getImage_url())
                .placeholder(R.drawable.ic_product_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_product_icon)
                .into(holder.img_product);

        // Points the expiry click listener at this row and its expiry text view before the user
        // can tap it.
        holder.expiryDateOnClick.updatePosition(holder.getAdapterPosition(), holder.txt_expiry);
        // product type 2 allows signed decimal quantities
        if (this.products.get(position).getProducts().getProduct_type() == 2) {
            holder.txt_productQuantity.setInputType((InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL));

        } else {
            // Other product types take unsigned whole numbers only.
            holder.txt_productQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);

        }
        holder.nice_spinner.setTag(position);
        // The spinner listener is pointed at this row before the setSelection calls below, so any
        // selection callback writes the tax into this row's Grn.
        holder.taxAdpterOnItemSelectedSpinner.updatePosition(holder.getAdapterPosition(), holder.txt_tax_);
        if (taxList != null) {
            for (int i = 0; i < taxList.size(); i++) {

                // Matches the product's tax_id string against each tax id; an empty string is
                // compared as id 0. The matching index i is used as the spinner position.
                if (taxList.get(i).getId() == (product.getProducts().getTax_id().length() == 0 ? 0 : Integer.parseInt(product.getProducts().getTax_id()))) {
                    holder.nice_spinner.setSelection(i);
                    break;
                }
            }
        }
        // When the screen was opened from a purchase order, the tax stored on the Grn replaces the
        // product's default selection made above.
        if (PurchaseOrderListAdapter.openedFromPurchaseOrder) {

            int positionSpinner = CommonFunctions.taxPossition(product.getGrn().getTaxID());

            holder.nice_spinner.setSelection(positionSpinner);
        }

        // All watchers are pointed at this row before the setText calls below. Those calls fire
        // the watchers, so the shown values are written back into this row's Grn and the subtotal
        // and tax labels refresh.
        holder.quantitytextWatcher.updatePosition(holder.getAdapterPosition());
        holder.newStockWatcher.updatePosition(holder.getAdapterPosition(),
                holder.txt_sub_total_,
                holder.txt_tax_);
        holder.costPriceTextWatcher.updatePosition(holder.getAdapterPosition(),
                holder.txt_sub_total_,
                holder.txt_tax_);
        holder.sellingPriceTextWatcher.updatePosition(holder.getAdapterPosition());
        holder.mrpPriceTextWatcher.updatePosition(holder.getAdapterPosition());
        holder.batchTextWatcher.updatePosition(holder.getAdapterPosition());
        // A null expiry is shown as blank so a recycled holder does not keep another row's date.
        holder.txt_expiry.setText(products.get(holder.getAdapterPosition()).getGrn().getExpiry_date() == null ?
                "" :
                products.get(holder.getAdapterPosition()).getGrn().getExpiry_date());
        // Each price uses the Grn value when it is above zero. Otherwise it falls back to the
        // first price-stock entry when that entry is above zero. If neither applies, the field
        // is cleared.
        if (products.get(holder.getAdapterPosition()).getGrn().getCost_price() > 0) {
            // Example: Grn cost 0 and first price-stock cost 45.5 shows 45.5. The cost watcher
            // then stores 45.5 into the Grn and recomputes subtotal and tax.
            holder.txt_cost_inc.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getGrn().getCost_price()));
        } else if (products.get(holder.getAdapterPosition()).getPriceStocksList().size() > 0 && products.get(holder.getAdapterPosition()).getPriceStocksList().get(0).getCost() > 0) {
            holder.txt_cost_inc.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getPriceStocksList().get(0).getCost()));
        } else {
            holder.txt_cost_inc.setText("");
        }
        if (products.get(holder.getAdapterPosition()).getGrn().getSelling_price() > 0) {
            holder.txt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getGrn().getSelling_price()));
        } else if (products.get(holder.getAdapterPosition()).getPriceStocksList().size() > 0 && products.get(holder.getAdapterPosition()).getPriceStocksList().get(0).getSp() > 0) {
            holder.txt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getPriceStocksList().get(0).getSp()));
        } else {
            holder.txt_selling_price.setText("");
        }
        if (products.get(holder.getAdapterPosition()).getGrn().getMrp() > 0) {
            holder.txt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getGrn().getMrp()));
        } else if (products.get(holder.getAdapterPosition()).getPriceStocksList().size() > 0 && products.get(holder.getAdapterPosition()).getPriceStocksList().get(0).getMrp() > 0) {
            holder.txt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getPriceStocksList().get(0).getMrp()));
        } else {
            holder.txt_mrp.setText("");
        }
        // A quantity of zero clears the field instead of showing "0". A negative quantity leaves
        // the field untouched.
        if (products.get(holder.getAdapterPosition()).getGrn().getQuantity() > 0) {
            // Setting the text fires both quantity watchers, so the Grn's quantity and stock both
            // take this value and the totals refresh.
            holder.txt_productQuantity.setText(CommonFunctions.roundTwoDemimalORInt(products.get(holder.getAdapterPosition()).getGrn().getQuantity()));
        } else if (products.get(holder.getAdapterPosition()).getGrn().getQuantity() == 0) {
            holder.txt_productQuantity.setText("");
        }

        holder.txt_currentstock.setFocusable(false);

        // A null batch is shown as blank; the batch watcher then stores the shown text back into
        // the Grn.
        holder.txt_batch.setText(products.get(holder.getAdapterPosition()).getGrn().getBatch() == null ? "" :
                products.get(holder.getAdapterPosition()).getGrn().getBatch());


        // Replaces the RemoveProductClickListener set in the holder constructor, so a tap calls
        // the subclass's onDeleteItem with the position captured at this bind.
        holder.img_rem_prdt.setOnClickListener(v -> onDeleteItem(position));
        holder.removeProductClickListener.updatePosition(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewDataHolder extends RecyclerView.ViewHolder {
        /**
         * Tax total label for the row; the spinner, cost and stock watchers rewrite it.
         */
        protected TextView txt_tax_;
        private final ImageView img_rem_prdt;
        private final TextView txt_title;
        private final TextView txt_currentstock;
        /**
         * Subtotal label (cost times stock); rewritten by the cost and stock watchers.
         */
        protected TextView txt_sub_total_;
        /**
         * Quantity input that feeds two watchers: one stores quantity, the other stores stock and
         * recomputes totals.
         */
        private final EditText txt_productQuantity;
        private final TextView txt_edit_product;
        QuantitytextWatcher quantitytextWatcher;
        public NewStockWatcher newStockWatcher;
        private final TextView txt_cost_inc;
        private final TextView txt_mrp_label;
        private final TextView txt_cost_title;
        private final TextView txt_selling_price;
        SellingPriceTextWatcher sellingPriceTextWatcher;
        private final TextView txt_mrp;
        private final TextView txt_expiry;
        private final TextView txt_batch;
        private final ImageView img_product;
        private final Spinner nice_spinner;
        MRPPriceTextWatcher mrpPriceTextWatcher;
        public CostPriceTextWatcher costPriceTextWatcher;
        BatchTextWatcher batchTextWatcher;
        ManfactureDateOnClick manfactureDateOnClick;
        ExpiryDateOnClick expiryDateOnClick;
        TaxAdpterOnItemSelectedSpinner taxAdpterOnItemSelectedSpinner;
        RemoveProductClickListener removeProductClickListener;
        private final TextView txtNewStockTitle;
        private final TextView txtSellingPriceLabel;
        private final LinearLayout lin_expiry_batch_no;


        /**
         * Finds the views and attaches each listener once. The listeners only target a row after
         * onBindViewHolder calls their updatePosition.
         */
        ViewDataHolder(View v, QuantitytextWatcher quantitytextWatcher,
                       NewStockWatcher newStockWatcher, CostPriceTextWatcher costPriceTextWatcher,
                       SellingPriceTextWatcher sellingPriceTextWatcher,
                       MRPPriceTextWatcher mrpPriceTextWatcher,
                       BatchTextWatcher batchTextWatcher,
                       ManfactureDateOnClick manfactureDateOnClick,
                       ExpiryDateOnClick expiryDateOnClick,
                       TaxAdpterOnItemSelectedSpinner taxAdpterOnItemSelectedSpinner,
                       RemoveProductClickListener removeProductClickListener) {
            super(v);
            this.txt_tax_ = (TextView) v.findViewById(R.id.txt_tax_);
            this.img_rem_prdt = (ImageView) v.findViewById(R.id.img_rem_prdt);
            this.txt_title = (TextView) v.findViewById(R.id.txt_title);
            this.txt_currentstock = (TextView) v.findViewById(R.id.txt_currentstock);
            this.txt_sub_total_ = (TextView) v.findViewById(R.id.txt_sub_total_);
            this.txt_productQuantity = (EditText) v.findViewById(R.id.edt_productcount);
            txt_edit_product = (TextView) v.findViewById(R.id.txt_edit_product);
            this.quantitytextWatcher = quantitytextWatcher;
            // Both quantity watchers listen to the same field. QuantitytextWatcher acts in
            // onTextChanged and NewStockWatcher in afterTextChanged, so quantity is stored before
            // stock and totals are recomputed.
            this.txt_productQuantity.addTextChangedListener(quantitytextWatcher);
            this.newStockWatcher = newStockWatcher;
            this.txt_productQuantity.addTextChangedListener(newStockWatcher);
            this.txt_cost_inc = (TextView) v.findViewById(R.id.txt_cost_inc);
            this.txt_mrp_label = (TextView) v.findViewById(R.id.txt_mrp_label);
            this.txt_cost_inc.addTextChangedListener(costPriceTextWatcher);
            this.txt_cost_title = (TextView) v.findViewById(R.id.txt_cost_title);
            this.txt_selling_price = (TextView) v.findViewById(R.id.txt_selling_price);
            txt_selling_price.addTextChangedListener(sellingPriceTextWatcher);
            this.sellingPriceTextWatcher = sellingPriceTextWatcher;
            // Selling price and MRP input pass through GRNStockValueFilter; cost and quantity have
            // no filter set here.
            txt_selling_price.setFilters(new InputFilter[]{new GRNStockValueFilter()});
            this.txt_mrp = (TextView) v.findViewById(R.id.txt_mrp);
            this.txt_mrp.addTextChangedListener(mrpPriceTextWatcher);
            this.txt_mrp.setFilters(new InputFilter[]{new GRNStockValueFilter()});
            this.txt_expiry = (TextView) v.findViewById(R.id.txt_expiry);
            this.txt_expiry.setOnClickListener(expiryDateOnClick);
            this.txt_batch = (TextView) v.findViewById(R.id.txt_batch);
            this.txt_batch.addTextChangedListener(batchTextWatcher);
            this.img_product = (ImageView) v.findViewById(R.id.img_product);
            this.nice_spinner = (Spinner) v.findViewById(R.id.nice_spinner);

            txt_expiry.setText(date);
            // The same tax adapter instance backs every row's spinner, so spinner index i means
            // taxAdapter.taxList entry i.
            nice_spinner.setAdapter(taxAdapter);
            this.mrpPriceTextWatcher = mrpPriceTextWatcher;
            this.costPriceTextWatcher = costPriceTextWatcher;
            this.batchTextWatcher = batchTextWatcher;
            this.manfactureDateOnClick = manfactureDateOnClick;
            this.expiryDateOnClick = expiryDateOnClick;
            this.taxAdpterOnItemSelectedSpinner = taxAdpterOnItemSelectedSpinner;
            this.removeProductClickListener = removeProductClickListener;
            this.nice_spinner.setOnItemSelectedListener(taxAdpterOnItemSelectedSpinner);
            this.img_rem_prdt.setOnClickListener(removeProductClickListener);


            // Looks up the row at tap time through getAdapterPosition and opens the product editor
            // for that product's ID, passing 0 as the third argument.
            txt_edit_product.setOnClickListener(view -> {
                Intent startEdit = EdtProductActivity.getIntent(activity,
                        products.get(getAdapterPosition()).getProducts().getID(),
                        0);
                activity.startActivity(startEdit);
            });

            txtNewStockTitle = (TextView) v.findViewById(R.id.txtNewStockTitle);
            txtSellingPriceLabel = (TextView) v.findViewById(R.id.txtSellingPriceLabel);
            lin_expiry_batch_no = v.findViewById(R.id.batch_expiry_layout);
            // Purchase-order mode hides the batch/expiry block and the edit link. Supplier GRN and
            // the default mode differ only in the tax-inclusive label texts.
            if (isRequestForCreatePurchaseOrder()) {
                txtNewStockTitle.setText("QTY");
                lin_expiry_batch_no.setVisibility(View.GONE);
                if (taxType) {
                    txt_cost_title.setText("Cost)");
                    txtSellingPriceLabel.setText(activity.getString(R.string.str_selling));
                }
                txt_edit_product.setVisibility(View.GONE);
            } else if (isRequestForCreateGrnForSupplier()) {
                txtNewStockTitle.setText("QTY\n");
                if (taxType) {
                    txt_cost_title.setText("Cost)");
                    txtSellingPriceLabel.setText(activity.getString(R.string.str_selling));
                } else {
                    txt_cost_title.setText("Cost\n(Incl. GST)");
                    txtSellingPriceLabel.setText("S.Price\n(Incl. GST)");
                }
                txt_mrp_label.setText("MRP\n");

            } else {
                if (taxType) {
                    txt_cost_title.setText(activity.getString(R.string.str_cost));
                    txtSellingPriceLabel.setText(activity.getString(R.string.str_selling));
                } else {
                    txt_cost_title.setText("Cost\n(Including Tax)");
                    txtSellingPriceLabel.setText("S.Price\n(Including Tax)");
                }
                txtNewStockTitle.setText("QTY\n");
                txt_mrp_label.setText("MRP\n");
            }

        }
    }

    /**
     * Called from the remove icon with the position captured at bind time; the subclass decides
     * how the row is removed.
     */
    protected abstract void onDeleteItem(int position);

    /**
     * Deletes the row's inventory entry through the activity's database handler, keyed by variant
     * id and supplier id, then drops the row from the list and the holder map.
     */
    class RemoveProductClickListener implements View.OnClickListener {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int pos = position;
            activity.grnDatabaseHandler.inventoryRemove(
                    String.valueOf(products.get(pos).getVariants().getVariant_id()),
                    String.valueOf(activity.SUPPLIER_ID));
            products.remove(pos);
            viewHolder.remove(pos);
            notifyItemRemoved(pos);
            // Rebinds from pos onward with the list as payload, so rows after the removed one get
            // their listeners pointed at their shifted positions.
            notifyItemRangeChanged(pos, products.size(), products);
            // An empty cart closes the activity.
            if (products.size() == 0) {
                activity.finish();
            }
        }
    }

    /**
     * Applies a spinner pick to the row: stores the chosen tax id and percentage in the Grn, then
     * recomputes the tax label and Tax_price from cost and stock.
     */
    class TaxAdpterOnItemSelectedSpinner implements AdapterView.OnItemSelectedListener {
        private int positionV;
        TextView txtTax;

        public void updatePosition(int position, TextView txtTax) {
            this.positionV = position;
            this.txtTax = txtTax;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            products.get(positionV).getGrn().setTaxID(taxAdapter.taxList.get(pos).getId());
            products.get(positionV).getGrn().setTaxPercentage(taxAdapter.taxList.get(pos).getPercentage());
            // Finds the index of the id just stored. This equals pos unless ids repeat, in which
            // case the first match wins; with no match it stays 0.
            int posV = 0;
            for (int i = 0; i < taxAdapter.taxList.size(); i++) {
                if (products.get(positionV).getGrn().getTaxID() == taxAdapter.taxList.get(i).getId()) {
                    posV = i;
                    break;
                }

            }
            // Tax per unit from the cost price. Example: cost 118 at 18% tax-inclusive gives 118 -
            // 118/1.18 = 18; with stock 2 the label shows 36.
            double ratePrice = getTaxValue(
                    products.get(positionV).getGrn().getCost_price(),
                    CommonFunctions.checkisEmptyDoubleValue(taxAdapter.taxList.get(posV).getPercentage()),
                    taxType
            );

            txtTax.setText("Tax: " + activity.getResources()
                    .getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt((products.get(positionV).getGrn().getStock() * ratePrice)));
            products.get(positionV).getGrn().setTax_price(
                    ratePrice * products.get(positionV).getGrn().getStock());


        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Handles cost edits for one row: stores the cost, then rewrites subtotal and tax from that
     * cost and the stock already on the Grn.
     */
    private class CostPriceTextWatcher implements TextWatcher {

        private int position;
        TextView txtSubTotal, txtTax;

        public void updatePosition(int position,
                                   TextView txtSubTotal,
                                   TextView txtTax) {
            this.position = position;
            this.txtSubTotal = txtSubTotal;
            this.txtTax = txtTax;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Grn product = products.get(position).getGrn();
                double stock = product.getStock();
                // Empty text stores a cost of 0, so both subtotal and tax drop to 0.
                if (s.toString().length() == 0) {
                    product.setCost_price(0);
                } else {
                    product.setCost_price(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
                }
                // Example: cost 50 with stock 3 shows a subtotal of 150.
                txtSubTotal.setText("SubTotal: " + activity.getResources()
                        .getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(
                        (product.getCost_price() * stock)));
                // If no tax entry matches the stored id, posV stays 0 and the first entry's
                // percentage is used.
                int posV = 0;
                for (int i = 0; i < taxAdapter.taxList.size(); i++) {
                    if (products.get(position).getGrn().getTaxID() == (taxAdapter.taxList.get(i).getId())) {
                        posV = i;
                        break;
                    }
                }
                // Unlike the other two tax recalculations, this one reads the percentage from
                // taxList. It also stores the new row total in Tax_price, so the stored tax
                // matches the label.
                double ratePrice = getTaxValue(
                        products.get(position).getGrn().getCost_price(),
                        CommonFunctions.checkisEmptyDoubleValue(taxList.get(posV).getPercentage()),
                        taxType
                );
                txtTax.setText("Tax: " + activity.getResources()
                        .getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt((ratePrice * stock)));
                product.setTax_price(ratePrice * stock);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Opens a date picker starting at today and stores the chosen date both in the row's text view
     * and in its Grn expiry date.
     */
    class ExpiryDateOnClick implements View.OnClickListener {
        private TextView textiew;
        private int position;

        public void updatePosition(int position, TextView textiew) {
            this.position = position;
            this.textiew = textiew;
        }

        @Override
        public void onClick(View view) {
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog mDatePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                    // DatePicker months are zero-based, so one is added. Parts are not
                    // zero-padded: month index 2, day 5 becomes "-3-5" after the year.
                    int month = selectedmonth + 1;
                    textiew.setText(selectedyear + "-"
                            + month + "-" + selectedday);
                    products.get(position).getGrn().setExpiry_date(selectedyear + "-"
                            + month + "-" + selectedday);
                }
            }, mYear, mMonth, mDay);
            // The minimum is one second before now so today stays selectable while earlier days
            // cannot be picked.
            mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            mDatePicker.show();
        }
    }

    /**
     * Shows a date picker starting at today with no minimum; the chosen date goes into the text
     * view only, in the same unpadded year-month-day form.
     */
    class ManfactureDateOnClick implements View.OnClickListener {
        private TextView textiew;
        private int position;

        public void updatePosition(int position, TextView textiew) {
            this.position = position;
            this.textiew = textiew;
        }

        @Override
        public void onClick(View view) {
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog mDatePicker = new DatePickerDialog(activity, (datepicker, selectedyear, selectedmonth, selectedday) -> textiew.setText(String.format("%d-%d-%d", selectedyear, selectedmonth + 1, selectedday)), mYear, mMonth, mDay);
            mDatePicker.show();
        }
    }

    /**
     * Copies the batch text into the row's Grn on every change; cleared text is stored as an empty
     * string.
     */
    private class BatchTextWatcher implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            products.get(position).getGrn().setBatch(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Stores the typed quantity on the row's Grn each time the text changes.
     */
    private class QuantitytextWatcher implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                double quantity = CommonFunctions.checkisEmptyDoubleValue(s.toString());

                // Parsed as ((0 + quantity) == 0) ? 0 : quantity, so the parsed value is stored; a
                // negative zero is stored as 0.
                products.get(position).getGrn()
                        .setQuantity(0 + quantity == 0 ? 0 : quantity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Stores the typed MRP on the row's Grn; empty text stores 0.
     */
    private class MRPPriceTextWatcher implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            double value = CommonFunctions.checkisEmptyDoubleValue(s.toString());
            products.get(position).getGrn().setMrp(
                    s.toString().length() == 0 ? 0 : value);
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Stores the typed selling price on the row's Grn; empty text stores 0.
     */
    private class SellingPriceTextWatcher implements TextWatcher {

        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double value = CommonFunctions.checkisEmptyDoubleValue(s.toString());
            products.get(position).getGrn().setSelling_price(
                    s.toString().length() == 0 ? 0 : value);
        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Handles quantity edits: stores the text as the Grn's stock, then rewrites subtotal and tax
     * from stock and the current cost.
     */
    private class NewStockWatcher implements TextWatcher {

        private int position;
        TextView txtSubTotal, txtTax;

        public void updatePosition(int position, TextView txtSubTotal, TextView txtTax) {
            this.txtSubTotal = txtSubTotal;
            this.position = position;
            this.txtTax = txtTax;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                Grn product = products.get(position).getGrn();
                double total_amount = product.getCost_price();
                // Empty text stores a stock of 0, which zeroes both subtotal and tax.
                product.setStock(s.toString().length() == 0 ?
                        0 : CommonFunctions.checkisEmptyDoubleValue(s.toString()));
                txtSubTotal.setText(String.format("SubTotal: %s%s", activity.getResources()
                        .getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(
                        (product.getStock() * total_amount))));
                int posV = 0;
                for (int i = 0; i < taxAdapter.taxList.size(); i++) {
                    if (products.get(position).getGrn().getTaxID() == (taxAdapter.taxList.get(i).getId())) {
                        posV = i;
                        break;
                    }
                }
                // Example: stock 4 and cost 25 give a subtotal of 100. At 5% tax-exclusive the tax
                // is 25 * 5 / 100 = 1.25 per unit, so the label shows 5.
                double ratePrice = getTaxValue(
                        products.get(position).getGrn().getCost_price(),
                        CommonFunctions.checkisEmptyDoubleValue(taxAdapter.taxList.get(posV).getPercentage()),
                        taxType
                );
                txtTax.setText("Tax: " + activity.getResources()
                        .getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(
                        (product.getStock() * ratePrice)));
                products.get(position).getGrn().setTax_price(ratePrice * products.get(position).getGrn().getStock());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns tax per unit. Exclusive: 200 at 12 gives 24. Inclusive: 112 at 12 gives 112 -
     * 112/1.12 = 12. A tax of 0 returns 0 in both branches.
     */
    private double getTaxValue(double unitPrice, double tax, boolean isExclude) {
        if (isExclude) {
            double taxValue = unitPrice;
            taxValue *= tax;
            taxValue /= 100;
            return taxValue;
        } else {
            // tax portion contained in a tax-inclusive price
            return unitPrice - unitPrice / ((tax + 100.0) / 100.0);
        }
    }
}
