/*
 * Pairs one product with all of its variants and records which variant position is currently
 * selected. The class is Serializable, so serializing it succeeds only if Products, Variants and
 * the supplied list are serializable at runtime.
 */
package com.app.room.join;

import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable {
    public Products products;
    public List<Variants> variants;
    /**
     * Defaults to 0, meaning the first variant; nothing checks it against the size of variants, so
     * callers must keep it in range.
     */
    private int selectPos;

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

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
