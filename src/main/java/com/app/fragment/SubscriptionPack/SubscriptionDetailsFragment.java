/*
 * Shows one tab of the subscription screen: either the user's active subscriptions or the plans on
 * offer. The section index from the arguments is stored in a PageViewModel in onCreate. When the
 * fragment resumes or is pulled to refresh, getSubscripionData observes that view model's text:
 * "0" sets up the active list and "1" the plan list. Each setup method builds an adapter over one
 * of the two list fields and then calls getSubscriptionDetailsAPI. That call's callback refills
 * the same list in place and notifies the adapter, so the adapter must exist before the response
 * arrives.
 */
package com.app.fragment.SubscriptionPack;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.beans.User;
import com.app.fragment.CoinPackage.PageViewModel;
import com.app.fragment.SubscriptionPack.Data.SubscriptionData;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance per pager page; which list it shows depends on the view model text, not on a field
 * of its own.
 */
public class SubscriptionDetailsFragment extends Fragment {

    /**
     * mAdapter backs the active-subscription list and mListAdapter the plan list; each is created
     * only in its setup method and notified from the network callback.
     */
    private SubscriptionDataAdapter mAdapter, mListAdapter;
    /**
     * These lists are handed to the adapters by reference and are cleared and refilled in place,
     * so the adapters show new rows without being rebuilt.
     */
    private List<SubscriptionData> subscriptionArrayList, activeSubscriptionDataArrayList;
    private RecyclerView credit_RecyclerView;
    private View root;
    private Activity mActivity;
    /**
     * Holds the last raw response body; it is reset to "" before each parse.
     */
    private String responseString;
    private ApiInterface apiInterface;
    private User user;
    private static final String ARG_SECTION_NUMBER = "Section_Number";
    private PageViewModel pageViewModel;
    private ViewPager viewPager;
    private LinearLayout loadingInView_LinearLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    public SubscriptionDetailsFragment() {
    }

    /**
     * The index goes into the arguments rather than a field so it is still there when the fragment
     * is recreated; ViewPager_Adapter passes the page position, 0 or 1.
     */
    public static SubscriptionDetailsFragment newInstance(int index) {
        SubscriptionDetailsFragment fragment = new SubscriptionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the network callback and the adapter callbacks use it later to find
        // views and load drawables.
        mActivity = getActivity();
        CommonFunctions.userExperiorMethod(mActivity);
        subscriptionArrayList = new ArrayList<>();
        user = SharedPref.getUser(mActivity);
        activeSubscriptionDataArrayList = new ArrayList<>();
        // Scoped to this fragment, so each pager page keeps its own index.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // With no arguments the index stays 0.
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        CommonFunctions.isLogPrintValue("VIEWPAGERINDEXSET", "" + index);
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_subscription, container, false);
        swipeRefreshLayout = root.findViewById(R.id.subscription_contentView_ID);
        Button getData_Button = root.findViewById(R.id.getStarted_Button_ID);
        loadingInView_LinearLayout = root.findViewById(R.id.loadingInView_LinearLayout_ID);

        // Moves the host pager to page 1, found in the activity's layout rather than this
        // fragment's root.
        getData_Button.setOnClickListener(v -> {
            viewPager = mActivity.findViewById(R.id.credits_viewPager_ID);
            viewPager.setCurrentItem(1);
        });

        // Created here, so getSubscriptionDetailsAPI must not run before onCreateView.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // The refresh indicator is turned off at once, since progress is shown by
        // loadingInView_LinearLayout while the requests run.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getSubscriptionDetailsAPI(true);
            getSubscripionData();
            swipeRefreshLayout.setRefreshing(false);

            CommonFunctions.isLogPrintValue("GETSUBSCRIPTIONDATA", "----------");
        });

        return root;
    }

    /**
     * The RecyclerView is looked up here, before the setup methods use it. A new LiveData observer
     * receives the latest value once it is active, so the setup for the current tab runs right
     * away.
     */
    private void getSubscripionData() {
        credit_RecyclerView = root.findViewById(R.id.subscripition_RecyclerView_ID);
        pageViewModel.getText().observe(getViewLifecycleOwner(), s -> {
            CommonFunctions.isLogPrintValue("GETSUBSCRIPTIONDATA", "PageViewModel--" + s);
            // Any text other than "1" or "0" sets up nothing.
            switch (s) {
                case "1":
                    AllSubscriptionMethod();
                    break;
                case "0":
                    ActiveSubscriptionMethod();
                    break;
            }
        });
    }

    /**
     * Configures the RecyclerView for the active list, attaches mAdapter and fetches with isActive
     * true.
     */
    private void ActiveSubscriptionMethod() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        credit_RecyclerView.setLayoutManager(mLayoutManager);
        credit_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mDividerItemDecoration.setDrawable(Objects.requireNonNull(drawable));
        credit_RecyclerView.addItemDecoration(mDividerItemDecoration);

        // Rows report a result string back through this callback.
        mAdapter = new SubscriptionDataAdapter(mActivity, activeSubscriptionDataArrayList, result -> onresponseChange(result));
        credit_RecyclerView.setAdapter(mAdapter);
        getSubscriptionDetailsAPI(true);
    }

    /**
     * Only the string "TRUE", in any case, and only while the fragment is attached, asks the host,
     * cast to HomeActivity, to change frames with (2, 1); every other string is ignored.
     */
    private void onresponseChange(String result) {
        if (getActivity() != null) {
            if (result.equalsIgnoreCase("TRUE")) {
                ((HomeActivity) getActivity()).changeFrameCallback(2, 1);
            }
        }
    }

    /**
     * Same RecyclerView setup as the active list, but bound to the plan list and fetched with
     * isActive false.
     */
    private void AllSubscriptionMethod() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        credit_RecyclerView.setLayoutManager(mLayoutManager);
        credit_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mDividerItemDecoration.setDrawable(Objects.requireNonNull(drawable));
        credit_RecyclerView.addItemDecoration(mDividerItemDecoration);

        // Logs the result before passing it on to the same handler.
        mListAdapter = new SubscriptionDataAdapter(mActivity, subscriptionArrayList, result -> {
            CommonFunctions.isLogPrintValue("ONRESPONCE", "" + result);
            onresponseChange(result);
        });
        credit_RecyclerView.setAdapter(mListAdapter);
        getSubscriptionDetailsAPI(false);
    }

    /**
     * isActive picks the endpoint, and both send the header "Token " plus the stored user token.
     * The loading view is shown here and hidden in both callback paths.
     */
    private void getSubscriptionDetailsAPI(boolean isActive) {
        loadingInView_LinearLayout.setVisibility(View.VISIBLE);

        Call<ResponseBody> call;
        if (isActive)
            call = apiInterface.getSubscriptionActive("Token " + user.getToken());
        else
            call = apiInterface.getSubscriptionDetails("Token " + user.getToken());

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Hidden before parsing, so it does not stay visible when parsing throws.
                loadingInView_LinearLayout.setVisibility(View.GONE);
                try {
                    responseString = "";
                    // Retrofit gives a null body for non-success responses, so those leave the
                    // lists untouched.
                    if (response.body() != null) {
                        responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The code is compared as a string, so only "200" updates anything.
                        String code = CommonFunctions.isTagExists(jsonObject, "code");

                        if (code.equals("200")) {
                            if (isActive) {
                                JSONArray subscriptionArray = jsonObject.getJSONArray("subscription");
                                // Cleared before parsing so a refresh replaces the rows. If
                                // parsing throws partway, the list keeps the rows read so far and
                                // the adapter is not notified.
                                activeSubscriptionDataArrayList.clear();

                                int size = subscriptionArray.length();
                                // With no active subscriptions the list is hidden and the host
                                // pager jumps to page 1, the plans tab.
                                if (size > 0) {
                                    credit_RecyclerView.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < size; i++) {
                                        JSONObject subObj = subscriptionArray.getJSONObject(i);
                                        int id = subObj.getInt("id");
                                        int amount_paid = subObj.getInt("amount_paid");
                                        String purchase_date = subObj.getString("purchase_date");
                                        String datetime = subObj.getString("datetime");
                                        boolean is_expired = subObj.getBoolean("is_expired");
                                        int store = subObj.getInt("store");

                                        // Name, amount and package type come from the nested
                                        // "subscription" object; id, amount paid, dates, expiry,
                                        // store and transaction come from the outer entry.
                                        JSONObject subObj2 = subObj.getJSONObject("subscription");
                                        String sub_name = subObj2.getString("name");
                                        double sub_amount = subObj2.getDouble("amount");
                                        int package_type = subObj2.getInt("package_type");
                                        int transaction = subObj.getInt("transaction");

                                        SubscriptionData subscriptionData = new SubscriptionData();

                                        subscriptionData.setId(id);
                                        subscriptionData.setPackageType(package_type);
                                        subscriptionData.setAmount_paid(amount_paid);
                                        subscriptionData.setPurchase_date(purchase_date);
                                        subscriptionData.setDatetime(datetime);
                                        subscriptionData.setIs_expired(is_expired);
                                        // The plan's amount is stored as the subscription coin
                                        // value.
                                        subscriptionData.setSubscriptionCoin(sub_amount);
                                        subscriptionData.setStore(store);
                                        subscriptionData.setSubscription(sub_name);
                                        subscriptionData.setTransaction(transaction);

                                        activeSubscriptionDataArrayList.add(subscriptionData);
                                    }

                                    // One notify after the loop redraws every row.
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    credit_RecyclerView.setVisibility(View.GONE);
                                    ((ViewPager) mActivity.findViewById(R.id.credits_viewPager_ID)).setCurrentItem(1);
                                }
                            } else {
                                CommonFunctions.isLogPrintValue("response2Subscription", responseString);
                                JSONArray subscriptionArray = jsonObject.getJSONArray("subscription");
                                int size = subscriptionArray.length();

                                if (size > 0) {
                                    credit_RecyclerView.setVisibility(View.VISIBLE);
                                    // Here the list is cleared only when entries exist, so an
                                    // empty response hides the list but keeps the old rows.
                                    subscriptionArrayList.clear();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject subObj = subscriptionArray.getJSONObject(i);
                                        int id = subObj.getInt("id");
                                        String name = subObj.getString("name");
                                        double amount = subObj.getDouble("amount");
                                        String description = subObj.getString("description");
                                        String created_at = subObj.getString("created_at");
                                        boolean is_active = subObj.getBoolean("is_active");

                                        SubscriptionData subscriptionData = new SubscriptionData();
                                        subscriptionData.setId(id);
                                        subscriptionData.setName(name);
                                        // The amount is rounded to two decimals before it is
                                        // stored.
                                        subscriptionData.setAmount(CommonFunctions.roundTwoDecimals(amount));
                                        subscriptionData.setDescription(description);
                                        subscriptionData.setCreated_at(created_at);
                                        subscriptionData.setIs_active(is_active);

                                        subscriptionArrayList.add(subscriptionData);
                                    }
                                    mListAdapter.notifyDataSetChanged();
                                } else {
                                    // Unlike the active branch, an empty plan list does not switch
                                    // pages.
                                    credit_RecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or read error is only logged; the loading view is already hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure only the loading view is hidden; the lists and adapters
                // keep their contents.
                loadingInView_LinearLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both the view setup and the fetch repeat each time the page
        // comes back.
        getSubscripionData();
    }
}
