/*
 * Holds one product's catalogue, pricing, tax, stock and billing-line state as a mutable bean. Its
 * accessors only read or write fields, with no validation and no derived values. Most text fields
 * start as empty strings and numbers at zero. created_date, mrp, ps_id and invoice_variant_id
 * start null, and damage and variantGRNAddStock start false. Variant data is held three ways: a
 * single VariantBeans reference, a list of them and a variant_pos index, and nothing here keeps
 * these consistent.
 */
package com.app.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a member changes it, and instances serialized before the change
 * then fail to deserialize.
 */
public class Products implements Serializable {


    /**
     * This field, the next six and variantBeansArrayList and variant_pos have package access, so
     * code in com.app.beans can read or write them without the accessors. created_date has no
     * initializer and reads null until set, unlike the private string fields below, which start as
     * "".
     */
    String created_date;
    boolean damage;
    String invoice_variant_id;
    String mrp;
    String ps_id;
    VariantBeans variantBeans;
    boolean variantGRNAddStock;
    private String search_keyword = "";
    private String product_description = "";
    private String tax = "";
    private String product_name = "";
    private String price_stock = "";
    private String barcode = "";
    private String allow_price_change = "";
    /**
     * Starts as an empty list, so getVariantBeansArrayList returns an empty list rather than null
     * until a setter replaces it.
     */
    ArrayList<VariantBeans> variantBeansArrayList = new ArrayList<>();
    private String product_id = "";
    /**
     * counter and total are doubles and totalQty is an int, and each is set on its own. A caller
     * that changes a quantity must update total itself, because nothing here recomputes it.
     */
    private double counter = 0;
    private int totalQty = 0;
    private double total = 0;
    private String selling_price = "";
    private String is_discountable = "";
    private String allow_below_zero = "";
    private String discount_amount = "";
    private String discount_per = "";
    private String image_url = "";
    private String hsn = "";
    private String product_type = "";
    private String weight = "";
    /**
     * hsnID is read and written by both getKeyHSN/setKeyHSN and getHsnID/setHsnID. It is separate
     * from the hsn text field, so setting one never changes the other.
     */
    private int hsnID = 0;
    private String serial = "";
    private String imei = "";
    private int taxSettingEnable = 0;
    private int taxpricechangeBilling = 0;
    private int sendLowStockalerts = 0;
    /**
     * view_type starts at 1, while the other int flags around it start at 0.
     */
    private int view_type = 1;
    private int allow_discount = 0;
    private String batchNumber="";
    private String expiryDate="";
    private String sku = "";
    private int trackInventory = 0;
    private int publishProduct = 0;
    private String supplier = "";
    private String store_product_mapping_id = "";
    private String store = "";
    private String master_product = "";
    private String low_stock_quantity = "";
    private String isTrackInventory = "";
    /**
     * variant_pos defaults to 0 and, like the variant fields above, has package access.
     */
    int variant_pos = 0;


    private String size = "";
    private String new_stock = "";

    /**
     * Starts empty, so getPriceStockArrayList returns an empty list until setPriceStockArrayList
     * replaces it.
     */
    private ArrayList<PriceStock> priceStockArrayList = new ArrayList<>();

    private String isGRNSelect = "";
    private String isGRNWasteSelect = "";

    public String getIsGRNSelect() {
        return isGRNSelect;
    }

    public void setIsGRNSelect(String isGRNSelect) {
        this.isGRNSelect = isGRNSelect;
    }

    public String getIsGRNWasteSelect() {
        return isGRNWasteSelect;
    }

    public void setIsGRNWasteSelect(String isGRNWasteSelect) {
        this.isGRNWasteSelect = isGRNWasteSelect;
    }


    public String getHsn() {
        return hsn;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    /**
     * Writes the same hsnID field as setHsnID. For example, after setKeyHSN(5), both getKeyHSN()
     * and getHsnID() return 5.
     */
    public void setKeyHSN(int HSN) {
        hsnID = HSN;
    }

    /**
     * Boxes the int hsnID into an Integer, so the result is never null; it is 0 until a setter
     * runs.
     */
    public Integer getKeyHSN() {
        return hsnID;
    }


    public int getAllow_discount() {
        return allow_discount;
    }

    public void setAllow_discount(int allow_discount) {
        this.allow_discount = allow_discount;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getTrackInventory() {
        return trackInventory;
    }

    public void setTrackInventory(int trackInventory) {
        this.trackInventory = trackInventory;
    }

    public int getPublishProduct() {
        return publishProduct;
    }

    public void setPublishProduct(int publishProduct) {
        this.publishProduct = publishProduct;
    }

    public int getHsnID() {
        return hsnID;
    }

    public void setHsnID(int hsnID) {
        this.hsnID = hsnID;
    }

    public int getTaxSettingEnable() {
        return taxSettingEnable;
    }

    public void setTaxSettingEnable(int taxSettingEnable) {
        this.taxSettingEnable = taxSettingEnable;
    }

    public int getTaxpricechangeBilling() {
        return taxpricechangeBilling;
    }

    public void setTaxpricechangeBilling(int taxpricechangeBilling) {
        this.taxpricechangeBilling = taxpricechangeBilling;
    }

    public int getSendLowStockalerts() {
        return sendLowStockalerts;
    }

    public void setSendLowStockalerts(int sendLowStockalerts) {
        this.sendLowStockalerts = sendLowStockalerts;
    }

    /**
     * Private setter that writes taxSettingEnable, the same field as setTaxSettingEnable, so both
     * names change one value.
     */
    private void setCheckTaxSettingEnable(int checkTaxSettingEnable) {
        this.taxSettingEnable = checkTaxSettingEnable;
    }

    private int getCheckTaxSettingEnable() {
        return taxSettingEnable;
    }


    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isVariantGRNAddStock() {
        return variantGRNAddStock;
    }

    public void setVariantGRNAddStock(boolean variantGRNAddStock) {
        this.variantGRNAddStock = variantGRNAddStock;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }


    public String getNew_stock() {
        return new_stock;
    }

    public void setNew_stock(String new_stock) {
        this.new_stock = new_stock;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * tax_id is an int separate from the tax text field; it starts at 0, and the two are never
     * kept in step.
     */
    private int tax_id = 0;

    public int getTax_id() {
        return tax_id;
    }

    public void setTax_id(int tax_id) {
        this.tax_id = tax_id;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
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

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPrice_stock() {
        return price_stock;
    }

    public void setPrice_stock(String price_stock) {
        this.price_stock = price_stock;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getAllow_price_change() {
        return allow_price_change;
    }

    public void setAllow_price_change(String allow_price_change) {
        this.allow_price_change = allow_price_change;
    }

    /**
     * Returns the list this product holds, not a copy, so adding to or removing from the result
     * changes this product's price-stock list.
     */
    public ArrayList<PriceStock> getPriceStockArrayList() {
        return priceStockArrayList;
    }

    /**
     * Stores the reference passed in. Later changes the caller makes to that list show here, and
     * passing null makes getPriceStockArrayList return null instead of an empty list.
     */
    public void setPriceStockArrayList(ArrayList<PriceStock> priceStockArrayList) {
        this.priceStockArrayList = priceStockArrayList;
    }


    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getIs_discountable() {
        return is_discountable;
    }

    public void setIs_discountable(String is_discountable) {
        this.is_discountable = is_discountable;
    }

    public String getAllow_below_zero() {
        return allow_below_zero;
    }

    public void setAllow_below_zero(String allow_below_zero) {
        this.allow_below_zero = allow_below_zero;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount_per() {
        return discount_per;
    }

    public void setDiscount_per(String discount_per) {
        this.discount_per = discount_per;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }



    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getStore_product_mapping_id() {
        return store_product_mapping_id;
    }

    public void setStore_product_mapping_id(String store_product_mapping_id) {
        this.store_product_mapping_id = store_product_mapping_id;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getMaster_product() {
        return master_product;
    }

    public void setMaster_product(String master_product) {
        this.master_product = master_product;
    }

    public String getLow_stock_quantity() {
        return low_stock_quantity;
    }

    public void setLow_stock_quantity(String low_stock_quantity) {
        this.low_stock_quantity = low_stock_quantity;
    }


    public String getIsTrackInventory() {
        return isTrackInventory;
    }

    public void setIsTrackInventory(String isTrackInventory) {
        this.isTrackInventory = isTrackInventory;
    }

    public String getInvoice_variant_id() {
        return invoice_variant_id;
    }

    public void setInvoice_variant_id(String invoice_variant_id) {
        this.invoice_variant_id = invoice_variant_id;
    }

    /**
     * Returns the held list itself, so changes through the result alter this product's variants.
     */
    public ArrayList<VariantBeans> getVariantBeansArrayList() {
        return variantBeansArrayList;
    }

    /**
     * Keeps the caller's list reference; passing null replaces the initial empty list, and
     * getVariantBeansArrayList then returns null.
     */
    public void setVariantBeansArrayList(ArrayList<VariantBeans> variantBeansArrayList) {
        this.variantBeansArrayList = variantBeansArrayList;
    }

    public VariantBeans getVariantBeans() {
        return variantBeans;
    }

    public void setVariantBeans(VariantBeans variantBeans) {
        this.variantBeans = variantBeans;
    }

    public String getPs_id() {
        return ps_id;
    }

    public void setPs_id(String ps_id) {
        this.ps_id = ps_id;
    }

    /**
     * mrp has no initializer, so this returns null until setMrp runs, even though most other
     * string getters default to "". A caller parsing the result must handle null.
     */
    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
    /**
     * Reads damage, which stays false until setDamage(true) is called.
     */
    public boolean isdamage() {
        return damage;
    }

    public void setDamage(boolean damage) {
        this.damage = damage;
    }
    public int getVariant_pos() {
        return variant_pos;
    }

    public void setVariant_pos(int variant_pos) {
        this.variant_pos = variant_pos;
    }
}
