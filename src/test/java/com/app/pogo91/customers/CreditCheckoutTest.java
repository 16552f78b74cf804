package com.app.pogo91.customers;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.customers.CustomerScreens.assertShown;
import static com.app.pogo91.customers.CustomerScreens.customer;
import static com.app.pogo91.customers.CustomerScreens.names;
import static com.app.pogo91.customers.CustomerScreens.open;
import static com.app.pogo91.customers.CustomerScreens.openCustomers;
import static com.app.pogo91.customers.CustomerScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.customerpack.newPack.CustomerActivity;
import com.app.customerpack.newPack.CustomerListingActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;
import com.app.pogo91.invoiceHistory.ChangePaymentModeActivity;
import com.app.pogo91.udharKhataBook.UdhaarKhataCustomerDashBoardActivity;
import com.app.pogo91.udharKhataBook.UdhaarKhataUserStatements;
import com.app.room.ProductDatabaseHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * Customers at checkout: picked from the phone's contacts (and added to the store on the way) or
 * added there, and a bill partly put on credit moving the customer's balance: down by the bill,
 * up by what was paid with it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCheckoutTest {

    private static BackendServer backend;
    /**
     * Robolectric's application, used for the content resolver the contacts are written through
     * and for opening the app's local database.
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
        // JUnit runs this after every test, including one that failed, so the next test does not
        // inherit an open database.
        closeDatabase();
    }

    /** The billing list, one pack of rice in the cart, then the checkout. */
    private static CollectPaymentActivity checkout(HomeActivity home) {
        tap(home, R.id.listTab_LinearLayout_ID);
        // The cast holds only if tapping the list tab made the billing fragment the current one.
        BillingFragment billing = (BillingFragment) home.getCurrentFragment();
        RecyclerView products = billing.requireView().findViewById(R.id.custom_list);
        // The product list fills in after the tab opens, and tapping row 0 of an empty adapter
        // would fail.
        waitUntil("the products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        // Adds the first product; in the first test that is the store's only product, rice at 400,
        // so the bill is 400.
        tapRow(products, 0, R.id.txt_add);
        tap(home, R.id.lin_checkout);
        return next(CollectPaymentActivity.class);
    }

    /** Taps "select customer"; the user allows the contacts, and the picker opens. */
    private static CustomerListingActivity pickCustomer(CollectPaymentActivity pay) {
        tap(pay, R.id.select_customer_LinearLayout_ID);
        // The grant is recorded before the callback below, so a permission check made while
        // handling it sees READ_CONTACTS allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Calls the permission callback directly, as the system would after the user allows; the
        // request intent the tap started is skipped by open().
        pay.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // open() asserts that the next started screen is the picker and builds it through setup().
        return open(CustomerListingActivity.class).get();
    }

    /** The picker closed with the chosen customer; the checkout gets its answer. */
    private static void returnTo(CollectPaymentActivity pay, CustomerListingActivity picker) {
        // The picker finishes itself once a customer is chosen; until then its result is not
        // final.
        waitUntil("the customer chosen", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Screens built separately are not linked, so the picker's result is handed over by hand;
        // receiveResult uses the picker's starting intent to find the checkout's request and calls
        // its onActivityResult.
        shadowOf(pay).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * Matches the whole text of a row, so the mode's row must show nothing but its label; for
     * example, "Credit" matches a row reading "Credit" but not one reading "Credit | 400".
     */
    private static void choosePaymentMode(CollectPaymentActivity pay, String mode) {
        RecyclerView modes = pay.findViewById(R.id.paymentModes_RecyclerView_ID);
        int position = rows(modes).indexOf(mode);
        // On a miss, the message lists every row as read, so the failure shows what the screen
        // offered.
        assertTrue(mode + " in " + rows(modes), position >= 0);
        tapRow(modes, position, R.id.paymentMode_LinearLayout_ID);
    }

    @Test
    public void aContactPickedAtCheckoutBuysPartlyOnCredit() throws Exception {
        PhoneContacts.install();
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600011", "Credit Kirana", "Owner", 1);
        BackendData.Product rice = data.addProductFromMaster(store, Seed.masterProducts(1).get(0));
        BackendData.PriceStock price = rice.variants.get(0).priceStocks.get(0);
        // MRP and selling price are both 400, so one pack in the cart makes a bill of exactly 400;
        // stock 10 leaves it for sale.
        price.mrp = 400;
        price.sellingPrice = 400;
        price.stock = 10;
        // Meena already belongs to the store with a balance of 0, which is why her phone contact
        // is not offered again.
        customer(data, store, "Meena", "9000000001", 0);
        // A formatted number with country code, space and dash; the test later expects the saved
        // phone to be 9845012345.
        PhoneContacts.add(context.getContentResolver(), "Ravi Kumar", "+91 98450-12345");
        // Already a customer, and a number that is no mobile number: neither is offered.
        PhoneContacts.add(context.getContentResolver(), "Meena", "090000 00001");
        // Five digits, too short for a mobile number.
        PhoneContacts.add(context.getContentResolver(), "Plumber", "12345");
        // Logs in as the store's owner through its phone number.
        HomeActivity home = logIn(data, store.phone);

        // The customer is picked from the phone's contacts and becomes the store's customer.
        CollectPaymentActivity pay = checkout(home);
        CustomerListingActivity picker = pickCustomer(pay);
        RecyclerView list = picker.findViewById(R.id.phoneBookCustomer_RecyclerView_ID);
        waitUntil("the phone contacts", () -> names(list).contains("Ravi Kumar"));
        // names() takes each row's second text to skip the initials; header rows with one text
        // give that text. Meena appears only as an existing customer, and Plumber is missing.
        assertEquals(Arrays.asList("Existing customers", "Meena", "Phone contact list", "Ravi Kumar"), names(list));
        tap(picker, R.id.lin_search_barcode);
        type(picker, R.id.edtSearchProduct, "ravi");
        // Typing "ravi" leaves one row, so row 0 below is Ravi Kumar.
        waitUntil("the search", () -> names(list).equals(Arrays.asList("Ravi Kumar")));
        tapRow(list, 0, 0);
        returnTo(pay, picker);
        // Meena is the first customer and Ravi is appended after her, hence index 1.
        assertEquals("the contact is now the store's customer", 2, store.customers.size());
        BackendData.Customer ravi = store.customers.get(1);
        assertEquals("Ravi Kumar", ravi.firstName);
        assertEquals("9845012345", ravi.phone);
        assertShown(pay.getWindow().getDecorView(), "Ravi Kumar", "9845012345");

        // Credit shows what the customer's book stands at; Ravi then pays ₹150 of the ₹400 bill
        // in cash and the rest goes on credit.
        choosePaymentMode(pay, "Credit");
        // Ravi is a new customer, so his book starts at 0.
        assertShown(pay.getWindow().getDecorView(), "Balance: ₹0");
        choosePaymentMode(pay, "Split Payment");
        // The controller is kept so the split screen can be read and tapped after it is shown.
        ActivityController<ChangePaymentModeActivity> split = open(ChangePaymentModeActivity.class);
        RecyclerView splitModes = split.get().findViewById(R.id.paymentModeList_RecyclerView_ID);
        // The split opens with the whole bill on credit; credit is lowered first, then cash added
        // (the screen refuses amounts past the bill).
        assertEquals(Arrays.asList("Cash | Delete Amount", "Credit Card | Delete Amount", "UPI QR | Delete Amount",
                "Credit | 400 | Delete Amount"), rows(splitModes));
        amount(splitModes, "Credit", "250");
        // Cash comes after credit is lowered; entering it first would make 400 + 150 = 550, more
        // than the bill.
        amount(splitModes, "Cash", "150");
        tap(split.get(), R.id.ivActionBarRightText);
        assertTrue(split.get().isFinishing());
        shadowOf(pay).receiveResult(split.get().getIntent(), Activity.RESULT_CANCELED, null);
        tap(pay, R.id.bill_generate_btn_ID);
        // open() asserts that generating the bill started the invoice screen.
        open(InvoiceActivity.class);
        // The invoice reaches the backend after the screen opens, so the test polls for it.
        waitUntil("the bill saved", () -> store.invoices.size() == 1);
        assertEquals(ravi.id, store.invoices.get(0).customerId);
        // 0 - 400 (the bill) + 150 (paid with it) = -250: Ravi owes ₹250.
        assertEquals(-250, ravi.balance, 0.001);
        // A fresh ProductDatabaseHandler on every poll, so each check reads the stored balance
        // anew.
        waitUntil("the balance synced", () -> new ProductDatabaseHandler(context).getSingleCustomerDetails(ravi.id).getBalance() == -250);

        // Ravi's credit book: the balance, and the statement of the bill.
        openCustomers(home);
        RecyclerView book = home.findViewById(R.id.customer_list_ID);
        List<String> rows = rows(book);
        // endsWith leaves the row's leading texts unchecked; the row must end with name, phone,
        // the balance of -₹250 and the Udhaar label.
        assertTrue(rows.toString(), rows.get(1).endsWith("Ravi Kumar | 9845012345 | -₹250 | Udhaar"));
        tapRow(book, 1, 0);
        UdhaarKhataCustomerDashBoardActivity dashboard = open(UdhaarKhataCustomerDashBoardActivity.class).get();
        tap(dashboard, R.id.statement_money_Layout_ID);
        UdhaarKhataUserStatements statement = open(UdhaarKhataUserStatements.class).get();
        RecyclerView lines = statement.findViewById(R.id.statement_RecyclerView_ID);
        waitUntil("the statement", () -> lines.getAdapter() != null);
        List<String> statementRows = rows(lines);
        // Exactly two lines: the bill at -₹400 and the cash received at ₹150, which net to the
        // -250 balance.
        assertEquals(statementRows.toString(), 2, statementRows.size());
        // The bill number shown in the statement is the invoice's invoice_id field in the backend.
        String bill = store.invoices.get(0).fields.get("invoice_id");
        assertTrue(statementRows.get(0), statementRows.get(0).startsWith("Against invoice number " + bill)
                && statementRows.get(0).endsWith("-₹400"));
        assertTrue(statementRows.get(1), statementRows.get(1).startsWith("Received via Cash")
                && statementRows.get(1).endsWith("₹150"));
    }

    @Test
    public void aCustomerAddedAtCheckoutIsTheBillsCustomer() {
        // Robolectric gives each test a new application, so the provider is installed again; no
        // contacts are added here.
        PhoneContacts.install();
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600012", "Counter Store", "Owner", 1);
        // Stock 5 keeps the first master product for sale at its seeded price.
        data.addProductFromMaster(store, Seed.masterProducts(1).get(0)).variants.get(0).priceStocks.get(0).stock = 5;
        HomeActivity home = logIn(data, store.phone);
        CollectPaymentActivity pay = checkout(home);
        CustomerListingActivity picker = pickCustomer(pay);

        // The number typed in the search is not a customer yet: "Add new customer" takes it on.
        tap(picker, R.id.lin_search_barcode);
        // A number that belongs to no customer, so the picker offers to add it.
        type(picker, R.id.edtSearchProduct, "9812345678");
        tap(picker, R.id.add_new_customer_Layout_ID);
        CustomerActivity form = open(CustomerActivity.class).get();
        // The form arrives with the typed number already in its mobile field.
        assertEquals("9812345678", ((TextView) form.findViewById(R.id.mobileNumber_EditView_ID)).getText().toString());
        type(form, R.id.fullName_EditView_ID, "Kavya");
        tap(form, R.id.submit_Button_ID);
        waitUntil("the customer saved", form::isFinishing);
        // Two hand-overs: the form's result goes to the picker, then returnTo() passes the
        // picker's result to the checkout.
        shadowOf(picker).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        returnTo(pay, picker);

        // Kavya is the store's only customer, at index 0.
        BackendData.Customer kavya = store.customers.get(0);
        assertEquals("Kavya", kavya.firstName);
        assertShown(pay.getWindow().getDecorView(), "Kavya", "9812345678");
    }

    /** Types an amount into the row of a payment mode on the split payment screen. */
    private static void amount(RecyclerView modes, String mode, String amount) {
        // Called for its side effect alone: it scrolls through and lays out every row, so the view
        // holders looked up below are bound.
        rows(modes);
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) {
            android.view.View row = modes.findViewHolderForAdapterPosition(i).itemView;
            // Exact label match; the first matching row gets the amount and the search stops.
            if (((TextView) row.findViewById(R.id.paymentType_TextView_ID)).getText().toString().equals(mode)) {
                ((EditText) row.findViewById(R.id.payable_amount)).setText(amount);
                return;
            }
        }
        // Reached only when no row carries the label.
        throw new AssertionError("no payment mode " + mode);
    }
}
