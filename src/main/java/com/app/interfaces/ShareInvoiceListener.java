package com.app.interfaces;

/**
 * A share option for the invoice was ticked or unticked: its position, its name and its state.
 */
public interface ShareInvoiceListener {
    /**
     * isSelected is the state after the tap, not a request to toggle.
     */
    void shareInvoice(int position, String name, boolean isSelected);
}
