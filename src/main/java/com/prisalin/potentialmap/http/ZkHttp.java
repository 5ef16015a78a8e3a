/*
 * Wraps one process-wide OkHttp client that posts a string body asynchronously and reports the
 * result through HttpHandler. getInstance lazily creates the shared instance, whose constructor
 * builds a client with a 5000 ms connect timeout and no retry on connection failure. post copies
 * the headers onto the request, takes the media type from the content-type header, and then either
 * tracks the call in activeCall, cancelling the previous tracked call, or sends it untracked. The
 * callback reads the body as text or Base64 and routes through handleSuccess or handleFailure on
 * OkHttp's worker thread.
 */
package com.prisalin.potentialmap.http;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.hybrid.http.H5Http;

import com.prisalin.log.LogUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZkHttp {
    /**
     * volatile so a thread that skips the lock never sees a partly constructed instance.
     */
    public static volatile ZkHttp instance = null;
    public OkHttpClient httpClient;
    /**
     * Read once by the constructor, and only as the connect timeout; changing it later does not
     * affect the built client.
     */
    public int timeoutMillis = 5000;
    /**
     * Holds the latest call sent with cancelPreRequest; both cancel() and the next such post
     * cancel it.
     */
    public Call activeCall = null;
    /**
     * Read when post builds each callback, so changing it affects only later requests.
     */
    public boolean useBase64 = false;

    public interface HttpHandler {
        void onSuccess(String responseString, int code, String msg, Map<String, List<String>> headers);

        void onFailure(int errorCode, String msg);
    }

    public static ZkHttp getInstance() {
        // 对象实例化时与否判断（不使用同步代码块，instance不等于null时，直接返回对象，提高运行效率）
        if (null == instance) {
            //同步代码块（对象未初始化时，使用同步代码块，保证多线程访问时对象在第一次创建后，不再重复被创建）
            synchronized (H5Http.class) {
                //未初始化，则初始instance变量
                //重复判断，是为了防止多线程重复创建对象
                if (null == instance) {
                    instance = new ZkHttp();
                }
            }
        }
        return instance;
    }

    public ZkHttp() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.retryOnConnectionFailure(false);
        httpClient = clientBuilder.build();
    }

    /**
     * Only the tracked call is cancelled; OkHttp then reports it through onFailure, which reaches
     * the handler with code 0.
     */
    public void cancel() {
        if (this.activeCall != null) {
            this.activeCall.cancel();
        }
    }

    /**
     * POST 异步请求
     *
     * @param url             请求地址
     * @param body            请求body
     * @param headerJo        请求头
     * @param handler         结果回调
     * @param cancelPreRequest 是否支持取消之前存在的call
     */
    public void post(String url, String body, JSONObject headerJo,boolean cancelPreRequest, HttpHandler handler) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Iterator iterator;
        String contentType ="";
        if (headerJo != null) {
            Entry entry;
            for (iterator = headerJo.entrySet().iterator(); iterator.hasNext(); ) {
                entry = (Entry) iterator.next();
                // Header names are matched case-insensitively, and the last matching entry sets
                // the media type; every entry, matching or not, is also sent as a header.
                if(((String)entry.getKey()).toLowerCase().equals("content-type")){
                    contentType = entry.getValue().toString();
                }
                requestBuilder.addHeader((String) entry.getKey(), entry.getValue().toString());
            }
        }
        MediaType MEDIA_TYPE = MediaType.parse(contentType);
        RequestBody postBody = RequestBody.create(MEDIA_TYPE, body);
        requestBuilder.post(postBody);
        // Cancelling before replacing activeCall ensures at most one tracked request is
        // outstanding; its callback still fires as a failure.
        if (cancelPreRequest) {
            if (this.activeCall != null) {
                this.activeCall.cancel();
            }
            this.activeCall = OkHttp3Instrumentation.newCall(this.httpClient, requestBuilder.build());
            this.activeCall.enqueue(createCallback(useBase64, handler));
        } else {
            // Untracked calls cannot be stopped through cancel().
            Call call = OkHttp3Instrumentation.newCall(this.httpClient, requestBuilder.build());
            call.enqueue(createCallback(useBase64, handler));
        }
    }


    public final Callback createCallback(boolean useBase64, HttpHandler handler) {
        return new Callback() {
            public void onFailure(Call call, IOException e) {
                ZkHttp.this.handleFailure(handler, 0, e.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {
                String responseString;
                try {
                    if (useBase64) {
                        // Flag 0 is Base64.DEFAULT, applied to the raw body bytes.
                        responseString = Base64.encodeToString(response.body().bytes(), 0);
                    } else {
                        responseString = response.body().string();
                    }
                } catch (IOException e) {
                    // A body read error is reported with code 0, like a transport failure. Any
                    // HTTP status, including 4xx and 5xx, goes on to handleSuccess, with the code
                    // passed for the handler to check.
                    ZkHttp.this.handleFailure(handler, 0, e.getMessage());
                    return;
                }

                int code = response.code();
                String msg = response.message();
                Map headers = response.headers().toMultimap();
                String log = "-------response responseString: " + responseString;
                LogUtils.getInstance().info(log);
                ZkHttp.this.handleSuccess(handler, responseString, code, msg, headers);
            }
        };
    }

    /**
     * A null handler is ignored, so fire-and-forget posts are possible.
     */
    public final void handleFailure(HttpHandler handler, int errorCode, String msg) {
        if (handler != null) {
            handler.onFailure(errorCode, msg);
        }
    }

    public final void handleSuccess(HttpHandler handler, String responseString, int code, String msg, Map<String, List<String>> headers) {
        if (handler != null) {
            handler.onSuccess(responseString, code, msg, headers);
        }
    }
}
