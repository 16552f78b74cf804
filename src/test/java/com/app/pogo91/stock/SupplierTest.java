/*
 * Drives the supplier screens end to end against a backend server started once for the class: each
 * test seeds its own store and suppliers in the backend's data, logs the owner in and walks from
 * the home screen's stock hub into the supplier list. The first test checks that the free plan
 * gets only the plan notice, then adds a supplier through a form that refuses a short mobile
 * number and edits it from its page. The second maps the store's unmapped products to a supplier.
 * Saves are checked in the backend's records, and where shown in the device's database or on a
 * screen after it is paused and resumed.
 */
package com.app.pogo91.stock;

import static com.app.pogo91.AppFlow.buyPlan;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.type;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.stock.StockFlow.backTo;
import static com.app.pogo91.stock.StockFlow.openFromStockHub;
import static com.app.pogo91.stock.StockFlow.planNoticeShown;
import static com.app.pogo91.stock.StockFlow.product;
import static com.app.pogo91.stock.StockFlow.row;
import static com.app.pogo91.stock.StockFlow.rowShowing;
import static com.app.pogo91.stock.StockFlow.rows;
import static com.app.pogo91.stock.StockFlow.supplier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.adapter.SupplierListActivity;
import com.app.fragment.grn_module.supplier.AddSupplierActivity;
import com.app.fragment.grn_module.supplier.SupplierDashBoard;
import com.app.fragment.grn_module.supplier.SupplierMapProductsActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * Suppliers, a feature of the paid plans: the list, a supplier added and its details changed from
 * its page, and the store's products mapped to a supplier.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierTest {

    /**
     * Shared by both tests; each test creates its store under a different phone number, so the
     * tests address separate stores in the same data.
     */
    private static BackendServer backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    /**
     * Runs after each test, so the app database a test opened is closed before the next test logs
     * in.
     */
    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** The supplier list after the owner bought the plan with suppliers. */
    private static SupplierListActivity openSuppliers(HomeActivity home, BackendData data, BackendData.Store store) {
        // The plan must be bought before the hub entry is tapped; without it the tap shows only
        // the plan notice, as the first test checks.
        buyPlan(home, data, store, Seed.PREMIUM_PLAN);
        openFromStockHub(home, R.id.supplier_LinearLayout_ID);
        return next(SupplierListActivity.class);
    }

    @Test
    public void suppliersAreListedAddedAndChanged() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876582001", "Supply Side Store", "Owner", 1);
        // Seeded before logIn, so the list opened later finds one supplier in the backend's data.
        supplier(data, store, "Kumar Traders", "Ravi Kumar", "9811111111");
        HomeActivity home = logIn(data, store.phone);
        // The free plan has no suppliers.
        openFromStockHub(home, R.id.supplier_LinearLayout_ID);
        planNoticeShown();
        // No activity was started: the plan notice took the place of the supplier list.
        assertNull(shadowOf(home).getNextStartedActivity());

        SupplierListActivity list = openSuppliers(home, data, store);
        // Waits for exactly one row, the seeded Kumar supplier.
        RecyclerView suppliers = rows(list.findViewById(R.id.custom_list), 1);
        // The row's texts are the failure message, so a failed check shows what the row held; the
        // row shows the full name, not the legal name.
        assertTrue(visibleTexts(row(suppliers, 0)), visibleTexts(row(suppliers, 0)).contains("Ravi Kumar"));

        tap(list, R.id.lin_add_new);
        AddSupplierActivity form = next(AddSupplierActivity.class);
        type(form, R.id.edtlegal_name, "Mehta Wholesale");
        type(form, R.id.edtFullName, "Anil Mehta");
        // Five digits, so the save is refused with an error on this field and the form stays open.
        type(form, R.id.edtMobileNumber, "98222");
        tap(form, R.id.img_save);
        assertEquals("Please enter a 10 digit Mobile Number", ((TextView) form.findViewById(R.id.edtMobileNumber)).getError().toString());
        type(form, R.id.edtMobileNumber, "9822222222");
        type(form, R.id.edtGst, "27AAPFU0939F1ZV");
        type(form, R.id.edt_store_address, "14 Market Yard");
        type(form, R.id.edt_city, "Pune");
        type(form, R.id.edtPin, "411037");
        tap(form, R.id.img_save);
        // The form finishes only once the save has gone through, so this wait marks the save.
        waitUntil("the supplier saved", form::isFinishing);
        assertEquals("Supplier added successfully", ShadowToast.getTextOfLatestToast());

        // Index 1, because the seeded Kumar supplier holds index 0 and the new supplier comes
        // after it.
        BackendData.Supplier mehta = store.suppliers.get(1);
        assertEquals("Mehta Wholesale", mehta.legalName);
        assertEquals("9822222222", mehta.phone);
        assertEquals("27AAPFU0939F1ZV", mehta.gstNumber);
        assertEquals("Pune", mehta.city);
        // The same supplier, found by its backend id, must also be in the device's database with
        // its GST number.
        GrnSupplier kept = new SupplierDatabaseHandler(context).getSingleSupplier(mehta.id);
        assertEquals("27AAPFU0939F1ZV", kept.getGst_number());
        // Pausing and resuming the list makes it reload, after which it holds two rows.
        backTo(list);
        rows(suppliers, 2);

        // Its page, and a change of number and address from there.
        tapRow(suppliers, rowShowing(suppliers, "Anil Mehta"), 0);
        SupplierDashBoard page = next(SupplierDashBoard.class);
        String details = visibleTexts(page.getWindow().getDecorView());
        // Address and pin code are shown joined by a space, as in "14 Market Yard 411037".
        assertTrue(details, details.contains("Mehta Wholesale") && details.contains("9822222222") && details.contains("14 Market Yard 411037"));
        tap(page, R.id.img_edit);
        AddSupplierActivity edit = next(AddSupplierActivity.class);
        // The edit form opens filled with the supplier's current details.
        assertEquals("Anil Mehta", ((TextView) edit.findViewById(R.id.edtFullName)).getText().toString());
        type(edit, R.id.edtMobileNumber, "9833333333");
        type(edit, R.id.edt_store_address, "2 Station Road");
        tap(edit, R.id.img_save);
        waitUntil("the change saved", edit::isFinishing);
        // The record read above changes in place, so the edit updated the supplier rather than
        // adding another.
        assertEquals("9833333333", mehta.phone);
        assertEquals("2 Station Road", mehta.address);
        backTo(page);
        details = visibleTexts(page.getWindow().getDecorView());
        // After the resume the page shows the new number and the new address with the unchanged
        // pin.
        assertTrue(details, details.contains("9833333333") && details.contains("2 Station Road 411037"));
    }

    @Test
    public void theStoresProductsAreMappedToASupplier() {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore("9876582002", "Mapping Store", "Owner", 1);
        // Only the soap is delivered by Kumar below; tea and rice start unmapped.
        BackendData.Product soap = product(data, store, "Neem Soap", 4, 100, 130, 120, 10, "8901234567894");
        BackendData.Product tea = product(data, store, "Green Tea", 2, 200, 260, 240, 3, "8901234567801");
        BackendData.Product rice = product(data, store, "Sona Rice", 1, 50, 70, 65, 2, "8901234500017");
        BackendData.Supplier kumar = supplier(data, store, "Kumar Traders", "Ravi Kumar", "9811111111", soap);
        HomeActivity home = logIn(data, store.phone);

        SupplierListActivity list = openSuppliers(home, data, store);
        tapRow(rows(list.findViewById(R.id.custom_list), 1), 0, 0);
        SupplierDashBoard page = next(SupplierDashBoard.class);
        // One product mapped at the start: the soap.
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_product_count)).getText().toString());
        tap(page, R.id.card_map_products);
        SupplierMapProductsActivity mapping = next(SupplierMapProductsActivity.class);
        // The products the supplier does not deliver yet.
        RecyclerView products = rows(mapping.findViewById(R.id.custom_list), 2);
        // The two rows are the tea and the rice, the products Kumar does not deliver yet; tapping
        // each selects it.
        tapRow(products, 0, R.id.lin_layout);
        tapRow(products, 1, R.id.lin_layout);
        assertEquals("2 products selected", ((TextView) mapping.findViewById(R.id.txt_selected_count)).getText().toString());
        tap(mapping, R.id.btn_save);
        waitUntil("the mapping saved", mapping::isFinishing);

        // Three ids in all: the soap kept and the two just mapped; with containsAll below this
        // proves the list is exactly those three.
        assertEquals(Arrays.asList(soap.id, tea.id, rice.id).size(), kumar.productIds.size());
        assertTrue(kumar.productIds.containsAll(Arrays.asList(soap.id, tea.id, rice.id)));
        backTo(page);
        // The count on the page follows the mapping once the page is resumed.
        assertEquals("3", ((TextView) page.findViewById(R.id.txt_product_count)).getText().toString());
    }
}
