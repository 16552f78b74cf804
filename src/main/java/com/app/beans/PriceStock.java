/*
 * Plain Serializable holder for one price/stock row, with a getter and setter per field and no
 * logic. Every value is a String, the ids, quantity and prices included, so any arithmetic needs
 * the caller to parse the text first. Being Serializable lets whole rows travel inside
 * VariantBeans, which is Serializable as well.
 */
package com.app.beans;

import java.io.Serializable;

/**
 * One price/stock row of a product in the legacy (pre-Room) product lists; all values kept as
 * text.
 */
public class PriceStock implements Serializable {

    /**
     * The accessors keep the lower-case p, getpSId and setpSId, rather than the usual getPSId bean
     * naming.
     */
    private String pSId;
    private String product_id;
    /**
     * Quantity and prices are not checked, so an empty or non-numeric string is stored as it is.
     */
    private String quantity;
    private String selling_price;
    private String mrp;
    private String cost_price;
    private String weight;

    public String getpSId() {
        return pSId;
    }

    public void setpSId(String pSId) {
        this.pSId = pSId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
