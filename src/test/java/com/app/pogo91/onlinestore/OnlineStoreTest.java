package com.app.pogo91.onlinestore;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.grocery;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.openOnlineStore;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.shopperOrders;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.variant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.custom_view.CustomSwitch;
import com.app.fragment.myonlinestore.DeliveryBodyOnlineOrderActivity;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.fragment.myonlinestore.ShareOnlineStoreBottomSheet;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.OnlineStoreApi;

/**
 * The online store frame: asking for the online store while it is not active yet, then the
 * dashboard of an active one (taking orders, today's figures, sharing the store's link), and
 * what the free plan keeps shut.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStoreTest {

    /**
     * Set once before any test and stopped after the last one, so stores created by earlier tests
     * in the run stay in its data. This is why every test picks a different phone number.
     */
    private static BackendServer backend;
    /**
     * Used to read the app's string resources, so texts are compared with what the app itself
     * would show.
     */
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
     * Runs after every test, closing the app database that the test's login opened before the next
     * test logs in again.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /**
     * The dashboard body of the screen. Tests read its visibility to tell whether an active
     * store's dashboard is shown (VISIBLE) or held back (GONE) while the activation dialog is up.
     */
    private static View body(OnlineStoreFragment frame) {
        return frame.requireView().findViewById(R.id.parentLayout);
    }

    @Test
    public void aStoreNotYetActiveAsksForItsOnlineStore() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876700001", "Launch Stores");
        HomeActivity home = logIn(data, store.phone);

        OnlineStoreFragment frame = openOnlineStore(home);
        // The first dialog this test looks at. Opening the screen for a store whose online store
        // is not active raises it at once, with the body still hidden.
        Dialog ask = newDialog(null);
        assertEquals(context.getString(R.string.str_ActivateOnlineStore), ((TextView) ask.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, body(frame).getVisibility());
        ask.findViewById(R.id.btnNext).performClick();
        Dialog thanks = newDialog(ask);
        assertEquals(context.getString(R.string.str_onlineRequestSubmitedMessage), ((TextView) thanks.findViewById(R.id.categoryText)).getText().toString());
        assertTrue(OnlineStoreApi.shopOf(data, store).requested);
        thanks.findViewById(R.id.btnOk).performClick();
        // Drains the main looper so the dismissal and any posted work finish before the screen is
        // opened again.
        shadowOf(Looper.getMainLooper()).idle();

        // Until the team has set it up, the store is told its request is on its way.
        home.changeFrameCallback(HomeActivity.FRAME_ONLINE_STORE, 1);
        Dialog waiting = newDialog(thanks);
        assertEquals(context.getString(R.string.str_ThankYou), ((TextView) waiting.findViewById(R.id.txtTitle)).getText().toString());
        waiting.findViewById(R.id.btnOk).performClick();

        OnlineStoreApi.activate(data, store);
        home.changeFrameCallback(HomeActivity.FRAME_ONLINE_STORE, 1);
        idleFor(Duration.ofMillis(100));
        OnlineStoreFragment active = (OnlineStoreFragment) home.getCurrentFragment();
        waitUntil("the online store", () -> body(active).getVisibility() == View.VISIBLE);
        TextView link = active.requireView().findViewById(R.id.online_store_link);
        // The link text is filled in after the store's data arrives, so the test waits until it
        // ends with the store's slug.
        waitUntil("the store's link", () -> link.getText().toString().endsWith("store/" + OnlineStoreApi.slug(store)));
        // No dialog came after the waiting one. This shows that an active store opens straight to
        // the dashboard without asking again.
        assertEquals(waiting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDashboardTakesOrdersCountsTodayAndSharesTheLink() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876700002", "Share Stores");
        OnlineStoreApi.activate(data, store);
        // Online ordering is switched on only while shopperOrders places the two orders. It is
        // switched off again before login, so the dashboard's switch starts unchecked.
        store.onlineStore.put("online_order", true);
        // Two orders today: Meena's (2 x 114 + 3 x 26.60 = Rs 307.80), accepted earlier, and
        // Ravi's, waiting.
        Map<String, Object> meena = shopperOrders(backend, store, new String[]{"name=Meena", "phone=9000011111"},
                variant(store, "Basmati Rice", 0).id, 2, variant(store, "Iodised Salt", 0).id, 3);
        shopperOrders(backend, store, new String[]{"name=Ravi", "phone=9000022222"}, variant(store, "Basmati Rice", 0).id, 1);
        // The response map holds the order id as a Double, hence intValue. Marking only the first
        // order ACCEPTED leaves exactly one order waiting.
        OnlineStoreApi.order(data, store, ((Double) meena.get("order_id")).intValue()).status = OnlineStoreApi.ACCEPTED;
        store.onlineStore.put("online_order", false);
        HomeActivity home = logIn(data, store.phone);

        OnlineStoreFragment frame = openOnlineStore(home);
        View dashboard = frame.requireView();
        TextView sale = dashboard.findViewById(R.id.today_sale);
        // The expected sale equals the accepted order alone. The waiting order (1 x 114) is left
        // out of it, although it counts in the total of 2 and is the 1 pending.
        waitUntil("today's figures", () -> sale.getText().toString().equals("₹307.80"));
        assertEquals("2", ((TextView) dashboard.findViewById(R.id.total_online_orders)).getText().toString());
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.pendingOrder)).getText().toString());
        String link = backend.baseUrl() + "store/" + OnlineStoreApi.slug(store);
        TextView linkText = dashboard.findViewById(R.id.online_store_link);
        waitUntil("the store's link", () -> linkText.getText().toString().equals(link));
        View board = dashboard;
        // The share button carries the store's name and is filled in only after loading, so the
        // test waits for the name to appear among the visible texts.
        waitUntil("the share button", () -> visibleTexts(board).contains("Share Stores"));

        // Taking orders again: the switch alone changes, the services stay as they were.
        CustomSwitch taking = dashboard.findViewById(R.id.switch_track_order);
        assertFalse(taking.isChecked());
        taking.performClick();
        waitUntil("the answer", () -> context.getString(R.string.str_Enableonlineorders).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, store.onlineStore.get("online_order"));
        // The activated store already had pickup on and delivery off. Finding them unchanged shows
        // that the toggle sent only online_order.
        assertEquals(true, store.onlineStore.get("store_pickup"));
        assertEquals(false, store.onlineStore.get("home_delivery"));
        // Opened again while taking orders, the switch shows it and changes nothing else.
        home.changeFrameCallback(HomeActivity.FRAME_ONLINE_STORE, 1);
        idleFor(Duration.ofMillis(100));
        CustomSwitch again = home.getCurrentFragment().requireView().findViewById(R.id.switch_track_order);
        waitUntil("the switch", again::isChecked);
        // If the reopened screen sends no update, there is no event to wait for. The test
        // therefore lets a fixed 300 ms pass, then checks that the services stayed the same.
        long answered = System.currentTimeMillis() + 300;
        waitUntil("any answer", () -> System.currentTimeMillis() > answered);
        assertEquals(true, store.onlineStore.get("store_pickup"));
        assertEquals(false, store.onlineStore.get("home_delivery"));
        // Reopening replaced the fragment, so the current one is taken again before its share
        // button is used.
        frame = (OnlineStoreFragment) home.getCurrentFragment();
        dashboard = frame.requireView();

        // Sharing the link: the store's texts with its name and link, each ready to send.
        dashboard.findViewById(R.id.share_LinearLayout_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a child of the fragment, added under this tag.
        ShareOnlineStoreBottomSheet sheet = (ShareOnlineStoreBottomSheet) frame.getChildFragmentManager().findFragmentByTag("Share_Dialog_Fragment");
        RecyclerView messages = sheet.requireView().findViewById(R.id.recycler_item);
        // The sheet's three texts load after it opens, so the test waits for the adapter to hold
        // all three before tapping.
        waitUntil("the share texts", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 3);
        tapRow(messages, 0, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent carries the
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Dear Customer, you can now order from Share Stores online: " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theShareSheetKeepsTheNameAndLinkWhenItsScreenIsBuiltAgain() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876700004", "Turn Stores");
        OnlineStoreApi.activate(data, store);
        logIn(data, store.phone);
        // The activity left by logIn is not used here. A separate HomeActivity is built through a
        // controller so that recreate can be called on it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        OnlineStoreFragment frame = openOnlineStore(home.get());
        String link = backend.baseUrl() + "store/" + OnlineStoreApi.slug(store);
        TextView linkText = frame.requireView().findViewById(R.id.online_store_link);
        waitUntil("the store's link", () -> linkText.getText().toString().equals(link));
        waitUntil("the share button", () -> visibleTexts(frame.requireView()).contains("Turn Stores"));
        frame.requireView().findViewById(R.id.share_LinearLayout_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The phone is turned: the screen and its share sheet are built again.
        home.recreate();
        // After recreate the activity, its fragment and the sheet are all new instances. The
        // lookup below therefore goes through the new activity, and the texts must still carry the
        // name and link.
        idleFor(Duration.ofMillis(300));
        ShareOnlineStoreBottomSheet sheet = (ShareOnlineStoreBottomSheet) home.get().getCurrentFragment().getChildFragmentManager().findFragmentByTag("Share_Dialog_Fragment");
        RecyclerView messages = sheet.requireView().findViewById(R.id.recycler_item);
        waitUntil("the share texts", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 3);
        tapRow(messages, 0, 0);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Dear Customer, you can now order from Turn Stores online: " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNewDeliveryAreaIsSavedWithoutTheOldAreasCoordinates() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876700005", "Area Stores");
        OnlineStoreApi.activate(data, store);
        // A delivery area with coordinates is seeded, so the save below can show the old point
        // being cleared.
        store.onlineStore.put("home_delivery", true);
        store.onlineStore.put("location", "MG Road");
        store.onlineStore.put("lat", "12.9756");
        store.onlineStore.put("long", "77.6066");
        logIn(data, store.phone);

        // The store now delivers from Koramangala: MG Road's point no longer goes with it.
        DeliveryBodyOnlineOrderActivity delivery = Robolectric.buildActivity(DeliveryBodyOnlineOrderActivity.class).setup().get();
        EditText location = delivery.findViewById(R.id.location_EditText_ID);
        // The screen loads its settings from the server, so the test waits for the old location to
        // appear before typing over it.
        waitUntil("the delivery settings", () -> location.getText().toString().equals("MG Road"));
        type(delivery, R.id.location_EditText_ID, "Koramangala");
        tap(delivery, R.id.save_LinearLayout_ID);
        waitUntil("the delivery saved", delivery::isFinishing);
        assertEquals("Koramangala", store.onlineStore.get("location"));
        // The old coordinates come back as empty strings, not the MG Road values. A new location
        // typed without a picked point carries no coordinates.
        assertEquals("", store.onlineStore.get("lat"));
        assertEquals("", store.onlineStore.get("long"));
        // The save asks the online store screen to reload on its next resume; no later case has one open.
        OnlineStoreFragment.isChangedONLINEStore = false;
    }

    @Test
    public void theFreePlanKeepsTheOtherPartsOfTheOnlineStoreShut() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876700003", "Free Stores");
        OnlineStoreApi.activate(data, store);
        HomeActivity home = logIn(data, store.phone);
        OnlineStoreFragment frame = openOnlineStore(home);
        waitUntil("the online store", () -> body(frame).getVisibility() == View.VISIBLE);

        // Each entry of the dashboard that the free plan holds back, tried one by one below.
        int[] shut = {R.id.card_online_orders, R.id.store_qr_code_generate, R.id.order_pick_list,
                R.id.onlineDeliveryBody_LinearLayout_ID, R.id.online_store_Banner, R.id.mapMyDomain_LinearLayout_ID,
                R.id.online_store_setting};
        // The dialog up before the loop is the starting point. Each pass then passes the notice it
        // just dismissed, so the next notice is told apart from it.
        Dialog previous = ShadowDialog.getLatestDialog();
        for (int entry : shut) {
            frame.requireView().findViewById(entry).performClick();
            idleFor(Duration.ofMillis(50));
            Dialog notice = newDialog(previous);
            // The resource entry name is the failure message, so a failing pass names the entry
            // that did not show the plan notice.
            assertTrue(context.getResources().getResourceEntryName(entry),
                    visibleTexts(notice.getWindow().getDecorView()).contains("not part of your current plan"));
            notice.dismiss();
            previous = notice;
            // A shut entry shows only the notice. Any activity started by the click would fail
            // here.
            assertNull("nothing opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
