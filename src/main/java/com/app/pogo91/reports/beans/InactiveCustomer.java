package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for a customer who has not bought for a while ("inactive-customers"). */
public class InactiveCustomer {

    /**
     * Keys absent from the reply leave these null, so code showing them must allow for a missing
     * email or phone.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
