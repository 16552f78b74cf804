/*
 * Holds a customer's contact, address and tax details, two boolean check flags and an int isSysc
 * marker. Most getters for text fields return the field passed through
 * CommonFunctions.checkString, while setters store whatever they are given. The value read back
 * therefore comes from that helper rather than straight from the field.
 */
package com.app.beans;

import com.app.util.CommonFunctions;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, int or boolean, so an instance can be
 * written with Java object serialization.
 */
public class Customer implements Serializable {
    /**
     * Text fields start as empty strings instead of null; gst_number is the one exception and
     * starts null.
     */
    private String customer_id = "";
    private String first_name = "";
    private String last_name = "";
    private String full_name = "";
    private String phone_number = "";
    private String email = "";
    private String allow_promotions = "";
    /**
     * Both flags start false, and their accessors read and write the field directly without any
     * helper.
     */
    private boolean isCheckEmail = false;
    private boolean isCheckPhone = false;
    private String city = "";
    private String state = "";
    private String address = "";
    private String pin_code = "";
    private String country = "";
    private String address_line_1 = "";
    private String address_line_2 = "";
    private String gst_number;
    /**
     * Defaults to 0 when never set.
     */
    private int state_id;
    /**
     * Stored as an int with default 1 but exposed as Integer. The getter boxes it, and passing
     * null to setIsSysc throws a NullPointerException when the value is unboxed.
     */
    private int isSysc = 1;

    public Integer getIsSysc() {
        return isSysc;
    }

    public void setIsSysc(Integer isSysc) {
        this.isSysc = isSysc;
    }

    public String getCustomer_id() {
        return CommonFunctions.checkString(customer_id);
    }

    public void setCustomer_id( String customer_id) {
        this.customer_id = customer_id;
    }
    public String getFirst_name() {
        return CommonFunctions.checkString(first_name);
    }

    public void setFirst_name( String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return CommonFunctions.checkString(last_name);
    }

    public void setLast_name( String last_name) {
        this.last_name = last_name;
    }

    public String getPhone_number() {
        return CommonFunctions.checkString(phone_number);
    }

    public void setPhone_number( String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return CommonFunctions.checkString(email);
    }

    public void setEmail( String email) {
        this.email = email;
    }

    /**
     * Unlike the other text getters, this one returns the field as is without
     * CommonFunctions.checkString, so a null stored through the setter comes back as null.
     */
    public String getAllow_promotions() {
        return allow_promotions;
    }

    public void setAllow_promotions(String allow_promotions) {
        this.allow_promotions = allow_promotions;
    }

    public boolean isCheckEmail() {
        return isCheckEmail;
    }

    public void setCheckEmail(boolean checkEmail) {
        isCheckEmail = checkEmail;
    }

    public boolean isCheckPhone() {
        return isCheckPhone;
    }

    public void setCheckPhone(boolean checkPhone) {
        isCheckPhone = checkPhone;
    }

    public String getCity() {
        return CommonFunctions.checkString(city);
    }

    public void setCity( String city) {
        this.city = city;
    }

    public String getState() {
        return CommonFunctions.checkString(state);
    }

    public void setState( String state) {
        this.state = state;
    }

    public String getAddress() {
        return CommonFunctions.checkString(address);
    }

    public void setAddress( String address) {
        this.address = address;
    }

    public String getPin_code() {
        return CommonFunctions.checkString(pin_code);
    }

    public void setPin_code( String pin_code) {
        this.pin_code = pin_code;
    }

    public String getCountry() {
        return CommonFunctions.checkString(country);
    }

    public void setCountry( String country) {
        this.country = country;
    }

    public String getFull_name() {
        return CommonFunctions.checkString(full_name);
    }

    public void setFull_name( String full_name) {
        this.full_name = full_name;
    }

    public String getAddress_line_1() {
        return CommonFunctions.checkString(address_line_1);
    }

    public void setAddress_line_1( String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public String getAddress_line_2() {
        return CommonFunctions.checkString(address_line_2);
    }

    public void setAddress_line_2( String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    /**
     * The field starts null, so before setGst_number is called this getter passes null to
     * CommonFunctions.checkString.
     */
    public String getGst_number() {
        return CommonFunctions.checkString(gst_number);
    }

    public void setGst_number(String gst_number) {
        this.gst_number = gst_number;
    }
}
