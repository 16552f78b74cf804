package com.app.pogo91.tutorials.beans;

/** A tutorial language in the language filter spinner ("languages" array). */
public class TutorialSpinnerLanguage {

    /**
     * Both fields stay null until set; the id is a string.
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
