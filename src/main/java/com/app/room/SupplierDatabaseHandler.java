/*
 * Provides Room access for suppliers, supplier-to-product mappings and the product lists used when
 * picking or bulk-editing products. Supplier reads go through grnSupplierRead and most writes
 * through grnSupplier, and JSON responses are turned into GrnSupplier or SupplierProduct rows
 * before they are stored. getAllProductsbyVarient builds raw SQL at runtime from a
 * BulkEditFilterData and a sort code. filterIds joins each id set into a comma list and hands it
 * to a callback that writes one of the query-fragment fields. The fragments are then concatenated,
 * given a search clause and paging, and run through a SimpleSQLiteQuery.
 */
package com.app.room;

import android.content.Context;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.app.beans.BulkEditFilterData;
import com.app.common.DataResponse;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.SupplierProduct;
import com.app.room.join.SelectPurchaseOrderProducts;
import com.app.room.join.SupplierProductList;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierDatabaseHandler {

    /**
     * Filter fragments for getAllProductsbyVarient. They are fields because the lambdas passed to
     * filterIds cannot assign local variables, and each one that is set ends in "AND " so they can
     * be chained.
     */
    String publishedQuery = "";
    String categoryQuery = "";
    String onlineQuery = "";
    String typeQuery = "";
    String taxQuery = "";
    String imageQuery = "";
    private final AppDatabase appDatabase;

    public SupplierDatabaseHandler(Context context) {

        this.appDatabase = AppDatabase.getAppDatabase(context);
    }

    /**
     * Any exception from the DAO is printed and an empty list is returned, so callers cannot tell
     * a failure from an empty result.
     */
    public List<GrnSupplier> getAllSuppliers(String searchKeyword) {
        List<GrnSupplier> grnSupplierList = new ArrayList<>();
        try {
            grnSupplierList = appDatabase.grnSupplierRead().getAllSuppliers(searchKeyword);
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
        return grnSupplierList;
    }

    public GrnSupplier getSingleSupplier(int supplierID) {

        return appDatabase.grnSupplierRead().getSingleSupplier(supplierID);
    }

    public void updateGrnSupplier(GrnSupplier grnSupplier) {

        appDatabase.grnSupplierRead().updateGrnSupplier(grnSupplier);
    }

    public void addSingleSupplier(GrnSupplier grnSupplier) {

        appDatabase.grnSupplier().addSingleSupplier(grnSupplier);
    }


    /**
     * Expects a "supplier" array whose elements each wrap their details in a nested "supplier"
     * object. Both locals point to that same nested object, which supplies the id as well as the
     * fields. All suppliers are inserted in one batch after the loop, so a malformed element
     * aborts before anything is written.
     */
    public void addMultipleSupplier(JSONObject responseObj) throws JSONException {
        JSONArray suppliers = responseObj.getJSONArray("supplier");
        List<GrnSupplier> grnSupplier = new ArrayList<>();
        for (int i = 0; i < suppliers.length(); i++) {
            JSONObject supplierObj = suppliers.getJSONObject(i).getJSONObject("supplier");
            JSONObject supplierDetails = suppliers.getJSONObject(i).getJSONObject("supplier");

            GrnSupplier supplier = getSupplier(supplierDetails, supplierObj.getInt("id"));
            grnSupplier.add(supplier);
        }
        appDatabase.grnSupplier().addSuppliers(grnSupplier);
    }

    /**
     * Copies the text fields through isTagExists and takes the id from the caller; fields not set
     * here keep the GrnSupplier defaults.
     */
    public GrnSupplier getSupplier(JSONObject supplier, int supplierID) {

        GrnSupplier grnSupplier1 = new GrnSupplier();

        grnSupplier1.setPhone_number(CommonFunctions.isTagExists(supplier, "phone_number"));
        grnSupplier1.setLandline(CommonFunctions.isTagExists(supplier, "landline"));
        grnSupplier1.setEmail(CommonFunctions.isTagExists(supplier, "email"));
        grnSupplier1.setAddress(CommonFunctions.isTagExists(supplier, "address"));
        grnSupplier1.setPin_code(CommonFunctions.isTagExists(supplier, "pin_code"));
        grnSupplier1.setId(supplierID);
        grnSupplier1.setLegal_name(CommonFunctions.isTagExists(supplier, "legal_name"));
        grnSupplier1.setFull_name(CommonFunctions.isTagExists(supplier, "full_name"));
        grnSupplier1.setGst_number(CommonFunctions.isTagExists(supplier, "gst_number"));
        return grnSupplier1;

    }


    public void deleteSupplier() {

        appDatabase.grnSupplier().deleteSupplier();
    }

    /**
     * Only the map's keys, the product ids, are used, and the string values are ignored. One
     * mapping row per key is inserted with a separate DAO call.
     */
    public void addSupplierProducts(HashMap<Integer, String> productHashMap, int supplierID) {

        for (Integer keyElement :
                productHashMap.keySet()) {
            SupplierProduct supplierProduct = new SupplierProduct();
            supplierProduct.setSupplier_id(supplierID);
            supplierProduct.setPrd_id(keyElement);
            appDatabase.grnSupplier().addSingleSupplierProduct(supplierProduct);
        }
    }

    public void deleteProductForParticularSupplier(int supplierID) {

        appDatabase.grnSupplier().deleteSingleGrn(supplierID);
    }

    /**
     * Reuses a stored mapping row for the product and supplier if one exists, so its other fields
     * survive the write; otherwise a fresh SupplierProduct is created. Each element must carry
     * product.store_product_mapping_id, which becomes prd_id.
     */
    public void addSupplierProducts(JSONArray jsonArray, int supplierID) throws JSONException {


        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject data = jsonArray.getJSONObject(i);
            JSONObject product = data.getJSONObject("product");
            int prodID = product.getInt("store_product_mapping_id");

            SupplierProduct supplierProduct = appDatabase.grnSupplierRead().getSingleSupplierProduct(prodID, supplierID);

            if (supplierProduct == null) {

                supplierProduct = new SupplierProduct();
            }

            supplierProduct.setSupplier_id(supplierID);
            supplierProduct.setPrd_id(prodID);
            appDatabase.grnSupplier().addSingleSupplierProduct(supplierProduct);
        }

    }

    public List<SupplierProduct> getSingleSupplierProducts(int supplierID) {
        return appDatabase.grnSupplierRead().getSingleSupplierProducts(supplierID);
    }

    public List<SupplierProductList> getAllProducts(int categoryID, String searchKeyword, int supplierID) {

        // categoryID is the offset, and a page of 20 rows starts there.
        return appDatabase.grnSupplierRead().getProducts(categoryID, 20, searchKeyword, supplierID);

    }

    public List<SupplierProductList> getAllSupplierProducts(int categoryID, String searchKeyword, int supplierID) {

        return appDatabase.grnSupplierRead().getAllSupplierProducts(searchKeyword, supplierID);
    }

    public List<SupplierProductList> getOutOfStockMapProduct(int categoryID, String searchKeyword, String orderType, int supplierID) {

        return appDatabase.grnSupplierRead().getoutOfStockProducts(categoryID, 20, searchKeyword, supplierID);
    }

    public List<SupplierProductList> getAllProducts(int svariantId, String searchKeyword, String orderType, int supplierID) {


        return appDatabase.grnSupplierRead().getUserSelectProducts(searchKeyword, supplierID);

    }

    public SelectPurchaseOrderProducts getSingleProducts(int svariantId) {

        return appDatabase.grnSupplierRead().getSingleProduct(svariantId);
    }

    /**
     * True when a mapping row exists for this product and supplier pair.
     */
    public boolean checkSupplierProductExist(int prodID, int supplierID) {


        return appDatabase.grnSupplierRead().getSingleSupplierProduct(prodID, supplierID) != null;


    }

    public void clearSupplierMapValue(boolean isUnmap, int supplierID) {
        appDatabase.grnSupplierRead().updateSupplierProducts(isUnmap, supplierID);

    }

    public void updateSupplierProduct(SupplierProduct supplierProduct) {
        appDatabase.grnSupplierRead().updateSupplierProduct(supplierProduct);
    }


    /**
     * Passes the start count and the start plus 50 to the DAO; for example, 100 gives 100 and 150.
     */
    public List<SupplierProductList> getAllProductFromDB(int previousProductCount, String keywords) {

        return appDatabase.grnSupplierRead().getAllProducts(previousProductCount, previousProductCount + 50, keywords);
    }

    /**
     * Builds and runs the bulk-edit product query. sort 1 and 2 order by p.product_name and 3 and
     * 4 by ps.sp, each ascending then descending; any other value adds no ORDER BY.
     */
    public List<SupplierProductList> getAllProductsbyVarient(int previousProductCount, String searchKey, BulkEditFilterData bulkEditFilterData, int sort) {

        CommonFunctions.isLogPrintValue("FILTER_SIZE",""+bulkEditFilterData.getCount());
        String sortingType;
        switch (sort) {
            case 1:
                sortingType = " ORDER BY p.product_name ASC ";
                break;
            case 2:
                sortingType = " ORDER BY p.product_name DESC ";
                break;
            case 3:
                sortingType = " ORDER BY ps.sp ASC ";
                break;
            case 4:
                sortingType = " ORDER BY ps.sp DESC ";
                break;

            default:
                sortingType = "";
        }

        // Reset so that fragments from an earlier call on this handler do not leak into this
        // query.
        publishedQuery = "";
        categoryQuery = "";
        onlineQuery = "";
        typeQuery = "";
        taxQuery = "";
        imageQuery = "";
        HashSet<Integer> hashSetCategories = bulkEditFilterData.getCategoriesID();
        HashSet<Integer> hashSetOnline = bulkEditFilterData.getOnline();
        HashSet<Integer> hashSetProdImage = bulkEditFilterData.getProductImages();
        HashSet<Integer> hashSetProdType = bulkEditFilterData.getProductType();
        HashSet<Integer> hashSetPublished = bulkEditFilterData.getPublished();
        HashSet<Integer> hashSetTax = bulkEditFilterData.getTaxlist();

        // Each non-empty set becomes an IN list over one products column; categories go through a
        // sub-select on product_category_map to collect matching product ids.
        if (hashSetPublished.size() > 0) {
            filterIds(hashSetPublished, response -> {
                publishedQuery = " p.is_published IN (" + response + ") AND ";
            });

        }
        if (hashSetCategories.size() > 0) {
            filterIds(hashSetCategories, response -> {
                categoryQuery = " p.id IN (select DISTINCT productID from product_category_map WHERE categoryID IN (" + response + ")) AND ";
            });
        }
        if (hashSetOnline.size() > 0) {
            filterIds(hashSetOnline, response -> {
                onlineQuery = " p.online IN (" + response + ") AND ";
            });
        }
        if (hashSetTax.size() > 0) {
            filterIds(hashSetTax, response -> {
                taxQuery = " p.tax IN (" + response + ") AND ";
            });
        }
        if (hashSetProdType.size() > 0) {
            filterIds(hashSetProdType, response -> {
                typeQuery = " p.product_type IN (" + response + ") AND  ";
            });

        }

        // With 0 alone, the filter keeps products whose image_url is the empty JSON list '[]'.
        // With 1 alone it keeps those with images, and both or neither add no condition.
        if (hashSetProdImage.size() > 0) {
            if (hashSetProdImage.contains(0) && !hashSetProdImage.contains(1))
                imageQuery = " p.image_url = '[]' AND ";
            else if (hashSetProdImage.contains(1) && !hashSetProdImage.contains(0))
                imageQuery = " p.image_url != '[]' AND ";
        }


        // Fragment order is fixed. A non-empty result still ends in "AND ", which the search
        // clause or the 1=1 below has to complete.
        String query = publishedQuery + categoryQuery + onlineQuery + taxQuery + typeQuery + imageQuery;
        String filterQuery = CommonFunctions.checkString(query);
        String searchKeywordTmp = "";
        // the search text is bound as a parameter, once per placeholder
        ArrayList<Object> queryArgs = new ArrayList<>();
        // The keyword never enters the SQL text: each of the four ? placeholders binds the same
        // value, so queryArgs must hold exactly four entries in that order.
        if (!searchKey.isEmpty()) {
            String searchKeyword = "?";
            searchKeywordTmp = "AND (v.barcode like  '%' || " + searchKeyword + " || '%' or "
                    + "p.product_name like '%' || " + searchKeyword + " || '%' or "
                    + "v.name like '%' || " + searchKeyword + " || '%' or "
                    + "p.search_keywords like '%' || " + searchKeyword + " || '%' ) ";
            for (int i = 0; i < 4; i++) {
                queryArgs.add(searchKey);
            }
        } else if (!filterQuery.isEmpty()) {
            // With filters but no search, 1=1 closes the trailing AND; with neither,
            // searchKeywordTmp stays empty and no condition follows the join.
            searchKeywordTmp = " 1=1 ";
        }

        CommonFunctions.isLogPrintValue("FILTERQUERY_OLD", filterQuery);
        // GROUP BY v.product_id yields one row per product, and LIMIT offset, 50 pages the result;
        // for example, previousProductCount 50 returns rows 51 to 100.
        String finalQuery = "Select DISTINCT p.* , v.* ," +
                "ps.* FROM products as p LEFT JOIN variants as v on p.ID=v.product_id LEFT JOIN pricestock as ps on v.variant_id=ps.variant_id " +
                "WHERE p.ID = v.product_id AND v.variant_id=ps.variant_id " + (!filterQuery.isEmpty() ? ("AND " + filterQuery) : "") + " " + searchKeywordTmp
                + " GROUP BY v.product_id" +
                "" + sortingType +
                " LIMIT " + previousProductCount + ", 50;";

        CommonFunctions.isLogPrintValue("FILTERQUERY_FINAL", finalQuery);

        // The replace removes a literal " AND AND " sequence where two connectors meet before the
        // query is handed to Room with its bound arguments.
        SimpleSQLiteQuery activeQuery = new SimpleSQLiteQuery(finalQuery.replace(" AND AND ", " AND "), queryArgs.toArray());

        return appDatabase.grnSupplierRead().getAllProductsbyVarient(activeQuery);
    }

    /**
     * Joins the set into a comma list and passes it to the callback. Each id is prepended, so {3,
     * 7} iterated as 3 then 7 gives "7, 3, ", and cutting at the last separator leaves "7, 3";
     * order does not matter inside IN. The set must be non-empty, because lastIndexOf would return
     * -1 and substring would throw, and every caller checks the size first.
     */
    void filterIds(HashSet<Integer> hashSet, DataResponse dataResponse) {
        String result = "";
        for (int i = 0; i < hashSet.size(); i++) {
            result = hashSet.toArray()[i] + ", " + result;
        }
        result = result.substring(0, result.lastIndexOf(", "));
        dataResponse.onResponse(result);
    }


    public List<Integer> getProductIDFromProductCategoryMap(int categoryID) {

        return appDatabase.productReadDao().getAllProductIDMapCategories(categoryID);

    }

    /**
     * Loads every mapped product and marks as selected those whose product id is among the ids the
     * productReadDao returns for categoryID, clearing the flag on the rest. On an exception the
     * trace is printed and the list is returned as far as it was marked.
     */
    public List<SupplierProductList> getAllMappedProductFromDB(int index, int categoryID) {
        List<Integer> prodIds;
        List<SupplierProductList> data = new ArrayList<>();

        try {
            prodIds = getProductIDFromProductCategoryMap(categoryID);
            data = appDatabase.grnSupplierRead().getAllMappedProducts();
            for (int j = 0; j < data.size(); j++) {
                if (prodIds.contains(data.get(j).getProducts().getID())) {
                    data.get(j).setItemSelected(true);
                } else {
                    data.get(j).setItemSelected(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
