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
 * Maps one SQL query to InventoryProductList rows, building the variant, product, GRN and
 * price-stock parts of each row from a single cursor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  // Returns one page of variants whose product is not product_type '3' and whose allow_discount
  // equals the given flag, matched by search text. Each row carries its product, any GRN row for
  // the supplier, the variant's price-stock rows and the summed stock quantity. The second
  // pagination argument is a count, not an end position.
  @Override
  public List<InventoryProductList> getProductDiscount(int start, int end, String query, int discounted, int supplierId) {
    // The supplier filter sits in the ON clause, not in WHERE, so a variant with no GRN row for
    // that supplier still appears, with all GRN columns NULL. Moving it into WHERE would drop
    // those variants. In SQLite "LIMIT ?,?" takes the offset first and the row count second. With
    // start = 20 and end = 10, the query skips 20 groups and returns at most the next 10.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND m.allow_discount=? AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  LIMIT ?,?";
    // The 8 here must equal the number of ? placeholders in the SQL. Binding happens by position,
    // so adding or removing a placeholder means renumbering every bind below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplierId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, discounted);
    _argIndex = 3;
    // The same query text is bound to four placeholders: barcode, variant name, product name and
    // keywords. The barcode test is a plain LIKE with no added '%', so it matches the whole
    // barcode unless the caller puts wildcards in the text. If query is null, every LIKE gives
    // NULL, the OR group is never true, and the method returns an empty list.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, start);
    _argIndex = 8;
    _statement.bindLong(_argIndex, end);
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
      final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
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
      // The first pass only gathers each distinct non-null variant_id as a key with an empty list.
      // All price-stock rows can then be loaded in one batch, not one lookup per row. Duplicate
      // ids share a single list.
      final LongSparseArray<ArrayList<PriceStock>> _collectionRelationshippricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionRelationshippricestock.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionRelationshippricestock.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewinds to just before the first row so the second loop reads from the start again.
      // Without this the cursor stays past the end and the result is empty.
      _cursor.moveToPosition(-1);
      // Fills the lists in the map in place. The second pass below reads them by the same
      // variant_id key, so this call must come between the two passes.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionRelationshippricestock);
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // A Variants object is built unless every one of its columns is NULL. A partly filled row
        // still yields an object, and its NULL numeric columns read as 0.
        if (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode)) {
          _tmpVariants = null;
        } else {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          // Both indexes were looked up by the name "variant_id", and both values go through
          // setVariant_id. The second call overwrites the first.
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
        }
        final Products _tmpProducts;
        // Products is null only when all of its columns are NULL. Otherwise each absent numeric or
        // flag column becomes 0 or false.
        if (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpProducts = null;
        } else {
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
          // Flags are stored as integers, and any nonzero value means true. A NULL column reads as
          // 0 and so becomes false.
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
          // The explicit NULL check matters because getLong returns 0 for NULL. That would turn a
          // missing date into the epoch instead of passing null to the converter.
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
        }
        final Grn _tmpGrn;
        // Grn is null when no GRN row joined for this variant and supplier, which is the usual
        // case for the outer join. Callers must handle a null GRN.
        if (_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate)) {
          _tmpGrn = null;
        } else {
          _tmpGrn = new Grn();
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          _tmpGrn.setTaxPercentage(_tmpTaxPercentage);
          final int _tmpVariantID;
          _tmpVariantID = _cursor.getInt(_cursorIndexOfVariantID);
          _tmpGrn.setVariantID(_tmpVariantID);
          final int _tmpProductID;
          _tmpProductID = _cursor.getInt(_cursorIndexOfProductID);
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
        }
        final ArrayList<PriceStock> _tmpPricestocksCollection;
        // A NULL variant_id has no key in the map, so no lookup is made and the list falls back to
        // empty below.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestocksCollection = _collectionRelationshippricestock.get(_tmpKey_1);
        } else {
          _tmpPricestocksCollection = null;
        }
        // Always hands out a non-null list, so callers can iterate priceStocksList without a null
        // check. Rows sharing a variant_id get the same list instance.
        ArrayList<PriceStock> _tmpPricestocks = null;
        if (_tmpPricestocksCollection != null) {
          _tmpPricestocks = _tmpPricestocksCollection;
        } else {
          _tmpPricestocks = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        // total_quanity is SUM(p.stock_quantity) over the price-stock rows in this variant's
        // group, read as a double. It stays under the name the query gives it.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestocks;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
