/*
 * Carries three string values for a tutorial entry, an id, a tutorial type name and a title,
 * through plain getters and setters that store and return each value unchanged.
 */
package com.app.pogo91.tutorials.beans;

public class TutorialBeans {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String tutorial_type_name;

    public String getTutorial_type_name() {
        return tutorial_type_name;
    }

    public void setTutorial_type_name(String tutorial_type_name) {
        this.tutorial_type_name = tutorial_type_name;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
