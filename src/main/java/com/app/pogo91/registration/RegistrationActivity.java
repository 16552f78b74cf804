/*
 * Collects the details needed to create a store: a business name, the owner's name, an optional
 * referral code and a business type picked on another screen. Initial values come from the
 * launching intent. Picking again through SelectBusinesstypeActivity returns via onActivityResult
 * with request code 2 and overwrites the type, its id and its image. Submitting validates the
 * fields and posts them with createStore. On a 200 reply it replaces the saved user with one built
 * from the response, sets shared values in ConfigConstants, logs analytics events and opens the
 * next screen chosen by addBusiness.
 */
package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.AllowPermissionActivity;
import com.app.pogo91.R;
import com.app.pogo91.SplashActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    private ApiInterface apiInterface;
    private TextView business_name;
    private EditText input_business_name, input_your_name, input_referal_code;
    private ImageView image_load;
    TextView choose_business;
    private LinearLayout nextButton;
    /**
     * Id of the chosen business type, sent as business_type. It is empty or null until a type is
     * chosen, and then isValid refuses to submit.
     */
    private String businessId = "";
    private String mobileNumber = "";
    /**
     * Custom type name given when the chosen type is "other"; it is sent only when isOtherType is
     * true.
     */
    private String newBusinessType = "";
    CommonFunctions cm;
    /**
     * Chooses where a successful registration leads. True opens RecommendedProducts on top of this
     * screen; false opens AllowPermissionActivity and clears the task.
     */
    boolean addBusiness = false;
    Activity mActivity;
    /**
     * True when the chosen type was "other". In that case the label shows newBusinessType and
     * createStore adds other_business_type_name.
     */
    boolean isOtherType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_register_new_business_details);
        mActivity = this;
        // Failures in this setup are only printed, so the screen still opens, but cm then stays
        // null.
        try {
            CommonFunctions.userExperiorMethod(this);
            cm = new CommonFunctions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        initilizeViews();
    }

    public void initilizeViews() {
        image_load = findViewById(R.id.image_load);
        business_name = findViewById(R.id.business_name);
        nextButton = findViewById(R.id.btn_finish_Layout_ID);
        nextButton.setOnClickListener(this);
        business_name.setFilters(new InputFilter[]{CommonFunctions.EMOJI_FILTER});
        choose_business = findViewById(R.id.choose_business);
        // OR keeps the view's existing paint flags and adds the underline, so the label reads as a
        // link.
        choose_business.setPaintFlags(choose_business.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        choose_business.setOnClickListener(this);

        // The top back arrow does not leave the screen; it reopens the business type picker
        // through the same click path.
        findViewById(R.id.backtop_ImageView_ID).setOnClickListener(backView ->
        {
            choose_business.performClick();
        });

        input_business_name = findViewById(R.id.input_business_name);
        // Both name fields get the emoji filter plus the same character filter with different
        // strings. The business name's string adds parentheses.
        input_business_name.setFilters(new InputFilter[]{CommonFunctions.EMOJI_FILTER,
                CommonFunctions.restrictSpacialChartFilter(input_business_name, "()@-_,")});
        input_your_name = findViewById(R.id.input_your_name);
        input_your_name.setFilters(new InputFilter[]{CommonFunctions.EMOJI_FILTER,
                CommonFunctions.restrictSpacialChartFilter(input_your_name, "@-_,")});


        input_referal_code = findViewById(R.id.input_referal_code);
        Intent intent = getIntent();
        if (intent != null) {
            mobileNumber = CommonFunctions.checkString(intent.getStringExtra("mobileNumber"));
            input_your_name.setText(intent.getStringExtra("fullName"));
            // The referral code comes from a static field on SplashActivity, not from this intent.
            input_referal_code.setText(CommonFunctions.checkString(SplashActivity.referralCode));

            // Puts the cursor after the prefilled name. An absent fullName extra gives an empty
            // field and position 0.
            input_your_name.setSelection(input_your_name.getText().toString().length());
            String name = intent.getStringExtra("business_type");
            businessId = intent.getStringExtra("business_id");
            String image = intent.getStringExtra("image");


            newBusinessType = intent.getStringExtra("other_business_type_name");
            // The business_type extra must be present, since equalsIgnoreCase is called on it.
            // Example: type "Other" with other_business_type_name "Bakery" shows "Bakery" and sets
            // isOtherType, so the submit later sends other_business_type_name=Bakery.
            if (name.equalsIgnoreCase("other")) {
                isOtherType = true;
                name = newBusinessType;
            }
            business_name.setText(name);


            image_load.setVisibility(View.VISIBLE);
            // Loads the type's image from the extra, falling back to the placeholder drawable if
            // loading fails.
            Glide.with(this).load(image).error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image_load);
            nextButton.setBackgroundResource(R.drawable.button_circle_background);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code used by the choose_business click. resultCode is not checked, so
        // any return that carries data updates the selection.
        if (requestCode == 2) {
            if (data != null) {
                // Reset first so an earlier "other" choice does not carry over when a regular type
                // is picked.
                isOtherType = false;
                String bizType = data.getStringExtra("business_type");
                businessId = data.getStringExtra("business_id");
                String image = data.getStringExtra("image");

                newBusinessType = data.getStringExtra("other_business_type_name");
                // Same rule as at startup: the business_type extra must be present, and "other" in
                // any letter case swaps in the custom name.
                if (bizType.equalsIgnoreCase("other")) {
                    isOtherType = true;
                    bizType = newBusinessType;
                }
                business_name.setText(bizType);

                image_load.setVisibility(View.VISIBLE);
                // Uses the round app icon both while loading and on error, unlike the startup
                // load.
                Glide.with(this).load(image).placeholder(R.mipmap.ic_icon_pogo_round).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.ic_icon_pogo_round).into(image_load);
                nextButton.setBackgroundResource(R.drawable.button_circle_background);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_business:
                // Closes the keyboard, then opens the picker without its back button and waits for
                // request code 2.
                CommonFunctions.hideSoftKeyboard(mActivity);
                Intent intent = new Intent(this, SelectBusinesstypeActivity.class);
                intent.putExtra("showBackButton", false);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_finish_Layout_ID:
                // Nothing is sent unless all three checks pass.
                if (isValid()) {
                    submitBusinessDataApi();
                }
        }
    }

    private void submitBusinessDataApi() {
        // City and state codes are passed as empty strings, so city_name and state_name go out
        // empty.
        createStore("", "");
    }

    /**
     * Checks run in order and stop at the first failure. A missing type opens a dialog, while an
     * empty name sets an inline error on its field. TextUtils.isEmpty does not trim, so a name
     * made only of spaces passes.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(businessId)) {
            CommonFunctions.getDialog(this, "", getString(R.string.str_choose_ur_business));
            return false;
        } else if (TextUtils.isEmpty(input_business_name.getText().toString())) {
            input_business_name.setError(getString(R.string.str_business_name));
            return false;
        } else if (TextUtils.isEmpty(input_your_name.getText().toString())) {
            input_your_name.setError(getString(R.string.str_your_name));
            return false;
        } else {
            return true;
        }
    }

    private void createStore(String cityCode, String stateCode) {
        // Offline, only a toast shows; the button stays visible and nothing is sent.
        if (CommonFunctions.isNetworkAvailable(this)) {
            // Hidden to stop double submits. It is shown again on an empty body, a JSON error,
            // a 400 or another error code, or a network failure.
            nextButton.setVisibility(View.GONE);
            CommonFunctions.showWaitDialog(this, "");
            HashMap<String, String> map = new HashMap<>();
            // Only the business name, phone number, referral code, name and type come from the
            // screen. Address fields go empty, and currency, timezone and tax_setting are fixed
            // strings.
            map.put("business_name", input_business_name.getText().toString());
            map.put("phone_number", mobileNumber);
            map.put("email", "");
            map.put("address", "");
            map.put("city", "");
            map.put("state", "");
            map.put("country", "");
            map.put("gst", "");
            map.put("referal_code", input_referal_code.getText().toString());
            map.put("name", input_your_name.getText().toString());
            map.put("currency", "1");
            map.put("business_type", businessId);
            if (isOtherType) {
                map.put("other_business_type_name", newBusinessType);
            }
            map.put("timezone", "12");
            map.put("tax_setting", "0");
            map.put("state_name", stateCode);
            map.put("city_name", cityCode);
            map.put("password", "PASSWORD_PLACEHOLDER");

            Call<ResponseBody> signUpCall = apiInterface.createStore(map);
            // Keep the password out of the logged payload
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("password");
            CommonFunctions.isLogPrintValue("PayLoad", logMap.toString());
            signUpCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The wait dialog is closed first, whatever the reply holds.
                    CommonFunctions.closeWaitDialog();
                    String responseStr = "";
                    try {
                        // A null body or a read error leaves responseStr empty, which falls to the
                        // branch that only restores the button.
                        responseStr = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Store Data : ", responseStr);
                    try {
                        if (!responseStr.equals("")) {
                            JSONObject mainJson = new JSONObject(responseStr);

                            CommonFunctions.isLogPrintValue("Store Register", responseStr);

                            String code = CommonFunctions.isTagExists(mainJson, "code");
                            // Only the text "200" means the store was created.
                            if (code.equals("200")) {

                                // The pending OTP is cleared, and the token from the reply becomes
                                // the shared ConfigConstants token.
                                ConfigConstants.otp = "";
                                ConfigConstants.token = CommonFunctions.isTagExists(mainJson, "token");

                                // The saved preferences are cleared before the new user is
                                // written.
                                SharedPref.delete(RegistrationActivity.this);
                                User user = new User();
                                user.setUser_id(CommonFunctions.isTagExists(mainJson, "user_id"));
                                user.setToken(CommonFunctions.isTagExists(mainJson, "token"));
                                user.setStore_id(CommonFunctions.isTagExists(mainJson, "store_id"));
                                user.setBusiness_type(CommonFunctions.isTagExists(mainJson, "business_type"));
                                // business_type_id must arrive as an integer string, such as "7",
                                // for parseInt to succeed.
                                user.setBusiness_type_id(Integer.parseInt(CommonFunctions.isTagExists(mainJson, "business_type_id")));
                                user.setStore_legal_name(CommonFunctions.isTagExists(mainJson, "store_legal_name"));
                                user.setName(CommonFunctions.isTagExists(mainJson, "name"));
                                // Marks the user as logged in before saving, so the record handed
                                // to setPrefUser has isLogin set to 1.
                                user.setIsLogin(1);
                                ConfigConstants.token = user.getToken();
                                ConfigConstants.businessType = user.getBusiness_type();
                                SharedPref.setPrefUser(RegistrationActivity.this, user, user.getToken(), user.getStore_id());
                                // Set after setPrefUser has already been called with this user.
                                user.setReferalCode(input_referal_code.getText().toString());

                                setFirebaseProperty();

                                // Marks in shared state that the user has just signed up.
                                ConfigConstants.userFirstTime = "first_Time";

                                // Analytics run inside a try, so a Mixpanel failure is only
                                // printed and does not stop the navigation below.
                                try {
                                    MixpanelAPI mixpanel = MixpanelAPI.getInstance(
                                            RegistrationActivity.this, "MIXPANEL_TOKEN_PLACEHOLDER");

                                    // The store id is the identity for both events and people
                                    // data, so each store is one Mixpanel profile.
                                    mixpanel.identify(user.getStore_id());

                                    mixpanel.getPeople().identify(user.getStore_id());
                                    mixpanel.getPeople().set("Sign up date", CommonFunctions.getTodayDateTime());
                                    JSONObject trackobj = new JSONObject();
                                    trackobj.put("Store ID", user.getStore_id());
                                    trackobj.put("Name", user.getStore_legal_name());
                                    trackobj.put("BusinessType", user.getBusiness_type());
                                    trackobj.put("Referral Code", input_referal_code.getText().toString());
                                    mixpanel.track("Registration", trackobj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CommonFunctions.mixPanelSdkInitilize(mActivity, user);

                                // If starting the chosen screen throws, the catch opens
                                // RecommendedProducts instead, so the user still moves on.
                                try {
                                    if (addBusiness) {
                                        Intent intent = new Intent(mActivity, RecommendedProducts.class);
                                        intent.putExtra("Store_Id", businessId);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mActivity, AllowPermissionActivity.class);
                                        intent.putExtra("Callingfrom", "LOGIN");
                                        intent.putExtra("FFLoader", "0");
                                        intent.putExtra("CHECK", "1");
                                        startActivity(intent);
                                        // finishAffinity closes this activity and those below it
                                        // in the task with the same affinity, so back cannot
                                        // return to registration.
                                        finishAffinity();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(mActivity, RecommendedProducts.class);
                                    intent.putExtra("Store_Id", businessId);
                                    startActivity(intent);
                                }
                            } else if (code.equals("400")) {
                                // A 400 response shows the server's own message. The submit button
                                // is shown again so the input can be corrected.
                                String msg = CommonFunctions.isTagExists(mainJson, "message");
                                CommonFunctions.toastLong(getApplicationContext(), msg);
                                nextButton.setVisibility(View.VISIBLE);
                            } else {
                                CommonFunctions.toastLong(getApplicationContext(), "Some Internal Error !! Try after some time");
                                nextButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Empty or unreadable body: no message is shown, and only the button
                            // comes back.
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparsable JSON also brings the button back without a message.
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    nextButton.setVisibility(View.VISIBLE);
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastLong(getApplicationContext(), "No Internet Connection");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty and without super, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Logs a sign_up event with an empty method parameter. Failures are only printed, so
     * registration continues.
     */
    public void setFirebaseProperty() {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("method", "");
            firebaseAnalytics.logEvent("sign_up", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
