/*
 * Holds one product billing invoice together with an optional price-stock row and a separate
 * boolean flag; the flag is set on its own and never follows whether priceStock is null.
 */
package com.app.room.join;

import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;

public class BillingPriceStock {
    private PriceStock priceStock;
    public ProductBillingInvoice productBillingInvoice;
    private boolean isPriceStock = false;


    public ProductBillingInvoice getProductBillingInvoice() {
        return productBillingInvoice;
    }

    public PriceStock getPriceStock() {
        return priceStock;
    }

    /**
     * setPriceStock(null) resolves to this overload, because a null literal cannot convert to
     * boolean.
     */
    public void setPriceStock(PriceStock priceStock) {
        this.priceStock = priceStock;
    }

    public boolean isPriceStock() {
        return isPriceStock;
    }

    /**
     * Same name as the object setter: setPriceStock(true) changes only the flag and leaves
     * priceStock as it was.
     */
    public void setPriceStock(boolean priceStock) {
        isPriceStock = priceStock;
    }

    public void setProductBillingInvoice(ProductBillingInvoice productBillingInvoice) {
        this.productBillingInvoice = productBillingInvoice;
    }
}
