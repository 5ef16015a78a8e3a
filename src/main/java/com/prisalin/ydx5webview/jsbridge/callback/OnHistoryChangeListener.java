package com.prisalin.ydx5webview.jsbridge.callback;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView 历史记录变化
 */
public interface OnHistoryChangeListener {
    void onHistoryChanged(WebView webView, String url, boolean isReload);
}
