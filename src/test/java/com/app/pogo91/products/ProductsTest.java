/*
 * Robolectric tests that log a seeded store in, open the products hub and drive the hub, the
 * product list and the product form through their views. Each test then checks two things: the
 * store's data held by the backend, and what the app's local billing database returns for a
 * product name. One backend server is started for the whole class and shared by every test. Each
 * test therefore creates its own store under a phone number no other test in the class uses, and
 * the app database is closed after every test. The private helpers build the seeded store and
 * repeat the common taps, and billingFinds and billingPrice read results back through
 * BillingDatabaseHandler.
 */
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
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.AppFlow.withBackendOutOfReach;
import static com.app.pogo91.products.ProductScreens.choose;
import static com.app.pogo91.products.ProductScreens.galleryPicture;
import static com.app.pogo91.products.ProductScreens.grantPictures;
import static com.app.pogo91.products.ProductScreens.inRow;
import static com.app.pogo91.products.ProductScreens.laidOut;
import static com.app.pogo91.products.ProductScreens.openHub;
import static com.app.pogo91.products.ProductScreens.pickFromGallery;
import static com.app.pogo91.products.ProductScreens.productList;
import static com.app.pogo91.products.ProductScreens.returnResult;
import static com.app.pogo91.products.ProductScreens.rowShowing;
import static com.app.pogo91.products.ProductScreens.sheet;
import static com.app.pogo91.products.ProductScreens.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.app.fragment.FragmentProducts;
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.AddNewCategoryBottomSheet;
import com.app.pogo91.addproduct.NewDesign.Tabs.MapProductActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.join.BillingProductList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The products and stock hub, the product list, and the product form: a product added or
 * changed here is the one billing finds.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Set once in startBackendStandIn before the first test and stopped in stopBackendStandIn
     * after the last, so a test must never stop or replace it.
     */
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
        // JUnit runs this after every test, including one that failed, so a failing test does not
        // leave the database open for the next.
        closeDatabase();
    }

    /** A grocery with a GST number and the first count grocery products of the master catalogue. */
    private static BackendData.Store grocery(String phone, String name, int count) {
        // Products are copied in the catalogue's order, so index i of store.products is the i-th
        // master product. The tests rely on this: index 0 is the rice, 1 the dal, 2 the salt, 3
        // the flour and 4 the oil.
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        // Set on the store object before the test logs in, so the app receives a store that has a
        // GST number.
        store.gst = "29ABCDE1234F1Z5";
        // subList throws if count is larger than the catalogue, and a count of 0 gives a store
        // with no products.
        for (Seed.MasterProduct product : Seed.masterProducts(1).subList(0, count)) {
            data.addProductFromMaster(store, product);
        }
        return store;
    }

    /** What billing finds for name: the product, with its first price and stock. */
    private BillingProductList billingFinds(String name) {
        // A name matching two products also gives null, just as one matching none does, so callers
        // cannot tell "not found" from "found twice".
        List<BillingProductList> found = new BillingDatabaseHandler(context).getBillingProduct(0, name);
        return found.size() == 1 ? found.get(0) : null;
    }

    private static String rowTitle(RecyclerView rows, int position) {
        // Reads the title of the row at position, so the row must already be bound by the adapter.
        return ((TextView) inRow(rows, position, R.id.txtTitle)).getText().toString();
    }

    /** The sort button of the list, then a choice of its sheet. */
    private static void sortOrFilter(HomeActivity home, FragmentProducts list, int choice) {
        // One sheet holds both the sort and the filter choices. The 200 ms idle lets the list take
        // the choice before the caller's waitUntil checks the rows.
        list.requireView().findViewById(R.id.button_one_LinearLayout_ID).performClick();
        sheet(home.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment").getDialog().findViewById(choice).performClick();
        idleFor(Duration.ofMillis(200));
    }

    /** The product form for a new product, from the hub's add button. */
    private static ProductAddActivity openForm(ProductsFragment hub) {
        // The same id is tapped twice: first the hub's button, then the button of the sheet that
        // the first tap opens. next then returns the form activity that the second tap started.
        hub.requireView().findViewById(R.id.add_new_product_Button_ID).performClick();
        sheet(hub.getChildFragmentManager(), "Share_Dialog_Fragment").requireView().findViewById(R.id.add_new_product_Button_ID).performClick();
        return next(ProductAddActivity.class);
    }

    /** Name, cost, selling price, MRP and stock of variant row position of the form. */
    private static void fillVariant(ProductAddActivity form, int position, String name, String cost, String sellingPrice, String mrp, String stock) {
        RecyclerView variants = form.findViewById(R.id.variants_RecyclerView_ID);
        // An empty name leaves the name field untouched, which is how the tests keep a variant
        // unnamed. The four price and stock fields are always typed, so each call overwrites the
        // earlier values.
        if (!name.isEmpty()) {
            typeInRow(variants, position, R.id.variantName_AddPro_EditText_ID, name);
        }
        typeInRow(variants, position, R.id.costPrice_editText_ID, cost);
        typeInRow(variants, position, R.id.sellingPrice_editText_ID, sellingPrice);
        typeInRow(variants, position, R.id.mrp_editText_ID, mrp);
        typeInRow(variants, position, R.id.openingStock_AddPro_EditText_ID, stock);
    }

    private PriceStock billingPrice(BillingProductList product) {
        // Always the first variant's first price and stock entry, so a product with several
        // variants is judged only by its first.
        return new BillingDatabaseHandler(context).getPriceStocks(product.getVariants().get(0).getVariant_id(), true).get(0).getPriceStock();
    }

    @Test
    public void theHubCountsTheProductsAndThoseOutOfStock() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822200002", "Count Mart", 4);
        // Rice and dal have stock; salt and flour have none.
        store.products.get(0).variants.get(0).priceStocks.get(0).stock = 10;
        store.products.get(1).variants.get(1).priceStocks.get(0).stock = 3;
        HomeActivity home = logIn(data, store.phone);

        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        assertEquals("4", ((TextView) hub.requireView().findViewById(R.id.totalProductCount_TextView_ID)).getText().toString());
        assertEquals("2", ((TextView) hub.requireView().findViewById(R.id.outOfStockProductCount_TextView_ID)).getText().toString());
        // The free plan has the product list; bulk upload asks for a plan instead.
        hub.requireView().findViewById(R.id.bulkUpload_LinearLayout_ID).performClick();
        waitUntil("the plan notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("not part of your current plan"));
        // The bulk upload tap must start no screen. It only shows the plan notice.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
        // Ends by opening the list from the hub with the same count of 4.
        productList(hub, 4);
    }

    @Test
    public void theProductListIsSearchedSortedAndFiltered() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822200003", "Sort Mart", 5);
        // Only the salt gets stock. The in-stock filter should then show 1 row and the
        // out-of-stock filter the other 4.
        store.products.get(2).variants.get(0).priceStocks.get(0).stock = 7;
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        FragmentProducts list = productList(hub, 5);
        RecyclerView rows = list.requireView().findViewById(R.id.custom_list);
        // In the store's order: rice, dal, salt, flour, oil.
        assertEquals("Basmati Rice, 1 kg", rowTitle(rows, 0));
        assertTrue(visibleTexts(laidOut(rows)).contains("SP: ₹114"));

        // Search by name or search word ("atta" is the flour's).
        list.requireView().findViewById(R.id.lin_search_barcode).performClick();
        ((EditText) list.requireView().findViewById(R.id.edtSearchProduct)).setText("atta");
        // The search filters after the text changes, so the row count is polled rather than read
        // at once.
        waitUntil("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Wheat Flour, 5 kg", rowTitle(rows, 0));
        list.requireView().findViewById(R.id.img_close).performClick();
        // Closing the search must bring back all five rows.
        waitUntil("all again", () -> rows.getAdapter().getItemCount() == 5);

        sortOrFilter(home, list, R.id.txtZtA);
        // Z to A by title gives Wheat Flour, Toor Dal, Sunflower Oil, Iodised Salt, Basmati Rice,
        // so the flour is first and the rice last. Each wait also checks the count of 5, so a list
        // that is still updating does not pass.
        waitUntil("Z to A", () -> rows.getAdapter().getItemCount() == 5 && rowTitle(rows, 0).startsWith("Wheat Flour"));
        assertTrue(rowTitle(rows, 4).startsWith("Basmati Rice"));
        sortOrFilter(home, list, R.id.txt_price_low);
        // Highest selling price first: 5 L of oil at 750.50.
        waitUntil("high to low", () -> rows.getAdapter().getItemCount() == 5 && rowTitle(rows, 0).startsWith("Sunflower Oil"));
        sortOrFilter(home, list, R.id.txtPwS);
        // In stock leaves 1 row: the salt, with its stock of 7.
        waitUntil("in stock", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Iodised Salt, 1 kg", rowTitle(rows, 0));
        sortOrFilter(home, list, R.id.txtPwoS);
        waitUntil("out of stock", () -> rows.getAdapter().getItemCount() == 4);
        sortOrFilter(home, list, R.id.txtCancel);
        // Cancelling the filter restores all five rows in the store's order, rice first.
        waitUntil("no filter", () -> rows.getAdapter().getItemCount() == 5 && rowTitle(rows, 0).startsWith("Basmati Rice"));
    }

    @Test
    public void aProductEditedFromTheListIsBilledAtItsNewPriceAndADeletedOneIsNot() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822200004", "Edit Mart", 3);
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        FragmentProducts list = productList(hub, 3);
        RecyclerView rows = list.requireView().findViewById(R.id.custom_list);

        // Salt: a new price and stock, a second size, and its online price.
        inRow(rows, rowShowing(rows, "Iodised Salt"), R.id.rel_product_RelativeLayout_ID).performClick();
        ProductAddActivity form = next(ProductAddActivity.class);
        // The page title proves the form opened in edit mode, not in add mode.
        assertEquals(form.getString(R.string.edit_product), ((TextView) form.findViewById(R.id.pageTitle_TextView_ID)).getText().toString());
        RecyclerView variants = form.findViewById(R.id.variants_RecyclerView_ID);
        // The form must load the salt's current selling price before the new price of 27 is typed
        // over it.
        assertEquals("26.60", ((TextView) inRow(variants, 0, R.id.sellingPrice_editText_ID)).getText().toString());
        typeInRow(variants, 0, R.id.sellingPrice_editText_ID, "27");
        typeInRow(variants, 0, R.id.openingStock_AddPro_EditText_ID, "40");
        // The add button of row 0 creates row 1, the second size filled in below.
        inRow(variants, 0, R.id.add_Variant_LinearLayout_ID).performClick();
        typeInRow(variants, 1, R.id.variantName_AddPro_EditText_ID, "500 g");
        typeInRow(variants, 1, R.id.costPrice_editText_ID, "11");
        typeInRow(variants, 1, R.id.sellingPrice_editText_ID, "14");
        typeInRow(variants, 1, R.id.mrp_editText_ID, "15");
        typeInRow(variants, 1, R.id.openingStock_AddPro_EditText_ID, "12");
        ((TabLayout) form.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 holds the online pricing. The idle lets its list lay out before its first row is
        // typed into.
        idleFor(Duration.ofMillis(200));
        typeInRow(form.findViewById(R.id.online_pricing_RecyclerView_ID), 0, R.id.onlineSelingPrice_EditText_ID, "26");
        tap(form, R.id.submitProduct_TextView_ID);
        Dialog saved = newDialog(null);
        assertTrue(visibleTexts(saved.getWindow().getDecorView()).contains("Product updated successfully"));
        press(saved, DialogInterface.BUTTON_POSITIVE);

        // Index 2 is the salt, as the catalogue order in grocery gives it.
        BackendData.Product salt = store.products.get(2);
        assertEquals(2, salt.variants.size());
        BackendData.PriceStock kilo = salt.variants.get(0).priceStocks.get(0);
        assertEquals(27, kilo.sellingPrice, 0.001);
        assertEquals(40, kilo.stock, 0.001);
        assertEquals(26, kilo.onlineSellingPrice, 0.001);
        assertEquals("500 g", salt.variants.get(1).name);
        // The local billing copy is written by the sync after the save, so the test polls until
        // billing shows both variants and the price of 27.
        waitUntil("the new price in billing", () -> billingFinds("Iodised Salt") != null
                && billingFinds("Iodised Salt").getVariants().size() == 2 && billingPrice(billingFinds("Iodised Salt")).getSp() == 27);
        assertEquals(40, billingPrice(billingFinds("Iodised Salt")).getStock_quantity(), 0.001);

        // Toor dal is deleted: it goes off sale, and billing no longer finds it.
        list.onResume();
        inRow(rows, rowShowing(rows, "Toor Dal"), R.id.rel_product_RelativeLayout_ID).performClick();
        ProductAddActivity dal = next(ProductAddActivity.class);
        tap(dal, R.id.deleteProductPage_ImageView_ID);
        // The dialog before the delete is passed to newDialog, and its positive button confirms
        // the deletion.
        press(newDialog(saved), DialogInterface.BUTTON_POSITIVE);
        // A deleted product stays in the backend's list at index 1, marked unpublished rather than
        // removed.
        waitUntil("the product off sale", () -> !store.products.get(1).published);
        assertTrue(visibleTexts(newDialog(null).getWindow().getDecorView()).contains("Product deleted successfully"));
        assertEquals(null, billingFinds("Toor Dal"));
    }

    @Test
    public void aProductSavedWithASizeRemovedIsKeptOnThePhoneAsSaved() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822200009", "Size Mart", 2);
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        FragmentProducts list = productList(hub, 2);
        RecyclerView rows = list.requireView().findViewById(R.id.custom_list);

        // Toor dal: its 1 kg size removed, and 500 g at 78.
        inRow(rows, rowShowing(rows, "Toor Dal"), R.id.rel_product_RelativeLayout_ID).performClick();
        ProductAddActivity form = next(ProductAddActivity.class);
        RecyclerView variants = form.findViewById(R.id.variants_RecyclerView_ID);
        // Row 1 is the size being removed, row 0 the one kept. Once row 1 is removed, the kept
        // size is the only row left at 0.
        inRow(variants, 1, R.id.remove_Variant_LinearLayout_ID).performClick();
        typeInRow(variants, 0, R.id.sellingPrice_editText_ID, "78");
        // The backend takes the save, then is out of reach for the sync that follows it.
        withBackendOutOfReach(() -> {
            tap(form, R.id.submitProduct_TextView_ID);
            assertTrue(visibleTexts(newDialog(null).getWindow().getDecorView()).contains("Product updated successfully"));
        });
        assertEquals(1, store.products.get(1).variants.size());
        // Billing still shows one size at 78. The phone's copy therefore comes from the save
        // itself, not from the failed sync.
        assertEquals(1, billingFinds("Toor Dal").getVariants().size());
        assertEquals(78, billingPrice(billingFinds("Toor Dal")).getSp(), 0.001);
    }

    @Test
    public void theProductFormSavesOnlyAProductItAccepts() {
        BackendData data = backend.data();
        // Store with only the rice. The salt added below becomes index 1.
        BackendData.Store store = grocery("9822200005", "Check Mart", 1);
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        // Added on another device since this one synced: its barcode is known to the backend only.
        data.addProductFromMaster(store, Seed.masterProduct(3));
        String othersBarcode = store.products.get(1).variants.get(0).barcode;
        String ricesBarcode = store.products.get(0).variants.get(0).barcode;

        // No name, then a name too short: the form says so and sends nothing.
        ProductAddActivity form = openForm(hub);
        fillVariant(form, 0, "", "40", "55", "60", "5");
        tap(form, R.id.submitProduct_TextView_ID);
        // An empty name sets an error on the field and also shows a toast.
        assertEquals(form.getString(R.string.str_addValidproductName),
                String.valueOf(((EditText) form.findViewById(R.id.productName_BasicAdd_EditView_ID)).getError()));
        assertEquals("Product Name is required", ShadowToast.getTextOfLatestToast());
        type(form, R.id.productName_BasicAdd_EditView_ID, "Ab");
        tap(form, R.id.submitProduct_TextView_ID);
        // "Ab" has two characters, so the length rule refuses it.
        assertEquals(form.getString(R.string.str_productNameMorethen3Char), ShadowToast.getTextOfLatestToast());
        type(form, R.id.productName_BasicAdd_EditView_ID, "Lemon Pickle");

        // The prices, checked in this order: selling price, MRP, cost against selling price,
        // selling price against MRP.
        Dialog previous = null;
        // Each row is cost, selling price, MRP and the expected message. Each breaks one rule
        // while passing the rules checked before it: 40/0/60 has a zero selling price; 40/55/0 a
        // zero MRP; 58/55/60 a cost above the selling price; 40/65/60 a selling price above the
        // MRP.
        String[][] wrongPrices = {{"40", "0", "60", "Selling price cannot be zero"}, {"40", "55", "0", "MRP cannot be zero"},
                {"58", "55", "60", "Cost price cannot be more than Selling price"},
                {"40", "65", "60", "Selling price cannot be more than MRP"}};
        for (String[] prices : wrongPrices) {
            fillVariant(form, 0, "", prices[0], prices[1], prices[2], "5");
            tap(form, R.id.submitProduct_TextView_ID);
            // The previous round's dialog is passed on, so each round reads the dialog raised by
            // its own submit.
            previous = newDialog(previous);
            assertEquals(prices[3], ((TextView) previous.findViewById(android.R.id.message)).getText().toString());
            press(previous, DialogInterface.BUTTON_POSITIVE);
        }
        // A second variant needs a name.
        fillVariant(form, 0, "", "40", "55", "60", "5");
        inRow(form.findViewById(R.id.variants_RecyclerView_ID), 0, R.id.add_Variant_LinearLayout_ID).performClick();
        fillVariant(form, 1, "", "70", "90", "100", "5");
        tap(form, R.id.submitProduct_TextView_ID);
        previous = newDialog(previous);
        assertEquals("Variant name cannot be empty", ((TextView) previous.findViewById(android.R.id.message)).getText().toString());
        press(previous, DialogInterface.BUTTON_POSITIVE);
        // A barcode of another product, found on the device: the form goes back to its first tab.
        fillVariant(form, 1, "Large", "70", "90", "100", "5");
        // The rice's barcode is already on the device, so the form flags the field and shows no
        // dialog.
        typeInRow(form.findViewById(R.id.variants_RecyclerView_ID), 1, R.id.barcode_BasicAdd_EditView_ID, ricesBarcode);
        tap(form, R.id.submitProduct_TextView_ID);
        assertEquals("Barcode Already Exists", String.valueOf(((EditText) inRow(form.findViewById(R.id.variants_RecyclerView_ID), 1,
                R.id.barcode_BasicAdd_EditView_ID)).getError()));
        // One the device does not know yet: the backend refuses it and the form shows why.
        typeInRow(form.findViewById(R.id.variants_RecyclerView_ID), 1, R.id.barcode_BasicAdd_EditView_ID, othersBarcode);
        tap(form, R.id.submitProduct_TextView_ID);
        previous = newDialog(previous);
        // The backend's refusal names the product holding the barcode, here the salt added above.
        assertEquals("Barcode " + othersBarcode + " is already used by Iodised Salt",
                ((TextView) previous.findViewById(android.R.id.message)).getText().toString());
        press(previous, DialogInterface.BUTTON_POSITIVE);
        // Two products: the rice and the salt. The pickle was refused every time.
        assertEquals("nothing was added", 2, store.products.size());
        // After the refusals the form stays open so the product can be corrected.
        assertTrue(!form.isFinishing());

        // A weighed product needs its unit.
        ProductAddActivity weighed = openForm(hub);
        type(weighed, R.id.productName_BasicAdd_EditView_ID, "Loose Sugar");
        // Marks the product as weighed, which makes a primary unit required.
        tap(weighed, R.id.weighted_productType_LinearLayout_ID);
        fillVariant(weighed, 0, "", "38", "42", "45", "50");
        tap(weighed, R.id.submitProduct_TextView_ID);
        assertEquals(weighed.getString(R.string.str_PleaseSelectPrimaryUnit), ShadowToast.getTextOfLatestToast());
        choose(weighed.findViewById(R.id.chooseUnit_Spinner_ID), "KG");
        tap(weighed, R.id.submitProduct_TextView_ID);
        // With the unit chosen, the save goes through and its success dialog is confirmed.
        press(newDialog(previous), DialogInterface.BUTTON_POSITIVE);
        BackendData.Product sugar = store.products.get(2);
        assertEquals("Loose Sugar", sugar.name);
        assertEquals(2, sugar.productType);
        assertEquals(1, sugar.unit);
        // No variant name was typed, so the variant takes the chosen unit's name.
        assertEquals("KG", sugar.variants.get(0).name);
    }

    @Test
    public void aProductAddedWithItsDetailsIsTheOneBillingFinds() {
        BackendData data = backend.data();
        // Two products, so the new one lands at index 2.
        BackendData.Store store = grocery("9822200001", "Oats Corner", 2);
        BackendData.Category breakfast = data.addCategory(store, "Breakfast");
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);

        hub.requireView().findViewById(R.id.add_new_product_Button_ID).performClick();
        sheet(hub.getChildFragmentManager(), "Share_Dialog_Fragment").requireView().findViewById(R.id.add_new_product_Button_ID).performClick();
        ProductAddActivity form = next(ProductAddActivity.class);
        type(form, R.id.productName_BasicAdd_EditView_ID, "Masala Oats");
        RecyclerView variant = form.findViewById(R.id.variants_RecyclerView_ID);
        typeInRow(variant, 0, R.id.barcode_BasicAdd_EditView_ID, "8901234500017");
        typeInRow(variant, 0, R.id.costPrice_editText_ID, "40");
        typeInRow(variant, 0, R.id.sellingPrice_editText_ID, "55");
        typeInRow(variant, 0, R.id.mrp_editText_ID, "60");
        typeInRow(variant, 0, R.id.openingStock_AddPro_EditText_ID, "25");

        // Its category, picked from the store's categories.
        tap(form, R.id.category_TextView_ID);
        // Robolectric does not start activities by itself. The category screen is built from the
        // intent the form started, and returnResult carries its result back to the form.
        Intent toCategories = nextStarted();
        MapProductActivity categories = org.robolectric.Robolectric.buildActivity(MapProductActivity.class, toCategories).setup().get();
        RecyclerView categoryList = categories.findViewById(R.id.category_RecyclerView_ID);
        inRow(categoryList, rowShowing(categoryList, "Breakfast"), R.id.rel_title).performClick();
        tap(categories, R.id.addCategory_LinearLayout_ID);
        returnResult(form, toCategories, categories);

        // A picture from the gallery.
        grantPictures(form);
        inRow(form.findViewById(R.id.prodctImageUploaded_RecyclerView_ID), 0, R.id.image_ImageView_ID).performClick();
        sheet(form.getSupportFragmentManager(), "add_photo_dialog_fragment").requireView().findViewById(R.id.chooseLibDialog_Linear_ID).performClick();
        pickFromGallery(form, galleryPicture(context, "oats"));

        // Tax, HSN code, food type and a search tag on the Other tab.
        choose(form.findViewById(R.id.tax_Spinner_ID), "GST 5%");
        tap(form, R.id.hsnCode_BasicAdd_ImageView_ID);
        Intent toHsn = nextStarted();
        HSNCodeActivity hsn = org.robolectric.Robolectric.buildActivity(HSNCodeActivity.class, toHsn).setup().get();
        type(hsn, R.id.edt_search, "flour");
        // The HSN list loads after the search, so the wait is on the code 1101 appearing.
        waitUntil("the HSN codes", () -> visibleTexts(hsn.findViewById(R.id.recycler_item)).contains("1101"));
        inRow(hsn.findViewById(R.id.recycler_item), 0, R.id.txt_hsncode);
        ProductScreens.tapRowByTouch(hsn.findViewById(R.id.recycler_item), 0);
        returnResult(form, toHsn, hsn);
        tap(form, R.id.foodItem_LinearLayout_Basic_ID);
        tap(form, R.id.addSearchTags_TextView_ID);
        // The search tag dialog. It is passed to newDialog later, so the save dialog is told apart
        // from it.
        Dialog tags = newDialog(null);
        ((EditText) tags.findViewById(R.id.editTextDialog_Button_ID)).setText("oats");
        tags.findViewById(R.id.add_dialog_Button_ID).performClick();

        tap(form, R.id.submitProduct_TextView_ID);
        Dialog saved = newDialog(tags);
        String savedText = visibleTexts(saved.getWindow().getDecorView());
        assertTrue(savedText, savedText.contains("Product added successfully"));

        BackendData.Product oats = store.products.get(2);
        assertEquals("Masala Oats", oats.name);
        // The backend holds the tax id chosen through "GST 5%" as an Integer. Billing later reads
        // the same id as the string "2" with a tax of 5.
        assertEquals(Integer.valueOf(2), oats.taxId);
        assertEquals("1101", oats.hsnCode);
        assertEquals("1", oats.foodItem);
        assertTrue(oats.searchTag, oats.searchTag.contains("oats"));
        assertEquals(List.of(breakfast.id), oats.categoryIds);
        assertEquals(1, oats.images.size());
        BackendData.PriceStock price = oats.variants.get(0).priceStocks.get(0);
        assertEquals("8901234500017", oats.variants.get(0).barcode);
        assertEquals(40, price.costPrice, 0.001);
        assertEquals(55, price.sellingPrice, 0.001);
        assertEquals(60, price.mrp, 0.001);
        assertEquals(25, price.stock, 0.001);

        press(saved, DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing());
        // The app syncs after saving; billing then finds the product with its price, stock and tax.
        waitUntil("the product in billing", () -> billingFinds("Masala Oats") != null);
        BillingProductList billed = billingFinds("Masala Oats");
        assertEquals("2", billed.getProducts().getTax_id());
        assertEquals(5, billed.getProducts().getTax(), 0.001);
        assertEquals(55, billingPrice(billed).getSp(), 0.001);
        assertEquals(25, billingPrice(billed).getStock_quantity(), 0.001);
        assertEquals("8901234500017", billed.getVariants().get(0).getBarcode());
    }

    @Test
    public void theNewCategorySheetClosesWhenItsScreenIsBuiltAgain() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822200006", "Turn Mart", 1);
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        // Opens the form, then taps its category field, which starts the category screen.
        tap(openForm(hub), R.id.category_TextView_ID);
        ActivityController<MapProductActivity> categories = org.robolectric.Robolectric.buildActivity(MapProductActivity.class, nextStarted()).setup();
        tap(categories.get(), R.id.addCategoryView_Button_ID);
        // Checks that the sheet is open before the screen is rebuilt.
        sheet(categories.get().getSupportFragmentManager(), AddNewCategoryBottomSheet.TAG);

        // The phone is turned: the sheet built again has no screen or callback to save with, so it closes.
        categories.recreate();
        idleFor(Duration.ofMillis(100));
        // The rebuilt screen must hold no sheet under the tag.
        assertNull(categories.get().getSupportFragmentManager().findFragmentByTag(AddNewCategoryBottomSheet.TAG));
    }

    @Test
    public void aNewCategoryWithoutAPictureTakesNoneFromTheOneBefore() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822200007", "Picture Mart", 1);
        HomeActivity home = logIn(data, store.phone);
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        tap(openForm(hub), R.id.category_TextView_ID);
        MapProductActivity categories = org.robolectric.Robolectric.buildActivity(MapProductActivity.class, nextStarted()).setup().get();
        // Picture access is granted once for both categories.
        grantPictures(categories);
        for (String name : new String[]{"Snacks", "Drinks"}) {
            tap(categories, R.id.addCategoryView_Button_ID);
            DialogFragment added = sheet(categories.getSupportFragmentManager(), AddNewCategoryBottomSheet.TAG);
            ((EditText) added.requireView().findViewById(R.id.category_name_EditText_ID)).setText(name);
            // Only Snacks gets a picture, and Drinks follows it with none.
            if (name.equals("Snacks")) {
                added.requireView().findViewById(R.id.image_upload).performClick();
                sheet(categories.getSupportFragmentManager(), "add_photo_dialog_fragment").requireView().findViewById(R.id.chooseLibDialog_Linear_ID).performClick();
                pickFromGallery(categories, galleryPicture(context, "snacks"));
            }
            added.requireView().findViewById(R.id.create_cat_layout_ID).performClick();
            // Waits both for the sheet to close and for the backend to hold the category, so the
            // next loop opens a fresh sheet.
            waitUntil(name + " added", () -> added.getDialog() == null && store.categories.stream().anyMatch(c -> c.name.equals(name)));
        }
        // The next to last category is Snacks, with an uploaded image path. The last is Drinks,
        // whose image must stay empty rather than reuse the Snacks picture.
        assertTrue(store.categories.get(store.categories.size() - 2).image.contains("/media/category/"));
        assertEquals("no picture", "", store.categories.get(store.categories.size() - 1).image);
    }
}
