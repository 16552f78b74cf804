/*
 * Maps one product to one supplier by their int ids and carries the product's name plus a check
 * flag.
 */
package com.app.room.db.table;

import java.io.Serializable;

/**
 * Product mapped to a supplier (table SupplierProduct); id 0 means a new row.
 */
public class SupplierProduct implements Serializable {
    int id;
    int prd_id;
    int supplier_id;
    String productName;
    /**
     * check starts false and is not tied to either id; it is only a flag that callers set and
     * read.
     */
    boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(int prd_id) {
        this.prd_id = prd_id;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
