package com.app.thread;

import android.os.AsyncTask;

import com.app.beans.BulkEditFilterData;
import com.app.room.GrnDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.SupplierProductList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Loads product rows for the supplier, category and bulk edit screens off the main thread and
 * gives them to onResponse on the main thread. The constructor used picks the list:
 * <ul>
 * <li>(search, count, supplierId): products not yet mapped to the supplier, one page from count;</li>
 * <li>(search, count, selectedProducts, supplierId, grnDatabaseHandler): the supplier's mapped
 * variants with their GRN line, if any; the search "000" lists the mapped ones out of stock;</li>
 * <li>(count, categoryId, onlyMapped) and (search, count, categoryId, onlyMapped): all products
 * marked as mapped or not to the category, or only the mapped ones;</li>
 * <li>(search, count, bulkEditFilterData, sort): the bulk edit list with its filters.</li>
 * </ul>
 * The first and last lists are read in pages by the database handler. The others are read whole
 * and returned from row count on, so a screen that asks again with its row count as offset gets
 * nothing twice; a search returns all its matches at once, because the screens replace the list
 * with a search result.
 */
public abstract class SupplierProductLoaderCallbacks extends AsyncTask<Void, Void, List<SupplierProductList>> {

    /**
     * The search text SupplierProductsActivity sends for its "out of stock" choice.
     */
    public static final String OUT_OF_STOCK_SEARCH = "000";

    /**
     * Each public constructor fixes one of these types, and doInBackground dispatches on it. An
     * unknown type yields an empty list.
     */
    private static final int TYPE_NOT_MAPPED_TO_SUPPLIER = 1;
    private static final int TYPE_SUPPLIER_PRODUCTS = 2;
    private static final int TYPE_CATEGORY_PRODUCTS = 3;
    private static final int TYPE_BULK_EDIT = 4;

    protected SupplierDatabaseHandler supplierDatabaseHandler;
    private final int type;
    private final String search;
    private final int count;
    private int supplierId;
    private int categoryId;
    private boolean onlyMapped;
    private HashMap<Integer, String> selectedProducts;
    private GrnDatabaseHandler grnDatabaseHandler;
    private BulkEditFilterData bulkEditFilterData;
    private int sort;

    /**
     * Only supplierId is set here. categoryId, selectedProducts and the other fields keep their
     * defaults of 0, false or null.
     */
    public SupplierProductLoaderCallbacks(SupplierDatabaseHandler supplierDatabaseHandler, String search, int count, int supplierId) {
        this(supplierDatabaseHandler, TYPE_NOT_MAPPED_TO_SUPPLIER, search, count);
        this.supplierId = supplierId;
    }

    public SupplierProductLoaderCallbacks(SupplierDatabaseHandler supplierDatabaseHandler, String search, int count,
                                          HashMap<Integer, String> selectedProducts, int supplierId, GrnDatabaseHandler grnDatabaseHandler) {
        this(supplierDatabaseHandler, TYPE_SUPPLIER_PRODUCTS, search, count);
        this.selectedProducts = selectedProducts;
        this.supplierId = supplierId;
        this.grnDatabaseHandler = grnDatabaseHandler;
    }

    /**
     * A null categoryId becomes 0 and the search is empty, so the whole category list is paged
     * from count.
     */
    public SupplierProductLoaderCallbacks(SupplierDatabaseHandler supplierDatabaseHandler, int count, Integer categoryId, boolean onlyMapped) {
        this(supplierDatabaseHandler, "", count, categoryId == null ? 0 : categoryId, onlyMapped);
    }

    public SupplierProductLoaderCallbacks(SupplierDatabaseHandler supplierDatabaseHandler, String search, int count, int categoryId, boolean onlyMapped) {
        this(supplierDatabaseHandler, TYPE_CATEGORY_PRODUCTS, search, count);
        this.categoryId = categoryId;
        this.onlyMapped = onlyMapped;
    }

    public SupplierProductLoaderCallbacks(SupplierDatabaseHandler supplierDatabaseHandler, String search, int count,
                                          BulkEditFilterData bulkEditFilterData, int sort) {
        this(supplierDatabaseHandler, TYPE_BULK_EDIT, search, count);
        this.bulkEditFilterData = bulkEditFilterData;
        this.sort = sort;
    }

    private SupplierProductLoaderCallbacks(SupplierDatabaseHandler supplierDatabaseHandler, int type, String search, int count) {
        this.supplierDatabaseHandler = supplierDatabaseHandler;
        this.type = type;
        this.search = search == null ? "" : search.trim();
        // A negative count becomes 0, so subList in page() never gets a negative start.
        this.count = Math.max(count, 0);
    }

    @Override
    protected List<SupplierProductList> doInBackground(Void... voids) {
        try {
            switch (type) {
                case TYPE_NOT_MAPPED_TO_SUPPLIER:
                    return supplierDatabaseHandler.getAllProducts(count, search, supplierId);
                case TYPE_SUPPLIER_PRODUCTS:
                    return loadSupplierProducts();
                case TYPE_CATEGORY_PRODUCTS:
                    return loadCategoryProducts();
                case TYPE_BULK_EDIT:
                    return supplierDatabaseHandler.getAllProductsbyVarient(count, search, bulkEditFilterData, sort);
                default:
                    return new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The supplier's variants, each marked as mapped, ticked when its product is in the screen's
     * selection, and carrying the GRN line already entered for it (null when none).
     */
    private List<SupplierProductList> loadSupplierProducts() {
        List<SupplierProductList> list;
        if (OUT_OF_STOCK_SEARCH.equals(search)) {
            // The handler pages this list from count itself and gets no search text, so it
            // bypasses page().
            list = supplierDatabaseHandler.getOutOfStockMapProduct(count, "", "", supplierId);
        } else {
            // Offset 0 reads every matching row. page() then drops the first count rows, or keeps
            // everything for a search.
            list = page(supplierDatabaseHandler.getAllProducts(0, search, "", supplierId));
        }
        for (SupplierProductList row : list) {
            // This is set before the null check, so even rows without a product come back marked
            // as mapped.
            row.setSupplierProductMap(true);
            Products products = row.getProducts();
            Variants variants = row.getVariants();
            if (products == null) {
                continue;
            }
            if (selectedProducts != null) {
                // The selection is keyed by product id, so every variant of a selected product is
                // ticked.
                row.setItemSelected(selectedProducts.containsKey(products.getID()));
            }
            if (grnDatabaseHandler != null && variants != null) {
                // This is one lookup per row on the background thread. The handler's result, null
                // when there is no GRN line, is stored as it is.
                row.setGrn(grnDatabaseHandler.getSingleGrn(products.getID(), variants.getVariant_id()));
            }
        }
        return list;
    }

    /**
     * All products with itemSelected telling whether each is mapped to the category; with
     * onlyMapped just the mapped ones. The search text is matched like the product queries do:
     * product name, variant name, barcode or search keywords containing it.
     */
    private List<SupplierProductList> loadCategoryProducts() {
        // The filters below run in memory on these rows before page() applies the offset, so the
        // offset counts filtered rows.
        List<SupplierProductList> all = supplierDatabaseHandler.getAllMappedProductFromDB(count, categoryId);
        List<SupplierProductList> result = new ArrayList<>();
        // Locale.ROOT keeps case folding independent of the device language. A Turkish locale, for
        // example, lowercases "I" to a dotless "ı" and would miss matches.
        String text = search.toLowerCase(Locale.ROOT);
        for (SupplierProductList row : all) {
            if (onlyMapped && !row.isItemSelected()) {
                continue;
            }
            if (!text.isEmpty() && !matches(row, text)) {
                continue;
            }
            result.add(row);
        }
        return page(result);
    }

    private static boolean matches(SupplierProductList row, String text) {
        Products products = row.getProducts();
        Variants variants = row.getVariants();
        return contains(products == null ? null : products.getProduct_name(), text)
                || contains(products == null ? null : products.getSearch_keywords(), text)
                || contains(variants == null ? null : variants.getName(), text)
                || contains(variants == null ? null : variants.getBarcode(), text);
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    /**
     * A search result is returned whole; otherwise the rows after the count already shown.
     */
    private List<SupplierProductList> page(List<SupplierProductList> rows) {
        // A null list from the handler becomes an empty one, so these two paths never hand null to
        // onResponse.
        if (rows == null) {
            return new ArrayList<>();
        }
        if (!search.isEmpty()) {
            return rows;
        }
        // An offset at or past the end gives an empty list; for example, count 50 over 40 rows.
        if (count >= rows.size()) {
            return new ArrayList<>();
        }
        // The result is copied so it is not a view backed by rows. With 45 rows and count 40, it
        // holds the last 5.
        return new ArrayList<>(rows.subList(count, rows.size()));
    }

    @Override
    protected void onPostExecute(List<SupplierProductList> supplierProductLists) {
        onResponse(supplierProductLists);
    }

    protected abstract void onResponse(List<SupplierProductList> supplierProductLists);
}
