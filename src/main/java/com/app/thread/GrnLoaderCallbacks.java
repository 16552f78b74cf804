/*
 * Loads inventory rows from GrnDatabaseHandler on a background thread and hands them to a subclass
 * on the main thread. doInBackground picks either selected products or a search query by the type
 * flag, then fills each row's total quantity from its variant; onPostExecute passes the list to
 * onResponse, which subclasses must supply.
 */
package com.app.thread;

import android.os.AsyncTask;

import com.app.room.GrnDatabaseHandler;
import com.app.room.join.InventoryProductList;

import java.util.List;

public abstract class GrnLoaderCallbacks extends AsyncTask<Void, Void, List<InventoryProductList>> {
    /**
     * A type equal to 1 loads selected products; every other type runs the count, search and sort
     * query.
     */
    public static final int SELECTED_PRODUCT = 1;
    protected GrnDatabaseHandler grnDatabaseHandler;
    String search;
    int count, TYPE, SORT_TYPE;

    public GrnLoaderCallbacks(GrnDatabaseHandler grnDatabaseHandler, String search, int count, int type, int sortType) {
        this.count = count;
        this.search = search;
        this.grnDatabaseHandler = grnDatabaseHandler;
        this.SORT_TYPE = sortType;
        TYPE = type;
    }

    @Override
    protected List<InventoryProductList> doInBackground(Void... params) {
        if (SELECTED_PRODUCT == TYPE) {
            List<InventoryProductList> productList = grnDatabaseHandler.getSelectedProducts(count);
            for (int i = 0; i < productList.size(); i++) {
                // Runs one getTotalQuantity query per row, keyed by variant id, with intValue
                // dropping any fraction; a list of 20 rows costs 20 extra queries.
                productList.get(i).setTotal_quanity(grnDatabaseHandler.getTotalQuantity(productList.get(i).getVariants().getVariant_id()).intValue());
            }
            return productList;
        } else {
            List<InventoryProductList> productList = grnDatabaseHandler.getProductList(count, search, SORT_TYPE);
            for (int i = 0; i < productList.size(); i++) {
                productList.get(i).setTotal_quanity(grnDatabaseHandler.getTotalQuantity(productList.get(i).getVariants().getVariant_id()).intValue());
            }
            return productList;
        }
    }

    @Override
    protected void onPostExecute(List<InventoryProductList> result) {
        onResponse(result);
    }

    protected abstract void onResponse(List<InventoryProductList> productList);

}
