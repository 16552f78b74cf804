/*
 * Carries one salesman's id, name, phone, active flag, creation date, amount and sync marker. It
 * can travel between screens through serialization.
 */
package com.app.room.db.table;

import java.io.Serializable;

/**
 * Salesman record (table SalesMan); all text columns are Strings and isSysc may be null.
 */
public class SalesMan implements Serializable {
    String salesman_id;
    String salesman_name;
    String salesman_phone_number;
    /**
     * The active flag, the date and the amount are all text, so a caller must parse the amount
     * before adding it up.
     */
    String is_active;
    String created_date;
    String amount;
    /**
     * isSysc is a boxed Integer, so it can be null. Unboxing a null into an int, as in int s =
     * getIsSysc(), throws NullPointerException.
     */
    Integer isSysc;

    public String getSalesman_id() {
        return salesman_id;
    }

    public void setSalesman_id(String salesman_id) {
        this.salesman_id = salesman_id;
    }

    public String getSalesman_name() {
        return salesman_name;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public String getSalesman_phone_number() {
        return salesman_phone_number;
    }

    public void setSalesman_phone_number(String salesman_phone_number) {
        this.salesman_phone_number = salesman_phone_number;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getIsSysc() {
        return isSysc;
    }

    public void setIsSysc(Integer isSysc) {
        this.isSysc = isSysc;
    }
}
