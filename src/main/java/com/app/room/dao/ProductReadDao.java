/*
 * Declares reads over the product catalogue. These include listings that take offset, limit and
 * search text in several sort orders, single-product lookups, price-stock and variant rows,
 * category mapping checks, and supplier and customer lookups. A few void methods that delete
 * category mappings or change publish flags sit alongside the lookups. Most ids are ints, while
 * phone numbers and SKUs are Strings.
 */
package com.app.room.dao;

import com.app.beans.Customer;
import com.app.beans.FilterData;
import com.app.beans.product.CustomPriceStock;
import com.app.beans.product.CustomVariant;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.Products;
import com.app.room.db.table.Supplier;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.room.model.AddPriceVariant;

import java.util.List;

public interface ProductReadDao {

    List<ProductList> getProducts(int offset, int limit, String name);

    List<ProductList> getProducts(int offset, int limit, String search, int categoryId);

    List<ProductList> getProductsSortByStock(int offset, int limit, String name);

    List<ProductList> getProductsSortByNoStock(int offset, int limit, String name);

    List<ProductList> getProductSortAToZ(int offset, int limit, String search);

    List<ProductList> getProductSortHighToLowPrice(int offset, int limit, String search);

    List<ProductList> getProductSortLowToHighPrice(int offset, int limit, String search);

    List<CustomPriceStock> getPriceStocks(int productId);

    /**
     * Overloaded with the String form below, and both parameters are named barcode. Java picks
     * this form only for an int argument.
     */
    ProductList getSingleProduct(int barcode);

    ProductList getSingleProduct(String barcode);     //get single product details

    int productOutofStockCount();

    int getProductsCount();

    /**
     * Takes two int arguments and returns a single ProductList.
     */
    ProductList getSingleProductDetails(int barcode, int barcodess);

    ProductList getSingleProductDetail(int id);

    String getSingleVariant(int productId);

    String getSingleVariantbyID(int variantId);

    List<Variants> getVariant(int product_id);

    void deleteDefaultCategory(int category_id);

    List<Integer> getAllProductIDMapCategories(int categoryId);

    /**
     * Returns a boolean for a category and product id pair.
     */
    boolean catStatusCheck(int categoryId, int productId);

    void deleteCatID(int categoryId, int productId);

    void deleteCategoryOnProductCatMap(int categoryId);

    List<Integer> getAllProductMapCategories(int productId);

    List<ProductList> getProductSortZToA(int offset, int limit, String search);

    List<ProductList> getProductSortASC(int offset, int limit, String search);

    List<ProductList> getProductUnpublished(int offset, int limit, String search);

    void changeProductEnable(int productId, boolean unpublish, boolean onlineStatus);

    /**
     * Quantities here and in getTotalPriceStockQTY are doubles, so fractional stock values can be
     * represented.
     */
    double getProductQuantityDB(int productId);

    void unpublishProduct(int productId, boolean unpublish);

    PriceStock getSinglePriceStock(int priceStockId);

    PriceStock getPriceStockOne(int priceStockId);

    List<PriceStock> getPriceStock(int productDefId);

    String getCategoryName(int categoryId);

    List<ProductMapCategory> getAllProductMap();

    List<Supplier> getAllSupplier();

    double getTotalPriceStockQTY(int productDefId);

    List<CustomVariant> getVariants(int productId);

    List<AddPriceVariant> getAllVariants();

    Variants getOneVariant(int variantDefId);

    int get_PriceStock(int productID);

    List<FilterData> getTaxFilter();

    /**
     * Takes the product id as a String, while getVariant takes an int; both return a Variants
     * list.
     */
    List<Variants> getVaraint(String productID);

    List<Customer> getAllCustomerName(String supplierName);

    List<Customer> getAllCustomerWithPhone(String phone);

    CustomerDetails getSingleCustomer(String phone);

    List<Customer> getAllCustomer();

    Products getSingle_Product(int productIDBill);

    Customer getSingleCustomerPhone(String phone);

    ProductBillingInvoice getSingleProductBillingInvoice(int productId, String invoiceId);

    /**
     * This method and isBarcodeExist return an int, not a boolean, for a product id and a String
     * value.
     */
    int isSKUExist(int productID, String sku);

    int isBarcodeExist(int productID, String barcode);

}
