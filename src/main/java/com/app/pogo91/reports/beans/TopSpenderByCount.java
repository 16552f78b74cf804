/*
 * Gson sets the nested object from the "top-selling" key; getTopSellingCount returns null when the
 * reply lacks it.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson wrapper holding one top-selling-by-count product ("top-selling"). */
public class TopSpenderByCount {

    @SerializedName("top-selling")
    @Expose
    private TopSellingByCount topSellingCount;

    public TopSellingByCount getTopSellingCount() {
        return topSellingCount;
    }
}
