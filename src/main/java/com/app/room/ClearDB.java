package com.app.room;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.app.room.db.AppDatabase;

/**
 * Wipes local data, for example at logout or a store switch.
 */
public class ClearDB {

    AppDatabase appDatabase;

    public ClearDB(Activity activity){
        appDatabase = AppDatabase.getAppDatabase(activity);
    }

    /**
     * Runs on AsyncTask's background executor because Room rejects queries on the main thread. The
     * method returns before the wipe finishes, so a caller that reads the database right after may
     * still see old rows; a caller that writes afterwards waits with deleteAllRecord(Runnable).
     */
    public void deleteAllRecord(){
        deleteAllRecord(null);
    }

    /**
     * The same wipe; then, when it is done (or failed), runs done on the main thread.
     */
    public void deleteAllRecord(Runnable done){
        AsyncTask.execute(() -> {
            try {
                appDatabase.billingInvoiceDao().deleteAllBillingInvoice();
                appDatabase.grnSupplier().deleteSupplier();

                appDatabase.grnSupplier().deleteGRNSupplier();
                appDatabase.storeDao().deleteBusinessType();
                appDatabase.storeDao().deleteUserPermission();
                appDatabase.billingInvoiceDao().deleteCredit();
                appDatabase.billingInvoiceDao().deleteAllDiscount();
                appDatabase.inventoryReadDao().deleteAllInventory();
                appDatabase.wasteDao().deleteAllInventory();
                appDatabase.billingInvoiceDao().deleteAllHoldInvoice();
                appDatabase.billingInvoiceDao().deleteAllImei();
                appDatabase.billingInvoiceDao().deleteAllInvoiceOffline();
                appDatabase.billingInvoiceDao().deleteInvoicePayment();
                appDatabase.billingInvoiceDao().deleteInvoiceSync();
                appDatabase.billingInvoiceDao().deleteInvoiceType();
                appDatabase.productsDao().deletePriceStock();
                appDatabase.productsDao().deleteCategories();
                appDatabase.billingInvoiceDao().deleteAllProductsBilling();
                appDatabase.productsDao().deleteproductpages();
                appDatabase.billingInvoiceDao().deleteSalesMan();
                appDatabase.storeDao().deleteAllState();
                appDatabase.storeDao().deleteStoreInvoiceType();
                appDatabase.storeDao().deleteStoreSettings();
                appDatabase.storeDao().deleteProductTypes();
                appDatabase.storeDao().deletePaymentMode();
                appDatabase.storeDao().deleteStaffUsersDB();
                appDatabase.storeDao().deleteTableLocationDB();
                appDatabase.productsDao().deleteAllVariant();
                appDatabase.productsDao().deleteCustomer();
                appDatabase.productsDao().deleteAllProduct();
                appDatabase.productsDao().deleteSupplier();
                appDatabase.storeDao().deleteAllSubscriptionPermission();
                // clearAllTables empties every Room table anyway, so the earlier per-table deletes
                // only change the order rows go. Room does not allow it on the main thread.
                appDatabase.clearAllTables();
            } finally {
                if (done != null)
                    new Handler(Looper.getMainLooper()).post(done);
            }
        });


    }
}
