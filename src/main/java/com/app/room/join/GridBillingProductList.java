package com.app.room.join;

import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

/**
 * One product/variant pair shown as a tile in the billing grid.
 */
public class GridBillingProductList {
    /**
     * This holds a single variant rather than a list, so a product with several variants gives one
     * instance per tile.
     */
    private Products products;
    private Variants variants;

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public Variants getVariants() {
        return variants;
    }

    public void setVariants(Variants variants) {
        this.variants = variants;
    }
}
