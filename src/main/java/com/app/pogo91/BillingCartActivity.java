/*
 * Shows the open invoice's cart as a swipeable list and lets the user change weighed quantities,
 * edit a product's details, hold the invoice or go on to payment. onCreate reads the billing mode
 * and calls intializeView, which styles the footer, starts an async load of the cart rows into
 * billingSearchProductList and fills the totals from the database for ConfigConstants.invoice_id.
 * Editing works in a chain: the adapter calls invoiceHold, which opens showAddProductDialog. That
 * dialog stores its widgets in fields, and updateDataMethod later reads those fields to build
 * either a GRN entry or a server update. After a successful response, updateProductLocal writes
 * the change locally and rebuilds the screen. Swipe removal, the undo bar and the weight keypad
 * share the static isnotWeightedProductRemoving flag and the isShowing flag.
 */
package com.app.pogo91;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BillingScreenAdapter;
import com.app.alertdialog.WeightDialog;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.adapter.TaxListSpinnerAdapter;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetPositionListener;
import com.app.pogo91.cartpackage.RecyclerItemTouchHelper;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.model.BillingInvoiceTotal;
import com.app.thread.BillingLoaderCallback;
import com.app.thread.ProductObserver;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's GetPositionListener callback target, the click handler for the header and
 * footer, and the listener for left swipes on cart rows.
 */
public class BillingCartActivity extends BaseActivity implements View.OnClickListener, GetPositionListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private AppCompatActivity mActivity;
    /**
     * Replaced by the "billingMode" extra in onCreate and forwarded unchanged to
     * CollectPaymentActivity at checkout.
     */
    String billingMode=ConfigConstants.ListMode;
    /**
     * These widget fields are reassigned every time an edit dialog is built, so updateDataMethod
     * and onActivityResult always act on the most recently opened dialog.
     */
    CustomSwitch switch_allow_below;
    CustomSwitch switch_trackinventory;
    TextView add_stock_edit_txt;
    TextView edt_barcode;
    EditText edt_cost;
    EditText edt_mrp;
    EditText edt_selling_price;
    EditText productName_EditView;
    EditText edtHsn_EditText;
    EditText productVariantName_EditView;
    Spinner tax_spinner;
    /**
     * Filled by whichever showAddProductDialog overload ran last, from the row's price stock id,
     * and sent as "price_stock_id" in the update request.
     */
    String priceStockId="";
    private RecyclerView cart_recycler_view;
    private TextView txt_cart_count;
    private TextView txt_total_amount;
    private BillingDatabaseHandler databaseHandler;
    BillingScreenAdapter billingSearchAdapter;
    /**
     * Stays null until the first loader result arrives. Its items are cast to
     * CheckoutBillingProductList by setQty1, updateProductLocal and onSwiped.
     */
    private List<Object> billingSearchProductList;
    private BillingLoaderCallback billingSearchLoaderCallback;
    String taxTypeValue;
    CardView undoOptions_LinearLayout;
    // Set to false while a weighted product is being swiped out of the cart
    public static boolean isnotWeightedProductRemoving=true;
    /**
     * Set by the tax spinner listener from the selected tax entry's id. A value of 0 makes
     * updateDataMethod send an empty tax_id.
     */
    int taxspinnerId=0;
    /**
     * True while the undo bar is on screen. The delayed task in timerMethod hides the bar only if
     * this is still true.
     */
    boolean isShowing=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_with_header);
        // The handler must exist before intializeView, because setAdapter and setAmount both query
        // it straight away.
        databaseHandler=new BillingDatabaseHandler(this);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        CommonFunctions.iftaxArrIsEmpty(mActivity);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getString returns null when the key is absent, so an intent with extras
                // but no "billingMode" replaces the ListMode default with null.
                billingMode = bundle.getString("billingMode");
            }

        }
        // Wrapped in parentheses so the dialog titles read as the label followed by the tax type,
        // for example "SP(...)".
        taxTypeValue = "(" + CommonFunctions.taxTypeMethod(mActivity) + ")";

        intializeView();
    }

    /**
     * Restyles the footer for the cart screen: the total area goes transparent with black text,
     * and the cart tab goes orange with white text and icon. It also caches the two footer labels
     * that setAmount writes and registers the checkout tap.
     */
    private void cartEnable() {
        final View ll_total = (findViewById(R.id.lin_total));
        ll_total.setBackgroundColor(Color.TRANSPARENT);
        TextView txtTotal = findViewById(R.id.txt_total_amount);
        txtTotal.setTextColor(Color.BLACK);
        TextView txtTotalTitle = findViewById(R.id.txt_total_title);
        txtTotalTitle.setTextColor(Color.BLACK);
        // Must be assigned before setAmount runs; intializeView guarantees this by calling
        // cartEnable first.
        txt_total_amount = findViewById(R.id.txt_total_amount);

        txt_cart_count = (findViewById(R.id.txt_cart_count));
        txt_cart_count.setTextColor(Color.BLACK);
        txt_cart_count.setBackgroundResource(R.drawable.white_circular_radius);


        txt_total_amount.setTextColor(Color.BLACK);

        final LinearLayout ll_cart = (findViewById(R.id.lin_cart));
        final TextView txtCart = (findViewById(R.id.txt_cart));
        txtCart.setTextColor(Color.WHITE);
        final ImageView imgCart = (findViewById(R.id.img_cart));
        imgCart.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        ll_cart.setBackgroundColor(getResources().getColor(R.color.orange_color_code));

        findViewById(R.id.lin_checkout).setOnClickListener(this);

    }

    /**
     * Loads the cart rows off the main thread and, when the loader reports back, replaces the list
     * and installs a fresh adapter.
     */
    private void setAdapter() {

        // A load that is still running is cancelled, so an older result cannot overwrite a newer
        // one when this is called again after a product edit.
        if (billingSearchLoaderCallback != null && billingSearchLoaderCallback.getStatus() == AsyncTask.Status.RUNNING) {
            billingSearchLoaderCallback.cancel(true);
        }

        billingSearchLoaderCallback = new BillingLoaderCallback(databaseHandler, "", 0, true, new BillingLoaderCallback.AsyncResponse() {
            @Override
            public void processFinish(List<Object> productList) {
                billingSearchProductList=productList;
                CommonFunctions.iftaxArrIsEmpty(mActivity);
                // A new adapter is built on each load and given this activity as its listener,
                // which is how row actions reach invoiceHold, invoiceAddProduct and openKeyPad.
                billingSearchAdapter = new BillingScreenAdapter(mActivity,billingSearchProductList,BillingCartActivity.this){
                    @Override
                    protected void onViewClick() {

                    }

                };
                cart_recycler_view.setAdapter(billingSearchAdapter);
                cart_recycler_view.setVisibility(View.VISIBLE);
            }
        });
        billingSearchLoaderCallback.execute();
    }

    /**
     * Wires the header, footer and swipe handling, then loads rows and totals. updateProductLocal
     * calls this again to rebuild the screen after an edit.
     */
    private void intializeView() {

        ImageView imgCancel=findViewById(R.id.img_drop_down);
        imgCancel.setVisibility(View.VISIBLE);
        imgCancel.setImageResource(R.drawable.ic_clear);
        // The clear icon discards the whole invoice rather than just closing the screen. It also
        // sets isProductCartChange before finishing.
        imgCancel.setOnClickListener(view -> {
            ConfigConstants.isProductCartChange=true;
            databaseHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
            finish();
        });
        TextView txt_header=findViewById(R.id.txt_header);
        findViewById(R.id.view_total).setVisibility(View.VISIBLE);
        txt_header.setText(getResources().getString(R.string.txt_cart));
        txt_header.setAllCaps(false);

        ImageView img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        findViewById(R.id.lin_hold).setOnClickListener(this);
        findViewById(R.id.lin_total).setOnClickListener(this);


        cart_recycler_view=findViewById(R.id.cart_recycler_view);
        cart_recycler_view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        //swiping recyclerView
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(cart_recycler_view);


        // Order matters: cartEnable caches the labels that setAmount writes, and setAdapter only
        // starts the load, so setAmount may run while billingSearchProductList is still null.
        cartEnable();
        setAdapter();
        setAmount();


    }

    /**
     * Applies a weight entered in the keypad to a cart line. The incoming qty is in thousandths:
     * openKeyPad multiplies by 1000, and this divides back, so an entry of 1500 becomes 1.5.
     */
    public void setQty1(double qty, int psId ,final int variantPos, final int position,int variantId) {
        // A variantPos of -1 skips the update, but the totals and observer refresh below still
        // run.
        if (variantPos != -1) {
            CheckoutBillingProductList checkoutBillingProductList= (CheckoutBillingProductList)billingSearchProductList.get(position);

            double q = (qty / 1000);
            // The new quantity is accepted if it fits the stock or if the product allows going
            // below zero. For example, with stock 2.0 an entry of 2500 (2.5) is rejected with a
            // toast unless below-zero is allowed.
            if (q <= checkoutBillingProductList.getPriceStock().getStock_quantity() ||checkoutBillingProductList.getProducts().isAllow_quantity_below_zero()) {
                    ProductBillingInvoice productBillingInvoice=databaseHandler.updateInvoiceProduct(ConfigConstants.invoice_id,checkoutBillingProductList.getPriceStock(),q,checkoutBillingProductList.getProducts().getID(),variantId,checkoutBillingProductList.getProducts().getTax_id());
                             // A null result from updateInvoiceProduct is treated as the line no
                             // longer being on the invoice. The row is dropped, and the rows after
                             // it are rebound to their shifted positions.
                             if(productBillingInvoice!=null){
                                 ((CheckoutBillingProductList)billingSearchProductList.get(position)).setProductBillingInvoice(productBillingInvoice);
                                 billingSearchAdapter.notifyItemChanged(position);
                             }else{
                        billingSearchProductList.remove(position);
                        billingSearchAdapter.notifyItemRemoved(position);
                        billingSearchAdapter.notifyItemRangeChanged(position, billingSearchAdapter.getItemCount());

                             }

            } else {
                CommonFunctions.toastShort(this, "You have only " + checkoutBillingProductList.getPriceStock().getStock_quantity() + " quantity available in the stock");

            }
        }
        // Runs even after a rejected entry, and it can close the screen if the invoice has become
        // empty.
        setAmount();
        ProductObserver.getInstance().getNewDataFromRemote();
    }


    @Override
    public void addEditStock(Object productlist, int variantPos, int position, boolean status) {

    }

    @Override
    public void invoiceHold(Object productBillingInvoice, int qty, int note) {
        // The runtime type picks the overload: cart rows go to the CheckoutBillingProductList
        // version, and anything else goes to the Object version, which casts to
        // BillingProductList. The second and third arguments are passed on as the variant position
        // and row position.
        if(productBillingInvoice instanceof CheckoutBillingProductList)
        showAddProductDialog((CheckoutBillingProductList)productBillingInvoice,qty,note);

        else
            showAddProductDialog(productBillingInvoice,qty,note);

    }

    @Override
    public void invoiceAddProduct() {
        // Called by the adapter after it changes the invoice, so the footer and shared product
        // data are refreshed.
        setAmount();
        ProductObserver.getInstance().getNewDataFromRemote();
    }

    @Override
    public void invoiceHold(int position) {

    }

    @Override
    public void invoiceHold(int position, int variantSelectPos) {

    }

    /**
     * Recomputes the footer from the database rather than from the list in memory, and closes the
     * screen when nothing is left to bill.
     */
    private void setAmount() {

        try {
            List<ProductBillingInvoice> arrayList = databaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id);

            // With no invoice lines, the screen closes only once the loaded list exists and is
            // empty. This avoids finishing during the first call, when the loader has not yet
            // filled the list.
            if (arrayList.size() == 0) {
                ProductObserver.getInstance().getNewDataFromRemote();
                if(billingSearchProductList!=null && billingSearchProductList.size()==0)
                finish();
            } else {
                BillingInvoiceTotal  totalAmount= databaseHandler.getBillingInvoice(ConfigConstants.invoice_id);
                  String qty=CommonFunctions.roundTwoDemimalORInt(totalAmount.getCount());

                  // A count that formats as "0" also closes the screen, even when line records
                  // still exist.
                  if(qty.equalsIgnoreCase("0")){
                      finish();
                  }
                    // The subtotal is shown with the currency prefix from str_rs. Any exception in
                    // this method is printed and leaves the labels as they were.
                    txt_total_amount.setText(String.format("%s", getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(totalAmount.getSubtotal())));
                txt_cart_count.setText(qty);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before parking the invoice. On yes, it stores the invoice as held,
     * refreshes shared product data and leaves the screen; cancel only dismisses the dialog.
     */
    public void holdInvoices() {
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.str_invoice_hold));
        alertDialogBuilder.setPositiveButton(getString(R.string.str_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        databaseHandler.addHoldInvoice();
                        ProductObserver.getInstance().getNewDataFromRemote();
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        alertDialogBuilder.show();
    }

    @Override
    public void onClick(View v) {
        // Back and the total area both just close the screen. Checkout opens the payment screen
        // with ACTIVITY set to 1 and the current billing mode, then finishes, so pressing back
        // from payment does not return here.
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.lin_hold:
                holdInvoices();
                break;
            case R.id.lin_total:
                finish();
                break;
                case R.id.lin_checkout:
                Intent intent = new Intent(this, CollectPaymentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("ACTIVITY", 1);
                intent.putExtra("billingMode",billingMode);
                startActivity(intent);
                finish();

                break;
        }
    }

    /**
     * Builds the edit dialog for a row already in the cart. It wraps the row's product and its one
     * variant in a BillingProductList, so both overloads hand updateDataMethod the same type.
     */
    protected synchronized void showAddProductDialog(final CheckoutBillingProductList products, final int variantPos, final int position) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);

        add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);
        switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        TextView spTitle_TextView = dialogView.findViewById(R.id.spTitleEdit_TextView_ID);
        TextView costTitle_TextView = dialogView.findViewById(R.id.costTitleEdit_TextView_ID);
        TextView mrpTitle_TextView = dialogView.findViewById(R.id.mrpTitleEdit_TextView_ID);
        LinearLayout trackAllowZero_LinearLayout = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        RelativeLayout hidden_tax_layout= dialogView.findViewById(R.id.hidden_tax_layout);
        String hasGST=  Pref.getString(mActivity, ConfigConstants.hasGST_pref);

       // With no GST preference stored, the tax section is hidden. The spinner is still filled,
       // and its selection is still sent.
       if(hasGST.isEmpty()){
           hidden_tax_layout.setVisibility(View.GONE);
       }
        spTitle_TextView.setText(String.format("%s%s", getString(R.string.str_sp), taxTypeValue));
        costTitle_TextView.setText(String.format("%s%s", getString(R.string.txt_cost), taxTypeValue));
        mrpTitle_TextView.setText(String.format("%s%s", getString(R.string.txt_mrp), taxTypeValue));
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);


        TextView txt_currentstock = dialogView.findViewById(R.id.txt_currentstock);

        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        productName_EditView = dialogView.findViewById(R.id.productName_EditView_ID);
        productVariantName_EditView = dialogView.findViewById(R.id.productVariantName_EditView_ID);
        BillingProductList billingProductList=new BillingProductList();
        Products products1=products.getProducts();
        billingProductList.setProducts(products1);
        List<Variants> variants1=new ArrayList<>();
        variants1.add(products.getVariants());
        billingProductList.setVariants(variants1);
        billingProductList.setVariantSelectPos(variantPos);
        PriceStock priceStock=products.getPriceStock();
        priceStockId=priceStock.getPrice_id()+"";
        View btn_update = dialogView.findViewById(R.id.update_btn);
        // Update reads the field-held widgets through updateDataMethod before dismissing, so no
        // other dialog may replace those fields in between.
        btn_update.setOnClickListener(view -> {
            updateDataMethod(billingProductList, variantPos, position);
            dialog.dismiss();
        });
        switch_trackinventory.setChecked(products1.isTrack_inventory());
        switch_allow_below.setChecked(products1.isAllow_quantity_below_zero());
        productName_EditView.setText(CommonFunctions.checkString(products1.getProduct_name()));
        productVariantName_EditView.setText(CommonFunctions.checkString(products.getVariants().getName()));
        edtHsn_EditText.setText(products1.getHsn_code());
           ImageView img_scan=dialogView.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(view -> {
            Intent intent1 = new Intent(this, BarcodeScannerActivity.class);
            // Request code 110; onActivityResult puts the scanned text into this dialog's barcode
            // field.
            startActivityForResult(intent1, 110);
        });
            int product_type=products1.getProduct_type();
        String stock_quantity = "" + CommonFunctions.roundTwoDecimals(priceStock.getStock_quantity());
        txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_currentStock), stock_quantity));
        // Product type 3 hides the track and allow-below-zero switches and the current stock line;
        // every other type shows them.
        if(product_type==3){
            trackAllowZero_LinearLayout.setVisibility(View.GONE);
            txt_currentstock.setVisibility(View.GONE);
        }else{
            txt_currentstock.setVisibility(View.VISIBLE);
            trackAllowZero_LinearLayout.setVisibility(View.VISIBLE);
        }

        edt_barcode.setText(products.getVariants().getBarcode());
        // setTaxAdapter installs the list and its listener. The loop then selects the entry whose
        // id, compared as a string, equals the product's tax id; with no match the spinner keeps
        // its default entry.
        setTaxAdapter();
        for (int i = 0; i < ConfigConstants.taxList.size(); i++) {
            if (String.valueOf(ConfigConstants.taxList.get(i).getId()).equals(products1.getTax_id())) {
                tax_spinner.setSelection(i);
                break;
            }
        }

            // The price fields are filled inside a try, so a failure reading the price stock
            // leaves them blank instead of stopping the dialog.
            try {
            edt_cost.setText(CommonFunctions.checkisEmptyIntValue(products.getPriceStock().getCost() + ""));
            edt_selling_price.setText(CommonFunctions.checkisEmptyIntValue(products.getPriceStock().getSp() + ""));
            edt_mrp.setText(CommonFunctions.checkisEmptyIntValue(products.getPriceStock().getMrp() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(view -> dialog.dismiss());

        dialog.setView(dialogView);
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

    }
    /**
     * Builds the same edit dialog for a BillingProductList, indexing its variants by variantPos
     * and taking price data from that variant's first billing price stock.
     */
    protected synchronized void showAddProductDialog(final Object cBProduct, final int variantPos, final int position) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        BillingProductList cBProduct1=(BillingProductList)cBProduct;
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);

        add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);
        productName_EditView = dialogView.findViewById(R.id.productName_EditView_ID);
        productVariantName_EditView = dialogView.findViewById(R.id.productVariantName_EditView_ID);

        View btn_update = dialogView.findViewById(R.id.update_btn);
        btn_update.setOnClickListener(view -> {
            updateDataMethod(cBProduct1, variantPos, position);
            dialog.dismiss();
        });
        switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        switch_trackinventory.setChecked(cBProduct1.getProducts().isTrack_inventory());
        switch_allow_below.setChecked(cBProduct1.getProducts().isAllow_quantity_below_zero());
        productName_EditView.setText(CommonFunctions.checkString(cBProduct1.getProducts().getProduct_name()));
        productVariantName_EditView.setText(CommonFunctions.checkString(cBProduct1.getVariants().get(variantPos).getName()));
       // Product type 2 keeps the variant name read-only in this dialog.
       if(cBProduct1.getProducts().getProduct_type()==2){
           productVariantName_EditView.setEnabled(false);
       }
        // Price stock id comes from index 0 of the selected variant's billing price stocks, so
        // that list must not be empty here.
        priceStockId=((cBProduct1.getVariants().get(variantPos)).getBillingPriceStock().get(0).getPriceStock().getPrice_id())+"";
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn);
        edtHsn_EditText.setText(cBProduct1.getProducts().getHsn_code());
       ImageView img_scan=dialogView.findViewById(R.id.img_scan);
       img_scan.setOnClickListener(view -> {
           Intent intent1 = new Intent(mActivity, BarcodeScannerActivity.class);
           startActivityForResult(intent1, 110);
       });

        edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        edt_barcode.setText((cBProduct1.getVariants().get(variantPos)).getBarcode());
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        setTaxAdapter();
        for (int i = 0; i < ConfigConstants.taxList.size(); i++) {
            if (String.valueOf(ConfigConstants.taxList.get(i).getId()).equals(cBProduct1.getProducts().getTax_id())) {
                tax_spinner.setSelection(i);
                break;
            }
        }

        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        try {
            // Prices are formatted with %s, so they show the double's default text, for example
            // 12.5 or 100.0.
            edt_cost.setText(String.format("%s", cBProduct1.getVariants().get(variantPos).getBillingPriceStock().get(0).getPriceStock().getCost()));
            edt_selling_price.setText(String.format("%s", cBProduct1.getVariants().get(variantPos).getBillingPriceStock().get(0).getPriceStock().getSp()));
            edt_mrp.setText("" + cBProduct1.getVariants().get(variantPos).getBillingPriceStock().get(0).getPriceStock().getMrp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(view -> dialog.dismiss());

        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Acts only when the device reports internet access; otherwise it does nothing. A non-empty
     * add-stock field takes priority: the entry goes to the GRN flow, and the other edits are not
     * sent.
     */
    private void updateDataMethod(BillingProductList cbProductValue, int variant_position, int position) {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            if (add_stock_edit_txt.getText().toString().length() != 0) {
                // Records the entered stock for this product and variant through updateGrn, then
                // opens the GRN cart screen.
                Grn grn=new Grn();
                grn.setProductID(cbProductValue.getProducts().getID());
                grn.setVariantID( cbProductValue.getVariants().get(variant_position).getVariant_id());
                grn.setStock(CommonFunctions.checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                databaseHandler.updateGrn(grn);
                Intent i = new Intent(mActivity, GRNCartActivity.class);
                startActivity(i);
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                // Each switch becomes "1" when checked and "0" otherwise, the form sent to the
                // server.
                String is_allow_below_zero = "1";
                if (switch_allow_below.isChecked()) {
                    is_allow_below_zero = "1";
                } else {
                    is_allow_below_zero = "0";
                }
                String is_track_inventory = "1";
                if (switch_trackinventory.isChecked()) {
                    is_track_inventory = "1";
                } else {
                    is_track_inventory = "0";
                }

                int productID = cbProductValue.getProducts().getID();
                String productName = CommonFunctions.checkString(productName_EditView.getText().toString());
                String variantName = CommonFunctions.checkString(productVariantName_EditView.getText().toString());
                String hsnCode = CommonFunctions.checkString(edtHsn_EditText.getText().toString());
                String barcode = edt_barcode.getText().toString();
                String MRP = edt_mrp.getText().toString();
                String Selling = edt_selling_price.getText().toString();
                String Cost = edt_cost.getText().toString();

                double convetDoubrle_sp = CommonFunctions.checkisEmptyDoubleValue(Selling);
                double convetDoubrleMRP = CommonFunctions.checkisEmptyDoubleValue(MRP);
                // Selling price above MRP is refused with a toast and nothing is sent. For
                // example, SP 120 with MRP 100 is rejected, while equal values pass.
                if (convetDoubrle_sp>convetDoubrleMRP){
                    String priceMessage = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                    Toast.makeText(mActivity, priceMessage, Toast.LENGTH_SHORT).show();
                }else {
                    param.put("product_id", productID + "");
                    param.put("product_name", CommonFunctions.checkString(productName));
                    param.put("product_variant", CommonFunctions.checkString(variantName));
                    param.put("barcode", barcode);
                    param.put("hsn_code", hsnCode);
                    param.put("track_inventory", is_track_inventory);
                    param.put("allow_below_zero", is_allow_below_zero);
                    param.put("tax_id", taxspinnerId + "");
                    // A tax id of 0 is replaced with an empty string, so the request carries no
                    // tax.
                    if (taxspinnerId ==0)
                        param.put("tax_id","");
                    param.put("price_stock_id", priceStockId);
                    param.put("cost", Cost);
                    param.put("selling_price", Selling);
                    param.put("mrp", MRP);
                    // The row position and variant position travel with the request so the
                    // matching cart row can be patched after success.
                    updateProductMethod(param, position, variant_position);
                }
            }
        }
    }

    /**
     * Fills the current dialog's spinner from the shared tax list. If that list is null, no
     * adapter or listener is set, and taxspinnerId keeps its previous value.
     */
    public void setTaxAdapter() {
        if (ConfigConstants.taxList != null) {
            TaxListSpinnerAdapter taxSpinnerAdapter = new TaxListSpinnerAdapter(ConfigConstants.taxList, mActivity,true);
            tax_spinner.setAdapter(taxSpinnerAdapter);
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The id is read from the spinner's current position in the shared list, so
                    // the adapter must keep the same order as ConfigConstants.taxList.
                    taxspinnerId = ConfigConstants.taxList.get(tax_spinner.getSelectedItemPosition()).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
    }

    /**
     * Posts the edited fields to the server with a "Token " authorization value and shows a wait
     * dialog that both callbacks close.
     */
    public void updateProductMethod(HashMap<String, String> param, final int position, final int variant_position) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            Call<ResponseBody> call = APIClient.getClient().create(ApiInterface.class).updateBillingProduct("Token " + ConfigConstants.token, param);
            CommonFunctions.showWaitDialog(mActivity, "");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Only status 200 counts as success; any other code gets the network-error
                    // toast.
                    if (response.code() == 200) {
                        try {
                            String jsonData = response.body().string();
                            JSONObject respObj = new JSONObject(jsonData);
                            String status = respObj.getString("message");
                            Products products = new Products();
                            products.setProduct_name(CommonFunctions.checkString(param.get("product_name")));
                            products.setAllow_quantity_below_zero(Boolean.parseBoolean(param.get("allow_below_zero")));
                            products.setID(Integer.parseInt(param.get("product_id")));
                            products.setHsn_code(param.get("hsn_code"));
                            products.setTax_id(param.get("tax_id"));
                            products.setTrack_inventory(Boolean.parseBoolean(param.get("track_inventory")));
                            ArrayList<Variants> variants = new ArrayList<>();
                            List<PriceStock> priceStocks = new ArrayList<>();
                            PriceStock priceStock = new PriceStock();
                            priceStock.setMrp(CommonFunctions.checkisEmptyDoubleValue(param.get("mrp")));
                            priceStock.setCost(CommonFunctions.checkisEmptyDoubleValue(param.get("cost")));
                            priceStock.setSp(CommonFunctions.checkisEmptyDoubleValue(param.get("selling_price")));
                            priceStocks.add(priceStock);
                            Variants variants1 = new Variants();
                            variants1.setProduct_id(Integer.parseInt(param.get("price_stock_id")));
                            variants1.setName(param.get("product_variant"));
                            variants1.setBarcode(param.get("barcode"));
                            variants1.setPriceStocks(priceStocks);
                            variants.add(variants1);
                            products.setVariants(variants);

                            // The local write and the success dialog run only if the body parsed.
                            // Any exception before this point is printed and skips both.
                            updateProductLocal(param, position,variant_position);
                            android.app.AlertDialog.Builder  mDialog=new android.app.AlertDialog.Builder(mActivity);
                            // The success dialog shows the server's "message" text.
                            CommonFunctions.showDialog(mDialog.setPositiveButton("Okay!", (dialog, which) -> dialog.dismiss()), "Successful", "" + status, R.drawable.ic_package, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.toastShort(mActivity, getString(R.string.networkError));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastShort(mActivity, getString(R.string.networkError));
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Writes the same values to the product database. The overridden onSuccessTransaction then
     * runs as the handler's success hook, patching the in-memory row and rebuilding the screen.
     */
    private void updateProductLocal(HashMap<String, String> param, int position,int variantPos) {

        ProductDatabaseHandler productDatabaseHandler=  new ProductDatabaseHandler(mActivity) {
            @Override
            protected void onSuccessTransaction() {
                super.onSuccessTransaction();
                CommonFunctions.hideKeyboard(mActivity,cart_recycler_view);
                int product_id=Integer.parseInt(Objects.requireNonNull(param.get("product_id")));
                String product_name = CommonFunctions.checkString(param.get("product_name"));
                String product_variant = CommonFunctions.checkString(param.get("product_variant"));
                String tax_id = Objects.requireNonNull(param.get("tax_id"));
                String hsn_code = Objects.requireNonNull(param.get("hsn_code"));
                boolean track_inventory = Boolean.parseBoolean(Objects.requireNonNull(param.get("track_inventory")));
                boolean allow_below_zero = Boolean.parseBoolean(param.get("allow_below_zero"));
                double mrp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(param.get("mrp")));
                double cost = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(param.get("cost")));
                double selling_price = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(param.get("selling_price")));
                String barcode = Objects.requireNonNull(param.get("barcode"));
                // The row is looked up by the position captured when the dialog opened, so the
                // list must not have shifted since then.
                CheckoutBillingProductList checkoutBillingProductList= (CheckoutBillingProductList) billingSearchProductList.get(position);
                Products products = checkoutBillingProductList.getProducts();
                Variants variants = checkoutBillingProductList.getVariants();
                products.setAllow_quantity_below_zero(allow_below_zero);
                products.setProduct_name(product_name);
                products.setHsn_code(hsn_code);
                products.setTax_id(tax_id);
                products.setTrack_inventory(track_inventory);
                variants.setBarcode(barcode);
                variants.setName(product_variant);
                PriceStock  priceStock=checkoutBillingProductList.getPriceStock();
                priceStock.setMrp(mrp);
                priceStock.setSp(selling_price);
                priceStock.setCost(cost);
               checkoutBillingProductList.setProducts(products);
               checkoutBillingProductList.setVariants(variants);
               billingSearchProductList.set(position,checkoutBillingProductList);
               billingSearchAdapter.notifyDataSetChanged();
               // Clearing the list before intializeView means the setAmount call inside it sees an
               // empty, non-null list until the new load refills it.
               billingSearchProductList.clear();
               intializeView();

            }
        };
        productDatabaseHandler.updateSingleProduct(param);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with data writes its "MESSAGE" extra into the last dialog's barcode
        // field, whatever the request code.
        if (data != null) {
            String message = data.getStringExtra("MESSAGE");
            edt_barcode.setText(message);
        }
    }





    /**
     * Opens the weight dialog with the current quantity scaled by 1000, for example 1.25 becomes
     * 1250. Both of its callbacks go through setQty1, which divides by 1000 again.
     */
    public void openKeyPad(final Products products,int ps_id, double qty, double weight, int pos, final int variantPos,int variantId) {
        ConfigConstants.KEYPAD_CALL = "WEIGHT";
        WeightDialog weightDialog = new WeightDialog(mActivity, products, qty * 1000,0) {
            @Override
            protected void onClick(double weight, int variantId) {
                setQty1(weight,ps_id,variantPos,pos,variantId);
                CommonFunctions.hideKeyboard(BillingCartActivity.this, cart_recycler_view);
            }

            @Override
            protected void onClick(String weight) {
                double total_weight = 0;
                if (weight.length() != 0) {
                    total_weight = CommonFunctions.checkisEmptyDoubleValue(weight);
                }

                setQty1(total_weight, ps_id,variantPos,pos,-1);
                    CommonFunctions.hideSoftKeyboard((BillingCartActivity.this));
                }

        };
        // The dialog is submitted immediately only while isnotWeightedProductRemoving is false,
        // the state onSwiped sets for product type 2 just before removing the row.
        if(!isnotWeightedProductRemoving)
        weightDialog.submit();

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        if (viewHolder instanceof BillingScreenAdapter.ViewDataHolder) {
            // keep the swiped item so it can be restored on undo
            CheckoutBillingProductList products=(CheckoutBillingProductList)billingSearchProductList.get(viewHolder.getAdapterPosition());
            int product_type=products.getProducts().getProduct_type();
            int deletedIndex = viewHolder.getAdapterPosition();
            undoOptions_LinearLayout = findViewById(R.id.undoOptions_LinearLayout_ID);
            TextView undoRemovedItem_TextView = findViewById(R.id.undoRemovedItem_TextView_ID);
            // Shows the undo bar and starts its 5-second timer. Tapping undo restores the row
            // through the adapter and hides the bar.
            CommonFunctions.slideUpAnimation(undoOptions_LinearLayout);
            undoOptions_LinearLayout.setVisibility(View.VISIBLE);
            isShowing=true;
            timerMethod();
            undoRemovedItem_TextView.setOnClickListener(view -> {
                billingSearchAdapter.restoreItem(products, deletedIndex);
                undoOptions_LinearLayout.setVisibility(View.GONE);
                CommonFunctions.slideDownAnimation(undoOptions_LinearLayout);
                isShowing=false;
            });
            // For product type 2 the static flag is lowered before removeProductFromCart, so an
            // openKeyPad call made during removal submits its dialog at once.
            if(product_type== 2) {
                isnotWeightedProductRemoving=false;
            }
            billingSearchAdapter.removeProductFromCart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    /**
     * Hides the undo bar 5000 ms after a swipe if it is still showing. A bar already closed by
     * undo is left alone.
     */
    void timerMethod(){
        final Handler waitingHandler = new Handler();
        waitingHandler.postDelayed(() -> {
            if(isShowing){
                undoOptions_LinearLayout.setVisibility(View.GONE);
                CommonFunctions.slideDownAnimation(undoOptions_LinearLayout);
            }
        }, 5000);
    }
}
