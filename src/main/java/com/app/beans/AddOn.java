package com.app.beans;

/** One row of the Excel-upload error log: the product (addon) and the error text (amount). */
public class AddOn {

    /**
     * Plain holder filled by setters; both fields stay null until set.
     */
    private String addon;
    private String amount;

    public String getAddon() {
        return addon;
    }

    public void setAddon(String addon) {
        this.addon = addon;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
