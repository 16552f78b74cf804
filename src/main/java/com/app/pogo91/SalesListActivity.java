/*
 * Lets the user pick a sales executive for the current store from a searchable list. Entries are
 * read from the local billing database. Only when it holds none are they fetched from the server,
 * saved to the database one by one, and read back for display. A tap stores the chosen entry in
 * ConfigConstants.salesMan and closes the screen, so the caller reads the choice from that shared
 * static field rather than from a result intent.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.adapter.SalesListAdapter;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.SalesMan;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesListActivity extends BaseActivity implements View.OnClickListener {

    private BillingDatabaseHandler billingDatabaseHandler;
    private ListView listView;
    /**
     * Holds whatever the database last returned. It is replaced by setData, cleared before a
     * server refresh, and read by list position when a row is tapped.
     */
    private List<SalesMan> salesManArrayList = new ArrayList<>();
    /**
     * Stays null until setData finds at least one entry, which is why the search watcher catches
     * NullPointerException.
     */
    private SalesListAdapter salesListAdapter = null;
    private ApiInterface apiInterface;
    private User user;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sales_list);

        billingDatabaseHandler = new BillingDatabaseHandler(this);
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        listView = findViewById(R.id.custom_list);
        // The selection goes back through the static ConfigConstants.salesMan before finishing;
        // nothing is put in an intent.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ConfigConstants.salesMan = (salesManArrayList.get(position));
            closeActivityWithData();
        });

        mappedAllViews();

        // Local data comes first: the network is only used when the database has no salesmen, for
        // example on first use for a store.
        salesManArrayList = billingDatabaseHandler.getAllSalesMan();
        if (salesManArrayList.size() == 0) {
            if (CommonFunctions.isNetworkAvailable(getContext())) {
                callSalesList();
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
            tvTitleActionBar.setText(getString(R.string.str_SalesExecutiveList));
            tvTitleActionBar.setTextColor(Color.BLACK);

            // These views are fields inherited from BaseActivity. All of this setup sits in one
            // try, so a missing view stops the remaining wiring instead of crashing the screen.
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.GONE);

            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            LinearLayout layoutTapAdd = findViewById(R.id.layoutTapAdd);
            layoutTapAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the create screen. If ConfigConstants.isCreateNewSales is true when
                    // this screen resumes, onResume resets it and closes the list.
                    Intent i = new Intent(SalesListActivity.this, CreateSalesActivity.class);
                    startActivity(i);
                }
            });

            EditText edtSearch = findViewById(R.id.edtSearch);
            CommonFunctions.openKeyboard(this);

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Throws NullPointerException while no adapter exists, that is, before any
                        // data has loaded; the catch lets typing continue.
                        salesListAdapter.filter(editable.toString());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        // Reloads from the database instead of using the in-memory list, so rows just saved by
        // callSalesList are picked up. With zero rows, any earlier adapter is left in place.
        salesManArrayList = billingDatabaseHandler.getAllSalesMan();
        if (salesManArrayList.size() != 0) {
            salesListAdapter = new SalesListAdapter(this, salesManArrayList);
            listView.setAdapter(salesListAdapter);
            salesListAdapter.notifyDataSetChanged();
        }
    }

    private void closeActivityWithData() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the same empty-check and load
        // are evaluated a second time.
        if (!ConfigConstants.isCreateNewSales) {
            if (salesManArrayList.size() == 0) {
                if (CommonFunctions.isNetworkAvailable(getContext())) {
                    callSalesList();
                } else {
                    CommonFunctions.toastShort(getContext(), "No Internet Connection");
                }
            } else {
                setData();
            }
        } else {
            // A new sales executive was just created: reset the flag and close the list
            ConfigConstants.isCreateNewSales = false;
            finish();
        }
    }

    private void callSalesList() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            // Authorised with the shared token prefixed by "Token " and scoped to the logged-in
            // user's store id; the result arrives later in the callback.
            Call<ResponseBody> call = apiInterface.doGetSalesList("Token " + ConfigConstants.token, user.getStore_id());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Stays empty when there is no body or reading it fails, and an empty string
                    // skips parsing entirely.
                    String data = "";
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            data = body.string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("List ", data);
                    try {
                        if (!data.equals("")) {
                            JSONObject jObject = new JSONObject(data);
                            String code = CommonFunctions.isTagExists(jObject, "code");
                            // isTagExists yields the field as text, so the status is compared as
                            // the string "200". Any other code leaves both the list and the
                            // database untouched.
                            if (code.equals("200")) {
                                JSONArray salesCatArr = jObject.optJSONArray("salesman");
                                // Cleared before the array is checked. If the server returns no
                                // salesmen, the list stays empty and setData is not called, so an
                                // existing adapter keeps its rows.
                                salesManArrayList.clear();
                                if (salesCatArr != null && salesCatArr.length() > 0) {
                                    for (int i = 0; i < salesCatArr.length(); i++) {
                                        final JSONObject objData = salesCatArr.getJSONObject(i);
                                        final SalesMan salesman = new SalesMan();
                                        salesman.setSalesman_id(CommonFunctions.isTagExists(objData, "salesman_id"));
                                        salesman.setSalesman_name(CommonFunctions.isTagExists(objData, "salesman_name"));
                                        salesman.setSalesman_phone_number(CommonFunctions.isTagExists(objData, "salesman_phone_number"));
                                        salesman.setIs_active(CommonFunctions.isTagExists(objData, "is_active"));
                                        salesman.setCreated_date(CommonFunctions.isTagExists(objData, "created_date"));
                                        // Each entry is written to the database, not the list.
                                        // setData then reads everything back, so a reply with 3
                                        // salesmen shows those 3 plus whatever the database
                                        // already held.
                                        billingDatabaseHandler.addSales(salesman);
                                    }
                                    setData();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failure only cancels the call: no message is shown and the list stays as it
                    // was.
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }


    /**
     * Returns this activity so the helper calls can take it as their context.
     */
    private Activity getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {

    }
}
