/*
 * Gson fills the annotated fields of each order line and of its nested image, store-setting and
 * product-type objects. All four classes also implement Parcelable, so a whole line with its
 * nested objects can be written to a Parcel and rebuilt. Each writeToParcel writes its fields in a
 * fixed order, and the matching Parcel constructor reads them back in that same order. Each
 * CREATOR turns a Parcel into an object or a size into an array. The unannotated qty is written
 * into the Parcel like the JSON fields, so its device-side value survives the trip.
 */
package com.app.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one product line of an online order ("products" array); Parcelable so the cart
 * can hand the edited lines to the invoice screen.
 */
public class OnlineStoreOrderDetail implements Parcelable {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("variant_id")
    @Expose
    private int variant_id;
    @SerializedName("size")
    @Expose
    private String size;
    /**
     * Boxed, so an absent or null "mrp" stays null. It is the only nullable number here, which is
     * why the Parcel code writes a presence byte for it.
     */
    @SerializedName("mrp")
    @Expose
    private Double mrp;
    /**
     * Primitive, so a missing price reads as 0.0 and is never null.
     */
    @SerializedName("selling_price")
    @Expose
    private double sellingPrice;
    @SerializedName("quantity")
    @Expose
    private double quantity;
    @SerializedName("returned_quantity")
    @Expose
    private double returned_quantity;
    @SerializedName("sub_total")
    @Expose
    private double subTotal;
    /**
     * Starts as an empty list, so a reply without the key still gives a list. An explicit JSON
     * null replaces it with null, which the Parcel code also carries through.
     */
    @SerializedName("product_image")
    @Expose
    private List<ProductImage> productImage = new ArrayList<>();
    @SerializedName("store_product_mapping")
    @Expose
    private StoreProductMapping storeProductMapping;
    /**
     * Quantity first ordered; kept on the device while the cart changes quantity.
     */
    private double qty;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(int variant_id) {
        this.variant_id = variant_id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Double getMrp() {
        return mrp;
    }

    public void setMrp(Double mrp) {
        this.mrp = mrp;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getReturned_quantity() {
        return returned_quantity;
    }

    public void setReturned_quantity(double returned_quantity) {
        this.returned_quantity = returned_quantity;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public List<ProductImage> getProductImage() {
        return productImage;
    }

    public void setProductImage(List<ProductImage> productImage) {
        this.productImage = productImage;
    }

    public StoreProductMapping getStoreProductMapping() {
        return storeProductMapping;
    }

    public void setStoreProductMapping(StoreProductMapping storeProductMapping) {
        this.storeProductMapping = storeProductMapping;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public OnlineStoreOrderDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read and yields wrong values or an
     * exception.
     */
    protected OnlineStoreOrderDetail(Parcel in) {
        productName = in.readString();
        variant_id = in.readInt();
        size = in.readString();
        // A 0 byte means mrp was null, so no double follows; any other byte means one double
        // follows.
        mrp = in.readByte() == 0 ? null : in.readDouble();
        sellingPrice = in.readDouble();
        quantity = in.readDouble();
        returned_quantity = in.readDouble();
        subTotal = in.readDouble();
        // createTypedArrayList rebuilds each image with ProductImage.CREATOR and returns null when
        // the writer stored a null list.
        productImage = in.createTypedArrayList(ProductImage.CREATOR);
        // The class loader lets the Parcel find StoreProductMapping by the class name that
        // writeParcelable stored; a null mapping comes back as null.
        storeProductMapping = in.readParcelable(StoreProductMapping.class.getClassLoader());
        qty = in.readDouble();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<OnlineStoreOrderDetail> CREATOR = new Creator<OnlineStoreOrderDetail>() {
        @Override
        public OnlineStoreOrderDetail createFromParcel(Parcel in) {
            return new OnlineStoreOrderDetail(in);
        }

        @Override
        public OnlineStoreOrderDetail[] newArray(int size) {
            return new OnlineStoreOrderDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeInt(variant_id);
        dest.writeString(size);
        // The presence byte is needed because writeDouble cannot take null; the reader checks it
        // before reading the double.
        if (mrp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(mrp);
        }
        dest.writeDouble(sellingPrice);
        dest.writeDouble(quantity);
        dest.writeDouble(returned_quantity);
        dest.writeDouble(subTotal);
        // writeTypedList writes the count and then each image through its own writeToParcel, or a
        // marker for a null list.
        dest.writeTypedList(productImage);
        // Writes the mapping's class name and then its fields, so the mapping can hold its own
        // nested ProductType the same way.
        dest.writeParcelable(storeProductMapping, flags);
        // qty goes last, to match the last read in the constructor.
        dest.writeDouble(qty);
    }

    /** One picture of the ordered product ("product_image" array). */
    public static class ProductImage implements Parcelable {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Public no-arg constructor for Gson and callers; the protected Parcel constructor is
         * reached through CREATOR.
         */
        public ProductImage() {
        }

        /**
         * Reads the single string that writeToParcel writes.
         */
        protected ProductImage(Parcel in) {
            image = in.readString();
        }

        public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
            @Override
            public ProductImage createFromParcel(Parcel in) {
                return new ProductImage(in);
            }

            @Override
            public ProductImage[] newArray(int size) {
                return new ProductImage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
        }
    }

    /** The store's settings for the ordered product ("store_product_mapping" object). */
    public static class StoreProductMapping implements Parcelable {

        @SerializedName("store_product_mapping_id")
        @Expose
        private int storeProductMappingId;
        /**
         * A nested object rather than a plain id, so its id and name arrive together and are
         * parcelled as their own Parcelable.
         */
        @SerializedName("product_type")
        @Expose
        private ProductType productType;
        @SerializedName("hsn_code")
        @Expose
        private String hsn_code;
        @SerializedName("tax")
        @Expose
        private String tax;
        /**
         * Primitive int, so a missing "unit" key reads as 0.
         */
        @SerializedName("unit")
        @Expose
        private int unit;

        public int getStoreProductMappingId() {
            return storeProductMappingId;
        }

        public void setStoreProductMappingId(int storeProductMappingId) {
            this.storeProductMappingId = storeProductMappingId;
        }

        public ProductType getProductType() {
            return productType;
        }

        public void setProductType(ProductType productType) {
            this.productType = productType;
        }

        public String getHsn_code() {
            return hsn_code;
        }

        public void setHsn_code(String hsn_code) {
            this.hsn_code = hsn_code;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public StoreProductMapping() {
        }

        /**
         * Field order here mirrors writeToParcel below: id, product type, HSN code, tax, unit.
         */
        protected StoreProductMapping(Parcel in) {
            storeProductMappingId = in.readInt();
            // Returns null when a null productType was written, so getProductType can yield null
            // after a Parcel round trip as well as after parsing.
            productType = in.readParcelable(ProductType.class.getClassLoader());
            hsn_code = in.readString();
            tax = in.readString();
            unit = in.readInt();
        }

        public static final Creator<StoreProductMapping> CREATOR = new Creator<StoreProductMapping>() {
            @Override
            public StoreProductMapping createFromParcel(Parcel in) {
                return new StoreProductMapping(in);
            }

            @Override
            public StoreProductMapping[] newArray(int size) {
                return new StoreProductMapping[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(storeProductMappingId);
            dest.writeParcelable(productType, flags);
            dest.writeString(hsn_code);
            dest.writeString(tax);
            dest.writeInt(unit);
        }
    }

    /** Product type of a store product (1 plain, 2 weighed, ...). */
    public static class ProductType implements Parcelable {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ProductType() {
        }

        /**
         * Reads id then name, the order writeToParcel uses.
         */
        protected ProductType(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        public static final Creator<ProductType> CREATOR = new Creator<ProductType>() {
            @Override
            public ProductType createFromParcel(Parcel in) {
                return new ProductType(in);
            }

            @Override
            public ProductType[] newArray(int size) {
                return new ProductType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }
    }
}
