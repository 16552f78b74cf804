/*
 * Robolectric tests that drive the home screen's subscription frame and the plan detail and
 * renewal screens, then check the result in three places: the store's plan on the backend, the
 * expiry of its last purchase, and whether CommonFunctions opens a paid feature. One backend
 * server is started for the whole class and its data is shared by every test. Each test therefore
 * creates its own store under a distinct phone number, so one test's purchases never touch
 * another's store. Expiry dates are computed from LocalDate.now(), so every date check is relative
 * to the day the test runs.
 */
package com.app.pogo91.plans;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.listFilled;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.payAtGateway;
import static com.app.pogo91.AppFlow.payAtGatewayMarkedPaid;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.rowOf;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.store_settings.StoreFragment;
import com.app.fragment.subscriptionPlans.MyActivePlanDetailActivity;
import com.app.fragment.subscriptionPlans.RenewPlanActivity;
import com.app.fragment.subscriptionPlans.SubscriptionPlansDetailsActivity;
import com.app.mswipe.MswipeDashBoardActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;
import stub.backend.SubscriptionApi;

/**
 * The plans (frame 2): the plans on sale and a plan in detail, buying one (the gateway stand-in
 * takes no money, so only a payment the test marks paid buys it), the features a plan opens, and
 * the store's plan with its expiry and renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /** A feature of the paid plan that the free plan does not have. */
    private static final String PAID_FEATURE = "stock_supplier";

    /**
     * Started once in startBackendStandIn and stopped once in stopBackendStandIn, so it outlives
     * every test in the class.
     */
    private static BackendServer backend;
    /**
     * The backend's data, used to create stores, seed earlier purchases and read back plans and
     * expiries.
     */
    private static BackendData data;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // Must run before any test, because logIn, createStore and the purchase checks all go
        // through this server's data.
        backend = startBackend();
        data = backend.data();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after each test whether it passed or failed, so the next test does not inherit this
        // one's open app database.
        closeDatabase();
    }

    private static HomeActivity openPlans(BackendData.Store store) {
        // The store's phone is its login. The home activity it returns is the one the frame switch
        // and every later lookup use.
        HomeActivity home = logIn(data, store.phone);
        home.changeFrameCallback(HomeActivity.FRAME_SUBSCRIPTION, 1);
        return home;
    }

    /** The texts of every row of the list, laid out as the screen shows it. */
    private static String rowTexts(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        // The item count is read on every pass. Each row is laid out before it is read, because
        // findViewHolderForAdapterPosition gives null for a row that is not attached, for example
        // the fifth row of a list whose screen holds only four.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            tapRowLayout(list, position);
            // One line per row, so contains checks match text inside a row, and a "\n" in a
            // pattern marks where a row ends.
            texts.append(visibleTexts(list.findViewHolderForAdapterPosition(position).itemView)).append('\n');
        }
        return texts.toString();
    }

    private static void tapRowLayout(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080×1920 with exact specs, so it gets a real
        // size and binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // scrollToPosition only asks for the scroll. The second measure and layout below carry it
        // out and bind the row at position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String dialogTexts(Dialog dialog) {
        // Reads the decor view, so the dialog's title, message and button labels are all part of
        // the text.
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    @Test
    public void thePlansAndAPlanInDetailAndItsPurchaseThroughTheGatewayStandInStaysUnbought() {
        BackendData.Store store = data.createStore("9811100001", "Plan View Store", "Owner", 1);
        HomeActivity home = openPlans(store);

        RecyclerView plans = listFilled(home, R.id.plans_list_ID);
        String rows = rowTexts(plans);
        // Both plans on sale must appear in the list.
        assertTrue(rows, rows.contains("Free") && rows.contains("Premium"));
        // Premium sells for 399 a month or 3999 a year (MRP 5988): the row shows the year.
        assertTrue(rows, rows.contains("₹3999") && rows.contains("₹5988"));
        // A new store has bought nothing yet, so its own-plans list is hidden.
        assertEquals("no plan bought yet", View.GONE, home.findViewById(R.id.my_active_plans_list_ID).getVisibility());

        // Taps the see-features view inside the Premium row. The detail activity that tap opens is
        // then collected by next.
        tapRow(plans, rowOf(plans, R.id.textViewPlanName, "Premium"), R.id.seeFeature_TextView_ID);
        SubscriptionPlansDetailsActivity details = next(SubscriptionPlansDetailsActivity.class);
        String features = rowTexts(listFilled(details, R.id.plans_list_ID));
        assertTrue(features, features.contains("Suppliers") && features.contains("Staff users"));
        // With the switch left off, the detail shows the monthly price.
        assertEquals("₹399/month", ((TextView) details.findViewById(R.id.monthly_selling_ID)).getText().toString());

        tap(details, R.id.buySubscription_button_ID);
        // A payment that is not marked paid ends in the transaction-failed dialog. The checks
        // below confirm nothing was bought: the store stays on the free plan, no purchase expiry
        // exists and the paid feature stays shut.
        payAtGateway(details);
        String failed = dialogTexts(newDialog(null));
        assertTrue(failed, failed.contains(details.getString(R.string.str_TransactionFailed)));
        assertEquals(Seed.FREE_PLAN, store.plan);
        assertNull(SubscriptionApi.expiryOfLastPurchase(data, store));
        assertFalse(CommonFunctions.getSubscriptionPermissionNoMessage(home, PAID_FEATURE));
    }

    @Test
    public void aYearBoughtOnThePlanScreenWithAPaidPaymentRunsThreeHundredSixtyFiveDays() {
        BackendData.Store store = data.createStore("9811100002", "Yearly Store", "Owner", 1);
        HomeActivity home = openPlans(store);
        RecyclerView plans = listFilled(home, R.id.plans_list_ID);
        tapRow(plans, rowOf(plans, R.id.textViewPlanName, "Premium"), R.id.seeFeature_TextView_ID);
        SubscriptionPlansDetailsActivity details = next(SubscriptionPlansDetailsActivity.class);

        ((Switch) details.findViewById(R.id.switch_btn)).setChecked(true);
        assertEquals("₹3999/year", ((TextView) details.findViewById(R.id.monthly_selling_ID)).getText().toString());
        tap(details, R.id.buySubscription_button_ID);
        // Returns the amount charged, compared as a double within 0.001.
        assertEquals(3999, payAtGatewayMarkedPaid(details, data, store), 0.001);

        // The done panel appears only after the backend answers, so the test waits rather than
        // checking at once.
        waitUntil("the payment done panel", () -> details.findViewById(R.id.payment_screen).getVisibility() == View.VISIBLE);
        assertEquals(Seed.PREMIUM_PLAN, store.plan);
        // A year is 365 days from today.
        assertEquals(LocalDate.now().plusDays(365), SubscriptionApi.expiryOfLastPurchase(data, store));
        // The permission is updated after the purchase rather than immediately, so the test polls
        // until it opens.
        waitUntil("the paid features", () -> CommonFunctions.getSubscriptionPermissionNoMessage(details, PAID_FEATURE));

        // Done goes back to the plans screen of home.
        tap(details, R.id.done_button_ID);
        // The intent Done started. Its "result" extra carries the frame id that home opens on,
        // here the subscription frame.
        Intent back = nextStarted();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(HomeActivity.FRAME_SUBSCRIPTION, back.getIntExtra("result", -1));
    }

    @Test
    public void aFeatureTheFreePlanShutsOpensOnceThePlanIsBought() {
        BackendData.Store store = data.createStore("9811100003", "Upgrade Store", "Owner", 1);
        HomeActivity home = logIn(data, store.phone);
        // Goes to the store-settings frame without a plan. The 100 ms idle lets the fragment
        // attach before getCurrentFragment is read.
        home.changeFrameCallback(HomeActivity.FRAME_STORE_SETTINGS, 1);
        idleFor(Duration.ofMillis(100));
        ((StoreFragment) home.getCurrentFragment()).requireView().findViewById(R.id.card_mswipe_setting).performClick();
        // On the free plan the card opens an upgrade dialog instead of the payment dashboard. The
        // negative button dismisses it.
        Dialog upgrade = newDialog(null);
        assertTrue(dialogTexts(upgrade), dialogTexts(upgrade).contains("Upgrade your plan"));
        press(upgrade, DialogInterface.BUTTON_NEGATIVE);

        // buyPlan buys the monthly Premium plan, so the expiry below is 30 days out.
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);

        assertEquals(Seed.PREMIUM_PLAN, store.plan);
        assertEquals(LocalDate.now().plusDays(30), SubscriptionApi.expiryOfLastPurchase(data, store));
        // The store's plan is listed with its expiry; 30 days left is too early to renew.
        tap(home, R.id.done_button_ID);
        // After Done, the own-plans list is filled and shows the bought plan.
        RecyclerView myPlan = listFilled(home, R.id.my_active_plans_list_ID);
        String row = rowTexts(myPlan);
        // convertDate formats the expiry the way the row shows it. Its second argument is passed
        // as null.
        assertTrue(row, row.contains("Premium") && row.contains(CommonFunctions.convertDate(LocalDate.now().plusDays(30).toString(), null)));
        tapRowLayout(myPlan, 0);
        // With 30 days left, the renew button stays hidden.
        assertEquals(View.GONE, myPlan.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.renewSubscription_button_ID).getVisibility());
        // The same plan again while it runs is refused on the screen, before any payment.
        RecyclerView plans = listFilled(home, R.id.plans_list_ID);
        // Tapping buy on the plan the store already runs only shows the downgrade message. No
        // activity is started, so no payment begins.
        tapRow(plans, rowOf(plans, R.id.textViewPlanName, "Premium"), R.id.buySubscription_button_ID);
        assertEquals(home.getString(R.string.str_downgrade_plan_msg), ShadowToast.getTextOfLatestToast());
        assertNull("no payment started", shadowOf(home).peekNextStartedActivity());

        home.changeFrameCallback(HomeActivity.FRAME_STORE_SETTINGS, 1);
        // Now that a paid plan runs, the same card opens the payment dashboard.
        idleFor(Duration.ofMillis(100));
        ((StoreFragment) home.getCurrentFragment()).requireView().findViewById(R.id.card_mswipe_setting).performClick();
        assertEquals(MswipeDashBoardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anExpiredPlanShutsItsFeaturesUntilARenewalIsPaid() {
        BackendData.Store store = data.createStore("9811100004", "Expired Store", "Owner", 1);
        LocalDate today = LocalDate.now();
        // A Premium purchase that ran from 35 days ago to 5 days ago, so it has already ended.
        SubscriptionApi.boughtEarlier(data, store, Seed.PREMIUM_PLAN, today.minusDays(35), today.minusDays(5));
        HomeActivity home = openPlans(store);
        // After login the store is back on the free plan and the paid feature is shut.
        assertEquals(Seed.FREE_PLAN, store.plan);
        assertFalse(CommonFunctions.getSubscriptionPermissionNoMessage(home, PAID_FEATURE));

        // The ended plan is still listed, with its renewal.
        RecyclerView myPlan = listFilled(home, R.id.my_active_plans_list_ID);
        tapRowLayout(myPlan, 0);
        View renew = myPlan.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.renewSubscription_button_ID);
        // The ended plan's row offers renewal.
        assertEquals(View.VISIBLE, renew.getVisibility());
        tapRow(myPlan, 0, R.id.renewSubscription_button_ID);
        // An unpaid renewal fails and leaves the store on the free plan.
        payAtGateway(home);
        assertTrue(dialogTexts(newDialog(null)).contains(home.getString(R.string.str_TransactionFailed)));
        assertEquals(Seed.FREE_PLAN, store.plan);

        tapRow(myPlan, 0, R.id.renewSubscription_button_ID);
        // The renewal charges the monthly price.
        assertEquals(399, payAtGatewayMarkedPaid(home, data, store), 0.001);
        waitUntil("the renewed plan's features", () -> CommonFunctions.getSubscriptionPermissionNoMessage(home, PAID_FEATURE));
        assertEquals(Seed.PREMIUM_PLAN, store.plan);
        // An ended plan starts again from today.
        assertEquals(today.plusDays(30), SubscriptionApi.expiryOfLastPurchase(data, store));
    }

    @Test
    public void aPlanEndingWithinFiveDaysIsRenewedFromItsExpiryOnItsDetailScreen() {
        BackendData.Store store = data.createStore("9811100005", "Renewing Store", "Owner", 1);
        LocalDate today = LocalDate.now();
        // A Premium plan that ends in 3 days, inside the renewal window.
        SubscriptionApi.boughtEarlier(data, store, Seed.PREMIUM_PLAN, today.minusDays(27), today.plusDays(3));
        HomeActivity home = openPlans(store);
        // The plan still runs, so the paid feature is open before any renewal.
        assertTrue(CommonFunctions.getSubscriptionPermissionNoMessage(home, PAID_FEATURE));

        RecyclerView myPlan = listFilled(home, R.id.my_active_plans_list_ID);
        tapRowLayout(myPlan, 0);
        // 3 days left shows the renew button, where 30 days left hid it.
        assertEquals(View.VISIBLE, myPlan.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.renewSubscription_button_ID).getVisibility());
        tapRow(myPlan, 0, R.id.seeFeature_TextView_ID);
        MyActivePlanDetailActivity detail = next(MyActivePlanDetailActivity.class);
        assertTrue(rowTexts(listFilled(detail, R.id.plans_list_ID)).contains("Suppliers"));
        // On the active-plan detail, the buy button reads as a renewal.
        assertEquals(detail.getString(R.string.str_renew_now), ((TextView) detail.findViewById(R.id.buySubscription_button_ID)).getText().toString());
        tap(detail, R.id.buySubscription_button_ID);
        // The amount charged is not checked here. Only the new expiry is.
        payAtGatewayMarkedPaid(detail, data, store);
        waitUntil("the payment done panel", () -> detail.findViewById(R.id.payment_screen).getVisibility() == View.VISIBLE);
        // 3 days left + 30 days.
        assertEquals(today.plusDays(33), SubscriptionApi.expiryOfLastPurchase(data, store));
    }

    @Test
    public void theRenewalScreenANotificationOpensShowsThePlanAndStaysUnpaidThroughTheStandIn() {
        BackendData.Store store = data.createStore("9811100006", "Notified Store", "Owner", 1);
        LocalDate today = LocalDate.now();
        SubscriptionApi.boughtEarlier(data, store, Seed.PREMIUM_PLAN, today.minusDays(28), today.plusDays(2));
        // Only logs in, without opening any frame, since the renewal screen is built directly
        // below.
        HomeActivity home = logIn(data, store.phone);
        // As the push "com.app.RenewPlan" opens it.
        Intent intent = new Intent(home, RenewPlanActivity.class).putExtra("subscriptionID", 2).putExtra("subscriptionsType", 0);
        // Builds the renewal activity straight from the intent and runs it through setup, as a
        // notification would open it.
        RenewPlanActivity renew = Robolectric.buildActivity(RenewPlanActivity.class, intent).setup().get();
        // The plan name arrives from the backend after setup, so the test waits for it.
        waitUntil("the plan", () -> ((TextView) renew.findViewById(R.id.textViewPlanName)).getText().toString().equals("Premium"));
        assertEquals("₹399/month", ((TextView) renew.findViewById(R.id.monthly_selling_ID)).getText().toString());

        tap(renew, R.id.buySubscription_button_ID);
        payAtGateway(renew);
        assertTrue(dialogTexts(newDialog(null)).contains(renew.getString(R.string.str_TransactionFailed)));
        // The failed payment leaves the expiry at the earlier purchase's date, 2 days out.
        assertEquals(today.plusDays(2), SubscriptionApi.expiryOfLastPurchase(data, store));
    }
}
