package com.prisalin.yysmsnewsdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 短信 SDK 的网络传输层：异步 GET / POST，结果回到主线程。
 * ResultCallback&lt;String&gt; 拿到原始响应串，其他类型按 JSON 解析成该类型。
 */
public class OkHttpClient {

    public static final MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType stringMediaType = MediaType.parse("text/plain;charset=utf-8");

    private static OkHttpClient instance;

    private final okhttp3.OkHttpClient httpClient;
    private final Handler handler;
    private final Gson gson;

    public static abstract class ResultCallback<T> {
        Type type = resolveType(getClass());

        static Type resolveType(Class<?> subclass) {
            Type superClass = subclass.getGenericSuperclass();
            if (!(superClass instanceof ParameterizedType)) {
                return String.class;
            }
            return $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
        }

        /**
         * 请求未能发出（请求内容为空）
         */
        public abstract void onFailure();

        public abstract void onResponse(T response);

        /**
         * 网络错误或响应解析失败
         */
        public abstract void onError(Request request, Exception e);
    }

    private OkHttpClient() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS);
        //添加拦截器
        Interceptor interceptor = YYSmsSdk.getInstance().getYySmsData() == null ? null : YYSmsSdk.getInstance().getYySmsData().getInterceptor();
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        httpClient = builder.build();
        handler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient();
        }
        return instance;
    }

    public static void getAsync(String url, ResultCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        getInstance().enqueue(callback, request);
    }

    public static void postJsonAsync(String url, ResultCallback callback, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(jsonMediaType, json == null ? "" : json)).build();
        getInstance().enqueue(callback, request);
    }

    public static void postStringAsync(String url, ResultCallback callback, String body) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(stringMediaType, body == null ? "" : body)).build();
        getInstance().enqueue(callback, request);
    }

    private void enqueue(final ResultCallback callback, final Request request) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatchError(call.request(), e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    Object result;
                    if (callback == null || callback.type == String.class) {
                        result = body;
                    } else {
                        result = gson.fromJson(body, callback.type);
                    }
                    dispatchResponse(result, callback);
                } catch (IOException | RuntimeException e) {
                    dispatchError(response.request(), e, callback);
                }
            }
        });
    }

    private void dispatchError(final Request request, final Exception e, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void dispatchResponse(final Object result, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }
}
