/*
 * Hosts a JS-bridge WebView that shows a web page whose URL each subclass supplies, loads it
 * lazily, and links the page to native screens. initPrepare binds the views, configures the
 * WebView and registers the bridge handler, and lazyData then loads the URL. The web client tracks
 * page state, drives a loading dialog from progress, swaps in a refresh view on main-frame
 * failures, and injects a script after each finished page. Results from launched activities come
 * back through onActivityResult, which answers pending file-chooser and scan requests through
 * filePathCallback and the static scanCallBack.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.FullscreenActivity;
import com.prisalin.ydcabin.function.main.DetailConversationActivity;
import com.prisalin.ydcabin.function.main.bean.JsBackBean;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.yzq.zxinglibrary.bean.Response;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Subclasses must supply getPageUrl and may override onPageLoaded and injectScript, which run
 * after each finished page load.
 */
@Instrumented
public abstract class ConversationFragment extends BaseLazyFragment implements View.OnClickListener {
    public LinearLayout containerLayout;

    public BridgeWebView webView;

    public TextView refreshView;

    public QMUITipDialog loadingDialog;

    /**
     * Set false in initPrepare and set true on the first onPageStarted; this class never clears it
     * afterwards.
     */
    public boolean pageLoading;

    public TextView statusBarView;

    /**
     * Cleared only while pageLoading is false and set by every onPageFinished; it is public so
     * subclasses can check whether content has finished loading.
     */
    public boolean pageFinished = false;

    /**
     * Name of the page-side JS function that native code calls through callHandler. It is static
     * and non-final, so a change affects every instance.
     */
    public static String jsRegisteredFunctionName = "jsRegistedFunction";

    /**
     * Name under which the native bridge handler is registered for the page to call.
     */
    public static String clientRegisteredMethodName = "clientRegistedMethod";

    /**
     * Pending WebView file-chooser callback. WebView expects it to be answered once, with URIs or
     * null, after which it is cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Static, so a scan started from any instance is answered by whichever instance receives the
     * 102, 103 or 104 result; it is cleared after use.
     */
    public static CallBackFunction scanCallBack;

    public abstract String getPageUrl();

    @Override
    public View setContentView() {
        // The layout must contain webView, tv_refresh, tv_statubar, iv_add, iv_list and ll,
        // because initPrepare looks each of them up and dereferences most of them directly.
        return UIUtils.inflate(mContext, R.layout.common_webview_conversation);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPrepare(View mRootView) {

        // Reset so that the first onPageStarted after the view is created clears pageFinished.
        pageLoading = false;

        webView = (BridgeWebView) mRootView.findViewById(R.id.webView);
        refreshView = (TextView) mRootView.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);
        statusBarView = (TextView) mRootView.findViewById(R.id.tv_statubar);


        // Hooks the WebView into Sensors Data analytics before its settings and clients are
        // configured.
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);

        // Both configuration steps run before lazyData loads any URL, so the first page already
        // has the bridge client and handler.
        configWebView();

        registerJsHandlers();

        View rflAdd = mRootView.findViewById(R.id.iv_add);
        rflAdd.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The enter and end calls bracket the click body for the monitoring agent, and the
                // Sensors call after them records the click.
                MethodInfo.onClickEventEnter(view, ConversationFragment.class);
                // Both header buttons open the same H5 entry with a different ddklPageType:
                // buildGroup here, and addressbook for the list button.
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("ddklPageType", "buildGroup");
                WuTongWebViewActivity.launchH5Activity(getActivity(), "cockpit-h5", true, paramMap);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        View rflList = mRootView.findViewById(R.id.iv_list);
        rflList.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ConversationFragment.class);
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("ddklPageType", "addressbook");
                WuTongWebViewActivity.launchH5Activity(getActivity(), "cockpit-h5", true, paramMap);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        containerLayout = (LinearLayout) mRootView.findViewById(R.id.ll);
    }

    @Override
    public void lazyData() {
        String pageUrl = getPageUrl();
        // The URL is handed to the Sensors JS hook first and then loaded into the WebView.
        JSHookAop.loadUrl(webView, pageUrl);
        webView.loadUrl(pageUrl);
    }

    public final void registerJsHandlers() {

        // Gson used by the bridge library for its JSON handling.
        webView.setGson(new Gson());

        // Page-to-native entry point. Only an actionID of 36 whose param.url contains "session" is
        // acted on, by opening the native detail screen; any other message does nothing.
        webView.registerHandler(clientRegisteredMethodName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The work is posted to the UI thread because it may start an activity.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The bridge data is a JSON string literal, so Gson unwraps it into the
                        // inner JSON text before JSONObject parses it; for example,
                        // "{\"actionID\":\"36\"}" with its outer quotes becomes {"actionID":"36"}.
                        String params = GsonInstrumentation.fromJson(gson, data, String.class);

                        //处理H5通知客户端的业务
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            // getString throws when actionID or a later key is missing; the catch
                            // below swallows it, so a malformed message is ignored.
                            String actionID = jsonObject.getString("actionID");
                            if ("36".equals(actionID)) {//聊天详情直接跳原生

                                JSONObject paramJson = jsonObject.getJSONObject("param");
                                String url = paramJson.getString("url");
                                if (url.contains("session")) {
                                    Intent intent = new Intent(getContext(), DetailConversationActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", "");
                                    // Started from the activity, so the result for this request
                                    // code is delivered to the host activity.
                                    getActivity().startActivityForResult(intent, 100005);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


    }

    public final void configWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Limit of 8 MB: 1024 * 1024 * 8 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // The app cache and the geolocation database share the application's cache directory.
        String appCachePath = BaseApplication.getApplication().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setDatabaseEnabled(true);

        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Together with the next line, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true); // 设置支持缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationDatabasePath(appCachePath);
        // In compatibility mode, an HTTPS page may still load some insecure subresources, such as
        // images.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Handles bridge messages from the page that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());

        // Overrides call super, so the bridge's own URL handling stays in place while error and
        // load-state handling is added.
        BridgeWebViewClient webViewClient = new BridgeWebViewClient() {
            @Override
            @RequiresApi(api = 23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("error", "onReceivedError" + error.getErrorCode() + error.getDescription());
                // Only main-frame failures swap in the refresh view; failed subresources such as
                // images are only logged.
                if ((request.isForMainFrame())) {
                    showErrorView(view);
                }
            }

            // Both URL-loading overrides only log, then defer to the bridge client so bridge
            // message URLs are still handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.i("OverrideUrlLoading", "sss1" + request.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("OverrideUrlLoading", "sss" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Because pageLoading stays true after the first start, later starts such as a
                // reload leave pageFinished as the previous load set it.
                if (!pageLoading) {
                    pageFinished = false;
                    pageLoading = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);// 加载完成
                dismissDialog();//关闭加载提示
                pageFinished = true;

                // Order matters: the dialog closes and the flag is set first, then the subclass
                // hook runs, and only then is ddklInject.js evaluated.
                onPageLoaded();
                injectScript();
            }

            @Override
            @RequiresApi(api = 21)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("error", "onReceivedError" + errorResponse.getStatusCode());
                int i = errorResponse.getStatusCode();
                // Only 404 and 500 on the main frame show the refresh view; a 403 or 502, or a 404
                // for a subresource, is only logged.
                if ((404 == i || 500 == i) && request.isForMainFrame()) {
                    Log.i("error", request.getUrl().toString() + "onReceivedHttpError" + i);
                    showErrorView(view);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            // Logs each requested URL and keeps the default response.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("OverrideUrlLoading", "sss1:" + url);
                return super.shouldInterceptRequest(view, url);
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to https origins and never retains the choice (third
                // argument false); an http origin or a null origin gets false.
                boolean secureOrigin = origin != null && "https".equalsIgnoreCase(Uri.parse(origin).getScheme());
                callback.invoke(origin, secureOrigin, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported to the monitoring agent before the dialog logic runs.
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
                Log.i("progress", newProgress + "newProgress");
                // At 100 the dialog closes. Below 100, an open dialog shows the percentage, and
                // otherwise a new one is built. Because dismissDialog nulls the dialog, progress
                // 30 after a finished load builds a new dialog, and then 60 updates it to "60%".
                if (newProgress == 100) {
                    dismissDialog();//关闭加载提示
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.updateTips(newProgress + "%");
                    } else if (newProgress < 100) {
                        showLoadingDialog(getActivity(), 1);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webview, String title) {
                super.onReceivedTitle(webview, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                // The view is handed over through WebviewFragment's static field, which
                // FullscreenActivity reads, before FullscreenActivity starts. A null view only
                // shows a toast.
                if (view != null) {
                    WebviewFragment.fullscreenView = view;
                    Intent intent = new Intent(ConversationFragment.this.mContext, FullscreenActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showLongToast(getActivity(), "暂不支持全屏");

                }
            }

            @Override
            public void onHideCustomView() {
                Log.i("--------", "onHideCustomView");
                // Clears the shared view and posts an EventCenter tagged finishFullActivity on the
                // default EventBus for any subscriber.
                WebviewFragment.fullscreenView = null;
                EventCenter eventCenter = new EventCenter<>("finishFullActivity");
                EventBus.getDefault().post(eventCenter);
            }

        });
    }

    /**
     * Hook for subclasses, empty here; it is called after every onPageFinished, before the
     * injection script runs.
     */
    public void onPageLoaded() {
    }

    /**
     * Answers a pending file chooser with null, meaning cancelled, and drops it so WebView can
     * open a chooser again; it does nothing when no chooser is pending.
     */
    public final void resetFilePathCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    // 注入js函数监听
    @SuppressLint("ObsoleteSdkInt")
    public void injectScript() {
        // Reads ddklInject.js through FileUtils and evaluates it in the current page after each
        // load; the script's result is only logged.
        StringBuilder jsCode = new StringBuilder(FileUtils.getJS(getContext(), "ddklInject.js"));

        webView.evaluateJavascript(jsCode.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 此处为 js 返回的结果
                Log.i("onReceiveValue", value);
            }
        });
    }

    /**
     * Builds the dialog only when none exists, so the context and icon type are used only on that
     * first build. The dialog can be cancelled with back but not by touching outside it.
     */
    public final void showLoadingDialog(Context context, int iconType) {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(iconType)
                    .setTipWord("正在加载")
                    .create();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.show();
    }

    /**
     * 关闭Dialog
     **/
    public final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // loadingDialog is nulled even when it was not showing, so the next showLoadingDialog
        // builds a fresh dialog.
        loadingDialog = null;
    }

    /**
     * 页面加载错误
     */
    public final void showErrorView(WebView webView) {
        dismissDialog();//关闭加载提示
        // Hides the WebView behind the refresh view; onClick on tv_refresh reverses this and
        // reloads.
        refreshView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 calls the page's registered JS function with a JsBackBean whose actionID is
        // "1" and whose params are null; the page's reply is ignored.
        if (requestCode == 100) {//通知H5
            JsBackBean jsBackBean = new JsBackBean("1");
            webView.callHandler(jsRegisteredFunctionName, JsonUtils.objectToJson(jsBackBean), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }


        // Request 101 turns the picked media paths into URIs for the file chooser. Two picks give
        // a two-element array, which is handed to filePathCallback; the callback is then cleared,
        // so the finally block and the later reset find it null. With no data, an empty selection
        // or an error, the reset answers the chooser with null.
        if (requestCode == 101) {// 结果回调
            if (null != data) {
                final List<LocalMedia> selectList;
                try {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        Uri[] uris = new Uri[selectList.size()];
                        for (int i = 0; i < selectList.size(); i++) {
                            Log.i("----Path", selectList.get(i).getPath());
                            Log.i("----RealPath", selectList.get(i).getRealPath());
                            Log.i("----AndroidQToPath", selectList.get(i).getAndroidQToPath() + " AndroidQ");
                            uris[i] = CommonUtilKt.resolveUri(selectList.get(i).getPath(), getActivity());
                        }
                        filePathCallback.onReceiveValue(uris);
                        filePathCallback = null;
                    }
                } catch (Exception e) {
                    LogUtils.d("拍照选取错误:" + e.getMessage());
                } finally {
                    resetFilePathCallback();
                }

            }

            // Also runs when data is null, which is the cancelled-picker case.
            resetFilePathCallback();
        } else if (requestCode == 102) {//扫码
            // Request 102 starts from a failed response (status 0 with an error message) and
            // becomes status 1 with the scanned text only when codedContent is non-empty.
            Response response = new Response();
            response.setStatus(0);
            response.setErrorInfo("未能识别到有效信息");

            if (null != data) {
                String content = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(content)) {
                    response.setInfo(content);
                    response.setErrorInfo("");
                    response.setStatus(1);
                }
            }

            String json = JsonUtils.objectToJson(response);
            // Each scan result is delivered once; clearing the callback means a late or repeated
            // result finds none.
            if (null != scanCallBack) {
                scanCallBack.onCallBack(json);
            }
            scanCallBack = null;

        } else if (requestCode == 103) {//华为扫码
            Response response = new Response();
            response.setStatus(0);
            response.setErrorInfo("未能识别到有效信息");
            if (null != data) {
                // Request 103 reads the HmsScan parcelable instead of a string extra, but builds
                // the same response shape.
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (null != obj) {
                    response.setInfo(obj.getOriginalValue());
                    response.setErrorInfo("");
                    response.setStatus(1);
                }
            }


            String json = JsonUtils.objectToJson(response);
            if (null != scanCallBack) {
                scanCallBack.onCallBack(json);
            }

            scanCallBack = null;

        } else if (requestCode == 104) {//扫码取消
            if (null != scanCallBack) {
                // A cancelled scan (104) is answered with an empty JSON object rather than a
                // status-0 response.
                scanCallBack.onCallBack("{}");

                scanCallBack = null;
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, ConversationFragment.class);
        if (view.getId() == R.id.tv_refresh) {//刷新
            // The dialog is dismissed first, so progress reports from the reload build a fresh
            // loading dialog.
            dismissDialog();//关闭加载提示
            refreshView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {

        dismissDialog();//关闭加载提示

        // The dialog is closed and the WebView is emptied and destroyed before the superclass
        // teardown; webView must not be used after this.
        webView.removeAllViews();
        webView.destroy();

        super.onDestroyView();
    }

}
