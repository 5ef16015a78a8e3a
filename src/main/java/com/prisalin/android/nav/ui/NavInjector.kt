/*
 * Builds the nav frame lazily. The first setContentView or addContentView call inflates
 * activity_ydzt_nav, keeps its nav and content containers and creates a NavViewController. Every
 * later call only changes the content container. The injector also observes the activity
 * lifecycle: on create it sets the device id, status bar colour and padding, and on destroy it
 * drops its container references.
 */
package com.prisalin.android.nav.ui

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.welvilio.sdk.agent.engine.external.Instrumented
import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.R
import com.prisalin.android.nav.contract.IActualSetContentView
import com.prisalin.android.nav.contract.INavActivity
import com.prisalin.android.nav.repository.NavParamRepository
import com.prisalin.android.nav.util.StatusBarUtil

/**
 * @description : 该类用于处理 Activity 的生命周期，配置，设置 contentView和内容添加
 *
 * 默认不会主动设置 contentView，而是在首次调用 setContentView 或 addContentView 时设置导航布局
 *
 * 通过其抽象类实现 ISetContentView 注入到 activity 中，并给 activity 注入声明周期监听
 */
@Instrumented
internal class NavInjector(val activity: AppCompatActivity) : AbstractNavInjector() {
    init {
        //注入
        activity.lifecycle.addObserver(this)//添加生命周期注入
        // Without INavActivity, the activity lacks the setContentView routing this injector relies
        // on. Test environments fail fast here, while others only log.
        if (activity !is INavActivity) {
            if (NavComponent.isTestEnv()) {
                throw IllegalArgumentException("Activity 必须实现 INavActivity 接口")
            } else {
                NavComponent.logError("该页面未实现 ActualSetContentView 可能出现显示异常")
            }
        }
    }

    /**
     * Guards setupContentView so the frame is installed only once. It is never reset, so after
     * onActivityDestroy clears the containers, later content calls do nothing.
     */
    private var contentInitialized: Boolean = false

    private var contentContainer: FrameLayout? = null

    private var navContainer: FrameLayout? = null


    override fun setContentLayout(layoutResId: Int) {
        if (!contentInitialized) {
            setupContentView()
        }
        contentContainer?.run {
            // Replaces rather than appends: old content is cleared first, and inflating with the
            // container as root attaches the new layout to it.
            removeAllViews()
            LayoutInflater.from(activity)
                .inflate(layoutResId, this@run)
        }
    }

    override fun setContentWithParams(view: View?, params: ViewGroup.LayoutParams?) {
        if (!contentInitialized) {
            setupContentView()
        }
        contentContainer?.run {
            removeAllViews()
            addView(view, params)
        }
    }

    override fun setContentFromView(view: View?) {
        if (!contentInitialized) {
            setupContentView()
        }
        contentContainer?.run {
            removeAllViews()
            addView(view)
        }
    }


    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (!contentInitialized) {
            setupContentView()
        }
        // Unlike the setContent methods, this keeps the existing children and appends.
        contentContainer?.addView(view, params)
    }

    /**
     * 仅添加一次ContentContainer
     */
    private fun setupContentView() {
        val contentView = R.layout.activity_ydzt_nav
        // Going through actualSuperSetContentView or the delegate reaches the real window content.
        // Calling activity.setContentView here would, for an activity that forwards to this
        // injector as BaseNavActivity does, re-enter setup before contentInitialized is set.
        if(activity is IActualSetContentView){
            NavComponent.logInfo("实际调用 SuperActivity  setContentView")
            activity.actualSuperSetContentView(contentView)
        }else{
            NavComponent.logInfo("未实现接口 调用 AppCompatDelegate  setContentView")
            activity.delegate.setContentView(contentView)
        }
        // Set once the frame layout is in place; the two containers are then looked up inside it.
        contentInitialized = true
        navContainer = activity.findViewById(R.id.fl_nav_container)
        contentContainer = activity.findViewById(R.id.fl_act_content)
        navViewController = NavViewController(activity, navContainer)
    }

    fun dispatchConfigurationChanged(newConfig: Configuration) {
        // Null until the frame is built, so configuration changes arriving before any content is
        // set are dropped.
        navViewController?.onConfigurationChanged(newConfig)
    }

    /*-------------------------------- 生命周期 --------------------------------*/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreated(lifecycleOwner: LifecycleOwner?) {
        NavParamRepository.initDeviceId(activity.applicationContext)
        /*沉浸式，高度相同*/
        if (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            navContainer?.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        }
        /*设置状态栏颜色*/
        StatusBarUtil.setStatusBarColor(activity,activity.resources.getColor(R.color.nav_bg_theme))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        // 销毁时释放容器引用
        navContainer = null
        contentContainer = null
    }

}
