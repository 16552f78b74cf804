package com.app.pogo91.reports;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.reports.ReportsFlow.bill;
import static com.app.pogo91.reports.ReportsFlow.grocery;
import static com.app.pogo91.reports.ReportsFlow.reports;
import static com.app.pogo91.reports.ReportsFlow.rows;
import static com.app.pogo91.reports.ReportsFlow.sees;
import static com.app.pogo91.reports.ReportsFlow.spinnersAsOnAPhone;
import static com.app.pogo91.reports.ReportsFlow.tapReport;
import static com.app.pogo91.reports.ReportsFlow.scrollToEnd;
import static com.app.pogo91.reports.ReportsFlow.exportPdf;
import static com.app.pogo91.reports.ReportsFlow.read;
import static com.app.pogo91.reports.ReportsFlow.rowStarting;
import static com.app.pogo91.reports.ReportsFlow.rowText;
import static com.app.pogo91.reports.ReportsFlow.shownFile;
import static com.app.pogo91.reports.ReportsFlow.started;
import static com.app.pogo91.AppFlow.listFilled;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.reports.TopSellingProductPackage.TopSellingProductsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import stub.backend.BackendData;
import stub.backend.BackendServer;

/**
 * The stock reports of a grocery with the 23 items of the master catalogue, 10 of each in stock
 * at 80% of their MRP, after a bill of 2 x Basmati Rice 1 kg (cost 96) and 1 x Iodised Salt 1 kg
 * (cost 22.40): 23 items in stock (two pages of 20), worth 33,830 - 2 x 96 - 22.40 = 33,593.60;
 * none out of stock; 21 never sold (two pages, the first of 20 shown). The rice's timeline has the
 * sale; its PDF export is downloaded from the backend stand-in, opened and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class StockReportsTest {

    /**
     * Static because the one server instance is started in the class setup and stopped in the
     * class teardown, and every test reads its data through it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // The spinner mode is switched on before any screen is built and switched off again in the
        // teardown, so the static setting does not carry into later test classes.
        spinnersAsOnAPhone(true);
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        spinnersAsOnAPhone(false);
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after every test, passing or failing, so the next test opens the database afresh.
        closeDatabase();
    }

    @Test
    public void theStockReportsCountTheItemsLeftAfterASalePageByPage() {
        BackendData data = backend.data();
        // The last argument is the stock per catalogue item, 10. Billing 2 rice and 1 salt leaves
        // 8 and 9, the figures the stock value in the class comment is built from.
        BackendData.Store store = grocery(data, "9876530002", "Stock Store", 10);
        HomeActivity home = logIn(data, store.phone);
        bill(home, "Basmati Rice", 2, "Iodised Salt", 1);
        reports(home);
        // The stock tile only opens its list of stock reports; each report below is then reached
        // by its own tap.
        tapReport(home, R.id.stock_Layout_ID);

        // Stock in hand: 23 items, the first page of 20, then the last 3 as the list is scrolled.
        tapReport(home, R.id.stock_in_hand_ID);
        StockInHandActivity inHand = next(StockInHandActivity.class);
        sees(inHand, "₹33593.60", "23");
        // The first rows call expects a page of 20. After scrolling to the end, the second call
        // expects all 23, which shows the later page was loaded and appended.
        scrollToEnd(rows(inHand, R.id.recycler_Layout_ID, 20));
        rows(inHand, R.id.recycler_Layout_ID, 23);

        // Out of stock: nothing, on one (empty) page.
        tapReport(home, R.id.out_of_stock_product);
        ProductOutOfStock outOfStock = next(ProductOutOfStock.class);
        sees(outOfStock, "0");

        // Never sold: 21 items, worth 33,593.60 - 8 x 96 - 9 x 22.40 = 32,624.
        tapReport(home, R.id.product_never_sold_ID);
        ProductNeverSoldActivity neverSold = next(ProductNeverSoldActivity.class);
        sees(neverSold, "21");
        // Only the first page is expected here: 20 of the 21 rows, with no scroll.
        rows(neverSold, R.id.recycler_Layout_ID, 20);
    }

    @Test
    public void aProductsTimelineShowsItsSaleAndItsPdfIsOpenedAndShared() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530004", "Timeline Store", 10);
        HomeActivity home = logIn(data, store.phone);
        bill(home, "Basmati Rice", 2, "Iodised Salt", 1);
        reports(home);
        tapReport(home, R.id.stock_Layout_ID);
        tapReport(home, R.id.product_stock_time_line);
        ProductStockTimeLineActivity products = next(ProductStockTimeLineActivity.class);
        RecyclerView list = listFilled(products, R.id.custom_list);
        // Picks the catalogue row whose title starts with "Basmati Rice" rather than a fixed
        // position, so the test does not depend on the list's order.
        tapRow(list, rowStarting(list, R.id.txtTitle, "Basmati Rice"), 0);

        ProductStockTimeLineDetailActivity timeline = next(ProductStockTimeLineDetailActivity.class);
        RecyclerView moves = rows(timeline, R.id.recycler_Layout_ID, 1);
        // The single move on the timeline is the sale from the one bill. It is labelled with its
        // invoice and takes 2 off the rice's stock.
        assertEquals("Invoice - 1", rowText(moves, 0, R.id.today_sale_TEXTVIEW_ID));
        assertEquals("-2", rowText(moves, 0, R.id.stock_TextView_ID));

        PdfViewActivity pdf = exportPdf(timeline);
        String file = read(shownFile(pdf));
        // The shown file must begin with the PDF header and carry the store's name and the product
        // in its title.
        assertTrue(file.startsWith("%PDF-"));
        assertTrue(file.contains("Timeline Store - Stock timeline: Basmati Rice"));
        tap(pdf, R.id.img_share_icon);
        // Sharing wraps a send intent in a chooser. The inner intent carries the PDF MIME type.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void theTopSellingProductsAreTheOnesTheBillSold() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530009", "Top Store", 10);
        HomeActivity home = logIn(data, store.phone);
        bill(home, "Basmati Rice", 2, "Iodised Salt", 1);
        // The screen is built directly with Robolectric instead of through a report tile, so it
        // loads from the data the bill just wrote.
        TopSellingProductsActivity top = Robolectric.buildActivity(TopSellingProductsActivity.class).setup().get();
        RecyclerView list = rows(top, R.id.topSellingProducts_RecyclerView_ID, 2);
        assertEquals("Basmati Rice, 1 kg", rowText(list, 0, R.id.productName_ID));
        assertEquals("2", rowText(list, 0, R.id.sellingPrice_Text_ID));
        // The first row is the rice: 2 sold at 114 each, 2 x 114 = 228.
        assertEquals("₹228", rowText(list, 0, R.id.qty_TextView_ID));
    }

    @Test
    public void theStockSummaryMenuOffersPdfAndExcelOnATap() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530008", "Summary Store", 10);
        HomeActivity home = logIn(data, store.phone);
        reports(home);
        tapReport(home, R.id.stock_Layout_ID);
        tapReport(home, R.id.stock_summary_id);
        StockSummaryActivity summary = next(StockSummaryActivity.class);

        // On this Android the storage permission is not asked for: the tap opens the menu.
        summary.findViewById(R.id.button_three_dots).performClick();
        // The popup is null if the tap opened no menu, which the message on the next line reports.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no menu", menu);
        assertNotNull(menu.getMenu().findItem(R.id.pdf));
        assertNotNull(menu.getMenu().findItem(R.id.excel));
    }
}
