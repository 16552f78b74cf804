/*
 * Holds one invoice line's prices, discount, tax, quantity, batch and expiry data, and moves it
 * between Android components as a Parcel. The Parcel constructor, reached through CREATOR, reads
 * back the seventeen values that writeToParcel writes, in the same order, so the two methods
 * together define one fixed layout. The getters and setters are plain field access with no checks,
 * and nothing else in the class reads or changes state.
 */
package com.app.room.db.table;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBillingInvoice implements Parcelable {

    private int id, selectedID;
    /**
     * The four money fields start at 0, the same as the Java default, so an object built with the
     * no-argument constructor parcels them as zeros.
     */
    private double invoice_mrp_price = 0;
    private double invoice_selling_price = 0;
    private double invoice_cost_price = 0;
    private double discountAmount = 0;
    /**
     * Kept as text rather than a number and starts empty; the setter accepts null, and
     * Parcel.writeString and readString carry a null through unchanged.
     */
    private String taxPercentage = "";
    private int billing_tax_id, invoice_variant_ID;
    private boolean flag;
    private int weightType;
    private int ps_id;
    private int prd_id;
    /**
     * Unlike the other strings this has no initializer, so it is null until setInvoice_id_ runs
     * and is parcelled as null in that case.
     */
    private String invoice_id_;
    private double quantity = 0;
    private String batchNumber = "";
    private String expiry_date="";

    /**
     * Leaves every field at its initializer or Java default; values are filled in later through
     * the setters.
     */
    public ProductBillingInvoice(){

    }

    /**
     * Must read in exactly the order writeToParcel writes, because Parcel values carry no names:
     * adding, removing or reordering a field on only one side shifts every later read onto the
     * wrong bytes, for example a double read where an int was written.
     */
    protected ProductBillingInvoice(Parcel in) {
        id = in.readInt();
        selectedID = in.readInt();
        invoice_mrp_price = in.readDouble();
        invoice_selling_price = in.readDouble();
        invoice_cost_price = in.readDouble();
        discountAmount = in.readDouble();
        taxPercentage = in.readString();
        billing_tax_id = in.readInt();
        invoice_variant_ID = in.readInt();
        // The flag was written as a single byte, 1 or 0; any nonzero byte reads back as true.
        flag = in.readByte() != 0;
        weightType = in.readInt();
        ps_id = in.readInt();
        prd_id = in.readInt();
        invoice_id_ = in.readString();
        quantity = in.readDouble();
        batchNumber = in.readString();
        expiry_date = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public
     * static final with that exact name.
     */
    public static final Creator<ProductBillingInvoice> CREATOR = new Creator<ProductBillingInvoice>() {
        @Override
        public ProductBillingInvoice createFromParcel(Parcel in) {
            return new ProductBillingInvoice(in);
        }

        @Override
        public ProductBillingInvoice[] newArray(int size) {
            return new ProductBillingInvoice[size];
        }
    };

    public int getSelectedID() {
        return selectedID;
    }

    public void setSelectedID(int selectedID) {
        this.selectedID = selectedID;
    }

    public int getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(int prd_id) {
        this.prd_id = prd_id;
    }

    public String getInvoice_id_() {
        return invoice_id_;
    }

    public void setInvoice_id_(String invoice_id_) {
        this.invoice_id_ = invoice_id_;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getPs_id() {
        return ps_id;
    }

    public void setPs_id(int ps_id) {
        this.ps_id = ps_id;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public double getInvoice_mrp_price() {
        return invoice_mrp_price;
    }

    public void setInvoice_mrp_price(double invoice_mrp_price) {
        this.invoice_mrp_price = invoice_mrp_price;
    }

    public double getInvoice_selling_price() {
        return invoice_selling_price;
    }

    public void setInvoice_selling_price(double invoice_selling_price) {
        this.invoice_selling_price = invoice_selling_price;
    }

    public double getInvoice_cost_price() {
        return invoice_cost_price;
    }

    public void setInvoice_cost_price(double invoice_cost_price) {
        this.invoice_cost_price = invoice_cost_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeightType() {
        return weightType;
    }

    public void setWeightType(int weightType) {
        this.weightType = weightType;
    }

    public int getBilling_tax_id() {
        return billing_tax_id;
    }

    public void setBilling_tax_id(int billing_tax_id) {
        this.billing_tax_id = billing_tax_id;
    }

    public int getInvoice_variant_ID() {
        return invoice_variant_ID;
    }

    public void setInvoice_variant_ID(int invoice_variant_ID) {
        this.invoice_variant_ID = invoice_variant_ID;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(selectedID);
        dest.writeDouble(invoice_mrp_price);
        dest.writeDouble(invoice_selling_price);
        dest.writeDouble(invoice_cost_price);
        dest.writeDouble(discountAmount);
        dest.writeString(taxPercentage);
        dest.writeInt(billing_tax_id);
        dest.writeInt(invoice_variant_ID);
        // A boolean is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeInt(weightType);
        dest.writeInt(ps_id);
        dest.writeInt(prd_id);
        dest.writeString(invoice_id_);
        dest.writeDouble(quantity);
        dest.writeString(batchNumber);
        dest.writeString(expiry_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
