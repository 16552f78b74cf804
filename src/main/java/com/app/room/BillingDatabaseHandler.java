/*
 * Wraps the Room database for the point-of-sale billing flow: product and stock lookups, building
 * the current invoice line by line, payments, discounts, IMEIs, held invoices, offline and sync
 * records, and reference lists such as customers, suppliers and salesmen. Most methods forward a
 * single call to one of the DAOs. The invoice methods share one piece of global state,
 * ConfigConstants.invoice_id, which several of them read directly instead of taking an id, so it
 * must be set before the cart is built. Adding a line with updateInvoiceProduct or
 * addProductInvoiceBarcode also creates the invoice header if it is missing. Holding an invoice
 * snapshots every part and deletes it, and unholdInvoice writes the snapshot back under the
 * current id.
 */
package com.app.room;

import android.content.Context;

import com.app.beans.Customer;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.CreditBeans;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.Discount;
import com.app.room.db.table.Grn;
import com.app.room.db.table.HoldInvoice;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.SalesMan;
import com.app.room.db.table.StoreSettings;
import com.app.room.db.table.Supplier;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.BillingSearchProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.join.GridBillingProductList;
import com.app.room.model.BillingInvoiceTotal;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillingDatabaseHandler {

    /**
     * Single database handle shared by every method; each call runs synchronously on the caller's
     * thread, so callers must keep off the main thread when Room requires it.
     */
    private final AppDatabase appDatabase;

    public BillingDatabaseHandler(Context c){
        appDatabase = AppDatabase.getAppDatabase(c);
    }

    /**
     * Pages through billing products 70 rows at a time from startingPoint, filtered by skeyword,
     * and logs the page request with the number of rows returned.
     */
    public List<BillingProductList> getBillingProduct(int startingPoint,String skeyword){

        List<BillingProductList> resProduct = appDatabase.billingReadDao().getProducts(startingPoint,70,skeyword);

        CommonFunctions.isLogPrintValue("APIHITBAR_GETTINGDATAFROMDB","startingPoint: "+startingPoint+", HowMany: "+70+", SearchKeyword: "+skeyword+", ResProduct: "+resProduct.size());
        return resProduct;
    }

    /**
     * The DAO receives startingPoint and startingPoint + 20 as its two bounds. For example, 40
     * gives 40 and 60.
     */
    public List<BillingProductList> getProductsWithOutOfStock(int startingPoint, String searchKeyword) {
        List<BillingProductList> test = appDatabase.billingReadDao().getProductsWithOutOfStock(startingPoint,startingPoint+20,searchKeyword);

        return test;
    }

    /**
     * Same bound pattern with a step of 40. For example, offset 80 passes 80 and 120 to the DAO.
     */
    public List<GridBillingProductList> getGridBillingProductList(int offset, String search){
        List<GridBillingProductList> billingProductList = appDatabase.billingReadDao().getAllProductsBillings(offset,offset+40,search);

        return billingProductList;
    }

    public List<PriceStock> getPriceStock(int product_id){
        return  appDatabase.productReadDao().getPriceStock(product_id);
    }

    /**
     * Turns a null DAO result into an empty list so callers can iterate without a null check.
     */
    public List<PriceStock> getPriceStockVID(int variantId){
        List<PriceStock> priceStockList = appDatabase.productReadDao().getPriceStock(variantId);

        return priceStockList!=null?priceStockList: new ArrayList<>();
    }

    /**
     * Passes the variant id and barcode straight through and returns the DAO's integer result.
     */
    public int isbarcodeExistDB(int variantId, String barcode){
        return appDatabase.productReadDao().isBarcodeExist(variantId, barcode);
    }

    public int isSKUExistDB(int variantId, String sku){
        return appDatabase.productReadDao().isSKUExist(variantId, sku);
    }

    public PriceStock getSinglePriceStock(int price_id){
        return  appDatabase.productReadDao().getSinglePriceStock(price_id);
    }

    public double getTotalPriceStockQTY(int PriceId){
        return appDatabase.productReadDao().getTotalPriceStockQTY(PriceId);
    }

    public ProductBillingInvoice getSingleBillingInvoice(int price_id, String invoice_id){
        return  appDatabase.productReadDao().getSingleProductBillingInvoice(price_id,invoice_id);
    }

    /**
     * Snapshots every part of the current invoice (lines, header, discount, payments, IMEIs) into
     * one HoldInvoice and stores it. The invoice is deleted only after all the reads are done;
     * reversing that order would store an empty snapshot.
     */
    public HoldInvoice addHoldInvoice(){
        HoldInvoice holdInvoice = new HoldInvoice();
        holdInvoice.setProducts(getProductBillingInvoice(ConfigConstants.invoice_id));
        holdInvoice.setInvoice(getInvoice(ConfigConstants.invoice_id));
        holdInvoice.setDiscount(getDiscount(ConfigConstants.invoice_id));
        holdInvoice.setPayments(getInvoicePayment(ConfigConstants.invoice_id));
        holdInvoice.setImeis(getImeis());

            appDatabase.billingInvoiceDao().addHoldInvoice(holdInvoice);

        // Clears the live rows so the current invoice id can be reused for a new cart.
        deleteSingleInvoice(ConfigConstants.invoice_id);

        return holdInvoice;

    }

    /**
     * Uses the global current invoice id, not a parameter, so it only serves addHoldInvoice.
     */
    private List<Imei> getImeis() {
        List<Imei> imeis = appDatabase.billingReadDao().getImeiList(ConfigConstants.invoice_id);

        return  imeis;
    }

    public BillingInvoice getInvoice(String invoice_id){
        BillingInvoice billingInvoices = appDatabase.billingReadDao().getSingleBillingInvoice(invoice_id);

        return billingInvoices;
    }
    public List<BillingInvoice> getSingleInvoice(String invoice_id){
        List<BillingInvoice> billingInvoices = appDatabase.billingReadDao().getAllInvoice();

        return billingInvoices;
    }

    /**
     * Falls back to an empty list when the DAO returns null.
     */
    public List<CheckoutBillingProductList> getAllBillingCheckoutProducts(String ID, String skeyword){
        List<CheckoutBillingProductList> checkoutBillingProductLists = appDatabase.billingReadDao().getAllCheckoutBillings(ID,skeyword);

        return  checkoutBillingProductLists!=null?checkoutBillingProductLists:new ArrayList<>();
    }
    public List<ProductBillingInvoice> getAllproductbillinginvoice(){
        List<ProductBillingInvoice> list = appDatabase.billingReadDao().getAllproductbillinginvoice();
        return list;
    }

    public void updateCheckoutBillingsInvoiceIDDB(String invoiceID, String saveInvoice_id){
       appDatabase.billingReadDao().updateCheckoutBillingsInvoiceID(invoiceID,saveInvoice_id);
    }

    public BillingInvoiceTotal getBillingInvoice(String ID){
        return appDatabase.billingReadDao().getInvoiceTotalProductCount(ID);
    }

    public void deleteInvoicePayment(String invoice_id){
        appDatabase.billingInvoiceDao().deleteInvoiceAllPayment(invoice_id);
    }

    public void updateGrn(Grn g){
        appDatabase.inventoryReadDao().inventoryAdd(g);
    }

    /**
     * Adds or updates the cart line keyed by price_id and invoiceId, or removes it when qty is 0.
     * Selling price and tax are set only when the line is new, so an existing line keeps a price
     * changed through updateInvoiceSellingPrice. Every other field is refreshed from priceStock on
     * each call. Returns the saved line, or null when the line was removed.
     */
    public ProductBillingInvoice updateInvoiceProduct(String invoiceId, PriceStock priceStock, double qty, int product_id, int weightType, String taxId){
        ProductBillingInvoice productBillingInvoice = getSingleBillingInvoice(priceStock.getPrice_id(), invoiceId);

        if(productBillingInvoice == null){
            productBillingInvoice = new ProductBillingInvoice();
            productBillingInvoice.setInvoice_selling_price(priceStock.getSp());


            // Finds the tax whose id, as a string, equals taxId. For example, taxId "5" matches
            // the entry with id 5. If nothing matches, the tax fields stay unset; if several
            // match, the last one wins. taxId must not be null on this path.
            for (int i = 0; i < ConfigConstants.taxList.size(); i++) {
                if (taxId.equals(String.valueOf(ConfigConstants.taxList.get(i).getId()))) {
                    productBillingInvoice.setTaxPercentage(ConfigConstants.taxList.get(i).getPercentage());
                    CommonFunctions.isLogPrintValue("PERCENTAGE",ConfigConstants.taxList.get(i).getPercentage());
                    productBillingInvoice.setBilling_tax_id(ConfigConstants.taxList.get(i).getId());
                }
            }

        }

        productBillingInvoice.setWeightType(weightType);
        productBillingInvoice.setFlag(false);
        productBillingInvoice.setPrd_id(product_id);
        productBillingInvoice.setInvoice_id_(invoiceId);
        productBillingInvoice.setPs_id(priceStock.getPrice_id());
        productBillingInvoice.setQuantity(qty);
        productBillingInvoice.setInvoice_variant_ID(priceStock.getVariant_id());
        productBillingInvoice.setInvoice_mrp_price(priceStock.getMrp());
        productBillingInvoice.setInvoice_cost_price(priceStock.getCost());
        productBillingInvoice.setBatchNumber(priceStock.getBatch_number());
        productBillingInvoice.setExpiry_date(priceStock.getExpiry());

        // zero quantity removes the line, and the invoice once it has no lines left
        if(qty == 0){
            appDatabase.billingInvoiceDao().deleteProductInvoice(productBillingInvoice);

            // The emptiness check reads the global current invoice, not invoiceId. The header is
            // dropped only when that invoice has no lines left, and createInvoice is skipped on
            // this path.
            List<ProductBillingInvoice> products = appDatabase.billingReadDao().getAllProductBillingInvoice(ConfigConstants.invoice_id);

            if(products.size() == 0) appDatabase.billingInvoiceDao().deleteInvoice(ConfigConstants.invoice_id);

            return null;
        }else{
            // The same add call writes both new and existing lines.
            appDatabase.billingInvoiceDao().addProductInvoice(productBillingInvoice);
        }

        // Makes sure a header row exists for the current invoice once it has at least one line.
        createInvoice();

        return  productBillingInvoice;
    }

    /**
     * The line must already exist in the current invoice; a missing line makes
     * getSingleBillingInvoice return null and the setter call fails.
     */
    public void updateInvoiceSellingPrice(int price_id, double sellingPrice) {
        ProductBillingInvoice productBillingInvoice = getSingleBillingInvoice(price_id,ConfigConstants.invoice_id);
        productBillingInvoice.setInvoice_selling_price(sellingPrice);
        appDatabase.billingInvoiceDao().addProductInvoice(productBillingInvoice);
    }

    /**
     * Creates the header for ConfigConstants.invoice_id only if none exists, with both dates set
     * to now. Calling it again keeps the existing header and its original dates.
     */
    private void createInvoice(){
        BillingInvoice billingInvoice = appDatabase.billingReadDao().getSingleBillingInvoice(ConfigConstants.invoice_id);

        if(billingInvoice == null){
            billingInvoice = new BillingInvoice();
            billingInvoice.setCurrent_date(new Date());
            billingInvoice.setInvoice_date(new Date());
            billingInvoice.setInvoice_id(ConfigConstants.invoice_id);

            appDatabase.billingInvoiceDao().createInvoice(billingInvoice);
        }
    }

    /**
     * Writes an existing header back through the same DAO call used for creation; used after
     * changing the customer or re-keying a held invoice.
     */
    private void updateInvoice(BillingInvoice bi){
        appDatabase.billingInvoiceDao().createInvoice(bi);
    }


    /**
     * Fills the caller's line object from a barcode search result and saves it. Price, stock id
     * and cost come from the first price-stock entry only, so that list must not be empty. Unlike
     * updateInvoiceProduct, the selling price is overwritten every time.
     */
    public void addProductInvoiceBarcode(BillingSearchProductList product, ProductBillingInvoice productBillingInvoice, String invoice_id, double qty){

        productBillingInvoice.setFlag(false);
        productBillingInvoice.setPrd_id(product.getProducts().getID());
        productBillingInvoice.setInvoice_id_(invoice_id);
        productBillingInvoice.setPs_id(product.getPriceStocksList().get(0).getPrice_id());
        productBillingInvoice.setQuantity(qty);
        productBillingInvoice.setInvoice_variant_ID(product.getVariants().getVariant_id());
        productBillingInvoice.setInvoice_mrp_price(product.getPriceStocksList().get(0).getMrp());
        productBillingInvoice.setInvoice_selling_price(product.getPriceStocksList().get(0).getSp());
        productBillingInvoice.setInvoice_cost_price(product.getPriceStocksList().get(0).getCost());
        // A failure while reading or converting the tax is printed and skipped, so the line is
        // still saved without tax fields. The percentage is stored as text by string
        // concatenation.
        try {
            productBillingInvoice.setBilling_tax_id(CommonFunctions.checkisEmpty_IntValue(product.getProducts().getTax_id()));
            productBillingInvoice.setTaxPercentage(product.getProducts().getTax() + "");
        }catch (Exception e){
            e.printStackTrace();
        }

        appDatabase.billingInvoiceDao().addProductInvoice(productBillingInvoice);

        createInvoice();

    }

    /**
     * Deleting first replaces the product's whole IMEI set for the invoice rather than appending.
     * An empty list leaves the product with no IMEIs.
     */
    public void addImeiParticularProduct(List<Imei> i, int product_id, String invoice_id){
        appDatabase.billingInvoiceDao().deleteImeiParticularProduct(invoice_id,product_id);

        appDatabase.billingInvoiceDao().adddImeiSerial(i);
    }

    public List<Imei> getImeiList(int product_id, String invoice_id){

        List<Imei> imeis = appDatabase.billingReadDao().getImeiList(invoice_id,product_id);
        return imeis;
    }

    /**
     * req picks between two DAO queries, getPriceStock when true and getPriceStocks when false.
     */
    public List<BillingPriceStock> getPriceStocks(int product_id, boolean req){
        List<BillingPriceStock> billingPriceStocks;

        if(req){
            billingPriceStocks = appDatabase.billingReadDao().getPriceStock(product_id);
        }else{
            billingPriceStocks = appDatabase.billingReadDao().getPriceStocks(product_id);
        }

        return billingPriceStocks;
    }

    /**
     * Uses the same req choice as getPriceStocks, then falls back as shown below when that returns
     * nothing.
     */
    public List<BillingPriceStock> getPriceStocksWithOutOFStock(int product_id, boolean req) {
        List<BillingPriceStock> billingPriceStocks;

        if(req){
            billingPriceStocks = appDatabase.billingReadDao().getPriceStock(product_id);
        }else{
            billingPriceStocks = appDatabase.billingReadDao().getPriceStocks(product_id);
        }
        // nothing in stock: fall back to out-of-stock entries and flag them
        if(billingPriceStocks.size() == 0){
            billingPriceStocks = appDatabase.billingReadDao().getPriceStocksWithOutOfStock(product_id);

            // Marks each fallback entry so the UI can tell these rows came from the out-of-stock
            // query.
            for (int i = 0; i < billingPriceStocks.size(); i++) {
                billingPriceStocks.get(i).setPriceStock(true);
            }
        }
        return billingPriceStocks;
    }

    public BillingSearchProductList getSingleProduct(String barcode){
        BillingSearchProductList displayProducts = appDatabase.billingReadDao().getSingleProductForBarcode(barcode);
        return displayProducts;
    }

    /**
     * Trims the barcode before lookup; the log wraps it in underscores so stray spaces in the raw
     * input are visible. getSingleProduct above does not trim.
     */
    public BillingSearchProductList getSinglebarcodeProduct(String barcode){
        CommonFunctions.isLogPrintValue("searcjNarcode", "___"+barcode+ "___");
        BillingSearchProductList displayProducts = appDatabase.billingReadDao().getSingleProductForstockQtyBarcode(barcode.trim());
        return displayProducts;
    }

    public String getProductNameDB(int price_id){
        return  appDatabase.billingReadDao().getSingleProduct(price_id);
    }

    public List<ProductBillingInvoice> getProductBillingInvoice(String invoice_id){
        List<ProductBillingInvoice> res = appDatabase.billingReadDao().getAllProductBillingInvoice(invoice_id);

        return res;
    }

    public List<InvoicePayment> getInvoicePayment(String invoice_id){
        List<InvoicePayment> invoice_payment = appDatabase.billingReadDao().getallInvoicePayment(invoice_id);

        return invoice_payment;
    }

    public void updateInvoicePaymentDB(String newInvoiceId, String oldInvoiceId){
           appDatabase.billingReadDao().updateInvoicePaymentDB(newInvoiceId,oldInvoiceId);
    }
    public InvoicePayment getSingleInvoicePayment(String invoice_id, int mode_id){
        return appDatabase.billingReadDao().getSingleInvoicePayment(invoice_id, mode_id);
    }

    /**
     * Keeps one payment row per name in the current invoice. If a row already exists, only its
     * amount is replaced with the new one; amounts are not added together. The lookup uses the
     * global invoice id, not the id stored in ip.
     */
    public void addInvoicePayment(InvoicePayment ip) {
        InvoicePayment invoicePayment = appDatabase.billingReadDao().getSingleInvoicePayment(ConfigConstants.invoice_id, ip.getName());

        if (invoicePayment == null) {
            appDatabase.billingInvoiceDao().addPaymentInvoice(ip);
        } else {
            invoicePayment.setAmount(ip.getAmount());
            appDatabase.billingInvoiceDao().addPaymentInvoice(invoicePayment);
        }
    }

    /**
     * Removes every part of an invoice keyed by its id: lines, header, discount, payments, IMEIs
     * and payment modes. The offline and sync records are left alone.
     */
    public void deleteSingleInvoice(String invoice_id){
        appDatabase.billingInvoiceDao().deleteProductBillingInvoice(invoice_id);
        appDatabase.billingInvoiceDao().deleteInvoice(invoice_id);
        appDatabase.billingInvoiceDao().deleteDiscount(invoice_id);
        appDatabase.billingInvoiceDao().deleteInvoiceAllPayment(invoice_id);
        appDatabase.billingInvoiceDao().deleteImei(invoice_id);
        appDatabase.billingInvoiceDao().deletePaymentMode(invoice_id);

    }

    public void deleteSingleHoldInvoice(int id){
        appDatabase.billingInvoiceDao().deleteSingleHoldInvoice(id);
    }

    /**
     * Does the full local delete and also removes the offline and sync records, which are keyed by
     * the separate offline invoice id.
     */
    public void deleteSingleInvoice(String invoice_id,String offInoviceId){
        deleteSingleInvoice(invoice_id);
        appDatabase.billingInvoiceDao().deleteInvoiceOffline(offInoviceId);
        appDatabase.billingInvoiceDao().deleteInvoiceSync(offInoviceId);
    }

    public StoreSettings getStoreInvoice(){
        return appDatabase.storeDao().getStoreSetting();
    }

    public Discount getDiscount(String invoice_id){
        return appDatabase.billingReadDao().getDiscount(invoice_id);
    }

    public void updateDiscountDB(String invoice_id, String discount){
        appDatabase.billingReadDao().updateDiscount(invoice_id,discount);
    }

    public void addDiscount(Discount d){
        appDatabase.billingInvoiceDao().addDiscount(d);
    }

    public void deleteDiscount(String invoiceId){appDatabase.billingInvoiceDao().deleteDiscount(invoiceId);}

    public void addInvoiceOffline(InvoiceOfflineBeans invoiceOfflineBeans){
        appDatabase.billingInvoiceDao().addInvoiceOffline(invoiceOfflineBeans);
    }

    public List<InvoiceOfflineBeans> getInvoiceList(){
        return appDatabase.billingReadDao().getInvoicesOffline();
    }

    public List<InvoiceOfflineBeans> getAllInvoiceList(){
        return appDatabase.billingReadDao().getAllInvoicesOffline();
    }
    public int offlineInvoiceDB(){
        return appDatabase.billingReadDao().getCountInvoicesOffline();
    }

    public void updateInvoiceID(String oldInvoiceId,String newInvoiceId){
        appDatabase.billingReadDao().updateLocalInvoiceID(oldInvoiceId,newInvoiceId);
    }

    public void updateOriginalInvoiceID(String oldInvoiceId,String originalInvoiceId){
        appDatabase.billingReadDao().updateOriginalInvoiceID(oldInvoiceId,originalInvoiceId);
    }

    public InvoiceOfflineBeans getSingleInvoiceOffline(String oldInvoiceId){
        InvoiceOfflineBeans invoiceOfflineBeans = appDatabase.billingReadDao().getSingleInvoiceOffline(oldInvoiceId);

        return invoiceOfflineBeans;
    }

    public void addInvoiceSync(InvoiceSyncBeans invoiceSyncBeans){
        appDatabase.billingInvoiceDao().addInvoiceSync(invoiceSyncBeans);
    }
    public InvoiceSyncBeans getInvoiceSync(String oldInvoiceId){
        return appDatabase.billingReadDao().getInvoiceSync(oldInvoiceId);
    }

    public void updateInvoiceOfflineStatusTrue(String inv_id){
        appDatabase.billingReadDao().updateInvoiceOfflineStatusTrue(inv_id);
    }

    /**
     * Next sequence number is the row count plus one. For example, 3 rows gives 4. An empty result
     * gives 1.
     */
    public int getNextSyncSeq(){
        int count = appDatabase.billingReadDao().getNextSyncSeq().size();
        return  count+1;
    }

    /**
     * Uses the same query as getNextSyncSeq, but returns the plain count.
     */
    public int offlineBillCount(){
        return appDatabase.billingReadDao().getNextSyncSeq().size();
    }

    /**
     * True when that same query returns at least one row.
     */
    public boolean offilneBillExits(){
        return appDatabase.billingReadDao().getNextSyncSeq().size() != 0;

    }

    /**
     * Stores the customer text on the invoice header. A missing header is skipped silently, and
     * any exception is only printed, so the caller gets no failure signal.
     */
    public void updateInvoiceCustomer(String inv_id, String customer_details){

        try {
            BillingInvoice bi = getInvoice(inv_id);

            if (bi != null) {
                bi.setCustomer_id(customer_details);
                updateInvoice(bi);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<HoldInvoice> getHoldInvoice(){
        return appDatabase.billingReadDao().getHoldInvoice();
    }

    /**
     * Writes a held invoice back under the current global id: discount, IMEIs, header, payments
     * and lines, each re-keyed first. The imei, payment and product lists must be non-null because
     * their sizes are read directly. The hold record itself stays stored; deleteSingleHoldInvoice
     * removes it by id.
     */
    public void unholdInvoice(HoldInvoice holdInvoice) {
        Discount d = holdInvoice.getDiscount();
        // A held invoice may have no discount, so this part is optional.
        if(d != null){
            d.setInvoiceId(ConfigConstants.invoice_id);
            addDiscount(d);
        }

        List<Imei> imeis = holdInvoice.getImeis();

        for (int i = 0; i < imeis.size(); i++) {
            imeis.get(i).setInvoice_no(ConfigConstants.invoice_id);
        }

        appDatabase.billingInvoiceDao().adddImeiSerial(imeis);

        try {
            BillingInvoice bi = holdInvoice.getInvoice();
            // The header is re-keyed and written only when both it and the current id exist.
            // Errors are printed and the remaining parts are still restored.
            if(bi != null && ConfigConstants.invoice_id != null){
                bi.setInvoice_id(ConfigConstants.invoice_id);
                updateInvoice(bi);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        List<InvoicePayment> ip = holdInvoice.getPayments();
        for (int i = 0; i < ip.size(); i++) {
            ip.get(i).setInvoice_id(ConfigConstants.invoice_id);
            // Goes through addInvoicePayment, so a payment whose name already exists in the
            // current invoice updates that row's amount instead of adding a second row.
            addInvoicePayment(ip.get(i));
        }

        List<ProductBillingInvoice> pbi = holdInvoice.getProducts();
        // Lines are written directly, without createInvoice, so a missing header stays missing.
        for (int i = 0; i < pbi.size(); i++) {
            pbi.get(i).setInvoice_id_(ConfigConstants.invoice_id);
            appDatabase.billingInvoiceDao().addProductInvoice(pbi.get(i));
        }
    }

    public void insertStoreInvoiceType(List<InvoiceType> list){
        appDatabase.billingInvoiceDao().addInvoiceTypes(list);
    }
    public void addSupplier(Supplier s){
        appDatabase.billingInvoiceDao().addSupplier(s);
    }

    public List<InvoiceType> getInvoiceTypes(){
        List<InvoiceType> invoiceTypes = appDatabase.billingReadDao().getInvoiceType();

        return invoiceTypes;
    }

    public List<Customer> getCustomerList(){
        List<Customer> customers = appDatabase.productReadDao().getAllCustomer();
        return customers;
    }

    public CustomerDetails  getSingleCustomer(String phone){
        return appDatabase.productReadDao().getSingleCustomer(phone);
    }

    public Customer getCustomer(String phone){
        Customer c = appDatabase.productReadDao().getSingleCustomerPhone(phone);

        return c;
    }

    public  List<Supplier> getAllSupplier(){
        List<Supplier> suppliers = appDatabase.productReadDao().getAllSupplier();
        return suppliers;
    }

    public void addCreditType(CreditBeans creditBeans) {
        appDatabase.billingInvoiceDao().addCreditType(creditBeans);
    }

    public List<CreditBeans> getAllCreditType(){
        return appDatabase.billingReadDao().getAllCreditType();
    }
    public CreditBeans getCreditTypeByID(String id){
        return appDatabase.billingReadDao().getCreditTypeByID(id);
    }

    public List<SalesMan> getAllSalesMan(){
        return appDatabase.billingReadDao().getAllSalesMan();
    }

    public void addSales(SalesMan salesMan) {
        appDatabase.billingInvoiceDao().addSales(salesMan);
    }

    /**
     * Returns true when the key has no stored product type, that is, when it is absent.
     */
    public boolean checkProductTypeStatus(String key){
        return (appDatabase.storeDao().getProductType(key) == null);
    }

    public int getProductTaxID(int variantId) {
        return  appDatabase.billingReadDao().getProductTaxID(variantId);
    }
}
