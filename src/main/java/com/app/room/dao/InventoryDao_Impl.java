/*
 * Stores, deletes and reads GRN rows in a Room-backed SQLite database, and builds paged,
 * searchable inventory listings that join variants, products, price stock and one supplier's GRN
 * rows. Each write opens its own transaction and commits only if the statement finishes without
 * throwing. Each listing method runs one grouped query, walks the cursor once to collect variant
 * ids, and passes them to the private price-stock loader, which fills the per-variant lists in
 * place. It then rewinds and walks the cursor again to build one InventoryProductList per row with
 * that list attached. Pooled query objects and shared statements are released in finally blocks so
 * their pools stay usable after a failure.
 */
package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.room.converter.DateConverter;
import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.InventoryProductList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import androidx.room.util.StringUtil;
import com.app.room.model.GrnTotalCount;

public final class InventoryDao_Impl implements InventoryDao {
  /**
   * Database that every call goes through: it supplies the transactions, the thread check, and the
   * compiled statements behind the adapters and shared statements below. It is fixed at
   * construction and never replaced, so all methods of one instance act on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert-or-replace statement for Grn rows. Within the methods shown, only inventoryAdd
   * uses it, and it binds each entity's fields before running the statement once per entity.
   */
  private final EntityInsertionAdapter<Grn> __insertionAdapterOfGrn;

  /**
   * Reusable delete statement that matches a Grn by its id_ value alone. Every other field of the
   * object handed to inventoryRemove(Grn) is ignored, so a stale copy still deletes the current
   * row that has the same id.
   */
  private final EntityDeletionOrUpdateAdapter<Grn> __deletionAdapterOfGrn;

  /**
   * Shared statement behind deleteSingleProduct. Each call acquires it, binds both arguments again
   * and releases it in a finally block. A caller that acquires it while another call holds it gets
   * a separate statement instead of sharing the busy one's bindings.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleProduct;

  /**
   * Shared statement behind inventoryRemove(int). It deletes by supplier only and is rebound on
   * every call, so no value carries over from an earlier call.
   */
  private final SharedSQLiteStatement __preparedStmtOfInventoryRemove;

  /**
   * Shared statement behind deleteAllInventory(int). Its SQL has the same effect as the one held
   * for inventoryRemove(int), but the two are cached separately, so using one never blocks the
   * other.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInventory;

  /**
   * Shared statement behind deleteAllInventory(). It has no placeholders, so nothing is bound
   * before it runs, and it removes every row of the grn table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInventory_1;

  /**
   * Creates the adapters and shared statements against the given database. Their createQuery
   * methods are not called here: each SQL string is compiled the first time its statement is
   * acquired, so building this object does not touch the database.
   */
  public InventoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGrn = new EntityInsertionAdapter<Grn>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert that collides with an existing key into a replacement of that
        // row instead of a failure. nullif(?, 0) sends an id_ of 0 as NULL, so a Grn whose id was
        // never set is not stored under key 0. For example, id_ 0 goes in as NULL while id_ 42
        // overwrites the row that already holds 42. The fifteen placeholders must stay in the same
        // order as the bind calls below.
        return "INSERT OR REPLACE INTO `GRN` (`id_`,`supplierID`,`taxPercentage`,`variantID`,`productID`,`cost_price`,`selling_price`,`mrp`,`quantity`,`date`,`taxID`,`stock`,`tax_price`,`batch`,`expiry_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Grn value) {
        // The raw id goes to position 1, and the nullif in the SQL decides whether it is kept or
        // replaced by NULL. A positive id is stored as given.
        stmt.bindLong(1, value.getId_());
        stmt.bindLong(2, value.getSupplierID());
        // A null Java string has to be bound with bindNull, because the platform's bindString
        // rejects null with an exception. Each nullable text field therefore gets this two-way
        // branch, and SQL NULL lands in the column.
        if (value.getTaxPercentage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaxPercentage());
        }
        // Variant, product, supplier and tax ids are primitive ints, so they can never be null and
        // always go in as integers. A Grn left at its default stores 0 for each of them.
        stmt.bindLong(4, value.getVariantID());
        stmt.bindLong(5, value.getProductID());
        // Prices, quantity, stock and tax price are bound as REAL values. A whole number such as 5
        // is stored as 5.0, and reads later come back through getDouble.
        stmt.bindDouble(6, value.getCost_price());
        stmt.bindDouble(7, value.getSelling_price());
        stmt.bindDouble(8, value.getMrp());
        stmt.bindDouble(9, value.getQuantity());
        // The date, batch and expiry fields are stored as text exactly as the caller formats them.
        // Nothing here parses or checks them, unlike the products' created_date, which is read
        // back through DateConverter from a number.
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        stmt.bindLong(11, value.getTaxID());
        stmt.bindDouble(12, value.getStock());
        stmt.bindDouble(13, value.getTax_price());
        if (value.getBatch() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBatch());
        }
        if (value.getExpiry_date() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExpiry_date());
        }
      }
    };
    this.__deletionAdapterOfGrn = new EntityDeletionOrUpdateAdapter<Grn>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the one row whose key equals the bound id_. If no row carries that id,
        // the statement succeeds and changes nothing.
        return "DELETE FROM `GRN` WHERE `id_` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Grn value) {
        // Only the key is bound, which is why callers can pass a Grn object that holds nothing but
        // the right id_.
        stmt.bindLong(1, value.getId_());
      }
    };
    this.__preparedStmtOfDeleteSingleProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders are compared against grn's variantID and supplierID columns. When
        // those columns have integer affinity, SQLite converts a bound text such as "12" to the
        // number 12 before comparing, so string arguments still match integer values.
        final String _query = "Delete from grn where variantID =? and supplierID=?";
        return _query;
      }
    };
    this.__preparedStmtOfInventoryRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every GRN row for one supplier, whichever variant each row belongs to. The same
        // SQL text, apart from keyword case, is held again for deleteAllInventory(int).
        final String _query = "Delete from grn where supplierID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInventory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the inventoryRemove(int) statement; the two methods differ only
        // in which cached statement they acquire.
        final String _query = "DELETE FROM grn where supplierID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInventory_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of grn is removed regardless of supplier or variant.
        final String _query = "DELETE FROM grn ";
        return _query;
      }
    };
  }

  /**
   * Inserts every given Grn inside one transaction. If the third of three inserts throws, the
   * first two are rolled back as well, because the transaction is never marked successful. An
   * empty argument list simply opens and commits an empty transaction.
   */
  @Override
  public void inventoryAdd(final Grn... grn) {
    // Checks that this blocking call is not made from inside a suspending Room transaction, which
    // these synchronous methods do not support. The same check opens every method below.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and run through the cached insert statement in turn. Existing rows
      // with the same key are replaced rather than rejected.
      __insertionAdapterOfGrn.insert(grn);
      // Marking success must come after every insert has returned; endTransaction then commits. If
      // it is skipped, for example because an insert throws, endTransaction rolls back all of
      // them.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is closed even when an insert throws,
      // leaving the database free for the next caller.
      __db.endTransaction();
    }
  }

  @Override
  public void inventoryRemove(final Grn grn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGrn.handle(grn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSingleProduct(final String variantID, final String supplierId) {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the cached statement when it is free. The release in the finally block
    // below must be reached on every path, or later calls keep building new statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleProduct.acquire();
    int _argIndex = 1;
    if (variantID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, variantID);
    }
    // Arguments are rebound on every call because the shared statement still holds whatever the
    // previous call bound.
    _argIndex = 2;
    if (supplierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, supplierId);
    }
    // The transaction starts only after binding, since binding values does not touch the database
    // and cannot fail halfway through a write.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, but the value is not passed back,
      // so callers cannot tell a match from a miss.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its cache only after the transaction has ended, so it is not
      // reused while its own write may still be open.
      __preparedStmtOfDeleteSingleProduct.release(_stmt);
    }
  }

  @Override
  public void inventoryRemove(final int supplierId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInventoryRemove.acquire();
    int _argIndex = 1;
    // The int is bound as a long, which is how integer parameters reach SQLite. No string
    // conversion is involved, unlike in deleteSingleProduct.
    _stmt.bindLong(_argIndex, supplierId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInventoryRemove.release(_stmt);
    }
  }

  @Override
  public void deleteAllInventory(final int supplierId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInventory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, supplierId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInventory.release(_stmt);
    }
  }

  @Override
  public void deleteAllInventory() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound because the SQL has no placeholders. Acquire and release still bracket the
    // call to keep the statement cache consistent.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInventory_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInventory_1.release(_stmt);
    }
  }

  /**
   * Returns one page of variants that match a search term, each with its product, this supplier's
   * GRN row if one exists, its price-stock rows and the summed stock quantity. page is used
   * directly as a row offset and limit as the row count, so page 20 with limit 10 yields rows 21
   * to 30, not the twentieth page.
   */
  @Override
  public List<InventoryProductList> getProducts(final int page, final int limit, final String searchTerm,
      final int supplier_id) {
    // The supplier test sits in the LEFT OUTER JOIN's ON clause, so a variant with no GRN row for
    // that supplier is still listed, with every g column NULL. The comma joins with pricestock and
    // products act as inner joins through the WHERE clause, so a variant with no price-stock row
    // is dropped. Rows are grouped per p.variant_id and SUM adds up stock_quantity across the
    // group. Product type 3 is filtered out; when product_type has integer affinity, the literal
    // '3' is compared as the number 3.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?, pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID AND m.product_type != '3' AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  LIMIT ?,?";
    // Seven placeholders, filled in the order they appear in the SQL: supplier, the search term
    // four times, then offset and count. A count that differs from the placeholders leaves one of
    // them unbound or binds past the last one.
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The supplier is bound first because its placeholder sits in the JOIN's ON clause, which
    // comes before every placeholder in WHERE.
    _statement.bindLong(_argIndex, supplier_id);
    _argIndex = 2;
    // A null search term binds NULL into all four LIKE tests. Each test then yields NULL instead
    // of true, so the OR group never passes and the method returns an empty list.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The barcode test receives the term with no wildcards added, so "890" matches only a
      // barcode equal to "890", ignoring ASCII case, unless the caller supplies % signs. The other
      // three tests wrap the term in %, so an empty string matches every non-null name, product
      // name or keyword list.
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 3;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 4;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 5;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 6;
    // SQLite reads "LIMIT ?,?" as offset then count, so the first of these two bindings is the
    // number of grouped rows to skip.
    _statement.bindLong(_argIndex, page);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Passing true lets Room copy the rows into memory when the windowed cursor cannot hold them
    // all. That keeps the cursor reliable for the two full passes below.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // getColumnIndexOrThrow throws when a name is absent from the result, so every column looked
      // up here must exist in one of the joined tables. Renaming an entity column without updating
      // these names makes the whole query fail before any row is read.
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      // Products' "ID" and GRN's "id_" are different names, so each lookup finds its own table's
      // key.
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
      // The products table uses tax_percentage while GRN uses taxPercentage; the two spellings
      // keep the lookups apart, and each value goes to the matching entity below.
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
      // variant_id is looked up a second time for the Variants object. p.variant_id and
      // v.variant_id share this name and are equal by the WHERE clause, so whichever copy each
      // lookup finds carries the same value.
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      // total_quanity must be spelled exactly as the alias in the SELECT, or the lookup throws.
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Maps each variant id in the page to the list that will hold its price-stock rows. The
      // lists are created here empty and filled by the loader further down.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // A row whose variant_id is NULL adds no key, so it later receives a fresh empty list
        // instead of loaded rows.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionpricestock.get(_tmpKey);
          // Only the first row with a given id creates a list. A repeated id finds the existing
          // one, so each variant has exactly one list however many rows mention it.
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionpricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // Rewinding to before the first row is needed because the key pass left the cursor after the
      // last row. Without it, the build loop's first moveToNext would return false and the result
      // would be empty.
      _cursor.moveToPosition(-1);
      // Fills the lists held in the map in place. The same list objects are looked up again below
      // and attached to the items, so no copying takes place.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
      // The row count of the already-read cursor sizes the list, so adding every item never forces
      // it to grow.
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // A Variants object is built unless all six of its columns are NULL. Because the WHERE
        // clause ties v to both p and m, that case does not arise in this query, so each item
        // carries a variant.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          // Both setVariant_id calls read a variant_id column; the second overwrites the first,
          // and since both hold the same value, the id stored is unchanged.
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          _tmpVariants.setVariant_id(_tmpVariant_id_1);
          final int _tmpProduct_id;
          _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
          _tmpVariants.setProduct_id(_tmpProduct_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpVariants.setName(_tmpName);
          final String _tmpBarcode;
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          _tmpVariants.setBarcode(_tmpBarcode);
          final String _tmpSkucode;
          _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
          _tmpVariants.setSkucode(_tmpSkucode);
        } else {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // The product is omitted only when all 29 product columns are NULL. With the inner match
        // on v.product_id = m.ID, every returned row has a product.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          // Flags are stored as integers and read back as booleans: any nonzero value becomes
          // true, while 0, or a NULL that the SQLite cursor reads as 0, becomes false.
          _tmpAllow_quantity_below_zero = _tmp != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          final String _tmpImage_url;
          _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
          _tmpProducts.setImage_url(_tmpImage_url);
          final String _tmpMulti_category;
          _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
          _tmpProducts.setMulti_category(_tmpMulti_category);
          final String _tmpSearch_keywords;
          _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
          _tmpProducts.setSearch_keywords(_tmpSearch_keywords);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          _tmpProducts.setCategory(_tmpCategory);
          final int _tmpUnit;
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpProducts.setUnit(_tmpUnit);
          final int _tmpProduct_type;
          _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
          _tmpProducts.setProduct_type(_tmpProduct_type);
          final Date _tmpCreated_date;
          final Long _tmp_1;
          // A NULL created_date is handed to DateConverter as a null Long rather than 0, so the
          // converter can tell a missing date from the zero epoch value.
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          final String _tmpSku_code;
          _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
          _tmpProducts.setSku_code(_tmpSku_code);
          final String _tmpTax_id;
          _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
          _tmpProducts.setTax_id(_tmpTax_id);
          final String _tmpHsn_code_id;
          _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
          _tmpProducts.setHsn_code_id(_tmpHsn_code_id);
          final double _tmpTax;
          // Numeric product fields are read with getInt or getDouble without a null test, so a
          // NULL arrives in the object as 0 or 0.0.
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
          _tmpProducts.setTax(_tmpTax);
          final String _tmpProduct_description;
          _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
          _tmpProducts.setProduct_description(_tmpProduct_description);
          final String _tmpHsn_code;
          _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
          _tmpProducts.setHsn_code(_tmpHsn_code);
          final int _tmpTax_type;
          _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
          _tmpProducts.setTax_type(_tmpTax_type);
          final String _tmpTax_percentage;
          _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
          _tmpProducts.setTax_percentage(_tmpTax_percentage);
          final String _tmpWeight;
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          _tmpProducts.setWeight(_tmpWeight);
          final boolean _tmpAllow_price_change;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpAllow_price_change = _tmp_2 != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpSend_low_stock_alert = _tmp_3 != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpOnline = _tmp_4 != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpTop_offer = _tmp_5 != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpAllow_discount = _tmp_6 != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpTrack_inventory = _tmp_7 != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpIs_discountable = _tmp_8 != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpIs_published = _tmp_9 != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          final String _tmpFoodItem;
          _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
          _tmpProducts.setFoodItem(_tmpFoodItem);
          final int _tmpDisplayOrder;
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
        } else {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // The GRN part is all NULL when the LEFT OUTER JOIN found no row for this supplier; the
        // item then gets a null Grn and the variant is still listed. When several GRN rows match,
        // SQLite fills g.* from just one row of the group.
        if (!(_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          _tmpGrn.setTaxPercentage(_tmpTaxPercentage);
          final int _tmpVariantID;
          _tmpVariantID = _cursor.getInt(_cursorIndexOfVariantID);
          _tmpGrn.setVariantID(_tmpVariantID);
          final int _tmpProductID;
          _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
          _tmpGrn.setProductID(_tmpProductID);
          final double _tmpCost_price;
          _tmpCost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
          _tmpGrn.setCost_price(_tmpCost_price);
          final double _tmpSelling_price;
          _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
          _tmpGrn.setSelling_price(_tmpSelling_price);
          final double _tmpMrp;
          _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
          _tmpGrn.setMrp(_tmpMrp);
          final double _tmpQuantity;
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
          _tmpGrn.setQuantity(_tmpQuantity);
          final String _tmpDate;
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
          _tmpGrn.setDate(_tmpDate);
          final int _tmpTaxID;
          _tmpTaxID = _cursor.getInt(_cursorIndexOfTaxID);
          _tmpGrn.setTaxID(_tmpTaxID);
          final double _tmpStock;
          _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
          _tmpGrn.setStock(_tmpStock);
          final double _tmpTax_price;
          _tmpTax_price = _cursor.getDouble(_cursorIndexOfTaxPrice);
          _tmpGrn.setTax_price(_tmpTax_price);
          final String _tmpBatch;
          _tmpBatch = _cursor.getString(_cursorIndexOfBatch);
          _tmpGrn.setBatch(_tmpBatch);
          final String _tmpExpiry_date;
          _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
          _tmpGrn.setExpiry_date(_tmpExpiry_date);
        } else {
          _tmpGrn = null;
        }
        // Looks up the list prepared in the key pass for this row's variant id. The fallback below
        // gives an empty list when there is no key, so priceStocksList is never null.
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionpricestock.get(_tmpKey_1);
        }
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        // The summed stock_quantity of the group is read as a double, so fractional quantities
        // such as 2.5 are kept.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        // The public field receives the same list object held in the map, not a copy. Any later
        // change to one is visible through the other.
        _item.priceStocksList = _tmpPricestockCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping throws. After
      // release, the query object must not be used again.
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Same filtering and paging as getProducts, but ordered by product name with surrounding spaces
   * trimmed and ASCII case ignored. For example, "  banana", "Apple" and "cherry" come out as
   * Apple, banana, cherry.
   */
  @Override
  public List<InventoryProductList> getProductSortAToZ(int page, int limit, String search,
      int supplier) {
    // The SQL is split across concatenated pieces, so the spaces at the ends of each piece are
    // what separate words such as "variants" and "v". Dropping one would run two tokens together
    // and break the statement.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  "
            + "v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   "
            + "WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? OR "
            + "v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' "
            + ") GROUP BY p.variant_id  ORDER BY trim(m.product_name )  COLLATE NOCASE ASC LIMIT ?,?";
    // The literal 7 must match the placeholders: supplier, four search slots, offset and count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // The supplier argument goes to the ON clause placeholder, which restricts only which GRN row
    // is attached, not which variants are listed.
    _statement.bindLong(_argIndex, supplier);
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 6;
    // page is bound as the offset exactly as given; callers have to pass the number of rows to
    // skip, not a page number.
    _statement.bindLong(_argIndex, page);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The copy flag is true here as well, because the cursor is walked twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      // The second variant_id lookup feeds the Variants setter, as in getProducts; it finds a
      // column holding the same value as the first.
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Collect the variant ids first so their price stocks can be loaded in one pass.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockList = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockRelation = _collectionpricestockList.get(_tmpKey);
          if (_tmpPricestockRelation == null) {
            _tmpPricestockRelation = new ArrayList<PriceStock>();
            _collectionpricestockList.put(_tmpKey, _tmpPricestockRelation);
          }
        }
      }
      // Moves back before the first row so the building loop reads the whole page again from the
      // top.
      _cursor.moveToPosition(-1);
      // Loads every price-stock row for the collected variant ids into the map's lists before any
      // item is built.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        // The variant is built when any of its six columns is non-null, which the query's joins
        // make true for every row.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          _tmpVariants.setVariant_id(_tmpVariant_id_1);
          final int _tmpProduct_id;
          _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
          _tmpVariants.setProduct_id(_tmpProduct_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpVariants.setName(_tmpName);
          final String _tmpBarcode;
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          _tmpVariants.setBarcode(_tmpBarcode);
          final String _tmpSkucode;
          _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
          _tmpVariants.setSkucode(_tmpSkucode);
        }  else  {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // The product check mirrors getProducts; 29 columns are tested, and only an all-NULL
        // product part yields null.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpAllow_quantity_below_zero = _tmp != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          final String _tmpImage_url;
          _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
          _tmpProducts.setImage_url(_tmpImage_url);
          final String _tmpMulti_category;
          _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
          _tmpProducts.setMulti_category(_tmpMulti_category);
          final String _tmpSearch_keywords;
          _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
          _tmpProducts.setSearch_keywords(_tmpSearch_keywords);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          _tmpProducts.setCategory(_tmpCategory);
          final int _tmpUnit;
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpProducts.setUnit(_tmpUnit);
          final int _tmpProduct_type;
          _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
          _tmpProducts.setProduct_type(_tmpProduct_type);
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          final String _tmpSku_code;
          _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
          _tmpProducts.setSku_code(_tmpSku_code);
          final String _tmpTax_id;
          _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
          _tmpProducts.setTax_id(_tmpTax_id);
          final String _tmpHsn_code_id;
          _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
          _tmpProducts.setHsn_code_id(_tmpHsn_code_id);
          final double _tmpTax;
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
          _tmpProducts.setTax(_tmpTax);
          final String _tmpProduct_description;
          _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
          _tmpProducts.setProduct_description(_tmpProduct_description);
          final String _tmpHsn_code;
          _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
          _tmpProducts.setHsn_code(_tmpHsn_code);
          final int _tmpTax_type;
          _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
          _tmpProducts.setTax_type(_tmpTax_type);
          final String _tmpTax_percentage;
          _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
          _tmpProducts.setTax_percentage(_tmpTax_percentage);
          final String _tmpWeight;
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          _tmpProducts.setWeight(_tmpWeight);
          final boolean _tmpAllow_price_change;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpAllow_price_change = _tmp_2 != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpSend_low_stock_alert = _tmp_3 != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpOnline = _tmp_4 != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpTop_offer = _tmp_5 != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpAllow_discount = _tmp_6 != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpTrack_inventory = _tmp_7 != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpIs_discountable = _tmp_8 != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpIs_published = _tmp_9 != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          final String _tmpFoodItem;
          _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
          _tmpProducts.setFoodItem(_tmpFoodItem);
          final int _tmpDisplayOrder;
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
        }  else  {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // GRN columns are all NULL only for variants this supplier has no GRN row for; those items
        // carry a null Grn.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantId_2) && _cursor.isNull(_cursorIndexOfProductId_1) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          _tmpGrn.setTaxPercentage(_tmpTaxPercentage);
          final int _tmpVariantID;
          _tmpVariantID = _cursor.getInt(_cursorIndexOfVariantId_2);
          _tmpGrn.setVariantID(_tmpVariantID);
          final int _tmpProductID;
          _tmpProductID = _cursor.getInt(_cursorIndexOfProductId_1);
          _tmpGrn.setProductID(_tmpProductID);
          final double _tmpCost_price;
          _tmpCost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
          _tmpGrn.setCost_price(_tmpCost_price);
          final double _tmpSelling_price;
          _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
          _tmpGrn.setSelling_price(_tmpSelling_price);
          final double _tmpMrp;
          _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
          _tmpGrn.setMrp(_tmpMrp);
          final double _tmpQuantity;
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
          _tmpGrn.setQuantity(_tmpQuantity);
          final String _tmpDate;
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
          _tmpGrn.setDate(_tmpDate);
          final int _tmpTaxID;
          _tmpTaxID = _cursor.getInt(_cursorIndexOfTaxID);
          _tmpGrn.setTaxID(_tmpTaxID);
          final double _tmpStock;
          _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
          _tmpGrn.setStock(_tmpStock);
          final double _tmpTax_price;
          _tmpTax_price = _cursor.getDouble(_cursorIndexOfTaxPrice);
          _tmpGrn.setTax_price(_tmpTax_price);
          final String _tmpBatch;
          _tmpBatch = _cursor.getString(_cursorIndexOfBatch);
          _tmpGrn.setBatch(_tmpBatch);
          final String _tmpExpiry_date;
          _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
          _tmpGrn.setExpiry_date(_tmpExpiry_date);
        }  else  {
          _tmpGrn = null;
        }
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        ArrayList<PriceStock> _tmpPricestockList;
        // The key is held as a boxed Long here and unboxed for the map lookup; it is declared
        // without a value only on the NULL path, where it is never read.
        final Long _tmpKey_1;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        } else {
          _tmpPricestockList = null;
        }
        // Gives rows without a variant id, or without loaded rows, an empty list instead of null,
        // so callers can iterate without a null check.
        if(_tmpPricestockList == null) {
          _tmpPricestockList = new ArrayList<PriceStock>();
        }
        _item = new InventoryProductList();
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestockList;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same search and joins as getProductSortAToZ, ordered by trimmed product name in descending
   * order with ASCII case ignored. The parameters prodType and num fill the offset and count slots
   * of the LIMIT clause, in that order.
   */
  @Override
  public List<InventoryProductList> getProductSortZToA(int prodType, int num, String search,
      int supplierID) {
    // DESC reverses the A to Z order, so "cherry", "banana", "Apple" would come out in that
    // sequence. Names equal after trimming and case folding have no fixed order between them.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id   ORDER BY trim(m.product_name )  COLLATE NOCASE DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // supplierID is bound first, into the join condition, exactly as in the other search queries.
    _statement.bindLong(_argIndex, supplierID);
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 6;
    // prodType is bound into the offset slot and num into the count slot, so prodType 0 with num
    // 25 returns the first 25 grouped rows.
    _statement.bindLong(_argIndex, prodType);
    _argIndex = 7;
    _statement.bindLong(_argIndex, num);
    __db.assertNotSuspendingTransaction();
    // Copy flag true for the two passes over the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Map from variant id to its price-stock list for this page; it stays empty when the query
      // returns no rows.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockAscomAppRoomDbTablePriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionpricestockAscomAppRoomDbTablePriceStock.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestockAscomAppRoomDbTablePriceStock.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewind so the building loop starts again at the first row.
      _cursor.moveToPosition(-1);
      // Fills the map's lists before the items are created. An empty map returns straight away
      // without querying.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockAscomAppRoomDbTablePriceStock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // Variant part of the row; built for every row because the WHERE clause makes v's columns
        // non-null.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          _tmpVariants.setVariant_id(_tmpVariant_id_1);
          final int _tmpProduct_id;
          _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
          _tmpVariants.setProduct_id(_tmpProduct_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpVariants.setName(_tmpName);
          final String _tmpBarcode;
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          _tmpVariants.setBarcode(_tmpBarcode);
          final String _tmpSkucode;
          _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
          _tmpVariants.setSkucode(_tmpSkucode);
        }  else  {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpAllow_quantity_below_zero = _tmp != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          final String _tmpImage_url;
          _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
          _tmpProducts.setImage_url(_tmpImage_url);
          final String _tmpMulti_category;
          _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
          _tmpProducts.setMulti_category(_tmpMulti_category);
          final String _tmpSearch_keywords;
          _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
          _tmpProducts.setSearch_keywords(_tmpSearch_keywords);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          _tmpProducts.setCategory(_tmpCategory);
          final int _tmpUnit;
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpProducts.setUnit(_tmpUnit);
          final int _tmpProduct_type;
          _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
          _tmpProducts.setProduct_type(_tmpProduct_type);
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          final String _tmpSku_code;
          _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
          _tmpProducts.setSku_code(_tmpSku_code);
          final String _tmpTax_id;
          _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
          _tmpProducts.setTax_id(_tmpTax_id);
          final String _tmpHsn_code_id;
          _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
          _tmpProducts.setHsn_code_id(_tmpHsn_code_id);
          final double _tmpTax;
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
          _tmpProducts.setTax(_tmpTax);
          final String _tmpProduct_description;
          _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
          _tmpProducts.setProduct_description(_tmpProduct_description);
          final String _tmpHsn_code;
          _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
          _tmpProducts.setHsn_code(_tmpHsn_code);
          final int _tmpTax_type;
          _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
          _tmpProducts.setTax_type(_tmpTax_type);
          final String _tmpTax_percentage;
          _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
          _tmpProducts.setTax_percentage(_tmpTax_percentage);
          final String _tmpWeight;
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          _tmpProducts.setWeight(_tmpWeight);
          final boolean _tmpAllow_price_change;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpAllow_price_change = _tmp_2 != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpSend_low_stock_alert = _tmp_3 != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpOnline = _tmp_4 != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpTop_offer = _tmp_5 != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpAllow_discount = _tmp_6 != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpTrack_inventory = _tmp_7 != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpIs_discountable = _tmp_8 != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpIs_published = _tmp_9 != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          final String _tmpFoodItem;
          _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
          _tmpProducts.setFoodItem(_tmpFoodItem);
          final int _tmpDisplayOrder;
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
        }  else  {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // A null Grn marks a variant the given supplier has no GRN row for.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          _tmpGrn.setTaxPercentage(_tmpTaxPercentage);
          final int _tmpVariantID;
          _tmpVariantID = _cursor.getInt(_cursorIndexOfVariantID);
          _tmpGrn.setVariantID(_tmpVariantID);
          final int _tmpProductID;
          _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
          _tmpGrn.setProductID(_tmpProductID);
          final double _tmpCost_price;
          _tmpCost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
          _tmpGrn.setCost_price(_tmpCost_price);
          final double _tmpSelling_price;
          _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
          _tmpGrn.setSelling_price(_tmpSelling_price);
          final double _tmpMrp;
          _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
          _tmpGrn.setMrp(_tmpMrp);
          final double _tmpQuantity;
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
          _tmpGrn.setQuantity(_tmpQuantity);
          final String _tmpDate;
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
          _tmpGrn.setDate(_tmpDate);
          final int _tmpTaxID;
          _tmpTaxID = _cursor.getInt(_cursorIndexOfTaxID);
          _tmpGrn.setTaxID(_tmpTaxID);
          final double _tmpStock;
          _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
          _tmpGrn.setStock(_tmpStock);
          final double _tmpTax_price;
          _tmpTax_price = _cursor.getDouble(_cursorIndexOfTaxPrice);
          _tmpGrn.setTax_price(_tmpTax_price);
          final String _tmpBatch;
          _tmpBatch = _cursor.getString(_cursorIndexOfBatch);
          _tmpGrn.setBatch(_tmpBatch);
          final String _tmpExpiry_date;
          _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
          _tmpGrn.setExpiry_date(_tmpExpiry_date);
        }  else  {
          _tmpGrn = null;
        }
        // Starts as null and is replaced by the loaded list or, failing that, an empty one.
        ArrayList<PriceStock> _tmppricestockList = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmppricestockList = _collectionpricestockAscomAppRoomDbTablePriceStock.get(_tmpKey_1);
        }
        if (_tmppricestockList == null) {
          _tmppricestockList = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmppricestockList;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Like getProducts, with one more filter: m.allow_discount must equal discounted, so 1 keeps
   * only products flagged as discountable and 0 only those that are not. start is the offset and
   * end is the count, so start 10 with end 10 returns rows 11 to 20.
   */
  @Override
  public List<InventoryProductList> getProductDiscount(int start, int end, String query, int discounted, int supplierId) {
    // The extra allow_discount placeholder sits in WHERE just before the search group, which is
    // why every later binding moves up one position.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND m.allow_discount=? AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  LIMIT ?,?";
    // Eight placeholders: supplier, discount flag, four search slots, offset, count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // The supplier fills the ON clause placeholder, as in the other search queries.
    _statement.bindLong(_argIndex, supplierId);
    _argIndex = 2;
    // discounted is compared with allow_discount as an integer; a value other than 0 or 1 matches
    // only rows that store that same number.
    _statement.bindLong(_argIndex, discounted);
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
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    // start fills the offset slot and end the count slot of "LIMIT ?,?".
    _statement.bindLong(_argIndex, start);
    _argIndex = 8;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    // Copy flag true because the cursor is walked twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Collects the page's variant ids as keys, each with an empty list.
      final LongSparseArray<ArrayList<PriceStock>> _collectionRelationshippricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionRelationshippricestock.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionRelationshippricestock.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewind before building items.
      _cursor.moveToPosition(-1);
      // Loads price-stock rows for all collected ids into the lists.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionRelationshippricestock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // The test is written the other way round here (null first, then build), but the outcome
        // matches the other methods: null only when all six variant columns are NULL.
        if (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode)) {
          _tmpVariants = null;
        } else {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          _tmpVariants.setVariant_id(_tmpVariant_id_1);
          final int _tmpProduct_id;
          _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
          _tmpVariants.setProduct_id(_tmpProduct_id);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _tmpVariants.setName(_tmpName);
          final String _tmpBarcode;
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          _tmpVariants.setBarcode(_tmpBarcode);
          final String _tmpSkucode;
          _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
          _tmpVariants.setSkucode(_tmpSkucode);
        }
        final Products _tmpProducts;
        // The same reversed form for the product: null only when all 29 product columns are NULL.
        if (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpProducts = null;
        } else {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpAllow_quantity_below_zero = _tmp != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          final String _tmpImage_url;
          _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
          _tmpProducts.setImage_url(_tmpImage_url);
          final String _tmpMulti_category;
          _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
          _tmpProducts.setMulti_category(_tmpMulti_category);
          final String _tmpSearch_keywords;
          _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
          _tmpProducts.setSearch_keywords(_tmpSearch_keywords);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          _tmpProducts.setCategory(_tmpCategory);
          final int _tmpUnit;
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpProducts.setUnit(_tmpUnit);
          final int _tmpProduct_type;
          _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
          _tmpProducts.setProduct_type(_tmpProduct_type);
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          final String _tmpSku_code;
          _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
          _tmpProducts.setSku_code(_tmpSku_code);
          final String _tmpTax_id;
          _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
          _tmpProducts.setTax_id(_tmpTax_id);
          final String _tmpHsn_code_id;
          _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
          _tmpProducts.setHsn_code_id(_tmpHsn_code_id);
          final double _tmpTax;
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
          _tmpProducts.setTax(_tmpTax);
          final String _tmpProduct_description;
          _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
          _tmpProducts.setProduct_description(_tmpProduct_description);
          final String _tmpHsn_code;
          _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
          _tmpProducts.setHsn_code(_tmpHsn_code);
          final int _tmpTax_type;
          _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
          _tmpProducts.setTax_type(_tmpTax_type);
          final String _tmpTax_percentage;
          _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
          _tmpProducts.setTax_percentage(_tmpTax_percentage);
          final String _tmpWeight;
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          _tmpProducts.setWeight(_tmpWeight);
          final boolean _tmpAllow_price_change;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpAllow_price_change = _tmp_2 != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpSend_low_stock_alert = _tmp_3 != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpOnline = _tmp_4 != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpTop_offer = _tmp_5 != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpAllow_discount = _tmp_6 != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpTrack_inventory = _tmp_7 != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpIs_discountable = _tmp_8 != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpIs_published = _tmp_9 != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          final String _tmpFoodItem;
          _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
          _tmpProducts.setFoodItem(_tmpFoodItem);
          final int _tmpDisplayOrder;
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
        }
        final Grn _tmpGrn;
        // The same reversed form for the GRN part: null when the LEFT OUTER JOIN found no GRN row
        // for this supplier.
        if (_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate)) {
          _tmpGrn = null;
        } else {
          _tmpGrn = new Grn();
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          _tmpGrn.setTaxPercentage(_tmpTaxPercentage);
          final int _tmpVariantID;
          _tmpVariantID = _cursor.getInt(_cursorIndexOfVariantID);
          _tmpGrn.setVariantID(_tmpVariantID);
          final int _tmpProductID;
          _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
          _tmpGrn.setProductID(_tmpProductID);
          final double _tmpCost_price;
          _tmpCost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
          _tmpGrn.setCost_price(_tmpCost_price);
          final double _tmpSelling_price;
          _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
          _tmpGrn.setSelling_price(_tmpSelling_price);
          final double _tmpMrp;
          _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
          _tmpGrn.setMrp(_tmpMrp);
          final double _tmpQuantity;
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
          _tmpGrn.setQuantity(_tmpQuantity);
          final String _tmpDate;
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
          _tmpGrn.setDate(_tmpDate);
          final int _tmpTaxID;
          _tmpTaxID = _cursor.getInt(_cursorIndexOfTaxID);
          _tmpGrn.setTaxID(_tmpTaxID);
          final double _tmpStock;
          _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
          _tmpGrn.setStock(_tmpStock);
          final double _tmpTax_price;
          _tmpTax_price = _cursor.getDouble(_cursorIndexOfTaxPrice);
          _tmpGrn.setTax_price(_tmpTax_price);
          final String _tmpBatch;
          _tmpBatch = _cursor.getString(_cursorIndexOfBatch);
          _tmpGrn.setBatch(_tmpBatch);
          final String _tmpExpiry_date;
          _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
          _tmpGrn.setExpiry_date(_tmpExpiry_date);
        }
        // The list for this variant, or null when the row has no variant id; the next step turns
        // null into a new empty list.
        final ArrayList<PriceStock> _tmpPricestocksCollection;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestocksCollection = _collectionRelationshippricestock.get(_tmpKey_1);
        } else {
          _tmpPricestocksCollection = null;
        }
        ArrayList<PriceStock> _tmpPricestocks = null;
        // Keeps the loaded list, so the item and the map share one object, or else supplies a new
        // empty list.
        if (_tmpPricestocksCollection != null) {
          _tmpPricestocks = _tmpPricestocksCollection;
        } else {
          _tmpPricestocks = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestocks;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Runs the product inventory query sorted by price and maps each result row into an
   * inventory entry with its variant, product, GRN and price stock records.
   */
  @Override
  public List<InventoryProductList> getProductSortLowToHighPrice(int offset, int size, String key,
      int supplierId) {
    // Orders the groups by the sum of sp across each variant's price-stock rows, lowest first. A
    // variant with two rows priced 10 and 15 therefore sorts by 25 and comes after a single row
    // priced 20. Groups with equal sums have no fixed order.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'   AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id   ORDER BY (SUM(p.sp) ) ASC LIMIT   ?,?";
    // Seven placeholders, in the same order as getProducts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // supplierId fills the join condition, so it only decides which GRN row is attached.
    _statement.bindLong(_argIndex, supplierId);
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 5;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 6;
    // offset is the number of grouped rows to skip and size the number to return.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 7;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    // Copy flag true because the cursor is read twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Holds one empty list per variant id on the page until the loader fills it.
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
      // Rewind before the building loop.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // Variant part built unless all six of its columns are NULL, which the WHERE clause rules
        // out.
        if ((_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = null;
        } else {
          _tmpVariants = new Variants();
          // The two setVariant_id calls read the same value; the second overwrites the first.
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }
        final Products _tmpProducts;
        if ((_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = null;
        } else {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          // Nonzero integers become true, and 0 or NULL becomes false, for each product flag.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          // The created_date value goes through DateConverter, with NULL passed as a null Long.
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp_1));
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
        }
        final Grn _tmpGrn;
        // GRN part is null when this supplier has no GRN row for the variant.
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = null;
        } else {
          _tmpGrn = new Grn();
          _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId));
          _tmpGrn.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
          _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
          _tmpGrn.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrn.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrn.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrn.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrn.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrn.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpGrn.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrn.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
          _tmpGrn.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrn.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrn.setBatch(_cursor.getString(_cursorIndexOfBatch));
          _tmpGrn.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item;
        _item = new InventoryProductList();
        // Stores the summed stock_quantity of the group; this is also what the SQL's total_quanity
        // alias holds.
        _item.setTotal_quanity(_cursor.getDouble(_cursorIndexOfTotalQuanity));
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestockCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads inventory product lists sorted by selling price, high to low, and maps each row
  // onto its variant, product, GRN and price-stock objects.
  @Override
  public List<InventoryProductList> getProductSortHighToLowPrice(int thildNumber, int thildLimit,
      String key, int tkey) {
    // Same query as the low-to-high method but with DESC, so the variant with the largest summed
    // sp comes first; a variant priced 10 and 15 (sum 25) now comes before one priced 20.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id   ORDER BY (SUM(p.sp) ) DESC LIMIT   ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // tkey is bound into the join condition's supplier slot, so it selects whose GRN row is
    // attached.
    _statement.bindLong(_argIndex, tkey);
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 5;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 6;
    // thildNumber fills the offset slot and thildLimit the count slot.
    _statement.bindLong(_argIndex, thildNumber);
    _argIndex = 7;
    _statement.bindLong(_argIndex, thildLimit);
    __db.assertNotSuspendingTransaction();
    // Copy flag true for the two passes over the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Map from variant id to its price-stock list for this page.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockAsc = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionpricestockAsc.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestockAsc.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewind so every row is read again.
      _cursor.moveToPosition(-1);
      // Loads the price-stock rows into the lists keyed above.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockAsc);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          _tmpVariants.setVariant_id(_tmpVariant_id_1);
          final int _tmpProduct_id;
          _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
          _tmpVariants.setProduct_id(_tmpProduct_id);
          final String _tmpName;
          // Here each text column is tested with isNull before getString, so a NULL reaches the
          // setter as null without relying on how getString treats a NULL value.
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpVariants.setName(_tmpName);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _tmpVariants.setBarcode(_tmpBarcode);
          final String _tmpSkucode;
          if (_cursor.isNull(_cursorIndexOfSkucode)) {
            _tmpSkucode = null;
          } else {
            _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
          }
          _tmpVariants.setSkucode(_tmpSkucode);
        } else {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          if (_cursor.isNull(_cursorIndexOfProductName)) {
            _tmpProduct_name = null;
          } else {
            _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          }
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          final int _tmp;
          // Flags are integers read as booleans: nonzero is true, and 0 or NULL is false.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpAllow_quantity_below_zero = _tmp != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          final String _tmpImage_url;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImage_url = null;
          } else {
            _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
          }
          _tmpProducts.setImage_url(_tmpImage_url);
          final String _tmpMulti_category;
          if (_cursor.isNull(_cursorIndexOfMultiCategory)) {
            _tmpMulti_category = null;
          } else {
            _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
          }
          _tmpProducts.setMulti_category(_tmpMulti_category);
          final String _tmpSearch_keywords;
          if (_cursor.isNull(_cursorIndexOfSearchKeywords)) {
            _tmpSearch_keywords = null;
          } else {
            _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
          }
          _tmpProducts.setSearch_keywords(_tmpSearch_keywords);
          final int _tmpCategory;
          _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
          _tmpProducts.setCategory(_tmpCategory);
          final int _tmpUnit;
          _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
          _tmpProducts.setUnit(_tmpUnit);
          final int _tmpProduct_type;
          _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
          _tmpProducts.setProduct_type(_tmpProduct_type);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          // A NULL created_date goes to DateConverter as a null Long.
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp_1));
          final String _tmpSku_code;
          if (_cursor.isNull(_cursorIndexOfSkuCode)) {
            _tmpSku_code = null;
          } else {
            _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
          }
          _tmpProducts.setSku_code(_tmpSku_code);
          final String _tmpTax_id;
          if (_cursor.isNull(_cursorIndexOfTaxId)) {
            _tmpTax_id = null;
          } else {
            _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
          }
          _tmpProducts.setTax_id(_tmpTax_id);
          final String _tmpHsn_code_id;
          if (_cursor.isNull(_cursorIndexOfHsnCodeId)) {
            _tmpHsn_code_id = null;
          } else {
            _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
          }
          _tmpProducts.setHsn_code_id(_tmpHsn_code_id);
          final double _tmpTax;
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
          _tmpProducts.setTax(_tmpTax);
          final String _tmpProduct_description;
          if (_cursor.isNull(_cursorIndexOfProductDescription)) {
            _tmpProduct_description = null;
          } else {
            _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
          }
          _tmpProducts.setProduct_description(_tmpProduct_description);
          final String _tmpHsn_code;
          if (_cursor.isNull(_cursorIndexOfHsnCode)) {
            _tmpHsn_code = null;
          } else {
            _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
          }
          _tmpProducts.setHsn_code(_tmpHsn_code);
          final int _tmpTax_type;
          _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
          _tmpProducts.setTax_type(_tmpTax_type);
          final String _tmpTax_percentage;
          if (_cursor.isNull(_cursorIndexOfTaxPercentage)) {
            _tmpTax_percentage = null;
          } else {
            _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
          }
          _tmpProducts.setTax_percentage(_tmpTax_percentage);
          final String _tmpWeight;
          if (_cursor.isNull(_cursorIndexOfWeight)) {
            _tmpWeight = null;
          } else {
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          }
          _tmpProducts.setWeight(_tmpWeight);
          final boolean _tmpAllow_price_change;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpAllow_price_change = _tmp_2 != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpSend_low_stock_alert = _tmp_3 != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpOnline = _tmp_4 != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpTop_offer = _tmp_5 != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpAllow_discount = _tmp_6 != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpTrack_inventory = _tmp_7 != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpIs_discountable = _tmp_8 != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpIs_published = _tmp_9 != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          final String _tmpFoodItem;
          if (_cursor.isNull(_cursorIndexOfFoodItem)) {
            _tmpFoodItem = null;
          } else {
            _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
          }
          _tmpProducts.setFoodItem(_tmpFoodItem);
          final int _tmpDisplayOrder;
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
        } else {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // GRN part is null when no row for this supplier joined the variant.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          if (_cursor.isNull(_cursorIndexOfTaxPercentage_1)) {
            _tmpTaxPercentage = null;
          } else {
            _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          }
          _tmpGrn.setTaxPercentage(_tmpTaxPercentage);
          final int _tmpVariantID;
          _tmpVariantID = _cursor.getInt(_cursorIndexOfVariantID);
          _tmpGrn.setVariantID(_tmpVariantID);
          final int _tmpProductID;
          _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
          _tmpGrn.setProductID(_tmpProductID);
          final double _tmpCost_price;
          _tmpCost_price = _cursor.getDouble(_cursorIndexOfCostPrice);
          _tmpGrn.setCost_price(_tmpCost_price);
          final double _tmpSelling_price;
          _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
          _tmpGrn.setSelling_price(_tmpSelling_price);
          final double _tmpMrp;
          _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
          _tmpGrn.setMrp(_tmpMrp);
          final double _tmpQuantity;
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
          _tmpGrn.setQuantity(_tmpQuantity);
          final String _tmpDate;
          // The GRN date, batch and expiry strings get the same explicit NULL test as the
          // product's text fields.
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          _tmpGrn.setDate(_tmpDate);
          final int _tmpTaxID;
          _tmpTaxID = _cursor.getInt(_cursorIndexOfTaxID);
          _tmpGrn.setTaxID(_tmpTaxID);
          final double _tmpStock;
          _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
          _tmpGrn.setStock(_tmpStock);
          final double _tmpTax_price;
          _tmpTax_price = _cursor.getDouble(_cursorIndexOfTaxPrice);
          _tmpGrn.setTax_price(_tmpTax_price);
          final String _tmpBatch;
          if (_cursor.isNull(_cursorIndexOfBatch)) {
            _tmpBatch = null;
          } else {
            _tmpBatch = _cursor.getString(_cursorIndexOfBatch);
          }
          _tmpGrn.setBatch(_tmpBatch);
          final String _tmpExpiry_date;
          if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
            _tmpExpiry_date = null;
          } else {
            _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
          }
          _tmpGrn.setExpiry_date(_tmpExpiry_date);
        } else {
          _tmpGrn = null;
        }
        // Looks up the loaded list, falling back to an empty one below so the field is never null.
        ArrayList<PriceStock> _tmpPricestockAscCollection = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockAscCollection = _collectionpricestockAsc.get(_tmpKey_1);
        }
        if (_tmpPricestockAscCollection == null) {
          _tmpPricestockAscCollection = new ArrayList<PriceStock>();
        }
        _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestockAscCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }



    /**
     * Lists one page of variants that the supplier does have GRN rows for, with no search filter,
     * ordered by product name using SQLite's default byte-wise comparison. That comparison puts
     * "Zeta" before "apple" and counts leading spaces. skip is the offset and limit the count.
     */
    @Override
    public List<InventoryProductList> getSelectedProducts(int skip, int limit, int supplierId) {
        // INNER JOIN drops every variant without a GRN row for the supplier, so unlike the search
        // methods each returned item has a Grn. Price-stock and product matching and the exclusion
        // of product type 3 are the same as elsewhere.
        final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id  ORDER BY m.product_name LIMIT ?,?";
        // Three placeholders: supplier, offset, count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // supplierId sits in the INNER JOIN condition, so here it limits which variants are
        // listed, not just which GRN row is attached.
        _statement.bindLong(_argIndex, supplierId);
        _argIndex = 2;
        // skip and limit fill "LIMIT ?,?" as offset and count.
        _statement.bindLong(_argIndex, skip);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // Copy flag true for the two passes.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // The first variant_id lookup serves as the key for price stock and the first Variants
            // id.
            final int _cursorIndexOfVariantsVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            // Despite its name, this index holds the products' ID column; its value goes to the
            // Products object's setID below.
            final int _cursorIndexOfVariantsProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfProductsName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfProductsAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
            final int _cursorIndexOfProductsImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfProductsMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
            final int _cursorIndexOfProductsSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
            final int _cursorIndexOfProductsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfProductsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfProductsProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
            final int _cursorIndexOfProductsCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfProductsSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
            final int _cursorIndexOfProductsTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
            final int _cursorIndexOfProductsHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
            final int _cursorIndexOfProductsTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
            final int _cursorIndexOfProductsProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
            final int _cursorIndexOfProductsHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
            final int _cursorIndexOfProductsTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
            final int _cursorIndexOfProductsTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
            final int _cursorIndexOfProductsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfProductsAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
            final int _cursorIndexOfProductsSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
            final int _cursorIndexOfProductsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfProductsTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
            final int _cursorIndexOfProductsAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
            final int _cursorIndexOfProductsTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
            final int _cursorIndexOfProductsIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
            final int _cursorIndexOfProductsIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
            final int _cursorIndexOfProductsFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
            final int _cursorIndexOfProductsDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
            // The second variant_id lookup, paired with the variant's product_id, name, barcode
            // and skucode columns.
            final int _cursorIndexOfVariantVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfVariantProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVariantBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfVariantSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
            final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
            final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
            final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
            final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
            final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
            final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
            final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
            final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
            final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
            final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
            // Keys the page's variant ids to empty price-stock lists.
            final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfVariantsVariantId)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfVariantsVariantId);
                    ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
                    if (_tmpPricestockCollection == null) {
                        _tmpPricestockCollection = new ArrayList<PriceStock>();
                        _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
                    }
                }
            }
            // Rewind so the building loop starts from the first row.
            _cursor.moveToPosition(-1);
            // Fills the lists for all keys collected in the first pass.
            __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
            final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Variants _tmpVariants;
                // With the inner joins, no row has an all-NULL variant part, so every item gets a
                // Variants object.
                if (!(_cursor.isNull(_cursorIndexOfVariantsVariantId) && _cursor.isNull(_cursorIndexOfVariantVariantId) && _cursor.isNull(_cursorIndexOfVariantProductId) && _cursor.isNull(_cursorIndexOfVariantName) && _cursor.isNull(_cursorIndexOfVariantBarcode) && _cursor.isNull(_cursorIndexOfVariantSkucode))) {
                    _tmpVariants = new Variants();
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantsVariantId));
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantVariantId));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfVariantProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfVariantName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfVariantBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfVariantSkucode));
                } else {
                    _tmpVariants = null;
                }
                final Products _tmpProducts;
                // Product part built unless all of its columns are NULL; the inner match on m.ID
                // ensures it is built.
                if (!(_cursor.isNull(_cursorIndexOfVariantsProductId) && _cursor.isNull(_cursorIndexOfProductsName) && _cursor.isNull(_cursorIndexOfProductsAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfProductsImageUrl) && _cursor.isNull(_cursorIndexOfProductsMultiCategory) && _cursor.isNull(_cursorIndexOfProductsSearchKeywords) && _cursor.isNull(_cursorIndexOfProductsCategory) && _cursor.isNull(_cursorIndexOfProductsUnit) && _cursor.isNull(_cursorIndexOfProductsProductType) && _cursor.isNull(_cursorIndexOfProductsCreatedDate) && _cursor.isNull(_cursorIndexOfProductsSkuCode) && _cursor.isNull(_cursorIndexOfProductsTaxId) && _cursor.isNull(_cursorIndexOfProductsHsnCodeId) && _cursor.isNull(_cursorIndexOfProductsTax) && _cursor.isNull(_cursorIndexOfProductsProductDescription) && _cursor.isNull(_cursorIndexOfProductsHsnCode) && _cursor.isNull(_cursorIndexOfProductsTaxType) && _cursor.isNull(_cursorIndexOfProductsTaxPercentage) && _cursor.isNull(_cursorIndexOfProductsWeight) && _cursor.isNull(_cursorIndexOfProductsAllowPriceChange) && _cursor.isNull(_cursorIndexOfProductsSendLowStockAlert) && _cursor.isNull(_cursorIndexOfProductsOnline) && _cursor.isNull(_cursorIndexOfProductsTopOffer) && _cursor.isNull(_cursorIndexOfProductsAllowDiscount) && _cursor.isNull(_cursorIndexOfProductsTrackInventory) && _cursor.isNull(_cursorIndexOfProductsIsDiscountable) && _cursor.isNull(_cursorIndexOfProductsIsPublished) && _cursor.isNull(_cursorIndexOfProductsFoodItem) && _cursor.isNull(_cursorIndexOfProductsDisplayOrder))) {
                    _tmpProducts = new Products();
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfVariantsProductId));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductsName));
                    final boolean _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfProductsAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmp);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfProductsImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfProductsMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfProductsSearchKeywords));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfProductsCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfProductsUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductsProductType));
                    final Date _tmpCreated_date;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfProductsCreatedDate)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfProductsCreatedDate);
                    }
                    _tmpCreated_date = DateConverter.toDate(_tmp_1);
                    _tmpProducts.setCreated_date(_tmpCreated_date);
                    _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfProductsSkuCode));
                    _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfProductsTaxId));
                    _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfProductsHsnCodeId));
                    _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfProductsTax));
                    _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductsProductDescription));
                    _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfProductsHsnCode));
                    _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfProductsTaxType));
                    _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfProductsTaxPercentage));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfProductsWeight));
                    final boolean _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfProductsAllowPriceChange) != 0;
                    _tmpProducts.setAllow_price_change(_tmp_2);
                    final boolean _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfProductsSendLowStockAlert) != 0;
                    _tmpProducts.setSend_low_stock_alert(_tmp_3);
                    final boolean _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfProductsOnline) != 0;
                    _tmpProducts.setOnline(_tmp_4);
                    final boolean _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfProductsTopOffer) != 0;
                    _tmpProducts.setTop_offer(_tmp_5);
                    final boolean _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfProductsAllowDiscount) != 0;
                    _tmpProducts.setAllow_discount(_tmp_6);
                    final boolean _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfProductsTrackInventory) != 0;
                    _tmpProducts.setTrack_inventory(_tmp_7);
                    final boolean _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfProductsIsDiscountable) != 0;
                    _tmpProducts.setIs_discountable(_tmp_8);
                    final boolean _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfProductsIsPublished) != 0;
                    _tmpProducts.setIs_published(_tmp_9);
                    _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfProductsFoodItem));
                    _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfProductsDisplayOrder));
                } else {
                    _tmpProducts = null;
                }
                final Grn _tmpGrn;
                // The INNER JOIN guarantees GRN columns for every row, so this check always builds
                // a Grn here.
                if (!(_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
                    _tmpGrn = new Grn();
                    _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId_));
                    _tmpGrn.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
                    _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                    _tmpGrn.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
                    _tmpGrn.setProductID(_cursor.getInt(_cursorIndexOfProductID));
                    _tmpGrn.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
                    _tmpGrn.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
                    _tmpGrn.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
                    _tmpGrn.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
                    _tmpGrn.setDate(_cursor.getString(_cursorIndexOfDate));
                    _tmpGrn.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
                    _tmpGrn.setStock(_cursor.getDouble(_cursorIndexOfStock));
                    _tmpGrn.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
                    _tmpGrn.setBatch(_cursor.getString(_cursorIndexOfBatch));
                    _tmpGrn.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
                } else {
                    _tmpGrn = null;
                }
                // Looks up the loaded list by the first variant_id column; the next step replaces
                // a missing list with an empty one.
                ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
                if (!_cursor.isNull(_cursorIndexOfVariantsVariantId)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantsVariantId);
                    _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
                }
                if (_tmpPricestockCollection_1 == null) {
                    _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
                }
                final InventoryProductList _item = new InventoryProductList();
                // Summed stock quantity for the variant, read as a double.
                _item.setTotal_quanity(_cursor.getDouble(_cursorIndexOfTotalQuanity));
                _item.setVariants(_tmpVariants);
                _item.setProducts(_tmpProducts);
                _item.setGrn(_tmpGrn);
                _item.priceStocksList = _tmpPricestockCollection_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

  // Loads the supplier's products sorted by name, along with their related price stock rows.
  @Override
  public List<InventoryProductList> getSelectedProductsSortAToZ(int offset, int limit, int s_id) {
    // INNER JOIN keeps only variants the supplier has GRN rows for; ordering trims the product
    // name and ignores ASCII case, ascending, with no search filter.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id   ORDER BY trim(m.product_name )  COLLATE NOCASE ASC LIMIT ?,?";
    // Three placeholders: supplier, offset, count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // s_id is the supplier id, bound into the INNER JOIN condition.
    _statement.bindLong(_argIndex, s_id);
    _argIndex = 2;
    // offset is the number of rows skipped and limit the number returned.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Copy flag true for the two passes.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Map from variant id to the list that will receive its price-stock rows.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _key = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionpricestock.get(_key);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestock.put(_key, _tmpRelation);
          }
        }
      }
      // Rewind before building the items.
      _cursor.moveToPosition(-1);
      // Loads all price-stock rows for the collected ids before mapping.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // The variant part is null only when all six of its columns are NULL, which the joins
        // prevent.
        if (_cursor.isNull(_cursorIndexOfVariantId)
            && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId)
            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode)
            && _cursor.isNull(_cursorIndexOfSkucode)) {
          _tmpVariants = null;
        } else {
          _tmpVariants = new Variants();
          // The (int) casts wrap values that getInt already returns as int, so they change
          // nothing.
          _tmpVariants.setVariant_id((int)(_cursor.getInt(_cursorIndexOfVariantId)));
          _tmpVariants.setVariant_id((int)(_cursor.getInt(_cursorIndexOfVariantId_1)));
          _tmpVariants.setProduct_id((int)(_cursor.getInt(_cursorIndexOfProductId)));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }
        final Products _tmpProducts;
        if (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName)
            && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl)
            && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords)
            && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit)
            && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate)
            && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId)
            && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax)
            && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode)
            && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage)
            && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange)
            && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline)
            && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount)
            && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable)
            && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem)
            && _cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpProducts = null;
        } else {
          _tmpProducts = new Products();
          _tmpProducts.setID((int)(_cursor.getInt(_cursorIndexOfID)));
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
          // Unlike the other methods, this local holds the raw Long, and the conversion to Date
          // happens inside the setter call.
          final Long _tmpCreated_date;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmpCreated_date = null;
          } else {
            _tmpCreated_date = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmpCreated_date));
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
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
        }
        final Grn _tmpGrn;
        // With the inner join every row has GRN data, so a Grn is always built here.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID)
            && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID)
            && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice)
            && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp)
            && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate)
            && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock)
            && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch)
            && _cursor.isNull(_cursorIndexOfExpiryDate)) {
          _tmpGrn = null;
        } else {
          _tmpGrn = new Grn();
          _tmpGrn.setId_((int)(_cursor.getInt(_cursorIndexOfId)));
          _tmpGrn.setSupplierID((int)(_cursor.getInt(_cursorIndexOfSupplierID)));
          _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
          _tmpGrn.setVariantID((int)(_cursor.getInt(_cursorIndexOfVariantID)));
          _tmpGrn.setProductID((int)(_cursor.getInt(_cursorIndexOfProductID)));
          _tmpGrn.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrn.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrn.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrn.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpGrn.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrn.setTaxID((int)(_cursor.getInt(_cursorIndexOfTaxID)));
          _tmpGrn.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrn.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrn.setBatch(_cursor.getString(_cursorIndexOfBatch));
          _tmpGrn.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }
        // Looks up this variant's loaded list, falling back to an empty list below.
        ArrayList<PriceStock> _tmpPricestockList = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestock.get(_tmpKey);
        }
        if (_tmpPricestockList == null) {
          _tmpPricestockList = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item;
        _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestockList;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Generated Room DAO implementation for inventory read queries.
   */

  @Override
  public List<InventoryProductList> getSelectedProductsSortZTOA(final int startIndex,
      final int limit, final int selectedSupplier) {
    // Same supplier-only INNER JOIN listing as the A to Z variant, but with the trimmed,
    // case-folded product name sorted descending.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id   ORDER BY trim(m.product_name )  COLLATE NOCASE DESC LIMIT ?,?";
    // Three placeholders: supplier, offset, count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // selectedSupplier fills the INNER JOIN condition and so limits the variants listed.
    _statement.bindLong(_argIndex, selectedSupplier);
    _argIndex = 2;
    // startIndex is the offset and limit the row count.
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Copy flag true for the two passes.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Empty lists keyed by the page's variant ids, filled in one loader call.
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
      // Rewind so the building loop reads the page from the start.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        // Variant built when any of its columns is non-null, which holds for every row here.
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
        final Products _tmpProducts;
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
        } else {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // Every row carries GRN data under the inner join, so a Grn is always built.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId));
          _tmpGrn.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
          _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
          _tmpGrn.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrn.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrn.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrn.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrn.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrn.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpGrn.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrn.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
          _tmpGrn.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrn.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrn.setBatch(_cursor.getString(_cursorIndexOfBatch));
          _tmpGrn.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        } else {
          _tmpGrn = null;
        }
        // Null means no variant id on the row; a missing map entry also yields null.
        ArrayList<PriceStock> _tmpPricestockCollection_1;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        } else {
          _tmpPricestockCollection_1 = null;
        }
        // The copy in _tmpPricestockCollection_2 only lets the null test read a final value; the
        // result is the loaded list or a new empty one, as in the other methods.
        final ArrayList<PriceStock> _tmpPricestockCollection_2 = _tmpPricestockCollection_1;
        if (_tmpPricestockCollection_2 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        } else {
          _tmpPricestockCollection_1 = _tmpPricestockCollection_2;
        }
        _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        // The item shares the list object held in the map.
        _item.priceStocksList = _tmpPricestockCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

// Runs inventory queries against the Room database and maps their result rows to objects.

  @Override
  public List<InventoryProductList> getSelectedProducts(int supplier) {
    // Returns every variant the supplier has GRN rows for, with no offset or row limit, ordered by
    // product name with SQLite's default byte-wise comparison. A large supplier therefore loads
    // its whole list and all related price-stock rows into memory at once.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE  p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id  ORDER BY m.product_name ";
    // One placeholder, for the supplier in the INNER JOIN condition.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The supplier id is the only binding because the SQL has no search filter and no LIMIT.
    _statement.bindLong(_argIndex, supplier);
    __db.assertNotSuspendingTransaction();
    // Copy flag true because the cursor is read twice, a pass that can span many rows without a
    // LIMIT.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Keys every variant id in the result; without a LIMIT this can exceed the bind cap, and the
      // loader then splits the lookup into batches.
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
      // Rewind before building items.
      _cursor.moveToPosition(-1);
      // Loads price-stock rows for all collected ids, in batches when there are many.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        // Variant part is always built because the joins fill its columns.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }  else  {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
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
        final Grn _tmpGrn;
        // GRN part is always present under the inner join.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId));
          _tmpGrn.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
          _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
          _tmpGrn.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrn.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrn.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrn.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrn.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrn.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpGrn.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrn.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
          _tmpGrn.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrn.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrn.setBatch(_cursor.getString(_cursorIndexOfBatch));
          _tmpGrn.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpGrn = null;
        }
        // Looks up the loaded list, or uses an empty list when none was found.
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestockCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Totals one supplier's GRN rows: the sum of selling_price, of stock and of tax_price, plus the
   * row count. Two rows with selling prices 10.5 and 4.5 and stock 3 and 2 give 15.0, 5.0 and a
   * count of 2. Selling prices are added per row, not multiplied by stock.
   */
  @Override
  public GrnTotalCount getTotalProductCount(int supplier) {
    // An aggregate with no GROUP BY always returns exactly one row. For a supplier with no rows,
    // each SUM is NULL and COUNT(*) is 0.
    final String _sql = "SELECT SUM(selling_price)   as total_selling_price , SUM(stock) as total_quanity , SUM(tax_price) as total_tax_price , COUNT(*) as total_count from grn where supplierID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplier);
    __db.assertNotSuspendingTransaction();
    // Copy flag false because the single row is read once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTotalSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_selling_price");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final int _cursorIndexOfTotalTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_price");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final GrnTotalCount _result;
      // The aggregate always yields one row, so the else branch returning null only guards an
      // empty cursor.
      if(_cursor.moveToFirst()) {
        _result = new GrnTotalCount();
        final double _tmpTotal_selling_price;
        // A NULL sum from a supplier with no rows is read by the SQLite cursor as 0.0, so the
        // totals come back as zeros rather than null.
        _tmpTotal_selling_price = _cursor.getDouble(_cursorIndexOfTotalSellingPrice);
        _result.setTotal_selling_price(_tmpTotal_selling_price);
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _result.setTotal_quanity(_tmpTotal_quanity);
        final double _tmpTotal_tax_price;
        _tmpTotal_tax_price = _cursor.getDouble(_cursorIndexOfTotalTaxPrice);
        _result.setTotal_tax_price(_tmpTotal_tax_price);
        final int _tmpTotal_count;
        // total_count is the number of GRN rows for the supplier, one per stored row, whatever
        // each row's stock.
        _tmpTotal_count = _cursor.getInt(_cursorIndexOfTotalCount);
        _result.setTotal_count(_tmpTotal_count);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room-generated DAO implementation for inventory and stock queries.
   */

  @Override
  public InventoryProductList getSingleProduct(final String term, final int supplierId) {
    // Finds variants whose barcode matches term with LIKE, without added wildcards, for the given
    // supplier, and returns only the first group. Groups are ordered by the sum of each variant's
    // cost values, ascending, so when several variants match, the one with the lowest summed cost
    // is returned. Type 3 products are excluded, and the GRN part is optional.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? ) GROUP BY p.variant_id   ORDER BY (SUM(p.cost) ) ";
    // Two placeholders: supplier in the join condition, then the barcode term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplierId);
    _argIndex = 2;
    // A null term binds NULL, the barcode test never passes, and the method returns null.
    if (term == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, term);
    }
    __db.assertNotSuspendingTransaction();
    // Copy flag true because the cursor is walked once to collect keys and again to read the first
    // row.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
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
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Keys every matching variant, although only the first row becomes the result, so price
      // stock is loaded for all of them.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionpricestock.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestock.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewind after the key pass; moveToFirst below would position the cursor on row 0 in any
      // case.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
      final InventoryProductList _result;
      // Only the first grouped row is mapped; with no match the method returns null rather than an
      // empty item.
      if (_cursor.moveToFirst()) {
        final Variants _tmpVariants;
        // Variant part built unless all six of its columns are NULL, which the WHERE clause rules
        // out.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }  else  {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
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
          // The conditional passes null for a NULL created_date and otherwise the stored number,
          // which DateConverter turns into a Date.
          _tmpProducts.setCreated_date(DateConverter.toDate(_cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getLong(_cursorIndexOfCreatedDate)));
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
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
        }  else  {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // Grn is null when the given supplier has no GRN row for the matched variant.
        if (!(_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId_));
          _tmpGrn.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
          _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
          _tmpGrn.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrn.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrn.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrn.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrn.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrn.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpGrn.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrn.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
          _tmpGrn.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrn.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrn.setBatch(_cursor.getString(_cursorIndexOfBatch));
          _tmpGrn.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpGrn = null;
        }
        // The first row's variant id picks its loaded price-stock list.
        ArrayList<PriceStock> _tmppricestockCollection = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmppricestockCollection = _collectionpricestock.get(_tmpKey_1);
        }
        ArrayList<PriceStock> _tmpPriceStocksList;
        // Falls back to a new empty list so the result's priceStocksList is never null.
        if (_tmppricestockCollection == null) {
            _tmpPriceStocksList = new ArrayList<PriceStock>();
        } else {
            _tmpPriceStocksList = _tmppricestockCollection;
        }
        _result = new InventoryProductList();

        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _result.setTotal_quanity(_tmpTotal_quanity);
        _result.setVariants(_tmpVariants);
        _result.setProducts(_tmpProducts);
        _result.setGrn(_tmpGrn);
        _result.priceStocksList = _tmpPriceStocksList;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalStockQuantity(final int variantId) {
    // Adds up stock_quantity over every price-stock row of one variant. No matching rows makes the
    // SUM NULL, which reads back as 0.
    final String _sql = "SELECT SUM(stock_quantity) FROM pricestock WHERE variant_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantId);
    __db.assertNotSuspendingTransaction();
    // Copy flag false because the single aggregate row is read once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The column has no alias, so it is read by position 0. getInt truncates a fractional sum:
        // rows holding 1.5 and 2.0 sum to 3.5, and 3 is returned.
        _result = _cursor.getInt(0);
      } else {
        // An aggregate without GROUP BY always returns one row, so this fallback only guards an
        // empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Grn getSingleGrn(final int variantid, final int supplierid) {
    // Reads the GRN row for one variant and supplier. With no ORDER BY, if several rows match, the
    // one that comes first from SQLite is returned and the rest are ignored.
    final String _sql = "Select * from GRN where variantID=? and supplierID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, supplierid);
    __db.assertNotSuspendingTransaction();
    // Copy flag false because at most one row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the grn table lacks the named column, so these names must track the
      // Grn entity's columns.
      final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "batch");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final Grn _result;
      // A missing row gives null, so callers must check before using the result.
      if (_cursor.moveToFirst()) {
        _result = new Grn();
        _result.setId_(_cursor.getInt(_cursorIndexOfId_));
        _result.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
        _result.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
        _result.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
        _result.setProductID(_cursor.getInt(_cursorIndexOfProductID));
        _result.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
        _result.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
        _result.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
        _result.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
        _result.setStock(_cursor.getDouble(_cursorIndexOfStock));
        _result.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
        _result.setBatch(_cursor.getString(_cursorIndexOfBatch));
        _result.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Loads the PriceStock rows for the variant ids held as keys in the map and adds them to the
  // matching lists, splitting the work into batches when there are more than 999 keys.
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    // With no keys there is nothing to load, and no query is run with an empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Splits large key sets into batches that stay within the bind-parameter cap. For example,
    // with 2,500 keys and a cap of 999, the recursive calls load 999, 999 and then 502 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch map is sized to the cap, so filling it never forces it to grow.
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch receives the same list objects as the caller's map, so rows loaded for a batch
        // appear directly in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a batch reaches the cap it is loaded at once by a recursive call, which takes the
        // single-query path below, and a fresh map starts the next batch.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the remaining keys that did not fill a whole batch; when the count divides evenly,
      // nothing is left and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      // Returning here skips the single-query path, because every batch has already been loaded by
      // the recursive calls.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Names the eleven price-stock columns explicitly; the lookups below are matched to these
    // names.
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    // Appends one "?" per key, separated by commas, so the IN list matches the number of ids bound
    // below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is exactly the number of keys, since the SQL has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's stored order, which is ascending for a LongSparseArray; the
    // order has no effect on which rows match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Copy flag false because this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is missing, so each use below
      // is guarded.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "variant_id");
      // Without the variant_id column no row can be assigned to a list, so the method stops and
      // the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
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
      // Each price-stock row is added to the list of the variant it belongs to; a variant with
      // three rows ends up with three entries.
      while (_cursor.moveToNext()) {
        // Rows with a NULL variant_id cannot be matched to any key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PriceStock> _tmpRelation = _map.get(_tmpKey);
          // A key missing from the map is skipped; the IN clause normally ensures every returned
          // id is present.
          if (_tmpRelation != null) {
            final PriceStock _item_1;
            _item_1 = new PriceStock();
            // Each setter runs only when its column was found, so a missing column leaves that
            // field at the PriceStock default.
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
              _item_1.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
            }
            if (_cursorIndexOfOnlineSellingPrice != -1) {
              _item_1.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
            }
            if (_cursorIndexOfOnlineMrp != -1) {
              _item_1.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
            }
            if (_cursorIndexOfBatchNumber != -1) {
              // The batch number and expiry are read as text without conversion.
              _item_1.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
            }
            if (_cursorIndexOfExpiry != -1) {
              _item_1.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
            }
            if (_cursorIndexOfStockQuantity != -1) {
              _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
            }
            // Rows are added in the order the cursor returns them; nothing here sorts a list by
            // price or expiry.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even if building a PriceStock throws, so the database resources are
      // freed.
      _cursor.close();
    }
  }
}
