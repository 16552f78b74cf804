package com.app.interfaces;

/**
 * Reports a selection change in a product list: what changed (for instance 1 selected, 0
 * unselected), at which position, and the count that goes with it.
 */
public interface GetStatusListener {
    /**
     * type is an int code, not a boolean, so other values may follow.
     */
    void statusCheck(int type, int position, int count);
}
