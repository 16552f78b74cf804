package com.app.room.dao;

import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;
import com.app.room.model.GrnTotalCount;

import java.util.List;

/**
 * Inventory (GRN) access; most queries are scoped to a store id.
 */
public interface InventoryDao {

    List<InventoryProductList> getProductDiscount(int offset, int limit, String search, int storeId, int categoryId);

    List<InventoryProductList> getProducts(int offset, int limit, String search, int storeId);

    List<InventoryProductList> getSelectedProducts(int storeId);

    List<InventoryProductList> getSelectedProducts(int offset, int limit, int storeId);       //get search product

    List<InventoryProductList> getSelectedProductsSortAToZ(int offset, int limit, int storeId);

    List<InventoryProductList> getSelectedProductsSortZTOA(int offset, int limit, int storeId);

    List<InventoryProductList> getProductSortZToA(int offset, int limit, String search, int storeId);

    List<InventoryProductList> getProductSortAToZ(int offset, int limit, String search, int storeId);

    List<InventoryProductList> getProductSortHighToLowPrice(int offset, int limit, String search, int storeId);

    List<InventoryProductList> getProductSortLowToHighPrice(int offset, int limit, String search, int storeId);

    InventoryProductList getSingleProduct(String productId, int storeId);

    void deleteSingleProduct(String productId, String variantId);

    /**
     * Two deleteAllInventory overloads exist: one deletes for a single store and the other for
     * every store.
     */
    void deleteAllInventory(int storeId);

    void inventoryAdd(Grn... inventories);

    void inventoryRemove(Grn inventory);

    void deleteAllInventory();

    void inventoryRemove(int grn_productBack_Id);
    GrnTotalCount getTotalProductCount(int storeId);


    //get total stock on the basis of stockID (price piont) priceStockAdapter
    int getTotalStockQuantity(int id);

    Grn getSingleGrn(int grnId, int productId);
}
