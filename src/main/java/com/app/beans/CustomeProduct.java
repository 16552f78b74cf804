/*
 * Plain holder for one product's settings: name, type, codes, tax, weight, image, display order
 * and four boolean permissions. No field has an initializer, so a fresh instance has 0 in every
 * int, false in every boolean and null in every String until it is set. The accessors neither
 * check nor convert values.
 */
package com.app.beans;

public class CustomeProduct {
    /**
     * Upper-case name, so its accessors are getID and setID.
     */
    private int ID;
    private int unit;
    private String product_name;
    private int product_type;
    private String search_keywords;
    private String sku_code;
    private String hsn_code;
    /**
     * tax, tax_id and tax_percentage are three separate fields, and no code here keeps them in
     * step; tax_percentage is text while the other two are int.
     */
    private int tax;
    private int tax_id;

    /**
     * All four flags read as false on a new instance until their setters are called.
     */
    private boolean allow_discount;
    private boolean allow_price_change;
    private boolean allow_quantity_below_zero;
    private boolean track_inventory;
    /**
     * Weight is kept as a String, so its unit and number format are whatever the caller stores.
     */
    private String weight;


    private String image_url;
    private String tax_percentage;
    /**
     * An int that defaults to 0; nothing in this class sorts or compares by it.
     */
    private int display_order;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public boolean isAllow_quantity_below_zero() {
        return allow_quantity_below_zero;
    }

    public void setAllow_quantity_below_zero(boolean allow_quantity_below_zero) {
        this.allow_quantity_below_zero = allow_quantity_below_zero;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSearch_keywords() {
        return search_keywords;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getTax_id() {
        return tax_id;
    }

    public void setTax_id(int tax_id) {
        this.tax_id = tax_id;
    }

    public String getHsn_code() {
        return hsn_code;
    }

    public void setHsn_code(String hsn_code) {
        this.hsn_code = hsn_code;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isAllow_price_change() {
        return allow_price_change;
    }

    public void setAllow_price_change(boolean allow_price_change) {
        this.allow_price_change = allow_price_change;
    }

    public boolean isAllow_discount() {
        return allow_discount;
    }

    public void setAllow_discount(boolean allow_discount) {
        this.allow_discount = allow_discount;
    }

    public boolean isTrack_inventory() {
        return track_inventory;
    }

    public void setTrack_inventory(boolean track_inventory) {
        this.track_inventory = track_inventory;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }
}
