/*
 * Declares the same kinds of listing, sorting, lookup and add or remove operations as the Grn
 * inventory interface. Here they work over GrnWaste rows and take no supplier id.
 */
package com.app.room.dao;

import com.app.room.db.table.GrnWaste;
import com.app.room.join.InventoryWasteProductList;
import com.app.room.model.GrnTotalCount;

import java.util.List;

public interface InventoryWasteDao {

    List<InventoryWasteProductList> getProductDiscount(int offset, int limit, String search, int allowDiscount);

    List<InventoryWasteProductList> getProducts(int offset, int limit, String search);

    /**
     * Overloaded with the no-argument getSelectedProducts below; this form adds offset and limit.
     */
    List<InventoryWasteProductList> getSelectedProducts(int offset, int limit);       //get search product

    List<InventoryWasteProductList> getProductSortZToA(int offset, int limit, String search);

    List<InventoryWasteProductList> getProductSortAToZ(int offset, int limit, String search);

    List<InventoryWasteProductList> getProductSortHighToLowPrice(int offset, int limit, String search);

    List<InventoryWasteProductList> getProductSortLowToHighPrice(int offset, int limit, String search);

    InventoryWasteProductList getSingleProduct(String barcode);

    void deleteAllInventory();

    /**
     * Varargs, so any number of GrnWaste rows can be passed in one call.
     */
    void inventoryAdd(GrnWaste... inventories);

    List<InventoryWasteProductList> getSelectedProducts();       //get search product

    void inventoryRemove(GrnWaste inventory);
    //TOTAL INVENTORY COUNT
    GrnTotalCount getTotalProductCount();
}
