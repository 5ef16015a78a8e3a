/*
 * Hosts a JS-bridge WebView that loads the URL from the launching Intent once, injects a bundled
 * script after each page finishes, and reacts to bridge messages by toggling a close bar and
 * choosing what the back key does. Loading progress drives a tip dialog shared by the Chrome
 * client and the page-finished callback. A file input in the page goes through a permission
 * request and a gallery picker, and the picked files come back through onActivityResult to the
 * stored WebView callback. A custom URL scheme caught in the WebViewClient opens a separate H5
 * activity instead of navigating.
 */
package com.prisalin.ydcabin.function.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydcabin.utils.GlideEngine;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DetailConversationActivity extends CommonAct {
    /**
     * Name under which registerJsHandler registers the bridge handler; the page has to call this
     * exact name to reach it.
     */
    public static String CLIENT_METHOD_NAME = "clientRegistedMethod";
    public BridgeWebView webView;
    public RelativeLayout closeLayout;
    /**
     * Set from bridge messages with actionID 36: true when the reported url lacks "session". While
     * true, back navigates inside the WebView and the close bar is hidden.
     */
    public boolean canGoBack = false;
    /**
     * Guards onPageStarted so that pageLoaded is reset only on the first page start of this
     * activity.
     */
    public boolean firstPageStarted;
    /**
     * Set true in every onPageFinished; cleared only on that first page start.
     */
    public boolean pageLoaded = false;
    /**
     * Set at the end of every onStart, so the Intent URL is loaded on the first start only and not
     * again after returning from another screen.
     */
    public boolean urlLoaded = false;

    @Override
    public void showLoadingTip(Context mContext, int iconType) {
        if (mFullDialog == null) {
            mFullDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(iconType)
                    .setTipWord("正在加载")
                    .create();
            mFullDialog.setCancelable(true);
            mFullDialog.setCanceledOnTouchOutside(false);
        }
        mFullDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (mFullDialog != null && mFullDialog.isShowing()) {
            mFullDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoadingTip always builds a
        // fresh dialog with the given icon type.
        mFullDialog = null;
    }

    @Override
    public AssetManager getAssets() {
        // Returns the assets of the current Resources object.
        return getResources().getAssets();
    }

    @Override
    public void init() {
        super.init();
        // Sets the layout that holds the webView and the close bar which initView looks up.
        setContentView(R.layout.activity_conversation_detail);
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.webView);
        // Settings and clients are installed and the handler registered here; the page itself is
        // only loaded later, in onStart.
        initWebSettings();
        registerJsHandler();
        StatusBarUtil.setStatusBarDarkMode(this);
        closeLayout = findViewById(R.id.ll);
        // Hidden at start; updateBackLayoutVisibility shows it once a bridge message sets
        // canGoBack to false.
        closeLayout.setVisibility(View.GONE);
        closeLayout.setOnClickListener(v -> {
            MethodInfo.onClickEventEnter(v, DetailConversationActivity.class);
            // Result code 100005 is also set by onBackPressed when leaving, so the caller sees the
            // same code for both ways out.
            setResult(100005);
            finish();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public QMUITipDialog mFullDialog;
    /**
     * Pending callback from onShowFileChooser; it is answered once, with URIs or with null, and
     * then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @SuppressLint("ObsoleteSdkInt")
    public void injectJs() {
        // Loads the script text named ddklInject.js through FileUtils and evaluates it in the
        // current page; the callback only logs the value the script returns.
        StringBuilder builder = new StringBuilder(FileUtils.getJS(this, "ddklInject.js"));
        webView.evaluateJavascript(builder.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i("onReceiveValue", value);
            }
        });
    }

    public final void registerJsHandler() {
        webView.setGson(new Gson());
        webView.registerHandler(CLIENT_METHOD_NAME, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Work is moved onto the UI thread because the handler changes canGoBack and the
                // close bar's visibility.
                DetailConversationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("数据结果1：" + data);

                        Gson gson = new Gson();
                        // The data is first decoded as a JSON string, so it must be a quoted JSON
                        // string whose content is itself the JSON object, e.g.
                        // "{\"actionID\":\"36\",...}".
                        String message = GsonInstrumentation.fromJson(gson, data, String.class);
                        try {
                            JSONObject obj = new JSONObject(message);
                            String id = obj.getString("actionID");
                            // Only actionID "36" is handled: e.g. a param.url containing "session"
                            // sets canGoBack false and shows the close bar, while any other url
                            // sets it true and hides the bar. Other ids change nothing, and
                            // missing keys or bad JSON end in the catch with state untouched.
                            if ("36".equals(id)) {
                                JSONObject param = obj.getJSONObject("param");
                                String url = param.getString("url");
                                canGoBack = !url.contains("session");
                                updateBackLayoutVisibility();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Answers a pending chooser with null so the page sees a cancelled pick, then clears it so the
     * same callback is not answered twice.
     */
    public final void resetFilePathCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 缓存大小，8M
        webView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        webView.getSettings().setAppCacheEnabled(true);//开启离线功能
        String appCachePath = getApplication().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setDefaultHandler(new DefaultHandler());
        // This plain Chrome client is replaced at the end of this method by the one that drives
        // the progress dialog and the file chooser.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        //设置是否允许加载混合内容(http&&https)
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setBlockNetworkImage(false); //是否阻止网络图像
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("ydcabin://ddkl?pType=add")){

                    String openConversationId=  url.replace("ydcabin://ddkl?pType=add&openConversationId=","").trim();
                    HashMap<String,Object> params=new HashMap<>();
                    params.put("ddklPageType","add");
                    params.put("ddklOpenConversationId",openConversationId);
                    WuTongWebViewActivity.launchH5Activity(DetailConversationActivity.this, "cockpit-h5", true,params);
                  return true;
                }
                // Any other URL keeps the bridge client's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            /**
             * 拦截访问
             *
             * @param view
             * @param url
             * @return
             */
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("OverrideUrlLoading", "sss1:" + url);

                // Only logs each request URL; the response is left to the default handling.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegates unchanged to the bridge client.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading tip even if progress never reported 100, then marks the page
                // loaded and injects the script into it.
                dismissDialog();
                pageLoaded = true;
                injectJs();
            }

            /**
             * 网页开始加载时在此做一些操作
             *
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the very first page start resets pageLoaded; later navigations leave it as
                // it was.
                if (!firstPageStarted) {
                    pageLoaded = false;
                    firstPageStarted = true;
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("error", "onReceivedError" + error.getErrorCode() + error.getDescription());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("error", "onReceivedError" + errorResponse.getStatusCode());
                int code = errorResponse.getStatusCode();
                // Only a 404 or 500 on the main frame counts as a page failure; subresource errors
                // and other codes are just logged.
                if ((404 == code || 500 == code) && request.isForMainFrame()) {
                    Log.i("error", request.getUrl().toString() + "onReceivedHttpError" + code);
                    onHttpErrorView(view);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();

            }
        }; if(webView instanceof WebView)//WebView 交由监控 SDK 设置 WebViewClient
        {
            WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }else
        {//正常调用。
            webView.setWebViewClient(webViewClient);
        }

        webView.setWebChromeClient(new WebChromeClient() {
                                       @Override
                                       public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                                           // Grants geolocation to any origin that asks, without a
                                           // prompt; the false argument means the grant is not
                                           // remembered.
                                           callback.invoke(origin, true, false);
                                           super.onGeolocationPermissionsShowPrompt(origin, callback);
                                       }

                                       @Override
                                       public void onHideCustomView() {
                                       }

                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           WebViewInstrumentation.setProgressChanged(view, newProgress);
                                           super.onProgressChanged(view, newProgress);
                                           Log.i("progress", newProgress + "newProgress");
                                           // Progress drives the tip: 100 closes it; below 100 it
                                           // updates the percent text when the dialog is already
                                           // up, e.g. 45 shows "45%", and otherwise opens it with
                                           // icon type 1 and its loading text.
                                           if (newProgress == 100) {
                                               dismissDialog();
                                           } else if (mFullDialog != null && mFullDialog.isShowing()) {
                                               mFullDialog.updateTips(newProgress + "%");
                                           } else if (newProgress < 100) {
                                               showLoadingTip(DetailConversationActivity.this, 1);
                                           }
                                       }

                                       @Override
                                       public void onReceivedTitle(WebView view, String title) {
                                           super.onReceivedTitle(view, title);
                                       }

                                       @Override
                                       public void onShowCustomView(View view, CustomViewCallback callback) {
                                       }

                                       // For Android5.0
                                       @Override
                                       public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                                               fileChooserParams) {
                                           // Camera and storage access are asked for before the
                                           // picker opens; on denial the chooser callback is
                                           // answered with null so the page is not left waiting.
                                           XXPermissions.with(DetailConversationActivity.this)
                                                   .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                                           "android.permission.WRITE_EXTERNAL_STORAGE")
                                                   .request(new OnPermissionCallback(){

                                                       @Override
                                                       public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                                           Toast.makeText(DetailConversationActivity.this, "缺少相机或者访问照片权限", Toast.LENGTH_LONG).show();
                                                           filePathCallback.onReceiveValue(null);

                                                       }

                                                       @Override
                                                       public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                           if (allGranted) {

                                                               // Stored on the activity so that onActivityResult,
                                                               // keyed by request code 101, can deliver the picked
                                                               // files to it.
                                                               DetailConversationActivity.this.filePathCallback = filePathCallback;
                                                               PictureSelector.create(DetailConversationActivity.this)
                                                                       .openGallery(PictureMimeType.ofAll())                         //全部.PictureMimeType.ofAll()、图片.PictureMimeType.ofImage()、视频.PictureMimeType.ofVideo()、音频.PictureMimeType.ofAudio()
                                                                       .imageEngine(GlideEngine.createGlideEngine())                 //外部版本 Glide加载框架
                                                                       .isWeChatStyle(true)                                          //仿微信样式拍照选择
                                                                       .isWithVideoImage(true)                                       //图片和视频是否可以同选,只在selectionMode为复选模式显示
                                                                       .maxSelectNum(9)                                       //最大选择数量为9
                                                                       .maxVideoSelectNum(9)                                //设置视频选择最大数量为9
                                                                       .isReturnEmpty(true)                                    //当未选择数据时 点击按钮是否可以返回
                                                                       .selectionMode(PictureConfig.MULTIPLE)                 //单选or多选   类型有PictureConfig.MULTIPLE 多选    PictureConfig.SINGLE 单选
                                                                       .isPreviewImage(false)                                //是否显示预览图片
                                                                       .isPreviewVideo(false)                                 //是否预览视频
                                                                       .isCamera(true)                                          //是否显示拍照按钮
                                                                       .isGif(false)                                           //是否显示gif图片格式
                                                                       .forResult(101);
                                                           }
                                                       }
                                                   });
                                           // Returning true tells the WebView the app will answer
                                           // filePathCallback itself.
                                           return true;
                                       }
                                   }

        );
    }

    /**
     * 加载出错处理
     *
     * @param webView
     */
    public final void onHttpErrorView(WebView webView) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null data intent goes straight to resetFilePathCallback
        // below.
        if (requestCode == 101) {
            if (data != null) {
                try {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // 结果回调
                    if (result != null && result.size() > 0) {
                        // Each picked item's path is turned into a Uri by resolveUri, e.g. three
                        // picks give a Uri array of length 3 delivered in one call.
                        Uri[] uris = new Uri[result.size()];
                        for (int i = 0; i < result.size(); i++) {
                            Log.i("----Path", result.get(i).getPath());
                            Log.i("----RealPath", result.get(i).getRealPath());
                            Log.i("----AndroidQToPath", result.get(i).getAndroidQToPath() + " AndroidQ");
                            uris[i] = CommonUtilKt.resolveUri(result.get(i).getPath(), this);
                        }
                        this.filePathCallback.onReceiveValue(uris);
                        // Cleared right after delivery so the resetFilePathCallback calls in
                        // finally and after the block do nothing.
                        filePathCallback = null;
                    }
                } catch (Exception e) {
                    LogUtils.d("拍照选取错误:" + e.getMessage());
                } finally {
                    // If the list was null or empty, or reading it threw, the pending callback is
                    // answered with null here.
                    resetFilePathCallback();
                }
            }
            resetFilePathCallback();
        }
    }

    @Override
    public void onBackPressed() {
        // With canGoBack true the WebView goes back a page; otherwise the activity closes with
        // result 100005, the same as the close bar.
        if (canGoBack)
            webView.goBack();
        else {
            setResult(100005);
            finish();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy finishes
        // tearing down the activity.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
//从传过来的Intent中提取url
        Intent intent = getIntent();
        // The page address arrives as the "url" string extra; an empty or missing value loads
        // nothing.
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url) && !urlLoaded) {
            JSHookAop.loadUrl(webView,url);
            webView.loadUrl(url);
        }
        // Set whether or not a URL was found, so later starts never load from the Intent again.
        urlLoaded = true;
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    public final void updateBackLayoutVisibility() {

        // The close bar is the opposite of canGoBack: shown when back would close the activity,
        // hidden while back stays inside the page.
        this.closeLayout.setVisibility(this.canGoBack ? View.GONE : View.VISIBLE);
    }
}
