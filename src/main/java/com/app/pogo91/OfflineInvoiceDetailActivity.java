/*
 * Shows one invoice saved on the device, read from the local billing database. onCreate takes the
 * invoice id and subtotal from the intent extras, loads the matching sync record and binds the
 * views. mappedAllViews then fills the product list and the amounts. The product rows are keyed by
 * the sync record's original invoice id, so that record must be loaded before the list is filled.
 * The adapter must also exist before the list is filled, because filling it ends by notifying the
 * adapter. A dialog and a result handler cover the request for storage write permission under one
 * shared request code.
 */
package com.app.pogo91;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.CompleteProductAdapter;
import com.app.beans.CompleteProduct;
import com.app.beans.InvoiceDetail;
import com.app.beans.InvoicePayment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.InvoicePackage.BillItemAdapter;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public class OfflineInvoiceDetailActivity extends BaseActivity {

    private TextView customerDetails_TExtView;
    BillingDatabaseHandler billingDatabaseHandler;
    private TextView totalAmount_TextView, subtotal_TextView, txt_discount,remarks_TextView,deliveryCharge_TextView;
    private String local_invoiceID = "", sub_total = "";
    /**
     * Declared final with null, so this field stays null for the activity's whole lifetime.
     */
    private final InvoiceDetail invoicedetail = null;
    private final ArrayList<InvoicePayment> invoicePayment = new ArrayList<>();
    private final ArrayList<CompleteProduct> completeProducts = new ArrayList<>();
    private ApiInterface apiInterface;
    private CompleteProductAdapter completeProductAdapter;
    private ListView listView;
    Activity mActivity;
    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult,
     * which ties each result to this request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 123;
    LinearLayout discountHead_LinearLayout, discountVal_LinearLayout;
    RecyclerView billItem_RecyclerView, billPayType_RecyclerView;
    BillItemAdapter billItemAdapter, billPayModeItemAdapter;
    private LinearLayout layoutRemarks;
    /**
     * Holds the sync record for the local invoice id, whose getInvoice_id_original() value selects
     * the product rows to list.
     */
    InvoiceSyncBeans invoiceSyncBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invoice_detail);
        findViewById(R.id.relativeLayout).setVisibility(View.GONE);
        mActivity = this;

        billingDatabaseHandler = new BillingDatabaseHandler(getContext());

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // The launching intent must carry extras, because getExtras() returning null throws here
        // before any view is set up.
        local_invoiceID = getIntent().getExtras().getString("local_invoiceID");
        // This has to run before mappedAllViews, because callOfflineInvoiceDetails reads
        // invoiceSyncBeans and would fail on a null field.
        invoiceSyncBeans = billingDatabaseHandler.getInvoiceSync(local_invoiceID);
        sub_total = getIntent().getExtras().getString("sub_total");

        CommonFunctions.toCheckLeak();

        billItem_RecyclerView = findViewById(R.id.billItem_RecyclerView_ID);
        billPayType_RecyclerView = findViewById(R.id.billPayType_RecyclerView_ID);
        subtotal_TextView = findViewById(R.id.subtotal_TextView_ID);

        discountHead_LinearLayout = findViewById(R.id.discountHead_LinearLayout_ID);
        discountVal_LinearLayout = findViewById(R.id.discountVal_LinearLayout_ID);
        txt_discount = findViewById(R.id.discount_TextView_ID);

        totalAmount_TextView = findViewById(R.id.totalAmount_TextView_ID);
        deliveryCharge_TextView = findViewById(R.id.deliveryCharge_TextView_ID);
        remarks_TextView = findViewById(R.id.remarks_TextView_ID);

        customerDetails_TExtView = findViewById(R.id.customerDetails_TExtView_ID);

        // Called last because it writes into the TextViews and layouts bound just above.
        mappedAllViews();


    }

    private void mappedAllViews() {
        // Any exception in this block, such as a null invoice row or null remarks, is caught and
        // printed, so the screen stays open with whatever was filled before the failure.
        try {

            listView = findViewById(R.id.custom_list);
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Invoices");
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);

            ivActionBarRightIcon.setVisibility(View.GONE);
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(v -> finish());
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);

        // substring keeps the underscore, so "abc_12" gives "_12". An id with no underscore gives
        // indexOf -1, which makes substring throw and skips everything below through the catch.
        String local_invoice_id = local_invoiceID.substring(local_invoiceID.indexOf("_"));
        InvoiceOfflineBeans iobj = billingDatabaseHandler.getSingleInvoiceOffline(local_invoiceID);

        // The adapter wraps the completeProducts list itself, so refilling that list and notifying
        // the adapter is enough to refresh the rows.
        completeProductAdapter = new CompleteProductAdapter(getContext(), completeProducts);
        listView.setAdapter(completeProductAdapter);

        callOfflineInvoiceDetails();

        // Each amount is shown as the str_rs prefix followed by the stored value, for example "Rs"
        // plus "250.00" gives "Rs250.00".
        subtotal_TextView.setText(getContext().getResources().getString(com.app.pogo91.R.string.str_rs) + iobj.getSub_total());

        layoutRemarks = findViewById(com.app.pogo91.R.id.layoutRemarks);

        totalAmount_TextView.setText(getContext().getResources().getString(com.app.pogo91.R.string.str_rs) + iobj.getTotal());
        // The delivery charge is written only when checkisEmptyDoubleValue returns a value above
        // zero. Otherwise the view keeps the text from the layout.
        if (CommonFunctions.checkisEmptyDoubleValue(iobj.getDelivery_charge()) > 0) {
            deliveryCharge_TextView.setText(getContext().getResources().getString(com.app.pogo91.R.string.str_rs) + iobj.getDelivery_charge());
        }

        // The remarks row stays hidden unless the remarks are non-empty, and a null value throws
        // into the catch, which leaves the discount unset.
        if (iobj.getRemarks().length() != 0) {
            layoutRemarks.setVisibility(View.VISIBLE);
            remarks_TextView.setText(iobj.getRemarks());

        }

        // Only the discount heading layout is made visible here, and discountVal_LinearLayout
        // keeps its layout visibility.
        if (CommonFunctions.checkisEmptyDoubleValue(iobj.getTotal_discount()) > 0) {
            discountHead_LinearLayout.setVisibility(View.VISIBLE);
            txt_discount.setText(getContext().getResources().getString(com.app.pogo91.R.string.str_rs) + iobj.getTotal_discount());

        }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void callOfflineInvoiceDetails() {

        // The list is cleared first so that a second call replaces the rows instead of appending
        // duplicates.
        completeProducts.clear();

        // The rows are looked up by the original invoice id from the sync record, not by the local
        // id, and an empty string is passed as the second filter.
        List<CheckoutBillingProductList> billingProductLists = billingDatabaseHandler.getAllBillingCheckoutProducts(invoiceSyncBeans.getInvoice_id_original(), "");
        for (int i = 0; i < billingProductLists.size(); i++) {

            CommonFunctions.isLogPrintValue("Offflne Data as below",billingProductLists.get(i).getProducts().getProduct_name());

            CompleteProduct cproductobj = new CompleteProduct();
            cproductobj.setId(String.valueOf(billingProductLists.get(i).getProducts().getID()));
            cproductobj.setProduct_name(billingProductLists.get(i).getProducts().getProduct_name());
            // The billed price comes from the invoice join row, not the product row, and is passed
            // through roundTwoDemimalORInt before display.
            cproductobj.setSelling_price(CommonFunctions.roundTwoDemimalORInt(billingProductLists.get(i).getProductBillingInvoice().getInvoice_selling_price()));
            cproductobj.setQuantity(String.valueOf(billingProductLists.get(i).getProductBillingInvoice().getQuantity()));
            completeProducts.add(cproductobj);
        }

        // The adapter is notified once after the loop, so the list redraws a single time for all
        // rows.
        completeProductAdapter.notifyDataSetChanged();

    }


    private boolean checkPermission(String permission, Context ctxt, Activity act) {

        // Permission is checked against ctxt, and the result is true only for PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(ctxt, permission);

        return (result == PackageManager.PERMISSION_GRANTED);

    }


    private void showScanPermissionDialog(Drawable icon, String message) {

        try {

            final Dialog dialog = new Dialog(OfflineInvoiceDetailActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_colordialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // A transparent window background lets only the dialog layout's own drawing show, and
            // the width is then stretched to match the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView ivIcon = dialog.findViewById(R.id.ivIcon);
            ivIcon.setImageDrawable(icon);
            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvContent.setText(message);

            TextView tvPositive = dialog.findViewById(R.id.btnPositive);
            // The positive button is labelled "not now" and only dismisses the dialog.
            tvPositive.setText(getString(R.string.btn_not_now));
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            });
            TextView tvNegative = dialog.findViewById(R.id.btnNegative);
            // The negative button is labelled "continue", and its handler starts the permission
            // request.
            tvNegative.setText(getString(R.string.btn_cont));
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        // The dialog is dismissed before the system permission prompt opens, and
                        // the result arrives in onRequestPermissionsResult under this request
                        // code.
                        ActivityCompat.requestPermissions(OfflineInvoiceDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_STORAGE);
                    } catch (Exception e) {
                    }
                }
            });

            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                // Only the first result is checked because only one permission is requested. An
                // empty array, which the platform can return when a request is cancelled, is
                // ignored.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CommonFunctions.toastLong(OfflineInvoiceDetailActivity.this, getString(R.string.access_storage_denied));
                }
                break;
            default:
                // Any other request code is passed to the superclass so that its own requests are
                // still handled.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the activity itself, so calls that take a Context get this Activity.
     */
    private Activity getContext() {
        return this;
    }
}
