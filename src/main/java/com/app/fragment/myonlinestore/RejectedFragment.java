/*
 * Shows a refreshable list of orders fetched from the server through the completed-orders call,
 * passing the status argument "5". The views and the API client are set up in onCreateView. The
 * list is then loaded on every onResume and on each swipe-to-refresh. A successful reply's
 * "invoice" array is parsed into PendingOrderDetail objects and shown with CompletedAdapter. When
 * that array is empty, an empty-state layout appears in place of the list.
 */
package com.app.fragment.myonlinestore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.adapter.CompletedAdapter;
import com.app.beans.PendingOrderDetail;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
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

public class RejectedFragment extends Fragment {

    /**
     * This loading view is hidden once a reply with a readable body has been parsed.
     */
    private LinearLayout loader;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycler_item;
    /**
     * The empty-state layout is shown only when a successful reply carries no orders.
     */
    private LinearLayout lin_no_order;
    private ApiInterface apiInterface;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_layout_refresh_recyclerview, container, false);
        loader = (LinearLayout) rootView.findViewById(R.id.loadingInView_LinearLayout_ID);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.contentView);
        recycler_item = (RecyclerView) rootView.findViewById(R.id.recycler_item);
        recycler_item.setNestedScrollingEnabled(false);
        recycler_item.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        lin_no_order = (LinearLayout) rootView.findViewById(R.id.lin_no_order);
        // The empty-state layout starts hidden, so nothing appears empty while the first load
        // runs.
        lin_no_order.setVisibility(View.GONE);
        // The logged-in user is read once here, and its token authorises every load.
        user = SharedPref.getUser(getActivity());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner is stopped at once instead of when the reply arrives, so it
            // never waits for the load.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            rejectOrder();
        });
        // The client is created after the refresh listener is set. This works because the listener
        // only runs on a later swipe, and onResume also runs after onCreateView.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        return rootView;
    }

     @Override
     public void onResume() {
        super.onResume();
        // This runs on first display and on every return to the fragment, so the list reloads each
        // time it becomes visible.
        rejectOrder();
    }

    // Loads the orders with status "5" into the list
    private void rejectOrder() {
        // Without a network, only a toast is shown and the list keeps what it showed before.
        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            apiInterface.getCompletedOrder("Token " + user.getToken(), "5").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A response body can be read only once, so it is kept as a string for
                        // parsing.
                        String rawResponse = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", response.body().toString());
                        JSONObject jsonObject = new JSONObject(rawResponse);
                        // Any code other than "200" only shows an error toast and leaves the list
                        // unchanged.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("invoice");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<PendingOrderDetail>>() {
                                }.getType();
                                // Gson maps each object in the array to a PendingOrderDetail,
                                // using the list type captured by the TypeToken.
                                List<PendingOrderDetail> rejected_itemList = gson.fromJson(jsonArray.toString(), listType);
                                CompletedAdapter itemAdapter = new CompletedAdapter(getActivity(), rejected_itemList);
                                // A new adapter replaces the old one on each load, so a refresh
                                // shows only the latest reply.
                                recycler_item.setAdapter(itemAdapter);
                                lin_no_order.setVisibility(View.GONE);
                                recycler_item.setVisibility(View.VISIBLE);
                            } else {
                                recycler_item.setVisibility(View.GONE);
                                lin_no_order.setVisibility(View.VISIBLE);
                            }
                            CommonFunctions.closeWaitDialog();
                        } else {
                            CommonFunctions.toastShort(getActivity(), "Some Error Found! Please try again");
                        }
                        loader.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    // On a network failure, the wait dialog is closed and the list keeps its
                    // earlier content.
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }
}
