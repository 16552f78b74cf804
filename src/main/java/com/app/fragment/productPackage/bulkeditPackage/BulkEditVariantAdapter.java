/*
 * Shows one editable row per variant of a single product in a bulk-edit list and writes every edit
 * back into that product's data. The constructor captures the product's index, type, unit, tax id
 * and variant list. onBindViewHolder fills each row from the variant's first PriceStock and
 * attaches text watchers and click handlers. Nearly every watcher leads to updateVariantMethod,
 * which copies the whole row into the variant and hands the ProductList to the DataRefresh
 * listener under pIndex. Barcode scanning is started on the host activity after the row's indexes
 * are stored in static fields of BulkEditProductsActivity. Generated barcodes are checked against
 * the database before they are used.
 */
package com.app.fragment.productPackage.bulkeditPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductTaxBeans;
import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class BulkEditVariantAdapter extends RecyclerView.Adapter<BulkEditVariantAdapter.AddProductVariants> {
    /**
     * rs is read from a string resource when a holder is created; tax_ID is the product's tax id
     * as text and is matched against the ids in taxList.
     */
    String rs, tax_ID;
    public Activity activity;
    int pID, pIndex, productType, unitType;
    BillingDatabaseHandler billingDBHandler;
    Context context;
    /**
     * Shared by all rows: it is reset and reloaded on each bind and overwritten by the
     * generate-barcode click, so it holds the value of the last row touched.
     */
    String barcodeValue = "";
    ProductList productList;
    /**
     * Set to whichever holder was bound most recently.
     */
    AddProductVariants holder;
    List<Variants> variantsList;
    List<ProductTaxBeans> taxList;
    /**
     * Receives the whole ProductList after every row update.
     */
    DataRefresh dataRefresh;

    /**
     * Product fields are read once here, so a later change to the product's type, unit or tax id
     * is not seen by this adapter; index is the product's position in the outer list and is passed
     * back with each update.
     */
    public BulkEditVariantAdapter(Activity activity, ProductList list, int index, DataRefresh listener) {
        this.productList = list;
        this.activity = activity;
        Products product = list.getProducts();
        this.pIndex = index;
        this.tax_ID = product.getTax_id();
        this.unitType = product.getUnit();
        this.variantsList = list.getVariants();
        this.pID = product.getID();
        this.productType = product.getProduct_type();
        // Reads the shared static tax list at construction time.
        this.taxList = ConfigConstants.taxList;
        this.dataRefresh = listener;
    }

    @NonNull
    @Override
    public AddProductVariants onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context and billingDBHandler are set here and used during binding and by the barcode
        // helpers, so binding relies on a holder having been created first, which RecyclerView
        // always does.
        context = parent.getContext();
        billingDBHandler = new BillingDatabaseHandler(context);
        rs = context.getString(R.string.str_rs);
        View view = LayoutInflater.from(context).inflate(R.layout.bulk_edit_variant_item_layout, parent, false);
        return new AddProductVariants(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddProductVariants holder, int position) {
        checkAddRemoveBtnHideShow(holder, position);
        barcodeValue = "";
        this.holder = holder;
        Variants productVariants = variantsList.get(position);

        // An empty barcode offers the generate option; an existing one hides the generate layout
        // and shows the view-barcode icon and label.
        barcodeValue = CommonFunctions.checkString(productVariants.getBarcode());
        if (barcodeValue.isEmpty()) {
            holder.genereateBarcode_TextView.setText(context.getString(R.string.str_GenerateBarcode));
            holder.genereateBarcode_ImageView.setVisibility(View.GONE);
        } else {
            holder.genereateBarcode_LinearLayout.setVisibility(View.GONE);
            holder.genereateBarcode_ImageView.setVisibility(View.VISIBLE);
            holder.genereateBarcode_TextView.setText(context.getString(R.string.str_ViewBarcode));
        }
        holder.barcode_EditView.setText(String.format("%s", CommonFunctions.checkString("" + barcodeValue)));

        // productType 2 hides the name row and names the variant after the unit: unitType 1 gives
        // "KG", 2 gives "LTR", and any other value gives an empty name. The name is set on the
        // model directly, not through a watcher.
        if (productType == 2) {
            holder.variant_LinearLayout.setVisibility(View.GONE);
            String variantName = "";
            switch (unitType) {
                case 1:
                    variantName = "KG";
                    break;
                case 2:
                    variantName = "LTR";
                    break;
            }
            productVariants.setName(variantName);
        } else {
            holder.variant_LinearLayout.setVisibility(View.VISIBLE);
        }

        double taxPerentage = 0;
        // Takes the percentage of the taxList entry whose id equals tax_ID. The loop does not stop
        // at a match, so with duplicate ids the last one wins, and with no match the value stays
        // 0. For example, tax_ID "3" with an entry of id 3 and percentage "18" gives 18.
        if (tax_ID != null && !tax_ID.isEmpty()) {
            int taxID = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(tax_ID));
            for (int cnt = 0; cnt < taxList.size(); cnt++) {
                int id = taxList.get(cnt).getId();
                if (id == taxID) {
                    taxPerentage = CommonFunctions.checkisEmptyDoubleValue(taxList.get(cnt).getPercentage());
                }
            }
        }
        // All four start at 0, so a variant with no PriceStock, or one that throws while being
        // read, shows blank price fields and blank stock.
        double costPrice = 0, sp = 0, mrp = 0, quty = 0;
        try {
            // Only the first PriceStock of the variant is shown here and edited in
            // updateVariantMethod.
            if (productVariants.getPriceStocks().size() > 0) {
                PriceStock detailedPrice = productVariants.getPriceStocks().get(0);
                costPrice = CommonFunctions.checkisEmptyDoubleValue("" + detailedPrice.getCost());
                sp = CommonFunctions.checkisEmptyDoubleValue("" + detailedPrice.getSp());
                quty = detailedPrice.getStock_quantity();
                mrp = CommonFunctions.checkisEmptyDoubleValue("" + detailedPrice.getMrp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonFunctions.isLogPrintValue("VALUESCHANGE", position + ", CP: " + costPrice + "__SP: " + sp + "_ mrp: " + mrp + "_QTY: " + quty);
        String sellingPrice = "";
        // A selling price of 0 or less leaves the field empty: sp 0 gives "", while sp 25.5 gives
        // its rounded text. The same text also fills the service price field.
        if (CommonFunctions.checkisEmptyDoubleValue("" + sp) > 0) {
            sellingPrice = "" + CommonFunctions.roundTwoDemimalORInt("" + sp);
        }
        sellingPrice = String.format("%s", sellingPrice);
        String costp = CommonFunctions.roundTwoDemimalORInt("" + costPrice);
        holder.costPrice_editText.setText(String.format("%s", costp.equals("0") ? "" : costp));
        holder.sellingPrice_editText.setText(sellingPrice);
        holder.servicePrice_EditView.setText(sellingPrice);

        String qty = "";
        // A quantity that rounds to "0" shows as a blank value after the stock label.
        if (CommonFunctions.roundTwoDemimalORInt("" + quty).trim().equals("0"))
            qty = "";
        else
            qty = "" + CommonFunctions.roundTwoDemimalORInt("" + quty);

        String mrpStr = CommonFunctions.roundTwoDemimalORInt("" + mrp);
        // An MRP that rounds to "0" shows blank in both the MRP field and the service MRP field.
        mrpStr = String.format("%s", !mrpStr.equals("0") ? "" + CommonFunctions.roundTwoDemimalORInt("" + mrp) : "");
        holder.mrp_editText.setText(mrpStr);
        holder.MRPSERVICE_EditText.setText(mrpStr);
        CommonFunctions.isLogPrintValue("PRICEENTERED", sp + "----" + costPrice + "-------" + taxPerentage + "----TAXAMT: " + CommonFunctions.calculateTaxMethod(context, sp, taxPerentage));
        String varaintName = productVariants.getName();
        holder.variantName_editText.setText(CommonFunctions.checkString(varaintName));

        holder.MRPSERVICE_TextInputLayout.setVisibility(View.VISIBLE);
        // Any change to the MRP text saves the whole row through priceWatcher.
        priceWatcher(holder.mrp_editText, holder, position);
        // This records the row being edited in static fields on the activity. updateVariantMethod
        // reports changes under this adapter's own product index.
        CommonFunctions.editTextWatcher(holder.mrp_editText, value -> {
            BulkEditProductsActivity.variantIndex = position;
            BulkEditProductsActivity.productIndex = pIndex;
        });
        priceWatcher(holder.costPrice_editText, holder, position);
        priceWatcher(holder.servicePrice_EditView, holder, position);
        // The service MRP field saves the row only while it is visible.
        CommonFunctions.editTextWatcher(holder.MRPSERVICE_EditText, value -> {
            if (holder.MRPSERVICE_EditText.getVisibility() == View.VISIBLE) {
                updateVariantMethod(position, holder);
            }
        });

        // The indexes are stored before the scanner starts because its result goes back to the
        // activity with only the request code BARCODE_RESULTCODE, not to this adapter.
        holder.barcode_ImageView.setOnClickListener(v -> {
            BulkEditProductsActivity.variantIndex = position;
            BulkEditProductsActivity.productIndex = pIndex;
            CommonFunctions.isLogPrintValue("barcodeProductIndex", BulkEditProductsActivity.productIndex + "___" + BulkEditProductsActivity.variantIndex);
            activity.startActivityForResult(new Intent(activity, BarcodeScannerActivity.class), ConfigConstants.BARCODE_RESULTCODE);
        });
        // A non-empty barcode is rejected if isbarcodeExistDB returns non-zero for this product
        // id, or if another row of this product already has it, ignoring case. A rejected value
        // gets an error and is not saved. Because updateVariantMethod skips the barcode while that
        // error is set, later edits to other fields do not save it either.
        priceWatcher(holder.barcode_EditView, value -> {
            if (!value.isEmpty()) {
                int isExist = billingDBHandler.isbarcodeExistDB(pID, value);
                try {
                    for (int cnt = 0; cnt < variantsList.size(); cnt++) {
                        // A null barcode in another row is compared as an empty one.
                        String barcode = CommonFunctions.checkString(variantsList.get(cnt).getBarcode());
                        if (position != cnt) {
                            if (!barcode.isEmpty() && CommonFunctions.checkString(barcode).equalsIgnoreCase(CommonFunctions.checkString(value))) {
                                isExist = 1;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isExist != 0) {
                    holder.barcode_EditView.requestFocus();
                    holder.barcode_EditView.setSelection(holder.barcode_EditView.getText().toString().length());
                    holder.barcode_EditView.setError("Barcode Already Exists");
                } else {
                    holder.barcode_EditView.setError(null);
                    updateVariantMethod(position, holder);
                }
            } else {
                // Clearing the barcode removes any error and saves the empty barcode.
                holder.genereateBarcode_TextView.setVisibility(View.VISIBLE);
                holder.barcode_EditView.setError(null);
                updateVariantMethod(position, holder);
            }
        });
        CommonFunctions.editTextWatcher(holder.sellingPrice_editText, value -> updateVariantMethod(position, holder));

        holder.genereateBarcode_LinearLayout.setOnClickListener(v -> {
            try {
                // A new code is generated only when the row has no saved barcode, or when the
                // position is -1 or one past the end. Setting it on the field runs the barcode
                // watcher above, which checks and saves it. Otherwise the saved barcode is kept
                // and only the shared barcodeValue changes.
                if (position == -1 || variantsList.size() == position || CommonFunctions.checkString(variantsList.get(position).getBarcode()).isEmpty()) {
                    barcodeValue = generateBarcodeMethod();
                    holder.barcode_EditView.setText(barcodeValue);
                } else {
                    barcodeValue = CommonFunctions.checkString(variantsList.get(position).getBarcode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        if (productType != 2) {
            holder.stock_TextView.setVisibility(View.VISIBLE);
            holder.stock_TextView.setText(String.format("%s: %s", context.getString(R.string.str_stock), qty));
        } else {
            // For productType 2, the stock line is shown only when the variant's product id is not
            // 0.
            if (productVariants.getProduct_id() != 0) {
                holder.stock_TextView.setVisibility(View.VISIBLE);
                holder.stock_TextView.setText(String.format("%s: %s", context.getString(R.string.str_stock), CommonFunctions.checkisEmptyIntValue(qty)));
            }
        }


        // This must run after the stock block: for productType 3 it hides the stock line that was
        // just made visible.
        checkIsProductTypeService(holder);

        // Show the clear button only while the name field is focused and not empty
        holder.variantName_editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !holder.variantName_editText.getText().toString().isEmpty()) {
                holder.clearVariant_value_ImageView.setVisibility(View.VISIBLE);
            } else {
                holder.clearVariant_value_ImageView.setVisibility(View.GONE);
            }
        });


        holder.clearVariant_value_ImageView.setOnClickListener(v -> {
            // The model name is cleared first. Setting the empty text then fires the name watcher,
            // which saves the row and, on row 0 when productType is not 2, turns the empty name
            // into "Regular".
            productVariants.setName("");
            holder.variantName_editText.setText("");
        });


        // Any edit to the name saves the whole row.
        priceWatcher(holder.variantName_editText, holder, position);

    }

    /**
     * Joins two CommonFunctions.randomNumber() values and keeps at most the first 13 characters;
     * for instance, two 8-character parts give 16 characters, which are cut to 13. If
     * isbarcodeExistDB reports the code as in use for this product id, the method calls itself
     * until it gets an unused code.
     */
    private String generateBarcodeMethod() {
        String barcodeno = CommonFunctions.randomNumber() + CommonFunctions.randomNumber();
        // Only results longer than 12 characters are cut; shorter ones are returned as they are,
        // without padding.
        if (barcodeno.length() > 12) {
            barcodeno = barcodeno.substring(0, 13);
        }
        CommonFunctions.isLogPrintValue("BARCODEGENERATING", "__" + barcodeno);
        if (billingDBHandler.isbarcodeExistDB(pID, "" + barcodeno) == 0) {
            CommonFunctions.isLogPrintValue("BARCODEGENERATING", "APPLIED: " + barcodeno);
            return "" + barcodeno;
        } else {
            // Already in use, try another one
            return generateBarcodeMethod();
        }
    }

    @Override
    public int getItemCount() {
        return variantsList.size();
    }

    public class AddProductVariants extends RecyclerView.ViewHolder {
        public View itemView;
        public EditText variantName_editText, MRPSERVICE_EditText;
        TextView stock_TextView, genereateBarcode_TextView;
        public EditText costPrice_editText, sellingPrice_editText, mrp_editText, servicePrice_EditView;
        TextInputLayout MRPSERVICE_TextInputLayout;
        public EditText barcode_EditView;
        ImageView clearVariant_value_ImageView, barcode_ImageView, genereateBarcode_ImageView;
        LinearLayout allowMRPService_LinearLayout, variant_LinearLayout, servicePrice_LinearLayout,
                priceField_LinearLayout, genereateBarcode_LinearLayout, weightedProductMRP_LinearLayout;
        View weightedProductMRP_View;

        public AddProductVariants(View itemView) {
            super(itemView);
            // Holders are not recycled, so the text watchers added in onBindViewHolder, which
            // capture a fixed position, are not carried over to another row's data through the
            // recycle pool.
            setIsRecyclable(false);
            this.itemView = itemView;
            MRPSERVICE_TextInputLayout = itemView.findViewById(R.id.MRPSERVICE_TextInputLayout_ID);
            MRPSERVICE_EditText = itemView.findViewById(R.id.MRPSERVICE_EditText_ID);
            costPrice_editText = itemView.findViewById(R.id.costPrice_editText_ID);
            sellingPrice_editText = itemView.findViewById(R.id.sellingPrice_editText_ID);
            mrp_editText = itemView.findViewById(R.id.mrp_editText_ID);

            variantName_editText = itemView.findViewById(R.id.variantName_AddPro_EditText_ID);
            stock_TextView = itemView.findViewById(R.id.stock_TextView_ID);
            clearVariant_value_ImageView = itemView.findViewById(R.id.clearVariant_value_ImageView_ID);
            allowMRPService_LinearLayout = itemView.findViewById(R.id.allowMRPService_LinearLayout_ID);
            barcode_ImageView = itemView.findViewById(R.id.barcode_BasicAdd_ImageView_ID);
            barcode_EditView = itemView.findViewById(R.id.barcode_BasicAdd_EditView_ID);
            // setFilters replaces any existing input filters on the barcode field with the single
            // filter from CommonFunctions.
            barcode_EditView.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(barcode_EditView, "")});

            servicePrice_EditView = itemView.findViewById(R.id.servicePrice_BasicAdd_EditView_ID);
            servicePrice_LinearLayout = itemView.findViewById(R.id.servicePrice_BasicAdd_LinearLayout_ID);
            variant_LinearLayout = itemView.findViewById(R.id.variant_LinearLayout_ID);
            priceField_LinearLayout = itemView.findViewById(R.id.priceField_LinearLayout_ID);
            weightedProductMRP_LinearLayout = itemView.findViewById(R.id.weightedProductMRP_LinearLayout_ID);
            weightedProductMRP_View = itemView.findViewById(R.id.weightedProductMRP_View_ID);

            genereateBarcode_TextView = itemView.findViewById(R.id.genereateBarcode_TextView_ID);
            genereateBarcode_LinearLayout = itemView.findViewById(R.id.genereateBarcode_LinearLayout_ID);
            genereateBarcode_ImageView = itemView.findViewById(R.id.genereateBarcode_ImageView_ID);
        }
    }

    /**
     * Copies every field of the row into the variant model, except a barcode that the duplicate
     * check rejected. This runs on any single field change,
     * so all fields are always saved together.
     */
    private void updateVariantMethod(int position, BulkEditVariantAdapter.AddProductVariants holder) {
        String newBarcode = holder.barcode_EditView.getText().toString();
        String newVariantName = holder.variantName_editText.getText().toString();
        double newCostPrice = CommonFunctions.checkisEmptyDoubleValue(holder.costPrice_editText.getText().toString());
        double newSellingPrice = CommonFunctions.checkisEmptyDoubleValue(holder.sellingPrice_editText.getText().toString());
        double newMRP = CommonFunctions.checkisEmptyDoubleValue(holder.mrp_editText.getText().toString());
        String newServicePrice = holder.servicePrice_EditView.getText().toString();
        String newMRPService = holder.MRPSERVICE_EditText.getText().toString();

        // A position at or past the end of the list is ignored, and the model is left unchanged.
        if (variantsList.size() <= position){
            return;
        }

        Variants variant = variantsList.get(position);

        // When productType is not 2, an empty name on the first row is saved as "Regular", while
        // the field itself still shows empty.
        if (productType != 2) {
            if (newVariantName.isEmpty() && position == 0) {
                newVariantName = "Regular";
            }
        }
        variant.setName(newVariantName);
        if (holder.barcode_EditView.getError() == null) {
            variant.setBarcode(newBarcode);
        }

        // A name that matches another row's name, ignoring case, puts an error on the name field,
        // but the name is still saved. A row whose name is null throws inside the try and is
        // skipped.
        for (int cnt = 0; cnt < variantsList.size(); cnt++) {
            try {
                if (cnt != position) {
                    if (variantsList.get(cnt).getName().equalsIgnoreCase(newVariantName)) {
                        holder.variantName_editText.setError(context.getString(R.string.str_duplicateVarName));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Prices are written only when the variant has a PriceStock; otherwise only the name and
        // barcode change.
        if (variant.getPriceStocks().size() > 0) {
            PriceStock detailedPrice = variant.getPriceStocks().get(0);
            // For productType 3, the cost is forced to 0, the selling price comes from the service
            // price field, and the MRP comes from the service MRP field, or from the service price
            // when that field is empty. For example, service "150" with an empty service MRP gives
            // sp 150 and MRP 150.
            if (productType == 3) {
                newCostPrice = 0;
                newSellingPrice = CommonFunctions.checkisEmptyDoubleValue(newServicePrice);
                if (!newMRPService.isEmpty())
                    newMRP = CommonFunctions.checkisEmptyDoubleValue(newMRPService);
                else
                    newMRP = CommonFunctions.checkisEmptyDoubleValue(newServicePrice);
            }
            detailedPrice.setCost(newCostPrice);
            detailedPrice.setSp(newSellingPrice);
            detailedPrice.setMrp(newMRP);
            // The online MRP and online selling price are set to the same values as the MRP and
            // selling price.
            detailedPrice.setOnlineMrp(newMRP);
            detailedPrice.setOnlineSellingPrice(newSellingPrice);

            variant.getPriceStocks().set(0, detailedPrice);
            variantsList.set(position, variant);
        }

        // The updated list is put back on the product, and the listener gets the product together
        // with its outer index.
        productList.setVariants(variantsList);
        dataRefresh.updateData(pIndex, productList);
    }

    /**
     * Passes the final text to the callback after every change. If the callback throws, it is
     * called again with an empty string; if that call throws too, the exception propagates.
     */
    private void priceWatcher(EditText editText, DataResponse dataResponse) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    try {
                        dataResponse.onResponse(editable.toString());
                    } catch (Exception e) {
                        dataResponse.onResponse("");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Saves the whole row after every text change of the given field, using the position fixed at
     * bind time.
     */
    private void priceWatcher(EditText editText, AddProductVariants holder, int position) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                CommonFunctions.isLogPrintValue("afterTextChanged", "---" + editable.toString() + "---");
                updateVariantMethod(position, holder);
            }
        });
    }

    /**
     * productType 3 shows the service price fields and hides the normal price fields and the stock
     * line; any other type shows the normal price fields.
     */
    private void checkIsProductTypeService(AddProductVariants holder) {
        if (productType == 3) {
            holder.servicePrice_LinearLayout.setVisibility(View.VISIBLE);
            holder.priceField_LinearLayout.setVisibility(View.GONE);
            holder.stock_TextView.setVisibility(View.GONE);
        } else {
            holder.priceField_LinearLayout.setVisibility(View.VISIBLE);
            holder.servicePrice_LinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs the list size, product type and position, with a second log line when the product
     * has exactly one variant.
     */
    private void checkAddRemoveBtnHideShow(AddProductVariants holder, int position) {
        CommonFunctions.isLogPrintValue("CHeckWhenAdd", variantsList.size() + " == producType:" + productType + "---" + position);
        if (variantsList.size() == 1) {
            CommonFunctions.isLogPrintValue("CHeckWhenShowAdd", variantsList.size() + " == " + position);
        }
    }

    /**
     * Implemented by the host to receive a product's updated data together with its pIndex.
     */
    public interface DataRefresh {
        public void updateData(int pIndex, ProductList productList);
    }

}
