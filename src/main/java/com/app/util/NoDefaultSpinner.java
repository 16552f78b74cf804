package com.app.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner for the report filters. Unlike a plain Spinner it reports a pick of the entry that is
 * already selected (so choosing "custom date range" again reopens the date picker), and it tells
 * an optional listener when its drop-down opens and closes.
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    private OnSpinnerEventsListener mListener;
    /**
     * True from the click that opens the drop-down until the window regains focus when it closes.
     */
    private boolean mOpenInitiated = false;

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The drop-down calls this for every pick. A pick of the current entry, which Spinner would
     * swallow, is passed to the item-selected listener here; a call from code while the drop-down
     * is closed behaves as in Spinner.
     */
    @Override
    public void setSelection(int position) {
        // Taken before super.setSelection, which changes the selected position.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        // Spinner sends no callback for an unchanged position. The extra call is made only while
        // the user has the drop-down open, so a same-position setSelection from code stays silent.
        if (sameSelected && mOpenInitiated && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public boolean performClick() {
        // Set before super.performClick, which opens the popup.
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    /**
     * The window gets the focus back when the drop-down closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The popup takes the window focus while it is open; getting the focus back means the
        // drop-down closed, by a pick or by dismissal.
        if (mOpenInitiated && hasWindowFocus) {
            performClosedEvent();
        }
    }

    private void performClosedEvent() {
        // Cleared first, so selections made from code after closing do not fire the extra
        // callback.
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed();
        }
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    public interface OnSpinnerEventsListener {

        void onSpinnerOpened();

        void onSpinnerClosed();
    }
}
