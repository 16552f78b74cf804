/*
 * Holds one place entry with a description and a main text. Gson maps these from the JSON keys
 * "description" and "main_text", and an entry can also be built directly with the two-argument
 * constructor.
 */
package com.app.fragment.myonlinestore;

import com.google.gson.annotations.SerializedName;

public class PlaceName {

    @SerializedName("description")
    private String description;

    @SerializedName("main_text")
    private String main_text;


    public PlaceName(String description,String main_text) {
        this.description=description;
        this.main_text = main_text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMain_text() {
        return main_text;
    }

    public void setMain_text(String main_text) {
        this.main_text = main_text;
    }
}
