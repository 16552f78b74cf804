/*
 * Edit text that, on gaining focus, rewrites its own content so that the cursor lands after the
 * last character.
 */
package com.app.pogo91.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEdtText extends AppCompatEditText {
    public CustomEdtText(Context context) {
        super(context);
    }

    public CustomEdtText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEdtText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Clearing the text and appending the same value back keeps the content but moves the
        // selection to the end. This happens before the superclass handles the focus change.
        if (focused) {
            String value = getText().toString();
            setText("");
            append(value);
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
