/*
 * Hosts an H5 page in an X5 WebView that H5Page creates, inside a screen whose title, breadcrumb
 * trail, close button and watermark are driven by an options map passed through the launching
 * Intent. onCreate runs a fixed sequence: it builds and attaches the WebView, reads the Intent
 * extras into h5Url, isAction and options, configures settings and clients, styles the views, then
 * hands the URL to H5Page to load. Page file inputs go through the shared filePathCallback field.
 * The chrome client stores it after a permission check, handleFileChooser starts a camera, system
 * chooser or gallery request, and onActivityResult delivers the chosen URIs and clears the field.
 * Lifecycle, permission and result callbacks are also forwarded to H5Page.
 */
package com.prisalin.ydcabin.h5wutong

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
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
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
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
import com.prisalin.common_lib.app.BaseApplication
import com.prisalin.common_lib.manager.AppManager
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.common_lib.utils.ViewUtils
import com.prisalin.hybrid.extend.H5Page
import com.prisalin.hybrid.utils.SerializableMap
import com.prisalin.ydcabin.CabinApp
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.common.data.AppData
import com.prisalin.ydcabin.function.login.net.WebStack
import com.prisalin.ydcabin.utils.GlideEngine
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

/**
 * Most lifecycle hooks are bracketed by ActivityInfo begin and end trace calls around super and
 * the H5Page forwarding, keyed by the class name.
 */
@Instrumented
class WebViewPureActivity : AppCompatActivity() {

    //Web容器
    var webContainer: FrameLayout? = null
    /**
     * Created in addWebView and set to null in onDestroy after destroy(), so lifecycle calls that
     * arrive later skip it through their null checks.
     */
    var webView: YdWebView? = null
    /**
     * Builds the WebView and loads the page, and receives the forwarded lifecycle, permission and
     * activity-result events; it is created in addWebView before webView because the WebView comes
     * from it.
     */
    var h5Page: H5Page? = null

    /**
     * Holds the URL that H5Page reports through the loadPage callback.
     */
    var currentUrl: String? = null
    /**
     * Read from the "isAction" extra in getWebArgs, false when absent, and passed unchanged to
     * loadH5ByDirectPush.
     */
    var isAction: Boolean = false
    /**
     * Pending answer for a page's file input. onShowFileChooser sets it after permissions are
     * granted, and onActivityResult consumes it for request codes 101, 106 and 107; each of those
     * paths sets it back to null after calling it, so one callback is not answered twice.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    //标题
    lateinit var mTitleLayout: RelativeLayout
    lateinit var mTitle: TextView

    /**
     * Wall-clock time in milliseconds of the last onStop.
     */
    var stopTime: Long = 0
    /**
     * Read from the MMKV key "isWhite" in onCreate, with false as the default.
     */
    var isWhiteStyle = false

    var cameraUri: Uri? = null
    /**
     * Unregistered in onStop when non-null; any failure there is swallowed.
     */
    var locationReceiver: LocationReceiver? = null
    /**
     * Dismissed from onActivityResult once request 2001 finds location permission granted, or
     * request 2002 finds a location provider enabled.
     */
    var alertDialog: AlertDialog? = null
    //拍照请求码
    val cameraRequestCode = 107
    //参数集合
    var options: Map<String, Any> = HashMap()
    /**
     * Target URL read from the "h5Url" extra; it stays empty when the extra is absent.
     */
    var h5Url = ""

    /**
     * 配置Web
     */
    fun addWebSettings() {
        // 开启硬件加速
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // 开启JavaScript
        webView!!.settings.setJavaScriptEnabled(true)
        // 设置支持DOM Storage
        webView!!.settings.setDomStorageEnabled(true)

        // 1024 * 1024 * 500 = 524,288,000 bytes, that is 500 MiB for the app cache.
        webView!!.settings.setAppCacheMaxSize(1024 * 1024 * 500)
        // 开启文件存取
        webView!!.settings.setAllowFileAccess(true)
        // 开启 AppCache
        webView!!.settings.setAppCacheEnabled(true)
        // 为 App Cache 指定路径
        val appCachePath = BaseApplication.getApplication().cacheDir.absolutePath
        // The app cache lives in the application's cache directory, shared by every page this
        // WebView loads.
        webView!!.settings.setAppCachePath(appCachePath)
        // 启用数据库
        webView!!.settings.setDatabaseEnabled(true)
        // 默认缓存模式
        webView!!.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //处理页面跳转
        X5WebViewInstrumentation.setsetWebViewClient(webView!!, object : WebViewClient() {

            // Each error and finish override calls super first and then reports the same event to
            // X5WebViewInstrumentation, so page behaviour stays the base client's and only the
            // reporting is added.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                X5WebViewInstrumentation.webViewPageFinished(view, url)
            }


            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                X5WebViewInstrumentation.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse)
            }

            // super runs first, so the SSL error gets the base client's handling; the
            // instrumentation call only records it.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d("oldUrl", "$url url")
                //非 http 链接交给系统处理
                if (url != null && !url.startsWith("http")) {
                    try {
                        val intent = if (url.startsWith("intent://")) {//intent 回流地址
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        } else {
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        }
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Assigning flags replaces every flag, including any parsed from an intent
                        // URI, leaving only NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Clearing the component and selector drops any explicit target named in
                        // the parsed URI, so the system resolves the intent only by action, data
                        // and the BROWSABLE category.
                        intent.component = null
                        intent.setSelector(null)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // true is returned even when parsing or startActivity failed, so the WebView
                    // never tries to load a non-http URL itself.
                    return true
                }
                if (url != null) {
                    //下载文件
                    if (url.endsWith(".doc") || url.endsWith(".docx")
                        || url.endsWith(".ppt") || url.endsWith(".pptx")
                        || url.endsWith(".xls") || url.endsWith(".xlsx")
                        || url.endsWith(".pdf")
                    ) {
                        // Returning true stops the WebView from navigating; the file is fetched by
                        // the shared download helper instead.
                        downloadFileWithPermission(url, this@WebViewPureActivity)
                        return true
                    }
                    //播放视频
                    if (url.endsWith(".mov") || url.endsWith(".mp4")
                        || url.endsWith(".3gp") || url.endsWith(".avi")
                        || url.endsWith(".flv") || url.endsWith(".wmv")
                    ) {
                        // Video links are handed to the helper and the WebView stays on the
                        // current page.
                        downloadAndPlayVideo(url, this@WebViewPureActivity)
                        return true
                    }
                }
                LogUtils.d("oldUrlAfter", "heihei")
                // Plain http(s) pages are left to the base client.
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        //进度与文件选择
        webView!!.setWebChromeClient(object : WebChromeClient() {
            // Progress is reported to instrumentation before the base client handles it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                X5WebViewInstrumentation.setProgressChanged(view, newProgress)
                super.onProgressChanged(view, newProgress)
            }


            // Returns true in every case, which tells the WebView this client has taken the
            // request. The callback is answered later, from onActivityResult or with null when
            // permission is refused.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?,
            ): Boolean {
                val activity = this@WebViewPureActivity
                // Camera and external-storage read and write are requested together; the chooser
                // opens only when all three are granted.
                val permissions = arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                XXPermissions.with(this@WebViewPureActivity)
                    .permission(permissions[0], permissions[1], permissions[2])
                    .request(object : OnPermissionCallback {
                        override fun onGranted(list: MutableList<String>, b: Boolean) {
                            // b is the all-granted flag; with a partial grant nothing is stored or
                            // launched here.
                            if (b) {
                                // The callback is stored before launching so that onActivityResult
                                // finds it when the picker returns.
                                setFilePathCallback(this@WebViewPureActivity, filePathCallback)
                                launchFileChooser(this@WebViewPureActivity, fileChooserParams)
                            }
                        }

                        override fun onDenied(list: MutableList<String>, b: Boolean) {
                            // Offers a shortcut to settings; the click handler decides between the
                            // permission page and answering the page with null.
                            ViewUtils.showCustomDialog(activity, "提示",
                                "要使用该功能,请去设置中开启相机和文件权限",
                                "取消", "去开启") { dialogInterface: DialogInterface, i: Int ->
                                onDialogClick(activity, filePathCallback, fileChooserParams, dialogInterface, i)
                            }
                        }

                        @SensorsDataInstrumented
                        private fun onDialogClick(
                            activity: WebViewPureActivity,
                            filePathCallback: ValueCallback<Array<Uri>>?,
                            fileChooserParams: WebChromeClient.FileChooserParams?,
                            dialog: DialogInterface,
                            which: Int,
                        ) {
                            dialog.dismiss()
                            // Only which == 1 opens the permission settings page; any other value
                            // answers the page with null so its file input is released.
                            if (which == 1) {
                                XXPermissions.startPermissionActivity(activity,
                                    arrayOf(
                                        "android.permission.CAMERA",
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                    ),
                                    object : OnPermissionPageCallback {
                                        // Back from settings with the permissions granted, it uses
                                        // the same store-then-launch order as onGranted.
                                        override fun onGranted() {
                                            setFilePathCallback(activity, filePathCallback)
                                            launchFileChooser(activity, fileChooserParams)
                                        }

                                        override fun onDenied() {
                                            // Answers the callback passed in directly; the field
                                            // is never set on this path.
                                            filePathCallback?.onReceiveValue(null)
                                        }
                                    })
                            } else {
                                filePathCallback?.onReceiveValue(null)
                            }
                            // The dialog click is reported to the analytics helper after it has
                            // been handled.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                    })
                return true
            }
        })
        // 兼容模式下允许混合内容
        webView!!.settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
    }

    //改变title颜色
    fun changeTitleColor() {
        // Failures, such as no view with that id in the layout, are logged and ignored.
        try {
            val news = MMKV.defaultMMKV().getInt("news", 0)
            // MMKV key "news" defaults to 0; only the value 1 turns the title container white, and
            // any other value keeps the layout's colour.
            if (news == 1) {
                findViewById<View>(R.id.yd_h5_fl_title).setBackgroundColor(Color.WHITE)
            }
        } catch (e: Exception) {
            LogUtils.i("changeTitleColor", e.message)
        }
    }

    //处理文件
    fun handleFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {
        var mimeType = ""
        if (fileChooserParams != null) {
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes != null && acceptTypes.size != 0) {
                mimeType = acceptTypes[0]
            }
            // When the page asks for capture and the camera starts, the chooser is skipped; if
            // openCamera returns false, the code falls through to the chooser or the gallery.
            if (fileChooserParams.isCaptureEnabled) {
                if (openCamera()) {
                    return
                }
            }
        }
        Log.i("WutongFile", mimeType)
        //选择所有文件
        if (mimeType == "*/*") {
            val intent = fileChooserParams!!.createIntent()
            startActivityForResult(intent, 106)
        } else {
            // Gallery mode allows images and videos, up to 9 of each, with multi-select and a
            // camera entry. Results return as request code 101. isReturnEmpty lets the user
            // confirm with nothing selected, and onActivityResult answers that with null.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.getInstance())
                .isWeChatStyle(true)
                .isWithVideoImage(true)
                .maxSelectNum(9)
                .maxVideoSelectNum(9)
                .isReturnEmpty(true)
                .selectionMode(2) //多选
                .isPreviewImage(false)
                .isPreviewVideo(false)
                .isCamera(true)
                .isGif(false)
                .forResult(101)
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The prefix becomes "JPEG_" plus the yyyyMMdd_HHmmss time and "_"; createTempFile appends
        // a unique part and ".jpg", so two shots in the same second still get different files.
        @SuppressLint("SimpleDateFormat") val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // The image goes to the app-specific external Pictures directory.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * Only the coarse location permission is checked; checkSelfPermission needs API 23, hence the
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun hasLocationPermission(): Boolean {
        return checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    //导航
    fun initBreadcrumb() {
        val mRecyclerView: RecyclerView = findViewById(R.id.guideline)
        // When the shared stack is null, the RecyclerView is left without a layout manager or
        // adapter.
        if (CabinApp.webStacks != null) {
            mRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
            val title = options["title"]
            // The shared stack is copied so that adding this page's entry does not change
            // CabinApp.webStacks.
            var pushStackList: MutableList<WebStack> = ArrayList(CabinApp.webStacks)
            val vWebStack = WebStack()
            // The entry name is a non-empty String title from options, otherwise "默认"; for
            // example, title 5 (not a String) and title "" both give "默认".
            if (title is String && !TextUtils.isEmpty(title)) {
                vWebStack.name = title
            } else {
                vWebStack.name = "默认"
            }
            pushStackList.add(vWebStack)
            // This page's entry is last, after every inherited stack entry.
            mRecyclerView.setAdapter(GuideAdapter(pushStackList))
        }
    }

    val isLocationEnabled: Boolean
        //定位服务是否开启
        get() {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            // true when either the GPS or the network provider is on; request 2002 uses it to
            // decide whether to dismiss alertDialog.
            return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER))
        }

    /**
     * Returns true only when a camera app exists, the image file was created and the capture
     * activity was started; false makes handleFileChooser fall back to the chooser or gallery.
     */
    fun openCamera(): Boolean {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE.
        if (captureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            try {
                // The FileProvider authority packageName + ".file.path.share" must match a
                // provider declared in the manifest; otherwise getUriForFile throws, and the catch
                // shows the toast and returns false.
                val photoFile = createImageFile()
                // Continue only if the File was successfully created
                cameraUri = FileProvider.getUriForFile(this.baseContext, packageName + ".file.path.share", photoFile)
                // EXTRA_OUTPUT makes the camera write the image to cameraUri; the result path
                // falls back to cameraUri when the returned Intent has no data.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                startActivityForResult(captureIntent, cameraRequestCode)
                return true
            } catch (ex: Exception) {
                // Error occurred while creating the File
                ex.printStackTrace()
                Toast.makeText(this, "无法创建图像文件", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return false
    }

    // 广播接收者
    inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action
            // Only the providers-changed action is matched, and it performs no work; the tracking
            // call on the previous line runs for every broadcast.
            if ("android.location.PROVIDERS_CHANGED" == action) {
                // 定位开关变化时暂不处理
            }
        }
    }

    companion object {
        /**
         * Entry point for other screens. The extra keys "h5Url", "isAction" and "options" must
         * match the ones getWebArgs reads.
         */
        @JvmStatic
        fun launchH5Activity(context: Context, h5Url: String?, isAction: Boolean, options: HashMap<String, Any>?) {
            val intent = Intent(context, WebViewPureActivity::class.java)
            intent.putExtra("h5Url", h5Url)
            intent.putExtra("isAction", isAction)
            // options is wrapped in SerializableMap so the map travels as one Serializable extra.
            // A null map is still wrapped, and getWebArgs then keeps its empty default.
            val map = SerializableMap()
            map.map = options
            intent.putExtra("options", map)
            if (map.map != null) {
                LogUtils.i("WuTongWebViewActivity", map.map.toString())
            } else {
                LogUtils.i("WuTongWebViewActivity", "为空")
            }
            context.startActivity(intent)
        }

        fun setFilePathCallback(
            fragment: WebViewPureActivity,
            filePathCallback: ValueCallback<Array<Uri>>?,
        ) {
            // Static setter used from the chrome client's anonymous callbacks to store the
            // callback on the given activity.
            fragment.filePathCallback = filePathCallback
        }


        /**
         * The back button goes through onBackPressed, so it steps back in web history before
         * closing the screen.
         */
        @SensorsDataInstrumented
        fun onBackClick(instance: WebViewPureActivity, view: View?) {
            instance.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        /**
         * The close button finishes the screen regardless of web history.
         */
        @SensorsDataInstrumented
        fun onCloseClick(instance: WebViewPureActivity, view: View?) {
            instance.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        //设置链接
        fun setCurrentUrl(activity: WebViewPureActivity, currentUrl: String?) {
            activity.currentUrl = currentUrl
        }

        //选择文件
        fun launchFileChooser(activity: WebViewPureActivity, fileChooserParams: WebChromeClient.FileChooserParams?) {
            // Delegates to the instance method so the anonymous permission callbacks can trigger
            // it.
            activity.handleFileChooser(fileChooserParams)
        }
    }

    /**
     * 初始化标题
     */
    fun initViews() {
        // Breadcrumb failures are swallowed so the title and buttons are still set up.
        try {
            initBreadcrumb()
        } catch (_: Exception) {
        }
        findViewById<ImageView>(R.id.web_back).setOnClickListener { view: View? ->
            onBackClick(
                this,
                view
            )
        }
        val webClose = findViewById<ImageView>(R.id.web_close)
        webClose.setOnClickListener { view: View? -> onCloseClick(this, view) }
        mTitle = findViewById(R.id.web_title)
        mTitleLayout = findViewById(R.id.web_title_layout)

        // The title shows only when options has a non-null "title" and "isShowNavBar" equals 1.
        // isShowNavBar must be an Int and title a String; otherwise the cast throws, and
        // onCreate's catch skips the rest of this method.
        if (options.containsKey("title")) {
            val title = options["title"]
            val isShowNavBar = options.get("isShowNavBar")
            if (title != null && isShowNavBar != null && isShowNavBar as Int == 1) {
                mTitle.text = title as String
                mTitleLayout.visibility = View.VISIBLE
            }
        }
        if (options.containsKey("isShowBreadcrumb")) {
            val isShowBreadcrumb = options["isShowBreadcrumb"]
            val guideline: RecyclerView = findViewById(R.id.guideline)
            // The value is compared with Int literals, so only an Int 0 hides and an Int 1 shows
            // the trail; other values keep the layout's visibility.
            if (isShowBreadcrumb == 0) {
                guideline.visibility = View.GONE
            } else if (isShowBreadcrumb == 1) {
                guideline.visibility = View.VISIBLE
            }
        }

        if (options.containsKey("isShowClose")) {
            val isShowClose = options["isShowClose"]
            // The close button appears only for an Int 1; otherwise it keeps its visibility from
            // the layout.
            if (isShowClose is Int && isShowClose == 1) {
                //显示关闭按钮
                webClose.setVisibility(View.VISIBLE)
            }
        }
    }

    //载入网页
    fun loadPage() {
        // Requires addWebView to have created h5Page; the callback stores each URL that H5Page
        // reports.
        h5Page!!.loadH5ByDirectPush(h5Url, isAction, options) { s ->
            setCurrentUrl(this@WebViewPureActivity, s)
        }
    }

    //拿到参数
    fun getWebArgs() {
        //地址
        if (intent.hasExtra("h5Url")) {
            h5Url = intent.getStringExtra("h5Url").toString()
        }
        //是否是操作
        if (intent.hasExtra("isAction")) {
            isAction = intent.getBooleanExtra("isAction", false)
        }
        //参数
        if (intent.hasExtra("options")) {
            // options replaces the empty default only when the extra holds a non-null map.
            val serializableMap = intent.getSerializableExtra("options") as SerializableMap?
            if (serializableMap != null && serializableMap.map != null) {
                options = serializableMap.map
            }
        }
        //水印
        val user = AppData.getCurrentUser()
        if (user != null) {
            // The watermark text is the employee code and the name separated by a space; with no
            // current user, no watermark is added.
            val content = user.empCode + " " + user.name
            try {
                // && binds tighter than ||, so the watermark is drawn when "gxtMark" is absent or
                // equals an Int 1; gxtMark 0 or the string "1" leaves the page without one.
                if (options.containsKey("gxtMark") && options["gxtMark"] == 1 || !options.containsKey("gxtMark")) {
                    WaterMark.getInstance().addWatermark(this, content)
                }
            } catch (e: Exception) {
                LogUtils.i("----", e.message)
            }
        }
    }

    /**
     * 添加Web视图
     */
    fun addWebView() {
        // Must run after setContentView because it looks up web_container_wutong. H5Page is
        // created first because the WebView comes from it.
        h5Page = H5Page()
        // The cast requires createWebView to return a YdWebView.
        webView = h5Page!!.createWebView(this, null) as YdWebView
        //进度条
        webView!!.setProgressBarView(DefaultView.ProgressBarView(), this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        webContainer = findViewById(R.id.web_container_wutong)
        // Without the container, the WebView is still created and configured but never attached.
        if (webContainer != null) {
            webContainer!!.addView(webView, layoutParams)
        }
        // onActivityCreate is called after the WebView has been added to the hierarchy.
        h5Page?.onActivityCreate()
    }

    override fun finish() {
        super.finish()
        // Notifies ActivityInfo after super.finish(), using the class name as the key, as the
        // other trace calls do.
        ActivityInfo.finishActivity(this@WebViewPureActivity::class.java.getName())
    }

    /**
     * Each result first goes to H5Page, unless the activity is finishing or destroyed. This method
     * then handles its own codes: 101 gallery, 106 system chooser, 107 camera, 2001 permission
     * settings and 2002 location settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (h5Page != null && !isFinishing && !isDestroyed) {
                h5Page!!.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            Log.i("WutongWeb", "" + e.message)
        }
        if (requestCode == 101) {
            try {
                if (data != null) {
                    val list = PictureSelector.obtainMultipleResult(data)
                    if (list != null && list.size > 0) {
                        // Each selected item's path is turned into a Uri by resolveUri, keeping
                        // the selection order.
                        val uris = Array(list.size) { resolveUri(list[it].path, this) }
                        filePathCallback?.onReceiveValue(uris)
                        filePathCallback = null
                    }
                }
            } catch (e: Exception) {
                LogUtils.d("拍照选取错误:" + e.message)
            } finally {
                // finally answers with null whenever the success branch did not consume the
                // callback. That covers null data, an empty list or an exception.
                if (filePathCallback != null) {
                    filePathCallback!!.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        } else if (requestCode == 2001) {
            // The dialog is dismissed only once the permission has actually been granted on the
            // settings screen.
            if (hasLocationPermission()) {
                if (alertDialog != null) alertDialog!!.dismiss()
            }
        } else if (requestCode == 2002) {
            if (isLocationEnabled) {
                if (alertDialog != null) alertDialog!!.dismiss()
            }
        } else if (requestCode == 106) {
            if (filePathCallback != null){
                // parseResult yields null for a cancelled result, so the page then receives null.
                val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                filePathCallback!!.onReceiveValue(result)
            }
            filePathCallback = null
        } else if (requestCode == cameraRequestCode) {
            // A non-OK result leaves results null. Otherwise the returned data URI is preferred,
            // and cameraUri is used when the Intent carries none.
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (data != null && data.data != null) {
                    results = arrayOf(data.data!!)
                } else if (cameraUri != null) { // No data returned, use the photo we asked for
                    results = arrayOf(cameraUri!!)
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onBackPressed() {
        // Steps back within web history while any exists; only at the first page does the default
        // behaviour finish the screen.
        if (webView != null && webView!!.canGoBack()){
            webView!!.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Order matters: the layout must exist before addWebView finds its container, webView must
     * exist before addWebSettings, and getWebArgs must fill options before initViews and loadPage
     * use it.
     */
    override fun onCreate(bundle: Bundle?) {
        ActivityInfo.startTraceActivity(this@WebViewPureActivity::class.java.getName())
        super.onCreate(bundle)
        //读取保存的状态
        try {
            isWhiteStyle = MMKV.defaultMMKV().decodeBool("isWhite", false)
            // bundle is null on a first launch, so the !! throws into the catch after isWhiteStyle
            // has already been read; the restored value is only logged.
            val string = bundle!!.getString("pushUiConfig")
            LogUtils.i("onCreate", string)
        } catch (e: Exception) {
            LogUtils.i("onCreate", e.message)
        }

        // Registered with AppManager here and removed in onDestroy.
        AppManager.getAppManager().addActivity(this)
        // This is the layout-id overload, not the View override at the bottom of the class.
        setContentView(R.layout.activity_wutong_web)

        addWebView()
        //读取参数
        getWebArgs()
        //初始化web
        addWebSettings()
        //主要是标题
        changeTitleColor()
        //将 WebView 交给神策 SDK
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)

        //初始化标题
        try {
            initViews()
        } catch (e: Exception) {
            LogUtils.i("wutongWeb", e.message)
        }

        //载入web页
        loadPage()
        ActivityInfo.endTraceActivity(this@WebViewPureActivity::class.java.getName())
    }

    /**
     * 最后执行的生命方法
     */
    override fun onDestroy() {
        AppManager.getAppManager().removeActivity(this)
        try {
            if (h5Page != null) {
                // H5Page is told first, then the WebView is destroyed and set to null so later
                // null checks skip it.
                h5Page!!.onActivityDestroy()
            }
            if (webView != null) {
                webView!!.destroy()
                webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(this@WebViewPureActivity::class.java.getName())
        super.onPause()
        try {
            if (h5Page != null) {
                h5Page!!.onActivityPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (webView != null) {
            // The WebView is paused after H5Page, the same order onResume uses when resuming.
            webView!!.onPause()
        }
        ActivityInfo.endPauseActivity(this@WebViewPureActivity::class.java.getName())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results reach H5Page after super has handled them.
        if (h5Page != null) {
            h5Page!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(this@WebViewPureActivity::class.java.getName())
        super.onRestart()
        ActivityInfo.endReStartTrace(this@WebViewPureActivity::class.java.getName())
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(this@WebViewPureActivity::class.java.getName())
        super.onResume()
        try {
            if (h5Page != null) {
                h5Page!!.onActivityResume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (webView != null) {
            webView!!.onResume()
        }
        ActivityInfo.endResumeTrace(this@WebViewPureActivity::class.java.getName())
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            if (options.containsKey("pushUiConfig")) {
                val config = options["pushUiConfig"]
                // Stores pushUiConfig as JSON; onCreate reads this key back only to log it.
                outState.putString("pushUiConfig", JSON.toJSONString(config))
            }
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(this@WebViewPureActivity::class.java.getName())
        super.onStart()
        try {
            if (h5Page != null) {
                h5Page!!.onActivityStart()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ActivityInfo.endStartTrace(this@WebViewPureActivity::class.java.getName())
    }

    override fun onStop() {
        ActivityInfo.stopActivity()
        super.onStop()
        try {
            if (h5Page != null) {
                h5Page!!.onActivityStop()
            }
            if (locationReceiver != null) {
                // unregisterReceiver throws for a receiver that is not registered; the empty catch
                // absorbs that, along with any H5Page failure.
                unregisterReceiver(locationReceiver)
            }
        } catch (e: Exception) {
        }
        // Recorded even when the steps above fail.
        stopTime = System.currentTimeMillis()
    }

    /**
     * Wraps the given view in a vertical LinearLayout with common_title_type2 inflated on top, so
     * content set through this overload sits below that shared title.
     */
    override fun setContentView(view: View?) {
        Log.i("WutongAc", "setContentView")
        val linearLayout = LinearLayout(this)
        // A freshly created layout has no params yet, so the MATCH_PARENT fallback is what gets
        // used.
        val layoutParams = linearLayout.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        linearLayout.setOrientation(LinearLayout.VERTICAL)

        val layoutInflater = LayoutInflater.from(this)
        // attachToRoot true adds the title to linearLayout before the content view is added.
        XMLParseInstrumentation.inflate(layoutInflater, R.layout.common_title_type2, linearLayout, true)

        //为其他的内容区域填充View
        linearLayout.addView(view)
        super.setContentView(linearLayout, layoutParams)
    }
}
