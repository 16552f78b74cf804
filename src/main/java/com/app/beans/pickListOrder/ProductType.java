package com.app.beans.pickListOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the product type of a store product ("product_type" object: 1 plain, 2 weighed,
 * ...).
 */
public class ProductType {

    /**
     * Boxed, so a missing "id" stays null; compare with equals rather than unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
