/*
 * Plain holder with no Gson annotations: values arrive through its setters, and most numbers are
 * kept as strings that callers parse before doing arithmetic. The two doubles, discountPercent and
 * lastAmount, hold worked values, and returnQty stays null until a return quantity is set.
 */
package com.app.beans;

/**
 * One product line of a completed invoice as read from the invoice detail reply, plus the return
 * quantity and refund the sales-return screen works out.
 */
public class CompleteProduct {

    private String id;
    private String product_name;
    private String mrp;
    private String selling_price;
    /**
     * discount is the text from the reply and discountPercent is a separate double; setting one
     * does not change the other.
     */
    private String discount;
    private double discountPercent;
    private String quantity;
    /**
     * This is null until setReturnQty is called, so parsing it before then fails. Nothing here
     * checks it against quantity.
     */
    private String returnQty;
    /**
     * Defaults to 0.0 until a value is stored. Nothing in this class derives it from the price and
     * quantity fields.
     */
    private double lastAmount;
    private String size;
    private String tax_percentage;
    /**
     * tax_value, is_deleted, created_date and store_invoice have setters but no getters, so their
     * values are stored and never read back through this class.
     */
    private String tax_value;
    private String is_deleted;
    private String created_date;
    private String store_invoice;
    private String store_product_mapping;
    /**
     * Primitive int, so an unset type reads as 0. Its accessors are named getproduct_type and
     * setproduct_type.
     */
    private int product_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReturnQty() {
        return returnQty;
    }

    public void setReturnQty(String returnQty) {
        this.returnQty = returnQty;
    }

    public double getLastAmount() {
        return lastAmount;
    }

    public void setLastAmount(double lastAmount) {
        this.lastAmount = lastAmount;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public void setTax_value(String tax_value) {
        this.tax_value = tax_value;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setStore_invoice(String store_invoice) {
        this.store_invoice = store_invoice;
    }

    public String getStore_product_mapping() {
        return store_product_mapping;
    }

    public void setStore_product_mapping(String store_product_mapping) {
        this.store_product_mapping = store_product_mapping;
    }

    public int getproduct_type() {
        return product_type;
    }

    public void setproduct_type(int product_type) {
        this.product_type = product_type;
    }
}
