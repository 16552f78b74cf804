/*
 * Runs the billing search screen. The user types a keyword or scans a barcode to find products,
 * and each chosen product is written into the current invoice held by DatabaseHandler. That
 * invoice is the only source for the cart list, the item count and the total shown at the bottom.
 * Typing drives updateListView, which cancels any earlier BillingSearchAsync before starting a new
 * one. Picking a product calls addProductToCart, which adds one unit, opens
 * BillingVariantActivity, or opens the bottom keypad through openWeight. setQty and setQty1 act on
 * the products field, which only the keypad openers and openWeight assign, so one of those must
 * run first; after a change the screen reloads through onResume and setBottomData.
 */
package com.app.pogo91;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.SearchBillingAdapter;
import com.app.beans.Invoice;
import com.app.beans.InvoiceVariantBeans;
import com.app.beans.ProductSearch;
import com.app.beans.Products;
import com.app.fragment.BottomKeyPadFragment;
import com.app.fragment.product_add.ProductSearchActivity;
import com.app.pogo91.billing.BillingVariantActivity;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.thread.BillingSearchAsync;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements OnClickListener {


    /**
     * Created once in onCreate. Every invoice read and write in this screen goes through it, so it
     * must exist before any list or total is loaded.
     */
    private DatabaseHandler databaseHandler;
    /**
     * Invoice lines shown in listView. Reloads in onResume, setQty1 and txt_cancel replace this
     * list as a whole; only removeRow edits it in place.
     */
    private ArrayList<Products> productsArrayList = new ArrayList<Products>();
    private AutoCompleteTextView autoCompleteTextView;

    private TextView txtQty, txtTotal, txt_no_data;
    private RecyclerView listView;
    private SearchBillingAdapter searchAdapter;
    private LinearLayout lin_progress;
    /**
     * Product id of the last item added by one tap in addProductToCart; getProductList uses it to
     * move that item to the end of the list. It starts empty, so nothing moves until a one-tap add
     * succeeds.
     */
    private String lastAddedProductId = "";
    /**
     * Product the keypad was last opened for. openKeyPadForQty, openKeyPadForQty_newAdd and
     * openWeight set it, and setQty and setQty1 read it. It is null until one of those openers
     * runs.
     */
    private Products products;
    /**
     * Taken from the "calledFrom" intent extra; "CART" in any case makes the back icon go through
     * openCart. It stays empty when there are no extras.
     */
    private String CalledFromActivity = "";
    private TextView txt_tap_add;
    ImageView img_drop_down;
    private ConstraintLayout constraint_view;
    private RelativeLayout rel_search;
    private RecyclerView custom_recycler_search;
    /**
     * Result list of the latest finished search, replaced in onCompleteSearch.
     */
    private ArrayList<ProductSearch> searchProductsArrayList = new ArrayList<ProductSearch>();

    private Activity getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_without_scan);
        // Created before anything else because the cart list on the next line, the adapter and
        // setBottomData all read the invoice through it.
        databaseHandler = new DatabaseHandler(this);
        productsArrayList = databaseHandler.getAllProductsFromInvoice();
        txtQty = (TextView) findViewById(R.id.txtQty);
        txtTotal = (TextView) findViewById(R.id.tvTotal);
        listView = (RecyclerView) findViewById(R.id.custom_list);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        img_drop_down = findViewById(R.id.img_drop_down);
        img_drop_down.setVisibility(View.VISIBLE);
        img_drop_down.setOnClickListener(this);

        custom_recycler_search = findViewById(R.id.custom_recycler_search);
        rel_search = findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        lin_progress = findViewById(R.id.lin_progress);
        txt_no_data = findViewById(R.id.txt_no_data);
        custom_recycler_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        constraint_view = findViewById(R.id.constraint_view);
        txt_tap_add = findViewById(R.id.txtTap);
        findViewById(R.id.constraint_view).setOnClickListener(this);
        findViewById(R.id.img_barcode).setOnClickListener(this);
        findViewById(R.id.txt_add_new_product).setOnClickListener(this);
        findViewById(R.id.txt_hold_current_bill).setOnClickListener(this);
        findViewById(R.id.txt_hold_bill).setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        findViewById(R.id.layoutBasket).setOnClickListener(this);
        findViewById(R.id.layoutPlace).setOnClickListener(this);
        searchAdapter = new SearchBillingAdapter(this, productsArrayList);
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(searchAdapter);


        TextView txt_header = ((TextView) findViewById(R.id.txt_header));
        txt_header.setText("Product Search");

        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);

        // The keyboard is opened here, and hideSoftKeyboard is called again as the last step of
        // onCreate.
        CommonFunctions.openKeyboard(SearchActivity.this);
        // Every edit lands in afterTextChanged and restarts the search with the whole current
        // text, including the clearing done in addProductToCart. An empty string only hides the
        // results panel.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                updateListView(editable.toString());
            }


            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
            }


            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            }
        });
        mappedAllViews();
        setData();
        // The extras are read after mappedAllViews. This still works because the back listener
        // reads CalledFromActivity only when it is tapped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("key");
            CalledFromActivity = bundle.getString("calledFrom", "");
        }
        // Needs txtQty, txtTotal and txt_tap_add, all bound above.
        setBottomData();
        // Must run in onCreate: openWeight calls setArguments on this fragment and would hit a
        // NullPointerException if it had not been created yet.
        dialogintialize();
        CommonFunctions.hideSoftKeyboard(SearchActivity.this);

    }

    public void setData() {

    }

    BillingSearchAsync billingSearchAsync;

    @Override
    protected void onDestroy() {
        // Cancels a search still running when the activity is destroyed, using the same guard
        // updateListView uses before starting a new one.
        if (billingSearchAsync != null && !billingSearchAsync.isCancelled()) {
            billingSearchAsync.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard each time the screen leaves the foreground, for example when the
        // cart, variant, payment or scanner screen starts.
        CommonFunctions.hideSoftKeyboard(SearchActivity.this);
    }


    /**
     * Binds the action bar views inherited from BaseActivity. The body is inside a try block, so a
     * layout missing one of these ids stops the wiring at that point instead of crashing onCreate.
     */
    private void mappedAllViews() {
        try {
            tvTitleActionBar = (TextView) findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Billing");
            tvActionBarRightText = (TextView) findViewById(R.id.ivActionBarRightText);
            tvActionBarRightText.setVisibility(View.VISIBLE);
            tvActionBarRightText.setText("Done");
            tvActionBarRightText.setTextColor(getResources().getColor(R.color.blue_color));
            // "Done" goes through openCart, so it either just closes the screen or replaces it
            // with the cart, depending on whether anything has been added.
            tvActionBarRightText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCart();
                }
            });
            tvActionBarLeftIcon = (ImageView) findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunctions.hideSoftKeyboard(getContext());
                    // Back returns through openCart when launched with calledFrom "CART", so a
                    // non-empty cart is opened again.
                    if (CalledFromActivity.equalsIgnoreCase("CART"))
                        openCart();
                    else
                        finish();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes when the cart is empty; with items it opens the cart in its place.
     */
    private void openCart() {
        // Both branches finish this activity, so the cart takes this screen's place in the back
        // stack instead of sitting on top of it. A total quantity of 0 only finishes; 2.5 starts
        // BillingCartActivity and then finishes.
        if (!(databaseHandler.getTotalQTY() > 0)) {
            finish();
        } else {
            startActivity(new Intent(this, BillingCartActivity.class));
            finish();
        }
    }


    /**
     * Index of the last price-stock entry: one entry gives 0, three entries give 2, and an empty
     * list gives -1.
     */
    private int priceStockPos(Products obj) {
        if (obj.getPriceStockArrayList().size() == 1)
            return 0;
        else
            return obj.getPriceStockArrayList().size() - 1;

    }

    /**
     * Reloads the invoice lines and moves the line matching lastAddedProductId to the end, so the
     * most recent addition shows last. It builds a new adapter instead of notifying the old one.
     */
    private void getProductList() {
        productsArrayList.clear();
        productsArrayList = databaseHandler.getAllProductsFromInvoice();
        // A move keeps the list size the same and puts the item at the end. The loop reaches it
        // once more at the last index, re-adds it in the same place, and then stops.
        for (int i = 0; i < productsArrayList.size(); i++) {
            if (lastAddedProductId.equals(productsArrayList.get(i).getProduct_id())) {
                Products productsNew = productsArrayList.get(i);
                productsArrayList.remove(i);
                productsArrayList.add(productsNew);
            }
        }

        searchAdapter = new SearchBillingAdapter(SearchActivity.this, productsArrayList);
        listView.setAdapter(searchAdapter);

    }


    /**
     * Opens the keypad in "SEARCH" mode with no arguments. The product is kept in the products
     * field so that setQty and setQty1 act on it.
     */
    public void openKeyPadForQty(Products products) {
        this.products = products;
        // KEYPAD_CALL is shared static state. Each opener in this class sets it before showing a
        // keypad ("SEARCH", "SEARCH_NEW", "WEIGHT"), so the last opener called decides the mode.
        ConfigConstants.KEYPAD_CALL = "SEARCH";
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomKeyPadFragment();

        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Like openKeyPadForQty, but it passes the first price-stock entry's selling price, the
     * product name and a starting quantity of "0". Product type "2" gets the title "Enter Weight"
     * and any other type gets "Enter Quantity". At least one price-stock entry is required, or
     * get(0) throws.
     */
    public void openKeyPadForQty_newAdd(Products products, int i) {
        this.products = products;
        ConfigConstants.KEYPAD_CALL = "SEARCH_NEW";
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomKeyPadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", products.getProduct_id());
        bundle.putString("sellingPrice", products.getPriceStockArrayList().get(0).getSelling_price());
        bundle.putString("productName", products.getProduct_name());
        bundle.putString("quantity", "0");
        if (products.getProduct_type().equalsIgnoreCase("2"))
            bundle.putString("title", "Enter Weight");
        else
            bundle.putString("title", "Enter Quantity");
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Applies a keypad value to the first price-stock entry of the first variant of products. "0"
     * or "0.0" deletes that entry from the invoice and sets the counter to 0. Any other value,
     * when stock allows, is divided by the entry's weight to give the counter and the stored
     * quantity. Unlike setQty1, it does not reload the list or refresh the bottom bar.
     */
    public void setQty(String qty) {
        // The flag is set before any branch, so even an out-of-stock attempt marks the cart as
        // changed.
        ConfigConstants.isProductCartChange = true;
        if (qty.equalsIgnoreCase("0") || qty.equalsIgnoreCase("0.0")) {
            databaseHandler.deleteSingleVariant(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                    .get(0).getpSId());
            products.setCounter(0);
        } else {
            // The stock test passes if stock may go below zero, or if stock is at least qty
            // divided by the weight as parsed. With stock 3, qty "500" and weight "250" the ratio
            // is 2, which passes; qty "1000" gives 4, which shows the out-of-stock toast.
            if (products.getAllow_below_zero().equalsIgnoreCase("true")
                    ||
                    CommonFunctions.checkisEmptyDoubleValue(products
                            .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getQuantity())
                            >= CommonFunctions.checkisEmptyDoubleValue(qty) /
                            CommonFunctions.checkisEmptyDoubleValue(products
                                    .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight())
            ) {
                // Weight fallback here is "1000" for an empty weight or a weight of "0.0".
                products.setCounter(
                        CommonFunctions.checkisEmptyDoubleValue(qty)
                                / CommonFunctions.checkisEmptyDoubleValue(products
                                .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight().length() == 0 ||
                                products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight().equalsIgnoreCase("0.0") ? "1000" :
                                products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight())

                );
                // The counter just set becomes this row's quantity. For example, qty "500" with
                // weight "250" stores 2.0, and with an empty weight it stores 500 / 1000 = 0.5.
                // Cost and selling price, variant id, price-stock id and product id are all copied
                // from the first entry.
                InvoiceVariantBeans invoiceVariantBeans = new InvoiceVariantBeans();
                invoiceVariantBeans.setCost_price(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                        .get(0).getCost_price());
                invoiceVariantBeans.setQuantity(products.getCounter());
                invoiceVariantBeans.setSelling_price(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                        .get(0).getSelling_price());
                invoiceVariantBeans.setVariant_id("" + products.getVariantBeansArrayList().get(0).getVariant_id());
                invoiceVariantBeans.setPs_id(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                        .get(0).getpSId());
                invoiceVariantBeans.setProduct_id(products.getProduct_id());
                databaseHandler.priceAddVariant(invoiceVariantBeans, products);

            } else CommonFunctions.toastShort(this, "Product - Out of Stock");
        }
    }

    /**
     * Uses the same zero and stock rules as setQty. When the product is already in the invoice, it
     * updates that line through setQtyFromInvoiceVariant instead of adding a row. Afterwards it
     * always reloads the cart list and bottom bar, also after a delete or an out-of-stock toast.
     * Its weight fallback is "1000.0".
     */
    public void setQty1(String qty) {
        ConfigConstants.isProductCartChange = true;
        if (qty.equalsIgnoreCase("0") || qty.equalsIgnoreCase("0.0")) {
            databaseHandler.deleteSingleVariant(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                    .get(0).getpSId());
            products.setCounter(0);
        } else {
            if (products.getAllow_below_zero().equalsIgnoreCase("true")
                    ||
                    CommonFunctions.checkisEmptyDoubleValue(products
                            .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getQuantity())
                            >= CommonFunctions.checkisEmptyDoubleValue(qty) /
                            CommonFunctions.checkisEmptyDoubleValue(products
                                    .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight())
            ) {
                // The existing line's quantity is replaced, not increased: entering "750" for
                // weight "250" sets 3, whatever the line held before.
                if (databaseHandler.checkProductInInvoice(products.getProduct_id())) {
                    databaseHandler.setQtyFromInvoiceVariant(products.getProduct_id(), "" + products
                                    .getVariantBeansArrayList().get(0).getVariant_id(),
                            CommonFunctions.checkisEmptyDoubleValue(qty)
                                    / CommonFunctions.checkisEmptyDoubleValue(products
                                    .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight().length() == 0 ||
                                    products
                                            .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight().equalsIgnoreCase("0.0") ? "1000.0" :
                                    products
                                            .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight()),

                            products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getpSId());
                } else {
                    Invoice invoice = new Invoice();
                    invoice.setProductId(products.getProduct_id());
                    invoice.setProduct_name(products.getProduct_name());
                    if (products.getVariantBeansArrayList().size() > 0) {
                        if (products.getVariantBeansArrayList().get(0).getPriceStockArrayList().size() > 0) {
                            InvoiceVariantBeans invoiceVariantBeans = new InvoiceVariantBeans();
                            invoiceVariantBeans.setCost_price(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                    .get(0).getCost_price());
                            invoiceVariantBeans.setQuantity(CommonFunctions.checkisEmptyDoubleValue(qty)
                                    / CommonFunctions.checkisEmptyDoubleValue(products
                                    .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight().length() == 0 ||
                                    products
                                            .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight().equalsIgnoreCase("0.0") ? "1000.0" :
                                    products
                                            .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight()));
                            invoiceVariantBeans.setSelling_price(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                    .get(0).getSelling_price());
                            invoiceVariantBeans.setVariant_id("" + products.getVariantBeansArrayList().get(0).getVariant_id());
                            invoiceVariantBeans.setPs_id(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                    .get(0).getpSId());
                            invoiceVariantBeans.setProduct_id(products.getProduct_id());
                            databaseHandler.priceAddVariant(invoiceVariantBeans, products);
                        }
                    }
                }

            } else CommonFunctions.toastShort(this, "Product - Out of Stock");
        }

        // Reloaded from getAllProductsFromInvoice and handed to the existing adapter through
        // notifyData. onResume instead builds a new adapter from getAllProductsFromVariantInvoice.
        productsArrayList = databaseHandler.getAllProductsFromInvoice();
        searchAdapter.notifyData(productsArrayList);
        setBottomData();
    }

    /**
     * Handles a tap on a search result. With no variants it shows an out-of-stock toast. For the
     * weighted type ConfigConstants.product_type, one variant opens the weight keypad and several
     * open BillingVariantActivity. Other types go to BillingVariantActivity when there are several
     * variants or more than one batch; otherwise one unit is added if stock allows. Every path
     * then clears the search box, reloads through onResume and marks the cart changed.
     */
    public void addProductToCart(Products products) {
        CommonFunctions.isLogPrintValue("PRODUCT", "" + products.getVariantBeansArrayList().size());
        if (products.getVariantBeansArrayList().size() == 0) {
            CommonFunctions.toastShort(this, "Product out of stock.");
        } else if (products.getProduct_type().equalsIgnoreCase(ConfigConstants.product_type)) {
            if (products.getVariantBeansArrayList().size() == 1) {
                // Converts the invoice quantity back into the unit typed on the keypad. An invoice
                // quantity of 0.5 with weight "1000" prefills 500.
                double qty = databaseHandler.getQtyByVariantProductId(
                        products.getProduct_id(),
                        products.getVariantBeansArrayList().get(0).getVariant_id() + "",
                        products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getpSId());
                openWeight(products, qty * CommonFunctions.checkisEmptyDoubleValue(products
                        .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight()));
            } else {
                Intent intent = new Intent(this, BillingVariantActivity.class);
                intent.putExtra("product_id", products.getProduct_id());
                startActivity(intent);
            }
        } else {
            if (products.getVariantBeansArrayList().size() > 1) {
                Intent intent = new Intent(this, BillingVariantActivity.class);
                intent.putExtra("product_id", products.getProduct_id());
                startActivity(intent);
            } else {
                // The batch count is parsed as a double. A count such as "2" sends the user to the
                // variant screen to pick a batch, while "1" falls through to the one-tap add.
                if (CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.getBatchCount(products)) > 1) {
                    Intent intent = new Intent(this, BillingVariantActivity.class);
                    intent.putExtra("product_id", products.getProduct_id());
                    startActivity(intent);
                } else {
                    {
                        CommonFunctions.isLogPrintValue("VVV", "" +
                                CommonFunctions.checkisEmptyDoubleValue(products
                                        .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getQuantity()));
                        // The entry test passes if stock may go below zero, inventory is not
                        // tracked (trackInventory 0), the type is not_show_stock_product_type, or
                        // the first entry has stock above 0. Failing it shows a long out-of-stock
                        // toast.
                        if (products.getAllow_below_zero().equalsIgnoreCase("true") || products.getTrackInventory() == 0 ||
                                (products.getVariantBeansArrayList().size() > 0 &&
                                        products.getVariantBeansArrayList().get(0).getPriceStockArrayList().size() > 0 &&
                                        (products.getProduct_type().equals(ConfigConstants.not_show_stock_product_type) ||
                                                CommonFunctions.checkisEmptyDoubleValue(products
                                                        .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getQuantity()) > 0))
                        ) {
                            if ((products.getVariantBeansArrayList().size() == 1)) {
                                double qty = databaseHandler.getQtyByVariantProductId(
                                        products.getVariantBeansArrayList().get(0).getProduct_id(),
                                        products.getVariantBeansArrayList().get(0).getVariant_id() + "",
                                        products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getpSId());
                                // This second test compares stock with what the invoice already
                                // holds, so taps stop once the cart has all the stock. With stock
                                // 5 and 2 in the cart a third unit is allowed; with stock 2 and 2
                                // in the cart it is not. The below-zero and not_show_stock cases
                                // skip this limit, but untracked inventory does not.
                                if ((CommonFunctions.checkisEmptyDoubleValue(
                                        products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getQuantity())
                                        > qty
                                ) || products.getAllow_below_zero().equalsIgnoreCase("true") ||
                                        products.getProduct_type().equals(ConfigConstants.not_show_stock_product_type)) {
                                    // Each tap adds exactly one unit to the quantity already in
                                    // the invoice.
                                    double qty1 = qty + 1;
                                    products.setCounter(qty1);
                                    lastAddedProductId = products.getProduct_id();
                                    // An existing line gets the new total through
                                    // setQtyFromInvoiceVariant. Otherwise a new row is built from
                                    // the first price-stock entry and stored by priceAddVariant.
                                    if (databaseHandler.checkProductInInvoice(products.getProduct_id())) {

                                        databaseHandler.setQtyFromInvoiceVariant(products.getProduct_id(), "" + products
                                                        .getVariantBeansArrayList().get(0).getVariant_id(),
                                                qty1,
                                                products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                                        .get(0).getpSId()
                                        );


                                    } else {
                                        Invoice invoice = new Invoice();
                                        invoice.setProductId(products.getProduct_id());
                                        invoice.setProduct_name(products.getProduct_name());
                                        if (products.getVariantBeansArrayList().size() > 0) {
                                            if (products.getVariantBeansArrayList().get(0).getPriceStockArrayList().size() > 0) {
                                                InvoiceVariantBeans invoiceVariantBeans = new InvoiceVariantBeans();
                                                invoiceVariantBeans.setCost_price(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                                        .get(0).getCost_price());
                                                invoiceVariantBeans.setQuantity(qty1);
                                                invoiceVariantBeans.setSelling_price(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                                        .get(0).getSelling_price());
                                                invoiceVariantBeans.setVariant_id("" + products.getVariantBeansArrayList().get(0).getVariant_id());
                                                invoiceVariantBeans.setPs_id(products.getVariantBeansArrayList().get(0).getPriceStockArrayList()
                                                        .get(0).getpSId());
                                                invoiceVariantBeans.setProduct_id(products.getProduct_id());
                                                databaseHandler.priceAddVariant(invoiceVariantBeans, products);
                                            }

                                        }
                                    }
                                    // The bottom bar is refreshed here only after a successful
                                    // add; the onResume call at the end refreshes it again on
                                    // every path.
                                    setBottomData();
                                } else {
                                    CommonFunctions.toastShort(this, "Product out of stock.");
                                }
                            } else {
                                Intent intent = new Intent(SearchActivity.this, BillingVariantActivity.class);
                                intent.putExtra("product_id", products.getProduct_id());
                                startActivity(intent);
                            }

                        } else CommonFunctions.toastLong(this, "Product out of stock.");
                    }
                }
            }

        }
        // Clearing the text fires afterTextChanged with an empty keyword, which cancels any
        // running search and hides the results panel.
        autoCompleteTextView.setText("");
        // onResume is called directly here as a reload: it rebuilds the adapter and the bottom bar
        // from the database.
        onResume();
        // Set after the reload on every path, including out-of-stock toasts and opening the
        // variant screen.
        ConfigConstants.isProductCartChange = true;
    }

    /**
     * Starts one background search per text change. Any search still running is cancelled first,
     * so an earlier keyword's task is cancelled before the new one starts.
     */
    private void updateListView(String keyword) {
        if (billingSearchAsync != null && !billingSearchAsync.isCancelled()) {
            billingSearchAsync.cancel(true);
        }
        // One character is enough to search. An empty keyword only hides the results panel.
        if (keyword.length() >= 1) {
            txt_no_data.setVisibility(View.GONE);
            custom_recycler_search.setVisibility(View.GONE);
            rel_search.setVisibility(View.VISIBLE);
            // While the search runs, the panel shows the progress row and hides both the result
            // list and the no-data text.
            lin_progress.setVisibility(View.VISIBLE);
            billingSearchAsync = new BillingSearchAsync(databaseHandler, keyword) {
                @Override
                protected void onCompleteSearch(ArrayList<ProductSearch> lst_searchProducts) {
                    // clear runs on the previous list just before the field is pointed at the new
                    // one.
                    searchProductsArrayList.clear();
                    lin_progress.setVisibility(View.GONE);
                    searchProductsArrayList = lst_searchProducts;
                    // An empty result shows a short toast as well as the str_no_data_found text
                    // with the keyword appended, for example "... for milk".
                    if (searchProductsArrayList.size() == 0 && !keyword.contains("com.app.beans.ProductSearch"))
                        CommonFunctions.toastShort(SearchActivity.this, "no product found");
                    CommonFunctions.isLogPrintValue("VVV", "" + searchProductsArrayList.size());
                    if (searchProductsArrayList.size() != 0) {
                        custom_recycler_search.setVisibility(View.VISIBLE);
                    } else {
                        custom_recycler_search.setVisibility(View.GONE);
                        txt_no_data.setVisibility(View.VISIBLE);
                        txt_no_data.setText(getString(R.string.str_no_data_found) + " for " + keyword);
                    }
                }
            };
            billingSearchAsync.execute();
        } else {
            rel_search.setVisibility(View.GONE);
        }
    }

    /**
     * Removes one row from the shown list by position and redraws all rows; the database is not
     * touched. pos must be between 0 and size-1, or remove throws IndexOutOfBoundsException.
     */
    public void removeRow(int pos) {
        productsArrayList.remove(pos);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            // Tapping the results panel dismisses it and cancels any search still running, leaving
            // the typed text as it is.
            case R.id.rel_search:
                if (billingSearchAsync != null && !billingSearchAsync.isCancelled()) {
                    billingSearchAsync.cancel(true);
                }
                rel_search.setVisibility(View.GONE);
                break;
            case R.id.img_barcode:
                askForScanCamera();
                break;
            // The basket only shows a warning when the invoice is empty; with items in it, this
            // case does nothing.
            case R.id.layoutBasket:
                if (!(databaseHandler.getInvoiceCount() > 0))
                    CommonFunctions.toastShort(this, getResources().getString(R.string.msg_select_product));
                break;
            // Payment opens only when there is at least one invoice line, and this activity stays
            // open beneath it.
            case R.id.layoutPlace:
                if (databaseHandler.getInvoiceCount() > 0) {
                    startActivity(new Intent(SearchActivity.this, CollectPaymentActivity.class));
                } else
                    CommonFunctions.toastShort(this, getResources().getString(R.string.msg_select_product));
                break;

            case R.id.img_drop_down:
                CommonFunctions.hideSoftKeyboard(SearchActivity.this);
                showBillingHeaderDropDownView();
                break;
            // The toggle closes the open menu before the product screen starts.
            case R.id.txt_add_new_product:
                showBillingHeaderDropDownView();
                startActivity(new Intent(SearchActivity.this, ProductSearchActivity.class));
                break;
            // Clears the current bill in five steps: invoice lines, payments, discounts,
            // multi-price entries for ConfigConstants.invoice_id, and variants. It then closes the
            // menu and reloads the list and totals.
            case R.id.txt_cancel:
                databaseHandler.cancelCurrentBill();
                databaseHandler.deleteAllInvoicePayment();
                databaseHandler.deleteAllDiscount();
                databaseHandler.deleteMultiPrice(ConfigConstants.invoice_id);
                databaseHandler.deleteAllVariant();
                showBillingHeaderDropDownView();
                productsArrayList = databaseHandler.getAllProductsFromInvoice();
                searchAdapter.notifyUpdate(productsArrayList);
                setBottomData();
                break;
            // isViewClick and isHoldClick are static flags set just before finishing; this class
            // only sets them and never reads them.
            case R.id.txt_hold_bill:
                ConfigConstants.isViewClick = true;
                showBillingHeaderDropDownView();
                finish();
                break;
            case R.id.txt_hold_current_bill:
                showBillingHeaderDropDownView();
                ConfigConstants.isHoldClick = true;
                finish();
                break;
            // The default case also covers constraint_view itself, whose listener is registered in
            // onCreate. Tapping the open menu area hides the keyboard and toggles the menu shut.
            default:
                hideKeyboard(this);
                showBillingHeaderDropDownView();
                break;
        }
    }

    /**
     * Fills the bottom bar from the database. txtQty shows getInvoiceCount cut to an int, and
     * txtTotal shows the currency string followed by the rounded getPriceInvoice.
     */
    public void setBottomData() {
        int bills = (int) databaseHandler.getInvoiceCount();
        txtQty.setText(CommonFunctions.roundTwoDemimalORInt(bills));

        // If roundTwoDemimalORInt throws, the total is written again using roundTwoDecimals, so
        // the bar still shows a value.
        try {
            txtTotal.setText(getResources().getString(R.string.str_rs) +
                    CommonFunctions.roundTwoDemimalORInt(databaseHandler.getPriceInvoice()));
        } catch (Exception e) {
            txtTotal.setText(getResources().getString(R.string.str_rs) +
                    CommonFunctions.roundTwoDecimals(databaseHandler.getPriceInvoice()));
        }

        // The flag is set on every refresh, so even a plain onResume marks the cart as changed.
        ConfigConstants.isProductCartChange = true;
        // With at least one line, the label shows the generate-invoice string; with none, it shows
        // "Items Added".
        if (bills > 0)
            txt_tap_add.setText(getString(R.string.str_generate_invoice));
        else
            txt_tap_add.setText("Items Added");
    }

    /**
     * Toggles the header menu. GONE becomes VISIBLE with the arrow turned 180 degrees; any other
     * state becomes GONE with the arrow at 0. Several click cases call this to close the menu,
     * which only closes it if it is currently open.
     */
    public void showBillingHeaderDropDownView() {
        if (constraint_view.getVisibility() == View.GONE) {
            constraint_view.setVisibility(View.VISIBLE);
            img_drop_down.setRotation(180);
        } else {
            constraint_view.setVisibility(View.GONE);
            img_drop_down.setRotation(0);
        }
    }

    /**
     * Reloads the list from getAllProductsFromVariantInvoice into a new adapter and refreshes the
     * bottom bar, then calls super. addProductToCart and onSearhBarcode also call it directly as a
     * refresh, so it has to stay safe to run more than once.
     */
    @Override
    public void onResume() {
        productsArrayList = databaseHandler.getAllProductsFromVariantInvoice();
        searchAdapter = new SearchBillingAdapter(this, productsArrayList);
        listView.setAdapter(searchAdapter);
        setBottomData();
        super.onResume();
    }

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 32;

    /**
     * With camera permission granted, the scanner opens at once. Otherwise the explanation dialog
     * appears, and the permission is requested only if the user taps continue.
     */
    private void askForScanCamera() {
        try {
            if (checkPermission(Manifest.permission.CAMERA, this, this)) {
                scanBarcode();
            } else {
                showScanPermissionDialog(ContextCompat.getDrawable(this, R.drawable.ic_billing_camera), getString(R.string.camera_permission));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the given permission is PERMISSION_GRANTED for context.
     */
    private boolean checkPermission(String permission, Context context, Activity activity) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * onActivityResult matches request code 2 to read the scanned code.
     */
    public void scanBarcode() {
        startActivityForResult(new Intent(this, BarcodeScannerActivity.class), 2);
    }

    /**
     * Builds a full-width dialog with a transparent window background so the layout's own shape
     * shows. The view with id btnPositive gets the btn_not_now label and only dismisses.
     * btnNegative gets btn_cont, dismisses, and then requests CAMERA under
     * REQUEST_CODE_ASK_PERMISSIONS_SCAN.
     */
    private void showScanPermissionDialog(Drawable icon, String strMsg) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_colordialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The current attributes are copied first so that only width and height change and the
            // window keeps the rest.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            ((ImageView) dialog.findViewById(R.id.ivIcon)).setImageDrawable(icon);
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(strMsg);
            TextView btnNotNow = (TextView) dialog.findViewById(R.id.btnPositive);
            btnNotNow.setText(getString(R.string.btn_not_now));
            btnNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            TextView btnContinue = (TextView) dialog.findViewById(R.id.btnNegative);
            btnContinue.setText(getString(R.string.btn_cont));
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(SearchActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_SCAN);
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant starts nothing here; the user has to tap the barcode icon again to scan. Only a
        // denial or an empty result shows the access-denied toast.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_SCAN:
                // an interrupted request delivers no results
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CommonFunctions.toastLong(this, getString(R.string.access_camera_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // check the scanning results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5555 with result code 3 finishes this screen; any other result code for it
        // is ignored.
        if (requestCode == 5555) {
            if (resultCode == 3) finish();
        } else if (requestCode == 2) {
            // handle scan result
            if (data != null) {
                // The scanner returns its code in the "MESSAGE" extra; a null intent or a missing
                // extra is ignored.
                final String result = data.getStringExtra("MESSAGE");

                if (result != null) {
                    // onActivityResult already runs on the main thread, and runOnUiThread runs the
                    // action at once when called from that thread, so the lookup is not delayed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSearhBarcode(result);
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up the scanned code with searchBarcode. A weighted product with at least one variant
     * and price-stock entry opens the weight keypad, prefilled with the invoice quantity times the
     * entry weight and using a fresh copy from getSingleProduct. A product of another type does
     * nothing here, an unknown code shows a toast, and every case ends with an onResume reload.
     */
    public void onSearhBarcode(String scanCode) {
        Products products = databaseHandler.searchBarcode(scanCode);
        if (products != null &&
                products.getProduct_type().equalsIgnoreCase(ConfigConstants.product_type) &&
                products.getVariantBeansArrayList().size() > 0 &&
                products.getVariantBeansArrayList().get(0).getPriceStockArrayList().size() > 0)
        {
            double qty = databaseHandler.getQtyByVariantProductId(
                    products.getProduct_id(),
                    products.getVariantBeansArrayList().get(0).getVariant_id() + "",
                    products.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getpSId());
            Products products1 = databaseHandler.getSingleProduct(
                    products.getProduct_id());

            openWeight(products1, qty * CommonFunctions.checkisEmptyDoubleValue(products
                    .getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getWeight()));
        } else if (products == null) {
            CommonFunctions.toastLong(this, "This product is not added in your store.");
        }
        onResume();
    }

    /**
     * A single keypad instance, created in dialogintialize and reused by every openWeight call.
     * openKeyPadForQty and openKeyPadForQty_newAdd create their own instances instead.
     */
    BottomSheetDialogFragment bottomSheetDialogFragment;

    private void dialogintialize() {
        bottomSheetDialogFragment = new BottomKeyPadFragment();
    }


    /**
     * Opens the keypad in "WEIGHT" mode for the first price-stock entry of the first variant
     * (variant_pos 0). qty prefills the keypad: 0 or below is sent as "0", and 500.0 is sent as
     * "500.0". The title uses the same weighted-type test as addProductToCart.
     */
    public void openWeight(Products pd, double qty) {
        ConfigConstants.KEYPAD_CALL = "WEIGHT";
        this.products = pd;

        Bundle b = new Bundle();
        b.putString("productId", pd.getProduct_id());
        b.putString("sellingPrice", pd.getVariantBeansArrayList().get(0).
                getPriceStockArrayList().get(0).getSelling_price());
        b.putString("productName", pd.getProduct_name());
        b.putInt("variant_pos", 0);
        b.putString("ps_id", pd.getVariantBeansArrayList().get(0).getPriceStockArrayList().get(0).getpSId());
        if (qty <= 0)
            b.putString("quantity", String.valueOf(0));
        else b.putString("quantity", String.valueOf(qty));
        if (pd.getProduct_type().equalsIgnoreCase(ConfigConstants.product_type))
            b.putString("title", "Enter Weight");
        else
            b.putString("title", "Enter Quantity");
        bottomSheetDialogFragment.setArguments(b);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Added through a transaction committed with commitAllowingStateLoss, so it can be shown
        // from the scan-result path even after state has been saved. The cost is that the sheet
        // can be lost on restore.
        ft.add(bottomSheetDialogFragment, "snooze_dialog");
        ft.commitAllowingStateLoss();
    }

}
