/*
 * Fetches the list of agreements, keeps only the privacy policy entries, and shows them in a list
 * under a fixed title. The adapter is built in `onCreate` just after the request is queued.
 * Because the callback is delivered later, the adapter already exists when the response arrives. A
 * wait dialog covers the request and is closed on every path once a callback runs. An empty body
 * also shows an error message.
 */
package com.app.pogo91.termsConditions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.termsConditions.adapter.TermsConditionsAdapter;
import com.app.pogo91.termsConditions.beans.TermsConditionsBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyPolicy extends AppCompatActivity {
    private ListView custom_list;
    private ImageView img_back;
    /**
     * This one list instance backs every adapter created here, so entries added in the callback
     * appear in whichever adapter is set.
     */
    private final ArrayList<TermsConditionsBean> privacyBeansList = new ArrayList<>();
    private TermsConditionsAdapter privacyAdapter;
    private User user;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mappedAllViews();
        callPrivacyPolicy();
        // This runs after the request is queued but before its callback, so `notifyDataSetChanged`
        // in the callback has an adapter.
        privacyAdapter = new TermsConditionsAdapter(PrivacyPolicy.this, privacyBeansList);
        custom_list.setAdapter(privacyAdapter);
    }

    private void mappedAllViews() {
        custom_list = findViewById(R.id.custom_list);
        img_back = findViewById(R.id.img_backbtn);
        findViewById(R.id.img_save).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText("Privacy Policy");
        img_back.setOnClickListener(v -> finish());
    }

    private void callPrivacyPolicy() {
        // Without a network, only a message is shown. No dialog opens and the list stays empty.
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            apiInterface.agreementData().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // An unreadable body leaves this empty, and the parse is then skipped. In that
                    // case the wait dialog is closed and an error is shown.
                    String eCommerceDetails = "";
                    try {
                        eCommerceDetails = response.body().string();
                    } catch (Exception exe) {
                        CommonFunctions.printStackTrace(exe);
                    }
                    if (eCommerceDetails.equals("")) {
                        CommonFunctions.closeWaitDialog();
                        CommonFunctions.toastShort(PrivacyPolicy.this, "Unable to load Privacy Policy");
                    }
                    try {
                        if (!eCommerceDetails.equals("")) {
                            JSONObject jsonObject = new JSONObject(eCommerceDetails);
                            // A code other than "200" adds nothing, but the dialog still closes
                            // below.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONArray termsConditionsArray = jsonObject.optJSONArray("agreement-data");
                                if (termsConditionsArray != null && termsConditionsArray.length() > 0) {
                                    // Every entry is checked and each one with id 2 is appended.
                                    // For entries with ids 1, 2 and 3, the list ends with one
                                    // item.
                                    for (int i = 0; i < termsConditionsArray.length(); i++) {
                                        JSONObject termsObj = termsConditionsArray.getJSONObject(i);
                                        TermsConditionsBean privacyBean = new TermsConditionsBean();
                                        privacyBean.setId(CommonFunctions.isTagExists(termsObj, "id"));
                                        privacyBean.setTitle(CommonFunctions.isTagExists(termsObj, "title"));
                                        privacyBean.setDescription(CommonFunctions.isTagExists(termsObj, "description"));
                                        // Agreement id 2 is the privacy policy
                                        if (privacyBean.getId().equalsIgnoreCase("2")) {
                                            privacyBeansList.add(privacyBean);
                                            // A new adapter is made and set for each matching
                                            // entry, over the same list.
                                            privacyAdapter = new TermsConditionsAdapter(PrivacyPolicy.this, privacyBeansList);
                                            custom_list.setAdapter(privacyAdapter);
                                        }
                                    }
                                }
                                // Called even when the array is missing or empty, which leaves the
                                // list as it was.
                                privacyAdapter.notifyDataSetChanged();
                            }
                            // For a non-empty body the dialog closes here, or in the catch below
                            // when the body is not valid JSON.
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.closeWaitDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The failed call is cancelled and only the dialog is closed, with no message
                    // shown.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }
}
