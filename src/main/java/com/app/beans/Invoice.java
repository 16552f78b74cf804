/*
 * Five string fields set and read through plain accessors, with no parsing or checks, so prices
 * stay text until a caller converts them.
 */
package com.app.beans;

/** A product row of the legacy invoice cart and of the out-of-stock report. */
public class Invoice {

    private String productId;
    private String product_name;
    private String mrp;
    private String sellingPrice;
    /**
     * Kept as an unparsed string; comparing two of these as text orders them by date only when the
     * format runs from year down to day.
     */
    private String updateDate;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
