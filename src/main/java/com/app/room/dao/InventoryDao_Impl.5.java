package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.app.room.converter.DateConverter;
import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.InventoryProductList;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads joined inventory rows out of the Room database. Each query builds InventoryProductList
 * entries from variant, product, GRN and price stock tables.
 */
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  /**
   * Runs the product inventory query sorted by price and maps each result row into an
   * inventory entry with its variant, product, GRN and price stock records.
   */
  @Override
  public List<InventoryProductList> getProductSortLowToHighPrice(int offset, int size, String key,
      int supplierId) {
    // The seven "?" placeholders bind in the order they appear: supplier id for the GRN join, the
    // search key four times, then the LIMIT offset and row count. Reordering the SQL text means
    // reordering every bind below.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'   AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id   ORDER BY (SUM(p.sp) ) ASC LIMIT   ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplierId);
    _argIndex = 2;
    // A null key is bound as SQL NULL. LIKE against NULL is never true, so the whole search
    // condition fails and no rows match.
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
    _statement.bindLong(_argIndex, offset);
    _argIndex = 7;
    _statement.bindLong(_argIndex, size);
    // Blocking queries must not run inside a suspending transaction. Room checks this before the
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The third argument is true, so the query returns a copy of the cursor that can be moved
    // backward. The two-pass read below depends on this, because it rewinds with moveToPosition.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Every column lookup throws if the name is absent from the result. Renaming a table column,
      // or the total_quanity alias, makes this method fail before any row is read.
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
      // Maps each variant id to the list of its price stock rows. A LongSparseArray avoids boxing
      // the long keys, and each distinct id gets exactly one shared list even when it appears on
      // several rows.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Rows whose variant_id is NULL get no entry, because there is nothing to relate them by.
        // They still reach the result with an empty list.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // The first pass only gathered variant keys, so the cursor is rewound to before the first
      // row so that the second loop sees every row again.
      _cursor.moveToPosition(-1);
      // Loads the price stock rows for all collected variant ids in one batch and fills the empty
      // lists in place, so each row below only needs a lookup by key.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      // The list is sized to the row count. LIMIT caps the row count at size, and a size of 0
      // yields an empty list.
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // The variant is null only when every variant column is NULL, and the key column is part
        // of the test. A row whose variant_id alone is NULL still yields a Variants object, with
        // getInt reading that NULL as 0.
        if ((_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = null;
        } else {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          // The query selects variant_id twice, as p.variant_id and through v.*, so this second
          // set overwrites the first. Both lookups give the same index because
          // getColumnIndexOrThrow resolves by name.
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
          // Booleans are stored as integers, and any nonzero value reads as true. A NULL column
          // reads as 0, so it becomes false.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Long _tmp_1;
          // A NULL created_date is passed on as a null Long rather than 0, so DateConverter can
          // tell a missing date from the epoch.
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
        // The GRN columns come from a LEFT OUTER JOIN that also filters on supplierID. When no GRN
        // row exists for the variant and supplier, every one of these columns is NULL and the
        // entry carries a null Grn instead of a zero-filled one.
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
        // A NULL key or a key with no fetched list still gets an empty list, so priceStocksList is
        // never null on a returned item.
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item;
        _item = new InventoryProductList();
        // total_quanity is the SUM of p.stock_quantity over the group. For example, two price
        // stock rows of 4 and 6 for one variant give 10. SQL SUM returns NULL when every value is
        // NULL, and getDouble is what turns that into the stored number.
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
}
