/*
 * Gson-mapped product name with its gross margin sum. The margin is kept as the String received,
 * so any arithmetic needs parsing first.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HighMargin {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("gross_margin_sum")
    @Expose
    private String grossMarginSum;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGrossMarginSum() {
        return grossMarginSum;
    }

    public void setGrossMarginSum(String grossMarginSum) {
        this.grossMarginSum = grossMarginSum;
    }

}
