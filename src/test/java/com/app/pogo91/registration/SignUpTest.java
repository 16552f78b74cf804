/*
 * Robolectric tests of a new user's sign-up, each driving one part of the path through its real
 * screens against a backend server shared by the class. The language pick, the terms links and the
 * mobile number screen are built directly. The OTP tests start from askForOtp and read the code
 * the backend sent for the number. registrationOfType chains the OTP, the business type list and
 * the registration form, and the registration tests then follow the started screens to the home
 * screen. Each test uses its own phone number, and the app database is closed after every test.
 */
package com.app.pogo91.registration;

import static com.app.pogo91.AppFlow.askForOtp;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.closeHintPicker;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.storeSession;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.typeOnKeypad;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.pogo91.AllowPermissionActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.OTPActivity;
import com.app.pogo91.R;
import com.app.pogo91.StartupLoaderActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.termsConditions.PrivacyPolicy;
import com.app.pogo91.termsConditions.TermsConditions;
import com.app.room.ProductDatabaseHandler;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * A new user's way in: the language, the intro, the terms, the mobile number and its OTP, the
 * registration of a store and its first products, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Shared by every test; set before the first and stopped after the last.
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
        closeDatabase();
    }

    @Test
    public void thePickedLanguageIsKeptAndTheIntroFollows() {
        LangaugeActivity language = Robolectric.buildActivity(LangaugeActivity.class).setup().get();
        // Row 1 of the language list is the one expected to store "hi" as the app language.
        tapRow(language.findViewById(R.id.languageList_RecyclerView_ID), 1, R.id.selectedBackground_rLay_ID);

        assertEquals("hi", context.getSharedPreferences(ConfigConstants.settingsMainpref, Context.MODE_PRIVATE)
                .getString(ConfigConstants.appLanguage_pref, ""));
        next(VerifyMobileNumber.class);
    }

    @Test
    public void theTermsAndThePrivacyPolicyAreReadFromTheLoginScreen() {
        EnterMobileNumber enter = Robolectric.buildActivity(EnterMobileNumber.class).setup().get();
        // The number hint picker is closed first so taps reach the login screen.
        closeHintPicker(enter);
        TextView links = enter.findViewById(R.id.terms);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // One span opens the terms and the other the privacy policy.
        assertEquals(2, spans.length);

        List<String> read = new ArrayList<>();
        for (ClickableSpan span : spans) {
            span.onClick(links);
            Intent opened = nextStarted();
            // The class of the started intent decides which of the two screens is built, because
            // the span order is not assumed.
            Activity screen = opened.getComponent().getClassName().equals(TermsConditions.class.getName())
                    ? Robolectric.buildActivity(TermsConditions.class, opened).setup().get()
                    : Robolectric.buildActivity(PrivacyPolicy.class, opened).setup().get();
            ListView list = screen.findViewById(R.id.custom_list);
            // The agreement loads after the screen is built, so the test waits for its one row.
            waitUntil("the agreement", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            // getView builds the single row so its texts can be read without laying out the list.
            read.add(visibleTexts(list.getAdapter().getView(0, null, list)));
        }
        String both = String.join("\n", read);
        // Both agreements must be read, which proves each span opened a different screen.
        assertTrue(both, both.contains(Seed.AGREEMENTS.get(1)[0]) && both.contains("responsible for the products"));
        assertTrue(both, both.contains(Seed.AGREEMENTS.get(2)[0]) && both.contains("Nothing is sold to others"));
    }

    @Test
    public void anEmptyMobileNumberIsRefusedByTheScreen() {
        EnterMobileNumber enter = Robolectric.buildActivity(EnterMobileNumber.class).setup().get();
        closeHintPicker(enter);

        tap(enter, R.id.submit_RelativeLayout_ID);

        EditText phone = enter.findViewById(R.id.phone_EditTextView_ID);
        assertEquals("Invalid Mobile Number", String.valueOf(phone.getError()));
        // An empty number must start no OTP screen.
        assertNull("no OTP screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongOtpIsRefused() {
        String number = "9876500001";
        OTPActivity otp = askForOtp(number);
        String sent = backend.data().smsTo(number);
        // Picks a code that surely differs from the one sent: 654321 when the sent code is 123456,
        // otherwise 123456.
        String wrong = sent.equals("123456") ? "654321" : "123456";

        typeOnKeypad(otp, wrong);

        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Invalid OTP"));
        assertNull("no next screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("no session", 0, SharedPref.getUser(context).getIsLogin());
        // A wrong attempt must leave the sent OTP unchanged, so the right code still works.
        assertEquals("the OTP sent still holds", sent, backend.data().smsTo(number));
    }

    @Test
    public void theOtpComesOnlyBySms() {
        String number = "9876500002";
        askForOtp(number);
        String sent = backend.data().smsTo(number);

        // Neither the app's constant nor any logged reply may carry the code; it is known only
        // from the SMS the backend recorded.
        assertNotEquals("the app keeps no code from the reply", sent, ConfigConstants.otp);
        assertTrue("the reply carries no code", ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("\"otp\"")));
    }

    /** A new number verified with the OTP sent to it and the business type of row picked: the store's form. */
    private static RegistrationActivity registrationOfType(BackendData data, String number, int row) {
        OTPActivity otp = askForOtp(number);
        // The code the backend recorded for the number is typed on the keypad.
        typeOnKeypad(otp, data.smsTo(number));
        SelectBusinesstypeActivity businessTypes = next(SelectBusinesstypeActivity.class);
        RecyclerView list = businessTypes.findViewById(R.id.recyclerView);
        // Waits until every seeded business type is listed, so tapping by row index is stable.
        waitUntil("the business types", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == Seed.BUSINESS_TYPES.size());
        tapRow(list, row, R.id.card_view);
        return next(RegistrationActivity.class);
    }

    @Test
    public void aNewNumberRegistersItsStoreAndStartsAtHome() {
        BackendData data = backend.data();
        BackendData.Store referrer = data.createStore("9876500002", "Ravi Traders", "Ravi", 1);
        String number = "9876500003";
        // Row 3 is expected to show "Bakery & Sweets" and to register the store with business type
        // id 4.
        RegistrationActivity registration = registrationOfType(data, number, 3);
        assertEquals("Bakery & Sweets", ((TextView) registration.findViewById(R.id.business_name)).getText().toString());
        type(registration, R.id.input_business_name, "Sweet Corner");
        type(registration, R.id.input_your_name, "Lata");
        type(registration, R.id.input_referal_code, referrer.referralCode);
        tap(registration, R.id.btn_finish_Layout_ID);

        // The screens after registration must start in this order, up to home.
        next(AllowPermissionActivity.class);
        next(StartupLoaderActivity.class);
        CongratulationScreenActivity congratulation = next(CongratulationScreenActivity.class);
        tap(congratulation, R.id.btn_finish_Layout_ID);
        next(HomeActivity.class);

        BackendData.User owner = data.userByPhone(number);
        assertNotNull("the store is registered", owner);
        BackendData.Store store = data.store(owner.storeId);
        assertEquals("Sweet Corner", store.businessName);
        assertEquals(4, store.businessTypeId);
        assertEquals(referrer.referralCode, store.referredBy);
        User session = SharedPref.getUser(context);
        // The session keeps the owner's backend token and marks the user as logged in.
        assertEquals(owner.token, session.getToken());
        assertEquals(1, session.getIsLogin());
    }

    @Test
    public void aStoreRefusedForAWrongReferralCodeIsSentAgainCorrected() {
        BackendData data = backend.data();
        String number = "9876500005";
        RegistrationActivity registration = registrationOfType(data, number, 0);
        type(registration, R.id.input_business_name, "Corner Store");
        type(registration, R.id.input_your_name, "Lata");
        type(registration, R.id.input_referal_code, "NOSUCHCODE");
        tap(registration, R.id.btn_finish_Layout_ID);
        waitUntil("the refusal", () -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused referral code registers no user for the number.
        assertNull(data.userByPhone(number));

        // The finish button is back, so the code can be taken out and the store sent again.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.btn_finish_Layout_ID).getVisibility());
        // The code is cleared, so the second submit carries no referral code.
        type(registration, R.id.input_referal_code, "");
        tap(registration, R.id.btn_finish_Layout_ID);
        next(AllowPermissionActivity.class);
        assertNotNull("the store is registered", data.userByPhone(number));
    }

    @Test
    public void recommendedProductsAreAddedToTheStoreAndSynced() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876500004", "Green Grocers", "Asha", 1);
        // Stores the owner's session so the recommended products screen starts logged in.
        storeSession(context, data, store.owner());
        RecommendedProducts recommended = Robolectric.buildActivity(RecommendedProducts.class,
                new Intent(context, RecommendedProducts.class).putExtra("Store_Id", String.valueOf(store.businessTypeId))).setup().get();
        // A one-element array lets the lambda record the page it finds.
        Fragment[] all = new Fragment[1];
        waitUntil("the recommended products", () -> {
            for (Fragment page : recommended.getSupportFragmentManager().getFragments()) {
                RecyclerView products = page.getView() == null ? null : page.getView().findViewById(R.id.recyclerView);
                // The page whose cat_id is "-1" is the one with the add-all button, and it counts
                // only once its list has an adapter.
                if ("-1".equals(page.requireArguments().getString("cat_id")) && products != null && products.getAdapter() != null) {
                    all[0] = page;
                }
            }
            return all[0] != null;
        });

        Dialog shown = null;
        all[0].requireView().findViewById(R.id.addAllBtn).performClick();
        // Add-all raises two dialogs in turn, and each is confirmed.
        shown = newDialog(shown);
        press(shown, DialogInterface.BUTTON_POSITIVE);
        shown = newDialog(shown);
        press(shown, DialogInterface.BUTTON_POSITIVE);
        next(AllowPermissionActivity.class);
        next(StartupLoaderActivity.class);
        next(HomeActivity.class);

        // Every master product is added to the store.
        assertEquals(Seed.masterProducts(1).size(), store.products.size());
        ProductDatabaseHandler products = new ProductDatabaseHandler(context);
        // The local product table matches the backend in count and in each product's name.
        assertEquals(store.products.size(), products.getProductCount());
        for (BackendData.Product product : store.products) {
            assertEquals(product.name, products.getSingleProduct(product.id).getProducts().getProduct_name());
        }
    }
}
