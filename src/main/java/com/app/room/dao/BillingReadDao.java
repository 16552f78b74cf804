/*
 * Declares the billing lookups: product listings, invoices and their lines, payments, offline and
 * synced invoice records, discounts, IMEI lists and price-stock rows. Listings take offset, limit
 * and a search string. Per-invoice calls take a String invoice id, while product, variant and
 * payment-mode keys are ints. A group of void methods takes pairs of invoice ids.
 */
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
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.BillingSearchProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.join.GridBillingProductList;
import com.app.room.model.BillingInvoiceTotal;

import java.util.List;

public interface BillingReadDao {

    //--- PRODUCT START----
    List<BillingProductList> getProductsWithOutOfStock(int offset, int limit, String search);

    List<BillingProductList> getProducts(int offset, int limit, String search);

    List<BillingProductList> getSelectedProducts(int offset, int limit, String search);

    List<InvoiceType> getInvoiceType();

    List<BillingInvoice> getAllInvoice();

    /**
     * Has the same String-to-BillingInvoice signature as getSingleBillingInvoice further down, so
     * callers choose between them by name alone.
     */
    BillingInvoice getSingleInvoice(String invoiceId);

    // HOLD INVOICE START
    List<HoldInvoice> getHoldInvoice();

    //HOLD INVOICE END

    // CREDIT START
    List<CreditBeans> getAllCreditType();

    CreditBeans getCreditTypeByID(String creditId);
    // CREDIT END


    List<ProductBillingInvoice> getAllProductBillingInvoice(String invoiceId);

    List<InvoicePayment> getallInvoicePayment(String invoiceID);

    /**
     * Overloaded with the next method, and Java picks by the second argument's static type. A
     * String mode goes here and an int payment-mode id goes to the other. A null literal matches
     * only this one.
     */
    InvoicePayment getSingleInvoicePayment(String invoiceID, String mode);

    InvoicePayment getSingleInvoicePayment(String invoiceId, int paymentModeId);

    /**
     * The lines of one invoice whose barcode, variant name, product name or search keywords
     * contain the search text.
     */
    List<CheckoutBillingProductList> getAllCheckoutBillings(String invoiceId, String search);

    BillingInvoiceTotal getInvoiceTotalProductCount(String invoiceId);

    // Synced Invoices
    List<InvoiceSyncBeans> getNextSyncSeq();
    InvoiceSyncBeans getInvoiceSync(String invoiceID);

    //Offline Invoice Start
    List<InvoiceOfflineBeans> getAllInvoicesOffline();
    InvoiceOfflineBeans getSingleInvoiceOffline(String offlineInvoiceId);
    /**
     * Returns void even though it sits among the lookups, and it takes only the invoice id.
     */
    void updateInvoiceOfflineStatusTrue(String invoiceId);

    List<ProductBillingInvoice> getAllproductbillinginvoice();

    int getCountInvoicesOffline();

    List<InvoiceOfflineBeans> getInvoicesOffline();

    /**
     * This method and the four update methods below each take two String invoice ids.
     * updateLocalInvoiceID takes the old id first, while the others take the new id first. Because
     * both are Strings, the compiler cannot catch swapped arguments.
     */
    void updateInvoicePaymentDB(String newInvoiceID, String oldInvoiceID);

    //----- Products for barcode start----
    BillingSearchProductList getSingleProductForBarcode(String barcode);
    // ----- Product for barcode end

    BillingInvoice getSingleBillingInvoice(String invoiceId);

    //---- discount start-----
    Discount getDiscount(String invoiceId);
    //----- discount end-----

    List<SalesMan> getAllSalesMan();

    // ----- START GRID LAYOUT PRODUCT -----
    List<GridBillingProductList> getAllProductsBillings(int offset, int limit, String search);
    String getSingleProduct(int productID);
    // -----END GRID LAYOUT PRODUCT

    // IMEI START
    List<Imei> getImeiList(String invoiceNo);
    /**
     * Overload of getImeiList that adds an int variant id. Both forms return an Imei list for a
     * String invoice number.
     */
    List<Imei> getImeiList(String invoiceNo, int productVariantId);
    // IMEI END


    int getProductTaxID(int productId);

    /**
     * Three methods take the same int variant id and return BillingPriceStock lists; only their
     * names tell them apart.
     */
    List<BillingPriceStock> getPriceStocks(int variantId);

    List<BillingPriceStock> getPriceStocksWithOutOfStock(int variantId);

    List<BillingPriceStock> getPriceStock(int variantId);

    void updateCheckoutBillingsInvoiceID(String newInvoiceId, String oldInvoiceId);

    void updateDiscount(String newInvoiceId, String oldInvoiceId);

    void updateOriginalInvoiceID(String newInvoiceId, String originalInvoiceID);

    void updateLocalInvoiceID(String oldInvoiceId, String newInvoiceId);

    /**
     * Takes a String barcode, as getSingleProductForBarcode does, and returns the same
     * BillingSearchProductList type.
     */
    BillingSearchProductList getSingleProductForstockQtyBarcode(String barcodeString);
}
