/*
 * Recycler view whose height is capped during measurement, so a longer list scrolls inside a short
 * box.
 */
package com.app.pogo91.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // limits the height to at most 240px
        int expandSpec = View.MeasureSpec.makeMeasureSpec(240,
                View.MeasureSpec.AT_MOST);
        // The parent's height spec is dropped, and width is measured as given. The 240 is raw
        // pixels, not dp, so the box is physically shorter on denser screens.
        super.onMeasure(widthSpec, expandSpec);
    }
}
