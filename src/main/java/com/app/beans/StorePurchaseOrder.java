/*
 * Holds a store purchase order's header: ids, status, tax totals, amounts and remarks, with plain
 * accessors and no logic. Amounts and tax totals are strings that stay null until set. The int ids
 * and status default to 0, so an unset value cannot be told apart from a real 0. A GrnSupplier
 * object can be attached alongside the numeric supplier ids, and nothing here keeps it in step
 * with store_supplier or supplier_id.
 */
package com.app.beans;

import com.app.room.db.table.GrnSupplier;
import com.google.gson.annotations.Expose;

public class StorePurchaseOrder {
    /**
     * id and store_purchase_order_id are separate fields set independently; neither is derived
     * from the other.
     */
    private int id;
    private int store_purchase_order_id;
    private int store;
    private int store_supplier;
    private int created_by;
    private int status;
    /**
     * Totals are kept as text, and nothing here sums them: final_amount is stored as given, not
     * computed from sub_total plus the tax totals.
     */
    private String total_cgst;
    private String total_sgst;
    private String total_igst;
    private String sub_total;
    private String final_amount;
    private String remarks;
    private String created_date;
    private int supplier_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStore_purchase_order_id() {
        return store_purchase_order_id;
    }

    public void setStore_purchase_order_id(int store_purchase_order_id) {
        this.store_purchase_order_id = store_purchase_order_id;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public int getStore_supplier() {
        return store_supplier;
    }

    public void setStore_supplier(int store_supplier) {
        this.store_supplier = store_supplier;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotal_cgst() {
        return total_cgst;
    }

    public void setTotal_cgst(String total_cgst) {
        this.total_cgst = total_cgst;
    }

    public String getTotal_sgst() {
        return total_sgst;
    }

    public void setTotal_sgst(String total_sgst) {
        this.total_sgst = total_sgst;
    }

    public String getTotal_igst() {
        return total_igst;
    }

    public void setTotal_igst(String total_igst) {
        this.total_igst = total_igst;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }


    @Expose(serialize = false,deserialize = false)
    private GrnSupplier supplier;

    public GrnSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(GrnSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * supplier_id is stored apart from store_supplier and from the attached GrnSupplier; setting
     * one leaves the others unchanged.
     */
    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }
}
