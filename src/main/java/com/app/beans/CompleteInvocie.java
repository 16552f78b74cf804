/*
 * Carries one finished invoice: ids, amounts and date as strings, the Customer it was billed to,
 * bill and credit note links, the biller and a payment status. Every String field starts as an
 * empty string rather than null, customer starts null and is_deleted starts false. The accessors
 * store and return values unchanged, with no parsing or totalling.
 */
package com.app.beans;

public class CompleteInvocie {
    private String id ="";
    private String invoice_id ="";
    /**
     * Totals are kept as text, so any arithmetic or formatting is done by the code that reads
     * them, and nothing here checks that total, sub_total and disc_total agree.
     */
    private String sub_total ="";
    private String total ="";
    private String disc_total ="";
    private String invoice_date ="";
    /**
     * Kept apart from id and invoice_id; the class links none of the three ids to one another.
     */
    private String local_invoice_id ="";
    private Customer customer = null;
    private boolean is_deleted;
    private String bill_url = "";
    /**
     * Only stored and returned here; nothing in this class fills it from invoice_date.
     */
    private String headerOfDate = "";
    private String creditNoteURL = "";
    private String billedBy = "";
    private String invoice_payment_status = "";

    public String getCreditNoteURL() {
        return creditNoteURL;
    }

    public void setCreditNoteURL(String creditNoteURL) {
        this.creditNoteURL = creditNoteURL;
    }

    public String getBilledBy() {
        return billedBy;
    }

    public void setBilledBy(String billedBy) {
        this.billedBy = billedBy;
    }

    public String getLocal_invoice_id() {
        return local_invoice_id;
    }

    public void setLocal_invoice_id(String local_invoice_id) {
        this.local_invoice_id = local_invoice_id;
    }

    public String getBill_url() {
        return bill_url;
    }

    public void setBill_url(String bill_url) {
        this.bill_url = bill_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    /**
     * The accessors for disc_total and invoice_date are named getdisc_total, setdisc_total,
     * getinvoice_date and setinvoice_date, in lower case, and callers must use exactly those
     * names.
     */
    public String getdisc_total() {
        return disc_total;
    }

    public void setdisc_total(String disc_total) {
        this.disc_total = disc_total;
    }

    public String getinvoice_date() {
        return invoice_date;
    }

    public void setinvoice_date(String date) {
            this.invoice_date = date ;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getHeaderOfDate() {
        return headerOfDate;
    }

    public void setHeaderOfDate(String headerOfDate) {
        this.headerOfDate = headerOfDate;
    }

    public String getInvoice_payment_status() {
        return invoice_payment_status;
    }

    public void setInvoice_payment_status(String invoice_payment_status) {
        this.invoice_payment_status = invoice_payment_status;
    }
}
