/*
 * Verifies an emailed OTP for one address. The retry button asks the server to send the code
 * again, and the update button sends the typed code for verification; both requests use the API
 * service authorized with ConfigConstants.token. This dialog is the callback for both, and
 * onResponse tells them apart by comparing the call's identity with verifyCall. A verify reply
 * carrying HTTP 200 and JSON code 200 calls the abstract onUpdateEmailAddress with the address and
 * closes the dialog. Every reply or failure dismisses the progress dialog opened for the request.
 */
package com.app.fragment.store_settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StoreUpdateOtpDialog extends Dialog implements View.OnClickListener, Callback<ResponseBody> {
    private final MyApplication myApplication;
    private final Activity context;
    /**
     * Records which request is in flight: 0 means none, 1 means resend, 2 means verify. onResponse
     * tells replies apart by comparing the call with verifyCall.
     */
    private int apiRequest = 0;
    /**
     * Holds the most recent verify call; only the reply to this exact object is treated as a
     * verification result.
     */
    private Call<ResponseBody> verifyCall;
    private final TextInputLayout txt_input_layout;
    private ProgressDialog progressDialog;
    private final TextView edt_otp;
    /**
     * The address the code was sent to; it is shown in the title and sent with both requests.
     */
    private final String email_addreess;

    StoreUpdateOtpDialog(Activity context, String email_addreess, MyApplication myApplication) {
        super(context);
        this.context = context;
        this.myApplication = myApplication;
        this.email_addreess = email_addreess;
        setContentView(R.layout.store_update_otp);
        TextView txt_title = findViewById(R.id.txt_title);
        // Appends the address after a space to the title text from the layout; a null address
        // leaves the title unchanged.
        if (email_addreess != null)
            txt_title.setText(String.format("%s %s", txt_title.getText().toString(), email_addreess));
        txt_input_layout = findViewById(R.id.txt_input_layout);
        edt_otp = findViewById(R.id.edt_otp);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_retry).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Resending uses the same emailOtp endpoint as the first send in
                // StoreUpdateEmailAddressDialog.
                progressDialog = myApplication.getProgress(context);
                myApplication
                        .createService(ApiInterface.class, "Token " + ConfigConstants.token)
                        .emailOtp("Token " + ConfigConstants.token, email_addreess)
                        .enqueue(this);
                apiRequest = 1;
                break;
            case R.id.btn_update:
                String edt_otp = CommonFunctions.checkString(this.edt_otp.getText().toString());
                try {
                    // parseLong serves only as the numeric check and its result is discarded. An
                    // empty or non-digit entry such as "12a4" throws, and the catch shows "Enter
                    // valid OTP". An entry such as "1234" passes, and the string itself is sent.
                    Long.parseLong(edt_otp);
                    if (edt_otp.length() == 0) {
                        txt_input_layout.setError("Please enter OTP");
                        this.edt_otp.requestFocus();
                    } else {
                        progressDialog = myApplication.getProgress(context);
                        verifyCall = myApplication
                                .createService(ApiInterface.class, "Token " + ConfigConstants.token)
                                .emailVerification("Token " + ConfigConstants.token, email_addreess, edt_otp);
                        // verifyCall is stored before enqueueing so that onResponse can recognize
                        // this reply.
                        verifyCall.enqueue(this);
                        apiRequest = 2;
                    }
                } catch (Exception e) {
                    txt_input_layout.setError("Enter valid OTP");
                    this.edt_otp.requestFocus();
                }
                break;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A reply with any HTTP status other than 200 skips both cases; only the progress dialog
        // is dismissed.
        if (response.code() == 200) {
            // Any call other than the current verifyCall is handled as a resend, including an
            // earlier verify call that a second tap replaced.
            switch (call == verifyCall ? 2 : 1) {
                case 1:
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        CommonFunctions.toastLong(getContext(), jsonObject.getString("message"));
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        CommonFunctions.toastLong(getContext(), jsonObject.getString("message"));
                        // On JSON code 200 the owner is told about the address before the dialog
                        // closes.
                        if (jsonObject.getInt("code") == 200) {
                            onUpdateEmailAddress(email_addreess);
                            if (isShowing())
                                dismiss();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // This runs for every reply, handled or not, so the spinner from either button clears.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Package-private and abstract: the creating dialog supplies it to receive the confirmed
     * address.
     */
    abstract void onUpdateEmailAddress(String email_addreess);

}
