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
 * Room-style implementation of InventoryDao that maps raw query rows onto the joined
 * InventoryProductList objects.
 */
public final class InventoryDao_Impl implements InventoryDao {

    private final RoomDatabase __db;

    /**
     * Returns one page of variants supplied by supplierId, each with its product, a GRN row and
     * every PriceStock row for that variant. Products whose product_type is '3' are left out, and
     * rows are ordered by product name.
     */
    @Override
    public List<InventoryProductList> getSelectedProducts(int skip, int limit, int supplierId) {
        // The placeholders appear in the order supplier, offset, count, because the supplier
        // filter sits in the join clause before LIMIT. SQLite reads "LIMIT ?,?" as offset then
        // count. With skip 20 and limit 10 the page holds result rows 21 to 30. GROUP BY
        // variant_id gives one row per variant, and total_quanity is the SUM of stock_quantity for
        // that group.
        final String _sql = "Select DISTINCT p.variant_id , m.* ,v.* , g.*, SUM(p.stock_quantity) as total_quanity FROM variants  v INNER JOIN GRN  g  on v.variant_id = g.variantID and g.supplierID = ?,pricestock as p ,products as m   WHERE p.variant_id=v.variant_id  and v.product_id= m.ID and m.product_type != '3' GROUP BY p.variant_id  ORDER BY m.product_name LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Indexes are 1-based and must follow the placeholder order above. Swapping skip and
        // supplierId would filter on the page offset.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, supplierId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, skip);
        _argIndex = 3;
        _statement.bindLong(_argIndex, limit);
        // This throws if called from inside a suspending transaction, because this is a blocking
        // call.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // Both this index and the one for the variant's own variant_id look up the same column
            // name, so they resolve to the same column.
            final int _cursorIndexOfVariantsVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfVariantsProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfProductsName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfProductsAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
            final int _cursorIndexOfProductsImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfProductsMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
            final int _cursorIndexOfProductsSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
            final int _cursorIndexOfProductsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfProductsUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfProductsProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
            final int _cursorIndexOfProductsCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfProductsSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
            final int _cursorIndexOfProductsTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
            final int _cursorIndexOfProductsHsnCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code_id");
            final int _cursorIndexOfProductsTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
            final int _cursorIndexOfProductsProductDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_description");
            final int _cursorIndexOfProductsHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
            final int _cursorIndexOfProductsTaxType = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_type");
            final int _cursorIndexOfProductsTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
            final int _cursorIndexOfProductsWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfProductsAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
            final int _cursorIndexOfProductsSendLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "send_low_stock_alert");
            final int _cursorIndexOfProductsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfProductsTopOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "top_offer");
            final int _cursorIndexOfProductsAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
            final int _cursorIndexOfProductsTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
            final int _cursorIndexOfProductsIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
            final int _cursorIndexOfProductsIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
            final int _cursorIndexOfProductsFoodItem = CursorUtil.getColumnIndexOrThrow(_cursor, "foodItem");
            final int _cursorIndexOfProductsDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
            final int _cursorIndexOfVariantVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfVariantProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfVariantName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVariantBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfVariantSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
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
            // The column name total_quanity is spelled to match the alias in the SQL. Renaming one
            // without the other makes this lookup throw.
            final int _cursorIndexOfTotalQuanity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quanity");
            // Maps each variant id to the list that will hold its PriceStock rows. It is filled
            // with empty lists first and populated in one batch afterwards.
            final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
            // First pass only gathers keys. Repeated variant ids reuse the same list, and rows
            // with a null variant_id get no entry.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfVariantsVariantId)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfVariantsVariantId);
                    ArrayList<PriceStock> _tmpPricestockCollection = _collectionPricestock.get(_tmpKey);
                    if (_tmpPricestockCollection == null) {
                        _tmpPricestockCollection = new ArrayList<PriceStock>();
                        _collectionPricestock.put(_tmpKey, _tmpPricestockCollection);
                    }
                }
            }
            // Rewinds to before the first row so the second pass starts again at row 0. Without it
            // the loop below would read nothing.
            _cursor.moveToPosition(-1);
            // Must run before the second pass, which reads the lists this call fills.
            __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
            // The result is sized to the row count, since the second pass adds exactly one item
            // per row.
            final List<InventoryProductList> _result = new ArrayList<InventoryProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Variants _tmpVariants;
                // A Variants object is built unless every one of its columns is null. A row with
                // no variant data gets a null Variants instead of an empty one.
                if (!(_cursor.isNull(_cursorIndexOfVariantsVariantId) && _cursor.isNull(_cursorIndexOfVariantVariantId) && _cursor.isNull(_cursorIndexOfVariantProductId) && _cursor.isNull(_cursorIndexOfVariantName) && _cursor.isNull(_cursorIndexOfVariantBarcode) && _cursor.isNull(_cursorIndexOfVariantSkucode))) {
                    _tmpVariants = new Variants();
                    // Both setters read the same column, so the second call writes the same value
                    // again.
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantsVariantId));
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantVariantId));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfVariantProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfVariantName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfVariantBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfVariantSkucode));
                } else {
                    _tmpVariants = null;
                }
                final Products _tmpProducts;
                // Same rule as for Variants: Products stays null only when all of its columns are
                // null.
                if (!(_cursor.isNull(_cursorIndexOfVariantsProductId) && _cursor.isNull(_cursorIndexOfProductsName) && _cursor.isNull(_cursorIndexOfProductsAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfProductsImageUrl) && _cursor.isNull(_cursorIndexOfProductsMultiCategory) && _cursor.isNull(_cursorIndexOfProductsSearchKeywords) && _cursor.isNull(_cursorIndexOfProductsCategory) && _cursor.isNull(_cursorIndexOfProductsUnit) && _cursor.isNull(_cursorIndexOfProductsProductType) && _cursor.isNull(_cursorIndexOfProductsCreatedDate) && _cursor.isNull(_cursorIndexOfProductsSkuCode) && _cursor.isNull(_cursorIndexOfProductsTaxId) && _cursor.isNull(_cursorIndexOfProductsHsnCodeId) && _cursor.isNull(_cursorIndexOfProductsTax) && _cursor.isNull(_cursorIndexOfProductsProductDescription) && _cursor.isNull(_cursorIndexOfProductsHsnCode) && _cursor.isNull(_cursorIndexOfProductsTaxType) && _cursor.isNull(_cursorIndexOfProductsTaxPercentage) && _cursor.isNull(_cursorIndexOfProductsWeight) && _cursor.isNull(_cursorIndexOfProductsAllowPriceChange) && _cursor.isNull(_cursorIndexOfProductsSendLowStockAlert) && _cursor.isNull(_cursorIndexOfProductsOnline) && _cursor.isNull(_cursorIndexOfProductsTopOffer) && _cursor.isNull(_cursorIndexOfProductsAllowDiscount) && _cursor.isNull(_cursorIndexOfProductsTrackInventory) && _cursor.isNull(_cursorIndexOfProductsIsDiscountable) && _cursor.isNull(_cursorIndexOfProductsIsPublished) && _cursor.isNull(_cursorIndexOfProductsFoodItem) && _cursor.isNull(_cursorIndexOfProductsDisplayOrder))) {
                    _tmpProducts = new Products();
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfVariantsProductId));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductsName));
                    final boolean _tmp;
                    // Flags are stored as integers. Any non-zero value is true, and 0 is false.
                    _tmp = _cursor.getInt(_cursorIndexOfProductsAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmp);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfProductsImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfProductsMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfProductsSearchKeywords));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfProductsCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfProductsUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductsProductType));
                    final Date _tmpCreated_date;
                    final Long _tmp_1;
                    // A null created_date is passed to the converter as null instead of being read
                    // as 0. getLong would otherwise yield 0 and turn it into a real date.
                    if (_cursor.isNull(_cursorIndexOfProductsCreatedDate)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfProductsCreatedDate);
                    }
                    _tmpCreated_date = DateConverter.toDate(_tmp_1);
                    _tmpProducts.setCreated_date(_tmpCreated_date);
                    _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfProductsSkuCode));
                    _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfProductsTaxId));
                    _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfProductsHsnCodeId));
                    _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfProductsTax));
                    _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductsProductDescription));
                    _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfProductsHsnCode));
                    _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfProductsTaxType));
                    _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfProductsTaxPercentage));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfProductsWeight));
                    final boolean _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfProductsAllowPriceChange) != 0;
                    _tmpProducts.setAllow_price_change(_tmp_2);
                    final boolean _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfProductsSendLowStockAlert) != 0;
                    _tmpProducts.setSend_low_stock_alert(_tmp_3);
                    final boolean _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfProductsOnline) != 0;
                    _tmpProducts.setOnline(_tmp_4);
                    final boolean _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfProductsTopOffer) != 0;
                    _tmpProducts.setTop_offer(_tmp_5);
                    final boolean _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfProductsAllowDiscount) != 0;
                    _tmpProducts.setAllow_discount(_tmp_6);
                    final boolean _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfProductsTrackInventory) != 0;
                    _tmpProducts.setTrack_inventory(_tmp_7);
                    final boolean _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfProductsIsDiscountable) != 0;
                    _tmpProducts.setIs_discountable(_tmp_8);
                    final boolean _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfProductsIsPublished) != 0;
                    _tmpProducts.setIs_published(_tmp_9);
                    _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfProductsFoodItem));
                    _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfProductsDisplayOrder));
                } else {
                    _tmpProducts = null;
                }
                final Grn _tmpGrn;
                // Grn stays null only when every GRN column is null. Since the join is INNER, a
                // matching GRN row is expected here.
                if (!(_cursor.isNull(_cursorIndexOfId_) && _cursor.isNull(_cursorIndexOfSupplierID) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfVariantID) && _cursor.isNull(_cursorIndexOfProductID) && _cursor.isNull(_cursorIndexOfCostPrice) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfTaxID) && _cursor.isNull(_cursorIndexOfStock) && _cursor.isNull(_cursorIndexOfTaxPrice) && _cursor.isNull(_cursorIndexOfBatch) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
                    _tmpGrn = new Grn();
                    _tmpGrn.setId_(_cursor.getInt(_cursorIndexOfId_));
                    _tmpGrn.setSupplierID(_cursor.getInt(_cursorIndexOfSupplierID));
                    _tmpGrn.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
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
                } else {
                    _tmpGrn = null;
                }
                // PriceStock lists are found by the same variant_id key that was used in the first
                // pass.
                ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
                if (!_cursor.isNull(_cursorIndexOfVariantsVariantId)) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantsVariantId);
                    _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
                }
                // Rows with a null key, or a key with no list, get a fresh empty list.
                // priceStocksList is therefore never null.
                if (_tmpPricestockCollection_1 == null) {
                    _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
                }
                final InventoryProductList _item = new InventoryProductList();
                // The summed quantity is read as a double, matching the SUM over stock_quantity.
                _item.setTotal_quanity(_cursor.getDouble(_cursorIndexOfTotalQuanity));
                _item.setVariants(_tmpVariants);
                _item.setProducts(_tmpProducts);
                _item.setGrn(_tmpGrn);
                _item.priceStocksList = _tmpPricestockCollection_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
