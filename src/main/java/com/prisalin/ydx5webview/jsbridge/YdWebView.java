package com.prisalin.ydx5webview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.bean.CallInfo;
import com.prisalin.ydx5webview.jsbridge.callback.DisableJsDialogBlockCallback;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.prisalin.ydx5webview.jsbridge.module.InnerH5Module;
import com.prisalin.ydx5webview.jsbridge.util.StringUtils;
import com.prisalin.ydx5webview.jsbridge.util.ThreadSwitch;
import com.prisalin.ydx5webview.jsbridge.webviewclient.YdWebviewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * X5 WebView 加 js 桥。
 * <p>
 * js 调原生：页面调用 {@value #BRIDGE_NAME}.call("命名空间.方法名", 参数json)，参数json 为
 * {"data": 参数, "callbackId": "回调函数名"}。命名空间对应 {@link YdH5ModuleManager} 中注册的模块
 * （{@value #INNER_NAMESPACE} 为内置的 {@link InnerH5Module}），模块实例缓存在
 * {@link H5SdkInstance#getH5ModuleCache()}。带 @JavascriptInterface 的 (Object, YdCompletionHandler) 方法为异步方法，
 * 结果通过 window[callbackId](data) 返回（complete 后删除该函数）；(Object) 方法为同步方法，call 直接返回
 * {"code":0,"data":返回值}，出错时 code 为 -1。
 * <p>
 * 原生调 js：{@link #callHandler} 把 {@link CallInfo} 交给页面的 {@value #JS_RECEIVER}，页面通过
 * {@value #INNER_NAMESPACE}.returnValue({id, complete, data}) 返回结果。页面js桥初始化（yjsinit）之前的调用先排队。
 */
public class YdWebView extends WebView {
    private static final String TAG = "YdWebView";

    /**
     * 页面调用原生的js对象名
     */
    public static final String BRIDGE_NAME = "_ydbridge";

    /**
     * 内置模块 {@link InnerH5Module} 的命名空间
     */
    public static final String INNER_NAMESPACE = "_ydb";

    /**
     * 页面中接收原生调用的js函数
     */
    public static final String JS_RECEIVER = "window._handleMessageFromNative";

    public static final String DATA = "data";
    public static final String CALLBACK_ID = "callbackId";
    public static final String CODE = "code";

    private H5SdkInstance mH5SdkInstance;

    /**
     * 原生调用js后等待返回值的回调，key 为 callbackId
     */
    private final Map<Integer, YdOnReturnValue> handlerMap = new ConcurrentHashMap<>();

    private InnerH5Module mInnerH5Module;

    private int callID = 0;

    /**
     * 页面js桥初始化前的原生调用；初始化后为null
     */
    private List<CallInfo> callInfoList;

    private H5PageContract.IProgressBar mProgressBar;

    /**
     * 外部设置的 WebChromeClient，由内部的 WebChromeClient 转发
     */
    private WebChromeClient mWebChromeClient;

    /**
     * 为false时不弹出页面的 alert/confirm/prompt
     */
    private boolean mJsDialogBlock = true;

    public YdWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        callInfoList = new ArrayList<>();
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mInnerH5Module = new InnerH5Module(handlerMap, findActivity(context));
        mInnerH5Module.setDialogBlockCallback(new DisableJsDialogBlockCallback() {
            @Override
            public void disableJsDialogBlock(boolean jsDialogBlock) {
                mJsDialogBlock = jsDialogBlock;
            }

            @Override
            public void yjsinit(Object params) {
                ThreadSwitch.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchStartupQueue();
                    }
                });
            }
        });

        super.setWebChromeClient(mInnerChromeClient);
        super.setWebViewClient(new YdWebviewClient(new H5SdkEngine(YdH5SdkManager.getInstance().getInitConfig()), context) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 新页面需要重新初始化js桥
                if (callInfoList == null) {
                    callInfoList = new ArrayList<>();
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    /**
     * 页面（如 {@link android.content.MutableContextWrapper}）所在的Activity，找不到时为context本身
     */
    private static Context findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current instanceof Activity ? current : context;
    }

    public void setH5SdkInstance(H5SdkInstance h5SdkInstance) {
        this.mH5SdkInstance = h5SdkInstance;
        if (h5SdkInstance != null) {
            h5SdkInstance.setWebView(this);
        }
    }

    public H5SdkInstance getH5SdkInstance() {
        return mH5SdkInstance;
    }

    /**
     * 设置进度条：由 progressBar 创建视图加到WebView顶部，随页面加载进度显示、隐藏
     */
    public void setProgressBarView(H5PageContract.IProgressBar progressBar, Context context) {
        if (mProgressBar != null) {
            View old = mProgressBar.getView();
            if (old != null && old.getParent() instanceof ViewGroup) {
                ((ViewGroup) old.getParent()).removeView(old);
            }
            mProgressBar.destroy();
        }
        mProgressBar = progressBar;
        if (progressBar != null) {
            View view = progressBar.createProgressBar(context);
            if (view != null) {
                addView(view);
            }
        }
    }

    public void setWebContentsDebugEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            // 新页面需要重新初始化js桥
            callInfoList = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    /**
     * 调用页面中注册的js方法，不关心返回值
     */
    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * 调用页面中注册的js方法
     *
     * @param method  js方法名
     * @param args    参数
     * @param handler js返回值的回调，可为null
     */
    public <T> void callHandler(String method, Object[] args, final YdOnReturnValue<T> handler) {
        final CallInfo callInfo;
        synchronized (this) {
            callInfo = new CallInfo(method, ++callID, args);
        }
        if (handler != null) {
            handlerMap.put(callInfo.callbackId, handler);
        }
        ThreadSwitch.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callInfoList != null) {
                    callInfoList.add(callInfo);
                } else {
                    dispatchJavascriptCall(callInfo);
                }
            }
        });
    }

    private void dispatchStartupQueue() {
        if (callInfoList != null) {
            List<CallInfo> pending = callInfoList;
            callInfoList = null;
            for (CallInfo info : pending) {
                dispatchJavascriptCall(info);
            }
        }
    }

    private void dispatchJavascriptCall(CallInfo info) {
        evaluateJavascript(String.format("%s(%s)", JS_RECEIVER, info.toString()), null);
    }

    /**
     * 处理页面的调用
     *
     * @param methodName "命名空间.方法名"
     * @param argStr     {"data": 参数, "callbackId": "回调函数名"}
     * @return {"code": 0, "data": 同步方法的返回值}，出错时 code 为 -1、data 为错误信息
     */
    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put(CODE, -1);
            String[] nameArr = StringUtils.parseNamespace(methodName == null ? "" : methodName.trim());
            if (nameArr == null || TextUtils.isEmpty(nameArr[1])) {
                return error(ret, "Js bridge called with an empty method: " + methodName);
            }
            Object module = getModule(nameArr[0]);
            if (module == null) {
                return error(ret, "Js bridge called, but no module is registered for namespace \"" + nameArr[0] + "\"");
            }
            Object arg = null;
            String callbackId = null;
            if (!TextUtils.isEmpty(argStr)) {
                JSONObject args = new JSONObject(argStr);
                if (args.has(DATA) && !args.isNull(DATA)) {
                    arg = args.get(DATA);
                }
                if (args.has(CALLBACK_ID) && !args.isNull(CALLBACK_ID)) {
                    callbackId = args.getString(CALLBACK_ID);
                }
            }

            Class<?> clazz = module.getClass();
            Method method;
            boolean async = true;
            try {
                method = clazz.getMethod(nameArr[1], Object.class, YdCompletionHandler.class);
            } catch (NoSuchMethodException e) {
                async = false;
                try {
                    method = clazz.getMethod(nameArr[1], Object.class);
                } catch (NoSuchMethodException e1) {
                    return error(ret, "Not find method \"" + methodName + "\" implementation! please check if the signature or namespace of the method is right");
                }
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return error(ret, "Method " + methodName + " is not invoked, since it is not declared with JavascriptInterface annotation");
            }
            method.setAccessible(true);
            if (async) {
                method.invoke(module, arg, new JsCompletionHandler(callbackId));
                ret.put(CODE, 0);
            } else {
                Object retValue = method.invoke(module, arg);
                ret.put(CODE, 0);
                ret.put(DATA, JSONObject.wrap(retValue));
            }
            return ret.toString();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            cause.printStackTrace();
            return error(ret, "Call failed: " + methodName + " " + cause);
        } catch (Exception e) {
            e.printStackTrace();
            return error(ret, "Call failed: " + methodName + " " + e);
        }
    }

    private static String error(JSONObject ret, String message) {
        LogUtils.getInstance().errorTagged(TAG, message);
        try {
            ret.put(CODE, -1);
            ret.put(DATA, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * 内置模块，或命名空间对应的模块：先取缓存，没有时实例化注册的模块类并缓存
     */
    private Object getModule(String namespace) throws Exception {
        if (INNER_NAMESPACE.equals(namespace)) {
            return mInnerH5Module;
        }
        H5SdkInstance instance = mH5SdkInstance;
        if (instance == null) {
            return null;
        }
        Map<String, BaseH5Module> cache = instance.getH5ModuleCache();
        if (cache == null) {
            return null;
        }
        synchronized (cache) {
            BaseH5Module module = cache.get(namespace);
            if (module == null) {
                Class<? extends BaseH5Module> clazz = YdH5ModuleManager.getInstance().getJsApi(namespace);
                if (clazz == null) {
                    return null;
                }
                module = clazz.newInstance();
                module.setH5SdkInstance(instance);
                cache.put(namespace, module);
            }
            return module;
        }
    }

    /**
     * 异步方法的回调：把结果交给页面的回调函数
     */
    private class JsCompletionHandler implements YdCompletionHandler<Object> {
        private final String callbackId;

        JsCompletionHandler(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put(CODE, 0);
                ret.put(DATA, JSONObject.wrap(value));
                String function = "window[" + JSONObject.quote(callbackId) + "]";
                final StringBuilder script = new StringBuilder();
                script.append("try{var f=").append(function).append(";if(f){f(").append(ret.toString()).append(".data);}");
                if (complete) {
                    script.append("delete ").append(function).append(";");
                }
                script.append("}catch(e){console.error(e)}");
                ThreadSwitch.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script.toString(), null);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面调用原生的入口
     */
    public class BridgeInterface {
        @Keep
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return YdWebView.this.call(methodName, argStr);
        }
    }

    /**
     * 驱动进度条、按js桥开关处理对话框，其余转发给外部设置的 WebChromeClient
     */
    private final WebChromeClient mInnerChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                if (newProgress >= 100) {
                    mProgressBar.showProgressBar(false);
                } else {
                    mProgressBar.showProgressBar(true);
                    mProgressBar.showProgeress(newProgress);
                }
            }
            if (mWebChromeClient != null) {
                mWebChromeClient.onProgressChanged(view, newProgress);
            } else {
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mWebChromeClient != null) {
                mWebChromeClient.onReceivedTitle(view, title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mWebChromeClient != null) {
                return mWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (mWebChromeClient != null) {
                mWebChromeClient.openFileChooser(valueCallback, acceptType, capture);
            } else {
                super.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!mJsDialogBlock) {
                result.confirm();
                return true;
            }
            if (mWebChromeClient != null) {
                return mWebChromeClient.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (!mJsDialogBlock) {
                result.confirm();
                return true;
            }
            if (mWebChromeClient != null) {
                return mWebChromeClient.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (!mJsDialogBlock) {
                result.confirm(defaultValue);
                return true;
            }
            if (mWebChromeClient != null) {
                return mWebChromeClient.onJsPrompt(view, url, message, defaultValue, result);
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (mWebChromeClient != null) {
                return mWebChromeClient.onConsoleMessage(consoleMessage);
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            if (mWebChromeClient != null) {
                mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if (mWebChromeClient != null) {
                mWebChromeClient.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mWebChromeClient != null) {
                mWebChromeClient.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (mWebChromeClient != null) {
                mWebChromeClient.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }
    };
}
