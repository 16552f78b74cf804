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

public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  // Loads the supplier's products sorted by name, along with their related price stock rows.
  @Override
  public List<InventoryProductList> getSelectedProductsSortAToZ(int offset, int limit, int s_id) {
    // Supplier id binds to the first placeholder, then the LIMIT takes offset first and row count
    // second (SQLite's "LIMIT offset, count" form); an offset of 20 with a limit of 10 returns
    // rows 21 to 30. Grouping by p.variant_id gives one row per variant, and total_quanity is the
    // sum of stock_quantity over that variant's pricestock rows. Product names are trimmed and
    // compared case-insensitively, and product_type '3' is excluded.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id   ORDER BY trim(m.product_name )  COLLATE NOCASE ASC LIMIT ?,?";
    // The argument count of 3 must match the number of placeholders in the SQL; adding a filter
    // means raising it and rebinding every index after it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, s_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Runs the query synchronously, so it must not be called while a suspending transaction is
    // open on this database.
    __db.assertNotSuspendingTransaction();
    // Passing true for the cursor flag lets the whole result be walked twice, once to collect keys
    // and once to build items.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The same column name "variant_id" is looked up again further down; both lookups resolve to
      // the same index, so which table's variant_id is read depends on the column order of the
      // SELECT.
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
      // Looked up by the same name as _cursorIndexOfVariantId, this always returns the same
      // column, so both setters below read the same value.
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
      // Maps each variant id to its price stock rows; filled in one batch so the relation costs
      // one extra query instead of one per result row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Rows with a null variant id get no entry and later end up with an empty list.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _key = _cursor.getLong(_cursorIndexOfVariantId);
          // Repeated variant ids share one list, so a second occurrence adds no new key.
          ArrayList<PriceStock> _tmpRelation = _collectionpricestock.get(_key);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestock.put(_key, _tmpRelation);
          }
        }
      }
      // Rewinds to before the first row so the second loop starts at row one; without it the build
      // loop would see no rows.
      _cursor.moveToPosition(-1);
      // Fills the lists in the map in place; the build loop below only reads them, so this call
      // must come first.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
      // Sized to the row count, which is at most the bound limit.
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // An embedded object is left null only when every one of its columns is null, as happens
        // when nothing joined; one non-null column is enough to build it.
        if (_cursor.isNull(_cursorIndexOfVariantId)
            && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId)
            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode)
            && _cursor.isNull(_cursorIndexOfSkucode)) {
          _tmpVariants = null;
        } else {
          _tmpVariants = new Variants();
          // Both setters write variant_id, so the second value replaces the first.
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
          // SQLite has no boolean type; any non-zero integer reads as true and a null column reads
          // as 0, so false.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Long _tmpCreated_date;
          // created_date is read as a nullable Long so a missing date stays null instead of
          // becoming 0 before the converter runs.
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
        // The grn columns come from the GRN joined on this supplier; with GROUP BY, SQLite fills
        // them from one arbitrary row of the group when a variant has several GRN entries.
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
          // The getInt reads on numeric columns turn null into 0 once the object is built, so a
          // zero here may mean either a stored 0 or no value.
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
        // A variant id missing from the map, or a null id, yields an empty list rather than null,
        // so callers can iterate without a null check.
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
        // A null sum reads as 0.0 through getDouble.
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
}
