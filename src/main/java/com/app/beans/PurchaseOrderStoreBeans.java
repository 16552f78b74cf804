/*
 * Maps one purchase order entry as Gson reads it: the outer class holds the order header and its
 * product list, each filled from the key in its SerializedName. Every class here has getters only.
 * The nested PurchaseOrder and Product are Serializable, so they can be passed on by themselves,
 * whereas the outer wrapper is not.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one entry of the "store-purchase-order" array: the order and its product lines.
 */
public class PurchaseOrderStoreBeans {

    @SerializedName("purchase_order")
    @Expose
    private PurchaseOrder purchaseOrder;
    /**
     * Is null, not empty, when the "product" key is absent.
     */
    @SerializedName("product")
    @Expose
    private List<Product> product;

    public PurchaseOrder getPurchaseOrder() {
        return purchaseOrder;
    }

    public List<Product> getProduct() {
        return product;
    }

    /** The purchase order itself ("purchase_order" object). */
    public static class PurchaseOrder implements Serializable {

        /**
         * The boxed fields read as null when their key is missing, while supplier_id falls back to
         * 0, so callers that unbox getId, getStatus or the amounts need a null check.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("store_purchase_order_id")
        @Expose
        private Integer storePurchaseOrderId;
        /**
         * The snake_case name is kept here, hence the getter getSupplier_id.
         */
        @SerializedName("supplier_id")
        @Expose
        private int supplier_id;
        @SerializedName("status")
        @Expose
        private Integer status;
        /**
         * sub_total and final_amount arrive as separate values, and nothing here derives one from
         * the other.
         */
        @SerializedName("sub_total")
        @Expose
        private Double subTotal;
        @SerializedName("final_amount")
        @Expose
        private Double finalAmount;
        @SerializedName("remarks")
        @Expose
        private String remarks;
        @SerializedName("created_date")
        @Expose
        private String createdDate;

        public Integer getId() {
            return id;
        }

        public Integer getStorePurchaseOrderId() {
            return storePurchaseOrderId;
        }

        public int getSupplier_id() {
            return supplier_id;
        }

        public Integer getStatus() {
            return status;
        }

        public Double getSubTotal() {
            return subTotal;
        }

        public Double getFinalAmount() {
            return finalAmount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }

    /** One product line of the purchase order ("product" array). */
    public static class Product implements Serializable {

        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * The variant arrives as text in this reply.
         */
        @SerializedName("variant")
        @Expose
        private String variant;
        /**
         * Primitive numbers default to 0 when missing, so a line without quantity or cost_price
         * looks the same as one with zero.
         */
        @SerializedName("tax_id")
        @Expose
        private int taxId;
        @SerializedName("quantity")
        @Expose
        private double quantity;
        @SerializedName("cost_price")
        @Expose
        private double costPrice;

        public String getProductName() {
            return productName;
        }

        public String getVariant() {
            return variant;
        }

        public int getTaxId() {
            return taxId;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getCostPrice() {
            return costPrice;
        }
    }
}
