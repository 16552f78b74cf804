/*
 * Groups one product and variant with a goods-receipt record, the variant's price-stock rows and a
 * total quantity. total_quanity is stored as given and is never derived from priceStocksList, so
 * the two can disagree unless the caller keeps them in step.
 */
package com.app.room.join;

import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

import java.util.List;

public class InventoryProductList {
    protected Products products;
    protected Variants variants;
    protected Grn grn;
    /**
     * Public, so callers can replace the list without the setter; the setter keeps the caller's
     * list reference and makes no copy.
     */
    public List<PriceStock> priceStocksList;
    /**
     * Defaults to 0.0 until set and is package-private, so classes in this package can write it
     * directly.
     */
    double total_quanity;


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

    public List<PriceStock> getPriceStocksList() {
        return priceStocksList;
    }

    public void setPriceStocksList(List<PriceStock> priceStocksList) {
        this.priceStocksList = priceStocksList;
    }

    public double getTotal_quanity() {
        return total_quanity;
    }

    public void setTotal_quanity(double total_quanity) {
        this.total_quanity = total_quanity;
    }

    public Grn getGrn() {
        return grn;
    }

    public void setGrn(Grn grn) {
        this.grn = grn;
    }
}
