// Stand-in for the BBPOS device SDK (the card reader/printer controller under the WisePad SDK; not published):
// its printer image command.
package com.bbpos.bbdevice;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Printer commands for the reader's thermal printer.
 */
public class BBDeviceController {

    private BBDeviceController() {
    }

    /**
     * The bitmap as an ESC/POS raster image command: GS v 0 (1D 76 30 00), the width in bytes
     * and the height in dots (each low byte first), then the rows top to bottom, 8 dots a byte,
     * leftmost dot in the high bit, 1 = black. A pixel prints black when its brightness
     * (0.299 R + 0.587 G + 0.114 B, over white by its alpha) is below threshold (0..255);
     * the last byte of a row is padded with white. For example a 384 x 100 bitmap gives
     * 8 + 48 x 100 bytes. Throws IllegalArgumentException for a null or empty bitmap or one
     * taller than 65535 dots.
     */
    public static byte[] getImageCommand(Bitmap bitmap, int threshold) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            throw new IllegalArgumentException("no image");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height > 0xFFFF) {
            throw new IllegalArgumentException("image taller than 65535 dots");
        }
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0x00;
        out[4] = (byte) (rowBytes & 0xFF);
        out[5] = (byte) ((rowBytes >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        int pos = 8;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int a = Color.alpha(c);
                int lum = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
                int onWhite = 255 - (255 - lum) * a / 255;
                if (onWhite < threshold) {
                    out[pos + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            pos += rowBytes;
        }
        return out;
    }
}
