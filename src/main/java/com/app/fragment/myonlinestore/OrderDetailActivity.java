/*
 * Shows one online-store order, fetched from the server by invoice id, and lets the merchant
 * accept it, reject it with a reason, mark it delivered or hand it to billing. onCreate wires the
 * views, reads the invoice id from the launching intent and loads the rejection reasons, and
 * onResume then reloads the order each time the screen is shown, so returning from billing
 * refreshes it. The detail response fills shared string fields and the order status,
 * checkOrderStatus drives which bottom-bar buttons show, and onClick sends status changes through
 * acceptOrder or rejectOrder or passes the cached fields to OnlineOrderCartActivity. The rejection
 * dialog relies on rejectOrderOption having filled the spinner arrays first.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.OnlineOrderDetailAdapter;
import com.app.beans.InvoiceDetailsOnlineOrder;
import com.app.beans.OnlineStoreOrderDetail;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.thread.FirebaseMessagingServiceClass;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the detail layout and handles the accept, generate and reject buttons itself via onClick;
 * the other listeners are lambdas set in onCreate and callDataList.
 */
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ApiInterface apiInterface;
    private TextView customerDetails;
    private TextView orderNumber;
    private LinearLayout generate_layout;
    private   LinearLayout loader;
    private OnlineOrderDetailAdapter onlineOrderDetailAdapter;
    private TextView remarks, title, total, statusTextView, date;
    Activity mActivity;
    private User user;
    /**
     * Stays 0 when the intent carries no non-zero "invoiceId" extra, and every request below is
     * then made with 0.
     */
    int invoiceId = 0;
    private Button generateBtn;
    private LinearLayout acceptLayout;
    RecyclerView recyclerView, recyclerView2;
    private RelativeLayout relativeLayout1, relativeLayout2;
    /**
     * Last status parsed from the detail response; onClick reads it, and it keeps its previous
     * value (initially 0) when a response is not code 200.
     */
    private int orderStatus;

    /**
     * These strings are filled by callDataList and later copied into the intent that opens the
     * billing screen, so they stay empty until the first successful detail response.
     */
    String strCustomerName = "", strdate = "", strSumTotal = "";
    String strPhoneNumber = "";
    String remarksTxt = "",strCustomerAddress = "";
    /**
     * Raw products array and whole detail response, kept as text so they can be passed through
     * intent extras.
     */
    String strJsonArray, strJsonResponse;
    int qty;
    /**
     * Server id of the rejection reason picked in the spinner; -1 matches the placeholder entry at
     * index 0.
     */
    int id = -1;

    /**
     * Parallel arrays built by rejectOrderOption: index i holds a reason label and its server id,
     * with the placeholder at index 0.
     */
    String[] spinnerArray;
    int[] spinnerArrayID;

    LinearLayout orderDetailsCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_details_activity);
        mActivity = this;
        loader =  (LinearLayout) findViewById(R.id.loadingInView_LinearLayout_ID);

        // Hidden until a detail response has been handled, so the card never shows with empty
        // fields.
        orderDetailsCard=(LinearLayout)findViewById(R.id.order_details_ID);
        orderDetailsCard.setVisibility(View.GONE);

        acceptLayout = findViewById(R.id.acceptLayout);
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        ImageView imgBack = findViewById(R.id.img_backbtn);
        imgBack.setOnClickListener(view -> {
            backPage();
        });

        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.order_details).setVisibility(View.GONE);
        relativeLayout1 = findViewById(R.id.rel1);
        relativeLayout2 = findViewById(R.id.rel2);
        recyclerView = findViewById(R.id.list_data);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The same list settings are applied to both lists; the second one is used only for
        // delivered or rejected orders.
        setRecyclerView(recyclerView);

        recyclerView2 = findViewById(R.id.list_data2);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        setRecyclerView(recyclerView2);

        findViewById(R.id.acceptBtn).setOnClickListener(this);

        // Zero is treated as "no id", so an explicit extra of 0 is the same as a missing one.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getIntExtra("invoiceId", 0) != 0) {
                invoiceId = getIntent().getIntExtra("invoiceId", 0);
                CommonFunctions.isLogPrintValue(" ORDER ID", "" + invoiceId);
            }
        }

        customerDetails = (TextView) findViewById(R.id.customerDetails);
        orderNumber = (TextView) findViewById(R.id.order_num);
        total = (TextView) findViewById(R.id.total);
        statusTextView = (TextView) findViewById(R.id.order_status);
        date = (TextView) findViewById(R.id.duration);
        title = (TextView) findViewById(R.id.tvActionBarTitleText);
        title.setAllCaps(false);
        title.setText(R.string.str_online_order_no);

        generate_layout = findViewById(R.id.generate_layout);
        generate_layout.setVisibility(View.GONE);

        generateBtn = findViewById(R.id.generateBtn);
        generateBtn.setOnClickListener(this);

        findViewById(R.id.rejectBtn).setOnClickListener(this);
        remarks = (TextView) findViewById(R.id.remarks);
        TextView textTitle = findViewById(com.facebook.R.id.title);
        // This title shows the raw invoice id from the intent; the action bar title is replaced by
        // the server's id once the detail response arrives.
        textTitle.setText("Order - " +  invoiceId);
        user = SharedPref.getUser(this);

        // Reason list is requested at creation so the spinner arrays are ready before the reject
        // dialog can be opened.
        rejectOrderOption();

        // Stops the static player held by the messaging service class if one is set; any exception
        // is only logged so screen setup is not interrupted.
        try {
            if (FirebaseMessagingServiceClass.player != null) {
                FirebaseMessagingServiceClass.player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this screen is the only activity in its task, such as when opened straight from outside
     * the app, there is nothing to go back to, so the home screen is opened on the online-store
     * frame and every activity in the task is finished; otherwise a normal back navigation is
     * done.
     */
    public void backPage() {
        if (isTaskRoot()) {
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.putExtra("result", HomeActivity.FRAME_ONLINE_STORE);
            startActivity(intent);
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    // 0 pending, 1 ready for delivery, 2/3 accepted, 4 delivered, 5 rejected
    private void checkOrderStatus(int orderStatus) {
        CommonFunctions.isLogPrintValue("checkOrderStatus", orderStatus + "");
        switch (orderStatus) {
            case 0:
                statusTextView.setText(R.string.str_pending_txt);
                statusTextView.setTextColor(getResources().getColor(R.color.orange_200));
                break;
            case 1:
                statusTextView.setText(R.string.str_readyforDelivery);
                statusTextView.setTextColor(getResources().getColor(R.color.orange_200));
                findViewById(R.id.layoutBottomBar).setVisibility(View.VISIBLE);
                acceptLayout.setVisibility(View.GONE);
                generate_layout.setVisibility(View.VISIBLE);
                generateBtn.setText(R.string.str_mark_delivered);
                break;
            case 2:
                statusTextView.setText(R.string.str_accepted);
                statusTextView.setTextColor(getResources().getColor(R.color.green_color));
                findViewById(R.id.layoutBottomBar).setVisibility(View.VISIBLE);
                acceptLayout.setVisibility(View.GONE);
                generate_layout.setVisibility(View.VISIBLE);
                if (!Pref.getBoolean(this, ConfigConstants.ONLINESTOREBILLING_PREF)) {
                    generateBtn.setText(R.string.str_mark_delivered);
                }
                break;
            case 3:
                statusTextView.setText(R.string.str_accepted);
                statusTextView.setTextColor(getResources().getColor(R.color.green_color));
                findViewById(R.id.layoutBottomBar).setVisibility(View.VISIBLE);
                acceptLayout.setVisibility(View.GONE);
                generate_layout.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusTextView.setText(R.string.str_delivered);
                statusTextView.setTextColor(getResources().getColor(R.color.green_color));
                findViewById(R.id.layoutBottomBar).setVisibility(View.GONE);
                break;
            case 5:
                findViewById(R.id.layoutBottomBar).setVisibility(View.GONE);
                statusTextView.setText(R.string.str_rejected);
                statusTextView.setTextColor(getResources().getColor(R.color.light_red_txt_color));
                relativeLayout1.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Accept sends status "2", the generate button sends "4" or opens billing, and reject opens
     * the reason dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acceptBtn:
                // The accept row is hidden before the request, so the button cannot be tapped
                // again while the call is in flight.
                acceptLayout.setVisibility(View.GONE);
                acceptOrder(invoiceId, "2");
                break;
            case R.id.generateBtn:
                // Marks delivered directly when the order is ready for delivery or billing is off;
                // for example status 2 with billing on opens the cart screen instead, and status 1
                // with billing on still sends "4".
                if (orderStatus == 1 || !Pref.getBoolean(this, ConfigConstants.ONLINESTOREBILLING_PREF)) {
                    acceptOrder(invoiceId, "4");
                } else {
                    openCartActivity();
                }
                break;
            case R.id.rejectBtn:
                showRejectOrderDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate means status changes made on the billing
        // screen show up when the user comes back.
        callDataList();
    }

    /**
     * Requests the order detail with the user's token and fills every view from the
     * "invoice_details" and "products" parts of the response; nothing but the loader and the card
     * visibility changes unless "code" is "200". Any JSON error is caught once at the end, which
     * hides the loader and leaves later views unfilled.
     */
    private void callDataList() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.getOnlineOrderDetail("Token " + user.getToken(), invoiceId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String responseString = response.body().string();
                        CommonFunctions.isLogPrintValue("OnlineOrderDetailResponseJSON", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String code = CommonFunctions.isTagExists(jsonObject, "code");
                        strJsonResponse = responseString;
                        if (code.equals("200")) {
                            // Shown first and then possibly hidden again by checkOrderStatus for
                            // statuses 1, 2 and 3.
                            acceptLayout.setVisibility(View.VISIBLE);
                            JSONObject invoice_details = jsonObject.getJSONObject("invoice_details");
                            // Integer.parseInt throws on an empty or non-numeric status, which
                            // sends control to the outer catch before anything else is filled.
                            orderStatus = Integer.parseInt(CommonFunctions.isTagExists(invoice_details, "status"));
                            checkOrderStatus(orderStatus);
                            // Falls back to the literal "Customer" when first_name is empty; the
                            // displayed name is that value plus a newline and the customer
                            // address.
                            String firstName = "Customer";
                            JSONObject customer = invoice_details.getJSONObject("customer");
                            String firstNameValue = CommonFunctions.isTagExists(customer, "first_name");
                            if (firstNameValue != null && !TextUtils.isEmpty(firstNameValue)) {
                                firstName = firstNameValue;
                            }
                            String customerAddress = CommonFunctions.isTagExists(invoice_details, "customer_address");
                            strCustomerName = firstName + "\n" + customerAddress;

                            customerDetails.setText(strCustomerName);

                            strCustomerAddress = CommonFunctions.isTagExists(invoice_details, "customer_address");
                            strPhoneNumber = CommonFunctions.isTagExists(customer, "phone_number");
                            orderNumber.setText(String.format("%s# %s", getResources().getString(R.string.str_online_order_no), CommonFunctions.isTagExists(invoice_details, "id")));
                            title.setText(String.format("%s# %s", getResources().getString(R.string.str_online_order_no), CommonFunctions.isTagExists(invoice_details, "id")));
                            // A missing or empty total becomes a number through
                            // checkisEmptyDoubleValue, and the same value feeds both total labels
                            // and strSumTotal for the billing screen.
                            double total_price = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(invoice_details, "total"));
                            total.setText(String.format(getString(R.string.str_total_) +" : %s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total_price)));
                            TextView totaltextView = findViewById(R.id.totaltextView);
                            totaltextView.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total_price)));

                            String timestamp = CommonFunctions.isTagExists(invoice_details, "bill_date_time");
                            // Converted for display here and also passed to the billing screen as
                            // "date".
                            strdate = CommonFunctions.toLocalDateString(timestamp);

                            ImageView location = findViewById(R.id.location_image);
                            // The map opens with the address text captured from this response, not
                            // a coordinate.
                            location.setOnClickListener(v -> {
                                CommonFunctions.openGoogleMap(getApplicationContext(), customerAddress);
                            });

                            TextView delivery = findViewById(R.id.orderType);
                            // getInt throws if order_type is absent; 1 means home delivery, 0
                            // means store pickup (which also hides the map icon), and any other
                            // value leaves the layout's text.
                            int orderType = invoice_details.getInt("order_type");
                            if (orderType == 1) {
                                delivery.setText(getString(R.string.home_delivery));
                            } else if (orderType == 0) {
                                location.setVisibility(View.GONE);
                                delivery.setText(getString(R.string.store_pickup));
                            }

                            TextView orderPaymentType = findViewById(R.id.order_payment_type);
                            invoice_details.getBoolean("payment_status");
                            String paymentMode = "";
                            // A missing payment_mode throws and is caught here, leaving the empty
                            // string, so the label falls back to cash in grey.
                            try {
                                paymentMode = CommonFunctions.checkString(invoice_details.getString("payment_mode"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!paymentMode.isEmpty()) {
                                orderPaymentType.setText(paymentMode);
                                orderPaymentType.setTextColor(getResources().getColor(R.color.green_color_invoice));
                            } else {
                                orderPaymentType.setText(getString(R.string.str_cash));
                                orderPaymentType.setTextColor(getResources().getColor(R.color.grey));
                            }

                            date.setText(strdate);
                            strSumTotal = String.valueOf(total_price);
                            try {
                                // The server's remarks field only decides whether remarks are
                                // shown; the text itself comes from the launching intent's
                                // "remarks" extra and nothing is shown when that extra is null.
                                if (!CommonFunctions.isTagExists(invoice_details, "remarks").equals("")) {
                                    remarksTxt = getIntent().getStringExtra("remarks");
                                    if (remarksTxt != null) {
                                        remarks.setVisibility(View.VISIBLE);
                                        // Accepted statuses 2 and 3 get one font colour for the
                                        // "Remarks" prefix, every other status gets the other.
                                        if (orderStatus == 2 || orderStatus == 3) {
                                            String remarkText = "<font color='#1ca100'>Remarks : </font>" + remarksTxt;
                                            remarks.setText(Html.fromHtml(remarkText));
                                        } else {
                                            String remarkText = "<font color='#EF7F33'>Remarks : </font>" + remarksTxt;
                                            remarks.setText(Html.fromHtml(remarkText));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A non-empty top-level "remarks" (separate from the invoice's own
                            // remarks) hides the order body and shows it as the rejection reason
                            // instead.
                            JSONObject object = new JSONObject(strJsonResponse);
                            String remarks = object.getString("remarks");
                            if (remarks != null && !remarks.isEmpty()) {
                                findViewById(R.id.body_RelativeLayout_ID).setVisibility(View.GONE);
                                TextView rejectStatus = findViewById(R.id.reject_status);
                                rejectStatus.setVisibility(View.VISIBLE);
                                rejectStatus.setText("Rejection Reason : " + remarks);
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("products");
                            // Kept as text for the billing screen, and its element count becomes
                            // qty; for example three product entries give qty 3.
                            strJsonArray = jsonArray.toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<OnlineStoreOrderDetail>>() {
                            }.getType();
                            List<OnlineStoreOrderDetail> list = gson.fromJson(jsonArray.toString(), type);
                            qty = list.size();

                            JSONObject invoice = jsonObject.getJSONObject("invoice_details");
                            // The adapter takes the invoice totals as a one-element list alongside
                            // the products; only payment_mode may be missing here, any other
                            // missing key aborts through the outer catch.
                            List<InvoiceDetailsOnlineOrder> lists = new ArrayList<>();
                            InvoiceDetailsOnlineOrder orderDetail = new InvoiceDetailsOnlineOrder();
                            orderDetail.setId(invoice.getInt("id"));
                            orderDetail.setSubTotal(invoice.getDouble("sub_total"));
                            orderDetail.setTotal(invoice.getDouble("total"));
                            try {
                                orderDetail.setPayment_mode(invoice.getString("payment_mode"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            orderDetail.setTotalDiscount(invoice.getDouble("total_discount"));
                            orderDetail.setDeliveryCharges(invoice.getDouble("delivery_charges"));
                            orderDetail.setRemarks(invoice.getString("remarks"));
                            lists.add(orderDetail);
                            invoice.getDouble("sub_total");

                            // The status is passed in so the adapter can render rows for the
                            // current stage.
                            onlineOrderDetailAdapter = new OnlineOrderDetailAdapter(mActivity, list, lists, orderStatus);
                            // Delivered and rejected orders use the second list inside rel2;
                            // status 1 uses the first list without touching rel1's visibility, and
                            // the remaining statuses make rel1 visible and use the first list.
                            if (orderStatus == 5 || orderStatus == 4) {
                                CommonFunctions.isLogPrintValue("OrderStatus", orderStatus + " Delivered or Rejected");
                                relativeLayout1.setVisibility(View.GONE);
                                relativeLayout2.setVisibility(View.VISIBLE);
                                recyclerView2.setAdapter(onlineOrderDetailAdapter);
                            } else if (orderStatus == 1) {
                                CommonFunctions.isLogPrintValue("OrderStatus", orderStatus + " It should be ready For Delivery");
                                recyclerView.setAdapter(onlineOrderDetailAdapter);
                            } else {
                                CommonFunctions.isLogPrintValue("OrderStatus", orderStatus + " Pending RemainAll");
                                relativeLayout1.setVisibility(View.VISIBLE);
                                recyclerView.setAdapter(onlineOrderDetailAdapter);
                            }
                        }
                        loader.setVisibility(View.GONE);


                        // Also runs when the response code is not 200, using whatever status was
                        // stored before; the card stays hidden while the order is ready for
                        // delivery.
                        if(orderStatus !=1){
                            orderDetailsCard.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
        // These listeners read strPhoneNumber when tapped, not when set, so they dial or message
        // the number from the latest response and an empty string before any response; the
        // WhatsApp target has "+91" put in front of the stored number.
        findViewById(R.id.whatsapp_imageView_ID).setOnClickListener(view -> CommonFunctions.sendWhatsAppMsg(getBaseContext(), "", "+91" + strPhoneNumber));
        findViewById(R.id.callBtn).setOnClickListener(view -> CommonFunctions.dialPhone(getApplicationContext(), strPhoneNumber));
    }

    /**
     * Passes everything the billing screen needs as extras, all taken from the fields filled by
     * the last detail response, so it should run only after callDataList has succeeded.
     */
    private void openCartActivity() {
        Intent i = new Intent(this, OnlineOrderCartActivity.class);
        i.putExtra("invoiceId", invoiceId);
        i.putExtra("totalValue", strSumTotal);
        i.putExtra("remarks", remarksTxt);
        i.putExtra("qty", qty);
        i.putExtra("jsonArray", strJsonArray);
        i.putExtra("jsonResponse", strJsonResponse);
        i.putExtra("C_detail", strCustomerName);
        i.putExtra("customerAddress", strCustomerAddress);
        i.putExtra("date", strdate);
        i.putExtra("phoneNumber", strPhoneNumber);
        startActivity(i);
    }

    /**
     * Posts a status change for the invoice. On code 200, "1" reloads the detail, "4" or "5"
     * either goes back (billing on) or shows a success dialog whose button goes back (billing
     * off), and any other status, such as "2" from the accept button, opens the billing screen.
     */
    private void acceptOrder(int invoiceId, String status) {
        if (CommonFunctions.isNetworkAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.getAcceptOrder("Token " + user.getToken(), invoiceId, status).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String responseString = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String code = CommonFunctions.isTagExists(jsonObject, "code");
                        if (code.equals("200")) {
                            if (status.equalsIgnoreCase("1")) {
                                callDataList();
                            } else if (status.equalsIgnoreCase("5") || status.equalsIgnoreCase("4")) {
                                if (Pref.getBoolean(mActivity, ConfigConstants.ONLINESTOREBILLING_PREF)) {
                                    backPage();
                                } else {
                                    String title = getString(R.string.str_SuccessfullyGenerated);
                                    String message = getString(R.string.str_order_mark);
                                    CommonFunctions.showDialogMethod(mActivity, title, message, getString(R.string.str_ok), R.drawable.ic_green_tick_icon, false, v -> backPage());
                                }
                            } else {
                                openCartActivity();
                            }
                        } else {
                            CommonFunctions.toastShort(OrderDetailActivity.this, "Some Error Found! Please try again");
                        }

                        // The loader is hidden here only for "4"; for other statuses it stays up
                        // unless the request fails or throws, and the reload in onResume hides it
                        // after the next detail response.
                        if (status.equalsIgnoreCase("4")) {
                            loader.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Builds the reject dialog from the reason arrays, so it needs rejectOrderOption to have
     * filled them; any exception while building it is only logged and no dialog appears.
     */
    private synchronized void showRejectOrderDialog() {
        try {
            AlertDialog builder = new AlertDialog.Builder(OrderDetailActivity.this).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.content_reject_order_layout, null);
            LinearLayout reasonLayout = (LinearLayout) dialogView.findViewById(R.id.reason_layout);
            // The free-text reason is hidden until the reason with id 4 is chosen.
            reasonLayout.setVisibility(View.GONE);
            EditText edtReason = dialogView.findViewById(R.id.reason_edit_txt);
            edtReason.setVisibility(View.GONE);
            Button update = dialogView.findViewById(R.id.update_btn);
            ImageView reasonImg = dialogView.findViewById(R.id.reasonImg);
            reasonImg.setOnClickListener(v -> {
                CommonFunctions.getDialog(this, "", "type your reason why you want to cancel this order");
            });

            // Typing any text enables the update button, which the id-4 choice disables until
            // then.
            CommonFunctions.editTextWatcher(edtReason, text -> {
                if (update != null && text.length() > 0) {
                    update.setEnabled(true);
                    update.setTextColor(getResources().getColor(R.color.marron));
                }
            });

            Spinner spinner = dialogView.findViewById(R.id.reason_spinner);
            ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Maps the selected position to the server id through the parallel array; for
                    // example position 2 gives spinnerArrayID[2], the second reason from the
                    // server.
                    id = spinnerArrayID[spinner.getSelectedItemPosition()];
                    // Id 4 asks for free text, the placeholder (-1) keeps update disabled, and any
                    // other reason enables update at once.
                    if (id == 4) {
                        reasonLayout.setVisibility(View.VISIBLE);
                        edtReason.setVisibility(View.VISIBLE);
                        update.setEnabled(false);
                        update.setTextColor(getResources().getColor(R.color.grey));
                    } else if (id == -1) {
                        reasonLayout.setVisibility(View.GONE);
                        edtReason.setVisibility(View.GONE);
                        update.setEnabled(false);
                        update.setTextColor(getResources().getColor(R.color.grey));
                    } else {
                        reasonLayout.setVisibility(View.GONE);
                        edtReason.setVisibility(View.GONE);
                        update.setEnabled(true);
                        update.setTextColor(getResources().getColor(R.color.marron));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Rejection always sends status "5"; the remarks are the typed text for id 4 and the
            // chosen spinner label otherwise.
            dialogView.findViewById(R.id.update_btn).setOnClickListener(view -> {
                if (id == 4) {
                    rejectOrder(invoiceId, "5", edtReason.getText().toString());
                } else {
                    rejectOrder(invoiceId, "5", spinner.getSelectedItem().toString());
                }

            });
            Button button = dialogView.findViewById(R.id.cancel_btn);
            button.setOnClickListener(view -> builder.dismiss());
            builder.setView(dialogView);
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            builder.setCancelable(true);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches rejection reasons and stores them in the spinner arrays with a placeholder first;
     * for example a "reason" array of three entries gives arrays of length 4, with index 0 the
     * prompt and id -1.
     */
    private void rejectOrderOption() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            apiInterface.getOrderRejectOption("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String responseString = response.body().string();
                        CommonFunctions.isLogPrintValue("RejectionReasonResponse", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String code = CommonFunctions.isTagExists(jsonObject, "code");
                        if (code.equals("200")) {
                            JSONArray reason = jsonObject.getJSONArray("reason");
                            spinnerArray = new String[reason.length() + 1];
                            spinnerArrayID = new int[reason.length() + 1];
                            spinnerArray[0] = "Choose Reason for Rejection";
                            spinnerArrayID[0] = -1;
                            // Runs from 1 to reason.length() inclusive, reading entry i - 1, so
                            // each server reason lands one slot after the placeholder.
                            for (int i = 1; i <= reason.length(); i++) {
                                JSONObject object = reason.getJSONObject(i - 1);
                                spinnerArray[i] = object.getString("reason");
                                spinnerArrayID[i] = object.getInt("id");
                            } CommonFunctions.isLogPrintValue("SpringArr",spinnerArray.length +"___"+spinnerArrayID.length);
                        } else {
                            CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                        }
                        loader.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Sends the rejection with its status and reason text; on code 200 it shows the server's
     * message and leaves the screen.
     */
    private void rejectOrder(int orderId, String status, String remarks) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loader.setVisibility(View.VISIBLE);
            apiInterface.getRejectOrderWith("Token " + user.getToken(), orderId, status, remarks).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The loader is hidden as soon as any response arrives, before the body is
                    // parsed.
                    loader.setVisibility(View.GONE);
                    try {
                        String responseString = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String code = CommonFunctions.isTagExists(jsonObject, "code");
                        if (code.equals("200")) {
                            CommonFunctions.toastShort(OrderDetailActivity.this, jsonObject.getString("message"));
                            // Calls the superclass back handling directly, skipping backPage's
                            // task-root check.
                            OrderDetailActivity.super.onBackPressed();
                        } else {
                            CommonFunctions.toastShort(OrderDetailActivity.this, "Some Error Found! Please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loader.setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Fixed size and a 200-view item cache are set for both lists, on top of the layout manager
     * set by the caller.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(200);
    }
}
