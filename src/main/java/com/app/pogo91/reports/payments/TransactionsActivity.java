/*
 * Shows a paged list of either payment transactions or settlements fetched from the server, chosen
 * by the "Transaction" intent extra. onCreate loads the saved user and the API client, and
 * initViews then wires the header, the filter buttons and a scroll listener before requesting page
 * 1. Every page request goes through getTransactionReportsData, which cancels any pending call,
 * picks one of three endpoints and parses the JSON "transaction" array with Gson. It then appends
 * the rows to the current adapter or starts a new one. The scroll listener and the callbacks share
 * countPages, pageNum and currentCall so that only one page request is acted on at a time.
 */
package com.app.pogo91.reports.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.TransactionReports;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.adapter.TransactionsAdapter;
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

public class TransactionsActivity extends AppCompatActivity {

    private ApiInterface apiInterface;
    private TransactionsAdapter transitionAdapter;
    private LinearLayout loadinglayout;
    private RecyclerView recyclerView;
    private ProgressBar loader;
    /**
     * Refreshed from the layout manager on each downward scroll and read only inside the scroll
     * listener.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * countPages is the last page shown and also the page that the first and filter-button loads
     * request; pageNum is the server's num_pages and stays 0 until a response carries it, which
     * blocks scroll paging until then.
     */
    private int countPages = 1, pageNum = 0;
    /**
     * "1" selects transactions mode with the filter bar, and any other value selects settlements.
     * A missing extra leaves this null, so the equals call in initViews throws, the catch block
     * runs and the activity finishes.
     */
    private String checkListType;
    /**
     * Sent only with filtered transaction requests: the online payments button sets 1 and the
     * payment links button sets 0.
     */
    private int status = 0;
    private final boolean loading = true;
    /**
     * When true in transactions mode, requests go to the filtered endpoint with status; the
     * all-data button clears it.
     */
    private boolean checkReport = false;
    /**
     * The one request whose callback may update the screen; null when nothing is pending, which
     * the scroll listener checks before asking for more.
     */
    private Call<ResponseBody> currentCall;
    private Activity mActivity;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_order_list_act);
        mActivity = this;
        // The stored user must be present, because every request reads its token.
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        initViews();
    }

    private void initViews() {
        try {
            Intent i = getIntent();
            if (i != null) {
                checkListType = i.getStringExtra("Transaction");
            }
            TextView headerText = (TextView) findViewById(R.id.txt_header);
            if (checkListType.equals("1")) {
                headerText.setText(R.string.str_transactions);
                findViewById(R.id.relative_layout).setVisibility(View.VISIBLE);
            } else {
                headerText.setText(mActivity.getResources().getString(R.string.str_settlements));
            }
            findViewById(R.id.img_back).setOnClickListener(view -> finish());
            findViewById(R.id.all_data).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting the adapter to null makes the next successful response build a new
                    // adapter, so the list is replaced instead of appended to.
                    countPages = 1;
                    transitionAdapter = null;
                    checkReport = false;
                    getTransactionReportsData(countPages);
                }
            });
            findViewById(R.id.online_payments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countPages = 1;
                    transitionAdapter = null;
                    checkReport = true;
                    status = 1;
                    getTransactionReportsData(countPages);
                }
            });
            findViewById(R.id.payment_links).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countPages = 1;
                    transitionAdapter = null;
                    checkReport = true;
                    status = 0;
                    getTransactionReportsData(countPages);
                }
            });

            loader = (ProgressBar) findViewById(R.id.progressBar_cyclic);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // Kept as a final local so the scroll listener can read child counts and positions
            // without casting again.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Upward or sideways scrolls (dy of 0 or less) never trigger paging.
                    if (dy > 0) { //check for scroll down
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        // Reaching the last loaded row requests the next page when no request is
                        // pending. countPages advances only when that page has arrived.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // With pageNum 3 and countPages 2, reaching the bottom requests page
                            // 3; once it arrives countPages becomes 3 and further scrolling asks
                            // for nothing.
                            if (currentCall == null && countPages < pageNum) {
                                getTransactionReportsData(countPages + 1);
                                CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + (countPages + 1));
                            }
                        }
                    }
                }
            });

            loadinglayout = (LinearLayout) findViewById(R.id.loadingInView_LinearLayout_ID);
            getTransactionReportsData(countPages);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void getTransactionReportsData(int countPage) {
        // Cancelling first makes a filter tap during a page load win. The cancelled call's
        // callback no longer matches currentCall and returns early.
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
        // Offline, no request is made and only a toast is shown, so countPages and the list stay
        // as they were.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loadinglayout.setVisibility(View.VISIBLE);
            apiInterface = APIClient.getClient().create(ApiInterface.class);
            String token = user.getToken();
            Call<ResponseBody> call;
            // Settlements mode ignores checkReport and status and always uses the plain paged
            // settlements call.
            if (checkListType.equals("1")) {
                if (checkReport) {
                    call = apiInterface.getAllTransactionReports("Token " + token, status, countPage);
                } else {
                    call = apiInterface.getTransactionReports("Token " + token, countPage);
                }
            } else {
                call = apiInterface.getSettlementsReports("Token " + token, countPage);
            }
            currentCall = call;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response for a call that has since been replaced is dropped without
                    // touching the list or the loading view.
                    if (call != currentCall) {
                        return;
                    }
                    currentCall = null;
                    try {
                        // body() is null for non-2xx responses; the resulting exception is caught
                        // below and an error message is shown.
                        String responseString = response.body().string();
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            try {
                                // If num_pages is missing or not a number, pageNum keeps its
                                // previous value.
                                pageNum = Integer.parseInt(CommonFunctions.isTagExists(jsonObject, "num_pages"));
                            } catch (Exception ignored) {
                            }
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("transaction");
                                // An empty array on any page, even a later one, hides the list and
                                // shows the no-data view.
                                if (jsonArray.length() > 0) {
                                    findViewById(R.id.rel_layout).setVisibility(View.VISIBLE);
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<TransactionReports>>() {
                                    }.getType();
                                    List<TransactionReports> myModelList = gson.fromJson(jsonArray.toString(), listType);
                                    // A non-null adapter means a later page of the same list, so
                                    // the rows are added to it; after a reset a fresh adapter is
                                    // set on the RecyclerView.
                                    if (transitionAdapter != null) {
                                        transitionAdapter.addList(myModelList);
                                    } else {
                                        transitionAdapter = new TransactionsAdapter(checkListType, myModelList);
                                        recyclerView.setAdapter(transitionAdapter);
                                    }
                                    // Advanced only after a non-empty page is shown, so a failed
                                    // or empty page can be requested again by scrolling.
                                    countPages = countPage;

                                } else {
                                    noDataFound();
                                }
                            } else {
                                noDataFound();
                            }
                            // The loading view is hidden here when parsing gets this far, and on
                            // an exception or onFailure below. An empty body leaves it visible.
                            loadinglayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadinglayout.setVisibility(View.GONE);
                        CommonFunctions.toastShort(mActivity, "Unable to load data");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The call is cancelled first, then ignored if it is no longer current, as in
                    // onResponse.
                    call.cancel();
                    if (call != currentCall) {
                        return;
                    }
                    currentCall = null;
                    loadinglayout.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to load data");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Hides the list container and shows the no-data message. Only a later non-empty page makes
     * rel_layout visible again, and none of the code here hides the no-data layout afterwards.
     */
    public void noDataFound() {
        findViewById(R.id.image_product_icon).setVisibility(View.GONE);
        findViewById(R.id.rel_layout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_no_data)).setText(mActivity.getResources().getString(R.string.str_no_data_found));
        findViewById(R.id.noProductFound_LinearLayout_ID).setVisibility(View.VISIBLE);
    }
}
