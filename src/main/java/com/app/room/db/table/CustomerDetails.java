/*
 * Carries one customer's contact, address, tax and balance values in package-private fields,
 * behind getters and setters that store exactly what they are given. The name parts are held apart
 * from full_name. The address appears both as one address string and as address_line_1 and
 * address_line_2, next to city, state, state_id, pin_code and country. No method keeps these
 * fields in step, so a caller that changes one part must update the related ones itself. Dates of
 * birth and anniversary are plain strings that are never parsed.
 */
package com.app.room.db.table;

/**
 * Plain data holder for one saved customer (CustomerDetails table); checkEmail and checkPhone are
 * screen-only share flags with no column.
 */
public class CustomerDetails {
    /**
     * customer_id is an int, so an instance that was never given an id reports 0.
     */
    int customer_id;
    String first_name;
    String last_name;
    /**
     * full_name is not computed from first_name and last_name, and setting either of those leaves
     * it unchanged.
     */
    String full_name;
    String phone_number;
    String gender;
    String date_of_birth;
    String date_of_anniversary;
    String email;
    /**
     * Unlike the other flags, allow_promotions is a boxed Boolean. It starts as null rather than
     * false, and unboxing the getter's result into a boolean throws NullPointerException if it was
     * never set.
     */
    Boolean allow_promotions;
    String city;
    String state;
    String address;
    String pin_code;
    String country;
    String address_line_1;
    String address_line_2;
    /**
     * gst_number and tags are free text, and nothing here checks their format or splits the tags.
     */
    String gst_number;
    String tags;
    /**
     * state_id is independent of the state text, and an unset value is 0.
     */
    int state_id;
    /**
     * existingCustomer and the two check flags are primitive booleans, so they read false until
     * set.
     */
    boolean existingCustomer;
    /**
     * balance is a double that defaults to 0.0, and the setter accepts negative values as given.
     */
    double balance;
    boolean checkEmail;
    boolean checkPhone;

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getDate_of_anniversary() {
        return date_of_anniversary;
    }

    public void setDate_of_anniversary(String date_of_anniversary) {
        this.date_of_anniversary = date_of_anniversary;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getAllow_promotions() {
        return allow_promotions;
    }

    public void setAllow_promotions(Boolean allow_promotions) {
        this.allow_promotions = allow_promotions;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress_line_1() {
        return address_line_1;
    }

    public void setAddress_line_1(String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public String getGst_number() {
        return gst_number;
    }

    public void setGst_number(String gst_number) {
        this.gst_number = gst_number;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public boolean isExistingCustomer() {
        return existingCustomer;
    }

    public void setExistingCustomer(boolean existingCustomer) {
        this.existingCustomer = existingCustomer;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isCheckEmail() {
        return checkEmail;
    }

    public void setCheckEmail(boolean checkEmail) {
        this.checkEmail = checkEmail;
    }

    public boolean isCheckPhone() {
        return checkPhone;
    }

    public void setCheckPhone(boolean checkPhone) {
        this.checkPhone = checkPhone;
    }
}
