/*
 * Hosts an H5 page inside a hybrid X5 web view and lets the page drive the native title bar,
 * breadcrumb trail and back and close buttons. The launcher serialises an options map to a JSON
 * extra, and onCreate parses it back before building the views and loading the page. File inputs
 * from the page run through a permission request, then the camera, the system chooser or
 * PictureSelector, and the result returns through onActivityResult into the pending
 * filePathCallback. Each onStart re-checks location permission and location service unless the
 * white-theme flag is set, and each onStop undoes the location receiver registration. A separate
 * screen on/off receiver hands off to WuTongScreenWebViewActivity.
 */
package com.prisalin.ydcabin.h5wutong

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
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
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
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
import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.common_lib.manager.AppManager
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.common_lib.utils.ViewUtils
import com.prisalin.hybrid.extend.H5Page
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
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Content-view calls are routed through a NavInjector, and a green watermark with the user's code
 * and name is laid over the navigation container. Lifecycle, permission and activity-result events
 * are forwarded to the H5Page that owns the web view.
 */
@Instrumented
class WuTongWebViewActivity : AppCompatActivity(), INavActivity {

    /**
     * Replaced by reloadWebView after a render-process crash and set to null in onDestroy, so
     * later callers must expect null.
     */
    var webView: YdWebView? = null
    lateinit var titleLayout: RelativeLayout
    var h5Page: H5Page? = null
    /**
     * Holds whatever value the page-load callback in loadPage reports.
     */
    var pageUrl: String? = null
    /**
     * The upload callback the page is waiting on; every path in onActivityResult answers it once
     * and then clears it, so a later chooser never sees a stale callback.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var h5Url: String = ""
    /**
     * Time of the last onStop, in milliseconds; the screen-off handler only opens the screen page
     * within 1800 ms of it.
     */
    private var pauseTimeMillis: Long = 0
    /**
     * Guards unregisterReceiver so that onDestroy and unregisterScreenReceiver never unregister
     * screenReceiver twice or before it was registered.
     */
    private var isReceiverRegistered = false
    private var screenTag: String? = null
    /**
     * Kept distinct from the other request codes used here (101, 106, 2001, 2002), so that
     * onActivityResult can tell the camera result apart.
     */
    private val cameraRequestCode = 107
    private val navInjector: NavInjector = NavInjector(this)
    //判断是否是白名单植入
    private var isWhiteTheme = false
    /**
     * The navigation contract is told that this screen shows no back control of its own.
     */
    override fun showBack(): Boolean {
        return false
    }

    /**
     * The layout id goes to the injector rather than the framework; actualSuperSetContentView is
     * the route back to the real Activity implementation.
     */
    override fun setContentView(layoutResID: Int) {
        navInjector.setContentLayout(layoutResID)
    }

    /**
     * Builds a vertical column with the shared title layout first and the caller's view below it,
     * then hands the whole column to the injector as the content.
     */
    override fun setContentView(view: View?) {
        Log.i("WutongAc", "setContentView")
        val rootView = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // This resolves to the outer LinearLayout's orientation, since LayoutParams has no
                // such property, so the title is stacked above the content rather than beside it.
                orientation = LinearLayout.VERTICAL
            }
        }

        LayoutInflater.from(this).inflate(R.layout.common_title_type2, rootView, true)

        rootView.addView(view)

        navInjector.setContentFromView(rootView)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        navInjector.setContentWithParams(view, params)
        Log.i("WutongAc", "setContentViewP")
    }

    /**
     * Bypasses the override above and reaches AppCompatActivity directly, for the injector's own
     * use.
     */
    override fun actualSuperSetContentView(layoutResID: Int) {
        super.setContentView(layoutResID) // This should still call the Activity's super implementation
    }

    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        navInjector.addContentView(view, params)
        Log.i("WutongAc", "addContentViewP")
    }

    // 广播接收器，用于监听开屏和锁屏事件
    private val screenReceiver = object : BroadcastReceiver() {

        // On screen-off, if the screen page is not running and the activity stopped less than 1800
        // ms ago, the screen page is opened with screenTag. For example, a stop at 10000 ms
        // followed by screen-off at 11000 ms gives 1000 < 1800 and opens it, while screen-off at
        // 12000 ms does not. If the screen page is already alive, screen-off and screen-on instead
        // post "callScreenJs" events with 0 and 1 for it to react to.
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    // 锁屏触发
                    if (!WuTongScreenWebViewActivity.isAlive()) {
                        if (System.currentTimeMillis() - pauseTimeMillis < 1800) {
                            val options = HashMap<String, Any>()
                            // With no tag registered, nothing is opened even inside the time
                            // window.
                            screenTag?.run {
                                WuTongScreenWebViewActivity.startActivity(
                                    this@WuTongWebViewActivity.baseContext,
                                    this,
                                    false,
                                    options
                                )
                            }
                        }
                    } else {
                        EventBus.getDefault().post(EventCenter("callScreenJs", 0))
                    }
                }

                Intent.ACTION_SCREEN_ON -> {
                    // 开屏触发
                    Log.i("onReceive", intent.action!!)
                    if (WuTongScreenWebViewActivity.isAlive()) {
                        EventBus.getDefault().post(EventCenter("callScreenJs", 1))
                    }
                }
            }
        }
    }

    /**
     * The order matters: the web view must exist before settings are applied, and the options
     * parsed by getWebArgs are read by initViews and loadPage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(WuTongWebViewActivity::class.java.name)
        super.onCreate(savedInstanceState)
        try {
            // A missing key reads as false, so location checks run by default.
            isWhiteTheme = MMKV.defaultMMKV().decodeBool("isWhite", false)
            // The saved bubble config only exists on a restore; on a first launch the bundle is
            // null and the exception is caught here.
            LogUtils.i("onCreate", savedInstanceState!!.getString("pushUiConfig"))
        } catch (e: Exception) {
            LogUtils.i("onCreate", e.message)
        }
        AppManager.getAppManager().addActivity(this)
        setContentView(R.layout.activity_wutong_web)

        addWebView()
        getWebArgs()
        addWebSettings()
        changeTitleColor()
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)
        try {
            // Failures in view setup are logged so the page still loads.
            initViews()
        }catch (e: Exception){
            LogUtils.i("wutongWeb",e.message)

        }
        loadPage()
        val frag = findViewById<FrameLayout>(R.id.fl_nav_container)
        // Posted so that it runs after layout, when the container's height is known; the watermark
        // bitmap is the screen width by that height.
        frag.post {
            // 创建水印文本
            try {
                // If there is no current user, dereferencing it throws, and the catch below skips
                // the watermark.
                val currentUser = AppData.getCurrentUser()
                val watermarkText =
                    WatermarkText(currentUser.empCode + currentUser.name).setTextColor("#00ff00", true)
                // 创建位图
                val screenWidth = resources.displayMetrics.widthPixels
                val bitmap: Bitmap? = BitmapUtils.createColorBitmap(
                    this,
                    screenWidth,
                    frag.height,
                    Color.parseColor("#1678FF")
                )
                if (bitmap == null) {
                    return@post
                }
                // 设置水印
                val builder = WatermarkBuilder.create(this, frag, bitmap)
                // Blind mode is requested from WatermarkBuilder before the text is loaded and the
                // watermark created.
                builder.setBlind(true)

                builder.loadWatermarkText(watermarkText)

                // 显示水印
                builder.createWatermark()
            }catch (e: Exception){
                Log.i("waterMark",e.message.toString())
            }
        }
        ActivityInfo.endTraceActivity(WuTongWebViewActivity::class.java.name)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        navInjector.dispatchConfigurationChanged(newConfig)
    }

    /**
     * Skin value 1 turns the title bar white; any other value, including the default 0, keeps the
     * layout colour.
     */
    private fun changeTitleColor() {
        //自定义皮肤，修改顶部标题的颜色
        try {
            val style: Int = MMKV.defaultMMKV().getInt("news", 0)
            if (style == 1) {
                val titleView: FrameLayout
                titleView = findViewById(R.id.yd_h5_fl_title)
                titleView.setBackgroundColor(Color.WHITE)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.i("changeTitleColor", e.message)
        }
    }

    lateinit var titleView: TextView

    /**
     * Applies storage, cache and rendering settings and installs the view and chrome clients; it
     * is run again after a render crash because the new web view starts with default settings.
     */
    private fun addWebSettings() {
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        // 1024 * 1024 * 500 = 524,288,000 bytes, or 500 MB, which still fits in an Int before
        // widening.
        webView!!.settings.setAppCacheMaxSize((1024 * 1024 * 500).toLong())
        webView!!.settings.allowFileAccess = true
        webView!!.settings.setAppCacheEnabled(true)
        val appCachePath = BaseApplication.getApplication().cacheDir.absolutePath
        webView!!.settings.setAppCachePath(appCachePath)
        webView!!.settings.databaseEnabled = true
        webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Each error and page-finished callback calls super and then reports to the
        // instrumentation layer.
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                X5WebViewInstrumentation.webViewPageFinished(webView, url)
            }

            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                X5WebViewInstrumentation.onReceivedError(webView, errorCode, description, failingUrl)
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                X5WebViewInstrumentation.onReceivedError(
                    webView,
                    webResourceRequest,
                    webResourceError
                )
            }

            override fun onReceivedHttpError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                X5WebViewInstrumentation.onReceivedHttpError(
                    webView,
                    webResourceRequest,
                    webResourceResponse
                )
            }

            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError)
            }

            // Rebuilds the web view, re-applies settings and reloads the same URL; returning true
            // reports the crash as handled, so the app process is not taken down with the
            // renderer.
            override fun onRenderProcessGone(
                webView: WebView?,
                renderProcessGoneDetail: RenderProcessGoneDetail?
            ): Boolean {
                reloadWebView()
                addWebSettings()
                loadPage()
                return true
            }

            // Decides by URL in a fixed order: non-http schemes go to external apps, office and
            // PDF links are downloaded, video links are downloaded and played, and everything else
            // loads in the web view. Null URLs skip all three branches.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d("oldUrl", "$url url")
                if (url != null && !url.startsWith("http")) {
                    //http和https协议开头的禁止用其他应用打开

                    // 处理非http/https协议的URL，如tel:、geo:、mailto:等
                    val intent = try {
                        if (url.startsWith("intent://")) {
                            Intent.parseUri(
                                url,
                                Intent.URI_INTENT_SCHEME
                            )
                        } else {
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        }
                    } catch (e: Exception) {
                        // A link that cannot be parsed is still reported as handled, so the web
                        // view does not try to load it.
                        LogUtils.d("打开外部应用失败", "链接解析失败")
                        return true
                    }
                    // Requiring BROWSABLE and clearing component and selector leaves only
                    // activities that accept browsable links as the target, not a component named
                    // in the link. NEW_TASK opens the target in its own task.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.component = null
                    intent.selector = null

                    try {
                        this@WuTongWebViewActivity.startActivity(intent)
                    } catch (e: Exception) {
                        LogUtils.d("打开外部应用失败", "没有对应应用")
                    }
                    return true  // 拦截URL，不再继续加载
                }
                // The match is on the end of the whole URL, so "a.pdf" is downloaded but
                // "a.pdf?x=1" is not and falls through to normal loading.
                if (url != null &&
                    (url.endsWith(".doc") ||
                            url.endsWith(".docx") ||
                            url.endsWith(".ppt") ||
                            url.endsWith(".pptx") ||
                            url.endsWith(".xls") ||
                            url.endsWith(".xlsx") ||
                            url.endsWith(".pdf"))
                ) {
                    downloadFileWithPermission(url, this@WuTongWebViewActivity)
                    return true
                }

                if (url != null &&
                    (url.endsWith(".mov") ||
                            url.endsWith(".mp4") ||
                            url.endsWith(".3gp") ||
                            url.endsWith(".avi") ||
                            url.endsWith(".flv") ||
                            url.endsWith(".wmv"))
                ) {
                    downloadAndPlayVideo(url, this@WuTongWebViewActivity)
                    return true
                }
                LogUtils.d("oldUrlAfter", "heihei")
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        webView!!.setWebChromeClient(object : WebChromeClient() {

            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                X5WebViewInstrumentation.setProgressChanged(webView, newProgress)
                super.onProgressChanged(webView, newProgress)
            }

            // Returns true at once to claim the request, while the permission prompt completes
            // asynchronously. The page's callback is stored only when camera and storage
            // permissions are all granted; after a denial it is stored only if they are granted
            // from the settings page, and otherwise it is answered with null.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Request camera and storage permissions
                XXPermissions.with(this@WuTongWebViewActivity)
                    .permission(
                        Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            if (all) {
                                this@WuTongWebViewActivity.filePathCallback = filePathCallback
                                // Proceed with opening file chooser
                                openFileChooser(fileChooserParams)
                            }
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            ViewUtils.showCustomDialog(
                                this@WuTongWebViewActivity,
                                "提示",
                                "要使用该功能,请去设置中开启相机和文件权限",
                                "取消",
                                "去开启",
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    // A which of 1 is the "去开启" choice, which opens the app's
                                    // permission page; any other choice cancels the upload.
                                    if (which == 1) {
                                        XXPermissions.startPermissionActivity(
                                            this@WuTongWebViewActivity,
                                            arrayOf(
                                                Permission.CAMERA,
                                                Permission.READ_EXTERNAL_STORAGE,
                                                Permission.WRITE_EXTERNAL_STORAGE
                                            ),
                                            object : OnPermissionPageCallback {
                                                override fun onGranted() {
                                                    this@WuTongWebViewActivity.filePathCallback =
                                                        filePathCallback
                                                    // Proceed with opening file chooser
                                                    openFileChooser(fileChooserParams)
                                                }

                                                override fun onDenied() {
                                                    // 跳转设置权限，有可能用户不给
                                                    filePathCallback?.onReceiveValue(null)
                                                }
                                            })
                                    } else {
                                        filePathCallback?.onReceiveValue(null)
                                    }
                                }
                            )
                        }
                    })
                return true
            }
        })
        // Compatibility mode lets an HTTPS page load some HTTP resources.
        webView!!.settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
    }

    private fun openFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {
        var acceptType = ""
        fileChooserParams?.apply {
            if (acceptTypes != null && acceptTypes.isNotEmpty()) acceptType = acceptTypes[0]
            if (isCaptureEnabled) {
                val res = openCamera()
                if (res) return
            }
        }
        Log.i("WutongFile", acceptType)
        when {
            acceptType == "*/*" -> {
                // 对于文件选择器，使用系统默认的文件选择器
                startActivityForResult(fileChooserParams!!.createIntent(), 106)
            }

            else -> {
                // 对于图片选择器，使用 PictureSelector 配置
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll()) // 设置支持的媒体类型为任意（包括图片和视频）
                    .imageEngine(GlideEngine.getInstance()) // 图片加载引擎，建议使用 Glide
                    .isWeChatStyle(true) // 使用微信风格的选择器界面
                    .isWithVideoImage(true) // 图片和视频可同时选择
                    .maxSelectNum(9) // 设置图片最大选择数
                    .maxVideoSelectNum(9) // 设置视频最大选择数
                    .isReturnEmpty(true) // 未选择时也可返回
                    .selectionMode(PictureConfig.MULTIPLE) // 多选模式，可选单选或多选
                    .isPreviewImage(false) // 是否可以预览图片
                    .isPreviewVideo(false) // 是否可以预览视频
                    .isCamera(true) // 是否显示拍照按钮
                    .isGif(false) // 是否显示gif图片
                    .forResult(101) // 设置请求码，以便在 onActivityResult 回调中接收结果
            }
        }
    }

    /**
     * Names the file "JPEG_<yyyyMMdd_HHmmss>_" plus a unique suffix and ".jpg" in the app's own
     * Pictures folder; if that folder is unavailable, createTempFile falls back to the system temp
     * directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Only coarse location is checked, which is also satisfied when fine location has been
     * granted.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun hasLocationPermission(): Boolean {
        val permission = android.Manifest.permission.ACCESS_COARSE_LOCATION
        val checkResult = checkSelfPermission(permission)
        return checkResult == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Either GPS or network location counts as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private var locationReceiver: LocationReceiver? = null

    //定位开关变化接收类
    inner class LocationReceiver : BroadcastReceiver() {
        /**
         * Re-runs the location-service check whenever location providers are switched on or off
         * while the activity is started.
         */
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent.action == "android.location.PROVIDERS_CHANGED") {
                checkLocationService()
            }
        }
    }

    /**
     * Returns true only when a camera app exists and was launched, and false lets openFileChooser
     * fall back to a chooser. The full-size photo goes to a file shared through FileProvider,
     * whose authority must match one this app declares.
     */
    private fun openCamera(): Boolean {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            try {
                // Create the File where the photo should go
                val photoFile = createImageFile()
                cameraImageUri =
                    FileProvider.getUriForFile(
                        baseContext,
                        "$packageName.file.path.share",
                        photoFile
                    )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                startActivityForResult(takePictureIntent, cameraRequestCode)
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(this, "无法创建图像文件", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return false
    }

    /**
     * Kept for the camera result, because camera apps given EXTRA_OUTPUT usually return no data
     * URI.
     */
    private var cameraImageUri: Uri? = null
    fun hideTitleLayout() {
        titleLayout.visibility = View.GONE
    }


    /**
     * Only 0 and 1 change the breadcrumb; any other value leaves it as it is.
     */
    fun setBreadcrumbVisibility(isShow: Int) {
        val breadcrumbView = findViewById<RecyclerView>(R.id.guideline)
        when (isShow) {
            0 -> breadcrumbView.visibility = View.GONE
            1 -> breadcrumbView.visibility = View.VISIBLE
        }
    }

    fun setBackVisibility(isShow: Int) {
        when (isShow) {
            0 -> findViewById<ImageView>(R.id.web_back).visibility = View.GONE
            1 -> findViewById<ImageView>(R.id.web_back).visibility = View.VISIBLE
        }
    }

    fun setCloseVisibility(isShow: Int) {
        when (isShow) {
            0 -> findViewById<ImageView>(R.id.web_close).visibility = View.GONE
            1 -> findViewById<ImageView>(R.id.web_close).visibility = View.VISIBLE
        }
    }

    /**
     * Shows the shared stack of earlier pages plus one entry for this page, named after the
     * "title" option or "默认" when it is missing or empty. The shared list is copied first so that
     * appending here does not change it.
     */
    private fun initBreadcrumb() {
        val breadcrumbView = findViewById<RecyclerView>(R.id.guideline)
        if (CabinApp.webStacks == null) {
            return // 如果为 null，直接返回
        }
        breadcrumbView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val title = options["title"] as? String
        val webStacks = ArrayList(CabinApp.webStacks!!)
        val webStack = WebStack()
        if (!TextUtils.isEmpty(title)) {
            webStack.name = title
        } else {
            webStack.name = "默认"
        }
        webStacks.add(webStack)
        val adapter = GuideAdapter(webStacks)
        breadcrumbView.adapter = adapter
    }

    /**
     * If the container is not in the layout, the web view is created but never attached.
     */
    private fun addWebView() {
        h5Page= H5Page()
        webView=(h5Page!!.createWebView(this, null) as YdWebView)
        val widgetView =  DefaultView.ProgressBarView()
        webView!!.setProgressBarView(widgetView,this)
        val params =  FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webContainer = findViewById(R.id.web_container_wutong)
        if (webContainer != null) {
            webContainer!!.addView(webView, params)

        }
        // The page object is told the activity has been created only after the web view exists.
        h5Page?.onActivityCreate()
    }
        override fun finish() {
            super.finish()
            ActivityInfo.finishActivity(WuTongWebViewActivity::class.java.name)
        }
    /**
     * 销毁原 WebView 并重新创建
     */
    private fun reloadWebView() {
        // Clients are cleared before destroy, so that no callback from the old view reaches this
        // activity afterwards.
        try {
            // 1. 销毁现有 WebView
            webView?.apply {
                // 从容器中移除
                webContainer?.removeView(this)

                // 清理资源
                stopLoading()
                setWebChromeClient(null)
                setWebViewClient(null)
                destroy()
            }
        } catch (e: Exception) {
        }

        // 2. 创建新的 WebView
        h5Page=H5Page()
        val newWebView = (h5Page!!.createWebView(this, null) as YdWebView)
        webView = newWebView
        val widgetView =  DefaultView.ProgressBarView()
        newWebView.setProgressBarView(widgetView,this)
        val params =  FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webContainer?.addView(newWebView, params)
    }

    var webContainer: FrameLayout? = null

    /**
     * Reads the URL, the action flag and the options JSON from the launch intent. Missing or blank
     * options, or JSON that fails to parse, give an empty map, so later readers can always use
     * options.
     */
    private fun getWebArgs() {
        // 解析基本参数
        if (intent.hasExtra("h5Url")) {
            h5Url = intent.getStringExtra("h5Url").toString()
        }
        if(intent.hasExtra("isAction")){
            isAction=intent.getBooleanExtra("isAction",false)
        }
        // 解析options（JSON字符串）
        val optionsJson = intent.getStringExtra("options")
        options = if (optionsJson.isNullOrBlank()) {
            hashMapOf()
        } else {
            try {
                // fastjson's JSONObject implements Map, so the parsed object is used as the
                // options map directly.
                JSON.parseObject(optionsJson)
            } catch (e: Exception) {
                LogUtils.i("WuTongWebViewActivity", "parse optionsJson error: ${e.message}")
                hashMapOf()
            }
        }
        //添加水印
        val currentUser = AppData.getCurrentUser()
        if (currentUser != null) {
            val empCode = currentUser.empCode
            val userName = currentUser.name
            val name = "$empCode $userName"
            // 在 try 块内安全地访问 options 中的任何字段
            try {
                // The watermark is added when "gxtMark" is absent or equals 1. For example,
                // gxtMark 0 or 2 leaves the page without it.
                if (options == null
                    || !options.containsKey("gxtMark")
                    || options["gxtMark"] == 1
                ) {//如果gxtMark 存在 并且不为1 则不添加水印
                    WaterMark.getInstance().addWatermark(this, name)
                }
            } catch (e: Exception) {
                LogUtils.i("----", e.message)
            }
        }
    }

    private var isAction = false
    var options: Map<String, Any> = hashMapOf()

    companion object {
        // Pairs with getWebArgs: the options are sent as one JSON string extra and parsed back on
        // the other side. A null map is sent as "{}", and a serialisation failure also falls back
        // to "{}" so the launch still goes ahead.
        @JvmStatic
        fun launchH5Activity(
            context: Context,
            h5Url: String?,
            isAction: Boolean,
            options: HashMap<String, Any>?
        ) {
            val intent = Intent(context, WuTongWebViewActivity::class.java)
            intent.putExtra("h5Url", h5Url)
            intent.putExtra("isAction", isAction)
            val finalOptions = options ?: hashMapOf()
            //options -》 json string
            val optionsJson: String = try {
                JSON.toJSONString(finalOptions)
            } catch (e: Exception) {
                // 序列化失败时，降级为空 JSON 对象，避免中断启动
                LogUtils.i("WuTongWebViewActivity", "options to json error: ${e.message}")
                "{}"
            }
            intent.putExtra("options", optionsJson)
            LogUtils.i("WuTongWebViewActivity", optionsJson)
            context.startActivity(intent)
        }
    }

    /**
     * Returns the current web view, which changes after a render-crash rebuild and is null after
     * onDestroy.
     */
    fun getYdx5Web(): YdWebView? {
        return webView
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存消息气泡配置
        try {
            // Only the bubble config is saved, as JSON, and onCreate reads it back from the bundle
            // on a restore.
            if (options != null && options.containsKey("pushUiConfig")) {
                outState.putString("pushUiConfig", JSON.toJSONString(options["pushUiConfig"]))
            }
        } catch (e: Exception) {
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        // Request 2001 makes onActivityResult re-check location permission on return.
        startActivityForResult(intent, 2001)
    }

    // 打开位置设置界面
    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Request 2002 makes onActivityResult re-check the location service on return.
        startActivityForResult(intent, 2002)
    }

    private var permissionDialog: AlertDialog? = null
    private var locationDialog: AlertDialog? = null
    /**
     * The old dialog is dismissed before a new one is shown, so repeated provider-change
     * broadcasts do not stack dialogs. Exit finishes every tracked activity, and Settings opens
     * the location settings screen.
     */
    private fun checkLocationService() {
        if (!isLocationEnabled()) {
            locationDialog?.dismiss()
            locationDialog = PositionUtil.showSettingsDialog(this,
                DialogInterface.OnClickListener { dialog, which ->
                    AppManager.getAppManager().finishAllActivity()
                },
                DialogInterface.OnClickListener { dialog, which ->
                    openLocationSettings()
                },
                "请打开定位服务后再使用省区经营管家,点击设置去开启，点击退出关闭应用"
            )
        } else {
            locationDialog?.dismiss()
        }
    }

    //显示权限弹窗
    private fun showPermissionDialog() {
        // Shows a dialog only while coarse location is missing; Exit closes all tracked activities
        // and Settings opens this app's details page.
        if (!hasLocationPermission()) {
            val dialog = PositionUtil.showSettingsDialog(
                this,
                DialogInterface.OnClickListener { dialog, which ->
                    AppManager.getAppManager().finishAllActivity()
                },
                DialogInterface.OnClickListener { dialog, which ->
                    openAppSettings()
                },
                getString(R.string.string_help_text)
            )
            permissionDialog = dialog
        }
    }

    /**
     * Every result is first forwarded to the H5Page while the activity is alive, and is then
     * handled here by request code: 101 gallery, 106 system chooser, 107 camera, and 2001 and 2002
     * for the settings screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 转发系统 ActivityResult 给 H5Page
        if (h5Page != null) {
            try {
                if (!isFinishing && !isDestroyed) {
                    h5Page!!.onActivityResult(requestCode, resultCode, data)
                }
            }catch (e:Exception){
                Log.i("WutongWeb",e.message.toString())
            }
        }
        // The finally block answers the callback with null when nothing was picked or resolving
        // failed; after a successful answer the callback is already null, so the page is never
        // answered twice.
        if (requestCode == 101) { // 处理相册选择结果
            try {
                if (data != null) {
                    val selectedMedia = PictureSelector.obtainMultipleResult(data)
                    if (selectedMedia != null && selectedMedia.isNotEmpty()) {
                        // Each selected path is turned into a URI by resolveUri, keeping the
                        // selection order.
                        val uris = Array(selectedMedia.size) { index ->
                            val path: String = selectedMedia[index].path
                            resolveUri(path, this@WuTongWebViewActivity)
                        }
                        filePathCallback?.onReceiveValue(uris)
                        filePathCallback = null
                    }
                }
            }catch (e:Exception){
                LogUtils.d("拍照选取错误:${e.message}")
            }finally {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }else if(requestCode==2001){
            // 检查权限是否已授予
            if (hasLocationPermission()) {
                permissionDialog?.dismiss()
            }
        } else if(requestCode==2002){
            if(isLocationEnabled()){
                locationDialog?.dismiss()
            }
        }  else if (requestCode == 106) { // 如果请求码是 106，则处理文件上传的 Intent
            // 对于文件选择，使用 parseResult 方法解析结果
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        } else if (requestCode == cameraRequestCode) {
            // 处理相机返回的结果
            var results: Array<Uri>? = null
            // A cancelled or failed capture answers null, and a successful one uses the returned
            // URI or else the file URI prepared in openCamera.
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data ?: cameraImageUri // 如果 data 中没有 URI，使用预设的 URI
                if (uri != null) {
                    results = arrayOf(uri)
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runtime permission results are also passed to the H5Page.
        h5Page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The activity leaves the tracked list first, so a failure during cleanup cannot leave it
     * registered there.
     */
    override fun onDestroy() {
        AppManager.getAppManager().removeActivity(this)
        try {
            h5Page?.onActivityDestroy()
            if (isReceiverRegistered) {
                unregisterReceiver(screenReceiver)
            }
            // WebView 销毁
            if (webView != null) {
                webView!!.destroy()
                webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Undoes the location receiver registration made in every onStart; the try absorbs the error
     * when it was never registered, as in the white-theme case. The stop time is stored for the
     * screen-off window.
     */
    override fun onStop() {
        ActivityInfo.stopActivity() ;
        super.onStop()
        try {
            h5Page?.onActivityStop()
            if(locationReceiver!=null){
                unregisterReceiver(locationReceiver)
            }
        } catch (e: Exception) {
        }
        pauseTimeMillis = System.currentTimeMillis()
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(WuTongWebViewActivity::class.java.name) ;
        super.onPause()
        try {
            h5Page?.onActivityPause()
        } catch (e: Exception) {
            e.printStackTrace(); // 或者记录日志
        }
        webView?.onPause()
        ActivityInfo.endPauseActivity(WuTongWebViewActivity::class.java.name) ;
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(WuTongWebViewActivity::class.java.name) ;
        super.onResume()
        try {
            h5Page?.onActivityResume()
        } catch (e: Exception) {
            e.printStackTrace(); // 或者记录日志
        }
        webView?.onResume()
        ActivityInfo.endResumeTrace(WuTongWebViewActivity::class.java.name) ;
    }

    /**
     * The checks run on every start unless the white-theme flag is set. While the permission
     * dialog is already on screen they are skipped, so returning from the settings screen does not
     * open a second copy.
     */
    override fun onStart() {
        ActivityInfo.onStartTrace(WuTongWebViewActivity::class.java.name) ;
        super.onStart()
        try {
            h5Page?.onActivityStart()
        } catch (e: Exception) {
            e.printStackTrace(); // 或者记录日志
        }
        //主题皮肤白名单则不需检查
        if (!isWhiteTheme) {
            registerLocationReceiver()
            // 检查权限和位置服务状态
            if (permissionDialog != null) {
                //如果权限弹窗不为空,而且未显示，则需要再次检测定位服务和权限
                if (!permissionDialog!!.isShowing) {
                    checkLocationService()
                    showPermissionDialog()
                }
            } else {
                checkLocationService()
                showPermissionDialog()
            }
        }
        try {
            NoticeUtil.postSaveAction(this)
        }catch (e:Exception){
            Log.i("HHHH",e.message.toString())
        }
        ActivityInfo.endStartTrace(WuTongWebViewActivity::class.java.name) ;
    }
    override fun onRestart() {
        ActivityInfo.onReStartTrace(WuTongWebViewActivity::class.java.name) ;
        super.onRestart()
        ActivityInfo.endReStartTrace(WuTongWebViewActivity::class.java.name) ;
    }
    /**
     * Steps back through the web history first and only leaves the activity when there is none.
     */
    override fun onBackPressed() {
        val canGoBack = webView?.canGoBack()
        if (canGoBack == true) {
            webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    /**
     * Reuses one receiver instance, so the same object can be unregistered in onStop and
     * registered again in the next onStart.
     */
    private fun registerLocationReceiver() {
        if (locationReceiver == null) {
            locationReceiver = LocationReceiver()
        }
        val filter = IntentFilter()
        filter.addAction("android.location.PROVIDERS_CHANGED")
        registerReceiver(locationReceiver, filter)
    }

    /**
     * 注册锁屏和开屏广播
     */
    fun registerScreenReceiver(tag: String?) {
        // The tag is stored before registering, because the screen-off handler reads it to open
        // the screen page.
        screenTag = tag
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        registerReceiver(screenReceiver, filter)
        this.isReceiverRegistered = true
    }

    /**
     * 取消注册广播
     */
    fun unregisterScreenReceiver() {
        // Clearing the tag as well means a later registration must supply a new one.
        if (isReceiverRegistered) {
            unregisterReceiver(screenReceiver)
            isReceiverRegistered = false
            screenTag = null
        }
    }

    /**
     * Wires the back button to web-history back and the close button to finish, then applies the
     * title, breadcrumb and close options. The breadcrumb is guarded separately so that its
     * failure does not stop the rest.
     */
    private fun initViews() {
        try {
        initBreadcrumb() } catch (e: Exception) {
        }

        //返回键
        findViewById<ImageView>(R.id.web_back).setOnClickListener { onBackPressed() }
        //关闭键
        val closeBtn = findViewById<ImageView>(R.id.web_close)
        closeBtn.setOnClickListener { finish() }
        //标题设置
        titleView = findViewById(R.id.web_title)
        titleLayout = findViewById(R.id.web_title_layout)
        // The title is shown only when both "title" and "isShowNavBar" == 1 are present; the cast
        // needs an Int there, and any other type throws, which the try around initViews in
        // onCreate catches.
        if (options.containsKey("title")) {
            val title = options["title"]
            if (title != null) {

                if (options.containsKey("isShowNavBar")) {
                    val navBarVisibility = options["isShowNavBar"]
                    if (navBarVisibility != null) {
                        if ((navBarVisibility as Int) == 1) {
                            setTitle(title as String)
                        }
                    }
                }
            }
        }
        //面包屑的设置
        if (options.containsKey("isShowBreadcrumb")) {
            val breadcrumbVisibility = options["isShowBreadcrumb"]
            val breadcrumbView =findViewById<RecyclerView>(R.id.guideline)
            // Values other than 0 or 1 leave the breadcrumb's layout visibility as it is.
            if (breadcrumbVisibility == 0) {

                breadcrumbView.visibility = View.GONE
            } else if (breadcrumbVisibility == 1) {

                breadcrumbView.visibility = View.VISIBLE
            }
        }

        //关闭键的设置
        if (options.containsKey("isShowClose")) {
            val report = options["isShowClose"]
            // The close button is only ever made visible here; it stays as laid out unless the
            // option is the Int 1.
            if (report != null && report is Int) {
                if (report == 1) {
                    // 关闭键展示
                    closeBtn.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * An overload taking a String, separate from Activity.setTitle; it needs initViews to have
     * run, because both views are lateinit.
     */
    fun setTitle(title: String) {
        titleLayout.visibility = View.VISIBLE
        titleView.text = title
    }

    /**
     * Loads the URL with the parsed options and action flag, and stores the value the callback
     * reports in pageUrl.
     */
    private fun loadPage() {
        //直接加载url
        h5Page!!.loadH5ByDirectPush(h5Url,isAction,options) { value->

            this.pageUrl = value

        }

    }
}
