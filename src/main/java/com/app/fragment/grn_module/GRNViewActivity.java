/*
 * Fetches the store's GRN records from the server, turns each JSON entry into a GRN bean and lists
 * them, then opens GRNDetailActivity for the tapped entry. onCreate wires the list's tap handler
 * before callGRNList fills grnArrayList, and the handler indexes that same list, so a tapped
 * position matches the bean GrnAdapter shows there. The selected GRN goes into the static
 * ConfigConstants.forGRNView, and its id, subtotal and creator name go into the intent.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.GRN;
import com.app.beans.User;
import com.app.fragment.grn_module.adapter.GrnAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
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

public class GRNViewActivity extends AppCompatActivity implements View.OnClickListener {
    private ApiInterface apiInterface;
    /**
     * Final so the tap handler and the response parser share one list; it is cleared and refilled
     * on each response whose code is 200.
     */
    private final ArrayList<GRN> grnArrayList = new ArrayList<>();
    private GrnAdapter grnAdapter = null;
    private User user;
    private  TextView nocustomerList;
    private  ListView listView;
    private  TextView txt_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_grn);
        user = SharedPref.getUser(this);
        // The token is not part of the client; each call passes it as a header value prefixed with
        // "Token ".
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        txt_header = findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_GRNView));

        nocustomerList = findViewById(R.id.noList);
        nocustomerList.setText(getString(R.string.str_no_data_found));


        listView = findViewById(R.id.custom_list);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(GRNViewActivity.this, GRNDetailActivity.class);
            // Besides the three extras, the whole bean is placed in a static field that stays set
            // after this screen closes.
            ConfigConstants.forGRNView = grnArrayList.get(i);
            intent.putExtra("grn_id", grnArrayList.get(i).getGrn_id());
            intent.putExtra("subtotal", grnArrayList.get(i).getSub_total());
            intent.putExtra("Billed_By", grnArrayList.get(i).getBilled_by());
            startActivity(intent);
        });
        callGRNList();


        // Hooks the shared help control to the stock history help topic.
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID),this,getSupportFragmentManager(), ConfigConstants.HELP_STOCK_HISTORY,"");
    }

    private void callGRNList() {
        // When offline only a toast is shown, and the list keeps what it had.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            apiInterface.doGetGRNList("Token " + ConfigConstants.token, user.getStore_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String output = "";
                    try {
                        // A null body throws NullPointerException, caught below, so output stays
                        // empty and parsing is skipped.
                        output = response.body().string();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("List ", output);
                    try {
                        if (!output.equals("")) {
                            JSONObject jsonObject = new JSONObject(output);
                            // isTagExists yields the value as a string, so the code is compared
                            // with "200"; any other code leaves the current list and views
                            // untouched.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("grn");
                                // Cleared only after a 200 code, so a failed reply keeps the old
                                // entries.
                                grnArrayList.clear();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject invoiceData = jsonArray.getJSONObject(i);
                                        GRN grn = new GRN();
                                        grn.setId(CommonFunctions.isTagExists(invoiceData, "id"));
                                        grn.setGrn_id(CommonFunctions.isTagExists(invoiceData, "grn_id"));
                                        grn.setPurchase_invoice_date(CommonFunctions.isTagExists(invoiceData, "purchase_invoice_date"));
                                        grn.setFinal_amount(CommonFunctions.isTagExists(invoiceData, "final_amount"));
                                        grn.setSub_total(CommonFunctions.isTagExists(invoiceData, "sub_total"));
                                        grn.setFreight_charges(CommonFunctions.isTagExists(invoiceData, "freight_charges"));
                                        grn.setDiscount(CommonFunctions.isTagExists(invoiceData, "discount"));
                                        grn.setTotal_cgst(CommonFunctions.isTagExists(invoiceData, "total_cgst"));
                                        grn.setTotal_sgst(CommonFunctions.isTagExists(invoiceData, "total_sgst"));
                                        grn.setTotal_igst(CommonFunctions.isTagExists(invoiceData, "total_igst"));
                                        grn.setCreatedDate(CommonFunctions.isTagExists(invoiceData, "created_date"));

                                        // created_by is a nested object; getJSONObject throws if
                                        // it is absent or not an object, which jumps to the
                                        // JSONException catch and stops the loop, so later entries
                                        // are dropped and no adapter is set for this response.
                                        JSONObject jsonObject1 = invoiceData.getJSONObject("created_by");
                                        String created_by = CommonFunctions.isTagExists(jsonObject1, "name");
                                        grn.setBilled_by(created_by);

                                        grnArrayList.add(grn);
                                    }
                                    // The placeholder is hidden only when the array held at least
                                    // one entry; an empty or missing "grn" array shows it instead.
                                    nocustomerList.setVisibility(View.GONE);
                                    if (grnArrayList.size() != 0) {
                                        // A new adapter is made on each successful load and is
                                        // also given the user's name.
                                        grnAdapter = new GrnAdapter(GRNViewActivity.this, grnArrayList, user.getName());
                                        listView.setAdapter(grnAdapter);
                                        grnAdapter.notifyDataSetChanged();
                                    }
                                } else {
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
                    // Failures close the wait dialog and cancel the call.
                    CommonFunctions.closeWaitDialog();
                    // No retry is made and no message is shown.
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Activity reference used by the network check and toast helpers.
     */
    private Activity getContext() {
        return GRNViewActivity.this;
    }
}
