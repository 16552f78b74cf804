/*
 * Holds each GRN line as plain strings set one by one through setters, with no parsing. Cost,
 * prices, stock and tax percent keep whatever text was given, and callers convert them.
 */
package com.app.beans;

/** One product line of a goods-received note as read from the GRN detail reply. */
public class GRNCartBeans {

    private String product_name;
    private String variant_name;
    /**
     * Only product_type has a setter with no getter, so it is stored but never read back through
     * this class.
     */
    private String product_type;
    private String cost;
    private String mrp;
    private String selling_price;
    /**
     * Stock stays a string, so a decimal or empty value is kept as given; parse it before
     * comparing or summing.
     */
    private String stock;
    private String batch;
    /**
     * Expiry and manufacture dates are unparsed strings, so sorting them as text follows date
     * order only if their format allows it.
     */
    private String expiryDate;
    private String manf;
    private String tax_percent;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getVariant_name() {
        return variant_name;
    }

    public void setVariant_name(String variant_name) {
        this.variant_name = variant_name;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getManf() {
        return manf;
    }

    public void setManf(String manf) {
        this.manf = manf;
    }

    public String getTax_percent() {
        return tax_percent;
    }

    public void setTax_percent(String tax_percent) {
        this.tax_percent = tax_percent;
    }
}
