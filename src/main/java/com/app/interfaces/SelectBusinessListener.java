package com.app.interfaces;

/**
 * A business type or category was picked: its position or id and the value that goes with it.
 */
public interface SelectBusinessListener {
    /**
     * position may hold an id instead of a list index.
     */
    void selectBusiness(int position, String value);
}
