/*
 * Shows a read-only receipt of a posted stock entry and clears its local cart when the screen is
 * left. onCreate picks the supplier's GrnDatabaseHandler from the extras, and mappedAllViews fills
 * the totals straight from the extras built by getIntent. setData loads the cart rows, which
 * setProductList and setTaxLayout then render. Every way out, Done or back, runs goHome, which
 * deletes the cart before opening HomeActivity, so the rows must be read before that.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.adapter.InvoiceGRNTaxAdapter;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of a stock entry (GRN) after checkout has posted it: the products taken in with their
 * quantity, cost and tax, the per-product GST split, and the totals the checkout computed (sub
 * total, discount, freight, grand total) with the payment mode and remarks. The rows are read from
 * the local GRN cart of the supplier, which is emptied when the screen is left through Done; Done
 * opens the products and stock screen (result 26).
 */
public class InvoiceGrnActivity extends BaseActivity {

    /**
     * Extra keys shared by getIntent and mappedAllViews; both sides must use these constants.
     */
    public static final String BUNDLE_FREIGHT = "FREIGHT";
    public static final String BUNDLE_SUB_TOTAL = "SUB_TOTAL";
    public static final String BUNDLE_DISCOUNT = "DISCOUNT";
    public static final String BUNDLE_TOTAL = "TOTAL";
    public static final String BUNDLE_REMARKS = "REMARKS";
    public static final String BUNDLE_SUPPLIER_ID = "supplier_id";
    public static final String BUNDLE_PAYMENT_MODE = "PAYMENT_MODE";

    /**
     * setData replaces this with the cart rows, and setTaxLayout then rewrites each row's tax
     * price in place.
     */
    private List<InventoryProductList> productsArrayList = new ArrayList<>();
    private GrnDatabaseHandler grnDatabaseHandler;
    private LinearLayout layoutProduct;
    private TextView lin_generate;
    /**
     * Currency prefix, read in onCreate before any amount is formatted.
     */
    private String rs = "";

    /**
     * @param freight     freight charges added to the bill
     * @param subTotal    total of the products (with tax) before discount and freight
     * @param discount    discount amount taken off
     * @param total       grand total: subTotal - discount + freight
     * @param remarks     remarks typed at checkout ("" when none)
     * @param supplier_id the supplier whose GRN cart holds the products (0 for opening stock)
     * @param paymentMode the payment label shown at checkout (Cash, Cheque, Pending)
     */
    public static Intent getIntent(final Activity activity,
                                   final double freight,
                                   final double subTotal,
                                   final double discount,
                                   final double total,
                                   final String remarks,
                                   final int supplier_id,
                                   final String paymentMode) {
        // The totals pass through as the caller computed them; this screen never recomputes them
        // from the rows.
        final Intent intent = new Intent(activity, InvoiceGrnActivity.class);
        intent.putExtra(BUNDLE_FREIGHT, freight);
        intent.putExtra(BUNDLE_SUB_TOTAL, subTotal);
        intent.putExtra(BUNDLE_DISCOUNT, discount);
        intent.putExtra(BUNDLE_TOTAL, total);
        intent.putExtra(BUNDLE_REMARKS, remarks);
        intent.putExtra(BUNDLE_SUPPLIER_ID, supplier_id);
        intent.putExtra(BUNDLE_PAYMENT_MODE, paymentMode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invoice_grn);
        CommonFunctions.userExperiorMethod(this);
        rs = getResources().getString(R.string.str_rs);
        // Without the extra the id is 0, which is the opening-stock cart.
        int supplierID = getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0);
        grnDatabaseHandler = new GrnDatabaseHandler(this, supplierID);
        // Order matters: rs is set above, and the views must be found before setData fills the
        // product and tax sections.
        mappedAllViews();
        setData();
    }

    private void mappedAllViews() {
        // No back arrow; the screen can be left only through Done or the back key, and both lead
        // to goHome.
        findViewById(R.id.img_back).setVisibility(View.GONE);
        tvTitleActionBar = findViewById(R.id.txt_header);
        tvTitleActionBar.setText(getString(R.string.str_stock_updated_successfully));
        tvTitleActionBar.setGravity(Gravity.CENTER);
        layoutProduct = findViewById(R.id.layoutProduct);

        lin_generate = findViewById(R.id.lin_generate);
        lin_generate.setOnClickListener(clickedView -> goHome());

        final Bundle extras = getIntent().getExtras();
        // Missing extras show as zero amounts and hide the remarks and the payment mode.
        double freight = 0, subTotal = 0, discount = 0, total = 0;
        String remarks = "", paymentMode = "";
        if (extras != null) {
            freight = extras.getDouble(BUNDLE_FREIGHT, 0.0);
            subTotal = extras.getDouble(BUNDLE_SUB_TOTAL, 0.0);
            discount = extras.getDouble(BUNDLE_DISCOUNT, 0.0);
            total = extras.getDouble(BUNDLE_TOTAL, 0.0);
            remarks = CommonFunctions.checkString(extras.getString(BUNDLE_REMARKS));
            paymentMode = CommonFunctions.checkString(extras.getString(BUNDLE_PAYMENT_MODE));
        }

        ((TextView) findViewById(R.id.txtSubTotal)).setText(String.format("%s%s", rs, CommonFunctions.convertRuppeFormate(subTotal)));
        TextView txtDiscount = findViewById(R.id.txtDiscount);
        // The discount is shown with a leading minus before the currency, and its row is hidden
        // when the discount is 0.
        txtDiscount.setText(String.format("-%s%s", rs, CommonFunctions.convertRuppeFormate(discount)));
        findViewById(R.id.discount_layout).setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.txtFreightCharges)).setText(String.format("%s%s", rs, CommonFunctions.convertRuppeFormate(freight)));
        // The freight row likewise appears only for a positive amount.
        findViewById(R.id.freight_layout).setVisibility(freight > 0 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.txtGrandTotal)).setText(String.format("%s%s", rs, CommonFunctions.convertRuppeFormate(total)));
        ((TextView) findViewById(R.id.txt_amount)).setText(String.format("%s%s", rs, CommonFunctions.convertRuppeFormate(total)));

        TextView txtPaymentMode = findViewById(R.id.txtPaymentMode);
        txtPaymentMode.setText(paymentMode);
        // An empty payment mode hides its whole row, not just the text.
        findViewById(R.id.payment_mode_layout).setVisibility(paymentMode.isEmpty() ? View.GONE : View.VISIBLE);

        TextView txtRemarks = findViewById(R.id.txtRemarks);
        txtRemarks.setText(remarks);
        txtRemarks.setVisibility(remarks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the supplier's GRN cart once. An empty cart (the screen was recreated after Done)
     * goes straight home.
     */
    private void setData() {
        productsArrayList = grnDatabaseHandler.getSelectedProducts();
        // Neither the product nor the tax section is built in this case.
        if (productsArrayList.size() == 0) {
            goHome();
            return;
        }
        setProductList();
        setTaxLayout();
    }

    private void setProductList() {
        // Rows are rebuilt from scratch, so a second call does not duplicate them.
        layoutProduct.removeAllViews();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (InventoryProductList item : productsArrayList) {
            // Inflated without a parent, so the layout params of the row's root are not applied.
            final View view = inflater.inflate(R.layout.invoice_list_row_product, null);
            final TextView txt_gst = view.findViewById(R.id.txt_gst);
            final TextView txtProductName = view.findViewById(R.id.txtProductName);
            final TextView txtAmount = view.findViewById(R.id.txtAmount);
            final TextView txt_sp = view.findViewById(R.id.txt_sp);
            final TextView txt_mrp = view.findViewById(R.id.txt_mrp);
            final TextView txt_qty = view.findViewById(R.id.txt_Qty);

            final Grn grn = item.getGrn();
            final double costPrice = grn.getCost_price();
            final double stock = grn.getStock();

            // Quantity is the stock taken in; for example, 3 units at a cost of 40.5 give a row
            // amount of 121.5.
            txt_qty.setText(CommonFunctions.roundTwoDemimalORInt(stock));
            // The row amount is what the stock cost at its cost price (with tax when the store's
            // prices include it); the tax is listed below.
            txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(stock * costPrice)));
            txt_mrp.setVisibility(View.VISIBLE);
            txt_mrp.setText(String.format("%s: %s%s", getString(R.string.txt_cost), rs, CommonFunctions.convertRuppeFormate(costPrice)));
            txt_sp.setVisibility(View.VISIBLE);
            txt_sp.setText(String.format("%s %s%s", getString(R.string.str_sp_list), rs, CommonFunctions.convertRuppeFormate(grn.getSelling_price())));

            // The detail line gathers the tax percentage, HSN and batch, each only when present,
            // separated by two spaces. trim drops the leading blanks when earlier parts are
            // missing, so a lone batch B7 gives just the batch label and B7.
            String gstText = "";
            String taxPercentage = CommonFunctions.checkString(grn.getTaxPercentage());
            if (!taxPercentage.isEmpty())
                gstText = String.format("GST: %s%%", CommonFunctions.roundTwoDemimalORInt(taxPercentage));
            String hsn_code = CommonFunctions.checkString(item.getProducts().getHsn_code());
            if (!hsn_code.isEmpty())
                gstText = String.format("%s  %s: %s", gstText, getString(R.string.str_hsn), hsn_code).trim();
            String batch = CommonFunctions.checkString(grn.getBatch());
            if (!batch.isEmpty())
                gstText = String.format("%s  %s: %s", gstText, getString(R.string.str_batch_no), batch).trim();
            txt_gst.setText(gstText);
            // With none of the three details, the line is hidden.
            txt_gst.setVisibility(gstText.isEmpty() ? View.GONE : View.VISIBLE);

            txtProductName.setText(CommonFunctions.removeRegularText(CommonFunctions.checkString(item.getProducts().getProduct_name()).trim(), item.getVariants().getName()));
            layoutProduct.addView(view);
        }
    }

    /**
     * One row per product with its tax, split into CGST and SGST, then the total tax. The cart's
     * Next stored each product's CGST (half the tax) of one unit as its tax price, which checkout
     * posted as quantity x 2 x that; the rows here are given their product's whole tax the same
     * way, so they add up to the checkout's total GST.
     */
    private void setTaxLayout() {
        // Sum of the rewritten per-row tax, shown as the total GST.
        double totalTax = 0;
        for (InventoryProductList item : productsArrayList) {
            Grn grn = item.getGrn();
            // Turns the stored one-unit CGST into the row's whole tax: 3 units with a stored 9
            // give 2 x 3 x 9 = 54. This overwrites the in-memory value, so it must run only once
            // per loaded list.
            grn.setTax_price(2 * grn.getStock() * grn.getTax_price());
            totalTax += grn.getTax_price();
        }
        RecyclerView taxCharges_RecyclerView = findViewById(R.id.taxCharges_RecyclerView_ID);
        taxCharges_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taxCharges_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        taxCharges_RecyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the rows after the rewrite above.
        taxCharges_RecyclerView.setAdapter(new InvoiceGRNTaxAdapter(productsArrayList));

        ((TextView) findViewById(R.id.txtTotal_GST)).setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(totalTax)));
        // With no tax at all, both the tax rows and the total are hidden.
        findViewById(R.id.tax_layout).setVisibility(totalTax > 0 ? View.VISIBLE : View.GONE);
        taxCharges_RecyclerView.setVisibility(totalTax > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties the supplier's GRN cart, opens the products and stock screen and closes every
     * screen of the stock-in flow, so back cannot return to a posted checkout.
     */
    private void goHome() {
        // The cart is emptied before navigation; after this its rows cannot be read back.
        grnDatabaseHandler.deleteInventory();
        final Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes the screens above an existing HomeActivity, and "result" selects the
        // frame it shows.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("result", HomeActivity.FRAME_PRODUCTS);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like Done, so it also empties the cart.
        goHome();
    }
}
