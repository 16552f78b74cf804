package com.app.pogo91.onlinestore;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.grocery;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.openOnlineStore;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.orderId;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.shopperOrders;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.storeMoves;
import static com.app.pogo91.onlinestore.OnlineStoreFlow.variant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.myonlinestore.DeliveryBodyOnlineOrderActivity;
import com.app.fragment.myonlinestore.ItemWisePickListActivity;
import com.app.fragment.myonlinestore.MyStoreQrCode;
import com.app.fragment.myonlinestore.OnlineOrdersTabActivity;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.fragment.myonlinestore.OrderWisePickListActivity;
import com.app.fragment.myonlinestore.PickListOrderActvity;
import com.app.fragment.myonlinestore.Settings.MapMyDomainActivity;
import com.app.fragment.myonlinestore.Settings.OnlinePaymentModesActivity;
import com.app.fragment.myonlinestore.Settings.OnlineStoreSettingsHomeActivity;
import com.app.fragment.myonlinestore.Settings.OnlineStoreThemeActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.onlinebanner.BannerDetailsActivity;
import com.app.pogo91.onlinebanner.BannerOnlineStoreActivity;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.OnlineStoreApi;
import stub.backend.Seed;

/**
 * The parts of the online store a paid plan opens, after the owner has bought the plan in the
 * app: the orders by status, the store's QR code, the pick lists, the banners, a domain of its
 * own, and the settings (billing of orders, theme, payment modes, delivery).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStorePlanTest {

    /**
     * Shared by all tests and kept between them, so each test uses a store with its own phone
     * number and does not see another test's orders or settings.
     */
    private static BackendServer backend;
    /**
     * Used to read string resources and preferences, so texts on screen are compared with the
     * app's own strings.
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

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after every test, so the next test's log-in starts with the app database closed.
        closeDatabase();
    }

    /** A grocery whose web shop is live and taking orders. */
    private static BackendData.Store openShop(String phone, String name) {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, phone, name);
        // Puts the store's web shop online on the backend. The order-taking flag is then set in
        // the same settings map that the order and settings tests read back.
        OnlineStoreApi.activate(data, store);
        store.onlineStore.put("online_order", true);
        return store;
    }

    /** The owner logs in, buys the premium plan in the app and opens the online store. */
    private static OnlineStoreFragment premiumOnlineStore(BackendData.Store store) {
        BackendData data = backend.data();
        HomeActivity home = logIn(data, store.phone);
        // The plan is bought before the frame is opened, and the tests afterwards use the paid
        // cards of that frame.
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        OnlineStoreFragment frame = openOnlineStore(home);
        // The frame's parent layout turns visible only once the store has loaded. Cards are
        // clicked only after this, because clicks made earlier could act on a frame that has not
        // loaded yet.
        waitUntil("the online store", () -> frame.requireView().findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        return frame;
    }

    private static int order(BackendData.Store store, String name, Object... items) throws Exception {
        // The shopper's phone is the same for every order; only the name changes. Items come as
        // variant id and quantity pairs, e.g. (rice, 2, salt, 3) is one order of two lines.
        // orderId fails the test unless the backend answered code 200.
        return orderId(shopperOrders(backend, store, new String[]{"name=" + name, "phone=9000033333"}, items));
    }

    /** The list of a tab of the orders screen, once it has loaded. */
    private static RecyclerView tab(OnlineOrdersTabActivity orders, int position, int rows) {
        ViewPager pager = orders.findViewById(R.id.orders_ViewPager_ID);
        // Without smooth scrolling the page switches at once, so idling the main looper next is
        // enough for the pager to create the page.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Once a position's fragment exists, FragmentStatePagerAdapter.instantiateItem returns
        // that same fragment, so this reads the page the pager shows and does not make a new one.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        RecyclerView list = page.requireView().findViewById(R.id.recycler_item);
        // The list loads on its own, so the wait needs the exact row count. An order filed under
        // the wrong status gives the wrong count and makes the wait time out.
        waitUntil("the orders of tab " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** What a row of the list shows, laid out as the screen shows it. */
    private static String row(RecyclerView list, int position) {
        // Without a measure and layout pass the list has no bound view holders, and
        // findViewHolderForAdapterPosition would return null. Because nothing scrolls here, only
        // rows that fit in the 1920-pixel height can be read.
        layOut(list);
        return visibleTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theOrdersAreListedByStatus() throws Exception {
        BackendData.Store store = openShop("9876800001", "Tabs Stores");
        int rice = variant(store, "Basmati Rice", 0).id;
        // Each order is for a different quantity of rice (1, 2, 3 and 4 kg), so every order has a
        // total of its own.
        int waiting = order(store, "Meena", rice, 1);
        int accepted = order(store, "Ravi", rice, 2);
        int delivered = order(store, "Sita", rice, 3);
        int rejected = order(store, "Arun", rice, 4);
        storeMoves(backend, store, accepted, OnlineStoreApi.ACCEPTED, null);
        // The delivered order is first accepted and then delivered, moving through the same steps
        // the store's app takes.
        storeMoves(backend, store, delivered, OnlineStoreApi.ACCEPTED, null);
        storeMoves(backend, store, delivered, OnlineStoreApi.DELIVERED, null);
        storeMoves(backend, store, rejected, OnlineStoreApi.REJECTED, "The store is closed now");
        OnlineStoreFragment frame = premiumOnlineStore(store);

        frame.requireView().findViewById(R.id.card_online_orders).performClick();
        // Gives the click time to start the orders activity before next picks it up.
        idleFor(Duration.ofMillis(20));
        OnlineOrdersTabActivity orders = next(OnlineOrdersTabActivity.class);
        String pending = row(tab(orders, OnlineOrdersTabActivity.TAB_PENDING, 1), 0);
        // Meena's single kilo of rice at Rs 114 is why her pending row shows ₹114.
        assertTrue(pending, pending.contains("Order - " + waiting) && pending.contains("Meena") && pending.contains("₹114"));
        assertTrue(row(tab(orders, OnlineOrdersTabActivity.TAB_ACCEPTED, 1), 0).contains("Order - " + accepted));
        String done = row(tab(orders, OnlineOrdersTabActivity.TAB_DELIVERED, 1), 0);
        assertTrue(done, done.contains("Order - " + delivered) && done.contains(context.getString(R.string.str_completed_title)));
        String refused = row(tab(orders, OnlineOrdersTabActivity.TAB_REJECTED, 1), 0);
        assertTrue(refused, refused.contains("Order - " + rejected) && refused.contains(context.getString(R.string.str_rejected)));
    }

    @Test
    public void theStoreQrCodeCarriesItsLink() throws Exception {
        BackendData.Store store = openShop("9876800002", "Qr Stores");
        OnlineStoreFragment frame = premiumOnlineStore(store);
        // The link the frame should show: the backend's base URL, then "store/" and the store's
        // slug, the same path shopperOrders posts orders under.
        String link = backend.baseUrl() + "store/" + OnlineStoreApi.slug(store);
        TextView linkText = frame.requireView().findViewById(R.id.online_store_link);
        // The link arrives from the backend after the frame opens, so the test waits for it before
        // opening the QR code screen.
        waitUntil("the store's link", () -> linkText.getText().toString().equals(link));

        frame.requireView().findViewById(R.id.store_qr_code_generate).performClick();
        MyStoreQrCode qr = next(MyStoreQrCode.class);
        assertEquals(link, ((TextView) qr.findViewById(R.id.storeLink_TextView_ID)).getText().toString());
        assertNotNull("the code", ((ImageView) qr.findViewById(R.id.qrCode_ImageView_ID)).getDrawable());
        tap(qr, R.id.share_LinearLayout_ID);
        // Sharing opens a chooser, and the send intent is carried inside it as EXTRA_INTENT. Both
        // the text ending in the link and the picture of the code are read from that inner intent.
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        assertNotNull("the code's picture", send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thePickListsSumWhatTheOpenOrdersNeed() throws Exception {
        BackendData.Store store = openShop("9876800003", "Pick Stores");
        int rice = variant(store, "Basmati Rice", 0).id;
        int salt = variant(store, "Iodised Salt", 0).id;
        // Meena's order stays pending and holds both items. Ravi's order of one kilo of rice is
        // accepted on the next line, so the two pick lists differ by status.
        int first = order(store, "Meena", rice, 2, salt, 3);
        int second = order(store, "Ravi", rice, 1);
        storeMoves(backend, store, second, OnlineStoreApi.ACCEPTED, null);
        OnlineStoreFragment frame = premiumOnlineStore(store);

        frame.requireView().findViewById(R.id.order_pick_list).performClick();
        PickListOrderActvity lists = next(PickListOrderActvity.class);
        android.widget.LinearLayout choices = lists.findViewById(R.id.dynamicLayoutParent);
        // The first choice opens the item-wise list; clicking the second one later opens the
        // order-wise list.
        choices.getChildAt(0).performClick();
        ItemWisePickListActivity items = next(ItemWisePickListActivity.class);
        RecyclerView itemRows = items.findViewById(R.id.recycler_item);
        waitUntil("the items to pick", () -> itemRows.getAdapter() != null && itemRows.getAdapter().getItemCount() == 2);
        // Both orders, pending and accepted: 2 + 1 kg of rice, 3 kg of salt; 20 of each in stock.
        String riceRow = row(itemRows, 0);
        assertTrue(riceRow, riceRow.contains("Basmati Rice, 1 kg") && riceRow.contains("₹114") && riceRow.contains("3") && riceRow.contains("20"));
        assertTrue(row(itemRows, 1).contains("Iodised Salt"));
        // The accepted ones only: Ravi's kilo of rice.
        ((CheckBox) items.findViewById(R.id.pendingOrder_ID)).setChecked(false);
        // Salt is only in Meena's pending order, so once pending orders are unticked only the rice
        // row is left.
        waitUntil("the accepted orders' items", () -> itemRows.getAdapter() != null && itemRows.getAdapter().getItemCount() == 1);

        // The pick-list activity's choices are still held, so the order-wise list opens from the
        // same screen without going back.
        choices.getChildAt(1).performClick();
        OrderWisePickListActivity byOrder = next(OrderWisePickListActivity.class);
        RecyclerView orderRows = byOrder.findViewById(R.id.recycler_item);
        waitUntil("the orders to pick", () -> orderRows.getAdapter() != null && orderRows.getAdapter().getItemCount() == 2);
        // Rows follow the order the orders were placed: Meena's order first, then Ravi's.
        assertTrue(row(orderRows, 0).contains("Order ID - " + first));
        assertTrue(row(orderRows, 1).contains("Order ID - " + second));
    }

    @Test
    public void aBannerFromTheGalleryIsAddedEditedAndDeleted() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876800004", "Banner Stores");
        OnlineStoreFragment frame = premiumOnlineStore(store);

        frame.requireView().findViewById(R.id.online_store_Banner).performClick();
        // The banner screen is built from the intent the click started and kept as a controller.
        // The test can then pause it while a details screen covers it and resume it afterwards, as
        // happens on a device.
        ActivityController<BannerOnlineStoreActivity> screen = Robolectric.buildActivity(BannerOnlineStoreActivity.class, nextStarted()).setup();
        BannerOnlineStoreActivity banners = screen.get();
        waitUntil("no banners yet", () -> banners.findViewById(R.id.nobannerFound_layout_ID).getVisibility() == View.VISIBLE);
        tap(banners, R.id.addNewBanner_Btn_ID);
        RecyclerView gallery = banners.findViewById(R.id.bannerlist_RecyclerView_ID);
        // The backend's gallery has six banners, "Fresh Vegetables" first.
        waitUntil("the gallery", () -> gallery.getAdapter().getItemCount() == 6);
        tapRow(gallery, 0, 0);
        // The banner screen is paused while the details screen covers it; resuming it later is
        // what brings back the store's banners.
        screen.pause();
        BannerDetailsActivity add = next(BannerDetailsActivity.class);
        type(add, R.id.title_EditText_ID, "Fresh every morning");
        tap(add, R.id.save_LinearLayout_ID);
        waitUntil("the banner saved", () -> add.isFinishing());
        // This same banner object is read again after the edit. The later checks therefore pass
        // only if the edit changes this object on the backend and does not replace it.
        OnlineStoreApi.Banner banner = OnlineStoreApi.shopOf(data, store).banners.get(0);
        assertEquals("Fresh Vegetables", banner.name);
        assertEquals("Fresh every morning", banner.text1);
        // The first banner of a store gets display order 1.
        assertEquals(1, banner.displayOrder);

        // Back on the store's banners: shown first, leading to all products.
        screen.resume();
        RecyclerView storeBanners = banners.findViewById(R.id.bannerlist_RecyclerView_ID);
        waitUntil("the store's banner", () -> storeBanners.getAdapter().getItemCount() == 1);
        assertTrue(row(storeBanners, 0).contains("All products"));
        tapRow(storeBanners, 0, 0);
        screen.pause();
        BannerDetailsActivity edit = next(BannerDetailsActivity.class);
        type(edit, R.id.displayOrder_EditText_ID, "2");
        ((CustomSwitch) edit.findViewById(R.id.enable_CustomSwitch_ID)).setChecked(false);
        tap(edit, R.id.save_LinearLayout_ID);
        waitUntil("the banner updated", () -> edit.isFinishing());
        assertEquals(2, banner.displayOrder);
        assertFalse(banner.enabled);
        screen.resume();
        // A disabled banner stays in the list, one row still, and shows the hidden label.
        waitUntil("the banner hidden", () -> storeBanners.getAdapter().getItemCount() == 1
                && row(storeBanners, 0).contains(context.getString(R.string.str_BannerHidden)));

        tapRow(storeBanners, 0, R.id.deleteBanner_ImageView_ID);
        Dialog sure = newDialog(null);
        // button1 is the alert's positive button, so this confirms the delete.
        sure.findViewById(android.R.id.button1).performClick();
        waitUntil("the banner deleted", () -> OnlineStoreApi.shopOf(data, store).banners.isEmpty());
    }

    @Test
    public void aDomainOfItsOwnBecomesTheStoresLink() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876800005", "Domain Stores");
        OnlineStoreFragment frame = premiumOnlineStore(store);

        frame.requireView().findViewById(R.id.mapMyDomain_LinearLayout_ID).performClick();
        MapMyDomainActivity domain = next(MapMyDomainActivity.class);
        type(domain, R.id.domain_EditText_ID, "not a domain");
        tap(domain, R.id.save_domain_Layout_ID);
        // Text that is not a domain is not saved: the backend's domain stays empty, and the screen
        // stays open for another try.
        assertEquals("", OnlineStoreApi.shopOf(data, store).domain);
        type(domain, R.id.domain_EditText_ID, "domainstores.in");
        tap(domain, R.id.save_domain_Layout_ID);
        waitUntil("the domain saved", () -> domain.isFinishing());
        assertEquals("domainstores.in", OnlineStoreApi.shopOf(data, store).domain);

        // The online store shows the domain as its link.
        HomeActivity home = (HomeActivity) frame.requireActivity();
        // Switching to the online store frame again makes it read the store anew, with the saved
        // domain. The fragment is then looked up again and not taken from the old reference.
        home.changeFrameCallback(HomeActivity.FRAME_ONLINE_STORE, 1);
        idleFor(Duration.ofMillis(100));
        TextView link = home.getCurrentFragment().requireView().findViewById(R.id.online_store_link);
        waitUntil("the new link", () -> link.getText().toString().equals("domainstores.in"));
    }

    @Test
    public void theSettingsSetBillingThemePaymentsAndDelivery() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = openShop("9876800006", "Settings Stores");
        OnlineStoreFragment frame = premiumOnlineStore(store);
        View dashboard = frame.requireView();
        // The frame writes the store URL into the preferences once it has read the settings. The
        // settings screens are opened only after that.
        waitUntil("the settings read", () -> !Pref.getString(context, ConfigConstants.ONLINESTOREURL_PREF).isEmpty());

        dashboard.findViewById(R.id.online_store_setting).performClick();
        idleFor(Duration.ofMillis(20));
        OnlineStoreSettingsHomeActivity settings = next(OnlineStoreSettingsHomeActivity.class);
        // Accepted orders go through billing.
        CustomSwitch billing = settings.findViewById(R.id.onlineBilling_CustomSwitch_ID);
        billing.performClick();
        waitUntil("billing on", () -> Pref.getBoolean(context, ConfigConstants.ONLINESTOREBILLING_PREF));
        // Billing is checked in two places: the app's preference and the store's settings on the
        // backend.
        assertEquals(true, store.onlineStore.get("billing"));

        // The list view.
        tap(settings, R.id.theme_LinearLayout_ID);
        OnlineStoreThemeActivity theme = next(OnlineStoreThemeActivity.class);
        tap(theme, R.id.listView_LinearLayout_ID);
        assertTrue(((RadioButton) theme.findViewById(R.id.listView_RadioButton_ID)).isChecked());
        tap(theme, R.id.save_LinearLayout_ID);
        waitUntil("the theme saved", () -> theme.isFinishing());
        // Choosing the list view stores default_view 1 on the backend.
        assertEquals(1, store.onlineStore.get("default_view"));

        // Digital payments need an approved payment gateway account; cash stays, as one must.
        tap(settings, R.id.paymentModes_LinearLayout_ID);
        OnlinePaymentModesActivity payments = next(OnlinePaymentModesActivity.class);
        CustomSwitch digital = payments.findViewById(R.id.digitalPayment_CustomSwitch_ID);
        // With no approved gateway account the digital payments switch ends up disabled, which
        // also shows that the account has been read.
        waitUntil("the gateway account read", () -> !digital.isEnabled());
        ((CustomSwitch) payments.findViewById(R.id.cash_CustomSwitch_ID)).performClick();
        // No screen change follows the cash click, so a fixed half second lets any request reach
        // the backend before the modes are checked. Index 0 is cash and index 1 is digital.
        long answered = System.currentTimeMillis() + 500;
        waitUntil("the answer", () -> System.currentTimeMillis() > answered);
        assertEquals(true, store.onlinePaymentModes.get(0));
        assertEquals(false, store.onlinePaymentModes.get(1));

        // Home delivery around MG Road, 3 km, Rs 30 a delivery, from Rs 200.
        tap(settings, R.id.delivery_LinearLayout_ID);
        DeliveryBodyOnlineOrderActivity delivery = next(DeliveryBodyOnlineOrderActivity.class);
        CustomSwitch homeDelivery = delivery.findViewById(R.id.homeDelivery_CustomSwitch_ID);
        // Store pickup showing as checked means the saved delivery settings have been read, so the
        // home delivery click that follows is not overwritten by them.
        waitUntil("the delivery settings", () -> ((CustomSwitch) delivery.findViewById(R.id.storePickup_CustomSwitch_ID)).isChecked());
        homeDelivery.performClick();
        type(delivery, R.id.location_EditText_ID, "MG Road");
        type(delivery, R.id.deliveryRadius_EditText_ID, "3");
        type(delivery, R.id.deliveryCharges_EditText_ID, "30");
        type(delivery, R.id.minimumOrder_EditText_ID, "200");
        tap(delivery, R.id.save_LinearLayout_ID);
        waitUntil("the delivery saved", () -> delivery.isFinishing());
        assertEquals(true, store.onlineStore.get("home_delivery"));
        assertEquals("MG Road", store.onlineStore.get("location"));
        // The charge is stored as the number 30.0, not the typed text "30".
        assertEquals(30.0, store.onlineStore.get("delivery_charges"));
        // A shopper's delivery of 2 kg of rice: 2 x 114 + 30 = Rs 258.
        Map<String, Object> placed = shopperOrders(backend, store, new String[]{"name=Meena", "phone=9000011111",
                "order_type=1", "address=12 MG Road"}, variant(store, "Basmati Rice", 0).id, 2);
        // Gson reads JSON numbers in an untyped map as Double, hence the cast and the tolerance.
        assertEquals(258.0, (Double) placed.get("total"), 0.001);
    }
}
