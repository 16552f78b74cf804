/*
 * Supplier selection screen for a purchase order: once a supplier has been chosen, it fetches that
 * supplier's products from the server and lists them through PurchaseAdapter. It coordinates
 * through static state in ConfigConstants: onResume checks the isSupplierSelect flag, and the
 * request reads supplier and token, clearing supplier once a response arrives. The top row opens
 * SupplierListActivity and Next opens ActivityGeneratePurchase. The JSON reply becomes Products
 * objects in productsArrayList, which backs the adapter, and a no-list message is shown when
 * nothing can be listed.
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
import android.widget.RelativeLayout;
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

public class ActivitySelectSupplier extends BaseActivity implements View.OnClickListener{

    private RelativeLayout layoutTop;
    private Button btnNext;
    /**
     * Replaced by a new adapter on every successful non-empty fetch rather than updated in place.
     */
    private PurchaseAdapter purchaseAdapter = null;
    private ListView listView;
    private final ArrayList<Products> productsArrayList = new ArrayList<>();
    private TextView nocustomerList;
    private ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_supplier);
        // Created here, before onResume, which is the only place that can trigger the request.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        mappedAllViews();
    }

    private void mappedAllViews() {
        try {
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Purchase Order");
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.VISIBLE);
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(view -> finish());
            layoutTop = findViewById(R.id.layoutTop);
            layoutTop.setOnClickListener(this);
            btnNext = findViewById(R.id.btnNext);
            btnNext.setOnClickListener(view -> {
                Intent i=new Intent(ActivitySelectSupplier.this,ActivityGeneratePurchase.class);
                startActivity(i);
            });
            nocustomerList = findViewById(R.id.noList);
            listView = findViewById(R.id.custom_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before loading, so the fetch runs once per selection; returning to
        // this screen later without a new selection just shows the no-list message, even if rows
        // from an earlier fetch are still in the list.
        if (ConfigConstants.isSupplierSelect) {
            ConfigConstants.isSupplierSelect = false;
            setData();
        } else {
            nocustomerList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutTop:
                Intent i=new Intent(ActivitySelectSupplier.this, SupplierListActivity.class);
                startActivity(i);
                break;
        }
    }
    private void setData() {
        // A null supplier, for example one already cleared by an earlier response, means no
        // request is made and the view is left unchanged.
        if (ConfigConstants.supplier != null) {
            callSupplierProductList();
        }
    }
    private void callSupplierProductList() {
        // Without a network only a short toast is shown: no wait dialog opens and
        // ConfigConstants.supplier is not cleared.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            // The authorization value is the word Token, a space, then the stored token.
            String token = "Token " + ConfigConstants.token;
            retrofit2.Call<ResponseBody> call = apiInterface.doGetSupplierProductList(token, ConfigConstants.supplier.getSupplierid());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Cleared on any HTTP response, success or error, so a new supplier must be
                    // chosen before another fetch; onFailure does not clear it.
                    ConfigConstants.supplier = null;
                    // Stays empty if the body is absent or cannot be read, which skips all parsing
                    // and leaves the list and the message as they were.
                    String resData = "";
                    try {
                        // error responses carry no body
                        if (response.body() != null) {
                            resData = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Supplier Products: ", resData);
                    try {
                        if (!resData.equals("")) {
                            JSONObject jsonObject = new JSONObject(resData);
                            // The code field must equal the string "200"; any other value shows
                            // the no-list message and keeps the old products.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // Cleared only after a 200 status, so a reply with any other
                                // status keeps the previous products in memory.
                                productsArrayList.clear();
                                JSONArray jsonArrayAll=jsonObject.optJSONArray("supplier");
                                // A missing or empty supplier array leaves the list empty, which
                                // falls through to the no-list message below.
                                if (jsonArrayAll!=null&&jsonArrayAll.length() > 0) {
                                    for (int i = 0; i < jsonArrayAll.length(); i++) {
                                        JSONObject jsonArray = jsonArrayAll.getJSONObject(i);
                                        Products products=new Products();
                                        products.setSupplier(CommonFunctions.isTagExists(jsonArray, "supplier"));

                                        // Each entry must hold a product object; otherwise
                                        // getJSONObject throws JSONException, which jumps to the
                                        // catch below before the list view is updated.
                                        JSONObject jsonObject1=jsonArray.getJSONObject("product");
                                        products.setStore_product_mapping_id(CommonFunctions.isTagExists(jsonObject1, "store_product_mapping_id"));
                                        products.setStore(CommonFunctions.isTagExists(jsonObject1, "store"));
                                        products.setMaster_product(CommonFunctions.isTagExists(jsonObject1, "master_product"));
                                        products.setProduct_name(CommonFunctions.isTagExists(jsonObject1, "display_product_name"));
                                        products.setProduct_description(CommonFunctions.isTagExists(jsonObject1, "display_description"));
                                        products.setSize(CommonFunctions.isTagExists(jsonObject1, "display_size"));
                                        products.setLow_stock_quantity(CommonFunctions.isTagExists(jsonObject1, "low_stock_quantity"));
                                        products.setSku(CommonFunctions.isTagExists(jsonObject1, "sku_code"));
                                        products.setBarcode(CommonFunctions.isTagExists(jsonObject1, "barcode"));
                                        products.setWeight(CommonFunctions.isTagExists(jsonObject1, "weight"));
                                        products.setHsn(CommonFunctions.isTagExists(jsonObject1, "hsn_code"));
                                        products.setSearch_keyword(CommonFunctions.isTagExists(jsonObject1, "search_tag"));
                                        products.setAllow_below_zero(CommonFunctions.isTagExists(jsonObject1, "allow_below_zero"));
                                        products.setIsTrackInventory(CommonFunctions.isTagExists(jsonObject1, "track_inventory"));

                                        productsArrayList.add(products);
                                    }
                                }
                                // A fresh adapter over productsArrayList is attached on each load,
                                // and the no-list message is hidden only when at least one product
                                // was parsed.
                                if (!(productsArrayList.size()==0)) {
                                    purchaseAdapter = new PurchaseAdapter(ActivitySelectSupplier.this, productsArrayList);
                                    listView.setAdapter(purchaseAdapter);
                                    purchaseAdapter.notifyDataSetChanged();
                                    nocustomerList.setVisibility(View.GONE);
                                } else {
                                    nocustomerList.setVisibility(View.VISIBLE);
                                }
                            } else {
                                nocustomerList.setVisibility(View.VISIBLE);
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // On a network or conversion failure the dialog is closed, but nothing is
                    // shown to the user and ConfigConstants.supplier stays set.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    private Activity getContext(){
        return ActivitySelectSupplier.this;
    }
}
