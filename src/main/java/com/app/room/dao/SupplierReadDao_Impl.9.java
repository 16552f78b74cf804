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

// DAO implementation; the query below runs a paged join and maps each result row into
// products, variants, supplier product and price stock entries.
public final class SupplierReadDao_Impl implements SupplierReadDao {

    private final RoomDatabase __db;

    @Override
    public List<SupplierProductList> getAllMappedProducts(final int offset, final int limit) {
        // SQLite reads "LIMIT ?,?" as offset first, then count, so the two bound values must stay
        // in that order; for example offset 40 and limit 20 return grouped rows 41 to 60.
        final String _sql = "Select DISTINCT v.ID, p.* , m.* ,v.* , g.* FROM products  v LEFT OUTER JOIN supplierproduct g on v.ID= g.prd_id,pricestock as p, variants as m WHERE /*v.category =:categoryID and*/ m.variant_id=p.variant_id and v.ID= m.product_id GROUP BY v.ID  LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // The third argument asks for a cursor that can be walked twice, which the two passes
        // below depend on.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            // Several result columns share a name (ID, variant_id, weight) because the query
            // selects v.ID and then p.*, m.*, v.* and g.*; each lookup here yields a single index
            // per name, so the "_1" twins may point at the same column as their first copy.
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
            final int _cursorIndexOfID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
            final int _cursorIndexOfSearchKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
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
            final int _cursorIndexOfWeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
            final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
            final int _cursorIndexOfProductName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
            final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
            // Price stock rows are keyed by variant id so every row with the same variant shares
            // one list, and the list is fetched once for the whole page.
            final LongSparseArray<ArrayList<PriceStock>> _collectionpricestock = new LongSparseArray<ArrayList<PriceStock>>();
            // The first pass only gathers the distinct variant ids; a null variant id adds no key.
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
            // The cursor is rewound to before the first row so the second pass starts from row one
            // again; without it the mapping loop would see no rows.
            _cursor.moveToPosition(-1);
            // The price stock lists must be filled before the second pass, since each item takes
            // its list straight from this map.
            __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestock);
            // The result is sized to the cursor's row count, which after GROUP BY v.ID is at most
            // one row per product.
            final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Products _tmpProducts;
                // A Products object is built unless every one of its columns is null; if any
                // column has a value, nulls in the others fall back to 0, false or null in the
                // getters below.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfID_1) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeyword) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight_1) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProducts = new Products();
                    // ID and weight are each set twice from columns of the same name; the later
                    // call is the value that stays.
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID_1));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmp);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeyword));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    final Date _tmpCreated_date;
                    // A null created date is passed on as null rather than read as 0, so the
                    // converter can tell a missing date from the epoch.
                    _tmpCreated_date = DateConverter.toDate(_cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getLong(_cursorIndexOfCreatedDate));
                    _tmpProducts.setCreated_date(_tmpCreated_date);
                    _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
                    _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
                    _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
                    _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
                    _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
                    _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
                    _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
                    _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight_1));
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
                } else {
                    _tmpProducts = null;
                }
                final Variants _tmpVariants;
                // A variant is built unless all its columns are null; because the WHERE clause
                // requires a matching variant, this branch is expected on every row.
                if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId_1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
                    _tmpVariants = new Variants();
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
                    // The second variant_id setter overwrites the first, so whatever column that
                    // index points to is the value kept.
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
                } else {
                    _tmpVariants = null;
                }
                final SupplierProduct _tmpSupplierProduct;
                // The supplier columns come from the LEFT OUTER JOIN, so a product with no
                // supplier row has them all null and gets a null SupplierProduct.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName_1) && _cursor.isNull(_cursorIndexOfCheck))) {
                    _tmpSupplierProduct = new SupplierProduct();
                    _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
                    _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
                    _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
                    _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName_1));
                    final boolean _tmp_9;
                    // The check column is stored as an integer; any non-zero value reads as true.
                    _tmp_9 = _cursor.getInt(_cursorIndexOfCheck) != 0;
                    _tmpSupplierProduct.setCheck(_tmp_9);
                } else {
                    _tmpSupplierProduct = null;
                }
                ArrayList<PriceStock> _tmppricestockCollection = null;
                // The same variant id key as in the first pass is used to find the list filled by
                // the relationship fetch.
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
                    _tmppricestockCollection = _collectionpricestock.get(_tmpKey_1);
                }
                // Items never carry a null price stock list; a missing key or a null variant id
                // gives an empty list instead.
                if (_tmppricestockCollection == null) {
                    _tmppricestockCollection = new ArrayList<PriceStock>();
                }
                final SupplierProductList _item = new SupplierProductList();
                _item.setProducts(_tmpProducts);
                _item.setVariants(_tmpVariants);
                _item.setSupplierProduct(_tmpSupplierProduct);
                _item.priceStocksList = _tmppricestockCollection;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when a column lookup throws, so
            // the pooled statement goes back for reuse.
            _cursor.close();
            _statement.release();
        }
    }
}
