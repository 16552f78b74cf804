/*
 * Writes supplier data through Room: GrnSupplier and SupplierProduct rows go in through insertion
 * adapters that replace any row with a clashing key, and shared prepared statements clear whole
 * tables or one supplier's grn rows. The constructor builds the adapters and statements once, and
 * all of them share the database held in __db. Every write method checks that no suspending
 * transaction is open, begins a transaction, marks it successful only after the statement has run,
 * and ends it in finally, so an exception rolls the change back. Delete methods acquire a cached
 * statement before the transaction and release it after ending it, so the next call can reuse it.
 */
package com.app.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.SupplierProduct;

import java.util.List;

public final class SupplierDao_Impl implements SupplierDao {
  private final RoomDatabase __db;

  /**
   * Its statement text is fixed, and bind fills placeholders 1 to 12 in the same order as the
   * column list.
   */
  private final EntityInsertionAdapter<GrnSupplier> __insertionAdapterOfGrnSupplier;

  private final EntityInsertionAdapter<SupplierProduct> __insertionAdapterOfSupplierProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSupplier;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGRNSupplier;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleGrn;

  public SupplierDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGrnSupplier = new EntityInsertionAdapter<GrnSupplier>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row whose id or other unique key matches, then
        // inserts the new row, so re-adding a supplier overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `GrnSupplier` (`id`,`legal_name`,`full_name`,`phone_number`,`landline`,`email`,`address`,`country_id`,`state_id`,`city`,`pin_code`,`gst_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GrnSupplier value) {
        // The id is bound exactly as given, with no nullif around it, so an id of 0 is stored as 0
        // and replaces any existing row 0.
        stmt.bindLong(1, value.getId());
        // Each string column becomes SQL NULL when its getter returns null, because Android's
        // bindString does not accept null; the same pattern repeats for placeholders 2 to 12.
        if (value.getLegal_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLegal_name());
        }
        if (value.getFull_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFull_name());
        }
        if (value.getPhone_number() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone_number());
        }
        if (value.getLandline() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLandline());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        if (value.getCountry_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCountry_id());
        }
        if (value.getState_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState_id());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getPin_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPin_code());
        }
        if (value.getGst_number() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGst_number());
        }
      }
    };
    this.__insertionAdapterOfSupplierProduct = new EntityInsertionAdapter<SupplierProduct>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SupplierProduct` (`id`,`prd_id`,`supplier_id`,`productName`,`check`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupplierProduct value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPrd_id());
        stmt.bindLong(3, value.getSupplier_id());
        if (value.getProductName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductName());
        }
        final int _tmp;
        // SQLite has no boolean type, so check is stored as 1 for true and 0 for false.
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Backs deleteSupplier, and removes every row of the supplierproduct table; SQLite table names
    // ignore case, so this matches SupplierProduct.
    this.__preparedStmtOfDeleteSupplier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from supplierproduct";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGRNSupplier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from grnsupplier";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleGrn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound to the supplier id in deleteSingleGrn before each run.
        final String _query = "delete from grn where supplierID=?";
        return _query;
      }
    };
  }

  @Override
  public void addSingleSupplier(GrnSupplier supply) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGrnSupplier.insert(supply);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSuppliers(List<GrnSupplier> supppliers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure part way through also undoes
      // the rows already written; an empty list writes nothing and still commits.
      __insertionAdapterOfGrnSupplier.insert(supppliers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSingleSupplierProduct(SupplierProduct price) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSupplierProduct.insert(price);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSupplier() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released only after endTransaction, so
    // it is never handed out again while it is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSupplier.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is discarded; an empty table
      // is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSupplier.release(_stmt);
    }
  }

  @Override
  public void deleteGRNSupplier() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGRNSupplier.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGRNSupplier.release(_stmt);
    }
  }

  @Override
  public void deleteSingleGrn(int supplierID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleGrn.acquire();
    int _argIndex = 1;
    // Index 1 is rebound on every call, so a reused statement never runs with an earlier caller's
    // supplier id.
    _stmt.bindLong(_argIndex, supplierID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSingleGrn.release(_stmt);
    }
  }
}
