/*
 * An abstract background search: doInBackground runs databaseHandler.searchData with the given
 * text, and the resulting list is handed to the subclass's onCompleteSearch on the main thread.
 */
package com.app.thread;

import android.os.AsyncTask;

import com.app.beans.ProductSearch;
import com.app.util.DatabaseHandler;

import java.util.ArrayList;

public abstract class BillingSearchAsync extends AsyncTask<Void, Void, ArrayList<ProductSearch>> {
    String searchText;
    DatabaseHandler databaseHandler;

    public BillingSearchAsync(DatabaseHandler databaseHandler, String s) {
        searchText = s;
        this.databaseHandler = databaseHandler;
    }

    protected ArrayList<ProductSearch> doInBackground(Void... params) {
        ArrayList<ProductSearch> list = databaseHandler.searchData(searchText);
        return list;
    }

    /**
     * Subclasses implement this to receive the search results; it is called from onPostExecute on
     * the main thread.
     */
    protected abstract void onCompleteSearch(ArrayList<ProductSearch> list);

    protected void onPostExecute(ArrayList<ProductSearch> object) {
        onCompleteSearch(object);

    }


}
