/*
 * Declares queries over Grn inventory rows, nearly all scoped by an int supplier id. They cover
 * product listings with offset, limit and search, sorted forms of those listings, single-product
 * and stock lookups, and adding and removing Grn rows.
 */
package com.app.room.dao;

import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;
import com.app.room.model.GrnTotalCount;

import java.util.List;

public interface InventoryDao {

    List<InventoryProductList> getProductDiscount(int offset, int limit, String search, int allowDiscount, int supplierId);

    List<InventoryProductList> getProducts(int offset, int limit, String search, int supplierId);

    List<InventoryProductList> getSelectedProducts(int supplierId);

    List<InventoryProductList> getSelectedProducts(int offset, int limit, int supplierId);       //get search product

    List<InventoryProductList> getSelectedProductsSortAToZ(int offset, int limit, int supplierId);

    List<InventoryProductList> getSelectedProductsSortZTOA(int offset, int limit, int supplierId);

    List<InventoryProductList> getProductSortZToA(int offset, int limit, String search, int supplierId);

    List<InventoryProductList> getProductSortAToZ(int offset, int limit, String search, int supplierId);

    List<InventoryProductList> getProductSortHighToLowPrice(int offset, int limit, String search, int supplierId);

    List<InventoryProductList> getProductSortLowToHighPrice(int offset, int limit, String search, int supplierId);

    InventoryProductList getSingleProduct(String barcode, int supplierId);

    /**
     * Takes both ids as Strings, unlike the int supplierId used by every other method in this
     * interface.
     */
    void deleteSingleProduct(String variantId, String supplierId);

    /**
     * Two deleteAllInventory overloads exist: one deletes for a single supplier and the other for
     * every supplier.
     */
    void deleteAllInventory(int supplierId);

    /**
     * Varargs, so one Grn, several Grn rows or an array of them can be passed in one call.
     */
    void inventoryAdd(Grn... inventories);

    void inventoryRemove(Grn inventory);

    void deleteAllInventory();

    /**
     * Overloads inventoryRemove: this form takes an int supplier id instead of a Grn object.
     */
    void inventoryRemove(int supplierId);
    GrnTotalCount getTotalProductCount(int supplierId);


    //get total stock on the basis of stockID (price piont) priceStockAdapter
    int getTotalStockQuantity(int variantId);

    Grn getSingleGrn(int variantId, int supplierId);
}
