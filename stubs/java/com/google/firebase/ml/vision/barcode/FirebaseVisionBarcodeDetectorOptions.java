// Stand-in for Firebase ML Kit vision (not served on Maven Central; the real one needs Play services models): only the members this app calls.
package com.google.firebase.ml.vision.barcode;

/**
 * Which barcode formats a detector looks for (FirebaseVisionBarcode.FORMAT_* flags).
 */
public class FirebaseVisionBarcodeDetectorOptions {

    private final int barcodeFormats;

    private FirebaseVisionBarcodeDetectorOptions(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    /**
     * The format flags OR-ed together; FORMAT_ALL_FORMATS (0) means every format.
     */
    public int getBarcodeFormats() {
        return barcodeFormats;
    }

    boolean accepts(int format) {
        return barcodeFormats == FirebaseVisionBarcode.FORMAT_ALL_FORMATS || (barcodeFormats & format) != 0;
    }

    public static class Builder {
        private int barcodeFormats = FirebaseVisionBarcode.FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int formats = format;
            if (moreFormats != null) {
                for (int more : moreFormats) {
                    formats |= more;
                }
            }
            this.barcodeFormats = formats;
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(barcodeFormats);
        }
    }
}
