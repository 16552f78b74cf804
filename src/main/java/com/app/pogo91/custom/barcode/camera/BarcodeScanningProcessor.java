/*
 * Turns camera frames into barcode detections and passes their results to a listener and an
 * overlay. process claims a busy flag under lock, copies the frame, builds the detector image and
 * starts detectInImage, which finishes asynchronously. Every path taken after the flag is set
 * clears it through finish before anything else happens, so the next frame can be accepted. stop
 * sets a flag that is checked on entry and again before each result is passed on, so results still
 * in flight when it is called are dropped. The NV21-to-bitmap conversion runs only for frames in
 * which codes were found.
 */
package com.app.pogo91.custom.barcode.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.app.util.CommonFunctions;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks for barcodes in the camera frames: each frame (NV21, from CameraSource) goes to the
 * barcode detector with its size and rotation; while a detection runs, new frames are skipped.
 * The codes found are written on the overlay and handed, on the main thread, with the frame as
 * an upright bitmap, to the screen's BarcodeResultListener.
 */
public class BarcodeScanningProcessor {

    private static final String TAG = "BarcodeScanning";

    /**
     * How the screen hears about the detector's answers, on the main thread.
     */
    public interface BarcodeResultListener {
        void onSuccess(@NonNull Bitmap bitmap, @NonNull List<FirebaseVisionBarcode> barcodes, @NonNull FrameMetadata frameMetadata,
                       @NonNull GraphicOverlay graphicOverlay);

        void onFailure(@NonNull Exception e);
    }

    private final FirebaseVisionBarcodeDetector detector;
    private BarcodeResultListener barcodeResultListener;
    private final Object lock = new Object();
    /**
     * Set from the moment a frame is accepted until its detection ends; while it is set, process
     * drops frames, so at most one detection runs at a time.
     */
    private boolean busy;
    private boolean stopped;

    public BarcodeScanningProcessor(FirebaseVisionBarcodeDetector detector) {
        this.detector = detector;
    }

    public void setBarcodeResultListener(BarcodeResultListener barcodeResultListener) {
        this.barcodeResultListener = barcodeResultListener;
    }

    /**
     * Called by CameraSource on its frame thread. The frame bytes are copied, so the camera may
     * reuse its buffer as soon as this returns.
     */
    public void process(byte[] nv21, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        // The check and the set happen under one lock, so two callers cannot both start a
        // detection.
        synchronized (lock) {
            if (stopped || busy || nv21 == null || detector == null) {
                return;
            }
            busy = true;
        }
        final byte[] frame;
        final FirebaseVisionImage image;
        try {
            // NV21 is a full-size Y plane followed by interleaved VU at a quarter of that size,
            // e.g. 1280x720 gives 921600 + 460800 = 1382400 bytes. A longer camera buffer is cut
            // to this length and a shorter one is padded with zeros.
            int frameSize = frameMetadata.getWidth() * frameMetadata.getHeight() * 3 / 2;
            // The frame copy outlives this call, since it is read again in onDetected to build the
            // bitmap; Math.max keeps a negative size from bad metadata out of copyOf.
            frame = Arrays.copyOf(nv21, Math.max(frameSize, 0));
            FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                    .setWidth(frameMetadata.getWidth())
                    .setHeight(frameMetadata.getHeight())
                    .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                    .setRotation(toVisionRotation(frameMetadata.getRotation()))
                    .build();
            image = FirebaseVisionImage.fromByteBuffer(ByteBuffer.wrap(frame), metadata);
        } catch (RuntimeException e) {
            // Without this, busy would stay set and every later frame would be dropped.
            finish();
            CommonFunctions.isLogPrintValue(TAG, "Frame not usable: " + e.getMessage());
            return;
        }
        try {
            detector.detectInImage(image)
                    .addOnSuccessListener(barcodes -> {
                        // busy is cleared before the listener runs, so the next frame may already
                        // be in detection while the screen handles this one.
                        finish();
                        onDetected(frame, barcodes, frameMetadata, graphicOverlay);
                    })
                    .addOnFailureListener(e -> {
                        finish();
                        onDetectionFailed(e);
                    });
        } catch (RuntimeException e) {
            // A synchronous throw means no listener was attached, so the flag is cleared here
            // instead.
            finish();
            onDetectionFailed(e);
        }
    }

    /**
     * No more frames are looked at and no more answers are passed on.
     */
    public void stop() {
        synchronized (lock) {
            stopped = true;
        }
    }

    private void finish() {
        synchronized (lock) {
            busy = false;
        }
    }

    private boolean isStopped() {
        synchronized (lock) {
            return stopped;
        }
    }

    /**
     * The screen hears only about frames in which codes were found; it gets the frame as an
     * upright bitmap with them.
     */
    private void onDetected(byte[] frame, List<FirebaseVisionBarcode> barcodes, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        if (isStopped()) {
            return;
        }
        // The overlay is cleared even when nothing was found, so text from an older frame
        // disappears.
        if (graphicOverlay != null) {
            graphicOverlay.clear();
        }
        if (barcodes == null || barcodes.isEmpty()) {
            return;
        }
        if (graphicOverlay != null) {
            graphicOverlay.add(new BarcodeTextGraphic(graphicOverlay, barcodes));
        }
        // The overlay is required because onSuccess declares it @NonNull.
        if (barcodeResultListener != null && graphicOverlay != null) {
            barcodeResultListener.onSuccess(toUprightBitmap(frame, frameMetadata), barcodes, frameMetadata, graphicOverlay);
        }
    }

    private void onDetectionFailed(Exception e) {
        CommonFunctions.isLogPrintValue(TAG, "Barcode detection failed: " + e);
        if (!isStopped() && barcodeResultListener != null) {
            barcodeResultListener.onFailure(e);
        }
    }

    /**
     * Any value other than 90, 180 or 270, including 360 or a negative value, maps to ROTATION_0.
     */
    private static int toVisionRotation(int degrees) {
        switch (degrees) {
            case 90:
                return FirebaseVisionImageMetadata.ROTATION_90;
            case 180:
                return FirebaseVisionImageMetadata.ROTATION_180;
            case 270:
                return FirebaseVisionImageMetadata.ROTATION_270;
            default:
                return FirebaseVisionImageMetadata.ROTATION_0;
        }
    }

    /**
     * The NV21 frame as an ARGB bitmap (BT.601 colours), turned by the frame's rotation.
     */
    private static Bitmap toUprightBitmap(byte[] nv21, FrameMetadata frameMetadata) {
        int width = frameMetadata.getWidth();
        int height = frameMetadata.getHeight();
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // Each chroma row serves two luma rows, e.g. y = 4 and y = 5 both read row 2 at
            // frameSize + 2 * width.
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // Luma below 16 is clamped to 0, since the conversion assumes video range with
                // black at 16.
                int luma = Math.max((nv21[y * width + x] & 0xFF) - 16, 0);
                // Clearing the low bit pairs pixels 6 and 7 on offset 6; in NV21, V comes before
                // U.
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xFF) - 128;
                int u = (nv21[uvIndex + 1] & 0xFF) - 128;
                // The coefficients are scaled by 1024 and undone by >> 10, e.g. 1192/1024 ≈ 1.164.
                // With luma 235 and neutral chroma: 219 * 1192 = 261048, and 261048 >> 10 = 254
                // for R, G and B.
                int y1192 = 1192 * luma;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        // A turned copy is made only when needed; at 90 or 270 degrees its width and height are
        // swapped.
        if (frameMetadata.getRotation() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(frameMetadata.getRotation());
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Writes the values read in the last frame along the bottom of the overlay.
     */
    private static class BarcodeTextGraphic extends GraphicOverlay.Graphic {
        private final List<String> values = new ArrayList<>();
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint backgroundPaint = new Paint();

        BarcodeTextGraphic(GraphicOverlay overlay, List<FirebaseVisionBarcode> barcodes) {
            super(overlay);
            for (FirebaseVisionBarcode barcode : barcodes) {
                values.add(CommonFunctions.checkString(barcode.getRawValue()));
            }
            // The text is 16 dp, converted to pixels through the screen density.
            float density = overlay.getResources().getDisplayMetrics().density;
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(16 * density);
            backgroundPaint.setColor(0x99000000);
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getOverlay().getWidth();
            int height = getOverlay().getHeight();
            float lineHeight = textPaint.getTextSize() * 1.4f;
            // The band holds one line per value plus half a line of margin. For example, with 48
            // px text the line height is 67.2, so two values give top = height − 168.
            float top = height - lineHeight * values.size() - lineHeight / 2f;
            canvas.drawRect(0, top, width, height, backgroundPaint);
            float y = top + lineHeight;
            for (String value : values) {
                // Each line starts half a line in from the left, and the first baseline sits one
                // line below the top of the band.
                canvas.drawText(value, lineHeight / 2f, y, textPaint);
                y += lineHeight;
            }
        }
    }
}
