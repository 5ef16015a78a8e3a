/*
 * Handles WebView callbacks for pages loaded in the app. Page-finished and error events go first
 * to the instrumentation hooks and then to logging, and page start and finish switch network-image
 * blocking on and off when the config enables it. Resource requests go to the image adapter for
 * URLs containing the local image marker, otherwise to the common resource adapter, and fall back
 * to default loading. Navigation to non-HTTP schemes leaves as an ACTION_VIEW intent, HTTP(S)
 * links load in the same view, and history updates reach the listener set by
 * setHistoryChangeListener.
 */
package com.prisalin.ydx5webview.jsbridge.webviewclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.H5SdkEngine;
import com.prisalin.ydx5webview.jsbridge.YdH5ConfigManager;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;
import com.prisalin.ydx5webview.jsbridge.callback.OnHistoryChangeListener;

/**
 * webview基础拦截类
 */
@Instrumented
public class YdWebviewClient extends WebViewClient {
    public static final String LOCAL_IMG = "y-image";//本地img前缀
    public static final String HTTP_LABEL = "http:";
    public static final String HTTPS_LABEL = "https:";
    private IH5CommonResAdapter mH5CommonResAdapter;
    private IH5ImgLoaderAdapter mH5ImageAdapter;
    private H5SdkEngine mH5SdkEngine;
    private boolean mIsBlockImageLoad = false;
    private OnHistoryChangeListener mChangeListener;
    private Context mContext;

    /**
     * Both adapters and the block-image flag are read once here, so later changes in the engine or
     * config don't reach this client.
     */
    public YdWebviewClient(H5SdkEngine h5SdkEngine, Context mContext) {
        this.mH5SdkEngine = h5SdkEngine;
        this.mH5ImageAdapter = this.mH5SdkEngine.getH5ResAdapter();
        this.mH5CommonResAdapter = this.mH5SdkEngine.getH5CommonResAdapter();
        this.mContext = mContext;
        mIsBlockImageLoad = YdH5ConfigManager.getInstance().isBlockImageEnable();
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReloadhistory) {
        super.doUpdateVisitedHistory(webView, url, isReloadhistory);
        if (mChangeListener != null) {
            mChangeListener.onHistoryChanged(webView, url, isReloadhistory);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        X5WebViewInstrumentation.webViewPageFinished(webView, url);
        // Lifts the block set in onPageStarted, so network images load only after the page itself
        // has finished.
        if (mIsBlockImageLoad) {
            webView.getSettings().setBlockNetworkImage(false);
        }
        LogUtils.getInstance().info("onPageFinished " + " url:" + url);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap icon) {
        // Holds back network images while the document loads, and onPageFinished lifts the block
        // again.
        if (mIsBlockImageLoad) {
            webView.getSettings().setBlockNetworkImage(true);
        }
        LogUtils.getInstance().info("onPageStarted " + url);
        super.onPageStarted(webView, url, icon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        X5WebViewInstrumentation.onReceivedError(webView, errorCode, description, failingUrl);
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtils.getInstance().error("onReceivedError " + " i:" + errorCode + "  s:" + description + "  s1:" + failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        X5WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        LogUtils.getInstance().error("onReceivedError " + " webResourceRequest:" + webResourceRequest.getUrl() + "  webResourceError:" + webResourceError.getErrorCode() + " " + webResourceError.getDescription());
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        LogUtils.getInstance().error("onReceivedHttpError " + " webResourceRequest:" + webResourceRequest.getUrl() + "  webResourceResponse:" + webResourceResponse.getStatusCode());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Cancel aborts the load on any certificate error, and super isn't called, so the default
        // handling never runs.
        sslErrorHandler.cancel();
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null turns forwarding
     * off.
     */
    public void setHistoryChangeListener(OnHistoryChangeListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }


    /**
     * 这里的API包括html文件也会进来哦
     */
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();
        LogUtils.getInstance().error("5.0以上Intercept======" + url);
        // The image check runs first. When the image adapter exists its response is returned as
        // is, and a null from it lets the WebView fetch the URL itself, so the common adapter is
        // never asked about such URLs.
        if (url.contains(LOCAL_IMG)) {
            if (mH5ImageAdapter != null)
                return mH5ImageAdapter.loadRes(webResourceRequest);
        }
        // Other URLs, including HTML, scripts and styles, go to the common adapter only if
        // isInterceptor accepts them.
        if (mH5CommonResAdapter != null) {
            if (mH5CommonResAdapter.isInterceptor(url)) {
                LogUtils.getInstance().error("5.0以上js、css拦截成功======" + url);
                return mH5CommonResAdapter.interceptor(webResourceRequest);
            }
        }
        return super.shouldInterceptRequest(view, webResourceRequest);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();
        // Non-HTTP schemes, e.g. a tel: link, go to whatever app handles ACTION_VIEW for that URI.
        // Failures such as no matching app are caught and printed, and true is still returned, so
        // the WebView never tries to load the scheme itself.
        if (!url.startsWith(HTTP_LABEL) && !url.startsWith(HTTPS_LABEL)) {
            try {
                if (mContext != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // HTTP(S) is loaded explicitly into the same view and true is returned, so the WebView
            // doesn't handle the navigation a second time.
            webView.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Same routing as the request-based overload, for the callback that passes only the URL
        // string.
        if (!url.startsWith(HTTP_LABEL) && !url.startsWith(HTTPS_LABEL)) {
            try {
                if (mContext != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            webView.loadUrl(url);
            return true;
        }
    }

}
