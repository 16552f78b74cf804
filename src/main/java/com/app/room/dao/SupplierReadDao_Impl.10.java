package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.app.beans.FilterData;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.SupplierProduct;
import com.app.room.db.table.Variants;
import com.app.room.join.SupplierProductList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads run on the caller's thread, and each method builds its whole result list before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierReadDao_Impl implements SupplierReadDao {
  private final RoomDatabase __db;

  @Override
  public List<SupplierProductList> getAllMappedProducts() {
    // The left outer join keeps products with no supplierproduct row. GROUP BY v.ID reduces the
    // result to one row per product, so only one variant per product comes back.
    final String _sql = "Select DISTINCT v.ID, p.* , m.* ,v.* , g.* FROM products  v LEFT OUTER JOIN supplierproduct g on v.ID= g.prd_id,pricestock as p, variants as m WHERE /*v.category =:categoryID and*/ m.variant_id=p.variant_id and v.ID= m.product_id GROUP BY v.ID";
    // The query takes no arguments, so zero bind slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read twice, first to collect variant keys and then to build objects.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // The result has several columns named variant_id, ID and weight. Lookups by those names
      // resolve to a single index, so paired indices read the same value.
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
      // Maps each variant id to the list that will receive its price-stock rows. The lists are
      // filled in place by the fetch below.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Rows with a null variant id contribute no key and later get an empty list.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          // A variant id seen on several rows gets only one list.
          if (_collectionPricestock.get(_tmpKey) == null) {
            _collectionPricestock.put(_tmpKey, new ArrayList<PriceStock>());
          }
        }
      }
      // Rewinds to before the first row so the second loop starts again at row one.
      _cursor.moveToPosition(-1);
      // Must run after every key is collected and before objects are built, because each row takes
      // its list from this map.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      // The row count is used only as the starting capacity.
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Products _item;
        // A Products object is built unless every product column is null, so an all-null product
        // part yields a null product rather than an empty object.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfID_1) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight_1) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _item = new Products();
          _item.setID(_cursor.getInt(_cursorIndexOfID));
          _item.setWeight(_cursor.getString(_cursorIndexOfWeight));
          // This sets ID a second time. Whatever this later call stores is what the object keeps.
          _item.setID(_cursor.getInt(_cursorIndexOfID_1));
          _item.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          // Booleans are stored as integers, and any nonzero value reads as true.
          _item.setAllow_quantity_below_zero(_tmp != 0);
          _item.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _item.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _item.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          // On a null column the integer getters return 0, so a partly null row still yields zeros
          // here rather than nulls.
          _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _item.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _item.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          // A null created_date stays null instead of becoming epoch 0 through getLong.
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
          // weight is set again here, and this later value is the one the object keeps.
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
        // Variants is null only when all six variant columns are null.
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
        // A product with no supplierproduct match has all of these columns null from the outer
        // join, so its supplier part becomes null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfCheck))) {
          _item_2 = new SupplierProduct();
          _item_2.setId(_cursor.getInt(_cursorIndexOfId));
          _item_2.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _item_2.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _item_2.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfCheck);
          // A nonzero check value maps to true, and null or 0 maps to false.
          _item_2.setCheck(_tmp_10 != 0);
        }  else  {
          _item_2 = null;
        }
        ArrayList<PriceStock> _tmpPriceStocksList = null;
        // The key is read from the same column used in the first pass, so it finds the list filled
        // there.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksList = _collectionPricestock.get(_tmpKey_1);
        }
        // Guarantees a non-null list even when the variant id is null or has no price-stock rows.
        if (_tmpPriceStocksList == null) {
          _tmpPriceStocksList = new ArrayList<PriceStock>();
        }
        final SupplierProductList _item_3 = new SupplierProductList();
        _item_3.setProducts(_item);
        _item_3.setVariants(_item_1);
        _item_3.setSupplierProduct(_item_2);
        // The list is shared with the map rather than copied, so later changes to either show up
        // in both.
        _item_3.priceStocksList = _tmpPriceStocksList;
        _result.add(_item_3);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FilterData> getImageProducts() {
    // The aliases must match the "id" and "name" lookups below, or getColumnIndexOrThrow fails.
    final String _sql = "Select ID as id,image_url as name FROM products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<FilterData> _result = new ArrayList<FilterData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FilterData _item;
        _item = new FilterData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // A product with no image gives a null name, because getString returns null for a null
        // column.
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
