/*
 * Shows the store's suppliers so the user can pick one, with a search box and an entry point to
 * create a new supplier. Suppliers come from the local billing database. Only when that table is
 * empty are they downloaded from the server, stored row by row, and then read back from the
 * database for display. A chosen supplier is handed on through static fields in ConfigConstants.
 * The Intent extra "flag" decides whether the screen then opens product mapping or simply closes.
 */
package com.app.pogo91.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.SupplierListAdapter;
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
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every list render goes through setData, which re-reads the database, so the database rather than
 * the in-memory list is the source of what is shown.
 */
public class SupplierListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private EditText edtSearch;
    private LinearLayout layoutAddNew;
    private RelativeLayout layoutTop;
    private ApiInterface apiInterface;
    private User user;
    BillingDatabaseHandler billingDatabaseHandler;
    private TextView nocustomerList;

    private List<Supplier> supplierArrayList = new ArrayList<>();
    private SupplierListAdapter supplierListAdapter = null;
    /**
     * True when started with the "flag" extra. It hides the add-new button, and a tap on a
     * supplier then opens MappingProducts instead of finishing.
     */
    private boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_customer_list);

        // Only the presence of the extra is checked before reading it. When the extra is absent,
        // flag keeps its false default.
        Intent i = getIntent();
        if (i.hasExtra("flag")) {
            flag = i.getExtras().getBoolean("flag");
        }

        billingDatabaseHandler = new BillingDatabaseHandler(SupplierListActivity.this);
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        listView = findViewById(R.id.custom_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeActivityWithData(position);
            }
        });

        mappedAllViews();

        // An empty local table triggers the network download, which saves rows and calls setData
        // itself. Any stored rows are shown at once with no server call.
        supplierArrayList = billingDatabaseHandler.getAllSupplier();
        if (supplierArrayList.size() == 0) {
            if (CommonFunctions.isNetworkAvailable(getContext())) {
                callSupplierList();
            } else {
                CommonFunctions.toastShort(getContext(), "No Internet Connection");
            }
        } else {
            setData();
        }
    }

    /**
     * Binds the action bar, the add-new row and the search box. Any exception during binding is
     * printed and otherwise ignored, so views bound after the failing step stay unset.
     */
    private void mappedAllViews() {
        try {

            // These action bar views are assigned to fields that are not declared in this class,
            // so they come from BaseActivity.
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Supplier List");
            nocustomerList = findViewById(R.id.noList);

            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.VISIBLE);
            ivActionBarRightIcon.setOnClickListener(this);

            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            layoutAddNew = findViewById(R.id.layoutTapAdd);
            layoutTop = findViewById(R.id.relativeCreate);
            layoutAddNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFunctions.hideSoftKeyboard(SupplierListActivity.this);
                    Intent homeIntent = new Intent(SupplierListActivity.this, NewSupplierActivity.class);
                    startActivity(homeIntent);
                }
            });

            // flag was read from the Intent before this method ran in onCreate, so the check here
            // sees its final value.
            if (flag) {
                layoutAddNew.setVisibility(View.GONE);
            }

            edtSearch = findViewById(R.id.edtSearch);
            CommonFunctions.openKeyboard(this);
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The query is lowercased with the default locale before filtering. The size
                    // check also protects the call, because the list is non-empty only after
                    // setData has built the adapter.
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    if (supplierArrayList.size() > 0) {
                        supplierListAdapter.filter(text);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The connectivity check is repeated here so the method also stands on its own. Without a
     * connection it only shows a toast and sends no request.
     */
    private void callSupplierList() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(SupplierListActivity.this, getString(R.string.please_wait));
            // The header uses the shared token from ConfigConstants, and the store id from the
            // saved user.
            apiInterface.doGetSupplierList("Token " + ConfigConstants.token, user.getStore_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String res = "";
                    try {
                        // A missing body or an IOException leaves res empty, and the parse step
                        // below is then skipped entirely.
                        if (response.body() != null) {
                            res = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("List ", res);
                    JSONObject object = null;
                    try {
                        // Only a "code" of "200" is handled. Any other code closes the wait dialog
                        // and changes nothing else on screen.
                        if (!res.equals("")) {
                            object = new JSONObject(res);
                            if (CommonFunctions.isTagExists(object, "code").equals("200")) {
                                JSONArray supplierArray = object.optJSONArray("supplier");

                                // Clearing only the in-memory list matters little, because setData
                                // reloads it from the database after the rows are saved.
                                supplierArrayList.clear();
                                if (supplierArray != null && supplierArray.length() > 0) {
                                    for (int i = 0; i < supplierArray.length(); i++) {
                                        JSONObject json = supplierArray.getJSONObject(i);
                                        // Each array entry nests the supplier fields inside its
                                        // own "supplier" object, while store_id sits on the outer
                                        // entry.
                                        JSONObject supJson = json.getJSONObject("supplier");

                                        Supplier supplier = new Supplier();
                                        // CommonFunctions.isTagExists is used for every field to
                                        // read it as a string. The same helper is used for "code"
                                        // above.
                                        supplier.setStore_id(CommonFunctions.isTagExists(json, "store_id"));

                                        supplier.setSupplierid(CommonFunctions.isTagExists(supJson, "id"));
                                        supplier.setLegal_name(CommonFunctions.isTagExists(supJson, "legal_name"));
                                        supplier.setFull_name(CommonFunctions.isTagExists(supJson, "full_name"));
                                        supplier.setPhone_number(CommonFunctions.isTagExists(supJson, "phone_number"));
                                        supplier.setLandline(CommonFunctions.isTagExists(supJson, "landline"));
                                        supplier.setEmail(CommonFunctions.isTagExists(supJson, "email"));
                                        supplier.setAddress(CommonFunctions.isTagExists(supJson, "address"));
                                        supplier.setCity_id(CommonFunctions.isTagExists(supJson, "city_id"));
                                        supplier.setPin_code(CommonFunctions.isTagExists(supJson, "pin_code"));
                                        supplier.setGst_number(CommonFunctions.isTagExists(supJson, "gst_number"));
                                        supplier.setIs_active(CommonFunctions.isTagExists(supJson, "is_active"));
                                        supplier.setIs_deleted(CommonFunctions.isTagExists(supJson, "is_deleted"));
                                        supplier.setBusiness_type(CommonFunctions.isTagExists(supJson, "business_type"));
                                        supplier.setRemarks(CommonFunctions.isTagExists(supJson, "remarks"));
                                        supplier.setCreated_date(CommonFunctions.isTagExists(supJson, "created_date"));
                                        supplier.setLast_updated(CommonFunctions.isTagExists(supJson, "last_updated"));

                                        // Rows are written one by one while the array is parsed. A
                                        // JSONException on a later entry leaves earlier rows saved
                                        // but skips setData.
                                        billingDatabaseHandler.addSupplier(supplier);
                                    }
                                    // For example, an array of 3 entries stores 3 rows, hides the
                                    // empty-state text, and then setData reads those 3 rows back.
                                    nocustomerList.setVisibility(View.GONE);
                                    setData();
                                } else {
                                    // A missing or empty "supplier" array shows the empty-state
                                    // text, and no adapter is created.
                                    nocustomerList.setVisibility(View.VISIBLE);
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
     * Replaces supplierArrayList with a fresh database read. A new adapter is built only when rows
     * exist, so an empty result leaves whatever adapter was already set.
     */
    private void setData() {
        supplierArrayList = billingDatabaseHandler.getAllSupplier();
        if (supplierArrayList.size() != 0) {
            supplierListAdapter = new SupplierListAdapter(SupplierListActivity.this, supplierArrayList);
            listView.setAdapter(supplierListAdapter);
            supplierListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position from the ListView click is used directly as an index into supplierArrayList.
     */
    private void closeActivityWithData(int pos) {
        ConfigConstants.isSupplierSelect = true;
        // The selection is passed on through static ConfigConstants fields rather than an Intent
        // result, so the receiving screen reads them from there.
        ConfigConstants.supplier = supplierArrayList.get(pos);

        // With flag set, this screen stays in the back stack under MappingProducts. Otherwise it
        // closes and returns to the screen that opened it.
        if (flag) {
            Intent i2 = new Intent(SupplierListActivity.this, MappingProducts.class);
            startActivity(i2);
        } else {
            finish();
        }
    }


    private Activity getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isCreateNewSupplier is a static flag set outside this class. Resetting it first means
        // the refresh and the toast happen once per new supplier.
        if (ConfigConstants.isCreateNewSupplier) {
            ConfigConstants.isCreateNewSupplier = false;
            setData();

            // The delay is 500 ms. run() executes on the Timer's own thread, and it cancels the
            // timer so that thread ends after the dismissal.
            final Timer t2 = new Timer();
            t2.schedule(new TimerTask() {
                // shown right away; the timer only dismisses it after the delay
                final Dialog dialog = openToast("SUPPLIER ADDED SUCCESSFULLY");

                @Override
                public void run() {
                    dialog.dismiss();
                    t2.cancel();
                }
            }, 500);
        }
    }

    /**
     * Builds a title-less dialog with the message text, then shows it and returns it so the caller
     * can dismiss it later. If an exception occurs while building it, null is returned.
     */
    private Dialog openToast(String msg) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_toast);
            TextView addMsg = dialog.findViewById(R.id.addMsg);
            addMsg.setText(msg);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The current window attributes are copied first, so only the width and height change.
            // The dialog spans the full width and is only as tall as its content.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
