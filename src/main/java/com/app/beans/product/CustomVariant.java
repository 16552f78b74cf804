package com.app.beans.product;

/**
 * Reduced variant row (variant id and name) read for a product.
 */
public class CustomVariant {
    private int variant_id;
    /**
     * Stays null until set; nothing here turns a missing name into an empty one.
     */
    private String name;

    public int getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(int variant_id) {
        this.variant_id = variant_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
