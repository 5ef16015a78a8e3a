package com.prisalin.guan.http.core;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each call under the "YdHttp" tag: with Level.All the request line, headers and body, then
 * the status, time taken and the reply body (read through a peek, so the caller still gets it).
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "YdHttp";
    /**
     * Reply bodies are logged up to 1 MB.
     */
    private static final long MAX_BODY_LOG = 1024 * 1024;

    public enum Level {
        /**
         * 不打印
         */
        None,
        /**
         * 打印请求和响应的全部内容
         */
        All
    }

    private final Level level;

    public LogInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.None) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder();
        out.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n')
                .append(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            out.append(buffer.readString(charsetOf(requestBody.contentType())));
        }
        Log.d(TAG, out.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        ResponseBody peek = response.peekBody(MAX_BODY_LOG);
        Log.d(TAG, "<-- " + response.code() + ' ' + response.request().url() + " (" + tookMs + "ms)\n"
                + peek.string());
        return response;
    }

    private static Charset charsetOf(MediaType contentType) {
        Charset utf8 = Charset.forName("UTF-8");
        return contentType == null ? utf8 : contentType.charset(utf8);
    }
}
