package com.prisalin.hybrid.http.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;

/**
 * 未注册 AbstractH5Net 时 H5 网络请求（http.request）的实现
 */
public interface H5LocalNetInterceptor {
    /**
     * @param data    请求参数：url、method、timeout、headers、body、formData、encryption、responseType
     * @param handler 返回 {responseText, statusCode, statusMessage, headers} 的json串
     */
    void request(JSONObject data, YdCompletionHandler<String> handler, H5SdkInstance instance);
}
