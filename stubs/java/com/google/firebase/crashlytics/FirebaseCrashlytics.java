// Stand-in for the Firebase Crashlytics SDK (the real one needs a FirebaseApp and uploads reports): only the members this app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash reporting written to the device log instead of being uploaded: custom keys are kept (at
 * most 64, values cut to 1024 characters, as the real SDK does) and printed with each recorded
 * exception; log lines go to android.util.Log.
 */
public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_KEYS = 64;
    private static final int MAX_VALUE_LENGTH = 1024;

    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
        if (key == null) {
            return;
        }
        String text = value == null ? "" : value;
        if (text.length() > MAX_VALUE_LENGTH) {
            text = text.substring(0, MAX_VALUE_LENGTH);
        }
        synchronized (customKeys) {
            if (customKeys.containsKey(key) || customKeys.size() < MAX_KEYS) {
                customKeys.put(key, text);
            } else {
                Log.w(TAG, "Custom key limit reached, ignoring key " + key);
            }
        }
    }

    public void log(String message) {
        // Printed at once here; the real SDK keeps log lines for the next report.
        Log.i(TAG, String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        String keys;
        synchronized (customKeys) {
            keys = customKeys.toString();
        }
        Log.e(TAG, "Non-fatal exception recorded, keys " + keys, throwable);
    }
}
