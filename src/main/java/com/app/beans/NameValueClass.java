package com.app.beans;

/**
 * A name/value pair; the web image search keeps the thumbnail URL as name and the full image URL
 * as value.
 */
public class NameValueClass {

    /**
     * Both fields stay null until set; the class does not check their content.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
