/*
 * Lists purchase orders fetched from the server, either for every supplier or for the one supplier
 * passed in the intent, and lets the user open or delete an order. The activity is its own
 * Retrofit callback for both the list request and the delete request. The deletePurchase flag
 * tells onResponse which of the two answered, and a successful delete triggers a fresh list
 * request. Replies are parsed as JSON with a "code" field and a "store-purchase-order" array that
 * Gson turns into PurchaseOrderStoreBeans. Row taps come back through onClick(View, int, String),
 * which opens the details screen or a delete confirmation.
 */
package com.app.fragment.grn_module.supplier;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.PurchaseOrderStoreBeans;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.SupplierPurchaseListner;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierPurchaseOrderActivity extends CommonActivity implements View.OnClickListener, SupplierPurchaseListner, Callback<ResponseBody> {
    private RecyclerView recycler_supplier;
    /**
     * Replaced by a new list from Gson on each successful load; adapter positions index into it.
     */
    List<PurchaseOrderStoreBeans> storePurchaseOrderList;
    private ProgressBar progressBar_cyclic;
    private TextView txt_header;
    private TextView txt_no_data;
    private FrameLayout frameLayout;
    private User user;
    private LinearLayout noProductFound_LinearLayout_ID;
    private SupplierPurchaseOrderAdapter supplierPurchaseOrderAdapter;
    /**
     * True when the SupplierID extra is missing, which selects the all-history request instead of
     * the single-supplier one.
     */
    private boolean checkStatus = false;
    private int SUPPLIER_ID;
    /**
     * Last response body read; it keeps its previous value when reading fails, and an empty string
     * skips parsing.
     */
    private String responseString = "";
    /**
     * Set just before a delete request so that the shared onResponse re-fetches the list instead
     * of parsing the delete reply.
     */
    private boolean deletePurchase = false;

    @Override
    public int getContentId() {
        return R.layout.purchase_order_list_act;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        setHeader();
        intializeView();
    }

    private void intializeView() {
        storePurchaseOrderList = new ArrayList<>();
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        frameLayout = findViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.rel_layout).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.image_product_icon).setVisibility(View.GONE);

        recycler_supplier = findViewById(R.id.custom_list);
        noProductFound_LinearLayout_ID = findViewById(R.id.noProductFound_LinearLayout_ID);
        noProductFound_LinearLayout_ID.setVisibility(View.GONE);
        recycler_supplier.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        txt_no_data = findViewById(R.id.txt_no_data);
        txt_no_data.setText(getString(R.string.str_NoPurchaseorderfound));
        // Without a network no request is sent and the spinner stays hidden, so the list stays
        // empty.
        if (CommonFunctions.isNetworkAvailable(this)) {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            apiRequest();
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    private void setHeader() {
        txt_header = findViewById(R.id.txt_header);
        Intent intent = getIntent();
        if (intent != null) {
            txt_header.setText(intent.getStringExtra("headerName"));
            SUPPLIER_ID = intent.getIntExtra("SupplierID", -1);
            if (SUPPLIER_ID == -1) checkStatus = true;
        }
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), this, getSupportFragmentManager(), ConfigConstants.HELP_PURCHASE_ORDER_HISTORY, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

    }

    private void apiRequest() {
        user = SharedPref.getUser(this);
        // The all-history call sends only the token; the single-supplier call also sends the
        // stored store ID and the supplier id as a string.
        if (checkStatus) {
            Call<ResponseBody> call = APIClient.getClient().create(ApiInterface.class).getAllPurchaseHistory("Token " + user.getToken());
            call.enqueue(this);
        } else {
            Call<ResponseBody> call = APIClient.getClient().create(ApiInterface.class).getSingleSupplier("Token " + user.getToken(), SharedPref.getStoreID(this), String.valueOf(SUPPLIER_ID));
            call.enqueue(this);
        }
    }

    /**
     * Uses the user loaded by apiRequest(). A delete can only start from a row that an earlier
     * list request produced, so user is set by then.
     */
    private void apiRequest(String orderId) {
        Call<ResponseBody> call = APIClient.getClient().create(ApiInterface.class).deletePurchaseOrder("Token " + user.getToken(), orderId);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Retrofit gives a null body for an error status; the exception is then printed and
            // responseString keeps its previous value.
            responseString = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!responseString.equals("")) {

                JSONObject jsonObject = new JSONObject(responseString);
                // This local string holds the response code and, inside this method, hides the
                // boolean field of the same name.
                String checkStatus = CommonFunctions.isTagExists(jsonObject, "code");
                if (checkStatus.equals("200")) {
                    // A delete reply carries no list. Clearing the flag first makes the follow-up
                    // list reply take the parsing branch.
                    if (deletePurchase) {
                        deletePurchase = false;
                        apiRequest();
                    } else {
                        storePurchaseOrderList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("store-purchase-order");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PurchaseOrderStoreBeans>>() {
                        }.getType();
                        // Gson supplies a new list object, so a new adapter is built on it below
                        // each time.
                        storePurchaseOrderList = gson.fromJson(jsonArray.toString(), type);
                        if (storePurchaseOrderList.size() > 0) {
                            supplierPurchaseOrderAdapter = new SupplierPurchaseOrderAdapter(storePurchaseOrderList, this, this);
                            recycler_supplier.setAdapter(supplierPurchaseOrderAdapter);
                        } else {
                            // An empty array shows the no-order message and hides the list frame.
                            noProductFound_LinearLayout_ID.setVisibility(View.VISIBLE);
                            frameLayout.setVisibility(View.GONE);
                        }
                        progressBar_cyclic.setVisibility(View.GONE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than "200", including a delete the server rejects, shows an
                    // error dialog.
                    CommonFunctions.showDIalogBackMethod(this, "Error !", "Some Error Found! Please try again");
                }
            }
        } catch (Exception e) {
            // Parsing errors only hide the spinner and leave the current rows in place.
            progressBar_cyclic.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only hides the spinner; the list is left as it was.
        call.cancel();
        progressBar_cyclic.setVisibility(View.GONE);
    }

    public void getdetailsOfOrder(int position) {
        Intent intent = new Intent(this, PurchaseOrderDetailsActivity.class);
        // Passes the tapped row's order and its product list, cast to Serializable for the extra.
        intent.putExtra("purchaseHistoryDetails", storePurchaseOrderList.get(position).getPurchaseOrder());
        intent.putExtra("products",(Serializable) storePurchaseOrderList.get(position).getProduct());
        startActivity(intent);
    }

    /**
     * Shows a non-cancelable yes/no dialog that only the close button, No or Yes can dismiss. Yes
     * starts the delete only when a network is available.
     */
    public void deletePurchaseOrder(View view, int position) {
        final View dialog_layout = LayoutInflater.from(this).inflate(R.layout.content_dialog_online_store_register, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = dialog_layout.findViewById(R.id.txtTitle);
        title.setText("Delete Purchase Order ?");
        TextView txtContentMsg = dialog_layout.findViewById(R.id.categoryText);
        txtContentMsg.setText("Are you sure you want to delete this purchase order ?");

        dialog_layout.findViewById(R.id.btnNext).setVisibility(View.GONE);
        dialog_layout.findViewById(R.id.yes_or_no_layoutID).setVisibility(View.VISIBLE);
        Button yesBtn = dialog_layout.findViewById(R.id.yesBtn);
        Button noBtn = dialog_layout.findViewById(R.id.noBtn);
        builder.setView(dialog_layout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        ImageView closebutton = dialog_layout.findViewById(R.id.close_button);
        closebutton.setOnClickListener(v -> alertDialog.dismiss());

        noBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        yesBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (CommonFunctions.isNetworkAvailable(this)) {
                progressBar_cyclic.setVisibility(View.VISIBLE);
                deleteItem(view, position);
            } else {
                CommonFunctions.toastShort(this, "No Internet Connection");
            }

        });
        // Applied after show(), when the dialog window exists.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void deleteItem(View view, int position) {
        // The flag must be set before the request is sent, so that its reply is handled as a
        // delete.
        deletePurchase = true;
        apiRequest(storePurchaseOrderList.get(position).getPurchaseOrder().getId().toString());
    }

    @Override
    public void onClick(View view, int position, String status) {
        // The adapter signals a details tap with an empty status and a delete tap with any other
        // value.
        if (status.isEmpty()) {
            getdetailsOfOrder(position);
        } else {
            deletePurchaseOrder(view, position);
        }
    }
}
