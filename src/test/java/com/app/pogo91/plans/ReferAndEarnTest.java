/*
 * Robolectric tests of the refer-and-earn frame against one backend server shared by the class.
 * They compare the points the screen shows with the balance RewardsApi reports, and check
 * vouchers, history, terms and the saved UPI ID. The referrer helper gives a store its points by
 * creating a second store that it referred and that has already bought a plan. Screens are reached
 * through the frame's popup menu by item id. Dialogs are found by waiting until the latest showing
 * dialog contains a given text, so a dialog that shows first does not match.
 */
package com.app.pogo91.plans;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.listFilled;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.rowOf;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.refer.RewardsHistoryFragment;
import com.app.fragment.store_settings.UPIPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.RewardsApi;
import stub.backend.Seed;
import stub.backend.SubscriptionApi;

/**
 * Refer and earn (frame 19): the points a store earns from the stores it referred (100 when one
 * signs up, 500 more when it buys a plan), the ways of earning with the referral link, redeeming
 * points for vouchers (never more than the balance), the history, the rewards terms and the UPI
 * ID rewards are paid to.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnTest {

    /**
     * Started before the first test and stopped after the last, so every test shares it.
     */
    private static BackendServer backend;
    /**
     * The backend's data, used to seed stores and purchases and to read balances, links and UPI
     * IDs.
     */
    private static BackendData data;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // Must run before any test, since every store and login goes through it.
        backend = startBackend();
        data = backend.data();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        // Stops the server once, after the last test of the class.
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after each test, pass or fail.
        closeDatabase();
    }

    /** A store that referred one store, which then bought a plan: 100 + 500 = 600 points. */
    private static BackendData.Store referrer(String phone, String name) {
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        // The friend's phone is the referrer's with its first digit swapped for 7, so each
        // referrer gets its own friend. For example, a number starting 98 becomes one starting 78.
        BackendData.Store friend = data.createStore("7" + phone.substring(1), "Friend of " + name, "Friend", 1);
        // Links the friend to the referrer through the referrer's code, which earns the sign-up
        // points.
        friend.referredBy = store.referralCode;
        // A plan bought from today for 30 days, which earns the further purchase points.
        SubscriptionApi.boughtEarlier(data, friend, Seed.PREMIUM_PLAN, LocalDate.now(), LocalDate.now().plusDays(30));
        return store;
    }

    private static View openRewards(HomeActivity home, String points) {
        // Switches home to the refer-and-earn frame.
        home.changeFrameCallback(HomeActivity.FRAME_REFER_EARN, 1);
        // The points view exists only once the fragment is inflated, hence the null check, and it
        // must show exactly the expected string.
        waitUntil("the points", () -> home.findViewById(R.id.activePoints_TextView_ID) != null
                && ((TextView) home.findViewById(R.id.activePoints_TextView_ID)).getText().toString().equals(points));
        return home.findViewById(R.id.frame_container);
    }

    /** Picks an entry of the screen's "more" menu. */
    private static void menu(HomeActivity home, int item) {
        // Opens the popup, takes the latest one Robolectric saw and calls its listener directly
        // with the item found by id.
        tap(home, R.id.img_drop_down);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        // Idles the main looper so the work the menu click posted runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on screen once it shows text (a wait dialog may come first). */
    private static Dialog dialogWith(String text) {
        // A one-element array, because the lambda cannot assign a local variable.
        Dialog[] shown = new Dialog[1];
        waitUntil("a dialog with " + text, () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            // The dialog must be showing and contain the text, so an earlier dialog that is still
            // the latest does not match.
            return shown[0] != null && shown[0].isShowing()
                    && visibleTexts(shown[0].getWindow().getDecorView()).contains(text);
        });
        return shown[0];
    }

    @Test
    public void theReferralPointsAndLinkAreShownAndTheLinkIsShared() {
        BackendData.Store store = referrer("9811100201", "Asha Stores");
        HomeActivity home = logIn(data, store.phone);
        // 100 for the friend joining plus 500 for its purchase.
        openRewards(home, "600");

        RecyclerView ways = listFilled(home, R.id.catelog_RecyclerView_ID);
        // The app builds the store's referral link (refer_code = its phone) and saves it.
        waitUntil("the saved referral link", () -> RewardsApi.referLink(data, store).contains("refer_code=" + store.phone));
        tapRow(ways, rowOf(ways, R.id.productName_TextView_ID, "Refer a Friend"), R.id.item_cardView_ID);
        String sheet = visibleTexts(dialogWith("Share your referral link").getWindow().getDecorView());
        // The sheet shows the link URL-encoded, so "=" appears as %3D.
        assertTrue(sheet, sheet.contains("refer_code%3D" + store.phone) && sheet.contains("You earn 100 points"));
    }

    @Test
    public void pointsAreRedeemedForAVoucherButNeverBeyondTheBalanceAndShowInTheHistory() {
        BackendData.Store store = referrer("9811100202", "Redeem Stores");
        HomeActivity home = logIn(data, store.phone);
        // The same 600 points as in the first test, from the referrer helper.
        openRewards(home, "600");

        tap(home, R.id.redeemPoints_RelativeLayout_ID);
        RecyclerView vouchers = listFilled(home, R.id.catelog_RecyclerView_ID);
        // Waits until exactly three vouchers are listed before choosing one.
        waitUntil("the vouchers", () -> ((RecyclerView) home.findViewById(R.id.catelog_RecyclerView_ID)).getAdapter().getItemCount() == 3);
        // Looks the list up again, so the taps go to the view that holds the three loaded rows.
        vouchers = home.findViewById(R.id.catelog_RecyclerView_ID);
        tapRow(vouchers, rowOf(vouchers, R.id.productName_TextView_ID, "Fuel voucher Rs.500"), R.id.item_cardView_ID);
        press(dialogWith("500 points will be redeemed for Fuel voucher Rs.500"), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the redeemed panel", () -> home.findViewById(R.id.payment_screen).getVisibility() == View.VISIBLE);
        // 600 − 500 leaves 100.
        assertEquals(100, RewardsApi.pointsBalance(data, store));
        tap(home, R.id.done_button_ID);
        // Done returns to the rewards screen, which must show the new balance.
        waitUntil("the new balance", () -> ((TextView) home.findViewById(R.id.activePoints_TextView_ID)).getText().toString().equals("100"));

        // 100 points left: the 500-point voucher is refused.
        tap(home, R.id.redeemPoints_RelativeLayout_ID);
        waitUntil("the vouchers", () -> ((RecyclerView) home.findViewById(R.id.catelog_RecyclerView_ID)).getAdapter().getItemCount() == 3);
        RecyclerView again = home.findViewById(R.id.catelog_RecyclerView_ID);
        tapRow(again, rowOf(again, R.id.productName_TextView_ID, "Fuel voucher Rs.500"), R.id.item_cardView_ID);
        // With 100 points the voucher is refused by a dialog, and the balance stays unchanged.
        dialogWith("You don't have enough points.");
        assertEquals(100, RewardsApi.pointsBalance(data, store));

        tap(home, R.id.img_back);
        // Menu item 2 opens the history.
        menu(home, 2);
        waitUntil("the history", () -> home.getCurrentFragment() instanceof RewardsHistoryFragment);
        RecyclerView history = listFilled(home, R.id.history_RecyclerView_ID);
        String lines = "";
        // Lays out each row before reading it, as rowTexts does, one line per row.
        for (int position = 0; position < history.getAdapter().getItemCount(); position++) {
            tapRowLayout(history, position);
            lines += visibleTexts(history.findViewHolderForAdapterPosition(position).itemView) + "\n";
        }
        // The "\n" requires the redeem entry to end there. The -500 is the debit.
        assertTrue(lines, lines.contains("Redeemed for Fuel voucher Rs.500\n") && lines.contains("-500"));
        // Both earning events from the referred store must be listed.
        assertTrue(lines, lines.contains("Friend of Redeem Stores bought a plan") && lines.contains("Friend of Redeem Stores joined with your referral"));
    }

    /**
     * Measures and lays out at a fixed 1080×1920, scrolls, then does both again, because the
     * scroll only takes effect at the next layout and that pass binds the row at position.
     */
    private static void tapRowLayout(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theRewardsTermsAndTheUpiIdRewardsArePaidTo() {
        // A store with no referrals, so its balance shows 0.
        BackendData.Store store = data.createStore("9811100203", "Upi Stores", "Owner", 1);
        HomeActivity home = logIn(data, store.phone);
        openRewards(home, "0");

        // Menu item 1 shows the rewards terms, which the positive button closes.
        menu(home, 1);
        press(dialogWith("Rewards Terms and Conditions"), DialogInterface.BUTTON_POSITIVE);

        // Menu item 3 opens the screen for the UPI ID that rewards are paid to.
        menu(home, 3);
        UPIPaymentActivity upi = next(UPIPaymentActivity.class);
        assertEquals(upi.getString(R.string.str_GetRewardUPI), ((TextView) upi.findViewById(R.id.txt_header)).getText().toString());
        type(upi, R.id.upiID_EditView_ID, "asha");
        tap(upi, R.id.submitUPI_TextView_ID);
        // A value with no "@" part is refused with an error on the field.
        assertEquals("Invalid UPI ID.", ((EditText) upi.findViewById(R.id.upiID_EditView_ID)).getError().toString());
        type(upi, R.id.upiID_EditView_ID, "asha.stores@okbank");
        tap(upi, R.id.submitUPI_TextView_ID);
        press(dialogWith("Your UPI ID asha.stores@okbank is saved"), DialogInterface.BUTTON_POSITIVE);
        // Confirming the saved dialog finishes the activity, and the backend now holds the ID.
        assertTrue(upi.isFinishing());
        assertEquals("asha.stores@okbank", RewardsApi.referUpi(data, store));
    }
}
