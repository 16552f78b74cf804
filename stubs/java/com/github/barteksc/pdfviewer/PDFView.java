// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served on Maven Central; its pdfium natives are Android-only): only the members this app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * A PDF view drawn with the platform's PdfRenderer: the first pages, one under the other, at the
 * screen's width, in a scroll view that opens at the default page. When the file cannot be
 * rendered (missing, not a PDF, no renderer) the view shows the file name and the reason.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";
    /** Pages rendered at most, to bound the bitmaps' memory. */
    private static final int MAX_RENDERED_PAGES = 5;
    private static final int MAX_PAGE_WIDTH = 1080;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, int defaultPage, int spacingDp) {
        removeAllViews();
        final ScrollView scroll = new ScrollView(getContext());
        final LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                getResources().getDisplayMetrics()));
        // This renders on the calling thread, unlike the library, which opens and draws the
        // document in the background.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int pageCount = renderer.getPageCount();
            int width = Math.min(getResources().getDisplayMetrics().widthPixels, MAX_PAGE_WIDTH);
            // This stops after MAX_RENDERED_PAGES, while the library shows every page.
            for (int i = 0; i < Math.min(pageCount, MAX_RENDERED_PAGES); i++) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    image.setImageBitmap(bitmap);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = i == 0 ? 0 : spacing;
                pages.addView(image, params);
            }
            if (pageCount > MAX_RENDERED_PAGES) {
                pages.addView(message((pageCount - MAX_RENDERED_PAGES) + " more page(s) in " + file.getName()));
            }
            final int target = Math.max(0, Math.min(defaultPage, pages.getChildCount() - 1));
            scroll.post(() -> {
                if (target < pages.getChildCount()) {
                    scroll.scrollTo(0, pages.getChildAt(target).getTop());
                }
            });
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "Cannot render " + file, e);
            pages.removeAllViews();
            pages.addView(message((file == null ? "" : file.getName()) + "\n" + e.getMessage()));
        }
    }

    private TextView message(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        return view;
    }

    /**
     * Settings for one document, then load().
     */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page (from 0) shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            show(file, defaultPage, spacing);
        }
    }
}
