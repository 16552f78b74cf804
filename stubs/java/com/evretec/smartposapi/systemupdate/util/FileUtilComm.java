// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): text file reading of the update code.
package com.evretec.smartposapi.systemupdate.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads small text files such as the recovery's last_install.
 */
public class FileUtilComm {

    private FileUtilComm() {
    }

    /**
     * The lines of the file fileName in the folder dir (UTF-8), or null when it is missing or
     * cannot be read.
     */
    public static List<String> read(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            List<String> lines = new ArrayList<String>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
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
