/*
 * Holds one product type's id, name, display order and active flag, with plain accessors.
 */
package com.app.room.db.table;

/**
 * Product type master record (table product_type); is_active is 1 or 0.
 */
public class ProductType {
    int id;
    int display_order;
    /**
     * The flag is an int, not a boolean, so callers compare it with 1 or 0; the setter stores any
     * value unchecked.
     */
    int is_active;
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
