/*
 * Shows a full-width, non-cancelable dialog for adding a customer by mobile number, name and
 * gender, and saves that customer to the server and then to the local database. The constructor
 * builds the whole UI and calls show() itself, so creating an instance is enough to display it. It
 * also starts an async request that fills a horizontal tag list. Submit copies the text fields
 * into mobileNum and fName and calls addCustomerAPI, which posts them together with the gender
 * field. On a new customer it writes a CustomerDetails row through ProductDatabaseHandler and then
 * passes the server's customer id to the abstract onClick.
 */
package com.app.customerpack.newPack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.TagsData;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.customerPack.TagsAdapter;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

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
 * Subclasses only supply onClick. It is called with the new id after the local save has been
 * started, and never for a duplicate or a failed response.
 */
public abstract class AddCustomerDialog extends Dialog {

    /**
     * Starts empty and is filled only by the tag response. tagClick reads and updates entries by
     * adapter position, so positions here must match the adapter's rows.
     */
    public List<TagsData> tagsDataArr = new ArrayList<>();
    TagsAdapter tagsAdapter;
    Activity activity;
    User user;
    EditText mobileNumber_EditView;
    EditText fullName_EditView;
    /**
     * mobileNum and fName are refreshed from the text fields on each submit. gender stays "" until
     * a gender row is tapped, and then holds "0" for male or "1" for female.
     */
    String mobileNum="", fName="", gender="";
    ApiInterface apiInterface;

    /**
     * Created inside the save response, and reused by the duplicate branch only if a new customer
     * was saved earlier in this dialog's life.
     */
    ProductDatabaseHandler productDatabaseHandler;

    /**
     * setContentView has to run before any findViewById. phnNumber only pre-fills the mobile field
     * and can still be edited.
     */
    protected AddCustomerDialog(Activity activity, String phnNumber) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_customer_dialog);
        Objects.requireNonNull(getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);

        // apiInterface and user must be set before customerTypeTags runs, because that method
        // builds the tag request from both.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user =SharedPref.getUser(this.activity);
        mobileNumber_EditView =  findViewById(R.id.mobileNumber_EditView_ID);
        mobileNumber_EditView.setText(phnNumber);
        customerTypeTags();
        findViewById(R.id.closeDialog_Img_ID).setOnClickListener(v -> dismiss());
        fullName_EditView =  findViewById(R.id.fullName_EditView_ID);
        initGanderMethod();
        TextView submit = findViewById(R.id.submit_Button_ID);
        // Passes whatever is typed in the mobile field to CustomerActivity with check=true, starts
        // it through the host activity with request code 2 so the result goes there, and closes
        // this dialog.
        findViewById(R.id.addAddress_TextView_ID).setOnClickListener(v -> {
            Intent customerActivity = new Intent(AddCustomerDialog.this.activity, CustomerActivity.class);
            customerActivity.putExtra("phnNumber", mobileNumber_EditView.getText().toString());
            customerActivity.putExtra("check", true);
            AddCustomerDialog.this.activity.startActivityForResult(customerActivity, 2);
            dismiss();
        });


        // Only the mobile number is required. An empty name is still sent, and the keyboard is
        // hidden before any check.
        submit.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(activity, submit);
            mobileNum = mobileNumber_EditView.getText().toString();
            fName = fullName_EditView.getText().toString();
            if (!mobileNum.isEmpty())
                 addCustomerAPI();
             else
                 mobileNumber_EditView.setError("Mobile Number can't be empty.");

            });

            // Back presses and outside taps cannot close it. Only the close icon, the address link
            // or code calling dismiss can.
            setCancelable(false);
            // The current window attributes are copied and only the width is widened to
            // MATCH_PARENT. They are applied after show(), once the window exists.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (isShowing()) dismiss();
            show();
            getWindow().setAttributes(layoutParams);
    }


    /**
     * Receives the customer_id parsed from the save response. It runs on the thread that delivers
     * the Retrofit callback.
     */
    protected abstract void onClick(int customerID);

    private void initGanderMethod() {
        findViewById(R.id.femaleGender_LL_ID).setOnClickListener(v -> selectionGander(false));
        findViewById(R.id.maleGender_LL_ID).setOnClickListener(v -> selectionGander(true));
    }

    /**
     * Keeps the two radio buttons mutually exclusive and swaps their tick images. For example,
     * isMale=false checks female, unchecks male and sets gender to "1".
     */
    private void selectionGander(boolean isMale) {
        RadioButton checkMale_radio = findViewById(R.id.checkMale_radio_ID);
        RadioButton checkFemale_radio = findViewById(R.id.checkFemale_radio_ID);
        checkMale_radio.setChecked(isMale);
        checkFemale_radio.setChecked(!isMale);
        checkMale_radio.setBackgroundResource(isMale ? R.drawable.ic_blue_tick : R.drawable.ic_radio_button_disable);
        checkFemale_radio.setBackgroundResource(isMale ? R.drawable.ic_radio_button_disable : R.drawable.ic_blue_tick);
        gender = isMale ? "0" : "1";
    }

    /**
     * Sets up the adapter at once, even while the list is empty, so rows appear when the async
     * response later adds tags and calls notify.
     */
    private void customerTypeTags() {
        RecyclerView tags_RecyclerView = findViewById(R.id.tags_RecyclerView_ID);
        tags_RecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        tags_RecyclerView.setAdapter(tagsAdapter = new TagsAdapter(tagsDataArr) {
            @Override
            public void tagClick(int pos, boolean isSelected) {
                // Only the selection flag of the tapped tag changes, and only that row is redrawn.
                TagsData data = tagsDataArr.get(pos);
                data.setSelected(isSelected);
                tagsDataArr.set(pos, data);
                tagsAdapter.notifyItemChanged(pos);
            }
        });
        // With no network no request is sent and no message is shown, so the tag list stays empty.
        if (CommonFunctions.isNetworkAvailable(activity))
            apiInterface.customerTypeTagsAPI("Token " + user.getToken())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                String Response1;
                                if (response.body() != null) {
                                    Response1 = response.body().string();
                                    CommonFunctions.isLogPrintValue("CustomerType_Response", Response1);
                                } else Response1 = "";
                                // An empty body or a code other than 200 leaves the list
                                // unchanged. Bad JSON or a missing key throws and is only printed
                                // by the catch below.
                                if (!Response1.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(Response1);
                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("tag");
                                        // Each item needs a "name" and a numeric "id". A missing
                                        // key throws, which skips the rest of the loop and the
                                        // notify call.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            TagsData data = new TagsData();
                                            data.setTagTitle(CommonFunctions.checkString(jsonObject1.getString("name")));
                                            data.setTagID(jsonObject1.getInt("id"));
                                            tagsDataArr.add(data);
                                        }
                                        tagsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
    }

    /**
     * Runs only after submit has checked that mobileNum is non-empty. With no network it shows a
     * toast and sends nothing.
     */
    private void addCustomerAPI() {
        if (CommonFunctions.isNetworkAvailable(activity)) {
            // The wait dialog opened here is closed at the start of both callbacks.
            CommonFunctions.showWaitDialog(activity, activity.getString(R.string.please_wait));
            HashMap<String, String> params = new HashMap<>();
            params.put("store_id", user.getStore_id());
            try {
                // If title-casing throws, the raw name is sent without trimming.
                params.put("full_name", CommonFunctions.toTitleCase(fName).trim());
            } catch (Exception e) {
                    e.printStackTrace();
                    params.put("full_name", fName);
            }
            params.put("phone_number", mobileNum);
            // The dialog does not collect these fields, so they go out empty. allow_promotions is
            // always sent as "1".
            params.put("address", "");
            params.put("state", "");
            params.put("city", "");
            params.put("pin_code", "");
            params.put("gst_number", "");
            params.put("allow_promotions", "1");
            // The gender key is left out entirely when no gender row was tapped.
            if (!gender.isEmpty())
                params.put("gender", gender);

            params.put("date_of_birth", "");
            params.put("anniversary", "");
            apiInterface.saveCustomer("Token " + user.getToken(), params)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            // The wait dialog is closed on any response. In onFailure it is also
                            // closed.
                            CommonFunctions.closeWaitDialog();
                            String Response;
                            try {
                                if (response.body() != null) {
                                    Response = response.body().string();
                                    CommonFunctions.isLogPrintValue("Customer_Response", Response);
                                } else {
                                    Response = "";
                                }
                                // An empty body ends processing here. The wait dialog is already
                                // closed, and the user sees nothing more.
                                if (!Response.equals("")) {
                                    JSONObject jsonObject = new JSONObject(Response);
                                    // Both values come back as strings, so the code is compared
                                    // with "200" as text.
                                    String code = CommonFunctions.isTagExists(jsonObject, "code");
                                    String message = CommonFunctions.isTagExists(jsonObject, "message");
                                    if (code.equals("200")) {

                                        // A 200 response whose message matches this text
                                        // case-insensitively counts as a duplicate and goes to the
                                        // else branch. Any other message is treated as a new
                                        // customer.
                                        if (!message.equalsIgnoreCase("Customer already Exists.")) {

                                            // If the "customer" array is missing, requireNonNull
                                            // throws and the outer catch swallows it. Nothing is
                                            // saved and onClick is not called.
                                            JSONArray result = jsonObject.optJSONArray("customer");

                                            JSONObject customerObj = (Objects.requireNonNull(result)).getJSONObject(0);

                                            CustomerDetails customerDetails = new CustomerDetails();

                                            // The inner try keeps a missing or non-numeric
                                            // state_id in the nested object from stopping the
                                            // save. The state id is then just left unset here.
                                            if (result != null && result.length() > 0) {
                                                try {

                                                    JSONObject jsonObject1 = result.getJSONObject(0).getJSONObject("customer");
                                                    CommonFunctions.isLogPrintValue("state id",
                                                            CommonFunctions.isTagExists(jsonObject1, "state_id"));
                                                    int state_id = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(jsonObject1, "state_id")));
                                                    customerDetails.setState_id(state_id);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                            // The id is read from the nested "customer" object of
                                            // the first array element. A non-numeric value throws
                                            // NumberFormatException into the outer catch, so
                                            // nothing is saved and onClick is not called.
                                            int customerID = Integer.parseInt(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "customer_id"));
                                            customerDetails.setCustomer_id(customerID);
                                            try {
                                                // first_name is taken from the typed name,
                                                // title-cased when possible, while full_name below
                                                // comes from the server's first_name field.
                                                customerDetails.setFirst_name(CommonFunctions.toTitleCase(fName));
                                            } catch (Exception e) {
                                                customerDetails.setFirst_name(fName);
                                            }
                                            customerDetails.setLast_name(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "last_name"));
                                            customerDetails.setPhone_number(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "phone_number"));
                                            customerDetails.setEmail(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "email"));
                                            customerDetails.setFull_name(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "first_name"));
                                            customerDetails.setCity(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "city"));
                                            customerDetails.setState(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "state"));
                                            customerDetails.setAddress(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "address"));
                                            customerDetails.setPin_code(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "pin_code"));
                                            customerDetails.setGst_number(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "gst_number"));
                                            customerDetails.setCountry(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "country"));
                                            customerDetails.setTags(CommonFunctions.isTagExists(customerObj.getJSONObject("customer"), "tags"));
                                            // Gender is taken from this dialog's selection, not
                                            // from the response, so it may be "".
                                            customerDetails.setGender(String.valueOf(gender));
                                            // A state_id on the outer array element, if present,
                                            // overrides the one read from the nested object above.
                                            if (!CommonFunctions.isTagExists(customerObj, "state_id").isEmpty()) {
                                                int state_id = Integer.parseInt(CommonFunctions.isTagExists(customerObj, "state_id"));
                                                customerDetails.setState_id(state_id);
                                            }

                                            customerDetails.setDate_of_birth("");
                                            customerDetails.setDate_of_anniversary("");
                                            // Promotions are on only when the outer element's
                                            // allow_promotions equals "1", compared
                                            // case-insensitively.
                                            customerDetails.setAllow_promotions(CommonFunctions.isTagExists(customerObj, "allow_promotions").equalsIgnoreCase("1"));

                                            // A new handler is made for each saved customer.
                                            // addCustomer is called before onClick, so the row is
                                            // queued before the host gets the id.
                                            productDatabaseHandler = new ProductDatabaseHandler(activity) {
                                                @Override
                                                protected void onSuccessTransaction() {
                                                    super.onSuccessTransaction();
                                                }
                                            };
                                            productDatabaseHandler.addCustomer(customerDetails);
                                            onClick(customerID);
                                        } else {
                                            // The duplicate branch makes a handler only if none
                                            // exists yet.
                                            if (productDatabaseHandler == null) {
                                                productDatabaseHandler = new ProductDatabaseHandler(activity) {
                                                    @Override
                                                    protected void onSuccessTransaction() {
                                                        super.onSuccessTransaction();
                                                    }
                                                };
                                            }
                                            // Both branches show the same already-exists dialog.
                                            // When the cleaned number is found in the phone book,
                                            // checkPhoneNumberInApp is also called with it first.
                                            if (productDatabaseHandler.checkPhoneNumberInPhoneBook(CommonFunctions.purifyMobileNumber(mobileNum))) {
                                                productDatabaseHandler.checkPhoneNumberInApp(CommonFunctions.purifyMobileNumber(mobileNum));
                                                CommonFunctions.showDIalogBackMethod(activity, "", activity.getString(R.string.str_customerAlreadyExist));
                                            } else {
                                                CommonFunctions.showDIalogBackMethod(activity, "", activity.getString(R.string.str_customerAlreadyExist));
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
                            // Network failure closes the wait dialog and cancels the call, with no
                            // message to the user.
                            CommonFunctions.closeWaitDialog();
                            call.cancel();
                        }
                    });
        } else {
            // The offline case is reported only with this toast, and no wait dialog is opened.
            CommonFunctions.toastShort(activity, "No Internet Connection");
        }

    }

}
