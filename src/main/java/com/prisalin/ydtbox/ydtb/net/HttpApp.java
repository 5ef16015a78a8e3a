/*
 * Supplies one shared OkHttpClient with 30-second read and connect timeouts and builds Retrofit
 * Api proxies on it, using the server URL from YdtbConfig. The single instance is built on the
 * first instance() call, so the URL is captured then and later config changes do not reach it.
 */
package com.prisalin.ydtbox.ydtb.net;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.prisalin.ydtbox.ydtb.config.YdtbConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Instrumented
public class HttpApp {
    private final String mBaseUrl;
    private OkHttpClient okHttpClient;

    private HttpApp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        okHttpClient = OkHttp3Instrumentation.builderInit(builder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS));

        mBaseUrl = YdtbConfig.getConfig(YdtbConfig.CONFIG_KEY_HTTP_SERVER_URL);
    }

    public static HttpApp instance() {

        return SingletonInstance.INSTANCE;

    }

    /**
     * The JVM initialises this holder class, and so creates INSTANCE, only when instance() first
     * touches it, which also makes that creation thread-safe.
     */
    public static class SingletonInstance {
        private static final HttpApp INSTANCE = new HttpApp();

        private SingletonInstance() {}
    }

    /**
     * Builds a fresh Retrofit on every call while sharing the one client; Retrofit rejects an
     * empty base URL, which is what getConfig returns before initConfig.
     */
    public Api api() {

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(mBaseUrl) // 设置 网络请求 Url
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit build = Retrofit2Instrumentation.build(Retrofit2Instrumentation.client(builder, okHttpClient));

        return build.create(Api.class);
    }
}
