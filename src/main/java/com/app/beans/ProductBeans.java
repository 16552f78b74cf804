/*
 * Holds one product's attributes through getters and setters, and can be written with Java
 * serialization. No serialVersionUID is declared, so the JVM derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and copies serialized earlier then fail
 * to deserialize with InvalidClassException. No field has an initializer, so strings start null,
 * ints start at 0 and the boolean starts false.
 */
package com.app.beans;

import java.io.Serializable;

public class ProductBeans implements Serializable {

    private String size;
    private String product_description;
    private String image_url;
    /**
     * hsn_code holds text while hsn_code_id holds a number. Their setters are independent, and
     * nothing in this class keeps the two in step.
     */
    private String hsn_code;
    private String barcode;
    /**
     * product_type, tax_id and hsn_code_id are primitive ints, so an unset value reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int product_type;
    private int tax_id;
    private int hsn_code_id;
    private String sku_code;
    private String tax;
    private String product_name;
    /**
     * product_id is a String here, unlike the int ids beside it, so comparisons on it must be text
     * comparisons.
     */
    private String product_id;
    /**
     * is_discountable and is_published are strings, not booleans, so checks must compare text, and
     * null means the value was never set.
     */
    private String is_discountable;
    private String is_published;
    private String weight;
    /**
     * The only real boolean flag in the class; it defaults to false.
     */
    private boolean track_inventory;


    private String search_keyword;
    /**
     * allow_price_change, allow_below_zero and send_low_stock_alert are flag-like strings that
     * start null. Call equals on the constant rather than on these values to avoid a
     * NullPointerException.
     */
    private String allow_price_change;
    private String allow_below_zero;
    private String send_low_stock_alert;


    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isTrack_inventory() {
        return track_inventory;
    }

    public void setTrack_inventory(boolean track_inventory) {
        this.track_inventory = track_inventory;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getHsn_code() {
        return hsn_code;
    }

    public void setHsn_code(String hsn_code) {
        this.hsn_code = hsn_code;
    }

    public String getIs_published() {
        return is_published;
    }

    public void setIs_published(String is_published) {
        this.is_published = is_published;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public int getTax_id() {
        return tax_id;
    }

    public void setTax_id(int tax_id) {
        this.tax_id = tax_id;
    }

    public String getIs_discountable() {
        return is_discountable;
    }

    public void setIs_discountable(String is_discountable) {
        this.is_discountable = is_discountable;
    }

    public String getBarcode() {

        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getHsn_code_id() {
        return hsn_code_id;
    }

    public void setHsn_code_id(int hsn_code_id) {
        this.hsn_code_id = hsn_code_id;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getAllow_price_change() {
        return allow_price_change;
    }

    public void setAllow_price_change(String allow_price_change) {
        this.allow_price_change = allow_price_change;
    }

    public String getAllow_below_zero() {
        return allow_below_zero;
    }

    public void setAllow_below_zero(String allow_below_zero) {
        this.allow_below_zero = allow_below_zero;
    }

    public String getSend_low_stock_alert() {
        return send_low_stock_alert;
    }

    public void setSend_low_stock_alert(String send_low_stock_alert) {
        this.send_low_stock_alert = send_low_stock_alert;
    }




}
