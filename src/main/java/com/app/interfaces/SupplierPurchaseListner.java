package com.app.interfaces;

import android.view.View;

/**
 * Tap on a row of a list: the row view, its position and the command ("delete", or "" to open).
 */
public interface SupplierPurchaseListner {
    /**
     * command is matched as text: "delete" removes the row, "" opens it.
     */
    void onClick(View view, int position, String command);
}
