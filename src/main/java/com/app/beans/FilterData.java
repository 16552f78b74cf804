package com.app.beans;

/**
 * One selectable bulk-edit filter option: an id (category, tax, type or flag value) and its label.
 */
public class FilterData {
    private int id;
    private String name;

    /**
     * The no-argument form leaves id 0 and name null until the setters run.
     */
    public FilterData() {
    }

    public FilterData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
