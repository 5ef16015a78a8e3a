package com.prisalin.remote_log.net;

import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient shared by the auth request and the log uploads.
 */
public class OkHttpFactory {

    private static volatile OkHttpClient client;

    public static OkHttpClient createOkHttpClient() {
        if (client == null) {
            synchronized (OkHttpFactory.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS);
                    client = OkHttp3Instrumentation.builderInit(builder);
                }
            }
        }
        return client;
    }
}
