/*
 * Lets a store switch the Mswipe payment mode on or off, save Mswipe login details, ask the server
 * for a machine, and open Bluetooth device selection. onCreate checks permissions, then initView
 * builds the screen from the saved user id and pin and from the local payment-mode table. Turning
 * the switch calls allPaymentMode, which changes the Mswipe row in paymentArrayList, builds
 * comma-separated active and inactive mode ids and posts them through updatePaymentTypeList.
 * Saving first posts the credentials through loginMswipe and then runs the same update. A server
 * code of 200 writes the changed paymentArrayList back to the local table, and checkBack decides
 * whether the activity then finishes.
 */
package com.app.mswipe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.app.adapter.GpsLocationUtils;
import com.app.beans.User;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.printer.BluetoothConnectList;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MswipeSettings extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when PermissionsActivity is opened;
     * onActivityResult only hands the result to super and does not check it.
     */
    private final int REQUEST_CODE_PERMISSIONS = 2002;
    private CustomSwitch enable_mswipe;
    private CardView saveMswipeCardView;
    private EditText userId, pin;
    private ApiInterface apiInterface;
    private Activity mActivity;
    private LinearLayout saveBtnLayout;
    /**
     * Shared by allPaymentMode, which replaces and changes it, and the updatePaymentTypeList
     * callback, which writes it back to the database once the server answers 200.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * False makes a successful payment-mode update finish the activity. The save click clears it,
     * and every switch change sets it, so a toggle leaves the screen open.
     */
    private boolean checkBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_content_mswipe_login);
        mActivity = this;
        // Runs before initView, so PermissionsActivity may be started while this screen is still
        // being built.
        requestPermissions();
        initView();
    }

    private void initView() {
        TextView mswip_txt = findViewById(R.id.mswipe_txt);
        enable_mswipe = findViewById(R.id.enable_mswipe);
        CardView request_mswipe = findViewById(R.id.request_mswipe);
        request_mswipe.setOnClickListener(this);
        saveMswipeCardView = findViewById(R.id.save_mswipe);
        saveMswipeCardView.setOnClickListener(this);
        View view = findViewById(R.id.view);
        view.setVisibility(View.GONE);

        RelativeLayout editTextLayout = findViewById(R.id.edtLayout);

        mswip_txt.setVisibility(View.GONE);
        userId = findViewById(R.id.input_mswipe_id);
        pin = findViewById(R.id.input_pin);
        findViewById(R.id.ivActionBarRightText).setOnClickListener(this);
        findViewById(R.id.tvActionBarLeftText).setOnClickListener(this);
        findViewById(R.id.btnNextLogin).setOnClickListener(this);
        findViewById(R.id.btnChoose).setOnClickListener(this);
        TextView tvActionBarTitle = findViewById(R.id.tvTitleActionBar);
        tvActionBarTitle.setText(getResources().getString(R.string.mswipe_txt));
        // Both values default to an empty string, so a missing preference counts as not yet set
        // up.
        String userId_ = CommonFunctions.getPrefsData(this, ConfigConstants.mswipeUserId, "");
        String pin_ = CommonFunctions.getPrefsData(this, ConfigConstants.mswipePin, "");

        // The request-machine card is shown only when neither value is stored; if just one is
        // stored, the else branch fills both fields.
        if (TextUtils.isEmpty(userId_) && TextUtils.isEmpty(pin_)) {
            request_mswipe.setVisibility(View.VISIBLE);
            editTextLayout.setVisibility(View.GONE);
            enable_mswipe.setChecked(false);
            saveMswipeCardView.setVisibility(View.GONE);
        } else {
            userId.setText(userId_);
            pin.setText(pin_);
            request_mswipe.setVisibility(View.GONE);
            saveMswipeCardView.setVisibility(View.VISIBLE);
        }
        // Puts the cursor after any restored user id.
        userId.setSelection(userId.getText().length());
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Each toggle rebuilds the mode lists and sends them to the server right away, with no
        // separate save step. Because this listener is attached before getAllPaymentMode runs, a
        // setChecked call made there can reach it too.
        enable_mswipe.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                findViewById(R.id.edtLayout).setVisibility(View.VISIBLE);
                request_mswipe.setVisibility(View.GONE);
                saveMswipeCardView.setVisibility(View.VISIBLE);
                allPaymentMode(true);
            } else {
                findViewById(R.id.edtLayout).setVisibility(View.GONE);
                request_mswipe.setVisibility(View.VISIBLE);
                allPaymentMode(false);
                saveMswipeCardView.setVisibility(View.GONE);

            }
            // Marks the change as a toggle, so the update callback keeps this screen open instead
            // of finishing it.
            checkBack = true;
        });

        // Sets the switch from the stored payment modes. If the table is empty, the switch keeps
        // the state chosen above.
        getAllPaymentMode();

        // Runs after getAllPaymentMode so the layout matches the switch state read from the
        // database, even when saved credentials exist.
        if (enable_mswipe.isChecked()) {
            request_mswipe.setVisibility(View.GONE);
            editTextLayout.setVisibility(View.VISIBLE);
            saveMswipeCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.request_mswipe:
                requestMswipe();
                break;
            case R.id.btnChoose:
                // Bluetooth selection opens only after the permission check passes and the GPS
                // callback fires.
                if (new CommonFunctions().checkPermissions(this)) {
                    GpsLocationUtils gpsLocationUtils = new GpsLocationUtils(this);
                    gpsLocationUtils.turnGPSOn(isGPSEnable -> {
                        Intent connectIntent = new Intent(this, BluetoothConnectList.class);
                        startActivity(connectIntent);
                    });
                }
                break;
            case R.id.tvActionBarLeftText:
                // Returns without saving anything.
                MswipeSettings.super.onBackPressed();
                break;
            case R.id.img_default_printer:
                CommonFunctions.getDialog(this, "", "Connect mSwipe machine  so you don't need to connect  every time");
                break;
            case R.id.ivActionBarRightText:
            case R.id.save_mswipe:
                // With the switch off there is nothing to send, so both save controls just close
                // the screen.
                if (enable_mswipe.isChecked()) {
                    if (isValid()) {
                        // Cleared before the request, so the update that follows a successful save
                        // finishes the activity.
                        checkBack = false;
                        saveMswipeDetails();
                    }
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a dialog and focuses the
     * field. For example, a user id of "12345" has 5 characters, fewer than 10, so the second
     * message is shown and the pin is never checked. The pin needs at least 6 characters. Neither
     * field is checked for digits only.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(userId.getText().toString())) {
            CommonFunctions.getDialog(this, "", "Please enter your mswipe user-Id (Mobile no)");
            userId.requestFocus();
            return false;
        } else if (userId.getText().toString().length() < 10) {
            CommonFunctions.getDialog(this, "", "Please enter your correct user-Id (Mobile no)");
            userId.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(pin.getText().toString()) || pin.getText().toString().length() < 6) {
            CommonFunctions.getDialog(this, "", "Please enter your pin with minimum 6 digit");
            pin.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The wait dialog opened here stays up until the response code below or the later
     * updatePaymentTypeList callback closes it.
     */
    private void saveMswipeDetails() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            User user = SharedPref.getUser(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("store", user.getStore_id());
            map.put("username", userId.getText().toString());
            map.put("password", pin.getText().toString());
            map.put("request_machine", "1");
            // The stored token is sent as "Token <value>" in the authorization argument; the
            // server's reply, not the typed text, decides what is stored.
            apiInterface.loginMswipe("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String mswipeResult = "";
                    try {
                        if (response.body() != null) {
                            mswipeResult = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("mswipe Data : ", mswipeResult);
                    try {
                        // An empty body covers both a null body and a read failure.
                        // On success the wait dialog is closed by the following payment-mode
                        // update; the empty-body branch, a parse failure and a network failure
                        // close it here.
                        if (!mswipeResult.equals("")) {
                            JSONObject parentObject = new JSONObject(mswipeResult);
                            // The preferences take their values from the "cred" object in the
                            // reply. If "cred", "username" or "password" is missing, a
                            // JSONException goes to the catch below, and nothing is stored or
                            // sent.
                            JSONObject jsonObject = parentObject.getJSONObject("cred");
                            CommonFunctions.setPrefsData(MswipeSettings.this, ConfigConstants.mswipeUserId, jsonObject.getString("username"));
                            CommonFunctions.setPrefsData(MswipeSettings.this, ConfigConstants.mswipePin, jsonObject.getString("password"));
                            CommonFunctions.toastShort(MswipeSettings.this, "Mswipe detail saved.");
                            // Marks the Mswipe mode active and starts the payment-mode update,
                            // whose callback closes the wait dialog and finishes the activity.
                            allPaymentMode(true);
                        } else {
                            CommonFunctions.closeWaitDialog();
                            CommonFunctions.toastLong(MswipeSettings.this, "Some Internal Error !! Try after some time");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        CommonFunctions.closeWaitDialog();
                        CommonFunctions.toastLong(MswipeSettings.this, "Some Internal Error !! Try after some time");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastLong(MswipeSettings.this, "Some Internal Error !! Try after some time");
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Asks the server for a machine without credentials. It uses the same endpoint as saving, with
     * empty username and password and request_mqr set to "0".
     */
    private void requestMswipe() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            User user = SharedPref.getUser(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("store", user.getStore_id());
            map.put("username", "");
            map.put("password", "");
            map.put("request_machine", "1");
            map.put("request_mqr", "0");
            apiInterface.loginMswipe("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is closed before the body is read, so every reply path leaves it
                    // closed.
                    CommonFunctions.closeWaitDialog();
                    String mswipeResult = "";
                    try {
                        if (response.body() != null) {
                            mswipeResult = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Request mswipe Data : ", mswipeResult);
                    try {
                        // An empty or non-JSON body throws here and is only logged, so the user
                        // sees nothing.
                        JSONObject parentObject = new JSONObject(mswipeResult);
                        String code = CommonFunctions.isTagExists(parentObject, "code");
                        // Only a code of "200" gives feedback; any other code ends silently.
                        if (code.equals("200")) {
                            CommonFunctions.showDIalogBackMethod(MswipeSettings.this, "Successfull !!", "mSwipe machine request send to server. please wait for approval");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastLong(MswipeSettings.this, "Some Internal Error !! Try after some time");
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Runs the full check only on Android 6.0 and above, and only when RECORD_AUDIO is not yet
     * granted. In that case every listed permission must be granted, or PermissionsActivity is
     * opened.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result1 = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            if (!result1) {
                boolean result = (ContextCompat.checkSelfPermission(this, "android.permission.BBPOS") == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)

                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

                if (!result) {
                    Intent intent = new Intent(this, PermissionsActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PERMISSIONS);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Switches the Mswipe mode on or off and sends the active/inactive mode id lists to the server
    public void allPaymentMode(boolean  is_active) {
        // Any exception in reading, building or sending is only logged, so a failure leaves the
        // switch as it is and sends no update.
        try {

            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
            // Reloads the list from the database each time, so changes from earlier calls that the
            // server never confirmed are dropped.
            paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
            if (paymentArrayList == null || paymentArrayList.size() == 0)
                return;
            String activeModes = "";
            String deactiveModes = "";
            for (int i = 0; i < paymentArrayList.size(); i++) {
                // Only rows named "Mswipe" (any case) change: they get is_active 1 when enabling
                // and 0 when disabling. Other rows keep their stored flag.
                if(is_active && paymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe"))
                    paymentArrayList.get(i).setIs_active(1);
                else if(!is_active && paymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe"))
                    paymentArrayList.get(i).setIs_active(0);

                // Rows other than the last go to the active list if their flag is 1 or they are
                // named "Cash", and each id is followed by a comma. The last row is added without
                // a comma and is judged only by its flag, or by being Mswipe while enabling.
                if (i < paymentArrayList.size() - 1) {
                    if (paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash"))
                        activeModes = activeModes.trim() + paymentArrayList.get(i).getId() + ",";
                    else
                        deactiveModes = deactiveModes.trim() + paymentArrayList.get(i).getId() + ",";

                } else {
                    if (paymentArrayList.get(i).getIs_active() == 1 ||( is_active && paymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe")))
                        activeModes = activeModes.trim() + paymentArrayList.get(i).getId();
                    else
                        deactiveModes = deactiveModes.trim() + paymentArrayList.get(i).getId();
                }
            }
            // Strips the trailing comma left when the last row went to the other list. For
            // example, rows Cash(1, inactive), Card(2, active) and Mswipe(3) with is_active false
            // give "1,2," and "3", and the active list becomes "1,2". With true, Mswipe becomes
            // active and the lists are "1,2,3" and "".
            if (activeModes.length() > 0 && activeModes.substring(activeModes.length() - 1).equalsIgnoreCase(","))
                activeModes = activeModes.substring(0, activeModes.length() - 1);

            if (deactiveModes.length() > 0 && deactiveModes.substring(deactiveModes.length() - 1).equalsIgnoreCase(","))
                deactiveModes = deactiveModes.substring(0, deactiveModes.length() - 1);

            // The callback of this call reads paymentArrayList and storeSettingDatabaseHandler,
            // which were set above, to store the changed flags.
            updatePaymentTypeList(activeModes, deactiveModes);
            CommonFunctions.isLogPrintValue("active mode  ", activeModes);
            CommonFunctions.isLogPrintValue("delete mode  ", deactiveModes);

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Turns the switch on when a row named "Mswipe" has is_active 1. It turns the switch off only
     * when the last row is an inactive Mswipe; an inactive Mswipe row anywhere else leaves the
     * switch as it was.
     */
    public void getAllPaymentMode() {

        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
        paymentArrayList.clear();
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();


        if (paymentArrayList == null || paymentArrayList.size() == 0)
            return;

        for (int i = 0; i < paymentArrayList.size(); i++) {

            if (i < paymentArrayList.size() - 1) {
                // The "Cash" part of this test changes nothing, because the inner check also needs
                // is_active 1.
                if (paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                    if(paymentArrayList.get(i).getIs_active() == 1 && paymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe"))
                        enable_mswipe.setChecked(true);
                }
            } else {
                if (paymentArrayList.get(i).getIs_active() == 1) {
                    if(paymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe"))
                        enable_mswipe.setChecked(true);
                }
                else {
                    if(paymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe"))
                        enable_mswipe.setChecked(false);
                }
            }
        }
    }

    /**
     * Sends each id list only when it is not empty, so when every mode is active, no
     * inactive_payment_modes key is posted.
     */
    private void updatePaymentTypeList(String activeModeId, String inActiveModeId) {

        HashMap<String, String> mParam;
        mParam = new HashMap<>();
        mParam.put("store_id", SharedPref.getUser(this).getStore_id());

        if (activeModeId != null && activeModeId.length() != 0) {

            mParam.put("active_payment_modes", activeModeId);
        }
        if (inActiveModeId != null && inActiveModeId.length() != 0) {

            mParam.put("inactive_payment_modes", inActiveModeId);
        }
        CommonFunctions.isLogPrintValue("Values", mParam.toString());
        CommonFunctions.isLogPrintValue("Param Passed", mParam.toString());
        // Without a network this only shows a toast, and any wait dialog opened by
        // saveMswipeDetails stays open.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            APIClient.getClient().create(ApiInterface.class).storeUpdatePaymentType("Token " + SharedPref.getUser(this).getToken(), mParam).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Closes the wait dialog shown by saveMswipeDetails, which leaves it open on
                    // success.
                    CommonFunctions.closeWaitDialog();
                    String stringResponse = "";
                    try {
                        // A null body throws here; the exception is caught and stringResponse
                        // stays empty, so nothing is stored and only the checkBack test below
                        // runs.
                        stringResponse = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!stringResponse.equals("")) {

                            JSONObject jsonObject = new JSONObject(stringResponse);
                            int code = jsonObject.getInt("code");
                            // The local table is changed only after the server confirms with 200.
                            // Otherwise the local flags keep their old values, and the server's
                            // message is shown.
                            if (code == 200) {
                                storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                            } else {
                                CommonFunctions.showAToast(mActivity, jsonObject.getString("message"));
                            }
                            CommonFunctions.closeWaitDialog();
                        }
                        // This runs for any non-JSON-error reply, 200 or not, so a failed save
                        // still closes the screen when checkBack is false. A JSONException skips
                        // it.
                        if (!checkBack)
                            finish();
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Shows the error and leaves the local table and the switch as they are, so
                    // the switch can show a state the server never got.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastShort(mActivity, "Some Internal Error !! Try after some time");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }
}
