/*
 * Shows the products that the currently selected supplier sells, fetched from the server, and lets
 * the user continue to purchase generation. onCreate builds the Retrofit service and wires the
 * views. onResume reads the static flag ConfigConstants.isSupplierSelect; when it is set, onResume
 * clears it and requests the list for ConfigConstants.supplier, authorised with
 * ConfigConstants.token. The response is parsed into Products objects and shown through
 * PurchaseAdapter. Once any response arrives, ConfigConstants.supplier is set to null, so another
 * fetch needs a new supplier selection.
 */
package com.app.pogo91.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.adapter.PurchaseAdapter;
import com.app.beans.Products;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MappingProducts extends BaseActivity implements View.OnClickListener {

    private Button btnNext;
    private ListView listView;
    private TextView nocustomerList,txtText;
    /**
     * The same list instance is cleared and refilled on each response whose code is 200, and every
     * adapter built here is handed this instance.
     */
    private final ArrayList<Products> productsArrayList = new ArrayList<>();
    /**
     * A new adapter is created on each non-empty result rather than updating the existing one.
     */
    private PurchaseAdapter purchaseAdapter = null;

    private ApiInterface apiInterface;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mapping_product);
        CommonFunctions.userExperiorMethod(this);
        // Built here so the service exists before onResume runs the first fetch.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mappedAllViews();
    }

    /**
     * The action-bar views assigned here are fields inherited from BaseActivity. Any exception is
     * printed and swallowed, so a failure leaves the remaining views in this block unassigned.
     */
    private void mappedAllViews()
    {
        try
        {
            tvTitleActionBar = (TextView)findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText(getString(R.string.str_MappingProducts));

            // The right icon is made visible, but no click listener is attached to it here.
            ivActionBarRightIcon = (ImageView)findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.VISIBLE);

            tvActionBarLeftIcon = (ImageView) findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


            btnNext = (Button)findViewById(R.id.btnNext);
            btnNext.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mainIntent = new Intent(MappingProducts.this,ActivityGeneratePurchase.class);
                            MappingProducts.this.startActivity(mainIntent);
                        }
                    });

            nocustomerList = (TextView)findViewById(R.id.noList);

            listView = (ListView)findViewById(R.id.custom_list);

            txtText = (TextView)findViewById(R.id.txtText);
            // This needs ConfigConstants.supplier to be set before the screen opens. If it is not,
            // the call throws and the catch below leaves the label with its layout text.
            txtText.setText("Products sold by "+ ConfigConstants.supplier.getFull_name());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed once: clearing it before fetching means a later resume without a
        // fresh supplier selection does not repeat the request and instead shows the empty-list
        // label.
        if(ConfigConstants.isSupplierSelect)
        {
            ConfigConstants.isSupplierSelect = false;
            setData();
            nocustomerList.setVisibility(View.GONE);
        }else {
            nocustomerList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only this id is handled; clicks from any other view do nothing.
            case R.id.layoutTop:
                startActivity(new Intent(MappingProducts.this,SupplierListActivity.class));
                break;
        }
    }


    /**
     * Guards the fetch, because the request needs the supplier id and the response handler nulls
     * the supplier.
     */
    private void setData()
    {
        if(ConfigConstants.supplier!=null) {
            callSupplierProductList();
        }
    }


    private void callSupplierProductList()
    {
        if(CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(MappingProducts.this, getString(R.string.please_wait));
            // The token goes in the header with a "Token " prefix, and the supplier id is sent as
            // the request argument.
            Call<ResponseBody> listViewCall = apiInterface.doGetSupplierProductList("Token " + ConfigConstants.token, ConfigConstants.supplier.getSupplierid());
            listViewCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // The supplier is cleared for every server response, successful or not, before
                    // the body is read.
                    ConfigConstants.supplier=null;
                    String textString = "";
                    try {
                        // error responses carry no body
                        if (response.body() != null) {
                            // A response body can be read only once, so its text is kept in
                            // textString for parsing and logging.
                            textString = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("SupplierProducts: ", textString);

                    try {
                        // An empty string means there was no body or the read failed, and parsing
                        // is skipped.
                        if (!textString.equals("")) {
                            JSONObject objectCS = new JSONObject(textString);
                            if (CommonFunctions.isTagExists(objectCS, "code").equals("200")) {
                                // The list is cleared only on a 200 code, so any other code leaves
                                // the earlier products in place.
                                productsArrayList.clear();
                                JSONArray supplierProducts = null;
                                // optJSONArray gives null when "supplier" is absent or is not an
                                // array, and the null check below handles that.
                                supplierProducts = objectCS.optJSONArray("supplier");
                                if (supplierProducts != null && supplierProducts.length() > 0) {
                                    for (int i = 0; i < supplierProducts.length(); i++) {
                                        JSONObject supplierProduct = supplierProducts.getJSONObject(i);
                                        Products pProducts = new Products();
                                        pProducts.setSupplier(CommonFunctions.isTagExists(supplierProduct,"supplier"));
                                        // If an item has no "product" object, this throws a
                                        // JSONException. That ends the loop, keeps the items
                                        // already added, and skips the adapter update below.
                                        JSONObject productJSONObject=supplierProduct.getJSONObject("product");
                                        pProducts.setStore_product_mapping_id(CommonFunctions.isTagExists(productJSONObject,"store_product_mapping_id"));
                                        pProducts.setStore(CommonFunctions.isTagExists(productJSONObject,"store"));
                                        pProducts.setMaster_product(CommonFunctions.isTagExists(productJSONObject,"master_product"));
                                        pProducts.setProduct_name(CommonFunctions.isTagExists(productJSONObject,"display_product_name"));
                                        pProducts.setProduct_description(CommonFunctions.isTagExists(productJSONObject,"display_description"));
                                        pProducts.setSize(CommonFunctions.isTagExists(productJSONObject,"display_size"));
                                        pProducts.setLow_stock_quantity(CommonFunctions.isTagExists(productJSONObject,"low_stock_quantity"));
                                        pProducts.setSku(CommonFunctions.isTagExists(productJSONObject,"sku_code"));
                                        pProducts.setBarcode(CommonFunctions.isTagExists(productJSONObject,"barcode"));
                                        pProducts.setWeight(CommonFunctions.isTagExists(productJSONObject,"weight"));
                                        pProducts.setHsn(CommonFunctions.isTagExists(productJSONObject,"hsn_code"));
                                        pProducts.setSearch_keyword(CommonFunctions.isTagExists(productJSONObject,"search_tag"));
                                        pProducts.setAllow_below_zero(CommonFunctions.isTagExists(productJSONObject, "allow_below_zero"));
                                        pProducts.setIsTrackInventory(CommonFunctions.isTagExists(productJSONObject, "track_inventory"));
                                        productsArrayList.add(pProducts);
                                    }
                                }

                                // For example, three entries produce an adapter with three rows.
                                // With zero products the adapter is neither replaced nor notified.
                                if (productsArrayList.size() != 0) {
                                    purchaseAdapter = new PurchaseAdapter(MappingProducts.this, productsArrayList);
                                    listView.setAdapter(purchaseAdapter);
                                    purchaseAdapter.notifyDataSetChanged();
                                }
                                }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure only the dialog is closed, and ConfigConstants.supplier
                    // stays set.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        }
        else
        {
            // When offline, no request is sent and no wait dialog is shown.
            CommonFunctions.toastShort(getContext(),"No Internet Connection");
        }
    }


    /**
     * Returns the activity itself, for helpers that take an Activity or a Context.
     */
    private Activity getContext() {
        return this;
    }
}
