/*
 * Displays a saved purchase order read-only, reusing the invoice layout with its delivery,
 * discount, tax-exclusive and bottom-bar sections hidden. The order and its product list arrive as
 * the serializable intent extras "purchaseHistoryDetails" and "products". setProductList adds one
 * row per product and collects a tax entry for each taxed product into taxClassArray.
 * filterandCompressTax then merges those entries into one per rate in taxDataClassesArr, and
 * taxAdapter shows them. Payment shows one "Cash" entry for the order's final amount.
 */
package com.app.fragment.grn_module.supplier;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.InvoicePaymentAdapter;
import com.app.beans.PurchaseOrderStoreBeans;
import com.app.beans.TaxDataClass;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.InvoicePackage.BillItemAdapter;
import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.InvoicePayment;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * onCreateView is the setup hook overridden from CommonActivity, and getContentId supplies the
 * layout it uses.
 */
public class PurchaseOrderDetailsActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Currency prefix from str_rs. It is loaded before any amount is formatted, so every price
     * label starts with it.
     */
    private String rs="";
    private PurchaseOrderStoreBeans.PurchaseOrder purchaseOrder;
    /**
     * One entry per ordered item; each becomes one inflated row in layoutProduct.
     */
    private List<PurchaseOrderStoreBeans.Product> productsArrayList;
    private LinearLayout layoutProduct;
    private RecyclerView recycler_payment_mode;
    /**
     * Merged tax rows, one per distinct rate label, which are fed to BillItemAdapter.
     */
    private ArrayList<TaxDataClass> taxDataClassesArr;
    /**
     * Raw tax rows, one per product with a non-zero rate, before merging.
     */
    ArrayList<TaxDataClass> taxClassArray;
    /**
     * Never changed in this class, so BillItemAdapter always receives false here.
     */
    boolean canApplyIGST = false;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        intializeView();
    }

    private void intializeView() {
        // Wires both header buttons and hides the invoice-only sections before any data is filled.
        viewsHide();
        recycler_payment_mode = findViewById(R.id.recycler_payment_mode);
        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        txt_header.setText(R.string.str_order_history);

        //Get Data
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read with unchecked casts to the bean types.
            purchaseOrder = (PurchaseOrderStoreBeans.PurchaseOrder) intent.getSerializableExtra("purchaseHistoryDetails");
            productsArrayList = (List<PurchaseOrderStoreBeans.Product>) intent.getSerializableExtra("products");
        }

        rs = getResources().getString(R.string.str_rs);
        layoutProduct = (LinearLayout) findViewById(R.id.layoutProduct);
        TextView txtSubTotal = (TextView) findViewById(R.id.txtSubTotal);
        // Subtotal and grand total come straight from the order bean, not from the product rows.
        txtSubTotal.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(purchaseOrder.getSubTotal())));

        TextView txtGrandTotal = (TextView) findViewById(R.id.txtGrandTotal);
        txtGrandTotal.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(purchaseOrder.getFinalAmount())));

        //Remarks
        TextView txtRemarks = (TextView) findViewById(R.id.txtRemarks);
        // The remarks block is shown only when the text is non-empty.
        if (!purchaseOrder.getRemarks().isEmpty()) {
            txtRemarks.setText(purchaseOrder.getRemarks());
            findViewById(R.id.layoutRemarks).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.layoutRemarks).setVisibility(View.GONE);

        // Product rows and the tax breakup are built first; the payment strip is independent of
        // them.
        setProductList();
        setInvoicePaymentData();

    }

    /**
     * Sets click listeners and hides the invoice sections not used here
     */
    public void viewsHide() {
        findViewById(R.id.img_back).setOnClickListener(this);
        // The generate button only closes the screen, the same as the back button.
        findViewById(R.id.lin_generate).setOnClickListener(this);
        findViewById(R.id.deliveryHead_LinearLayout_ID).setVisibility(View.GONE);
        findViewById(R.id.deliveryVal_LinearLayout_ID).setVisibility(View.GONE);
        findViewById(R.id.taxExclude_invoiceLinearLayout_ID).setVisibility(View.GONE);
        findViewById(R.id.taxExclude_Value_InvoiceLinearLayout_ID).setVisibility(View.GONE);
        findViewById(R.id.layoutBottomBar).setVisibility(View.GONE);
        findViewById(R.id.discountHead_LinearLayout_ID).setVisibility(View.GONE);
        findViewById(R.id.discountVal_LinearLayout_ID).setVisibility(View.GONE);
    }

    /**
     * Set Payment Data
     */
    private void setInvoicePaymentData() {
        List<InvoicePayment> paymentSubList = new ArrayList<>();
        InvoicePayment invoicePayment = new InvoicePayment();
        invoicePayment.setAmount(purchaseOrder.getFinalAmount());
        invoicePayment.setName("Cash");
        paymentSubList.add(invoicePayment);
        InvoicePaymentAdapter invoicePaymentAdapter = new InvoicePaymentAdapter(paymentSubList);
        recycler_payment_mode.setAdapter(invoicePaymentAdapter);
        // The entries are laid out horizontally in a single strip.
        recycler_payment_mode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    //Products Array
    private void setProductList() {
        // Clears earlier rows and recreates both tax lists, so a rebuild does not duplicate
        // anything.
        layoutProduct.removeAllViews();
         taxClassArray = new ArrayList<>();
         taxDataClassesArr = new ArrayList<>();
        // Runs before the loop, which reads ConfigConstants.taxList for every product.
        CommonFunctions.iftaxArrIsEmpty(PurchaseOrderDetailsActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int size = productsArrayList.size();
        ProductDatabaseHandler db = new ProductDatabaseHandler(this);
        for (int itemCount = 0; itemCount < size; itemCount++) {
            PurchaseOrderStoreBeans.Product product = productsArrayList.get(itemCount);
            //Add new row Product
            View child = inflater.inflate(R.layout.invoice_list_row_product, null);
            TextView txt_gst = (TextView) child.findViewById(R.id.txt_gst);
            TextView tvProductName = (TextView) child.findViewById(R.id.txtProductName);
            TextView txtAmount = (TextView) child.findViewById(R.id.txtAmount);
            TextView txt_sp = (TextView) child.findViewById(R.id.txt_sp);
            TextView txt_mrp = (TextView) child.findViewById(R.id.txt_mrp);
            txt_mrp.setVisibility(View.GONE);
            TextView txt_Qty = (TextView) child.findViewById(R.id.txt_Qty);

            // The variant is held as text and parsed to an int id; non-numeric text throws
            // NumberFormatException.
            String VariantName = db.getSingleVariantsName(Integer.parseInt(product.getVariant()));
            ///Set Product Values According Variant
            tvProductName.setText(String.format("%s, %s", product.getProductName().trim(), VariantName));
            // setting quantity
            txt_Qty.setText(CommonFunctions.roundTwoDemimalORInt(product.getQuantity()));
            // setting cost price
            txt_sp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(product.getCostPrice())));
            // setting Amount
            double amount = product.getCostPrice() * product.getQuantity();
            txtAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(amount)));

            ////Tax
            String product_tax = CommonFunctions.roundTwoDemimalORInt(String.valueOf(ConfigConstants.taxList.get(CommonFunctions.taxPossition(product.getTaxId())).getPercentage()));
            // Cost price times quantity is treated as tax-inclusive. Example: 118 at 18% gives taxFactor
            // = 1.18, price 100 and taxvalue 18. That is split 9 and 9 for the two halves shown.
            double costWithTax = product.getCostPrice() * product.getQuantity();
            double taxFactor = (100 + CommonFunctions.checkisEmptyDoubleValue(product_tax)) / 100;
            double price = costWithTax / taxFactor;
            double taxvalue = costWithTax - price;
            double tax = taxvalue / 2;
            // Rates formatted as exactly "0" get no tax label and no breakup entry.
            if (!product_tax.equals("0")) {
                txt_gst.setText(String.format("Tax : %s%%", CommonFunctions.roundTwoDemimalORInt(ConfigConstants.taxList.get(CommonFunctions.taxPossition(product.getTaxId())).getPercentage())));
                // Each entry holds the rate label, the pre-tax price, and half of the tax amount.
                TaxDataClass d1 = new TaxDataClass("" + product_tax, price, tax);
                taxClassArray.add(d1);
            }

            layoutProduct.addView(child);
        }

        filterandCompressTax(taxClassArray);
        taxAdapter();
    }



    /**
     * Sorts the entries by lowercase label in descending string order (the comparator's arguments
     * are swapped), so equal rates sit next to each other. It then walks the list, starting a new
     * merged row whenever the label differs from the last one seen and otherwise adding price and
     * half-tax into the last merged row. count always equals the size of taxDataClassesArr, so
     * count - 1 is its last row. Example: "18" (100, 9), "18" (50, 4.5) and "5" (200, 5) sort as
     * "5", "18", "18" and give "5" (200, 5) and "18" (150, 13.5).
     */
    private void filterandCompressTax(ArrayList<TaxDataClass> taxClassArray) {

        if (taxClassArray.size() != 0) {
            Collections.sort(taxClassArray, (o2, o1) -> o1.getTotalTax().toLowerCase().compareTo(o2.getTotalTax().toLowerCase()));
        }
        String poss = "";
        int count = 0;
        for (int x = 0; x < taxClassArray.size(); x++) {
            TaxDataClass d1 = taxClassArray.get(x);
            // Entries whose label equals TAXTITLEKEY are copied as they are and never merged.
            if (d1.getTotalTax().equals(ConfigConstants.TAXTITLEKEY)) {
                taxDataClassesArr.add(d1);
                count++;//Indicator
            } else {
                if (!poss.equals(d1.getTotalTax())) {
                    TaxDataClass d2 = new TaxDataClass(d1.getTotalTax(), d1.getTaxprice(), d1.getsGSTtax());
                    taxDataClassesArr.add(d2);
                    poss = d1.getTotalTax();
                    count++;//Indicator
                } else {
                    // Rows are replaced rather than changed in place, by building a new
                    // TaxDataClass with the summed values.
                    TaxDataClass d2 = taxDataClassesArr.get(count - 1);
                    double val1 = d2.getTaxprice() + d1.getTaxprice();
                    double val2 = d2.getsGSTtax() + d1.getsGSTtax();

                    TaxDataClass d3 = new TaxDataClass(d1.getTotalTax(), val1, val2);
                    taxDataClassesArr.set((count - 1), d3);
                }
            }
        }

    }


    /**
     * Shows the breakup list and its heading only when at least one product carried a non-zero
     * rate; otherwise only the heading is hidden.
     */
    public void taxAdapter() {
        if (taxClassArray.size() > 0) {
            RecyclerView taxCharges_RecyclerView_ID = (RecyclerView) findViewById(R.id.taxCharges_RecyclerView_ID);
            // The two flags passed to the adapter are canApplyIGST, always false here, and a
            // literal false.
            BillItemAdapter billItemAdapter=new BillItemAdapter(taxDataClassesArr,canApplyIGST,false);
            taxCharges_RecyclerView_ID.setLayoutManager(new LinearLayoutManager(PurchaseOrderDetailsActivity.this));
            taxCharges_RecyclerView_ID.setItemAnimator(new DefaultItemAnimator());
            taxCharges_RecyclerView_ID.setAdapter(billItemAdapter);
            taxCharges_RecyclerView_ID.setVisibility(View.VISIBLE);
            findViewById(R.id.tax_break_up_txt).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.tax_break_up_txt).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.lin_generate) {
            finish();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_invoice;
    }
}
