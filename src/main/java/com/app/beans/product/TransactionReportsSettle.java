/*
 * Gson model for a settlement report: the response carries a "transaction" array, and each element
 * becomes an inner Transaction with settlement and transaction ids, amounts, commission, GST,
 * payment status, update time and a status message. Every value, including the amounts, is kept as
 * a String, so the caller must parse before any arithmetic or formatting. The outer type only
 * wraps the list and does no validation.
 */
package com.app.beans.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionReportsSettle {

    /**
     * Stays null rather than empty when the JSON has no "transaction" key, or when the no-arg
     * constructor is used and the setter is never called; guard before iterating.
     */
    @SerializedName("transaction")
    @Expose
    private List<Transaction> transaction = null;

    public TransactionReportsSettle() {
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getTransaction.
     */
    public TransactionReportsSettle(List<Transaction> transaction) {
        super();
        this.transaction = transaction;
    }

    public List<Transaction> getTransaction() {
        return transaction;
    }

    public void setTransaction(List<Transaction> transaction) {
        this.transaction = transaction;
    }

    /**
     * Non-static inner class, so building one directly needs an enclosing instance, as in
     * report.new Transaction(...).
     */
    public class Transaction {

        @SerializedName("settlement_id")
        @Expose
        private String settlementId;
        @SerializedName("transaction_id")
        @Expose
        private String transactionId;
        /**
         * amount, settlement_amount, commission and gst hold numbers as strings; compare them only
         * after parsing, since string order puts "100" before "20".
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
        @SerializedName("payment_status")
        @Expose
        private String paymentStatus;
        @SerializedName("gst")
        @Expose
        private String gst;
        /**
         * Timestamp kept as the raw server string; no date parsing happens here.
         */
        @SerializedName("updated_on")
        @Expose
        private String updatedOn;
        @SerializedName("status_msg")
        @Expose
        private String statusMsg;

        /**
         * No args constructor for use in serialization
         * 
         */
        public Transaction() {
        }

        /**
         * Arguments follow the field order, and all are strings, so swapping two of them still
         * compiles.
         */
        public Transaction(String settlementId, String transactionId, String amount, String settlementAmount, String commission, String paymentStatus, String gst, String updatedOn, String statusMsg) {
            super();
            this.settlementId = settlementId;
            this.transactionId = transactionId;
            this.amount = amount;
            this.settlementAmount = settlementAmount;
            this.commission = commission;
            this.paymentStatus = paymentStatus;
            this.gst = gst;
            this.updatedOn = updatedOn;
            this.statusMsg = statusMsg;
        }

        public String getSettlementId() {
            return settlementId;
        }

        public void setSettlementId(String settlementId) {
            this.settlementId = settlementId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }

        public void setSettlementAmount(String settlementAmount) {
            this.settlementAmount = settlementAmount;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getGst() {
            return gst;
        }

        public void setGst(String gst) {
            this.gst = gst;
        }

        public String getUpdatedOn() {
            return updatedOn;
        }

        public void setUpdatedOn(String updatedOn) {
            this.updatedOn = updatedOn;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

    }
}
