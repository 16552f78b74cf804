/*
 * Checks connectivity off the main thread: doInBackground opens an instrumented connection with a
 * two-second connect timeout, and onPostExecute passes the Boolean result to the DataResponseObj
 * on the main thread.
 */
package com.app.common;

import android.os.AsyncTask;

import com.app.util.CommonFunctions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.URL;
import java.net.URLConnection;

public class PingServer extends AsyncTask<Void, Void, Boolean> {
    //check status of server  from async task ,


    DataResponseObj callback;

    public PingServer(DataResponseObj callback) {
        this.callback = callback;

    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean reachable = false;
        try {
            URL url = new URL("https://status.example");
            URLConnection urlc = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlc.setConnectTimeout(1000 * 2);
            urlc.connect();
            // Reached only when connect() returns; any exception, a timeout included, leaves
            // reachable false.
            reachable = true;
        } catch (Exception iocx) {
            iocx.printStackTrace();
        }
        return reachable;
    }

    @Override
    protected void onPostExecute(Boolean reachable) {
        CommonFunctions.isLogPrintValue("PING-RETURN", "" + reachable);
        // The callback is invoked unconditionally, so it must not be null.
        callback.onResponse(reachable);
    }
}
