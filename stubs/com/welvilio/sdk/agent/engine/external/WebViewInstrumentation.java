// Stand-in for the APM agent's WebViewInstrumentation (android.webkit WebView hooks): setWebViewClient is passed through, notification hooks do nothing, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewInstrumentation {

    private WebViewInstrumentation() {
    }

    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    // Notification hooks: the caller does the real work itself (e.g. super.loadUrl), so these do nothing.

    public static void loadUrlInOverride(WebView webView, String url) {
    }

    public static void setProgressChanged(WebView webView, int newProgress) {
    }

    public static void webViewPageFinished(WebView webView, String url) {
    }

    public static void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public static void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    public static void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    public static void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
    }
}
