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
import java.util.List;

/**
 * Room DAO implementation that reads supplier products joined with their variants, products and
 * price stock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierReadDao_Impl implements SupplierReadDao {
  private final RoomDatabase __db;

  // Returns one entry per result row for the given supplier, each holding its variant, supplier
  // product, product and price stock list. The call blocks, so it should run off the main thread.
  @Override
  public List<SupplierProductList> getUserSelectProducts(final String query, final int userId) {
    // Each term is wrapped in '%' on both sides, so "ab" matches "xaby" in the barcode, the
    // variant name, the product name or the keywords. Products with product_type '3' are excluded,
    // and rows come back sorted by product name.
    final String _sql = "Select  DISTINCT v.variant_id, s.* ,v.* , pr.*,p.* FROM products  pr INNER JOIN supplierproduct  s  on pr.ID = s.prd_id,pricestock as p , variants as v   WHERE p.variant_id=v.variant_id and v.product_id= pr.ID and s.prd_id = pr.ID  and pr.product_type != '3' AND s.supplier_id=?    AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' )  GROUP BY v.variant_id ORDER BY pr.product_name";
    // The argument count must match the placeholders in the SQL: one supplier id and four search
    // terms. Adding or removing a placeholder means changing this count and the bind steps below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The first placeholder is s.supplier_id, so the userId parameter filters by supplier here.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // The same search text is bound to all four LIKE placeholders. A null query binds NULL, so
    // each pattern becomes NULL and no row passes the search group.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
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
    // Fails fast if this blocking read is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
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
      // Collect all variant ids first so the price stock relation is loaded in one batch.
      final androidx.collection.LongSparseArray<ArrayList<PriceStock>> _collectionpriceStocks = new androidx.collection.LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Rows with a null variant id get no map entry and load no price stock.
        if (_cursor.isNull(_cursorIndexOfVariantId) == false) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPriceStocksCollection = _collectionpriceStocks.get(_tmpKey);
          if (_tmpPriceStocksCollection == null) {
            _tmpPriceStocksCollection = new ArrayList<PriceStock>();
            _collectionpriceStocks.put(_tmpKey, _tmpPriceStocksCollection);
          }
        }
      }
      // Rewinds to before the first row so the second pass sees every row again; without it the
      // mapping loop would start past the end and return an empty list.
      _cursor.moveToPosition(-1);
      // Fills the lists already placed in the map for every collected variant id, in one batch. It
      // must run before the mapping loop, which only reads those lists.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpriceStocks);
      // The initial capacity is the row count, since each row yields exactly one item.
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierProductList _item;
        final Variants _tmpVariants;
        // The variant object is left null only when every one of its columns is null in this row,
        // as an outer join would produce. One non-null column is enough to build it.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_2))) {
          _tmpVariants = new Variants();
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_2));
        }  else  {
          _tmpVariants = null;
        }
        final SupplierProduct _tmpSupplierProduct;
        // The supplier product is null only when all five of its columns are null.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfCheck))) {
          _tmpSupplierProduct = new SupplierProduct();
          _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCheck);
          // The flag is stored as an integer, and any nonzero value reads as true.
          _tmpSupplierProduct.setCheck(_tmp != 0);
        }  else  {
          _tmpSupplierProduct = null;
        }
        final Products _tmpProducts;
        // The product is null only when every listed product column is null.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfWeight_1))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName_1));
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          // Stored as an integer; any nonzero value reads as true.
          _tmpProducts.setAllow_quantity_below_zero(_tmp_1 != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Long _tmp_2;
          // A null date is passed on as null rather than read with getLong, which would turn it
          // into 0.
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp_2));
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmp_3;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmp_3 = _tmp_4 != 0;
          _tmpProducts.setAllow_price_change(_tmp_3);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_8 != 0);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_9 != 0);
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_10 != 0);
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_11 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        }  else  {
          _tmpProducts = null;
        }
        // Every item gets a non-null list: empty when the variant id is null or no price stock was
        // found for it.
        ArrayList<PriceStock> _tmpPriceStocksCollection_1 = null;
        if (_cursor.isNull(_cursorIndexOfVariantId) == false) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPriceStocksCollection_1 = _collectionpriceStocks.get(_tmpKey_1);
        }
        if (_tmpPriceStocksCollection_1 == null) {
          _tmpPriceStocksCollection_1 = new ArrayList<PriceStock>();
        }
        _item = new SupplierProductList();
        _item.setVariants(_tmpVariants);
        _item.setSupplierProduct(_tmpSupplierProduct);
        _item.setProducts(_tmpProducts);
        _item.priceStocksList = _tmpPriceStocksCollection_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the statement always
      // goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

}
