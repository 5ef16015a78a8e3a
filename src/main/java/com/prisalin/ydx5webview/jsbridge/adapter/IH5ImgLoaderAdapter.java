package com.prisalin.ydx5webview.jsbridge.adapter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * loadRes gets only the WebResourceRequest, so any choice must come from its URL or headers; it
 * runs off the UI thread and needs API 21.
 */
public interface IH5ImgLoaderAdapter {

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
    WebResourceResponse loadRes(WebResourceRequest request);
}
