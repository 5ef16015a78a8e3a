package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * 页面请求关闭（closePage）时回调
 */
public interface JavascriptCloseWindowListener {
    /**
     * @return false 时不关闭页面
     */
    boolean onClose();
}
