package com.prisalin.remote_log.net;

import com.google.gson.Gson;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a bean as JSON and parses the JSON reply into T. The callback runs on OkHttp's thread.
 */
@Instrumented
public class LogHttp<T> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private final Gson gson = new Gson();

    public void postOkHttp(String url, Object body, final Class<T> responseClass, final HttpCallback<T> callback) throws Exception {
        RequestBody requestBody = RequestBody.create(JSON, GsonInstrumentation.toJson(gson, body));
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = OkHttp3Instrumentation.newCall(OkHttpFactory.createOkHttpClient(), request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        callback.onFailure(String.valueOf(response.code()), text);
                        return;
                    }
                    T parsed;
                    try {
                        parsed = GsonInstrumentation.fromJson(gson, text, responseClass);
                    } catch (RuntimeException e) {
                        callback.onFailure(String.valueOf(response.code()), "unreadable reply: " + e.getMessage());
                        return;
                    }
                    callback.onSuccess(parsed);
                } catch (IOException e) {
                    callback.onFailure("-1", e.getMessage());
                }
            }
        });
    }
}
