package com.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.app.beans.InvoiceVariantBeans;
import com.app.beans.PriceStock;
import com.app.beans.ProductSearch;
import com.app.beans.Products;
import com.app.beans.VariantBeans;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.Discount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The older SQLite store of the search-billing screens (product search, variant picker, keypad)
 * and of the barcode stock-in list. It keeps, per invoice id (ConfigConstants.invoice_id), the
 * products put in the cart, their variant lines with quantity and price, the payments, a discount
 * and multi-prices, and the two scanned stock-in / wastage lists. The catalogue itself (products,
 * variants, price and stock) is not copied here: it is read from the Room tables the product sync
 * fills, and handed out as com.app.beans.Products.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "billing_cart.db";
    /**
     * Raising this runs onUpgrade, which drops every table, so all carts, payments, discounts and
     * scanned lists on the device are lost.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_INVOICE = "invoice";
    private static final String TABLE_INVOICE_VARIANT = "invoice_variant";
    private static final String TABLE_INVOICE_PAYMENT = "invoice_payment";
    private static final String TABLE_DISCOUNT = "discount";
    private static final String TABLE_MULTI_PRICE = "multi_price";
    private static final String TABLE_INVENTORY = "inventory";
    private static final String TABLE_GRN_WASTAGE = "grn_wastage";

    private static final String KEY_INVOICE_ID = "invoice_id";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRODUCT_NAME = "product_name";
    private static final String KEY_VARIANT_ID = "variant_id";
    private static final String KEY_PS_ID = "ps_id";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_SELLING_PRICE = "selling_price";
    private static final String KEY_COST_PRICE = "cost_price";
    private static final String KEY_INVEN_PRODUCT_ID = "inven_product_id";
    private static final String KEY_SKU = "sku";

    /**
     * The tables and columns checkTableValueExist may be asked about (table and column names
     * cannot be bound as parameters).
     */
    private static final Set<String> CHECKABLE_TABLES = new HashSet<>(Arrays.asList(
            TABLE_INVOICE, TABLE_INVOICE_VARIANT, TABLE_INVENTORY, TABLE_GRN_WASTAGE));
    private static final Set<String> CHECKABLE_COLUMNS = new HashSet<>(Arrays.asList(
            KEY_INVOICE_ID, KEY_PRODUCT_ID, KEY_VARIANT_ID, KEY_PS_ID, KEY_INVEN_PRODUCT_ID, KEY_SKU));

    /** One product of the Room catalogue with its variants' price and stock rows. */
    private static final String CATALOGUE_PRODUCT_SQL = "SELECT p.ID, p.product_name, p.product_type, p.weight, "
            + "p.allow_quantity_below_zero, p.track_inventory, p.image_url, p.sku_code, p.tax, p.product_description, "
            + "p.allow_price_change, p.is_discountable, p.hsn_code, p.search_keywords "
            + "FROM products p WHERE p.ID = ?";
    /**
     * ORDER BY variant_id decides which variant getSingleProduct takes as the default: the first
     * in this column's sort order.
     */
    private static final String CATALOGUE_VARIANTS_SQL = "SELECT variant_id, name FROM variants "
            + "WHERE product_id = ? ORDER BY variant_id";
    /**
     * Likewise, the first row by price_id gives the product its default ps_id, selling price and
     * MRP.
     */
    private static final String CATALOGUE_PRICE_STOCK_SQL = "SELECT price_id, cost, sp, mrp, weight, stock_quantity "
            + "FROM pricestock WHERE variant_id = ? ORDER BY price_id";

    private final Context context;

    public DatabaseHandler(Context context) {
        // getApplicationContext() can return null for a context not yet attached; then the given
        // context is used. Otherwise the helper holds the application context rather than an
        // Activity.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per product per bill. It names the product; the quantities live in
        // invoice_variant.
        db.execSQL("CREATE TABLE " + TABLE_INVOICE + " (" + KEY_INVOICE_ID + " TEXT NOT NULL, "
                + KEY_PRODUCT_ID + " TEXT NOT NULL, " + KEY_PRODUCT_NAME + " TEXT, "
                + "PRIMARY KEY(" + KEY_INVOICE_ID + ", " + KEY_PRODUCT_ID + "))");
        // The key is (invoice_id, ps_id), so a bill holds one line per price/stock row. variant_id
        // may be null. The selling price is text and is cast to REAL only when totals are taken.
        db.execSQL("CREATE TABLE " + TABLE_INVOICE_VARIANT + " (" + KEY_INVOICE_ID + " TEXT NOT NULL, "
                + KEY_PRODUCT_ID + " TEXT NOT NULL, " + KEY_VARIANT_ID + " TEXT, " + KEY_PS_ID + " TEXT NOT NULL, "
                + KEY_QUANTITY + " REAL NOT NULL DEFAULT 0, " + KEY_SELLING_PRICE + " TEXT, " + KEY_COST_PRICE + " TEXT, "
                + "PRIMARY KEY(" + KEY_INVOICE_ID + ", " + KEY_PS_ID + "))");
        db.execSQL("CREATE TABLE " + TABLE_INVOICE_PAYMENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_INVOICE_ID + " TEXT, name TEXT, amount TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_DISCOUNT + " (" + KEY_INVOICE_ID + " TEXT PRIMARY KEY, "
                + "discount_per TEXT, discount_price TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MULTI_PRICE + " (" + KEY_INVOICE_ID + " TEXT, " + KEY_PS_ID + " TEXT, price TEXT)");
        // Keyed by product id alone and shared by all bills. A second scan of the same product
        // replaces its row, so two variants of one product cannot both be listed.
        db.execSQL("CREATE TABLE " + TABLE_INVENTORY + " (" + KEY_INVEN_PRODUCT_ID + " TEXT PRIMARY KEY, "
                + KEY_SKU + " TEXT, " + KEY_PRODUCT_NAME + " TEXT, " + KEY_VARIANT_ID + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_GRN_WASTAGE + " (" + KEY_INVEN_PRODUCT_ID + " TEXT PRIMARY KEY, "
                + KEY_SKU + " TEXT, " + KEY_PRODUCT_NAME + " TEXT, " + KEY_VARIANT_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[]{TABLE_INVOICE, TABLE_INVOICE_VARIANT, TABLE_INVOICE_PAYMENT, TABLE_DISCOUNT,
                TABLE_MULTI_PRICE, TABLE_INVENTORY, TABLE_GRN_WASTAGE}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    // ------------------------------------------------------------------ helpers

    /** The bill being made; "" before one is started. */
    private static String currentInvoice() {
        // Until invoice_id is set, every cart read and write goes to the id "", and all of them
        // see the same rows.
        return CommonFunctions.checkString(ConfigConstants.invoice_id);
    }

    private SupportSQLiteDatabase catalogue() {
        // These queries reach the Room tables by raw SQL. The table and column names in them must
        // match the Room entities, and a mismatch shows only at run time.
        return AppDatabase.getAppDatabase(context).getOpenHelper().getReadableDatabase();
    }

    /** 5.0 gives "5", 2.5 gives "2.5" (stock counts are parsed as whole numbers by some lists). */
    private static String numberText(double value) {
        // Infinity passes the rint test but would cast to Long.MAX_VALUE, so it is left to print
        // as "Infinity". NaN fails the test and prints as "NaN".
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A column missing from the result or holding SQL NULL reads as "".
        return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
    }

    // ------------------------------------------------------------------ catalogue

    /**
     * A catalogue product with all its variants and their price/stock rows, and the cart
     * quantity of the current bill as its counter; null when the product is not in the
     * catalogue.
     */
    public Products getSingleProduct(String productId) {
        String id = CommonFunctions.checkString(productId);
        if (id.isEmpty()) {
            return null;
        }
        Products products = null;
        try (Cursor cursor = catalogue().query(CATALOGUE_PRODUCT_SQL, new Object[]{id})) {
            if (cursor.moveToFirst()) {
                products = new Products();
                products.setProduct_id(text(cursor, "ID"));
                products.setProduct_name(text(cursor, "product_name"));
                products.setProduct_type(text(cursor, "product_type"));
                products.setWeight(text(cursor, "weight"));
                // Stored as 0/1 integers; 1 becomes "true" and any other value "false".
                products.setAllow_below_zero(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("allow_quantity_below_zero")) == 1));
                products.setTrackInventory(cursor.getInt(cursor.getColumnIndexOrThrow("track_inventory")));
                products.setImage_url(text(cursor, "image_url"));
                products.setSku(text(cursor, "sku_code"));
                products.setTax(text(cursor, "tax"));
                products.setProduct_description(text(cursor, "product_description"));
                products.setAllow_price_change(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("allow_price_change")) == 1));
                products.setIs_discountable(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("is_discountable")) == 1));
                products.setHsn(text(cursor, "hsn_code"));
                products.setSearch_keyword(text(cursor, "search_keywords"));
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        if (products == null) {
            return null;
        }
        // The variants are read after the product cursor is closed, so only one cursor is open at
        // a time. The first variant and its first price row become the product's shown variant and
        // price. With no variants, ps_id and prices stay unset.
        products.setVariantBeansArrayList(getCatalogueVariants(id));
        if (products.getVariantBeansArrayList().size() > 0) {
            VariantBeans firstVariant = products.getVariantBeansArrayList().get(0);
            products.setVariantBeans(firstVariant);
            products.setPriceStockArrayList(firstVariant.getPriceStockArrayList());
            if (firstVariant.getPriceStockArrayList().size() > 0) {
                PriceStock priceStock = firstVariant.getPriceStockArrayList().get(0);
                products.setPs_id(priceStock.getpSId());
                products.setSelling_price(priceStock.getSelling_price());
                products.setMrp(priceStock.getMrp());
            }
        }
        // The counter is the quantity summed over all lines of the product in the current bill.
        products.setCounter(getProductQuantity(id));
        return products;
    }

    private ArrayList<VariantBeans> getCatalogueVariants(String productId) {
        ArrayList<VariantBeans> variants = new ArrayList<>();
        try (Cursor cursor = catalogue().query(CATALOGUE_VARIANTS_SQL, new Object[]{productId})) {
            while (cursor.moveToNext()) {
                VariantBeans variantBeans = new VariantBeans();
                variantBeans.setVariant_id(text(cursor, "variant_id"));
                variantBeans.setProduct_id(productId);
                variantBeans.setName(text(cursor, "name"));
                variants.add(variantBeans);
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        for (VariantBeans variantBeans : variants) {
            variantBeans.setPriceStockArrayList(getCataloguePriceStocks(productId, variantBeans.getVariant_id()));
        }
        return variants;
    }

    private ArrayList<PriceStock> getCataloguePriceStocks(String productId, String variantId) {
        ArrayList<PriceStock> priceStocks = new ArrayList<>();
        try (Cursor cursor = catalogue().query(CATALOGUE_PRICE_STOCK_SQL, new Object[]{variantId})) {
            while (cursor.moveToNext()) {
                PriceStock priceStock = new PriceStock();
                priceStock.setpSId(text(cursor, "price_id"));
                priceStock.setProduct_id(productId);
                priceStock.setCost_price(numberText(cursor.getDouble(cursor.getColumnIndexOrThrow("cost"))));
                priceStock.setSelling_price(numberText(cursor.getDouble(cursor.getColumnIndexOrThrow("sp"))));
                priceStock.setMrp(numberText(cursor.getDouble(cursor.getColumnIndexOrThrow("mrp"))));
                // Weight does not go through numberText: 1.0 stays "1.0".
                priceStock.setWeight(String.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("weight"))));
                priceStock.setQuantity(numberText(cursor.getDouble(cursor.getColumnIndexOrThrow("stock_quantity"))));
                priceStocks.add(priceStock);
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        return priceStocks;
    }

    /**
     * The catalogue product one of whose variants carries this barcode; null when none does.
     */
    public Products searchBarcode(String barcode) {
        String code = CommonFunctions.checkString(barcode).trim();
        if (code.isEmpty()) {
            return null;
        }
        String productId = null;
        // When several variants share a barcode, LIMIT 1 without ORDER BY returns whichever row
        // SQLite finds first.
        try (Cursor cursor = catalogue().query("SELECT product_id FROM variants WHERE barcode = ? LIMIT 1", new Object[]{code})) {
            if (cursor.moveToFirst()) {
                productId = cursor.getString(0);
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        return productId == null ? null : getSingleProduct(productId);
    }

    /**
     * Names of the published catalogue products containing text, for the search suggestions.
     */
    public ArrayList<ProductSearch> searchData(String text) {
        ArrayList<ProductSearch> list = new ArrayList<>();
        // Empty text gives "%%", which matches every published product up to the limit. A % or _
        // typed by the user acts as a wildcard.
        String like = "%" + CommonFunctions.checkString(text).trim() + "%";
        try (Cursor cursor = catalogue().query("SELECT product_name FROM products WHERE is_published = 1 AND product_name LIKE ? "
                + "ORDER BY product_name LIMIT 50", new Object[]{like})) {
            while (cursor.moveToNext()) {
                ProductSearch productSearch = new ProductSearch();
                productSearch.setProductName(cursor.getString(0));
                list.add(productSearch);
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        return list;
    }

    /**
     * Catalogue products whose name contains text or one of whose variants has text as barcode.
     */
    public ArrayList<Products> searchProductByNameAndBarcode(String text) {
        ArrayList<Products> list = new ArrayList<>();
        String query = CommonFunctions.checkString(text).trim();
        List<String> productIds = new ArrayList<>();
        // LEFT JOIN lets products without variants match by name. DISTINCT keeps a product with
        // several variants to one row. Unpublished products are included, unlike in searchData.
        try (Cursor cursor = catalogue().query("SELECT DISTINCT p.ID FROM products p LEFT JOIN variants v ON v.product_id = p.ID "
                + "WHERE p.product_name LIKE ? OR v.barcode = ? ORDER BY p.product_name LIMIT 100", new Object[]{"%" + query + "%", query})) {
            while (cursor.moveToNext()) {
                productIds.add(cursor.getString(0));
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        // Products are loaded after the id cursor is closed. An id that no longer loads is
        // skipped.
        for (String productId : productIds) {
            Products products = getSingleProduct(productId);
            if (products != null) {
                list.add(products);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ cart of the current bill

    /**
     * Puts a variant line in the cart: the product row (once) and the line of this price/stock
     * row, whose quantity is replaced.
     */
    public void priceAddVariant(InvoiceVariantBeans invoiceVariantBeans, Products products) {
        SQLiteDatabase db = getWritableDatabase();
        // The product row and its line are written in one transaction, so a failure leaves neither
        // behind.
        db.beginTransaction();
        try {
            ContentValues invoiceValues = new ContentValues();
            invoiceValues.put(KEY_INVOICE_ID, currentInvoice());
            invoiceValues.put(KEY_PRODUCT_ID, invoiceVariantBeans.getProduct_id());
            invoiceValues.put(KEY_PRODUCT_NAME, products != null ? products.getProduct_name() : "");
            // CONFLICT_REPLACE deletes the old row and inserts a new one with a new rowid.
            // Re-adding a product therefore only rewrites its name, but moves it to the end of the
            // rowid order that getAllProductsFromInvoice lists by.
            db.insertWithOnConflict(TABLE_INVOICE, null, invoiceValues, SQLiteDatabase.CONFLICT_REPLACE);

            ContentValues variantValues = new ContentValues();
            variantValues.put(KEY_INVOICE_ID, currentInvoice());
            variantValues.put(KEY_PRODUCT_ID, invoiceVariantBeans.getProduct_id());
            variantValues.put(KEY_VARIANT_ID, invoiceVariantBeans.getVariant_id());
            // ps_id is NOT NULL and part of the key, so a null id is stored as "" and all such
            // lines of a bill share one row.
            variantValues.put(KEY_PS_ID, CommonFunctions.checkString(invoiceVariantBeans.getPs_id()));
            variantValues.put(KEY_QUANTITY, invoiceVariantBeans.getQuantity());
            variantValues.put(KEY_SELLING_PRICE, invoiceVariantBeans.getSelling_price());
            variantValues.put(KEY_COST_PRICE, invoiceVariantBeans.getCost_price());
            // The same replace happens to the line. Its quantity is set, not added to, and its new
            // rowid makes it the last line for setQtyByProductId and
            // getAllProductsFromVariantInvoice.
            db.insertWithOnConflict(TABLE_INVOICE_VARIANT, null, variantValues, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** True when the product is in the cart of the current bill. */
    public boolean checkProductInInvoice(String productId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_INVOICE + " WHERE "
                + KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ? LIMIT 1", new String[]{currentInvoice(), CommonFunctions.checkString(productId)})) {
            return cursor.moveToFirst();
        }
    }

    /** How many variant lines of the product the cart of the current bill holds. */
    public int checkBillingProductExist(String productId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_INVOICE_VARIANT + " WHERE "
                + KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ?", new String[]{currentInvoice(), CommonFunctions.checkString(productId)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Sets the quantity of the line of psId; when the product is in the cart under another
     * price/stock row only, a line for psId is added at the catalogue price.
     */
    public void setQtyFromInvoiceVariant(String productId, String variantId, double qty, String psId) {
        ContentValues values = new ContentValues();
        values.put(KEY_QUANTITY, qty);
        // The match is on the key (invoice, ps_id) only; productId and variantId are not part of
        // it. A quantity of 0 is stored as a line of 0; nothing is deleted.
        int updated = getWritableDatabase().update(TABLE_INVOICE_VARIANT, values, KEY_INVOICE_ID + " = ? AND " + KEY_PS_ID + " = ?",
                new String[]{currentInvoice(), CommonFunctions.checkString(psId)});
        if (updated == 0) {
            // With psId given, a line is added only when the catalogue has that price/stock row,
            // under variantId when one is given. Otherwise nothing changes.
            addLineFromCatalogue(productId, variantId, psId, qty);
        }
    }

    /**
     * Sets the quantity of the product's first line; a product not yet in the cart gets a line of
     * its first price/stock row.
     */
    public void setQtyByProductId(String productId, double qty) {
        String psId = null;
        // The first line is the one with the smallest rowid. A line re-added through
        // priceAddVariant gets a new rowid and stops being first.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_PS_ID + " FROM " + TABLE_INVOICE_VARIANT + " WHERE "
                + KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ? ORDER BY rowid LIMIT 1", new String[]{currentInvoice(), CommonFunctions.checkString(productId)})) {
            if (cursor.moveToFirst()) {
                psId = cursor.getString(0);
            }
        }
        if (psId != null) {
            ContentValues values = new ContentValues();
            values.put(KEY_QUANTITY, qty);
            getWritableDatabase().update(TABLE_INVOICE_VARIANT, values, KEY_INVOICE_ID + " = ? AND " + KEY_PS_ID + " = ?",
                    new String[]{currentInvoice(), psId});
        } else {
            // Null variant and price ids make addLineFromCatalogue take the product's first
            // variant and its first price row.
            addLineFromCatalogue(productId, null, null, qty);
        }
    }

    /**
     * A cart line at the catalogue's price for the given (or else the first) variant and
     * price/stock row of the product; nothing when the product is not in the catalogue.
     */
    private void addLineFromCatalogue(String productId, String variantId, String psId, double qty) {
        Products products = getSingleProduct(productId);
        if (products == null) {
            return;
        }
        for (VariantBeans variantBeans : products.getVariantBeansArrayList()) {
            // A null or empty id matches any variant or row. The first match is added and the
            // search stops, and a given id that matches nothing adds no line.
            if (variantId != null && !variantId.isEmpty() && !variantId.equals(variantBeans.getVariant_id())) {
                continue;
            }
            for (PriceStock priceStock : variantBeans.getPriceStockArrayList()) {
                if (psId != null && !psId.isEmpty() && !psId.equals(priceStock.getpSId())) {
                    continue;
                }
                InvoiceVariantBeans invoiceVariantBeans = new InvoiceVariantBeans();
                invoiceVariantBeans.setProduct_id(products.getProduct_id());
                invoiceVariantBeans.setVariant_id(variantBeans.getVariant_id());
                invoiceVariantBeans.setPs_id(priceStock.getpSId());
                invoiceVariantBeans.setCost_price(priceStock.getCost_price());
                invoiceVariantBeans.setSelling_price(priceStock.getSelling_price());
                invoiceVariantBeans.setQuantity(qty);
                priceAddVariant(invoiceVariantBeans, products);
                return;
            }
        }
    }

    /** The cart quantity of one line, 0 when it is not in the cart. */
    public double getQtyByVariantProductId(String productId, String variantId, String psId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_QUANTITY + " FROM " + TABLE_INVOICE_VARIANT + " WHERE "
                        + KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ? AND " + KEY_PS_ID + " = ?",
                new String[]{currentInvoice(), CommonFunctions.checkString(productId), CommonFunctions.checkString(psId)})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    private double getProductQuantity(String productId) {
        // productId is not passed through checkString here, and a null selection argument cannot
        // be bound. Both callers pass an id that is already checked or read from a NOT NULL
        // column. SUM over no rows is NULL, which getDouble reads as 0.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(" + KEY_QUANTITY + ") FROM " + TABLE_INVOICE_VARIANT + " WHERE "
                + KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ?", new String[]{currentInvoice(), productId})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    /**
     * Removes one line; the product leaves the cart with its last line.
     */
    public void deleteSingleVariant(String psId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_INVOICE_VARIANT, KEY_INVOICE_ID + " = ? AND " + KEY_PS_ID + " = ?", new String[]{currentInvoice(), CommonFunctions.checkString(psId)});
        // This drops the bill's product rows left with no lines. NOT IN would match nothing if the
        // subquery gave a NULL, but product_id is NOT NULL in invoice_variant.
        db.delete(TABLE_INVOICE, KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " NOT IN (SELECT " + KEY_PRODUCT_ID + " FROM "
                + TABLE_INVOICE_VARIANT + " WHERE " + KEY_INVOICE_ID + " = ?)", new String[]{currentInvoice(), currentInvoice()});
    }

    /** Removes the product and all its lines from the cart of the current bill. */
    public void deleteSingleInvoice(String productId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{currentInvoice(), CommonFunctions.checkString(productId)};
        // Lines go before the product row, the same order deleteSingleVariant uses.
        db.delete(TABLE_INVOICE_VARIANT, KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ?", args);
        db.delete(TABLE_INVOICE, KEY_INVOICE_ID + " = ? AND " + KEY_PRODUCT_ID + " = ?", args);
    }

    /** Empties the cart of the current bill. */
    public void cancelCurrentBill() {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{currentInvoice()};
        // Only the cart tables are cleared; the bill's payments, discount and multi-prices stay.
        db.delete(TABLE_INVOICE_VARIANT, KEY_INVOICE_ID + " = ?", args);
        db.delete(TABLE_INVOICE, KEY_INVOICE_ID + " = ?", args);
    }

    /** Removes every variant line, of every bill. */
    public void deleteAllVariant() {
        // The invoice table is not touched. Product rows stay and are still listed by
        // getAllProductsFromInvoice, with a counter of 0.
        getWritableDatabase().delete(TABLE_INVOICE_VARIANT, null, null);
    }

    /** Removes every recorded payment, of every bill. */
    public void deleteAllInvoicePayment() {
        getWritableDatabase().delete(TABLE_INVOICE_PAYMENT, null, null);
    }

    /** Removes the changed prices of one bill. */
    public void deleteMultiPrice(String invoiceId) {
        // A null id becomes "", which removes the rows stored under "".
        getWritableDatabase().delete(TABLE_MULTI_PRICE, KEY_INVOICE_ID + " = ?", new String[]{CommonFunctions.checkString(invoiceId)});
    }

    /** Keeps discount (percentage or amount) as the discount of the current bill. */
    public void addInvoiceDiscount(Discount discount) {
        ContentValues values = new ContentValues();
        values.put(KEY_INVOICE_ID, currentInvoice());
        values.put("discount_per", CommonFunctions.checkString(discount.getDiscountPer()));
        values.put("discount_price", CommonFunctions.checkString(discount.getDiscountPrice()));
        // Keyed by invoice id, so a bill keeps one discount and the latest one replaces the
        // earlier.
        getWritableDatabase().insertWithOnConflict(TABLE_DISCOUNT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes every discount, of every bill. */
    public void deleteAllDiscount() {
        getWritableDatabase().delete(TABLE_DISCOUNT, null, null);
    }

    /** How many lines the cart of the current bill has. */
    public long getInvoiceCount() {
        // Counts lines, not products. A product sold at two price/stock rows counts 2.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_INVOICE_VARIANT + " WHERE "
                + KEY_INVOICE_ID + " = ?", new String[]{currentInvoice()})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** The sum of the quantities in the cart of the current bill. */
    public double getTotalQTY() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(" + KEY_QUANTITY + ") FROM " + TABLE_INVOICE_VARIANT + " WHERE "
                + KEY_INVOICE_ID + " = ?", new String[]{currentInvoice()})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    /** The cart value of the current bill: quantity times selling price, summed over the lines. */
    public double getPriceInvoice() {
        // CAST reads the leading number of the text: "12.5" is 12.5 and non-numeric text is 0. A
        // NULL price leaves its line out of the SUM. Example: 2 × "45.50" + 1 × "10" = 101.0.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(" + KEY_QUANTITY + " * CAST(" + KEY_SELLING_PRICE + " AS REAL)) FROM "
                + TABLE_INVOICE_VARIANT + " WHERE " + KEY_INVOICE_ID + " = ?", new String[]{currentInvoice()})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
    }

    /**
     * The products in the cart of the current bill, one per product, each with its total cart
     * quantity as counter.
     */
    public ArrayList<Products> getAllProductsFromInvoice() {
        ArrayList<Products> list = new ArrayList<>();
        // Rows are copied out and the cursor is closed before getSingleProduct runs its own
        // queries.
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_PRODUCT_ID + ", " + KEY_PRODUCT_NAME + " FROM " + TABLE_INVOICE
                + " WHERE " + KEY_INVOICE_ID + " = ? ORDER BY rowid", new String[]{currentInvoice()})) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        for (String[] row : rows) {
            Products products = getSingleProduct(row[0]);
            if (products == null) {
                // No longer in the catalogue: still listed, by the name it was added under.
                products = new Products();
                products.setProduct_id(row[0]);
                products.setProduct_name(CommonFunctions.checkString(row[1]));
                products.setCounter(getProductQuantity(row[0]));
            }
            list.add(products);
        }
        return list;
    }

    /**
     * The lines in the cart of the current bill, one Products per variant line: its variant and
     * price/stock row, the line's quantity as counter and the line's price as selling price.
     */
    public ArrayList<Products> getAllProductsFromVariantInvoice() {
        ArrayList<Products> list = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        List<Double> quantities = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_PRODUCT_ID + ", " + KEY_VARIANT_ID + ", " + KEY_PS_ID + ", "
                + KEY_SELLING_PRICE + ", " + KEY_QUANTITY + " FROM " + TABLE_INVOICE_VARIANT + " WHERE " + KEY_INVOICE_ID
                + " = ? ORDER BY rowid", new String[]{currentInvoice()})) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
                quantities.add(cursor.getDouble(4));
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i);
            Products products = getSingleProduct(row[0]);
            if (products == null) {
                // Lines whose product has left the catalogue are left out here, while
                // getAllProductsFromInvoice still lists such products.
                continue;
            }
            ArrayList<VariantBeans> lineVariant = new ArrayList<>();
            for (VariantBeans variantBeans : products.getVariantBeansArrayList()) {
                // Each line calls getSingleProduct afresh, so the same product on two lines gives
                // separate objects. Trimming the variant and price lists of one does not touch the
                // other. A null variant_id matches only a variant whose id is also empty.
                if (CommonFunctions.checkString(variantBeans.getVariant_id()).equals(CommonFunctions.checkString(row[1]))) {
                    ArrayList<PriceStock> linePriceStock = new ArrayList<>();
                    for (PriceStock priceStock : variantBeans.getPriceStockArrayList()) {
                        if (CommonFunctions.checkString(priceStock.getpSId()).equals(row[2])) {
                            linePriceStock.add(priceStock);
                        }
                    }
                    variantBeans.setPriceStockArrayList(linePriceStock);
                    lineVariant.add(variantBeans);
                    products.setVariantBeans(variantBeans);
                    products.setPriceStockArrayList(linePriceStock);
                }
            }
            products.setVariantBeansArrayList(lineVariant);
            products.setPs_id(row[2]);
            // The price stored with the line replaces the catalogue price, so a price changed at
            // billing survives.
            products.setSelling_price(CommonFunctions.checkString(row[3]));
            products.setCounter(quantities.get(i));
            list.add(products);
        }
        return list;
    }

    // ------------------------------------------------------------------ barcode stock-in lists

    /**
     * True when a row of table has value in column. Only the tables and columns of this store
     * can be asked about; anything else answers false.
     */
    public boolean checkTableValueExist(String table, String column, String value) {
        // Table and column names are concatenated into the SQL, so only the names in these sets
        // are let through. The value itself is bound as a parameter.
        if (!CHECKABLE_TABLES.contains(table) || !CHECKABLE_COLUMNS.contains(column)) {
            return false;
        }
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ? LIMIT 1",
                new String[]{CommonFunctions.checkString(value)})) {
            return cursor.moveToFirst();
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
            return false;
        }
    }

    /** Adds a scanned product to the stock-in list. */
    public void insertGRNData(String productId, String sku, String productName, String variantId) {
        insertScanned(TABLE_INVENTORY, productId, sku, productName, variantId);
    }

    /** Adds a scanned product to the wastage list. */
    public void insertGRNWastageData(String productId, String sku, String productName, String variantId) {
        insertScanned(TABLE_GRN_WASTAGE, productId, sku, productName, variantId);
    }

    private void insertScanned(String table, String productId, String sku, String productName, String variantId) {
        ContentValues values = new ContentValues();
        values.put(KEY_INVEN_PRODUCT_ID, CommonFunctions.checkString(productId));
        values.put(KEY_SKU, CommonFunctions.checkString(sku));
        values.put(KEY_PRODUCT_NAME, CommonFunctions.checkString(productName));
        values.put(KEY_VARIANT_ID, CommonFunctions.checkString(variantId));
        // A repeat scan replaces the row, which also moves it to the end of the scan order by its
        // new rowid.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stock-in list, in scan order. */
    public ArrayList<Products> getGRNProduct() {
        return getScanned(TABLE_INVENTORY);
    }

    /** The wastage list, in scan order. */
    public ArrayList<Products> getGRNWastageProduct() {
        return getScanned(TABLE_GRN_WASTAGE);
    }

    /**
     * The scanned products of table, filled from the catalogue where it still has them, with the
     * scanned variant as their variant.
     */
    private ArrayList<Products> getScanned(String table) {
        ArrayList<Products> list = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_INVEN_PRODUCT_ID + ", " + KEY_SKU + ", " + KEY_PRODUCT_NAME + ", "
                + KEY_VARIANT_ID + " FROM " + table + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        for (String[] row : rows) {
            Products products = getSingleProduct(row[0]);
            if (products == null) {
                // For a product gone from the catalogue, only the id is set here, then the stored
                // sku and name.
                products = new Products();
                products.setProduct_id(row[0]);
            }
            // The sku and name stored at scan time replace the catalogue's.
            products.setSku(CommonFunctions.checkString(row[1]));
            products.setProduct_name(CommonFunctions.checkString(row[2]));
            VariantBeans scannedVariant = null;
            for (VariantBeans variantBeans : products.getVariantBeansArrayList()) {
                if (CommonFunctions.checkString(variantBeans.getVariant_id()).equals(CommonFunctions.checkString(row[3]))) {
                    scannedVariant = variantBeans;
                }
            }
            // A variant gone from the catalogue is stood in for by a bare VariantBeans carrying
            // only the ids.
            if (scannedVariant == null) {
                scannedVariant = new VariantBeans();
                scannedVariant.setVariant_id(CommonFunctions.checkString(row[3]));
                scannedVariant.setProduct_id(row[0]);
            }
            products.setVariantBeans(scannedVariant);
            list.add(products);
        }
        return list;
    }
}
