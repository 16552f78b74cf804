/*
 * Shows a finished bill and lets the user print it or send it to the customer. Totals, ids, flags
 * and, in the table flow, the item and payment lists arrive as intent extras; otherwise items and
 * payments are read from the local billing database by ConfigConstants.invoice_id. onCreate wires
 * the views, then setData fills product rows, payment chips and a per-rate tax breakup. Sharing
 * needs invoiceURL; when it is empty the URL is fetched from the server or delivered by a local
 * broadcast, and the flags sendWhatsApp, shareBill and billPreview decide which action resumes.
 * openMainPage ends the bill by deleting the local invoice, clearing static state in
 * ConfigConstants and CollectPaymentActivity, advancing the stored invoice id and restarting
 * HomeActivity.
 */
package com.app.pogo91;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.InvoicePaymentAdapter;
import com.app.beans.InvoiceDetail;
import com.app.beans.TaxDataClass;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.fragment.homePackage.HomeFragment;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.OtpListenre;
import com.app.pogo91.InvoicePackage.BillItemAdapter;
import com.app.pogo91.custom.SharedPref;
import com.app.printer.BluetoothConnectList;
import com.app.printer.PrintInvoiceClass;
import com.app.printer.PrintReceiptActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.APIClient;
import com.app.util.AutoContact;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NetworkChangeReceiver;
import com.app.util.UserPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.app.util.CommonFunctions.UPILINKMSG;
import static com.app.util.CommonFunctions.UPILINKSMS;
import static com.app.util.CommonFunctions.amountRoundOff;
import static com.app.util.CommonFunctions.applyIGST;
import static com.app.util.CommonFunctions.checkString;
import static com.app.util.CommonFunctions.checkisEmptyDoubleValue;
import static com.app.util.CommonFunctions.checkisEmpty_IntValue;
import static com.app.util.CommonFunctions.currentUTC;
import static com.app.util.CommonFunctions.ifWeightType;
import static com.app.util.CommonFunctions.isLogPrintValue;
import static com.app.util.CommonFunctions.isNetworkAvailable;
import static com.app.util.CommonFunctions.roundTwoDecimals;
import static com.app.util.CommonFunctions.roundTwoDemimalORInt;
import static com.app.util.CommonFunctions.sendWhatsAppMsg;
import static com.app.util.CommonFunctions.trackCrash;
import static com.app.util.ConfigConstants.pogoBarndLine;

/**
 * Besides the screen's clicks, it shows a toast when connectivity is lost and reruns the credit
 * ledger refresh when an OTP value is entered.
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener, NetworkChangeReceiver.ConnectivityReceiverListener, OtpListenre {
    private static final int PERMISSION_REQUEST_CODE = 301;
    private static final int REQUEST_CODE_FETCH_STATUS_FROM_UPI_APPS = 1234;
    /**
     * Static, so it is shared across instances of this screen. An empty value means the bill link
     * is not known yet. It is set from the extras, the server response or the broadcast, and reset
     * to empty in openMainPage.
     */
    public static String invoiceURL = "";
    InvoiceDetail invoiceDetail = null;
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    private Activity mActivity;
    private LinearLayout layoutProduct;
    /**
     * In the table flow these rows come from the "CheckoutBillingArr" extra. Otherwise setData
     * loads them from the database when the list is still empty.
     */
    private List<CheckoutBillingProductList> productsArrayList;
    private ApiInterface apiInterface;
    BillingDatabaseHandler billingDatabaseHandler;
    public static boolean isFloatingIconServiceAlive = false;
    TextView subtotal_title_billGenrated;
    private LinearLayout taxExcludeHead_LL, taxExcludeValue_LL;
    private TextView taxExclude_TextView;
    /**
     * Total tax from the extras. It is added to the displayed grand total only when the store
     * bills tax-exclusive.
     */
    double taxAmount;
    RecyclerView taxCharges_RecyclerView;
    /**
     * Raw tax rows: one summary row keyed ConfigConstants.TAXTITLEKEY, plus one row for each taxed
     * product in setProductList.
     */
    ArrayList<TaxDataClass> taxClassArray;
    /**
     * Merged rows, one for each tax rate plus the summary rows, built by filterandCompressTax.
     * They feed the breakup list and the printer.
     */
    ArrayList<TaxDataClass> taxDataClassesArr;
    User user;
    private CustomerDetails customer;
    private String customerID;
    private RecyclerView recycler_payment_mode;
    /**
     * Payment modes shown on screen. They come from JSON in the table flow, from the database
     * otherwise, or from a single fallback entry.
     */
    List<InvoicePayment> invoicePaymentList;
    /**
     * A copy of the shown payments, filled in setInvoicePaymentData. The tax layout and both print
     * paths read this list.
     */
    private final List<InvoicePayment> invoicePaymentArrayList = new ArrayList<>();
    private double subTotal = 0.0;
    private double grandTotal = 0.0;
    private double discountTotal = 0.0;
    private String invoice_id = "";
    private String paymentMode = "";
    private String total_Round = "";
    /**
     * UPI payment link added to every share message through UPILINKMSG or UPILINKSMS.
     */
    public static String UPI_link = "";
    private String remarks = "";
    private String smsID = "";
    double delivery_charges = 0.0;
    double youSaveAmount = 0.0;
    /**
     * Counts retries after the server answers code "500". It is never reset, so the retry budget
     * is spent once per screen.
     */
    private int checkApiHitCount = 0;
    String rs = "";
    /**
     * Receives "custom-event-bill-url" broadcasts, which may carry the bill URL in the "message"
     * extra, and starts a timer that waits for it.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            coutDownTimer(intent);
        }
    };
    /**
     * Bill-level discount as a percentage of subTotal. It is applied to each product whose
     * allow_discount is set when deriving its taxable value.
     */
    double discountPercent = 0.0;
    /**
     * Overwritten for each product row in setProductList, so it holds the last product's
     * allow_discount flag.
     */
    boolean isDiscountable = false;
    /**
     * True only when the extras carry a product list. In that case payments are taken from the
     * JSON extra and never from the database.
     */
    boolean isFromTable = false;
    String businessName = "";
    String billingMode = "";
    String couponCode = "";
    /**
     * sendWhatsApp and printStatus come from the extras and trigger automatic actions in onCreate.
     * shareBill and billPreview are set before an online URL fetch so the response knows which
     * action to resume.
     */
    private boolean sendWhatsApp = false, printStatus = false, billPreview = false, shareBill = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the action bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonFunctions.toCheckLeak();
        setContentView(R.layout.activity_invoice);
        findViewById(R.id.relativeLayout).setVisibility(View.GONE);
        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(this);
        // Paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-bill-url"));

        this.mActivity = InvoiceActivity.this;
        this.billingDatabaseHandler = new BillingDatabaseHandler(this);
        productsArrayList = new ArrayList<>();
        taxClassArray = new ArrayList<>();
        taxDataClassesArr = new ArrayList<>();
        customer = new CustomerDetails();
        invoiceDetail = new InvoiceDetail();
        // A Retrofit service used for the bill URL fetch and the server-side SMS.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        subtotal_title_billGenrated = findViewById(R.id.subtotal_title_billGenrated_ID);
        taxCharges_RecyclerView = findViewById(R.id.taxCharges_RecyclerView_ID);
        taxExclude_TextView = findViewById(R.id.taxExcludeValue_InvoiceTextView_ID);
        taxExcludeHead_LL = findViewById(R.id.taxExclude_invoiceLinearLayout_ID);
        taxExcludeValue_LL = findViewById(R.id.taxExclude_Value_InvoiceLinearLayout_ID);
        findViewById(R.id.tax_break_up_txt).setVisibility(View.GONE);

        // Currency prefix used before every amount on screen and in the messages.
        rs = getResources().getString(R.string.str_rs);
        ((TextView) findViewById(R.id.roundOff_in_per)).setText(getString(R.string.str_roundoff));

        Intent intent = getIntent();

        user = SharedPref.getUser(this);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            customerID = bundle.getString("customerID");
            taxAmount = bundle.getDouble("taxAmount");
            subTotal = bundle.getDouble("subTotal");
            delivery_charges = bundle.getDouble("delivery_chages");
            // The grand total is rounded once here through amountRoundOff and parsed back. Every
            // later display and message uses this rounded value.
            grandTotal = Double.parseDouble(CommonFunctions.amountRoundOff(mActivity, bundle.getDouble("grandTotal")));
            discountTotal = bundle.getDouble("discountTotal");
            invoice_id = bundle.getString("invoiceID");
            invoiceURL = bundle.getString("invoice_url");
            total_Round = bundle.getString("total_round");
            UPI_link = bundle.getString("UPI_link");
            smsID = bundle.getString("smsID");

            invoiceDetail.setCustomer(customerID);
            invoiceDetail.setTotal_tax("" + taxAmount);
            invoiceDetail.setSub_total("" + subTotal);
            invoiceDetail.setDelivery_charges("" + delivery_charges);
            invoiceDetail.setTotal_discount("" + discountTotal);
            invoiceDetail.setInvoice_id("" + invoice_id);
            invoiceDetail.setBill_url("" + invoiceURL);
            invoiceDetail.setCreated_date(CommonFunctions.currentDateTimeServerFormat());

            paymentMode = bundle.getString("paymentModeName");
            billingMode = bundle.getString("billingMode");
            youSaveAmount = bundle.getDouble("youSave");
            couponCode = bundle.getString("couponCode");


            // A non-null product list in the extras marks the table flow, and the payment list is
            // then parsed from the "paymentArrayList" JSON extra.
            ArrayList<CheckoutBillingProductList> arrayListItems = bundle.getParcelableArrayList("CheckoutBillingArr");
            if (arrayListItems != null) {
                isFromTable = true;
                productsArrayList = bundle.getParcelableArrayList("CheckoutBillingArr");
                convertPaymentModeJSON(bundle.getString("paymentArrayList"));
            }
            // Example: discountTotal 50 and subTotal 500 give (50 / 500) * 100 = 10, so
            // discountPercent is 10.
            discountPercent = checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt((discountTotal / subTotal) * 100));
            // Boolean.parseBoolean yields true only for the text "true" in any case. A missing
            // extra gives false, so nothing automatic runs.
            sendWhatsApp = Boolean.parseBoolean(bundle.getString("sendWhatsApp"));
            printStatus = Boolean.parseBoolean(bundle.getString("print"));
            // Blank or missing remarks become "", which later hides the remarks row in
            // mappedAllViews.
            if (bundle.getString("remarks") == null || bundle.getString("remarks").trim().isEmpty()) {
                remarks = "";
            } else {
                remarks = bundle.getString("remarks");
            }
            invoiceDetail.setRemarks("" + remarks);
            TextView txtDiscount_in_per = findViewById(R.id.txtDiscount_in_per);
            // ConfigConstants.per and amt hold a manual discount that onDestroy resets. A flat
            // amount is shown as a percentage, e.g. amt 50 on subTotal 400 gives "Total Discount
            // (12.5 %)". With neither set, the label names the coupon code.
            if (ConfigConstants.per > 0 || ConfigConstants.amt > 0) {
                if (ConfigConstants.amt > 0) {
                    double discount_per = roundTwoDecimals((ConfigConstants.amt * 100) / subTotal);
                    txtDiscount_in_per.setText(String.format("Total Discount (%s %%)", CommonFunctions.roundTwoDemimalORInt(discount_per)));
                } else {
                    txtDiscount_in_per.setText(String.format("Total Discount (%s %%)", CommonFunctions.roundTwoDemimalORInt(ConfigConstants.per)));
                }
            } else {
                txtDiscount_in_per.setText("Discount Coupon (" + couponCode + ")");
            }
            taxExclude_TextView.setText(String.format("%s%s", rs, taxAmount));
        }

        // Summary row holding the whole tax, with half of it in the split column. It guarantees
        // that taxClassArray is never empty in setData.
        taxClassArray.add(new TaxDataClass(ConfigConstants.TAXTITLEKEY, taxAmount, taxAmount / 2.0));

        ((TextView) findViewById(R.id.txt_delivery_charge_value)).setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(delivery_charges)));
        // A zero or negative delivery charge hides both the heading and the value rows.
        if (delivery_charges <= 0) {
            findViewById(R.id.deliveryHead_LinearLayout_ID).setVisibility(View.GONE);
            findViewById(R.id.deliveryVal_LinearLayout_ID).setVisibility(View.GONE);
        }
        // customerID must be a numeric string here, because Integer.parseInt throws on anything
        // else.
        if (!customerID.isEmpty()) {
            customer = productDatabaseHandler.getSingleCustomerDetails(Integer.parseInt(customerID));
        }
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        // finish() only schedules the close. The rest of onCreate still runs, with businessName
        // left empty.
        if (storeSettingDatabaseHandler.getStoreSetting() != null && storeSettingDatabaseHandler.getStoreSetting().getBusiness_name() != null) {
            businessName = checkString(storeSettingDatabaseHandler.getStoreSetting().getBusiness_name());
        } else {
            finish();
        }
        // mappedAllViews must run before setData, because setData fills layoutProduct and
        // recycler_payment_mode, which it looks up. The automatic WhatsApp and print steps come
        // after, since printing reads taxDataClassesArr and invoicePaymentArrayList built in
        // setData.
        mappedAllViews();
        setData();
        if (sendWhatsApp) {
            shareWithWhatsapp();
        }
        if (printStatus) {
            printReciept();
        }
        // Sends the "Create Invoice" analytics event once for each onCreate.
        mixPanelEventTrack();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Expects {"payment_mode":[{"payment_mode":name,"amount":value},...]}. The list is created
     * before parsing, so it is never null. On a parse error it keeps the entries read so far, and
     * the error is logged and reported through trackCrash.
     */
    private void convertPaymentModeJSON(String paymentModeSaleData) {
        invoicePaymentList = new ArrayList<InvoicePayment>();
        try {
            JSONObject jsonObjectData = new JSONObject(paymentModeSaleData);
            JSONArray jsonArrayPaymentList = jsonObjectData.getJSONArray("payment_mode");
            for (int i = 0; i < jsonArrayPaymentList.length(); i++) {
                InvoicePayment invoicePayment = new InvoicePayment();
                JSONObject payMentObj = jsonArrayPaymentList.getJSONObject(i);
                invoicePayment.setName(payMentObj.getString("payment_mode"));
                // The amount is read as text and converted by checkisEmptyDoubleValue, not read
                // with getDouble.
                invoicePayment.setAmount(checkisEmptyDoubleValue(payMentObj.getString("amount")));
                invoicePaymentList.add(invoicePayment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
    }

    /**
     * Binds the footer views and fills the totals block from the fields set in onCreate. It also
     * hides rows that would show zero.
     */
    private void mappedAllViews() {
        recycler_payment_mode = findViewById(R.id.recycler_payment_mode);
        findViewById(R.id.footerTxt).setVisibility(View.GONE);
        findViewById(R.id.lin_print).setOnClickListener(this);
        findViewById(R.id.whatsapp_share_ID).setOnClickListener(this);
        findViewById(R.id.sms_share_ID).setOnClickListener(this);
        TextView txtRemarks = findViewById(R.id.txtRemarks);
        LinearLayout layoutRemarks = findViewById(R.id.layoutRemarks);
        // An empty remarks string hides the whole remarks block.
        if (remarks.equalsIgnoreCase("")) {
            layoutRemarks.setVisibility(View.GONE);
        } else {
            txtRemarks.setText(remarks);
        }

        layoutProduct = findViewById(R.id.layoutProduct);
        LinearLayout discountHeadMainLayout = findViewById(R.id.discountHead_LinearLayout_ID);
        LinearLayout discountValMainLayout = findViewById(R.id.discountVal_LinearLayout_ID);
        TextView txtSubTotal = findViewById(R.id.txtSubTotal);
        TextView txtGrandTotal = findViewById(R.id.txtGrandTotal);
        TextView txtDisTotal = findViewById(R.id.txtDiscount);

        txtSubTotal.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(subTotal)));
        // In tax-exclusive mode, grandTotal excludes tax, so the tax is added and rounded again.
        // Example: 500 plus 90 tax shows 590. In inclusive mode grandTotal is shown as is.
        double grandTotalWithExTaxVal = Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref) ? Double.parseDouble(amountRoundOff(mActivity, grandTotal + taxAmount)) : grandTotal;
        LinearLayout roundOffHead_LinearLayout_ID = findViewById(R.id.roundOffHead_LinearLayout_ID);
        LinearLayout roundOffVal_LinearLayout_ID = findViewById(R.id.roundOffVal_LinearLayout_ID);

        // The round-off row is shown only when the rounding difference from the extras is
        // non-zero.
        if (checkisEmptyDoubleValue(total_Round) != 0) {
            roundOffVal_LinearLayout_ID.setVisibility(View.VISIBLE);
            roundOffHead_LinearLayout_ID.setVisibility(View.VISIBLE);
            String addedText = rs + checkisEmptyDoubleValue(total_Round);
            String totalinclusiveroundoff = "";
            // A negative value is written with the sign before the currency prefix. "-0.4" shows
            // as "-" + rs + "0.4", and "0.6" shows as rs + "0.6".
            if (checkisEmptyDoubleValue(total_Round) < 0) {
                totalinclusiveroundoff = "-" + rs + Math.abs(checkisEmptyDoubleValue(total_Round));
            } else {
                totalinclusiveroundoff = addedText;
            }
            ((TextView) findViewById(R.id.txtroundOff)).setText(String.format("%s", totalinclusiveroundoff));
        } else {
            roundOffVal_LinearLayout_ID.setVisibility(View.GONE);
            roundOffHead_LinearLayout_ID.setVisibility(View.GONE);
        }

        txtGrandTotal.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(grandTotalWithExTaxVal)));

        // Any non-zero discount shows the discount rows with a leading minus.
        if (discountTotal != 0) {
            discountHeadMainLayout.setVisibility(View.VISIBLE);
            discountValMainLayout.setVisibility(View.VISIBLE);
            txtDisTotal.setText(String.format("- %s%s", rs, CommonFunctions.roundTwoDemimalORInt(discountTotal)));
        } else {
            discountHeadMainLayout.setVisibility(View.GONE);
            discountValMainLayout.setVisibility(View.GONE);
        }
        // The subtotal heading switches between the exclusive and inclusive wording using the same
        // preference as the grand total.
        String subtotalTxt = Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref) ? getString(R.string.str_subtotalExc) : getString(R.string.str_totalinc);
        subtotal_title_billGenrated.setText(subtotalTxt);

        // The separate tax row appears only when the store has a GST value saved and bills
        // tax-exclusive.
        if (!Pref.getString(mActivity, ConfigConstants.hasGST_pref).isEmpty() && Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
            taxExcludeValue_LL.setVisibility(View.VISIBLE);
            taxExcludeHead_LL.setVisibility(View.VISIBLE);
        } else {
            taxExcludeValue_LL.setVisibility(View.GONE);
            taxExcludeHead_LL.setVisibility(View.GONE);
        }
    }

    /**
     * Builds product rows and, from them, the merged tax rows; then the payment chips; then the
     * breakup, which needs both.
     */
    private void setData() {
        // Outside the table flow the products are read from the database for the current
        // ConfigConstants.invoice_id.
        if (productsArrayList.size() == 0) {
            productsArrayList = billingDatabaseHandler.getAllBillingCheckoutProducts(ConfigConstants.invoice_id, "");
        }
        setProductList();
        setInvoicePaymentData();
        CommonFunctions.isLogPrintValue("setData","355 THIS TAX SIZE: "+taxClassArray.size());
        // This is always true here, because onCreate adds the summary row before calling setData,
        // so setTaxLayout always runs.
        if (taxClassArray.size() > 0) {
            setTaxLayout();
        }
        // Runs after setInvoicePaymentData, so the payment list it scans is already loaded.
        lastCustomerApi();
    }

    /**
     * Called from setData and from onOtpEntered. Any exception is logged and reported instead of
     * interrupting the screen.
     */
    private void lastCustomerApi() {
        try {
            // The credit ledger is refreshed for bills with a credit part: "Credit", or a split
            // payment that holds Credit. The response is not used here.
            boolean creditPart = paymentMode != null && paymentMode.equalsIgnoreCase("Credit");
            if (invoicePaymentList != null) {
                for (InvoicePayment payment : invoicePaymentList) {
                    creditPart = creditPart || "Credit".equalsIgnoreCase(payment.getName());
                }
            }
            if (creditPart) {
                CommonAPICalls commonAPICalls = new CommonAPICalls();
                commonAPICalls.callCustomerUdhaarKhataData(mActivity, response -> {
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
    }

    /**
     * Inflates one row for each product and collects one tax row for each taxed product. It ends
     * by merging those tax rows by rate.
     */
    private void setProductList() {
        layoutProduct.removeAllViews();
        String gstNumber = "";
        // The store's GST number controls whether the GST and HSN text is shown and whether
        // product tax is collected.
        if (billingDatabaseHandler != null && billingDatabaseHandler.getStoreInvoice() != null && billingDatabaseHandler.getStoreInvoice().getGst() != null) {
            gstNumber = billingDatabaseHandler.getStoreInvoice().getGst();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0, l = productsArrayList.size(); i < l; i++) {
            // Rows are inflated without a parent and then appended to layoutProduct at the end of
            // the loop.
            View row = inflater.inflate(R.layout.invoice_list_row_product, null);
            TextView gst = row.findViewById(R.id.txt_gst);
            gst.setVisibility(View.GONE);
            TextView txtProductName = row.findViewById(R.id.txtProductName);
            TextView txtAmount = row.findViewById(R.id.txtAmount);
            TextView txt_sp = row.findViewById(R.id.txt_sp);
            TextView txt_mrp = row.findViewById(R.id.txt_mrp);
            TextView txt_Qty = row.findViewById(R.id.txt_Qty);

            CheckoutBillingProductList item = productsArrayList.get(i);
            ProductBillingInvoice productBillingInvoice = item.getProductBillingInvoice();
            // Prices and quantity pass through roundTwoDemimalORInt and back to double, so every
            // later step works on two-decimal values.
            double selling_price = checkisEmptyDoubleValue(roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price()));
            double mrp_price = checkisEmptyDoubleValue(roundTwoDemimalORInt(productBillingInvoice.getInvoice_mrp_price()));
            // When ConfigConstants.checkValue is 2, MRP is used as the selling price, both for tax
            // and for display.
            if (ConfigConstants.checkValue == 2) {
                selling_price = mrp_price;
            }
            double quantity = checkisEmptyDoubleValue(roundTwoDemimalORInt(productBillingInvoice.getQuantity()));
            txt_mrp.setVisibility(View.VISIBLE);
            isDiscountable = item.getProducts().isAllow_discount();
            // The struck MRP text is hidden when it equals the selling price.
            if (selling_price == mrp_price) {
                txt_mrp.setVisibility(View.GONE);
            }
            CommonFunctions.lineDrawOnText(txt_mrp);
            Products products = item.getProducts();
            Variants variants = item.getVariants();
            String variantName = "" + variants.getName();
            String taxOnProduct = "" + item.getProducts().getTax();
            // Tax is collected only when the store has a GST number and the product's tax value
            // turns into non-empty text.
            if (!gstNumber.isEmpty() && !taxOnProduct.isEmpty()) {
                gst.setVisibility(View.VISIBLE);
                gst.setText(String.format("GST: %s%%", CommonFunctions.roundTwoDemimalORInt(taxOnProduct)));
                // The tax is taken out of a tax-inclusive line value. Example: price 118 at 10%
                // discount gives 106.2, times quantity 2 gives 212.4. At 18% that is 212.4 / 1.18
                // = 180 before tax, and the half-tax column is (212.4 - 180) / 2 = 16.2.
                double taxprice1 = discountedTaxPrice(selling_price, discountPercent, isDiscountable) * quantity;
                double taxprice = taxprice1 / (((100 + checkisEmptyDoubleValue(taxOnProduct)) / 100));
                double sGSTtax = (taxprice1 - taxprice) / 2;
                CommonFunctions.isLogPrintValue("InvoiceActivityTAXKEY 405", taxOnProduct + "___" + taxprice + "___" + sGSTtax);
                taxClassArray.add(new TaxDataClass(taxOnProduct, taxprice, sGSTtax));
                CommonFunctions.isLogPrintValue("TAXDETAILS419", "Dis: " + discountPercent + ", Quantity: " + quantity + ", TAX: " + taxOnProduct + ", SP: " + selling_price + ", txSPr:" + taxprice1 + ", TaxAmount: " + taxAmount);
            }
            String productNameBMS = "" + products.getProduct_name().trim();
            // For weight products (type 2), ifWeightType rewrites the variant text, prices,
            // quantity and line amount for display.
            if (item.getProducts().getProduct_type() == 2) {
                // The quantity is scaled by 1000 before the call, e.g. 1.5 becomes 1500.
                HashMap<String, String> weightMap = ifWeightType((quantity * 1000), mrp_price, selling_price, item.getProducts().getUnit());
                variantName = weightMap.get("variantName_weight");
                mrp_price = checkisEmptyDoubleValue(Objects.requireNonNull(weightMap.get("mrp_weight")));
                selling_price = checkisEmptyDoubleValue(Objects.requireNonNull(weightMap.get("sp_weight")));
                quantity = checkisEmptyDoubleValue(Objects.requireNonNull(weightMap.get("quty")));
                txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(weightMap.get("payamount"))));

            }
            // For other product types the line amount is the selling price times quantity, after
            // the checkValue 2 MRP override.
            if (item.getProducts().getProduct_type() != 2) {
                if (ConfigConstants.checkValue == 2) {
                    txt_mrp.setVisibility(View.GONE);
                    selling_price = mrp_price;
                }
                txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(selling_price * quantity)));
            }
            txt_Qty.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(quantity)));
            txt_sp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(selling_price)));
            txt_mrp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrp_price)));

            // The HSN code is appended to any GST text already in the row, and the row is shown
            // even if no tax was collected.
            String hsn_code = item.getProducts().getHsn_code();
            if (!gstNumber.isEmpty() && hsn_code != null && hsn_code.length() != 0) {
                gst.setVisibility(View.VISIBLE);
                gst.setText(String.format("%s  %s: %s", gst.getText().toString(), getString(R.string.str_hsn), hsn_code));
            }
            txtProductName.setText(String.format("%s, %s", productNameBMS, variantName));
            layoutProduct.addView(row);
        }
        // Runs once, after every product has added its tax row.
        filterandCompressTax(taxClassArray);
    }

    /**
     * Removes the bill-level discount from one unit price only for discountable products with a
     * positive percentage. Example: 118 at 10% subtracts 11.8 and returns 106.2. Otherwise the
     * price comes back unchanged.
     */
    private double discountedTaxPrice(double productPrice, double discountPercent, boolean isDiscountable) {
        CommonFunctions.isLogPrintValue("discountedTaxPrice", productPrice + "---" + discountPercent + "---" + isDiscountable);
        if (isDiscountable && discountPercent > 0) {
            double productPrice2 = productPrice - checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt((discountPercent / 100) * productPrice));
            return checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(productPrice2));
        } else {
            return productPrice;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static manual discount so the next bill does not inherit it, and unregisters
        // the receiver added in onCreate.
        ConfigConstants.per = 0;
        ConfigConstants.amt = 0;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the customer id that CollectPaymentActivity keeps statically whenever this screen
        // is paused.
        CollectPaymentActivity.customer_id = "";
    }

    /**
     * Fills the payment chips. Outside the table flow the payments come from the database. If none
     * exist, one entry for the full rounded grand total is created.
     */
    private void setInvoicePaymentData() {
        if (!isFromTable) {
            invoicePaymentList = billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id);
        }
        // The fallback entry is named after paymentModeName from the extras, or "Cash" when that
        // is missing or empty.
        if (invoicePaymentList.size() == 0) {
            InvoicePayment invoicePayment = new InvoicePayment();
            invoicePayment.setAmount(Double.parseDouble(CommonFunctions.amountRoundOff(mActivity, grandTotal)));
            try {
                if (paymentMode != null && !paymentMode.isEmpty()) {
                    invoicePayment.setName(paymentMode);
                } else {
                    invoicePayment.setName("Cash");
                }

            } catch (Exception e) {
                e.printStackTrace();
                invoicePayment.setName("Cash");
            }
            invoicePaymentList.add(invoicePayment);
        }
        InvoicePaymentAdapter invoicePaymentAdapter = new InvoicePaymentAdapter(invoicePaymentList, InvoiceActivity.this);
        recycler_payment_mode.setAdapter(invoicePaymentAdapter);
        recycler_payment_mode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Copies the shown entries, fallback included, into the list that setTaxLayout and
        // printing read.
        invoicePaymentArrayList.addAll(invoicePaymentList);
    }

    /**
     * Opens the system share sheet with a plain-text bill message when the URL is known. Otherwise
     * it fetches the URL online and resumes here through the shareBill flag.
     */
    private void shareInvoice() {
        if (invoiceURL != null && !TextUtils.isEmpty(invoiceURL)) {
            String customerCC = "";
            // The amount in the message is the rounded grand total, not the tax-exclusive total
            // shown on screen.
            double roundOff = checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(grandTotal));
            if (customer != null && customer.getEmail() != null) {
                customerCC = customer.getEmail();
            }
            String uName = "";
            // A missing or empty first name falls back to the generic customer word from
            // resources.
            if (customer != null && !customer.getFirst_name().isEmpty()) {
                uName = checkString(customer.getFirst_name());
            } else {
                uName = getString(R.string.str_customer);
            }
            if (uName.isEmpty()) {
                uName = getString(R.string.str_customer);
            }
            String business_Name = businessName;
            String msg = getString(R.string.str_dear) + " " + uName + ",\n";
            msg += getString(R.string.str_thank_you_shopping) + business_Name + getString(R.string.str_total_amonut_msg) + rs + CommonFunctions.roundTwoDemimalORInt(roundOff) + ". \n\n";
            msg += UPILINKMSG(UPI_link) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL + "\n\n";
            msg += getString(R.string.str_thanks) + ",\n" + business_Name;
            // Removes any '*' that the string resources may carry, so the plain-text message has
            // no WhatsApp-style bold markers.
            msg = msg.replace("*", "");
            String share_Msg = msg;
            CommonFunctions.isLogPrintValue("share_Msg", "" + share_Msg);
            Intent shareIntent = new Intent();
            // The email extra is given as a single string, and the chooser lists apps that accept
            // text/plain for ACTION_SEND_MULTIPLE.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_EMAIL, customerCC);
            shareIntent.putExtra(Intent.EXTRA_TEXT, share_Msg);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Sharing..."));
        } else {
            // Offline there is no way to get the link, so the user only gets a toast.
            if (CommonFunctions.isNetworkAvailable(InvoiceActivity.this)) {
                CommonFunctions.showWaitDialog(InvoiceActivity.this, "");
                sendWhatsApp = false;
                shareBill = true;
                getOnlineInvoiceUrl();
            } else {
                CommonFunctions.toastShort(InvoiceActivity.this, getString(R.string.str_billcantshareOffline));
            }
        }
    }

    /**
     * Builds a WhatsApp message with bold markers and the brand line, and opens the
     * api.whatsapp.com send link. It returns without doing anything when the URL or the stored
     * business name is empty.
     */
    public void shareWithWhatsapp() {
        try {
            StoreSettingDatabaseHandler storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
            if (TextUtils.isEmpty(invoiceURL) || TextUtils.isEmpty(storeSettingDatabaseHandler.getStoreSetting().getBusiness_name())) {
                return;
            }
            double roundOff = checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(grandTotal));
            String uName = "";
            if (customer != null && customer.getFirst_name() != null && !customer.getFirst_name().isEmpty())
                uName = customer.getFirst_name();
            else
                uName = getString(R.string.str_customer);
            if (uName.isEmpty()) {
                uName = getString(R.string.str_customer);
            }
            String business_Name = businessName;
            String msg = getString(R.string.str_dear) + " *" + uName + "*,\n";
            msg += getString(R.string.str_thank_you_shopping) + business_Name + getString(R.string.str_total_amonut_msg) + rs + CommonFunctions.roundTwoDemimalORInt(roundOff) + "*. \n\n";
            msg += UPILINKMSG(UPI_link) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL + "\n\n";
            msg += getString(R.string.str_thanks) + ",\n" + business_Name + pogoBarndLine;
            String share_Msg = msg;
            CommonFunctions.isLogPrintValue("share_Msg", "" + share_Msg);
            String numberWithC = "";
            if (customer != null && customer.getPhone_number() != null && !customer.getPhone_number().isEmpty()) {
                // The number gets a 91 country code with '+' and spaces removed. Example: "12345
                // 67890" becomes "911234567890". Without a phone number the link carries an empty
                // phone parameter.
                numberWithC = "+91" + customer.getPhone_number();
                numberWithC = numberWithC.replace("+", "");
                numberWithC = numberWithC.replace(" ", "");
            }
            try {
                CommonFunctions.isLogPrintValue("share_Msg_wh" + customer.getFull_name(), share_Msg);
                // The text is form-encoded as UTF-8 with a leading newline, and the same text is
                // also put in EXTRA_TEXT.
                String url = "https://api.whatsapp.com/send?phone=" + numberWithC + "&text=" + URLEncoder.encode(("\n" + share_Msg), "UTF-8").replaceAll(" ", "%20");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra(Intent.EXTRA_TEXT, "\n" + share_Msg);
                startActivityForResult(i, REQUEST_CODE_FETCH_STATUS_FROM_UPI_APPS);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
            CommonFunctions.toastShort(InvoiceActivity.this, "Please try again to resend invoice on whatsApp.");
        }

    }

    /**
     * Menu for general share, device SMS and bill preview. The preview path fetches the URL online
     * first when it is not known yet.
     */
    private void showPopup(View v) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_share_more, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.show_more:
                    shareInvoice();
                    break;
                case R.id.send_sms_ID:
                    sendSMSThroughMobile();
                    break;
                case R.id.bill_preview:
                    if (invoiceURL != null && !TextUtils.isEmpty(invoiceURL)) {
                        String url = invoiceURL;
                        // String.replace changes every "invoice" in the link. Example:
                        // ".../invoice/abc" becomes ".../preview/abc".
                        url = url.replace("invoice", "preview");
                        isLogPrintValue("Bill --", "==" + url);
                        CommonFunctions.customeWebViewClass(InvoiceActivity.this, mActivity.getString(R.string.str_billpreview), url);
                    } else {
                        if (CommonFunctions.isNetworkAvailable(InvoiceActivity.this)) {
                            CommonFunctions.showWaitDialog(InvoiceActivity.this, "");
                            sendWhatsApp = false;
                            billPreview = true;
                            getOnlineInvoiceUrl();
                        } else {
                            CommonFunctions.toastShort(InvoiceActivity.this, mActivity.getString(R.string.str_billpreviewnotloadofflinemode));
                        }
                    }
                    break;
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });
    }

    /**
     * Merges the raw tax rows into taxDataClassesArr, one row per rate with summed values, and
     * keeps the summary rows separately. k counts rows added in this call, so k - 1 indexes the
     * last added row only while taxDataClassesArr starts empty.
     */
    private void filterandCompressTax(ArrayList<TaxDataClass> taxDataList) {
        String finalTAXTOTAL = "";
        int k = 0;
        // Sort so that entries with the same tax rate are adjacent
        if (taxDataList.size() != 0) {
            // The comparison is descending and by text, not by number. "5", "18" and "12" sort as
            // "5", "18", "12". Equal rates still end up next to each other, which is all the merge
            // needs.
            Collections.sort(taxDataList, (sortTAX1, sortTAX2) ->
                    sortTAX2.getTotalTax().toLowerCase().compareTo(sortTAX1.getTotalTax().toLowerCase()));
        }
        // Merge entries of the same tax rate into one
        for (int i = 0; i < taxDataList.size(); i++) {
            TaxDataClass taxData = taxDataList.get(i);
            String taxPercentage = taxData.getTotalTax();
            // Summary rows are copied through as they are, and they do not change the rate being
            // merged.
            if (taxPercentage.equals(ConfigConstants.TAXTITLEKEY)) {
                k += 1;
                taxDataClassesArr.add(taxData);
            } else {
                // A rate different from the previous taxed row starts a new merged row. The same
                // rate adds to the last merged row.
                boolean checkFlag = finalTAXTOTAL.equals(taxData.getTotalTax());
                if (!checkFlag) {
                    k += 1;
                    CommonFunctions.isLogPrintValue("VALUESHow", "____TotalTax: " + taxData.getTotalTax() + "____TaxPrice: " + taxData.getTaxprice() + "____sGSTtax: " + taxData.getsGSTtax());
                    taxDataClassesArr.add(new TaxDataClass(taxData.getTotalTax(), taxData.getTaxprice(), taxData.getsGSTtax()));
                } else {
                    // Example: two "18" rows of 180 and 16.2 and of 100 and 9 merge into one "18"
                    // row of 280 and 25.2.
                    double oldTaxVal1 = taxDataClassesArr.get(k - 1).getTaxprice();
                    double newTaxVal1 = taxData.getTaxprice();
                    oldTaxVal1 = (oldTaxVal1 + newTaxVal1);

                    double oldTaxSVal1 = taxDataClassesArr.get(k - 1).getsGSTtax();
                    double newTaxS1 = taxData.getsGSTtax();
                    oldTaxSVal1 = (oldTaxSVal1 + newTaxS1);
                    taxDataClassesArr.set(k - 1, new TaxDataClass(taxData.getTotalTax(), oldTaxVal1, oldTaxSVal1));
                }
                finalTAXTOTAL = taxPercentage;
            }
        }
    }

    /**
     * Shows the tax breakup list only when the store setting has a GST value. Any failure is
     * logged and reported.
     */
    private void setTaxLayout() {
        try {
            if (storeSettingDatabaseHandler.getStoreSetting().getGst() == null || storeSettingDatabaseHandler.getStoreSetting().getGst().isEmpty()) {
                return;
            }
            findViewById(R.id.tax_break_up_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.taxBreakup_LinearLayout_ID).setVisibility(View.VISIBLE);

            // The flag from applyIGST, based on the customer id and ConfigConstants.customer, is
            // passed to BillItemAdapter together with the merged rows.
            boolean applyIGSTbool = applyIGST(mActivity, checkisEmpty_IntValue(customerID), ConfigConstants.customer);
            BillItemAdapter billItemAdapter = new BillItemAdapter(taxDataClassesArr, applyIGSTbool, false);
            taxCharges_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            taxCharges_RecyclerView.setItemAnimator(new DefaultItemAnimator());
            taxCharges_RecyclerView.setAdapter(billItemAdapter);
            taxCharges_RecyclerView.setVisibility(View.VISIBLE);
            if (invoicePaymentArrayList.size() != 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Builds three rows: total tax, then CGST and SGST as halves of taxAmount.
                // Example: 90 tax gives 45 and 45.
                for (int i = 0; i < 3; i++) {
                    View row = inflater.inflate(R.layout.list_row_invoice_payment, null);

                    TextView txtName = row.findViewById(R.id.txtName);
                    TextView txtAmount = row.findViewById(R.id.txtAmount);

                    String totalToShow = mActivity.getString(R.string.str_total);
                    if (i == 0) {
                        txtName.setText(String.format("%s Tax", totalToShow));
                        // Also rewrites the separate tax row text with the same total.
                        double sGSTtax = taxAmount;
                        txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(sGSTtax + "")));
                        taxExclude_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(sGSTtax + "")));
                    } else if (i == 1) {
                        txtName.setText(String.format("%s CGST", totalToShow));
                        txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt((taxAmount / 2) + "")));
                    } else if (i == 2) {
                        txtName.setText(String.format("%s SGST", totalToShow));
                        txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt((taxAmount / 2) + "")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
    }

    /**
     * Removes the phone contact found by the customer's first name, or by phone number when the
     * first name is empty. A failed lookup or delete is only logged.
     */
    private void deleteContact() {
        try {
            String customerName = "";
            if (ConfigConstants.customer != null) {
                if (!ConfigConstants.customer.getFirst_name().equalsIgnoreCase("")) {
                    customerName = ConfigConstants.customer.getFirst_name();
                } else {
                    customerName = ConfigConstants.customer.getPhone_number();
                }
            }
            ContentResolver resolver = getContentResolver();
            try {
                AutoContact autoContact = new AutoContact();
                long rawContactId = autoContact.getRawContactIdByName(customerName, resolver);
                autoContact.deleteContact(rawContactId, resolver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Toast.makeText(mActivity, getString(R.string.slow_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the bill: handles the contact step and first-invoice analytics, deletes local bill
     * data, resets shared state, advances the invoice number and restarts HomeActivity as a new
     * task. Each stage has its own try, so a failure in one does not skip the next.
     */
    private void openMainPage() {
        try {
            if (customer != null) {
                // From Android M on, only the READ_CONTACTS permission request is made here and
                // deleteContact is not called. Below M the contact is deleted directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 123);
                } else {
                    deleteContact();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
        try {
            // Logs "first_invoice_add" when the current id contains "INV1".
            if (ConfigConstants.invoice_id.contains("INV1")) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("method", "");
                firebaseAnalytics.logEvent("first_invoice_add", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
        try {
            // Removes the temporary discount stored under "123" and the bill just shown before the
            // statics are cleared.
            billingDatabaseHandler.deleteDiscount("123");
            billingDatabaseHandler.deleteSingleInvoice(invoice_id);
            CollectPaymentActivity.customer_id = "";
            CollectPaymentActivity.selectedPaymentPos = 0;
            ConfigConstants.customer = null;
            ConfigConstants.salesMan = null;
            ConfigConstants.checkValue = 1;
            invoiceURL = "";
            String invoiceId = ConfigConstants.invoice_id;
            // The number starts 4 characters after the first '_' (after "_INV"). "..._INV41"
            // yields 41 and the next id ends "_INV42". A first '_' that is not the one before
            // "INV" makes parseInt throw, and the catch branch opens the home screen without the
            // id being advanced.
            int updatedInvoiceId = Integer.parseInt(invoiceId.substring(invoiceId.indexOf("_") + 4)) + 1;
            // The new id has the form currentUTC + "$" + deviceID + "#" + userId + "_INV" +
            // number. It is saved in preferences and in ConfigConstants.
            UserPreferences.getInstance(getContext()).setField(UserPreferences.invoiceId, currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() + "_INV" + updatedInvoiceId);
            ConfigConstants.invoice_id = currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() + "_INV" + updatedInvoiceId;
            HomeFragment.checkBackStatus = 0;
            Intent intent = new Intent(mActivity, HomeActivity.class);
            // The result extra tells HomeActivity where to return: 14 for the table flow, 22 for
            // billing mode "1", 21 for "2", and 13 otherwise.
            if (isFromTable) {
                intent.putExtra("result", 14);
            } else if (billingMode.equals("1")) {
                intent.putExtra("result", 22);
            } else if (billingMode.equals("2")) {
                intent.putExtra("result", 21);
            } else {
                intent.putExtra("result", 13);
            }
            ConfigConstants.isProductCartChange = true;
            // Clearing the task makes HomeActivity the only screen, so this bill cannot be reached
            // with back.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
            // The fallback always returns to the default result 13 after reporting the error.
            HomeFragment.checkBackStatus = 0;
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.putExtra("result", 13);
            ConfigConstants.isProductCartChange = true;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the footer buttons. lin_generate and lin_share are handled here only if some code
        // registers this listener on them.
        switch (view.getId()) {
            case R.id.whatsapp_share_ID:
                // With no customer phone the web-link WhatsApp path runs. With a phone the message
                // goes through sendWhatsAppMsg.
                if (customer.getPhone_number() == null || customer.getPhone_number().isEmpty()) {
                    shareWithWhatsapp();
                } else {
                    shareBillOnWhatsAppWithOutCustomer();
                }
                break;
            case R.id.sms_share_ID:
                // The server SMS is used only when online and the customer has a phone number.
                // Every other case uses the device SMS path.
                if (isNetworkAvailable(mActivity)) {
                    if (customer.getPhone_number() != null && !customer.getPhone_number().isEmpty()) {
                        sendSMSThroughAPI();
                    } else {
                        sendSMSThroughMobile();
                    }
                } else {
                    sendSMSThroughMobile();
                }
                break;
            case R.id.lin_generate:
                // The local invoice is deleted here only when the "offline" extra is absent or 0,
                // and openMainPage deletes by invoice_id again.
                if (getIntent().getIntExtra("offline", 0) == 0) {
                    billingDatabaseHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
                }
                openMainPage();
                break;
            case R.id.lin_print:
                printReciept();
                break;
            case R.id.lin_share:
                showPopup(view);
                break;
        }
    }

    /**
     * Sends the bold-marked message, without the brand line, to "91" + the customer's phone
     * through sendWhatsAppMsg. A null first name ends up as "null" in the greeting.
     */
    private void shareBillOnWhatsAppWithOutCustomer() {
        double roundOff = checkisEmptyDoubleValue(roundTwoDemimalORInt(grandTotal));
        String uName = "Customer";
        if (customer != null)
            uName = customer.getFirst_name();
        String business_Name = businessName;
        String msg = getString(R.string.str_dear) + " *" + uName + "*,\n";
        msg += getString(R.string.str_thank_you_shopping) + business_Name + getString(R.string.str_total_amonut_msg) + rs + CommonFunctions.roundTwoDemimalORInt(roundOff) + "*. \n\n";
        msg += UPILINKMSG(UPI_link) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL + "\n\n";
        msg += getString(R.string.str_thanks) + ",\n" + business_Name;
        String share_Msg = msg;
        CommonFunctions.isLogPrintValue("share_Msg", "" + share_Msg);
        sendWhatsAppMsg(mActivity, share_Msg, "91" + customer.getPhone_number());
    }

    /**
     * Prints over Bluetooth. With the adapter off or no saved printer address, it opens the
     * printer picker instead.
     */
    private void printReciept() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            String mdeviceAddress = CommonFunctions.getPrefsData(InvoiceActivity.this, "mDeviceAddress", null);
            // BluetoothAdapter.getDefaultAdapter returns null on devices without Bluetooth. The
            // call then throws, and the catch opens the picker.
            if (!mBluetoothAdapter.isEnabled() || mdeviceAddress == null) {
                startActivity(new Intent(InvoiceActivity.this, BluetoothConnectList.class));
            } else {
                String filepath = Environment.getExternalStorageDirectory().toString();
                File files = new File(filepath, "UniShop");
                if (!files.exists()) {
                    files.mkdir();
                }
                // remove any previous bill file
                File myFile = new File(files, "bill.pdf");
                if (myFile.exists()) {
                    myFile.delete();
                }
                // Only the digits of the invoice id are printed, e.g. "INV-042" becomes "042".
                String invoiceNumber = invoice_id.replaceAll("[^0-9]", "");
                boolean inLangMode = Pref.getBoolean(mActivity, "invoice_langauge_printing");
                // The "invoice_langauge_printing" preference sends all totals and lists to
                // PrintReceiptActivity as extras.
                if (inLangMode) {
                    Intent intent = new Intent(mActivity, PrintReceiptActivity.class);
                    intent.putExtra("invoice_idValue", invoiceNumber);
                    intent.putExtra("subTotalValue", subTotal);
                    intent.putExtra("discountTotalValue", discountTotal);
                    intent.putExtra("deliveryChargesValue", delivery_charges);
                    intent.putExtra("grandTotalValue", grandTotal);
                    intent.putExtra("taxAmountValue", taxAmount);
                    intent.putExtra("youSaveAmount", youSaveAmount);
                    intent.putExtra("remarksValue", remarks);
                    intent.putParcelableArrayListExtra("TaxArrayParce", taxDataClassesArr);
                    intent.putExtra("InvoiceDetailsParce", invoiceDetail);
                    intent.putParcelableArrayListExtra("InvoicePaymentParce", (ArrayList<? extends Parcelable>) invoicePaymentArrayList);
                    intent.putParcelableArrayListExtra("ProductListsParce", (ArrayList<? extends Parcelable>) productsArrayList);
                    startActivity(intent);
                } else {
                    // Otherwise constructing PrintInvoiceClass with the adapter and bill data is
                    // the whole print call here.
                    new PrintInvoiceClass(InvoiceActivity.this, mBluetoothAdapter, customerID, invoiceNumber, youSaveAmount, subTotal, discountTotal, grandTotal, taxAmount, remarks, delivery_charges, productsArrayList, invoicePaymentArrayList, invoiceDetail);
                }
            }
        } catch (Exception e) {
            // Any failure, including an adapter that is null, ends in the printer picker.
            e.printStackTrace();
            trackCrash(e);
            Intent intent = new Intent(InvoiceActivity.this, BluetoothConnectList.class);
            startActivity(intent);
        }
    }

    /**
     * Requests the bill URL for ConfigConstants.invoice_id with the user's token. On success it
     * resumes the action chosen by the flags.
     */
    public void getOnlineInvoiceUrl() {
        CommonFunctions.showWaitDialog(InvoiceActivity.this, "");
        apiInterface.getInvoiceUrl("Token " + user.getToken(), ConfigConstants.invoice_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonFunctions.closeWaitDialog();
                // Responses that are not HTTP 200 are ignored after the wait dialog closes.
                if (response.code() == 200) {

                    try {
                        String resp = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", resp);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resp);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // The JSON "code" field, not the HTTP status, decides between success
                            // and retry.
                            if (code.equals("200")) {
                                invoiceURL = CommonFunctions.isTagExists(jsonObject, "bill_url");
                                // Checked in this order, so billPreview wins over shareBill, and
                                // shareBill wins over sendWhatsApp, while each stays set.
                                if (billPreview) {
                                    CommonFunctions.customeWebViewClass(InvoiceActivity.this, getString(R.string.str_billpreview), invoiceURL);
                                } else if (shareBill) {
                                    shareInvoice();
                                } else if (sendWhatsApp) {
                                    shareWithWhatsapp();
                                }
                            } else if (code.equals("500")) {
                                // Retries while the count is 0, 1 or 2. That makes three retries
                                // and four requests in all before the offline dialog appears.
                                if (checkApiHitCount <= 2) {
                                    checkApiHitCount++;
                                    getOnlineInvoiceUrl();
                                } else {
                                    showDialogOfflineBill();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            trackCrash(e);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackCrash(e);
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog. The user gets no message and no retry.
                call.cancel();
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    /**
     * A dialog that cannot be dismissed, offering retry or giving up. Giving up ends the bill
     * through openMainPage.
     */
    public void showDialogOfflineBill() {
        final AlertDialog pDialog = new AlertDialog.Builder(InvoiceActivity.this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(InvoiceActivity.this);
        View dialogView = layoutInflater.inflate(R.layout.material_design_dialog_layout, null);
        Button btn_ok = dialogView.findViewById(R.id.btn_ok);
        Button btn_refresh = dialogView.findViewById(R.id.btn_refresh);
        // The refresh button does nothing while offline, so the dialog stays open.
        btn_refresh.setOnClickListener(v -> {
            if (CommonFunctions.isInternetAvailable(InvoiceActivity.this)) {
                pDialog.dismiss();
                getOnlineInvoiceUrl();
            }
        });
        btn_ok.setOnClickListener(v -> {
            pDialog.dismiss();
            openMainPage();
        });
        pDialog.setView(dialogView);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Waits up to 5 seconds, ticking each second, for the broadcast's "message" extra. A non-empty
     * extra is taken as the bill URL and the timer is stopped before onFinish. Each broadcast
     * starts its own timer.
     */
    private void coutDownTimer(Intent intent) {
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The intent is fixed, so every tick reads the same extra. If it is present, the
                // first tick uses it.
                String message = intent.getStringExtra("message");
                if (message != null && !message.isEmpty()) {
                    invoiceURL = message;
                    this.cancel();
                    if (sendWhatsApp) {
                        shareWithWhatsapp();
                    }
                    CommonFunctions.isLogPrintValue("receiver", "Got message: " + message);
                }
            }

            // When no URL arrived within the 5 seconds, the user gets the offline dialog.
            public void onFinish() {
                CommonFunctions.closeWaitDialog();
                showDialogOfflineBill();
            }
        }.start();
    }

    /**
     * Handles only PERMISSION_REQUEST_CODE. A denial returns, and a grant takes no further step
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    int READ_CONTACTS = grantResults[0];
                    if (READ_CONTACTS != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Any non-empty value refreshes the credit ledger again.
     */
    @Override
    public void onOtpEntered(String isIntentDone) {
        if (isIntentDone != null && !isIntentDone.isEmpty()) {
            lastCustomerApi();
        }
    }

    /**
     * Sends "Create Invoice" with the store id, the billing mode name, the invoice id and the
     * platform.
     */
    public void mixPanelEventTrack() {
        try {
            int billingModeInt = -1;
            // A null billingMode makes the string switch throw. The catch logs it, and no event is
            // sent.
            switch (billingMode) {
                case "0":
                    billingModeInt = 0;
                    break;
                case "1":
                    billingModeInt = 1;
                    break;
                case "2":
                    billingModeInt = 2;
                    break;
                case "3":
                    billingModeInt = 3;
                    break;
            }
            JSONObject props = new JSONObject();
            // A mode other than "0" to "3" keeps the default name "List".
            String modeName = "List";
            switch (billingModeInt) {
                case 0:
                    modeName = "List";
                    break;
                case 1:
                    modeName = "Mobile BarCode";
                    break;
                case 2:
                    modeName = "ExternalBarcodeMode";
                    break;
                case 3:
                    modeName = "TableMode";
                    break;
            }
            props.put("Store ID", SharedPref.getUser(mActivity).getStore_id());
            props.put("Billing Mode", "" + modeName);
            props.put("Invoice", invoice_id);
            props.put("Platform", "Android");
            CommonFunctions.mixPanelEventTrack(mActivity, props, "Create Invoice");
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
        }
    }

    /**
     * Sends the plain bill message through the device's SMS path. A null customer makes the phone
     * lookup throw, and the user gets the error toast.
     */
    private void sendSMSThroughMobile() {
        try {
            String customerName = "Customer";
            if (customer != null) {
                customerName = customer.getFirst_name();
            }
            double roundOff = checkisEmptyDoubleValue(roundTwoDemimalORInt(grandTotal));
            // This text is built inline, not from the share string resources, and uses the SMS
            // form of the UPI link.
            String msg = getString(R.string.str_dear) + " " + customerName + ",\nThank you for shopping with " + businessName + "\nYour total invoice amount is " + rs + CommonFunctions.roundTwoDemimalORInt(roundOff) + ". \n\n";
            msg += UPILINKSMS(UPI_link) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL + "\n\n";
            msg += getString(R.string.str_thanks) + ",\n" + businessName;
            String share_Msg = msg;
            CommonFunctions.isLogPrintValue("share_Msg", "" + share_Msg);
            // The customer's phone number is passed without adding a country code.
            CommonFunctions.sendSMS(mActivity, customer.getPhone_number(), share_Msg);
        } catch (Exception e) {
            e.printStackTrace();
            trackCrash(e);
            CommonFunctions.toastShort(InvoiceActivity.this, "Some Error Found! Please try again");
        }
    }

    /**
     * Asks the server to send the SMS identified by the smsID extra. Non-200 HTTP replies only
     * close the wait dialog.
     */
    public void sendSMSThroughAPI() {
        CommonFunctions.showWaitDialog(InvoiceActivity.this, "");
        apiInterface.sendSMSToCustomer("Token " + user.getToken(), smsID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonFunctions.closeWaitDialog();
                if (response.code() == 200) {

                    try {
                        String resp = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", resp);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(resp);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // JSON code "200" gives a success toast and "500" an error toast.
                            // Other codes give no toast.
                            if (code.equals("200")) {
                                CommonFunctions.showAToast(mActivity, "SMS send sucessfully.");
                            } else if (code.equals("500")) {
                                CommonFunctions.showAToast(mActivity, "Network Error! Please try again");
                            }
                            CommonFunctions.closeWaitDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                            trackCrash(e);
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackCrash(e);
                        CommonFunctions.closeWaitDialog();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                CommonFunctions.closeWaitDialog();
            }
        });
    }


    /**
     * Returns this activity, for calls that need a Context or Activity.
     */
    private Activity getContext() {
        return InvoiceActivity.this;
    }


    /**
     * Back is ignored, so the default finish never runs.
     */
    @Override
    public void onBackPressed() {
    }
}
