package com.app.pogo91.termsConditions.beans;

/** One section of the terms and conditions or privacy policy: id, title and text. */
public class TermsConditionsBean {

    /**
     * All three stay null until a setter runs; nothing here trims or checks them.
     */
    private String id;
    private String title;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
