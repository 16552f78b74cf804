/*
 * Reads and writes products, their variants and price-stock rows, product-category mappings,
 * categories, customers, video tutorials and page flags, through the DAOs of one shared
 * AppDatabase. A product is written in a fixed order: first the product row, then each variant's
 * price-stock rows, then the variant rows. Server JSON comes in through addProducts, which builds
 * entities with getProduct and getVariant before inserting them. Many write methods end by calling
 * onSuccessTransaction, an empty hook that a subclass can override. Most reads pass straight
 * through to a DAO, while getAllProduct picks one query from its flags and then attaches
 * price-stock rows to every variant. DAO calls run on the calling thread, except the delete in
 * deleteSingleProductandVariantPriceStock, which is queued on AsyncTask's executor.
 */
package com.app.room;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.app.beans.CustomeProduct;
import com.app.beans.Customer;
import com.app.beans.FilterData;
import com.app.beans.IntegerTwoParaData;
import com.app.beans.product.CustomPriceStock;
import com.app.beans.product.CustomVariant;
import com.app.common.DataResponseObj;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.dao.ProductReadDao;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.ProductPages;
import com.app.room.db.table.ProductType;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.db.table.YoutubeTutorialTable;
import com.app.room.join.ProductList;
import com.app.room.model.AddPriceVariant;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for handling Product related functions from DB
 */

public class ProductDatabaseHandler {
    /**
     * Instance returned by AppDatabase.getAppDatabase, and the only source of every DAO used
     * below, so both constructors leave the handler in the same state.
     */
    private final AppDatabase appDatabase;

    /**
     * An Activity is a Context, so this overload does the same thing as the Context one; the
     * compiler picks it when the argument's static type is Activity.
     */
    public ProductDatabaseHandler(Activity acty) {
        appDatabase = AppDatabase.getAppDatabase(acty);
    }

    public ProductDatabaseHandler(Context acty) {
        appDatabase = AppDatabase.getAppDatabase(acty);
    }

    /**
     * Get Single Product
     */
    public ProductList getSingleProduct(int ID) {
        // Returns the joined product-plus-variants row for the numeric ID; what comes back for an
        // unknown ID is up to the DAO query.
        return appDatabase.productReadDao().getSingleProduct(ID);
    }

    public Products getSingle_Product(int ID) {
        Products product = appDatabase.productReadDao().getSingle_Product(ID);
        // Never returns null: a missing row gives a freshly constructed Products, so callers
        // cannot detect "not found" by a null check.
        return product != null ? product : new Products();
    }

    public double getTotalPriceStockQTY(int ID){
        return appDatabase.productReadDao().getTotalPriceStockQTY(ID);
    }

    public ProductList getSingleProductDetail(int ID) {
        return appDatabase.productReadDao().getSingleProductDetail(ID);
    }

    /**
     * To get single product using reference_id
     *
     * @param reference_id
     */
    public ProductList getSingleProduct(String reference_id) {
        // Same joined lookup as the int overload, but keyed by the string reference_id instead of
        // the numeric ID.
        return appDatabase.productReadDao().getSingleProduct(reference_id);
    }


    /**
     * Add single product
     *
     * @param products
     */
    public void addSingleProduct(Products products) {
        // The product row goes in first, then each variant's price-stock list, then the variants;
        // getVariantList must be non-null, and an empty list inserts only the product row.
        appDatabase.productsDao().insertProducts(products);
        for (int i = 0; i < products.getVariantList().size(); i++) {
            appDatabase.productsDao().insertPriceStock(products.getVariantList().get(i).getPriceStocks());
        }
        appDatabase.productsDao().insertVariant(products.getVariantList());
        onSuccessTransaction();
    }

    /**
     * To update single product details
     *
     * @param data
     */
    public void updateSingleProduct(HashMap<String, String> data) {

        //Create data
        int product_id = Integer.parseInt(data.get("product_id"));
        // Every value is read as a string by key, so a missing key yields null, which is passed on
        // to the DAO updates below; product_id and price_stock_id are parsed with
        // Integer.parseInt, so they must be numeric.
        String product_name = data.get("product_name");
        String variant_name = data.get("product_variant");
        String sellingprice = data.get("selling_price");
        String hsn_code = data.get("hsn_code");
        String tax_id = data.get("tax_id");
        String track_inventory = data.get("track_inventory");

        // mrp, cost and barcode are not product columns: they go to the price-stock and variant
        // updates in steps 2 and 3.
        String mrp = data.get("mrp");
        String cost = data.get("cost");
        String barcode = data.get("barcode");
        String price_stock_id = data.get("price_stock_id");
        String allow_below_zero = data.get("allow_below_zero");

        /*
         * Update on All table
         * Update product info
         * Update variant
         * Update price stock
         */

        //1. Update product info
        appDatabase.productsDao()
                .updateProduct(product_id, product_name,
                                allow_below_zero, hsn_code, tax_id, track_inventory);

        //2. UpdatePrice Stock
        appDatabase.productsDao().updatePriceStock(price_stock_id, mrp, cost, sellingprice);

        //3. Update variant
        appDatabase.productsDao().updateVariants(appDatabase.productReadDao().get_PriceStock(Integer.parseInt(price_stock_id)), variant_name, barcode);

        // The hook runs only after all three table updates have returned; an exception in any of
        // them skips it.
        onSuccessTransaction();
    }


    /**
     * product_id is checked with requireNonNull, so a missing key fails with NullPointerException
     * before parsing; "online" matches "true" ignoring case, and any other text stores false.
     */
    public void updateSingleProductOnlineOffline(HashMap<String, String> data){
        //1. Update product info
        appDatabase.productsDao().updateProductOnlineorNot(Integer.parseInt(Objects.requireNonNull(data.get("product_id"))), data.get("online").equalsIgnoreCase("true"));
        onSuccessTransaction();
    }

    public void updateSellingPriceDB(String product_id, String selling_price){
        appDatabase.productsDao().updateSellingPrice(product_id, selling_price);
        onSuccessTransaction();
    }

    public void updatePriceStockDB(String price_stock_id, String cost, String mrp){
        // The parameters arrive as cost then mrp, but the DAO takes mrp before cost, so the
        // arguments are reordered here.
        appDatabase.productsDao().updatePriceStock(price_stock_id, mrp, cost);
        onSuccessTransaction();
    }

    public void updateProductTaxDB(String product_id, String tax){
        appDatabase.productsDao().updateProductTax(product_id, tax);
        onSuccessTransaction();
    }

    /**
     * Update single product
     *
     * @param products
     */
    public void updateSingleProduct(Products products) {
        // Mirrors addSingleProduct with updates: product row, then each variant's price-stock
        // list, then the variant rows, then the hook.
        appDatabase.productsDao().updateProducts(products);
        for (int i = 0; i < products.getVariantList().size(); i++) {
            appDatabase.productsDao().updatePrice_Stock(products.getVariantList().get(i).getPriceStocks());
        }
        appDatabase.productsDao().updateVariant(products.getVariantList());
        onSuccessTransaction();
    }

    /**
     * Add single product
     *
     * @param products
     */
    public void addSingleProduct(ProductList products) {
        // Static flag read elsewhere in the app to learn that stored data changed; it is set
        // before the inserts, so it is true even if an insert throws.
        HomeActivity.changedSettings = true;
        // The product row comes from the join object, while the variants come from its separate
        // variant list.
        appDatabase.productsDao().insertProducts(products.getProducts());
        for (int i = 0; i < products.getVariants().size(); i++) {
            appDatabase.productsDao().insertPriceStock(products.getVariants().get(i).getPriceStocks());
        }
        appDatabase.productsDao().insertVariant(products.getVariants());
        onSuccessTransaction();
    }

    /**
     * Add single product
     *
     * @param products
     */
    public void addSingleProducts(Products products) {
        // Inserts only the product row; no variants or price-stock rows are written, unlike the
        // overloads above.
        HomeActivity.changedSettings = true;
        appDatabase.productsDao().insertProducts(products);
        onSuccessTransaction();
    }


    /**
     * Package-private; an insert failure is printed and swallowed, so the hook runs only when the
     * insert returns normally.
     */
    void addSingleVariant(Variants variants) {
        try {
            appDatabase.productsDao().insertVariants(variants);
            onSuccessTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one price-stock row and then prunes the variant's list; an insert failure is printed
     * and pruning still runs.
     */
    void addSinglePriceStock(PriceStock priceStock) {
        try {
            appDatabase.productsDao().insertPriceStock(priceStock);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Re-reads every row for the variant, including the one just inserted. Example:
            // existing row with stock 0 plus a new row with stock 5 gives size 2, so the stock-0
            // row is deleted. A variant with a single row keeps it whatever its stock.
            List<PriceStock> priceStockList = getPriceStock(priceStock.getVariant_id());
            if (priceStockList.size() > 1)
                for (PriceStock priceStock1 : priceStockList) {
                    if (priceStock1.getStock_quantity() <= 0) {
                        // At most one row is deleted per call: the first in list order whose
                        // stock_quantity is zero or below.
                        appDatabase.productsDao().deletePriceStockbypID(priceStock1.getPrice_id());
                        // On this path the method returns straight away, so onSuccessTransaction
                        // is not reached.
                        return;
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when nothing was deleted, or when the read or the delete threw and the exception
        // was printed.
        onSuccessTransaction();
    }

    /**
     * Add bulk products details
     *
     * @param jsonarray
     */
    public void addProducts(JSONArray jsonarray) {
        // The flag is set before parsing, so it is true even when the JSON turns out to be
        // malformed.
        HomeActivity.changedSettings = true;
        try {
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each element is one product object with a "variants" array, and each variant has
                // a "price_stock" array (see getVariant).
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                Products product = getProduct(jsonobject);
                appDatabase.productsDao().insertProducts(product);
                // Variants are tied to the product ID parsed from the same object, not to one
                // produced by the insert.
                List<Variants> variants = getVariant(jsonobject, product.getID());
                for (int j = 0; j < variants.size(); j++) {
                    try {
                        // Existing price-stock rows for the variant are removed before the new
                        // ones are inserted, so a re-sync replaces them instead of adding
                        // duplicates; a failed delete is printed and the insert still runs.
                        appDatabase.productsDao().deletePriceStock(variants.get(j).getVariant_id());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    appDatabase.productsDao().insertPriceStock(variants.get(j).getPriceStocks());
                }
                // The variant rows go in after their price-stock rows, the same order as
                // addSingleProduct.
                appDatabase.productsDao().insertVariant(variants);
            }
            // The hook runs once for the whole array. A JSONException stops the loop at that
            // element, after earlier elements' inserts were already issued, and the hook is then
            // not called.
            onSuccessTransaction();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add multiple variants
     *
     * @param variants
     */
    public void addVariant(List<Variants> variants) {
        // Writes only the variant rows: no price-stock rows, no flag, no hook.
        appDatabase.productsDao().insertVariant(variants);
    }

    /**
     * Add multiple Pricestock
     *
     * @param priceStocks
     */
    public void addPriceStock(List<PriceStock> priceStocks) {
        appDatabase.productsDao().insertPriceStock(priceStocks);
    }

    /**
     * Add Product Map Category
     */
    public void addProductMapCategory(ProductMapCategory productMapCategory) {
        // Checks for an existing product/category pair first, so calling this twice with the same
        // pair inserts one mapping.
        boolean status = statusCheckCategory(productMapCategory.getCategoryID(), productMapCategory.getProductID());
        if (!status)
            appDatabase.productsDao().insertProductCategoryMap(productMapCategory);
    }

    /**
     * To fetch all product category mappings
     */
    public List<ProductMapCategory> getAllMapProduct(int product_id) {
        return appDatabase.productReadDao().getAllProductMap();
    }

    public List<Integer> getAllCatID(int product_id) {
        // Returns the category IDs mapped to the given product.
        return appDatabase.productReadDao().getAllProductMapCategories(product_id);
    }

    public String getCategoryName(int category_id) {
        return appDatabase.productReadDao().getCategoryName(category_id);
    }

    public void deleteDefaultCategory(int product_id) {
        appDatabase.productReadDao().deleteDefaultCategory(product_id);
    }

    public void deleteCategoryOnProductCatMap(int category_id) {
        appDatabase.productReadDao().deleteCategoryOnProductCatMap(category_id);
    }

    public void deleteCategory(int category_id, int product_id) {
        appDatabase.productReadDao().deleteCatID(product_id, category_id);
    }

    public boolean statusCheckCategory(int category_id, int product_id) {
        // Note the DAO takes product_id first, while this method takes category_id first.
        return appDatabase.productReadDao().catStatusCheck(product_id, category_id);
    }

    public void updateMapCategory(int category_id, int product_id) {
        // Builds a bare mapping with an empty category name; it goes through
        // addProductMapCategory, so an existing pair is not duplicated.
        ProductMapCategory productMapCategory = new ProductMapCategory();
        productMapCategory.setCategoryID(category_id);
        productMapCategory.setProductID(product_id);
        productMapCategory.setCategoryName("");
        addProductMapCategory(productMapCategory);
    }

    public ProductList getSingleFullProduct(int productID, int something) {
        return appDatabase.productReadDao().getSingleProductDetail(productID);
    }

    public ProductList getSingleFullProduct(int productID) {
        return appDatabase.productReadDao().getSingleProductDetail(productID);
    }

    public ProductList getSingleFullProducts(int limitIndex, int limitSize) {
        // Passes the index and size straight to the DAO as its paging arguments.
        return appDatabase.productReadDao().getSingleProductDetails(limitIndex, limitSize);
    }


    /**
     * Common database call for all products, products with discount and product with stock
     *
     * @param filterWithDiscount is true then it fetch products with discount
     * @param filterWithStock    is true then it fetch products with stock greater than 0
     * @param listIndex          is to start fetching data from this index
     * @param listLimit          is size to fetch data
     */
    public List<ProductList> getAllProduct(boolean filterWithDiscount, boolean withoutDiscount, boolean filterWithStock, boolean withoutStock, boolean lowToHigh,
                                    boolean highToLow, boolean sortContainA_Z, boolean sortContainZ_A, boolean isUnpublished,
                                    String description, boolean isSearched, int listIndex, int listLimit) {
        // Flags are tested in a fixed order and only the first true one picks the query, so
        // combinations are not merged. Example: filterWithStock and lowToHigh both true run only
        // the stock query. When every flag is false, the default ascending sort runs.
        ProductReadDao productReadDao = appDatabase.productReadDao();
        // The empty list is always replaced by one of the query results below.
        List<ProductList> products
                = new ArrayList<>();
        // A search is not combined with any other filter or sort.
        if (isSearched) {//Simply perform search operation
            CommonFunctions.isLogPrintValue("getAllProductDB", "searchEnable-" + isSearched);
           products = productReadDao.getProducts(listIndex, listLimit, description);
        } else if (filterWithDiscount || withoutDiscount) {//If filterWithDiscount selected
            CommonFunctions.isLogPrintValue("getAllProductDB", "FILTER_WITH_DISCOUNT" + "-" + filterWithDiscount + ", AND " + "FILTER_WITHOUT_DISCOUNT" + "-" + withoutDiscount);
           // Passes 1 when filterWithDiscount is set and 0 when only withoutDiscount is set; if
           // both are true, 1 wins.
           products = productReadDao.getProducts(listIndex, listLimit, description, filterWithDiscount ? 1 : 0);
        } else if (filterWithStock) {//If filterWithStock then pick products details with stock>0
            products = productReadDao.getProductsSortByStock(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "FILTER_WITH_STOCK" + "-" + filterWithStock);
        } else if (withoutStock) {//If withoutStock then pick products details with out stock=0
            products = productReadDao.getProductsSortByNoStock(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "FILTER_WITHOUT_STOCK" + "-" + withoutStock);
        } else if (lowToHigh) {//If lowToHigh is selected
            products = productReadDao.getProductSortLowToHighPrice(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "FILTER_WITH_LOW_TO_HIGH" + "-" + lowToHigh);
        } else if (highToLow) {//If highToLow is selected
            products = productReadDao.getProductSortHighToLowPrice(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "FILTER_WITH_HIGH_TO_LOW" + "-" + highToLow);
        } else if (sortContainA_Z) {//If sortContainA_Z is selected
            CommonFunctions.isLogPrintValue("VVSORT_SORT_A_Z", sortContainA_Z + "startIndex: " + listIndex + ", howmany: " + listLimit);
            products = productReadDao.getProductSortAToZ(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "startIndex: " + listIndex + ", howmany: " + listLimit +
                    ", Size: " + products.size() + ", " + "SORT_A_Z" + "-" + sortContainA_Z);
        } else if (sortContainZ_A) {//If sortContainZ_A is selected
            CommonFunctions.isLogPrintValue("VVSORT_SORT_Z_A", sortContainZ_A + "");
            products = productReadDao.getProductSortZToA(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "SORT_Z_A" + "-" + sortContainZ_A);
        } else if (isUnpublished) {//If isUnpublished is selected
            products = productReadDao.getProductUnpublished(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "Unpublished" + "-" + isUnpublished);
        } else {//Default Sort ASC
            products = productReadDao.getProductSortASC(listIndex, listLimit, description);
            CommonFunctions.isLogPrintValue("getAllProductDB", "DEFAULT" + "-" + "SortASC");
        }
        // The rows show each variant's prices and stock, which are not part of the variant rows.
        for (ProductList productList : products) {
            for (Variants variant : productList.getVariants()) {
                // One extra query per variant. Example: a page of 20 products with 3 variants each
                // issues 60 price-stock queries after the main query.
                variant.setPriceStocks(productReadDao.getPriceStock(variant.getVariant_id()));
            }
        }
        // Each returned variant now carries its price-stock list, filled from a separate query
        // rather than from the join.
        return products;
    }

    public void deleteVariantDB(int variant_id) {
        // Removes the variant row and then the price-stock rows keyed by the same variant ID; no
        // hook is called.
        appDatabase.productsDao().deleteVariant(variant_id);
        appDatabase.productsDao().deletePriceStock(variant_id);
    }

    public void deleteProduct(ProductList productList) {
        // Category mappings for the product go first, then its variants, then the product row
        // itself.
        appDatabase.productReadDao().deleteDefaultCategory(productList.getProducts().getID());
        appDatabase.productsDao().deleteVariant(productList.getVariants());
        appDatabase.productsDao().deleteProduct(productList.getProducts());
        onSuccessTransaction();
    }


    /**
     * Called after a successful write; subclasses may override
     */
    protected void onSuccessTransaction() {
    }


    /**
     * Builds a Products from one server object, reading each field through isTagExists. product_id
     * and product_type are parsed directly, so non-numeric text throws NumberFormatException,
     * while display_order and unit go through checkisEmptyIntValue first. Boolean fields are true
     * only for "true" in any case, and tax is set only when its tag is non-empty.
     */
    public Products getProduct(JSONObject product) {
        CommonFunctions.isLogPrintValue("productJSONFromServer", product + "");
        Products product1 = new Products();
        product1.setID(Integer.parseInt(CommonFunctions.isTagExists(product, "product_id")));
        product1.setProduct_name(CommonFunctions.isTagExists(product, "product_name"));
        product1.setAllow_quantity_below_zero(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "allow_below_zero")));
        product1.setImage_url(CommonFunctions.isTagExists(product, "image_url"));
        product1.setSearch_keywords(CommonFunctions.isTagExists(product, "search_keyword"));
        product1.setProduct_type(Integer.parseInt(CommonFunctions.isTagExists(product, "product_type")));
        // The creation date is the device's current time when parsed, not a value from the server.
        product1.setCreated_date(new Date()); //Add Current Device Time
        product1.setSku_code(CommonFunctions.isTagExists(product, "sku_code"));
        product1.setFoodItem(CommonFunctions.isTagExists(product, "food_item"));
        product1.setDisplayOrder(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(product, "display_order"))));
        product1.setMulti_category(CommonFunctions.isTagExists(product, "multi_category"));
        product1.setUnit(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(product, "unit"))));
        product1.setTax_id(CommonFunctions.isTagExists(product, "tax_id"));
        product1.setProduct_description(CommonFunctions.isTagExists(product, "product_description"));
        product1.setHsn_code(CommonFunctions.isTagExists(product, "hsn_code"));
        //Add Tax value
        if (CommonFunctions.isTagExists(product, "tax").length() != 0)
            product1.setTax(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(product, "tax")));
        product1.setHsn_code_id(CommonFunctions.isTagExists(product, "hsn_code_id"));
        product1.setWeight(CommonFunctions.isTagExists(product, "weight"));
        product1.setAllow_price_change(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "allow_price_change")));
        product1.setSend_low_stock_alert(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "send_low_stock_alert")));
        product1.setOnline(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "online")));
        product1.setTop_offer(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "top_offer")));
        product1.setAllow_discount(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "allow_discount")));
        product1.setTrack_inventory(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "track_inventory")));
        product1.setIs_discountable(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "is_discountable")));
        product1.setIs_published(Boolean.parseBoolean(CommonFunctions.isTagExists(product, "is_published")));
        return product1;
    }

    /**
     * Requires a "variants" array on the product and a "price_stock" array on each variant;
     * getJSONArray throws JSONException if either is missing, and addProducts catches it.
     */
    public List<Variants> getVariant(JSONObject jsonobject, int productId) throws JSONException {
        List<Variants> variantsList = new ArrayList<>();
        for (int j = 0; j < jsonobject.getJSONArray("variants").length(); j++) {
            JSONObject variant = jsonobject.getJSONArray("variants").getJSONObject(j);
            Variants variants = new Variants();
            // The variant ID comes from the server, and the price-stock rows below copy it so they
            // link to this variant.
            variants.setVariant_id(Integer.parseInt(CommonFunctions.isTagExists(variant, "variant_id")));
            variants.setProduct_id(productId);
            variants.setName(CommonFunctions.isTagExists(variant, "name"));
            variants.setBarcode(CommonFunctions.isTagExists(variant, "barcode"));
            variants.setSkucode(CommonFunctions.isTagExists(variant, "skucode"));
            JSONArray priceStockArray = variant.getJSONArray("price_stock");
            List<PriceStock> priceStockList = new ArrayList<>();
            for (int k = 0; k < priceStockArray.length(); k++) {
                JSONObject priceStock = priceStockArray.getJSONObject(k);
                PriceStock priceStock1 = new PriceStock();
                // The server key is "id", but it is stored as the price-stock row's price_id.
                priceStock1.setPrice_id(Integer.parseInt(CommonFunctions.isTagExists(priceStock, "id")));
                priceStock1.setVariant_id(variants.getVariant_id());
                // cost_price, selling_price and mrp fall back to the text "0.0" when empty, so a
                // blank tag stores zero.
                priceStock1.setCost(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "cost_price").length() != 0 ? CommonFunctions.isTagExists(priceStock, "cost_price") : "0.0"));
                priceStock1.setSp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "selling_price").length() != 0 ? CommonFunctions.isTagExists(priceStock, "selling_price") : "0.0"));
                priceStock1.setMrp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "mrp").length() != 0 ? CommonFunctions.isTagExists(priceStock, "mrp") : "0.0"));
                // Online prices fall back to the regular MRP / selling price
                priceStock1.setOnlineMrp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "online_mrp").length() != 0 ? CommonFunctions.isTagExists(priceStock, "online_mrp") : CommonFunctions.isTagExists(priceStock, "mrp")));
                // An empty online price falls back to the raw regular tag. Example:
                // online_selling_price empty and selling_price "120" stores 120 as the online
                // selling price.
                priceStock1.setOnlineSellingPrice(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "online_selling_price").length() != 0 ? CommonFunctions.isTagExists(priceStock, "online_selling_price") : CommonFunctions.isTagExists(priceStock, "selling_price")));
                try {
                    // An empty weight defaults to "1"; a failure while parsing is printed, and the
                    // row is still added without a weight.
                    priceStock1.setWeight(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "weight").length() != 0 ? CommonFunctions.isTagExists(priceStock, "weight") : "1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty quantity stores 0.0.
                priceStock1.setStock_quantity(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(priceStock, "quantity").length() != 0 ? CommonFunctions.isTagExists(priceStock, "quantity") : "0.0"));
                // Batch number and expiry are kept as the raw tag strings, without parsing.
                priceStock1.setBatch_number(CommonFunctions.isTagExists(priceStock, "batch_number"));
                priceStock1.setExpiry(CommonFunctions.isTagExists(priceStock, "expiry"));
                priceStockList.add(priceStock1);
            }
            // Each variant carries its own price-stock list, which the insert methods read through
            // getPriceStocks.
            variants.setPriceStocks(priceStockList);
            variantsList.add(variants);
        }
        return variantsList;
    }


    /**
     * To fetch active product type
     */
    public List<ProductType> getAllActiveProductType() {
        return appDatabase.storeDao().getAllActiveProductType();
    }

    /**
     * Get similar categoryJSON
     *
     * @param categoryJSON
     */
    public int getProductIDbyCategoryJSON(String categoryJSON) {
        // Returns the product ID whose stored category JSON matches the given string.
        return appDatabase.storeDao().getProductIDByCategoryJSON(categoryJSON);
    }


    /**
     * Query of get all products
     *
     * @param data
     */
    public List<CustomeProduct> getAllProducts(int data) {
        // Passes the given value together with a fixed second argument of 50.
        return appDatabase.storeDao().getAllProducts(data, 50);
    }

    /**
     * Delete all products
     */
    public void deleteAllProduct() {
        // Child rows go first: price stock, then variants, then products; no flag or hook is
        // touched.
        appDatabase.productsDao().deletePriceStock();
        appDatabase.productsDao().deleteAllVariant();
        appDatabase.productsDao().deleteAllProduct();
    }

    /**
     * Add product variant while adding new product
     *
     * @param addPriceVariant
     */
    public void addPriceVariant(AddPriceVariant addPriceVariant) {
        // Inserts the AddPriceVariant model through the product DAO, then runs the hook.
        appDatabase.productsDao().insertPriceVariant(addPriceVariant);
        onSuccessTransaction();
    }

    public void addCustomer(Customer customer) {
        // This overload writes a Customer through the product DAO, while the CustomerDetails
        // overload below uses the customer DAO; both call the hook.
        appDatabase.productsDao().insertCustomer(customer);
        onSuccessTransaction();
    }

    public void addCustomer(CustomerDetails customer) {
        appDatabase.customerDao().insertCustomerInDb(customer);
        onSuccessTransaction();
    }

    public void addVideoTutorial(List<YoutubeTutorialTable> YoutubeTutorialTable) {
        // Inserts the whole tutorial list in one DAO call, then runs the hook.
        appDatabase.customerDao().addVideoTutorial(YoutubeTutorialTable);
        onSuccessTransaction();
    }

    public List<String> tutorialCategoryList() {
        return appDatabase.customerDao().tutorialCategoryList();
    }

    public List<YoutubeTutorialTable> getVideoTutorial(String categories, String search_string) {
        // Only when both filters are empty is the unfiltered query used; otherwise both strings go
        // to the filtered query, even if one of them is empty.
        if (categories.isEmpty() && search_string.isEmpty())
            return appDatabase.customerDao().getVideoTutorial();
        else
            return appDatabase.customerDao().getVideoTutorial(categories, search_string);
    }


    public List<CustomerDetails> getAllCustomerList() {
        return appDatabase.customerDao().getAllCustomer();
    }

    public List<CustomerDetails> getAllUdhaarCustomerList() {
        return appDatabase.customerDao().getAllUdhaarCustomer();
    }

    public List<CustomerDetails> getAllAdvanceCustomerList() {
        return appDatabase.customerDao().getAllAdvanceCustomer();
    }

    public List<CustomerDetails> getSearchCustomer(String searchString, int type) {
        // type 1 searches the udhaar list, type 2 the advance list, and any other value searches
        // all customers.
        if (type == 1)
            return appDatabase.customerDao().getAllUdhaarCustomer(searchString);
        else if (type == 2)
            return appDatabase.customerDao().getAllAdvanceCustomer(searchString);
        else
            return appDatabase.customerDao().getAllSearchCustomer(searchString);
    }

    /**
     * Get All Customer data sort by ASC
     */
    public List<CustomerDetails> getCustomerSortASC() {
        // The sort getters below each map to one fixed DAO query, by customer group (all, udhaar,
        // advance) and direction.
        return appDatabase.customerDao().getSortAllCustomerASC();
    }

    /**
     * Get Udhhar Customer data sort by ASC
     */
    public List<CustomerDetails> getUdhharCustomerSortASC() {
        return appDatabase.customerDao().getSortUdhaarCustomerASC();
    }

    /**
     * Get Advance Customer data sort by ASC
     */
    public List<CustomerDetails> getAdvanceCustomerSortASC() {
        return appDatabase.customerDao().getSortAdvanceCustomerASC();
    }

    /**
     * Get All Customer data sort by DESC
     */
    public List<CustomerDetails> getCustomerSortDESC() {
        return appDatabase.customerDao().getSortAllCustomerDESC();
    }

    /**
     * Get Udhhar Customer data sort by DESC
     */
    public List<CustomerDetails> getUdhaarCustomerSortDESC() {
        return appDatabase.customerDao().getSortUdhaarCustomerDESC();
    }

    /**
     * Get Advance Customer data sort by DESC
     */
    public List<CustomerDetails> getAdvanceCustomerSortDESC() {
        return appDatabase.customerDao().getSortAdvanceCustomerDESC();
    }


    public CustomerDetails getSingleCustomerDetails(int id) {
        return appDatabase.customerDao().getSingleCustomer(id);
    }

    public Customer getSingleCustomerData(int id) {
        return appDatabase.customerDao().getSingleCustomerData(id);
    }

    public boolean checkPhoneNumberInPhoneBook(String contactNumber) {
        // Returns the DAO's yes/no answer for whether the number is already stored.
        return appDatabase.customerDao().checkCustomerNumber(contactNumber);
    }

    public String checkPhoneNumberInApp(String contactNumber) {
        // Unlike the boolean check above, this returns a string from the DAO for the number.
        return appDatabase.customerDao().checkCustomerNumberExit(contactNumber);
    }


    public void InsertCategory(CategoryData categoryData) {
        // Category inserts and updates call the hook, but deleteCategoryDB below does not.
        appDatabase.productsDao().insertCategory(categoryData);
        onSuccessTransaction();
    }

    public void updateCategory(CategoryData categoryData) {
        appDatabase.productsDao().updateCategory(categoryData);
        onSuccessTransaction();
    }

    public void deleteCategoryDB(int cat_id) {
        appDatabase.productsDao().deleteCategoryDB(cat_id);
    }


    public int getCategoryID(String old_category_id) {
        // Looks up a category ID by the old category ID, passed as a string.
        return appDatabase.productsDao().getCategorID(old_category_id);
    }

    public String getCategoryName(String category_id) {
        return appDatabase.productsDao().getCategoryName(category_id);
    }


    public List<CategoryData> getCategoriesDB() {
        return appDatabase.productsDao().getCategories();
    }

    public void updateUnselectCategoryCheck() {
        // Clears the selection on the category rows and then on the category mappings, as two
        // separate DAO calls.
        appDatabase.productsDao().unselectCategories();

        appDatabase.productsDao().unselectMapCategories();
    }

    public List<CategoryData> getLastAddedCategoriesDB() {
        return appDatabase.productsDao().getLastAddedCategory();
    }

    public List<Customer> getCustomerList() {
        // Customers here come from the product read DAO, unlike the customer-DAO lists above.
        return appDatabase.productReadDao().getAllCustomer();
    }

    public CustomerDetails getSingleCustomer(String phoneNo) {
        return appDatabase.productReadDao().getSingleCustomer(phoneNo);
    }

    public void deleteCustomer() {
        // Removes customer rows through the product DAO, then runs the hook.
        appDatabase.productsDao().deleteCustomer();
        onSuccessTransaction();
    }

    public List<PriceStock> getPriceStock(int variantID) {
        // The same per-variant query that getAllProduct and addSinglePriceStock use.
        return appDatabase.productReadDao().getPriceStock(variantID);
    }

    public double getProductQuantityDB(int productID) {
        // Returns the product's quantity as computed by the DAO query.
        return appDatabase.productReadDao().getProductQuantityDB(productID);
    }

    public List<Variants> getVariants(int productID) {
        return appDatabase.productReadDao().getVariant(productID);
    }

    public List<CustomVariant> getVariantsbyProductID(int productID) {
        // Returns CustomVariant projections, as opposed to the Variants entities from getVariants.
        return appDatabase.productReadDao().getVariants(productID);
    }

    public List<CustomPriceStock> getPriceStocksList(int productID) {
        // Returns price-stock projections for a product, not for a single variant.
        return appDatabase.productReadDao().getPriceStocks(productID);
    }


    public Variants getOneVariant(int variantID) {
        return appDatabase.productReadDao().getOneVariant(variantID);
    }

    public PriceStock getPriceStockOneDB(int priceStock) {
        return appDatabase.productReadDao().getPriceStockOne(priceStock);
    }

    public String getSingleVariants(int variantID) {
        return appDatabase.productReadDao().getSingleVariant(variantID);
    }

    public String getSingleVariantsName(int variant_id) {
        return appDatabase.productReadDao().getSingleVariantbyID(variant_id);
    }

    public boolean checkCustomerPhone(String phoneNo) {
        // True when no customer with this phone exists, so true means the number is free.
        return appDatabase.productReadDao().getSingleCustomerPhone(phoneNo) == null;
    }

    public Customer getCustomer(String phoneNo) {
        return appDatabase.productReadDao().getSingleCustomerPhone(phoneNo);
    }

    public void getProductCount(DataResponseObj dataResponseObj) {
        // Callback form of getProductCount: the count is delivered synchronously to
        // dataResponseObj on the calling thread.
        dataResponseObj.onResponse(appDatabase.productReadDao().getProductsCount());
    }

    public int getProductCount() {
        return appDatabase.productReadDao().getProductsCount();
    }


    public int outOfStockProductsCount() {
        return appDatabase.productReadDao().productOutofStockCount();
    }

    public void updatePageFlag(int pageno, String flag) {
        // Builds a ProductPages carrying only the page number and flag, and hands it to
        // updatePageFlage.
        ProductPages productPages = new ProductPages();
        productPages.setPageNo(pageno);
        productPages.setFlag(flag);
        updatePageFlage(productPages);
    }

    public void updatePageFlage(ProductPages productPages) {
        appDatabase.productsDao().updatePageFlag(productPages);
    }

    public List<ProductPages> getAllPages(){
        return appDatabase.productsDao().getAllPages();
    }

    //get all product id and its variant ids
    public List<IntegerTwoParaData> getAllVariantProductID(){
        // Returns the pairs of product ID and variant ID.
        return appDatabase.productsDao().getAllVariantProductID();
    }

    public  List<FilterData> getfilterCategoriesDB(){
        return  appDatabase.productsDao().getfilterCategories();
    }

    public List<FilterData> getTaxfilter() {
        return appDatabase.productReadDao().getTaxFilter();
    }

    public void changeProductEnable(int product_id, boolean IS_ENABLE, boolean onlineNotAvailable){
        // Writes both the enabled flag and the online-not-available flag for the product in one
        // DAO call.
        appDatabase.productReadDao().changeProductEnable(product_id, IS_ENABLE, onlineNotAvailable);
    }

    public void unpublishProductbypID(int product_id, boolean IS_ENABLE){
        appDatabase.productReadDao().unpublishProduct(product_id, IS_ENABLE);
    }

    public void deleteSingleProductandVariantPriceStock(int producyID) {
        try {
            // The work is queued on AsyncTask's default executor, so this method returns before
            // anything is deleted; a read made right after the call may still find the rows. No
            // hook is called.
            AsyncTask.execute(() -> {
                // Each variant's price-stock rows are deleted before the variants and then the
                // product row.
                List<CustomVariant> variants = appDatabase.productReadDao().getVariants(producyID);
                for (CustomVariant customVariant : variants) {
                    appDatabase.productsDao().deletePriceStock(customVariant.getVariant_id());
                }
                appDatabase.productsDao().deleteAllVariant(producyID);
                appDatabase.productsDao().deleteProduct(producyID);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
