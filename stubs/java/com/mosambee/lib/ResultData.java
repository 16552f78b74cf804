// Stand-in for the Mosambee card-reader SDK (private, not on any Maven repository): only the members this app calls.
package com.mosambee.lib;

/**
 * Outcome of a card transaction: approved or not, why, and the reader's reason code.
 */
public class ResultData {

    private boolean result;
    private String reason = "";
    private String reasonCode = "";
    private String transactionId = "";
    private double amount;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "ResultData{result=" + result + ", reason=" + reason + ", reasonCode=" + reasonCode + "}";
    }
}
