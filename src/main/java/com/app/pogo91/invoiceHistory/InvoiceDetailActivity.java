/*
 * Shows one invoice and lets the user share, print, cancel or partly return it, or change its
 * payment state. Each onResume reloads the invoice: online from the API, offline from the local
 * billing database. Both paths fill the shared fields (invoicedetail, completeProducts,
 * invoicePayment, totalVal and others) and call setInvoiceDetails. The online path also merges tax
 * rows and calls billRecyclerMethod to build the lists. The share, print, cancel and return
 * actions read those fields afterwards, so they rely on a load having finished.
 */
package com.app.pogo91.invoiceHistory;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CompleteProduct;
import com.app.beans.InvoiceDetail;
import com.app.beans.InvoicePayment;
import com.app.beans.TaxDataClass;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.fragment.FragmentProducts;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.InvoicePackage.BillItemAdapter;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.payments.TransactionDetailsActivity;
import com.app.printer.BluetoothConnectList;
import com.app.printer.PrintInvoiceClass;
import com.app.printer.PrintReceiptActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single invoice, opened with extras such as invoice_id, isOffline, fromSalesReturn
 * and phn_number. It handles every tap on its icons through onClick and the three-dot popup
 * through showPopup. Nearly every network callback catches its own exceptions and hides the
 * loader, so a bad response leaves the screen partly filled rather than closing it.
 */
public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView discount_TextView_in_per;
    /**
     * Compared, ignoring case, with the invoice_status value from the API. A match sets
     * issaleReturn, chooses the partial-return badge in setInvoiceDetails and, when
     * fromSalesReturn is also set, shows the refunded amount row.
     */
    String PARTIALRETURN = "3";
    private RecyclerView taxCharges_RecyclerView, billItem_RecyclerView, returnbillItem_RecyclerView,billPayType_RecyclerView;
    private TextView subtotal_TextView, discount_TextView, deliveryCharge_TextView,
            customerDetails_TExtView, remarks_TextView, invoice_createdDate_TextView;
    TextView txn_id_numberTextView;
    TextView taxExclude_TextView;

    private ImageView whatsApp, printIcon, emailIcon, phoneImg, smsImg, moreOptions;
    private ImageView ic_refresh;
    private TextView totalAmount_TextView;
    private TextView check_status_TextView;
    private LinearLayout discountHead_LinearLayout, totalRoundHead_LinearLayout, deliveryHead_LinearLayout,taxExcludeHead_LL,refundedHead_Linear;
    private LinearLayout totalRoundVal_LinearLayout, discountVal_LinearLayout, deliveryVal_LinearLayout,taxExcludeValue_LL, paymentMode_Layout,refundedAmount_Layout, loader;
    LinearLayout returnProduct_Layout;
    private ApiInterface apiInterface;
    /**
     * Identifier used in the detail and payment-mode API calls and shown in the header. Offline it
     * is also the local billing key; the header then shows only the part after the first
     * underscore.
     */
    private String invoice_id = "";
    /**
     * Separate identifier passed by the caller only for online invoices and used solely by
     * deleteInvoiceList for the cancel call.
     */
    private String InvoiceIdForcancel = "";
    /**
     * Filled by either load path before setInvoiceDetails runs. It stays null until the first load
     * succeeds, so setInvoiceDetails, billRecyclerMethod and the share actions depend on a load
     * having happened first.
     */
    private InvoiceDetail invoicedetail = null;
    /**
     * Row list for the bill adapter. Index 0 is always a heading row ("Products", "Price", "QTY"),
     * so a size of 1 means the invoice has no products. The print icon, tax list and sale-return
     * option all test size against 1 for this reason.
     */
    private final ArrayList<CompleteProduct> completeProducts = new ArrayList<>();
    /**
     * Payment rows shown in billPayType_RecyclerView and handed to ChangePaymentModeActivity.
     * Cleared and refilled on every online load.
     */
    private ArrayList<InvoicePayment> invoicePayment;
    private User user;
    Activity mActivity;
    /**
     * Raw payment_details array from the last online load, kept so that cancel and sale return can
     * find the Credit payment amount. It stays null if no online load has completed.
     */
    JSONArray jsonPayemntArray;
    BillingDatabaseHandler billingDatabaseHandler;
    ProductDatabaseHandler productDatabaseHandler;
    CommonAPICalls commonAPI;
    String rs = "", customerPhnNumber = "";
    /**
     * isOffline comes from the launching intent and picks the database path over the API path when
     * there is no network. isSaleRegister only changes the total and subtotal labels in onCreate.
     */
    boolean isOffline = false, isSaleRegister = false;
    BillingInvoice billingInvoice;
    /**
     * Set on the first spinner selection event and left true afterwards, so that event is ignored
     * and only later selections reach changePaymentStatus.
     */
    private boolean checkStatus = false;
    /**
     * invoiceID is the server's numeric id ("id" field), used for the refresh and
     * change-payment-mode calls and for sale returns. It is a different value from invoice_id.
     */
    private String invoiceID = "", billed_by = "", invoice_status = "",refund_amount="";
    private Spinner spinnerPaymentType;
    /**
     * issaleReturn reflects the server status (partial return). fromSalesReturn comes from the
     * intent and is also set to true after a sale return completes on this screen. Both must hold
     * for the sale-return wording in the share messages.
     */
    boolean issaleReturn=false,fromSalesReturn=false;
    String salesReturnURL="";
    TextView returnAmout_TextView;
    /**
     * Rows for the returned-items list, rebuilt in billRecyclerMethod. Index 0 is a heading row,
     * followed by every product whose return quantity is above zero.
     */
    ArrayList<CompleteProduct> salesReturnArr=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invoice_detail);
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        // Starts hidden; callInvoiceDetailList shows it while a request is running.
        loader.setVisibility(View.GONE);

        mActivity = this;
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Created before any share or offline load, because sharableMsg, the SMS text and
        // callOfflineInvoiceDetails read the store name and GST number from it.
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        invoicePayment = new ArrayList<>();
        billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
        commonAPI = new CommonAPICalls();
        ic_refresh = findViewById(R.id.ic_refresh);
        ic_refresh.setOnClickListener(this);
         spinnerPaymentType = findViewById(R.id.payment_refresh_type);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            invoice_id = extra.getString("invoice_id");
            isSaleRegister = extra.getBoolean("isSaleRegisterInvoice");
            fromSalesReturn = extra.getBoolean("fromSalesReturn");
            salesReturnURL = extra.getString("salesReturnURL");
            // Online invoices carry the cancel id and biller name. billed_by gets a " - " prefix
            // so the header reads as the invoice id followed by the biller; mappedAllViews clears
            // it again when no name follows the prefix.
            if (!extra.getBoolean("isOffline")) {
                InvoiceIdForcancel = extra.getString("cancel_invoice_id");
                billed_by = " - " + extra.getString("billed_by");
                isOffline = false;
            } else {
                loader.setVisibility(View.GONE);
                isOffline = true;
            }
            customerPhnNumber = extra.getString("phn_number");
            // Looked up only when extras exist, because billRecyclerMethod toggles this layout on
            // every load.
            returnProduct_Layout=findViewById(R.id.returnProduct_Layout_ID);
            TextView tv_CustomerNumber = findViewById(R.id.customer_phn);
            tv_CustomerNumber.setOnClickListener(this);
            tv_CustomerNumber.setVisibility(View.GONE);
            // The number row stays hidden unless a non-empty phone number was passed in.
            if (!TextUtils.isEmpty(customerPhnNumber)) {
                tv_CustomerNumber.setVisibility(View.VISIBLE);
                tv_CustomerNumber.setText(String.format("%s", customerPhnNumber));
            }
        }
        // Both tax lists are created here, before the first load clears and fills them in the API
        // callback.
        CommonFunctions.toCheckLeak();
        rs = getString(R.string.str_rs);
        taxClassArray=new ArrayList<>();
        taxDataClassesArr=new ArrayList<>();
        taxCharges_RecyclerView = findViewById(R.id.taxCharges_RecyclerView_ID);
        billItem_RecyclerView = findViewById(R.id.billItem_RecyclerView_ID);
        returnbillItem_RecyclerView = findViewById(R.id.returnbillItem_RecyclerView_ID);

        billPayType_RecyclerView = findViewById(R.id.billPayType_RecyclerView_ID);
        subtotal_TextView = findViewById(R.id.subtotal_TextView_ID);
        paymentMode_Layout = findViewById(R.id.paymentMode_Layout_ID);
        taxExclude_TextView = findViewById(R.id.taxExclude_TextView_ID);
        refundedHead_Linear=findViewById(R.id.refundedHead_LinearLayout_ID);
        refundedAmount_Layout=findViewById(R.id.refundedAmtVal_LinearLayout_ID);
        returnAmout_TextView=findViewById(R.id.returnAmout_TextView_ID);
        refundedAmount_Layout.setVisibility(View.GONE);
        refundedHead_Linear.setVisibility(View.GONE);
        discountHead_LinearLayout = findViewById(R.id.discountHead_LinearLayout_ID);
        discountVal_LinearLayout = findViewById(R.id.discountVal_LinearLayout_ID);
        discount_TextView_in_per = findViewById(R.id.discount_TextView_in_per);
        totalRoundHead_LinearLayout = findViewById(R.id.totalRoundHead_LinearLayout_ID);
        totalRoundVal_LinearLayout = findViewById(R.id.totalRoundVal_LinearLayout_ID);
        discount_TextView = findViewById(R.id.discount_TextView_ID);
        deliveryHead_LinearLayout = findViewById(R.id.deliveryHead_LinearLayout_ID);
        deliveryVal_LinearLayout = findViewById(R.id.deliveryVal_LinearLayout_ID);
        taxExcludeHead_LL = findViewById(R.id.taxExcludeHead_LinearLayout_ID);
        taxExcludeValue_LL = findViewById(R.id.taxExclude_LinearLayout_ID);
        totalTitle_TextView = findViewById(R.id.totalTitle_TextView_ID);
        subtotalTitle_TextView = findViewById(R.id.subtotalTitle_TextView_ID);
        totalAmount_TextView = findViewById(R.id.totalAmount_TextView_ID);
        deliveryCharge_TextView = findViewById(R.id.deliveryCharge_TextView_ID);
        remarks_TextView = findViewById(R.id.remarks_TextView_ID);
        customerDetails_TExtView = findViewById(R.id.customerDetails_TExtView_ID);
        check_status_TextView = findViewById(R.id.check_status_TextView_ID);
        invoice_createdDate_TextView = findViewById(R.id.invoice_createdDate_TextView_ID);
        // Sale-register invoices show one total, so the subtotal title and value are hidden and
        // the total gets the plain total label.
        if (isSaleRegister) {
            totalTitle_TextView.setText(getString(R.string.totalAmount));
            subtotalTitle_TextView.setVisibility(View.GONE);
            subtotal_TextView.setVisibility(View.GONE);
        }
        mappedAllViews();
    }

    /**
     * Binds the header, share, print and call icons and wires their click listeners to this
     * activity. All of it sits inside one try, so a missing view stops the rest of the wiring
     * without crashing the screen.
     */
    private void mappedAllViews() {
        try {
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            txn_id_numberTextView = findViewById(R.id.txn_id_number);
            whatsApp = findViewById(R.id.whatsapp_icon);
            printIcon = findViewById(R.id.ic_print);
            emailIcon = findViewById(R.id.ic_email);
            phoneImg = findViewById(R.id.phone_talk);
            smsImg = findViewById(R.id.ic_sms);
            img_back = findViewById(R.id.img_back);
            img_back.setImageResource(R.drawable.back_ic);
            img_back.setScaleX(1f);
            img_back.setOnClickListener(v -> finish());

            Typeface tfRegular = CommonFunctions.getRegular(getContext());
            tvTitleActionBar.setTypeface(tfRegular);
            String headerText = "";
            if (!isOffline) {
                // When the biller extra was empty, billed_by is exactly " - ". Clearing it keeps
                // the header from ending in a dangling dash.
                if (billed_by.equalsIgnoreCase(" - ")) {
                    billed_by = "";
                }
                headerText = invoice_id + billed_by;
            } else {
                // Offline ids are shown from the character after the first underscore, for example
                // "abc_42" shows "42". With no underscore, indexOf gives -1, the start becomes 0
                // and the whole id is shown.
                headerText = "" + invoice_id.substring(invoice_id.indexOf("_") + 1);
            }
            ((TextView) findViewById(R.id.txt_header)).setText(headerText);
            try {
                ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
                ivActionBarRightIcon.setVisibility(View.GONE);
                ivActionBarRightIcon.setImageResource(R.drawable.ic_more_dots);
                tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
                tvActionBarLeftIcon.setOnClickListener(v -> finish());
            } catch (Exception e) {
                e.printStackTrace();
                CommonFunctions.trackCrash(e);
            }

            moreOptions = findViewById(R.id.button_three_dots);
            // The popup holds share, cancel, change-payment-mode and sale-return options, and this
            // screen offers none of them for offline invoices.
            if (isOffline)
                moreOptions.setVisibility(View.GONE);

            // Spinner positions 0, 1 and 2 line up with the payment status codes "0", "1" and "2"
            // used in selectPaymentMode. A selected position is sent to the server as the new
            // mode. Only the very first event is skipped by checkStatus; every later one, whether
            // the user or a setSelection call triggers it, reaches changePaymentStatus.
            spinnerPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try{
                        // the first selection comes from setting up the spinner, not from the user
                        if(!checkStatus){
                            checkStatus = true;
                        } else {
                            changePaymentStatus(i);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            moreOptions.setOnClickListener(this);
            txn_id_numberTextView.setOnClickListener(this);
            whatsApp.setOnClickListener(this);
            emailIcon.setOnClickListener(this);
            phoneImg.setOnClickListener(this);
            smsImg.setOnClickListener(this);

            // With no customer phone there is nothing to call or text, so both icons are removed
            // from the layout.
            if (customerPhnNumber.isEmpty()) {
                phoneImg.setVisibility(View.GONE);
                smsImg.setVisibility(View.GONE);
            }

            printIcon.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        callInvoiceDetailList();
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(),
                ConfigConstants.HELP_INVOICE_DETAILS, "");
    }

    /**
     * Builds the item, returned-item, payment and tax lists from the fields that the last load
     * filled. It does nothing until invoicedetail is set. The online path calls it after every
     * response, whether parsing succeeded or not.
     */
    void billRecyclerMethod(){
        if(invoicedetail != null){
            // The invoice-level discount is handed to each bill adapter so rows can reflect it.
            // Empty or missing values become 0 through checkisEmptyDoubleValue.
            double totalDiscountapplied=CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getTotal_discount());
            BillItemAdapter mAdapter = new BillItemAdapter(completeProducts,0,false,fromSalesReturn,totalDiscountapplied);
            billItem_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            billItem_RecyclerView.setItemAnimator(new DefaultItemAnimator());
            billItem_RecyclerView.setAdapter(mAdapter);
            returnProduct_Layout.setVisibility(View.GONE);
            printIcon.setVisibility(View.VISIBLE);
            // A size of 1 means only the heading row is present, so there is nothing to print.
            if(completeProducts.size()==1) printIcon.setVisibility(View.GONE);

            // Sale-return view: printing is hidden and the returned-items panel is shown. That
            // panel gets an adapter only if at least one product has a positive return quantity,
            // which makes the list longer than its heading row.
            if(fromSalesReturn) {
                printIcon.setVisibility(View.GONE);
                returnProduct_Layout.setVisibility(View.VISIBLE);
                salesReturnArr=new ArrayList<>();
                CompleteProduct cp = new CompleteProduct();
                cp.setProduct_name("Products");
                salesReturnArr.add(cp);
                for(int i=0;i<completeProducts.size();i++){
                    CompleteProduct tcp= completeProducts.get(i);
                    double retQty=CommonFunctions.checkisEmptyDoubleValue(tcp.getReturnQty());
                    if(retQty>0){
                        salesReturnArr.add(tcp);
                    }
                }
                if(salesReturnArr.size()>1){
                    BillItemAdapter mAdapterR = new BillItemAdapter(salesReturnArr,0,true,fromSalesReturn,totalDiscountapplied);
                    returnbillItem_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    returnbillItem_RecyclerView.setItemAnimator(new DefaultItemAnimator());
                    returnbillItem_RecyclerView.setAdapter(mAdapterR);
                }

            }



            //set up payment in recycler view
            BillItemAdapter payTypeAdapter = new BillItemAdapter(invoicePayment,issaleReturn);
            billPayType_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            billPayType_RecyclerView.setItemAnimator(new DefaultItemAnimator());
            billPayType_RecyclerView.setAdapter(payTypeAdapter);
            // IGST is the default-off choice. If customer_ID cannot be parsed or applyIGST throws,
            // the tax adapter is built without IGST rather than failing the whole method.
            boolean applyIGST=false;
            try {
                int customerIdInt=Integer.parseInt(CommonFunctions.checkisEmptyIntValue(customer_ID));
                applyIGST = CommonFunctions.applyIGST(mActivity, customerIdInt, ConfigConstants.customer);
            }catch(Exception e){
                e.printStackTrace();
                CommonFunctions.trackCrash(e);
            }

            //set up tax item list in recycler view
            if(completeProducts != null && completeProducts.size() > 1) {
                BillItemAdapter taxAdapter = new BillItemAdapter(taxDataClassesArr, applyIGST,issaleReturn);
                taxCharges_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                taxCharges_RecyclerView.setItemAnimator(new DefaultItemAnimator());
                taxCharges_RecyclerView.setAdapter(taxAdapter);
                taxCharges_RecyclerView.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * taxClassArray holds one raw entry per product plus one title entry. taxDataClassesArr holds
     * the merged, one-row-per-rate version shown on screen and sent to the receipt screen.
     */
    ArrayList<TaxDataClass> taxClassArray,taxDataClassesArr;

    /**
     * Online load. It needs user (token and store id) and invoice_id. With no network it falls
     * back to offlineInvoiceMethod. On success it rebuilds every shared field, then calls
     * setInvoiceDetails, the GST step and billRecyclerMethod in that order.
     */
    private void callInvoiceDetailList() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.doGetInvoiceDetailList("Token " + user.getToken(), user.getStore_id(), invoice_id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    loader.setVisibility(View.GONE);
                    String json_response = "";
                    try {
                        if (response.body() != null)
                            json_response = response.body().string();
                        CommonFunctions.isLogPrintValue("invoiceDetailList : ", json_response);
                        // Closes any wait dialog left open by another flow before parsing the
                        // response.
                        CommonFunctions.closeWaitDialog();
                        if (!json_response.equals("")) {
                            JSONObject obj = new JSONObject(json_response);
                            String status = CommonFunctions.isTagExists(obj, "code");
                            if (status.equals("200")) {
                                // Both tax lists are emptied only when the response is successful.
                                // Otherwise a second load would add duplicate merged rows on top
                                // of the old ones.
                                taxDataClassesArr.clear();
                                taxClassArray.clear();
                                JSONObject jsonInvoiceDetail = obj.getJSONObject("invoice_details");
                                customerName = CommonFunctions.isTagExists(obj, "customer");
                                // transaction_id must be set before selectPaymentMode runs on the
                                // next lines, because that method shows the transaction row only
                                // when the value is non-empty.
                                transaction_id=CommonFunctions.isTagExists(obj, "transaction_id");
                                if (jsonInvoiceDetail.length() > 0) {
                                    InvoiceDetail obj_invDetails = new InvoiceDetail();
                                    invoiceID=CommonFunctions.isTagExists(jsonInvoiceDetail,"id");
                                    invoice_status =CommonFunctions.isTagExists(jsonInvoiceDetail,"invoice_status");
                                    paymentStatus=CommonFunctions.isTagExists(jsonInvoiceDetail,"invoice_payment_status");
                                    try {
                                        selectPaymentMode(paymentStatus);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonFunctions.trackCrash(e);
                                    }
                                    // A sale return that fully refunds would not match "3", so the
                                    // refund row is shown only for partial returns opened from the
                                    // sales-return flow.
                                    issaleReturn=invoice_status.equalsIgnoreCase(PARTIALRETURN);
                                    if(fromSalesReturn && invoice_status.equalsIgnoreCase(PARTIALRETURN)){
                                        // The refund value is rounded by roundTwoDemimalORInt and
                                        // shown with a leading minus, as the amount taken off the
                                        // invoice.
                                        refund_amount=CommonFunctions.roundTwoDemimalORInt(CommonFunctions.isTagExists(jsonInvoiceDetail,"refund_amount"));
                                        refundedAmount_Layout.setVisibility(View.VISIBLE);
                                        refundedHead_Linear.setVisibility(View.VISIBLE);
                                        returnAmout_TextView.setText(String.format("-%s%s",getResources().getString(R.string.str_rs),refund_amount));
                                    }else{
                                        refundedHead_Linear.setVisibility(View.GONE);
                                        refundedAmount_Layout.setVisibility(View.GONE);
                                    }
                                    obj_invDetails.setInvoice_id(CommonFunctions.isTagExists(jsonInvoiceDetail, "invoice_id"));
                                    obj_invDetails.setSub_total(CommonFunctions.isTagExists(jsonInvoiceDetail, "sub_total"));

                                    couponCode=CommonFunctions.isTagExists(jsonInvoiceDetail,"coupon_code");
                                    // totalTax is kept as a field because excludingTaxMethod later
                                    // adds it to the total when prices exclude tax. Missing or
                                    // empty values become 0.
                                    totalTax = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "total_tax"));
                                    obj_invDetails.setTotal_tax(totalTax + "");
                                    taxExclude_TextView.setText(String.format("%s%s", rs,totalTax));
                                    obj_invDetails.setTotal_discount(CommonFunctions.isTagExists(jsonInvoiceDetail, "total_discount"));
                                    obj_invDetails.setCreated_date(CommonFunctions.isTagExists(jsonInvoiceDetail, "created_date"));
                                    obj_invDetails.setBill_by(CommonFunctions.isTagExists(jsonInvoiceDetail,"bill_by"));
                                    obj_invDetails.setIs_deleted(Boolean.parseBoolean(CommonFunctions.isTagExists(jsonInvoiceDetail, "is_deleted")));
                                    // customer_ID is also a field. The IGST check, the
                                    // change-payment-mode intent and the credit settlement after
                                    // cancel or return all read it.
                                    customer_ID = CommonFunctions.isTagExists(jsonInvoiceDetail, "customer");
                                    obj_invDetails.setCustomer(customer_ID);
                                    obj_invDetails.setCustomer_gst(CommonFunctions.isTagExists(jsonInvoiceDetail, "customer_gst"));
                                    obj_invDetails.setBill_url(CommonFunctions.isTagExists(jsonInvoiceDetail, "bill_url"));
                                    obj_invDetails.setDelivery_charges(CommonFunctions.isTagExists(jsonInvoiceDetail, "delivery_charges"));
                                    obj_invDetails.setInvoice_total(CommonFunctions.isTagExists(jsonInvoiceDetail, "total"));
                                    obj_invDetails.setRemarks(CommonFunctions.isTagExists(jsonInvoiceDetail, "remarks"));
                                    // getDouble is used here rather than isTagExists, so a missing
                                    // round_amount throws JSONException and skips the rest of the
                                    // parsing.
                                    obj_invDetails.setTotal_Round(jsonInvoiceDetail.getDouble("round_amount"));
                                    invoicedetail = obj_invDetails;
                                    // Title row for the tax list: its rate field holds the title
                                    // key, its amount is the whole tax and its last value is half
                                    // of it. For example, a total tax of 36 gives a half of 18.
                                    // filterandCompressTax copies this row through unchanged.
                                    taxClassArray.add(new TaxDataClass(ConfigConstants.TAXTITLEKEY,totalTax,( totalTax/2.0)));
                                }

                                // payment_details is optional. A missing array leaves
                                // invoicePayment empty and paymentMode unchanged.
                                jsonPayemntArray = obj.optJSONArray("payment_details");
                                invoicePayment.clear();
                                if (jsonPayemntArray != null && jsonPayemntArray.length() > 0) {
                                    for (int i = 0; i < jsonPayemntArray.length(); i++) {
                                        JSONObject jsonPaymentObject = jsonPayemntArray.getJSONObject(i);
                                        InvoicePayment invoicePaymentObj = new InvoicePayment();
                                        invoicePaymentObj.setName(CommonFunctions.isTagExists(jsonPaymentObject, "payment_mode"));
                                        // Overwritten on each pass, so after the loop paymentMode
                                        // holds the last payment's mode. That value decides below
                                        // whether the refresh icon appears.
                                        paymentMode = CommonFunctions.isTagExists(jsonPaymentObject, "payment_mode");
                                        invoicePaymentObj.setAmount(CommonFunctions.isTagExists(jsonPaymentObject, "amount"));
                                        invoicePayment.add(invoicePaymentObj);
                                    }
                                }

                                // The heading row is rebuilt first so index 0 is always the
                                // heading, matching what the adapters and the size checks expect.
                                completeProducts.clear();
                                CompleteProduct completeProductHeading = new CompleteProduct();
                                completeProductHeading.setProduct_name("Products");
                                completeProductHeading.setMrp("Price");
                                completeProductHeading.setSelling_price("");
                                completeProductHeading.setQuantity("QTY");
                                completeProductHeading.setTax_percentage("");
                                completeProductHeading.setTax_value("");
                                completeProducts.add(completeProductHeading);
                                billItem_RecyclerView.setVisibility(View.VISIBLE);
                                taxCharges_RecyclerView.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = obj.optJSONArray("products");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectV = jsonArray.getJSONObject(i);
                                        CompleteProduct completeProduct = new CompleteProduct();
                                        completeProduct.setId(CommonFunctions.isTagExists(jsonObjectV, "id"));
                                        completeProduct.setProduct_name(CommonFunctions.isTagExists(jsonObjectV, "product_name"));
                                        completeProduct.setSize(CommonFunctions.isTagExists(jsonObjectV, "size"));
                                        completeProduct.setMrp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "mrp")) + "");
                                        double sellingPrice=0.0;
                                        try {
                                            // Selling price failures only print a stack trace and
                                            // leave the price at 0. The tax and discount sums
                                            // below then treat the item as free.
                                            sellingPrice=CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "selling_price"));
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }

                                        completeProduct.setSelling_price(sellingPrice + "");
                                        completeProduct.setDiscount(CommonFunctions.isTagExists(jsonObjectV, "discount"));
                                        double productQty=CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "quantity"));
                                        // Item discount as a percent of its selling price, for
                                        // example 10 off 200 gives 10 / 200 * 100 = 5. A price of
                                        // 0 gives Infinity or NaN in double arithmetic, not an
                                        // exception.
                                        double discountPerVal=CommonFunctions.checkisEmptyDoubleValue(completeProduct.getDiscount()) / (0.0+sellingPrice) * 100.0;
                                        completeProduct.setDiscountPercent(discountPerVal);
                                        completeProduct.setQuantity(String.valueOf(productQty));
                                        // Return quantity is read for every item.
                                        // billRecyclerMethod uses it to pick the rows for the
                                        // returned-items panel.
                                        completeProduct.setReturnQty(String.valueOf(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "return_quantity"))));
                                        double taxPerItem=CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "tax_percentage"));
                                        completeProduct.setTax_percentage(""+taxPerItem);
                                        completeProduct.setTax_value(""+CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "tax_value")));
                                        completeProduct.setIs_deleted(CommonFunctions.isTagExists(jsonObjectV, "is_deleted"));
                                        completeProduct.setCreated_date(CommonFunctions.isTagExists(jsonObjectV, "created_date"));
                                        completeProduct.setStore_invoice(CommonFunctions.isTagExists(jsonObjectV, "store_invoice"));
                                        completeProduct.setStore_product_mapping(CommonFunctions.isTagExists(jsonObjectV, "store_product_mapping"));
                                        // Prices include tax, so the taxable base is found by
                                        // dividing out the rate and the tax is split into two
                                        // halves. For example, price 118, quantity 2 and rate 18:
                                        // 236 / 1.18 = 200, and (236 - 200) / 2 = 18 per half.
                                        double totalItemPriceVal=sellingPrice * productQty;
                                        double totalItemPrice=totalItemPriceVal / ((100.0+taxPerItem)/100.0);
                                        double taxValue=(totalItemPriceVal-totalItemPrice)  / 2.0;
                                        TaxDataClass tdcValues=new TaxDataClass(""+taxPerItem , totalItemPrice, taxValue );
                                        taxClassArray.add(tdcValues);
                                        try {
                                            // The product type is optional. A missing mapping or
                                            // type only skips this field, and the item is still
                                            // added below.
                                            JSONObject jstoreProductMapping = jsonObjectV.getJSONObject("store_product_mapping");
                                            JSONObject productType  = jstoreProductMapping.getJSONObject("product_type");
                                            if(productType!= null && productType.length() >0){
                                                completeProduct.setproduct_type(Integer.parseInt(CommonFunctions.isTagExists(productType, "id")));
                                                CommonFunctions.isLogPrintValue("Product_Type",CommonFunctions.isTagExists(productType, "id"));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            CommonFunctions.trackCrash(e);
                                        }
                                        completeProducts.add(completeProduct);
                                    }

                                } else {
                                    // With no products, the print icon and both lists are hidden,
                                    // and only the heading row is left in completeProducts.
                                    printIcon.setVisibility(View.GONE);
                                    billItem_RecyclerView.setVisibility(View.GONE);
                                    taxCharges_RecyclerView.setVisibility(View.GONE);
                                }

                                // Runs before the GST step below on purpose, because
                                // setInvoiceDetails sets totalVal and excludingTaxMethod reads it.
                                setInvoiceDetails();

                                // The refresh icon is managed only for invoices that are not
                                // cancelled. It is shown only when the last payment mode was a
                                // digital payment link still marked unpaid ("0").
                                if(!invoicedetail.isIs_deleted()) {
                                    if (paymentMode.equalsIgnoreCase("Digital Payment Link") && paymentStatus.equals("0")) {
                                        ic_refresh.setVisibility(View.VISIBLE);
                                    } else {
                                        ic_refresh.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // A non-empty GST preference means the store is GST-registered. Only
                            // then are per-product tax rows merged by rate and the tax-exclusive
                            // layout considered.
                            if (!Pref.getString(mActivity,ConfigConstants.hasGST_pref).isEmpty()){
                                filterandCompressTax(taxClassArray);
                                excludingTaxMethod(true);
                            } else {
                                excludingTaxMethod(false);
                            }
                        }
                        loader.setVisibility(View.GONE);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                    // Runs outside the try, so the lists are rebuilt from whatever fields were
                    // filled even if parsing stopped part-way.
                    billRecyclerMethod();
                }
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // On a network failure the screen keeps its previous contents; only the loader
                    // is hidden.
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            offlineInvoiceMethod();
        }
    }
    TextView totalTitle_TextView,subtotalTitle_TextView;
    /**
     * Picks between the tax-inclusive and tax-exclusive layouts. Tax-exclusive applies only when
     * isGst is true and the exclude-tax preference is on. The shown total is then totalVal plus
     * totalTax, for example 100 + 18 = 118 after rounding. Otherwise the tax row is hidden, the
     * title says tax is included and the total is left as setInvoiceDetails wrote it.
     */
    private void excludingTaxMethod(boolean isGst){
        if(isGst && Pref.getBoolean(mActivity,ConfigConstants.isExcludeTAXTYPE_pref)){
            taxExcludeHead_LL.setVisibility(View.VISIBLE);
            taxExcludeValue_LL.setVisibility(View.VISIBLE);
            subtotalTitle_TextView.setText(getString(R.string.str_subtotalExc));
            double totalAmt=CommonFunctions.checkisEmptyDoubleValue(totalVal);
            totalAmt+=totalTax;
            totalAmt=CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(totalAmt));
            totalAmount_TextView.setText(String.format("%s%s", rs, totalAmt));
        } else {
            taxExcludeHead_LL.setVisibility(View.GONE);
            taxExcludeValue_LL.setVisibility(View.GONE);
            subtotalTitle_TextView.setText(getString(R.string.str_totalinc));
        }


    }

    /**
     * Offline load entry. It reads the local invoice, resolves a customer name and then calls
     * callOfflineInvoiceDetails. Any failure is caught and only reported to crash tracking.
     */
    void offlineInvoiceMethod(){
        String customerID="";
        try {
            productDatabaseHandler = new ProductDatabaseHandler(mActivity);
            billingInvoice=billingDatabaseHandler.getInvoice(invoice_id);
            CommonFunctions.closeWaitDialog();
            // The customer id comes from CollectPaymentActivity's static field, not from the
            // stored invoice, so the name reflects whatever that field holds at this moment.
            customerID=CommonFunctions.checkString(CollectPaymentActivity.customer_id);
            CommonFunctions.isLogPrintValue("OFFLINEINVOICE_ID",invoice_id+" _____ "+customerID);
            // Any lookup or parse failure, such as an unknown id, falls back to the generic
            // "Customer" name instead of stopping the load.
            try {
            if (customerID != null) {
                    CustomerDetails customerDetails = productDatabaseHandler.getSingleCustomerDetails(Integer.parseInt(CommonFunctions.isEmptyValue(customerID)));
                    String Customername = customerDetails.getFirst_name() + " " + customerDetails.getLast_name();
                    customerName = Customername;
                } else {
                    customerName = "Customer";
                }
            }catch(Exception e){
                e.printStackTrace();
                customerName = "Customer";
            }
            callOfflineInvoiceDetails();
        }catch(Exception e){
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Rebuilds completeProducts and invoicedetail from the local tables for an invoice that only
     * exists offline. Tax is reported as 0 and the status as offline. The total is the MRP
     * subtotal plus delivery minus item discounts. This path ends with setInvoiceDetails and never
     * calls billRecyclerMethod.
     */
    private void callOfflineInvoiceDetails(){
        try{
            completeProducts.clear();
            CompleteProduct completeProductHeading = new CompleteProduct();
            completeProductHeading.setProduct_name("Products");
            completeProductHeading.setMrp("Price");
            completeProductHeading.setSelling_price("");
            completeProductHeading.setQuantity("QTY");
            completeProductHeading.setTax_percentage("");
            completeProductHeading.setTax_value("");
            completeProducts.add(completeProductHeading);
            CompleteProduct completeProductBody;
            List<ProductBillingInvoice> productBillingInvoice= billingDatabaseHandler.getProductBillingInvoice(invoice_id);
            double productSubtotal=0.0,productDiscountprice=0.0;
            for (int i = 0; i < productBillingInvoice.size(); i++) {
                completeProductBody = new CompleteProduct();
                ProductBillingInvoice product=productBillingInvoice.get(i);
                int product_id=product.getPrd_id();
                String productName=billingDatabaseHandler.getProductNameDB(product_id);
                // A new ProductDatabaseHandler is created for each item just to read its variant
                // label.
                String productVariants=new ProductDatabaseHandler(mActivity).getSingleVariants(product_id);
                CommonFunctions.isLogPrintValue("Offline_Data_as_below",productName);
                completeProductBody.setId(product_id+"");
                completeProductBody.setProduct_name(productName);
                completeProductBody.setSize(""+productVariants);
                completeProductBody.setSelling_price(""+CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(product.getInvoice_selling_price())));
                double quantity=product.getQuantity();
                completeProductBody.setQuantity(String.valueOf(quantity));
                double mrpPrice=CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(product.getInvoice_mrp_price()));
                CommonFunctions.isLogPrintValue("mrprice---",""+mrpPrice);
                // The subtotal sums quantity times MRP, not selling price. For example, 2 × 50 + 1
                // × 30 gives 130.
                productSubtotal+=(quantity*mrpPrice);
                CommonFunctions.isLogPrintValue("totalMRPrice---",""+productSubtotal);
                completeProductBody.setMrp(""+mrpPrice);
                String offlineProductTaxpec=product.getTaxPercentage();
                // Missing or empty tax percentages are stored as "0" so the rounding call below
                // always gets a number.
                if(offlineProductTaxpec==null || offlineProductTaxpec.isEmpty()){
                    offlineProductTaxpec="0";
                } else {
                    offlineProductTaxpec=product.getTaxPercentage();
                }
                completeProductBody.setTax_percentage(""+CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(offlineProductTaxpec)));
                completeProductBody.setTax_value("");
                double productDiscount=CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(product.getDiscountAmount()));
                completeProductBody.setDiscount(""+productDiscount);
                completeProducts.add(completeProductBody);
                productDiscountprice+=productDiscount;
            }

            // Comes from the stored invoice row. offlineInvoiceMethod resolved the display name
            // from a different source.
            String offlineCustomerID=billingInvoice.getCustomer_id();
            InvoiceDetail obj_invDetails = new InvoiceDetail();
            obj_invDetails.setInvoice_id(invoice_id);
            obj_invDetails.setIs_deleted(false);
            obj_invDetails.setSub_total(productSubtotal+"");
            obj_invDetails.setTotal_tax(CommonFunctions.checkisEmptyDoubleValue("0")+"");
            obj_invDetails.setTotal_discount(productDiscountprice+"");
            String format= CommonFunctions.inputDefaultDateTimeFormat;
            // The stored invoice date is parsed with the "EEE MMM dd HH:mm:ss zzzz yyyy" pattern
            // and rewritten in the app's default input format, so setInvoiceDetails can format it
            // like an online date.
            obj_invDetails.setCreated_date(""+CommonFunctions.timeFormatStr(billingInvoice.getInvoice_date()+"","EEE MMM dd HH:mm:ss zzzz yyyy",format));
            obj_invDetails.setBill_by("");
            obj_invDetails.setIs_deleted(false);
            obj_invDetails.setCustomer(offlineCustomerID);
            String gstNo="";
            // The GST field shows the store's own GST number from local settings, left empty when
            // there are no settings or no GST.
            if(storeSettingDatabaseHandler != null && storeSettingDatabaseHandler.getStoreSetting() != null && !TextUtils.isEmpty(storeSettingDatabaseHandler.getStoreSetting().getGst())) {
                gstNo = storeSettingDatabaseHandler.getStoreSetting().getGst();
            }
            double deliveryCharges=billingInvoice.getDelivery_charges();
            obj_invDetails.setCustomer_gst(gstNo);
            obj_invDetails.setBill_url("");
            obj_invDetails.setDelivery_charges(""+deliveryCharges);
            // For example, a subtotal of 130, delivery of 10 and discounts of 5 give a total of
            // 135.
            obj_invDetails.setInvoice_total(""+(productSubtotal+deliveryCharges-productDiscountprice));
            obj_invDetails.setRemarks("");
            invoicedetail = obj_invDetails;
            setInvoiceDetails();
        }catch(Exception e){
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Turns one raw tax entry per product into one row per tax rate and appends the rows to
     * taxDataClassesArr. It does not clear that list first; the caller clears it. Title entries
     * are copied across as they are.
     */
    private void filterandCompressTax(ArrayList<TaxDataClass> taxClassArray){

        if(taxClassArray.size() != 0){
            // Sorts in descending order by comparing the rate strings, not their numeric values.
            // Identical rate strings end up next to each other, which the merge loop below depends
            // on.
            Collections.sort(taxClassArray, (tdObjA, tdObjB) -> tdObjB.getTotalTax().toLowerCase().compareTo(tdObjA.getTotalTax().toLowerCase()));
        }

        // after sorting, entries with the same tax rate are adjacent and get merged into one
        String previousTax = "";
        // index always equals the number of rows added to taxDataClassesArr, so index - 1 is the
        // row that was added last.
        int index = 0;
        for (int i = 0; i < taxClassArray.size(); i++) {
            TaxDataClass taxDataClass=taxClassArray.get(i);
            if(taxDataClass.getTotalTax().equals(ConfigConstants.TAXTITLEKEY)){
                index++;
                taxDataClassesArr.add(taxDataClass);
            }else{
                tax=taxDataClass.getTotalTax();
                // For example, after sorting, the rated entries "5.0" (100, 2.5), "18.0" (200, 18)
                // and "18.0" (50, 4.5) give the rows "5.0" (100, 2.5) and "18.0" (250, 22.5). Both
                // the base and the half-tax values are summed.
                if(!previousTax.equals(tax)){
                    index++;
                    CommonFunctions.isLogPrintValue("VALUESHow_InvD","____TotalTax: "+tax+"____TaxPrice: "+taxDataClass.getTaxprice()+"____sGSTtax: "+taxDataClass.getsGSTtax());
                    taxDataClassesArr.add(new TaxDataClass(taxDataClass.getTotalTax(), taxDataClass.getTaxprice(), taxDataClass.getsGSTtax()));
                }else{
                    TaxDataClass taxData=taxDataClassesArr.get(index-1);
                    double taxPrice=taxData.getTaxprice()+taxDataClass.getTaxprice();
                    double sgstTax=taxData.getsGSTtax() + taxDataClass.getsGSTtax();
                    taxDataClassesArr.set(index-1, new TaxDataClass(taxDataClass.getTotalTax(),taxPrice,sgstTax));
                }
                previousTax=tax;
            }
        }
    }

    /**
     * Writes the status badge, date, customer, subtotal, total, delivery, round-off, discount and
     * remarks from invoicedetail and customerName. It also sets totalVal, which
     * excludingTaxMethod, sharableMsg and the change-payment-mode option read later. Both load
     * paths call it.
     */
    private void setInvoiceDetails() {
        String invoiceStatus = getString(R.string.str_completed);
        // Cancellation takes priority over partial return. A cancelled invoice gets a grey badge,
        // and disableIcon and disableRefreshOption stop any further actions.
        if (invoicedetail.isIs_deleted()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                check_status_TextView.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
            }
            invoiceStatus = getString(R.string.cancelled);
            disableIcon();
            disableRefreshOption();
        }else if(invoice_status.equalsIgnoreCase(PARTIALRETURN)){
            invoiceStatus=getString(R.string.str_Partialreturn);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                check_status_TextView.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.orange_color_code)));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                check_status_TextView.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.green_color_invoice)));
            }

        }

        paymentMode_Layout.setVisibility(View.VISIBLE);
        // is offline invoice
        if (isOffline) {
            invoiceStatus = getString(R.string.str_offline);
            paymentMode_Layout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                check_status_TextView.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.yellowColor)));
            }
        }
        invoice_createdDate_TextView.setText(CommonFunctions.timeFormatStr(invoicedetail.getCreated_date()));
        check_status_TextView.setText(invoiceStatus);
        String custName=customerName;
        // A blank name hides the customer row instead of showing empty text.
        if (!custName.trim().isEmpty()) {
            customerDetails_TExtView.setText(custName);
            customerDetails_TExtView.setVisibility(View.VISIBLE);
        } else {
            customerDetails_TExtView.setVisibility(View.GONE);
        }
        subtotal_TextView.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getSub_total()))));
        // Both branches store a rounded total in totalVal. This first discount check can show the
        // discount rows, and the string check further down can hide them again.
        if(CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getTotal_discount()) > 0) {
            discountHead_LinearLayout.setVisibility(View.VISIBLE);
            discountVal_LinearLayout.setVisibility(View.VISIBLE);
            discount_TextView.setText(String.format("-%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getTotal_discount()))));
            totalVal = CommonFunctions.roundTwoDemimalORInt(invoicedetail.getInvoice_total());
        }else{
            totalVal =CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getInvoice_total()));
        }
        double totalVal1=CommonFunctions.checkisEmptyDoubleValue(totalVal);
        totalAmount_TextView.setText(String.format("%s%s", getResources().getString(R.string.str_rs),CommonFunctions.roundTwoDemimalORInt(totalVal1)));
        // Delivery is hidden only when the stored string is exactly "0.0". Both load paths write
        // it in that form when there is no delivery.
        if (invoicedetail.getDelivery_charges().equals("0.0")) {
            deliveryVal_LinearLayout.setVisibility(View.GONE);
            deliveryHead_LinearLayout.setVisibility(View.GONE);
        } else {
            deliveryVal_LinearLayout.setVisibility(View.VISIBLE);
            deliveryHead_LinearLayout.setVisibility(View.VISIBLE);
            deliveryCharge_TextView.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(invoicedetail.getDelivery_charges())));
        }
       double total_Round=invoicedetail.getTotal_Round();
        // The round-off row appears only for a nonzero amount. A negative amount puts the minus
        // before the currency prefix, for example -0.4 is shown as the minus sign, then rs, then
        // 0.4.
        if (total_Round != 0) {
            totalRoundHead_LinearLayout.setVisibility(View.VISIBLE);
            totalRoundVal_LinearLayout.setVisibility(View.VISIBLE);
            String totalRound=rs + CommonFunctions.checkisEmptyDoubleValue(""+total_Round);
            if (CommonFunctions.checkisEmptyDoubleValue(""+total_Round) < 0) {
                totalRound = "-" + rs +Math.abs(CommonFunctions.checkisEmptyDoubleValue(""+total_Round));
            }
            ((TextView) findViewById(R.id.totalRound_TextView_ID)).setText(totalRound);
        } else {
            totalRoundHead_LinearLayout.setVisibility(View.GONE);
            totalRoundVal_LinearLayout.setVisibility(View.GONE);
        }

        // The discount rows are hidden only for the exact string "0.0". Other zero spellings still
        // show the rows.
        if (invoicedetail.getTotal_discount().equals("0.0")) {
            discountHead_LinearLayout.setVisibility(View.GONE);
            discountVal_LinearLayout.setVisibility(View.GONE);
        } else {
            discountHead_LinearLayout.setVisibility(View.VISIBLE);
            discountVal_LinearLayout.setVisibility(View.VISIBLE);
            discount_TextView.setText(String.format("-%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(invoicedetail.getTotal_discount())));
            double subTotal = CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getSub_total());
            double discount_percent = (CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getTotal_discount()) / subTotal + total_Round) * 100;
            discount_percent = CommonFunctions.roundUp(discount_percent);
            if (discount_percent > 0.0) {
                discount_TextView_in_per.setText(String.format("%s (%s)", getString(R.string.discount), CommonFunctions.roundTwoDemimalORInt(discount_percent) + "%"));
            }
            // A coupon code replaces the percentage label with the coupon name, so the coupon wins
            // when both apply.
            if(couponCode!=null && !couponCode.isEmpty()){
                discount_TextView_in_per.setText("Discount Coupon" + " (" +couponCode+ ")");

            }

        }

        // Remarks are hidden when empty. Both load paths set remarks, so this getter is never left
        // unset.
        if (!invoicedetail.getRemarks().trim().isEmpty()) {
            remarks_TextView.setText(String.format("Remarks:\n%s", invoicedetail.getRemarks()));
        } else {
            remarks_TextView.setVisibility(View.GONE);
        }

    }

    /**
     * Greys out and disables the share, call, SMS, print and more-options icons after an invoice
     * is cancelled. The grey tint and the "cancelled" badge text are applied only on Lollipop and
     * above, because setBackgroundTintList needs that version.
     */
    private void disableIcon() {
        try {
            moreOptions.setEnabled(false);
            phoneImg.setEnabled(false);
            emailIcon.setEnabled(false);
            smsImg.setEnabled(false);
            whatsApp.setEnabled(false);
            printIcon.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                moreOptions.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                phoneImg.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                emailIcon.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                smsImg.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                whatsApp.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                printIcon.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                check_status_TextView.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                String cancel = getString(R.string.cancelled);
                check_status_TextView.setText(cancel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Shares the invoice note and link as plain text through the system share sheet; no PDF is
     * built here. The customer's phone number, if any, is prefixed with "+91", stripped of "+" and
     * spaces, and put in the subject extra. For example, "98 765" becomes "9198765".
     */
    private void generatePdf() {
        try {
            CustomerDetails customer = null;
            if (!invoicedetail.getCustomer().equals("")) {
                customer = billingDatabaseHandler.getSingleCustomer(invoicedetail.getCustomer());
            }
            String noteS = "Your Invoice # " + invoice_id;
            String share_Msg = sharableMsg(customer);
            String phone = "";
            if (customer != null) {
                String phoneNumber = customer.getPhone_number();
                if (phoneNumber != null) {
                    phone = "+91" + phoneNumber;
                }
            }
            phone = phone.replace("+", "");
            phone = phone.replace(" ", "");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, phone);
            sendIntent.putExtra(Intent.EXTRA_TEXT, noteS + "\n" + share_Msg);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.welcome_to_pogo91)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a WhatsApp send link holding the customer's phone number and the URL-encoded message.
     * When no customer or phone number is found, phone stays empty and the link carries only the
     * text.
     */
    public void shareWhatsapp() {
        try {
            CustomerDetails customer = null;
            if (!invoicedetail.getCustomer().equals("")) {
                customer = billingDatabaseHandler.getSingleCustomer(invoicedetail.getCustomer());
            }
            String noteS = "Your Invoice # " + invoice_id;
            String share_Msg = sharableMsg(customer);

            String phone = "";
            if (customer != null) {
                String phoneNumber = customer.getPhone_number();
                if (phoneNumber != null) {
                    phone = "+91" + phoneNumber;
                }
            }
            phone = phone.replace("+", "");
            phone = phone.replace(" ", "");

            try {
                String text = noteS + "\n" + share_Msg;
                // The text is encoded as UTF-8 before it goes into the query string, so line
                // breaks and symbols in the message survive the link.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(text, "UTF-8").replaceAll(" ", "%20")));
                sendIntent.putExtra(Intent.EXTRA_TEXT, noteS + "\n" + share_Msg);
                startActivity(sendIntent);
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(mActivity, "Unsupported", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Opens a mail composer through a mailto URI for the customer's email, or an empty address
     * when none is stored. The subject says "Sales Return" only when the invoice is a partial
     * return opened from the return flow; otherwise it carries the invoice number.
     */
    public void shareWithEmail() {
        try {
            // Starts with an empty CustomerDetails rather than null. When the invoice has no
            // customer, sharableMsg then falls back to the stored or default name.
            CustomerDetails customer = new CustomerDetails();
            if (!invoicedetail.getCustomer().equals("")) {
                customer = new BillingDatabaseHandler(this).getSingleCustomer(invoicedetail.getCustomer());
            }
            String noteS;
            if (fromSalesReturn && issaleReturn) {
                noteS = "Sales Return";
            } else noteS = "Your Invoice # " + invoice_id;
            String share_Msg = sharableMsg(customer);
            String email = "";
            if (customer != null) {
                String customerEmail = customer.getEmail();
                if (customerEmail != null) {
                    email = customerEmail;
                }
            }
            Intent intentemail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            intentemail.putExtra(Intent.EXTRA_SUBJECT, noteS);
            intentemail.putExtra(Intent.EXTRA_TEXT, share_Msg);
            startActivity(Intent.createChooser(intentemail, "Send email..."));
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Fields shared across the load, share and print paths. Their defaults ("0" customer,
     * "Customer" name, empty strings) stay in place until an online load overwrites them.
     */
    String customer_ID = "0";
    String customerName = "Customer", transaction_id = "", paymentMode = "",paymentStatus="",couponCode="";
    String totalVal = "";
    double totalTax = 0.0;
    String tax = "";

    /**
     * Builds the share text. It also updates customerName as a side effect, so the on-screen name
     * field holds the name chosen here. A sale return gets a credit-note message with
     * salesReturnURL. Any other invoice gets a thank-you message with the total, an optional UPI
     * line and the bill URL.
     */
    private String sharableMsg(CustomerDetails customer) {
        // The customer record's first name is preferred. Otherwise the earlier name is kept, and a
        // blank one becomes the default customer string.
        if (customer != null && customer.getFirst_name() != null) {
            customerName = customer.getFirst_name();
        } else {
            if (CommonFunctions.checkString(customerName).isEmpty()) {
                customerName = getString(R.string.str_customer);
            }
        }

        if (customerName == null || customerName.trim().isEmpty()) {
            customerName = getString(R.string.str_customer);
        }

        String msg = "Hi " + customerName + ", \n";

        String store_name = storeSettingDatabaseHandler.getStoreSetting().getBusiness_name();
        if(fromSalesReturn && issaleReturn){
            msg += "Below is the link for the Credit Note/ Sale Return : " + salesReturnURL + "\n\n" + "Thanks" + ",\n" + store_name + "\n";
        } else {
            // In this branch msg is replaced, not appended to, so the "Hi" greeting above is
            // dropped in favour of the "dear" wording.
            msg = getString(R.string.str_dear) + " *" + customerName + "*,\n";
            msg += getString(R.string.str_thank_you_shopping) + store_name
                    + getString(R.string.str_total_amonut_msg) + rs + CommonFunctions.roundTwoDemimalORInt(totalVal) + "*. \n\n";
            // The UPI line is built from InvoiceActivity's static UPI link, so it reflects
            // whatever link that screen last set.
            String UPIMSG = CommonFunctions.UPILINKMSG(InvoiceActivity.UPI_link);
            msg = msg + UPIMSG + getString(R.string.str_click_here_to_download_invoice) +
                    invoicedetail.getBill_url() + "\n\n" + getString(R.string.str_thanks)
                    + "," + "\n" + store_name + ConfigConstants.pogoBarndLine;
            CommonFunctions.isLogPrintValue("share_Msg", "" + msg);
        }

        return msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_three_dots:
                showPopup(v);
                break;
            case R.id.ic_email:
                if (CommonFunctions.isInternetAvailable(mActivity)) {
                    shareWithEmail();
                }
                break;
            case R.id.ic_print:
                try {
                    // getDefaultAdapter returns null on devices without Bluetooth. The resulting
                    // exception is caught below and sends the user to the printer list, the same
                    // as the disabled or unpaired case.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    String address = CommonFunctions.getPrefsData(mActivity, "mDeviceAddress", null);
                    if (!mBluetoothAdapter.isEnabled() || address == null) {
                        CommonFunctions.showAToast(mActivity, getResources().getString(R.string.printer_not_connected_please_make_sure_that_the_printer_is_switched_on));
                        Intent intent = new Intent(this, BluetoothConnectList.class);
                        startActivity(intent);
                    } else {
                        // Printing fetches the invoice again through the overload that takes an
                        // id, rather than using the on-screen fields.
                        callInvoiceDetailList(invoice_id);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(mActivity, BluetoothConnectList.class);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.ic_refresh:
                paymentStatusRefresh();
                break;
            case R.id.ic_sms:
                try {
                    if (!customerPhnNumber.isEmpty()) {
                        if (!invoicedetail.getCustomer().equals("")) {
                            billingDatabaseHandler.getSingleCustomer(invoicedetail.getCustomer());
                        }
                        // The SMS text uses the store name from local settings and the bill URL
                        // from the last load, and is sent to the number passed in the launching
                        // intent.
                        String msg = "Dear Customer, \n\nThank you for shopping with " + storeSettingDatabaseHandler.getStoreSetting().getBusiness_name() + " \n\n";
                        msg += "Click the following link to download invoice : " + invoicedetail.getBill_url() + " \n " +
                                "\nRegards,\n" + storeSettingDatabaseHandler.getStoreSetting().getBusiness_name() + "\n";
                        CommonFunctions.sendSMS(mActivity, customerPhnNumber, msg);
                    } else {
                        CommonFunctions.showAToast(mActivity, "Mobile number not available");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunctions.trackCrash(e);
                }
                break;
            case R.id.phone_talk:
                if (!customerPhnNumber.isEmpty()) {
                    Uri number = Uri.parse("tel:" + customerPhnNumber);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                } else {
                    CommonFunctions.showAToast(mActivity, "Mobile number not available");
                }
                break;
            case R.id.whatsapp_icon:
                if (CommonFunctions.isInternetAvailable(mActivity)) {
                    shareWhatsapp();
                }
                break;
            case R.id.txn_id_number:
                // Opens the transaction detail screen. The row is shown only when transaction_id
                // is non-empty.
                Intent intent_Home = new Intent(mActivity, TransactionDetailsActivity.class);
                intent_Home.putExtra("transaction_id", transaction_id);
                startActivity(intent_Home);
                break;
        }
    }

    /**
     * Shows the popup from R.menu.menu_cancel_item, themed with R.style.popup, and handles its
     * items. The listener returns false for every item.
     */
    private void showPopup(View v) {
        Context wrapper = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(wrapper, v);
        // The actual options
        popup.getMenuInflater().inflate(R.menu.menu_cancel_item, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.Share_item:
                    generatePdf();
                    break;
                case R.id.cancel_item:
                    // The invoice is cancelled only when the dialog answers "TRUE", which it does
                    // for the yes button.
                    CommonFunctions.showDialogMethod(mActivity, "", getString(R.string.str_deletethisInvoice), getString(R.string.str_yes), getString(R.string.str_no), R.drawable.delete_red, true, answer -> {
                        if (answer.equalsIgnoreCase("TRUE")) {
                            deleteInvoiceList();
                        }
                    });
                    break;
                case R.id.change_payment_mode:
                    Intent mainIntent = new Intent(this, ChangePaymentModeActivity.class);
                    mainIntent.putExtra("invoiceID", invoiceID);
                    // Double.parseDouble needs totalVal to already hold a number, which
                    // setInvoiceDetails provides once a load has run.
                    mainIntent.putExtra("TotalAmount", CommonFunctions.amountRoundOff(mActivity, Double.parseDouble(totalVal)));
                    mainIntent.putExtra("customerPhn", customerPhnNumber);
                    mainIntent.putExtra("customer_id", customer_ID);
                    mainIntent.putExtra("isChnagePaymentMode", true);
                    mainIntent.putExtra("PaymentModeList", invoicePayment);
                    startActivity(mainIntent);
                    break;
                case R.id.saleReturn_item:
                    // More than one row means at least one real product after the heading row, so
                    // the return dialog has something to offer.
                    if(completeProducts.size()>1) {
                        double deliveryCharges = CommonFunctions.checkisEmptyDoubleValue(invoicedetail.getDelivery_charges());
                        // The dialog gets the live product list and the raw per-product tax
                        // entries. When a return succeeds, its callback stores the return URL,
                        // switches the screen to sale-return mode, settles any credit up to the
                        // returned amount, then refreshes the product list and calls onResume to
                        // reload the invoice.
                        SaleReturnsBottomDialog dialogR = new SaleReturnsBottomDialog(mActivity, invoiceID, deliveryCharges,completeProducts,taxClassArray,customer_ID, (returnUrl, amount) -> {
                            salesReturnURL=CommonFunctions.checkString(""+returnUrl);
                            //update Arraylist and UI
                            fromSalesReturn=true;
                            String amountVal=CommonFunctions.checkString(""+amount);
                            salesReturnCreditPaymentHandle(amountVal);
                            commonAPI.callProductList(mActivity, 1, result -> {
                                FragmentProducts.isPRODUCTCHAGE = true;
                                onResume();
                            });

                        });
                        dialogR.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
                    }else{
                        Toast.makeText(wrapper,"There is no product to return.",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Settles a customer's credit after a sale return. It looks for the first payment whose mode
     * is "Credit" and sends the smaller of that credit and the returned amount. For example,
     * credit 300 and return 120 send 120; credit 100 and return 120 send 100. Nothing is sent when
     * the invoice had no credit payment.
     */
    private void salesReturnCreditPaymentHandle(String amount){
        try{
            JSONArray jsonArray = new JSONArray(jsonPayemntArray.toString());
            double cramount=0.0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonPaymentObject = jsonPayemntArray.getJSONObject(i);
                String paymentMode=CommonFunctions.isTagExists(jsonPaymentObject,"payment_mode");
                if(paymentMode.equalsIgnoreCase("Credit")){
                    String amount1=CommonFunctions.isTagExists(jsonPaymentObject,"amount");
                    cramount=CommonFunctions.checkisEmptyDoubleValue(amount1);
                    break;
                }
            }
            if(cramount>0){
                double returnAmount=CommonFunctions.checkisEmptyDoubleValue(amount);
                double creditAmountReturn;
                if(cramount <=returnAmount){
                    creditAmountReturn=cramount;
                }else{
                    creditAmountReturn=returnAmount;
                }

                String forward_dDate=CommonFunctions.getCurrentDateTime();
                // The current time goes to "dd-MMM-yyyy" and then to "yyyy-MM-dd", the date form
                // passed to creditHandleAPI.
                forward_dDate= CommonFunctions.convertDate(forward_dDate, "dd-MMM-yyyy");
                forward_dDate = CommonFunctions.timeFormatStr(forward_dDate,"dd-MMM-yyyy","yyyy-MM-dd");

                String invoiceNote="Sales Return against Invoice Number "+invoice_id;
                // customer_ID must parse as an int. A failure lands in the catch below and no
                // credit call is made.
                commonAPI.creditHandleAPI(mActivity, CommonFunctions.roundTwoDemimalORInt(creditAmountReturn), forward_dDate, Integer.parseInt(customer_ID),invoiceNote,"", true, "" , result -> {

                });
            }
        }catch(Exception e){
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Cancels the invoice on the server with InvoiceIdForcancel and the global token. On code 200
     * it settles any credit payment, disables the icons and refresh row, sets
     * HomeActivity.isInvoiceCancel to 2 and refreshes the product list. Any other code, or an
     * empty body, shows an error toast.
     */
    private void deleteInvoiceList() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.doGetCancelInvoice("Token " + ConfigConstants.token, InvoiceIdForcancel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String json_response = "";
                    try {
                        json_response = response.body().string();
                        CommonFunctions.isLogPrintValue("invoiceCancel : ", json_response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        if (!json_response.equals("")) {
                            JSONObject obj = new JSONObject(json_response);
                            String status = CommonFunctions.isTagExists(obj, "code");
                            if (status.equals("200")) {
                                // The credit settlement reads jsonPayemntArray, so it needs an
                                // online load to have completed. A null array throws here and is
                                // caught below, which skips the steps after it.
                                checkCreditAmountChange(mActivity,jsonPayemntArray.toString(),customer_ID,"Invoice Number "+invoice_id+", Cancel invoice credit amount settled.");
                                disableIcon();
                                disableRefreshOption();
                                CommonFunctions.toastLong(InvoiceDetailActivity.this, CommonFunctions.isTagExists(obj, "message"));
                                HomeActivity.isInvoiceCancel = 2;
                                commonAPI.callProductList(InvoiceDetailActivity.this, 1, result -> {

                                });
                            }else {
                                CommonFunctions.showAToast(InvoiceDetailActivity.this,"Some Error Found! Please try again");
                            }
                        }else {
                            CommonFunctions.showAToast(InvoiceDetailActivity.this,"Some Error Found! Please try again");
                        }
                        loader.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                        loader.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Cancel Invoice Failed.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CommonFunctions.toastLong(this, "No Internet Connection");
        }
    }

    /**
     * Totals and remarks captured by the print fetch and passed on to the printer class or the
     * receipt screen, kept apart from the on-screen fields.
     */
    private double subTotal = 0.0, discountTotal = 0.0, grandTotal = 0.0, taxAmount = 0.0, youSaveAmount = 0.0;
    private String remarks = "", delivery_charges = "";

    /**
     * Print-only load. It fetches the invoice by id and maps each product into Room entity objects
     * (Products, Variants, PriceStock, ProductBillingInvoice) inside CheckoutBillingProductList,
     * and each payment into a Room InvoicePayment, then calls printMethod. It does nothing without
     * network access.
     */
    private void callInvoiceDetailList(String idValue) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(mActivity, getString(R.string.please_wait));
            apiInterface.doGetInvoiceDetailList("Token " + user.getToken(), user.getStore_id(), idValue).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String json_response = "";
                    try {
                        json_response = response.body().string();
                        Log.d("invoice Detail_list : ", json_response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!json_response.equals("")) {
                            JSONObject obj = new JSONObject(json_response);
                            String status = CommonFunctions.isTagExists(obj, "code");
                            if (status.equals("200")) {
                                JSONObject jsonInvoiceDetail;
                                List<com.app.room.db.table.InvoicePayment> paymentList = new ArrayList<>();
                                List<CheckoutBillingProductList> checkoutList = new ArrayList<>();
                                try {
                                    jsonInvoiceDetail = obj.getJSONObject("invoice_details");
                                    // Header totals are read into fields. A failure here is caught
                                    // on its own, so printing can still go ahead with the values
                                    // from the previous print.
                                    if (jsonInvoiceDetail.length() > 0) {
                                        subTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "sub_total"));
                                        discountTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "total_discount"));
                                        grandTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "total"));
                                        taxAmount = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "total_tax"));
                                        remarks = CommonFunctions.isTagExists(jsonInvoiceDetail, "remarks");
                                        youSaveAmount = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "you_save"));
                                        delivery_charges = CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonInvoiceDetail, "delivery_charges")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonFunctions.trackCrash(e);
                                }
                                JSONArray jsonPayemntArray = obj.optJSONArray("payment_details");
                                JSONArray jsonArray = obj.optJSONArray("products");
                                com.app.room.db.table.InvoicePayment obj_paymentDetails;
                                if (jsonPayemntArray != null && jsonPayemntArray.length() > 0) {
                                    for (int i = 0; i < jsonPayemntArray.length(); i++) {
                                        JSONObject jsonPaymentObject = jsonPayemntArray.getJSONObject(i);
                                        obj_paymentDetails = new com.app.room.db.table.InvoicePayment();
                                        obj_paymentDetails.setName(CommonFunctions.isTagExists(jsonPaymentObject, "payment_mode"));
                                        obj_paymentDetails.setAmount(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonPaymentObject, "amount")));
                                        paymentList.add(obj_paymentDetails);
                                    }
                                }

                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectV = jsonArray.getJSONObject(i);
                                        Products obj_products = new Products();
                                        // Each product needs an integer id, a
                                        // store_product_mapping with a product_type id and a unit.
                                        // If any is missing, parsing throws and the outer catch
                                        // skips printing.
                                        int pID = Integer.parseInt(CommonFunctions.isTagExists(jsonObjectV, "id"));
                                        obj_products.setID(pID);
                                        obj_products.setProduct_name(CommonFunctions.isTagExists(jsonObjectV, "product_name"));
                                        obj_products.setTax_percentage(CommonFunctions.isTagExists(jsonObjectV, "tax_percentage"));
                                        JSONObject  jstoreProductMapping = jsonObjectV.getJSONObject("store_product_mapping");
                                        JSONObject  productType = jstoreProductMapping.getJSONObject("product_type");

                                        obj_products.setProduct_type(Integer.parseInt(CommonFunctions.isTagExists(productType, "id")));
                                        obj_products.setUnit(Integer.parseInt(CommonFunctions.isTagExists(jstoreProductMapping, "unit")));
                                        obj_products.setTax(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "tax_value")));
                                        Variants obj_variants = new Variants();
                                        obj_variants.setName(CommonFunctions.isTagExists(jsonObjectV, "size"));
                                        obj_variants.setProduct_id(pID);
                                        PriceStock obj_priceStock = new PriceStock();
                                        double mrp = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "mrp"));
                                        obj_priceStock.setMrp(mrp);
                                        double selling_price = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "selling_price"));
                                        obj_priceStock.setSp(selling_price);
                                        double quantity = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObjectV, "quantity"));
                                        obj_priceStock.setStock_quantity(quantity);
                                        ProductBillingInvoice obj_invoiceProductV = new ProductBillingInvoice();
                                        obj_invoiceProductV.setQuantity(quantity);
                                        obj_invoiceProductV.setInvoice_selling_price(selling_price);
                                        obj_invoiceProductV.setInvoice_mrp_price(mrp);

                                        CheckoutBillingProductList obj_checkoutList = new CheckoutBillingProductList();
                                        obj_checkoutList.setProducts(obj_products);
                                        obj_checkoutList.setVariants(obj_variants);
                                        obj_checkoutList.setProductBillingInvoice(obj_invoiceProductV);
                                        obj_checkoutList.setPriceStock(obj_priceStock);
                                        checkoutList.add(obj_checkoutList);
                                    }
                                    try {
                                        // If printMethod fails, for example because no printer is
                                        // reachable, the user is sent to the Bluetooth device
                                        // list.
                                        printMethod(mActivity, idValue, subTotal, discountTotal, grandTotal, taxAmount, remarks, CommonFunctions.checkisEmptyDoubleValue(delivery_charges), checkoutList, paymentList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Intent intent = new Intent(getContext(), BluetoothConnectList.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    try {
                                        // An invoice without products still prints its totals and
                                        // payments; the product list is passed as null.
                                        printMethod(mActivity, idValue, subTotal, discountTotal, grandTotal, taxAmount, remarks, CommonFunctions.checkisEmptyDoubleValue(delivery_charges), null, paymentList);
                                    } catch (Exception e) {
                                        Intent intent = new Intent(getContext(), BluetoothConnectList.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    t.printStackTrace();
                    CommonFunctions.closeWaitDialog();
                }
            });
        }
    }

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Picks the print route from the "invoice_langauge_printing" preference. When it is off,
     * PrintInvoiceClass prints straight to the Bluetooth adapter chosen in onClick. When it is on,
     * everything, including the merged tax rows and invoicedetail, goes by intent to
     * PrintReceiptActivity.
     */
    private void printMethod(Activity mActivity, String invoiceId, double subTotal, double discountTotal, double grandTotal, double taxAmount, String remarks, double delivery_charges, List<CheckoutBillingProductList> checkoutList, List<com.app.room.db.table.InvoicePayment> paymentList) {
        if (!Pref.getBoolean(mActivity, "invoice_langauge_printing")) {
            // This route reads delivery charges from the field that the print fetch filled. The
            // parameter carries the same value.
            new PrintInvoiceClass(mActivity, mBluetoothAdapter, invoiceId, "", youSaveAmount, subTotal, discountTotal, grandTotal, taxAmount, remarks, CommonFunctions.checkisEmptyDoubleValue(this.delivery_charges), checkoutList, paymentList, invoicedetail);
        } else {
            Intent intent = new Intent(mActivity, PrintReceiptActivity.class);
            intent.putExtra("invoice_idValue", invoiceId);
            intent.putExtra("subTotalValue", subTotal);
            intent.putExtra("discountTotalValue", discountTotal);
            intent.putExtra("deliveryChargesValue", delivery_charges);
            intent.putExtra("grandTotalValue", grandTotal);
            intent.putExtra("taxAmountValue", taxAmount);
            intent.putExtra("youSaveAmount",youSaveAmount);
            intent.putExtra("remarksValue", remarks);
            intent.putParcelableArrayListExtra("TaxArrayParce",taxDataClassesArr);
            intent.putExtra("InvoiceDetailsParce", invoicedetail);
            // The casts hold because the print fetch always builds these lists as ArrayLists. A
            // null product list also passes the cast.
            intent.putParcelableArrayListExtra("InvoicePaymentParce", (ArrayList<? extends Parcelable>) paymentList);
            intent.putParcelableArrayListExtra("ProductListsParce", (ArrayList<? extends Parcelable>) checkoutList);
            startActivity(intent);
        }
    }

 /**
  * Asks the server for the latest payment state of invoiceID. On code 200 it shows the refresh
  * section and lets selectPaymentMode set the visibility and spinner position from the returned
  * "status".
  */
 private void paymentStatusRefresh(){
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.getRefreshPayment("Token " + user.getToken(), invoiceID).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String json_response = "";
                    try {
                        json_response = response.body().string();
                        CommonFunctions.isLogPrintValue("Refresh : ", json_response);
                        if (!json_response.equals("")) {
                            JSONObject obj = new JSONObject(json_response);
                            String status = CommonFunctions.isTagExists(obj, "code");
                            if (status.equals("200")) {
                                ic_refresh.setVisibility(View.VISIBLE);
                                findViewById(R.id.payment_refreshLayout).setVisibility(View.VISIBLE);
                                findViewById(R.id.statusTxt).setVisibility(View.GONE);
                                check_status_TextView.setVisibility(View.GONE);
                                String status1=CommonFunctions.isTagExists(obj,"status");
                                selectPaymentMode(status1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                    loader.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Cancel Invoice Failed.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CommonFunctions.toastLong(this, "No Internet Connection");
        }
    }

    /**
     * Maps a payment status code to the UI. "0" and "2" show the refresh controls and hide the
     * status badge. "1" hides the refresh controls and shows the badge. Each of these moves the
     * spinner to the matching position. Any other code only moves the spinner to position 0. The
     * transaction row is shown whenever transaction_id is non-empty.
     */
    public void selectPaymentMode(String status){
        if(transaction_id != null && !transaction_id.isEmpty()){
            txn_id_numberTextView.setText("Txn-Id : " + transaction_id);
            txn_id_numberTextView.setVisibility(View.VISIBLE);
        }
        switch (status) {
            case "0":
                ic_refresh.setVisibility(View.VISIBLE);
                findViewById(R.id.payment_refreshLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.statusTxt).setVisibility(View.GONE);
                check_status_TextView.setVisibility(View.GONE);
                spinnerPaymentType.setSelection(0);
                break;
            case "1":
                ic_refresh.setVisibility(View.GONE);
                findViewById(R.id.payment_refreshLayout).setVisibility(View.GONE);
                findViewById(R.id.statusTxt).setVisibility(View.VISIBLE);
                check_status_TextView.setVisibility(View.VISIBLE);
                spinnerPaymentType.setSelection(1);
                break;
            case "2":
                ic_refresh.setVisibility(View.VISIBLE);
                findViewById(R.id.payment_refreshLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.statusTxt).setVisibility(View.GONE);
                check_status_TextView.setVisibility(View.GONE);
                spinnerPaymentType.setSelection(2);
                break;

            default:
                spinnerPaymentType.setSelection(0);
                break;
        }
    }

    /**
     * Hides every payment-status control: the refresh layout, status text, badge, transaction id
     * and refresh icon. Used for cancelled invoices.
     */
    public void disableRefreshOption(){
        findViewById(R.id.payment_refreshLayout).setVisibility(View.GONE);
        findViewById(R.id.statusTxt).setVisibility(View.GONE);
        check_status_TextView.setVisibility(View.GONE);
        txn_id_numberTextView.setVisibility(View.GONE);
        ic_refresh.setVisibility(View.GONE);
    }

    /**
     * Sends the chosen spinner position as the new payment mode for invoice_id. The response is
     * only logged; no view is refreshed here, and the loader is hidden either way.
     */
    private void changePaymentStatus(int paymentMode){
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.refreshPaymentMode("Token " + user.getToken(), invoice_id, paymentMode).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String json_response = "";
                    try {
                        json_response = response.body().string();
                        CommonFunctions.isLogPrintValue("Refresh : ", json_response);
                        if (!json_response.equals("")) {
                            JSONObject obj = new JSONObject(json_response);
                            String status = CommonFunctions.isTagExists(obj, "code");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                    loader.setVisibility(View.GONE);
                }
                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Cancel Invoice Failed.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CommonFunctions.toastLong(this, "No Internet Connection");
        }
    }

    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Static so that other screens can settle credit when an invoice is cancelled. It takes the
     * first "Credit" payment's amount from the payment JSON and sends it as a credit entry dated
     * today. getString and getDouble throw when a field is missing, and the catch then skips the
     * call. A non-positive amount sends nothing.
     */
    public static void checkCreditAmountChange(Activity mActivity,String invoicepaymentdetails,String customer_idValue,String invoiceNote){
        try{
            JSONArray jsonArray = new JSONArray(invoicepaymentdetails);
            double cramount=0.0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonPaymentObject = jsonArray.getJSONObject(i);
                String paymentMode=jsonPaymentObject.getString("payment_mode");
                if(paymentMode.equalsIgnoreCase("Credit")){
                    cramount=jsonPaymentObject.getDouble("amount");
                    break;
                }
            }
            if(cramount>0){
                String forward_dDate=CommonFunctions.getCurrentDateTime();
                forward_dDate= CommonFunctions.convertDate(forward_dDate, "dd-MMM-yyyy");
                forward_dDate = CommonFunctions.timeFormatStr(forward_dDate,"dd-MMM-yyyy","yyyy-MM-dd");
                CommonAPICalls commonAPICalls=new CommonAPICalls();
                // The customer id goes through checkisEmptyIntValue before parsing, so an empty id
                // is turned into a number by that helper before Integer.parseInt.
                commonAPICalls.creditHandleAPI(mActivity, "" + cramount, forward_dDate, Integer.parseInt(CommonFunctions.checkisEmptyIntValue(customer_idValue)),invoiceNote,"Credit", true, "" , result -> {
                });
            }
        }catch(Exception e){
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Returns this activity, so calls that expect a Context or an Activity can share one accessor.
     */
    private Activity getContext() {
        return this;
    }



}
