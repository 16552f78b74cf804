/*
 * Groups the discount details of one invoice, each stored and returned exactly as given.
 * paymentModeID is the only numeric field. Every amount is text, so empty or non-numeric values
 * pass through unchanged and parsing falls to callers.
 */
package com.app.room.db.table;

/**
 * Plain data holder for the discount applied to one invoice (discount table, keyed by invoiceId);
 * amounts are kept as text.
 */
public class Discount {
    /**
     * invoiceId is the only link to an invoice, and nothing here checks that it matches an
     * existing invoice_id.
     */
    String invoiceId;
    String discountPer;
    String discountPrice;
    String charges;
    String remarks;
    /**
     * paymentModeID reads 0 on an instance where it was never set.
     */
    int paymentModeID;
    String coupon_code;
    /**
     * No method here caps discountPrice by maximum_discount, so the two values are held side by
     * side unchecked.
     */
    String maximum_discount;
    String title;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getDiscountPer() {
        return discountPer;
    }

    public void setDiscountPer(String discountPer) {
        this.discountPer = discountPer;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getPaymentModeID() {
        return paymentModeID;
    }

    public void setPaymentModeID(int paymentModeID) {
        this.paymentModeID = paymentModeID;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getMaximum_discount() {
        return maximum_discount;
    }

    public void setMaximum_discount(String maximum_discount) {
        this.maximum_discount = maximum_discount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
