/*
 * Describes one plan offered for purchase, filled by Gson from the reply and written to and read
 * back from a Parcel when it is handed to another screen. writeToParcel and the Parcel constructor
 * must keep the same field order and types, because a Parcel stores no field names. A new field
 * has to go in at the same place in both. check_status is the only field not also in
 * CurrentSubscription.Subscription.
 */
package com.app.fragment.subscriptionPlans.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one plan on sale ("subscription" array); Parcelable so the list can go to the
 * plan details screen.
 */
public class SubscriptionModel implements Parcelable {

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
    /**
     * Primitive, so it is false when the reply has no check_status.
     */
    @SerializedName("check_status")
    @Expose
    private boolean checkStatus;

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

    public boolean isCheckStatus() {
        return checkStatus;
    }

    /**
     * Gson calls this no-argument constructor when it creates instances, then sets the fields.
     */
    public SubscriptionModel() {
    }

    protected SubscriptionModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        image = in.readString();
        field1 = in.readString();
        subscriptionType = in.readString();
        monthlyMrp = in.readDouble();
        monthlySelling = in.readDouble();
        yearlyMrp = in.readDouble();
        yearlySelling = in.readDouble();
        // The boolean travels as a single byte, written as 1 or 0 below; any non-zero byte reads
        // back as true.
        checkStatus = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel,
     * for example a parcelable ArrayList extra.
     */
    public static final Creator<SubscriptionModel> CREATOR = new Creator<SubscriptionModel>() {
        @Override
        public SubscriptionModel createFromParcel(Parcel in) {
            return new SubscriptionModel(in);
        }

        @Override
        public SubscriptionModel[] newArray(int size) {
            return new SubscriptionModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, five strings, four doubles, then the flag byte. The Parcel
        // constructor reads in exactly this order, and any mismatch shifts every later value.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(field1);
        dest.writeString(subscriptionType);
        dest.writeDouble(monthlyMrp);
        dest.writeDouble(monthlySelling);
        dest.writeDouble(yearlyMrp);
        dest.writeDouble(yearlySelling);
        dest.writeByte((byte) (checkStatus ? 1 : 0));
    }
}
