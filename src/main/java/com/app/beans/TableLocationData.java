/*
 * Holds one table location's id, name and display order, set once through the constructor and only
 * read afterwards.
 */
package com.app.beans;

public class TableLocationData {
    /**
     * id has package access and is not final, so code in com.app.beans can still change it
     * directly despite having no setter.
     */
    int id;
    private String locationName;
    private int display_order;


    public TableLocationData(int id, String locationName, int display_order) {
        this.id = id;
        this.locationName = locationName;
        this.display_order = display_order;
    }

    public int getId() {
        return id;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getDisplay_order() {
        return display_order;
    }

}
