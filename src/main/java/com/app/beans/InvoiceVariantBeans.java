/*
 * Plain holder with getters and setters only. Ids and prices stay strings, while quantity is a
 * double, so a line can hold a fractional amount without parsing.
 */
package com.app.beans;

/**
 * A variant put into the legacy invoice cart: product, variant, price-stock row, prices and
 * quantity.
 */
public class InvoiceVariantBeans {

    private String product_id;
    private String variant_id;
    /**
     * ps_id names the price-stock row the variant came from; like the other ids it is kept as
     * text.
     */
    private String ps_id;
    private String cost_price;
    private String selling_price;
    /**
     * Defaults to 0.0 until set, and the setter accepts any value, including zero or negative.
     */
    private double quantity;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public String getPs_id() {
        return ps_id;
    }

    public void setPs_id(String ps_id) {
        this.ps_id = ps_id;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
