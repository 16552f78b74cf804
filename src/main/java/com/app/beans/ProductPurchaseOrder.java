package com.app.beans;

import com.app.room.join.SelectPurchaseOrderProducts;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product of a purchase order ("products" array), joined with the local product
 * and whether it is ticked for the GRN.
 */
public class ProductPurchaseOrder {

    /**
     * Primitive numbers: a missing or null key reads as 0, so a variant, tax_id or quantity of 0
     * may mean the value was absent.
     */
    @SerializedName("variant")
    @Expose
    private int variant;
    @SerializedName("tax_id")
    @Expose
    private int tax_id;
    @SerializedName("cost_price")
    @Expose
    private double cost_price;
    @SerializedName("mrp")
    @Expose
    private double mrp;
    @SerializedName("selling_price")
    @Expose
    private double selling_price;
    @SerializedName("quantity")
    @Expose
    private double quantity;
    /**
     * Ticked rows go into the GRN; not part of the server reply.
     */
    private boolean check;
    /**
     * Local product and variant looked up by variant id; transient so Gson leaves it alone.
     */
    private transient SelectPurchaseOrderProducts selectPurchaseOrderProducts;

    public int getVariant() {
        return variant;
    }

    public int getTax_id() {
        return tax_id;
    }

    public double getCost_price() {
        return cost_price;
    }

    public double getMrp() {
        return mrp;
    }

    public double getSelling_price() {
        return selling_price;
    }

    public double getQuantity() {
        return quantity;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Null until setSelectPurchaseOrderProducts is called after the lookup.
     */
    public SelectPurchaseOrderProducts getSelectPurchaseOrderProducts() {
        return selectPurchaseOrderProducts;
    }

    public void setSelectPurchaseOrderProducts(SelectPurchaseOrderProducts selectPurchaseOrderProducts) {
        this.selectPurchaseOrderProducts = selectPurchaseOrderProducts;
    }
}
