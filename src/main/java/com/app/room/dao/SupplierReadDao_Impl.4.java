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

/**
 * Room DAO that reads a supplier's products from SQLite and maps each result row to a
 * SupplierProductList holding the variant, supplier link, product and that variant's price stocks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierReadDao_Impl implements SupplierReadDao {
  private final RoomDatabase __db;

  // Returns one page of the given supplier's variants whose barcode, variant name, product name or
  // search keywords contain keyword, ordered by product name. skip is the number of rows to pass
  // over and take the page size.
  @Override
  public List<SupplierProductList> getUserSelectProducts(int skip, int take, String keyword,
      int supplier_id) {
    // Rows with product_type '3' are left out. GROUP BY v.variant_id yields one row per variant
    // even when several price stock rows join to it. The ? placeholders are, in order:
    // supplier_id, the keyword four times, then the offset and the row count.
    final String _sql = "Select  DISTINCT v.variant_id, s.* ,v.* , pr.*,p.* FROM products  pr INNER JOIN supplierproduct  s  on pr.ID = s.prd_id,pricestock as p , variants as v   WHERE p.variant_id=v.variant_id and v.product_id= pr.ID and s.prd_id = pr.ID  and pr.product_type != '3' AND s.supplier_id=?    AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' )  GROUP BY v.variant_id ORDER BY pr.product_name LIMIT ?,?";
    // The 7 here must equal the number of ? in the SQL, and every bind below must use the index of
    // its placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplier_id);
    _argIndex = 2;
    // In SQLite, '%' || NULL is NULL and LIKE NULL never matches, so a null keyword makes the
    // whole search condition fail and returns no rows. An empty keyword gives '%%', which matches
    // every non-null value.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    // LIMIT a,b takes the offset first and the count second. For example, skip=20 and take=10
    // return rows 21 to 30. A negative take makes SQLite apply no row limit.
    _statement.bindLong(_argIndex, skip);
    _argIndex = 7;
    _statement.bindLong(_argIndex, take);
    // Throws if called on a thread inside a coroutine transaction, where a blocking query could
    // deadlock.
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
      // Collect the variant ids first so their price stocks can be loaded in one batch.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStock = new LongSparseArray<ArrayList<PriceStock>>();
      // First pass: reserve an empty list for each distinct non-null variant_id, so all price
      // stocks can be loaded in one batch rather than one query per row.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionPriceStock.get(_tmpKey_1);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionPriceStock.put(_tmpKey_1, _tmpRelation);
          }
        }
      }
      // Rewind to before the first row. Without this the second loop's moveToNext would already be
      // past the end and the result would be empty.
      _cursor.moveToPosition(-1);
      // The lists must be filled here, before the second pass, because every item below keeps a
      // reference to its list.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStock);
      // The row count is known from the first pass, so the list is sized once up front.
      final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierProductList _item;
        final Variants _tmpVariants;
        // An embedded object is built only if at least one of its columns is non-null. When every
        // column of a part is NULL, that part is set to null on the item.
        if (! (_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode) && _cursor.isNull(_cursorIndexOfVariantId_2))) {
          _tmpVariants = new Variants();
          // When one setter is called several times, the last call is the value that remains.
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_2));
        } else  {
          _tmpVariants = null;
        }
        final SupplierProduct _tmpSupplierProduct;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfCheck))) {
          _tmpSupplierProduct = new SupplierProduct();
          _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
          _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmpCheck;
          // SQLite has no boolean type. Stored 0 reads as false and any other integer as true. A
          // NULL column reads as 0, so it becomes false.
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
          _tmpSupplierProduct.setCheck(_tmpCheck);
        } else  {
          _tmpSupplierProduct = null;
        }
        final Products _tmpProducts;
        // Products becomes null only if all thirty of these columns are NULL. Any single non-null
        // column creates the object, and its other fields then get the cursor's values for NULL.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder) && _cursor.isNull(_cursorIndexOfWeight_1))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName_1));
          final boolean _tmpAllow_quantity_below_zero;
          _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp;
          // A NULL created_date stays null before conversion instead of being read as 0, which the
          // converter would otherwise turn into a real date.
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          // The column stores the date as a Long, and DateConverter turns it back into a Date.
          _tmpCreated_date = DateConverter.toDate(_tmp);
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
          final boolean _tmpAllow_price_change;
          _tmpAllow_price_change = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
          final boolean _tmpSend_low_stock_alert;
          _tmpSend_low_stock_alert = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
          final boolean _tmpOnline;
          _tmpOnline = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmpOnline);
          final boolean _tmpTop_offer;
          _tmpTop_offer = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmpTop_offer);
          final boolean _tmpAllow_discount;
          _tmpAllow_discount = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmpAllow_discount);
          final boolean _tmpTrack_inventory;
          _tmpTrack_inventory = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
          final boolean _tmpIs_discountable;
          _tmpIs_discountable = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmpIs_discountable);
          final boolean _tmpIs_published;
          _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmpIs_published);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
        } else  {
          _tmpProducts = null;
        }
        // priceStocksList is never null. A row with a NULL variant_id, or a variant with no price
        // stocks, gets a new empty list.
        ArrayList<PriceStock> _tmpPriceStocksList_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfVariantId);
          // Rows sharing a variant_id receive the same list instance from the map, not a copy.
          _tmpPriceStocksList_1 = _collectionPriceStock.get(_tmpKey_2);
        }
        if (_tmpPriceStocksList_1 == null) {
          _tmpPriceStocksList_1 = new ArrayList<PriceStock>();
        }
        _item = new SupplierProductList();
        _item.setVariants(_tmpVariants);
        _item.setSupplierProduct(_tmpSupplierProduct);
        _item.setProducts(_tmpProducts);
        _item.priceStocksList = _tmpPriceStocksList_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws. The cursor is closed, and the statement goes back to Room's
      // pool so it can be reused.
      _cursor.close();
      _statement.release();
    }
  }
}
