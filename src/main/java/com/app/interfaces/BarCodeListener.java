package com.app.interfaces;

/**
 * Tells the screen that the scan button of the product row at pos was tapped, so that it can
 * start the barcode scanner for that row.
 */
public interface BarCodeListener {
    /**
     * pos is the position of the row, as the list reports it.
     */
    void barCodePos(int pos);
}
