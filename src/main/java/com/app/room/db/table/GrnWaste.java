/*
 * Describes one stock-out line for a variant: the prices, the stock taken out, the tax and the
 * dates. The class only stores the values it is given and computes none of them.
 */
package com.app.room.db.table;

/**
 * Plain data holder for one waste / damage stock-out line (GRNWaste table, one row per variant).
 */
public class GrnWaste {
    int variantID;
    int productID;
    double cost_price;
    double selling_price;
    double mrp;
    /**
     * Both dates are kept as plain text, so their format is whatever the caller writes; nothing
     * here parses or checks it.
     */
    String date;
    String taxID;
    /**
     * Stock is a double, so a fractional quantity such as 2.5 can be recorded.
     */
    double stock;
    double tax_price;
    String expiry_date;
    /**
     * The accessors are isDamage() and setDamage(), so bean-style tools see a property named
     * damage. It is false until set.
     */
    boolean isDamage;
    /**
     * The tax percentage and taxID are text, while tax_price is numeric, so callers must parse the
     * percentage before doing arithmetic with it.
     */
    String taxPercentage;

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public double getCost_price() {
        return cost_price;
    }

    public void setCost_price(double cost_price) {
        this.cost_price = cost_price;
    }

    public double getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(double selling_price) {
        this.selling_price = selling_price;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTaxID() {
        return taxID;
    }

    public void setTaxID(String taxID) {
        this.taxID = taxID;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public double getTax_price() {
        return tax_price;
    }

    public void setTax_price(double tax_price) {
        this.tax_price = tax_price;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public boolean isDamage() {
        return isDamage;
    }

    public void setDamage(boolean isDamage) {
        this.isDamage = isDamage;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }
}
