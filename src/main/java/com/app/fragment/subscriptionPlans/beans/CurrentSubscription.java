/*
 * Holds one bought plan as Gson fills it from the server reply: the plan itself, its purchase and
 * expiry dates and the price paid, with the plan's own prices in the nested Subscription. Gson
 * sets the fields by reflection and the class has no setters, so after parsing the getters only
 * read what the reply carried.
 */
package com.app.fragment.subscriptionPlans.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one plan the store has bought ("current_subscription" array). */
public class CurrentSubscription {

    /**
     * Null when the reply has no "subscription" object, so callers must check it before reading
     * any plan field.
     */
    @SerializedName("subscription")
    @Expose
    private Subscription subscription;
    /**
     * Both dates stay the raw strings of the reply; nothing here parses them or checks their
     * format.
     */
    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    /**
     * A primitive, so a missing or null "selling_price" leaves 0.0 rather than null.
     */
    @SerializedName("selling_price")
    @Expose
    private double sellingPrice;

    public Subscription getSubscription() {
        return subscription;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    /**
     * The plan a current subscription belongs to ("subscription" object, also the "subscription"
     * array of the plan details reply).
     */
    public static class Subscription {

        /**
         * Same keys as SubscriptionModel apart from check_status, but with no Parcelable support.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("field1")
        @Expose
        private String field1;
        @SerializedName("subscription_type")
        @Expose
        private String subscriptionType;
        /**
         * Monthly and yearly prices come as separate mrp and selling pairs; all four are
         * primitives and read 0.0 when the key is absent.
         */
        @SerializedName("monthly_mrp")
        @Expose
        private double monthlyMrp;
        @SerializedName("monthly_selling")
        @Expose
        private double monthlySelling;
        @SerializedName("yearly_mrp")
        @Expose
        private double yearlyMrp;
        @SerializedName("yearly_selling")
        @Expose
        private double yearlySelling;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getField1() {
            return field1;
        }

        public String getSubscriptionType() {
            return subscriptionType;
        }

        public double getMonthlyMrp() {
            return monthlyMrp;
        }

        public double getMonthlySelling() {
            return monthlySelling;
        }

        public double getYearlyMrp() {
            return yearlyMrp;
        }

        public double getYearlySelling() {
            return yearlySelling;
        }
    }
}
