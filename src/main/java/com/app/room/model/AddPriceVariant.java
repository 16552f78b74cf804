/*
 * Holds one variant's price and stock entry: cost, selling price, MRP, weight, stock and total
 * price. All fields are private and reached only through the accessors.
 */
package com.app.room.model;

/**
 * One price/stock entry of a variant as stored in the addPriceStock table, including its total
 * price.
 */
public class AddPriceVariant {
    private int price_id;
    private int variant_id;
    private double cost;
    private double sp;
    private double mrp;
    private double weight;
    private double stock_quantity;
    /**
     * Stored, not computed. Nothing here derives it from cost, sp or stock_quantity, so it changes
     * only when setTotalPrice is called and can disagree with them.
     */
    private double totalPrice;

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

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Keeps whatever value the caller passes. With cost 10 and stock 3, for example, the total
     * stays 0 until someone sets 30.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
