/*
 * Carries one credit rate slab between the server's JSON and the screens. Gson fills each
 * annotated field from the key in its @SerializedName, and the getters and setters are the only
 * access. The int ranges and double amounts stay 0 when their keys are missing from a reply.
 * subTotal carries neither annotation.
 */
package com.app.pogo91.credits.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one credit rate slab ("credits-rates" array): credit type, quantity range, price
 * and discount.
 */
public class CreditRateBeans {

    @SerializedName("credit_type_id")
    @Expose
    private String id;
    /**
     * The key has two underscores. The field binds only when the reply spells the key exactly so.
     */
    @SerializedName("credit_type__name")
    @Expose
    private String name;
    @SerializedName("start_range")
    @Expose
    private int startrange;
    @SerializedName("end_range")
    @Expose
    private int endrange;
    /**
     * The field name is in capitals, so its accessors are getMRP and setMRP. Gson binds it by the
     * key "mrp", not by the field name.
     */
    @SerializedName("mrp")
    @Expose
    private double MRP;
    @SerializedName("discount")
    @Expose
    private double discount;
    /**
     * Price of the chosen pack, worked out on the device.
     */
    private double subTotal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartrange() {
        return startrange;
    }

    public void setStartrange(int startrange) {
        this.startrange = startrange;
    }

    public int getEndrange() {
        return endrange;
    }

    public void setEndrange(int endrange) {
        this.endrange = endrange;
    }

    public double getMRP() {
        return MRP;
    }

    public void setMRP(double MRP) {
        this.MRP = MRP;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
