/*
 * Shows one report image in a bridge-enabled WebView. init builds the image download URL from the
 * IMG_URL intent extra. initView fills the bundled reportImg.html template with that URL and loads
 * it as inline HTML, and the WebView client switches between the page and a refresh text when
 * loads fail. The loadingShown flag lets the loading overlay appear only on the first page start,
 * and any page finish dismisses it. Tapping the refresh text reloads the page, and the back key
 * walks WebView history before it closes the screen.
 */
package com.prisalin.ydcabin.function.index_report.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.constant.ActivityCode;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ReportImgActitivity extends CommonAct implements View.OnClickListener {

    /**
     * 加载图片的webView
     */
    public BridgeWebView webView;
    /**
     * 刷新控件
     */
    public TextView refreshText;

    /**
     * 点击查看的图片链接
     */
    public StringBuffer reportImgUrl;

    /**
     * 是否显示过加载浮层
     */
    public boolean loadingShown = false;

    /**
     * Returns the assets of the current Resources rather than those of the base context;
     * readAssetText reads the HTML template through the same path.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        String reportImgRelPath = intent.getStringExtra(ActivityCode.IMG_URL);
        // Without a relative path a toast is shown and init returns before it builds the URL or
        // sets the layout, so reportImgUrl stays null.
        if (StringUtils.isEmpty(reportImgRelPath)) {
            UIUtils.showToastSafe("没有查询到报表图片！");
            return;
        }

        reportImgUrl = new StringBuffer();
        // The relative path is appended as is after the configured download endpoint, e.g. a path
        // of report/a.png gives <download url>?filePath=report/a.png.
        reportImgUrl.append(Config.getDownLoadImgUrl()).append("?filePath=").append(reportImgRelPath);

        setContentView(R.layout.activity_reoprt_img);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("报告详情");
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.webView);
        refreshText = findViewById(R.id.tv_refresh);

        refreshText.setOnClickListener(this);

        initWebView();

        // The template's {imgSrc} placeholder is replaced by the full image URL, and the result is
        // loaded as HTML text with a null base URL.
        String content = readAssetText("reportImg.html");
        content = content.replace("{imgSrc}", reportImgUrl.toString());
        JSHookAop.loadDataWithBaseURL(webView, null, content, "text/html", "UTF-8", null);
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * 获取asset中部署的文件文本
     */
    public String readAssetText(String fileName) {
        StringBuilder stringBuilder = null;
        BufferedReader reader = null;
        String content;
        InputStreamReader inputStreamReader = null;
        // Reads the asset line by line and joins the lines with no separator, so line breaks in
        // the file are dropped; any exception is printed and the method falls through to return
        // null.
        try {
            inputStreamReader = new InputStreamReader(getResources().getAssets().open(fileName));
            reader = new BufferedReader(inputStreamReader);
            String line;
            stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            content = stringBuilder.toString();
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed in finally whether or not reading succeeded; a failure to
            // close is only printed.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Hides the WebView and shows the refresh text so the user can retry; showWebContent below
     * does the reverse.
     */
    public final void showRetryView(WebView view) {
        refreshText.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }

    public void showWebContent(WebView view) {
        refreshText.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化 WebView
     */
    public final void initWebView() {

        WebSettings webSetting = webView.getSettings();

        // DOM storage, file access, app cache and database are all turned off, while wide viewport
        // and pinch zoom are turned on with the on-screen zoom buttons hidden.
        webSetting.setDomStorageEnabled(false); // H5 local storage
        webSetting.setAllowFileAccess(false); // support file
        webSetting.setAppCacheEnabled(false); // support app cache
        webSetting.setDatabaseEnabled(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        // Messages from the page that name no registered handler go to the DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        WebViewInstrumentation.setsetWebViewClient(webView, new BridgeWebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //暂时只适配6.0以上的加载错误，显示错误页面
                if (request.isForMainFrame()) {
                    showRetryView(view);
                } else {
                    //针对资源文件错误，可根据错误码类型，进行异常的判断和处理
                    //跟断网等其他因素进行区分，这时候可以显示正常页面，不影响用户浏览
                    int errorCode = error.getErrorCode();
                    if (errorCode == ERROR_CONNECT ||
                            errorCode == ERROR_TIMEOUT) {
                        //显示错误页面
                        showRetryView(view);
                    } else {
                        //显示正常页面
                        showWebContent(view);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the loading overlay shown in onPageStarted; this also runs after a
                // load whose main frame failed.
                dismissDialog();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // loadingShown is never reset, so later loads from the refresh text or from back
                // navigation run without the overlay.
                if (!loadingShown) {
                    loadingShown = true;
                    showLoadingTip(mContext, 1);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only 404 and 500 count as failures here; any other HTTP error status, such as
                // 403 or 503, leaves the page visible.
                if (404 == statusCode || 500 == statusCode) {
                    //显示错误页面
                    showRetryView(view);
                } else {
                    //显示正常页面
                    showWebContent(view);
                }

            }

            // Visibility is not changed on this path, so a cancelled load leaves whichever view
            // was showing.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is reported to the instrumentation before the default handling runs.
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first pops WebView history, and the screen finishes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        // The refresh text restores the WebView before it reloads, which undoes showRetryView.
        if (view.getId() == R.id.tv_refresh) {
            refreshText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView is destroyed before the activity's own teardown.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
