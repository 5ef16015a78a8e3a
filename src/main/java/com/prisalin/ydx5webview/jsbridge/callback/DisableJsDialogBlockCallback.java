package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * 页面通过内置模块通知原生的事件
 */
public interface DisableJsDialogBlockCallback {
    /**
     * @param jsDialogBlock false 时原生不再弹出页面的 alert/confirm/prompt 对话框
     */
    void disableJsDialogBlock(boolean jsDialogBlock);

    /**
     * 页面的js桥已初始化
     */
    void yjsinit(Object params);
}
