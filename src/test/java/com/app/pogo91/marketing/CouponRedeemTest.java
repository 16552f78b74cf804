/*
 * Checks how a marketing coupon lowers a bill at checkout by driving the app's screens and its
 * coupon endpoint against a test backend server. The screen tests log into a shop and use
 * checkoutOfTwoBags to build a bill of 228. They apply a coupon from the offers screen or the
 * discount keypad, then hand the result back to the checkout before reading its amounts. The rules
 * test calls couponApplyDetails directly through redeem and reads each reply with refusal or
 * discount. One server runs for the whole class, and each test registers its own shop under its
 * own phone number.
 */
package com.app.pogo91.marketing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.marketing.MarketingFlow.coupon;
import static com.app.pogo91.marketing.MarketingFlow.layOut;
import static com.app.pogo91.marketing.MarketingFlow.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.DiscountKeyPadFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.MarketingApi;

/**
 * A coupon made in marketing used at checkout, picked from the offers or typed on the discount
 * keypad, and the rules redeeming it follows (amounts worked out by hand).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRedeemTest {

    /**
     * Started once before the first test and stopped after the last; each test reads the server's
     * data through backend.data() and adds its own shop to it.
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

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after every test, so each test's login starts against a closed app database.
        closeDatabase();
    }

    /**
     * From home, two 1 kg bags of basmati rice (MRP 120, selling price 114) billed in list mode:
     * the checkout of a bill of 228.
     */
    private static CollectPaymentActivity checkoutOfTwoBags(HomeActivity home) {
        // List mode shows the products in the custom_list RecyclerView that the steps below search
        // and tap.
        tap(home, R.id.listTab_LinearLayout_ID);
        BillingFragment billing = (BillingFragment) home.getCurrentFragment();
        RecyclerView list = billing.requireView().findViewById(R.id.custom_list);
        // The products arrive asynchronously, so the search below must wait until the adapter has
        // at least one row.
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int rice = 0;
        // Steps through adapter positions from 0 until a row's visible text includes "Basmati
        // Rice", so the test does not depend on the order the products are listed in.
        while (!visibleTexts(layOut(list).findViewHolderForAdapterPosition(rice).itemView).contains("Basmati Rice")) {
            rice++;
        }
        // Two taps on the same row's add button put two bags on the bill: 2 × 114 = 228.
        tapRow(list, rice, R.id.txt_add);
        tapRow(list, rice, R.id.txt_add);
        tap(home, R.id.lin_checkout);
        // The checkout is launched by intent; the test takes the recorded intent and builds the
        // activity itself.
        Intent started = nextStarted();
        CollectPaymentActivity pay = Robolectric.buildActivity(CollectPaymentActivity.class, started).setup().get();
        idleFor(Duration.ofSeconds(1));
        // Every test built on this bill works its expected amounts from this 228, such as 208 with
        // a cap of 20 or 198 with a flat 30.
        assertEquals("₹228", total(pay));
        return pay;
    }

    /**
     * Returns the text exactly as shown, with the currency sign, for example "₹228".
     */
    private static String total(CollectPaymentActivity pay) {
        return ((TextView) pay.findViewById(R.id.finalAmount_txt_view_ID)).getText().toString();
    }

    /** The checkout's call to the backend for a coupon on a bill. */
    private static JSONObject redeem(BackendData.Store store, String code, String customerId, String total) throws Exception {
        // Sends the same form fields as the checkout. An empty customerId is a bill without a
        // customer. A null total leaves order_total out, which only checks the coupon (see the end
        // of redeemingFollowsTheCouponsRules).
        Map<String, String> fields = new HashMap<>();
        fields.put("coupon_code", code);
        fields.put("customer_id", customerId);
        if (total != null) {
            fields.put("order_total", total);
        }
        // The call is made as the shop owner, using the owner's token. The body is parsed as JSON,
        // and the code field inside it (200 or 400) is what refusal and discount check.
        return new JSONObject(APIClient.getClient().create(ApiInterface.class)
                .couponApplyDetails("Token " + store.owner().token, fields).execute().body().string());
    }

    private static String refusal(JSONObject reply) throws Exception {
        // Fails unless the reply's code is 400, putting the whole reply in the failure message,
        // then returns the refusal text so tests can compare it word for word.
        assertEquals(reply.toString(), 400, reply.getInt("code"));
        return reply.getString("message");
    }

    private static double discount(JSONObject reply) throws Exception {
        // Fails unless the reply's code is 200, then returns data.discount, the amount taken off
        // the order_total that was sent.
        assertEquals(reply.toString(), 200, reply.getInt("code"));
        return reply.getJSONObject("data").getDouble("discount");
    }

    /** The offers opened from the checkout, once they list one coupon, with it tapped and checked. */
    private static ApplyCouponClass theOnlyOfferPicked(CollectPaymentActivity pay) {
        tap(pay, R.id.view_offers_Layout_ID);
        // The checkout opens the offers for a result; the recorded intent is used to build
        // ApplyCouponClass by hand.
        Intent offersIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        ApplyCouponClass offers = Robolectric.buildActivity(ApplyCouponClass.class, offersIntent).setup().get();
        RecyclerView list = offers.findViewById(R.id.recycler_Layout_ID);
        // Waits for exactly one offer. Callers set up the shop so only one coupon qualifies; for
        // example, ONLINE5 is not usable offline and so must not be listed.
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tapRow(list, 0, 0);
        // Tapping the row starts a check of that coupon; the footer becoming visible marks the
        // check as finished.
        waitUntil("the check", () -> offers.findViewById(R.id.footer_Layout_ID).getVisibility() == View.VISIBLE);
        return offers;
    }

    /** The shop, with ten of its first product in stock for the bills. */
    private static BackendData.Store stockedShop(BackendData data, String phone, String name) {
        BackendData.Store store = shop(data, phone, name);
        // Only the first price entry of the first variant of the first product is given stock of
        // 10; the shop's other products are left as shop() made them.
        store.products.get(0).variants.get(0).priceStocks.get(0).stock = 10;
        return store;
    }

    /** The offers screen closed: the checkout gets its result. */
    private static void handBack(CollectPaymentActivity pay, ApplyCouponClass offers) {
        // Hands the offers screen's request intent, result code and result data to the checkout by
        // hand; the checkout's coupon line and total change only after this.
        shadowOf(pay).receiveResult(offers.getIntent(), shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
    }

    @Test
    public void aCouponFromTheOffersAppliesAtCheckout() {
        BackendData data = backend.data();
        BackendData.Store store = stockedShop(data, "9876611001", "Checkout Mart");
        // The message below spells out these values: type 0 is a percentage (10% off, bills of 200
        // or more, capped at 20). ONLINE5 is switched off for in-shop bills.
        coupon(data, store, "SAVE10", 0, 10, 200, 20);
        coupon(data, store, "ONLINE5", 0, 5, 0, 0).applicableOffline = false;
        HomeActivity home = logIn(data, store.phone);
        CollectPaymentActivity pay = checkoutOfTwoBags(home);

        // Only the coupons a bill in the shop can use are offered.
        ApplyCouponClass offers = theOnlyOfferPicked(pay);
        TextView message = offers.findViewById(R.id.txt_message_View_ID);
        assertEquals("Coupon SAVE10 applied: 10% off up to Rs.20 on bills of Rs.200 or more", message.getText().toString());
        // Apply on a coupon that has already been checked and accepted closes the offers screen,
        // which the next assert confirms.
        tap(offers, R.id.apply_text_View_ID);
        assertTrue(offers.isFinishing());
        handBack(pay, offers);

        // 10% of 228 is 22.80, capped at 20: 208 to pay.
        assertEquals("Code SAVE10 Applied", ((TextView) pay.findViewById(R.id.couponCode_name_TextView_ID)).getText().toString());
        assertEquals("₹20", ((TextView) pay.findViewById(R.id.coupon_amount_TextView)).getText().toString());
        assertEquals("₹208", total(pay));
        // One use is recorded, and the sale is counted at the 208 paid, not the 228 billed.
        assertEquals(1, MarketingApi.of(store).redemptions.size());
        assertEquals(208, MarketingApi.of(store).sales(null), 0.001);
    }

    @Test
    public void aCouponOnTheOffersSecondPageAppliesAtCheckout() {
        BackendData data = backend.data();
        BackendData.Store store = stockedShop(data, "9876611011", "Pages Mart");
        // Newest first: the oldest of 21 offers is the one row of the second page.
        coupon(data, store, "OLD5", 1, 5, 0, 0);
        // Twenty coupons of 1 each, all made after OLD5, so with newest first they fill the first
        // page and push OLD5 to the second.
        for (int i = 1; i <= 20; i++) {
            coupon(data, store, "NEW" + i, 1, 1, 0, 0);
        }
        HomeActivity home = logIn(data, store.phone);
        CollectPaymentActivity pay = checkoutOfTwoBags(home);
        tap(pay, R.id.view_offers_Layout_ID);
        ApplyCouponClass offers = Robolectric.buildActivity(ApplyCouponClass.class,
                shadowOf(pay).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = offers.findViewById(R.id.recycler_Layout_ID);
        // The first page holds 20 rows; OLD5 is not loaded yet.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Scrolled to its end, a few rows high as on a phone.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // Scrolling well past the last row makes the list ask for the next page, which brings the
        // row count to 21.
        list.scrollBy(0, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 21);

        // Row 20 is the 21st row, OLD5, a fixed 5 (type 1): 228 − 5 = 223.
        tapRow(list, 20, 0);
        waitUntil("the check", () -> offers.findViewById(R.id.footer_Layout_ID).getVisibility() == View.VISIBLE);
        tap(offers, R.id.apply_text_View_ID);
        handBack(pay, offers);
        assertEquals("Code OLD5 Applied", ((TextView) pay.findViewById(R.id.couponCode_name_TextView_ID)).getText().toString());
        assertEquals("₹223", total(pay));
    }

    @Test
    public void aPercentageCouponOnMrpWithNoCapTakesItsShare() {
        BackendData data = backend.data();
        BackendData.Store store = stockedShop(data, "9876611009", "Mrp Mart");
        // discountOn = 1 bases the percentage on MRP rather than the selling price. With no
        // minimum and a cap of 0, no cap applies, as the test name says.
        coupon(data, store, "MRP10", 0, 10, 0, 0).discountOn = 1;
        HomeActivity home = logIn(data, store.phone);
        CollectPaymentActivity pay = checkoutOfTwoBags(home);

        ApplyCouponClass offers = theOnlyOfferPicked(pay);
        tap(offers, R.id.apply_text_View_ID);
        handBack(pay, offers);

        // 10% of the MRP of 240, with no cap: 24 off, 216 to pay.
        assertEquals("₹24", ((TextView) pay.findViewById(R.id.coupon_amount_TextView)).getText().toString());
        assertEquals("₹216", total(pay));
    }

    @Test
    public void aCodeTypedOverAPickedCouponIsCheckedBeforeItApplies() {
        BackendData data = backend.data();
        BackendData.Store store = stockedShop(data, "9876611010", "Retype Mart");
        coupon(data, store, "SAVE10", 0, 10, 200, 20);
        HomeActivity home = logIn(data, store.phone);
        CollectPaymentActivity pay = checkoutOfTwoBags(home);

        // SAVE10 picked and accepted, then FLAT30 typed over it: apply checks FLAT30 first.
        ApplyCouponClass offers = theOnlyOfferPicked(pay);
        // FLAT30 is created after the single-offer list has loaded, so it can only be reached by
        // typing its code.
        coupon(data, store, "FLAT30", 1, 30, 200, 0);
        TextView message = offers.findViewById(R.id.txt_message_View_ID);
        ((EditText) offers.findViewById(R.id.edt_coupon_code_view_ID)).setText("FLAT30");
        tap(offers, R.id.apply_text_View_ID);
        // The first Apply does not close the screen, because the typed code differs from the one
        // already checked; FLAT30 is checked instead.
        assertFalse(offers.isFinishing());
        waitUntil("the check", () -> message.getText().toString().contains("FLAT30"));
        assertEquals("Coupon FLAT30 applied: Rs.30 off on bills of Rs.200 or more", message.getText().toString());
        // The second Apply, now with FLAT30 checked and accepted, closes the screen.
        tap(offers, R.id.apply_text_View_ID);
        assertTrue(offers.isFinishing());
        handBack(pay, offers);

        // 228 less FLAT30's 30 is 198, not SAVE10's 208.
        assertEquals("Code FLAT30 Applied", ((TextView) pay.findViewById(R.id.couponCode_name_TextView_ID)).getText().toString());
        assertEquals("₹198", total(pay));
    }

    @Test
    public void aCouponTypedOnTheDiscountKeypadAppliesAtCheckout() {
        BackendData data = backend.data();
        BackendData.Store store = stockedShop(data, "9876611002", "Keypad Mart");
        coupon(data, store, "FLAT30", 1, 30, 200, 0);
        coupon(data, store, "BIG500", 1, 100, 500, 0);
        HomeActivity home = logIn(data, store.phone);
        CollectPaymentActivity pay = checkoutOfTwoBags(home);

        tap(pay, R.id.discount_view_Layout_ID);
        // The keypad opens as a bottom sheet, found here by its fragment tag.
        DiscountKeyPadFragment keypad = (DiscountKeyPadFragment) pay.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        View sheet = keypad.requireView();
        // Switches the keypad from other discount kinds to entering a coupon code.
        sheet.findViewById(R.id.discount_type_coupon_code).performClick();
        TextView message = sheet.findViewById(R.id.txt_message_View_ID);

        // A coupon for bills of 500 or more does not take a bill of 228.
        ((EditText) sheet.findViewById(R.id.edt_coupon_code_view_ID)).setText("BIG500");
        sheet.findViewById(R.id.txt_apply_coupon_code_ID).performClick();
        waitUntil("the check", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("Coupon BIG500 needs a bill of at least Rs.500", message.getText().toString());
        // Submitting after a refusal leaves the keypad open, so no coupon reaches the bill.
        sheet.findViewById(R.id.submit_RelativeLayout_ID).performClick();
        assertTrue(keypad.isAdded());

        ((EditText) sheet.findViewById(R.id.edt_coupon_code_view_ID)).setText("flat30");
        sheet.findViewById(R.id.txt_apply_coupon_code_ID).performClick();
        waitUntil("the check", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("Coupon FLAT30 applied: Rs.30 off on bills of Rs.200 or more", message.getText().toString());
        sheet.findViewById(R.id.submit_RelativeLayout_ID).performClick();
        // Gives the sheet time to close and the checkout time to update before it is read.
        idleFor(Duration.ofMillis(500));

        // 228 less 30 is 198.
        assertEquals("Code flat30 Applied", ((TextView) pay.findViewById(R.id.couponCode_name_TextView_ID)).getText().toString());
        assertEquals("₹198", total(pay));
        // The sale is recorded at the 198 paid.
        assertEquals(198, MarketingApi.of(store).sales(null), 0.001);
    }

    @Test
    public void redeemingFollowsTheCouponsRules() throws Exception {
        BackendData data = backend.data();
        // Two customers are registered so the per-customer limit can be tested against two
        // different ids.
        BackendData.Store store = shop(data, "9876611003", "Rules Mart", new Object[]{"Asha", "9000000001", true},
                new Object[]{"Ravi", "9000000002", true});
        // Customer ids go into the form as strings, like the other fields.
        String asha = String.valueOf(store.customers.get(0).id);
        String ravi = String.valueOf(store.customers.get(1).id);

        // 10% up to 100 on bills of 500 or more: 500 gives 50, 800 gives 80, 1500 gives 150 capped
        // at 100; 499.99 is too little.
        coupon(data, store, "SAVE10", 0, 10, 500, 100);
        // 499.99 is refused while 500 is accepted, so a bill equal to the minimum qualifies.
        assertEquals("Coupon SAVE10 needs a bill of at least Rs.500", refusal(redeem(store, "SAVE10", "", "499.99")));
        assertEquals(50, discount(redeem(store, "SAVE10", "", "500")), 0.001);
        assertEquals(80, discount(redeem(store, "SAVE10", "", "800")), 0.001);
        assertEquals(100, discount(redeem(store, "SAVE10", "", "1500")), 0.001);
        // 12.5% of 99.99 is 12.49875, 12.50 to the paisa.
        coupon(data, store, "ODD", 0, 12.5, 0, 0);
        // Lower-case "odd" finds ODD; the discount is rounded to two decimals.
        assertEquals(12.5, discount(redeem(store, "odd", "", "99.99")), 0.001);
        // A fixed 50 never takes more than the bill.
        coupon(data, store, "FLAT50", 1, 50, 0, 0);
        assertEquals(50, discount(redeem(store, "FLAT50", "", "300")), 0.001);
        // On a bill of 30, the fixed 50 is cut to 30.
        assertEquals(30, discount(redeem(store, "FLAT50", "", "30")), 0.001);

        // Once per customer: Asha's second bill is refused, Ravi's first and a bill without a
        // customer are not.
        coupon(data, store, "ONCE", 1, 20, 0, 0).usesPerCustomer = 1;
        assertEquals(20, discount(redeem(store, "ONCE", asha, "100")), 0.001);
        assertEquals("This customer has already used coupon ONCE", refusal(redeem(store, "ONCE", asha, "100")));
        assertEquals(20, discount(redeem(store, "ONCE", ravi, "100")), 0.001);
        // A bill without a customer id is not held to the once-per-customer limit.
        assertEquals(20, discount(redeem(store, "ONCE", "", "100")), 0.001);

        // Two uses in all.
        coupon(data, store, "TWICE", 1, 10, 0, 0).totalUses = 2;
        // These two calls use up both of TWICE's uses; discount fails the test if either is
        // refused.
        discount(redeem(store, "TWICE", asha, "100"));
        discount(redeem(store, "TWICE", ravi, "100"));
        // The third use is refused even without a customer, because the limit counts all uses.
        assertEquals("Coupon TWICE has been used 2 times, its limit", refusal(redeem(store, "TWICE", "", "100")));

        // The last day counts; the day after does not. Not started, switched off, online only.
        coupon(data, store, "TODAY", 1, 10, 0, 0).endDate = LocalDate.now();
        // An end date of today is still accepted.
        assertEquals(10, discount(redeem(store, "TODAY", "", "100")), 0.001);
        coupon(data, store, "GONE", 1, 10, 0, 0).endDate = LocalDate.now().minusDays(1);
        assertEquals("Coupon GONE expired on " + LocalDate.now().minusDays(1), refusal(redeem(store, "GONE", "", "100")));
        coupon(data, store, "SOON", 1, 10, 0, 0).startDate = LocalDate.now().plusDays(1);
        assertEquals("Coupon SOON starts on " + LocalDate.now().plusDays(1), refusal(redeem(store, "SOON", "", "100")));
        coupon(data, store, "OFF", 1, 10, 0, 0).active = false;
        assertEquals("Coupon OFF is switched off", refusal(redeem(store, "OFF", "", "100")));
        coupon(data, store, "WEB", 1, 10, 0, 0).applicableOffline = false;
        assertEquals("Coupon WEB is for the online store only", refusal(redeem(store, "WEB", "", "100")));
        // A code the store does not have gets a generic refusal.
        assertEquals("Invalid coupon code", refusal(redeem(store, "NOSUCH", "", "100")));

        // A check without a bill gives the rules and counts no use.
        int uses = MarketingApi.of(store).redemptions.size();
        JSONObject check = redeem(store, "SAVE10", "", null);
        assertEquals(200, check.getInt("code"));
        // discount_type comes back as the string "0" for SAVE10's percentage type.
        assertEquals("0", check.getJSONObject("data").getString("discount_type"));
        assertEquals(100, check.getJSONObject("data").getDouble("maximum_discount"), 0.001);
        assertEquals(uses, MarketingApi.of(store).redemptions.size());

        // Sales brought in: SAVE10 450 + 720 + 1400, ODD 87.49, FLAT50 250 + 0, ONCE 3 x 80,
        // TWICE 2 x 90, TODAY 90.
        assertEquals(2570 + 87.49 + 250 + 240 + 180 + 90, MarketingApi.of(store).sales(null), 0.001);
    }
}
