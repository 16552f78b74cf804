package com.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives the system's connectivity changes and tells the one registered listener whether the
 * device is online now. MyApplication registers it and sets the listener.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so MyApplication can set it without holding the registered receiver. There is one
     * listener per process, and null means no one is told.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public NetworkChangeReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read from ConnectivityManager rather than from the intent, so it is the
        // state at the moment of delivery.
        boolean isConnected = isConnected(context);
        CommonFunctions.isLogPrintValue("NetworkChangeReceiver", "connected: " + isConnected);
        if (connectivityReceiverListener != null) {
            // Registered without a handler, so this runs on the main thread.
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    /**
     * True when there is an active network that is connected or connecting.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as online, so true can come before data
            // can flow.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            // Any failure, e.g. a missing network-state permission, reads as offline.
            CommonFunctions.printStackTrace(e);
            return false;
        }
    }

    /**
     * Implemented by the screens and services that react to going on or off line.
     */
    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
