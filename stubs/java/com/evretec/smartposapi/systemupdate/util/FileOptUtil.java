// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): file copy and delete helpers of the update code.
package com.evretec.smartposapi.systemupdate.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and deletes update files and folders.
 */
public class FileOptUtil {

    private FileOptUtil() {
    }

    /**
     * Copies the file src to dest, replacing an existing dest. dest's folder must exist (the
     * update code copies into fixed device folders such as /cache). False when src is not a
     * file, the folder is missing or the copy fails (a partly written dest is removed).
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getAbsoluteFile().getParentFile();
        if (parent == null || !parent.isDirectory()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Deletes file, or the folder file with everything in it. True when nothing is left at that
     * path afterwards (also when nothing was there).
     */
    public static boolean deleteDir(File file) {
        if (file == null) {
            return false;
        }
        deleteContents(file);
        file.delete();
        return !file.exists();
    }

    /**
     * Deletes what is in the folder path (and the folder itself when deleteSelf), or the file
     * path when it is a file. A missing path is left alone.
     */
    public static void deleteDirFile(String path, boolean deleteSelf) {
        if (path != null) {
            deleteDirFile(new File(path), deleteSelf);
        }
    }

    /** As deleteDirFile(String, boolean), for a File. */
    public static void deleteDirFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        deleteContents(file);
        if (deleteSelf) {
            file.delete();
        }
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
        return !file.isFile();
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
