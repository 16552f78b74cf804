// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): its log4j-style logger.
package com.evretec.utils.log4j;

/**
 * A named logger writing to logcat, tagged with the simple name of the class it was made for.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz == null ? "Logger" : clazz.getSimpleName());
    }

    public void debug(String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public void error(String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
