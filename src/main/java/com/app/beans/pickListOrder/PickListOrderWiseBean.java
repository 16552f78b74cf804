package com.app.beans.pickListOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model for one order of the order-wise pick list: the order id and the products to pick. */
public class PickListOrderWiseBean {

    @SerializedName("order_id")
    @Expose
    private Integer order_id;
    /**
     * Null, not empty, when the order has no "products" key; check it before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<Product_> products;

    public Integer getOrder_id() {
        return order_id;
    }

    public List<Product_> getProducts() {
        return products;
    }
}
