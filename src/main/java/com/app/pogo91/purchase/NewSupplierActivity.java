/*
 * Collects a new supplier's details on a form, fills linked country, state and city pickers from a
 * remote API, and posts the supplier to the server, saving the server's returned copy in the local
 * database on success. onCreate binds the views and then requests countries. The country response
 * builds the country adapter and auto-picks a country named india, ignoring case, which requests
 * states. Picking a state requests cities, and picking a city sets the cityId that the save
 * request sends. The save button runs validate and a network check before saveSupplier, and every
 * request shows a wait dialog that both of its callbacks close.
 */
package com.app.pogo91.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.adapter.CommonAddressAdapter;
import com.app.beans.CommonAddress;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Supplier;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSupplierActivity extends BaseActivity {
    /**
     * Plain form fields. Their trimmed text, except the email, goes straight into the save
     * request, and only phone and email are checked by validate.
     */
    private EditText edtPhone, edtEmail, edtGST, edtAddress, edtPin;
    private AutoCompleteTextView edtCity;
    private AutoCompleteTextView edtCountry;
    private AutoCompleteTextView edtState;
    private CommonAddressAdapter commonAddressAdapter;
    /**
     * These lists are created once and reused. Each is cleared only when its request returns code
     * "200", and item clicks use the clicked position as a direct index into the matching list.
     */
    private final ArrayList<CommonAddress> countryArrayList = new ArrayList<>();
    private final ArrayList<CommonAddress> stateArrayList = new ArrayList<>();
    private final ArrayList<CommonAddress> cityArrayList = new ArrayList<>();
    /**
     * Ids of the current picks, empty until chosen. Only cityId is sent on save, while countryId
     * and stateId only drive the next lookup.
     */
    private String countryId = "", stateId = "", cityId = "";
    private EditText edtName, edtContactName, edtContactPhone;
    private ApiInterface apiInterface;
    /**
     * Read once in onCreate. Its store id is sent with the new supplier and written into the local
     * record.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be bound before callCountryList, because its response handler writes into
        // edtCountry.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_supplier);
        // One Retrofit service instance is built here and shared by the country, state, city and
        // save requests.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        mappedAllViews();
        callCountryList();
        CommonFunctions.shoKeyboardWithoutView(this);
    }

    /**
     * Binds the form and the action bar. The action bar view fields are not declared in this
     * class, so they come from BaseActivity. If any lookup throws, the remaining bindings and
     * listeners are skipped and the exception is only printed.
     */
    private void mappedAllViews() {
        try {
            edtName = findViewById(R.id.edtName);
            edtEmail = findViewById(R.id.edtEmail);
            edtGST = findViewById(R.id.edtGST);
            edtContactName = findViewById(R.id.edtContactName);
            edtContactPhone = findViewById(R.id.edtContactPhone);
            edtEmail = findViewById(R.id.edtEmail);
            edtEmail = findViewById(R.id.edtEmail);
            edtPhone = findViewById(R.id.edtPhone);
            edtEmail.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER);
            edtAddress = findViewById(R.id.edtAddress);
            edtCity = findViewById(R.id.edtCity);
            edtPin = findViewById(R.id.edtPin);
            edtState = findViewById(R.id.edtState);
            edtCountry = findViewById(R.id.edtCountry);

            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Add Supplier");
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            // The back control closes the screen without saving and then hides the soft keyboard.
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    CommonFunctions.hideSoftKeyboard(NewSupplierActivity.this);
                }
            });
            tvActionBarRightText = findViewById(R.id.ivActionBarRightText);
            tvActionBarRightText.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            // Validation runs before the network check, so an invalid form shows its error even
            // when offline. saveSupplier checks the network a second time.
            tvActionBarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validate()) {
                        if (CommonFunctions.isNetworkAvailable(getContext())) {
                            saveSupplier();
                        } else {
                            CommonFunctions.toastShort(getContext(), "No Internet Connection");
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a full-width dialog with a transparent window background that shows the message,
     * displays it at once, and returns it so the caller can dismiss it later. It returns null if
     * any step throws.
     */
    private Dialog openToast(String message) {
        try {
            Dialog dlg = new Dialog(this);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(R.layout.layout_dialog_toast);
            TextView addMsg = dlg.findViewById(R.id.addMsg);
            addMsg.setText(message);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dlg.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window's current attributes are copied first so that only the width and height
            // are overridden.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dlg.show();
            return dlg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The wait dialog is closed in onResponse and in onFailure.
     */
    private void callCountryList() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(NewSupplierActivity.this, getString(R.string.please_wait));
            // Every request in this class sends its authorization header in the same form, "Token
            // " followed by the shared token.
            Call<ResponseBody> call = apiInterface.getCountry("Token " + ConfigConstants.token);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // The body can be read only once, so it is kept as a string. Retrofit gives a
                    // null body for unsuccessful HTTP responses, which leaves the string empty,
                    // and the parsing below is then skipped.
                    String responseString = "";
                    try {
                        if (response.body() != null) {
                            responseString = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("CommonAddress List ", responseString);
                    try {
                        // The status is compared as the string "200". Any other code, or a
                        // JSONException, leaves the country list and adapter untouched. An
                        // exception partway through the loop, however, leaves the list cleared and
                        // partly filled.
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("country");
                                countryArrayList.clear();
                                // setCountryList runs only for a non-empty array. An empty or
                                // missing "country" array leaves the list cleared, and no adapter
                                // is built from it.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        CommonAddress commonAddress = new CommonAddress();
                                        commonAddress.setId(CommonFunctions.isTagExists(object, "id"));
                                        commonAddress.setName(CommonFunctions.isTagExists(object, "name"));
                                        countryArrayList.add(commonAddress);
                                    }
                                    setCountryList();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    // Closing the wait dialog first keeps it from staying on screen after a
                    // network error. No message is shown for this failure.
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Each call creates a new adapter over countryArrayList and replaces the shared adapter field.
     * A click stores the id at the clicked position and starts the state lookup for it.
     */
    private void setCountryList() {
        commonAddressAdapter = new CommonAddressAdapter(NewSupplierActivity.this, countryArrayList);
        edtCountry.setAdapter(commonAddressAdapter);
        edtCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                countryId = countryArrayList.get(i).getId();
                callStateList(countryId);
            }
        });

        // Auto-selects the first country named india, ignoring case. For example, with a list of
        // Afghanistan then India, index 1 matches, so countryId takes India's id, the field shows
        // "India" and states are requested. With no match nothing is preselected and the user must
        // pick a country.
        for (int i = 0; i < countryArrayList.size(); i++) {
            if (countryArrayList.get(i).getName().equalsIgnoreCase("india")) {
                edtCountry.setSelection(i);
                countryId = countryArrayList.get(i).getId();
                edtCountry.setText(countryArrayList.get(i).getName());
                callStateList(countryId);
                break;
            }
        }
    }

    /**
     * The parameter shadows the countryId field and is sent as the lookup key. The wait dialog,
     * parsing and failure handling match callCountryList.
     */
    private void callStateList(String countryId) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(NewSupplierActivity.this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.getStateByCountryId("Token " + ConfigConstants.token, countryId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String responseString = "";
                    try {
                        if (response.body() != null) {
                            responseString = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("State List ", responseString);
                    try {
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // The state list is cleared only when the code is "200", so a
                                // failed or non-200 reply keeps the previous country's states.
                                stateArrayList.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("state");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        CommonAddress commonAddress = new CommonAddress();
                                        commonAddress.setId(CommonFunctions.isTagExists(object, "id"));
                                        commonAddress.setName(CommonFunctions.isTagExists(object, "name"));
                                        stateArrayList.add(commonAddress);
                                    }
                                    // setStateList is reached only when at least one state came
                                    // back.
                                    setStateList();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Replaces the shared adapter with one over stateArrayList. Picking another state does not
     * clear cityId or the city text, so cityId changes only when a city item is clicked.
     */
    private void setStateList() {
        commonAddressAdapter = new CommonAddressAdapter(NewSupplierActivity.this, stateArrayList);
        edtState.setAdapter(commonAddressAdapter);
        edtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stateId = stateArrayList.get(i).getId();
                callCityList(stateId);
            }
        });
    }

    /**
     * Same pattern as the state lookup, keyed by the clicked state's id and filling cityArrayList
     * from the "city" array.
     */
    private void callCityList(String stateId) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(NewSupplierActivity.this, getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.getCityByStateId("Token " + ConfigConstants.token, stateId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String responseString = "";
                    try {
                        if (response.body() != null) {
                            responseString = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("City List ", responseString);
                    try {
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // The city list is cleared before the array is read, so a "200"
                                // reply with no cities leaves it empty and the old city adapter in
                                // place.
                                cityArrayList.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("city");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        CommonAddress commonAddress = new CommonAddress();
                                        commonAddress.setId(CommonFunctions.isTagExists(object, "id"));
                                        commonAddress.setName(CommonFunctions.isTagExists(object, "name"));
                                        cityArrayList.add(commonAddress);
                                    }
                                    setCityList();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * The click handler here is the only place cityId is assigned. A city typed without choosing a
     * suggestion leaves cityId at its previous value, or empty.
     */
    private void setCityList() {
        commonAddressAdapter = new CommonAddressAdapter(NewSupplierActivity.this, cityArrayList);
        edtCity.setAdapter(commonAddressAdapter);
        edtCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityId = cityArrayList.get(i).getId();
            }
        });
    }

    /**
     * Sends the form as a map of strings together with the store id and cityId. The wait dialog is
     * closed in both callbacks.
     */
    private void saveSupplier() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(NewSupplierActivity.this, getString(R.string.please_wait));
            Map<String, String> query = new HashMap<>();
            query.put("store_id", user.getStore_id());
            query.put("legal_name", edtName.getText().toString().trim());
            query.put("full_name", edtContactName.getText().toString().trim());
            query.put("phone_number", edtPhone.getText().toString().trim());
            query.put("landline", edtContactPhone.getText().toString().trim());
            // The email is sent without trimming, even though validate checked its trimmed value.
            query.put("email", edtEmail.getText().toString());
            query.put("address", edtAddress.getText().toString().trim());
            query.put("city_id", cityId);
            query.put("pin_code", edtPin.getText().toString().trim());
            query.put("gst_number", edtGST.getText().toString().trim());
            Call<ResponseBody> call = apiInterface.saveSupplier("Token " + ConfigConstants.token, query);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String emailResponse = "";
                    try {
                        if (response.body() != null) {
                            emailResponse = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Customer_Resp", emailResponse);
                    try {
                        if (!emailResponse.equals("")) {
                            JSONObject jsContent = new JSONObject(emailResponse);
                            // Success needs both code "201" and the message "supplier created.",
                            // ignoring case. A 201 with any other message shows the already-exists
                            // dialog. Any other code only closes the wait dialog, and nothing else
                            // is shown.
                            String status = CommonFunctions.isTagExists(jsContent, "code");
                            String message = CommonFunctions.isTagExists(jsContent, "message");
                            if (status.equals("201")) {
                                if (message.equalsIgnoreCase("supplier created.")) {
                                    // The server's supplier object is copied field by field into
                                    // the Room entity. The store id comes from the logged-in user
                                    // rather than from the response.
                                    JSONObject object = jsContent.getJSONObject("supplier");
                                    Supplier supplier = new Supplier();
                                    supplier.setStore_id(user.getStore_id());
                                    supplier.setSupplierid(CommonFunctions.isTagExists(object, "id"));
                                    supplier.setLegal_name(CommonFunctions.isTagExists(object, "legal_name"));
                                    supplier.setFull_name(CommonFunctions.isTagExists(object, "full_name"));
                                    supplier.setPhone_number(CommonFunctions.isTagExists(object, "phone_number"));
                                    supplier.setLandline(CommonFunctions.isTagExists(object, "landline"));
                                    supplier.setEmail(CommonFunctions.isTagExists(object, "email"));
                                    supplier.setAddress(CommonFunctions.isTagExists(object, "address"));
                                    supplier.setCity_id(CommonFunctions.isTagExists(object, "city_id"));
                                    supplier.setPin_code(CommonFunctions.isTagExists(object, "pin_code"));
                                    supplier.setGst_number(CommonFunctions.isTagExists(object, "gst_number"));
                                    supplier.setIs_active(CommonFunctions.isTagExists(object, "is_active"));
                                    supplier.setIs_deleted(CommonFunctions.isTagExists(object, "is_deleted"));
                                    supplier.setBusiness_type(CommonFunctions.isTagExists(object, "business_type"));
                                    supplier.setRemarks(CommonFunctions.isTagExists(object, "remarks"));
                                    supplier.setCreated_date(CommonFunctions.isTagExists(object, "created_date"));
                                    supplier.setLast_updated(CommonFunctions.isTagExists(object, "last_updated"));
                                    // The new supplier is stored locally first. Then the static
                                    // flag is set, which other code can read once this screen
                                    // closes.
                                    new BillingDatabaseHandler(NewSupplierActivity.this).addSupplier(supplier);
                                    ConfigConstants.isCreateNewSupplier = true;
                                    try {
                                        finish();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // The TimerTask's field initializer opens the dialog while
                                        // the task is built, on the callback thread, so it appears
                                        // immediately. After 1000 ms, run dismisses it on the
                                        // Timer's own thread and cancels the timer so that thread
                                        // ends.
                                        final Timer updateTipTimer = new Timer();
                                        updateTipTimer.schedule(new TimerTask() {
                                            final Dialog dialog = openToast("SUPPLIER ALREADY EXISTS");

                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                updateTipTimer.cancel();
                                            }
                                        }, 1000L);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Unlike the lookup failures, a save failure tells the user with a toast.
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastShort(getContext(), "Unable to save supplier");
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    protected boolean validate() {
        try {
            if (edtPhone.getText().toString().trim().length() > 0 || edtEmail.getText().toString().trim().length() > 0) {
                if (edtEmail.getText().toString().trim().length() > 0) {
                    if (!CommonFunctions.isValidEmail(edtEmail.getText().toString().trim())) {
                        edtEmail.setError(getString(R.string.invalid_email));
                        edtEmail.requestFocus();
                        return false;
                    }
                } else if (edtPhone.getText().toString().trim().length() > 0 && edtPhone.getText().toString().trim().length() <= 9) {
                    edtPhone.setError(getString(R.string.enter_phone_digit));
                    edtPhone.requestFocus();
                    return false;
                }
            } else {
                CommonFunctions.toastShort(getContext(), "Please enter Email or Phone Number");
                return false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns this activity, typed as Activity, for the helper calls that need a Context or an
     * Activity.
     */
    private Activity getContext() {
        return this;
    }
}
