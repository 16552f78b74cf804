package com.app.pogo91.printerSettings;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * ESC/POS commands for the Bluetooth receipt printers, and the conversion of a picture into the
 * printer's raster image command.
 */
public class PrinterCommands {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    public static final byte[] ESC_ALIGN_LEFT = new byte[]{ESC, 'a', 0x00};
    public static final byte[] ESC_ALIGN_CENTER = new byte[]{ESC, 'a', 0x01};
    public static final byte[] ESC_ALIGN_RIGHT = new byte[]{ESC, 'a', 0x02};
    public static final byte[] FEED_LINE = new byte[]{LF};

    /**
     * Print width, in dots, of the 58 mm (2 inch) paper the printers use.
     */
    public static final int PAPER_WIDTH_DOTS = 384;

    /**
     * Darker pixels than this (0..255 luminance) are printed black.
     */
    private static final int BLACK_THRESHOLD = 128;

    private PrinterCommands() {
    }

    /**
     * The bitmap as one "GS v 0" raster image command (1 bit a dot, 8 dots a byte, rows from the
     * top). With fitToPaper the picture is first scaled to the paper width; otherwise it is only
     * made narrower when it is wider than the paper. Transparent pixels print white.
     */
    public static byte[] decodeBitmap(Bitmap bitmap, boolean fitToPaper) {
        // A missing or empty picture yields an empty array rather than an image header for zero
        // rows.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new byte[0];
        }
        Bitmap source = bitmap;
        if (fitToPaper || bitmap.getWidth() > PAPER_WIDTH_DOTS) {
            // The height is scaled by the same factor as the width. A 600×300 picture becomes
            // 384×192 (300 × 384 / 600). Math.max keeps a very wide, thin strip at least one row
            // tall.
            int height = Math.max(1, Math.round(bitmap.getHeight() * (PAPER_WIDTH_DOTS / (float) bitmap.getWidth())));
            source = Bitmap.createScaledBitmap(bitmap, PAPER_WIDTH_DOTS, height, true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Rows are padded up to whole bytes. 384 dots give 48 bytes; 100 dots give 13 bytes, and
        // the 4 spare bits stay white.
        int bytesPerRow = (width + 7) / 8;

        ByteArrayOutputStream out = new ByteArrayOutputStream(8 + bytesPerRow * height);
        out.write(GS);
        out.write('v');
        out.write('0');
        // Mode 0 prints at normal size.
        out.write(0);
        // Width in bytes, then height in dots, each low byte first. 48 bytes is written as 0x30,
        // 0x00.
        out.write(bytesPerRow & 0xFF);
        out.write((bytesPerRow >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);

        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            source.getPixels(row, 0, width, 0, y, width, 1);
            for (int byteIndex = 0; byteIndex < bytesPerRow; byteIndex++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = byteIndex * 8 + bit;
                    if (x < width && isBlack(row[x])) {
                        // The leftmost dot of each group of 8 goes in the highest bit.
                        value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }
        // When no scaling was needed, source is the caller's bitmap. Only a separate scaled copy
        // is recycled.
        if (source != bitmap) {
            source.recycle();
        }
        return out.toByteArray();
    }

    private static boolean isBlack(int pixel) {
        // Pixels that are half transparent or more print white.
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        // A luminance-weighted average. Pure red gives 76 and prints black; pure green gives 149
        // and prints white.
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < BLACK_THRESHOLD;
    }
}
