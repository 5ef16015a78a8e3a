package com.prisalin.ydx5webview.jsbridge.callback;

/**
 * 原生调用js方法（callHandler）后，js通过 returnValue 返回的结果
 */
public interface YdOnReturnValue<T> {
    void onValue(T retValue);
}
