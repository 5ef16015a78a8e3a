/*
 * Sends web-page requests as JSON POST bodies to the configured http_server_url and returns the
 * outcome as a JSON string through the completion handler. Before sending, a "params" field is
 * renamed to "data" and appid, appver and req_time are added. A parsed reply is wrapped as code 0
 * with the reply under "data", while network errors and unparseable bodies become code 1 with
 * "errorMsg". Both outcomes are posted to the main looper before the handler runs, and the
 * three-argument overload just defers to the base class.
 */
package com.prisalin.ydcabin.h5wutong

import android.os.Handler
import android.os.Looper

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.prisalin.common_lib.config.Config
import com.prisalin.common_lib.net.http.OkHttpManager
import com.prisalin.yysmsnewsdk.utils.LogUtils
import com.prisalin.common_lib.utils.PackageUtils
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net

import okhttp3.Request

class YdH5Net : AbstractH5Net() {
    /**
     * 创建一个 Handler，绑定到主线程
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A null jsonBean sends nothing and never completes the handler.
     */
    override fun request(
        jsonBean: JSONObject?,
        completionHandler: YdCompletionHandler<String>?,
    ) {
        LogUtils.i("--------", jsonBean?.toString())
        LogUtils.i("--------", jsonBean?.toJSONString())
        if (jsonBean != null) {
            if (jsonBean != null) {
                // Only requests that carry "params" get the envelope; others go out unchanged. For
                // example, {"params":{"a":1}} becomes
                // {"data":{"a":1},"appid":…,"appver":…,"req_time":…}.
                if (jsonBean.containsKey("params")) {
                    jsonBean.put("data", jsonBean.remove("params"))
                    jsonBean.put("appid", Config.getConfig("APP_KEY"))
                    jsonBean.put("appver", PackageUtils.getVersionName())
                    jsonBean.put("req_time", System.currentTimeMillis())
                }
            }
            // Arguments are the URL, the callback, and the body as the serialized jsonBean.
            OkHttpManager.postJsonAsync(
                Config.getConfig("http_server_url"),
                object : OkHttpManager.ResultCallback<String>() {
                    override fun onError(request: Request?, e: Exception?) {
                        LogUtils.d("请求onError" + e?.message)
                        // errorMsg is null when the exception carries no message.
                        var result = JSONObject()
                        result.put("code", 1)
                        result.put("errorMsg", e?.message)
                        mainHandler.post {
                            completeWithError(completionHandler, result)
                        }
                    }

                    private fun completeWithError(
                        completionHandler: YdCompletionHandler<String>?,
                        errorJsonObj: JSONObject,
                    ) {
                        completionHandler?.complete(errorJsonObj.toJSONString())
                    }

                    override fun onResponse(response: String?) {
                        var result = JSONObject()
                        // A body that fails to parse goes to onError, so the caller gets code 1
                        // with the parse error; the return stops a success result from also being
                        // sent.
                        var ret = try {
                            JSON.parseObject(response)
                        } catch (e: Exception) {
                            onError(null, e)
                            return
                        }
                        LogUtils.d("请求onResponse" + response)

                        // For example, the body {"x":1} is returned as {"code":0,"data":{"x":1}}.
                        result.put("code", 0)
                        result.put("data", ret)
                        mainHandler.post {
                            completeWithResult(completionHandler, result)
                        }
                    }

                    private fun completeWithResult(
                        completionHandler: YdCompletionHandler<String>?,
                        resultJsonObj: JSONObject,
                    ) {
                        LogUtils.d("===当前线程0==", "=====" + Thread.currentThread().name)
                        completionHandler?.complete(resultJsonObj.toJSONString())
                    }
                },
                jsonBean.toString()

            )
        }
    }

    /**
     * Passes the page instance on to the base class implementation without the envelope or
     * main-thread handling above.
     */
    override fun request(
        jsonBean: JSONObject?,
        completionHandler: YdCompletionHandler<String>?,
        instance: H5SdkInstance?,
    ) {
        super.request(jsonBean, completionHandler, instance)
    }
}
