package com.prisalin.easyfloat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.prisalin.easyfloat.enums.ShowPattern
import com.prisalin.easyfloat.enums.SidePattern
import com.prisalin.easyfloat.interfaces.FloatCallbacks
import com.prisalin.easyfloat.interfaces.OnFloatAnimator
import com.prisalin.easyfloat.interfaces.OnInvokeView
import com.prisalin.easyfloat.permission.PermissionUtils

/**
 * 浮窗：按 tag 管理。CURRENT_ACTIVITY 的浮窗加在 Activity 的 DecorView 上，随 Activity 销毁而关闭；
 * FOREGROUND 的浮窗是系统浮窗（需要悬浮窗权限），应用进入后台时隐藏、回到前台时恢复。
 * 浮窗可拖动，松手后按 SidePattern 贴边。
 */
class EasyFloat {

    companion object {
        private const val TAG = "EasyFloat"
        private const val DEFAULT_TAG = "default"
        private val floats = LinkedHashMap<String, FloatWindow>()
        private var lifecycleWatched = false
        private var logEnabled = true

        /** 提前开始跟踪 Activity 和应用前后台（setFilter 需要）；isDebug 为 false 时不输出日志 */
        @JvmStatic
        fun init(application: Application, isDebug: Boolean) {
            logEnabled = isDebug
            watchLifecycle(application)
        }

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)

        /** 关闭浮窗 */
        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.dismiss()
        }

        /** 隐藏浮窗（保留，可再 show） */
        @JvmStatic
        @JvmOverloads
        fun hide(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.display(false)
        }

        /** 显示被隐藏的浮窗 */
        @JvmStatic
        @JvmOverloads
        fun show(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.display(true)
        }

        /** 浮窗存在且处于显示状态 */
        @JvmStatic
        @JvmOverloads
        fun isShow(tag: String? = null): Boolean = floats[tag ?: DEFAULT_TAG]?.shown == true

        /** 浮窗的根 View，没有该浮窗时为 null */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(tag: String? = null): View? = floats[tag ?: DEFAULT_TAG]?.view

        /** 移动浮窗，x、y 为 -1 时该方向不变 */
        @JvmStatic
        @JvmOverloads
        fun updateFloat(tag: String? = null, x: Int = -1, y: Int = -1) {
            floats[tag ?: DEFAULT_TAG]?.moveTo(x, y)
        }

        /** 浮窗所在 Activity 销毁时关闭它；系统浮窗随应用前后台隐藏和恢复 */
        private fun watchLifecycle(context: Context) {
            if (lifecycleWatched) return
            lifecycleWatched = true
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityDestroyed(activity: Activity) {
                        floats.values.filter { it.hostActivity === activity }.forEach { it.dismiss() }
                    }

                    // 被 setFilter 过滤的 Activity 在前面时不显示浮窗
                    override fun onActivityResumed(activity: Activity) {
                        floats.values.filter { activity.javaClass in it.config.filters }.forEach { it.setFiltered(true) }
                    }

                    override fun onActivityPaused(activity: Activity) {
                        floats.values.filter { activity.javaClass in it.config.filters }.forEach { it.setFiltered(false) }
                    }

                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                })
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                val foreground = when (event) {
                    Lifecycle.Event.ON_START -> true
                    Lifecycle.Event.ON_STOP -> false
                    else -> return@LifecycleEventObserver
                }
                floats.values.filter { it.config.showPattern == ShowPattern.FOREGROUND }
                    .forEach { it.setForeground(foreground) }
            })
        }
    }

    /** 浮窗的设置 */
    internal class FloatConfig {
        var tag: String = DEFAULT_TAG
        var layoutId = 0
        var invokeView: OnInvokeView? = null
        var showPattern = ShowPattern.CURRENT_ACTIVITY
        var sidePattern = SidePattern.DEFAULT
        var x = 0
        var y = 0
        var gravity = Gravity.TOP or Gravity.START
        var offsetX = 0
        var offsetY = 0
        var locationSet = false
        var dragEnable = true
        var animator: OnFloatAnimator? = null
        var callbacks: FloatCallbacks.Builder? = null
        val filters = HashSet<Class<*>>()
    }

    class Builder(private val context: Context) {

        private val config = FloatConfig()

        fun setSidePattern(sidePattern: SidePattern) = apply { config.sidePattern = sidePattern }

        fun setShowPattern(showPattern: ShowPattern) = apply { config.showPattern = showPattern }

        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
            config.layoutId = layoutId
            config.invokeView = invokeView
        }

        /** 按 gravity 放在父容器里，再把 offsetX、offsetY 加到位置上（负数向左、向上） */
        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            config.gravity = gravity
            config.offsetX = offsetX
            config.offsetY = offsetY
        }

        /** 左上角的屏幕坐标（px） */
        fun setLocation(x: Int, y: Int) = apply {
            config.x = x
            config.y = y
            config.locationSet = true
        }

        fun setTag(floatTag: String?) = apply { config.tag = floatTag ?: DEFAULT_TAG }

        fun setDragEnable(dragEnable: Boolean) = apply { config.dragEnable = dragEnable }

        fun setAnimator(floatAnimator: OnFloatAnimator?) = apply { config.animator = floatAnimator }

        /** 这些 Activity 在前面时隐藏浮窗（系统浮窗用） */
        fun setFilter(vararg clazz: Class<*>) = apply { config.filters.addAll(clazz) }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) = apply {
            config.callbacks = FloatCallbacks.Builder().apply(builder)
        }

        /** 创建并显示浮窗；同一 tag 的浮窗已存在时不再创建 */
        fun show() {
            if (config.layoutId == 0) {
                if (logEnabled) Log.w(TAG, "no layout set, float not shown")
                return
            }
            if (floats.containsKey(config.tag)) {
                if (logEnabled) Log.w(TAG, "float ${config.tag} exists")
                return
            }
            val window = FloatWindow(
                if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) context else context.applicationContext,
                config
            )
            if (window.create()) {
                floats[config.tag] = window
                watchLifecycle(context)
            }
        }
    }

    /** 一个浮窗：根 View、所在的容器（Activity 的 DecorView 或 WindowManager）和位置 */
    internal class FloatWindow(private val context: Context, val config: FloatConfig) {

        var view: FloatContainer? = null
        var hostActivity: Activity? = null
        private var windowManager: WindowManager? = null
        private var params: WindowManager.LayoutParams? = null
        var shown = false
        private var inForeground = true
        private var filtered = false

        fun create(): Boolean {
            val container = FloatContainer(context, this)
            LayoutInflater.from(context).inflate(config.layoutId, container, true)
            if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                val activity = context as? Activity
                if (activity == null) {
                    if (logEnabled) Log.w(TAG, "a CURRENT_ACTIVITY float needs an Activity")
                    return false
                }
                hostActivity = activity
                val decor = activity.window.decorView as ViewGroup
                decor.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            } else {
                if (!PermissionUtils.checkPermission(context)) {
                    if (logEnabled) Log.w(TAG, "no overlay permission, float ${config.tag} not shown")
                    return false
                }
                val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val layoutParams = WindowManager.LayoutParams().apply {
                    type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else
                        @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
                    format = PixelFormat.RGBA_8888
                    gravity = Gravity.TOP or Gravity.START
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                manager.addView(container, layoutParams)
                windowManager = manager
                params = layoutParams
            }
            view = container
            shown = true
            config.invokeView?.onViewInvoked(container)
            // The position needs the float's measured size (gravity, clamping), so it is set after layout.
            container.post { placeInitially() }
            config.animator?.enterAnim(container)?.start()
            return true
        }

        private fun placeInitially() {
            val container = view ?: return
            if (config.locationSet) {
                moveTo(config.x, config.y)
                return
            }
            val (parentWidth, parentHeight) = parentSize()
            val horizontal = Gravity.getAbsoluteGravity(config.gravity, container.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
            val x = when (horizontal) {
                Gravity.RIGHT -> parentWidth - container.width + config.offsetX
                Gravity.CENTER_HORIZONTAL -> (parentWidth - container.width) / 2 + config.offsetX
                else -> config.offsetX
            }
            val y = when (config.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.BOTTOM -> parentHeight - container.height + config.offsetY
                Gravity.CENTER_VERTICAL -> (parentHeight - container.height) / 2 + config.offsetY
                else -> config.offsetY
            }
            moveTo(x, y)
        }

        fun position(): Pair<Int, Int> {
            params?.let { return it.x to it.y }
            val lp = view?.layoutParams as? FrameLayout.LayoutParams ?: return 0 to 0
            return lp.leftMargin to lp.topMargin
        }

        fun moveTo(x: Int, y: Int) {
            val container = view ?: return
            val (oldX, oldY) = position()
            val (parentWidth, parentHeight) = parentSize()
            val newX = (if (x == -1) oldX else x).coerceIn(0, maxOf(0, parentWidth - container.width))
            val newY = (if (y == -1) oldY else y).coerceIn(0, maxOf(0, parentHeight - container.height))
            val layoutParams = params
            if (layoutParams != null) {
                layoutParams.x = newX
                layoutParams.y = newY
                windowManager?.updateViewLayout(container, layoutParams)
            } else {
                val lp = container.layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.TOP or Gravity.START
                lp.leftMargin = newX
                lp.topMargin = newY
                container.layoutParams = lp
            }
        }

        fun parentSize(): Pair<Int, Int> {
            val parent = view?.parent as? View
            if (params == null && parent != null && parent.width > 0) {
                return parent.width to parent.height
            }
            val metrics = context.resources.displayMetrics
            return metrics.widthPixels to metrics.heightPixels
        }

        /** 拖动结束：按 SidePattern 贴边，再回调 dragEnd */
        fun dragEnded() {
            val container = view ?: return
            val (x, _) = position()
            val (parentWidth, _) = parentSize()
            val right = parentWidth - container.width
            when (config.sidePattern) {
                SidePattern.RESULT_HORIZONTAL -> moveTo(if (x + container.width / 2 < parentWidth / 2) 0 else right, -1)
                SidePattern.RESULT_RIGHT -> moveTo(right, -1)
                SidePattern.DEFAULT -> Unit
            }
            config.callbacks?.dragEnd?.invoke(container)
        }

        fun display(show: Boolean) {
            shown = show
            applyVisibility()
        }

        fun setForeground(foreground: Boolean) {
            inForeground = foreground
            applyVisibility()
        }

        fun setFiltered(filtered: Boolean) {
            this.filtered = filtered
            applyVisibility()
        }

        private fun applyVisibility() {
            view?.visibility = if (shown && inForeground && !filtered) View.VISIBLE else View.GONE
        }

        fun dismiss() {
            val container = view ?: return
            view = null
            shown = false
            floats.remove(config.tag)
            val exit = config.animator?.exitAnim(container)
            if (exit != null) {
                exit.addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) = remove(container)
                })
                exit.start()
            } else {
                remove(container)
            }
            config.callbacks?.dismiss?.invoke()
        }

        private fun remove(container: View) {
            val manager = windowManager
            if (manager != null) {
                manager.removeViewImmediate(container)
            } else {
                (container.parent as? ViewGroup)?.removeView(container)
            }
        }
    }

    /** 浮窗的根容器：手指移动超过 touchSlop 后拦截事件并拖动浮窗，轻点仍交给子 View */
    internal class FloatContainer(context: Context, private val window: FloatWindow) : FrameLayout(context) {

        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downRawX = 0f
        private var downRawY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
            if (!window.config.dragEnable) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    val (x, y) = window.position()
                    startX = x
                    startY = y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> if (!dragging && moved(event)) dragging = true
            }
            return dragging
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!window.config.dragEnable) return super.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    val (x, y) = window.position()
                    startX = x
                    startY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragging && moved(event)) dragging = true
                    if (dragging) {
                        window.moveTo(startX + (event.rawX - downRawX).toInt(), startY + (event.rawY - downRawY).toInt())
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        dragging = false
                        window.dragEnded()
                    }
                }
            }
            return true
        }

        private fun moved(event: MotionEvent) =
            Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop
    }
}
