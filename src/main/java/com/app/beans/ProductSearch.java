package com.app.beans;

/** A product name found by the billing/GRN search. */
public class ProductSearch {

    /**
     * Null until setProductName is called; there is no default name.
     */
    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
