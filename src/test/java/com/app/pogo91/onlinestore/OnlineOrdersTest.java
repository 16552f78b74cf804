/*
 * Plays a web-shop order through the store app under Robolectric. Each test seeds a live grocery,
 * logs its owner in and places Meena's order through the backend's shopper call. It then delivers
 * the resulting push through the app's messaging code and opens the order screen from the
 * notification's intent. From there the tests accept, change quantities, bill, print, share, mark
 * delivered or reject the order. They check its status, invoice id and stock in the backend data,
 * which is shared by the whole class, so each test uses its own store phone number. The app
 * database is closed after every test.
 */
package com.app.pogo91.onlinestore;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.received;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.deliverPush;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.grocery;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.shopperOrders;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.variant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.fragment.myonlinestore.OnlineInvoiceActivity;
import com.app.fragment.myonlinestore.OnlineOrderCartActivity;
import com.app.fragment.myonlinestore.OnlineOrdersTabActivity;
import com.app.fragment.myonlinestore.OrderDetailActivity;
import com.app.pogo91.R;
import com.app.printer.BluetoothConnectList;
import com.app.thread.FirebaseMessagingServiceClass;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.OnlineStoreApi;

/**
 * A shopper's order from the store's web shop, as the store handles it in the app: the new-order
 * notification with its sound, the order's screen, accepting it, supplying less than was ordered
 * and billing it, marking it delivered, and rejecting one (only with a reason).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrdersTest {

    /**
     * Started once for the class and stopped after the last test, so orders, pushes and invoices
     * from every test build up in one data set.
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
        // Closing the database after each test means the next test's login starts with a fresh app
        // database.
        closeDatabase();
    }

    /** A grocery whose web shop is live and taking orders. */
    private static BackendData.Store openShop(String phone, String name) {
        BackendData data = backend.data();
        // grocery seeds the store and its catalogue. activate and the "online_order" flag then
        // make its web shop take orders, which meenaOrders needs or the order is not placed.
        BackendData.Store store = grocery(data, phone, name);
        OnlineStoreApi.activate(data, store);
        store.onlineStore.put("online_order", true);
        return store;
    }

    /** Meena orders 2 kg of rice and 3 kg of salt for pickup: 2 x 114 + 3 x 26.60 = Rs 307.80. */
    private static int meenaOrders(BackendData.Store store) throws Exception {
        // order_type=0 is the pickup order. The variant ids are followed by their quantities: 2 of
        // rice and 3 of salt.
        Map<String, Object> placed = shopperOrders(backend, store, new String[]{"name=Meena", "phone=9000011111", "order_type=0"},
                variant(store, "Basmati Rice", 0).id, 2, variant(store, "Iodised Salt", 0).id, 3);
        // The reply's numbers are Doubles, hence 200.0. The code is asserted first, with the whole
        // reply as the message, so that a failed order shows why before the total is read.
        assertEquals(placed.toString(), 200.0, placed.get("code"));
        assertEquals(307.8, (Double) placed.get("total"), 0.001);
        return ((Double) placed.get("order_id")).intValue();
    }

    /** The order's screen, as the new-order notification opens it. */
    private ActivityController<OrderDetailActivity> openFromNotification(BackendData.Store store, int orderId) {
        // Several pushes may have gone to the store, so the newest is taken and checked to be for
        // this order before it is delivered.
        List<Map<String, String>> pushes = OnlineStoreApi.pushesTo(backend.data(), store);
        Map<String, String> push = pushes.get(pushes.size() - 1);
        assertEquals(String.valueOf(orderId), push.get("order_id"));
        Notification notification = deliverPush(push);
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        // setup takes the screen through create, start and resume. The controller is returned so
        // that a caller can pause and resume the screen around another one.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, target).setup();
        TextView number = screen.get().findViewById(R.id.order_num);
        // The order loads after the screen opens; the number reads "... # <id>" only once it has
        // arrived.
        waitUntil("the order", () -> number.getText().toString().endsWith("# " + orderId));
        return screen;
    }

    @Test
    public void aShoppersOrderRingsAndOpensFromItsNotification() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876600001", "Ring Stores");
        logIn(data, store.phone);
        int orderId = meenaOrders(store);
        String sound = "android.resource://" + context.getPackageName() + "/" + R.raw.unishop_file;
        // The store's order sound is registered with a 3000 ms duration, so the shadow media
        // player can prepare and start it when the push comes in.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // The store's second push is the one for the new order, which the next line checks by its
        // action.
        Map<String, String> push = OnlineStoreApi.pushesTo(data, store).get(1);
        assertEquals(OnlineStoreApi.NEW_ORDER_ACTION, push.get("action"));
        Notification notification = deliverPush(push);

        assertEquals("New online order #" + orderId, notification.extras.getString(Notification.EXTRA_TITLE));
        // "2 items" counts the order's lines, not kilos: rice and salt, though 5 kg were ordered.
        assertEquals("Meena ordered 2 items for Rs 307.8", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // It rings on the app's channel with the phone's notification sound.
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId());
        assertEquals(context.getString(R.string.channel_Id), channel.getId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
        // The store's own order sound plays over it.
        ShadowMediaPlayer player = shadowOf(FirebaseMessagingServiceClass.player);
        assertEquals(R.raw.unishop_file, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Tapping it opens the order, and the sound stops.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), target.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, target).setup().get();
        TextView number = detail.findViewById(R.id.order_num);
        waitUntil("the order", () -> number.getText().toString().endsWith("# " + orderId));
        // Once the order's screen has loaded, the player is stopped.
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertEquals(detail.getString(R.string.str_pending_txt), ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
        assertEquals("Meena\n", ((TextView) detail.findViewById(R.id.customerDetails)).getText().toString());
        assertEquals(detail.getString(R.string.store_pickup), ((TextView) detail.findViewById(R.id.orderType)).getText().toString());
        // Money is shown with the rupee sign and two decimals: 307.8 becomes ₹307.80.
        assertEquals("₹307.80", ((TextView) detail.findViewById(R.id.totaltextView)).getText().toString());
    }

    @Test
    public void anAcceptedOrderIsBilledWithWhatTheStoreCanSupply() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876600002", "Bill Stores");
        logIn(data, store.phone);
        int orderId = meenaOrders(store);
        OrderDetailActivity detail = openFromNotification(store, orderId).get();

        tap(detail, R.id.acceptBtn);
        OnlineOrderCartActivity cart = next(OnlineOrderCartActivity.class);
        // Accepting changes the backend's status before the cart is checked, and the cart then
        // opens.
        assertEquals(OnlineStoreApi.ACCEPTED, OnlineStoreApi.order(data, store, orderId).status);
        RecyclerView rows = cart.findViewById(R.id.cart_RecyclerView_ID);
        waitUntil("the order's items", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // Only one kilo of rice is left to give: 114 + 3 x 26.60 = Rs 193.80.
        tapRow(rows, 1, R.id.minus);
        // Row 1 is the rice: one tap on its minus takes off one kilo, Rs 114.
        assertEquals("₹193.80", ((TextView) cart.findViewById(R.id.total)).getText().toString());

        tap(cart, R.id.generateBill_LinearLayout_ID);
        OnlineInvoiceActivity invoice = next(OnlineInvoiceActivity.class);
        // Billing moves the order to READY; the test waits for that, because the change comes back
        // asynchronously.
        waitUntil("the order ready for delivery", () -> OnlineStoreApi.order(data, store, orderId).status == OnlineStoreApi.READY);
        OnlineStoreApi.Order order = OnlineStoreApi.order(data, store, orderId);
        assertEquals(1, order.lines.get(0).quantity, 0.001);
        BackendData.Invoice bill = store.invoices.get(store.invoices.size() - 1);
        assertEquals(order.invoiceId, bill.id);
        assertEquals(193.8, bill.total, 0.001);
        // Stock fell by exactly what was billed, one kilo of rice and three of salt. Compare 18
        // kilos of rice in the delivery test, where two kilos were sold.
        assertEquals("19", String.valueOf((int) variant(store, "Basmati Rice", 0).priceStocks.get(0).stock));
        assertEquals(17, variant(store, "Iodised Salt", 0).priceStocks.get(0).stock, 0.001);
        assertTrue(visibleTexts(invoice.findViewById(R.id.layoutProduct)).contains("Basmati Rice"));

        // Done: the orders, where it waits to be delivered.
        tap(invoice, R.id.lin_generate);
        OnlineOrdersTabActivity orders = next(OnlineOrdersTabActivity.class);
        ViewPager pager = orders.findViewById(R.id.orders_ViewPager_ID);
        // The order list opens on the pending tab, and its first page holds the open orders.
        assertEquals(OnlineOrdersTabActivity.TAB_PENDING, pager.getCurrentItem());
        RecyclerView pending = pager.getChildAt(0).findViewById(R.id.recycler_item);
        waitUntil("the open orders", () -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        tapRow(pending, 0, R.id.card_view);
        OrderDetailActivity ready = next(OrderDetailActivity.class);
        TextView status = ready.findViewById(R.id.order_status);
        // The reopened order shows ready-for-delivery, and its main button now offers to mark it
        // delivered.
        waitUntil("the order", () -> status.getText().toString().equals(ready.getString(R.string.str_readyforDelivery)));
        Button delivered = ready.findViewById(R.id.generateBtn);
        assertEquals(ready.getString(R.string.str_mark_delivered), delivered.getText().toString());
        delivered.performClick();
        waitUntil("the order delivered", () -> OnlineStoreApi.order(data, store, orderId).status == OnlineStoreApi.DELIVERED);
        // Marking the order delivered makes no second invoice: the last invoice is still the one
        // from billing.
        assertEquals("one bill for the order", order.invoiceId, store.invoices.get(store.invoices.size() - 1).id);
    }

    /** Meena's order, opened from its notification, accepted and billed as it came: its bill. */
    private OnlineInvoiceActivity billedAsOrdered(BackendData.Store store) throws Exception {
        // No quantity is changed, so the bill is for the full Rs 307.80.
        OrderDetailActivity detail = openFromNotification(store, meenaOrders(store)).get();
        tap(detail, R.id.acceptBtn);
        OnlineOrderCartActivity cart = next(OnlineOrderCartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cart_RecyclerView_ID);
        waitUntil("the order's items", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        tap(cart, R.id.generateBill_LinearLayout_ID);
        return next(OnlineInvoiceActivity.class);
    }

    @Test
    public void aBilledOrdersBillIsPrinted() throws Exception {
        BackendData.Store store = openShop("9876600006", "Print Stores");
        logIn(backend.data(), store.phone);
        OnlineInvoiceActivity invoice = billedAsOrdered(store);

        // The printer chosen in the settings: its Bluetooth socket receives the bill's lines.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:07");
        // The printer's address is saved under the preference key the printer code reads, making
        // it the chosen printer.
        CommonFunctions.setPrefsData(invoice, BluetoothConnectList.PREF_DEVICE_ADDRESS, printer.getAddress());
        // received captures everything written to a socket on this device for the given service
        // UUID, which the print then fills.
        ByteArrayOutputStream printed = received(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        tap(invoice, R.id.lin_print);
        // Printing happens asynchronously, so the test waits until both item names have arrived.
        waitUntil("the bill printed", () -> printed.toString().contains("Basmati Rice") && printed.toString().contains("Iodised Salt"));
        assertTrue(printed.toString(), printed.toString().contains("307.8"));
    }

    @Test
    public void aBilledOrderIsSharedOnWhatsAppOnceWithItsWholeTotal() throws Exception {
        BackendData.Store store = openShop("9876600007", "Share Stores");
        logIn(backend.data(), store.phone);
        OnlineInvoiceActivity invoice = billedAsOrdered(store);
        // Activities started earlier are drained, so the next started intent is the share itself.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before the share are passed over
        }

        tap(invoice, R.id.whatsapp_share_ID);
        String message = nextStarted().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains(invoice.getString(R.string.str_rs) + "307.80*"));
        // A second started activity would mean the share was sent twice.
        assertNull("the chat opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withBillingOffAnAcceptedOrderIsMarkedDelivered() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876600003", "Deliver Stores");
        logIn(data, store.phone);
        int orderId = meenaOrders(store);
        ActivityController<OrderDetailActivity> screen = openFromNotification(store, orderId);
        OrderDetailActivity detail = screen.get();
        tap(detail, R.id.acceptBtn);
        // Pausing the order screen while the cart is open, then resuming it after back, makes the
        // screen go through its resume again and show the new status.
        screen.pause();
        OnlineOrderCartActivity cart = next(OnlineOrderCartActivity.class);
        // The store delivers without billing in the app: back to the order.
        cart.onBackPressed();
        screen.resume();
        TextView status = detail.findViewById(R.id.order_status);
        waitUntil("the order accepted", () -> status.getText().toString().equals(detail.getString(R.string.str_accepted)));
        Button delivered = detail.findViewById(R.id.generateBtn);
        assertEquals(detail.getString(R.string.str_mark_delivered), delivered.getText().toString());

        delivered.performClick();
        Dialog done = newDialog(null);
        // Marking the order delivered confirms it in a dialog and sets the backend status to
        // DELIVERED.
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains(detail.getString(R.string.str_order_mark)));
        OnlineStoreApi.Order order = OnlineStoreApi.order(data, store, orderId);
        assertEquals(OnlineStoreApi.DELIVERED, order.status);
        // Delivered as ordered, it is a sale of Rs 307.80 and the stock goes down.
        BackendData.Invoice bill = store.invoices.get(store.invoices.size() - 1);
        assertEquals(order.invoiceId, bill.id);
        assertEquals(307.8, bill.total, 0.001);
        assertEquals(18, variant(store, "Basmati Rice", 0).priceStocks.get(0).stock, 0.001);
    }

    @Test
    public void anOrderIsRejectedOnlyWithAReason() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876600004", "Reject Stores");
        logIn(data, store.phone);
        int orderId = meenaOrders(store);
        OrderDetailActivity detail = openFromNotification(store, orderId).get();
        // The screen asked for the reasons too; the reject dialog lists them once their reply is handled.
        waitUntil("the reasons", () -> APIClient.getHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(android.os.Looper.getMainLooper()).isIdle());

        tap(detail, R.id.rejectBtn);
        Dialog reject = newDialog(null);
        Button update = reject.findViewById(R.id.update_btn);
        Spinner reasons = reject.findViewById(R.id.reason_spinner);
        // Update stays disabled until a reason is chosen.
        assertFalse("no reason chosen", update.isEnabled());
        // "Other" asks for the store's own words.
        reasons.setSelection(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("no reason written", update.isEnabled());
        // Entry 1 is a listed reason, stored in the backend as "Items are out of stock".
        reasons.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(update.isEnabled());

        update.performClick();
        waitUntil("the order rejected", () -> OnlineStoreApi.order(data, store, orderId).status == OnlineStoreApi.REJECTED);
        assertEquals("Items are out of stock", OnlineStoreApi.order(data, store, orderId).rejection);
        waitUntil("the answer", () -> ("Order #" + orderId + " rejected").equals(ShadowToast.getTextOfLatestToast()));
        // After a rejection the order screen closes itself, and no invoice is made.
        assertTrue(detail.isFinishing());
        assertEquals("nothing was sold", 0, OnlineStoreApi.order(data, store, orderId).invoiceId);
    }

    @Test
    public void anOrderWithNoItemsLeftIsNotBilled() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876600005", "Empty Stores");
        logIn(data, store.phone);
        int orderId = meenaOrders(store);
        OrderDetailActivity detail = openFromNotification(store, orderId).get();
        tap(detail, R.id.acceptBtn);
        OnlineOrderCartActivity cart = next(OnlineOrderCartActivity.class);
        RecyclerView rows = cart.findViewById(R.id.cart_RecyclerView_ID);
        waitUntil("the order's items", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // Row 1 (rice, 2) and row 2 (salt, 3) are each tapped down to zero.
        for (int i = 0; i < 2; i++) {
            tapRow(rows, 1, R.id.minus);
        }
        for (int i = 0; i < 3; i++) {
            tapRow(rows, 2, R.id.minus);
        }
        // A zero total is shown as "₹0", without the two decimals used for other amounts.
        assertEquals("₹0", ((TextView) cart.findViewById(R.id.total)).getText().toString());

        tap(cart, R.id.generateBill_LinearLayout_ID);
        // Billing an empty cart only shows a toast: the order stays ACCEPTED and no invoice is
        // created.
        assertEquals(cart.getString(R.string.str_AddAtLeastOneItem), ShadowToast.getTextOfLatestToast());
        assertEquals(OnlineStoreApi.ACCEPTED, OnlineStoreApi.order(data, store, orderId).status);
        assertEquals(0, OnlineStoreApi.order(data, store, orderId).invoiceId);
        assertTrue(store.invoices.isEmpty());
    }
}
