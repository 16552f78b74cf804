package com.app.pogo91.billing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.billing.BillingFlow.billLines;
import static com.app.pogo91.billing.BillingFlow.grocery;
import static com.app.pogo91.billing.BillingFlow.line;
import static com.app.pogo91.billing.BillingFlow.priceStock;
import static com.app.pogo91.billing.BillingFlow.product;
import static com.app.pogo91.billing.BillingFlow.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.BarcodeFragment;
import com.app.pogo91.HomePackage.CameraBarcodeFragment;
import com.app.pogo91.R;

import com.app.pogo91.stock.StockFlow;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.BackendServer;

/**
 * Billing by barcode: an external scanner (a keyboard to the phone) types the code into the
 * barcode frame, the camera frame sees it; a code the shop does not have yet becomes a new
 * product from the billing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBillingTest {

    /**
     * Static, so one server serves every test in the class; each test seeds its own store under
     * its own phone number so the tests do not share bills or stock.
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

    /** The scanner types code and its Enter into the barcode field. */
    private static void scanInto(EditText field, String code) {
        // The text is set first, then the editor action stands for the Enter key the scanner sends
        // after the code.
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** A moment passes: the screen clears the field for the next scan. */
    private static void readyForTheNextScan() {
        // Idling lets the screen's pending work finish before another code is typed into the same
        // field.
        idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the text it set, so a call can stand where the value is also needed.
     */
    private static String field(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
        return text;
    }

    @Test
    @Config(qualifiers = "qwerty")
    public void anExternalScannerBillsByCodeAndAnUnknownCodeBecomesAProduct() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530001", "Scanner Mart", 0, 2);
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        rice.stock = 10;
        HomeActivity home = logIn(data, store.phone);
        tap(home, R.id.barcodeTab_LinearLayout_ID);
        waitUntil("the barcode frame", () -> home.getCurrentFragment() instanceof BarcodeFragment
                && home.getCurrentFragment().getView() != null);
        EditText code = home.findViewById(R.id.edtSearchProduct);

        // Each scan of the rice's code adds one pack.
        String riceCode = product(store, "Basmati Rice").variants.get(0).barcode;
        scanInto(code, riceCode);
        waitUntil("the rice on the bill", () -> line(context, rice) != null);
        readyForTheNextScan();
        scanInto(code, riceCode);
        // Waiting on the quantity, not on a new line, is what shows the second scan was counted
        // against the existing line.
        waitUntil("two packs", () -> line(context, rice).getQuantity() == 2);
        readyForTheNextScan();
        // Still one line after two scans: the same code never makes a duplicate line.
        assertEquals(1, billLines(context).size());
        // Two packs make ₹228, so each pack is billed at 114.
        assertEquals("₹228", text(home, R.id.txt_total_amount));

        // A code the shop does not have: the new product is made on the spot.
        scanInto(code, "8901234567894");
        Dialog add = newDialog(null);
        // The dialog opens with the scanned code already in its barcode field, so only the
        // remaining fields are typed.
        assertEquals("8901234567894", ((TextView) add.findViewById(R.id.edt_barcode)).getText().toString());
        field(add, R.id.productName_EditView_ID, "Jaggery");
        field(add, R.id.productVariantName_EditView_ID, "1 kg");
        field(add, R.id.edt_cost, "50");
        field(add, R.id.edt_selling_price, "60");
        field(add, R.id.edt_mrp, "65");
        field(add, R.id.stock_TextView_ID, "10");
        add.findViewById(R.id.update_btn).performClick();
        // The update opens a further dialog over the add dialog, and the product reaches the
        // backend only once its positive button is pressed.
        press(newDialog(add), DialogInterface.BUTTON_POSITIVE);
        BackendData.Product jaggery = product(store, "Jaggery");
        assertEquals("8901234567894", jaggery.variants.get(0).barcode);
        assertEquals(60, jaggery.variants.get(0).priceStocks.get(0).sellingPrice, 0.001);
        assertEquals(10, jaggery.variants.get(0).priceStocks.get(0).stock, 0.001);
    }

    @Test
    public void theCameraSeesTheCodeAndTheProductGoesOnTheBill() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530002", "Camera Mart", 0, 2);
        priceStock(store, "Iodised Salt", 0).stock = 5;
        HomeActivity home = logIn(data, store.phone);
        // Called before the camera tab is tapped, so the camera frame starts with camera use
        // granted.
        StockFlow.cameraAllowed();
        tap(home, R.id.cameraTab_LinearLayout_ID);
        waitUntil("the camera frame", () -> home.getCurrentFragment() instanceof CameraBarcodeFragment
                && home.getCurrentFragment().getView() != null);
        StockFlow.scan(home.getCurrentFragment().requireView(), product(store, "Iodised Salt").variants.get(0).barcode);
        // The one product with that code goes on the bill.
        BackendData.PriceStock salt = priceStock(store, "Iodised Salt", 0);
        waitUntil("the salt on the bill", () -> line(context, salt) != null);
        // One sighting of the code adds exactly one pack to the bill.
        assertEquals(1, line(context, salt).getQuantity(), 0.001);
        assertEquals("₹26.60", text(home, R.id.txt_total_amount));
    }
}
