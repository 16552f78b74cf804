/*
 * Mutable holder that pairs invoice_id_local with invoice_id_original and an int sync_sequence.
 */
package com.app.room.db.table;

public class InvoiceSyncBeans {
    /**
     * This field starts as null while invoice_id_original starts as "", so the two unset ids read
     * back differently.
     */
    private String invoice_id_local;
    /**
     * A primitive int, so an unset sequence reads 0.
     */
    private int sync_sequence;
    private String invoice_id_original="";

    public String getInvoice_id_local() {
        return invoice_id_local;
    }

    public void setInvoice_id_local(String invoice_id_local) {
        this.invoice_id_local = invoice_id_local;
    }

    public String getInvoice_id_original() {
        return invoice_id_original;
    }

    public void setInvoice_id_original(String invoice_id_original) {
        this.invoice_id_original = invoice_id_original;
    }

    public int getSync_sequence() {
        return sync_sequence;
    }

    public void setSync_sequence(int sync_sequence) {
        this.sync_sequence = sync_sequence;
    }
}
