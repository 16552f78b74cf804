/*
 * Shows a summary of one promotion from values passed in the launching Intent. On the send button,
 * it posts that promotion to the server and returns to the home screen once the server answers
 * with code "200". onCreate builds the views and copies the extras into fields, and
 * callPromotionDetails later sends those same fields as the request body. The request runs
 * asynchronously through Retrofit behind a wait dialog, which is closed on every callback path.
 */
package com.app.pogo91.promotions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.alertdialog.CommonDialogSingleButton;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionDetailsFinal extends BaseActivity{
    TextView tvTitleActionBar;
    /**
     * Extras kept as strings exactly as received; a missing key leaves the field null.
     */
    String available_credit,total_customer,phone,sms,totalcreditsused,customerType;
    /**
     * Promotion number from the "position" extra, 0 when absent; it is sent as promotion_id and
     * decides whether layoutFilter is shown.
     */
    private int position;
    private ApiInterface apiInterface;
    TextView available_credits,total_customers,total_credits_used,CustomerTypeSms,txtType;
    LinearLayout layoutFilter;
    /**
     * Look-back period in days from the "daysBetween" extra, 0 when absent; it is shown in txtType
     * and sent as "days".
     */
    private long daysBetween;
    Button send_promotion;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_promotion_details_final);
        mappedAllViews();
        // apiInterface is only used from the send button's click, which cannot fire before
        // onCreate returns, so creating it after the views are mapped is enough.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        }

    private void mappedAllViews() {
        findViewById(R.id.ivActionBarRightText).setVisibility(View.GONE);
        // The left action-bar text acts as the back control and just closes this screen.
        findViewById(R.id.tvActionBarLeftText).setOnClickListener(v -> finish());
        tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
        tvTitleActionBar.setText("Promotions");
        CustomerTypeSms=findViewById(R.id.CustomerTypeSms);
        available_credits=findViewById(R.id.available_credits);
        total_customers=findViewById(R.id.total_customers);
        total_credits_used=findViewById(R.id.total_credits_used);
        layoutFilter=findViewById(R.id.layoutFilter);
        txtType=findViewById(R.id.txtType);
        send_promotion=findViewById(R.id.send_promotion);
      send_promotion.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              callPromotionDetails();

          }
      });

        // Extras are read after the views are found so that the setText calls below can show them;
        // without a bundle the strings stay null and both numbers stay 0.
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle!=null){
                available_credit=bundle.getString("available_credit");
                total_customer=bundle.getString("total_customer");
                phone=bundle.getString("phone");
                sms=bundle.getString("sms");
                position=bundle.getInt("position");
                totalcreditsused=bundle.getString("total_credit_used");
                customerType=bundle.getString("customerType");
                daysBetween=bundle.getLong("daysBetween");

            }
        }catch (Exception e){CommonFunctions.isLogPrintValue("VALUESHow","error");}
        available_credits.setText(available_credit);
        total_credits_used.setText(totalcreditsused);
        total_customers.setText(total_customer);
        CustomerTypeSms.setText(sms);
        // For example, daysBetween 30 shows "Last 30 Days", and a missing extra shows "Last 0
        // Days".
        txtType.setText("Last "+daysBetween+" Days");
        // Position 1 hides the filter row and position 2 shows it; any other value leaves the
        // layout's own visibility.
        if (position==1){
            layoutFilter.setVisibility(View.GONE);
        }else if (position==2){
            layoutFilter.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Builds the form map from the fields read in mappedAllViews and posts it with the saved login
     * token; on a "200" reply it shows the server's message in a one-button dialog.
     */
    private void callPromotionDetails() {
        HashMap<String, String> map = new HashMap<>();
        // The numeric position becomes the id string, so position 2 is sent as "2".
        map.put("promotion_id", String.valueOf(position));
        map.put("days",String.valueOf(daysBetween));
        map.put("promo_message",sms);
        // This placeholder name is sent as a literal string under message_change_param, next to
        // the message text in promo_message.
        map.put("message_change_param","<CustomerName>");
        // The server receives "promo_credit_id" exactly as typed here.
        map.put("promo_credit_id", ConfigConstants.PromoCreditID);

        // When offline, only a toast appears and no request or wait dialog is started.
        if (CommonFunctions.isNetworkAvailable(this)) {
            // The Authorization value is the stored token prefixed with "Token ".
            String loginToken = "Token " + ConfigConstants.token;
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.sendPromotionSms(loginToken, map);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String result = "";
                    try {
                        // Any exception here, including a null body, leaves result as "", and the
                        // parsing below is then skipped.
                        result = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject responseObject;
                    try {
                        if (!result.equals("")) {
                            responseObject = new JSONObject(result);
                            String error = CommonFunctions.isTagExists(responseObject, "code");
                            String status_msg = CommonFunctions.isTagExists(responseObject, "message");
                            // Only code "200" produces a dialog; any other code ends with just the
                            // wait dialog closed and nothing shown.
                            if (error.equals("200")) {
                                CommonFunctions.closeWaitDialog();
                                CommonDialogSingleButton commonDialogSingleButton;
                                try {
                                    commonDialogSingleButton = new CommonDialogSingleButton(PromotionDetailsFinal.this) {
                                        @Override
                                        protected void onClickPos() {

                                            // The detail screen is finished before HomeActivity is
                                            // started, so back navigation from home does not
                                            // return here.
                                            PromotionDetailsFinal.this.finish();
                                            Intent intent=new Intent(PromotionDetailsFinal.this, HomeActivity.class);

                                            PromotionDetailsFinal.this.startActivity(intent);

                                        }
                                    };
                                    // The dialog gets an empty title and the server's "message"
                                    // text as its body.
                                    commonDialogSingleButton.setMessage("",status_msg);
                                    commonDialogSingleButton.alertDialogBuilder.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.closeWaitDialog();
                    }
                    // This close runs at the end of every onResponse path, covering the empty-body
                    // and non-200 cases that close nothing earlier.
                    CommonFunctions.closeWaitDialog();
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network or conversion failure, the call is cancelled and the wait
                    // dialog closed, with no message to the user.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");
        }
    }    }
