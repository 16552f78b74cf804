/*
 * Holds one invoice type's id, name, display order and two flags, with plain accessors.
 */
package com.app.room.db.table;

/**
 * Store invoice type record (table store_invoice_types); flags are stored as 1 or 0.
 */
public class StoreInvoice {
    int master_id;
    String master_name;
    /**
     * The display order is stored exactly as given, and nothing sorts by it here.
     */
    int master_display_order;
    boolean is_default;
    boolean is_published;

    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public int getMaster_display_order() {
        return master_display_order;
    }

    public void setMaster_display_order(int master_display_order) {
        this.master_display_order = master_display_order;
    }

    /**
     * The getter names keep the is_ prefix, isIs_default and isIs_published, so bean-style tools
     * see properties named is_default and is_published.
     */
    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isIs_published() {
        return is_published;
    }

    public void setIs_published(boolean is_published) {
        this.is_published = is_published;
    }
}
