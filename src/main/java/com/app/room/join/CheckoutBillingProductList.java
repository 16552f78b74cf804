/*
 * Bundles a product, one of its variants, a price-stock row and a billing invoice so they can
 * travel together in an Android Parcel. writeToParcel and the Parcel constructor must process the
 * four fields in the same order, and CREATOR is the entry point Android uses to rebuild an
 * instance. The first three fields go through Java serialization and the invoice goes through its
 * own Parcelable code.
 */
package com.app.room.join;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;

public class CheckoutBillingProductList implements Parcelable {
    /**
     * Package-private fields: other classes in this package can assign them directly, bypassing
     * the setters.
     */
    Products products;
    Variants variants;
    PriceStock priceStock;
    public ProductBillingInvoice productBillingInvoice;

    public PriceStock getPriceStock() {
        return priceStock;
    }

    public void setPriceStock(PriceStock priceStock) {
        this.priceStock = priceStock;
    }

    public ProductBillingInvoice getProductBillingInvoice() {
        return productBillingInvoice;
    }

    public void setProductBillingInvoice(ProductBillingInvoice productBillingInvoice) {
        this.productBillingInvoice = productBillingInvoice;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public Variants getVariants() {
        return variants;
    }

    public void setVariants(Variants variants) {
        this.variants = variants;
    }


    @Override
    public int describeContents() {
        // Zero means none of the flattened contents are marked as holding file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable accepts only Serializable values, so Products, Variants and PriceStock
        // must implement it for this to compile; the order here is the order the constructor reads
        // back.
        dest.writeSerializable(this.products);
        dest.writeSerializable(this.variants);
        dest.writeSerializable(this.priceStock);
        // flags is passed on unchanged, so the invoice sees the same write flags as this object.
        dest.writeParcelable(this.productBillingInvoice, flags);
    }

    public CheckoutBillingProductList() {
    }

    /**
     * Reads back in write order: products, variants, priceStock, then invoice. Swapping any two
     * reads makes a cast fail or assigns data to the wrong field.
     */
    protected CheckoutBillingProductList(Parcel in) {
        this.products = (Products) in.readSerializable();
        this.variants = (Variants) in.readSerializable();
        this.priceStock = (PriceStock) in.readSerializable();
        // The invoice class's loader is passed so the stream can locate that class's Parcelable
        // creator.
        this.productBillingInvoice = in.readParcelable(ProductBillingInvoice.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckoutBillingProductList> CREATOR = new Parcelable.Creator<CheckoutBillingProductList>() {
        @Override
        public CheckoutBillingProductList createFromParcel(Parcel source) {
            return new CheckoutBillingProductList(source);
        }

        @Override
        public CheckoutBillingProductList[] newArray(int size) {
            return new CheckoutBillingProductList[size];
        }
    };
}
