/*
 * Wraps one shared OkHttp client behind a lazily created singleton and offers static helpers for
 * blocking and asynchronous GET, form, JSON, multipart and download requests. Each static helper
 * calls getInstance(), whose constructor builds the client, then hands off to a private underscore
 * method that builds a Request and either executes it on the calling thread or passes it to
 * deliveryResult. deliveryResult enqueues the call, records its start time in requestTime and
 * tracks it in mCallList for cancel(). When the call completes, it reports slow or failed replies
 * to a monitoring address and posts the result to the main thread through mDelivery. Results are
 * parsed into the type argument captured by each ResultCallback subclass, and downloads stream to
 * disk while posting DownloadInfo progress.
 */
package com.prisalin.common_lib.net.http;

import android.os.Handler;
import android.os.Looper;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.ErrorBean;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResponseBean;
import com.prisalin.common_lib.utils.IOUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The constructor is private and getInstance() creates the single instance, while the built client
 * lives in a static field that can be read without an instance.
 */
@Instrumented
public class OkHttpManager {

    /**
     * 连接超时:为15s
     */
    private static final long CONNECT_TIMEOUT = 15000;
    /**
     * 写超时:为30s
     */
    private static final long WRITE_TIMEOUT = 30_000;
    /**
     * 读超时:为30s
     */
    private static final long READ_TIMEOUT = 30_000;
    /**
     * OkHttpClient
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * OkHttpManager 实例
     */
    private volatile static OkHttpManager mInstance;
    /**
     * 获取handler
     */
    private Handler mDelivery;
    /**
     * 获取Gson
     */
    private Gson mGson;

    private static final String SESSION_KEY = "Set-Cookie";
    private static final String mSessionKey = "JSESSIONID";

    // 记录每个请求的发起时间
    private HashMap<String, Long> requestTime = new HashMap<String, Long>();

    // 保存当次请求的所有call
    private List<Call> mCallList = new ArrayList<Call>();

    private final static MediaType JSON = MediaType.parse("application/json");
    /**
     * Used only by buildPostStringRequest as the media type of its body.
     */
    private final static MediaType PRISALIN_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

    /**
     * 初始化OkHttpManager
     */
    private OkHttpManager() {
        // Building the client first means mOkHttpClient is already set by the time getInstance()
        // publishes this instance.
        createClient();

        // Handler bound to the main looper, so every success, error and progress callback posted
        // through it runs on the Android main thread in the order it was posted.
        mDelivery = new Handler(Looper.getMainLooper());
        // Shared Gson used to parse successful replies into the callback's captured type; the
        // monitoring check in deliveryResult creates its own Gson instead.
        mGson = new Gson();
    }

    /**
     * 创建OkHttpClient 添加级别 拦截器
     */
    public void addToken() {


        // Rebuilds the shared client with exactly the settings createClient uses; calls created
        // afterwards go through the new client, while calls created earlier keep the client they
        // were made from.
        OkHttpClient.Builder okHttpBuilder = OkHttp3Instrumentation.init().newBuilder()
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(getLogInterceptor())
                .retryOnConnectionFailure(false);

        // All three timeouts are given in milliseconds: 30000 for read and write, 15000 for
        // connect.
        okHttpBuilder = okHttpBuilder
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(getHostName());
        // createSSLSocketFactory returns null if the TLS context cannot be set up.
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
        TrustAllCerts trustAllCerts = new TrustAllCerts();
        // okHttpBuilder is a non-null OkHttpClient.Builder, so this test is false and the else
        // branch installs the socket factory and trust manager through the instrumentation helper.
        if (!(okHttpBuilder instanceof OkHttpClient.Builder)) {
            okHttpBuilder = okHttpBuilder.sslSocketFactory(sslSocketFactory, trustAllCerts);
        } else {
            okHttpBuilder = OkHttp3Instrumentation.sslSocketFactory(okHttpBuilder, sslSocketFactory, trustAllCerts);
        }

        // Same reasoning as above: the client is always produced by the instrumentation helper's
        // builderInit.
        if (!(okHttpBuilder instanceof OkHttpClient.Builder)) {
            mOkHttpClient = okHttpBuilder.build();
        } else {
            mOkHttpClient = OkHttp3Instrumentation.builderInit(okHttpBuilder);
        }

    }

    /**
     * 创建OkHttpClient 添加级别 拦截器
     */
    private void createClient() {

        // Called once from the constructor. Application interceptors run in the order added for
        // every call, and retries on connection failure are off, so a failed connect goes straight
        // to the callback's onFailure.
        OkHttpClient.Builder okHttpBuilder = OkHttp3Instrumentation.init().newBuilder()
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(getLogInterceptor())
                .retryOnConnectionFailure(false);

        okHttpBuilder = okHttpBuilder
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(getHostName());
        // Two TrustAllCerts instances exist per build: one inside the SSLContext and this one
        // handed to the builder.
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
        TrustAllCerts trustAllCerts = new TrustAllCerts();
        // The builder is a non-null OkHttpClient.Builder, so the instrumentation helper path is
        // the one taken here and in the build step below.
        if (!(okHttpBuilder instanceof OkHttpClient.Builder)) {
            okHttpBuilder = okHttpBuilder.sslSocketFactory(sslSocketFactory, trustAllCerts);
        } else {
            okHttpBuilder = OkHttp3Instrumentation.sslSocketFactory(okHttpBuilder, sslSocketFactory, trustAllCerts);
        }
        if (!(okHttpBuilder instanceof OkHttpClient.Builder)) {
            mOkHttpClient = okHttpBuilder.build();
        } else {
            mOkHttpClient = OkHttp3Instrumentation.builderInit(okHttpBuilder);
        }
    }

    /**
     * 得到请求过程中的 消息
     */
    private Interceptor getLogInterceptor() {
        // Every logged line is written through HttpLogger.
        HttpLoggingInterceptor httpLoggingInterceptor = new
                HttpLoggingInterceptor(new HttpLogger());

        // Non-production builds log full request and response headers and bodies; production
        // builds log nothing.
        if (!Config.isPro) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        return httpLoggingInterceptor;
    }

    /**
     * 创建 SSLSocketFactory
     */
    private SSLSocketFactory createSSLSocketFactory() {

        // Stays null if any step below throws, because the exception is swallowed.
        SSLSocketFactory sSLSocketFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // The single TrustAllCerts decides which server certificates are accepted for sockets
            // from this factory.
            sc.init(null, new TrustManager[]{new TrustAllCerts()},
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }

        return sSLSocketFactory;
    }


    /**
     * 获取 hostnameVerifier 信息
     *
     * @return 主机 验证
     */
    private HostnameVerifier getHostName() {

        // Uses the platform's default host name check, so the server certificate must match the
        // host being contacted.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * 获取系统默认的 X509TrustManager
     */
    private static X509TrustManager getSystemTrustManager() {
        try {
            // Initializing with a null KeyStore loads the platform's default set of trusted CA
            // certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory offers; the method returns null if
            // none exists or if any step throws.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 证书校验交给系统默认的 TrustManager
     */
    public class TrustAllCerts implements X509TrustManager {
        /**
         * Resolved once per instance, when the instance is constructed.
         */
        private final X509TrustManager defaultTrustManager = getSystemTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Without a platform trust manager every client chain is rejected with a
            // CertificateException.
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Without a platform trust manager every server chain is rejected, so TLS handshakes
            // fail rather than go ahead without validation.
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager");
            }
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array when no platform trust manager is available.
            return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
        }
    }


    /**
     * 获取OKHttpManager实例
     *
     * @return OKHttpManager 实例
     */
    public static OkHttpManager getInstance() {

        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads, and the second check inside the lock stops two racing threads from each
        // building a client.
        if (mInstance == null) {
            synchronized (OkHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 获取OkHttpClient 实例
     *
     * @return OkHttpClient 实例
     */
    public static OkHttpClient getmOkHttpClient() {

        // Null until getInstance() has run the constructor for the first time.
        return mOkHttpClient;
    }

    /**
     * 取消所有请求
     */
    public static void cancelAll() {
        if (mOkHttpClient != null) {
            // Cancels every queued and running call on the dispatcher, including monitoring
            // reports, but does not touch requestTime. Cancelled enqueued calls then reach
            // onFailure, which removes them from mCallList.
            mOkHttpClient.dispatcher().cancelAll();
        }
    }

    /**
     * Each static helper resolves the singleton first, so the first call of any of them also
     * builds the client; the Response-returning variants block, and the caller must close the
     * Response.
     */
    public static Response get(String action) throws IOException {
        return getInstance()._get(action);
    }

    /**
     * Blocks until the whole body has been read as a string.
     */
    public static String getAsString(String action) throws IOException {
        return getInstance()._getAsString(action);
    }

    /**
     * The result arrives on the main thread through the callback, parsed into its captured type.
     */
    public static void getAsync(String action, ResultCallback callback) {
        getInstance()._getAsync(action, callback);
    }

    public static Response post(String action, Param... params) throws IOException {
        return getInstance()._post(action, params);
    }

    public static Response post(String action, File[] files, String[] fileKeys, Param... params) throws IOException {
        return getInstance()._post(action, files, fileKeys, params);
    }

    public static Response post(String action, File file, String fileKey) throws IOException {
        return getInstance()._post(action, file, fileKey);
    }

    public static Response post(String action, File file, String fileKey, Param... params) throws IOException {
        return getInstance()._post(action, file, fileKey, params);
    }

    public static String postAsString(String action, Param... params) throws IOException {
        return getInstance()._postAsString(action, params);
    }

    public static void postAsync(String action, ResultCallback callback, Param... params) {
        getInstance()._postAsync(action, callback, params);
    }

    public static void postAsync(String action, ResultCallback callback, Map<String, String> paramsMap) {
        getInstance()._postAsync(action, callback, paramsMap);
    }

    public static void postAsync(String action, ResultCallback callback, File[] files, String[] fileKeys, Param... params)
            throws IOException {
        getInstance()._postAsync(action, callback, files, fileKeys, params);
    }

    public static void postAsync(String action, ResultCallback callback, File file, String fileKey) throws IOException {
        getInstance()._postAsync(action, callback, file, fileKey);
    }

    public static void postAsync(String action, ResultCallback callback, File file, String fileKey, Param... params)
            throws IOException {
        getInstance()._postAsync(action, callback, file, fileKey, params);
    }

    /**
     * Sends the params string as the body with no media type.
     */
    public static void postJsonAsync(String action, ResultCallback callback, String params) {
        getInstance()._postJsonAsync(action, callback, params);
    }

    /**
     * Also tags the request with the params string, so timing and error reports are keyed by the
     * body text.
     */
    public static void postJsonAsync(String action, ResultCallback callback, String params, String tag) {
        getInstance()._postJsonAsync(action, callback, params, tag);
    }

    /**
     * Sends the params string with the form-urlencoded media type plus an explicit JSON
     * Content-Type header.
     */
    public static void postStringAsync(String action, ResultCallback callback, String params) {
        getInstance()._postStringAsync(action, callback, params);
    }

    /**
     * Saves into destFileDir under the last path segment of action.
     */
    public static void downloadAsync(String action, String destFileDir, ProgressCallback progressCall) {
        getInstance()._downloadAsync(action, destFileDir, progressCall);
    }

    /**
     * 根据请求的Request和回调ResultCallback
     * 对本次请求进行 入队
     *
     * @param request  请求
     * @param callback 结果的回调函数
     */
    private void deliveryResult(final ResultCallback callback,
                                final Request request) {

        // The client is a non-null OkHttpClient, so the instrumentation helper creates the call.
        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        synchronized (requestTime) {
            // The start time is keyed by the string form of the request tag; requests whose tags
            // print the same share one entry, and the later put overwrites the earlier time.
            requestTime.put("" + request.tag(), System.currentTimeMillis());
        }

        synchronized (mCallList) {
            // Tracked so that cancel() can reach it.
            mCallList.add(call);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException exception) {
                // Posted to the main thread; the start time stored in requestTime is left in the
                // map on this path.
                sendFailedStringCallback(call.request(), exception, callback);
                // The failed call is no longer tracked.
                synchronized (mCallList) {
                    mCallList.remove(call);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                String respStr;
                try {
                    // string() reads and closes the body, so every later step works from respStr.
                    respStr = response.body().string();
                } catch (IOException e) {
                    sendFailedStringCallback(call.request(), e, callback);
                    synchronized (mCallList) {
                        mCallList.remove(call);
                    }
                    return;
                }
                ResponseBean responseBean = null;
                try {
                    // Parsed into the generic envelope only for the monitoring check; a malformed
                    // body leaves responseBean null, which the check below treats as an error.
                    responseBean = (ResponseBean) GsonInstrumentation.fromJson(new Gson(), respStr, new TypeToken<ResponseBean<Object>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Long storedTime;
                    synchronized (requestTime) {
                        // Removing the entry keeps the map from growing. If no start time is
                        // found, unboxing the null Long below throws, and the catch skips the
                        // report while the callback is still delivered.
                        storedTime = requestTime.remove("" + call.request().tag());
                    }
                    long reqTime = storedTime;
                    long resTime = System.currentTimeMillis();
                    // Elapsed wall time in milliseconds; for example, enqueued at 1000 and
                    // answered at 4500 gives 3500.
                    long whole = resTime - reqTime;

                    // Reports when the call took over 3000 ms, when the envelope or its body is
                    // missing, or when either the outer errorcode or the body code is not SUCCESS.
                    // The short-circuit order makes sure getBody() is non-null before its code is
                    // read.
                    if ((whole > 3000
                            || responseBean == null
                            || responseBean.getBody() == null
                            || !"SUCCESS".equals(responseBean.getErrorcode())
                            || !"SUCCESS".equals(responseBean.getBody().getCode()))) {
                        // 请求错误记录
                        ErrorBean errorBean = new ErrorBean();
                        errorBean.setAppId("ydCommanderReport");
                        errorBean.setRobotNo("api");
                        errorBean.setRequest(call.request().tag() + "");
                        errorBean.setResponse(respStr);
                        errorBean.setRes_time(resTime);
                        errorBean.setReq_time(reqTime);
                        errorBean.setAuthToken(SPManager.getInstance().getString("USER_SELF_TOKEN", ""));
                        // This is the type for a slow but otherwise good reply and is overwritten
                        // when the content check fails. So 3500 ms with both codes SUCCESS gives
                        // time_out, and any failed code gives error whatever the time.
                        errorBean.setErrorType("time_out");
                        if (responseBean == null
                                || responseBean.getBody() == null
                                || !"SUCCESS".equals(responseBean.getErrorcode())
                                || !"SUCCESS".equals(responseBean.getBody().getCode())) {
                            errorBean.setErrorType("error");
                        }
                        // Gateway and API timings come from the envelope when one exists; with no
                        // envelope, the gateway time is set to the local receive time.
                        if (responseBean != null) {
                            errorBean.setGw_res_time(responseBean.getRes_time());
                            if (responseBean.getBody() != null) {
                                errorBean.setApi_req_time(responseBean.getBody().getApi_req_time());
                                errorBean.setApi_res_time(responseBean.getBody().getApi_res_time());
                                // The API error code is recorded only when it is not SUCCESS.
                                if (!"SUCCESS".equals(responseBean.getBody().getCode())) {
                                    errorBean.setApi_error_code(responseBean.getBody().getCode());
                                }
                            }
                        } else {
                            errorBean.setGw_res_time(resTime);
                        }

                        RequestBean<ErrorBean> requestBean = new RequestBean<>();
                        requestBean.setAction("ydCommanderMonitor.v1.common.apiError");
                        requestBean.setAppid(Config.getConfig("APP_KEY"));
                        requestBean.setVersion("V1.0");
                        requestBean.setReq_time(resTime);
                        requestBean.setData(errorBean);

                        // Sent as a separate asynchronous call on the same client; its outcome
                        // does not affect the callback below.
                        sendErrorMessage(requestBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A callback typed ResultCallback<String> receives the raw body. Any other
                    // type argument is parsed by Gson into that type, and a parse failure goes to
                    // onError instead.
                    if (callback.mType == String.class) {
                        sendSuccessResultCallback(respStr, callback);
                    } else {
                        Gson tempGson = mGson;
                        // mGson is a non-null Gson, so the instrumentation helper does the
                        // parsing.
                        Object result = !(tempGson instanceof Gson) ? tempGson.fromJson(respStr, callback.mType) : GsonInstrumentation.fromJson(tempGson, respStr, callback.mType);
                        sendSuccessResultCallback(result, callback);
                    }
                    synchronized (mCallList) {
                        // Empties the whole list, not just this call, so cancel() finds nothing
                        // until new requests are enqueued.
                        mCallList.clear();
                    }
                } catch (Exception e) {
                    // Reached when parsing into callback.mType throws; the callback gets onError
                    // with the request attached to the response.
                    sendFailedStringCallback(response.request(), e, callback);
                    synchronized (mCallList) {
                        mCallList.remove(call);
                    }
                }
            }
        });
    }

    // post上传监测信息

    private void sendErrorMessage(RequestBean<ErrorBean> requestBean) {

        // The serialized envelope is sent as the raw body with no media type.
        String json = JsonUtils.objectToJson(requestBean);
        RequestBody body = null;
        if (json != null) {
            body = RequestBody.create(null, json);
        }

        // Posted to the address configured under http_server_url, not to the URL of the request
        // being reported.
        final Request request = new Request.Builder()
                .url(Config.getConfig("http_server_url"))
                .post(body)
                .build();

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException exception) {
                // Report failures are only logged; nothing is retried.
                LogUtils.i("Error", exception.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The report's reply is never read, so closing it releases the connection.
                response.close();
            }
        });
    }


    /**
     * 取消列表中的第一个请求
     */
    public void cancel() {

        synchronized (mCallList) {
            // There is nothing to cancel when the list is empty.
            if (StringUtils.isListEmpty(mCallList)) {
                return;
            }

            // Only the oldest tracked call is cancelled; it leaves the list when its own callback
            // path removes it.
            Call call = mCallList.get(0);

            call.cancel();
        }
    }

    /**
     * 错误状态方法
     */
    private void sendFailedStringCallback(final Request request, final Exception exception, final ResultCallback callback) {

        // Because the work is posted to the main looper, callback.onError runs on the main thread
        // after this method returns; a null callback is skipped there.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onError(request, exception);
            }
        });
    }

    /**
     * 设置 成功状态
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callback) {

        // Runs onResponse on the main thread; a null callback is skipped.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(object);
                }
            }
        });
    }

    /**
     * 下载进度回调
     */
    private void sendProgressResultCallback(final Object object, final ProgressCallback progressCallback) {

        // ProgressCallback.onProgress does nothing by default, so subclasses that don't override
        // it see only the final onResponse.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (progressCallback != null)
                    progressCallback.onProgress(object);
            }
        });
    }

    /**
     * 获取 request
     *
     * @param action 请求地址
     * @param params 参数集合
     * @return request
     */
    private Request buildPostJsonRequest(String action, String params) {

        RequestBody body = null;
        if (params != null) {
            // Created with a null media type, so the body carries no Content-Type of its own.
            body = RequestBody.create(null, params);
        }
        return new Request.Builder()
                .url(action)
                .post(body)
                .build();
    }

    /**
     * 获取 request, 以参数作为 tag
     *
     * @param action 请求地址
     * @param params 参数集合
     * @param tag    未使用
     * @return request
     */
    private Request buildPostJsonRequest(String action, String params, String tag) {

        RequestBody body = null;
        if (params != null) {
            body = RequestBody.create(null, params);
        }
        // The params string is also used as the tag, so deliveryResult keys the start time by the
        // body text and the error report records it as the request.
        return new Request.Builder()
                .url(action)
                .tag(params)
                .post(body)
                .build();
    }

    /**
     * 获取 request
     *
     * @param url 请求地址
     * @return request
     */
    private Request buildPostStringRequest(String url, String params) {

        RequestBody body = null;
        if (params != null) {
            // The body carries the form-urlencoded type from PRISALIN_TYPE.
            body = RequestBody.create(PRISALIN_TYPE, params);
        }

        // A JSON Content-Type header is also added explicitly, next to the body's form-urlencoded
        // media type.
        return new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .url(url).post(body)
                .build();
    }

    /**
     * @param action   约为 请求url地址
     * @param files    要上传的文件
     * @param fileKeys 文件key集合
     * @param params   参数集合
     * @return 多文件
     */
    private Request buildMultipartFormRequest(String action, File[] files, String[] fileKeys, Param[] params) {

        // Null params become an empty array, so the loop below runs zero times.
        params = validateParam(params);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (Param param : params) {
            // Each text field becomes its own form-data part with no media type.
            builder.addPart(
                    Headers.of("Content-Disposition", "form-data; name=\"" + param.key + "\""),
                    RequestBody.create(null, param.value));
        }

        // With null files only the text fields are sent; otherwise fileKeys must have at least
        // files.length entries, matched by index.
        if (files != null) {

            RequestBody fileBody = null;

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                // The media type is guessed from the file name's extension, for example a name
                // ending in .png gets image/png; unknown extensions get application/octet-stream.
                fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);

                // The part name comes from fileKeys[i] and the filename from the file on disk, as
                // multipart/form-data expects.
                builder.addPart(Headers.of(
                        "Content-Disposition",
                        "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""),
                        fileBody);
            }
        }
        RequestBody requestBody = builder.build();
        return new Request.Builder()
                .url(action)
                .post(requestBody)
                .build();
    }

    /**
     * @param action 约定为 url地址
     * @param params 请求参数
     * @return request
     */
    private Request buildPostRequest(String action, Param[] params) {

        // Null params give an empty form body.
        if (params == null) {
            params = new Param[0];
        }

        FormBody.Builder builder = new FormBody.Builder();

        for (Param param : params) {
            // FormBody percent-encodes keys and values, so an & inside a value does not split the
            // field.
            builder.add(param.key, param.value);
        }
        FormBody formBody = builder.build();
        return new Request.Builder()
                .url(action)
                .post(formBody)
                .build();
    }

    private Param[] validateParam(Param[] params) {
        // A null array becomes an empty array; a non-null array is returned as is.
        return (params == null) ? new Param[0] : params;
    }

    private Param[] map2Params(Map<String, String> params) {

        if (params == null) {
            return new Param[0];
        }

        // The array is sized to the map and filled in the map's iteration order; for example, a
        // map holding a=1 gives one Param with key a and value 1.
        int size = params.size();

        Param[] res = new Param[size];

        Set<Map.Entry<String, String>> entrys = params.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entrys) {
            res[i++] = new Param(entry.getKey(), entry.getValue());
        }

        return res;
    }

    /**
     * 获取字符串
     *
     * @param action 数据地址
     * @return 标记字符串信息
     * @throws IOException IOException
     */
    private String _getAsString(String action) throws IOException {

        Response execute = _get(action);
        // string() reads the whole body and closes the response, so the caller has nothing left to
        // close.
        return execute.body().string();
    }

    /**
     * 异步传递参数
     *
     * @param action   数据地址
     * @param callback 回调函数
     */
    private void _getAsync(String action, ResultCallback callback) {

        final Request request = new Request.Builder()
                .url(action)
                .build();
        // Goes through deliveryResult, so the call is tracked for cancel() and timed for
        // monitoring.
        deliveryResult(callback, request);

    }


    /**
     * 获取 请求 Response
     *
     * @param action 数据地址
     * @return Response
     * @throws IOException IOException
     */
    private Response _get(String action) throws IOException {

        final Request request = new Request.Builder()
                .url(action)
                .build();

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        // Blocks the calling thread, and Android disallows network I/O on the main thread, so
        // callers must be on a worker thread; they own the returned Response and must close it.
        Response response = call.execute();

        return response;
    }

    /**
     * 获取请求字符串
     *
     * @param action 数据地址
     * @param params 参数
     * @return 返回 字符串
     * @throws IOException IOException
     */
    private String _postAsString(String action, Param... params) throws IOException {
        Response response = _post(action, params);
        // Reads the whole body, which also closes the response.
        return response.body().string();
    }

    /**
     * 获取请求参数
     *
     * @param action 数据地址
     * @param params 参数
     * @return 返回response
     * @throws IOException IOException
     */
    private Response _post(String action, Param... params) throws IOException {

        Request request = buildPostRequest(action, params);

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        // Blocks until the reply arrives; the caller must close the Response.
        return call.execute();
    }

    /**
     * 同步多文件上传
     *
     * @param action   数据地址
     * @param files    文件
     * @param fileKeys 文件key集合
     * @param params   参数
     * @return 返回response
     * @throws IOException IOException
     */
    private Response _post(String action, File[] files, String[] fileKeys, Param... params) throws IOException {

        Request request = buildMultipartFormRequest(action, files, fileKeys, params);

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        return call.execute();
    }

    /**
     * 同步单文件上传
     *
     * @param action  数据地址
     * @param file    文件
     * @param fileKey 文件key
     * @return 返回response
     * @throws IOException IOException
     */
    private Response _post(String action, File file, String fileKey) throws IOException {

        // Wraps the single file and key in one-element arrays; null params means no text fields
        // are sent.
        Request request = buildMultipartFormRequest(action, new File[]{file}, new String[]{fileKey}, null);

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        return call.execute();
    }

    /**
     * 同步单文件上传 带参数
     *
     * @param action  数据地址
     * @param file    文件
     * @param fileKey 文件key
     * @param params  参数
     * @return 返回response
     * @throws IOException IOException
     */
    private Response _post(String action, File file, String fileKey, Param... params) throws IOException {

        Request request = buildMultipartFormRequest(action, new File[]{file}, new String[]{fileKey}, params);

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        return call.execute();
    }

    /**
     * 获取String 请求参数
     *
     * @param action   数据地址
     * @param callback 回调
     * @param params   参数
     */
    private void _postStringAsync(String action, ResultCallback callback, String params) {
        // Request construction is covered in buildPostStringRequest; completion goes through
        // deliveryResult.
        Request request = buildPostStringRequest(action, params);
        deliveryResult(callback, request);
    }

    /**
     * 获取String 请求 json
     *
     * @param action   数据地址
     * @param callback 回调
     * @param params   参数
     */
    private void _postJsonAsync(String action, ResultCallback callback, String params) {
        Request request = buildPostJsonRequest(action, params);
        deliveryResult(callback, request);
    }


    private void _postJsonAsync(String action, ResultCallback callback, String params, String tag) {
        // tag is passed on, but the request ends up tagged with params instead.
        Request request = buildPostJsonRequest(action, params, tag);
        deliveryResult(callback, request);
    }


    /**
     * 异步多文件上传
     *
     * @param action   参数地址
     * @param callback 回调函数
     * @param files    文件
     * @param fileKeys 需要在文件的key集合
     * @param params   参数
     */
    private void _postAsync(String action, ResultCallback callback, File[] files, String[] fileKeys, Param... params) {
        // The multipart form holds the text fields first, then one part per file.
        Request request = buildMultipartFormRequest(action, files, fileKeys, params);
        deliveryResult(callback, request);
    }

    /**
     * 异步单文件上传
     *
     * @param action   参数地址
     * @param callback 回调函数
     * @param file     文件
     * @param fileKey  文件key
     */
    private void _postAsync(String action, ResultCallback callback, File file, String fileKey) {
        Request request = buildMultipartFormRequest(action, new File[]{file}, new String[]{fileKey}, null);
        deliveryResult(callback, request);
    }

    /**
     * 异步单文件上传 带参数
     *
     * @param action   参数地址
     * @param callback 回调函数
     * @param file     文件
     * @param fileKey  文件key
     * @param params   参数
     */
    private void _postAsync(String action, ResultCallback callback, File file, String fileKey, Param... params) {
        Request request = buildMultipartFormRequest(action, new File[]{file}, new String[]{fileKey}, params);
        deliveryResult(callback, request);
    }

    /**
     * 以 map 参数进行 异步 表单请求
     *
     * @param action    数据地址
     * @param callback  回调
     * @param paramsMap 参数
     */
    private void _postAsync(String action, ResultCallback callback, Map<String, String> paramsMap) {
        // Map entries become form fields in the map's iteration order.
        Param[] params = map2Params(paramsMap);
        Request request = buildPostRequest(action, params);
        deliveryResult(callback, request);
    }


    /**
     * post 获取 异步 请求
     *
     * @param action   请求地址
     * @param callback 请求回调
     * @param params   参数
     */
    private void _postAsync(String action, ResultCallback callback, Param... params) {

        Request request = buildPostRequest(action, params);
        deliveryResult(callback, request);
    }

    /**
     * 获取 异步 下载
     *
     * @param action       请求地址
     * @param destFileDir  目标文件地址
     * @param progressCall progressCall
     */
    private void _downloadAsync(final String action, final String destFileDir, final ProgressCallback progressCall) {
        // A plain GET; unlike the other async paths, this call is not added to mCallList or
        // requestTime and never triggers a monitoring report.
        final Request request = new Request.Builder()
                .url(action)
                .build();
        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(mOkHttpClient, request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException exception) {
                // The request built here is handed to onError, which the callback receives on the
                // main thread.
                sendFailedStringCallback(request, exception, progressCall);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                InputStream inputStream = null;
                // Data is copied in chunks of up to 2048 bytes, with one progress update posted
                // per chunk.
                byte[] bytes = new byte[2048];
                int len;
                FileOutputStream fileOutputStream = null;
                try {
                    // The stream is opened before the status check, so the finally block also
                    // closes it on the error path.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        // A non-2xx status such as 404 becomes an IOException with the message
                        // Unexpected code 404 and is routed to onError before any file is created.
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // A FileOutputStream opened this way truncates any existing file of the same
                    // name.
                    File fileName = new File(destFileDir, getFileName(action));
                    fileOutputStream = new FileOutputStream(fileName);
                    int sumLen = 0;
                    DownloadInfo downloadInfo = new DownloadInfo();
                    // contentLength() is -1 when the server sends no length, so no percentage can
                    // be computed from it in that case.
                    downloadInfo.setContentLength(response.body().contentLength());
                    downloadInfo.setFilePath(fileName.getAbsolutePath());
                    while ((len = inputStream.read(bytes)) != -1) {
                        sumLen += len;
                        fileOutputStream.write(bytes, 0, len);
                        // The same DownloadInfo instance is posted each time, so by the time the
                        // main thread reads it, curLength may already hold a later value.
                        downloadInfo.setCurLength(sumLen);
                        sendProgressResultCallback(downloadInfo, progressCall);
                    }
                    fileOutputStream.flush();
                    // The final DownloadInfo goes to onResponse only after every chunk has been
                    // written and flushed.
                    sendSuccessResultCallback(downloadInfo, progressCall);
                } catch (IOException exception) {
                    sendFailedStringCallback(response.request(), exception, progressCall);
                } finally {
                    // Both streams are closed whether the copy finished or failed.
                    IOUtils.close(inputStream);
                    IOUtils.close(fileOutputStream);
                }
            }
        });
    }


    /**
     * 获取文件名
     *
     * @param action 地址
     * @return 文件名
     */
    private String getFileName(String action) {
        // Takes the text after the last '/', for example a/b/app.apk gives app.apk; with no '/',
        // the whole string is used.
        int separatorIndex = action.lastIndexOf("/");
        return (separatorIndex < 0) ? action : action.substring(separatorIndex + 1, action.length());
    }

    /**
     * 猜测 类型
     *
     * @param path path
     * @return mine type
     */
    private String guessMimeType(String path) {
        // The platform FileNameMap looks up the type by file extension and returns null when it is
        // unknown.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * Key/value pair for form and multipart text fields; the no-argument constructor leaves both
     * null.
     */
    public static class Param {
        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String key;
        public String value;
    }


    /**
     * Subclasses must fix T, usually as an anonymous class such as new ResultCallback<User>() {},
     * so the constructor can read T at run time.
     */
    public static abstract class ResultCallback<T> {
        public Type mType;

        public ResultCallback() {
            // getClass() is the concrete subclass, so this reads the type argument that subclass
            // passed to its direct superclass.
            mType = getSuperclassTypeParameter(getClass());
        }

        public static Type getSuperclassTypeParameter(Class<?> subclass) {

            Type superclass = subclass.getGenericSuperclass();

            // A raw subclass such as new ResultCallback() {} has a plain Class as its superclass
            // and fails here.
            if (superclass instanceof Class) {

                throw new RuntimeException("Missing type parameter.");
            }

            ParameterizedType parameterized = (ParameterizedType) superclass;

            // Canonicalized into a form Gson uses directly; for ResultCallback<String> this yields
            // String.class, which is what deliveryResult compares against.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * Called on the main thread for transport, read, parse and download failures.
         */
        public abstract void onError(Request request, final Exception exception);

        /**
         * Called on the main thread with the raw String, the parsed object, or the final
         * DownloadInfo.
         */
        public abstract void onResponse(T response);
    }


    /**
     * A ProgressCallback<DownloadInfo> subclass still gets DownloadInfo as its type, because its
     * direct superclass ProgressCallback<DownloadInfo> is parameterized.
     */
    public static abstract class ProgressCallback<T> extends ResultCallback<T> {

        /**
         * Does nothing by default; override it to receive per-chunk progress.
         */
        public void onProgress(T o) {
        }
    }


    /**
     * 下载请求信息保存成DownloadInfo
     */
    public static class DownloadInfo {

        /**
         * Bytes expected from the response, or -1 when the length is unknown.
         */
        private long contentLength;

        /**
         * Bytes written so far, updated after every chunk.
         */
        private long curLength;

        /**
         * Absolute path of the file being written in destFileDir.
         */
        private String filePath;

        public long getContentLength() {
            return contentLength;
        }

        public long getCurLength() {
            return curLength;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setContentLength(long contentLength) {
            this.contentLength = contentLength;
        }

        public void setCurLength(long curLength) {
            this.curLength = curLength;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

    }

}
