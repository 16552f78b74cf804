/*
 * Groups the identifiers tied to one item: ime_no, serial_no, pse_id, invoice_no, product_id and
 * price_stock_id, all kept as Strings. No field is initialized, so each reads as null until its
 * setter runs, and the accessors neither check nor convert values.
 */
package com.app.beans;

public class ImeiBeans {
    private String ime_no;
    private String serial_no;
    private String pse_id;
    private String invoice_no;
    /**
     * Ids are stored as text, so "7" and "07" count as different values in any equality check.
     */
    private String product_id;
    private String price_stock_id;


    public String getIme_no() {
        return ime_no;
    }

    public void setIme_no(String ime_no) {
        this.ime_no = ime_no;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getPse_id() {
        return pse_id;
    }

    public void setPse_id(String pse_id) {
        this.pse_id = pse_id;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice_stock_id() {
        return price_stock_id;
    }

    public void setPrice_stock_id(String price_stock_id) {
        this.price_stock_id = price_stock_id;
    }
}
