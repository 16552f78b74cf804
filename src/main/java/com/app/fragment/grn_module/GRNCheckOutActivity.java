/*
 * Shows the checkout summary for one supplier's goods-received entries, or for a purchase order
 * when VIEW_TYPE equals TYPE_SUPPLIER. It reads the stored products from GrnDatabaseHandler and
 * works out the subtotal and tax from them. The user can add a discount, freight, a payment mode
 * and remarks, and setTotalCash recomputes the payable amount after each change. Finish posts the
 * map to the server. A 200 reply stores the invoice URL, then triggers a product-list refresh
 * whose success (onSucess) shows a dialog. Its OK button opens the invoice screen and finishes
 * this activity and those below it with the same affinity.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ApiProductResponse;
import com.app.alertdialog.RemarkDialog;
import com.app.beans.Products;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.fragment.BottomKeyPadFragment;
import com.app.fragment.FragmentProducts;
import com.app.fragment.grn_module.purchase.adapter.PurchaseOrderListAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.GrnDatabaseHandler;
import com.app.room.model.GrnTotalCount;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GRNCheckOutActivity extends BaseActivity implements View.OnClickListener, Callback<ResponseBody>, ApiProductResponse {

    /**
     * Value of VIEW_TYPE that switches the screen to purchase-order mode. Any other value,
     * including the default 0 when the extra is missing, means inventory (GRN) mode.
     */
    public static final int TYPE_SUPPLIER = 3;
    public static final String BUNDLE_VIEW_TYPE = "VIEW_TYPE";
    public static final String BUNDLE_SUPPLIER_ID = "supplierID";

    RelativeLayout layout2R;
    EditText edt_inventory;
    String remarks = "";
    int transactionType;
    String chequeNumber;
    int VIEW_TYPE;

    /**
     * A static overload, separate from the no-argument instance getIntent() that onCreate uses to
     * read these same two extras back.
     */
    public static Intent getIntent(Activity activity, int supplierID, int VIEW_TYPE) {
        Intent intent = new Intent(activity, GRNCheckOutActivity.class);
        intent.putExtra(BUNDLE_SUPPLIER_ID, supplierID);
        intent.putExtra(BUNDLE_VIEW_TYPE, VIEW_TYPE);
        return intent;
    }

    ImageView txtRemarksTap, imgDeleteRemarks;
    TextView txtAddRemarks;
    private User user;
    int SUPPLIERID;
    GrnDatabaseHandler grnDatabaseHandler;
    ApiInterface apiInterface;
    private TextView txtFreightCharges, txtDiscount, txtCash, txtFreightBold;
    private ImageView imgDeleteFreightCharges, txtTapFreightCharges, imgDeleteDiscount;
    ImageView txtDiscountTap;
    GrnTotalCount grn;
    JsonArray grnProductJsonArray;
    private LinearLayout layoutDiscount, lin_freight;

    private TextView txtAddDiscount;

    /**
     * temp holds the last discount amount before rounding. temp_freight is the freight amount in
     * currency that setTotalCash adds to the total, and it is 0 when no freight is set.
     */
    private double temp = 0, temp_freight = 0;
    private LinearLayout addLayout = null;
    private String invoiceUrl = "";
    RelativeLayout rel_purchase_invoice;

    AlertDialog sucessDialog = null;

    /**
     * total mirrors the stored selling-price total each time setTotalCash runs. disount_per holds
     * the discount as a currency amount in both setDisount branches, and total_amount is the
     * payable figure sent as final_amount.
     */
    private double total = 0, disount_per = 0, total_amount = 0;

    public boolean isCreatePurchaseOrder() {
        return VIEW_TYPE == TYPE_SUPPLIER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because mappedAllViews hides rows and changes titles based on it.
        VIEW_TYPE = getIntent().getIntExtra(BUNDLE_VIEW_TYPE, 0);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_grn_checkout);
        CommonFunctions.userExperiorMethod(this);
        SUPPLIERID = getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0);

        // The handler is scoped to this supplier's ID, which is 0 when the extra is absent.
        grnDatabaseHandler = new GrnDatabaseHandler(this, SUPPLIERID);
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // grn must be loaded before mappedAllViews, which reads its counts and writes the computed
        // totals back onto it.
        grn = grnDatabaseHandler.getTotalCountSurvey();
        JsonObject jsonObject = grnDatabaseHandler.getAllProductJSONArray();
        imgDeleteRemarks = findViewById(R.id.imgDeleteRemarks);
        imgDeleteRemarks.setOnClickListener(this);
        txtAddRemarks = findViewById(R.id.txtAddRemarks);

        txtRemarksTap = findViewById(R.id.txtRemarksTap);

        // mappedAllViews iterates this "product" array to build the subtotal and tax.
        grnProductJsonArray = jsonObject.getAsJsonArray("product");
        edt_inventory = (EditText) findViewById(R.id.edt_inventory);
        user = SharedPref.getUser(this);
        mappedAllViews();

        // The field stays unfocusable until first touched, so the keyboard does not open on entry.
        // The listener returns false so the touch still reaches normal EditText handling.
        edt_inventory.setFocusable(false);
        edt_inventory.setOnTouchListener((v, event) -> {
            edt_inventory.setFocusableInTouchMode(true);
            return false;
        });

    }

    private void mappedAllViews() {

        txtTapFreightCharges = findViewById(R.id.imgAddTapFreightCharges);
        rel_purchase_invoice = findViewById(R.id.rel_purchase_invoice);

        TextView btn_finish = (TextView) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        btn_finish.setVisibility(View.VISIBLE);

        TextView txt_subtotal_light = findViewById(R.id.txt_subtotal_light);
        imgDeleteFreightCharges = findViewById(R.id.imgDeleteCustomer);
        txtFreightCharges = findViewById(R.id.txtFreight);

        layout2R = findViewById(R.id.layout2R);
        layout2R.setVisibility(View.VISIBLE);
        layout2R.setOnClickListener(this);


        ((TextView) findViewById(R.id.txt_product_count)).setText(String.format("Products: %s", CommonFunctions.roundTwoDemimalORInt(grn.getTotal_count())));
        ((TextView) findViewById(R.id.txt_product_qty)).setText(String.format("Quantity: %s", CommonFunctions.roundTwoDemimalORInt(grn.getTotal_quanity())));
        txt_subtotal_light.setText(String.format("%s (%s)", getResources().getString(R.string.str_sub_total), getResources().getString(R.string.str_exc)));
        ((TextView) findViewById(R.id.txt_discount_light)).setText("Total GST");

        imgDeleteDiscount = (ImageView) findViewById(R.id.imgDeleteDiscount);
        txtDiscountTap = findViewById(R.id.txtDiscountTap);
        tvTitleActionBar = (TextView) findViewById(R.id.tvTitleActionBar);
        tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
        tvTitleActionBar.setText(getResources().getString(R.string.str_finish_grn));
        tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(this));

        ivActionBarRightIcon = (ImageView) findViewById(R.id.ivActionBarRightText);
        findViewById(R.id.ivActionBarSearchIcon).setVisibility(View.GONE);
        ivActionBarRightIcon.setVisibility(View.GONE);

        tvActionBarLeftIcon = (ImageView) findViewById(R.id.tvActionBarLeftText);
        // Clears the stored cash and cheque preferences before leaving, so a later checkout does
        // not pick them up.
        tvActionBarLeftIcon.setOnClickListener(v -> {
            Pref.putString(GRNCheckOutActivity.this, "CASH_Pref", "");
            Pref.putString(GRNCheckOutActivity.this, "Cheque_pref", "");
            GRNCheckOutActivity.this.finish();
        });

        final LinearLayout layout1 = findViewById(R.id.layout1);
        layout1.setOnClickListener(v -> {
            // A shared static flag that tells the common BottomKeyPadFragment which field the
            // entry is for. The discount row sets "DISCOUNT" on the same fragment class.
            ConfigConstants.KEYPAD_CALL = "FREIGHT";
            BottomKeyPadFragment bottomSheetDialogFragment = new BottomKeyPadFragment();
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
            CommonFunctions.hideKeyboard(this, layout1);
        });

        final RelativeLayout layout3 = findViewById(R.id.layout3);
        layout3.setOnClickListener(v -> {
            Intent intent = new Intent(GRNCheckOutActivity.this, GRNPaymentActivity.class);
            // Sends the rounded payable total at click time. The chosen payment comes back in
            // onActivityResult under request code 531.
            intent.putExtra("total", CommonFunctions.roundUp(total_amount));
            startActivityForResult(intent, 531);
            GRNCheckOutActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        TextView txtSubTotal = findViewById(R.id.txtSubTotal);
        TextView txtGrandTotal = findViewById(R.id.txtGrandTotal);


        addLayout = findViewById(R.id.dynamicLayoutParent);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtAddDiscount = findViewById(R.id.txtApplyDiscount);
        txtAddDiscount.setText("Add Cash Discount");

        // The running sum is a double, so each add of cost times quantity keeps the fraction.
        // Cost 10.5 with quantity 3 adds 31.5.
        double totalSellingPrice = 0;
        double actualPrice = 0;
        for (int i = 0; i < grnProductJsonArray.size(); i++) {
            JsonObject jsonObject = grnProductJsonArray.get(i).getAsJsonObject();
            double product_price = jsonObject.get("cost").getAsDouble();
            double quantity = jsonObject.get("quantity").getAsDouble();
            totalSellingPrice += (product_price * quantity);

            // Each line's tax is quantity times its cgst value, doubled. For example, quantity 3
            // with cgst 0.9 adds 5.4. apiRequest later halves the sum back into total_cgst and
            // total_sgst.
            actualPrice += (2 * (jsonObject.get("quantity").getAsDouble() * jsonObject.get("cgst").getAsDouble()));
        }

        // Stored on grn so that setTotalCash, apiRequest and callInvoice all read the same totals.
        grn.setTotal_selling_price(totalSellingPrice);
        grn.setTotal_tax_price(actualPrice);

        // The subtotal shown is selling price minus tax, and the second field shows the tax alone.
        // With selling 31.5 and tax 5.4, these give 26.1 and 5.4.
        txtSubTotal.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(grn.getTotal_selling_price() - grn.getTotal_tax_price()));
        txtGrandTotal.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(grn.getTotal_tax_price()));

        layoutDiscount = findViewById(R.id.layoutDiscount);
        View bottomSheet = findViewById(R.id.bottom_sheet);
        // Collapsed state with a peek height of 0 keeps the sheet fully out of view.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setPeekHeight(0);
        // Runs once the grn totals are set, so the first payable amount equals the selling total,
        // with discount and freight both at 0.
        setTotalCash();
        final RelativeLayout layout2 = findViewById(R.id.layout2);
        layout2.setOnClickListener(v -> {
            ConfigConstants.KEYPAD_CALL = "DISCOUNT";
            BottomKeyPadFragment bottomSheetDialogFragment = new BottomKeyPadFragment();
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        });
        txtCash = findViewById(R.id.txtCash);
        imgDeleteFreightCharges.setOnClickListener(view -> {
            setFreightVisible();
        });
        imgDeleteDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDiscountVisible(false);
            }
        });

        txtTapFreightCharges.setVisibility(View.VISIBLE);
        lin_freight = findViewById(R.id.lin_freight);
        txtFreightBold = findViewById(R.id.txtFreightBold);

        // In purchase-order mode the freight, discount and payment rows are hidden, so those
        // values keep their initial zero and cash defaults.
        if (isCreatePurchaseOrder()) {
            rel_purchase_invoice.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            btn_finish.setText(getString(R.string.str_finish));
            tvTitleActionBar.setText(getResources().getString(R.string.generate_po));
        } else {
            tvTitleActionBar.setText(getString(R.string.txt_add_inventory));
        }


    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            CommonFunctions.closeWaitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonFunctions.isInternetAvailable(this)) {
            if (response.code() == 200) {
                getInvoiveUrl(response);
                CommonAPICalls commonAPICalls = new CommonAPICalls();
                commonAPICalls.callProductList(this, 1, this);
            } else {
                String failuerMessage = response.message();
                CommonFunctions.toastShort(this, failuerMessage);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 531 && resultCode == RESULT_OK) {
            // TRANSACTION 0 is cash, 1 is cheque and anything else is pending. A missing extra
            // counts as 0. The chosen values are kept in GRNPaymentActivity's static fields, which
            // onSucess clears.
            transactionType = data.getIntExtra("TRANSACTION", 0);

            if (data.getIntExtra("TRANSACTION", 0) == 0) {
                txtCash.setText("Cash");
                GRNPaymentActivity.cash = data.getStringExtra("CASH");
            } else if (data.getIntExtra("TRANSACTION", 0) == 1) {
                chequeNumber = data.getStringExtra("CHEQUE_NUMBER");
                txtCash.setText("Cheque");
                GRNPaymentActivity.checkNumber = chequeNumber;
            } else {
                txtCash.setText("Pending");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout2R:
                RemarkDialog remarkDialog = new RemarkDialog(this, remarks);
                break;
            case R.id.imgDeleteRemarks:
                setRemarks("");
                break;
            case R.id.btn_finish:
                // Without internet, tapping finish does nothing.
                if (CommonFunctions.isInternetAvailable(this)) {
                    apiRequest();
                }
                break;
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CommonFunctions.closeWaitDialog();
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
        Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both branches show the tap icon and hide the discount row. Only the false branch also zeroes
     * the discount amount and resets the label, so only that path lowers the discount used by
     * setTotalCash.
     */
    public void setDiscountVisible(boolean isVisible) {
        if (isVisible) {
            txtDiscountTap.setVisibility(View.VISIBLE);
            imgDeleteDiscount.setVisibility(View.GONE);
            layoutDiscount.setVisibility(View.GONE);
        } else {
            txtDiscountTap.setVisibility(View.VISIBLE);
            imgDeleteDiscount.setVisibility(View.GONE);
            txtAddDiscount.setText(getString(R.string.str_apply_discount));
            layoutDiscount.setVisibility(View.GONE);
            disount_per = 0;
        }

        setTotalCash();
    }

    /**
     * An empty string switches back to the "add" state. The argument must not be null, since
     * length() is called on it.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
        if (remarks.length() != 0) {
            imgDeleteRemarks.setVisibility(View.VISIBLE);
            txtRemarksTap.setVisibility(View.GONE);
            txtAddRemarks.setText(getString(R.string.str_EditRemarks));
        } else {
            txtRemarksTap.setVisibility(View.VISIBLE);
            imgDeleteRemarks.setVisibility(View.GONE);
            txtAddRemarks.setText(getString(R.string.str_AddRemarks));
        }
    }

    /**
     * When isTrue, amt is a percentage of total. For total 200 and amt 5, temp_freight becomes 10.
     * Otherwise amt is an absolute amount rounded to two decimals. Either way setTotalCash then
     * adds the freight to the payable total.
     */
    public void setFreight(double amt, boolean isTrue) {
        if (isTrue) {
            txtFreightCharges.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(amt));
            txtTapFreightCharges.setVisibility(View.GONE);
            imgDeleteFreightCharges.setVisibility(View.VISIBLE);
            lin_freight.setVisibility(View.VISIBLE);

            double subTotal = CommonFunctions.roundTwoDecimals(amt);
            // Uses total as last set by setTotalCash, which is the full selling total including
            // tax.
            temp_freight = (total * amt / 100d);
            txtFreightCharges.setText(subTotal + "%=" + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(temp_freight));

        } else {
            double subTotal = CommonFunctions.roundTwoDecimals(amt);
            lin_freight.setVisibility(View.VISIBLE);
            txtTapFreightCharges.setVisibility(View.GONE);
            temp_freight = subTotal;
            imgDeleteFreightCharges.setVisibility(View.VISIBLE);
            txtFreightCharges.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(subTotal));
            txtFreightBold.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(subTotal));
        }
        setTotalCash();
    }

    /**
     * Resets freight to 0 and recomputes the total before hiding the freight row.
     */
    private void setFreightVisible() {
        txtFreightCharges.setText("Enter Freight Charges");
        temp_freight = 0;
        setTotalCash();
        lin_freight.setVisibility(View.GONE);
        txtTapFreightCharges.setVisibility(View.VISIBLE);
        imgDeleteFreightCharges.setVisibility(View.GONE);
    }

    /**
     * Payable = selling total minus discount plus freight. For example, 200 - 20 + 10 = 190. The
     * view falls back to a plain 0 when the result is exactly zero.
     */
    private void setTotalCash() {
        TextView txtTotal = (TextView) findViewById(R.id.txt_Total_Amount);
        this.total = grn.getTotal_selling_price();
        total_amount = grn.getTotal_selling_price() - disount_per + temp_freight;
        txtTotal.setText(getResources().getString(R.string.str_rs) + (total_amount != 0 ? CommonFunctions.roundTwoDemimalORInt(total_amount) : 0));
    }

    public double getTotal() {
        return total;
    }

    /**
     * When isTrue, amt is a percentage. With total 200 and amt 10, temp and disount_per both
     * become 20. Otherwise amt is taken as the discount amount and rounded to two decimals. The
     * total is then recomputed.
     */
    public void setDisount(double amt, boolean isTrue) {
        if (isTrue) {
            txtDiscountTap.setVisibility(View.GONE);
            imgDeleteDiscount.setVisibility(View.VISIBLE);
            layoutDiscount.setVisibility(View.VISIBLE);
            temp = (total * amt / 100d);
            disount_per = CommonFunctions.roundTwoDecimals(temp);
            txtAddDiscount.setText(CommonFunctions.roundTwoDemimalORInt(amt) + "%=" + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(disount_per));
            txtDiscount.setText("-" + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(disount_per));
            CommonFunctions.isLogPrintValue("VALUE", "" + disount_per);
        } else {
            txtDiscountTap.setVisibility(View.GONE);
            imgDeleteDiscount.setVisibility(View.VISIBLE);
            layoutDiscount.setVisibility(View.VISIBLE);
            txtAddDiscount.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(amt));
            temp = amt;
            disount_per = CommonFunctions.roundTwoDecimals(amt);
            txtDiscount.setText("-" + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(amt));
            CommonFunctions.isLogPrintValue("VALUE", "" + temp);
        }

        setTotalCash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonFunctions.closeWaitDialog();
    }


    /**
     * Builds one form map for both modes. The tax is split equally into CGST and SGST as
     * two-decimal strings, so a tax of 5.4 gives "2.70" each, and IGST is fixed at 0. GRN mode
     * adds discount, freight, payment and the product JSON. Purchase-order mode adds the supplier
     * and its own product array. Both modes send the token with a "Token " prefix, and the reply
     * goes to onResponse or onFailure.
     */
    public void apiRequest() {
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("created_by", user.getUser_id());
        map.put("sub_total", total);

        map.put("total_cgst", String.valueOf(String.format("%.2f", grn.getTotal_tax_price() / 2)));
        map.put("total_sgst", String.valueOf(String.format("%.2f", grn.getTotal_tax_price() / 2)));
        map.put("total_igst", 0);
        map.put("store_id", user.getStore_id());
        map.put("remarks", remarks);
        map.put("final_amount", total_amount);
        CommonFunctions.showWaitDialog(this, "");
        if (!isCreatePurchaseOrder()) {
            map.put("discount", String.format("%.2f", disount_per));
            map.put("freight_charges", temp_freight);
            int payment_status;
            // Payment status is 1 only for cheque. Cash and pending both send 0.
            payment_status = transactionType == 1 ? 1 : 0;
            map.put("payment_status", payment_status);
            // Type 2 sends no payment mode. Types 0 and 1 send the mode, and type 1 (cheque) also
            // sends the cheque number.
            if (transactionType != 2) {
                map.put("payment_mode", transactionType);
            }
            if (transactionType == 1) {
                map.put("cheque_number", chequeNumber);
            }
            // The product array is re-read from the database and sent as a JSON string, not as a
            // nested object.
            map.put("product", new Gson().toJson(grnDatabaseHandler.getAllProductJSONArray()));

            Call<ResponseBody> subCall = apiInterface.getProductGRN("Token " + user.getToken(), map);
            subCall.enqueue(this);
        } else {
            map.put("store_supplier_id", SUPPLIERID);
            map.put("products", new Gson().toJson(grnDatabaseHandler.getAllProductPurchaseOrderJSONArray()));
            Call<ResponseBody> subCall = apiInterface.generatePurchaseOrder("Token " + user.getToken(), map);
            subCall.enqueue(this);
        }
        CommonFunctions.isLogPrintValue("Param", "" + map);
    }

    @Override
    public void onSucess(Products products) {
        try {
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            CommonFunctions.closeWaitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message depends on mode: purchase-order creation or stock update.
        CommonFunctions.showDialogMethod(this, "", VIEW_TYPE == TYPE_SUPPLIER ? "Purchase Order Created Successfully." : "Stock Updated", getString(R.string.str_ok), R.drawable.ic_add_first_product_home_icon, false, v -> {
            PurchaseOrderListAdapter.openedFromPurchaseOrder = false;
            GRNPaymentActivity.cash = "";
            GRNPaymentActivity.checkNumber = "";
            callInvoice();
        }, dialog -> {
            sucessDialog = (AlertDialog) dialog;
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sucessDialog != null && sucessDialog.isShowing()) {
            sucessDialog.dismiss();
        }
    }

    /**
     * Purchase-order mode passes the subtotal without tax, the payable amount, the tax and the
     * invoice URL from getInvoiveUrl. GRN mode passes freight, total, discount, the payable amount
     * and the payment label text. finishAffinity then closes this activity and those below it with
     * the same affinity, so back does not return to checkout.
     */
    private void callInvoice() {
        if (isCreatePurchaseOrder()) {
            Intent intent = InvoicePurchaseActivity.getIntent(GRNCheckOutActivity.this, (grn.getTotal_selling_price() - grn.getTotal_tax_price()), total_amount, remarks, SUPPLIERID, grn.getTotal_tax_price(), invoiceUrl);
            startActivity(intent);
        } else {
            Intent intent = InvoiceGrnActivity.getIntent(GRNCheckOutActivity.this, temp_freight, total, disount_per, total_amount, remarks, SUPPLIERID, txtCash.getText().toString());
            startActivity(intent);
        }
        GRNCheckOutActivity.this.finishAffinity();
        GRNCheckOutActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
    public void onFailure() {
        CommonFunctions.closeWaitDialog();
        Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();

    }

    /**
     * The body is read once as a string, since an OkHttp response body can only be consumed once.
     * invoiceUrl is set only when the JSON "code" tag is "200", and a second product refresh then
     * only flags FragmentProducts.isPRODUCTCHAGE. Any exception, such as a null body or bad JSON,
     * is printed and invoiceUrl stays empty.
     */
    public void getInvoiveUrl(Response<ResponseBody> responseBody) {
        try {
            JSONObject jsonObject = null;
            String response = responseBody.body().string();
            CommonFunctions.isLogPrintValue("invoice url : ", response);
            if (!response.equals("")) {
                jsonObject = new JSONObject(response);
                String code = CommonFunctions.isTagExists(jsonObject, "code");
                if (code.equals("200")) {
                    invoiceUrl = CommonFunctions.isTagExists(jsonObject, "url");
                    CommonAPICalls commonAPICalls = new CommonAPICalls();
                    commonAPICalls.callProductList(this, 1, result -> FragmentProducts.isPRODUCTCHAGE = true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns this activity. mappedAllViews uses it when loading the typeface.
     */
    private Activity getContext() {
        return this;
    }
}
