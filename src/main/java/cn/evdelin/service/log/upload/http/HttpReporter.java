/*
 * Sends one log file as a multipart POST together with the device id, parses the JSON reply as
 * BaseModel, and calls the listener exactly once. The URL comes from HttpConstant.getUploadUrl
 * with the retry flag. The request runs synchronously through the shared OkhttpUtils client, so
 * the listener fires on the caller's thread before sendLog returns.
 */
package cn.evdelin.service.log.upload.http;

import android.content.Context;
import android.text.TextUtils;

import cn.evdelin.service.Logger;
import cn.evdelin.service.log.upload.BaseUpload;
import cn.evdelin.service.log.upload.ILogUpload;
import cn.evdelin.service.log.upload.retrofit.HttpConstant;
import cn.evdelin.service.log.upload.retrofit.OkhttpUtils;
import cn.evdelin.service.log.util.AppUtils;
import cn.evdelin.service.manager.SipContext;
import cn.evdelin.service.manager.bean.BaseModel;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 使用Https的方式发送日志
 */

@Instrumented
public class HttpReporter extends BaseUpload {

    public HttpReporter(Context context) {
        super(context);
    }

    @Override
    public void sendLog(boolean retry, File file, ILogUpload.OnUploadFinishedListener listener) {
        String url = HttpConstant.getUploadUrl(retry);

        // The file's existence is only logged here; a missing file fails later, when the body is
        // written, and ends up in the catch.
        Logger.logWithThread("UploadManager", "sendReport: url=" + url + ",retry=" + retry + ",file=" + file.exists());

        OkHttpClient client = OkhttpUtils.getInstance().getClient();
        // The form carries an imei field from AppUtils.getDeviceId and a part named file that
        // holds the file under its own name.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("imei", AppUtils.getDeviceId(SipContext.context))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=" + file.getName()),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();

        Request request = new Request.Builder()
                .url(url).post(body)
                .build();

        try {
            // execute blocks until a response or an exception, and the client's RetryInterceptor
            // may already have resent an unsuccessful request.
            Response response = (!(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request)).execute();
            // For a non-2xx response, the response is closed before the HTTP code is reported.
            if (!response.isSuccessful()) {
                response.close();
                listener.onError("!execute.isSuccessful(),code=" + response.code());
                return;
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                listener.onError("body==null,code=" + response.code());
                return;
            }
            // string() reads the whole body and closes it, so the body can be read only this once.
            String result = responseBody.string();
            // Malformed JSON throws and reaches the catch, while empty text parses to null and is
            // reported here.
            BaseModel baseModel = GsonInstrumentation.fromJson(new Gson(), result, BaseModel.class);
            if (baseModel == null) {
                listener.onError("baseModel==null");
                return;
            }
            // Only the string code "0" counts as success; a null or any other code is reported
            // with its value.
            String code = baseModel.getCode();
            //服务器为0表示成功
            if (!TextUtils.equals(code, "0")) {
                listener.onError("Http send fail,code=" + code);
                return;
            }
            listener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            // Network errors, timeouts and parse errors all reach onError with this fixed message.
            listener.onError("Http send fail!!!!!!");
        }
    }
}
