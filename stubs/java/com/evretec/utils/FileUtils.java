// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): its file helpers.
package com.evretec.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * File checks and reads used by the licence code.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * True when path names an existing file or directory; false for null or blank paths.
     */
    public static boolean isFileExists(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * The whole file as text in charsetName, its lines joined with "\n" and no line break after
     * the last line, so a file holding "true" and a newline reads as "true". Null when the file
     * is missing, is a directory or cannot be read.
     */
    public static String readFile2String(String filePath, String charsetName) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            String charset = (charsetName == null || charsetName.trim().isEmpty()) ? "UTF-8" : charsetName;
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
