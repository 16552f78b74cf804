/*
 * Fetches the list of agreements, keeps only the terms and conditions entries, and shows them in a
 * list under a title from resources. The adapter is set in `onCreate` after the request is queued.
 * The response callback then adds to the same list and refreshes the adapter. Unlike the privacy
 * policy screen, an empty or unreadable body shows no message, and the wait dialog is closed in a
 * `finally` block.
 */
package com.app.pogo91.termsConditions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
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

public class TermsConditions extends AppCompatActivity {
    /**
     * One list instance is shared by the first adapter and each one made in the callback.
     */
    private ArrayList<TermsConditionsBean> termsConditionsBeansList = new ArrayList<>();
    private TermsConditionsAdapter termsConditionsAdapter;
    private ListView custom_list;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mappedAllViews();
        callTermsConditions();
        termsConditionsAdapter = new TermsConditionsAdapter(this, termsConditionsBeansList);
        custom_list.setAdapter(termsConditionsAdapter);
    }

    private void mappedAllViews() {
        custom_list = (ListView) findViewById(R.id.custom_list);
        ImageView back = findViewById(R.id.img_backbtn);
        findViewById(R.id.img_save).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(getString(R.string.terms_and_conditions));
        back.setOnClickListener(view -> finish());
    }

    private void callTermsConditions() {
        // Without a network, a message is shown and no request or dialog is started.
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            apiInterface.agreementData().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // If the body cannot be read, this stays empty and nothing is parsed. The wait
                    // dialog is still closed below.
                    String eCommerceDetails = "";
                    try {
                        eCommerceDetails = response.body().string();
                    } catch (Exception exe) {
                        CommonFunctions.printStackTrace(exe);
                    }
                    try {
                        if (!eCommerceDetails.equals("")) {
                            JSONObject jsonObject = new JSONObject(eCommerceDetails);
                            // The status is read from the body's "code" tag, not from the HTTP
                            // status. Any other value leaves the list empty.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONArray termsConditionsArray = jsonObject.optJSONArray("agreement-data");
                                if (termsConditionsArray != null && termsConditionsArray.length() > 0) {
                                    // Each entry with id 1 is appended. For entries with ids 1, 2
                                    // and 1, two items are shown.
                                    for (int i = 0; i < termsConditionsArray.length(); i++) {
                                        JSONObject termsObj = termsConditionsArray.getJSONObject(i);
                                        TermsConditionsBean termsBean = new TermsConditionsBean();
                                        termsBean.setId(CommonFunctions.isTagExists(termsObj, "id"));
                                        termsBean.setTitle(CommonFunctions.isTagExists(termsObj, "title"));
                                        termsBean.setDescription(CommonFunctions.isTagExists(termsObj, "description"));
                                        // Agreement id 1 is the terms and conditions
                                        if (termsBean.getId().equalsIgnoreCase("1")) {
                                            termsConditionsBeansList.add(termsBean);
                                            // The adapter is rebuilt over the same list for every
                                            // match.
                                            termsConditionsAdapter = new TermsConditionsAdapter(TermsConditions.this, termsConditionsBeansList);
                                            custom_list.setAdapter(termsConditionsAdapter);
                                        }
                                    }
                                }
                                // Runs even when no entry matched, and then only redraws the
                                // existing list.
                                termsConditionsAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Closed whether or not the body could be read and parsed.
                        CommonFunctions.closeWaitDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the call is cancelled and the dialog closed, with no message to
                    // the user.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }
}
