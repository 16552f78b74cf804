/*
 * Shows one customer's credit-ledger statement: a balance header, a paged list of transactions and
 * two buttons that share a message. onCreate calls initView, which reads the customer id and
 * statement link from the launching intent, looks the customer up in the local database, styles
 * the balance and calls getStatements for page 1. getStatements puts a new UdhaarStatementAdapter
 * on the list. After that, the scroll listener calls LoadMoreListing, which appends later pages
 * through adapter.addList. Both loaders share pageNum, countPages and isLoading to pick the next
 * page and to allow only one load-more request at a time.
 */
package com.app.pogo91.udharKhataBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.Transaction;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, and onClick picks the back, share or reminder action by view id.
 */
public class UdhaarKhataUserStatements extends AppCompatActivity implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Statement link from the "link" extra. It is put into both the reminder and the share text,
     * and the share action runs only when it is non-null and non-empty.
     */
    private String shareStatementsUrl="";
    private RecyclerView recyclerView;
    /**
     * Customer id from the "customer_id" extra, 0 when absent. It is used for the local lookup and
     * sent with every page request.
     */
    int customerID = 0;
    private UdhaarStatementAdapter adapter;
    /**
     * Page-1 list handed to the adapter; the adapter keeps this same list object, so addList
     * appends to it too.
     */
    private List<Transaction> transactionList;
    /**
     * True from the moment a load-more request is queued until its response or failure arrives;
     * the scroll listener starts no further request while it is set.
     */
    boolean isLoading = false;
    /**
     * Total page count the server reports as num_pages. It is refreshed on each page response and
     * compared with countPages to stop paging.
     */
    private int pageNum = 0;
    /**
     * Number of the next page to request. It becomes 2 once page 1 loads and goes up by one with
     * each load-more request.
     */
    private int countPages = 1;
    private ProgressBar progressBar;
    private CustomerDetails customerDetails;
    private ProductDatabaseHandler productDatabaseHandler;
    /**
     * True only for a positive balance. A zero or negative balance leaves it false, which lets the
     * reminder button build a pending-payment message.
     */
    boolean isAdvance =false;
    /**
     * Customer balance from the local record: a positive value is shown as advance and a negative
     * one as udhaar.
     */
    private double totalAmount = 0;
    /**
     * Currency prefix read from resources in initView and put before every amount shown or shared.
     */
    private String rs="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_udhaar_khata_customer_dashboard);
        mActivity = this;
        initView();
    }

    /**
     * Must run after setContentView, because every lookup here targets that layout. The statement
     * section of the shared layout is shown, and its save icon and customer-detail form are
     * hidden.
     */
    private void initView() {
        rs = mActivity.getResources().getString(R.string.str_rs);

        productDatabaseHandler = new ProductDatabaseHandler(this);

        findViewById(R.id.statement_layout_ID).setVisibility(View.VISIBLE);
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.layout_customer_details_ID).setVisibility(View.GONE);

        findViewById(R.id.img_backbtn).setOnClickListener(this);
        findViewById(R.id.share_msg).setOnClickListener(this);
        findViewById(R.id.send_reminder_ID).setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.statement_RecyclerView_ID);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        if(intent != null){
            customerID = intent.getIntExtra("customer_id",0);
            shareStatementsUrl = intent.getStringExtra("link");
            // Local customer record: its name titles the screen, its balance drives the header,
            // and its name and phone number go to the adapter.
            customerDetails = productDatabaseHandler.getSingleCustomerDetails(customerID);

            TextView tvHeaderText = findViewById(R.id.tvActionBarTitleText);
            // With no record or an empty first name, the title keeps the layout's default text.
            if(customerDetails!=null && !customerDetails.getFirst_name().isEmpty()) {
                String title = getString(R.string.str_account_statements)+" - "+customerDetails.getFirst_name();
                tvHeaderText.setText(title);
            }

            findViewById(R.id.txt_account_statement).setVisibility(View.GONE);
            TextView customerTotalAmount = findViewById(R.id.customer_total_amount);
            TextView showAmountKey = findViewById(R.id.udhaar_type_ID);

            // The sign of the balance picks the header style. For example, -250.5 is shown in red
            // as "-" plus rs plus the rounded 250.5 with the udhaar label. 120 is shown in green
            // with "+" and the advance label. 0 is shown as a plain green "0" and the label is
            // left as the layout has it.
            totalAmount  = customerDetails.getBalance();
            if(totalAmount == 0){
                customerTotalAmount.setTextColor(getResources().getColor(R.color.green_color));
                customerTotalAmount.setText("0");

            }else if(totalAmount > 0){
                customerTotalAmount.setTextColor(getResources().getColor(R.color.green_color));
                customerTotalAmount.setText("+"+rs+CommonFunctions.roundTwoDemimalORInt(totalAmount));
                showAmountKey.setTextColor(getResources().getColor(R.color.green_color));
                showAmountKey.setText(getResources().getString(R.string.str_advance));
                isAdvance = true;
            }else {
                customerTotalAmount.setTextColor(getResources().getColor(R.color.red_color_online));
                customerTotalAmount.setText("-"+rs+CommonFunctions.roundTwoDemimalORInt(Math.abs(totalAmount)));
                showAmountKey.setTextColor(getResources().getColor(R.color.red_color_online));
                showAmountKey.setText(getResources().getString(R.string.str_udhaar));
                isAdvance = false;
            }
            // Page 1 is requested only after the header is set; without an intent no statement
            // request is made.
            getStatements(customerID);
        }



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Fires on every scroll while the last row is fully visible; isLoading keeps
                    // it to one load at a time. Before the first page arrives, adapter is null,
                    // and the exception is caught below.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        // countPages <= pageNum keeps paging within the server's total. With
                        // num_pages 3, countPages is 2 after page 1, so the next two scrolls to
                        // the end request pages 2 and 3. countPages is then 4 and the condition
                        // fails.
                        if (!isLoading && countPages <= pageNum) {
                            // The footer progress bar shown here is hidden by LoadMoreListing on a
                            // 200 response or on a failure.
                            progressBar.setVisibility(View.VISIBLE);
                            LoadMoreListing();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                onBackPressed();
                break;

            case R.id.send_reminder_ID:
                if (!isAdvance) {
                    // The business name from the local store settings appears in the message both
                    // as the payee and as the sender.
                    String businessName = CommonFunctions.checkString(new StoreSettingDatabaseHandler(this).getStoreSetting().getBusiness_name());
                    // Asterisks wrap the name and the amount as emphasis markup in the sent text,
                    // which goes out through CommonFunctions.share.
                    String reminderText = "Hi *" + customerDetails.getFirst_name() + "*,\n" +
                            "Your payment of *" + rs + CommonFunctions.roundTwoDemimalORIntNegativeValue(totalAmount) + "* is pending." +
                            "\n\nClick the following link to view transaction and pay for " + businessName + "\n" +
                            shareStatementsUrl +
                            "\n\n - Sent by "+businessName;
                    CommonFunctions.share(mActivity, "Payment Reminder", reminderText);
                }else {
                    Toast.makeText(mActivity, "No Pending Amount", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share_msg:

                // Any exception while building or launching the share is caught and only logged,
                // so the screen stays open.
                try {
                    String businessName = CommonFunctions.checkString(new StoreSettingDatabaseHandler(this).getStoreSetting().getBusiness_name());

                    // Without a statement link nothing is shared and no message is shown.
                    if(shareStatementsUrl != null && !shareStatementsUrl.isEmpty()) {

                        String msg = "Hi *" + customerDetails.getFirst_name() + "*,\n\n" +
                                "Click the following link to view our transaction history" + " with " + businessName + "\n" +
                                shareStatementsUrl +
                                "\n\n - " + "Sent by " + businessName;

                        CommonFunctions.isLogPrintValue("share_Msg", "" + msg);

                        // A chooser lets the user pick the target app; the same message goes in
                        // both EXTRA_TEXT and EXTRA_EMAIL.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, msg);
                        intent.putExtra(Intent.EXTRA_TEXT, msg);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, "Sharing Transaction History"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Fetches page 1 of the customer's transactions and replaces any existing adapter. Nothing
     * happens when offline; a failed call hides the loader and shows a network error toast.
     */
    public void getStatements(int customerID) {
        // When offline, the loader is never shown and the list stays empty.
        if(CommonFunctions.isInternetAvailable(this)) {
            LinearLayout loader = findViewById(R.id.loadingInView_LinearLayout_ID);
            loader.setVisibility(View.VISIBLE);

            User user = SharedPref.getUser(this);
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            // Always asks for page 1; later pages come only from LoadMoreListing.
            Call<ResponseBody> call = apiInterface.getStatements("Token " + user.getToken(), customerID, 1);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            JSONObject sObj = new JSONObject(response.body().string());
                            CommonFunctions.isLogPrintValue("response==", response.body().toString());
                            JSONArray transactionArray = sObj.getJSONArray("transaction");

                            // An empty transaction array hides the list and the divider and shows
                            // the empty-state view. A non-empty array is used only when code is
                            // 200.
                            if (transactionArray.length() > 0) {

                                if (sObj.getInt("code") == 200) {
                                    // Stores the server's total and moves countPages from 1 to 2,
                                    // so the first load-more asks for page 2.
                                    pageNum = sObj.getInt("num_pages");
                                    countPages++;
                                    Gson gson = new Gson();

                                    Type listType = new TypeToken<List<Transaction>>() {
                                    }.getType();
                                    transactionList = gson.fromJson(transactionArray.toString(), listType);
                                    CommonFunctions.isLogPrintValue("size", "-" + transactionList.size());
                                    // setAdapter replaces any earlier adapter, so the list shows
                                    // only this page's rows.
                                    adapter = new UdhaarStatementAdapter(transactionList,customerDetails.getFirst_name(),customerDetails.getPhone_number());
                                    recyclerView.setAdapter(adapter);
                                }

                            } else {
                                findViewById(R.id.view_id).setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                findViewById(R.id.no_product_found).setVisibility(View.VISIBLE);
                            }
                            loader.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, getString(R.string.networkError));
                }
            });
        }
    }

    /**
     * Appends the next page to the adapter. The page number is taken and advanced before the
     * request completes, so an empty page is not retried; a failed request gives the page number
     * back, so the next scroll to the end asks for the same page again.
     */
    public void LoadMoreListing() {

        if(CommonFunctions.isInternetAvailable(this)) {
            User user = SharedPref.getUser(this);
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            // countPages++ sends the current number and then raises it, so with countPages at 2
            // this asks for page 2 and leaves 3 for the next call.
            Call<ResponseBody> call = apiInterface.getStatements("Token " + user.getToken(), customerID, countPages++);
            // Set right after the request is queued; the callback clears it on both response and
            // failure.
            isLoading = true;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared first, so a parse error below does not stop further paging.
                    isLoading = false;
                    try {
                        if (response.body() != null) {
                            JSONObject sObj = new JSONObject(response.body().string());
                            CommonFunctions.isLogPrintValue("response==", response.body().toString());
                            JSONArray responseArray = sObj.getJSONArray("transaction");

                            if (sObj.getInt("code") == 200) {
                                progressBar.setVisibility(View.GONE);
                                // Refreshing num_pages lets the scroll condition follow the
                                // server's total if it changes between pages.
                                pageNum = sObj.getInt("num_pages");

                                Gson gson = new Gson();
                                Type type = new TypeToken<List<Transaction>>() {
                                }.getType();
                                List<Transaction> newList = gson.fromJson(responseArray.toString(), type);
                                CommonFunctions.isLogPrintValue("size", "-" + newList.size());

                                // When page 1 produced no adapter, a new one is built from this
                                // page; otherwise the rows are appended.
                                if (adapter == null) {
                                    adapter = new UdhaarStatementAdapter(newList, customerDetails.getFirst_name(), customerDetails.getPhone_number());
                                }else {
                                    adapter.addList(newList);
                                }

                                if(newList.size()==0) {
                                    CommonFunctions.toastShort(mActivity,"No data found");
                                }

                            } else {
                                CommonFunctions.showAToast(mActivity,"No Load more data.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    isLoading = false;
                    countPages--;
                    progressBar.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, getString(R.string.networkError));
                }
            });
        }
    }
    /**
     * Created in initView and read by the scroll listener to find the last fully visible row; it
     * is null until initView runs.
     */
    LinearLayoutManager layoutManager = null;
}
