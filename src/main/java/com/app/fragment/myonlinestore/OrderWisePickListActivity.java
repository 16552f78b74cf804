/*
 * Shows a paged list of open orders, each with the products to pick for it, filtered by two check
 * boxes. initView sets up the shared layout, checks both boxes, attaches their listeners and asks
 * for page 1. Scrolling to the end asks for the next page while countPages is below pageNum.
 * filterChanged rebuilds the status string and starts again from page 1. getData sends the page
 * and status, drops replies whose status no longer matches, and either replaces the adapter for
 * page 1 or appends to it for later pages.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.pickListOrder.PickListOrderWiseBean;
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

/**
 * Order-wise pick list: one card per open order with the products to pick for it, paged from GET
 * /api/online-store/order_item_list/ and filtered by the pending and accepted check boxes. It is
 * the order-wise twin of ItemWisePickListActivity and shares its layout; the reply lists the
 * orders under "products", each with its "order_id" and its own "products".
 */
public class OrderWisePickListActivity extends AppCompatActivity {
    private Activity mActivity;

    /**
     * Set to null on a filter change and rebuilt for page 1, so the next reply replaces the list
     * instead of adding to it.
     */
    private PickOrderWiseAdapter pickOrderWiseAdapter;
    private RecyclerView recyclerView;
    private LinearLayout loaderLayout;
    private ProgressBar bottomLoader;
    private LinearLayoutManager layoutManager;
    /**
     * Page count from the last reply's "num_pages"; 0 until a page has arrived.
     */
    private int pageNum = 0;
    /**
     * Page last asked for, starting at 1 and reset to 1 when the filter changes.
     */
    private int countPages = 1;
    /**
     * True while a page request is open; the scroll listener asks for nothing more until a reply
     * or failure clears it.
     */
    private boolean isLoading = false;
    /**
     * "0" pending, "2" accepted, "0,2" both; empty when both boxes are unchecked.
     */
    private String status = "0,2";
    private CheckBox pendingCheckBox, acceptedCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_my_item_wise_pick_list_layout);
        mActivity = OrderWisePickListActivity.this;
        initView();
    }

    private void initView() {
        loaderLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
        bottomLoader.setVisibility(View.GONE);
        // The shared layout's save button and the item-wise order view are hidden; this screen has
        // no use for them.
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());
        pendingCheckBox = findViewById(R.id.pendingOrder_ID);
        acceptedCheckBox = findViewById(R.id.accepted_order_ID);
        findViewById(R.id.recycler_Layout_ID).setVisibility(View.VISIBLE);
        findViewById(R.id.order_type_selection).setVisibility(View.VISIBLE);
        // The column header belongs to the item-wise list; each order card carries its own.
        findViewById(R.id.item_layout_ID).setVisibility(View.GONE);
        findViewById(R.id.order_View_ID).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tvActionBarTitleText);
        recyclerView = findViewById(R.id.recycler_item);
        recyclerView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        String headerName = intent != null ? intent.getStringExtra("headerName") : null;
        title.setText(headerName != null ? headerName : getString(R.string.str_order_wise));

        // Both boxes start checked before their listeners are attached, so only one first load
        // is sent.
        pendingCheckBox.setChecked(true);
        acceptedCheckBox.setChecked(true);
        pendingCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> filterChanged());
        acceptedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> filterChanged());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls load more. The end counts as reached when the first
                // visible position plus the visible count reaches the item count. Example: 10
                // items, first visible 6 and 4 visible give 10 ≥ 10, so with countPages 1 and
                // pageNum 3, page 2 is asked for.
                if (dy > 0 && !isLoading) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && countPages < pageNum) {
                        countPages++;
                        bottomLoader.setVisibility(View.VISIBLE);
                        getData(countPages);
                    }
                }
            }
        });

        loaderLayout.setVisibility(View.VISIBLE);
        getData(countPages);
    }

    /**
     * The filter is rebuilt from both boxes, and the list starts again from page 1.
     */
    private void filterChanged() {
        boolean pending = pendingCheckBox.isChecked();
        boolean accepted = acceptedCheckBox.isChecked();
        if (pending && accepted) {
            status = "0,2";
        } else if (pending) {
            status = "0";
        } else if (accepted) {
            status = "2";
        } else {
            // With both boxes unchecked, the empty status is still sent.
            status = "";
        }
        countPages = 1;
        // pageNum drops to 0 so scrolling cannot ask for more pages until the new first page
        // reports its count.
        pageNum = 0;
        pickOrderWiseAdapter = null;
        loaderLayout.setVisibility(View.VISIBLE);
        getData(countPages);
    }

    private void getData(final int page) {
        // Without a network both loaders are hidden and no request is made.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            loaderLayout.setVisibility(View.GONE);
            bottomLoader.setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        isLoading = true;
        // The status is captured at send time so the reply can be matched against the filter as it
        // stands when the reply arrives.
        final String requestedStatus = status;
        String token = SharedPref.getUser(mActivity).getToken();
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.getPenidngOrderPickUpOrderWiseList("Token " + token, page, requestedStatus).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                isLoading = false;
                bottomLoader.setVisibility(View.GONE);
                loaderLayout.setVisibility(View.GONE);
                // A reply for a filter that has changed since is dropped.
                if (!requestedStatus.equals(status)) return;
                try {
                    String json = response.body() != null ? response.body().string() : "";
                    CommonFunctions.isLogPrintValue("OrderWisePickList", json);
                    if (json.isEmpty()) return;
                    JSONObject mainObject = new JSONObject(json);
                    if (!CommonFunctions.isTagExists(mainObject, "code").equals("200")) return;
                    // pageNum is taken from every reply, so the scroll limit follows the server's
                    // latest page count.
                    pageNum = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(mainObject, "num_pages"));
                    JSONArray jsonArray = mainObject.optJSONArray("products");
                    List<PickListOrderWiseBean> orders = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        Type type = new TypeToken<List<PickListOrderWiseBean>>() {
                        }.getType();
                        List<PickListOrderWiseBean> parsed = new Gson().fromJson(jsonArray.toString(), type);
                        if (parsed != null) orders.addAll(parsed);
                    }
                    // Page 1, or a reset adapter, replaces the list and switches between rows and
                    // the empty text. Later pages only append non-empty results.
                    if (pickOrderWiseAdapter == null || page == 1) {
                        pickOrderWiseAdapter = new PickOrderWiseAdapter(orders);
                        recyclerView.setAdapter(pickOrderWiseAdapter);
                        showList(!orders.isEmpty());
                    } else if (!orders.isEmpty()) {
                        pickOrderWiseAdapter.addList(orders);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error the list stays visible only if it already has rows.
                    showList(pickOrderWiseAdapter != null && pickOrderWiseAdapter.getItemCount() > 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failure only clears the loading flag and hides both loaders; the list is left
                // as it was.
                isLoading = false;
                call.cancel();
                bottomLoader.setVisibility(View.GONE);
                loaderLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows either the list or the no-data text, never both.
     */
    private void showList(boolean hasRows) {
        recyclerView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
        findViewById(R.id.txt_no_data).setVisibility(hasRows ? View.GONE : View.VISIBLE);
    }
}
