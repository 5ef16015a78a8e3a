/*
 * Hosts a hybrid web page inside the nav layout. onCreate sets the layout, then builds an H5Page
 * and its web view into web_container. It then registers JS modules, reads the intent extras and
 * loads the URL. Lifecycle, activity-result and permission callbacks are all forwarded to that
 * same H5Page. Back presses step through the web view's history before leaving the activity.
 */
package com.prisalin.android.nav.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.prisalin.android.nav.R
import com.prisalin.feedback.bridge.ReportModule
import com.prisalin.hybrid.callback.H5LoadCallback
import com.prisalin.hybrid.extend.H5Page
import com.prisalin.hybrid.utils.SerializableMap
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager
import com.prisalin.ydx5webview.jsbridge.YdWebView

/**
 * @description : 带有混合栈的Activity
 */
open class BaseH5NavActivity : BaseNavActivity(),H5LoadCallback{

    private var webContainer: FrameLayout? = null
    private var webView: YdWebView? = null

    private var h5Page: H5Page? = null

    /**
     * Replaced wholesale by the map inside the "options" extra when that extra is present and
     * non-null. Otherwise it stays an empty map.
     */
    protected var options: Map<String,Any> = HashMap()
    protected var h5Url:String? = null
    /**
     * Passed to loadH5ByDirectPush along with the URL. It stays false unless the intent carries
     * "isAction".
     */
    private var isAction = false
    /**
     * Subclasses may swap the layout, but it must still hold web_container, otherwise the web view
     * is never attached.
     */
    protected open fun getLayoutId(): Int = R.layout.nav_h5_container

    protected open fun initView() {
        addWebView()
    }

    /**
     * 添加WEB
     */
    private fun addWebView() {
        h5Page = H5Page()
        webView = h5Page?.createWebView(this, null) as YdWebView // 通过h5Page创建X5内核的webView
        webView?.setProgressBarView(WebProgressBar(), this) // 设置加载进度条
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // This lookup works only because setContentView has already routed the layout into the nav
        // content container, so onCreate must set content before initView runs.
        webContainer = findViewById(R.id.web_container)
        webContainer?.addView(webView, layoutParams)
        // Created as soon as the web view is attached. onStart and the later lifecycle forwards
        // reach this H5Page instance.
        h5Page?.onActivityCreate()
    }

    /**
     * 获取传递过来的参数
     */
    fun getWebArgs(){
        // Each extra is read only if present, so a missing key leaves the field's default in
        // place: null URL, false flag, empty options.
        if (intent.hasExtra("h5Url")) {
            h5Url = intent.getStringExtra("h5Url")
        }
        if (intent.hasExtra("isAction")) {
            isAction = intent.getBooleanExtra("isAction", false)
        }
        if (intent.hasExtra("options")) {
            val temp = intent.getSerializableExtra("options") as SerializableMap?
            if (temp != null) {
                options = temp.map
            }
        }
    }

    /**
     * 加载WEB页面
     */
    protected fun loadPage() {
        // Needs initView to have created h5Page first. onCreate calls this after getWebArgs, so
        // h5Url, isAction and options are already filled. This activity is passed as the
        // H5LoadCallback that receives onLoad.
        h5Page!!.loadH5ByDirectPush(h5Url, isAction, options, this)
    }

    /**
     * 注册JS可调用的插件
     */
    protected fun registerJsModules() {
        // 在这里注册JS可调用的插件
        YdH5ModuleManager.getInstance().registerModule(ReportModule::class.java, "report")
    }
    /**
     * Filled by onLoad with the URL the page reports as loaded.
     */
    private var loadedUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView() //添加WebView
        // Modules are registered before loadPage, so they are in place before the page starts
        // loading.
        registerJsModules()
        getWebArgs() // 获取WEB参数
        loadPage() //加载页面
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        h5Page?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        h5Page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // With history, back moves one page back inside the web view. With no history or no web
        // view, the normal activity back handling runs.
        if (webView == null || !webView!!.canGoBack()) {
            super.onBackPressed()
        } else {
            webView!!.goBack()
        }
    }

    override fun onStart() {
        super.onStart()
        h5Page?.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        h5Page?.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        h5Page?.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        h5Page?.onActivityStop()
    }

    override fun onDestroy() {
        // H5Page hears of destruction before the superclass teardown. This is the reverse of the
        // other lifecycle forwards, which run after super.
        h5Page?.onActivityDestroy()
        super.onDestroy()
    }

    override fun onLoad(url: String?) {
        loadedUrl = url
    }


}
