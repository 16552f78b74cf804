package com.app.thread;

import android.os.AsyncTask;

import com.app.room.ProductDatabaseHandler;
import com.app.room.join.ProductList;

import java.util.List;

/**
 * Loads one page of the product list off the main thread, with the filter and sort flags of the
 * product screen, and gives the rows to onResponse on the main thread.
 */
public abstract class ProductLoaderCallbacks extends AsyncTask<Void, Void, List<ProductList>> {

    /**
     * Rows per page; the screen asks for the next page with its current row count as offset.
     */
    public static final int PAGE_SIZE = 20;

    protected ProductDatabaseHandler productDatabaseHandler;
    private final boolean filterWithDiscount, filterWithoutDiscount, filterWithStock, filterWithoutStock;
    private final boolean lowToHigh, highToLow, sortAToZ, sortZToA, unpublished;
    private final String search;
    private final int count;
    private final boolean isSearched;

    public ProductLoaderCallbacks(ProductDatabaseHandler productDatabaseHandler, boolean filterWithDiscount, boolean filterWithoutDiscount,
                                  boolean filterWithStock, boolean filterWithoutStock, boolean lowToHigh, boolean highToLow,
                                  boolean sortAToZ, boolean sortZToA, boolean unpublished, String search, int count, boolean isSearched) {
        this.productDatabaseHandler = productDatabaseHandler;
        this.filterWithDiscount = filterWithDiscount;
        this.filterWithoutDiscount = filterWithoutDiscount;
        this.filterWithStock = filterWithStock;
        this.filterWithoutStock = filterWithoutStock;
        this.lowToHigh = lowToHigh;
        this.highToLow = highToLow;
        this.sortAToZ = sortAToZ;
        this.sortZToA = sortZToA;
        this.unpublished = unpublished;
        // The search is trimmed and never null, so a blank search reaches the query as the empty
        // string.
        this.search = search == null ? "" : search.trim();
        this.count = count;
        this.isSearched = isSearched;
    }

    /**
     * Starts the load and returns this task, so the screen can keep it to cancel it later.
     */
    public ProductLoaderCallbacks execute() {
        // An AsyncTask runs only once, and a second execute throws IllegalStateException, so every
        // page needs a new instance.
        super.execute(new Void[0]);
        return this;
    }

    @Override
    protected List<ProductList> doInBackground(Void... voids) {
        // count is the offset of the page. With PAGE_SIZE 20, a screen showing 40 rows gets rows
        // 40 to 59.
        return productDatabaseHandler.getAllProduct(filterWithDiscount, filterWithoutDiscount, filterWithStock, filterWithoutStock,
                lowToHigh, highToLow, sortAToZ, sortZToA, unpublished, search, isSearched, count, PAGE_SIZE);
    }

    @Override
    protected void onPostExecute(List<ProductList> productLists) {
        // This runs on the main thread. It is not called for a cancelled task, because onCancelled
        // runs instead.
        onResponse(productLists);
    }

    protected abstract void onResponse(List<ProductList> productLists);
}
