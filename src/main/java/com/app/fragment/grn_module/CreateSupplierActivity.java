/*
 * Collects a supplier's details and mapped products across a tabbed pager, and submits them to the
 * server when the check icon in the header is tapped. An optional GrnSupplier extra puts the
 * screen in edit mode, where only the product mapping is sent for the existing supplier id.
 * Without it, a new supplier is created first and, if any products are mapped, the mapping is sent
 * as a second, chained call. Both calls use this activity as their Retrofit callback, so the
 * API_REQUEST field records which request is in flight and picks the branch in onResponse. A
 * barcode result that arrives with result code 2 is forwarded to whichever fragment was last
 * registered through setCurrentFragment.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.fragment.grn_module.adapter.CreateSupplierPagerAdapter;
import com.app.fragment.grn_module.frame.SupplierAddNewProductsFragment;
import com.app.fragment.grn_module.frame.SupplierMappedProductFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.GeneralResponse;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSupplierActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody> {
    /**
     * Intent extra key for the supplier to edit; whether it is present alone decides edit versus
     * create mode in onCreateView.
     */
    public static final String BUNDLE_CREATE_SUPPLIER = "create_supplier";

    private TabLayout tab_layout;
    private ViewPager viewPager;
    private boolean isEditableSuplier;
    private GrnSupplier grnSupplier;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    /**
     * Product ids mapped to the supplier, keyed by id; only the keys are sent to the server,
     * joined by commas in addSupplierApiRequest.
     */
    private HashMap<Integer, String> supplierMapProducts;
    /**
     * Server id of the supplier. It comes from the extra in edit mode, or from the create
     * response's supplier_id before the mapping call, and stays 0 otherwise.
     */
    private int SUPLIER_ID;
    /**
     * 1 while a create-supplier call is pending and 2 while an add-products call is pending;
     * onResponse ignores any other value.
     */
    private int API_REQUEST;
    /**
     * Receives forwarded barcode results; while it is null because setCurrentFragment was never
     * called, scan results are dropped.
     */
    private Fragment currentFragment;

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, CreateSupplierActivity.class);
    }

    /**
     * Opens the screen in edit mode for the given supplier, which onCreateView reads back from the
     * extra.
     */
    public static Intent getIntent(Activity activity, GrnSupplier grnSupplier) {
        Intent intent = new Intent(activity, CreateSupplierActivity.class);
        intent.putExtra(BUNDLE_CREATE_SUPPLIER, grnSupplier);
        return intent;
    }

    @Override
    public int getContentId() {
        return R.layout.create_supplier_act;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Edit mode is chosen only by a non-null extra; otherwise a new blank GrnSupplier becomes
        // the object that validation and the create request read.
        Serializable serializable = getIntent().getSerializableExtra(BUNDLE_CREATE_SUPPLIER);
        if (serializable != null) {
            grnSupplier = (GrnSupplier) serializable;
            SUPLIER_ID = grnSupplier.getId();
            isEditableSuplier = true;
        } else {
            grnSupplier = new GrnSupplier();
            isEditableSuplier = false;
        }
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        supplierMapProducts = new HashMap<>();
        // setTitle and initView both read isEditableSuplier, so they must run after it is set
        // above.
        setTitle();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 with data counts as a barcode scan; the scanned text is read from the
        // MESSAGE extra and passed on only if the current fragment is one of the two known types.
        if (resultCode == 2 && data != null) {
            String BARCODE_RESPONSE_MESSAGE = data.getStringExtra("MESSAGE");
            if (currentFragment instanceof SupplierMappedProductFragment)
                ((SupplierMappedProductFragment) currentFragment).onBarcaodeScanCallback(BARCODE_RESPONSE_MESSAGE);
            else if (currentFragment instanceof SupplierAddNewProductsFragment)
                ((SupplierAddNewProductsFragment) currentFragment).onBarcaodeScanCallback(BARCODE_RESPONSE_MESSAGE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setTitle() {
        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText(isEditableSuplier ? getResources().getString(R.string.str_supplier_title_edit_supplier) : getResources()
                .getString(R.string.str_supplier_title_add_supplier));
    }

    private void initView() {
        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // The adapter gets the edit flag, only the visible page is resumed, and the tabs mirror
        // the pager's pages.
        CreateSupplierPagerAdapter adapter = new CreateSupplierPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, isEditableSuplier);
        viewPager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager);

        ImageView img_drop_down = findViewById(R.id.img_drop_down);
        img_drop_down.setVisibility(View.VISIBLE);
        img_drop_down.setImageResource(R.drawable.check_blue_icon);
        // The header icon is reused as a blue check that submits the form.
        img_drop_down.setOnClickListener(this::apiRequest);
    }

    /**
     * Validation and both requests read this object and the product map below, so both must be
     * filled before the check icon is tapped.
     */
    public GrnSupplier getGrnSupplier() {
        return grnSupplier;
    }

    public SupplierDatabaseHandler getSupplierDatabaseHandler() {
        return supplierDatabaseHandler;
    }

    public HashMap<Integer, String> getSupplierMapProducts() {
        return supplierMapProducts;
    }

    public Integer getSupplierID() {
        return SUPLIER_ID;
    }

    public Boolean isSupplierEditableRequest() {
        return isEditableSuplier;
    }

    /**
     * If validation fails, the first tab is selected again so the user sees the fields the toast
     * refers to. In edit mode the create call is skipped and only the mapping is sent.
     */
    private void apiRequest(View v) {
        if (isValid()) {
            if (isSupplierEditableRequest()) {
                CommonFunctions.showWaitDialog(this, "Please Wait...");
                addSupplierApiRequest();
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("legal_name", getGrnSupplier().getLegal_name());
            map.put("full_name", getGrnSupplier().getFull_name());
            map.put("phone_number", getGrnSupplier().getPhone_number());
            map.put("landline", getGrnSupplier().getLandline());
            map.put("email", getGrnSupplier().getEmail());
            map.put("address", getGrnSupplier().getAddress());
            map.put("state_id", getGrnSupplier().getState_id());
            map.put("country_id", "1");
            map.put("city_id", getGrnSupplier().getCity());
            map.put("pin_code", getGrnSupplier().getPin_code());
            map.put("gst_number", getGrnSupplier().getGst_number());
            // The store id goes both into the body and into a separate call argument, and the
            // stored token is sent with a Token prefix.
            map.put("store_id", SharedPref.getStoreID(this));
            // Must be set before enqueue so that onResponse takes the create branch.
            API_REQUEST = 1;
            CommonFunctions.showWaitDialog(this, "Please Wait...");
            APIClient.getClient().create(ApiInterface.class)
                    .createSupplier("Token " + SharedPref.getPrefToken(this), SharedPref.getStoreID(this), map)
                    .enqueue(this);
        } else {
            if (tab_layout.getSelectedTabPosition() != 0) {
                Objects.requireNonNull(tab_layout.getTabAt(0)).select();
            }
        }
    }

    /**
     * Builds a comma-separated id list from the map's keys: keys 5 and 9 give "5,9" or "9,5",
     * depending on the map's iteration order, and an empty map gives an empty string. The wait
     * dialog is already open when this runs and is closed in onResponse.
     */
    private void addSupplierApiRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("supplier_id", SUPLIER_ID);

        String result = "";
        for (int integer : getSupplierMapProducts().keySet()) {
            if (result.length() != 0)
                result += ",";
            result += integer;
        }
        map.put("product_id", result);
        API_REQUEST = 2;
        APIClient.getClient().create(ApiInterface.class)
                .addSupplierProducts("Token " + SharedPref.getPrefToken(this), SharedPref.getStoreID(this), map)
                .enqueue(this);
    }

    /**
     * Checks run in this order and stop at the first failure, which is reported by one long toast.
     * GST and email are checked only when non-empty. Landline and mobile are required and need at
     * least 10 characters, so "98765" fails with the valid-number message.
     */
    private boolean isValid() {
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastLong(this, getResources().getString(R.string.str_supplier_internet_connection_error_msg));
            return false;
        } else if (getGrnSupplier().getLegal_name().length() == 0) {
            CommonFunctions.toastLong(this, getResources().getString(R.string.str_supplier_name) + " must not be empty");
            return false;
        } else if (getGrnSupplier().getFull_name().length() == 0) {
            CommonFunctions.toastLong(this, "Supplier Name must not be empty");
            return false;
        } else if (getGrnSupplier().getGst_number().length() != 0 && !CommonFunctions.isValidGST(getGrnSupplier().getGst_number(), "")) {
            CommonFunctions.toastLong(this, "Please enter a valid GST");
            return false;
        } else if (getGrnSupplier().getLandline().length() == 0) {
            CommonFunctions.toastLong(this, "Landline Number must not be empty");
            return false;
        } else if (getGrnSupplier().getLandline().length() < 10) {
            CommonFunctions.toastLong(this, "Please enter a valid " + getResources().getString(R.string.str_contact_phone_no));
            return false;
        } else if (getGrnSupplier().getPhone_number().length() == 0) {
            CommonFunctions.toastLong(this, "Mobile Number must not be empty");
            return false;
        } else if (getGrnSupplier().getPhone_number().length() < 10) {
            CommonFunctions.toastLong(this, "Please enter a valid Mobile Number");
            return false;
        } else if (getGrnSupplier().getEmail().length() != 0 && !CommonFunctions.isValidEmail(getGrnSupplier().getEmail())) {
            CommonFunctions.toastLong(this, "Please enter a valid Email Address");
            return false;
        }
        return true;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A JSON error in either branch closes the wait dialog and leaves the screen open.
        GeneralResponse generalResponse = new GeneralResponse(response);
        try {
            if (API_REQUEST == 1) {
                // Only code 201 counts as created; any other code shows the server's message and
                // keeps the screen open for correction.
                if (generalResponse.getResponse().getInt("code") == 201) {
                    // With mapped products, the new id is stored on the supplier, the supplier is
                    // saved locally and the mapping call is chained while the wait dialog stays
                    // up. With none, the screen closes without a local write.
                    if (getSupplierMapProducts().size() != 0) {
                        getGrnSupplier().setId(generalResponse.getResponse().getInt("supplier_id"));
                        SUPLIER_ID = getGrnSupplier().getId();
                        supplierDatabaseHandler.addSingleSupplier(getGrnSupplier());
                        addSupplierApiRequest();
                    } else {
                        CommonFunctions.closeWaitDialog();

                        CommonFunctions.toastLong(this, getResources().getString(R.string.str_supplier_add_success_msg));

                        finish();
                    }
                } else {
                    CommonFunctions.closeWaitDialog();

                    CommonFunctions.toastLong(this, generalResponse.getResponse().getString("message"));
                }
            } else if (API_REQUEST == 2) {
                // The local mapping is written only when the server answers code 200 or 201.
                // Otherwise the server's "message" text is shown and the screen closes.
                String code = CommonFunctions.isTagExists(generalResponse.getResponse(), "code");
                if (!code.equals("200") && !code.equals("201")) {
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastLong(this, generalResponse.getResponse().getString("message"));
                    finish();
                    return;
                }
                supplierDatabaseHandler.addSupplierProducts(getSupplierMapProducts(), SUPLIER_ID);
                CommonFunctions.closeWaitDialog();

                // The success text depends on the mode: edit shows the update message and create
                // shows the add message.
                if (isSupplierEditableRequest())
                    CommonFunctions.toastLong(this, getResources().getString(R.string.str_supplier_update_success_msg));
                else {
                    CommonFunctions.toastLong(this, getResources().getString(R.string.str_supplier_add_success_msg));
                }

                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CommonFunctions.closeWaitDialog();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure only closes the wait dialog; no message is shown and the screen stays
        // open, so the check icon can be tapped again.
        CommonFunctions.closeWaitDialog();
    }

    @Override
    public void onClick(View v) {
        // Closes the screen for any view that has this activity as its click listener.
        finish();
    }
}
