/*
 * Plain holder with one getter and setter per field; nothing here checks or derives a value, so
 * each field holds only what the code filling it sets, and an unset one stays 0.
 */
package com.app.beans.product;

/**
 * Reduced price-stock row (price id, cost, selling price, MRP and stock quantity) read for billing.
 */
public class CustomPriceStock {
    private int price_id;
    private double cost;
    private double sp;
    private double mrp;
    /**
     * Kept as a double, so a fractional stock quantity fits as well as a whole count.
     */
    private double stock_quantity;

    public int getPrice_id() {
        return price_id;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getSp() {
        return sp;
    }

    public void setSp(double sp) {
        this.sp = sp;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getStock_quantity() {
        return stock_quantity;
    }

    public void setStock_quantity(double stock_quantity) {
        this.stock_quantity = stock_quantity;
    }
}
