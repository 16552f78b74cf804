/*
 * Bundles everything needed to resume a held bill: its product lines, IMEIs, payments, invoice
 * header and discount. The class only holds these references.
 */
package com.app.room.db.table;

import java.util.List;

/**
 * Plain data holder for one invoice put on hold; products, imeis, payments, invoice and discount
 * are stored as JSON text through their converters.
 */
public class HoldInvoice {
    int id;
    /**
     * Every list and object field is null until its setter is called. The setters keep the
     * reference they are given and the getters return that same object, so a caller's later edits
     * show up here.
     */
    List<ProductBillingInvoice> products;
    List<Imei> imeis;
    List<InvoicePayment> payments;
    BillingInvoice invoice;
    Discount discount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ProductBillingInvoice> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBillingInvoice> products) {
        this.products = products;
    }

    public List<Imei> getImeis() {
        return imeis;
    }

    public void setImeis(List<Imei> imeis) {
        this.imeis = imeis;
    }

    public List<InvoicePayment> getPayments() {
        return payments;
    }

    public void setPayments(List<InvoicePayment> payments) {
        this.payments = payments;
    }

    public BillingInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(BillingInvoice invoice) {
        this.invoice = invoice;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }
}
