package com.app.interfaces;

import com.app.beans.UserPermissionData;

/**
 * A staff permission was switched on or off in the permission list.
 */
public interface PermissionResult {
    /**
     * Passes the changed permission object together with its list position.
     */
    void permissionResult(int position, UserPermissionData userPermissionData);
}
