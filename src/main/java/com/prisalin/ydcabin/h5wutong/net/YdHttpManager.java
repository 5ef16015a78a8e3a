package com.prisalin.ydcabin.h5wutong.net;

import com.google.gson.Gson;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a bean as JSON and hands the answer to an HttpCallback as text (through HttpCallbackForwarder,
 * on OkHttp's thread). The annotation marks it for instrumentation.
 */
@Instrumented
public class YdHttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile YdHttpManager instance;

    private final OkHttpClient client = new OkHttpClient();

    public static YdHttpManager getInstance() {
        if (instance == null) {
            synchronized (YdHttpManager.class) {
                if (instance == null) {
                    instance = new YdHttpManager();
                }
            }
        }
        return instance;
    }

    public void postJson(String url, Object param, HttpCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(param)))
                .build();
        HttpCallbackForwarder forward = new HttpCallbackForwarder();
        forward.callback = callback;
        client.newCall(request).enqueue(forward);
    }
}
