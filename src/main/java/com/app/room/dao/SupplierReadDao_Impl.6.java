package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.SupplierProduct;
import com.app.room.db.table.Variants;
import com.app.room.join.SupplierProductList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SupplierReadDao_Impl implements SupplierReadDao {
  private final RoomDatabase __db;

  @Override
  public List<SupplierProductList> getoutOfStockProducts(int page_position, int page_size,
      String text, int supplier) {
    // Placeholders are bound in order: supplier first, then the same search text four times for
    // barcode, variant name, product name and search keywords, then the LIMIT offset and count.
    // Only rows with stock_quantity at or below zero and product_type other than '3' are returned.
    final String _sql = "Select  DISTINCT v.variant_id, s.* ,v.* , pr.*,p.* FROM products  pr INNER JOIN supplierproduct  s  on pr.ID = s.prd_id,pricestock as p , variants as v   WHERE p.variant_id=v.variant_id and v.product_id= pr.ID and s.prd_id = pr.ID and p.stock_quantity <= 0  and pr.product_type != '3' AND s.supplier_id=?    AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' )  GROUP BY v.variant_id ORDER BY pr.product_name LIMIT ?,?";
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The bind order must match the placeholder order in the query; moving a condition in the SQL
    // means changing these indexes too.
    _statement.bindLong(_argIndex, supplier);
    _argIndex = 2;
    // A null search text is bound as NULL, and in SQLite concatenating NULL gives NULL, so every
    // LIKE test fails and no rows come back; an empty string instead matches any non-null value.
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
    // With LIMIT ?,? the first bound value is the number of rows to skip and the second the
    // maximum to return; for example page_position 20 and page_size 10 gives rows 21 through 30 of
    // the ordered result.
    _statement.bindLong(_argIndex, page_position);
    _argIndex = 7;
    _statement.bindLong(_argIndex, page_size);
    // Blocking queries are rejected here while a suspending transaction is open, since this call
    // runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    // The true flag lets this query's cursor be walked twice, once for keys and once for building
    // results; the relation is filled from a separate batch fetch between the two passes.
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
        // A null variant_id is skipped here, so such rows never add a key to the batch fetch.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
          // Each distinct variant key gets exactly one list; repeated keys across rows reuse the
          // list already stored.
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // The first pass only collected the variant keys, so the cursor is rewound to before the
      // first row to let the second pass read every row again from the start.
      _cursor.moveToPosition(-1);
      // Loads the price and stock rows for all collected variant keys in one batch before any
      // result is built, so the rows can be attached by key below without a query per row.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      // The list capacity is taken from the cursor's row count, which is already known after the
      // first pass.
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _item;
        // The variant is left null only when every one of its mapped columns is null, which is
        // what a row with no matching variant looks like; a single non-null column is enough to
        // build it.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_2))) {
          _item = new Variants();
          // The select yields variant_id from more than one table, so it is set three times from
          // three column indexes; the value read last, from _cursorIndexOfVariantId_2, is the one
          // kept.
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
        // The supplier product is null only when all five of its columns are null; otherwise any
        // null integer column reads as 0 and a null check column reads as false.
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
        // The product is built unless every one of its mapped columns is null, so a row where only
        // some product fields are present still yields a Products with zero or false defaults for
        // the rest.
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
          // The date column is read as a boxed Long so a stored null stays null instead of
          // becoming 0 before it reaches DateConverter.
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
          // Weight is matched to two column indexes and set twice, so the value read from
          // _cursorIndexOfWeight_1 replaces the earlier one.
          _item_2.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        } else {
          _item_2 = null;
        }
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        // Rows with a null variant_id have no key in the map and fall through to an empty list
        // below, so priceStocksList is never null.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        ArrayList<PriceStock> _tmpPricestockCollection_2;
        _tmpPricestockCollection_2 = _tmpPricestockCollection_1;
        if (_tmpPricestockCollection_2 == null) {
          _tmpPricestockCollection_2 = new ArrayList<PriceStock>();
        }
        final SupplierProductList _item_3 = new SupplierProductList();
        _item_3.setVariants(_item);
        _item_3.setSupplierProduct(_item_1);
        _item_3.setProducts(_item_2);
        _item_3.priceStocksList = _tmpPricestockCollection_2;
        _result.add(_item_3);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally so both are freed even when a
      // column lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SupplierProduct getSingleSupplierProduct(int prd_id, int supplier_id) {
    final String _sql = "Select * from supplierproduct where prd_id =? and supplier_id=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, prd_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, supplier_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final SupplierProduct _result;
      // Only the first matching row is read; if more than one row shares the prd_id and
      // supplier_id, the rest are ignored, and with no match the result is null.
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

  @Override
  public List<SupplierProduct> getSingleSupplierProducts(int supplier_id) {
    // Returns every supplierproduct row for the supplier, in whatever order the database gives,
    // with no paging; an unknown supplier gives an empty list, not null.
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
      final List<SupplierProduct> _result = new ArrayList<SupplierProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SupplierProduct _item;
        _item = new SupplierProduct();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
        _item.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final boolean _tmpCheck;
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
}
