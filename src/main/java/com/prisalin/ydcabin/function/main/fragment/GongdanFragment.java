/*
 * Hosts a web page in a fragment: H5Page creates the web view, which sits in a container layout,
 * and configureWebView sets it up. loadPage clears every cookie and then loads the page described
 * by menuResponse, so setMenuResponse must come first. An injected script reports single-page
 * route changes back through the AndroidRoute bridge to the parent tab. File chooser requests go
 * through a permission request, a picker and onActivityResult, which must answer the stored
 * filePathCallback. Uploads and downloads show one shared tipDialog and report their results
 * through modelCallback.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.net.FileMultipartBody;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.bean.JsBackBean;
import com.prisalin.ydcabin.function.main.bean.UploadFileBeanRes;
import com.prisalin.ydcabin.function.main.net.MenusRes;
import com.prisalin.ydcabin.listener.ModelActionCallBack;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydcabin.utils.GlideEngine;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单
 **/
@Instrumented
public class GongdanFragment extends Fragment {

    /**
     * Parent of the web view; reloadWebView empties it and addWebView puts a new web view in it.
     */
    public FrameLayout containerLayout;
    /**
     * Replaced on every addWebView call, so a reference kept from before a reload points to a
     * detached view.
     */
    public YdWebView webView;

    /**
     * Creates webView and receives the fragment's lifecycle, permission and activity-result calls;
     * a new instance is made on each addWebView.
     */
    public H5Page h5Page;

    /**
     * A click hides this view, shows the container and reloads the current web view.
     */
    public TextView refreshView;

    /**
     * Pending answer for the page's file input; set when permissions are granted and consumed and
     * cleared in onActivityResult, so each chooser request gets exactly one reply.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Read by buildPathJson when the download-finished message reaches the handler, and sent to
     * the page as the "path" value.
     */
    public String currentPath;     //当前正在下载的文件路径
    /**
     * Passed to FileUtils.getFileNameNoEx; when false, getDownloadFilePath deletes any existing
     * file at the target path before returning it.
     */
    public boolean keepDownloadedFile = false;        //是否保留下载的文件，下次下载会覆盖
    /**
     * Request code for both the image and the video picker, so onActivityResult handles both the
     * same way.
     */
    public final int requestCodeImage = 225;
    /**
     * Request code for the system document picker; any code that matches neither this nor
     * requestCodeImage is forwarded to h5Page.
     */
    public final int requestCodeFile = 226;
    /**
     * Set to true by loadPage before the cookies are cleared.
     */
    public boolean reloadPending;
    /**
     * Supplies route, queryObject and systemType to loadUrlAfterCookieClear; if it is still null
     * when loadPage runs, nothing is loaded.
     */
    public MenusRes.Response menuResponse;

    /**
     * Wraps history.pushState and history.replaceState and listens for popstate, so each in-page
     * route change calls AndroidRoute.onRouteChanged with the new href. It is run again on every
     * onPageFinished because each full page load brings a fresh window with unwrapped history.
     * Every call checks that window.AndroidRoute exists, so the script does nothing if the bridge
     * is absent.
     */
    public String routeListenerScript = "javascript:(function() {" +
            "    var pushState = window.history.pushState;" +
            "    window.history.pushState = function(state, title, url) {" +
            "        pushState.apply(history, arguments);" +
            "        if (window.AndroidRoute) {" +
            "            window.AndroidRoute.onRouteChanged(window.location.href);" +
            "        }" +
            "    };" +
            "    var replaceState = window.history.replaceState;" +
            "    window.history.replaceState = function(state, title, url) {" +
            "        replaceState.apply(history, arguments);" +
            "        if (window.AndroidRoute) {" +
            "            window.AndroidRoute.onRouteChanged(window.location.href);" +
            "        }" +
            "    };" +
            "    window.addEventListener('popstate', function() {" +
            "        if (window.AndroidRoute) {" +
            "            window.AndroidRoute.onRouteChanged(window.location.href);" +
            "        }" +
            "    });" +
            "})();";

    /**
     * Completion callback of the cookie removal in loadPage; the Boolean result is only logged. A
     * null menuResponse stops the load here, after the cookies have already been cleared.
     */
    private void loadUrlAfterCookieClear(Boolean aBoolean) {
        LogUtils.i("onReceiveValue", aBoolean + "aBoolean");
        Map<String, Object> params = new HashMap<>();
        if (menuResponse == null) {
            LogUtils.i("params", "params is null");
            return;
        }
        // Empty routes and null queries are left out of params, not sent as empty values.
        if (!TextUtils.isEmpty(menuResponse.route)) {
            params.put("pageName", menuResponse.route);
        }
        if (menuResponse.queryObject != null) {
            params.put("pageQuery", menuResponse.queryObject);
        }
        String url = menuResponse.systemType;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            h5Page.loadH5ByDirectPush(url, false, params, this::logPageUrl);
        } else {
            h5Page.loadH5ByDirectPush(url, true, params, this::logPageState);
        }
    }

    /**
     * Completion callback for non-URL loads; it logs the result and whether the web view has
     * history to go back to.
     */
    private void logPageState(String aBoolean) {
        LogUtils.d("mH5Page", aBoolean);
        LogUtils.d("mH5Pagewebview--", webView.canGoBack() + "");
    }

    /**
     * Completion callback for http and https loads; it logs the URL and the back state.
     */
    private void logPageUrl(String url) {
        LogUtils.d("mH5Page", url);
        LogUtils.d("mH5Pagewebview--", webView.canGoBack() + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call is bracketed by monitoring hooks that time fragment creation.
        ActivityInfo.startCreateFragment(getActivity(), this);
        Log.i("gongdan", "onCreate工单1111");
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Nullable
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(GongdanFragment.this.getClass().getName());
        // Registered once per view creation; onDestroyView unregisters, so a fragment whose view
        // is recreated does not end up registered twice.
        EventBus.getDefault().register(this);
        Log.i("gongdan", "onCreateView工单1111");

        // The layout must exist before setupViews, because initView looks up fl_container and
        // addWebView adds to it.
        View view = setContentView();
        setupViews(view);
        ActivityInfo.endTraceFragment(GongdanFragment.this.getClass().getName());
        return view;
    }

    /**
     * Order matters: initView sets containerLayout, addWebView needs that container, and
     * configureWebView needs the webView that addWebView creates.
     */
    public final void setupViews(View view) {
        initView(view);
        addWebView();
        configureWebView();
    }

    /**
     * Must run after every addWebView, because the settings, clients and the AndroidRoute bridge
     * belong to that one web view instance.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Remote debugging of page content is on only when Config.isUat is true.
        webView.setWebContentsDebugEnabled(Config.isUat);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8388608 bytes of application cache.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setAllowFileAccess(true);
        // 开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);
        // 设置 Application Caches 存储的根路径
        String dir = BaseApplication.getApplication().getCacheDir().getAbsolutePath();
        // The application cache is stored under the app's private cache directory.
        webView.getSettings().setAppCachePath(dir);
        //开启 Database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes each load come from the network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // 开启 mixed content mode
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The client is installed through the monitoring helper, and each overridden callback also
        // reports to it.
        X5WebViewInstrumentation.setsetWebViewClient(webView, new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                X5WebViewInstrumentation.onReceivedError(webView, errorCode, description, failingUrl);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                X5WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
                Log.i("error", "onReceivedError" + webResourceError.getErrorCode() + webResourceError.getDescription());
                // Errors for the main frame get an extra log line, so they can be told apart from
                // subresource errors.
                if (webResourceRequest.isForMainFrame()) {
                    Log.i("error", "onReceivedError_isForMainFrame" + webResourceError.getErrorCode() + webResourceError.getDescription());
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Keeps the activity's back state in step with the web view after each history
                // update; this is skipped when the fragment is detached.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setCanGoBack(view.canGoBack());
                }
            }

            @Override
            public void onPageCommitVisible(WebView webView, String url) {
                super.onPageCommitVisible(webView, url);
                LogUtils.i("GDFragment", "onPageCommitVisible" + webView.canGoBack());
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                X5WebViewInstrumentation.webViewPageFinished(webView, url);
                super.onPageFinished(webView, url);
                LogUtils.i("GDFragment", "onPageFinished" + webView.canGoBack());
                // The route-listener script is injected after every finished load, because a new
                // document loses the earlier wrapping.
                webView.evaluateJavascript(routeListenerScript, null);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtils.i("GDFragment", "onPageStarted" + webView.canGoBack());


            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                Log.i("error", "onReceivedError" + webResourceResponse.getStatusCode());
                int statusCode = webResourceResponse.getStatusCode();
                // Only 404 and 500 responses for the main frame get the detailed log line; other
                // statuses are logged just once above.
                if (404 == statusCode || 500 == statusCode) {
                    if (webResourceRequest.isForMainFrame()) {
                        Log.i("error", webResourceRequest.getUrl().toString() + "onReceivedHttpError" + statusCode);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // The default handling runs first, and only then is the error reported to
                // monitoring.
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.d("oldUrl", url);
                // Links ending in these document extensions are downloaded instead of opened, and
                // true stops the web view from navigating. The check is case-sensitive and looks
                // at the raw URL, so "a.PDF" or "a.pdf?x=1" fall through to normal loading.
                if (url.endsWith(".doc") || url.endsWith(".docx") ||
                        url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".xls") ||
                        url.endsWith(".xlsx") || url.endsWith(".pdf")) {
                    CommonUtilKt.downloadFileWithPermission(url, getActivity());
                    return true;
                } else if (url.endsWith(".mov") || url.endsWith(".mp4") || url.endsWith(".3gp")
                        || url.endsWith(".avi") || url.endsWith(".flv") || url.endsWith(".wmv")
                ) {
                    // Video links are always consumed; they are played only while the fragment is
                    // attached to an activity.
                    if (getActivity() != null){
                        CommonUtilKt.downloadAndPlayVideo(url, getActivity());
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                X5WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            @RequiresApi(api = 23)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Asks for camera and storage permissions before opening any picker. The method
                // returns true at once, so the web view waits for filePathCallback to be answered
                // later.
                XXPermissions.with(GongdanFragment.this).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,

                        Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The picker opens only when all three permissions are granted; a partial
                        // grant opens nothing.
                        if (all) {
                            GongdanFragment.this.filePathCallback = filePathCallback;

                            String type = "*/*";
                            String[] acceptTypes = fileChooserParams.getAcceptTypes();
                            if (acceptTypes != null && acceptTypes.length > 0) {
                                type = acceptTypes[0];
                            }

                            // Images and videos use the same single-select gallery with the camera
                            // enabled; only the media type differs.
                            if ("image/*".equals(type)) {
                                PictureSelector.create(GongdanFragment.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.getInstance())
                                        .isWeChatStyle(true)
                                        .isWithVideoImage(false)
                                        .isReturnEmpty(true)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isPreviewImage(false)
                                        .isPreviewVideo(false)
                                        .isCamera(true)
                                        .isGif(false)
                                        .forResult(requestCodeImage);
                            } else if ("video/*".equals(type)) {
                                PictureSelector.create(GongdanFragment.this)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .imageEngine(GlideEngine.getInstance())
                                        .isWeChatStyle(true)
                                        .isWithVideoImage(false)
                                        .isReturnEmpty(true)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isPreviewImage(false)
                                        .isPreviewVideo(false)
                                        .isCamera(true)
                                        .isGif(false)
                                        .forResult(requestCodeImage);
                            } else {
                                // Any other type opens the system document picker at the Download
                                // folder and accepts every file type, whatever the page asked for.
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + "%2fDownload%2f");
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                                startActivityForResult(i, requestCodeFile);
                            }
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // Answering null ends the pending request, so the page's file input can be
                        // used again; the toast text depends on whether the denial is permanent.
                        filePathCallback.onReceiveValue(null);
                        if (never) {
                            ToastUtil.showLongToast(getContext(), "请在设置中开启应用读写权限");
                        } else {
                            ToastUtil.showLongToast(getContext(), "请开启应用读写权限");
                        }
                    }
                });
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The legacy single-file chooser entry only calls the default and logs; the
                // pickers above are not used for it.
                super.openFileChooser(uploadMsg, acceptType, capture);
                LogUtils.i("------", "onShowFileChooser");
            }


        });

        //js传递的数接收到这里实现
        webView.addJavascriptInterface(new WebAppInterface(), "AndroidRoute");
    }

    public void reloadWebView() {
        // Order matters: remove the old view, destroy the old page, then create, configure and
        // load the new one. Skipping configureWebView would leave the new view without clients or
        // the route bridge.
        containerLayout.removeAllViews();
        h5Page.onActivityDestroy();
        addWebView();
        configureWebView();
        loadPage();
    }



    /**
     * Only stores the item; loadPage must be called afterwards to show it.
     */
    public void setMenuResponse(MenusRes.Response item) {
        menuResponse = item;
    }

    /**
     * Exposed to pages as window.AndroidRoute, and called by the injected route-listener script.
     */
    public class WebAppInterface {
        private WebAppInterface() {
        }

        @JavascriptInterface
        public void onRouteChanged(String url) {
            // 当路由变化时调用此方法
            // 在这里处理路由变化逻辑
            Log.i("RouteChanged", url);
            // Bridge calls may not arrive on the main thread, so the tab update is posted there
            // before it touches views.
            PictureThreadUtils.runOnUiThread(() -> notifyParentTab());
        }

        /**
         * Passes the web view's canGoBack to the parent's setTabBarVisible, but only when the
         * parent is a NewTabFragment; any other parent is ignored.
         */
        private void notifyParentTab() {
            // 通知父Fragment
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof NewTabFragment) {
                ((NewTabFragment) parentFragment).setTabBarVisible(webView.canGoBack());
            }

        }
    }


    public final void addWebView() {
        // A fresh H5Page goes with each web view, so the old one must already be destroyed, as
        // reloadWebView does.
        h5Page = new H5Page();
        webView = (YdWebView) h5Page.createWebView(getActivity(), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // The progress bar is attached only when the new view has a context.
        if (webView.getContext() != null) {
            webView.setProgressBarView(new DefaultView.ProgressBarView(), webView.getContext());
        }
        containerLayout.addView(webView);
        // Registers the new web view with the analytics SDK so it can track the page.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }

    public View setContentView() {
        // Inflates fragment_home, which must contain fl_container and tv_refresh for initView.
        return UIUtils.inflate(getContext(), R.layout.fragment_home);
    }

    /**
     * Shared by the upload flow and the download handler; dismissDialog sets it to null, so the
     * next showProgressDialog builds a new dialog.
     */
    public QMUITipDialog tipDialog; // 进度条对话框


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventCenter<HashMap> eventCenter) {
        if ("updateCenter".equals(eventCenter.getEventCode())) {
            // Sends a JsBackBean with code "6" and empty params as JSON to the page's
            // jsRegistedFunction handler, then asks the hosting MainActivity to refresh its
            // badges.
            JsBackBean backBean = new JsBackBean("6");
            HashMap hashMap = new HashMap();
            backBean.setParams(hashMap);
            String str = JsonUtils.objectToJson(backBean);
            webView.callHandler("jsRegistedFunction", new Object[]{str});
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshBadges();
            }
        }
    }


    public final void initView(View view) {
        // Both ids must exist in the inflated layout, because the click listener below uses
        // refreshView without a null check.
        containerLayout = view.findViewById(R.id.fl_container);
        refreshView = view.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GongdanFragment.class);
                refreshView.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                // Reloads whichever web view is current at click time, even one created later by
                // reloadWebView.
                webView.reload();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    // onActivityCreated在Activity创建完成后进行回调，如需在fragment中注册广播或实现某些特殊操作，可以在这里进行
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // h5Page already exists here because onCreateView, which calls addWebView, runs before
        // this callback.
        h5Page.onActivityCreate();
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        // Forwards the start event to the page.
        h5Page.onActivityStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        // Forwards the resume event to the page.
        h5Page.onActivityResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(GongdanFragment.this,view,savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked item's path is turned into a Uri with resolveUri, and all of them are sent
        // in one answer. The callback is then cleared, so the finally block does not answer a
        // second time.
        if (requestCode == requestCodeImage) {
            try {
                if (data != null) {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        Uri[] uris = new Uri[localMedia.size()];
                        for (int i = 0; i < localMedia.size(); i++) {
                            Log.i("----Path", localMedia.get(i).getPath());
                            Log.i("----RealPath", localMedia.get(i).getRealPath());
                            Log.i("----AndroidQToPath", localMedia.get(i).getAndroidQToPath() + " AndroidQ");
                            Uri uri = CommonUtilKt.resolveUri(localMedia.get(i).getPath(), getActivity());
                            uris[i] = uri;
                        }
                        filePathCallback.onReceiveValue(uris);
                        filePathCallback = null;
                    }
                }
            } catch (Exception e) {
                LogUtils.d("拍照选取错误:" + e.getMessage());
            } finally {
                // Covers cancel (null data), an empty selection and any exception: the page still
                // gets a null answer. For example, the user backs out of the gallery, data is
                // null, and null is sent here.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        } else if (requestCode == requestCodeFile) {
            try {
                if (data != null) {
                    Uri dataContentUri = data.getData();
                    // The document picker returns one Uri, which is wrapped into a one-element
                    // array.
                    Uri[] uris = {dataContentUri};
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                }
            } catch (Exception e) {
                LogUtils.d("文件选取错误:" + e.getMessage());
            } finally {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        } else {
            // Results with other request codes belong to the page's own features, so they go to
            // h5Page.
            h5Page.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void loadPage() {
        // All cookies are removed before loading, and the load happens only in the removal
        // callback, so the page never starts with old cookies.
        reloadPending = true;
        CookieManager.getInstance().removeAllCookies((ValueCallback<Boolean>) aBoolean -> loadUrlAfterCookieClear(aBoolean));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that permission requests started by the page get their results.
        h5Page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        // Back steps through web history first; with no history left, the MainActivity exits.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity) getActivity()).exit();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        h5Page.onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current page; reloadWebView calls the same method on the old page before
        // replacing it.
        h5Page.onActivityDestroy();
    }

    /**
     * Formats a ratio as a whole-number percent string. For example, 512 of 2048 gives 0.25, which
     * formats as "25%" in common locales. The only caller in this file checks that the total is
     * above zero first.
     */
    public static String formatPercent(long bytesWritten, long totalSize) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0);
        double p = (bytesWritten * 1.0) / (totalSize * 1.0);
        return nf.format(p);
    }


    /**
     * An existing dialog is reused as it is: iconType and tipWord apply only when a new one is
     * built. Back dismisses it, but a touch outside does not.
     */
    public final void showProgressDialog(Context context, int iconType, String tipWord) {
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(iconType)
                    .setTipWord(tipWord)
                    .create();
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();
    }


    public final void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts from a new
        // builder.
        tipDialog = null;
    }


    /**
     * Reads uploadUrl, fileKey and passThrough from params, with "", "" and false as defaults when
     * params or a key is missing. The form part is named fileKey, or "file" when that is empty,
     * and path is used as the part's filename.
     */
    public void uploadFile(String path, String fileName, JSONObject params) {
        //构造上传请求，类似web表单

        String uploadUrl = "";
        String fileKey = "";
        boolean passThrough = false;
        if (params != null) {
            uploadUrl = params.optString("uploadUrl", "");
            fileKey = params.optString("fileKey", "");
            passThrough = params.optBoolean("passThrough", false);
        }

        // fileName is the parent and path the child of the File that is uploaded.
        File sourceFile = new File(fileName, path);
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //MediaType.parse() 里面是上传的文件类型。
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile);
        String filename = path;
        requestBody.addFormDataPart(TextUtils.isEmpty(fileKey) ? "file" : fileKey, filename, body);

        // 创建 FileMultipartBody 实例并设置RequestBody
        FileMultipartBody fileMultipartBody = new FileMultipartBody(requestBody.build(), new FileMultipartBody.UploadProgressListener() {
            @Override
            public void onProgress(final long contentLength, final long bytesWritten) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 1024 of 4096 bytes shows "25%", and once bytesWritten
                        // equals contentLength the text becomes "100%".
                        if (contentLength > 0) {
                            tipDialog.updateTips(formatPercent(bytesWritten, contentLength));
                        }
                        if (bytesWritten == contentLength) {
                            tipDialog.updateTips("100%");
                        }
                    }
                });
            }
        });

        // The default endpoint from Config is used unless the page gave an uploadUrl.
        String requestUrl = Config.getUploadFileUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            requestUrl = uploadUrl;
        }
        //创建请求request
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(fileMultipartBody)
                .build();
        // Shown before the call is enqueued, so the callbacks that dismiss it always find it set
        // up.
        showProgressDialog(getContext(), 1, "正在上传");
        //创建请求client
        OkHttpClient client = OkHttpManager.getmOkHttpClient();
        boolean isPassThrough = passThrough;
        Call call;
        // The call is created through the monitoring wrapper so the request is recorded.
        if (client instanceof OkHttpClient) {
            call = OkHttp3Instrumentation.newCall((OkHttpClient) client, request);
        } else {
            call = client.newCall(request);
        }
        call.enqueue(new Callback() {
            //注意这里用到了okhttp3中的call，不是retrofit2中的call
            @Override
            public void onFailure(Call call, final IOException e) {
                // The failure callback runs off the main thread, so closing the dialog and showing
                // the toast are posted to it.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() does network I/O;
                // failed responses are closed without being read.
                String bodyStr = null;
                if (response.isSuccessful()) {
                    try {
                        bodyStr = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                }
                final String responseBody = bodyStr;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();

                        if (response.isSuccessful()) {
                            try {
                                String responseStr = responseBody;
                                Log.i("onResponse", "" + responseStr);
                                // In pass-through mode the raw body goes to the callback.
                                // Otherwise the data field of the parsed response is sent as
                                // {"url": data}, and an empty data field shows the failure toast
                                // instead.
                                if (isPassThrough) {
                                    modelCallback.onPassThroughResult(responseStr);
                                } else {
                                    //解析json数据，然后回调给h5页面
                                    UploadFileBeanRes res = JsonUtils.parseJson(responseStr, UploadFileBeanRes.class);
                                    if (res != null && !TextUtils.isEmpty(res.getData())) {
                                        modelCallback.onUploadSuccess(buildUrlJson(res.getData()));
                                    } else {
                                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * The handler is built without a Looper, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    //下载进度
                    int progress = msg.arg1;
                    if (tipDialog == null) {
                        showProgressDialog(getContext(), 1, "正在加载");
                    }
                    tipDialog.updateTips(progress + "%");
                    break;
                case 8:
                    // Shows 100%, closes the dialog and reports {"path": currentPath} through
                    // modelCallback.
                    if (tipDialog != null) {
                        tipDialog.updateTips("100%");
                    }
                    dismissDialog();
                    modelCallback.onDownloadSuccess(buildPathJson());
                    break;
                case 9:
                    // Closes the dialog and shows a download-failed toast.
                    dismissDialog();
                    ToastUtil.showLongToast(getContext(), "下载失败");
            }
            return true;
        }
    });
    /**
     * Receives upload and download results; it must be set before a message 8 or a successful
     * upload arrives, since it is used without a null check.
     */
    public ModelActionCallBack modelCallback;

    /**
     * Builds a one-key JSON object; if put throws, the exception is printed and an empty object is
     * returned.
     */
    public JSONObject buildJsonObject(String key, Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public final JSONObject buildPathJson() {
        return buildJsonObject("path", currentPath);
    }

    public final JSONObject buildUrlJson(String url) {
        return buildJsonObject("url", url);
    }

    /**
     * Returns the absolute path in the public Download folder for the name FileUtils derives from
     * the URL, and creates the folder if needed. When keepDownloadedFile is false, an existing
     * file at that path is deleted first, so each download replaces the last.
     */
    @NonNull
    public final String getDownloadFilePath(String url) {
        String fileName = FileUtils.getFileNameNoEx(url, keepDownloadedFile);
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        String path = downloadDir.getAbsoluteFile() + "/" + fileName;
        Log.i("File", "path:  " + path);
        // 在下载前删除旧文件
        if (!keepDownloadedFile) {
            File existingFile = new File(path);
            if (existingFile.exists()) {
                existingFile.delete();
            }
        }
        return path;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; without it, a recreated view would
        // register the same fragment twice.
        EventBus.getDefault().unregister(this);
    }



    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // Monitoring hooks bracket the super call, then the pause is reported to analytics.
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        ActivityInfo.endOnPauseFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hint changes are bracketed by monitoring hooks and then reported to
        // analytics.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Show and hide changes are bracketed by monitoring hooks and then reported to analytics.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

}
