/*
 * Loads billing product rows from BillingDatabaseHandler on a background thread and delivers the
 * list to a callback on the main thread. There are three modes. With searchEnable, it loads the
 * checkout rows of the current invoice and attaches tax data and a price stock to each. With a
 * non-empty search, it loads matching products including out-of-stock ones, along with tax data
 * and per-variant price stocks. Otherwise, it loads products and drops variants that have no price
 * stock. ConfigConstants.invoice_id and ConfigConstants.taxList are read from the worker thread,
 * so they must be set before execute().
 */
package com.app.thread;

import static com.app.util.CommonFunctions.checkisEmptyDoubleValue;
import static com.app.util.CommonFunctions.checkisEmpty_IntValue;
import static com.app.util.CommonFunctions.isLogPrintValue;
import static com.app.util.CommonFunctions.taxPossition;

import android.os.AsyncTask;
import android.util.Log;

import com.app.beans.ProductTaxBeans;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.List;

/**
 * The element type of the result depends on the mode: CheckoutBillingProductList in search mode,
 * and BillingProductList otherwise.
 */
public class BillingLoaderCallback extends AsyncTask<Void, Void, List<?>> {
    protected BillingDatabaseHandler billingDatabaseHandler;
    /**
     * Must be non-null, because every mode calls trim() or length() on it.
     */
    private final String search;
    /**
     * Passed unchanged to the product queries in both non-checkout modes.
     */
    private final int count;
    private final CommonFunctions.ObjectResponseList objArrayResponce;
    private final boolean searchEnable;

    /**
     * The older callback form (BillingCartActivity): the loaded list arrives in processFinish.
     */
    public interface AsyncResponse extends CommonFunctions.ObjectResponseList {
        /**
         * Implementers of the older callback form get the list here, because onDataRec is already
         * implemented to forward to it.
         */
        void processFinish(List<Object> productList);

        @Override
        @SuppressWarnings("unchecked")
        default void onDataRec(List list) {
            // The incoming raw list is cast to List<Object> and passed on unchanged.
            processFinish((List<Object>) list);
        }
    }

    public BillingLoaderCallback(BillingDatabaseHandler billingDatabaseHandler, String search, int count, boolean searchEnable, CommonFunctions.ObjectResponseList objArrayResponce) {
        this.count = count;
        this.search = search;
        this.objArrayResponce = objArrayResponce;
        this.billingDatabaseHandler = billingDatabaseHandler;
        this.searchEnable = searchEnable;
        isLogPrintValue("LOADDBQuery", "startLOADING...");
    }


    protected List<?> doInBackground(Void... voids) {

        if (searchEnable) {

            // The search text is trimmed only in this mode. The other branch tests the raw length,
            // so a search of " " has length 1 and takes the out-of-stock search path.
            List<CheckoutBillingProductList> charge_list = billingDatabaseHandler.getAllBillingCheckoutProducts(ConfigConstants.invoice_id, search.trim());

            Log.d("SMAEPRODUCTSEARCH_1", charge_list.size() + "___" + search);

            for (int i = 0; i < charge_list.size(); i++) {

                CheckoutBillingProductList list = charge_list.get(i);

                String tax_id = list.getProducts().getTax_id();
                // tax_id is parsed to an int, and taxPossition maps it to an index in taxList. The
                // tax percentage found there is then copied onto the product and the invoice row.
                // Rows with a null or empty tax_id keep their loaded tax values.
                if (tax_id != null && !tax_id.isEmpty()) {

                    ProductTaxBeans productTaxBeans = ConfigConstants.taxList.get(taxPossition(checkisEmpty_IntValue(tax_id)));
                    charge_list.get(i).getProducts().setTax(checkisEmptyDoubleValue(productTaxBeans.getPercentage()));
                    charge_list.get(i).getProducts().setTax_percentage(productTaxBeans.getPercentage());
                    charge_list.get(i).getProductBillingInvoice().setTaxPercentage(productTaxBeans.getPercentage());

                    charge_list.get(i).getProductBillingInvoice().setBilling_tax_id(CommonFunctions.checkisEmpty_IntValue(tax_id));
                }

                // One query per checkout row, looked up by the invoice row's ps_id.
                PriceStock billingPriceStock = billingDatabaseHandler.getSinglePriceStock(list.getProductBillingInvoice().getPs_id());

                list.setPriceStock(billingPriceStock);


            }

            return charge_list;

        } else {

            if (search.length() != 0) {

                List<BillingProductList> productLists = billingDatabaseHandler.getProductsWithOutOfStock(count, search);

                Log.d("SMAEPRODUCTSEARCH_Home3", productLists.size() + "___" + search);
                for (int i = 0; i < productLists.size(); i++) {
                    List<Variants> variants = productLists.get(i).getVariants();


                    int productID = productLists.get(i).getProducts().getID();
                    // A tax id of 0 is treated as no tax, and the product's tax fields are left as
                    // loaded.
                    int tax_id = billingDatabaseHandler.getProductTaxID(productID);
                    if (tax_id != 0) {
                        ProductTaxBeans productTaxBeans = ConfigConstants.taxList.get(taxPossition(tax_id));
                        productLists.get(i).getProducts().setTax_id(tax_id + "");
                        productLists.get(i).getProducts().setTax(checkisEmptyDoubleValue(productTaxBeans.getPercentage()));
                        productLists.get(i).getProducts().setTax_percentage(productTaxBeans.getPercentage());
                    }
                    for (int j = 0; j < variants.size(); j++) {

                        // The product's allow-below-zero flag is passed to the query for each
                        // variant.
                        List<BillingPriceStock> priceStockList = billingDatabaseHandler.getPriceStocksWithOutOFStock(variants.get(j).getVariant_id(), productLists.get(i).getProducts().isAllow_quantity_below_zero());


                        for (int k = 0; k < priceStockList.size(); k++) {

                            // Drop invoice links that belong to a different invoice
                            if (priceStockList.get(k).getProductBillingInvoice() != null) {

                                // Links to another invoice are cleared so that only quantities for
                                // the current invoice show on the list.
                                if (!priceStockList.get(k).getProductBillingInvoice().getInvoice_id_().equalsIgnoreCase(ConfigConstants.invoice_id)) {
                                    priceStockList.get(k).setProductBillingInvoice(null);
                                }

                            }
                        }

                        // Set even when the list is empty, so in this mode no variant is removed.
                        productLists.get(i).getVariants().get(j).setBillingPriceStock(priceStockList);
                    }

                }

                return productLists;


            } else {
                // In this branch search is empty, so the query is bounded only by count.
                List<BillingProductList> productLists = billingDatabaseHandler.getBillingProduct(count, search);

                Log.d("SMAEPRODUCTSEARCH_Home2", productLists.size() + "___" + search);
                for (int i = 0; i < productLists.size(); i++) {
                    BillingProductList productList = productLists.get(i);
                    for (int j = 0; j < productList.getVariants().size(); j++) {

                        List<BillingPriceStock> priceStockList = billingDatabaseHandler.getPriceStocks(productList.getVariants().get(j).getVariant_id(), true);


                        for (int k = 0; k < priceStockList.size(); k++) {

                            ProductBillingInvoice productBillingInvoice = priceStockList.get(k).getProductBillingInvoice();
                            if (productBillingInvoice != null) {

                                if (!productBillingInvoice.getInvoice_id_().equalsIgnoreCase(ConfigConstants.invoice_id))
                                    priceStockList.get(k).setProductBillingInvoice(null);

                            }


                        }


                        // Variants without any price stock are removed from the list
                        if (priceStockList.size() == 0) {
                            productLists.get(i).getVariants().remove(j);
                            // Moves back one step so that the next variant, now shifted into index
                            // j, is not skipped. For example, with variants [A, B, C] where A has
                            // no stock, A is removed, j goes from 0 to -1, then the loop
                            // increments it to 0, so B is checked next.
                            j--;
                        } else {

                            productLists.get(i).getVariants().get(j).setBillingPriceStock(priceStockList);
                        }

                    }

                }
                return productLists;
            }

        }
    }


    /**
     * Runs on the main thread, so the callback can update the UI directly with the loaded list.
     */
    protected void onPostExecute(List<?> object) {
        isLogPrintValue("LOADDBQuery", "Data Completed From DB " + object);
        objArrayResponce.onDataRec(object);


    }


}
