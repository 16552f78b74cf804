package com.app.pogo91.stock;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.stock.StockFlow.dialogShowing;
import static com.app.pogo91.stock.StockFlow.openFromStockHub;
import static com.app.pogo91.stock.StockFlow.planNoticeShown;
import static com.app.pogo91.stock.StockFlow.product;
import static com.app.pogo91.stock.StockFlow.row;
import static com.app.pogo91.stock.StockFlow.rows;
import static com.app.pogo91.stock.StockFlow.stockInBackend;
import static com.app.pogo91.stock.StockFlow.stockOnDevice;
import static com.app.pogo91.stock.StockFlow.supplier;
import static com.app.pogo91.stock.StockFlow.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.CreateGRNActivity;
import com.app.fragment.grn_module.CreatePurchaseActivity;
import com.app.fragment.grn_module.CreatePurchaseOrderActivity;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.GRNCheckOutActivity;
import com.app.fragment.grn_module.GRNPurchaseOrderCheckOutActivity;
import com.app.fragment.grn_module.GrnPurchaseCheckoutSupplierInfo;
import com.app.fragment.grn_module.InvoiceGrnActivity;
import com.app.fragment.grn_module.InvoicePurchaseActivity;
import com.app.fragment.grn_module.purchase.SelectPurchaseOrderActivity;
import com.app.fragment.grn_module.purchase.SelectPurchaseOrderProductListActivity;
import com.app.fragment.grn_module.supplier.PurchaseOrderDetailsActivity;
import com.app.fragment.grn_module.supplier.SupplierPurchaseOrderActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;
import stub.backend.StockApi;

/**
 * Purchase orders: one made out to a supplier for some of its products and shared by link; the
 * order history with an order's detail, and deleting a pending order; and, on a plan that has
 * it, stock received against an order, which marks the order received.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {

    /**
     * Shared by every test in the class; each test makes its own store under a different phone
     * number.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    /**
     * Runs even after a failing test, so the app database is closed before the next one.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /**
     * Casts to TextView, so the id must name a text view or one of its subclasses.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An order the store sent earlier to supplier for quantity of the product at its cost. */
    private static StockApi.PurchaseOrder orderSent(BackendData data, BackendData.Store store, BackendData.Supplier supplier,
                                                    BackendData.Product product, double quantity) {
        // Builds the order by hand from the product's first variant and its first price stock, and
        // adds it straight to the store's book.
        StockApi.StockBook book = StockApi.book(store);
        BackendData.PriceStock price = product.variants.get(0).priceStocks.get(0);
        StockApi.PurchaseOrder order = new StockApi.PurchaseOrder();
        order.id = data.nextId("purchase_order");
        // Numbered one past the orders already in the book, so the first order is PO - 1.
        order.number = book.purchaseOrders.size() + 1;
        order.supplierId = supplier.id;
        order.createdBy = store.owner().id;
        order.createdDate = "2024-05-01T10:00:00";
        // No tax is added: for 8 at a cost of 100 the subtotal and the final amount are both 800,
        // which is the amount the history shows.
        order.subTotal = quantity * price.costPrice;
        order.finalAmount = order.subTotal;
        StockApi.Line line = new StockApi.Line();
        line.productId = product.id;
        line.variantId = product.variants.get(0).id;
        line.productName = product.name;
        line.variantName = product.variants.get(0).name;
        line.quantity = quantity;
        line.costPrice = price.costPrice;
        line.mrp = price.mrp;
        line.sellingPrice = price.sellingPrice;
        line.taxId = product.taxId;
        order.lines.add(line);
        book.purchaseOrders.add(order);
        return order;
    }

    @Test
    public void aPurchaseOrderIsMadeOutToASupplierAndSharedWithIt() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876581001", "Gupta General", "Gupta", 1);
        // The arguments after the name are the product's tax id, cost, MRP, selling price, stock
        // count and barcode.
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        BackendData.Product tea = product(data, store, "Green Tea", 2, 200, 260, 240, 3, "8901234567801");
        product(data, store, "Sona Rice", 1, 50, 70, 65, 2, "8901234500017");
        // The supplier is linked to the soap and the tea only, so the rice must not show up when
        // it is chosen.
        BackendData.Supplier kumar = supplier(data, store, "Kumar Traders", "Ravi Kumar", "9811111111", soap, tea);
        HomeActivity home = logIn(data, store.phone);

        openFromStockHub(home, R.id.createPO_LinearLayout_ID);
        tap(next(CreatePurchaseActivity.class), R.id.rel_supplier);
        CreatePurchaseOrderActivity order = next(CreatePurchaseOrderActivity.class);
        RecyclerView list = rows(order.findViewById(R.id.recycler_products), 1);
        assertTrue(visibleTexts(row(list, 0)), visibleTexts(row(list, 0)).contains("Ravi Kumar"));
        // Tapping the supplier loads its products into the same list, which is waited for until it
        // holds two rows.
        tapRow(list, 0, 0);
        // The supplier's two products, not the rice it does not deliver.
        waitUntil("the supplier's products", () -> order.findViewById(R.id.searchHeader_PO_CardView_ID).getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == 2);
        // Both product rows are tapped to select them before the cart is opened.
        tapRow(list, 0, 0);
        tapRow(list, 1, 0);
        tap(order, R.id.btn_next);
        GRNCartActivity cart = next(GRNCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.recycler_item);
        assertEquals("no batch or expiry on an order", View.GONE, row(lines, 0).findViewById(R.id.batch_expiry_layout).getVisibility());
        // The first cart line is the tea at cost 200, so 12 of it make 2400, and 6 soaps at 100
        // make 600.
        typeInRow(row(lines, 0), R.id.edt_productcount, "12");
        typeInRow(row(lines, 1), R.id.edt_productcount, "6");
        tap(cart, R.id.btn_next);
        GRNCheckOutActivity checkout = next(GRNCheckOutActivity.class);
        // 12 x 200 + 6 x 100 = 3000, holding 114.29 of 5% and 91.53 of 18% GST.
        assertEquals("₹3000", text(checkout, R.id.txt_Total_Amount));
        // This field shows the tax held in the prices: 2400 - 2400 / 1.05 = 114.29 and 600 - 600 /
        // 1.18 = 91.53, which add up to 205.81.
        assertEquals("₹205.81", text(checkout, R.id.txtGrandTotal));
        assertEquals(View.GONE, checkout.findViewById(R.id.layout1).getVisibility());
        tap(checkout, R.id.btn_finish);
        // The success dialog has to be confirmed before the order screen starts.
        press(dialogShowing("Purchase Order Created Successfully."), DialogInterface.BUTTON_POSITIVE);
        InvoicePurchaseActivity created = next(InvoicePurchaseActivity.class);

        // Read from the backend book, so it checks what was saved and not what the screen shows.
        StockApi.PurchaseOrder sent = StockApi.book(store).purchaseOrders.get(0);
        assertEquals(kumar.id, sent.supplierId);
        assertEquals(1, sent.status);
        assertEquals(3000, sent.finalAmount, 0.001);
        assertEquals(2, sent.lines.size());
        assertEquals("Green Tea", sent.lines.get(0).productName);
        assertEquals(12, sent.lines.get(0).quantity, 0.001);
        assertEquals(6, sent.lines.get(1).quantity, 0.001);
        String shown = visibleTexts(created.getWindow().getDecorView());
        // The screen lists the tea line with its quantity of 12 and the total written with a
        // thousands separator.
        assertTrue(shown, shown.contains("Green Tea, 1 pc\n12") && shown.contains("₹3,000"));

        tap(created, R.id.lin_share);
        Intent chooser = nextStarted();
        // The share goes through a chooser, so the message sits in the intent carried inside it as
        // EXTRA_INTENT.
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.startsWith("Dear *Kumar Traders*"));
        // The link opens the order for the supplier, without the store's login.
        String link = message.substring(message.indexOf("http"), message.indexOf("key=") + 28);
        try (InputStream page = new URL(link).openStream()) {
            // Fetched with no login session, and read in one piece with the \A delimiter.
            String html = new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("PO - 1") && html.contains("Green Tea 1 pc") && html.contains("Kumar Traders"));
        }
        // No stock comes in by ordering.
        assertEquals(10, stockInBackend(soap), 0.001);
    }

    @Test
    public void clearingTheChosenSupplierHidesSelectAll() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876581004", "Clear Mart", "Owner", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        supplier(data, store, "Kumar Traders", "Ravi Kumar", "9811111111", soap);
        HomeActivity home = logIn(data, store.phone);

        openFromStockHub(home, R.id.createPO_LinearLayout_ID);
        tap(next(CreatePurchaseActivity.class), R.id.rel_supplier);
        CreatePurchaseOrderActivity order = next(CreatePurchaseOrderActivity.class);
        RecyclerView list = rows(order.findViewById(R.id.recycler_products), 1);
        tapRow(list, 0, 0);
        View selectAll = order.findViewById(R.id.selectAllCheckBox_ID);
        // Select-all appears once a supplier's products have loaded, and that is what the test
        // waits for.
        waitUntil("the supplier's product", () -> selectAll.getVisibility() == View.VISIBLE);
        // The close icon clears the supplier; with none chosen there is nothing to select.
        tap(order, R.id.img_next);
        assertEquals(View.GONE, selectAll.getVisibility());
    }

    @Test
    public void theOrderHistoryShowsAnOrderAndDeletesAPendingOne() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876581002", "History Mart", "Owner", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        BackendData.Supplier kumar = supplier(data, store, "Kumar Traders", "Ravi Kumar", "9811111111", soap);
        // The order of 8 soaps already exists before login, so the history loads it from the
        // backend.
        orderSent(data, store, kumar, soap, 8);
        HomeActivity home = logIn(data, store.phone);

        openFromStockHub(home, R.id.poHistory_LinearLayout_ID);
        SupplierPurchaseOrderActivity history = next(SupplierPurchaseOrderActivity.class);
        RecyclerView orders = rows(history.findViewById(R.id.custom_list), 1);
        String order = visibleTexts(row(orders, 0));
        // A new order made by orderSent shows as Pending, with 8 x 100 = 800 as its amount.
        assertTrue(order, order.contains("Kumar Traders") && order.contains("PO - 1") && order.contains("Amount: ₹800")
                && order.contains("Pending"));
        tapRow(orders, 0, 0);
        PurchaseOrderDetailsActivity detail = next(PurchaseOrderDetailsActivity.class);
        String lines = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(lines, lines.contains("Neem Soap, 1 pc") && lines.contains("₹800") && lines.contains("Tax : 18%"));

        // The tap goes to the delete icon inside the row, not to the row itself.
        tapRow(orders, 0, R.id.cancel_ImageView_invoice_ID);
        dialogShowing("Are you sure you want to delete this purchase order").findViewById(R.id.yesBtn).performClick();
        // The empty state appears once the deletion is done, and by then the backend book must
        // have no orders left.
        waitUntil("the emptied history", () -> history.findViewById(R.id.noProductFound_LinearLayout_ID).getVisibility() == View.VISIBLE);
        assertTrue(StockApi.book(store).purchaseOrders.isEmpty());
        assertEquals("No purchase order found", text(history, R.id.txt_no_data));
    }

    @Test
    public void stockIsReceivedAgainstAPurchaseOrderOnAPlanThatHasIt() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876581003", "Receiving Store", "Owner", 1);
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        BackendData.Supplier kumar = supplier(data, store, "Kumar Traders", "Ravi Kumar", "9811111111", soap);
        // The order is kept so its status can be checked after the stock is received.
        StockApi.PurchaseOrder order = orderSent(data, store, kumar, soap, 8);
        HomeActivity home = logIn(data, store.phone);
        // The free plan does not receive against purchase orders.
        openFromStockHub(home, R.id.stockIn_LinearLayout_ID);
        CreateGRNActivity addStock = next(CreateGRNActivity.class);
        tap(addStock, R.id.rel_purchaseOrder);
        // On the free plan the purchase order entry only shows the plan notice and starts no
        // screen.
        planNoticeShown();
        assertNull(shadowOf(addStock).getNextStartedActivity());
        // The refused screen is finished, so the next run through the stock hub starts clean.
        addStock.finish();

        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        openFromStockHub(home, R.id.stockIn_LinearLayout_ID);
        tap(next(CreateGRNActivity.class), R.id.rel_purchaseOrder);
        SelectPurchaseOrderActivity orders = next(SelectPurchaseOrderActivity.class);
        RecyclerView pending = rows(orders.findViewById(R.id.recycler_view), 1);
        assertTrue(visibleTexts(row(pending, 0)), visibleTexts(row(pending, 0)).contains("Kumar Traders"));
        // Only the order is picked here; its lines come on the next screen, and all of them go to
        // the cart.
        tapRow(pending, 0, 0);
        SelectPurchaseOrderProductListActivity ordered = next(SelectPurchaseOrderProductListActivity.class);
        rows(ordered.findViewById(R.id.recycler_view), 1);
        tap(ordered, R.id.btnNext);
        GRNCartActivity cart = next(GRNCartActivity.class);
        View line = row(cart.findViewById(R.id.recycler_item), 0);
        // The cart starts with the ordered quantity of 8 and needs no typing.
        assertEquals("the ordered quantity", "8", ((TextView) line.findViewById(R.id.edt_productcount)).getText().toString());
        tap(cart, R.id.btn_next);
        GRNPurchaseOrderCheckOutActivity checkout = next(GRNPurchaseOrderCheckOutActivity.class);
        assertTrue(visibleTexts(checkout.getWindow().getDecorView()).contains("Kumar Traders"));
        // Finish first asks for the supplier's invoice.
        tap(checkout, R.id.btn_finish);
        // The first finish only asks for the supplier's invoice, with a toast, and starts that
        // form for a result.
        assertEquals("Please share Invoice details", ShadowToast.getTextOfLatestToast());
        GrnPurchaseCheckoutSupplierInfo invoice = next(GrnPurchaseCheckoutSupplierInfo.class);
        type(invoice, R.id.edt_supplier_no, "KT/2024/118");
        type(invoice, R.id.txt_invoice_date, "2024-5-2");
        tap(invoice, R.id.btn_finish);
        // Robolectric does not pass results between activities by itself, so the invoice form's
        // result is handed to the checkout as the answer to the request it started.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
        // With the invoice details in hand, the second finish saves the received stock.
        tap(checkout, R.id.btn_finish);
        press(dialogShowing("Stock updated."), DialogInterface.BUTTON_POSITIVE);
        next(InvoiceGrnActivity.class);

        // Receiving moves the order to status 2, and the new GRN points back to the order and to
        // its supplier.
        assertEquals("received", 2, order.status);
        StockApi.Grn grn = StockApi.book(store).grns.get(0);
        assertEquals(order.id, grn.purchaseOrderId);
        assertEquals(kumar.id, grn.supplierId);
        assertEquals("KT/2024/118", grn.purchaseInvoiceNo);
        // The soap's stock goes from 10 to 10 + 8 = 18 on the backend and on the device alike.
        assertEquals(18, stockInBackend(soap), 0.001);
        assertEquals(18, stockOnDevice(soap), 0.001);
    }
}
