/*
 * Stores the signed-in user, token and store id in one private preferences file, with the user
 * saved as Gson JSON. The getters read the values back and fall back to defaults when a key is
 * absent.
 */
package com.app.pogo91.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.beans.User;
import com.google.gson.Gson;

public class SharedPref {
    private static final String PREF = "PREF_USER";
    public static SharedPreferences preferences;
    private static final String PREF_USER_INFO = "user_info";
    private static final String PREF_STORE_ID = "store_id";
    private static final String PREF_TOKEN = "token";

    public static void setPrefUser(Context ctx, User user, String token, String store_id) {
        preferences = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // All three values go into one synchronous commit, so a read made right afterwards sees
        // all of them.
        preferences.edit().putString(PREF_USER_INFO, new Gson().toJson(user)).putString(PREF_TOKEN, token).putString(PREF_STORE_ID,store_id).commit();
    }

    public static User getUser(Context ctx) {
        preferences = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // When nothing is stored, the JSON string is null, Gson returns null, and a blank User is
        // returned instead. The stored JSON is parsed twice.
        User user = (new Gson().fromJson(preferences.getString(PREF_USER_INFO, null), User.class) != null) ? new Gson().fromJson(preferences.getString(PREF_USER_INFO, null), User.class) : new User();
        return user;
    }

    public static String getPrefToken(Context ctx) {
        preferences = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return preferences.getString(PREF_TOKEN, "");
    }

    public static String getStoreID(Context ctx) {
        preferences = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return preferences.getString(PREF_STORE_ID, "");
    }

    /**
     * Clears every key in the file, not only the three written by this class.
     */
    public static void delete(Context ctx) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
