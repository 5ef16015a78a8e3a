// Stands in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which Maven Central does not serve.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Answer to {@link XXPermissions#request}. After a request where only some permissions were granted,
 * onGranted comes first with the granted ones and allGranted false, then onDenied with the rest.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the granted permissions, in the order they were asked for
     * @param allGranted  true when every requested permission is granted
     */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /**
     * @param permissions   the permissions still denied
     * @param doNotAskAgain true when the system will no longer show its prompt for at least one of
     *                      them, so only the settings page can grant it
     */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
