/*
 * Plain data holder for one customer's name, phone number and email, filled either through the
 * three-argument constructor or through the no-argument constructor plus setters; no value is
 * checked, so any field may be null or empty.
 */
package com.app.pogo91.promotions.beans;

public class PromotionCustomer {
    private String CustomerName;
    private String CustomerPhoneNumber;
    private String CustomerEmailId;

    public PromotionCustomer() {
    }

    /**
     * Arguments are stored as given, in name, phone, email order; since all three are strings,
     * passing two of them in swapped order still compiles.
     */
    public PromotionCustomer(String CustomerName,String CustomerPhoneNumber,String CustomerEmailId){
        this.CustomerName = CustomerName;
        this.CustomerPhoneNumber = CustomerPhoneNumber;
        this.CustomerEmailId = CustomerEmailId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerPhoneNumber() {
        return CustomerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        CustomerPhoneNumber = customerPhoneNumber;
    }

    public String getCustomerEmailId() {
        return CustomerEmailId;
    }

    public void setCustomerEmailId(String customerEmailId) {
        CustomerEmailId = customerEmailId;
    }
}
