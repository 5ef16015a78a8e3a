// Stand-in for the APM agent's OkHttp3Instrumentation (OkHttp client/call wrappers): plain pass-through, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }

    public static OkHttpClient.Builder sslSocketFactory(OkHttpClient.Builder builder,
                                                        SSLSocketFactory sslSocketFactory,
                                                        X509TrustManager trustManager) {
        return builder.sslSocketFactory(sslSocketFactory, trustManager);
    }
}
