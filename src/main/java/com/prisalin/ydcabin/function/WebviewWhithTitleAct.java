/*
 * Shows a web page inside an activity with an optional title bar, taking the page URL and title
 * from intent extras, and lets the page call into the app through a JavaScript bridge. init reads
 * the extras, then initView wires the title bar and buttons, calls initWebSettings to install the
 * page, error and file-chooser clients, and calls registerJsHandler before loading the page.
 * Bridge requests are dispatched by actionID. Scanning and file picking start other activities and
 * keep their callbacks in fields until onActivityResult answers them. Load errors swap the web
 * view for a refresh view, and tapping refresh swaps back and reloads.
 */
package com.prisalin.ydcabin.function;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.config.Config;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.guan.util.YdMapUtil;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.PhoneUtilKt;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.Response;
import com.zhihu.matisse.Matisse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * CommonAct calls the lifecycle hooks init, initActionBar and initView, and this class fills them
 * in. It also handles clicks on the refresh, back and close views.
 */
public class WebviewWhithTitleAct extends CommonAct  implements View.OnClickListener{

    /**
     * Found in the layout during initView; every other method uses it, so none of them may run
     * before initView.
     */
    public BridgeWebView webView;
    public String url;
    /**
     * Set on the first page start and never cleared here, so the loading tip appears once per
     * activity, even across reloads and in-page navigation.
     */
    public boolean dialogShown;
    /**
     * Read from the intent; null or empty hides the title bar.
     */
    public String title;
    public TextView titleView;
    public TextView refreshView;

    /**
     * Holds the WebView's file chooser callback from onShowFileChooser until onActivityResult; it
     * must be answered once and then set back to null.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Name the page uses to call into the app; every bridge request arrives through this one
     * handler.
     */
    public static String registeredMethodName = "clientRegistedMethod"; // 注册方法名
    /**
     * Bridge callback of the last scan request, answered in onActivityResult; a second scan
     * request before the first returns overwrites it.
     */
    public CallBackFunction pendingCallback;
    /**
     * The two request codes tell the image picker result apart from the scanner result in
     * onActivityResult, so they must stay different.
     */
    public static int fileChooserRequestCode = 101;
    public static int scanRequestCode = 102;

    @Override
    public AssetManager getAssets() {
        // Asset lookups are answered from getResources() rather than by the default context
        // lookup.
        return getResources().getAssets();
    }

    @Override
    public void init() {
        super.init();
        // The layout must be set here, before initView looks up the web view and title views.
        setContentView(R.layout.common_webview);
        url = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title");
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @Override
    public void initView() {
        super.initView();

        webView = findViewById(R.id.webView);
        refreshView = findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);
        titleView = findViewById(R.id.web_title);
        RelativeLayout linearLayout = findViewById(R.id.web_title_layout);
        // A missing title extra arrives as null and hides the whole bar; the page can show it
        // again later with actionID 41.
        if (!StringUtils.isEmpty(title)) {
            linearLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.web_back).setOnClickListener(this);
        findViewById(R.id.web_close).setOnClickListener(this);


        // Settings, clients and the bridge handler are installed before loading, so the first page
        // start, any early errors and any early bridge calls are all handled.
        initWebSettings();
        registerJsHandler();

        // The analytics hook is given the URL first, then the web view actually loads it.
        JSHookAop.loadUrl(this.webView, url);
        this.webView.loadUrl(url);
    }

    public final void cancelFileChooser() {
        // Passing null tells the WebView the selection was cancelled and releases the stored
        // callback.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    public final void showErrorView(WebView webView) {
        // Swaps the page for the refresh view; tapping refresh or calling showWebView undoes this.
        refreshView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }


    public final void registerJsHandler() {
        // Every page message arrives here. The work moves to the UI thread because it changes
        // views, starts activities and can finish this activity.
        webView.registerHandler(registeredMethodName, new BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                WebviewWhithTitleAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The payload is a JSON string literal whose content is the JSON
                            // object, so Gson unwraps one level before JSONObject parses it. A
                            // missing actionID or param throws JSONException, and the catch at the
                            // end drops the request.
                            JSONObject jsonObject = new JSONObject(GsonInstrumentation.fromJson(new Gson(), data, String.class));
                            String actionID = jsonObject.getString("actionID");
                            // Only actionID 1 replies to the page at once through function, and
                            // actionID 13 replies later from onActivityResult. Other actions send
                            // no reply, and unknown IDs do nothing.
                            if ("1".equals(actionID)) {
                                JsBean user = AppData.getCurrentUser();
                                // Sends the current user to the page as JSON.
                                function.onCallBack(JsonUtils.objectToJson(user));
                            } else if ("2".equals(actionID)) {
                                JSONObject jsonParse = null;
                                jsonParse = jsonObject.getJSONObject("param");
                                if (StringUtils.notNull(jsonParse)){
                                    String  reason = jsonParse.getString("reason");
                                    // Only reason 1 sends the relogin broadcast. The code field is
                                    // required, while msg becomes an empty string when it is
                                    // absent.
                                    if("1".equals(reason)){
                                        String code = jsonParse.getString("code");
                                        String msg = jsonParse.optString("msg");
                                        Intent intent = new Intent("prisalin.commander.NEED_RELOGIN");
                                        intent.putExtra("prisalin_data",msg);
                                        intent.putExtra("prisalin_code",code);
                                        // Sent through the application's LocalBroadcastManager, so
                                        // only receivers registered in this process for that
                                        // action get it.
                                        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
                                    }

                                }

                            } else if ("11".equals(actionID)) {
                                finish();
                            } else if ("12".equals(actionID)) {
                                JSONObject param = jsonObject.getJSONObject("param");
                                // phone is captured by the permission callback, which runs after
                                // the user answers the prompt.
                                String phone = param.getString("phoneNum");
                                try {
                                    XXPermissions.with(WebviewWhithTitleAct.this)
                                            .permission("android.permission.CALL_PHONE")
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(@NonNull List<String> permission, boolean allGranted) {

                                                    if (allGranted) {
                                                        // The call dialog opens only when every requested
                                                        // permission was granted.
                                                        PhoneUtilKt.showCallDialog(WebviewWhithTitleAct.this,phone);
                                                    }
                                                }

                                                @Override
                                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                                    Toast.makeText(WebviewWhithTitleAct.this,
                                                            "\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6253\u7535\u8bdd\u6743\u9650",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            });

                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    Log.i("WebviewWhithTitleAct", "\u5f02\u5e38\uff1a" + message);
                                }
                            } else if ("13".equals(actionID)) {
                                // Camera and both storage permissions must be granted before the
                                // scanner opens. A denial only shows a toast, and the page gets no
                                // reply.
                                XXPermissions.with(WebviewWhithTitleAct.this).permission(Manifest.permission.CAMERA
                                        , Manifest.permission.READ_EXTERNAL_STORAGE
                                        , Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            startActivityForResult(new Intent(WebviewWhithTitleAct.this, CaptureActivity.class), scanRequestCode);
                                            // Kept so onActivityResult can answer this bridge
                                            // request when the scanner returns.
                                            pendingCallback = function;
                                        }
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                                        Toast.makeText(WebviewWhithTitleAct.this,"\u7f3a\u5c11\u76f8\u673a\u6216\u8005\u8bbf\u95ee\u7167\u7247\u6743\u9650",Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else if ("14".equals(actionID)) {

                                JSONObject param = jsonObject.getJSONObject("param");
                                String url1 = param.getString("url");
                                String currentUserId = AppData.getCurrentUser().getEmpCode();
                                // For example, url "page?a=1" with employee code "E7" becomes
                                // "page?a=1&userId=E7". The added text begins with an ampersand,
                                // so the page URL is expected to already carry a query.
                                url1 = url1+"&userId="+currentUserId;
                                LogUtils.d(url1);

                                JumpUtil.openUrl(WebviewWhithTitleAct.this,url1);

                            } else if ("15".equals(actionID)) {

                                JSONObject param = jsonObject.getJSONObject("param");
                                String url1 = param.getString("url");
                                // The url value holds a class name, optionally followed by parts
                                // separated by pipes. "com.x.Foo|extra" gives "com.x.Foo", and a
                                // value with no pipe is used whole.
                                String[] split = url1.split("\\|");
                                String className = split[0];

                                try {
                                    LogUtils.d("className:"+className);
                                    // This one class name is not started directly. Instead,
                                    // YdMapUtil opens it with the server URL, the app key and the
                                    // user's token.
                                    if (className.equals("com.prisalin.guan.MapDataActivity")){
                                        String token = AppData.getCurrentUser().getToken();
                                        YdMapUtil.goMapActivity(WebviewWhithTitleAct.this,
                                                Config.getConfig("http_server_url"),
                                                Config.getConfig("APP_KEY"),
                                                token);
                                        // Leaves run() so the generic launch below is skipped.
                                        return;
                                    }

                                    // Any other name is resolved by reflection and started as an
                                    // activity with no extras; an unknown name only prints a stack
                                    // trace.
                                    Intent intent = new Intent(WebviewWhithTitleAct.this, Class.forName(className));
                                    WebviewWhithTitleAct.this.startActivity(intent);

                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                            else if ("16".equals(actionID)) {
                                // Stopping and then starting restarts the idle timer inherited
                                // from CommonAct.
                                WebviewWhithTitleAct.this.stopIdleTimer();
                                WebviewWhithTitleAct.this.startIdleTimer();
                            }
                            else if ("41".equals(actionID)) {
                                JSONObject param = jsonObject.getJSONObject("param");
                                // Only 0 shows the bar. For example, isShowNavBar 0 with title
                                // "Pay" shows the bar with "Pay", while 1 or a missing key
                                // (default -1) hides it.
                                int isShowNavBar = param.optInt("isShowNavBar", -1);
                                String title = param.optString("title", "");
                                RelativeLayout linearLayout = findViewById(R.id.web_title_layout);
                                if (isShowNavBar == 0) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                    titleView.setText(title);
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                }
                            }

                        } catch (JSONException e) {
                            // Malformed JSON from the page is logged and otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Counterpart of showErrorView; it also runs for non-fatal resource errors, so it can hide an
     * error view shown earlier.
     */
    public void showWebView(WebView webView) {
        refreshView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * The bridge needs JavaScript enabled. The app cache is capped at 1024 * 1024 * 8 bytes, that
     * is 8 MB, and is kept in the application's cache directory.
     */
    public final void initWebSettings() {
        //设置支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //开启dom本地存储
        webView.getSettings().setDomStorageEnabled(true);
        //大小
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        //设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);
        //开启缓存机制
        webView.getSettings().setAppCacheEnabled(true);
        //设置缓存应用保存路径
        String cacheDirPath = getApplication().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        //启动数据库
        webView.getSettings().setDatabaseEnabled(true);
        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置支持缩放
        webView.getSettings().setSupportZoom(true);
        // 支持内置缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webView.getSettings().setDisplayZoomControls(false);

        // Messages the page sends without a registered handler name go to the library's
        // DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());

        // Each override calls super so the bridge library's own client handling stays in place.
        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The guard lets only the first page start show the loading tip; onPageFinished
                // dismisses it.
                if (!dialogShown) {
                    dialogShown = true;
                    showLoadingTip(mContext, 1);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This older callback adds nothing beyond super; the request-based overloads below
                // decide which view is shown.
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The annotation marks this overload for API 23 and above; main-frame failures
                // always show the error view.
                if (request.isForMainFrame()) {
                    // 主页面加载失败，显示错误页面
                    showErrorView(view);
                } else {
                    // 页面内的子资源（图片、css、js等）请求失败
                    int errorCode = error.getErrorCode();
                    // -6 and -8 are WebViewClient.ERROR_CONNECT and ERROR_TIMEOUT. Any other
                    // sub-resource error keeps or restores the page.
                    if (errorCode == -6 || errorCode == -8) {
                        // 连接失败或超时时显示错误页面
                        showErrorView(view);
                    } else {
                        // 其他子资源错误不影响主页面，继续显示网页
                        showWebView(view);
                    }
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) { super.onReceivedHttpError(view, request, errorResponse);
                int errCode = errorResponse.getStatusCode();
                // Only 404 and 500 on the main document show the error view. For example, a 403
                // page, or a 500 from an image request, calls showWebView instead.
                if 	(request.isForMainFrame() && (404 == errCode ||  500 == errCode)) {
                    showErrorView(view);
                } else {
                    showWebView(view);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtils.d("url:"+s);
                // Only adds logging; super still makes the decision, so the bridge's navigation
                // handling is unchanged.
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Dismissed on every page finish, even though it is shown only once.
                dismissDialog();
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(bridgeWebViewClient);
        } else {
            // The client is installed through the instrumentation helper that wraps
            // setWebViewClient.
            WebViewInstrumentation.setsetWebViewClient(this.webView, bridgeWebViewClient);
        }


        webView.setWebChromeClient(new WebChromeClient() {
            //载入进度改变而触发  进度 0-100 进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported to the instrumentation helper before the default handling
                // runs.
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            //当 Web 页面的标题发生改变时，也就是 HTML 的 <title></title> 标签内容变化
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Kept until onActivityResult sees fileChooserRequestCode. Returning true tells
                // the WebView the app will answer. The lambda passed last answers the chooser with
                // null through cancelFileChooser whenever the helper calls it.
                fileCallback = filePathCallback;
                CommonUtilKt.openImagePickerWithPermission(WebviewWhithTitleAct.this, fileChooserRequestCode, null, () -> cancelFileChooser());
                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are only logged; no file is fetched here.
                LogUtils.d("\u4e0b\u8f7d\u76d1\u542curl:"+url + "  userAgent"+userAgent+ "  contentLength" + contentLength);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and scanner results share this method and are told apart by request code. The
        // result code is not checked, so a picker returning no data takes the else branch.
        if (requestCode == fileChooserRequestCode) {
            if (data != null) {
                try {
                    //使用Matisse获取URIs
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (null != uris) {
                        // For example, two picked images become a two-element Uri array, which is
                        // handed to the page's file input.
                        Uri[] uriList = uris.toArray(new Uri[uris.size()]);//将List变成Uri数组
                        //赋值给fileCallBack对象返回给JS
                        fileCallback.onReceiveValue(uriList);
                        fileCallback = null;
                    }
                } catch (Exception e) {
                    LogUtils.d("\u62cd\u7167\u9009\u53d6\u9519\u8bef:" + e.getMessage());
                    // 出错时取消本次选择
                    cancelFileChooser();
                }
            } else {
                // 未选择文件时也需通知网页，否则无法再次选择
                cancelFileChooser();
            }
        } else if (requestCode == scanRequestCode) {
            String callBackString;
            // The response starts as a failure, with status 0 and a fixed error text. Only a
            // non-empty codedContent extra turns it into status 1, with that text as info and an
            // empty error text.
            Response response = new Response();
            response.setStatus(0);
            response.setErrorInfo("\u672a\u80fd\u8bc6\u522b\u5230\u6709\u6548\u4fe1\u606f");
            if (data != null) {
                String retData = data.getStringExtra("codedContent");
                LogUtils.d("callBackString" + retData);
                if (!TextUtils.isEmpty(retData)){
                    response.setInfo(retData);
                    response.setErrorInfo("");
                    response.setStatus(1);
                }
            }
            // For example, a cancelled scan with null data still sends the status 0 JSON, so a
            // pending callback is always answered.
            callBackString = JsonUtils.objectToJson(response);
            LogUtils.d("callBackString" +callBackString);
            if ( pendingCallback!= null){
                pendingCallback.onCallBack(callBackString);
            }
            // Cleared so a later result cannot answer the same request twice.
            pendingCallback = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and finishes the activity only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The instrumentation enter and end calls bracket the click handling, and the analytics
        // click tracking runs last.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_refresh:
                // Undoes showErrorView before reloading the same page.
                refreshView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            case R.id.web_back:
                // Behaves like the system back key: page history first, then finish.
                onBackPressed();
                break;
            case R.id.web_close:
                finish();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        // Child views are removed before destroy, and both run before super.onDestroy.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
