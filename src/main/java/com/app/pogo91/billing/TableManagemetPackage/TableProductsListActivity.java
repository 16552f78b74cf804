/*
 * Turns product picks into items on a store table order. Items already on the table arrive as a
 * JSON array. Items with kot_status false are loaded into the local billing invoice keyed by
 * ConfigConstants.invoice_id, which acts as the working cart. A paged, searchable product list and
 * a bottom total bar let staff build that cart. When the cart is sent, its rows and the table's
 * kot_status true items are posted together. On success the local invoice is deleted and the
 * screen returns RESULT_OK. Two product-edit dialogs and a stock dialog share the view and tax
 * fields declared below; they send product updates, GRN stock requests or local GRN rows.
 */
package com.app.pogo91.billing.TableManagemetPackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BillingScreenAdapter;
import com.app.beans.ProductTaxBeans;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.adapter.TaxListSpinnerAdapter;
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetPositionListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.model.BillingInvoiceTotal;
import com.app.thread.BillingLoaderCallback;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several fields below are reassigned each time a dialog opens, so they always point at the most
 * recently opened dialog's views. Helpers such as setTaxAdapter, calculateTax and
 * createJsonforProduct read those fields rather than taking parameters, so a dialog must assign
 * them before calling the helpers.
 */
public class TableProductsListActivity extends AppCompatActivity {
    /**
     * Views of the stock or edit dialog opened last. showAddStockProductDialog, and both
     * showAddProductDialog overloads, reassign these fields on open. Click handlers read them
     * later, after the dialog is shown.
     */
    private EditText edt_barcode;
    private EditText edt_cost;
    private EditText edt_selling_price;
    private EditText edt_mrp;
    private Spinner tax_spinner;
    private TextView txtTax;
    private EditText edtHsn_EditText;
    private EditText addNewStock;
    AppCompatActivity mActivity;
    /**
     * Pending table-sync request. addProductToTableAPI cancels it before starting a new one, so at
     * most one send of the cart is in flight from this screen.
     */
    Call<ResponseBody> responseBodyCall;
    ProductDatabaseHandler productDBHandler;
    String currencySymbol;
    EditText search_EditText;
    RecyclerView tableProducts_RecyclerView;
    BillingScreenAdapter tableProductAdapter;

    /**
     * Row being edited in the stock dialog. The update button writes new prices into it, and
     * createJsonforProduct reads the request values back from it.
     */
    private BillingProductList billingProductList;
    private CustomSwitch switch_trackinventory, switch_allow_below;
    /**
     * Invoice totals from the last cartEnable call. It stays null until cartEnable first runs in
     * onStart, and the cart button ignores taps while it is null.
     */
    BillingInvoiceTotal billingInvoiceData;
    TextView totalCartAmount_TextView;
    LinearLayout bottommain_LinearLayout;
    LinearLayout cartLoader;
    /**
     * Tracks whether the search field has focus. The clear icon only resets the list while this is
     * true.
     */
    boolean isSearchActive = false;
    /**
     * The product rows handed to the adapter. Loading, searching and editing all change this same
     * list and then call a notify method on the adapter.
     */
    private final ArrayList<BillingProductList> mainProductList = new ArrayList<>();
    BillingDatabaseHandler billingDBHandler;
    private TextView add_stock_edit_txt;

    /**
     * JSON array of the items already on the table, from the launching intent. Each element
     * carries store_product_mapping, variant, prices, quantity and kot_status. It is read in
     * onCreate and convertJSONMethod and also passed to the adapter.
     */
    String currentProductsListJson = "";
    /**
     * Starts as the amount passed in the extras. cartEnable overwrites it with the local invoice
     * subtotal whenever the cart is non-empty, and it is only used for the total label.
     */
    double tableAmount = 0;
    /**
     * Table order id from the extras; addProductToTableAPI sends it as store_table_order_id.
     */
    int storeTableID = 0;
    private final String taxType = "";
    /**
     * Half of the tax most recently computed by calculateTax. It is sent as both total_cgst and
     * total_sgst. For example, a tax of 36 gives 18 here.
     */
    private double taxCgstSgst = 0;
    /**
     * Quantity times cost from the stock dialog's watchers, e.g. 10 × 20 = 200. The tax spinner
     * listener reuses it to recompute tax, and the stock request sends it as sub_total and
     * final_amount.
     */
    private double finalCost = 0;
    /**
     * Percentage string of the tax last selected through setTaxAdapter's listener. The watchers
     * turn null or empty into "0" before parsing it.
     */
    private String taxperCentage = "0";
    /**
     * Expiry date chosen in the stock dialog, as year-month-day. It is reset to empty each time
     * that dialog opens, so an unset expiry is sent as an empty string.
     */
    private String date = "";
    private EditText costPrice_EditText;

    /**
     * Price id of the price stock shown in a product edit dialog. It is set when the dialog opens
     * and sent as price_stock_id; the three-argument dialog refuses to send when it is empty or
     * "0".
     */
    private String priceStockId = "";
    /**
     * Id of the tax chosen in the spinner. Requests send an empty tax_id when this is 0 instead of
     * the number.
     */
    private int taxspinnerId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras parsing below must run before onStart. init hands currentProductsListJson to
        // the adapter, and cartEnable reads the invoice that this method fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_products_list);
        mActivity = this;
        billingDBHandler = new BillingDatabaseHandler(this);
        productDBHandler = new ProductDatabaseHandler(mActivity);
        currencySymbol = mActivity.getString(R.string.str_rs);
        cartLoader = (LinearLayout) findViewById(R.id.cartLoader_ID);
        cartLoader.setVisibility(View.GONE);
        CommonFunctions.iftaxArrIsEmpty(mActivity);
        // Without extras, the table id stays 0, the JSON stays empty and nothing is preloaded into
        // the invoice.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tableAmount = bundle.getDouble("tableAmount");
            storeTableID = bundle.getInt("storeTableID");
            currentProductsListJson = bundle.getString("currentProductsListJson");
            CommonFunctions.isLogPrintValue("TABLEDETAILS", "___" + storeTableID);
            if (!currentProductsListJson.isEmpty()) {

                try {
                    JSONArray jarray = new JSONArray(currentProductsListJson);
                    double addedAmount = 0;
                    for (int i = 0; i < jarray.length(); i++) {
                        // Each element has its own try, so one malformed item is skipped and the
                        // remaining items are still processed.
                        try {
                        JSONObject childObject = jarray.getJSONObject(i);
                        JSONObject jobject = new JSONObject();
                        int productID = childObject.getInt("store_product_mapping");
                        int variantID = childObject.getInt("variant");
                        String productName = childObject.getString("product_name");
                        double costPrice = childObject.getDouble("cost_price");
                        double sellingPrice = childObject.getDouble("selling_price");
                        double mrpPrice = childObject.getDouble("mrp");
                        double qty = childObject.getDouble("quantity");
                        boolean kotStatus = childObject.getBoolean("kot_status");


                        // The running sum here is only logged. The amount actually sent is
                        // recomputed in convertJSONMethod from the invoice and the KOT items.
                        double thisProductPrice = sellingPrice * qty;
                        addedAmount = addedAmount + thisProductPrice;
                        CommonFunctions.isLogPrintValue("PRODUCTDETAISLADs",
                                sellingPrice + "*" + qty + "=" + addedAmount + " __ " +
                                        "PID: " + productID + ", VID: " + variantID + ", pName: " + productName + ", CP: " + costPrice +
                                        ", SP: " + sellingPrice + ", MRP: " + mrpPrice + ", QTY: " + qty);
                        // Items not yet sent to the kitchen go back into the local invoice so they
                        // show in the cart and can be changed. Items with kot_status true stay
                        // only in the JSON, and convertJSONMethod re-adds them unchanged when the
                        // cart is sent.
                        if (!kotStatus) {
                            Products productsone = productDBHandler.getSingleProductDetail(productID).getProducts();
                            PriceStock priceStock = productDBHandler.getPriceStockOneDB(variantID);
                            billingDBHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, qty, productID, -1, productsone.getTax_id());
                        }
                        CommonFunctions.isLogPrintValue("JSONSELECTED", "__" + jobject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // Order matters here. headerMethod assigns search_EditText before init writes to it.
        // bottomMethod assigns the bottom bar views before cartEnable updates them. Since this
        // runs on every start, the adapter and first page are rebuilt each time the screen returns
        // to view.
        super.onStart();
        headerMethod();
        bottomMethod();
        init();
        cartEnable();
    }

    /**
     * Wires the bottom bar. Its second item sends the cart to the table. The add-item and
     * KOT-print entries of the shared layout are hidden on this screen.
     */
    private void bottomMethod() {
        bottommain_LinearLayout = (LinearLayout) findViewById(R.id.bottommain_LinearLayout_ID);
        totalCartAmount_TextView = (TextView) findViewById(R.id.totalCartAmount_TextView_ID);
        RelativeLayout secondItem_LinearLayout = (RelativeLayout) findViewById(R.id.secondItem_LinearLayout_ID);
        TextView firstItem_TextView = (TextView) findViewById(R.id.firstItem_TextView_ID);
        firstItem_TextView.setText(getString(R.string.txt_cart));
        ImageView firstItem_ImageView = (ImageView) findViewById(R.id.firstItem_ImageView_ID);
        firstItem_ImageView.setImageResource(R.drawable.ic_stockmanagment);
        View addItem_LinearLayout_ID = findViewById(R.id.addItem_LinearLayout_ID);
        addItem_LinearLayout_ID.setVisibility(View.GONE);
        View kotprint_LinearLayout_ID = findViewById(R.id.kotprint_LinearLayout_ID);
        kotprint_LinearLayout_ID.setVisibility(View.GONE);
        // Taps before cartEnable has loaded the invoice are ignored. Once totals exist, even an
        // empty local cart still sends the table's KOT items.
        secondItem_LinearLayout.setOnClickListener(view -> {
            if (billingInvoiceData != null) convertJSONMethod();
        });

    }

    /**
     * Builds the product array sent to the server and its total. Each local invoice row becomes an
     * entry with kot_status false, and each kot_status true item from the incoming JSON is added
     * unchanged. The total is the sum of selling price × quantity over both groups. For example, a
     * cart row of 2 × 50 plus a KOT item of 1 × 30 gives 130.
     */
    private void convertJSONMethod() {
        cartLoader.setVisibility(View.VISIBLE);
        List<ProductBillingInvoice> productBillingInvoiceList = billingDBHandler.getProductBillingInvoice(ConfigConstants.invoice_id);
        JSONObject jobject;
        JSONArray jarray = new JSONArray();
        double addedAmountProduct = 0;
        // Incoming items use the keys store_product_mapping and variant, while the outgoing
        // entries use product_id and variant_id. Both loops below map onto the outgoing keys.
        for (int i = 0; i < productBillingInvoiceList.size(); i++) {
            try {
                jobject = new JSONObject();
                ProductBillingInvoice productBillingInvoice = productBillingInvoiceList.get(i);
                int productID = productBillingInvoice.getPrd_id();
                int variantID = productBillingInvoice.getInvoice_variant_ID();
                String productName = billingDBHandler.getProductNameDB(productID) + "";
                double costPrice = productBillingInvoice.getInvoice_cost_price();
                double sellingPrice = productBillingInvoice.getInvoice_selling_price();
                double mrpPrice = productBillingInvoice.getInvoice_mrp_price();
                double qty = productBillingInvoice.getQuantity();
                addedAmountProduct = addedAmountProduct + (sellingPrice * qty);
                CommonFunctions.isLogPrintValue("PRODUCTDETAISLAD", "PID: " + productID + ", VID: " + variantID + ", pName: " + productName + ", CP: " + costPrice +
                        ", SP: " + sellingPrice + ", MRP: " + mrpPrice + ", QTY: " + qty);
                jobject.put("product_id", productID);
                jobject.put("variant_id", variantID);
                jobject.put("product_name", productName);
                jobject.put("mrp", CommonFunctions.roundTwoDemimalORInt(mrpPrice));
                jobject.put("cost_price", CommonFunctions.roundTwoDemimalORInt(costPrice));
                jobject.put("selling_price", CommonFunctions.roundTwoDemimalORInt(sellingPrice));
                jobject.put("quantity", CommonFunctions.roundTwoDemimalORInt(qty));
                jobject.put("kot_status", false);
                jarray.put(jobject);
            } catch (Exception e) {
                cartLoader.setVisibility(View.GONE);
                Toast.makeText(mActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        if (!currentProductsListJson.isEmpty()) {
            try {
                JSONArray productjarray = new JSONArray(currentProductsListJson);
                for (int i = 0; i < productjarray.length(); i++) {
                    JSONObject childObject = productjarray.getJSONObject(i);
                    JSONObject jobject2 = new JSONObject();
                    boolean kotStatus = childObject.getBoolean("kot_status");
                    // Non-KOT items were already copied into the invoice in onCreate and are
                    // counted by the loop above. Taking only KOT items here keeps each item
                    // counted once.
                    if (!kotStatus) continue;//ADDINGS ONLY KOT TRUE PRODUCTS
                    int productID = childObject.getInt("store_product_mapping");
                    int variantID = childObject.getInt("variant");
                    String productName = childObject.getString("product_name");
                    double costPrice = childObject.getDouble("cost_price");
                    double sellingPrice = childObject.getDouble("selling_price");
                    double mrpPrice = childObject.getDouble("mrp");
                    double qty = childObject.getDouble("quantity");
                    addedAmountProduct = addedAmountProduct + (sellingPrice * qty);

                    jobject2.put("product_id", productID);
                    jobject2.put("variant_id", variantID);
                    jobject2.put("product_name", productName);
                    jobject2.put("mrp", CommonFunctions.roundTwoDemimalORInt(mrpPrice));
                    jobject2.put("cost_price", CommonFunctions.roundTwoDemimalORInt(costPrice));
                    jobject2.put("selling_price", CommonFunctions.roundTwoDemimalORInt(sellingPrice));
                    jobject2.put("quantity", CommonFunctions.roundTwoDemimalORInt(qty));
                    jobject2.put("kot_status", kotStatus);

                    jarray.put(jobject2);
                    CommonFunctions.isLogPrintValue("JSONSELECTED", "__" + jobject2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sends the merged array with the combined total; the loader shown at the start stays
        // visible until this request answers.
        addProductToTableAPI(jarray, addedAmountProduct);
    }

    /**
     * Posts the products, table order id and total with the stored user's token. Success is judged
     * by the "code" field in the response body, not by the HTTP status. A missing body throws
     * inside the try and ends in the error toast.
     */
    private void addProductToTableAPI(JSONArray jarray, double addedAmount) {
        User user = SharedPref.getUser(mActivity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("products", jarray);
        params.put("store_table_order_id", storeTableID);
        params.put("total_amount", addedAmount);
        // Drops any earlier send still waiting, so a late earlier response cannot finish the
        // screen after a newer send.
        if (responseBodyCall != null && !responseBodyCall.isCanceled())
            responseBodyCall.cancel();
        responseBodyCall = APIClient.getClient().create(ApiInterface.class).addproductToTableAPI("Token " +
                user.getToken(), params);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                cartLoader.setVisibility(View.GONE);
                try {
                    String result = Objects.requireNonNull(response.body()).string();
                    int statusCode = new JSONObject(result).getInt("code");
                    if (statusCode == 200) {
                        // The local invoice is deleted before finishing, so the items copied into
                        // it in onCreate do not carry over to the next screen using the same
                        // invoice id. Body codes other than 200 only hide the loader and leave the
                        // screen open.
                        removeCurrentInvoice();
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("isValueUpdate", "done");
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                cartLoader.setVisibility(View.GONE);
                Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the search field and its clear icon. The icon reuses the header's more-menu image
     * view and stays hidden until the field has text.
     */
    private void headerMethod() {
        search_EditText = (EditText) findViewById(R.id.search_EditText_ID);
        search_EditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(search_EditText, "")});
        ImageView backButton = (ImageView) findViewById(R.id.back_btn_ImageVIew_ID);
        ImageView searchcancel = (ImageView) findViewById(R.id.moreMenu_ImageView_ID);
        searchcancel.setVisibility(View.GONE);
        backButton.setOnClickListener(view -> onBackPressed());
        search_EditText.setOnFocusChangeListener((view, b) -> isSearchActive = b);
        // Clearing only acts while the field has focus. It empties the list, resets paging and
        // reloads the unfiltered list.
        searchcancel.setOnClickListener(v -> {
            if (isSearchActive) {
                mainProductList.clear();
                search_EditText.setText("");
                search_EditText.clearFocus();
                count = 0;
                search = "";
                search_EditText.setText(search);
                setListingData(search);
                CommonFunctions.hideKeyboard(mActivity, search_EditText);
            }
        });

        // Runs on each text change. The clear icon follows whether the field has text, but a
        // reload only happens while the field is focused. Programmatic resets such as those in
        // init and openKeyPad therefore do not start a second load through here.
        CommonFunctions.editTextWatcher(search_EditText, s -> {
            if (search_EditText.getText().toString().length() > 0) {
                searchcancel.setVisibility(View.VISIBLE);
                searchcancel.setImageResource(R.drawable.ic_cancel);
                searchcancel.setPadding(25, 25, 25, 25);
            } else searchcancel.setVisibility(View.GONE);
            if (search_EditText.isFocused()) {
                search = s;
                // An empty query drops the rows held, so the reload below starts from an empty
                // list instead of appending to search results.
                if (search.isEmpty()) mainProductList.clear();
                CommonFunctions.isLogPrintValue("setListingsData", "352");
                setListingData(search);
            }
        });
    }

    /**
     * Creates the adapter over mainProductList, routes its callbacks to the dialogs and cart
     * refresh, adds scroll-based paging and starts the first unfiltered load.
     */
    private void init() {
        tableProducts_RecyclerView = (RecyclerView) findViewById(R.id.tableProducts_RecyclerView_ID);
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(mActivity);
        tableProducts_RecyclerView.setLayoutManager(LinearLayoutManager);
        tableProductAdapter = new BillingScreenAdapter(mActivity, mainProductList, currentProductsListJson, new GetPositionListener() {
            @Override
            public void invoiceHold(Object object, int product_position, int unit_position) {
                // Checkout rows open the four-argument dialog with variant index 0. Any other
                // object is treated as a BillingProductList by the three-argument dialog.
                if (object instanceof CheckoutBillingProductList)
                    showAddProductDialog((CheckoutBillingProductList) object, product_position, 0, unit_position);
                else showAddProductDialog(object, product_position, unit_position);
            }

            @Override
            public void invoiceAddProduct() {
                cartEnable();
            }

            @Override
            public void invoiceHold(int flag){}

            @Override
            public void invoiceHold(int flag, int flag2) {
            }

            @Override
            public void addEditStock(Object object, int product_position, int unit_position, boolean isOpenAddStock) {
                // Only requests with isOpenAddStock true open the stock dialog, always on the
                // first price stock of the row.
                if (isOpenAddStock) {
                    showAddStockProductDialog(object, product_position, unit_position, 0);
                }
            }
        }) {
            @Override
            protected void onViewClick() {
                // Any click inside a row refreshes the bottom total, since it may have changed the
                // invoice.
                cartEnable();
            }
        };
        tableProducts_RecyclerView.setAdapter(tableProductAdapter);
        tableProducts_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // isLastVisible also resets isLoading once the final row is fully visible, so it
                // must run before the isLoading check below.
                boolean isLastVisible = isLastVisible(recyclerView, tableProductAdapter);
                // The loader is given the number of rows already held. setupProductsFromDB then
                // appends to those rows instead of replacing them.
                count = tableProductAdapter.getItemCount();
                CommonFunctions.isLogPrintValue("ScrollValues" + isLastVisible, !isLoading + "___" + dx + "___" + dy + ", ProductCount: " + count);
                // isLoading stops repeated scroll callbacks from starting more loads until the end
                // of the list is fully reached again.
                if (isLastVisible && !isLoading) {
                    isLoading = true;
                    CommonFunctions.isLogPrintValue("setListingsData", "412");
                    setListingData(search);
                }
            }
        });
        CommonFunctions.isLogPrintValue("setListingsData", "417");
        // The field is cleared while it is not focused, so its watcher does not load; the explicit
        // call below does the one initial load.
        search = "";
        search_EditText.setText(search);
        setListingData(search);
    }

    /**
     * Paging state shared by search, scrolling and setListingData. search is the active query.
     * isLoading is set while a scroll-triggered load is pending. loadCount counts non-empty result
     * batches since the last setListingData call. count is the number of rows held when a load
     * starts, and 0 means replace rather than append.
     */
    String search = "";
    boolean isLoading = false;
    int loadCount = 0;
    int count;

    /**
     * Reports the list as near its end when the last fully visible position is at or past the
     * second-to-last item. With 20 items, a position of 18 returns true. Only a position of 19
     * clears isLoading.
     */
    boolean isLastVisible(RecyclerView recyclerView, RecyclerView.Adapter adapter1) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int pos = layoutManager.findLastCompletelyVisibleItemPosition();
        int numItems2 = adapter1.getItemCount();
        if (pos == numItems2 - 1) isLoading = false;
        return (pos >= numItems2 - 2);
    }

    /**
     * Opens the shared quantity keypad for one product, passing a copy of the current rows. The
     * callback either reloads the full list on "ResetData" or refreshes the totals on
     * "CartEnable".
     */
    public void openKeyPad(Products productclass, double countVal, int productPos, int unitPos, int variantPos) {
        ArrayList<BillingProductList> productListIN = new ArrayList<>(mainProductList);
        CommonFunctions.openKeyPad(mActivity, tableProducts_RecyclerView, productclass, countVal, productPos, unitPos, variantPos, productListIN, billingDBHandler,
                tableProductAdapter, null, type -> {
                    if (type.equals("ResetData")) {
                        CommonFunctions.isLogPrintValue("setListingsData", "438");
                        search = "";
                        search_EditText.setText(search);
                        setListingData(search);
                    } else if (type.equals("CartEnable")) cartEnable();
                });
    }

    /**
     * Reads the invoice totals and shows them in the bottom bar, which is hidden when the invoice
     * has no products. For example, 3 products with subtotal 450 show "3 items = " followed by the
     * currency string and the rounded subtotal. tableAmount takes the subtotal only when the count
     * is non-zero.
     */
    private void cartEnable() {
        billingInvoiceData = billingDBHandler.getBillingInvoice(ConfigConstants.invoice_id);
        int productCount = billingInvoiceData.getCount();
        if (productCount != 0) {
            tableAmount = billingInvoiceData.getSubtotal();
            // The label says "item" for one product and "items" for more.
            String shotItem = "" + " item";
            if (productCount > 1) shotItem = "" + " items";
            String productC_str = String.format("%d%s = %s%s", productCount, shotItem, getString(R.string.str_rs), "" + CommonFunctions.roundTwoDemimalORInt(tableAmount));
            totalCartAmount_TextView.setText(productC_str);
            if (bottommain_LinearLayout.getVisibility() == View.GONE)
                bottommain_LinearLayout.setVisibility(View.VISIBLE);
        } else bottommain_LinearLayout.setVisibility(View.GONE);
    }

    /**
     * Loads a batch of product rows, filtered by searchStr when it is non-empty, and puts them
     * into mainProductList through setupProductsFromDB.
     */
    private void setListingData(String searchStr) {
        // A search always starts from an empty list, so count becomes 0 and the results replace
        // the rows rather than following them.
        if (searchStr.length() > 0) mainProductList.clear();//while Search ,just clear all
        loadCount = 0;
        count = (mainProductList.size());
        CommonFunctions.isLogPrintValue("ScrollValues-enter", searchStr + "____" + count);
        BillingLoaderCallback billingLoaderCallback = new BillingLoaderCallback(billingDBHandler, searchStr, count, false, billingProductsList -> {
            CommonFunctions.isLogPrintValue("ScrollValues-start", "" + billingProductsList.size());
            try {
                if (billingProductsList.size() != 0) {
                    // The list is cleared again just before the results are added, so a search
                    // shows only its own rows.
                    if (searchStr.length() > 0) mainProductList.clear();
                    loadCount = loadCount + 1;
                    List<BillingProductList> temporaryList = new ArrayList<>();
                    temporaryList.addAll(billingProductsList);
                    setupProductsFromDB(temporaryList);
                    CommonFunctions.isLogPrintValue("ScrollValues-End1", loadCount + "___" + temporaryList.size());
                    CommonFunctions.isLogPrintValue("ScrollValues-End2", "" + tableProductAdapter.getItemCount());
                    tableProducts_RecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty result hides the list only when nothing is held. If rows are
                    // already shown, for example at the end of paging, the list stays as it is.
                    if (mainProductList.size() == 0) {
                        tableProducts_RecyclerView.setVisibility(View.GONE);
                        setupProductsFromDB(mainProductList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        billingLoaderCallback.execute();
    }

    /**
     * Replaces the list when count is 0 and appends otherwise. For example, the first load with
     * count 0 shows just the new batch. A scroll load with count 20 adds its rows after the
     * existing 20.
     */
    private void setupProductsFromDB(List<BillingProductList> temporaryList) {

        CommonFunctions.isLogPrintValue("ScrollValues-End3", "" + temporaryList.size());

        if (count == 0) mainProductList.clear();//while normal loading,just clear all
        mainProductList.addAll(temporaryList);
        CommonFunctions.isLogPrintValue("ScrollValues-End4", "" + mainProductList.size());
        tableProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // super finishes the activity; the invoice is then deleted so the cart rows do not outlive
        // this screen.
        super.onBackPressed();
        removeCurrentInvoice();
    }

    /**
     * Deletes the invoice payment and then the invoice for ConfigConstants.invoice_id. It runs on
     * back press and after a successful table send.
     */
    void removeCurrentInvoice() {
        if (billingDBHandler != null) {
            billingDBHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
            billingDBHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
        }
    }

    /**
     * Dialog for receiving stock into one price stock. position picks the variant, position1 is
     * the index later replaced in mainProductList, and priceStockPosition picks the price stock
     * (callers pass 0). The update button sends a GRN request through updateStockApiRequest with
     * the cost, prices, tax, HSN code, batch and expiry entered.
     */
    private void showAddStockProductDialog(Object productshow, int position, int position1, int priceStockPosition) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mActivity);
        billingProductList = (BillingProductList) productshow;
        View dialogView = layoutInflaterAndroid.inflate(R.layout.add_stock_view, null);
        dialogView.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.img_rem_prdt).setVisibility(View.GONE);
        dialogView.findViewById(R.id.edit_layout).setVisibility(View.GONE);
        dialogView.findViewById(R.id.batch_expiry_layout).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.gstTxt).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.rel_sp_gst).setVisibility(View.VISIBLE);
        LinearLayout hsn_GST_LinearLayout_ID = dialogView.findViewById(R.id.hsn_GST_LinearLayout_ID);
        LinearLayout mrp_LinearLayout_ID = dialogView.findViewById(R.id.mrp_LinearLayout_ID);
        // The HSN and GST block only shows when the hasGST preference holds a non-empty value.
        if (Pref.getString(mActivity, ConfigConstants.hasGST_pref).isEmpty()) {
            hsn_GST_LinearLayout_ID.setVisibility(View.GONE);
        } else {
            hsn_GST_LinearLayout_ID.setVisibility(View.VISIBLE);
        }
        Products productclass = billingProductList.getProducts();
        Variants variant = billingProductList.getVariants().get(position);
        TextView tx = dialogView.findViewById(R.id.txt_title);
        txtTax = dialogView.findViewById(R.id.txt_tax_);
        TextView costTitle_txt = dialogView.findViewById(R.id.txt_cost_inctitle);
        TextView SellingTitle_txt = dialogView.findViewById(R.id.txt_sellingPrice_inctitle);
        TextView tv_stock_message = dialogView.findViewById(R.id.taxMessageType_TextView_ID);
        costPrice_EditText = dialogView.findViewById(R.id.txt_cost_inc);
        TextView txt_selling_price = dialogView.findViewById(R.id.txt_selling_price);
        TextView txt_mrp = dialogView.findViewById(R.id.txt_mrp);
        TextView current_qty = dialogView.findViewById(R.id.txt_currentstock);
        TextView head_price = dialogView.findViewById(R.id.txt_sub_total_);
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        EditText txt_batch = dialogView.findViewById(R.id.txt_batch);
        AlertDialog dialog = alertDialogBuilder.create();
        costTitle_txt.setText(String.format("%s %s", getString(R.string.txt_cost), ""));
        SellingTitle_txt.setText(String.format("%s %s", getString(R.string.str_sp), ""));
        tv_stock_message.setText(String.format(getString(R.string.str_allTaxMessage), CommonFunctions.taxTypeMethod(mActivity)));
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        Button update_btn = dialogView.findViewById(R.id.update_btn_ID);
        addNewStock = dialogView.findViewById(R.id.edt_productcount);
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        String subtotal_str = getString(R.string.str_subtotal);
        // setTaxAdapter works on the tax_spinner field, so the spinner must be assigned from this
        // dialog first, as done above.
        setTaxAdapter();
        String tax_IDS = productclass.getTax_id();
        int tax_spinnerPosition = 0;
        // A product with no tax id leaves the spinner on the first tax entry; otherwise the entry
        // matching the id is selected.
        if (!tax_IDS.isEmpty())
            tax_spinnerPosition = CommonFunctions.taxPossition(Integer.parseInt(tax_IDS));
        tax_spinner.setSelection(tax_spinnerPosition);
        tx.setText(CommonFunctions.removeRegularText(productclass.getProduct_name(), variant.getName()));
        BillingPriceStock priceStock = variant.getBillingPriceStock().get(priceStockPosition);
        double stockCount = priceStock.getPriceStock().getStock_quantity();
        current_qty.setText(String.format("%s: %s", mActivity.getString(R.string.str_currentStock), CommonFunctions.roundTwoDemimalORInt(stockCount)));
        try {
            costPrice_EditText.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getCost()));
            txt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getSp()));
            // Products of type 2 accept signed decimal quantities and show the selling price in
            // the MRP field. Other types accept whole numbers only and show the MRP.
            if (productclass.getProduct_type() == 2) {
                addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                txt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getSp()));
            } else {
                addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER);
                txt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getMrp()));
            }
            edtHsn_EditText.setText(billingProductList.products.getHsn_code());
            dialogView.findViewById(R.id.hsn_search).setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, HSNCodeActivity.class);
                intent.putExtra("search_string", edtHsn_EditText.getText().toString());
                // The HSN search screen is opened for a result with request code 1001, seeded with
                // the current field text.
                startActivityForResult(intent, 1001);
            });

            txt_batch.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recomputes the quantity × cost subtotal and its tax as the stock quantity is typed.
        // Example with qty 10, cost 20 and 18% tax: finalCost is 200. With tax excluded the tax is
        // 36 and the subtotal 236. With tax included the tax is about 30.51 and the subtotal stays
        // 200.
        CommonFunctions.editTextWatcher(addNewStock, str -> {
            try {
                if (str.length() != 0) {
                    String qty = CommonFunctions.checkisEmptyIntValue(addNewStock.getText().toString());
                    double cost_str = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(costPrice_EditText.getText().toString()));
                    finalCost = CommonFunctions.checkisEmptyDoubleValue(qty) * cost_str;
                    if (taxperCentage == null || taxperCentage.isEmpty())
                        taxperCentage = "0";
                    double calculating_Tax = calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));
                    double subtotalAmount = finalCost;
                    // Excluded tax sits on top of the price, so it is added to the shown subtotal.
                    // Included tax is already part of finalCost.
                    if (Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref))
                        subtotalAmount = finalCost + calculating_Tax;
                    head_price.setText(String.format("%s %s%s", subtotal_str, currencySymbol, CommonFunctions.convertRuppeFormate(subtotalAmount)));
                } else {
                    txtTax.setText(String.format("%s ", getString(R.string.str_tax)));
                    head_price.setText(String.format("%s ", subtotal_str));
                }
            } catch (Exception e) {
                CommonFunctions.toastShort(mActivity, getString(R.string.str_refreshAgain));
                e.printStackTrace();
            }
        });

        // Same computation when the cost changes. The subtotal label here shows the untaxed
        // finalCost without a currency sign. calculateTax still updates the tax label and
        // taxCgstSgst.
        CommonFunctions.editTextWatcher(costPrice_EditText, str -> {
            try {
                if (str.length() != 0) {
                    String qty = CommonFunctions.checkisEmptyIntValue(addNewStock.getText().toString());
                    double cost_str = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(costPrice_EditText.getText().toString()));
                    finalCost = CommonFunctions.checkisEmptyDoubleValue(qty) * cost_str;
                    head_price.setText(String.format("%s %s", subtotal_str, CommonFunctions.roundTwoDemimalORInt(finalCost)));
                    if (taxperCentage == null || taxperCentage.isEmpty())
                        taxperCentage = "0";
                    String value = CommonFunctions.roundTwoDemimalORInt(calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage)));
                } else {
                    txtTax.setText(String.format("%s", getString(R.string.str_tax)));
                    head_price.setText(String.format("%s", subtotal_str));
                }
            } catch (Exception e) {
                CommonFunctions.toastShort(mActivity, getString(R.string.str_refreshAgain));
                e.printStackTrace();
            }

        });
        // The expiry date is cleared for each new dialog, so an expiry from an earlier stock entry
        // is not sent again.
        date = "";
        TextView txt_expiry = dialogView.findViewById(R.id.txt_expiry);
        txt_expiry.setOnClickListener(view -> showDatePickerDialog(txt_expiry));

        // Sends the entry only with a network connection and a non-empty quantity. A selling price
        // above MRP, e.g. 120 against 100, shows a toast and keeps the dialog open.
        update_btn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn);
            if (CommonFunctions.isNetworkAvailable(mActivity)) {
                if (TextUtils.isEmpty(addNewStock.getText().toString()))
                    addNewStock.setError("Please Add Opening Stock.");
                else {
                    String hsn_code = edtHsn_EditText.getText().toString();
                    String strstogetValues = txt_batch.getText().toString();
                    if (hsn_code.isEmpty()) hsn_code = "";
                    double qty = CommonFunctions.checkisEmptyDoubleValue(addNewStock.getText().toString());
                    double cost = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(costPrice_EditText.getText().toString()));
                    double selling = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_selling_price.getText().toString()));
                    double mrp = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_mrp.getText().toString()));
                    int tax_id = ConfigConstants.taxList.get(tax_spinner.getSelectedItemPosition()).getId();
                    String hsn = edtHsn_EditText.getText().toString();

                    if (selling > mrp) {
                        String sellinggreaterthenmrpStr = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                        Toast.makeText(mActivity, sellinggreaterthenmrpStr, Toast.LENGTH_SHORT).show();
                    } else {
                        // The new prices and stock are written into the row's own PriceStock
                        // before the request. createJsonforProduct reads the request values from
                        // this object. Stock becomes the old stock plus the amount added, e.g. 5 +
                        // 10 = 15.
                        PriceStock primarydetails = billingProductList.getVariants().get(position).getBillingPriceStock().get(priceStockPosition).getPriceStock();
                        primarydetails.setCost(cost);
                        primarydetails.setMrp(mrp);
                        primarydetails.setSp(selling);
                        primarydetails.setStock_quantity(stockCount + qty);

                        // The chosen tax id and HSN code are also written onto the product held in
                        // the list row.
                        billingProductList.getProducts().setTax_id("" + tax_id);
                        billingProductList.getProducts().setHsn_code(hsn);
                        try {
                            CommonFunctions.isLogPrintValue("SELECXYCEDIT", position + "___" + position1);
                            // finalCost and the rounded half-tax come from the last watcher or
                            // spinner computation. A quantity that was never edited leaves them at
                            // whatever the previous computation set.
                            updateStockApiRequest(billingProductList, finalCost, position, position1, priceStockPosition, CommonFunctions.roundTwoDecimals(taxCgstSgst),
                                    strstogetValues, hsn_code);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                CommonFunctions.toastShort(mActivity, "No Internet Connection");
            }

        });

        cancelBtn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn);
            dialog.dismiss();
        });

        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The stock dialog cannot be dismissed by tapping outside; only cancel or a successful
        // update closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Edit dialog for a checkout row. If the add-stock field has text, the amount becomes a local
     * GRN row and the GRN cart opens. Otherwise the edited barcode, HSN code, tax, tracking flags
     * and prices are sent as a product update.
     */
    private synchronized void showAddProductDialog(CheckoutBillingProductList billingProducts, int product_position, int variantPosition, int unitPosition) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = alertDialogBuilder.create();
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.content_layout_edit_product_billing_screen, null);
        // Stored in the field because the update click handler reads it after this method returns.
        add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);

        LinearLayout rel_allow_below_zero = dialogView.findViewById(R.id.rel_allow_below_zero);
        LinearLayout trackAllowZero_LinearLayout_ID = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        TextView txt_currentstock = dialogView.findViewById(R.id.txt_currentstock);
        EditText productName_EditView_ID = dialogView.findViewById(R.id.productName_EditView_ID);
        EditText productVaraiant_EditView_ID = dialogView.findViewById(R.id.productVariantName_EditView_ID);

        switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        ImageView img_scan = dialogView.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, img_scan);
            Intent intent = new Intent(mActivity, BarcodeScannerActivity.class);
            startActivityForResult(intent, 110);
        });
        edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        edt_barcode.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_barcode, "")});
        Button update_btnS = dialogView.findViewById(R.id.update_btn);
        update_btnS.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btnS);
            // With a stock amount entered, no product update is sent. Only the GRN row for this
            // product and variant is saved before moving to the GRN cart.
            if (add_stock_edit_txt.getText().toString().length() != 0) {
                // Entered stock goes to the GRN cart
                Grn grn_object = new Grn();
                grn_object.setProductID(billingProducts.getProducts().getID());
                grn_object.setVariantID(billingProducts.getVariants().getVariant_id());
                grn_object.setStock(CommonFunctions.checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                billingDBHandler.updateGrn(grn_object);
                Intent intent = new Intent(mActivity, GRNCartActivity.class);
                startActivity(intent);
                dialog.dismiss();

            } else {
                HashMap<String, String> params = new HashMap<>();
                String allow_quantity_below_zero = "0";
                // Switch states are sent as "1" or "0". updateProductLocal later reads them back
                // through istrue.
                if (switch_allow_below.isChecked()) {
                    allow_quantity_below_zero = "1";
                }
                String track_inventory = "1";
                if (!switch_trackinventory.isChecked())
                    track_inventory = "0";
                int id = billingProducts.getProducts().getID();
                // edtHsn_EditText is assigned further down in this method, which still happens
                // before the dialog can be clicked.
                String hsn_code = edtHsn_EditText.getText().toString();
                String barcode = edt_barcode.getText().toString();
                String mrp = CommonFunctions.checkisEmptyIntValue(edt_mrp.getText().toString());
                String selling_price = CommonFunctions.checkisEmptyIntValue(edt_selling_price.getText().toString());
                String cost = CommonFunctions.checkisEmptyIntValue(edt_cost.getText().toString());
                // Empty price fields are normalised by checkisEmptyIntValue before parsing. A
                // selling price above MRP is rejected with a toast.
                if (Double.parseDouble(selling_price) > Double.parseDouble(mrp)) {
                    String sellinggreaterthenmrpStr = String.format(getString(R.string.str_priceCannotMorethenotherPrice),
                            getString(R.string.str_selling), getString(R.string.str_mrp));
                    Toast.makeText(mActivity, sellinggreaterthenmrpStr, Toast.LENGTH_SHORT).show();
                } else {
                    params.put("product_id", id + "");
                    params.put("barcode", barcode);
                    params.put("hsn_code", hsn_code);
                    params.put("track_inventory", track_inventory);
                    params.put("allow_below_zero", allow_quantity_below_zero);
                    params.put("tax_id", "" + taxspinnerId);
                    if (taxspinnerId == 0)
                        params.put("tax_id", "");
                    params.put("price_stock_id", priceStockId);
                    params.put("cost", cost);
                    params.put("selling_price", selling_price);
                    params.put("mrp", mrp);
                    // The wait dialog is closed in updateProductMethod's onResponse.
                    CommonFunctions.showWaitDialog(mActivity, "");
                    // Argument order matters. unitPosition becomes the index into mainProductList,
                    // and product_position the variant index, in updateProductLocal.
                    updateProductMethod(params, unitPosition, product_position);
                    dialog.dismiss();
                }
            }
        });

        switch_trackinventory.setChecked(billingProducts.getProducts().isTrack_inventory());
        switch_allow_below.setChecked(billingProducts.getProducts().isAllow_quantity_below_zero());
        String product_name = billingProducts.getProducts().getProduct_name();
        String product_variant = billingProducts.getVariants().getName();

        productName_EditView_ID.setText(CommonFunctions.checkString(product_name));
        productVaraiant_EditView_ID.setText(CommonFunctions.checkString(product_variant));

        // Type 2 products keep their variant name read-only.
        if (billingProducts.getProducts().getProduct_type() == 2)
            productVaraiant_EditView_ID.setEnabled(false);

        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        edtHsn_EditText.setText(billingProducts.getProducts().getHsn_code());
        dialogView.findViewById(R.id.hsn_search).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, HSNCodeActivity.class);
            intent.putExtra("search_string", edtHsn_EditText.getText().toString());
            startActivityForResult(intent, 1001);
        });

        edt_barcode.setText(billingProducts.getVariants().getBarcode());
        switch_trackinventory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CommonFunctions.hideKeyboard(mActivity, switch_trackinventory);
        });

        //Load Tax Spinner Data
        setTaxAdapter();
        String tax_ID_S = billingProducts.getProducts().getTax_id();
        int tax_spinnerPosition = 0;
        // A null or empty tax id keeps the first spinner entry.
        if (tax_ID_S != null && !tax_ID_S.isEmpty())
            tax_spinnerPosition = CommonFunctions.taxPossition(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(tax_ID_S)));
        tax_spinner.setSelection(tax_spinnerPosition);

        //Load Pricing Stock Data
        PriceStock priceStock = billingProducts.getPriceStock();
        priceStockId = priceStock.getPrice_id() + "";
        // This replaces the listener set by setTaxAdapter, so in this dialog a selection updates
        // only taxspinnerId. taxperCentage and the tax label are left alone.
        tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ProductTaxBeans taxBeans = ConfigConstants.taxList.get(i);
                taxspinnerId = taxBeans.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        int product_type = billingProducts.getProducts().getProduct_type();
        String stock_str = priceStock.getStock_quantity() + "";
        // Type 3 products hide stock and the tracking controls and have both switches turned off,
        // so updates for them send "0" for both flags.
        if (product_type == 3) {
            trackAllowZero_LinearLayout_ID.setVisibility(View.GONE);
            txt_currentstock.setVisibility(View.GONE);
            switch_trackinventory.setChecked(false);
            switch_allow_below.setChecked(false);
        } else {
            txt_currentstock.setVisibility(View.VISIBLE);
            trackAllowZero_LinearLayout_ID.setVisibility(View.VISIBLE);
        }
        String stocx = CommonFunctions.roundTwoDemimalORInt(stock_str);
        CommonFunctions.isLogPrintValue("roundx-roundUpS-", product_type + "__" + stock_str + "__" + stocx);
        txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_currentStock), CommonFunctions.roundTwoDemimalORInt(stock_str)));
        try {
            edt_cost.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getCost()));
            edt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getSp()));
            edt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping anywhere on the allow-below-zero row flips the switch.
        rel_allow_below_zero.setOnClickListener(v -> switch_allow_below.setChecked(!switch_allow_below.isChecked()));

        cancelBtn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, cancelBtn);
            dialog.dismiss();
        });
        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Edit dialog for a catalogue row, using the variant at position and its first price stock.
     * Entered stock goes to the GRN cart as in the other overload. Otherwise product changes are
     * sent through updateProductMethod, with unit_position as the list index and position as the
     * variant index.
     */
    private synchronized void showAddProductDialog(Object productshow, int position, int unit_position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = alertDialogBuilder.create();
        BillingProductList product = (BillingProductList) productshow;
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.content_layout_edit_product_billing_screen, null);

        LinearLayout rel_allow_below_zero = dialogView.findViewById(R.id.rel_allow_below_zero);
        // A local view that hides the add_stock_edit_txt field, so this dialog does not change the
        // field used by the checkout dialog.
        TextView add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);
        TextView txt_stock = dialogView.findViewById(R.id.txt_stock);
        TextView txt_currentstock = dialogView.findViewById(R.id.txt_currentstock);
        TextView spTitleEditTextView = dialogView.findViewById(R.id.spTitleEdit_TextView_ID);
        TextView costTitleEditTextView = dialogView.findViewById(R.id.costTitleEdit_TextView_ID);
        TextView mrpTitleEditTextView = dialogView.findViewById(R.id.mrpTitleEdit_TextView_ID);
        edt_cost = dialogView.findViewById(R.id.edt_cost);
        View costView_ID = dialogView.findViewById(R.id.costView_ID);
        View valuecostView_ID = dialogView.findViewById(R.id.valuecostView_ID);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        EditText productName_EditView_ID = dialogView.findViewById(R.id.productName_EditView_ID);
        EditText productVariantName_EditView_ID = dialogView.findViewById(R.id.productVariantName_EditView_ID);
        switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        LinearLayout trackAllowZero_LinearLayout_ID = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        ImageView img_scan = dialogView.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, img_scan);
            Intent intent = new Intent(mActivity, BarcodeScannerActivity.class);
            startActivityForResult(intent, 110);
        });

        Products productclass = product.getProducts();
        Variants variant = product.getVariants().get(position);
        PriceStock priceStock = variant.getBillingPriceStock().get(0).getPriceStock();
        txt_stock.setVisibility(View.GONE);
        Button ok = dialogView.findViewById(R.id.update_btn);
        ok.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(mActivity, add_stock_edit_txt);
            int id = product.getProducts().getID();
            if (add_stock_edit_txt.getText().toString().length() != 0) {
                // Entered stock goes to the GRN cart
                Grn grn_object = new Grn();
                grn_object.setProductID(id);
                grn_object.setVariantID(variant.getVariant_id());
                grn_object.setStock(CommonFunctions.checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                billingDBHandler.updateGrn(grn_object);
                Intent intent = new Intent(mActivity, GRNCartActivity.class);
                startActivity(intent);
                dialog.dismiss();
            } else if (id != 0 && !priceStockId.isEmpty()) {
                if (!priceStockId.equals("0")) {
                    HashMap<String, String> params = new HashMap<>();
                    String hsn_code = edtHsn_EditText.getText().toString();
                    String barcode = edt_barcode.getText().toString();
                    String mrp = CommonFunctions.checkisEmptyIntValue(edt_mrp.getText().toString());
                    String selling_price = CommonFunctions.checkisEmptyIntValue(edt_selling_price.getText().toString());
                    String cost = CommonFunctions.checkisEmptyIntValue(edt_cost.getText().toString());
                    if (Double.parseDouble(selling_price) > Double.parseDouble(mrp)) {
                        String sellinggreaterthenmrpStr = String.format(getString(R.string.str_priceCannotMorethenotherPrice),
                                getString(R.string.str_selling), getString(R.string.str_mrp));
                        Toast.makeText(mActivity, sellinggreaterthenmrpStr, Toast.LENGTH_SHORT).show();
                    } else {
                        params.put("product_id", id + "");
                        params.put("barcode", barcode);
                        params.put("hsn_code", hsn_code);
                        params.put("tax_id", "" + taxspinnerId);
                        if (taxspinnerId == 0)
                            params.put("tax_id", "");
                        params.put("price_stock_id", priceStockId);
                        params.put("cost", cost);
                        params.put("selling_price", selling_price);
                        params.put("mrp", mrp);
                        String allow_quantity_below_zero = "0";
                        if (switch_allow_below.isChecked()) {
                            allow_quantity_below_zero = "1";
                        }
                        String track_inventory = "1";
                        if (!switch_trackinventory.isChecked())
                            track_inventory = "0";

                        params.put("track_inventory", track_inventory);
                        params.put("allow_below_zero", allow_quantity_below_zero);
                        CommonFunctions.showWaitDialog(mActivity, "");
                        updateProductMethod(params, unit_position, position);
                        dialog.dismiss();
                    }
                }
            }
        });
        // Turning off tracking also turns off allow-below-zero and hides its row, so the two flags
        // cannot be sent as "0" and "1".
        switch_trackinventory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CommonFunctions.hideKeyboard(mActivity, switch_trackinventory);
            if (isChecked) rel_allow_below_zero.setVisibility(View.VISIBLE);
            else {
                switch_allow_below.setChecked(false);
                rel_allow_below_zero.setVisibility(View.GONE);
            }
        });

        // The row's first visibility is set from the stored tracking flag, separately from the
        // listener above.
        if (productclass.isTrack_inventory()) {
            rel_allow_below_zero.setVisibility(View.VISIBLE);
        } else {
            rel_allow_below_zero.setVisibility(View.GONE);
        }

        switch_trackinventory.setChecked(productclass.isTrack_inventory());
        switch_allow_below.setChecked(productclass.isAllow_quantity_below_zero());
        String product_name = productclass.getProduct_name();
        String product_variant = variant.getName();
        productName_EditView_ID.setText(CommonFunctions.checkString(product_name));
        productVariantName_EditView_ID.setText(CommonFunctions.checkString(product_variant));

        if (productclass.getProduct_type() == 2)
            productVariantName_EditView_ID.setEnabled(false);

        edtHsn_EditText.setText(productclass.getHsn_code());
        edtHsn_EditText.setSelection(edtHsn_EditText.getText().toString().length());
        dialogView.findViewById(R.id.hsn_search).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, HSNCodeActivity.class);
            intent.putExtra("search_string", edtHsn_EditText.getText().toString());
            startActivityForResult(intent, 1001);
        });

        priceStockId = priceStock.getPrice_id() + "";
        edt_barcode.setText(variant.getBarcode());
        int product_type = product.getProducts().getProduct_type();
        String stock_str = priceStock.getStock_quantity() + "";
        if (product_type == 3) {
            trackAllowZero_LinearLayout_ID.setVisibility(View.GONE);
            txt_currentstock.setVisibility(View.GONE);
            costTitleEditTextView.setVisibility(View.GONE);
            edt_cost.setVisibility(View.GONE);
            try {
                costView_ID.setVisibility(View.GONE);
                valuecostView_ID.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            txt_currentstock.setVisibility(View.VISIBLE);
            trackAllowZero_LinearLayout_ID.setVisibility(View.VISIBLE);
        }
        // Cost views are hidden for every product type here, so the cost sent is the stored value
        // placed in edt_cost below.
        costTitleEditTextView.setVisibility(View.GONE);
        costView_ID.setVisibility(View.GONE);
        edt_cost.setVisibility(View.GONE);
        valuecostView_ID.setVisibility(View.GONE);
        // This dialog shows stock through roundUp, while the checkout dialog uses
        // roundTwoDemimalORInt.
        String stocx = CommonFunctions.roundUp(stock_str);
        CommonFunctions.isLogPrintValue("roundx-roundUpS-", product_type + "__" + stock_str + "__" + stocx);
        txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_currentStock), CommonFunctions.roundUp(stock_str)));
        // Tapping the barcode field opens the scanner with request code 110, as the scan icon
        // does.
        edt_barcode.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, BarcodeScannerActivity.class);
            startActivityForResult(intent, 110);
        });

        //Load Tax Spinner Data
        setTaxAdapter();
        CommonFunctions.isLogPrintValue(stock_str + " roundx-roundUpSk-" + product_type, "" + CommonFunctions.roundUp(stock_str));
        // Selects the spinner entry whose id equals the product's tax id; with no match the
        // spinner keeps its default position.
        for (int i = 0; i < ConfigConstants.taxList.size(); i++) {
            ProductTaxBeans taxBean = ConfigConstants.taxList.get(i);
            int taxId = taxBean.getId();
            if (String.valueOf(taxId).equals(productclass.getTax_id())) {
                tax_spinner.setSelection(i);
                break;
            }
        }

        // This replaces setTaxAdapter's listener, so here only taxspinnerId follows the selection.
        tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ProductTaxBeans taxBeans = ConfigConstants.taxList.get(i);
                taxspinnerId = taxBeans.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_cost);
        CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edtHsn_EditText);
        CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_selling_price);
        CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_mrp);
        spTitleEditTextView.setText(String.format("%s%s", getString(R.string.str_sp), ""));
        costTitleEditTextView.setText(String.format("%s%s", getString(R.string.txt_cost), ""));
        mrpTitleEditTextView.setText(String.format("%s%s", getString(R.string.txt_mrp), ""));
        try {
            String cost = CommonFunctions.roundTwoDemimalORInt(priceStock.getCost());
            String sellingprice = CommonFunctions.roundTwoDemimalORInt(priceStock.getSp());
            String mrp = CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp());
            edt_cost.setText(cost);
            edt_selling_price.setText(sellingprice);
            edt_mrp.setText(mrp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button cancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(mActivity, cancel);
            dialog.dismiss();
        });
        dialog.setView(dialogView);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Fills tax_spinner with ConfigConstants.taxList and installs a listener that records the tax
     * id and percentage. When a tax label exists, the listener also recomputes the tax on
     * finalCost. With a null list the spinner gets neither adapter nor listener.
     */
    private void setTaxAdapter() {
        if (ConfigConstants.taxList != null) {
            TaxListSpinnerAdapter adapter = new TaxListSpinnerAdapter(ConfigConstants.taxList, mActivity, true);
            tax_spinner.setAdapter(adapter);
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    ProductTaxBeans taxBeans = ConfigConstants.taxList.get(tax_spinner.getSelectedItemPosition());
                    taxspinnerId = taxBeans.getId();
                    taxperCentage = taxBeans.getPercentage();
                    // txtTax is set only by the stock dialog and keeps pointing at that dialog's
                    // label afterwards. Before any stock dialog it is null and no tax is computed
                    // here.
                    if (txtTax != null && taxperCentage != null && !taxperCentage.isEmpty()) {

                        calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Returns the tax on amount and shows it in txTax. If tax is excluded, it is a percentage on
     * top: 200 at 18% gives 36. If included, it is the part already inside: 118 - 118 / 1.18 = 18.
     * Half the result is stored in taxCgstSgst as the CGST and SGST share.
     */
    private double calculateTax(TextView txTax, double amount, double tax) {
        double tax_value;
        if (Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
            tax_value = amount * (tax / 100);
        } else {
            tax_value = amount - (amount / ((100 + tax) / 100));
        }
        txTax.setText("Tax: " + currencySymbol + CommonFunctions.roundTwoDemimalORInt(tax_value));

        taxCgstSgst = (tax_value / 2);
        return tax_value;
    }

    /**
     * Opens a date picker starting today and writes the choice into textView and the date field.
     */
    private void showDatePickerDialog(TextView textView) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
                (datePicker, year, monthOfYear, dayOfMonth) -> {
                    // DatePicker months count from 0, so one is added. The text is year-month-day
                    // without zero padding, e.g. month index 2 with day 5 gives "-3-5" after the
                    // year.
                    textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    date = textView.getText().toString();
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Sends a stock-receipt (GRN) request for one price stock. subTotal is used as both sub_total
     * and final_amount, with no discount or freight. gstTaxAll is sent as both CGST and SGST, with
     * IGST 0. For example, a 200 subtotal with 36 excluded tax sends 200, 18 and 18.
     */
    private void updateStockApiRequest(BillingProductList productList, double subTotal, int position, int pos, int priceEdit, double gstTaxAll, String batch_num, String hsn) {
        HashMap<String, Object> params = new HashMap<>();
        CommonFunctions.showWaitDialog(mActivity, "");
        User user = SharedPref.getUser(mActivity);
        params.put("created_by", user.getUser_id());
        params.put("discount", String.format("%.2f", 0.0));
        params.put("sub_total", subTotal);
        params.put("freight_charges", 0.0);
        params.put("total_cgst", gstTaxAll);
        params.put("total_sgst", gstTaxAll);
        params.put("total_igst", 0);
        //Store Id
        params.put("store_id", user.getStore_id());
        params.put("remarks", "");
        params.put("payment_status", 1);
        params.put("payment_mode", 1);
        params.put("final_amount", subTotal);
        params.put("product", createJsonforProduct(position, priceEdit, gstTaxAll, batch_num, hsn));
        CommonFunctions.isLogPrintValue("Param", "" + params);
        // The edited row replaces index pos in the local list before the request runs, so the list
        // shows the edit whatever the server answers.
        mainProductList.set(pos, productList);
        MyApplication.getInstance().createService(ApiInterface.class, "Token " + user.getToken()).getProductGRN(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                CommonFunctions.closeWaitDialog();
                // Only HTTP 200 leads to a product list refresh through CommonAPICalls. The
                // confirmation alert and adapter refresh follow when that refresh reports back.
                // Other statuses just close the wait dialog.
                if (response.code() == 200) {
                    try {
                        new CommonAPICalls().callProductList(mActivity, 1, isComplete -> {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                            alertDialogBuilder.setPositiveButton("Ok", (dialog1, which) -> {
                                dialog1.dismiss();
                                tableProductAdapter.notifyDataSetChanged();
                            });
                            alertDialogBuilder.setMessage("Stock updated.");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.show();

                        });
                    } catch (Exception e) {
                        CommonFunctions.toastShort(mActivity, getString(R.string.str_refreshAgain));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    /**
     * Builds {"product": [one entry]} for the GRN request from billingProductList and the
     * addNewStock field. Both must still belong to the stock dialog that called it. Prices come
     * from the PriceStock that the update button has already overwritten.
     */
    private JSONObject createJsonforProduct(int position, int priceEdit, double tax_per, String batch_num, String hsn) {
        JSONObject productObject = new JSONObject();
        JSONArray jsonProductObjList = new JSONArray();
        try {
            BillingPriceStock priceStock1 = billingProductList.getVariants().get(position).getBillingPriceStock().get(priceEdit);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", billingProductList.getProducts().getID());
            jsonObject.put("cost", priceStock1.getPriceStock().getCost());
            jsonObject.put("mrp", priceStock1.getPriceStock().getMrp());
            jsonObject.put("variant", priceStock1.getPriceStock().getVariant_id());
            jsonObject.put("selling", priceStock1.getPriceStock().getSp());
            // The quantity is read again from the dialog field here, not taken from the stock
            // total written into PriceStock.
            jsonObject.put("quantity", CommonFunctions.checkisEmptyDoubleValue(addNewStock.getText().toString()));
            jsonObject.put("batch", batch_num);
            jsonObject.put("cgst", tax_per);
            jsonObject.put("sgst", tax_per);
            jsonObject.put("hsn_code", hsn);
            jsonObject.put("igst", 0);
            jsonObject.put("manufacturing_date", "");

            jsonObject.put("expiry_date", date);

            // A tax id of 0 is sent as an empty string, matching the top-level product update
            // requests.
            if (taxspinnerId == 0) jsonObject.put("tax_id", "");
            else jsonObject.put("tax_id", taxspinnerId);
            // A product without an SKU code is sent with "0".
            jsonObject.put("sku_code", billingProductList.getProducts().getSku_code() == null
                    ? "0" : billingProductList.getProducts().getSku_code());
            jsonObject.put("product_name", billingProductList.getProducts().getProduct_name());
            jsonProductObjList.put(jsonObject);
        } catch (JSONException e) {
            // On a JSON error the wait dialog is closed. The returned object may then hold an
            // empty product array.
            CommonFunctions.closeWaitDialog();
            e.printStackTrace();
        }

        try {
            productObject.put("product", jsonProductObjList);
        } catch (JSONException e) {
            CommonFunctions.closeWaitDialog();
            e.printStackTrace();
        }

        return productObject;
    }

    /**
     * Sends a product update with the token from ConfigConstants. On HTTP 200 it reads the server
     * message, applies the same values to the local database and list through updateProductLocal,
     * and confirms with a dialog. product_position indexes mainProductList and productPos indexes
     * the variant list.
     */
    private void updateProductMethod(HashMap<String, String> params, int product_position, int productPos) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            final HashMap<String, String> params1 = params;
            APIClient.getClient().create(ApiInterface.class).updateBillingProduct("Token " + ConfigConstants.token,
                    params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Non-200 responses and failures show a network error toast; onFailure does
                    // not close the wait dialog.
                    if (response.code() == 200) {

                        try {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            String message = jsonObject.getString("message");

                            int product_id = Integer.parseInt(Objects.requireNonNull(params.get("product_id")));
                            Products details = new Products();
                            details.setAllow_quantity_below_zero(Boolean.parseBoolean(params1.get("allow_below_zero")));
                            details.setID(product_id);
                            details.setHsn_code(Objects.requireNonNull(params1.get("hsn_code")));
                            String tax_id = params1.get("tax_id");
                            if (tax_id == "0")
                                tax_id = "";
                            details.setTax_id(Objects.requireNonNull(tax_id));
                            details.setTrack_inventory(Boolean.parseBoolean(Objects.requireNonNull(params1.get("track_inventory"))));
                            ArrayList<Variants> variants = new ArrayList<>();
                            List<PriceStock> priceLists = new ArrayList<>();
                            PriceStock priceStock1 = new PriceStock();
                            priceStock1.setMrp(CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(params1.get("mrp"))));
                            priceStock1.setCost(CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(params1.get("cost"))));
                            priceStock1.setSp(CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(params1.get("selling_price"))));
                            priceLists.add(priceStock1);
                            Variants productListVariants1 = new Variants();

                            productListVariants1.setProduct_id(Integer.parseInt(Objects.requireNonNull(params1.get("price_stock_id"))));

                            productListVariants1.setBarcode(params1.get("barcode"));
                            productListVariants1.setPriceStocks(priceLists);
                            variants.add(productListVariants1);
                            details.setVariants(variants);

                            // The local update uses the values sent, not values from the response.
                            // Only the message is taken from the server.
                            updateProductLocal(params1, product_position, productPos);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setPositiveButton("Okay!", (dialog, which) -> {
                                // Refreshes the edited row when the confirmation is dismissed;
                                // updateProductLocal has already refreshed the whole list on
                                // success.
                                tableProductAdapter.notifyItemChanged(product_position);
                                dialog.dismiss();
                            });
                            CommonFunctions.showDialog(builder, "Successful", message, R.drawable.ic_package, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.toastShort(mActivity, mActivity.getString(R.string.networkError));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                    CommonFunctions.toastShort(mActivity, mActivity.getString(R.string.networkError));
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Writes the sent product values to the local product database through updateSingleProduct.
     * After the transaction succeeds, the same values are copied into the matching row of
     * mainProductList. Only the first price stock of the variant is changed.
     */
    private void updateProductLocal(HashMap<String, String> params, int product_position, int productPos) {
        new ProductDatabaseHandler(mActivity) {
            @Override
            protected void onSuccessTransaction() {
                super.onSuccessTransaction();
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "UPDATED");
                CommonFunctions.hideKeyboard(mActivity, tableProducts_RecyclerView);
                int product_id = Integer.parseInt(Objects.requireNonNull(params.get("product_id")));
                // A tax id of "0" is stored as an empty string, so the local product matches the
                // empty tax_id sent for no tax.
                String tax_id = CommonFunctions.checkString(params.get("tax_id")).trim();

                if (tax_id.equalsIgnoreCase("0"))
                    tax_id = "";
                String hsncode = Objects.requireNonNull(params.get("hsn_code"));
                // The flags were sent as "1" or "0", so istrue maps "1" to true and anything else
                // to false.
                boolean track_inventory = istrue(Objects.requireNonNull(params.get("track_inventory")));
                boolean allow_below_zero = istrue(Objects.requireNonNull(params.get("allow_below_zero")));
                double mrp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(params.get("mrp")));
                double cost = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(params.get("cost")));
                double sp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(params.get("selling_price")));
                String barcode = Objects.requireNonNull(params.get("barcode"));
                Object obj = mainProductList.get(product_position);
                // Rows that are not BillingProductList leave the list unchanged, though the
                // database update has already been done.
                if (obj instanceof BillingProductList) {
                    BillingProductList productList1 = (BillingProductList) obj;
                    Products details1 = productList1.getProducts();
                    List<Variants> productListVariants = productList1.getVariants();

                    details1.setAllow_quantity_below_zero(allow_below_zero);
                    details1.setHsn_code(hsncode);
                    details1.setTax_id(tax_id == "0" ? "" : tax_id);
                    details1.setID(product_id);
                    details1.setTrack_inventory(track_inventory);

                    Variants productListVariants1 = productListVariants.get(productPos);
                    productListVariants1.setBarcode(barcode);
                    PriceStock priceStock = productListVariants1.getBillingPriceStock().get(0).getPriceStock();
                    priceStock.setMrp(mrp);
                    priceStock.setSp(sp);
                    priceStock.setCost(cost);
                    productListVariants.set(productPos, productListVariants1);
                    details1.setVariants(productListVariants);
                    productList1.setProducts(details1);
                    productList1.setVariants(productListVariants);
                    mainProductList.set(product_position, productList1);
                    // The whole list is refreshed because both the product and one of its variants
                    // changed.
                    tableProductAdapter.notifyDataSetChanged();
                }
            }
        }.updateSingleProduct(params);
    }

    /**
     * Returns true only for the exact string "1"; "0", "true" and empty all give false. Callers
     * pass a non-null value after requireNonNull.
     */
    boolean istrue(String s) {
        return s.equals("1");
    }
}
