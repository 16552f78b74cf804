/*
 * Handles wastage rows much like the GRN handler: it pages, searches, sorts and counts wasted
 * products through the waste DAO, adds and removes single waste rows, and flattens the selected
 * waste rows into Gson JSON for upload. No supplier filter is applied anywhere. The bulk builder
 * calls the paged selected-products query with a limit growing by 20 until a page is empty,
 * mapping each page row by row.
 */
package com.app.room;

import android.app.Activity;

import com.app.room.db.AppDatabase;
import com.app.room.db.table.GrnWaste;
import com.app.room.join.InventoryWasteProductList;
import com.app.room.model.GrnTotalCount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class GrnWasteDatabaseHander {

    AppDatabase appDatabase;


    public GrnWasteDatabaseHander(Activity activity) {
        this.appDatabase = AppDatabase.getAppDatabase(activity);
    }

    /**
     * Uses the same mapping as the GRN list: 1 A to Z, 2 Z to A, 3 and 4 the discount query with
     * flag 1 or 0, 5 and 6 price ascending and descending, else the plain query. The offset is
     * limit minus 20, so limit 20 gives offset 0.
     */
    public List<InventoryWasteProductList> getProductList(int limit, String search, int type) {
        int offset = limit - 20;

        switch (type) {
            case 1:
                return appDatabase.wasteDao().getProductSortAToZ(offset, limit, search);

            case 2:
                return appDatabase.wasteDao().getProductSortZToA(offset, limit, search);

            case 3:
                return appDatabase.wasteDao().getProductDiscount(offset, limit, search, 1);

            case 4:
                return appDatabase.wasteDao().getProductDiscount(offset, limit, search, 0);

            case 5:
                return appDatabase.wasteDao().getProductSortLowToHighPrice(offset, limit, search);

            case 6:
                return appDatabase.wasteDao().getProductSortHighToLowPrice(offset, limit, search);


            default:
                return appDatabase.wasteDao().getProducts(offset, limit, search);
        }

    }

    public InventoryWasteProductList getOnBarcodeScanSingle(String barcode) {

        return appDatabase.wasteDao().getSingleProduct(barcode);
    }


    /**
     * Takes no supplier, so it clears every waste row the DAO's delete covers.
     */
    public void deleteInventory() {

        appDatabase.wasteDao().deleteAllInventory();

    }


    public void updateVariant(final GrnWaste grnWaste) {
        appDatabase.wasteDao().inventoryAdd(grnWaste);
    }


    /**
     * Removes by the entity itself, not by string IDs as the GRN handler does.
     */
    public void inventoryRemove(final GrnWaste grnWaste) {
        appDatabase.wasteDao().inventoryRemove(grnWaste);
    }


    public List<InventoryWasteProductList> getSelectedProducts(int limit) {

        // A limit of 0 maps to offset 0; limit 40 gives offset 20.
        return appDatabase.wasteDao().getSelectedProducts(limit == 0 ? 0 : limit - 20, limit);
    }


    public List<InventoryWasteProductList> getSelectedProducts() {
        return appDatabase.wasteDao().getSelectedProducts();
    }

    /**
     * Reads stock through the inventory DAO, not the waste DAO, so the figure comes from
     * goods-received rows for that variant.
     */
    public Integer getTotalQuantity(int variantId) {
        return appDatabase.inventoryReadDao().getTotalStockQuantity(variantId);
    }

    /**
     * True when the waste count result is above zero; the result is dereferenced directly.
     */
    public boolean getTotalCountSelectedProducts() {
        return getTotalCount().getTotal_count() > 0;
    }

    public GrnTotalCount getTotalCount() {
        return appDatabase.wasteDao().getTotalProductCount();
    }

    /**
     * Pages with limits 20, 40, 60 and so on until a page is empty, then wraps the collected array
     * under "product".
     */
    public com.google.gson.JsonObject getAllProductJSONArray() {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        JsonArray jsonArray = new JsonArray();
        int pager = 20;
        List<InventoryWasteProductList> list;
        do {
            list = getSelectedProducts(pager);
            jsonArray.addAll(getAllProductJSONArray(list));
            pager = pager + 20;
        } while (list.size() > 0);
        jsonObject.add("product", jsonArray);
        return jsonObject;
    }

    /**
     * Builds a JSON array from the given selected waste products.
     */
    public JsonArray getAllProductJSONArray(List<InventoryWasteProductList> list) {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("product_id", list.get(i).getProducts().getID());
            jsonObject.addProperty("cost", list.get(i).getGrnWaste().getCost_price());
            jsonObject.addProperty("mrp", list.get(i).getGrnWaste().getMrp());
            jsonObject.addProperty("variant_id", list.get(i).getGrnWaste().getVariantID());
            // A damage flag is sent as reason 1, anything else as 0.
            jsonObject.addProperty("reason_for_wastage", list.get(i).getGrnWaste().isDamage() ? 1 : 0);
            jsonObject.addProperty("selling", list.get(i).getGrnWaste().getSelling_price());
            jsonObject.addProperty("quantity", list.get(i).getGrnWaste().getStock());
            // The tax price is split evenly, so 18.0 sends 9.0 as cgst and 9.0 as sgst, with igst
            // fixed at 0.
            jsonObject.addProperty("cgst", list.get(i).getGrnWaste().getTax_price() / 2.0);
            jsonObject.addProperty("sgst", list.get(i).getGrnWaste().getTax_price() / 2.0);
            jsonObject.addProperty("igst", 0);
            // The tax ID goes out as stored, including 0, unlike the GRN builder's empty string.
            jsonObject.addProperty("tax_id", list.get(i).getGrnWaste().getTaxID());
            jsonObject.addProperty("sku_code", list.get(i).getProducts().getSku_code());
            jsonObject.addProperty("product_name", list.get(i).getProducts().getProduct_name());
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

}
