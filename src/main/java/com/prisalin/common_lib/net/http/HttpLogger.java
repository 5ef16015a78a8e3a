package com.prisalin.common_lib.net.http;

import com.prisalin.yysmsnewsdk.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp的请求日志输出到应用日志
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        LogUtils.d(TAG, message);
    }
}
