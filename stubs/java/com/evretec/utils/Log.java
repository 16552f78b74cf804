// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the SDK's log helper.
package com.evretec.utils;

/**
 * The SDK's own log front: the same calls as android.util.Log, written to logcat.
 */
public class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
