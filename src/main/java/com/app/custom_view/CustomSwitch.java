package com.app.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.pogo91.R;

/**
 * The app's on/off toggle: a rounded track with a round thumb, blue with the thumb on the right
 * when on, grey with the thumb on the left when off. A tap (or performClick) first runs the
 * OnClickListener, which still sees the old state, then flips the switch; every change of state,
 * by tap or by setChecked, is reported to the OnToggledListener.
 */
public class CustomSwitch extends View {

    /**
     * Told each time the switch changes state.
     */
    public interface OnToggledListener {
        /**
         * isOn is the new state. The field is already updated when this runs, so isChecked()
         * agrees with it.
         */
        void onSwitched(CustomSwitch toggleableView, boolean isOn);
    }

    /**
     * The natural size in dp. onDraw also uses it as the track's 44:24 width-to-height ratio.
     */
    private static final int TRACK_WIDTH_DP = 44;
    private static final int TRACK_HEIGHT_DP = 24;
    /**
     * The gap between the thumb and the track edge. At the natural size the thumb radius is 12 - 3
     * = 9 dp.
     */
    private static final int THUMB_MARGIN_DP = 3;

    private boolean checked;
    private OnToggledListener onToggledListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private final int onTrackColor, offTrackColor, onThumbColor, offThumbColor;
    private final float density;

    public CustomSwitch(Context context) {
        this(context, null);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        int primary = ContextCompat.getColor(context, R.color.colorPrimary);
        onThumbColor = primary;
        // The track is the thumb colour at 40 % opacity.
        onTrackColor = (primary & 0x00FFFFFF) | 0x66000000;
        // The off thumb is a fixed opaque colour that ignores the theme.
        offThumbColor = 0xFFF5F5F5;
        offTrackColor = ContextCompat.getColor(context, R.color.check_box_gray);
        // Clickable so that a tap reaches performClick, which is where the toggle happens.
        setClickable(true);
        setFocusable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state; when it changes, the listener is told, also when the listener itself
     * changes it again (setting the state it already has tells nobody).
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The field is set before this call. A listener that calls setChecked again therefore
        // re-enters with the new state, and the early return stops it when the value is unchanged.
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    /**
     * null removes the listener.
     */
    public void setOnCheckedChangeListener(OnToggledListener listener) {
        onToggledListener = listener;
    }

    @Override
    public boolean performClick() {
        // The result reports only whether an OnClickListener ran. On a disabled switch the
        // listener still runs but the state does not flip.
        boolean handled = super.performClick();
        if (isEnabled()) {
            toggle();
        }
        return handled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redrawn because onDraw dims a disabled switch.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or at-most spec override the natural size. At density 2 with
        // no padding the size is 88 x 48 px.
        int width = resolveSize((int) (TRACK_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (TRACK_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The track keeps its proportions and is centred in whatever space the layout gives.
        float trackHeight = Math.min(bottom - top, (right - left) * TRACK_HEIGHT_DP / TRACK_WIDTH_DP);
        // Example: 200 x 48 px of content gives a height of min(48, 200 * 24 / 44 ≈ 109) = 48 and
        // a width of 88.
        float trackWidth = trackHeight * TRACK_WIDTH_DP / TRACK_HEIGHT_DP;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        trackRect.set(cx - trackWidth / 2f, cy - trackHeight / 2f, cx + trackWidth / 2f, cy + trackHeight / 2f);

        trackPaint.setColor(checked ? onTrackColor : offTrackColor);
        thumbPaint.setColor(checked ? onThumbColor : offThumbColor);
        // A disabled switch is drawn at 110/255 alpha.
        int alpha = isEnabled() ? 255 : 110;
        // setColor has already set the track alpha from the colour, 0x66 when on. min keeps that
        // translucency instead of raising it to 255.
        trackPaint.setAlpha(Math.min(alpha, trackPaint.getAlpha()));
        thumbPaint.setAlpha(alpha);

        float radius = trackHeight / 2f;
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        // This can reach zero or below on a very small track; the max below keeps a 1 px thumb.
        float thumbRadius = radius - THUMB_MARGIN_DP * density;
        // The thumb centre sits one track radius from the end, so the thumb stays inside the
        // rounded cap.
        float thumbX = checked ? trackRect.right - radius : trackRect.left + radius;
        canvas.drawCircle(thumbX, cy, Math.max(thumbRadius, 1f), thumbPaint);
    }
}
