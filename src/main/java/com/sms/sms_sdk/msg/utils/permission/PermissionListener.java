/*
 * Callbacks from PermissionFragment: onFailed when at least one permission stays denied, onSucceed
 * otherwise.
 */
package com.sms.sms_sdk.msg.utils.permission;

/**
 * 权限监听器
 *
 */

public interface PermissionListener {
    void onSucceed();

    void onFailed();
}
