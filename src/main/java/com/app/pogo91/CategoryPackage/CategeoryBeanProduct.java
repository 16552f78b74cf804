package com.app.pogo91.CategoryPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product mapped to a category ("product" array of the category detail reply).
 */
public class CategeoryBeanProduct {

    /**
     * Gson fills this from "product_id". It stays 0 when the key is missing.
     */
    @SerializedName("product_id")
    @Expose
    private int productId;

    public int getProductId() {
        return productId;
    }
}
