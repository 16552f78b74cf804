/*
 * Carries a KOT entry's ids, status flag, note text, selection value and a nested
 * CheckoutBillingProductList across Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one fixed order, with the nested object last. CREATOR connects that
 * constructor to the framework.
 */
package com.app.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.room.join.CheckoutBillingProductList;

public class KOTData implements Parcelable {
    private int itemID;
    /**
     * No default, so it is null until set or restored. A null written to the parcel reads back as
     * null.
     */
    private com.app.room.join.CheckoutBillingProductList checkoutBillingProductList;
    private int pID;
    private boolean kotStatus = false;
    private String notes = "";
    private int kotProductSelection = 0;

    public KOTData() {
    }

    /**
     * Reads in parcel order, which differs from the field order: pID comes right after itemID and
     * the nested list comes last. The nested object is loaded with its own class's loader so its
     * creator can be found.
     */
    protected KOTData(Parcel in) {
        itemID = in.readInt();
        pID = in.readInt();
        // Any nonzero byte means true.
        kotStatus = in.readByte() != 0;
        notes = in.readString();
        kotProductSelection = in.readInt();
        checkoutBillingProductList = in.readParcelable(CheckoutBillingProductList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemID);
        dest.writeInt(pID);
        dest.writeByte((byte) (kotStatus ? 1 : 0));
        dest.writeString(notes);
        dest.writeInt(kotProductSelection);
        // Passing flags on lets the nested object's writeToParcel see the same write flags.
        dest.writeParcelable(checkoutBillingProductList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KOTData> CREATOR = new Creator<KOTData>() {
        @Override
        public KOTData createFromParcel(Parcel in) {
            return new KOTData(in);
        }

        @Override
        public KOTData[] newArray(int size) {
            return new KOTData[size];
        }
    };

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public CheckoutBillingProductList getCheckoutBillingProductList() {
        return checkoutBillingProductList;
    }

    public void setCheckoutBillingProductList(CheckoutBillingProductList checkoutBillingProductList) {
        this.checkoutBillingProductList = checkoutBillingProductList;
    }

    public int getpID() {
        return pID;
    }

    public void setpID(int pID) {
        this.pID = pID;
    }

    public boolean isKotStatus() {
        return kotStatus;
    }

    public void setKotStatus(boolean kotStatus) {
        this.kotStatus = kotStatus;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getKotProductSelection() {
        return kotProductSelection;
    }

    public void setKotProductSelection(int kotProductSelection) {
        this.kotProductSelection = kotProductSelection;
    }
}
