/*
 * Maps one purchase-order line item from JSON through Gson. Each field's @SerializedName gives the
 * exact JSON key, and the accessors only read and write the fields. Every field uses a boxed or
 * reference type, so a key absent from the JSON leaves its field null rather than zero. Callers
 * that unbox getCostPrice, getQuantity or the tax getters must check for null first.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseOrdersDetailsBeans {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("store_sku_code")
    @Expose
    private Long storeSkuCode;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("cost_price")
    @Expose
    private Double costPrice;
    @SerializedName("selling_price")
    @Expose
    private Double sellingPrice;
    @SerializedName("mrp")
    @Expose
    private Double mrp;
    /**
     * Quantity is a Double, so fractional amounts such as 2.5 are kept as sent.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("cgst")
    @Expose
    private Double cgst;
    /**
     * Gson matches keys exactly, so this field fills only from a JSON key written literally as
     * sgts.
     */
    @SerializedName("sgts")
    @Expose
    private Double sgts;
    @SerializedName("igst")
    @Expose
    private Double igst;
    @SerializedName("manufacturing_date")
    @Expose
    private String manufacturingDate;
    /**
     * Declared as Object, so Gson picks the value's form from the JSON: a string becomes a String,
     * a number a Double, a JSON object a map, and JSON null stays null. Callers must check the
     * type before casting.
     */
    @SerializedName("expiry_date")
    @Expose
    private Object expiryDate;
    @SerializedName("batch_number")
    @Expose
    private String batchNumber;
    /**
     * purchaseOrder and variant hold only ids as Longs, not nested objects; loading the referenced
     * order or variant is left to callers.
     */
    @SerializedName("purchase_order")
    @Expose
    private Long purchaseOrder;
    @SerializedName("variant")
    @Expose
    private Long variant;
    @SerializedName("tax_id")
    @Expose
    private Long taxId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoreSkuCode() {
        return storeSkuCode;
    }

    public void setStoreSkuCode(Long storeSkuCode) {
        this.storeSkuCode = storeSkuCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Double getMrp() {
        return mrp;
    }

    public void setMrp(Double mrp) {
        this.mrp = mrp;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getCgst() {
        return cgst;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public Double getSgts() {
        return sgts;
    }

    public void setSgts(Double sgts) {
        this.sgts = sgts;
    }

    public Double getIgst() {
        return igst;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public String getManufacturingDate() {
        return manufacturingDate;
    }

    public void setManufacturingDate(String manufacturingDate) {
        this.manufacturingDate = manufacturingDate;
    }

    public Object getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Object expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public Long getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(Long purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public Long getVariant() {
        return variant;
    }

    public void setVariant(Long variant) {
        this.variant = variant;
    }

    public Long getTaxId() {
        return taxId;
    }

    public void setTaxId(Long taxId) {
        this.taxId = taxId;
    }

}
