/*
 * Permission rationale dialog for PermissionX. It swaps in the app's rationale_dialog layout,
 * sizes its window to 80% of the screen width, and shows a fixed overlay-permission prompt that
 * names the app. PermissionX reaches the positive and negative buttons and the permission list
 * through the overridden getters. The permission list is returned exactly as it was passed to the
 * constructor.
 */
package com.prisalin.robot.floatview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.permissionx.guolindev.dialog.RationaleDialog
import com.prisalin.robot.R

class CustomDialog(
    context: Context,
    val message: String,
    val permissions: List<String>
) : RationaleDialog(context, R.style.CustomDialog) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 修改布局文件到我们自定义的布局
        setContentView(R.layout.rationale_dialog)
        // 设置宽度为屏幕的宽度的80%
        window?.let { window ->
            val params = window.attributes
            val displayMetrics = context.resources.displayMetrics
            val width = displayMetrics.widthPixels
            // For example, a 1080-pixel-wide screen gives 864; the height keeps the window's
            // current layout attribute.
            val desiredWidth = (width * 0.8).toInt()
            window.setLayout(desiredWidth, params.height)
        }
        val appName = getAppName(context)
        // 提示开启悬浮窗权限
        findViewById<TextView>(R.id.messageText).text = "用于显示小达在其他界面上\n" +
                "在打开的页面上为" + appName + "开启\"显示在其他应用上层\"权限"
    }

    /**
     * 获取应用名称，获取失败时返回“本应用”。
     */
    fun getAppName(context: Context): String? {
        // Any lookup failure, such as the package not being found, falls back to the fixed name,
        // so callers always get a non-null string.
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            return packageManager.getApplicationLabel(applicationInfo)
                .toString()
        } catch (_: Exception) {
        }
        return "本应用"
    }

    /**
     * positiveBtn must exist in rationale_dialog: the return type is non-null, so a missing view
     * fails at runtime.
     */
    override fun getPositiveButton(): View {
        // 获取正向按钮
        return findViewById(R.id.positiveBtn)
    }

    override fun getNegativeButton(): View? {
        // 获取负面按钮
        return findViewById(R.id.negativeBtn)
    }

    override fun getPermissionsToRequest(): List<String> {
        // 请求的权限
        return this.permissions
    }

}
