package com.app.beans;

/**
 * A way to share an invoice (e-mail, SMS, WhatsApp) with its icon and whether it is ticked by
 * default.
 */
public class ShareSelection {

    private String name;
    private int image;
    /**
     * Named byDefault because default is a Java keyword; isDefault and setDefault keep the short
     * name.
     */
    private boolean byDefault;
    private boolean published;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isDefault() {
        return byDefault;
    }

    public void setDefault(boolean byDefault) {
        this.byDefault = byDefault;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }
}
