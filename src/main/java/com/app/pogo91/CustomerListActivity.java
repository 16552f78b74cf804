/*
 * Lists the store's customers from the local ProductDatabaseHandler and lets the user pick one. A
 * tap stores that customer in the static ConfigConstants.customer and closes the screen. The
 * server is asked for customers only when the local table is empty. callCustomerList then stores
 * each page in the database and chains the next page request from inside the response, and setData
 * rebuilds the list from the database after each page. The add button opens CustomerActivity for a
 * result, and its return triggers a reload.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.beans.Customer;
import com.app.beans.User;
import com.app.customerpack.newPack.CustomerActivity;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerListActivity extends BaseActivity {
    /**
     * Request code for CustomerActivity; onActivityResult matches it to reload the list.
     */
    int RESULT_ADD_CUSTOMER = 313;
    private ListView listView;
    private EditText edtSearch;
    private TextView nocustomerList;
    LinearLayout layoutAddNew;
    RelativeLayout layoutTop;
    private ApiInterface apiInterface;
    private User user;
    /**
     * Backs the adapter, so a tapped row's position indexes this list; setData replaces it with a
     * fresh list from the database.
     */
    private List<Customer> customerArrayList = new ArrayList<>();
    private List<Customer> mainCustomerArrayList = new ArrayList<>();
    ProductDatabaseHandler productDatabaseHandler;
    ArrayAdapter<Customer> customerListAdapter = null;
    /**
     * Page number of the latest request; server paging starts at 1.
     */
    int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_customer_list);
        CommonFunctions.userExperiorMethod(this);
        // Must run before the list is filled, because it finds edtSearch and nocustomerList, which
        // later code reads.
        mappedAllViews();
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        listView = findViewById(R.id.custom_list);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // setData reversed customerArrayList before handing it to the adapter, so the row
            // position and the list index match.
            ConfigConstants.customer = customerArrayList.get(i);
            closeActivityWithData();
        });
        productDatabaseHandler = new ProductDatabaseHandler(this);
        customerArrayList = productDatabaseHandler.getCustomerList();
        mainCustomerArrayList = productDatabaseHandler.getCustomerList();
        // An empty local table is the only case that triggers a server fetch; otherwise the stored
        // rows are shown at once.
        if (customerArrayList.size() == 0) {
            if (CommonFunctions.isNetworkAvailable(getContext())) {
                callCustomerList(1);
            } else {
                CommonFunctions.toastShort(getContext(), "No Internet Connection");
            }
        } else {
            setData();
        }
    }

    private void mappedAllViews() {
        try {
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText(getString(R.string.str_add_csutomer));
            nocustomerList = findViewById(R.id.noList);
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(v -> finish());
            layoutAddNew = findViewById(R.id.layoutTapAddBtn);
            layoutTop = findViewById(R.id.relativeCreate);
            layoutAddNew.setOnClickListener(view -> {
                CommonFunctions.hideSoftKeyboard(this);
                // When the subscription check fails, the tap does nothing here.
                if (CommonFunctions.getSubscriptionPermission(this, "customer_management")) {
                    // Whatever is typed in the search box is passed as the "phnNumber" extra for
                    // the new customer.
                    startActivityForResult(new Intent(CustomerListActivity.this, CustomerActivity.class).putExtra("phnNumber", edtSearch.getText().toString()), RESULT_ADD_CUSTOMER);
                }
            });
            edtSearch = findViewById(R.id.edt_search);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter is used as the page number to request.
     */
    private void callCustomerList(int pBarcodeId) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            currentPage = pBarcodeId;
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            apiInterface.doGetCustomerList("Token " + user.getToken(), user.getStore_id(), currentPage).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Responses with any other HTTP status only close the wait dialog.
                    if (response.code() == 200) {
                        String data = "";
                        try {
                            data = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        CommonFunctions.isLogPrintValue("List ", data);
                        try {
                            if (!data.equals("")) {
                                JSONObject jsonObject = new JSONObject(data);
                                String code = CommonFunctions.isTagExists(jsonObject, "code");
                                if (code.equals("200")) {
                                    JSONArray customerInfoArray = jsonObject.optJSONArray("customer");
                                    // getInt throws when "num_pages" is missing; the catch below
                                    // takes it and nothing from this page is stored.
                                    int number_of_pages = jsonObject.getInt("num_pages");
                                    // Rows are written to the database rather than kept here, and
                                    // setData reloads them, so clearing only drops the old
                                    // in-memory copy.
                                    customerArrayList.clear();
                                    if (customerInfoArray != null && customerInfoArray.length() > 0) {
                                        for (int i = 0; i < customerInfoArray.length(); i++) {
                                            JSONObject customerinfo = customerInfoArray.getJSONObject(i);
                                            JSONObject json_customerinfo = customerinfo.getJSONObject("customer");
                                            Customer info = new Customer();
                                            info.setCustomer_id(CommonFunctions.isTagExists(json_customerinfo, "customer_id"));
                                            info.setFirst_name(CommonFunctions.isTagExists(json_customerinfo, "first_name"));
                                            info.setLast_name(CommonFunctions.isTagExists(json_customerinfo, "last_name"));
                                            info.setPhone_number(CommonFunctions.isTagExists(json_customerinfo, "phone_number"));
                                            info.setEmail(CommonFunctions.isTagExists(json_customerinfo, "email"));
                                            info.setGst_number(CommonFunctions.isTagExists(json_customerinfo, "gst_number"));
                                            // allow_promotions is read from the outer array
                                            // element, while the other fields come from its nested
                                            // "customer" object.
                                            info.setAllow_promotions(CommonFunctions.isTagExists(customerinfo, "allow_promotions"));
                                            productDatabaseHandler.addCustomer(info);
                                            // The next page is requested while handling the last
                                            // row, before this page's setData. With 3 pages: page
                                            // 1 asks for 2, page 2 asks for 3, and on page 3 the
                                            // check 3 < 3 fails, so chaining stops.
                                            if (i == customerInfoArray.length() - 1) {
                                                // Load the next page while more pages remain
                                                if (currentPage < number_of_pages) {
                                                    CommonFunctions.isLogPrintValue("InsertCustomer", "LASTCUSTOMER ADDING");
                                                    currentPage = pBarcodeId + 1;
                                                    callCustomerList(currentPage);
                                                }

                                            }
                                        }
                                        nocustomerList.setVisibility(View.GONE);
                                        // Reloads the whole table, so the list grows as each page
                                        // arrives.
                                        setData();
                                    } else {
                                        // A page without customers requests no further page,
                                        // because chaining happens only inside the row loop.
                                        nocustomerList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Rebuilds both lists from the database and reverses the order the handler returns; on an
     * empty table nothing in the view changes.
     */
    private void setData() {
        customerArrayList = productDatabaseHandler.getCustomerList();
        mainCustomerArrayList = productDatabaseHandler.getCustomerList();
        if (customerArrayList.size() != 0) {
            nocustomerList.setVisibility(View.GONE);
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
            }
            Collections.reverse(customerArrayList);
            Collections.reverse(mainCustomerArrayList);
            // Each row shows a customer of customerArrayList (name, then phone number), so a tap's
            // position picks that customer.
            customerListAdapter = new ArrayAdapter<Customer>(this, R.layout.list_row_customer, R.id.txtTitle, customerArrayList) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    Customer customer = getItem(position);
                    ((TextView) row.findViewById(R.id.txtTitle)).setText(customer.getFirst_name() + " " + customer.getLast_name());
                    ((TextView) row.findViewById(R.id.txtMobile)).setText(customer.getPhone_number());
                    // Hides the add-new area inside every row of this list.
                    row.findViewById(R.id.layoutAddNew).setVisibility(View.GONE);
                    return row;
                }
            };
            listView.setAdapter(customerListAdapter);
            customerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No result intent is set; the choice reaches the caller only through
     * ConfigConstants.customer.
     */
    private void closeActivityWithData() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is; if the table is still empty and the network is up,
        // fetching restarts at page 1.
        if (requestCode == RESULT_ADD_CUSTOMER || requestCode == 1030) {
            setData();
            if (customerArrayList.size() == 0) {
                if (CommonFunctions.isNetworkAvailable(getContext())) {
                    callCustomerList(1);
                }
            }
        }
    }

    private Activity getContext() {
        return this;
    }
}
