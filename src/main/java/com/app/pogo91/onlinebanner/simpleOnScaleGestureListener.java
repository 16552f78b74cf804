/*
 * Scales the text of a plain TextView or a StickerTextView as a pinch gesture proceeds. Each
 * instance holds exactly one of the two views, chosen by the constructor used. onScale multiplies
 * that view's current pixel text size by the detector's scale factor and writes it back in pixels.
 */
package com.app.pogo91.onlinebanner;

import android.util.Log;
import android.util.TypedValue;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import com.app.custom_view.custompack.StickerTextView;

public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private TextView scaleGesture = null;
    private StickerTextView stickerScaleGesture = null;

    public simpleOnScaleGestureListener(TextView scaleGesture) {
        this.scaleGesture = scaleGesture;
    }

    public simpleOnScaleGestureListener(StickerTextView scaleGesture) {
        this.stickerScaleGesture = scaleGesture;
    }

    /**
     * Each callback builds on the current size, so changes compound: 40px text with factors 1.1
     * then 1.1 becomes 44px, then 48.4px. Returning true tells the detector the event was handled.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (scaleGesture != null) {
            float textStartSize = scaleGesture.getTextSize();
            Log.d("TextSizeStart", String.valueOf(textStartSize));

            float factor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(factor));

            float textStartZoomSize = textStartSize * factor;
            Log.d("TextSize", String.valueOf(textStartZoomSize));

            // COMPLEX_UNIT_PX is needed because getTextSize returns pixels, while setTextSize with
            // no unit would read the value as scaled pixels.
            scaleGesture.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStartZoomSize);
            Log.d("TextSizeEnd", String.valueOf(scaleGesture.getTextSize()));
        } else if (stickerScaleGesture != null) {
            float textStartSize = stickerScaleGesture.getTextSize();
            Log.d("TextSizeStart", String.valueOf(textStartSize));

            float factor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(factor));

            float textStartZoomSize = textStartSize * factor;
            Log.d("TextSize", String.valueOf(textStartZoomSize));

            stickerScaleGesture.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStartZoomSize);
            Log.d("TextSizeEnd", String.valueOf(stickerScaleGesture.getTextSize()));
        }
        return true;
    }
}
