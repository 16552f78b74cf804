/*
 * Implements SupplierReadDao on top of Room's RoomDatabase. It updates supplier and supplier
 * product rows, and it runs search and paging queries that join products, variants, pricestock and
 * supplierproduct, mapping each cursor row into model objects. Every read method except the one
 * that takes a caller-built SupportSQLiteQuery acquires a pooled RoomSQLiteQuery, binds arguments
 * in the order their placeholders appear in the SQL text, walks the cursor, and closes and
 * releases both in a finally block. The join readers make two passes: first they collect variant
 * ids into a LongSparseArray, then the private price stock loader fills one list per id, and the
 * second pass attaches those lists to each SupplierProductList. The four write methods each run
 * inside a transaction, so a statement that throws leaves the table unchanged.
 */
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
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import com.app.beans.FilterData;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.SelectPurchaseOrderProducts;
import com.app.room.join.SupplierProductList;
import java.util.Date;

/*
 * Holds the fields and constructor that set up the update adapters and prepared statements,
 * and the methods that update supplier and supplier product rows and read supplier rows
 * by search text or id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierReadDao_Impl implements SupplierReadDao {
  // Database that every statement in this class runs on. The write methods open and end their
  // transactions on it, and each read passes it to DBUtil.query.
  private final RoomDatabase __db;

  // Binds a whole GrnSupplier into a 13-placeholder UPDATE keyed by id. updateGrnSupplier reuses
  // it for each element of its varargs array, so the SQL is compiled once per acquisition rather
  // than once per supplier.
  private final EntityDeletionOrUpdateAdapter<GrnSupplier> __updateAdapterOfGrnSupplier;

  // Binds a whole SupplierProduct into a 6-placeholder UPDATE keyed by id. updateSupplierProduct
  // reuses it for every element it receives.
  private final EntityDeletionOrUpdateAdapter<SupplierProduct> __updateAdapterOfSupplierProduct;

  // Shared statement that sets the check flag for one product and supplier pair. It belongs to the
  // three-argument updateSupplierProducts overload, which acquires it, binds it and releases it
  // per call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSupplierProducts;

  // Shared statement that sets the check flag on every supplierproduct row of one supplier. It is
  // kept separate from the pair statement so the two overloads never reuse each other's bindings.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSupplierProducts_1;

  // Builds the two update adapters and the two shared statements around the given database. No SQL
  // is compiled here, because createQuery is only asked for when a statement is first acquired.
  public SupplierReadDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfGrnSupplier = new EntityDeletionOrUpdateAdapter<GrnSupplier>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict fail this statement with an exception, which
        // the caller's transaction turns into a rollback of the whole batch. id appears both in
        // SET and in WHERE, so the row keeps its key and is found by it.
        return "UPDATE OR ABORT `GrnSupplier` SET `id` = ?,`legal_name` = ?,`full_name` = ?,`phone_number` = ?,`landline` = ?,`email` = ?,`address` = ?,`country_id` = ?,`state_id` = ?,`city` = ?,`pin_code` = ?,`gst_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GrnSupplier value) {
        // Placeholder 1 rewrites id with its current value, and the same id is bound again at 13
        // for the WHERE clause. For example, a GrnSupplier with id 42 yields SET id = 42 ... WHERE
        // id = 42. An id with no matching row updates nothing and raises no error.
        stmt.bindLong(1, value.getId());
        // Each nullable text field is bound as SQL NULL rather than skipped. A null getter
        // therefore clears the stored column instead of leaving the old value in place.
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
        // Placeholder 13 is the WHERE id and must stay last if columns are added to the SET list.
        // Numbering follows the order of the ? marks in createQuery.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__updateAdapterOfSupplierProduct = new EntityDeletionOrUpdateAdapter<SupplierProduct>(__db) {
      @Override
      public String createQuery() {
        // check is wrapped in backticks because CHECK is an SQL keyword. The WHERE id at
        // placeholder 6 picks the row to change, and placeholder 1 rewrites id with the same
        // value.
        return "UPDATE OR ABORT `SupplierProduct` SET `id` = ?,`prd_id` = ?,`supplier_id` = ?,`productName` = ?,`check` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupplierProduct value) {
        stmt.bindLong(1, value.getId());
        // prd_id and supplier_id are bound as numbers with no null branch, unlike productName,
        // which gets NULL when its getter returns null.
        stmt.bindLong(2, value.getPrd_id());
        stmt.bindLong(3, value.getSupplier_id());
        if (value.getProductName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductName());
        }
        // SQLite has no boolean type, so check is written as 1 for true and 0 for false. Every
        // reader in this class turns it back with != 0.
        final int _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The last placeholder repeats the id for the WHERE clause; an id with no row leaves the
        // table unchanged.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfUpdateSupplierProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the flag, 2 the product id and 3 the supplier id, matching the bind
        // order in the three-argument updateSupplierProducts. Reordering the WHERE terms would
        // require reordering those binds.
        final String _query = "UPDATE supplierproduct SET `check`= ? WHERE prd_id =? and supplier_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSupplierProducts_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no prd_id term, this touches every supplierproduct row of the supplier. Placeholder
        // 1 is the flag and 2 the supplier id.
        final String _query = "UPDATE supplierproduct SET `check`= ? WHERE supplier_id=?";
        return _query;
      }
    };
  }

  // Updates each given supplier by its id in one transaction. handleMultiple runs the UPDATE once
  // per element and its returned row count is discarded. If any update throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the earlier updates as well.
  // An empty varargs array opens and commits a transaction that changes nothing.
  @Override
  public void updateGrnSupplier(final GrnSupplier... grnSupplier) {
    // Room guard that throws when this blocking call is made from inside a suspending
    // transaction's context. It runs before the transaction is opened, so a failed check leaves
    // nothing to clean up.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before the loop makes all the per-element updates commit or roll
    // back together.
    __db.beginTransaction();
    try {
      // The adapter acquires its compiled statement, binds each element in turn, executes it and
      // releases the statement when done.
      __updateAdapterOfGrnSupplier.handleMultiple(grnSupplier);
      // Reached only if every update returned normally. Marking success here is what lets
      // endTransaction commit instead of roll back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, whether the updates
      // succeeded or threw.
      __db.endTransaction();
    }
  }

  // Updates each given SupplierProduct row by id, writing all five columns including the check
  // flag. It follows the same transaction pattern as updateGrnSupplier, so one failing element
  // rolls back every earlier element in the same call.
  @Override
  public void updateSupplierProduct(final SupplierProduct... supplierProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound through the adapter's bind method, so a null productName is written
      // as NULL rather than left unchanged.
      __updateAdapterOfSupplierProduct.handleMultiple(supplierProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the check flag on the supplierproduct rows that match both prdId and supplierId. For
  // example, the arguments true, 7 and 3 run SET check = 1 WHERE prd_id = 7 and supplier_id = 3.
  // When no such row exists, nothing changes and nothing is reported. Binding happens before the
  // transaction opens, and the statement is released in finally after endTransaction.
  @Override
  public void updateSupplierProducts(final boolean checked, final int prdId, final int supplierId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement when it is free, or a new one when another
    // caller holds it. Each call therefore binds its own statement object.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSupplierProducts.acquire();
    int _argIndex = 1;
    // The boolean becomes 1 or 0, matching how the entity adapter writes check.
    final int _tmp = checked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, prdId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, supplierId);
    // The single UPDATE is still wrapped in a transaction, so it either commits whole or rolls
    // back on an exception.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, but it is not passed on, so callers
      // cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the shared statement goes back for reuse even when
      // executeUpdateDelete throws.
      __preparedStmtOfUpdateSupplierProducts.release(_stmt);
    }
  }

  // Sets the same flag on every supplierproduct row for supplierId. For example, false and 3 clear
  // check on all of supplier 3's rows in one statement. It follows the acquire, bind, transaction
  // and release order of the three-argument overload, using its own shared statement.
  @Override
  public void updateSupplierProducts(final boolean checked, final int supplierId) {
    __db.assertNotSuspendingTransaction();
    // This overload uses the _1 statement, whose SQL has only two placeholders. Binding a third
    // index on it would fail.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSupplierProducts_1.acquire();
    int _argIndex = 1;
    final int _tmp = checked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Only the supplier id is bound after the flag. There is no product filter, so the row count
    // touched equals the number of rows the supplier has.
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

  // Returns suppliers whose full name or legal name contains value anywhere, or whose phone number
  // or landline starts with it, sorted by full_name. The same string is bound to all four
  // placeholders. For example, value 98 matches phone 98450 and full name Shop 98, but phone 0984
  // does not match through the phone test. A null value puts NULL into each pattern, every
  // comparison yields NULL, and the list comes back empty.
  @Override
  public List<GrnSupplier> getAllSuppliers(final String value) {
    // Names use % on both sides for a contains match, while phone_number and landline only append
    // %, giving a starts-with match. SQLite's LIKE ignores case for ASCII letters, so ab also
    // finds AB. In ascending ORDER BY, rows with a NULL full_name come first.
    final String _sql = "Select * from grnsupplier where full_name  like '%' || ? || '%' or phone_number like ? || '%' or legal_name like '%'||  ? ||  '%'or  landline like ? || '%' ORDER BY full_name";
    // The second argument is the placeholder count. acquire hands out a pooled query object sized
    // for it, which must be released in finally to go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // bindNull keeps the placeholder defined when value is null. The four blocks differ only in
    // the index they bind.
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
    // The suspending-transaction guard runs after binding but before any SQL touches the database.
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor, since the rows are read in a single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow makes the read fail with an exception if grnsupplier lacks any of
      // these columns, instead of silently leaving a field unset.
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
      // The list is sized to the row count up front. An empty cursor yields an empty list, never
      // null.
      final List<GrnSupplier> _result = new ArrayList<GrnSupplier>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GrnSupplier _item;
        _item = new GrnSupplier();
        final int _tmpId;
        // id is the only numeric field; the other eleven are copied as strings, in the same order
        // as the update adapter binds them.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLegal_name;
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
      // The cursor is closed before the statement is released, so the pooled query is returned
      // only once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one supplier by primary key. Only the first row is read, and when no row has that id
  // the method returns null, so callers must null-check the result.
  @Override
  public GrnSupplier getSingleSupplier(final int supplierId) {
    final String _sql = "Select * from grnsupplier where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for bindLong without any loss.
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
      // moveToFirst returns false on an empty result, which is the only path to the null return
      // below.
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

  // Pages through variants whose product is not yet linked to supplier_id and whose barcode,
  // variant name, product name or search keywords contain searchstring. number is the row offset
  // and size the page length, because SQLite reads LIMIT a,b as skip a, take b. For example,
  // number 20 and size 10 return rows 21 to 30 of the grouped result. Each item carries the
  // variant, its product, any joined supplierproduct row and that variant's price stock list.
  @Override
  public List<SupplierProductList> getProducts(final int number, final int size,
      final String searchstring, final int supplier_id) {
    // The LEFT OUTER JOIN keeps variants that have no supplierproduct row, leaving g's columns
    // NULL. The comma joins to pricestock and products act as inner joins through the WHERE
    // equalities. GROUP BY p.variant_id collapses the pricestock rows so each variant appears
    // once. Products whose product_type is 3, or NULL, fail the != test and are left out.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN SupplierProduct  g  on v.product_id = g.prd_id ,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id not in (select prd_id from SupplierProduct where supplier_id=? ) and v.product_id= m.ID AND m.product_type != '3' AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id " +
        " LIMIT ?,?";
    // Seven placeholders, in text order: the supplier id inside the subquery, the four search
    // patterns, then the offset and the count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // supplier_id is bound first because its placeholder, inside the NOT IN subquery, comes before
    // the search patterns in the SQL text.
    _statement.bindLong(_argIndex, supplier_id);
    _argIndex = 2;
    // A null searchstring turns every LIKE pattern into NULL, so no row passes the search clause
    // and the page is empty.
    if (searchstring == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchstring);
    }
    _argIndex = 3;
    if (searchstring == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchstring);
    }
    _argIndex = 4;
    if (searchstring == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchstring);
    }
    _argIndex = 5;
    if (searchstring == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchstring);
    }
    _argIndex = 6;
    // The LIMIT placeholders come last: 6 is the offset, number, and 7 the page length, size.
    // SQLite treats a negative count as no upper bound.
    _statement.bindLong(_argIndex, number);
    _argIndex = 7;
    _statement.bindLong(_argIndex, size);
    // As in the other readers, the guard runs just before the query, after all seven values are
    // bound.
    __db.assertNotSuspendingTransaction();
    // true lets DBUtil copy a large result into memory. This cursor is walked twice, with the
    // price stock query run in between.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The first variant_id comes from the explicit p.variant_id at the head of the select list,
      // and it is the key used for the price stock lookup.
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxpercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      // variant_id and ID occur in more than one joined table, so each name is looked up more than
      // once and held in a separate variable.
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      // Maps each distinct variant id to the list that will hold its pricestock rows.
      // LongSparseArray keeps its keys sorted and stores them as primitive longs.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockList = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Rows whose variant id is NULL get no map entry and later receive an empty list.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          // put runs only on the first sighting of an id, so every row with that id later gets the
          // same list object.
          ArrayList<PriceStock> _tmpPricestockRelation = _collectionpricestockList.get(_tmpKey);
          if (_tmpPricestockRelation == null) {
            _tmpPricestockRelation = new ArrayList<PriceStock>();
            _collectionpricestockList.put(_tmpKey, _tmpPricestockRelation);
          }
        }
      }
      // Rewinds to before the first row so the mapping loop's first moveToNext lands on row 0.
      // Without it, the second loop would see no rows.
      _cursor.moveToPosition(-1);
      // Fills every list in the map in place. It must run before the mapping loop, which hands out
      // those same list objects.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierProductList _item;
        final Variants _tmpVariants;
        // A Variants object is created only when at least one of its columns is non-NULL. If all
        // are NULL, the field stays null rather than holding an object of defaults.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        } else {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // Products follows the same rule over all of its columns: null only when every one of them
        // is NULL on this row.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxpercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmpAllow_quantity_below_zero;
          // Integer flags become booleans with != 0, so 1 reads as true and 0 as false.
          _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // created_date is read into a nullable Long, so a NULL column is passed to
          // DateConverter.toDate as null rather than read as a number.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp));
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          // tax is read as a double, while tax_percentage and weight are read as strings,
          // following the Products setters.
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxpercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmpAllow_price_change;
          _tmpAllow_price_change = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          _tmpSend_low_stock_alert = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          _tmpOnline = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          _tmpTop_offer = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          _tmpAllow_discount = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          _tmpTrack_inventory = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          _tmpIs_discountable = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        } else {
          _tmpProducts = null;
        }
        final SupplierProduct _tmpSupplierProduct;
        // Because of the LEFT OUTER JOIN, a variant whose product has no supplierproduct row has
        // all five of these columns NULL and gets a null SupplierProduct.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfCheck))) {
          _tmpSupplierProduct = new SupplierProduct();
          _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
          final boolean _tmpCheck;
          // The stored 1 or 0 is turned back into the boolean that the adapters wrote.
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
          _tmpSupplierProduct.setCheck(_tmpCheck);
        } else {
          _tmpSupplierProduct = null;
        }
        // Looks up the list filled by the price stock loader. A NULL variant id or a missing entry
        // falls back to a new empty list, so priceStocksList is never null.
        ArrayList<PriceStock> _tmpPricestockList = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        }
        if (_tmpPricestockList == null) {
          _tmpPricestockList = new ArrayList<PriceStock>();
        }
        // The three parts are set through setters, while priceStocksList is assigned directly as a
        // field.
        _item = new SupplierProductList();
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setSupplierProduct(_tmpSupplierProduct);
        _item.priceStocksList = _tmpPricestockList;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Searches products not yet linked to the given supplier and maps each row into a SupplierProductList.
  @Override
  public List<SupplierProductList> getAllSupplierProducts(String filter, int supplierId) {
    // Unlike getProducts, this groups by product and has no LIMIT, so it returns every match once
    // per product, ordered by product name. The inner joins drop products that have no variant or
    // no pricestock row. SQLite fills columns that are neither grouped nor aggregated from one row
    // of each group, so a product with several variants gets the variant values of whichever row
    // SQLite keeps.
    final String _sql = "Select DISTINCT p.ID, * FROM products as p inner join variants as v on v.product_id=p.ID inner join pricestock as s on s.variant_id=v.variant_id LEFT OUTER JOIN supplierproduct g on p.ID= g.prd_id WHERE  p.product_type != '3' AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) and p.ID not in (select prd_id from SupplierProduct where supplier_id=? ) GROUP BY p.ID ORDER BY p.product_name ASC";
    // Five placeholders: the four search patterns first, then the supplier id for the NOT IN
    // subquery, which comes after the search clause in this SQL.
    final int _argCount = 5;
    // _argCount is also the size of the pooled query taken from RoomSQLiteQuery's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null filter makes every LIKE term NULL, so the result is empty regardless of supplierId.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 5;
    // supplierId goes last here, the reverse of getProducts, because placeholder numbers follow
    // their order in the SQL text. Swapping the two orders would search by the id text and filter
    // by the search string.
    _statement.bindLong(_argIndex, supplierId);
    __db.assertNotSuspendingTransaction();
    // The copy flag is true because the cursor is read twice, around the price stock query.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // ID is looked up twice because the SQL selects p.ID explicitly and again through *. Both
      // indexes feed setID.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      // weight is looked up a second time because both products and pricestock carry a weight
      // column in the * expansion. The second lookup is applied to the product last.
      final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      // Same two-pass pattern as getProducts: variant ids are collected here, their price stocks
      // are loaded once, and the lists are attached per row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // Rewind before the mapping pass. The loader runs its own query on its own cursor, so this
      // cursor's rows are not disturbed.
      _cursor.moveToPosition(-1);
      // After this call, each list in _collectionPricestock holds every pricestock row of its
      // variant, not only the row that satisfied the join.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SupplierProductList _item;
        final Products _tmpProducts;
        // The product is left null only when every product column, including the second ID and
        // weight lookups, is NULL on this row.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfID_1) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfWeight_1))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID_1));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmp_2);
          final boolean _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmp_3);
          final boolean _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmp_4);
          final boolean _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmp_5);
          final boolean _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmp_6);
          final boolean _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmp_7);
          final boolean _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmp_8);
          final boolean _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmp_9);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        } else  {
          _tmpProducts = null;
        }
        final Variants _tmpVariants;
        // The variant object is built when any of its columns, including the second variant_id
        // lookup, is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_1))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
        } else  {
          _tmpVariants = null;
        }
        final SupplierProduct _tmpSupplierProduct;
        // g is a LEFT OUTER JOIN, so a product with no supplierproduct row gets a null object
        // here. The NOT IN only excludes the requested supplier, so when rows exist for other
        // suppliers, one of them can be attached.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfCheck))) {
          _tmpSupplierProduct = new SupplierProduct();
          _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
          final boolean _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfCheck) != 0;
          _tmpSupplierProduct.setCheck(_tmp_10);
        } else  {
          _tmpSupplierProduct = null;
        }
        // The price stock list is looked up by the first variant_id index, the same one used as
        // the key in the collecting pass.
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        // Each row becomes a new SupplierProductList holding the product, the variant, the
        // optional supplierproduct and the price stock list.
        _item = new SupplierProductList();
        _item.setProducts(_tmpProducts);
        _item.setVariants(_tmpVariants);
        _item.setSupplierProduct(_tmpSupplierProduct);
        _item.priceStocksList = _tmpPricestockCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Pages through variants of products already linked to supplier_id and matching keyword in
  // barcode, variant name, product name or keywords, sorted by product name. skip is the offset
  // and take the count, so skip 40 and take 20 give rows 41 to 60. The INNER JOIN on
  // supplierproduct together with s.supplier_id=? keeps only products linked to this supplier, so
  // each row's supplierproduct columns come from one of its links.
  @Override
  public List<SupplierProductList> getUserSelectProducts(int skip, int take, String keyword,
      int supplier_id) {
    // The select list starts with v.variant_id and then expands s, v, pr and p, so variant_id and
    // weight each appear from more than one table. GROUP BY v.variant_id keeps one row per
    // variant.
    final String _sql = "Select  DISTINCT v.variant_id, s.* ,v.* , pr.*,p.* FROM products  pr INNER JOIN supplierproduct  s  on pr.ID = s.prd_id,pricestock as p , variants as v   WHERE p.variant_id=v.variant_id and v.product_id= pr.ID and s.prd_id = pr.ID  and pr.product_type != '3' AND s.supplier_id=?    AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' )  GROUP BY v.variant_id ORDER BY pr.product_name LIMIT ?,?";
    // Seven placeholders: the supplier id first, then the four keyword patterns, then skip and
    // take.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // supplier_id fills placeholder 1 because s.supplier_id=? comes before the LIKE terms in the
    // SQL text.
    _statement.bindLong(_argIndex, supplier_id);
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    // skip and take fill LIMIT ?,? as offset and count; a negative take removes the upper bound in
    // SQLite.
    _statement.bindLong(_argIndex, skip);
    _argIndex = 7;
    _statement.bindLong(_argIndex, take);
    __db.assertNotSuspendingTransaction();
    // The cursor may be copied, since it is walked twice with the price stock query in between.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The first variant_id index is the key for the price stock map. The _1 and _2 lookups feed
      // the variant object.
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      // productName is the supplierproduct column, distinct from product_name on products, which
      // is why the two get separate index variables.
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfVariantId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // Collect the variant ids first so their price stocks can be loaded in one batch.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionPriceStock.get(_tmpKey_1);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey_1, _tmpRelation);
          }
        }
      }
      // Rewinds so the mapping loop starts again at the first row.
      _cursor.moveToPosition(-1);
      // Loads every pricestock row for the collected ids. The lists are filled in place before any
      // row is mapped.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierProductList _item;
        final Variants _tmpVariants;
        // The variant is kept when any of its columns, including all three variant_id lookups, is
        // non-NULL.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_2))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_2));
        } else  {
          _tmpVariants = null;
        }
        final SupplierProduct _tmpSupplierProduct;
        // SupplierProduct is built from the s columns that the inner join guarantees exist for
        // every returned row.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfCheck))) {
          _tmpSupplierProduct = new SupplierProduct();
          _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmpCheck;
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
          _tmpSupplierProduct.setCheck(_tmpCheck);
        } else  {
          _tmpSupplierProduct = null;
        }
        final Products _tmpProducts;
        // Product fields come from the pr columns. The _1 suffix on product_name separates them
        // from the supplierproduct name.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfWeight_1))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName_1));
          final boolean _tmpAllow_quantity_below_zero;
          _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmpAllow_price_change;
          _tmpAllow_price_change = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          _tmpSend_low_stock_alert = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          _tmpOnline = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          _tmpTop_offer = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          _tmpAllow_discount = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          _tmpTrack_inventory = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          _tmpIs_discountable = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        } else  {
          _tmpProducts = null;
        }
        // An id missing from the map, or a NULL key, falls back to an empty list, so callers can
        // iterate without null checks.
        ArrayList<PriceStock> _tmpPriceStocksList_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksList_1 = _collectionPriceStock.get(_tmpKey_2);
        }
        if (_tmpPriceStocksList_1 == null) {
          _tmpPriceStocksList_1 = new ArrayList<PriceStock>();
        }
        // The finished item combines the variant, supplierproduct, product and price stock list of
        // one grouped row.
        _item = new SupplierProductList();
        _item.setVariants(_tmpVariants);
        _item.setSupplierProduct(_tmpSupplierProduct);
        _item.setProducts(_tmpProducts);
        _item.priceStocksList = _tmpPriceStocksList_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Same query as the paged overload but without LIMIT, so every linked, matching variant for the
  // supplier is returned in one list. The int parameter userId is bound to the s.supplier_id
  // placeholder. For example, oil and 5 return each variant of products linked to supplier 5 whose
  // barcode, variant name, product name or keywords contain oil.
  @Override
  public List<SupplierProductList> getUserSelectProducts(final String query, final int userId) {
    final String _sql = "Select  DISTINCT v.variant_id, s.* ,v.* , pr.*,p.* FROM products  pr INNER JOIN supplierproduct  s  on pr.ID = s.prd_id,pricestock as p , variants as v   WHERE p.variant_id=v.variant_id and v.product_id= pr.ID and s.prd_id = pr.ID  and pr.product_type != '3' AND s.supplier_id=?    AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' )  GROUP BY v.variant_id ORDER BY pr.product_name";
    // Five placeholders: the supplier id, then the four keyword patterns. There is no LIMIT pair
    // to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // userId fills the first placeholder, s.supplier_id=?, which comes before the keyword patterns
    // in the SQL text.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    // The copy flag is true for the two-pass walk around the price stock query.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfVariantId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // Collect all variant ids first so the price stock relation is loaded in one batch.
      final androidx.collection.LongSparseArray<ArrayList<PriceStock>> _collectionpriceStocks = new androidx.collection.LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Comparing with false is the same test as !isNull. Rows with a NULL variant id get no map
        // entry.
        if (_cursor.isNull(_cursorIndexOfVariantId) == false) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksCollection = _collectionpriceStocks.get(_tmpKey);
          if (_tmpPriceStocksCollection == null) {
            _tmpPriceStocksCollection = new ArrayList<PriceStock>();
            _collectionpriceStocks.put(_tmpKey, _tmpPriceStocksCollection);
          }
        }
      }
      // Rewind so the mapping pass sees every row again from the start.
      _cursor.moveToPosition(-1);
      // Fills the collected lists in place before the rows are mapped.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpriceStocks);
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_2))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_2));
        }  else  {
          _tmpVariants = null;
        }
        final SupplierProduct _tmpSupplierProduct;
        // With the inner join and the supplier filter, at least supplier_id is non-NULL here, so
        // the SupplierProduct is built for each row.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfCheck))) {
          _tmpSupplierProduct = new SupplierProduct();
          _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCheck);
          // check is read as an int and compared with 0 inline rather than through a named
          // boolean.
          _tmpSupplierProduct.setCheck(_tmp != 0);
        }  else  {
          _tmpSupplierProduct = null;
        }
        final Products _tmpProducts;
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfWeight_1))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName_1));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp_1 != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp_2));
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmp_3;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmp_3 = _tmp_4 != 0;
          _tmpProducts.setAllow_price_change(_tmp_3);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_9 != 0);
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_10 != 0);
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_11 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        }  else  {
          _tmpProducts = null;
        }
        // The fallback to an empty list keeps priceStocksList non-null when the variant id is NULL
        // or has no entry.
        ArrayList<PriceStock> _tmpPriceStocksCollection_1 = null;
        if (_cursor.isNull(_cursorIndexOfVariantId) == false) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksCollection_1 = _collectionpriceStocks.get(_tmpKey_1);
        }
        if (_tmpPriceStocksCollection_1 == null) {
          _tmpPriceStocksCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new SupplierProductList();
        _item.setVariants(_tmpVariants);
        _item.setSupplierProduct(_tmpSupplierProduct);
        _item.setProducts(_tmpProducts);
        _item.priceStocksList = _tmpPriceStocksCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages through variants of products linked to supplier that have a joined pricestock row with
  // stock_quantity of zero or less, filtered by text like the other searches. page_position is the
  // row offset and page_size the count. The stock test filters rows before GROUP BY, so a variant
  // with pricestock quantities 5 and -2 is included. Its priceStocksList is loaded separately by
  // variant id with no stock filter, so it still holds both rows.
  @Override
  public List<SupplierProductList> getoutOfStockProducts(int page_position, int page_size,
      String text, int supplier) {
    // p.stock_quantity <= 0 is the only difference from the paged getUserSelectProducts SQL. A
    // NULL quantity fails the test and does not make a variant count as out of stock.
    final String _sql = "Select  DISTINCT v.variant_id, s.* ,v.* , pr.*,p.* FROM products  pr INNER JOIN supplierproduct  s  on pr.ID = s.prd_id,pricestock as p , variants as v   WHERE p.variant_id=v.variant_id and v.product_id= pr.ID and s.prd_id = pr.ID and p.stock_quantity <= 0  and pr.product_type != '3' AND s.supplier_id=?    AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' )  GROUP BY v.variant_id ORDER BY pr.product_name LIMIT ?,?";
    // Seven placeholders: the supplier, four search patterns, then offset and count.
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The supplier id is bound first because s.supplier_id=? comes before the search clause.
    _statement.bindLong(_argIndex, supplier);
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 4;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 5;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 6;
    // page_position becomes the LIMIT offset and page_size the row count, so 0 and 15 return the
    // first 15 variants by product name.
    _statement.bindLong(_argIndex, page_position);
    _argIndex = 7;
    _statement.bindLong(_argIndex, page_size);
    __db.assertNotSuspendingTransaction();
    // The copy flag is true because the rows are read twice around the price stock query.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfVariantId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      // The mapping loop builds one SupplierProductList per grouped variant row.
      while(_cursor.moveToNext()) {
        // The parts are named _item, _item_1 and _item_2 here, but they are the Variants,
        // SupplierProduct and Products of one row, combined into _item_3.
        final Variants _item;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_2))) {
          _item = new Variants();
          _item.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _item.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _item.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _item.setName(_cursor.getString(_cursorIndexOfName));
          _item.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _item.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          _item.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_2));
        } else {
          _item = null;
        }
        final SupplierProduct _item_1;
        // The supplierproduct columns come from an inner join filtered by supplier, so this object
        // is filled on each row.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfCheck))) {
          _item_1 = new SupplierProduct();
          _item_1.setId(_cursor.getInt(_cursorIndexOfId));
          _item_1.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _item_1.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _item_1.setProductName(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmpCheck;
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
          _item_1.setCheck(_tmpCheck);
        } else {
          _item_1 = null;
        }
        final Products _item_2;
        // The product is built unless every product column, including the second weight lookup, is
        // NULL.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfWeight_1))) {
          _item_2 = new Products();
          _item_2.setID(_cursor.getInt(_cursorIndexOfID));
          _item_2.setProduct_name(_cursor.getString(_cursorIndexOfProductName_1));
          final boolean _tmpAllow_quantity_below_zero;
          _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _item_2.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          _item_2.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _item_2.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _item_2.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _item_2.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _item_2.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _item_2.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp);
          _item_2.setCreated_date(_tmpCreated_date);
          _item_2.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _item_2.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _item_2.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _item_2.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _item_2.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _item_2.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _item_2.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _item_2.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _item_2.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmpAllow_price_change;
          _tmpAllow_price_change = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _item_2.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          _tmpSend_low_stock_alert = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _item_2.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          _tmpOnline = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _item_2.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          _tmpTop_offer = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _item_2.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          _tmpAllow_discount = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _item_2.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          _tmpTrack_inventory = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _item_2.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          _tmpIs_discountable = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _item_2.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _item_2.setIs_published(_tmpIs_published);
          _item_2.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _item_2.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          _item_2.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        } else {
          _item_2 = null;
        }
        // The lookup key is the first variant_id index, matching the collecting pass.
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        // The extra local only carries the looked-up list. A missing list becomes a new empty one,
        // as in the other readers.
        ArrayList<PriceStock> _tmpPricestockCollection_2;
        _tmpPricestockCollection_2 = _tmpPricestockCollection_1;
        if (_tmpPricestockCollection_2 == null) {
          _tmpPricestockCollection_2 = new ArrayList<PriceStock>();
        }
        // The combined item holds the variant, supplierproduct, product and the full price stock
        // list of the variant.
        final SupplierProductList _item_3 = new SupplierProductList();
        _item_3.setVariants(_item);
        _item_3.setSupplierProduct(_item_1);
        _item_3.setProducts(_item_2);
        _item_3.priceStocksList = _tmpPricestockCollection_2;
        _result.add(_item_3);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the supplierproduct row that links prd_id to supplier_id, or null when none exists. If
  // several rows match, only the first row the cursor returns is used.
  @Override
  public SupplierProduct getSingleSupplierProduct(int prd_id, int supplier_id) {
    // Placeholder 1 is the product id and 2 the supplier id, matching the bind order below.
    final String _sql = "Select * from supplierproduct where prd_id =? and supplier_id=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, prd_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, supplier_id);
    __db.assertNotSuspendingTransaction();
    // A single forward read, so no cursor copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final SupplierProduct _result;
      // An empty cursor is the only path to a null result.
      if(_cursor.moveToFirst()) {
        _result = new SupplierProduct();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
        _result.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
        _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final boolean _tmpCheck;
        _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
        _result.setCheck(_tmpCheck);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every supplierproduct row for supplier_id in whatever order SQLite yields them, since
  // the SQL has no ORDER BY. An id with no rows gives an empty list.
  @Override
  public List<SupplierProduct> getSingleSupplierProducts(int supplier_id) {
    // A plain single-table read; no price stock relation is loaded for these rows.
    final String _sql = "Select * from supplierproduct where supplier_id=?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplier_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      // Sized to the cursor count, so the list never needs to grow while filling.
      final List<SupplierProduct> _result = new ArrayList<SupplierProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SupplierProduct _item;
        _item = new SupplierProduct();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
        _item.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final boolean _tmpCheck;
        // The stored flag 1 reads as true and 0 as false.
        _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
        _item.setCheck(_tmpCheck);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  

  // Loads the variant with variant_id and its product in one join and returns them as a
  // SelectPurchaseOrderProducts; no price stock list is loaded. An unknown id, or a variant whose
  // product_id has no products row, produces no joined row and a null result.
  @Override
  public SelectPurchaseOrderProducts getSingleProduct(final int variant_id) {
    // The INNER JOIN drops variants without a product, and SELECT * returns the variants columns
    // followed by the products columns.
    final String _sql = "Select * from  variants as v INNER JOIN products p on v.product_id=p.ID where v.variant_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variant_id);
    __db.assertNotSuspendingTransaction();
    // Only one row is read, so no copy of the cursor is requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final SelectPurchaseOrderProducts _result;
      // Only the first joined row is used. Further rows for the same variant id, if any, are
      // ignored.
      if (_cursor.moveToFirst()) {
        final Variants _tmpVariants;
        // The variant object is created only when some variants column is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }  else  {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // The product object is created only when some products column is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmp_2);
          final boolean _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmp_3);
          final boolean _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmp_4);
          final boolean _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmp_5);
          final boolean _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmp_6);
          final boolean _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmp_7);
          final boolean _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmp_8);
          final boolean _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmp_9);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        // Only the variants and products parts are set on the result object.
        _result = new SelectPurchaseOrderProducts();
        _result.setVariants(_tmpVariants);
        _result.setProducts(_tmpProducts);
      } else {
        // No joined row means the caller receives null instead of an object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  



    // Pages through all products whose barcode, variant name, product name or keywords contain
    // searchText, with no supplier or product_type filter. offset and limit map to LIMIT offset,
    // count, so offset 0 and limit 50 return the first 50 grouped products. The LEFT JOIN attaches
    // a supplierproduct row from any supplier when one exists. GROUP BY pro.ID yields one row per
    // product, so the variant and price stock list come from the one row SQLite keeps for each
    // group.
    @Override
    public List<SupplierProductList> getAllProducts(int offset, int limit, String searchText) {
        // pro.ID comes before the p, v, pro and s expansions, so ID, variant_id and weight each
        // occur more than once in the result. There is no ORDER BY, so page contents follow
        // SQLite's grouping order.
        final String _sql = "Select DISTINCT pro.ID, p.* , v.* ,pro.* , s.* FROM products  pro LEFT JOIN supplierproduct s on pro.ID= s.prd_id,pricestock as p , variants as v   WHERE v.variant_id=p.variant_id and pro.ID= v.product_id  AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pro.product_name like '%' || ? || '%' OR pro.search_keywords like '%' || ? || '%' ) GROUP BY pro.ID LIMIT ?,?";
        // Six placeholders: four search patterns, then offset and limit. Here the indexes are
        // written as literals instead of a running counter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        if (searchText == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, searchText);
        }
        // Positions 5 and 6 are the LIMIT offset and count, matching the last two ? marks.
        _statement.bindLong(5, offset);
        _statement.bindLong(6, limit);
        __db.assertNotSuspendingTransaction();
        // The copy flag is true for the two-pass read around the price stock query.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // ID, variant_id and weight are resolved first because they lead the select list.
            // Their later duplicates are looked up again further down.
            final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");

            // This second variant_id lookup feeds the variant object. The first one is the price
            // stock key.
            final int _cursorIndexOfVariantId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
            final int _cursorIndexOfID1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
            final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
            final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
            final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
            final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
            final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
            final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
            final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
            final int _cursorIndexOfWeight1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
            final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
            final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
            final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
            final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
            final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
            final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
            final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
            final int _cursorIndexOfProductName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
            final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
            // Collects one list per distinct variant id before any row is mapped.
            final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStocks = new LongSparseArray<ArrayList<PriceStock>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
                    ArrayList<PriceStock> _tmpPriceStocksCollection = _collectionPriceStocks.get(_tmpKey);
                    if (_tmpPriceStocksCollection == null) {
                        _tmpPriceStocksCollection = new ArrayList<PriceStock>();
                        _collectionPriceStocks.put(_tmpKey, _tmpPriceStocksCollection);
                    }
                }
            }
            // Rewinds so the mapping loop reads the rows again from the first.
            _cursor.moveToPosition(-1);
            // Runs the batched IN query that fills the collected lists.
            __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStocks);
            final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Products _tmpProduct;
                // weight is part of this check because the early weight lookup is applied to the
                // product as well as the later one.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfWeight)
                        && _cursor.isNull(_cursorIndexOfID1) && _cursor.isNull(_cursorIndexOfProductName)
                        && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero)
                        && _cursor.isNull(_cursorIndexOfImageUrl)
                        && _cursor.isNull(_cursorIndexOfMultiCategory)
                        && _cursor.isNull(_cursorIndexOfSearchKeywords)
                        && _cursor.isNull(_cursorIndexOfCategory)
                        && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType)
                        && _cursor.isNull(_cursorIndexOfCreatedDate)
                        && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId)
                        && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax)
                        && _cursor.isNull(_cursorIndexOfProductDescription)
                        && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType)
                        && _cursor.isNull(_cursorIndexOfTaxPercentage)
                        && _cursor.isNull(_cursorIndexOfWeight1)
                        && _cursor.isNull(_cursorIndexOfAllowPriceChange)
                        && _cursor.isNull(_cursorIndexOfSendLowStockAlert)
                        && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer)
                        && _cursor.isNull(_cursorIndexOfAllowDiscount)
                        && _cursor.isNull(_cursorIndexOfTrackInventory)
                        && _cursor.isNull(_cursorIndexOfIsDiscountable)
                        && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem)
                        && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProduct = new Products();
                    _tmpProduct.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProduct.setWeight(_cursor.getString(_cursorIndexOfWeight));
                    _tmpProduct.setID(_cursor.getInt(_cursorIndexOfID1));
                    _tmpProduct.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmpAllow_quantity_below_zero;
                    _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProduct.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
                    _tmpProduct.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProduct.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProduct.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
                    _tmpProduct.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProduct.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProduct.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    final Date _tmpCreated_date;
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
                    }
                    _tmpCreated_date = DateConverter.toDate(_tmp);
                    _tmpProduct.setCreated_date(_tmpCreated_date);
                    _tmpProduct.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
                    _tmpProduct.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
                    _tmpProduct.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
                    _tmpProduct.setTax(_cursor.getDouble(_cursorIndexOfTax));
                    _tmpProduct.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
                    _tmpProduct.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
                    _tmpProduct.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
                    _tmpProduct.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                    _tmpProduct.setWeight(_cursor.getString(_cursorIndexOfWeight1));
                    final boolean _tmpAllow_price_change;
                    _tmpAllow_price_change = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
                    _tmpProduct.setAllow_price_change(_tmpAllow_price_change);
                    final boolean _tmpSend_low_stock_alert;
                    _tmpSend_low_stock_alert = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
                    _tmpProduct.setSend_low_stock_alert(_tmpSend_low_stock_alert);
                    final boolean _tmpOnline;
                    _tmpOnline = _cursor.getInt(_cursorIndexOfOnline) != 0;
                    _tmpProduct.setOnline(_tmpOnline);
                    final boolean _tmpTop_offer;
                    _tmpTop_offer = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
                    _tmpProduct.setTop_offer(_tmpTop_offer);
                    final boolean _tmpAllow_discount;
                    _tmpAllow_discount = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
                    _tmpProduct.setAllow_discount(_tmpAllow_discount);
                    final boolean _tmpTrack_inventory;
                    _tmpTrack_inventory = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
                    _tmpProduct.setTrack_inventory(_tmpTrack_inventory);
                    final boolean _tmpIs_discountable;
                    _tmpIs_discountable = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
                    _tmpProduct.setIs_discountable(_tmpIs_discountable);
                    final boolean _tmpIs_published;
                    _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
                    _tmpProduct.setIs_published(_tmpIs_published);
                    _tmpProduct.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
                    _tmpProduct.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
                } else {
                    _tmpProduct = null;
                }
                final Variants _tmpVariants;
                // A variant is built when any of its columns, including both variant_id lookups,
                // is non-NULL.
                if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId1)
                        && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
                    _tmpVariants = new Variants();
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId1));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
                } else {
                    _tmpVariants = null;
                }
                final SupplierProduct _tmpSupplierProduct;
                // s comes from a LEFT JOIN, so products without any supplierproduct row get a null
                // SupplierProduct.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId)
                        && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName1)
                        && _cursor.isNull(_cursorIndexOfCheck))) {
                    _tmpSupplierProduct = new SupplierProduct();
                    _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
                    _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
                    _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
                    _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName1));
                    final boolean _tmpCheck;
                    _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
                    _tmpSupplierProduct.setCheck(_tmpCheck);
                } else {
                    _tmpSupplierProduct = null;
                }
                // A NULL key or a missing map entry ends in the empty-list fallback below.
                ArrayList<PriceStock> _tmpPriceStocksCollection_1 = null;
                final long _tmpKey_1;
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
                    _tmpPriceStocksCollection_1 = _collectionPriceStocks.get(_tmpKey_1);
                }
                if (_tmpPriceStocksCollection_1 == null) {
                    _tmpPriceStocksCollection_1 = new ArrayList<PriceStock>();
                }
                // Each item takes the product, the variant, the optional supplierproduct and the
                // shared price stock list for its variant id.
                SupplierProductList _item = new SupplierProductList();
                _item.setProducts(_tmpProduct);
                _item.setVariants(_tmpVariants);
                _item.setSupplierProduct(_tmpSupplierProduct);
                _item.priceStocksList = _tmpPriceStocksCollection_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

// DAO implementation; the query below runs a paged join and maps each result row into
// products, variants, supplier product and price stock entries.


    @Override
    public List<SupplierProductList> getAllMappedProducts(final int offset, final int limit) {
        // Pages through every product that has at least one variant with a pricestock row, one row
        // per product, with no search or filter. The aliases differ from the other queries: v is
        // products, m is variants, p is pricestock and g is supplierproduct. Offset 100 and limit
        // 25 return grouped products 101 to 125 in the order SQLite produces, since there is no
        // ORDER BY.
        final String _sql = "Select DISTINCT v.ID, p.* , m.* ,v.* , g.* FROM products  v LEFT OUTER JOIN supplierproduct g on v.ID= g.prd_id,pricestock as p, variants as m WHERE /*v.category =:categoryID and*/ m.variant_id=p.variant_id and v.ID= m.product_id GROUP BY v.ID  LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // offset fills the first LIMIT placeholder and limit the second, giving skip and take.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // The copy flag is true because the cursor is read twice.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // ID is resolved before variant_id and weight because v.ID leads the select list,
            // ahead of p's columns, which supply pricestock's variant_id and weight.
            final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
            final int _cursorIndexOfID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
            final int _cursorIndexOfSearchKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
            final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
            final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
            final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
            final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
            final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
            final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
            final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
            final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
            final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
            final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
            final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
            final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
            final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
            final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
            final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
            final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
            final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
            // Keyed by pricestock's variant_id, the first variant_id column in this select list.
            final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
                    ArrayList<PriceStock> _tmpPricestockCollection = _collectionpricestock.get(_tmpKey);
                    if (_tmpPricestockCollection == null) {
                        _tmpPricestockCollection = new ArrayList<PriceStock>();
                        _collectionpricestock.put(_tmpKey, _tmpPricestockCollection);
                    }
                }
            }
            // Rewind before the mapping loop so its first moveToNext reaches row 0.
            _cursor.moveToPosition(-1);
            // Fills the lists with every pricestock row per variant, independent of the grouping
            // above.
            __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
            final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Products _tmpProducts;
                // The product is left null only when every product column on the row, including
                // both ID and weight lookups, is NULL.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfID_1) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeyword) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight_1) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProducts = new Products();
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID_1));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmp);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeyword));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    final Date _tmpCreated_date;
                    // The ternary passes null for a NULL created_date and the stored number
                    // otherwise, the same result the other readers get with an if.
                    _tmpCreated_date = DateConverter.toDate(_cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getLong(_cursorIndexOfCreatedDate));
                    _tmpProducts.setCreated_date(_tmpCreated_date);
                    _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
                    _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
                    _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
                    _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
                    _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
                    _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
                    _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
                    _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
                    final boolean _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
                    _tmpProducts.setAllow_price_change(_tmp_1);
                    final boolean _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
                    _tmpProducts.setSend_low_stock_alert(_tmp_2);
                    final boolean _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfOnline) != 0;
                    _tmpProducts.setOnline(_tmp_3);
                    final boolean _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
                    _tmpProducts.setTop_offer(_tmp_4);
                    final boolean _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
                    _tmpProducts.setAllow_discount(_tmp_5);
                    final boolean _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
                    _tmpProducts.setTrack_inventory(_tmp_6);
                    final boolean _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
                    _tmpProducts.setIs_discountable(_tmp_7);
                    final boolean _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
                    _tmpProducts.setIs_published(_tmp_8);
                    _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
                    _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
                } else {
                    _tmpProducts = null;
                }
                final Variants _tmpVariants;
                // The variant is built from the m columns when any of them, or the pricestock
                // variant_id, is non-NULL.
                if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
                    _tmpVariants = new Variants();
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
                } else {
                    _tmpVariants = null;
                }
                final SupplierProduct _tmpSupplierProduct;
                // g is an outer join, so products without a supplierproduct row get a null object.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfCheck))) {
                    _tmpSupplierProduct = new SupplierProduct();
                    _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
                    _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
                    _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
                    _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
                    final boolean _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfCheck) != 0;
                    _tmpSupplierProduct.setCheck(_tmp_9);
                } else {
                    _tmpSupplierProduct = null;
                }
                // The fallback keeps priceStocksList non-null for NULL keys or missing entries.
                ArrayList<PriceStock> _tmppricestockCollection = null;
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
                    _tmppricestockCollection = _collectionpricestock.get(_tmpKey_1);
                }
                if (_tmppricestockCollection == null) {
                    _tmppricestockCollection = new ArrayList<PriceStock>();
                }
                // One result item per grouped product row.
                final SupplierProductList _item = new SupplierProductList();
                _item.setProducts(_tmpProducts);
                _item.setVariants(_tmpVariants);
                _item.setSupplierProduct(_tmpSupplierProduct);
                _item.priceStocksList = _tmppricestockCollection;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


  // Same products, variants, pricestock and supplierproduct join as the paged overload, but
  // without LIMIT, so it returns every qualifying product in one list together with every price
  // stock list.
  @Override
  public List<SupplierProductList> getAllMappedProducts() {
    final String _sql = "Select DISTINCT v.ID, p.* , m.* ,v.* , g.* FROM products  v LEFT OUTER JOIN supplierproduct g on v.ID= g.prd_id,pricestock as p, variants as m WHERE /*v.category =:categoryID and*/ m.variant_id=p.variant_id and v.ID= m.product_id GROUP BY v.ID";
    // Zero arguments: acquire still returns a pooled query object that must be released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The copy flag is true because the rows are walked twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      // Holds one list per distinct variant id found in the first pass.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          // Checks for an existing entry before put, so a repeated variant id keeps its first
          // list.
          if (_collectionPricestock.get(_tmpKey) == null) {
            _collectionPricestock.put(_tmpKey, new ArrayList<PriceStock>());
          }
        }
      }
      // Rewinds the cursor so the mapping pass starts at the first row.
      _cursor.moveToPosition(-1);
      // Fills every collected list before the rows are turned into items.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Products _item;
        // The product is null only if every product column, including both ID and weight lookups,
        // is NULL.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfID_1) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight_1) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _item = new Products();
          _item.setID(_cursor.getInt(_cursorIndexOfID));
          _item.setWeight(_cursor.getString(_cursorIndexOfWeight));
          _item.setID(_cursor.getInt(_cursorIndexOfID_1));
          _item.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _item.setAllow_quantity_below_zero(_tmp != 0);
          _item.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _item.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _item.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _item.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _item.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _item.setCreated_date(_tmpCreated_date);
          _item.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _item.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _item.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _item.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _item.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _item.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _item.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _item.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _item.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _item.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _item.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _item.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _item.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _item.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _item.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _item.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _item.setIs_published(_tmp_9 != 0);
          _item.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _item.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _item = null;
        }
        final Variants _item_1;
        // The variant is created when any of its columns, including both variant_id lookups, is
        // non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _item_1 = new Variants();
          _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _item_1.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _item_1.setName(_cursor.getString(_cursorIndexOfName));
          _item_1.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _item_1.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }  else  {
          _item_1 = null;
        }
        final SupplierProduct _item_2;
        // A product without supplierproduct rows has these five columns NULL from the outer join,
        // which leaves the object null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfCheck))) {
          _item_2 = new SupplierProduct();
          _item_2.setId(_cursor.getInt(_cursorIndexOfId));
          _item_2.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _item_2.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _item_2.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfCheck);
          _item_2.setCheck(_tmp_10 != 0);
        }  else  {
          _item_2 = null;
        }
        // The list is found by the first variant_id index, the same key used while collecting.
        ArrayList<PriceStock> _tmpPriceStocksList = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksList = _collectionPricestock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksList == null) {
          _tmpPriceStocksList = new ArrayList<PriceStock>();
        }
        // Each item holds the product, variant, optional supplierproduct and price stock list of
        // one grouped row.
        final SupplierProductList _item_3 = new SupplierProductList();
        _item_3.setProducts(_item);
        _item_3.setVariants(_item_1);
        _item_3.setSupplierProduct(_item_2);
        _item_3.priceStocksList = _tmpPriceStocksList;
        _result.add(_item_3);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one FilterData per products row, with the product ID in id and image_url in name. An
  // empty products table gives an empty list.
  @Override
  public List<FilterData> getImageProducts() {
    // The aliases rename the columns to id and name, which the lookups below expect. Without the
    // name alias, the name lookup would throw.
    final String _sql = "Select ID as id,image_url as name FROM products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A single forward pass, so no cursor copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // No filter and no ORDER BY, so every product row is returned in the order SQLite yields it.
      final List<FilterData> _result = new ArrayList<FilterData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FilterData _item;
        _item = new FilterData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills each list in _map, in place, with the pricestock rows whose variant_id equals its key.
  // It returns nothing, and callers read the filled lists afterwards. An empty map returns at
  // once, which also avoids building an IN clause with no values. More keys than Room's bind limit
  // are split into chunks, each loaded by a recursive call.
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Room sets this limit to 999, so a map of 2500 ids is loaded as chunks of 999, 999 and 502.
      // Each chunk holds the same ArrayList references as _map, so filling a chunk fills the
      // caller's lists.
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk _map in ascending key order, moving one key and its list
        // reference into the current chunk.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches the limit, it is loaded and replaced by a fresh map, and the
        // counter goes back to 0.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the final partial chunk. For 2500 ids, _tmpIndex is 502 here.
      if (_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      // Returns without running the single-query path below, whose statement would exceed the bind
      // limit.
      return;
    }
    // Builds the IN query text at run time because the number of placeholders depends on the key
    // count.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is explicit, and variant_id IN (...) receives one placeholder per key.
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders writes the ? marks separated by commas, so for 3 keys the SQL ends with
    // IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key; this path has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in ascending order, because LongSparseArray stores them sorted.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The calling readers already ran the suspending-transaction guard before their own queries,
    // and this query runs on a separate cursor from theirs.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing when a column is absent. Without variant_id
      // no row can be matched, so the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "variant_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each PriceStock column is also looked up leniently, and the -1 checks below skip any
      // column that is missing.
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndex(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndex(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndex(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndex(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndex(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndex(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndex(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndex(_cursor, "stock_quantity");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // A row with a NULL variant_id cannot be matched to a key and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A key not found in the map yields null and the row is skipped. Each matched row becomes
        // a new PriceStock appended to its variant's list in cursor order.
        final ArrayList<PriceStock> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PriceStock _item_1 = new PriceStock();
          // Each setter runs only when its column exists in the cursor, so a missing column leaves
          // that PriceStock field at its default.
          if (_cursorIndexOfPriceId != -1) {
            _item_1.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
          }
          if (_cursorIndexOfVariantId != -1) {
            _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          }
          if (_cursorIndexOfCost != -1) {
            _item_1.setCost(_cursor.getDouble(_cursorIndexOfCost));
          }
          if (_cursorIndexOfSp != -1) {
            _item_1.setSp(_cursor.getDouble(_cursorIndexOfSp));
          }
          if (_cursorIndexOfMrp != -1) {
            _item_1.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          }
          if (_cursorIndexOfWeight != -1) {
            // The pricestock weight is read as a double, unlike the product weight, which is a
            // string.
            _item_1.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
          }
          if (_cursorIndexOfOnlineSellingPrice != -1) {
            _item_1.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
          }
          if (_cursorIndexOfOnlineMrp != -1) {
            _item_1.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
          }
          if (_cursorIndexOfBatchNumber != -1) {
            _item_1.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
          }
          if (_cursorIndexOfExpiry != -1) {
            // expiry is kept as text exactly as stored, with no date conversion.
            _item_1.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
          }
          if (_cursorIndexOfStockQuantity != -1) {
            // stock_quantity is read as a double, so fractional quantities survive.
            _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
          }
          // Appending to the shared list is what makes the rows visible to every caller row that
          // holds the same variant id.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed in finally even when mapping a row throws.
      _cursor.close();
    }
  }

  // Runs a caller-built SupportSQLiteQuery and maps whatever columns it returns into
  // SupplierProductList items with price stock lists. Columns are looked up with getColumnIndex,
  // so absent ones give -1 and are skipped rather than throwing. This lets the query select only
  // some of the products, variants or supplierproduct columns. The caller owns the query object,
  // so only the cursor is closed here.
  @Override
  public List<SupplierProductList> getAllProductsbyVarient(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The copy flag is true because the rows are walked twice around the price stock query.
    final Cursor _cursor = DBUtil.query(__db, query, true, null);
    try {
      // Each name is resolved once, so when the query returns two columns with the same name, only
      // one index is kept per name.
      final int _cursorIndexOfID = CursorUtil.getColumnIndex(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndex(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndex(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndex(_cursor, "multi_category");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndex(_cursor, "search_keywords");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndex(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndex(_cursor, "product_type");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(_cursor, "created_date");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndex(_cursor, "sku_code");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndex(_cursor, "tax_id");
      final int _cursorIndexOfHsnCodeId = CursorUtil.getColumnIndex(_cursor, "hsn_code_id");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndex(_cursor, "tax");
      final int _cursorIndexOfProductDescription = CursorUtil.getColumnIndex(_cursor, "product_description");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndex(_cursor, "hsn_code");
      final int _cursorIndexOfTaxType = CursorUtil.getColumnIndex(_cursor, "tax_type");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndex(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndex(_cursor, "allow_price_change");
      final int _cursorIndexOfSendLowStockAlert = CursorUtil.getColumnIndex(_cursor, "send_low_stock_alert");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndex(_cursor, "online");
      final int _cursorIndexOfTopOffer = CursorUtil.getColumnIndex(_cursor, "top_offer");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndex(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndex(_cursor, "track_inventory");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndex(_cursor, "is_discountable");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndex(_cursor, "is_published");
      final int _cursorIndexOfFoodItem = CursorUtil.getColumnIndex(_cursor, "foodItem");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(_cursor, "display_order");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndex(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndex(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndex(_cursor, "supplier_id");
      final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndex(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndex(_cursor, "check");
      // Collects one list per distinct variant id before any row is mapped.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockList = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockRelation = _collectionpricestockList.get(_tmpKey);
          if (_tmpPricestockRelation == null) {
            _tmpPricestockRelation = new ArrayList<PriceStock>();
            _collectionpricestockList.put(_tmpKey, _tmpPricestockRelation);
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      // One result item per row of the caller's query, sized to the row count.
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Products _item;
        // An index of -1 counts as NULL, so an entity whose columns are all missing or all NULL
        // becomes null. For example, a query that selects only variants columns yields items whose
        // Products and SupplierProduct are both null.
        if (!((_cursorIndexOfID == -1 || _cursor.isNull(_cursorIndexOfID))
            && (_cursorIndexOfProductName == -1 || _cursor.isNull(_cursorIndexOfProductName))
            && (_cursorIndexOfAllowQuantityBelowZero == -1 || _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero))
            && (_cursorIndexOfImageUrl == -1 || _cursor.isNull(_cursorIndexOfImageUrl))
            && (_cursorIndexOfMultiCategory == -1 || _cursor.isNull(_cursorIndexOfMultiCategory))
            && (_cursorIndexOfSearchKeywords == -1 || _cursor.isNull(_cursorIndexOfSearchKeywords))
            && (_cursorIndexOfCategory == -1 || _cursor.isNull(_cursorIndexOfCategory))
            && (_cursorIndexOfUnit == -1 || _cursor.isNull(_cursorIndexOfUnit))
            && (_cursorIndexOfProductType == -1 || _cursor.isNull(_cursorIndexOfProductType))
            && (_cursorIndexOfCreatedDate == -1 || _cursor.isNull(_cursorIndexOfCreatedDate))
            && (_cursorIndexOfSkuCode == -1 || _cursor.isNull(_cursorIndexOfSkuCode))
            && (_cursorIndexOfTaxId == -1 || _cursor.isNull(_cursorIndexOfTaxId))
            && (_cursorIndexOfHsnCodeId == -1 || _cursor.isNull(_cursorIndexOfHsnCodeId))
            && (_cursorIndexOfTax == -1 || _cursor.isNull(_cursorIndexOfTax))
            && (_cursorIndexOfProductDescription == -1 || _cursor.isNull(_cursorIndexOfProductDescription))
            && (_cursorIndexOfHsnCode == -1 || _cursor.isNull(_cursorIndexOfHsnCode))
            && (_cursorIndexOfTaxType == -1 || _cursor.isNull(_cursorIndexOfTaxType))
            && (_cursorIndexOfTaxPercentage == -1 || _cursor.isNull(_cursorIndexOfTaxPercentage))
            && (_cursorIndexOfWeight == -1 || _cursor.isNull(_cursorIndexOfWeight))
            && (_cursorIndexOfAllowPriceChange == -1 || _cursor.isNull(_cursorIndexOfAllowPriceChange))
            && (_cursorIndexOfSendLowStockAlert == -1 || _cursor.isNull(_cursorIndexOfSendLowStockAlert))
            && (_cursorIndexOfOnline == -1 || _cursor.isNull(_cursorIndexOfOnline))
            && (_cursorIndexOfTopOffer == -1 || _cursor.isNull(_cursorIndexOfTopOffer))
            && (_cursorIndexOfAllowDiscount == -1 || _cursor.isNull(_cursorIndexOfAllowDiscount))
            && (_cursorIndexOfTrackInventory == -1 || _cursor.isNull(_cursorIndexOfTrackInventory))
            && (_cursorIndexOfIsDiscountable == -1 || _cursor.isNull(_cursorIndexOfIsDiscountable))
            && (_cursorIndexOfIsPublished == -1 || _cursor.isNull(_cursorIndexOfIsPublished))
            && (_cursorIndexOfFoodItem == -1 || _cursor.isNull(_cursorIndexOfFoodItem))
            && (_cursorIndexOfDisplayOrder == -1 || _cursor.isNull(_cursorIndexOfDisplayOrder)))) {
          _item = new Products();
          // Every setter is guarded by its index, so a column the query did not select leaves that
          // field at its default.
          if (_cursorIndexOfID != -1) {
            _item.setID(_cursor.getInt(_cursorIndexOfID));
          }
          if (_cursorIndexOfProductName != -1) {
            _item.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          }
          if (_cursorIndexOfAllowQuantityBelowZero != -1) {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
            _item.setAllow_quantity_below_zero(_tmp != 0);
          }
          if (_cursorIndexOfImageUrl != -1) {
            _item.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          }
          if (_cursorIndexOfMultiCategory != -1) {
            _item.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          }
          if (_cursorIndexOfSearchKeywords != -1) {
            _item.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          }
          if (_cursorIndexOfCategory != -1) {
            _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          }
          if (_cursorIndexOfUnit != -1) {
            _item.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          }
          if (_cursorIndexOfProductType != -1) {
            _item.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          }
          // A present but NULL created_date goes to DateConverter.toDate as null rather than as a
          // number.
          if (_cursorIndexOfCreatedDate != -1) {
            final Long _tmpCreated_date;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreated_date = null;
            } else {
              _tmpCreated_date = _cursor.getLong(_cursorIndexOfCreatedDate);
            }
            _item.setCreated_date(DateConverter.toDate(_tmpCreated_date));
          }
          if (_cursorIndexOfSkuCode != -1) {
            _item.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          }
          if (_cursorIndexOfTaxId != -1) {
            _item.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          }
          if (_cursorIndexOfHsnCodeId != -1) {
            _item.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          }
          if (_cursorIndexOfTax != -1) {
            _item.setTax(_cursor.getDouble(_cursorIndexOfTax));
          }
          if (_cursorIndexOfProductDescription != -1) {
            _item.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          }
          if (_cursorIndexOfHsnCode != -1) {
            _item.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          }
          if (_cursorIndexOfTaxType != -1) {
            _item.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          }
          if (_cursorIndexOfTaxPercentage != -1) {
            _item.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          }
          if (_cursorIndexOfWeight != -1) {
            _item.setWeight(_cursor.getString(_cursorIndexOfWeight));
          }
          if (_cursorIndexOfAllowPriceChange != -1) {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
            _item.setAllow_price_change(_tmp_1 != 0);
          }
          if (_cursorIndexOfSendLowStockAlert != -1) {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
            _item.setSend_low_stock_alert(_tmp_2 != 0);
          }
          if (_cursorIndexOfOnline != -1) {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOnline);
            _item.setOnline(_tmp_3 != 0);
          }
          if (_cursorIndexOfTopOffer != -1) {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTopOffer);
            _item.setTop_offer(_tmp_4 != 0);
          }
          if (_cursorIndexOfAllowDiscount != -1) {
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAllowDiscount);
            _item.setAllow_discount(_tmp_5 != 0);
          }
          if (_cursorIndexOfTrackInventory != -1) {
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTrackInventory);
            _item.setTrack_inventory(_tmp_6 != 0);
          }
          if (_cursorIndexOfIsDiscountable != -1) {
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _item.setIs_discountable(_tmp_7 != 0);
          }
          if (_cursorIndexOfIsPublished != -1) {
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsPublished);
            _item.setIs_published(_tmp_8 != 0);
          }
          if (_cursorIndexOfFoodItem != -1) {
            _item.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          }
          if (_cursorIndexOfDisplayOrder != -1) {
            _item.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          }
        } else {
          _item = null;
        }
        final Variants _item_1;
        // The variant is built when any of its five columns is both present and non-NULL.
        if (!((_cursorIndexOfVariantId == -1 || _cursor.isNull(_cursorIndexOfVariantId))
            && (_cursorIndexOfProductId == -1 || _cursor.isNull(_cursorIndexOfProductId))
            && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
            && (_cursorIndexOfBarcode == -1 || _cursor.isNull(_cursorIndexOfBarcode))
            && (_cursorIndexOfSkucode == -1 || _cursor.isNull(_cursorIndexOfSkucode)))) {
          _item_1 = new Variants();
          if (_cursorIndexOfVariantId != -1) {
            _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          }
          if (_cursorIndexOfProductId != -1) {
            _item_1.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          }
          if (_cursorIndexOfName != -1) {
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
          }
          if (_cursorIndexOfBarcode != -1) {
            _item_1.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          }
          if (_cursorIndexOfSkucode != -1) {
            _item_1.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          }
        } else {
          _item_1 = null;
        }
        final SupplierProduct _item_2;
        // The supplierproduct part follows the same present-and-non-NULL rule over its five
        // columns.
        if (!((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))
            && (_cursorIndexOfPrdId == -1 || _cursor.isNull(_cursorIndexOfPrdId))
            && (_cursorIndexOfSupplierId == -1 || _cursor.isNull(_cursorIndexOfSupplierId))
            && (_cursorIndexOfProductName_1 == -1 || _cursor.isNull(_cursorIndexOfProductName_1))
            && (_cursorIndexOfCheck == -1 || _cursor.isNull(_cursorIndexOfCheck)))) {
          _item_2 = new SupplierProduct();
          if (_cursorIndexOfId != -1) {
            _item_2.setId(_cursor.getInt(_cursorIndexOfId));
          }
          if (_cursorIndexOfPrdId != -1) {
            _item_2.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          }
          if (_cursorIndexOfSupplierId != -1) {
            _item_2.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          }
          if (_cursorIndexOfProductName_1 != -1) {
            _item_2.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
          }
          if (_cursorIndexOfCheck != -1) {
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfCheck);
            _item_2.setCheck(_tmp_9 != 0);
          }
        } else {
          _item_2 = null;
        }
        ArrayList<PriceStock> _tmpPricestockList = null;
        // The price stock list is looked up by this row's variant_id; a NULL key leaves the list
        // to the empty fallback.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        }
        if (_tmpPricestockList == null) {
          _tmpPricestockList = new ArrayList<PriceStock>();
        }
        // Each item combines the parts found on one row with the price stock list for its variant.
        final SupplierProductList _tmp_10 = new SupplierProductList();
        _tmp_10.setProducts(_item);
        _tmp_10.setVariants(_item_1);
        _tmp_10.setSupplierProduct(_item_2);
        _tmp_10.priceStocksList = _tmpPricestockList;
        _result.add(_tmp_10);
      }
      return _result;
    } finally {
      // Only the cursor is closed here, because the query object came from the caller.
      _cursor.close();
    }
  }
}
