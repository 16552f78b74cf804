/*
 * Posts the products selected for wastage from the local GRN wastage store to the server, then
 * opens the wastage invoice. onCreate reads the running totals and the selected rows once from
 * GrnWasteDatabaseHander, and intializeView fills the count, quantity and price labels from them.
 * Those same totals feed apiRequest and the invoice intent later, so they are not re-read while
 * the screen is open. Pressing update sends the request; onResponse shows the server message, and
 * its OK button refreshes the product list through CommonAPICalls, after which onSucess launches
 * InvoiceGrnWasteActivity. The progressDialog field is shared by the request, the refresh and both
 * failure paths.
 */
package com.app.fragment.grn_module;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ApiProductResponse;
import com.app.alertdialog.RemarkDialog;
import com.app.beans.Products;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.GrnWasteDatabaseHander;
import com.app.room.join.InventoryWasteProductList;
import com.app.room.model.GrnTotalCount;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GRNRemoveProductCheckoutActivity extends BaseActivity implements View.OnClickListener, Callback<ResponseBody>, ApiProductResponse {

    /**
     * Held as fields because setRemarks toggles their visibility and text whenever the remark
     * changes.
     */
    ImageView txtRemarksTap, imgDeleteRemarks;
    TextView txt_product_qunantity, txt_reasson_for_inventory, txt_subtotal_price;
    TextView txt_total_gst_price, txt_total_amount_price, txt_header, txtAddRemarks;
    TextView txt_subtotal, txt_total_gst, txt_total_amount, btn_update_inventory;
    MyApplication myApplication;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Current remark text; starts empty, is sent as the "remark" field and is passed on to the
     * invoice screen.
     */
    String remarks = "";
    GrnWasteDatabaseHander grnDatabaseHandler;
    /**
     * Aggregates read once in onCreate; every price shown or sent from this screen comes from this
     * object.
     */
    GrnTotalCount grnTotalCount;
    List<InventoryWasteProductList> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grn_cart_remove_checkout);
        myApplication = MyApplication.getInstance();

        grnDatabaseHandler = new GrnWasteDatabaseHander(this);
        // Totals and the product list are loaded before intializeView because its labels format
        // them directly.
        grnTotalCount = grnDatabaseHandler.getTotalCount();

        dataList = grnDatabaseHandler.getSelectedProducts();
        intializeView();
    }

    private void intializeView() {
        TextView txt_product_count = findViewById(R.id.txt_product_count);
        txt_product_qunantity = findViewById(R.id.txt_product_qunantity);

        // Count is the number of selected rows while quantity is the summed quantity, so three
        // products of quantity 2 each show "Products : 3" and "Quantity : 6".
        txt_product_count.setText(String.format("Products : %d", dataList.size()));
        txt_product_qunantity.setText(String.format("Quantity : %s", CommonFunctions.roundTwoDemimalORInt(grnTotalCount.getTotal_quanity())));

        findViewById(R.id.layout2R).setOnClickListener(this);
        txt_reasson_for_inventory = findViewById(R.id.txt_reasson_for_inventory);
        imgDeleteRemarks = findViewById(R.id.imgDeleteRemarks);
        imgDeleteRemarks.setOnClickListener(this);
        txtRemarksTap = findViewById(R.id.txtRemarksTap);
        txtAddRemarks = findViewById(R.id.txtAddRemarks);
        txt_subtotal = findViewById(R.id.txt_subtotal);
        txt_total_gst = findViewById(R.id.txt_total_gst);
        txt_total_amount = findViewById(R.id.txt_total_amount);
        btn_update_inventory = findViewById(R.id.btn_update_inventory);
        btn_update_inventory.setOnClickListener(this);

        txt_subtotal_price = findViewById(R.id.txt_subtotal_price);
        // Subtotal is derived as the tax-inclusive selling total minus tax; a selling total of
        // 1180 with tax of 180 shows the rupee string followed by 1000.
        txt_subtotal_price.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(grnTotalCount.getTotal_selling_price() - grnTotalCount.getTotal_tax_price())));

        txt_total_gst_price = findViewById(R.id.txt_total_gst_price);
        txt_total_gst_price.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(grnTotalCount.getTotal_tax_price())));

        txt_total_amount_price = findViewById(R.id.txt_total_amount_price);
        txt_total_amount_price.setText(String.format("%s%s", getResources().getString(R.string.str_rs),
                CommonFunctions.roundTwoDemimalORInt(grnTotalCount.getTotal_selling_price())));

        viewHeader();

        // Replaces the listener set earlier in this method, so tapping delete clears the remark
        // here and never reaches onClick.
        imgDeleteRemarks.setOnClickListener(view -> {
            remarks = "";
            setRemarks("");
        });
    }

    private void viewHeader() {
        txt_header = findViewById(R.id.txt_header);
        txt_header.setText("");
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setImageResource(R.drawable.back_ic);
        img_back.setOnClickListener(this);

    }

    /**
     * Builds the wastage request from the stored totals and selected product rows and sends it
     * asynchronously, with this activity as the Retrofit callback.
     */
    private void apiRequest() {
        User user = SharedPref.getUser(this);
        // Kept in a field so onResponse, onFailure and the later product refresh can dismiss or
        // reuse it.
        progressDialog = myApplication.getProgress(this);
        progressDialog.show();

        HashMap<String, Object> fields = new HashMap<>();
        fields.put("store_id", user.getStore_id());
        fields.put("remark", remarks);
        // Total tax is split evenly between CGST and SGST with IGST fixed at 0, so a tax of 180
        // sends "90.00" for each; %.2f is formatted in the device's default locale.
        fields.put("cgst", String.format("%.2f", (grnTotalCount.getTotal_tax_price() / 2.0)));
        fields.put("sgst", String.format("%.2f", (grnTotalCount.getTotal_tax_price() / 2.0)));
        fields.put("igst", 0);
        // Unlike the on-screen subtotal, this sends the tax-inclusive selling total.
        fields.put("sub_total", grnTotalCount.getTotal_selling_price());
        // parseInt throws NumberFormatException if the stored user id is not numeric, before any
        // request is made.
        fields.put("created_by", Integer.parseInt(user.getUser_id()));
        // The product array is sent as its string form, not as a nested JSON value.
        fields.put("products", "" + grnDatabaseHandler.getAllProductJSONArray());

        myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).inventoryWastageProduct(fields).enqueue(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.layout2R:
                // The current remark is passed in so the dialog starts from it.
                new RemarkDialog(this, remarks);
                break;

            case R.id.btn_update_inventory:
                apiRequest();
                break;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before parsing so the dialog does not stay up when the body is empty or
        // unparseable.
        if (progressDialog != null)
            progressDialog.dismiss();

        String output = "";
        try {
            // A null body throws here; the catch leaves output empty, so nothing further is shown.
            output = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (output != null && !output.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(output);
                // Success needs both HTTP 200 and a "code" of 200 inside the body; any other pair
                // gives a network error toast, and a missing "code" key jumps to the catch with no
                // message.
                if (response.code() == 200 && (jsonObject.getInt("code") == 200)) {

                    alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setPositiveButton(getString(R.string.str_ok),
                            (arg0, arg1) -> {
                                progressDialog.show();
                                new CommonAPICalls().callProductList(GRNRemoveProductCheckoutActivity.this, 1, GRNRemoveProductCheckoutActivity.this);
                            });

                    alertDialogBuilder.setMessage(CommonFunctions.checkString(jsonObject.getString("message")));
                    alertDialogBuilder.setCancelable(false);

                    // Showing a dialog on a finishing activity can fail, so it is skipped then.
                    if (!isFinishing())
                        alertDialogBuilder.show();
                } else {
                    CommonFunctions.toastShort(myApplication, getString(R.string.networkError));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only the progress dialog is closed; the user gets no message when the call fails.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-empty remark shows the delete icon and the edit label, an empty one shows the tap hint
     * and the add label; null input would throw on length().
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
        if (remarks.length() != 0) {
            imgDeleteRemarks.setVisibility(View.VISIBLE);
            txtRemarksTap.setVisibility(View.GONE);
            txtAddRemarks.setText(getString(R.string.str_EditRemarks));
        } else {
            txtRemarksTap.setVisibility(View.VISIBLE);
            imgDeleteRemarks.setVisibility(View.GONE);
            txtAddRemarks.setText(getString(R.string.str_AddRemarks));
        }
    }

    @Override
    public void onSucess(Products products) {
        // Runs once the product list refresh finishes; the invoice gets the stored totals and the
        // remark.
        progressDialog.dismiss();
        startActivity(InvoiceGrnWasteActivity.getIntent(this, grnTotalCount.getTotal_selling_price(),
                grnTotalCount.getTotal_selling_price(), remarks, grnTotalCount.getTotal_tax_price()));
        // finishAffinity closes this activity and the ones below it in the task, so back does not
        // return to the submitted checkout.
        finishAffinity();
    }

    @Override
    public void onFailure() {
        // A refresh failure only closes the dialog, leaving the user on this screen after the
        // wastage reply was accepted.
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Only set once a successful response has built the message dialog.
        if (alertDialogBuilder != null) {
            AlertDialog dialog = alertDialogBuilder.create();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
