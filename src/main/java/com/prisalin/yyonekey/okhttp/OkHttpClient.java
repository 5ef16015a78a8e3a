/*
 * Wraps one shared OkHttp client that uses OkHttpDns and 15-second read, write and connect
 * timeouts, and delivers results on the main thread. post builds a JSON POST and enqueue runs it
 * asynchronously. The response body is passed on as a String, or parsed by Gson into the
 * callback's type argument. Every outcome goes through dispatchSuccess or dispatchFailure, which
 * post to a WeakHandler on the main looper. ResultCallback subclasses must name a concrete type
 * argument, which is captured when each callback is constructed. The static notify and getFileName
 * helpers let the file callbacks reuse the same dispatch and naming.
 */
package com.prisalin.yyonekey.okhttp;

import android.os.Looper;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.prisalin.yyonekey.utils.WeakHandler;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClient {

    /**
     * Built once in the constructor and shared by every request sent through this wrapper.
     */
    public okhttp3.OkHttpClient httpClient;
    /**
     * Bound to the main looper, so every ResultCallback method runs on the main thread.
     */
    public WeakHandler handler;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile OkHttpClient instance;
    /**
     * Used only for callbacks whose type argument is not String.
     */
    public Gson gson;
    public Map<String, String> headers = new HashMap<>();

    public static class Param {
    }

    public static abstract class ResultCallback<T> {
        /**
         * Resolved when each callback object is constructed, so a subclass without a usable type
         * argument fails at creation, not when the response arrives.
         */
        public Type type = resolveType(getClass());

        /**
         * For new ResultCallback<String>(){} the generic superclass is ResultCallback<String>, so
         * String.class is returned. If B extends A, and A extends ResultCallback<String>, then B's
         * superclass is the plain Class A, and resolveType throws.
         */
        public static Type resolveType(Class<?> subclass) {
            Type superClass = subclass.getGenericSuperclass();
            if (superClass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            return $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Request request, Exception e);
    }

    /**
     * Callback type used by the file-saving path, which calls it directly rather than through the
     * handler.
     */
    public static abstract class FileCallback {

        public abstract void onSuccess(String filePath);

        public abstract void onFailure(Exception e);
    }

    public OkHttpClient() {
        // Starts from a default client's builder, so the settings below are added on top of OkHttp
        // defaults.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();

        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            }
            };
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // 生成的 SocketFactory 不会设置到 builder 上
            sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call from this client resolves hosts through OkHttpDns, with each of the three
        // timeouts set to 15 seconds.
        httpClient = builder
                .dns(OkHttpDns.getInstance())
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        //@note 初始化资源
        handler = new WeakHandler(Looper.getMainLooper());
        gson = new Gson();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static OkHttpClient getInstance() {
        if (instance == null) {
            synchronized (OkHttpClient.class) {
                if (instance == null) {
                    instance = new OkHttpClient();
                }
            }
        }
        return instance;
    }


    /**
     * 封装回调方法的 post请求。
     *
     * @param url
     * @param callback 封装好的回调方法
     * @param body     参数
     */
    public static void post(String url, ResultCallback callback, String body) {
        // Static entry point used by HttpCaller; it routes through the shared instance.
        OkHttpClient.getInstance().postWithBody(url, callback, body);
    }

    public final void postWithBody(String url, ResultCallback callback, String body) {
        Request request = buildPostRequest(url, body);
        enqueue(callback, request);
    }

    public final Request buildPostRequest(String url, String body) {
        Request request;
        RequestBody requestBody;
        // A null body, for example after a failed serialization, is sent as an empty JSON-typed
        // body.
        if (body != null) {
            requestBody = RequestBody.create(jsonMediaType, body);
        } else {
            requestBody = RequestBody.create(jsonMediaType, "");
        }
        // Request.Builder.url throws IllegalArgumentException for a url without an http or https
        // scheme, and that exception reaches the caller of post.
        request = new Request.Builder().url(url).post(requestBody).build();
        return request;
    }

    public final void enqueue(final ResultCallback callback, Request request) {
        // OkHttp runs these callbacks on its own dispatcher thread; the results are then re-posted
        // to the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                notifyFailure(OkHttpClient.this, call.request(), e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body into memory and closes it.
                    String strResponse = response.body().string();
                    // The identity comparison works because resolveType yields the String class
                    // object itself for a String type argument.
                    if (callback.type == String.class) {
                        notifySuccess(OkHttpClient.this, strResponse, callback);
                    } else {
                        //@note 网络返回
                        Object object = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, strResponse, callback.type) : gson.fromJson(strResponse, callback.type);
                        notifySuccess(OkHttpClient.this, object, callback);
                    }
                } catch (IOException e) {
                    notifyFailure(OkHttpClient.this, response.request(), e, callback);
                } catch (com.google.gson.JsonParseException e)//Json解析的错误
                {
                    notifyFailure(OkHttpClient.this, response.request(), e, callback);
                }
            }
        });
    }

    /**
     * 取路径中最后一个 "/" 之后的部分作为文件名
     */
    public final String extractFileName(String path) {
        // For example, "a/b/c.txt" gives "c.txt", a path without '/' is returned unchanged, and
        // "dir/" gives an empty string.
        int separatorIndex = path.lastIndexOf("/");
        if (separatorIndex >= 0) {
            path = path.substring(separatorIndex + 1, path.length());
        }
        return path;
    }

    public static String getFileName(OkHttpClient client, String url) {
        return client.extractFileName(url);
    }

    public static void notifyFailure(OkHttpClient client, Request request, Exception e, ResultCallback callback) {
        client.dispatchFailure(request, e, callback);
    }

    /**
     * Runs callback.onFailure on the main thread; a null callback is skipped without any signal.
     */
    public final void dispatchFailure(final Request request, final Exception e, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public static void notifySuccess(OkHttpClient client, Object object, ResultCallback callback) {
        client.dispatchSuccess(object, callback);
    }

    /**
     * Runs callback.onSuccess on the main thread with the String or Gson-parsed object; a null
     * callback is skipped.
     */
    public final void dispatchSuccess(final Object result, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * The content type given to every POST body built by buildPostRequest.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType xmlMediaType = MediaType.parse("text/x-xml;charset=utf-8");
    public static final MediaType htmlMediaType = MediaType.parse("text/html;charset=utf-8");
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

}
