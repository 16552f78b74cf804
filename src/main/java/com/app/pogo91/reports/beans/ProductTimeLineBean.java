package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one stock movement of a product ("new_list" array): where it came from, which
 * bill and how much.
 */
public class ProductTimeLineBean {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("from")
    @Expose
    private String from;
    /**
     * 2 is a sale (stock out); any other type adds stock.
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * Being a double, fractional quantities in the reply are kept. A missing key leaves 0.
     */
    @SerializedName("quantity")
    @Expose
    private double quantity;
    /**
     * The date stays the server's string, so any sorting or grouping by it needs parsing first.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public int getType() {
        return type;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getDate() {
        return date;
    }
}
