package com.app.pogo91.customers;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.layOut;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.AppFlow.withBackendOutOfReach;
import static com.app.pogo91.customers.CustomerScreens.PERMISSION_REQUEST;
import static com.app.pogo91.customers.CustomerScreens.assertShown;
import static com.app.pogo91.customers.CustomerScreens.comeBack;
import static com.app.pogo91.customers.CustomerScreens.customer;
import static com.app.pogo91.customers.CustomerScreens.names;
import static com.app.pogo91.customers.CustomerScreens.open;
import static com.app.pogo91.customers.CustomerScreens.openCustomers;
import static com.app.pogo91.customers.CustomerScreens.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.customerpack.newPack.CustomerActivity;
import com.app.fragment.FragmentCustomer;
import com.app.pogo91.CustomerListActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.udharKhataBook.PaymentSucessActivity;
import com.app.pogo91.udharKhataBook.ReceiveMoneyActivity;
import com.app.pogo91.udharKhataBook.UdhaarKhataCustomerDashBoardActivity;
import com.app.pogo91.udharKhataBook.UdhaarKhataStatementsDetails;
import com.app.pogo91.udharKhataBook.UdhaarKhataUserStatements;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.State;
import com.app.util.APIClient;
import com.app.util.ConfigConstants;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.backend.AccountApi;
import stub.backend.BackendData;
import stub.backend.BackendServer;

/**
 * The customers frame and a customer's credit book, from the home screen: the list with its
 * balances, search and sort; adding and editing a customer; money given and received with the
 * balance worked out by hand, the statement, a line's detail and the shared statement link; a
 * card payment through the reader, which is declined.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerBookTest {

    /**
     * Shared by every test in the class, so the tests keep apart by giving each store its own
     * phone number; no two tests here use the same one.
     */
    private static BackendServer backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // Runs once before any test, so backend is set by the time a test calls backend.data().
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        // Runs after the last test of the class; it relies on startBackendStandIn having set
        // backend.
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after every test, passing or failing, so the database the screens opened is closed
        // before the next test starts.
        closeDatabase();
    }

    private CustomerDetails local(int customerId) {
        // Reads the customer as kept on the phone, by the backend's customer id, through a fresh
        // handler on each call. Tests use it to prove that a save or a balance change reached the
        // phone as well as the backend.
        return new ProductDatabaseHandler(context).getSingleCustomerDetails(customerId);
    }

    @Test
    public void theCustomerListShowsBalancesAndIsSearchedAndSorted() {
        // Four customers cover every balance case: a negative balance is money owed (Udhaar), a
        // positive one is an advance, and zero is settled.
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600001", "Khata Kirana", "Owner", 1);
        customer(data, store, "Meena", "9000000001", -250);
        customer(data, store, "Arjun", "9000000002", 100);
        customer(data, store, "Zoya", "9000000003", 0);
        customer(data, store, "Bala", "9000000004", -900);
        HomeActivity home = logIn(data, store.phone);

        FragmentCustomer frame = openCustomers(home);
        RecyclerView list = frame.requireView().findViewById(R.id.customer_list_ID);
        List<String> rows = rows(list);
        // With no sort chosen, the list keeps the order in which the customers were created.
        assertEquals(Arrays.asList("Meena", "Arjun", "Zoya", "Bala"), names(list));
        // The checks use endsWith, so any text the row shows before the name does not matter; the
        // amount is signed and followed by its label.
        assertTrue(rows.get(0), rows.get(0).endsWith("Meena | 9000000001 | -₹250 | Udhaar"));
        assertTrue(rows.get(1), rows.get(1).endsWith("Arjun | 9000000002 | +₹100 | Advance"));
        assertTrue("a settled customer shows no amount", rows.get(2).endsWith("Zoya | 9000000003"));

        // Search by name, then by number; closing the search brings every customer back.
        tap(home, R.id.lin_search_barcode);
        // "mee" matches a name starting with a capital letter, so the name search ignores case;
        // "0004" then finds a customer by a part of the number.
        type(home, R.id.edtSearchProduct, "mee");
        assertEquals(Arrays.asList("Meena"), names(list));
        type(home, R.id.edtSearchProduct, "0004");
        assertEquals(Arrays.asList("Bala"), names(list));
        tap(home, R.id.img_close);
        // Closing the search clears the filter, and all four rows come back.
        assertEquals(4, rows(list).size());

        // Sort: udhaar customers, most owed first; advance customers; names A to Z.
        sortBy(home, R.id.txt_udhaar);
        // The udhaar sort keeps only negative balances, with the largest debt first: -900 comes
        // before -250. The settled and advance customers drop out.
        assertEquals(Arrays.asList("Bala", "Meena"), names(list));
        sortBy(home, R.id.txt_advance);
        // The advance sort keeps only positive balances, so only the +100 customer is left.
        assertEquals(Arrays.asList("Arjun"), names(list));
        sortBy(home, R.id.txtAtZ);
        // The name sorts list everyone again, whatever the balance.
        assertEquals(Arrays.asList("Arjun", "Bala", "Meena", "Zoya"), names(list));
        sortBy(home, R.id.txtZtA);
        assertEquals(Arrays.asList("Zoya", "Meena", "Bala", "Arjun"), names(list));
    }

    /** Opens the sort sheet of the customers frame and taps an option. */
    private static void sortBy(HomeActivity home, int option) {
        tap(home, R.id.lin_filter);
        // The sheet is a DialogFragment found by its tag, so a change to that tag in the app
        // breaks this lookup.
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("GRN Sort");
        assertNotNull("the sort sheet", sheet);
        // The fragment exists before its dialog and views are built, so the click waits until the
        // option's view can be found.
        waitUntil("the sort sheet", () -> sheet.getDialog() != null && sheet.getDialog().findViewById(option) != null);
        sheet.getDialog().findViewById(option).performClick();
        // Waits until the fragment is removed; otherwise the next sortBy could find the closing
        // sheet by the same tag and click into it.
        waitUntil("the sheet to close", () -> home.getSupportFragmentManager().findFragmentByTag("GRN Sort") == null);
    }

    @Test
    public void aCustomerIsAddedWithItsDetailsAndEditedFromTheCreditBook() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600002", "Naya Bazaar", "Owner", 1);
        HomeActivity home = logIn(data, store.phone);
        FragmentCustomer frame = openCustomers(home);

        // This tap starts the add form, which open then takes over as an activity controller.
        tap(home, R.id.secondItem_RelativeLayout_ID);
        ActivityController<CustomerActivity> addScreen = open(CustomerActivity.class);
        CustomerActivity form = addScreen.get();
        assertEquals("Add new customer", ((TextView) form.findViewById(R.id.txt_header)).getText().toString());
        type(form, R.id.mobileNumber_EditView_ID, "9811122233");
        // The name is typed in lower case; the save stores it as "Priya Sharma", so the form
        // capitalises each word.
        type(form, R.id.fullName_EditView_ID, "priya sharma");
        tap(form, R.id.femaleGender_LL_ID);
        RecyclerView tags = form.findViewById(R.id.tags_RecyclerView_ID);
        // The tag list fills in asynchronously; the wait is for all five tags.
        waitUntil("the customer tags", () -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Regular", "Wholesale", "VIP", "Family", "Credit customer"), texts(tags));
        // Row 2 (VIP) is tapped before row 1 (Wholesale), yet the saved value is "Wholesale,VIP":
        // the tags are stored in list order, not in tap order.
        tapRow(tags, 2, R.id.tags_LL_ID);
        tapRow(tags, 1, R.id.tags_LL_ID);

        // The "Advance" tab: GST number, address, state, and no promotions.
        ((TabLayout) form.findViewById(R.id.customer_TabLayout_ID)).getTabAt(1).select();
        waitUntil("the Advance tab", () -> form.findViewById(R.id.gstNumber_EditView_ID) != null);
        type(form, R.id.gstNumber_EditView_ID, "29ABCDE1234F1Z5");
        type(form, R.id.address_EditView_ID, "12, 4th Cross, Jayanagar");
        type(form, R.id.city_EditView_ID, "Bengaluru");
        type(form, R.id.pin_EditView_ID, "560041");
        Spinner states = form.findViewById(R.id.spinner_state);
        // The loop keeps the last position whose state name matches, and stays at -1 if none does.
        int karnataka = -1;
        for (int i = 0; i < states.getCount(); i++) {
            if (((State) states.getItemAtPosition(i)).getState_name().equals("Karnataka")) {
                karnataka = i;
            }
        }
        // The state list on the phone comes from the first sync after login. The check also
        // requires the match to sit past position 0.
        assertTrue("the states came with the first sync", karnataka > 0);
        states.setSelection(karnataka);
        // stateName is a field of the form that changes when the spinner's selection is handled,
        // so the test waits for it instead of reading the spinner.
        waitUntil("the state chosen", () -> form.stateName.equals("Karnataka"));
        SwitchCompat promotions = form.findViewById(R.id.allowPromotions_switch_ID);
        // Promotions start switched on; the click turns them off, which shows up as
        // allowPromotions false on the backend.
        assertTrue(promotions.isChecked());
        promotions.performClick();
        tap(form, R.id.submit_Button_ID);
        waitUntil("the customer saved", form::isFinishing);

        assertEquals(1, store.customers.size());
        BackendData.Customer priya = store.customers.get(0);
        assertEquals("Priya Sharma", priya.firstName);
        assertEquals("9811122233", priya.phone);
        // Tapping the female option is sent to the backend as gender "1".
        assertEquals("1", priya.gender);
        assertEquals("Wholesale,VIP", priya.tags);
        assertEquals("29ABCDE1234F1Z5", priya.gstNumber);
        assertEquals("12, 4th Cross, Jayanagar", priya.address);
        assertEquals("Bengaluru", priya.city);
        assertEquals("560041", priya.pinCode);
        assertEquals("Karnataka", priya.state);
        assertFalse(priya.allowPromotions);
        CustomerDetails saved = local(priya.id);
        assertEquals("Priya Sharma", saved.getFirst_name());
        assertEquals("Wholesale,VIP", saved.getTags());

        // Back on the customers frame, the new customer is listed; a tap opens her credit book.
        frame = openCustomers(home);
        RecyclerView list = frame.requireView().findViewById(R.id.customer_list_ID);
        assertEquals(Arrays.asList("Priya Sharma"), names(list));
        tapRow(list, 0, 0);
        ActivityController<UdhaarKhataCustomerDashBoardActivity> book = open(UdhaarKhataCustomerDashBoardActivity.class);
        assertEquals("Priya Sharma", ((TextView) book.get().findViewById(R.id.tvActionBarTitleText)).getText().toString());

        // Edit: the form opens filled in; a new name, and VIP taken off.
        tap(book.get(), R.id.customer_details_layout);
        CustomerActivity edit = open(CustomerActivity.class).get();
        assertEquals("Edit customer", ((TextView) edit.findViewById(R.id.txt_header)).getText().toString());
        assertEquals("9811122233", ((TextView) edit.findViewById(R.id.mobileNumber_EditView_ID)).getText().toString());
        RecyclerView editTags = edit.findViewById(R.id.tags_RecyclerView_ID);
        waitUntil("the customer tags", () -> editTags.getAdapter() != null && editTags.getAdapter().getItemCount() == 5);
        type(edit, R.id.fullName_EditView_ID, "Priya S Sharma");
        // Tapping row 2 again clears VIP, leaving only "Wholesale".
        tapRow(editTags, 2, R.id.tags_LL_ID);
        tap(edit, R.id.submit_Button_ID);
        waitUntil("the customer updated", edit::isFinishing);
        assertEquals("Priya S Sharma", priya.firstName);
        assertEquals("Wholesale", priya.tags);
        // The state was never touched in the edit, and the save must not clear it.
        assertEquals("the state is kept", "Karnataka", priya.state);
        assertEquals("Priya S Sharma", local(priya.id).getFirst_name());
        // After the edit the credit book is resumed, and its title picks up the new name.
        comeBack(book);
        assertEquals("Priya S Sharma", ((TextView) book.get().findViewById(R.id.tvActionBarTitleText)).getText().toString());
    }

    @Test
    public void editingACustomersNameKeepsItsEmail() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600009", "Mail Mart", "Owner", 1);
        BackendData.Customer meena = customer(data, store, "Meena", "9000000011", 0);
        // The email is set on the backend record before login, so it reaches the phone with the
        // sync. The edit below changes only the name, so the email check shows that saving the
        // name keeps the fields the edit did not change.
        meena.email = "meena@example.com";
        HomeActivity home = logIn(data, store.phone);
        RecyclerView list = openCustomers(home).requireView().findViewById(R.id.customer_list_ID);
        tapRow(list, 0, 0);
        ActivityController<UdhaarKhataCustomerDashBoardActivity> book = open(UdhaarKhataCustomerDashBoardActivity.class);
        tap(book.get(), R.id.customer_details_layout);
        CustomerActivity edit = open(CustomerActivity.class).get();
        type(edit, R.id.fullName_EditView_ID, "Meena Devi");
        tap(edit, R.id.submit_Button_ID);
        waitUntil("the customer updated", edit::isFinishing);
        assertEquals("Meena Devi", local(meena.id).getFirst_name());
        assertEquals("the email is kept", "meena@example.com", local(meena.id).getEmail());
    }

    /**
     * Same as rows but with surrounding whitespace trimmed from each text; it sets the entries in
     * place, so it relies on rows returning a list that allows set.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = rows(list);
        for (int i = 0; i < texts.size(); i++) {
            texts.set(i, texts.get(i).trim());
        }
        return texts;
    }

    @Test
    public void anEmptyShortOrKnownNumberOrABadGstNumberAddsNoCustomer() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600003", "Check Store", "Owner", 1);
        // The seeded customer makes the backend count start at 1, and every refusal below must
        // leave it at 1. The same customer's number is reused at the end to trigger the duplicate
        // case.
        customer(data, store, "Meena", "9000000001", 0);
        HomeActivity home = logIn(data, store.phone);
        openCustomers(home);
        tap(home, R.id.secondItem_RelativeLayout_ID);
        CustomerActivity form = open(CustomerActivity.class).get();

        // No number, and a number of five digits: refused on the phone, nothing is sent.
        tap(form, R.id.submit_Button_ID);
        // An empty number is refused on the phone with a toast, before anything is sent.
        assertEquals("Not a valid Phone Number.", ShadowToast.getTextOfLatestToast());
        // Five digits are refused the same way, and the form stays open.
        type(form, R.id.mobileNumber_EditView_ID, "98765");
        tap(form, R.id.submit_Button_ID);
        assertEquals("Not a valid Phone Number.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(1, store.customers.size());

        // A GST number that is not one: the backend refuses it and the screen says why.
        type(form, R.id.mobileNumber_EditView_ID, "9822233344");
        ((TabLayout) form.findViewById(R.id.customer_TabLayout_ID)).getTabAt(1).select();
        waitUntil("the Advance tab", () -> form.findViewById(R.id.gstNumber_EditView_ID) != null);
        type(form, R.id.gstNumber_EditView_ID, "29ABC");
        tap(form, R.id.submit_Button_ID);
        // The GST refusal comes back from the backend, so the test waits for the toast instead of
        // reading it at once.
        waitUntil("the refusal", () -> "Please enter a valid GST number".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, store.customers.size());

        // Meena's number again: the store already has her, and no second Meena is made.
        type(form, R.id.gstNumber_EditView_ID, "");
        type(form, R.id.mobileNumber_EditView_ID, "9000000001");
        tap(form, R.id.submit_Button_ID);
        Dialog known = newDialog(null);
        assertShown(known.getWindow().getDecorView(), "Customer already exists");
        // Confirming the "already exists" dialog closes the form without adding a second customer.
        press(known, DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        assertEquals(1, store.customers.size());
    }

    @Test
    public void moneyGivenAndReceivedMoveTheBalanceAndShowInTheStatement() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600004", "Udhaar Stores", "Owner", 1);
        BackendData.Customer meena = customer(data, store, "Meena", "9000000001", 0);
        HomeActivity home = logIn(data, store.phone);
        FragmentCustomer frame = openCustomers(home);
        tapRow(frame.requireView().findViewById(R.id.customer_list_ID), 0, 0);
        ActivityController<UdhaarKhataCustomerDashBoardActivity> book = open(UdhaarKhataCustomerDashBoardActivity.class);
        // A settled balance shows as "₹0", with no sign.
        assertEquals("₹0", ((TextView) book.get().findViewById(R.id.customer_total_amount)).getText().toString());

        // Given: ₹500 in cash yesterday, for groceries.
        tap(book.get(), R.id.give_money_Layout_ID);
        ReceiveMoneyActivity give = open(ReceiveMoneyActivity.class).get();
        type(give, R.id.price_EditView_ID, "500");
        assertEquals("Given ₹500 to Meena", ((TextView) give.findViewById(R.id.tvActionBarTitleText)).getText().toString());
        type(give, R.id.remarks_note_ID, "Rice and dal");
        Calendar yesterday = Calendar.getInstance();
        // One Calendar for yesterday feeds the date picker and both date-format checks, so all
        // three agree on the day.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        tap(give, R.id.date_layout_ID);
        DatePickerDialog picker = (DatePickerDialog) newDialog(null);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        press(picker, DialogInterface.BUTTON_POSITIVE);
        // The give form shows the chosen date as dd-MMM-yyyy in English, for example 05-Mar-2024
        // style, while the statement below uses dd MMM yyyy.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(yesterday.getTime()),
                ((TextView) give.findViewById(R.id.date_text_view_ID)).getText().toString());
        tap(give, R.id.save_layout_ID);
        PaymentSucessActivity done = open(PaymentSucessActivity.class).get();
        assertShown(done.getWindow().getDecorView(), "₹500 given to Meena");
        // 0 - 500 = -500: Meena owes ₹500.
        assertEquals(-500, meena.balance, 0.001);
        // The phone's copy of the balance is updated after the backend's, so the test waits for
        // it.
        waitUntil("the balance synced", () -> local(meena.id).getBalance() == -500);
        comeBack(book);
        assertShown(book.get().findViewById(R.id.customer_total_amount).getRootView(), "-₹500", "Udhaar");

        // Received: ₹200 by UPI, with a photo of the slip.
        tap(book.get(), R.id.receive_money_Layout_ID);
        ReceiveMoneyActivity receive = open(ReceiveMoneyActivity.class).get();
        // The receive form shows the current balance with its sign before any amount is typed.
        assertShown(receive.getWindow().getDecorView(), "Balance = -₹500");
        type(receive, R.id.price_EditView_ID, "200");
        assertEquals("Received ₹200 from Meena", ((TextView) receive.findViewById(R.id.tvActionBarTitleText)).getText().toString());
        RecyclerView modes = receive.findViewById(R.id.paymentModes_RecyclerView_ID);
        List<String> modeNames = rows(modes);
        // Credit is not offered as a way to receive money into the credit book.
        assertFalse("credit is no way to pay into the credit book", modeNames.contains("Credit"));
        tapRow(modes, modeNames.indexOf("UPI QR"), R.id.paymentMode_LinearLayout_ID);
        attachPhoto(receive);
        tap(receive, R.id.save_layout_ID);
        done = open(PaymentSucessActivity.class).get();
        assertShown(done.getWindow().getDecorView(), "₹200 received from Meena");
        // -500 + 200 = -300.
        assertEquals(-300, meena.balance, 0.001);
        waitUntil("the balance synced", () -> local(meena.id).getBalance() == -300);
        comeBack(book);
        // -500 + 200 = -300, now shown on the resumed credit book.
        assertEquals("-₹300", ((TextView) book.get().findViewById(R.id.customer_total_amount)).getText().toString());

        // The statement: newest first, the receipt with its photo, then the udhaar with its remark.
        tap(book.get(), R.id.statement_money_Layout_ID);
        UdhaarKhataUserStatements statement = open(UdhaarKhataUserStatements.class).get();
        RecyclerView lines = statement.findViewById(R.id.statement_RecyclerView_ID);
        waitUntil("the statement", () -> lines.getAdapter() != null);
        List<String> rows = rows(lines);
        // Two entries give two lines, newest first: the ₹200 receipt, then the ₹500 given the day
        // before.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Received via UPI QR") && rows.get(0).endsWith("₹200"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Udhaar via Cash") && rows.get(1).contains("Rice and dal")
                && rows.get(1).endsWith("-₹500"));
        // The udhaar line carries the date picked in the form, which is yesterday, not the day it
        // was saved.
        assertTrue(rows.get(1), rows.get(1).contains(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(yesterday.getTime())));
        // The statement header shows the balance with its label, matching the credit book.
        assertShown(statement.getWindow().getDecorView(), "-₹300", "Udhaar");

        // A line with a photo opens its detail.
        tapRow(lines, 0, 0);
        UdhaarKhataStatementsDetails detail = open(UdhaarKhataStatementsDetails.class).get();
        assertShown(detail.getWindow().getDecorView(), "Account statements - Meena", "Received via UPI QR", "₹200");
        // Its photo is the slip the user attached, as the backend keeps it.
        HttpURLConnection photo = (HttpURLConnection) new URL(detail.getIntent().getStringExtra("imagePath")).openConnection();
        try (InputStream in = photo.getInputStream()) {
            assertEquals("image/jpeg", photo.getContentType());
            assertArrayEquals(SLIP, in.readAllBytes());
        }

        // Share: the message carries the statement's link, which opens without a login.
        tap(book.get(), R.id.share_msg);
        // Share starts a chooser; the message is the EXTRA_TEXT of the intent wrapped inside it.
        Intent chooser = nextStarted();
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The pattern takes the first http link in the message, up to the next whitespace.
        Matcher link = Pattern.compile("http://\\S+").matcher(message);
        assertTrue(message, message.startsWith("Hi *Meena*") && link.find());
        // read sends no login, so a page coming back proves the link opens on its own.
        String page = read(link.group());
        // The shared page shows the balance as "Udhaar ₹300": the amount without its sign,
        // followed by the label.
        assertTrue(page, page.contains("Udhaar Stores") && page.contains("Meena") && page.contains("Udhaar ₹300")
                && page.contains("Rice and dal") && page.contains("₹500") && page.contains("₹200"));
    }

    @Test
    public void aCustomerWhoHasPaidEverythingGetsNoReminder() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600006", "Paid Up Stores", "Owner", 1);
        // The customer starts owing 300 and pays back exactly 300, so the balance lands on 0.
        BackendData.Customer meena = customer(data, store, "Meena", "9000000001", -300);
        HomeActivity home = logIn(data, store.phone);
        tapRow(openCustomers(home).requireView().findViewById(R.id.customer_list_ID), 0, 0);
        ActivityController<UdhaarKhataCustomerDashBoardActivity> book = open(UdhaarKhataCustomerDashBoardActivity.class);
        assertEquals("-₹300", ((TextView) book.get().findViewById(R.id.customer_total_amount)).getText().toString());

        // Meena pays the whole ₹300 back, and the book shows nothing due.
        tap(book.get(), R.id.receive_money_Layout_ID);
        ReceiveMoneyActivity receive = open(ReceiveMoneyActivity.class).get();
        type(receive, R.id.price_EditView_ID, "300");
        tap(receive, R.id.save_layout_ID);
        open(PaymentSucessActivity.class);
        waitUntil("the balance synced", () -> local(meena.id).getBalance() == 0);
        comeBack(book);
        assertEquals("₹0", ((TextView) book.get().findViewById(R.id.customer_total_amount)).getText().toString());
        // At 0 the udhaar/advance label is empty.
        assertEquals("", ((TextView) book.get().findViewById(R.id.udhaar_type_ID)).getText().toString());

        // A reminder now would ask her for the ₹300 she has paid.
        tap(book.get(), R.id.send_reminder_ID);
        // With nothing owed, the reminder stops at a toast.
        assertEquals("No Pending Amount", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Permission requests may be among the started activities, so they are skipped; any other
        // started activity would be a share, and none may exist.
        while (started != null && PERMISSION_REQUEST.equals(started.getAction())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNull("nothing is shared", started);
    }

    @Test
    public void aLongStatementLoadsEachPageOnceAndInOrder() {
        // 45 bills: a statement of three pages (20, 20 and 5 lines).
        RecyclerView lines = statementOfCreditBills("9876600010", "Long Book Stores", 45).findViewById(R.id.statement_RecyclerView_ID);
        waitUntil("the statement", () -> lines.getAdapter() != null);

        // The user reaches the end, pulls back a little and reaches it again before the next page has come.
        lines.scrollBy(0, 100_000);
        lines.scrollBy(0, -50);
        lines.scrollBy(0, 100_000);
        okhttp3.Dispatcher dispatcher = APIClient.getHttpClient().dispatcher();
        // The wait also needs the shared OkHttp client to have no running calls, so a second,
        // duplicate request would have finished before the count is checked.
        waitUntil("the next page", () -> dispatcher.runningCallsCount() == 0 && lines.getAdapter().getItemCount() > 20);
        // Idling the main looper delivers any response still queued.
        shadowOf(Looper.getMainLooper()).idle();
        // 40, not 60, proves the second request added no duplicate page.
        assertEquals("one page more", 40, lines.getAdapter().getItemCount());
        lines.scrollBy(0, 100_000);
        waitUntil("the last page", () -> lines.getAdapter().getItemCount() == 45);
        List<String> rows = rows(lines);
        for (int i = 0; i < 45; i++) {
            // Newest first: row 0 is invoice 45 and row 44 is invoice 1. The trailing space keeps
            // "4" from matching the start of "45".
            assertTrue(rows.get(i), rows.get(i).startsWith("Against invoice number " + (45 - i) + " "));
        }
    }

    @Test
    public void aStatementThatCannotReachTheBackendSaysSo() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600013", "Far Away Stores", "Owner", 1);
        customer(data, store, "Meena", "9000000001", -250);
        HomeActivity home = logIn(data, store.phone);
        tapRow(openCustomers(home).requireView().findViewById(R.id.customer_list_ID), 0, 0);
        UdhaarKhataCustomerDashBoardActivity book = open(UdhaarKhataCustomerDashBoardActivity.class).get();
        // Inside this block the backend cannot be reached, so the first statement page fails as it
        // loads.
        withBackendOutOfReach(() -> {
            tap(book, R.id.statement_money_Layout_ID);
            UdhaarKhataUserStatements statement = open(UdhaarKhataUserStatements.class).get();
            String networkError = statement.getString(R.string.networkError);
            waitUntil("the failure shown", () -> networkError.equals(ShadowToast.getTextOfLatestToast()));
            // The full-screen loader is hidden after the failure as well.
            assertEquals("the loader is gone", View.GONE, statement.findViewById(R.id.loadingInView_LinearLayout_ID).getVisibility());
        });
    }

    @Test
    public void aStatementPageThatFailsToComeIsAskedForAgainOnTheNextScroll() throws Exception {
        // 25 bills: a statement of two pages (20 and 5 lines).
        UdhaarKhataUserStatements statement = statementOfCreditBills("9876600014", "Patchy Net Stores", 25);
        RecyclerView lines = statement.findViewById(R.id.statement_RecyclerView_ID);
        waitUntil("the statement", () -> lines.getAdapter() != null);

        // The backend is out of reach when the user reaches the end: the screen says so.
        withBackendOutOfReach(() -> {
            lines.scrollBy(0, 100_000);
            String networkError = statement.getString(R.string.networkError);
            waitUntil("the failure shown", () -> networkError.equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failed page the bottom progress bar is hidden again.
        assertEquals("the progress bar is gone", View.GONE, statement.findViewById(R.id.progressBar).getVisibility());
        // Back in reach, the next scroll to the end brings the second page.
        lines.scrollBy(0, -50);
        lines.scrollBy(0, 100_000);
        waitUntil("the second page", () -> lines.getAdapter().getItemCount() == 25);
    }

    /**
     * A new store whose customer Meena owes for the given number of ₹10 bills on credit, billed a
     * minute apart; the owner opens her statement.
     */
    private UdhaarKhataUserStatements statementOfCreditBills(String phone, String storeName, int bills) {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, storeName, "Owner", 1);
        // The balance matches the bills: each bill is ₹10 on credit, so 45 bills start the
        // customer at -450.
        BackendData.Customer meena = customer(data, store, "Meena", "9000000001", -10 * bills);
        for (int number = 1; number <= bills; number++) {
            BackendData.Invoice bill = data.addInvoice(store);
            bill.customerId = meena.id;
            // The last bill is billed now and each earlier one a minute before it: with 45 bills,
            // bill 1 is 44 minutes old. This gives the statement a strict newest-first order.
            bill.billedAt = System.currentTimeMillis() - (bills - number) * 60_000L;
            // The invoice number is the loop counter, which the long-statement test reads back
            // from each line.
            bill.fields.put("invoice_id", String.valueOf(number));
            // Each bill is paid entirely in the Credit mode for its ₹10, which is why it appears
            // in the credit statement.
            bill.fields.put("payment_mode", "{\"payment_mode\":[{\"payment_mode\":\"Credit\",\"amount\":10}]}");
        }
        HomeActivity home = logIn(data, store.phone);
        tapRow(openCustomers(home).requireView().findViewById(R.id.customer_list_ID), 0, 0);
        tap(open(UdhaarKhataCustomerDashBoardActivity.class).get(), R.id.statement_money_Layout_ID);
        return open(UdhaarKhataUserStatements.class).get();
    }

    /** The photo of a payment slip: the smallest JPEG's markers. */
    private static final byte[] SLIP = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};

    /** The user attaches a photo of the bill from the gallery. */
    private void attachPhoto(ReceiveMoneyActivity receive) throws Exception {
        // Storage and camera permissions are granted before the tap, so the tap goes on to the
        // photo sheet that the next lines require.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(receive, R.id.attach_bill_layout_ID);
        DialogFragment sheet = (DialogFragment) receive.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
        assertNotNull("the photo sheet", sheet);
        waitUntil("the photo sheet", () -> sheet.getDialog() != null);
        // Choosing the gallery option starts an activity for a result; nextStarted picks up that
        // intent.
        sheet.getDialog().findViewById(R.id.chooseLibDialog_Linear_ID).performClick();
        Intent gallery = nextStarted();
        // A real file holding the SLIP bytes is written to the cache, so the screen can read the
        // photo back from the returned Uri.
        File photo = new File(context.getCacheDir(), "upi-slip.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(SLIP);
        }
        // The file Uri is handed back as the gallery's result to the very intent the screen
        // started.
        shadowOf(receive).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The attached file's name is shown once the screen has taken the photo.
        waitUntil("the photo attached", () -> receive.findViewById(R.id.attach_file_name).isShown());
    }

    /**
     * Downloads a page over plain HttpURLConnection, sending no headers or login, and decodes the
     * body as UTF-8.
     */
    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aCardPaymentThroughTheReaderIsDeclinedAndRecordsNothing() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600005", "Card Corner", "Owner", 1);
        BackendData.Customer meena = customer(data, store, "Meena", "9000000001", -300);
        // The store set up its Mosambee card reader earlier: its login and the payment mode.
        Map<String, String> login = new HashMap<>();
        login.put("username", "9876600005");
        login.put("password", "4321");
        store.part(AccountApi.AccountState.class, AccountApi.AccountState::new).mosambee.add(login);
        for (BackendData.PaymentMode mode : store.paymentModes) {
            if (mode.name.equals("Mosambee")) {
                mode.active = true;
            }
        }
        HomeActivity home = logIn(data, store.phone);
        // Bluetooth is switched on in the shadow adapter before the screens open; the payment
        // still fails, with the dialog saying the reader is not connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FragmentCustomer frame = openCustomers(home);
        tapRow(frame.requireView().findViewById(R.id.customer_list_ID), 0, 0);
        UdhaarKhataCustomerDashBoardActivity book = open(UdhaarKhataCustomerDashBoardActivity.class).get();
        tap(book, R.id.receive_money_Layout_ID);
        ReceiveMoneyActivity receive = open(ReceiveMoneyActivity.class).get();
        type(receive, R.id.price_EditView_ID, "300");
        RecyclerView modes = receive.findViewById(R.id.paymentModes_RecyclerView_ID);
        // The reader's mode is found by its text among the payment-mode rows.
        tapRow(modes, rows(modes).indexOf("Mosambee"), R.id.paymentMode_LinearLayout_ID);
        tap(receive, R.id.save_layout_ID);

        Dialog declined = newDialog(null);
        assertShown(declined.getWindow().getDecorView(), "Payment Failed", "Card reader not connected");
        // Pressing the dialog's negative button leaves the receive screen open for another way to
        // pay.
        press(declined, DialogInterface.BUTTON_NEGATIVE);
        assertFalse("the screen stays for another way to pay", receive.isFinishing());
        // The balance stays at its seeded -300, so a declined card records no receipt.
        assertEquals("nothing is recorded", -300, meena.balance, 0.001);
    }

    @Test
    public void theCustomerListScreenShowsTheCustomersAndATapPicksOne() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876600015", "Pick Kirana", "Owner", 1);
        customer(data, store, "Meena", "9000000001", 0);
        customer(data, store, "Arjun", "9000000002", 0);
        logIn(data, store.phone);

        // Opened with no customers kept on the phone: it downloads them and lists them.
        ListView first = Robolectric.buildActivity(CustomerListActivity.class).setup().get().findViewById(R.id.custom_list);
        waitUntil("the customers", () -> first.getAdapter() != null && first.getAdapter().getCount() == 2);

        // Opened again, from the customers now kept: the last stored first; a tap picks one.
        CustomerListActivity screen = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.custom_list);
        // The list is measured and laid out so its child views exist to read.
        layOut(list);
        assertEquals("Arjun\n9000000002", visibleTexts(list.getChildAt(0)));
        assertEquals("Meena\n9000000001", visibleTexts(list.getChildAt(1)));
        // Clicking position 1 picks the customer shown second and closes the screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The picked customer is handed back through the static ConfigConstants.customer.
        assertEquals("Meena", ConfigConstants.customer.getFirst_name());
        assertTrue(screen.isFinishing());
        // The static is cleared so later tests do not start with a customer already picked.
        ConfigConstants.customer = null;
    }
}
