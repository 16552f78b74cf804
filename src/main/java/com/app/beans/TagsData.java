package com.app.beans;

/** A customer tag (from the customer tags reply) and whether it is selected for the customer. */
public class TagsData {

    private int tagID;
    private String tagTitle;
    /**
     * Starts false, so a new tag is unselected until setSelected(true) is called.
     */
    private boolean selected;

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
