package com.prisalin.ydx5webview.jsbridge.adapter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * isInterceptor decides from the URL alone whether interceptor should handle a request;
 * interceptor runs off the UI thread and needs API 21 (Lollipop) or later.
 */
public interface IH5CommonResAdapter {
    /**
     * 是否满足条件触发本方法拦截逻辑
     *
     * @param url  页面发起资源请求的地址
     * @return 是否拦截网络请求
     */
    boolean isInterceptor(String url);
    /**
     * @param request  Object containing the details of the request.
     * @return A {@link WebResourceResponse} containing the response data.
     * If null is returned, request will not resolve correctly and a timeout will
     * eventually be received.
     * If You want defer to the content provider pass {@code null} as the return value.
     * This method will be called on a thread other than the UI thread so clients should
     * exercise caution when accessing private data or the view system.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    WebResourceResponse interceptor(WebResourceRequest request);
}
