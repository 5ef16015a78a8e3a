/*
 * Sends one POST through OkHttp and turns the outcome into a single HttpHandler callback on the
 * Android main thread. enqueueRequest checks readiness, builds a client with the request's timeout
 * and no connection retry, encodes the body according to the param type, and enqueues the call.
 * The OkHttp callback reads the body and parses it with fastjson into the caller's IResponse
 * class. Errors use string codes: -1 for setup errors and for empty or unparsable data, -101 for
 * I/O failures, the HTTP status for non-200 replies, and the response's own errorCode for business
 * failures.
 */
package com.prisalin.ydsimplehttp.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.log.LogUtils;
import com.prisalin.ydsimplehttp.SimpleHttpManager;
import com.prisalin.ydsimplehttp.bean.IResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Instrumented
public class SimpleNet<T extends IResponse> {

    public void enqueueRequest(String serverUrl, YdWeexRequestParams requestParams, final Class<T> mTClass, final HttpHandler httpHandler) {
        // Repeats the gateway-id check, so a direct caller that skips SimpleHttpManager still
        // fails fast with -1.
        String getWayId = SimpleHttpManager.getInstance().getGetWayId();
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(getWayId)) {
            httpHandler.onFailure("-1", "Init exception, please init first!");
            return;
        }

        LogUtils.getInstance().debug("请求参数 ---" + FastJsonInstrumentation.toJSONString(requestParams));

        if (requestParams == null) {
            if (httpHandler != null) {
                httpHandler.onFailure("-1", "请求参数不能为空");
            }
            return;
        }
        // A new client is built for each call; with a 3000 ms timeout, each of connect, write and
        // read may take up to 3 s.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(requestParams.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(requestParams.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(requestParams.getTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        final OkHttpClient client = OkHttp3Instrumentation.builderInit(clientBuilder);

        String paramsString = requestParams.getParamsString();
        // Content type and charset are joined with a semicolon, for example
        // application/json;charset=utf-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse(requestParams.getContentType() + ";" + requestParams.getCharset()), paramsString);

        Request.Builder requestBuilder = new Request.Builder()
                .url(serverUrl)
                .post(requestBody);

        if (requestParams.getHeaders() != null && requestParams.getHeaders().size() > 0) {
            // Headers.of replaces the builder's headers as a whole with the map entries.
            requestBuilder.headers(Headers.of(requestParams.getHeaders()));
        }

        Request request = requestBuilder.build();

        Call call = OkHttp3Instrumentation.newCall(client, request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.getInstance().info("-------response responseString: " + e.toString());
                callFailure(httpHandler, "-101", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as a reply to parse; every other code, including other
                // 2xx codes, goes to the failure branch.
                if (response.code() == 200 && response.body() != null) {
                    String responseString;
                    try {
                        responseString = response.body().string();
                    } catch (IOException e) {
                        callFailure(httpHandler, "-101", e.toString());
                        return;
                    }
                    LogUtils.getInstance().info("-------response responseString: " + responseString);
                    if (TextUtils.isEmpty(responseString)) {
                        callFailure(httpHandler, "-1", "服务器返回结果为空");
                        return;
                    }
                    try {
                        // Malformed JSON, or a null result that makes t.success() throw, lands in
                        // the catch below and is reported as -1.
                        T t = JSON.parseObject(responseString, mTClass);
                        if (t.success()) {
                            callSuccess(httpHandler, t);
                        } else {
                            callFailure(httpHandler, t.errorCode(), t.msg());
                        }
                    } catch (Exception e) {
                        callFailure(httpHandler, "-1", "服务器数据解析异常");
                    }
                } else {
                    callFailure(httpHandler, "" + response.code(), response.message());
                    if (response.body() != null) {
                        // Closing the unread body releases the connection for reuse.
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Posting to the main looper makes handlers run on the UI thread rather than on OkHttp's
     * worker thread; a null handler is silently skipped.
     */
    public final void callFailure(final HttpHandler httpHandler, final String code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (httpHandler != null) {
                    httpHandler.onFailure(code + "", message);
                }
            }
        });
    }

    public final void callSuccess(final HttpHandler httpHandler, final Object t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (httpHandler != null) {
                    httpHandler.onSuccess(t);
                }
            }
        });
    }

    /**
     * R is the parsed response type; onFailure receives a string code and a message.
     */
    public interface HttpHandler<R> {
        void onSuccess(R response);

        void onFailure(String error, String msg);
    }
}
