package com.app.thread;

import android.os.AsyncTask;

import com.app.beans.Products;
import com.app.util.DatabaseHandler;

import java.util.ArrayList;

/**
 * Searches the products by name or barcode off the main thread; subclasses receive the matches in
 * onCompleteSearch on the main thread.
 */
public abstract class SearchProductThread extends AsyncTask<Void, Void, ArrayList<Products>> {
    private final String searchText;
    private final DatabaseHandler databaseHandler;

    public SearchProductThread(DatabaseHandler databaseHandler, String searchText) {
        this.databaseHandler = databaseHandler;
        // The search text is never null and has no surrounding spaces when the query runs.
        this.searchText = searchText == null ? "" : searchText.trim();
    }

    @Override
    protected ArrayList<Products> doInBackground(Void... voids) {
        return databaseHandler.searchProductByNameAndBarcode(searchText);
    }

    @Override
    protected void onPostExecute(ArrayList<Products> products) {
        // This runs on the main thread with the handler's result unchanged. It is not called after
        // the task is cancelled.
        onCompleteSearch(products);
    }

    protected abstract void onCompleteSearch(ArrayList<Products> products);
}
