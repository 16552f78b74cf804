/*
 * Drives the marketing screens against a test backend server: the dashboard, the offers list, the
 * two-tab offer form and the coupon check. It then confirms what they show and what the backend
 * holds. Tests either log in and navigate from home, or store an owner session with storeSession
 * and build the activity directly. The tab, typeIn and tapIn helpers fill the form one tab at a
 * time. Saved, changed, switched-off, deleted and used coupons are then read back through
 * MarketingApi.of(store). One server serves the whole class, and the app database is closed after
 * each test.
 */
package com.app.pogo91.marketing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.storeSession;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.marketing.MarketingFlow.coupon;
import static com.app.pogo91.marketing.MarketingFlow.layOut;
import static com.app.pogo91.marketing.MarketingFlow.openDashboard;
import static com.app.pogo91.marketing.MarketingFlow.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.udharKhataBook.PaymentSucessActivity;
import com.app.util.APIClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.MarketingApi;

/**
 * Offers and coupons from the marketing dashboard: the dashboard's figures, an offer made on the
 * form (and the form's checks and rules), changed, switched off, deleted and shared, and a
 * coupon code checked.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /**
     * Started before the first test and stopped after the last; each test adds its own shop under
     * its own phone number.
     */
    private static BackendServer backend;
    /**
     * The application context, which storeSession uses to save the owner's session before an
     * activity is built without logging in.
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
        // Runs after every test, so the next test's session or login starts against a closed app
        // database.
        closeDatabase();
    }

    /** The coupon used on a bill of total, through the checkout's call. */
    private static String redeem(BackendData.Store store, String code, String total) throws Exception {
        // Sends the checkout's coupon call with no customer. The reply is returned as text, and
        // the dashboard test ignores it because it only needs the uses recorded.
        Map<String, String> fields = new HashMap<>();
        fields.put("coupon_code", code);
        fields.put("customer_id", "");
        fields.put("order_total", total);
        return APIClient.getClient().create(ApiInterface.class)
                .couponApplyDetails("Token " + store.owner().token, fields).execute().body().string();
    }

    private static Fragment tab(CreateOfferActivity form, int position) {
        ViewPager pager = form.findViewById(R.id.customer_viewpager_ID);
        // Switches the form's pager to the tab before its fragment is looked up.
        pager.setCurrentItem(position);
        waitUntil("the tab", () -> true);
        // The fragment is found by class: position 0 is the basic form and any other position the
        // advance form. The test fails if that fragment is not attached.
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (position == 0 ? fragment instanceof CreateBasicOfferFragment : fragment instanceof CreateAdvanceOfferFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private static void typeIn(Fragment tab, int id, String text) {
        ((EditText) tab.requireView().findViewById(id)).setText(text);
    }

    private static void tapIn(Fragment tab, int id) {
        // Clicks the view found inside that tab's view, not the activity's, for the same reason.
        tab.requireView().findViewById(id).performClick();
    }

    @Test
    public void theDashboardShowsWhatTheOffersBroughtIn() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600001", "Dashboard Mart");
        coupon(data, store, "SAVE10", 0, 10, 500, 100);
        coupon(data, store, "FLAT50", 1, 50, 0, 0).active = false;
        // The paid promo credits of 40 are expected as the SMS credits figure below.
        MarketingApi.addPaidCredits(data, store, MarketingApi.PROMO_CREDITS, 40);
        // 10% of 800 is 80 (paid 720); 10% of 1500 is 150, capped at 100 (paid 1400).
        redeem(store, "SAVE10", "800");
        redeem(store, "SAVE10", "1500");
        HomeActivity home = logIn(data, store.phone);

        MarketingAndPromotions dashboard = openDashboard(home);

        assertEquals("₹2120", ((TextView) dashboard.findViewById(R.id.sales_from_marketings_ID)).getText().toString());
        assertEquals("2", ((TextView) dashboard.findViewById(R.id.coupon_used_TextView_ID)).getText().toString());
        // Only SAVE10 counts as an active offer, because FLAT50 was made switched off.
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.active_offers_ID)).getText().toString());
        assertEquals("40", ((TextView) dashboard.findViewById(R.id.sms_credits_TEXT_View_ID)).getText().toString());
    }

    @Test
    public void anOfferIsMadeOnTheForm() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600002", "Form Mart");
        HomeActivity home = logIn(data, store.phone);
        tap(openDashboard(home), R.id.offers_ID);
        OffersListingActivity offers = next(OffersListingActivity.class);
        // The offers load asynchronously; the empty-list text is read only once the loading view
        // is gone.
        waitUntil("the offers", () -> offers.findViewById(R.id.loadingInView_LinearLayout_ID).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offers.findViewById(R.id.noCategory_TextVIew_ID).getVisibility());

        tap(offers, R.id.button_id);
        CreateOfferActivity form = next(CreateOfferActivity.class);
        Fragment basic = tab(form, 0);
        // Choosing percentage is what makes the saved discountType 0, checked below.
        tapIn(basic, R.id.relative_layout_Percentage_ID);
        typeIn(basic, R.id.discount_in_percentage_editText_ID, "10");
        typeIn(basic, R.id.min_bill_amount_editText_ID, "500");
        typeIn(basic, R.id.max_discount_editText_ID, "100");
        typeIn(basic, R.id.coupon_code_editText_ID, "DIWALI10");
        typeIn(basic, R.id.uses_per_customer_editText_ID, "1");
        LocalDate end = LocalDate.now().plusDays(10);
        tapIn(basic, R.id.end_date_editText_ID);
        // The end-date field opens a date picker. updateDate counts months from 0, hence
        // getMonthValue() − 1.
        DatePickerDialog picker = (DatePickerDialog) newDialog(null);
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        press(picker, DialogInterface.BUTTON_POSITIVE);
        Fragment advance = tab(form, 1);
        // On the advance tab, the field with the coupon-code id holds the total number of uses;
        // the 50 typed here is saved as totalUses.
        typeIn(advance, R.id.coupon_code_editText_ID, "50");
        // MRP makes discountOn 1. The online-store tap turns online off, since a form left
        // untouched saves both in-shop and online.
        tapIn(advance, R.id.relative_layout_MRP);
        tapIn(advance, R.id.online_store_offer);
        tap(form, R.id.submit_Button_ID);

        PaymentSucessActivity done = next(PaymentSucessActivity.class);
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("Offer created successfully"));
        MarketingApi.Coupon coupon = MarketingApi.of(store).couponByCode("DIWALI10");
        assertEquals(0, coupon.discountType);
        assertEquals(10, coupon.discountAmount, 0.001);
        assertEquals(500, coupon.minimumBillAmount, 0.001);
        assertEquals(100, coupon.maximumDiscount, 0.001);
        assertEquals(1, coupon.usesPerCustomer);
        assertEquals(50, coupon.totalUses);
        assertEquals(1, coupon.discountOn);
        assertEquals(end, coupon.endDate);
        // A start date is not entered, so it defaults to today.
        assertEquals(LocalDate.now(), coupon.startDate);
        assertTrue(coupon.applicableOffline);
        assertFalse(coupon.applicableOnline);
        assertTrue(coupon.active);
        // Back on the list, the new offer is there with its rules.
        OffersListingActivity back = Robolectric.buildActivity(OffersListingActivity.class).setup().get();
        RecyclerView list = back.findViewById(R.id.offers_RecyclerView_ID);
        waitUntil("the offer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String row = visibleTexts(layOut(list));
        assertTrue(row, row.contains("DIWALI10"));
        // The row's text includes "on MRP" because the offer is based on MRP.
        assertTrue(row, row.contains("10% off up to Rs.100 on MRP on bills of Rs.500 or more"));
    }

    @Test
    public void theFormSavesItsRules() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600003", "Rules Mart");
        storeSession(context, data, store.owner());
        // The form is built directly, without logging in, because storeSession has already stored
        // the owner's session.
        CreateOfferActivity form = Robolectric.buildActivity(CreateOfferActivity.class).setup().get();
        Fragment basic = tab(form, 0);

        // A cap typed while on percentage is dropped when the offer becomes a fixed amount: its
        // row is hidden and the amount is taken off as it is.
        tapIn(basic, R.id.relative_layout_Percentage_ID);
        typeIn(basic, R.id.max_discount_editText_ID, "100");
        assertEquals(View.VISIBLE, basic.requireView().findViewById(R.id.max_discount_Linear_ID).getVisibility());
        // Switching to a fixed amount hides the cap row and relabels the amount field. The 100
        // typed earlier is not saved, as the maximumDiscount of 0 below shows.
        tapIn(basic, R.id.relative_layout_fixed_ID);
        assertEquals(View.GONE, basic.requireView().findViewById(R.id.max_discount_Linear_ID).getVisibility());
        assertEquals("Discount Amount", ((TextView) basic.requireView().findViewById(R.id.text_discount_percentage_ID)).getText().toString());
        typeIn(basic, R.id.discount_in_percentage_editText_ID, "50");
        typeIn(basic, R.id.min_bill_amount_editText_ID, "200");
        typeIn(basic, R.id.coupon_code_editText_ID, "FLAT50");
        tap(form, R.id.submit_Button_ID);
        next(PaymentSucessActivity.class);

        // Left blank: no limit per customer or in all, no end; the advance tab's defaults: on the
        // selling price, in the shop and online, shown online.
        MarketingApi.Coupon coupon = MarketingApi.of(store).couponByCode("FLAT50");
        // Type 1 is the fixed amount chosen on the form.
        assertEquals(1, coupon.discountType);
        assertEquals(50, coupon.discountAmount, 0.001);
        assertEquals(200, coupon.minimumBillAmount, 0.001);
        assertEquals(0, coupon.maximumDiscount, 0.001);
        assertEquals(0, coupon.usesPerCustomer);
        assertEquals(0, coupon.totalUses);
        assertNull(coupon.endDate);
        assertEquals(0, coupon.discountOn);
        assertTrue(coupon.applicableOffline && coupon.applicableOnline && coupon.showCouponOnline);
        // The title of a fixed offer names the amount and the minimum bill, with no cap.
        assertEquals("Rs.50 off on bills of Rs.200 or more", MarketingApi.title(coupon));
    }

    @Test
    public void theFormChecksWhatIsTyped() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600004", "Check Mart");
        coupon(data, store, "SAVE10", 0, 10, 0, 0);
        storeSession(context, data, store.owner());
        CreateOfferActivity form = Robolectric.buildActivity(CreateOfferActivity.class).setup().get();
        Fragment basic = tab(form, 0);
        EditText discount = basic.requireView().findViewById(R.id.discount_in_percentage_editText_ID);
        EditText code = basic.requireView().findViewById(R.id.coupon_code_editText_ID);

        // On the phone: a type, a discount and a code are needed.
        tap(form, R.id.submit_Button_ID);
        assertEquals("Please select discount type", ShadowToast.getTextOfLatestToast());
        tapIn(basic, R.id.relative_layout_Percentage_ID);
        tap(form, R.id.submit_Button_ID);
        assertEquals("Discount is blank", String.valueOf(discount.getError()));
        typeIn(basic, R.id.discount_in_percentage_editText_ID, "10");
        tap(form, R.id.submit_Button_ID);
        assertEquals("coupon code  is blank", String.valueOf(code.getError()));

        // On the backend: a code the store already has, a percentage over 100.
        typeIn(basic, R.id.coupon_code_editText_ID, "save10");
        tap(form, R.id.submit_Button_ID);
        waitUntil("the answer", () -> "Coupon code save10 already exists".equals(ShadowToast.getTextOfLatestToast()));
        // A new code on its own is not enough: the backend also refuses a percentage over 100.
        typeIn(basic, R.id.coupon_code_editText_ID, "SAVE150");
        typeIn(basic, R.id.discount_in_percentage_editText_ID, "150");
        tap(form, R.id.submit_Button_ID);
        waitUntil("the answer", () -> "Discount cannot be more than 100%".equals(ShadowToast.getTextOfLatestToast()));

        // Only the coupon made in setup exists, so no submit in this test created one.
        assertEquals(1, MarketingApi.of(store).coupons.size());
    }

    @Test
    public void anOfferIsChangedSwitchedOffAndDeleted() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600005", "Edit Mart");
        MarketingApi.Coupon coupon = coupon(data, store, "SAVE10", 0, 10, 500, 100);
        storeSession(context, data, store.owner());
        OffersListingActivity offers = Robolectric.buildActivity(OffersListingActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.offers_RecyclerView_ID);
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Tapping the offer opens it on the form, filled in; 15% is saved over 10%.
        tapRow(list, 0, R.id.view_ID);
        CreateOfferActivity form = next(CreateOfferActivity.class);
        Fragment basic = tab(form, 0);
        assertEquals("SAVE10", ((EditText) basic.requireView().findViewById(R.id.coupon_code_editText_ID)).getText().toString());
        assertEquals("500.0", ((EditText) basic.requireView().findViewById(R.id.min_bill_amount_editText_ID)).getText().toString());
        typeIn(basic, R.id.discount_in_percentage_editText_ID, "15");
        tap(form, R.id.submit_Button_ID);
        next(PaymentSucessActivity.class);
        // coupon is the backend's own object, so the saved changes can be read from it directly.
        // The cap stays at 100, and the count of 1 shows the offer was changed, not added.
        assertEquals(15, coupon.discountAmount, 0.001);
        assertEquals(100, coupon.maximumDiscount, 0.001);
        assertEquals(1, MarketingApi.of(store).coupons.size());

        // Its switch turns it off (and on).
        tapRow(list, 0, R.id.switch_track_order);
        waitUntil("switched off", () -> !coupon.active);
        waitUntil("the message", () -> "Offer SAVE10 is switched off".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(list, 0, R.id.switch_track_order);
        waitUntil("switched on", () -> coupon.active);

        // Delete asks first.
        tapRow(list, 0, R.id.delete_LinearLayout_ID);
        // Deleting first opens a confirmation dialog; the offer is removed only after the positive
        // button is pressed.
        Dialog confirm = newDialog(null);
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("Do you want to delete this offer ?"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitUntil("deleted", () -> MarketingApi.of(store).coupons.isEmpty());
        waitUntil("the empty list", () -> offers.findViewById(R.id.noCategory_TextVIew_ID).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOfferIsSharedOnWhatsAppAndToOtherApps() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600006", "Share Mart");
        coupon(data, store, "SAVE10", 0, 10, 500, 100).endDate = LocalDate.of(2099, 12, 31);
        storeSession(context, data, store.owner());
        OffersListingActivity offers = Robolectric.buildActivity(OffersListingActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.offers_RecyclerView_ID);
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The message is built from the shop name, the offer's title and its end date in
        // day-month-year order.
        String message = "Hi Customer, use code SAVE10 at Share Mart and get 10% off up to Rs.100 on bills of Rs.500 or more."
                + " Valid till 31-12-2099.";

        tapRow(list, 0, R.id.whatsApp_layout_ID);
        Intent whatsApp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The WhatsApp link has an empty phone number and URL-encoded text, with the comma as %2C
        // and spaces as +.
        assertTrue(whatsApp.getDataString().startsWith("https://api.whatsapp.com/send?phone=&text=Hi+Customer%2C+use+code+SAVE10"));
        assertEquals(message, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        tapRow(list, 0, R.id.share_LinearLayout_ID);
        // Sharing to other apps wraps the send intent in a chooser, and the text is read from the
        // wrapped intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCouponCodeIsChecked() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600007", "Code Mart");
        coupon(data, store, "SAVE10", 0, 10, 500, 100);
        coupon(data, store, "OLD20", 0, 20, 0, 0).endDate = LocalDate.now().minusDays(1);
        HomeActivity home = logIn(data, store.phone);
        // The dashboard's check-coupon button opens ApplyCouponActivity.
        tap(openDashboard(home), R.id.check_coupon_ID);
        ApplyCouponActivity check = next(ApplyCouponActivity.class);
        TextView message = check.findViewById(R.id.txt_message_View_ID);

        type(check, R.id.edt_coupon_code_view_ID, "save10");
        tap(check, R.id.txt_apply_coupon_code_ID);
        waitUntil("the answer", () -> message.getVisibility() == View.VISIBLE);
        // A valid code is named in capitals even though it was typed in lower case, and the
        // message is shown in green.
        assertEquals("Coupon SAVE10 is valid: 10% off up to Rs.100 on bills of Rs.500 or more", message.getText().toString());
        assertEquals(check.getResources().getColor(R.color.green_color_invoice), message.getCurrentTextColor());

        // The close button is tapped between checks before the next code is typed.
        tap(check, R.id.close_button);
        type(check, R.id.edt_coupon_code_view_ID, "OLD20");
        tap(check, R.id.txt_apply_coupon_code_ID);
        waitUntil("the answer", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("Coupon OLD20 expired on " + LocalDate.now().minusDays(1), message.getText().toString());
        // An expired code gets a refusal with its end date, shown in red.
        assertEquals(check.getResources().getColor(R.color.red_color_online), message.getCurrentTextColor());

        tap(check, R.id.close_button);
        type(check, R.id.edt_coupon_code_view_ID, "NOSUCH");
        tap(check, R.id.txt_apply_coupon_code_ID);
        waitUntil("the answer", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("Invalid coupon code", message.getText().toString());
        // A check is not a use.
        assertTrue(MarketingApi.of(store).redemptions.isEmpty());
    }

    @Test
    public void theCheckListsTheShopsCouponsAndChecksOneTicked() {
        BackendData data = backend.data();
        BackendData.Store store = shop(data, "9876600008", "List Mart");
        coupon(data, store, "SAVE10", 0, 10, 500, 100);
        storeSession(context, data, store.owner());
        ApplyCouponActivity check = Robolectric.buildActivity(ApplyCouponActivity.class).setup().get();
        RecyclerView list = check.findViewById(R.id.recycler_Layout_ID);
        TextView message = check.findViewById(R.id.txt_message_View_ID);
        // Without logging in, the check screen lists the shop's coupons for the stored session.
        waitUntil("the coupons", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Tapping a listed coupon puts its code in the field and checks it immediately.
        tapRow(list, 0, 0);
        waitUntil("the answer", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("SAVE10", ((EditText) check.findViewById(R.id.edt_coupon_code_view_ID)).getText().toString());
        assertEquals("Coupon SAVE10 is valid: 10% off up to Rs.100 on bills of Rs.500 or more", message.getText().toString());
    }
}
