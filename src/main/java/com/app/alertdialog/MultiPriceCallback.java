/*
 * Receives the price map collected by the multi-price sheet when the user confirms.
 */
package com.app.alertdialog;

import java.util.HashMap;

public interface MultiPriceCallback {
    void onPriceInsert(HashMap<Integer, Double> map);
}
