package com.app.interfaces;

/**
 * Tap on an invoice of the invoice lists: the action, the row position and the invoice id.
 */
public interface InvoiceListener {
    /**
     * invoiceId travels as a String, whatever its form on the server.
     */
    void invoiceId(int action, int position, String invoiceId);
}
