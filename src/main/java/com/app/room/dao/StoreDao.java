/*
 * Declares storage for store reference and settings data. It covers bulk inserts of states,
 * cities, business types, invoice types, product types, taxes, payment modes and subscription
 * plans, along with matching delete-all methods. It also covers lookups of the store settings row,
 * staff users, tables, permissions and payment modes. Several read methods take an id or key and
 * return one row.
 */
package com.app.room.dao;

import com.app.beans.CustomeProduct;
import com.app.beans.ProductTaxBeans;
import com.app.beans.StaffUserData;
import com.app.beans.SubscriptionPermissionData;
import com.app.beans.TableInfoData;
import com.app.beans.TableLocationData;
import com.app.beans.UserPermissionData;
import com.app.fragment.subscriptionPlans.beans.MasterPermission;
import com.app.room.db.table.BusinessType;
import com.app.room.db.table.City;
import com.app.room.db.table.PaymentMode;
import com.app.room.db.table.ProductType;
import com.app.room.db.table.State;
import com.app.room.db.table.StoreInvoice;
import com.app.room.db.table.StoreSettings;

import java.util.ArrayList;
import java.util.List;

public interface StoreDao {

    void deleteAllState();

    void deleteProductTypes();

    void deleteStoreSettings();

    void deleteStoreInvoiceType();

    void deleteStaffUsersDB();

    void deleteTableLocationDB();

    void deleteUserPermission();

    void deleteBusinessType();

    void deletePaymentMode();

    void deleteAllSubscriptionPermission();


    void insertState(List<State> stateList);

    void insertStoreBusinessType(List<BusinessType> businessTypes);

    void insertStoreInvoice(List<StoreInvoice> storeInvoices);

    void insertCity(List<City> cities);

    List<ProductType> getProductType();

    List<ProductType> getAllActiveProductType();

    /**
     * Overloads getProductType: the no-argument form returns a list, and this String form returns
     * one ProductType.
     */
    ProductType getProductType(String productTypeID);

    void insertStoreProductType(List<ProductType> productTypes);

    void insertTaxList(List<ProductTaxBeans> taxes);

    List<ProductTaxBeans> getAllTaxType();

    List<City> getCities(int stateId);     //city using using state id

    List<State> getState();

    void insertStoreSetting(StoreSettings storeSettings);                     //Create new store settings

    StoreSettings getStoreSetting();

    State getSingleState(int stateId);

    List<StaffUserData> getStaffUsersListDB();

    //For Table List data
    List<TableLocationData> getTableLocationDataDB();

    void insertTableLocationDataDB(TableLocationData tableLocation);

    List<UserPermissionData> getUserPermissionData();

    /**
     * Follows the same overload pattern: a String button key returns one UserPermissionData
     * instead of the list.
     */
    UserPermissionData getUserPermissionData(String button);

    /**
     * Returns a long from the insert, as insertTableRestaurentDB does; every other insert here
     * returns void.
     */
    long insertUserPermissions(UserPermissionData userPermissionData);

    /**
     * Takes an ArrayList, not a List, so callers holding another List type must copy it into an
     * ArrayList first.
     */
    void insertUsersDB(ArrayList<StaffUserData> userData);

    List<TableInfoData> getTableRestaurentDB();

    StaffUserData getStaffUserDB(int staffID);

    long insertTableRestaurentDB(TableInfoData seatBeans);

    int getUserPermissionsCount();

    void insertPaymentModeList(List<PaymentMode> paymentModeList);

    List<PaymentMode> getAllEnablePaymentMode();

    List<PaymentMode> getAllEnablePaymentModeForUdhaar();

    List<PaymentMode> getAllPaymentMode();

    String getNameTableLocationbyID(int id);

    List<PaymentMode> getTopPaymentModeFour();

    List<MasterPermission> getAllSubscription();                    //get all the subscription plans details

    void insertSubscriptionPermission(SubscriptionPermissionData... mValues);

    /**
     * Overloads the no-argument deleteStaffUsersDB with an int staff id.
     */
    void deleteStaffUsersDB(int staffId);

    SubscriptionPermissionData getSubscriptionPermissoin(String key);

    void insertSubscriptionPlan(List<MasterPermission> plans);

    List<StoreInvoice> getInvoiceStore();

    /**
     * Takes a String category JSON and returns an int product id.
     */
    int getProductIDByCategoryJSON(String categoryJson);                 // get Product ID By Category JSON

    List<CustomeProduct> getAllProducts(int offset, int limit);
}
