package com.app.pogo91.invoiceHistory;

/** A payment mode with the amount paid through it, as edited on the change-payment-mode screen. */
public class ChangePaymentBeans {

    private int id;
    private String name;
    /**
     * No field is checked. A new bean holds id 0, a null name and an amount of 0.0.
     */
    private double amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
