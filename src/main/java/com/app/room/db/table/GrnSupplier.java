/*
 * Carries one supplier's name, contact, location and tax text as mutable fields, with one getter
 * and one setter per field and no validation or derived values. Because it is Serializable, every
 * field must itself be serializable, which String and int are; a field of any other type would
 * need the same.
 */
package com.app.room.db.table;

import java.io.Serializable;

/**
 * Plain data holder for one GRN supplier (GrnSupplier table); passed between screens as a
 * Serializable intent extra.
 */
public class GrnSupplier implements Serializable {
    /**
     * Fields have package access, so other classes in com.app.room.db.table can read or write them
     * directly and bypass the setters; an unset id reads as 0 because Java zero-initialises int
     * fields.
     */
    int id;
    String legal_name;
    String full_name;
    String phone_number;
    String landline;
    String email;
    String address;
    /**
     * Country and state ids are text, unlike the int id, so callers compare or parse them as
     * strings.
     */
    String country_id;
    String state_id;
    String city;
    /**
     * Pin code and GST number are text, so a pin code with a leading zero keeps it, which an int
     * would drop.
     */
    String pin_code;
    String gst_number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLegal_name() {
        return legal_name;
    }

    public void setLegal_name(String legal_name) {
        this.legal_name = legal_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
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

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getGst_number() {
        return gst_number;
    }

    public void setGst_number(String gst_number) {
        this.gst_number = gst_number;
    }
}
