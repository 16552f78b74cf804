package com.app.room.db.table;

/**
 * Payment mode record (table payment_mode); check is a UI-only flag with no column.
 */
public class PaymentMode {
    int id;
    String name;
    /**
     * is_active is an int flag rather than a boolean, and it reads 0 when unset.
     */
    int is_active;
    int display_order;
    /**
     * show has its own accessors and is set independently of is_active.
     */
    boolean show;
    /**
     * UI selection state for the UPI switches; not stored in payment_mode.
     */
    boolean check;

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

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
