/*
 * Serializable holder for one price and stock entry for a variant, with cost, sp, mrp, online
 * prices, weight and stock quantity as doubles, plus batch and expiry strings. Numbers start at
 * 0.0 and strings at "", so a new instance never returns null until a setter stores one.
 */
package com.app.room.db.table;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and earlier serialized copies then fail to load.
 */
public class PriceStock implements Serializable {
    private int price_id;
    private int variant_id;

    private double cost =0.0;
    private double sp=0.0;
    private double mrp=0.0;
    private double weight=0.0;
    /**
     * The online prices are separate from sp and mrp; setting one does not change the others.
     */
    private double onlineSellingPrice=0.0;
    private double onlineMrp=0.0;
    private String batch_number="";
    /**
     * expiry is an unparsed string, and "" means unset.
     */
    private String expiry="";
    /**
     * stock_quantity is a double, so fractional amounts such as 1.5 can be stored.
     */
    private double stock_quantity=0.0;

    public double getOnlineSellingPrice() {
        return onlineSellingPrice;
    }

    public void setOnlineSellingPrice(double onlineSellingPrice) {
        this.onlineSellingPrice = onlineSellingPrice;
    }

    public double getOnlineMrp() {
        return onlineMrp;
    }

    public void setOnlineMrp(double onlineMrp) {
        this.onlineMrp = onlineMrp;
    }

    public int getPrice_id() {
        return price_id;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public int getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(int variant_id) {
        this.variant_id = variant_id;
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

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getStock_quantity() {
        return stock_quantity;
    }

    public void setStock_quantity(double stock_quantity) {
        this.stock_quantity = stock_quantity;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
}
