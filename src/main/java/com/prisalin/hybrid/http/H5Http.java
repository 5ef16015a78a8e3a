/*
 * Wraps one shared OkHttpClient for asynchronous GET, raw-body POST and multipart form POST
 * requests made on behalf of H5 pages. Each request copies the caller's headers from a JSONObject,
 * is enqueued, and completes through callBack. callBack reads the body as text or Base64 and
 * reports the status code, message and header multimap to an HttpHandler. Because getInstance
 * builds the client only once, the first caller's timeout applies to every later request, and so
 * does the cookie jar.
 */
package com.prisalin.hybrid.http;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.ydsimplehttp.net.SSLSocketClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：简单的网络请求工具类
 * <p>
 * <ul>可自由传入请求头参数,头字段类型支持JSONObject,并添加回调响应头字段</ul>
 * <ul>支持form表单上传文件</ul>
 * </p>
 */

@Instrumented
public class H5Http {

    public OkHttpClient client;
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile H5Http instance = null;

    private H5Http(int timeOut) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The same timeout, in milliseconds, is used for connect, read and write. Retries on
        // connection failure are turned off, so a failed connect is reported once to the handler.
        OkHttpClient.Builder defaultBuilder = builder
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                //设置cookie
                .cookieJar(new OkhttpCookieJar(YdLocalConfigManage.getInstance().getApplication().getApplicationContext()));
        // defaultBuilder is always an OkHttpClient.Builder, so the client is always built through
        // OkHttp3Instrumentation.builderInit.
        client = !(defaultBuilder instanceof OkHttpClient.Builder)?defaultBuilder.build():OkHttp3Instrumentation.builderInit(defaultBuilder);
    }

    private Callback callBack(final boolean encode, final HttpHandler responseHandler) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as timeouts or refused connections are reported with
                // code 0 and the exception message.
                setFailure(responseHandler, 0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString;
                try {
                    // With encode set, the raw bytes are Base64-encoded so binary bodies survive
                    // as text; otherwise the body is decoded as a string. Either way the body is
                    // read only once.
                    responseString = encode ? Base64.encodeToString(response.body().bytes(), Base64.DEFAULT) : response.body().string();
                } catch (IOException e) {
                    setFailure(responseHandler, 0, e.getMessage());
                    return;
                }
                // HTTP error statuses such as 404 or 500 still go to onSuccess with their code.
                // Only I/O failures go to onFailure.
                final int code = response.code();
                String message = response.message();
                final Map<String, List<String>> responseHeader = response.headers().toMultimap();
                LogUtils.getInstance().info("-------response responseString: " + responseString);
                // OkHttp runs this callback on its own worker thread, so the handler is not called
                // on the main thread.
                setSuccess(responseHandler, responseString, code, message, responseHeader);
            }
        };
    }

    public interface HttpHandler {
        void onFailure(int code,String error);

        void onSuccess(String response, int code, String message, Map<String, List<String>> responseHeader);
    }

    /**
     * An empty or null input returns null. A data URI such as "data:image/png;base64,..." is cut
     * at the first comma and only the text after it is decoded; any other input is decoded whole.
     */
    public static byte[] getImageDataWithBase64(String imageString) {
        if (TextUtils.isEmpty(imageString)) {
            return null;
        } else if (imageString.startsWith("data:image")) {
            imageString = imageString.split(",")[1];
            return Base64.decode(imageString, Base64.DEFAULT);
        } else {
            return Base64.decode(imageString, Base64.DEFAULT);
        }
    }

    /**
     * timeOut is used only when this call creates the instance; later calls return the existing
     * client and ignore their argument.
     */
    public static H5Http getInstance(int timeOut) {
        if (instance == null) {
            synchronized (H5Http.class) {
                if (instance == null) {
                    instance = new H5Http(timeOut);
                }
            }
        }
        return instance;
    }

    /**
     * Both result helpers accept a null handler and then drop the result.
     */
    private void setFailure(HttpHandler responseHandler, int code,String error) {
        if (responseHandler != null) {
            responseHandler.onFailure(code,error);
        }
    }

    private void setSuccess(HttpHandler responseHandler, String response, int code, String message,
                            Map<String, List<String>> responseHeader) {
        if (responseHandler != null) {
            responseHandler.onSuccess(response, code, message, responseHeader);
        }
    }

    /**
     * 简单的get请求
     *
     * @param serverUrl      服务器地址
     * @param responseHeader 头字段数组
     * @param responseHandler 回调
     */
    public void get(String serverUrl, JSONObject responseHeader, boolean encode, HttpHandler responseHandler) {
        Request.Builder builder = new Request.Builder().url(serverUrl);
        if (responseHeader != null) {
            for (Map.Entry<String, Object> entry : responseHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }
        Request request = builder.build();
        // client is always an OkHttpClient, so the call is always created through
        // OkHttp3Instrumentation.newCall.
        Call call = !(client instanceof OkHttpClient)?client.newCall(request):OkHttp3Instrumentation.newCall(client,request);
        call.enqueue(callBack(encode, responseHandler));
    }

    /**
     * 简单的post请求
     *
     * @param serverUrl      服务器地址
     * @param postData       post请求参数
     * @param responseHeader 头字段数组
     * @param responseHandler 回调
     */
    public void post(String serverUrl, String postData, JSONObject responseHeader, boolean encode, HttpHandler responseHandler) {
        // A null body becomes an empty string, so RequestBody.create still gets a value.
        if (postData == null) postData = "";

        //文本媒介
        String contentType = "";
        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl);

        if (responseHeader != null) {
            for (Map.Entry<String, Object> entry : responseHeader.entrySet()) {
                // The Content-Type header is found regardless of case, for example "Content-Type"
                // or "content-type". It is both sent as a header and used as the body's media
                // type.
                if (entry.getKey().toLowerCase().equals("content-type")) {
                    contentType = entry.getValue().toString();
                }
                builder.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }

        //post请求参数
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), postData);
        LogUtils.getInstance().debug("请求参数 ---" + postData);
        builder.post(requestBody);
        Request request = builder.build();
        Call call = !(client instanceof OkHttpClient)?client.newCall(request):OkHttp3Instrumentation.newCall(client,request);
        call.enqueue(callBack(encode, responseHandler));

    }

    /**
     * 简单的表单请求
     *
     * @param serverUrl      服务器地址
     * @param postData       表单参数，数组
     *                       [["key1",{"filename":my.img, type:"image/jpeg", value: "基于Base64的文件数据"}]["key2","value2"]]
     * @param responseHeader 头字段数组
     * @param encode
     * @param responseHandler
     */
    public void postForm(String serverUrl, String postData, JSONObject responseHeader, boolean encode, HttpHandler responseHandler) {
        //格式化参数
        JSONArray mJsonFormArray = null;
        try {
            // Invalid JSON is only logged here; the null check below then reports "参数异常" with code
            // 0, and no request is sent.
            mJsonFormArray = JSON.parseArray(postData);
        } catch (Exception e) {
            LogUtils.getInstance().debug("请求参数异常 ---" + e);
        }
        if (mJsonFormArray == null || mJsonFormArray.isEmpty()) {
            setFailure(responseHandler, 0, "参数异常");
            return;
        }
        //重新组织请求参数
        Request.Builder builder = new Request.Builder();
        builder.url(serverUrl);

        if (responseHeader != null) {
            for (Map.Entry<String, Object> entry : responseHeader.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }

        //添加表单key-value
        MultipartBody.Builder postForm = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < mJsonFormArray.size(); i++) {
            JSONArray json = mJsonFormArray.getJSONArray(i);
            // Entries that are null or have fewer than two items are skipped without failing the
            // whole form.
            if (json == null || json.size() < 2) {
                continue;
            }
            String key = json.getString(0);
            Object object = json.get(1);
            if (object == null) {
                continue;
            }
            // An object value becomes a file part; its "value" field holds Base64 or a data URI. A
            // missing or empty value fails the whole request before anything is sent.
            if (object instanceof JSONObject) {
                JSONObject fileObject = (JSONObject) object;
                //        [["key1",{"filename":my.img, type:"image/jpeg", value: "基于Base64的文件数据"}]["key2","value2"]]
                String filename = fileObject.getString("filename");
                String type = fileObject.getString("type");
                String fileData = fileObject.getString("value");

                byte[] fileBytes = getImageDataWithBase64(fileData);
                if (fileBytes == null) {
                    setFailure(responseHandler, 0, "参数异常");
                    return;
                }
                // Without a "type" field, the file part is sent with no media type.
                MediaType mediaType = type == null ? null : MediaType.parse(type);
                postForm.addFormDataPart(key, filename, RequestBody.create(mediaType, fileBytes));


            } else {
                // Any other value is sent as a plain field in its string form. For example,
                // ["key2","value2"] becomes the field key2=value2, and the number 3 becomes "3".
                postForm.addFormDataPart(key, object.toString());
            }
        }

        //post请求参数
        RequestBody requestBody = postForm.build();
        builder.post(requestBody);
        Request request = builder.build();
        Call call = !(client instanceof OkHttpClient)?client.newCall(request):OkHttp3Instrumentation.newCall(client,request);
        call.enqueue(callBack(encode, responseHandler));
    }

}
