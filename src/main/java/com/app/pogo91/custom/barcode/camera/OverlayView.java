/*
 * Works out the aiming window again on every draw from the view's current size, so it follows
 * rotation and resizing without keeping any extra state. The three paints are set up once in the
 * constructor, with line widths scaled by screen density.
 */
package com.app.pogo91.custom.barcode.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's aiming frame: dims the preview outside a centred window, outlines the window and
 * draws a red line across it where the code should be held.
 */
public class OverlayView extends View {

    /**
     * Share of the shorter side taken by the window.
     */
    private static final float WINDOW_FRACTION = 0.7f;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF window = new RectF();

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Multiplying by density keeps the outline at 2 dp on every screen; at density 3 the
        // stroke is 6 pixels wide.
        framePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before layout the view can report a zero size, and then there is nothing to place the
        // window in, so nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }
        // Worked example for a 1080 x 1920 view: side = 1080 * 0.7 = 756, windowHeight = 453.6,
        // left = 162, top = 733.2, so the window runs from (162, 733.2) to (918, 1186.8).
        float side = Math.min(width, height) * WINDOW_FRACTION;
        float windowHeight = side * 0.6f;
        float left = (width - side) / 2f;
        float top = (height - windowHeight) / 2f;
        window.set(left, top, left + side, top + windowHeight);

        // The top and bottom strips span the full width, while the side strips cover only the
        // window's height. The four rectangles therefore never overlap, and no area is dimmed
        // twice.
        canvas.drawRect(0, 0, width, window.top, dimPaint);
        canvas.drawRect(0, window.bottom, width, height, dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, width, window.bottom, dimPaint);
        canvas.drawRect(window, framePaint);
        canvas.drawLine(window.left, window.centerY(), window.right, window.centerY(), linePaint);
    }
}
