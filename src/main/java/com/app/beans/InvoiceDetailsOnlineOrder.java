/*
 * Plain holder filled through setters. Three totals are boxed Doubles and the rest are primitives
 * or strings.
 */
package com.app.beans;

/**
 * Totals of an online order (the "invoice_details" object) that the order screens show under the
 * product list.
 */
public class InvoiceDetailsOnlineOrder {

    private int id;
    /**
     * subTotal, total and totalDiscount are null until set. Unboxing a null in arithmetic throws
     * NullPointerException, so check them first.
     */
    private Double subTotal;
    private Double total;
    private Double totalDiscount;
    /**
     * Primitive, so delivery charges read as 0.0 when never set, unlike the boxed totals above.
     */
    private double deliveryCharges;
    private String payment_mode;
    private String remarks;
    private String coupon_code;

    /**
     * id and remarks have setters but no getters, so they are stored but never read back through
     * this class.
     */
    public void setId(int id) {
        this.id = id;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }
}
