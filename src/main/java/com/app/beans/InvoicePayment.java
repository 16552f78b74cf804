package com.app.beans;

import java.io.Serializable;

/**
 * One payment of an invoice (mode name and amount), passed between screens as a Serializable list.
 */
public class InvoicePayment implements Serializable {

    /**
     * Every field must stay a Serializable type, here String, because lists of this class are
     * passed between screens as Serializable.
     */
    private String invoiceId;
    private String name;
    private String amount;

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
