package com.app.pogo91.products;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.products.ProductScreens.choose;
import static com.app.pogo91.products.ProductScreens.inRow;
import static com.app.pogo91.products.ProductScreens.openHub;
import static com.app.pogo91.products.ProductScreens.rowShowing;
import static com.app.pogo91.products.ProductScreens.sheet;
import static com.app.pogo91.products.ProductScreens.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.UploadExcelProcessDialog;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.productPackage.BulkUploadActivity;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.fragment.productPackage.bulkeditPackage.BulkEditActivity;
import com.app.fragment.productPackage.bulkeditPackage.BulkEditProductsActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.join.BillingProductList;
import com.app.util.APIClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.ProductSheet;
import stub.backend.Seed;

/**
 * Many products at once, on the plan that has it: uploaded from the Excel template, edited
 * together (prices, tax, HSN code, barcode), deleted or unpublished together, and published or
 * sold online one by one from the same list.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkProductsTest {

    /**
     * Shared by all tests and kept for the whole class. Each test therefore seeds its store under
     * its own phone number, and store(phone) finds it again.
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

    /**
     * Closes the app database after each test, so the next login starts with its own.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** A grocery with the first count grocery products, logged in on the premium plan, at its products hub. */
    private ProductsFragment premiumHub(String phone, int count) {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, "Bulk Mart " + phone.substring(6), "Owner", 1);
        for (Seed.MasterProduct product : Seed.masterProducts(1).subList(0, count)) {
            data.addProductFromMaster(store, product);
        }
        HomeActivity home = logIn(data, store.phone);
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        return openHub(home, HomeActivity.FRAME_PRODUCTS);
    }

    private static BackendData.Store store(String phone) {
        for (BackendData.Store store : backend.data().stores()) {
            if (store.phone.equals(phone)) {
                return store;
            }
        }
        throw new AssertionError("no store " + phone);
    }

    /**
     * Returns null both when nothing matches and when more than one product matches. Tests use it
     * to wait for a product to appear in billing or to leave it, and a duplicate counts as not
     * found.
     */
    private BillingProductList billingFinds(String name) {
        List<BillingProductList> found = new BillingDatabaseHandler(context).getBillingProduct(0, name);
        return found.size() == 1 ? found.get(0) : null;
    }

    /** A filled-in sheet in the phone's downloads, as the file picker hands it over. */
    private Uri sheetFile(String name, byte[] bytes) throws IOException {
        File file = new File(context.getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    /** The upload button, then the file picker answering with the file. */
    private static void upload(BulkUploadActivity screen, Uri file) {
        tap(screen, R.id.uploadExcel_RelativeLayout_ID);
        // The downloaded template's share sheet (opened from the download's own thread) is passed over.
        Intent picker = nextStarted();
        while (Intent.ACTION_CHOOSER.equals(picker.getAction())) {
            picker = nextStarted();
        }
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Delivers the picker's result to the screen as if the user had chosen the file. Idling
        // the main looper then lets the screen start reading it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the first page of products is bound and returns the same list, so callers can
     * look rows up at once.
     */
    private static RecyclerView bulkList(BulkEditActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.custom_list);
        waitUntil("the products", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void productsAreUploadedFromTheTemplateAndTheRowsLeftOutAreReported() throws IOException {
        ProductsFragment hub = premiumHub("9822400001", 1);
        BackendData.Store store = store("9822400001");
        hub.requireView().findViewById(R.id.bulkUpload_LinearLayout_ID).performClick();
        BulkUploadActivity screen = next(BulkUploadActivity.class);
        ProductScreens.grantPictures(screen);

        // The template is downloaded into the phone (and offered to share, to fill it on a computer).
        tap(screen, R.id.downloadTemplate_RelativeLayout_ID);
        // The template is saved under a fixed folder in external storage, which the test reads
        // back from there.
        File template = new File(android.os.Environment.getExternalStorageDirectory(), "UniShop/BulkUpload/" + ProductSheet.TEMPLATE);
        int size = ProductSheet.template().length;
        // Waiting for the full byte length, not just for the file to exist, avoids reading a
        // download that is still being written.
        waitUntil("the template downloaded", () -> template.length() == size);
        assertEquals(ProductSheet.HEADER, ProductSheet.read(template.getName(), Files.readAllBytes(template.toPath())).get(0));

        // Filled in: two sizes of ghee, a biscuit, and two rows that are wrong.
        byte[] filled = ProductSheet.workbook(List.of(ProductSheet.HEADER,
                List.of("Desi Ghee", "500 ml", "8906001000011", "Dairy", "330", "310", "280", "12", "12", "0405"),
                List.of("Desi Ghee", "1 L", "8906001000028", "Dairy", "640", "600", "540", "6", "12", "0405"),
                List.of("Marie Biscuits", "", "", "Snacks", "30", "28", "22", "40", "18", "1905"),
                List.of("Cashews", "250 g", "", "Dry Fruits", "300", "320", "250", "5", "5", "0801"),
                List.of("", "1 kg", "", "", "50", "45", "40", "1", "", "")));
        upload(screen, sheetFile("my products.xlsx", filled));

        waitUntil("the upload report", () -> ShadowDialog.getLatestDialog() instanceof UploadExcelProcessDialog);
        Dialog report = ShadowDialog.getLatestDialog();
        String shown = visibleTexts(report.getWindow().getDecorView());
        // Ghee and biscuits make 2 products uploaded, and cashews and the nameless row are the 2
        // rows not uploaded.
        assertTrue(shown, shown.contains("2 products uploaded, 2 rows not uploaded"));
        RecyclerView errors = report.findViewById(R.id.productErrorList_RecyclerView_ID);
        // The error list holds its own header row on top of one row for each rejected line, giving
        // 3.
        assertEquals("a header and the two rows", 3, errors.getAdapter().getItemCount());
        String errorRows = visibleTexts(ProductScreens.laidOut(errors));
        assertTrue(errorRows, errorRows.contains("Cashews") && errorRows.contains("Selling price cannot be more than MRP"));
        assertTrue(errorRows, errorRows.contains("Row 6") && errorRows.contains("Product name is missing"));

        // Index 0 is the one seeded product, so the first uploaded product, ghee, lands at index
        // 1.
        BackendData.Product ghee = store.products.get(1);
        assertEquals("Desi Ghee", ghee.name);
        assertEquals(2, ghee.variants.size());
        assertEquals(Integer.valueOf(3), ghee.taxId);
        assertEquals("Dairy", store.category(ghee.categoryIds.get(0)).name);
        BackendData.PriceStock litre = ghee.variants.get(1).priceStocks.get(0);
        assertEquals(600, litre.sellingPrice, 0.001);
        assertEquals(6, litre.stock, 0.001);
        // One seeded product plus ghee and biscuits makes 3.
        assertEquals(3, store.products.size());
        // The app synced after the upload: billing finds the new products.
        waitUntil("ghee in billing", () -> billingFinds("Desi Ghee") != null && billingFinds("Desi Ghee").getVariants().size() == 2);
        assertEquals("8906001000011", billingFinds("Desi Ghee").getVariants().get(0).getBarcode());
        report.findViewById(R.id.ok_TextView_ID).performClick();

        // A file that is not the template is refused with the reason.
        upload(screen, sheetFile("notes.csv", "Name,Price\nTea,10\n".getBytes()));
        Dialog refused = newDialog(report);
        assertTrue(visibleTexts(refused.getWindow().getDecorView()).contains("The file does not have the columns of the product template"));
        // The refused file added nothing; the count stays at 3.
        assertEquals(3, store.products.size());
    }

    @Test
    public void pricesTaxHsnAndBarcodesOfSeveralProductsAreEditedTogether() {
        ProductsFragment hub = premiumHub("9822400002", 3);
        BackendData.Store store = store("9822400002");
        hub.requireView().findViewById(R.id.bulkEdit_LinearLayout_ID).performClick();
        BulkEditActivity list = next(BulkEditActivity.class);
        RecyclerView rows = bulkList(list);
        inRow(rows, rowShowing(rows, "Iodised Salt"), R.id.select_check).performClick();
        inRow(rows, rowShowing(rows, "Basmati Rice"), R.id.select_check).performClick();
        // Opens the edit screen for just the two ticked products. That is why the next screen is
        // waited on for exactly two rows.
        tap(list, R.id.secondItem_RelativeLayout_ID);
        BulkEditProductsActivity edit = next(BulkEditProductsActivity.class);
        RecyclerView products = edit.findViewById(R.id.recycler_item);
        waitUntil("the two products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        int salt = rowShowing(products, "Iodised Salt");
        RecyclerView saltSizes = inRow(products, salt, R.id.variants_RecyclerView_ID);
        // Over the MRP first: the screen says so and sends nothing.
        typeInRow(saltSizes, 0, R.id.sellingPrice_editText_ID, "29");
        tap(edit, R.id.update_RelativeLayout_ID);
        Dialog refused = newDialog(null);
        assertTrue(visibleTexts(refused.getWindow().getDecorView()).contains("Iodised Salt Product's selling price cannot be more than product MRP"));
        press(refused, DialogInterface.BUTTON_POSITIVE);
        assertEquals(26.6, store.products.get(2).variants.get(0).priceStocks.get(0).sellingPrice, 0.001);

        typeInRow(saltSizes, 0, R.id.sellingPrice_editText_ID, "25");
        // A selling price of 25 under the new MRP of 30 passes the check that refused 29.
        typeInRow(saltSizes, 0, R.id.mrp_editText_ID, "30");
        typeInRow(saltSizes, 0, R.id.barcode_BasicAdd_EditView_ID, "8906002000017");
        choose(inRow(products, salt, R.id.tax_Spinner_ID), "GST 5%");
        ((TextView) inRow(products, salt, R.id.hsnCode_EditView_ID)).setText("2501");
        int rice = rowShowing(products, "Basmati Rice");
        RecyclerView riceSizes = inRow(products, rice, R.id.variants_RecyclerView_ID);
        // Row 1 of the rice sizes is its second size, which is the variants.get(1) checked after
        // the update.
        typeInRow(riceSizes, 1, R.id.sellingPrice_editText_ID, "520");
        tap(edit, R.id.update_RelativeLayout_ID);
        Dialog done = newDialog(refused);
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("2 products updated"));

        BackendData.PriceStock saltPrice = store.products.get(2).variants.get(0).priceStocks.get(0);
        assertEquals(25, saltPrice.sellingPrice, 0.001);
        assertEquals(30, saltPrice.mrp, 0.001);
        assertEquals("8906002000017", store.products.get(2).variants.get(0).barcode);
        assertEquals(Integer.valueOf(2), store.products.get(2).taxId);
        assertEquals(520, store.products.get(0).variants.get(1).priceStocks.get(0).sellingPrice, 0.001);
        press(done, DialogInterface.BUTTON_POSITIVE);
        waitUntil("the new price in billing", () -> billingFinds("Iodised Salt") != null
                && new BillingDatabaseHandler(context).getPriceStocks(billingFinds("Iodised Salt").getVariants().get(0).getVariant_id(), true)
                .get(0).getPriceStock().getSp() == 25);
        // The local record keeps the tax id as a string.
        assertEquals("2", billingFinds("Iodised Salt").getProducts().getTax_id());
    }

    @Test
    public void selectAllAfterOneTickedProductCountsEachProductOnce() {
        premiumHub("9822400004", 3).requireView().findViewById(R.id.bulkEdit_LinearLayout_ID).performClick();
        BulkEditActivity list = next(BulkEditActivity.class);
        RecyclerView rows = bulkList(list);
        // With three products, salt is ticked first and select all follows. The unpublish prompt
        // must then count each product once, giving 3 and not 4.
        inRow(rows, rowShowing(rows, "Iodised Salt"), R.id.select_check).performClick();
        tap(list, R.id.selectAll_TextView_ID);
        // Forces a layout so the rows are bound before the count is read.
        ProductScreens.laidOut(rows);

        tap(list, R.id.more_LinearLayout_ID);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.unpulishSelected_TextView_ID).performClick();
        String asked = visibleTexts(newDialog(more).getWindow().getDecorView());
        assertTrue(asked, asked.contains("3 products will be unpublished."));
    }

    @Test
    public void aProductTickedAfterUnselectAllStaysTickedWhenTheListScrolls() {
        premiumHub("9822400005", 4).requireView().findViewById(R.id.bulkEdit_LinearLayout_ID).performClick();
        BulkEditActivity list = next(BulkEditActivity.class);
        RecyclerView rows = bulkList(list);
        // Select all tapped twice clears every tick, so salt is the only product ticked
        // afterwards.
        tap(list, R.id.selectAll_TextView_ID);
        tap(list, R.id.selectAll_TextView_ID);
        inRow(rows, rowShowing(rows, "Iodised Salt"), R.id.select_check).performClick();
        // Scrolled down in a short window, the list asks for its next page.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 200);
        rows.scrollBy(0, 100);
        assertEquals("the next page asked for", View.VISIBLE, list.findViewById(R.id.loadMore_ProgressBar_ID).getVisibility());
        waitUntil("the next page", () -> list.findViewById(R.id.loadMore_ProgressBar_ID).getVisibility() == View.GONE);
        // The rows are bound again once the next page arrives, and salt's tick must survive that.
        assertTrue(((CheckBox) inRow(rows, rowShowing(rows, "Iodised Salt"), R.id.select_check)).isChecked());

        tap(list, R.id.more_LinearLayout_ID);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.unpulishSelected_TextView_ID).performClick();
        String asked = visibleTexts(newDialog(more).getWindow().getDecorView());
        // Only salt is counted, so 1.
        assertTrue(asked, asked.contains("1 products will be unpublished."));
    }

    @Test
    public void aProductTheServerNoLongerHasIsNotShownSoldOnline() {
        ProductsFragment hub = premiumHub("9822400006", 4);
        BackendData.Store store = store("9822400006");
        hub.requireView().findViewById(R.id.bulkEdit_LinearLayout_ID).performClick();
        BulkEditActivity list = next(BulkEditActivity.class);
        RecyclerView rows = bulkList(list);
        int flourId;
        synchronized (backend.data()) {
            flourId = store.products.remove(3).id;
        }

        // The server no longer has flour and refuses the change. The app must show the retry
        // toast, put the switch back, and leave its own copy not online.
        inRow(rows, rowShowing(rows, "Wheat Flour"), R.id.showOnline_Switch_Online_ID).performClick();
        waitUntil("the refusal told", () -> ShadowToast.showedToast("Task Not Performed, Try Again"));
        assertFalse(((CustomSwitch) inRow(rows, rowShowing(rows, "Wheat Flour"), R.id.showOnline_Switch_Online_ID)).isChecked());
        assertFalse(new ProductDatabaseHandler(context).getSingleProduct(flourId).getProducts().isOnline());
    }

    @Test
    public void productsArePublishedSoldOnlineUnpublishedAndDeletedFromTheBulkList() {
        ProductsFragment hub = premiumHub("9822400003", 4);
        BackendData.Store store = store("9822400003");
        hub.requireView().findViewById(R.id.bulkEdit_LinearLayout_ID).performClick();
        BulkEditActivity list = next(BulkEditActivity.class);
        RecyclerView rows = bulkList(list);

        // One by one: flour sold online, then taken off sale.
        int flour = rowShowing(rows, "Wheat Flour");
        inRow(rows, flour, R.id.showOnline_Switch_Online_ID).performClick();
        waitUntil("flour sold online", () -> store.products.get(3).online);
        inRow(rows, rowShowing(rows, "Wheat Flour"), R.id.published_Switch_ID).performClick();
        waitUntil("flour off sale", () -> !store.products.get(3).published);

        // Together: dal and salt unpublished, then rice deleted.
        inRow(rows, rowShowing(rows, "Toor Dal"), R.id.select_check).performClick();
        inRow(rows, rowShowing(rows, "Iodised Salt"), R.id.select_check).performClick();
        tap(list, R.id.more_LinearLayout_ID);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.unpulishSelected_TextView_ID).performClick();
        Dialog sure = newDialog(more);
        // Only the two ticked products, dal and salt, are counted.
        assertTrue(visibleTexts(sure.getWindow().getDecorView()).contains("2 products will be unpublished."));
        press(sure, DialogInterface.BUTTON_POSITIVE);
        waitUntil("the success screen", () -> list.findViewById(R.id.success_screen).isShown());
        assertEquals("2 products unpublished successfully", ((TextView) list.findViewById(R.id.plan_text_description)).getText().toString());
        assertFalse(store.products.get(1).published);
        assertFalse(store.products.get(2).published);
        // Rice (index 0) was not ticked and stays published.
        assertTrue(store.products.get(0).published);
        tap(list, R.id.done_button_ID);
        waitUntil("dal off the billing screen", () -> billingFinds("Toor Dal") == null);
        // The list is fetched again after the change; a selection made before that is reset.
        waitUntil("the list fetched again", () -> APIClient.getHttpClient().dispatcher().runningCallsCount() == 0);

        RecyclerView again = bulkList(list);
        // The refetched list may not show rice at once, hence the waiting lookup.
        inRow(again, ProductScreens.rowShowingSoon(again, "Basmati Rice"), R.id.select_check).performClick();
        tap(list, R.id.more_LinearLayout_ID);
        Dialog moreAgain = ShadowDialog.getLatestDialog();
        moreAgain.findViewById(R.id.deleteSelected_TextView_ID).performClick();
        press(newDialog(moreAgain), DialogInterface.BUTTON_POSITIVE);
        waitUntil("rice deleted", () -> !store.products.get(0).published);
        assertEquals("1 products deleted successfully", ((TextView) list.findViewById(R.id.plan_text_description)).getText().toString());
        waitUntil("rice off the billing screen", () -> billingFinds("Basmati Rice") == null);
    }

    @Test
    public void aProductsPictureIsChosenWhereTheStorageIsNeverGranted() {
        premiumHub("9822400007", 1).requireView().findViewById(R.id.bulkEdit_LinearLayout_ID).performClick();
        BulkEditActivity list = next(BulkEditActivity.class);
        RecyclerView rows = bulkList(list);
        inRow(rows, 0, R.id.select_check).performClick();
        tap(list, R.id.secondItem_RelativeLayout_ID);
        BulkEditProductsActivity edit = next(BulkEditProductsActivity.class);
        RecyclerView products = edit.findViewById(R.id.recycler_item);
        waitUntil("the product", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);

        // Android 13 and later never grant the storage permission; the user grants the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        inRow(products, 0, R.id.productImage_ImageView_ID).performClick();
        sheet(edit.getSupportFragmentManager(), "add_photo_dialog_fragment");
    }
}
