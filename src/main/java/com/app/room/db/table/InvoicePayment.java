/*
 * Holds one payment line and can be written to and rebuilt from an Android Parcel. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order, and CREATOR connects
 * the two.
 */
package com.app.room.db.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain data holder for one payment made against an invoice (invoice_payment table); Parcelable so
 * the payment list can travel to the print screen. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
public class InvoicePayment implements Parcelable {
    int id;
    int payment_id;
    String invoice_id;
    double amount;
    String name;
    boolean check;

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public InvoicePayment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Because id and payment_id are
     * both ints, swapping their two lines would silently exchange their values instead of failing.
     */
    protected InvoicePayment(Parcel in) {
        id = in.readInt();
        payment_id = in.readInt();
        invoice_id = in.readString();
        amount = in.readDouble();
        name = in.readString();
        // check travels as one byte, and any non-zero byte reads back as true.
        check = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so it must keep that name.
     */
    public static final Creator<InvoicePayment> CREATOR = new Creator<InvoicePayment>() {
        @Override
        public InvoicePayment createFromParcel(Parcel in) {
            return new InvoicePayment(in);
        }

        @Override
        public InvoicePayment[] newArray(int size) {
            // Returns an array of nulls with the requested length.
            return new InvoicePayment[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Any new field must be written here and read in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(payment_id);
        dest.writeString(invoice_id);
        dest.writeDouble(amount);
        dest.writeString(name);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }
}
