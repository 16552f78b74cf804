package com.app.pogo91.billing;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.received;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.AppFlow.withBackendOutOfReach;
import static com.app.pogo91.billing.BillingFlow.billOf;
import static com.app.pogo91.billing.BillingFlow.checkout;
import static com.app.pogo91.billing.BillingFlow.choosePaymentMode;
import static com.app.pogo91.billing.BillingFlow.grocery;
import static com.app.pogo91.billing.BillingFlow.open;
import static com.app.pogo91.billing.BillingFlow.pickCustomer;
import static com.app.pogo91.billing.BillingFlow.customerFromList;
import static com.app.pogo91.billing.BillingFlow.priceStock;
import static com.app.pogo91.billing.BillingFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.backgroundService.TimeService;
import com.app.pogo91.AppFlow;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.CreateSalesActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;
import com.app.pogo91.SalesListActivity;
import com.app.pogo91.invoiceHistory.FragmentHoldInvoice;
import com.app.printer.BluetoothConnectList;
import com.app.room.BillingDatabaseHandler;
import com.app.util.CommonFunctions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.BillingApi;
import stub.backend.Seed;
import stub.backend.StaffApi;

/**
 * The checkout of a bill: discounts, delivery charge, remarks, the store's GST number and the
 * salesman on it, and the payment modes (card, UPI QR from the store's UPI id, UPI and digital
 * payment links, which the gateway leaves unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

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
        closeDatabase();
    }

    /** A grocery with ten 1 kg packs of basmati rice (selling price 114). */
    private static BackendData.Store riceShop(String phone, String name) {
        BackendData.Store store = grocery(backend.data(), phone, name, 0);
        priceStock(store, "Basmati Rice", 0).stock = 10;
        return store;
    }

    /** A grocery whose Sunflower Oil sells at 105 (MRP 110), ten in stock. */
    private static BackendData.Store oilShop(String phone, String name) {
        BackendData.Store store = grocery(backend.data(), phone, name, 4);
        BackendData.PriceStock oil = priceStock(store, "Sunflower Oil", 0);
        oil.sellingPrice = 105;
        oil.mrp = 110;
        oil.stock = 10;
        return store;
    }

    /** The bottom sheet the checkout showed last (discount keypad, delivery charge). */
    private static View sheet(CollectPaymentActivity pay) {
        idleFor(Duration.ofMillis(100));
        DialogFragment sheet = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        return sheet.requireView();
    }

    private static void discount(CollectPaymentActivity pay, int type, String value) {
        tap(pay, R.id.discount_view_Layout_ID);
        View keypad = sheet(pay);
        keypad.findViewById(type).performClick();
        ((EditText) keypad.findViewById(R.id.edt_percentage_view_ID)).setText(value);
        keypad.findViewById(R.id.submit_RelativeLayout_ID).performClick();
        idleFor(Duration.ofMillis(100));
    }

    @Test
    public void discountDeliveryChargeRemarksAndGstGoOnACardBill() {
        BackendData.Store store = riceShop("9876520001", "Card Mart");
        store.gst = "29ABCDE1234F1Z5";
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Basmati Rice", 2);
        CollectPaymentActivity pay = checkout(home);
        assertEquals("₹228", text(pay, R.id.finalAmount_txt_view_ID));

        // Rs 28 off: 228 - 28 = 200.
        discount(pay, R.id.discount_type_fixed_amount, "28");
        assertEquals("₹200", text(pay, R.id.finalAmount_txt_view_ID));
        // 10% instead (it replaces the amount): 228 - 22.80 = 205.20, rounded off to 205.
        tap(pay, R.id.discount_relative_layout_ID);
        discount(pay, R.id.discount_type_percentage, "10");
        assertEquals("-₹22.80", text(pay, R.id.discount_amount_TextView));
        assertEquals("₹205", text(pay, R.id.finalAmount_txt_view_ID));
        // Delivery Rs 40: 205.20 + 40 = 245.20, rounded off to 245.
        tap(pay, R.id.delivery_charge_relative_layout_ID);
        View delivery = sheet(pay);
        ((EditText) delivery.findViewById(R.id.deliveryCharge_amount_EditText_ID)).setText("40");
        delivery.findViewById(R.id.submit_RelativeLayout_ID).performClick();
        idleFor(Duration.ofMillis(100));
        assertEquals("₹245", text(pay, R.id.finalAmount_txt_view_ID));
        tap(pay, R.id.remarks_note_ID);
        type(pay, R.id.edt_remark, "Leave at the back door");
        choosePaymentMode(pay, "Credit Card");
        tap(pay, R.id.bill_generate_btn_ID);
        InvoiceActivity bill = next(InvoiceActivity.class);
        assertEquals("₹245", text(bill, R.id.txtGrandTotal));

        BackendData.Invoice saved = store.invoices.get(0);
        assertEquals(245, saved.total, 0.001);
        assertEquals("228", saved.fields.get("sub_total"));
        assertEquals("40.0", saved.fields.get("delivery_charges"));
        assertEquals("-0.20", saved.fields.get("round_amount"));
        assertEquals("Leave at the back door", saved.fields.get("remarks"));
        assertEquals("29ABCDE1234F1Z5", saved.fields.get("gst_number"));
        assertTrue(saved.fields.get("payment_mode"), saved.fields.get("payment_mode").contains("\"payment_mode\":\"Credit Card\",\"amount\":245"));
        assertEquals(8, priceStock(store, "Basmati Rice", 0).stock, 0.001);
    }

    @Test
    public void theTaxInTheDiscountedPriceIsIgstForACustomerOfAnotherState() {
        BackendData data = backend.data();
        BackendData.Store store = oilShop("9876520006", "Tax Mart");
        store.gst = "29ABCDE1234F1Z5";
        store.stateId = 16;
        BackendData.Customer ravi = data.addCustomer(store);
        ravi.firstName = "Ravi";
        ravi.phone = "9000000002";
        ravi.stateId = 17;
        HomeActivity home = logIn(data, store.phone);
        billOf(home, "Sunflower Oil", 2);
        CollectPaymentActivity pay = checkout(home);
        pickCustomer(pay, "Ravi");
        discount(pay, R.id.discount_type_percentage, "10");
        choosePaymentMode(pay, "Cash");
        tap(pay, R.id.bill_generate_btn_ID);
        open(InvoiceActivity.class);

        // 2 x 105 = 210, less 10% = 189, with 5% GST inside: 189 - 189 x 100 / 105 = 189 - 180 = 9,
        // all of it IGST for a customer of another state.
        BackendData.Invoice saved = store.invoices.get(0);
        assertEquals(189, saved.total, 0.001);
        assertEquals("21", saved.fields.get("total_discount"));
        assertEquals("9", saved.fields.get("total_tax"));
        assertEquals("9", saved.fields.get("igst"));
        assertEquals("0", saved.fields.get("cgst"));
        assertEquals("0", saved.fields.get("sgst"));
    }

    @Test
    public void aFlatDiscountLowersTheTaxInTheBill() {
        BackendData.Store store = oilShop("9876520009", "Flat Mart");
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Sunflower Oil", 2);
        CollectPaymentActivity pay = checkout(home);
        discount(pay, R.id.discount_type_fixed_amount, "21");
        choosePaymentMode(pay, "Cash");
        tap(pay, R.id.bill_generate_btn_ID);
        open(InvoiceActivity.class);

        // 2 x 105 = 210, less Rs 21 = 189, with 5% GST inside: 189 - 180 = 9.
        BackendData.Invoice saved = store.invoices.get(0);
        assertEquals(189, saved.total, 0.001);
        assertEquals("9", saved.fields.get("total_tax"));
    }

    @Test
    public void anAmountOffTheSellingPriceKeepsTheAmountTyped() {
        BackendData.Store store = riceShop("9876520010", "Amount Mart");
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Basmati Rice", 2);
        CollectPaymentActivity pay = checkout(home);

        // Rs 150 off the selling price: 228 - 150 = 78, not the whole bill.
        tap(pay, R.id.discount_view_Layout_ID);
        View keypad = sheet(pay);
        keypad.findViewById(R.id.discount_type_fixed_amount).performClick();
        keypad.findViewById(R.id.txtPercentage_sp).performClick();
        ((EditText) keypad.findViewById(R.id.edt_percentage_view_ID)).setText("150");
        keypad.findViewById(R.id.submit_RelativeLayout_ID).performClick();
        idleFor(Duration.ofMillis(100));
        assertEquals("₹78", text(pay, R.id.finalAmount_txt_view_ID));
    }

    @Test
    public void aUpiQrIsMadeFromTheStoresUpiIdAndTheBillWaitsForMarkPaid() throws Exception {
        BackendData.Store store = riceShop("9876520002", "Qr Mart");
        store.upiId = "qrmart@okaxis";
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Basmati Rice", 1);
        CollectPaymentActivity pay = checkout(home);
        choosePaymentMode(pay, "UPI QR");
        tap(pay, R.id.bill_generate_btn_ID);
        Dialog qr = newDialog(null);
        waitUntil("the QR code", () -> ((ImageView) qr.findViewById(R.id.qr_imageView_ID)).getDrawable() != null);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_imageView_ID)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The code as drawn (no photo of it): read as a pure code, which the detector can miss.
        String upi = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(upi, upi.startsWith("upi://pay?pa=qrmart%40okaxis&pn=Owner&tr="));
        assertTrue(upi, upi.endsWith("&tn=Paying%20to%20Qr%20Mart&am=114&cu=INR"));
        // Nothing is saved until the shop sees the money and marks it paid.
        assertTrue(store.invoices.isEmpty());
        qr.findViewById(R.id.markpaid_TextView_ID).performClick();
        next(InvoiceActivity.class);
        assertTrue(store.invoices.get(0).fields.get("payment_mode").contains("UPI QR"));
    }

    @Test
    public void theCardReaderIsAskedForTheBillsAmountDeclinesAndNoBillIsSaved() {
        BackendData.Store store = riceShop("9876520007", "Reader Mart");
        for (BackendData.PaymentMode mode : store.paymentModes) {
            mode.active |= mode.name.equals("Mswipe");
        }
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Basmati Rice", 1);
        CollectPaymentActivity pay = checkout(home);
        choosePaymentMode(pay, "Mswipe");
        tap(pay, R.id.bill_generate_btn_ID);
        // The card sale of the bill's Rs 114 goes to the reader's screen, which takes the amount and
        // answers: no reader paired.
        Intent sale = AppFlow.nextStarted();
        assertEquals(com.mivanor.wisepad.sdk.view.MSAARHandlerActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("114", sale.getStringExtra("Amount"));
        android.app.Activity reader = Robolectric.buildActivity(com.mivanor.wisepad.sdk.view.MSAARHandlerActivity.class, sale).setup().get();
        Intent answer = shadowOf(reader).getResultIntent();
        assertFalse(answer.getBooleanExtra("status", true));
        assertEquals(com.mivanor.wisepad.sdk.view.MSAARHandlerActivity.MSG_NOT_CONNECTED, answer.getStringExtra("statusMessage"));
        shadowOf(pay).receiveResult(sale, shadowOf(reader).getResultCode(), answer);
        idleFor(Duration.ofMillis(100));
        // The reader's refusal is shown, and nothing is billed.
        assertEquals(answer.getStringExtra("statusMessage"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(store.invoices.isEmpty());
    }

    @Test
    public void linkPaymentsNeedACustomerAndStayUnpaid() {
        BackendData data = backend.data();
        BackendData.Store store = riceShop("9876520003", "Link Mart");
        for (BackendData.PaymentMode mode : store.paymentModes) {
            mode.active |= mode.name.equals("UPI Link");
        }
        BackendData.Customer meena = data.addCustomer(store);
        meena.firstName = "Meena";
        meena.phone = "9000000001";
        HomeActivity home = logIn(data, store.phone);
        billOf(home, "Basmati Rice", 1);
        CollectPaymentActivity pay = checkout(home);

        // Without a customer the link cannot be sent: the app asks for one.
        choosePaymentMode(pay, "UPI Link");
        newDialog(null).findViewById(R.id.yesBtn).performClick();
        customerFromList(pay, "Meena");
        choosePaymentMode(pay, "UPI Link");
        tap(pay, R.id.bill_generate_btn_ID);
        open(InvoiceActivity.class);

        BackendData.Invoice saved = store.invoices.get(0);
        assertEquals(meena.id, saved.customerId);
        assertEquals("unpaid", saved.fields.get("invoice_payment_status"));
        BillingApi.PaymentLink link = BillingApi.bills(store).links.get(saved.id);
        assertEquals("UPI Link", link.mode);
        assertEquals(114, link.amount, 0.001);
        assertFalse(link.paid);
    }

    @Test
    public void aSalesmanAddedAtCheckoutIsKeptWithTheBill() {
        BackendData.Store store = riceShop("9876520008", "Salesman Mart");
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Basmati Rice", 1);
        CollectPaymentActivity pay = checkout(home);
        tap(pay, R.id.select_salesman_text_ID);
        SalesListActivity list = open(SalesListActivity.class);
        tap(list, R.id.layoutTapAdd);
        CreateSalesActivity add = open(CreateSalesActivity.class);
        type(add, R.id.edtFullName, "Asha");
        type(add, R.id.edtPhoneNumber, "9000000003");
        tap(add, R.id.ivActionBarRightText);
        waitUntil("the salesman added", add::isFinishing);
        // The list closes with the new salesman picked, and the checkout shows her.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        assertTrue(list.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        assertEquals("Asha", text(pay, R.id.select_salesman_text_ID));
        tap(pay, R.id.bill_generate_btn_ID);
        open(InvoiceActivity.class);

        int asha = StaffApi.state(store).salesmen.keySet().iterator().next();
        assertEquals(String.valueOf(asha), store.invoices.get(0).fields.get("salesman_id"));
    }

    @Test
    public void afterCheckoutTheBillIsSentBySmsAndWhatsAppAndPrintedByBluetooth() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = riceShop("9876520004", "Print Mart");
        BackendData.Customer meena = data.addCustomer(store);
        meena.firstName = "Meena";
        meena.phone = "9000000001";
        HomeActivity home = logIn(data, store.phone);
        // Bill messages are a feature of the paid plans.
        AppFlow.buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        billOf(home, "Basmati Rice", 1);
        CollectPaymentActivity pay = checkout(home);
        pickCustomer(pay, "Meena");
        tap(pay, R.id.bill_generate_btn_ID);
        InvoiceActivity bill = open(InvoiceActivity.class);
        String link = store.invoices.get(0).fields.get("bill_url");

        // The bill's link by SMS, sent by the backend to Meena's phone.
        tap(bill, R.id.sms_share_ID);
        waitUntil("the SMS", () -> BillingApi.bills(store).messages.containsKey(meena.phone));
        assertEquals("Thank you for shopping with Print Mart. Your bill of Rs 114: " + link,
                BillingApi.bills(store).messages.get(meena.phone).get(0));

        // WhatsApp opens a chat with Meena holding the bill's link.
        tap(bill, R.id.whatsapp_share_ID);
        Intent whatsapp = AppFlow.nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("api.whatsapp.com", whatsapp.getData().getHost());
        assertEquals("919000000001", whatsapp.getData().getQueryParameter("phone"));
        assertTrue(whatsapp.getData().getQueryParameter("text").contains(link));

        // The printer chosen in the settings: its Bluetooth socket receives the ESC/POS bill.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(printer).setName("Thermal printer 58");
        CommonFunctions.setPrefsData(bill, BluetoothConnectList.PREF_DEVICE_ADDRESS, printer.getAddress());
        ByteArrayOutputStream printed = received(printer.createRfcommSocketToServiceRecord(SERIAL_PORT));
        tap(bill, R.id.lin_print);
        waitUntil("the bill printed", () -> printed.toString().contains("Basmati Rice") && printed.toString().contains("Meena"));
        String text = new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        // Bold double-height, centred (ESC ! 8, ESC a 1): the shop's name heads the bill.
        assertTrue(text, text.startsWith("\u001b!\u0008\u001ba\u0001Print Mart\n"));
        assertTrue(text, text.contains("Basmati Rice"));
        assertTrue(text, text.contains("114"));
        assertTrue(text, text.contains("Meena"));
    }

    @Test
    public void aPrintedBillClosesThePrintersConnection() throws Exception {
        BackendData.Store store = riceShop("9876520011", "Free Printer Mart");
        HomeActivity home = logIn(backend.data(), store.phone);
        billOf(home, "Basmati Rice", 1);
        tap(checkout(home), R.id.bill_generate_btn_ID);
        InvoiceActivity bill = open(InvoiceActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:03");
        CommonFunctions.setPrefsData(bill, BluetoothConnectList.PREF_DEVICE_ADDRESS, printer.getAddress());
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(SERIAL_PORT);
        ByteArrayOutputStream printed = received(socket);
        tap(bill, R.id.lin_print);
        waitUntil("the bill printed", () -> printed.toString().contains("Basmati Rice"));
        // The printer takes one connection at a time: once the bill is out it is let go.
        waitUntil("the printer's connection closed", () -> !socket.isConnected());
    }

    /** Serial port profile: the printers' Bluetooth service. */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Test
    public void aBillMadeWithTheBackendDownIsKeptThenSentAndRenumbered() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = riceShop("9876520005", "Offline Mart");
        HomeActivity home = logIn(data, store.phone);
        billOf(home, "Basmati Rice", 1);
        withBackendOutOfReach(() -> {
            tap(home, R.id.lin_checkout);
            CollectPaymentActivity pay = next(CollectPaymentActivity.class);
            idleFor(Duration.ofSeconds(1));
            tap(pay, R.id.bill_generate_btn_ID);
            InvoiceActivity bill = next(InvoiceActivity.class);
            assertEquals("₹114", text(bill, R.id.txtGrandTotal));
        });
        assertTrue(store.invoices.isEmpty());

        // The bill waits in the offline list.
        HomeActivity.defaultInvoiceOpen = 2;
        home.changeFrameCallback(0, 1);
        waitUntil("the bills", () -> home.getCurrentFragment() instanceof FragmentHoldInvoice
                && home.getCurrentFragment().getView() != null);
        ListView offline = home.findViewById(R.id.invoice_custom_list_ID);
        waitUntil("the offline bill", () -> offline.getAdapter() != null && offline.getAdapter().getCount() == 1);
        BillingDatabaseHandler bills = new BillingDatabaseHandler(home);
        String localId = bills.getAllInvoiceList().get(0).getLocal_invoice_id();

        // The backend had saved a bill under that number already (then another one): the app
        // numbers its bill anew and sends it again.
        data.addInvoice(store).localInvoiceId = localId;
        data.addInvoice(store).localInvoiceId = "another device's bill";
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services started earlier (the home screen's own sync) are not this one
        }
        tap(home, R.id.img_sync);
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeService.class.getName(), sync.getComponent().getClassName());
        ServiceController<TimeService> service = Robolectric.buildService(TimeService.class, sync).create().startCommand(0, 1);
        try {
            for (int i = 0; i < 40 && (store.invoices.size() < 3 || !bills.getAllInvoiceList().isEmpty()); i++) {
                idleFor(Duration.ofSeconds(5));
                Thread.sleep(200);
            }
        } finally {
            service.destroy();
        }
        assertEquals(3, store.invoices.size());
        BackendData.Invoice sent = store.invoices.get(2);
        assertNotEquals(localId, sent.localInvoiceId);
        assertTrue(sent.localInvoiceId, sent.localInvoiceId.matches(".*#\\d+_INV\\d+"));
        assertEquals(114, sent.total, 0.001);
        assertTrue(bills.getAllInvoiceList().isEmpty());
    }
}
