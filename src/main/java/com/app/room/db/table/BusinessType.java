package com.app.room.db.table;

/**
 * Plain data holder for one business type offered at registration (BusinessType table).
 */
public class BusinessType {
    /**
     * All three fields are text, so ids compare by string equality rather than numerically. Unset
     * fields are null.
     */
    String id;
    String name;
    String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
