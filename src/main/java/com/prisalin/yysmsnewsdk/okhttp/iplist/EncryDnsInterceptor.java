/*
 * Applies the same production-only redirection as the plain DNS interceptor. Each request whose
 * host is not mobile-app.example is rewritten to the gateway path on port 38861 of the host saved
 * under newSingle, with a matching host header. The only difference is that one specific stored IP
 * address is mapped back to the default domain before the URL is built.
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
public class EncryDnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl requestUrl = request.url();
        Request.Builder newBuilder = request.newBuilder();
        //处理生产环境新短信sdk拦截
        if(TextUtils.equals("PRO_ENVIRONMENT", YYSmsSdk.getInstance().getYySmsData().getEnvironment()) && !"mobile-app.example".equals(requestUrl.host())){
            String newSingle = SPController.getInstance().getValue("newSingle", "sms-api.example");
            // After this swap, the rewritten URL and host header carry the domain name instead of
            // that address.
            if (TextUtils.equals(newSingle,"203.0.113.20")){ //该地址改用默认域名
                newSingle = "sms-api.example";
            }
            Log.e("===拦截器=短信sdk=======",newSingle);
            if (!TextUtils.isEmpty(newSingle)) {
                //38861 固定端口
                newBuilder.url("https://" + newSingle + ":" + "38861" + "/gateway/interface");
                newBuilder.header("host", newSingle + ":" + "38861");
            }
            return chain.proceed(newBuilder.build());
        }
        return chain.proceed(request);
    }
}
