/*
 * Shows a supplier form that either creates a supplier or edits an existing one, through a remote
 * API and the local supplier table. Edit mode is chosen when the launching intent has "edit" set
 * to true. In that case the form is prefilled from the local record keyed by "SupplierID". On
 * save, isValid gates addSupplierApiRequest, which sends the form as a parameter map to
 * editSupplier or createSupplier and reports back to this activity's onResponse or onFailure. On a
 * 200 reply the local table is inserted into or updated and the activity closes. The fields
 * stateId, editable, supplierId and fistPosSelection carry state from setup through the request to
 * the response.
 */
package com.app.fragment.grn_module.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.fragment.store_settings.adapter.StateSpinnerAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.State;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Callback lets the create call and the edit call both report to the same onResponse
 * and onFailure on this activity.
 */
public class AddSupplierActivity extends AppCompatActivity implements View.OnClickListener, Callback<ResponseBody> {
    Activity mActivity;
    private TextView tvActionBarTitleText;
    private TextView edtlegal_name, edtFullName, edtGst, edtMobileNumber, edtEmail, edtPin, edt_store_address, edt_city;
    private Spinner spinner_state;
    /**
     * Holds the state_id of the spinner row most recently selected, or -1 for the placeholder row.
     * It starts at 0 until the selection listener first runs.
     */
    private int stateId = 0;
    private List<State> stateList;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Set true only in edit mode. It chooses editSupplier over createSupplier, and a local update
     * over an insert.
     */
    boolean editable = false;
    /**
     * Read from the "SupplierID" extra, with -1 when the extra is absent. It is used both for the
     * local lookup and as the supplier_id request parameter.
     */
    int supplierId;
    /**
     * Set true when a request is built with the placeholder state selected, and never set back to
     * false here. supplierEdit reads it to force stateId to -1.
     */
    boolean fistPosSelection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_supplier_user_details);
        mActivity = this;
        initVeiw();
    }

    private void initVeiw() {

        tvActionBarTitleText = (TextView) findViewById(R.id.tvActionBarTitleText);
        tvActionBarTitleText.setText(getResources().getString(R.string.str_supplier_title_add_supplier));
        findViewById(R.id.img_backbtn).setOnClickListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);
        edtlegal_name = (TextView) findViewById(R.id.edtlegal_name);
        edtFullName = (TextView) findViewById(R.id.edtFullName);
        edtGst = (TextView) findViewById(R.id.edtGst);
        edtMobileNumber = (TextView) findViewById(R.id.edtMobileNumber);
        edtEmail = (TextView) findViewById(R.id.edtEmail);
        edtPin = (TextView) findViewById(R.id.edtPin);
        edt_store_address = (TextView) findViewById(R.id.edt_store_address);
        edtlegal_name = (TextView) findViewById(R.id.edtlegal_name);
        edt_city = (TextView) findViewById(R.id.edt_city);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        stateList = new ArrayList<>();
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(AddSupplierActivity.this);
        // The placeholder with id -1 goes at index 0, so spinner positions line up one to one with
        // stateList indexes. The selection listener and supplierSetValue both rely on this.
        stateList.add(new State(-1, getResources().getString(R.string.str_select_state)));
        stateList.addAll(storeSettingDatabaseHandler.getAllState());
        StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(AddSupplierActivity.this, stateList);
        spinner_state.setAdapter(stateSpinnerAdapter);
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter wraps this same list, so the spinner position indexes stateList
                // directly.
                stateId = stateList.get(position).getState_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            Intent intent = getIntent();
            if (intent != null){
                // The extra defaults to false, so a plain launch stays in add mode.
                if (intent.getBooleanExtra("edit", false)) {
                    findViewById(R.id.img_save).setVisibility(View.VISIBLE);
                    supplierSetValue(intent);
                    // Set only after the prefill has run, so supplierSetValue always runs in
                    // add-mode state.
                    editable = true;
                }
            }

        } catch (Exception e) {
            CommonFunctions.toastShort(AddSupplierActivity.this, "Some Error Found! Please try again");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_backbtn) {
            onBackPressed();
        } else if (id == R.id.img_save) {
            // The request is sent only when every check passes.
            if (isValid()) {
                addSupplierApiRequest();
            }
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, focusing that field and setting its
     * error text. Network availability is checked first, so when offline no field errors are
     * shown. Legal name, mobile number and full name are required. Email, GST and pin are checked
     * only when they are non-empty. For example, an empty pin passes, while "5600" fails because
     * it is shorter than 6 characters.
     */
    private boolean isValid() {
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastLong(this, getResources().getString(R.string.str_supplier_internet_connection_error_msg));
            return false;
        } else if (edtlegal_name.length() == 0) {
            edtlegal_name.requestFocus();
            edtlegal_name.setError(getResources().getString(R.string.str_supplier_name) + " must not be empty");
            return false;
        } else if (edtMobileNumber.length() == 0) {
            edtMobileNumber.requestFocus();
            edtMobileNumber.setError("Phone Number must not be empty");
            return false;
        } else if (edtMobileNumber.length() < 10) {
            edtMobileNumber.requestFocus();
            edtMobileNumber.setError("Please enter a 10 digit Mobile Number");
            return false;
        } else if (edtFullName.length() == 0) {
            edtFullName.requestFocus();
            edtFullName.setError(getResources().getString(R.string.str_full_name) + " must not be empty");
            return false;
        } else if (edtEmail.length() != 0 && !CommonFunctions.isValidEmail(edtEmail.getText().toString())) {
            edtEmail.requestFocus();
            edtEmail.setError("Please enter a valid Email Address");
            return false;
        } else if (edtGst.length() != 0 && !CommonFunctions.isValidGST(edtGst.getText().toString(), "")) {
            edtGst.requestFocus();
            edtGst.setError("Please enter a valid GST");
            return false;
        } else if (edtPin.length() != 0 && edtPin.length() < 6) {
            edtPin.requestFocus();
            edtPin.setError("Please enter a valid Pincode");
            return false;
        }
        return true;
    }

    /**
     * Api Request
     */
    private void addSupplierApiRequest() {
        Call<ResponseBody> call;
        try {
            CommonFunctions.showWaitDialog(mActivity, "");
            User user = SharedPref.getUser(this);
            String storeId = String.valueOf(storeSettingDatabaseHandler.getStoreSetting().getStore_id());
            HashMap<String, String> params = new HashMap<>();
            params.put("legal_name", edtlegal_name.getText().toString().trim());
            params.put("full_name", edtFullName.getText().toString().trim());
            params.put("phone_number", edtMobileNumber.getText().toString().trim());
            params.put("email", edtEmail.getText().toString().trim());
            params.put("address", edt_store_address.getText().toString().trim());
            // Records that the placeholder was chosen, so supplierEdit later resolves the state
            // the same way.
            if (stateId == -1) {
                fistPosSelection = true;
            }
            // The placeholder id -1 is sent as an empty string. Any other id is sent as its
            // decimal text, for example 0 becomes "0".
            params.put("state_id", stateId == -1 ? "" : stateId + "");
            params.put("country_id", "1"); //Hard-coded
            params.put("city", edt_city.getText().toString().trim());
            params.put("pin_code", edtPin.getText().toString().trim());
            params.put("gst_number", edtGst.getText().toString().trim());
            params.put("store_id", storeId);

            CommonFunctions.showWaitDialog(AddSupplierActivity.this, "");
            CommonFunctions.isLogPrintValue("param=", params + "");
            if (editable) {
                // supplier_id is added only when editing, so a create request never carries it.
                params.put("supplier_id", String.valueOf(supplierId));
                ApiInterface mApiService = APIClient.getClient().create(ApiInterface.class);
                call = mApiService.editSupplier("Token " + user.getToken(), storeId, params);
                // enqueue is asynchronous; the result arrives later in onResponse or onFailure on
                // this activity.
                call.enqueue(this);
            } else {
                ApiInterface mApiService = APIClient.getClient().create(ApiInterface.class);
                call = mApiService.createSupplier("Token " + user.getToken(), storeId, params);
                call.enqueue(this);
            }
        } catch (Exception e) {
            CommonFunctions.toastShort(AddSupplierActivity.this, "Some Error Found! Please try again");
        }

    }

    /**
     * Only HTTP 200 is parsed. The body is expected to hold a "supplier" object wrapping another
     * "supplier" object with the fields, plus a top-level "message". A non-200 code shows an error
     * toast and leaves the form open. If the body is empty, nothing is saved and the form stays
     * open. Any parse or database exception shows a toast and closes the activity.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.code() == 200) {
                String jsonData = "";
                try {
                    // A null body throws here; the catch leaves jsonData as "", which skips the
                    // parsing block.
                    jsonData = response.body().string();
                    CommonFunctions.isLogPrintValue("reponse Add Supplier=", response.toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (!jsonData.equals("")) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    JSONObject supplierObject = jsonObject.getJSONObject("supplier");
                    JSONObject supplierObj = supplierObject.getJSONObject("supplier");
                    GrnSupplier supplier = new GrnSupplier();
                    // The id must be numeric text; otherwise parseInt throws and the outer catch
                    // runs.
                    supplier.setId(Integer.parseInt(CommonFunctions.isTagExists(supplierObj, "id")));
                    supplier.setLegal_name(CommonFunctions.isTagExists(supplierObj, "legal_name"));
                    supplier.setFull_name(CommonFunctions.isTagExists(supplierObj, "full_name"));
                    supplier.setPhone_number(CommonFunctions.isTagExists(supplierObj, "phone_number"));
                    supplier.setEmail(CommonFunctions.isTagExists(supplierObj, "email"));
                    supplier.setAddress(CommonFunctions.isTagExists(supplierObj, "address"));
                    supplier.setAddress(CommonFunctions.isTagExists(supplierObj, "address"));
                    supplier.setState_id(CommonFunctions.isTagExists(supplierObj, "state_id"));
                    supplier.setCity(CommonFunctions.isTagExists(supplierObj, "city"));
                    supplier.setPin_code(CommonFunctions.isTagExists(supplierObj, "pin_code"));
                    supplier.setGst_number(CommonFunctions.isTagExists(supplierObj, "gst_number"));
                    SupplierDatabaseHandler supplierDatabaseHandler = new SupplierDatabaseHandler(AddSupplierActivity.this);
                    // In edit mode the parsed reply is not stored. supplierEdit writes the form's
                    // own values under the existing supplierId instead.
                    if (editable) {
                        supplierEdit();
                    } else {
                        supplierDatabaseHandler.addSingleSupplier(supplier);
                    }
                    // The toast shows the server's "message" text before the activity closes.
                    CommonFunctions.toastLong(AddSupplierActivity.this, CommonFunctions.isTagExists(jsonObject, "message"));
                    finish();
                }
            } else {
                CommonFunctions.toastShort(AddSupplierActivity.this, "Some Error Found! Please try again");
            }
            // Reached on both 200 and non-200 replies, but not when an exception jumps to the
            // catch.
            CommonFunctions.closeWaitDialog();
        } catch (Exception e) {
            CommonFunctions.toastShort(AddSupplierActivity.this, "Some Error Found! Please try again");
            finish();
        }
    }

    /**
     * Called on network or conversion failure. It closes the dialog with no message, leaving the
     * user on the form to retry.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        CommonFunctions.closeWaitDialog();
    }

    /**
     * Loads the local supplier by supplierId, fills every field and the title with it, then
     * selects the spinner row for its state. Nothing is filled if the record is missing.
     */
    public void supplierSetValue(Intent intent) {
        try {
            supplierId = intent.getIntExtra("SupplierID", -1);
            SupplierDatabaseHandler supplierDatabaseHandler = new SupplierDatabaseHandler(AddSupplierActivity.this);
            GrnSupplier supplier = supplierDatabaseHandler.getSingleSupplier(supplierId);
            if (supplier != null) {
                tvActionBarTitleText.setText(supplier.getLegal_name());
                edtlegal_name.setText(supplier.getLegal_name());
                edtFullName.setText(supplier.getFull_name());
                edtEmail.setText(supplier.getEmail());
                edtMobileNumber.setText(supplier.getPhone_number());
                edtGst.setText(supplier.getGst_number());
                edt_store_address.setText(supplier.getAddress());
                edt_city.setText(supplier.getCity());
                edtPin.setText(supplier.getPin_code());

                try {
                    // The stored state_id is text, so it is parsed and then resolved through the
                    // state table. A parse failure or lookup failure falls to the catch, which
                    // selects the placeholder.
                    int state_id = storeSettingDatabaseHandler.getState(Integer.parseInt(supplier.getState_id())).getState_id();
                    int selectionpos = 0;
                    if (stateList != null) {
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i).getState_id() == state_id) {
                                selectionpos = i;
                                break;
                            }
                        }
                    }
                    // Example: with stateList holding [-1 placeholder, 5, 9] and a stored state
                    // "9", the loop stops at i = 2. If no row matches, the selection stays at 0,
                    // the placeholder.
                    spinner_state.setSelection(selectionpos, true);
                } catch (Exception e) {
                    spinner_state.setSelection(0, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds the supplier from the current form text under supplierId and overwrites the local
     * row, then closes. It does nothing when no local record exists for that id.
     */
    public void supplierEdit() {
        try {
            SupplierDatabaseHandler supplierDatabaseHandler = new SupplierDatabaseHandler(AddSupplierActivity.this);
            GrnSupplier supplierTemp = supplierDatabaseHandler.getSingleSupplier(supplierId);
            if (supplierTemp != null) {
                GrnSupplier supplier = new GrnSupplier();
                supplier.setId(supplierId);
                supplier.setLegal_name(edtlegal_name.getText().toString());
                supplier.setFull_name(edtFullName.getText().toString());
                supplier.setEmail(edtEmail.getText().toString());
                supplier.setPhone_number(edtMobileNumber.getText().toString());
                supplier.setGst_number(edtGst.getText().toString());
                supplier.setAddress(edt_store_address.getText().toString());
                supplier.setCity(edt_city.getText().toString());
                supplier.setPin_code(edtPin.getText().toString());

                try {
                    // If the placeholder was selected when the request was sent, stateId is forced
                    // to -1 before the lookup.
                    if (fistPosSelection) {
                        stateId = -1;
                    }
                    supplier.setState_id(storeSettingDatabaseHandler.getState(stateId).getState_id() + "");
                } catch (Exception e) {
                    // Any exception from the state lookup stores "0" as the state id.
                    supplier.setState_id("0");
                }
                supplierDatabaseHandler.updateGrnSupplier(supplier);
                finish();

            }
        } catch (Exception e) {
            CommonFunctions.toastShort(this, "Some Error Found! Please try again");
            finish();
        }
    }
}
