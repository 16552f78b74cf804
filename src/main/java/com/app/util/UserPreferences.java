package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that must outlive a session and survive the startup sync's wipe of the databases: the
 * local invoice id of the next bill and whether the product sync has run. Kept in their own
 * preferences file; a missing value reads as "".
 */
public class UserPreferences {

    private static final String PREF_NAME = "UserPreferences";

    /** The local invoice id the next bill is saved under, "<utc>$<device>#<user>_INV<n>". */
    public static final String invoiceId = "invoiceId";
    /** The server time of the last product sync; empty until the product list has been synced. */
    public static final String sync_enable = "sync_enable";

    private static UserPreferences instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private UserPreferences(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application object; a new application (e.g. after the process restarts)
     * gets a new one.
     */
    public static synchronized UserPreferences getInstance(Context context) {
        // The instance holds the application context, never an activity. The given context is used
        // only where it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The contexts are compared by identity. A different application object gets a fresh
        // instance over its own SharedPreferences.
        if (instance == null || instance.appContext != appContext) {
            instance = new UserPreferences(appContext);
        }
        return instance;
    }

    /**
     * Written at once (commit), since callers read the value back on the next line.
     */
    public void setField(String key, String value) {
        // commit writes before returning. With apply, the disk write could still be pending when
        // the caller reads back.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Never null.
     */
    public String getData(String key) {
        // A key that was never set reads as the "" default.
        return CommonFunctions.checkString(preferences.getString(key, ""));
    }
}
