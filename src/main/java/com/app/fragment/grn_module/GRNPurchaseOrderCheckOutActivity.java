/*
 * Shows the checkout screen for a goods receipt against one supplier and purchase order, and
 * submits it to the server. On creation it loads the supplier's saved products and totals from the
 * local GRN database, sums the cost and tax, and fills the screen. Freight, discount, payment
 * mode, invoice details and remarks are collected through a keypad sheet, child activities and a
 * dialog, and each change recomputes the payable amount in setTotalCash. Finish sends the totals
 * and product JSON to the server. On success the product list is refreshed, a stock dialog is
 * shown, and the matching invoice screen opens as a new task root.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ApiProductResponse;
import com.app.alertdialog.RemarkDialog;
import com.app.beans.Products;
import com.app.beans.User;
import com.app.fragment.BottomKeyPadFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.GrnDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.room.model.GrnTotalCount;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GRNPurchaseOrderCheckOutActivity extends BaseActivity implements View.OnClickListener, Callback<ResponseBody>, ApiProductResponse {
    /**
     * Intent extra keys read back in onCreate; the purchase order id is not among them and travels
     * through the static field instead.
     */
    public static final String BUNDLE_SUPPLIER_ID = "supplierID";
    public static final String BUNDLE_VIEW_TYPE = "VIEW_TYPE";
    /**
     * View types passed in through BUNDLE_VIEW_TYPE; the shown code only compares VIEW_TYPE with
     * TYPE_SUPPLIER, in isCreatePurchaseOrder.
     */
    public static final int TYPE_SUPPLIER_GRN = 1;
    public static final int TYPE_GRN = 2;
    public static final int TYPE_SUPPLIER = 3;
    /**
     * All three start empty and are tested with length(); an empty invoiceNo stops the finish
     * button from submitting.
     */
    String remarks = "";
    String invoiceNo = "";
    String invoiceDate = "";
    /**
     * Last discount in currency after any percentage is converted; it is only written and logged
     * here.
     */
    private double temp = 0;
    /**
     * Freight amount in currency that setTotalCash adds to the payable total; reset to zero when
     * the freight row is deleted.
     */
    private double temp_freight = 0;
    private LinearLayout addLayout = null;
    private final double total_freight = 0;
    private TextView txtSubTotal;
    private TextView txtDiscount;
    private TextView txtAddDiscount;
    private TextView txtGrandTotal;
    private TextView txtInvoiceDetails;
    private TextView txtFreightCharges;
    private TextView btnCreateGRN;
    private TextView txtTotalGST;
    private TextView txt_subtotal_light;
    private TextView txtCash;
    private TextView txtFreightBold;
    private LinearLayout lin_freight;
    private LinearLayout lin_invoiceDatails;
    private LinearLayout layoutDiscount;
    private RelativeLayout layout_discount;
    private LinearLayout rel_freight;
    private RelativeLayout rel_cash;
    private ImageView txtTapFreightCharges;
    ImageView txtDiscountTap;
    TextView txtAddRemarks;
    ImageView txtRemarksTap;
    ImageView imgDeleteRemarks;
    private ImageView imgDeleteFreightCharges;
    private ImageView imgDeleteInvoiceDetails;
    private ImageView imgAddInvoiceDetails;
    private ImageView imgDeleteDiscount;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * disount_per holds the discount in currency, not a percentage; setTotalCash subtracts it, and
     * the request sends it as "discount".
     */
    private double totalDiscount = 0;
    private double discountFreight = 0;
    private double disount_per = 0;
    /**
     * Payable amount (selling price minus discount plus freight), rebuilt by setTotalCash and sent
     * as final_amount.
     */
    private double total_amount = 0;
    int VIEW_TYPE;


    String chequeNumber;
    private User user;
    /**
     * Payment choice returned by the payment screen: 0 by default and for cash, 1 when the cheque
     * branch ran, any other value shows "Pending".
     */
    int transactionType;
    private ApiInterface apiInterface;
    GrnDatabaseHandler grnDatabaseHandler;
    /**
     * Totals for this supplier's GRN; mappedAllViews overwrites its selling and tax prices with
     * values summed from the product array.
     */
    GrnTotalCount grn;
    JsonArray grnProductJsonArray;
    MyApplication myApplication;
    /**
     * Created in apiRequest and dismissed by the response and failure callbacks, so those
     * callbacks depend on apiRequest having run first.
     */
    ProgressDialog progressDialog;
    LinearLayout lin_supplier_details;
    TextView txtSupplierInfo;
    int SUPPLIERID;
    // Kept statically: the purchase order id is not passed through the intent extras.
    private static int purchase_order_id;
    /**
     * Copy of the selling price refreshed by every setTotalCash call; setFreight and setDisount
     * use it as the base for percentages.
     */
    private double total = 0;
    RelativeLayout layout2R;

    /**
     * Puts the supplier id and view type into the intent, but stores the purchase order id in the
     * static field as a side effect, so this must be called before each launch or the previous
     * order id is reused.
     */
    public static Intent getIntent(Activity activity, int purchese_order_ID, int supplierId, int view_type) {
        Intent intent = new Intent(activity, GRNPurchaseOrderCheckOutActivity.class);
        intent.putExtra(BUNDLE_SUPPLIER_ID, supplierId);
        intent.putExtra(BUNDLE_VIEW_TYPE, view_type);
        purchase_order_id = purchese_order_ID;
        return intent;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int code = response.code();
        if (code == 200) {
            new CommonAPICalls().callProductList(GRNPurchaseOrderCheckOutActivity.this, 1, this);
        } else {
            progressDialog.dismiss();
            CommonFunctions.toastShort(myApplication, getString(R.string.str_somethingwentwront));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 531 is the request code used when the payment row opens GRNPaymentActivity.
        if (requestCode == 531 && resultCode == RESULT_OK) {
            // The transaction extra defaults to 0, so a result without it is treated as cash; a
            // cheque number is read only in the value-1 branch.
            transactionType = data.getIntExtra("TRANSACTION", 0);
            if (data.getIntExtra("TRANSACTION", 0) == 0) {
                txtCash.setText("Cash");
            } else if (data.getIntExtra("TRANSACTION", 0) == 1) {
                chequeNumber = data.getStringExtra("CHEQUE_NUMBER");
                txtCash.setText("Cheque");
            } else {
                txtCash.setText("Pending");
            }
        } else if (requestCode == GrnPurchaseCheckoutSupplierInfo.RESULT_SUPPLIER_INFO && resultCode == RESULT_OK) {
            invoiceNo = data.getStringExtra("SUPPLIER_NO");
            invoiceDate = data.getStringExtra("SUPPLIER_DATE");
            imgDeleteInvoiceDetails.setVisibility(View.VISIBLE);
            imgAddInvoiceDetails.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDeleteInvoiceDetails:
                invoiceNo = "";
                invoiceDate = "";
                imgDeleteInvoiceDetails.setVisibility(View.GONE);
                imgAddInvoiceDetails.setVisibility(View.VISIBLE);
                break;
            case R.id.imgDeleteRemarks:
                setRemarks("");
                break;
            case R.id.layout2R:
                new RemarkDialog(GRNPurchaseOrderCheckOutActivity.this, remarks);
                break;
            case R.id.lin_invoiceDatails:
                startActivityForResult(GrnPurchaseCheckoutSupplierInfo.getIntent(this, invoiceNo, invoiceDate), GrnPurchaseCheckoutSupplierInfo.RESULT_SUPPLIER_INFO);
                break;
            case R.id.btn_finish:
                // With no invoice number it warns and then calls onClick on the invoice row
                // directly, opening the invoice screen as if the user had tapped it.
                if (invoiceNo.length() == 0) {
                    CommonFunctions.toastLong(GRNPurchaseOrderCheckOutActivity.this, "Please share Invoice details");
                    onClick(lin_invoiceDatails);
                } else {
                    apiRequest();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VIEW_TYPE = getIntent().getIntExtra(BUNDLE_VIEW_TYPE, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_grn_purchase_checkout);
        SUPPLIERID = getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0);
        // The handler is scoped to this supplier id, so totals and products come only from that
        // supplier's local GRN rows.
        grnDatabaseHandler = new GrnDatabaseHandler(GRNPurchaseOrderCheckOutActivity.this, SUPPLIERID);
        grn = grnDatabaseHandler.getTotalCountSurvey();
        JsonObject jsonProduct = grnDatabaseHandler.getAllProductJSONArray();
        imgDeleteRemarks = findViewById(R.id.imgDeleteRemarks);
        imgDeleteRemarks.setOnClickListener(this);
        txtAddRemarks = findViewById(R.id.txtAddRemarks);
        txtRemarksTap = findViewById(R.id.txtRemarksTap);
        // The products sit under the "product" key of the JSON returned by the handler.
        grnProductJsonArray = jsonProduct.getAsJsonArray("product");
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(GRNPurchaseOrderCheckOutActivity.this);

        // Views are mapped last because mappedAllViews needs grn, grnProductJsonArray and the
        // supplier id set above.
        mappedAllViews();
    }

    public boolean isCreatePurchaseOrder() {
        // True for the TYPE_SUPPLIER flow, which hides freight, discount and payment and opens the
        // purchase invoice after success.
        return VIEW_TYPE == TYPE_SUPPLIER;
    }

    private void mappedAllViews() {
        lin_supplier_details = findViewById(R.id.lin_supplier_details);
        txtSupplierInfo = findViewById(R.id.txt_supplier_info);
        // A supplier id of 0 (the intent default) leaves the supplier details row hidden.
        if (SUPPLIERID != 0) {
            lin_supplier_details.setVisibility(View.VISIBLE);
            GrnSupplier grnSupplier = new SupplierDatabaseHandler(GRNPurchaseOrderCheckOutActivity.this).getSingleSupplier(SUPPLIERID);
            // Joins legal name, address and pin code with ", ", skipping null or empty parts; name
            // L, address A and an empty pin give "L, A".
            String supplierInfo =
                    grnSupplier.getLegal_name() +
                            (grnSupplier.getAddress() == null || grnSupplier.getAddress().length() == 0
                                    ? "" : ", " + grnSupplier.getAddress()) +
                            (grnSupplier.getPin_code() == null || grnSupplier.getPin_code().length() == 0
                                    ? "" : ", " + grnSupplier.getPin_code());
            txtSupplierInfo.setText(supplierInfo);
        }
        txtTapFreightCharges = findViewById(R.id.imgAddTapFreightCharges);
        btnCreateGRN = findViewById(R.id.btn_finish);
        btnCreateGRN.setOnClickListener(this);
        btnCreateGRN.setVisibility(View.VISIBLE);
        txt_subtotal_light = findViewById(R.id.txt_subtotal_light);
        imgDeleteFreightCharges = findViewById(R.id.imgDeleteCustomer);
        txtFreightCharges = findViewById(R.id.txtFreight);
        layout2R = findViewById(R.id.layout2R);
        layout2R.setVisibility(View.VISIBLE);
        layout2R.setOnClickListener(this);

        TextView tvQty = findViewById(R.id.txt_product_count);
        TextView tvtotalQty = findViewById(R.id.txt_product_qty);

        tvQty.setText("Products: " + CommonFunctions.roundTwoDemimalORInt(grn.getTotal_count()));
        tvtotalQty.setText("Quantity: " + CommonFunctions.roundTwoDemimalORInt(grn.getTotal_quanity()));
        txt_subtotal_light.setText(getResources().getString(R.string.str_sub_total) + " " + getResources().getString(R.string.str_inc));
        txtTotalGST = findViewById(R.id.txt_discount_light);
        txtTotalGST.setText("Total GST");

        imgDeleteDiscount = findViewById(R.id.imgDeleteDiscount);
        txtDiscountTap = findViewById(R.id.txtDiscountTap);
        tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
        tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
        tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(GRNPurchaseOrderCheckOutActivity.this));
        ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
        findViewById(R.id.ivActionBarSearchIcon).setVisibility(View.GONE);
        txtInvoiceDetails = findViewById(R.id.txtInvoiceDetails);
        imgDeleteInvoiceDetails = findViewById(R.id.imgDeleteInvoiceDetails);
        imgDeleteInvoiceDetails.setOnClickListener(this);
        imgAddInvoiceDetails = findViewById(R.id.imgAddInvoiceDetails);
        ivActionBarRightIcon.setVisibility(View.GONE);
        tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
        tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_freight = findViewById(R.id.layout1);
        rel_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which value the shared keypad sheet is opened for before showing it; the
                // discount row sets "DISCOUNT" the same way.
                ConfigConstants.KEYPAD_CALL = "FREIGHT";
                BottomKeyPadFragment keyPadSurvey = new BottomKeyPadFragment();
                keyPadSurvey.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
            }
        });

        rel_cash = findViewById(R.id.layout3);
        rel_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent home = new Intent(GRNPurchaseOrderCheckOutActivity.this, GRNPaymentActivity.class);
                // The payment screen gets the rounded payable amount from the last setTotalCash
                // run.
                home.putExtra("total", CommonFunctions.roundUp(total_amount));
                startActivityForResult(home, 531);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        lin_invoiceDatails = findViewById(R.id.lin_invoiceDatails);
        lin_invoiceDatails.setOnClickListener(this);
        txtSubTotal = findViewById(R.id.txtSubTotal);
        txtGrandTotal = findViewById(R.id.txtGrandTotal);
        addLayout = findViewById(R.id.dynamicLayoutParent);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtAddDiscount = findViewById(R.id.txtApplyDiscount);
        long sub_total = 0;
        double margin_amount = 0;
        // Cost times quantity is added to sub_total, and the long cast drops any fraction of the
        // running sum each time; cost 10.5 at quantity 3 adds 31.5 to 0 and leaves 31. Tax adds
        // quantity times twice the cgst value, so cgst 9 at quantity 3 adds 54.
        for (int a = 0; a < grnProductJsonArray.size(); a++) {
            JsonObject jsonObject = grnProductJsonArray.get(a).getAsJsonObject();
            sub_total = (long) (sub_total + (jsonObject.get("cost").getAsDouble() * jsonObject.get("quantity").getAsDouble()));
            margin_amount += jsonObject.get("quantity").getAsDouble() * (2 * jsonObject.get("cgst").getAsDouble());
        }
        // These overwrite the totals loaded from the database, so every later total is based on
        // the summed product array.
        grn.setTotal_selling_price(sub_total);
        grn.setTotal_tax_price(margin_amount);
        // The subtotal row shows selling price minus tax, and the grand total row shows the tax
        // total; 1000 and 54 show 946 and 54.
        txtSubTotal.setText(getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(grn.getTotal_selling_price() - grn.getTotal_tax_price()));
        txtGrandTotal.setText(getResources().getString(R.string.str_rs) + ((grn.getTotal_tax_price() == 0) ? 0 : CommonFunctions.roundTwoDemimalORInt(grn.getTotal_tax_price())));
        layoutDiscount = findViewById(R.id.layoutDiscount);
        View bottomSheet = findViewById(R.id.bottom_sheet);
        // Collapsing with a peek height of 0 keeps the bottom sheet fully hidden at start.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.setPeekHeight(0);
        // Run before any discount or freight is set, so the first payable amount equals the
        // selling price and total is ready as the percentage base.
        setTotalCash();

        layout_discount = findViewById(R.id.layout2);
        layout_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigConstants.KEYPAD_CALL = "DISCOUNT";
                BottomKeyPadFragment keyPadSurvey = new BottomKeyPadFragment();
                keyPadSurvey.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
            }
        });
        txtCash = findViewById(R.id.txtCash);
        imgDeleteFreightCharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFreightVisible();
            }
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

        // The purchase order flow hides freight, discount and payment and relabels the button
        // "Finish".
        if (isCreatePurchaseOrder()) {
            rel_freight.setVisibility(View.GONE);
            layout_discount.setVisibility(View.GONE);
            rel_cash.setVisibility(View.GONE);
            btnCreateGRN.setText("Finish");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Passing true only hides the discount views and keeps the amount; passing false also clears
     * it, so the total goes back up.
     */
    public void setDiscountVisible(boolean isReset) {
        if (isReset) {
            txtDiscountTap.setVisibility(View.VISIBLE);
            imgDeleteDiscount.setVisibility(View.GONE);
            layoutDiscount.setVisibility(View.GONE);
        } else {
            txtDiscountTap.setVisibility(View.VISIBLE);
            imgDeleteDiscount.setVisibility(View.GONE);
            txtAddDiscount.setText(getResources().getString(R.string.discount));
            totalDiscount = 0;
            layoutDiscount.setVisibility(View.GONE);
            disount_per = 0;
        }
        setTotalCash();
    }

    /**
     * A non-empty text shows the delete icon and "Edit Remarks"; an empty one restores the add
     * prompt.
     */
    public void setRemarks(String s) {
        this.remarks = s;
        if (remarks.length() != 0) {
            imgDeleteRemarks.setVisibility(View.VISIBLE);
            txtRemarksTap.setVisibility(View.GONE);
            txtAddRemarks.setText("Edit Remarks");
        } else {
            txtRemarksTap.setVisibility(View.VISIBLE);
            imgDeleteRemarks.setVisibility(View.GONE);
            txtAddRemarks.setText(getResources().getString(R.string.str_remarks));
        }
    }

    /**
     * For a percentage, freight is that share of total; with total 1000 and 5, temp_freight is 50
     * and the label reads "5.0%=" plus the amount. A flat value is rounded to two decimals and
     * used as is. Both paths end in setTotalCash.
     */
    public void setFreight(double freight, boolean isPercenty) {
        if (isPercenty) {
            txtFreightCharges.setText(getResources().getString(R.string.str_rs) +
                    CommonFunctions.roundTwoDemimalORInt(freight));
            txtTapFreightCharges.setVisibility(View.GONE);
            imgDeleteFreightCharges.setVisibility(View.VISIBLE);
            lin_freight.setVisibility(View.VISIBLE);
            discountFreight = CommonFunctions.roundTwoDecimals(freight);
            double total = (this.total * freight) / 100;
            temp_freight = total;
            txtFreightCharges.setText(discountFreight + "%=" + getResources().getString(R.string.str_rs) +
                    CommonFunctions.roundTwoDemimalORInt(total));
        } else {
            discountFreight = CommonFunctions.roundTwoDecimals(freight);
            lin_freight.setVisibility(View.VISIBLE);
            txtTapFreightCharges.setVisibility(View.GONE);
            temp_freight = discountFreight;
            imgDeleteFreightCharges.setVisibility(View.VISIBLE);
            txtFreightCharges.setText(getResources().getString(R.string.str_rs) +
                    CommonFunctions.roundTwoDemimalORInt(discountFreight));
            txtFreightBold.setText(getResources().getString(R.string.str_rs) +
                    CommonFunctions.roundTwoDemimalORInt(discountFreight));
        }
        setTotalCash();
    }

    /**
     * Clears the freight amount and recomputes the total before showing the tap prompt again.
     */
    private void setFreightVisible() {
        txtFreightCharges.setText(getResources().getString(R.string.str_delivery_charge));
        temp_freight = 0;
        setTotalCash();
        lin_freight.setVisibility(View.GONE);
        txtTapFreightCharges.setVisibility(View.VISIBLE);
        imgDeleteFreightCharges.setVisibility(View.GONE);

    }

    /**
     * Payable = selling price − discount + freight; with 1000, a 100 discount and 50 freight it
     * shows 950, and exactly 0 is shown as 0.
     */
    private void setTotalCash() {
        TextView txtTotalCash = findViewById(R.id.txt_Total_Amount);

        total = grn.getTotal_selling_price();
        total_amount = (grn.getTotal_selling_price() - disount_per + temp_freight);
        txtTotalCash.setText(getResources().getString(R.string.str_rs) + ((total_amount != 0) ? CommonFunctions.roundTwoDemimalORInt(total_amount) : 0));
    }

    public double getTotal() {
        return total;
    }

    /**
     * A flat discount is rounded and subtracted as is. A percentage is taken of total, so 10 on
     * 1000 gives 100 and a payable of 900 before freight. Either way setTotalCash then refreshes
     * the total.
     */
    public void setDisount(double temp, boolean isPercentage) {
        if (!isPercentage) {
            txtDiscountTap.setVisibility(View.GONE);
            imgDeleteDiscount.setVisibility(View.VISIBLE);
            layoutDiscount.setVisibility(View.VISIBLE);
            txtAddDiscount.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                    CommonFunctions.roundTwoDemimalORInt(temp)));
            this.temp = temp;
            disount_per = CommonFunctions.roundTwoDecimals(temp);
            txtDiscount.setText(String.format("-%s%s", getResources().getString(R.string.str_rs),
                    CommonFunctions.roundTwoDemimalORInt(temp)));
            CommonFunctions.isLogPrintValue("VALUE", "" + this.temp);
        } else {
            txtDiscountTap.setVisibility(View.GONE);
            imgDeleteDiscount.setVisibility(View.VISIBLE);
            layoutDiscount.setVisibility(View.VISIBLE);
            double total = (this.total * temp) / 100;
            this.temp = total;
            disount_per = CommonFunctions.roundTwoDecimals(total);
            txtAddDiscount.setText(CommonFunctions.roundTwoDemimalORInt(temp) + "%=" + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(disount_per));
            txtDiscount.setText("-" + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(disount_per));
            CommonFunctions.isLogPrintValue("VALUE", "" + disount_per);

        }
        setTotalCash();
    }

    /**
     * Builds the GRN request from the current screen state, sends it with the token header, and
     * lets onResponse or onFailure handle the result; the progress dialog is created first so
     * those callbacks can dismiss it.
     */
    public void apiRequest() {
        HashMap<String, Object> param = new HashMap<>();
        progressDialog = MyApplication.getInstance().getProgress(GRNPurchaseOrderCheckOutActivity.this);
        param.put("created_by", user.getUser_id());
        param.put("sub_total", total);
        // Tax is split evenly into CGST and SGST, each formatted to two decimals, and IGST is sent
        // as 0; a tax of 54 sends 27.00 twice.
        param.put("total_cgst", String.format("%.2f", grn.getTotal_tax_price() / 2));
        param.put("total_sgst", String.format("%.2f", grn.getTotal_tax_price() / 2));
        param.put("total_igst", 0);
        param.put("store_id", user.getStore_id());
        param.put("remarks", remarks);
        param.put("final_amount", total_amount);
        if (invoiceNo.length() != 0)
            param.put("purchase_invoice_no", invoiceNo);
        if (invoiceDate.length() != 0)
            param.put("purchase_invoice_date", invoiceDate);
        param.put("store_supplier_id", SUPPLIERID);
        param.put("purchase_order_id", purchase_order_id);
        param.put("discount", String.format("%.2f", disount_per));
        param.put("freight_charges", temp_freight);
        // payment_status is 1 only for transaction type 1; payment_mode is sent for every type but
        // 2, and cheque_number only for type 2.
        if (transactionType == 1) {
            param.put("payment_status", 1);
        } else {
            param.put("payment_status", 0);
        }
        if (transactionType != 2) {
            param.put("payment_mode", transactionType);
        }
        if (transactionType == 2) {
            param.put("cheque_number", chequeNumber);
        }

        // Products are read again from the database and sent as one JSON string, not taken from
        // grnProductJsonArray.
        JsonObject jsonProduct = grnDatabaseHandler.getAllProductJSONArray();
        String stringProductJson = new Gson().toJson(jsonProduct);
        param.put("product", stringProductJson);
        myApplication = MyApplication.getInstance();
        // The call is enqueued asynchronously with this activity as the callback; the parameters
        // are logged after enqueuing.
        Call<ResponseBody> callInvite = myApplication
                .createService(ApiInterface.class, "Token " + ConfigConstants.token).getProductGRN(param);
        callInvite.enqueue(this);
        CommonFunctions.isLogPrintValue("Param", "" + param);

    }

    @Override
    public void onSucess(Products products) {
        progressDialog.dismiss();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GRNPurchaseOrderCheckOutActivity.this);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callInvoice();
            }
        });
        if (isCreatePurchaseOrder())
            alertDialog.setMessage("Stock updated.");
        else
            alertDialog.setMessage("Stock updated.");
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * The purchase order flow passes subtotal without tax, payable amount, remarks, supplier and
     * tax; the GRN flow passes freight, total, discount, payable amount, remarks, supplier and the
     * payment label text. finishAffinity then closes this activity and those below it in the task,
     * so the invoice screen becomes the new root.
     */
    private void callInvoice() {
        if (isCreatePurchaseOrder()) {
            startActivity(InvoicePurchaseActivity.getIntent(GRNPurchaseOrderCheckOutActivity.this,
                    (grn.getTotal_selling_price() - grn.getTotal_tax_price()), total_amount,
                    remarks, SUPPLIERID, grn.getTotal_tax_price(), ""));
        } else {
            startActivity(InvoiceGrnActivity.getIntent(GRNPurchaseOrderCheckOutActivity.this, temp_freight,
                    total, disount_per, total_amount,
                    remarks, SUPPLIERID, txtCash.getText().toString()));
        }
        finishAffinity();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onFailure() {
        progressDialog.dismiss();

    }

    /**
     * Returns this activity as a context for the typeface lookup.
     */
    private Activity getContext() {
        return this;
    }
}
