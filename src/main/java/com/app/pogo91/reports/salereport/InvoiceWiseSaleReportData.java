package com.app.pogo91.reports.salereport;

import com.app.beans.Customer;

/**
 * One invoice of the invoice-wise sales report with the staff member who billed it; two rows are
 * equal when they have the same invoice id.
 */
public class InvoiceWiseSaleReportData {

    private int invoice_id;
    private String bill_date_time;
    private double total;
    private Customer customer;

    public int getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(int invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getBill_date_time() {
        return bill_date_time;
    }

    public void setBill_date_time(String bill_date_time) {
        this.bill_date_time = bill_date_time;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InvoiceWiseSaleReportData)) {
            return false;
        }
        // Only invoice_id decides equality, so rows for the same invoice collapse into one in sets
        // and maps. The total, date and customer may differ between such rows.
        return invoice_id == ((InvoiceWiseSaleReportData) o).invoice_id;
    }

    @Override
    public int hashCode() {
        // Must agree with equals: equal ids give equal hashes.
        return invoice_id;
    }
}
