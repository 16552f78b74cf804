/*
 * Shows the bill for an online-store order that arrives through intent extras: totals, discount,
 * round off, delivery charge, one row per product, payment modes and a tax breakup. onCreate reads
 * the extras, detailsJson copies each product's store_product_mapping from the raw JSON into the
 * parcelable product list, and jsonParse turns the same JSON into a second list, draws everything
 * through setData and reports the order as accepted to the server. setProductList must run before
 * the tax views because it fills taxClassArray, which filterandCompressTax merges into
 * taxDataClassesArr for setTaxLayout and the receipt screen. Buttons then print on a Bluetooth
 * printer after fetching the invoice again, share by SMS, WhatsApp or a chooser, or close the
 * screen after resetting shared ConfigConstants values.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.InvoicePaymentAdapter;
import com.app.adapter.PendingAdapter;
import com.app.beans.Customer;
import com.app.beans.InvoiceDetail;
import com.app.beans.OnlineStoreOrderDetail;
import com.app.beans.ProductTaxBeans;
import com.app.beans.TaxDataClass;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.InvoicePackage.BillItemAdapter;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.printer.BluetoothConnectList;
import com.app.printer.PrintInvoiceClass;
import com.app.printer.PrintReceiptActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two product lists are indexed side by side: detail, from the "productQty" extra, supplies the
 * rows and prices, while onlineStoreOrderDetails, parsed from "jsonResponse", supplies variant ids
 * and drives the tax loop. Both must therefore hold the same products in the same order.
 */
public class OnlineInvoiceActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    LinearLayout taxBreakup_LinearLayout;
    /**
     * taxClassArray collects one raw entry per taxed product plus an overall entry;
     * taxDataClassesArr holds the same entries merged by rate and is what the breakup adapter and
     * the receipt screen receive.
     */
    ArrayList<TaxDataClass> taxClassArray, taxDataClassesArr;
    InvoiceDetail invoiceDetail;
    private TextView finalAmountTextView;
    private LinearLayout layoutProduct;
    private User logger_details = new User();
    private final Customer customer = new Customer();
    private RecyclerView recycler_payment_mode, taxCharges_RecyclerView;

    /**
     * subTotal first comes from the "subTotal" extra and is later replaced by the sum of the drawn
     * rows in setProductList. grandTotal is only read from the extras and is what the payment
     * entries, printing and share texts use.
     */
    private double subTotal = 0.00, grandTotal = 0.00, discountTotal = 0.00, taxAmount = 0.00, youSaveAmount = 0.00;
    /**
     * total_Round holds the round-off as text and is parsed with checkisEmptyDoubleValue each time
     * it is used. invoice_id is the order id sent to acceptOrder, separate from localinvoiceId,
     * which is used for printing.
     */
    private String remarks = "", couponCode = "", invoice_id = "", total_Round = "";
    boolean sendWhatsApp = false;
    double delivery_charges = 0.00, otherCharges = 0.00;
    String invoiceURL = "";
    private BluetoothAdapter mBluetoothAdapter;
    private TextView subTotalTxt;
    String customerID = "", customerNumber = "", customerAddress;
    String localinvoiceId = "";
    private String smsID, UPILink = "";
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    private String paymentMode = "", rs = "";
    /**
     * detail receives its store_product_mapping through detailsJson, while onlineStoreOrderDetails
     * gets it directly from the Gson mapping in jsonParse.
     */
    List<OnlineStoreOrderDetail> onlineStoreOrderDetails, detail;
    private ApiInterface apiInterface;
    /**
     * Raw order JSON from the "jsonResponse" extra, parsed by both detailsJson and jsonParse.
     */
    String responseString = "";
    BillingDatabaseHandler billingDBHandler;
    /**
     * Reads the extras before any drawing. The totals and mappedAllViews need the numbers,
     * detailsJson needs the "productQty" list, and jsonParse needs responseString and
     * finalAmountTextView, which are set only inside the extras branch. getExtras() is read
     * without a null check at first, so the screen must be started with extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonFunctions.toCheckLeak();
        setContentView(R.layout.activity_invoice);
        context = OnlineInvoiceActivity.this;
        findViewById(R.id.relativeLayout).setVisibility(View.GONE);
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(context);
        billingDBHandler= new BillingDatabaseHandler(this);
        rs = getResources().getString(R.string.str_rs);
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        Bundle data = getIntent().getExtras();
        // Bundle.getDouble returns 0.0 for a missing key. An absent subtotal therefore leaves the
        // label untouched here; mappedAllViews and setProductList set it again later.
        subTotal = data.getDouble("subTotal");
        subTotalTxt = findViewById(R.id.txtSubTotal);
        taxDataClassesArr = new ArrayList();//Tax Breakup Array
        taxClassArray = new ArrayList();//Tax Breakup Array
        if (subTotal > 0)
            subTotalTxt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(subTotal)));

        Bundle delivery = getIntent().getExtras();
        // A missing "delivery_charges" also reads as 0.0, which hides the delivery rows below.
        delivery_charges = delivery.getDouble("delivery_charges");

        //Tax Charges Linear Layout Initialise
        taxBreakup_LinearLayout = findViewById(R.id.taxBreakup_LinearLayout_ID);
        taxBreakup_LinearLayout.setVisibility(View.GONE);

        //delivery_charges_TXT Initialise
        TextView delivery_charges_TXT = findViewById(R.id.txt_delivery_charge_value);

        //Taxex Charge List RecyclerView Initialise
        taxCharges_RecyclerView = findViewById(R.id.taxCharges_RecyclerView_ID);

        //checking this condition for Delivery  and Other charges visibility
        if (otherCharges > 0 || delivery_charges > 0) {
            //delivery_charges
            delivery_charges_TXT.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(delivery_charges)));
            // Either charge above zero shows both delivery rows. For example, delivery_charges of
            // 40 shows the currency prefix followed by 40 in the roundTwoDemimalORInt form.
            findViewById(R.id.deliveryHead_LinearLayout_ID).setVisibility(View.VISIBLE);
            findViewById(R.id.deliveryVal_LinearLayout_ID).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.deliveryHead_LinearLayout_ID).setVisibility(View.GONE);
            findViewById(R.id.deliveryVal_LinearLayout_ID).setVisibility(View.GONE);
        }

        //Check Extras is not null
        Bundle extras = getIntent().getExtras();
        // Missing numeric keys read as 0.0 and missing string keys as null; couponCode is checked
        // for null before it is used.
        if (extras != null) {
            grandTotal = extras.getDouble("grandTotal");
            taxAmount = extras.getDouble("taxAmount");
            discountTotal = extras.getDouble("discountTotal");
            total_Round = extras.getString("total_round");
            youSaveAmount = extras.getDouble("youSave");
            couponCode = extras.getString("couponCode");
            smsID = extras.getString("smsID");
        }

        //Set coupon code label
        if (couponCode != null && !couponCode.isEmpty()) {
            // For a couponCode of SAVE10 the label reads Discount Coupon (SAVE10).
            TextView txtDiscount_in_ = findViewById(R.id.txtDiscount_in_per);
            txtDiscount_in_.setText("Discount Coupon (" + couponCode + ")");
        }

        //checking this condition for discount visibility
        if (discountTotal > 0) {
            // The discount is shown here without a sign. mappedAllViews, called later in onCreate,
            // writes the same TextView again with a leading minus, so the minus form is what the
            // user sees.
            findViewById(R.id.discountHead_LinearLayout_ID).setVisibility(View.VISIBLE);
            findViewById(R.id.discountVal_LinearLayout_ID).setVisibility(View.VISIBLE);
            TextView discount_Val = findViewById(R.id.txtDiscount);
            discount_Val.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(CommonFunctions.roundTwoDecimals(discountTotal))));
        } else {
            findViewById(R.id.discountHead_LinearLayout_ID).setVisibility(View.GONE);
            findViewById(R.id.discountVal_LinearLayout_ID).setVisibility(View.GONE);
        }

        CommonFunctions.isLogPrintValue("prove=", "--" + subTotal + "-d charge-" + delivery_charges + "--discount=" + discountTotal);

        if (getIntent().getExtras() != null) {

            // invoiceID defaults to "0" when absent and is later passed through Integer.parseInt
            // for acceptOrder. A non-numeric value throws there, inside jsonParse's catch, after
            // the rows are already drawn.
            invoice_id = String.valueOf(getIntent().getExtras().getString("invoiceID", "0"));
            // localinvoiceId is the id sent to the invoice-detail API when printing.
            localinvoiceId = getIntent().getExtras().getString("invoiceIdOnlineOrder");
            invoiceURL = getIntent().getExtras().getString("invoice_url");
            sendWhatsApp = getIntent().getExtras().getBoolean("sendWhatsApp");
            customerID = getIntent().getExtras().getString("customerID");
            customerNumber = CommonFunctions.checkString(getIntent().getExtras().getString("customerNumber"));
            customerAddress =  getIntent().getExtras().getString("CustomerAddress");
            UPILink = getIntent().getExtras().getString("UPI_link");
            // finalAmountTextView is assigned only inside this branch, and setProductList writes
            // to it, so the drawing in jsonParse depends on this branch having run.
            finalAmountTextView = findViewById(R.id.txtGrandTotal);
            remarks = getIntent().getExtras().getString("remarks");

            TextView txt_delivery_charges = findViewById(R.id.txt_delivery_charge_value);
            txt_delivery_charges.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(delivery_charges)));
            // The stored user supplies the token for acceptOrder, the printing fetch and the SMS
            // API.
            logger_details = SharedPref.getUser(OnlineInvoiceActivity.this);
            layoutProduct = findViewById(R.id.layoutProduct);
            // mappedAllViews formats remarks, subTotal, grandTotal, discountTotal and total_Round,
            // so it has to come after all of them are read.
            mappedAllViews();

            paymentMode = getIntent().getStringExtra("paymentType");
            CommonFunctions.isLogPrintValue("GetpaymentMode==", "--" + paymentMode);
            responseString = getIntent().getStringExtra("jsonResponse");
            // detail must contain one entry per product in the JSON "products" array, in the same
            // order, because detailsJson writes into it by index.
            detail = getIntent().getParcelableArrayListExtra("productQty");

            // detailsJson runs before jsonParse so that each entry in detail already carries its
            // product type, HSN code, tax and unit when setProductList reads them.
            detailsJson(responseString);
            CommonFunctions.isLogPrintValue("DATAVALIDATION", detail.size() + "___________" + responseString);
        }


        // This call sits outside the extras check. Without extras, responseString is empty, so the
        // parse throws, the exception is caught, and no rows, payments or tax views are drawn.
        jsonParse();

        // These tax rows stay hidden on this screen; setTaxLayout shows the breakup through
        // taxCharges_RecyclerView instead.
        findViewById(R.id.taxExclude_Value_InvoiceLinearLayout_ID).setVisibility(View.GONE);
        findViewById(R.id.tax_txt).setVisibility(View.GONE);
        mixPanelEventTrack();
    }

    /**
     * Builds a StoreProductMapping from each "products" element's store_product_mapping object
     * (mapping id, product_type id and name, hsn_code, tax as text, unit) and sets it on the
     * detail entry at the same index. A missing key, a wrong type or a detail list shorter than
     * the array throws and is caught. That entry and every later one are then left without a
     * mapping, and those rows skip the HSN and GST labels.
     */
    private void detailsJson(String responseString) {
        JSONArray detailsArray = null;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            detailsArray = jsonObject.getJSONArray("products");
            for (int i = 0; i < detailsArray.length(); i++) {
                JSONObject obj = detailsArray.getJSONObject(i);
                JSONObject store = obj.getJSONObject("store_product_mapping");
                int storeProductMapId = store.getInt("store_product_mapping_id");
                JSONObject productTypeObj = store.getJSONObject("product_type");
                int productteId = productTypeObj.getInt("id");
                String productTypeName = productTypeObj.getString("name");
                String hsnCode = store.getString("hsn_code");
                String Tax = store.getString("tax");
                int unit = store.getInt("unit");

                OnlineStoreOrderDetail.StoreProductMapping storeProductMapping = new OnlineStoreOrderDetail.StoreProductMapping();
                OnlineStoreOrderDetail.ProductType productType = new OnlineStoreOrderDetail.ProductType();
                productType.setId(productteId);
                productType.setName(productTypeName);
                storeProductMapping.setStoreProductMappingId(storeProductMapId);
                storeProductMapping.setProductType(productType);
                storeProductMapping.setHsn_code(hsnCode);
                storeProductMapping.setTax(Tax);
                storeProductMapping.setUnit(unit);
                detail.get(i).setStoreProductMapping(storeProductMapping);

            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Only a response whose "code" tag reads "200" is drawn. Gson maps the "products" array onto
     * OnlineStoreOrderDetail, so this list gets its mapping from the bean's field mapping rather
     * than from detailsJson. Drawing comes before the accept call, so a failure while parsing the
     * order id leaves the drawn screen in place. Any exception is logged and reported through
     * trackCrash.
     */
    private void jsonParse() {

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                JSONArray productArray = jsonObject.getJSONArray("products");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<OnlineStoreOrderDetail>>() {
                }.getType();
                onlineStoreOrderDetails = gson.fromJson(productArray.toString(), listType);
                setData(onlineStoreOrderDetails);
                // Status "1" is sent with the order id, and the outcome of the call is never shown
                // to the user.
                acceptOrder(Integer.parseInt(invoice_id), "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

    }

    /**
     * Wires the click targets to onClick and fills the summary rows that depend only on values
     * read from the extras.
     */
    private void mappedAllViews() {
        recycler_payment_mode = findViewById(R.id.recycler_payment_mode);
        TextView txt_cart = findViewById(R.id.txt_cart);
        txt_cart.setOnClickListener(this);
        findViewById(R.id.whatsapp_share_ID).setOnClickListener(this);
        findViewById(R.id.lin_print).setOnClickListener(this);
        findViewById(R.id.sms_share_ID).setOnClickListener(this);
        // Back is disabled here, so the done button (lin_generate) is the way out; it and the
        // share button are handled in onClick.
        findViewById(R.id.lin_generate).setOnClickListener(this);
        findViewById(R.id.lin_share).setOnClickListener(this);

        TextView txtRemarks = findViewById(R.id.txtRemarks);
        LinearLayout layoutRemarks = findViewById(R.id.layoutRemarks);
        // An empty remarks string hides the whole remarks row; otherwise the text is shown as
        // given.
        if (remarks.equalsIgnoreCase("")) {
            layoutRemarks.setVisibility(View.GONE);
        } else
            txtRemarks.setText(remarks);

        LinearLayout discountHead_LinearLayout = findViewById(R.id.discountHead_LinearLayout_ID);
        LinearLayout discountVal_LinearLayout = findViewById(R.id.discountVal_LinearLayout_ID);
        TextView txtSubTotal = findViewById(R.id.txtSubTotal);
        final TextView txtGrandTotal = findViewById(R.id.txtGrandTotal);
        final TextView txtDiscount = findViewById(R.id.txtDiscount);

        txtSubTotal.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(subTotal)));
        txtGrandTotal.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(grandTotal)));
        // A non-zero discount, including a negative one, shows both discount rows with a minus
        // before the currency prefix. For example, a discount of 10 shows as a minus, the prefix,
        // then 10.
        if (discountTotal != 0.00) {
            discountHead_LinearLayout.setVisibility(View.VISIBLE);
            discountVal_LinearLayout.setVisibility(View.VISIBLE);
            txtDiscount.setText(String.format("-%s%s", rs, CommonFunctions.roundTwoDemimalORInt(discountTotal)));
        }

        //RoundOff
        LinearLayout roundOffHead_LinearLayout = findViewById(R.id.roundOffHead_LinearLayout_ID);
        LinearLayout roundOffVal_LinearLayout = findViewById(R.id.roundOffVal_LinearLayout_ID);
        // The round-off is printed from the parsed double without roundTwoDemimalORInt. A value of
        // -0.25 becomes a minus, the currency prefix and 0.25 through Math.abs, while 0.4 becomes
        // the prefix and 0.4. A parsed value of zero hides both rows.
        if (CommonFunctions.checkisEmptyDoubleValue(total_Round) != 0.00) {
            roundOffVal_LinearLayout.setVisibility(View.VISIBLE);
            roundOffHead_LinearLayout.setVisibility(View.VISIBLE);
            TextView txt_iz_roundoff = findViewById(R.id.roundOff_in_per);
            txt_iz_roundoff.setText(getString(R.string.str_roundoff));
            TextView txtDiscount_round = findViewById(R.id.txtroundOff);
            String round = "";
            if (CommonFunctions.checkisEmptyDoubleValue(total_Round) < 0)
                round = "-" + rs + Math.abs(CommonFunctions.checkisEmptyDoubleValue(total_Round));
            else
                round = rs + CommonFunctions.checkisEmptyDoubleValue(total_Round);
            txtDiscount_round.setText(String.format("%s", round));
        } else {
            roundOffVal_LinearLayout.setVisibility(View.GONE);
            roundOffHead_LinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters here: setProductList fills taxClassArray, so the size check for the tax layout
     * only means something after it has run. An empty product list draws nothing and also skips
     * the automatic WhatsApp share requested by the "sendWhatsApp" extra.
     */
    private void setData(List<OnlineStoreOrderDetail> products) {
        if (products.size() != 0) {
            setProductList();
            setInvoicePaymentData();
            if (taxClassArray.size() > 0)//Checking if TaxClassArray has Data
                setTaxLayout();
            if (sendWhatsApp) {
                shareWithWhatsapp();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //Back navigation is disabled on this screen
    }

    /**
     * Resets the shared ConfigConstants values used by billing (customer, salesman, percentage,
     * amount, checkValue) and reloads invoice_id from UserPreferences before leaving. checkValue
     * becomes 100, so the checkValue == 2 test in setProductList picks the selling price
     * afterwards.
     */
    public void clearAllData() {
        ConfigConstants.customer = null;
        ConfigConstants.salesMan = null;
        ConfigConstants.per = 0.00;
        ConfigConstants.amt = 0.00;
        ConfigConstants.checkValue = 100;
        ConfigConstants.customer = null;
        ConfigConstants.salesMan = null;
        ConfigConstants.invoice_id = UserPreferences.getInstance(this).getData(UserPreferences.invoiceId);

        openMainPage();

    }

    /**
     * Shows the payment modes stored for ConfigConstants.invoice_id. With exactly one stored mode,
     * a single entry covers the whole grandTotal, named by the paymentType extra when given and by
     * the stored name otherwise. With several, they are shown as stored; with none, the last block
     * shows one Cash or paymentType entry for grandTotal. For example, one stored UPI entry, an
     * empty paymentType and a grandTotal of 250 show UPI with 250. paymentMode must not be null,
     * since isEmpty is called on it.
     */
    private void setInvoicePaymentData() {
        List<InvoicePayment> largeInvoicesDetails = billingDBHandler.getInvoicePayment(ConfigConstants.invoice_id);

        //If payment mode has only one then convert payment mode into invoice payment mode.
        if (largeInvoicesDetails.size() == 1) {
            List<InvoicePayment> invoicePaymentLists = new ArrayList<>();
            InvoicePayment invoicePayment = new InvoicePayment();
            try {
                String name = largeInvoicesDetails.get(0).getName();
                if (paymentMode.isEmpty())
                    invoicePayment.setName(name);
                else
                    invoicePayment.setName(paymentMode);

            } catch (Exception e) {
                // If reading the stored name throws, the paymentType value is used instead.
                CommonFunctions.trackCrash(e);
                invoicePayment.setName(paymentMode);
                e.printStackTrace();
            }
            invoicePayment.setAmount(grandTotal);
            invoicePaymentLists.add(invoicePayment);
            recycler_payment_mode.setAdapter(new InvoicePaymentAdapter(invoicePaymentLists));
            recycler_payment_mode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        } else {
            recycler_payment_mode.setAdapter(new InvoicePaymentAdapter(billingDBHandler.getInvoicePayment(ConfigConstants.invoice_id)));
            recycler_payment_mode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        // The store is queried again. With zero rows, the adapter set above, which holds an empty
        // list, is replaced by the fallback entry.
        if (billingDBHandler.getInvoicePayment(ConfigConstants.invoice_id).size() == 0) {
            List<InvoicePayment> invoicePaymentLists = new ArrayList<>();
            InvoicePayment invoicePayment = new InvoicePayment();
            if (paymentMode.isEmpty())
                invoicePayment.setName("Cash");
            else
                invoicePayment.setName(paymentMode);

            invoicePayment.setAmount(grandTotal);
            invoicePaymentLists.add(invoicePayment);
            recycler_payment_mode.setAdapter(new InvoicePaymentAdapter(invoicePaymentLists));
            recycler_payment_mode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * For a Credit payment it first triggers callCustomerUdhaarKhataData with an empty callback.
     * It then opens OnlineOrdersTabActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
     * stacked above an existing instance of it, and finishes this screen.
     */
    private void openMainPage() {
        if (paymentMode != null && paymentMode.equalsIgnoreCase("Credit")) {
            CommonAPICalls commonAPICalls = new CommonAPICalls();
            commonAPICalls.callCustomerUdhaarKhataData(context, s -> {
            });
        }
        Intent intent = new Intent(context, OnlineOrdersTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Sends the accept status for the given order id with the stored token. The response is
     * ignored and a failure only cancels the call, so the screen never waits on it. When offline,
     * a short toast appears and the call is not retried.
     */
    private void acceptOrder(int localId, String status) {
        if (CommonFunctions.isNetworkAvailable(this)){
            apiInterface.getAcceptOrder("Token " + logger_details.getToken(), localId, status).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                }
            });
        }else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }
    /**
     * Both the cart text and the print button start printing, and the Bluetooth check runs first.
     * With no enabled adapter or no saved mDeviceAddress, BluetoothConnectList opens so a printer
     * can be picked. BluetoothAdapter.getDefaultAdapter returns null on a device without
     * Bluetooth; the resulting exception is caught and leads to the same list. mBluetoothAdapter
     * is assigned here before callInvoiceDetailList, which passes it to PrintInvoiceClass.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cart:
            case R.id.lin_print:
                //Check whether SharedPrefrence data deleted or not
                try {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    String address = CommonFunctions.getPrefsData(OnlineInvoiceActivity.this, "mDeviceAddress", null);
                    if (!mBluetoothAdapter.isEnabled() || address == null) {
                        startActivity(new Intent(OnlineInvoiceActivity.this, BluetoothConnectList.class));
                    } else {
                        //calling Print Using API
                        callInvoiceDetailList(localinvoiceId);
                    }
                } catch (Exception e) { //if due any reason bluetooth connect got failed..
                    e.printStackTrace();
                    CommonFunctions.trackCrash(e);
                    startActivity(new Intent(OnlineInvoiceActivity.this, BluetoothConnectList.class));
                }
                break;
            case R.id.lin_share:
                showPopup(view);
                break;
            // SMS goes through the server only when online and a customer number exists; an empty
            // number while online also falls back to the device path.
            case R.id.sms_share_ID:
                if (CommonFunctions.isNetworkAvailable(context))
                    if (customerNumber != null && !customerNumber.isEmpty())
                        sendSMSThroughAPI();
                    else
                        sendSMSThroughMobile();
                else
                    sendSMSThroughMobile();
                break;
            case R.id.lin_generate:
                clearAllData();
                break;
            case R.id.whatsapp_share_ID:

                shareWithWhatsapp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //Release percentage and amount variable value
        ConfigConstants.per = 0.00;
        // Only per and amt are reset on destroy; the customer, salesman and checkValue resets
        // happen in clearAllData.
        ConfigConstants.amt = 0.00;
        super.onDestroy();
    }

    /**
     * Builds the thank-you text with the customer name, store name, grand total, UPI line and
     * invoice link, and offers it through the system chooser as plain text. Nothing happens when
     * invoiceURL is null.
     */
    private void shareInvoice() {
        try {
            if (invoiceURL != null) {

                String sms = "", custo_email = "";
                if (customer != null)
                    if (customer.getEmail() != null)
                        custo_email = customer.getEmail();

                final String total = CommonFunctions.roundTwoDemimalORInt(grandTotal);

                String name = "";
                try {
                    // PendingAdapter.customerName is a static value set elsewhere. A null value
                    // throws on isEmpty, and the catch falls back to the default customer label,
                    // just as an empty value does below.
                    if (!PendingAdapter.customerName.isEmpty())
                        name = PendingAdapter.customerName;
                    else
                        name = getString(R.string.str_customer);
                } catch (Exception e) {
                    name = getString(R.string.str_customer);
                }
                if (name.isEmpty())
                    name = getString(R.string.str_customer);

                // The business name comes from the local store settings. If reading it throws, the
                // outer handler catches the exception and no chooser opens.
                final String businessName = storeSettingDatabaseHandler.getStoreSetting().getBusiness_name();
                sms = getString(R.string.str_dear) + " *" + name + "*,\n" + getString(R.string.str_thank_you_shopping)
                        + businessName + getString(R.string.str_total_amonut_msg) + rs + CommonFunctions.roundTwoDemimalORInt(total) + "*. \n\n";
                // The UPI line comes from UPILINKMSG(UPILink); the invoice link, the thanks line,
                // the store name and a closing line from ConfigConstants finish the message.
                sms = sms + CommonFunctions.UPILINKMSG(UPILink) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL
                        + "\n\n" + getString(R.string.str_thanks) + ",\n" + businessName + ConfigConstants.pogoBarndLine;

                CommonFunctions.isLogPrintValue("share_Msg", "" + sms);
                Intent intent = new Intent();
                // ACTION_SEND_MULTIPLE with type text/plain carries the message in EXTRA_TEXT;
                // EXTRA_EMAIL gets the customer email, which stays empty when none is set.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_EMAIL, custo_email);
                intent.putExtra(Intent.EXTRA_TEXT, sms);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Shopping Invoice"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Opens a WhatsApp send link for the customer's number with the same message text as
     * shareInvoice. The number is built by putting +91 in front of customerNumber and then
     * stripping the plus and spaces, so "98765 43210" becomes 919876543210. It runs only when
     * invoiceURL and the store business name are non-null; any other failure shows a retry toast.
     */
    public void shareWithWhatsapp() {
        try {
            if (invoiceURL != null && storeSettingDatabaseHandler.getStoreSetting().getBusiness_name() != null) {
                final String countryCode = "+91";
                // The full grand total is used, so 249.75 is shown as 249.75 here, as in
                // shareInvoice.
                final double total = grandTotal;
                final String countryNameWithCode = countryCode + customerNumber;

                String sms = "", customerName = "";
                try {
                    if (!PendingAdapter.customerName.isEmpty())
                        customerName = PendingAdapter.customerName;
                    else
                        customerName = getString(R.string.str_customer);
                } catch (Exception e) {
                    customerName = getString(R.string.str_customer);
                }
                if (customerName.isEmpty())
                    customerName = getString(R.string.str_customer);

                String businessName = storeSettingDatabaseHandler.getStoreSetting().getBusiness_name();
                sms = getString(R.string.str_dear) + " *" + customerName + "*,\n" + getString(R.string.str_thank_you_shopping)
                        + businessName + getString(R.string.str_total_amonut_msg) + rs + CommonFunctions.roundTwoDemimalORInt(total) + "*. \n\n";
                sms = sms + CommonFunctions.UPILINKMSG(UPILink) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL
                        + "\n\n" + getString(R.string.str_thanks) + ",\n" + businessName + ConfigConstants.pogoBarndLine;

                CommonFunctions.isLogPrintValue("share_Msg", "" + sms);
                String contact = countryNameWithCode.replace("+", "").replace(" ", "");
                String url;
                try {
                    // The message, with a leading newline, is URL-encoded as UTF-8 before it is
                    // appended as the text parameter, so line breaks and symbols survive in the
                    // link. UTF-8 is a standard charset on every Java platform, so the
                    // UnsupportedEncodingException branch only logs.
                    url = "https://api.whatsapp.com/send?phone=" + contact + "&text=" +
                            URLEncoder.encode("\n" + sms, "UTF-8").replaceAll(" ", "%20");
                    // ACTION_VIEW on the https link lets an installed app or a browser handle it;
                    // EXTRA_TEXT repeats the message for handlers that read it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(Intent.EXTRA_TEXT, "\n" + sms);
                    // The intent is started once; this class defines no onActivityResult.
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            CommonFunctions.toastShort(this, "Please try again to resend invoice on whatsApp.");
        }
    }

    //all product details
    private void setProductList() {
        // Draws one row per entry of detail and sums the row amounts into subTotal. It builds the
        // per-product tax entries in taxClassArray from onlineStoreOrderDetails and the local
        // product table, then updates the subtotal and grand total labels and merges the tax
        // entries. Rows are cleared first, so a second call does not duplicate them.
        layoutProduct.removeAllViews();//Remove All Views

        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(context);
        double total_amount = 0.00;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int product_count = detail.size();

        // gstValue is read once for all products, and the tax loop calculates only when it is not
        // empty.
        String gstValue = billingDBHandler.getStoreInvoice().getGst();

        for (int i = 0; i < product_count; i++) {
            View rowView = inflater.inflate(R.layout.invoice_list_row_product, null);
            OnlineStoreOrderDetail product = detail.get(i);
            TextView name = rowView.findViewById(R.id.txtProductName);//Name
            TextView txt_gst_value = rowView.findViewById(R.id.txt_gst);
            txt_gst_value.setVisibility(View.GONE);
            TextView txt_HSNCode = rowView.findViewById(R.id.txt_hsncode);//HSN Code
            TextView txt_amount = rowView.findViewById(R.id.txtAmount);//Amount
            TextView txt_sp = rowView.findViewById(R.id.txt_sp);//Selling Price
            TextView txt_mrp = rowView.findViewById(R.id.txt_mrp);//MRP
            TextView txt_Qty = rowView.findViewById(R.id.txt_Qty);//Qty

            if (product.getStoreProductMapping() != null) {
                // The tax text is turned into an int, and zero means the row gets no GST label.
                int taxPossition = CommonFunctions.checkisEmpty_IntValue(product.getStoreProductMapping().getTax());

                //setHSN Code Value
                if (!CommonFunctions.checkString(product.getStoreProductMapping().getHsn_code()).isEmpty())
                    txt_HSNCode.setText(String.format("HSN: %s", CommonFunctions.checkString(product.getStoreProductMapping().getHsn_code())));

                //setTaxPercentage
                if (taxPossition != 0) {
                    // iftaxArrIsEmpty is called before ConfigConstants.taxList is indexed, and
                    // CommonFunctions.taxPossition converts the product's tax value into a
                    // position in that list.
                    CommonFunctions.iftaxArrIsEmpty(context);
                    List<ProductTaxBeans> taxDataArray = ConfigConstants.taxList;
                    txt_gst_value.setVisibility(View.VISIBLE);
                    txt_gst_value.setText(String.format("GST: %s", CommonFunctions.roundTwoDemimalORInt
                            (CommonFunctions.checkString(taxDataArray.get(CommonFunctions.taxPossition(taxPossition)).getPercentage())) + "%"));
                }
            }


            // SP and MRP are formatted by roundTwoDemimalORInt and parsed back, so the equality
            // test and the row amount use the formatted values, not the raw doubles.
            String SP = CommonFunctions.roundTwoDemimalORInt((product.getSellingPrice()));
            final String MRP = CommonFunctions.roundTwoDemimalORInt((product.getMrp()));

            //call Price Check Value
            double selling_price = CommonFunctions.checkisEmptyDoubleValue(SP);
            double mrp = CommonFunctions.checkisEmptyDoubleValue(MRP);

            //CHECK FOR MRP,SP IF BOTH SAME HIDE MRP
            txt_mrp.setVisibility(View.VISIBLE);
            // Equal selling price and MRP hide the MRP; otherwise it stays visible with
            // lineDrawOnText applied.
            if (CommonFunctions.checkisEmptyDoubleValue(SP) == CommonFunctions.checkisEmptyDoubleValue(MRP)) {
                txt_mrp.setVisibility(View.GONE);
            }
            //MRP STRING CUT
            CommonFunctions.lineDrawOnText(txt_mrp);

            double qty = CommonFunctions.checkisEmptyDoubleValue(product.getQuantity() + "");

            //<----- For update app price data with current sp and mrp ----->
            double basePrice;
            // A checkValue of 2 bills at MRP, and any other value bills at selling price. For SP
            // 45, MRP 50 and quantity 2, the row amount is 100 with checkValue 2 and 90 otherwise,
            // and that amount is added to total_amount.
            if (ConfigConstants.checkValue == 2) {
                basePrice = mrp;
            } else {
                basePrice = selling_price;
            }

            //<----- Check product type and set value according to product type ----->
            double price = basePrice * qty;
            total_amount += price;
            CommonFunctions.isLogPrintValue("value=", basePrice + "--" + qty + "___" + price);
            txt_amount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(price)));

            try {
                // The variant name is looked up with the variant id from onlineStoreOrderDetails
                // at the same index, while the product name comes from detail, so the two lists
                // must line up.
                String variant_name = CommonFunctions.checkString(productDatabaseHandler.getOneVariant(onlineStoreOrderDetails.get(i).getVariant_id()).getName());
                name.setText(CommonFunctions.removeRegularText(detail.get(i).getProductName(), variant_name));
                OnlineStoreOrderDetail.StoreProductMapping storeProductMapping = product.getStoreProductMapping();
                // Product type id 2 is converted by ifWeightType using the quantity times 1000,
                // and the returned weight label, MRP, SP and quantity replace the displayed
                // values. This happens after price and total_amount are computed, so it changes
                // only what the row shows, not the amount or the subtotal.
                if (storeProductMapping.getProductType().getId() == 2) {
                    HashMap<String, String> priceStockWeighted = CommonFunctions.ifWeightType(qty * 1000, mrp, selling_price, storeProductMapping.getUnit());
                    String sp_value = priceStockWeighted.get("variantName_weight");
                    name.setText(CommonFunctions.removeRegularText(detail.get(i).getProductName(), sp_value));
                    mrp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(priceStockWeighted.get("mrp_weight")));
                    selling_price = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(priceStockWeighted.get("sp_weight")));
                    qty = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(priceStockWeighted.get("quty")));
                }
            } catch (Exception e) {
                // Any failure, including a missing variant or mapping, falls back to the bare
                // product name and skips the weight conversion.
                name.setText(CommonFunctions.checkString(detail.get(i).getProductName()));
            }
            txt_Qty.setText(CommonFunctions.roundTwoDemimalORInt(qty));
            txt_sp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(selling_price)));
            txt_mrp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrp)));
            layoutProduct.addView(rowView);
        }

        try {
            taxAmount = 0.00;
            // Each product's tax rate comes from the local product table, found by the
            // store_product_mapping id in the Gson-parsed list. A product missing locally throws
            // and ends the loop, leaving only the entries added so far and no overall entry.
            for (int i = 0; i < onlineStoreOrderDetails.size(); i++) {
                OnlineStoreOrderDetail product = onlineStoreOrderDetails.get(i);
                OnlineStoreOrderDetail.StoreProductMapping storeProductMapping = product.getStoreProductMapping();
                Products products = productDatabaseHandler.getSingleProduct(product.getStoreProductMapping().getStoreProductMappingId()).getProducts();
                final String tax = products.getTax() + "";
                if (!gstValue.isEmpty() && !tax.isEmpty()) {
                    double qty = product.getQuantity();

                    double sPrice = product.getSellingPrice();
                    if (storeProductMapping.getProductType().getId() == 2) {
                        // Weight-type products use the per-weight selling price from ifWeightType
                        // as the tax base.
                        HashMap<String, String> priceStockWeighted = CommonFunctions.ifWeightType(qty * 1000, product.getMrp(), sPrice, storeProductMapping.getUnit());
                        sPrice = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(priceStockWeighted.get("sp_weight")));
                    }
                    final boolean discount = products.isAllow_discount();
                    final double costPrice = 0.00;
                    // discountedTaxPrice gets a cost price of 0.00 and the product's
                    // allow_discount flag; its result times the quantity is the tax-inclusive line
                    // amount.
                    final double discountedPrice = CommonFunctions.discountedTaxPrice(sPrice, costPrice, discount);

                    double txSPr = discountedPrice * qty;

                    double taxValue = CommonFunctions.checkisEmptyDoubleValue(tax);
                    // Prices include tax, so the taxable value is backed out by dividing by 1 +
                    // rate/100, and the difference is split into two equal halves. For a line of
                    // 118 at rate 18, taxAmt is 100, gstTax is 9 and taxAmount grows by 18.
                    double taxAmt = txSPr / ((100 + taxValue) / 100);

                    //<----- Tax Calculation ----->
                    double gstTax = (txSPr - taxAmt) / 2;
                    // taxAmount is reset before this loop, so it holds only the computed tax.
                    taxAmount += gstTax * 2;
                    CommonFunctions.isLogPrintValue("OnlineInvoiceActivityTAXKEY 665", tax + "___" + taxAmt + "___" + gstTax + " = TOtALTax: " + taxAmount);
                    // Each entry stores the rate text, the taxable value and one half of the tax;
                    // filterandCompressTax later merges entries that share a rate.
                    taxClassArray.add(new TaxDataClass(tax, taxAmt, gstTax));
                    CommonFunctions.isLogPrintValue("TAXDETAILS_579", "Quantity: " + qty + ", TAX: " + tax + ", SP: " + sPrice + ", txSPr:" + txSPr + ", TaxAmount: " + taxAmt);

                }
            }

            //<----- Overall tax entry ----->
            taxClassArray.add(new TaxDataClass(ConfigConstants.TAXTITLEKEY, taxAmount, taxAmount / 2));

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

        // subTotal now becomes the sum of the drawn rows, replacing the extra; the print paths use
        // this value.
        subTotal = total_amount;
        if (subTotal > 0)
            subTotalTxt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(total_amount)));

        // The grand total label is recomputed as subTotal plus delivery minus discount and passed
        // through amountRoundOff; for example, 90 + 40 - 10 gives 120 before rounding. The
        // grandTotal field itself is left unchanged and still drives payments, printing and
        // sharing.
        finalAmountTextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(context, ((subTotal + delivery_charges) - discountTotal)))));
        // Merging runs only after taxClassArray is complete, so every per-product and overall
        // entry takes part.
        filterandCompressTax(taxClassArray);

    }

    /**
     * Fetches the stored invoice for this store and local id, rebuilds its payments and product
     * lines from the response, and prints them. total_tax and the bill date come from the
     * response, while the other totals come from this screen's fields. Nothing happens offline,
     * and a failed, empty or non-200 response prints nothing.
     */
    private void callInvoiceDetailList(String localInvoiceId) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            invoiceDetail = new InvoiceDetail();
            apiInterface.doGetInvoiceDetailList("Token " + logger_details.getToken(), logger_details.getStore_id(), localInvoiceId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responeString = "";
                    try {
                        // A response without a body throws here and the exception is logged.
                        // responeString stays empty, so the empty check below skips printing.
                        responeString = response.body().string();
                        CommonFunctions.isLogPrintValue("invoice_detail_list : ", responeString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.d("invoice_Detail_List", responeString);
                    try {
                        if (!responeString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responeString);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONObject invoice_details = jsonObject.getJSONObject("invoice_details");
                                String created_date = invoice_details.getString("bill_date_time");
                                String total_tax = invoice_details.getString("total_tax");

                                //Add Product
                                List<CheckoutBillingProductList> checkoutBillingProductLists = new ArrayList<>();
                                // optJSONArray gives null for a missing payment_details, which
                                // yields an empty payment list rather than an error.
                                JSONArray invoiceDetailsPayment = jsonObject.optJSONArray("payment_details");

                                List<InvoicePayment> invoicePaymentLists = new ArrayList<>();

                                if (invoiceDetailsPayment != null) {
                                    if (invoiceDetailsPayment.length() > 0) {
                                        for (int j = 0; j < invoiceDetailsPayment.length(); j++) {
                                            JSONObject paymentDetail = invoiceDetailsPayment.getJSONObject(j);
                                            InvoicePayment invoicePayment = new InvoicePayment();
                                            invoicePayment.setName(CommonFunctions.isTagExists(paymentDetail, "payment_mode"));
                                            invoicePayment.setAmount(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(paymentDetail, "amount")));
                                            invoicePaymentLists.add(invoicePayment);
                                        }
                                    }
                                }

                                JSONArray invoiceDetailsProductList = jsonObject.optJSONArray("products");
                                if (invoiceDetailsProductList != null) {

                                    if (invoiceDetailsProductList.length() > 0) {
                                        for (int j = 0; j < invoiceDetailsProductList.length(); j++) {
                                            JSONObject productListObject = invoiceDetailsProductList.getJSONObject(j);
                                            // Each product line is split into the Products,
                                            // Variants, PriceStock and ProductBillingInvoice
                                            // objects that the printing code reads through
                                            // CheckoutBillingProductList. mrp, selling_price and
                                            // quantity are stored both as stock values and as
                                            // invoice prices.
                                            Products products = new Products();
                                            int product_id = Integer.parseInt(CommonFunctions.isTagExists(productListObject, "id"));
                                            products.setID(product_id);
                                            products.setProduct_name(CommonFunctions.isTagExists(productListObject, "product_name"));
                                            products.setTax_percentage(CommonFunctions.isTagExists(productListObject, "tax_percentage"));
                                            products.setTax(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(productListObject, "tax_value")));
                                            products.setUnit(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(productListObject, "unit"))));
                                            // The product type id is read from the nested
                                            // store_product_mapping.product_type object. If either
                                            // object is missing, getJSONObject throws a
                                            // JSONException, which is caught below, and nothing is
                                            // printed.
                                            products.setProduct_type(Integer.parseInt(CommonFunctions.checkisEmptyIntValue
                                                    (CommonFunctions.isTagExists(productListObject.getJSONObject("store_product_mapping")
                                                            .getJSONObject("product_type"), "id"))));

                                            Variants variants = new Variants();
                                            variants.setName(CommonFunctions.isTagExists(productListObject, "size"));
                                            variants.setProduct_id(product_id);
                                            variants.setVariant_id(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(productListObject, "variant"))));

                                            PriceStock priceStock = new PriceStock();
                                            double mrp = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(productListObject, "mrp"));
                                            priceStock.setMrp(mrp);
                                            double selling_price = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(productListObject, "selling_price"));
                                            priceStock.setSp(selling_price);

                                            double quantity = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(productListObject, "quantity"));
                                            priceStock.setStock_quantity(quantity);


                                            ProductBillingInvoice productBillingInvoice = new ProductBillingInvoice();
                                            productBillingInvoice.setQuantity(quantity);
                                            productBillingInvoice.setInvoice_selling_price(selling_price);
                                            productBillingInvoice.setInvoice_mrp_price(mrp);

                                            CheckoutBillingProductList checkoutBillingProductList = new CheckoutBillingProductList();
                                            checkoutBillingProductList.setProducts(products);
                                            checkoutBillingProductList.setVariants(variants);
                                            checkoutBillingProductList.setProductBillingInvoice(productBillingInvoice);
                                            checkoutBillingProductList.setPriceStock(priceStock);
                                            checkoutBillingProductLists.add(checkoutBillingProductList);
                                        }

                                        // invoiceDetail is filled, and printing happens, only when
                                        // the response has at least one product.
                                        invoiceDetail.setCustomer(customerID);
                                        invoiceDetail.setTotal_tax("" + total_tax);
                                        invoiceDetail.setSub_total("" + subTotal);
                                        invoiceDetail.setDelivery_charges("" + delivery_charges);
                                        invoiceDetail.setTotal_discount("" + discountTotal);
                                        invoiceDetail.setInvoice_id("" + localInvoiceId);
                                        invoiceDetail.setBill_url("" + invoiceURL);
                                        invoiceDetail.setCreated_date(created_date);


                                        try {

                                            // With the invoice_langauge_printing preference off,
                                            // PrintInvoiceClass is given the adapter from onClick
                                            // and prints directly. With it on, everything is
                                            // handed to PrintReceiptActivity as extras, including
                                            // taxDataClassesArr built by filterandCompressTax.
                                            if (!Pref.getBoolean(OnlineInvoiceActivity.this, "invoice_langauge_printing")) {
                                                //Default bill printing
                                                new PrintInvoiceClass(true, OnlineInvoiceActivity.this,
                                                        mBluetoothAdapter, customerID,customerAddress, localInvoiceId,
                                                        youSaveAmount, subTotal, discountTotal,
                                                        grandTotal, CommonFunctions.checkisEmptyDoubleValue(total_tax),
                                                        remarks, String.valueOf(delivery_charges),
                                                        checkoutBillingProductLists, invoicePaymentLists, invoiceDetail);
                                            } else {
                                                //Language specific bill printing through the receipt screen
                                                Intent intent = new Intent(context, PrintReceiptActivity.class);
                                                intent.putExtra("invoice_idValue", localInvoiceId);
                                                intent.putExtra("subTotalValue", subTotal);
                                                intent.putExtra("discountTotalValue", discountTotal);
                                                intent.putExtra("deliveryChargesValue", delivery_charges);
                                                intent.putExtra("shippingAddress", customerAddress);
                                                intent.putExtra("grandTotalValue", grandTotal);
                                                intent.putExtra("taxAmountValue", total_tax);
                                                intent.putExtra("youSaveAmount", youSaveAmount);
                                                intent.putExtra("remarksValue", remarks);
                                                intent.putParcelableArrayListExtra("TaxArrayParce", taxDataClassesArr);
                                                intent.putExtra("InvoiceDetailsParce", invoiceDetail);
                                                intent.putParcelableArrayListExtra("InvoicePaymentParce", (ArrayList<? extends Parcelable>) invoicePaymentLists);
                                                intent.putParcelableArrayListExtra("ProductListsParce", (ArrayList<? extends Parcelable>) checkoutBillingProductLists);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            // A failure while printing or starting the receipt
                                            // screen sends the user to BluetoothConnectList to
                                            // choose a printer again.
                                            e.printStackTrace();
                                            Intent intent = new Intent(getContext(), BluetoothConnectList.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the call is cancelled and closeWaitDialog is called, and the user
                    // sees no message.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        }
    }

    /**
     * Shows the tax breakup only when the store settings carry a GST value. applyIGST decides,
     * from the customer id (turned into an int through checkisEmptyIntValue) and the customer,
     * whether the adapter shows IGST. The adapter lists taxDataClassesArr, so filterandCompressTax
     * must have run first.
     */
    private void setTaxLayout() {
        try {
            if (storeSettingDatabaseHandler.getStoreSetting().getGst() != null && !storeSettingDatabaseHandler.getStoreSetting().getGst().isEmpty()) {
                taxBreakup_LinearLayout.setVisibility(View.VISIBLE);
                //Apply IGST
                boolean canApplyIGST = CommonFunctions.applyIGST(context, Integer.parseInt(CommonFunctions.checkisEmptyIntValue(customerID)), customer);
                //<--- isLogValue of IGST CHECK --->
                CommonFunctions.isLogPrintValue("ApplyIGST_LOG816", "CanApply: " + canApplyIGST + ", taxArrSize:" + taxDataClassesArr.size());

                //Set Adapter to the Recycler
                BillItemAdapter billItemAdapter = new BillItemAdapter(taxDataClassesArr, canApplyIGST, false);
                taxCharges_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                taxCharges_RecyclerView.setItemAnimator(new DefaultItemAnimator());
                taxCharges_RecyclerView.setAdapter(billItemAdapter);
                taxCharges_RecyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Sorts the entries by rate text in descending, case-insensitive string order, then merges
     * neighbours with the same rate into one entry whose taxable value and half-tax are summed;
     * the TAXTITLEKEY entry is copied unchanged. The order is textual, so "5.0" sorts before
     * "18.0". For two 18.0 entries of (100, 9) and (50, 4.5), the result holds one 18.0 entry of
     * (150, 13.5).
     */
    private void filterandCompressTax(ArrayList<TaxDataClass> taxDataClasses) {
        String taxSet = "";
        // pos counts the entries appended in this call, so pos - 1 points at the last appended
        // entry only when taxDataClassesArr starts empty.
        int pos = 0;
        if (taxDataClasses.size() != 0) {
            //Code To sort
            Collections.sort(taxDataClasses, (o1, o2) -> o2.getTotalTax().toLowerCase().compareTo(o1.getTotalTax().toLowerCase()));
        }
        for (int i = 0; i < taxDataClasses.size(); i++) {
            TaxDataClass beans = taxDataClasses.get(i);
            String totalTaxString = beans.getTotalTax();
            if (totalTaxString.equals(ConfigConstants.TAXTITLEKEY)) {
                //<--- Entry keyed by TAXTITLEKEY is added as it is --->
                pos++;
                taxDataClassesArr.add(beans);
            } else {
                // A rate equal to the previous non-title rate replaces the last entry with summed
                // values, while a new rate appends a copy; taxSet is not updated by the title
                // entry.
                if (!taxSet.equals(totalTaxString)) {
                    pos++;
                    CommonFunctions.isLogPrintValue("VALUESHow", "____TotalTax: " + totalTaxString + "____TaxPrice: " + beans.getTaxprice() + "____sGSTtax: " + beans.getsGSTtax());
                    taxDataClassesArr.add(new TaxDataClass(beans.getTotalTax(), beans.getTaxprice(), beans.getsGSTtax()));
                } else {
                    TaxDataClass taxDataClass = taxDataClassesArr.get(pos - 1);
                    double taxPrice = taxDataClass.getTaxprice() + beans.getTaxprice();
                    double gstTax = taxDataClass.getsGSTtax() + beans.getsGSTtax();
                    taxDataClassesArr.set(pos - 1, new TaxDataClass(beans.getTotalTax(), taxPrice, gstTax));
                }
                taxSet = totalTaxString;
            }
        }
    }

    //<----- Method to track event ----->
    public void mixPanelEventTrack() {
        // Sends one Online Billing event with the store id, billing mode and platform through
        // CommonFunctions.mixPanelEventTrack; a failure is only logged and reported.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("store_id", SharedPref.getUser(context).getStore_id());
            jsonObject.put("Billing Mode", "Online Store");
            jsonObject.put("Platform", "Android");
            CommonFunctions.mixPanelEventTrack(context, jsonObject, "Online Billing");
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Opens the share menu anchored to the tapped view. The listener is set after show(), which
     * still works because the listener is only needed on a later tap.
     */
    private void showPopup(View view) {
        Context wrapper = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_share_more, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.send_sms_ID:
                    sendSMSThroughMobile();
                    break;

                case R.id.show_more:
                    shareInvoice();
                    break;

                case R.id.bill_preview:
                    // String.replace changes every occurrence of invoice in the URL, so a link
                    // ending in /invoice/abc opens /preview/abc through customeWebViewClass.
                    String url = invoiceURL.replace("invoice", "preview");
                    CommonFunctions.isLogPrintValue("Bill --", url);
                    CommonFunctions.customeWebViewClass(this, "Bill Preview", url);
                    break;
            }
            return false;
        });

    }

    /**
     * Composes the invoice SMS and hands it to the device SMS path. It uses the customer's first
     * name when set, this screen's customerNumber for the phone, and InvoiceActivity.UPI_link
     * rather than this screen's UPILink.
     */
    private void sendSMSThroughMobile() {
        try {
            String first_name = "Customer";
            if (customer != null && customer.getFirst_name() != null)
                first_name = customer.getFirst_name();
            // grandTotal is formatted, parsed back and formatted again, so the message shows the
            // roundTwoDemimalORInt form of the total.
            final double total = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(grandTotal));
            final String businessName = storeSettingDatabaseHandler.getStoreSetting().getBusiness_name();
            String sms = getString(R.string.str_dear) + " " + first_name + ",\nThank you for shopping with " + businessName + "\n"
                    + "Your total invoice amount is " + rs + CommonFunctions.roundTwoDemimalORInt(total) + ". \n\n";
            sms = sms + CommonFunctions.UPILINKSMS(InvoiceActivity.UPI_link) + getString(R.string.str_click_here_to_download_invoice) + invoiceURL
                    + "\n\n" + getString(R.string.str_thanks) + ",\n" + businessName;
            CommonFunctions.isLogPrintValue("share_Msg", "" + sms);
            // The finished text goes to customerNumber through CommonFunctions.sendSMS, and any
            // exception while composing or sending shows an error toast.
            CommonFunctions.sendSMS(context, customerNumber, sms);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            CommonFunctions.toastShort(this, "Some Error Found! Please try again");
        }
    }

    /**
     * Asks the server to send the invoice SMS identified by smsID, showing a wait dialog until the
     * reply arrives. Only an HTTP 200 whose body code is 200 or 500 shows a toast; other codes
     * close the dialog without a message.
     */
    public void sendSMSThroughAPI() {
        CommonFunctions.showWaitDialog(this, "");
        apiInterface.sendSMSToCustomer("Token " + logger_details.getToken(),
                smsID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The wait dialog is closed for every response and in onFailure.
                CommonFunctions.closeWaitDialog();
                if (response.code() == 200) {
                    try {
                        String responseString = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String code = CommonFunctions.isTagExists(jsonObject, "code");
                        if (code.equals("200")) {
                            CommonFunctions.showAToast(context, "SMS send sucessfully.");
                        } else if (code.equals("500")) {
                            CommonFunctions.showAToast(context, "Network Error! Please try again");
                        }
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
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
     * Returns the activity itself; it is used where a Context is needed inside callbacks and for
     * the tax list's layout manager.
     */
    private Activity getContext() {
        return this;
    }
}
