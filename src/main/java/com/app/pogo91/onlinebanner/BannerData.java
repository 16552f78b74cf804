/*
 * A plain mutable holder for both kinds of banner, told apart by the storeBanner flag. In store
 * mode BannerDetailsActivity uses the id, category, order and active flag; in master mode it uses
 * the texts and gravity. The adapter shows the images, the category name and, for store banners,
 * the order and shown state. All fields are primitives or strings, so default serialization
 * carries the whole object through an intent extra.
 */
package com.app.pogo91.onlinebanner;

import java.io.Serializable;

/**
 * An online-store banner: a store banner (id, category, order, on/off) or a master banner template
 * with its texts; Serializable so it can go to the banner details screen.
 */
public class BannerData implements Serializable {

    /**
     * For a store banner, this is sent as "banner_id" when the banner is edited.
     */
    private int id;
    /**
     * Decides the mode of the details screen: true opens the edit form, false opens the
     * add-from-master form.
     */
    private boolean storeBanner;
    private boolean active;
    /**
     * The starting category id in edit mode; it stays as it is unless a new category is picked.
     */
    private int categoryID;
    /**
     * Shown as the row name in the list, and sent as "name" when a banner is added from a master.
     */
    private String categoryName;
    /**
     * The list shows this image, and falls back to the desktop image when this one is empty.
     */
    private String mobileMode_bannerUrl;
    private String desktopMode_bannerUrl;
    /**
     * Put into the order field when a store banner is edited.
     */
    private int display_order;
    /**
     * These three texts are the starting wording of the overlay lines for a master banner.
     */
    private String title_text;
    private String description_text;
    private String extraText;
    /**
     * Text position of a master banner ("text_position").
     */
    private String gravity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isStoreBanner() {
        return storeBanner;
    }

    public void setStoreBanner(boolean storeBanner) {
        this.storeBanner = storeBanner;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMobileMode_bannerUrl() {
        return mobileMode_bannerUrl;
    }

    public void setMobileMode_bannerUrl(String mobileMode_bannerUrl) {
        this.mobileMode_bannerUrl = mobileMode_bannerUrl;
    }

    public String getDesktopMode_bannerUrl() {
        return desktopMode_bannerUrl;
    }

    public void setDesktopMode_bannerUrl(String desktopMode_bannerUrl) {
        this.desktopMode_bannerUrl = desktopMode_bannerUrl;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getDescription_text() {
        return description_text;
    }

    public void setDescription_text(String description_text) {
        this.description_text = description_text;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }
}
