package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * 异步方法的回调，由 {@link com.prisalin.ydx5webview.jsbridge.YdWebView} 交给模块方法
 * (Object, YdCompletionHandler)。complete 返回最终结果，此后回调失效；setProgressData 返回中间结果，
 * 可调用多次。
 */
public interface YdCompletionHandler<T> {
    /**
     * 返回最终结果
     */
    void complete(T retValue);

    /**
     * 返回中间结果（如下载进度）
     */
    void setProgressData(T value);
}
