/*
 * Gson fills the fields from the coupon JSON; the class has no setters, so the getters only read
 * back what Gson or a Parcel put in. The Parcelable code writes and reads every field in one fixed
 * order, with booleans stored as single bytes and the nested Sale stored as a parcelable of its
 * own. Sale keeps its total as a nullable Double and writes a leading byte that marks whether a
 * value follows.
 */
package com.app.pogo91.marketing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one store coupon ("store_coupon" array); Parcelable so an offer can be opened for
 * editing.
 */
public class StoreCouponBean implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    /**
     * "0" or "1" as text; the offer screen parses it as the fixed-amount flag.
     */
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    @SerializedName("discount_on")
    @Expose
    private String discountOn;
    /**
     * The discount amounts are read as doubles, so JSON numbers with or without decimals both fit.
     */
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;
    @SerializedName("minimum_bill_amount")
    @Expose
    private double minimumBillAmount;
    @SerializedName("maximum_discount")
    @Expose
    private double maximumDiscount;
    @SerializedName("uses_per_customer")
    @Expose
    private int usesPerCustomer;
    @SerializedName("total_uses")
    @Expose
    private int totalUses;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("applicable_offline")
    @Expose
    private boolean applicableOffline;
    @SerializedName("applicable_online")
    @Expose
    private boolean applicableOnline;
    @SerializedName("show_coupon_online")
    @Expose
    private boolean showCouponOnline;
    @SerializedName("is_active")
    @Expose
    private boolean active;
    /**
     * Sale is the only nested object; it stays null when the JSON has no "sale" key.
     */
    @SerializedName("sale")
    @Expose
    private Sale sale;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDiscountOn() {
        return discountOn;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getMinimumBillAmount() {
        return minimumBillAmount;
    }

    public double getMaximumDiscount() {
        return maximumDiscount;
    }

    public int getUsesPerCustomer() {
        return usesPerCustomer;
    }

    public int getTotalUses() {
        return totalUses;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean getApplicableOffline() {
        return applicableOffline;
    }

    public boolean getApplicableOnline() {
        return applicableOnline;
    }

    public boolean getShowCouponOnline() {
        return showCouponOnline;
    }

    public boolean getActive() {
        return active;
    }

    public Sale getSale() {
        return sale;
    }

    /**
     * Needed alongside the Parcel constructor so that Gson and other code can make an empty
     * instance. Its fields stay at 0, false or null until Gson fills them.
     */
    public StoreCouponBean() {
    }

    /**
     * Reads must follow exactly the order used in writeToParcel. A field added to one method but
     * not the other, or placed in a different position, shifts every later read.
     */
    protected StoreCouponBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        couponCode = in.readString();
        discountType = in.readString();
        discountOn = in.readString();
        discountAmount = in.readDouble();
        minimumBillAmount = in.readDouble();
        maximumDiscount = in.readDouble();
        usesPerCustomer = in.readInt();
        totalUses = in.readInt();
        endDate = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written for each flag below.
        applicableOffline = in.readByte() != 0;
        applicableOnline = in.readByte() != 0;
        showCouponOnline = in.readByte() != 0;
        active = in.readByte() != 0;
        // Sale's own class loader is passed so the nested parcelable can be rebuilt; a null sale
        // written by writeParcelable comes back as null.
        sale = in.readParcelable(Sale.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild a coupon from a Parcel, for example when it arrives through
     * an Intent extra; newArray supplies typed arrays.
     */
    public static final Creator<StoreCouponBean> CREATOR = new Creator<StoreCouponBean>() {
        @Override
        public StoreCouponBean createFromParcel(Parcel in) {
            return new StoreCouponBean(in);
        }

        @Override
        public StoreCouponBean[] newArray(int size) {
            return new StoreCouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(couponCode);
        dest.writeString(discountType);
        dest.writeString(discountOn);
        dest.writeDouble(discountAmount);
        dest.writeDouble(minimumBillAmount);
        dest.writeDouble(maximumDiscount);
        dest.writeInt(usesPerCustomer);
        dest.writeInt(totalUses);
        dest.writeString(endDate);
        // Each boolean takes one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (applicableOffline ? 1 : 0));
        dest.writeByte((byte) (applicableOnline ? 1 : 0));
        dest.writeByte((byte) (showCouponOnline ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeParcelable(sale, flags);
    }

    /** Sales made with the coupon ("sale" object). */
    public static class Sale implements Parcelable {

        /**
         * A boxed Double keeps "missing" apart from 0.0.
         */
        @SerializedName("total")
        @Expose
        private Double total;

        public Double getTotal() {
            return total;
        }

        public Sale() {
        }

        protected Sale(Parcel in) {
            // The first byte tells whether a double follows: 0 means the total was null, and
            // anything else means the next value is the total.
            total = in.readByte() == 0 ? null : in.readDouble();
        }

        public static final Creator<Sale> CREATOR = new Creator<Sale>() {
            @Override
            public Sale createFromParcel(Parcel in) {
                return new Sale(in);
            }

            @Override
            public Sale[] newArray(int size) {
                return new Sale[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Worked example: a total of 250.0 is written as byte 1 followed by 250.0, while null
            // is written as a single byte 0. The reading constructor above relies on exactly this
            // layout.
            if (total == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(total);
            }
        }
    }
}
