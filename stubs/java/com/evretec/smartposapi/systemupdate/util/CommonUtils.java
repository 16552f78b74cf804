// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): version comparison.
package com.evretec.smartposapi.systemupdate.util;

/**
 * Small helpers of the update code.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /** -1, 0 or 1 as version a is lower than, equal to or higher than version b. */
    public static int cmpVersion(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
