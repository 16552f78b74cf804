/*
 * Groups a variant's ids and name with its PriceStock rows, and every field apart from the list is
 * text. Both classes are Serializable, so a whole variant can be serialized together with its
 * rows.
 */
package com.app.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A variant of a product in the legacy (pre-Room) product lists, with its price/stock rows. */
public class VariantBeans implements Serializable {

    private String variant_id;
    private String product_id;
    private String name;
    /**
     * Starts empty, not null. getPriceStockArrayList returns the live list, so adding to it
     * changes this variant, and setPriceStockArrayList replaces it outright, possibly with null.
     */
    private ArrayList<PriceStock> priceStockArrayList = new ArrayList<>();

    public String getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PriceStock> getPriceStockArrayList() {
        return priceStockArrayList;
    }

    public void setPriceStockArrayList(ArrayList<PriceStock> priceStockArrayList) {
        this.priceStockArrayList = priceStockArrayList;
    }
}
