/*
 * Drives the app's real screens under Robolectric against a local backend server, checking what
 * becomes of bills after checkout. Each test seeds its own store in the shared backend data, told
 * apart by a distinct phone number, and logs in. It makes bills through the billing list and
 * checkout with the private step helpers, then works the bill history, the detail screen, its
 * menu, dialogs and return sheet. Assertions cover both what the screens show and what the backend
 * data then holds. The server runs for the whole class, while the app database is closed after
 * every test.
 */
package com.app.pogo91.bills;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.layOut;
import static com.app.pogo91.AppFlow.listFilled;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.rowOf;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.SaleRegisterFragment;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;
import com.app.pogo91.invoiceHistory.ChangePaymentModeActivity;
import com.app.pogo91.invoiceHistory.FragmentHoldInvoice;
import com.app.pogo91.invoiceHistory.InvoiceDetailActivity;
import com.app.pogo91.udharKhataBook.UdhaarKhataCustomerDashBoardActivity;
import com.app.pogo91.udharKhataBook.UdhaarKhataUserStatements;
import com.app.printer.BluetoothConnectList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.mivanor.wisepad.sdk.view.MSAARHandlerActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.InvoiceHistoryApi;
import stub.backend.Seed;

/**
 * Bills after the sale, from the program's start: bills made at the billing screen's checkout are
 * listed in the bill history (searched, filtered by day), opened, cancelled, paid otherwise, and
 * items of them returned; the sale register makes a bill of an amount alone.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * Shared by every test. Nothing here clears its data between tests, so each test keeps to its
     * own store by giving it a phone number no other test uses.
     */
    private static BackendServer backend;

    /**
     * Runs once before the first test, so the server and its data outlive single tests.
     */
    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // Every later call to backend.data() and billsOf reads this one server.
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    /**
     * JUnit runs this after each test whether it passed or failed, so a failing test still has its
     * app database closed before the next login.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    // ------------------------------------------------------------------ steps

    /** A grocery selling salt at ₹30 and biscuits at ₹50, 10 of each in stock. */
    private static BackendData.Store shop(BackendData data, String phone) {
        // phone.substring(8) keeps the last two digits of a ten-digit phone, so "9876700001" names
        // the shop "Bill Kirana 01".
        BackendData.Store store = data.createStore(phone, "Bill Kirana " + phone.substring(8), "Owner", 1);
        List<Seed.MasterProduct> master = Seed.masterProducts(1);
        // Master entry 2 is added first and entry 9 second. The tests read store.products.get(0)
        // as the salt and get(1) as the biscuits, so this order must stay.
        price(data.addProductFromMaster(store, master.get(2)), 30);
        price(data.addProductFromMaster(store, master.get(9)), 50);
        return store;
    }

    private static void price(BackendData.Product product, double price) {
        // Only the first variant's first price-stock entry is changed. MRP and selling price are
        // made equal, and stock 10 is the baseline the cancel and return tests count from, e.g. 10
        // - 2 salt sold = 8.
        BackendData.PriceStock priceStock = stock(product);
        priceStock.mrp = price;
        priceStock.sellingPrice = price;
        priceStock.stock = 10;
    }

    private static BackendData.PriceStock stock(BackendData.Product product) {
        // Assumes at least one variant with one price-stock entry, or get(0) throws
        // IndexOutOfBoundsException. This is the same object price() writes, so the stock read
        // here is the backend's live figure after sales, cancels and returns.
        return product.variants.get(0).priceStocks.get(0);
    }

    private static BackendData.Invoice sell(HomeActivity home, BackendData.Store store, String... products) {
        // A consumer that does nothing leaves the checkout's payment choice as the screen opens
        // it.
        return sell(home, store, pay -> { }, products);
    }

    /**
     * A bill made as the user makes one: the billing list, each tap on a product's "add" one more
     * of it, the checkout paid as paying chooses (in cash when it chooses nothing); returns the bill
     * the backend kept.
     */
    private static BackendData.Invoice sell(HomeActivity home, BackendData.Store store, Consumer<CollectPaymentActivity> paying, String... products) {
        // The new bill's index in the store's list. The wait below looks for one more bill than
        // this, and the return reads the bill at this index, which relies on the backend appending
        // bills in order.
        int before = store.invoices.size();
        tap(home, R.id.listTab_LinearLayout_ID);
        Fragment billing = home.getCurrentFragment();
        RecyclerView list = billing.requireView().findViewById(R.id.custom_list);
        // Two rows at least, as shop() gives every store exactly two products.
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // One tap per name, so a repeated name adds quantity: ("Iodised Salt", "Iodised Salt")
        // puts 2 x ₹30 = ₹60 in the cart.
        for (String product : products) {
            row(list, product).findViewById(R.id.txt_add).performClick();
            // Drains the main looper after each tap so the cart change is applied before the next
            // row lookup lays the list out again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(home, R.id.lin_checkout);
        CollectPaymentActivity pay = screen(CollectPaymentActivity.class);
        // Reads the checkout's private isServerWorking flag by reflection and holds off the
        // payment step until it is true.
        waitUntil("the server check", () -> (boolean) field(pay, "isServerWorking"));
        paying.accept(pay);
        // Generating the bill starts InvoiceActivity, which screen() takes from the
        // started-activity queue and builds.
        tap(pay, R.id.bill_generate_btn_ID);
        InvoiceActivity done = screen(InvoiceActivity.class);
        // Polls the backend's count under its lock until the saved bill has arrived.
        waitUntil("the bill saved", () -> billsOf(store) == before + 1);
        // "New bill": the cart is emptied and home comes back.
        tap(done, R.id.lin_generate);
        // Taking the HomeActivity intent off the queue here keeps it from being met by a later
        // screen() call in the same test.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        return store.invoices.get(before);
    }

    /** The row of the billing list whose title starts with name. */
    private static View row(RecyclerView list, String name) {
        // Each position is scrolled to, with a layout before and after, so its view holder exists.
        // Positions whose holder is still null are passed over. The match is by prefix, so the
        // first row whose title begins with the name wins.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            layOut(list);
            list.scrollToPosition(position);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString().startsWith(name)) {
                return holder.itemView;
            }
        }
        // Reached only when no laid-out row's title starts with the name.
        throw new AssertionError("no row " + name);
    }

    /** The next screen started (past permission requests), built and shown. */
    private static <T extends Activity> T screen(Class<T> type) {
        // Intents with no component, such as implicit requests, are skipped, and the first
        // explicit intent is taken.
        Intent intent = nextStarted();
        while (intent.getComponent() == null) {
            intent = nextStarted();
        }
        // An unexpected explicit screen fails here instead of being skipped, so the order of
        // screens a flow starts is checked as well.
        assertEquals("screen started", type.getName(), intent.getComponent().getClassName());
        // Built with the very intent that was started, so its extras reach the new activity, and
        // setup() takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The bill history frame (or the sales returns with returns) once its list has loaded. */
    private static FragmentHoldInvoice history(HomeActivity home, int frame) {
        // After switching home's content to the frame, the idle lets the fragment change finish
        // before getCurrentFragment is cast. The cast holds for both FRAME_BILLS and
        // FRAME_SALES_RETURN.
        home.changeFrameCallback(frame, 1);
        idle();
        FragmentHoldInvoice bills = (FragmentHoldInvoice) home.getCurrentFragment();
        // The list counts as loaded once its loading view is no longer visible.
        waitUntil("the bills", () -> bills.requireView().findViewById(R.id.loadingInView_LinearLayout_ID).getVisibility() != View.VISIBLE);
        return bills;
    }

    /** The rows the bill list shows, one a line of texts joined by " | ". */
    private static List<String> rows(FragmentHoldInvoice bills) {
        // Rows come from the adapter's getView with no recycled view, so rows outside the visible
        // part of the list are counted too. A list with no adapter yet gives an empty list.
        ListView list = bills.requireView().findViewById(R.id.invoice_custom_list_ID);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each built row is laid out first so visibleTexts reads it as it would appear.
            layOut(row);
            // Turning line breaks into " | " keeps a row on one line for the contains checks and
            // failure messages.
            rows.add(visibleTexts(row).replace("\n", " | "));
        }
        return rows;
    }

    /** Waits until the list shows count rows. */
    private static List<String> rowsOnceLoaded(FragmentHoldInvoice bills, int count) {
        // Rows are read once more after the wait, so the caller gets a fresh list that already
        // meets the count.
        waitUntil(count + " rows", () -> rows(bills).size() == count);
        return rows(bills);
    }

    private static InvoiceDetailActivity open(FragmentHoldInvoice bills, int position) {
        // As in rows(), the row is built by the adapter and the click goes to its card view.
        ListView list = bills.requireView().findViewById(R.id.invoice_custom_list_ID);
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.cardView_parent_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen is taken from the started queue; the wait then needs more than one
        // entry in the lines list, and the return tests read position 1 as the first sold item.
        InvoiceDetailActivity detail = screen(InvoiceDetailActivity.class);
        waitUntil("the bill's lines", () -> {
            RecyclerView lines = detail.findViewById(R.id.billItem_RecyclerView_ID);
            return lines.getAdapter() != null && lines.getAdapter().getItemCount() > 1;
        });
        return detail;
    }

    /** The payment-mode change of the first bill in the history, opened from its "more" menu. */
    private static ChangePaymentModeActivity changePaymentMode(HomeActivity home) {
        // Always position 0, the newest bill, given the newest-first order the first test asserts.
        menu(open(history(home, HomeActivity.FRAME_BILLS), 0), R.id.change_payment_mode);
        return screen(ChangePaymentModeActivity.class);
    }

    /** Picks an entry of the bill's "more" menu. */
    private static void menu(InvoiceDetailActivity detail, int item) {
        tap(detail, R.id.button_three_dots);
        // The popup Robolectric saw shown last, which is the one the three-dot tap just opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        // Fires the menu's handling for that item id as if the user had picked it, with no extra
        // flags.
        popup.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(FragmentHoldInvoice bills, String text) {
        // The search box is opened first; the text is then sent with the keyboard's search action,
        // not typed key by key. An empty text is how the first test lists every bill again.
        bills.requireView().findViewById(R.id.img_search).performClick();
        EditText field = bills.requireView().findViewById(R.id.edtSearchProduct);
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(View root, int id) {
        // The id must name a TextView or its subclass; anything else throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The store's bill count, read under the backend's lock (so a bill being saved is whole). */
    private static int billsOf(BackendData.Store store) {
        synchronized (backend.data()) {
            return store.invoices.size();
        }
    }

    private static Object field(Object owner, String name) {
        // Walks from the runtime class up to Object, so a private field declared in a superclass
        // is found too. The nearest class declaring the name wins. Callers cast the returned boxed
        // value, e.g. to boolean.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // The field exists but could not be read even after setAccessible, so the test
                // fails instead of the search going on.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void pastBillsAreListedSearchedAndFilteredByDay() {
        BackendData data = backend.data();
        // A fresh store with its own phone number in data shared by all tests.
        BackendData.Store store = shop(data, "9876700001");
        HomeActivity home = logIn(data, store.phone);
        // Two salts make a ₹60 bill and one biscuits a ₹50 bill, both paid as the checkout opens.
        BackendData.Invoice salt = sell(home, store, "Iodised Salt", "Iodised Salt");
        BackendData.Invoice biscuits = sell(home, store, "Glucose Biscuits");

        FragmentHoldInvoice bills = history(home, HomeActivity.FRAME_BILLS);
        // Waits until exactly these two bills are listed, then checks them newest first.
        List<String> rows = rowsOnceLoaded(bills, 2);
        // Newest first: ₹50 of biscuits, then 2 x ₹30 of salt, both paid in cash.
        assertTrue(rows.toString(), rows.get(0).contains(biscuits.fields.get("invoice_id")) && rows.get(0).contains("₹50") && rows.get(0).contains("Paid"));
        assertTrue(rows.toString(), rows.get(1).contains(salt.fields.get("invoice_id")) && rows.get(1).contains("₹60"));

        // The bill number finds its bill; a text no bill has finds none and says so.
        search(bills, salt.fields.get("invoice_id"));
        // The search by the salt bill's number leaves that one row.
        assertTrue(rowsOnceLoaded(bills, 1).get(0).contains("₹60"));
        search(bills, "Nobody");
        // An unknown text hides every row and shows the noList view instead.
        waitUntil("the empty result", () -> bills.requireView().findViewById(R.id.noList).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(bills).size());
        // The empty view shows the app's own string resource, read through home so the expected
        // text matches the app's resources.
        assertEquals(home.getString(R.string.str_complete_no), shown(bills.requireView(), R.id.noList));
        // An empty search lists every bill again.
        search(bills, "");
        rowsOnceLoaded(bills, 2);

        // The calendar: the bills of the day picked (today, the picker's first day).
        bills.requireView().findViewById(R.id.img_calender).performClick();
        // Accepts the calendar dialog unchanged, so the day is the one it opens on.
        press(newDialog(null), DialogInterface.BUTTON_POSITIVE);
        // rowsOnceLoaded already waits for two rows; the size check states that both of today's
        // bills stay after the day filter.
        assertEquals(2, rowsOnceLoaded(bills, 2).size());
    }

    @Test
    public void aBillPutOnHoldIsInTheHoldTab() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700006");
        HomeActivity home = logIn(data, store.phone);
        // The billing steps of sell(), stopped before checkout so the cart can be held instead.
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.custom_list);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        row(list, "Glucose Biscuits").findViewById(R.id.txt_add).performClick();
        idle();
        // "Hold" on the billing screen, confirmed: the bill waits on the phone.
        tap(home, R.id.lin_hold);
        // Confirms the hold in the dialog that "Hold" opens.
        press(newDialog(null), DialogInterface.BUTTON_POSITIVE);

        FragmentHoldInvoice bills = history(home, HomeActivity.FRAME_BILLS);
        ((com.google.android.material.tabs.TabLayout) bills.requireView().findViewById(R.id.tab_invoice)).getTabAt(1).select();
        // Tab index 1 is selected above and shown after this idle. The rows are then read once,
        // without a wait.
        idle();
        List<String> rows = rows(bills);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Hold Invoice"));
        // The backend has no bill, so the held bill never left the phone.
        assertEquals("nothing reached the backend", 0, store.invoices.size());
    }

    @Test
    public void aBillIsOpenedCancelledAndCannotBeCancelledTwice() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700002");
        HomeActivity home = logIn(data, store.phone);
        BackendData.Invoice bill = sell(home, store, "Iodised Salt", "Iodised Salt", "Glucose Biscuits");
        BackendData.Product salt = store.products.get(0);
        // 10 in stock less the 2 salts sold.
        assertEquals(8, stock(salt).stock, 0.001);

        FragmentHoldInvoice bills = history(home, HomeActivity.FRAME_BILLS);
        rowsOnceLoaded(bills, 1);
        // Only one bill exists, so position 0 is this sale.
        InvoiceDetailActivity detail = open(bills, 0);
        RecyclerView lines = detail.findViewById(R.id.billItem_RecyclerView_ID);
        layOut(lines);
        String shownBill = visibleTexts(lines);
        assertTrue(shownBill, shownBill.contains("Iodised Salt") && shownBill.contains("Glucose Biscuits"));
        // The whole detail screen's text shows the total: 2 x ₹30 + ₹50 = ₹110.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("₹110"));
        // The same bill open on a second phone of the shop.
        InvoiceDetailActivity stale = Robolectric.buildActivity(InvoiceDetailActivity.class, detail.getIntent()).setup().get();
        RecyclerView staleLines = stale.findViewById(R.id.billItem_RecyclerView_ID);
        waitUntil("the second screen's bill", () -> staleLines.getAdapter() != null && staleLines.getAdapter().getItemCount() > 1);

        // Shared: the phone's share sheet gets the bill's number and link.
        menu(detail, R.id.Share_item);
        // The share is started as a chooser, whose EXTRA_INTENT holds the send intent carrying the
        // message text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Your Invoice # " + bill.fields.get("invoice_id")) && message.contains(bill.fields.get("bill_url")));
        // Reprinted: with no printer paired yet, the printer list opens first.
        tap(detail, R.id.ic_print);
        // The print tap starts the printer list screen, checked by its class name.
        assertEquals(BluetoothConnectList.class.getName(), nextStarted().getComponent().getClassName());

        menu(detail, R.id.cancel_item);
        // Confirms the cancel in the dialog the menu opened.
        press(newDialog(null), DialogInterface.BUTTON_POSITIVE);
        // Waits on the backend's flag, not on the screen.
        waitUntil("the bill cancelled", () -> bill.cancelled);
        // What the bill sold is back in stock: 8 + 2 salt, 9 + 1 biscuits.
        assertEquals(10, stock(salt).stock, 0.001);
        assertEquals(10, stock(store.products.get(1)).stock, 0.001);
        // The first screen disables its menu button once the cancel is done.
        waitUntil("the menu shut", () -> !detail.findViewById(R.id.button_three_dots).isEnabled());

        // The stale screen's cancel is refused: the stock moves no further.
        Dialog previous = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // previous is the latest dialog before this menu pick, passed to newDialog so the
        // confirmation the stale screen opens next is the one pressed.
        menu(stale, R.id.cancel_item);
        press(newDialog(previous), DialogInterface.BUTTON_POSITIVE);
        // The stale screen's button comes back enabled after the backend turns the cancel down.
        waitUntil("the refusal", () -> stale.findViewById(R.id.button_three_dots).isEnabled());
        // Still 10, so the second cancel put no extra salt back.
        assertEquals(10, stock(salt).stock, 0.001);

        // The history shows the bill cancelled.
        bills = history(home, HomeActivity.FRAME_BILLS);
        // After a fresh load of the history, the single row shows the bill as cancelled.
        assertTrue(rowsOnceLoaded(bills, 1).get(0).contains("Cancelled"));
    }

    @Test
    public void aBillsPaymentModeIsChanged() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700003");
        HomeActivity home = logIn(data, store.phone);
        // Two biscuits at ₹50: a ₹100 bill paid in cash.
        BackendData.Invoice bill = sell(home, store, "Glucose Biscuits", "Glucose Biscuits");

        ChangePaymentModeActivity modes = changePaymentMode(home);
        RecyclerView list = modes.findViewById(R.id.paymentModeList_RecyclerView_ID);
        // ₹100 in cash becomes ₹40 cash and ₹60 by card.
        amount(list, "Cash", "40");
        amount(list, "Credit Card", "60");
        tap(modes, R.id.ivActionBarRightText);
        // The screen finishes once the save succeeds, so waiting on isFinishing waits for the
        // save.
        waitUntil("the change saved", modes::isFinishing);
        String saved = bill.fields.get("payment_mode");
        // The saved payment mode is text with quoted mode names and amounts, so it is checked by
        // substrings.
        assertTrue(saved, saved.contains("\"Cash\"") && saved.contains("40") && saved.contains("\"Credit Card\"") && saved.contains("60"));
    }

    @Test
    public void aSplitWithACardPartThatMissesTheTotalChargesNoCard() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700011");
        // The |= turns Mswipe on and leaves every other mode as it was.
        for (BackendData.PaymentMode mode : store.paymentModes) {
            mode.active |= mode.name.equals("Mswipe");
        }
        HomeActivity home = logIn(data, store.phone);
        // The shop is logged in with Mswipe.
        CommonFunctions.setPrefsData(home, ConfigConstants.mswipeUserId, store.phone);
        CommonFunctions.setPrefsData(home, ConfigConstants.mswipePin, "1234");
        // A ₹100 bill paid in cash, the one whose split is then changed.
        sell(home, store, "Glucose Biscuits", "Glucose Biscuits");

        ChangePaymentModeActivity modes = changePaymentMode(home);
        RecyclerView list = modes.findViewById(R.id.paymentModeList_RecyclerView_ID);
        // ₹100 split as ₹30 cash and ₹60 by card: ₹10 short.
        amount(list, "Cash", "30");
        amount(list, "Mswipe", "60");
        // Save is tapped with ₹30 + ₹60 = ₹90 entered against a ₹100 bill.
        tap(modes, R.id.ivActionBarRightText);
        // The total is asked for before the card reader is started for anything.
        for (Intent started; (started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Every started activity is drained and checked: an implicit intent passes, but an
            // explicit one must not be the card reader's screen.
            assertTrue(String.valueOf(started), started.getComponent() == null
                    || !started.getComponent().getClassName().equals(MSAARHandlerActivity.class.getName()));
        }
        // The newest dialog names the ₹100 total the split must reach.
        assertTrue(visibleTexts(newDialog(null).getWindow().getDecorView()).contains("Please enter Total Amount 100"));
        // The screen stays open, so nothing was saved.
        assertFalse(modes.isFinishing());
    }

    @Test
    public void aDigitalPaymentsStatusIsRefreshedFromTheGateway() throws Exception {
        // Set up before any contact lookup, as the checkout's customer picker reads contacts.
        com.app.pogo91.customers.PhoneContacts.install();
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700007");
        // A customer of this store, so the picker can list her.
        BackendData.Customer meena = data.addCustomer(store);
        meena.firstName = "Meena";
        meena.phone = "9000000007";
        // The store takes digital payments (switched on in its payment settings).
        for (BackendData.PaymentMode mode : store.paymentModes) {
            // Digital Payment Link is both made active and shown, and no other mode is touched.
            if (mode.name.equals("Digital Payment Link")) {
                mode.active = true;
                mode.show = true;
            }
        }
        HomeActivity home = logIn(data, store.phone);
        // The same billing steps as sell(), since this checkout needs a customer and a mode chosen
        // by payBy.
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.custom_list);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        row(list, "Glucose Biscuits").findViewById(R.id.txt_add).performClick();
        idle();
        tap(home, R.id.lin_checkout);
        CollectPaymentActivity pay = screen(CollectPaymentActivity.class);
        waitUntil("the server check", () -> (boolean) field(pay, "isServerWorking"));
        // Meena is picked as the bill's customer and pays by a payment link.
        payBy(pay, "Meena", "Digital Payment Link");
        tap(pay, R.id.bill_generate_btn_ID);
        // The store is new, so its first bill makes the count 1.
        waitUntil("the bill saved", () -> billsOf(store) == 1);
        BackendData.Invoice bill = store.invoices.get(0);
        // The failure message is the saved payment mode; the check is that the bill got a payment
        // link.
        assertTrue(bill.fields.get("payment_mode"), bill.fields.get("payment_link") != null);
        idle();
        // Drains every started screen so the history screens opened next are the ones screen()
        // meets.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the bill's own screen; the test goes on from home
        }

        FragmentHoldInvoice bills = history(home, HomeActivity.FRAME_BILLS);
        // A payment link not yet paid shows the bill as unpaid.
        assertTrue(rowsOnceLoaded(bills, 1).get(0).contains("Unpaid"));
        InvoiceDetailActivity detail = open(bills, 0);
        View refresh = detail.findViewById(R.id.ic_refresh);
        // The refresh control is shown for this bill.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Not paid yet: the refresh finds it still pending.
        refresh.performClick();
        // Done when the loading view is gone or hidden.
        waitUntil("the answer", () -> detail.findViewById(R.id.loadingInView_LinearLayout_ID) == null
                || detail.findViewById(R.id.loadingInView_LinearLayout_ID).getVisibility() != View.VISIBLE);
        idle();
        // The refresh is still visible, so the bill is still pending.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The customer pays through the link (the gateway's report, made by the test).
        stub.backend.BillingApi.markPaid(data, store, bill.id);
        // A second refresh after the backend records the payment.
        refresh.performClick();
        // The refresh control is hidden once the payment is seen, and the status text takes its
        // place.
        waitUntil("the payment seen", () -> refresh.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.check_status_TextView_ID).getVisibility());
        // A fresh history load now shows the bill as paid.
        assertTrue(rowsOnceLoaded(history(home, HomeActivity.FRAME_BILLS), 1).get(0).contains("Paid"));
    }

    /** At the checkout, the store's customer picked (the user allows the contacts) and the payment mode chosen. */
    private static void payBy(CollectPaymentActivity pay, String customer, String mode) {
        // The customer tap asks for the contacts permission. The grant is given to the app and
        // also passed straight to the screen's result handler with request code 123.
        tap(pay, R.id.select_customer_LinearLayout_ID);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        pay.onRequestPermissionsResult(123, new String[]{android.Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The picker is the next explicit screen started.
        com.app.customerpack.newPack.CustomerListingActivity picker = screen(com.app.customerpack.newPack.CustomerListingActivity.class);
        RecyclerView customers = picker.findViewById(R.id.phoneBookCustomer_RecyclerView_ID);
        // Lays the list out on each poll so rows that have just arrived are read.
        waitUntil("the customers", () -> visibleTexts(laidOut(customers)).contains(customer));
        clickRowWith(customers, customer);
        waitUntil("the customer chosen", picker::isFinishing);
        // Passes the picker's result back to the checkout as onActivityResult would, using the
        // picker's own intent as the request.
        shadowOf(pay).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView modes = pay.findViewById(R.id.paymentModes_RecyclerView_ID);
        // More than four payment modes means the list has loaded, before the mode's row is found
        // by its text and tapped.
        waitUntil("the payment modes", () -> modes.getAdapter() != null && modes.getAdapter().getItemCount() > 4);
        tapRow(modes, rowOf(modes, R.id.txtView_ID, mode), R.id.paymentMode_LinearLayout_ID);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Lays out and returns the same list so calls can chain.
        layOut(list);
        return list;
    }

    /** Taps the row of list that shows text. */
    private static void clickRowWith(RecyclerView list, String text) {
        // The same scroll-and-layout walk as row(), but it matches any shown text instead of a
        // title prefix.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            layOut(list);
            list.scrollToPosition(position);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && visibleTexts(holder.itemView).contains(text)) {
                // The payment-mode row's inner layout is clicked when the row has one; any other
                // row, such as a customer, gets the click on its whole view.
                View target = holder.itemView.findViewById(R.id.paymentMode_LinearLayout_ID);
                (target == null ? holder.itemView : target).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Types amount into the payment mode's row of the split screen. */
    private static void amount(RecyclerView list, String mode, String amount) {
        // Same scroll walk; here the holder is used with no null check after the second layout.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            layOut(list);
            list.scrollToPosition(position);
            layOut(list);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            // The mode name must begin the row's shown text.
            if (visibleTexts(row).startsWith(mode)) {
                // The first EditText in the row, searched depth-first.
                EditText field = find(row, EditText.class);
                field.setText(amount);
                // Drains the looper so the screen's text listeners apply the amount before the
                // next row is typed in.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no payment mode " + mode);
    }

    static <T> T find(View root, Class<T> type) {
        // Pre-order depth-first search: the root itself is checked first, then each child's
        // subtree in order. The first match is returned, and null when the tree has none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sale-return sheet of a bill, opened from its menu. */
    private static androidx.fragment.app.DialogFragment returnSheet(InvoiceDetailActivity detail) {
        // The sheet is found by its fragment tag; null means no sheet is shown, which the return
        // test asserts against.
        menu(detail, R.id.saleReturn_item);
        idle();
        return (androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
    }

    @Test
    public void itemsAreReturnedButNeverMoreThanWasSold() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700004");
        HomeActivity home = logIn(data, store.phone);
        // 2 salts for ₹60; the stock is then 8.
        BackendData.Invoice bill = sell(home, store, "Iodised Salt", "Iodised Salt");
        BackendData.Product salt = store.products.get(0);

        InvoiceDetailActivity detail = open(history(home, HomeActivity.FRAME_BILLS), 0);
        androidx.fragment.app.DialogFragment sheet = returnSheet(detail);
        assertNotNull(sheet);
        RecyclerView lines = sheet.requireView().findViewById(R.id.billItem_RecyclerView_ID);
        layOut(lines);
        // Position 1 is the salt line.
        View saltLine = lines.findViewHolderForAdapterPosition(1).itemView;
        EditText quantity = saltLine.findViewById(R.id.returnQTY_EditText_ID);
        // 3 of the 2 sold: the screen takes the 3 back and says why.
        quantity.setText("3");
        idle();
        // Typing 3 against 2 sold clears the field.
        assertEquals("", quantity.getText().toString());
        // The salt line's error text is the app's string resource for returning more than was
        // sold.
        assertEquals(detail.getString(R.string.str_YoucantreturnMorethanSoldQTY), shown(saltLine, R.id.errorTextView_ID));
        // 1 of them comes back: ₹30 refunded, the stock 8 + 1.
        quantity.setText("1");
        idle();
        // The sheet's total shows the refund as negative: 1 x ₹30.
        assertEquals("-₹30", shown(sheet.requireView(), R.id.returnAmout_TextView_ID));
        sheet.requireView().findViewById(R.id.done_TextView_ID).performClick();
        // Waits until the backend has recorded a return for this store.
        waitUntil("the return saved", () -> !InvoiceHistoryApi.history(store).returns.isEmpty());
        assertEquals(9, stock(salt).stock, 0.001);
        // The refund the backend recorded is ₹30, matching the sheet.
        assertEquals(30, InvoiceHistoryApi.history(store).returns.get(0).refund, 0.001);

        // The returns list shows it, against its bill.
        FragmentHoldInvoice returns = history(home, HomeActivity.FRAME_SALES_RETURN);
        String row = rowsOnceLoaded(returns, 1).get(0);
        // The return's row carries an "SR-" number and the ₹30.
        assertTrue(row, row.contains("SR-") && row.contains("₹30"));

        // The backend holds the line to what is left: 2 sold - 1 returned leaves 1, not 2.
        InvoiceDetailActivity again = open(history(home, HomeActivity.FRAME_BILLS), 0);
        // A second sheet on the same bill, opened from a new detail screen.
        androidx.fragment.app.DialogFragment second = returnSheet(again);
        RecyclerView secondLines = second.requireView().findViewById(R.id.billItem_RecyclerView_ID);
        layOut(secondLines);
        ((EditText) secondLines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.returnQTY_EditText_ID)).setText("2");
        // The idle lets the screen take the 2 typed on the next line up.
        idle();
        second.requireView().findViewById(R.id.done_TextView_ID).performClick();
        // The refusal is the first dialog opened after the sheet's own dialog.
        Dialog refusal = newDialog(second.getDialog());
        assertTrue(visibleTexts(refusal.getWindow().getDecorView()), visibleTexts(refusal.getWindow().getDecorView()).contains("You can't return more than sold quantity"));
        // Still one return and 9 in stock: the refused return changed nothing.
        assertEquals(1, InvoiceHistoryApi.history(store).returns.size());
        assertEquals(9, stock(salt).stock, 0.001);
        assertFalse(bill.cancelled);

        // The reports count the day's sale less the refund: 60 - 30.
        home.changeFrameCallback(HomeActivity.FRAME_REPORTS, 1);
        // Home may not yet show the reports view, so a missing TextView counts as not yet.
        waitUntil("the day's sale less the refund", () -> home.findViewById(R.id.today_sale_TEXTVIEW_ID) != null
                && "₹30".equals(((TextView) home.findViewById(R.id.today_sale_TEXTVIEW_ID)).getText().toString()));
    }

    @Test
    public void aReturnQuantityChangedRefundsOnlyTheNewQuantity() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700009");
        HomeActivity home = logIn(data, store.phone);
        sell(home, store, "Iodised Salt", "Iodised Salt");

        InvoiceDetailActivity detail = open(history(home, HomeActivity.FRAME_BILLS), 0);
        androidx.fragment.app.DialogFragment sheet = returnSheet(detail);
        RecyclerView lines = sheet.requireView().findViewById(R.id.billItem_RecyclerView_ID);
        layOut(lines);
        EditText quantity = lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.returnQTY_EditText_ID);
        // 2 of the salt, then only 1: ₹30 back, not ₹60 + ₹30.
        quantity.setText("2");
        // The idle after each text change lets the sheet recompute its total.
        idle();
        quantity.setText("1");
        idle();
        // Only the last quantity counts: 1 x ₹30, not ₹60 and ₹30 added.
        assertEquals("-₹30", shown(sheet.requireView(), R.id.returnAmout_TextView_ID));
    }

    @Test
    public void aWeighedItemsReturnShowsThePriceOfTheWeightReturned() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700010");
        // Changed before login, so the billing list loads the salt with this product type.
        store.products.get(0).productType = 2;
        HomeActivity home = logIn(data, store.phone);
        // Half a kilo of salt at ₹30 a kilo, weighed on the keypad.
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.custom_list);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        row(list, "Iodised Salt").findViewById(R.id.txt_add).performClick();
        // Adding a weighed item opens a keypad dialog, and the quantity is picked there instead of
        // by more taps.
        newDialog(null).findViewById(R.id.two_500_TextView_ID).performClick();
        idle();
        tap(home, R.id.lin_checkout);
        CollectPaymentActivity pay = screen(CollectPaymentActivity.class);
        waitUntil("the server check", () -> (boolean) field(pay, "isServerWorking"));
        tap(pay, R.id.bill_generate_btn_ID);
        // The bill screen is taken off the queue, but "New bill" is not tapped, unlike in sell().
        screen(InvoiceActivity.class);
        waitUntil("the bill saved", () -> billsOf(store) == 1);

        // 250 g of it comes back.
        InvoiceDetailActivity detail = open(history(home, HomeActivity.FRAME_BILLS), 0);
        androidx.fragment.app.DialogFragment sheet = returnSheet(detail);
        RecyclerView lines = sheet.requireView().findViewById(R.id.billItem_RecyclerView_ID);
        // Tapping the quantity field opens a weighing keypad instead of taking typed text.
        laidOut(lines).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.returnQTY_EditText_ID).performClick();
        // The keypad is the first dialog opened after the sheet's own dialog.
        newDialog(sheet.getDialog()).findViewById(R.id.One_250_TextView_ID).performClick();
        idle();
        sheet.requireView().findViewById(R.id.done_TextView_ID).performClick();
        waitUntil("the return saved", () -> !InvoiceHistoryApi.history(store).returns.isEmpty());

        // The bill's returned line: 250 g at ₹30 a kilo is ₹7.50.
        RecyclerView returned = detail.findViewById(R.id.returnbillItem_RecyclerView_ID);
        // Two entries, with the returned salt line at position 1.
        waitUntil("the returned line", () -> returned.getAdapter() != null && returned.getAdapter().getItemCount() == 2);
        View line = laidOut(returned).findViewHolderForAdapterPosition(1).itemView;
        // Name and weight appear together in the line's name text.
        assertEquals("Iodised Salt, 250 gm", shown(line, R.id.products_Name_TextView_ID));
        assertEquals("₹7.50", shown(line, R.id.products_price_TextView_ID));
        assertEquals("₹7.50", shown(line, R.id.products_subTotal_TextView_ID));
    }

    @Test
    public void aCreditBillsReturnAndCancelAreSettledInTheCustomersBook() throws Exception {
        com.app.pogo91.customers.PhoneContacts.install();
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700008");
        BackendData.Customer meena = data.addCustomer(store);
        meena.firstName = "Meena";
        meena.phone = "9000000008";
        HomeActivity home = logIn(data, store.phone);
        BackendData.Invoice first = sell(home, store, pay -> payBy(pay, "Meena", "Credit"), "Iodised Salt", "Glucose Biscuits");
        // 1 salt + 1 biscuits on credit is ₹30 + ₹50 = ₹80, so her balance goes from 0 to -80;
        // owing shows as negative.
        assertEquals(-80, meena.balance, 0.001);

        // One salt of the ₹80 credit bill comes back: Meena owes ₹30 less.
        InvoiceDetailActivity detail = open(history(home, HomeActivity.FRAME_BILLS), 0);
        androidx.fragment.app.DialogFragment sheet = returnSheet(detail);
        RecyclerView lines = sheet.requireView().findViewById(R.id.billItem_RecyclerView_ID);
        layOut(lines);
        ((EditText) lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.returnQTY_EditText_ID)).setText("1");
        idle();
        sheet.requireView().findViewById(R.id.done_TextView_ID).performClick();
        // -80 + 30 returned = -50.
        waitUntil("the return settled", () -> meena.balance == -50);

        // A second credit bill of ₹50, cancelled: Meena owes what she did before it.
        BackendData.Invoice second = sell(home, store, pay -> payBy(pay, "Meena", "Credit"), "Glucose Biscuits");
        // -50 less the new ₹50 credit bill = -100.
        assertEquals(-100, meena.balance, 0.001);
        // The latest dialog so far, so the cancel's confirmation opened next is told apart from
        // it.
        Dialog previous = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        menu(open(history(home, HomeActivity.FRAME_BILLS), 0), R.id.cancel_item);
        press(newDialog(previous), DialogInterface.BUTTON_POSITIVE);
        // Both the cancel flag and the balance must land: -100 + 50 = -50.
        waitUntil("the cancel settled", () -> second.cancelled && meena.balance == -50);

        // Meena's statement: each bill and what settled it, once.
        home.changeFrameCallback(HomeActivity.FRAME_CUSTOMERS, 1);
        // The first row of the customers list, which is Meena in this store.
        tapRow(listFilled(home, R.id.customer_list_ID), 0, 0);
        UdhaarKhataCustomerDashBoardActivity book = screen(UdhaarKhataCustomerDashBoardActivity.class);
        tap(book, R.id.statement_money_Layout_ID);
        UdhaarKhataUserStatements statement = screen(UdhaarKhataUserStatements.class);
        // listFilled is used to get the statement's list, which is then laid out and read whole
        // below.
        RecyclerView rows = listFilled(statement, R.id.statement_RecyclerView_ID);
        String shown = visibleTexts(laidOut(rows));
        // Four statement rows: the two credit bills, the return and the cancel's settlement.
        assertEquals(shown, 4, rows.getAdapter().getItemCount());
        // The line break puts each amount after its label, so each amount is tied to its own
        // entry.
        assertTrue(shown, shown.contains("Sales Return against Invoice Number " + first.fields.get("invoice_id") + "\n₹30")
                && shown.contains("Invoice Number " + second.fields.get("invoice_id") + ", Cancel invoice credit amount settled.\n₹50"));
    }

    @Test
    public void theSaleRegisterBillsAnAmount() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876700005");
        // The store has the sale register's billing tab switched on (billing settings).
        store.billingModes.put("sale_register", true);
        HomeActivity home = logIn(data, store.phone);

        tap(home, R.id.saleRegisterTab_LinearLayout_ID);
        SaleRegisterFragment register = (SaleRegisterFragment) home.getCurrentFragment();
        View view = register.requireView();
        ((EditText) view.findViewById(R.id.amount_EditText_ID)).setText("250");
        ((EditText) view.findViewById(R.id.remarks_EditText_ID)).setText("Tailoring");
        // Collecting starts the payment-mode screen for a result, captured below from home's
        // shadow.
        view.findViewById(R.id.collect_TextView_ID).performClick();
        idle();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // Built by hand from the captured request so its result can be handed back to home.
        ChangePaymentModeActivity modes = Robolectric.buildActivity(ChangePaymentModeActivity.class, request).setup().get();
        tap(modes, R.id.ivActionBarRightText);
        // Save finishes the screen at once, with no amounts typed.
        assertTrue(modes.isFinishing());
        // Hands the screen's result code and data to home as onActivityResult would; home then
        // saves the bill.
        shadowOf(home).receiveResult(request, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        waitUntil("the bill saved", () -> billsOf(store) == 1);
        BackendData.Invoice bill = store.invoices.get(0);
        assertEquals(250, bill.total, 0.001);
        // The local bill id marks it as a sale-register bill.
        assertTrue(bill.localInvoiceId.contains("INVSaleReg"));
        assertEquals("Tailoring", bill.fields.get("remarks"));
        waitUntil("the saved bill shown", () -> shown(view, R.id.lastBill_TextView_ID).contains("250"));
        // After the save, the screen shows the last bill and clears the amount field for the next
        // entry.
        assertEquals("", ((EditText) view.findViewById(R.id.amount_EditText_ID)).getText().toString());

        // It is listed with the other bills.
        FragmentHoldInvoice bills = history(home, HomeActivity.FRAME_BILLS);
        // The sale register's bill is listed in the history with its ₹250.
        assertTrue(rowsOnceLoaded(bills, 1).get(0).contains("₹250"));
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks and posted UI updates finish before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
