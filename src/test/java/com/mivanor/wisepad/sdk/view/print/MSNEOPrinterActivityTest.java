/*
 * Drives MSNEOPrinterActivity through Robolectric with receipts that receipt(n) builds as JSON
 * arrays, and follows the connection and print state through the status TextView. Two tests click
 * the print and exit buttons, one of them with the controller service bound in-process. The other
 * two call buildPrintImages directly and parse the raster bytes: four command bytes, then width in
 * bytes and height in dots as little-endian 16-bit values, then rows of packed bits.
 */
package com.mivanor.wisepad.sdk.view.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivanor.wisepad.sdk.R;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The WisePad SDK's receipt printer screen, started with the receipt lines in the "printdata"
 * extra. No WisePad is paired here, so the reader never connects and printing fails. Text is
 * drawn for real (native graphics), so the receipt images hold its dots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MSNEOPrinterActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void printerScreenWithoutReaderSaysNotConnectedAndExitsWithOk() {
        // setup() runs the activity up to resumed, and idle() runs work it posted to the main
        // looper, which sets the status.
        MSNEOPrinterActivity activity = Robolectric.buildActivity(MSNEOPrinterActivity.class, receipt(4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Compares with the literal text, which relies on the default English resources.
        assertEquals("device not connected", status(activity));
        activity.findViewById(R.id.ms_neo_printer_BTN_print).performClick();
        assertEquals("device not connected", status(activity));

        activity.findViewById(R.id.ms_neo_printer_BTN_exit).performClick();
        // Exit returns RESULT_OK and finishes the activity even without a connected reader.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void printingThroughTheControllerServiceFailsAsNoReaderConnects() throws Exception {
        Intent bind = new Intent(context, MSWisepadDeviceController.class);
        // The service's binder is registered for this intent, so the activity's bindService gets
        // it in-process.
        MSWisepadDeviceController service = Robolectric.setupService(MSWisepadDeviceController.class);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, MSWisepadDeviceController.class), service.onBind(bind));

        MSNEOPrinterActivity activity = Robolectric.buildActivity(MSNEOPrinterActivity.class, receipt(4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.device_not_connected), status(activity));

        // Printing runs off the main thread, so the loop below sleeps 10 ms and drains the main
        // looper until the status shows the expected text or 10 s have passed.
        activity.findViewById(R.id.ms_neo_printer_BTN_print).performClick();
        String expected = activity.getString(R.string.printer_command_not_available);
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(status(activity)) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, status(activity));
        // printImages holds what the print attempt built; a four-line receipt fits in one image.
        assertEquals("one image for a short receipt", 1, activity.printImages.size());
    }

    @Test
    public void receiptIsRenderedAsRasterImageCommands() throws Exception {
        MSNEOPrinterActivity activity = Robolectric.buildActivity(MSNEOPrinterActivity.class, receipt(4)).setup().get();
        ArrayList<byte[]> images = activity.buildPrintImages();

        assertEquals(1, images.size());
        byte[] image = images.get(0);
        // The first four bytes, read big-endian as one int, must be the raster command.
        assertEquals("GS v 0", 0x1D763000, ((image[0] & 0xFF) << 24) | ((image[1] & 0xFF) << 16) | ((image[2] & 0xFF) << 8) | (image[3] & 0xFF));
        // 48 bytes a row times 8 dots a byte gives 384 dots.
        assertEquals("384 dots a row", 48, width(image));
        // More than 48 rows means at least 12 dots of height for each of the four lines.
        assertTrue("four lines of text", height(image) > 4 * 12);
        // Length is the 8-byte header plus 48 bytes for each row; for example, 100 rows give 4808
        // bytes.
        assertEquals(8 + 48 * height(image), image.length);
        int black = 0;
        // Counts set bits after the header; each set bit is a black dot.
        for (int i = 8; i < image.length; i++) {
            black += Integer.bitCount(image[i] & 0xFF);
        }
        assertTrue("the text prints as black dots: " + black, black > 100);

        // nothing to print
        MSNEOPrinterActivity empty = Robolectric.buildActivity(MSNEOPrinterActivity.class,
                new Intent(context, MSNEOPrinterActivity.class).putExtra("printdata", "not json")).setup().get();
        // Text that is not a JSON array gives null, not an empty list.
        assertNull(empty.buildPrintImages());
    }

    @Test
    public void longReceiptIsCutInto2000DotImages() {
        // Ninety lines are drawn taller than 2000 dots, so the receipt is cut into several images.
        MSNEOPrinterActivity activity = Robolectric.buildActivity(MSNEOPrinterActivity.class, receipt(90)).setup().get();
        ArrayList<byte[]> images = activity.buildPrintImages();

        assertTrue("a receipt taller than 2000 dots: " + images.size(), images.size() >= 2);
        // Every image but the last is exactly 2000 rows high; the last holds the remaining 1 to
        // 2000 rows.
        for (int i = 0; i < images.size() - 1; i++) {
            assertEquals(2000, height(images.get(i)));
        }
        int last = height(images.get(images.size() - 1));
        assertTrue(last > 0 && last <= 2000);
    }

    /** A receipt of n lines, cycling through the three alignments. */
    private Intent receipt(int n) {
        JSONArray lines = new JSONArray();
        String[] align = {"center", "left", "right"};
        try {
            for (int i = 0; i < n; i++) {
                lines.put(new JSONObject().put("aline", align[i % 3]).put("newLine", true).put("printtext", "Line " + i));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Intent(context, MSNEOPrinterActivity.class).putExtra("printdata", lines.toString());
    }

    private static String status(MSNEOPrinterActivity activity) {
        return ((TextView) activity.findViewById(R.id.ms_neo_printer_TXT_status)).getText().toString();
    }

    private static int width(byte[] image) {
        // Byte 4 is the low byte and byte 5 the high byte; for example, 0x30 and 0x00 give 48.
        return (image[4] & 0xFF) | ((image[5] & 0xFF) << 8);
    }

    private static int height(byte[] image) {
        // Bytes 6 and 7 in the same order; for example, 0xD0 and 0x07 give 2000.
        return (image[6] & 0xFF) | ((image[7] & 0xFF) << 8);
    }
}
