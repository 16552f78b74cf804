/*
 * Uploads invoices saved offline in the local billing database to the server, one invoice per
 * polling cycle. onCreate posts a Runnable on a Handler. When the device is online and the user is
 * logged in, the Runnable starts an AsyncTask that picks the first pending invoice, builds payment
 * and product JSON from its stored rows, and posts a form map through Retrofit. Totals and invoice
 * fields are kept in instance fields: getBillList clears and seeds them, setDataforPost and
 * createJsonforProduct accumulate them, and setDataforInvoice reads them, in that order. Most
 * response paths schedule the next poll, and the service calls stopSelf once the stored invoice
 * count is zero.
 */
package com.app.backgroundService;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Discount;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoicePayment;
import com.app.room.join.CheckoutBillingProductList;
import com.app.thread.InvoiceObserver;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.InvoicePrefernence;
import com.app.util.NetworkChangeReceiver;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeService extends Service implements NetworkChangeReceiver.ConnectivityReceiverListener {
    /**
     * Retrofit endpoint created in onCreate and used by callSendInvoice to post each invoice.
     */
    private ApiInterface mApiService;
    BillingDatabaseHandler billingDatabaseHandler;
    /**
     * Delay in milliseconds between upload attempts (5 s); NOTIFY_INTERVAL_10 is the 10 s retry
     * delay used while the network is down.
     */
    public static final long NOTIFY_INTERVAL = 5000;
    public static final long NOTIFY_INTERVAL_10 = 10000;
    /**
     * Created in onCreate with the no-argument constructor, so it runs the Runnable on the looper
     * of the thread that called onCreate; every branch that wants another cycle reposts the same
     * Runnable here.
     */
    Handler handler;
    Runnable runnable;

    private String salesman_id = "";
    int callbackCount = 0;
    /**
     * JSON strings built by setDataforPost and copied into the request map by setDataforInvoice;
     * resetAllValues does not clear them.
     */
    private String productStr = "", paymentStr = "";
    private String send_mail = "0";
    private String billingMode = ConfigConstants.ListMode;
    private String send_sms = "0";
    /**
     * Product objects for the current invoice, appended by createJsonforProduct; getBillList
     * replaces it with a new array before each invoice so items from the last upload are not sent
     * again.
     */
    JSONArray jsonArrayforProductsPost = new JSONArray();

    /**
     * Running sums for one invoice; resetAllValues sets all of these back to zero before each
     * invoice and after a successful upload.
     */
    private double totalDis = 0.0d;
    private double totalTax = 0.0d;
    private double totalgrossmargin = 0.0d;
    private double totalSavings = 0.0d;
    private double sub_total = 0.0d;
    private double total = 0.0d;
    private double totalDiscount = 0.0d;
    /**
     * Full offline list loaded by getBillList; element 0 is used again when deleting rows after a
     * successful upload.
     */
    List<InvoiceOfflineBeans> offlineInvoices = null;
    String deliveryCharges = "";
    String gst_number = "";
    private String customer_id = "";
    String remarks;

    /**
     * Set when the server rejects an id that differs from its last known invoice id;
     * setDataforInvoice then sends getNewLastInvoiceID in place of the stored local id until a
     * later upload succeeds.
     */
    private boolean checkLocalInvoiceAlreadyExit = false;
    private String getNewLastInvoiceID = "";


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Polling is scheduled once, in onCreate, so repeated start commands do not add more
        // Runnables; START_NOT_STICKY means the system does not recreate the service after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable stops the polling chain from firing after the service is
        // gone.
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        mApiService = APIClient.getClient().create(ApiInterface.class);
        billingDatabaseHandler = new BillingDatabaseHandler(this);
        handler = new Handler();
        // Online and logged in: the upload runs off the main thread in LongOperation. Online but
        // logged out: nothing is reposted, so polling stops. Offline: the check is retried in 10
        // s.
        runnable = () -> {
            boolean valueNet = CommonFunctions.isNetworkAvailable(getApplication());
            if (valueNet) {
                if (SharedPref.getUser(getApplication()).getIsLogin() == 1) {
                    new LongOperation().execute();
                }
            } else {
                CommonFunctions.isLogPrintValue("TIMESERVICE", valueNet + " _____98__" + NOTIFY_INTERVAL_10);
                handler.postDelayed(runnable, NOTIFY_INTERVAL_10);
            }
        };
        CommonFunctions.isLogPrintValue("TIMESERVICE", "__102__" + NOTIFY_INTERVAL);
        // The first cycle runs 5 s after the service is created.
        handler.postDelayed(runnable, NOTIFY_INTERVAL);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

    /**
     * Repeats the network and login checks on the worker thread, because either can change between
     * posting the Runnable and its execution, then runs getBillList; the returned string is not
     * used.
     */
    public class LongOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            boolean valueNet = CommonFunctions.isNetworkAvailable(getApplication());
            if (valueNet) {
                if (SharedPref.getUser(getApplication()).getIsLogin() == 1) {
                    getBillList();
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Handles one cycle: it sends at most one invoice, and the next poll picks up the next one.
     * Each path either sends an invoice, schedules another poll or stops the service.
     */
    private void getBillList() {

        try {
            // Totals from the previous invoice must be cleared before new products are added to
            // them.
            resetAllValues();
            offlineInvoices = billingDatabaseHandler.getAllInvoiceList();
            InvoicePrefernence invoicePrefernence = new InvoicePrefernence(this);
            // Both the stored invoice count and the offline rows must be present to upload. If the
            // count is non-zero but there are no rows, the count is set to 0 and the following
            // cycle stops the service. For example, with a count of 3 and no rows, the count
            // becomes 0, and 5 s later the else branch reaches stopSelf.
            if (invoicePrefernence.getInvoiceCount() != 0 && offlineInvoices != null && offlineInvoices.size() > 0) {
                List<InvoiceOfflineBeans> records = billingDatabaseHandler.getInvoiceList();
                // Prefers the rows returned by getInvoiceList and falls back to the full offline
                // list when that list is empty. A null result goes to the else branch and only
                // reschedules.
                if (records != null && records.size() == 0) {
                    records = offlineInvoices;
                }
                if (records != null && records.size() > 0) {
                    callbackCount = 0;
                    // Copies the invoice header into fields because setDataforInvoice builds the
                    // request from them, not from the record.
                    InvoiceOfflineBeans newRecord = records.get(0);
                    remarks = newRecord.getRemarks();
                    gst_number = newRecord.getGstNumber();
                    deliveryCharges = newRecord.getDelivery_charge();
                    customer_id = newRecord.getCustomer_id() + "";
                    send_sms = String.valueOf(newRecord.getSend_sms());
                    send_mail = String.valueOf(newRecord.getSend_mail());
                    // Starts a fresh product array so this invoice does not carry products from
                    // the previous one.
                    jsonArrayforProductsPost = new JSONArray();
                    // Stored totals are strings and are converted through checkisEmptyDoubleValue;
                    // sub_total is also the cash amount used when the invoice has no payment rows.
                    sub_total = CommonFunctions.checkisEmptyDoubleValue(newRecord.getSub_total());
                    totalTax = CommonFunctions.checkisEmptyDoubleValue(newRecord.getTotal_tax());
                    billingMode = newRecord.getBillingMode();
                    totalDiscount = CommonFunctions.checkisEmptyDoubleValue(newRecord.getTotal_discount())
                    ;
                    callSendInvoice(newRecord.getLocal_invoice_id(), billingDatabaseHandler);
                } else {
                    CommonFunctions.isLogPrintValue("TIMESERVICE", "__147__" + NOTIFY_INTERVAL);
                    handler.postDelayed(runnable, NOTIFY_INTERVAL);
                }
            } else {
                if (invoicePrefernence.getInvoiceCount() != 0) {
                    invoicePrefernence.createDataSession(0);
                    CommonFunctions.isLogPrintValue("TIMESERVICE", "__152__" + NOTIFY_INTERVAL);
                    handler.postDelayed(runnable, NOTIFY_INTERVAL);
                } else {
                    CommonFunctions.isLogPrintValue("TIMESERVICE", "__ 155 __" + NOTIFY_INTERVAL);
                    stopSelf();
                }
            }
        } catch (Exception e) {
            // Any failure while loading or building the invoice is reported and retried on the
            // next 5 s poll.
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            CommonFunctions.isLogPrintValue("TIMESERVICE", "__160__" + NOTIFY_INTERVAL);
            handler.postDelayed(runnable, NOTIFY_INTERVAL);
        }

    }

    /**
     * Adds one product to jsonArrayforProductsPost and updates totalDis, totalSavings and
     * totalgrossmargin. Discount is price × quantity × percent / 100, and only for products that
     * allow it. For example, price 100, quantity 2 and 10% give a discount of 20.
     */
    private void createJsonforProduct(CheckoutBillingProductList cp, Discount checkoutDiscountFinal, BillingDatabaseHandler billingDatabaseHandler) {

        double invoice_selling_price = cp.getProductBillingInvoice().getInvoice_selling_price();
        double quantity = cp.getProductBillingInvoice().getQuantity();
        double tax = cp.getProducts().getTax();
        double invoice_mrp_price = cp.getProductBillingInvoice().getInvoice_mrp_price();

        double discountPerVal = 0.0;
        // An empty percentage is not converted and leaves the discount rate at 0.
        if (checkoutDiscountFinal != null && !checkoutDiscountFinal.getDiscountPer().equals("")) {
            discountPerVal = CommonFunctions.checkisEmptyDoubleValue(checkoutDiscountFinal.getDiscountPer());
        }

        double discount = 0.0;

        if (cp.getProducts().isAllow_discount()) {
            discount = invoice_selling_price * quantity * discountPerVal / 100;
        }

        totalDis = totalDis + discount;

        // Every product sets total to the same sub_total; if the invoice has no products, total
        // stays at the 0 set by resetAllValues.
        total = sub_total;

        try {
            // Savings are not added for products of type 2.
            if (cp.getProducts().getProduct_type() != 2) {
                totalSavings = totalSavings + CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.customerSavings(String.valueOf(invoice_mrp_price), String.valueOf(invoice_selling_price), quantity, discount));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            totalSavings = totalSavings + CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.customerSavings(String.valueOf(invoice_mrp_price), String.valueOf(invoice_selling_price), quantity, discount));
        }

        double tax_value = 0.0;
        // Tax is treated as included in the price. Net = price × quantity − discount, and tax =
        // net − net / (tax + 100) × 100. For example, net 180 at 18% gives 180 − 152.54 = 27.46.
        if (tax > 0) {
            double priceAfterTax = ((invoice_selling_price * quantity) - discount);
            tax_value = (CommonFunctions.roundTwoDecimals(CommonFunctions.roundTwoDecimals(priceAfterTax - ((priceAfterTax / (tax + 100)) * 100))));
        }

        //product cost price
        double cp_value = cp.getProductBillingInvoice().getInvoice_cost_price();

        // The cost price goes through its string form and checkisEmptyDoubleValue before it is
        // used for the margin and the "cost" field.
        double newCPValue = CommonFunctions.checkisEmptyDoubleValue(cp_value + "");

        //product gross margin
        String gross_margin = CommonFunctions.productGrossMargin(newCPValue + "", String.valueOf(cp.getProductBillingInvoice().getInvoice_selling_price()), quantity, discount);
        // The product margin string is sent as is and also summed into the invoice gross_margin.
        totalgrossmargin += CommonFunctions.checkisEmptyDoubleValue(gross_margin);

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("product_id", cp.getProducts().getID());

            jsonObject.put("product_name", cp.getProducts().getProduct_name().trim());

            jsonObject.put("mrp", CommonFunctions.roundTwoDemimalORInt(invoice_mrp_price));

            jsonObject.put("cost", newCPValue + "");

            jsonObject.put("selling_price", cp.getProductBillingInvoice().getInvoice_selling_price());

            jsonObject.put("pricestock_id", cp.getProductBillingInvoice().getPs_id());

            jsonObject.put("discount", CommonFunctions.roundTwoDecimals(discount));

            jsonObject.put("quantity", cp.getProductBillingInvoice().getQuantity());

            jsonObject.put("tax_percentage", tax);

            jsonObject.put("tax_value", CommonFunctions.roundTwoDecimals(tax_value));

            jsonObject.put("gross_margin", gross_margin);

            // Adds the GST fields returned by the helper for this product's rounded tax value and
            // the current customer into the product object under the helper's keys.
            Map<String, String> gstValues = CommonFunctions.addGSTVALUES(this, CommonFunctions.roundTwoDecimals(tax_value), customer_id, ConfigConstants.customer);
            for (Map.Entry<String, String> entry : gstValues.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            jsonObject.put("batch_number", "");

            jsonObject.put("expiry_date", "");
            jsonObject.put("variant_id", cp.getVariants().getVariant_id());
            // IMEI rows are looked up by this product's price-stock id together with the shared
            // ConfigConstants.invoice_id value.
            List<Imei> imeiList = billingDatabaseHandler.getImeiList(cp.getProductBillingInvoice().getPs_id(), ConfigConstants.invoice_id);

            StringBuilder seral_number = new StringBuilder();
            StringBuilder IMI_number = new StringBuilder();
            jsonObject.put("size", cp.getVariants().getName());
            try {
                if (imeiList.size() != 0) {
                    // Joins serial and IMEI numbers with commas and adds a comma only after the
                    // first non-empty value. For example, rows (S1, I1) and (S2, I2) give "S1,S2"
                    // and "I1,I2".
                    for (int i = 0; i < imeiList.size(); i++) {
                        if (seral_number.length() != 0) {
                            seral_number.append(",");
                        }
                        seral_number.append(imeiList.get(i).getSerial_no());

                        if (IMI_number.length() != 0) {
                            IMI_number.append(",");
                        }
                        IMI_number.append(imeiList.get(i).getIme_no());
                    }
                }
            } catch (Exception e) {
                IMI_number.append("");
                e.printStackTrace();
                CommonFunctions.trackCrash(e);
            }
            jsonObject.put("serial_number", seral_number.toString());

            jsonObject.put("imei", IMI_number.toString());

            // If building the object throws JSONException, the product is left out of the array,
            // but its discount, savings and margin have already been added to the totals.
            jsonArrayforProductsPost.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    // create hash map for invoice detailed data
    private HashMap<String, String> setDataforInvoice(String local_invoice_id) {

        // Builds the form fields for the invoice post from the fields set by getBillList and
        // setDataforPost, so it must be called after setDataforPost.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("store_id", SharedPref.getUser(getApplication()).getStore_id());
        // A customer id of "0", set by setDataforPost when the customer has an empty id, is sent
        // as an empty string.
        if (customer_id.equals("0")) {
            values.put("customer_id", "");
        } else {
            values.put("customer_id", customer_id);
        }
        values.put("salesman_id", salesman_id);

        values.put("sub_total", String.valueOf(CommonFunctions.roundTwoDemimalORInt(sub_total)));
        values.put("total_tax", String.valueOf(CommonFunctions.roundTwoDemimalORInt(totalTax)));

        values.put("total_discount", String.valueOf(CommonFunctions.roundTwoDemimalORInt(totalDiscount)));

        values.put("customer_gst", "0");
        values.put("gross_margin", String.valueOf(CommonFunctions.roundTwoDemimalORInt(totalgrossmargin)));

        // Adds the product discounts into totalSavings in place, so calling this twice for one
        // invoice would count them twice; the next getBillList clears the field.
        totalSavings += totalDis;
        values.put("you_save", String.valueOf(CommonFunctions.roundTwoDemimalORInt(totalSavings)));

        values.put("billed_by", SharedPref.getUser(getApplication()).getName());
        values.put("payment_mode", paymentStr);
        // Sends the replacement id generated after a server code 500 in place of the stored local
        // id while the flag is set.
        if (checkLocalInvoiceAlreadyExit && !getNewLastInvoiceID.isEmpty())
            values.put("local_invoice_id", getNewLastInvoiceID);
        else
            values.put("local_invoice_id", local_invoice_id);

        // Total is sub_total − total discount + delivery charge. For example, 500 − 50 + 30 gives
        // 480.
        values.put("total", String.valueOf(total - totalDiscount + CommonFunctions.checkisEmptyDoubleValue(deliveryCharges)));

        values.put("send_mail", send_mail);
        values.put("send_sms", send_sms);
        values.put("remarks", remarks);
        values.put("gst_number", gst_number);

        // The GST split for the whole invoice is taken from the rounded total_tax already placed
        // in the map.
        Map<String, String> gstValues = CommonFunctions.addGSTVALUES(this, CommonFunctions.checkisEmptyDoubleValue(values.get("total_tax")), customer_id, ConfigConstants.customer);
        values.putAll(gstValues);

        values.put("delivery_charges", deliveryCharges);
        values.put("platform", "0");
        values.put("billing_mode", billingMode);
        values.put("products", productStr);
        return values;
    }

    /**
     * Loads the discount, products and payments for one local invoice and fills paymentStr,
     * productStr, the product totals, customer_id and salesman_id. It is synchronized on the
     * service instance.
     */
    private synchronized void setDataforPost(BillingDatabaseHandler billingDatabaseHandler, String local_invoice_id) throws Exception {

        Discount checkoutDiscountFinal = null;
        checkoutDiscountFinal = billingDatabaseHandler.getDiscount(local_invoice_id);

        CommonFunctions.isLogPrintValue("TIMESERVICEAPI_InvoiceID", local_invoice_id);
        List<CheckoutBillingProductList> products = billingDatabaseHandler.getAllBillingCheckoutProducts(local_invoice_id, "");

        CommonFunctions.isLogPrintValue("TIMESERVICEAPI_productSize", products.size() + "");


        List<InvoicePayment> payment = billingDatabaseHandler.getInvoicePayment(local_invoice_id);
        // Stored payments become {"payment_mode":[{"payment_mode":name,"amount":amount},…]}. With
        // no payment rows, a single cash entry for sub_total is sent, for example
        // {"payment_mode":[{"payment_mode":"cash","amount":250.0}]}.
        if (payment != null && payment.size() != 0) {
            JSONArray pay = new JSONArray();
            JSONObject paymentsObject = new JSONObject();
            for (int i = 0; i < payment.size(); i++) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("payment_mode", payment.get(i).getName());
                mJsonObject.put("amount", payment.get(i).getAmount());
                pay.put(mJsonObject);
            }
            //Wrap the payment list under the payment_mode key
            paymentsObject.put("payment_mode", pay);
            paymentStr = paymentsObject.toString();
        } else {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("payment_mode", "cash");
            mJsonObject.put("amount", sub_total);
            JSONArray pay = new JSONArray();
            pay.put(mJsonObject);
            JSONObject paymentsObject = new JSONObject();
            paymentsObject.put("payment_mode", pay);
            paymentStr = paymentsObject.toString();
        }
        // productStr is assigned only when the invoice has products; otherwise it keeps its
        // earlier value and only the local id is logged.
        if (products.size() != 0) {
            JSONObject mainJson = new JSONObject();
            for (int i = 0; i < products.size(); i++) {
                createJsonforProduct(products.get(i), checkoutDiscountFinal, billingDatabaseHandler);
            }

            mainJson.put("product", jsonArrayforProductsPost);


            productStr = mainJson.toString();
            CommonFunctions.isLogPrintValue("TIMESERVICEAPIProductRequest", productStr);
        } else {
            CommonFunctions.isLogPrintValue("local id=", local_invoice_id);
        }


        // The globally selected customer and salesman override the customer id copied from the
        // record; an empty id becomes "0".
        if (ConfigConstants.customer != null) {
            customer_id = ConfigConstants.customer.getCustomer_id().equals("") ? "0" : ConfigConstants.customer.getCustomer_id();

        }

        if (ConfigConstants.salesMan != null) {
            salesman_id = ConfigConstants.salesMan.getSalesman_id().equals("") ? "0" : ConfigConstants.salesMan.getSalesman_id();
        }
    }

    /**
     * Builds and posts one invoice asynchronously. The response decides whether the local rows are
     * deleted, the id is replaced or the rows are marked, and when the next poll is scheduled.
     */
    private void callSendInvoice(String local_invoice_id, BillingDatabaseHandler billingDatabaseHandler) {

        try {
            setDataforPost(billingDatabaseHandler, local_invoice_id);
            HashMap<String, String> values = setDataforInvoice(local_invoice_id);
            CommonFunctions.isLogPrintValue("Values_in_Offline :- ", values.toString());

            // The Retrofit call is queued with an Authorization-style value of "Token " followed
            // by the stored user token.
            mApiService.invoicePost("Token " + SharedPref.getUser(getApplication()).getToken(), values).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String data = "";
                    try {
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("TimeServiceData : ", data);
                    try {
                        // An HTTP 500 marks the invoice through updateInvoiceOfflineStatusTrue,
                        // and this branch schedules no further poll.
                        if (response.code() == 500) {
                            billingDatabaseHandler.updateInvoiceOfflineStatusTrue(local_invoice_id);
                        } else {
                            if (!data.equals("")) {
                                final JSONObject jsonObject = new JSONObject(data);

                                CommonFunctions.isLogPrintValue("Invoice Submit", data);

                                final String code = CommonFunctions.isTagExists(jsonObject, "code");

                                // On code 200, the bill URL is broadcast and the local rows are
                                // deleted. The next poll is scheduled only inside the product-list
                                // callback, after the invoice observer is notified and the stored
                                // count is updated to the remaining offline bills. An empty
                                // invoice_id schedules nothing.
                                if (code.equals("200")) {
                                    final String invoice_id = CommonFunctions.isTagExists(jsonObject, "invoice_id");
                                    String url = CommonFunctions.isTagExists(jsonObject, "url");
                                    sendMessage(url);
                                    totalgrossmargin = 0.0d;
                                    if (!invoice_id.isEmpty()) {
                                        try {
                                            getNewLastInvoiceID = "";
                                            checkLocalInvoiceAlreadyExit = false;
                                            billingDatabaseHandler.deleteSingleInvoice(offlineInvoices.get(0).getLocal_invoice_id(), local_invoice_id);
                                            resetAllValues();
                                            CommonAPICalls commom = new CommonAPICalls();
                                            commom.callProductList(getApplicationContext(), 1, object -> {
                                                InvoiceObserver.getInstance().getNewDataFromRemote("");
                                                new InvoicePrefernence(TimeService.this).createDataSession(billingDatabaseHandler.offlineBillCount());
                                                handler.postDelayed(runnable, NOTIFY_INTERVAL);
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (code.equals("500")) {
                                    resetAllValues();
                                    CommonAPICalls commom = new CommonAPICalls();
                                    commom.getLastInvoiceID(getApplicationContext(), commonInvoiceId -> {
                                        if (commonInvoiceId != null) {
                                            try {
                                                List<CheckoutBillingProductList> products = billingDatabaseHandler.getAllBillingCheckoutProducts(local_invoice_id, "");
                                                if (local_invoice_id.equalsIgnoreCase(commonInvoiceId) || products.size() == 0) {
                                                    billingDatabaseHandler.deleteSingleInvoice(local_invoice_id);
                                                    billingDatabaseHandler.deleteSingleInvoice(local_invoice_id, local_invoice_id);
                                                } else {
                                                    try {
                                                        User user = SharedPref.getUser(TimeService.this);
                                                        Random r = new Random();
                                                        int randomNumber = r.nextInt(500);
                                                        getNewLastInvoiceID = CommonFunctions.currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() + "_INV" + randomNumber;
                                                        CommonFunctions.isLogPrintValue("LastInvoice_ID----", getNewLastInvoiceID);
                                                        checkLocalInvoiceAlreadyExit = true;
                                                    } catch (Exception ignored) {
                                                    }

                                                }
                                                CommonFunctions.isLogPrintValue("LastInvoice_ID", commonInvoiceId);
                                                CommonFunctions.isLogPrintValue("LastInvoice_ID2", local_invoice_id);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    // The next poll is scheduled without waiting for the last-id
                                    // lookup to finish.
                                    handler.postDelayed(runnable, NOTIFY_INTERVAL);
                                }
                            } else {
                                // An empty body schedules another poll.
                                handler.postDelayed(runnable, NOTIFY_INTERVAL);
                                final JSONObject jsonObject = new JSONObject(data);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                        totalgrossmargin = 0.0d;
                        handler.postDelayed(runnable, NOTIFY_INTERVAL);
                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure immediately re-runs getBillList on the callback thread and
                    // also schedules a poll.
                    getBillList();
                    call.cancel();
                    handler.postDelayed(runnable, NOTIFY_INTERVAL);
                }
            });
        } catch (Exception e) {
            // If building the request fails, the invoice is retried on the next 5 s poll.
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            handler.postDelayed(runnable, NOTIFY_INTERVAL);
            totalgrossmargin = 0.0d;
        }
    }

    /**
     * Sends the bill URL returned by the server as the "message" extra of a local broadcast with
     * action "custom-event-bill-url", which only receivers inside this app get.
     */
    private void sendMessage(String url) {
        CommonFunctions.isLogPrintValue("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-bill-url");
        intent.putExtra("message", url);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Clears the numeric totals and the shared ConfigConstants.value, but leaves the string
     * fields, ids and the replacement-id flag unchanged.
     */
    public void resetAllValues() {
        ConfigConstants.value = 0.0;
        totalDis = 0.0d;
        totalTax = 0.0d;
        totalgrossmargin = 0.0d;
        totalSavings = 0.0d;
        sub_total = 0.0d;
        total = 0.0d;
        totalDiscount = 0.0d;
    }

    public void updateNewInvoiceID() {
    }
}
