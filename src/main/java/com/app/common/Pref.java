/*
 * Static wrapper around one SharedPreferences file named "PREF", opened lazily from the
 * application context on the first call that takes a Context. When a key is absent, each getter
 * returns a fixed default: "", 0 or false. Every write uses apply(), so the call returns before
 * the disk write finishes.
 */
package com.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Pref {

    private static SharedPreferences sharedPrefs;

    private static void getInstance(Context ctx) {
        if (sharedPrefs == null) {
            // Uses the application context so the cached static instance does not hold an
            // Activity.
            sharedPrefs = ctx.getApplicationContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        }
    }

    public static void putString(Context ctx, String key, String data) {
        getInstance(ctx);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, data);
        editor.apply();
    }

    public static String getString(Context ctx, String key) {
        getInstance(ctx);
        return sharedPrefs.getString(key, "");
    }

    public static void putInteger(Context ctx, String key, int data) {
        getInstance(ctx);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(key, data);
        editor.apply();
    }

    public static int getInteger(Context ctx, String key) {
        getInstance(ctx);
        return sharedPrefs.getInt(key, 0);
    }

    public static void putBoolean(Context ctx, String key, boolean data) {
        getInstance(ctx);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public static boolean getBoolean(Context ctx, String key) {
        getInstance(ctx);
        return sharedPrefs.getBoolean(key, false);
    }

    public static void putClassObject(Context ctx, String key, Object data) {
        getInstance(ctx);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(data);
        editor.putString(key, json);
        editor.apply();
    }

    public static Object getClassObject(Context ctx, String key) {
        getInstance(ctx);
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, "");
        // Parses into Object, so the original class is not restored: a JSON object comes back as a
        // Gson map, and callers must convert it themselves.
        return gson.fromJson(json, Object.class);
    }

    public static void putContactList(Context ctx, String key, String data) {
        getInstance(ctx);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, data);
        editor.apply();
    }

    public static String getContactList(Context ctx, String key) {
        getInstance(ctx);
        return sharedPrefs.getString(key, "");
    }

    /**
     * Clears whichever preferences file is named, independent of the cached "PREF" instance.
     */
    public static void freePref(Context contecntextxt, String prefName) {
        SharedPreferences preferences = contecntextxt.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();

    }

    /**
     * Takes no Context, so it relies on an earlier Pref call having set sharedPrefs.
     */
    public static void clearAddData() {
        sharedPrefs.edit().clear().apply();
    }

}
