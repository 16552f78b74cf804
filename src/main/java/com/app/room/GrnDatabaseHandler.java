/*
 * Reads and edits one supplier's goods-received inventory rows in the Room database through the
 * inventory DAO, and turns the selected rows into Gson JSON for upload. The constructor fixes a
 * supplier ID that the list, scan, count and bulk-delete queries filter by, while a few other
 * methods take their own IDs or apply none. Paged queries derive an offset from the limit. The two
 * bulk JSON builders keep calling the paged selected-products query with a limit growing by 20
 * until a page comes back empty, then map each page row by row into JSON objects.
 */
package com.app.room;

import android.app.Activity;

import com.app.room.db.AppDatabase;
import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;
import com.app.room.model.GrnTotalCount;
import com.app.util.CommonFunctions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class GrnDatabaseHandler {

    /**
     * Database obtained once in the constructor from the activity; every method reaches the DAOs
     * through it.
     */
    AppDatabase appDatabase;
    /**
     * Supplier whose rows the product list, barcode scan, selected-product, count and
     * deleteInventory queries are restricted to.
     */
    int supplierID;


    public GrnDatabaseHandler(Activity activity, int supplierID) {
        this.appDatabase = AppDatabase.getAppDatabase(activity);
        this.supplierID = supplierID;
    }

    /**
     * type picks the query: 1 sorts A to Z, 2 Z to A, 3 and 4 call the discount query with flag 1
     * or 0, 5 sorts price low to high, 6 high to low, and any other value uses the plain product
     * query.
     */
    public List<InventoryProductList> getProductList(int limit, String search, int type) {
        // The offset sits 20 below the limit, so limit 20 gives offset 0 and limit 40 gives offset
        // 20; no special case exists for a limit of 0 here.
        int offset = limit - 20;

        switch (type) {
            case 1:
                return appDatabase.inventoryReadDao().getProductSortAToZ(offset, limit, search,supplierID);

            case 2:
                return appDatabase.inventoryReadDao().getProductSortZToA(offset, limit, search,supplierID);

            case 3:
                return appDatabase.inventoryReadDao().getProductDiscount(offset, limit, search, 1,supplierID);

            case 4:
                return appDatabase.inventoryReadDao().getProductDiscount(offset, limit, search, 0,supplierID);

            case 5:
                return appDatabase.inventoryReadDao().getProductSortLowToHighPrice(offset, limit, search,supplierID);

            case 6:
                return appDatabase.inventoryReadDao().getProductSortHighToLowPrice(offset, limit, search,supplierID);


            default:
                return appDatabase.inventoryReadDao().getProducts(offset, limit, search,supplierID);
        }

    }
    /**
     * Finds one product by barcode within this handler's supplier.
     */
    public InventoryProductList getOnBarcodeScanSingle(String barcode) {

        return appDatabase.inventoryReadDao().getSingleProduct(barcode,supplierID);
    }

    /**
     * Filtered by variant only; the handler's supplier is not passed.
     */
    public Integer getTotalQuantity(int variantId) {
        return appDatabase.inventoryReadDao().getTotalStockQuantity(variantId);
    }



    public void deleteInventory() {

        appDatabase.inventoryReadDao().deleteAllInventory(supplierID);

    }


    /**
     * Hands the row straight to the DAO's inventoryAdd; the handler's supplier is not applied
     * here.
     */
    public void updateVariant(final Grn grn) {
        appDatabase.inventoryReadDao().inventoryAdd(grn);
    }

    /**
     * Uses the supplierId argument rather than the handler's field, so it can clear rows of any
     * supplier.
     */
    public void deleteAllProduct(int supplierId) {
        appDatabase.inventoryReadDao().inventoryRemove(supplierId);
    }

    /**
     * Makes the same single-product delete call as inventoryRemoveID, keyed by string variant and
     * supplier IDs.
     */
    public void inventoryRemove(final String variantId, String supplierId) {
        appDatabase.inventoryReadDao().deleteSingleProduct(variantId,supplierId);
    }

    public void inventoryRemoveID(final String variantId, String supplierId) {
        appDatabase.inventoryReadDao().deleteSingleProduct(variantId,supplierId);
    }



    /**
     * A limit of 0 maps to offset 0 rather than -20; limit 60 gives offset 40. This overload
     * drives both paged JSON builders.
     */
    public List<InventoryProductList> getSelectedProducts(int limit) {
        int offset = limit == 0 ? 0 : limit - 20;
        return appDatabase.inventoryReadDao().getSelectedProducts(offset, limit,supplierID);
    }

    /**
     * sortType 1 sorts A to Z, 2 sorts Z to A, and any other value falls back to the unsorted
     * query, with the same offset rule as the overload above.
     */
    public List<InventoryProductList> getSelectedProducts(int limit, int sortType) {
        int offset = limit == 0 ? 0 : limit - 20;
        switch (sortType) {
            case 1:
                return appDatabase.inventoryReadDao().getSelectedProductsSortAToZ(offset, limit,supplierID);

            case 2:
                return appDatabase.inventoryReadDao().getSelectedProductsSortZTOA(offset, limit,supplierID);

            default:
                return appDatabase.inventoryReadDao().getSelectedProducts(offset, limit,supplierID);
        }
    }

    /**
     * Unpaged: fetches every selected row for the supplier in one query.
     */
    public List<InventoryProductList> getSelectedProducts() {
        return appDatabase.inventoryReadDao().getSelectedProducts(supplierID);
    }

    /**
     * True when the supplier's selected count is above zero; it dereferences the count result
     * directly.
     */
    public boolean getTotalCountSelectedProducts() {
        return getTotalCountSurvey().getTotal_count() > 0;
    }

    public GrnTotalCount getTotalCountSurvey() {
        return appDatabase.inventoryReadDao().getTotalProductCount(supplierID);
    }

    /**
     * Starts at limit 20 and steps 20, 40, 60 and so on, appending each page's mapped rows; the
     * loop ends only after a query returns an empty list. The array is wrapped under the key
     * "product".
     */
    public com.google.gson.JsonObject getAllProductJSONArray() {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        JsonArray jsonArray = new JsonArray();
        int pager = 20;
        List<InventoryProductList> list;
        do {
            list = getSelectedProducts(pager);
            jsonArray.addAll(getAllProductJSONArray(list));
            pager = pager + 20;
        } while (list.size() > 0);
        jsonObject.add("product", jsonArray);
        return jsonObject;
    }

    /**
     * Builds a JSON array from the given selected products.
     */
    public JsonArray getAllProductJSONArray(List<InventoryProductList> list) {
        JsonArray jsonArray = new JsonArray();
        int i = 0;
        while (i < list.size()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("product_id", list.get(i).getProducts().getID());
            jsonObject.addProperty("cost", list.get(i).getGrn().getCost_price());
            jsonObject.addProperty("mrp", list.get(i).getGrn().getMrp());
            jsonObject.addProperty("variant", list.get(i).getGrn().getVariantID());
            jsonObject.addProperty("selling", list.get(i).getGrn().getSelling_price());
            jsonObject.addProperty("quantity", list.get(i).getGrn().getStock());
            jsonObject.addProperty("batch", list.get(i).getGrn().getBatch());
            // cgst and sgst both receive the full tax price, and igst is always 0.
            jsonObject.addProperty("cgst", list.get(i).getGrn().getTax_price());
            jsonObject.addProperty("sgst", list.get(i).getGrn().getTax_price());
            jsonObject.addProperty("igst", 0);
            // Repeats the batch value already sent as "batch"; manufacturing_date is always sent
            // empty.
            jsonObject.addProperty("batch_number", list.get(i).getGrn().getBatch());
            jsonObject.addProperty("manufacturing_date", "");
            // A null expiry date is sent as an empty string.
            jsonObject.addProperty("expiry_date", list.get(i).getGrn().getExpiry_date() == null ? "" : list.get(i).getGrn().getExpiry_date());
            // A tax ID of 0 is sent as an empty string instead of a number.
            if (list.get(i).getGrn().getTaxID() == 0) {
                jsonObject.addProperty("tax_id", "");
            } else {
                jsonObject.addProperty("tax_id", list.get(i).getGrn().getTaxID());
            }
            jsonObject.addProperty("sku_code", list.get(i).getProducts().getSku_code());
            jsonObject.addProperty("product_name", list.get(i).getProducts().getProduct_name());
            jsonArray.add(jsonObject);
            i++;
        }
        return jsonArray;
    }

    /**
     * Same paging loop as the GRN JSON builder, but returns the bare array without a wrapping
     * object.
     */
    public JsonArray getAllProductPurchaseOrderJSONArray() {
        JsonArray jsonArray = new JsonArray();
        int pager = 20;
        List<InventoryProductList> list;
        do {
            list = getSelectedProducts(pager);
            jsonArray.addAll(getAllProductPurchaseOrderJSONArray(list));
            pager = pager + 20;
        } while (list.size() > 0);
        return jsonArray;
    }

    /**
     * Builds a purchase order JSON array from the given selected products.
     */
    public JsonArray getAllProductPurchaseOrderJSONArray(List<InventoryProductList> list) {
        JsonArray jsonArray = new JsonArray();
        int i = 0;

        while (i < list.size()) {
            InventoryProductList productList = list.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("product_id", productList.getProducts().getID());
            jsonObject.addProperty("product_name", productList.getProducts().getProduct_name());
            jsonObject.addProperty("cost_price", productList.getGrn().getCost_price());
            jsonObject.addProperty("mrp", productList.getGrn().getMrp());
            jsonObject.addProperty("variant_id", productList.getGrn().getVariantID());
            jsonObject.addProperty("selling_price", productList.getGrn().getSelling_price());
            jsonObject.addProperty("quantity", productList.getGrn().getStock());
            // batch_number is always empty here, and the row's own date fills manufacturing_date,
            // with null becoming an empty string.
            jsonObject.addProperty("batch_number", "");
            jsonObject.addProperty("cgst", productList.getGrn().getTax_price());
            jsonObject.addProperty("sgts", productList.getGrn().getTax_price());
            jsonObject.addProperty("igst", 0);
            jsonObject.addProperty("expiry_date", productList.getGrn().getExpiry_date() == null ? "" : productList.getGrn().getExpiry_date());
            jsonObject.addProperty("manufacturing_date", productList.getGrn().getDate() == null ? "" : productList.getGrn().getDate());
            // Sent as stored, so a tax ID of 0 goes out as the number 0.
            jsonObject.addProperty("taxid", productList.getGrn().getTaxID());
            try {
                // A null SKU gives 0; otherwise the helper's result is parsed as an int, and any
                // exception, such as from a non-numeric SKU, lands in the catch and sends 0.
                jsonObject.addProperty("store_sku_code", productList.getProducts().getSku_code() == null ? 0 : Integer.parseInt(CommonFunctions.checkisEmptyIntValue(productList.getProducts().getSku_code())));
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject.addProperty("store_sku_code", 0);
            }

            // Overwrites the product_name added earlier with the value passed through
            // CommonFunctions.checkString, since a Gson JsonObject keeps one value per key.
            jsonObject.addProperty("product_name", CommonFunctions.checkString(productList.getProducts().getProduct_name()));
            jsonArray.add(jsonObject);
            i++;

        }
        return jsonArray;
    }

    /**
     * Looks up by product and variant only; the handler's supplier is not used.
     */
    public Grn getSingleGrn(int productID, int variantId) {
        return appDatabase.inventoryReadDao().getSingleGrn(productID, variantId);
    }
}
