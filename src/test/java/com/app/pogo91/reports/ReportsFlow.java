package com.app.pogo91.reports;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.layOut;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.press;
import static com.app.pogo91.AppFlow.rowOf;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.customerpack.newPack.CustomerListingActivity;
import com.app.fragment.drawer_menu.ReportsFragment;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.Seed;

/**
 * The steps the report tests share: a grocery with stock, bills made on the billing screens and
 * paid in cash at the checkout, the reports frame, and the date-range spinner every report has
 * (position 0 today, 1 yesterday).
 */
public final class ReportsFlow {

    /** Position of "yesterday" in the range spinners of the report screens (0 is today). */
    static final int YESTERDAY = 1;

    /**
     * Only static steps; never instantiated.
     */
    private ReportsFlow() {
    }

    /** A grocery with the whole master grocery catalogue, each item with stock items in stock. */
    static BackendData.Store grocery(BackendData data, String phone, String name, double stock) {
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        for (Seed.MasterProduct master : Seed.masterProducts(1)) {
            for (BackendData.Variant variant : data.addProductFromMaster(store, master).variants) {
                // Only the first price-stock entry of each variant gets the stock.
                variant.priceStocks.get(0).stock = stock;
            }
        }
        return store;
    }

    /**
     * A bill made on the billing list: count of each named product's first size (name, count,
     * name, count...), paid in cash at the checkout. Returns the bill screen.
     */
    static InvoiceActivity bill(HomeActivity home, Object... items) {
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);
        for (int i = 0; i < items.length; i += 2) {
            tapInRow(list, (String) items[i], R.id.txt_add);
            for (int more = 1; more < (int) items[i + 1]; more++) {
                tapInRow(list, (String) items[i], R.id.increase);
            }
        }
        tap(home, R.id.lin_checkout);
        CollectPaymentActivity checkout = next(CollectPaymentActivity.class);
        // The bill can be generated only after the checkout's own server check, read from its
        // private field, has passed.
        waitUntil("the server check", () -> (boolean) field(checkout, "isServerWorking"));
        tap(checkout, R.id.bill_generate_btn_ID);
        InvoiceActivity bill = next(InvoiceActivity.class);
        return bill;
    }

    /**
     * A bill of count of the named product's first size to the store's customer named customer,
     * paid by the payment mode named mode (a link mode sends the customer a payment link).
     */
    static void billTo(HomeActivity home, String customer, String mode, String product, int count) {
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);
        tapInRow(list, product, R.id.txt_add);
        for (int more = 1; more < count; more++) {
            tapInRow(list, product, R.id.increase);
        }
        tap(home, R.id.lin_checkout);
        CollectPaymentActivity pay = next(CollectPaymentActivity.class);
        waitUntil("the server check", () -> (boolean) field(pay, "isServerWorking"));
        tap(pay, R.id.select_customer_LinearLayout_ID);
        // The contacts permission is granted and its result handed to the checkout, as the system
        // would after the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pay.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Past the permission request, the next screen is the customer picker.
        Intent started = started();
        CustomerListingActivity picker = Robolectric.buildActivity(CustomerListingActivity.class, started).setup().get();
        RecyclerView customers = picker.findViewById(R.id.phoneBookCustomer_RecyclerView_ID);
        waitUntil("the customers", () -> customers.getAdapter() != null && customers.getAdapter().getItemCount() > 1);
        tapRow(customers, rowOf(customers, R.id.txtName, customer), 0);
        waitUntil("the customer chosen", picker::isFinishing);
        // The picker's result is handed back to the checkout, as the system does once the picker
        // finishes.
        shadowOf(pay).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idleFor(Duration.ofMillis(100));
        RecyclerView modes = pay.findViewById(R.id.paymentModes_RecyclerView_ID);
        layOut(modes);
        // A RecyclerView binds only the rows on screen, so each mode row is scrolled to and laid
        // out before it is read. If no row names the mode, none is tapped and the bill is made
        // without it.
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            modes.scrollToPosition(position);
            layOut(modes);
            RecyclerView.ViewHolder row = modes.findViewHolderForAdapterPosition(position);
            if (row != null && visibleTexts(row.itemView).contains(mode)) {
                tapRow(modes, position, R.id.paymentMode_LinearLayout_ID);
                break;
            }
        }
        tap(pay, R.id.bill_generate_btn_ID);
        Intent bill = nextStarted();
        // Intents that start no screen are skipped until one names an activity.
        while (bill.getComponent() == null) {
            bill = nextStarted();
        }
        assertEquals(InvoiceActivity.class.getName(), bill.getComponent().getClassName());
    }

    /** The home screen's reports frame, once its figures for today have come. */
    public static ReportsFragment reports(HomeActivity home) {
        home.changeFrameCallback(HomeActivity.FRAME_REPORTS, 1);
        // Time for the frame to fetch today's figures.
        idleFor(Duration.ofMillis(300));
        Fragment frame = home.getCurrentFragment();
        assertEquals(ReportsFragment.class, frame.getClass());
        return (ReportsFragment) frame;
    }

    /** Taps the view with this id in the reports frame (a section header or a report). */
    public static void tapReport(HomeActivity home, int id) {
        home.getCurrentFragment().requireView().findViewById(id).performClick();
        idleFor(Duration.ofMillis(100));
    }

    /**
     * Robolectric's spinner tells its listener of each setSelection call, one that keeps the
     * selection too, where a phone tells it once, when the spinner is laid out: a report screen
     * would fetch its first page twice and list its rows twice. The report tests run the phone's way.
     */
    static void spinnersAsOnAPhone(boolean on) {
        if (on) {
            // Robolectric reads this property when a spinner is created, so it has to be set
            // before the screens are built.
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        } else {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Picks position of the range spinner (an AdapterView) with this id on screen. */
    static void pickRange(View root, int id, int position) {
        AdapterView<?> spinner = root.findViewById(id);
        spinner.setSelection(position);
        // With real spinner selection, the listener fires on layout, not on setSelection.
        layOut(root);
        idleFor(Duration.ofMillis(300));
    }

    /** Waits until the text view with this id under root shows text. */
    static void shows(View root, int id, String text) {
        TextView view = root.findViewById(id);
        waitUntil(text + " in " + root.getResources().getResourceEntryName(id), () -> text.equals(view.getText().toString()));
    }

    /** Waits until the screen shows each of the texts. */
    static void sees(Activity screen, String... texts) {
        for (String text : texts) {
            waitUntil(text + " on " + screen.getClass().getSimpleName(), () -> {
                layOut(screen.getWindow().getDecorView());
                // Each visible text is matched as a whole line, so "₹255" doesn't match "₹2550" or
                // "1" match "10".
                return ("\n" + visibleTexts(screen.getWindow().getDecorView()) + "\n").contains("\n" + text + "\n");
            });
        }
    }

    /** The list with this id once it holds count rows. */
    static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        try {
            waitUntil(count + " rows", () -> {
                layOut(screen.getWindow().getDecorView());
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            });
        } catch (AssertionError e) {
            // The timeout message also gives the count the list actually had.
            throw new AssertionError(e.getMessage() + ", the list has " + (list.getAdapter() == null ? "no adapter"
                    : list.getAdapter().getItemCount() + " rows"), e);
        }
        layOut(list);
        return list;
    }

    /** The texts of the text view textId in each row of the list, laid out as shown. */
    static String rowText(RecyclerView list, int position, int textId) {
        // The row is scrolled into view and laid out so that its holder is bound; otherwise the
        // test fails.
        list.scrollToPosition(position);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    /**
     * Drags the list (shown a few rows high, as on a phone) down to its last row, as a user does
     * to load the next page.
     */
    static void scrollToEnd(RecyclerView list) {
        // The list is given a 1080 by 600 pixel frame, a few rows high, so that scrolling reaches
        // past the end of the first page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // 40 drags of 300 px (12,000 px in all), with idle time between them so each page can load
        // before the next drag.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 300);
            idleFor(Duration.ofMillis(50));
        }
        idleFor(Duration.ofMillis(300));
    }

    /**
     * The report's menu (three dots), the storage permission allowed, then "PDF": the file is
     * downloaded and the user opens it from the dialog that follows. Returns the PDF view.
     */
    static PdfViewActivity exportPdf(Activity screen) {
        // The latest dialog is taken before the menu so the confirmation that follows can be told
        // apart as new.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.button_three_dots).performClick();
        screen.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.pdf));
        press(newDialog(before), DialogInterface.BUTTON_POSITIVE);
        return next(PdfViewActivity.class);
    }

    /** The next screen the app started, past the permission questions it asked on the way. */
    static Intent started() {
        Intent intent = nextStarted();
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = nextStarted();
        }
        return intent;
    }

    /** The downloaded file the PDF view shows. */
    static File shownFile(PdfViewActivity view) {
        return (File) field(view, "file");
    }

    static String read(File file) {
        try {
            // ISO-8859-1 maps every byte to one character, so any file content reads back without
            // a decoding error.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The position of the first row whose view textId starts with text. */
    static int rowStarting(RecyclerView list, int textId, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            if (rowText(list, position, textId).startsWith(text)) {
                return position;
            }
        }
        // No row matched, so the test fails.
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView productList(HomeActivity home) {
        // Time for the billing list to load before it is read.
        idleFor(Duration.ofMillis(200));
        RecyclerView list = home.getCurrentFragment().requireView().findViewById(R.id.custom_list);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        return list;
    }

    private static void tapInRow(RecyclerView list, String title, int id) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // A prefix match, so "Basmati Rice" finds "Basmati Rice 1 kg"; the first matching row
            // wins.
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString().startsWith(title)) {
                holder.itemView.findViewById(id).performClick();
                idleFor(Duration.ofMillis(100));
                return;
            }
        }
        fail("no row " + title);
    }

    /** A field of the app's object, for the state a screen keeps to itself. */
    static Object field(Object owner, String name) {
        // getDeclaredField sees only the fields a class declares itself, so the search walks up
        // through the superclasses.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
