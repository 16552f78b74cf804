// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): the SDK's error log.
package com.mivanor.wisepad.sdk.util;

import android.util.Log;

/**
 * Writes SDK failures to logcat.
 */
public class ErrorLogger {

    private ErrorLogger() {
    }

    /**
     * Logs ex under tag: at error level when isError, else as a warning; with the stack trace
     * when withTrace, else only its message.
     */
    public static void log(String tag, Exception ex, boolean withTrace, boolean isError) {
        String msg = ex == null ? "null" : String.valueOf(ex);
        if (isError) {
            if (withTrace) {
                Log.e(tag, msg, ex);
            } else {
                Log.e(tag, msg);
            }
        } else {
            if (withTrace) {
                Log.w(tag, msg, ex);
            } else {
                Log.w(tag, msg);
            }
        }
    }
}
