package com.app.room.dao;

import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.CreditBeans;
import com.app.room.db.table.Discount;
import com.app.room.db.table.HoldInvoice;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.SalesMan;
import com.app.room.db.table.Supplier;

import java.util.List;

/**
 * Write access for invoices and everything hanging off them: product lines, payments, offline and
 * sync queues, discounts, IMEI, holds, credit, salesmen and suppliers.
 */
public interface BillingInvoiceDao {

    // ------ PRODUCTS BILLING START-----

    void addProductInvoice(ProductBillingInvoice productBillingInvoice);

    void deleteAllProductsBilling();
    void deleteProductInvoice(ProductBillingInvoice productBillingInvoice);
    /**
     * Clears the product lines of one invoice by its id; whole-table deletes sit beside it, so
     * pick the scoped one carefully.
     */
    void deleteProductBillingInvoice(String invoiceId);
    // ------ PRODUCTS BILLING END-----



    // ---- INVOICE START -----
    void createInvoice(BillingInvoice billingInvoice);
    void deleteAllBillingInvoice();
    /**
     * Removes only the invoice row; product lines and payments have their own deletes.
     */
    void deleteInvoice(String invoiceId);

    // ---- ADD NEW PAYMENT IN INVOICE START-----
    void addPaymentInvoice(InvoicePayment... invoicePayments);
    void deleteAllInvoicePayment();
    /**
     * Takes no id, unlike deleteInvoiceAllPayment, so it is not scoped to one invoice.
     */
    void deleteInvoicePayment();
    void deleteInvoiceAllPayment(String invoiceId);
    void deletePaymentMode(String invoiceId);
    // ---- ADD NEW PAYMENT IN INVOICE END----
    void deleteInvoiceOffline(String invoiceId);
    //---- INVOICE END----




    // ------- INVOICE OFFLINE START -------
    void addInvoiceOffline(InvoiceOfflineBeans invoiceOfflineBeans);

    void deleteAllInvoiceOffline();
    // ------ INVOICE OFFLINE END-----




    // ------ SYNC INVOICE START ----------
    void addInvoiceSync(InvoiceSyncBeans invoiceSyncBeans);

    void deleteInvoiceSync();
    /**
     * Overload of the unscoped deleteInvoiceSync; the argument limits it to one invoice.
     */
    void deleteInvoiceSync(String invoiceId);

    // ------ SYNC INVOICE END-----




    //---- DISCOUNT START----
    void addDiscount(Discount discount);
    void deleteAllDiscount();

    void deleteDiscount(String invoiceId);
    //---- DISCOUNT  END-----


    // ------ IMEI START------
    void deleteAllImei();
    void deleteImei(String invoiceNo);
    /**
     * Deletes an invoice's IMEIs for the given product only, whereas deleteImei deletes all of
     * the invoice's.
     */
    void deleteImeiParticularProduct(String invoiceNo, int productId);
    void adddImeiSerial(List<Imei> Imei);
    // ------ IMEI END-----




    // ------ HOLD INVOICE START ------
    void addHoldInvoice(HoldInvoice holdInvoice);
    /**
     * Hold invoices use an int id while other invoices use String ids.
     */
    void deleteSingleHoldInvoice(int holdInvoiceId);
    void deleteAllHoldInvoice();
    // ------ HOLD INVOICE END ------




    //-------- CREDIT START ----
    void addCreditType(CreditBeans creditBeans);
    void deleteCredit();
    //------ CREDIT END----




    //------ SALESMAN START------
    void addSales(SalesMan salesMan);
    void deleteSalesMan();
    //------ SALESMAN END ------




    //------ SUPPLIER START-----
    void addSupplier(Supplier supplier);
    // ------ SUPPLIER END----




    void addInvoiceTypes(List<InvoiceType> invoiceTypeList);
    void deleteInvoiceType();
}
