/*
 * Fetches the list of promotion types from the server and shows them in a ListView. Tapping a row
 * opens the details screen. onCreate starts the asynchronous request and then attaches an adapter
 * over promotionList. The callback later appends each parsed promotion to that same list and
 * rebinds the adapter, so the rows appear once the response arrives. A tapped row passes its
 * position plus one as the "position" extra.
 */
package com.app.pogo91.promotions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.promotions.adapter.PromotionAdapter;
import com.app.pogo91.promotions.beans.Promotion;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Promotions extends BaseActivity {
    private ListView custom_list;
    private PromotionAdapter promotionAdapter;
    /**
     * Created eagerly so the adapter set in onCreate sees an empty list rather than null before
     * the response arrives.
     */
    private ArrayList<Promotion> promotionList = new ArrayList<>();
    private ApiInterface apiInterface;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_promotions);
        mappedAllViews();

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Retrofit delivers enqueue callbacks on the Android main thread, so onResponse cannot run
        // before onCreate has finished attaching the adapter below.
        callPromotionCriteria();
        try {
            promotionAdapter = new PromotionAdapter(this, promotionList);
            custom_list.setAdapter(promotionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Promotion ids are 1-based list positions
        custom_list.setOnItemClickListener(( parent,  view, position,  id) -> {
            Intent intent = new Intent(Promotions.this, PromotionDetailsActivity.class);
            // The first row (position 0) sends 1 and the second sends 2.
            intent.putExtra("position", position+1);
            startActivity(intent);}
        );

    }

    private void mappedAllViews() {
        try {
            mappedViewsAndSetData("Promotions", ContextCompat.getColor(this, R.color.blue_color), ContextCompat.getColor(this, R.color.white), R.drawable.back_ic, true, 0, false);
            // The right action-bar icon is hidden, and the left one closes the screen.
            ivRightIcon.setVisibility(View.GONE);
            ivActionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list view is found outside the try, so it is still assigned if the action-bar setup
        // throws.
        custom_list = findViewById(R.id.custom_list);
    }

    private void callPromotionCriteria() {

        // When offline, only a toast appears and the list stays empty.
        if (CommonFunctions.isNetworkAvailable(this)) {
            String loginToken = "Token " + ConfigConstants.token;
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.promotionCriteria(loginToken);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String result = "";
                    try {
                        result = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject responseObject;
                    try {
                        if (!result.equals("")) {
                            responseObject = new JSONObject(result);
                            String error = CommonFunctions.isTagExists(responseObject, "code");

                            if (error.equals("200")) {
                                // optJSONArray returns null when "promotions" is missing or is not
                                // an array, which the null checks below handle.
                                JSONArray promotions = responseObject.optJSONArray("promotions");
                                if (promotions != null && promotions.length() > 0) {

                                    for (int i = 0; i < promotions.length(); i++) {

                                        JSONObject job = promotions.getJSONObject(i);

                                        Promotion promotion = new Promotion();
                                        String id = CommonFunctions.isTagExists(job, "id");
                                        String name = CommonFunctions.isTagExists(job, "name");
                                        String description = CommonFunctions.isTagExists(job, "description");

                                        promotion.setId(id);
                                        promotion.setName(name);
                                        promotion.setDescription(description);
                                        // Each parsed row is appended to the shared list in server
                                        // order.
                                        promotionList.add(promotion);
                                        try {
                                            // The adapter is rebuilt over the same list after each
                                            // append, so when the loop ends the ListView shows
                                            // every parsed row; for three promotions, the last
                                            // adapter covers all three.
                                            promotionAdapter = new PromotionAdapter(Promotions.this, promotionList);
                                            custom_list.setAdapter(promotionAdapter);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                if (promotions != null && promotions.length() > 0) {
                                    // Runs only when at least one promotion was parsed, so
                                    // promotionAdapter here is the one created in the loop.
                                    promotionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for every onResponse outcome, including an empty body, a non-"200" code
                    // and a JSON parse error.
                    CommonFunctions.closeWaitDialog();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure, the call is cancelled and the wait dialog closed, and the list
                    // stays as it was.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");
        }
    }
}
