/*
 * Drives the restaurant tables feature against a backend server started once for the class: each
 * test builds a restaurant with two priced products, logs the owner in and opens the tables frame
 * from the bottom bar. Helpers drive the popup menus, the one-field input dialog and the started
 * screens; screen() checks which activity an intent names, then builds it with Robolectric, which
 * does not launch started activities itself. The first test adds a location and a table, takes the
 * table with guests, adds items, prints a kitchen order ticket over a Bluetooth socket, then bills
 * the cart and checks the bill, the freed table and the stock. The second refuses more guests than
 * seats, renames the table and cancels its order.
 */
package com.app.pogo91.tables;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.layOut;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.received;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.InvoiceActivity;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.TableCartActivity;
import com.app.pogo91.billing.TableManagemetPackage.TableList.TableMainFragment;
import com.app.pogo91.billing.TableManagemetPackage.TableList.TablesListFragment;
import com.app.pogo91.billing.TableManagemetPackage.TableProductsListActivity;
import com.app.pogo91.billing.TableManagemetPackage.tableCheckoutPackage.TableCheckoutActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;
import stub.backend.TableApi;

/**
 * Restaurant tables from the program's start: a location and a table added on the tables screen,
 * an order taken on the table (its guests, its items), the table's cart billed at its checkout,
 * which frees the table; and an order cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /**
     * Shared by both tests; each test builds its restaurant under its own phone number.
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

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after each test, so the next test logs in with the app database closed.
        closeDatabase();
    }

    /** A restaurant selling spring rolls at ₹150 and chai at ₹30. */
    private static BackendData.Store restaurant(BackendData data, String phone) {
        // The name takes the phone's characters from index 8 on: "9876800001" gives "Table Cafe
        // 01".
        BackendData.Store store = data.createStore(phone, "Table Cafe " + phone.substring(8), "Owner", 2);
        List<Seed.MasterProduct> master = Seed.masterProducts(2);
        price(data.addProductFromMaster(store, master.get(1)), 150);
        // Chai at ₹30; the first test reads store.products.get(1) as the chai when it checks
        // stock, so this product must be added second.
        price(data.addProductFromMaster(store, master.get(5)), 30);
        return store;
    }

    private static void price(BackendData.Product product, double price) {
        // Only the first price-stock of the first variant is set: MRP and selling price equal,
        // stock 20, so a sale of 2 chai leaves 18.
        BackendData.PriceStock priceStock = product.variants.get(0).priceStocks.get(0);
        priceStock.mrp = price;
        priceStock.sellingPrice = price;
        priceStock.stock = 20;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so the work a click posts is done before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tables frame, from the bottom bar's table tab. */
    private static TableMainFragment tables(HomeActivity home) {
        tap(home, R.id.tableTab_LinearLayout_ID);
        // The tab switches the frame at once, so the current fragment is the tables frame right
        // after the tap.
        return (TableMainFragment) home.getCurrentFragment();
    }

    /** The page of free tables (0) or occupied ones (1), once it shows count tables. */
    private static RecyclerView page(TableMainFragment tables, int position, int count) {
        // A one-element array, since the lambda cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(count + " tables", () -> {
            for (Fragment page : tables.getChildFragmentManager().getFragments()) {
                // Pages are told apart by their "position" argument; a page without its view yet
                // is skipped until a later poll.
                if (page instanceof TablesListFragment && page.getArguments().getInt("position") == position && page.getView() != null) {
                    list[0] = page.requireView().findViewById(R.id.tables_RecyclerView_ID);
                    return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
                }
            }
            // No matching page is shown yet, so the wait goes on.
            return false;
        });
        // Lays out the list so view holders exist for findViewHolderForAdapterPosition.
        layOut(list[0]);
        return list[0];
    }

    private static void menu(TableMainFragment tables, int item) {
        tables.requireView().findViewById(R.id.more_ImageView_ID).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup);
        // The item is run through the menu by its id, as a tap on that entry would.
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Types text into the shown one-field dialog and confirms it. */
    private static void answer(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText_Dialog_EditText_ID)).setText(text);
        dialog.findViewById(R.id.confirm_LinearLayout_ID).performClick();
        idle();
    }

    private static <T extends Activity> T screen(Class<T> type, Intent intent) {
        // Fails with "screen started" unless the intent names the expected activity.
        assertEquals("screen started", type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity built from the intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Takes the free table at row 0 for guests; its cart opens. */
    private static TableCartActivity take(RecyclerView free, String guests) {
        // Row 0's holder exists only because page() laid the list out; the tap opens the guests
        // dialog answered next.
        free.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView_ID).performClick();
        idle();
        answer(ShadowDialog.getLatestDialog(), guests);
        return screen(TableCartActivity.class, nextStarted());
    }

    @Test
    public void aTableIsAddedOrderedAndBilled() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = restaurant(data, "9876800001");
        HomeActivity home = logIn(data, store.phone);
        TableMainFragment tables = tables(home);

        // A location, then a table of 4 seats there.
        menu(tables, R.id.add_tableLocation);
        // The location dialog is the latest one shown after the menu item.
        answer(ShadowDialog.getLatestDialog(), "Terrace");
        // Both the backend and the device's settings database must hold the location before the
        // table form is opened.
        waitUntil("the location saved", () -> store.tableLocations.size() == 1
                && new com.app.room.StoreSettingDatabaseHandler(home).getTableLocationDB().size() == 1);
        assertEquals("Terrace", store.tableLocations.get(0).name);
        menu(tables, R.id.add_table);
        Dialog[] form = new Dialog[1];
        // The form may come up after the menu item returns, so this waits until the latest dialog
        // is showing and holds the table name field.
        waitUntil("the table form", () -> (form[0] = ShadowDialog.getLatestDialog()) != null
                && form[0].isShowing() && form[0].findViewById(R.id.tableName_Table_EditView_ID) != null);
        Dialog table = form[0];
        ((EditText) table.findViewById(R.id.tableName_Table_EditView_ID)).setText("T1");
        ((EditText) table.findViewById(R.id.seatCapacity_Table_EditView_ID)).setText("4");
        Spinner location = table.findViewById(R.id.location_Table_Spinner_ID);
        waitUntil("the locations offered", () -> location.getAdapter().getCount() == 2);
        // Index 1 is Terrace, as the locationId check below confirms; index 0 is the other of the
        // two entries.
        location.setSelection(1);
        layOut(table.getWindow().getDecorView());
        idle();
        table.findViewById(R.id.confirm_LinearLayout_ID).performClick();
        // Saving the table adds it to the backend's data, so one table there means the save is
        // done.
        waitUntil("the table saved", () -> store.tables.size() == 1);
        BackendData.DiningTable t1 = store.tables.get(0);
        assertEquals(4, t1.seatCapacity);
        assertEquals(store.tableLocations.get(0).id, t1.locationId);

        // The free page lists it; 2 guests take it.
        TableMainFragment before = tables;
        // After the save the frame is replaced by a new tables fragment, so the old reference no
        // longer shows the lists; the wait needs a different fragment that is added.
        waitUntil("the tables frame anew", () -> home.getCurrentFragment() != before && home.getCurrentFragment().isAdded());
        tables = (TableMainFragment) home.getCurrentFragment();
        RecyclerView free = page(tables, 0, 1);
        assertTrue(visibleTexts(free).contains("T1"));
        TableCartActivity cart = take(free, "2");
        // Taking the table opens an order on it in the backend.
        assertNotNull(TableApi.orderOn(store, t1.id));

        // Items: 2 chai and a spring roll, added from the product list.
        tap(cart, R.id.addItem_LinearLayout_ID);
        // The intent is kept, because the cart must later be handed the result of this same
        // request.
        Intent addItems = nextStarted();
        TableProductsListActivity products = screen(TableProductsListActivity.class, addItems);
        RecyclerView list = products.findViewById(R.id.tableProducts_RecyclerView_ID);
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        add(list, "Masala Chai");
        add(list, "Masala Chai");
        add(list, "Veg Spring Roll");
        tap(products, R.id.secondItem_LinearLayout_ID);
        waitUntil("the items sent", products::isFinishing);
        TableApi.TableOrder order = TableApi.orderOn(store, t1.id);
        // Two items from three adds: the two chai count as one item.
        assertEquals(2, order.items.size());
        // The two screens were built apart, so the product list's result is handed to the cart by
        // hand.
        shadowOf(cart).receiveResult(addItems, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        // 2 chai at ₹30 and one roll at ₹150: 60 + 150 = 210.
        waitUntil("the cart", () -> ((TextView) cart.findViewById(R.id.totalAmount_TextView_ID)).getText().toString().contains("210"));

        // The kitchen order ticket goes to the printer; the items are marked sent to the kitchen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // The adapter is turned on, so the app can reach the printer.
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:06");
        // The printer's address goes into the preference stored under PREF_DEVICE_ADDRESS, which
        // is where the app is pointed to its printer.
        com.app.util.CommonFunctions.setPrefsData(cart, com.app.printer.BluetoothConnectList.PREF_DEVICE_ADDRESS, printer.getAddress());
        // printed is read as the text the app sends to the printer over this socket.
        java.io.ByteArrayOutputStream printed = received(printer.createRfcommSocketToServiceRecord(
                java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        tap(cart, R.id.kotprint_LinearLayout_ID);
        waitUntil("the KOT printed", () -> printed.toString().contains("Masala Chai") && printed.toString().contains("Veg Spring Roll"));
        // Each item of the order must have kot_status set to true.
        waitUntil("the items sent", () -> order.items.stream().allMatch(item -> Boolean.TRUE.equals(item.get("kot_status"))));

        // The cart is billed at the table's checkout; the table is free again.
        tap(cart, R.id.checkout_LinearLayout_ID);
        TableCheckoutActivity checkout = screen(TableCheckoutActivity.class, nextStarted());
        tap(checkout, R.id.collectPayment_LinearLayout_ID);
        CollectPaymentActivity pay = screen(CollectPaymentActivity.class, nextStarted());
        // The payment screen's private isServerWorking field is read by reflection; the bill is
        // generated only once it is true.
        waitUntil("the server check", () -> (boolean) field(pay, "isServerWorking"));
        tap(pay, R.id.bill_generate_btn_ID);
        // billsOf takes the backend's lock, so the count is read only when a bill is wholly saved.
        waitUntil("the bill saved", () -> billsOf(store) == 1);
        BackendData.Invoice bill = store.invoices.get(0);
        // The bill holds the whole cart: 210.
        assertEquals(210, bill.total, 0.001);
        assertEquals("T1", bill.fields.get("table_name"));
        // Billing ends the order, which is what frees the table.
        waitUntil("the table freed", () -> TableApi.orderOn(store, t1.id) == null);
        // Stock moved with the sale: 20 - 2 chai.
        assertEquals(18, store.products.get(1).variants.get(0).priceStocks.get(0).stock, 0.001);
    }

    private static void add(RecyclerView list, String name) {
        // Walks the rows from the top; each is laid out and scrolled to so its holder exists
        // before its title is read.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            layOut(list);
            list.scrollToPosition(position);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // Titles are matched by prefix, so a title may hold more text after the name; the
            // first match is tapped.
            if (holder != null && ((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString().startsWith(name)) {
                holder.itemView.findViewById(R.id.txt_add).performClick();
                idle();
                return;
            }
        }
        // No row's title begins with the name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aTableTakesNoMoreGuestsThanSeatsIsRenamedAndItsOrderCancelled() {
        BackendData data = backend.data();
        BackendData.Store store = restaurant(data, "9876800002");
        BackendData.TableLocation hall = data.addTableLocation(store, "Hall");
        // Seeded before login: one table of 4 seats in the Hall.
        BackendData.DiningTable t2 = data.addTable(store, "T2", hall.id, 4);
        HomeActivity home = logIn(data, store.phone);
        TableMainFragment tables = tables(home);
        RecyclerView free = page(tables, 0, 1);

        // 5 guests at 4 seats: refused on the phone, nothing taken.
        free.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView_ID).performClick();
        idle();
        Dialog guests = ShadowDialog.getLatestDialog();
        // 5 guests for 4 seats, so the app refuses.
        answer(guests, "5");
        // The refusal toast carries the seat count, 4, in the app's seats-only text.
        assertEquals(home.getString(R.string.str_TableSeatsOnly, 4), ShadowToast.getTextOfLatestToast());
        assertEquals(null, TableApi.orderOn(store, t2.id));
        // The refused dialog is closed by hand before the table is taken again.
        guests.dismiss();

        TableCartActivity cart = take(free, "3");
        TableApi.TableOrder order = TableApi.orderOn(store, t2.id);
        // The order records the 3 guests.
        assertEquals(3, order.members);
        // The table is edited from its cart: a new name.
        cart.findViewById(R.id.more_ImageView_ID).performClick();
        // The popup item with id 2 opens the table's edit dialog.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.tableName_Table_EditView_ID)).setText("Window 2");
        edit.findViewById(R.id.confirm_LinearLayout_ID).performClick();
        waitUntil("the table renamed", () -> ((TextView) cart.findViewById(R.id.txt_header)).getText().toString().equals("Window 2"));
        assertEquals("Window 2", t2.name);
        // Only the name was edited, so the seats stay at 4.
        assertEquals(4, t2.seatCapacity);

        cart.findViewById(R.id.more_ImageView_ID).performClick();
        // The popup item with id 3 asks to cancel the order through an AlertDialog.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the cancellation; the cart then finishes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the order cancelled", cart::isFinishing);
        // The cancelled order no longer appears among the store's running orders.
        assertFalse(TableApi.orders(store).running.containsKey(order.id));
    }

    /** The store's bill count, read under the backend's lock (so a bill being saved is whole). */
    private static int billsOf(BackendData.Store store) {
        synchronized (backend.data()) {
            return store.invoices.size();
        }
    }

    private static Object field(Object owner, String name) {
        // Climbs from the object's class through each superclass, as the field may be declared
        // above the class the object is.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // The field exists but cannot be read: the test fails.
                throw new AssertionError(e);
            }
        }
        // No class in the chain declares the field.
        throw new AssertionError("no field " + name);
    }
}
