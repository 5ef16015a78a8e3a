package com.prisalin.easyfloat.interfaces;

/**
 * 悬浮窗权限申请结果回调
 */
public interface OnPermissionResult {
    /**
     * Called once the user comes back from the overlay permission settings page.
     *
     * @param isOpen whether the permission is granted now
     */
    void permissionResult(boolean isOpen);
}
