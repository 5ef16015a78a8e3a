// Stands in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions), which Maven Central does not serve.
package com.hjq.permissions;

/**
 * Answer to {@link XXPermissions#startPermissionActivity}, given when the user comes back from the
 * app's settings page.
 */
public interface OnPermissionPageCallback {

    /** Every permission passed in is granted now. */
    void onGranted();

    /** At least one of the permissions is still denied. */
    default void onDenied() {
    }
}
