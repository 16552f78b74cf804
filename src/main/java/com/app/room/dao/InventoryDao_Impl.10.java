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
import com.app.room.model.GrnTotalCount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Runs inventory queries against the Room database and maps their result rows to objects.
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  @Override
  public List<InventoryProductList> getSelectedProducts(int supplier) {
    // Each alias and column name selected here is looked up by name below, and
    // getColumnIndexOrThrow throws if one is missing. Renaming a column or the total_quanity alias
    // must be matched in the lookups. The supplier is bound through the single placeholder in the
    // join condition.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE  p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id  ORDER BY m.product_name ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1 and match the single ? in the query.
    _statement.bindLong(_argIndex, supplier);
    // Room rejects a blocking query from inside a suspending transaction, so this check happens
    // before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // The cursor is walked twice, once to collect keys and once to build items. Anything that
    // changes how it is read must keep it rewindable.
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
      // This lookup uses the same name, variant_id, as the first one, so both indices come from a
      // by-name search for that one name.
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
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      // The first pass only gathers the distinct variant_id keys and gives each an empty list.
      // Rows with a NULL variant_id get no key and so no fetched price-stock rows.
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
      // The first pass leaves the cursor after the last row. Moving back to -1 lets the next
      // moveToNext() start again at the first row.
      _cursor.moveToPosition(-1);
      // Fills every list in the map in one batch, keyed by variant_id, before any row is built.
      // Each result item then only looks up its list instead of running its own query.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      // The capacity is the row count, which is one item per grouped variant_id.
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        // A Variants object is built unless every one of its columns is NULL. If all are NULL, the
        // item's variants stay null rather than holding an empty object.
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
        // Products follows the same rule: the item's products are null only when all of these
        // columns are NULL together. A single non-null column is enough to build the object, and
        // its NULL fields then read as 0, false or null.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          // SQLite stores booleans as integers, so any non-zero value reads as true. A NULL reads
          // as 0 and so becomes false.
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
          // NULL is checked before getLong() so that DateConverter receives null, not 0, for a
          // missing date.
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
        // Grn is built unless all of its columns are NULL, which the inner join to GRN makes
        // unlikely for a returned row.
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
        // A row with a NULL variant_id, or a key with no fetched list, still gets an empty list.
        // priceStocksList is never left null.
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
        // total_quanity is the SUM of stock_quantity over the price-stock rows grouped under this
        // variant. For example, stocks of 4 and 6 give 10.0.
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

  @Override
  public GrnTotalCount getTotalProductCount(int supplier) {
    // An aggregate with no GROUP BY always yields exactly one row, even when the supplier has no
    // GRN rows. In that case the SUMs are NULL and COUNT(*) is 0.
    final String _sql = "SELECT SUM(selling_price)   as total_selling_price , SUM(stock) as total_quanity , SUM(tax_price) as total_tax_price , COUNT(*) as total_count from grn where supplierID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The supplier id is bound as a long into the one placeholder of the WHERE clause.
    _statement.bindLong(_argIndex, supplier);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTotalSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_selling_price");
      final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
      final int _cursorIndexOfTotalTaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_price");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final GrnTotalCount _result;
      // Because the query always returns one row, this branch is the one normally taken. The null
      // result covers only a cursor that comes back empty.
      if(_cursor.moveToFirst()) {
        _result = new GrnTotalCount();
        final double _tmpTotal_selling_price;
        // A NULL SUM for a supplier with no rows reads as 0.0 here. An empty supplier therefore
        // reports all totals as zero with a count of 0.
        _tmpTotal_selling_price = _cursor.getDouble(_cursorIndexOfTotalSellingPrice);
        _result.setTotal_selling_price(_tmpTotal_selling_price);
        final double _tmpTotal_quanity;
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _result.setTotal_quanity(_tmpTotal_quanity);
        final double _tmpTotal_tax_price;
        _tmpTotal_tax_price = _cursor.getDouble(_cursorIndexOfTotalTaxPrice);
        _result.setTotal_tax_price(_tmpTotal_tax_price);
        final int _tmpTotal_count;
        // COUNT(*) is an integer and never NULL, so getInt reads it directly.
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

}
