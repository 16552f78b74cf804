/*
 * Links one product to one category by their ids and carries the category's name for display.
 */
package com.app.room.db.table;

import java.io.Serializable;

/**
 * One product-to-category link (table product_category_map); ID 0 means a new row.
 */
public class ProductMapCategory implements Serializable {
    int ID;
    int productID;
    int categoryID;
    /**
     * The name is stored next to the id, and nothing checks that it belongs to categoryID.
     */
    String categoryName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
