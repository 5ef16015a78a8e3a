/*
 * Exposes page navigation to H5 pages. push sends a request through an optional custom dispatcher
 * from HybridInit or through YdRouterManager, and pop closes pages through the router. push saves
 * the caller's completion handler in a field, and onActivityResult answers it when the opened page
 * returns with request code 100 and result code 1, using the NativeInfo extra as messageInfo.
 */
package com.prisalin.hybrid.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.AbstractNavigatorDispatcher;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.log.LogUtils;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

@Keep
public class YdNavigatorModule extends BaseH5Module {
    public static final String PARAMS = "params";
    public static final String PAGE_ACTION = "pageAction";
    public static final String MESSAGE_CODE = "messageCode";
    public static final String MESSAGE_INFO = "messageInfo";
    public static final String JS = "js";
    public static final String TYPE = "type";
    /**
     * Handler of the latest push that passed both checks; a later push overwrites it, so only that
     * caller receives a returned page's result.
     */
    private YdCompletionHandler<JSONObject> callback;
    public static final int REQUEST_CODE_ACTIVITY = 100;
    public static final int RESULT_CODE_ACTIVITY = 1;


    /**
     * @param requestCode 对应上述的 REQUEST_CODE_ACTIVITY
     * @param resultCode  对应上述的 RESULT_CODE_ACTIVITY
     * @param data        参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or result codes produce no reply.
        if (requestCode == REQUEST_CODE_ACTIVITY) {
            if (resultCode == RESULT_CODE_ACTIVITY) {
                String nativeInfo = data.getStringExtra("NativeInfo");
                sendMeg2Weex(callback, 0, nativeInfo);
            }
        }
    }

    /**
     * Completes the handler with {messageCode, messageInfo}, where 0 means success and -1 means
     * failure.
     */
    private void sendMeg2Weex(YdCompletionHandler<JSONObject> callback, int messageCode, String messageInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MESSAGE_CODE, messageCode);
        jsonObject.put(MESSAGE_INFO, messageInfo);
        callback.complete(jsonObject);
    }


    @Keep
    @JavascriptInterface
    public void push(Object args, YdCompletionHandler<JSONObject> callback) {
        // Logs the raw argument of every call at error level, before any check runs.
        LogUtils.getInstance().error("push.....: " + args);
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity == null) {
            sendMeg2Weex(callback, -1, "环境异常");
            return;
        }
        // A null argument is rejected before the handler is stored, so it cannot receive a later
        // page result.
        if (args == null) {
            sendMeg2Weex(callback, -1, "参数异常");
            return;
        }
        this.callback = callback;
        String params = null;
        try {
            //检查是否有自定义分发器
            AbstractNavigatorDispatcher dispatcher = HybridInit.getInstance().getNavigatorDispatcher();
            // A dispatcher that returns true has handled the navigation itself, and push returns
            // without replying.
            if (dispatcher != null && !TextUtils.isEmpty(args.toString())) {
                boolean isDispatch = dispatcher.pushDispatcher(args.toString(), activity);
                if (isDispatch) {
                    return; //是否已由自定义分发器
                }
            }

            // Parse errors reach the catch and reply -1 with the exception text; pageAction is
            // checked before js and type, and params is forwarded to either route.
            JSONObject jsonObject = JSON.parseObject(args.toString());
            if (jsonObject.containsKey(PARAMS)) {
                params = jsonObject.get(PARAMS).toString();
            }
            //Android原生页面跳转
            if (jsonObject.containsKey(PAGE_ACTION)) {
                String pageAction = jsonObject.get(PAGE_ACTION).toString();
                YdRouterManager.getInstance().push(activity, pageAction, params, REQUEST_CODE_ACTIVITY);
                return;
            }
            //JS通过type跳转
            if (jsonObject.containsKey(JS) && jsonObject.containsKey(TYPE)) {
                String url = jsonObject.get(JS).toString();
                String type = jsonObject.get(TYPE).toString();
                YdRouterManager.getInstance().pushJs(activity, type, url, params, REQUEST_CODE_ACTIVITY);
                return;
            }
            // No route key matched, so the caller gets -1.
            sendMeg2Weex(callback, -1, "参数异常");
        } catch (Exception e) {
            sendMeg2Weex(callback, -1, "执行失败:" + e.toString());
        }
    }

    @Keep
    @JavascriptInterface
    public void pop(Object args) {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity == null) {
            return;
        }
        // No reply is sent; the router gets the argument text (or null) and the constant 1.
        YdRouterManager.getInstance().pop(activity, args == null ? null : args.toString(), 1);

    }
}
