package com.app.room.join;

import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

import java.util.List;

/**
 * A product with all of its variants as listed on the billing screen, plus the index of the
 * variant currently selected.
 */
public class BillingProductList {
    /**
     * Both fields are public, so callers can set them directly as well as through the setters.
     */
    public Products products;
    public List<Variants> variants;
    /**
     * This is an index into variants and starts at 0. Callers must keep it below variants.size()
     * before reading the selected variant.
     */
    private int variantSelectPos;

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public List<Variants> getVariants() {
        return variants;
    }

    public void setVariants(List<Variants> variants) {
        this.variants = variants;
    }

    public int getVariantSelectPos() {
        return variantSelectPos;
    }

    public void setVariantSelectPos(int variantSelectPos) {
        this.variantSelectPos = variantSelectPos;
    }
}
