package com.app.pogo91.products;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.products.ProductScreens.inRow;
import static com.app.pogo91.products.ProductScreens.laidOut;
import static com.app.pogo91.products.ProductScreens.openHub;
import static com.app.pogo91.products.ProductScreens.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.MasterProductDataBaseActivity;
import com.app.fragment.MasterProductListActivity;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.AddProductFromBulkActivity;
import com.app.pogo91.registration.AddProductsFromRegistration;
import com.app.pogo91.registration.MasterDataBaseSearchProductActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The product database (the backend's master catalogue), searched by name and barcode and
 * browsed by category and brand, with its products added to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDatabaseTest {

    private static BackendServer backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    private static List<Integer> masterIds(BackendData.Store store) {
        List<Integer> ids = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            ids.add(product.masterProductId);
        }
        return ids;
    }

    /** Products, then the product database: its ways of adding products. */
    private static AddProductFromBulkActivity productDatabase(HomeActivity home) {
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        hub.requireView().findViewById(R.id.productDatabase_LinearLayout_ID).performClick();
        return next(AddProductFromBulkActivity.class);
    }

    /** The grocery's snacks, picked by category from the product database: their list, once it shows all 3. */
    private static MasterProductListActivity snacks(AddProductFromBulkActivity ways) {
        tap(ways, R.id.add_product_by_categories);
        MasterProductDataBaseActivity categories = next(MasterProductDataBaseActivity.class);
        RecyclerView categoryList = categories.findViewById(R.id.recycler_item);
        waitUntil("the categories", () -> categoryList.getAdapter() != null && categoryList.getAdapter().getItemCount() == 4);
        inRow(categoryList, rowShowing(categoryList, "Snacks"), R.id.layout).performClick();
        MasterProductListActivity snacks = next(MasterProductListActivity.class);
        RecyclerView snackList = snacks.findViewById(R.id.recyclerView);
        waitUntil("the snacks", () -> snackList.getAdapter() != null && snackList.getAdapter().getItemCount() == 3);
        return snacks;
    }

    /** The store's owner logged in, the snacks named ticked in the product database and added: the form to fill. */
    private static AddProductsFromRegistration addingSnacks(BackendData data, BackendData.Store store, String... names) {
        HomeActivity home = logIn(data, store.phone);
        MasterProductListActivity snacks = snacks(productDatabase(home));
        RecyclerView snackList = snacks.findViewById(R.id.recyclerView);
        for (String name : names) {
            inRow(snackList, rowShowing(snackList, name), R.id.checkBox).performClick();
        }
        tap(snacks, R.id.addSlectedLayout);
        return next(AddProductsFromRegistration.class);
    }

    /** The HSN field of the row showing name (each of its variant rows has one with the same id). */
    private static EditText hsnField(RecyclerView rows, String name) {
        ViewGroup row = (ViewGroup) inRow(rows, rowShowing(rows, name), R.id.txtTitle).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getId() == R.id.edtHsn_EditText_ID) {
                return (EditText) row.getChildAt(i);
            }
        }
        throw new AssertionError("no HSN field in the row of " + name);
    }

    /** The stock field of the first size in the row showing name. */
    private static EditText stockField(RecyclerView rows, String name) {
        ViewGroup row = (ViewGroup) inRow(rows, rowShowing(rows, name), R.id.txtTitle).getParent();
        RecyclerView sizes = row.findViewById(R.id.recy_list);
        return laidOut(sizes).getChildAt(0).findViewById(R.id.edtStock);
    }

    @Test
    public void eachProductAddedKeepsItsOwnHsnCodeAfterOneIsTakenOffTheList() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9833300002", "Snack Mart", "Owner", 1);
        store.plan = Seed.PREMIUM_PLAN;
        AddProductsFromRegistration adding = addingSnacks(data, store, "Salted Potato Chips", "Glucose Biscuits", "Roasted Peanuts");
        RecyclerView rows = adding.findViewById(R.id.list_data);

        // The chips are taken off the list, then the biscuits and the peanuts get their HSN codes.
        inRow(rows, rowShowing(rows, "Salted Potato Chips"), R.id.deleteImg).performClick();
        hsnField(rows, "Glucose Biscuits").setText("1905");
        hsnField(rows, "Roasted Peanuts").setText("2008");
        tap(adding, R.id.generateBtn);
        waitUntil("both in the store", () -> store.products.size() == 2);
        assertEquals(List.of(10, 11), masterIds(store));
        assertEquals("1905", store.products.get(0).hsnCode);
        assertEquals("2008", store.products.get(1).hsnCode);
    }

    @Test
    public void aStockTypedForASizeStaysShownWhenTheListIsDrawnAgain() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9833300004", "Stock Mart", "Owner", 1);
        store.plan = Seed.PREMIUM_PLAN;
        AddProductsFromRegistration adding = addingSnacks(data, store, "Salted Potato Chips", "Glucose Biscuits");
        RecyclerView rows = adding.findViewById(R.id.list_data);

        stockField(rows, "Glucose Biscuits").setText("12");
        // Taking the chips off the list draws the biscuits again.
        inRow(rows, rowShowing(rows, "Salted Potato Chips"), R.id.deleteImg).performClick();
        assertEquals("12", stockField(rows, "Glucose Biscuits").getText().toString());
    }

    @Test
    public void productsFoundByNameBarcodeCategoryAndBrandAreAddedToTheStore() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9833300001", "Database Mart", "Owner", 1);
        // The product database comes with the premium plan, which this store has bought.
        store.plan = Seed.PREMIUM_PLAN;
        HomeActivity home = logIn(data, store.phone);
        AddProductFromBulkActivity ways = productDatabase(home);

        // By name: "chai" is a search word of the tea.
        tap(ways, R.id.add_product_by_search);
        MasterDataBaseSearchProductActivity search = next(MasterDataBaseSearchProductActivity.class);
        EditText field = search.findViewById(R.id.edtSearchProduct);
        field.setText("chai");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitUntil("the tea", () -> found.getAdapter() != null && visibleTexts(laidOut(found)).contains("Assam Tea"));
        inRow(found, rowShowing(found, "Assam Tea"), R.id.checkBox).performClick();
        tap(search, R.id.addSlectedLayout);
        AddProductsFromRegistration adding = next(AddProductsFromRegistration.class);
        tap(adding, R.id.generateBtn);
        waitUntil("the tea in the store", () -> masterIds(store).contains(6));

        // By barcode: the scanner reads the code of a pack of chips.
        String chips = Seed.masterProduct(9).variants.get(0).barcode;
        tap(search, R.id.img_barcode_btn);
        Intent scanner = nextStarted();
        Object teaResults = found.getAdapter();
        shadowOf(search).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", chips));
        // The reply is shown before the list is drawn again (drawing it first asks for its next page).
        waitUntil("the search by barcode", () -> found.getAdapter() != teaResults);
        waitUntil("the chips", () -> visibleTexts(laidOut(found)).contains("Salted Potato Chips")
                && found.getAdapter().getItemCount() == 1);

        // By category: the grocery's snacks.
        MasterProductListActivity snacks = snacks(ways);
        RecyclerView snackList = snacks.findViewById(R.id.recyclerView);
        tap(snacks, R.id.addAllBtn);
        press(newDialog(null), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the snacks in the store", () -> masterIds(store).containsAll(List.of(9, 10, 11)));

        // By brand: the tea maker's coffee.
        tap(ways, R.id.add_products_by_brands);
        MasterProductDataBaseActivity brands = next(MasterProductDataBaseActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.recycler_item);
        waitUntil("the brands", () -> brandList.getAdapter() != null && visibleTexts(laidOut(brandList)).contains("Chai Bagan"));
        inRow(brandList, rowShowing(brandList, "Chai Bagan"), R.id.layout).performClick();
        MasterProductListActivity teaMaker = next(MasterProductListActivity.class);
        RecyclerView brandProducts = teaMaker.findViewById(R.id.recyclerView);
        waitUntil("its products", () -> brandProducts.getAdapter() != null && brandProducts.getAdapter().getItemCount() == 2);
        // The tea is in the store already: only the coffee can be picked.
        inRow(brandProducts, rowShowing(brandProducts, "Instant Coffee"), R.id.checkBox).performClick();
        tap(teaMaker, R.id.addSlectedLayout);
        tap(next(AddProductsFromRegistration.class), R.id.generateBtn);
        waitUntil("the coffee in the store", () -> masterIds(store).contains(7));

        assertEquals(List.of(6, 9, 10, 11, 7), masterIds(store));
        // Billing finds them once the app has synced.
        new com.app.util.CommonAPICalls().callProductList(home, 1, result -> { });
        waitUntil("the coffee in billing", () -> new BillingDatabaseHandler(context).getBillingProduct(0, "Instant Coffee").size() == 1);
    }
}
