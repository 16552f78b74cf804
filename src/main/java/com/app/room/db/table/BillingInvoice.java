/*
 * Holds one invoice header's values in package-private fields, each reached through a getter and
 * setter that read or write the field directly, with no validation, conversion or defaulting. The
 * class declares no constructor, so a new instance starts with null strings and dates, 0.0
 * delivery charges and status 0 until its setters run.
 */
package com.app.room.db.table;

import java.util.Date;

/**
 * Plain data holder for one row of the BillingInvoice table (the invoice header being billed);
 * current_date and invoice_date are stored as epoch millis through DateConverter.
 */
public class BillingInvoice {
    String invoice_id;
    String customer_id;
    /**
     * current_date and invoice_date are separate fields with no rule tying one to the other, and
     * either may stay null.
     */
    Date current_date;
    Date invoice_date;
    String payment_option;
    String description;
    /**
     * Discount percentage and price are kept as text, so the setters accept any string, including
     * empty or non-numeric ones, and callers must parse them before doing arithmetic.
     */
    String discountPer;
    /**
     * Delivery charges are the only numeric amount here; they read 0.0 until set, and negative
     * values are stored as given.
     */
    double delivery_charges;
    String discountPrice;
    /**
     * Status is a bare int with no range check, and an unset instance reports 0.
     */
    int status;

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Returns the stored Date reference itself rather than a copy, so mutating the result changes
     * this invoice's value.
     */
    public Date getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(Date current_date) {
        this.current_date = current_date;
    }

    public Date getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(Date invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public void setDiscountPer(String discountPer) {
        this.discountPer = discountPer;
    }

    public double getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(double delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
