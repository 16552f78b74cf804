package com.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast that is reused, so a new message replaces the one on screen instead of queueing
 * behind it.
 */
public class CustomToast {

    private final Context context;
    private Toast toast;

    public CustomToast(Context context) {
        // Only the application context is kept, so a toast shown late cannot hold a finished
        // Activity in memory.
        this.context = context.getApplicationContext();
    }

    public void show(String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
