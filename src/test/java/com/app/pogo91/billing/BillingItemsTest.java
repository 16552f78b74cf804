/*
 * Drives the billing list in Robolectric against a backend server that is started once for the
 * class, and checks three things: the screen's text, the bill lines in the app's database and the
 * backend's own records. Each test seeds a grocery with catalogue products in the shared backend
 * data, sets stock on its price-stock entries and logs in. It then taps rows and dialogs through
 * the BillingFlow helpers. Bill lines are read back by price-stock id under the current invoice
 * id, so a missing line shows up as null. The app database is closed after each test.
 */
package com.app.pogo91.billing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.billing.BillingFlow.billLines;
import static com.app.pogo91.billing.BillingFlow.grocery;
import static com.app.pogo91.billing.BillingFlow.line;
import static com.app.pogo91.billing.BillingFlow.priceStock;
import static com.app.pogo91.billing.BillingFlow.product;
import static com.app.pogo91.billing.BillingFlow.productList;
import static com.app.pogo91.billing.BillingFlow.row;
import static com.app.pogo91.billing.BillingFlow.tapInRow;
import static com.app.pogo91.billing.BillingFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.BillingCartActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.IMEISerialActivity;
import com.app.pogo91.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.BackendServer;

/**
 * The items of a bill on the billing list: a variant chosen on the row, a quantity typed in, a
 * weighed item on the weight keypad and an item with several prices (batches) picked by price.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingItemsTest {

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
     * JUnit runs this after every test, passed or failed, so the database handle is closed before
     * the next test builds its activities.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    @Test
    public void aVariantIsChosenOnTheRowAndItsQuantityTypedIn() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876540001", "Variant Mart", 0);
        // Stock is set on the backend's price-stock objects before logIn, so both the 1 kg variant
        // (index 0) and the 5 kg variant (index 1) start with 10.
        priceStock(store, "Basmati Rice", 0).stock = 10;
        BackendData.PriceStock fiveKg = priceStock(store, "Basmati Rice", 1);
        fiveKg.stock = 10;
        HomeActivity home = logIn(data, store.phone);
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);

        // The row offers 1 kg and 5 kg; 5 kg is picked, then added.
        RecyclerView variants = row(list, "Basmati Rice").itemView.findViewById(R.id.recy_item);
        // Taps position 1 of the row's nested variant list, the second variant, which is the same
        // index as fiveKg; the row's title then names the chosen variant.
        tapRow(variants, 1, 0);
        assertEquals("Basmati Rice, 5 kg", text(row(list, "Basmati Rice").itemView, R.id.txtTitle));
        tapInRow(list, "Basmati Rice", R.id.txt_add);
        // The line is looked up by the 5 kg price-stock's id, and the 1 kg one has none, so only
        // the picked variant reached the bill.
        assertEquals(1, line(context, fiveKg).getQuantity(), 0.001);
        assertNull(line(context, priceStock(store, "Basmati Rice", 0)));

        // The quantity tapped and typed: 3 bags of 5 kg at 532 each = 1596.
        tapInRow(list, "Basmati Rice", R.id.integer_number);
        // row() is called again so that the holder is the one laid out after the tap, when the
        // editable quantity field is shown.
        EditText quantity = row(list, "Basmati Rice").itemView.findViewById(R.id.editstock_integer_number);
        quantity.setText("3");
        // After the text is set, the editor's done action is sent as a keyboard would send it; the
        // line then holds 3, not 1 + 3, so the typed value replaces the quantity.
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(Duration.ofMillis(100));
        assertEquals(3, line(context, fiveKg).getQuantity(), 0.001);
        assertEquals("₹1596", text(home, R.id.txt_total_amount));
    }

    @Test
    public void aWeighedItemIsSoldByTheWeightOnTheKeypad() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876540002", "Loose Mart", 0);
        // With productType 2 on the backend product, the add tap is expected to open a dialog
        // instead of adding one unit; newDialog(null) returns that dialog.
        product(store, "Basmati Rice").productType = 2;
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        rice.stock = 10;
        HomeActivity home = logIn(data, store.phone);
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);

        tapInRow(list, "Basmati Rice", R.id.txt_add);
        Dialog weight = newDialog(null);
        // The keypad key with id two_500_TextView_ID sets the quantity to 0.5 with no separate
        // confirm tap; the test only idles before reading the line.
        weight.findViewById(R.id.two_500_TextView_ID).performClick();
        idleFor(Duration.ofMillis(100));
        // Half a kilo at 114 a kilo: 57.
        assertEquals(0.5, line(context, rice).getQuantity(), 0.001);
        assertEquals("₹57", text(home, R.id.txt_total_amount));
    }

    @Test
    public void anItemWithTwoPricesIsBilledFromThePriceList() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876540003", "Batch Mart", 2);
        BackendData.PriceStock oldBatch = priceStock(store, "Iodised Salt", 0);
        oldBatch.stock = 5;
        BackendData.Variant salt = product(store, "Iodised Salt").variants.get(0);
        // Adds a second price-stock to the same variant, so the salt has two prices; this is what
        // makes the add tap open the price picker rather than bill directly.
        BackendData.PriceStock newBatch = data.addPriceStock(salt, 24, 30, 28.50, 5);
        HomeActivity home = logIn(data, store.phone);
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);

        tapInRow(list, "Iodised Salt", R.id.txt_add);
        idleFor(Duration.ofMillis(100));
        DialogFragment picker = null;
        // The picker is found by its class's simple name among the home screen's fragments; if
        // none matches, picker stays null and requireView fails the test with a
        // NullPointerException.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getClass().getSimpleName().equals("MultiPriceStock")) {
                picker = (DialogFragment) fragment;
            }
        }
        View sheet = picker.requireView();
        RecyclerView prices = sheet.findViewById(R.id.multiprice_recyclerView_ID);
        // One of the old batch (26.60) and two of the new (28.50): 26.60 + 57 = 83.60.
        tapRow(prices, 0, R.id.txt_add);
        // Row 0 is added once and row 1 is added and then increased; the asserts below tie row 0
        // to oldBatch and row 1 to newBatch.
        tapRow(prices, 1, R.id.txt_add);
        tapRow(prices, 1, R.id.increase);
        // The lines are checked only after the done tap, which closes the picker's choices into
        // the bill.
        sheet.findViewById(R.id.imgDone).performClick();
        idleFor(Duration.ofMillis(100));
        // Each price-stock gets its own line, not one line for the product, so there are two
        // lines.
        assertEquals(2, billLines(context).size());
        assertEquals(1, line(context, oldBatch).getQuantity(), 0.001);
        assertEquals(2, line(context, newBatch).getQuantity(), 0.001);
        assertEquals("₹83.60", text(home, R.id.txt_total_amount));
    }

    @Test
    public void theCartIsChangedAndALineSwipedAway() {
        BackendData data = backend.data();
        // Catalogue places 0 and 2 give the rice and the salt.
        BackendData.Store store = grocery(data, "9876540004", "Cart Mart", 0, 2);
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        rice.stock = 10;
        BackendData.PriceStock salt = priceStock(store, "Iodised Salt", 0);
        salt.stock = 5;
        HomeActivity home = logIn(data, store.phone);
        // billOf adds the rice and increases it once, to 2; the salt is then added once.
        RecyclerView list = BillingFlow.billOf(home, "Basmati Rice", 2);
        tapInRow(list, "Iodised Salt", R.id.txt_add);
        CollectPaymentActivity pay = BillingFlow.checkout(home);
        tap(pay, R.id.cart_layout_ID);
        BillingCartActivity cart = next(BillingCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.cart_recycler_view);
        // The cart is opened from the checkout screen, and the test waits until it shows both
        // lines before it touches them.
        waitUntil("the cart", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);

        // One more bag of rice, and the salt swiped off the bill: 3 x 114 = 342.
        tapInRow(lines, "Basmati Rice", R.id.increase);
        assertEquals(3, line(context, rice).getQuantity(), 0.001);
        RecyclerView.ViewHolder saltRow = row(lines, "Iodised Salt");
        // The swipe is made by calling the cart activity's onSwiped with LEFT and the holder's
        // position, without going through touch events.
        cart.onSwiped(saltRow, ItemTouchHelper.LEFT, saltRow.getAdapterPosition());
        idleFor(Duration.ofMillis(100));
        assertNull(line(context, salt));
        assertEquals(1, billLines(context).size());
        assertEquals("₹342", text(cart, R.id.txt_total_amount));

        // The rice's price lowered to 110 on its row: 3 x 110 = 330; above the MRP (120) it is
        // refused and the MRP taken instead: 3 x 120 = 360.
        tapInRow(lines, "Basmati Rice", R.id.ic_arrow_round);
        // After the tap on ic_arrow_round, the row shows an editable selling price; setText alone
        // changes the stored price once the test idles, with no done action.
        EditText price = row(lines, "Basmati Rice").itemView.findViewById(R.id.txt_selling_p);
        price.setText("110");
        idleFor(Duration.ofMillis(100));
        assertEquals(110, line(context, rice).getInvoice_selling_price(), 0.001);
        // 130 is above the MRP of 120: a toast is shown and the line's price becomes 120, neither
        // 130 nor the earlier 110.
        price.setText("130");
        idleFor(Duration.ofMillis(100));
        assertEquals("Selling price cannot be more than MRP", ShadowToast.getTextOfLatestToast());
        assertEquals(120, line(context, rice).getInvoice_selling_price(), 0.001);
    }

    @Test
    public void noMoreThanTheStockIsBilledUnlessTheProductAllowsIt() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876540005", "Stock Mart", 0, 2);
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        // Rice has 1 in stock and allowBelowZero is false; the salt's product is left as seeded,
        // and the test expects it to allow going below zero.
        rice.stock = 1;
        product(store, "Basmati Rice").allowBelowZero = false;
        BackendData.PriceStock salt = priceStock(store, "Iodised Salt", 0);
        salt.stock = 1;
        HomeActivity home = logIn(data, store.phone);
        // billOf with qty 2 means add then one increase; the increase is refused, so the line
        // stays at 1 and the toast shows the stock as the double 1.0.
        RecyclerView list = BillingFlow.billOf(home, "Basmati Rice", 2);
        // One pack in stock: the second is refused.
        assertEquals(1, line(context, rice).getQuantity(), 0.001);
        assertEquals("Only 1.0 in stock", ShadowToast.getTextOfLatestToast());
        // Salt may go below zero: two are billed from a stock of one.
        tapInRow(list, "Iodised Salt", R.id.txt_add);
        tapInRow(list, "Iodised Salt", R.id.increase);
        // 1 in stock and 2 billed, with no refusal.
        assertEquals(2, line(context, salt).getQuantity(), 0.001);
    }

    @Test
    public void aPhonesImeiAndSerialNumberGoWithItsLine() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876540006", "Phone Mart", 0);
        // With productType 4 the row offers an addImei view, and tapping it opens
        // IMEISerialActivity.
        product(store, "Basmati Rice").productType = 4;
        priceStock(store, "Basmati Rice", 0).stock = 5;
        HomeActivity home = logIn(data, store.phone);
        RecyclerView list = BillingFlow.billOf(home, "Basmati Rice", 1);
        tapInRow(list, "Basmati Rice", R.id.addImei);
        IMEISerialActivity numbers = next(IMEISerialActivity.class);
        ((EditText) numbers.findViewById(R.id.edt_imei)).setText("356938035643809");
        ((EditText) numbers.findViewById(R.id.edt_serial_no)).setText("SN-1001");
        // The numbers are taken in by the img_drop_down tap; the bill is then checked out from
        // home and generated.
        tap(numbers, R.id.img_drop_down);
        tap(BillingFlow.checkout(home), R.id.bill_generate_btn_ID);
        next(com.app.pogo91.InvoiceActivity.class);
        // The backend keeps each invoice's request fields; "products" is a JSON string, checked
        // here by its raw text for the imei and serial_number pairs.
        String products = store.invoices.get(0).fields.get("products");
        assertTrue(products, products.contains("\"imei\":\"356938035643809\""));
        assertTrue(products, products.contains("\"serial_number\":\"SN-1001\""));
    }

    @Test
    public void stockIsAddedFromTheBillingList() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876540007", "Restock Mart", 0);
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        rice.stock = 2;
        HomeActivity home = logIn(data, store.phone);
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);
        tapInRow(list, "Basmati Rice", R.id.addStock);
        Dialog restock = newDialog(null);
        ((EditText) restock.findViewById(R.id.edt_productcount)).setText("5");
        // The update reaches the backend's data, so the test polls the backend's own price-stock
        // (2 + 5) instead of the app's database.
        restock.findViewById(R.id.update_btn_ID).performClick();
        // The goods received go to the backend: 2 + 5 = 7 in stock.
        waitUntil("the stock received", () -> rice.stock == 7);
    }
}
