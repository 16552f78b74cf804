/*
 * Holds one reward-earning entry that Gson fills from the JSON keys name, description and image;
 * nothing in the class sets the fields, so they are only read back through the getters.
 */
package com.app.fragment.refer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one way of earning reward points ("reward" array). */
public class CatalogData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
