/*
 * Plain mutable holder for one tax slab, with a getter and setter per field and no logic. The
 * percentage is stored as text, so a caller computing tax must parse it, and created_date is kept
 * as text in whatever format it was read.
 */
package com.app.beans;

/**
 * One tax slab (row of the tax_product table): id, name, percentage text, display order and
 * creation date.
 */
public class ProductTaxBeans {
    /**
     * The int fields stay 0 until their setters are called.
     */
    private int display_order;
    private String percentage;
    private int id;
    private String name;
    private String created_date;

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
