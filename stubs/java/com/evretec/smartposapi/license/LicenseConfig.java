// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): where the licence files are kept.
package com.evretec.smartposapi.license;

import android.content.Context;

import com.evretec.utils.FileUtils;

import java.io.File;

/**
 * The licence file locations: the terminal-wide licence and its backup, and the app's own copy.
 * One licence file holds the grants for every AuthType.
 */
public class LicenseConfig {

    /** The terminal-wide licence file. */
    public static final String LICENSE_FILE = "/data/evretec/license/license.dat";
    /** Its backup copy. */
    public static final String BACKUP_LICENSE_FILE = "/sdcard/evretec/license/license.dat";

    private static LicenseConfig instance;

    private LicenseConfig() {
    }

    public static synchronized LicenseConfig getInstance() {
        if (instance == null) {
            instance = new LicenseConfig();
        }
        return instance;
    }

    /** The app's own licence file, files/license/license.dat in its private storage. */
    public String getLicensePath(Context context) {
        return new File(new File(context.getFilesDir(), "license"), "license.dat").getPath();
    }

    /**
     * The text of the first licence file found (the app's own, then LICENSE_FILE, then
     * BACKUP_LICENSE_FILE); "" when there is none.
     */
    public String getLicenseContent(Context context, AuthType authType) {
        String[] paths = {getLicensePath(context), LICENSE_FILE, BACKUP_LICENSE_FILE};
        for (String path : paths) {
            String content = FileUtils.readFile2String(path, "UTF-8");
            if (content != null) {
                return content;
            }
        }
        return "";
    }
}
