package com.app.custom_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text as usual and underlines it with a line of its own colour, yOffset pixels below
 * the text baseline (the platform underline can't be given a colour or a gap).
 */
public class CustomUnderlineSpan extends ReplacementSpan {

    private final int color;
    private final int yOffset;

    public CustomUnderlineSpan(int color, int yOffset) {
        this.color = color;
        this.yOffset = yOffset;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // fm is filled from the paint so the text keeps its own height. Only descent and
            // bottom are widened.
            paint.getFontMetricsInt(fm);
            // Room below the text for the line.
            fm.descent = Math.max(fm.descent, yOffset + 2);
            // bottom must never sit above the widened descent.
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
        // The width is the text's own, so the span changes no horizontal layout.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        // The paint is shared with the rest of the line, so its colour and stroke width are saved
        // here and restored after drawing.
        int textColor = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        float width = paint.measureText(text, start, end);
        paint.setColor(color);
        // The line thickness grows with the text: 28 px text gives 2 px and 42 px gives 3 px,
        // never less than 2.
        paint.setStrokeWidth(Math.max(2f, paint.getTextSize() / 14f));
        // y is the text baseline.
        float lineY = y + yOffset;
        canvas.drawLine(x, lineY, x + width, lineY, paint);
        paint.setColor(textColor);
        paint.setStrokeWidth(strokeWidth);
    }
}
