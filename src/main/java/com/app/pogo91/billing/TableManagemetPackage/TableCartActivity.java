/*
 * Shows and edits the open order of one table by keeping two lists in step. cartList holds each
 * line as a bill row (product, variant, stock, invoice line), and kotDataList holds the same
 * line's order-item id, kitchen status, tick and note at the same index. loadTableOrder fills both
 * through setCartData, every quantity or note change is sent back as the whole order by saveCart,
 * and printKOT prints the ticked unprinted lines and then reloads. Checkout and the add-items
 * screen both work on the shared local bill at ConfigConstants.invoice_id and clear it before they
 * start. The reply handlers use the views, so onCreate runs initViews before loadTableOrder.
 */
package com.app.pogo91.billing.TableManagemetPackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.EdittextDialog;
import com.app.alertdialog.WeightDialog;
import com.app.alertdialog.adapter.AddRestorentTableDialog;
import com.app.beans.KOTData;
import com.app.beans.TableInfoData;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.tableCheckoutPackage.TableCheckoutActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.printer.BluetoothConnectList;
import com.app.printer.PrintInvoiceClass;
import com.app.printer.PrintReceiptActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.join.ProductList;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The running order of one restaurant table. Items come from GET /v1/api/table/table-product/
 * (reply key "products"); quantities and kitchen notes are changed here and saved with POST
 * /v1/api/table/edit-cart/, new items are added through TableProductsListActivity, the chosen
 * items are printed as a kitchen order ticket (KOT) and marked printed with GET
 * /v1/api/table/kot/, and "Checkout" copies the order into the current bill and opens
 * TableCheckoutActivity. The menu changes the number of guests (PUT /v1/api/table/table-order/),
 * edits the table, or cancels the order (GET /v1/api/table/cancel-table-order/).
 * Extras: tableOrderID, tableID, tableName, members, seatCapacity, locationID, duration.
 */
public class TableCartActivity extends AppCompatActivity {

    /**
     * Request code for the add-items screen; onActivityResult reloads the order only for a result
     * that comes back under this code.
     */
    private static final int REQUEST_ADD_ITEMS = 141;

    private Activity mActivity;
    private ApiInterface apiInterface;
    private User user;
    private ProductDatabaseHandler productDBHandler;
    private BillingDatabaseHandler billingDBHandler;

    /**
     * All start at 0 or empty and stay so when an extra is missing, in which case tableOrderID is
     * sent to the server as "0". members changes after a load or a guest update, and tableName,
     * seatCapacity and locationID change after editTable.
     */
    private int tableOrderID = 0, tableID = 0, members = 0, seatCapacity = 0, locationID = 0;
    private String tableName = "", duration = "";
    /**
     * Raw "products" array of the last load; TableProductsListActivity takes it as
     * currentProductsListJson.
     */
    private String currentProductsListJson = "[]";

    /**
     * Parallel lists in which index i in both is the same order line. setCartData fills them
     * together and changeQuantity removes from both at the same position. refreshTotals,
     * cartToJson and cartToOrderJson read kotDataList.get(i) for each cartList index, so a change
     * made to only one list would put every later line out of step.
     */
    private final ArrayList<CheckoutBillingProductList> cartList = new ArrayList<>();
    private final ArrayList<KOTData> kotDataList = new ArrayList<>();
    /**
     * Holds both lists by reference, so setCartData and changeQuantity change them in place and
     * then notify it.
     */
    private TableProductAdapter tableProductAdapter;

    private LinearLayout loader, emptyCartLayout;
    private RecyclerView cartRecyclerView;
    private TextView headerTextView, tableInfoTextView, totalAmountTextView, itemCountTextView;
    private View kotPrintLayout, checkoutLayout;
    /**
     * Kept so that opening the keypad again first dismisses a dialog that is still showing.
     */
    private WeightDialog weightDialog;
    /**
     * The last edit-cart request; saveCart cancels it if it is still running, so only the newest
     * state of the order is sent.
     */
    private Call<ResponseBody> editCartCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_cart);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        productDBHandler = new ProductDatabaseHandler(this);
        billingDBHandler = new BillingDatabaseHandler(this);
        // Tax rows must be loaded before order lines are written into the bill at checkout.
        CommonFunctions.iftaxArrIsEmpty(mActivity);

        // With no extras at all every id stays 0 and every string stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tableOrderID = bundle.getInt("tableOrderID", 0);
            tableID = bundle.getInt("tableID", 0);
            tableName = CommonFunctions.checkString(bundle.getString("tableName"));
            members = bundle.getInt("members", 0);
            seatCapacity = bundle.getInt("seatCapacity", 0);
            locationID = bundle.getInt("locationID", 0);
            duration = CommonFunctions.checkString(bundle.getString("duration"));
        }
        // The load reply calls setCartData and refreshTotals, which use the adapter and the text
        // views, so the views are set up first.
        initViews();
        loadTableOrder();
    }

    private void initViews() {
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        emptyCartLayout = findViewById(R.id.emptyCart_LinearLayout_ID);
        emptyCartLayout.setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        headerTextView = findViewById(R.id.txt_header);
        tableInfoTextView = findViewById(R.id.tableInfo_TextView_ID);
        totalAmountTextView = findViewById(R.id.totalAmount_TextView_ID);
        itemCountTextView = findViewById(R.id.itemCount_TextView_ID);
        ImageView moreImageView = findViewById(R.id.more_ImageView_ID);
        moreImageView.setOnClickListener(this::showMoreMenu);
        showHeader();

        cartRecyclerView = findViewById(R.id.tableCart_RecyclerView_ID);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        tableProductAdapter = new TableProductAdapter(mActivity, cartList, kotDataList) {
            @Override
            public void selectItem(ArrayList<KOTData> kotDataListt, boolean isItemSelectedTrue, boolean isItemSelectedFALSE) {
                // Only the selected flag is used here; refreshTotals sets the same button again
                // from the lists after each load or change.
                kotPrintLayout.setEnabled(isItemSelectedTrue);
                kotPrintLayout.setAlpha(isItemSelectedTrue ? 1f : 0.5f);
            }

            @Override
            void onClick(double qty, int position) {
                // Quantity changes from a row, including a drop to 0, take the same path as the
                // weight keypad.
                changeQuantity(qty, position);
            }

            @Override
            void submitNote(String note, int position) {
                // A position outside the list is ignored, so a note sent for a row that has since
                // been removed changes nothing.
                if (position >= 0 && position < kotDataList.size()) {
                    kotDataList.get(position).setNotes(CommonFunctions.checkString(note));
                    // The note is stored on the line's KOTData, and then the whole order, notes
                    // included, is saved.
                    saveCart();
                }
            }
        };
        cartRecyclerView.setAdapter(tableProductAdapter);

        findViewById(R.id.addItem_LinearLayout_ID).setOnClickListener(v -> openAddItems());
        kotPrintLayout = findViewById(R.id.kotprint_LinearLayout_ID);
        kotPrintLayout.setOnClickListener(v -> printKOT());
        checkoutLayout = findViewById(R.id.checkout_LinearLayout_ID);
        checkoutLayout.setOnClickListener(v -> checkout());
    }

    private void showHeader() {
        headerTextView.setText(tableName);
        // For example, 3 members at a 4-seat table give "3 <members label> | 4 <seats label>", and
        // a duration of "45 min" is added after a further " | ".
        String info = String.format("%d %s | %d %s", members, getString(R.string.str_Members), seatCapacity, getString(R.string.str_Seats));
        if (!duration.isEmpty()) {
            info = info + " | " + duration;
        }
        tableInfoTextView.setText(info);
    }

    // ---------------------------------------------------------------- loading

    private void loadTableOrder() {
        // Fetches the order lines for tableOrderID and rebuilds the list. Without a network it
        // only shows a toast, and the list keeps whatever it last showed.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        loader.setVisibility(View.VISIBLE);
        // The token is sent as "Token <token>" and the order id as a string.
        apiInterface.getTableOrderListAPI("Token " + user.getToken(), String.valueOf(tableOrderID)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    // A missing body becomes an empty string. An empty or non-JSON reply returns
                    // with nothing changed, and the loader has already been hidden.
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("TableOrderProducts", result);
                    if (result.isEmpty() || !CommonFunctions.isJSONValid(result)) return;
                    JSONObject jsonObject = new JSONObject(result);
                    // Any code other than "200", or no code at all, leaves the current list as it
                    // is.
                    if (!CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                        return;
                    }
                    // optInt keeps the current count when the value cannot be read as a number.
                    if (jsonObject.has("members")) {
                        members = jsonObject.optInt("members", members);
                        showHeader();
                    }
                    // A reply with no "products" array is treated as an empty order, so the empty
                    // view shows.
                    JSONArray products = jsonObject.optJSONArray("products");
                    setCartData(products == null ? new JSONArray() : products);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunctions.trackCrash(e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failed request only hides the loader; no message is shown and the list is
                // unchanged.
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each order line is matched with the product, variant and stock saved on the device; the
     * prices and quantity come from the order itself. A line whose product is not on the device
     * still shows, with the order's name and prices.
     */
    private void setCartData(JSONArray products) throws Exception {
        // The array is saved first, exactly as the server sent it, for the add-items screen. Both
        // lists are then cleared, so a reload replaces the shown order instead of adding to it.
        currentProductsListJson = products.toString();
        cartList.clear();
        kotDataList.clear();
        for (int i = 0; i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            int productID = item.optInt("store_product_mapping");
            int variantID = item.optInt("variant");
            double sellingPrice = item.optDouble("selling_price", 0);
            // A missing mrp falls back to the line's selling price. A missing cost price, selling
            // price or quantity falls back to 0.
            double mrp = item.optDouble("mrp", sellingPrice);
            double costPrice = item.optDouble("cost_price", 0);
            double quantity = item.optDouble("quantity", 0);
            // kot_status true means the line has already gone to the kitchen.
            boolean kotStatus = item.optBoolean("kot_status", false);

            Products products1 = null;
            // The stored product is looked up by the order's store_product_mapping id.
            ProductList productList = productDBHandler.getSingleProductDetail(productID);
            if (productList != null) {
                products1 = productList.getProducts();
            }
            // Placeholder product for a line not stored on the device: it keeps the id and the
            // order's product name, with no image.
            if (products1 == null) {
                products1 = new Products();
                products1.setID(productID);
                products1.setProduct_name(CommonFunctions.isTagExists(item, "product_name"));
                products1.setImage_url("");
            }
            // The variant and stock lookups use the order's variant id. When either is missing, a
            // placeholder is built from the order's own values.
            Variants variants = productDBHandler.getOneVariant(variantID);
            if (variants == null) {
                variants = new Variants();
                variants.setVariant_id(variantID);
                variants.setProduct_id(productID);
                variants.setName("");
            }
            PriceStock priceStock = productDBHandler.getPriceStockOneDB(variantID);
            if (priceStock == null) {
                priceStock = new PriceStock();
                priceStock.setVariant_id(variantID);
                priceStock.setSp(sellingPrice);
                priceStock.setMrp(mrp);
                priceStock.setCost(costPrice);
            }
            // The invoice line always carries the order's prices and quantity, even when the
            // stored stock has other prices; totals, saves and checkout read these values. Its
            // price id comes from the stored stock or from the placeholder.
            ProductBillingInvoice invoiceLine = new ProductBillingInvoice();
            invoiceLine.setPrd_id(productID);
            invoiceLine.setPs_id(priceStock.getPrice_id());
            invoiceLine.setInvoice_variant_ID(variantID);
            invoiceLine.setQuantity(quantity);
            invoiceLine.setInvoice_selling_price(sellingPrice);
            invoiceLine.setInvoice_mrp_price(mrp);
            invoiceLine.setInvoice_cost_price(costPrice);

            CheckoutBillingProductList row = new CheckoutBillingProductList();
            row.setProducts(products1);
            row.setVariants(variants);
            row.setPriceStock(priceStock);
            row.setProductBillingInvoice(invoiceLine);
            cartList.add(row);

            KOTData kotData = new KOTData();
            // This order-item id is what saveCart sends as order_item_id and what printKOT passes
            // to markKOTPrinted.
            kotData.setItemID(item.optInt("id"));
            kotData.setpID(productID);
            kotData.setKotStatus(kotStatus);
            kotData.setNotes(CommonFunctions.isTagExists(item, "notes"));
            // Lines not yet sent to the kitchen start ticked for the next KOT; printed lines have
            // no tick box.
            kotData.setKotProductSelection(kotStatus ? 0 : 1);
            kotData.setCheckoutBillingProductList(row);
            kotDataList.add(kotData);
        }
        // The adapter is notified once, after the whole order has been rebuilt.
        tableProductAdapter.notifyDataSetChanged();
        refreshTotals();
    }

    /**
     * Works out the total and the state of the footer buttons from both lists at once, so it
     * expects them to be the same length.
     */
    private void refreshTotals() {
        double total = 0;
        boolean anyToPrint = false;
        for (int i = 0; i < cartList.size(); i++) {
            ProductBillingInvoice line = cartList.get(i).getProductBillingInvoice();
            // For example, lines of 2 × 120 and 0.5 × 300 give a total of 390.
            total += line.getInvoice_selling_price() * line.getQuantity();
            KOTData kotData = kotDataList.get(i);
            // Printing is allowed only when some line is both unprinted and ticked, which is the
            // same test printKOT uses to pick lines.
            if (!kotData.isKotStatus() && kotData.getKotProductSelection() == 1) {
                anyToPrint = true;
            }
        }
        totalAmountTextView.setText(String.format("%s%s", getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total)));
        itemCountTextView.setText(String.format("%d %s", cartList.size(), getString(R.string.str_items)));
        boolean isEmpty = cartList.isEmpty();
        emptyCartLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        cartRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // Checkout is turned off for an empty order, and the empty view takes the list's place.
        checkoutLayout.setEnabled(!isEmpty);
        checkoutLayout.setAlpha(isEmpty ? 0.5f : 1f);
        kotPrintLayout.setEnabled(anyToPrint);
        kotPrintLayout.setAlpha(anyToPrint ? 1f : 0.5f);
    }

    /**
     * Gives the same sum as refreshTotals without touching views. It is used for the saved
     * total_amount and for the amount passed to the add-items screen.
     */
    private double cartTotal() {
        double total = 0;
        for (CheckoutBillingProductList row : cartList) {
            total += row.getProductBillingInvoice().getInvoice_selling_price() * row.getProductBillingInvoice().getQuantity();
        }
        return total;
    }

    // ---------------------------------------------------------------- editing

    /**
     * A quantity of 0 takes the line off the order.
     */
    private void changeQuantity(double qty, int position) {
        // A position outside the list is ignored. A quantity of 0 or below removes the line from
        // both lists at the same index and notifies the adapter; any other quantity only replaces
        // the line's quantity.
        if (position < 0 || position >= cartList.size()) return;
        if (qty <= 0) {
            cartList.remove(position);
            kotDataList.remove(position);
            tableProductAdapter.notifyDataSetChanged();
        } else {
            cartList.get(position).getProductBillingInvoice().setQuantity(qty);
        }
        refreshTotals();
        // Every change, including a removal, is saved straight away as the whole order.
        saveCart();
    }

    /**
     * Weighed products (type 2) take their quantity from the weight keypad, in grams; the line
     * keeps it in kilograms.
     */
    public void openKeyPad(Products products, double quantity, int position, int variantID, int selectedView) {
        // This shared static value is set before the dialog is built.
        ConfigConstants.KEYPAD_CALL = "WEIGHT";
        if (weightDialog != null && weightDialog.isShowing()) {
            weightDialog.dismiss();
        }
        CommonFunctions.isLogPrintValue("TableCartKeyPad", variantID + "__" + quantity + "__" + position);
        // The keypad works in grams, so a line of 0.25 kg opens at 250.
        weightDialog = new WeightDialog(mActivity, products, quantity * 1000, selectedView) {
            @Override
            protected void onClick(String text) {
            }

            @Override
            protected void onClick(double getWeight, int viewId) {
                // Dividing by 1000 turns grams back into kilograms, so 750 becomes 0.75, and a
                // weight of 0 reaches changeQuantity as 0 and removes the line. The adapter is
                // notified here because changeQuantity does not notify it for a plain quantity
                // change.
                changeQuantity(getWeight / 1000, position);
                tableProductAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Builds the edit-cart payload: one object per line, in list order, with the ids, name,
     * prices, quantity, kitchen status and note. Amounts and quantity pass through
     * roundTwoDemimalORInt before being put.
     */
    private JSONArray cartToJson() throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < cartList.size(); i++) {
            CheckoutBillingProductList row = cartList.get(i);
            ProductBillingInvoice line = row.getProductBillingInvoice();
            KOTData kotData = kotDataList.get(i);
            JSONObject object = new JSONObject();
            object.put("order_item_id", kotData.getItemID());
            object.put("product_id", kotData.getpID());
            object.put("variant_id", line.getInvoice_variant_ID());
            object.put("product_name", CommonFunctions.checkString(row.getProducts().getProduct_name()));
            object.put("mrp", CommonFunctions.roundTwoDemimalORInt(line.getInvoice_mrp_price()));
            object.put("cost_price", CommonFunctions.roundTwoDemimalORInt(line.getInvoice_cost_price()));
            object.put("selling_price", CommonFunctions.roundTwoDemimalORInt(line.getInvoice_selling_price()));
            object.put("quantity", CommonFunctions.roundTwoDemimalORInt(line.getQuantity()));
            object.put("kot_status", kotData.isKotStatus());
            object.put("notes", CommonFunctions.checkString(kotData.getNotes()));
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * The order in the shape the table-product reply has, which TableProductsListActivity reads.
     */
    private JSONArray cartToOrderJson() throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < cartList.size(); i++) {
            CheckoutBillingProductList row = cartList.get(i);
            ProductBillingInvoice line = row.getProductBillingInvoice();
            KOTData kotData = kotDataList.get(i);
            JSONObject object = new JSONObject();
            // The keys match what setCartData reads (id, store_product_mapping, variant), and the
            // values are the raw doubles, not the rounded ones sent to the server.
            object.put("id", kotData.getItemID());
            object.put("store_product_mapping", kotData.getpID());
            object.put("variant", line.getInvoice_variant_ID());
            object.put("product_name", CommonFunctions.checkString(row.getProducts().getProduct_name()));
            object.put("mrp", line.getInvoice_mrp_price());
            object.put("cost_price", line.getInvoice_cost_price());
            object.put("selling_price", line.getInvoice_selling_price());
            object.put("quantity", line.getQuantity());
            object.put("kot_status", kotData.isKotStatus());
            object.put("notes", CommonFunctions.checkString(kotData.getNotes()));
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * Sends the whole order after each change; a change made while a save is still running
     * replaces that save.
     */
    private void saveCart() {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        try {
            // The products array is sent as a JSON string inside the parameter map, not as a
            // nested object.
            HashMap<String, Object> params = new HashMap<>();
            params.put("store_table_order_id", tableOrderID);
            params.put("products", cartToJson().toString());
            params.put("total_amount", CommonFunctions.roundTwoDemimalORInt(cartTotal()));
            // An earlier save that is still running is cancelled; its onFailure then sees
            // isCanceled and shows nothing.
            if (editCartCall != null && !editCartCall.isCanceled()) {
                editCartCall.cancel();
            }
            editCartCall = apiInterface.editTableCartAPI("Token " + user.getToken(), params);
            editCartCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                        CommonFunctions.isLogPrintValue("EditTableCart", result);
                        if (!result.isEmpty() && CommonFunctions.isJSONValid(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // The add-items screen gets the new order only after the server
                                // accepts the save. On an error it keeps the last loaded or saved
                                // list.
                                currentProductsListJson = cartToOrderJson().toString();
                            } else {
                                CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (!call.isCanceled()) {
                        CommonFunctions.toastShort(mActivity, "Failed");
                    }
                }
            });
        } catch (Exception e) {
            // An error while the payload is built is logged, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * TableProductsListActivity builds its list in the current bill and empties it again when it
     * is done, so the bill is cleared before it opens.
     */
    private void openAddItems() {
        // Payments are removed before the invoice itself, for the same invoice id that checkout
        // uses.
        billingDBHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
        billingDBHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
        Intent intent = new Intent(mActivity, TableProductsListActivity.class);
        // The screen gets the current total, the table order id and the order in the table-product
        // reply format.
        intent.putExtra("tableAmount", cartTotal());
        intent.putExtra("storeTableID", tableOrderID);
        intent.putExtra("currentProductsListJson", currentProductsListJson);
        startActivityForResult(intent, REQUEST_ADD_ITEMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled screen, triggers a reload, so the list follows the
        // server's copy.
        if (requestCode == REQUEST_ADD_ITEMS) {
            // Whatever happened there, the server holds the order as it now stands.
            loadTableOrder();
        }
    }

    // ---------------------------------------------------------------- KOT

    /**
     * Prints the ticked lines that have not been sent to the kitchen. Without a switched-on
     * Bluetooth adapter and a chosen printer the printer list opens instead.
     */
    private void printKOT() {
        // Collects the lines that are unprinted and ticked, and joins their order-item ids with
        // commas, so ids 41 and 57 give "41,57".
        ArrayList<KOTData> toPrint = new ArrayList<>();
        StringBuilder itemIds = new StringBuilder();
        for (KOTData kotData : kotDataList) {
            if (!kotData.isKotStatus() && kotData.getKotProductSelection() == 1) {
                toPrint.add(kotData);
                if (itemIds.length() > 0) itemIds.append(",");
                itemIds.append(kotData.getItemID());
            }
        }
        if (toPrint.isEmpty()) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_SelectItemsForKOT));
            return;
        }
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A missing saved printer address, a missing adapter or Bluetooth switched off each
            // open the printer list, and nothing is printed or marked.
            String address = CommonFunctions.getPrefsData(mActivity, "mDeviceAddress", null);
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || address == null) {
                startActivity(new Intent(mActivity, BluetoothConnectList.class));
                return;
            }
            // With the invoice-language setting on, the ticket is handed to PrintReceiptActivity;
            // otherwise it is printed directly over Bluetooth.
            if (Pref.getBoolean(mActivity, "invoice_langauge_printing")) {
                Intent intent = new Intent(mActivity, PrintReceiptActivity.class);
                intent.putExtra("tableName", tableName);
                intent.putParcelableArrayListExtra("ProductListsParce", toPrint);
                startActivity(intent);
            } else {
                new PrintInvoiceClass().printKOT(mActivity, bluetoothAdapter, tableName, toPrint);
            }
            // The lines are marked printed as soon as printing has started; on the
            // PrintReceiptActivity path that is when the screen is launched, not when it finishes.
            markKOTPrinted(itemIds.toString());
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            // An exception before the marking step skips it, so the lines stay unprinted on the
            // server and can be sent again.
            startActivity(new Intent(mActivity, BluetoothConnectList.class));
        }
    }

    /**
     * Tells the server which order items went to the kitchen. Without a network nothing is sent
     * and the list is not reloaded.
     */
    private void markKOTPrinted(String orderItemIds) {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) return;
        apiInterface.updateKOTproductprintStatusAPI("Token " + user.getToken(), orderItemIds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("KOTPrinted", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order is reloaded after any reply, even an error, so the ticks and statuses
                // follow what the server now holds.
                loadTableOrder();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failed request does not reload, so the lines keep their current status on
                // screen.
                call.cancel();
            }
        });
    }

    // ---------------------------------------------------------------- checkout

    /**
     * The order becomes the current bill: its lines are written with the table's prices, then the
     * table checkout takes over. Lines whose product is not on the device cannot be billed.
     */
    private void checkout() {
        if (cartList.isEmpty()) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_AddAtLeastOneItem));
            return;
        }
        // The shared bill is emptied first, so it holds only this table's lines.
        billingDBHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
        billingDBHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
        int skipped = 0;
        for (CheckoutBillingProductList row : cartList) {
            ProductBillingInvoice line = row.getProductBillingInvoice();
            // Stock is looked up again on the device instead of being taken from the row. Lines
            // that were shown with placeholder stock are therefore skipped and counted, and so are
            // lines with no quantity.
            PriceStock priceStock = productDBHandler.getPriceStockOneDB(line.getInvoice_variant_ID());
            Products products = row.getProducts();
            if (priceStock == null || line.getQuantity() <= 0) {
                skipped++;
                continue;
            }
            String taxId = CommonFunctions.checkString(products.getTax_id());
            // Each line is written with the stored stock and the order's quantity, and the saved
            // result is then compared with the order's price.
            ProductBillingInvoice saved = billingDBHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, line.getQuantity(), line.getPrd_id(), -1, taxId);
            // The price agreed on the table order wins over the stored selling price.
            if (saved != null && saved.getInvoice_selling_price() != line.getInvoice_selling_price()) {
                billingDBHandler.updateInvoiceSellingPrice(priceStock.getPrice_id(), line.getInvoice_selling_price());
            }
        }
        // The toast gives the number of lines left out, for example 2 when two lines had no stock
        // on the device.
        if (skipped > 0) {
            CommonFunctions.toastLong(mActivity, getString(R.string.str_ItemsNotOnDevice, skipped));
        }
        // If no line could be written, the screen stays open and checkout does not start.
        if (billingDBHandler.getProductBillingInvoice(ConfigConstants.invoice_id).isEmpty()) {
            return;
        }
        Intent intent = new Intent(mActivity, TableCheckoutActivity.class);
        intent.putExtra("tableName", tableName);
        intent.putExtra("tableOrderID", tableOrderID);
        intent.putExtra("tableID", tableID);
        startActivity(intent);
    }

    // ---------------------------------------------------------------- menu

    private static final int MENU_GUESTS = 1, MENU_EDIT_TABLE = 2, MENU_CANCEL_ORDER = 3;

    /**
     * Builds the three-entry menu in code: the item ids decide the action and the order numbers
     * fix the display order.
     */
    private void showMoreMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(mActivity, anchor);
        Menu menu = popupMenu.getMenu();
        menu.add(Menu.NONE, MENU_GUESTS, 1, getString(R.string.str_ChangeGuests));
        menu.add(Menu.NONE, MENU_EDIT_TABLE, 2, getString(R.string.str_editCurrentTable));
        menu.add(Menu.NONE, MENU_CANCEL_ORDER, 3, getString(R.string.str_CancelTableOrder));
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case MENU_GUESTS:
                    changeGuests();
                    return true;
                case MENU_EDIT_TABLE:
                    editTable();
                    return true;
                case MENU_CANCEL_ORDER:
                    confirmCancelOrder();
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    private void changeGuests() {
        new EdittextDialog(mActivity, getString(R.string.str_NumberOfGuests), getString(R.string.str_NumberOfGuests), getString(R.string.str_ok)) {
            @Override
            protected void onClick(String editTextString) {
                // The trimmed text goes through checkisEmpty_IntValue. A count of 0 or less is
                // refused, and when the table has a seat count the guests cannot exceed it, so 6
                // guests at a 4-seat table are refused while a seat count of 0 sets no limit.
                int newMembers = CommonFunctions.checkisEmpty_IntValue(editTextString.trim());
                if (newMembers <= 0) {
                    CommonFunctions.toastShort(mActivity, getString(R.string.str_EnterNumberOfGuests));
                } else if (seatCapacity > 0 && newMembers > seatCapacity) {
                    CommonFunctions.toastShort(mActivity, getString(R.string.str_TableSeatsOnly, seatCapacity));
                } else {
                    updateGuests(newMembers);
                }
            }
        };
    }

    private void updateGuests(int newMembers) {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        // Every value is sent as a string: the order id, the table id and the new guest count.
        HashMap<String, String> params = new HashMap<>();
        params.put("store_table_order_id", String.valueOf(tableOrderID));
        params.put("table_id", String.valueOf(tableID));
        params.put("members", String.valueOf(newMembers));
        loader.setVisibility(View.VISIBLE);
        apiInterface.occupieTableEditAPI("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("TableGuests", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // members and the header change only when the server returns code "200".
                    // Otherwise the server's message is shown, or a general error when it sends
                    // none, and a reply that is not JSON throws and is only logged.
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        members = newMembers;
                        showHeader();
                    } else {
                        String message = CommonFunctions.isTagExists(jsonObject, "message");
                        CommonFunctions.toastShort(mActivity, message.isEmpty() ? "Some Error Found! Please try again" : message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The table dialog does not let the seats drop below the guests now seated.
     */
    private void editTable() {
        // The dialog opens with the table's current name, location, id and seats, and
        // display_order is always sent as 1.
        HashMap<String, Object> mapTable = new HashMap<>();
        mapTable.put("name", tableName);
        mapTable.put("location_id", locationID);
        mapTable.put("table_id", tableID);
        mapTable.put("seat_capacity", seatCapacity);
        mapTable.put("display_order", 1);
        new AddRestorentTableDialog(mActivity, members, mapTable) {
            @Override
            protected void onClick(String value) {
                CommonFunctions.isLogPrintValue("TableEdited", value);
                // The saved table is the latest one the device holds for this id.
                for (TableInfoData tableInfoData : AppDatabase.getAppDatabase(mActivity).storeDao().getTableRestaurentDB()) {
                    // Each matching row overwrites the three fields, so with several matches the
                    // last one wins; with no match the header keeps the old values.
                    if (tableInfoData.getId() == tableID) {
                        tableName = tableInfoData.getTableName();
                        seatCapacity = tableInfoData.getSeat_capacity();
                        locationID = tableInfoData.getLocation_id();
                    }
                }
                showHeader();
            }
        };
    }

    private void confirmCancelOrder() {
        // Cancelling needs a tap on the confirm button; the other button only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.areyouSure))
                .setMessage(getString(R.string.str_CancelTableOrderMessage))
                .setPositiveButton(getString(R.string.str_CancelTableOrder), (dialog, which) -> cancelOrder())
                .setNegativeButton(getString(R.string.str_KeepOrder), (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void cancelOrder() {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        loader.setVisibility(View.VISIBLE);
        apiInterface.deleteProductTableAPI("Token " + user.getToken(), String.valueOf(tableOrderID)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("CancelTableOrder", result);
                    JSONObject jsonObject = new JSONObject(result);
                    String message = CommonFunctions.isTagExists(jsonObject, "message");
                    // On code "200" the server's message is shown when there is one and the screen
                    // closes. Otherwise the message, or a general error, is shown and the screen
                    // stays open.
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        if (!message.isEmpty()) CommonFunctions.toastShort(mActivity, message);
                        finish();
                    } else {
                        CommonFunctions.toastShort(mActivity, message.isEmpty() ? "Some Error Found! Please try again" : message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }
}
