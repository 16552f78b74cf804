package com.app.interfaces;

/**
 * Change to a line of an online order: the line position, its price and the kind of change
 * ("1" quantity up, "0" quantity down, "2"/"3" price edited).
 */
public interface OnlineOrderListener {
    /**
     * type is compared as text: "1", "0", "2" or "3".
     */
    void onlineOrderID(int position, double price, String type);
}
