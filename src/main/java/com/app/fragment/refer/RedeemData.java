package com.app.fragment.refer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one catalogue product that reward points can be redeemed for ("product_catalog"
 * array).
 */
public class RedeemData {

    /**
     * A missing "id" or "selling_price" leaves the int at 0. The getters cannot tell that apart
     * from a real zero, so a zero price may just mean the key was absent.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("catalog_product_name")
    @Expose
    private String catalog_product_name;
    /**
     * Price in reward points.
     */
    @SerializedName("selling_price")
    @Expose
    private int selling_price;
    @SerializedName("image")
    @Expose
    private String image;

    public int getId() {
        return id;
    }

    public String getCatalog_product_name() {
        return catalog_product_name;
    }

    public int getSelling_price() {
        return selling_price;
    }

    public String getImage() {
        return image;
    }
}
