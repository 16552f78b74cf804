/*
 * Serves the product, variant, price-stock, category-map, supplier and customer reads of the
 * database, plus five small writes on products and product_category_map. Every ProductList query
 * first binds its search text into each LIKE placeholder and runs the SQL. It then walks the
 * cursor once to collect product IDs into a LongSparseArray, and lets the private variants fetcher
 * fill one list per ID. Finally it rewinds and maps each row to a Products object paired with its
 * variant list. The writes use five SharedSQLiteStatement fields built in the constructor; each
 * call acquires one, binds it, executes it and releases it. Single-value reads fall back to 0,
 * false or null when no row comes back.
 */
package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.beans.Customer;
import com.app.beans.FilterData;
import com.app.beans.product.CustomPriceStock;
import com.app.beans.product.CustomVariant;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.Products;
import com.app.room.db.table.Supplier;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.room.model.AddPriceVariant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room DAO implementation of ProductReadDao. Queries returning ProductList run inside a transaction
 * so that the products and the variants loaded for them afterwards come from the same state; every
 * update and delete runs in its own transaction. Every method first calls
 * assertNotSuspendingTransaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductReadDao_Impl implements ProductReadDao {
  // Shared by every method. Queries, relation fetches and all begin, mark-successful and end calls
  // go through this one object, and it is also handed to each SharedSQLiteStatement, so the
  // reusable statements compile against the same database.
  private final RoomDatabase __db;

  // Used only by deleteDefaultCategory. Keeping the statement in a field lets repeated deletes
  // reuse one compiled statement instead of compiling the SQL on every call. The method must
  // release it after use, or the next call compiles a new one instead of reusing it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDefaultCategory;

  // Used only by deleteCatID. Its SQL has two placeholders, productID first and categoryID second,
  // and deleteCatID binds its two arguments in that positional order on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCatID;

  // Used only by deleteCategoryOnProductCatMap. It has one placeholder, the category whose mapping
  // rows are removed for every product at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoryOnProductCatMap;

  // Used only by changeProductEnable. It writes is_published and online of one product in a single
  // UPDATE statement, so one call changes both flags together.
  private final SharedSQLiteStatement __preparedStmtOfChangeProductEnable;

  // Used only by unpublishProduct. It writes is_published alone and leaves the online flag as it
  // is stored.
  private final SharedSQLiteStatement __preparedStmtOfUnpublishProduct;

  // Only creates the five statement holders. Each anonymous subclass supplies its SQL text through
  // createQuery, and nothing is executed here; the statements are used only when a method acquires
  // one.
  public ProductReadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteDefaultCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed on productID alone. Binding 5 removes every category linked to product 5, not just
        // one of them.
        final String _query = "DELETE FROM product_category_map WHERE productID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCatID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is productID and placeholder 2 is categoryID. Only the row pairing both
        // values is removed, so binding (5, 9) leaves product 5's other categories and category
        // 9's other products in place.
        final String _query = "DELETE FROM product_category_map WHERE productID = ? AND categoryID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategoryOnProductCatMap = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The reverse of the product-keyed delete above. Binding 9 removes category 9 from every
        // product that had it, and leaves each product's other mappings alone.
        final String _query = "DELETE FROM product_category_map WHERE categoryID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeProductEnable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both flags are written on every call, so a caller that wants to change only one must
        // pass the stored value of the other. The product ID is the third and last placeholder.
        final String _query = "UPDATE products SET is_published = ?, online = ? WHERE ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnpublishProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Here the product ID is the second placeholder, after the single flag. The online column
        // is not mentioned, so it keeps its stored value.
        final String _query = "UPDATE products SET is_published = ? WHERE ID = ?";
        return _query;
      }
    };
  }

  /**
   * Search over published products: the text is matched anywhere in the barcode, variant name,
   * product name or search keywords. One row per product, the variants are filled by relation.
   */
  @Override
  public List<ProductList> getProducts(final int offset, final int limit, final String name) {
    // The inner joins keep only products that have at least one variant, and that variant must
    // have at least one price stock. GROUP BY p.ID folds the extra joined rows back into one row
    // per product. Each LIKE wraps the argument in % on both sides, and SQLite's LIKE ignores
    // ASCII case, so 'tea' also finds 'Green TEA' in a name, keyword, variant name or barcode. The
    // highest display_order comes first.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY p.display_order DESC LIMIT ? OFFSET ?";
    // The argument count, 6, must equal the number of ? in the SQL. The query object comes from
    // Room's shared pool and goes back through release() in the finally block, so it must not be
    // touched after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Placeholders 1 to 4 are the four LIKE patterns. A positional ? cannot be reused in SQL, so
    // the same name is bound four times, once per searched column.
    int _argIndex = 1;
    // A null name is bound as SQL NULL. Then '%' || NULL || '%' is NULL, every LIKE evaluates to
    // NULL, and the WHERE rejects all rows, so a null name returns an empty list rather than every
    // product.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // LIMIT comes before OFFSET in the SQL, so the limit is bound at position 5 even though the
    // method takes offset first. For example, getProducts(40, 20, "tea") returns up to 20 products
    // after skipping the first 40, which is the third page of 20.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The transaction opens after binding and just before the query, and the outer finally closes
    // it. If anything below throws, setTransactionSuccessful is never reached and endTransaction
    // ends the transaction without marking it successful.
    __db.beginTransaction();
    try {
      // The true flag lets Room copy the result into memory when the rows do not fit the cursor's
      // first window; this cursor is walked twice. The null argument means no cancellation signal
      // is attached.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are resolved by name once, before any row is read, so their position in p.* does
        // not matter. If any of these 29 columns is missing, getColumnIndexOrThrow throws
        // IllegalArgumentException here, before any object is built.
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
        // Maps each product ID to the list that will hold that product's variants. The same list
        // objects are later handed to the ProductList items, so when the fetcher fills the map it
        // also fills the result.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        // The first pass only collects keys and builds no objects. That way the fetcher can load
        // the variants of the whole page with one IN query, or a few batches, instead of one query
        // per product.
        while (_cursor.moveToNext()) {
          // A row whose ID is NULL gets no key and therefore receives an empty variant list in the
          // second pass.
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            // A repeated ID reuses the list already stored, so the map never holds two lists for
            // one product. With GROUP BY p.ID each ID appears only once in this cursor anyway.
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds to before the first row. Without it, the second loop's first moveToNext would
        // return false because the first loop left the cursor past the last row, and the method
        // would return an empty list.
        _cursor.moveToPosition(-1);
        // Must run after every key is collected and before the items are built. It appends
        // Variants objects into the lists stored in the map, and those lists stay empty until this
        // call returns.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        // Sized from the row count. One ProductList is added per row, so a page of 20 products
        // yields 20 items.
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // A Products object is built unless all 29 columns are NULL. A row with only some NULL
          // columns still produces an object, with 0, false or null in those fields.
          if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
            _tmpProducts = new Products();
            final int _tmpID;
            // getInt returns 0 for a NULL column on Android's SQLite cursor, so a NULL ID would
            // become product 0 in the object, while the variant lookup below skips that row.
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            _tmpProducts.setID(_tmpID);
            final String _tmpProduct_name;
            _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
            _tmpProducts.setProduct_name(_tmpProduct_name);
            final boolean _tmpAllow_quantity_below_zero;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
            // Flags are stored as integers and any non-zero value counts as true, so a stored 2
            // also becomes true. NULL reads as 0 and therefore as false.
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
            // created_date goes through a nullable Long so that a NULL column reaches
            // DateConverter.toDate as null, instead of being turned into 0 by getLong.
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
            // tax is the one product field read with getDouble. A NULL tax becomes 0.0, so an
            // untaxed product and a product with a missing tax look alike here.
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
            // tax_percentage and weight are read as text even though tax is numeric. getString on
            // a stored number returns its text form, so 18 arrives as "18".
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
          // Looks up the list the fetcher filled. The key is read with getLong, while setID above
          // used getInt on the same column.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // Falls back to a fresh empty list when the ID was NULL or missing from the map. As a
          // result setVariants never receives null, and callers can iterate the variants without a
          // null check.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marked successful only after every row is mapped. The transaction only read data, so
        // this lets endTransaction finish normally rather than commit any change.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released in the inner finally, which runs
        // before the outer finally ends the transaction, so nothing is read after the transaction
        // closes.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The int argument is the discount flag the product list passes (1 with discount, 0 without)
   * and is matched against allow_discount, as InventoryDao.getProductDiscount does.
   */
  @Override
  public List<ProductList> getProducts(final int offset, final int limit, final String search,
      final int categoryId) {
    // This uses the same search, inner joins, grouping, order and paging as the three-argument
    // getProducts, plus one equality on allow_discount. For example, getProducts(0, 20, "rice", 1)
    // lists at most 20 published products whose allow_discount is 1 and whose name, keywords,
    // variant name or barcode contains rice.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND p.allow_discount = ? AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY p.display_order DESC LIMIT ? OFFSET ?";
    // Seven placeholders: the flag, the four LIKE patterns, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // The last parameter fills the first placeholder because allow_discount appears before the
    // LIKE clauses in the SQL. Binding in declaration order instead would compare allow_discount
    // with the search text.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    // As in the other searches, a null search turns every LIKE into NULL, so the list comes back
    // empty whatever flag value is bound.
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
    // LIMIT and OFFSET sit at positions 6 and 7, one further along than in the other searches
    // because of the leading flag.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // This is the same arrangement as the other list queries: the transaction begins before the
    // query, is marked successful after mapping, and ends in the outer finally.
    __db.beginTransaction();
    try {
      // This cursor is walked twice, once for keys and once for items, which is why the copy flag
      // is set.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Only IDs on this page are collected, so variants are never loaded for products outside
        // the LIMIT window.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // The key loop ended past the last row; this moves back to before the first row so the
        // mapping loop sees every row.
        _cursor.moveToPosition(-1);
        // Fills the lists in place. After this call the map holds each product's variants, loaded
        // by product_id without regard to the discount flag.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // The product is left null in the item only when all 29 columns are NULL.
          if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
            _tmpProducts = new Products();
            final int _tmpID;
            // The ID is read as an int for the entity. The long key used for the variant lookup is
            // read separately further down.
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
            // Null-safe date conversion: getLong is used only when created_date is not NULL.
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
            // allow_discount is mapped like the other flags. Because the WHERE required it to
            // equal the bound value, every product in this list carries that same stored value.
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
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // The empty-list fallback keeps every item's variant list non-null, even for a row with
          // a NULL ID.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Reached only when the whole page was mapped without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement returned to the pool before the outer finally
        // ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Published products whose price stocks add up to a stock above zero.
   */
  @Override
  public List<ProductList> getProductsSortByStock(final int offset, final int limit,
      final String name) {
    // The HAVING sum covers the joined rows that passed the WHERE, not every price stock of the
    // product. Take product Soap with variants Red (stock 0) and Blue (stock 5): searching 'Red'
    // matches only through Red's name, so the sum is 0 and Soap is left out. Searching 'Soap'
    // matches every row, so the sum is 5. There is no ORDER BY, so row order is whatever SQLite
    // produces for the grouping.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID HAVING SUM(pr.stock_quantity) > 0 LIMIT ? OFFSET ?";
    // Six placeholders: the four LIKE patterns, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search binds NULL, every LIKE then evaluates to NULL, and the list comes back empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // OFFSET and LIMIT apply after HAVING, so a page of 20 holds 20 products that all passed the
    // stock test, not 20 products of which some are dropped afterwards.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Begun before the query so the variants fetch for these products runs in the same
    // transaction; the outer finally ends it on every path.
    __db.beginTransaction();
    try {
      // The copy flag is set because the cursor is read in two passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Collects only the product IDs on this page, so the fetch below stays within the LIMIT.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Moves back to position -1 so the mapping loop starts at the first row.
        _cursor.moveToPosition(-1);
        // Loads every variant of each listed product, including variants whose price stocks were
        // not part of the HAVING sum, so an item can show a variant with no stock.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // One non-NULL column is enough to get a Products object; only a row that is NULL in all
          // 29 columns maps to null.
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
            // category is read as a single int from the products row. The rows in
            // product_category_map, read by other methods of this DAO, are not consulted here.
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
            // tax is read as a double, with NULL becoming 0.0; the stock total that admitted the
            // product is not stored in the item.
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
          // The variant list for the current row stays null when the ID column is NULL and is
          // replaced below.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // An absent list is replaced by an empty one, so no item carries a null list.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // The success flag is set only after the last item is added.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are released before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Published products whose price stocks add up to zero or less. Service products
   * (product_type 3) keep no stock and are left out, as in the inventory queries.
   */
  @Override
  public List<ProductList> getProductsSortByNoStock(final int offset, final int limit,
      final String name) {
    // SUM <= 0 admits negative totals as well as zero: stocks 2 and -5 sum to -3, so that product
    // is listed. If every joined stock_quantity is NULL, SUM returns NULL, and NULL <= 0 is not
    // true, so the product appears neither here nor in the in-stock list. As in the in-stock
    // query, the sum covers only rows that passed the search filter.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND p.product_type != '3' AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID HAVING SUM(pr.stock_quantity) <= 0 LIMIT ? OFFSET ?";
    // Six parameters: four copies of the search text, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search makes every LIKE NULL, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Paging counts only products that passed HAVING, so each page is full until the matching
    // products run out.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Opened before the query so the relation fetch below runs inside it; the outer finally ends
    // it.
    __db.beginTransaction();
    try {
      // The copy flag is set because two passes follow.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Keys of this page's products, one entry per ID.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds to before the first row; the mapping loop would otherwise see no rows.
        _cursor.moveToPosition(-1);
        // Fills the variant lists of all keys with one IN query, splitting into batches only above
        // Room's bind-parameter limit.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // A Products object is built unless every column is NULL.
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
            // allow_quantity_below_zero is only mapped here; the query does not test it, so a
            // product with a negative total appears whatever this flag says.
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
          } else {
            _tmpProducts = null;
          }
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          // Looks up the variants by the same ID the first pass used as key.
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // An empty list is used when nothing was found for the row.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marked successful once the loop completes without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cleanup happens before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProductList> getProductSortAToZ(final int offset, final int limit,
      final String search) {
    // Sorts by the product name with spaces trimmed from both ends and ASCII case ignored, so '
    // apple' and 'Apple' sort together before 'banana'. NOCASE folds only A to Z, so other letters
    // keep their byte order. Products whose trimmed names are equal have no tie-break, so their
    // relative order is not fixed. Search, joins and paging follow getProducts.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY trim(p.product_name) COLLATE NOCASE ASC LIMIT ? OFFSET ?";
    // Placeholders: the four LIKE patterns, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search binds NULL, which makes the result empty.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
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
    // The limit goes to position 5 and the offset to position 6, following the SQL order rather
    // than the parameter order.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the query and the relation fetch; if mapping throws, the transaction
    // ends without being marked successful.
    __db.beginTransaction();
    try {
      // Two passes over this cursor follow, hence the copy flag.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Maps product ID to its variant list; the lists are filled by the fetcher before the
        // items are built.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Required rewind, because the key loop left the cursor after the last row.
        _cursor.moveToPosition(-1);
        // The variant lists are filled here. The sorted order of the products is unaffected,
        // because the items are built from the cursor afterwards in cursor order.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // A row that is NULL in every column maps to a null product; any other row gets an
          // object.
          if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
            _tmpProducts = new Products();
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            _tmpProducts.setID(_tmpID);
            final String _tmpProduct_name;
            // product_name is stored as read, untrimmed, even though the sort used the trimmed
            // name, so a displayed name may start with spaces.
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
          } else {
            _tmpProducts = null;
          }
          // Looks up the list that the fetcher filled for this row's ID.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // An empty list is the fallback when the row had no key or no entry.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marked successful once every row is mapped.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Release order: the cursor, then the pooled query, then the transaction in the outer
        // finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rows are grouped per product, so the sort key is the highest selling price over all of the
   * product's price stocks.
   */
  @Override
  public List<ProductList> getProductSortHighToLowPrice(final int offset, final int limit,
      final String search) {
    // MAX(pr.sp) is taken over the joined rows that passed the search filter. A product matched
    // only through one variant's name is therefore ranked by that variant's prices alone. Example:
    // price stocks at 50 and 120 give a key of 120. MAX ignores NULL prices; a product whose
    // joined prices are all NULL gets a NULL key, which SQLite sorts after every number in DESC
    // order.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY MAX(pr.sp) DESC LIMIT ? OFFSET ?";
    // Six placeholders, as in the other sorted searches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search yields no rows at all.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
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
    // LIMIT and OFFSET cut the list after the price sort, so offset 0 with limit 10 gives the ten
    // products with the highest keys.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The transaction spans both the query and the variants fetch.
    __db.beginTransaction();
    try {
      // The copy flag is set because of the two passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Keys collected from this page only.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds before the mapping pass.
        _cursor.moveToPosition(-1);
        // Variants are loaded for every product on the page, regardless of which price stock gave
        // the sort key.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // The all-NULL test decides between an object and null for the product.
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
            // tax is the product's own double field; the pricestock.sp value that set the order is
            // not copied into the result.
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
          // Fetches the matching variant list by the row's ID.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // The empty fallback keeps the item's list non-null.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // The transaction is marked successful after the loop finishes.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the query are released before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rows are grouped per product, so the sort key is the lowest selling price over all of the
   * product's price stocks.
   */
  @Override
  public List<ProductList> getProductSortLowToHighPrice(final int offset, final int limit,
      final String search) {
    // Ranks each product by its lowest selling price among the joined rows that passed the filter;
    // price stocks at 50 and 120 give 50. MIN ignores NULL prices. A product with only NULL prices
    // gets a NULL key, and SQLite puts NULL before every number in ASC order, so such products
    // come first on the first page.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY MIN(pr.sp) ASC LIMIT ? OFFSET ?";
    // Six placeholders: four search copies, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search leaves the list empty.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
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
    // The limit is bound before the offset, in the order they appear in the SQL.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The transaction begins right before the query runs.
    __db.beginTransaction();
    try {
      // The query may copy the result into memory, since the cursor is walked twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // One list per product ID on the page.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds so the second loop starts at the first row.
        _cursor.moveToPosition(-1);
        // Fills the variant lists before the items are built.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // A product object is built unless all columns are NULL.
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
            // The price that ranked the product is not part of the item; only the product columns
            // and the variants are returned.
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
          // Retrieves the list keyed by this row's ID.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // Replaces an absent list with an empty one.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marks success after the full page is built.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Releases the cursor and the query before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Callers pass a variant id (billing screens build each variant's price list from it), so the
   * argument is matched against pricestock.variant_id.
   */
  @Override
  public List<CustomPriceStock> getPriceStocks(final int productId) {
    // Only five columns are selected, so each CustomPriceStock carries price_id, cost, sp, mrp and
    // stock_quantity and nothing else. There is no ORDER BY, so rows arrive in SQLite's order.
    final String _sql = "Select price_id, cost, sp, mrp, stock_quantity from pricestock where variant_id = ?";
    // One placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long. An id with no price stocks yields an empty list, not null.
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    // No transaction and no copy: this cursor is read in one forward pass and nothing else is
    // loaded with it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name; a missing column throws before any row is read.
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      // Sized from the row count.
      final List<CustomPriceStock> _result = new ArrayList<CustomPriceStock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomPriceStock _item;
        _item = new CustomPriceStock();
        final int _tmpPrice_id;
        _tmpPrice_id = _cursor.getInt(_cursorIndexOfPriceId);
        _item.setPrice_id(_tmpPrice_id);
        final double _tmpCost;
        // Prices and stock are doubles, and NULL reads as 0.0, so a missing MRP looks the same as
        // an MRP of zero.
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final double _tmpSp;
        _tmpSp = _cursor.getDouble(_cursorIndexOfSp);
        _item.setSp(_tmpSp);
        final double _tmpMrp;
        _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
        _item.setMrp(_tmpMrp);
        final double _tmpStock_quantity;
        _tmpStock_quantity = _cursor.getDouble(_cursorIndexOfStockQuantity);
        _item.setStock_quantity(_tmpStock_quantity);
        _result.add(_item);
      }
      // The returned list is never null; it is empty when no price stock matched.
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The int overload looks the product up by its ID; every caller passes a product id.
   */
  @Override
  public ProductList getSingleProduct(final int barcode) {
    // Looks up the column ID, so at most one row is expected. There is no is_published filter and
    // no join, so an unpublished product, or one with no price stocks, is still found.
    final String _sql = "Select * from products where ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound as a long into the single placeholder.
    _statement.bindLong(_argIndex, barcode);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The copy flag is set here too, because this cursor is also walked twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Even for a single row, the relation map is used, so the variants come through the shared
        // fetcher.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        // If no product has the ID, this loop adds nothing, and the fetcher returns at once on the
        // empty map without running a query.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        // Fills the variant list before the single item is built.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final ProductList _result;
        // Only the first row is mapped. With no row the method returns null, not an empty
        // ProductList.
        if (_cursor.moveToFirst()) {
          final Products _tmpProducts;
          // A product object is built unless every column is NULL.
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
            // display_order is read with getInt, so a NULL value arrives as 0.
            _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
          } else {
            _tmpProducts = null;
          }
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // An empty list is used when the row's ID had no variants.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _result = new ProductList();
          _result.setProducts(_tmpProducts);
          _result.setVariants(_tmpVariantsCollection_1);
        } else {
          // No matching product gives null, so callers must check the result before reading its
          // fields.
          _result = null;
        }
        // Marked successful whether or not a product was found; the read itself succeeded.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are released before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The String overload matches a variant barcode, like the other getSingleProduct queries.
   */
  @Override
  public ProductList getSingleProduct(final String barcode) {
    // LIKE is used without wildcards in the SQL, so the whole barcode must match, ignoring ASCII
    // case. A % or _ inside the argument still acts as a wildcard, so '12%' finds any barcode
    // starting with 12. The query joins variants only, not pricestock, and has no is_published
    // filter.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id WHERE v.barcode like ? GROUP BY p.ID";
    // One placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode binds NULL; LIKE NULL is never true, so the method returns null.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The copy flag is set because two passes follow.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // If several products have a matching barcode, all their IDs go into the map and all their
        // variants are loaded, though only the first row becomes the result.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        // Loads variants for every matched product.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final ProductList _result;
        // Only the first row is mapped. When several products match, which one comes first is not
        // fixed, since the query has no ORDER BY.
        if (_cursor.moveToFirst()) {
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
          } else {
            _tmpProducts = null;
          }
          // The variant list belongs to the returned product only, even though the map may hold
          // lists of other matched products.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _result = new ProductList();
          _result.setProducts(_tmpProducts);
          _result.setVariants(_tmpVariantsCollection_1);
        } else {
          // No barcode match gives null.
          _result = null;
        }
        // Marked successful after the single mapping.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int productOutofStockCount() {
    // The inner query yields one ID per product whose summed stock_quantity over its joined price
    // stocks is 0 or below, with product_type 3 excluded; the outer count(*) counts those IDs.
    // There is no is_published or search filter, so unpublished products count too. A product
    // whose stocks are all NULL has a NULL sum and is not counted.
    final String _sql = "Select count(*) from (Select p.ID from products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.product_type != '3' GROUP BY p.ID HAVING SUM(pr.stock_quantity) <= 0)";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A plain query with no transaction or copy; a single value is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always produces one row, so the 0 branch only covers a cursor that unexpectedly
      // comes back empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getProductsCount() {
    // Counts every row of products, published or not, with or without variants, so it can exceed
    // what the search lists can ever return.
    final String _sql = "Select count(*) from products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 holds the count; an empty table gives 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The two arguments are the start index and page size the handler passes (LIMIT offset,
   * count); the first product of that page is returned.
   */
  @Override
  public ProductList getSingleProductDetails(final int barcode, final int barcodess) {
    // SQLite's LIMIT a,b form means offset a, count b, so binding 10 and 1 returns the eleventh
    // product. There is no ORDER BY, so which product sits at a given offset is up to SQLite.
    final String _sql = "Select * from products LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first parameter goes to the offset position.
    _statement.bindLong(_argIndex, barcode);
    _argIndex = 2;
    // The second parameter goes to the row count; a count of 0 returns no row, and the method then
    // returns null.
    _statement.bindLong(_argIndex, barcodess);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The copy flag is set because the cursor is read twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Every row of the window gets a key, so with a count above 1, variants are loaded for
        // products that are not returned.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        // Fills the lists for every product in the window.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final ProductList _result;
        // Only the first row of the window becomes the result.
        if (_cursor.moveToFirst()) {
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
          } else {
            _tmpProducts = null;
          }
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _result = new ProductList();
          _result.setProducts(_tmpProducts);
          _result.setVariants(_tmpVariantsCollection_1);
        } else {
          // An offset past the end of the table gives null.
          _result = null;
        }
        // Marked successful whatever the outcome of the lookup.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and query are released before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProductList getSingleProductDetail(final int id) {
    // The same lookup as the int getSingleProduct: one product by ID with its variants, or null.
    final String _sql = "Select * from products where ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The copy flag is set because two passes follow.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // The map holds at most the one requested ID.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        // Loads that product's variants.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final ProductList _result;
        // Maps the first, and here the only expected, row.
        if (_cursor.moveToFirst()) {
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
          } else {
            _tmpProducts = null;
          }
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _result = new ProductList();
          _result.setProducts(_tmpProducts);
          _result.setVariants(_tmpVariantsCollection_1);
        } else {
          // No product with this ID gives null.
          _result = null;
        }
        // The transaction is marked successful once the read is done.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Release happens before endTransaction runs.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getSingleVariant(final int productId) {
    // Returns one variant name of the product. With several variants the query has no ORDER BY, so
    // which name comes back is not fixed.
    final String _sql = "Select name from variants where product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    // No transaction; a single value is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A NULL name and a product with no variant both return null, so callers cannot tell the
        // two apart.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public String getSingleVariantbyID(final int variantId) {
    // Looks a variant up by its own variant_id, so the name belongs to exactly the requested
    // variant when it exists.
    final String _sql = "Select name from variants where variant_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A NULL name or a missing variant gives null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public List<Variants> getVariant(final int product_id) {
    // Every column of every variant of the product, in SQLite's order. Unlike the relation
    // fetcher, this reads with getColumnIndexOrThrow, so a missing column throws instead of
    // leaving a field unset.
    final String _sql = "Select * from variants where product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, product_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      // Empty list when the product has no variants.
      final List<Variants> _result = new ArrayList<Variants>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Variants _item;
        _item = new Variants();
        final int _tmpVariant_id;
        // Integer ids are read with getInt, so NULL gives 0.
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariant_id(_tmpVariant_id);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        _item.setProduct_id(_tmpProduct_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _item.setBarcode(_tmpBarcode);
        final String _tmpSkucode;
        _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
        _item.setSkucode(_tmpSkucode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Callers pass a product id (deleting a product, or a product without categories), so every
   * category mapping of that product is removed.
   */
  @Override
  public void deleteDefaultCategory(final int category_id) {
    // The guard runs first, then the shared statement is acquired. Acquire must be paired with the
    // release in the finally, or the next call compiles a fresh statement instead of reusing this
    // one.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDefaultCategory.acquire();
    int _argIndex = 1;
    // The single argument is bound as a long into the only placeholder.
    _stmt.bindLong(_argIndex, category_id);
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so deleting for a product with no mappings is a
      // silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released. If executeUpdateDelete threw,
      // setTransactionSuccessful never ran and the delete is rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteDefaultCategory.release(_stmt);
    }
  }

  @Override
  public List<Integer> getAllProductIDMapCategories(final int categoryId) {
    // Product IDs linked to one category. There is no DISTINCT, so a product mapped twice to the
    // same category appears twice.
    final String _sql = "Select productID from product_category_map where categoryID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL productID is kept as a null element, so callers unboxing to int must check for
        // it.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      // Empty list when the category has no mappings.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * ProductDatabaseHandler.statusCheckCategory calls this as (product_id, category_id), so the
   * first argument is bound to productID and the second to categoryID.
   */
  @Override
  public boolean catStatusCheck(final int categoryId, final int productId) {
    // Counts matching map rows. Any count above 0 gives true, so a duplicated pair with count 2
    // still reads as true.
    final String _sql = "Select count(*) from product_category_map where productID = ? and categoryID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // count(*) returns one row even when nothing matches; that row holds 0, which becomes
        // false.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * ProductDatabaseHandler.deleteCategory calls this as (product_id, category_id), so the first
   * argument is bound to productID and the second to categoryID.
   */
  @Override
  public void deleteCatID(final int categoryId, final int productId) {
    // The cycle is: acquire, bind both placeholders, execute inside a transaction, release.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCatID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      // Removes only rows matching both values; when nothing matches, nothing is deleted and no
      // error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is rolled back if execute threw; then the statement goes back for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteCatID.release(_stmt);
    }
  }

  @Override
  public void deleteCategoryOnProductCatMap(final int categoryId) {
    // The same acquire, execute, release cycle, with one placeholder.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoryOnProductCatMap.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryId);
    __db.beginTransaction();
    try {
      // Deletes the category's rows for every product; those products keep their rows for other
      // categories.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends first, then the statement is freed for the next caller.
      __db.endTransaction();
      __preparedStmtOfDeleteCategoryOnProductCatMap.release(_stmt);
    }
  }

  @Override
  public List<Integer> getAllProductMapCategories(final int productId) {
    // Category IDs of one product, in SQLite's order, with duplicates kept.
    final String _sql = "Select categoryID from product_category_map where productID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL categoryID is kept as a null element in the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      // Empty list when the product has no mappings.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductList> getProductSortZToA(final int offset, final int limit,
      final String search) {
    // The reverse of the A-to-Z sort: trimmed name, ASCII case ignored, descending, so 'zebra'
    // comes before ' Apple'. Equal trimmed names have no tie-break. Search, joins and paging are
    // as in getProducts.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY trim(p.product_name) COLLATE NOCASE DESC LIMIT ? OFFSET ?";
    // Six placeholders: four LIKE patterns, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search binds NULL and returns nothing.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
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
    // Limit first, then offset, following the SQL text.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The transaction covers the query and the variant fetch.
    __db.beginTransaction();
    try {
      // The copy flag is set because of the two passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Product ID to variant list.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds so the second pass starts at the first row.
        _cursor.moveToPosition(-1);
        // Fills the lists without changing the sorted order of the rows.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // All columns NULL gives a null product; any other row gets an object.
          if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
            _tmpProducts = new Products();
            final int _tmpID;
            _tmpID = _cursor.getInt(_cursorIndexOfID);
            _tmpProducts.setID(_tmpID);
            final String _tmpProduct_name;
            // The name is stored untrimmed even though the sort trimmed it.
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
          } else {
            _tmpProducts = null;
          }
          // Retrieves the list for this row's ID.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // Empty list as fallback.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marks success after the loop.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Releases the cursor and query before ending the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Default product list: published products in ascending display order.
   */
  @Override
  public List<ProductList> getProductSortASC(final int offset, final int limit,
      final String search) {
    // Ascending display_order, the reverse of getProducts. Products with equal display_order have
    // no tie-break, and a NULL display_order sorts before every number in ascending order. Search,
    // joins and paging are as in getProducts.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID ORDER BY p.display_order ASC LIMIT ? OFFSET ?";
    // Six placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search leaves the list empty.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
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
    // Limit at 5 and offset at 6, in the order of the SQL.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Opened so the relation fetch shares the transaction with the query.
    __db.beginTransaction();
    try {
      // Copies the result when needed, since the cursor is read twice.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // One list per listed product.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds before mapping.
        _cursor.moveToPosition(-1);
        // Loads the variants of all listed products.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // All-NULL rows map to a null product.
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
            // display_order is the sort key of this query; a NULL value sorted first in SQL but
            // reads as 0 here.
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
          } else {
            _tmpProducts = null;
          }
          // Looks up the filled list.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // Empty list when none was found.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marks success after mapping.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Releases before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProductList> getProductUnpublished(final int offset, final int limit,
      final String search) {
    // Same joins and search as the published lists, but keeps is_published = 0. A product stored
    // with any other non-zero value appears neither here nor in the lists that require 1. Because
    // of the inner joins, an unpublished product without a price stock is not listed. There is no
    // ORDER BY.
    final String _sql = "Select DISTINCT p.* FROM products AS p inner join variants as v ON p.ID = v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 0 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID LIMIT ? OFFSET ?";
    // Six placeholders: four LIKE patterns, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search returns an empty list.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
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
    // Limit, then offset.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the query and the relation fetch.
    __db.beginTransaction();
    try {
      // Copy-capable query for the two passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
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
        // Keys for the unpublished products on this page.
        final LongSparseArray<ArrayList<Variants>> _collectionVariants = new LongSparseArray<ArrayList<Variants>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
            ArrayList<Variants> _tmpVariantsCollection = _collectionVariants.get(_tmpKey);
            if (_tmpVariantsCollection == null) {
              _tmpVariantsCollection = new ArrayList<Variants>();
              _collectionVariants.put(_tmpKey, _tmpVariantsCollection);
            }
          }
        }
        // Rewinds before the second loop.
        _cursor.moveToPosition(-1);
        // Fills their variant lists.
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionVariants);
        final List<ProductList> _result = new ArrayList<ProductList>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ProductList _item;
          final Products _tmpProducts;
          // A product object is built unless all columns are NULL.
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
            // Always false in this list, since the WHERE kept only is_published = 0.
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
          // The matching variant list for this row.
          ArrayList<Variants> _tmpVariantsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfID)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
            _tmpVariantsCollection_1 = _collectionVariants.get(_tmpKey_1);
          }
          // Empty list fallback.
          if (_tmpVariantsCollection_1 == null) {
            _tmpVariantsCollection_1 = new ArrayList<Variants>();
          }
          _item = new ProductList();
          _item.setProducts(_tmpProducts);
          _item.setVariants(_tmpVariantsCollection_1);
          _result.add(_item);
        }
        // Marks the transaction successful.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Releases the cursor and query first.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the publish flag and the online flag as given; bulk edit passes the new published
   * value in the second argument.
   */
  @Override
  public void changeProductEnable(final int productId, final boolean unpublish,
      final boolean onlineStatus) {
    // The guard runs before the shared statement is taken.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeProductEnable.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0, matching the readers above, which treat any non-zero value
    // as true.
    _tmp = unpublish ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    // The online flag is converted the same way, into the second placeholder.
    _tmp_1 = onlineStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    // The ID goes last, following the SQL.
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      // The updated row count is ignored; an unknown ID changes nothing and reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released; without the success mark, the
      // update is rolled back.
      __db.endTransaction();
      __preparedStmtOfChangeProductEnable.release(_stmt);
    }
  }

  /**
   * Total stock over every price stock of every variant of the product; 0 when there is none.
   */
  @Override
  public double getProductQuantityDB(final int productId) {
    // Adds stock_quantity over every price stock of every variant of the product. Variants with
    // stocks 3, 4.5 and -1 give 6.5. Unlike the list queries there is no search filter, so all
    // variants count.
    final String _sql = "Select SUM(stock_quantity) from pricestock where variant_id IN (Select variant_id from variants where product_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // An aggregate without GROUP BY always returns one row. When no price stock exists, SUM
      // gives NULL and getDouble reads it as 0.0, so the method returns 0 rather than failing.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets is_published to the given value; bulk unpublish passes false.
   */
  @Override
  public void unpublishProduct(final int productId, final boolean unpublish) {
    // The guard runs before the shared statement is acquired.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnpublishProduct.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0. So unpublishProduct(7, false) sets is_published of product 7
    // to 0, which removes it from every list that requires is_published = 1.
    _tmp = unpublish ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The product ID goes into the second placeholder.
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      // The row count is ignored; an unknown ID is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends, then the statement becomes available again.
      __db.endTransaction();
      __preparedStmtOfUnpublishProduct.release(_stmt);
    }
  }

  @Override
  public PriceStock getSinglePriceStock(final int priceStockId) {
    // Looks up by price_id. At most one row is mapped: the first if several match.
    final String _sql = "Select * from pricestock where price_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priceStockId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // online_selling_price and online_mrp fill the online price fields; like the other prices
      // they are doubles, with NULL read as 0.0.
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      final PriceStock _result;
      if (_cursor.moveToFirst()) {
        _result = new PriceStock();
        final int _tmpPrice_id;
        _tmpPrice_id = _cursor.getInt(_cursorIndexOfPriceId);
        _result.setPrice_id(_tmpPrice_id);
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _result.setVariant_id(_tmpVariant_id);
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        _result.setCost(_tmpCost);
        final double _tmpSp;
        _tmpSp = _cursor.getDouble(_cursorIndexOfSp);
        _result.setSp(_tmpSp);
        final double _tmpMrp;
        _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
        _result.setMrp(_tmpMrp);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final double _tmpOnlineSellingPrice;
        _tmpOnlineSellingPrice = _cursor.getDouble(_cursorIndexOfOnlineSellingPrice);
        _result.setOnlineSellingPrice(_tmpOnlineSellingPrice);
        final double _tmpOnlineMrp;
        _tmpOnlineMrp = _cursor.getDouble(_cursorIndexOfOnlineMrp);
        _result.setOnlineMrp(_tmpOnlineMrp);
        final String _tmpBatch_number;
        // batch_number and expiry are read as text, so a NULL stays null instead of becoming a
        // default.
        _tmpBatch_number = _cursor.getString(_cursorIndexOfBatchNumber);
        _result.setBatch_number(_tmpBatch_number);
        final String _tmpExpiry;
        _tmpExpiry = _cursor.getString(_cursorIndexOfExpiry);
        _result.setExpiry(_tmpExpiry);
        final double _tmpStock_quantity;
        _tmpStock_quantity = _cursor.getDouble(_cursorIndexOfStockQuantity);
        _result.setStock_quantity(_tmpStock_quantity);
      } else {
        // No price stock with that id gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The only caller (table orders) passes the variant id of an order line, so this returns the
   * first price stock of that variant; getSinglePriceStock is the lookup by price_id.
   */
  @Override
  public PriceStock getPriceStockOne(final int priceStockId) {
    // LIMIT 1 with no ORDER BY. For a variant with several price stocks, which one is returned is
    // not fixed by the query.
    final String _sql = "Select * from pricestock where variant_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound into the variant_id placeholder.
    _statement.bindLong(_argIndex, priceStockId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      final PriceStock _result;
      if (_cursor.moveToFirst()) {
        _result = new PriceStock();
        final int _tmpPrice_id;
        _tmpPrice_id = _cursor.getInt(_cursorIndexOfPriceId);
        _result.setPrice_id(_tmpPrice_id);
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _result.setVariant_id(_tmpVariant_id);
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        _result.setCost(_tmpCost);
        final double _tmpSp;
        _tmpSp = _cursor.getDouble(_cursorIndexOfSp);
        _result.setSp(_tmpSp);
        final double _tmpMrp;
        _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
        _result.setMrp(_tmpMrp);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final double _tmpOnlineSellingPrice;
        _tmpOnlineSellingPrice = _cursor.getDouble(_cursorIndexOfOnlineSellingPrice);
        _result.setOnlineSellingPrice(_tmpOnlineSellingPrice);
        final double _tmpOnlineMrp;
        _tmpOnlineMrp = _cursor.getDouble(_cursorIndexOfOnlineMrp);
        _result.setOnlineMrp(_tmpOnlineMrp);
        final String _tmpBatch_number;
        _tmpBatch_number = _cursor.getString(_cursorIndexOfBatchNumber);
        _result.setBatch_number(_tmpBatch_number);
        final String _tmpExpiry;
        _tmpExpiry = _cursor.getString(_cursorIndexOfExpiry);
        _result.setExpiry(_tmpExpiry);
        final double _tmpStock_quantity;
        _tmpStock_quantity = _cursor.getDouble(_cursorIndexOfStockQuantity);
        _result.setStock_quantity(_tmpStock_quantity);
      } else {
        // A variant without any price stock gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Callers pass a variant id and attach the rows to that variant.
   */
  @Override
  public List<PriceStock> getPriceStock(final int productDefId) {
    // All columns of all price stocks of one variant, in SQLite's order.
    final String _sql = "Select * from pricestock where variant_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productDefId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      // Empty list when nothing matches.
      final List<PriceStock> _result = new ArrayList<PriceStock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PriceStock _item;
        _item = new PriceStock();
        final int _tmpPrice_id;
        _tmpPrice_id = _cursor.getInt(_cursorIndexOfPriceId);
        _item.setPrice_id(_tmpPrice_id);
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariant_id(_tmpVariant_id);
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final double _tmpSp;
        _tmpSp = _cursor.getDouble(_cursorIndexOfSp);
        _item.setSp(_tmpSp);
        final double _tmpMrp;
        _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
        _item.setMrp(_tmpMrp);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final double _tmpOnlineSellingPrice;
        _tmpOnlineSellingPrice = _cursor.getDouble(_cursorIndexOfOnlineSellingPrice);
        _item.setOnlineSellingPrice(_tmpOnlineSellingPrice);
        final double _tmpOnlineMrp;
        _tmpOnlineMrp = _cursor.getDouble(_cursorIndexOfOnlineMrp);
        _item.setOnlineMrp(_tmpOnlineMrp);
        final String _tmpBatch_number;
        _tmpBatch_number = _cursor.getString(_cursorIndexOfBatchNumber);
        _item.setBatch_number(_tmpBatch_number);
        final String _tmpExpiry;
        _tmpExpiry = _cursor.getString(_cursorIndexOfExpiry);
        _item.setExpiry(_tmpExpiry);
        final double _tmpStock_quantity;
        _tmpStock_quantity = _cursor.getDouble(_cursorIndexOfStockQuantity);
        // stock_quantity is a double; NULL becomes 0.0.
        _item.setStock_quantity(_tmpStock_quantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getCategoryName(final int categoryId) {
    // Name of one category from CategoryTable. It returns null when the id is unknown or the name
    // is NULL.
    final String _sql = "SELECT name FROM CategoryTable where category_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public List<ProductMapCategory> getAllProductMap() {
    // Every mapping row, including categoryName, with no filter, so the whole table is loaded into
    // memory.
    final String _sql = "Select * from product_category_map";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryID");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final List<ProductMapCategory> _result = new ArrayList<ProductMapCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductMapCategory _item;
        _item = new ProductMapCategory();
        final int _tmpID;
        // IDs are read with getInt, so NULL becomes 0.
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final int _tmpProductID;
        _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.setProductID(_tmpProductID);
        final int _tmpCategoryID;
        _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryID);
        _item.setCategoryID(_tmpCategoryID);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        // categoryName is stored in the map row itself, so it is whatever was written with the
        // mapping.
        _item.setCategoryName(_tmpCategoryName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Supplier> getAllSupplier() {
    // Reads the whole supplierInvoice table into Supplier objects. Most columns are text,
    // including is_active, is_deleted and the two dates.
    final String _sql = "Select * from supplierInvoice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "store_id");
      final int _cursorIndexOfSupplierid = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierid");
      final int _cursorIndexOfLegalName = CursorUtil.getColumnIndexOrThrow(_cursor, "legal_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLandline = CursorUtil.getColumnIndexOrThrow(_cursor, "landline");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfBusinessType = CursorUtil.getColumnIndexOrThrow(_cursor, "business_type");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      final List<Supplier> _result = new ArrayList<Supplier>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Supplier _item;
        _item = new Supplier();
        final String _tmpStore_id;
        _tmpStore_id = _cursor.getString(_cursorIndexOfStoreId);
        _item.setStore_id(_tmpStore_id);
        final String _tmpSupplierid;
        _tmpSupplierid = _cursor.getString(_cursorIndexOfSupplierid);
        _item.setSupplierid(_tmpSupplierid);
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
        final String _tmpCity_id;
        _tmpCity_id = _cursor.getString(_cursorIndexOfCityId);
        _item.setCity_id(_tmpCity_id);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpIs_active;
        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final String _tmpLast_updated;
        _tmpLast_updated = _cursor.getString(_cursorIndexOfLastUpdated);
        _item.setLast_updated(_tmpLast_updated);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        final String _tmpIs_deleted;
        _tmpIs_deleted = _cursor.getString(_cursorIndexOfIsDeleted);
        _item.setIs_deleted(_tmpIs_deleted);
        final String _tmpBusiness_type;
        _tmpBusiness_type = _cursor.getString(_cursorIndexOfBusinessType);
        _item.setBusiness_type(_tmpBusiness_type);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.setRemarks(_tmpRemarks);
        final Integer _tmpIsSysc;
        // isSysc is the only nullable integer here: NULL stays null instead of becoming 0, so
        // callers can tell an unset value from 0.
        if (_cursor.isNull(_cursorIndexOfIsSysc)) {
          _tmpIsSysc = null;
        } else {
          _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        }
        _item.setIsSysc(_tmpIsSysc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Callers pass a variant id; the stock of all its price stocks is added up (0 when none).
   */
  @Override
  public double getTotalPriceStockQTY(final int productDefId) {
    // Sum for one variant: stocks 2, 3 and -1 give 4.
    final String _sql = "SELECT SUM(stock_quantity) FROM pricestock WHERE variant_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productDefId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // The aggregate returns one row. With no price stocks, SUM is NULL and getDouble turns it
      // into 0.0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomVariant> getVariants(final int productId) {
    // Reads only the id and name, so any other CustomVariant fields keep their defaults.
    final String _sql = "Select variant_id, name from variants where product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Empty list when the product has no variants.
      final List<CustomVariant> _result = new ArrayList<CustomVariant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomVariant _item;
        _item = new CustomVariant();
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariant_id(_tmpVariant_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddPriceVariant> getAllVariants() {
    // Reads every row of addPriceStock into AddPriceVariant, including its totalPrice column, with
    // no filter.
    final String _sql = "Select * from addPriceStock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
      final List<AddPriceVariant> _result = new ArrayList<AddPriceVariant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AddPriceVariant _item;
        _item = new AddPriceVariant();
        final int _tmpPrice_id;
        _tmpPrice_id = _cursor.getInt(_cursorIndexOfPriceId);
        _item.setPrice_id(_tmpPrice_id);
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariant_id(_tmpVariant_id);
        final double _tmpCost;
        _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        _item.setCost(_tmpCost);
        final double _tmpSp;
        _tmpSp = _cursor.getDouble(_cursorIndexOfSp);
        _item.setSp(_tmpSp);
        final double _tmpMrp;
        _tmpMrp = _cursor.getDouble(_cursorIndexOfMrp);
        _item.setMrp(_tmpMrp);
        final double _tmpWeight;
        _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final double _tmpStock_quantity;
        _tmpStock_quantity = _cursor.getDouble(_cursorIndexOfStockQuantity);
        _item.setStock_quantity(_tmpStock_quantity);
        final double _tmpTotalPrice;
        // totalPrice is read as stored; no calculation happens here, and NULL becomes 0.0.
        _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
        _item.setTotalPrice(_tmpTotalPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Variants getOneVariant(final int variantDefId) {
    // One variant by id, or null when absent.
    final String _sql = "Select * from variants where variant_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantDefId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final Variants _result;
      if (_cursor.moveToFirst()) {
        _result = new Variants();
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _result.setVariant_id(_tmpVariant_id);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        _result.setProduct_id(_tmpProduct_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _result.setBarcode(_tmpBarcode);
        final String _tmpSkucode;
        _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
        _result.setSkucode(_tmpSkucode);
      } else {
        // No variant with that id gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes a price stock id and returns the variant it belongs to; updateSingleProduct uses the
   * result as the variant_id to update.
   */
  @Override
  public int get_PriceStock(final int productID) {
    // Returns the variant_id of one price stock. It returns 0 when no price stock has that id, and
    // also 0 when its variant_id is NULL, since getInt reads NULL as 0.
    final String _sql = "Select variant_id from pricestock where price_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FilterData> getTaxFilter() {
    // Id and name of each tax_product row, highest display_order first; ties have no defined
    // order.
    final String _sql = "Select id, name from tax_product ORDER BY display_order DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<FilterData> _result = new ArrayList<FilterData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FilterData _item;
        _item = new FilterData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Variants> getVaraint(final String productID) {
    // The same query as getVariant, but the product id arrives as text.
    final String _sql = "Select * from variants where product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; product_id = NULL is never true, so the list is empty.
    if (productID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      final List<Variants> _result = new ArrayList<Variants>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Variants _item;
        _item = new Variants();
        final int _tmpVariant_id;
        _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
        _item.setVariant_id(_tmpVariant_id);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        _item.setProduct_id(_tmpProduct_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpBarcode;
        _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        _item.setBarcode(_tmpBarcode);
        final String _tmpSkucode;
        _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
        _item.setSkucode(_tmpSkucode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Customer> getAllCustomerName(final String supplierName) {
    // Substring match on any of the three name columns, ignoring ASCII case. Each row is tested
    // once, so a customer whose first and full names both match is returned once.
    final String _sql = "Select * from customer where full_name like '%' || ? || '%' OR first_name like '%' || ? || '%' OR last_name like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same text fills all three placeholders. A null value binds NULL, so no customer matches.
    if (supplierName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, supplierName);
    }
    _argIndex = 2;
    if (supplierName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, supplierName);
    }
    _argIndex = 3;
    if (supplierName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, supplierName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfIsCheckEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckEmail");
      final int _cursorIndexOfIsCheckPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckPhone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Customer _item;
        _item = new Customer();
        final String _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAllow_promotions;
        // allow_promotions is read as text in Customer, not as a flag.
        _tmpAllow_promotions = _cursor.getString(_cursorIndexOfAllowPromotions);
        _item.setAllow_promotions(_tmpAllow_promotions);
        final boolean _tmpCheckEmail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheckEmail);
        // isCheckEmail and isCheckPhone become booleans, with non-zero meaning true.
        _tmpCheckEmail = _tmp != 0;
        _item.setCheckEmail(_tmpCheckEmail);
        final boolean _tmpCheckPhone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckPhone);
        _tmpCheckPhone = _tmp_1 != 0;
        _item.setCheckPhone(_tmpCheckPhone);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final int _tmpState_id;
        // state_id is an int, so NULL reads as 0.
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final int _tmpIsSysc;
        _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        _item.setIsSysc(_tmpIsSysc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Customer> getAllCustomerWithPhone(final String phone) {
    // Prefix match: only a trailing % is added, so '98' finds numbers starting with 98 but not
    // ones that merely contain it.
    final String _sql = "Select * from customer where phone_number like ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null value binds NULL and nothing matches.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfIsCheckEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckEmail");
      final int _cursorIndexOfIsCheckPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckPhone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      // Empty list when no number starts with the given digits.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Customer _item;
        _item = new Customer();
        final String _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAllow_promotions;
        _tmpAllow_promotions = _cursor.getString(_cursorIndexOfAllowPromotions);
        _item.setAllow_promotions(_tmpAllow_promotions);
        final boolean _tmpCheckEmail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheckEmail);
        _tmpCheckEmail = _tmp != 0;
        _item.setCheckEmail(_tmpCheckEmail);
        final boolean _tmpCheckPhone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckPhone);
        _tmpCheckPhone = _tmp_1 != 0;
        _item.setCheckPhone(_tmpCheckPhone);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final int _tmpIsSysc;
        _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        _item.setIsSysc(_tmpIsSysc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every caller passes the customer id as text (invoice and print screens), so the argument is
   * matched against customer_id; the phone lookup is getSingleCustomerPhone.
   */
  @Override
  public CustomerDetails getSingleCustomer(final String phone) {
    // Reads the CustomerDetails table, a different table from the customer table that the other
    // customer reads use, and maps its first matching row.
    final String _sql = "Select * from CustomerDetails where customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final CustomerDetails _result;
      if (_cursor.moveToFirst()) {
        _result = new CustomerDetails();
        final int _tmpCustomer_id;
        // customer_id is read as an int here, while Customer keeps it as text.
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _result.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _result.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _result.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _result.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _result.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        // allow_promotions keeps three states here: NULL gives null, 0 gives false, and any other
        // number gives true.
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _result.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _result.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _result.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _result.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _result.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _result.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        // existingCustomer is true for non-zero values, and NULL reads as false.
        _tmpExistingCustomer = _tmp_1 != 0;
        _result.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        // balance is a double; NULL reads as 0.0.
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
      } else {
        // No match gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Customer> getAllCustomer() {
    // Reads the entire customer table with no paging, so the list size grows with the table.
    final String _sql = "Select * from customer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfIsCheckEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckEmail");
      final int _cursorIndexOfIsCheckPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckPhone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Customer _item;
        _item = new Customer();
        final String _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpAllow_promotions;
        _tmpAllow_promotions = _cursor.getString(_cursorIndexOfAllowPromotions);
        _item.setAllow_promotions(_tmpAllow_promotions);
        final boolean _tmpCheckEmail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheckEmail);
        _tmpCheckEmail = _tmp != 0;
        _item.setCheckEmail(_tmpCheckEmail);
        final boolean _tmpCheckPhone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckPhone);
        _tmpCheckPhone = _tmp_1 != 0;
        _item.setCheckPhone(_tmpCheckPhone);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final int _tmpIsSysc;
        // isSysc is a plain int here, so NULL becomes 0, unlike the nullable field in Supplier.
        _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        _item.setIsSysc(_tmpIsSysc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Products getSingle_Product(final int productIDBill) {
    // Returns the bare Products row by ID. There are no variants, no relation fetch and no
    // transaction, unlike getSingleProductDetail.
    final String _sql = "Select * from products where ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productIDBill);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final Products _result;
      if (_cursor.moveToFirst()) {
        _result = new Products();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _result.setID(_tmpID);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _result.setProduct_name(_tmpProduct_name);
        final boolean _tmpAllow_quantity_below_zero;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
        _tmpAllow_quantity_below_zero = _tmp != 0;
        _result.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
        final String _tmpImage_url;
        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImage_url(_tmpImage_url);
        final String _tmpMulti_category;
        _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
        _result.setMulti_category(_tmpMulti_category);
        final String _tmpSearch_keywords;
        _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
        _result.setSearch_keywords(_tmpSearch_keywords);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _result.setUnit(_tmpUnit);
        final int _tmpProduct_type;
        _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
        _result.setProduct_type(_tmpProduct_type);
        final Date _tmpCreated_date;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        // The same null-safe date handling as the ProductList mappers.
        _tmpCreated_date = DateConverter.toDate(_tmp_1);
        _result.setCreated_date(_tmpCreated_date);
        final String _tmpSku_code;
        _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _result.setSku_code(_tmpSku_code);
        final String _tmpTax_id;
        _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
        _result.setTax_id(_tmpTax_id);
        final String _tmpHsn_code_id;
        _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
        _result.setHsn_code_id(_tmpHsn_code_id);
        final double _tmpTax;
        _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        _result.setTax(_tmpTax);
        final String _tmpProduct_description;
        _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
        _result.setProduct_description(_tmpProduct_description);
        final String _tmpHsn_code;
        _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
        _result.setHsn_code(_tmpHsn_code);
        final int _tmpTax_type;
        _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
        _result.setTax_type(_tmpTax_type);
        final String _tmpTax_percentage;
        _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
        _result.setTax_percentage(_tmpTax_percentage);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        _result.setWeight(_tmpWeight);
        final boolean _tmpAllow_price_change;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
        _tmpAllow_price_change = _tmp_2 != 0;
        _result.setAllow_price_change(_tmpAllow_price_change);
        final boolean _tmpSend_low_stock_alert;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
        _tmpSend_low_stock_alert = _tmp_3 != 0;
        _result.setSend_low_stock_alert(_tmpSend_low_stock_alert);
        final boolean _tmpOnline;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp_4 != 0;
        _result.setOnline(_tmpOnline);
        final boolean _tmpTop_offer;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer);
        _tmpTop_offer = _tmp_5 != 0;
        _result.setTop_offer(_tmpTop_offer);
        final boolean _tmpAllow_discount;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount);
        _tmpAllow_discount = _tmp_6 != 0;
        _result.setAllow_discount(_tmpAllow_discount);
        final boolean _tmpTrack_inventory;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory);
        _tmpTrack_inventory = _tmp_7 != 0;
        _result.setTrack_inventory(_tmpTrack_inventory);
        final boolean _tmpIs_discountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIs_discountable = _tmp_8 != 0;
        _result.setIs_discountable(_tmpIs_discountable);
        final boolean _tmpIs_published;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished);
        _tmpIs_published = _tmp_9 != 0;
        _result.setIs_published(_tmpIs_published);
        final String _tmpFoodItem;
        _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
        _result.setFoodItem(_tmpFoodItem);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _result.setDisplayOrder(_tmpDisplayOrder);
      } else {
        // No product with that ID gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Customer getSingleCustomerPhone(final String phone) {
    // Exact match on phone_number. If several customers share the number, the first row returned
    // is used.
    final String _sql = "Select * from customer where phone_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone binds NULL; = NULL is never true, so the result is null.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfIsCheckEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckEmail");
      final int _cursorIndexOfIsCheckPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckPhone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      final Customer _result;
      if (_cursor.moveToFirst()) {
        _result = new Customer();
        final String _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        _result.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _result.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _result.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpAllow_promotions;
        _tmpAllow_promotions = _cursor.getString(_cursorIndexOfAllowPromotions);
        _result.setAllow_promotions(_tmpAllow_promotions);
        final boolean _tmpCheckEmail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCheckEmail);
        _tmpCheckEmail = _tmp != 0;
        _result.setCheckEmail(_tmpCheckEmail);
        final boolean _tmpCheckPhone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckPhone);
        _tmpCheckPhone = _tmp_1 != 0;
        _result.setCheckPhone(_tmpCheckPhone);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _result.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _result.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _result.setAddress_line_2(_tmpAddress_line_2);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _result.setState_id(_tmpState_id);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _result.setGst_number(_tmpGst_number);
        final int _tmpIsSysc;
        _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        _result.setIsSysc(_tmpIsSysc);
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
   * Invoice lines are keyed by price stock id: callers pass a price_id, matched against ps_id.
   */
  @Override
  public ProductBillingInvoice getSingleProductBillingInvoice(final int productId,
      final String invoiceId) {
    // Both conditions must hold: the line of one price stock on one invoice.
    final String _sql = "Select * from ProductBillingInvoice where ps_id = ? and invoice_id_ = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    _argIndex = 2;
    // A null invoice id binds NULL, and the method returns null.
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSelectedID = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedID");
      final int _cursorIndexOfInvoiceMrpPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_mrp_price");
      final int _cursorIndexOfInvoiceSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_selling_price");
      final int _cursorIndexOfInvoiceCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_cost_price");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfBillingTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_tax_id");
      final int _cursorIndexOfInvoiceVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_variant_ID");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfWeightType = CursorUtil.getColumnIndexOrThrow(_cursor, "weightType");
      final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final ProductBillingInvoice _result;
      if (_cursor.moveToFirst()) {
        _result = new ProductBillingInvoice();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpSelectedID;
        _tmpSelectedID = _cursor.getInt(_cursorIndexOfSelectedID);
        _result.setSelectedID(_tmpSelectedID);
        final double _tmpInvoice_mrp_price;
        _tmpInvoice_mrp_price = _cursor.getDouble(_cursorIndexOfInvoiceMrpPrice);
        _result.setInvoice_mrp_price(_tmpInvoice_mrp_price);
        final double _tmpInvoice_selling_price;
        _tmpInvoice_selling_price = _cursor.getDouble(_cursorIndexOfInvoiceSellingPrice);
        _result.setInvoice_selling_price(_tmpInvoice_selling_price);
        final double _tmpInvoice_cost_price;
        _tmpInvoice_cost_price = _cursor.getDouble(_cursorIndexOfInvoiceCostPrice);
        _result.setInvoice_cost_price(_tmpInvoice_cost_price);
        final double _tmpDiscountAmount;
        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
        _result.setDiscountAmount(_tmpDiscountAmount);
        final String _tmpTaxPercentage;
        _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage);
        _result.setTaxPercentage(_tmpTaxPercentage);
        final int _tmpBilling_tax_id;
        _tmpBilling_tax_id = _cursor.getInt(_cursorIndexOfBillingTaxId);
        _result.setBilling_tax_id(_tmpBilling_tax_id);
        final int _tmpInvoice_variant_ID;
        _tmpInvoice_variant_ID = _cursor.getInt(_cursorIndexOfInvoiceVariantID);
        _result.setInvoice_variant_ID(_tmpInvoice_variant_ID);
        final boolean _tmpFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFlag);
        // flag is true for any non-zero stored value.
        _tmpFlag = _tmp != 0;
        _result.setFlag(_tmpFlag);
        final int _tmpWeightType;
        _tmpWeightType = _cursor.getInt(_cursorIndexOfWeightType);
        _result.setWeightType(_tmpWeightType);
        final int _tmpPs_id;
        _tmpPs_id = _cursor.getInt(_cursorIndexOfPsId);
        _result.setPs_id(_tmpPs_id);
        final int _tmpPrd_id;
        _tmpPrd_id = _cursor.getInt(_cursorIndexOfPrdId);
        _result.setPrd_id(_tmpPrd_id);
        final String _tmpInvoice_id_;
        _tmpInvoice_id_ = _cursor.getString(_cursorIndexOfInvoiceId);
        _result.setInvoice_id_(_tmpInvoice_id_);
        final double _tmpQuantity;
        // quantity is a double, so fractional quantities survive.
        _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final String _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getString(_cursorIndexOfBatchNumber);
        _result.setBatchNumber(_tmpBatchNumber);
        final String _tmpExpiry_date;
        _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
        _result.setExpiry_date(_tmpExpiry_date);
      } else {
        // No such line gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isSKUExist(final int productID, final String sku) {
    // Counts variants of other products that already use the SKU; product_id != excludes the
    // product being checked. Example: SKU 'A1' exists on products 12 and 30, so checking for
    // product 12 gives 1.
    final String _sql = "Select count(*) from variants where product_id != ? and skucode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productID);
    _argIndex = 2;
    // A null sku binds NULL. skucode = NULL is never true, so the count is 0.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isBarcodeExist(final int productID, final String barcode) {
    // The same check for barcode: counts variants of other products whose barcode equals the given
    // one, so 0 means no other product uses it.
    final String _sql = "Select count(*) from variants where product_id != ? and barcode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productID);
    _argIndex = 2;
    // A null barcode gives a count of 0.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count row is always present.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Appends into the caller's lists instead of returning anything. Each map key is a product ID,
  // and every variant whose product_id equals a key is added to that key's list. The callers hold
  // the same list objects, so this call is how their ProductList items get their variants.
  private void __fetchRelationshipvariantsAscomAppRoomDbTableVariants(
      final LongSparseArray<ArrayList<Variants>> _map) {
    // Nothing to load: a page with no rows, or with only NULL IDs, ends here without any SQL.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Above Room's limit on bound parameters (MAX_BIND_PARAMETER_CNT, 999), keys are copied into
      // smaller maps of at most that size, and each map is fetched on its own. Example: 2,100 keys
      // give batches of 999, 999 and 102. The batch maps hold the original list objects, so
      // appending in a batch fills the caller's lists.
      LongSparseArray<ArrayList<Variants>> _tmpInnerMap = new LongSparseArray<ArrayList<Variants>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt walk the sparse array in ascending key order, so each batch covers a
        // contiguous run of IDs.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched, and a new empty map starts the next one.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Variants>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover keys that did not fill a whole batch.
      if (_tmpIndex > 0) {
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_tmpInnerMap);
      }
      // Returns so that the oversized map itself is never bound in one statement.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only these five columns are read, matching the fields set below.
    _stringBuilder.append("SELECT `variant_id`,`product_id`,`name`,`barcode`,`skucode` FROM `variants` WHERE `product_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, comma-separated, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count matches the placeholders just appended.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the sparse array's order; the order has no effect on which rows IN
    // selects.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // There is no transaction call here: this runs inside the transaction the calling query
    // opened, and the cursor is read once without copying.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without a product_id column no row could be
      // matched to a list, so the method returns and the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "product_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndex(_cursor, "skucode");
      while (_cursor.moveToNext()) {
        // Variants with a NULL product_id cannot belong to any key, so they are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // get returns null for an ID that was not requested, and such a row is dropped.
          final ArrayList<Variants> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Variants _item_1;
            _item_1 = new Variants();
            // Each field is set only when its column exists; otherwise the Variants object keeps
            // its default for that field.
            if (_cursorIndexOfVariantId != -1) {
              final int _tmpVariant_id;
              _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
              _item_1.setVariant_id(_tmpVariant_id);
            }
            if (_cursorIndexOfProductId != -1) {
              final int _tmpProduct_id;
              _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
              _item_1.setProduct_id(_tmpProduct_id);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.setName(_tmpName);
            }
            if (_cursorIndexOfBarcode != -1) {
              final String _tmpBarcode;
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
              _item_1.setBarcode(_tmpBarcode);
            }
            if (_cursorIndexOfSkucode != -1) {
              final String _tmpSkucode;
              _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
              _item_1.setSkucode(_tmpSkucode);
            }
            // Appended in cursor order. The query has no ORDER BY, so the order of variants within
            // a product is whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when mapping throws.
      _cursor.close();
    }
  }
}
