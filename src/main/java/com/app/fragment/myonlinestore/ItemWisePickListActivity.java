/*
 * Shows a paged pick list of items fetched from the server, filtered by order status through two
 * checkboxes. initView wires up the views, builds the first status filter and asks for page 1. A
 * checkbox change rebuilds the filter, resets paging through clearData and fetches page 1 again,
 * while the scroll listener asks for the next page once the last row is on screen. getData sends
 * the token, page and status, then either appends the parsed items to the adapter or creates a new
 * adapter. requestGeneration and isPageLoading are shared by these paths so that only one page
 * request is counted at a time and replies to requests sent before a reset are dropped.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.PickListBean;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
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

public class ItemWisePickListActivity extends AppCompatActivity {
    private Activity mActivity;

    private PickItemAdapter pickItemAdapter;
    private TextView orderViewTxtID;
    private RecyclerView recyclerView;
    private LinearLayout loaderLayout;
    private ProgressBar bottomLoader;
    LinearLayoutManager layoutManager;
    /**
     * Total page count, taken from num_pages in each parsed response; it stays 0 until one parses,
     * and while it is 0 no scroll fetch is sent.
     */
    private int pageNum = 0;
    /**
     * Number of the page most recently asked for by scrolling; it starts at 1, and clearData sets
     * it back to 1 before each refetch.
     */
    private int countPages = 1;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private final boolean loading = true;
    /**
     * Set when a request is sent and cleared by that request's reply or failure; while it is set,
     * the scroll listener neither advances countPages nor sends anything.
     */
    private boolean isPageLoading = false;
    /**
     * Raised by every reset. Each request keeps the value it saw, so a reply that arrives after
     * the filter changed no longer matches and is ignored.
     */
    private int requestGeneration = 0;
    private List<PickListBean> pickListBeanList = new ArrayList<>();
    /**
     * Comma-separated status codes sent as the filter, rebuilt from both checkboxes on each
     * change.
     */
    private StringBuilder status;
    private CheckBox pendingCheckBox, acceptedCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_my_item_wise_pick_list_layout);
        mActivity = ItemWisePickListActivity.this;
        initView();
    }

    /**
     * Finds the views and sets up a vertical list. When the activity has an intent, it also sends
     * the first request and attaches the checkbox and scroll listeners.
     */
    private void initView() {
        loaderLayout = (LinearLayout) findViewById(R.id.loadingInView_LinearLayout_ID);
        bottomLoader = (ProgressBar) findViewById(R.id.bottomLoader_ProgressBar_ID);
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());
        pendingCheckBox = findViewById(R.id.pendingOrder_ID);
        acceptedCheckBox = findViewById(R.id.accepted_order_ID);
        findViewById(R.id.recycler_Layout_ID).setVisibility(View.VISIBLE);
        findViewById(R.id.order_type_selection).setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.tvActionBarTitleText);
        orderViewTxtID = findViewById(R.id.order_View_ID);
        recyclerView = findViewById(R.id.recycler_item);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        if (intent != null) {
            // "0,2" matches the two boxes being checked just below, so the first request and the
            // checkbox state agree.
            status = new StringBuilder();
            status.append("0,2");
            intent.getIntExtra("checkStatus", 0);
            textView.setText(intent.getStringExtra("headerName"));
            // Both boxes are checked before their listeners are attached, so this does not start a
            // fetch; the only first request is the explicit getData(countPages) with countPages at
            // 1.
            pendingCheckBox.setChecked(true);
            acceptedCheckBox.setChecked(true);
            loaderLayout.setVisibility(View.VISIBLE);
            getData(countPages);
            pendingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The filter comes from the pair of boxes. For example, unchecking pending
                    // while accepted stays checked gives "2". clearData runs before getData so
                    // that countPages is 1 again and older replies are discarded.
                    status = new StringBuilder();
                    if (isChecked && acceptedCheckBox.isChecked()) {
                        status.append("0,2");
                    } else if (isChecked && !acceptedCheckBox.isChecked()) {
                        status.append("0");
                    } else if (!isChecked && acceptedCheckBox.isChecked()) {
                        status.append("2");
                    }
                    clearData();
                    getData(countPages);
                }
            });
            acceptedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The mirror of the pending listener: unchecking accepted while pending stays
                    // checked gives "0".
                    status = new StringBuilder();
                    if (isChecked && pendingCheckBox.isChecked()) {
                        status.append("0,2");
                    } else if (isChecked && !pendingCheckBox.isChecked()) {
                        status.append("2");
                    } else if (!isChecked && pendingCheckBox.isChecked()) {
                        status.append("0");
                    }
                    clearData();
                    getData(countPages);
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls can trigger a next-page fetch.
                    if (dy > 0) {
                        if (layoutManager != null) {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        }
                        // This is true once the last item is on screen. countPages goes up on
                        // every such scroll while no page request is pending, even past the last
                        // page, but a request is sent only while it is within num_pages. For
                        // example, with num_pages = 3, pages 2 and 3 are fetched, and later
                        // scrolls send nothing.
                        if (!isPageLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            countPages++;
                            if (countPages <= pageNum) {
                                bottomLoader.setVisibility(View.VISIBLE);
                                getData(countPages);
                                CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                            }
                        }
                    }
                }
            });
        }
    }

    /*Calls the API and gets the pick list page from the server*/
    private void getData(final int page) {
        // Without a network no request is sent; both loaders are hidden and isPageLoading is left
        // as it was.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            String token = SharedPref.getUser(mActivity).getToken();
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getPenidngOrderPickUpList("Token " + token, page, status.toString());
            // Captured now so that the callbacks can tell whether a reset happened while this
            // request was in flight.
            final int generation = requestGeneration;
            // Set before enqueue so that a scroll during the request cannot send a second page
            // request.
            isPageLoading = true;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A stale reply only has its body closed; it leaves isPageLoading, the loaders
                    // and the list to the newer request.
                    if (generation != requestGeneration) {
                        if (response.body() != null) response.body().close();
                        return;
                    }
                    isPageLoading = false;

                    try {
                        String json = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", json);
                        if (!json.equals("")) {
                            JSONObject mainObject = new JSONObject(json);
                            String code = CommonFunctions.isTagExists(mainObject, "code");
                            try {
                                // If num_pages is missing or not a number, the earlier pageNum is
                                // kept.
                                pageNum = Integer.parseInt(CommonFunctions.isTagExists(mainObject, "num_pages"));

                            } catch (Exception e) {
                            }
                            // Only code "200" changes the list; any other code falls through to
                            // just hiding the loaders.
                            if (code.equals("200")) {
                                findViewById(R.id.item_layout_ID).setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = mainObject.getJSONArray("products");
                                if (jsonArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<PickListBean>>() {
                                    }.getType();
                                    List<PickListBean> pageItems = gson.fromJson(jsonArray.toString(), type);
                                    // An existing adapter means paging goes on under the same
                                    // filter, so the page is appended. After a reset or on the
                                    // first load it is null, and a new adapter replaces the old
                                    // one through setAdapter.
                                    if (pickItemAdapter != null) {
                                        pickItemAdapter.addList(pageItems);
                                    } else {
                                        pickListBeanList = pageItems;
                                        pickItemAdapter = new PickItemAdapter(pickListBeanList);
                                        recyclerView.setAdapter(pickItemAdapter);
                                    }
                                } else {
                                    // An empty products array, on whichever page, hides the list
                                    // and shows the no-data view.
                                    findViewById(R.id.item_layout_ID).setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Both loaders are hidden after any current response that parses,
                        // whichever page it was for.
                        bottomLoader.setVisibility(View.GONE);
                        loaderLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A null body, invalid JSON or a missing products array all end here. The
                        // list area is swapped for the no-data view, and isPageLoading has already
                        // been cleared above.
                        e.printStackTrace();
                        loaderLayout.setVisibility(View.GONE);
                        findViewById(R.id.item_layout_ID).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The loaders and isPageLoading are reset only when this failure belongs to
                    // the current generation; an older failure changes nothing.
                    call.cancel();
                    if (generation == requestGeneration) {
                        isPageLoading = false;
                        bottomLoader.setVisibility(View.GONE);
                        loaderLayout.setVisibility(View.GONE);
                        CommonFunctions.toastShort(mActivity, "Unable to load data");
                    }
                }
            });
        } else {
            loaderLayout.setVisibility(View.GONE);
            bottomLoader.setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Prepares a refetch from page 1 under a new filter. Raising requestGeneration makes any reply
     * still in flight be ignored. Clearing isPageLoading means a stale request cannot hold back
     * scrolling. Nulling the adapter makes the next reply build a new one instead of appending to
     * the old list.
     */
    private void clearData() {
        try {
            countPages = 1;
            requestGeneration++;
            isPageLoading = false;
            loaderLayout.setVisibility(View.VISIBLE);
            pickItemAdapter = null;
            pickListBeanList.clear();
        } catch (Exception e) {
            // If the reset throws, the activity is closed instead of showing a half-reset list.
            finish();
        }
    }
}
