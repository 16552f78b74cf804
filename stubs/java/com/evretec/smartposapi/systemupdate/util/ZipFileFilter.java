// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the filter for update archives.
package com.evretec.smartposapi.systemupdate.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names ending in ".zip" (any case).
 */
public class ZipFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.toLowerCase(java.util.Locale.US).endsWith(".zip");
    }
}
