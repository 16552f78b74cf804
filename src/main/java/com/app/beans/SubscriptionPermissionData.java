/*
 * Plain mutable holder that pairs a permission name and a subscription name with a granted flag,
 * each field with its own getter and setter. has_permission defaults to false, so a row built
 * without setting it reads as not granted.
 */
package com.app.beans;

/**
 * Whether the current subscription grants one named feature (row of SubscriptionPermissionTable).
 */
public class SubscriptionPermissionData {
    private int id;
    private String permission_name;
    private String subscription_name;
    /**
     * The accessors keep the field's snake_case name: isHas_permission and setHas_permission.
     */
    private boolean has_permission;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPermission_name() {
        return permission_name;
    }

    public void setPermission_name(String permission_name) {
        this.permission_name = permission_name;
    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public void setSubscription_name(String subscription_name) {
        this.subscription_name = subscription_name;
    }

    public boolean isHas_permission() {
        return has_permission;
    }

    public void setHas_permission(boolean has_permission) {
        this.has_permission = has_permission;
    }
}
