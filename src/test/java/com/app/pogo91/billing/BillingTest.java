/*
 * Makes whole bills on the billing list against a backend server that is started once for the
 * class. Each test seeds its own store and logs in, and then builds a bill from list taps and a
 * search, checks it out and generates the invoice before starting the next bill, or holds, cancels
 * and resumes bills through the billing frame's "more" menu. State is read from the screens' text,
 * from the app's bill database under ConfigConstants.invoice_id and from the backend's store
 * record of invoices and stock. After each test a static flag on HomeActivity is reset and the
 * database is closed.
 */
package com.app.pogo91.billing;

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
import static com.app.pogo91.billing.BillingFlow.billLines;
import static com.app.pogo91.billing.BillingFlow.billOf;
import static com.app.pogo91.billing.BillingFlow.checkout;
import static com.app.pogo91.billing.BillingFlow.grocery;
import static com.app.pogo91.billing.BillingFlow.line;
import static com.app.pogo91.billing.BillingFlow.priceStock;
import static com.app.pogo91.billing.BillingFlow.productList;
import static com.app.pogo91.billing.BillingFlow.tapInRow;
import static com.app.pogo91.billing.BillingFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;
import com.app.pogo91.invoiceHistory.FragmentHoldInvoice;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.BackendServer;

/**
 * Making a bill on the billing list: from the list and its search to the saved bill and the next
 * one; holding, resuming and cancelling a bill. (Items: BillingItemsTest; scanning:
 * ScanBillingTest; checkout and after: CheckoutTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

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
        // defaultInvoiceOpen is static, so it would keep its value into the next test in the same
        // JVM; setting it to 0 gives each test the same start.
        HomeActivity.defaultInvoiceOpen = 0;
        closeDatabase();
    }

    @Test
    public void aBillFromTheListAndItsSearchIsSavedAndLowersTheStock() {
        BackendData data = backend.data();
        // Three catalogue products are added (0, 1 and 2), but only the rice and the salt get
        // stock here.
        BackendData.Store store = grocery(data, "9876510001", "List Store", 0, 1, 2);
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        BackendData.PriceStock salt = priceStock(store, "Iodised Salt", 0);
        rice.stock = 10;
        salt.stock = 5;
        HomeActivity home = logIn(data, store.phone);

        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);
        tapInRow(list, "Basmati Rice", R.id.txt_add);
        tapInRow(list, "Basmati Rice", R.id.increase);
        // Rice 1 kg sells at 114: two of them, on one line (the bar counts the bill's lines).
        assertEquals("1", text(home, R.id.txt_cart_count));
        assertEquals(2, line(context, rice).getQuantity(), 0.001);
        assertEquals("₹228", text(home, R.id.txt_total_amount));

        tap(home, R.id.lin_search_barcode);
        type(home, R.id.edtSearchProduct, "salt");
        // The search filters the same RecyclerView in place, so list is still valid and holds one
        // row.
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        tapInRow(list, "Iodised Salt", R.id.txt_add);
        assertEquals(2, billLines(context).size());
        // 228 for the rice plus 26.60 for the salt gives 254.60.
        assertEquals("₹254.60", text(home, R.id.txt_total_amount));

        CollectPaymentActivity checkout = checkout(home);
        // 254.60 is rounded off to 255 (the store rounds its totals).
        assertEquals("₹255", text(checkout, R.id.finalAmount_txt_view_ID));
        tap(checkout, R.id.bill_generate_btn_ID);
        InvoiceActivity bill = next(InvoiceActivity.class);
        assertEquals("₹255", text(bill, R.id.txtGrandTotal));
        assertTrue(visibleTexts(bill.getWindow().getDecorView()).contains("Cash"));

        BackendData.Invoice saved = store.invoices.get(0);
        assertEquals(255, saved.total, 0.001);
        // The backend receives the sub-total and the rounding as strings: 255 − 254.60 = 0.40.
        assertEquals("254.60", saved.fields.get("sub_total"));
        assertEquals("0.40", saved.fields.get("round_amount"));
        // The bill was made on the list, so its billing_mode is ListMode.
        assertEquals(ConfigConstants.ListMode, saved.fields.get("billing_mode"));
        // Each product's stock is lowered by what was billed: rice 10 − 2 = 8, salt 5 − 1 = 4.
        assertEquals(8, rice.stock, 0.001);
        assertEquals(4, salt.stock, 0.001);

        // A new bill: the screen goes back to the list with an empty bill under the next number.
        String billed = ConfigConstants.invoice_id;
        // lin_generate starts the next bill; the intent it starts must carry a "result" extra of
        // 13.
        tap(bill, R.id.lin_generate);
        Intent home2 = nextStarted();
        assertEquals(13, home2.getIntExtra("result", -1));
        // The invoice id moves from ..._INV1 to ..._INV2, and billLines and line read under the
        // new id, so they see an empty bill.
        assertTrue(ConfigConstants.invoice_id, ConfigConstants.invoice_id.endsWith("_INV2"));
        assertTrue(billLines(context).isEmpty());
        assertEquals(null, line(context, rice));
        assertTrue(billed.endsWith("_INV1"));
        // Lets posted work run before the test ends and @After closes the database.
        idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aBillIsHeldThenResumedAndAnotherCancelled() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876510002", "Hold Store", 0, 2);
        BackendData.PriceStock rice = priceStock(store, "Basmati Rice", 0);
        rice.stock = 10;
        priceStock(store, "Iodised Salt", 0).stock = 5;
        HomeActivity home = logIn(data, store.phone);

        // Rice on a bill that is held: the screen starts an empty bill.
        billOf(home, "Basmati Rice", 1);
        tap(home, R.id.lin_hold);
        Dialog hold = newDialog(null);
        // Confirming the hold leaves no lines under the current invoice id, so the screen has
        // started an empty bill.
        press(hold, DialogInterface.BUTTON_POSITIVE);
        assertTrue(billLines(context).isEmpty());

        // Salt on the new bill, which is cancelled.
        tapInRow(productList(home), "Iodised Salt", R.id.txt_add);
        assertEquals(1, billLines(context).size());
        moreOption(home, R.id.cancel_current_InvoiceMenu);
        Dialog cancel = newDialog(hold);
        press(cancel, DialogInterface.BUTTON_POSITIVE);
        assertTrue(billLines(context).isEmpty());

        // The held bill, resumed from the hold list, is the bill again.
        moreOption(home, R.id.unholdInvoice_menu);
        // Waits for both the fragment type and its view, because requireView throws while the
        // fragment has no view yet.
        waitUntil("the hold list", () -> home.getCurrentFragment() instanceof FragmentHoldInvoice
                && home.getCurrentFragment().getView() != null);
        ListView held = home.getCurrentFragment().requireView().findViewById(R.id.invoice_custom_list_ID);
        waitUntil("the held bill", () -> held.getAdapter() != null && held.getAdapter().getCount() == 1);
        // The row is built straight from the adapter instead of being laid out by the ListView;
        // its title numbers the held bill.
        View row = held.getAdapter().getView(0, null, held);
        assertEquals("Hold Invoice - 1", text(row, R.id.txtBillNo));
        row.findViewById(R.id.main_layout).performClick();
        // Resuming asks for a confirmation, which is accepted before the screen goes back to the
        // billing list.
        press(newDialog(cancel), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the billing list", () -> home.getCurrentFragment() instanceof BillingFragment);
        assertEquals(1, billLines(context).size());
        assertEquals(1, line(context, rice).getQuantity(), 0.001);
    }

    /** Picks item of the billing frame's "more" menu. */
    private static void moreOption(HomeActivity home, int item) {
        // The popup's click listener is called directly through ShadowPopupMenu with the item
        // found by id, instead of tapping a shown popup; an id that is not in the menu passes null
        // to the listener.
        tap(home, R.id.img_more_option);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idleFor(Duration.ofMillis(100));
    }
}
