package com.app.pogo91.billing;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.customerpack.newPack.CustomerListingActivity;
import com.app.pogo91.AppFlow;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.util.ConfigConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.Seed;

/**
 * The steps the billing tests share: a shop with products from the master catalogue, the billing
 * list's rows found by what they show, the bill being made (its lines in the app's database), the
 * checkout screen once it has asked whether the backend is there, its payment modes and customer
 * picker, and the camera in front of which a code is held.
 */
public final class BillingFlow {

    private BillingFlow() {
    }

    /** A grocery with the master grocery products at these places of the catalogue. */
    public static BackendData.Store grocery(BackendData data, String phone, String name, int... products) {
        // With no indexes the store has no products. An index past the catalogue throws.
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        List<Seed.MasterProduct> master = Seed.masterProducts(1);
        for (int index : products) {
            data.addProductFromMaster(store, master.get(index));
        }
        return store;
    }

    /** The store's product of this name. */
    static BackendData.Product product(BackendData.Store store, String name) {
        for (BackendData.Product product : store.products) {
            if (product.name.equals(name)) {
                return product;
            }
        }
        // Fails the test with the name it looked for, rather than returning null.
        throw new AssertionError("no product " + name);
    }

    /** The first price and stock of the product's variant at index. */
    static BackendData.PriceStock priceStock(BackendData.Store store, String name, int variant) {
        // Only the first price and stock is used. A variant with none throws.
        return product(store, name).variants.get(variant).priceStocks.get(0);
    }

    /** The billing frame's product list, once its first rows are shown. */
    static RecyclerView productList(HomeActivity home) {
        // Lets the tab change settle before the current fragment is read.
        idleFor(Duration.ofMillis(200));
        Fragment frame = home.getCurrentFragment();
        RecyclerView list = frame.requireView().findViewById(R.id.custom_list);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // In tests nothing lays the list out, and without layout no row holders exist.
        layOut(list);
        return list;
    }

    static void layOut(RecyclerView list) {
        // A fixed size in pixels, so rows are laid out the same whatever the screen qualifiers
        // are.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The row of the list whose title starts with text, laid out as the screen shows it. */
    static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Only rows inside the laid-out area have holders, so each position is scrolled to and
            // laid out first. The first title that matches wins.
            list.scrollToPosition(position);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString().startsWith(text)) {
                return holder;
            }
        }
        // fail throws. The return only satisfies the compiler.
        fail("no row " + text);
        return null;
    }

    /** Taps the view with this id in the row titled text. */
    static void tapInRow(RecyclerView list, String text, int id) {
        View view = row(list, text).itemView.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Lets the work the click posts, such as writing the bill, run before the caller checks.
        idleFor(Duration.ofMillis(100));
    }

    /** The lines of the bill being made. */
    static List<ProductBillingInvoice> billLines(Context context) {
        // The bill being made is the one whose id the app holds in ConfigConstants.invoice_id.
        return new BillingDatabaseHandler(context).getProductBillingInvoice(ConfigConstants.invoice_id);
    }

    static ProductBillingInvoice line(Context context, BackendData.PriceStock priceStock) {
        return new BillingDatabaseHandler(context).getSingleBillingInvoice(priceStock.id, ConfigConstants.invoice_id);
    }

    /** The text of the view with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** From home, the billing list with qty of the product titled name on the bill; the list. */
    public static RecyclerView billOf(HomeActivity home, String name, int qty) {
        tap(home, R.id.listTab_LinearLayout_ID);
        RecyclerView list = productList(home);
        tapInRow(list, name, R.id.txt_add);
        // The add button puts the first unit on the bill, so qty 3 means add and then two
        // increases. A qty of 1 or less only taps add.
        for (int i = 1; i < qty; i++) {
            tapInRow(list, name, R.id.increase);
        }
        return list;
    }

    /** Taps the payment mode shown as mode on the checkout. */
    static void choosePaymentMode(CollectPaymentActivity pay, String mode) {
        RecyclerView modes = pay.findViewById(R.id.paymentModes_RecyclerView_ID);
        layOut(modes);
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            modes.scrollToPosition(position);
            layOut(modes);
            RecyclerView.ViewHolder row = modes.findViewHolderForAdapterPosition(position);
            if (row != null && AppFlow.visibleTexts(row.itemView).contains(mode)) {
                tapRow(modes, position, R.id.paymentMode_LinearLayout_ID);
                return;
            }
        }
        fail("no payment mode " + mode);
    }

    /**
     * Picks the store's customer named name at checkout: "select customer", contacts allowed,
     * the customer tapped in the list, the list's answer back to the checkout.
     */
    static void pickCustomer(CollectPaymentActivity pay, String name) {
        tap(pay, R.id.select_customer_LinearLayout_ID);
        customerFromList(pay, name);
    }

    /** The checkout asked for the contacts permission: allowed, and the customer picked. */
    static void customerFromList(CollectPaymentActivity pay, String name) {
        // Robolectric does not answer a permission request by itself. The grant is made, and then
        // the checkout's handler is called with it directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pay.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        CustomerListingActivity picker = open(CustomerListingActivity.class);
        RecyclerView list = picker.findViewById(R.id.phoneBookCustomer_RecyclerView_ID);
        // Waits for more than one row before looking for the name.
        waitUntil("the customers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        tapRow(list, AppFlow.rowOf(list, R.id.txtName, name), 0);
        waitUntil("the customer chosen", picker::isFinishing);
        // Screens built one by one are not linked, so the picker's result is handed back to the
        // checkout by hand.
        shadowOf(pay).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idleFor(Duration.ofMillis(100));
    }

    /**
     * The next screen the app started, of type, built and shown; a permission question asked on
     * the way (which the screens do not wait for) is passed over.
     */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = AppFlow.nextStarted();
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = AppFlow.nextStarted();
        }
        assertNotNull("a screen, not " + intent, intent.getComponent());
        assertEquals("screen started", type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The checkout, opened from the billing frame's bar, once it knows the backend answers. */
    public static CollectPaymentActivity checkout(HomeActivity home) {
        tap(home, R.id.lin_checkout);
        return checkoutReady(next(CollectPaymentActivity.class));
    }

    static CollectPaymentActivity checkoutReady(CollectPaymentActivity checkout) {
        // Read by reflection and unboxed. The wait fails with an error if the field is missing or
        // is not a boolean.
        waitUntil("the server check", () -> (boolean) field(checkout, "isServerWorking"));
        return checkout;
    }

    /** A field of the app's object, for the state a screen keeps to itself. */
    static Object field(Object owner, String name) {
        // getDeclaredField sees only one class's own fields, so superclasses are searched in turn.
        // The nearest declaration wins.
        Class<?> type = owner.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                // Not expected after setAccessible. It is turned into a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
