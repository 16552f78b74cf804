package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingSearchProductList;

import java.util.ArrayList;
import java.util.List;

public final class BillingReadDao_Impl implements BillingReadDao {
  private final RoomDatabase __db;

  @Override
  public List<BillingPriceStock> getPriceStock(final int variant_id) {
    // GROUP BY p.price_id collapses the joined rows to one per price row. When several invoice
    // rows share a ps_id, SQLite picks which one's bare columns are returned, so only one invoice
    // per price row reaches the result.
    final String _sql = "Select * from pricestock as p  LEFT OUTER JOIN productbillinginvoice  g  on p.price_id = g.ps_id where p.variant_id =? group by p.price_id";
    // The argument count passed to acquire must equal the number of ? placeholders in the SQL,
    // which is one here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variant_id);
    // Room requires that this blocking query is not made from inside a suspending transaction, and
    // this call checks that before querying.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a column name is absent from the result. A renamed
      // entity column therefore fails here instead of being read silently at index -1.
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSelectedID = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedID");
      final int _cursorIndexOfInvoiceMrpPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_mrp_price");
      final int _cursorIndexOfInvoiceSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_selling_price");
      final int _cursorIndexOfInvoiceCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_cost_price");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfBillingTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_tax_id");
      final int _cursorIndexOfInvoiceVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_variant_ID");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfWeightType = CursorUtil.getColumnIndexOrThrow(_cursor, "weightType");
      final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      final int _cursorIndexOfInvoiceIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      // batchNumber on the invoice table is a different column from batch_number on pricestock.
      // Both are looked up by their exact names so neither shadows the other.
      final int _cursorIndexOfBatchNumberTag = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      // The list is presized to the cursor's row count, which after grouping is one entry per
      // price row for the variant.
      final List<BillingPriceStock> _result = new ArrayList<BillingPriceStock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillingPriceStock _item;
        final PriceStock _tmpPriceStock;
        // PriceStock is the left side of the join, so its columns are set on every matched row.
        // This all-null check only yields null if a whole pricestock row is NULL. Any single NULL
        // column inside a present row reads back as 0 or null through the getters below.
        if (!(_cursor.isNull(_cursorIndexOfPriceId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfSp) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfOnlineSellingPrice) && _cursor.isNull(_cursorIndexOfOnlineMrp) && _cursor.isNull(_cursorIndexOfBatchNumber) && _cursor.isNull(_cursorIndexOfExpiry) && _cursor.isNull(_cursorIndexOfStockQuantity))) {
          _tmpPriceStock = new PriceStock();
          _tmpPriceStock.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
          _tmpPriceStock.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpPriceStock.setCost(_cursor.getDouble(_cursorIndexOfCost));
          _tmpPriceStock.setSp(_cursor.getDouble(_cursorIndexOfSp));
          _tmpPriceStock.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpPriceStock.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
          _tmpPriceStock.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
          _tmpPriceStock.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
          _tmpPriceStock.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
          _tmpPriceStock.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
          _tmpPriceStock.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
        }  else  {
          _tmpPriceStock = null;
        }
        final ProductBillingInvoice _tmpProductBillingInvoice;
        // A pricestock row with no matching productbillinginvoice row comes back from the LEFT
        // OUTER JOIN with every invoice column NULL. That case becomes a null
        // productBillingInvoice rather than an object full of zeros.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelectedID) && _cursor.isNull(_cursorIndexOfInvoiceMrpPrice) && _cursor.isNull(_cursorIndexOfInvoiceSellingPrice) && _cursor.isNull(_cursorIndexOfInvoiceCostPrice) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfBillingTaxId) && _cursor.isNull(_cursorIndexOfInvoiceVariantID) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfWeightType) && _cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfInvoiceIdType) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfBatchNumberTag) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpProductBillingInvoice = new ProductBillingInvoice();
          _tmpProductBillingInvoice.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpProductBillingInvoice.setSelectedID(_cursor.getInt(_cursorIndexOfSelectedID));
          _tmpProductBillingInvoice.setInvoice_mrp_price(_cursor.getDouble(_cursorIndexOfInvoiceMrpPrice));
          _tmpProductBillingInvoice.setInvoice_selling_price(_cursor.getDouble(_cursorIndexOfInvoiceSellingPrice));
          _tmpProductBillingInvoice.setInvoice_cost_price(_cursor.getDouble(_cursorIndexOfInvoiceCostPrice));
          _tmpProductBillingInvoice.setDiscountAmount(_cursor.getDouble(_cursorIndexOfDiscountAmount));
          _tmpProductBillingInvoice.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProductBillingInvoice.setBilling_tax_id(_cursor.getInt(_cursorIndexOfBillingTaxId));
          _tmpProductBillingInvoice.setInvoice_variant_ID(_cursor.getInt(_cursorIndexOfInvoiceVariantID));
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFlag);
          // The flag is stored as an integer column, and any nonzero value reads as true. A NULL
          // column reads as 0 and so as false.
          _tmpProductBillingInvoice.setFlag(_tmp != 0);
          _tmpProductBillingInvoice.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
          _tmpProductBillingInvoice.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
          _tmpProductBillingInvoice.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpProductBillingInvoice.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceIdType));
          _tmpProductBillingInvoice.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpProductBillingInvoice.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumberTag));
          _tmpProductBillingInvoice.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpProductBillingInvoice = null;
        }
        // One BillingPriceStock is added per grouped row. Its PriceStock is set through the
        // setter, while the invoice goes straight into the field and may be null.
        _item = new BillingPriceStock();
        _item.setPriceStock(_tmpPriceStock);
        _item.productBillingInvoice = _tmpProductBillingInvoice;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BillingSearchProductList getSingleProductForBarcode(final String barcode) {
    // The barcode goes through LIKE, so any % or _ inside it acts as a wildcard. SQLite LIKE is
    // also case-insensitive for ASCII letters. A product is only returned when some price stock
    // row has positive stock or the product allows quantity below zero.
    final String _sql = "Select DISTINCT v.product_id ,pr.*,v.* FROM products AS pr ,pricestock as ps  INNER JOIN variants as v ON v.product_id=pr.ID  WHERE v.product_id=pr.ID AND ps.variant_id=v.variant_id AND (ps.stock_quantity>0 OR pr.allow_quantity_below_zero=1) AND (v.barcode like ? ) GROUP BY pr.ID ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode binds SQL NULL. NULL compared with LIKE is never true, so the query returns
    // no rows and the method returns null.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfProductId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      // Relation loading takes two passes over the cursor. This first pass only gathers the
      // distinct variant_id keys, each mapped to an empty list. The helper below fills all the
      // lists in one batch rather than querying once per row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      while(_cursor.moveToNext()) {
        // Rows whose variant_id is NULL add no key, so no relation lookup is done for them.
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // Rewinds the cursor to before the first row after the key-gathering pass, so the row read
      // below starts from a known position.
      _cursor.moveToPosition(-1);
      // Fills the lists already placed in _collectionPricestock. It must run before the row is
      // read, because the result picks up those same list objects by key.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final BillingSearchProductList _result;
      // Only the first row is turned into a result. No matching row returns null, and any further
      // rows are ignored.
      if(_cursor.moveToFirst()) {
        final Variants _tmpVariants;
        if (!(_cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfProductId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
          _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId_1));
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
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          // Boolean columns on products are stored as integers. Nonzero means true, and 0 or NULL
          // means false.
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // created_date is stored as a long. A NULL column is passed to the converter as null
          // instead of being read as 0.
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
          _tmpProducts.setAllow_price_change(_tmp_1 != 0);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
          _tmpProducts.setSend_low_stock_alert(_tmp_2 != 0);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfOnline);
          _tmpProducts.setOnline(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfTopOffer);
          _tmpProducts.setTop_offer(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfAllowDiscount);
          _tmpProducts.setAllow_discount(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfTrackInventory);
          _tmpProducts.setTrack_inventory(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsDiscountable);
          _tmpProducts.setIs_discountable(_tmp_7 != 0);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsPublished);
          _tmpProducts.setIs_published(_tmp_8 != 0);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        // The lookup key is read from the same variant_id column used in the first pass, so it
        // matches the keys the helper filled.
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        // The price stock list is never null in the result. A row with a NULL variant_id, or a key
        // the helper filled with nothing, gets an empty list.
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        final BillingSearchProductList _item_1;
        _item_1 = new BillingSearchProductList();
        // Variants and products may each be null when all of their columns are NULL on the row,
        // and callers receive them as they are.
        _item_1.setVariants(_tmpVariants);
        _item_1.setProducts(_tmpProducts);
        _item_1.priceStocksList = _tmpPricestockCollection_1;
        _result = _item_1;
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
