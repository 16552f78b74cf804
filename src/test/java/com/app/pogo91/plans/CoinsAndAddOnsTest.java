package com.app.pogo91.plans;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.listFilled;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.openHome;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.fragment.CoinPackage.CoinFragment;
import com.app.fragment.SubscriptionPack.SubscriptionFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.RewardsApi;

/**
 * The coin wallet (frame 24): balance, price list and history, a recharge (the gateway stand-in
 * takes no money; a payment the test marks paid buys coins at 0.20 rupees a coin); and the older
 * add-on packs bought with coins (from the plans screen), with their validity and renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsAndAddOnsTest {

    private static BackendServer backend;
    /**
     * The backend's data is taken once and shared. Every test seeds its own store into it and
     * reads balances back from it.
     */
    private static BackendData data;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
        data = backend.data();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** The page of a frame's pager: 0 the first tab, 1 the second. */
    private static View page(Fragment frame, int index) {
        ViewPager pager = frame.requireView().findViewById(R.id.credits_viewPager_ID);
        pager.setCurrentItem(index);
        // A fragment count above the index only shows that the page has been made. The loop that
        // follows finds the right page by its argument.
        waitUntil("page " + index, () -> frame.getChildFragmentManager().getFragments().size() > index);
        Fragment[] found = new Fragment[1];
        waitUntil("page " + index, () -> {
            for (Fragment child : frame.getChildFragmentManager().getFragments()) {
                if (child.getArguments() != null && child.getView() != null
                        && (child.getArguments().getInt("section_number", -1) == index
                        || child.getArguments().getInt("Section_Number", -1) == index)) {
                    // A one-element array carries the fragment out of the lambda, which can only
                    // use effectively final locals.
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0].requireView();
    }

    private static RecyclerView filled(View page, int id) {
        waitUntil("the list", () -> {
            RecyclerView list = page.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // The list is looked up again after the wait and not kept from inside the lambda.
        return page.findViewById(id);
    }

    /** The texts of every row of the list, laid out as the screen shows it. */
    private static String rowTexts(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each row is scrolled into view before it is read, so rows below the screen's height
            // are bound too.
            layOut(list, position);
            texts.append(visibleTexts(list.findViewHolderForAdapterPosition(position).itemView)).append('\n');
        }
        return texts.toString();
    }

    private static View row(RecyclerView list, int position) {
        layOut(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // scrollToPosition takes effect only on the next layout pass. The first pass gives the
        // list its size, and the second lays it out with the row in view.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The alert on screen once it shows text (a wait dialog may come first). */
    private static Dialog dialogWith(String text) {
        Dialog[] shown = new Dialog[1];
        waitUntil("a dialog with " + text, () -> {
            // The latest dialog is read on every poll, so a wait dialog shown first is passed over
            // once the alert replaces it.
            shown[0] = ShadowDialog.getLatestDialog();
            return shown[0] != null && shown[0].isShowing()
                    && visibleTexts(shown[0].getWindow().getDecorView()).contains(text);
        });
        return shown[0];
    }

    private static CoinFragment openCoins(HomeActivity home) {
        home.changeFrameCallback(HomeActivity.FRAME_COINS, 1);
        waitUntil("the coins frame", () -> home.getCurrentFragment() instanceof CoinFragment && home.getCurrentFragment().getView() != null);
        return (CoinFragment) home.getCurrentFragment();
    }

    /** The add-on packs, as the user opens them: the plans screen, then its add-on card. */
    private static SubscriptionFragment openAddOns(HomeActivity home) {
        home.changeFrameCallback(HomeActivity.FRAME_SUBSCRIPTION, 1);
        // The add-on card exists only after the plans frame is up, so it is tapped only then.
        waitUntil("the plans frame", () -> home.findViewById(R.id.add_on_layout_ID) != null);
        tap(home, R.id.add_on_layout_ID);
        waitUntil("the add-on packs", () -> home.getCurrentFragment() instanceof SubscriptionFragment
                && home.getCurrentFragment().getView() != null);
        return (SubscriptionFragment) home.getCurrentFragment();
    }

    /** Types a coin count in the recharge dialog and presses Pay Now. */
    private static Dialog askToRecharge(View details, String coins) {
        details.findViewById(R.id.recharge_Button_ID).performClick();
        Dialog recharge = dialogWith("How many coins");
        ((TextView) recharge.findViewById(R.id.editTextDialog_Button_ID)).setText(coins);
        recharge.findViewById(R.id.add_dialog_Button_ID).performClick();
        // Runs the work the Pay Now click posted, so an error text or a started payment can be
        // seen as soon as this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return recharge;
    }

    @Test
    public void theWalletShowsItsBalancePricesAndHistoryAndAnUnpaidRechargeAddsNothing() {
        BackendData.Store store = data.createStore("9811100101", "Coin Store", "Owner", 1);
        // The wallet starts with 150 coins from an earlier purchase; the history later shows it as
        // a recharge.
        RewardsApi.coinsBoughtEarlier(data, store, 150);
        HomeActivity home = logIn(data, store.phone);
        CoinFragment coins = openCoins(home);

        View details = page(coins, 0);
        TextView balance = details.findViewById(R.id.coinCurrentAmount_TextView_ID);
        waitUntil("the balance", () -> balance.getText().toString().equals("150 Coins"));
        String prices = rowTexts(filled(details, R.id.credit_RecyclerView_ID));
        // The price list shows the Online Store pack at 300, the cost that later tests pay and
        // renew.
        assertTrue(prices, prices.contains("Online Store") && prices.contains("300"));

        // Fewer than 100 coins cannot be bought.
        Dialog recharge = askToRecharge(details, "50");
        assertEquals("Please Enter minimum 100 coins.",
                ((TextView) recharge.findViewById(R.id.editTextDialog_Button_ID)).getError().toString());
        // A count below 100 is refused in the dialog itself, and no payment screen is started.
        assertNull("no payment started", shadowOf(home).peekNextStartedActivity());
        ((TextView) recharge.findViewById(R.id.editTextDialog_Button_ID)).setText("100");
        assertEquals("100  *  0.20 = ₹20", ((TextView) recharge.findViewById(R.id.showCalculation)).getText().toString());
        recharge.findViewById(R.id.add_dialog_Button_ID).performClick();
        assertEquals(20, gatewayStartedAmount(home), 0.001);
        dialogWith(home.getString(R.string.str_TransactionFailed));
        // A failed payment leaves the balance at the 150 coins it had.
        assertEquals(150, RewardsApi.coinBalance(data, store));

        View history = page(coins, 1);
        String lines = rowTexts(filled(history, R.id.credit_RecyclerView_ID));
        assertTrue(lines, lines.contains("Recharge via PayU") && lines.contains("+150 Coins"));
    }

    /** The gateway stand-in answers the payment the app started (not paid); its amount. */
    private static double gatewayStartedAmount(HomeActivity home) {
        Intent request = shadowOf(home).peekNextStartedActivity();
        double amount = request.getDoubleExtra("amount", 0);
        payAtGateway(home);
        return amount;
    }

    @Test
    public void aRechargePaidAtTheGatewayAddsTheCoinsThatAmountBuys() {
        BackendData.Store store = data.createStore("9811100102", "Recharge Store", "Owner", 1);
        HomeActivity home = logIn(data, store.phone);
        View details = page(openCoins(home), 0);

        askToRecharge(details, "250");
        // 250 coins at 0.20 rupees are 50 rupees.
        assertEquals(50, payAtGatewayMarkedPaid(home, data, store), 0.001);
        Dialog added = dialogWith("250 coins added to your wallet");
        // The store started with no coins, so the balance is exactly the 250 bought.
        assertEquals(250, RewardsApi.coinBalance(data, store));
        press(added, DialogInterface.BUTTON_POSITIVE);

        // Opening the coins frame again loads the balance anew from the backend.
        View reloaded = page(openCoins(home), 0);
        TextView balance = reloaded.findViewById(R.id.coinCurrentAmount_TextView_ID);
        waitUntil("the new balance", () -> balance.getText().toString().equals("250 Coins"));
    }

    @Test
    public void anAddOnPackBoughtWithCoinsRunsAndOpensItsFeaturesAtTheNextStart() {
        BackendData.Store store = data.createStore("9811100103", "Add-on Store", "Owner", 1);
        RewardsApi.coinsBoughtEarlier(data, store, 1000);
        HomeActivity home = logIn(data, store.phone);
        // Before any pack is bought the feature check says no, without a message.
        assertFalse(CommonFunctions.getSubscriptionPermissionNoMessage(home, "OnlineStore_Orders_list"));
        SubscriptionFragment addOns = openAddOns(home);

        // With no pack yet the packs on sale are shown.
        View onSale = page(addOns, 1);
        waitUntil("the packs on sale", () -> ((ViewPager) addOns.requireView().findViewById(R.id.credits_viewPager_ID)).getCurrentItem() == 1);
        RecyclerView packs = filled(onSale, R.id.subscripition_RecyclerView_ID);
        // The pack is found by its title and not by a fixed row, so the order of packs on sale
        // does not matter.
        tapRow(packs, rowOf(packs, R.id.subscriptionTitle_TextVIew_ID, "Online Store"), R.id.buySubscription_button_ID);
        press(dialogWith("Do you want to Subscribe Online Store Package."), DialogInterface.BUTTON_POSITIVE);
        Dialog bought = dialogWith("Online Store package subscribed successfully");
        press(bought, DialogInterface.BUTTON_POSITIVE);
        // 1000 coins less the pack's 300 leaves 700.
        assertEquals(700, RewardsApi.coinBalance(data, store));
        assertTrue(RewardsApi.runningAddOns(data, store).contains("Online Store"));

        // The feature checks are refreshed when the app starts again.
        closeAppDatabaseQuietly();
        // A fresh start of the app after closing its database is what refreshes the feature
        // checks.
        HomeActivity again = openHome();
        assertTrue(CommonFunctions.getSubscriptionPermissionNoMessage(again, "OnlineStore_Orders_list"));
        View mine = page(openAddOns(again), 0);
        RecyclerView owned = filled(mine, R.id.subscripition_RecyclerView_ID);
        String row = rowTexts(owned);
        assertTrue(row, row.contains("Online Store") && row.contains("300 Coins") && row.contains("per Month"));
        // A running pack offers no renewal.
        assertEquals(View.GONE, row(owned, 0).findViewById(R.id.renew_Button_ID).getVisibility());
    }

    private static void closeAppDatabaseQuietly() {
        try {
            closeDatabase();
        } catch (Exception e) {
            // Turns the checked exception into an AssertionError, so tests that declare no
            // exceptions can close the database mid-test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void anEndedPackOffersRenewalALifetimePackNoneAndTooFewCoinsBuyNothing() {
        BackendData.Store store = data.createStore("9811100104", "Few Coins Store", "Owner", 1);
        RewardsApi.coinsBoughtEarlier(data, store, 100);
        // Bought 31 days ago, a monthly pack has ended. The other pack, bought 400 days ago, never
        // ends, and each row's texts and renewal button are checked in turn.
        RewardsApi.addOnBoughtEarlier(data, store, "Online Store", LocalDateTime.now().minusDays(31));
        RewardsApi.addOnBoughtEarlier(data, store, "Bulk Tools", LocalDateTime.now().minusDays(400));
        HomeActivity home = logIn(data, store.phone);

        View mine = page(openAddOns(home), 0);
        RecyclerView owned = filled(mine, R.id.subscripition_RecyclerView_ID);
        // The ended pack is read as the first row and the lifetime pack as the second, in the
        // order the backend lists them.
        View ended = row(owned, 0);
        assertTrue(visibleTexts(ended), visibleTexts(ended).contains(home.getString(R.string.str_ExpiredOnDate)));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.renew_Button_ID).getVisibility());
        View lifetime = row(owned, 1);
        assertTrue(visibleTexts(lifetime), visibleTexts(lifetime).contains(home.getString(R.string.str_Noexpirydate)));
        assertEquals(View.GONE, lifetime.findViewById(R.id.renew_Button_ID).getVisibility());

        // 300 coins with 100 in the wallet: the shortfall of 200 is offered as a recharge.
        tapRow(owned, 0, R.id.renew_Button_ID);
        press(dialogWith("Insufficient Coins to Subscribe Online Store Package."), DialogInterface.BUTTON_POSITIVE);
        assertEquals(200, gatewayStartedAmount(home), 0.001);
        dialogWith(home.getString(R.string.str_TransactionFailed));
        // The unpaid recharge changes nothing: the 100 coins stay and the ended pack is not
        // running again.
        assertEquals(100, RewardsApi.coinBalance(data, store));
        assertFalse(RewardsApi.runningAddOns(data, store).contains("Online Store"));
    }
}
