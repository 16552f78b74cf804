package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers how many bills are waiting offline for upload, so the upload service can tell at a
 * glance whether it has work to do.
 */
public class InvoicePrefernence {

    private static final String PREF_NAME = "InvoicePreference";
    private static final String KEY_INVOICE_COUNT = "invoice_count";

    private final SharedPreferences preferences;

    public InvoicePrefernence(Context context) {
        // The application context is held, so keeping this object does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the number of offline bills; 0 means there is nothing to upload.
     */
    public void createDataSession(int count) {
        // apply() writes to disk in the background, but getInvoiceCount sees the new value at
        // once.
        preferences.edit().putInt(KEY_INVOICE_COUNT, count).apply();
    }

    public int getInvoiceCount() {
        // Returns 0 before any count has been stored.
        return preferences.getInt(KEY_INVOICE_COUNT, 0);
    }
}
