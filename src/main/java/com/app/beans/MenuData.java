/*
 * Immutable menu entry whose name, icon and index are fixed at construction.
 */
package com.app.beans;

public class MenuData {
    private String menuName;

    public String getMenuName() {
        return menuName;
    }

    public int getMenuIndex() {
        return menuIndex;
    }

    private int menuIndex;

    public int getMenuIcon() {
        return menuIcon;
    }

    private int menuIcon;

    /**
     * Arguments come as name, icon, index.
     */
    public MenuData(String menuName, int menuIcon, int menuIndex) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.menuIndex = menuIndex;
    }
}
