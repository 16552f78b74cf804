/*
 * Shows one online order's cart, lets its quantities change, then bills it and opens the invoice
 * screen. onCreate reads the intent extras and either parses the order reply it was given or
 * fetches it by id through callOrderDetail. Both paths end in setOrderData, which fills the
 * header, the summary bean and the product rows and builds the adapter. Each quantity change in
 * the adapter calls back into onlineOrderID, which sums the order again through calculateSummary.
 * generateBill posts every row with the totals, and on a "200" reply openInvoice cuts the stored
 * order reply down to the billed rows and starts the invoice activity.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.OnlineOrderCartDetailAdapter;
import com.app.beans.InvoiceDetailsOnlineOrder;
import com.app.beans.OnlineStoreOrderDetail;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.OnlineOrderListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cart of one accepted online order, where the shop can lower the quantities it can actually
 * supply before the bill is made. The order comes from the "jsonResponse" extra that
 * OrderDetailActivity passes (the reply of /api/online-store/customer/order/details/), or is
 * fetched again by "invoiceId" when PendingAdapter opens the screen with the id alone. "Generate
 * bill" posts the final quantities to api/online-store/update_online_order/ and opens
 * OnlineInvoiceActivity with the invoice the server made.
 */
public class OnlineOrderCartActivity extends AppCompatActivity implements OnlineOrderListener {

    /**
     * Held as an Activity so the lambdas and Retrofit callbacks below can pass this screen as a
     * context.
     */
    private Activity mActivity;
    private ApiInterface apiInterface;
    private User user;
    private LinearLayout loader;
    private RecyclerView cartRecyclerView;
    private TextView customerDetailsTxt, dateTxt, orderNumberTxt, remarksTxt, totalTxt;
    private OnlineOrderCartDetailAdapter cartAdapter;

    /**
     * Stays 0 when no "invoiceId" extra came; setOrderData then takes it from invoice_details
     * "id". It is passed to the detail request and sent as invoice_id with the bill.
     */
    private int invoiceId = 0;
    /**
     * Raw order reply, set from the extra or from the fetched body. openInvoice parses it again to
     * build the product JSON for the invoice screen, so it must hold the reply that setOrderData
     * last read.
     */
    private String strJsonResponse = "";
    /**
     * Values from the extras win; setOrderData fills only those still empty from the reply.
     */
    private String customerName = "", customerAddress = "", phoneNumber = "", date = "";
    private String remarks = "", paymentMode = "", couponCode = "";
    /**
     * Read from invoice_details. calculateSummary keeps delivery charges as ordered and caps the
     * discount at the subtotal.
     */
    private double deliveryCharges = 0, orderDiscount = 0;

    /**
     * Rows handed to the adapter, in the same order as the reply's "products" array.
     * calculateSummary, generateBill and openInvoice read their current quantities.
     */
    private final List<OnlineStoreOrderDetail> orderProducts = new ArrayList<>();
    /**
     * Handed to the adapter with orderSummary as its only element; onlineOrderID puts orderSummary
     * back into slot 0 after every change.
     */
    private final List<InvoiceDetailsOnlineOrder> invoiceSummary = new ArrayList<>();
    private InvoiceDetailsOnlineOrder orderSummary = new InvoiceDetailsOnlineOrder();
    /**
     * True while the bill request is in flight, so repeated taps send only one. It is cleared in
     * both callbacks and when building the request throws.
     */
    private boolean isBilling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order_cart);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);

        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        TextView header = findViewById(R.id.txt_header);
        header.setText(getString(R.string.str_online_order_no));
        customerDetailsTxt = findViewById(R.id.customerDetails);
        dateTxt = findViewById(R.id.duration);
        orderNumberTxt = findViewById(R.id.order_num);
        remarksTxt = findViewById(R.id.remarks);
        remarksTxt.setVisibility(View.GONE);
        totalTxt = findViewById(R.id.total);
        cartRecyclerView = findViewById(R.id.cart_RecyclerView_ID);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cartRecyclerView.setNestedScrollingEnabled(false);
        // Rows are kept bound while the list scrolls, because the adapter re-reads the ordered
        // quantity on every bind.
        cartRecyclerView.setItemViewCacheSize(200);

        findViewById(R.id.generateBill_LinearLayout_ID).setOnClickListener(v -> generateBill());
        findViewById(R.id.callBtn).setOnClickListener(v -> CommonFunctions.dialPhone(mActivity, phoneNumber));
        findViewById(R.id.whatsapp_imageView_ID).setOnClickListener(v -> CommonFunctions.sendWhatsAppMsg(mActivity, "", "+91" + phoneNumber));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each string extra goes through checkString before use; any left empty are filled
            // later by setOrderData from the reply.
            invoiceId = bundle.getInt("invoiceId", 0);
            strJsonResponse = CommonFunctions.checkString(bundle.getString("jsonResponse"));
            customerName = CommonFunctions.checkString(bundle.getString("C_detail"));
            customerAddress = CommonFunctions.checkString(bundle.getString("customerAddress"));
            phoneNumber = CommonFunctions.checkString(bundle.getString("phoneNumber"));
            date = CommonFunctions.checkString(bundle.getString("date"));
            remarks = CommonFunctions.checkString(bundle.getString("remarks"));
        }
        // Shows 0 until setOrderData learns the id, when the screen was opened without one.
        orderNumberTxt.setText(String.format("%s# %s", getString(R.string.str_online_order_no), invoiceId));

        // The detail screen hands over the reply it already has; without it the order is loaded
        // here.
        if (!strJsonResponse.isEmpty() && CommonFunctions.isJSONValid(strJsonResponse)) {
            setOrderData(strJsonResponse);
        } else {
            callOrderDetail();
        }
    }

    private void callOrderDetail() {
        // Without a network nothing is requested and the cart stays empty, with no retry.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        loader.setVisibility(View.VISIBLE);
        apiInterface.getOnlineOrderDetail("Token " + user.getToken(), invoiceId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    // The body is read once into a string. An empty body leaves the screen as it
                    // is.
                    String result = response.body() != null ? response.body().string() : "";
                    CommonFunctions.isLogPrintValue("OnlineOrderCartDetail", result);
                    if (!result.isEmpty()) {
                        // Stored before parsing so openInvoice can rebuild the product JSON from
                        // this same reply.
                        strJsonResponse = result;
                        setOrderData(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failure only hides the loader; the cart stays empty.
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the order reply: the customer, the charges under "invoice_details" and the product
     * rows under "products".
     */
    private void setOrderData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any code other than "200" stops here with a toast, before any field or the list is
            // set.
            if (!CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                return;
            }
            JSONObject invoiceDetails = jsonObject.getJSONObject("invoice_details");
            // Only when onCreate had no id does the reply supply it, and the header is drawn again
            // with it.
            if (invoiceId == 0) {
                invoiceId = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(invoiceDetails, "id"));
                orderNumberTxt.setText(String.format("%s# %s", getString(R.string.str_online_order_no), invoiceId));
            }
            JSONObject customer = invoiceDetails.optJSONObject("customer");
            if (customer != null) {
                // Phone and name from the extras are kept; these values only fill gaps.
                if (phoneNumber.isEmpty()) {
                    phoneNumber = CommonFunctions.isTagExists(customer, "phone_number");
                }
                if (customerName.isEmpty()) {
                    String firstName = CommonFunctions.isTagExists(customer, "first_name");
                    // The card text is the first name, or "Customer" when it is blank, then the
                    // address on a second line.
                    customerName = (TextUtils.isEmpty(firstName) ? "Customer" : firstName) + "\n" + CommonFunctions.isTagExists(invoiceDetails, "customer_address");
                }
            }
            if (customerAddress.isEmpty()) {
                customerAddress = CommonFunctions.isTagExists(invoiceDetails, "customer_address");
            }
            if (date.isEmpty()) {
                date = CommonFunctions.toLocalDateString(CommonFunctions.isTagExists(invoiceDetails, "bill_date_time"));
            }
            if (remarks.isEmpty()) {
                remarks = CommonFunctions.isTagExists(invoiceDetails, "remarks");
            }
            // A missing payment mode becomes "Cash"; the same value goes to the adapter and back
            // with the bill.
            paymentMode = CommonFunctions.isTagExists(invoiceDetails, "payment_mode");
            if (paymentMode.isEmpty()) {
                paymentMode = "Cash";
            }
            couponCode = CommonFunctions.isTagExists(invoiceDetails, "coupon_code");
            deliveryCharges = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(invoiceDetails, "delivery_charges"));
            orderDiscount = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(invoiceDetails, "total_discount"));

            customerDetailsTxt.setText(customerName);
            dateTxt.setText(date);
            if (!remarks.isEmpty()) {
                remarksTxt.setVisibility(View.VISIBLE);
                // The remarks are parsed as HTML after a coloured label.
                remarksTxt.setText(Html.fromHtml("<font color='#1ca100'>Remarks : </font>" + remarks));
            }

            // The summary bean is filled from the same object when its fields map; the values the
            // footer needs are then set explicitly in any case.
            try {
                // A Gson failure on this object is logged and swallowed, and orderSummary keeps
                // the bean it already had.
                InvoiceDetailsOnlineOrder parsed = new Gson().fromJson(invoiceDetails.toString(), InvoiceDetailsOnlineOrder.class);
                if (parsed != null) {
                    orderSummary = parsed;
                }
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
            // Set after the parse so these always hold the screen's values, whatever Gson filled
            // in.
            orderSummary.setId(invoiceId);
            orderSummary.setPayment_mode(paymentMode);
            orderSummary.setRemarks(remarks);
            orderSummary.setCoupon_code(couponCode);

            JSONArray products = jsonObject.getJSONArray("products");
            Type type = new TypeToken<List<OnlineStoreOrderDetail>>() {
            }.getType();
            List<OnlineStoreOrderDetail> list = new Gson().fromJson(products.toString(), type);
            // Cleared first so a second load does not double the rows. The list keeps the reply's
            // order, which openInvoice relies on when it pairs rows by index.
            orderProducts.clear();
            if (list != null) {
                orderProducts.addAll(list);
            }
            // Nothing has been returned yet: every row starts at its ordered quantity.
            for (OnlineStoreOrderDetail detail : orderProducts) {
                detail.setReturned_quantity(0);
            }
            // Totals are worked out before the adapter is built, so it starts with the order-wide
            // subtotal and total.
            calculateSummary();
            invoiceSummary.clear();
            invoiceSummary.add(orderSummary);

            cartAdapter = new OnlineOrderCartDetailAdapter(mActivity, orderProducts, invoiceSummary, this,
                    orderSummary.getSubTotal(), orderSummary.getTotal());
            cartAdapter.updatePaymentMode(paymentMode);
            cartRecyclerView.setAdapter(cartAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error leaves the list without an adapter and is reported to crash
            // tracking.
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Subtotal is selling price × quantity over the rows as they now stand. The order's own
     * discount is kept but never exceeds the new subtotal, and delivery charges stay as ordered.
     */
    private void calculateSummary() {
        // Worked example: rows of 2 × 50 and 1 × 30 give a subtotal of 130. With an order discount
        // of 150 and delivery of 20, the discount is capped at 130 and the total is 20.
        double subTotal = 0;
        for (OnlineStoreOrderDetail detail : orderProducts) {
            subTotal += detail.getSellingPrice() * detail.getQuantity();
        }
        subTotal = CommonFunctions.roundTwoDecimals(subTotal);
        double discount = Math.min(orderDiscount, subTotal);
        double total = CommonFunctions.roundTwoDecimals(subTotal + deliveryCharges - discount);
        orderSummary.setSubTotal(subTotal);
        orderSummary.setTotalDiscount(discount);
        orderSummary.setDeliveryCharges(deliveryCharges);
        orderSummary.setTotal(total);
        // The footer is refreshed here, so every caller of this method also updates the screen.
        totalTxt.setText(String.format("%s%s", getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total)));
    }

    /**
     * Called by the adapter after every quantity change. The adapter writes a one-row figure into
     * slot 0 of the summary list, so the whole order is summed again and put back in its place.
     */
    @Override
    public void onlineOrderID(int position, double price, String action) {
        // position, price and action are only logged; the totals come from the rows themselves.
        CommonFunctions.isLogPrintValue("OnlineCartChange", position + "__" + price + "__" + action);
        calculateSummary();
        // An empty list gets an add rather than set(0), which would throw
        // IndexOutOfBoundsException on an empty list.
        if (invoiceSummary.isEmpty()) {
            invoiceSummary.add(orderSummary);
        } else {
            invoiceSummary.set(0, orderSummary);
        }
        if (cartAdapter != null) {
            // The refresh of the summary row is posted, so it runs after the RecyclerView has
            // finished its current pass instead of inside it.
            cartRecyclerView.post(() -> cartAdapter.notifyItemChanged(0));
        }
    }

    /**
     * Adds (MRP − selling price) × quantity over rows priced below MRP, then the capped order
     * discount. Example: MRP 60, price 50 and quantity 2 give 20; with a discount of 10 the result
     * is 30. Rows at or above MRP add nothing.
     */
    private double youSaveAmount() {
        double save = 0;
        for (OnlineStoreOrderDetail detail : orderProducts) {
            double difference = detail.getMrp() - detail.getSellingPrice();
            if (difference > 0) {
                save += difference * detail.getQuantity();
            }
        }
        double discount = orderSummary.getTotalDiscount();
        return CommonFunctions.roundTwoDecimals(save + discount);
    }

    private void generateBill() {
        // While a bill is in flight, further taps do nothing.
        if (isBilling) return;
        List<OnlineStoreOrderDetail> billedRows = new ArrayList<>();
        for (OnlineStoreOrderDetail detail : orderProducts) {
            // Only rows with a quantity above zero count as billed. If none are left, the bill is
            // refused before any request.
            if (detail.getQuantity() > 0) {
                billedRows.add(detail);
            }
        }
        if (billedRows.isEmpty()) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_AddAtLeastOneItem));
            return;
        }
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        try {
            JSONArray productArray = new JSONArray();
            // Every row is sent, including those set to zero, while the invoice screen later gets
            // only the billed rows.
            for (OnlineStoreOrderDetail detail : orderProducts) {
                JSONObject object = new JSONObject();
                // A row without a store mapping is sent with id 0.
                object.put("store_product_mapping_id", detail.getStoreProductMapping() != null ? detail.getStoreProductMapping().getStoreProductMappingId() : 0);
                object.put("variant_id", detail.getVariant_id());
                object.put("quantity", CommonFunctions.roundTwoDemimalORInt(detail.getQuantity()));
                object.put("returned_quantity", CommonFunctions.roundTwoDemimalORInt(detail.getReturned_quantity()));
                object.put("selling_price", CommonFunctions.roundTwoDemimalORInt(detail.getSellingPrice()));
                object.put("mrp", CommonFunctions.roundTwoDemimalORInt(detail.getMrp()));
                productArray.put(object);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("invoice_id", invoiceId);
            // The products array travels as one JSON string inside the parameter map.
            params.put("products", productArray.toString());
            params.put("sub_total", CommonFunctions.roundTwoDemimalORInt(orderSummary.getSubTotal()));
            params.put("total_discount", CommonFunctions.roundTwoDemimalORInt(orderSummary.getTotalDiscount()));
            params.put("delivery_charges", CommonFunctions.roundTwoDemimalORInt(deliveryCharges));
            params.put("total", CommonFunctions.roundTwoDemimalORInt(orderSummary.getTotal()));
            params.put("payment_mode", paymentMode);

            // Set only once the request is built, so the early returns above never leave it stuck.
            isBilling = true;
            loader.setVisibility(View.VISIBLE);
            apiInterface.updateOnlineOrderQTYAPI("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Cleared before the body is read, so a bill that failed can be tried again.
                    isBilling = false;
                    loader.setVisibility(View.GONE);
                    try {
                        String result = response.body() != null ? response.body().string() : "";
                        CommonFunctions.isLogPrintValue("UpdateOnlineOrder", result);
                        if (result.isEmpty()) {
                            CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code "200" opens the invoice. Any other code shows the server's
                        // message, or a generic one when the message is empty.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            openInvoice(jsonObject, billedRows);
                        } else {
                            String message = CommonFunctions.isTagExists(jsonObject, "message");
                            CommonFunctions.toastShort(mActivity, message.isEmpty() ? "Some Error Found! Please try again" : message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    isBilling = false;
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // A JSON error while building the request clears the flag, so the button works again.
            isBilling = false;
            e.printStackTrace();
        }
    }

    /**
     * OnlineInvoiceActivity pairs the parcelled rows with the "products" of the JSON by index, so
     * both get the billed rows only, in the same order, with the final quantities.
     */
    private void openInvoice(JSONObject reply, List<OnlineStoreOrderDetail> billedRows) throws Exception {
        // The stored reply is parsed again so the invoice screen gets the original product objects
        // with every server field.
        JSONObject orderJson = new JSONObject(strJsonResponse);
        JSONArray orderedProducts = orderJson.getJSONArray("products");
        JSONArray billedProducts = new JSONArray();
        // Rows and the reply's products are paired by index, and the loop stops at the shorter of
        // the two. Example: quantities 2, 0 and 1 give a two-element array of the first and third
        // products, each carrying its final quantity.
        for (int i = 0; i < orderedProducts.length() && i < orderProducts.size(); i++) {
            double quantity = orderProducts.get(i).getQuantity();
            if (quantity > 0) {
                JSONObject product = orderedProducts.getJSONObject(i);
                product.put("quantity", quantity);
                billedProducts.put(product);
            }
        }
        orderJson.put("products", billedProducts);
        orderJson.put("code", "200");

        double subTotal = orderSummary.getSubTotal();
        double discountTotal = orderSummary.getTotalDiscount();
        double total = orderSummary.getTotal();
        // The round-off is the rounded total minus the exact total, to two decimals. For example,
        // if 129.60 rounds to 130, the round-off is 0.40.
        double roundedTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.amountRoundOff(mActivity, total));
        String roundOff = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.roundTwoDecimals(roundedTotal - total));

        Intent intent = new Intent(mActivity, OnlineInvoiceActivity.class);
        intent.putExtra("subTotal", subTotal);
        intent.putExtra("delivery_charges", deliveryCharges);
        intent.putExtra("grandTotal", total);
        // The invoice screen adds the tax it works out from the rows to this figure.
        intent.putExtra("taxAmount", 0.0);
        intent.putExtra("discountTotal", discountTotal);
        intent.putExtra("total_round", roundOff);
        intent.putExtra("youSave", youSaveAmount());
        intent.putExtra("couponCode", couponCode);
        // The server's id, invoice_id, url and payment_link from the bill reply go to the invoice
        // screen as strings.
        intent.putExtra("smsID", CommonFunctions.isTagExists(reply, "id"));
        intent.putExtra("invoiceID", String.valueOf(invoiceId));
        intent.putExtra("invoiceIdOnlineOrder", CommonFunctions.isTagExists(reply, "invoice_id"));
        intent.putExtra("invoice_url", CommonFunctions.isTagExists(reply, "url"));
        intent.putExtra("sendWhatsApp", false);
        // The customer of a web order is not in the local customer table, so none is passed.
        intent.putExtra("customerID", "");
        intent.putExtra("customerNumber", phoneNumber);
        intent.putExtra("CustomerAddress", customerAddress);
        intent.putExtra("UPI_link", CommonFunctions.isTagExists(reply, "payment_link"));
        intent.putExtra("remarks", remarks);
        intent.putExtra("paymentType", paymentMode);
        intent.putExtra("jsonResponse", orderJson.toString());
        // The billed rows are copied into an ArrayList because the parcelable list extra takes
        // one, in the same order as the products in "jsonResponse".
        intent.putParcelableArrayListExtra("productQty", new ArrayList<>(billedRows));
        startActivity(intent);
        // The cart closes once the invoice opens, so going back does not return to an order that
        // is already billed.
        finish();
    }
}
