package com.app.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.GridBillingProductList;

import java.util.ArrayList;
import java.util.List;

public final class BillingReadDao_Impl implements BillingReadDao {
    private final RoomDatabase __db;

    @Override
    public List<GridBillingProductList> getAllProductsBillings(int offset, int limit,
            String searchStr) {
        // SQLite reads "LIMIT ?,?" as offset first and row count second, so slot 5 takes offset
        // and slot 6 takes limit. Swapping the two binds changes which page comes back rather than
        // causing an error. The barcode test is a prefix match, while name, product_name and
        // search_keywords are matched anywhere in the text. An empty searchStr turns each pattern
        // into '%', which matches every non-null value. A variant is listed only while some joined
        // pricestock row has positive stock, or its product allows selling below zero. GROUP BY
        // collapses the several pricestock rows a variant can join into one row per variant_id.
        final String _sql = "Select DISTINCT  v.variant_id ,v.*,p.* FROM  products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id  WHERE  (pr.stock_quantity>0 OR p.allow_quantity_below_zero=1)     AND (v.barcode like ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY v.variant_id LIMIT ?,?";
        // The placeholder count must equal the number of "?" in _sql. That is four search slots
        // plus offset and limit; changing the query text means changing this 6 and the bind
        // indexes below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        // The same searchStr fills the four LIKE slots. When it is null, each "? || '%'" becomes
        // NULL, every LIKE yields NULL, and the WHERE clause never holds, so a null search returns
        // an empty list instead of all products.
        if (searchStr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchStr);
        }
        _argIndex = 2;
        if (searchStr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchStr);
        }
        _argIndex = 3;
        if (searchStr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchStr);
        }
        _argIndex = 4;
        if (searchStr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchStr);
        }
        // Binding slots 5 and 6 are positional and follow the four search slots. Offset and limit
        // are bound as integers.
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
        // Room rejects a blocking query issued from inside a suspending transaction. This check
        // fails fast on the caller's thread before the cursor is opened.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory, so every row must be read before the finally block
        // closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            // Both lookups resolve the same column name, "variant_id", which appears once
            // explicitly and once through v.*. The two indexes are therefore equal, and the second
            // setVariant_id call below rewrites the same value.
            final int _cursorIndexOfVariantId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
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
            // The list is presized to the cursor's row count. It is never null, and it is empty
            // when no variant passes the filters.
            final List<GridBillingProductList> _result = new ArrayList<GridBillingProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GridBillingProductList _item;
                _item = new GridBillingProductList();
                final Variants _tmpVariants;
                // A Variants object is built when at least one of its columns is non-null. It is
                // set to null only when all of them are null, so callers must handle getVariants()
                // returning null.
                if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfVariantId1) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
                    _tmpVariants = new Variants();
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
                    _tmpVariants.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId1));
                    _tmpVariants.setProduct_id(_cursor.getInt(_cursorIndexOfProductId));
                    _tmpVariants.setName(_cursor.getString(_cursorIndexOfName));
                    _tmpVariants.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
                    _tmpVariants.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
                } else {
                    _tmpVariants = null;
                }
                _item.setVariants(_tmpVariants);
                final Products _tmpProducts;
                // The same rule applies to Products: it is left null only if every product column
                // in the row is null, and a single non-null column is enough to build it.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProducts = new Products();
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmp;
                    // Flags are stored as integers. Any non-zero value reads as true and zero
                    // reads as false; the same conversion is used for every boolean column below.
                    _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmp);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    // The date is read as a nullable Long so that a NULL column stays null when it
                    // reaches DateConverter.toDate. Reading it with getLong directly would turn it
                    // into 0.
                    final Long _tmpCreated_date;
                    if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                        _tmpCreated_date = null;
                    } else {
                        _tmpCreated_date = _cursor.getLong(_cursorIndexOfCreatedDate);
                    }
                    _tmpProducts.setCreated_date(DateConverter.toDate(_tmpCreated_date));
                    _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
                    _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
                    _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
                    _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
                    _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
                    _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
                    _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
                    _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                    _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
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
                _item.setProducts(_tmpProducts);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one invoice by its invoice_id. The result is null when no row matches, and a null
     * invoiceID is bound as NULL, which "=" never matches.
     */
    @Override
    public BillingInvoice getSingleInvoice(String invoiceID) {
        final String _sql = "Select * from BillingInvoice where invoice_id = ?";
        // This query has a single placeholder for invoice_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (invoiceID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoiceID);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
            final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
            final int _cursorIndexOfPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_option");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountPer = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPer");
            final int _cursorIndexOfDeliveryCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charges");
            final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPrice");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final BillingInvoice _result;
            // Only the first row is read. If several rows shared the same invoice_id, the rest
            // would be ignored.
            if (_cursor.moveToFirst()) {
                _result = new BillingInvoice();
                _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
                _result.setCustomer_id(_cursor.getString(_cursorIndexOfCustomerId));
                // current_date and invoice_date keep NULL as null through the Long wrapper before
                // conversion, just like created_date above.
                final Long _tmpCurrent_date;
                if (_cursor.isNull(_cursorIndexOfCurrentDate)) {
                    _tmpCurrent_date = null;
                } else {
                    _tmpCurrent_date = _cursor.getLong(_cursorIndexOfCurrentDate);
                }
                _result.setCurrent_date(DateConverter.toDate(_tmpCurrent_date));
                final Long _tmpInvoice_date;
                if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
                    _tmpInvoice_date = null;
                } else {
                    _tmpInvoice_date = _cursor.getLong(_cursorIndexOfInvoiceDate);
                }
                _result.setInvoice_date(DateConverter.toDate(_tmpInvoice_date));
                _result.setPayment_option(_cursor.getString(_cursorIndexOfPaymentOption));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setDiscountPer(_cursor.getString(_cursorIndexOfDiscountPer));
                // delivery_charges is read as a double, while discountPer and discountPrice are
                // read as strings. Callers must parse those two themselves.
                _result.setDelivery_charges(_cursor.getDouble(_cursorIndexOfDeliveryCharges));
                _result.setDiscountPrice(_cursor.getString(_cursorIndexOfDiscountPrice));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every invoice row with no filter or paging. The result is an empty list, not null,
     * when the table is empty.
     */
    @Override
    public List<BillingInvoice> getAllInvoice() {
        final String _sql = "Select * from  BillingInvoice";
        // This query binds no arguments, so the placeholder count is zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
            final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
            final int _cursorIndexOfPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_option");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDiscountPer = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPer");
            final int _cursorIndexOfDeliveryCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charges");
            final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPrice");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<BillingInvoice> _result = new ArrayList<BillingInvoice>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BillingInvoice _item;
                _item = new BillingInvoice();
                _item.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
                _item.setCustomer_id(_cursor.getString(_cursorIndexOfCustomerId));
                final Long _tmpCurrent_date;
                if (_cursor.isNull(_cursorIndexOfCurrentDate)) {
                    _tmpCurrent_date = null;
                } else {
                    _tmpCurrent_date = _cursor.getLong(_cursorIndexOfCurrentDate);
                }
                _item.setCurrent_date(DateConverter.toDate(_tmpCurrent_date));
                final Long _tmpInvoice_date;
                if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
                    _tmpInvoice_date = null;
                } else {
                    _tmpInvoice_date = _cursor.getLong(_cursorIndexOfInvoiceDate);
                }
                _item.setInvoice_date(DateConverter.toDate(_tmpInvoice_date));
                _item.setPayment_option(_cursor.getString(_cursorIndexOfPaymentOption));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setDiscountPer(_cursor.getString(_cursorIndexOfDiscountPer));
                _item.setDelivery_charges(_cursor.getDouble(_cursorIndexOfDeliveryCharges));
                _item.setDiscountPrice(_cursor.getString(_cursorIndexOfDiscountPrice));
                _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the line items for one invoice. The key column here is named invoice_id_, with a
     * trailing underscore, unlike invoice_id in BillingInvoice. A null invoiceID matches no rows
     * and yields an empty list.
     */
    @Override
    public List<ProductBillingInvoice> getAllProductBillingInvoice(String invoiceID) {
        // The column name in _sql must stay invoice_id_ to match the index lookup below; otherwise
        // getColumnIndexOrThrow fails at run time.
        final String _sql = "Select * from ProductBillingInvoice where invoice_id_=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (invoiceID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoiceID);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            // This lookup uses the underscored column name as well, and its value maps to
            // setInvoice_id_.
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
            final List<ProductBillingInvoice> _result = new ArrayList<ProductBillingInvoice>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProductBillingInvoice _item;
                _item = new ProductBillingInvoice();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setSelectedID(_cursor.getInt(_cursorIndexOfSelectedID));
                // Prices, discountAmount and quantity are read as doubles. That lets a quantity
                // such as 0.5 come back unrounded, while taxPercentage stays a string.
                _item.setInvoice_mrp_price(_cursor.getDouble(_cursorIndexOfInvoiceMrpPrice));
                _item.setInvoice_selling_price(_cursor.getDouble(_cursorIndexOfInvoiceSellingPrice));
                _item.setInvoice_cost_price(_cursor.getDouble(_cursorIndexOfInvoiceCostPrice));
                _item.setDiscountAmount(_cursor.getDouble(_cursorIndexOfDiscountAmount));
                _item.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                _item.setBilling_tax_id(_cursor.getInt(_cursorIndexOfBillingTaxId));
                _item.setInvoice_variant_ID(_cursor.getInt(_cursorIndexOfInvoiceVariantID));
                final boolean _tmpFlag;
                // The stored flag integer becomes true for any non-zero value.
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag) != 0;
                _item.setFlag(_tmpFlag);
                _item.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
                _item.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
                _item.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
                _item.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceId));
                _item.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
                _item.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumber));
                // expiry_date is kept as the stored string and does not pass through
                // DateConverter, unlike the invoice dates.
                _item.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
