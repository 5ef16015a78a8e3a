package com.prisalin.easyfloat.permission

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * 悬浮窗权限
 */
object PermissionUtils {

    /** 是否有悬浮窗（显示在其他应用上层）权限；6.0 以下安装时即授予 */
    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
