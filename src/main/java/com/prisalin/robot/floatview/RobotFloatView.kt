/*
 * Shows a draggable robot float button through EasyFloat. With overlay permission it uses one
 * app-wide window under SYSTEM_WINDOW_TAG; without it, each activity gets its own float. Both
 * paths share globalPosX/globalPosY, which are computed once from the real display size, and the
 * caller-set robotClickListener. tags maps each activity to its float's tag so that later calls
 * can reuse or dismiss that float, and hideNormalFloat clears them all when the global window
 * takes over. On the first click of any per-activity float, PermissionX requests
 * SYSTEM_ALERT_WINDOW, and a full grant switches to the global window.
 */
package com.prisalin.robot.floatview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.floatview.TagRemover
import app.floatview.ViewPositionUpdater
import com.permissionx.guolindev.PermissionX
import com.prisalin.easyfloat.EasyFloat
import com.prisalin.easyfloat.enums.ShowPattern
import com.prisalin.easyfloat.enums.SidePattern
import com.prisalin.easyfloat.permission.PermissionUtils
import com.prisalin.hybrid.utils.DpUtil
import com.prisalin.robot.R

object RobotFloatView {
    /**
     * Shared by all activities, so only the very first click on any per-activity float starts the
     * permission request.
     */
    private var firstClick = true
    private const val SYSTEM_WINDOW_TAG = "Global_Robot_Window"
    var robotClickListener: View.OnClickListener? = null
    /**
     * -1 marks the position as not yet computed; showFloatView fills both values on first use.
     */
    @JvmField
    var globalPosX = -1
    @JvmField
    var globalPosY = -1
    /**
     * Entries keep their Activity keys until hideNormalFloat clears the map.
     */
    @JvmField
    var tags = mutableMapOf<Activity, String>()

    /**
     * The current millis make each new tag distinct, such as MainActivity-Float- followed by a
     * timestamp.
     */
    private fun getFloatTag(activity: Activity): String {
        return "${activity.localClassName}-Float-${System.currentTimeMillis()}"
    }
    private fun hideNormalFloat() {
        try {
            // Any exception is logged and swallowed; if one is thrown, tags is not cleared.
            tags.forEach {
                EasyFloat.dismiss(it.value)
            }
            tags.clear()
        }catch (ex:Exception){
            Log.e("tag","隐藏异常")
        }
    }

    /**
     * The global window is only hidden, so it can be shown again later. Otherwise the activity's
     * own float is dismissed by its tag, and tags[activity] is null when the activity has none.
     */
    fun dismiss(activity: ComponentActivity) {
        if (PermissionUtils.checkPermission(activity) && EasyFloat.isShow(SYSTEM_WINDOW_TAG)) {
            EasyFloat.hide(SYSTEM_WINDOW_TAG)
        } else {
            EasyFloat.dismiss(tags[activity])
        }
    }


    fun showFloatView(activity: FragmentActivity) {
        // 初始化位置
        if (globalPosX == -1 || globalPosY == -1) {
            globalPosX = (activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
                Point().apply { it.defaultDisplay.getRealSize(this) }.x
            } ?: -1
            globalPosX -= DpUtil.dip2px(activity, 56.0f)

            globalPosY = (activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.let {
                Point().apply { it.defaultDisplay.getRealSize(this) }.y
            } ?: -1
            globalPosY -= DpUtil.dip2px(activity, 240.0f)
        }

        if (PermissionUtils.checkPermission(activity)) {
            // 有权限
            hideNormalFloat()
            // An existing global window is re-shown instead of being rebuilt.
            if (EasyFloat.getFloatView(SYSTEM_WINDOW_TAG) != null) {
                EasyFloat.show(SYSTEM_WINDOW_TAG)
                return
            }
            // Uses the application context and the fixed SYSTEM_WINDOW_TAG, which dismiss and
            // later calls look up.
            EasyFloat.with(activity.applicationContext)
                .setTag(SYSTEM_WINDOW_TAG) // 唯一标识token
                .setLocation(globalPosX, globalPosY)
                .setShowPattern(ShowPattern.FOREGROUND) // 仅前台显示
                .setSidePattern(SidePattern.RESULT_HORIZONTAL) // 自动靠边
                .setLocation(globalPosX, globalPosY)
                .setAnimator(null)

                .setLayout(R.layout.float_ai) {
                    it.findViewById<View>(R.id.ic_robot).setOnClickListener(robotClickListener)
                }
                .show()
        } else {
            // 没有权限
            try {
                // Removes any global window left over from an earlier grant; exceptions are
                // printed and ignored.
                EasyFloat.dismiss(SYSTEM_WINDOW_TAG)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reuses this activity's stored tag, or makes a new one.
            val tag = if (tags.containsKey(activity)) {
                tags[activity]!!
            } else {
                getFloatTag(activity)
            }
            // A float that is already showing under this tag is only moved to the shared position,
            // and nothing new is built.
            if (EasyFloat.isShow(tag)) {
                try {
                    EasyFloat.updateFloat(tag, globalPosX, globalPosY)
                } catch (e: Exception) { }
                return
            } else {
                // The tag is recorded before building, so dismiss and hideNormalFloat can reach
                // the new float.
                tags[activity] = tag
            }

            EasyFloat.with(activity)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL) // 自动靠边
                .setLocation(globalPosX, globalPosY)
                .setTag(tag) // 唯一标识token
                .setAnimator(null)
                .setDragEnable(true)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY) // 仅当前Activity显示
                .setLayout(R.layout.float_ai) {
                    it.findViewById<View>(R.id.ic_robot).setOnClickListener {
                        // 如果是第一次，弹出权限选择弹窗
                        if (firstClick) {
                            firstClick = false
                            // Only SYSTEM_ALERT_WINDOW is requested; denied entries are explained
                            // through CustomDialog with an empty message.
                            PermissionX.init(activity)
                                .permissions(Manifest.permission.SYSTEM_ALERT_WINDOW)
                                .onExplainRequestReason { scope, deniedList ->
                                    scope.showRequestReasonDialog(
                                        CustomDialog(
                                            activity,
                                            "",
                                            deniedList
                                        )
                                    )
                                }
                                .request { allGranted, grantedList, deniedList ->
                                    if (allGranted) {
                                        // After a full grant, per-activity floats are cleared and
                                        // showFloatView runs again, this time taking the
                                        // permission path.
                                        hideNormalFloat()
                                        showFloatView(activity)
                                    }
                                    // The caller's listener runs whatever the outcome, with a null
                                    // view.
                                    robotClickListener?.onClick(null)
                                }
                        } else {
                            robotClickListener?.onClick(null)
                        }
                    }
                }
                .setTag(tag) // 唯一标识token
                .registerCallback {
                    // Drag-end and dismiss events are routed to ViewPositionUpdater and to a
                    // TagRemover built for this activity.
                    dragEnd(ViewPositionUpdater)
                    dismiss(TagRemover(activity))
                }
                .show()
        }
    }

}
