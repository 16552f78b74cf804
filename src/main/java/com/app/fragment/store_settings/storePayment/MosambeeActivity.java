/*
 * On opening, the fields and switch are filled from the preferences and the local payment-mode
 * table, and then the server's credentials are fetched to overwrite both. A save first validates
 * the fields and posts them. A reply carrying cred is stored, and then allPaymentMode(true, true)
 * uploads the mode lists and closes the screen through finishSaved. Turning the switch on or off
 * outside a save uploads the lists without closing. paymentArrayList is shared by these steps: it
 * is reloaded from the table, edited in place, and written back only after the server accepts it.
 */
package com.app.fragment.store_settings.storePayment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mosambee card-reader setup: the Mosambee user id (mobile number) and PIN of the store's
 * terminal, and the "Mosambee" payment mode switch. The saved credentials are read from
 * GET /api/add-on/mosambee-cred/ and saved with POST to the same path; the server's "cred" reply
 * is what is kept in the preferences ConfigConstants.mosambeeUserId / mosambeePin, which the card
 * payment at checkout and in the credit book read. The switch posts the store's active and
 * inactive payment modes (POST /api/product/store-payment-mode-add-update/) like the Mswipe and
 * PhonePe screens. Extra "check": true when opened from a payment screen, which then gets
 * RESULT_OK after a save.
 */
public class MosambeeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Payment modes are matched to this name without regard to case, both when reading the switch
     * state and when changing the mode's flag.
     */
    private static final String MOSAMBEE_MODE_NAME = "Mosambee";

    private Activity mActivity;
    private User user;
    private ApiInterface apiInterface;
    private CustomSwitch enable_mosambee;
    private LinearLayout edtLayout;
    private EditText input_user_id, input_pin;
    private TextView save_mosambee;
    private ProgressBar progressBar;
    /**
     * Reloaded from the local table by isMosambeeModeActive and allPaymentMode. allPaymentMode
     * edits its entries in place, and updatePaymentTypeList writes this same list back once the
     * server replies 200.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Read from the "check" extra in onCreate; finishSaved sets RESULT_OK only when it is true.
     */
    private boolean calledForResult = false;
    /**
     * True while the switch is set from stored state, so that restoring it sends nothing.
     */
    private boolean restoringSwitch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosambee);
        mActivity = this;
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        calledForResult = getIntent().getBooleanExtra("check", false);
        // initView must run before getMosambeeDetail, because the server reply writes into the
        // fields it looks up.
        initView();
        getMosambeeDetail();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_mosambee_settings);
        findViewById(R.id.img_back).setOnClickListener(this);
        enable_mosambee = findViewById(R.id.enable_mosambee);
        edtLayout = findViewById(R.id.edtLayout);
        input_user_id = findViewById(R.id.input_user_id);
        input_pin = findViewById(R.id.input_pin);
        save_mosambee = findViewById(R.id.save_mosambee);
        save_mosambee.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The stored copies fill the fields at once, so they show something even without network
        // or before the fetch returns.
        setCredentials(CommonFunctions.getPrefsData(this, ConfigConstants.mosambeeUserId, ""),
                CommonFunctions.getPrefsData(this, ConfigConstants.mosambeePin, ""));

        restoringSwitch = true;
        enable_mosambee.setChecked(isMosambeeModeActive());
        restoringSwitch = false;
        // The listener is attached only after this line, so the fields' visibility for the
        // restored state is set here by hand.
        showCredentialFields(enable_mosambee.isChecked());

        enable_mosambee.setOnCheckedChangeListener((toggleableView, isOn) -> {
            // The fields follow the switch even while restoring, because this runs before the
            // early return.
            showCredentialFields(isOn);
            if (restoringSwitch)
                return;
            // Turning it on waits for saved credentials before the mode is activated; turning it
            // off takes the mode out of billing at once.
            if (!isOn)
                allPaymentMode(false, false);
            else if (!TextUtils.isEmpty(CommonFunctions.getPrefsData(this, ConfigConstants.mosambeeUserId, "")))
                allPaymentMode(true, false);
        });
    }

    private void showCredentialFields(boolean show) {
        // The save button hides together with the fields, so credentials can only be saved while
        // the switch is on.
        edtLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        save_mosambee.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setCredentials(String userId, String pin) {
        input_user_id.setText(CommonFunctions.checkString(userId));
        input_pin.setText(CommonFunctions.checkString(pin));
        // Puts the cursor at the end of the restored user id.
        input_user_id.setSelection(input_user_id.getText().length());
    }

    private boolean isMosambeeModeActive() {
        // This also replaces the shared list with a fresh copy from the table. A null list, or no
        // mode with the matching name, reads as off.
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
        if (paymentArrayList == null)
            return false;
        for (PaymentMode paymentMode : paymentArrayList) {
            if (paymentMode.getName().equalsIgnoreCase(MOSAMBEE_MODE_NAME))
                return paymentMode.getIs_active() == 1;
        }
        return false;
    }

    /**
     * Refreshes the fields and the stored credentials from the server's copy.
     */
    private void getMosambeeDetail() {
        // Without network the fields keep the stored values and the user is told nothing.
        if (!CommonFunctions.isNetworkAvailable(this))
            return;
        apiInterface.getMosambeeDetail("Token " + user.getToken(), user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String data = "";
                try {
                    if (response.body() != null)
                        data = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!data.equals("")) {
                        JSONObject jsonObject = new JSONObject(data);
                        // Any other code, or a reply without cred, leaves the fields and the
                        // stored values as they were; the boolean from storeCredentials is not
                        // needed here.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200"))
                            storeCredentials(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failed fetch is silent and the stored values stay on screen.
                call.cancel();
            }
        });
    }

    /**
     * "cred" is an array in the GET reply and may be a single object in the POST reply; either
     * way its username and password become the stored credentials. Returns false when the reply
     * carries none.
     */
    private boolean storeCredentials(JSONObject jsonObject) throws JSONException {
        JSONObject cred = null;
        JSONArray credArray = jsonObject.optJSONArray("cred");
        // When the array has several entries, the last one is used.
        if (credArray != null && credArray.length() > 0)
            cred = credArray.getJSONObject(credArray.length() - 1);
        else if (jsonObject.optJSONObject("cred") != null)
            cred = jsonObject.getJSONObject("cred");
        if (cred == null)
            return false;
        String userId = CommonFunctions.isTagExists(cred, "username");
        String pin = CommonFunctions.isTagExists(cred, "password");
        // The server's values overwrite both preferences and both fields, so what is kept is what
        // the server returned rather than what was typed.
        CommonFunctions.setPrefsData(mActivity, ConfigConstants.mosambeeUserId, userId);
        CommonFunctions.setPrefsData(mActivity, ConfigConstants.mosambeePin, pin);
        setCredentials(userId, pin);
        return true;
    }

    /**
     * The user id is the terminal's registered mobile number; the PIN has at least 4 digits.
     */
    private boolean isValid() {
        String userId = input_user_id.getText().toString().trim();
        String pin = input_pin.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one field shows an error
        // at a time. Example: a 9-character id fails the length check even when the PIN is valid.
        if (TextUtils.isEmpty(userId)) {
            input_user_id.setError(getString(R.string.str_enter_mosambee_user_id));
            input_user_id.requestFocus();
            return false;
        } else if (userId.length() < 10) {
            input_user_id.setError(getString(R.string.str_enter_valid_mosambee_user_id));
            input_user_id.requestFocus();
            return false;
        } else if (pin.length() < 4) {
            input_pin.setError(getString(R.string.str_enter_mosambee_pin));
            input_pin.requestFocus();
            return false;
        }
        return true;
    }

    private void saveMosambeeDetails() {
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastShort(this, "No Internet Connection");
            return;
        }
        // The button is swapped for the progress bar so that a second tap cannot post again while
        // this call runs. The error paths restore it at the end of onResponse or in onFailure.
        save_mosambee.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("store", user.getStore_id());
        // Both values are sent trimmed, as isValid checked them.
        map.put("username", input_user_id.getText().toString().trim());
        map.put("password", input_pin.getText().toString().trim());
        apiInterface.saveMosambeeDetail("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String data = "";
                try {
                    if (response.body() != null)
                        data = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonFunctions.isLogPrintValue("Mosambee Data : ", data);
                try {
                    if (!data.equals("")) {
                        JSONObject jsonObject = new JSONObject(data);
                        // A 200 reply without cred makes storeCredentials return false, so it
                        // falls through to the error dialog showing the reply's message.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200") && storeCredentials(jsonObject)) {
                            CommonFunctions.toastShort(mActivity, getString(R.string.str_mosambee_detail_saved));
                            // The mode is switched on only now that the credentials are saved;
                            // its reply closes the screen.
                            allPaymentMode(true, true);
                            // Returning here skips the button restore below, so the progress bar
                            // stays up until finishSaved hides it and closes the screen.
                            return;
                        }
                        CommonFunctions.showDIalogBackMethod(mActivity, getString(R.string.str_error), CommonFunctions.isTagExists(jsonObject, "message"));
                    } else {
                        // An empty body gets this generic message. A parse failure shows nothing.
                        // Both still reach the button restore below.
                        CommonFunctions.toastLong(mActivity, "Some Internal Error !! Try after some time");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                save_mosambee.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                save_mosambee.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the Mosambee mode on or off and sends the comma-joined ids of the active and the
     * inactive modes. Cash always stays active. The local table is written only once the server
     * accepts the lists.
     */
    private void allPaymentMode(boolean isActive, boolean finishAfter) {
        // Reread from the table so the edit starts from the stored flags rather than from a list
        // an earlier call has already changed.
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
        // With no stored modes there is nothing to post, but a save still closes the screen
        // through finishSaved.
        if (paymentArrayList == null || paymentArrayList.size() == 0) {
            if (finishAfter)
                finishSaved();
            return;
        }
        StringBuilder activeModes = new StringBuilder();
        StringBuilder inactiveModes = new StringBuilder();
        for (PaymentMode paymentMode : paymentArrayList) {
            if (paymentMode.getName().equalsIgnoreCase(MOSAMBEE_MODE_NAME))
                paymentMode.setIs_active(isActive ? 1 : 0);
            // Example: Cash (id 1, inactive), Card (id 2, active) and this mode (id 5) with
            // isActive false give active "1,2" and inactive "5". Cash counts as active whatever
            // its flag says.
            boolean active = paymentMode.getIs_active() == 1 || paymentMode.getName().equalsIgnoreCase("Cash");
            StringBuilder target = active ? activeModes : inactiveModes;
            // The comma goes only between ids, so neither list starts or ends with one.
            if (target.length() != 0)
                target.append(",");
            target.append(paymentMode.getId());
        }
        updatePaymentTypeList(activeModes.toString(), inactiveModes.toString(), finishAfter);
    }

    private void updatePaymentTypeList(String activeModeId, String inActiveModeId, boolean finishAfter) {
        // Without network nothing is posted and finishAfter is not acted on, so the screen stays
        // open.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", user.getStore_id());
        // An empty list is left out of the params rather than sent as an empty value.
        if (!activeModeId.isEmpty())
            params.put("active_payment_modes", activeModeId);
        if (!inActiveModeId.isEmpty())
            params.put("inactive_payment_modes", inActiveModeId);
        CommonFunctions.isLogPrintValue("Param Passed", params.toString());
        apiInterface.storeUpdatePaymentType("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String data = "";
                try {
                    if (response.body() != null)
                        data = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!data.equals("")) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200"))
                            storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                        else
                            CommonFunctions.showAToast(mActivity, CommonFunctions.isTagExists(jsonObject, "message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When called from a save, the screen closes after any reply or failure, so a
                // rejected mode update still ends the save with the credentials already stored.
                if (finishAfter)
                    finishSaved();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                if (finishAfter)
                    finishSaved();
            }
        });
    }

    private void finishSaved() {
        progressBar.setVisibility(View.GONE);
        // RESULT_OK is set only for a payment screen that asked for a result. Otherwise the screen
        // just closes.
        if (calledForResult)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.save_mosambee:
                CommonFunctions.hideSoftKeyboard(this);
                if (isValid())
                    saveMosambeeDetails();
                break;
        }
    }
}
