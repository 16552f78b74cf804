/*
 * Keeps the store's profile in step across the form, the server and the local settings row.
 * onCreate loads the state list, fills the form from the local row, then requests the server copy,
 * which overwrites the fields and keeps the raw "store" object. A save validates the form and
 * sends a parameter map. When the reply's body code is "200", the same map is written into the
 * local row before the screen closes. A cropped logo is uploaded as soon as the cropper returns,
 * and stateId is shared by setState, the picker, validation, the request and the local update.
 */
package com.app.pogo91.storesetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.alertdialog.StateAlertDialog;
import com.app.beans.User;
import com.app.fragment.store_settings.StoreUpdateEmailAddressDialog;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.State;
import com.app.room.db.table.StoreSettings;
import com.app.util.CommonFunctions;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Store profile and legal details (store settings, also the "com.store.setting.screenscreen"
 * push): the logo, the business name, the phone number printed on bills, the address with city,
 * state (searchable picker, StateAlertDialog) and PIN code, and the email, which is changed only
 * through the OTP check of StoreUpdateEmailAddressDialog. The registered mobile number and business
 * type are shown but not editable here.
 * Loads GET /v1/api/store/setting/ ("store"), saves with PUT api/store/v2/update-store/ (the
 * loaded tax fields are sent back unchanged so they are not reset), and uploads a new cropped logo
 * at once with POST /api/store/v1/update-logo/ (reply "logo_url"). The local store settings row is
 * updated after each accepted change.
 */
public class StoreLegalSettings extends AppCompatActivity implements View.OnClickListener {

    /**
     * Every state in the local table; StateAlertDialog filters stateFilterList from it.
     */
    public List<State> stateList = new ArrayList<>();
    /**
     * Never read or written by this class after it is created.
     */
    public List<State> stateFilterList = new ArrayList<>();

    private Activity mActivity;
    private User user;
    private MyApplication myApplication;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Each of the three requests replaces it with a new dialog; dismissProgress acts only on the
     * one created last.
     */
    private ProgressDialog progressDialog;

    private ImageView img_logo;
    private EditText edt_business_name, edt_phone_no_to_show_invoice, edt_address, edt_city, edt_pin_code;
    private TextView txt_phone_number, txt_email, txt_state, txt_business_type;
    /**
     * The "store" object as loaded, for the fields this screen sends back unchanged.
     */
    private JSONObject storeObject;
    /**
     * Id of the chosen state; 0 means none, which isValid rejects. setState sets it from local or
     * server data and the picker sets it from the user's choice; it is sent as "state" and stored
     * locally on save.
     */
    private int stateId = 0;

    /**
     * The order matters: initView loads stateList, which setState in setLocalValues needs for the
     * name lookup, and the local values show first so the form is filled before storeApiRequest's
     * reply overwrites them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_legal_settings);
        mActivity = this;
        user = SharedPref.getUser(this);
        myApplication = MyApplication.getInstance();
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        initView();
        setLocalValues();
        storeApiRequest();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.str_store_profile);
        findViewById(R.id.img_backbtn).setOnClickListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.logo_layout).setOnClickListener(this);
        findViewById(R.id.txt_change_email).setOnClickListener(this);
        img_logo = findViewById(R.id.img_logo);
        edt_business_name = findViewById(R.id.edt_business_name);
        edt_phone_no_to_show_invoice = findViewById(R.id.edt_phone_no_to_show_invoice);
        edt_address = findViewById(R.id.edt_address);
        edt_city = findViewById(R.id.edt_city);
        edt_pin_code = findViewById(R.id.edt_pin_code);
        // The filters only cap typing at 6 and 10 characters; a shorter PIN still gets through
        // them, which is why isValid checks for exactly 6.
        edt_pin_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edt_phone_no_to_show_invoice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        txt_phone_number = findViewById(R.id.txt_phone_number);
        txt_email = findViewById(R.id.txt_email);
        txt_business_type = findViewById(R.id.txt_business_type);
        txt_state = findViewById(R.id.txt_state);
        txt_state.setOnClickListener(this);
        // Loaded once per screen; a null result becomes an empty list, so the loop in setState and
        // the isEmpty check in showStatePicker both work.
        stateList = storeSettingDatabaseHandler.getAllState();
        if (stateList == null)
            stateList = new ArrayList<>();
    }

    /**
     * Shows the locally stored settings at once; the server's copy replaces them when it arrives.
     */
    private void setLocalValues() {
        StoreSettings storeSettings = storeSettingDatabaseHandler.getStoreSetting();
        // Without a local row the form stays blank until the server reply fills it.
        if (storeSettings == null)
            return;
        edt_business_name.setText(CommonFunctions.checkString(storeSettings.getBusiness_name()));
        txt_phone_number.setText(CommonFunctions.checkString(storeSettings.getPhone_number()));
        edt_phone_no_to_show_invoice.setText(CommonFunctions.checkString(storeSettings.getPhone_no_to_show_invoice()));
        txt_email.setText(CommonFunctions.checkString(storeSettings.getEmail()));
        edt_address.setText(CommonFunctions.checkString(storeSettings.getAddress()));
        edt_city.setText(CommonFunctions.checkString(storeSettings.getCity_name()));
        edt_pin_code.setText(CommonFunctions.checkString(storeSettings.getPin_code()));
        txt_business_type.setText(CommonFunctions.checkString(storeSettings.getBusiness_type_name()));
        // The label is looked up by id; an id missing from stateList gives an empty label but
        // still sets stateId.
        setState(storeSettings.getState_id());
        setLogo(storeSettings.getLogo_url());
    }

    /**
     * Scans stateList for the id and stops at the first match; for id 0 nothing matches, so the
     * label is blank and isValid later asks for a state.
     */
    private void setState(int id) {
        stateId = id;
        String name = "";
        for (State state : stateList) {
            if (state.getState_id() == id) {
                name = state.getState_name();
                break;
            }
        }
        txt_state.setText(CommonFunctions.checkString(name));
    }

    /**
     * A null or empty URL keeps whatever image is already shown; Glide shows ic_business_logo if
     * the load fails.
     */
    private void setLogo(String logoUrl) {
        if (logoUrl == null || logoUrl.isEmpty())
            return;
        Glide.with(mActivity).load(logoUrl).error(R.drawable.ic_business_logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(img_logo);
    }

    /**
     * Offline, only a toast appears: the form keeps the local values and storeObject stays null,
     * so a later save sends no tax fields.
     */
    private void storeApiRequest() {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        progressDialog = myApplication.getProgress(mActivity);
        // Fetched for the user's store id; GeneralResponse turns the reply into JSON, and a reply
        // without "store" leaves the form as it is.
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).getStorenewSetting(user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
                try {
                    JSONObject jsonObject = new GeneralResponse(response).getResponse();
                    if (jsonObject == null || !jsonObject.has("store"))
                        return;
                    // Kept for saveStoreSettings, which copies tax_setting, gst and pan_card from
                    // it into the update request.
                    storeObject = jsonObject.getJSONObject("store");
                    edt_business_name.setText(CommonFunctions.isTagExists(storeObject, "business_name"));
                    txt_phone_number.setText(CommonFunctions.isTagExists(storeObject, "phone_number"));
                    edt_phone_no_to_show_invoice.setText(CommonFunctions.isTagExists(storeObject, "phone_no_to_show_invoice"));
                    txt_email.setText(CommonFunctions.isTagExists(storeObject, "email"));
                    edt_address.setText(CommonFunctions.isTagExists(storeObject, "address"));
                    edt_city.setText(CommonFunctions.isTagExists(storeObject, "city_name"));
                    edt_pin_code.setText(CommonFunctions.isTagExists(storeObject, "pin_code"));
                    // business_type is a nested object; when it is absent the label keeps the
                    // value from the local row.
                    JSONObject businessType = storeObject.optJSONObject("business_type");
                    if (businessType != null)
                        txt_business_type.setText(CommonFunctions.isTagExists(businessType, "name"));
                    // "state" is read as text and turned into an int before the lookup, so the
                    // same setState path serves both local and server data.
                    setState(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(storeObject, "state")));
                    setLogo(CommonFunctions.isTagExists(storeObject, "logo_url"));
                    // The local copy follows the server's.
                    if (jsonObject.has("other_details"))
                        storeSettingDatabaseHandler.insertStores(jsonObject);
                } catch (JSONException e) {
                    // A malformed reply is only logged; fields set before the failing key keep
                    // their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, with no message, and the local values
                // remain.
                dismissProgress();
            }
        });
    }

    /**
     * Skipped once the activity is finishing; any exception from dismiss is only logged.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Business name, address and city are required; the PIN code has 6 digits and the bill
     * phone number 10 when given.
     */
    private boolean isValid() {
        // Checks run top to bottom and stop at the first failure, so with both name and city empty
        // only the name field is marked.
        if (edt_business_name.getText().toString().trim().isEmpty()) {
            return fieldError(edt_business_name, getString(R.string.str_enter_business_name));
        }
        String billPhone = edt_phone_no_to_show_invoice.getText().toString().trim();
        // An empty bill phone passes; a non-empty one must satisfy CommonFunctions.isValidMobile.
        if (!billPhone.isEmpty() && !CommonFunctions.isValidMobile(billPhone)) {
            return fieldError(edt_phone_no_to_show_invoice, getString(R.string.str_enter_valid_phone_number));
        }
        if (edt_address.getText().toString().trim().isEmpty()) {
            return fieldError(edt_address, getString(R.string.str_enter_address));
        }
        if (edt_city.getText().toString().trim().isEmpty()) {
            return fieldError(edt_city, getString(R.string.str_enter_city));
        }
        // The state has no EditText, so a toast is shown instead of a field error.
        if (stateId == 0) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_select_state));
            return false;
        }
        String pin = edt_pin_code.getText().toString().trim();
        // For example "5600" has length 4 and is rejected, while "" passes and is sent as an empty
        // pin_code.
        if (!pin.isEmpty() && pin.length() != 6) {
            return fieldError(edt_pin_code, getString(R.string.str_enter_valid_pin_code));
        }
        return true;
    }

    /**
     * Marks, focuses and shakes the field, and always returns false, so isValid can return its
     * result directly.
     */
    private boolean fieldError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
        CommonFunctions.shakeAnimation(mActivity, editText);
        return false;
    }

    private void saveStoreSettings() {
        // Validation comes before the network check, so field errors show even offline.
        if (!isValid())
            return;
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        // The keys are the server's field names, and updateLocalSettings reads the same map after
        // success, so both must use the same keys.
        final HashMap<String, Object> param = new HashMap<>();
        param.put("store_id", user.getStore_id());
        param.put("business_name", edt_business_name.getText().toString().trim());
        param.put("phone_no_to_show_invoice", edt_phone_no_to_show_invoice.getText().toString().trim());
        param.put("address", edt_address.getText().toString().trim());
        param.put("city", edt_city.getText().toString().trim());
        param.put("state", stateId);
        // country is always sent as 1.
        param.put("country", 1);
        param.put("pin_code", edt_pin_code.getText().toString().trim());
        // storeObject is null until the load reply arrives, or when it failed; the three tax keys
        // are then left out of the request.
        if (storeObject != null) {
            // Sent back as loaded, so saving the profile leaves the tax settings as they are.
            param.put("tax_setting", storeObject.optBoolean("tax_setting", false) ? 1 : 0);
            param.put("gst", CommonFunctions.isTagExists(storeObject, "gst"));
            param.put("pan_card", CommonFunctions.isTagExists(storeObject, "pan_card"));
        }
        CommonFunctions.isLogPrintValue("Param", param + "");
        progressDialog = myApplication.getProgress(mActivity);
        // The token goes both to createService and as the call's own header argument.
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).storeUpdate("Token " + user.getToken(), param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
                String data = "";
                try {
                    // The body is read once as text; a read error leaves data empty, which leads
                    // to the generic toast below.
                    if (response.body() != null)
                        data = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!data.equals("")) {
                        JSONObject jsonObject = new JSONObject(data);
                        // Success is judged by the "code" inside the JSON body; the local row is
                        // updated from the sent map before the screen closes, so it matches what
                        // the server accepted.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            updateLocalSettings(param);
                            CommonFunctions.toastLong(mActivity, getString(R.string.str_StoreSettingsUpdated));
                            goBack();
                        } else {
                            CommonFunctions.showDIalogBackMethod(mActivity, getString(R.string.str_error), CommonFunctions.isTagExists(jsonObject, "message"));
                        }
                        // Every parsed reply returns here; only an empty or unparseable body
                        // reaches the generic toast.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike uploadLogo, a failed save only closes the dialog, without a message.
                dismissProgress();
            }
        });
    }

    /**
     * Copies from the sent map rather than the reply; tax fields, email and logo are left
     * untouched, and without a local row nothing is stored.
     */
    private void updateLocalSettings(HashMap<String, Object> param) {
        StoreSettings storeSettings = storeSettingDatabaseHandler.getStoreSetting();
        if (storeSettings == null)
            return;
        storeSettings.setBusiness_name((String) param.get("business_name"));
        storeSettings.setPhone_no_to_show_invoice((String) param.get("phone_no_to_show_invoice"));
        storeSettings.setAddress((String) param.get("address"));
        storeSettings.setCity_name((String) param.get("city"));
        // The same city text goes into both city_name and city.
        storeSettings.setCity((String) param.get("city"));
        storeSettings.setPin_code((String) param.get("pin_code"));
        storeSettings.setState_id(stateId);
        // The state name is taken from the label, which setState or the picker set last, so it
        // matches stateId.
        storeSettings.setState(txt_state.getText().toString());
        storeSettingDatabaseHandler.insertStoreSetting(storeSettings);
    }

    /**
     * Uploads the cropped logo; the token reaches the server through the service, as the call has
     * no header of its own.
     */
    private void uploadLogo(String imagePath) {
        // The check on the image size runs first; when it fails nothing is uploaded, although the
        // cropped image is already shown.
        File file = new File(imagePath);
        if (!CommonFunctions.checkImageSize(mActivity, file, null))
            return;
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the file as the "logo" form field, under the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("logo", file.getName(), requestFile);
        progressDialog = myApplication.getProgress(mActivity);
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).updateStoreLogo(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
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
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            String logoUrl = CommonFunctions.isTagExists(jsonObject, "logo_url");
                            // Without logo_url in the reply, the local file path is shown instead.
                            setLogo(logoUrl.isEmpty() ? imagePath : logoUrl);
                            StoreSettings storeSettings = storeSettingDatabaseHandler.getStoreSetting();
                            // Only a returned URL is stored, so with none the local row keeps the
                            // old URL while the screen shows the new file.
                            if (storeSettings != null && !logoUrl.isEmpty()) {
                                storeSettings.setLogo_url(logoUrl);
                                storeSettingDatabaseHandler.insertStoreSetting(storeSettings);
                            }
                            CommonFunctions.toastShort(mActivity, getString(R.string.str_logo_updated));
                        } else {
                            CommonFunctions.showDIalogBackMethod(mActivity, getString(R.string.str_error), CommonFunctions.isTagExists(jsonObject, "message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
                // The cropped image stays on screen after this failure.
                CommonFunctions.toastShort(mActivity, getString(R.string.networkError));
            }
        });
    }

    private void showStatePicker() {
        // The list comes only from the local table loaded in initView, so an empty table means the
        // picker cannot open.
        if (stateList.isEmpty()) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_state_list_not_loaded));
            return;
        }
        // The picker passes back both the id and the name, so no lookup in stateList is needed,
        // unlike setState.
        StateAlertDialog dialog = new StateAlertDialog(this) {
            @Override
            protected void onClickData(int id, String value) {
                stateId = id;
                txt_state.setText(value);
            }
        };
        dialog.show();
    }

    /**
     * The dialog runs the OTP exchange; this screen acts only on the confirmed address it hands
     * back.
     */
    private void changeEmail() {
        StoreUpdateEmailAddressDialog dialog = new StoreUpdateEmailAddressDialog(mActivity, myApplication) {
            @Override
            protected void onEmailAddress(String email_address) {
                // The server keeps the address once the OTP is verified; the local copy follows.
                txt_email.setText(email_address);
                // Only the email field of the local row changes; the form's unsaved edits are not
                // stored.
                StoreSettings storeSettings = storeSettingDatabaseHandler.getStoreSetting();
                if (storeSettings != null) {
                    storeSettings.setEmail(email_address);
                    storeSettingDatabaseHandler.insertStoreSetting(storeSettings);
                }
            }
        };
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through here first; errors are only logged so that the crop check
        // below still runs.
        try {
            // Gallery and camera results go on to the cropper.
            CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, data, mActivity);
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        // The cropper's own result; a cancel, which is neither OK nor the error code, does
        // nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri resultUri = result.getUri();
                if (resultUri != null && !TextUtils.isEmpty(resultUri.getPath())) {
                    // The crop shows at once, before the upload confirms it.
                    Glide.with(mActivity).load(resultUri).error(R.drawable.ic_business_logo).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_logo);
                    uploadLogo(resultUri.getPath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CommonFunctions.showAToast(mActivity, "Couldn't load this photo. Please try again. ");
            }
        }
    }

    /**
     * Opened alone from a push, back leads to the home screen instead of closing the app.
     */
    private void goBack() {
        // When this is the only screen in the task, HomeActivity is started before this one
        // finishes, so closing it does not leave the app.
        if (isTaskRoot()) {
            startActivity(new Intent(mActivity, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backbtn:
                goBack();
                break;
            case R.id.img_save:
            case R.id.btn_save:
                // Both save buttons hide the keyboard before validating and sending.
                CommonFunctions.hideSoftKeyboard(mActivity);
                saveStoreSettings();
                break;
            case R.id.logo_layout:
                // Picking starts here; onActivityResult handles the crop that follows.
                CommonFunctions.imageSelectAndCrop(getSupportFragmentManager(), getString(R.string.str_store_logo), null);
                break;
            case R.id.txt_state:
                showStatePicker();
                break;
            case R.id.txt_change_email:
                changeEmail();
                break;
        }
    }
}
