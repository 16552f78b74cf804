/*
 * Holds four string fields, each bound by Gson to the JSON key of the same name and read or
 * replaced through a plain getter and setter with no checks or conversion.
 */
package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product category of the master database ("category" array); the rewards history reuses its
 * fields as holders.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The publish flag is kept as text rather than a boolean, so callers compare strings; Gson
     * also stores a JSON number or boolean here as its text.
     */
    @SerializedName("is_published")
    @Expose
    private String is_published;
    @SerializedName("store_id")
    @Expose
    private String store_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_published() {
        return is_published;
    }

    public void setIs_published(String is_published) {
        this.is_published = is_published;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
