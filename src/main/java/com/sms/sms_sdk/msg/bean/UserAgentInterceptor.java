/*
 * Adds device identity headers to every outgoing OkHttp request. The constructor computes app
 * version, OS version and device model once, and intercept reuses those strings on each call.
 */
package com.sms.sms_sdk.msg.bean;

import android.content.Context;

import com.prisalin.yysmsnewsdk.utils.PackageUtils;
import com.prisalin.yysmsnewsdk.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    public String userAgent;
    public String deviceModel;
    public String imei;
    public UserAgentInterceptor(Context context) {
        //从包管理器中获取软件的版本
        String versionName = PackageUtils.getVersionName(context);
        //获取操作系统的版本
        String osVersion =  SystemUtils.getOSVersion();
        //获取厂商以及机型
        deviceModel = SystemUtils.getDeviceModel();
        imei =SystemUtils.getIMEI();
        //拼接 应用名/版本号(系统版本号/机型)
        userAgent = "exampleapp/" + versionName + "(" + osVersion + "/" + deviceModel + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //获取请求构造者
        Request.Builder builder = request.newBuilder();
        // User-Agent is removed before it is added, so exactly one remains; deviceType uses
        // addHeader, so a deviceType header already on the request stays alongside the new one.
        builder.removeHeader("User-Agent")
                .addHeader("deviceType",deviceModel)
                .addHeader("User-Agent",userAgent);
        return chain.proceed(builder.build());
    }
}
