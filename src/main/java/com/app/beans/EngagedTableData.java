/*
 * Describes one occupied table: its store, location, name, display order and seat capacity, how
 * many people are on it, a running total, item count, dates, deleted and bill-generated flags, and
 * the tableOrderID, tableID and serverID ids. The accessors only read and write fields, and
 * nothing here works out the amount or the count from other fields.
 */
package com.app.beans;

public class EngagedTableData {
    private int store_id;
    private int location_id;
    private String tableName;
    private int display_order;
    private int seat_capacity;
    private int onTableMembers;
    private String created_date;
    /**
     * A double that starts at 0.0; it is stored as given, with no rounding.
     */
    private double total_amount;
    private boolean is_deleted;
    /**
     * Its accessors are isBill_generated and setBill_generated, so the setter drops the is prefix
     * that the field and getter keep.
     */
    private boolean isBill_generated;
    private String last_updatedDate;
    private int itemCount;

    /**
     * Returns tableID, which is declared further down; Java lets methods use fields declared later
     * in the class.
     */
    public int getTableID() {
        return tableID;
    }

    public void setTableID(int tableID) {
        this.tableID = tableID;
    }

    /**
     * These two have no access modifier, so code in com.app.beans can reach them without the
     * accessors; both default to 0.
     */
    int tableOrderID;
    int tableID;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getTableOrderID() {
        return tableOrderID;
    }

    public void setTableOrderID(int tableOrderID) {
        this.tableOrderID = tableOrderID;
    }

    public int getOnTableMembers() {
        return onTableMembers;
    }

    public void setOnTableMembers(int onTableMembers) {
        this.onTableMembers = onTableMembers;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public boolean isBill_generated() {
        return isBill_generated;
    }

    public void setBill_generated(boolean bill_generated) {
        isBill_generated = bill_generated;
    }

    public String getLast_updatedDate() {
        return last_updatedDate;
    }

    public void setLast_updatedDate(String last_updatedDate) {
        this.last_updatedDate = last_updatedDate;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * Declared in the middle of the accessors, like the two ids above; it defaults to 0.
     */
    private int serverID;

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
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
}
