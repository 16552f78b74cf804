/*
 * Plain mutable holder for one invoice row, with every value kept as a String, the total included.
 * invoice_id, billing_time, salesman_id and salesman_name have setters but no getters here. Only
 * the store invoice number, billing date and total can be read back.
 */
package com.app.beans;

/** One invoice row of the sales report detail reply ("data" array). */
public class SalesDetail {

    private String invoice_id;
    private String store_invoice_number;
    private String billing_date;
    private String billing_time;
    private String salesman_id;
    private String salesman_name;
    /**
     * Kept as text, so totals must be parsed before summing, and a null or non-numeric value is
     * stored unchanged.
     */
    private String total;

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getStore_invoice_number() {
        return store_invoice_number;
    }

    public void setStore_invoice_number(String store_invoice_number) {
        this.store_invoice_number = store_invoice_number;
    }

    public String getBilling_date() {
        return billing_date;
    }

    public void setBilling_date(String billing_date) {
        this.billing_date = billing_date;
    }

    public void setBilling_time(String billing_time) {
        this.billing_time = billing_time;
    }

    public void setSalesman_id(String salesman_id) {
        this.salesman_id = salesman_id;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
