/*
 * Shows cash and digital payment switches for the online store and keeps them in step with the
 * server and local preferences. onCreate builds the API client, reads the saved user's token,
 * wires the header and switches, then asks the server for the payment account state. Each toggle
 * calls apiUpdate, which stores the new value in Pref only after the server answers code 200.
 * getDigitalPaymentModeStatus then unchecks and disables the digital switch when the account data
 * is empty or its approval status is 0 or 2.
 */
package com.app.fragment.myonlinestore.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePaymentModesActivity extends AppCompatActivity {

    /**
     * Filled from the saved user in onCreate before any request is made; every call sends it with
     * a "Token " prefix.
     */
    private String token = "";
    private CustomSwitch digitalPayment_CustomSwitch;
    Activity mActivity;
    ApiInterface apiInterface;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment_modes);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mActivity = OnlinePaymentModesActivity.this;

        user = SharedPref.getUser(this);
        token = user.getToken();
        init();
        getDigitalPaymentModeStatus();
    }

    private void init() {
        headerSection();
        bodySection();
    }

    private void bodySection() {
        LinearLayout cashWrapper = (LinearLayout) findViewById(R.id.cash_LinearLayout_ID);
        LinearLayout digitalPaymentWrapper = (LinearLayout) findViewById(R.id.digitalPayment_LinearLayout_ID);

        CustomSwitch cash_CustomSwitch = (CustomSwitch) findViewById(R.id.cash_CustomSwitch_ID);
        digitalPayment_CustomSwitch = (CustomSwitch) findViewById(R.id.digitalPayment_CustomSwitch_ID);

        // mode 0 is cash, mode 1 is digital payment
        cash_CustomSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            apiUpdate(0, isChecked);
        });
        digitalPayment_CustomSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            apiUpdate(1, isChecked);
        });
        // Initial states come from Pref, which apiUpdate writes only on success; the listeners
        // above are already attached when these run.
        cash_CustomSwitch.setChecked(Pref.getBoolean(mActivity, ConfigConstants.CASH_ONLINESTORE));
        digitalPayment_CustomSwitch.setChecked(Pref.getBoolean(mActivity, ConfigConstants.DIGITAL_ONLINESTORE));
    }

    private void headerSection() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_payment_modes));
    }

    /**
     * mode picks the Pref key that a successful reply updates, and isChecked goes to the server as
     * 1 or 0. For example, turning digital on sends mode 1 and value 1. Without internet nothing
     * is sent and no message is shown, so the switch keeps its new position while Pref keeps the
     * old one.
     */
    private void apiUpdate(int mode, final boolean isChecked) {
        if (CommonFunctions.isInternetAvailable(this)) {
            apiInterface.onlinestorePaymentModeAPI("Token " + token, mode, isChecked ? 1 : 0).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = CommonFunctions.checkString(response.body().string());
                        JSONObject jsonObject = new JSONObject(res);
                        // A code other than 200 leaves Pref unchanged and shows nothing; a body
                        // that is not JSON lands in the catch.
                        if (jsonObject.getInt("code") == 200) {
                            if (mode == 0) {
                                Pref.putBoolean(mActivity, ConfigConstants.CASH_ONLINESTORE, isChecked);
                            } else {
                                Pref.putBoolean(mActivity, ConfigConstants.DIGITAL_ONLINESTORE, isChecked);
                            }
                            String message = CommonFunctions.checkString(jsonObject.getString("message"));
                            // The server's own message is shown in a snackbar anchored to the help
                            // container.
                            Snackbar.make(findViewById(R.id.help_container_LL_ID), message, Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request is only logged, so the switch keeps the user's change while
                    // Pref keeps the old value.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Called from onCreate after the switches are set from Pref, so its result can override the
     * saved digital state.
     */
    public void getDigitalPaymentModeStatus() {
        if (CommonFunctions.isInternetAvailable(this)) {
            apiInterface.getPaymentAccountDetails("Token " + token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response.body() != null) {
                            String res = response.body().string();
                            CommonFunctions.isLogPrintValue("response==", res);
                            JSONObject jsonObject = new JSONObject(res);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // payment_data must be a JSON object. If it is missing,
                                // getJSONObject throws and the error toast is shown.
                                JSONObject data = jsonObject.getJSONObject("payment_data");

                                // An empty object means there is no payment account data, so
                                // digital payment is disabled and unchecked.
                                if (data.length() > 0) {
                                    // Statuses 0 and 2 also disable the switch; any other value,
                                    // such as 1, leaves it as loaded from Pref.
                                    switch (data.getInt("approval_status")) {

                                        case 0:
                                        case 2:

                                            // digital payment is switched off for these approval states
                                            digitalPayment_CustomSwitch.setEnabled(false);
                                            digitalPayment_CustomSwitch.setChecked(false);

                                            break;
                                    }

                                } else {
                                    digitalPayment_CustomSwitch.setEnabled(false);
                                    digitalPayment_CustomSwitch.setChecked(false);

                                }
                            }

                        }

                    } catch (Exception e) {
                        // Any parse error, including a missing code or approval_status, ends here
                        // with a toast; the switches keep their Pref states.
                        e.printStackTrace();
                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                }
            });
        }
    }


}
