package com.app.pogo91.custom.barcode.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view laid over the camera preview on which the scanner draws what it found in
 * the last frame. Graphics are added and cleared from any thread; the view redraws itself.
 */
public class GraphicOverlay extends View {

    /**
     * One item drawn on the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public GraphicOverlay getOverlay() {
            return overlay;
        }

        public abstract void draw(Canvas canvas);
    }

    /**
     * Guards graphics. add and clear may run on any thread, while onDraw reads the list on the UI
     * thread.
     */
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate may be called off the UI thread. It is called after the lock is released.
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Graphics are drawn in the order they were added, so later ones cover earlier ones.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
