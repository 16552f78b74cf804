package com.app.pogo91.tutorials.beans;

/** A tutorial category in the category filter spinner ("categories" array); "All" has id 0. */
public class TutorialSpinnerCategory {

    /**
     * Both fields stay null until set; the id is held as a string.
     */
    private String id;
    private String name;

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
}
