/*
 * Holds one dining table's settings: id, owning store, name, display order, seat capacity,
 * location id and published flag. The accessors do no checks. Unset ints read 0, the name reads
 * null, and is_published reads false.
 */
package com.app.beans;

public class TableInfoData {
    private int id;
    private int store_id;

    private String tableName;
    /**
     * display_order is stored as given; nothing here sorts tables or checks that orders are
     * unique.
     */
    private int display_order;

    private int seat_capacity;

    private int location_id;

    private boolean is_published;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public int getSeat_capacity() {
        return seat_capacity;
    }

    public void setSeat_capacity(int seat_capacity) {
        this.seat_capacity = seat_capacity;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    /**
     * The getter is named isIs_published and reads is_published, which is false until set.
     */
    public boolean isIs_published() {
        return is_published;
    }

    public void setIs_published(boolean is_published) {
        this.is_published = is_published;
    }
}
