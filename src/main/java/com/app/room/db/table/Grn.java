/*
 * Holds one goods-received line for a supplier, product and variant, with its prices, quantity,
 * stock, tax, batch and expiry date. Because it implements Serializable and every field is a
 * primitive or a String, the whole object can be written through Java serialization. The accessors
 * copy values in and out directly, with no checks.
 */
package com.app.room.db.table;

import java.io.Serializable;

/**
 * Plain data holder for one goods-received (GRN) cart line of a supplier; id_ is auto-generated
 * when left at 0.
 */
public class Grn implements Serializable {
    /**
     * id_ defaults to 0 on a new instance, and the setter accepts any int.
     */
    int id_;
    int supplierID;
    /**
     * taxPercentage is text while tax_price is a double, and nothing here derives either one from
     * the other or from cost_price, so the caller must set all three consistently.
     */
    String taxPercentage;
    int variantID;
    int productID;
    /**
     * No relation among cost_price, selling_price and mrp is enforced, so a selling price above
     * mrp is stored as given.
     */
    double cost_price;
    double selling_price;
    double mrp;
    /**
     * quantity and stock are doubles, so fractional amounts such as 2.5 are kept as passed, and
     * neither is updated from the other.
     */
    double quantity;
    /**
     * date and expiry_date are plain strings with no format check and no ordering rule between
     * them.
     */
    String date;
    int taxID;
    double stock;
    double tax_price;
    String batch;
    String expiry_date;

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public int getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(int supplierID) {
        this.supplierID = supplierID;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public double getCost_price() {
        return cost_price;
    }

    public void setCost_price(double cost_price) {
        this.cost_price = cost_price;
    }

    public double getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(double selling_price) {
        this.selling_price = selling_price;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTaxID() {
        return taxID;
    }

    public void setTaxID(int taxID) {
        this.taxID = taxID;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public double getTax_price() {
        return tax_price;
    }

    public void setTax_price(double tax_price) {
        this.tax_price = tax_price;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}
