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

@SuppressWarnings({"unchecked", "deprecation"})
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  // Loads inventory product lists sorted by selling price, high to low, and maps each row
  // onto its variant, product, GRN and price-stock objects.
  @Override
  public List<InventoryProductList> getProductSortHighToLowPrice(int thildNumber, int thildLimit,
      String key, int tkey) {
    // Placeholders bind in textual order: the first ? is the GRN supplier filter inside the ON
    // clause, then four search terms, then the LIMIT offset and row count. Because the supplier
    // test sits in the join condition rather than WHERE, a variant with no GRN for that supplier
    // still appears, with its g.* columns all null.
    final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v LEFT OUTER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id and v.product_id= m.ID and m.product_type != '3'  AND (v.barcode like ? OR v.name like '%' || ? || '%' OR m.product_name like '%' || ? || '%' OR m.search_keywords like '%' || ? || '%' ) GROUP BY p.variant_id   ORDER BY (SUM(p.sp) ) DESC LIMIT   ?,?";
    // The count 7 must equal the number of ? marks in the SQL above. Adding a filter means
    // changing both.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // tkey is the supplier matched against g.supplierID in the join, not a search argument.
    _statement.bindLong(_argIndex, tkey);
    _argIndex = 2;
    // The same key is bound to each of the four search placeholders. Each needs its own null check
    // because a String cannot go to bindString when null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 5;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 6;
    // thildNumber is the LIMIT offset and thildLimit the maximum row count, in SQLite's "LIMIT
    // offset, count" order. Swapping them pages wrongly. For example, offset 20 with count 10
    // returns rows 21 to 30.
    _statement.bindLong(_argIndex, thildNumber);
    _argIndex = 7;
    _statement.bindLong(_argIndex, thildLimit);
    __db.assertNotSuspendingTransaction();
    // The true argument asks for a copy of the result that can be moved through more than once.
    // This method reads the rows twice, first to collect keys and then to build items.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The SQL selects p.variant_id first and v.* also contains variant_id, so this lookup and
      // the one for _cursorIndexOfVariantId_1 name the same column. Which index each receives
      // depends on how the cursor resolves the duplicate name.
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
      // A second index for the same column name, used only for the Variants object.
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      // id_ and the camel-case columns below come from GRN. Product columns use snake case, apart
      // from ID and foodItem. Any column named by both tables would clash here.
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
      // This maps each variant id to the price-stock rows that belong to it. Keys are long because
      // the relation is looked up with getLong.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockAsc = new LongSparseArray<ArrayList<PriceStock>>();
      // First pass: registers an empty list for every distinct non-null variant id. The relation
      // loader then needs only one lookup over all of them rather than one query per row.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpRelation = _collectionpricestockAsc.get(_tmpKey);
          if (_tmpRelation == null) {
            _tmpRelation = new ArrayList<PriceStock>();
            _collectionpricestockAsc.put(_tmpKey, _tmpRelation);
          }
        }
      }
      // Rewinds to before the first row so that the second loop starts again from row one.
      _cursor.moveToPosition(-1);
      // This fills the lists in place. It must run before the second pass, or every item would get
      // an empty price-stock list.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockAsc);
      // getCount only sizes the initial capacity. The result holds exactly one item per result
      // row.
      final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryProductList _item;
        final Variants _tmpVariants;
        // A Variants object is built unless every one of its columns is null. Given the inner join
        // on pricestock, that should never happen for v.
        if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
          _tmpVariants = new Variants();
          final int _tmpVariant_id;
          // The setter is called twice from the two variant_id indexes, and the second call wins.
          // When both indexes are the same column the value is identical.
          _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
          _tmpVariants.setVariant_id(_tmpVariant_id);
          final int _tmpVariant_id_1;
          _tmpVariant_id_1 = _cursor.getInt(_cursorIndexOfVariantId_1);
          _tmpVariants.setVariant_id(_tmpVariant_id_1);
          final int _tmpProduct_id;
          _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
          _tmpVariants.setProduct_id(_tmpProduct_id);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpVariants.setName(_tmpName);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _tmpVariants.setBarcode(_tmpBarcode);
          final String _tmpSkucode;
          if (_cursor.isNull(_cursorIndexOfSkucode)) {
            _tmpSkucode = null;
          } else {
            _tmpSkucode = _cursor.getString(_cursorIndexOfSkucode);
          }
          _tmpVariants.setSkucode(_tmpSkucode);
        } else {
          _tmpVariants = null;
        }
        final Products _tmpProducts;
        // Products is null only when all of its columns are null. A product with any non-null
        // field, even a zero flag, is still built.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          final int _tmpID;
          _tmpID = _cursor.getInt(_cursorIndexOfID);
          _tmpProducts.setID(_tmpID);
          final String _tmpProduct_name;
          if (_cursor.isNull(_cursorIndexOfProductName)) {
            _tmpProduct_name = null;
          } else {
            _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
          }
          _tmpProducts.setProduct_name(_tmpProduct_name);
          final boolean _tmpAllow_quantity_below_zero;
          final int _tmp;
          // SQLite has no boolean type. Any non-zero integer reads as true and null reads as 0, so
          // null reads as false.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
          _tmpAllow_quantity_below_zero = _tmp != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
          final String _tmpImage_url;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImage_url = null;
          } else {
            _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
          }
          _tmpProducts.setImage_url(_tmpImage_url);
          final String _tmpMulti_category;
          if (_cursor.isNull(_cursorIndexOfMultiCategory)) {
            _tmpMulti_category = null;
          } else {
            _tmpMulti_category = _cursor.getString(_cursorIndexOfMultiCategory);
          }
          _tmpProducts.setMulti_category(_tmpMulti_category);
          final String _tmpSearch_keywords;
          if (_cursor.isNull(_cursorIndexOfSearchKeywords)) {
            _tmpSearch_keywords = null;
          } else {
            _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
          }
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
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          // created_date is stored as a long and converted through DateConverter. A null column is
          // passed on as a null Long rather than as 0.
          _tmpProducts.setCreated_date(DateConverter.toDate(_tmp_1));
          final String _tmpSku_code;
          if (_cursor.isNull(_cursorIndexOfSkuCode)) {
            _tmpSku_code = null;
          } else {
            _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
          }
          _tmpProducts.setSku_code(_tmpSku_code);
          final String _tmpTax_id;
          if (_cursor.isNull(_cursorIndexOfTaxId)) {
            _tmpTax_id = null;
          } else {
            _tmpTax_id = _cursor.getString(_cursorIndexOfTaxId);
          }
          _tmpProducts.setTax_id(_tmpTax_id);
          final String _tmpHsn_code_id;
          if (_cursor.isNull(_cursorIndexOfHsnCodeId)) {
            _tmpHsn_code_id = null;
          } else {
            _tmpHsn_code_id = _cursor.getString(_cursorIndexOfHsnCodeId);
          }
          _tmpProducts.setHsn_code_id(_tmpHsn_code_id);
          final double _tmpTax;
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
          _tmpProducts.setTax(_tmpTax);
          final String _tmpProduct_description;
          if (_cursor.isNull(_cursorIndexOfProductDescription)) {
            _tmpProduct_description = null;
          } else {
            _tmpProduct_description = _cursor.getString(_cursorIndexOfProductDescription);
          }
          _tmpProducts.setProduct_description(_tmpProduct_description);
          final String _tmpHsn_code;
          if (_cursor.isNull(_cursorIndexOfHsnCode)) {
            _tmpHsn_code = null;
          } else {
            _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
          }
          _tmpProducts.setHsn_code(_tmpHsn_code);
          final int _tmpTax_type;
          _tmpTax_type = _cursor.getInt(_cursorIndexOfTaxType);
          _tmpProducts.setTax_type(_tmpTax_type);
          final String _tmpTax_percentage;
          if (_cursor.isNull(_cursorIndexOfTaxPercentage)) {
            _tmpTax_percentage = null;
          } else {
            _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
          }
          _tmpProducts.setTax_percentage(_tmpTax_percentage);
          final String _tmpWeight;
          if (_cursor.isNull(_cursorIndexOfWeight)) {
            _tmpWeight = null;
          } else {
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          }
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
          if (_cursor.isNull(_cursorIndexOfFoodItem)) {
            _tmpFoodItem = null;
          } else {
            _tmpFoodItem = _cursor.getString(_cursorIndexOfFoodItem);
          }
          _tmpProducts.setFoodItem(_tmpFoodItem);
          final int _tmpDisplayOrder;
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
          _tmpProducts.setDisplayOrder(_tmpDisplayOrder);
        } else {
          _tmpProducts = null;
        }
        final Grn _tmpGrn;
        // The outer join leaves every GRN column null when the variant has no GRN for the given
        // supplier. In that case the item's Grn stays null and callers must allow for it.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage_1) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpGrn = new Grn();
          final int _tmpId_;
          // Numeric GRN fields fall back to 0 or 0.0 when null, so a missing price cannot be told
          // apart from a zero price.
          _tmpId_ = _cursor.getInt(_cursorIndexOfId);
          _tmpGrn.setId_(_tmpId_);
          final int _tmpSupplierID;
          _tmpSupplierID = _cursor.getInt(_cursorIndexOfSupplierID);
          _tmpGrn.setSupplierID(_tmpSupplierID);
          final String _tmpTaxPercentage;
          if (_cursor.isNull(_cursorIndexOfTaxPercentage_1)) {
            _tmpTaxPercentage = null;
          } else {
            _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage_1);
          }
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
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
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
          if (_cursor.isNull(_cursorIndexOfBatch)) {
            _tmpBatch = null;
          } else {
            _tmpBatch = _cursor.getString(_cursorIndexOfBatch);
          }
          _tmpGrn.setBatch(_tmpBatch);
          final String _tmpExpiry_date;
          if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
            _tmpExpiry_date = null;
          } else {
            _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
          }
          _tmpGrn.setExpiry_date(_tmpExpiry_date);
        } else {
          _tmpGrn = null;
        }
        // If the variant id is null or has no entry, the item gets a fresh empty list instead of
        // null. Callers can iterate priceStocksList without a null check.
        ArrayList<PriceStock> _tmpPricestockAscCollection = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockAscCollection = _collectionpricestockAsc.get(_tmpKey_1);
        }
        if (_tmpPricestockAscCollection == null) {
          _tmpPricestockAscCollection = new ArrayList<PriceStock>();
        }
        _item = new InventoryProductList();
        final double _tmpTotal_quanity;
        // A null sum, which is possible if every stock_quantity is null, reads as 0.0.
        _tmpTotal_quanity = _cursor.getDouble(_cursorIndexOfTotalQuanity);
        _item.setTotal_quanity(_tmpTotal_quanity);
        _item.setVariants(_tmpVariants);
        _item.setProducts(_tmpProducts);
        _item.setGrn(_tmpGrn);
        _item.priceStocksList = _tmpPricestockAscCollection;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup throws.
      // getColumnIndexOrThrow fails if the query's columns drift from the entity fields.
      _cursor.close();
      _statement.release();
    }
  }
}
