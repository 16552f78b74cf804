// Stand-in for Firebase ML Kit vision (not served on Maven Central; the real one needs Play services models): only the members this app calls.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * One image handed to a detector: a bitmap, or a camera frame in a byte buffer with its metadata.
 */
public class FirebaseVisionImage {

    private final Bitmap bitmap;
    private final ByteBuffer buffer;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(Bitmap bitmap, ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        this.bitmap = bitmap;
        this.buffer = buffer;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new FirebaseVisionImage(bitmap, null, null);
    }

    /**
     * A camera frame. Throws IllegalArgumentException when the buffer is smaller than a frame of
     * the size the metadata gives (12 bits a pixel for NV21 and YV12).
     */
    public static FirebaseVisionImage fromByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        if (buffer == null || metadata == null) {
            throw new NullPointerException(buffer == null ? "buffer" : "metadata");
        }
        long needed = (long) metadata.getWidth() * metadata.getHeight() * 3 / 2;
        if (buffer.limit() < needed) {
            throw new IllegalArgumentException("Buffer holds " + buffer.limit() + " bytes, a "
                    + metadata.getWidth() + "x" + metadata.getHeight() + " frame needs " + needed);
        }
        return new FirebaseVisionImage(null, buffer, metadata);
    }

    /**
     * Width of the upright image, in pixels (stand-in accessor, used by the barcode detector).
     */
    public int getWidth() {
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return isTurned() ? metadata.getHeight() : metadata.getWidth();
    }

    /**
     * Height of the upright image, in pixels (stand-in accessor, used by the barcode detector).
     */
    public int getHeight() {
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return isTurned() ? metadata.getWidth() : metadata.getHeight();
    }

    private boolean isTurned() {
        int rotation = metadata.getRotation();
        return rotation == FirebaseVisionImageMetadata.ROTATION_90
                || rotation == FirebaseVisionImageMetadata.ROTATION_270;
    }
}
