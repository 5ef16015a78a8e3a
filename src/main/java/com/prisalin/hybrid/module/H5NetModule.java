/*
 * Bridges H5 network requests to a native handler. request validates the argument and turns it
 * into a fastjson object, then hands it, together with the completion handler and the SDK
 * instance, to the AbstractH5Net registered in YdH5SdkManager, or to a new H5LocalNet when none is
 * registered. Validation failures and exceptions are answered through setErr as a JSON string.
 */
package com.prisalin.hybrid.module;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.hybrid.http.H5LocalNet;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe：h5 网络请求module
 */
@Keep
@Instrumented
public class H5NetModule extends BaseH5Module {

    /**
     * Errors are reported as a JSON string {statusCode, responseText}; with a null handler nothing
     * is sent.
     */
    private void setErr(YdCompletionHandler<String> handler, String responseText, int statusCode) {
        if (handler != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("statusCode", statusCode);
            result.put("responseText", responseText);
            handler.complete(JSON.toJSONString(result));
        }
    }

    /**
     * 请求参数必须为 JSON 对象；
     * 有注册的 AbstractH5Net 时交由其处理，否则使用 H5LocalNet
     */
    @Keep
    @JavascriptInterface
    public void request(Object args, YdCompletionHandler callback) {
        // Without a callback no reply is possible, so the request is not made at all.
        if (callback == null) {
            return;
        }
        try {
            if (args == null) {
                setErr(callback, "请求参数不能为空！", 0);
                return;
            }
            JSONObject jsonObject = null;
            // A fastjson object is used directly; anything else is parsed from its text, and a
            // null parse result is rejected with status 0.
            if (args instanceof JSONObject) {
                jsonObject = (JSONObject) args;
            } else {
                jsonObject = JSON.parseObject(args.toString());
            }
            if (jsonObject == null) {
                setErr(callback, "请求参数必须为JSON对象！", 0);
                return;
            }
            LogUtils.getInstance().debug("请求参数 ---" + FastJsonInstrumentation.toJSONString(jsonObject));
            AbstractH5Net h5Net = YdH5SdkManager.getInstance().getH5Net();
            if (h5Net != null) {
                h5Net.request(jsonObject, callback, getH5SdkInstance());
            } else {
                new H5LocalNet().request(jsonObject, callback, getH5SdkInstance());
            }

        } catch (Exception e) {
            // Exceptions, including parse failures, reply with status 0 and the exception message.
            e.printStackTrace();
            setErr(callback, e.getMessage(), 0);
        }
    }
}
