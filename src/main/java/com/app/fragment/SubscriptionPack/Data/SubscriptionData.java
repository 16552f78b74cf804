/*
 * Holds one subscription or package record as plain fields with getters and setters, with no logic
 * of its own. The subscription name lives in a single field reached through two accessor pairs, so
 * whichever of the two setters runs last decides what both getters return.
 */
package com.app.fragment.SubscriptionPack.Data;

public class SubscriptionData {
    private boolean is_active;
    private int id, transaction, store;
    private double amount, subscriptionCoin;
    /**
     * subscriptionName is the only field with two accessor pairs; each other field has exactly one
     * getter and one setter.
     */
    private String datetime, name, created_at, purchase_date, description,subscriptionName;
    private boolean is_expired;
    /**
     * amount_paid is an int while amount and subscriptionCoin are doubles, so a fractional paid
     * amount cannot be stored here.
     */
    private int amount_paid, packageType;
    public String getSubscriptionName() {
        return subscriptionName;
    }
    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }
    public int getPackageType() {
        return packageType;
    }
    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public boolean isIs_active() {
        return is_active;
    }
    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public double getSubscriptionCoin() {
        return subscriptionCoin;
    }

    public void setSubscriptionCoin(double subscriptionCoin) {
        this.subscriptionCoin = subscriptionCoin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(int amount_paid) {
        this.amount_paid = amount_paid;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    /**
     * Reads the same field as getSubscriptionName, so both getters always return the same value.
     */
    public String getSubscription() {
        return subscriptionName;
    }

    /**
     * Despite the parameter name, the value is stored as the subscription name and replaces
     * anything set through setSubscriptionName.
     */
    public void setSubscription(String id) {
        this.subscriptionName = id;
    }

    public int getTransaction() {
        return transaction;
    }

    public void setTransaction(int transaction) {
        this.transaction = transaction;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
