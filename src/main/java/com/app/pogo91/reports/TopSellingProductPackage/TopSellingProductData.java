/*
 * Read-only holder: Gson fills each field from the JSON key named in its @SerializedName, there
 * are no setters, and each getter returns the parsed value unchanged.
 */
package com.app.pogo91.reports.TopSellingProductPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one product of the top-selling report ("top-selling" array). */
public class TopSellingProductData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("variant_name")
    @Expose
    private String variant_name;
    /**
     * When a key is missing from the reply, Gson leaves a double at 0.0 and a String at null, so a
     * zero here can mean "not sent".
     */
    @SerializedName("sold_quantity")
    @Expose
    private double sold_quantity;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("gross_margine")
    @Expose
    private double gross_margine;

    public String getName() {
        return name;
    }

    public String getVariant_name() {
        return variant_name;
    }

    public double getSold_quantity() {
        return sold_quantity;
    }

    public double getAmount() {
        return amount;
    }

    public double getGross_margine() {
        return gross_margine;
    }
}
