/*
 * Holds everything shown for one product in a supplier listing: the product and variant, a
 * goods-receipt record, the supplier-product link, the price-stock rows and two UI-style flags.
 * Because the class is Serializable, serializing it succeeds only if every referenced object and
 * the list are serializable at runtime. The flags change only through their setters or direct
 * writes and are not derived from supplierProduct or any other field.
 */
package com.app.room.join;

import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.SupplierProduct;
import com.app.room.db.table.Variants;

import java.io.Serializable;
import java.util.List;

public class SupplierProductList implements Serializable {
    protected Products products;
    protected Variants variants;
    protected Grn grn;
    protected SupplierProduct supplierProduct;
    /**
     * Public and stored by reference; the setter makes no copy, so later changes to the caller's
     * list show through here.
     */
    public List<PriceStock> priceStocksList;

    /**
     * Starts false; setting supplierProduct leaves it unchanged, so callers must update it
     * separately.
     */
    protected boolean supplierProductMap = false;
    /**
     * Private, defaults to false, and changes only through setItemSelected.
     */
    private boolean itemSelected = false;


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

    public boolean isSupplierProductMap() {
        return supplierProductMap;
    }

    public void setSupplierProductMap(boolean supplierProductMap) {
        this.supplierProductMap = supplierProductMap;
    }


    public Grn getGrn() {
        return grn;
    }

    public void setGrn(Grn grn) {
        this.grn = grn;
    }

    public SupplierProduct getSupplierProduct() {
        return supplierProduct;
    }

    public void setSupplierProduct(SupplierProduct supplierProduct) {
        this.supplierProduct = supplierProduct;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }
}
