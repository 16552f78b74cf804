/*
 * Lets the user pick a customer and hands its ID back to the calling activity as the "customerID"
 * result extra. Each onResume rebuilds contactList from the customers stored through
 * ProductDatabaseHandler, under one header row. When READ_CONTACTS is granted, a second header
 * follows, then phone-book contacts that AsyncTaskRunner reads off the main thread and filters
 * against the stored customers. Tapping a stored customer returns its ID at once. Tapping a phone
 * contact first saves it on the server through saveCustomer, writes it to the local database, then
 * returns the new ID. The fields checkloading and checkContactLoad, shared by the loader and the
 * lifecycle methods, keep one load running at a time and stop a load when the activity stops.
 */
package com.app.customerpack.newPack;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the search bar, the close icon and the add-new-customer row;
 * onClick tells them apart by view ID.
 */
public class CustomerListingActivity extends AppCompatActivity implements View.OnClickListener {

    Activity mActivity;
    /**
     * Passed to the loader as its only parameter and never changed here, so every load receives 0.
     */
    int pageCount = 0;
    String requiredPermissionContact = Manifest.permission.READ_CONTACTS;


    /**
     * phoneBookContactList caches filtered phone contacts between resumes, while contactList is
     * the list the adapter shows: header rows, stored customers and then the cached contacts.
     */
    private ArrayList<CustomerDetails> phoneBookContactList,contactList;
    private RecyclerView phoneBookCustomer_RecyclerView;
    private LinearLayout phnBookCustomerFound;
    private EditText edtSearchCustomer;
    TextView loadPhoneCOntact;
    private LinearLayout progressLoader;
    private ContactListAdapter mAdapter;
    LinearLayout lin_search_barcode;
    private RelativeLayout relSearchProduct;
    /**
     * Refilled from the database by each setupContacts call and read by the loader to drop
     * contacts already saved as customers.
     */
    List<CustomerDetails> existingCustomerList;
    ProductDatabaseHandler productDBHandler;
    ImageView img_close;

    ProgressBar progressBar;

    /**
     * Scratch values written by initContactMethod for each cursor row on the loader's background
     * thread.
     */
    int contact_id;
    String contact_name = "";
    String contact_data = "";
    String phone = "";


    /**
     * Starts a contact load only when none is marked running and the permission is granted.
     * checkContactLoad is set back to true because onStop clears it, and a false flag would make
     * the cursor loop skip every row.
     */
    public void callAsyntask() {
        if (checkloading) {
            return;
        }
        if (checkCallingOrSelfPermission(requiredPermissionContact) ==
                PackageManager.PERMISSION_GRANTED) {
            checkContactLoad = true;
            runner = new AsyncTaskRunner();
            runner.execute(pageCount);
        }
    }


    /**
     * Unlike callAsyntask and setupContacts, this check goes through ActivityCompat and mActivity,
     * but it asks about the same READ_CONTACTS permission.
     */
    boolean hasPermission() {
        return (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before headerSearchMethod, because that method looks up all its
        // views with findViewById.
        setContentView(R.layout.activity_customers_list);
        mActivity = CustomerListingActivity.this;
        CommonFunctions.userExperiorMethod(mActivity);
        contactList = new ArrayList<>();
        productDBHandler = new ProductDatabaseHandler(mActivity);

        /*Method for Header Part*/
        headerSearchMethod();

        loadPhoneCOntact = findViewById(R.id.loadPhoneContact_Layout_ID);
        progressBar = findViewById(R.id.progressBar_ID);



        // The bar counts from 0 to 100 as a percentage of cursor rows read; it stays hidden until
        // a load starts.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(1);

        phoneBookContactList = new ArrayList<>();


        // The adapter holds the same contactList instance that setupContacts and the loader change
        // in place, so they only need to notify it afterwards.
        mAdapter = new ContactListAdapter(mActivity, contactList, (details, isExisting) -> {
            String name = details.getFirst_name();
            String mobileNumber = details.getPhone_number();
            String gstNumber = details.getGst_number();
            String state = details.getState();
            // isExisting marks a stored customer, whose ID is returned as a string, for example 42
            // becomes "42".
            if(isExisting){
                int customerId = details.getCustomer_id();
                CommonFunctions.hideKeyboard(mActivity, edtSearchCustomer);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("customerID",String.valueOf(customerId));
                setResult(RESULT_OK,returnIntent);
                finish();
            }else {
                CommonFunctions.hideKeyboard(mActivity, edtSearchCustomer);
                // A phone contact is saved only when its number does not pass the email check;
                // otherwise the tap does nothing but hide the keyboard.
                if (!CommonFunctions.isValidEmailID(mobileNumber))
                    saveCustomer(name, CommonFunctions.purifyMobileNumber(mobileNumber),CommonFunctions.checkString(state),CommonFunctions.checkString(gstNumber));
            }

        });
        phoneBookCustomer_RecyclerView.setAdapter(mAdapter);
        // On each text change the adapter is filtered, then the not-found view and the close icon
        // are switched by the item count it reports.
        CommonFunctions.editTextWatcher(edtSearchCustomer, s -> {
            try {
                mAdapter.getFilter().filter(s);
                if (mAdapter.getItemCount() == 0) {
                    phoneBookCustomer_RecyclerView.setVisibility(View.GONE);
                    phnBookCustomerFound.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.GONE);
                } else {
                    img_close.setVisibility(View.VISIBLE);
                    phoneBookCustomer_RecyclerView.setVisibility(View.VISIBLE);
                    phnBookCustomerFound.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Shows the load-contacts button only while the permission is missing.
        loadPhoneButtonMetho();

        loadPhoneCOntact.setOnClickListener(v -> {
            // Runtime permission requests exist from API 23 (M) on; on older versions the click
            // does nothing. The result arrives in onRequestPermissionsResult with request code
            // 123.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActivity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 123);
            }

        });
    }

    private void headerSearchMethod() {
        String hintName = getString(R.string.str_search_customer_search);
        ((TextView) findViewById(R.id.txt_hint)).setText(hintName);
        findViewById(R.id.img_more_option).setVisibility(View.GONE);


        // Spinner shown while saveCustomer waits for the server; hidden here until then.
        progressLoader = findViewById(R.id.loadingInView_LinearLayout_ID);
        progressLoader.setVisibility(View.GONE);
        findViewById(R.id.add_new_customer_Layout_ID).setOnClickListener(this);
        img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(this);



        try {
            ImageView img_menu = findViewById(R.id.img_menu);
            img_menu.setScaleX(1);
            img_menu.setImageResource(R.drawable.back_ic);

            getResources().getDimensionPixelOffset(R.dimen.dim_7);
            // The back icon cancels any running contact load before closing, so the loader stops
            // with the activity.
            img_menu.setOnClickListener(v -> {
                if (runner != null && (!runner.isCancelled())) {
                    runner.cancel(true);
                }
                finish();

            });
        } catch (Exception e) {
            e.printStackTrace();
        }



        phoneBookCustomer_RecyclerView = findViewById(R.id.phoneBookCustomer_RecyclerView_ID);
        phoneBookCustomer_RecyclerView.setNestedScrollingEnabled(false);
        phoneBookCustomer_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        phoneBookCustomer_RecyclerView.setItemAnimator(new DefaultItemAnimator());

        phnBookCustomerFound = findViewById(R.id.phoneBookCustomer_not_found);


        lin_search_barcode = findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);
        relSearchProduct = findViewById(R.id.rel_enter_barcode);

        edtSearchCustomer = findViewById(R.id.edtSearchProduct);
        // The filter from CommonFunctions limits which characters the search box accepts.
        edtSearchCustomer.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchCustomer, "")});
        edtSearchCustomer.setHint(R.string.str_serach_name_number);


    }

    /**
     * Rebuilds the shown list from scratch on each resume. It adds a header with ID -1, then every
     * stored customer. When granted, it adds a header with ID -2 and either the cached phone
     * contacts or, if the cache is empty, a new background load. Both headers carry phone number
     * "0" so they are not mistaken for real entries.
     */
    private void setupContacts() {
        // Clearing first stops rows piling up across repeated onResume calls.
        contactList.clear();
        existingCustomerList = productDBHandler.getAllCustomerList();
        CustomerDetails detailsExisting = new CustomerDetails();
        detailsExisting.setCustomer_id(-1);
        detailsExisting.setFirst_name(getString(R.string.str_ExistingCustomer));
        detailsExisting.setPhone_number("0");
        detailsExisting.setExistingCustomer(true);
        contactList.add(detailsExisting);
        contactList.addAll(existingCustomerList);

        // An empty cache means no load has finished yet, or the last one failed or was cancelled,
        // so contacts are read again. Without the permission, neither the second header nor any
        // contacts are added.
        if (phoneBookContactList.size() == 0) {
            if (checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                CustomerDetails detailsContactHeader = new CustomerDetails();
                detailsContactHeader.setCustomer_id(-2);
                detailsContactHeader.setFirst_name(getString(R.string.str_PhoneContactList));
                detailsContactHeader.setPhone_number("0");
                detailsExisting.setExistingCustomer(false);
                contactList.add(detailsContactHeader);
                // The loader appends its results to contactList in onPostExecute, after this
                // header.
                callAsyntask();
            }
        } else {
            CustomerDetails detailsContactHeaderNotfound = new CustomerDetails();
            detailsContactHeaderNotfound.setCustomer_id(-2);
            detailsContactHeaderNotfound.setFirst_name(getString(R.string.str_PhoneContactList));
            detailsContactHeaderNotfound.setPhone_number("0");
            detailsExisting.setExistingCustomer(false);
            contactList.add(detailsContactHeaderNotfound);
            // Reuses contacts read earlier instead of querying the content provider again on every
            // resume.
            contactList.addAll(phoneBookContactList);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt here and not in onCreate, so customers added or edited in other
        // screens appear when the user returns.
        setupContacts();
        // Cleared so recycled row views built for header or contact rows are not reused with stale
        // state after the list changes.
        phoneBookCustomer_RecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Normalises a number for comparison by removing dashes and spaces before purifyMobileNumber.
     * For example, "98765-43 210" becomes "9876543210" before that call. Null or empty input gives
     * "".
     */
    String replaceMethod(String trim) {
        if (trim != null && !trim.isEmpty()) {
            trim = trim.replace("-", "");
            trim = trim.replace(" ", "");
            return CommonFunctions.purifyMobileNumber(trim);
        }
        return "";
    }


    /**
     * Posts the contact to the server as a new customer, with the user's store ID and token from
     * SharedPref. On a "200" code it stores the returned customer locally and finishes with its
     * ID. Without a network it only shows a toast.
     */
    private void saveCustomer(String name, String number,String state,String gstNumber) {

        CommonFunctions.hideKeyboard(mActivity, phoneBookCustomer_RecyclerView);
        if (CommonFunctions.isNetworkAvailable(CustomerListingActivity.this)) {
            User currentUserBean;
            currentUserBean = SharedPref.getUser(CustomerListingActivity.this);
            progressLoader.setVisibility(View.VISIBLE);
            HashMap<String, String> param = new HashMap<>();
            param.put("store_id", currentUserBean.getStore_id());
            try {
                // Falls back to the raw trimmed name if title-casing throws.
                param.put("full_name", CommonFunctions.toTitleCase(name).trim());
            } catch (Exception e) {
                e.printStackTrace();
                param.put("full_name", name.trim());
            }
            param.put("phone_number", number);
            param.put("email", "");
            param.put("address", "");
            param.put("state", state);
            param.put("city", "");
            param.put("pin_code", "");
            param.put("gst_number", gstNumber);
            // Fields the contact row cannot supply are sent empty, and promotions are always opted
            // in with "1".
            param.put("allow_promotions", "1");

            ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> customerSaveCall = apiService.saveCustomer("Token " + currentUserBean.getToken(), param);

            customerSaveCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressLoader.setVisibility(View.GONE);
                    String customer_res = "";
                    try {
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in customer_res for
                            // the parsing below; an empty string skips parsing.
                            customer_res = response.body().string();
                            CommonFunctions.isLogPrintValue("Customer_Res :", customer_res);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!customer_res.equals("")) {
                            JSONObject customer_JSONObj = new JSONObject(customer_res);
                            String customerCode = CommonFunctions.isTagExists(customer_JSONObj, "code");
                            String customerMsg = CommonFunctions.isTagExists(customer_JSONObj, "message");
                            // Any other code, or a missing "customer" array, leaves the screen
                            // open with only the spinner hidden; JSON errors are caught and
                            // printed.
                            if (customerCode.equals("200")) {
                                JSONObject jobjck = customer_JSONObj.optJSONArray("customer").getJSONObject(0);
                                String customerId = "";
                                // The server's exact message text decides the path: a newly
                                // created customer is stored locally and returned at once.
                                if(!customerMsg.equalsIgnoreCase("Customer already Exists.")){
                                    CustomerDetails details = addCustomerDB(jobjck, name);

                                    CommonFunctions.hideKeyboard(mActivity, phoneBookCustomer_RecyclerView);
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("customerID", String.valueOf(details.getCustomer_id()));
                                    setResult(RESULT_OK, returnIntent);
                                    finish();

                                }else {
                                    // For a customer the server already has, the local ID is used
                                    // when the number is known locally; otherwise the server
                                    // record is stored. An empty ID means nothing can be returned,
                                    // so the user sees "Not Added" and stays on the screen.
                                    if(productDBHandler.checkPhoneNumberInPhoneBook(number)){
                                        customerId = productDBHandler.checkPhoneNumberInApp(number);
                                    }else {
                                        CustomerDetails details = addCustomerDB(jobjck, name);
                                        customerId = ""+details.getCustomer_id();
                                    }
                                    if(!customerId.isEmpty()) {

                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("customerID", customerId);
                                        setResult(RESULT_OK, returnIntent);
                                        finish();
                                    }else {
                                        Toast.makeText(mActivity,"Not Added",Toast.LENGTH_SHORT).show();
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
                    progressLoader.setVisibility(View.GONE);
                    // The spinner is hidden and nothing else is reported to the user on a network
                    // failure.
                    call.cancel();
                }
            });

        } else {
            // Posted to the UI thread so the toast works whatever thread calls saveCustomer.
            mActivity.runOnUiThread(() -> CommonFunctions.toastShort(mActivity, "No Internet Connection"));
        }
    }

    /**
     * Builds a CustomerDetails from the server object and inserts it through a fresh
     * ProductDatabaseHandler. Most fields come from a nested "customer" object inside
     * customer_res, but allow_promotions is read from customer_res itself. The name is the one the
     * user tapped, title-cased when possible. Any JSON or parse error is caught, and the bean is
     * returned holding whatever was set before the error.
     */
    private CustomerDetails addCustomerDB(JSONObject customer_res, String name) {
        CustomerDetails customerBean = new CustomerDetails();

        ProductDatabaseHandler productDBHandler;
        try {
            // The ID arrives as text and is parsed to int; a non-numeric value throws and skips
            // the rest of the fields and the insert.
            customerBean.setCustomer_id(Integer.parseInt(CommonFunctions.isTagExists
                    (customer_res.getJSONObject("customer"), "customer_id")));
            try {
                customerBean.setFirst_name(CommonFunctions.toTitleCase(name));
            } catch (Exception e) {
                customerBean.setFirst_name(name);
            }
            customerBean.setLast_name(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "last_name"));
            customerBean.setPhone_number(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "phone_number"));
            customerBean.setEmail(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "email"));
            customerBean.setFull_name(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "first_name"));
            customerBean.setCity(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "city"));
            customerBean.setState(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "state"));
            customerBean.setAddress(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "address"));
            customerBean.setPin_code(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "pin_code"));
            customerBean.setGst_number(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "gst_number"));
            customerBean.setCountry(CommonFunctions.isTagExists(customer_res.getJSONObject("customer"), "country"));
            // Only the string "1", in any case, counts as allowing promotions.
            customerBean.setAllow_promotions(CommonFunctions.isTagExists(customer_res, "allow_promotions").equalsIgnoreCase("1"));
            // An anonymous subclass is used only to override onSuccessTransaction, which just
            // calls the parent version.
            productDBHandler = new ProductDatabaseHandler(mActivity) {
                @Override
                protected void onSuccessTransaction() {
                    super.onSuccessTransaction();
                }
            };
            productDBHandler.addCustomer(customerBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerBean;
    }

    @Override
    public void onClick(View v) {
        // Switches on view IDs, matching the three views registered with this listener in
        // headerSearchMethod.
        switch (v.getId()) {
            // Swaps the collapsed search bar for the input field and opens the keyboard on it.
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchCustomer.requestFocus();
                CommonFunctions.showKeyboard(this, edtSearchCustomer);
                break;

            // Resets the search: the empty text refilters through the text watcher, and the list
            // is forced visible again.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(mActivity);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                img_close.setVisibility(View.GONE);
                edtSearchCustomer.setText("");
                phoneBookCustomer_RecyclerView.setVisibility(View.VISIBLE);
                phnBookCustomerFound.setVisibility(View.GONE);
                break;
            case R.id.add_new_customer_Layout_ID:



                CommonFunctions.hideKeyboard(mActivity, edtSearchCustomer);
                // The new-customer screen opens only when the internet check, the user permission
                // and the "customer_management" subscription check all pass; otherwise the tap
                // does nothing else.
                if (CommonFunctions.isInternetAvailable(mActivity)) {
                    if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.CUSTOMER_USERPERMISSION)) {
                        if (CommonFunctions.getSubscriptionPermission(mActivity, "customer_management")) {
                            Intent customerIntent = new Intent(this, CustomerActivity.class);
                            // Whatever the user typed in the search box is passed along, so it can
                            // prefill the new customer's phone number.
                            customerIntent.putExtra("phnNumber", edtSearchCustomer.getText().toString());
                            customerIntent.putExtra("check", true);
                            // Request code 2 is handled in onActivityResult, which turns the
                            // created customer's ID into this screen's own result.
                            startActivityForResult(customerIntent, 2);
                            CommonFunctions.hideKeyboard(this, edtSearchCustomer);
                        }
                    }
                }

                break;
        }

    }

    /**
     * Shows the load-contacts button while the permission is missing and hides it once granted. It
     * is also called from doInBackground, so it runs off the main thread during a load.
     */
    private void loadPhoneButtonMetho() {
        try {
            if (!hasPermission()) {
                loadPhoneCOntact.setVisibility(View.VISIBLE);
            } else {
                loadPhoneCOntact.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when the child screen is closed with back, leaves this screen
        // open and unchanged.
        if (data != null) {
            try {
                // 2: new customer added, 1: existing customer edited
                if (requestCode == 2) {
                    // Bundle.getInt returns 0 when the extra is missing, so a result without
                    // "customerID" is passed on as "0". Request code 2 finishes regardless of
                    // resultCode.
                    int customerIdVal = data.getExtras().getInt("customerID");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("customerID", String.valueOf(customerIdVal));
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                if (requestCode == 1) {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            int customerIDOld = data.getExtras().getInt("customerID");
                            // The returned position indexes contactList directly, so a position
                            // outside the current list makes set throw, and the catch below leaves
                            // the row unchanged.
                            int customerPosition = data.getExtras().getInt("customerPosition");
                            CustomerDetails customerBean = productDBHandler.getSingleCustomerDetails(customerIDOld);
                            contactList.set(customerPosition, customerBean);
                            mAdapter.notifyItemChanged(customerPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set once any requested permission is found permanently denied, and never cleared in this
     * class, so every later permission result shows the settings dialog again.
     */
    boolean dontAsk = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //grantResults[0] -1 if user “Deny” the permission and 0 when user “Allow” the system permission.
        CommonFunctions.isLogPrintValue("PAERMISSION", "_" + java.util.Arrays.toString(grantResults));
        boolean showRationale;
        // After a denial, a false rationale together with a still-missing permission is treated as
        // "Don't ask again". A true rationale means a plain denial, and a granted permission is
        // only logged. The contact load itself starts from setupContacts when the activity
        // resumes.
        for (String perm : permissions) {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, perm);
            if (showRationale) {
                CommonFunctions.isLogPrintValue("Permission: ", "User Has Denied Permission");
            } else if (PackageManager.PERMISSION_GRANTED != PermissionChecker.checkCallingOrSelfPermission(mActivity, perm)) {
                CommonFunctions.isLogPrintValue("Permission: ", "User Has Denied Permission with Don't Ask Again");
                dontAsk = true;
                break;
            } else {
                CommonFunctions.isLogPrintValue("Permission: ", "User Has Allowed Permission");
            }
        }

        if (dontAsk) {
            CommonFunctions.isLogPrintValue("Permission: ", "Dont'Ask True");
            // Open Settings Here(Clicking Okay)
            CommonFunctions.showDialogMethod(mActivity, "Permission Denied", "Please allow Contact permission from settings" +
                            " to see your phone contacts.",
                    "Permission",
                    R.drawable.ic_warning_red,
                    action -> {
                        if (action.equalsIgnoreCase("TRUE")) {
                            // The settings Intent opens this app's own details page, built from
                            // "package:" plus its package name, so the user can grant the
                            // permission there.
                            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mActivity.getPackageName()));
                            startActivity(i);
                        }
                    });
        }

    }

    /**
     * Reads every phone row from the contacts provider, keeping valid mobile numbers that are not
     * emails, after two filters. Rows that repeat the last kept contact are skipped, and so are
     * numbers that match a stored customer. It updates the progress bar as it goes and returns the
     * kept contacts, or null when the query returns no cursor.
     */
    private ArrayList<CustomerDetails> initContactMethod(int start) {
        CommonFunctions.isLogPrintValue("ContactLimitFrom1", "" + CommonFunctions.currentDateTime());

        ArrayList<CustomerDetails> contactsMapArrayList = new ArrayList<>();

        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        int contactLimitInitValue = 0;


        Cursor contactCursor = getContentResolver().query(CONTENT_URI, ConfigConstants.PROJECTION, null, null, ConfigConstants.contactSorting);
        if (contactCursor == null) {
            // A null return reaches onPostExecute, where addAll throws; the catch there resets
            // phoneBookContactList and leaves checkloading true until onStop, so callAsyntask will
            // not start again before then.
            return null;
        }
        // Total rows used as the progress denominator; a double, so the division below is not
        // integer division.
        double totalContactLimit = Double.parseDouble("" + contactCursor.getCount()) + contactLimitInitValue;


        CommonFunctions.isLogPrintValue("ContactLimitFrom2" + CommonFunctions.currentDateTime(), "" + totalContactLimit);

        int contactIdIdx = contactCursor.getColumnIndex(ContactsContract.Contacts.Photo.CONTACT_ID);
        int nameIdx = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int phoneIdx = contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int currentCOntactProgress = 0;
        String dupicateEntryName = "";
        String duplicateEntryPhnNumber = "";
        int duplicateEntryID = 0;


        while (contactCursor.moveToNext()) {
            // onStop sets checkContactLoad to false, so the loop then keeps moving the cursor but
            // skips each remaining row.
            if (checkContactLoad) {
                contact_id = contactCursor.getInt(contactIdIdx);
                contact_name = contactCursor.getString(nameIdx);
                contact_data = contactCursor.getString(phoneIdx);

                // A row counts as new if its contact ID, name or normalised number differs from
                // the last kept row. For example, "98765 43210" and "98765-43210" under the same
                // ID and name both normalise to "9876543210", so the second is skipped.
                boolean checkDuplicate = (contact_id != duplicateEntryID) || (!contact_name.equals(dupicateEntryName) ||
                        !replaceMethod(contact_data).equals(replaceMethod(duplicateEntryPhnNumber)));
                if (checkDuplicate && !CommonFunctions.isValidEmailID(contact_data) && CommonFunctions.isValidMobile(contact_data)) {

                    dupicateEntryName = contact_name;
                    duplicateEntryID = contact_id;
                    duplicateEntryPhnNumber = contact_data;
                    // The stored number has spaces and dashes removed and is then purified, so the
                    // comparisons below and the saved customer use the same form.
                    phone = CommonFunctions.purifyMobileNumber(duplicateEntryPhnNumber.replace(" ", "").replace("-", "").trim());
                    CustomerDetails hashMap_Contact = new CustomerDetails();
                    hashMap_Contact.setPhone_number(phone);
                    hashMap_Contact.setFirst_name(contact_name);
                    hashMap_Contact.setExistingCustomer(false);

                    // contains depends on CustomerDetails.equals, so whether this catches repeats
                    // depends on how that class defines equality.
                    if (!contactsMapArrayList.contains(hashMap_Contact)) {
                        // skip phone contacts already saved as customers
                        boolean exists = false;
                        for (CustomerDetails customerList : existingCustomerList) {
                            // A stored customer matches when its cleaned number contains the
                            // contact's number, or equals it ignoring case. So a stored
                            // "919876543210" hides a contact "9876543210".
                            if (CommonFunctions.purifyMobileNumber(customerList.getPhone_number()
                                    .replace(" ", "").replace("-", "").trim()).contains(phone) ||
                                    CommonFunctions.purifyMobileNumber(customerList.getPhone_number()).trim()
                                            .equalsIgnoreCase(phone)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists)
                            contactsMapArrayList.add(hashMap_Contact);
                    }

                }

                currentCOntactProgress++;
                // Percent of rows read, for example row 10 of 50 gives (10 / 50.0) * 100 = 20.
                double pp = (currentCOntactProgress / totalContactLimit) * 100;
                try {
                    // If the rounded string is not a whole number, parseInt throws and the empty
                    // catch leaves the bar where it was.
                    int d = Integer.parseInt(CommonFunctions.roundTwoDemimalORInt((pp)));
                    progressBar.setProgress(d);
                } catch (Exception e) {
                }
                CommonFunctions.isLogPrintValue("ContactLimitFrom3a______" + pp, "(" + currentCOntactProgress + " / " + totalContactLimit + ")  * 100 = " + pp);
            }
            CommonFunctions.isLogPrintValue("ContactLimitFrom3", "" + CommonFunctions.currentDateTime());
        }
        // Closed only after the loop finishes; the loop keeps running until the last row even when
        // loading is stopped.
        contactCursor.close();
        return contactsMapArrayList;
    }

    /**
     * Runs initContactMethod in the background, then on the UI thread appends the result to the
     * cache and to the shown list. onPreExecute marks a load as running, and a normal finish
     * clears that mark.
     */
    private class AsyncTaskRunner extends AsyncTask<Integer, String, ArrayList<CustomerDetails>> {

        @Override
        protected ArrayList<CustomerDetails> doInBackground(Integer... params) {


            // View changes are posted to the UI thread because doInBackground runs on a worker
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(4);

                }
            });

            loadPhoneButtonMetho();
            // pageCount arrives as params[0].
            return initContactMethod(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<CustomerDetails> custometList) {

            try {
                // When the task was cancelled, AsyncTask calls onCancelled instead of this method,
                // so a stopped load adds nothing. The cache then stays empty, and the next
                // setupContacts starts a new load.
                phoneBookContactList.addAll(custometList);
                // Appends after the phone-contact header that setupContacts added before starting
                // the task.
                contactList.addAll(phoneBookContactList);
                mAdapter.notifyDataSetChanged();
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                CommonFunctions.isLogPrintValue("ContactLimitFrom4", "" + CommonFunctions.currentDateTime());
                cancel(true);
                // Cleared here on success; any exception above leaves loading blocked until
                // onStop.
                checkloading = false;
            } catch (Exception e) {
                e.printStackTrace();
                // Resets the cache so the next resume reads contacts again instead of showing a
                // partial list.
                phoneBookContactList = new ArrayList<>();
            }


        }

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before doInBackground starts, so callAsyntask ignores calls
            // made while this load runs.
            checkloading = true;
            phoneBookCustomer_RecyclerView.getRecycledViewPool().clear();

        }
    }

    /**
     * Kept so onStop and the back icon can cancel the running load.
     */
    private AsyncTaskRunner runner = null;
    private boolean checkloading = false;
    private boolean checkContactLoad = true;

    /**
     * Stops a running load and also sets the flag that makes the cursor loop stop reading rows.
     * callAsyntask sets the flag back to true before a new load starts.
     */
    @Override
    protected void onStop() {

        // checkloading is cleared only when a task is actually cancelled here, so the next
        // onResume can start a fresh load.
        if (runner != null && (!runner.isCancelled())) {
            runner.cancel(true);
            checkloading = false;
        }
        checkContactLoad = false;
        super.onStop();
    }

}
