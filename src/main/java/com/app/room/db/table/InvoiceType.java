/*
 * Mutable holder for one master entry: an id, a name, an image string, a display order, a
 * last_updated string, and two flags, each with a getter and setter.
 */
package com.app.room.db.table;

public class InvoiceType {
    int master_id;
    String master_name;
    String master_image;
    /**
     * master_display_order is a plain int that starts at 0; no ordering is applied here.
     */
    int master_display_order;
    /**
     * last_updated stays an unparsed string.
     */
    String last_updated;
    /**
     * Boxed Boolean, so both flags are null until set, and using getIs_default() directly in an if
     * throws NullPointerException when it is null.
     */
    Boolean is_default;
    Boolean is_published;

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

    public String getMaster_image() {
        return master_image;
    }

    public void setMaster_image(String master_image) {
        this.master_image = master_image;
    }

    public int getMaster_display_order() {
        return master_display_order;
    }

    public void setMaster_display_order(int master_display_order) {
        this.master_display_order = master_display_order;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public Boolean getIs_default() {
        return is_default;
    }

    public void setIs_default(Boolean is_default) {
        this.is_default = is_default;
    }

    public Boolean getIs_published() {
        return is_published;
    }

    public void setIs_published(Boolean is_published) {
        this.is_published = is_published;
    }
}
