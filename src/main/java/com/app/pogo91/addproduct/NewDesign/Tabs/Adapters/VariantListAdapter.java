/*
 * Shows each variant of the product being edited in ProductAddActivity as one editable row, and
 * writes every edit back into that product's variant list. Binding fills a row's fields from the
 * variant and its first PriceStock, then attaches text watchers that call updateVariantMethod.
 * That method reads the row's fields back into the list and the activity's productList. Barcode,
 * SKU and name checks report through static flags on ProductAddActivity (isBarcodeUniq, isSKUUniq,
 * somedataNotProper, isDuplicateVariant, isPriceChange). onCreateViewHolder sets context, the
 * database handler, the currency string and pID, all of which binding and the watchers need.
 * Adding and removing rows reload the list from the activity and then refresh all rows.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductTaxBeans;
import com.app.common.DataCallbackObj;
import com.app.common.DataResponse;
import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Product type 2 hides the add, remove and variant-name controls and names the single variant
 * after the unit. Type 3 hides the service price block, clears stock and saves cost as 0. Any
 * other type gets the full multi-variant layout.
 */
public class VariantListAdapter extends RecyclerView.Adapter<VariantListAdapter.AddProductVariants> {
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    private Context context;
    private final ProductAddActivity productAddActivity;
    /**
     * The product is read once in the constructor, so productType and the tax id lookup use the
     * values from that moment.
     */
    private final Products productLists;
    /**
     * Replaced by a fresh read of the activity's variants in addItem and removeItem before the
     * list is changed.
     */
    private List<Variants> variantsList;
    private final DataRefresh dataRefresh;
    private final List<ProductTaxBeans> taxList;
    private final int productType;
    /**
     * Product id passed to the database barcode and SKU checks; refreshed each time a holder is
     * created.
     */
    private int pID;
    private String rs;
    private BillingDatabaseHandler billingDBHandler;
    /**
     * Shared by every row: binding overwrites it, and the generate-barcode click writes the value
     * it renders.
     */
    String barcodeValue = "";
    DataCallbackObj barcodeBitmapCallback;

    /**
     * Takes the product and its variants from the activity's productList; the callback later
     * receives the barcode bitmap with the row position.
     */
    public VariantListAdapter(final ProductAddActivity productAddActivity, final DataRefresh dataRefresh, final DataCallbackObj dataCallbackObj) {
        this.productAddActivity = productAddActivity;
        this.productLists = productAddActivity.productList.getProducts();
        this.variantsList = productAddActivity.productList.getVariants();
        this.dataRefresh = dataRefresh;
        productType = productLists.getProduct_type();
        taxList = ConfigConstants.taxList;

        this.barcodeBitmapCallback = dataCallbackObj;
    }

    @Override
    public AddProductVariants onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context, database handler, currency string and pID are set here because binding and the
        // watchers need them. Holders are not recyclable, so this runs for many rows, not just a
        // few.
        context = parent.getContext();
        billingDBHandler = new BillingDatabaseHandler(context);
        rs = context.getString(R.string.str_rs);
        this.pID = productLists.getID();
        View view = LayoutInflater.from(context).inflate(R.layout.product_variants_item, parent, false);
        return new AddProductVariants(view);
    }

    /**
     * clickBarcode receives the position of the row whose barcode icon was tapped.
     */
    public interface DataRefresh {
        void updateVariant(List<Variants> variants);

        void clickBarcode(int position);
    }

    /**
     * The fields are filled before the watchers are attached, so the initial setText calls do not
     * write back. The setText calls after the watchers (stock at 277/281,
     * checkIsProductTypeService, barcode generation) do trigger updateVariantMethod.
     */
    @Override
    public void onBindViewHolder(AddProductVariants holder, int position) {
        checkAddRemoveBtnHideShow(holder, position);
        barcodeValue ="";
        Variants variantLists = variantsList.get(position);
        barcodeValue = CommonFunctions.checkString(variantLists.getBarcode());
        // An empty barcode shows the generate label and hides the barcode image; a stored one
        // shows the view label instead.
        if (barcodeValue.isEmpty()) {
            holder.genereateBarcode_TextView.setText(context.getString(R.string.str_GenerateBarcode));
            holder.genereateBarcode_ImageView.setVisibility(View.GONE);
        }else{
            holder.genereateBarcode_ImageView.setVisibility(View.VISIBLE);
            holder.genereateBarcode_TextView.setText(context.getString(R.string.str_ViewBarcode));
        }

        holder.barcode_EditView.setText( String.format("%s", CommonFunctions.checkString(""+barcodeValue)));

        // For unit 1 the variant name becomes "KG" and for unit 2 "LTR". Any other unit gives an
        // empty name, which is then shown in the hidden name field.
        if (productType == 2) {
            holder.addVariant_btn.setVisibility(View.GONE);
            holder.variant_LinearLayout.setVisibility(View.GONE);

            final int unit_type = productLists.getUnit();
            String unitvalue = "";
            switch (unit_type) {
                case 1:
                    unitvalue = "KG";
                    break;
                case 2:
                    unitvalue = "LTR";
                    break;
            }

            String price;
            if (unit_type == 0) {
                price = String.format("%s", context.getString(R.string.str_OpeningStock));
            } else {
                price = String.format("%s of %s", context.getString(R.string.str_OpeningStock), unitvalue);
            }
            variantLists.setName(unitvalue);
        } else {
            holder.variant_LinearLayout.setVisibility(View.VISIBLE);
        }
        String variantSKU = variantLists.getSkucode();
        double taxPercent = 0;
        // The tax rate comes from the product's tax id matched against ConfigConstants.taxList. If
        // several entries match, the last one wins; with no match or no id the rate stays 0. For
        // example, tax id "3" matching an entry with id 3 and percentage "18" gives 18.
        if (productLists.getTax_id() != null && !productLists.getTax_id().isEmpty()) {
            final int taxID = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(productLists.getTax_id()));
            for (int i = 0; i < taxList.size(); i++) {
                if (taxList.get(i).getId() == taxID) {
                    taxPercent = CommonFunctions.checkisEmptyDoubleValue(taxList.get(i).getPercentage());
                }
            }
        }

        double costPriceDB=0, sellPriceDB=0, mrpDB = 0, openingStockDB = 0;
        // Only the first PriceStock is shown. If the list is empty or missing, the exception is
        // logged and all four values stay 0.
        try {
            PriceStock priceStock = variantLists.getPriceStocks().get(0);
            costPriceDB = CommonFunctions.checkisEmptyDoubleValue(""+priceStock.getCost());
            sellPriceDB = CommonFunctions.checkisEmptyDoubleValue(""+priceStock.getSp());
            openingStockDB = priceStock.getStock_quantity();
            mrpDB = CommonFunctions.checkisEmptyDoubleValue(""+priceStock.getMrp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonFunctions.isLogPrintValue("VALUESCHANGE",position+", CP: "+costPriceDB+"__SP: "+sellPriceDB+"_ mrp: "+mrpDB+"_QTY: "+openingStockDB);

        // A selling price of zero or less is shown as an empty field rather than "0", so the hint
        // stays visible; cost, stock and MRP below do the same when they round to "0".
        final String displayPrice = String.format("%s", (CommonFunctions.checkisEmptyDoubleValue(""+sellPriceDB) <= 0) ? "" : CommonFunctions.roundTwoDemimalORInt(""+sellPriceDB));
        String displayCostPrice = CommonFunctions.roundTwoDemimalORInt(""+costPriceDB);

        holder.costPrice_editText.setText(String.format("%s", displayCostPrice.equals("0") ? "" : displayCostPrice));
        holder.sellingPrice_editText.setText(displayPrice);
        String openingStock_value;
        if (CommonFunctions.roundTwoDemimalORInt(""+openingStockDB).trim().equals("0")) {
            openingStock_value = "";
        } else {
            openingStock_value = CommonFunctions.roundTwoDemimalORInt(""+openingStockDB);
        }

        holder.openingStock_EditText.setText(openingStock_value);

        final String mrp_value = String.format("%s", CommonFunctions.roundTwoDemimalORInt(""+mrpDB).equals("0") ? "" : CommonFunctions.roundTwoDemimalORInt(""+mrpDB));
        holder.mrp_editText.setText(mrp_value);

        holder.skucode_EditView.setText(CommonFunctions.checkString(variantSKU+""));

        // The tax label is computed from the stored selling price and the rate; it is later
        // recomputed live by the selling-price watcher.
        final double calTaxAmount = CommonFunctions.calculateTaxMethod(context,sellPriceDB, taxPercent);
        CommonFunctions.isLogPrintValue("PRICEENTERED",(sellPriceDB+"----"+costPriceDB+"-------"+taxPercent+"----TAXAMT: "+ calTaxAmount));

        holder.taxCalculate_TextView.setText(String.format("Tax: %s%s", rs, calTaxAmount + ""));
        holder.taxCalculate_TextView.setVisibility(View.VISIBLE);

        String variantName = variantLists.getName();

        // Each lambda here keeps the position from this bind. removeItem and addItem rebind all
        // rows so the captured positions match the list again.
        holder.barcode_ImageView.setOnClickListener(v -> dataRefresh.clickBarcode(position));
        holder.variantName_editText.setText(CommonFunctions.checkString(variantName));
        // MRP has two watchers: one stores the row, the other only marks the price as changed.
        priceWatcher(holder.mrp_editText, holder, position);
        CommonFunctions.editTextWatcher(holder.mrp_editText,str_response -> {
            ProductAddActivity.isPriceChange = true;
        });
        priceWatcher(holder.openingStock_EditText, holder, position);
        priceWatcher(holder.costPrice_editText, holder, position);

        // A non-empty barcode counts as taken if the database reports it for this product, or if
        // another row has it, ignoring case. A taken barcode gets an error and focus, and the row
        // is not stored, so the variant keeps its previous barcode. An empty barcode is accepted
        // and stored.
        priceWatcher(holder.barcode_EditView, str_barcode -> {
            if (!str_barcode.isEmpty()){
                boolean variantBoolean;
                int isAlreadyExist = billingDBHandler.isbarcodeExistDB(pID, str_barcode);
                try {
                    // Another variant with no barcode yet is skipped, and the rows after it are
                    // still checked.
                    for (int i=0; i<variantsList.size(); i++) {
                        String variantBarcode = variantsList.get(i).getBarcode();
                        if (position != i && !CommonFunctions.checkString(variantBarcode).isEmpty() && CommonFunctions.checkString(variantBarcode).equalsIgnoreCase(CommonFunctions.checkString(str_barcode))){
                            isAlreadyExist = 1;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // isBarcodeUniq is global, so the last barcode edited in any row decides its
                // value.
                if (isAlreadyExist != 0){
                    variantBoolean = false;
                    ProductAddActivity.isBarcodeUniq = variantBoolean;
                    holder.barcode_EditView.requestFocus();
                    holder.barcode_EditView.setSelection(holder.barcode_EditView.getText().toString().length());
                    holder.barcode_EditView.setError("Barcode Already Exists");
                } else {
                    ProductAddActivity.isBarcodeUniq = true;
                    updateVariantMethod(position, holder);
                }
            }else {
                holder.genereateBarcode_TextView.setVisibility(View.VISIBLE);
                ProductAddActivity.isBarcodeUniq = true;
                updateVariantMethod(position, holder);
            }
        });
        // A non-empty SKU is checked against the other rows first, ignoring case, and only then
        // against the database. A clash with another row sets somedataNotProper to false and
        // leaves isSKUUniq unchanged. Either clash skips storing the row. An empty SKU resets both
        // flags to true and is stored.
        priceWatcher(holder.skucode_EditView, variant_SKUNO -> {
            CommonFunctions.isLogPrintValue("variantSKU", variant_SKUNO);
            boolean variantName_BooleanVal = false;
            if (variant_SKUNO.length() > 0) {
                variantName_BooleanVal = true;
                for (int i = 0; i < variantsList.size(); i++) {
                    final Variants variantList = variantsList.get(i);
                    CommonFunctions.isLogPrintValue("variantSKU", position + "!=" + i + " = " + (position != i));
                    if (position != i && !CommonFunctions.checkString(variantList.getSkucode()).isEmpty() && CommonFunctions.checkString(variantList.getSkucode()).equalsIgnoreCase(variant_SKUNO)) {
                        ProductAddActivity.somedataNotProper = false;
                        holder.skucode_EditView.setError("SKU already used.");

                        variantName_BooleanVal = false;
                        break;
                    }
                }

                if (!variant_SKUNO.isEmpty()) {
                    if (variantName_BooleanVal) {
                        final int isSKUExistDB = billingDBHandler.isSKUExistDB(pID, variant_SKUNO);
                        if (isSKUExistDB != 0) {
                            ProductAddActivity.somedataNotProper = false;
                            ProductAddActivity.isSKUUniq = false;
                            holder.skucode_EditView.setError("SKU already exists.");
                        } else {
                            ProductAddActivity.somedataNotProper = true;
                            ProductAddActivity.isSKUUniq = true;
                            updateVariantMethod(position, holder);
                        }
                    }
                } else {

                    ProductAddActivity.somedataNotProper = true;
                    ProductAddActivity.isSKUUniq = true;
                    updateVariantMethod(position, holder);
                }
            } else {

                ProductAddActivity.somedataNotProper = true;
                ProductAddActivity.isSKUUniq = true;
                updateVariantMethod(position, holder);
            }
        });
        // Each change to the selling price recalculates the tax label from the typed text, using
        // the rate found above, before the row is stored.
        priceWatcher(holder.sellingPrice_editText, holder.taxCalculate_TextView, taxPercent, str_response -> {
            ProductAddActivity.isPriceChange = true;
            updateVariantMethod(position, holder);
        });
        // The generate button reuses this row's stored barcode if it has one. Otherwise it makes a
        // new barcode that is free in the database and puts it in the field, which fires the
        // barcode watcher to check and store it. The rendered bitmap goes to barcodeBitmapCallback
        // tagged with this row's position.
        holder.genereateBarcode_LinearLayout.setOnClickListener(v -> {
            try {
                if (position != -1 && variantsList.size() != position && !CommonFunctions.checkString(variantsList.get(position).getBarcode()).isEmpty()) {
                    barcodeValue = CommonFunctions.checkString(variantsList.get(position).getBarcode());
                } else {
                    barcodeValue = generateBarcodeMethod();
                    holder.barcode_EditView.setText(barcodeValue);
                }
                CommonFunctions.createBarcode(barcodeValue, (bitmap, message, value) -> barcodeBitmapCallback.onResponse(bitmap, message, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // For non-type-2 variants that are saved already (product id not 0) the stock is shown as an
        // integer; for new, non-type-2 variants the MRP switch starts off.
        if (productType != 2) {
            if (variantLists.getProduct_id() == 0) {
                holder.allowMRPService_Switch.setChecked(false);
            } else {
                holder.openingStock_EditText.setText(String.format("%s", CommonFunctions.checkisEmptyIntValue(openingStock_value)));
            }
        } else {
            if (variantLists.getProduct_id() != 0) {
                holder.openingStock_EditText.setText(openingStock_value);
            }
        }
        // Runs after the watchers are attached, so for type 3 the cleared stock field is also
        // written back as stock 0.
        checkIsProductTypeService(holder);

        // The clear icon shows only while the name field has focus and holds text.
        holder.variantName_editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!holder.variantName_editText.getText().toString().isEmpty()) {
                    holder.clearVariant_value_ImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.clearVariant_value_ImageView.setVisibility(View.GONE);
                }
            } else {
                holder.clearVariant_value_ImageView.setVisibility(View.GONE);
            }
        });
        // Clearing the name fires the name watcher added below. For row 0 of a non-type-2 product,
        // updateVariantMethod then stores "Regular" instead of an empty name.
        holder.clearVariant_value_ImageView.setOnClickListener(v -> {
            variantLists.setName("");
            holder.variantName_editText.setText("");
        });
        priceWatcher(holder.variantName_editText, holder, position);
        // With no GST setting saved, the tax label is hidden even though it was filled above.
        String hasGST = Pref.getString(context, ConfigConstants.hasGST_pref);
        if(hasGST.isEmpty()){
            holder.taxCalculate_TextView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins two random numbers and keeps the first 13 characters when the result is longer than
     * 12. For example, a 16-character string is cut to 13 characters, and a 10-character one is
     * kept whole.
     */
    private String generateBarcodeMethod() {
        String str = CommonFunctions.randomNumber() + CommonFunctions.randomNumber();
        if (str.length() > 12) {
            str = str.substring(0, 13);
        }
        CommonFunctions.isLogPrintValue("BARCODEGENERATING", "__" + str);
        // The candidate is checked only against the database for this product, not against
        // barcodes typed into other rows that are not yet saved.
        int isBarcodeIsAvailable = billingDBHandler.isbarcodeExistDB(pID, str + "");
        String barcodeValue = "";
        if (isBarcodeIsAvailable == 0) {
            CommonFunctions.isLogPrintValue("BARCODEGENERATING", "APPLIED: " + str);
            barcodeValue = str + "";
        } else {
            // Barcode already taken, try another one
            barcodeValue = generateBarcodeMethod();
        }
        return barcodeValue;
    }

    /**
     * Called from every watcher. It rebuilds the whole variant from all seven fields of the row,
     * not just the field that changed, so each edit also saves the current text of the others.
     */
    private void updateVariantMethod(final int position, AddProductVariants holder) {

        String barcode_EditView_Value = holder.barcode_EditView.getText().toString();
        String variantName_EditView_Value = holder.variantName_editText.getText().toString();
        String skucode_EditView_Value = holder.skucode_EditView.getText().toString();
        final String costPrice_value = holder.costPrice_editText.getText().toString();
        final String sellingPrice_value = holder.sellingPrice_editText.getText().toString();
        final String mrp_value = holder.mrp_editText.getText().toString();
        final String openingStock_value = holder.openingStock_EditText.getText().toString();

        // Empty or unparsable text is read as a number through checkisEmptyDoubleValue, so an
        // empty field is stored as that helper's default.
        double costPrice = CommonFunctions.checkisEmptyDoubleValue(costPrice_value);
        double price = CommonFunctions.checkisEmptyDoubleValue(sellingPrice_value);
        double mrp = CommonFunctions.checkisEmptyDoubleValue(mrp_value);
        double openingStock = CommonFunctions.checkisEmptyDoubleValue(openingStock_value);

        // A watcher can fire for a position that no longer exists after a removal; returning here
        // avoids an index error.
        if (variantsList.size() <= position) return;

        Variants variants = variantsList.get(position);
        variants.setSkucode(skucode_EditView_Value);

        if (productType != 2) {
            // Only the first row of a product that is not type 2 gets the default name "Regular"
            // when its name is blank. Blank names in other rows stay blank.
            if (variantName_EditView_Value.isEmpty() && position == 0) {
                variantName_EditView_Value = "Regular";
            }
        }
        // The duplicate flag is reset and then set again from every pair of rows, so a duplicate
        // between other rows stays flagged.
        ProductAddActivity.isDuplicateVariant = false;
        variants.setName(variantName_EditView_Value);
        variants.setBarcode(barcode_EditView_Value);

        // Example with names "Red", "red" and "Blue": editing row 0 flags an error on row 0
        // because row 1 differs only in case. The pair loop also sets the flag when the clash is
        // between rows the user is not editing.
        for (int i = 0; i < variantsList.size(); i++) {
            if (position != i) {
                // Names are compared without case. The error is raised once for each other row
                // with the same name.
                // A variant just added has no name yet.
                if (CommonFunctions.checkString(variantsList.get(i).getName()).equalsIgnoreCase(variantName_EditView_Value)) {
                    ProductAddActivity.isDuplicateVariant = true;
                    holder.variantName_editText.setError(context.getString(R.string.str_duplicateVarName));
                }
            }
            for (int j = i + 1; j < variantsList.size(); j++) {
                if (CommonFunctions.checkString(variantsList.get(i).getName()).equalsIgnoreCase(CommonFunctions.checkString(variantsList.get(j).getName()))) {
                    ProductAddActivity.isDuplicateVariant = true;
                }
            }
        }
        CommonFunctions.isLogPrintValue(position+"UPDATEVARIANTVALUES"+variantName_EditView_Value,"CP: "+costPrice+"__SP: "+price+"_ mrp: "+mrp+"_QTY: "+openingStock);

        // Assumes at least one PriceStock; addItem gives new rows exactly one, and this line
        // throws if a variant has none.
        PriceStock priceStock = variants.getPriceStocks().get(0);

        // Services (type 3) always store cost 0, whatever the cost field holds.
        priceStock.setCost(productType == 3 ? 0 : costPrice);
        priceStock.setSp(price);
        priceStock.setMrp(mrp);
        priceStock.setStock_quantity(openingStock);

        variants.getPriceStocks().set(0, priceStock);
        variantsList.set(position, variants);
        // Writes the list back to the activity so its productList matches what the adapter shows.
        productAddActivity.productList.setVariants(variantsList);

    }

    /**
     * Passes the final text to the callback after each change; if the callback throws, it is
     * called again with an empty string.
     */
    private void priceWatcher(EditText editText, DataResponse dataResponse) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s != null) {
                        dataResponse.onResponse(s.toString());
                    }
                } catch (Exception e) {
                    dataResponse.onResponse("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the tax label from the new text before passing the text on. If either step throws,
     * the exception is logged and the callback may not run.
     */
    private void priceWatcher(EditText editText, TextView taxCalculate_TextView, double taxPercent, DataResponse dataResponse) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    taxCalculate_TextView.setText(String.format("Tax: %s%s", rs, CommonFunctions.calculateTaxMethod(context,CommonFunctions.checkisEmptyDoubleValue(s.toString()), taxPercent) + ""));
                    dataResponse.onResponse(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the whole row on every change to the given field.
     */
    private void priceWatcher(EditText editText,AddProductVariants holder, int position) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommonFunctions.isLogPrintValue("afterTextChanged","---"+s.toString()+"---");
                updateVariantMethod(position, holder);
            }
        });
    }

    /**
     * Type 3 hides the service price block and empties the stock field, so services keep no stock.
     */
    private void checkIsProductTypeService(AddProductVariants holder) {
        if (productType == 3) {
            holder.servicePrice_LinearLayout.setVisibility(View.GONE);
            holder.openingStock_EditText.setText("");
        } else {
            holder.servicePrice_LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With one row, the add button shows and remove is hidden. With more rows, add shows only on
     * the last row and remove on every row but the first. For example, with 3 rows, row 0 has
     * neither, row 1 has remove, and row 2 has both. Type 2 hides all of them afterwards.
     */
    private void checkAddRemoveBtnHideShow(AddProductVariants holder, int position) {
        CommonFunctions.isLogPrintValue("CHeckWhenAdd", variantsList.size() + " == producType:" + productType + "---" + position);
        boolean addBtnCompleteHide = false;
        if (variantsList.size() == 1) {
            CommonFunctions.isLogPrintValue("CHeckWhenShowAdd", variantsList.size() + " == " + position);
            addBtnCompleteHide = true;
            holder.addVariant_btn.setVisibility(View.VISIBLE);
        } else {
            if (variantsList.size() - 1 == position) {
                holder.addVariant_btn.setVisibility(View.VISIBLE);
            } else {
                holder.addVariant_btn.setVisibility(View.GONE);
            }
        }

        // addBtnCompleteHide is true only with one row, so it never changes this test beyond the
        // size check.
        if (variantsList.size() > 1 && !addBtnCompleteHide && position > 0) {
            holder.removeVariant_btn.setVisibility(View.VISIBLE);
            holder.removeVariant_linearLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeVariant_btn.setVisibility(View.GONE);
            holder.removeVariant_linearLayout.setVisibility(View.GONE);
        }
        holder.addVariant_btn.setOnClickListener(view1 -> addItem());
        holder.removeVariant_btn.setOnClickListener(v -> removeItem(position));
        if (productType == 2) {
            holder.addVariant_btn.setVisibility(View.GONE);
            holder.removeVariant_btn.setVisibility(View.GONE);
            holder.removeVariant_linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Row 0 never shows a remove button. The removed variant is added to
     * ProductAddActivity.deleteVariantList before it leaves the list. notifyDataSetChanged follows
     * notifyItemRemoved so every row rebinds with its new position.
     */
    private void removeItem(int position) {
        try {
            variantsList = productAddActivity.productList.getVariants();
            final Variants variants = variantsList.get(position);
            ProductAddActivity.deleteVariantList.add(variants);
            variantsList.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each new variant gets one empty PriceStock so that binding and updateVariantMethod can read
     * index 0. The full refresh moves the add button to the new last row.
     */
    private void addItem() {
        try {
            variantsList = productAddActivity.productList.getVariants();
            Variants variants = new Variants();

            List<PriceStock> priceStockList = new ArrayList<>();
            priceStockList.add(new PriceStock());
            variants.setPriceStocks(priceStockList);
            variantsList.add(variants);
            productAddActivity.productList.setVariants(variantsList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the activity's current list rather than the variantsList field.
        return productAddActivity.productList.getVariants().size();
    }

    class AddProductVariants extends RecyclerView.ViewHolder {
        EditText variantName_editText, openingStock_EditText, costPrice_editText, sellingPrice_editText, mrp_editText, skucode_EditView, barcode_EditView;
        TextView taxCalculate_TextView;
        LinearLayout addVariant_btn;
        ImageView clearVariant_value_ImageView, barcode_ImageView;
        LinearLayout servicePrice_LinearLayout;
        LinearLayout variant_LinearLayout;
        Switch allowMRPService_Switch;
        LinearLayout allowMRPService_LinearLayout;
        LinearLayout removeVariant_btn, removeVariant_linearLayout;

        LinearLayout weightedProductMRP_LinearLayout;
        View weightedProductMRP_View;

        TextView genereateBarcode_TextView;
        LinearLayout genereateBarcode_LinearLayout;
        ImageView genereateBarcode_ImageView;

        AddProductVariants(View itemView) {
            super(itemView);
            // Rows are not recycled, so each keeps its own watchers instead of sharing one view
            // whose listeners pile up across positions.
            setIsRecyclable(false);
            openingStock_EditText = itemView.findViewById(R.id.openingStock_AddPro_EditText_ID);
            costPrice_editText = itemView.findViewById(R.id.costPrice_editText_ID);
            sellingPrice_editText = itemView.findViewById(R.id.sellingPrice_editText_ID);
            mrp_editText = itemView.findViewById(R.id.mrp_editText_ID);
            variantName_editText = itemView.findViewById(R.id.variantName_AddPro_EditText_ID);
            taxCalculate_TextView = itemView.findViewById(R.id.taxCalculate_TextView_ID);
            allowMRPService_Switch = itemView.findViewById(R.id.allowMRPService_Switch_Other_ID);
            addVariant_btn = itemView.findViewById(R.id.add_Variant_LinearLayout_ID);
            removeVariant_btn = itemView.findViewById(R.id.remove_Variant_LinearLayout_ID);
            removeVariant_linearLayout = itemView.findViewById(R.id.remove_Variant_outerLinearLayout_ID);
            clearVariant_value_ImageView = itemView.findViewById(R.id.clearVariant_value_ImageView_ID);

            allowMRPService_LinearLayout = itemView.findViewById(R.id.allowMRPService_LinearLayout_ID);

            barcode_EditView = itemView.findViewById(R.id.barcode_BasicAdd_EditView_ID);
            // setFilters replaces any filters set in the layout, such as a length limit, with only
            // the special-character filter.
            barcode_EditView.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(barcode_EditView,"")});

            skucode_EditView = itemView.findViewById(R.id.skucode_BasicAdd_EditView_ID);
            // The SKU is made upper case as it is typed, before the special-character filter runs;
            // the duplicate checks also ignore case.
            skucode_EditView.setFilters(new InputFilter[]{new InputFilter.AllCaps(), CommonFunctions.restrictSpacialChartFilter(skucode_EditView,"")});

            servicePrice_LinearLayout = itemView.findViewById(R.id.servicePrice_BasicAdd_LinearLayout_ID);
            variant_LinearLayout = itemView.findViewById(R.id.variant_LinearLayout_ID);

            weightedProductMRP_LinearLayout = itemView.findViewById(R.id.weightedProductMRP_LinearLayout_ID);
            weightedProductMRP_View = itemView.findViewById(R.id.weightedProductMRP_View_ID);
            barcode_ImageView = itemView.findViewById(R.id.barcode_BasicAdd_ImageView_ID);
            genereateBarcode_TextView = itemView.findViewById(R.id.genereateBarcode_TextView_ID);
            genereateBarcode_LinearLayout = itemView.findViewById(R.id.genereateBarcode_LinearLayout_ID);
            genereateBarcode_ImageView = itemView.findViewById(R.id.genereateBarcode_ImageView_ID);
        }
    }
}
