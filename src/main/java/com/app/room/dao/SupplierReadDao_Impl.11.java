package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.SupplierProduct;
import com.app.room.db.table.Variants;
import com.app.room.join.SupplierProductList;

import java.util.ArrayList;
import java.util.List;

public final class SupplierReadDao_Impl implements SupplierReadDao {
  private final RoomDatabase __db;



  /**
   * Fills the lists already in the map with the price-stock rows whose variant_id matches a key.
   * Keys are variant ids and each value is an empty list that this method appends to; the map
   * itself gains no keys. An empty map means no query is run.
   */
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Past the bind limit the keys are copied into batches of at most MAX_BIND_PARAMETER_CNT and
      // each batch is fetched on its own. For example, with a limit of 999 and 2,500 keys, the
      // recursive calls get 999, 999 and 502 keys.
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch holds the same list objects as the full map, so rows added during a recursive
        // call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch. When the key count is an exact multiple of the limit, the
      // counter is back at zero and no extra call is made.
      if (_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, so the number of bound arguments matches the map size. The batching
    // above keeps that size within the limit.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "variant_id");
      // Without the key column no row could be matched to a list, so every list is left empty.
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
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        // Rows with a null variant_id cannot belong to any key and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // This can be null when a returned id is not among the requested keys, and such rows are
        // dropped. When several price-stock rows share a variant_id, they are added in cursor
        // order.
        final ArrayList<PriceStock> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final PriceStock _item_1 = new PriceStock();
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
          if (_cursorIndexOfStockQuantity != -1) {
            _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs a caller-built query and maps each row to a SupplierProductList holding a product, a
   * variant, a supplier product and that variant's price-stock rows. Column lookups use names
   * only, so columns missing from the query leave the matching fields unset instead of failing.
   */
  @Override
  public List<SupplierProductList> getAllProductsbyVarient(SupportSQLiteQuery query) {
    // This blocking read must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The third argument asks for a cursor that can be re-read, because the rows are walked twice.
    final Cursor _cursor = DBUtil.query(__db, query, true, null);
    try {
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
      // Maps variant id to its price-stock list. Rows that share a variant id share the same list
      // object.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockList = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // This and the matching check below call isNull on the variant_id index directly, so the
        // query has to select variant_id.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockRelation = _collectionpricestockList.get(_tmpKey);
          // Registers each distinct variant id once, however many rows repeat it.
          if (_tmpPricestockRelation == null) {
            _tmpPricestockRelation = new ArrayList<PriceStock>();
            _collectionpricestockList.put(_tmpKey, _tmpPricestockRelation);
          }
        }
      }
      // Rewind to before the first row so the second pass, which builds the results, sees every
      // row again. Without this the second loop would start past the end and return an empty list.
      _cursor.moveToPosition(-1);
      // The price-stock lists must be filled before the second pass, because each result takes its
      // list straight from this map. Every variant id seen in the first pass now maps to a list,
      // empty if no price-stock row matched.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      // Sized to the row count, because each row yields exactly one result, whatever the nulls in
      // its columns.
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Products _item;
        // A Products object is built only if at least one of its columns is present and non-null.
        // If all are absent or null, the result holds null for the product, as happens with an
        // unmatched outer join.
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
          if (_cursorIndexOfID != -1) {
            // Numeric getters on a null column return 0 here, so a single null field inside an
            // otherwise filled entity becomes 0, not null.
            _item.setID(_cursor.getInt(_cursorIndexOfID));
          }
          if (_cursorIndexOfProductName != -1) {
            _item.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          }
          if (_cursorIndexOfAllowQuantityBelowZero != -1) {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
            // Booleans are stored as integers, and any non-zero value reads as true.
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
          if (_cursorIndexOfCreatedDate != -1) {
            final Long _tmpCreated_date;
            // created_date is read as a nullable Long, so a null column passes null to
            // DateConverter.toDate instead of 0.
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
        // The same all-null rule applies to the variant, judged only on its five columns.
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
        // And to the supplier product. Its id column is the lower-case "id", separate from the
        // product's "ID" read above.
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
        // Rows with a null variant_id receive a new empty list rather than null.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        }
        if (_tmpPricestockList == null) {
          _tmpPricestockList = new ArrayList<PriceStock>();
        }
        final SupplierProductList _tmp_10 = new SupplierProductList();
        _tmp_10.setProducts(_item);
        _tmp_10.setVariants(_item_1);
        _tmp_10.setSupplierProduct(_item_2);
        // Results whose rows share a variant id reference the same list instance, so changing one
        // changes the others.
        _tmp_10.priceStocksList = _tmpPricestockList;
        _result.add(_tmp_10);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

}
