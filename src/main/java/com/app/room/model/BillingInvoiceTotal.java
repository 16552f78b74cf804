/*
 * Holds totals computed elsewhere; the class itself adds nothing up.
 */
package com.app.room.model;

/**
 * Aggregate totals of one invoice's product lines: total quantity, line count, selling-price
 * subtotal and MRP subtotal.
 */
public class BillingInvoiceTotal {
    private double total_quantity;
    /**
     * The line count is an int, while the quantity and both subtotals are doubles, so a fractional
     * quantity such as 1.5 can be recorded.
     */
    private int count;
    private double subtotal;
    /**
     * The MRP subtotal sits beside the selling-price subtotal, so callers can read both and
     * compare them.
     */
    private double subMrpTotal;

    public double getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(double total_quantity) {
        this.total_quantity = total_quantity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getSubMrpTotal() {
        return subMrpTotal;
    }

    public void setSubMrpTotal(double subMrpTotal) {
        this.subMrpTotal = subMrpTotal;
    }
}
