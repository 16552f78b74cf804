/*
 * Lets a store set up PhonePe payments. If no merchant ID is saved in preferences, it shows a form
 * that sends the ID to the server and stores the accepted value. Otherwise it shows two switches,
 * for the "PhonePe QR Code" and "PhonePe wallet" payment modes. Their starting states come from
 * the local payment mode table. Toggling a switch reloads that table, flips the matching entry and
 * sends the store's active and inactive mode ids to the server. After the server answers with code
 * 200, the changed list is written back to the table.
 */
package com.app.fragment.store_settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class PhonepePaymentModeActvity extends AppCompatActivity implements View.OnClickListener {
    private Activity mActivity;
    private CustomSwitch enableWallet, enableQrCode;
    private EditText editText;
    private TextView saveBtn;
    /**
     * Holds the list last loaded from the local database, as changed by allPaymentMode. The update
     * callback writes this field to the database, so it saves whatever list the field holds when
     * the response arrives.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    /**
     * Selects which entry allPaymentMode edits: 0 for "PhonePe QR Code", 1 for "PhonePe wallet".
     * Each switch listener sets it just before calling allPaymentMode.
     */
    private int checkStaus;
    private ProgressBar progressBar;
    /**
     * Replaced by a new handler each time the payment modes are loaded. The update callback uses
     * the one current at that moment.
     */
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        checkStaus = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_pay_merchant_layout);
        mActivity = this;
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.txt_header)).setText("PhonePe Settings");
        editText = findViewById(R.id.merchantID_EditView_ID);
        findViewById(R.id.img_back).setOnClickListener(this);
        saveBtn = findViewById(R.id.save_btn_TextView_lable_ID);
        saveBtn.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        enableQrCode = findViewById(R.id.enable_for_qrCode);
        enableWallet = findViewById(R.id.enable_phonepe_wallet);
        // The switches get their starting states here, before any change listener is attached, so
        // loading them does not trigger an update request.
        getAllPaymentMode();
        findViewById(R.id.save_mswipe).setOnClickListener(this);
        RelativeLayout merchantLayout = findViewById(R.id.merchant_id_layout);
        LinearLayout phonePeLayout = findViewById(R.id.enable_phone_pe_layout);
        try {

            // The merchant ID saved after a successful save decides the layout. An empty value
            // shows the merchant ID form, and any other value shows the PhonePe switch layout.
            String phonPayId = CommonFunctions.getPrefsData(this, ConfigConstants.PHONE_PAY_MERCHANT_ID, "");
            editText.setText(phonPayId);
            if (!phonPayId.isEmpty()) {
                merchantLayout.setVisibility(View.GONE);
                phonePeLayout.setVisibility(View.VISIBLE);
            } else {
                merchantLayout.setVisibility(View.VISIBLE);
                phonePeLayout.setVisibility(View.GONE);
            }


            // Turning the QR Code switch on or off selects mode 0 and sends the new active and
            // inactive lists to the server.
            enableQrCode.setOnCheckedChangeListener((compoundButton, b) -> {
                checkStaus = 0;
                allPaymentMode(b);
            });


            // Same as the QR Code switch, but it selects mode 1 so only the wallet entry is
            // changed.
            enableWallet.setOnCheckedChangeListener((compoundButton, b) -> {
                checkStaus = 1;
                allPaymentMode(b);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.save_mswipe) {
            // The screen closes only after the server accepts the merchant ID.
            if (editText.getText().toString().isEmpty()) {
                // An empty ID is caught here, before any request or progress indicator is shown.
                editText.setError("Please input merchant id");
            } else {
                // The save button is swapped for the progress bar. The save callbacks and the
                // no-network branch restore it.
                saveBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                savePhonePeMerchantID();
            }
        }
    }


    /**
     * Reloads every payment mode, sets is_active on the entry selected by checkStaus to match
     * ischeck, and splits all ids into two comma-separated strings. For example, with Cash id 1
     * off, QR Code id 5 off and Card id 3 on, switching the QR Code on gives active "1,5,3" and an
     * empty inactive string.
     */
    public void allPaymentMode(boolean ischeck) {

        String activeMode = "";
        String d_mode = "";
        try {
            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
            // The list is read from the database on every toggle, so changes made by an earlier
            // toggle are kept only if that update was written back after a code 200 response.
            paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();

            if (paymentArrayList != null && paymentArrayList.size() != 0) {

                int k = paymentArrayList.size();

                for (int i = 0; i < k; i++) {

                    if (checkStaus == 0) {
                        if (ischeck && paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe QR Code")) {
                            paymentArrayList.get(i).setIs_active(1);
                        } else if (!ischeck && paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe QR Code")) {
                            paymentArrayList.get(i).setIs_active(0);
                        }
                    }
                    if (checkStaus == 1) {
                        if (ischeck && paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe wallet")) {
                            paymentArrayList.get(i).setIs_active(1);
                        } else if (!ischeck && paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe wallet")) {
                            paymentArrayList.get(i).setIs_active(0);
                        }
                    }


                    // Every item but the last is added with a trailing comma.
                    if (i < paymentArrayList.size() - 1) {

                        // Cash always goes into the active list, whatever its is_active value.
                        if (paymentArrayList.get(i).getIs_active() == 1
                                || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                            activeMode = activeMode.trim() + paymentArrayList.get(i).getId() + ",";
                        } else {
                            d_mode = d_mode.trim() + paymentArrayList.get(i).getId() + ",";
                        }
                    } else {
                        // The last item gets no comma. Cash counts as active here too, and so does
                        // the QR Code mode when it is being switched on.
                        if (paymentArrayList.get(i).getIs_active() == 1
                                || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")
                                || (ischeck && checkStaus == 0 && paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe QR Code"))) {
                            activeMode = activeMode.trim() + paymentArrayList.get(i).getId();
                        } else {
                            d_mode = d_mode.trim() + paymentArrayList.get(i).getId();
                        }
                    }
                }


                // A trailing comma stays when the last item went into the other string. For
                // example, active "1,5," and inactive "3" become "1,5" and "3".
                if (activeMode.length() > 0 && activeMode.substring(activeMode.length() - 1).equalsIgnoreCase(",")) {
                    activeMode = activeMode.substring(0, activeMode.length() - 1);
                }


                if (d_mode.length() > 0 && d_mode.substring(d_mode.length() - 1).equalsIgnoreCase(",")) {
                    d_mode = d_mode.substring(0, d_mode.length() - 1);
                }

                // Nothing is sent when the database returns a null or empty list.
                updatePaymentTypeList(activeMode, d_mode);
                CommonFunctions.isLogPrintValue("active mode  ", activeMode);
                CommonFunctions.isLogPrintValue("delete mode  ", d_mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the two switches from the is_active values of the entries named "PhonePe QR Code" and
     * "PhonePe wallet". Names are compared ignoring case.
     */
    public void getAllPaymentMode() {
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
        // The old list is cleared and then replaced by the database result, which may be null.
        // Every later read of the field checks for that.
        paymentArrayList.clear();
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
        if (paymentArrayList != null && paymentArrayList.size() != 0) {
            int k = paymentArrayList.size();

            for (int i = 0; i < k; i++) {

                // Entries before the last one can only turn a switch on. Only the last entry also
                // turns its switch off when it is inactive.
                if (i < paymentArrayList.size() - 1) {
                    if (paymentArrayList.get(i).getIs_active() == 1) {

                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe QR Code")) {

                            enableQrCode.setChecked(true);
                        }
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe wallet")) {
                            enableWallet.setChecked(true);

                        }
                    }
                } else {
                    if (paymentArrayList.get(i).getIs_active() == 1) {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe QR Code")) {

                            enableQrCode.setChecked(true);
                        }

                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe wallet")) {
                            enableWallet.setChecked(true);


                        }
                    } else {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe QR Code")) {

                            enableQrCode.setChecked(false);
                        }

                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("PhonePe wallet")) {
                            enableWallet.setChecked(false);

                        }
                    }

                }
            }
        }

    }


    /**
     * Sends the store id with the active and inactive id strings. Either string is left out of the
     * request when it is null or empty.
     */
    private void updatePaymentTypeList(final String active, final String de_active) {

        HashMap<String, String> params = new HashMap<>();

        params.put("store_id", SharedPref.getUser(this).getStore_id());

        if (active != null && active.length() != 0)
            params.put("active_payment_modes", active);

        if ((de_active != null && de_active.length() != 0))
            params.put("inactive_payment_modes", de_active);

        CommonFunctions.isLogPrintValue("Values", params.toString());
        CommonFunctions.isLogPrintValue("Param Passed", params.toString());
        // Without a network, only a toast is shown. The local table keeps its old values even
        // though the switch has moved.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiService.storeUpdatePaymentType("Token " + SharedPref.getUser(this).getToken(), params);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String respString = "";
                    try {
                        respString = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String errorMsg;
                    try {
                        if (!respString.equals("")) {
                            JSONObject job = new JSONObject(respString);
                            // Only a code 200 answer writes the changed list to the local table.
                            // Any other code shows the server's message.
                            if (job.getInt("code") == 200) {
                                storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                            } else {
                                errorMsg = job.getString("message");
                                CommonFunctions.showAToast(mActivity, errorMsg);
                            }
                            // The save button, progress bar and loading panel are reset only when
                            // the body was non-empty.
                            saveBtn.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        }
                        CommonFunctions.toastShort(mActivity, "PhonePe detail saved.");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // On failure, the local table is not updated and the loading panel is hidden.
                    call.cancel();
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Payment mode not updated. Try again.");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }


    /**
     * Posts the store id and the entered merchant ID. The screen stays open on any error, so the
     * user can try again.
     */
    private void savePhonePeMerchantID() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            User userData = SharedPref.getUser(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("store", userData.getStore_id());
            params.put("merchant_id", editText.getText().toString());
            ApiInterface service = APIClient.getClient().create(ApiInterface.class);
            service.savePhonePeMerchantDetail("Token " + userData.getToken(), params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String data = "";
                    try {
                        // A missing body leaves data empty, which leads to the generic error toast
                        // below.
                        if (response.body() != null)
                            data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("PhonePe Data : ", data);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    saveBtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (data.equals("")) {
                            CommonFunctions.toastLong(mActivity, "Some Internal Error !! Try after some time");
                            return;
                        }
                        JSONObject jObject = new JSONObject(data);

                        // isTagExists returns the code as text, so 200 is matched as the string
                        // "200".
                        if (CommonFunctions.isTagExists(jObject, "code").equalsIgnoreCase("200")) {
                            JSONObject dataObj = jObject.getJSONObject("cred");
                            // The ID the server returns in "cred" is saved, not the typed text. On
                            // the next launch, init shows the switch layout because this value is
                            // non-empty.
                            CommonFunctions.setPrefsData(mActivity, ConfigConstants.PHONE_PAY_MERCHANT_ID, dataObj.getString("merchant_id"));
                            CommonFunctions.toastShort(mActivity, "PhonePe detail saved.");
                            // Sends the payment modes with ischeck true for the entry checkStaus
                            // selects. checkStaus is still 0 unless a switch changed it, so this
                            // is normally the QR Code entry. The activity then closes without
                            // waiting for that second request.
                            allPaymentMode(true);
                            finish();
                        } else {
                            CommonFunctions.toastLong(mActivity, "Some Internal Error !! Try after some time");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        CommonFunctions.toastLong(mActivity, "Some Internal Error !! Try after some time");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    saveBtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    CommonFunctions.toastLong(mActivity, "Some Internal Error !! Try after some time");
                }
            });
        } else {
            // With no network, the button is restored at once because no callback will run.
            saveBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }


}
