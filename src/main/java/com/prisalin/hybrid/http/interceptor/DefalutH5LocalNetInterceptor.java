/*
 * Performs a network request that a web page describes in a JSON object and reports the outcome to
 * the page's completion handler as a JSON string. Request fields are read first, and the body may
 * be encrypted by the H5Encryption registered for the "encryption" number. An H5HttpManager then
 * sends it. On success the same encryption object decrypts the response, which is wrapped with
 * status and headers. Network failures and setup exceptions both go through complete with a status
 * code and a message.
 */
package com.prisalin.hybrid.http.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.http.H5Http;
import com.prisalin.hybrid.http.H5HttpManager;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.net.H5Encryption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefalutH5LocalNetInterceptor implements H5LocalNetInterceptor {

    @Override
    public void request(JSONObject data, final YdCompletionHandler<String> handler, H5SdkInstance instance) {
        // fastjson's getBooleanValue yields false when the key is absent, so a request without
        // "formData" passes false to the manager.
        boolean formData = data.getBooleanValue("formData");
        try {
            String url = data.getString("url");
            String method = data.getString("method");
            // A missing "timeout" reads as 0 here, as does a missing "encryption" below.
            int timeout = data.getIntValue("timeout");
            // 获取相应的加密类型 数字
            int encryptionType = data.getIntValue("encryption");
            String responseType = data.getString("responseType");

            String body = data.getString("body");
            // When no encryption is registered for the type, the body goes out unchanged and the
            // response comes back unchanged.
            final H5Encryption h5EncryptionMap = YdH5SdkManager.getInstance().getH5Encryption(encryptionType);
            if (h5EncryptionMap != null) {
                body = h5EncryptionMap.encryption(body);
            }
            JSONObject headers = data.getJSONObject("headers");
            H5HttpManager h5HttpManager = new H5HttpManager();
            h5HttpManager.setServerUrl(url)
                    .setTimeout(timeout)
                    .setHeader(headers)
                    .setMethod(method)
                    .setEncode((responseType != null && responseType.equals("stream")) ? true : false)
                    .setData(body);
            h5HttpManager.request(formData, new H5Http.HttpHandler() {

                @Override
                public void onSuccess(String body, int statusCode, String statusMessage, Map<String, List<String>> respondHeaders) {
                    LogUtils.getInstance().error("onSuccess: " + body);
                    String data = body;
                    if (h5EncryptionMap != null) {
                        data = h5EncryptionMap.decrypt(body);
                    }
                    // The success payload carries responseText, statusCode, statusMessage and the
                    // response headers map.
                    Map<String, Object> map = new HashMap<>();
                    map.put("responseText", data);
                    map.put("statusCode", statusCode);
                    map.put("statusMessage", statusMessage);
                    map.put("headers", respondHeaders);
                    handler.complete(new JSONObject(map).toString());
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    LogUtils.getInstance().error("errorCode: " + errCode + "  errorMsg: " + errMsg);
                    // Network failures report the manager's error code as statusCode and its
                    // message as responseText.
                    DefalutH5LocalNetInterceptor.this.complete(handler, errMsg, errCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or starting the request reports statusCode 0 with the
            // exception message.
            complete(handler, e.getMessage(), 0);
        }
    }

    /**
     * Error payloads hold only statusCode and responseText; nothing is sent when the handler is
     * null.
     */
    private void complete(YdCompletionHandler<String> callback, String responseText, int statusCode) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("statusCode", statusCode);
            map.put("responseText", responseText);
            callback.complete(JSON.toJSONString(map));
        }
    }
}
