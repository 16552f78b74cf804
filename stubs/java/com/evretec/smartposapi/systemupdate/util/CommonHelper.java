// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): system property and version helpers of the update code.
package com.evretec.smartposapi.systemupdate.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads system properties and the versions of the programs the system update can replace.
 */
public class CommonHelper {

    private static final Pattern ROM_STAMP = Pattern.compile("\\d{12,}");

    private CommonHelper() {
    }

    /**
     * The system property key (android.os.SystemProperties), or def when it is not set or
     * cannot be read.
     */
    public static String getprop(String key, String def) {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value == null ? def : value.toString();
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The build stamp in a ROM version string, the first run of 12 or more digits read as a
     * number: "V1.1.1.201710201556 UMS" gives 201710201556. 0 when there is none (or null).
     */
    public static long getRomVer(String romVerStr) {
        if (romVerStr == null) {
            return 0;
        }
        Matcher m = ROM_STAMP.matcher(romVerStr);
        if (!m.find()) {
            return 0;
        }
        try {
            return Long.parseLong(m.group());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Versions of the fixed (built-in) programs, program id to version. This device has none of
     * the terminal's secure-processor drivers (K21APP, K21SYS) or OEM package, so only "ROM" is
     * listed, with the build's display id.
     */
    public static Map<String, String> getFixAppVersion() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ROM", getprop("ro.build.display.id", ""));
        return map;
    }
}
