/*
 * Drives the SMS credit screens under Robolectric against a backend server that is started once
 * and shared by every test in the class, then checks MarketingApi's promotional credit count after
 * each purchase attempt. payAtGateway leaves a payment unpaid, while payAtGatewayMarkedPaid or
 * Payments.markPaid registers it as paid. The tests expect credits, and exactly one purchase
 * record, only in the paid case. buyDialog handles the steps each purchase shares: waiting for
 * both cards and their replies, then touching the promotional card.
 */
package com.app.pogo91.marketing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.drawFor;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.payAtGateway;
import static com.app.pogo91.AppFlow.payAtGatewayMarkedPaid;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.storeSession;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.marketing.MarketingFlow.coupon;
import static com.app.pogo91.marketing.MarketingFlow.layOut;
import static com.app.pogo91.marketing.MarketingFlow.settle;
import static com.app.pogo91.marketing.MarketingFlow.shop;
import static com.app.pogo91.marketing.MarketingFlow.touchRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.payu.PayuConstantClass;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.credits.Credits;
import com.app.pogo91.credits.CreditsFragment;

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

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.MarketingApi;
import stub.backend.Payments;

/**
 * Buying promotional SMS credits: the gateways take no payment here, so nothing is added; a
 * payment the gateway reports paid (only a test's own call can mark one) adds the credits it
 * pays for, once.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCreditsTest {

    /**
     * Shared by all tests; each test's store has its own phone number, because the data lives for
     * the whole class.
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
        // Runs after every test, failed ones too, so no open database reaches the next login.
        closeDatabase();
    }

    /** The buying dialog of the promotional credits card (the second card). */
    private static Dialog buyDialog(RecyclerView cards) {
        // Both cards must be bound before a row can be touched; settle() then waits for the credit
        // and rate replies, so the dialog opens with the rates filled in.
        waitUntil("the credits", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        settle();
        // The card list reacts to touches rather than clicks, so touchRow sends a down and up at
        // the row's centre.
        touchRow(cards, 1);
        return newDialog(null);
    }

    @Test
    public void creditsBoughtFromTheMenuAreAddedOnlyWhenPaid() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876633001", "Credit Mart");
        HomeActivity home = logIn(data, store.phone);
        home.drawerMenu();
        // Draws for half a second after opening the drawer, so its rows are laid out before tapRow
        // reads them.
        drawFor(home, Duration.ofMillis(500));
        tapRow(home.findViewById(R.id.drawerMenu_RecyclerView_ID), 12, 0);
        CreditsFragment credits = (CreditsFragment) home.getCurrentFragment();
        RecyclerView cards = credits.requireView().findViewById(R.id.recycle_credits);

        Dialog buy = buyDialog(cards);
        String cardTexts = visibleTexts(layOut(cards));
        // The transactional card shows NA and a coming-soon label; the promotional card starts at
        // 0 credits.
        assertTrue(cardTexts, cardTexts.contains("Transactional SMS\nCredits left\nNA\nComing Soon"));
        assertTrue(cardTexts, cardTexts.contains("Promotional SMS\nCredits left\n0\nRecharge"));
        // 100 credits at 0.25: 25 and 4.50 GST.
        String asked = visibleTexts(buy.getWindow().getDecorView());
        assertTrue(asked, asked.contains("0.25/Credit"));
        assertTrue(asked, asked.contains("Total = ₹25.0 + ₹4.5(18% GST)"));
        buy.findViewById(R.id.pay_now_button).performClick();

        // Unpaid: the app says so and adds nothing.
        payAtGateway(home);
        Dialog unpaid = newDialog(buy);
        String told = visibleTexts(unpaid.getWindow().getDecorView());
        assertTrue(told, told.contains("100 Credits is UnSuccessful"));
        press(unpaid, DialogInterface.BUTTON_POSITIVE);
        // The unpaid attempt adds nothing on the backend.
        assertEquals(0, MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS));

        // A moment later, 200 credits paid at the gateway: added, once.
        idleFor(Duration.ofSeconds(1));
        buy = buyDialog(cards);
        ((EditText) buy.findViewById(R.id.credit_value)).setText("200");
        buy.findViewById(R.id.pay_now_button).performClick();
        // This time the payment is registered as paid before the app reports it.
        payAtGatewayMarkedPaid(home, data, store);
        press(newDialog(buy), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the credits", () -> MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS) == 200);
        TextView balance = layOut(cards).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtAvailable_Balance);
        waitUntil("the balance", () -> "200".equals(balance.getText().toString()));
        // Two attempts, but only the paid one is recorded as a purchase.
        assertEquals(1, MarketingApi.of(store).purchases.size());
    }

    @Test
    public void onlyAPaymentTheGatewayReportsPaidAddsCredits() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876633002", "Paid Mart");
        // Logged in and synced: the checkout is filled with the store's phone and email.
        logIn(data, store.phone);
        // Starts the credits activity directly with CalledFrom "2", rather than through the
        // drawer.
        Intent fromPromotion = new Intent(context, Credits.class).putExtra("CalledFrom", "2");
        Credits credits = Robolectric.buildActivity(Credits.class, fromPromotion).setup().get();
        RecyclerView cards = credits.findViewById(R.id.recycle_credits);

        // 1000 credits at 0.20: 200 and 36 GST, 236 in all.
        Dialog buy = buyDialog(cards);
        ((EditText) buy.findViewById(R.id.credit_value)).setText("1000");
        // 1000 credits at 0.20 each make 200; 18% GST is 36, so 236 in all, the amount marked paid
        // below.
        assertEquals("Total = ₹200.0 + ₹36.0(18% GST)", ((TextView) buy.findViewById(R.id.totaltax)).getText().toString());
        buy.findViewById(R.id.pay_now_button).performClick();
        // Razorpay's checkout opens; nothing is paid there.
        Intent checkout = nextStarted();
        // Only the checkout activity is started; no credits exist yet.
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        assertEquals(0, MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS));

        // A success the gateway never reported adds nothing.
        credits.onPaymentSuccess("pay_NOT_PAID");
        press(newDialog(null), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the answer", () -> "Payment not received. No credits were added.".equals(ShadowToast.getTextOfLatestToast()));
        TextView balance = layOut(cards).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtAvailable_Balance);
        // The card still shows 0 after the refused payment.
        assertEquals("0", balance.getText().toString());
        assertEquals(0, MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS));

        // Paid 236 at the gateway: the 1000 credits are added, once.
        Payments.markPaid(data, store, "pay_PAID_1", 236.0);
        Dialog previous = ShadowDialog.getLatestDialog();
        credits.onPaymentSuccess("pay_PAID_1");
        press(newDialog(previous), DialogInterface.BUTTON_POSITIVE);
        waitUntil("the credits", () -> MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS) == 1000);
        waitUntil("the balance", () -> "1000".equals(balance.getText().toString()));
        // A credited payment closes the credits activity.
        assertTrue(credits.isFinishing());
        assertEquals(1, MarketingApi.of(store).purchases.size());
        assertEquals(236.0, MarketingApi.of(store).purchases.get(0).amount, 0.001);
        // The paid id is now recorded as used.
        assertFalse(Payments.unused(data, store, "pay_PAID_1"));
    }

    @Test
    public void rechargingFromTheOffersSmsIsNotPaid() {
        BackendData data = backend.data();
        // One customer who allows promotions, and a switched-on coupon for the offer SMS to carry.
        BackendData.Store store = shop(data, "9876633003", "Recharge Mart", new Object[]{"Asha", "9000000021", true});
        coupon(data, store, "SAVE10", 0, 10, 0, 0);
        // storeSession sets up the owner's session directly instead of going through login
        // screens.
        storeSession(context, data, store.owner());
        Intent offerSms = new Intent(context, SendSMSActivity.class)
                .putExtra("couponID", String.valueOf(MarketingApi.of(store).coupons.get(0).id)).putExtra("promotionID", "1");
        SendSMSActivity send = Robolectric.buildActivity(SendSMSActivity.class, offerSms).setup().get();
        // Waits until the screen shows the store's credit count of 0 from the backend.
        waitUntil("the credits", () -> "0".equals(((TextView) send.findViewById(R.id.total_sms_credits)).getText().toString()));

        tap(send, R.id.recharge_Layout_ID);
        RechargeBottomSheet sheet = (RechargeBottomSheet) send.getSupportFragmentManager().findFragmentByTag("SMS_Dialog_Fragment");
        RecyclerView packs = sheet.requireView().findViewById(R.id.recycler_Layout_ID);
        waitUntil("the packs", () -> packs.getAdapter() != null);
        // The packs: the fewest credits of each rate, with 18% GST; the last is picked.
        String shown = visibleTexts(layOut(packs));
        assertTrue(shown, shown.contains("100 Credits\n₹25 + ₹4.50(18% GST)"));
        assertTrue(shown, shown.contains("1000 Credits\n₹200 + ₹36(18% GST)"));
        assertTrue(shown, shown.contains("5000 Credits\n₹750 + ₹135(18% GST)"));
        sheet.requireView().findViewById(R.id.recharge_Layout_ID).performClick();

        Intent gateway = shadowOf(send).getNextStartedActivityForResult().intent;
        // The last pack is sent to the gateway: 750 plus 135 GST makes 885.
        assertEquals(885.0, gateway.getDoubleExtra("amount", 0), 0.001);
        ActivityController<PayuConstantClass.PayuGatewayActivity> payu = Robolectric.buildActivity(PayuConstantClass.PayuGatewayActivity.class, gateway).setup();
        // The gateway activity built here ends with RESULT_CANCELED, and that result is fed back
        // to the SMS screen as its activity result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payu.get()).getResultCode());
        shadowOf(send).receiveResult(gateway, shadowOf(payu.get()).getResultCode(), shadowOf(payu.get()).getResultIntent());

        Dialog failed = newDialog(null);
        String told = visibleTexts(failed.getWindow().getDecorView());
        assertTrue(told, told.contains("Transaction failed") && told.contains("Payment unsuccessful"));
        // The cancelled payment leaves the promotional credits at 0.
        assertEquals(0, MarketingApi.of(store).credits(MarketingApi.PROMO_CREDITS));
    }
}
