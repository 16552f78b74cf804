/*
 * Shows one goods-received note: the header totals, bill number, date and creator come from the
 * shared static ConfigConstants.forGRNView, and the product lines are fetched from the API using
 * the "grn_id" extra. onCreate reads the intent extras and then calls mappedAllViews. That method
 * binds the views, starts the asynchronous detail request and fills the header at once. When the
 * response arrives, callGrnDetail parses "grn_products" into GRNCartBeans and hands the list to a
 * GRNViewDetailAdapter on the ListView. Retrofit on Android delivers that callback on the main
 * thread.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.beans.GRNCartBeans;
import com.app.beans.User;
import com.app.fragment.grn_module.adapter.GRNViewDetailAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GRNDetailActivity extends BaseActivity {

    LinearLayout grnDetailLayout;
    private ApiInterface apiInterface;
    private User user;
    private String grn_id = "";
    private String billed_By = "";
    private ListView listView;
    /**
     * Final list shared with the adapter; each successful response clears it and refills it in
     * place.
     */
    private final ArrayList<GRNCartBeans> grnCartBeansArrayList = new ArrayList<>();
    private GRNViewDetailAdapter grnViewDetailAdapter;
    private TextView txtBillNo, txtDate, txt_grn_subtotaltitle, txt_grn_sutotal,
            txt_grn_discount, txt_grn_freight, txt_grn_total, txt_createdby, txt_grn_totaltax;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_grn_detail);

        user = SharedPref.getUser(GRNDetailActivity.this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // getExtras() must be non-null here. "grn_id" is sent with the detail request, and the key
        // "Billed_By" is case-sensitive and fills the created-by line.
        grn_id = getIntent().getExtras().getString("grn_id");
        billed_By = getIntent().getExtras().getString("Billed_By");
        CommonFunctions.toCheckLeak();
        // Must run after setContentView, because every findViewById inside it needs the inflated
        // layout.
        mappedAllViews();

    }

    private void mappedAllViews() {
        try {
            listView = findViewById(R.id.custom_list);

            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            txt_createdby = findViewById(R.id.txt_createdBy);
            tvTitleActionBar.setTypeface(CommonFunctions.getRegular(getContext()));
            tvTitleActionBar.setText("GRN Details");
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);

            ivActionBarRightIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.tvActionBarLeftText).setOnClickListener(view -> finish());

            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setImageResource(R.drawable.ic_share_black_24dp);
            ivActionBarRightIcon.setVisibility(View.GONE);
            txtBillNo = findViewById(R.id.txtBillNo);

            txt_grn_subtotaltitle = findViewById(R.id.txt_grn_subtotaltitle);
            txt_grn_sutotal = findViewById(R.id.txt_grn_subtotal);
            txt_grn_discount = findViewById(R.id.txt_grn_discount);
            txt_grn_totaltax = findViewById(R.id.txt_grn_totalgst);
            txt_grn_freight = findViewById(R.id.txt_grn_freight);
            txtDate = findViewById(R.id.txtDate);

            txt_grn_total = findViewById(R.id.txt_grn_total);

            // The request only queues here and returns at once, so setGRNBasicData runs before any
            // response arrives. It does not wait, since its values come from
            // ConfigConstants.forGRNView rather than from this response.
            callGrnDetail();

            setGRNBasicData();

            grnDetailLayout = findViewById(R.id.layoutGrnDetails);
            grnDetailLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setGRNBasicData() {
        // Total tax is the sum of the three tax components, each converted by
        // checkisEmptyDoubleValue. For example, 9.0 CGST + 0.0 IGST + 9.0 SGST gives 18.0, which
        // is then shown rounded after the rupee-string prefix.
        double total_m = CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.forGRNView.getTotal_cgst()) +
                CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.forGRNView.getTotal_igst())
                + CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.forGRNView.getTotal_sgst());

        // The label is the sub-total string followed by CommonFunctions.taxTypeMethod's text in
        // parentheses.
        txt_grn_subtotaltitle.setText(String.format("%s (%s)", getString(R.string.str_sub_total),
                CommonFunctions.taxTypeMethod(GRNDetailActivity.this)));
        txt_grn_sutotal.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(ConfigConstants.forGRNView.getSub_total())));
        txt_grn_discount.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(ConfigConstants.forGRNView.getDiscount())));
        txt_grn_freight.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(ConfigConstants.forGRNView.getFreight_charges())));
        txt_grn_totaltax.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(total_m)));
        txt_grn_total.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(ConfigConstants.forGRNView.getFinal_amount())));
        // The date on the next line keeps only the text before the first 'T'. If the timestamp has
        // no 'T', indexOf returns -1 and substring throws, so the created-by text is never set and
        // mappedAllViews catches the exception.
        txtBillNo.setText(String.format("#%s", ConfigConstants.forGRNView.getGrn_id()));
        // show only the date part of the timestamp
        txtDate.setText(ConfigConstants.forGRNView.getCreatedDate().
                substring(0, ConfigConstants.forGRNView.getCreatedDate().indexOf("T")));
        txt_createdby.setText(String.format("Created By: %s", billed_By));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void callGrnDetail() {
        // Without a network only a toast appears; the list stays empty and no dialog is shown.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(GRNDetailActivity.this, getString(R.string.please_wait));
            // The auth header is the word "Token", a space, then the static token.
            Call<ResponseBody> responseBodyCall = apiInterface.doGetGRNDetail("Token " + ConfigConstants.token, grn_id);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is closed before parsing, so a parse failure below cannot leave
                    // it on screen.
                    CommonFunctions.closeWaitDialog();
                    String responseString = "";

                    try {
                        // For a non-2xx reply body() returns null and the call throws; the catch
                        // leaves responseString empty, and the empty-string check then skips all
                        // parsing.
                        responseString = response.body().string();
                        CommonFunctions.isLogPrintValue("grn detail list : ", responseString);
                    } catch (Exception exe) {
                        exe.printStackTrace();
                    }
                    try {
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The "code" field inside the JSON body is compared as the string
                            // "200", apart from the HTTP status.
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // Clearing first means a repeated response replaces the rows
                                // instead of appending duplicates.
                                grnCartBeansArrayList.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("grn_products");
                                // optJSONArray gives null when "grn_products" is absent; the
                                // adapter is then still set, with an empty list.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject dataObjects = jsonArray.getJSONObject(i);
                                        GRNCartBeans purchaseOrderDetailModels = new GRNCartBeans();

                                        purchaseOrderDetailModels.setProduct_name(CommonFunctions.isTagExists(dataObjects, "product_name"));
                                        purchaseOrderDetailModels.setCost(CommonFunctions.isTagExists(dataObjects, "cost_price"));
                                        purchaseOrderDetailModels.setMrp(CommonFunctions.isTagExists(dataObjects, "mrp"));
                                        purchaseOrderDetailModels.setSelling_price(CommonFunctions.isTagExists(dataObjects, "selling_price"));
                                        purchaseOrderDetailModels.setStock(CommonFunctions.isTagExists(dataObjects, "quantity"));
                                        purchaseOrderDetailModels.setBatch(CommonFunctions.isTagExists(dataObjects, "batch_number"));
                                        purchaseOrderDetailModels.setExpiryDate(CommonFunctions.isTagExists(dataObjects, "expiry_date"));
                                        purchaseOrderDetailModels.setManf(CommonFunctions.isTagExists(dataObjects, "manufacturing_date"));
                                        purchaseOrderDetailModels.setTax_percent(CommonFunctions.isTagExists(dataObjects, "tax_percent"));
                                        purchaseOrderDetailModels.setVariant_name(CommonFunctions.isTagExists(dataObjects, "variant_name"));
                                        purchaseOrderDetailModels.setProduct_type(CommonFunctions.isTagExists(dataObjects, "product_type"));
                                        grnCartBeansArrayList.add(purchaseOrderDetailModels);
                                    }
                                }

                                // A new adapter is built on every successful response, given the
                                // same list and the logged-in user's name.
                                grnViewDetailAdapter = new GRNViewDetailAdapter(getContext(), grnCartBeansArrayList, user.getName());
                                listView.setAdapter(grnViewDetailAdapter);
                                grnViewDetailAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable exe) {
                    // On transport failure the call is cancelled and the dialog closed, with no
                    // message to the user.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Returns the activity itself, for helpers that take an Activity or Context.
     */
    private Activity getContext() {
        return this;
    }


}
