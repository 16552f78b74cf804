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
 * Read-only Room DAO that maps joined product, variant, supplier and price-stock rows into
 * SupplierProductList items.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierReadDao_Impl implements SupplierReadDao {
    private final RoomDatabase __db;


    @Override
    public List<SupplierProductList> getAllProducts(int offset, int limit, String searchText) {
        // The four '%' || ? || '%' patterns are a substring match. In SQLite a NULL operand makes
        // the concatenation NULL and the LIKE test NULL, so a null searchText matches no row and
        // an empty string matches every row. LIMIT ?,? takes the offset first and the row count
        // second. For example, offset 20 and limit 10 return grouped rows 21 to 30. SQLite treats
        // a negative count as no limit.
        final String _sql = "Select DISTINCT pro.ID, p.* , v.* ,pro.* , s.* FROM products  pro LEFT JOIN supplierproduct s on pro.ID= s.prd_id,pricestock as p , variants as v   WHERE v.variant_id=p.variant_id and pro.ID= v.product_id  AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pro.product_name like '%' || ? || '%' OR pro.search_keywords like '%' || ? || '%' ) GROUP BY pro.ID LIMIT ?,?";
        // The 6 must equal the number of ? placeholders in _sql. Indexes 1 to 4 are the search
        // patterns and 5 and 6 are the offset and the limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        // Each of the four pattern slots gets the same value. Dropping one bind would leave that
        // slot NULL, and with it every row would fail that OR branch.
        if (searchText == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, searchText);
        }
        // Offset and limit are bound in this order to match LIMIT offset, count.
        _statement.bindLong(5, offset);
        _statement.bindLong(6, limit);
        __db.assertNotSuspendingTransaction();
        // The cursor is closed and the statement released in the finally block, so both are freed
        // even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // Several column names occur in more than one joined table, such as ID, variant_id and
            // weight. Each lookup by the same name returns the same single index, so the paired
            // indexes below read identical values.
            final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");

            final int _cursorIndexOfVariantId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
            // This resolves to the same index as line 56, so the setID call on line 141 writes the
            // value already set on line 139.
            final int _cursorIndexOfID1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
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
            final int _cursorIndexOfWeight1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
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
            final int _cursorIndexOfProductName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
            final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
            // Price stocks are keyed by variant_id, and each key is created once with an empty
            // list. A product row whose variant has no price stock still gets a list rather than
            // null.
            final LongSparseArray<ArrayList<PriceStock>> _collectionPriceStocks = new LongSparseArray<ArrayList<PriceStock>>();
            // This first pass only gathers the distinct variant keys. Rows with a NULL variant_id
            // contribute no key.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
                    ArrayList<PriceStock> _tmpPriceStocksCollection = _collectionPriceStocks.get(_tmpKey);
                    if (_tmpPriceStocksCollection == null) {
                        _tmpPriceStocksCollection = new ArrayList<PriceStock>();
                        _collectionPriceStocks.put(_tmpKey, _tmpPriceStocksCollection);
                    }
                }
            }
            // The cursor is rewound so the second pass starts again at the first row. The relation
            // fetch must run between the two passes, so that every list is filled before any item
            // takes a reference to it.
            _cursor.moveToPosition(-1);
            // This fills the lists already placed in _collectionPriceStocks, which is why the
            // lists are looked up again by key below and not rebuilt.
            __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPriceStocks);
            // The capacity is the grouped row count, which is one item per product on this page.
            final List<SupplierProductList> _result = new ArrayList<SupplierProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Products _tmpProduct;
                // A Products object is built unless every one of its columns is NULL. A single
                // non-null column is enough, and the remaining NULL columns then read as 0, false
                // or null.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfWeight)
                        && _cursor.isNull(_cursorIndexOfID1) && _cursor.isNull(_cursorIndexOfProductName)
                        && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero)
                        && _cursor.isNull(_cursorIndexOfImageUrl)
                        && _cursor.isNull(_cursorIndexOfMultiCategory)
                        && _cursor.isNull(_cursorIndexOfSearchKeywords)
                        && _cursor.isNull(_cursorIndexOfCategory)
                        && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType)
                        && _cursor.isNull(_cursorIndexOfCreatedDate)
                        && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId)
                        && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax)
                        && _cursor.isNull(_cursorIndexOfProductDescription)
                        && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType)
                        && _cursor.isNull(_cursorIndexOfTaxPercentage)
                        && _cursor.isNull(_cursorIndexOfWeight1)
                        && _cursor.isNull(_cursorIndexOfAllowPriceChange)
                        && _cursor.isNull(_cursorIndexOfSendLowStockAlert)
                        && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer)
                        && _cursor.isNull(_cursorIndexOfAllowDiscount)
                        && _cursor.isNull(_cursorIndexOfTrackInventory)
                        && _cursor.isNull(_cursorIndexOfIsDiscountable)
                        && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem)
                        && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProduct = new Products();
                    _tmpProduct.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProduct.setWeight(_cursor.getString(_cursorIndexOfWeight));
                    _tmpProduct.setID(_cursor.getInt(_cursorIndexOfID1));
                    _tmpProduct.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmpAllow_quantity_below_zero;
                    // Booleans are stored as integers. Any non-zero value is true, and NULL reads
                    // as 0 and so false.
                    _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProduct.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
                    _tmpProduct.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProduct.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProduct.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
                    _tmpProduct.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProduct.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProduct.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    final Date _tmpCreated_date;
                    final Long _tmp;
                    // The created date is passed on as null when the column is NULL and not read
                    // as 0. Otherwise getLong would return 0 for a NULL column.
                    if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
                    }
                    _tmpCreated_date = DateConverter.toDate(_tmp);
                    _tmpProduct.setCreated_date(_tmpCreated_date);
                    _tmpProduct.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
                    _tmpProduct.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
                    _tmpProduct.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
                    _tmpProduct.setTax(_cursor.getDouble(_cursorIndexOfTax));
                    _tmpProduct.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
                    _tmpProduct.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
                    _tmpProduct.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
                    _tmpProduct.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                    // This reads the same weight column as line 140, so the value is unchanged.
                    _tmpProduct.setWeight(_cursor.getString(_cursorIndexOfWeight1));
                    final boolean _tmpAllow_price_change;
                    _tmpAllow_price_change = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
                    _tmpProduct.setAllow_price_change(_tmpAllow_price_change);
                    final boolean _tmpSend_low_stock_alert;
                    _tmpSend_low_stock_alert = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
                    _tmpProduct.setSend_low_stock_alert(_tmpSend_low_stock_alert);
                    final boolean _tmpOnline;
                    _tmpOnline = _cursor.getInt(_cursorIndexOfOnline) != 0;
                    _tmpProduct.setOnline(_tmpOnline);
                    final boolean _tmpTop_offer;
                    _tmpTop_offer = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
                    _tmpProduct.setTop_offer(_tmpTop_offer);
                    final boolean _tmpAllow_discount;
                    _tmpAllow_discount = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
                    _tmpProduct.setAllow_discount(_tmpAllow_discount);
                    final boolean _tmpTrack_inventory;
                    _tmpTrack_inventory = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
                    _tmpProduct.setTrack_inventory(_tmpTrack_inventory);
                    final boolean _tmpIs_discountable;
                    _tmpIs_discountable = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
                    _tmpProduct.setIs_discountable(_tmpIs_discountable);
                    final boolean _tmpIs_published;
                    _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
                    _tmpProduct.setIs_published(_tmpIs_published);
                    _tmpProduct.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
                    _tmpProduct.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
                } else {
                    _tmpProduct = null;
                }
                final Variants _tmpVariants;
                // The variants are inner-joined, so for matched rows variant_id is normally
                // present and this object is built.
                if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId1)
                        && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
                    _tmpVariants = new Variants();
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
                    // This rereads the same variant_id column as line 204.
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId1));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
                } else {
                    _tmpVariants = null;
                }
                final SupplierProduct _tmpSupplierProduct;
                // supplierproduct is LEFT JOINed. A product with no supplier link has all these
                // columns NULL, so its SupplierProduct is null.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPrdId)
                        && _cursor.isNull(_cursorIndexOfSupplierId) && _cursor.isNull(_cursorIndexOfProductName1)
                        && _cursor.isNull(_cursorIndexOfCheck))) {
                    _tmpSupplierProduct = new SupplierProduct();
                    _tmpSupplierProduct.setId(_cursor.getInt(_cursorIndexOfId));
                    _tmpSupplierProduct.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
                    _tmpSupplierProduct.setSupplier_id(_cursor.getInt(_cursorIndexOfSupplierId));
                    _tmpSupplierProduct.setProductName(_cursor.getString(_cursorIndexOfProductName1));
                    final boolean _tmpCheck;
                    _tmpCheck = _cursor.getInt(_cursorIndexOfCheck) != 0;
                    _tmpSupplierProduct.setCheck(_tmpCheck);
                } else {
                    _tmpSupplierProduct = null;
                }
                // A missing key, whether from a NULL variant_id or a key absent from the map,
                // falls back to an empty list, so priceStocksList is never null.
                ArrayList<PriceStock> _tmpPriceStocksCollection_1 = null;
                final long _tmpKey_1;
                if (!_cursor.isNull(_cursorIndexOfVariantId)) {
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
                    _tmpPriceStocksCollection_1 = _collectionPriceStocks.get(_tmpKey_1);
                }
                if (_tmpPriceStocksCollection_1 == null) {
                    _tmpPriceStocksCollection_1 = new ArrayList<PriceStock>();
                }
                SupplierProductList _item = new SupplierProductList();
                _item.setProducts(_tmpProduct);
                _item.setVariants(_tmpVariants);
                _item.setSupplierProduct(_tmpSupplierProduct);
                // The list is shared by reference with _collectionPriceStocks. Every item of the
                // same variant therefore holds the same list object.
                _item.priceStocksList = _tmpPriceStocksCollection_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, because the statement returns
            // to Room's pool and can be reused afterwards.
            _cursor.close();
            _statement.release();
        }
    }


}
