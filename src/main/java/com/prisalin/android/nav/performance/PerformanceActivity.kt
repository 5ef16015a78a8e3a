/*
 * Hosts an H5 page in a YdWebView and shows progress while a file for sharing downloads. onCreate
 * builds the web view into web_container, picks the URL, loads it with the user account as a
 * parameter, then watches ShareFileVM state, registers the RenXiaoModule bridge module and builds
 * the progress dialog. Activity lifecycle, activity results and permission results are passed on
 * to the H5Page. Share states drive the dialog: a downloading state updates and shows it, while
 * success or error hides it and then shares the file or shows a toast.
 */
package com.prisalin.android.nav.performance

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.prisalin.android.nav.NavComponent
import com.prisalin.android.nav.R
import com.prisalin.android.nav.repository.NavParamRepository
import com.prisalin.android.nav.ui.BaseNavActivity
import com.prisalin.android.nav.ui.WebProgressBar
import com.prisalin.hybrid.callback.H5LoadCallback
import com.prisalin.hybrid.extend.H5Page
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager
import com.prisalin.ydx5webview.jsbridge.YdWebView

/**
 * Homepage of Performance
 */
internal class PerformanceActivity : BaseNavActivity(), H5LoadCallback {

    private var webContainer: FrameLayout? = null
    private var webView: YdWebView? = null
    /**
     * Created in addWebView; the lifecycle forwards use ?. so any callback before that is skipped.
     */
    private var h5Page: H5Page? = null
    private var h5Url: String? = null

    /**
     * Built by initProgressDialog and shared by updateProgress and dismissProgress; both do
     * nothing while the dialog is still null.
     */
    private var progressDialog: AlertDialog? = null
    private var progressBar: ProgressBar? = null

    /**
     * 获取WebView参数
     */
    fun getWebArgs() {
        // A present "h5Url" extra wins even when its value is null; NavComponent.getPerformanceUrl() is
        // used only when the extra is absent.
        h5Url = if (intent.hasExtra("h5Url")) {
            intent.getStringExtra("h5Url")
        } else {
            NavComponent.getPerformanceUrl()
        }
    }

    fun addWebView() {
        h5Page = H5Page()
        // Cast so the YdWebView calls used here and in onBackPressed are available.
        webView = h5Page!!.createWebView(this, null) as YdWebView
        webView!!.setProgressBarView(WebProgressBar(), this)
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        webContainer = findViewById(R.id.web_container)
        webContainer?.addView(webView, params)
        // Called after the view is attached to the container, so the page sees a web view already
        // in the layout.
        h5Page?.onActivityCreate()
    }

    /**
     * Needs addWebView to have run first, or h5Page!! throws, and getWebArgs first so h5Url is
     * set.
     */
    fun loadPage() {
        val params: MutableMap<String, Any?> = HashMap()
        params["userId"] = NavParamRepository.userAccount
        // Passes this activity as the H5LoadCallback, whose onLoad does nothing.
        h5Page!!.loadH5ByDirectPush(h5Url, false, params, this)
    }

    /**
     * Created on first use in observeShareState and scoped to this activity, so the same instance
     * lives across configuration changes.
     */
    private val shareVM: ShareFileVM by lazy { ViewModelProvider(this)[ShareFileVM::class.java] }

    private fun observeShareState() {
        shareVM.state.observe(this) { shareViewState ->
            when (shareViewState) {
                is DownloadingState -> updateProgress(shareViewState)
                is SuccessState -> {
                    dismissProgress()
                    val localPath = shareViewState.localPath
                    // An empty path shows a toast instead of starting the system share.
                    if (localPath.isEmpty()) {
                        Toast.makeText(application, "文件地址异常，无法分享", Toast.LENGTH_SHORT).show()
                    } else {
                        SystemShareProvider.shareFile(this@PerformanceActivity, localPath)
                    }
                }
                is ShareErrorState -> {
                    dismissProgress()
                    Toast.makeText(application, shareViewState.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun updateProgress(state: DownloadingState) {
        progressDialog?.let {
            // The bar is updated before showing, so the dialog opens at the current value; the
            // isFinishing check keeps show() from running on a closing activity.
            progressBar?.progress = state.progress
            if (!it.isShowing && !isFinishing) {
                it.show()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        h5Page?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 按返回键时
     */
    override fun onBackPressed() {
        // Back first steps through the web page history; the activity closes only when there is no
        // page to go back to.
        if (null != webView && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only calls super, so it adds nothing of its own.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the container layout must exist for addWebView, and addWebView and
        // getWebArgs must both run before loadPage.
        setContentView(R.layout.nav_h5_container)
        addWebView()
        getWebArgs()
        loadPage()
        // 观察分享状态变化
        observeShareState()
        //注册h5 app交互插件
        YdH5ModuleManager.getInstance().registerModule(RenXiaoModule::class.java, "renXiaoModule")
        //初始化进度框
        initProgressDialog()
    }

    /**
     * 页面销毁
     */
    override fun onDestroy() {
        // Hides the dialog first, so no dialog is left attached to a destroyed window.
        dismissProgress()
        h5Page?.onActivityDestroy()
        super.onDestroy()
    }

    override fun onLoad(url: String?) {
    }

    override fun onPause() {
        super.onPause()
        h5Page?.onActivityPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        h5Page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        h5Page?.onActivityResume()
    }

    override fun onStart() {
        super.onStart()
        h5Page?.onActivityStart()
    }

    override fun onStop() {
        super.onStop()
        h5Page?.onActivityStop()
    }

    private fun initProgressDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // Inflated with no parent because the dialog becomes its container through setView.
        val view = inflater.inflate(R.layout.nav_dialog_progress, null)
        progressBar = view.findViewById(R.id.nav_progress_download)
        builder.setView(view)
        progressDialog = builder.create()
    }

    private fun dismissProgress() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // Reset even when the dialog was not showing, so the next download starts from an
            // empty bar.
            progressBar?.progress = 0
        }
    }
}
