package com.app.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.CheckoutBillingProductList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Read-only billing queries that map raw cursor rows into invoice, variant and product objects by
 * hand, one column lookup at a time.
 */
public final class BillingReadDao_Impl implements BillingReadDao {
    private final RoomDatabase __db;

    @Override
    public int getProductTaxID(int productId) {
        final String _sql = "Select tax_id from products where ID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, productId);
        // This must run before the query. Room throws here if the call is made on a thread that is
        // inside a suspending transaction, where a blocking query could deadlock.
        __db.assertNotSuspendingTransaction();
        // The query runs on the calling thread and blocks it, so it must not be called from the
        // main thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // If no product has this ID, the method returns 0. A stored NULL tax_id also reads as
            // 0 through getInt, so a 0 result cannot tell "missing product" from "no tax" or a
            // real id of 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. The released statement goes
            // back to Room's shared pool and must not be touched afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CheckoutBillingProductList> getAllCheckoutBillings(String invoice_id,
            String searchText) {
        // The search text is wrapped as '%' || ? || '%', so it matches as a substring anywhere in
        // the barcode, variant name, product name or keywords. An empty string matches every row
        // whose four searched columns are not all NULL. A null search text makes every LIKE
        // evaluate to NULL, so the result is empty. A null invoice_id also gives an empty list,
        // because "= NULL" is never true.
        final String _sql = "Select * from productbillinginvoice as b left join variants as v ON v.variant_id= b.invoice_variant_ID left join products as pr ON b.prd_id= pr.ID where b.invoice_id_=?  "
                + "AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' ) ";
        // The five placeholders are the invoice id followed by the same search text four times,
        // once for each LIKE. Adding a searched column means raising this count and binding the
        // text once more.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (invoice_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoice_id);
        }
        // Slots 2 to 5 get the same value. Their order must follow the order of the LIKE clauses
        // in the SQL.
        _argIndex = 2;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 3;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 4;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 5;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is resolved by column name on the SELECT * result. Renaming or dropping a
            // column in any of the three joined tables makes this lookup throw
            // IllegalArgumentException at query time rather than at build time.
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
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
            final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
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
            // This reads the product's tax_percentage column. It is a different column from the
            // bill line's taxPercentage read above, and the two values may disagree.
            final int _cursorIndexOfTaxPercentage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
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
            // getCount sizes the list before iterating. On a SQLite cursor this first walks the
            // whole result window to count the rows.
            final List<CheckoutBillingProductList> _result = new ArrayList<CheckoutBillingProductList>(_cursor.getCount());
            // Each row yields exactly one list entry, even when its variant or product is null.
            // This keeps the list size equal to the number of matching bill lines.
            while(_cursor.moveToNext()) {
                final CheckoutBillingProductList _item;
                final ProductBillingInvoice _tmpProductBillingInvoice;
                // A bill object is built unless every one of its columns is NULL. The WHERE clause
                // requires invoice_id_ to equal a bound value, so that column is never NULL in a
                // returned row and this branch always runs.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelectedID) && _cursor.isNull(_cursorIndexOfInvoiceMrpPrice) && _cursor.isNull(_cursorIndexOfInvoiceSellingPrice) && _cursor.isNull(_cursorIndexOfInvoiceCostPrice) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfBillingTaxId) && _cursor.isNull(_cursorIndexOfInvoiceVariantID) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfWeightType) && _cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfInvoiceId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfBatchNumber) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
                    _tmpProductBillingInvoice = new ProductBillingInvoice();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _tmpProductBillingInvoice.setId(_tmpId);
                    final int _tmpSelectedID;
                    _tmpSelectedID = _cursor.getInt(_cursorIndexOfSelectedID);
                    _tmpProductBillingInvoice.setSelectedID(_tmpSelectedID);
                    final double _tmpInvoice_mrp_price;
                    _tmpInvoice_mrp_price = _cursor.getDouble(_cursorIndexOfInvoiceMrpPrice);
                    _tmpProductBillingInvoice.setInvoice_mrp_price(_tmpInvoice_mrp_price);
                    final double _tmpInvoice_selling_price;
                    _tmpInvoice_selling_price = _cursor.getDouble(_cursorIndexOfInvoiceSellingPrice);
                    _tmpProductBillingInvoice.setInvoice_selling_price(_tmpInvoice_selling_price);
                    final double _tmpInvoice_cost_price;
                    _tmpInvoice_cost_price = _cursor.getDouble(_cursorIndexOfInvoiceCostPrice);
                    _tmpProductBillingInvoice.setInvoice_cost_price(_tmpInvoice_cost_price);
                    final double _tmpDiscountAmount;
                    _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
                    _tmpProductBillingInvoice.setDiscountAmount(_tmpDiscountAmount);
                    final String _tmpTaxPercentage;
                    _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage);
                    _tmpProductBillingInvoice.setTaxPercentage(_tmpTaxPercentage);
                    final int _tmpBilling_tax_id;
                    _tmpBilling_tax_id = _cursor.getInt(_cursorIndexOfBillingTaxId);
                    _tmpProductBillingInvoice.setBilling_tax_id(_tmpBilling_tax_id);
                    final int _tmpInvoice_variant_ID;
                    _tmpInvoice_variant_ID = _cursor.getInt(_cursorIndexOfInvoiceVariantID);
                    _tmpProductBillingInvoice.setInvoice_variant_ID(_tmpInvoice_variant_ID);
                    final boolean _tmpFlag;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfFlag);
                    // Booleans are stored as integers, and any non-zero value counts as true. A
                    // NULL value reads as 0, which gives false.
                    _tmpFlag = _tmp != 0;
                    _tmpProductBillingInvoice.setFlag(_tmpFlag);
                    final int _tmpWeightType;
                    _tmpWeightType = _cursor.getInt(_cursorIndexOfWeightType);
                    _tmpProductBillingInvoice.setWeightType(_tmpWeightType);
                    final int _tmpPs_id;
                    _tmpPs_id = _cursor.getInt(_cursorIndexOfPsId);
                    _tmpProductBillingInvoice.setPs_id(_tmpPs_id);
                    final int _tmpPrd_id;
                    _tmpPrd_id = _cursor.getInt(_cursorIndexOfPrdId);
                    _tmpProductBillingInvoice.setPrd_id(_tmpPrd_id);
                    final String _tmpInvoice_id_;
                    _tmpInvoice_id_ = _cursor.getString(_cursorIndexOfInvoiceId);
                    _tmpProductBillingInvoice.setInvoice_id_(_tmpInvoice_id_);
                    final double _tmpQuantity;
                    _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
                    _tmpProductBillingInvoice.setQuantity(_tmpQuantity);
                    final String _tmpBatchNumber;
                    _tmpBatchNumber = _cursor.getString(_cursorIndexOfBatchNumber);
                    _tmpProductBillingInvoice.setBatchNumber(_tmpBatchNumber);
                    final String _tmpExpiry_date;
                    // expiry_date is kept as raw text with no date conversion, unlike the
                    // product's created_date.
                    _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
                    _tmpProductBillingInvoice.setExpiry_date(_tmpExpiry_date);
                } else {
                    _tmpProductBillingInvoice = null;
                }
                final Variants _tmpVariants;
                // A left join that finds no variant leaves all these columns NULL, and the variant
                // is then set to null rather than to an empty object. A matched variant with only
                // some NULL columns is still built, and its NULL ints read as 0.
                if (!(_cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfBarcode) && _cursor.isNull(_cursorIndexOfSkucode))) {
                    _tmpVariants = new Variants();
                    final int _tmpVariant_id;
                    _tmpVariant_id = _cursor.getInt(_cursorIndexOfVariantId);
                    _tmpVariants.setVariant_id(_tmpVariant_id);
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
                // Same rule for the product join. If no product matches prd_id, the product is
                // null and callers must check it before use.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage1) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProducts = new Products();
                    final int _tmpID;
                    _tmpID = _cursor.getInt(_cursorIndexOfID);
                    _tmpProducts.setID(_tmpID);
                    final String _tmpProduct_name;
                    _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
                    _tmpProducts.setProduct_name(_tmpProduct_name);
                    final boolean _tmpAllow_quantity_below_zero;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
                    _tmpAllow_quantity_below_zero = _tmp_1 != 0;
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
                    final Long _tmp_2;
                    // created_date is the one nullable long. It is passed to the converter as a
                    // null Long instead of as 0, so a missing date stays missing.
                    if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
                    }
                    _tmpCreated_date = DateConverter.toDate(_tmp_2);
                    _tmpProducts.setCreated_date(_tmpCreated_date);
                    final String _tmpSku_code;
                    _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
                    _tmpProducts.setSku_code(_tmpSku_code);
                    final String _tmpTax_id;
                    // The same tax_id column is read as a String here, while getProductTaxID reads
                    // it as an int. Both views must stay compatible with whatever the column
                    // stores.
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
                    _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage1);
                    _tmpProducts.setTax_percentage(_tmpTax_percentage);
                    final String _tmpWeight;
                    _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
                    _tmpProducts.setWeight(_tmpWeight);
                    final boolean _tmpAllow_price_change;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
                    _tmpAllow_price_change = _tmp_3 != 0;
                    _tmpProducts.setAllow_price_change(_tmpAllow_price_change);
                    final boolean _tmpSend_low_stock_alert;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfSendLowStockAlert);
                    _tmpSend_low_stock_alert = _tmp_4 != 0;
                    _tmpProducts.setSend_low_stock_alert(_tmpSend_low_stock_alert);
                    final boolean _tmpOnline;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfOnline);
                    _tmpOnline = _tmp_5 != 0;
                    _tmpProducts.setOnline(_tmpOnline);
                    final boolean _tmpTop_offer;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfTopOffer);
                    _tmpTop_offer = _tmp_6 != 0;
                    _tmpProducts.setTop_offer(_tmpTop_offer);
                    final boolean _tmpAllow_discount;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfAllowDiscount);
                    _tmpAllow_discount = _tmp_7 != 0;
                    _tmpProducts.setAllow_discount(_tmpAllow_discount);
                    final boolean _tmpTrack_inventory;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfTrackInventory);
                    _tmpTrack_inventory = _tmp_8 != 0;
                    _tmpProducts.setTrack_inventory(_tmpTrack_inventory);
                    final boolean _tmpIs_discountable;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfIsDiscountable);
                    _tmpIs_discountable = _tmp_9 != 0;
                    _tmpProducts.setIs_discountable(_tmpIs_discountable);
                    final boolean _tmpIs_published;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsPublished);
                    _tmpIs_published = _tmp_10 != 0;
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
                _item = new CheckoutBillingProductList();
                _item.productBillingInvoice = _tmpProductBillingInvoice;
                // The bill object is assigned to a field, while the variant and product go through
                // setters. Either way, a null passes through unchanged.
                _item.setVariants(_tmpVariants);
                _item.setProducts(_tmpProducts);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
