package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.room.converter.BillingInvoiceConverter;
import com.app.room.converter.DateConverter;
import com.app.room.converter.DiscountConverter;
import com.app.room.converter.ImeiConverter;
import com.app.room.converter.InvoicePaymentConverter;
import com.app.room.converter.ProductInvoiceConverter;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingProductList;

import java.util.ArrayList;
import java.util.List;

public final class BillingReadDao_Impl implements BillingReadDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfUpdateCheckoutBillingsInvoiceID;
    private final SharedSQLiteStatement __preparedStmtOfUpdateInvoicePaymentDB;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLocalInvoiceID;
    private final SharedSQLiteStatement __preparedStmtOfUpdateDiscount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateOriginalInvoiceID;
    private final SharedSQLiteStatement __preparedStmtOfUpdateInvoiceOfflineStatusTrue;

    private final ProductInvoiceConverter __productInvoiceConverter = new ProductInvoiceConverter();

    private final ImeiConverter __imeiConverter = new ImeiConverter();

    private final InvoicePaymentConverter __invoicePaymentConverter = new InvoicePaymentConverter();

    private final BillingInvoiceConverter __billingInvoiceConverter = new BillingInvoiceConverter();

    private final DiscountConverter __discountConverter = new DiscountConverter();

    public BillingReadDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Each shared statement compiles its SQL once and is reused across calls. Callers must
        // acquire it before binding and release it afterwards.
        this.__preparedStmtOfUpdateCheckoutBillingsInvoiceID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This renames an invoice ID on the billing rows. Every row carrying the old ID
                // receives the new one.
                return "Update productbillinginvoice set invoice_id_=? where invoice_id_=?";
            }
        };
        this.__preparedStmtOfUpdateInvoicePaymentDB = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Payments that refer to the old invoice ID are moved to the new one.
                return "Update invoice_payment set invoice_id=? where invoice_id=?";
            }
        };
        this.__preparedStmtOfUpdateLocalInvoiceID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE invoiceoffline SET local_invoice_id= ? WHERE local_invoice_id= ?";
            }
        };
        this.__preparedStmtOfUpdateDiscount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Discounts keyed by the old invoice ID are moved to the new one.
                return "Update discount set invoiceId=? where invoiceId=?";
            }
        };
        this.__preparedStmtOfUpdateOriginalInvoiceID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This rewrites the original invoice ID on sync rows that match the old value.
                return "UPDATE invoicesync SET invoice_id_original= ? WHERE invoice_id_original= ?";
            }
        };
        this.__preparedStmtOfUpdateInvoiceOfflineStatusTrue = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The status is set to 1 regardless of its current value, so repeating the call
                // for the same local invoice has no further effect.
                return "UPDATE invoiceoffline SET offlineBillStatus=1 WHERE local_invoice_id= ?";
            }
        };
    }

    @Override
    public void updateCheckoutBillingsInvoiceID(final String newInvoiceID, final String oldInvoiceID) {
        // Calling this while a suspending transaction is active throws, because these blocking
        // calls must not run inside one.
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCheckoutBillingsInvoiceID.acquire();
                int _argIndex = 1;
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                // A null old ID is bound as NULL, and "= NULL" never matches in SQL, so the update
                // then changes no rows.
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                // Binding happens before the transaction starts. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the change back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    // endTransaction runs before the statement is released. Both sit in finally so
                    // the shared statement is always handed back, even after a failure.
                    __db.endTransaction();
                    __preparedStmtOfUpdateCheckoutBillingsInvoiceID.release(_stmt);
                }
                }

    @Override
    public void updateInvoicePaymentDB(final String newInvoiceID, final String oldInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInvoicePaymentDB.acquire();
                int _argIndex = 1;
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateInvoicePaymentDB.release(_stmt);
                }
                }

    /**
     * Unlike its siblings, this method takes the old ID first. The new ID is still bound to the
     * SET slot and the old ID to the WHERE slot, so callers must pass (old, new).
     */
    @Override
    public void updateLocalInvoiceID(final String oldInvoiceID, final String newInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalInvoiceID.acquire();
                int _argIndex = 1;
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateLocalInvoiceID.release(_stmt);
                }
                }

    @Override
    public void updateDiscount(final String newInvoiceID, final String oldInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDiscount.acquire();
                int _argIndex = 1;
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateDiscount.release(_stmt);
                }
                }

    @Override
    public void updateOriginalInvoiceID(final String newInvoiceID, final String oldInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOriginalInvoiceID.acquire();
                int _argIndex = 1;
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateOriginalInvoiceID.release(_stmt);
                }
                }

    @Override
    public void updateInvoiceOfflineStatusTrue(final String local_invoice) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInvoiceOfflineStatusTrue.acquire();
                int _argIndex = 1;
                // A null local invoice ID matches no row, so the status is left unchanged.
                if (local_invoice == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, local_invoice);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateInvoiceOfflineStatusTrue.release(_stmt);
                }
                }

    @Override
    public List<BillingProductList> getProducts(final int offset, final int limit,
            final String key) {
        // The same key is bound to all four LIKE placeholders, so it matches as a substring of the
        // barcode, variant name, product name or search keywords. A null key makes each '%' || ?
        // || '%' evaluate to NULL, so no row passes the filter and an empty list comes back.
        final String _sql = "Select DISTINCT  p.*,v.* FROM products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%'  OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY v.product_id ORDER BY p.display_order DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
                int _argIndex = 1;
                if (key == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, key);
                }
                _argIndex = 2;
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
                // The parameters arrive as (offset, limit), but the SQL expects LIMIT at slot 5
                // and OFFSET at slot 6, so they are bound in reverse order. For example, offset 40
                // and limit 20 return rows 41 to 60.
                _argIndex = 5;
                _statement.bindLong(_argIndex, limit);
                _argIndex = 6;
                _statement.bindLong(_argIndex, offset);
                __db.assertNotSuspendingTransaction();
        // The query must run outside a suspending transaction, which the preceding assert
        // enforces.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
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
            // The first pass only gathers distinct product IDs as keys, each with an empty list.
            // The relationship fetch then fills those lists, so the variants for every product on
            // the page are loaded together rather than with one query per row.
            final LongSparseArray<ArrayList<Variants>> _collectionvariants = new LongSparseArray<ArrayList<Variants>>();
            while (_cursor.moveToNext()) {
                // Rows whose product ID is NULL contribute no key, and they later receive an empty
                // variant list.
                if (!_cursor.isNull(_cursorIndexOfID)) {
                    final long _key;
                    _key = _cursor.getLong(_cursorIndexOfID);
                    ArrayList<Variants> _tmpVariantsCollection = _collectionvariants.get(_key);
                    if (_tmpVariantsCollection == null) {
                        _tmpVariantsCollection = new ArrayList<Variants>();
                        _collectionvariants.put(_key, _tmpVariantsCollection);
                    }
                }
            }
            // This rewinds to before the first row. The second loop's moveToNext must start at row
            // 0, and the first pass left the cursor past the end.
            _cursor.moveToPosition(-1);
            __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionvariants);
            // getCount is used only to pre-size the list, which ends with one entry per cursor
            // row.
            final List<BillingProductList> _result = new ArrayList<BillingProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Products _tmpProducts;
                // The Products object is left null only when every mapped column is NULL. A row
                // with any non-null column produces an object, and its null numeric columns read
                // as 0.
                if (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpProducts = null;
                } else {
                    _tmpProducts = new Products();
                    // The ID is read with getInt here but with getLong for the relationship key.
                    // Both paths read the same column value.
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmpAllow_quantity_below_zero;
                    // Boolean columns are stored as integers, and any non-zero value reads as
                    // true.
                    _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    // The created date is read as a nullable Long so that a NULL column reaches
                    // DateConverter as null instead of as 0.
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
                }
                // The lookup uses the same ID column as the first pass, so every non-null ID finds
                // the list that was filled for it.
                ArrayList<Variants> _tmpVariantsCollection_1 = null;
                if (!_cursor.isNull(_cursorIndexOfID)) {
                    final long _key_1;
                    _key_1 = _cursor.getLong(_cursorIndexOfID);
                    _tmpVariantsCollection_1 = _collectionvariants.get(_key_1);
                }
                // The variants field is never null: a product with no ID, or with no fetched
                // variants, gets an empty list.
                if (_tmpVariantsCollection_1 == null) {
                    _tmpVariantsCollection_1 = new ArrayList<Variants>();
                }
                final BillingProductList _item;
                _item = new BillingProductList();
                _item.products = _tmpProducts;
                _item.variants = _tmpVariantsCollection_1;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
