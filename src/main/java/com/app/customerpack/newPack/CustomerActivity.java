/*
 * Lets the user add a new customer or edit an existing one, then sends the form to the server and
 * mirrors the result into the local customer table. onCreate chooses the mode from the launching
 * Intent's extras, loads the stored customer into the public form fields when editing, warns when
 * offline, and builds the tabbed form. The save button checks the phone number, folds the selected
 * tags into one comma-separated string, and then calls saveCustomer or updateCustomer. Each
 * request builds a form map from the same fields, shows a wait dialog that both callbacks close,
 * and on a "200" reply writes a CustomerDetails row locally and finishes with the customer id.
 */
package com.app.customerpack.newPack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.beans.TagsData;
import com.app.beans.User;
import com.app.common.DataResponseObj;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.customerPack.CustomerPagerAdapter;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state is held in public fields with empty-string defaults, so the request maps never carry
 * null for a field that was not loaded.
 */
public class CustomerActivity extends AppCompatActivity {

    Activity mActivity;
    public User user;
    public ApiInterface apiInterface;
    public ProductDatabaseHandler productDatabaseHandler;

    /**
     * Set only in onCreate when the extras carry no "phnNumber"; it picks the header text and
     * whether the save button calls updateCustomer or saveCustomer.
     */
    public boolean isEditCustomer = false;

    /**
     * Only read in this class, by getSelectedTags; it starts empty, so with no entries the tags
     * sent are an empty string.
     */
    public List<TagsData> tagsData_Arr = new ArrayList<>();

    public String phnNumber = "";
    public String fullName = "";
    public String address = "";
    public String stateName = "";
    public String city = "";
    public String pinCode = "";
    public String gstNumber = "";
    public String gender = "";
    public String dob = "";
    public String anniversary = "";
    public boolean allowPromotion = true;
    public String tagString = "";
    public int customerID;
    /**
     * Sent nowhere; it is kept so the local row written after an update keeps the stored balance,
     * because the update reply is not read for a balance.
     */
    double customerBalance = 0.00;
    /**
     * Passed back unchanged in the update result so the caller gets the same position it supplied.
     */
    int customerPosition = 0;
    boolean isOnline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        mActivity = this;
        productDatabaseHandler = new ProductDatabaseHandler(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        // Three cases: no extras leaves add mode with an empty phone; a "phnNumber" string gives
        // add mode with that number filled in; any other extras mean edit mode. Bundle.getInt
        // returns 0 for a missing key, so edit mode then looks up customer 0.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.getString("phnNumber") != null) {
                phnNumber = mBundle.getString("phnNumber");
            } else {
                customerID = mBundle.getInt("customer_id");
                customerPosition = mBundle.getInt("customerPosition");
                isEditCustomer = true;
                // A null row leaves every field at its default, so the form opens empty but still
                // in edit mode.
                CustomerDetails customerDetails = productDatabaseHandler.getSingleCustomerDetails(customerID);
                if (customerDetails != null) {
                    customerBalance = customerDetails.getBalance();
                    phnNumber = customerDetails.getPhone_number();
                    fullName = customerDetails.getFirst_name();
                    address = customerDetails.getAddress();
                    stateName = customerDetails.getState();
                    city = customerDetails.getCity();
                    pinCode = customerDetails.getPin_code();
                    gstNumber = customerDetails.getGst_number();
                    gender = customerDetails.getGender();
                    dob = customerDetails.getDate_of_birth();
                    tagString = customerDetails.getTags();
                    anniversary = customerDetails.getDate_of_anniversary();
                    allowPromotion = customerDetails.getAllow_promotions();
                }
            }
        }
        // Runs before init, so the offline dialog is shown while the form is being built; the form
        // is still created and usable.
        isOfflineMethod();
        init();
    }

    void init() {
        // Back only closes the screen; nothing typed is saved.
        findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());

        ((TextView) findViewById(R.id.txt_header)).setText(isEditCustomer ? getString(R.string.str_editCustomer) : getString(R.string.str_AddNewCustomer));

        ViewPager viewPager = findViewById(R.id.customer_viewpager_ID);
        viewPager.setAdapter(new CustomerPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = findViewById(R.id.customer_TabLayout_ID);
        tabLayout.setupWithViewPager(viewPager);

        TextView submitTXT = findViewById(R.id.submit_Button_ID);
        submitTXT.setText(getString(R.string.str_save));

        submitTXT.setOnClickListener(view -> {
            if (validForm()) {
                // getSelectedTags calls its callback at once, so tagString is rebuilt before
                // either request reads it.
                getSelectedTags(result -> {
                    if (isEditCustomer) updateCustomer();
                    else saveCustomer();
                });
            }
        });
    }

    /**
     * Only the phone number is checked; the name and every other field may be empty and are still
     * sent.
     */
    private boolean validForm() {
        if (!CommonFunctions.isValidMobile(phnNumber)) {
            Toast.makeText(mActivity, "Not a valid Phone Number.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds tagString from scratch on each call, so tags cleared since the last save drop out.
     * Example: entries A (selected), B (not selected), C (selected) give "A", then "A,C"; the
     * comma is added only once tagString is non-empty, so there is never a leading comma.
     */
    private void getSelectedTags(DataResponseObj dataResponseObj) {
        tagString = "";
        for (int i = 0; i < tagsData_Arr.size(); i++) {

            TagsData mWishItem = tagsData_Arr.get(i);
            String title = CommonFunctions.checkString(mWishItem.getTagTitle());

            if (mWishItem.isSelected()) {
                String commaStr = !tagString.isEmpty() ? "," : "";
                tagString += commaStr + title;
            }

        }
        // The callback gets an empty string; its caller uses the rebuilt tagString field, not this
        // argument.
        dataResponseObj.onResponse("");
    }

    private void saveCustomer() {
        // When offline, only a short toast is shown and no request or local write takes place.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("store_id", user.getStore_id());
            try {
                // If title-casing throws, the raw name is sent without trimming.
                param.put("full_name", CommonFunctions.toTitleCase(fullName).trim());
            } catch (Exception e) {
                e.printStackTrace();
                param.put("full_name", fullName);
            }
            param.put("phone_number", phnNumber);
            param.put("address", address);
            param.put("state", stateName);
            param.put("city", city);
            param.put("pin_code", pinCode);
            param.put("gst_number", gstNumber);
            param.put("tags", tagString);
            param.put("allow_promotions", allowPromotion ? "1" : "0");
            // Gender is left out of the map when empty, while every other field is sent even when
            // empty.
            if (!gender.isEmpty())
                param.put("gender", gender);
            param.put("date_of_birth", dob);
            param.put("anniversary", anniversary);
            CommonFunctions.isLogPrintValue("Param", "" + param);

            // The stored token is sent with a "Token " prefix; the reply is read as a raw body and
            // parsed by hand below.
            apiInterface.saveCustomer("Token " + user.getToken(), param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String data = "";
                    try {
                        // Retrofit gives a null body for non-success HTTP codes, so data stays
                        // empty and the block below does nothing beyond closing the dialog.
                        data = response.body() != null ? response.body().string() : "";
                        CommonFunctions.isLogPrintValue("Customer_Response", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!data.equals("")) {
                            JSONObject mainObject = new JSONObject(data);
                            String code = CommonFunctions.isTagExists(mainObject, "code");
                            String message = CommonFunctions.isTagExists(mainObject, "message");
                            // Code is compared as a string; any other code shows the server
                            // message when there is one.
                            if (code.equals("200")) {
                                // A duplicate customer is reported with code "200", so it has to
                                // be told apart by the message text, compared case-insensitively.
                                if (message.equalsIgnoreCase("Customer already Exists.")) {
                                    // Both branches show the same dialog; the number is first
                                    // normalised with purifyMobileNumber, and only when it is in
                                    // the phone book is checkPhoneNumberInApp also called.
                                    boolean isExistInPhoneBook = productDatabaseHandler.checkPhoneNumberInPhoneBook(CommonFunctions.purifyMobileNumber(phnNumber));
                                    if (isExistInPhoneBook) {
                                        productDatabaseHandler.checkPhoneNumberInApp(CommonFunctions.purifyMobileNumber(phnNumber));
                                        CommonFunctions.showDIalogBackMethod(mActivity, "", getString(R.string.str_customerAlreadyExist));
                                    } else {
                                        CommonFunctions.showDIalogBackMethod(mActivity, "", getString(R.string.str_customerAlreadyExist));
                                    }

                                } else {
                                    JSONArray customerAsJsonArray = mainObject.optJSONArray("customer");
                                    // requireNonNull throws when the reply has no "customer"
                                    // array; the outer catch swallows it, so nothing is saved and
                                    // the screen stays open.
                                    JSONObject customerAsJsonObject = Objects.requireNonNull(customerAsJsonArray).getJSONObject(0);

                                    CustomerDetails customerDetails = new CustomerDetails();

                                    if (customerAsJsonArray != null && customerAsJsonArray.length() > 0) {
                                        try {
                                            // The state id sits in a nested "customer" object
                                            // inside the first array element; any parse failure
                                            // here is caught so the save goes on without it.
                                            JSONObject array = customerAsJsonArray.getJSONObject(0).getJSONObject("customer");
                                            CommonFunctions.isLogPrintValue("state id", "" + CommonFunctions.isTagExists(array, "state_id"));
                                            customerDetails.setState_id(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(array, "state_id"))));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                    // This local id shadows the field; if "customer_id" is missing
                                    // or not numeric, parseInt throws, the outer catch stops the
                                    // save, and no row or result is produced.
                                    int customerID = Integer.parseInt(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "customer_id"));
                                    customerDetails.setCustomer_id(customerID);
                                    try {
                                        customerDetails.setFirst_name(CommonFunctions.toTitleCase(fullName));
                                    } catch (Exception e) {
                                        customerDetails.setFirst_name((fullName));
                                    }

                                    customerDetails.setLast_name(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "last_name"));
                                    customerDetails.setPhone_number(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "phone_number"));
                                    customerDetails.setEmail(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "email"));
                                    // The full-name column is taken from the server's
                                    // "first_name", while first name is the locally title-cased
                                    // form value.
                                    customerDetails.setFull_name(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "first_name"));
                                    customerDetails.setCity(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "city"));
                                    customerDetails.setState(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "state"));
                                    customerDetails.setAddress(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "address"));
                                    customerDetails.setPin_code(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "pin_code"));
                                    customerDetails.setGst_number(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "gst_number"));
                                    customerDetails.setTags(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "tags"));
                                    customerDetails.setCountry(CommonFunctions.isTagExists(customerAsJsonObject.getJSONObject("customer"), "country"));
                                    customerDetails.setGender(String.valueOf(gender));
                                    // Read from the array element itself rather than the nested
                                    // object; when present it overrides the id set above.
                                    String state_id = CommonFunctions.isTagExists(customerAsJsonObject, "state_id");
                                    if (!state_id.isEmpty())
                                        customerDetails.setState_id(Integer.parseInt(CommonFunctions.isTagExists(customerAsJsonObject, "state_id")));
                                    // Birth and anniversary dates are sent to the server but
                                    // stored locally as empty strings.
                                    customerDetails.setDate_of_birth("");
                                    customerDetails.setDate_of_anniversary("");
                                    customerDetails.setAllow_promotions(CommonFunctions.isTagExists(customerAsJsonObject, "allow_promotions").equalsIgnoreCase("1"));

                                    // The row is written through a fresh handler whose override
                                    // only calls the base method.
                                    new ProductDatabaseHandler(mActivity) {
                                        @Override
                                        protected void onSuccessTransaction() {
                                            super.onSuccessTransaction();

                                        }
                                    }.addCustomer(customerDetails);

                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("customerID", customerID);
                                    // Returns the new id with result code 2, not the RESULT_OK
                                    // used after an update.
                                    setResult(2, returnIntent);
                                    finish();
                                }

                            } else if (!message.isEmpty()) {
                                // A refused customer (e.g. an invalid number or GST number) shows
                                // the server's reason, as the update does.
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    // Only closes the dialog and cancels; no message is shown, and the form stays
                    // filled for another try.
                    call.cancel();
                }
            });
        } else CommonFunctions.toastShort(mActivity, "No Internet Connection");

    }

    /**
     * When the connectivity check fails this method returns silently, with no toast and no
     * request.
     */
    private void updateCustomer() {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            // The stored row is re-read just before sending so the balance and the kept email and
            // country match the local table at this moment.
            CustomerDetails customerDetails2 = productDatabaseHandler.getSingleCustomerDetails(customerID);
            if (customerDetails2 != null)
                customerBalance = customerDetails2.getBalance();
            CommonFunctions.showWaitDialog(mActivity, getString(R.string.please_wait));

            HashMap<String, String> param = new HashMap<String, String>();
            param.put("customer_id", String.valueOf(customerID));
            try {
                String name = CommonFunctions.toTitleCase(fullName);
                CommonFunctions.isLogPrintValue("Full Names", name);
                // Name and phone are sent as edited; customer_id selects the record to update.
                param.put("full_name", name.trim());
            } catch (Exception e) {
                e.printStackTrace();
                param.put("full_name", fullName);
            }
            param.put("store_id", user.getStore_id());
            param.put("address", address);
            param.put("state", stateName);
            param.put("city", city);
            param.put("pin_code", pinCode);
            param.put("gst_number", gstNumber);
            param.put("tags", tagString);
            param.put("allow_promotions", allowPromotion ? "1" : "0");
            param.put("phone_number", phnNumber);
            if (!gender.isEmpty()) param.put("gender", gender);
            param.put("date_of_birth", dob);
            param.put("anniversary", anniversary);

            apiInterface.updateCustomer("Token " + user.getToken(), param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String updateCustomerResp = "";
                    try {
                        // A null body throws here and is caught, leaving the reply empty so
                        // nothing else happens.
                        updateCustomerResp = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Update_Customer_Re :", updateCustomerResp);
                    try {
                        if (!updateCustomerResp.equals("")) {
                            JSONObject mainObject = new JSONObject(updateCustomerResp);
                            String code = CommonFunctions.isTagExists(mainObject, "code");
                            if (code.equals("200")) {
                                CustomerDetails customerDetails = new CustomerDetails();

                                JSONArray customerAsJsonArray = mainObject.optJSONArray("customer");
                                if (customerAsJsonArray != null && customerAsJsonArray.length() > 0) {
                                    try {
                                        JSONObject array = customerAsJsonArray.getJSONObject(0).getJSONObject("customer");
                                        // The reply is read only for the state id; every other
                                        // column below comes from the form fields.
                                        customerDetails.setState_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(array, "state_id")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The local row is keyed by the id from the Intent, the same id
                                // sent in the request.
                                customerDetails.setCustomer_id(customerID);

                                try {
                                    customerDetails.setFirst_name(CommonFunctions.toTitleCase(fullName));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    customerDetails.setFirst_name((fullName));
                                }

                                customerDetails.setPhone_number(phnNumber);
                                // The edited name is the whole name, as the server now keeps it;
                                // email and country are not edited here, so the stored values are kept.
                                customerDetails.setLast_name("");
                                customerDetails.setFull_name(customerDetails.getFirst_name());
                                // Without a stored row, email becomes empty and country is left
                                // unset.
                                if (customerDetails2 != null) {
                                    customerDetails.setEmail(customerDetails2.getEmail());
                                    customerDetails.setCountry(customerDetails2.getCountry());
                                } else {
                                    customerDetails.setEmail("");
                                }
                                customerDetails.setAllow_promotions(allowPromotion);
                                customerDetails.setCity(city);
                                customerDetails.setState(stateName);
                                customerDetails.setAddress(address);
                                customerDetails.setGst_number(gstNumber);
                                customerDetails.setPin_code(pinCode);
                                customerDetails.setGender(String.valueOf(gender));
                                customerDetails.setTags(String.valueOf(tagString));
                                customerDetails.setDate_of_birth(dob);
                                customerDetails.setDate_of_anniversary(anniversary);
                                // Restores the balance read at the start of this method, since the
                                // form never edits it.
                                customerDetails.setBalance(customerBalance);
                                // The updated row is written through addCustomer with the existing
                                // customer_id.
                                productDatabaseHandler.addCustomer(customerDetails);
                                CommonFunctions.toastShort(mActivity, getString(R.string.str_CustomerDetailsUpdatedSuccessfully));
                                try {
                                    // openToast returns null when building the dialog fails;
                                    // dismiss then throws, the catch skips setResult, and the
                                    // finish below still closes the screen without a result.
                                    openToast().dismiss();
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("customerID", customerID);
                                    returnIntent.putExtra("customerPosition", customerPosition);
                                    // Sends back both the id and the list position so the caller
                                    // can refresh the entry it opened.
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            } else if (mainObject.has("message")) {
                                Toast.makeText(mActivity, mainObject.getString("message"), Toast.LENGTH_SHORT).show();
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

        }
    }

    /**
     * Only warns: the dialog offers a button to the wireless settings, and isOnline is set true
     * only when the check passes.
     */
    void isOfflineMethod() {
        if (!CommonFunctions.isNetworkAvailable(this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton(
                    "Open Settings",
                    (dialog, which) -> {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        dialog.dismiss();
                    });

            // The last argument is passed as false to CommonFunctions.showDialog.
            CommonFunctions.showDialog(builder, "No Internet", "You can't add Customer in Offline Mode. Please Enable Internet Connection.", R.drawable.ic_internet_unlink, false);

        } else isOnline = true;
    }

    /**
     * Builds and shows a titleless dialog from layout_dialog_toast, full screen width and as tall
     * as its content, on a transparent background; any exception is printed and null returned.
     */
    private Dialog openToast() {
        try {
            Dialog dialog = new Dialog(mActivity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_toast);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Copying the window's current attributes first keeps the others, so only width and
            // height change.
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width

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
}
