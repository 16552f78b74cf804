/*
 * Declares writes for the catalogue tables: inserting, updating and deleting categories, products,
 * price-stock rows, variants, customers and product-to-category maps. It also declares a few
 * lookups of pages, categories and variant product ids. Many operations come as overloads that
 * take a single entity, varargs, a List or an int id.
 */
package com.app.room.dao;

import com.app.beans.Customer;
import com.app.beans.FilterData;
import com.app.beans.IntegerTwoParaData;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.ProductPages;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.model.AddPriceVariant;

import java.util.List;

public interface ProductsDao {

    List<CategoryData> getCategories();

    List<CategoryData> getLastAddedCategory();

    List<FilterData> getfilterCategories();

    void insertCategory(CategoryData... categories);        //Insert data directly into the category table

    /**
     * Unlike insertCategory, this returns an int from the update.
     */
    int updateCategory(CategoryData... categories);

    void unselectCategories();

    void unselectMapCategories();


    void deleteCategories();

    void deletePriceStock();

    void deleteproductpages();

    void deleteAllVariant();

    void deleteCustomer();

    void insertCustomer(Customer... customers);



    void deleteProduct(Products products);

    void deleteProduct(int productid);

    void deleteAllProduct();

    void updateProducts(Products... products);

    void updateProductOnlineorNot(int productId, boolean onlineStats);      //UPDATE product

    void deleteCategoryDB(int categoryId);

    void updatePageFlag(ProductPages productPages);

    /**
     * Only productId is an int; the other five values are passed as Strings in this fixed order.
     */
    void updateProduct(int productId, String productName, String allowQuantityBelowZero, String hsnCode, String taxId, String trackInventory);        //UPDATE product

    void updateProductTax(String productId, String taxId);      //UPDATE product tax data


    void deleteSupplier();

    void insertProducts(Products... products);

    // Price-stock Table's all operation
    void insertPriceStock(PriceStock... priceStock);

    void insertVariants(Variants... priceStock);

    void insertVariant(List<Variants> variants);


    void deleteVariant(List<Variants> variants);

    void insertPriceStock(List<PriceStock> priceStock);

    void deletePriceStock(List<PriceStock> priceStock);

    void deletePriceStock(int id);

    void deletePriceStockbypID(int priceId);


    void updatePrice_Stock(List<PriceStock> priceStocks);      //Update list PRICE_STOCK


    void deleteVariant(int id);


    void updatePriceStock(PriceStock newProducts);

    void updateSellingPrice(String priceId, String sellPrice);

    void updateVariant(List<Variants> variants);

    void updateVariants(int variantId, String name, String barcode);

    /**
     * Returns an int, while the no-argument deleteAllVariant and deleteVariant(int) return void.
     */
    int deleteAllVariant(int id);

    void insertProductCategoryMap(ProductMapCategory... product);

    void insertPriceVariant(AddPriceVariant... addPriceVariants);

    /**
     * Prices are passed as strings.
     */
    void updatePriceStock(String priceId, String mrp, String sellingPrice);

    /**
     * costPrice sits between mrp and sellingPrice. Moving a call from the three-string overload
     * means inserting costPrice there, not appending it at the end.
     */
    void updatePriceStock(String priceId, String mrp, String costPrice, String sellingPrice);



    List<IntegerTwoParaData> getAllVariantProductID();

    List<ProductPages> getAllPages();

    String getCategoryName(String categoryId);

    /**
     * Takes a String name and returns an int, while getCategoryName takes a String id and returns
     * a String.
     */
    int getCategorID(String categoryName);

}
