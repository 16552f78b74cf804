/*
 * Shows a reports dashboard for the signed-in user's store, with tiles for today's sales, stock
 * value, total customers and online order counts. On creation it reads the stored user, binds the
 * views and wires the tile clicks. It then fetches the home report through Retrofit and fills the
 * tiles when the response code is 200. While the request runs, the sales, inventory and customer
 * tiles are made unclickable, and they are enabled again when the response is handled or the call
 * fails. These three tiles open detail report screens only when the subscription check passes, and
 * they pass along the values already fetched.
 */
package com.app.fragment.drawer_menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.app.beans.User;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.InventoryReportActivity;
import com.app.pogo91.reports.ReportCustomerActivity;
import com.app.pogo91.reports.SalesReportActivity;
import com.app.pogo91.reports.payments.PaymentReportsActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate before mappedView runs, and used as the context for the
     * calls in this class.
     */
    private Activity mActivity;
    private User user;
    private CardView pendingOrder_CardView, todayOrder_CardView;
    private TextView txtInventoryData,txtTotalCustomers, txtSalesData, pendingOrder_OnlineStore_TextView, todayOrder_OnlineStore_TextView;
    /**
     * rs holds the currency prefix string placed before the sales and inventory figures.
     */
    private String Store_id, rs;
    /**
     * Stock value at cost from the last report. It stays null until a 200 response arrives, so the
     * inventory screen receives null if it is opened before then.
     */
    private String inStockCp;
    private LinearLayout todaysales_LinearLayout;
    /**
     * Keys stored under the OpenScreen argument to choose which online store list is meant.
     */
    public static final String TODAYORDER = "todayOrder";
    public static final String PENDINGORDER = "pendingOrder";
    private ApiInterface apiInterface;
    private LinearLayout customerLayout, inventoryLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports_frame);
        mActivity = this;
        mappedView();
    }

    private String selectedStartDate = "", selectedEndDate = "";
    /**
     * Defaults to "0" so the sales report receives a value even before a successful fetch, or
     * without one.
     */
    private String saleAmt = "0";

    /**
     * Must run after setContentView, because it looks up every view in the inflated reports_frame
     * layout. It also starts the report fetch.
     */
    private void mappedView() {
        user = SharedPref.getUser(mActivity);
        Store_id = user.getStore_id();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        pendingOrder_CardView = findViewById(R.id.pendingOrder_CardView_ID);
        todayOrder_CardView = findViewById(R.id.todayOrder_CardView_ID);
        LinearLayout pendingOrder_LinearLayout = findViewById(R.id.pendingOrder_LinearLayout_ID);
        LinearLayout todayOrder_LinearLayout = findViewById(R.id.todayOrder_LinearLayout_ID);
        txtInventoryData = findViewById(R.id.txtInventoryData);
        txtTotalCustomers = findViewById(R.id.txtTotalCustomers);
        txtSalesData = findViewById(R.id.txtSalesData);
        pendingOrder_OnlineStore_TextView = findViewById(R.id.pendingOrder_OnlineStore_TextView_ID);
        todayOrder_OnlineStore_TextView = findViewById(R.id.todayOrder_OnlineStore_TextView_ID);
        todaysales_LinearLayout = findViewById(R.id.todaysales_LinearLayout_ID);
        LinearLayout mainLayout = findViewById(R.id.mainLayout);

        TextView header = findViewById(R.id.txt_header);
        header.setText(getString(R.string.str_Reports));
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setScaleX(1);
        img_back.setImageResource(R.drawable.back_ic);
        img_back.setColorFilter(ContextCompat.getColor(mActivity, R.color.grey), android.graphics.PorterDuff.Mode.SRC_IN);
        img_back.setOnClickListener(v -> {
            onBackPressed();
        });
        if (mActivity != null)
            rs = mActivity.getString(R.string.str_rs);
        mainLayout.setVisibility(View.VISIBLE);
        todaysales_LinearLayout.setOnClickListener(v -> {
            // Opening the sales report needs both the subscription feature and the user's reports
            // permission; the inventory and customer tiles below check only the subscription.
            if (CommonFunctions.getSubscriptionPermission(mActivity, "reports_sales") && CommonFunctions.getUserPermission(mActivity, ConfigConstants.REPORTS_USERPERMISSION)) {
                Intent intent = new Intent(mActivity, SalesReportActivity.class);
                intent.putExtra("todaysAmount", saleAmt);
                startActivity(intent);
            }
        });
        inventoryLayout = findViewById(R.id.inventoryLayout);
        inventoryLayout.setOnClickListener(v -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "reports_stock")) {
                Intent intent2 = new Intent(mActivity, InventoryReportActivity.class);
                intent2.putExtra("Store_id", Store_id);
                intent2.putExtra("inStockCp", inStockCp);
                startActivity(intent2);

            }
        });
        customerLayout = findViewById(R.id.customerLayout);
        customerLayout.setOnClickListener(v -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "reports_total_coustomer")) {
                Intent intent = new Intent(mActivity, ReportCustomerActivity.class);
                intent.putExtra("Store_id", Store_id);
                // The customer count is read back from the tile text, so it carries whatever the
                // screen last displayed.
                intent.putExtra("totalCustomer", txtTotalCustomers.getText().toString());
                startActivity(intent);
            }
        });

        // loadingInViewMethod does not touch these two tiles, so they stay clickable during
        // loading.
        pendingOrder_LinearLayout.setOnClickListener(v -> callOnlineStoreMethod(PENDINGORDER));
        todayOrder_LinearLayout.setOnClickListener(v -> callOnlineStoreMethod(TODAYORDER));
        if (mActivity != null)
            callSalesValue();
        findViewById(R.id.paymentGateway_setting).setOnClickListener(v -> startActivity(new Intent(mActivity, PaymentReportsActivity.class)));
        findViewById(R.id.gst_reports_download_ID).setOnClickListener(v -> {
        });
    }

    /**
     * Puts the chosen key under "OpenScreen" in the arguments of a new OnlineStoreFragment.
     */
    private void callOnlineStoreMethod(String s) {
        OnlineStoreFragment onlineStoreFragment = new OnlineStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("OpenScreen", s);
        onlineStoreFragment.setArguments(bundle);
    }

    /**
     * Shows the loader and blocks the tiles before the request. With no network it only shows a
     * toast, so the loader stays hidden and the tiles stay clickable.
     */
    private void callSalesValue() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
            loadingInViewMethod(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("store_id", user.getStore_id());
            map.put("start_date", selectedStartDate);
            map.put("end_date", selectedEndDate);
            CommonFunctions.isLogPrintValue("store_id", user.getStore_id());
            getHomeReportAPI();
        } else
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
    }

    private void getHomeReportAPI() {
        // Authorisation uses the stored user token with a "Token " prefix; for example, token abc
        // is sent as "Token abc".
        Call<ResponseBody> salesAPICall = apiInterface.gethomeReport("Token " + user.getToken());
        salesAPICall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String findResponce = response.body().string();
                        // An empty body, or any code other than 200, leaves the tiles unchanged,
                        // but the loader is still hidden below.
                        if (!findResponce.equals("")) {
                            JSONObject jsonObject = new JSONObject(findResponce);
                            // A missing code, stock_in_hand, today_sale or order key throws
                            // JSONException, which goes to the catch.
                            int reponceCode = jsonObject.getInt("code");
                            if (reponceCode == 200) {

                                JSONObject stock_in_hand = jsonObject.getJSONObject("stock_in_hand");
                                String inventory_cost = stock_in_hand.getString("inventory_cost");
                                // An empty inventory_cost becomes "0" so that the formatter and
                                // the inventory screen get a number.
                                inStockCp = inventory_cost.equals("") ? "0" : inventory_cost;

                                String totalCustomerValue = CommonFunctions.isTagExists(jsonObject, "total_customer");
                                String totalcustomer = totalCustomerValue.equals("") ? "0" : totalCustomerValue;
                                JSONObject today_sale = jsonObject.getJSONObject("today_sale");
                                String todaysSales = today_sale.getString("today_sale");
                                String pending_online_order = jsonObject.getString("pending_online_order");
                                String total_online_order = jsonObject.getString("total_online_order");
                                // A JSON null read with getString comes back as the text "null",
                                // so it is treated like an empty value; for example, a null
                                // today_sale gives a saleAmt of "0".
                                saleAmt =  !todaysSales.equalsIgnoreCase("null") && !todaysSales.equalsIgnoreCase("") ? todaysSales : "0";
                                String purchasedValue = rs + CommonFunctions.convertRuppeFormate(inStockCp);
                                String todaySalesValue = rs + CommonFunctions.convertRuppeFormate(saleAmt);
                                txtSalesData.setText(todaySalesValue);
                                txtInventoryData.setText(purchasedValue);
                                pendingOrder_OnlineStore_TextView.setText(pending_online_order);
                                todayOrder_OnlineStore_TextView.setText(total_online_order);
                                txtTotalCustomers.setText(totalcustomer);
                            }
                        }
                    }
                    // Runs after the body is handled, whether or not the code was 200, and ends
                    // the loading state.
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    loadingInViewMethod(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the loader is hidden and the tiles made clickable again.
                call.cancel();
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                loadingInViewMethod(false);
            }
        });
    }

    /**
     * The flag means loading is in progress: true makes the three tiles unclickable and false
     * makes them clickable again.
     */
    private void loadingInViewMethod(boolean setClickable) {
        todaysales_LinearLayout.setClickable(!setClickable);
        inventoryLayout.setClickable(!setClickable);
        customerLayout.setClickable(!setClickable);
    }

    private void onlineStoreReportStatus(int isStatus) {
    }

}
