/*
 * Gson-mapped product name with its sold quantity. The quantity is kept as the String received, so
 * sorting or summing needs parsing first.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopSellingByCount {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("sold_quantity")
    @Expose
    private String soldQuantity;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(String soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

}
