// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the reader of an update package's softwares.xml.
package com.evretec.smartposapi.systemupdate.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the softwares.xml that describes an update package: the first "software" element, with
 * name (the program id: K21APP, K21SYS, OEM or ROM), file (the package file beside the xml) and
 * version given as attributes or as child elements, for example
 * {@code <softwares><software name="ROM" file="update.zip" version="201801011200"/></softwares>}.
 */
public class UpdatePackageXMLParse {

    private static UpdatePackageXMLParse instance;

    private UpdatePackageXMLParse() {
    }

    public static synchronized UpdatePackageXMLParse getInstance() {
        if (instance == null) {
            instance = new UpdatePackageXMLParse();
        }
        return instance;
    }

    /**
     * The package described by xmlFile. Throws when the file is missing or is not XML, and
     * IOException when it has no "software" element or that element names no program.
     */
    public UpdateSoftware parseXml(File xmlFile) throws Exception {
        InputStream in = new FileInputStream(xmlFile);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            UpdateSoftware sw = null;
            String field = null;
            int depth = -1;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (sw == null && "software".equalsIgnoreCase(tag)) {
                        sw = new UpdateSoftware();
                        depth = parser.getDepth();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            sw.set(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                    } else if (sw != null) {
                        field = tag;
                    }
                } else if (ev == XmlPullParser.TEXT && sw != null && field != null) {
                    sw.set(field, parser.getText().trim());
                } else if (ev == XmlPullParser.END_TAG && sw != null) {
                    field = null;
                    if (parser.getDepth() == depth) {
                        break;
                    }
                }
            }
            if (sw == null || sw.getName() == null || sw.getName().isEmpty()) {
                throw new IOException("no software entry in " + xmlFile);
            }
            return sw;
        } finally {
            in.close();
        }
    }

    /**
     * One package entry of softwares.xml.
     */
    public static class UpdateSoftware {
        private String name;
        private String file;
        private String version;

        void set(String key, String value) {
            if ("name".equalsIgnoreCase(key)) {
                name = value;
            } else if ("file".equalsIgnoreCase(key)) {
                file = value;
            } else if ("version".equalsIgnoreCase(key)) {
                version = value;
            }
        }

        /** The program id. */
        public String getName() {
            return name;
        }

        /** The package file's name, relative to the folder of softwares.xml. */
        public String getFile() {
            return file;
        }

        public String getVersion() {
            return version;
        }
    }
}
