/*
 * Downloads a store's products, variants and price-and-stock rows from the server page by page and
 * writes each row into the local database. The caller learns the result through the Responce
 * callback, which gets "Y" or "N". Each public entry point starts a chain of asynchronous Retrofit
 * requests. Each response handler parses one page, stores its rows, increments the shared
 * pageCount and then either asks for the next page or reports "Y" once num_pages is passed.
 * Because the three chains share pageCount and progressStartFrom, running two at once would make
 * them advance the same counter. When built with progress views, each phase moves a progress bar
 * forward from the value it held when that phase began.
 */
package com.app.room;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.custom.SharedPref;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works in two modes. The one-argument constructor syncs silently, and the four-argument one also
 * drives a status label, a percent label and a progress bar.
 */
public class ProductSyncClass {

    private final ProductDatabaseHandler productDBHandler;
    private final Context con;
    private final ApiInterface apiInterface;
    /**
     * The three view fields are set only by the four-argument constructor and stay null otherwise,
     * so every use of them sits behind isPercent.
     */
    TextView progText, statusText;
    ProgressBar progBar;
    /**
     * Set to true only by the view constructor, and it gates all UI updates in percentText.
     */
    boolean isPercent = false;
    /**
     * progressStartFrom is the bar value when the current phase began, so each phase's progress is
     * added on top of earlier phases. value is assigned the variant id of each price-stock row as
     * it is parsed.
     */
    int progressStartFrom = 0, value = 0;

    /**
     * Holds the next page to request. It is incremented inside the response handlers rather than
     * derived from the page argument, and it is shared by all three sync chains.
     */
    private int pageCount;

    /**
     * Builds the headless variant: it keeps the context for preferences, toasts and the database
     * handler, and starts paging at page 1.
     */
    public ProductSyncClass(Context con) {
        productDBHandler = new ProductDatabaseHandler(con);
        this.con = con;
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        pageCount = 1;
    }

    /**
     * The bar's current progress is captured as the starting point, so progress from earlier work
     * is kept rather than reset.
     */
    public ProductSyncClass(Context con, TextView bName, TextView tvProgressBars, ProgressBar progSize) {
        productDBHandler = new ProductDatabaseHandler(con);
        this.con = con;
        isPercent = true;
        statusText = bName;
        progText = tvProgressBars;
        progBar = progSize;
        progressStartFrom = progSize.getProgress();

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        pageCount = 1;
    }

    /**
     * Turns "page i of dynamicTotalPage" into a percentage, logs it and, in view mode, maps it
     * onto a 20-point slice of the bar. For example, page 3 of 10 gives 30%, which becomes 6
     * points, so a bar that started this phase at 40 shows 46.
     */
    void percentText(String bName, double i, double dynamicTotalPage) {
        dynamicTotalPage = 0 + dynamicTotalPage;
        // This counts finished pages, since i is the page just received; the last page always
        // yields 100%.
        double tpage = i / dynamicTotalPage * 100;
        tpage = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(tpage));
        CommonFunctions.isLogPrintValue(dynamicTotalPage + "_HHS" + bName.replace(" ", "") + "Compnent", i + " / " + dynamicTotalPage + " = " + tpage);

        if (isPercent) {
            statusText.setText(bName);
            // Each sync phase advances the progress bar by at most 20 points
            double totalIteration = tpage / 100 * 20;
            totalIteration = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(totalIteration));
            CommonFunctions.isLogPrintValue("loading", "more___" + totalIteration);
            // The cast truncates, so 40 + 6.67 shows as 46, not 47.
            int p = (int) (progressStartFrom + totalIteration);
            progBar.setProgress(p);
            progText.setText(String.format("%s", p + " %"));
        }
    }

    /**
     * Unlike the other two entry points, this does not reset pageCount. It relies on the counter
     * still being 1 from the constructor, so products are fetched from page 1 only on a fresh
     * instance.
     */
    public void apitoinsertProduct(final Responce responces) {
        if (isPercent) {
            // Records where this phase starts on the bar, so percentText adds at most 20 points
            // beyond it.
            progressStartFrom = progBar.getProgress();
        }
        callProductList(pageCount, responces);
    }

    public void apitoinsertVariant(final Responce responces) {
        try {
            if (isPercent) {
                progressStartFrom = progBar.getProgress();
            }
            // Resetting here makes variant paging start at page 1 even though the product phase
            // left pageCount past its last page.
            pageCount = 1;
            callVariantList(pageCount, responces);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apitoinsertPriceStock(final Responce responces) {
        if (isPercent) {
            progressStartFrom = progBar.getProgress();
        }
        // This reset works the same way for price-stock, which reuses the counter left by the
        // variant phase.
        pageCount = 1;
        callPriceStockList(pageCount, responces);
    }

    /*/* --------------- ALL PRODUCT LIST --------------------------------*/
    private void callProductList(final int page, final Responce responces) {
        // Requests one page of products and handles it in the callback. On success it either
        // recurses for the next page or reports "Y". Any failure path reports "N" once and stops
        // the chain.
        CommonFunctions.isLogPrintValue("PRODUCTLISTPage", "___" + page);
        // The stored user supplies both the auth token and the store id, so a user must already be
        // saved in preferences.
        User user = SharedPref.getUser(con);
        if (CommonFunctions.isNetworkAvailable(con)) {
            // The token is sent with a "Token " prefix, along with the store id and the page
            // number.
            Call<ResponseBody> callback = apiInterface.onlyProductList("Token " + user.getToken(), user.getStore_id(), page);
            // enqueue runs the request off the calling thread and returns at once. Retrofit on
            // Android delivers these callbacks on the main thread, which is why views can be
            // updated inside them.
            callback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject jsonobj;
                    String responseApi = "";
                    try {
                        if (response.body() != null) {
                            // The body can be read only once, so it is copied into a string before
                            // parsing.
                            responseApi = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If reading the body throws, app data is cleared and responseApi stays
                        // empty. The rest of the handler then reports "N".
                        CommonFunctions.clearAppData(con);
                    }
                    try {
                        // If the body is empty, or the code is not "200", the caller gets "N".
                        if (!responseApi.equals("")) {
                            jsonobj = new JSONObject(responseApi);
                            // The page counts only when the JSON "code" field reads "200",
                            // whatever the HTTP status was.
                            if (CommonFunctions.isTagExists(jsonobj, "code").equals("200")) {
                                // num_pages is held as a double here, so the pageCount comparisons
                                // below mix int and double.
                                double num_pages = jsonobj.getInt("num_pages");

                                percentText("Fetching Products...", page, num_pages);

                                JSONArray product = jsonobj.getJSONArray("product");
                                for (int index = 0; index < product.length(); index++) {
                                    JSONObject productRelObj = product.getJSONObject(index);
                                    Products productsJsons = new Products();
                                    // The store mapping id becomes the local product ID, and
                                    // variants later point back to it through their
                                    // store_product_mapping field.
                                    productsJsons.setID(productRelObj.getInt("store_product_mapping_id"));
                                    productsJsons.setProduct_name(CommonFunctions.isTagExists(productRelObj, "display_product_name"));
                                    productsJsons.setProduct_description(CommonFunctions.isTagExists(productRelObj, "display_description"));
                                    productsJsons.setProduct_type(productRelObj.getInt("product_type"));
                                    productsJsons.setWeight(CommonFunctions.isTagExists(productRelObj, "weight"));
                                    productsJsons.setHsn_code(CommonFunctions.isTagExists(productRelObj, "hsn_code"));
                                    productsJsons.setSearch_keywords(CommonFunctions.isTagExists(productRelObj, "search_tag"));
                                    productsJsons.setAllow_price_change(productRelObj.getBoolean("price_change_at_billing"));
                                    productsJsons.setAllow_quantity_below_zero(productRelObj.getBoolean("allow_below_zero"));
                                    productsJsons.setTrack_inventory(productRelObj.getBoolean("track_inventory"));
                                    productsJsons.setSend_low_stock_alert(productRelObj.getBoolean("send_low_stock_alert"));
                                    productsJsons.setSend_low_stock_alert(productRelObj.getBoolean("send_low_stock_alert"));
                                    productsJsons.setOnline(productRelObj.getBoolean("is_online"));
                                    productsJsons.setFoodItem(productRelObj.getString("food_item"));
                                    productsJsons.setDisplayOrder(productRelObj.getInt("display_order"));
                                    productsJsons.setIs_published(productRelObj.getBoolean("is_published"));
                                    // Unpublished products are still stored; they are only logged.
                                    if (!productsJsons.isIs_published()) {
                                        CommonFunctions.isLogPrintValue("UNPUBLISHED", "THIS PRODUCT IS UNPUBLISH");
                                    }
                                    productsJsons.setAllow_discount(productRelObj.getBoolean("allow_discount"));
                                    productsJsons.setUnit(productRelObj.getInt("unit"));
                                    productsJsons.setCreated_date(CommonFunctions.stringtoDateConvert(productRelObj.getString("created_date")));
                                    productsJsons.setTop_offer(productRelObj.getBoolean("top_offer"));
                                    JSONArray imgArray = productRelObj.getJSONArray("images");
                                    // The images array is stored as its JSON text rather than in
                                    // its own table.
                                    productsJsons.setImage_url(imgArray.toString());
                                    // Starting from an empty array means mappingCategory runs zero
                                    // iterations when the key is absent or unreadable.
                                    JSONArray multi_category = new JSONArray();
                                    try {
                                        if (productRelObj.has("multi_category")) {
                                            multi_category = productRelObj.getJSONArray("multi_category");
                                            productsJsons.setMulti_category(multi_category.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // This writes one ProductMapCategory row for each entry in
                                    // multi_category.
                                    mappingCategory(productsJsons.getID(), multi_category);

                                    // A null tax object is stored as an empty id and name with a
                                    // rate of 0.
                                    if (!productRelObj.isNull("tax")) {
                                        JSONObject tax = productRelObj.getJSONObject("tax");
                                        productsJsons.setTax_id(tax.getString("id"));
                                        productsJsons.setTax(tax.getDouble("percentage"));
                                        productsJsons.setTax_percentage(tax.getString("name"));
                                    } else {
                                        productsJsons.setTax_id("");
                                        productsJsons.setTax(0);
                                        productsJsons.setTax_percentage("");
                                    }
                                    productsJsons.setTax_type(0);

                                    // Rows are inserted one at a time. If a later item in the page
                                    // has a missing key, the JSONException below reports "N", but
                                    // rows already inserted from this page remain.
                                    productDBHandler.addSingleProducts(productsJsons);
                                }
                                // Because the counter is incremented rather than set from page,
                                // every handled page moves it forward by exactly one.
                                pageCount++;

                                CommonFunctions.isLogPrintValue("GettingNextPageProdct", num_pages + "___" + pageCount + " ---- " + (pageCount <= num_pages));
                                // callProductList only enqueues and returns, so pageCount is
                                // unchanged when the next check runs. The two ifs are therefore
                                // mutually exclusive.
                                if (pageCount <= num_pages) {
                                    callProductList(pageCount, responces);
                                }

                                // For example, with num_pages 3, handling page 3 moves pageCount
                                // to 4. That exceeds 3, so the caller gets "Y" once and no further
                                // request is made.
                                if (pageCount > num_pages) {
                                    responces.responce("Y");
                                }

                            } else {
                                responces.responce("N");
                            }
                        } else {
                            responces.responce("N");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responces.responce("N");
                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // This covers network errors and thrown exceptions. It reports "N" without
                    // retrying, which ends the chain at this page.
                    call.cancel();
                    responces.responce("N");
                }
            });
        } else {
            // With no network, no request is sent and the caller is told "N" straight away.
            CommonFunctions.toastShort(con, "No Internet Connection");
            responces.responce("N");
        }
    }

    /**
     * Reads the "id" of each category object. The category name is left blank. An exception ends
     * the loop silently, so mappings stored before the bad entry stay and later ones are skipped.
     */
    private void mappingCategory(int productId, JSONArray multi_category) {
        try {
            for (int index = 0; index < multi_category.length(); index++) {
                int categoryId = multi_category.getJSONObject(index).getInt("id");
                // save
                ProductMapCategory productMapCategory = new ProductMapCategory();
                productMapCategory.setProductID(productId);
                productMapCategory.setCategoryID(categoryId);
                productMapCategory.setCategoryName("");
                productDBHandler.addProductMapCategory(productMapCategory);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same paging pattern as the product sync, storing only each variant's id, its
     * product link, the SKU, the name and the barcode.
     */
    private void callVariantList(final int page, final Responce responces) {

        CommonFunctions.isLogPrintValue("VariantPRODUCTLISTPage", "___" + page);
        User user = SharedPref.getUser(con);
        if (CommonFunctions.isNetworkAvailable(con)) {
            Call<ResponseBody> callback = apiInterface.onlyVariantList("Token " + user.getToken(), user.getStore_id(), page);
            callback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject jsonobj;
                    String responseApi = "";
                    try {
                        if (response.body() != null) {
                            responseApi = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.clearAppData(con);
                    }
                    try {
                        if (!responseApi.equals("")) {
                            jsonobj = new JSONObject(responseApi);
                            if (CommonFunctions.isTagExists(jsonobj, "code").equals("200")) {
                                // num_pages is read as an int here, unlike the product handler.
                                int num_pages = jsonobj.getInt("num_pages");

                                percentText("Fetching Variants...", page, num_pages);

                                JSONArray variant = jsonobj.getJSONArray("variant");
                                for (int index = 0; index < variant.length(); index++) {
                                    // Each variant is parsed in its own try, so one malformed
                                    // variant is skipped and the rest of the page is still stored
                                    // and paging continues.
                                    try {
                                        JSONObject productRelObj = variant.getJSONObject(index);
                                        Variants variants = new Variants();
                                        variants.setVariant_id(productRelObj.getInt("id"));
                                        variants.setProduct_id(productRelObj.getInt("store_product_mapping"));
                                        variants.setSkucode(productRelObj.getString("sku"));
                                        variants.setName(productRelObj.getString("variant"));
                                        variants.setBarcode(productRelObj.getString("barcode"));

                                        productDBHandler.addSingleVariant(variants);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                pageCount++;

                                CommonFunctions.isLogPrintValue("GettingNextPageVariant", num_pages + "___" + pageCount + " ---- " + (pageCount <= num_pages));
                                // Here an if/else replaces the two separate checks used for
                                // products; the outcome is the same.
                                if (pageCount <= num_pages) {
                                    callVariantList(pageCount, responces);
                                } else {
                                    responces.responce("Y");
                                }

                            } else {
                                responces.responce("N");
                            }
                        } else {
                            responces.responce("N");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        responces.responce("N");
                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    responces.responce("N");
                }
            });
        } else {
            CommonFunctions.toastShort(con, "No Internet Connection");
            responces.responce("N");
        }
    }

    /**
     * Syncs price and stock rows, one or more per variant, using the same paging and "Y"/"N"
     * reporting as the other two chains.
     */
    private void callPriceStockList(final int page, final Responce responces) {

        // This log tag is the same one the product sync uses.
        CommonFunctions.isLogPrintValue("PRODUCTLISTPage", "___" + page);
        User user = SharedPref.getUser(con);
        if (CommonFunctions.isNetworkAvailable(con)) {
            Call<ResponseBody> callback = apiInterface.onlyPriceStockList("Token " + user.getToken(), user.getStore_id(), page);
            callback.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    JSONObject jsonobj;
                    String responseApi = "";
                    try {
                        if (response.body() != null) {
                            responseApi = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.clearAppData(con);
                    }
                    try {
                        if (!responseApi.equals("")) {
                            jsonobj = new JSONObject(responseApi);
                            if (CommonFunctions.isTagExists(jsonobj, "code").equals("200")) {
                                int num_pages = jsonobj.getInt("num_pages");

                                // A failure while updating the views is logged and does not stop
                                // the page from being stored.
                                try {
                                    percentText("Fetching Price Stock...", page, num_pages);
                                } catch (Exception pe) {
                                    CommonFunctions.printStackTrace(pe);
                                }
                                // The price-stock response also lists its rows under the "variant"
                                // key.
                                JSONArray variant = jsonobj.getJSONArray("variant");
                                for (int index = 0; index < variant.length(); index++) {
                                    JSONObject productRelObj = variant.getJSONObject(index);
                                    PriceStock priceStock = new PriceStock();
                                    priceStock.setPrice_id(productRelObj.getInt("id"));
                                    // This "variant" value is the variant id stored by the variant
                                    // sync, which links each price row to its variant.
                                    int variantId = productRelObj.getInt("variant");
                                    priceStock.setVariant_id(variantId);
                                    priceStock.setCost(productRelObj.getDouble("cost_price"));
                                    priceStock.setMrp(productRelObj.getDouble("mrp"));
                                    priceStock.setSp(productRelObj.getDouble("selling_price"));
                                    // Stock is read as a double, so fractional quantities such as
                                    // weights are kept.
                                    double stockAvalible = productRelObj.getDouble("stock_available");
                                    value = variantId;
                                    priceStock.setStock_quantity(stockAvalible);
                                    priceStock.setBatch_number(productRelObj.getString("batch_number"));
                                    priceStock.setExpiry(CommonFunctions.checkString(productRelObj.getString("expiry_date")));
                                    // When weight is null the setter is skipped, so the PriceStock
                                    // keeps whatever default it was built with.
                                    if (!productRelObj.isNull("weight")) {
                                        priceStock.setWeight(productRelObj.getDouble("weight"));
                                    }
                                    // Online prices are read with getDouble, so a missing or null
                                    // value throws and the page ends with "N".
                                    priceStock.setOnlineMrp(productRelObj.getDouble("online_mrp"));
                                    priceStock.setOnlineSellingPrice(productRelObj.getDouble("online_selling_price"));

                                    productDBHandler.addSinglePriceStock(priceStock);
                                }
                                // After the last page the counter is left one past num_pages. A
                                // later phase must reset it before starting.
                                pageCount++;

                                CommonFunctions.isLogPrintValue("GettingNextPagePriceStock", num_pages + "___" + pageCount + " ---- " + (pageCount <= num_pages));
                                if (pageCount <= num_pages) {
                                    callPriceStockList(pageCount, responces);
                                } else {
                                    responces.responce("Y");
                                }

                            } else {
                                responces.responce("N");
                            }
                        } else {
                            responces.responce("N");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responces.responce("N");
                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    responces.responce("N");
                }
            });
        } else {
            CommonFunctions.toastShort(con, "No Internet Connection");
            responces.responce("N");
        }
    }

}
