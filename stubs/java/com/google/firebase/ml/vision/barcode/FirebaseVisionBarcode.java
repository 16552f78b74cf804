// Stand-in for Firebase ML Kit vision (not served on Maven Central; the real one needs Play services models): only the members this app calls.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

/**
 * One barcode found in an image: its text, its symbology and the kind of value it holds.
 */
public class FirebaseVisionBarcode {

    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 2;
    public static final int FORMAT_CODE_93 = 4;
    public static final int FORMAT_CODABAR = 8;
    public static final int FORMAT_DATA_MATRIX = 16;
    public static final int FORMAT_EAN_13 = 32;
    public static final int FORMAT_EAN_8 = 64;
    public static final int FORMAT_ITF = 128;
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_UPC_A = 512;
    public static final int FORMAT_UPC_E = 1024;
    public static final int FORMAT_PDF417 = 2048;
    public static final int FORMAT_AZTEC = 4096;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    /**
     * The real class also has TYPE_CALENDAR_EVENT (11) and TYPE_DRIVER_LICENSE (12); here such
     * text gives TYPE_TEXT.
     */
    public static final int TYPE_GEO = 10;

    private final String rawValue;
    private final int format;
    private final Rect boundingBox;

    FirebaseVisionBarcode(String rawValue, int format, Rect boundingBox) {
        this.rawValue = rawValue;
        this.format = format;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }

    /**
     * What the value is, read from the format and the text as the real decoder does: EAN/UPC codes
     * are products (ISBN for EAN-13 starting 978/979); other codes are URLs, e-mail addresses,
     * phone numbers, SMS, Wi-Fi or geo data when the text has that scheme, else plain text.
     */
    public int getValueType() {
        if (rawValue == null) {
            return TYPE_UNKNOWN;
        }
        if (format == FORMAT_EAN_13 && (rawValue.startsWith("978") || rawValue.startsWith("979"))) {
            return TYPE_ISBN;
        }
        if (format == FORMAT_EAN_13 || format == FORMAT_EAN_8 || format == FORMAT_UPC_A || format == FORMAT_UPC_E) {
            return TYPE_PRODUCT;
        }
        String lower = rawValue.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return TYPE_URL;
        }
        if (lower.startsWith("mailto:") || lower.startsWith("matmsg:")) {
            return TYPE_EMAIL;
        }
        if (lower.startsWith("tel:")) {
            return TYPE_PHONE;
        }
        if (lower.startsWith("smsto:") || lower.startsWith("sms:")) {
            return TYPE_SMS;
        }
        if (lower.startsWith("wifi:")) {
            return TYPE_WIFI;
        }
        if (lower.startsWith("geo:")) {
            return TYPE_GEO;
        }
        if (lower.startsWith("begin:vcard") || lower.startsWith("mecard:")) {
            return TYPE_CONTACT_INFO;
        }
        return TYPE_TEXT;
    }

    /**
     * Where the code lies in the image, in upright image coordinates.
     */
    public Rect getBoundingBox() {
        return boundingBox == null ? null : new Rect(boundingBox);
    }

    @Override
    public String toString() {
        return "FirebaseVisionBarcode{" + rawValue + ", format=" + format + "}";
    }
}
