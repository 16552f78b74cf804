/*
 * Background loader for waste inventory rows from GrnWasteDatabaseHander, delivering the list to
 * the subclass's onResponse on the main thread. It mirrors GrnLoaderCallbacks and reuses its
 * SELECTED_PRODUCT constant, but returns rows as queried without filling total quantities.
 */
package com.app.thread;

import android.os.AsyncTask;

import com.app.room.GrnWasteDatabaseHander;
import com.app.room.join.InventoryWasteProductList;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class GrnWasteLoaderCallbacks extends AsyncTask<Void, Void, List<InventoryWasteProductList>> {

    protected GrnWasteDatabaseHander grnDatabaseHandler;
    private String search;
    private int count, TYPE, SORT_TYPE;

    protected GrnWasteLoaderCallbacks(GrnWasteDatabaseHander grnDatabaseHandler, String search, int count, int type, int sortType) {
        this.count = count;
        this.search = search;
        this.grnDatabaseHandler = grnDatabaseHandler;
        this.TYPE = type;
        this.SORT_TYPE = sortType;
    }

    @Override
    protected List<InventoryWasteProductList> doInBackground(Void... params) {
        CommonFunctions.isLogPrintValue("VV", "" + TYPE);
        // Type 1 returns the selected rows; any other value runs the count, search and sort query.
        if (GrnLoaderCallbacks.SELECTED_PRODUCT == TYPE) {
            return grnDatabaseHandler.getSelectedProducts(count);
        } else {
            return grnDatabaseHandler.getProductList(count, search, SORT_TYPE);
        }
    }

    @Override
    protected void onPostExecute(List<InventoryWasteProductList> result) {
        onResponse(result);
    }

    protected abstract void onResponse(List<InventoryWasteProductList> productList);
}
