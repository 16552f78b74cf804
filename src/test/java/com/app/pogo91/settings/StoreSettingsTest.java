package com.app.pogo91.settings;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.settings.SettingsFlow.grocery;
import static com.app.pogo91.settings.SettingsFlow.buyPremium;
import static com.app.pogo91.settings.SettingsFlow.openCard;
import static com.app.pogo91.settings.SettingsFlow.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.store_settings.languagePackage.LanguageSettingsActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;
import com.app.pogo91.SMSSenderActivity;
import com.app.pogo91.registration.LangaugeActivity;
import com.app.pogo91.registration.VerifyMobileNumber;
import com.app.pogo91.reports.gstReports.GSTReportsActivity;
import com.app.pogo91.storesetting.InvoicePrintSetting;
import com.app.pogo91.storesetting.InvoiceSettingActivity;
import com.app.pogo91.storesetting.ProductTypeActivity;
import com.app.pogo91.storesetting.TaxSettingActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreInvoice;
import com.app.room.db.table.StoreSettings;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Set;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.OnlineStoreApi;

/**
 * Jobs 39, 66, 67, 68, 76 and 77: the store's product types, the billing settings (tabs, invoice
 * types, checkout options, tax mode, round-off) and what they change on the billing screens, the
 * bill's print layout, the GST and PAN of the tax settings, the app language and the SMS sender
 * id; with the checks these forms make and the plan features they need.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {

    /**
     * Started once for the whole class and stopped after the last test, so the data every test
     * adds stays on the same server.
     */
    private static BackendServer backend;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new instance for every test, so this is the default locale as each test
     * began, and it is put back after the test.
     */
    private final Locale locale = Locale.getDefault();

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
        Locale.setDefault(locale);
        closeDatabase();
    }

    /**
     * Casts to CustomSwitch, so the id must name one of those switches or the cast throws.
     */
    private static boolean switchOn(android.app.Activity screen, int id) {
        return ((CustomSwitch) screen.findViewById(id)).isChecked();
    }

    /** The invoice type rows of the billing settings, by the name they show. */
    private static View invoiceTypeRow(InvoiceSettingActivity screen, String name) {
        // Rows are matched by the label they show and not by position, because which rows appear
        // depends on the plan and on the default type, whose row is left out.
        ViewGroup rows = screen.findViewById(R.id.dynamicLayoutParent);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textPtype)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Throwing here makes a missing row fail the test with its name instead of a null pointer
        // further on.
        throw new AssertionError("no invoice type " + name);
    }

    /**
     * Reads the backend's record of the store, which is where a save lands, so callers check it
     * only after the screen has finished.
     */
    private static BackendData.InvoiceType invoiceType(BackendData.Store store, String name) {
        for (BackendData.InvoiceType type : store.invoiceTypes) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        throw new AssertionError("no invoice type " + name);
    }

    @Test
    public void billingSettingsChooseTheTabsHomeShowsAndTheCheckoutOptions() {
        // The store starts on the free plan, which is why the email switch below is refused.
        BackendData.Store store = grocery(backend.data(), "9822200001", "Tabs Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        // Kept as a reference so its visibility can be checked again after the settings change,
        // without looking it up a second time.
        View cameraTab = home.findViewById(R.id.cameraTab_LinearLayout_ID);
        assertEquals(View.VISIBLE, cameraTab.getVisibility());
        InvoiceSettingActivity billing = openCard(home, R.id.card_Billing_setting_ID, InvoiceSettingActivity.class);
        // Round-off starts on, so the single tap further down turns it off.
        assertTrue(switchOn(billing, R.id.roundOffAmount_CustomSwitch_ID));

        // Every tap toggles a setting: camera and barcode go off, the sale register goes on,
        // round-off goes off, and remarks, delivery charges and tax-exclusive prices go on.
        tap(billing, R.id.cameraTab_linearLayout_ID);
        tap(billing, R.id.barcodeTab_linearLayout_ID);
        tap(billing, R.id.saleRegisterTab_linearLayout_ID);
        tap(billing, R.id.roundOffAmount_CustomSwitch_ID);
        tap(billing, R.id.const_rmk_chkout);
        tap(billing, R.id.const_dilvery_chkout);
        tap(billing, R.id.taxExclude_linear_ID);
        // Sending bills by email is not part of the free plan: the switch says so and stays off.
        invoiceTypeRow(billing, "Email Invoice").findViewById(R.id.switchActive).performClick();
        // The refusal is found by reading all the text in the latest dialog, because the notice
        // comes up as a dialog and not as a field error.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("not part of your current plan"));
        assertFalse(((CustomSwitch) invoiceTypeRow(billing, "Email Invoice").findViewById(R.id.switchActive)).isChecked());
        // The save goes to the backend, and the screen closes only once it has, so isFinishing is
        // the signal that the backend record can be read.
        tap(billing, R.id.img_save);
        waitUntil("the billing settings saved", billing::isFinishing);

        // The list tab was never tapped and stays on, so list and sale register end up on while
        // camera and barcode end up off.
        assertEquals(Boolean.TRUE, store.billingModes.get("list_view"));
        assertEquals(Boolean.FALSE, store.billingModes.get("camera_view"));
        assertEquals(Boolean.FALSE, store.billingModes.get("barcode_view"));
        assertEquals(Boolean.TRUE, store.billingModes.get("sale_register"));
        assertFalse(store.roundOff);
        assertTrue(store.remarks && store.deliveryCharges && store.taxExclusive);
        // Print stays the default type: the save neither publishes email nor moves the default.
        assertFalse(invoiceType(store, "Email Invoice").published);
        assertTrue(invoiceType(store, "Print Invoice").isDefault);
        // Remarks must also reach the local copy, which the checkout reads.
        assertTrue(new StoreSettingDatabaseHandler(context).getStoreSetting().isRemarks());

        // Back home, the bar shows the list and the sale register tabs only.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(View.GONE, cameraTab.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.barcodeTab_LinearLayout_ID).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.saleRegisterTab_LinearLayout_ID).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.listTab_LinearLayout_ID).getVisibility());
    }

    @Test
    public void theTaxModeAndTheRoundOffChangeTheBillTotal() throws Exception {
        // The store is built directly, with a product from the master list at index 10, so the
        // bill holds one known item.
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9822200009", "Biscuit Store", "Asha", 1);
        // Glucose biscuits sell at 28.50 with 18% GST; the store has a GST number.
        data.addProductFromMaster(store, stub.backend.Seed.masterProduct(10));
        // The GST number is set on the backend record before login so that the app receives it
        // with the store.
        store.gst = "29ABCDE1234F1Z5";
        HomeActivity home = logIn(data, store.phone);

        InvoiceSettingActivity billing = openCard(home, R.id.card_Billing_setting_ID, InvoiceSettingActivity.class);
        // One tap turns round-off off, so 28.50 is not rounded to a whole rupee.
        tap(billing, R.id.roundOffAmount_CustomSwitch_ID);
        tap(billing, R.id.img_save);
        waitUntil("the billing settings saved", billing::isFinishing);
        InvoiceActivity bill = bill(home, "Glucose Biscuits");
        // Prices include the tax: the bill is the price, not rounded.
        assertEquals("₹28.50", ((TextView) bill.findViewById(R.id.txtGrandTotal)).getText().toString());
        // The subtotal heading says whether the prices include the tax or exclude it; it is
        // compared with the app's own string resource so that it holds in any language.
        assertEquals(bill.getString(R.string.str_totalinc), ((TextView) bill.findViewById(R.id.subtotal_title_billGenrated_ID)).getText().toString());
        // A new bill: the app goes home.
        tap(bill, R.id.lin_generate);
        // Generating a new bill must start the home screen; the next started intent is read before
        // the settings are opened again.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The screen is opened again, so it loads the saved state, with round-off already off.
        billing = openCard(home, R.id.card_Billing_setting_ID, InvoiceSettingActivity.class);
        tap(billing, R.id.taxExclude_linear_ID);
        tap(billing, R.id.img_save);
        waitUntil("the billing settings saved", billing::isFinishing);
        // The backend must record the change before a new bill is made, or the checkout would
        // still use the inclusive mode.
        assertTrue(store.taxExclusive);
        bill = bill(home, "Glucose Biscuits");
        // The tax is taken out of the price as the checkout does for every bill (28.50 - 28.50 /
        // 1.18 = 4.35) and then added on top: 28.50 + 4.35 = 32.85.
        assertEquals("₹32.85", ((TextView) bill.findViewById(R.id.txtGrandTotal)).getText().toString());
        assertEquals(bill.getString(R.string.str_subtotalExc), ((TextView) bill.findViewById(R.id.subtotal_title_billGenrated_ID)).getText().toString());
    }

    /** One of product billed in cash from the list: the bill screen. */
    private static InvoiceActivity bill(HomeActivity home, String product) throws Exception {
        com.app.pogo91.CollectPaymentActivity checkout = SettingsFlow.checkout(home, product);
        tap(checkout, R.id.bill_generate_btn_ID);
        // A contacts permission question asked on the way (the screens do not wait for it) is
        // passed over.
        Intent intent = nextStarted();
        // Robolectric records the permission request as a started intent, so every one of them is
        // skipped until the bill screen's intent turns up.
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = nextStarted();
        }
        assertEquals(InvoiceActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not start the recorded activity on its own, so the bill screen is built
        // from that intent and run through setup.
        return Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
    }

    @Test
    public void theLastBillingTabAndTheDefaultInvoiceTypeCannotBeSwitchedOff() {
        // The premium plan bought below makes SMS, WhatsApp and email all allowed, unlike the
        // first test.
        BackendData.Store store = grocery(backend.data(), "9822200002", "Rules Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        buyPremium(home, backend.data(), store);
        InvoiceSettingActivity billing = openCard(home, R.id.card_Billing_setting_ID, InvoiceSettingActivity.class);

        // Camera and barcode go off first, so the tap on the list tab would leave no tab on at
        // all.
        tap(billing, R.id.cameraTab_linearLayout_ID);
        tap(billing, R.id.barcodeTab_linearLayout_ID);
        tap(billing, R.id.listTab_linearLayout_ID);
        // With every tab off the list tab comes back on.
        assertTrue(switchOn(billing, R.id.listTab_SwitchCompat_ID));

        // Print is the default type and its row is not shown; on this plan bills may be sent by
        // SMS, WhatsApp and email.
        for (String sent : new String[]{"SMS Invoice", "WhatsApp Invoice", "Email Invoice"}) {
            View row = invoiceTypeRow(billing, sent);
            row.findViewById(R.id.switchActive).performClick();
            assertTrue(sent, ((CustomSwitch) row.findViewById(R.id.switchActive)).isChecked());
        }
        tap(billing, R.id.img_save);
        waitUntil("the billing settings saved", billing::isFinishing);
        // Print was never touched, yet it stays both published and default, so the default type
        // cannot be switched off.
        assertTrue(invoiceType(store, "SMS Invoice").published && invoiceType(store, "WhatsApp Invoice").published
                && invoiceType(store, "Email Invoice").published);
        assertTrue(invoiceType(store, "Print Invoice").published && invoiceType(store, "Print Invoice").isDefault);
        // The types are ORed over the local invoice type rows, so one published SMS row anywhere
        // in the local copy is enough to pass.
        boolean localSms = false;
        for (StoreInvoice type : new StoreSettingDatabaseHandler(context).getStoreInvoice()) {
            localSms |= type.getMaster_name().equals("SMS Invoice") && type.isIs_published();
        }
        assertTrue("the checkout reads the types from the local copy", localSms);
        // Camera stays off and list stays on, so the screen kept the forced list tab and did not
        // simply revert everything.
        assertEquals(Boolean.TRUE, store.billingModes.get("list_view"));
        assertEquals(Boolean.FALSE, store.billingModes.get("camera_view"));
    }

    @Test
    public void thePrintLayoutIsAPlanFeatureAndGoesToThePrinterSettings() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9822200004", "Print Store");
        HomeActivity home = logIn(data, store.phone);
        // On the free plan the tap on the print card is held up by the plan notice, which is
        // awaited because it may not be up at once.
        openSettings(home).requireView().findViewById(R.id.card_invoice_settings).performClick();
        waitUntil("the plan notice", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("not part of your current plan"));
        // Nothing was started, so the notice really stops the printer settings from opening.
        assertNull("no print settings screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // After the purchase the same card opens the print screen through openCard.
        buyPremium(home, data, store);
        InvoicePrintSetting print = openCard(home, R.id.card_invoice_settings, InvoicePrintSetting.class);
        // The footer switch being on shows that the saved print settings have loaded into the
        // form, so its text can be read next.
        waitUntil("the print settings", () -> switchOn(print, R.id.switch_txt_footer));
        assertEquals("Thank you visit again", ((EditText) print.findViewById(R.id.edt_invoice_footer)).getText().toString());

        // The header is switched on while its text is still empty, so the save is refused with a
        // field error and the screen stays open.
        tap(print, R.id.switch_txt_header);
        tap(print, R.id.img_save);
        assertEquals(print.getString(R.string.str_Entertextyouwanttoshowintheheadersection),
                ((EditText) print.findViewById(R.id.edt_invoice_header)).getError().toString());
        type(print, R.id.edt_invoice_header, "GSTIN 29ABCDE1234F1Z5");
        type(print, R.id.edt_invoice_footer, "No returns after 7 days");
        // These taps turn the MRP line off and the custom first bill number on.
        tap(print, R.id.show_mrp_Switch_ID);
        tap(print, R.id.switch_bill_number);
        type(print, R.id.edt_bill_num, "0");
        tap(print, R.id.img_save);
        // A first bill number of 0 is refused and the screen stays open; 1001 is then accepted and
        // saved.
        assertFalse("0 is not a first bill number", print.isFinishing());
        type(print, R.id.edt_bill_num, "1001");
        tap(print, R.id.img_save);
        waitUntil("the print settings saved", print::isFinishing);

        assertEquals(Boolean.TRUE, store.printSettings.get("invoice_header"));
        assertEquals("GSTIN 29ABCDE1234F1Z5", store.printSettings.get("invoice_header_text"));
        assertEquals("No returns after 7 days", store.printSettings.get("invoice_footer_text"));
        assertEquals(Boolean.FALSE, store.printSettings.get("show_mrp_on_bill"));
        // The backend stores the start number as an integer, so it is compared with 1001 and not
        // with a string.
        assertEquals(1001, store.printSettings.get("bill_start_number"));
        // What the bill printer reads.
        assertEquals("GSTIN 29ABCDE1234F1Z5", Pref.getString(context, "invoice_header_txt"));
        assertEquals("No returns after 7 days", Pref.getString(context, "invoice_footer_txt"));
        // Turning off the MRP switch reaches the local preferences as false as well.
        assertFalse(Pref.getBoolean(context, "show_mrp"));
        // The shop's address that bills print: the backend's store pages.
        String shop = backend.baseUrl() + "store/" + OnlineStoreApi.slug(store);
        // The address is waited for, not read at once, since the check only passes once the
        // preference holds it.
        waitUntil("the shop's address", () -> shop.equals(Pref.getString(context, "show_online_url")));
    }

    @Test
    public void theTaxSettingsKeepTheGstNumberWithItsPan() {
        BackendData.Store store = grocery(backend.data(), "9822200005", "Tax Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        // Menu row 5 opens the fragment that holds the GST card; that card leads to the reports
        // screen, and from there to the tax settings.
        tapRow(home.findViewById(R.id.homeMenu_RecyclerView_ID), 5, R.id.menuItem_LinearLayout_ID);
        home.getCurrentFragment().requireView().findViewById(R.id.gst_Layout_ID).performClick();
        GSTReportsActivity reports = next(GSTReportsActivity.class);
        tap(reports, R.id.txt_update_gst);
        TaxSettingActivity tax = next(TaxSettingActivity.class);
        // The form is ready once the GST field is empty and the tax section is hidden, which is
        // how a store without a GST number opens.
        waitUntil("the tax settings", () -> ((TextView) tax.findViewById(R.id.edt_gst_no)).getText().length() == 0
                && !tax.findViewById(R.id.lin_tax).isShown());

        // This switch turns tax on, which opens the GST and PAN fields that are typed into next.
        tax.findViewById(R.id.switchAct).performClick();
        // The 14-character number is one short of the 15 characters of the valid one below, and
        // the save rejects it.
        type(tax, R.id.edt_gst_no, "29ABCDE1234F1Z");
        tap(tax, R.id.img_save);
        assertEquals("Enter Correct GST Number", ((EditText) tax.findViewById(R.id.edt_gst_no)).getError().toString());
        type(tax, R.id.edt_gst_no, "29ABCDE1234F1Z5");
        // The PAN field is cleared on purpose, so the save has to fill it in.
        type(tax, R.id.edt_pan_card, "");
        tap(tax, R.id.img_save);
        // The PAN is taken from the GST number.
        assertEquals("ABCDE1234F", ((TextView) tax.findViewById(R.id.edt_pan_card)).getText().toString());
        waitUntil("the tax settings saved", tax::isFinishing);

        assertEquals("29ABCDE1234F1Z5", store.gst);
        assertEquals("ABCDE1234F", store.panCard);
        // The reports screen is resumed, as it would be on coming back, so that it reads the saved
        // GST number again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(reports);
        assertTrue(((TextView) reports.findViewById(R.id.txt_gst_number)).getText().toString().contains("29ABCDE1234F1Z5"));
    }

    @Test
    public void theLanguagePickedOnTheFirstStartShowsUntilTheSettingsChangeIt() {
        BackendData.Store store = grocery(backend.data(), "9822200006", "Bhasha Store");
        // Built straight away, like a first start, before any store is logged in.
        LangaugeActivity first = Robolectric.buildActivity(LangaugeActivity.class).setup().get();
        // Row 3 of the first start list is picked; the strings checked below are the texts of that
        // language.
        tapRow(first.findViewById(R.id.languageList_RecyclerView_ID), 3, R.id.selectedBackground_rLay_ID);
        VerifyMobileNumber verify = next(VerifyMobileNumber.class);
        String intro = visibleTexts(verify.getWindow().getDecorView());
        assertTrue(intro, intro.contains("மொபைல் எண்ணைச் சரிபார்க்கவும்"));
        Spanned terms = (Spanned) ((TextView) verify.findViewById(R.id.terms)).getText();
        // The terms text must keep two clickable spans whatever the language, one for each link.
        assertEquals("privacy policy and terms links", 2, terms.getSpans(0, terms.length(), ClickableSpan.class).length);
        HomeActivity home = logIn(backend.data(), store.phone);
        String tamil = visibleTexts(home.getWindow().getDecorView());
        // The text is checked both ways, so a screen that still shows the English word fails even
        // if the translated one is there too.
        assertTrue(tamil, tamil.contains("முகப்பு") && !tamil.contains("Home"));
        TextView storeCard = openSettings(home).requireView().findViewById(R.id.card_store_setting);
        assertEquals("ஸ்டோர் சுயவிவரம்", storeCard.getText().toString());

        LanguageSettingsActivity language = openCard(home, R.id.language_setting_CardView_ID, LanguageSettingsActivity.class);
        // Row 0 of the settings list switches the app back to English.
        tapRow(language.findViewById(R.id.languageList_RecyclerView_ID), 0, R.id.languageItem_linearLayout_ID);
        Intent back = nextStarted();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The home intent carries a result extra of 28, which the test checks together with the
        // store's language in the backend.
        assertEquals(28, back.getIntExtra("result", -1));
        assertEquals("en_US", store.language);
        // A new home screen is built from that intent to check that it comes up in English and not
        // in the earlier language.
        String english = visibleTexts(Robolectric.buildActivity(HomeActivity.class, back).setup().get().getWindow().getDecorView());
        assertTrue(english, english.contains("Home") && !english.contains("முகப்பு"));
    }

    @Test
    public void aStoreWithNoBusinessTypeStillGetsItsSettings() {
        // The store is created with 0 where the other tests pass 1, and remarks are set on the
        // backend record before login.
        BackendData.Store store = backend.data().createStore("9822200011", "Typeless Store", "Asha", 0);
        store.remarks = true;
        logIn(backend.data(), store.phone);
        // Even so, the login must still fill the local settings with the name and the remarks.
        StoreSettings local = new StoreSettingDatabaseHandler(context).getStoreSetting();
        assertEquals("Typeless Store", local.getBusiness_name());
        assertTrue(local.isRemarks());
    }

    @Test
    public void theStoreSwitchesAProductTypeOff() {
        BackendData.Store store = grocery(backend.data(), "9822200010", "Types Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        ProductTypeActivity types = openCard(home, R.id.card_product_type_setting, ProductTypeActivity.class);
        // The third row is taken by position, and its label is checked to confirm that it is
        // Service before it is switched off.
        View service = ((ViewGroup) types.findViewById(R.id.dynamicLayoutParent)).getChildAt(2);
        assertEquals("Service", ((TextView) service.findViewById(R.id.textPtype)).getText().toString());
        assertTrue(((Switch) service.findViewById(R.id.switchActive)).isChecked());
        service.findViewById(R.id.switchActive).performClick();
        tap(types, R.id.img_save);
        waitUntil("saved", types::isFinishing);
        // After the save three type ids remain in use on the backend, and the local active list
        // has three entries to match.
        assertEquals(Set.of(1, 2, 4), stub.backend.CatalogApi.productTypesInUse(store));
        // The older product editor offers only the types in use.
        assertEquals(3, new ProductDatabaseHandler(context).getAllActiveProductType().size());
    }

    @Test
    public void theSmsSenderIdIsCheckedAsItIsTypedAndKeptOnce() {
        BackendData data = backend.data();
        BackendData.Store other = grocery(data, "9822200007", "Other Store");
        // Another store already holds this sender id, so typing it here must be reported as taken.
        stub.backend.StoreSettingsApi.state(other).senderId = "ASHAST";
        BackendData.Store store = grocery(data, "9822200008", "Sender Store");
        HomeActivity home = logIn(data, store.phone);
        SMSSenderActivity sender = openCard(home, R.id.card_sms_sender_setting, SMSSenderActivity.class);
        waitUntil("the sender ids", () -> sender.findViewById(R.id.loadingInView_LinearLayout_ID).getVisibility() == View.GONE);

        // The check runs as the id is typed, with no save; the result shows in the check text.
        type(sender, R.id.categoryName_EditView_ID, "ASHAST");
        TextView check = sender.findViewById(R.id.check_sender_TextViewId);
        waitUntil("the check", () -> check.getText().toString().contains("taken"));
        // A taken id hides the save button, so it cannot be submitted.
        assertEquals(View.GONE, sender.findViewById(R.id.saveCategory_TextView_ID).getVisibility());

        type(sender, R.id.categoryName_EditView_ID, "SENDST");
        // A free id shows the exact message that it is available, which brings back the save.
        waitUntil("the check", () -> check.getText().toString().equals("SENDST is available"));
        type(sender, R.id.promotion_EditView_ID, "123456");
        tap(sender, R.id.saveCategory_TextView_ID);
        waitUntil("the sender id saved", sender::isFinishing);
        // Both ids are read from the backend state for this store, not from the screen.
        assertEquals("SENDST", stub.backend.StoreSettingsApi.state(store).senderId);
        assertEquals("123456", stub.backend.StoreSettingsApi.state(store).promotionId);

        // Once set it is shown and cannot be changed.
        SMSSenderActivity again = openCard(home, R.id.card_sms_sender_setting, SMSSenderActivity.class);
        // The screen is opened again; it is ready once the saved id fills the field, which is then
        // disabled and has no save button.
        waitUntil("the sender ids", () -> ((TextView) again.findViewById(R.id.categoryName_EditView_ID)).getText().toString().equals("SENDST"));
        assertFalse(again.findViewById(R.id.categoryName_EditView_ID).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.saveCategory_TextView_ID).getVisibility());
    }
}
