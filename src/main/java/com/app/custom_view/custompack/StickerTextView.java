package com.app.custom_view.custompack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text sticker for the banner editor: dragged with one finger, its text grows or shrinks with a
 * pinch. The text size is read and set in pixels (getTextSize / setTextSize(COMPLEX_UNIT_PX, ..)),
 * as the banner's simpleOnScaleGestureListener does for it.
 */
public class StickerTextView extends AppCompatTextView {

    private final ScaleGestureDetector scaleGestureDetector;
    private final int touchSlop;
    private float lastTouchX, lastTouchY, downX, downY;
    private boolean dragging, moved;

    public StickerTextView(Context context) {
        this(context, null);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's TextView defaults, which 0 would drop.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so it compounds on the size.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * detector.getScaleFactor());
                // Returning true consumes the factor, so the next factor is measured from this
                // event.
                return true;
            }
        });
        // Moving further than this from the down point stops the touch from counting as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event before the drag logic, so isInProgress() below is current.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves itself. View-relative
                // coordinates would shift with each translation.
                lastTouchX = downX = event.getRawX();
                lastTouchY = downY = event.getRawY();
                dragging = true;
                moved = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, not a drag.
                dragging = false;
                // Also keeps the final UP after a pinch from being taken as a tap.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch under way. After a second finger,
                // dragging stays off until the next DOWN.
                if (dragging && !scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getRawX() - lastTouchX;
                    float dy = event.getRawY() - lastTouchY;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                }
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    moved = true;
                }
                // Updated on every move, so each step shifts the view by the distance since the
                // previous event.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A touch that did not move is a tap.
                if (dragging && !moved) {
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Every touch is consumed, so views underneath never receive it.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
