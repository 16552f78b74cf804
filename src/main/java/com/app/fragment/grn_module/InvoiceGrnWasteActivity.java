/*
 * Shows a read-only summary of a recorded wastage entry. onCreate maps the views and fills the
 * header totals and remarks from the launch intent, then lists the wasted products read from
 * GrnWasteDatabaseHander and clears that stored selection. Header amounts come from the intent
 * extras, and each row's stock and cost price come from its GrnWaste record. Views must be mapped
 * before setData runs, because setData uses layoutProduct and lin_generate. The generate button is
 * the way forward: it clears the stored selection and returns to HomeActivity's product frame,
 * finishing this activity and those below it in the task.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.TaxDataClass;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.InvoicePackage.BillItemAdapter;
import com.app.pogo91.R;
import com.app.room.GrnWasteDatabaseHander;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.GrnWaste;
import com.app.room.db.table.InvoicePayment;
import com.app.room.join.InventoryWasteProductList;
import com.app.room.model.GrnTotalCount;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

public class InvoiceGrnWasteActivity extends BaseActivity {

    public static final String BUNDLE_SUB_TOTAL = "SUB_TOTAL";
    /**
     * BUNDLE_GST holds the same string as BUNDLE_SUB_TOTAL, so reading either key returns the same
     * extra.
     */
    public static final String BUNDLE_GST = "SUB_TOTAL";
    public static final String BUNDLE_TOTAL = "TOTAL";
    public static final String BUNDLE_REMARKS = "REMARKS";
    /**
     * Filled in setData from the handler's selected products; each entry joins a GrnWaste record
     * with its product and variant.
     */
    List<InventoryWasteProductList> productsArrayList = new ArrayList<>();
    List<InvoicePayment> invoicePaymentArrayList = new ArrayList<>();
    LinearLayout layoutProduct;
    TextView lin_generate;
    private GrnWasteDatabaseHander grnDatabaseHandler;
    /**
     * Remarks and total start empty and zero, so mappedAllViews can test them even when the intent
     * carries no extras.
     */
    private String remarks = "";
    private double totalAmount = 0.0;
    RecyclerView taxCharges_RecyclerView;
    boolean canApplyIGST=false;
    ArrayList<TaxDataClass> taxDataClassesArr;

    public static Intent getIntent(final Activity activity,
                                   final double subTotal,
                                   final double total,
                                   final String remarks, double gst) {

        final Intent intent = new Intent(activity, InvoiceGrnWasteActivity.class);
        // After both puts, the SUB_TOTAL extra holds the gst argument; for example, subTotal 1000
        // and gst 180 leave 180 under that key.
        intent.putExtra(BUNDLE_SUB_TOTAL, subTotal);
        // The GST value shares the SUB_TOTAL key and replaces the sub total
        intent.putExtra(BUNDLE_SUB_TOTAL, gst);
        intent.putExtra(BUNDLE_TOTAL, total);
        intent.putExtra(BUNDLE_REMARKS, remarks);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invoice_grn_waste);
        CommonFunctions.userExperiorMethod(this);
        taxDataClassesArr = new ArrayList<>();
        // Looked up before mappedAllViews, because setTaxLayout, reached from there, attaches its
        // adapter to this view.
        taxCharges_RecyclerView = findViewById(R.id.taxCharges_RecyclerView_ID);
        // Created before mappedAllViews, since both the generate button's handler and setTaxLayout
        // use it.
        grnDatabaseHandler = new GrnWasteDatabaseHander(this);
        mappedAllViews();
        setData();
    }

    private void setData() {

        // An empty result triggers the generate button's handler, which leaves for HomeActivity
        // instead of drawing an empty list.
        productsArrayList = grnDatabaseHandler.getSelectedProducts();
        if (productsArrayList.size() != 0)
            setProductList();
        else
            lin_generate.performClick();
        // The stored selection is cleared once it has been read; on the empty path this repeats
        // the clearing already done by the click handler.
        grnDatabaseHandler.deleteInventory();
    }

    private void setProductList() {

        // Cleared first so that a repeat call does not stack rows.
        layoutProduct.removeAllViews();
        // Refreshes the shared tax list from store settings; each row's GST label looks up its
        // rate in this list.
        ConfigConstants.taxList = new StoreSettingDatabaseHandler(this).getTaxType();
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int size = productsArrayList.size();


        for (int i = 0; i < size; i++) {

            final View view = inflater.inflate(R.layout.invoice_list_row_product, null);
            final TextView txt_gst = view.findViewById(R.id.txt_gst);
            txt_gst.setVisibility(View.GONE);
            final TextView txtProductName = view.findViewById(R.id.txtProductName);
            final TextView txtAmount = view.findViewById(R.id.txtAmount);
            final TextView txt_sp = view.findViewById(R.id.txt_sp);
            final TextView txt_mrp = view.findViewById(R.id.txt_mrp);
            final TextView txt_qty = view.findViewById(R.id.txt_Qty);


            final GrnWaste grnWaste = productsArrayList.get(i).getGrnWaste();


            // The cost price goes through the rounding helper and back to a double, so the row
            // amount multiplies already-rounded values.
            final double costPrice = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(grnWaste.getCost_price()));


            txt_mrp.setVisibility(View.VISIBLE);
            int j = 0;
            int pos = 0;
            try {
                // Finds the tax entry whose id, as text, equals the product's tax id. The last
                // match wins, and with no match pos stays 0, so the first entry's rate is shown.
                // For example, ids 1, 2, 3 and tax id "2" give pos 1.
                for (j = 0; j < ConfigConstants.taxList.size(); j++) {
                    if (String.valueOf(ConfigConstants.taxList.get(j).getId()).equals(productsArrayList.get(i).getProducts().getTax_id()))
                        pos = j;
                }
                txt_gst.setText(String.format("GST: %s%%", CommonFunctions.roundTwoDemimalORInt(ConfigConstants.taxList.get(pos).getPercentage())));
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                // A null tax list, or an empty one where get(0) fails, ends up here and leaves the
                // GST label without its rate text.
                e.printStackTrace();
            }


            // The row amount is stock times cost price; for example, stock 2.5 at cost 40 shows
            // 100.
            final double stock = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(grnWaste.getStock()));
            txt_qty.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(stock)));
            if (productsArrayList.get(i).getProducts().getProduct_type() == 2)
                txtAmount.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(stock * costPrice)));
            else
                txtAmount.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(stock * costPrice)));
            txt_sp.setVisibility(View.GONE);
            // The MRP column shows the cost price, rounded up and put in rupee format, while the
            // selling price column stays hidden.
            txt_mrp.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.convertRuppeFormate(CommonFunctions.roundUp(costPrice).doubleValue())));
            txt_gst.setVisibility(View.VISIBLE);

            String hsn_code = productsArrayList.get(i).getProducts().getHsn_code();

            // An HSN code is appended to the GST label after two spaces; a null or empty code
            // leaves the label unchanged.
            if (hsn_code != null && hsn_code.length() != 0) {
                txt_gst.setVisibility(View.VISIBLE);
                txt_gst.setText(String.format("%s  %s: %s", txt_gst.getText().toString(), getString(R.string.str_hsn), hsn_code));

            }

            // The label is the trimmed product name, a comma, then the variant name.
            txtProductName.setText(String.format("%s, %s", productsArrayList.get(i).getProducts().getProduct_name().trim(), productsArrayList.get(i).getVariants().getName()));
            layoutProduct.addView(view);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    /**
     * Fills the header views from the intent and registers the generate handler; setData relies on
     * lin_generate and layoutProduct being assigned here. The GST total label reads the SUB_TOTAL
     * extra, which getIntent fills with the gst argument.
     */
    private void mappedAllViews() {

        ((TextView) findViewById(R.id.txtTotal_GST)).setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(getIntent().getDoubleExtra(BUNDLE_SUB_TOTAL, 0.0))));
        findViewById(R.id.img_back).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
        lin_generate = findViewById(R.id.lin_generate);
        // Clears the stored selection before leaving, so the waste inventory does not carry over
        // to the next entry.
        lin_generate.setOnClickListener(clickedView -> {
            grnDatabaseHandler.deleteInventory();
            final Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("result", HomeActivity.FRAME_PRODUCTS);
            startActivity(intent);
            // finishAffinity closes this activity and those below it in the task, so the home
            // screen started above becomes the only one left.
            finishAffinity();
        });
        tvTitleActionBar = findViewById(R.id.txt_header);
        tvTitleActionBar.setText(getString(R.string.str_Wastage));

        TextView txtRemarks = findViewById(R.id.txtRemarks);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // These literal keys match BUNDLE_REMARKS and BUNDLE_TOTAL.
            remarks = CommonFunctions.checkString(extras.getString("REMARKS"));
            // The total is turned into text and read back through the helper before use.
            totalAmount = CommonFunctions.checkisEmptyDoubleValue(extras.getDouble("TOTAL") + "");

            // A zero total only shows a warning; the screen still builds as usual.
            if (totalAmount == 0.0)
                Toast.makeText(this, "Total Amount is zero.", Toast.LENGTH_SHORT).show();
        }

        // Empty remarks hide the remarks view instead of showing a blank line.
        if (remarks.length() == 0)
            txtRemarks.setVisibility(View.GONE);
        else
            txtRemarks.setVisibility(View.VISIBLE);

        txtRemarks.setText(remarks);
        layoutProduct = findViewById(R.id.layoutProduct);

        final TextView txtSubTotal = findViewById(R.id.txtSubTotal);
        final TextView txtGrandTotal = findViewById(R.id.txtGrandTotal);


        // The sub total is the total minus the SUB_TOTAL extra, which is the GST value; for
        // example, total 1180 with gst 180 shows 1000.
        txtSubTotal.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.convertRuppeFormate((totalAmount - getIntent().getDoubleExtra(BUNDLE_SUB_TOTAL, 0.0)))));
        txtGrandTotal.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.convertRuppeFormate(totalAmount)));
        ((TextView) findViewById(R.id.txt_amount)).setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.convertRuppeFormate(totalAmount)));

        // Runs last, after the fields used by the header have been set.
        setTaxLayout();
    }

    /**
     * Attaches a BillItemAdapter over taxDataClassesArr, with canApplyIGST false and its last flag
     * false, to the tax list and makes the list visible.
     */
    private void setTaxLayout() {
        GrnTotalCount count = grnDatabaseHandler.getTotalCount();
        BillItemAdapter adapter = new BillItemAdapter(taxDataClassesArr, canApplyIGST, false);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(this);
        taxCharges_RecyclerView.setLayoutManager(mLayoutManager4);
        taxCharges_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        taxCharges_RecyclerView.setAdapter(adapter);
        taxCharges_RecyclerView.setVisibility(View.VISIBLE);


        if (invoicePaymentArrayList.size() != 0) {
            try {
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < 3; i++) {

                    final View view = inflater.inflate(R.layout.list_row_invoice, null);
                    final TextView txtName = view.findViewById(R.id.txtName);
                    final TextView txtAmount = view.findViewById(R.id.txtAmount);
                    txtAmount.setTextColor(getResources().getColor(R.color.invoice_price_label));
                    switch (i) {
                        case 0:
                            txtName.setText("Total Tax");
                            txtAmount.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(count.getTotal_tax_price())));

                            break;
                        case 1:
                            txtName.setText("Total CGST");
                            txtAmount.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt((count.getTotal_tax_price()) / 2)));
                            break;

                        case 2:
                            txtName.setText("Total SGST");
                            txtAmount.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt((count.getTotal_tax_price()) / 2)));
                            break;

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
