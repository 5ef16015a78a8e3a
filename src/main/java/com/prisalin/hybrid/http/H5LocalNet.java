package com.prisalin.hybrid.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.http.interceptor.H5LocalNetInterceptor;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认的H5网络请求：交给 {@link H5LocalNetManager} 中设置的拦截器处理
 */
public class H5LocalNet extends AbstractH5Net {

    @Override
    public void request(JSONObject requestParam, YdCompletionHandler<String> onReturnValue, H5SdkInstance h5SdkInstance) {
        H5LocalNetInterceptor interceptor = H5LocalNetManager.getInstance().getInterceptor();
        if (interceptor != null) {
            interceptor.request(requestParam, onReturnValue, h5SdkInstance);
        } else if (onReturnValue != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("statusCode", 0);
            result.put("responseText", "未设置网络请求实现");
            onReturnValue.complete(JSON.toJSONString(result));
        }
    }
}
