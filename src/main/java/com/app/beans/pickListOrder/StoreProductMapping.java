/*
 * Gson model for a product-to-store mapping in a pick list order: a nested product type, a mapping
 * id, a unit and an HSN code, each bound to a snake_case JSON key.
 */
package com.app.beans.pickListOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreProductMapping {

    @SerializedName("product_type")
    @Expose
    private ProductType productType;
    /**
     * Boxed Integer fields stay null when the JSON omits the key, so callers must check before
     * unboxing.
     */
    @SerializedName("store_product_mapping_id")
    @Expose
    private Integer storeProductMappingId;
    @SerializedName("unit")
    @Expose
    private Integer unit;
    @SerializedName("hsn_code")
    @Expose
    private String hsnCode;

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public Integer getStoreProductMappingId() {
        return storeProductMappingId;
    }

    public void setStoreProductMappingId(Integer storeProductMappingId) {
        this.storeProductMappingId = storeProductMappingId;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

}
