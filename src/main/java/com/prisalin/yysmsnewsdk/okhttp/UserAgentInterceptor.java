/*
 * OkHttp interceptor that rewrites each outgoing request with a User-Agent value and a deviceType
 * header. Both values are computed once in the constructor from the app version name, the OS
 * version and the device model.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.PackageUtils;
import com.prisalin.yysmsnewsdk.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER_NAME = "User-Agent";

    private String userAgentHeaderValue;

    private static final String USER_DEVICE_TYPE_HEADER = "deviceType";

    private String deviceType;

    private static final String USER_DEVICE_CODE_HEADER = "deviceCode";

    private String deviceCode;

    public UserAgentInterceptor() {
        // Reads the SDK singleton's context at construction, so the SDK data must already hold a
        // context when this interceptor is created.
        String appVersion = PackageUtils.getVersionName(YYSmsSdk.getInstance().getYySmsData().getContext());
        String androidVersion = SystemUtils.getOSVersion();
        deviceType = SystemUtils.getDeviceModel();
        deviceCode = SystemUtils.getIMEI();
        // With app version 2.1.0, OS version 10 and model M1, this gives sampleapp/2.1.0(10/M1).
        userAgentHeaderValue = "sampleapp/" + appVersion + "(" + androidVersion + "/" + deviceType + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // User-Agent is removed before it is added, so exactly one remains. deviceType is only
        // appended, so a request that already carries one ends up with two.
        builder.removeHeader(USER_AGENT_HEADER_NAME).addHeader("deviceType", deviceType).addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue);
        return chain.proceed(builder.build());
    }
}
