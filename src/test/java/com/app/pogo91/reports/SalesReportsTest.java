package com.app.pogo91.reports;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.reports.ReportsFlow.YESTERDAY;
import static com.app.pogo91.reports.ReportsFlow.bill;
import static com.app.pogo91.reports.ReportsFlow.grocery;
import static com.app.pogo91.reports.ReportsFlow.pickRange;
import static com.app.pogo91.reports.ReportsFlow.reports;
import static com.app.pogo91.reports.ReportsFlow.sees;
import static com.app.pogo91.reports.ReportsFlow.shows;
import static com.app.pogo91.reports.ReportsFlow.spinnersAsOnAPhone;
import static com.app.pogo91.reports.ReportsFlow.tapReport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.visibleTexts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.store_settings.storePayment.PaymentGatewayActivity;
import com.app.fragment.store_settings.StoreFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.reports.payments.ChargesDetailsActivity;
import com.app.pogo91.R;
import com.app.pogo91.reports.dailyWiseSalesReport.DailyInvoiceWiseSaleActivity;
import com.app.pogo91.reports.gstReports.GSTRReportsDownloadActivity;
import com.app.pogo91.reports.gstReports.GSTReportsActivity;
import com.app.util.ConfigConstants;
import com.app.pogo91.reports.salereport.InvoiceWiseSalesReportsActivity;
import com.app.pogo91.reports.dailyWiseSalesReport.DailySaleReports;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The sales reports, from one cash bill made at the checkout: 2 x Basmati Rice 1 kg (114 each)
 * and 1 x Iodised Salt 1 kg (26.60), 254.60 rounded off to 255. Today's sale is 255 in 1 bill;
 * yesterday had none. Its GST return (all at 0% GST) is downloaded and shared. The invoice-wise
 * detail and the stock tile are shut on the free plan and open on the Premium plan; stock in hand
 * is exported to Excel; the gateway's charges are shown from the payment settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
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
        closeDatabase();
    }

    @Test
    public void theSaleReportsAddUpTodaysBillAndShowNothingForYesterday() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530001", "Dash Store", 10);
        HomeActivity home = logIn(data, store.phone);
        bill(home, "Basmati Rice", 2, "Iodised Salt", 1);
        assertEquals(1, store.invoices.size());

        // The dashboard: today, then yesterday.
        View view = reports(home).requireView();
        shows(view, R.id.today_sale_TEXTVIEW_ID, "₹255");
        shows(view, R.id.total_bill_generated, "1");
        shows(view, R.id.avg_bill_amount, "₹255");
        pickRange(view, R.id.customTimeSelect_Spinner_ID, YESTERDAY);
        shows(view, R.id.today_sale_TEXTVIEW_ID, "₹0");
        shows(view, R.id.total_bill_generated, "0");

        // The day-wise sale: one day, 255 in 1 bill; none yesterday.
        tapReport(home, R.id.sale_details_layout);
        tapReport(home, R.id.daily_wise_sale_ID);
        DailySaleReports dayWise = next(DailySaleReports.class);
        sees(dayWise, "₹255", "1");
        pickRange(dayWise.getWindow().getDecorView(), R.id.customTimeSelect_Spinner_ID, YESTERDAY);
        sees(dayWise, "Yesterday", "₹0", "0");

        // The daily invoice-wise sale: the one bill.
        tapReport(home, R.id.daily_invoice_wise_sale_ID);
        DailyInvoiceWiseSaleActivity invoiceWise = next(DailyInvoiceWiseSaleActivity.class);
        sees(invoiceWise, "₹255", "1");

        // By payment mode and by staff: all of it in cash, all of it billed by the owner.
        tapReport(home, R.id.sale_by_payments_Mode_ID);
        sees(next(SalesByPaymentModeActivity.class), "Sales by payment mode", "₹255");
        tapReport(home, R.id.staff_wise_sale_ID);
        sees(next(SalesByPaymentModeActivity.class), "Staff-wise sales", "₹255");

        // The summary: 1 bill, 255, margin (114 - 96) x 2 + (26.60 - 22.40) = 40.20.
        tapReport(home, R.id.todaysales_LinearLayout_ID);
        sees(next(SalesReportActivity.class), "1", "₹255", "₹40.20");

        // The GST return of this month: the bill at 0% GST, 254.60 taxable, 255 in all.
        GSTRReportsDownloadActivity download = gstr1(home);
        Dialog before = ShadowDialog.getLatestDialog();
        pickRange(download.getWindow().getDecorView(), R.id.customSpinner, 1);
        press(newDialog(before), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File sheet = new File(Environment.getExternalStorageDirectory(), ConfigConstants.excelFilePath + "Current_month_sale.xls");
        String[] lines = ReportsFlow.read(sheet).split("\r\n");
        assertEquals(2, lines.length);
        assertEquals("1\t" + LocalDate.now() + "\t\t0\t254.6\t0\t0\t255", lines[1]);
    }

    @Test
    public void theInvoiceWiseAndStockReportsOpenOnlyOnABoughtPlanAndStockInHandGoesToExcel() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530006", "Plan Store", 10);
        HomeActivity home = logIn(data, store.phone);
        bill(home, "Basmati Rice", 2, "Iodised Salt", 1);

        // On the free plan the stock tile and the invoice-wise detail stay shut: the plan message instead.
        reports(home);
        planMessageInsteadOf(home, () -> tapReport(home, R.id.inventoryLayout));
        tapReport(home, R.id.todaysales_LinearLayout_ID);
        SalesReportActivity summary = next(SalesReportActivity.class);
        planMessageInsteadOf(summary, () -> tap(summary, R.id.invoiceWiseDetails_CardView_ID));

        // On the Premium plan the invoice-wise detail shows the one bill of 255.
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        tap(summary, R.id.invoiceWiseDetails_CardView_ID);
        sees(next(InvoiceWiseSalesReportsActivity.class), "₹255", "1");
        // The stock tile: the 14 products of the catalogue (23 sizes), none out of stock, and the
        // stock's cost as stock in hand works it out.
        reports(home);
        waitUntil("the stock's cost", () -> ((android.widget.TextView) home.findViewById(R.id.txtInventoryData)).getText().toString().equals("₹33,593.60"));
        tapReport(home, R.id.inventoryLayout);
        InventoryReportActivity inventory = next(InventoryReportActivity.class);
        sees(inventory, "14", "0");
        assertEquals("₹33,593.60", ((android.widget.TextView) inventory.findViewById(R.id.stockInHand_txtAmount_ID)).getText().toString());

        // Stock in hand to Excel: rice 1 kg 10 - 2 = 8 left at 96 (768), salt 9 at 22.40 (201.60).
        tapReport(home, R.id.stock_Layout_ID);
        tapReport(home, R.id.stock_in_hand_ID);
        StockInHandActivity inHand = next(StockInHandActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        inHand.findViewById(R.id.button_three_dots).performClick();
        inHand.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.excel));
        press(newDialog(before), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, ReportsFlow.started().getAction());
        File sheet = new File(Environment.getExternalStorageDirectory(), ConfigConstants.excelFilePath + "stock_in_hand_exl.xls");
        List<String> lines = Arrays.asList(ReportsFlow.read(sheet).split("\r\n"));
        assertEquals("Product\tVariant\tStock\tCost price\tStock value", lines.get(0));
        assertTrue(lines.toString(), lines.contains("Basmati Rice\t1 kg\t8\t96\t768"));
        assertTrue(lines.toString(), lines.contains("Iodised Salt\t1 kg\t9\t22.4\t201.6"));

        // The gateway's charges, from the store's digital payment settings: 1.75% + GST on cards.
        home.changeFrameCallback(HomeActivity.FRAME_STORE_SETTINGS, 1);
        idleFor(Duration.ofMillis(100));
        assertEquals(StoreFragment.class, home.getCurrentFragment().getClass());
        tapReport(home, R.id.paymentGateway_setting);
        tap(next(PaymentGatewayActivity.class), R.id.card_charges_details);
        ChargesDetailsActivity charges = next(ChargesDetailsActivity.class);
        RecyclerView plans = ReportsFlow.rows(charges, R.id.recycler_Layout_ID, 1);
        assertEquals("1.75% + GST", ReportsFlow.rowText(plans, 0, R.id.free_user_credit_card_charges));
        assertEquals("0%", ReportsFlow.rowText(plans, 0, R.id.free_user_upi_payments_charges));
    }

    @Test
    public void theInvoiceWiseDetailAddsUpEveryPageOfBills() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530007", "Busy Store", 10);
        // 21 bills of 10 today: a page of 20 bills and a page of 1.
        for (int number = 1; number <= 21; number++) {
            BackendData.Invoice bill = data.addInvoice(store);
            bill.total = 10;
            bill.fields.put("invoice_id", String.valueOf(number));
        }
        HomeActivity home = logIn(data, store.phone);
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        reports(home);
        tapReport(home, R.id.todaysales_LinearLayout_ID);
        tap(next(SalesReportActivity.class), R.id.invoiceWiseDetails_CardView_ID);
        InvoiceWiseSalesReportsActivity detail = next(InvoiceWiseSalesReportsActivity.class);
        View screen = detail.getWindow().getDecorView();
        shows(screen, R.id.totalAmount_TextView_ID, "₹200");
        shows(screen, R.id.todayTransection_TextView_ID, "20");
        ReportsFlow.scrollToEnd(ReportsFlow.rows(detail, R.id.invoiceWiseReport_recyclerView_ID, 20));
        shows(screen, R.id.totalAmount_TextView_ID, "₹210");
        shows(screen, R.id.todayTransection_TextView_ID, "21");
    }

    /** Today's summary has the cash tile; yesterday, with no bills, has no payment modes. */
    @Test
    public void theSummaryOfADayWithoutBillsShowsNoPaymentModes() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530010", "Quiet Store", 10);
        HomeActivity home = logIn(data, store.phone);
        bill(home, "Basmati Rice", 1);
        reports(home);
        tapReport(home, R.id.todaysales_LinearLayout_ID);
        SalesReportActivity summary = next(SalesReportActivity.class);
        View screen = summary.getWindow().getDecorView();
        RecyclerView modes = ReportsFlow.rows(summary, R.id.paymentModeList_RecyclerView_ID, 1);
        assertEquals(1, modes.getChildCount());
        pickRange(screen, R.id.customSpinner, YESTERDAY);
        shows(screen, R.id.totalTrasaction_TextView_ID, "0");
        // No tile and no room left for one: the grid is emptied, not kept at the old tile's height.
        assertEquals(0, modes.getChildCount());
        assertEquals(0, modes.getHeight());
    }

    /** A storage request interrupted before the user answers comes back with no results: the screen stays. */
    @Test
    public void theGstReturnScreenStaysWhenItsStorageRequestIsInterrupted() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530011", "Tax Store", 10);
        HomeActivity home = logIn(data, store.phone);
        reports(home);
        GSTRReportsDownloadActivity download = gstr1(home);
        download.onRequestPermissionsResult(201, new String[0], new int[0]);
        assertFalse(download.isFinishing());
    }

    /** The tap opens no screen but the plan message, which the user closes. */
    /** The GST reports' GSTR-1 download screen, opened from the reports frame. */
    private static GSTRReportsDownloadActivity gstr1(HomeActivity home) {
        tapReport(home, R.id.gst_Layout_ID);
        tap(next(GSTReportsActivity.class), R.id.card_gstr1);
        return next(GSTRReportsDownloadActivity.class);
    }

    private static void planMessageInsteadOf(Activity screen, Runnable tap) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        Dialog before = ShadowDialog.getLatestDialog();
        tap.run();
        Dialog message = newDialog(before);
        assertTrue(visibleTexts(message.getWindow().getDecorView()).contains("Upgrade your plan"));
        press(message, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
