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

/**
 * Room-generated DAO implementation for inventory and stock queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  @Override
  public InventoryProductList getSingleProduct(final String term, final int supplierId) {
    // Placeholders bind in text order. The first (supplierId) sits in the LEFT JOIN's ON clause,
    // so it only narrows which GRN row is joined and never removes a variant. The second (term)
    // goes to the LIKE on barcode, so wildcards in term are matched as patterns. Variants of
    // products with product_type '3' are left out. Rows are grouped per variant and ordered by
    // summed cost, but only the first row is ever read below.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? ) GROUP BY p.variant_id   ORDER BY (SUM(p.cost) ) ";
    // The argument count passed to acquire must equal the number of '?' in the SQL, here 2; adding
    // a placeholder means raising it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplierId);
    _argIndex = 2;
    if (term == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, term);
    }
    // Blocking queries must not run on a thread that holds a suspending transaction; this check
    // fails fast instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // The third argument is true here and false in the single-pass queries below; this is the only
    // query in the file that walks its cursor twice.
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
      // First pass over the cursor: collect every distinct non-null variant_id as a key with an
      // empty list. Keys repeat across rows, so an existing list is reused rather than replaced.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionpricestock.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestock.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // The key pass left the cursor after the last row, so it is rewound before the related rows
      // are loaded and the result row is read.
      _cursor.moveToPosition(-1);
      // This fills the lists created above in place, keyed by variant id; it must run after every
      // key is collected and before any list is read.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
      final InventoryProductList _result;
      // Only the first row is mapped; further matches for the same search term are ignored.
      if (_cursor.moveToFirst()) {
        final Variants _tmpVariants;
        // An embedded object is built unless every one of its columns is NULL, so a row missing
        // only some of them still gives an object with default values for those fields.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          // The result set has two columns named variant_id (from p and from v.*). Both are read,
          // and the second call sets the value that is kept.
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
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          // Boolean columns are stored as integers: any non-zero value is true. A NULL reads as 0
          // and so becomes false.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // A NULL created_date is passed to the converter as a null Long rather than read as 0,
          // so it is not mistaken for the epoch.
          _tmpProducts.setCreated_date(DateConverter.toDate(_cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getLong(_cursorIndexOfCreatedDate)));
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
        }  else  {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // GRN is LEFT OUTER JOINed, so a variant with no GRN row for this supplier gives all-NULL
        // GRN columns and a null Grn here, not an exception.
        if (!(_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId_));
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
        ArrayList<PriceStock> _tmppricestockCollection = null;
        // A row whose variant_id is NULL has no key in the map, so its collection stays null.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmppricestockCollection = _collectionpricestock.get(_tmpKey_1);
        }
        ArrayList<PriceStock> _tmpPriceStocksList;
        // The list handed to the caller is never null; a missing relation becomes an empty list.
        if (_tmppricestockCollection == null) {
            _tmpPriceStocksList = new ArrayList<PriceStock>();
        } else {
            _tmpPriceStocksList = _tmppricestockCollection;
        }
        _result = new InventoryProductList();

        final double _tmpTotal_quanity;
        // SUM(p.stock_quantity) is NULL when every summed value is NULL, and a NULL read with
        // getDouble comes back as 0.0.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _result.setTotal_quanity(_tmpTotal_quanity);
        _result.setVariants(_tmpVariants);
        _result.setProducts(_tmpProducts);
        _result.setGrn(_tmpGrn);
        _result.priceStocksList = _tmpPriceStocksList;
      } else {
        // No row matched the barcode term, so the caller gets null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalStockQuantity(final int variantId) {
    final String _sql = "SELECT SUM(stock_quantity) FROM pricestock WHERE variant_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // SUM over zero matching rows yields one row holding NULL, which reads as 0 here. A
        // fractional total is cut to an int, so 2.5 plus 1.25 gives 3.
        _result = _cursor.getInt(0);
      } else {
        // An aggregate always returns a row, so this branch is a fallback only.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Grn getSingleGrn(final int variantid, final int supplierid) {
    final String _sql = "Select * from GRN where variantID=? and supplierID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, supplierid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All fifteen columns are required by name; a missing column throws before any row is read.
      final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "id_");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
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
      final Grn _result;
      if (_cursor.moveToFirst()) {
        _result = new Grn();
        _result.setId_(_cursor.getInt(_cursorIndexOfId_));
        _result.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
        _result.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
        _result.setVariantID(_cursor.getInt(_cursorIndexOfVariantID));
        _result.setProductID(_cursor.getInt(_cursorIndexOfProductID));
        _result.setCost_price(_cursor.getDouble(_cursorIndexOfCostPrice));
        _result.setSelling_price(_cursor.getDouble(_cursorIndexOfSellingPrice));
        _result.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
        _result.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
        _result.setDate(_cursor.getString(_cursorIndexOfDate));
        _result.setTaxID(_cursor.getInt(_cursorIndexOfTaxID));
        _result.setStock(_cursor.getDouble(_cursorIndexOfStock));
        _result.setTax_price(_cursor.getDouble(_cursorIndexOfTaxPrice));
        _result.setBatch(_cursor.getString(_cursorIndexOfBatch));
        _result.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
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
