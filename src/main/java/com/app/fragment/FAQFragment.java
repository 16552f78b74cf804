/*
 * Shows a list of items fetched from the server in a RecyclerView, plus a row that opens the
 * dialer with a help number. Its behaviour depends on the static ConfigConstants.FAQCalledFrom:
 * "LOGIN" makes the back icon a black back arrow that returns to SplashActivity and shows the help
 * text. Otherwise, the icon is a mirrored menu icon that opens the host's drawer. The list field
 * is shared with FAQAdapter: hitFAQ clears and refills it in the response callback and then
 * notifies the adapter. ConfigConstants.customePhoneNumber is filled from preferences when empty
 * and read by the dial row at tap time.
 */
package com.app.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.FAQAdapter;
import com.app.beans.FAQ;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.SplashActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQFragment extends Fragment {
    private ApiInterface apiInterface;
    private String TAG = "FAQFragment";
    /**
     * The same instance is handed to the adapter, so it must be changed in place rather than
     * reassigned for notifyDataSetChanged to show new items.
     */
    private List<FAQ> list = new ArrayList<FAQ>();
    private FAQAdapter adapter;
    private HomeActivity activity;

    public FAQFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_faq, container, false);
        CommonFunctions.isLogPrintValue(TAG, "created........");
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_item);

        RelativeLayout need_help_txt = root.findViewById(R.id.need_help_txt);
        TextView txtneedHelp = root.findViewById(R.id.txtneedHelp);

        try {
            // If the host is not a HomeActivity, the cast fails, the error is logged and activity
            // stays null.
            activity = ((HomeActivity) getActivity());
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new FAQAdapter(list);
        recyclerView.setAdapter(adapter);

        final ImageView back = root.findViewById(R.id.img_back);


        if (ConfigConstants.FAQCalledFrom.equalsIgnoreCase("LOGIN")) {

            back.setImageResource(R.drawable.back_ic);
            back.setColorFilter(ContextCompat.getColor(getActivity(), R.color.blackColor), PorterDuff.Mode.SRC_IN);
        } else {

            // Mirrors the menu icon horizontally.
            back.setScaleX(-1f);
            back.setImageResource(R.drawable.ic_menu);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfigConstants.FAQCalledFrom.equalsIgnoreCase("LOGIN")) {
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    startActivity(intent);
                    // Clearing the mode means the next opening uses the non-login behaviour.
                    ConfigConstants.FAQCalledFrom = "";
                } else {
                    // Checked because the non-login branch can still run under a host that is not
                    // a HomeActivity.
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).drawerMenu();
                    } else {
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        startActivity(intent);
                        ConfigConstants.FAQCalledFrom = "";

                    }
                }
            }
        });

        // Runs before the preference fallback below, so this reads the number exactly as it was on
        // entry.
        if (ConfigConstants.FAQCalledFrom.equalsIgnoreCase("LOGIN")) {
            if (ConfigConstants.customePhoneNumber.equalsIgnoreCase("")) {
                txtneedHelp.setText("");
            } else {
                txtneedHelp.setText("Still Need Help? Call Me @ +91 " + ConfigConstants.customePhoneNumber);
            }
        }

        if (ConfigConstants.customePhoneNumber.equalsIgnoreCase("")) {
            // Filled only when still empty, so a number already set elsewhere takes priority over
            // the stored preference or its fixed default.
            ConfigConstants.customePhoneNumber = CommonFunctions.getPrefsData(getActivity(), "customePhoneNumber", "18000000000");
        }

        need_help_txt.setOnClickListener(v -> {
            try {
                Intent sd = new Intent(Intent.ACTION_DIAL);
                // Reads the static number when tapped, so it reflects the fallback applied above.
                sd.setData(Uri.parse("tel:" + ConfigConstants.customePhoneNumber));
                getActivity().startActivity(sd);
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        });

        // Must be created before hitFAQ, which uses it.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        hitFAQ();


        return root;
    }


    private void hitFAQ() {
        // When offline, only a toast is shown and the list keeps whatever it held.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.getFAQs();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Stays empty when there is no body or reading it fails, and an empty string
                    // skips parsing below.
                    String stringResponse = "";
                    try {
                        if (response.body() != null) {
                            stringResponse = response.body().string();
                        }
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue(TAG, "getFAQsAPI RESPONSE :\n" + stringResponse);
                    try {
                        if (!stringResponse.equals("")) {
                            JSONObject responseObj = new JSONObject(stringResponse);
                            // Cleared before refilling so repeated loads do not duplicate items.
                            list.clear();
                            Gson gson = new Gson();
                            JSONArray jsonArray = responseObj.getJSONArray("faqs");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into a JSON string and mapped
                                // onto FAQ by Gson.
                                list.add(gson.fromJson(jsonArray.get(i).toString(), FAQ.class));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Closes the wait dialog on failure as well, so it does not stay on screen.
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }
}
