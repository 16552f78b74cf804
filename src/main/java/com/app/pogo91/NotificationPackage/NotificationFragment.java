/*
 * Screen that loads the user's notifications from the server and shows them through
 * NotificationAdapter. onCreateView inflates the layout, then setupRecyclerView sets up the action
 * bar, the API client and the list, and starts one fetch. The fragment and the adapter share one
 * list: the network callback clears and refills it from the response JSON, then tells the adapter
 * to redraw. A wait dialog covers the request and is closed on success, on parse errors and on
 * network failure.
 */
package com.app.pogo91.NotificationPackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {
    /**
     * The same instance is passed to the adapter, so it must be changed in place with clear and
     * add rather than replaced.
     */
    private final List<NotificationData> notificationDataList = new ArrayList<>();
    private NotificationAdapter mAdapter;
    private Activity mActivity;
    private View rootView;
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.activity_notification_fragment, container, false);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        // Set before anything else here, because the adapter, the layout manager and the network
        // check all take mActivity.
        mActivity = getActivity();
        mappedAllViews();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.notificationList_RecyclerView_ID);
        mAdapter = new NotificationAdapter(mActivity, notificationDataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Runs last, once apiInterface and mAdapter exist, since the callback uses both.
        getNotificationData();
    }

    private void mappedAllViews() {
        ImageView ivActionBar = rootView.findViewById(R.id.ivActionBar);
        // Mirrors the action bar icon horizontally.
        ivActionBar.setScaleX(-1f);
        TextView tvTitleActionBar = rootView.findViewById(R.id.tvTitleActionBar);
        tvTitleActionBar.setText(getString(R.string.str_Notification));
        tvTitleActionBar.setAllCaps(false);
        ivActionBar.setOnClickListener(v -> {
            // getActivity returns null once the fragment is detached, and in that case the click
            // is ignored.
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null) {
                homeActivity.drawerMenu();
            }
        });
    }

    private void getNotificationData() {
        // With no network nothing is requested, no dialog appears and the list stays as it is.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            User user = SharedPref.getUser(mActivity);
            // The server expects the saved user's token prefixed with "Token ".
            String token = "Token " + user.getToken();
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            apiInterface.getNotificationList(token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String response1 = response.body().string();
                            CommonFunctions.isLogPrintValue("NotificationLIST", "" + response1);
                            JSONObject jsonObject1 = new JSONObject(response1);
                            // The response must be an object holding a "notification" array;
                            // anything else throws and ends in the catch, which only closes the
                            // dialog.
                            JSONArray notificationArray = jsonObject1.getJSONArray("notification");
                            notificationDataList.clear();
                            for (int i = 0; i < notificationArray.length(); i++) {
                                JSONObject jsonObject = notificationArray.getJSONObject(i);
                                // title, message, screen, image, show_in_app and datetime are read
                                // with strict getters, so an item missing any of them throws and
                                // stops the loop.
                                String title = jsonObject.getString("title");
                                String message = jsonObject.getString("message");
                                String screen = jsonObject.getString("screen");

                                String image = jsonObject.getString("image");
                                // An empty value and the literal text "null" both become "", which
                                // the adapter treats as no image.
                                if (image.isEmpty() || image.equals("null")) {
                                    image = "";
                                }
                                // Unlike the other fields, url is read through
                                // CommonFunctions.isTagExists rather than getString.
                                String url = CommonFunctions.isTagExists(jsonObject, "url");
                                boolean isShowInApp = jsonObject.getBoolean("show_in_app");
                                String dateTime = jsonObject.getString("datetime");
                                NotificationData notificationData = new NotificationData();
                                notificationData.setTitle(title);
                                notificationData.setMessage(message);
                                notificationData.setScreen(screen);
                                notificationData.setImage(image);
                                notificationData.setUrl(url);
                                notificationData.setShow_in_app(isShowInApp);
                                notificationData.setDateTime(dateTime);
                                notificationDataList.add(notificationData);
                            }
                            // The list is cleared when a new answer arrives, so a reload
                            // replaces the items instead of repeating them.
                            mAdapter.notifyDataSetChanged();
                        }
                        // Also reached when the body is null, so the dialog does not stay up in
                        // that case either.
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        CommonFunctions.closeWaitDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A network failure only closes the dialog; the list keeps whatever it showed
                    // before.
                    CommonFunctions.closeWaitDialog();
                }
            });
        }
    }

}
