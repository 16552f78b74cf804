package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingProductList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingReadDao_Impl implements BillingReadDao {
  private final RoomDatabase __db;

  @Override
  public List<BillingProductList> getProductsWithOutOfStock(int offset, int limit, String search) {
    // The skucode term is a prefix match (search then any suffix), while the other four terms
    // match search anywhere; a null search makes every LIKE term NULL, so no row matches and the
    // list is empty.
    final String _sql = "Select DISTINCT  v.*,p.* FROM products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id  WHERE p.is_published=1 AND (v.skucode like ? || '%' OR v.name like '%' || ? || '%' OR v.barcode like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID LIMIT ? OFFSET ?";
    // The 7 must equal the count of ? placeholders: five search terms, then LIMIT, then OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // The same search value is bound to each of the five LIKE placeholders, since each ? is bound
    // separately.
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
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // Placeholder 6 is LIMIT and 7 is OFFSET, so limit is bound before offset here, the reverse of
    // the parameter order.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    // Blocking reads must not run inside a suspending transaction; this call checks that rule
    // before the query opens.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened inside the try's scope only after binding, so a failed bind leaves no
    // cursor to close, while the finally block below closes the cursor and releases the pooled
    // statement on every exit.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Each column is found by name, so a missing column throws here rather than reading a wrong
      // value later. Since the query selects v.* before p.*, a name shared by both tables resolves
      // to whichever column the cursor reports for that name.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchesKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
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
      // Pass one collects each distinct product ID as a key with an empty list; the helper then
      // fills those lists in one batch rather than with one query per row.
      final LongSparseArray<ArrayList<Variants>> _collectionvariants = new LongSparseArray<ArrayList<Variants>>();
      while(_cursor.moveToNext()) {
        // Rows with a null ID get no key and later receive an empty variants list.
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
          ArrayList<Variants> _tmpVariantsCollection = _collectionvariants.get(_tmpKey);
          if (_tmpVariantsCollection == null) {
            _tmpVariantsCollection = new ArrayList<Variants>();
            _collectionvariants.put(_tmpKey, _tmpVariantsCollection);
          }
        }
      }
      // Rewinding to before the first row lets pass two walk the same rows again from the start.
      _cursor.moveToPosition(-1);
      // The variant lists must be filled before pass two, because pass two hands out the same list
      // objects that are stored in the map.
      __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionvariants);
      // Sized to the row count: GROUP BY p.ID yields at most one row per product, so the result
      // has one item per row.
      final List<BillingProductList> _result = new ArrayList<BillingProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BillingProductList _item;
        final Products _tmpProducts;
        // Products is built unless every mapped column is null, so a row with only some columns
        // set still yields a Products with default values for the rest.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchesKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          // getInt on a null column yields 0, so any primitive field read from a null column
          // becomes 0 or false, not null.
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          // SQLite has no boolean type; any nonzero stored integer reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchesKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          // created_date is checked for null first so a missing date stays null instead of
          // becoming the epoch from getLong's 0.
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          // DateConverter turns the stored long into a Date; its result for a null input is
          // whatever that converter defines.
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
        ArrayList<Variants> _tmpVariantsCollection_1 = null;
        // The ID is read again as a long to match the keys stored in pass one.
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
          _tmpVariantsCollection_1 = _collectionvariants.get(_tmpKey_1);
        }
        // A product with no key, or no variants found, still gets an empty list, so variants is
        // never null in the result.
        if(_tmpVariantsCollection_1 == null) {
          _tmpVariantsCollection_1 = new ArrayList<Variants>();
        }
        _item = new BillingProductList();
        _item.products = _tmpProducts;
        _item.variants = _tmpVariantsCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to Room's pool, and both happen
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillingProductList> getSelectedProducts(int offset, int limit, String search) {
    // Unlike the out-of-stock query there is no is_published filter and no skucode term, and all
    // four terms match search anywhere. A null search makes every term NULL, so the list is empty.
    final String _sql = "Select DISTINCT v.*,p.* FROM  products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id  WHERE (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID  LIMIT ?,?";
    // The 6 must equal the placeholder count: four search terms plus the two numbers of LIMIT ?,?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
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
    // In the form LIMIT a,b SQLite reads a as the offset and b as the row count, so offset is
    // bound to placeholder 5 and limit to 6; swapping them would page wrongly.
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchesKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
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
      // As above: pass one gathers distinct product IDs so the helper can load all their variants
      // in one batch.
      final LongSparseArray<ArrayList<Variants>> _collectionvariants = new LongSparseArray<ArrayList<Variants>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
          ArrayList<Variants> _tmpVariantsCollection = _collectionvariants.get(_tmpKey);
          if (_tmpVariantsCollection == null) {
            _tmpVariantsCollection = new ArrayList<Variants>();
            _collectionvariants.put(_tmpKey, _tmpVariantsCollection);
          }
        }
      }
      // Rewinding lets pass two build items from the same rows after the variant lists are filled.
      _cursor.moveToPosition(-1);
      __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionvariants);
      final List<BillingProductList> _result = new ArrayList<BillingProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BillingProductList _item;
        final Products _tmpProducts;
        // A Products object is made unless every mapped column is null; null numeric columns read
        // as 0 and null flags as false.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchesKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchesKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          // A null created_date stays null rather than reading as 0 through getLong.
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
        ArrayList<Variants> _tmpVariantsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
          _tmpVariantsCollection_1 = _collectionvariants.get(_tmpKey_1);
        }
        // Every item gets a non-null variants list, empty when the ID was null or no variants were
        // loaded.
        if(_tmpVariantsCollection_1 == null) {
          _tmpVariantsCollection_1 = new ArrayList<Variants>();
        }
        _item = new BillingProductList();
        _item.products = _tmpProducts;
        _item.variants = _tmpVariantsCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
