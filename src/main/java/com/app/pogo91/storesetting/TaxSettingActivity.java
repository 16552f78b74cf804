/*
 * Loads this store's settings from the server when the screen opens and fills the tax switch, PAN
 * and GST fields from them. On save it checks the GST and PAN numbers and posts an update that
 * also carries several other settings from the loaded copy, then writes the tax fields into the
 * local store settings row and closes. The activity itself is the callback for the load, while the
 * save uses its own callback. `progressDialog` is replaced for each request and dismissed by
 * whichever callback runs. Saving needs a successful load first, so a save before that only
 * repeats the load.
 */
package com.app.pogo91.storesetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.StoreSettingBeans;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaxSettingActivity extends AppCompatActivity implements View.OnClickListener, retrofit2.Callback<ResponseBody> {
    protected Switch switchAct;
    Switch switchInvoice;
    protected LinearLayout lin_tax;
    protected TextView edt_pan_card;
    protected EditText edt_gst_no;
    private User user;
    Activity mActivity;
    MyApplication myApplication;
    /**
     * Set to 1 before the settings load, and `onResponse` parses the body only while it is 1; no
     * other value is set in this class.
     */
    int apiRequest;
    ProgressDialog progressDialog;
    /**
     * Stays null until a load response parses, and the save reads the settings it does not edit
     * from here.
     */
    StoreSettingBeans storeSettingBeans;

    StoreSettingDatabaseHandler storeSettingDatabaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax_setting_act);
        mActivity = this;
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        intializeView();
    }

    private void intializeView() {
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(getString(R.string.str_taxSettings));
        findViewById(R.id.img_backbtn).setOnClickListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);

        lin_tax = findViewById(R.id.lin_tax);
        edt_pan_card = findViewById(R.id.edt_pan_card);
        edt_gst_no = findViewById(R.id.edt_gst_no);
        user = SharedPref.getUser(this);

        // `setFilters` replaces any filters already on the field, so these two fields keep only
        // upper-casing. Text set in code also passes through it.
        edt_gst_no.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edt_pan_card.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        switchAct = findViewById(R.id.switchAct);
        switchInvoice = findViewById(R.id.switchInvoice);
        // Also fires when `onResponse` changes the checked state, so the tax fields show or hide
        // the same way after a load.
        switchAct.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                lin_tax.setVisibility(View.VISIBLE);
            } else {
                lin_tax.setVisibility(View.GONE);
            }
        });
        myApplication = MyApplication.getInstance();
        storeApiRequest();
    }

    private void storeApiRequest() {
        apiRequest = 1;
        User user = SharedPref.getUser(this);
        progressDialog = MyApplication.getInstance().getProgress(this);
        // The result comes back to this activity's own `onResponse` or `onFailure`, because `this`
        // is passed as the callback.
        myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).getStoreSetting(user.getStore_id()).enqueue(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_save:
                apiRequest();
                break;
            case R.id.img_backbtn:
                // When this activity is the only one in its task, the home screen is started first
                // so that going back does not leave the app.
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before checking `apiRequest`, so the dialog closes for any response.
        progressDialog.dismiss();
        if (apiRequest == 1) {
            try {
                // A response without a body throws here. The catch below then leaves the fields as
                // they were laid out.
                JSONObject jsonObject = new JSONObject(response.body().string());

                CommonFunctions.isLogPrintValue("DATA VALUE OF", jsonObject + "");
                Gson gson = new Gson();
                // Booleans in the store JSON become digits before Gson reads it, so
                // `"tax_setting":true` turns into `"tax_setting":1`, which the check below
                // compares with "1". The match is exact text, so `": true"` with a space is not
                // changed.
                storeSettingBeans = gson.fromJson(jsonObject.getString("store").replaceAll(":true", ":1").replaceAll(":false", ":0"), StoreSettingBeans.class);
                if (storeSettingBeans.getTax_setting().equalsIgnoreCase("1")) {
                    switchAct.setChecked(true);
                    lin_tax.setVisibility(View.VISIBLE);
                } else {
                    switchAct.setChecked(false);
                    lin_tax.setVisibility(View.GONE);
                }
                if (storeSettingBeans.getPan_card() != null)
                    edt_pan_card.setText(storeSettingBeans.getPan_card().replaceAll("\\s", ""));
                if (storeSettingBeans.getGst() != null)
                    edt_gst_no.setText(storeSettingBeans.getGst().replaceAll("\\s", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
    }

    private void apiRequest() {
        if (storeSettingBeans == null) {
            storeApiRequest();
            return;
        }
        // GST is checked first because `validateGST` may fill an empty PAN from it before
        // `validatePAN` reads the field. If the GST check fails, the PAN is not checked.
        if (validateGST() && validatePAN()) {
            HashMap<String, Object> param = new HashMap<>();
            // With the switch off, PAN and GST are sent empty, but `authorized_signatory_pan`
            // below still gets the field's text.
            if (switchAct.isChecked()) {
                param.put("pan_card", edt_pan_card.getText().toString().trim());
                param.put("gst", edt_gst_no.getText().toString().trim());
            } else {
                param.put("pan_card", "");
                param.put("gst", "");
            }
            // Stored as an Integer 1 or 0. `setStoreDetails` compares it with `Objects.equals(…,
            // 1)`, which holds only for the boxed 1.
            param.put("tax_setting", switchAct.isChecked() ? 1 : 0);
            param.put("authorized_signatory_pan", edt_pan_card.getText().toString().trim());
            param.put("authorized_signatory_name", user.getName());
            // These values are read back from the loaded settings so the update does not overwrite
            // them, which is why saving reloads the settings instead while the load has not succeeded.
            param.put("track_inventory", storeSettingBeans.getTrack_inventory());
            param.put("show_images", storeSettingBeans.getShow_imgae());
            param.put("delivery_charges", storeSettingBeans.getDelivery_charges());
            param.put("remarks", storeSettingBeans.getRemarks());
            param.put("offline", storeSettingBeans.getWork_offline());
            param.put("store_id", user.getStore_id());
            // Rounding is taken from the local preference, not from the loaded settings.
            param.put("total_round", Pref.getBoolean(mActivity, ConfigConstants.ROUNDOFFAMOUNT_PREF) ? 1 : 0);

            CommonFunctions.isLogPrintValue("Param", param + "");

            progressDialog = MyApplication.getInstance().getProgress(this);
            // The token goes both to the service factory and as an explicit argument.
            myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).storeUpdate("Token " + ConfigConstants.token, param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    // Only a 200 updates the local row, but any response closes the screen. A
                    // network failure only dismisses the dialog and keeps the screen open.
                    if (response.code() == 200) {
                        CommonFunctions.toastLong(mActivity, getString(R.string.str_StoreSettingsUpdated));
                        StoreSettings storeSetting = storeSettingDatabaseHandler.getStoreSetting();
                        // When the handler returns no stored row, a new handler is built and the
                        // read is tried once more. If that second result is still null, the local
                        // copy is left as it is.
                        if (storeSetting == null) {
                            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
                            storeSetting = storeSettingDatabaseHandler.getStoreSetting();
                            if (storeSetting != null) {
                                setStoreDetails(storeSetting, param);
                            }
                        } else {
                            setStoreDetails(storeSetting, param);
                        }
                    }
                    finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Copies the sent PAN, GST and tax flag into the local row and writes it back through the
     * handler. When the switch was off, the PAN and GST stored here are empty strings.
     */
    private void setStoreDetails(StoreSettings storeSetting, HashMap<String, Object> param) {
        storeSetting.setAuthorized_signatory_pan((String) param.get("pan_card"));
        // Throws `NumberFormatException` if the user's store id is not a decimal integer.
        storeSetting.setStore_id(Integer.parseInt(user.getStore_id()));
        storeSetting.setGst((String) param.get("gst"));
        storeSetting.setTax_setting(Objects.equals(param.get("tax_setting"), 1));
        storeSettingDatabaseHandler.insertStoreSetting(storeSetting);
    }

    private Boolean validatePAN() {
        // What counts as valid, including whether an empty field passes, is decided by
        // `CommonFunctions.isValidPan`.
        boolean valid = CommonFunctions.isValidPan(edt_pan_card.getText().toString());
        if (valid) {
            return true;
        } else {
            edt_pan_card.setError("Enter Correct PAN Number");
            edt_pan_card.requestFocus();
            return false;
        }
    }

    private Boolean validateGST() {
        // The GST check is given the PAN text as well, so the two numbers are judged together.
        boolean valid = CommonFunctions.isValidGST(edt_gst_no.getText().toString(), edt_pan_card.getText().toString());
        if (valid) {
            // An empty PAN is taken from characters 3-12 of the GST number
            if (edt_pan_card.getText().toString().equalsIgnoreCase("") && !edt_gst_no.getText().toString().equalsIgnoreCase("")) {
                // For a 15-character GST, `substring(2, 12)` takes indices 2 to 11, giving the 10
                // characters placed in the PAN field.
                edt_pan_card.setText(edt_gst_no.getText().toString().substring(2, 12));
            }
            return true;
        } else {
            // The error is shown on the GST field and focus moves there, so the save stops with
            // the user on that field.
            edt_gst_no.setError("Enter Correct GST Number");
            edt_gst_no.requestFocus();
            return false;
        }
    }
}
