/*
 * Collects a new email address, checks it, and asks the server to send an OTP to that address.
 * When the reply's JSON code is 200 it opens a StoreUpdateOtpDialog for the same address. Once
 * that dialog confirms the address, the address is handed to the abstract onEmailAddress, which
 * the creating screen implements. The dialog is its own click listener and Retrofit callback, so
 * the update button starts the request and onResponse or onFailure finishes it. The progress
 * dialog is created just before the request and dismissed by whichever callback runs.
 */
package com.app.fragment.store_settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.CommonFunctions;
import com.app.util.MyApplication;
import com.google.android.material.textfield.TextInputLayout;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StoreUpdateEmailAddressDialog extends Dialog implements View.OnClickListener, Callback<ResponseBody> {
    private final User user;
    private final Activity context;
    private final MyApplication myApplication;
    private ProgressDialog progressDialog;
    private final EditText edt_email_addres;
    private final TextInputLayout txt_input_layout;

    protected StoreUpdateEmailAddressDialog(Activity context, MyApplication myApplication) {
        super(context);
        this.myApplication = myApplication;
        this.context = context;
        setContentView(R.layout.store_update_email_address);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        edt_email_addres = findViewById(R.id.edt_email_addres);
        // The filter comes from CommonFunctions with "_@." as its extra characters, the
        // punctuation an email address needs.
        edt_email_addres.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_email_addres, "_@.")});
        txt_input_layout = findViewById(R.id.txt_input_layout);
        // The user is read once at construction, and its token authorizes the OTP request.
        user = SharedPref.getUser(context);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // The empty check uses the raw text while the validity check trims it, so a
                // spaces-only entry passes the first check and is rejected by isValidEmail.
                if (edt_email_addres.getText().toString().length() == 0) {
                    txt_input_layout.setError("Please enter Email Address");
                    edt_email_addres.requestFocus();
                } else if (!CommonFunctions.isValidEmail(edt_email_addres.getText().toString().trim())) {
                    txt_input_layout.setError("Please enter valid Email Address");
                    edt_email_addres.requestFocus();
                } else {
                    // progressDialog is only assigned on this path, so the callbacks depend on a
                    // request having been started here.
                    progressDialog = myApplication.getProgress(context);
                    myApplication.createService(ApiInterface.class, "Token " + user.getToken())
                            .emailOtp("Token " + user.getToken(), edt_email_addres.getText().toString())
                            .enqueue(this);
                    // The dialog closes right after queueing, but the callbacks still run on this
                    // object and the EditText keeps its text, which onResponse reads to open the
                    // OTP dialog.
                    if (isShowing())
                        dismiss();
                }
                break;
            case R.id.btn_cancel:
                if (isShowing())
                    dismiss();
                break;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Retrofit returns a null body for a non-2xx reply, so these lines throw and control
            // jumps to the progress dismissal below; string() consumes the body, so it can be read
            // only once.
            CommonFunctions.isLogPrintValue("RESPONSE", response.body().toString());
            String responseBody = response.body().string();
            JSONObject jsonObject = new JSONObject(responseBody);
            CommonFunctions.toastLong(getContext(), jsonObject.getString("message"));
            // The JSON "code" field, not the HTTP status, decides whether the OTP step opens; the
            // message is toasted either way.
            if (jsonObject.getInt("code") == 200) {
                StoreUpdateOtpDialog dialog = new StoreUpdateOtpDialog(context, edt_email_addres.getText().toString(), myApplication) {
                    @Override
                    void onUpdateEmailAddress(String email_address) {
                        // Only a non-null address reaches onEmailAddress, and it first passes
                        // through checkString.
                        if (email_address != null)
                            StoreUpdateEmailAddressDialog.this.onEmailAddress(CommonFunctions.checkString(email_address));
                    }
                };
                // show() gets its own try so that a failure to display cannot skip the progress
                // dismissal.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits in a separate try so progress is dismissed even when parsing failed;
        // isFinishing avoids touching the dialog of a closing activity.
        try {
            if (!context.isFinishing() && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The caller implements this to receive the address only after the OTP step has confirmed it.
     */
    protected abstract void onEmailAddress(String email_address);
}
