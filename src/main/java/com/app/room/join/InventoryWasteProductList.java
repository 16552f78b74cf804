/*
 * Matches the inventory list holder, but attaches a waste goods-receipt record instead of a plain
 * one. Product, variant, price-stock list and total quantity are plain stored values. The total is
 * whatever the caller set and is never computed from the list.
 */
package com.app.room.join;

import com.app.room.db.table.GrnWaste;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

import java.util.List;

public class InventoryWasteProductList {
    protected Products products;
    protected Variants variants;
    protected GrnWaste grnWaste;
    public List<PriceStock> priceStocksList;
    /**
     * Starts at 0.0 and can be written directly from within the package as well as through
     * setTotal_quanity.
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

    public GrnWaste getGrnWaste() {
        return grnWaste;
    }

    public void setGrnWaste(GrnWaste grnWaste) {
        this.grnWaste = grnWaste;
    }
}
