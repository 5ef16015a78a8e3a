package com.prisalin.easyfloat.permission

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.prisalin.easyfloat.interfaces.OnPermissionResult

/**
 * 悬浮窗权限
 */
object PermissionUtils {

    private const val FRAGMENT_TAG = "easyfloat_permission"
    private const val REQUEST_CODE = 199

    /** 是否有悬浮窗（显示在其他应用上层）权限；6.0 以下安装时即授予 */
    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /**
     * 打开本应用的悬浮窗权限设置页，返回后把是否已授权交给 result；已有权限时直接回调 true
     */
    @JvmStatic
    fun requestPermission(activity: Activity, result: OnPermissionResult) {
        if (checkPermission(activity)) {
            result.permissionResult(true)
            return
        }
        val fragment = PermissionFragment()
        fragment.result = result
        activity.fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss()
    }

    /** 无界面的 Fragment：发起设置页并接收其返回 */
    @Suppress("DEPRECATION")
    class PermissionFragment : Fragment() {
        internal var result: OnPermissionResult? = null

        override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
            super.onActivityCreated(savedInstanceState)
            if (savedInstanceState != null) return
            retainInstance = true
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            startActivityForResult(intent, REQUEST_CODE)
        }

        override fun onSaveInstanceState(outState: android.os.Bundle) {
            super.onSaveInstanceState(outState)
            outState.putBoolean("started", true)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            val host = activity ?: return
            result?.permissionResult(checkPermission(host))
            result = null
            host.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
