/*
 * Holds one order as Gson reads it from a JSON reply. Each field is filled by reflection from the
 * key named in its SerializedName. The class has getters only, so nothing here changes an order
 * once it is parsed. The nested Customer is read the same way from the "customer" object.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one online order in the pending/completed/rejected order lists. */
public class PendingOrderDetail {

    /**
     * The boxed Integer and Double fields stay null when their key is missing or null in the JSON,
     * while the int and boolean fields fall back to 0 and false, so callers that unbox getId or
     * getTotal must allow for null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("bill_date_time")
    @Expose
    private String billDateTime;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("customer_address")
    @Expose
    private String customerAddress;
    @SerializedName("order_type")
    @Expose
    private int orderType;
    /**
     * The snake_case key is kept as the Java name too, so the accessors read getPayment_mode and
     * isPayment_status.
     */
    @SerializedName("payment_mode")
    @Expose
    private String payment_mode;
    @SerializedName("payment_status")
    @Expose
    private boolean payment_status;

    public Integer getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public Double getTotal() {
        return total;
    }

    public String getBillDateTime() {
        return billDateTime;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public boolean isPayment_status() {
        return payment_status;
    }

    /** The customer who placed the order ("customer" object). */
    public static class Customer {

        /**
         * Both customer fields are null when the customer object leaves them out.
         */
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("phone_number")
        @Expose
        private String phoneNumber;

        public String getFirstName() {
            return firstName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
