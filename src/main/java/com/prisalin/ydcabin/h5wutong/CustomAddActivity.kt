/*
 * Shows an H5 page in an X5 web view, inside content that is wrapped with a title bar, using the
 * page URL, action flag and options map passed in the launching Intent. onCreate builds the web
 * view through H5Page, reads the arguments, installs the web view clients, applies the options to
 * the title, breadcrumb and close button, then loads the page and adds a blind watermark once the
 * nav container has been laid out. A file upload runs from onShowFileChooser through a permission
 * request to the camera, the system chooser or PictureSelector; onActivityResult then answers the
 * stored filePathCallback and clears it. Unless the stored isWhite flag is set, each onStart
 * registers a receiver for location provider changes and prompts for location service and
 * coarse-location permission, and onStop unregisters it.
 */
package com.prisalin.ydcabin.h5wutong

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mmkv.MMKV
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.prisalin.android.nav.contract.INavActivity
import com.prisalin.android.nav.ui.NavInjector
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.manager.AppManager
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.common_lib.utils.ViewUtils
import com.prisalin.hybrid.extend.H5Page
import com.prisalin.hybrid.utils.SerializableMap
import com.prisalin.hybrid.watermark.BitmapUtils
import com.prisalin.hybrid.watermark.WatermarkBuilder
import com.prisalin.hybrid.watermark.WatermarkText
import com.prisalin.ydcabin.CabinApp
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.function.login.net.WebStack
import com.prisalin.ydcabin.utils.GlideEngine
import com.prisalin.ydcabin.utils.NoticeUtil
import com.prisalin.ydcabin.utils.PositionUtil
import com.prisalin.ydcabin.utils.WaterMark
import com.prisalin.ydcabin.utils.downloadAndPlayVideo
import com.prisalin.ydcabin.utils.downloadFileWithPermission
import com.prisalin.ydcabin.utils.resolveUri
import com.prisalin.ydx5webview.jsbridge.YdWebView
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements INavActivity so that NavInjector controls how content views are installed; lifecycle,
 * activity-result and permission callbacks are also passed on to the H5Page that owns the web
 * view.
 */
@Suppress("DEPRECATION")
@Instrumented
class CustomAddActivity : AppCompatActivity(), INavActivity {
    /**
     * Looked up from the inflated layout in addWebView and used only to hold the web view, which
     * fills it with MATCH_PARENT in both directions.
     */
    private var webContainer: FrameLayout? = null
    /**
     * Created by H5Page in addWebView and set back to null in onDestroy after destroy(), which is
     * why later callers use safe calls on it.
     */
    private var webView: YdWebView? = null
    private var h5Page: H5Page? = null
    /**
     * Holds the URL reported back by the loadH5ByDirectPush callback through onPageUrlLoaded.
     */
    private var currentUrl: String? = null
    /**
     * Filled from the Intent's "options" extra. Keys read in this class are title, isShowNavBar,
     * isShowBreadcrumb, isShowClose, gxtMark and pushUiConfig, and the whole map is also passed to
     * loadH5ByDirectPush. When the extra is absent the map stays empty, so every containsKey check
     * returns false.
     */
    private var options: Map<String, Any?> = HashMap()
    private var h5Url = ""
    /**
     * Passed as the second argument to loadH5ByDirectPush; stays false unless the Intent carries
     * "isAction".
     */
    private var actionFlag = false
    /**
     * Pending upload callback from the web page. It is stored only after permissions are granted,
     * and each onActivityResult branch that answers it sets it to null, so a later result cannot
     * be delivered to the same request.
     */
    private var filePathCallback: ValueCallback<Array<Uri?>>? = null
    /**
     * Both lateinit views are assigned in initViews; reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleLayout: RelativeLayout
    private lateinit var titleView: TextView
    /**
     * Wall-clock time in milliseconds of the latest onStop.
     */
    private var lastStopTime: Long = 0
    /**
     * Read from MMKV key "isWhite" in onCreate, defaulting to false; when true, onStart skips the
     * location receiver and both location dialogs.
     */
    private var isWhite: Boolean = false
    /**
     * Set in launchCamera before the camera starts, and used in the camera result branch when the
     * returned Intent carries no data Uri.
     */
    private var cameraImageUri: Uri? = null // 用于存储拍照图片的Uri

    /**
     * Layout-id content goes to navInjector; the injector reaches the framework method through
     * actualSuperSetContentView.
     */
    override fun setContentView(resId: Int) {
        navInjector.setContentLayout(resId)
    }

    /**
     * Wraps the given view in a vertical LinearLayout whose first child is the inflated
     * common_title_type2 title bar, so the content always sits below the title, then hands the
     * wrapper to navInjector.
     */
    override fun setContentView(view: View?) {
        //填充规则:顶部标题栏、内容空间
        Log.i("WutongAc","setContentView")
        val navContainer = LinearLayout(this)
        // 新建的容器尚无布局参数，需要先创建
        val navContainerParms: ViewGroup.LayoutParams = navContainer.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A new LinearLayout has no layout params, so the fallback on the line above supplies them
        // and these lines just confirm MATCH_PARENT in both directions.
        navContainerParms.height = ViewGroup.LayoutParams.MATCH_PARENT
        navContainerParms.width = ViewGroup.LayoutParams.MATCH_PARENT
        navContainer.layoutParams = navContainerParms
        navContainer.orientation = LinearLayout.VERTICAL

        val layoutInflater = LayoutInflater.from(this)
        // attachToRoot is true, so the title layout becomes the container's first child before the
        // content view is added.
        layoutInflater.inflate(
            R.layout.common_title_type2,
            navContainer,
            true
        )
        // Added after the title, so in the vertical layout the content appears beneath it.
        navContainer.addView(view)
        navInjector.setContentFromView(navContainer)
    }

    /**
     * Passes the view and params unchanged to navInjector; no title wrapper is built in this
     * overload.
     */
    override fun setContentView(view: View?, Params: ViewGroup.LayoutParams?) {
        navInjector.setContentWithParams(view, Params)
        Log.i("WutongAc","setContentViewP")
    }
    /**
     * Property initializers run during construction in declaration order, so this is ready before
     * onCreate calls setContentView even though it is declared after the overrides that use it.
     */
    private val navInjector: NavInjector = NavInjector(this)

    /**
     * setContentView(Int) is overridden to go to navInjector, so this is the only route to
     * AppCompatActivity's own implementation; calling setContentView(resId) here would loop back
     * into the injector.
     */
    override fun actualSuperSetContentView(resId: Int) {
        super.setContentView(resId)
    }

    /**
     * Extra content views also go through navInjector rather than straight to the window.
     */
    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        navInjector.addContentView(view, params)
        Log.i("WutongAc","addContentViewP")
    }

    /**
     * 设置页面内容的导航Item是否显示后退
     */
    override
    /**
     * Reports to the nav contract that no back item is shown; the in-layout web_back button
     * handles going back.
     */
    fun showBack(): Boolean {
        return false // 或者根据需求返回true
    }

    /**
     * Camera capture request code; it is kept apart from 101 (PictureSelector), 106 (system
     * chooser), 2001 (app settings) and 2002 (location settings), which onActivityResult matches
     * separately.
     */
    private val requestCodeCamera = 107

    /**
     * Created on first registration and reused; registered in every onStart and unregistered in
     * onStop.
     */
    private var locationReceiver: LocationReceiver? = null
    /**
     * Location-service prompt, kept so refreshLocationDialog can avoid stacking a second copy and
     * can dismiss it once location is enabled.
     */
    private var dialog: AlertDialog? = null
    /**
     * Coarse-location permission prompt, dismissed from onActivityResult request 2001 once the
     * permission is granted.
     */
    private var helpDialog: AlertDialog? = null

    /**
     * 初始化 WebView 设置
     */
    private fun addWebSettings() {
        // Runs after addWebView; with a null webView the whole block is skipped. It enables
        // JavaScript, DOM storage, file access, database storage and an app cache in the
        // application cache directory, then installs the routing client and the upload-handling
        // chrome client.
        webView?.apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // 1024 * 1024 * 500L is 524,288,000 bytes (500 MiB); the L keeps the product a Long.
            settings.setAppCacheMaxSize(1024 * 1024 * 500L)
            settings.allowFileAccess = true
            settings.setAppCacheEnabled(true)
            settings.setAppCachePath(BaseApplication.getApplication().cacheDir.absolutePath)
            settings.databaseEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

            // Every page-finish and error callback calls super first and then reports the same
            // arguments to X5WebViewInstrumentation.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    super.onPageFinished(webView, url)
                    X5WebViewInstrumentation.webViewPageFinished(webView, url)
                }

                override fun onReceivedError(view: WebView?,errorCode: Int,description: String?,failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    X5WebViewInstrumentation.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError)
                    X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    LogUtils.d("oldUrl", "$url url")
                    // 拦截第三方协议等非 http 链接
                    val isSpecialUrl = url != null && !url.startsWith("http")
                    if (isSpecialUrl) {
                        try {
                            val intent = if (url!!.startsWith("intent://")) {
                                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            }
                            // With CATEGORY_BROWSABLE added and the component and selector
                            // cleared, the launch resolves only among activities that accept
                            // browsable implicit intents, instead of a component named inside the
                            // URL; NEW_TASK starts the target in its own task.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.component = null
                            intent.selector = null
                            startActivity(intent)
                        } catch (e: Exception) {
                            LogUtils.d("oldUrl", "${e.message}")
                        }
                        return true
                    }
                    if (url != null && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".pdf"))) {
                        downloadFileWithPermission(url, this@CustomAddActivity)
                        return true
                    } else if (url != null && (url.endsWith(".mov") || url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".avi") || url.endsWith(".flv") || url.endsWith(".wmv"))) {
                        downloadAndPlayVideo(url, this@CustomAddActivity)
                        return true
                    }
                    LogUtils.d("oldUrlAfter", "heihei")
                    // Plain http and https pages go to the default handling.
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Reports load progress to the instrumentation and turns page file inputs into a
            // permission check followed by openFileChooser.
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(webView: WebView, progress: Int) {
                    X5WebViewInstrumentation.setProgressChanged(webView, progress)
                    super.onProgressChanged(webView, progress)
                }

                // Returns true, so the web view waits for filePathCallback to be answered. That
                // happens in onActivityResult after openFileChooser starts a picker, or with null
                // when the user cancels the permission dialog or is denied on the permission page.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri?>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    // Camera and both external-storage permissions are requested together, because
                    // the chosen picker may take a photo or read files.
                    XXPermissions.with(this@CustomAddActivity)
                        .permission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request(object : OnPermissionCallback {
                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean
                            ) {
                                // On denial a dialog is shown. A which of 1 opens the system
                                // permission page for the same three permissions; any other value
                                // answers the page with null so its file input is released.
                                ViewUtils.showCustomDialog(
                                    this@CustomAddActivity,
                                    "提示",
                                    "要使用该功能,请去设置中开启相机和文件权限",
                                    "取消",
                                    "去开启"
                                ) { dialog, which ->
                                    dialog.dismiss()
                                    if (which == 1) {
                                        XXPermissions.startPermissionActivity(
                                            this@CustomAddActivity,
                                            arrayOf<String>(
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ),object : OnPermissionPageCallback {
                                                override fun onGranted() {
                                                    // The callback is copied to the activity field only
                                                    // now, because onActivityResult answers the field,
                                                    // not this parameter.
                                                    this@CustomAddActivity.filePathCallback = filePathCallback
                                                    openFileChooser(fileChooserParams)
                                                }

                                                override fun onDenied() {
                                                    filePathCallback?.onReceiveValue(null)
                                                }
                                            }
                                        )
                                    } else {
                                        filePathCallback?.onReceiveValue(null)
                                    }
                                    // Tracking is recorded after the dialog has been handled.
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                }
                            }

                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean
                            ) {
                                // The chooser opens only when every requested permission was
                                // granted.
                                if (allGranted) {
                                    this@CustomAddActivity.filePathCallback = filePathCallback
                                    openFileChooser(fileChooserParams)
                                }
                            }
                        })

                    return true
                }
            }

            // 只允许图片等被动混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
    }

    /**
     * 修改页面标题栏背景色
     *
     */
    fun changeTitleColor() {
        // Public so it can be called from outside. When MMKV int "news" is 1 the yd_h5_fl_title
        // frame is painted white; a missing key reads as 0 and leaves the colour unchanged. A
        // missing view throws inside the try and is only logged.
        try {
            val defaultMMKV = MMKV.defaultMMKV()
            if (defaultMMKV.getInt("news",0) == 1) {
                findViewById<FrameLayout>(R.id.yd_h5_fl_title).setBackgroundColor(Color.WHITE)
            }
        }catch (e:Exception){
            LogUtils.i("changeTitleColor",e.message)
        }
    }

    /**
     * 定位服务开关变化的广播接收器
     */
    private inner class LocationReceiver : BroadcastReceiver() {
        /**
         * Runs for each broadcast while registered; only PROVIDERS_CHANGED_ACTION triggers a
         * re-check, so the location prompt appears when location is switched off and closes when
         * it is switched on.
         */
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                refreshLocationDialog()
            }
        }
    }

    /**
     * 刷新定位对话框
     */
    private fun refreshLocationDialog() {
        // With neither GPS nor network location on, a dialog offers exit, which finishes all
        // activities, or settings, which opens location settings under request 2002. With location
        // on, any existing dialog is dismissed; a null dialog makes the dismiss a no-op.
        if (!isLocationEnabled()) {
            // Repeated provider broadcasts would otherwise stack identical dialogs.
            if (dialog?.isShowing == true) return
            dialog=PositionUtil.showSettingsDialog(
                this,
                { dialog, which -> onLocationExitClicked(dialog, which) }, // 退出按钮逻辑
                { dialog, which -> onOpenLocationSettingsClicked(this, dialog, which) }, // 去设置按钮逻辑
                "请打开定位服务后再使用省区经营管家,点击设置去开启，点击退出关闭应用"
            )
        } else {
            dialog?.dismiss()
        }

    }

    /**
     * 显示帮助对话框
     */
    private fun showHelpDialog() {
        // Shown only while ACCESS_COARSE_LOCATION is not granted and no help dialog is already
        // visible; the settings button opens this app's details page under request 2001.
        if (!hasCoarseLocationPermission() && helpDialog?.isShowing != true) {
           helpDialog=PositionUtil.showSettingsDialog(
               this,
                 { dialog, which -> onHelpExitClicked(dialog, which) }, // 退出按钮逻辑
                { dialog, which -> onOpenAppSettingsClicked(this, dialog, which) }, // 去设置按钮逻辑
               getString(R.string.string_help_text)
             // 使用自定义帮助文本
            )
        }
    }

    /**
     * 检查定位权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun hasCoarseLocationPermission(): Boolean {
        // Only coarse location is checked; Activity.checkSelfPermission exists from API 23, hence
        // the RequiresApi marker.
        return checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 初始化WEB视图并添加到容器
     */
    private fun addWebView() {
        // Must run after setContentView, because web_container_wutong is looked up in the inflated
        // layout. The cast to YdWebView throws if createWebView returns another type.
        h5Page = H5Page()
        webView = h5Page?.createWebView(this, null) as YdWebView
        webView?.setProgressBarView(DefaultView.ProgressBarView(), this)//添加默认进度条样式
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webContainer = findViewById(R.id.web_container_wutong) // 初始化
        // If the container id is not found, webContainer is null and the web view is never
        // attached, with no error.
        webContainer?.addView(webView, layoutParams) // 使用 webContainer
        h5Page?.onActivityCreate()
    }

    /**
     * 结束页面
     */
    override fun finish() {
        // super.finish runs first; the finish is then reported to ActivityInfo under the class
        // name.
        super.finish()
        ActivityInfo.finishActivity(this::class.java.name)
    }

    /**
     * 获取 Intent 中的参数
     */
    private fun getWebArgs() {
        // Each extra is read only when present, so the defaults of "", false and an empty map
        // survive otherwise. A present but null "h5Url" value turns into the text "null" through
        // toString().
        if (intent.hasExtra("h5Url")) {
            h5Url = intent.getStringExtra("h5Url").toString()
        }

        if (intent.hasExtra("isAction")) {
            actionFlag = intent.getBooleanExtra("isAction", false)
        }

        if (intent.hasExtra("options")) {
            // The cast allows a null extra; options is replaced only when the wrapped map is
            // non-null.
            val serializableMap = intent.getSerializableExtra("options") as SerializableMap?
            if (serializableMap?.getMap() != null) {
                options = serializableMap.getMap()!!
            }
        }
        // The watermark text is "<empCode> <name>". If options has gxtMark with any value other
        // than 1 the method returns before adding it, and with no gxtMark key it is always added.
        // Example: gxtMark = 0 gives no watermark, and a Long 1 also gives none, because it does
        // not equal the Int 1.
        val user = AppData.getCurrentUser()

        if (user != null) {
            var waterStr = "${user.empCode} ${user.name}"

            try {
                if (options.containsKey("gxtMark") && options["gxtMark"] != 1) return
                WaterMark.getInstance().addWatermark(this, waterStr)
            } catch (e: Exception) {
                LogUtils.i("----",e.message)
            }
        }
    }

    /**
     * 初始化视图和事件
     */
    private fun initViews() {
        // A breadcrumb failure is swallowed so the back, close and title setup still run.
        try {
            // 添加面包屑导航
            setupBreadcrumb()
        }catch (e:Exception){

        }
        // Back goes through onBackPressed, so web history is popped before the activity is left.
        findViewById<ImageView>(R.id.web_back).setOnClickListener {
            onBackClicked(this, it)
        }

        val btnClose = findViewById<ImageView>(R.id.web_close)
        btnClose.setOnClickListener {
            onCloseClicked(this, it)
        }

        titleView = findViewById(R.id.web_title)
        titleLayout = findViewById(R.id.web_title_layout)

        // The title is shown only when title is non-null and isShowNavBar is the Int 1; otherwise
        // the title layout keeps its layout default. A non-Int isShowNavBar makes the cast throw,
        // and onCreate's try then logs it and skips the remaining steps.
        if (options.containsKey("title") && options["title"] != null) {
            if (options.containsKey("isShowNavBar") && options["isShowNavBar"] != null) {
                val isShowNavBar = options["isShowNavBar"] as Int
                if (isShowNavBar == 1) {
                    val dataTitle = options["title"] as String
                    titleView.text = dataTitle
                    titleLayout.visibility = View.VISIBLE // 显示标题
                }
            }
        }

        // The Any value is compared with equals, so only Int 0 or Int 1 change visibility; a
        // String "1" or a Long 1 leaves the RecyclerView as laid out.
        if (options.containsKey("isShowBreadcrumb") && options["isShowBreadcrumb"] != null) {
            val isShowNavMenu: Any = options["isShowBreadcrumb"]!!
            // The guideline id refers to the breadcrumb RecyclerView.
            val mvContainer = findViewById<View>(R.id.guideline) as RecyclerView
            if (isShowNavMenu == 0) {
                mvContainer.visibility = View.GONE
            } else if (isShowNavMenu == 1) {
                mvContainer.visibility = View.VISIBLE // 显示面包屑导航
            }
        }

        // 设置关闭按钮
        if (options.containsKey("isShowClose") && options["isShowClose"] != null) {
            // The close button appears only for the Int 1; any other value or type leaves it as
            // the layout defines.
            val nowTimeData = options["isShowClose"]
            if (nowTimeData is Int) {
                if (nowTimeData == 1) {
                    btnClose.visibility = View.VISIBLE // 显示关闭按钮
                }
            }
        }
    }

    /**
     * 设置面包屑导航
     */
    private fun setupBreadcrumb() {
        // Runs only when CabinApp.webStacks is non-null. The shared list is copied so that
        // appending this page's entry does not change it. The new entry is named after the title,
        // or "默认" when the title is null or empty, and the list is shown in a horizontal
        // GuideAdapter. A non-String title makes the cast throw, which initViews swallows.
        val mvContainer = findViewById<RecyclerView>(R.id.guideline)
        if (CabinApp.webStacks != null) {
            mvContainer.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false)
            val title:String=options["title"] as String? ?: ""
            val webStacks = ArrayList(CabinApp.webStacks)
            val webStack = WebStack()
            // TextUtils.isEmpty is true for both null and "".
            if(!TextUtils.isEmpty(title)){
                webStack.name=title
            }else{
                webStack.name="默认"
            }
            webStacks.add(webStack)
            val guideAdapter = GuideAdapter(webStacks)
            mvContainer.adapter = guideAdapter
        }
    }

    /**
     * 加载页面
     */
    private fun loadPage() {
        // The !! relies on addWebView having set h5Page earlier in onCreate; the callback records
        // each loaded URL into currentUrl.
        h5Page!!.loadH5ByDirectPush(h5Url, actionFlag, options) { url ->
            onPageUrlLoaded(url)
        }
    }

    /**
     * 检查定位服务是否开启
     */
    private fun isLocationEnabled(): Boolean {
        // True when either the GPS or the network provider is on; false only when both are off.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * 处理页面加载完成
     */
    private fun onPageUrlLoaded(url: String?) {
        currentUrl = url
    }

    /**
     * 在导航栏容器上添加盲水印
     */
    private fun addWatermark(activity: CustomAddActivity, layout: FrameLayout) {
        // Runs from a post so layout.height is already measured. It builds a #1678FF bitmap the
        // width of the screen and the height of the nav container, then applies a blind watermark
        // of empCode directly followed by name. A null bitmap returns early; a missing user or any
        // builder failure is only logged.
        try {
            val user = AppData.getCurrentUser()
            val watermarkText = WatermarkText("${user.empCode}${user.name}").setTextColor("#00ff00", true)
            val bitmap = BitmapUtils.createColorBitmap(
                activity,
                activity.resources.displayMetrics.widthPixels,
                layout.height,
                Color.parseColor("#1678FF")
            ) ?: return
            val builder = WatermarkBuilder.create(activity, layout, bitmap)
            builder.setBlind(true)
            builder.loadWatermarkText(watermarkText)
            builder.createWatermark()
        } catch (e: Exception) {
            Log.i("waterMark", e.message.toString())
        }
    }

    /**
     * 处理返回按钮点击
     */
    private fun onBackClicked(activity: CustomAddActivity, it: View) {
        activity.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 处理关闭按钮点击
     */
    private fun onCloseClicked(activity: CustomAddActivity, it: View) {
        // Finishes the activity whatever web history remains, unlike the back button.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 处理定位对话框退出按钮点击
     */
    private fun onLocationExitClicked(dialog: DialogInterface, which: Int) {
        // Finishes every activity registered with AppManager, which onCreate adds this one to.
        AppManager.getAppManager().finishAllActivity() // 关闭应用
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * 处理定位对话框去设置按钮点击
     */
    private fun onOpenLocationSettingsClicked(activity: CustomAddActivity, dialog: DialogInterface, which: Int) {
        // Location settings open under request 2002, so onActivityResult re-checks the providers
        // on return.
        activity.openLocationSettings() // 跳转到定位设置
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * 处理帮助对话框退出按钮点击
     */
    private fun onHelpExitClicked(dialog: DialogInterface, which: Int) {
        AppManager.getAppManager().finishAllActivity() // 关闭应用
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * 处理帮助对话框去设置按钮点击
     */
    private fun onOpenAppSettingsClicked(activity: CustomAddActivity, dialog: DialogInterface, which: Int) {
        // App settings open under request 2001, so onActivityResult re-checks the permission on
        // return.
        activity.openAppSettings() // 跳转到应用设置
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * 打开应用设置
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package:" Uri makes the settings screen open on this app's own details page.
            data = Uri.parse("package:$packageName")
        }
        startActivityForResult(intent, 2001)
    }

    /**
     *  打开系统定位设置
     */
    private fun openLocationSettings() {
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002)
    }

    /**
     * 处理文件选择器
     */
    private fun openFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {
        var acceptType = ""
        if (fileChooserParams != null) {
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes != null && acceptTypes.isNotEmpty()) {
                acceptType = acceptTypes[0]
            }
            if (fileChooserParams.isCaptureEnabled) {
                if (launchCamera()) {
                    return
                }
            }
        }
        Log.i("WutongFile", acceptType)
        if (acceptType == "*/*") {
            startActivityForResult(fileChooserParams!!.createIntent(), 106)
        } else {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.getInstance())
                .isWeChatStyle(true)
                .isWithVideoImage(true)
                .maxSelectNum(9)
                .maxVideoSelectNum(9)
                .isReturnEmpty(true)
                .selectionMode(2) // 多选
                .isPreviewImage(false)
                .isPreviewVideo(false)
                .isCamera(true)
                .isGif(false)
                .forResult(101)
        }
    }


    /**
     * 启动相机拍照
     */
    private fun launchCamera(): Boolean {
        // Returns true only when a camera activity resolves and the file, its Uri and the launch
        // all succeed; false lets openFileChooser fall back to a picker. A failure is printed and
        // shown in a toast.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // 确保有可用的相机
        if (intent.resolveActivity(packageManager) != null) {
            try {
                // 创建临时文件
                val photoFile: File = createImageFile()
                // getUriForFile throws when no FileProvider with this authority covers the
                // directory; the catch below handles that.
                val photoURI: Uri = FileProvider.getUriForFile(
                    baseContext,
                    "$packageName.file.path.share",
                    photoFile
                )

                // 保存Uri供后续使用
                cameraImageUri = photoURI

                // 传递Uri给相机应用
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                startActivityForResult(intent, requestCodeCamera)
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(this, "无法创建图像文件", Toast.LENGTH_SHORT).show()
            }
        }
        return false
    }


    /**
     * Creates an empty file named "JPEG_" plus a yyyyMMdd_HHmmss timestamp, an underscore, random
     * digits added by createTempFile, and ".jpg", in the app-specific external Pictures directory.
     * If getExternalFilesDir returns null, createTempFile uses the default temporary directory
     * instead.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // 创建图片文件名
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"

        // 使用应用私有目录存储图片
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // 创建图片文件
        return File.createTempFile(
            imageFileName,  /* 前缀 */
            ".jpg",         /* 后缀 */
            storageDir      /* 目录 */
        )
    }

    /**
     * 注册定位广播接收器
     */
    private fun registerLocationReceiver() {
        // The receiver instance is reused across starts; each onStart registration is paired with
        // the unregister in onStop.
        if (locationReceiver == null) {
            locationReceiver = LocationReceiver()
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(locationReceiver, intentFilter)
    }

    /**
     * 处理 Activity 返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result first goes to h5Page, unless the activity is finishing or destroyed, with
        // failures only logged. The request codes handled by this class are then checked.
        super.onActivityResult(requestCode, resultCode, data)
        // 将结果转发给 H5 页面
        if (h5Page != null) {
            try {
                // 检查该 Activity 是否可安全调用
                    if (!isFinishing && !isDestroyed) {
                        h5Page?.onActivityResult(requestCode, resultCode, data)
                    }

            } catch (e: Exception) {
                // 记录错误日志
                Log.i("WutongWeb","${e.message}")

            }
        }


        // PictureSelector result: each selected path is mapped through resolveUri and delivered as
        // one array. The finally block answers null whenever the callback was not used, which
        // covers null data, an empty selection and exceptions.
        if (requestCode == 101) {
            try {
                if (data != null) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.isNotEmpty()) {
                        val results = selectList.map<LocalMedia, Uri?> { item ->
                            resolveUri(item.path, this)
                        }.toTypedArray()
                        filePathCallback?.onReceiveValue(results)
                        filePathCallback = null
                    }
                }
            }catch (e:Exception){
                LogUtils.d("拍照选取错误:${e.message}")
            } finally {
                if (filePathCallback != null) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }else if (requestCode == 2001) {
            // 检查是否成功打开设置并开启了权限
            if (hasCoarseLocationPermission()) {
                // 权限开启后，关闭帮助对话框
                helpDialog?.dismiss()
            }
        }else if (requestCode == 2002) {
            // 用户在系统设置中开启了定位服务，重新检查定位状态
            if (isLocationEnabled()) {
                // 定位已开启，关闭对话框
                dialog?.dismiss()
            }
        }else if (requestCode == 106) {
            // parseResult turns a cancelled result or missing data into null for the page.
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        data
                    )
                )
                filePathCallback = null
            }

        }else if(requestCode == requestCodeCamera){
                // 相机拍照的回调处理
                val results: Array<Uri?>? = if (resultCode == RESULT_OK) {
                    // 优先使用返回的Intent数据，其次使用保存的Uri
                    when {
                        // A data Uri from the camera takes priority; otherwise the FileProvider
                        // Uri saved in launchCamera is sent. A capture that does not return
                        // RESULT_OK answers null.
                        data?.data != null -> arrayOf(data.data)
                        cameraImageUri != null -> arrayOf(cameraImageUri)
                        else -> null
                    }
                } else {
                    null
                }

                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
    }

    /**
     * 优化返回逻辑：优先WebView返回，再退出
     */
    override fun onBackPressed() {
        // 优先检查WebView是否可以返回
        if (webView != null && webView!!.canGoBack()) {
            webView?.goBack()
        } else {
            super.onBackPressed() // 默认退出Activity
        }
    }

    /**
     * 处理配置变化
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration changes are passed to navInjector after the framework has handled them.
        super.onConfigurationChanged(newConfig)
        navInjector.dispatchConfigurationChanged(newConfig)
    }

    /**
     * 创建 Activity 时初始化数据和视图
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. setContentView must come before addWebView, which needs the
        // container; getWebArgs must come before initViews and loadPage, which read options and
        // h5Url; addWebSettings needs the web view to exist. The watermark is posted so the nav
        // container is measured first.
        ActivityInfo.startTraceActivity( this::class.java.name);
        super.onCreate(savedInstanceState)
        try {
            val defaultMMKV = MMKV.defaultMMKV()
            isWhite = defaultMMKV.decodeBool("isWhite",false)
            // On a fresh start savedInstanceState is null, so the !! throws and the catch only
            // logs; isWhite has already been read by then.
            LogUtils.i("onCreate", savedInstanceState!!.getString("pushUiConfig"))
        } catch (ex: Exception) {
            LogUtils.i("onCreate", ex.message)
        }
        AppManager.getAppManager().addActivity(this)
        // Goes through the overridden setContentView(Int) and therefore through navInjector.
        setContentView(R.layout.activity_wutong_web)

        addWebView()
        getWebArgs()
        addWebSettings()
        changeTitleColor()
        // The configured web view is handed to SensorsDataAPI after its clients are installed.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        try {
            initViews()
        } catch (e: Exception) {
            LogUtils.i("wutongWeb", e.message)
        }
        loadPage()
        val flNavContainer: FrameLayout = findViewById(R.id.fl_nav_container)
        flNavContainer.post {
            addWatermark(this, flNavContainer)
        }
        ActivityInfo.endTraceActivity( this::class.java.name);

    }

    /**
     * 销毁时释放资源
     */
    override fun onDestroy() {
        // h5Page is told about the destroy before the web view is destroyed; nulling the field
        // makes later safe calls, such as in onBackPressed, do nothing.
        AppManager.getAppManager().removeActivity(this)
        try {
            h5Page?.onActivityDestroy()
            webView?.apply {
                destroy()
                this@CustomAddActivity.webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()

    }

    override fun onPause() {
        // The H5 page is paused before the web view itself.
        ActivityInfo.pauseActivity( this::class.java.name);
        super.onPause()
        try {
            h5Page?.onActivityPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webView?.onPause()
        ActivityInfo.endPauseActivity( this::class.java.name)

    }

    /**
     * 请求权限结果回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Permission results are also passed to h5Page, so requests made by the H5 layer receive
        // their answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        h5Page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace( this::class.java.name)
        super.onRestart()
        ActivityInfo.endReStartTrace( this::class.java.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity( this::class.java.name)
        super.onResume()
        try {
            h5Page?.onActivityResume() // 确保调用 onActivityResume
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webView?.onResume()
        ActivityInfo.endResumeTrace( this::class.java.name)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Only pushUiConfig is saved, as a JSON string; onCreate reads it back under the same key
        // for logging. Serialization errors are ignored.
        super.onSaveInstanceState(outState)
        try {
            if(options.containsKey("pushUiConfig")){
                outState.putString("pushUiConfig", JSON.toJSONString(options["pushUiConfig"]))
            }
        } catch (ex:Exception){ }
    }

    /**
     * 启动时初始化
     */
    override fun onStart() {
        // When isWhite is false, each start registers the location receiver and re-checks both
        // prompts unless the location dialog is already visible; a null dialog takes the same path
        // as a hidden one.
        ActivityInfo.onStartTrace( this::class.java.name);
        super.onStart()
        try {
            h5Page?.onActivityStart()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isWhite) {
            registerLocationReceiver()
            if (null != dialog) {
                if (!dialog?.isShowing!!) {
                    refreshLocationDialog()
                    showHelpDialog()
                }
            } else {
                refreshLocationDialog()
                showHelpDialog()
            }
        }
        try {
            // NoticeUtil.postSaveAction runs on every start, and its failures are only logged.
            NoticeUtil.postSaveAction(this)
        }catch (e:Exception){
            Log.i("HHHH","${e.message}")
        }
        ActivityInfo.endStartTrace( this::class.java.name);
    }

    override fun onStop() {
        // Unregistering happens inside the try, so an IllegalArgumentException from a receiver
        // that is not registered is swallowed.
        ActivityInfo.stopActivity()
        super.onStop()
        try {
            h5Page?.onActivityStop()
            locationReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (ex: Exception) {
        }
        lastStopTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * Packs the URL, the action flag and the options into the extras read by getWebArgs. Null
         * options give a SerializableMap with a null map, so the started activity keeps its empty
         * options.
         */
        @JvmStatic
        fun launchH5Activity(context: Context, h5Url: String?, isAction: Boolean, options: HashMap<String, Any?>?) {
            val intent = Intent(context, CustomAddActivity::class.java)
            intent.putExtra("h5Url", h5Url)
            intent.putExtra("isAction", isAction)
            val serializableMap = SerializableMap()
            serializableMap.setMap(options)
            intent.putExtra("options", serializableMap)
            if (serializableMap.getMap() != null) {
                LogUtils.i("WuTongWebViewActivity", serializableMap.getMap().toString())
            } else {
                LogUtils.i("WuTongWebViewActivity", "为空")
            }
            context.startActivity(intent)
        }
    }

}
