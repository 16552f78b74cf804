/*
 * Robolectric tests of the customer and digital-payment reports, run against one backend server
 * with spinners set to behave as on a phone for this class only. Each test builds a grocery and
 * its customers in the backend data, logs in, may bill a customer through the app, and opens
 * reports. It then taps report entries and checks the rows, or the texts, of the activity each one
 * starts. groceryTaking also switches on the named payment link, and BillingApi.markPaid plays the
 * gateway reporting a payment, which the settlement reports depend on.
 */
package com.app.pogo91.reports;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.customers.CustomerScreens.customer;
import static com.app.pogo91.reports.ReportsFlow.YESTERDAY;
import static com.app.pogo91.reports.ReportsFlow.billTo;
import static com.app.pogo91.reports.ReportsFlow.grocery;
import static com.app.pogo91.reports.ReportsFlow.pickRange;

import static com.app.pogo91.reports.ReportsFlow.reports;
import static com.app.pogo91.reports.ReportsFlow.rows;
import static com.app.pogo91.reports.ReportsFlow.sees;
import static com.app.pogo91.reports.ReportsFlow.shows;
import static com.app.pogo91.reports.ReportsFlow.spinnersAsOnAPhone;
import static com.app.pogo91.reports.ReportsFlow.tapReport;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.reports.payments.PaymentReportsActivity;
import com.app.pogo91.reports.payments.SettlementDetailsActivity;
import com.app.pogo91.reports.payments.TransactionsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.BillingApi;

/**
 * The customer and digital-payment reports: a store with two customers and no bills yet (both did
 * not visit, no payment taken), then one where Meena pays a bill by a UPI link, and one where she
 * pays by a card link, settled less the gateway's fee.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerReportsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // Set before the backend starts and reset after it stops, so the setting covers only this
        // class.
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

    /** A grocery whose bills can also be paid by the payment link named. */
    private static BackendData.Store groceryTaking(BackendData data, String phone, String name, String link) {
        // Creates the grocery through ReportsFlow.grocery, passing 5 through as given.
        BackendData.Store store = grocery(data, phone, name, 5);
        for (BackendData.PaymentMode mode : store.paymentModes) {
            // The |= only switches on the mode with the named link: modes already active stay
            // active and none is switched off.
            mode.active |= mode.name.equals(link);
        }
        return store;
    }

    @Test
    public void withoutBillsEveryCustomerDidNotVisitAndNoPaymentIsListed() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9876530003", "Quiet Store", 5);
        customer(data, store, "Meena", "9000000011", 0);
        customer(data, store, "Ravi", "9000000012", 0);
        HomeActivity home = logIn(data, store.phone);
        reports(home);

        tapReport(home, R.id.customers_Layout_ID);
        tapReport(home, R.id.customers_did_not_transact);
        // Expects two rows, one for each customer, since there are no bills yet.
        rows(next(CustomerNotVisitedActivity.class), R.id.recycler_Layout_ID, 2);

        tapReport(home, R.id.paymemnts_money_Layout_ID);
        tapReport(home, R.id.transaction_ID);
        // With no bills the transactions report shows only its empty text.
        sees(next(TransactionsActivity.class), "No data found");
    }

    @Test
    public void aBillPaidByLinkShowsInTheCustomerAndDigitalPaymentReports() {
        BackendData data = backend.data();
        BackendData.Store store = groceryTaking(data, "9876530005", "Link Store", "UPI Link");
        customer(data, store, "Meena", "9000000021", 0);
        customer(data, store, "Ravi", "9000000022", 0);
        HomeActivity home = logIn(data, store.phone);
        // Meena pays 1 x Basmati Rice 1 kg (114) by a UPI link.
        billTo(home, "Meena", "UPI Link", "Basmati Rice", 1);
        // The first invoice is this bill; its id gives the transaction's label "TXN" plus the id.
        BackendData.Invoice bill = store.invoices.get(0);
        reports(home);

        // Ravi did not visit today; Meena is the top customer with 114.
        tapReport(home, R.id.customers_Layout_ID);
        tapReport(home, R.id.customers_did_not_transact);
        rows(next(CustomerNotVisitedActivity.class), R.id.recycler_Layout_ID, 1);
        tapReport(home, R.id.top_customers);
        rows(next(TopCustomersActivity.class), R.id.recycler_Layout_ID, 1);

        // The link is a pending transaction; once the gateway reports it paid, it is settled in
        // full (UPI links are free of charges).
        tapReport(home, R.id.paymemnts_money_Layout_ID);
        tapReport(home, R.id.transaction_ID);
        TransactionsActivity transactions = next(TransactionsActivity.class);
        rows(transactions, R.id.recycler_view, 1);
        sees(transactions, "TXN" + bill.id, "₹114");
        // Before this, the payment is only pending, so the settlements report can list it only
        // after the gateway marks it paid.
        BillingApi.markPaid(data, store, bill.id);
        tapReport(home, R.id.settlements_ID);
        TransactionsActivity settlements = next(TransactionsActivity.class);
        rows(settlements, R.id.recycler_view, 1);
        sees(settlements, "₹114");
        // The digital payments' totals: 114 collected, 114 settled.
        tapReport(home, R.id.paymentGateway_setting);
        // Collected and settled are both 114, since UPI links take no charges.
        sees(next(PaymentReportsActivity.class), "₹114");
    }

    @Test
    public void aRangePickedWhileTheLastOneLoadsListsOnlyItsOwnCustomers() {
        BackendData data = backend.data();
        BackendData.Store store = groceryTaking(data, "9876530007", "Busy Store", "UPI Link");
        customer(data, store, "Meena", "9000000031", 0);
        customer(data, store, "Ravi", "9000000032", 0);
        HomeActivity home = logIn(data, store.phone);
        // Meena buys today: this week only Ravi did not visit, yesterday neither did.
        billTo(home, "Meena", "UPI Link", "Basmati Rice", 1);
        reports(home);
        tapReport(home, R.id.customers_Layout_ID);
        tapReport(home, R.id.customers_did_not_transact);
        CustomerNotVisitedActivity notVisited = next(CustomerNotVisitedActivity.class);
        rows(notVisited, R.id.recycler_Layout_ID, 1);

        // The user picks this week and, before its list has come, yesterday: the backend answers
        // both only then, the week first. Yesterday's two customers are listed, not the week's too.
        synchronized (data) {
            // Index 2 picks this week's range; since data's monitor is held, the backend cannot
            // answer until both ranges have been picked.
            pickRange(notVisited.getWindow().getDecorView(), R.id.customTimeSelect_Spinner_ID, 2);
            pickRange(notVisited.getWindow().getDecorView(), R.id.customTimeSelect_Spinner_ID, YESTERDAY);
        }
        // Two rows means yesterday's answer alone is shown: this week's list would have only Ravi.
        rows(notVisited, R.id.recycler_Layout_ID, 2);
    }

    @Test
    public void aSettlementShowsWhatIsLeftOfACardLinkAfterTheGatewaysFee() {
        BackendData data = backend.data();
        BackendData.Store store = groceryTaking(data, "9876530009", "Card Store", "Digital Payment Link");
        // Same number as in the range test, but stored under a different store.
        customer(data, store, "Meena", "9000000031", 0);
        HomeActivity home = logIn(data, store.phone);
        // Meena pays 1 x Basmati Rice 1 kg (114) by a card link: the gateway keeps 1.75% (2.00)
        // and 18% GST on it (0.36), so 111.65 is settled.
        billTo(home, "Meena", "Digital Payment Link", "Basmati Rice", 1);
        // Marks the invoice paid, so that it can be settled.
        BillingApi.markPaid(data, store, store.invoices.get(0).id);
        reports(home);

        tapReport(home, R.id.paymemnts_money_Layout_ID);
        tapReport(home, R.id.settlements_ID);
        // rows returns the list once it has one row, and its first card is opened.
        tapRow(rows(next(TransactionsActivity.class), R.id.recycler_view, 1), 0, R.id.card_view);
        SettlementDetailsActivity settlement = next(SettlementDetailsActivity.class);
        // 114 - 2.00 fee - 0.36 GST on the fee = 111.65.
        shows(settlement.getWindow().getDecorView(), R.id.txt_final_settlement_ID, "₹111.65");
    }
}
