/*
 * Holds one khata entry as Gson reads it, with every field filled from its SerializedName key and
 * read through getters only. Amount is the only numeric field, and the invoice id, mode, type,
 * image and date stay as text.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one entry of a customer's khata statement ("transaction" array). */
public class Transaction {

    @SerializedName("store_invoice_id")
    @Expose
    private String storeInvoiceId;
    /**
     * A primitive double, so a missing amount reads as 0 rather than null.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * Holds whatever text the "bill_image" key carries, and is null when the key is absent.
     */
    @SerializedName("bill_image")
    @Expose
    private String bill_image;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getStoreInvoiceId() {
        return storeInvoiceId;
    }

    public double getAmount() {
        return amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBill_image() {
        return bill_image;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
