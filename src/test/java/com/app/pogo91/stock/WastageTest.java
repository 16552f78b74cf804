/*
 * Tests taking stock out as wastage, which only a paid plan opens, against a local backend server
 * shared by the class. Each test seeds its own store, buys the premium plan through openWastage,
 * then goes through picker, cart, checkout and the "Stock removed successfully" dialog. It then
 * checks the stock in the backend and on the device and reads the wastage record. The cart caps
 * the amount at the stock there is and refuses a line with no quantity.
 */
package com.app.pogo91.stock;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.stock.StockFlow.cameraAllowed;
import static com.app.pogo91.stock.StockFlow.dialogShowing;
import static com.app.pogo91.stock.StockFlow.openFromStockHub;
import static com.app.pogo91.stock.StockFlow.planNoticeShown;
import static com.app.pogo91.stock.StockFlow.product;
import static com.app.pogo91.stock.StockFlow.row;
import static com.app.pogo91.stock.StockFlow.rowShowing;
import static com.app.pogo91.stock.StockFlow.rows;
import static com.app.pogo91.stock.StockFlow.scan;
import static com.app.pogo91.stock.StockFlow.stockInBackend;
import static com.app.pogo91.stock.StockFlow.stockOnDevice;
import static com.app.pogo91.stock.StockFlow.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.GRNCartRemoveProductActivity;
import com.app.fragment.grn_module.GRNRemoveProductCheckoutActivity;
import com.app.fragment.grn_module.InvoiceGrnWasteActivity;
import com.app.fragment.grn_module.SelectWasteGRNProductActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;
import stub.backend.StockApi;

/**
 * Wastage, a feature of the paid plans: stock taken out as expired or damaged, picked from the
 * list or with the camera; the stock goes down in the backend and on the device, and never by
 * more than there is.
 */
@RunWith(RobolectricTestRunner.class)
public class WastageTest {

    /**
     * One server for all tests; each test uses a store with its own phone number, so their books
     * do not mix.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    /**
     * Runs after every test while the backend keeps running, so each test starts from a closed app
     * database.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** Products and stock, Wastage, once the plan with wastage is bought. */
    private static SelectWasteGRNProductActivity openWastage(HomeActivity home, BackendData data, BackendData.Store store) {
        // The plan is bought before the hub entry is used, so every caller reaches the picker. The
        // free-plan refusal is checked before this helper is called.
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        openFromStockHub(home, R.id.stockOut_Wastage_LinearLayout_ID);
        return next(SelectWasteGRNProductActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Update inventory, then OK on the backend's answer: the wastage summary. */
    private static InvoiceGrnWasteActivity takeOut(GRNRemoveProductCheckoutActivity checkout) {
        tap(checkout, R.id.btn_update_inventory);
        // The summary starts only after OK on the backend's success dialog.
        press(dialogShowing("Stock removed successfully"), DialogInterface.BUTTON_POSITIVE);
        return next(InvoiceGrnWasteActivity.class);
    }

    @Test
    public void damagedStockTakenOutLowersTheStock() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876583001", "Fresh Mart", "Owner", 1);
        // The cost of 118 holds 18% GST.
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 118, 150, 140, 10, "8901234567894");
        product(data, store, "Green Tea", 2, 105, 140, 130, 4, "8901234567801");
        HomeActivity home = logIn(data, store.phone);
        // The free plan has no wastage.
        openFromStockHub(home, R.id.stockOut_Wastage_LinearLayout_ID);
        // On the free plan the wastage entry only shows the plan notice and starts no screen.
        planNoticeShown();
        assertNull(shadowOf(home).getNextStartedActivity());

        SelectWasteGRNProductActivity pick = openWastage(home, data, store);
        // Both products are listed; the soap's row is found by its text rather than by position.
        RecyclerView list = rows(pick.findViewById(R.id.recycler_item), 2);
        tapRow(list, rowShowing(list, "Neem Soap"), 0);
        tap(pick, R.id.lin_add_new);
        GRNCartRemoveProductActivity cart = next(GRNCartRemoveProductActivity.class);
        View line = row(cart.findViewById(R.id.recycler_item), 0);
        // The cart line shows the stock there is before anything is taken out.
        assertTrue(visibleTexts(line), visibleTexts(line).contains("Stock: 10"));
        typeInRow(line, R.id.edt_productcount, "3");
        // Marked damaged here; a line left unmarked is recorded with damaged false.
        line.findViewById(R.id.radio_damaged).performClick();
        tap(cart, R.id.btn_next);
        GRNRemoveProductCheckoutActivity checkout = next(GRNRemoveProductCheckoutActivity.class);
        // 3 x 118 = 354, holding 3 x 18 = 54 of GST: 300 without it.
        assertEquals("Quantity : 3", text(checkout, R.id.txt_product_qunantity));
        // 3 x 118 = 354, of which 3 x 18 = 54 is GST, so 300 is shown without it.
        assertEquals("₹300", text(checkout, R.id.txt_subtotal_price));
        assertEquals("₹54", text(checkout, R.id.txt_total_gst_price));
        assertEquals("₹354", text(checkout, R.id.txt_total_amount_price));
        InvoiceGrnWasteActivity summary = takeOut(checkout);

        // 10 - 3 = 7 in both the backend and the device copy.
        assertEquals(7, stockInBackend(soap), 0.001);
        assertEquals(7, stockOnDevice(soap), 0.001);
        StockApi.Wastage wastage = StockApi.book(store).wastages.get(0);
        assertTrue("damaged", wastage.lines.get(0).damaged);
        assertEquals(3, wastage.lines.get(0).quantity, 0.001);
        // CGST is half of the 54 of GST: 27.
        assertEquals(27, wastage.cgst, 0.001);
        String shown = visibleTexts(summary.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Neem Soap, 1 pc") && shown.contains("₹354"));
    }

    @Test
    public void scrollingToTheEndListsEveryProductOnce() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876583004", "Long List Store", "Owner", 1);
        // Names and barcodes are zero padded ("Item 00" to "Item 44"), so names sort in creation
        // order and every barcode has the same length.
        for (int i = 0; i < 45; i++) {
            product(data, store, String.format("Item %02d", i), 4, 100, 130, 120, 5, String.format("89012345%05d", i));
        }
        HomeActivity home = logIn(data, store.phone);

        SelectWasteGRNProductActivity pick = openWastage(home, data, store);
        // Only the first page of 20 is loaded at first.
        RecyclerView list = rows(pick.findViewById(R.id.recycler_item), 20);
        // The first page holds 20; scrolling to its end brings the other 25, and scrolling on
        // brings nothing more.
        row(list, 0);
        // A scroll far past the end reaches the last row, which loads the remaining 25.
        list.scrollBy(0, 100_000);
        rows(list, 45);
        row(list, 0);
        // A second scroll to the end is followed by idle time for any further load, yet the count
        // must stay at 45, with no page added twice.
        list.scrollBy(0, 100_000);
        idleFor(Duration.ofMillis(500));
        assertEquals(45, list.getAdapter().getItemCount());
        // The first and last rows confirm that every product appears once, in order.
        assertTrue(visibleTexts(row(list, 0)), visibleTexts(row(list, 0)).contains("Item 00"));
        assertTrue(visibleTexts(row(list, 44)), visibleTexts(row(list, 44)).contains("Item 44"));
    }

    @Test
    public void aProductScannedWithTheCameraIsTakenOut() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876583002", "Scan Out Store", "Owner", 1);
        product(data, store, "Neem Soap", 4, 118, 150, 140, 10, "8901234567894");
        BackendData.Product tea = product(data, store, "Green Tea", 2, 105, 140, 130, 4, "8901234567801");
        cameraAllowed();
        HomeActivity home = logIn(data, store.phone);

        SelectWasteGRNProductActivity pick = openWastage(home, data, store);
        rows(pick.findViewById(R.id.recycler_item), 2);
        // Tapping the camera switch shows the barcode area, which then takes the scan.
        tap(pick, R.id.txt_phone_camera);
        assertEquals(View.VISIBLE, pick.findViewById(R.id.lin_barcode_enable).getVisibility());
        scan(pick.findViewById(R.id.lin_barcode_enable), "8901234567801");
        // The camera view lists the products picked so far: the tea.
        RecyclerView picked = rows(pick.findViewById(R.id.recycler_item), 1);
        assertTrue(visibleTexts(row(picked, 0)), visibleTexts(row(picked, 0)).contains("Green Tea"));
        tap(pick, R.id.lin_add_new);
        GRNCartRemoveProductActivity cart = next(GRNCartRemoveProductActivity.class);
        typeInRow(row(cart.findViewById(R.id.recycler_item), 0), R.id.edt_productcount, "4");
        tap(cart, R.id.btn_next);
        takeOut(next(GRNRemoveProductCheckoutActivity.class));

        // All 4 teas are taken out: 4 - 4 = 0.
        assertEquals(0, stockInBackend(tea), 0.001);
        assertEquals(0, stockOnDevice(tea), 0.001);
        // No reason was tapped for this line, and it is recorded with damaged false, i.e. as
        // expired.
        assertEquals("expired", false, StockApi.book(store).wastages.get(0).lines.get(0).damaged);
    }

    @Test
    public void noMoreThanTheStockAndNothingCanBeTakenOut() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876583003", "Careful Store", "Owner", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 118, 150, 140, 10, "8901234567894");
        HomeActivity home = logIn(data, store.phone);

        SelectWasteGRNProductActivity pick = openWastage(home, data, store);
        tapRow(rows(pick.findViewById(R.id.recycler_item), 1), 0, 0);
        tap(pick, R.id.lin_add_new);
        GRNCartRemoveProductActivity cart = next(GRNCartRemoveProductActivity.class);
        View line = row(cart.findViewById(R.id.recycler_item), 0);
        // With no quantity typed, next is refused with a toast and the cart stays open.
        tap(cart, R.id.btn_next);
        assertEquals("Stock qty will not become zero", ShadowToast.getTextOfLatestToast());
        // Asked for 12 of the 10 there are, the cart takes the 10.
        typeInRow(line, R.id.edt_productcount, "12");
        assertEquals("You can't add more than 10 stock.", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((TextView) line.findViewById(R.id.edt_productcount)).getText().toString());
        tap(cart, R.id.btn_next);
        GRNRemoveProductCheckoutActivity checkout = next(GRNRemoveProductCheckoutActivity.class);
        assertEquals("Quantity : 10", text(checkout, R.id.txt_product_qunantity));
        takeOut(checkout);

        // Taking out the full 10 leaves 0, which the backend and the device both show.
        assertEquals(0, stockInBackend(soap), 0.001);
        assertEquals(0, stockOnDevice(soap), 0.001);
    }
}
