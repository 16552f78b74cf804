/*
 * TextView that normalises every text it shows: the first character is upper-cased and the rest
 * trimmed before the framework sets it.
 */
package com.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {


        // Null or empty text skips the rewrite. For example, "apple pie  " becomes "Apple pie",
        // while " x" keeps its leading space because only the part after the first character is
        // trimmed.
        if (text != null && text.toString().length() != 0) {
            text = text.toString().substring(0, 1).toUpperCase() + text.toString().substring(1).trim();

        }

        super.setText(text, type);


    }
}
