/*
 * Maps one pick-list JSON record through Gson, binding each field to the key in its SerializedName
 * annotation. Expose matters only when Gson is built to exclude unannotated fields, and every
 * field here carries it.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickListBean {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Primitive double, so a missing selling_price key leaves 0.0 rather than null.
     */
    @SerializedName("selling_price")
    @Expose
    private double sellingPrice;

    /**
     * Boxed Double, so a missing or null sold_quantity stays null. Unboxing it into a double
     * throws NullPointerException; the same applies to availableStock.
     */
    @SerializedName("sold_quantity")
    @Expose
    private Double soldQuantity;

    @SerializedName("available_stock")
    @Expose
    private Double availableStock;

    @SerializedName("variant_name")
    @Expose
    private String variant_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Double getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(Double soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    public Double getAvailableStock() {

        return availableStock;
    }

    public void setAvailableStock(Double availableStock) {
        this.availableStock = availableStock;
    }


    public String getVariant_name() {
        return variant_name;
    }

    public void setVariant_name(String variant_name) {
        this.variant_name = variant_name;
    }
}
