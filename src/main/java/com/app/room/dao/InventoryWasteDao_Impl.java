/*
 * Stores GrnWaste rows and answers paged, filtered listing queries that join variants, products,
 * pricestock and GRNWaste into InventoryWasteProductList items, plus one aggregate over GRNWaste.
 * Writes go through two adapters and one shared statement built in the constructor against the
 * RoomDatabase in __db, and each write runs in a transaction that commits only after
 * setTransactionSuccessful. Each listing method binds its arguments and walks the cursor once to
 * collect variant ids. It then rewinds, hands those ids to the private pricestock loader, and
 * reads the cursor again to build items with their pricestock lists attached (only the first row
 * in getSingleProduct). The loader splits large id sets into batches so no single IN query passes
 * the bind-parameter limit.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.room.converter.DateConverter;
import com.app.room.db.table.GrnWaste;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.InventoryWasteProductList;
import com.app.room.model.GrnTotalCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InventoryWasteDao on one RoomDatabase. The final fields below are created once per
 * instance and reused by every write, while each read acquires its own RoomSQLiteQuery and
 * releases it in a finally block.
 */
@SuppressWarnings("unchecked")
public final class InventoryWasteDao_Impl implements InventoryWasteDao {
  /**
   * Database that every statement, cursor and transaction in this class goes through; it is also
   * passed to each adapter and to the shared statement so their SQL is compiled against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes GrnWaste objects with INSERT OR REPLACE, so a row that clashes with an existing row on
   * a key or unique constraint replaces that row instead of failing; only inventoryAdd uses it.
   */
  private final EntityInsertionAdapter<GrnWaste> __insertionAdapterOfGrnWaste;

  /**
   * Deletes GrnWaste rows matched by variantID alone; only inventoryRemove uses it.
   */
  private final EntityDeletionOrUpdateAdapter<GrnWaste> __deletionAdapterOfGrnWaste;

  /**
   * Reusable compiled form of the unconditional DELETE FROM GRNWaste. deleteAllInventory acquires
   * it and hands it back after use so later calls can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInventory;

  /**
   * Builds the two entity adapters and the shared delete statement as anonymous subclasses:
   * createQuery supplies each SQL text and, for the adapters, bind fills the placeholders from one
   * GrnWaste object.
   */
  public InventoryWasteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one GrnWaste per execution; inserting an array binds and executes the same compiled
    // statement once per element.
    this.__insertionAdapterOfGrnWaste = new EntityInsertionAdapter<GrnWaste>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions used in bind below, from variantID
        // at 1 to taxPercentage at 12. Because of OR REPLACE, adding a GrnWaste for a row that
        // already exists under a key replaces the stored values rather than raising a constraint
        // error.
        return "INSERT OR REPLACE INTO `GRNWaste` (`variantID`,`productID`,`cost_price`,`selling_price`,`mrp`,`date`,`taxID`,`stock`,`tax_price`,`expiry_date`,`isDamage`,`taxPercentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GrnWaste value) {
        // Bind positions mirror the column list above one for one. Reordering either side without
        // the other would store values in the wrong columns, for example the cost price in the
        // selling_price column, with no error raised because both are doubles.
        stmt.bindLong(1, value.getVariantID());
        stmt.bindLong(2, value.getProductID());
        stmt.bindDouble(3, value.getCost_price());
        stmt.bindDouble(4, value.getSelling_price());
        stmt.bindDouble(5, value.getMrp());
        // The four String fields (date, taxID, expiry_date, taxPercentage) are each null-checked
        // so that a null becomes SQL NULL instead of being passed to bindString; the primitive
        // numeric fields need no check.
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getTaxID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTaxID());
        }
        // stock and tax_price are bound as doubles, so fractional quantities such as 2.5 are
        // stored as given.
        stmt.bindDouble(8, value.getStock());
        stmt.bindDouble(9, value.getTax_price());
        if (value.getExpiry_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExpiry_date());
        }
        final int _tmp;
        // The boolean isDamage is stored as an integer: true becomes 1 and false becomes 0. Every
        // reader below turns it back with a non-zero test.
        _tmp = value.isDamage() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getTaxPercentage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaxPercentage());
        }
      }
    };
    // createQuery and bind together define a delete by key; inventoryRemove runs both through
    // handle.
    this.__deletionAdapterOfGrnWaste = new EntityDeletionOrUpdateAdapter<GrnWaste>(__db) {
      @Override
      public String createQuery() {
        // Only variantID identifies the row, so removing a GrnWaste whose other fields differ from
        // the stored row still deletes the stored row for that variant.
        return "DELETE FROM `GRNWaste` WHERE `variantID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GrnWaste value) {
        // Only the variantID getter is read; every other field of the passed object is ignored by
        // the delete.
        stmt.bindLong(1, value.getVariantID());
      }
    };
    // Has no bind step because the statement takes no arguments.
    this.__preparedStmtOfDeleteAllInventory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every GRNWaste row is removed in one statement.
        final String _query = "DELETE FROM GRNWaste";
        return _query;
      }
    };
  }

  /**
   * Inserts all given rows in one transaction, so either all of them are stored or, if any insert
   * throws, none are.
   */
  @Override
  public void inventoryAdd(final GrnWaste... inventory) {
    // Room's guard against running this blocking call inside a suspending transaction. Every
    // public method here calls it before its first database operation.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works through the varargs array in order. An empty array inserts nothing but still opens
      // and commits an empty transaction. A null element would reach bind, whose first getter call
      // throws, and the transaction would roll back.
      __insertionAdapterOfGrnWaste.insert(inventory);
      // Marks the work for commit and must stay last inside try: if anything before it throws,
      // endTransaction in finally rolls the whole batch back instead of committing part of it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes, in its own transaction, the GRNWaste row that has the argument's variantID. If no row
   * has that id, nothing is deleted and no error is raised.
   */
  @Override
  public void inventoryRemove(final GrnWaste inventory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the variantID and runs the DELETE. The affected-row count it yields is not
      // used, so a caller cannot tell whether a row existed.
      __deletionAdapterOfGrnWaste.handle(inventory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties GRNWaste through the shared statement, so repeated calls reuse one compiled DELETE
   * instead of preparing it each time.
   */
  @Override
  public void deleteAllInventory() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released after endTransaction in finally, so the
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInventory.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released last, after the transaction has ended. Without this release the shared statement
      // stays marked as in use, and later calls would compile a fresh one each time.
      __preparedStmtOfDeleteAllInventory.release(_stmt);
    }
  }

  /**
   * Returns one page of variants that have pricestock with positive quantity, filtered by
   * filterWord and ordered by product name. Each item carries its Variants, Products,
   * possibly-null GrnWaste, the summed quantity and all of the variant's pricestock rows.
   */
  @Override
  public List<InventoryWasteProductList> getProducts(int offset, int limit, String filterWord) {
    // Each pricestock row with stock_quantity above zero joins its variant and product, and
    // products with product_type '3' are dropped. Because stock_quantity > 0 is also required on
    // its own, only positive rows enter each group: rows of 4, 6 and 0 for one variant give
    // total_quanity 10. GROUP BY p.variant_id yields one row per variant. The LEFT OUTER JOIN
    // keeps variants that have no GRNWaste row and leaves their g.* columns NULL.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE  p.stock_quantity > 0 and p.variant_id=v.variant_id and v.product_id= m.ID and (p.stock_quantity > 0 or m.allow_quantity_below_zero=1) and m.product_type != '3' AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  ORDER BY m.product_name LIMIT ? OFFSET ?";
    // Six placeholders: four copies of filterWord followed by limit and offset, in the same order
    // as the ? marks in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null filterWord is bound as NULL. The barcode comparison and the three '%' || ? || '%'
    // patterns then all yield NULL, no row satisfies the OR group, and the page comes back empty.
    // An empty string instead matches every non-null name through '%%'.
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    // Slot 2 feeds v.name like '%' || ? || '%', a substring match. Because SQLite LIKE ignores
    // ASCII case by default, filterWord 'rice' matches a name such as 'Brown Rice 1kg'.
    _argIndex = 2;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    // Slot 3 applies the same substring test to m.product_name, so a word found only in the parent
    // product's name still returns every qualifying variant of that product.
    _argIndex = 3;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    // Slot 4 searches m.search_keywords. filterWord is inserted verbatim, so a % or _ typed by the
    // user acts as a LIKE wildcard rather than a literal character.
    _argIndex = 4;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    // This query ends in LIMIT ? OFFSET ?, so limit goes in slot 5 and offset in slot 6. With
    // limit 20 and offset 40 it returns rows 41 to 60 of the ordered result.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    // All six slots are bound before the query runs. The statement stays acquired while the cursor
    // is read and is released only in the finally block.
    __db.assertNotSuspendingTransaction();
    // The flag passed as true here is passed as false in getTotalProductCount and in the
    // pricestock loader, the two cursors that are read only once. This cursor is read twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Each index is resolved by column name and throws if the name is missing from the result.
      // Renaming a column in products, variants or GRNWaste without updating these lookups makes
      // the call fail before any row is read.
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
      // variant_id appears twice in the result, from p.variant_id and from v.*. Both lookups use
      // that same name, so the cursor's name lookup decides which physical column each index
      // points to.
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      // total_quanity is the alias given to SUM(p.stock_quantity) in the SQL; the lookup name has
      // to match that alias exactly.
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Keyed by variant id. Each value starts as an empty list that the pricestock loader fills
      // in place, so the lists stored here are the same objects later attached to the results.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      // The first pass only gathers keys and builds no objects, so the pricestock rows for the
      // whole page can be loaded with one IN query instead of one query per row.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // A NULL variant id adds no key, and that row later gets an empty pricestock list.
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          // get returns null the first time an id is seen, so each id gets exactly one list even
          // if it appears on several rows.
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      // Rewinds to before the first row so the build loop starts at row 0. Without this,
      // moveToNext would return false at once and the method would return an empty list.
      _cursor.moveToPosition(-1);
      // Fills the map's lists in place. It must run after the key pass and before the build pass,
      // which only looks lists up. The loader returns every pricestock row of each id, including
      // rows with zero or negative stock that this query left out of total_quanity.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      // Sized to the row count, since the loop adds exactly one item per cursor row.
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      // Second pass: each row becomes one InventoryWasteProductList, and its three embedded
      // objects are built from their own columns.
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        // A Variants object is built unless all of its columns are NULL. The WHERE clause
        // p.variant_id = v.variant_id rules out NULL ids, so with this SQL the check passes for
        // each row.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          // Both calls set variant_id, and the second overwrites the first, so the value kept is
          // the one read through _cursorIndexOfVariantId_1. In this query the two agree because
          // the WHERE clause equates p.variant_id and v.variant_id.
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
        // Products is built unless every one of its columns is NULL. Since v.product_id = m.ID is
        // required, m.ID is non-null on each row and an object is created here.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          // Integer flags become booleans with a non-zero test: 1, or any other non-zero value,
          // gives true, and 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // created_date is the one Products column read as a nullable Long, so a NULL reaches
          // DateConverter.toDate as null instead of being read as a number.
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        // Under the LEFT OUTER JOIN, a variant without a GRNWaste row has all twelve g.* columns
        // NULL, so _tmpGrnWaste stays null; a variant with a waste row gets a populated GrnWaste.
        // Callers therefore need to null-check getGrnWaste on items from this query.
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          // isDamage was written as 1 or 0 by the insertion adapter and comes back as true for 1
          // and false for 0.
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        // Looks the list up by the same column that served as key in the first pass, so the list
        // found is the one the loader filled.
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        // Falls back to a fresh empty list when the id was NULL or missing from the map, so
        // priceStocksList is never null on a returned item.
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        // Read as a double, so fractional sums such as 2.5 + 1.25 = 3.75 are kept. A variant none
        // of whose rows pass the filter has no group row and never reaches this point.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        // Assigned to the field directly rather than through a setter; the list is the very object
        // the loader filled.
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, both on normal return and on
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getProducts but without the positive-stock filter, and sorts by trimmed product
   * name ignoring case, A to Z. Variants whose pricestock rows are all zero or negative are listed
   * too, with a total_quanity of 0 or below.
   */
  @Override
  public List<InventoryWasteProductList> getProductSortAToZ(int offset, int limit, String filterWord) {
    // trim drops leading and trailing spaces so ' apple' sorts with 'apple', and COLLATE NOCASE
    // folds ASCII case so 'banana' and 'Banana' sort together. SQLite reads LIMIT ?,? as offset
    // then count, which is why offset is bound before limit below.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  ORDER BY trim(m.product_name )  COLLATE NOCASE ASC LIMIT ?,?";
    // Six slots again, four for filterWord and two for paging, but the paging pair comes in the
    // reverse order from getProducts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 2;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 3;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 4;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 5;
    // Slot 5 is the offset and slot 6 the row count: offset 0 with limit 25 gives the first 25
    // variants, and offset 25 with limit 25 gives the next 25. Binding them the other way round
    // would return a different window.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // This cursor is also read twice, once for keys and once for items, hence the same true flag
    // as in getProducts.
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // The map holds at most limit keys, one per row on the page. A page size larger than the
      // bind-parameter limit is split by the loader into several IN queries.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      // Rewinding is required here as well: the loader reads its own cursor and leaves this one at
      // its end, and the build loop depends on starting before row 0.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        // The same all-NULL rule applies to GrnWaste: variants in this listing that never had a
        // waste row come back with a null GrnWaste, while their Variants and Products are still
        // filled.
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        // Each item gets its own list object even when empty, so adding to one item's
        // priceStocksList does not change another's.
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        // total_quanity here can be zero or negative, since rows with non-positive stock_quantity
        // are summed too: stocks of 5 and -2 give 3.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Mirror of getProductSortAToZ with the name order reversed; the filters, paging slots and row
   * mapping are the same.
   */
  @Override
  public List<InventoryWasteProductList> getProductSortZToA(int offset, int limit, String filterWord) {
    // This query orders by trimmed product name, case-insensitive and descending, and
    // "LIMIT ?,?" takes offset first.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  ORDER BY trim(m.product_name )  COLLATE NOCASE DESC LIMIT ?,?";
    // Six placeholders bound in SQL order: filterWord four times, then offset, then limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 2;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 3;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 4;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 5;
    // Offset 50 with limit 10 returns rows 51 to 60 of the Z-to-A order, so the first page starts
    // with the name that sorts last ignoring case.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // LongSparseArray keeps its keys sorted, so the loader binds ids in ascending order whatever
      // the Z-to-A row order; the returned items still follow the cursor's order.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      // After the rewind, moveToNext visits rows in the same descending order as the SQL, and that
      // is the order the result list keeps.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        // Rows with a waste record carry its cost, selling price, MRP and stock as stored by
        // inventoryAdd; rows without one produce a null GrnWaste.
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists variants whose product's allow_discount equals filterInt, with the same text filter as
   * the other listings and no stock filter. There is no ORDER BY, so the row order within a page
   * is whatever SQLite produces, and pages are not guaranteed to be stable against each other.
   */
  @Override
  public List<InventoryWasteProductList> getProductDiscount(int offset, int limit, String filterWord,
      int filterInt) {
    // Booleans are stored as integers, so filterInt 1 selects products with allow_discount set and
    // 0 selects those without it; any other value matches only if such a number is stored.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' AND m.allow_discount=? AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id LIMIT ?,?";
    // Seven placeholders: filterInt first, because m.allow_discount=? comes before the text
    // filters in the SQL, then four copies of filterWord, then offset and limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Bound as a long in slot 1, which moves each filterWord slot one place later than in the
    // other listing methods: 2 to 5 instead of 1 to 4.
    _statement.bindLong(_argIndex, filterInt);
    _argIndex = 2;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 3;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 4;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 5;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 6;
    // LIMIT ?,? again: slot 6 takes offset and slot 7 takes limit, so offset 10 with limit 10
    // yields the second page of ten.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Only products pass through the allow_discount test; the loader still returns every
      // pricestock row of each listed variant, whatever its price or stock.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists variants matching filterWord ordered by pricestock sp ascending, with no stock filter,
   * and pages with LIMIT ? OFFSET ?.
   */
  @Override
  public List<InventoryWasteProductList> getProductSortLowToHighPrice(int offset, int limit,
      String filterWord) {
    // p.sp is not aggregated while rows are grouped by variant. For a variant with several
    // pricestock rows, SQLite sorts by the sp of one row in the group, not by the lowest or the
    // average, so a variant priced at 30 and 50 may sort under either value.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id ORDER BY p.sp ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 2;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 3;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 4;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 5;
    // This query ends with LIMIT ? OFFSET ?, so limit is slot 5 and offset slot 6, the reverse of
    // the name-sorted methods. Limit 15 with offset 30 returns rows 31 to 45.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // The loaded lists expose every sp of the variant, so a caller can find the lowest itself.
      // The list order is the order in which the IN query returned rows, which the loader does not
      // sort.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getProductSortLowToHighPrice with sp sorted descending; the one-row sp rule applies in
   * the same way to variants with several pricestock rows.
   */
  @Override
  public List<InventoryWasteProductList> getProductSortHighToLowPrice(int offset, int limit,
      String filterWord) {
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id   ORDER BY p.sp DESC  LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 2;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 3;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 4;
    if (filterWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterWord);
    }
    _argIndex = 5;
    // Limit in slot 5 and offset in slot 6: offset 0 returns the highest-priced variants first.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Reached with the map filled for this page. The loader does not touch the main cursor's
      // order, so the price order carries through to the result list.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through variants that have a GRNWaste row, ordered by product name, with no text filter
   * and no stock filter.
   */
  @Override
  public List<InventoryWasteProductList> getSelectedProducts(int offset, int limit) {
    // The INNER JOIN keeps only variants with a matching GRNWaste row, so each item from this
    // query has a non-null GrnWaste. ORDER BY m.product_name uses the default case-sensitive
    // collation, so 'Zinc' sorts before 'apple'.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id  ORDER BY m.product_name LIMIT ?,?";
    // Only two placeholders, offset then limit, since LIMIT ?,? puts the offset first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Offset 0 with limit 30 returns the first 30 variants that have waste rows.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // With the INNER JOIN, the ids collected are exactly the page's variants that have both
      // waste and pricestock rows, so each list filled here belongs to a waste entry.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        // The INNER JOIN makes g.variantID equal a non-null v.variant_id, so this check passes and
        // the null branch is not taken for this query.
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all variants that have a GRNWaste row and positive pricestock stock, unpaged and
   * ordered by product name.
   */
  @Override
  public List<InventoryWasteProductList> getSelectedProducts() {
    // Unlike the paged overload, p.stock_quantity > 0 applies here. A variant whose pricestock
    // rows are all zero or less is left out even if it has a waste row, and total_quanity sums
    // only positive rows.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRNWaste  g  on v.variant_id = g.variantID, pricestock as p ,products as m   WHERE p.stock_quantity > 0 and p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id  ORDER BY m.product_name ";
    // No placeholders, but acquire is still paired with release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Without LIMIT, the key map can hold more ids than the bind-parameter limit, in which case
    // the loader splits them into batches.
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Lists are loaded for every row at once; on a large unpaged result this is the call that
      // may run several IN queries.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final List<InventoryWasteProductList> _result = new ArrayList<InventoryWasteProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one GrnTotalCount summarising the whole GRNWaste table: the sum of cost_price times
   * stock, the summed stock, the summed tax_price and the row count.
   */
  @Override
  public GrnTotalCount getTotalProductCount() {
    // Aggregates with no GROUP BY: rows (cost 10, stock 3, tax 1.8) and (cost 5, stock 2, tax 0.9)
    // give total_selling_price 40, total_quanity 5, total_tax_price 2.7 and total_count 2. On an
    // empty table the SUMs are NULL and COUNT is 0.
    final String _sql = "SELECT SUM(cost_price*stock)   as total_selling_price , SUM(stock) as total_quanity , SUM(tax_price) as total_tax_price , COUNT(*) as total_count from grnwaste ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false here because the cursor is read once and there is no relation pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTotalSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_selling_price");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final int _cursorIndexOfTotalTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_price");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final GrnTotalCount _result;
      // An aggregate query without GROUP BY returns exactly one row even on an empty table, so
      // this branch is taken; the null result is reached only if no row comes back.
      if(_cursor.moveToFirst()) {
        _result = new GrnTotalCount();
        // getDouble is called without a NULL check, so on an empty table the three totals hold
        // whatever the cursor returns for NULL, while total_count is 0.
        _result.setTotal_selling_price(_cursor.getDouble(_cursorIndexOfTotalSellingPrice));
        _result.setTotal_quanity(_cursor.getDouble(_cursorIndexOfTotalQuanity));
        _result.setTotal_tax_price(_cursor.getDouble(_cursorIndexOfTotalTaxPrice));
        _result.setTotal_count(_cursor.getInt(_cursorIndexOfTotalCount));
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
   * Finds the first variant whose barcode matches barecodeOrName and returns it as one
   * InventoryWasteProductList, or null when nothing matches.
   */
  @Override
  public InventoryWasteProductList getSingleProduct(String barecodeOrName) {
    // barcode like ? has no wildcards, so the match is exact apart from ASCII case unless the
    // caller includes % or _. The SUM uses the unqualified stock column rather than
    // p.stock_quantity, so total_quanity here comes from a different column than in the listing
    // queries.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(stock) as total_quanity  FROM variants  v LEFT OUTER JOIN GRNWaste  g  on v.variant_id = g.variantID,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' AND (v.barcode like ? ) GROUP BY p.variant_id  ORDER BY m.product_name";
    // One placeholder, bound to the barcode text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL; barcode LIKE NULL matches no row, and the method returns null.
    if (barecodeOrName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barecodeOrName);
    }
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "variantID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_price");
      final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "taxID");
      final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
      final int _cursorIndexOfTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_price");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final int _cursorIndexOfDamage = CursorUtil.getColumnIndexOrThrow(_cursor, "isDamage");
      final int _cursorIndexOfTaxPercentage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      // Keys are collected from every matching row. If several variants match, pricestock rows are
      // loaded for all of them even though only the first row becomes the result.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksListCollection = _collectionPriceStock.get(_tmpKey);
          if (_tmpPriceStocksListCollection == null) {
            _tmpPriceStocksListCollection = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey, _tmpPriceStocksListCollection);
          }
        }
      }
      // Rewound here as in the listing methods, although moveToFirst below repositions the cursor
      // by itself.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      final InventoryWasteProductList _result;
      // moveToFirst takes the first row in product-name order, and any further rows are ignored.
      // On an empty cursor it returns false and the method returns null.
      if(_cursor.moveToFirst()) {
        final InventoryWasteProductList _item;
        final Variants _tmpVariants;
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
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
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_9 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        final GrnWaste _tmpGrnWaste;
        if (! (_cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfDamage) && _cursor.isNull(_cursorIndexOfTaxPercentage_1))) {
          _tmpGrnWaste = new GrnWaste();
          _tmpGrnWaste.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
          _tmpGrnWaste.setProductID(_cursor.getInt(_cursorIndexOfProductID));
          _tmpGrnWaste.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
          _tmpGrnWaste.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
          _tmpGrnWaste.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpGrnWaste.setDate(_cursor.getString(_cursorIndexOfDate));
          _tmpGrnWaste.setTaxID(_cursor.getString(_cursorIndexOfTaxID));
          _tmpGrnWaste.setStock(_cursor.getDouble(_cursorIndexOfStock));
          _tmpGrnWaste.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
          _tmpGrnWaste.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfDamage);
          _tmpGrnWaste.setDamage(_tmp_10 != 0);
          _tmpGrnWaste.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage_1));
        }  else  {
          _tmpGrnWaste = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksListCollection_1 = null;
        final long _tmpKey_1;
        if (! _cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksListCollection_1 = _collectionPriceStock.get(_tmpKey_1);
        }
        if (_tmpPriceStocksListCollection_1 == null) {
          _tmpPriceStocksListCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new InventoryWasteProductList();
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrnWaste(_tmpGrnWaste);
        _item.priceStocksList = _tmpPriceStocksListCollection_1;
        // The single item is returned directly instead of being added to a list.
        _result = _item;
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
   * Loads the pricestock rows of every key in _map and appends each row to the list stored under
   * its variant_id, filling the caller's lists in place. It returns nothing, and lists for ids
   * with no pricestock rows stay empty.
   */
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    // Nothing to load: with no keys the IN list would be empty, so the method returns before
    // building any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // Maps larger than RoomDatabase.MAX_BIND_PARAMETER_CNT are copied into batches of that size,
    // and each batch is loaded by a recursive call. With a limit of 999, 2100 keys give batches of
    // 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts keys in the current batch and _mapIndex walks the whole map; _tmpIndex
      // restarts at 0 each time a batch is flushed.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies each key with its existing list object rather than a new one, so rows added
        // during a batch call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is loaded and replaced by a fresh map. Each recursive call gets exactly the
        // limit's worth of keys, so it takes the direct path below instead of splitting again.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last, partial batch. When the total is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty batch is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      // Returns so the oversized map is not also queried as a whole.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects all eleven pricestock columns for the given ids, with no ORDER BY and no stock
    // filter, so zero-stock and negative rows are included.
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, comma-separated, so three keys produce IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the IN list holds the only placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's ascending key order into slots 1 to n, matching the placeholders
    // just appended.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Read once, so the flag is false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Non-throwing lookup. If variant_id were absent from the result, no row could be matched to
      // a list, so the method returns and leaves every list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "variant_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These lookups return -1 instead of throwing. Each setter below runs only when its column
      // was found; otherwise that field keeps the PriceStock default.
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
      final int _cursorIndexOfStockQuantaity = CursorUtil.getColumnIndex(_cursor, "stock_quantity");
      while(_cursor.moveToNext()) {
        // A NULL variant_id cannot be matched to a key, so that row is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row whose id is not in the map gives null and is skipped. With the IN clause, each
          // returned id comes from the map.
          final ArrayList<PriceStock> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PriceStock _item_1;
            _item_1 = new PriceStock();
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
              _item_1.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
            }
            if (_cursorIndexOfExpiry != -1) {
              _item_1.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
            }
            if (_cursorIndexOfStockQuantaity != -1) {
              // stock_quantity is read as a double, so fractional stock such as 0.5 is kept.
              _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantaity));
            }
            // Rows are appended in cursor order, so a variant with three pricestock rows ends up
            // with a three-element list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on normal exit, on the early return and on exceptions.
      _cursor.close();
    }
  }
}
