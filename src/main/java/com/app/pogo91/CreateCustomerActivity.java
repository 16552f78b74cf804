/*
 * Lets a store user add a new customer, checking the form and posting it to the server, then
 * storing the result in the local database and returning the new id to the caller. onCreate builds
 * the views, starts the country request, seeds phone or email from the launching Intent and fills
 * the state spinner from the local store-settings table. Clicks, radio buttons and the switch
 * update the shared fields gender, allowPromotion and stateName. The save icon runs
 * isOfflineMethod, then validate, then saveCustomer. On success saveCustomer finishes with result
 * code 2 and a "customerID" extra.
 */
package com.app.pogo91;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.beans.CommonAddress;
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
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by callCountryList from the "country" array of a successful response; it is cleared
     * before each refill, so it holds only the latest list.
     */
    private final ArrayList<CommonAddress> countryArrayList = new ArrayList<>();
    private EditText edtFullName, edtPhoneNumber, edtCity, edtPin, edtGst, edtEmail, edtBirthday, edtAnniversary;
    private EditText str_store_address1;
    private RadioButton maleRadio, femaleRadio;
    /**
     * Sent as "allow_promotions"; starts at "1" to match the switch, which is set checked on
     * start, and is set to "0" or "1" by its listener.
     */
    private String allowPromotion = "1";

    private Spinner spinner_state;
    /**
     * Name of the chosen state, or "" while the placeholder row is selected; sent as "state" by
     * saveCustomer.
     */
    private String stateName = "";
    private List<State> stateList;

    /**
     * "0" for male, "1" for female, "" until one is chosen; while empty, saveCustomer leaves
     * "gender" out of the request.
     */
    private String gender = "";
    private User user;
    private ApiInterface apiInterface;
    ProductDatabaseHandler productDatabaseHandler;
    Resources res;
    /**
     * Set to true by isOfflineMethod when a network is found and never set back to false, so after
     * one online check it stays true.
     */
    boolean isOnline = false;

    /**
     * onCreate activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_customer);
        CommonFunctions.userExperiorMethod(this);
        productDatabaseHandler = new ProductDatabaseHandler(CreateCustomerActivity.this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        // Must run before the Intent is read, because that step writes into edtPhoneNumber and
        // edtEmail, which are found here.
        mappedAllViews();
        // Needs apiInterface, so it has to follow the APIClient call above.
        callCountryList();
        CommonFunctions.shoKeyboardWithoutView(CreateCustomerActivity.this);

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A value made only of digits is treated as a phone number and anything else as an
                // email. Any exception while reading or applying it is logged, and both fields
                // stay as they were.
                String phoneOrEmail = intent.getStringExtra("phnNumber");
                if (TextUtils.isDigitsOnly(phoneOrEmail)) {
                    edtPhoneNumber.setText(phoneOrEmail);

                } else {
                    edtEmail.setText(phoneOrEmail);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        spinner_state = findViewById(R.id.spinner_state);
        stateList = new ArrayList<>();
        StoreSettingDatabaseHandler db = new StoreSettingDatabaseHandler(this);

        // The placeholder row with id -1 sits at position 0, so spinner positions line up with
        // stateList indexes and the placeholder is selected first.
        stateList.add(new State(-1, getResources().getString(R.string.str_select_state)));

        stateList.addAll(db.getAllState());


        StateSpinnerAdapter dataAdapter = new StateSpinnerAdapter(this, stateList);

// attaching data adapter to spinner
        spinner_state.setAdapter(dataAdapter);

        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selected row is matched back to the placeholder by its display text, which
                // turns stateName back into "" so no state is sent.
                stateName = stateList.get(position).getState_name();
                if (stateName.equalsIgnoreCase(getResources().getString(R.string.str_select_state))) {
                    stateName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Shows the no-internet dialog at once when opening offline; otherwise it marks the screen
        // online.
        isOfflineMethod();


        CommonFunctions.editTextWatcher(edtPhoneNumber, ch -> {

            // A leading zero is removed as it is typed. For example "09876" is cleared and "9876"
            // is appended back. A single "0" is left alone because the length must be above 1.
            if (ch.length() > 1) {
                if (ch.substring(0, 1).equalsIgnoreCase("0")) {
                    edtPhoneNumber.setText("");
                    edtPhoneNumber.append(ch.substring(1));
                    CommonFunctions.isLogPrintValue("EnterPhoeNumIF", ch + "____" + edtPhoneNumber.getText().toString());
                }
            }

        });
    }

    /**
     * Hides the soft keyboard 300 ms after being called, on a Handler made on the calling thread.
     */
    private void changefocusMethod() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            CommonFunctions.hideSoftKeyboard(CreateCustomerActivity.this);
            CommonFunctions.hideKeyboard(CreateCustomerActivity.this, edtPhoneNumber);

        }, 300);
    }

    /**
     * Offline, this shows a dialog whose "Open Settings" button opens the wireless settings screen
     * and leaves isOnline unchanged. Online, it sets isOnline to true.
     */
    void isOfflineMethod() {
        if (!CommonFunctions.isNetworkAvailable(CreateCustomerActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateCustomerActivity.this);
            builder.setPositiveButton("Open Settings", (dialog, which) -> {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                dialog.dismiss();
            });
            CommonFunctions.showDialog(builder, "No Internet", "You can't add Customer in Offline Mode. Please Enable Internet Connection.", R.drawable.ic_internet_unlink, false);
        } else {
            isOnline = true;
        }
    }

    /**
     * Finds every form view, wires the gender, save and back controls and puts character filters
     * on the text fields. Any exception is only logged, so a missing view leaves later fields
     * unset.
     */
    private void mappedAllViews() {
        try {
            res = getResources();
            findViewById(R.id.layoutCustomerDetail).setVisibility(View.VISIBLE);
            spinner_state = findViewById(R.id.spinner_state);
            edtPhoneNumber = findViewById(R.id.edtPhoneNumber_EditText_ID);

            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setGravity(Gravity.CENTER);
            tvTitleActionBar.setText(getString(R.string.str_add_csutomer));

            RelativeLayout male_Gender_RelativeLayout_ID = findViewById(R.id.male_Gender_RelativeLayout_ID);
            male_Gender_RelativeLayout_ID.setOnClickListener(this);
            RelativeLayout female_Gender_RelativeLayout_ID = findViewById(R.id.female_Gender_RelativeLayout_ID);
            female_Gender_RelativeLayout_ID.setOnClickListener(this);

            maleRadio = findViewById(R.id.checkMail_radio);
            femaleRadio = findViewById(R.id.checkFemale_radio);

            // Checking a radio button swaps the two backgrounds so only the checked one shows the
            // tick, and it records the matching gender code.
            maleRadio.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                if (isChecked) {
                    maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
                    femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
                    gender = "0";
                }
            }));
            femaleRadio.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                if (isChecked) {
                    femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
                    maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
                    gender = "1";
                }
            }));

            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(view -> {
                CommonFunctions.hideSoftKeyboard(CreateCustomerActivity.this);
                finish();
            });
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            // The save path checks the network twice. isOfflineMethod shows the dialog when
            // offline, but isOnline can already be true from an earlier check, so the network is
            // tested again before saveCustomer runs. The keyboard is hidden only when validate
            // passes.
            ivActionBarRightIcon.setOnClickListener(view -> {

                isOfflineMethod();

                if (isOnline) {

                    if (validate()) {
                        if (CommonFunctions.isNetworkAvailable(getContext())) {
                            saveCustomer();
                        } else {
                            CommonFunctions.toastShort(getContext(), "No Internet Connection");
                        }
                        CommonFunctions.hideSoftKeyboard(CreateCustomerActivity.this);

                    }
                }
            });
            edtEmail = findViewById(R.id.edtEmail);
            // Each filter comes from CommonFunctions.restrictSpacialChartFilter with its own
            // character string per field: "_@." here, "/,-_" for the address, "" for the city and
            // "-_" for the name.
            edtEmail.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER);
            edtEmail.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtEmail, "_@.")});

            str_store_address1 = findViewById(R.id.str_store_address1);
            str_store_address1.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(str_store_address1, "/,-_")});
            edtCity = findViewById(R.id.edtCity);
            edtCity.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtCity, "")});

            edtPin = findViewById(R.id.edtPin);
            edtGst = findViewById(R.id.edtGst);

            edtFullName = findViewById(R.id.edtFullName);
            edtFullName.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtFullName, "-_")});
            // Checked once when the views are set up, so city and pin stay hidden for this screen
            // even if the network comes back later; their empty text is still sent.
            if (!CommonFunctions.isNetworkAvailable(getContext())) {
                edtCity.setVisibility(View.INVISIBLE);
                edtPin.setVisibility(View.INVISIBLE);
            }

            CustomSwitch cs = findViewById(R.id.switch1);
            // Sets the status of the switch when it starts
            cs.setChecked(true);

            cs.setOnCheckedChangeListener((switchView, isChecked) -> allowPromotion = isChecked ? "1" : "0");

            edtBirthday = findViewById(R.id.edtBirthday);
            edtBirthday.setOnClickListener(this);
            edtAnniversary = findViewById(R.id.edtAnniversary);
            edtAnniversary.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onClick involves methods whenever user clicks.
     *
     * @param v : View
     */
    @Override
    public void onClick(View v) {
        // Tapping a gender row sets the tick backgrounds and gender directly without checking its
        // RadioButton, so the radio listeners do not fire on this path. Date fields open the
        // picker instead of the keyboard.
        switch (v.getId()) {
            case R.id.male_Gender_RelativeLayout_ID:
                CommonFunctions.hideKeyboard(CreateCustomerActivity.this, edtPhoneNumber);
                maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
                gender = "0";
                break;
            case R.id.female_Gender_RelativeLayout_ID:
                CommonFunctions.hideKeyboard(CreateCustomerActivity.this, edtPhoneNumber);
                femaleRadio.setBackground(getResources().getDrawable(R.drawable.ic_green_tick_icon));
                maleRadio.setBackground(getResources().getDrawable(R.drawable.ic_radio_button_disable));
                gender = "1";
                break;
            case R.id.edtBirthday:
                datePicker(edtBirthday);
                break;
            case R.id.edtAnniversary:
                datePicker(edtAnniversary);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker that starts on today and cannot go past the current time. The pick is
     * written into the given field as year-month-day.
     */
    private void datePicker(EditText editText) {
        CommonFunctions.hideKeyboard(CreateCustomerActivity.this, edtPhoneNumber);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);


        // DatePicker months start at 0, so 1 is added, and %d adds no zero padding. Month index 0
        // with day 5 becomes "-1-5" after the year.
        DatePickerDialog datePickerDialog = new DatePickerDialog(CreateCustomerActivity.this, (view, year1, monthOfYear, dayOfMonth) -> editText.setText(String.format("%d-%d-%d", year1, monthOfYear + 1, dayOfMonth)), year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * validate the user input
     *
     * @return: boolean
     */
    protected boolean validate() {
        try {

            // Runs when both phone and email are blank after trimming. The inner email and phone
            // checks need non-blank text, so here they never return early, and the method returns
            // false after the toast.
            if (edtPhoneNumber.getText().toString().trim().length() <= 0 && edtEmail.getText().toString().trim().length() <= 0) {
                CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtPhoneNumber);
                CommonFunctions.toastShort(getContext(), getString(R.string.str_enter_phone_number));

                if (edtEmail.getText().toString().trim().length() > 0) {
                    if (!CommonFunctions.isValidEmail(edtEmail.getText().toString().trim())) {
                        CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtEmail);
                        edtEmail.setError(getString(R.string.invalid_email));
                        edtEmail.requestFocus();
                        return false;
                    }
                } else if (edtPhoneNumber.getText().toString().trim().length() > 0 && edtPhoneNumber.getText().toString().trim().length() <= 9) {
                    CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtPhoneNumber);
                    edtPhoneNumber.setError(getString(R.string.str_enter_phone_number));
                    edtPhoneNumber.requestFocus();
                }
                return false;
            }
            // Any trimmed phone of 9 characters or fewer fails here, including a blank one. So a
            // form with only an email stops at this step, and the phone needs at least 10
            // characters.
            if (edtPhoneNumber.getText().toString().trim().length() <= 9) {
                CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtPhoneNumber);
                edtPhoneNumber.setError(getString(R.string.str_enter_phone_number));
                edtPhoneNumber.requestFocus();
                return false;
            }
            if (edtPhoneNumber.getText().toString().trim().length() > 0 && edtPhoneNumber.getText().toString().trim().length() <= 9) {
                CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtPhoneNumber);
                edtPhoneNumber.setError(getString(R.string.str_enter_phone_number));
                edtPhoneNumber.requestFocus();
                return false;
            }

            // A non-blank email must pass CommonFunctions.isValidEmail. The GST length rule
            // (non-blank but under 15 characters fails) is checked only when the email is blank.
            if (edtEmail.getText().toString().trim().length() > 0) {
                if (!CommonFunctions.isValidEmail(edtEmail.getText().toString().trim())) {
                    CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtEmail);
                    edtEmail.setError(getString(R.string.invalid_email));
                    edtEmail.requestFocus();
                    return false;
                }
            } else if (edtGst.getText().toString().trim().length() > 0 && edtGst.getText().toString().trim().length() < 15) {
                CommonFunctions.shakeAnimation(CreateCustomerActivity.this, edtGst);
                edtGst.setError(getString(R.string.invalid_gst));
                edtGst.requestFocus();
                return false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * get Country List API
     */
    private void callCountryList() {
        // Loads the country list with the fixed ConfigConstants token, not the user's token.
        // Offline, it only shows a toast.
        if (CommonFunctions.isNetworkAvailable(getContext())) {

            Call<ResponseBody> responseObject = apiInterface.getCountry("Token " + ConfigConstants.token);
            responseObject.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    // The body is read only on HTTP 200. If reading fails, result stays "" and
                    // nothing is parsed, so countryArrayList keeps its old contents.
                    if (response.code() == 200 && response.body() != null) {
                        String result = "";
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        CommonFunctions.isLogPrintValue("CommonAddress List ", result);

                        try {
                            if (!result.equals("")) {
                                JSONObject jsonObject = new JSONObject(result);
                                String code = CommonFunctions.isTagExists(jsonObject, "code");
                                // The JSON "code" field must also be "200". The list is cleared
                                // only after that, so a failed reply leaves the previous list in
                                // place.
                                if (code.equals("200")) {
                                    JSONArray countryJsonArray = jsonObject.optJSONArray("country");
                                    countryArrayList.clear();
                                    if (countryJsonArray != null && countryJsonArray.length() > 0) {
                                        for (int i = 0; i < countryJsonArray.length(); i++) {
                                            JSONObject countryObject = countryJsonArray.getJSONObject(i);
                                            CommonAddress addressBean = new CommonAddress();
                                            // Missing "id" or "name" tags are read through
                                            // CommonFunctions.isTagExists instead of throwing. A
                                            // malformed element ends the loop through
                                            // JSONException, keeping the entries added so far.
                                            addressBean.setId(CommonFunctions.isTagExists(countryObject, "id"));
                                            addressBean.setName(CommonFunctions.isTagExists(countryObject, "name"));
                                            countryArrayList.add(addressBean);
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * save Customer API.
     */
    private void saveCustomer() {
        // Shows a wait dialog and posts the form as a string map with the user's token. Only the
        // email and gender keys are left out when empty; every other field is sent even when
        // blank.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(CreateCustomerActivity.this, getString(R.string.please_wait));

            HashMap<String, String> params = new HashMap<>();
            params.put("store_id", user.getStore_id());

            try {
                // The name is title-cased when CommonFunctions.toTitleCase succeeds; if it throws,
                // the trimmed text is sent as typed.
                params.put("full_name", CommonFunctions.toTitleCase(edtFullName.getText().toString().trim()).trim());
            } catch (Exception e) {
                e.printStackTrace();
                params.put("full_name", edtFullName.getText().toString().trim());
            }

            params.put("phone_number", edtPhoneNumber.getText().toString());
            if (edtEmail.getText().toString().length() != 0) {
                params.put("email", edtEmail.getText().toString());
            }

            params.put("address", str_store_address1.getText().toString());
            params.put("state", stateName);
            params.put("city", edtCity.getText().toString());
            params.put("pin_code", edtPin.getText().toString());
            params.put("gst_number", edtGst.getText().toString());
            params.put("allow_promotions", allowPromotion);
            if (!gender.isEmpty()) {
                params.put("gender", gender);
            }
            params.put("date_of_birth", edtBirthday.getText().toString());
            params.put("anniversary", edtAnniversary.getText().toString());

            CommonFunctions.isLogPrintValue("Param", "" + params);

            Call<ResponseBody> responseObject = apiInterface.saveCustomer("Token " + user.getToken(), params);
            responseObject.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The wait dialog is closed first, so it goes away even when the body is
                    // missing or parsing fails later.
                    CommonFunctions.closeWaitDialog();
                    String result = "";
                    try {
                        if (response.body() != null) {
                            result = response.body().string();
                            CommonFunctions.isLogPrintValue("Customer_Response", result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!result.equals("")) {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            String msg = CommonFunctions.isTagExists(jsonObject, "message");
                            // Nothing happens when "code" is not "200", so the screen stays open
                            // with no message. A reply with code 200 and the exact message
                            // "Customer already Exists." (case-insensitive) ends in a dialog
                            // instead of a save.
                            if (code.equals("200")) {

                                if (msg.equalsIgnoreCase("Customer already Exists.")) {

                                    // The phone number is cleaned with purifyMobileNumber before
                                    // the local lookups. The same dialog is shown whichever branch
                                    // is taken; only the extra checkPhoneNumberInApp call differs.
                                    if (productDatabaseHandler.checkPhoneNumberInPhoneBook(CommonFunctions.purifyMobileNumber(edtPhoneNumber.getText().toString()))) {
                                        productDatabaseHandler.checkPhoneNumberInApp(CommonFunctions.purifyMobileNumber(edtPhoneNumber.getText().toString()));
                                        CommonFunctions.showDIalogBackMethod(CreateCustomerActivity.this, "", getString(R.string.str_customerAlreadyExist));
                                    } else {
                                        CommonFunctions.showDIalogBackMethod(CreateCustomerActivity.this, "", getString(R.string.str_customerAlreadyExist));
                                    }

                                    return;
                                }

                                JSONArray customerJsonArray = jsonObject.optJSONArray("customer");

                                // A reply without a "customer" array throws here. The outer catch
                                // only logs it, so nothing is stored and the screen stays open.
                                JSONObject customerObject = Objects.requireNonNull(customerJsonArray).getJSONObject(0);


                                CustomerDetails customerDetails = new CustomerDetails();
                                if (customerJsonArray != null && customerJsonArray.length() > 0) {
                                    try {
                                        // The first state_id comes from the nested "customer"
                                        // object. checkisEmptyIntValue is applied before parsing,
                                        // and any failure is logged and leaves state_id unset at
                                        // this point.
                                        JSONObject data = customerJsonArray.getJSONObject(0).getJSONObject("customer");
                                        CommonFunctions.isLogPrintValue("state id", CommonFunctions.isTagExists(data, "state_id"));
                                        customerDetails.setState_id(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(data, "state_id"))));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Toast.makeText(CreateCustomerActivity.this, msg, Toast.LENGTH_SHORT).show();
                                // customer_id is read from the nested object and must parse as an
                                // integer. If it does not, the outer catch stops the save after
                                // the toast has already been shown.
                                String customerID = CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "customer_id");
                                customerDetails.setCustomer_id(Integer.parseInt(customerID));
                                try {
                                    // first_name comes from the local name field, title-cased when
                                    // possible, while full_name below is filled from the server's
                                    // "first_name" tag.
                                    customerDetails.setFirst_name(CommonFunctions.toTitleCase(edtFullName.getText().toString()));
                                } catch (Exception e) {
                                    customerDetails.setFirst_name(edtFullName.getText().toString());
                                }
                                customerDetails.setLast_name(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "last_name"));
                                customerDetails.setPhone_number(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "phone_number"));
                                customerDetails.setEmail(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "email"));
                                customerDetails.setFull_name(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "first_name"));
                                customerDetails.setCity(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "city"));
                                customerDetails.setState(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "state"));
                                customerDetails.setAddress(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "address"));
                                customerDetails.setPin_code(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "pin_code"));
                                customerDetails.setGst_number(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "gst_number"));
                                customerDetails.setCountry(CommonFunctions.isTagExists(customerObject.getJSONObject("customer"), "country"));
                                // Gender, birthday and anniversary are taken from this screen's
                                // own state, not from the reply.
                                customerDetails.setGender(String.valueOf(gender));
                                // A non-empty top-level state_id overrides the nested value set
                                // earlier.
                                if (!CommonFunctions.isTagExists(customerObject, "state_id").isEmpty()) {
                                    customerDetails.setState_id(Integer.parseInt(CommonFunctions.isTagExists(customerObject, "state_id")));
                                }
                                customerDetails.setDate_of_birth(edtBirthday.getText().toString());
                                customerDetails.setDate_of_anniversary(edtAnniversary.getText().toString());
                                // Promotions are stored as true only when the top-level
                                // "allow_promotions" tag equals "1".
                                customerDetails.setAllow_promotions(CommonFunctions.isTagExists(customerObject, "allow_promotions").equalsIgnoreCase("1"));
                                // Stored through an anonymous ProductDatabaseHandler whose
                                // onSuccessTransaction override only calls the parent, so storing
                                // the customer triggers no extra step here.
                                new ProductDatabaseHandler(CreateCustomerActivity.this) {
                                    @Override
                                    protected void onSuccessTransaction() {
                                        super.onSuccessTransaction();
                                    }
                                }.addCustomer(customerDetails);

                                Intent intent = new Intent();
                                intent.putExtra("customerID", Integer.parseInt(customerID));
                                // The caller gets result code 2 with the server's integer customer
                                // id under "customerID".
                                setResult(2, intent);
                                finish();

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On network failure the call is cancelled and the wait dialog closed, with no
                    // message to the user, so the form stays filled for another try.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Returns this Activity. It is used wherever the helpers and Toasts need a Context.
     */
    private Activity getContext() {
        return CreateCustomerActivity.this;
    }

}
