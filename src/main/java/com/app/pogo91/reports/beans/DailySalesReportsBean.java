package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one day of the day-wise sales report: the date, its sale and its gross margin. */
public class DailySalesReportsBean {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * A key missing from the reply leaves the amount at 0, so such a day shows a zero sale rather
     * than failing.
     */
    @SerializedName("sale")
    @Expose
    private double sale;
    @SerializedName("gross")
    @Expose
    private double gross;

    public String getDate() {
        return date;
    }

    public double getSale() {
        return sale;
    }

    public double getGross() {
        return gross;
    }
}
