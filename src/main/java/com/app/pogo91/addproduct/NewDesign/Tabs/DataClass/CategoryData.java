/*
 * Serializable holder for one category's id, name, image, publish, online, status and checked
 * flags and display order; apart from null handling for the image and trimming of the name, each
 * accessor simply reads or writes its field.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.DataClass;

import java.io.Serializable;

public class CategoryData implements Serializable {
    private int category_id;
    /**
     * Name and image start as empty strings rather than null.
     */
    private String name = "";
    private String image = "";
    private boolean is_published;

    public String getImage() {
        return image;
    }

    public boolean isIs_Online() {
        return is_Online;
    }

    public void setIs_Online(boolean is_Online) {
        this.is_Online = is_Online;
    }

    private boolean is_Online = false;


    public void setImage(String image) {
        // A null image is stored as the empty string, so getImage never returns null.
        if (image == null) {
            this.image = "";
        } else {
            this.image = image;
        }

    }


    /**
     * The id is kept as a primitive int, boxed to Integer on read and unboxed on write.
     */
    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    /**
     * Trimming happens only on read, so the stored name keeps any surrounding whitespace.
     */
    public String getName() {
        return name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_published() {
        return is_published;
    }

    public void setIs_published(boolean is_published) {
        this.is_published = is_published;
    }
    /**
     * Checked and status flags both start false.
     */
    private boolean isChecked =  false;
    private int display_order;

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean categoryStatus =  false;

    public boolean isCategoryStatus() {
        return categoryStatus;
    }

    public void setCategoryStatus(boolean categoryStatus) {
        this.categoryStatus = categoryStatus;
    }


}
