/*
 * Wraps one OkHttpClient configured from a ClientConfig and runs requests on it, either queued on
 * OkHttp's dispatcher (asyncExecute) or blocking the caller (syncExecute). Both paths post onStart
 * first. A successful body is then read in chunks by getResponse, which posts onProgress for each
 * chunk, and the run ends with sendSuccess or sendFailure, each posting its result followed by
 * onFinish. Every callback is posted to a main-looper Handler, so an IResponseHandler runs on the
 * main thread whichever thread does the network work.
 */
package com.prisalin.guan.http.core;

import android.os.Handler;
import android.os.Looper;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class HttpNet {
    /**
     * Built once in the constructor. cancelAll and cancelByTag return early while it is null.
     */
    public OkHttpClient client;
    private Handler handler;

    public HttpNet() {
        this(new ClientConfig());
    }

    public HttpNet(ClientConfig config) {
        super();
        this.handler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // ClientConfig timeouts are read as seconds, so the default 15 becomes a 15 s connect
        // timeout.
        builder.readTimeout(config.getReadTime(), TimeUnit.SECONDS).writeTimeout(config.getWriteTime(), TimeUnit.SECONDS).connectTimeout(config.getConnectTime(), TimeUnit.SECONDS);
        List<Interceptor> interceptors = config.getInterceptors();
        // Interceptors are added in list order, so the first one in the list sees each request
        // first.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (config.isSupportHttps()) {
            // Uses the platform default trust manager and hostname verifier. Each SSLSocketUtil
            // call builds a new trust manager, and every one of them draws from the default trust
            // store.
            OkHttp3Instrumentation.sslSocketFactory(builder, SSLSocketUtil.getSSLSocketFactory(), SSLSocketUtil.getTrustManager()).hostnameVerifier(SSLSocketUtil.getHostnameVerifier());
        }
        if (config.isSupportCookie()) {
            // The map is read once and captured by the jar. That same instance is the lock for
            // both jar methods, because OkHttp may call them from several threads.
            final Map<String, List<Cookie>> cookieStore = config.getCookieStore();
            //设置cookie代理
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (cookieStore) {
                        // Keyed only by host, so different ports and paths share one entry, and
                        // each save replaces that host's previous list instead of merging into it.
                        cookieStore.put(url.host(), cookies);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies;
                    synchronized (cookieStore) {
                        cookies = cookieStore.get(url.host());
                    }
                    // Returns an empty list instead of null when the host has no entry.
                    return cookies != null ? cookies : new ArrayList<>();
                }
            });
        }
        client = OkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Reads the whole body into memory and returns null only when body is null. A Content-Length
     * above Integer.MAX_VALUE throws IllegalArgumentException, and an OutOfMemoryError while
     * buffering is turned into an IOException.
     */
    private byte[] getResponse(ResponseBody body, final IResponseHandler responseHandler) throws IOException {
        byte[] responseBody = null;
        if (body != null) {
            InputStream inputStream = body.byteStream();
            final long totalLength = body.contentLength();
            if (totalLength > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("Http response too large");
            } else {
                // To avoid excessive reallocation we use passed Content-Length hint as virtual buffer if possible
                // Default initial size is 4KiB
                try {
                    // contentLength() is -1 when the length is unknown, which gives a 4096-byte
                    // starting buffer. A known length of 10000 presizes the buffer to 10000 so it
                    // never grows.
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(totalLength <= 0 ? 4096 : (int) totalLength);
                    final long[] byteRead = {0};
                    try {
                        byte[] tmp = new byte[4096];
                        int l;
                        // Stops early if the thread is interrupted, and the partial body is still
                        // returned. Example: a 10000-byte body read as 4096, 4096 and 1808 bytes
                        // posts progress 4096, 8192 and 10000 of 10000. With an unknown length,
                        // the total passed is -1.
                        while ((l = inputStream.read(tmp)) != -1 && !Thread.currentThread().isInterrupted()) {
                            byteRead[0] += l;
                            // Copied to a final local for each chunk, so each posted Runnable
                            // reports the count at that moment and not a later running total.
                            final long finalByteRead = byteRead[0];
                            buffer.write(tmp, 0, l);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    responseHandler.onProgress(finalByteRead, totalLength);
                                }
                            });
                        }
                    } finally {
                        inputStream.close();
                    }
                    responseBody = buffer.toByteArray();
                } catch (OutOfMemoryError e) {
                    // Attempt to free some memory
                    System.gc();
                    throw new IOException("File too large to fit into available memory");
                }
            }
        }
        return responseBody;
    }

    /**
     * Posts onFailure and then onFinish. A null handler makes the post do nothing.
     */
    private void sendFailure(final IResponseHandler responseHandler, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (responseHandler != null) {
                    responseHandler.onFailure(e);
                    responseHandler.onFinish();
                }
            }
        });
    }

    private void sendStart(final IResponseHandler responseHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (responseHandler != null) {
                    responseHandler.onStart();
                }
            }
        });
    }

    /**
     * onFinish runs right after onResponse in the same Runnable, so it follows anything onResponse
     * does synchronously, such as JsonResponseHandler's onSuccess or onFailure.
     */
    private void sendSuccess(final IResponseHandler responseHandler, final int code, final byte[] data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (responseHandler != null) {
                    responseHandler.onResponse(code, data);
                    responseHandler.onFinish();
                }
            }
        });
    }

    public void asyncExecute(Request request, final IResponseHandler responseHandler) {
        // onStart is posted before the call is enqueued, so on the main thread it runs ahead of
        // every progress or result post.
        sendStart(responseHandler);
        Call call;
        if (client instanceof OkHttpClient) {
            call = OkHttp3Instrumentation.newCall(client, request);
        } else {
            call = client.newCall(request);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(responseHandler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A call canceled after its response arrived is reported as a failure, and its
                // body is closed unread.
                if (call.isCanceled()) {
                    response.body().close();
                    sendFailure(responseHandler, new IOException("网络错误，请稍后尝试..."));
                } else if (response.isSuccessful()) {
                    byte[] responseBody = null;
                    try {
                        responseBody = getResponse(response.body(), responseHandler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (responseBody != null) {
                        sendSuccess(responseHandler, response.code(), responseBody);
                    } else {
                        sendFailure(responseHandler, new IOException("网络异常，请稍后尝试..."));
                    }
                } else {
                    response.body().close();
                    sendFailure(responseHandler, new IOException("网络错误，请稍后尝试..."));
                }
            }

        });
    }

    /**
     * Cancels both queued and running calls. OkHttp then reports canceled enqueued calls through
     * the Callback's onFailure.
     */
    public void cancelAll() {
        if (client == null) {
            return;
        }
        client.dispatcher().cancelAll();
    }

    /**
     * Matches with equals on each request's tag, so tag must not be null. Both lists are checked,
     * because the dispatcher moves a call from queued to running when it starts it.
     */
    public void cancelByTag(Object tag) {
        if (client == null) {
            return;
        }
        Dispatcher dispatcher = client.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Blocks the calling thread in execute(). Callbacks are still posted to the main looper, so
     * they run asynchronously to the caller.
     */
    public void syncExecute(final Request request, final IResponseHandler responseHandler) {
        sendStart(responseHandler);
        try {
            Call call;
            if (client instanceof OkHttpClient) {
                call = OkHttp3Instrumentation.newCall(client, request);
            } else {
                call = client.newCall(request);
            }
            Response response = call.execute();
            if (call.isCanceled()) {
                response.body().close();
                sendFailure(responseHandler, new IOException("网络不通请求失败!!!"));
            } else if (response.isSuccessful()) {
                byte[] responseBody = null;
                responseBody = getResponse(response.body(), responseHandler);
                if (responseBody != null) {
                    sendSuccess(responseHandler, response.code(), responseBody);
                } else {
                    sendFailure(responseHandler, new IOException("数据无效处理失败!!!"));
                }
            } else {
                response.body().close();
                sendFailure(responseHandler, new IOException("网络不通请求失败!!!"));
            }
        } catch (IOException e) {
            // IOExceptions from execute() and from getResponse both arrive here and are forwarded
            // unchanged.
            sendFailure(responseHandler, e);
        }
    }
}
