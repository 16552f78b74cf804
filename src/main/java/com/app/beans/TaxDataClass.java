/*
 * Parcelable holder for a tax total string and two double amounts, so it can travel between
 * Android components in an Intent or Bundle; CREATOR rebuilds it through the Parcel constructor.
 */
package com.app.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxDataClass implements Parcelable {
    private String totalTax;
    private double taxprice;
    private double sGSTtax;


    public TaxDataClass(String totalTax, double taxprice, double sGSTtax) {
        this.totalTax = totalTax;
        this.taxprice = taxprice;
        this.sGSTtax = sGSTtax;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, double, double);
     * changing or adding a field in one place without the other shifts every later read.
     */
    protected TaxDataClass(Parcel in) {
        totalTax = in.readString();
        taxprice= in.readDouble();
        sGSTtax = in.readDouble();
    }

    public double getsGSTtax() {
        return sGSTtax;
    }

    public String getCGSTTaxprice() {
        return "";
    }

    public String getSGSTTaxprice() {
        return "";
    }
    public String getTotalTaxprice() {
        return "";
    }

    public String getTotalTax() {
        return totalTax;
    }
    public double getTaxprice() {
        return taxprice;
    }


    public static final Creator<TaxDataClass> CREATOR = new Creator<TaxDataClass>() {
        @Override
        public TaxDataClass createFromParcel(Parcel in) {
            return new TaxDataClass(in);
        }

        @Override
        public TaxDataClass[] newArray(int size) {
            return new TaxDataClass[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(totalTax);
        parcel.writeDouble(taxprice);
        parcel.writeDouble(sGSTtax);

    }
}
