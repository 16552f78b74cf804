package com.app.pogo91.settings;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.settings.SettingsFlow.checkout;
import static com.app.pogo91.settings.SettingsFlow.dialogWith;
import static com.app.pogo91.settings.SettingsFlow.grocery;
import static com.app.pogo91.settings.SettingsFlow.buyPremium;
import static com.app.pogo91.settings.SettingsFlow.openCard;
import static com.app.pogo91.settings.SettingsFlow.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.custom_view.CustomSwitch;
import com.app.fragment.store_settings.PhonepePaymentModeActvity;
import com.app.fragment.store_settings.UPIPaymentActivity;
import com.app.fragment.store_settings.storePayment.MosambeeActivity;
import com.app.fragment.store_settings.storePayment.PaymentGatewayActivity;
import com.app.mswipe.MswipeDashBoardActivity;
import com.app.mswipe.MswipeQRCodeActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.SelectPaymentModesActivity;
import com.app.pogo91.hardwareSetting.PrinterBarCodeSettings;
import com.app.pogo91.reports.salereport.BankDetailsActivity;
import com.app.pogo91.udharKhataBook.PaymentSucessActivity;
import com.app.printer.BluetoothConnectList;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.GatewayApi;

/**
 * Jobs 69 to 75: the payment modes the checkout offers, the store's UPI id, the digital payment
 * gateway's onboarding, the PhonePe, Mswipe and Mosambee accounts, and the Bluetooth printer; with
 * the checks these forms make and the plan features they need.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSettingsTest {

    private static BackendServer backend;
    /**
     * The application context, used to read preferences and the local database from outside the
     * screens.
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
        // Closed after each test so the next test's login opens a fresh local database.
        closeDatabase();
    }

    /**
     * Looks a mode up by name in the backend's copy of the store; a missing name fails the test
     * with that name instead of a null pointer.
     */
    private static BackendData.PaymentMode mode(BackendData.Store store, String name) {
        for (BackendData.PaymentMode mode : store.paymentModes) {
            if (mode.name.equals(name)) {
                return mode;
            }
        }
        throw new AssertionError("no payment mode " + name);
    }

    /**
     * Names of the modes the local database lists as enabled, so a test can see whether a change
     * reached the app's own copy and not just the backend.
     */
    private List<String> localModes() {
        List<String> names = new ArrayList<>();
        for (PaymentMode mode : new StoreSettingDatabaseHandler(context).getEnable()) {
            names.add(mode.getName());
        }
        return names;
    }

    /** The payment mode rows of the payment settings, by the name they show. */
    private static CustomSwitch modeSwitch(SelectPaymentModesActivity screen, String name) {
        // Rows are built at run time under one parent; each row pairs a name label with its
        // switch, and the label is matched exactly.
        ViewGroup rows = screen.findViewById(R.id.dynamicLayoutParent);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textPtype)).getText().toString().equals(name)) {
                return row.findViewById(R.id.switchActive);
            }
        }
        throw new AssertionError("no payment mode row " + name);
    }

    @Test
    public void thePaymentModesSwitchedOnAreTheOnesTheCheckoutOffersInTheStoresOrder() throws Exception {
        BackendData.Store store = grocery(backend.data(), "9833300001", "Modes Store");
        // The store lists debit cards right after cash.
        mode(store, "Debit Card").displayOrder = 1;
        mode(store, "Cash").displayOrder = 0;
        HomeActivity home = logIn(backend.data(), store.phone);
        SelectPaymentModesActivity modes = openCard(home, R.id.card_payment_setting, SelectPaymentModesActivity.class);
        ViewGroup rows = modes.findViewById(R.id.dynamicLayoutParent);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.textPtype)).getText().toString());
        }
        // The card machine needs its account first.
        assertEquals("[Cash, Debit Card, Credit Card, UPI QR, Credit]", shown.toString());

        // Each click flips one switch: afterwards credit card must be off and debit card on, as
        // the asserts after the save check.
        modeSwitch(modes, "Credit Card").performClick();
        modeSwitch(modes, "Debit Card").performClick();
        tap(modes, R.id.img_save);
        // The save runs in the background and the screen finishes when it is done, so the backend
        // is read only after that.
        waitUntil("the payment modes saved", modes::isFinishing);
        assertFalse(mode(store, "Credit Card").active);
        assertTrue(mode(store, "Debit Card").active && mode(store, "Cash").active);

        CollectPaymentActivity checkout = checkout(home, "Basmati Rice");
        RecyclerView offered = checkout.findViewById(R.id.paymentModes_RecyclerView_ID);
        List<String> names = rowTexts(offered, R.id.txtView_ID);
        // In their order, with the split payment last.
        assertEquals("[Cash, Debit Card, UPI QR, Credit, Split Payment]", names.toString());
    }

    @Test
    public void theUpiIdIsCheckedAndSwitchesOnTheUpiModes() {
        BackendData.Store store = grocery(backend.data(), "9833300002", "UPI Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        UPIPaymentActivity upi = openCard(home, R.id.card_upiPayment_setting, UPIPaymentActivity.class);

        // An id with no @ is refused on the form itself, before any save.
        type(upi, R.id.upiID_EditView_ID, "asha.okbank");
        tap(upi, R.id.submitUPI_TextView_ID);
        assertEquals("Invalid UPI ID.", ((EditText) upi.findViewById(R.id.upiID_EditView_ID)).getError().toString());
        type(upi, R.id.upiID_EditView_ID, "Asha.Stores@okbank");
        tap(upi, R.id.submitUPI_TextView_ID);
        waitUntil("the UPI id saved", upi::isFinishing);
        // The second id is accepted and kept in lower case: Asha.Stores@okbank becomes
        // asha.stores@okbank, both on the backend and in the app's preferences.
        assertEquals("asha.stores@okbank", store.upiId);
        assertEquals("asha.stores@okbank", com.app.common.Pref.getString(context, ConfigConstants.UPIIDPREF));
        // The screen switches the UPI modes on as it closes.
        waitUntil("the UPI modes", () -> mode(store, "UPI QR").active && mode(store, "UPI Link").active
                && localModes().contains("UPI Link"));
    }

    @Test
    public void theDigitalPaymentGatewayTakesTheBankDetailsThenWaitsForItsReview() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9833300003", "Gateway Store");
        HomeActivity home = logIn(data, store.phone);
        // The gateway card is shut on the free plan, so the plan is bought before it is opened.
        buyPremium(home, data, store);
        PaymentGatewayActivity gateway = openCard(home, R.id.paymentGateway_setting, PaymentGatewayActivity.class);
        // The charges load after the screen opens; the wait needs both the enable option shown and
        // the credit card charge filled in.
        waitUntil("the charges", () -> gateway.findViewById(R.id.enable_payment_Layout_ID).getVisibility() == View.VISIBLE
                && ((TextView) gateway.findViewById(R.id.credit_card_charges)).length() > 0);
        assertEquals("0%", ((TextView) gateway.findViewById(R.id.debit_card_charges)).getText().toString());

        tap(gateway, R.id.enable_payment_Layout_ID);
        // The terms dialog is found by its yes button; confirming it leads to the bank details
        // form.
        Dialog terms = dialogWith(null, R.id.yes_dialog_Button_ID);
        terms.findViewById(R.id.yes_dialog_Button_ID).performClick();
        BankDetailsActivity bank = next(BankDetailsActivity.class);
        type(bank, R.id.account_holder_name_TextView_ID, "Asha Devi");
        type(bank, R.id.account_Editetxt_ID, "123456789012");
        type(bank, R.id.ifsc_code, "SBIN0001");
        // Nine characters, one short of a valid PAN, so the form refuses it with an error on the
        // field and sends nothing.
        type(bank, R.id.pan_card_Editetxt_ID, "ABCDE1234");
        tap(bank, R.id.btn_finish_Layout_ID);
        assertEquals("Please enter valid pan card number", ((EditText) bank.findViewById(R.id.pan_card_Editetxt_ID)).getError().toString());
        type(bank, R.id.pan_card_Editetxt_ID, "ABCDE1234F");
        tap(bank, R.id.btn_finish_Layout_ID);
        // The gateway refuses an IFSC code of the wrong shape.
        waitUntil("the refusal", () -> bank.findViewById(R.id.error_layout_ID).getVisibility() == View.VISIBLE);
        assertEquals("Invalid IFSC code SBIN0001", ((TextView) bank.findViewById(R.id.error_Text_ID)).getText().toString());
        // Leaves the error panel and goes back to the form, so the details can be sent again with
        // an 11-character IFSC code.
        tap(bank, R.id.update_btn_Layout_ID);
        type(bank, R.id.ifsc_code, "SBIN0001234");
        tap(bank, R.id.btn_finish_Layout_ID);
        next(PaymentSucessActivity.class);
        // The gateway's copy of the application keeps the corrected IFSC code and waits in review.
        GatewayApi.Application application = GatewayApi.state(store).application;
        assertEquals("SBIN0001234", application.ifscCode);
        assertEquals(GatewayApi.IN_REVIEW, application.approvalStatus);

        // Calls onResume again, as if the user came back to the screen, so it reads the gateway
        // status afresh and shows the review in progress.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(gateway);
        waitUntil("the review", () -> gateway.findViewById(R.id.in_progress_Layout).getVisibility() == View.VISIBLE);
        // A payment link on bills needs the review passed.
        assertFalse(mode(store, "Digital Payment Link").active);

        GatewayApi.approve(data, store);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(gateway);
        waitUntil("the active gateway", () -> gateway.findViewById(R.id.active_payment_gateway_Layout_ID).getVisibility() == View.VISIBLE);
        gateway.findViewById(R.id.enable_for_billing).performClick();
        // Enabling the gateway for billing turns on the payment link mode, first on the backend
        // and then in the local copy.
        waitUntil("the payment link on bills", () -> mode(store, "Digital Payment Link").active);
        waitUntil("the local copy", () -> localModes().contains("Digital Payment Link"));
    }

    @Test
    public void phonePeKeepsTheMerchantIdAndSwitchesOnItsQrCode() {
        BackendData.Store store = grocery(backend.data(), "9833300004", "PhonePe Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        PhonepePaymentModeActvity phonePe = openCard(home, R.id.phone_pe_payment, PhonepePaymentModeActvity.class);
        // Any merchant id is accepted; saving it must switch on its QR code mode.
        type(phonePe, R.id.merchantID_EditView_ID, "ASHAMERCHANT01");
        tap(phonePe, R.id.save_mswipe);

        waitUntil("the merchant id saved", () -> mode(store, "PhonePe QR Code").active);
        assertEquals("ASHAMERCHANT01", GatewayApi.state(store).phonePeMerchantId);
        assertEquals("ASHAMERCHANT01", CommonFunctions.getPrefsData(context, ConfigConstants.PHONE_PAY_MERCHANT_ID, ""));
        waitUntil("the local copy", () -> localModes().contains("PhonePe QR Code"));
    }

    @Test
    public void mswipeQrTakesTheAccountMswipeOpenedAfterTheRequest() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9833300005", "Mswipe Store");
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        MswipeDashBoardActivity dashboard = openCard(home, R.id.card_mswipe_setting, MswipeDashBoardActivity.class);
        // Before any setup the dashboard shows the not-set-up status; the same label is read again
        // at the end.
        assertEquals(dashboard.getString(R.string.str_mswipe_not_set_up),
                ((TextView) dashboard.findViewById(R.id.txt_mqr_status)).getText().toString());
        tap(dashboard, R.id.card_mswipe_qr);
        MswipeQRCodeActivity qr = next(MswipeQRCodeActivity.class);

        tap(qr, R.id.request_mswipe);
        // Read as the backend writes it, under its lock: the backend's thread may be adding to the
        // store's state at the same time.
        waitUntil("the request", () -> {
            synchronized (data) {
                return GatewayApi.state(store).mswipeQrRequested;
            }
        });
        String pin = GatewayApi.mswipePinSentTo(data, store.phone);
        assertEquals(6, pin.length());

        qr.findViewById(R.id.enable_mswipe).performClick();
        type(qr, R.id.input_mswipe_id, store.phone);
        // Types a PIN sure to be wrong: 111111 when the real PIN is 000000, otherwise 000000.
        type(qr, R.id.input_pin, pin.equals("000000") ? "111111" : "000000");
        tap(qr, R.id.save_mswipe);
        // The latest dialog may still be an older one or none, so the wait needs a dialog that
        // shows the refusal text.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid user id or PIN"));
        // A refused login leaves the QR mode off.
        assertFalse(mode(store, "MswipeQR").active);

        // The real PIN sent above; this time the mode must come on and the user id be kept in the
        // preferences.
        type(qr, R.id.input_pin, pin);
        tap(qr, R.id.save_mswipe);
        waitUntil("the QR mode", () -> mode(store, "MswipeQR").active);
        assertEquals(store.phone, CommonFunctions.getPrefsData(context, ConfigConstants.mswipeUserId, ""));
        waitUntil("the saved notice", () -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Mswipe details are saved successfully"));
        // onResume is called again so the dashboard reads its status afresh and shows the enabled
        // label.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
        assertEquals(dashboard.getString(R.string.str_mswipe_enabled),
                ((TextView) dashboard.findViewById(R.id.txt_mqr_status)).getText().toString());
    }

    @Test
    public void theMswipeCardMachineKeepsItsLoginAndComesOnAtCheckout() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9833300009", "Card Store");
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        // The reader's permissions were given earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MswipeDashBoardActivity dashboard = openCard(home, R.id.card_mswipe_setting, MswipeDashBoardActivity.class);
        tap(dashboard, R.id.card_mswipe_machine);
        com.app.mswipe.MswipeSettings machine = next(com.app.mswipe.MswipeSettings.class);

        machine.findViewById(R.id.enable_mswipe).performClick();
        // Only five digits, so the screen refuses the user id in a dialog before any request is
        // sent.
        type(machine, R.id.input_mswipe_id, "98333");
        tap(machine, R.id.save_mswipe);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter your correct user-Id"));
        type(machine, R.id.input_mswipe_id, "9833300099");
        type(machine, R.id.input_pin, "654321");
        tap(machine, R.id.save_mswipe);
        // The screen finishes once the login is saved, and only then are the backend, preferences
        // and local modes read.
        waitUntil("the Mswipe login saved", machine::isFinishing);

        assertTrue(mode(store, "Mswipe").active);
        assertEquals("9833300099", CommonFunctions.getPrefsData(context, ConfigConstants.mswipeUserId, ""));
        assertTrue(localModes().contains("Mswipe"));
    }

    @Test
    public void mosambeeIsAPlanFeatureAndChecksItsLogin() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9833300006", "Mosambee Store");
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        MosambeeActivity mosambee = openCard(home, R.id.mosambee_payment_setting, MosambeeActivity.class);

        mosambee.findViewById(R.id.enable_mosambee).performClick();
        // Five digits again, refused on the field with the screen's own error string.
        type(mosambee, R.id.input_user_id, "98333");
        tap(mosambee, R.id.save_mosambee);
        assertEquals(mosambee.getString(R.string.str_enter_valid_mosambee_user_id),
                ((EditText) mosambee.findViewById(R.id.input_user_id)).getError().toString());
        type(mosambee, R.id.input_user_id, "9833300066");
        // A valid user id and a PIN; the save must finish the screen.
        type(mosambee, R.id.input_pin, "4321");
        tap(mosambee, R.id.save_mosambee);
        waitUntil("the Mosambee login saved", mosambee::isFinishing);

        assertTrue(mode(store, "Mosambee").active);
        // What the backend kept and sent back is what the card payments use.
        assertEquals("9833300066", CommonFunctions.getPrefsData(context, ConfigConstants.mosambeeUserId, ""));
        assertEquals("4321", CommonFunctions.getPrefsData(context, ConfigConstants.mosambeePin, ""));
        assertTrue(localModes().contains("Mosambee"));
    }

    @Test
    public void theReceiptPrinterIsChosenFromThePairedBluetoothDevices() {
        BackendData.Store store = grocery(backend.data(), "9833300007", "Printer Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        // Bluetooth starts off so the device list must first ask the user to turn it on.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(speaker).setName("Car speaker");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(printer).setName("Thermal printer 58");
        // Only the printer gets a device class, marked as an imaging device; the speaker keeps
        // none.
        shadowOf(printer).setBluetoothClass(bluetoothClass(BluetoothClass.Device.Major.IMAGING));
        // A LinkedHashSet keeps pairing order, speaker first, so a printer shown first proves the
        // list puts printers ahead and does not just keep that order.
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        paired.add(speaker);
        paired.add(printer);
        shadowOf(adapter).setBondedDevices(paired);
        // The user allows location, phone and Bluetooth and has location on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Location must be on, as well as allowed, for the Bluetooth list to go on.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        PrinterBarCodeSettings hardware = openCard(home, R.id.card_hardware_setting, PrinterBarCodeSettings.class);
        RecyclerView rows = hardware.findViewById(R.id.recy_list);
        // The list is laid out by hand so that its first row's view holder exists to be clicked.
        SettingsFlow.layOut(rows);
        // Row 0 is the printer row of the hardware settings; clicking its card must expand it
        // before its next button can be used.
        View printerRow = rows.findViewHolderForAdapterPosition(0).itemView;
        printerRow.findViewById(R.id.cardView).performClick();
        assertEquals(View.VISIBLE, printerRow.findViewById(R.id.printer_expandable_layout).getVisibility());
        printerRow.findViewById(R.id.btnNext).performClick();
        BluetoothConnectList list = next(BluetoothConnectList.class);
        // Bluetooth is off: the list asks for it, and the user switches it on.
        assertEquals("Bluetooth is off. Switch it on to pick a printer.",
                ((TextView) list.findViewById(R.id.txt_no_device)).getText().toString());
        // Turning Bluetooth on goes through the system's enable request, which the list starts
        // itself.
        Intent switchOn = nextStarted();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, switchOn.getAction());
        shadowOf(adapter).setEnabled(true);
        // Bluetooth is turned on and the list gets an OK result, as if the user agreed, so it goes
        // on to load the paired devices.
        shadowOf(list).receiveResult(switchOn, Activity.RESULT_OK, null);

        ListView devices = list.findViewById(R.id.list_paired_devices);
        assertEquals(2, devices.getAdapter().getCount());
        assertTrue("printers first", devices.getAdapter().getItem(0).toString().startsWith("Thermal printer 58"));
        // Picking the printer row must close the list, store the printer's address in the
        // preferences and show a toast with its name.
        shadowOf(devices).performItemClick(0);
        assertTrue(list.isFinishing());
        assertEquals("00:11:22:33:44:02", CommonFunctions.getPrefsData(context, BluetoothConnectList.PREF_DEVICE_ADDRESS, ""));
        assertEquals("Printer selected: Thermal printer 58", ShadowToast.getTextOfLatestToast());
    }

    /**
     * BluetoothClass has no public constructor taking a class number, so the int one is reached by
     * reflection; any failure fails the test.
     */
    private static BluetoothClass bluetoothClass(int deviceClass) {
        try {
            java.lang.reflect.Constructor<BluetoothClass> constructor = BluetoothClass.class.getDeclaredConstructor(int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(deviceClass);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theCardsOutsideTheFreePlanOnlyTellAboutThePlans() {
        BackendData.Store store = grocery(backend.data(), "9833300008", "Free Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        View settings = SettingsFlow.openSettings(home).requireView();
        // Each of these cards is shut on the free plan: a tap must show the plan message and start
        // no screen.
        for (int card : new int[]{R.id.paymentGateway_setting, R.id.card_mswipe_setting, R.id.mosambee_payment_setting,
                R.id.users_setting_CardView_ID}) {
            settings.findViewById(card).performClick();
            // Lets the main looper run so the dialog the tap opens is shown before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("not part of your current plan"));
            // Each message is dismissed so it does not stay on screen into the next card's check.
            ShadowDialog.getLatestDialog().dismiss();
            // Taking the next started activity also empties the queue, so each card is checked on
            // its own.
            assertNull("no screen opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
