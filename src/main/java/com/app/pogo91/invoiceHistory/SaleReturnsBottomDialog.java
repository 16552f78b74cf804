/*
 * Builds a bottom sheet for returning items from one sale invoice and sends the return to the
 * server. Each row of the invoice lists a sold quantity and takes a return quantity, either typed
 * into a field or, for weight products, picked in a WeightDialog. Each change goes through
 * calculateReturnAmount, which calls the row callback set up in onCreateView. That callback
 * updates the running refund and GST totals and rewrites the product's entry in mainJsonArr
 * through productJson. The delivery-charge checkbox adds to the same refund total. The done button
 * posts these totals and entries, and on success hands the returned url and refund to the
 * LocationResponder.
 */
package com.app.pogo91.invoiceHistory;

import static com.app.util.CommonFunctions.amountRoundOff;
import static com.app.util.CommonFunctions.checkString;
import static com.app.util.CommonFunctions.checkisEmptyDoubleValue;
import static com.app.util.CommonFunctions.checkisEmptyIntValue;
import static com.app.util.CommonFunctions.editTextWatcher;
import static com.app.util.CommonFunctions.hideSoftKeyboard;
import static com.app.util.CommonFunctions.ifWeightType;
import static com.app.util.CommonFunctions.isLogPrintValue;
import static com.app.util.CommonFunctions.roundTwoDemimalORInt;
import static java.lang.Double.parseDouble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.WeightDialog;
import com.app.beans.CompleteProduct;
import com.app.beans.LocationResponder;
import com.app.beans.TaxDataClass;
import com.app.beans.User;
import com.app.common.DataCallbackObj;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.db.table.Products;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaleReturnsBottomDialog extends BottomSheetDialogFragment {

    private final Activity mActivity;
    private final String invoiceID;
    private final ArrayList<CompleteProduct> completeProducts;
    /**
     * Read by the same index as completeProducts in the row callback, so both lists must hold
     * their rows in the same order and have at least as many tax entries as products.
     */
    ArrayList<TaxDataClass> taxClassArray;
    /**
     * The weight dialog last built by openKeyPad, kept so that one still showing can be dismissed
     * before a new one replaces it.
     */
    WeightDialog dialog = null;
    private final LocationResponder callback;
    /**
     * Running refund across all rows, net of each row's discount share and plus delivery charges
     * when the checkbox is ticked; the row callback clamps it at zero.
     */
    private double refundedAmount = 0.00;
    /**
     * GST_VALUE accumulates the returned share of each row's sGST amount and is sent as both
     * cgst_tax and sgst_tax; GSTTotalAMOUNT accumulates the returned share of the tax price and is
     * sent as total_tax. Both are rounded after every change.
     */
    private double GST_VALUE, GSTTotalAMOUNT;
    private final double deliveryCharges;
    private TextView doneBtn;
    private ProgressBar loader;
    /**
     * Stays null until the first row change reaches productJson, so saleReturnAPI can tell that
     * nothing was entered; afterwards it holds at most one entry per product id.
     */
    private JSONArray mainJsonArr = null;
    String c_ID = "";
    /**
     * Shared scratch value that each bound row overwrites from its store product mapping; a row
     * whose mapping fails to parse keeps the previous row's unit.
     */
    private int productUnit = 0;
    /**
     * Row index and return quantity last forwarded to the row callback; a second call with the
     * same pair is not forwarded again, so the totals are not changed twice.
     */
    int oldIndex = -1;
    double oldretQTY = -1;
    /**
     * Result of the last quantity check: false when the quantity exceeded the sold quantity,
     * produced no positive amount, or repeated the last forwarded pair.
     */
    boolean isValid = true;

    public SaleReturnsBottomDialog(Activity mActivity, String invoiceID, final double deliveryCharges, final ArrayList<CompleteProduct> completeProducts, final ArrayList<TaxDataClass> taxClassArray, String customerID, final LocationResponder callback) {
        this.mActivity = mActivity;
        this.completeProducts = completeProducts;
        this.taxClassArray = taxClassArray;
        this.deliveryCharges = deliveryCharges;
        this.callback = callback;
        c_ID = customerID;
        this.invoiceID = invoiceID;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.sale_return_bottom_dialog, container, false);
        final String RUPEE = getResources().getString(R.string.str_rs);


        loader = view.findViewById(R.id.loader_progress_Bar_ID);
        doneBtn = view.findViewById(R.id.done_TextView_ID);
        progressBar(false);

        CheckBox returnDeliveryCharge_CheckBox = view.findViewById(R.id.returnDeliveryCharges_CheckBox_ID);
        // The checkbox stays hidden unless the invoice carries a positive delivery charge.
        returnDeliveryCharge_CheckBox.setVisibility(View.GONE);

        if (deliveryCharges > 0.00) {
            returnDeliveryCharge_CheckBox.setVisibility(View.VISIBLE);
        }

        final RecyclerView recyclerView = view.findViewById(R.id.billItem_RecyclerView_ID);
        final TextView returnAmountTextView = view.findViewById(R.id.returnAmout_TextView_ID);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Row callback. A quantity of zero or less reverses what the row added before, and
        // refundAmount then carries that row's previous total. A positive quantity replaces the
        // row's previous total with the new one. Discount and GST are scaled by the returned share
        // of the sold quantity.
        recyclerView.setAdapter(new BillItemAdapter(completeProducts, (position, NEW_return_QTY, refundAmount) -> {
            try {
                int index = (int) position;
                CompleteProduct saleItem = completeProducts.get(index);
                TaxDataClass taxDataClass = taxClassArray.get(index);

                double newReturnQTY = (double) NEW_return_QTY;
                double ORG_QTY = checkisEmptyDoubleValue(saleItem.getQuantity());
                double GST_QTY = calculateGSTonQTY(newReturnQTY, ORG_QTY, taxDataClass.getsGSTtax());
                double TAX_AMOUNT = calculateGSTonQTY(newReturnQTY, ORG_QTY, taxDataClass.getTaxprice());
                double discount = getdiscountonOneQTY(newReturnQTY, ORG_QTY, parseDouble(saleItem.getDiscount()));
                // Both previous values must be read before productJson replaces this row's entry
                // below. PREV_AMOUNT works because calculateReturnAmount stores the new last
                // amount only after this callback returns. Reading them later would subtract the
                // new values instead of the old ones.
                double PREV_QTY = previousReturnQTY(saleItem);
                double PREV_AMOUNT = checkisEmptyDoubleValue(saleItem.getLastAmount() + "");
                double PREV_GST = calculateGSTonQTY(PREV_QTY, ORG_QTY, taxDataClass.getsGSTtax());
                double PREV_TAX = calculateGSTonQTY(PREV_QTY, ORG_QTY, taxDataClass.getTaxprice());
                double PREV_DISCOUNT = getdiscountonOneQTY(PREV_QTY, ORG_QTY, parseDouble(saleItem.getDiscount()));

                double TOTAL_SP_AMOUNT = checkisEmptyDoubleValue(refundAmount + "");

                isLogPrintValue("REFUNDAMT0", position + "___" + NEW_return_QTY + "___" + refundAmount);
                isLogPrintValue("REFUNDAMT1", saleItem.getLastAmount() + "CanCHange:" + isValid + "__" + newReturnQTY + "___" + TOTAL_SP_AMOUNT + "___" + refundedAmount);

                // Clearing a row: with a previous total of 150 and a previous discount share of
                // 15, a refund of 135 becomes 135 - 150 + 15 = 0, and that row's GST and tax
                // shares are taken back out.
                if (newReturnQTY <= 0) {
                    refundedAmount = refundedAmount - TOTAL_SP_AMOUNT + PREV_DISCOUNT;
                    GST_VALUE -= PREV_GST;
                    GST_VALUE = parseDouble(roundTwoDemimalORInt(GST_VALUE));

                    GSTTotalAMOUNT -= PREV_TAX;
                    GSTTotalAMOUNT = parseDouble(roundTwoDemimalORInt(GSTTotalAMOUNT));
                } else {
                    // Example with 4 sold at 50 each and a discount of 20. Returning 2 gives 0 - 0
                    // + 0 + 100 - 10 = 90. Changing to 3 gives 90 - 100 + 10 + 150 - 15 = 135,
                    // which equals 150 - 15.
                    refundedAmount = refundedAmount - PREV_AMOUNT + PREV_DISCOUNT + TOTAL_SP_AMOUNT - discount;
                    GST_VALUE += GST_QTY - PREV_GST;
                    GST_VALUE = parseDouble(roundTwoDemimalORInt(GST_VALUE));

                    GSTTotalAMOUNT += TAX_AMOUNT - PREV_TAX;
                    GSTTotalAMOUNT = parseDouble(roundTwoDemimalORInt(GSTTotalAMOUNT));
                }
                isLogPrintValue("REFUNDAMT2", TOTAL_SP_AMOUNT + "___" + refundedAmount + ", GST_VALUE: " + GST_VALUE + ", GSTTotalAMOUNT: " + GSTTotalAMOUNT);

                // Cleared rows can push the total below zero because the discount shares are added
                // back, so it is floored here; the GST totals are not floored.
                if (refundedAmount < 0) {
                    refundedAmount = 0.00;
                }

                // The minus sign is shown only when this row carried an amount and the total is
                // still positive; otherwise the plain amount is shown.
                returnAmountTextView.setText(String.format(TOTAL_SP_AMOUNT > 0.00 && refundedAmount > 0.00 ? "-%s%s" : "%s%s", RUPEE, roundTwoDemimalORInt(amountRoundOff(mActivity, refundedAmount))));
                // Called for zero quantities as well, so a cleared row stays in the payload with
                // return_qty 0 rather than being removed.
                productJson(saleItem, newReturnQTY, GST_QTY);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        //Delivery Charges CHECKBOX validation
        returnDeliveryCharge_CheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Adds the charge on tick and removes it on untick. This total is not floored at zero,
            // unlike the row callback.
            if (isChecked) {
                refundedAmount += deliveryCharges;
            } else {
                refundedAmount -= deliveryCharges;
            }
            if (refundedAmount > 0.00) {
                returnAmountTextView.setText(String.format("-%s%s", RUPEE, roundTwoDemimalORInt(amountRoundOff(mActivity, refundedAmount))));
            } else {
                returnAmountTextView.setText(String.format("%s%s", RUPEE, roundTwoDemimalORInt(amountRoundOff(mActivity, refundedAmount))));
            }

        });

        view.findViewById(R.id.closeSheet_ID).setOnClickListener(view1 -> {
            dismiss();
        });

//        REFUND_BUTTON_CLICK
        doneBtn.setOnClickListener(view12 -> {
            // Sends whatever totals and entries have built up so far; the button is hidden while a
            // request runs.
            saleReturnAPI();
        });
        return view;
    }

    /**
     * Swaps the done button and the loader so that the button can't be tapped again until a
     * request finishes.
     */
    private void progressBar(boolean show) {
        if (show) {
            loader.setVisibility(View.VISIBLE);
            doneBtn.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
            doneBtn.setVisibility(View.VISIBLE);
        }
    }

    private void saleReturnAPI() {
        // No request is built or sent without a connection.
        if (!CommonFunctions.isInternetAvailable(mActivity)) {
            return;
        }

        // Null here means no row change has reached productJson yet.
        if (mainJsonArr == null) {
            Toast.makeText(mActivity, "You have not change anything", Toast.LENGTH_SHORT).show();
            return;
        }

        User userObject = SharedPref.getUser(mActivity);

        HashMap<String, Object> orderDetails = new HashMap<>();
        orderDetails.put("product", mainJsonArr);

        orderDetails.put("invoice_id", invoiceID);
        // The refund is rounded by the app's round-off rule and then formatted to two decimals or
        // an integer, and sent as a string.
        orderDetails.put("refund_amount", roundTwoDemimalORInt(amountRoundOff(mActivity, refundedAmount)));
        orderDetails.put("store_user", userObject.getUser_id());

        // CGST and SGST are both sent as the accumulated sGST share, and IGST as the string zero.
        orderDetails.put("cgst_tax", parseDouble(roundTwoDemimalORInt(GST_VALUE)));
        orderDetails.put("sgst_tax", parseDouble(roundTwoDemimalORInt(GST_VALUE)));
        orderDetails.put("igst_tax", "0");
        orderDetails.put("total_tax", parseDouble(roundTwoDemimalORInt(GSTTotalAMOUNT)));

        String authorization = "Token " + userObject.getToken();

        // finally, execute the request
        progressBar(true);

        APIClient.getClient().create(ApiInterface.class).saleReturnAPI(authorization, orderDetails).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBar(false);
                String message = "";
                try {
                    // A null body or non-JSON text throws here and falls through to the generic
                    // error message.
                    JSONObject jsonRESULTS = new JSONObject(response.body().string());
                    // Only a code of 200 counts as success; the url and the final refund go to the
                    // caller before the sheet closes.
                    if (jsonRESULTS.getInt("code") == 200) {
                        callback.response(jsonRESULTS.getString("url") + "", refundedAmount);
                        dismiss();
                    } else {
                        message = CommonFunctions.checkString(jsonRESULTS.getString("message"));
                    }
                } catch (Exception e) {
                    message = mActivity.getResources().getString(R.string.str_somethingwentwront);
                    e.printStackTrace();
                }

                // A failure message is shown in a dialog whose button also closes the sheet, so
                // the entered quantities are lost.
                if (!message.isEmpty()) {
                    CommonFunctions.showDIalogMethod(mActivity, "", message, R.drawable.check_icon, view -> {
                        dismiss();
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBar(false);
                // A transport failure leaves the sheet open with the done button back, so the user
                // can try again.
                Toast.makeText(mActivity, "Request Failed,\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });

    }

    /**
     * Records one product's current return in mainJsonArr. Any earlier entry with the same
     * invoice_breakup_id is removed and a fresh one is appended, so the array keeps the latest
     * quantity per product. The tax amount given is the row's sGST share for that quantity.
     */
    private void productJson(final CompleteProduct data, double NEW_return_QTY, final double GST_TAX) {
        if (mainJsonArr == null) {
            mainJsonArr = new JSONArray();
        }

        try {
            int product_id = Integer.parseInt(checkisEmptyIntValue(data.getId()));
            double discount_amount = Double.parseDouble(data.getDiscount());
            // Percentage of the row's total discount against its selling price, for example a
            // discount of 10 on a selling price of 50 gives 20.
            double discount_percentage = (discount_amount / Double.parseDouble(data.getSelling_price())) * 100;
            double tax_percentage = Double.parseDouble(data.getTax_percentage());


            // An id that parses to zero is not recorded, and the user is asked to try again.
            if (product_id == 0) {
                Toast.makeText(mActivity, "Product has some issue, Try Again", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the first match is removed, which is enough because this method never leaves
            // two entries with one id.
            for (int i = 0; i < mainJsonArr.length(); i++) {
                if (product_id == mainJsonArr.getJSONObject(i).getInt("invoice_breakup_id")) {
                    mainJsonArr.remove(i);
                    break;
                }
            }

            JSONObject mainObj1 = new JSONObject();
            mainObj1.put("invoice_breakup_id", product_id);
            mainObj1.put("return_qty", NEW_return_QTY);
            mainObj1.put("tax_percent", tax_percentage);
            mainObj1.put("tax_amount", parseDouble(roundTwoDemimalORInt(GST_TAX)));
            mainObj1.put("discount_percent", discount_percentage);
            mainObj1.put("discount_amount", discount_amount);

            mainJsonArr.put(mainObj1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonFunctions.isLogPrintValue("*******************************JSON", "START*******************************");
        CommonFunctions.isLogPrintValue("product", mainJsonArr + "");
        CommonFunctions.isLogPrintValue("*******************************JSON", "End*******************************");
    }

    // Return quantity last recorded in the payload for this row, or 0 when there is none.
    private double previousReturnQTY(final CompleteProduct data) {
        if (mainJsonArr == null) {
            return 0.00;
        }
        try {
            int product_id = Integer.parseInt(checkisEmptyIntValue(data.getId()));
            // Matches on the same invoice_breakup_id that productJson writes; any parse or JSON
            // error is treated as no previous return.
            for (int i = 0; i < mainJsonArr.length(); i++) {
                JSONObject entry = mainJsonArr.getJSONObject(i);
                if (product_id == entry.getInt("invoice_breakup_id")) {
                    return entry.getDouble("return_qty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.00;
    }

    // Share of an amount proportional to the returned quantity
    private double calculateGSTonQTY(final double NEW_return_QTY, final double OLD_return_QTY, double percent) {
        // The returned share of an amount, for example an sGST of 9 on 4 sold with 1 returned
        // gives 2.25.
        return (NEW_return_QTY / OLD_return_QTY) * percent;
    }

    /**
     * The multiply and divide by 100 cancel, so this is the discount times the returned fraction,
     * for example 20 with 1 of 4 returned gives 5.
     */
    private double getdiscountonOneQTY(final double NEW_return_QTY, final double OLD_return_QTY, double discAmount) {
        return discAmount * (((NEW_return_QTY / (OLD_return_QTY + 0.00)) * 100) / 100);
    }


    /**
     * Adapter for the invoice rows; each quantity edit is checked in calculateReturnAmount, and
     * valid ones go on to the dialog's row callback.
     */
    class BillItemAdapter extends RecyclerView.Adapter<BillItemAdapter.MyViewHolder> {
        private final ArrayList<CompleteProduct> completeProductArrayList;
        private final DataCallbackObj callback;
        private Context context;

        public BillItemAdapter(ArrayList<CompleteProduct> completeProductArrayList, DataCallbackObj callback) {
            this.completeProductArrayList = completeProductArrayList;
            this.callback = callback;
        }

        @Override
        public BillItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            context = parent.getContext();
            // create a new view
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.billproduct_item, parent, false);
            // create ViewHolder
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            CompleteProduct product = completeProductArrayList.get(position);
            // A product named "Products", in any letter case, is drawn as the column header, with
            // labels and no input field.
            if (!product.getProduct_name().equalsIgnoreCase("Products")) {
                holder.returnQTY_EditText.setVisibility(View.VISIBLE);
                holder.returnQTY_TextView.setVisibility(View.GONE);

                double MRP = checkisEmptyDoubleValue(product.getMrp() + "");
                String sellingPrice = roundTwoDemimalORInt(product.getSelling_price()), quantity;

                int productType = product.getproduct_type();
                try {
                    // The unit is parsed into the shared productUnit field; if parsing fails the
                    // value left by an earlier row is used.
                    JSONObject storeProduct = new JSONObject(product.getStore_product_mapping());
                    productUnit = storeProduct.getInt("unit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isLogPrintValue("productType", "__" + productType);
                quantity = roundTwoDemimalORInt(checkisEmptyDoubleValue(product.getQuantity()));

                String enterQTY = roundTwoDemimalORInt(checkisEmptyDoubleValue(product.getReturnQty()));
                // A stored return of zero is shown as an empty field rather than 0.
                enterQTY = enterQTY.equals("0") ? "" : enterQTY;

                holder.returnQTY_EditText.setText(enterQTY);
                // Binding runs the same check and callback as an edit for the stored quantity, so
                // a rebound row with a positive stored return is forwarded unless it repeats the
                // last forwarded index and quantity.
                isValid = returnQTYCHange(holder, position, enterQTY);
                holder.products_qty_TextView.setText(quantity);

                // The size is appended to the name unless it is "Regular".
                String proNAME = product.getSize().equalsIgnoreCase("Regular") ? product.getProduct_name().trim() :
                        String.format("%s, %s", product.getProduct_name().trim(), product.getSize());

                holder.products_Name_TextView.setText(proNAME);
                holder.returnQTY_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Product type 2 is sold by weight. Its field isn't focusable and opens the weight
                // dialog on click, and its name, quantity and price come from ifWeightType.
                if (productType == 2) {
                    holder.returnQTY_EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    // The sold quantity is passed in thousandths, so 1.5 becomes 1500.
                    HashMap<String, String> weightMap = ifWeightType(checkisEmptyDoubleValue(quantity) * 1000, MRP, checkisEmptyDoubleValue(sellingPrice), productUnit);
                    String variantQuantity = weightMap.get("variantName_weight");
                    double sellingPriceW = checkisEmptyDoubleValue(weightMap.get("sp_weight"));

                    holder.products_Name_TextView.setText(String.format("%s, %s", product.getProduct_name().trim(), variantQuantity));
                    holder.products_qty_TextView.setText(weightMap.get("buttonQTY"));
                    holder.returnQTY_EditText.setFocusable(false);
                    holder.returnQTY_EditText.setClickable(true);
                    // The stored return is shown in thousandths as well, matching what the weight
                    // dialog returns.
                    holder.returnQTY_EditText.setText(roundTwoDemimalORInt(checkisEmptyDoubleValue(enterQTY) * 1000));

                    // Copied into a local because the shared field changes as other rows bind
                    // before this click happens.
                    final int rowUnit = productUnit;
                    holder.returnQTY_EditText.setOnClickListener(view -> {
                        openKeyPad(holder, product.getProduct_name(), position, rowUnit, checkisEmptyDoubleValue(quantity), sellingPriceW);
                    });
                } else {
                    // Other types recheck on every text change through the watcher.
                    editTextWatcher(holder.returnQTY_EditText, text -> isValid = returnQTYCHange(holder, position, text));
                }
            } else {

                holder.returnQTY_EditText.setVisibility(View.GONE);
                holder.returnQTY_TextView.setVisibility(View.VISIBLE);

                holder.products_Name_TextView.setText(context.getString(R.string.txt_products));
                holder.products_qty_TextView.setText(context.getString(R.string.str_soldqty));
                holder.returnQTY_TextView.setText(context.getString(R.string.str_EnterReturnQTY));
                holder.products_Name_TextView.setTypeface(null, Typeface.BOLD);
                holder.products_qty_TextView.setTypeface(null, Typeface.BOLD);
                holder.returnQTY_TextView.setTypeface(null, Typeface.BOLD);
            }
        }

        // Return the size of your product array
        @Override
        public int getItemCount() {
            return completeProductArrayList.size();
        }

        /**
         * Converts the entered text to a number and checks it against this row's sold quantity and
         * selling price.
         */
        private boolean returnQTYCHange(MyViewHolder holder, final int position, String returnQTY) {
            isLogPrintValue("returnQTYCHange344", position + "____" + returnQTY);
            CompleteProduct product = completeProductArrayList.get(position);
            final double SP = checkisEmptyDoubleValue(product.getSelling_price());
            return calculateReturnAmount(holder,
                    checkisEmptyDoubleValue(product.getQuantity()),
                    position,
                    checkisEmptyDoubleValue(returnQTY),
                    SP);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView products_Name_TextView, products_qty_TextView, returnQTY_TextView;
            private final TextView errorTextView;
            EditText returnQTY_EditText;

            /**
             * The item layout is shared with other invoice screens, so the payment, product list
             * and tax sections are hidden and only the sale-return section is shown.
             */
            MyViewHolder(View view) {
                super(view);
                view.findViewById(R.id.invoicePaymentType_LinearLayout_ID).setVisibility(View.GONE);
                view.findViewById(R.id.productList_LinearLayout_ID).setVisibility(View.GONE);
                view.findViewById(R.id.taxType_LinearLayout_ID).setVisibility(View.GONE);
                view.findViewById(R.id.saleReturnList_LinearLayout_ID).setVisibility(View.VISIBLE);

                products_Name_TextView = view.findViewById(R.id.product_Name_TextView_ID);
                products_qty_TextView = view.findViewById(R.id.qty_TextView_ID);
                returnQTY_TextView = view.findViewById(R.id.returnQTY_TextView_ID);
                returnQTY_EditText = view.findViewById(R.id.returnQTY_EditText_ID);
                errorTextView = view.findViewById(R.id.errorTextView_ID);
                errorTextView.setVisibility(View.GONE);
            }
        }

        /**
         * Checks one row's return quantity against ORG_QTY. A quantity within range is priced at
         * quantity times SP, or at the row's last amount when it is zero or less, so the callback
         * can reverse it. A quantity over the sold amount loses its last typed character and shows
         * an error. The row's last amount is updated after the callback.
         */
        private boolean calculateReturnAmount(MyViewHolder holder, final double ORG_QTY, final int index, final double oldretQTY, final double SP) {
            if (ORG_QTY >= oldretQTY) {
                isLogPrintValue("calculateReturnAmount", "Position: " + index + ", enterQTY: " + oldretQTY + ", SP: " + SP);
                double finalVALUE;
                // For a cleared row the amount forwarded is the row's previous total, which the
                // callback subtracts.
                if (oldretQTY <= 0.00) {
                    finalVALUE = checkisEmptyDoubleValue(completeProductArrayList.get(index).getLastAmount() + "");
                } else {
                    finalVALUE = oldretQTY * SP;
                }

                // The same index and quantity arriving twice in a row, for example from a rebind,
                // are not forwarded again.
                isValid = !(SaleReturnsBottomDialog.this.oldIndex == index && SaleReturnsBottomDialog.this.oldretQTY == oldretQTY);

                if (finalVALUE > 0 && isValid) {
                    SaleReturnsBottomDialog.this.oldIndex = index;
                    SaleReturnsBottomDialog.this.oldretQTY = oldretQTY;
                    // The callback must run before setLastAmount below, because it reads the last
                    // amount as the row's previous total.
                    callback.onResponse(index, oldretQTY, finalVALUE);
                    // After a clear has been forwarded, the row's stored total is reset to zero.
                    if (oldretQTY == 0) {
                        finalVALUE = 0.00;
                    }
                } else {
                    isValid = false;
                }
                isLogPrintValue("salesreturnValuesCHANGE1" + isValid, finalVALUE + "___" + "SP: " + SP + "x" + " QTY: " + oldretQTY + " = " + (oldretQTY * SP));

                completeProductArrayList.get(index).setLastAmount(finalVALUE);
                holder.errorTextView.setVisibility(View.GONE);

            } else {
                // The last character is removed, so typing 12 where 5 were sold leaves 1.
                String newString = holder.returnQTY_EditText.getText().toString();
                newString = newString.substring(0, newString.length() - 1);
                holder.returnQTY_EditText.setText(checkString(newString));
                holder.errorTextView.setVisibility(View.VISIBLE);
                holder.errorTextView.setText(getString(R.string.str_YoucantreturnMorethanSoldQTY));
                isValid = false;
            }
            return isValid;
        }


        /**
         * Builds a WeightDialog for a weight row with the sold quantity in thousandths. A choice
         * within range is shown, checked and forwarded as a base-unit quantity priced at the
         * weight selling price. A larger choice shows an error and a toast and changes nothing.
         */
        public void openKeyPad(MyViewHolder holder, String itemName, final int position, int unit, final double quantity, double SP) {
            // Sets a shared flag to WEIGHT before the dialog is built.
            ConfigConstants.KEYPAD_CALL = "WEIGHT";
            Products obj = new Products();
            obj.setProduct_name(itemName);
            obj.setUnit(unit);
            // Any weight dialog still showing is closed first, so only the newest one stays in
            // use.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Sold quantity in thousandths, for example 1.5 becomes 1500, the same scale the
            // dialog reports.
            final double COMBINED_QTY = quantity * 1000;
            dialog = new WeightDialog(mActivity, obj, COMBINED_QTY, 0) {
                @Override
                protected void onClick(double QTY, int unit) {
                    // calculateReturnAmount passes the new amount on, and the dialog callback
                    // replaces this row's previous contribution.
                    isLogPrintValue("ONTYPECLICK" + COMBINED_QTY, QTY + "___" + unit);

                    // Converted back to base units before pricing and the payload, so 750 becomes
                    // 0.75.
                    double enterQTY = QTY / 1000;
                    // The dialog's value and the sold quantity are compared in thousandths before
                    // anything is forwarded.
                    if (QTY <= COMBINED_QTY) {
                        holder.returnQTY_EditText.setText(roundTwoDemimalORInt(QTY));
                        holder.errorTextView.setVisibility(View.GONE);
                        calculateReturnAmount(holder, COMBINED_QTY, position, enterQTY, SP);
                        hideSoftKeyboard(mActivity);
                    } else {
                        String message = mActivity.getString(R.string.str_YoucantreturnMorethanSoldQTY);
                        holder.errorTextView.setVisibility(View.VISIBLE);
                        holder.errorTextView.setText(message);
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onClick(String name) {

                }
            };
        }
    }
}
