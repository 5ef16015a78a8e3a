// Stand-in for JsBridge's BridgeWebViewClient (com.github.lzyzsd.jsbridge, not served): a WebViewClient that puts the
// page side of the bridge into each page when it finishes loading. Subclasses override the WebViewClient callbacks and
// call super.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).onBridgePageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).onBridgePageFinished();
        }
    }
}
