package com.app.room.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.SupplierProduct;

import java.util.ArrayList;
import java.util.List;

/*
 * Holds the fields and constructor that set up the update adapters and prepared statements,
 * and the methods that update supplier and supplier product rows and read supplier rows
 * by search text or id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierReadDao_Impl implements SupplierReadDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<GrnSupplier> __updateAdapterOfGrnSupplier;

  private final EntityDeletionOrUpdateAdapter<SupplierProduct> __updateAdapterOfSupplierProduct;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSupplierProducts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSupplierProducts_1;

  public SupplierReadDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfGrnSupplier = new EntityDeletionOrUpdateAdapter<GrnSupplier>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns are set and the id appears again as the thirteenth placeholder. The bind
        // order in bind() must stay aligned with this column list.
        return "UPDATE OR ABORT `GrnSupplier` SET `id` = ?,`legal_name` = ?,`full_name` = ?,`phone_number` = ?,`landline` = ?,`email` = ?,`address` = ?,`country_id` = ?,`state_id` = ?,`city` = ?,`pin_code` = ?,`gst_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GrnSupplier value) {
        stmt.bindLong(1, value.getId());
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
        // The id is bound twice, once for the SET list and once for the WHERE clause. The update
        // matches the existing row by id and writes the same id back, so a changed id on the
        // object targets a different row rather than renaming one.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__updateAdapterOfSupplierProduct = new EntityDeletionOrUpdateAdapter<SupplierProduct>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the entity id, so an object whose id matches no row changes
        // nothing and raises no error. UPDATE OR ABORT makes a constraint violation fail the
        // statement instead of being ignored.
        return "UPDATE OR ABORT `SupplierProduct` SET `id` = ?,`prd_id` = ?,`supplier_id` = ?,`productName` = ?,`check` = ? WHERE `id` = ?";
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
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. Queries
        // on `check` must compare against those integers.
        final int _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfUpdateSupplierProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag for a single product of one supplier. If no row matches the pair, the
        // statement changes nothing.
        final String _query = "UPDATE supplierproduct SET `check`= ? WHERE prd_id =? and supplier_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSupplierProducts_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag for every product row of one supplier at once, whatever its product id.
        final String _query = "UPDATE supplierproduct SET `check`= ? WHERE supplier_id=?";
        return _query;
      }
    };
  }

  // Updates all given suppliers in one transaction, so a failure on any row rolls back the earlier
  // ones in the same call. An empty array runs an empty transaction and changes nothing.
  @Override
  public void updateGrnSupplier(final GrnSupplier... grnSupplier) {
    // This is a blocking call. It must not run inside a suspending transaction, and the assertion
    // makes such misuse fail fast instead of deadlocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGrnSupplier.handleMultiple(grnSupplier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all given supplier products in one transaction, with the same all-or-nothing rule and
  // the same empty-array behaviour as the supplier update.
  @Override
  public void updateSupplierProduct(final SupplierProduct... supplierProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSupplierProduct.handleMultiple(supplierProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSupplierProducts(final boolean checked, final int prdId, final int supplierId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released in the finally block, after
    // endTransaction, so it returns to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSupplierProducts.acquire();
    int _argIndex = 1;
    final int _tmp = checked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, prdId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, supplierId);
    // Binding happens before the transaction opens, so only the execution itself is inside the
    // transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSupplierProducts.release(_stmt);
    }
  }

  @Override
  public void updateSupplierProducts(final boolean checked, final int supplierId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire and release discipline as the three-argument overload. Each overload uses its
    // own prepared statement, and releasing the wrong one would corrupt reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSupplierProducts_1.acquire();
    int _argIndex = 1;
    final int _tmp = checked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, supplierId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSupplierProducts_1.release(_stmt);
    }
  }

  @Override
  public List<GrnSupplier> getAllSuppliers(final String value) {
    // Full name and legal name match the search text anywhere, but phone number and landline match
    // only as a prefix. For example, "98" finds a phone "98765" but not "12987". The same value is
    // bound to all four placeholders. If value is null, every LIKE yields NULL and no row is
    // returned.
    final String _sql = "Select * from grnsupplier where full_name  like '%' || ? || '%' or phone_number like ? || '%' or legal_name like '%'||  ? ||  '%'or  landline like ? || '%' ORDER BY full_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 2;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 3;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 4;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside an explicit transaction and returns rows in full_name order. NULL
    // full names sort first under SQLite ordering.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so a missing column throws at once
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLegalName = CursorUtil.getColumnIndexOrThrow(_cursor, "legal_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLandline = CursorUtil.getColumnIndexOrThrow(_cursor, "landline");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      // The list is presized to the cursor's row count. An empty result gives an empty list, never
      // null.
      final List<GrnSupplier> _result = new ArrayList<GrnSupplier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GrnSupplier _item;
        _item = new GrnSupplier();
        final int _tmpId;
        // getInt assumes id fits in an int and is non-null. A NULL id would read as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLegal_name;
        // String columns pass NULL through as a Java null, so every text field on the result may
        // be null.
        _tmpLegal_name = _cursor.getString(_cursorIndexOfLegalName);
        _item.setLegal_name(_tmpLegal_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpLandline;
        _tmpLandline = _cursor.getString(_cursorIndexOfLandline);
        _item.setLandline(_tmpLandline);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpCountry_id;
        _tmpCountry_id = _cursor.getString(_cursorIndexOfCountryId);
        _item.setCountry_id(_tmpCountry_id);
        final String _tmpState_id;
        _tmpState_id = _cursor.getString(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is returned to its pool even if mapping throws.
      // Using the statement after release is not allowed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GrnSupplier getSingleSupplier(final int supplierId) {
    // Returns null when no row has this id. Callers must check for null before use.
    final String _sql = "Select * from grnsupplier where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplierId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLegalName = CursorUtil.getColumnIndexOrThrow(_cursor, "legal_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLandline = CursorUtil.getColumnIndexOrThrow(_cursor, "landline");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final GrnSupplier _result;
      // Only the first row is read; id is assumed to pick at most one row.
      if(_cursor.moveToFirst()) {
        _result = new GrnSupplier();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLegal_name;
        _tmpLegal_name = _cursor.getString(_cursorIndexOfLegalName);
        _result.setLegal_name(_tmpLegal_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _result.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpLandline;
        _tmpLandline = _cursor.getString(_cursorIndexOfLandline);
        _result.setLandline(_tmpLandline);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpCountry_id;
        _tmpCountry_id = _cursor.getString(_cursorIndexOfCountryId);
        _result.setCountry_id(_tmpCountry_id);
        final String _tmpState_id;
        _tmpState_id = _cursor.getString(_cursorIndexOfStateId);
        _result.setState_id(_tmpState_id);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _result.setPin_code(_tmpPin_code);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _result.setGst_number(_tmpGst_number);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
