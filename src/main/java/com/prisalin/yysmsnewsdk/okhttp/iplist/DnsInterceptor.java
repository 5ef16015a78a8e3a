/*
 * OkHttp interceptor for the production environment. It sends every request not aimed at
 * mobile-app.example to a fixed gateway path on port 38861 of the host stored under newSingle,
 * with a matching host header. Other requests, and all requests outside production, pass through
 * unchanged.
 */
package com.prisalin.yysmsnewsdk.okhttp.iplist;

import android.text.TextUtils;
import android.util.Log;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.SPController;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc 拦截器
 * 拦截请求，替换接口 host
 */
public class DnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl requestUrl = request.url();
        Request.Builder newBuilder = request.newBuilder();

        //处理生产环境新短信sdk拦截
        if(TextUtils.equals("PRO_ENVIRONMENT", YYSmsSdk.getInstance().getYySmsData().getEnvironment()) && !"mobile-app.example".equals(requestUrl.host())){
            // When nothing is stored, the default host is used, so the empty check fails only if
            // an empty string was saved.
            String newSingle = SPController.getInstance().getValue("newSingle", "sms-api.example");
            Log.e("===拦截器=短信sdk=======",newSingle);
            if (!TextUtils.isEmpty(newSingle)) {
                //38861 固定端口
                newBuilder.url("https://" + newSingle + ":" + "38861" + "/gateway/interface");
                // The whole URL is replaced, so the original path and query are dropped, while the
                // method, body and other headers are kept.
                newBuilder.header("host", newSingle + ":" + "38861");
            }
            return chain.proceed(newBuilder.build());
        }
        return chain.proceed(request);
    }
}
