package com.app.pogo91.customers;

import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.FragmentCustomer;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendData;

/**
 * Steps the customer tests share: the customers frame from the home screen's tile, a started
 * screen kept with its controller (so the test can leave it and come back, as a user does), and
 * the rows of a list as the user reads them.
 */
public final class CustomerScreens {

    /** Position of "Customers" among the home screen's tiles. */
    private static final int CUSTOMERS_TILE = 4;

    /** What Robolectric's permission controller is started with for a permission question. */
    static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private CustomerScreens() {
    }

    /** A customer of the store in the backend, with the balance its credit book stands at. */
    public static BackendData.Customer customer(BackendData data, BackendData.Store store, String name, String phone, double balance) {
        // The backend creates the customer and gives it its id; the fields are filled in
        // afterwards.
        BackendData.Customer customer = data.addCustomer(store);
        customer.firstName = name;
        customer.phone = phone;
        customer.balance = balance;
        return customer;
    }

    /** The customers frame, opened from its tile on the home screen. */
    public static FragmentCustomer openCustomers(HomeActivity home) {
        // Another tab may have replaced the home menu, so the home tab is shown first.
        if (home.findViewById(R.id.homeMenu_RecyclerView_ID) == null) {
            tap(home, R.id.homeTab_LinearLayout_ID);
        }
        // The tile is found by position, so a change in the home menu's order opens another frame.
        tapRow(home.findViewById(R.id.homeMenu_RecyclerView_ID), CUSTOMERS_TILE, R.id.menuItem_LinearLayout_ID);
        // Callers use the frame's view straight away, so both the fragment and its view are waited
        // for.
        waitUntil("the customers frame", () -> home.getCurrentFragment() instanceof FragmentCustomer
                && home.getCurrentFragment().getView() != null);
        return (FragmentCustomer) home.getCurrentFragment();
    }

    /**
     * The next screen the app started, of type, built and shown, with its controller. A
     * permission question the app asked on the way (which the screens do not wait for) is passed
     * over.
     */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = nextStarted();
        // Permission requests are consumed until a started screen comes up.
        while (PERMISSION_REQUEST.equals(intent.getAction())) {
            intent = nextStarted();
        }
        assertNotNull("a screen, not " + intent, intent.getComponent());
        assertEquals("screen started", type.getName(), intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The user leaves the screen for a moment and comes back to it. */
    static void comeBack(ActivityController<?> screen) {
        screen.pause().resume();
    }

    /** The texts of each row of a list, one string a row (texts joined by " | "). */
    static List<String> rows(RecyclerView list) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Only rows on screen have view holders, so each position is scrolled to and laid out;
            // a row still without one reads as "".
            list.scrollToPosition(i);
            layOut(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.add(row == null ? "" : visibleTexts(row.itemView).replace("\n", " | "));
        }
        return rows;
    }

    /** The rows' first line of text that is not the initials icon: the names, in order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            String[] texts = row.split(" \\| ");
            // With more than one text the first is the initials icon; a row with a single text
            // uses that text as its name.
            names.add(texts.length > 1 ? texts[1] : texts[0]);
        }
        return names;
    }

    static void assertShown(View view, String... texts) {
        String shown = visibleTexts(view);
        for (String text : texts) {
            assertTrue("\"" + text + "\" not in:\n" + shown, shown.contains(text));
        }
    }

    private static void layOut(RecyclerView list) {
        // Views under Robolectric have no size until measured, so the list gets a fixed 1080 by
        // 1920 area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
