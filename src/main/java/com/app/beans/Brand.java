package com.app.beans;

/** A brand shown in the brand spinner, with whether the user has ticked it. */
public class Brand {

    private String name;
    /**
     * Defaults to false, so a new Brand appears unticked until setSelected(true).
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
