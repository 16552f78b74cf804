// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): its zip helper.
package com.evretec.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks update packages.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of the zip at zipPath under destDir (created when missing), keeping
     * the entries' folders and overwriting files of the same name. An entry whose name would
     * land outside destDir ("../x") stops the extraction with an IOException, as does a missing
     * or damaged archive (a missing archive creates no folder).
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            File dest = new File(destDir);
            if (!dest.isDirectory() && !dest.mkdirs()) {
                throw new IOException("cannot create " + destDir);
            }
            String destCanonical = dest.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }
}
