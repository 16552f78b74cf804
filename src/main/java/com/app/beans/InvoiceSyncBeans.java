/*
 * Pairs a local invoice id with an original id and a sync sequence number. Its getters and setters
 * keep the lowercase field names right after get and set.
 */
package com.app.beans;

public class InvoiceSyncBeans {
    private String invoice_id_local="";
    /**
     * Boxed Integer with no default, so it is null until setsync_sequence is called.
     */
    private Integer sync_sequence;

    private String invoice_id_original="";

    public String getinvoice_id_local() {
        return invoice_id_local;
    }

    public void setinvoice_id_local(String invoice_id_local) {
        this.invoice_id_local = invoice_id_local;
    }

    public String getinvoice_id_original() {
        return invoice_id_original;
    }

    public void setinvoice_id_original(String invoice_id_original) {
        this.invoice_id_original = invoice_id_original;
    }

    public Integer getsync_sequence() {
        return sync_sequence;
    }

    public void setsync_sequence(Integer sync_sequence) {
        this.sync_sequence = sync_sequence;
    }
}
