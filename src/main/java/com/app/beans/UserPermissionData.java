/*
 * Holds one permission, built in one step by the constructor. After that only status changes
 * through a setter, although all five fields are public and can also be written directly.
 */
package com.app.beans;

/**
 * One staff permission (row of UserPermissionTable): id, name, description, on/off status and the
 * button key it controls.
 */
public class UserPermissionData {
    public int id;
    public String button;
    public boolean status;
    public String name;
    public String description;

    /**
     * The arguments run id, name, description, status, button, which differs from the field order,
     * so callers must match them by position.
     */
    public UserPermissionData(int id, String name, String description, boolean status, String button) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.status = status;
        this.button = button;
    }

    public int getId() {
        return id;
    }

    public String getButton() {
        return button;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * The only setter, which switches this permission on or off.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
