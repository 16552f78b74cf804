/*
 * Drives a login screen that collects a mobile number, asks the server to send an OTP to it, and
 * opens the OTP screen. Digits come from an on-screen keypad or from the Google phone-number hint
 * picker, which opens as soon as the screen is set up. Both paths write into userEntered and the
 * phone field. Either a submit tap or a picked number reaches sendOTP. sendOTP opens OTPActivity
 * only when the server replies with code 201 or 301, and shows the server's message in a dialog
 * for other codes.
 */
package com.app.pogo91.registration;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.OTPActivity;
import com.app.pogo91.R;
import com.app.pogo91.termsConditions.PrivacyPolicy;
import com.app.pogo91.termsConditions.TermsConditions;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.userexperior.UserExperior;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterMobileNumber extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Hidden while a send-OTP request is in flight and shown again on response, failure or resume,
     * so it cannot be tapped twice for the same request.
     */
    private RelativeLayout submit_button;
    private RelativeLayout loader;
    private EditText phone_editText;
    /**
     * Built with enableAutoManage in init, so connecting and disconnecting follow this activity's
     * lifecycle, and a failed connection reaches onConnectionFailed.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startIntentSenderForResult in getHintPhoneNumber and matched in
     * onActivityResult to recognise the picker's result.
     */
    private final int RESOLVE_HINT = 2;
    private ApiInterface apiInterface;
    private TextView btn1,btn2, btn3, btn4, btn5, btn6, btn7,btn8,btn9,btn10;
    private ImageButton clearBtn;
    /**
     * Working copy of the number built by the keypad; every key press, clear or picked number
     * writes it back into phone_editText so the two stay equal.
     */
    private String userEntered = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.enter_mobile_screen_layout);
            apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Resets the stored PERCENTAGEPREF integer to 0 each time this screen is created.
        Pref.putInteger(EnterMobileNumber.this, ConfigConstants.PERCENTAGEPREF, 0);
        // init must run first because it assigns phone_editText, which the keypad listeners read
        // and write.
        init();
        setCustomButton();
    }

    /**
     * When user enters any key  through keypad
     */
    public void setCustomButton() {
        try {
            btn1  = findViewById(R.id.t9_key_1);
            btn2  = findViewById(R.id.t9_key_2);
            btn3  = findViewById(R.id.t9_key_3);
            btn4  = findViewById(R.id.t9_key_4);
            btn5  = findViewById(R.id.t9_key_5);
            btn6  = findViewById(R.id.t9_key_6);
            btn7  = findViewById(R.id.t9_key_7);
            btn8  = findViewById(R.id.t9_key_8);
            btn9  = findViewById(R.id.t9_key_9);
            btn10  = findViewById(R.id.t9_key_0);
            clearBtn = findViewById(R.id.clear_button_ID);


            // Clear-button wiring has its own try, so a failure here still lets the digit keys be
            // wired below.
            try {
                clearBtn.setOnClickListener(v -> {
                    // Removes one character per tap; when nothing has been entered the tap does
                    // nothing.
                    if (userEntered.length() > 0) {
                        userEntered = userEntered.substring(0, userEntered.length() - 1);
                        Log.v("PinView","User entered="+userEntered);
                        phone_editText.setText(userEntered);
                    }
                });

                // A long press empties the number. Returning false leaves the long press
                // unconsumed, so a normal click may follow on release; it then finds an empty
                // string and changes nothing.
                clearBtn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        userEntered = "";
                        phone_editText.setText(userEntered);
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shared by all ten digit keys: the key's own label is appended, so the layout text
            // decides which digit is added, e.g. "98765" plus key 6 becomes "987656".
            View.OnClickListener oclBtn = v -> {
                // The length of the field, not of userEntered, caps input at ten characters;
                // further presses are ignored.
                if (phone_editText.getText().toString().length() < 10) {
                    userEntered = userEntered + ((TextView) v).getText();
                    userEntered = formatFigureTwoPlaces(userEntered);
                    phone_editText.setText(userEntered);
                }
            };

            btn1.setOnClickListener(oclBtn);
            btn2.setOnClickListener(oclBtn);
            btn3.setOnClickListener(oclBtn);
            btn4.setOnClickListener(oclBtn);
            btn5.setOnClickListener(oclBtn);
            btn6.setOnClickListener(oclBtn);
            btn7.setOnClickListener(oclBtn);
            btn8.setOnClickListener(oclBtn);
            btn9.setOnClickListener(oclBtn);
            btn10.setOnClickListener(oclBtn);
            // A view holds a single click listener, so this one replaces oclBtn on key 1; it
            // performs the same append-and-cap steps.
            btn1.setOnClickListener(v -> {
                if (phone_editText.getText().toString().length() < 10) {

                    userEntered = userEntered + ((TextView) v).getText();
                    userEntered = formatFigureTwoPlaces(userEntered);

                    phone_editText.setText(userEntered);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the last character when the part after the decimal point exceeds two digits
     *
     * @param string
     * @return
     */
    private String formatFigureTwoPlaces(String string) {
        //Check if string contains '.' decimal point
        if(string.contains(".")){
            //Split integral and fractional values
            String[] separated = string.split("\\.");
            if(string.contains(".")){
                if (separated.length > 1) {
                    if (separated[1].length() <= 2) {
                        return string;
                    } else {
                        string = string.substring(0, string.length() - 1);
                        return string;
                    }
                }
            }
        }
        return string;
    }

    /**
     * xml element initialization
     */
    public void init() {
        submit_button =  findViewById(R.id.submit_RelativeLayout_ID);
        loader =  findViewById(R.id.loader_RelativeLayout_ID);
        // The loader starts hidden; sendOTP shows it during a request.
        loader.setVisibility(View.GONE);
        submit_button.setOnClickListener(this);
        phone_editText =  findViewById(R.id.phone_EditTextView_ID);
        // Opens the soft keyboard as the screen appears.
        CommonFunctions.openKeyboard(EnterMobileNumber.this);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // Launches the hint picker immediately, so a user can choose a number instead of typing;
        // the choice arrives in onActivityResult.
        getHintPhoneNumber();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(EnterMobileNumber.this, PrivacyPolicy.class);
                startActivity(intent);
            }
        };

        // Unlike the privacy link, which keeps the default link style, this span forces blue
        // underlined text.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(EnterMobileNumber.this, TermsConditions.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }

        };


        TextView textView =  findViewById(R.id.terms);
        String text = getString(R.string.privacy_policy);
        String text2 = getString(R.string.term_conditioin);

        // Phrases and spans are matched by position: the first string gets the privacy-policy
        // span, the second the terms span.
        makeLinks(textView, new String[]{text, text2},
                new ClickableSpan[]{clickableSpan, clickableSpan2});
    }

    /**
     * Click Listener
     *
     * @param v
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.submit_RelativeLayout_ID:
                // Needs at least ten characters, the same length the keypad caps at, so only a
                // full number is sent.
                if (!TextUtils.isEmpty(phone_editText.getText().toString()) && phone_editText.getText().toString().length() >= 10) {
                    // Session recording is started with the phone number as the user identifier;
                    // its exceptions are caught here so the OTP is still requested if it fails.
                    try {
                        UserExperior.startRecording(getApplicationContext(),
                                getResources().getString(R.string.USER_EXPERIOR_key));
                        UserExperior.setUserIdentifier(phone_editText.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sendOTP();
                } else {
                    phone_editText.setError("Invalid Mobile Number");
                }
                break;
            case R.id.img_backbtn:
                // Calls the superclass back handling directly, finishing this screen.
                super.onBackPressed();
                break;
        }

    }


    /**
     * Call next screen that is OTP enter screen
     */
    private void otpScreen(String code) {
        // Carries the entered number, a false flag and the server's code to the OTP screen.
        Intent intent = new Intent(EnterMobileNumber.this, OTPActivity.class);
        // Static value set before launch, read elsewhere to know the OTP flow started from login.
        ConfigConstants.OTPCalledFrom = "LOGIN";
        intent.putExtra("mobileNumber", phone_editText.getText().toString());
        intent.putExtra("flag", false);
        intent.putExtra("codeStatus", code);
        startActivity(intent);
    }

    /**
     * onResume methis used to set visibility of submit button and loader,also focus on edit
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the submit button and hides the loader, so the screen is usable again when the
        // user returns from the OTP screen.
        submit_button.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
        phone_editText.requestFocus();
    }


    /**
     * api integration for send otp to particular MObile number
     */
    private void sendOTP() {
        // Without a connection nothing is sent and no message is shown; the button stays as it
        // was.
        if (CommonFunctions.isInternetAvailable(EnterMobileNumber.this)) {

            loader.setVisibility(View.VISIBLE);
            submit_button.setVisibility(View.GONE);
            // The request is asynchronous; Retrofit delivers the callbacks on the Android main
            // thread, which is why they can touch views directly.
            Call<ResponseBody> call = apiInterface.sendOtpLogin(phone_editText.getText().toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        loader.setVisibility(View.GONE);
                        submit_button.setVisibility(View.VISIBLE);
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stays empty when the body cannot be read, for example when the response has
                    // no body and body() returns null; that case falls to the else branch below.
                    String data = "";
                    try {
                        data = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("Data ", data);
                    try {
                        if (!data.equals("")) {

                            JSONObject jsonObject = new JSONObject(data);
                            // The "code" tag of the JSON reply selects the branch: 201 and 301
                            // open the OTP screen with that code, and any code without its own
                            // branch shows the reply's "message" in a dialog.
                            String code = CommonFunctions.isTagExists(jsonObject, "code");

                            if (code.equals("200")) {

                            } else if (code.equals("201")) {

                                otpScreen("201");

                            } else if (code.equals("301")) {
                                otpScreen("301");
                            } else {

                                final AlertDialog.Builder popup = new AlertDialog.Builder(EnterMobileNumber.this);

                                popup.setPositiveButton("Okay!", (dialog, id) -> dialog.dismiss());


                                CommonFunctions.showDialog(popup, "", CommonFunctions.isTagExists(jsonObject, "message"), R.drawable.ic_warning_red, false);
                            }
                        } else {
                            // Body was empty or unreadable, so the HTTP status message is shown
                            // instead.
                            CommonFunctions.showDIalogMethod(EnterMobileNumber.this, "", response.message(), R.drawable.ic_warning_red);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failure: a short toast, the submit button returns and
                    // the loader hides.
                    Toast.makeText(EnterMobileNumber.this, "Not Sent", Toast.LENGTH_SHORT).show();
                    CommonFunctions.isLogPrintValue("Data Failure", t.getMessage());
                    submit_button.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // If the credentials client cannot connect, the user is left to type the number, so the
        // field takes focus.
        focusEditText();
    }

    @Override
    protected void onStop() {
        // Closes any wait dialog before the activity stops.
        CommonFunctions.closeWaitDialog();
        super.onStop();
    }

    /**
     * Shows the phone number hint picker
     */
    public void getHintPhoneNumber() {
        // Asks for phone-number identifiers only, so the picker lists the device's numbers.
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent mIntent;
        mIntent = Auth.CredentialsApi.getHintPickerIntent(
                mGoogleApiClient, hintRequest);
        // A failed launch is caught and only logged; the field still gets focus below, leaving
        // manual entry.
        try {
            startIntentSenderForResult(mIntent.getIntentSender(),
                    RESOLVE_HINT, null, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        phone_editText.requestFocus();
    }

    /**
     * Extract the mobile number picked from the hint picker
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case RESOLVE_HINT:
                if (resultCode == RESULT_OK) {

                    if (intent != null) {
                        try {
                            // Throws, and lands in the catch, when the extra is missing or the id
                            // is shorter than 13 characters.
                            Credential credentials = intent.getParcelableExtra(Credential.EXTRA_KEY);
                            // Keeps characters 3 to 12 of the id and drops any parentheses, e.g.
                            // "+919876543210" gives "9876543210". If parentheses fall inside that
                            // slice, fewer than ten digits remain and the error below is shown.
                            phone_editText.setText(credentials.getId().substring(3, 13).replace("(", "").replace(")", ""));
                            // userEntered is synced with the field so the keypad continues from
                            // the picked number.
                            userEntered=  phone_editText.getText().toString();

                            // Puts the cursor after the last digit.
                            phone_editText.setSelection(phone_editText.getText().toString().length());
                            userEntered=  phone_editText.getText().toString();

                            // A picked number that passes the length check is sent at once,
                            // without a tap on submit.
                            if (!TextUtils.isEmpty(phone_editText.getText().toString())&& phone_editText.getText().toString().length() >= 10) {
                                sendOTP();
                            } else {
                                phone_editText.setError("Invalid Mobile Number");
                            }
                        } catch (Exception e) {
                            // Any failure while reading the credential falls back to manual entry.
                            focusEditText();
                            e.printStackTrace();
                        }
                    } else {
                        focusEditText();
                    }
                } else {
                    // A cancelled picker, or any other result code, leaves manual entry.
                    focusEditText();
                }
                break;
            default:
                focusEditText();
                break;
        }
    }

    /**
     * Focus on edittext
     */
    private void focusEditText() {
        // Guarded because it can be called before init has assigned the field.
        if (phone_editText != null)
            phone_editText.requestFocus();

    }

    /**
     * Makes the given phrases of the text view clickable links
     * @param textView
     * @param String
     * @param clickSpan
     */
    public void makeLinks(TextView textView, String[] String, ClickableSpan[] clickSpan) {
        try {
            SpannableString spannableString = new SpannableString(textView.getText());
            for (int i = 0; i < String.length; i++) {
                ClickableSpan clickableSpan = clickSpan[i];
                String str = String[i];
                int startIndexOfLink = textView.getText().toString().indexOf(str);
                try {
                    spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // A transparent highlight hides the tap highlight on links, and LinkMovementMethod is
            // what makes the spans receive clicks.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
