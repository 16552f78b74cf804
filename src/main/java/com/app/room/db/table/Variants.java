package com.app.room.db.table;

import com.app.room.join.BillingPriceStock;
import java.io.Serializable;
import java.util.List;

/**
 * One product variant (table variants) plus its price stocks, which are not columns.
 */
public class Variants implements Serializable {
    /**
     * Serialization also writes the two lists. Their implementations and their elements must be
     * serializable, or writing a Variants fails.
     */
    int variant_id;
    int product_id;
    String name;
    String barcode;
    String skucode;
    /**
     * Not a column: filled by callers from the pricestock table; null until set.
     */
    List<PriceStock> priceStocks;
    /**
     * Not a column: the billing view of the price stocks; null until set.
     */
    List<BillingPriceStock> billingPriceStock;

    public int getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(int variant_id) {
        this.variant_id = variant_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSkucode() {
        return skucode;
    }

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }

    /**
     * This returns the stored list itself, so changes to the returned list change this variant's
     * list.
     */
    public List<PriceStock> getPriceStocks() {
        return priceStocks;
    }

    public void setPriceStocks(List<PriceStock> priceStocks) {
        this.priceStocks = priceStocks;
    }

    public List<BillingPriceStock> getBillingPriceStock() {
        return billingPriceStock;
    }

    public void setBillingPriceStock(List<BillingPriceStock> billingPriceStock) {
        this.billingPriceStock = billingPriceStock;
    }
}
