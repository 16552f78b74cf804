/*
 * Carries one feature of a plan with its text, image, help video, display order and active state.
 * Gson fills it from the reply, and the setters also let the app change it. Every field is a boxed
 * type, so a key missing from the reply leaves null, unlike the primitive fields of the plan
 * models. Code that unboxes a getter into an int or boolean must check for null first.
 */
package com.app.fragment.subscriptionPlans.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription feature (server "master_permission" entry, row of subscription_permission):
 * name, description, image, help video, new-feature flag and whether the plan has it active.
 */
public class MasterPermission {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Null when the reply omits new_feature, so a plain boolean test of getNewFeature() throws
     * NullPointerException in that case.
     */
    @SerializedName("new_feature")
    @Expose
    private Boolean newFeature;
    @SerializedName("field1")
    @Expose
    private String field1;
    @SerializedName("field2")
    @Expose
    private String field2;
    /**
     * The order in which features are meant to be shown; nothing in this class sorts by it.
     */
    @SerializedName("display_order")
    @Expose
    private Integer displayOrder;
    /**
     * Kept as the Integer the server sends rather than a boolean; this class does not decide which
     * values count as active.
     */
    @SerializedName("active")
    @Expose
    private Integer active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Boolean getNewFeature() {
        return newFeature;
    }

    public void setNewFeature(Boolean newFeature) {
        this.newFeature = newFeature;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }
}
