package com.app.printer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import com.app.util.CommonFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a product's barcode picture (code and name included) as a one-page A4 PDF in the app's
 * documents folder, then offers it to share, print or keep.
 */
public class CreatePDFClass {

    /**
     * A4 in PostScript points.
     */
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    /**
     * Half an inch at 72 points per inch, leaving 523 × 770 points to draw in.
     */
    private static final int MARGIN = 36;

    private final Activity activity;
    private final String fileName;

    /**
     * @param fileName the PDF's name, without ".pdf"
     */
    public CreatePDFClass(Activity activity, String fileName) {
        this.activity = activity;
        String name = CommonFunctions.checkString(fileName).trim();
        // Letters, digits, '-' and '_' only, so a barcode text can't make a bad path.
        name = name.replaceAll("[^A-Za-z0-9_\\-]", "_");
        this.fileName = (name.isEmpty() ? "barcode" : name) + ".pdf";
    }

    /**
     * Writes the PDF and opens the share sheet for it; returns the file, or null when it could not
     * be written.
     */
    public File generateBarcodePdf(Bitmap barcodeBitmap) {
        // A zero width or height would divide by zero when drawBarcode works out the scale.
        if (barcodeBitmap == null || barcodeBitmap.getWidth() == 0 || barcodeBitmap.getHeight() == 0) {
            CommonFunctions.toastShort(activity, "No barcode to save");
            return null;
        }
        File file = new File(outputFolder(), fileName);
        PdfDocument document = new PdfDocument();
        try (FileOutputStream out = new FileOutputStream(file)) {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            drawBarcode(page.getCanvas(), barcodeBitmap);
            document.finishPage(page);
            document.writeTo(out);
        } catch (IOException | RuntimeException e) {
            CommonFunctions.printStackTrace(e);
            CommonFunctions.toastShort(activity, "Could not save the PDF");
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return null;
        } finally {
            // Closed on success and on failure alike.
            document.close();
        }
        CommonFunctions.isLogPrintValue("BarcodePDF", file.getAbsolutePath());
        CommonFunctions.toastShort(activity, "PDF saved: " + file.getName());
        CommonFunctions.shareIt(activity, "", "Product Barcode PDF", file);
        return file;
    }

    /**
     * The picture at the top of the page, centred, at most its own size and never wider than the
     * printable width.
     */
    private static void drawBarcode(Canvas canvas, Bitmap bitmap) {
        canvas.drawColor(Color.WHITE);
        float maxWidth = PAGE_WIDTH - 2f * MARGIN;
        float maxHeight = PAGE_HEIGHT - 2f * MARGIN;
        // Never enlarged, only shrunk to fit. A 1000 × 300 picture scales by min(1, 0.523, 2.57) =
        // 0.523 to 523 × 156.9 at left 36. A 200 × 100 picture stays as it is at left 197.5.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (PAGE_WIDTH - width) / 2f;
        RectF target = new RectF(left, MARGIN, left + width, MARGIN + height);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), target, paint);
    }

    private File outputFolder() {
        // Null when external storage is unavailable; the app's internal files folder is used
        // instead.
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (folder == null) {
            folder = new File(activity.getFilesDir(), "documents");
        }
        // If the folder can't be made, the files folder itself is used, so the PDF still has
        // somewhere to go.
        if (!folder.exists() && !folder.mkdirs()) {
            folder = activity.getFilesDir();
        }
        return folder;
    }
}
