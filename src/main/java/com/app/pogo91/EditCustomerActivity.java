/*
 * Loads one stored customer by the id passed in the launching intent, fills an edit form with its
 * fields, and sends the edited values to the server. On a response code of 200 it writes the same
 * form values back to the local customer table and returns the customer id and list position to
 * the caller. The spinner listener and the gender handlers keep shared fields (state_id,
 * stateName, gender) that the save path reads. customerBalance is read once at start and copied
 * into the rewritten local record unchanged, since the form never edits it. mappedAllViews must
 * have run before any click handler or save, because they read the views and handlers it creates.
 */
package com.app.pogo91;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.beans.User;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.store_settings.adapter.StateSpinnerAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.State;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Calendar;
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
 * This Activity is used to edit a customer in the application
 **/
public class EditCustomerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Bound in mappedAllViews; str_store_address1 holds the customer's street address, not a store
     * address.
     */
    private EditText edtFullName, edtEmail, str_store_address1, edtCity, edtPin, edtGst, edtBirthday, edtAnniversary;
    Resources res;
    private Spinner spinner_state;
    private RadioButton maleRadio, femaleRadio;
    String state_name = "";
    /**
     * Filled by SpinnerState with server state ids mapped to names; it is cleared before each
     * fill.
     */
    HashMap<Integer, String> stateMap = new HashMap<>();
    /**
     * "0" for male, "1" for female, empty when no gender was stored or chosen; when empty, the
     * gender key is left out of the update request.
     */
    private String gender = "";
    private User user;
    private ApiInterface apiInterface;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Set by the spinner listener; the placeholder entry gives -1.
     */
    private int state_id;
    /**
     * Sent as the "state" request value and saved locally; it is emptied when the placeholder is
     * selected, so no state name is sent.
     */
    private String stateName = "";
    private EditText tvPhoneNumber;

    ProductDatabaseHandler productDatabaseHandler;
    /**
     * Read from the "customer_id" extra; it is sent as customer_id and handed back as the
     * "customerID" result extra.
     */
    private int customerID;
    private CustomSwitch aSwitch;
    /**
     * Passed through untouched into the result intent so the caller can locate the edited row.
     */
    int customerPosition = 0;
    /**
     * Taken from the stored record so the local rewrite after a save keeps the balance the form
     * cannot change; stays 0 when no record exists.
     */
    private double customerBalance = 0;

    /**
     * Index 0 is the placeholder with id -1, followed by every state from the local table, so
     * spinner positions equal list indices.
     */
    private List<State> stateList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_customer);
        CommonFunctions.userExperiorMethod(this);
        mappedAllViews();
        CommonFunctions.openKeyboard(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so the keyboard opened there is hidden again each time the
        // screen becomes visible.
        CommonFunctions.hideKeyboard(this, edtEmail);
    }


    /**
     * The whole setup is one try block: any exception, such as a null Bundle from getExtras when
     * the intent carries no extras, is printed, and views bound after that point stay null. The
     * phone watcher at the end runs outside the try either way.
     */
    private void mappedAllViews() {
        try {
            findViewById(R.id.layoutCustomerDetail).setVisibility(View.VISIBLE);
            productDatabaseHandler = new ProductDatabaseHandler(this);
            // Bundle.getInt returns 0 when the key is absent, so a missing extra looks up customer
            // 0.
            customerID = getIntent().getExtras().getInt("customer_id");
            customerPosition = getIntent().getExtras().getInt("customerPosition");
            // Null when no local record exists; every prefill below then falls back to an empty
            // value or an unchecked state.
            CustomerDetails customerDetails = productDatabaseHandler.getSingleCustomerDetails(customerID);
            if (customerDetails != null) {
                customerBalance = customerDetails.getBalance();
            }
            apiInterface = APIClient.getClient().create(ApiInterface.class);
            user = SharedPref.getUser(EditCustomerActivity.this);

            /**
             *Male Female Radio Button
             **/
            RelativeLayout male_Gender = findViewById(R.id.male_Gender_RelativeLayout_ID);
            male_Gender.setOnClickListener(this);
            RelativeLayout female_Gender = findViewById(R.id.female_Gender_RelativeLayout_ID);
            female_Gender.setOnClickListener(this);
            maleRadio = findViewById(R.id.checkMail_radio);
            femaleRadio = findViewById(R.id.checkFemale_radio);
            if (customerDetails != null) {
                /**
                 *Gender Data Pefilled
                 **/
                if (!customerDetails.getGender().isEmpty()) {
                    String gender = customerDetails.getGender();
                    // "0" or "false" means male; any other non-empty value, such as "1" or "true",
                    // selects female.
                    if (gender.equals("0") || gender.equalsIgnoreCase("false")) {
                        maleSelected();
                    } else {
                        femaleSelected();
                    }
                }
            }
            // Checking either radio reaches the same handler as tapping its row. Unchecking does
            // nothing, so the last choice stays in gender.
            maleRadio.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) maleSelected();
            });
            femaleRadio.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) femaleSelected();
            });

            /**
             * Birth Date Details Perfilled
             * **/
            edtBirthday = findViewById(R.id.edtBirthday);
            edtBirthday.setOnClickListener(this);
            // An empty fallback lets the isEmpty check below run when there is no record.
            String birthDate = customerDetails != null ? customerDetails.getDate_of_birth() : "";
            if (!birthDate.isEmpty()) {
                edtBirthday.setText(birthDate);
            }

            /*
             * Anniversary details Perfilled
             * */
            edtAnniversary = findViewById(R.id.edtAnniversary);
            edtAnniversary.setOnClickListener(this);
            String anniversary = customerDetails != null ? customerDetails.getDate_of_anniversary() : "";
            if (!anniversary.isEmpty()) {
                edtAnniversary.setText(anniversary);
            }
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setText(getString(R.string.str_editCustomer));
            tvTitleActionBar.setGravity(Gravity.CENTER);
            edtEmail = findViewById(R.id.edtEmail);

            /*
             * Email Details Perfilled
             * */
            edtEmail.setText(customerDetails != null ? customerDetails.getEmail() : "");
            edtEmail.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtEmail, "_@.")});

            str_store_address1 = findViewById(R.id.str_store_address1);
            str_store_address1.setText(customerDetails != null ? customerDetails.getAddress() : "");

            /*
             * City Details Perfilled
             * */
            edtCity = findViewById(R.id.edtCity);
            edtCity.setText(customerDetails != null ? customerDetails.getCity() : "");

            /*
             * Pin Number Details Perfilled
             * */
            edtPin = findViewById(R.id.edtPin);
            edtPin.setText(customerDetails != null ? customerDetails.getPin_code() : "");

            /*
             * Gst Details Perfilled
             * */
            edtGst = findViewById(R.id.edtGst);
            edtGst.setText(customerDetails != null ? customerDetails.getGst_number() : "");

            /*
             * Full Name Perfilled
             * */
            edtFullName = findViewById(R.id.edtFullName);
            edtFullName.setText(customerDetails != null ? customerDetails.getFirst_name() : "");

            /*
             * Customer Phone Number Perfilled
             * */
            tvPhoneNumber = findViewById(R.id.edtPhoneNumber_EditText_ID);
            // The cursor is moved to the end so typing continues after the prefilled number.
            tvPhoneNumber.setText(customerDetails != null ? CommonFunctions.purifyMobileNumber(customerDetails.getPhone_number()) : "");
            tvPhoneNumber.setSelection(tvPhoneNumber.getText().toString().length());
            aSwitch = findViewById(R.id.switch1);
            // On only when a record exists and its allow_promotions flag is true.
            aSwitch.setChecked(customerDetails != null && customerDetails.getAllow_promotions());
            spinner_state = findViewById(R.id.spinner_state);
            stateList = new ArrayList<>();
            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);

            /*
             * State List Perfilled
             * */
            stateList.add(new State(-1, getResources().getString(R.string.str_select_state)));
            stateList.addAll(storeSettingDatabaseHandler.getAllState());
            StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(this, stateList);
            spinner_state.setAdapter(stateSpinnerAdapter);
            spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes stateList directly because the adapter was built from
                    // that same list.
                    state_id = stateList.get(i).getState_id();
                    stateName = stateList.get(i).getState_name();
                    // Comparing against the placeholder's display text turns the placeholder back
                    // into an empty state name.
                    if (stateName.equalsIgnoreCase(getResources().getString(R.string.str_select_state))) {
                        stateName = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            if (customerDetails != null) {
                // Runs after the listener is attached, so the selection it makes reaches state_id
                // and stateName through the listener.
                setState(customerDetails.getState_id());
            }
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            // The title text set here replaces the string resource set earlier.
            tvTitleActionBar.setText("Edit Customer");
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            // Back closes the screen without setting a result.
            tvActionBarLeftIcon.setOnClickListener(view -> {
                CommonFunctions.hideKeyboard(EditCustomerActivity.this, tvActionBarLeftIcon);
                finish();
            });
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setOnClickListener(view -> {
                // updateCustomer checks the network again and shows its own message if the
                // connection drops between the two checks.
                if (validate()) {
                    if (CommonFunctions.isNetworkAvailable(getContext())) {
                        updateCustomer();
                    } else {
                        CommonFunctions.toastShort(getContext(), "No Internet Connection");
                    }
                }
            });
            res = getResources();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops a leading zero once the field holds more than one character. For example
        // "09876543210" becomes "9876543210", while a lone "0" is kept so typing can continue.
        CommonFunctions.editTextWatcher(tvPhoneNumber, s -> {
            if (s.length() > 1 && s.substring(0, 1).equalsIgnoreCase("0")) {
                tvPhoneNumber.setText(s.substring(1));
            }
        });

    }


    /**
     * This method selects the spinner entry matching the given state
     **/
    public void setState(int country_id) {
        int spinnerPosition = 0;
        try {
            CommonFunctions.isLogPrintValue("State==", "--" + country_id);
            State state = storeSettingDatabaseHandler.getState(country_id);
            int state_Id = state.getState_id();
            for (int i = 0; i < stateList.size(); i++) {
                if (state_Id == stateList.get(i).getState_id()) {
                    spinnerPosition = i;
                    break;
                }

            }
            spinner_state.setSelection(spinnerPosition, true);
        } catch (Exception e) {
            spinner_state.setSelection(0, true);
        }
    }

    /*
     * This Method Is Called When Gender Is Male Click Action
     * */
    public void maleSelected() {
        maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
        femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
        gender = "0";

    }

    /*
     * This Method Is Called When Gender Is FeMale Click Action
     * */
    public void femaleSelected() {
        femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
        maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
        gender = "1";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.male_Gender_RelativeLayout_ID: {
                maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
                gender = "0";
                break;
            }
            case R.id.female_Gender_RelativeLayout_ID: {
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
                maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
                gender = "1";
                break;
            }
            case R.id.edtBirthday: {
                datePicker(edtBirthday);
                break;
            }
            case R.id.edtAnniversary: {
                datePicker(edtAnniversary);
                break;
            }
            default:
                break;
        }
    }

    /**
     * This method is used to create Date Picker for user select date from
     **/
    private void datePicker(EditText birthday) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, day) -> birthday.setText(year + "-" + (month + 1) + "-" + day), mYear, monthOfYear, dayOfMonth);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * This Method Is Called For All Validations For All UI Components
     **/
    protected boolean validate() {
        try {
            if (tvPhoneNumber.getText().toString().length() == 0) {
                CommonFunctions.shakeAnimation(EditCustomerActivity.this, tvPhoneNumber);
                tvPhoneNumber.setError("Please enter Phone Number");
                tvPhoneNumber.requestFocus();
                return false;
            }
            if (tvPhoneNumber.getText().toString().length() < 10) {
                CommonFunctions.shakeAnimation(EditCustomerActivity.this, tvPhoneNumber);
                tvPhoneNumber.setError("Please enter valid Phone Number");
                tvPhoneNumber.requestFocus();
                return false;
            }

            if (edtEmail.getText().toString().trim().length() > 0 && !CommonFunctions.isValidEmail(edtEmail.getText().toString().trim())) {
                CommonFunctions.shakeAnimation(EditCustomerActivity.this, edtEmail);
                edtEmail.setError(getString(R.string.invalid_email));
                edtEmail.requestFocus();
                return false;
            } else if ((edtGst.getText().toString().trim().length() > 0) && (edtGst.getText().toString().trim().length()<15)) {
                CommonFunctions.shakeAnimation(this, edtGst);
                edtGst.setError(getString(R.string.invalid_gst));
                edtGst.requestFocus();
                return false;
            }
        } catch (android.content.res.Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the activity itself for helpers that take a Context or Activity.
     */
    private Activity getContext() {
        return this;
    }

    /**
     * Builds and shows a full-width dialog with a transparent background from layout_dialog_toast
     * and returns it. Any exception while building it gives null instead.
     */
    private Dialog openToast() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_toast);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This method is used to Update  customer details data at server
     **/
    private void updateCustomer() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            HashMap<String, String> params = new HashMap<>();
            params.put("customer_id", String.valueOf(customerID));
            try {
                String customer_Name = toTitleCase(edtFullName.getText().toString().trim());
                CommonFunctions.isLogPrintValue("Full Names", customer_Name);
                params.put("full_name", customer_Name.trim());
            } catch (Exception e) {
                e.printStackTrace();
                params.put("full_name", edtFullName.getText().toString().trim());

            }

            params.put("store_id", user.getStore_id());
            params.put("email", edtEmail.getText().toString());
            params.put("address", str_store_address1.getText().toString());
            params.put("state", stateName);
            params.put("city", edtCity.getText().toString());
            params.put("pin_code", edtPin.getText().toString());
            params.put("gst_number", edtGst.getText().toString());
            params.put("allow_promotions", (aSwitch.isChecked()) ? "1" : "0");
            params.put("phone_number", tvPhoneNumber.getText().toString());
            // Leaving gender out keeps the request from carrying an empty code when none was
            // chosen.
            if (!gender.isEmpty()) {
                params.put("gender", gender);
            }
            params.put("date_of_birth", edtBirthday.getText().toString());
            params.put("anniversary", edtAnniversary.getText().toString());
            Call<ResponseBody> responseBodyCall = apiInterface.updateCustomer("Token " + user.getToken(), params);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String responseString = "";
                    try {
                        responseString = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Update Customer Re :", responseString);
                    try {
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Success is judged by the JSON "code" field, not by the HTTP status.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                CustomerDetails customerDetails = new CustomerDetails();
                                // The state id is read from the first element's nested "customer"
                                // object. If that is missing or not a number, the record is saved
                                // without setting a state id.
                                JSONArray dataArray = jsonObject.optJSONArray("customer");
                                if (dataArray != null && dataArray.length() > 0) {
                                    try {
                                        JSONObject customersData = dataArray.getJSONObject(0).getJSONObject("customer");
                                        CommonFunctions.isLogPrintValue("state id", CommonFunctions.isTagExists(customersData, "state_id"));
                                        customerDetails.setState_id(Integer.parseInt(CommonFunctions.isTagExists(customersData, "state_id")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The local record is rebuilt from the form, not from the server
                                // reply, so it matches what was sent except for the state id and
                                // the carried-over balance.
                                customerDetails.setCustomer_id(customerID);
                                try {
                                    // Unlike the request, this name is not trimmed first, so a
                                    // leading space makes title-casing throw and the raw text is
                                    // stored.
                                    customerDetails.setFirst_name(toTitleCase(edtFullName.getText().toString()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    customerDetails.setFirst_name(edtFullName.getText().toString());
                                }
                                customerDetails.setPhone_number(tvPhoneNumber.getText().toString());
                                customerDetails.setEmail(edtEmail.getText().toString());
                                customerDetails.setAllow_promotions(aSwitch.isChecked());
                                customerDetails.setCity(edtCity.getText().toString());
                                customerDetails.setState(stateName);
                                customerDetails.setAddress(str_store_address1.getText().toString());
                                customerDetails.setGst_number(edtGst.getText().toString());
                                customerDetails.setPin_code(edtPin.getText().toString());
                                customerDetails.setGender(String.valueOf(gender));
                                customerDetails.setDate_of_birth(edtBirthday.getText().toString());
                                customerDetails.setDate_of_anniversary(edtAnniversary.getText().toString());
                                customerDetails.setBalance(customerBalance);
                                productDatabaseHandler.addCustomer(customerDetails);
                                CommonFunctions.toastShort(EditCustomerActivity.this, getString(R.string.str_CustomerDetailsUpdatedSuccessfully));
                                try {
                                    // If openToast returns null, dismiss throws, the catch below
                                    // absorbs it, and the finish after the block still closes the
                                    // screen.
                                    openToast().dismiss();
                                    CommonFunctions.hideKeyboard(EditCustomerActivity.this, edtEmail);
                                    Intent appointmentIntent = new Intent();
                                    appointmentIntent.putExtra("customerID", customerID);
                                    appointmentIntent.putExtra("customerPosition", customerPosition);
                                    // RESULT_OK plus both extras let the caller refresh the edited
                                    // row at its position.
                                    setResult(RESULT_OK, appointmentIntent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            } else {
                                // On any other code, the server's message is shown only when the
                                // reply includes one.
                                if (jsonObject.has("message")) {
                                    Toast.makeText(EditCustomerActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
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
     * This method is Used to Change, case of given string
     *
     * @param input string data
     *              return Converted Data
     **/
    public static String toTitleCase(String input) {
        if (input.length() == 0) {
            return input;
        } else {
            String[] words = input.split(" ");
            StringBuffer ret = new StringBuffer();
            for (int i = 0; i < words.length; i++) {
                ret.append(Character.toUpperCase(words[i].charAt(0)));
                ret.append(words[i].substring(1));
                ret.append(" ");
            }
            return ret.toString().trim();
        }
    }

    /**
     * This Method Is Called For Get All State is Json From OnLine Server
     **/
    public void SpinnerState() {
        if (CommonFunctions.isNetworkAvailable(EditCustomerActivity.this)) {
            spinner_state.setEnabled(false);
            Call<ResponseBody> responseBodyCall = apiInterface.getStateApi("1");
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    spinner_state.setEnabled(true);
                    String responseString = "";
                    try {
                        responseString = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!responseString.equals("")) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A parse failure leaves jsonObject null, and that null is passed on to
                        // isTagExists.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            stateMap.clear();
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = jsonObject.getJSONArray("state");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject json = null;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    stateMap.put(json.getInt("id"), json.getString("name"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // For example, a state_id of 7 selects spinner position 6.
                            spinner_state.setSelection(state_id - 1);
                        } else {
                            spinner_state.performClick();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
            // Runs as soon as the request is queued, before any response arrives.
            CommonFunctions.closeWaitDialog();
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

}
