/*
 * Keeps one process-wide Room database and exposes each DAO through an abstract accessor.
 * getAppDatabase builds the instance on first use from the application context, so it does not
 * hold on to an activity, and every later call returns the same object. Every raw query passes
 * through the query override, which hands its text to CommonFunctions before running it.
 */
package com.app.room.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.room.dao.BillingInvoiceDao;
import com.app.room.dao.BillingReadDao;
import com.app.room.dao.CustomerDao;
import com.app.room.dao.InventoryDao;
import com.app.room.dao.InventoryWasteDao;
import com.app.room.dao.ProductReadDao;
import com.app.room.dao.ProductsDao;
import com.app.room.dao.StoreDao;
import com.app.room.dao.SupplierDao;
import com.app.room.dao.SupplierReadDao;
import com.app.util.CommonFunctions;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // fallbackToDestructiveMigration drops and recreates the tables when the schema
            // version changes and no migration is defined, so stored rows are lost.
            // allowMainThreadQueries lifts Room's ban on querying from the UI thread.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "pogo91-database")
                    .fallbackToDestructiveMigration()
                   .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

    public abstract ProductsDao productsDao();

    public abstract ProductReadDao productReadDao();

    public abstract SupplierReadDao grnSupplierRead();

    public abstract InventoryDao inventoryReadDao();

    public abstract BillingReadDao billingReadDao();

    public abstract BillingInvoiceDao billingInvoiceDao();

    public abstract SupplierDao grnSupplier();

    public abstract CustomerDao customerDao();

    public abstract InventoryWasteDao wasteDao();

    public abstract StoreDao storeDao();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }

    /**
     * The query text is passed to CommonFunctions.isLogPrintValue with the label QUERYExecuting,
     * and the args are not passed; the ""+ concatenation turns a null query into the string "null"
     * there before super.query runs.
     */
    @Override
    public Cursor query(String query, Object[] args) {
        CommonFunctions.isLogPrintValue("QUERYExecuting",""+query);
        return super.query(query, args);
    }
}
