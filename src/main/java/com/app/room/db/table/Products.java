/*
 * Describes a catalog product: identity and names, tax and HSN data, inventory and publishing
 * switches, running totals, and a list of Variants. The no-argument constructor sets the defaults
 * that matter before any setter runs, including a non-null empty variant list, and most accessors
 * then read or replace fields directly. Two accessors add rules: the SKU code is never returned as
 * null, and the product name goes through CommonFunctions.checkString on every read. The class is
 * Serializable, so Java serialization writes all its fields, including the date and the variant
 * list.
 */
package com.app.room.db.table;

import com.app.util.CommonFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Products implements Serializable {
    private String sku_code;
    private String tax_id;
    private String product_description;
    private String hsn_code;
    /**
     * Tax data is held in four independent shapes: tax_id and tax_percentage as text, tax as a
     * double and tax_type as an int; no member converts or syncs one from another.
     */
    private String tax_percentage;
    private String weight;
    private String hsn_code_id;
    private boolean allow_price_change;
    private boolean send_low_stock_alert;
    private boolean online;
    private boolean allow_discount;
    private boolean is_discountable;
    private boolean is_published;
    private boolean allow_quantity_below_zero;
    private String image_url;
    private String search_keywords;
    private int tax_type;
    /**
     * total and counter are doubles while totalQty is an int; all three start at 0 and each has
     * its own setter, so nothing keeps them consistent with one another.
     */
    private double total;
    private double counter;
    private int view_type;
    private int product_type;
    private Date created_date;
    private String multi_category;
    private String foodItem;
    private int displayOrder;
    private boolean track_inventory;
    private int totalQty;
    private double tax;
    private int category, unit;
    private int ID;
    private String product_name;
    private boolean top_offer;
    /**
     * Shared by two accessor pairs: getVariants and getVariantList return this same list object
     * and both setters replace it, so a change made through either name shows up through the
     * other.
     */
    private List<Variants> variants;

    /**
     * Several defaults differ from Java's: product_type starts at -1 rather than 0, is_published
     * starts true, foodItem is the string "0" rather than null, and variants is an empty list so
     * entries can be added without a null check. Fields not set here, such as sku_code, tax_id and
     * created_date, stay null.
     */
    public Products()
    {
        this.product_name = "";
        this.allow_quantity_below_zero = false;
        this.unit = 0;
        this.product_type = -1;
        this.tax_type = 0;
        this.is_published = true;
        this.foodItem = "0";
        this.displayOrder = 0;
        this.totalQty = 0;
        this.total = 0;
        this.counter = 0;
        this.variants = new ArrayList<>();
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getFoodItem() {
        return foodItem;
    }

    public void setFoodItem(String foodItem) {
        this.foodItem = foodItem;
    }

    public boolean isTop_offer() {
        return top_offer;
    }

    public void setTop_offer(boolean top_offer) {
        this.top_offer = top_offer;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public double getTax() {
        return tax;
    }

    public double getCounter() {
        return counter;
    }

    public void setCounter(double counter) {
        this.counter = counter;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public List<Variants> getVariants() {
        // Returns the live list, not a copy, so adding or removing entries changes this product.
        return variants;
    }

    /**
     * Accepts null, which replaces the empty default list; a later getVariants or getVariantList
     * call would then return null.
     */
    public void setVariants(List<Variants> variants) {
        this.variants = variants;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public List<Variants> getVariantList() {
        return variants;
    }

    /**
     * Takes only an ArrayList, while setVariants takes any List; both write the same field.
     */
    public void setVariantList(ArrayList<Variants> variants) {
        this.variants = variants;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getProduct_name() {
        // The stored name is run through CommonFunctions.checkString on each read, while the
        // setter stores its argument unchanged.
        return CommonFunctions.checkString(product_name);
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

    public int getTax_type() {
        return tax_type;
    }

    public void setTax_type(int tax_type) {
        this.tax_type = tax_type;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public Date getCreated_date() {
        // Returns the stored Date object itself, so changing that object changes this product's
        // creation date.
        return created_date;
    }

    public void setCreated_date(Date created_date) {
        this.created_date = created_date;
    }

    public String getSku_code() {
        // Returns an empty string when no SKU has been set, because the constructor leaves
        // sku_code null.
        if (sku_code != null)
            return sku_code;
        else
            return "";
    }

    public void setSku_code(String sku_code) {
        // Stores null as an empty string, so after any call the field itself is non-null; for
        // example, setSku_code(null) followed by getSku_code() gives "".
        if (sku_code != null)
            this.sku_code = sku_code;
        else
            this.sku_code = "";
    }

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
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

    public String getHsn_code_id() {
        return hsn_code_id;
    }

    public void setHsn_code_id(String hsn_code_id) {
        this.hsn_code_id = hsn_code_id;
    }

    public boolean isAllow_price_change() {
        return allow_price_change;
    }

    public void setAllow_price_change(boolean allow_price_change) {
        this.allow_price_change = allow_price_change;
    }

    public boolean isSend_low_stock_alert() {
        return send_low_stock_alert;
    }

    public void setSend_low_stock_alert(boolean send_low_stock_alert) {
        this.send_low_stock_alert = send_low_stock_alert;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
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

    /**
     * is_discountable and allow_discount are separate flags with separate accessors; setting one
     * never changes the other.
     */
    public boolean isIs_discountable() {
        return is_discountable;
    }

    public void setIs_discountable(boolean is_discountable) {
        this.is_discountable = is_discountable;
    }

    public boolean isIs_published() {
        return is_published;
    }

    public void setIs_published(boolean is_published) {
        this.is_published = is_published;
    }

    public String getMulti_category() {
        return multi_category;
    }

    public void setMulti_category(String multi_category) {
        this.multi_category = multi_category;
    }
}
