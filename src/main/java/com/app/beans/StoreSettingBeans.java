/*
 * Holds a store's business profile and setting flags: contact and tax details, location ids with
 * their display names, and int switches for images, SMS, offline work and inventory tracking. Each
 * switch has an int setter that stores the value as given and a Boolean overload that stores 1 for
 * true and 0 for false. Several accessors use names that differ from their fields. toString
 * renders a subset of the fields in a brace-wrapped key='value' form.
 */
package com.app.beans;

import com.google.gson.JsonObject;

public class StoreSettingBeans {
    private String gst;
    /**
     * business_type_id starts as "", while the other string fields start null.
     */
    private String business_type_id = "";
    private String pan_card;
    private String tax_setting;
    private String email;
    private String address;
    private String store_id;
    private String business_name;
    private String phone_number;
    /**
     * city, pin_code, country and state are ints that default to 0. Their names live separately in
     * city_name, stateName and countryName, and nothing here looks a name up from an id.
     */
    private int city;
    private int pin_code;
    private int country;
    private int state;
    private String phone_no_to_show_invoice;
    private int timezone;
    private int currency;

    private String city_name;


    private int remarks;
    private int default_billing_option;
    private int delivery_charges;

    /**
     * business_type is one field reached through two accessor pairs,
     * getBusiness_type/setBusiness_type and getBusinessType/setBusinessType; a value set through
     * either is read through both.
     */
    private JsonObject business_type;


    /**
     * The four switches start at 0, meaning off, until an int or Boolean setter changes them.
     */
    private int show_images = 0;
    private int local_sms = 0;
    private int offline = 0;
    private int business_category;
    private int track_inventory = 0;
    private String stateName;
    private String countryName;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public String getTax_setting() {
        return tax_setting;
    }

    public void setTax_setting(String tax_setting) {
        this.tax_setting = tax_setting;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getPan_card() {
        return pan_card;
    }

    public void setPan_card(String pan_card) {
        this.pan_card = pan_card;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public String getPhone_no_to_show_invoice() {
        return phone_no_to_show_invoice;
    }

    /**
     * Writes only phone_no_to_show_invoice; despite the parameter name, the phone_number field is
     * left unchanged.
     */
    public void setPhone_no_to_show_invoice(String phone_number) {
        this.phone_no_to_show_invoice = phone_number;
    }

    public int getPin_code() {
        return pin_code;
    }

    public void setPin_code(int pin_code) {
        this.pin_code = pin_code;
    }

    public JsonObject getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(JsonObject business_type) {
        this.business_type = business_type;
    }

    /**
     * Returns the same business_type object as getBusiness_type, not a copy, so changes to the
     * JsonObject show through both getters.
     */
    public JsonObject getBusinessType() {
        return business_type;
    }

    public void setBusinessType(JsonObject business_type) {
        this.business_type = business_type;
    }


    public int getBusiness_category() {
        return business_category;
    }

    public void setBusiness_category(int business_category) {
        this.business_category = business_category;
    }

    @Override
    public String toString() {
        // Values are joined as they are, with ints quoted too and nothing escaped. business_type
        // prints its JSON text, or null when unset. For example, with store_id "7" and
        // business_type unset, the output begins {store_id='7', business_type='null'. tax_setting,
        // currency, local_sms, track_inventory, default_billing_option, phone_no_to_show_invoice,
        // business_type_id, stateName and countryName are left out.
        return "{" +
                "store_id='" + store_id + '\'' +
                ", business_type='" + business_type + '\'' +
                ", business_name='" + business_name + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", email='" + email + '\'' +
                ", pin_code='" + pin_code + '\'' +
                ", address='" + address + '\'' +
                ", timezone='" + timezone + '\'' +
                ", gst='" + gst + '\'' +
                ", pan_card='" + pan_card + '\'' +
                ",   city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", show_images='" + show_images + '\'' +
                ", offline='" + offline + '\'' +
                ", business_category='" + business_category + '\'' +
                ", remarks='" + remarks + '\'' +
                ", delivery_charges='" + delivery_charges + '\'' +
                ", city_name='" + city_name + '\'' +
                '}';
    }

    public int getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(int delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public int getRemarks() {
        return remarks;
    }

    public void setRemarks(int remarks) {
        this.remarks = remarks;
    }

    public int getDefault_billing_option() {
        return default_billing_option;
    }

    public void setDefault_billing_option(int default_billing_option) {
        this.default_billing_option = default_billing_option;
    }

    public String getBusiness_type_id() {
        return business_type_id;
    }

    public void setBusiness_type_id(String business_type_id) {
        this.business_type_id = business_type_id;
    }

    /**
     * Reads show_images under a different accessor name; setShow_imgae is its setter.
     */
    public int getShow_imgae() {
        return show_images;
    }

    public void setShow_imgae(int show_imgae) {
        this.show_images = show_imgae;
    }

    public int getLocal_sms() {
        return local_sms;
    }

    public void setLocal_sms(int local_sms) {
        this.local_sms = local_sms;
    }

    /**
     * Reads the offline field; setWork_offline is the matching setter.
     */
    public int getWork_offline() {
        return offline;
    }

    public void setWork_offline(int work_offline) {
        this.offline = work_offline;
    }

    public int getTrack_inventory() {
        return track_inventory;
    }

    public void setTrack_inventory(int track_inventory) {
        this.track_inventory = track_inventory;
    }

    /**
     * Boolean overload: true stores 1 and false stores 0, and a null argument throws
     * NullPointerException when unboxed. A boolean argument selects this overload through boxing.
     * An int argument selects the int overload, which stores any value as given, for example 2.
     */
    public void setTrack_inventory(Boolean trackinventory) {
        if (trackinventory) {
            this.track_inventory = 1;
        } else {
            this.track_inventory = 0;
        }
    }

    /**
     * Same mapping as setTrack_inventory(Boolean), applied to the offline field.
     */
    public void setWork_offline(Boolean offline) {
        if (offline) {
            this.offline = 1;
        } else {
            this.offline = 0;
        }
    }

    /**
     * Maps true to 1 and false to 0 for local_sms; a null argument throws when unboxed.
     */
    public void setLocal_sms(Boolean local_sms) {
        if (local_sms) {
            this.local_sms = 1;
        } else {
            this.local_sms = 0;
        }
    }

    /**
     * Maps true to 1 and false to 0 for show_images; a null argument throws when unboxed.
     */
    public void setShow_imgae(Boolean show_imgae) {
        if (show_imgae) {
            this.show_images = 1;
        } else {
            this.show_images = 0;
        }
    }

}
