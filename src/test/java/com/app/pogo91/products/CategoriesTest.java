/*
 * Drives the app's category screens under Robolectric against a backend server started once for
 * the class, and checks both the screens and the backend's in-memory store after each step. Each
 * test creates its own store under a distinct phone number, logs in, and reaches the categories
 * list from the products hub through openCategories. From there the tests act on the add and edit
 * form, the product picker and the list itself. The rows, rowName and named helpers read back what
 * the screen and the backend hold. The app's database is closed after every test, while the
 * backend server stays up until the last test has run.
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
import static com.app.pogo91.products.ProductScreens.galleryPicture;
import static com.app.pogo91.products.ProductScreens.grantPictures;
import static com.app.pogo91.products.ProductScreens.inRow;
import static com.app.pogo91.products.ProductScreens.laidOut;
import static com.app.pogo91.products.ProductScreens.openHub;
import static com.app.pogo91.products.ProductScreens.pickFromGallery;
import static com.app.pogo91.products.ProductScreens.returnResult;
import static com.app.pogo91.products.ProductScreens.rowShowing;
import static com.app.pogo91.products.ProductScreens.rowShowingSoon;
import static com.app.pogo91.products.ProductScreens.sheet;
import static com.app.pogo91.products.ProductScreens.shownInHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.AppFlow;
import com.app.pogo91.CategoryPackage.AddCategoryActivity;
import com.app.pogo91.CategoryPackage.CategoriesListActivity;
import com.app.pogo91.CategoryPackage.CategoryMappedProductActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The store's categories from the products hub: listed, sorted, added and edited with a picture,
 * products put in and taken out, shown online or not, shared, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private static BackendServer backend;
    /**
     * Used to build the gallery picture and to open the app's local product database for the final
     * check of the first test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test, so all four tests talk to the same server.
     */
    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    /**
     * Runs once after the last test of the class.
     */
    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    /**
     * JUnit runs this after every test, passed or failed, so the database the screens opened is
     * closed before the next test starts.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** A grocery with rice, dal and salt (Staples) and tea (Beverages). */
    private static BackendData.Store grocery(String phone) {
        BackendData data = backend.data();
        // The name takes the digits after the sixth character of the phone number, so "9822300001"
        // gives "Category Mart 0001".
        BackendData.Store store = data.createStore(phone, "Category Mart " + phone.substring(6), "Owner", 1);
        // Products are added in this order, so store.products index 0 is rice, 1 is dal, 2 is salt
        // and 3 is tea; the tests below rely on these indexes.
        for (int id : new int[]{1, 2, 3, 6}) {
            data.addProductFromMaster(store, Seed.masterProduct(id));
        }
        return store;
    }

    private static CategoriesListActivity openCategories(HomeActivity home) {
        // Taps the category tile in the products hub and returns the categories list that the hub
        // then shows.
        ProductsFragment hub = openHub(home, HomeActivity.FRAME_PRODUCTS);
        hub.requireView().findViewById(R.id.category_LinearLayout_ID).performClick();
        return shownInHub(hub, CategoriesListActivity.class);
    }

    private static RecyclerView rows(CategoriesListActivity list) {
        return list.requireView().findViewById(R.id.category_RecyclerView_ID);
    }

    /**
     * Reads the category name shown in the row at the given adapter position.
     */
    private static String rowName(RecyclerView rows, int position) {
        return ((TextView) inRow(rows, position, R.id.category_textView_ID)).getText().toString();
    }

    /**
     * Matches names exactly, with case, so "staples" does not match "Staples"; returns null when
     * no category has the name, which the delete and duplicate-name tests assert on.
     */
    private static BackendData.Category named(BackendData.Store store, String name) {
        for (BackendData.Category category : store.categories) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        return null;
    }

    @Test
    public void aCategoryIsAddedWithAPictureAndProductsThenEditedAndAProductTakenOut() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822300001");
        HomeActivity home = logIn(data, store.phone);
        CategoriesListActivity list = openCategories(home);
        // The seeded products bring two categories, Staples and Beverages.
        waitUntil("the categories", () -> rows(list).getAdapter().getItemCount() == 2);

        // A new category: its name, a picture from the gallery, and two products picked for it.
        list.requireView().findViewById(R.id.addCategory_LinearLayout_ID).performClick();
        AddCategoryActivity form = next(AddCategoryActivity.class);
        type(form, R.id.categoryName_EditView_ID, "Daily Needs");
        // A display order of 3, asserted on the backend once the category is saved.
        type(form, R.id.order_EditView_ID, "3");
        grantPictures(form);
        tap(form, R.id.logo_layout_ID);
        // Opens the photo sheet found by its fragment tag and picks the library option, which
        // leads to the gallery.
        sheet(form.getSupportFragmentManager(), "add_photo_dialog_fragment").requireView().findViewById(R.id.chooseLibDialog_Linear_ID).performClick();
        pickFromGallery(form, galleryPicture(context, "daily"));
        tap(form, R.id.map_product_ID);
        // The form starts the picker for a result; the test builds the picker from that same
        // intent so returnResult can hand its answer back to the form.
        Intent toProducts = nextStarted();
        CategoryMappedProductActivity picker = Robolectric.buildActivity(CategoryMappedProductActivity.class, toProducts).setup().get();
        RecyclerView products = picker.findViewById(R.id.custom_list);
        // The picker lists all four of the store's products.
        waitUntil("the products to pick", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        idleFor(Duration.ofMillis(500));
        // Ticks rice and salt, which are store products 0 and 2.
        AppFlow.tapRow(products, ProductScreens.rowShowingSoon(products, "Basmati Rice"), R.id.select_check);
        AppFlow.tapRow(products, ProductScreens.rowShowingSoon(products, "Iodised Salt"), R.id.select_check);
        tap(picker, R.id.addCategory_LinearLayout_ID);
        // Delivers the picker's result to the form as the reply to toProducts, before the form is
        // saved.
        returnResult(form, toProducts, picker);
        tap(form, R.id.saveCategory_TextView_ID);
        Dialog added = newDialog(null);
        // The confirmation is a dialog, found as the first new one since null is passed.
        assertTrue(visibleTexts(added.getWindow().getDecorView()).contains("Daily Needs is added"));

        BackendData.Category daily = named(store, "Daily Needs");
        assertEquals(3, daily.displayOrder);
        // The image path is the failure message, so a wrong path shows up in the report.
        assertTrue(daily.image, daily.image.contains("/media/category/"));
        // Rice and salt carry the new category's id on the backend; dal, at index 1, does not.
        assertTrue(store.products.get(0).categoryIds.contains(daily.id));
        assertTrue(store.products.get(2).categoryIds.contains(daily.id));
        assertFalse(store.products.get(1).categoryIds.contains(daily.id));
        press(added, DialogInterface.BUTTON_POSITIVE);
        // Called by hand so the list reloads after the form and shows the third category.
        list.onResume();
        waitUntil("the new category listed", () -> rows(list).getAdapter().getItemCount() == 3);

        // Edited: it shows its products, salt is taken out, and it gets a new name.
        inRow(rows(list), rowShowingSoon(rows(list), "Daily Needs"), R.id.category_textView_ID).performClick();
        AddCategoryActivity edit = next(AddCategoryActivity.class);
        // Opening a listed category reuses the add form; its title switches to the edit string.
        assertEquals(edit.getString(R.string.str_edit_Category), ((TextView) edit.findViewById(R.id.pageTitle_TextView_ID)).getText().toString());
        RecyclerView mapped = edit.findViewById(R.id.recycler_item);
        // Two products are mapped: rice and salt.
        waitUntil("its products", () -> mapped.getAdapter() != null && mapped.getAdapter().getItemCount() == 2);
        inRow(mapped, rowShowingSoon(mapped, "Iodised Salt"), R.id.delete_icon).performClick();
        // The delete icon sends the removal to the backend, so the test waits for salt to lose the
        // category id before counting the rows.
        waitUntil("salt taken out", () -> !store.products.get(2).categoryIds.contains(daily.id));
        assertEquals(1, mapped.getAdapter().getItemCount());
        // Dal put in from the edit screen's product picker.
        tap(edit, R.id.map_product_ID);
        Intent toMore = nextStarted();
        // Unlike the add path, no result is returned to the form here: the picker maps dal on the
        // backend itself and confirms with a dialog.
        CategoryMappedProductActivity more = Robolectric.buildActivity(CategoryMappedProductActivity.class, toMore).setup().get();
        RecyclerView all = more.findViewById(R.id.custom_list);
        waitUntil("all products", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 4);
        idleFor(Duration.ofMillis(500));
        AppFlow.tapRow(all, ProductScreens.rowShowingSoon(all, "Toor Dal"), R.id.select_check);
        tap(more, R.id.addCategory_LinearLayout_ID);
        waitUntil("dal in the category", () -> store.products.get(1).categoryIds.contains(daily.id));
        // Given the last dialog seen, so the dialog returned is a different, later one.
        Dialog putIn = newDialog(added);
        assertTrue(visibleTexts(putIn.getWindow().getDecorView()).contains("Products mapped to Daily Needs"));
        press(putIn, DialogInterface.BUTTON_POSITIVE);
        // A new picture, taken with the camera.
        grantPictures(edit);
        tap(edit, R.id.logo_layout_ID);
        sheet(edit.getSupportFragmentManager(), "add_photo_dialog_fragment").requireView().findViewById(R.id.cameraDialog_Linear_ID).performClick();
        ProductScreens.takePhoto(edit);
        type(edit, R.id.categoryName_EditView_ID, "Everyday");
        tap(edit, R.id.saveCategory_TextView_ID);
        Dialog updated = newDialog(putIn);
        assertTrue(visibleTexts(updated.getWindow().getDecorView()).contains("Everyday is updated"));
        // The backend's category object is updated in place, so the variable daily already shows
        // the new name.
        assertEquals("Everyday", daily.name);
        assertTrue("the photo is kept", daily.image.contains("/media/category/"));
        // The local Room copy is looked up by category id and must carry the new name as well; get
        // throws if the id is missing.
        assertEquals("Everyday", new ProductDatabaseHandler(context).getCategoriesDB().stream()
                .filter(category -> category.getCategory_id() == daily.id).findFirst().get().getName());
    }

    @Test
    public void theCategoryListIsSearchedSortedShownOnlineSharedAndACategoryDeleted() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822300002");
        // A third category, added after the two seeded ones, so it comes last in the store's
        // order.
        data.addCategory(store, "Atta and Flours");
        HomeActivity home = logIn(data, store.phone);
        CategoriesListActivity list = openCategories(home);
        RecyclerView rows = rows(list);
        waitUntil("the categories", () -> rows.getAdapter().getItemCount() == 3);
        // With no sort applied, rows follow the store's order, with Staples first.
        assertEquals("Staples", rowName(rows, 0));

        // Search, then the sort sheet: A to Z, Z to A, and back to the store's order.
        list.requireView().findViewById(R.id.lin_search_barcode).performClick();
        ((EditText) list.requireView().findViewById(R.id.edtSearchProduct)).setText("bev");
        waitUntil("the search", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Beverages", rowName(rows, 0));
        // Closing the search brings back all three rows.
        list.requireView().findViewById(R.id.img_close).performClick();
        waitUntil("all again", () -> rows.getAdapter().getItemCount() == 3);
        // Pairs a sort option's name, used as the assertion message, with the row expected first.
        // A to Z gives Atta and Flours, Beverages, Staples. Z to A gives Staples, Beverages, Atta
        // and Flours. Cancel returns to the store's order: Staples, Beverages, Atta and Flours.
        String[][] sorts = {{"txtAtZ", "Atta and Flours"}, {"txtZtA", "Staples"}, {"txtCancel", "Staples"}};
        int[] choices = {R.id.txtAtZ, R.id.txtZtA, R.id.txtCancel};
        // The row expected last (position 2) for each option, in the same order as choices.
        String[] lastFirst = {"Staples", "Atta and Flours", "Atta and Flours"};
        for (int i = 0; i < choices.length; i++) {
            list.requireView().findViewById(R.id.sort_LinearLayout_ID).performClick();
            // The sort sheet is looked up in the home activity's fragment manager under the tag
            // "GRN Sort".
            sheet(home.getSupportFragmentManager(), "GRN Sort").getDialog().findViewById(choices[i]).performClick();
            idleFor(Duration.ofMillis(200));
            assertEquals(sorts[i][0], sorts[i][1], rowName(rows, 0));
            assertEquals(sorts[i][0], lastFirst[i], rowName(rows, 2));
        }

        // Beverages taken off the online store, then shared.
        int beverages = rowShowing(rows, "Beverages");
        // Beverages starts out shown online.
        assertTrue(((com.app.custom_view.CustomSwitch) inRow(rows, beverages, R.id.showOnline_Switch_Online_ID)).isChecked());
        // The click goes to the switch's layout, not the switch; the backend's online flag then
        // turns false.
        inRow(rows, beverages, R.id.showOnline_Switch_Layout_ID).performClick();
        waitUntil("hidden online", () -> !named(store, "Beverages").online);
        inRow(rows, beverages, R.id.shareCategory_Layout_ID).performClick();
        // The share opens a chooser wrapping an intent whose text ends with the category name and
        // a slash.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("Beverages/"));

        // Staples deleted: its products stay, in no category.
        list.onResume();
        inRow(rows, rowShowing(rows, "Staples"), R.id.category_textView_ID).performClick();
        AddCategoryActivity staples = next(AddCategoryActivity.class);
        BackendData.Category staplesCategory = named(store, "Staples");
        tap(staples, R.id.deleteProductPage_ImageView_ID);
        press(newDialog(null), DialogInterface.BUTTON_POSITIVE);
        // Waits both for the category to leave the backend and for the form to finish.
        waitUntil("the category gone", () -> named(store, "Staples") == null && staples.isFinishing());
        assertEquals("Staples deleted successfully", ShadowToast.getTextOfLatestToast());
        // Rice was in Staples and now carries none of its id, while all four products remain.
        assertFalse(store.products.get(0).categoryIds.contains(staplesCategory.id));
        assertEquals(4, store.products.size());
        list.onResume();
        // The list is reloaded and laid out before counting: Beverages and Atta and Flours remain.
        laidOut(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryNeedsANameOfItsOwn() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822300003");
        HomeActivity home = logIn(data, store.phone);
        CategoriesListActivity list = openCategories(home);
        list.requireView().findViewById(R.id.addCategory_LinearLayout_ID).performClick();
        AddCategoryActivity form = next(AddCategoryActivity.class);

        // Spaces only: the form says so and sends nothing.
        type(form, R.id.categoryName_EditView_ID, "   ");
        tap(form, R.id.saveCategory_TextView_ID);
        // getError returns a CharSequence, so it is turned into a String before comparing.
        assertEquals("Category name can't be empty.", String.valueOf(((EditText) form.findViewById(R.id.categoryName_EditView_ID)).getError()));
        // Still the two seeded categories: the blank name never reached the backend.
        assertEquals(2, store.categories.size());
        // The name of another category (in other letters): the backend refuses it.
        type(form, R.id.categoryName_EditView_ID, "staples");
        // The same name as the seeded Staples, differing only in case.
        tap(form, R.id.saveCategory_TextView_ID);
        Dialog refused = newDialog(null);
        assertTrue(visibleTexts(refused.getWindow().getDecorView()).contains("Category staples already exists"));
        assertEquals(2, store.categories.size());
        // The lowercase name was not stored, and the category count stays at two.
        assertNull(named(store, "staples"));
    }

    @Test
    public void theProductPickerSortsByPriceAsItsOptionReads() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822300004");
        HomeActivity home = logIn(data, store.phone);
        // The picker is opened directly with a plain intent from home, not through the category
        // form.
        CategoryMappedProductActivity picker = Robolectric.buildActivity(CategoryMappedProductActivity.class,
                new Intent(home, CategoryMappedProductActivity.class)).setup().get();
        RecyclerView products = picker.findViewById(R.id.custom_list);
        waitUntil("the products to pick", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);

        tap(picker, R.id.sort_LinearLayout_ID);
        Dialog sorts = newDialog(null);
        // Clicks whichever price option's text reads high to low, so the result does not depend on
        // which id carries which label.
        for (int option : new int[]{R.id.txt_price_low_txt, R.id.txt_price_high_txt}) {
            TextView shown = sorts.findViewById(option);
            if (shown.getText().toString().equals(picker.getString(R.string.str_price_high_to_low))) {
                shown.performClick();
            }
        }
        // Gives the re-sorted list time to settle before the last row is read.
        idleFor(Duration.ofMillis(200));
        // The cheapest last: salt at 28.
        assertEquals("Iodised Salt", ((TextView) inRow(products, 3, R.id.txtTitle)).getText().toString());
    }
}
