/*
 * Draws receipt text lines onto a 384 px wide white bitmap, keeping a vertical cursor that each
 * line can advance before it is drawn. initCanvas must be called before the text or draw methods,
 * because it creates the bitmap, canvas and paint that they use.
 */
package com.mivanor.wisepad.sdk.view.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class ReceiptRenderer {
    int cursorY = 0;
    int cursorX = 0;
    int lineSpacing = 12;
    Bitmap bitmap = null;
    Canvas canvas = null;
    Paint paint = null;

    ReceiptRenderer next = null;

    /**
     * Creates the linked renderer on the first call and returns that same instance on every later
     * call.
     */
    public ReceiptRenderer getNext(){
        if(next==null) {
            next = new ReceiptRenderer();
        }
        return next;
    }

    protected void setTextSize(int fontSize){
        paint.setTextSize(fontSize);
    }

    protected int getCursorY(){
        return cursorY;
    }

    protected Bitmap getBitmap(){
        return bitmap;
    }

    public void drawTextRight(String printText, boolean newline){
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        paint.getTextBounds(printText, 0, printText.length(), bounds);
        if(newline)
            cursorY = cursorY + bounds.height() + lineSpacing;

        // The text is drawn left-aligned from 384 minus its width, so its right edge meets the
        // canvas edge. cursorX is then reset so later left-aligned text starts at 0.
        cursorX = 384-bounds.width();
        canvas.drawText(printText, cursorX, cursorY, paint);
        cursorX = 0;
    }

    protected void drawTextLeft(String printText, boolean newline){
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        paint.getTextBounds(printText, 0, printText.length(), bounds);
        // With newline the baseline moves down by the text's height plus 12 px of spacing before
        // drawing; without it the text is drawn on the previous baseline.
        if(newline)
            cursorY = cursorY + bounds.height() + lineSpacing;

        canvas.drawText(printText, cursorX, cursorY, paint);
    }

    protected void initCanvas(int heightInPixels){

        Typeface font = Typeface.SERIF;

        bitmap = Bitmap.createBitmap(384, heightInPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawARGB(255, 255, 255, 255);

        paint = new Paint();
        paint.setColor(Color.parseColor("#FF000000"));
        paint.setTypeface(Typeface.create(font, Typeface.BOLD));
        paint.setAntiAlias(true);
        paint.setTextSize(40);

    }

    protected void setTypeface(Typeface typeface){
        paint.setTypeface(typeface);
    }

    protected void drawTextCenter(String printText, boolean newline){
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(printText, 0, printText.length(), bounds);
        if(newline)
            cursorY = cursorY + bounds.height() + lineSpacing;
        int xPos = (canvas.getWidth() / 2);
        // ascent is negative, so this shifts the baseline by half their sum. With ascent -18 and
        // descent 5, (5 - 18) / 2 = -6.5, which puts the baseline 6.5 px above cursorY, unlike
        // left and right text, which uses cursorY as the baseline.
        float yPos = ((paint.descent() + paint.ascent()) / 2) + cursorY;
        canvas.drawText(printText, xPos, yPos, paint);
    }
}
