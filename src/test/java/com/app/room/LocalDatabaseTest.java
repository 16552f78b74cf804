/*
 * Exercises the app's database through the same handler classes the screens use, under Robolectric
 * with the application from RuntimeEnvironment. Products are loaded from a JSON array and read
 * back per product, variant and price-stock row. Offline invoices are stored with a sync record
 * and then listed. Table locations and store settings are written and checked. After each test the
 * database singleton is closed and cleared by reflection, so the next test's handlers open a new
 * instance.
 */
package com.app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.beans.TableLocationData;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's database through its own handlers, as the product, billing and checkout screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The database is an app-wide singleton; each test starts from a fresh application and file. */
    @After
    public void closeDatabase() throws Exception {
        // Reads the private static field that holds the shared database.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        ((AppDatabase) instance.get(null)).close();
        // Setting it to null makes the next handler build a new database instead of reusing the
        // closed one.
        instance.set(null, null);
    }

    @Test
    public void productWithTwoVariantsIsStoredAndReadBack() throws Exception {
        ProductDatabaseHandler products = new ProductDatabaseHandler(context);
        // One product, id 41, with variants 410 and 411, each with a single price-stock row, 4100
        // and 4110; every number arrives as a string and must be parsed.
        products.addProducts(new JSONArray("[{\"product_id\":\"41\",\"product_name\":\"Tea\",\"product_type\":\"1\","
                + "\"is_published\":\"true\",\"variants\":["
                + "{\"variant_id\":\"410\",\"name\":\"250 g\",\"barcode\":\"8901\",\"price_stock\":[{\"id\":\"4100\",\"cost_price\":\"80\",\"selling_price\":\"95\",\"mrp\":\"100\",\"quantity\":\"12\"}]},"
                + "{\"variant_id\":\"411\",\"name\":\"1 kg\",\"barcode\":\"8902\",\"price_stock\":[{\"id\":\"4110\",\"cost_price\":\"300\",\"selling_price\":\"360\",\"mrp\":\"380\",\"quantity\":\"3.5\"}]}]}]"));

        ProductList tea = products.getSingleProduct(41);
        assertEquals("Tea", tea.getProducts().getProduct_name());
        List<Variants> variants = products.getVariants(41);
        assertEquals(2, variants.size());
        // Price-stock rows are looked up by variant id; variant 410's first row carries selling
        // price 95 and quantity 12, parsed from "95" and "12".
        PriceStock small = products.getPriceStock(410).get(0);
        assertEquals(95, small.getSp(), 0.001);
        assertEquals(12, small.getStock_quantity(), 0.001);
        // The billing handler finds a row by price-stock id, 4110 here, and reads the same stored
        // data as the product handler.
        PriceStock large = new BillingDatabaseHandler(context).getSinglePriceStock(4110);
        assertEquals(360, large.getSp(), 0.001);
        // Variant 411's total stock is its one row's 3.5, so fractional quantities survive
        // storage.
        assertEquals(3.5, products.getTotalPriceStockQTY(411), 0.001);
        // A barcode lookup for 8902 leads to the 1 kg variant.
        assertEquals("1 kg", new BillingDatabaseHandler(context).getSingleProduct("8902").getVariants().getName());
    }

    @Test
    public void offlineInvoiceIsStoredAndReadBack() {
        BillingDatabaseHandler billing = new BillingDatabaseHandler(context);
        InvoiceSyncBeans sync = new InvoiceSyncBeans();
        sync.setInvoice_id_local("1700000000$dev#7_INV1");
        sync.setInvoice_id_original("1700000000$dev#7_INV1");
        // Taken before anything is stored; once this one sync record is stored, the next sequence
        // number checked below is 2.
        sync.setSync_sequence(billing.getNextSyncSeq());
        InvoiceOfflineBeans invoice = new InvoiceOfflineBeans();
        invoice.setLocal_invoice_id("1700000000$dev#7_INV1");
        invoice.setCardId("1700000000$dev#7_INV1");
        invoice.setTotal("190");
        invoice.setInvoice_date("13-12-2026");
        // The sync record and the offline invoice carry the same local id, which is also the key
        // used to read the invoice back.
        billing.addInvoiceSync(sync);
        billing.addInvoiceOffline(invoice);

        assertEquals(1, billing.getInvoiceList().size());
        assertEquals("190", billing.getSingleInvoiceOffline("1700000000$dev#7_INV1").getTotal());
        assertTrue(billing.offilneBillExits());
        assertEquals(2, billing.getNextSyncSeq());
    }

    @Test
    public void readsOfWhatWasNeverStoredFindNothing() {
        // Reads of missing rows give null or an empty list, not an exception.
        assertNull(new ProductDatabaseHandler(context).getSingleProduct(999));
        assertNull(new BillingDatabaseHandler(context).getSingleInvoiceOffline("missing"));
        assertEquals(0, new BillingDatabaseHandler(context).getInvoiceList().size());
    }

    @Test
    public void tableLocationsAreAllDeleted() {
        StoreSettingDatabaseHandler settings = new StoreSettingDatabaseHandler(context);
        settings.insertTableLocationDB(new TableLocationData(1, "Hall", 1));
        // Passing one location still deletes every stored one: Hall is gone, though only Terrace,
        // never inserted, is passed.
        settings.deleteAllTableLocationDB(new TableLocationData(2, "Terrace", 2));
        assertTrue(settings.getTableLocationDB().isEmpty());
    }

    @Test
    public void storeSettingsMissingAFieldLeaveTheStoredSettingsAsTheyWere() throws Exception {
        StoreSettingDatabaseHandler settings = new StoreSettingDatabaseHandler(context);
        JSONObject reply = new JSONObject("{\"other_details\":{\"round\":true},\"store\":{\"store_id\":7,\"business_type\":null,"
                + "\"business_name\":\"Corner Mart\",\"timezone\":12,\"tax_setting\":true,\"show_images\":true,\"default_billing_option\":true,"
                + "\"remarks\":false,\"delivery_charges\":false,\"track_inventory\":true,\"local_sms\":false,\"editable\":true,\"version\":\"1\",\"currency\":1}}");
        settings.insertStores(reply);

        // Without timezone, insertStores throws JSONException, and the tax setting stored by the
        // first call stays true, so the failed reply overwrote nothing.
        reply.getJSONObject("store").remove("timezone");
        assertThrows(JSONException.class, () -> settings.insertStores(reply));
        assertTrue(settings.getStoreSetting().isTax_setting());
    }
}
