/*
 * Declares the read and update operations for suppliers and their product links. Results come back
 * as GrnSupplier, SupplierProduct, or joined SupplierProductList and SelectPurchaseOrderProducts
 * rows. Paged lookups take an offset and a limit, and getAllProductsbyVarient runs a query that
 * the caller builds.
 */
package com.app.room.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.app.beans.FilterData;
import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.SupplierProduct;
import com.app.room.join.SelectPurchaseOrderProducts;
import com.app.room.join.SupplierProductList;

import java.util.List;

public interface SupplierReadDao {

    List<GrnSupplier> getAllSuppliers(String search);

    GrnSupplier getSingleSupplier(int supplier);

    /**
     * Varargs, so one call can update one supplier or several.
     */
    void updateGrnSupplier(GrnSupplier... grnSupplier);

    List<SupplierProductList> getAllSupplierProducts(String search,int supplier_id);

    List<SupplierProductList> getUserSelectProducts(String search, int supplier_id);

    /**
     * Paged variant: offset and limit select the page.
     */
    List<SupplierProductList> getUserSelectProducts(int offset, int limit, String search, int supplier_id);

    void updateSupplierProduct(SupplierProduct... supplierProducts);

    /**
     * The first overload takes no prd_id and so applies check to all of a supplier's rows; the
     * second narrows it to one product.
     */
    void updateSupplierProducts(boolean check, int supplier_id);

    void updateSupplierProducts(boolean check, int prd_id, int supplier_id);

    List<SupplierProduct> getSingleSupplierProducts(int supplier_id);

    SupplierProduct getSingleSupplierProduct(int product_id, int supplier_id);

    List<SupplierProductList> getAllProducts( int offset,int limit,String search);

    List<SupplierProductList> getProducts( int offset, int limit, String search, int supplier_id);

    List<SupplierProductList> getoutOfStockProducts(int offset, int limit, String search, int supplier_id);

    SelectPurchaseOrderProducts getSingleProduct(int id);

    List<SupplierProductList> getAllMappedProducts(int offset, int limit);

    List<SupplierProductList> getAllMappedProducts();

    /**
     * The caller supplies both the SQL text and its bound arguments through SupportSQLiteQuery.
     */
    List<SupplierProductList> getAllProductsbyVarient(SupportSQLiteQuery query);

    List<FilterData> getImageProducts();

}
