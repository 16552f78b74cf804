package com.app.room.join;

import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

import java.util.List;

/**
 * A product and the one variant matched by a barcode search, with that variant's price-stock rows.
 */
public class BillingSearchProductList {
    private Products products;
    private Variants variants;
    /**
     * There is a getter but no setter. The field is public and assigned directly, so it stays null
     * until a caller sets it.
     */
    public List<PriceStock> priceStocksList;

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
}
