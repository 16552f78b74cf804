/*
 * Takes a phone number for a forgotten password, checks it locally, and asks the server to send a
 * reset code. The Next button runs validate, stores the trimmed number in the shared
 * ConfigConstants.mobileNumber, and then sendOTP sends it through the Retrofit ApiInterface built
 * in onCreate. A reply code of "200" sets ConfigConstants.OTPCalledFrom to "FORGOT", opens
 * OTPActivity and closes this screen. A code of "500" shows the server's message in a dialog, and
 * any other code shows a toast.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.alertdialog.CommonDialogSingleButton;
import com.app.interfaces.ApiInterface;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener {

    private EditText edtUsername;
    private ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_forgot_password);
        // The client must exist before mapViews wires the Next button, because sendOTP uses it on
        // the first tap.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mapViews();
    }

    private void mapViews() {
        Button btnNext = (Button) findViewById(R.id.btnNext);
        TextView tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);
        edtUsername = findViewById(R.id.edtUserName);
        ImageView img_backbtn = findViewById(R.id.img_backbtn);
        img_backbtn.setVisibility(View.VISIBLE);
        View img_save = findViewById(R.id.img_save);
        img_save.setVisibility(View.GONE);
        img_backbtn.setOnClickListener(this);
        tvActionBarTitleText.setText(getString(R.string.str_forgot_password));

        btnNext.setOnClickListener(view -> {
            if (validate()) {
                // The number goes into the static field before sendOTP runs, because sendOTP reads
                // it from there and not from the view.
                ConfigConstants.mobileNumber = edtUsername.getText().toString().trim();
                sendOTP();
            }
        });
    }

    /**
     * Returns false for an empty entry, which shows a dialog, or for 1 to 9 characters after
     * trimming, which shows an inline error and focus. For example, "98765" fails and "9876543210"
     * passes. There is no upper limit and no digit check. A Resources.NotFoundException is only
     * logged, and the method then returns true.
     */
    protected boolean validate() {
        try {
            if (edtUsername.getText().toString().trim().length() <= 0) {
                CommonFunctions.getDialog(ForgotPasswordActivity.this, "", getString(R.string.enter_phone));
                return false;
            } else if (edtUsername.getText().toString().trim().length() > 0 && (edtUsername.getText().toString().trim().length() <= 9)) {
                edtUsername.setError(getString(R.string.enter_phone_digit));
                edtUsername.requestFocus();
                return false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void sendOTP() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(ForgotPasswordActivity.this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.doGetResetPasswordApi(ConfigConstants.mobileNumber);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The wait dialog closes first, so it goes away on every reply path, including
                    // unreadable or empty replies.
                    CommonFunctions.closeWaitDialog();
                    String strData = "";
                    try {
                        // Retrofit gives a null body for non-2xx statuses. The string then stays
                        // empty, and nothing further is shown to the user.
                        strData = (response.body() != null) ? response.body().string() : "";
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Data ", strData);
                    try {
                        if (!strData.equals("")) {
                            JSONObject jsonObject = new JSONObject(strData);
                            // The code is compared as text, so only the exact string "200" counts
                            // as success.
                            String strCode = CommonFunctions.isTagExists(jsonObject, "code");
                            CommonFunctions.isLogPrintValue("Status::::", strCode);
                            if (strCode.equals("200")) {
                                Intent intOTP = new Intent(ForgotPasswordActivity.this, OTPActivity.class);
                                // Both shared fields are set before startActivity so the next
                                // screen can see them.
                                ConfigConstants.OTPCalledFrom = "FORGOT";
                                intOTP.putExtra("flag", true);
                                startActivity(intOTP);
                                // Finishing here means Back from the OTP screen does not return to
                                // this form.
                                finish();
                            } else {
                                if (strCode.equalsIgnoreCase("500")) {
                                    try {
                                        // The positive button adds no action of its own here.
                                        CommonDialogSingleButton singlePopUp = new CommonDialogSingleButton(ForgotPasswordActivity.this) {
                                            @Override
                                            protected void onClickPos() {
                                            }
                                        };
                                        singlePopUp.setMessage("", CommonFunctions.isTagExists(jsonObject, "message"));
                                        singlePopUp.alertDialogBuilder.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    CommonFunctions.toastLong(getContext(), "Some Internal Error !! Try after some time");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the call is cancelled and the dialog closed, with no
                    // message to the user.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            // When offline, no request is made.
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back icon uses this listener, because the Next button has its own lambda.
            case R.id.img_backbtn: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns this activity, which serves as the Context for the dialog and toast helpers.
     */
    private Activity getContext() {
        return ForgotPasswordActivity.this;
    }
}
