/*
 * Gson fills the annotated fields of each product, and of its nested variants, straight from the
 * reply, while the unannotated fields hold what the user picks on the device. Most members are
 * accessors that only copy a value, with no checks. Primitive numeric fields fall back to 0 when
 * the reply omits their key or sends null, because Gson leaves a primitive field untouched in that
 * case.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one master-database product ("products" array) offered at registration, with the
 * user's selection state.
 */
public class CategoryProducts {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * This is an int, so a reply whose product_type text is not a whole number makes Gson fail the
     * whole parse instead of skipping the field.
     */
    @SerializedName("product_type")
    @Expose
    private int productType;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("hsn_code_id")
    @Expose
    private int hsnCodeId;
    @SerializedName("hsn")
    @Expose
    private String hsn;
    @SerializedName("tax")
    @Expose
    private String tax;
    @SerializedName("tax_id")
    @Expose
    private String taxId;
    /**
     * Prices are doubles. Gson reads a quoted numeric string such as "12.50" into them as well,
     * and an absent or null key leaves 0.0.
     */
    @SerializedName("mrp")
    @Expose
    private double mrp;
    @SerializedName("selling_price")
    @Expose
    private double sellingPrice;
    @SerializedName("cost_price")
    @Expose
    private double costPrice;
    @SerializedName("search_keyword")
    @Expose
    private String searchKeyword;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("already_mapped")
    @Expose
    private int alreadyMapped;
    /**
     * The list is null when the reply has no "variant" key, so check it before iterating or
     * indexing.
     */
    @SerializedName("variant")
    @Expose
    private List<Variant> variant;
    /**
     * Set on the device when the user picks the product; not part of the server reply.
     */
    private boolean itemSelected;
    private int totalQty;
    /**
     * The value starts at 0 for each new object and changes only through its setter.
     */
    private int variantSelectPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Size has a getter but no setter, so only Gson's reflective fill or code inside this class
     * sets it.
     */
    public String getSize() {
        return size;
    }

    public int getHsnCodeId() {
        return hsnCodeId;
    }

    public void setHsnCodeId(int hsnCodeId) {
        this.hsnCodeId = hsnCodeId;
    }

    public String getHsn() {
        return hsn;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAlreadyMapped() {
        return alreadyMapped;
    }

    public void setAlreadyMapped(int alreadyMapped) {
        this.alreadyMapped = alreadyMapped;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing variants through it
     * changes this product.
     */
    public List<Variant> getVariant() {
        return variant;
    }

    public void setVariant(List<Variant> variant) {
        this.variant = variant;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public int getVariantSelectPos() {
        return variantSelectPos;
    }

    public void setVariantSelectPos(int variantSelectPos) {
        this.variantSelectPos = variantSelectPos;
    }

    /**
     * One variant of a master product; inner (not static) because callers build it as new
     * CategoryProducts().new Variant(). Also sent back as the "variant" JSON of the product
     * upload.
     */
    public class Variant {

        @SerializedName("variant_id")
        @Expose
        private String variant_id;
        @SerializedName("barcode")
        @Expose
        private String barcode;
        @SerializedName("weight")
        @Expose
        private String weight;
        @SerializedName("mrp")
        @Expose
        private double mrp;
        @SerializedName("cost_price")
        @Expose
        private double costPrice;
        /**
         * This uses the same JSON key as the outer product's sellingPrice, but it is read from the
         * variant's own object, so the two prices can differ.
         */
        @SerializedName("selling_price")
        @Expose
        private double selling_price;
        /**
         * Boxed, so an absent or null "stock" stays null rather than 0. Unboxing it into an int
         * throws NullPointerException, so check for null first.
         */
        @SerializedName("stock")
        @Expose
        private Integer stock;

        public String getVariant_id() {
            return variant_id;
        }

        public void setVariant_id(String variant_id) {
            this.variant_id = variant_id;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public double getMrp() {
            return mrp;
        }

        public void setMrp(double mrp) {
            this.mrp = mrp;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public double getSelling_price() {
            return selling_price;
        }

        public void setSelling_price(double selling_price) {
            this.selling_price = selling_price;
        }

        public Integer getStock() {
            return stock;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }
    }
}
