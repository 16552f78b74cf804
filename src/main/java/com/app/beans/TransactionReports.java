/*
 * Holds one transaction or settlement row as Gson reads it, with getters only. Every field is a
 * String, the amounts, commission and gst included, so callers must parse them before any
 * arithmetic. Each field reads as null when its key is missing.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one entry of the payment transaction/settlement reports ("transaction" array). */
public class TransactionReports {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    /**
     * The snake_case names kept here and on payment_status give the getters getSettlement_id and
     * getPayment_status.
     */
    @SerializedName("settlement_id")
    @Expose
    private String settlement_id;
    /**
     * amount, settlement_amount, commission and gst arrive as separate values, and nothing here
     * checks or derives one from the others.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("settlement_amount")
    @Expose
    private String settlementAmount;
    @SerializedName("commission")
    @Expose
    private String commission;
    @SerializedName("gst")
    @Expose
    private String gst;
    /**
     * payment_status and status are separate keys, stored and returned independently.
     */
    @SerializedName("payment_status")
    @Expose
    private String payment_status;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

    public String getTransactionId() {
        return transactionId;
    }

    public String getSettlement_id() {
        return settlement_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public String getCommission() {
        return commission;
    }

    public String getGst() {
        return gst;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPhone() {
        return phone;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }
}
