/*
 * Collects one search result's fields through setters. Most fields are write-only here: only name,
 * size, image URL, already_mapped, product type, the variant list and the selected position have
 * getters. The selected position is kept beside the variant list, but nothing here checks it
 * against that list's size.
 */
package com.app.beans;

import com.app.room.db.table.Variants;

import java.util.ArrayList;

/**
 * A master-database product found by the add-product search, with its variants and the variant the
 * user picked.
 */
public class ProductAddSearchBeans {

    private String id;
    private String name;
    private String description;
    private String barcode;
    private String size;
    private String hsn;
    /**
     * The int ids sit beside the text hsn and tax values, so an id and a text form of each can be
     * set independently, and an id that is never set stays 0.
     */
    private int hsn_code_id;
    private String tax;
    private int tax_id;
    /**
     * Prices are kept as text, unlike the int ids around them, and must be parsed before any
     * arithmetic.
     */
    private String mrp;
    private String selling_price;
    private String cost_price;
    private String search_keyword;
    private String weight;
    private String image_url;
    /**
     * Held as a String, not a boolean, and its accessors keep the lower-case names
     * getalready_mapped and setalready_mapped.
     */
    private String already_mapped;
    private int product_type;
    /**
     * Starts as an empty list rather than null, so getVariant returns a list until setVariant
     * replaces it, possibly with null. getVariant hands out the live list, so a caller that adds
     * to it changes this object.
     */
    private ArrayList<Variants> variant = new ArrayList<>();
    /**
     * Defaults to 0, even when the variant list is empty.
     */
    private int selectedPos;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    public void setHsn_code_id(int hsn_code_id) {
        this.hsn_code_id = hsn_code_id;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTax_id(int tax_id) {
        this.tax_id = tax_id;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getalready_mapped() {
        return already_mapped;
    }

    public void setalready_mapped(String already_mapped) {
        this.already_mapped = already_mapped;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public ArrayList<Variants> getVariant() {
        return variant;
    }

    public void setVariant(ArrayList<Variants> variant) {
        this.variant = variant;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
