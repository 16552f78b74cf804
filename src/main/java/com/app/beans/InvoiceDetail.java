/*
 * Holds one invoice's summary figures, mostly as text, and lets Android pass it between components
 * as a Parcelable. Parcel carries no field names, so writeToParcel and the Parcel constructor must
 * handle the same nineteen values in the same order. CREATOR links that constructor to the
 * framework. String fields start empty except bill_url, which starts null, and is_deleted starts
 * false.
 */
package com.app.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceDetail implements Parcelable {
    private String id = "";
    private String invoice_id = "";
    /**
     * Amounts are kept as strings exactly as set, so any arithmetic needs the caller to parse
     * them; nothing in this class checks their format.
     */
    private String sub_total = "";
    private String total_tax = "";
    private String coupon_code = "";
    private String total_discount = "";
    private String gross_margin = "";
    private String you_save = "";
    private String customer_gst = "";
    private String created_date = "";
    private String store = "";
    /**
     * The only numeric amount; it stays 0.0 until set or read back from a parcel.
     */
    private double total_Round = 0.0;
    private String invoice_total = "";
    private String customer = "";
    private String delivery_charges = "";
    private String bill_by = "";
    /**
     * Unlike the other strings this has no empty default, so it is null on a newly built object
     * until setBill_url is called.
     */
    private String bill_url;
    private boolean is_deleted;
    private String remarks = "";

    public InvoiceDetail() {
    }

    /**
     * Restores the values in exactly the order writeToParcel wrote them. Here coupon_code comes
     * before total_tax, unlike the field declarations, and both methods must keep that same order.
     * A string written as null reads back as null, so the empty-string defaults are replaced in
     * that case.
     */
    protected InvoiceDetail(Parcel in) {
        id = in.readString();
        invoice_id = in.readString();
        sub_total = in.readString();
        coupon_code = in.readString();
        total_tax = in.readString();
        total_discount = in.readString();
        invoice_total = in.readString();
        gross_margin = in.readString();
        you_save = in.readString();
        customer_gst = in.readString();
        created_date = in.readString();
        store = in.readString();
        customer = in.readString();
        delivery_charges = in.readString();
        bill_by = in.readString();
        // The flag travels as one byte, so any nonzero byte reads as true.
        is_deleted = in.readByte() != 0;
        remarks = in.readString();
        bill_url = in.readString();
        // Read last because it is written last; moving either call would shift every value after
        // it.
        total_Round = in.readDouble();
    }

    public double getTotal_Round() {
        return total_Round;
    }

    public void setTotal_Round(double total_Round) {
        this.total_Round = total_Round;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInvoice_total() {
        return invoice_total;
    }

    public void setInvoice_total(String invoice_total) {
        this.invoice_total = invoice_total;
    }

    public String getGross_margin() {
        return gross_margin;
    }

    public void setGross_margin(String gross_margin) {
        this.gross_margin = gross_margin;
    }

    public String getYou_save() {
        return you_save;
    }

    public void setYou_save(String you_save) {
        this.you_save = you_save;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getTotal_tax() {
        return total_tax;
    }

    public void setTotal_tax(String total_tax) {
        this.total_tax = total_tax;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public String getCustomer_gst() {
        return customer_gst;
    }

    public void setCustomer_gst(String customer_gst) {
        this.customer_gst = customer_gst;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getBill_by() {
        return bill_by;
    }

    public void setBill_by(String bill_by) {
        this.bill_by = bill_by;
    }

    public String getBill_url() {
        return bill_url;
    }

    public void setBill_url(String bill_url) {
        this.bill_url = bill_url;
    }


    /**
     * Writes the fields in the fixed sequence the Parcel constructor expects. A new field must go
     * in at the same position in both methods, or every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(invoice_id);
        dest.writeString(sub_total);
        dest.writeString(coupon_code);
        dest.writeString(total_tax);
        dest.writeString(total_discount);
        dest.writeString(invoice_total);
        dest.writeString(gross_margin);
        dest.writeString(you_save);
        dest.writeString(customer_gst);
        dest.writeString(created_date);
        dest.writeString(store);
        dest.writeString(customer);
        dest.writeString(delivery_charges);
        dest.writeString(bill_by);
        dest.writeByte((byte) (is_deleted ? 1 : 0));
        dest.writeString(remarks);
        dest.writeString(bill_url);
        dest.writeDouble(total_Round);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android calls createFromParcel to rebuild an instance, for example from an Intent extra or a
     * Bundle. newArray only allocates an array of null slots.
     */
    public static final Creator<InvoiceDetail> CREATOR = new Creator<InvoiceDetail>() {
        @Override
        public InvoiceDetail createFromParcel(Parcel in) {
            return new InvoiceDetail(in);
        }

        @Override
        public InvoiceDetail[] newArray(int size) {
            return new InvoiceDetail[size];
        }
    };
}
