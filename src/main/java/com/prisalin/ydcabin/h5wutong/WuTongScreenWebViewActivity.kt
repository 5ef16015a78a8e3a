/*
 * Shows an H5 page in an X5 web view that can appear over the lock screen, configured entirely by
 * intent extras. The companion's startActivity packs a URL, an action flag and an options map into
 * the intent. onCreate then builds the web view, reads the extras, installs the URL and
 * file-chooser clients, applies the options to the title bar, breadcrumb and close button, and
 * only then loads the page. A pending file-chooser callback is kept in a field so onActivityResult
 * can answer it under request code 101, and EventBus lock-status events are forwarded to the
 * page's JS handler.
 */
package com.prisalin.ydcabin.h5wutong

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.common_lib.manager.AppManager
import com.prisalin.yysmsnewsdk.utils.LogUtils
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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Activity that owns one H5Page and the YdWebView it creates; lifecycle, result and permission
 * callbacks are relayed to that H5Page so the page sees the same events as the activity.
 */
@Instrumented
class WuTongScreenWebViewActivity : AppCompatActivity() {
    private var webContainer: FrameLayout? = null

    private var webView: YdWebView? = null
    private var h5Page: H5Page? = null
    private var currentUrl: String? = null
    private var isAction = false
    /**
     * Holds the web page's chooser callback from a granted permission request until
     * onActivityResult answers it; it is reset to null once answered so the same callback is never
     * answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var mTitleLayout: RelativeLayout
    private lateinit var mTitle: TextView

    /**
     * Page options from the intent; they stay an empty map when no "options" extra or no inner map
     * was passed, so every containsKey check below then fails and the layout defaults apply.
     */
    private var options: Map<String, Any> = HashMap()
    /**
     * Stays empty when the "h5Url" extra is absent; if the extra is present but null, the string
     * template turns it into the text "null".
     */
    private var h5Url = ""

    /**
     * 获取传递参数
     */
    fun getWebArgs() {
        if (intent.hasExtra("h5Url")) {
            // The string template turns a null extra into the literal text "null".
            h5Url = "${intent.getStringExtra("h5Url")}"
        }
        if (intent.hasExtra("isAction")) {
            isAction = intent.getBooleanExtra("isAction", false)
        }
        if (intent.hasExtra("options")) {
            val mSerializable =
                intent.getSerializableExtra("options") as SerializableMap?
            if (mSerializable != null && mSerializable.map != null) {
                options = mSerializable.map
            }
        }

        // Watermark text is the user's employee code and name separated by a space; with no
        // current user, no watermark is added.
        val user = AppData.getCurrentUser()
        if (user != null) {
            val floatText = "${user.empCode} ${user.name}"
            try {
                // The watermark is skipped when "gxtMark" is present but not equal to the Int 1; a
                // Long or String 1 does not match. The return also ends getWebArgs, which is safe
                // only because the watermark is the last step.
                if (options.containsKey("gxtMark") && options["gxtMark"] != 1) {
                    return
                }
                WaterMark.getInstance().addWatermark(this, floatText)
            } catch (e: Exception) {
                LogUtils.i("----", e.message)
            }
        }
    }

    private fun changeTitleColor() {
        try {
            // Reads the "news" flag from the default MMKV store, defaulting to 0; only the value 1
            // turns the title background white, and any other value keeps the layout's color.
            val changeTitleColor = MMKV.defaultMMKV().getInt("news", 0)
            if (changeTitleColor == 1) {
                findViewById<FrameLayout>(R.id.yd_h5_fl_title).setBackgroundColor(Color.WHITE)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.i("changeTitleColor", e.message)
        }
    }


    /**
     * json 面包屑
     */
    private fun initBreadcrumb() {
        val view = findViewById<RecyclerView>(R.id.guideline)
        // The breadcrumb is the shared CabinApp.webStacks trail plus one entry for this page. For
        // example, stacks [A, B] with title "C" show A, B, C, and with no title they show A, B,
        // 默认.
        if (CabinApp.webStacks != null) {
            view.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // A missing "title" gives the default name. A non-String "title" still throws here;
            // initViews swallows it and the breadcrumb gets no adapter set.
            val title = options["title"] as String? ?: ""
            // Copies the list so that appending this page's entry leaves the shared
            // CabinApp.webStacks unchanged.
            val list: MutableList<WebStack> = ArrayList(CabinApp.webStacks!!)
            val webStack = WebStack()
            webStack.name = if (!TextUtils.isEmpty(title)) title else "默认"
            list.add(webStack)
            view.adapter = GuideAdapter(list)
        }
    }

    fun initViews() {
        try {
            // Breadcrumb failures are swallowed so the buttons and title below are still wired.
            initBreadcrumb()
        } catch (e: Exception) {
        }
        findViewById<ImageView>(R.id.web_back).setOnClickListener { onBackPressed() }
        val closeImage = findViewById<ImageView>(R.id.web_close)
        closeImage.setOnClickListener { finish() }

        mTitle = findViewById(R.id.web_title)
        mTitleLayout = findViewById(R.id.web_title_layout)
        if (options.containsKey("title")) {
            val title = options["title"]
            if (title != null && options.containsKey("isShowNavBar")) {
                val isShowNavBar = options["isShowNavBar"]
                // The title row is shown only when "title" is non-null and "isShowNavBar" is the
                // Int 1. A non-Int value makes this cast throw, and onCreate's catch then skips
                // the breadcrumb and close-button handling below.
                if (isShowNavBar != null && isShowNavBar as Int == 1) {
                    mTitle.text = title as String?
                    mTitleLayout.visibility = View.VISIBLE
                }
            }
        }

        if (options.containsKey("isShowBreadcrumb")) {
            val isShowBreadcrumb = options["isShowBreadcrumb"]
            val guideline = findViewById<RecyclerView>(R.id.guideline)
            // Only the Int values 0 and 1 change visibility; any other value leaves the layout's
            // own visibility.
            if (isShowBreadcrumb == 0) {
                guideline.visibility = View.GONE
            } else if (isShowBreadcrumb == 1) {
                guideline.visibility = View.VISIBLE
            }
        }

        if (options.containsKey("isShowClose")) {
            val isShowClose = options["isShowClose"]
            if (isShowClose != null && isShowClose is Int && isShowClose == 1) {
                closeImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 最后需要手动调用
     */
    fun loadPage() {
        // Must run after addWebView, which sets h5Page, and after getWebArgs, which fills h5Url,
        // isAction and options. The callback records each URL the page reports in currentUrl.
        h5Page!!.loadH5ByDirectPush(
            h5Url, isAction, options
        ) { url: String? -> currentUrl = url }
    }

    fun addWebView() {
        val page = H5Page()
        h5Page = page
        // The view from H5Page is cast to YdWebView so the progress bar and callHandler can be
        // used; it fills the container's full size.
        val createdView = page.createWebView(this, null) as YdWebView
        webView = createdView
        createdView.setProgressBarView(DefaultView.ProgressBarView(), this)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webContainer = findViewById(R.id.web_container_wutong)
        if (webContainer != null) {
            webContainer?.addView(webView, lp)
        }
        // Activity被创建时，将要显示的界面在调用一次H5Page的这个方法。
        h5Page?.onActivityCreate()
    }

    /**
     * 盯屏下载文件，播放视频跳转等功能
     */
    private fun addWebSettings() {
        // 开启硬件加速层
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Routes each navigation: non-http schemes go to other apps, and office documents and
        // video files go to the download helpers. Anything else falls through to the default
        // handling.
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d("oldUrl", "$url url")
                if (url != null && !url.startsWith("http")) {
                    var intent = if (url.startsWith("intent://")) {
                        try {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        } catch (e: java.net.URISyntaxException) {
                            return true
                        }
                    } else {
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    }
                    // Adding the browsable category and clearing component and selector restricts
                    // the launch to activities that accept browsable links, rather than a target
                    // named inside the URL. NEW_TASK lets the launch start a separate task.
                    intent.apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        component = null
                        selector = null
                    }

                    // Starts only when some activity resolves, so a tel: link on a device with no
                    // dialer is consumed without a crash.
                    val resolves = packageManager.queryIntentActivities(intent, 0)
                    if (resolves.size > 0) {
                        startActivity(intent)
                    }
                    return true
                }
                // 网页文件下载
                url?.let {
                    // Matching is case-sensitive and on the URL's end, so "a.PDF" or "a.pdf?x=1"
                    // fall through to normal loading.
                    if (it.endsWith(".doc") || it.endsWith(".docx") || it.endsWith(".ppt") || it.endsWith(
                            ".pptx"
                        ) || it.endsWith(".xls") ||
                        it.endsWith(".xlsx") || it.endsWith(".pdf")
                    ) {
                        downloadFileWithPermission(it, this@WuTongScreenWebViewActivity)
                        return true
                    }
                    // 视频播放跳转
                    if (it.endsWith(".mov") || it.endsWith(".mp4") || it.endsWith(".3gp") || it.endsWith(
                            ".avi"
                        ) ||
                        it.endsWith(".flv") || it.endsWith(".wmv")
                    ) {
                        downloadAndPlayVideo(it, this@WuTongScreenWebViewActivity)
                        return true
                    }
                }
                LogUtils.d("oldUrlAfter", "heihei")
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        // 文件上传功能
        webView!!.setWebChromeClient(object : WebChromeClient() {
            // Returns true at once so the page waits for the callback, which is answered later
            // with a result, or with null on denial.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                XXPermissions.with(this@WuTongScreenWebViewActivity)
                    .permission(
                        Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request(object : OnPermissionCallback {
                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            Toast.makeText(
                                this@WuTongScreenWebViewActivity,
                                "缺少相机或者访问文件权限",
                                Toast.LENGTH_LONG
                            ).show()
                            filePathCallback?.onReceiveValue(null)
                        }

                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            // The callback is stored only when every requested permission was
                            // granted; the picker allows up to 9 images and 9 videos, with the
                            // camera enabled. Its result comes back through onActivityResult with
                            // request code 101.
                            if (allGranted) {
                                this@WuTongScreenWebViewActivity.filePathCallback = filePathCallback
                                PictureSelector.create(this@WuTongScreenWebViewActivity)
                                    .openGallery(PictureMimeType.ofAll())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isWeChatStyle(true)
                                    .isWithVideoImage(true)
                                    .maxSelectNum(9)
                                    .maxVideoSelectNum(9)
                                    .isReturnEmpty(true)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .isPreviewImage(false)
                                    .isPreviewVideo(false)
                                    .isCamera(true)
                                    .isGif(false)
                                    .forResult(101)
                            }
                        }
                    })
                return true
            }
        })
        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all mixed content.
        webView!!.settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(WuTongScreenWebViewActivity::class.java.name)
        super.onCreate(savedInstanceState)
        try {
            // 解除锁屏
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // 大于等于8.1, 在代码中指定
                setShowWhenLocked(true)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            // The static flag is set only if the window flag calls before it did not throw.
            alive = true

            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            LogUtils.i("onCreate", e.message)
        }

        AppManager.getAppManager().addActivity(this)

        setContentView(R.layout.activity_wutong_web)

        // The order matters. addWebView must run before addWebSettings and the Sensors call, which
        // dereference webView; getWebArgs must run before initViews, which reads options; loadPage
        // comes last.
        addWebView()
        getWebArgs()
        addWebSettings()
        changeTitleColor()
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)
        try {
            initViews()
        } catch (e: Exception) {
            LogUtils.i("wutongWeb", e.message)
        }
        loadPage()
        ActivityInfo.endTraceActivity(WuTongScreenWebViewActivity::class.java.name)
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(WuTongScreenWebViewActivity::class.java.name)
    }


    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Besides the default state, only "pushUiConfig" is saved, serialized to a JSON string
        // with fastjson; serialization errors are ignored.
        super.onSaveInstanceState(outState)
        try {
            if (options != null && options.containsKey("pushUiConfig")) {
                outState.putString(
                    "pushUiConfig",
                    JSON.toJSONString(options["pushUiConfig"])
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Leaving by the home key or a similar user action finishes the activity instead of keeping it
     * in the background.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        finish() //直接销毁自己
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(WuTongScreenWebViewActivity::class.java.name)
        super.onResume()
        h5Page?.onActivityResume()
        ActivityInfo.endResumeTrace(WuTongScreenWebViewActivity::class.java.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(WuTongScreenWebViewActivity::class.java.name)
        super.onPause()
        h5Page?.onActivityPause()
        ActivityInfo.endPauseActivity(WuTongScreenWebViewActivity::class.java.name)
    }

    override fun onStop() {
        ActivityInfo.stopActivity()
        super.onStop()
        h5Page?.onActivityStop()
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(WuTongScreenWebViewActivity::class.java.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(WuTongScreenWebViewActivity::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(WuTongScreenWebViewActivity::class.java.name)
        super.onStart()
        h5Page?.onActivityStart()
        ActivityInfo.endStartTrace(WuTongScreenWebViewActivity::class.java.name)
    }

    override fun onDestroy() {
        AppManager.getAppManager().removeActivity(this)
        h5Page?.onActivityDestroy()
        // Clears the static flag before super.onDestroy.
        alive = false
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Back first walks the web view's own history, and the activity closes only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        // 如果WebView无历史访问记录 关闭WebViewActivity
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 将锁屏状态通知给H5
     * @param eventCenter EventCenter<Int>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(eventCenter: EventCenter<Int>) {
        // Only events coded "callScreenJs" are handled; their Int payload is sent to the page's
        // "jsLockStatus" handler as {"status": value}.
        if (eventCenter.eventCode == "callScreenJs") {
            val jsonObject = JSONObject()
            val status: Int = eventCenter.data
            jsonObject.put("status", status)
            webView?.callHandler("jsLockStatus", arrayOf(jsonObject))
        }
    }

    companion object {
        /**
         * Process-wide flag that is true from a successful onCreate until onDestroy of this
         * activity; isAlive lets other code check it without a reference to the instance.
         */
        private var alive = false
        fun isAlive(): Boolean {
            return alive
        }

        /**
         * 打开活动的统一方法
         * @param context Context
         * @param h5Url String
         * @param isAction Boolean
         * @param options HashMap<String, Any>?
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            h5Url: String?,
            isAction: Boolean,
            options: HashMap<String, Any>?
        ) {
            // options may be null; the wrapper then carries a null map and getWebArgs keeps its
            // empty default.
            val intent = Intent(context, WuTongScreenWebViewActivity::class.java)
            intent.putExtra("h5Url", h5Url)
            intent.putExtra("isAction", isAction)
            val mSerializableMap = SerializableMap()
            mSerializableMap.map = options
            intent.putExtra("options", mSerializableMap)
            if (mSerializableMap.map != null) {
                LogUtils.i("WuTongWebViewActivity", mSerializableMap.map.toString())
            } else {
                LogUtils.i("WuTongWebViewActivity", "为空")
            }
            // NEW_TASK allows starting from a non-Activity context, such as a service or receiver.
            // EXCLUDE_FROM_RECENTS keeps this screen out of the recent-apps list.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to H5Page first, including code 101 from the picker.
        if (h5Page != null) {
            h5Page?.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 101) {
            try {
                if (data != null) {
                    try {
                        val list = PictureSelector.obtainMultipleResult(data)
                        if (list != null && list.size > 0) {
                            // Each picked item's path is converted by resolveUri, so picking two
                            // photos delivers an array of two Uris to the page.
                            val uris = Array(list.size) {
                                val localMedia = list[it]
                                resolveUri(localMedia.path, this)
                            }
                            filePathCallback?.onReceiveValue(uris)
                            filePathCallback = null
                        }
                    } catch (e: Exception) {
                        LogUtils.d("拍照选取错误:" + e.message)
                    }
                }
            } finally {
                // 未返回结果时也需回调，否则H5无法再次选择文件
                if (filePathCallback != null) {
                    // This runs when data was null, the list was empty or conversion threw, so a
                    // cancelled picker still answers the page.
                    filePathCallback!!.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (h5Page != null) {
            // Permission results are forwarded so requests made through H5Page get their answers.
            h5Page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
