package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one entry of the registration brand list ("brand" array). */
public class BrandCategory {

    @SerializedName("brand_id")
    @Expose
    private String brand_id;
    /**
     * The JSON key has two underscores; a single-underscore key would leave this field null.
     */
    @SerializedName("brand__name")
    @Expose
    private String brand__name;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand__name() {
        return brand__name;
    }
}
