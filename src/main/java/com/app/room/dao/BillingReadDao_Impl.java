/*
 * Reads billing data from a Room database and renames invoice IDs in the tables that refer to
 * them. Six UPDATE statements are compiled on first use and reused: each update method binds its
 * IDs, runs its statement in its own transaction and hands the statement back. Each query method
 * borrows a pooled query, binds its arguments, maps cursor rows onto table beans or join holders,
 * and closes the cursor and releases the query in a finally block. Product searches that need
 * child rows work in two passes: they collect parent keys into a LongSparseArray of empty lists,
 * let a private helper fill those lists with one IN query, then build results that point at the
 * filled lists. updateInvoiceOfflineStatusTrue sets offlineBillStatus to 1, and that removes a row
 * from getInvoicesOffline, whose SQL returns only rows where offlineBillStatus=0.
 */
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
import androidx.room.util.StringUtil;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.CreditBeans;
import com.app.room.db.table.Discount;
import com.app.room.db.table.HoldInvoice;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.SalesMan;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingSearchProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.join.GridBillingProductList;
import com.app.room.model.BillingInvoiceTotal;
import java.util.Date;

/**
 * An instance holds one database reference, six reusable update statements and five converters. No
 * method keeps results between calls, so each call reads the tables afresh and no method depends
 * on another having run first, except through data already written to the database.
 */
public final class BillingReadDao_Impl implements BillingReadDao {
    /**
     * Every statement, query and transaction in this class runs against this one database. The
     * update methods also use it to begin, mark and end their transactions.
     */
    private final RoomDatabase __db;
    /**
     * Used only by updateCheckoutBillingsInvoiceID. A SharedSQLiteStatement is compiled the first
     * time it is acquired and kept for later calls, so repeated renames do not compile the SQL
     * again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCheckoutBillingsInvoiceID;
    /**
     * Used only by updateInvoicePaymentDB to move payment rows from one invoice ID to another.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateInvoicePaymentDB;
    /**
     * Used only by updateLocalInvoiceID to rewrite the local_invoice_id key of invoiceoffline
     * rows.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLocalInvoiceID;
    /**
     * Used only by updateDiscount to move discount rows to a new invoiceId.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDiscount;
    /**
     * Used only by updateOriginalInvoiceID. Once it has run, getInvoiceSync finds the row only
     * under the new invoice_id_original value.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateOriginalInvoiceID;
    /**
     * Used only by updateInvoiceOfflineStatusTrue. It takes a single argument, the local invoice
     * ID, while the other five statements take two.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateInvoiceOfflineStatusTrue;

    /**
     * The five converters are read only by getHoldInvoice, and each decodes one text column of
     * holdinvoice. This one decodes the products column.
     */
    private final ProductInvoiceConverter __productInvoiceConverter = new ProductInvoiceConverter();

    /**
     * Decodes the imeis column of holdinvoice in getHoldInvoice.
     */
    private final ImeiConverter __imeiConverter = new ImeiConverter();

    /**
     * Decodes the payments column of holdinvoice in getHoldInvoice.
     */
    private final InvoicePaymentConverter __invoicePaymentConverter = new InvoicePaymentConverter();

    /**
     * Decodes the invoice column of holdinvoice in getHoldInvoice.
     */
    private final BillingInvoiceConverter __billingInvoiceConverter = new BillingInvoiceConverter();

    /**
     * Decodes the discount column of holdinvoice in getHoldInvoice.
     */
    private final DiscountConverter __discountConverter = new DiscountConverter();

    /**
     * Only attaches each statement holder to this database. No SQL is compiled and no table is
     * touched until an update method first acquires a statement.
     */
    public BillingReadDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfUpdateCheckoutBillingsInvoiceID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both placeholders refer to invoice_id_, so one statement moves every line of the
                // old invoice to the new ID. If both arguments are the same value, the statement
                // still runs but leaves the data as it was.
                return "Update productbillinginvoice set invoice_id_=? where invoice_id_=?";
            }
        };
        this.__preparedStmtOfUpdateInvoicePaymentDB = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches invoice_id by equality, so every payment row of the old invoice is
                // moved, whatever its payment_id, name or amount.
                return "Update invoice_payment set invoice_id=? where invoice_id=?";
            }
        };
        this.__preparedStmtOfUpdateLocalInvoiceID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SET and WHERE use the same column, so the first ? is the value written and the
                // second is the value searched for. Keeping this order is what makes
                // updateLocalInvoiceID's parameter swap work.
                return "UPDATE invoiceoffline SET local_invoice_id= ? WHERE local_invoice_id= ?";
            }
        };
        this.__preparedStmtOfUpdateDiscount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Moves discount rows keyed by invoiceId. The key column here is camel-case,
                // unlike invoice_id_ and invoice_id in the other tables, so the three rename
                // statements cannot share one SQL string.
                return "Update discount set invoiceId=? where invoiceId=?";
            }
        };
        this.__preparedStmtOfUpdateOriginalInvoiceID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only invoice_id_original in invoicesync. The row's invoice_id_local and
                // sync_sequence columns keep their values.
                return "UPDATE invoicesync SET invoice_id_original= ? WHERE invoice_id_original= ?";
            }
        };
        this.__preparedStmtOfUpdateInvoiceOfflineStatusTrue = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes the constant 1 instead of a bound value, so the only placeholder is the
                // local invoice ID in the WHERE clause.
                return "UPDATE invoiceoffline SET offlineBillStatus=1 WHERE local_invoice_id= ?";
            }
        };
    }

    /**
     * Renames the invoice ID on every productbillinginvoice line. The parameters are (new, old),
     * the same order as the two ? in the SQL, so argument 1 goes to slot 1.
     */
    @Override
    public void updateCheckoutBillingsInvoiceID(final String newInvoiceID, final String oldInvoiceID) {
        // The check runs before the statement is acquired. A call made from inside a suspending
        // transaction therefore fails without leaving a borrowed statement behind.
        __db.assertNotSuspendingTransaction();
                // Borrows the shared compiled statement. The release in the finally block below
                // gives it back so the next rename can reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCheckoutBillingsInvoiceID.acquire();
                int _argIndex = 1;
                // Slot 1 is the value written into invoice_id_. A null new ID is bound as SQL
                // NULL, which leaves the matched lines with no invoice ID at all.
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                // Slot 2 is compared with =. A null old ID matches no rows, because NULL = NULL is
                // not true in SQL, so the update then changes nothing.
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                // The UPDATE runs in its own transaction. If executeUpdateDelete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the change back.
                __db.beginTransaction();
                try {
                    // The count of changed rows is discarded. Renaming an ID that has no lines
                    // returns normally and changes nothing.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    // endTransaction runs first so the transaction is always closed, whether the
                    // update succeeded or not. Only then is the statement handed back for reuse.
                    __db.endTransaction();
                    __preparedStmtOfUpdateCheckoutBillingsInvoiceID.release(_stmt);
                }
                }

    /**
     * Same steps as updateCheckoutBillingsInvoiceID, applied to invoice_payment: parameters are
     * (new, old), the update runs in one transaction, and the statement is returned in finally.
     */
    @Override
    public void updateInvoicePaymentDB(final String newInvoiceID, final String oldInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInvoicePaymentDB.acquire();
                int _argIndex = 1;
                // A null new ID writes NULL into invoice_id for every matched payment. Those rows
                // can then no longer be found by getallInvoicePayment or getSingleInvoicePayment,
                // because both look them up with =.
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                // A null old ID puts NULL into the WHERE test and matches no payment rows.
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                // Same begin, mark-successful, end sequence as the other renames. An exception
                // skips setTransactionSuccessful, so endTransaction rolls the update back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    // The transaction ends before the statement is released, so release never runs
                    // while that transaction is still open.
                    __db.endTransaction();
                    __preparedStmtOfUpdateInvoicePaymentDB.release(_stmt);
                }
                }

    /**
     * Parameters are (old, new), the reverse of the other rename methods, but the binding below
     * still puts new into slot 1 and old into slot 2. A caller who passes arguments in the order
     * used by updateDiscount would rename in the wrong direction.
     */
    @Override
    public void updateLocalInvoiceID(final String oldInvoiceID, final String newInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalInvoiceID.acquire();
                int _argIndex = 1;
                // Slot 1, the SET value, receives newInvoiceID even though it is the second
                // parameter.
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                // Slot 2, the WHERE value, receives oldInvoiceID, the first parameter. A null here
                // matches no row.
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                // Each rename method opens its own transaction. Renaming one invoice across
                // several tables through several of these methods is atomic only if the caller
                // wraps all the calls in one outer transaction.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    // Hands the compiled statement back after the transaction is closed, for the
                    // next call to reuse.
                    __preparedStmtOfUpdateLocalInvoiceID.release(_stmt);
                }
                }

    /**
     * Moves discount rows from oldInvoiceID to newInvoiceID. Afterwards getDiscount reads them
     * back only under the new ID.
     */
    @Override
    public void updateDiscount(final String newInvoiceID, final String oldInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDiscount.acquire();
                int _argIndex = 1;
                // A null new ID clears invoiceId on the matched discount rows.
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                // A null old ID updates nothing, because the WHERE uses =.
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                // The single UPDATE runs inside its own transaction and is rolled back if it
                // throws.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    // The statement is returned only after the transaction has ended.
                    __preparedStmtOfUpdateDiscount.release(_stmt);
                }
                }

    /**
     * Renames invoice_id_original in invoicesync. Parameters are (new, old), the same order as
     * updateDiscount and updateCheckoutBillingsInvoiceID.
     */
    @Override
    public void updateOriginalInvoiceID(final String newInvoiceID, final String oldInvoiceID) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOriginalInvoiceID.acquire();
                int _argIndex = 1;
                // Slot 1 is the new original ID. Null writes NULL, and getInvoiceSync cannot then
                // find the row by any value.
                if (newInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, newInvoiceID);
                }
                _argIndex = 2;
                // Slot 2 is the current original ID to search for. Null matches no row.
                if (oldInvoiceID == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, oldInvoiceID);
                }
                // Same transaction pattern as the other renames: marked successful only when the
                // UPDATE returns normally.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    // Released after the transaction ends, as in every update method here.
                    __preparedStmtOfUpdateOriginalInvoiceID.release(_stmt);
                }
                }

    /**
     * Marks one invoiceoffline row by setting offlineBillStatus to 1. After this,
     * getInvoicesOffline no longer returns the row, while getAllInvoicesOffline and
     * getCountInvoicesOffline still include it.
     */
    @Override
    public void updateInvoiceOfflineStatusTrue(final String local_invoice) {
        __db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInvoiceOfflineStatusTrue.acquire();
                int _argIndex = 1;
                // A null local invoice ID matches no row, so nothing is marked.
                if (local_invoice == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, local_invoice);
                }
                // Runs in its own transaction like the rename methods. Calling it twice for the
                // same ID writes the same constant again and has the same effect as calling it
                // once.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    // The statement is returned once the transaction has ended, whether the update
                    // succeeded or not.
                    __preparedStmtOfUpdateInvoiceOfflineStatusTrue.release(_stmt);
                }
                }

    /**
     * Returns one page of published products that match key, each with all of its variants. The
     * results come from two passes over the same cursor, with a separate variants query in
     * between.
     */
    @Override
    public List<BillingProductList> getProducts(final int offset, final int limit,
            final String key) {
        // Matches published products (is_published = 1) that have a variant with at least one
        // pricestock row, where key appears anywhere in the variant barcode or name, the product
        // name or the search keywords. SQLite LIKE ignores ASCII case, so 'Milk' matches 'skim
        // milk'. GROUP BY v.product_id keeps one row per product, and display_order DESC puts
        // higher values first before LIMIT and OFFSET cut the page.
        final String _sql = "Select DISTINCT  p.*,v.* FROM products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id WHERE p.is_published = 1 AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%'  OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY v.product_id ORDER BY p.display_order DESC LIMIT ? OFFSET ?";
        // Six slots: key four times, then limit, then offset, in the order the placeholders appear
        // in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
                int _argIndex = 1;
                // The same key is bound to all four LIKE slots. A null key turns each '%' || NULL
                // || '%' into NULL, so nothing matches and the page is empty.
                if (key == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, key);
                }
                _argIndex = 2;
                // Slot 2 is the v.name pattern. Each LIKE slot needs its own binding even though
                // the value is the same.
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
                // LIMIT comes before OFFSET in this SQL, so limit goes to slot 5 and offset to
                // slot 6. For example, limit 20 with offset 40 returns the 41st to 60th products.
                _statement.bindLong(_argIndex, limit);
                _argIndex = 6;
                _statement.bindLong(_argIndex, offset);
                // The suspending-transaction check comes after binding here, but still before any
                // query runs.
                __db.assertNotSuspendingTransaction();
        // true is passed only by the methods in this class that walk their cursor more than once.
        // This method reads it once to collect keys and again to build results.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // Every column is looked up by name before any row is read, so a result that lacks a
            // column fails here rather than partway through mapping.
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
            // Maps each product ID to a variants list that starts empty. The helper below fills
            // these lists in place, so this map is the only link between the first and second
            // passes.
            final LongSparseArray<ArrayList<Variants>> _collectionvariants = new LongSparseArray<ArrayList<Variants>>();
            // First pass: records each distinct non-null product ID once. A repeated ID finds its
            // existing list and adds nothing.
            while (_cursor.moveToNext()) {
                // A row whose ID is NULL gets no map entry, and in the second pass it receives an
                // empty variants list instead.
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
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // Loads variants for every collected product ID with a separate query on the variants
            // table. Each product therefore gets all of its variants, not only those whose name or
            // barcode matched key.
            __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionvariants);
            // Sized to the row count, since each cursor row becomes exactly one list item.
            final List<BillingProductList> _result = new ArrayList<BillingProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Products _tmpProducts;
                // products is left null only when every products column in the row is NULL. A
                // single non-null column is enough to build the object.
                if (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder)) {
                    _tmpProducts = null;
                } else {
                    _tmpProducts = new Products();
                    // ID is read with getInt for the object but with getLong for the map key. Both
                    // read the same column, so the two agree for any ID that fits in an int.
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmpAllow_quantity_below_zero;
                    // SQLite has no boolean type. Any non-zero integer counts as true, so stored 1
                    // or 2 gives true and 0 gives false.
                    _tmpAllow_quantity_below_zero = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    // created_date is stored as a number. A NULL column is passed on as a null
                    // Long rather than read as 0, so DateConverter decides what a missing date
                    // becomes.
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
                    // tax is read as a double, while tax_id, tax_percentage, the HSN fields and
                    // weight are read as strings. A change to how one of these columns is stored
                    // must be matched by the getter used here.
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
                // Looks up the list by the same key used in the first pass, now filled by the
                // helper. A null ID, or a key with no list, gets a fresh empty list, so variants
                // is never null.
                ArrayList<Variants> _tmpVariantsCollection_1 = null;
                if (!_cursor.isNull(_cursorIndexOfID)) {
                    final long _key_1;
                    _key_1 = _cursor.getLong(_cursorIndexOfID);
                    _tmpVariantsCollection_1 = _collectionvariants.get(_key_1);
                }
                if (_tmpVariantsCollection_1 == null) {
                    _tmpVariantsCollection_1 = new ArrayList<Variants>();
                }
                final BillingProductList _item;
                _item = new BillingProductList();
                // products and variants are public fields on BillingProductList, assigned directly
                // rather than through setters.
                _item.products = _tmpProducts;
                _item.variants = _tmpVariantsCollection_1;
                _result.add(_item);
            }
            // A search with no matches returns an empty list, never null.
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws partway
            // through.
            _cursor.close();
            _statement.release();
        }
    }

  /**
   * Like getProducts, this returns a page of published products matching search, each with all of
   * its variants. It differs in its matching and grouping rules and in having no ordering.
   */
  @Override
  public List<BillingProductList> getProductsWithOutOfStock(int offset, int limit, String search) {
    // Three differences from getProducts. skucode is matched only as a prefix ('AB' matches 'AB12'
    // but not 'XAB12'), while the other four fields are matched as substrings. Rows are grouped by
    // p.ID. There is no ORDER BY, so page order is whatever SQLite produces. No stock_quantity
    // condition applies, so the pricestock join only requires that a price row exists.
    final String _sql = "Select DISTINCT  v.*,p.* FROM products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id  WHERE p.is_published=1 AND (v.skucode like ? || '%' OR v.name like '%' || ? || '%' OR v.barcode like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID LIMIT ? OFFSET ?";
    // Seven slots: search five times, then limit, then offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // search fills slots 1 to 5 in SQL order: skucode, name, barcode, product_name,
    // search_keywords. A null search makes every pattern NULL and the page empty.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    // Slot 5 is the p.search_keywords substring pattern, the last of the five text slots.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // Slot 6 is LIMIT and slot 7 is OFFSET, as written in this SQL.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // true because the cursor is walked twice, once to collect product IDs and once to build the
    // results.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      // The variable name differs from getProducts, but it looks up the same search_keywords
      // column.
      final int _cursorIndexOfSearchesKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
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
      // Keyed by products.ID. The map is later filled by the variants helper, matching on
      // product_id.
      final LongSparseArray<ArrayList<Variants>> _collectionvariants = new LongSparseArray<ArrayList<Variants>>();
      // First pass: one empty list per distinct non-null product ID. A group per p.ID means each
      // ID normally appears once.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
          ArrayList<Variants> _tmpVariantsCollection = _collectionvariants.get(_tmpKey);
          if (_tmpVariantsCollection == null) {
            _tmpVariantsCollection = new ArrayList<Variants>();
            _collectionvariants.put(_tmpKey, _tmpVariantsCollection);
          }
        }
      }
      // Rewinds so the second loop starts again at the first row.
      _cursor.moveToPosition(-1);
      // Fetches every variant of each product on the page, independent of which variant satisfied
      // the search.
      __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionvariants);
      final List<BillingProductList> _result = new ArrayList<BillingProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BillingProductList _item;
        final Products _tmpProducts;
        // Negated all-NULL test: a Products object is built as soon as any products column in the
        // row has a value, and products is null otherwise.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchesKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          // Stored integer flags become booleans by testing for non-zero.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchesKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // created_date goes through a nullable Long, so a NULL column reaches DateConverter as
          // null instead of 0.
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmp_2);
          final boolean _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmp_3);
          final boolean _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmp_4);
          final boolean _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmp_5);
          final boolean _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmp_6);
          final boolean _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmp_7);
          final boolean _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmp_8);
          final boolean _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmp_9);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        // Second-pass lookup. A missing key or a NULL ID falls back to a new empty list.
        ArrayList<Variants> _tmpVariantsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
          _tmpVariantsCollection_1 = _collectionvariants.get(_tmpKey_1);
        }
        if(_tmpVariantsCollection_1 == null) {
          _tmpVariantsCollection_1 = new ArrayList<Variants>();
        }
        // Each cursor row becomes one BillingProductList holding the product and its filled
        // variants list.
        _item = new BillingProductList();
        _item.products = _tmpProducts;
        _item.variants = _tmpVariantsCollection_1;
        _result.add(_item);
      }
      // Returns the page in cursor order. Without an ORDER BY, that is the order SQLite produced.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getProductsWithOutOfStock but with substring matching on all four fields and no
   * is_published condition, so published and unpublished products are both returned.
   */
  @Override
  public List<BillingProductList> getSelectedProducts(int offset, int limit, String search) {
    // 'LIMIT ?,?' is SQLite's offset-first form: the first value is the number of rows to skip and
    // the second is the page size. Offset is therefore bound before limit, the reverse of
    // getProducts. GROUP BY p.ID keeps one row per product, and there is no ORDER BY.
    final String _sql = "Select DISTINCT v.*,p.* FROM  products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id  WHERE (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY p.ID  LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // search fills the four LIKE slots in the order barcode, name, product_name, search_keywords.
    // Null makes every pattern NULL and matches nothing.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // Slot 5 is the skip count and slot 6 the page size. For example, offset 0 with limit 25
    // returns the first 25 grouped products.
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // true because the relation pass below rewinds and reads the cursor a second time.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMultiCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_category");
      final int _cursorIndexOfSearchesKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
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
      // Collects product IDs in the first pass, each with an empty list for the helper to fill.
      final LongSparseArray<ArrayList<Variants>> _collectionvariants = new LongSparseArray<ArrayList<Variants>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfID);
          ArrayList<Variants> _tmpVariantsCollection = _collectionvariants.get(_tmpKey);
          if (_tmpVariantsCollection == null) {
            _tmpVariantsCollection = new ArrayList<Variants>();
            _collectionvariants.put(_tmpKey, _tmpVariantsCollection);
          }
        }
      }
      // Rewinds so the mapping loop below starts again from the first row.
      _cursor.moveToPosition(-1);
      // Fills each product's list with all of its variants from a separate query keyed on
      // product_id.
      __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_collectionvariants);
      final List<BillingProductList> _result = new ArrayList<BillingProductList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BillingProductList _item;
        final Products _tmpProducts;
        // Builds Products only when at least one products column is non-NULL. Otherwise the item's
        // products field stays null.
        if (! (_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchesKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          final boolean _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
          _tmpProducts.setAllow_quantity_below_zero(_tmp);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchesKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          final Date _tmpCreated_date;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedDate);
          }
          _tmpCreated_date = DateConverter.toDate(_tmp_1);
          _tmpProducts.setCreated_date(_tmpCreated_date);
          _tmpProducts.setSku_code(_cursor.getString(_cursorIndexOfSkuCode));
          _tmpProducts.setTax_id(_cursor.getString(_cursorIndexOfTaxId));
          _tmpProducts.setHsn_code_id(_cursor.getString(_cursorIndexOfHsnCodeId));
          _tmpProducts.setTax(_cursor.getDouble(_cursorIndexOfTax));
          _tmpProducts.setProduct_description(_cursor.getString(_cursorIndexOfProductDescription));
          _tmpProducts.setHsn_code(_cursor.getString(_cursorIndexOfHsnCode));
          _tmpProducts.setTax_type(_cursor.getInt(_cursorIndexOfTaxType));
          _tmpProducts.setTax_percentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProducts.setWeight(_cursor.getString(_cursorIndexOfWeight));
          final boolean _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowPriceChange) != 0;
          _tmpProducts.setAllow_price_change(_tmp_2);
          final boolean _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSendLowStockAlert) != 0;
          _tmpProducts.setSend_low_stock_alert(_tmp_3);
          final boolean _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfOnline) != 0;
          _tmpProducts.setOnline(_tmp_4);
          final boolean _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfTopOffer) != 0;
          _tmpProducts.setTop_offer(_tmp_5);
          final boolean _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfAllowDiscount) != 0;
          _tmpProducts.setAllow_discount(_tmp_6);
          final boolean _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfTrackInventory) != 0;
          _tmpProducts.setTrack_inventory(_tmp_7);
          final boolean _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDiscountable) != 0;
          _tmpProducts.setIs_discountable(_tmp_8);
          final boolean _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
          _tmpProducts.setIs_published(_tmp_9);
          _tmpProducts.setFoodItem(_cursor.getString(_cursorIndexOfFoodItem));
          _tmpProducts.setDisplayOrder(_cursor.getInt(_cursorIndexOfDisplayOrder));
        }  else  {
          _tmpProducts = null;
        }
        // Takes the filled list for this row's product ID, or an empty list if the ID is NULL or
        // was not collected.
        ArrayList<Variants> _tmpVariantsCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfID);
          _tmpVariantsCollection_1 = _collectionvariants.get(_tmpKey_1);
        }
        if(_tmpVariantsCollection_1 == null) {
          _tmpVariantsCollection_1 = new ArrayList<Variants>();
        }
        _item = new BillingProductList();
        _item.products = _tmpProducts;
        _item.variants = _tmpVariantsCollection_1;
        _result.add(_item);
      }
      // Empty when nothing matched. The list is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


    /**
     * Looks up one product's tax_id by product ID and returns it as an int.
     */
    @Override
    public int getProductTaxID(int productId) {
        // Selects a single column, so the value is read below by position 0 rather than by name.
        final String _sql = "Select tax_id from products where ID=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, productId);
        __db.assertNotSuspendingTransaction();
        // false because the cursor is read once and no relation query follows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // Only the first row is read. A product ID with no row yields 0, the same value a
            // stored tax id of 0 would give, so callers cannot tell the two apart.
            if (_cursor.moveToFirst()) {
                // tax_id is converted with getInt here, while the other methods in this class read
                // the same column as a String when filling Products.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the lines of one invoice, each joined to its variant and product and narrowed by
     * searchText.
     */
    @Override
    public List<CheckoutBillingProductList> getAllCheckoutBillings(String invoice_id,
            String searchText) {
        // LEFT JOINs keep a line whose variant or product row is missing, but the search test sits
        // in WHERE. A line survives only if at least one variant or product field matches. When
        // neither the variant nor the product exists, every LIKE is NULL and the line is dropped.
        final String _sql = "Select * from productbillinginvoice as b left join variants as v ON v.variant_id= b.invoice_variant_ID left join products as pr ON b.prd_id= pr.ID where b.invoice_id_=?  "
                + "AND (v.barcode like '%' || ? || '%' OR v.name like '%' || ? || '%' OR pr.product_name like '%' || ? || '%' OR pr.search_keywords like '%' || ? || '%' ) ";
        // Five slots: invoice_id first, then searchText four times for barcode, name, product_name
        // and search_keywords.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // A null invoice_id matches no line, because the WHERE compares invoice_id_ with =.
        if (invoice_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, invoice_id);
        }
        _argIndex = 2;
        // A null searchText makes every pattern NULL, so the method returns an empty list whatever
        // the invoice contains.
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
        // false because each row is mapped in a single pass and no relation helper is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSelectedID = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedID");
            final int _cursorIndexOfInvoiceMrpPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_mrp_price");
            final int _cursorIndexOfInvoiceSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_selling_price");
            final int _cursorIndexOfInvoiceCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_cost_price");
            final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
            // taxPercentage is the invoice line's column and tax_percentage the product's. The
            // suffix 1 on the later index keeps the two apart.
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
            // One CheckoutBillingProductList per joined row, so a line is listed once for each
            // variant and product row that joins to it.
            final List<CheckoutBillingProductList> _result = new ArrayList<CheckoutBillingProductList>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CheckoutBillingProductList _item;
                final ProductBillingInvoice _tmpProductBillingInvoice;
                // Each of the three objects is built only if at least one of its own columns is
                // non-NULL. A variant or product that the LEFT JOIN did not find therefore becomes
                // null, not an object filled with zeros.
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
                    // flag is stored as an integer and becomes true for any non-zero value.
                    _tmp = _cursor.getInt(_cursorIndexOfFlag);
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
                    // invoice_id_ is read back as stored. The search result only contains lines
                    // whose invoice_id_ equals the bound invoice_id.
                    _tmpInvoice_id_ = _cursor.getString(_cursorIndexOfInvoiceId);
                    _tmpProductBillingInvoice.setInvoice_id_(_tmpInvoice_id_);
                    final double _tmpQuantity;
                    _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
                    _tmpProductBillingInvoice.setQuantity(_tmpQuantity);
                    final String _tmpBatchNumber;
                    _tmpBatchNumber = _cursor.getString(_cursorIndexOfBatchNumber);
                    _tmpProductBillingInvoice.setBatchNumber(_tmpBatchNumber);
                    final String _tmpExpiry_date;
                    _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
                    _tmpProductBillingInvoice.setExpiry_date(_tmpExpiry_date);
                } else {
                    _tmpProductBillingInvoice = null;
                }
                final Variants _tmpVariants;
                // Null when the LEFT JOIN found no variants row with variant_id equal to the
                // line's invoice_variant_ID.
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
                // Null when no products row has an ID equal to the line's prd_id.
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
                    // A NULL created_date is passed on as a null Long so DateConverter can treat
                    // it as missing.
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
                // productBillingInvoice is a public field assigned directly, while variants and
                // products go through setters.
                _item = new CheckoutBillingProductList();
                _item.productBillingInvoice = _tmpProductBillingInvoice;
                _item.setVariants(_tmpVariants);
                _item.setProducts(_tmpProducts);
                _result.add(_item);
            }
            // Returns lines in cursor order. The SQL has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a page of variants, each with its product, limited to stock that is on hand or may
     * go below zero.
     */
    @Override
    public List<GridBillingProductList> getAllProductsBillings(int offset, int limit,
            String searchStr) {
        // A product qualifies when one of its pricestock rows has positive stock_quantity, or when
        // it allows quantity below zero. Barcode is a prefix match, while name, product name and
        // keywords are substring matches. GROUP BY v.variant_id lists a variant once even if
        // several of its price rows qualify. 'LIMIT ?,?' takes the offset first, then the page
        // size. There is no is_published test and no ORDER BY.
        final String _sql = "Select DISTINCT  v.variant_id ,v.*,p.* FROM  products AS p inner join variants as v ON p.ID =v.product_id inner join pricestock as pr ON pr.variant_id = v.variant_id  WHERE  (pr.stock_quantity>0 OR p.allow_quantity_below_zero=1)     AND (v.barcode like ? || '%' OR v.name like '%' || ? || '%' OR p.product_name like '%' || ? || '%' OR p.search_keywords like '%' || ? || '%' ) GROUP BY v.variant_id LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        // searchStr fills the four text slots. Null makes every pattern NULL and the page empty.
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
        _argIndex = 5;
        // Offset goes to slot 5 and limit to slot 6 because of the offset-first LIMIT form.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 6;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // false because each row already carries its own variant columns, so no second pass or
        // relation query is needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // variant_id is selected twice, once explicitly and once through v.*. Both lookups
            // resolve the same name to one index, so the two setVariant_id calls below write the
            // same value.
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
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
            // Each grouped row becomes one GridBillingProductList with one variant and one
            // product.
            final List<GridBillingProductList> _result = new ArrayList<GridBillingProductList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GridBillingProductList _item;
                _item = new GridBillingProductList();
                final Variants _tmpVariants;
                // The Variants object is built when any of its columns is non-NULL, and left null
                // otherwise.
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
                // The Products object is built only when at least one products column has a value.
                if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
                    _tmpProducts = new Products();
                    _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
                    _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
                    final boolean _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0;
                    _tmpProducts.setAllow_quantity_below_zero(_tmp);
                    _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
                    _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
                    _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
                    _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
                    _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
                    _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
                    // A NULL created_date is kept as a null Long rather than becoming 0.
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
            // Page in cursor order, empty when nothing matches.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches one BillingInvoice by invoice_id. getSingleBillingInvoice runs the same query and
     * mapping.
     */
    @Override
    public BillingInvoice getSingleInvoice(String invoiceID) {
        // Matches invoice_id with =. A null invoiceID therefore finds nothing, and the method
        // returns null.
        final String _sql = "Select * from BillingInvoice where invoice_id = ?";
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
            // Only the first row is mapped. If no row matches, the result is null, so callers must
            // handle a missing invoice.
            if (_cursor.moveToFirst()) {
                _result = new BillingInvoice();
                _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
                _result.setCustomer_id(_cursor.getString(_cursorIndexOfCustomerId));
                // current_date and invoice_date are numeric columns. Each goes through a nullable
                // Long, so a NULL date reaches DateConverter as null.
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
                // discountPer and discountPrice are read as strings, while delivery_charges is
                // read as a double. Callers parse the discount values themselves.
                _result.setDiscountPer(_cursor.getString(_cursorIndexOfDiscountPer));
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
     * Returns every BillingInvoice row in the order SQLite yields them. An empty table gives an
     * empty list, never null.
     */
    @Override
    public List<BillingInvoice> getAllInvoice() {
        final String _sql = "Select * from  BillingInvoice";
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
            // Each row maps field by field onto one new BillingInvoice.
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
                // A NULL current_date is passed on as a null Long instead of 0.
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
     * Returns all lines of one invoice from ProductBillingInvoice, with no joins.
     */
    @Override
    public List<ProductBillingInvoice> getAllProductBillingInvoice(String invoiceID) {
        // Matches invoice_id_ with =. A null invoiceID returns an empty list.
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
                _item.setInvoice_mrp_price(_cursor.getDouble(_cursorIndexOfInvoiceMrpPrice));
                _item.setInvoice_selling_price(_cursor.getDouble(_cursorIndexOfInvoiceSellingPrice));
                _item.setInvoice_cost_price(_cursor.getDouble(_cursorIndexOfInvoiceCostPrice));
                _item.setDiscountAmount(_cursor.getDouble(_cursorIndexOfDiscountAmount));
                _item.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
                _item.setBilling_tax_id(_cursor.getInt(_cursorIndexOfBillingTaxId));
                _item.setInvoice_variant_ID(_cursor.getInt(_cursorIndexOfInvoiceVariantID));
                final boolean _tmpFlag;
                // flag is an integer column, and any non-zero value reads as true.
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag) != 0;
                _item.setFlag(_tmpFlag);
                _item.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
                _item.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
                _item.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
                _item.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceId));
                _item.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
                _item.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumber));
                _item.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


  /**
   * Lists the price rows of one variant that are in stock, each paired with an invoice line that
   * used that price, if there is one.
   */
  @Override
  public List<BillingPriceStock> getPriceStocks(int variantId) {
    // One row per price_id for the variant, keeping only prices with stock_quantity > 0. The LEFT
    // OUTER JOIN attaches invoice lines whose ps_id is that price. When several lines share it,
    // GROUP BY keeps one row and SQLite fills the invoice columns from one of those lines. No
    // invoice filter applies, so that line can belong to any invoice. A price never billed gets
    // NULL invoice columns.
    final String _sql = "Select * from pricestock as p LEFT OUTER JOIN productbillinginvoice  g  on p.price_id = g.ps_id where p.variant_id =? and p.stock_quantity > 0 group by p.price_id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // variantId is bound as an integer and compared with p.variant_id.
    _statement.bindLong(_argIndex, variantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      // batch_number comes from pricestock and batchNumber from productbillinginvoice. The
      // trailing underscore on the later index keeps the two columns apart.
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
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber_ = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final List<BillingPriceStock> _result = new ArrayList<BillingPriceStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PriceStock _tmpPriceStock;
        // PriceStock is built unless every pricestock column is NULL. Since every row here comes
        // from pricestock, it is normally present.
        if (! (_cursor.isNull(_cursorIndexOfPriceId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfSp) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfOnlineSellingPrice) && _cursor.isNull(_cursorIndexOfOnlineMrp) && _cursor.isNull(_cursorIndexOfBatchNumber) && _cursor.isNull(_cursorIndexOfExpiry) && _cursor.isNull(_cursorIndexOfStockQuantity))) {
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
        // An unmatched LEFT JOIN leaves every productbillinginvoice column NULL, so
        // productBillingInvoice is null for prices that no invoice line uses.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelectedID) && _cursor.isNull(_cursorIndexOfInvoiceMrpPrice) && _cursor.isNull(_cursorIndexOfInvoiceSellingPrice) && _cursor.isNull(_cursorIndexOfInvoiceCostPrice) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfBillingTaxId) && _cursor.isNull(_cursorIndexOfInvoiceVariantID) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfWeightType) && _cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfInvoiceId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfBatchNumber_) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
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
          // flag becomes true for any non-zero stored integer.
          _tmpProductBillingInvoice.setFlag(_tmp != 0);
          _tmpProductBillingInvoice.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
          _tmpProductBillingInvoice.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
          _tmpProductBillingInvoice.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpProductBillingInvoice.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceId));
          _tmpProductBillingInvoice.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpProductBillingInvoice.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumber_));
          _tmpProductBillingInvoice.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpProductBillingInvoice = null;
        }
        // priceStock is set through its setter, while productBillingInvoice is a public field
        // assigned directly.
        final BillingPriceStock _item = new BillingPriceStock();
        _item.setPriceStock(_tmpPriceStock);
        _item.productBillingInvoice=_tmpProductBillingInvoice;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same pairing of price rows and invoice lines as getPriceStocks, without the stock test.
   */
  @Override
  public List<BillingPriceStock> getPriceStocksWithOutOfStock(int variantId) {
    // Identical to getPriceStocks except that there is no stock_quantity > 0 condition, so prices
    // with zero or negative stock are returned too. getPriceStock runs this same SQL.
    final String _sql = "Select  * from pricestock as p  LEFT OUTER JOIN productbillinginvoice  g  on p.price_id = g.ps_id where p.variant_id =?  group by p.price_id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber_ = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final List<BillingPriceStock> _result = new ArrayList<BillingPriceStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PriceStock _tmpPriceStock;
        // A PriceStock is built for each row unless all of its columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfPriceId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfSp) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfOnlineSellingPrice) && _cursor.isNull(_cursorIndexOfOnlineMrp) && _cursor.isNull(_cursorIndexOfBatchNumber) && _cursor.isNull(_cursorIndexOfExpiry) && _cursor.isNull(_cursorIndexOfStockQuantity))) {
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
        // Null when no invoice line refers to this price through ps_id.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelectedID) && _cursor.isNull(_cursorIndexOfInvoiceMrpPrice) && _cursor.isNull(_cursorIndexOfInvoiceSellingPrice) && _cursor.isNull(_cursorIndexOfInvoiceCostPrice) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfBillingTaxId) && _cursor.isNull(_cursorIndexOfInvoiceVariantID) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfWeightType) && _cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfInvoiceId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfBatchNumber_) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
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
          _tmpProductBillingInvoice.setFlag(_tmp != 0);
          _tmpProductBillingInvoice.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
          _tmpProductBillingInvoice.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
          _tmpProductBillingInvoice.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpProductBillingInvoice.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceId));
          _tmpProductBillingInvoice.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpProductBillingInvoice.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumber_));
          _tmpProductBillingInvoice.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpProductBillingInvoice = null;
        }
        final BillingPriceStock _item = new BillingPriceStock();
        _item.setPriceStock(_tmpPriceStock);
        _item.productBillingInvoice=_tmpProductBillingInvoice;
        _result.add(_item);
      }
      // One item per price_id, in the order SQLite grouped them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as getPriceStocksWithOutOfStock and maps it the same way. Only the local
   * index names differ.
   */
  @Override
  public List<BillingPriceStock> getPriceStock(final int variant_id) {
    // Every price row of the variant, whatever its stock, each with at most one invoice line
    // picked by SQLite from the group.
    final String _sql = "Select * from pricestock as p  LEFT OUTER JOIN productbillinginvoice  g  on p.price_id = g.ps_id where p.variant_id =? group by p.price_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variant_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // This index reads invoice_id_ from the invoice line. The different variable name does not
      // change the column.
      final int _cursorIndexOfInvoiceIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumberTag = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final List<BillingPriceStock> _result = new ArrayList<BillingPriceStock>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillingPriceStock _item;
        final PriceStock _tmpPriceStock;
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
        // The invoice-line object is null when the LEFT JOIN found no line for this price_id.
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
        _item = new BillingPriceStock();
        _item.setPriceStock(_tmpPriceStock);
        _item.productBillingInvoice = _tmpProductBillingInvoice;
        _result.add(_item);
      }
      // Empty list when the variant has no price rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one sellable product by barcode, with the variant from the first matching row and that
   * variant's price rows.
   */
  @Override
  public BillingSearchProductList getSingleProductForBarcode(final String barcode) {
    // The comma join of products and pricestock, the INNER JOIN to variants and the WHERE tests
    // together pair each product with its variants and their price rows. A row qualifies when its
    // price row has positive stock or the product allows negative quantity, and the variant
    // barcode matches by LIKE. With no % in the argument this is an exact match apart from ASCII
    // case, so 'abc123' finds 'ABC123'. An _ in the argument acts as a one-character wildcard.
    // GROUP BY pr.ID keeps one row per product.
    final String _sql = "Select DISTINCT v.product_id ,pr.*,v.* FROM products AS pr ,pricestock as ps  INNER JOIN variants as v ON v.product_id=pr.ID  WHERE v.product_id=pr.ID AND ps.variant_id=v.variant_id AND (ps.stock_quantity>0 OR pr.allow_quantity_below_zero=1) AND (v.barcode like ? ) GROUP BY pr.ID ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode makes the LIKE test NULL, nothing matches, and the method returns null.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    // true because the cursor is walked once to collect variant IDs and then read again from its
    // first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // product_id is selected twice, once explicitly and once through v.*. Both indices resolve
      // the same name, so the two setProduct_id calls below write one value.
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
      // Keyed by variant ID, not product ID, so price rows are loaded for the variant in each row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionPricestock = new LongSparseArray<ArrayList<PriceStock>>();
      // Registers the variant of every row, even though only the first row becomes the result.
      // Price rows for the other variants are loaded and then left unused.
      while(_cursor.moveToNext()) {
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
      // Rewinds before the helper runs. moveToFirst below would reposition the cursor anyway.
      _cursor.moveToPosition(-1);
      // Loads every pricestock row of each collected variant, including rows with zero stock. The
      // stock condition in the main query only decides whether the product is found at all.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionPricestock);
      final BillingSearchProductList _result;
      // Only the first row is used. When the barcode matches variants of several products, which
      // one comes back depends on the row order SQLite produces.
      if(_cursor.moveToFirst()) {
        final Variants _tmpVariants;
        // The Variants object is built unless all six variant-related columns are NULL.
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
          _tmpProducts.setAllow_quantity_below_zero(_tmp != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
          // Inline form of the NULL-to-null Long step used elsewhere. The ternary has type Long,
          // so a NULL column becomes null rather than 0.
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
        ArrayList<PriceStock> _tmpPricestockCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockCollection_1 = _collectionPricestock.get(_tmpKey_1);
        }
        // A variant with no price rows, or a NULL variant ID, gets an empty list, so
        // priceStocksList is never null.
        if (_tmpPricestockCollection_1 == null) {
          _tmpPricestockCollection_1 = new ArrayList<PriceStock>();
        }
        final BillingSearchProductList _item_1;
        _item_1 = new BillingSearchProductList();
        _item_1.setVariants(_tmpVariants);
        _item_1.setProducts(_tmpProducts);
        // priceStocksList is a public field assigned directly, while variants and products go
        // through setters.
        _item_1.priceStocksList = _tmpPricestockCollection_1;
        _result = _item_1;
      } else {
        _result = null;
      }
      // Null when no product matches the barcode and stock rules.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Finds a product by barcode like getSingleProductForBarcode, without the stock test.
   */
  @Override
  public BillingSearchProductList getSingleProductForstockQtyBarcode(String barcode) {
    // There is no stock or allow-below-zero condition. Grouping is by pr.display_order instead of
    // pr.ID, so products that share a display_order fall into one group and only one row survives
    // per group. The first resulting row becomes the answer.
    final String _sql = "Select DISTINCT v.product_id ,pr.*,v.* FROM products AS pr ,pricestock as ps INNER JOIN variants as v ON v.product_id=pr.ID  WHERE v.product_id=pr.ID AND ps.variant_id=v.variant_id AND (v.barcode like ? ) GROUP BY pr.display_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode makes LIKE NULL, matches nothing, and the method returns null.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    // true because the cursor is read twice: once to collect variant IDs, then again from the
    // first row.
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
      // Second index for product_id. It resolves the same column as the first, since both come
      // from variants.
      final int _cursorIndexOfProductId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndexOrThrow(_cursor, "skucode");
      // Collects one empty price list per distinct variant ID seen in any row.
      final LongSparseArray<ArrayList<PriceStock>> _collectionpricestockList = new LongSparseArray<ArrayList<PriceStock>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfVariantId);
          ArrayList<PriceStock> _tmpPricestockCollection = _collectionpricestockList.get(_tmpKey);
          if (_tmpPricestockCollection == null) {
            _tmpPricestockCollection = new ArrayList<PriceStock>();
            _collectionpricestockList.put(_tmpKey, _tmpPricestockCollection);
          }
        }
      }
      // Rewinds after the key-collection pass.
      _cursor.moveToPosition(-1);
      // Fills each collected variant's list with all of its pricestock rows.
      __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_collectionpricestockList);
      final BillingSearchProductList _result;
      // Only the first row is mapped. The other rows only contributed keys to the relation query.
      if (_cursor.moveToFirst()) {
        final Variants _tmpVariants;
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
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfAllowQuantityBelowZero) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfMultiCategory) && _cursor.isNull(_cursorIndexOfSearchKeywords) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfProductType) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfSkuCode) && _cursor.isNull(_cursorIndexOfTaxId) && _cursor.isNull(_cursorIndexOfHsnCodeId) && _cursor.isNull(_cursorIndexOfTax) && _cursor.isNull(_cursorIndexOfProductDescription) && _cursor.isNull(_cursorIndexOfHsnCode) && _cursor.isNull(_cursorIndexOfTaxType) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfAllowPriceChange) && _cursor.isNull(_cursorIndexOfSendLowStockAlert) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfTopOffer) && _cursor.isNull(_cursorIndexOfAllowDiscount) && _cursor.isNull(_cursorIndexOfTrackInventory) && _cursor.isNull(_cursorIndexOfIsDiscountable) && _cursor.isNull(_cursorIndexOfIsPublished) && _cursor.isNull(_cursorIndexOfFoodItem) && _cursor.isNull(_cursorIndexOfDisplayOrder))) {
          _tmpProducts = new Products();
          _tmpProducts.setID(_cursor.getInt(_cursorIndexOfID));
          _tmpProducts.setProduct_name(_cursor.getString(_cursorIndexOfProductName));
          _tmpProducts.setAllow_quantity_below_zero(_cursor.getInt(_cursorIndexOfAllowQuantityBelowZero) != 0);
          _tmpProducts.setImage_url(_cursor.getString(_cursorIndexOfImageUrl));
          _tmpProducts.setMulti_category(_cursor.getString(_cursorIndexOfMultiCategory));
          _tmpProducts.setSearch_keywords(_cursor.getString(_cursorIndexOfSearchKeywords));
          _tmpProducts.setCategory(_cursor.getInt(_cursorIndexOfCategory));
          _tmpProducts.setUnit(_cursor.getInt(_cursorIndexOfUnit));
          _tmpProducts.setProduct_type(_cursor.getInt(_cursorIndexOfProductType));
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
        // The price list of the first row's variant, or null when its variant ID is NULL or was
        // not collected.
        ArrayList<PriceStock> _tmpPricestockList = null;
        if (!_cursor.isNull(_cursorIndexOfVariantId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfVariantId);
          _tmpPricestockList = _collectionpricestockList.get(_tmpKey_1);
        }
        ArrayList<PriceStock> _tmpPricestockCollection_1 = _tmpPricestockList;
        // Falls back to an empty list so priceStocksList is never null.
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
      // Null when no variant's barcode matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the payments of one invoice that have a positive amount.
   */
  @Override
  public List<InvoicePayment> getallInvoicePayment(String invoice_id) {
    // amount > 0 is tested in SQL, so zero and negative amounts are left out. For stored amounts
    // 100, 0 and -20, only the 100 row comes back.
    final String _sql = "Select * from invoice_payment where invoice_id=? and amount>0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoice_id matches nothing and gives an empty list.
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
        // check is stored as an integer and becomes true for any non-zero value.
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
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

  /**
   * Finds one payment of an invoice by payment name.
   */
  @Override
  public InvoicePayment getSingleInvoicePayment(String invoice_id, String name) {
    // name is compared with =, which in SQLite is case-sensitive, unlike LIKE. 'Cash' does not
    // match 'cash'. There is no amount filter, so zero-amount rows can be found here even though
    // getallInvoicePayment leaves them out.
    final String _sql = "Select * from invoice_payment where invoice_id=? and name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (invoice_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_id);
    }
    _argIndex = 2;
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
      // Only the first matching row is mapped. If none matches, the result is null.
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

  /**
   * Finds one payment of an invoice by its numeric payment_id instead of its name.
   */
  @Override
  public InvoicePayment getSingleInvoicePayment(String invoice_id, int payment_id) {
    final String _sql = "Select * from invoice_payment where invoice_id=? and payment_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (invoice_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoice_id);
    }
    _argIndex = 2;
    // payment_id is bound as an integer, so no null case arises for this slot.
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
      // The first matching row becomes the result. No match gives null.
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

  /**
   * Returns the product_name of one product, or null when the ID is unknown.
   */
  @Override
  public String getSingleProduct(int ID) {
    final String _sql = "Select product_name from products where ID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // With no row the result is null, so a missing product cannot be confused with an empty
      // name.
      if(_cursor.moveToFirst()) {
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

  /**
   * Returns the IMEI rows recorded for one invoice and one pse_id.
   */
  @Override
  public List<Imei> getImeiList(String invoice_no, int pseId) {
    // Both conditions use =. A null invoice_no matches nothing, whatever pseId is.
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
      // One Imei per matching row, in SQLite's order.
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

  /**
   * Returns every IMEI row of an invoice, across all pse_id values.
   */
  @Override
  public List<Imei> getImeiList(String invoice_no) {
    // Same mapping as the two-argument overload, without the pse_id condition.
    final String _sql = "Select * from imei where invoice_no =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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

  /**
   * Implementation of {@link BillingReadDao}. Runs the queries for billing invoices,
   * offline invoices and invoice totals, and maps each cursor row onto the matching
   * model object.
   */
  // Database the queries run on; each method checks it is not inside a suspending transaction
  // before querying.

  @Override
  public BillingInvoice getSingleBillingInvoice(String invoiceId) {
    // Same SQL and mapping as getSingleInvoice: one BillingInvoice by invoice_id, or null when
    // none matches.
    final String _sql = "Select * from BillingInvoice where invoice_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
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
      // Only the first row is used. A missing invoice returns null.
      if (_cursor.moveToFirst()) {
        _result = new BillingInvoice();
        _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        _result.setCustomer_id(_cursor.getString(_cursorIndexOfCustomerId));
        // Each date column goes through a nullable Long first, so a NULL date reaches
        // DateConverter as null.
        final Date _tmpCurrent_date;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        }
        _tmpCurrent_date = DateConverter.toDate(_tmp);
        _result.setCurrent_date(_tmpCurrent_date);
        final Date _tmpInvoice_date;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfInvoiceDate);
        }
        _tmpInvoice_date = DateConverter.toDate(_tmp_1);
        _result.setInvoice_date(_tmpInvoice_date);
        _result.setPayment_option(_cursor.getString(_cursorIndexOfPaymentOption));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setDiscountPer(_cursor.getString(_cursorIndexOfDiscountPer));
        // delivery_charges is the only numeric money field here. The discount fields stay strings.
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
   * Reads the invoiceoffline row keyed by local_invoice_id, or returns null.
   */
  @Override
  public InvoiceOfflineBeans getSingleInvoiceOffline(String invoiceId) {
    // Matched with =. A null invoiceId finds nothing, and the method returns null.
    final String _sql = "Select * from invoiceoffline where local_invoice_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_invoice_id");
      final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
      final int _cursorIndexOfSendWapp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_wapp");
      final int _cursorIndexOfSendPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "send_print");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfTotalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_discount");
      final int _cursorIndexOfTotalTax = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax");
      final int _cursorIndexOfCustomerGst = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gst");
      final int _cursorIndexOfBillingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMode");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfSendMail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_mail");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfSalesPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_phone");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charge");
      final int _cursorIndexOfOfflineBillStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBillStatus");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gstNumber");
      final InvoiceOfflineBeans _result;
      if (_cursor.moveToFirst()) {
        _result = new InvoiceOfflineBeans();
        _result.setLocal_invoice_id(_cursor.getString(_cursorIndexOfLocalInvoiceId));
        // The send_* columns are read into nullable Integers. NULL stays null instead of becoming
        // 0, so callers can tell an unset choice from an explicit 0.
        final Integer _tmpSend_sms;
        if (_cursor.isNull(_cursorIndexOfSendSms)) {
          _tmpSend_sms = null;
        } else {
          _tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms);
        }
        _result.setSend_sms(_tmpSend_sms);
        final Integer _tmpSend_wapp;
        if (_cursor.isNull(_cursorIndexOfSendWapp)) {
          _tmpSend_wapp = null;
        } else {
          _tmpSend_wapp = _cursor.getInt(_cursorIndexOfSendWapp);
        }
        _result.setSend_wapp(_tmpSend_wapp);
        final Integer _tmpSend_print;
        if (_cursor.isNull(_cursorIndexOfSendPrint)) {
          _tmpSend_print = null;
        } else {
          _tmpSend_print = _cursor.getInt(_cursorIndexOfSendPrint);
        }
        _result.setSend_print(_tmpSend_print);
        // The total, discount, tax and delivery amounts are read as strings, so any arithmetic
        // happens after parsing in the caller.
        _result.setSub_total(_cursor.getString(_cursorIndexOfSubTotal));
        _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _result.setTotal_discount(_cursor.getString(_cursorIndexOfTotalDiscount));
        _result.setTotal_tax(_cursor.getString(_cursorIndexOfTotalTax));
        _result.setCustomer_gst(_cursor.getString(_cursorIndexOfCustomerGst));
        _result.setBillingMode(_cursor.getString(_cursorIndexOfBillingMode));
        // customer_id and salesman_id are nullable Integers here, although BillingInvoice reads
        // its customer_id as a String.
        final Integer _tmpCustomer_id;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomer_id = null;
        } else {
          _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        _result.setCustomer_id(_tmpCustomer_id);
        final Integer _tmpSalesman_id;
        if (_cursor.isNull(_cursorIndexOfSalesmanId)) {
          _tmpSalesman_id = null;
        } else {
          _tmpSalesman_id = _cursor.getInt(_cursorIndexOfSalesmanId);
        }
        _result.setSalesman_id(_tmpSalesman_id);
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        // invoice_date is a string in this table, unlike the numeric dates of BillingInvoice, so
        // it is not passed through DateConverter.
        _result.setInvoice_date(_cursor.getString(_cursorIndexOfInvoiceDate));
        final Integer _tmpSend_mail;
        if (_cursor.isNull(_cursorIndexOfSendMail)) {
          _tmpSend_mail = null;
        } else {
          _tmpSend_mail = _cursor.getInt(_cursorIndexOfSendMail);
        }
        _result.setSend_mail(_tmpSend_mail);
        _result.setCustomer_phone(_cursor.getString(_cursorIndexOfCustomerPhone));
        _result.setSales_phone(_cursor.getString(_cursorIndexOfSalesPhone));
        _result.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _result.setDelivery_charge(_cursor.getString(_cursorIndexOfDeliveryCharge));
        final boolean _tmpOfflineBillStatus;
        final int _tmp;
        // offlineBillStatus has no NULL check, unlike the send_* columns. It is read with getInt
        // and becomes true for any non-zero value.
        _tmp = _cursor.getInt(_cursorIndexOfOfflineBillStatus);
        _tmpOfflineBillStatus = _tmp != 0;
        _result.setOfflineBillStatus(_tmpOfflineBillStatus);
        _result.setGstNumber(_cursor.getString(_cursorIndexOfGstNumber));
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
   * Returns every invoiceoffline row, marked or not, in ascending invoice_date order.
   */
  @Override
  public List<InvoiceOfflineBeans> getAllInvoicesOffline() {
    // invoice_date is a string column, so ascending means text order. That matches time order only
    // if the stored format sorts that way as text.
    final String _sql = "Select * from invoiceoffline ORDER BY invoice_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_invoice_id");
      final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
      final int _cursorIndexOfSendWapp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_wapp");
      final int _cursorIndexOfSendPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "send_print");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfTotalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_discount");
      final int _cursorIndexOfTotalTax = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax");
      final int _cursorIndexOfCustomerGst = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gst");
      final int _cursorIndexOfBillingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMode");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfSendMail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_mail");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfSalesPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_phone");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charge");
      final int _cursorIndexOfOfflineBillStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBillStatus");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gstNumber");
      // One bean per row. An empty table gives an empty list.
      final List<InvoiceOfflineBeans> _result = new ArrayList<InvoiceOfflineBeans>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceOfflineBeans _item;
        _item = new InvoiceOfflineBeans();
        _item.setLocal_invoice_id(_cursor.getString(_cursorIndexOfLocalInvoiceId));
        final Integer _tmpSend_sms;
        if (_cursor.isNull(_cursorIndexOfSendSms)) {
          _tmpSend_sms = null;
        } else {
          // NULL send_sms stays null. Otherwise the stored integer is boxed as it is.
          _tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms);
        }
        _item.setSend_sms(_tmpSend_sms);
        final Integer _tmpSend_wapp;
        if (_cursor.isNull(_cursorIndexOfSendWapp)) {
          _tmpSend_wapp = null;
        } else {
          _tmpSend_wapp = _cursor.getInt(_cursorIndexOfSendWapp);
        }
        _item.setSend_wapp(_tmpSend_wapp);
        final Integer _tmpSend_print;
        if (_cursor.isNull(_cursorIndexOfSendPrint)) {
          _tmpSend_print = null;
        } else {
          _tmpSend_print = _cursor.getInt(_cursorIndexOfSendPrint);
        }
        _item.setSend_print(_tmpSend_print);
        _item.setSub_total(_cursor.getString(_cursorIndexOfSubTotal));
        _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _item.setTotal_discount(_cursor.getString(_cursorIndexOfTotalDiscount));
        _item.setTotal_tax(_cursor.getString(_cursorIndexOfTotalTax));
        _item.setCustomer_gst(_cursor.getString(_cursorIndexOfCustomerGst));
        _item.setBillingMode(_cursor.getString(_cursorIndexOfBillingMode));
        final Integer _tmpCustomer_id;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomer_id = null;
        } else {
          _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        _item.setCustomer_id(_tmpCustomer_id);
        final Integer _tmpSalesman_id;
        if (_cursor.isNull(_cursorIndexOfSalesmanId)) {
          _tmpSalesman_id = null;
        } else {
          _tmpSalesman_id = _cursor.getInt(_cursorIndexOfSalesmanId);
        }
        _item.setSalesman_id(_tmpSalesman_id);
        _item.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _item.setInvoice_date(_cursor.getString(_cursorIndexOfInvoiceDate));
        final Integer _tmpSend_mail;
        if (_cursor.isNull(_cursorIndexOfSendMail)) {
          _tmpSend_mail = null;
        } else {
          _tmpSend_mail = _cursor.getInt(_cursorIndexOfSendMail);
        }
        _item.setSend_mail(_tmpSend_mail);
        _item.setCustomer_phone(_cursor.getString(_cursorIndexOfCustomerPhone));
        _item.setSales_phone(_cursor.getString(_cursorIndexOfSalesPhone));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setDelivery_charge(_cursor.getString(_cursorIndexOfDeliveryCharge));
        final boolean _tmpOfflineBillStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOfflineBillStatus);
        _tmpOfflineBillStatus = _tmp != 0;
        // The sent flag is kept on every bean, so callers can still tell marked rows from unmarked
        // ones in this full list.
        _item.setOfflineBillStatus(_tmpOfflineBillStatus);
        _item.setGstNumber(_cursor.getString(_cursorIndexOfGstNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the invoiceoffline rows not yet marked by updateInvoiceOfflineStatusTrue.
   */
  @Override
  public List<InvoiceOfflineBeans> getInvoicesOffline() {
    // Only offlineBillStatus=0. A row whose status is NULL is not returned, because NULL=0 is not
    // true, and a row with any other value is excluded as well.
    final String _sql = "Select * from invoiceoffline where offlineBillStatus=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_invoice_id");
      final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
      final int _cursorIndexOfSendWapp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_wapp");
      final int _cursorIndexOfSendPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "send_print");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfTotalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_discount");
      final int _cursorIndexOfTotalTax = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax");
      final int _cursorIndexOfCustomerGst = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gst");
      final int _cursorIndexOfBillingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMode");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfSendMail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_mail");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfSalesPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_phone");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charge");
      final int _cursorIndexOfOfflineBillStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBillStatus");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gstNumber");
      // Empty once every row has been marked with 1.
      final List<InvoiceOfflineBeans> _result = new ArrayList<InvoiceOfflineBeans>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceOfflineBeans _item;
        _item = new InvoiceOfflineBeans();
        _item.setLocal_invoice_id(_cursor.getString(_cursorIndexOfLocalInvoiceId));
        final Integer _tmpSend_sms;
        if (_cursor.isNull(_cursorIndexOfSendSms)) {
          _tmpSend_sms = null;
        } else {
          _tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms);
        }
        _item.setSend_sms(_tmpSend_sms);
        final Integer _tmpSend_wapp;
        if (_cursor.isNull(_cursorIndexOfSendWapp)) {
          _tmpSend_wapp = null;
        } else {
          _tmpSend_wapp = _cursor.getInt(_cursorIndexOfSendWapp);
        }
        _item.setSend_wapp(_tmpSend_wapp);
        final Integer _tmpSend_print;
        if (_cursor.isNull(_cursorIndexOfSendPrint)) {
          _tmpSend_print = null;
        } else {
          _tmpSend_print = _cursor.getInt(_cursorIndexOfSendPrint);
        }
        _item.setSend_print(_tmpSend_print);
        _item.setSub_total(_cursor.getString(_cursorIndexOfSubTotal));
        _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _item.setTotal_discount(_cursor.getString(_cursorIndexOfTotalDiscount));
        _item.setTotal_tax(_cursor.getString(_cursorIndexOfTotalTax));
        _item.setCustomer_gst(_cursor.getString(_cursorIndexOfCustomerGst));
        _item.setBillingMode(_cursor.getString(_cursorIndexOfBillingMode));
        final Integer _tmpCustomer_id;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomer_id = null;
        } else {
          _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        _item.setCustomer_id(_tmpCustomer_id);
        final Integer _tmpSalesman_id;
        if (_cursor.isNull(_cursorIndexOfSalesmanId)) {
          _tmpSalesman_id = null;
        } else {
          _tmpSalesman_id = _cursor.getInt(_cursorIndexOfSalesmanId);
        }
        _item.setSalesman_id(_tmpSalesman_id);
        _item.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _item.setInvoice_date(_cursor.getString(_cursorIndexOfInvoiceDate));
        final Integer _tmpSend_mail;
        if (_cursor.isNull(_cursorIndexOfSendMail)) {
          _tmpSend_mail = null;
        } else {
          _tmpSend_mail = _cursor.getInt(_cursorIndexOfSendMail);
        }
        _item.setSend_mail(_tmpSend_mail);
        _item.setCustomer_phone(_cursor.getString(_cursorIndexOfCustomerPhone));
        _item.setSales_phone(_cursor.getString(_cursorIndexOfSalesPhone));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setDelivery_charge(_cursor.getString(_cursorIndexOfDeliveryCharge));
        final boolean _tmpOfflineBillStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOfflineBillStatus);
        _tmpOfflineBillStatus = _tmp != 0;
        // Every bean here carries false, because the SQL keeps only rows with status 0.
        _item.setOfflineBillStatus(_tmpOfflineBillStatus);
        _item.setGstNumber(_cursor.getString(_cursorIndexOfGstNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all invoiceoffline rows.
   */
  @Override
  public int getCountInvoicesOffline() {
    // count(*) includes marked and unmarked rows alike, so it can be larger than
    // getInvoicesOffline().size(). An aggregate without GROUP BY always yields exactly one row.
    final String _sql = "select count(*) as count from invoiceoffline;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch returning 0 is only a guard, since the count query always produces a row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns totals for one invoice's lines: total quantity, line count, selling-price subtotal and
   * MRP subtotal.
   */
  @Override
  public BillingInvoiceTotal getInvoiceTotalProductCount(String invoiceId) {
    // Each sum multiplies per-line price by quantity. For example, lines (qty 2, selling 50, mrp
    // 60) and (qty 1, selling 30, mrp 40) give total_quantity 3, count 2, subtotal 2×50+1×30 = 130
    // and subMrpTotal 2×60+1×40 = 160.
    final String _sql = "SELECT SUM(quantity) as total_quantity , count(*) as count ,SUM( invoice_selling_price * quantity ) as subtotal , SUM (invoice_mrp_price * quantity) as subMrpTotal from productbillinginvoice where invoice_id_=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoiceId matches no line, giving count 0 and NULL sums.
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTotalQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quantity");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
      final int _cursorIndexOfSubMrpTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subMrpTotal");
      final BillingInvoiceTotal _result;
      // One row always comes back. For an invoice with no lines, count is 0 and the three SUM
      // columns are NULL, which getDouble reads as 0.0.
      if (_cursor.moveToFirst()) {
        _result = new BillingInvoiceTotal();
        _result.setTotal_quantity(_cursor.getDouble(_cursorIndexOfTotalQuantity));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setSubtotal(_cursor.getDouble(_cursorIndexOfSubtotal));
        _result.setSubMrpTotal(_cursor.getDouble(_cursorIndexOfSubMrpTotal));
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
   * Read queries for billing data: each method runs a query against the database,
   * maps the cursor rows to table beans and returns them.
   */

  // One converter instance per column type is shared by every call on this DAO instance (the
  // fields are declared at the top of the class).

  @Override
  public List<CreditBeans> getAllCreditType() {
    // Returns all credit rows. Every column, including isActive and availableBalance, is read as a
    // String, so callers do any numeric or boolean parsing.
    final String _sql = "Select * from credit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfAvailableBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "availableBalance");
      // One CreditBeans per row, in SQLite's order.
      final List<CreditBeans> _result = new ArrayList<CreditBeans>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CreditBeans _item;
        _item = new CreditBeans();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIsActive;
        _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        _item.setIsActive(_tmpIsActive);
        final String _tmpAvailableBalance;
        _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance);
        _item.setAvailableBalance(_tmpAvailableBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CreditBeans getCreditTypeByID(String id) {
    // The id column is a string here, so the argument is bound as text. A null id matches nothing,
    // and the method returns null.
    final String _sql = "Select * from credit where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfAvailableBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "availableBalance");
      final CreditBeans _result;
      // First matching row only.
      if(_cursor.moveToFirst()) {
        _result = new CreditBeans();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpIsActive;
        _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        _result.setIsActive(_tmpIsActive);
        final String _tmpAvailableBalance;
        _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance);
        _result.setAvailableBalance(_tmpAvailableBalance);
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
  public List<SalesMan> getAllSalesMan() {
    // Returns every salesman row without filtering on is_active. Callers that want only active
    // ones must filter themselves.
    final String _sql = "Select * from salesman";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfSalesmanName = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_name");
      final int _cursorIndexOfSalesmanPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_phone_number");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      final List<SalesMan> _result = new ArrayList<SalesMan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SalesMan _item;
        _item = new SalesMan();
        final String _tmpSalesman_id;
        _tmpSalesman_id = _cursor.getString(_cursorIndexOfSalesmanId);
        _item.setSalesman_id(_tmpSalesman_id);
        final String _tmpSalesman_name;
        _tmpSalesman_name = _cursor.getString(_cursorIndexOfSalesmanName);
        _item.setSalesman_name(_tmpSalesman_name);
        final String _tmpSalesman_phone_number;
        _tmpSalesman_phone_number = _cursor.getString(_cursorIndexOfSalesmanPhoneNumber);
        _item.setSalesman_phone_number(_tmpSalesman_phone_number);
        final String _tmpIs_active;
        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        // isSysc is the only nullable Integer in this mapping. The other columns, including
        // is_active, created_date and amount, are strings.
        final Integer _tmpIsSysc;
        if (_cursor.isNull(_cursorIndexOfIsSysc)) {
          _tmpIsSysc = null;
        } else {
          _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        }
        _item.setIsSysc(_tmpIsSysc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every invoice line across all invoices, with no filter and no joins.
   */
  @Override
  public List<ProductBillingInvoice> getAllproductbillinginvoice() {
    // The whole table is loaded into memory, so the result grows with every invoice line stored.
    final String _sql = "Select * from productbillinginvoice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final List<ProductBillingInvoice> _result = new ArrayList<ProductBillingInvoice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductBillingInvoice _item;
        _item = new ProductBillingInvoice();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSelectedID;
        _tmpSelectedID = _cursor.getInt(_cursorIndexOfSelectedID);
        _item.setSelectedID(_tmpSelectedID);
        final double _tmpInvoice_mrp_price;
        _tmpInvoice_mrp_price = _cursor.getDouble(_cursorIndexOfInvoiceMrpPrice);
        _item.setInvoice_mrp_price(_tmpInvoice_mrp_price);
        final double _tmpInvoice_selling_price;
        _tmpInvoice_selling_price = _cursor.getDouble(_cursorIndexOfInvoiceSellingPrice);
        _item.setInvoice_selling_price(_tmpInvoice_selling_price);
        final double _tmpInvoice_cost_price;
        _tmpInvoice_cost_price = _cursor.getDouble(_cursorIndexOfInvoiceCostPrice);
        _item.setInvoice_cost_price(_tmpInvoice_cost_price);
        final double _tmpDiscountAmount;
        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
        _item.setDiscountAmount(_tmpDiscountAmount);
        final String _tmpTaxPercentage;
        _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage);
        _item.setTaxPercentage(_tmpTaxPercentage);
        final int _tmpBilling_tax_id;
        _tmpBilling_tax_id = _cursor.getInt(_cursorIndexOfBillingTaxId);
        _item.setBilling_tax_id(_tmpBilling_tax_id);
        final int _tmpInvoice_variant_ID;
        _tmpInvoice_variant_ID = _cursor.getInt(_cursorIndexOfInvoiceVariantID);
        _item.setInvoice_variant_ID(_tmpInvoice_variant_ID);
        final boolean _tmpFlag;
        final int _tmp;
        // flag becomes true for any non-zero stored integer.
        _tmp = _cursor.getInt(_cursorIndexOfFlag);
        _tmpFlag = _tmp != 0;
        _item.setFlag(_tmpFlag);
        final int _tmpWeightType;
        _tmpWeightType = _cursor.getInt(_cursorIndexOfWeightType);
        _item.setWeightType(_tmpWeightType);
        final int _tmpPs_id;
        _tmpPs_id = _cursor.getInt(_cursorIndexOfPsId);
        _item.setPs_id(_tmpPs_id);
        final int _tmpPrd_id;
        _tmpPrd_id = _cursor.getInt(_cursorIndexOfPrdId);
        _item.setPrd_id(_tmpPrd_id);
        final String _tmpInvoice_id_;
        _tmpInvoice_id_ = _cursor.getString(_cursorIndexOfInvoiceId);
        _item.setInvoice_id_(_tmpInvoice_id_);
        final double _tmpQuantity;
        _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getString(_cursorIndexOfBatchNumber);
        _item.setBatchNumber(_tmpBatchNumber);
        final String _tmpExpiry_date;
        _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
        _item.setExpiry_date(_tmpExpiry_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the discount row of one invoice, or null.
   */
  @Override
  public Discount getDiscount(String invoiceId) {
    // Matched on invoiceId with =. If several rows share the ID, only the first cursor row is
    // returned.
    final String _sql = "Select * from  discount where invoiceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfDiscountPer = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPer");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPrice");
      final int _cursorIndexOfCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "charges");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfPaymentModeID = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeID");
      final int _cursorIndexOfCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_code");
      final int _cursorIndexOfMaximumDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_discount");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final Discount _result;
      if(_cursor.moveToFirst()) {
        _result = new Discount();
        final String _tmpInvoiceId;
        _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
        _result.setInvoiceId(_tmpInvoiceId);
        final String _tmpDiscountPer;
        _tmpDiscountPer = _cursor.getString(_cursorIndexOfDiscountPer);
        _result.setDiscountPer(_tmpDiscountPer);
        final String _tmpDiscountPrice;
        _tmpDiscountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        _result.setDiscountPrice(_tmpDiscountPrice);
        final String _tmpCharges;
        _tmpCharges = _cursor.getString(_cursorIndexOfCharges);
        _result.setCharges(_tmpCharges);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.setRemarks(_tmpRemarks);
        // paymentModeID is the only integer column. The amounts, percentages and coupon fields are
        // strings.
        final int _tmpPaymentModeID;
        _tmpPaymentModeID = _cursor.getInt(_cursorIndexOfPaymentModeID);
        _result.setPaymentModeID(_tmpPaymentModeID);
        final String _tmpCoupon_code;
        _tmpCoupon_code = _cursor.getString(_cursorIndexOfCouponCode);
        _result.setCoupon_code(_tmpCoupon_code);
        final String _tmpMaximum_discount;
        _tmpMaximum_discount = _cursor.getString(_cursorIndexOfMaximumDiscount);
        _result.setMaximum_discount(_tmpMaximum_discount);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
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
   * Returns every invoicesync row with no ORDER BY and no filter, so choosing a next sequence from
   * sync_sequence is left to the caller.
   */
  @Override
  public List<InvoiceSyncBeans> getNextSyncSeq() {
    final String _sql = "Select * from invoicesync";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInvoiceIdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_local");
      final int _cursorIndexOfInvoiceIdOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_original");
      final int _cursorIndexOfSyncSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_sequence");
      // One bean per row, mapping the local ID, the original ID and the sequence number.
      final List<InvoiceSyncBeans> _result = new ArrayList<InvoiceSyncBeans>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceSyncBeans _item;
        _item = new InvoiceSyncBeans();
        final String _tmpInvoice_id_local;
        _tmpInvoice_id_local = _cursor.getString(_cursorIndexOfInvoiceIdLocal);
        _item.setInvoice_id_local(_tmpInvoice_id_local);
        final String _tmpInvoice_id_original;
        _tmpInvoice_id_original = _cursor.getString(_cursorIndexOfInvoiceIdOriginal);
        _item.setInvoice_id_original(_tmpInvoice_id_original);
        final int _tmpSync_sequence;
        _tmpSync_sequence = _cursor.getInt(_cursorIndexOfSyncSequence);
        _item.setSync_sequence(_tmpSync_sequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the sync row for an original invoice ID.
   */
  @Override
  public InvoiceSyncBeans getInvoiceSync(String invoiceONo) {
    // Looks up by invoice_id_original. After updateOriginalInvoiceID renames that value, only the
    // new value finds the row.
    final String _sql = "Select * from invoicesync where invoice_id_original=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invoiceONo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceONo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInvoiceIdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_local");
      final int _cursorIndexOfInvoiceIdOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_original");
      final int _cursorIndexOfSyncSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_sequence");
      final InvoiceSyncBeans _result;
      // First matching row, or null when there is none or the argument is null.
      if(_cursor.moveToFirst()) {
        _result = new InvoiceSyncBeans();
        final String _tmpInvoice_id_local;
        _tmpInvoice_id_local = _cursor.getString(_cursorIndexOfInvoiceIdLocal);
        _result.setInvoice_id_local(_tmpInvoice_id_local);
        final String _tmpInvoice_id_original;
        _tmpInvoice_id_original = _cursor.getString(_cursorIndexOfInvoiceIdOriginal);
        _result.setInvoice_id_original(_tmpInvoice_id_original);
        final int _tmpSync_sequence;
        _tmpSync_sequence = _cursor.getInt(_cursorIndexOfSyncSequence);
        _result.setSync_sequence(_tmpSync_sequence);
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
   * Returns held invoices in ascending id order. Each row's five text columns are decoded back
   * into objects.
   */
  @Override
  public List<HoldInvoice> getHoldInvoice() {
    // ORDER BY id ASC returns the lowest id first.
    final String _sql = "Select * from holdinvoice ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfImeis = CursorUtil.getColumnIndexOrThrow(_cursor, "imeis");
      final int _cursorIndexOfPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "payments");
      final int _cursorIndexOfInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final List<HoldInvoice> _result = new ArrayList<HoldInvoice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HoldInvoice _item;
        _item = new HoldInvoice();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfProducts);
        // The column text is handed to the converter exactly as read, NULL included. What a NULL
        // decodes to is up to the converter.
        _item.setProducts(__productInvoiceConverter.stringToBilling(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImeis);
        // imeis, payments, invoice and discount each use their own converter field, so every
        // column is decoded by the converter for its type.
        _item.setImeis(__imeiConverter.stringToBilling(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPayments);
        _item.setPayments(__invoicePaymentConverter.stringToBilling(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInvoice);
        _item.setInvoice(__billingInvoiceConverter.stringToBilling(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDiscount);
        _item.setDiscount(__discountConverter.stringToBilling(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every invoicetype row, with nullable boolean flags.
   */
  @Override
  public List<InvoiceType> getInvoiceType() {
    final String _sql = "Select * from invoicetype";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "master_id");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "master_name");
      final int _cursorIndexOfMasterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "master_image");
      final int _cursorIndexOfMasterDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "master_display_order");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final List<InvoiceType> _result = new ArrayList<InvoiceType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceType _item;
        _item = new InvoiceType();
        final int _tmpMaster_id;
        _tmpMaster_id = _cursor.getInt(_cursorIndexOfMasterId);
        _item.setMaster_id(_tmpMaster_id);
        final String _tmpMaster_name;
        _tmpMaster_name = _cursor.getString(_cursorIndexOfMasterName);
        _item.setMaster_name(_tmpMaster_name);
        final String _tmpMaster_image;
        _tmpMaster_image = _cursor.getString(_cursorIndexOfMasterImage);
        _item.setMaster_image(_tmpMaster_image);
        final int _tmpMaster_display_order;
        _tmpMaster_display_order = _cursor.getInt(_cursorIndexOfMasterDisplayOrder);
        _item.setMaster_display_order(_tmpMaster_display_order);
        final String _tmpLast_updated;
        _tmpLast_updated = _cursor.getString(_cursorIndexOfLastUpdated);
        _item.setLast_updated(_tmpLast_updated);
        final Boolean _tmpIs_default;
        // is_default keeps three states: NULL stays null, 0 becomes false, and any other value
        // becomes true (for example 2 gives true).
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmpIs_default = _tmp == null ? null : _tmp != 0;
        _item.setIs_default(_tmpIs_default);
        final Boolean _tmpIs_published;
        // is_published is decoded the same way as is_default, so a NULL column leaves the Boolean
        // null instead of forcing false.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPublished)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublished);
        }
        _tmpIs_published = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIs_published(_tmpIs_published);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the variants lists in _map, keyed by product ID, with rows from the variants table. The
   * lists are the same objects the callers hold, so results show up without any return value.
   */
  private void __fetchRelationshipvariantsAscomAppRoomDbTableVariants(
      final LongSparseArray<ArrayList<Variants>> _map) {
    // With no parent keys there is nothing to load, and an empty IN list is avoided.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets so no single query exceeds the bind-variable limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // For example, with a limit of 999, 2,100 keys are sent as three queries of 999, 999 and 102
      // keys. Each chunk map shares its list objects with _map.
      LongSparseArray<ArrayList<Variants>> _tmpInnerMap = new LongSparseArray<ArrayList<Variants>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // A full chunk has exactly the limit size, so the recursive call takes the single-query
          // path below rather than splitting again.
          __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_tmpInnerMap);
          _tmpIndex = 0;
          _tmpInnerMap = new LongSparseArray<ArrayList<Variants>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      // Sends the remaining keys that did not fill a whole chunk.
      if(_tmpIndex > 0) {
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_tmpInnerMap);
      }
      // Every key has been handled by a chunk, so the single-query path below is skipped.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the five variants columns, matched on product_id against the collected keys.
    _stringBuilder.append("SELECT `variant_id`,`product_id`,`name`,`barcode`,`skucode` FROM `variants` WHERE `product_id` IN (");
    final int _inputSize = _map.size();
    // Adds one ? per key, separated by commas. For 3 keys the SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray order, which is ascending numeric order. Any order works
    // for IN.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // There is no suspending-transaction check here. Every public caller makes that check before
    // reaching this helper.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _cursorIndexOfProductId now points to the _relationColumn.
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "product_id");
      // Without the product_id column no row can be matched to a parent, so the lists stay empty.
      if (_cursorIndexOfProductId == -1) {
        return;
      }
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfProductId_1 = CursorUtil.getColumnIndex(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndex(_cursor, "skucode");
      while(_cursor.moveToNext()) {
        // Rows without a parent key are skipped.
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          continue;
        }
        // The key read from each row picks the parent list it belongs to.
        final long _key = _cursor.getLong(_cursorIndexOfProductId);
        // A row whose product_id is not among this call's keys has no list and is ignored.
        final ArrayList<Variants> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final Variants _item_1;
          _item_1 = new Variants();
          // Each setter is guarded by its index. A column missing from the result leaves that
          // field at the Variants default.
          if (_cursorIndexOfVariantId != -1) {
            _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          }
          if (_cursorIndexOfProductId_1 != -1) {
            _item_1.setProduct_id(_cursor.getInt(_cursorIndexOfProductId_1));
          }
          if (_cursorIndexOfName != -1) {
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
          }
          if (_cursorIndexOfBarcode != -1) {
            _item_1.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          }
          if (_cursorIndexOfSkucode != -1) {
            _item_1.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          }
          // Appends to the shared list, so a product with three variants ends with three entries
          // in the caller's map.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here. The callers close and release their own main cursors and
      // queries.
      _cursor.close();
    }
  }

  /**
   * Fills the pricestock lists in _map, keyed by variant ID, with price rows from the pricestock
   * table. The callers read the same list objects afterwards.
   */
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    // No variant IDs were collected, so no query is run and an empty IN list is avoided.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets so no single query exceeds the bind-variable limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits large key sets into maps of at most the limit size. For a limit of 999, 1,500 keys
      // become one call with 999 keys and one with 501.
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // A full chunk recurses with exactly the limit size, so it uses the single-query path
          // rather than splitting again.
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpIndex = 0;
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      // Handles the last partial chunk.
      if(_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      // All keys have gone through chunked calls, so the single-query path below is skipped.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects every pricestock column without any stock filter, matched on variant_id against the
    // collected keys.
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    // One ? per collected variant ID, for example IN (?,?) for two keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each key in the map's ascending key order, starting at slot 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // There is no suspending-transaction check here, since the public callers have already made
    // it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _cursorIndexOfVariantId now points to the _relationColumn.
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      // If variant_id is missing from the result, rows cannot be attached to parents, and every
      // list stays empty.
      if (_cursorIndexOfVariantId == -1) {
        return;
      }
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndex(_cursor, "price_id");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndex(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndex(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndex(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndex(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndex(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndex(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndex(_cursor, "stock_quantity");
      while(_cursor.moveToNext()) {
        // Rows without a parent key are skipped.
        if (_cursor.isNull(_cursorIndexOfVariantId)) {
          continue;
        }
        // Chooses the target list by the row's variant_id.
        final long _key = _cursor.getLong(_cursorIndexOfVariantId);
        final ArrayList<PriceStock> _tmpRelation = _map.get(_key);
        // Rows for variants not in this call's map are skipped.
        if (_tmpRelation != null) {
          final PriceStock _item_1;
          _item_1 = new PriceStock();
          // Each field is set only when its column exists. A missing column leaves the PriceStock
          // default.
          if (_cursorIndexOfPriceId != -1) {
            _item_1.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
          }
          if (_cursorIndexOfVariantId_1 != -1) {
            _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          }
          if (_cursorIndexOfCost != -1) {
            _item_1.setCost(_cursor.getDouble(_cursorIndexOfCost));
          }
          if (_cursorIndexOfSp != -1) {
            _item_1.setSp(_cursor.getDouble(_cursorIndexOfSp));
          }
          if (_cursorIndexOfMrp != -1) {
            _item_1.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          }
          if (_cursorIndexOfWeight != -1) {
            _item_1.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
          }
          if (_cursorIndexOfOnlineSellingPrice != -1) {
            _item_1.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
          }
          if (_cursorIndexOfOnlineMrp != -1) {
            _item_1.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
          }
          if (_cursorIndexOfBatchNumber != -1) {
            _item_1.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
          }
          if (_cursorIndexOfExpiry != -1) {
            _item_1.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
          }
          if (_cursorIndexOfStockQuantity != -1) {
            _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
          }
          // Appends to the caller's list, so a variant with two price rows ends with two entries.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closes the relation cursor whether or not mapping succeeded.
      _cursor.close();
    }
  }
}
