/*
 * Drives the app's SMS marketing screens under Robolectric against one backend shared by the whole
 * class, then checks both what the screens show and what the backend recorded as sent and as
 * credits left. Each test seeds its own store, under its own phone number, into the shared backend
 * data. It then logs in, or stores a session, and either walks the screens from the dashboard or
 * builds one screen straight from an Intent with the extras that screen reads. Tests that depend
 * on the time of day move the clock with clockAt and keep the zone it returns, which the @After
 * method sets back as the default before closing the app database.
 */
package com.app.pogo91.marketing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.storeSession;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.marketing.MarketingFlow.clockAt;
import static com.app.pogo91.marketing.MarketingFlow.coupon;
import static com.app.pogo91.marketing.MarketingFlow.layOut;
import static com.app.pogo91.marketing.MarketingFlow.openDashboard;
import static com.app.pogo91.marketing.MarketingFlow.settle;
import static com.app.pogo91.marketing.MarketingFlow.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.credits.Credits;
import com.app.pogo91.promotions.PromotionDetailsActivity;
import com.app.pogo91.promotions.PromotionDetailsFinal;
import com.app.pogo91.promotions.Promotions;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.TimeZone;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.MarketingApi;

/**
 * SMS promotions to a group of the store's customers: an offer's SMS, a promotion of the shop's
 * own words, the credits they use up, the hours they may go out in, and what happens without
 * enough credits.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * One day in milliseconds, used to back-date invoices. It is a long so that daysAgo * DAY_MS
     * is worked out in long arithmetic: 40 days is 3,456,000,000 ms, which is past the int
     * maximum.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Started once before any test and stopped after all of them, so every test adds to the same
     * data; that is why each test uses a store phone number no other test uses.
     */
    private static BackendServer backend;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless a test moved the clock. JUnit makes a new instance for each test, so a
     * value never carries over into the next test.
     */
    private TimeZone zone;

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
        // Only tests that called clockAt have a zone to restore; the others leave the JVM default
        // as it was.
        if (zone != null) {
            TimeZone.setDefault(zone);
        }
        // Runs after the zone is restored, so the next test opens its own database under the
        // default zone.
        closeDatabase();
    }

    /**
     * A shop with three customers who take offers (Asha bought 5 days ago, Ravi 40 days ago,
     * Meena never), Kiran who does not, and one without a phone number.
     */
    private static BackendData.Store customersShop(BackendData data, String phone, String name) {
        // Each array is a customer's name, phone and whether they take offers, in the order given;
        // the customer indexes used below follow this order.
        BackendData.Store store = shop(data, phone, name, new Object[]{"Asha", "9000000011", true},
                new Object[]{"Ravi", "9000000012", true}, new Object[]{"Meena", "9000000013", true},
                new Object[]{"Kiran", "9000000014", false}, new Object[]{"Nobody", "", true});
        // Only Asha and Ravi ever buy. A 15-day window therefore finds one customer and a 45-day
        // window finds two, which the period tests rely on.
        bill(data, store, store.customers.get(0), 5);
        bill(data, store, store.customers.get(1), 40);
        return store;
    }

    /**
     * Adds a Rs 250 invoice for the customer, dated daysAgo days before the real current time. For
     * example, 5 days is 5 × 86,400,000 = 432,000,000 ms earlier.
     */
    private static void bill(BackendData data, BackendData.Store store, BackendData.Customer customer, int daysAgo) {
        BackendData.Invoice invoice = data.addInvoice(store);
        invoice.customerId = customer.id;
        invoice.total = 250;
        invoice.billedAt = System.currentTimeMillis() - daysAgo * DAY_MS;
    }

    private static String text(android.app.Activity screen, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anOffersSmsGoesToTheGroupPicked() {
        BackendData data = backend.data();
        BackendData.Store store = customersShop(data, "9876622001", "Promo Mart");
        coupon(data, store, "SAVE10", 0, 10, 500, 100);
        // Fifty paid promotional credits: enough for the three messages below, so the send goes
        // through.
        MarketingApi.addPaidCredits(data, store, MarketingApi.PROMO_CREDITS, 50);
        HomeActivity home = logIn(data, store.phone);
        tap(openDashboard(home), R.id.offers_ID);
        OffersListingActivity offers = next(OffersListingActivity.class);
        RecyclerView list = offers.findViewById(R.id.offers_RecyclerView_ID);
        // The offers load after the screen opens, so the test waits for the single coupon's row
        // before tapping it.
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        tapRow(list, 0, R.id.sms_layout_ID);
        // The group picker is a bottom-sheet fragment, looked up by the tag it was added under,
        // and its list is found inside its view.
        SMSBottomSheetDialog groups = (SMSBottomSheetDialog) offers.getSupportFragmentManager().findFragmentByTag("SMS_Dialog_Fragment");
        RecyclerView groupList = groups.requireView().findViewById(R.id.recycler_item);
        waitUntil("the groups", () -> groupList.getAdapter() != null);
        // The group list is laid out first so that its rows exist before their texts are read.
        String shown = visibleTexts(layOut(groupList));
        assertTrue(shown, shown.contains("All customers") && shown.contains("Recent customers")
                && shown.contains("Customers who have not come back"));
        tapRow(groupList, 0, 0);

        SendSMSActivity send = next(SendSMSActivity.class);
        waitUntil("the counts and the text", () -> !text(send, R.id.total_customers).isEmpty()
                && !text(send, R.id.templeteText).isEmpty());
        String message = "Hi Customer, use code SAVE10 at Promo Mart and get 10% off up to Rs.100 on bills of Rs.500 or more.";
        assertEquals(message, text(send, R.id.templeteText));
        // Three, not five: Kiran does not take offers and the last customer has no phone, so only
        // Asha, Ravi and Meena are counted.
        assertEquals("3", text(send, R.id.total_customers));
        assertEquals("50", text(send, R.id.total_sms_credits));
        tap(send, R.id.sms_layout_ID);

        // Three messages of under 160 characters, each with its customer's name: one credit each.
        SMSPurchaseSendActivity sent = next(SMSPurchaseSendActivity.class);
        assertEquals("3 SMS sent successfully", text(sent, R.id.sms_send_TextView_ID));
        MarketingApi.Marketing marketing = MarketingApi.of(store);
        // Three single-credit messages: 50 − 3 = 47.
        assertEquals(47, marketing.credits(MarketingApi.PROMO_CREDITS));
        assertEquals(3, marketing.sent.size());
        // Messages go out in the order the customers were added, so index 2 is Meena and Ravi sits
        // between.
        assertEquals("9000000011", marketing.sent.get(0).phone);
        assertEquals("9000000013", marketing.sent.get(2).phone);
        // The "Customer" in the shown template is replaced by each recipient's own name.
        assertEquals("Hi Asha, use code SAVE10 at Promo Mart and get 10% off up to Rs.100 on bills of Rs.500 or more.",
                marketing.sent.get(0).text);
    }

    @Test
    public void aPromotionGoesToTheCustomersOfAPeriod() {
        // 13:00 is outside the closed hours that the sending-hours test checks, so the message box
        // can be typed in.
        zone = clockAt(LocalTime.of(13, 0));
        BackendData data = backend.data();
        BackendData.Store store = customersShop(data, "9876622002", "Period Mart");
        MarketingApi.addPaidCredits(data, store, MarketingApi.PROMO_CREDITS, 10);
        HomeActivity home = logIn(data, store.phone);
        tap(openDashboard(home), R.id.promotions_ID);
        Promotions groups = next(Promotions.class);
        ListView list = groups.findViewById(R.id.custom_list);
        waitUntil("the groups", () -> list.getAdapter().getCount() == 3);
        // Position 1 of the three groups is clicked; the screen that opens counts recent customers
        // over a chosen period.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        // Recent customers: over the last 15 days Asha; over 45 days Ravi comes in too.
        PromotionDetailsActivity details = next(PromotionDetailsActivity.class);
        // settle lets the screen's loads finish before its spinner is touched.
        settle();
        Spinner period = details.findViewById(R.id.customSpinnerPromotion);
        // Spinner entry 0 is the 15-day period and entry 2 the 45-day one; the confirmation below
        // names it "Last 45 Days".
        period.setSelection(0);
        settle();
        assertEquals("1", text(details, R.id.total_customers));
        assertEquals("10", text(details, R.id.available_credits));
        period.setSelection(2);
        settle();
        assertEquals("2", text(details, R.id.total_customers));
        type(details, R.id.CustomerTypeSms, "Diwali sweets are here, <CustomerName>! 20% off till Sunday.");
        // 60 characters and the 42 of the name line: one credit a customer, two in all.
        assertEquals("2", text(details, R.id.total_credits_used));
        // The button reads NEXT because the 10 credits cover the 2 needed.
        assertEquals("NEXT", text(details, R.id.next));
        tap(details, R.id.next);

        PromotionDetailsFinal confirm = next(PromotionDetailsFinal.class);
        assertEquals("Last 45 Days", text(confirm, R.id.txtType));
        assertEquals("2", text(confirm, R.id.total_customers));
        tap(confirm, R.id.send_promotion);
        // The success message appears in a dialog on the confirmation screen; pressing its
        // positive button returns to the home screen.
        Dialog done = newDialog(null);
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("2 SMS sent successfully"));
        press(done, DialogInterface.BUTTON_POSITIVE);
        next(HomeActivity.class);

        MarketingApi.Marketing marketing = MarketingApi.of(store);
        // Two single-credit messages out of ten: 10 − 2 = 8.
        assertEquals(8, marketing.credits(MarketingApi.PROMO_CREDITS));
        // The <CustomerName> placeholder is replaced by each customer's name.
        assertEquals("Diwali sweets are here, Asha! 20% off till Sunday.", marketing.sent.get(0).text);
        assertEquals("Diwali sweets are here, Ravi! 20% off till Sunday.", marketing.sent.get(1).text);
    }

    @Test
    public void aPromotionCanBeTypedOnceALongerPeriodFindsCustomers() {
        zone = clockAt(LocalTime.of(13, 0));
        BackendData data = backend.data();
        // A shop with one customer, Ravi, who last bought 40 days ago.
        BackendData.Store store = shop(data, "9876622005", "Quiet Mart", new Object[]{"Ravi", "9000000012", true});
        bill(data, store, store.customers.get(0), 40);
        MarketingApi.addPaidCredits(data, store, MarketingApi.PROMO_CREDITS, 10);
        storeSession(context, data, store.owner());
        // The details screen is built directly; extra "position" 2 is what this test passes for
        // the recent-customers group.
        Intent recentCustomers = new Intent(context, PromotionDetailsActivity.class).putExtra("position", 2);

        // Nobody bought in the last 15 days; Ravi did within 45.
        PromotionDetailsActivity details = Robolectric.buildActivity(PromotionDetailsActivity.class, recentCustomers).setup().get();
        settle();
        Spinner period = details.findViewById(R.id.customSpinnerPromotion);
        period.setSelection(0);
        settle();
        assertEquals("0", text(details, R.id.total_customers));
        period.setSelection(2);
        settle();
        assertEquals("1", text(details, R.id.total_customers));
        // The message box is enabled at 13:00 even after a period that found nobody, so the text
        // can be typed once the 45-day period finds Ravi.
        assertTrue(details.findViewById(R.id.CustomerTypeSms).isEnabled());
        type(details, R.id.CustomerTypeSms, "Diwali sweets are here! 20% off till Sunday.");
        assertEquals("NEXT", text(details, R.id.next));
    }

    @Test
    public void promotionsWaitForTheSendingHoursAndForCredits() throws Exception {
        // 21:30 to 10:00 is closed; 10:00 itself is, 10:01 is not.
        assertFalse(PromotionDetailsActivity.isTimeBetweenTwoTime("21:29:59"));
        // The closed window counts as starting at 21:30:00 and running until midnight, after which
        // it carries on into the morning.
        assertTrue(PromotionDetailsActivity.isTimeBetweenTwoTime("21:30:00"));
        assertTrue(PromotionDetailsActivity.isTimeBetweenTwoTime("23:10:00"));
        assertTrue(PromotionDetailsActivity.isTimeBetweenTwoTime("09:59:59"));
        // 10:00:30 still counts as closed; closing ends only at 10:01:00.
        assertTrue(PromotionDetailsActivity.isTimeBetweenTwoTime("10:00:30"));
        assertFalse(PromotionDetailsActivity.isTimeBetweenTwoTime("10:01:00"));

        BackendData data = backend.data();
        BackendData.Store store = customersShop(data, "9876622003", "Late Mart");
        // Two credits for three customers who can receive messages: one short of the three that a
        // single-credit text needs.
        MarketingApi.addPaidCredits(data, store, MarketingApi.PROMO_CREDITS, 2);
        storeSession(context, data, store.owner());
        // Position 1 is the all-customers group.
        Intent allCustomers = new Intent(context, PromotionDetailsActivity.class).putExtra("position", 1);

        // At 22:00 nothing can be typed or sent.
        zone = clockAt(LocalTime.of(22, 0));
        PromotionDetailsActivity late = Robolectric.buildActivity(PromotionDetailsActivity.class, allCustomers).setup().get();
        settle();
        assertEquals("3", text(late, R.id.total_customers));
        assertFalse(late.findViewById(R.id.CustomerTypeSms).isEnabled());
        tap(late, R.id.next);
        // At 22:00, tapping next starts no activity at all.
        assertNull(shadowOf(late).getNextStartedActivity());

        // At 11:00 three customers need three credits; with two the button recharges.
        clockAt(LocalTime.of(11, 0));
        PromotionDetailsActivity details = Robolectric.buildActivity(PromotionDetailsActivity.class, allCustomers).setup().get();
        settle();
        assertEquals("3", text(details, R.id.total_customers));
        type(details, R.id.CustomerTypeSms, "Fresh mangoes today");
        // "Fresh mangoes today" fits in one credit per customer, so three customers need 3
        // credits, more than the 2 held, and the button turns into RECHARGE.
        assertEquals("3", text(details, R.id.total_credits_used));
        assertEquals("RECHARGE", text(details, R.id.next));
        tap(details, R.id.next);
        Intent recharge = shadowOf(details).getNextStartedActivity();
        assertEquals(Credits.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen is told, through "CalledFrom", which screen opened it.
        assertEquals("2", recharge.getStringExtra("CalledFrom"));

        // The offer's SMS screen sends regardless; the backend sends nothing it cannot pay for.
        coupon(data, store, "SAVE10", 0, 10, 0, 0);
        Intent offerSms = new Intent(context, SendSMSActivity.class)
                .putExtra("couponID", String.valueOf(MarketingApi.of(store).coupons.get(0).id)).putExtra("promotionID", "1");
        SendSMSActivity send = Robolectric.buildActivity(SendSMSActivity.class, offerSms).setup().get();
        waitUntil("the counts and the text", () -> "2".equals(text(send, R.id.total_sms_credits))
                && !text(send, R.id.total_customers).isEmpty() && !text(send, R.id.templeteText).isEmpty());
        tap(send, R.id.sms_layout_ID);
        // The screen lets the send go ahead, and the backend refuses it; its reason comes back as
        // a toast.
        waitUntil("the answer", () -> "Not enough SMS credits: 3 needed, 2 left".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MarketingApi.of(store).sent.isEmpty());
        // A refused send neither records messages nor takes any credits.
        assertEquals(2, MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS));
    }

    @Test
    public void aLongPromotionUsesACreditForEach153Characters() {
        BackendData data = backend.data();
        BackendData.Store store = customersShop(data, "9876622004", "Long Mart");
        MarketingApi.addPaidCredits(data, store, MarketingApi.PROMO_CREDITS, 100);
        storeSession(context, data, store.owner());
        // "Dear Asha, " and "Dear Ravi, " are 11 characters, "Dear Meena, " 12: with 149 more the
        // first two make 160 (one credit), Meena's 161 (two credits): four in all.
        String text = "Dear <CustomerName>, " + "x".repeat(139) + "0123456789";
        zone = clockAt(LocalTime.of(12, 0));
        // The final confirmation screen is launched directly, with the text, the all-customers
        // position and a daysBetween of 30 as a long.
        Intent allCustomers = new Intent(context, PromotionDetailsFinal.class).putExtra("position", 1)
                .putExtra("sms", text).putExtra("daysBetween", 30L);
        PromotionDetailsFinal confirm = Robolectric.buildActivity(PromotionDetailsFinal.class, allCustomers).setup().get();
        tap(confirm, R.id.send_promotion);
        // Picks up the success dialog so that it does not stay open; its contents are not checked
        // here.
        newDialog(null);

        MarketingApi.Marketing marketing = MarketingApi.of(store);
        assertEquals(160, marketing.sent.get(0).text.length());
        assertEquals(1, marketing.sent.get(0).credits);
        assertEquals(161, marketing.sent.get(2).text.length());
        assertEquals(2, marketing.sent.get(2).credits);
        // 1 + 1 + 2 credits for Asha, Ravi and Meena: 100 − 4 = 96.
        assertEquals(100 - 4, marketing.credits(MarketingApi.PROMO_CREDITS));
    }
}
