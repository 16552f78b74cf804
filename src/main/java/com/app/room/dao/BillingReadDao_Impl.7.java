package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingSearchProductList;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style read DAO for billing. Each method acquires a pooled statement, binds arguments by
 * 1-based index, reads the cursor, and closes the cursor and releases the statement in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingReadDao_Impl implements BillingReadDao {
  private final RoomDatabase __db;

  @Override
  public BillingSearchProductList getSingleProductForstockQtyBarcode(String barcode) {
    // The barcode is bound to a LIKE pattern, so any % or _ the caller passes acts as a wildcard.
    // A plain string only matches that exact text, with ASCII letters compared case-insensitively
    // by SQLite's default LIKE.
    final String _sql = "Select DISTINCT v.product_id ,pr.*,v.* FROM products AS pr ,pricestock as ps INNER JOIN variants as v ON v.product_id=pr.ID  WHERE v.product_id=pr.ID AND ps.variant_id=v.variant_id AND (v.barcode like ? ) GROUP BY pr.display_order";
    // The argument count of 1 must match the number of ? placeholders in _sql, or binding index 1
    // fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode binds SQL NULL. "LIKE NULL" is never true, so the query returns no rows and
    // the method returns null.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    // Room check that this blocking read is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The third argument is true here and false in the single-table reads below. It is Room's flag
    // for letting DBUtil copy the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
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
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      // Pass one only collects the distinct variant ids of every row as keys, each with an empty
      // list. The price-stock rows are then loaded for all keys in one batch, instead of one query
      // per row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockList = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        // Rows with a NULL variant_id get no key, so no price-stock lookup is made for them.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionpricestockList.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionpricestockList.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // Rewinds the cursor after the key-collection pass, so the mapping below starts again from
      // the first row.
      _cursor.moveToPosition(-1);
      // Fills the lists registered above in place. It must run before the lists are read further
      // down, or every row would see an empty list.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      final BillingSearchProductList _result;
      // Only the first row is mapped, and any further matches are ignored. No match gives null
      // rather than an empty object.
      if (_cursor.moveToFirst()) {
        final Variants _tmpVariants;
        // The Variants part becomes null only when every one of its columns is NULL. A single
        // non-null column is enough to build it, and the NULL columns then read as 0 or null.
        if (!(_cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfProductId1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId1));
          _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
          _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
        }  else  {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // Same rule for Products: it is null only when all 29 of its columns are NULL in this row.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          // Booleans are stored as integers, and any nonzero value reads as true. A NULL column
          // reads as 0, so it maps to false.
          _tmpProducts.setAllow_quantity_below_zero(_cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // created_date is read as a nullable Long, so a NULL column reaches DateConverter as
          // null instead of 0.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp));
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          _tmpProducts.setAllow_price_change(_cursor.getInt(_cursorIndexOfAllowPriceChange) != 0);
          _tmpProducts.setSend_low_stock_alert(_cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0);
          _tmpProducts.setOnline(_cursor.getInt(_cursorIndexOfOnline) != 0);
          _tmpProducts.setTop_offer(_cursor.getInt(_cursorIndexOfTopOffer) != 0);
          _tmpProducts.setAllow_discount(_cursor.getInt(_cursorIndexOfAllowDiscount) != 0);
          _tmpProducts.setTrack_inventory(_cursor.getInt(_cursorIndexOfTrackInventory) != 0);
          _tmpProducts.setIs_discountable(_cursor.getInt(_cursorIndexOfIsDiscountable) != 0);
          _tmpProducts.setIs_published(_cursor.getInt(_cursorIndexOfIsPublished) != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        // Looks up the list filled by the batch fetch for this row's variant id. A NULL variant id
        // leaves it null.
        ArrayList<PriceStock> _tmpPricestockList = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        }
        ArrayList<PriceStock> _tmpPricestockCollection_1 = _tmpPricestockList;
        // The relation is never null for the caller: with no variant id or no entry, it falls back
        // to an empty list.
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        _result = new BillingSearchProductList();
        _result.setVariants(_tmpVariants);
        _result.setProducts(_tmpProducts);
        _result.priceStocksList = _tmpPricestockCollection_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InvoicePayment> getallInvoicePayment(String invoice_id) {
    // Rows with amount 0 or below are left out, so zeroed payment lines never appear in this list.
    final String _sql = "Select * from invoice_payment where invoice_id=? and amount>0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoice_id binds NULL, and "= NULL" is never true, so the result is an empty list,
    // not null.
    if (invoice_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      // The list is presized to the row count. Zero rows give an empty list, never null.
      final List<InvoicePayment> _result = new ArrayList<InvoicePayment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoicePayment _item;
        _item = new InvoicePayment();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPayment_id(_cursor.getInt(_cursorIndexOfPaymentId));
        _item.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        _item.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        // check is stored as an integer, and any nonzero value means true.
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InvoicePayment getSingleInvoicePayment(String invoice_id, String name) {
    // If several rows share this invoice_id and name, only the first one the cursor returns is
    // used. No match returns null.
    final String _sql = "Select * from invoice_payment where invoice_id=? and name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (invoice_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_id);
    }
    _argIndex = 2;
    // A null name binds NULL and matches no row, so the method returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final InvoicePayment _result;
      if(_cursor.moveToFirst()) {
        _result = new InvoicePayment();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setPayment_id(_cursor.getInt(_cursorIndexOfPaymentId));
        _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        _result.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _result.setCheck(_tmpCheck);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InvoicePayment getSingleInvoicePayment(String invoice_id, int payment_id) {
    // Same lookup keyed by payment_id instead of name. Only the first matching row is mapped, and
    // no match returns null.
    final String _sql = "Select * from invoice_payment where invoice_id=? and payment_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (invoice_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_id);
    }
    _argIndex = 2;
    // The int payment_id is widened to long for binding, so its value is unchanged.
    _statement.bindLong(_argIndex, payment_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final InvoicePayment _result;
      if(_cursor.moveToFirst()) {
        _result = new InvoicePayment();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setPayment_id(_cursor.getInt(_cursorIndexOfPaymentId));
        _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        _result.setAmount(_cursor.getDouble(_cursorIndexOfAmount));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _result.setCheck(_tmpCheck);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSingleProduct(int ID) {
    // Returns a bare String instead of an entity, so the only selected column is read by index.
    final String _sql = "Select product_name from products where ID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is product_name, the only selected column. The result is null both when no
        // product has this ID and when the stored name is NULL.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Imei> getImeiList(String invoice_no, int pseId) {
    // Both conditions must hold. A null invoice_no never matches, so the result is an empty list.
    final String _sql = "Select * from imei where invoice_no =? and pse_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (invoice_no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_no);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, pseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ime_no");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_no");
      final int _cursorIndexOfPseId = CursorUtil.getColumnIndexOrThrow(_cursor, "pse_id");
      final int _cursorIndexOfInvoiceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_no");
      // The list is presized to the cursor's row count. No match yields an empty list, never null.
      final List<Imei> _result = new ArrayList<Imei>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Imei _item;
        _item = new Imei();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIme_no(_cursor.getString(_cursorIndexOfImeNo));
        _item.setSerial_no(_cursor.getString(_cursorIndexOfSerialNo));
        _item.setPse_id(_cursor.getInt(_cursorIndexOfPseId));
        _item.setInvoice_no(_cursor.getString(_cursorIndexOfInvoiceNo));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Imei> getImeiList(String invoice_no) {
    // Same mapping as the two-argument overload, but it returns every imei row for the invoice
    // whatever its pse_id.
    final String _sql = "Select * from imei where invoice_no =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoice_no binds NULL, which "=" never matches, so an empty list comes back.
    if (invoice_no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_no);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ime_no");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_no");
      final int _cursorIndexOfPseId = CursorUtil.getColumnIndexOrThrow(_cursor, "pse_id");
      final int _cursorIndexOfInvoiceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_no");
      final List<Imei> _result = new ArrayList<Imei>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Imei _item;
        _item = new Imei();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIme_no(_cursor.getString(_cursorIndexOfImeNo));
        _item.setSerial_no(_cursor.getString(_cursorIndexOfSerialNo));
        _item.setPse_id(_cursor.getInt(_cursorIndexOfPseId));
        _item.setInvoice_no(_cursor.getString(_cursorIndexOfInvoiceNo));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
