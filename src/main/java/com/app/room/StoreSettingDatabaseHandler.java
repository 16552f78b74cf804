/*
 * Wraps Room access for store-level reference and settings data: states, cities, payment modes,
 * product types, taxes, invoices, subscription plans and permissions, table locations, restaurant
 * tables and staff users. Most methods forward straight to the storeDao of the database obtained
 * at construction. The JSON-taking insert methods first turn server responses into entities,
 * either field by field in getStoreSetting or through Gson in getData, and then write them in one
 * call. getStoreSetting resolves the state name from the local State table, so states need to be
 * inserted before store settings are parsed for that name to be filled.
 */
package com.app.room;

import android.content.Context;

import com.app.beans.ProductTaxBeans;
import com.app.beans.StaffUserData;
import com.app.beans.SubscriptionPermissionData;
import com.app.beans.TableInfoData;
import com.app.beans.TableLocationData;
import com.app.beans.UserPermissionData;
import com.app.fragment.subscriptionPlans.beans.MasterPermission;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.BusinessType;
import com.app.room.db.table.City;
import com.app.room.db.table.PaymentMode;
import com.app.room.db.table.ProductType;
import com.app.room.db.table.State;
import com.app.room.db.table.StoreInvoice;
import com.app.room.db.table.StoreSettings;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreSettingDatabaseHandler {

    /**
     * Database handle from AppDatabase.getAppDatabase; the DAO calls in this class all go through
     * its storeDao.
     */
    private final AppDatabase appDatabase;

    public StoreSettingDatabaseHandler(Context context) {

        this.appDatabase = AppDatabase.getAppDatabase(context);

    }

    public void insertState(List<State> stateList) {

        appDatabase.storeDao().insertState(stateList);
        onSuccessTransaction();

    }


    public void insertCity(List<City> cities) {

        appDatabase.storeDao().insertCity(cities);
        onSuccessTransaction();

    }

    public List<City> getCity(int state) {

        return appDatabase.storeDao().getCities(state);
    }

    public List<PaymentMode> getEnable() {

        return appDatabase.storeDao().getAllEnablePaymentMode();
    }

    public List<PaymentMode> getEnablePaymentForUdhaarKhata() {

        return appDatabase.storeDao().getAllEnablePaymentModeForUdhaar();
    }

    public State getState(int stateId) {

        return appDatabase.storeDao().getSingleState(stateId);

    }

    public List<State> getAllState() {

        return appDatabase.storeDao().getState();


    }

    /**
     * Parses the server store payload with getStoreSetting and then saves it, so a JSONException
     * from parsing propagates before anything is written.
     */
    public void insertStores(JSONObject storeObj) throws JSONException {

        StoreSettings storeSettings = getStoreSetting(storeObj);
        insertStoreSetting(storeSettings);
    }

    /**
     * Post-write hook called by insertState, insertCity, insertStoreSetting, insertInvoice,
     * insertProductType, updateProductType, insertPaymentMode and insertUsersDB. Its body is
     * empty, so those calls add no behaviour as it stands.
     */
    public void onSuccessTransaction() {
    }


    /**
     * Builds a StoreSettings from a response holding "store" and "other_details" objects. An
     * exception inside is printed and thrown on, so a half-filled object is never returned.
     */
    public StoreSettings getStoreSetting(JSONObject storeObj) throws JSONException {

        StoreSettings storeSettings = new StoreSettings();
        try {

            JSONObject storeData = storeObj.getJSONObject("store");
            JSONObject otherDetails = storeObj.getJSONObject("other_details");

            // round comes from other_details and every other field from store. getBoolean, getInt
            // and getString throw if a required key is missing or cannot be converted, which
            // aborts the whole parse.
            storeSettings.setTotal_round(otherDetails.getBoolean("round"));
            storeSettings.setStore_id(storeData.getInt("store_id"));
            // isNull is true both for a missing key and for an explicit JSON null, so a store
            // without a business type gets id 0 and name "".
            storeSettings.setBusiness_type_id(storeData.isNull("business_type") ? 0 : storeData.getJSONObject("business_type").getInt("id"));
            storeSettings.setBusiness_type_name(storeData.isNull("business_type") ? "" : storeData.getJSONObject("business_type").getString("name"));
            storeSettings.setBusiness_name(CommonFunctions.isTagExists(storeData, "business_name"));
            storeSettings.setPhone_number(CommonFunctions.isTagExists(storeData, "phone_number"));
            storeSettings.setEmail(CommonFunctions.isTagExists(storeData, "email"));
            storeSettings.setAddress(CommonFunctions.isTagExists(storeData, "address"));
            storeSettings.setCity_name(CommonFunctions.isTagExists(storeData, "city_name"));
            // city is filled from the same city_name tag as city_name; no separate city id is read
            // here.
            storeSettings.setCity(CommonFunctions.isTagExists(storeData, "city_name"));
            storeSettings.setLogo_url(CommonFunctions.isTagExists(storeData, "logo_url"));
            storeSettings.setPin_code(CommonFunctions.isTagExists(storeData, "pin_code"));
            storeSettings.setTimezone(storeData.getInt("timezone"));
            storeSettings.setPhone_no_to_show_invoice(CommonFunctions.isTagExists(storeData, "phone_no_to_show_invoice"));
            storeSettings.setTax_setting(storeData.getBoolean("tax_setting"));
            storeSettings.setGst(CommonFunctions.isTagExists(storeData, "gst"));
            storeSettings.setShow_images(storeData.getBoolean("show_images"));
            storeSettings.setDefault_billing_option(storeData.getBoolean("default_billing_option"));
            storeSettings.setRemarks(storeData.getBoolean("remarks"));
            storeSettings.setDelivery_charges(storeData.getBoolean("delivery_charges"));
            storeSettings.setTrack_inventory(storeData.getBoolean("track_inventory"));
            storeSettings.setLocal_sms(storeData.getBoolean("local_sms"));
            storeSettings.setEditable(storeData.getBoolean("editable"));
            storeSettings.setBank_ifsc(CommonFunctions.isTagExists(storeData, "bank_ifsc"));
            storeSettings.setVersion(storeData.getString("version"));

            // These defaults are kept when the state id has no row in the local State table.
            String stateName = "";
            int stateId = 0;

            CommonFunctions.isLogPrintValue("StoreSettingsState", "___" + CommonFunctions.isTagExists(storeData, "state"));
            // The state is only resolved when the tag yields a non-empty string; otherwise
            // state_id and state are never set on the object.
            if (CommonFunctions.isTagExists(storeData, "state").length() != 0) {
                // Looks the id up among locally stored states, so insertState must have run
                // earlier. For example, a store with state 12 and no local row 12 is saved with
                // state_id 0 and state "".
                State state = getState(storeData.getInt("state"));
                if (state != null) {
                    stateName = "" + state.getState_name();
                    stateId = state.getState_id();
                }
                CommonFunctions.isLogPrintValue("StoreSettingsStateName2", "" + stateId + "___" + stateName);
                try {
                    storeSettings.setState_id(stateId);
                    storeSettings.setState(stateName);
                } catch (Exception e) {
                    storeSettings.setState_id(storeData.getInt("state"));
                    storeSettings.setState(stateName);

                }
            }


            // Country is fixed here rather than read from the response.
            storeSettings.setCountry("India");
            storeSettings.setCountry_id(1);

            storeSettings.setCurrency(storeData.get("currency") != null ? storeData.getInt("currency") : 0);
            storeSettings.setBusiness_category(CommonFunctions.isTagExists(storeData, "business_category"));

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return storeSettings;
    }

    public void insertStoreSetting(StoreSettings storeSettings) {

        appDatabase.storeDao().insertStoreSetting(storeSettings);
        onSuccessTransaction();

    }


    /**
     * No-argument overload that reads back the settings row written by insertStoreSetting.
     */
    public StoreSettings getStoreSetting() {

        return appDatabase.storeDao().getStoreSetting();
    }

    /**
     * Maps each array element onto StoreInvoice through getData, so JSON keys are matched to the
     * entity's fields by Gson's naming rules. All rows are written in one DAO call only after the
     * whole array has parsed, so a bad element leaves the table untouched.
     */
    public void insertInvoice(JSONArray invoiceArray) throws JSONException {
        List<StoreInvoice> storeInvoiceList = new ArrayList<>();

        for (int index = 0; index < invoiceArray.length(); index++) {
            JSONObject invoiceData = invoiceArray.getJSONObject(index);
            StoreInvoice storeInvoice = getData(invoiceData, StoreInvoice.class);
            storeInvoiceList.add(storeInvoice);
        }
        updateInvoice(storeInvoiceList);
        onSuccessTransaction();
    }

    public void updateInvoice(List<StoreInvoice> storeInvoice) {

        appDatabase.storeDao().insertStoreInvoice(storeInvoice);
    }

    public List<StoreInvoice> getStoreInvoice() {

        return appDatabase.storeDao().getInvoiceStore();
    }

    /**
     * Follows the same pattern as insertInvoice for product types. updateProductType already calls
     * onSuccessTransaction, so the hook runs twice on this path.
     */
    public void insertProductType(JSONArray productTypeArray) throws JSONException {
        List<ProductType> productTypeList = new ArrayList<>();

        for (int index = 0; index < productTypeArray.length(); index++) {
            JSONObject productType = productTypeArray.getJSONObject(index);
            ProductType storeProductType = getData(productType, ProductType.class);
            productTypeList.add(storeProductType);
        }
        updateProductType(productTypeList);
        onSuccessTransaction();
    }

    public void updateProductType(List<ProductType> productType) {

        appDatabase.storeDao().insertStoreProductType(productType);
        onSuccessTransaction();
    }

    public List<ProductType> getProductType() {

        return appDatabase.storeDao().getProductType();
    }

    public List<ProductTaxBeans> getTaxType() {

        return appDatabase.storeDao().getAllTaxType();
    }

    public List<ProductType> getAllActiveProductType() {

        return appDatabase.storeDao().getAllActiveProductType();
    }

    /**
     * Uses the same Gson pattern for payment modes, written as one batch after the loop finishes.
     */
    public void insertPaymentMode(JSONArray paymentModeArray) throws JSONException {
        List<PaymentMode> paymentModeList = new ArrayList<>();

        for (int index = 0; index < paymentModeArray.length(); index++) {
            JSONObject paymentMode = paymentModeArray.getJSONObject(index);
            PaymentMode storePaymentMode = getData(paymentMode, PaymentMode.class);
            paymentModeList.add(storePaymentMode);
        }
        updatePaymentMode(paymentModeList);
        onSuccessTransaction();
    }

    public void updatePaymentMode(List<PaymentMode> paymentMode) {

        appDatabase.storeDao().insertPaymentModeList(paymentMode);
    }

    public void updateTax(List<ProductTaxBeans> taxes) {

        appDatabase.storeDao().insertTaxList(taxes);
    }

    public List<PaymentMode> getPaymentModeList() {

        return appDatabase.storeDao().getAllPaymentMode();
    }

    public void insertSubscription(List<MasterPermission> masterPermissionList) {
        appDatabase.storeDao().insertSubscriptionPlan(masterPermissionList);
    }

    public List<MasterPermission> getAllSubscriptionList() {
        return appDatabase.storeDao().getAllSubscription();
    }

    public List<PaymentMode> getTopPaymentModeFour() {
        return appDatabase.storeDao().getTopPaymentModeFour();
    }

    /**
     * Serialises the org.json object back to text and lets Gson build a new instance of
     * parsedClass from it; keys without a matching field are ignored by Gson.
     */
    public <T> T getData(JSONObject data, Class<T> parsedClass) {
        Gson gSon = new Gson();

        return gSon.fromJson(data.toString(), (Type) parsedClass);
    }

    /**
     * Returns true when no product type with this name is stored, meaning the name is still free.
     */
    public boolean checkProductTypeStatus(String name) {
        return appDatabase.storeDao().getProductType(name) == null;
    }


    public void insertStoreBusinessType(List<BusinessType> productTypeList) {
        appDatabase.storeDao().insertStoreBusinessType(productTypeList);
    }
    /**
     * Logs the permission, inserts it and returns the row id that the DAO reports for the insert.
     */
    public long insertUserPermissions(UserPermissionData userPermissionData)
    {
        CommonFunctions.isLogPrintValue("INSERT_USER_PERMISSION","ID: "+userPermissionData.getId() +", Button: "+userPermissionData.getButton()+", Name: "+userPermissionData.getName()+", Status: "+userPermissionData.isStatus());
        long id = appDatabase.storeDao().insertUserPermissions(userPermissionData);
        CommonFunctions.isLogPrintValue("INSERTUSERPERMISSION","___"+id);
        return id;
    }
    public List<UserPermissionData> getUserPermissionData()
    {
        return appDatabase.storeDao().getUserPermissionData();
    }
    public int getUserPermissionsCount()
    {
        // The DAO count is turned into a string and parsed back through checkisEmpty_IntValue
        // before it is returned.
        return CommonFunctions.checkisEmpty_IntValue(appDatabase.storeDao().getUserPermissionsCount()+"");
    }
    public UserPermissionData getUserPermissionData(String name)
    {
        return appDatabase.storeDao().getUserPermissionData(name);
    }
    public void insertTax(List<ProductTaxBeans> productTaxBeansList)
    {
        appDatabase.storeDao().insertTaxList(productTaxBeansList);
    }

    public void insertTableLocationDB(TableLocationData locationData)
    {
        appDatabase.storeDao().insertTableLocationDataDB(locationData);
    }
    public void deleteAllTableLocationDB(TableLocationData locationData)
    {
        appDatabase.storeDao().deleteTableLocationDB();
    }
    public List<TableLocationData> getTableLocationDB()
    {
        return appDatabase.storeDao().getTableLocationDataDB();
    }
    /**
     * Returns the location name that the DAO resolves for the id and logs the pair.
     */
    public String getNameTableLocationbyID(int locationID)
    {
        String locationName= appDatabase.storeDao().getNameTableLocationbyID(locationID);
        CommonFunctions.isLogPrintValue("SELECTEDLOCATIONID",locationID+"__"+locationName);
        return locationName;
    }

    /**
     * Inserts one restaurant table; the returned row id is only logged.
     */
    public void insertRestaurentTableDB(TableInfoData tableInfoData)
    {
        long id=appDatabase.storeDao().insertTableRestaurentDB(tableInfoData);
        CommonFunctions.isLogPrintValue("insertRestaurentTableDB","__"+id);
    }

    public void insertUsersDB(ArrayList<StaffUserData> staffUserDataArrayList)
    {
        appDatabase.storeDao().insertUsersDB(staffUserDataArrayList);
        onSuccessTransaction();
    }
    public ArrayList<StaffUserData> getStaffUsersListDB()
    {
        // The cast requires the DAO to hand back an ArrayList instance; any other List
        // implementation would throw ClassCastException here.
        return (ArrayList<StaffUserData>) appDatabase.storeDao().getStaffUsersListDB();
    }
    public StaffUserData getStaffUsersDB(int userID)
    {
        return appDatabase.storeDao().getStaffUserDB(userID);
    }

    public void deleteStaffUserDataDB(int userID)
    {
        appDatabase.storeDao().deleteStaffUsersDB(userID);
    }

    public void insertSubscriptionPermission(SubscriptionPermissionData data)
    {
        appDatabase.storeDao().insertSubscriptionPermission(data);
    }
    public void deleteSubscriptionPermission()
    {
        appDatabase.storeDao().deleteAllSubscriptionPermission();
    }
    /**
     * Returns the stored permission row for a function name, or null when none exists. Callers
     * therefore have to check both for null and isHas_permission before allowing the feature.
     */
    public SubscriptionPermissionData canUseThisFuncation(String funcationName)
    {
        SubscriptionPermissionData subscriptionPermission= appDatabase.storeDao().getSubscriptionPermissoin(funcationName);
        if(subscriptionPermission==null)
        {
            CommonFunctions.isLogPrintValue("SubscriptionChEck",funcationName+" : NOT FOUND");
            return null;
        }
        else {
            CommonFunctions.isLogPrintValue("SubscriptionChEck", subscriptionPermission.getPermission_name() + "___HasPer: " + subscriptionPermission.isHas_permission());
            return subscriptionPermission;
        }
    }
}
