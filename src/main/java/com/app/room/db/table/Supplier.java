/*
 * Carries one supplier's identity, contact, address, tax, status and audit fields as text, with
 * one getter and one setter per field and no validation. Unlike GrnSupplier it keeps a city id but
 * no state or country id, and its sync marker is a nullable Integer.
 */
package com.app.room.db.table;

/**
 * Supplier record (table supplierInvoice); every column is text except the nullable isSysc.
 */
public class Supplier {
    String store_id;
    /**
     * The supplier id is text, so ids compare as strings, where "10" sorts before "9".
     */
    String supplierid;
    String legal_name;
    String full_name;
    String phone_number;
    String landline;
    String email;
    String address;
    /**
     * The city is stored only as an id in text form; any name lookup happens elsewhere.
     */
    String city_id;
    String pin_code;
    String gst_number;
    /**
     * The active and deleted flags are text, not booleans, so callers compare string values, and
     * nothing here limits what is stored.
     */
    String is_active;
    /**
     * Both timestamps are plain text in whatever format the caller writes.
     */
    String last_updated;
    String created_date;
    String is_deleted;
    String business_type;
    String remarks;
    /**
     * The only non-text field. Because it is a boxed Integer it can be null, and unboxing a null
     * into an int throws NullPointerException.
     */
    Integer isSysc;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getSupplierid() {
        return supplierid;
    }

    public void setSupplierid(String supplierid) {
        this.supplierid = supplierid;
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

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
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

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns null when no marker was set, so check for null before comparing it with an int.
     */
    public Integer getIsSysc() {
        return isSysc;
    }

    public void setIsSysc(Integer isSysc) {
        this.isSysc = isSysc;
    }
}
