/*
 * Plain holder for invoice values kept on the device, with getters and setters only and no
 * parsing, validation or serialization. Text fields start as empty strings. The Integer fields
 * start null and stay null until their setters run.
 */
package com.app.beans;

public class InvoiceOfflineBeans {
    /**
     * Amounts are stored as text exactly as given, so callers choose the format and must parse
     * them before doing arithmetic.
     */
    private String sub_total="";
    private String total="";
    private String total_discount="";
    private String total_tax="";
    private String customer_gst="";
    /**
     * This class never fills the local id or the date itself; both stay empty until the setters
     * run.
     */
    private String local_invoice_id="";
    private String invoice_date="";
    private String customer_phone="";
    private String sales_phone="";
    private String remarks="";
    private String delivery_charge="";
    /**
     * Boxed Integer rather than int, so an unset id is null, not 0. Unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer customer_id;
    private Integer salesman_id;
    /**
     * The four send_ values are also boxed Integers with no default, so code that compares them as
     * numbers must handle null first.
     */
    private Integer send_mail;
    private Integer send_sms;
    private Integer send_wapp;
    private Integer send_print;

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

    /**
     * Returns the stored Integer as is, which is null if setSend_mail was never called; the same
     * holds for the other send_ getters.
     */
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
}
