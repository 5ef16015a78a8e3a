/*
 * Tells the WebView bridge which request URLs to intercept and hands those requests to the shared
 * CommonResInterceptorManager.
 */
package com.prisalin.hybrid.resource;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.prisalin.ydx5webview.jsbridge.adapter.IH5CommonResAdapter;

public class DefalutH5CommonResAdapter implements IH5CommonResAdapter {

    /**
     * Prefix checked by isInterceptor; the text after resource= is the Base64 key the manager
     * decodes.
     */
    public static final String COMMON_RES_SUFFIX = "http://h5res.example:9988/resource?resource=";

    private Context mContext;

    public  DefalutH5CommonResAdapter(Context context){
        mContext = context.getApplicationContext();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptor(WebResourceRequest webResourceRequest) {
        if(mContext == null){
            throw new IllegalArgumentException("mConntext不能为空");
        }

        // The manager singleton is created with this adapter's application context if no instance
        // exists yet.
        return CommonResInterceptorManager.getInstance(mContext).interceptor(webResourceRequest);

    }

    @Override
    public boolean isInterceptor(String url) {
        if(url.startsWith(COMMON_RES_SUFFIX)){
            return true;
        }
        return false;
    }
}
