// Stand-in for Firebase ML Kit vision (not served on Maven Central; the real one needs Play services models): only the members this app calls.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * A device stand-in for the barcode detector: it decodes no pixels. A test (or the app's start
 * command) puts codes "in front of the camera" with {@link #presentBarcode(String)}; each call to
 * detectInImage takes the next presented code and reports it as found in that frame, so the app's
 * own handling of a scanned code runs. A frame with nothing presented yields an empty list, and a
 * code whose format this detector was not set up for is not seen (it is used up all the same,
 * like a code shown to a camera looking for other symbologies).
 */
public class FirebaseVisionBarcodeDetector implements Closeable {

    /**
     * One queue for all detectors: a presented code goes to whichever detector reads the next
     * frame.
     */
    private static final Deque<FirebaseVisionBarcode> presented = new ArrayDeque<>();

    private final FirebaseVisionBarcodeDetectorOptions options;
    private volatile boolean closed;

    /**
     * Use FirebaseVision.getInstance().getVisionBarcodeDetector(options).
     */
    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        this.options = options == null ? new FirebaseVisionBarcodeDetectorOptions.Builder().build() : options;
    }

    /**
     * Puts a code in front of the camera; its format is read from the text (EAN-13, EAN-8 or
     * UPC-A for 13, 8 or 12 digits with a valid check digit, QR code for URLs and long or
     * multi-line text, else Code 128).
     */
    public static void presentBarcode(String rawValue) {
        presentBarcode(rawValue, formatOf(rawValue));
    }

    /**
     * Puts a code of the given FirebaseVisionBarcode.FORMAT_* in front of the camera.
     */
    public static void presentBarcode(String rawValue, int format) {
        if (rawValue == null) {
            throw new NullPointerException("rawValue");
        }
        synchronized (presented) {
            presented.addLast(new FirebaseVisionBarcode(rawValue, format, null));
        }
    }

    /**
     * Takes away every code still waiting in front of the camera.
     */
    public static void clearPresentedBarcodes() {
        synchronized (presented) {
            presented.clear();
        }
    }

    /**
     * The codes found in image: the next presented code, if this detector reads its format.
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("The barcode detector is closed"));
        }
        if (image == null) {
            return Tasks.forException(new IllegalArgumentException("image is null"));
        }
        FirebaseVisionBarcode next;
        synchronized (presented) {
            next = presented.pollFirst();
        }
        if (next == null || !options.accepts(next.getFormat())) {
            return Tasks.forResult(Collections.<FirebaseVisionBarcode>emptyList());
        }
        List<FirebaseVisionBarcode> found = new ArrayList<>(1);
        found.add(new FirebaseVisionBarcode(next.getRawValue(), next.getFormat(),
                centreBox(image.getWidth(), image.getHeight())));
        return Tasks.forResult(found);
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }

    /** The code is held up in the middle of the frame: half its width, a quarter of its height. */
    private static Rect centreBox(int width, int height) {
        // The real box is where the code lies; here it is a fixed centre box: 640×480 gives (160,
        // 180, 480, 300).
        return new Rect(width / 4, height * 3 / 8, width * 3 / 4, height * 5 / 8);
    }

    static int formatOf(String rawValue) {
        if (rawValue.matches("\\d+") && hasValidCheckDigit(rawValue)) {
            switch (rawValue.length()) {
                case 13:
                    return FirebaseVisionBarcode.FORMAT_EAN_13;
                case 12:
                    return FirebaseVisionBarcode.FORMAT_UPC_A;
                case 8:
                    return FirebaseVisionBarcode.FORMAT_EAN_8;
                default:
                    break;
            }
        }
        String lower = rawValue.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.contains("\n")
                || rawValue.length() > 48) {
            return FirebaseVisionBarcode.FORMAT_QR_CODE;
        }
        return FirebaseVisionBarcode.FORMAT_CODE_128;
    }

    /** GTIN check digit: weights 3 and 1 from the right, the total a multiple of 10. */
    private static boolean hasValidCheckDigit(String digits) {
        int sum = 0;
        for (int i = digits.length() - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (digits.charAt(i) - '0') * weight;
        }
        return (10 - sum % 10) % 10 == digits.charAt(digits.length() - 1) - '0';
    }
}
