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
import java.util.Date;
import java.util.List;

/**
 * Reads inventory rows joined from variants, products, GRN and pricestock. Each result row also
 * carries the PriceStock rows for its variant, loaded in a second query after the main cursor has
 * been scanned once.
 */
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  @Override
  public List<InventoryProductList> getProductSortAToZ(int page, int limit, String search,
      int supplier) {
    // The supplier filter sits in the LEFT JOIN condition, not in WHERE, so variants with no GRN
    // row for that supplier are still returned, just with every GRN column null. Rows whose
    // product_type is '3' are excluded. The barcode is matched with like and no wildcards, so it
    // is an exact match apart from case. SUM(p.stock_quantity) is grouped per variant_id, which
    // means a variant joined to several GRN rows counts each pricestock row once per GRN row.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  "
            + "v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   "
            + "WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? OR "
            + "v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' "
            + ") GROUP BY p.variant_id  ORDER BY trim(m.product_name )  COLLATE NOCASE ASC LIMIT ?,?";
    // There are seven placeholders in text order: the supplier, the search term four times, then
    // the LIMIT offset and count. If the SQL changes, this count and the bind order below must
    // change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // The supplier is bound first because its placeholder is in the join clause, before the WHERE.
    _statement.bindLong(_argIndex, supplier);
    _argIndex = 2;
    // When search is null, every like comparison yields null, so no row passes the filter and the
    // result is empty. Callers who want all rows should pass an empty string instead.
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
    // SQLite reads "LIMIT ?,?" as offset then count, so page is used directly as the number of
    // rows to skip, not as a page number. For example, page 20 and limit 10 return rows 21 to 30.
    _statement.bindLong(_argIndex, page);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    // Fails fast if this blocking query is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened with the cancellation flag set. Both the cursor and the pooled
    // statement are released in the finally block, even when mapping fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The first "variant_id" lookup finds the first column of that name, which is p.variant_id.
      // Both p and v expose a variant_id column, and the WHERE clause keeps them equal.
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
      // This is the same name looked up again, so it resolves to the same index as the first
      // lookup. As a result, both setVariant_id calls below write the same value.
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      // The GRN columns are distinct from the product columns only because GRN names them id_,
      // variantID, productID and taxPercentage. If either table renames a column so that the names
      // collide, the first match wins and a value from the wrong table is read.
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
      // First pass over the cursor: it only records each distinct, non-null variant id as an empty
      // list. No result objects are built yet.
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
      // Rewinds the cursor so the second loop starts again from the first row.
      _cursor.moveToPosition(-1);
      // Fills every collected list in one batched lookup, so the cost does not grow into one query
      // per row.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        // A Variants object is built unless all of its columns are null. In that case the field
        // stays null instead of holding an empty object.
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
        // The same rule applies to the product: it is only null when every product column is null.
        // Since the inner joins require a matching product, this should not happen here.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          // Booleans are stored as integers. Any non-zero value reads as true, and null reads as
          // 0, which gives false.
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
          // Null is checked before getLong because getLong would turn a null into 0. The date then
          // becomes null rather than a time at epoch 0.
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
        // GRN comes from the left join. When no GRN row exists for this supplier, all its columns
        // are null and the field is set to null.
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
        // A null sum would read as 0.0 here.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        ArrayList<PriceStock> _tmpPricestockList;
        final Long _tmpKey_1;
        // The key is the pricestock variant_id, the same column used when the map was filled, so
        // the lookup finds the list that the batch load populated.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        } else {
          _tmpPricestockList = null;
        }
        // A variant with no price stocks gets an empty list rather than null, so callers can loop
        // over it without checking.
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

}
