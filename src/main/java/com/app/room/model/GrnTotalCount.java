/*
 * Carries aggregate goods-receipt figures: total selling price, total quantity, total tax and a
 * row count. It does no arithmetic itself; each value stays at zero until a setter supplies it.
 */
package com.app.room.model;

public class GrnTotalCount {
    /**
     * Money and quantity totals are doubles, so any sums supplied from outside may carry binary
     * rounding error.
     */
    private double total_selling_price;
    private double total_quanity;
    private double total_tax_price;
    /**
     * The count is an int, unlike the three double totals, so it holds only whole numbers.
     */
    private int total_count;


    public double getTotal_selling_price() {
        return total_selling_price;
    }

    public void setTotal_selling_price(double total_selling_price) {
        this.total_selling_price = total_selling_price;
    }

    public double getTotal_quanity() {
        return total_quanity;
    }

    public void setTotal_quanity(double total_quanity) {
        this.total_quanity = total_quanity;
    }

    public double getTotal_tax_price() {
        return total_tax_price;
    }

    public void setTotal_tax_price(double total_tax_price) {
        this.total_tax_price = total_tax_price;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
