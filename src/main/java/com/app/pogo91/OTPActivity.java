/*
 * Verifies a six-digit one-time code for the mobile number passed in through intent extras, then
 * routes the user onward. A code can be typed, entered on the on-screen keypad, or filled in by
 * the SMS Retriever receiver; the text watcher and the submit button both end in otpVerify. On a
 * server "200", statusCheckofLoginRegistartion branches on the codeStatus extra from the previous
 * screen. For "301" it stores the returned user, fires follow-up settings and payment-credential
 * requests, and opens AllowPermissionActivity; for "201" it opens business-type selection.
 * Resending goes through sendOTP, and the 40-second countdown keeps the resend link disabled while
 * it runs.
 */
package com.app.pogo91;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.SelectBusinesstypeActivity;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.SMSReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.userexperior.UserExperior;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SMSReceiver.OTPReceiveListener so the receiver created in startSmsListener can push
 * an auto-read code into onOTPReceived.
 */
public class OTPActivity extends Activity implements SMSReceiver.OTPReceiveListener {

    public static final String TAG = "OTPActivity";

    private TextView heading_TextView;
    private TextView txtText;
    private TextView txtRest_TextView;
    private TextView txtTimer;

    ImageView img_back;
    RelativeLayout submitOTP_RelativeLayout;

    private EditText otp_EditTextView;

    /**
     * Status string from the launching screen; statusCheckofLoginRegistartion acts only on "301"
     * (existing account) or "201" (new registration).
     */
    private String codeStatus;

    private ApiInterface apiInterface;
    /**
     * When true, a successful verification does nothing further in statusCheckofLoginRegistartion;
     * stays false unless the intent carries a "flag" extra.
     */
    private boolean flag = false;

    /**
     * The code actually sent to the server; it is set only when the field reaches six characters
     * or an SMS delivers a six-character code, so it keeps its last six-digit value after the
     * field is shortened.
     */
    String enteredOTP = "";

    /**
     * Used as the request parameter in sendOTP and otpVerify, in the heading texts, and as the
     * analytics user identifier.
     */
    private String mobileNumber;
    private SMSReceiver smsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);


        submitOTP_RelativeLayout = findViewById(R.id.submitOTP_RelativeLayout_ID);

        // A single Retrofit service instance shared by every network call in this activity.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        Intent intent = getIntent();

        // All three extras are read only when "flag" is present; otherwise codeStatus and
        // mobileNumber stay null.
        if (intent.hasExtra("flag")) {
            flag = Objects.requireNonNull(intent.getExtras()).getBoolean("flag");
            codeStatus = intent.getStringExtra("codeStatus");
            mobileNumber = intent.getStringExtra("mobileNumber");
        }
        // SharedPref.delete is called here on entry and again just before the new user is saved in
        // the "301" branch.
        SharedPref.delete(this);

        // Order matters: mapViewes looks up txtRest_TextView and txtTimer, which the countdown
        // writes to on its first tick, and otp_EditTextView, which setCustomButton and
        // onOTPReceived write into.
        mapViewes();
        startCountDownTimer();
        startSmsListener();
        setCustomButton();
    }


    private void mapViewes() {

        submitOTP_RelativeLayout.setOnClickListener(v -> {
            // The submit button checks enteredOTP rather than the field text, so it needs a code
            // that already reached six characters.
            if (CommonFunctions.checkString(enteredOTP).length() == 6) {
                otpVerify();
            } else {
                Toast.makeText(OTPActivity.this, "Enter 6 Digit OTP", Toast.LENGTH_SHORT).show();
            }
        });

        heading_TextView = findViewById(R.id.heading_TextView_ID);
        txtText = findViewById(R.id.subheading_TextView_ID);
        img_back = findViewById(R.id.img_back);
        txtRest_TextView = findViewById(R.id.txtRest_TextView_ID);
        txtTimer = findViewById(R.id.txt_timer);
        otp_EditTextView = findViewById(R.id.otp_EditTextView_ID);

        // Every text change first greys the submit button; only a length of exactly 6 re-enables
        // it, records the code and starts verification immediately, so a full code verifies
        // without pressing submit.
        CommonFunctions.editTextWatcher(otp_EditTextView, text -> {
            submitOTP_RelativeLayout.setBackgroundResource(R.drawable.rectangle_shape_disable);
            if(text.length()==6) {
                submitOTP_RelativeLayout.setBackgroundResource(R.drawable.rectangle_shape_start);
                CommonFunctions.isLogPrintValue("onOtpCompleted=>",text);
                enteredOTP = text;
                otpVerify();
            }
        });

        // The global OTPCalledFrom value only selects which labels are shown; the verification
        // flow is the same for both.
        if (ConfigConstants.OTPCalledFrom.equalsIgnoreCase("FORGOT")) {
            setDataforForgot();
        } else {
            setDataforSignup();
        }
        // Calls the superclass back handling directly, which finishes this screen without running
        // any verification cleanup.
        img_back.setOnClickListener(view -> OTPActivity.super.onBackPressed());

        // The resend link is disabled while the countdown runs, so this can only fire after
        // onFinish re-enables it.
        txtRest_TextView.setOnClickListener(view -> sendOTP());

    }


    private void setDataforSignup() {
        SpannableString content = new SpannableString(getString(R.string.str_ChangeNumber));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        SpannableString content1 = new SpannableString(getString(R.string.str_ResendVerificationCode));
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);

        txtRest_TextView.setText(content1);
        // The format string's placeholder receives mobileNumber; the signup variant appends one
        // period, the forgot variant two.
        txtText.setText(String.format(getString(R.string.str_Enterthe6digitverificationcodesent) + ".", mobileNumber));
        heading_TextView.setText(String.format(getString(R.string.str_Enter_OTP_sendto), mobileNumber));

    }

    private void setDataforForgot() {
        SpannableString content = new SpannableString(getString(R.string.str_ChangeNumber));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        // A literal label is used here instead of the string resource used in the signup variant.
        SpannableString content1 = new SpannableString("Resend OTP");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);

        txtRest_TextView.setText(content1);
        txtText.setText(String.format(getString(R.string.str_Enterthe6digitverificationcodesent) + "..", mobileNumber));
        heading_TextView.setText(String.format(getString(R.string.str_Enter_OTP_sendto), mobileNumber));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregisters through LocalBroadcastManager each time the activity pauses.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        if (smsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    /**
     * Clears the field, shows a wait dialog and asks the server to send a new code to
     * mobileNumber; a success code restarts the 40-second countdown, which disables the resend
     * link again.
     */
    private void sendOTP() {

        if (CommonFunctions.isNetworkAvailable(getContext())) {
            otp_EditTextView.setText("");
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.sendOtpLogin(mobileNumber);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    // The dialog is closed only while the activity is still alive, because the
                    // callback can arrive after the user left the screen.
                    if (!isFinishing()) {
                        CommonFunctions.closeWaitDialog();
                    }
                    String data = "";
                    try {
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("Data ", data);

                    try {
                        // An empty or unreadable body is ignored silently: no timer restart and no
                        // error toast.
                        if (!data.equals("")) {
                            JSONObject jsonObject = new JSONObject(data);

                            String strCode = CommonFunctions.isTagExists(jsonObject, "code");

                            // "200", "201" and "301" all count as a successful send; any other
                            // code, including a missing one, shows the error toast.
                            if (strCode.equals("200") || strCode.equals("201") || strCode.equals("301")) {
                                startCountDownTimer();
                            } else {

                                CommonFunctions.toastLong(getContext(), "Some Internal Error !! Try after some time");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    if (!isFinishing()) {
                        CommonFunctions.closeWaitDialog();
                    }
                    CommonFunctions.toastShort(getContext(), "Some Internal Error !! Try after some time");
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }

    }

    int charIndex;

    /**
     * Runs 40 seconds in one-second ticks. Each call creates a new timer without cancelling
     * earlier ones, so resending while one runs leaves several updating the same views.
     */
    private void startCountDownTimer() {
        new CountDownTimer(40000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Greys out and disables the resend link on every tick, so it stays locked for the
                // whole countdown.
                txtRest_TextView.setTextColor(getResources().getColor(R.color.light_grey));
                txtRest_TextView.setEnabled(false);
                // Seconds left within the current minute; the minute term is always zero for this
                // 40-second timer. Example: 39000 ms gives 39 − 0 = 39, shown "00:39s"; 5000 ms
                // gives 5, padded to "00:05s".
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                if (seconds > 9) {
                    txtTimer.setText("00:" + seconds + "s");
                } else {
                    txtTimer.setText("00:0" + seconds + "s");
                }
            }

            @Override
            public void onFinish() {
                txtRest_TextView.setEnabled(true);
                txtRest_TextView.setTextColor(getResources().getColor(R.color.blue_color));
                txtTimer.setText("");
            }
        }.start().start();


    }


    /**
     * start SMS listener
     */
    private void startSmsListener() {

        // Registers the receiver for SMS_RETRIEVED_ACTION and asks Play services to start
        // listening for a verification SMS. Both task listeners are empty, so a failure to start
        // is invisible and manual entry is the fallback.
        try {
            smsReceiver = new SMSReceiver();
            smsReceiver.setOTPListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Registration is skipped once the activity is finishing, and a registration exception
            // is only logged so the screen still works for manual entry.
            if (!isFinishing()) {
                try {
                    registerReceiver(smsReceiver, intentFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SmsRetrieverClient client = SmsRetriever.getClient(this);
            Task<Void> task = client.startSmsRetriever();

            task.addOnSuccessListener(aVoid -> {

            });

            task.addOnFailureListener(e -> {

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * received otp
     */
    @Override
    public void onOTPReceived(String otp) {
        // Writing into the field fires the text watcher, which verifies at once when the code has
        // six characters.
        otp_EditTextView.setText(otp);
        CommonFunctions.isLogPrintValue("otp value dsjbfhds==", otp);

        // A code of any other length is shown in the field but not stored as enteredOTP.
        if(otp.length()==6){
            enteredOTP = otp;
        }
        // The receiver is released after the first delivered code, so later SMS messages are not
        // read.
        if (smsReceiver != null) {
            this.unregisterReceiver(smsReceiver);
        }

    }

    @Override
    public void onOTPReceivedError(String error) {

    }

    @Override
    public void onOTPTimeOut() {

    }


    /**
     * Runs after the server accepts the code. For "301" it builds the user from the same response
     * JSON and saves it; for "201" it forwards the number to registration.
     */
    public void statusCheckofLoginRegistartion(String data) {

        if (!flag) {
            // codeStatus comes from the launching intent, not from this verification response.
            if (codeStatus.equals("301")) {
                try {

                    JSONObject jsonObject = new JSONObject(data);

                    // Session-recording setup is wrapped separately so its failure does not stop
                    // the login.
                    try {
                        UserExperior.setUserIdentifier(mobileNumber);
                        UserExperior.startRecording(getApplicationContext(), getResources().getString(R.string.USER_EXPERIOR_key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setFirebaseProperty();

                    SharedPref.delete(this);
                    User user = new User();
                    user.setUser_id(CommonFunctions.isTagExists(jsonObject, "user_id"));
                    user.setToken(CommonFunctions.isTagExists(jsonObject, "token"));
                    user.setStore_id(CommonFunctions.isTagExists(jsonObject, "store_id"));
                    user.setBusiness_type(CommonFunctions.isTagExists(jsonObject, "business_type"));
                    user.setStore_legal_name(CommonFunctions.isTagExists(jsonObject, "store_legal_name"));
                    user.setName(CommonFunctions.isTagExists(jsonObject, "name"));
                    // getInt throws when business_type_id is missing or not numeric; the outer
                    // catch then skips saving, the follow-up calls and navigation, leaving the
                    // user on this screen.
                    user.setBusiness_type_id(jsonObject.getInt("business_type_id"));
                    user.setIsLogin(1);

                    // Also copied into global ConfigConstants fields for code that reads them
                    // instead of preferences.
                    ConfigConstants.token = user.getToken();
                    ConfigConstants.businessType = user.getBusiness_type();

                    SharedPref.setPrefUser(this, user, user.getToken(), user.getStore_id());

                    // These requests are asynchronous; the activity navigates away and finishes
                    // right after starting them.
                    setLastInvoice();
                    setStoreData();
                    // Starts the credential chain: the mswipe response handler then triggers
                    // saveMosambeeDetails.
                    getMswipeDetail(user.getToken(), user.getStore_id());

                    CommonFunctions.hideSoftKeyboard(OTPActivity.this);
                    Intent intent1 = new Intent(OTPActivity.this, AllowPermissionActivity.class);
                    intent1.putExtra("Callingfrom", "LOGIN");
                    startActivity(intent1);
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back cannot return to the login screens.
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (codeStatus.equals("201")) {
                // This activity is not finished here, so Back from registration returns to the OTP
                // screen.
                Intent intent1 = new Intent(OTPActivity.this, SelectBusinesstypeActivity.class);
                intent1.putExtra("mobileNumber", mobileNumber);
                intent1.putExtra("fullName", "");
                intent1.putExtra("showBackButton", false);
                startActivity(intent1);

            }
        }
    }


    /**
     * Does nothing at all when no internet is available: no dialog and no message. Otherwise it
     * sends mobileNumber with enteredOTP.
     */
    private void otpVerify() {

        if (CommonFunctions.isInternetAvailable(this)) {
            try {
                CommonFunctions.hideSoftKeyboard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonFunctions.showWaitDialog(this, "");

            Call<ResponseBody> call = apiInterface.getOtpVerification(mobileNumber, enteredOTP);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String data = "";

                    try {
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                        // The wait dialog is closed here, after the body is read.
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!data.equals("")) {
                            JSONObject jsonObject = new JSONObject(data);
                            String strCode = CommonFunctions.isTagExists(jsonObject, "code");

                            // "200" continues to routing; "400" and "500" show the server's
                            // message field; any other code is ignored with no feedback.
                            if (strCode.equals("200")) {
                                statusCheckofLoginRegistartion(data);
                            } else if (strCode.equals("400") || strCode.equals("500")) {
                                CommonFunctions.toastLong(OTPActivity.this, CommonFunctions.isTagExists(jsonObject, "message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    if (!isFinishing()) {
                        CommonFunctions.closeWaitDialog();
                    }
                    CommonFunctions.toastShort(getContext(), "Some Internal Error !! Try after some time");
                }
            });
        }
    }

    /**
     * Starts four independent requests through CommonAPICalls; the payment-type callback is empty,
     * so its result is not used here.
     */
    public void setStoreData() {

        CommonAPICalls commonAPICalls = new CommonAPICalls();
        commonAPICalls.storeSetting(this);
        commonAPICalls.callInvoiceType(this);
        commonAPICalls.callPaymentType(this, integer -> {
        });

        commonAPICalls.callBusinessType(this);

    }

    private void setLastInvoice() {
        CommonAPICalls commonFunctions = new CommonAPICalls();
        commonFunctions.setLastInvoice(this);
    }

    /**
     * Both credential requests send the token with a "Token " prefix alongside the store id.
     */
    private void getMswipeDetail(String token, String storeID) {

        if (CommonFunctions.isNetworkAvailable(this)) {
            Call<ResponseBody> call = apiInterface.getmSipeDetail("Token " + token, storeID);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String data = "";
                    try {
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!data.equals("")) {
                            JSONObject jsonObject = new JSONObject(data);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("cred");
                                // Every entry writes the same two preference keys, so with several
                                // entries the last one wins; an empty array writes nothing.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    CommonFunctions.setPrefsData(OTPActivity.this, ConfigConstants.mswipeUserId, jsonObj.getString("username"));
                                    CommonFunctions.setPrefsData(OTPActivity.this, ConfigConstants.mswipePin, jsonObj.getString("password"));
                                }
                                CommonFunctions.hideSoftKeyboard(OTPActivity.this);
                            }
                        }
                        // Runs after any parsed or empty response, whatever the code was, but is
                        // skipped when JSON parsing throws.
                        saveMosambeeDetails(token, storeID);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });

        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Last step of the credential chain; unlike the mswipe handler it reads fields through
     * isTagExists, and it triggers nothing further.
     */
    private void saveMosambeeDetails(String token, String storeID) {

        if (CommonFunctions.isNetworkAvailable(this)) {
            Call<ResponseBody> call = apiInterface.getMosambeeDetail("Token " + token, storeID);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String data = "";
                    try {
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!data.equals("")) {
                            JSONObject jsonObject = new JSONObject(data);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("cred");
                                // As in getMswipeDetail, each entry overwrites the same keys, so
                                // the last entry's values are kept.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    CommonFunctions.setPrefsData(OTPActivity.this, ConfigConstants.mosambeeUserId, CommonFunctions.isTagExists(jsonObj, "username"));
                                    CommonFunctions.setPrefsData(OTPActivity.this, ConfigConstants.mosambeePin, CommonFunctions.isTagExists(jsonObj, "password"));
                                }
                                CommonFunctions.hideSoftKeyboard(OTPActivity.this);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });

        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Same request-and-store pattern as the other payment lookups, but it stores only a merchant
     * id per entry, again with the last entry winning.
     */
    private void savePhonePeDetails(String token, String storeID) {

        if (CommonFunctions.isNetworkAvailable(this)) {
            Call<ResponseBody> call = apiInterface.getPhonePeDetail("Token " + token, storeID);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String data = "";
                    try {
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("mosambee detail ", data);

                    try {
                        if (!data.equals("")) {
                            JSONObject jsonObject = new JSONObject(data);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("cred");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    CommonFunctions.setPrefsData(OTPActivity.this, ConfigConstants.PHONE_PAY_MERCHANT_ID, CommonFunctions.isTagExists(jsonObj, "merchant_id"));
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });

        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Same six-character check as the submit button, but a short code shows a warning dialog
     * instead of a toast.
     */
    public void verifyOTP() {

        if (CommonFunctions.checkString(enteredOTP).length() == 6) {
            otpVerify();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setPositiveButton("Okay!", (dialog, which) -> dialog.dismiss());
            CommonFunctions.showDialog(alert, "", "OTP doesn't Match. Check your Registered Mobile number and try again.", R.drawable.ic_warning_red, false);
        }
    }


    /**
     * Logs a "login" analytics event with an empty method parameter; any exception is only logged
     * so login continues.
     */
    public void setFirebaseProperty() {
        try {
            Bundle params = new Bundle();
            params.putString("method", "");
            FirebaseAnalytics.getInstance(this).logEvent("login", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Digits built up from the on-screen keypad, kept apart from the field text; the clear button
     * trims this first.
     */
    private String userEntered = "";


    /**
     * Wires the ten digit keys and the clear key to the OTP field; any lookup or wiring failure is
     * caught so the screen still opens.
     */
    public void setCustomButton() {
        try {

            btn1 = findViewById(R.id.t9_key_1);
            btn2 = findViewById(R.id.t9_key_2);
            btn3 = findViewById(R.id.t9_key_3);
            btn4 = findViewById(R.id.t9_key_4);
            btn5 = findViewById(R.id.t9_key_5);
            btn6 = findViewById(R.id.t9_key_6);
            btn7 = findViewById(R.id.t9_key_7);
            btn8 = findViewById(R.id.t9_key_8);
            btn9 = findViewById(R.id.t9_key_9);
            btn10 = findViewById(R.id.t9_key_0);

            clearBtn = findViewById(R.id.clear_button_ID);

            try {
                clearBtn.setOnClickListener(v -> {
                    // Removes the last keypad digit when one exists; otherwise it trims the field
                    // text directly, which covers codes filled in by SMS or the keyboard.
                    if (userEntered.length() > 0) {
                        userEntered = userEntered.substring(0, userEntered.length() - 1);
                        Log.v("PinView", "User entered=" + userEntered);
                        otp_EditTextView.setText(userEntered);
                    } else {
                        String otpValue = otp_EditTextView.getText().toString();
                        if (!otpValue.isEmpty() && otpValue.length() > 0) {
                            otpValue = otpValue.substring(0, otpValue.length() - 1);
                            otp_EditTextView.setText(otpValue);
                        }
                    }

                });

                // A long press wipes both the keypad buffer and the field. It returns false, so
                // the normal click also runs afterwards, but with both now empty it changes
                // nothing.
                clearBtn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        userEntered = "";
                        otp_EditTextView.setText("");
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Appends the pressed key's label only while the field holds fewer than six
            // characters. Example: field "12345", press 6 → "123456", which fires the text watcher
            // and starts verification.
            View.OnClickListener listener = view -> {
                if (otp_EditTextView.getText().toString().length() < 6) {
                    TextView tv = (TextView) view;
                    userEntered = userEntered + tv.getText();
                    String formatedText = formatFigureTwoPlaces(userEntered);
                    userEntered = formatedText;
                    otp_EditTextView.setText(formatedText);
                }
            };


            btn1.setOnClickListener(listener);
            btn2.setOnClickListener(listener);
            btn3.setOnClickListener(listener);
            btn4.setOnClickListener(listener);
            btn5.setOnClickListener(listener);
            btn6.setOnClickListener(listener);
            btn7.setOnClickListener(listener);
            btn8.setOnClickListener(listener);
            btn9.setOnClickListener(listener);
            btn10.setOnClickListener(listener);
            // Replaces the shared listener on btn1 with a copy of the same logic, so key 1 behaves
            // like the others.
            btn1.setOnClickListener(v -> {
                if (otp_EditTextView.getText().toString().length() < 6) {
                    TextView tv = (TextView) v;
                    userEntered = userEntered + tv.getText();
                    String formatedText = formatFigureTwoPlaces(userEntered);
                    userEntered = formatedText;
                    otp_EditTextView.setText(formatedText);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims to two digits after the first period by dropping the last character. Example: "1.234"
     * splits to ["1","234"], and "234" has three characters, so it returns "1.23"; "12.5" and
     * digit-only keypad input come back unchanged.
     */
    private String formatFigureTwoPlaces(String string) {
        if (string.contains(".")) {
            String[] splitter = string.split("\\.");
            if (string.contains(".") && splitter.length > 1) {
                if (splitter[1].length() <= 2) {
                    return string;
                } else {
                    return string.substring(0, string.length() - 1);
                }
            }

        }
        return string;
    }

    /**
     * Returns the activity itself, for use as the Context inside anonymous callbacks.
     */
    private Activity getContext() {
        return this;
    }

    /**
     * Digit key views; btn1 to btn9 map to keys 1 to 9 and btn10 maps to key 0.
     */
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private TextView btn5;
    private TextView btn6;
    private TextView btn7;
    private TextView btn8;
    private TextView btn9;
    private TextView btn10;

    /**
     * The delete key: a tap removes one character and a long press clears everything.
     */
    private ImageButton clearBtn;
}
