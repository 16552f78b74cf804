package com.app.beans.pickListOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one product line of an order in the order-wise pick list. */
public class Product_ {

    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * Null when the line has no "variant" object.
     */
    @SerializedName("variant")
    @Expose
    private Variant variant;
    /**
     * Boxed Doubles: a missing "quantity" or "selling_price" stays null, and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("selling_price")
    @Expose
    private Double sellingPrice;

    public String getProductName() {
        return productName;
    }

    public Variant getVariant() {
        return variant;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    /** The ordered variant ("variant" object): its id and its name, e.g. "1L" or "Regular". */
    public static class Variant {

        /**
         * Primitive, so a missing "id" reads as 0.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("variant")
        @Expose
        private String variant;

        public int getId() {
            return id;
        }

        public String getVariant() {
            return variant;
        }
    }
}
