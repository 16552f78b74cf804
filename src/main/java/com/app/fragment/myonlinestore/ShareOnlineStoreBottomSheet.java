/*
 * Shows a bottom sheet that loads the user's share messages from the server and lists them with
 * ShareMessagesAdapter for the store's name and link. The three-argument constructor stores the
 * context, name and link. It also saves the name and link as fragment arguments, so an instance
 * recreated through the empty constructor gets them back in onAttach. Each time the view is
 * created, getData starts the request. The progress spinner stays until a non-empty
 * "share_message" array arrives and the list is shown.
 */
package com.app.fragment.myonlinestore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ShareMessages;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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

public class ShareOnlineStoreBottomSheet extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Context mActivity;
    /**
     * These are filled either by the three-argument constructor or, for a recreated instance, from
     * the arguments in onAttach.
     */
    private String storeName, storeLink;

    /**
     * The empty constructor is needed to recreate the fragment. An instance made this way takes
     * its name and link from its arguments and its context in onAttach.
     */
    public ShareOnlineStoreBottomSheet() {

    }

    /**
     * The context passed here is used for the network check, the stored user and the list's layout
     * manager.
     */
    public ShareOnlineStoreBottomSheet(Context mActivity, String storeName, String storeLink) {
        this.mActivity = mActivity;
        this.storeName = storeName;
        this.storeLink = storeLink;
        Bundle arguments = new Bundle();
        arguments.putString("storeName", storeName);
        arguments.putString("storeLink", storeLink);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null mActivity marks an instance made by the empty constructor. An instance built with
        // the three-argument constructor keeps its own values.
        if (mActivity == null && getArguments() != null) {
            mActivity = context;
            storeName = getArguments().getString("storeName");
            storeLink = getArguments().getString("storeLink");
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content is inflated. getDialog returns null when the
        // fragment is not shown as a dialog, hence the check.
        if (getDialog() != null)
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.content_share_link_content, container, false);
        view.findViewById(R.id.closeDialog_ImageView_ID).setOnClickListener(view12 -> dismiss());
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_cyclic);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_item);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // This uses mActivity, which the constructor or onAttach has already set, since onAttach
        // runs before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The request starts on every view creation, so a recreated sheet fetches the messages
        // again.
        getData();
        return view;
    }

    private void getData() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // The stored user's token authorises the request and is read at call time.
            String userToken = SharedPref.getUser(mActivity).getToken();
            ApiInterface api = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = api.getShareMessage("Token " + userToken);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String rawResponse = "";
                        // A missing body leaves the empty string, which skips parsing entirely, so
                        // the spinner keeps showing.
                        if (response.body() != null)
                            rawResponse = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", rawResponse);
                        if (!rawResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(rawResponse);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // Any code other than "200", or an empty "share_message" array, leaves
                            // the spinner visible and no adapter set on the list.
                            if (code.equals("200")) {
                                JSONArray share_message = jsonObject.getJSONArray("share_message");
                                if (share_message.length() > 0) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<ShareMessages>>() {
                                    }.getType();
                                    // Gson turns each array entry into a ShareMessages object,
                                    // whose message the adapter then fills in.
                                    List<ShareMessages> list = gson.fromJson(share_message.toString(), listType);

                                    // Adapter for set Item onto Recycler View
                                    ShareMessagesAdapter adapter = new ShareMessagesAdapter(list, storeName, storeLink);
                                    recyclerView.setAdapter(adapter);
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure, the call is cancelled and nothing else changes, so the
                    // spinner keeps showing.
                    call.cancel();
                }
            });
        } else {
            // Without a network, only a toast is shown and the spinner stays visible.
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }
}
