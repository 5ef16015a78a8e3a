package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * {@link com.prisalin.ydx5webview.jsbridge.H5SdkInstance#fireEvent} 的结果回调
 */
public interface FireEventListener<T> {
    void onValueCallback(T value);
}
