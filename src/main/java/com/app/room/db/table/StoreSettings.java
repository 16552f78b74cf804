/*
 * Holds one store's profile and settings: business identity, contact and address text, tax and GST
 * data, bank and signatory details, and on/off switches for billing, inventory, SMS and invoice
 * extras. The constructor gives store_id, logo_url, gst and bank_name starting values, and every
 * other field starts at its Java default. Several contact and address setters pass their input
 * through CommonFunctions.checkString before storing it, while the remaining setters store
 * whatever they receive, so whether a field can hold null depends on which setter wrote it.
 * Location appears both as text and as numeric ids, in separate fields that are never synced.
 */
package com.app.room.db.table;

import com.app.util.CommonFunctions;

public class StoreSettings {

    private int store_id;
    private int business_type_id;
    private String business_type_name;
    private String business_name;
    private String phone_number;
    private String email;
    private String address;
    /**
     * city_name, city and city_id are three separate fields, as are state and state_id and country
     * and country_id; setting one never updates the others.
     */
    private String city_name;
    private String city;
    private String state;
    private String logo_url;
    private String pin_code;
    private int timezone;
    /**
     * None of the boolean switches is set in the constructor, so each starts false until its
     * setter runs.
     */
    private boolean total_round;
    private boolean tax_setting;
    private String gst;
    private int city_id, state_id, country_id;
    private int currency;
    private boolean show_images;

    private boolean default_billing_option;

    private boolean offline;

    /**
     * Set through checkString like phone_number but stored in its own field, so the two numbers
     * are held apart and can differ.
     */
    private String phone_no_to_show_invoice;

    private String business_category;

    private String country;
    private boolean is_active;

    private String version;

    private boolean local_sms;

    /**
     * bank_name starts as an empty string, but bank_account_number, bank_ifsc and the signatory
     * fields start null, and none of their setters checks its argument.
     */
    private String bank_name;

    private String bank_account_number;
    private String bank_ifsc;

    private String authorized_signatory_name;

    private String authorized_signatory_pan;

    private boolean editable;

    /**
     * This store-wide flag and the per-product track_inventory flag in Products are stored
     * independently; neither class reads the other.
     */
    private boolean track_inventory;

    private boolean delivery_charges;

    private boolean remarks;

    public boolean isTotal_round() {
        return total_round;
    }

    public void setTotal_round(boolean total_round) {
        this.total_round = total_round;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    /**
     * Only four fields get values here, and the three strings among them start empty rather than
     * null. All other strings, such as email and address, stay null until their setter runs, so
     * reading them first can return null.
     */
    public StoreSettings() {

        this.store_id = 0;
        this.logo_url = "";
        this.gst = "";
        this.bank_name = "";
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getBusiness_type_id() {
        return business_type_id;
    }

    public void setBusiness_type_id(int business_type_id) {
        this.business_type_id = business_type_id;
    }

    public String getBusiness_type_name() {
        return business_type_name;
    }

    public void setBusiness_type_name(String business_type_name) {
        this.business_type_name = business_type_name;
    }

    public String getBusiness_name() {
        // checkString runs on read as well as on write, so the value passes through it even if
        // setBusiness_name never ran.
        return CommonFunctions.checkString(business_name);
    }

    public void setBusiness_name(String businessName) {
        this.business_name = CommonFunctions.checkString(businessName);
    }

    public String getPhone_number() {
        // Returns the field as stored, with no checkString on read as getBusiness_name has, so
        // before any setPhone_number call this returns null.
        return phone_number;
    }

    public void setPhone_number(String phoneNumber) {
        this.phone_number = CommonFunctions.checkString(phoneNumber);
    }

    public String getPhone_no_to_show_invoice() {
        return phone_no_to_show_invoice;
    }

    public void setPhone_no_to_show_invoice(String phoneNoToShowInvoice) {
        this.phone_no_to_show_invoice = CommonFunctions.checkString(phoneNoToShowInvoice);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = CommonFunctions.checkString(email);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = CommonFunctions.checkString(address);
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String cityName) {
        this.city_name = CommonFunctions.checkString(cityName);
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logoUrl) {
        // Goes through checkString, whereas setGst and setBank_name, whose fields also start empty
        // in the constructor, store their argument as is.
        this.logo_url = CommonFunctions.checkString(logoUrl);
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pinCode) {
        this.pin_code = CommonFunctions.checkString(pinCode);
    }

    public int getTimezone() {

        return timezone;
    }

    public void setTimezone(int timezone) {

        this.timezone = timezone;
    }

    public boolean isTax_setting() {
        return tax_setting;
    }

    public void setTax_setting(boolean tax_setting) {
        this.tax_setting = tax_setting;
    }

    public String getGst() {

        return gst;
    }

    public void setGst(String gst) {

        // No check here: setGst(null) replaces the constructor's empty string with null.
        this.gst = gst;
    }

    public boolean isShow_images() {
        return show_images;
    }

    public void setShow_images(boolean show_images) {
        this.show_images = show_images;
    }

    public boolean isDefault_billing_option() {
        return default_billing_option;
    }

    public void setDefault_billing_option(boolean default_billing_option) {
        this.default_billing_option = default_billing_option;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isRemarks() {
        return remarks;
    }

    public void setRemarks(boolean remarks) {
        this.remarks = remarks;
    }

    public boolean isDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(boolean delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public boolean isTrack_inventory() {
        return track_inventory;
    }

    public void setTrack_inventory(boolean track_inventory) {
        this.track_inventory = track_inventory;
    }

    public boolean isLocal_sms() {
        return local_sms;
    }

    public void setLocal_sms(boolean local_sms) {
        this.local_sms = local_sms;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account_number() {
        return bank_account_number;
    }

    public void setBank_account_number(String bank_account_number) {
        this.bank_account_number = bank_account_number;
    }

    public String getBank_ifsc() {
        return bank_ifsc;
    }

    public void setBank_ifsc(String bank_ifsc) {
        this.bank_ifsc = bank_ifsc;
    }

    public String getAuthorized_signatory_name() {
        return authorized_signatory_name;
    }

    public void setAuthorized_signatory_name(String authorized_signatory_name) {
        this.authorized_signatory_name = authorized_signatory_name;
    }

    public String getAuthorized_signatory_pan() {
        return authorized_signatory_pan;
    }

    public void setAuthorized_signatory_pan(String authorized_signatory_pan) {
        this.authorized_signatory_pan = authorized_signatory_pan;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        // Stores the text city without touching city_name or city_id.
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getBusiness_category() {
        return business_category;
    }

    public void setBusiness_category(String business_category) {
        this.business_category = business_category;
    }
}
