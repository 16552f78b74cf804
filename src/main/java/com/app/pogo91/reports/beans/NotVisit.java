/*
 * Gson-mapped response wrapper carrying a result code, a message, a page count and one nested
 * InactiveCustomer object. The hyphenated keys need SerializedName, since they are not valid Java
 * names. Any key absent from the JSON leaves its boxed field null, so the nested object and the
 * counts must be null-checked.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotVisit {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("inactive-customers")
    @Expose
    private InactiveCustomer inactiveCustomers;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("pages-count")
    @Expose
    private Integer pagesCount;

    public Integer getPagesCount() {
        return pagesCount;
    }

    public void setPagesCount(Integer pagesCount) {
        this.pagesCount = pagesCount;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public InactiveCustomer getInactiveCustomers() {
        return inactiveCustomers;
    }

    public void setInactiveCustomers(InactiveCustomer inactiveCustomers) {
        this.inactiveCustomers = inactiveCustomers;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
