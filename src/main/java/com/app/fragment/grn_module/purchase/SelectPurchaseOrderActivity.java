/*
 * Lists the store's purchase orders fetched from the server. onCreateView sets the title, prepares
 * the RecyclerView and starts an asynchronous Retrofit call with the saved token. A wait dialog is
 * shown, and both callbacks close it. On a successful response each order gets its supplier from
 * the local supplier database and the list goes to PurchaseOrderListAdapter. Otherwise the main
 * layout is hidden and a "no purchase order" message is shown. Any click routed to this activity
 * finishes it.
 */
package com.app.fragment.grn_module.purchase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.StorePurchaseOrder;
import com.app.fragment.grn_module.purchase.adapter.PurchaseOrderListAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.SupplierDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.GeneralResponse;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPurchaseOrderActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody> {

    private RecyclerView recyclerView;
    private SupplierDatabaseHandler supplierDatabaseHandler;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        setTitle();
        // The RecyclerView must be set up before the request, because onResponse puts the adapter
        // on it.
        intializeView();
        apiRequest();
    }

    @Override
    public int getContentId() {
        return R.layout.purchase_order_list_act;
    }

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, SelectPurchaseOrderActivity.class);
    }

    private void setTitle() {
        final TextView txt_title = findViewById(R.id.txt_header);
        txt_title.setText(getResources().getString(R.string.select_purchase_order));
    }

    private void intializeView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void apiRequest() {
        CommonFunctions.showWaitDialog(this, "Please wait...");
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The token is sent with a "Token " prefix.
        Call<ResponseBody> call = apiInterface.getAllPurchaseOrders("Token " + SharedPref.getPrefToken(SelectPurchaseOrderActivity.this));
        // Runs asynchronously; onResponse or onFailure on this activity receives the result.
        call.enqueue(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonFunctions.closeWaitDialog();
        GeneralResponse generalResponse = new GeneralResponse(response);
        try {
            if (generalResponse.checkResponse()) {
                List<StorePurchaseOrder> storePurchaseOrders;
                // Orders are read from the "store-purchase-order" key of the response data.
                storePurchaseOrders = generalResponse.getDataAsList("store-purchase-order", StorePurchaseOrder.class);
                for (int i = 0, size = storePurchaseOrders.size(); i < size; i++) {
                    // Each order's supplier_id is matched to a locally stored supplier, one
                    // database lookup per order.
                    storePurchaseOrders.get(i).setSupplier(supplierDatabaseHandler.getSingleSupplier(storePurchaseOrders.get(i).getSupplier_id()));
                }
                recyclerView.setAdapter(new PurchaseOrderListAdapter(storePurchaseOrders, this));
            } else {
                findViewById(R.id.rel_layout).setVisibility(View.GONE);
                final TextView txt_no_data = findViewById(R.id.txt_no_data);
                txt_no_data.setText(String.format("No purchase order found"));
                findViewById(R.id.noProductFound_LinearLayout_ID).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On a network failure only the dialog is closed, leaving the screen empty.
        CommonFunctions.closeWaitDialog();
    }
}
