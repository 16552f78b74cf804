/*
 * Pairs a single product with one chosen variant. Both fields are package-private, so code in this
 * package can assign them directly.
 */
package com.app.room.join;

import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

public class SelectPurchaseOrderProducts {
    Products products;
    Variants variants;


    public Variants getVariants() {
        return variants;
    }

    public void setVariants(Variants variants) {
        this.variants = variants;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }
}
