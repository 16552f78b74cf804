/*
 * Shows the confirmation screen after a purchase order is created. It lists the selected products
 * with their quantities, shows the sub total, tax and total from the launch intent, and lets the
 * user share an invoice link with the supplier. The supplier id is read from the intent before
 * GrnDatabaseHandler is built, because the handler takes that id. The handler's selected products
 * are then drawn as rows. The invoice link travels through the static lastInvoiceUrl set in
 * getIntent rather than through the intent. Back does nothing; the generate button returns to
 * HomeActivity's product frame, and onDestroy clears the stored selection.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.beans.TaxDataClass;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.InvoicePayment;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

public class InvoicePurchaseActivity extends BaseActivity implements View.OnClickListener {


    public static final String BUNDLE_SUB_TOTAL = "SUB_TOTAL";
    public static final String BUNDLE_TAX = "tax";
    public static final String BUNDLE_TOTAL = "TOTAL";
    public static final String BUNDLE_REMARKS = "REMARKS";
    public static final String BUNDLE_SUPPLIER_ID = "supplier_id";
    /**
     * Static, so it holds the link from the latest getIntent call and is shared by every instance;
     * the share message reads it.
     */
    public static String lastInvoiceUrl = "";
    ArrayList<TaxDataClass>  taxDataClassesArr;
    private List<InventoryProductList> productsArrayList = new ArrayList<>();
    private final List<InvoicePayment> invoicePaymentArrayList = new ArrayList<>();
    private int supplierID;
    private LinearLayout layoutProduct;
    private GrnDatabaseHandler grnDatabaseHandler;

    /**
     * Packs the totals, remarks and supplier id as extras, while the URL goes into lastInvoiceUrl
     * instead.
     */
    public static Intent getIntent(final Activity activity,
                                   final double subTotal,
                                   final double total,
                                   final String remarks,
                                   final int supplier_id, double tax,
                                   final String invoiceUrl) {


        final Intent intent = new Intent(activity, InvoicePurchaseActivity.class);
        intent.putExtra(BUNDLE_SUB_TOTAL, subTotal);
        intent.putExtra(BUNDLE_TOTAL, total);
        intent.putExtra(BUNDLE_TAX, tax);
        intent.putExtra(BUNDLE_REMARKS, remarks);
        intent.putExtra(BUNDLE_SUPPLIER_ID, supplier_id);
        lastInvoiceUrl = invoiceUrl;
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Defaults to 0 when the extra is missing; it is read first because the handler below
        // takes it as a constructor argument.
        supplierID = getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0);
        grnDatabaseHandler = new GrnDatabaseHandler(this, supplierID);
        CommonFunctions.toCheckLeak();

        setContentView(R.layout.invoice_purchase_act);
        taxDataClassesArr = new ArrayList<>();
        mappedAllViews();
        setData();
    }

    private boolean isRequestForPurchaseOrder() {

        return supplierID != 0;
    }

    private void setData() {

        productsArrayList = grnDatabaseHandler.getSelectedProducts();
        // Rows are drawn only for a non-empty list; otherwise layoutProduct keeps whatever the
        // layout defines.
        if (productsArrayList.size() != 0)
            setProductListPurchaseOrder();
    }

    private void setProductListPurchaseOrder() {

        layoutProduct.removeAllViews();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int size = productsArrayList.size();


        for (int i = 0; i < size; i++) {

            final View view = inflater.inflate(R.layout.product_view_purchaseorderinvoice, null);
            final TextView txtProductName = view.findViewById(R.id.txt_product_name);
            final TextView txtQuantity = view.findViewById(R.id.txt_qty);


            // Stock passes through the rounding helper, back to a double and through the helper
            // again before display.
            final String qty = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(i).getGrn().getStock())));
            txtQuantity.setText(qty);
            txtProductName.setText(CommonFunctions.removeRegularText(productsArrayList.get(i).getProducts().getProduct_name(), productsArrayList.get(i).getVariants().getName()));
            layoutProduct.addView(view);
        }

    }

    @Override
    protected void onDestroy() {

        // Clears the stored selection whenever the screen is destroyed, before the base class
        // teardown.
        grnDatabaseHandler.deleteInventory();
        super.onDestroy();
    }

    private void mappedAllViews() {


        findViewById(R.id.img_back).setVisibility(View.GONE);
        findViewById(R.id.lin_share).setOnClickListener(this);
        findViewById(R.id.lin_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(InvoicePurchaseActivity.this, HomeActivity.class);
                // CLEAR_TOP removes activities above an existing HomeActivity, and finishAffinity
                // then closes this one and those below it in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("result", HomeActivity.FRAME_PRODUCTS);
                startActivity(intent);
                finishAffinity();
            }
        });

        tvTitleActionBar = findViewById(R.id.txt_header);
        tvTitleActionBar.setText("Purchase Order Created Successfully");
        tvTitleActionBar.setGravity(Gravity.CENTER);
        // Each amount defaults to 0.0 when its extra is missing and is shown with the rupee
        // prefix.
        layoutProduct = findViewById(R.id.layoutProduct);
        ((TextView) findViewById(R.id.txt_subtotal)).setText(getResources().getString(R.string.str_rs)
                + CommonFunctions.convertRuppeFormate(getIntent().getDoubleExtra(BUNDLE_SUB_TOTAL, 0.0)));
        ((TextView) findViewById(R.id.txt_tax)).setText(getResources().getString(R.string.str_rs)
                + CommonFunctions.convertRuppeFormate(getIntent().getDoubleExtra(BUNDLE_TAX, 0.0)));
        ((TextView) findViewById(R.id.txt_total)).setText(getResources().getString(R.string.str_rs)
                + CommonFunctions.convertRuppeFormate(getIntent().getDoubleExtra(BUNDLE_TOTAL, 0.0)));

    }


    @Override
    public void onClick(final View view) {

        if (view.getId() == R.id.lin_share) {
            final SupplierDatabaseHandler supplierDatabaseHandler = new SupplierDatabaseHandler(this);

            final GrnSupplier supplier = supplierDatabaseHandler.getSingleSupplier(supplierID);
            final String customerStr = getString(R.string.str_customer);
            String strInvoiceMsg = "";
            // Falls back to the customer string when the supplier's legal name is empty.
            String customerName = !supplier.getLegal_name().isEmpty() ? supplier.getLegal_name() : customerStr;

            // The message is a greeting with the name wrapped in asterisks, then the link text,
            // lastInvoiceUrl and the brand line.
            strInvoiceMsg = getString(R.string.str_dear) + " *" + customerName + "*,\n" +
                    getString(R.string.str_your_invoice_purchase_order_link) + lastInvoiceUrl + ConfigConstants.pogoBarndLine;
            final Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, strInvoiceMsg);
            // Plain-text ACTION_SEND through a chooser, so the user picks the app to share with.
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

        }


    }


    /**
     * Left empty so the back key does nothing; the user leaves this screen through the generate
     * button.
     */
    @Override
    public void onBackPressed() {
    }
}
