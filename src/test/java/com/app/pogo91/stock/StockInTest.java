/*
 * Tests the whole add-stock (GRN) flow of the app under Robolectric against a local backend server
 * that runs for the whole class. Each test seeds its own store and products in the backend, logs
 * in, and walks the screens in order: stock hub, create GRN, product picker, cart, checkout,
 * optional payment screen, and summary. It then checks what the backend book and the device copy
 * hold. The private helpers hold the screen steps that several tests share. They are picker
 * opening, the name search, the pager-fragment lookup and finishing a checkout.
 */
package com.app.pogo91.stock;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.stock.StockFlow.cameraAllowed;
import static com.app.pogo91.stock.StockFlow.dialogShowing;
import static com.app.pogo91.stock.StockFlow.keypad;
import static com.app.pogo91.stock.StockFlow.openFromStockHub;
import static com.app.pogo91.stock.StockFlow.product;
import static com.app.pogo91.stock.StockFlow.row;
import static com.app.pogo91.stock.StockFlow.rows;
import static com.app.pogo91.stock.StockFlow.scan;
import static com.app.pogo91.stock.StockFlow.stockInBackend;
import static com.app.pogo91.stock.StockFlow.stockOnDevice;
import static com.app.pogo91.stock.StockFlow.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.CreateGRNActivity;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.GRNCheckOutActivity;
import com.app.fragment.grn_module.GRNDetailActivity;
import com.app.fragment.grn_module.GRNPaymentActivity;
import com.app.fragment.grn_module.InvoiceGrnActivity;
import com.app.fragment.grn_module.SelectGRNProductActivity;
import com.app.fragment.grn_module.GRNViewActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;
import stub.backend.StockApi;

/**
 * Adding stock (a GRN) on the free plan: products picked from the list, the camera or a hand
 * scanner, their quantity, prices, batch, expiry and tax in the cart, freight, discount and payment
 * at checkout; the stock goes up in the backend and on the device. The checkout's totals are
 * checked against figures worked out by hand, and the cart's checks against a GRN without a
 * product or with impossible prices. The stock history with a GRN's detail comes with the paid
 * plans.
 */
@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    /**
     * Shared by every test in the class; tests stay apart because each creates a store with its
     * own phone number and reads only that store's book.
     */
    private static BackendServer backend;

    /**
     * Started once per class rather than per test, so the server and its data outlive each single
     * test.
     */
    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    /**
     * Runs after every test. The shared backend keeps running, but the app database is closed so
     * the next test's login does not find the previous one still open.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** Products and stock, Add stock, Opening stock: the product picker. */
    private static SelectGRNProductActivity openPicker(HomeActivity home) {
        // Each tap that starts a screen is followed by next(...), which hands back that newly
        // started activity so the following steps can drive it.
        openFromStockHub(home, R.id.stockIn_LinearLayout_ID);
        CreateGRNActivity addStock = next(CreateGRNActivity.class);
        tap(addStock, R.id.rel_add_inventory);
        return next(SelectGRNProductActivity.class);
    }

    /** Neem Soap found in the picker and added: the stock-in cart. */
    private static GRNCartActivity neemSoapInTheCart(HomeActivity home) {
        SelectGRNProductActivity picker = openPicker(home);
        // The search must find exactly one row for "Neem"; its first row is then ticked before the
        // add button opens the cart with that one product.
        tapRow(search(picker, "Neem", 1), 0, 0);
        tap(picker, R.id.lin_add_new);
        return next(GRNCartActivity.class);
    }

    /** The picker's list tab after searching for name. */
    private static RecyclerView search(SelectGRNProductActivity picker, String name, int found) {
        // The search bar is tapped before typing because the text is typed into edtSearchProduct
        // only after that tap.
        tap(picker, R.id.lin_search_barcode);
        type(picker, R.id.edtSearchProduct, name);
        // Results are read from the list tab (position 0) of the picker's pager, and rows(...) is
        // given the number of rows the search is expected to show.
        return rows(tab(picker, 0).requireView().findViewById(R.id.recycler_item), found);
    }

    private static Fragment tab(SelectGRNProductActivity picker, int position) {
        // The tag follows the "android:switcher:<pager id>:<position>" form that a
        // FragmentPagerAdapter gives its pages. Position 0 is the list tab, 1 the Barcode tab and
        // 2 the camera tab, as the tests use them.
        return picker.getCurrentFrame().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_grn_view_pager + ":" + position);
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView; any other view type makes the cast throw.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Finish, then OK on "Stock Updated": the stock-in summary. */
    private static InvoiceGrnActivity finish(GRNCheckOutActivity checkout) {
        tap(checkout, R.id.btn_finish);
        // The summary screen starts only after the positive button of the "Stock Updated" dialog,
        // so the dialog must be pressed before next(...) can find it.
        press(dialogShowing("Stock Updated"), DialogInterface.BUTTON_POSITIVE);
        return next(InvoiceGrnActivity.class);
    }

    @Test
    public void addingStockRaisesTheStockThatBillingAndTheProductListShow() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580001", "Lakshmi Stores", "Lakshmi", 1);
        // The assertions below bear out that 100 is this product's cost and 10 its starting stock,
        // which is checked on the device straight after login.
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        HomeActivity home = logIn(data, store.phone);
        assertEquals(10, stockOnDevice(soap), 0.001);

        GRNCartActivity cart = neemSoapInTheCart(home);
        View line = row(cart.findViewById(R.id.recycler_item), 0);
        // The cart row shows the stock the product already has, before any new quantity is typed.
        assertTrue(visibleTexts(line), visibleTexts(line).contains("Current Stock: 10"));
        typeInRow(line, R.id.edt_productcount, "24");
        typeInRow(line, R.id.txt_batch, "NS-07");
        line.findViewById(R.id.txt_expiry).performClick();
        // Clicking the expiry field opens a date picker, which is taken as the most recent dialog
        // Robolectric has seen.
        DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().plusYears(1);
        // DatePickerDialog counts months from 0, while LocalDate counts them from 1, hence the
        // minus one.
        expiry.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        press(expiry, DialogInterface.BUTTON_POSITIVE);
        tap(cart, R.id.btn_next);
        GRNCheckOutActivity checkout = next(GRNCheckOutActivity.class);
        assertEquals("Quantity: 24", text(checkout, R.id.txt_product_qty));
        // 24 units at a cost of 100 make 2400.
        assertEquals("₹2400", text(checkout, R.id.txt_Total_Amount));
        InvoiceGrnActivity summary = finish(checkout);

        // The new batch is a price entry of its own, with its expiry; the product has 10 + 24.
        BackendData.PriceStock batch = soap.variants.get(0).priceStocks.get(1);
        assertEquals("NS-07", batch.batchNumber);
        assertEquals(24, batch.stock, 0.001);
        // The backend stores the expiry without zero padding; month 3 and day 5 of a year would be
        // written as year-3-5.
        assertEquals(date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth(), batch.expiryDate);
        // 10 already in stock plus the 24 added gives 34.
        assertEquals(34, stockInBackend(soap), 0.001);
        // The app synced the change: billing and the product list read this stock.
        assertEquals(34, stockOnDevice(soap), 0.001);
        String shown = visibleTexts(summary.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Neem Soap, 1 pc") && shown.contains("Batch: NS-07") && shown.contains("₹2400"));
        // Exactly one GRN is recorded for the store, so finishing does not post it twice.
        assertEquals(1, StockApi.book(store).grns.size());
    }

    @Test
    public void theGrnTotalsWorkOutTaxFreightAndDiscount() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580002", "Sharma Kirana", "Sharma", 1);
        // Prices include tax (the store's setting): the cost of 118 holds 18% GST, the 105 5%.
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 118, 150, 140, 10, "8901234567894");
        // The tea starts with no stock, so its stock after the GRN equals the quantity added.
        BackendData.Product tea = product(data, store, "Green Tea", 2, 105, 140, 130, 0, "8901234567801");
        HomeActivity home = logIn(data, store.phone);

        SelectGRNProductActivity picker = openPicker(home);
        // "e" matches both product names, so the list must show exactly 2 rows and both are
        // ticked.
        RecyclerView found = search(picker, "e", 2);
        tapRow(found, 0, 0);
        tapRow(found, 1, 0);
        tap(picker, R.id.lin_add_new);
        GRNCartActivity cart = next(GRNCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.recycler_item);
        // The cart lists its products A to Z: Green Tea, then Neem Soap.
        typeInRow(row(lines, 0), R.id.edt_productcount, "4");
        typeInRow(row(lines, 1), R.id.edt_productcount, "5");
        tap(cart, R.id.btn_next);
        GRNCheckOutActivity checkout = next(GRNCheckOutActivity.class);

        // 4 x 105 + 5 x 118 = 1010, holding 4 x 5 + 5 x 18 = 110 of GST: 900 without it.
        assertEquals("₹900", text(checkout, R.id.txtSubTotal));
        // The field named txtGrandTotal holds the GST part (110) here, not the amount to pay.
        assertEquals("₹110", text(checkout, R.id.txtGrandTotal));
        assertEquals("₹1010", text(checkout, R.id.txt_Total_Amount));
        // 10% off the 1010 is 101; with 50 of freight the GRN comes to 1010 - 101 + 50 = 959.
        tap(checkout, R.id.layout2);
        // The true flag goes with the 10% discount and false with the flat 50 of freight, as the
        // figures below show.
        keypad(checkout, "10", true);
        tap(checkout, R.id.layout1);
        keypad(checkout, "50", false);
        assertEquals("-₹101", text(checkout, R.id.txtDiscount));
        assertEquals("₹50", text(checkout, R.id.txtFreightBold));
        assertEquals("₹959", text(checkout, R.id.txt_Total_Amount));
        // Paid in full by cheque.
        tap(checkout, R.id.layout3);
        GRNPaymentActivity payment = next(GRNPaymentActivity.class);
        // The payment screen starts from the 959 the checkout worked out after discount and
        // freight.
        assertEquals("959", text(payment, R.id.txtTotal));
        type(payment, R.id.txtAmmount, "959");
        type(payment, R.id.txtChequNumber, "204571");
        // Pending is the total less the amount paid: 959 - 959 = 0.
        assertEquals("0", text(payment, R.id.txtPending));
        tap(payment, R.id.ivActionBarRightText);
        // Robolectric does not pass one activity's result back to the one that started it by
        // itself, so the payment's result intent is handed to the checkout by hand. Without this
        // the checkout would keep its default payment mode.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        assertEquals("Cheque", text(checkout, R.id.txtCash));
        InvoiceGrnActivity summary = finish(checkout);

        StockApi.Grn grn = StockApi.book(store).grns.get(0);
        // The backend's subTotal keeps the tax-inclusive 1010, while the checkout showed the 900
        // without tax as its subtotal.
        assertEquals(1010, grn.subTotal, 0.001);
        // The 110 of GST is split evenly: 55 CGST and 55 SGST.
        assertEquals(55, grn.totalCgst, 0.001);
        assertEquals(55, grn.totalSgst, 0.001);
        assertEquals(101, grn.discount, 0.001);
        assertEquals(50, grn.freightCharges, 0.001);
        assertEquals(959, grn.finalAmount, 0.001);
        assertEquals("paid", 1, grn.paymentStatus);
        assertEquals("by cheque", 1, grn.paymentMode);
        // Soap 10 + 5 = 15; tea 0 + 4 = 4.
        assertEquals(15, stockInBackend(soap), 0.001);
        assertEquals(4, stockInBackend(tea), 0.001);
        // The summary repeats the checkout's figures, with the GST of each product.
        assertEquals("₹959", text(summary, R.id.txtGrandTotal));
        assertEquals("₹110", text(summary, R.id.txtTotal_GST));
        String shown = visibleTexts(summary.getWindow().getDecorView());
        // GST is listed per rate: 5 soaps x 18 = 90 at 18% and 4 teas x 5 = 20 at 5%.
        assertTrue(shown, shown.contains("@18.0% ₹90") && shown.contains("@5.0% ₹20") && shown.contains("Cheque"));
    }

    @Test
    public void aCostWithPaiseCountsInFullInTheGrnTotal() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580006", "Paise Store", "Owner", 1);
        product(data, store, "Neem Soap", 4, 10.5, 15, 14, 10, "8901234567894");
        HomeActivity home = logIn(data, store.phone);

        GRNCartActivity cart = neemSoapInTheCart(home);
        typeInRow(row(cart.findViewById(R.id.recycler_item), 0), R.id.edt_productcount, "3");
        tap(cart, R.id.btn_next);
        GRNCheckOutActivity checkout = next(GRNCheckOutActivity.class);
        // 3 x 10.5 = 31.5, not 31.
        assertEquals("₹31.50", text(checkout, R.id.txt_Total_Amount));
        finish(checkout);

        assertEquals(31.5, StockApi.book(store).grns.get(0).finalAmount, 0.001);
    }

    @Test
    public void theChequeNumberOfAChequePaymentReachesTheBackend() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580007", "Cheque Store", "Owner", 1);
        product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        HomeActivity home = logIn(data, store.phone);

        GRNCartActivity cart = neemSoapInTheCart(home);
        typeInRow(row(cart.findViewById(R.id.recycler_item), 0), R.id.edt_productcount, "2");
        tap(cart, R.id.btn_next);
        GRNCheckOutActivity checkout = next(GRNCheckOutActivity.class);
        tap(checkout, R.id.layout3);
        GRNPaymentActivity payment = next(GRNPaymentActivity.class);
        // 2 units at 100 make 200, so the cheque covers the whole GRN.
        type(payment, R.id.txtAmmount, "200");
        type(payment, R.id.txtChequNumber, "204571");
        tap(payment, R.id.ivActionBarRightText);
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        finish(checkout);

        // The cheque number typed on the payment screen must travel through the result intent and
        // the checkout before it reaches the backend.
        assertEquals("204571", StockApi.book(store).grns.get(0).chequeNumber);
    }

    @Test
    public void productsScannedWithTheCameraOrAHandScannerAreAddedToTheStock() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580003", "Camera Mart", "Owner", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        BackendData.Product rice = product(data, store, "Sona Rice", 1, 50, 70, 65, 2, "8901234500017");
        // Called before the picker opens, so the camera tab can start scanning.
        cameraAllowed();
        HomeActivity home = logIn(data, store.phone);

        SelectGRNProductActivity picker = openPicker(home);
        TabLayout tabs = picker.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // The idle time lets the newly selected pager page build its view before it is used.
        idleFor(Duration.ofMillis(500));
        // The scan goes into the camera tab's own view; the tab then lists exactly the one product
        // it found.
        scan(tab(picker, 2).requireView(), "8901234500017");
        RecyclerView scanned = rows(tab(picker, 2).requireView().findViewById(R.id.recycler_item), 1);
        assertTrue(visibleTexts(row(scanned, 0)), visibleTexts(row(scanned, 0)).contains("Sona Rice"));
        // The Barcode tab takes the code a hand scanner types into its search.
        tabs.getTabAt(1).select();
        idleFor(Duration.ofMillis(500));
        // A hand scanner acts like a keyboard, so typing the barcode into the shared search field
        // stands for a scan.
        type(picker, R.id.edtSearchProduct, "8901234567894");
        RecyclerView typed = tab(picker, 1).requireView().findViewById(R.id.recycler_item);
        // The tab first lists the products picked so far (the rice), then what the code finds.
        waitUntil("the scanned code's product", () -> typed.getAdapter() != null && typed.getAdapter().getItemCount() == 1
                && visibleTexts(row(typed, 0)).contains("Neem Soap"));
        tapRow(typed, 0, 0);
        tap(picker, R.id.lin_add_new);
        GRNCartActivity cart = next(GRNCartActivity.class);
        // Both picks reach the cart. Sorted A to Z, Neem Soap comes first and gets 5, and the rice
        // second gets 30.
        RecyclerView lines = rows(cart.findViewById(R.id.recycler_item), 2);
        typeInRow(row(lines, 0), R.id.edt_productcount, "5");
        typeInRow(row(lines, 1), R.id.edt_productcount, "30");
        tap(cart, R.id.btn_next);
        finish(next(GRNCheckOutActivity.class));

        // Soap 10 + 5 = 15; rice 2 + 30 = 32, and the device copy of the rice matches the backend.
        assertEquals(15, stockInBackend(soap), 0.001);
        assertEquals(32, stockInBackend(rice), 0.001);
        assertEquals(32, stockOnDevice(rice), 0.001);
    }

    @Test
    public void theCartRefusesAGrnWithoutAProductOrWithImpossiblePrices() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580004", "Careful Traders", "Owner", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        HomeActivity home = logIn(data, store.phone);

        SelectGRNProductActivity picker = openPicker(home);
        // With nothing ticked, the add button only shows a toast and starts no activity.
        tap(picker, R.id.lin_add_new);
        assertEquals("No products selected", ShadowToast.getTextOfLatestToast());
        assertNull("no cart opens", shadowOf(picker).getNextStartedActivity());

        tapRow(search(picker, "Neem", 1), 0, 0);
        tap(picker, R.id.lin_add_new);
        GRNCartActivity cart = next(GRNCartActivity.class);
        View line = row(cart.findViewById(R.id.recycler_item), 0);
        // A cart line with no new quantity is refused first, before any price check runs.
        tap(cart, R.id.btn_next);
        assertEquals("Please enter New Stock.", ShadowToast.getTextOfLatestToast());
        typeInRow(line, R.id.edt_productcount, "6");
        // A selling price of 140 is above the product's MRP, so it is refused.
        typeInRow(line, R.id.txt_selling_price, "140");
        tap(cart, R.id.btn_next);
        assertEquals("Product selling price cannot be more than product MRP", ShadowToast.getTextOfLatestToast());
        typeInRow(line, R.id.txt_selling_price, "125");
        // With a valid selling price of 125, a cost of 126 is above it and is refused too.
        typeInRow(line, R.id.txt_cost_inc, "126");
        tap(cart, R.id.btn_next);
        assertEquals("Cost Price must not be greater than Selling Price and MRP", ShadowToast.getTextOfLatestToast());
        assertNull("no checkout opens", shadowOf(cart).getNextStartedActivity());

        // None of the refused attempts reaches the backend: no GRN, and the stock stays at 10.
        assertTrue(StockApi.book(store).grns.isEmpty());
        assertEquals(10, stockInBackend(soap), 0.001);
    }

    @Test
    public void theStockHistoryListsAGrnWithItsProductsOnAPlanThatHasIt() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876580005", "History Store", "Lakshmi", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 118, 150, 140, 10, "8901234567894");
        // A GRN the store made earlier: 5 soaps at 118 (90 of it GST), 10% off, 50 of freight.
        StockApi.Grn earlier = new StockApi.Grn();
        earlier.id = data.nextId("grn");
        earlier.number = 1;
        // The creator is the store owner, whose name the history row shows after "Created By".
        earlier.createdBy = store.owner().id;
        earlier.createdDate = "2024-05-02T11:30:00";
        earlier.subTotal = 590;
        earlier.totalCgst = 45;
        earlier.totalSgst = 45;
        earlier.discount = 59;
        earlier.freightCharges = 50;
        earlier.finalAmount = 581;
        StockApi.Line line = new StockApi.Line();
        line.productId = soap.id;
        line.variantId = soap.variants.get(0).id;
        line.productName = soap.name;
        line.variantName = "1 pc";
        line.quantity = 5;
        line.costPrice = 118;
        line.mrp = 150;
        line.sellingPrice = 140;
        line.taxId = 4;
        line.batchNumber = "NS-01";
        earlier.lines.add(line);
        StockApi.book(store).grns.add(earlier);
        HomeActivity home = logIn(data, store.phone);
        // The free plan has no stock history.
        openFromStockHub(home, R.id.stockHistory_LinearLayout_ID);
        // On the free plan the history entry only shows the plan notice and starts no screen.
        StockFlow.planNoticeShown();
        assertNull(shadowOf(home).getNextStartedActivity());

        // After the premium plan is bought, the same hub entry opens the history screen.
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        openFromStockHub(home, R.id.stockHistory_LinearLayout_ID);
        GRNViewActivity history = next(GRNViewActivity.class);
        ListView grns = history.findViewById(R.id.custom_list);
        waitUntil("the GRNs", () -> grns.getAdapter() != null && grns.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, which gives the test a view to read
        // even if the ListView has not laid it out.
        View first = grns.getAdapter().getView(0, null, grns);
        assertTrue(visibleTexts(first), visibleTexts(first).contains("#1 - ₹581") && visibleTexts(first).contains("Created By: Lakshmi"));
        grns.performItemClick(first, 0, 0);
        GRNDetailActivity detail = next(GRNDetailActivity.class);
        ListView products = detail.findViewById(R.id.custom_list);
        waitUntil("its products", () -> products.getAdapter() != null && products.getAdapter().getCount() == 1);
        String product = visibleTexts(products.getAdapter().getView(0, null, products));
        assertTrue(product, product.contains("Neem Soap, 1 pc") && product.contains("Qty: 5") && product.contains("NS-01"));
        assertEquals("#1", text(detail, R.id.txtBillNo));
        // Only the date part of the stored creation time is shown.
        assertEquals("2024-05-02", text(detail, R.id.txtDate));
        assertEquals("₹590", text(detail, R.id.txt_grn_subtotal));
        // The shown GST is the sum of CGST and SGST: 45 + 45 = 90.
        assertEquals("₹90", text(detail, R.id.txt_grn_totalgst));
        assertEquals("₹59", text(detail, R.id.txt_grn_discount));
        assertEquals("₹50", text(detail, R.id.txt_grn_freight));
        assertEquals("₹581", text(detail, R.id.txt_grn_total));
    }
}
