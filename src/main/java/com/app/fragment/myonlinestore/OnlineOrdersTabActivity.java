/*
 * Presents the store's online orders in a tabbed ViewPager and keeps each tab's list fresh from
 * the server. The activity only wires up the tabs and picks the start tab from the "pos" extra,
 * both at creation and when a new intent arrives. OrdersPagerAdapter builds one OrderListFragment
 * per status tab and a RejectedFragment for the last tab. Each OrderListFragment reloads in
 * onResume through reload, which chooses by its tab argument: the paged pending request, the
 * two-step accepted request or the delivered request. The matching adapter then fills the
 * fragment's RecyclerView.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.adapter.CompletedAdapter;
import com.app.adapter.PendingAdapter;
import com.app.beans.PendingOrderDetail;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Incoming online-store orders in four tabs: pending, accepted, delivered and rejected. The
 * "pos" extra picks the tab shown first (0 pending, 1 accepted, 2 delivered, 3 rejected). Each
 * tab reloads its list whenever it comes back to the foreground, so an order handled in
 * OrderDetailActivity or OnlineOrderCartActivity moves to its new tab on return.
 */
public class OnlineOrdersTabActivity extends AppCompatActivity {

    /**
     * Tab indexes; they must match the order of the titles in onCreate and the positions used by
     * OrdersPagerAdapter and OrderListFragment.
     */
    public static final int TAB_PENDING = 0;
    public static final int TAB_ACCEPTED = 1;
    public static final int TAB_DELIVERED = 2;
    public static final int TAB_REJECTED = 3;

    private Activity mActivity;
    /**
     * Kept as a field for selectTab, which may run again from onNewIntent.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_orders_tab);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_OnlineOrders));

        // The order of these titles is the tab order, and "pos" indexes into it.
        String[] titles = {getString(R.string.str_pending_txt), getString(R.string.str_accepted),
                getString(R.string.str_delivered), getString(R.string.str_rejected)};
        viewPager = findViewById(R.id.orders_ViewPager_ID);
        // One page on either side stays created, but because of the adapter's resume behaviour
        // only the shown page is resumed and reloads.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new OrdersPagerAdapter(getSupportFragmentManager(), titles));
        TabLayout tabLayout = findViewById(R.id.orders_tab_layout_ID);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setAdapter, because setCurrentItem needs the pages.
        selectTab(getIntent());
    }

    /**
     * OnlineInvoiceActivity comes back here with CLEAR_TOP, which delivers the intent to the
     * running instance instead of creating a new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent delivered last.
        setIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        // With no intent or no "pos", the pending tab opens.
        int pos = 0;
        if (intent != null) {
            pos = intent.getIntExtra("pos", 0);
        }
        // An index outside the four tabs falls back to the pending tab.
        if (pos < TAB_PENDING || pos > TAB_REJECTED) {
            pos = TAB_PENDING;
        }
        // Passing false switches tabs without the slide animation.
        viewPager.setCurrentItem(pos, false);
    }

    /**
     * Opened from a notification the screen can be the only one in its task. Back then goes to the
     * online store frame of HomeActivity rather than out of the app, as OrderDetailActivity does.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.putExtra("result", HomeActivity.FRAME_ONLINE_STORE);
            startActivity(intent);
            // finishAffinity closes the rest of the task after HomeActivity has been started.
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A state adapter: pages that move off screen can be destroyed with their state saved, and
     * getItem re-creates them.
     */
    private static class OrdersPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] titles;

        OrdersPagerAdapter(FragmentManager fragmentManager, String[] titles) {
            // Only the visible page is resumed, so only the tab the user looks at reloads.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.titles = titles;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The rejected tab uses its own fragment; the other three share OrderListFragment and
            // are told apart by the tab argument.
            if (position == TAB_REJECTED) {
                return new RejectedFragment();
            }
            return OrderListFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * One tab of orders. The pending tab pages through GET /api/online-store/store/orderV2/ with
     * the store prefix, the accepted tab asks the same path for status 2 of both order types
     * (home delivery and store pickup), and the delivered tab reads status 4 from
     * /api/online-store/store/order/delivered/. Every reply carries the orders under "invoice".
     */
    public static class OrderListFragment extends Fragment {
        private static final String ARG_TAB = "tab";

        /**
         * Set from the arguments in onCreateView; it drives reload and decides whether paging is
         * attached.
         */
        private int tab = TAB_PENDING;
        private LinearLayout loader;
        private SwipeRefreshLayout swipeRefreshLayout;
        private RecyclerView recyclerView;
        private LinearLayout noOrderLayout;
        private ApiInterface apiInterface;
        private User user;
        /**
         * Kept as a field for the pending tab's scroll test.
         */
        private LinearLayoutManager layoutManager;
        /**
         * Only the pending tab keeps its adapter across loads; the other tabs set a new one on
         * every load.
         */
        private PendingAdapter pendingAdapter;
        /**
         * Rows of the pending tab across all pages; a page 1 reply clears it.
         */
        private final List<PendingOrderDetail> orderList = new ArrayList<>();
        /**
         * Page count from the last "num_pages"; 0 until the first page arrives.
         */
        private int pageNum = 0;
        /**
         * Page last asked for, starting at 1.
         */
        private int countPages = 1;
        /**
         * Guards only the pending tab's paging; the accepted and delivered loads do not set it.
         */
        private boolean isLoading = false;

        public OrderListFragment() {
            // Required empty public constructor
        }

        public static OrderListFragment newInstance(int tab) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_TAB, tab);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.content_layout_refresh_recyclerview, container, false);
            if (getArguments() != null) {
                // Read before the views below depend on it.
                tab = getArguments().getInt(ARG_TAB, TAB_PENDING);
            }
            loader = rootView.findViewById(R.id.loadingInView_LinearLayout_ID);
            swipeRefreshLayout = rootView.findViewById(R.id.contentView);
            recyclerView = rootView.findViewById(R.id.recycler_item);
            noOrderLayout = rootView.findViewById(R.id.lin_no_order);
            noOrderLayout.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            user = SharedPref.getUser(getActivity());
            apiInterface = APIClient.getClient().create(ApiInterface.class);

            // The spinner is stopped at once; the loader view shows the progress instead.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(false);
                reload();
            });

            // Only the pending tab pages; the accepted and delivered tabs come in whole replies.
            if (tab == TAB_PENDING) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only downward scrolls that reach the last row ask for the next page,
                        // and only while a page is not already on its way.
                        if (dy > 0 && !isLoading) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                            // Example: with 5 rows visible from position 15 and 20 rows loaded, 15
                            // + 5 >= 20 means the end is reached. With countPages 1 and pageNum 3,
                            // page 2 is asked for; while pageNum is still 0, nothing is.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount && countPages < pageNum) {
                                countPages++;
                                pendingOrders(countPages);
                            }
                        }
                    }
                });
            }
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Every return to the foreground reloads from scratch, so orders changed elsewhere
            // show up in their new tab.
            reload();
        }

        private void reload() {
            switch (tab) {
                case TAB_ACCEPTED:
                    acceptedOrders();
                    break;
                case TAB_DELIVERED:
                    deliveredOrders();
                    break;
                default:
                    // The pending tab, and any other tab value, restarts at page 1 and drops the
                    // old page count until the reply sets it again.
                    countPages = 1;
                    pageNum = 0;
                    pendingOrders(countPages);
                    break;
            }
        }

        /**
         * Sort key for accepted orders: the id is taken as a number whatever numeric type it
         * arrives as, and anything else counts as 0, which sorts after every positive id.
         */
        private static int orderId(PendingOrderDetail order) {
            Object id = order.getId();
            return id instanceof Number ? ((Number) id).intValue() : 0;
        }

        private List<PendingOrderDetail> parseOrders(JSONObject jsonObject) throws Exception {
            // optJSONArray gives null for a missing or non-array "invoice", so a reply without
            // orders yields an empty list.
            JSONArray jsonArray = jsonObject.optJSONArray("invoice");
            if (jsonArray == null || jsonArray.length() == 0) {
                return new ArrayList<>();
            }
            Type listType = new TypeToken<List<PendingOrderDetail>>() {
            }.getType();
            List<PendingOrderDetail> list = new Gson().fromJson(jsonArray.toString(), listType);
            // Callers always get a non-null list.
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * Swaps between the list and the no-order view, for example when a reload empties a tab.
         */
        private void showList(boolean hasRows) {
            if (hasRows) {
                noOrderLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Page 1 replaces the rows; later pages are appended to the same adapter.
         */
        private void pendingOrders(final int page) {
            if (getActivity() == null) return;
            if (!CommonFunctions.isNetworkAvailable(getActivity())) {
                CommonFunctions.toastShort(getActivity(), "No Internet Connection");
                return;
            }
            // Set before the call, so the scroll listener asks for no other page in the meantime.
            isLoading = true;
            loader.setVisibility(View.VISIBLE);
            // The store prefix saved in preferences is read again on every request.
            String storePrefix = CommonFunctions.checkString(Pref.getString(getActivity(), ConfigConstants.ONLINESTOREURL_PREF));
            apiInterface.getPendingOrders("Token " + user.getToken(), storePrefix, page).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Cleared before the isAdded check, so a reply that arrives after the fragment
                    // has left cannot block later paging.
                    isLoading = false;
                    if (!isAdded()) return;
                    loader.setVisibility(View.GONE);
                    try {
                        String result = response.body() != null ? response.body().string() : "";
                        CommonFunctions.isLogPrintValue("PendingOrders", result);
                        if (result.isEmpty()) return;
                        JSONObject jsonObject = new JSONObject(result);
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            // Each reply refreshes pageNum, which the scroll test compares with
                            // countPages.
                            pageNum = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "num_pages"));
                            List<PendingOrderDetail> list = parseOrders(jsonObject);
                            // A later page that arrives while there is still no adapter is treated
                            // like page 1 and replaces the rows.
                            if (page == 1 || pendingAdapter == null) {
                                orderList.clear();
                                orderList.addAll(list);
                                // The adapter appends to the list it is given, so it gets its own
                                // copy and orderList stays the page-1 baseline.
                                pendingAdapter = new PendingAdapter(getActivity(), new ArrayList<>(orderList));
                                recyclerView.setAdapter(pendingAdapter);
                                showList(!orderList.isEmpty());
                            } else if (!list.isEmpty()) {
                                orderList.addAll(list);
                                pendingAdapter.addList(list);
                            }
                        } else {
                            CommonFunctions.toastShort(getActivity(), "Some Error Found! Please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    isLoading = false;
                    call.cancel();
                    // The loader is hidden only while the fragment is still attached, since its
                    // views may be gone.
                    if (isAdded()) loader.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Accepted orders of both order types: home delivery (1) is asked first, then store
         * pickup (0), and the two answers are shown together, newest order first.
         */
        private void acceptedOrders() {
            if (getActivity() == null) return;
            if (!CommonFunctions.isNetworkAvailable(getActivity())) {
                CommonFunctions.toastShort(getActivity(), "No Internet Connection");
                return;
            }
            // The loader stays visible until both requests are done.
            loader.setVisibility(View.VISIBLE);
            // Shared by both requests; the second appends to what the first collected.
            final List<PendingOrderDetail> accepted = new ArrayList<>();
            acceptedOrdersByType(1, accepted, () -> acceptedOrdersByType(0, accepted, () -> {
                // Descending by id: ids 7, 12 and 3 show as 12, 7, 3.
                Collections.sort(accepted, (first, second) -> Integer.compare(orderId(second), orderId(first)));
                loader.setVisibility(View.GONE);
                // A new adapter is set each time, over the merged list.
                recyclerView.setAdapter(new PendingAdapter(getActivity(), accepted));
                showList(!accepted.isEmpty());
            }));
        }

        private void acceptedOrdersByType(int orderType, List<PendingOrderDetail> into, Runnable next) {
            // Asks for status 2 with the given order type.
            apiInterface.getOnlineBillGeneratedAPI("Token " + user.getToken(), 2, orderType).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // A detached fragment stops the chain here, and the remaining steps do not
                    // run.
                    if (!isAdded()) return;
                    try {
                        String result = response.body() != null ? response.body().string() : "";
                        CommonFunctions.isLogPrintValue("AcceptedOrders" + orderType, result);
                        if (!result.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // Non-200 or unparsable replies add nothing, but the chain still
                                // goes on.
                                into.addAll(parseOrders(jsonObject));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // next runs only after this answer, so the two requests never overlap and
                    // write into the same list one after the other.
                    next.run();
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    // A failed request still continues the chain while the fragment is attached,
                    // so the other type's orders still show.
                    if (isAdded()) next.run();
                }
            });
        }

        private void deliveredOrders() {
            if (getActivity() == null) return;
            if (!CommonFunctions.isNetworkAvailable(getActivity())) {
                CommonFunctions.toastShort(getActivity(), "No Internet Connection");
                return;
            }
            loader.setVisibility(View.VISIBLE);
            // Status 4 is sent as text, and the reply is shown in one go without paging.
            apiInterface.getCompletedOrder("Token " + user.getToken(), "4").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (!isAdded()) return;
                    loader.setVisibility(View.GONE);
                    try {
                        String result = response.body() != null ? response.body().string() : "";
                        CommonFunctions.isLogPrintValue("DeliveredOrders", result);
                        if (result.isEmpty()) return;
                        JSONObject jsonObject = new JSONObject(result);
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            List<PendingOrderDetail> list = parseOrders(jsonObject);
                            // CompletedAdapter renders the delivered orders, while the pending and
                            // accepted tabs use PendingAdapter.
                            recyclerView.setAdapter(new CompletedAdapter(getActivity(), list));
                            showList(!list.isEmpty());
                        } else {
                            CommonFunctions.toastShort(getActivity(), "Some Error Found! Please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    if (isAdded()) loader.setVisibility(View.GONE);
                }
            });
        }
    }
}
