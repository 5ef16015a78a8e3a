/*
 * Callback with one no-argument method each for success and failure.
 */
package com.prisalin.common_lib.xpermission;

public interface PermissionListener {
    void onSucceed();

    void onFailed();
}
