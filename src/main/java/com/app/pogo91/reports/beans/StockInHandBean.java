/*
 * Gson-mapped stock row with the product display name, variant, available quantity, stock value
 * and cost price. The three numbers are primitive doubles, so a missing key leaves them at 0.0
 * rather than null. A zero stock therefore reads the same as an absent one. Fields are declared
 * between their accessors, and declaration order does not change how Gson maps them.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockInHandBean {

    @SerializedName("stock_available")
    @Expose
    private double stockAvailable;

    @SerializedName("store_product_mapping__display_product_name")
    @Expose
    private String storeProductMappingDisplayProductName;

    public String getStoreProductMappingDisplayProductName() {
        return storeProductMappingDisplayProductName;
    }

    public void setStoreProductMappingDisplayProductName(String storeProductMappingDisplayProductName) {
        this.storeProductMappingDisplayProductName = storeProductMappingDisplayProductName;
    }

    public double getStockValue() {
        return stockValue;
    }

    public void setStockValue(double stockValue) {
        this.stockValue = stockValue;
    }

    @SerializedName("stock_value")
    @Expose
    private double stockValue;



    @SerializedName("variant__variant")
    @Expose
    private String variant;

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    @SerializedName("cost_price")
    @Expose
    private double costPrice;


    public double getStockAvailable() {
        return stockAvailable;
    }

    public void setStockAvailable(double stockAvailable) {
        this.stockAvailable = stockAvailable;
    }


    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

}
