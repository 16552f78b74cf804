/*
 * Reads the intent extras once in onCreateView. On every onResume it refills the details from the
 * local supplier row and the product count from the local mapping, and asks the server for the
 * purchase-order count. The loaded row is kept in a field, so the edit and call taps work from
 * what is on screen and do nothing when no row was found. The header starts as the name passed in
 * and is replaced by the legal name when the row has one; that header is what the product and
 * purchase-order screens are given.
 */
package com.app.fragment.grn_module.supplier;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One supplier's hub, opened from the supplier list with "Header" (the supplier's name) and
 * "SupplierID". It shows the supplier's contact details from the local GrnSupplier table with the
 * number of products mapped to the supplier and of its purchase orders
 * (GET /api/add-on/get-supplier-purchase-order/), and leads to the mapped products, the purchase
 * orders, product mapping, editing the supplier and calling them.
 */
public class SupplierDashBoard extends CommonActivity implements View.OnClickListener {

    /**
     * Stays -1 when the intent or its SupplierID extra is missing, and that value is still used
     * for the local reads and the server call.
     */
    private int SUPPLIER_ID = -1;
    private String headerName = "";
    /**
     * Set on each setSupplierDetails; null when the local table has no row for SUPPLIER_ID, which
     * the edit and call handlers check before acting.
     */
    private GrnSupplier supplier;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    private TextView txt_product_count, txt_purchase_order_count;

    @Override
    public int getContentId() {
        return R.layout.activity_supplier_dashboard;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            headerName = CommonFunctions.checkString(intent.getStringExtra("Header"));
            SUPPLIER_ID = intent.getIntExtra("SupplierID", -1);
        }
        ((TextView) findViewById(R.id.txt_header)).setText(headerName);
        // Every tappable view shares onClick, which switches on the view id.
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_edit).setOnClickListener(this);
        findViewById(R.id.lin_call).setOnClickListener(this);
        findViewById(R.id.card_products).setOnClickListener(this);
        findViewById(R.id.card_purchase_orders).setOnClickListener(this);
        findViewById(R.id.card_map_products).setOnClickListener(this);
        txt_product_count = findViewById(R.id.txt_product_count);
        txt_purchase_order_count = findViewById(R.id.txt_purchase_order_count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Editing or mapping may have changed what is shown, so it is read again on each return.
        setSupplierDetails();
        // The count is asked for after the local details are set, and its reply arrives later on
        // the callback.
        getPurchaseOrderCount();
    }

    private void setSupplierDetails() {
        supplier = supplierDatabaseHandler.getSingleSupplier(SUPPLIER_ID);
        LinearLayout supplier_details_layout = findViewById(R.id.supplier_details_layout);
        // Without a local row there is nothing to show, edit or call, so the details block and
        // both actions are hidden; the product count below is still filled.
        if (supplier == null) {
            supplier_details_layout.setVisibility(View.GONE);
            findViewById(R.id.img_edit).setVisibility(View.GONE);
            findViewById(R.id.lin_call).setVisibility(View.GONE);
        } else {
            supplier_details_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.img_edit).setVisibility(View.VISIBLE);
            // A blank legal name keeps the name passed in the intent as the header.
            if (!CommonFunctions.checkString(supplier.getLegal_name()).isEmpty())
                headerName = supplier.getLegal_name();
            ((TextView) findViewById(R.id.txt_header)).setText(headerName);
            setDetail(R.id.txt_legal_name, supplier.getLegal_name());
            setDetail(R.id.txt_full_name, supplier.getFull_name());
            setDetail(R.id.txt_phone_number, supplier.getPhone_number());
            setDetail(R.id.txt_email, supplier.getEmail());
            setDetail(R.id.txt_gst_number, supplier.getGst_number());
            String address = CommonFunctions.checkString(supplier.getAddress());
            String pin = CommonFunctions.checkString(supplier.getPin_code());
            // Address and pin are joined with a space: an address "A" with pin "P" gives "A P", an
            // empty address with pin "P" gives "P" after the trim, and an empty pin leaves the
            // address alone.
            setDetail(R.id.txt_address, pin.isEmpty() ? address : (address + " " + pin).trim());
            // The call row shows only when there is a phone number to dial.
            findViewById(R.id.lin_call).setVisibility(CommonFunctions.checkString(supplier.getPhone_number()).isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Counted from the locally mapped products, so it reflects mappings saved on the map
        // screen without a server call.
        int productCount = supplierDatabaseHandler.getSingleSupplierProducts(SUPPLIER_ID).size();
        txt_product_count.setText(String.valueOf(productCount));
    }

    /**
     * An empty value hides its line rather than showing a bare label.
     */
    private void setDetail(int viewId, String value) {
        TextView textView = findViewById(viewId);
        String text = CommonFunctions.checkString(value);
        textView.setText(text);
        textView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void getPurchaseOrderCount() {
        // Offline the count reads "-", so no number from an earlier resume is left standing.
        if (!CommonFunctions.isNetworkAvailable(this)) {
            txt_purchase_order_count.setText("-");
            return;
        }
        User user = SharedPref.getUser(this);
        // The user's token, the store id and the supplier id go with the request; the reply is
        // handled on the callback, which sets the view directly.
        APIClient.getClient().create(ApiInterface.class)
                .getSingleSupplier("Token " + user.getToken(), SharedPref.getStoreID(this), String.valueOf(SUPPLIER_ID))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String data = "";
                        try {
                            // The body is read into a string once; a failed read leaves it empty,
                            // which ends in "-".
                            if (response.body() != null)
                                data = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!data.equals("")) {
                                JSONObject jsonObject = new JSONObject(data);
                                if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                    // The count is the length of the store-purchase-order array,
                                    // and a 200 reply without that array counts as 0.
                                    JSONArray orders = jsonObject.optJSONArray("store-purchase-order");
                                    txt_purchase_order_count.setText(String.valueOf(orders == null ? 0 : orders.length()));
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached for an empty body, unparseable JSON or any code other than 200.
                        txt_purchase_order_count.setText("-");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        call.cancel();
                        // A transport failure shows "-" as well.
                        txt_purchase_order_count.setText("-");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                // The supplier form in its edit mode ("edit", "SupplierID") sends the changed
                // details to the backend and keeps them in the local supplier table.
                if (supplier != null) {
                    Intent intent = new Intent(this, AddSupplierActivity.class);
                    intent.putExtra("edit", true);
                    intent.putExtra("SupplierID", SUPPLIER_ID);
                    startActivity(intent);
                }
                break;
            case R.id.lin_call:
                // Dials the phone number of the row loaded on the last resume.
                if (supplier != null)
                    CommonFunctions.dialPhone(this, supplier.getPhone_number());
                break;
            case R.id.card_products: {
                // The header passed on is the current one, which is the legal name when the row
                // had one.
                Intent intent = new Intent(this, SupplierProductsActivity.class);
                intent.putExtra("headerName", headerName);
                intent.putExtra("SupplierID", SUPPLIER_ID);
                startActivity(intent);
                break;
            }
            case R.id.card_purchase_orders: {
                Intent intent = new Intent(this, SupplierPurchaseOrderActivity.class);
                intent.putExtra("headerName", headerName);
                intent.putExtra("SupplierID", SUPPLIER_ID);
                startActivity(intent);
                break;
            }
            case R.id.card_map_products: {
                // Only the id is passed; the map screen sets its own header, and coming back here
                // refreshes the product count in onResume.
                Intent intent = new Intent(this, SupplierMapProductsActivity.class);
                intent.putExtra("SupplierID", SUPPLIER_ID);
                startActivity(intent);
                break;
            }
        }
    }
}
