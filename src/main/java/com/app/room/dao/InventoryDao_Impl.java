package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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
 * Room DAO implementation for the GRN table. Every write runs inside its own transaction, which is
 * committed only if the statement finishes without throwing.
 */
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Grn> __insertionAdapterOfGrn;

  private final EntityDeletionOrUpdateAdapter<Grn> __deletionAdapterOfGrn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleProduct;

  private final SharedSQLiteStatement __preparedStmtOfInventoryRemove;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInventory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInventory_1;

  public InventoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGrn = new EntityInsertionAdapter<Grn>(__db) {
      @Override
      public String createQuery() {
        // The nullif(?, 0) turns an id_ of 0 into NULL, so SQLite assigns a new rowid instead of
        // storing 0. Any other id_ is kept, and OR REPLACE then overwrites the row that already
        // has that key.
        return "INSERT OR REPLACE INTO `GRN` (`id_`,`supplierID`,`taxPercentage`,`variantID`,`productID`,`cost_price`,`selling_price`,`mrp`,`quantity`,`date`,`taxID`,`stock`,`tax_price`,`batch`,`expiry_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Grn value) {
        stmt.bindLong(1, value.getId_());
        stmt.bindLong(2, value.getSupplierID());
        if (value.getTaxPercentage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaxPercentage());
        }
        stmt.bindLong(4, value.getVariantID());
        stmt.bindLong(5, value.getProductID());
        stmt.bindDouble(6, value.getCost_price());
        stmt.bindDouble(7, value.getSelling_price());
        stmt.bindDouble(8, value.getMrp());
        stmt.bindDouble(9, value.getQuantity());
        if (value.getDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate());
        }
        stmt.bindLong(11, value.getTaxID());
        stmt.bindDouble(12, value.getStock());
        stmt.bindDouble(13, value.getTax_price());
        if (value.getBatch() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBatch());
        }
        if (value.getExpiry_date() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExpiry_date());
        }
      }
    };
    this.__deletionAdapterOfGrn = new EntityDeletionOrUpdateAdapter<Grn>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GRN` WHERE `id_` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Grn value) {
        stmt.bindLong(1, value.getId_());
      }
    };
    this.__preparedStmtOfDeleteSingleProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns must match, so this removes only the rows for one variant from one
        // supplier.
        final String _query = "Delete from grn where variantID =? and supplierID=?";
        return _query;
      }
    };
    this.__preparedStmtOfInventoryRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the same statement as the supplier-scoped deleteAllInventory; both remove every
        // row for the supplier.
        final String _query = "Delete from grn where supplierID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInventory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM grn where supplierID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInventory_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this empties the whole GRN table.
        final String _query = "DELETE FROM grn ";
        return _query;
      }
    };
  }

  @Override
  public void inventoryAdd(final Grn... grn) {
    // This fails fast when called from inside a suspending transaction, where a blocking
    // transaction is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs entities are written in one transaction, so either every entity is stored or
      // none is. An empty array writes nothing.
      __insertionAdapterOfGrn.insert(grn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void inventoryRemove(final Grn grn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The match is on id_ alone, and the other fields of the passed entity are ignored. If no
      // row has that id_, nothing is deleted and no error is raised.
      __deletionAdapterOfGrn.handle(grn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSingleProduct(final String variantID, final String supplierId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and must be released after use. The release sits
    // in finally so that a failing delete does not keep it held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleProduct.acquire();
    // Placeholder order follows the SQL: variantID first, supplierID second.
    int _argIndex = 1;
    // A null argument binds SQL NULL. Since "= NULL" is never true, a null variantID or supplierId
    // deletes no rows.
    if (variantID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, variantID);
    }
    _argIndex = 2;
    if (supplierId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, supplierId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it stays held until the commit or
      // rollback has finished.
      __preparedStmtOfDeleteSingleProduct.release(_stmt);
    }
  }

  @Override
  public void inventoryRemove(final int supplierId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInventoryRemove.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, supplierId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, the same order used by the
      // other deletes.
      __db.endTransaction();
      __preparedStmtOfInventoryRemove.release(_stmt);
    }
  }

  @Override
  public void deleteAllInventory(final int supplierId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInventory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, supplierId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInventory.release(_stmt);
    }
  }

  @Override
  public void deleteAllInventory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInventory_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInventory_1.release(_stmt);
    }
  }

  @Override
  public List<InventoryProductList> getProducts(final int page, final int limit, final String searchTerm,
      final int supplier_id) {
    // LIMIT ?,? takes the offset first and the row count second. The page argument is bound as the
    // offset as it stands, so page 20 with limit 10 returns result rows 21 to 30.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?, pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID AND m.product_type != '3' AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id  LIMIT ?,?";
    // This count must equal the number of ? placeholders in the SQL: one supplier, four search
    // terms, and two limit values.
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, supplier_id);
    _argIndex = 2;
    // The same search term is bound separately to each of its four placeholders.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 3;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 4;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 5;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, page);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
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
      // This looks up the same column name as the variant_id lookup above, so both resolve to the
      // same cursor column.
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
      // The first pass only gathers the distinct variant_id keys, each with an empty list. This
      // lets the price-stock rows be fetched in one batch instead of one query per row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionpricestock.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionpricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // The cursor is rewound to before the first row so that the second loop's moveToNext starts
      // again at row one.
      _cursor.moveToPosition(-1);
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
      // The capacity is taken from the row count, which is already known after the first pass.
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Variants _tmpVariants;
        // A Variants object is left null only when every one of its columns is NULL. One non-null
        // column is enough to build it, and the other fields then take cursor defaults.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          // This overwrites the value set just above with one read through the same lookup name.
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
        } else {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // The same rule applies here: Products is null only if all of its columns are NULL. That
        // can happen only if the join brought back no product data.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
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
          // Booleans are stored as integers, and any nonzero value reads as true. A NULL column
          // reads as 0 here and so becomes false.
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
          // A NULL created_date is passed on as a null Long rather than 0, so the converter can
          // tell a missing date apart from the epoch.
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
        } else {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // GRN is null for variants that have no GRN row for this supplier, because the outer join
        // leaves all its columns NULL.
        if (!(_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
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
        } else {
          _tmpGrn = null;
        }
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionpricestock.get(_tmpKey_1);
        }
        // The list is never left null. A NULL variant_id, or a key the batch fetch did not fill,
        // gets an empty list.
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        final InventoryProductList _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        // This holds the SUM of stock_quantity over the pricestock rows grouped under this
        // variant. Because of the GRN join, it can count the same pricestock row more than once
        // when a supplier has several GRN rows for the variant.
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
      // The cursor is closed and the query object returned to its pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

}
