/*
 * Screen where a store links a QR payment account and turns the MswipeQR payment mode on or off.
 * Saving checks the user-Id and PIN with the QR login service, records the credentials on the app
 * backend, then sends the store's full list of active and inactive payment mode ids. Only after
 * that last call succeeds is the local payment mode table updated and the screen closed. Turning
 * the switch off sends the list again with MswipeQR set inactive. The request button asks the
 * backend for a QR code; the "neo" launch variant reuses the same layout to request a machine
 * instead.
 */
package com.app.mswipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.beans.User;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for the back, know-more, save and request clicks; the switch has its own listener, set
 * in initViews.
 */
public class MswipeQRCodeActivity extends AppCompatActivity implements View.OnClickListener {
    private CardView mswipeSave;
    private EditText input_mswipe_id,edtPassword;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    private Activity mActivity;
    /**
     * Filled from the local database and shared by allPaymentMode and the updatePaymentTypeList
     * callback, which writes this same list back to the table.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList();
    /**
     * Page opened by the know-more link; the "neo" launch variant replaces it.
     */
    private String webUrl = "https://www.mswipe.com/mswipe-qr.html";
    private ProgressBar progressBar;
    private TextView saveTxt;
    private ApiInterface apiInterface;
    private CustomSwitch enableMswipe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mswipe_qr_code_layout);
        // Client for the app backend; the QR login call builds its own client from
        // APIClient.getMswipeClient().
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mActivity=this;
        initViews();
    }

    /**
     * Shows saved credentials if there are any, sets the switch from the database, then lets the
     * switch state decide which controls show.
     */
    private void initViews() {

        findViewById(R.id.mswipe_txt).setVisibility(View.GONE);
        findViewById(R.id.rel_connection_type).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.know_more_txt).setOnClickListener(this);
        findViewById(R.id.image_mswipe_id).setVisibility(View.GONE);
        findViewById(R.id.mqr_txt_id).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_desc).setVisibility(View.GONE);

        CardView requestMswipe=findViewById(R.id.request_mswipe);
        saveTxt=findViewById(R.id.save_btn_TextView_lable_ID);
        progressBar=findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        requestMswipe.setOnClickListener(this);
        input_mswipe_id=findViewById(R.id.input_mswipe_id);
        edtPassword=findViewById(R.id.input_pin);
        TextView enableMswipeTxt=findViewById(R.id.enable_mswipe_txt);
        enableMswipeTxt.setText("Enable Mswipe QR Code");
        TextView mswipeTitle=findViewById(R.id.request_mswipe_TextView_lable_ID);
        mswipeTitle.setText("Request MQR Code");
        mswipeSave=findViewById(R.id.save_mswipe);
        mswipeSave.setOnClickListener(this);
        RelativeLayout editLayout=findViewById(R.id.edtLayout);
        enableMswipe=findViewById(R.id.enable_mswipe);
        // Runs before the switch listener is attached, so setChecked calls made while restoring
        // state never reach the off branch below and never send a payment mode update.
        getAllPaymentMode();
        String mswipeUserId=CommonFunctions.getPrefsData(this,ConfigConstants.mswipeUserId,"");
        String mswipePIn=CommonFunctions.getPrefsData(this,ConfigConstants.mswipePin,"");
        // Both preferences empty means no account is linked yet, so only the request button shows;
        // the switch check below then overrides these settings.
        if (TextUtils.isEmpty(mswipeUserId)&&TextUtils.isEmpty(mswipePIn)){
            editLayout.setVisibility(View.GONE);
            requestMswipe.setVisibility(View.VISIBLE);
            mswipeSave.setVisibility(View.GONE);
        }else {
            input_mswipe_id.setText(mswipeUserId);
            edtPassword.setText(mswipePIn);
            requestMswipe.setVisibility(View.GONE);
            mswipeSave.setVisibility(View.VISIBLE);
        }
        // The switch state has the last word: on shows the credential fields and the save button,
        // off shows the request title and button.
        if (enableMswipe.isChecked()){
            editLayout.setVisibility(View.VISIBLE);
            mswipeTitle.setVisibility(View.GONE);
            mswipeSave.setVisibility(View.VISIBLE);
            requestMswipe.setVisibility(View.GONE);
        }else {
            editLayout.setVisibility(View.GONE);
            mswipeSave.setVisibility(View.GONE);
            mswipeTitle.setVisibility(View.VISIBLE);
            requestMswipe.setVisibility(View.VISIBLE);
            requestMswipe.setVisibility(View.VISIBLE);
        }

        // Only the off branch calls the backend, through allPaymentMode(false); switching on just
        // shows the credential form, and MswipeQR becomes active only after a successful save.
        enableMswipe.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                editLayout.setVisibility(View.VISIBLE);
                mswipeTitle.setVisibility(View.GONE);
                mswipeSave.setVisibility(View.VISIBLE);
                requestMswipe.setVisibility(View.GONE);
            }else {
                editLayout.setVisibility(View.GONE);
                mswipeTitle.setVisibility(View.VISIBLE);
                mswipeSave.setVisibility(View.GONE);
                requestMswipe.setVisibility(View.VISIBLE);
                //change allPayment mode api
                allPaymentMode(false);
            }
        });

        // A "Data" extra equal to "neo", ignoring case, turns the screen into a machine request
        // page with the switch hidden; any exception in this block only shows a toast.
        Intent intent=getIntent();
        if (intent!=null){
            try {
                if (intent.getStringExtra("Data").equalsIgnoreCase("neo")){
                    enableMswipe.setVisibility(View.GONE);
                    enableMswipe.setEnabled(false);
                    // The listener is removed before setChecked(false), so forcing the switch off
                    // here does not send the inactive payment mode update.
                    enableMswipe.setOnCheckedChangeListener(null);
                    enableMswipe.setChecked(false);
                    ImageView icon=findViewById(R.id.thumbImage);
                    icon.setImageResource(R.drawable.wisepos_neo_icon);
                    TextView mTitle=findViewById(R.id.txtTitle);
                    mTitle.setText(getString(R.string.wisepoe_neo_txt));
                    editLayout.setVisibility(View.GONE);
                    mswipeTitle.setVisibility(View.VISIBLE);
                    mswipeSave.setVisibility(View.GONE);
                    requestMswipe.setVisibility(View.VISIBLE);
                    enableMswipeTxt.setText(getString(R.string.enable_mswipe));
                    mswipeTitle.setText(getString(R.string.request_mswipe_machine));
                    findViewById(R.id.image_mswipe_id).setVisibility(View.VISIBLE);
                    findViewById(R.id.mqr_txt_id).setVisibility(View.GONE);
                    findViewById(R.id.txt_desc).setVisibility(View.VISIBLE);
                    webUrl = "https://www.mswipe.com/wisepos-neo.html";
                }
            }catch (Exception e){
                CommonFunctions.toastLong(this, "Some Error Found! Please try again");
            }

        }

    }

    /**
     * Dispatches on view id; save runs only after both input checks pass.
     */
    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.save_mswipe:
                if (TextUtils.isEmpty(input_mswipe_id.getText().toString())) {
                    input_mswipe_id.requestFocus();
                    input_mswipe_id.setError("Please enter your mswipe user-Id (Mobile no)");
                }else if (TextUtils.isEmpty(edtPassword.getText().toString())||edtPassword.getText().toString().length()<6){
                    edtPassword.requestFocus();
                    edtPassword.setError("Please enter your pin with minimum 6 digit");
                }else {
                    loginMswipeQRApiCall();
                }
                break;

            case R.id.know_more_txt:
                CommonFunctions.customeWebViewClass(this, "Mswipe", webUrl);
                break;
            case R.id.request_mswipe:
                requestMswipe();
                break;

        }
    }

    /**
     * Step one of saving: the spinner replaces the save label until the login result is known.
     * When no network is available the method returns without changing the UI.
     */
    private void loginMswipeQRApiCall() {
        try {
            if (CommonFunctions.isNetworkAvailable(this)) {
                saveTxt.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> objectMap = new HashMap<>();
                objectMap.put("user_id", input_mswipe_id.getText().toString());
                objectMap.put("password", edtPassword.getText().toString());
                // Sends the raw user-Id and PIN as user_id and password. Only the key names are
                // logged, not the values.
                Call<Map<String, Object>> objectCall = APIClient.getMswipeClient().create(ApiInterface.class).callLoginApi(objectMap);
                CommonFunctions.isLogPrintValue("TAG", "objectMap Login " + objectMap.keySet());

                objectCall.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {

                        // Only HTTP 200 gets to the status check; any other code restores the save
                        // label and shows a generic network error.
                        if (response.code() == 200) {
                            CommonFunctions.isLogPrintValue("TAG", "Response Code :: " + response.code());
                            try {

                                Map<String, Object> objectMap = response.body();
                                StringBuilder builder = new StringBuilder();
                                builder.append("\n");
                                if (objectMap != null) {
                                    for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                                        builder.append(entry.getKey() + " : " + entry.getValue()).append("\n");
                                    }
                                }
                                CommonFunctions.closeWaitDialog();
                                // Success needs a "status" value equal to the String "True"; any
                                // other value, including a Boolean true, takes the error branch
                                // and shows "response_message".
                                if (Objects.equals(Objects.requireNonNull(objectMap).get("status"), "True")) {
                                    CommonFunctions.setPrefsData(MswipeQRCodeActivity.this,ConfigConstants.mswipeUserId,input_mswipe_id.getText().toString());
                                    CommonFunctions.setPrefsData(MswipeQRCodeActivity.this,ConfigConstants.mswipePin,edtPassword.getText().toString());
                                    // On success the spinner is left on because saveMswipeDetails
                                    // continues the chain.
                                    saveMswipeDetails();
                                } else {
                                    saveTxt.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    // String.valueOf turns a missing message into the text "null"
                                    // instead of throwing.
                                    CommonFunctions.showDIalogMethod(MswipeQRCodeActivity.this, "Error !", String.valueOf(objectMap.get("response_message")), R.drawable.ic_warning_red);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                saveTxt.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }

                        } else {
                            CommonFunctions.isLogPrintValue("TAG", "::: Failure :::");
                            CommonFunctions.isLogPrintValue("TAG", "Response Code :: " + response.code());
                            CommonFunctions.isLogPrintValue("TAG", "Response  :: " + response.body());
                            saveTxt.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            CommonFunctions.showDIalogMethod(MswipeQRCodeActivity.this, "Error !", "Network Error! Please try again", R.drawable.ic_warning_red);

                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<Map<String, Object>> call, @NonNull Throwable t) {
                        call.cancel();

                        CommonFunctions.closeWaitDialog();
                        CommonFunctions.isLogPrintValue("TAG", "::: Failure :::");
                        saveTxt.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.closeWaitDialog();
        }

    }


    /**
     * Asks the backend, with the user's token, to have a QR code issued for this store. The wait
     * dialog is closed on both response and failure.
     */
    private void requestMswipe() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            User user = SharedPref.getUser(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("store", user.getStore_id());
            // Empty credentials with request_mqr "1" and request_machine "0" tell the same
            // loginMswipe endpoint that this is a QR request, not a credential save.
            map.put("username", "");
            map.put("password", "");
            map.put("request_machine", "0");
            map.put("request_mqr", "1");
            String token = "Token " + user.getToken();
            apiInterface.loginMswipe(token, map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String responseData = "";
                    CommonFunctions.closeWaitDialog();
                    try {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    CommonFunctions.isLogPrintValue("Request mswipe Data : ", responseData);
                    try {
                        JSONObject mainObject = new JSONObject(responseData);

                        // Success is decided by the JSON "code" field compared with the string
                        // "200", not by the HTTP status.
                        if (CommonFunctions.isTagExists(mainObject, "code").equals("200")) {
                            CommonFunctions.showDIalogBackMethod(MswipeQRCodeActivity.this, "Successfull !!", "We have forwarded your request to mSwipe. They will get back to you shortly");
                        } else {
                            CommonFunctions.toastShort(MswipeQRCodeActivity.this, "Some Error Found! Please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastShort(MswipeQRCodeActivity.this, "Some Error Found! Please try again");
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Step two of saving: records the verified credentials for the store on the backend with
     * request_machine "1", then stores the "cred" values the backend returns.
     */
    private void saveMswipeDetails() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            User user = SharedPref.getUser(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("store", user.getStore_id());
            map.put("username", input_mswipe_id.getText().toString());
            map.put("password", edtPassword.getText().toString());
            // Unlike requestMswipe, no request_mqr key is sent.
            map.put("request_machine", "1");
            String token = "Token " + user.getToken();
            apiInterface.loginMswipe(token, map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String responseData = "";
                    try {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    // the response carries the stored credentials, so only its size is logged
                    CommonFunctions.isLogPrintValue("mswipe Data : ", String.valueOf(responseData.length()));
                    try {
                        JSONObject mainObject = new JSONObject(responseData);
                        JSONObject cred = mainObject.getJSONObject("cred");
                        // The credentials returned in "cred" overwrite the ones saved after login,
                        // then MswipeQR is marked active through allPaymentMode(true).
                        if (!responseData.equals("")) {
                            CommonFunctions.setPrefsData(MswipeQRCodeActivity.this,ConfigConstants.mswipeUserId,cred.getString("username"));
                            CommonFunctions.setPrefsData(MswipeQRCodeActivity.this,ConfigConstants.mswipePin,cred.getString("password"));
                            // This starts step three; the success dialog appears only if that
                            // update returns code 200.
                            allPaymentMode(true);
                        } else {
                            CommonFunctions.toastLong(MswipeQRCodeActivity.this, "Some Internal Error !! Try after some time");
                        }
                        // The save button is hidden whether or not the response was empty; it is
                        // never reached if parsing throws.
                        mswipeSave.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * The dialog cannot be dismissed without pressing the button, so the screen closes only
     * through "Okay!".
     */
    public void showDIalogBackMethod() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Mswipe details are saved successfully");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay!", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds two comma-separated id lists from the local payment modes, after setting the MswipeQR
     * entry active when isMswipeQR is true and inactive when false. For example, Cash id 1
     * inactive, Card id 2 active and MswipeQR id 3 inactive give "1,2,3" and "" for true, and
     * "1,2" and "3" for false. An empty or null list sends nothing.
     */
    public void allPaymentMode(boolean isMswipeQR) {

        try {
            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
            String activeMode = "", inactiveMode = "";
            paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
            // The flag changes are made on the shared list in memory, so the later database write
            // stores the new MswipeQR state.
            if (paymentArrayList != null && paymentArrayList.size() != 0) {
                int size = paymentArrayList.size();
                for (int i = 0; i < size; i++) {
                    // Payment mode names are matched ignoring case.
                    if (isMswipeQR&&paymentArrayList.get(i).getName().equalsIgnoreCase("MswipeQR")){
                        paymentArrayList.get(i).setIs_active(1);
                    }else if (!isMswipeQR&&paymentArrayList.get(i).getName().equalsIgnoreCase("MswipeQR")){
                        paymentArrayList.get(i).setIs_active(0);
                    }
                    // Every entry but the last gets a trailing comma, and Cash is always counted
                    // active among them; the last entry gets no comma and no Cash rule.
                    if (i < paymentArrayList.size() - 1) {
                        if (paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {

                            activeMode = activeMode.trim() + paymentArrayList.get(i).getId() + ",";
                        } else {
                            inactiveMode = inactiveMode.trim() + paymentArrayList.get(i).getId() + ",";
                        }
                    } else {
                        //Last mode is active if it is active or it is MswipeQR being enabled
                        if (paymentArrayList.get(i).getIs_active() == 1||(isMswipeQR&&paymentArrayList.get(i).getName().equalsIgnoreCase("MswipeQR"))) {

                            // Because the last id has no comma, a trailing comma remains only when
                            // the last entry went to the other list; the two checks below remove
                            // it.
                            activeMode = activeMode.trim() + paymentArrayList.get(i).getId();
                        } else {
                            inactiveMode = inactiveMode.trim() + paymentArrayList.get(i).getId();
                        }
                    }

                }

                // In the false example, active is "1,2," after the loop and becomes "1,2" here.
                if (activeMode.length() > 0 && activeMode.substring(activeMode.length() - 1).equalsIgnoreCase(",")) {
                    activeMode = activeMode.substring(0, activeMode.length() - 1);

                }

                if (inactiveMode.length() > 0 && inactiveMode.substring(inactiveMode.length() - 1).equalsIgnoreCase(",")) {

                    inactiveMode = inactiveMode.substring(0, inactiveMode.length() - 1);

                }

                // Sends the lists to the backend; the local table is changed only in that call's
                // success path.
                updatePaymentTypeList(activeMode, inactiveMode);
                CommonFunctions.isLogPrintValue("active mode  ", activeMode);
                CommonFunctions.isLogPrintValue("delete mode  ", inactiveMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the local payment modes only to set the switch, checking it when MswipeQR is active.
     */
    public void getAllPaymentMode() {
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
        paymentArrayList.clear();
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
        if (paymentArrayList != null && paymentArrayList.size() != 0) {
            int size = paymentArrayList.size();
            for (int i = 0; i < size; i++) {
                // For entries other than the last, an inactive MswipeQR leaves the switch as it
                // is; only the last entry can uncheck it.
                if (i < paymentArrayList.size() - 1) {

                    if (paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                        if (paymentArrayList.get(i).getIs_active() == 1&&paymentArrayList.get(i).getName().equalsIgnoreCase("MswipeQR")){
                            enableMswipe.setChecked(true);
                        }
                    }

                } else {
                    // If no MswipeQR entry exists, the switch keeps its layout default.
                    if (paymentArrayList.get(i).getIs_active() == 1) {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("MswipeQR")){
                            enableMswipe.setChecked(true);
                        }
                    } else if (paymentArrayList.get(i).getName().equalsIgnoreCase("MswipeQR")) {
                        enableMswipe.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Posts the store id with the active and inactive id lists; an empty list leaves its key out
     * of the request.
     */
    private void updatePaymentTypeList(String activeList, String deleteList) {

        HashMap<String, String> param = new HashMap<>();
        param.put("store_id", SharedPref.getUser(mActivity).getStore_id());
        if (activeList != null && activeList.length() != 0) {
            param.put("active_payment_modes", activeList);
        }

        if (deleteList != null && deleteList.length() != 0) {

            param.put("inactive_payment_modes", deleteList);
        }

        CommonFunctions.isLogPrintValue("Values", param.toString());

        CommonFunctions.isLogPrintValue("Param Passed", param.toString());
        // Without a network only a toast is shown, and neither the backend nor the local table
        // changes.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            String token = "Token " + SharedPref.getUser(MswipeQRCodeActivity.this).getToken();
            APIClient.getClient().create(ApiInterface.class).storeUpdatePaymentType(token, param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();

                    String responseData = "";
                    try {
                        // A missing body makes this throw, so responseData stays empty and the
                        // parsing below is skipped.
                        responseData = CommonFunctions.checkString(response.body().string());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!responseData.equals("")) {
                            JSONObject mainObject = new JSONObject(responseData);
                            int code = mainObject.getInt("code");
                            if (code == 200) {

                                // Saves the list changed in allPaymentMode, so local state changes
                                // only after the backend accepts it.
                                storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                                // Closing through this dialog ends the save flow; a turn-off from
                                // the switch also lands here and closes the screen.
                                showDIalogBackMethod();

                            } else {
                                CommonFunctions.showAToast(mActivity, mainObject.getString("message"));
                            }

                            CommonFunctions.closeWaitDialog();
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
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }

    }

}
