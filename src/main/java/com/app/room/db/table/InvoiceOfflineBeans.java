/*
 * Mutable holder for the fields of one invoice, read and written through getter and setter pairs
 * that store values unchanged. String fields start as empty strings, Integer fields start as null,
 * and offlineBillStatus starts as false, so a new instance never returns a null String unless a
 * setter stores one. Amounts, dates and phone numbers are all kept as strings.
 */
package com.app.room.db.table;

public class InvoiceOfflineBeans {
    /**
     * Boxed Integer, so getCustomer_id returns null until it is set, and assigning that result to
     * an int throws NullPointerException.
     */
    private  Integer customer_id;
    private  Integer salesman_id;
    private String local_invoice_id="";
    /**
     * Money totals are strings that start as "", so Double.parseDouble on an unset total throws
     * NumberFormatException instead of returning 0.
     */
    private String sub_total="";
    private String total="";
    private String total_discount="";
    private String total_tax="";
    /**
     * customer_gst and gstNumber are separate fields; setting one leaves the other unchanged.
     */
    private String customer_gst="";
    private String billingMode="";
    private String cardId="";
    /**
     * The four send flags are Integer and null until set, so callers must check for null before
     * comparing them to an int.
     */
    private Integer send_mail;
    private Integer send_sms;
    private Integer send_wapp;
    private Integer send_print;
    /**
     * invoice_date is a free-form string; nothing here checks or parses its format.
     */
    private String invoice_date="";
    private String customer_phone="";
    private String sales_phone="";
    private String remarks="";
    private String delivery_charge="";
    /**
     * A primitive boolean, so an unset status reads false, never null.
     */
    private boolean offlineBillStatus=false;
    private String gstNumber="";

    public String getBillingMode() {
        return billingMode;
    }

    /**
     * Setters store whatever they receive, including null, which replaces the "" default.
     */
    public void setBillingMode(String billingMode) {
        this.billingMode = billingMode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getSales_phone() {
        return sales_phone;
    }

    public void setSales_phone(String sales_phone) {
        this.sales_phone = sales_phone;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public Integer getSend_mail() {
        return send_mail;
    }

    public void setSend_mail(Integer send_mail) {
        this.send_mail = send_mail;
    }

    public Integer getSend_sms() {
        return send_sms;
    }

    public void setSend_sms(Integer send_sms) {
        this.send_sms = send_sms;
    }

    public Integer getSend_wapp() {
        return send_wapp;
    }

    public void setSend_wapp(Integer send_wapp) {
        this.send_wapp = send_wapp;
    }

    public Integer getSend_print() {
        return send_print;
    }

    public void setSend_print(Integer send_print) {
        this.send_print = send_print;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public String getTotal_tax() {
        return total_tax;
    }

    public void setTotal_tax(String total_tax) {
        this.total_tax = total_tax;
    }

    public String getCustomer_gst() {
        return customer_gst;
    }

    public void setCustomer_gst(String customer_gst) {
        this.customer_gst = customer_gst;
    }

    public Integer getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Integer customer_id) {
        this.customer_id = customer_id;
    }

    public Integer getSalesman_id() {
        return salesman_id;
    }

    public void setSalesman_id(Integer salesman_id) {
        this.salesman_id = salesman_id;
    }

    public String getLocal_invoice_id() {
        return local_invoice_id;
    }

    public void setLocal_invoice_id(String local_invoice_id) {
        this.local_invoice_id = local_invoice_id;
    }

    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isOfflineBillStatus() {
        return offlineBillStatus;
    }

    public void setOfflineBillStatus(boolean offlineBillStatus) {
        this.offlineBillStatus = offlineBillStatus;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }
}
