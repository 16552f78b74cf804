package com.app.pogo91.products;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.products.ProductScreens.grantPictures;
import static com.app.pogo91.products.ProductScreens.inRow;
import static com.app.pogo91.products.ProductScreens.openHub;
import static com.app.pogo91.products.ProductScreens.productList;
import static com.app.pogo91.products.ProductScreens.returnResult;
import static com.app.pogo91.products.ProductScreens.rowShowing;
import static com.app.pogo91.products.ProductScreens.sheet;
import static com.app.pogo91.products.ProductScreens.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.app.fragment.product_add.HSNCodeActivity;
import com.app.fragment.product_add.SearchTagActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.EdtProductActivity;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.join.BillingProductList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The older product editor (its basic and other tabs, the HSN code and search tag screens), and a
 * product's barcode shown and shared as a picture (its PDF is drawn by the phone's PdfDocument,
 * which the test runtime does not have).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductEditorTest {

    /**
     * Shared by every test in the class; the tests keep apart by giving each store a different
     * phone number.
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
        closeDatabase();
    }

    /**
     * Seeds a store with the first three master products, so its list holds three rows (index 0
     * Basmati Rice, 1 Toor Dal, 2 Iodised Salt, as the tests read them). For "9822500001",
     * substring(6) gives "0001", so the store is named "Editor Mart 0001".
     */
    private static BackendData.Store grocery(String phone) {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, "Editor Mart " + phone.substring(6), "Owner", 1);
        store.gst = "29ABCDE1234F1Z5";
        for (Seed.MasterProduct product : Seed.masterProducts(1).subList(0, 3)) {
            data.addProductFromMaster(store, product);
        }
        return store;
    }

    private BillingProductList billingFinds(String name) {
        List<BillingProductList> found = new BillingDatabaseHandler(context).getBillingProduct(0, name);
        // Null unless exactly one billing product matches, so a caller polling with waitUntil
        // treats no match, and also several matches, as not ready yet.
        return found.size() == 1 ? found.get(0) : null;
    }

    /** The older editor for a product, as the supplier's product list opens it (its pencil). */
    private static EdtProductActivity openEditor(HomeActivity home, BackendData.Product product) {
        // Starts the editor for the product's id the way the list's pencil does; next then picks
        // up the started editor.
        home.startActivity(EdtProductActivity.getIntent(home, product.id, 0));
        EdtProductActivity editor = next(EdtProductActivity.class);
        // Lets the editor's first loading settle before the caller reads its fields.
        idleFor(Duration.ofMillis(300));
        return editor;
    }

    private static RecyclerView sizes(EdtProductActivity editor) {
        RecyclerView sizes = editor.findViewById(R.id.recyclerViewDynamic);
        // Waits for a bound adapter with at least one size row, since inRow on an empty list would
        // only time out.
        waitUntil("the sizes", () -> sizes.getAdapter() != null && sizes.getAdapter().getItemCount() > 0);
        return sizes;
    }

    /** Toor Dal tapped in the store's product list, which opens its product form. */
    private static void tapToorDal(BackendData data, BackendData.Store store) {
        // Logs in again and opens the products hub, waiting until the list shows all three seeded
        // products before looking for the Toor Dal row.
        RecyclerView rows = productList(openHub(logIn(data, store.phone), HomeActivity.FRAME_PRODUCTS), 3).requireView().findViewById(R.id.custom_list);
        inRow(rows, rowShowing(rows, "Toor Dal"), R.id.rel_product_RelativeLayout_ID).performClick();
    }

    private static RecyclerView prices(RecyclerView sizes, int position) {
        // Each size row holds its own inner list of price rows; this returns that inner list for
        // one size.
        return inRow(sizes, position, R.id.recycler_price);
    }

    @Test
    public void theOlderEditorChangesPricesAddsASizeAndSetsTheHsnCodeAndSearchTags() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822500001");
        HomeActivity home = logIn(data, store.phone);
        BackendData.Product salt = store.products.get(2);
        EdtProductActivity editor = openEditor(home, salt);
        assertEquals("Iodised Salt", ((EditText) editor.findViewById(R.id.edtProductName)).getText().toString());

        // A new selling price for 1 kg, and a 500 g size.
        RecyclerView sizes = sizes(editor);
        // Position 0 is the existing 1 kg size, and 0 is its first price row.
        typeInRow(prices(sizes, 0), 0, R.id.edtSelling, "27");
        // The add button on the first size appends a second size row at position 1, which the next
        // lines fill in.
        inRow(sizes, 0, R.id.btn_add_variant).performClick();
        typeInRow(sizes, 1, R.id.edt_size, "500 g");
        typeInRow(prices(sizes, 1), 0, R.id.edtcost, "11");
        typeInRow(prices(sizes, 1), 0, R.id.edtSelling, "14");
        typeInRow(prices(sizes, 1), 0, R.id.edtmrp, "15");

        // The other tab: its HSN code searched, and search tags set on their own screen.
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idleFor(Duration.ofMillis(300));
        tap(editor, R.id.hsn_search);
        // Robolectric records a started activity but does not run it, so the HSN screen is built
        // here from the intent the editor sent.
        Intent toHsn = nextStarted();
        HSNCodeActivity hsn = Robolectric.buildActivity(HSNCodeActivity.class, toHsn).setup().get();
        type(hsn, R.id.edt_search, "namak");
        waitUntil("the HSN codes", () -> visibleTexts(hsn.findViewById(R.id.recycler_item)).contains("2501"));
        // The HSN rows react to touches, not clicks, so a real down and up is dispatched at the
        // row's centre.
        ProductScreens.tapRowByTouch(hsn.findViewById(R.id.recycler_item), 0);
        returnResult(editor, toHsn, hsn);
        assertEquals("2501", ((EditText) editor.findViewById(R.id.edtHsn)).getText().toString());
        tap(editor, R.id.btn_add_search_tag);
        Intent toTags = nextStarted();
        SearchTagActivity tags = Robolectric.buildActivity(SearchTagActivity.class, toTags).setup().get();
        type(tags, R.id.edt_new_tag, "namak");
        tap(tags, R.id.btn_add_tag);
        // The same word in capitals is rejected with a toast, so the check ignores case.
        type(tags, R.id.edt_new_tag, "NAMAK");
        tap(tags, R.id.btn_add_tag);
        assertEquals(tags.getString(R.string.str_search_tag_exists), ShadowToast.getTextOfLatestToast());
        type(tags, R.id.edt_new_tag, "iodine");
        tap(tags, R.id.btn_save);
        returnResult(editor, toTags, tags);

        // The online tab: sold online from now on.
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idleFor(Duration.ofMillis(300));
        tap(editor, R.id.storePickUp);
        Dialog online = newDialog(null);
        assertTrue(visibleTexts(online.getWindow().getDecorView()).contains("Iodised Salt is sold online"));
        // The switch already marks the product online on the backend before any save.
        assertTrue(salt.online);
        online.dismiss();

        tap(editor, R.id.img_save);
        Dialog saved = newDialog(online);
        assertTrue(visibleTexts(saved.getWindow().getDecorView()).contains("Product updated successfully"));
        assertTrue(salt.online);
        assertEquals(27, salt.variants.get(0).priceStocks.get(0).sellingPrice, 0.001);
        assertEquals("500 g", salt.variants.get(1).name);
        assertEquals(14, salt.variants.get(1).priceStocks.get(0).sellingPrice, 0.001);
        assertEquals("2501", salt.hsnCode);
        // Its own search words stay; "NAMAK" was not added twice.
        assertEquals("salt namak, namak, iodine", salt.searchTag);
        // Billing finds the new price and the new size.
        waitUntil("the new size in billing", () -> billingFinds("Iodised Salt") != null
                && billingFinds("Iodised Salt").getVariants().size() == 2);
        // The first size's selling price in billing is the 27 typed above, not the seeded one.
        assertEquals(27, new BillingDatabaseHandler(context).getPriceStocks(billingFinds("Iodised Salt").getVariants().get(0).getVariant_id(), true)
                .get(0).getPriceStock().getSp(), 0.001);
    }

    @Test
    public void theOlderEditorSendsNoPriceAboveTheMrpAndNoShortName() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822500002");
        HomeActivity home = logIn(data, store.phone);
        BackendData.Product rice = store.products.get(0);
        EdtProductActivity editor = openEditor(home, rice);
        RecyclerView sizes = sizes(editor);
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idleFor(Duration.ofMillis(300));

        // A selling price of 125 is above this size's MRP, so the save stops with a toast.
        typeInRow(prices(sizes, 0), 0, R.id.edtSelling, "125");
        tap(editor, R.id.img_save);
        assertEquals("Product selling price cannot be more than product MRP", ShadowToast.getTextOfLatestToast());
        typeInRow(prices(sizes, 0), 0, R.id.edtSelling, "110");
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Two characters is below the three the name check needs, so this save is rejected too.
        type(editor, R.id.edtProductName, "Ri");
        tap(editor, R.id.img_save);
        assertEquals("Product Name must be atleast 3 character.", ShadowToast.getTextOfLatestToast());
        idleFor(Duration.ofMillis(300));
        // Neither rejected save changed the backend: the seeded 114 and the seeded name remain.
        assertEquals("nothing was sent", 114, rice.variants.get(0).priceStocks.get(0).sellingPrice, 0.001);
        assertEquals("Basmati Rice", rice.name);
    }

    @Test
    public void aProductsBarcodeIsShownAndSharedAsAPicture() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822500003");
        // The barcode of Toor Dal's first size, which the sheet is expected to show and to name
        // its picture after.
        String barcode = store.products.get(1).variants.get(0).barcode;
        tapToorDal(data, store);
        ProductAddActivity form = next(ProductAddActivity.class);
        // Grants camera and storage so the barcode's picture can be written to the pictures
        // folder.
        grantPictures(form);

        inRow(form.findViewById(R.id.variants_RecyclerView_ID), 0, R.id.genereateBarcode_LinearLayout_ID).performClick();
        DialogFragment shown = sheet(form.getSupportFragmentManager(), "barcode_Bottom_Dialog_Fragment");
        // The sheet's text is the barcode, a line break, then the product name and size.
        assertEquals(barcode + "\nToor Dal, 500 g", ((TextView) shown.requireView().findViewById(R.id.barcodeTxt_TextView_ID)).getText().toString());

        // Lays the sheet out at screen size, as a drawn sheet would be, before sharing it as a
        // picture.
        ProductScreens.drawn(shown.getDialog());
        // A picture that cannot be saved (a folder in its place) is not shared, and the sheet stays.
        File inTheWay = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "barcode_" + barcode + ".png");
        assertTrue(inTheWay.mkdirs());
        shown.requireView().findViewById(R.id.share_LinearLayout_ID).performClick();
        // When the write fails, no share is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The sheet is still up, and deleting the empty folder clears the way for the second try.
        assertTrue(shown.getDialog().isShowing() && inTheWay.delete());
        // Shared as a picture.
        shown.requireView().findViewById(R.id.share_LinearLayout_ID).performClick();
        Intent share = nextStarted();
        // The share goes through a chooser that wraps the actual image intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent picture = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picture.getType());
        // The streamed Uri ends in the same barcode file name the folder blocked above.
        assertTrue(String.valueOf(picture.getParcelableExtra(Intent.EXTRA_STREAM)), ((Uri) picture.getParcelableExtra(Intent.EXTRA_STREAM))
                .getLastPathSegment().equals("barcode_" + barcode + ".png"));
    }

    @Test
    public void aBarcodeSheetBuiltAgainStillShowsAndSharesItsBarcode() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822500004");
        String barcode = store.products.get(1).variants.get(0).barcode;
        tapToorDal(data, store);
        // Built through a controller rather than next, so the test can recreate it below.
        ActivityController<ProductAddActivity> form = Robolectric.buildActivity(ProductAddActivity.class, nextStarted()).setup();
        grantPictures(form.get());
        inRow(form.get().findViewById(R.id.variants_RecyclerView_ID), 0, R.id.genereateBarcode_LinearLayout_ID).performClick();
        sheet(form.get().getSupportFragmentManager(), "barcode_Bottom_Dialog_Fragment");

        // The phone is turned: the form and its barcode sheet are built again.
        form.recreate();
        // The sheet is found again by its tag in the new activity's fragment manager, and it must
        // still hold its barcode.
        DialogFragment shown = sheet(form.get().getSupportFragmentManager(), "barcode_Bottom_Dialog_Fragment");
        assertEquals(barcode + "\nToor Dal, 500 g", ((TextView) shown.requireView().findViewById(R.id.barcodeTxt_TextView_ID)).getText().toString());
        ProductScreens.drawn(shown.getDialog());
        shown.requireView().findViewById(R.id.share_LinearLayout_ID).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void aProductsPictureAndBarcodeOpenWhereTheStorageIsNeverGranted() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9822500005");
        tapToorDal(data, store);
        ProductAddActivity form = next(ProductAddActivity.class);

        // Android 13 and later never grant the storage permission; the user grants the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView pictures = form.findViewById(R.id.prodctImageUploaded_RecyclerView_ID);
        // The last picture row's image opens the add-photo sheet.
        inRow(pictures, pictures.getAdapter().getItemCount() - 1, R.id.image_ImageView_ID).performClick();
        sheet(form.getSupportFragmentManager(), "add_photo_dialog_fragment").requireView().findViewById(R.id.cameraDialog_Linear_ID).performClick();
        // The camera still opens without the storage permission.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
        inRow(form.findViewById(R.id.variants_RecyclerView_ID), 0, R.id.genereateBarcode_LinearLayout_ID).performClick();
        // The barcode sheet also shows without the storage permission.
        sheet(form.getSupportFragmentManager(), "barcode_Bottom_Dialog_Fragment");
    }
}
