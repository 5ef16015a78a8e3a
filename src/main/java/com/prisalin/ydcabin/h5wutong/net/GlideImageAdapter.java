/*
 * Answers image requests from the X5 web view's bridge with a response from the hybrid cache, or
 * with null when the cache has none.
 */
package com.prisalin.ydcabin.h5wutong.net;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.prisalin.h5cache.HybridCacheManager;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5ImgLoaderAdapter;

public class GlideImageAdapter implements IH5ImgLoaderAdapter {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse loadRes(WebResourceRequest request) {
        // A null result is returned to the caller unchanged; only cache hits are logged, together
        // with the request URL.
        WebResourceResponse response = HybridCacheManager.getInstance().getCacheResponse(request);
        if(response != null){
            Log.d("--dbg---","request with url:" + request.getUrl().toString() + " hit cache");
        }
        return response;
    }
}
