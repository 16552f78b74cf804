/*
 * Read-only holder filled by Gson through the @SerializedName keys; the getters return the values
 * as parsed.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one customer of the top-spender and not-visited reports. */
public class TopCustomerBean {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * An absent total_amount stays 0.0 rather than null, because the field is a primitive double.
     */
    @SerializedName("total_amount")
    @Expose
    private double total_amount;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public double getTotal_amount() {
        return total_amount;
    }
}
