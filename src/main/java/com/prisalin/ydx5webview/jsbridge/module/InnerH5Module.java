/*
 * Exposes built-in JavaScript bridge methods for closing the page, toggling the dialog block,
 * checking whether a native method exists, delivering return values and page init. returnValue
 * reads the handler map given to the constructor, keyed by callback id, and removes a handler once
 * JS marks its value complete. Closing and return values are posted to the main thread; the other
 * methods run on the calling thread.
 */
package com.prisalin.ydx5webview.jsbridge.module;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.callback.DisableJsDialogBlockCallback;
import com.prisalin.ydx5webview.jsbridge.callback.JavascriptCloseWindowListener;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;
import com.prisalin.ydx5webview.jsbridge.util.StringUtils;
import com.prisalin.ydx5webview.jsbridge.util.ThreadSwitch;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务无关的一些默认方法
 */
@Keep
public class InnerH5Module extends BaseH5Module {
    /**
     * DISABLE, NAME and TYPE are JSON keys; ASYN, SYN and ALL are the accepted values of TYPE.
     */
    public static final String DISABLE = "disable";
    public static final String NAME = "name";
    public static final String TYPE = "type";

    public static final String ASYN = "asyn";
    public static final String SYN = "syn";
    public static final String ALL = "all";

    public static final String ID = "id";
    public static final String DATA = "data";
    public static final String COMPLETE = "complete";

    // 用于存放回调方法
    private Map<Integer, YdOnReturnValue> handlerMap;
    private Context mContext;

    /**
     * The map is kept by reference, so removals made by returnValue are seen by whoever passed it
     * in.
     */
    public InnerH5Module(Map<Integer, YdOnReturnValue> callbacks, Context context) {
        this.handlerMap = callbacks;
        this.mContext = context;
    }

    private DisableJsDialogBlockCallback mDialogBlockCallback;


    private JavascriptCloseWindowListener mJavascriptCloseWindowListener;

    /**
     * js通知原生关闭页面
     * 异步方法
     *
     * @param passBackData js传过来的消息参数
     */
    @JavascriptInterface
    @Keep
    public String closePage(final Object passBackData) throws JSONException {
        // The close decision runs on the main thread, and the method returns null at once, before
        // the page closes.
        ThreadSwitch.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 监听器返回false时不关闭页面
                if (null != mJavascriptCloseWindowListener && !mJavascriptCloseWindowListener.onClose()) {
                    return;
                }
                // Closing goes through onBackPressed, so it works only when the context is an
                // Activity and follows that Activity's back handling.
                if (null != mContext && mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
        return null;
    }


    /**
     * disableJavascriptDialogBlock
     * js通知原生 不显示H5的开关
     * 异步方法
     */
    @JavascriptInterface
    @Keep
    public void disableJavascriptDialogBlock(Object passBackData) throws JSONException {
        // The argument must be a JSONObject with a boolean disable key, or an exception reaches
        // the caller; the flag is inverted, so disable=true is passed as false.
        JSONObject params = (JSONObject) passBackData;
        if (null != mDialogBlockCallback) {
            mDialogBlockCallback.disableJsDialogBlock(!params.getBoolean(DISABLE));
        }
    }


    /**
     * 判断页面中是否存在 native方法
     * 同步方法
     */
    @JavascriptInterface
    @Keep
    public boolean hasNativeMethod(Object param) throws JSONException {
        JSONObject jo = (JSONObject) param;
        // Both name and type are required keys, and trimming lets padded values match.
        String name = jo.getString(NAME).trim();// 如vat
        String jsmodule = jo.getString(TYPE).trim();// 该方法是asyn异步还是syn同步 还是可以调用all
        String[] nameArr = StringUtils.parseNamespace(name);// 全名称
        //获取这个类
        Class<?> classz = YdH5ModuleManager.getInstance().getJsApi(nameArr[0]);
        if (classz != null) {
            // 进行方法的调用
            Method method = null;
            // isSyn stays true only when the two-argument (Object, YdCompletionHandler) method
            // exists; otherwise the one-argument form is tried.
            boolean isSyn = true;
            try {
                method = classz.getMethod(nameArr[1], Object.class, YdCompletionHandler.class);
            } catch (Exception e) {
                isSyn = false;
            }
            if (!isSyn) {
                // 等于null说明不是异步方法
                try {
                    method = classz.getMethod(nameArr[1], Object.class);
                } catch (Exception e) {
                }
            }
            if (method != null) {
                JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
                if (annotation == null) {
                    return false;
                }
                // Example: a two-argument method leaves isSyn true, so type asyn or all returns
                // true and syn returns false; a one-argument method matches syn or all. A method
                // without @JavascriptInterface returns false.
                if (ALL.equals(jsmodule) || (isSyn && ASYN.equals(jsmodule)) || (!isSyn && SYN.equals(jsmodule))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 通用的返回值回调
     */
    @JavascriptInterface
    @Keep
    public void returnValue(final Object param) throws JSONException {
        //要求在ui线程执行
        ThreadSwitch.runOnMainThread(new Runnable() {
            public void run() {
                // A missing id or complete key throws JSONException, which is only printed; data
                // is optional and stays null when absent.
                JSONObject jo = (JSONObject) param;
                try {
                    int id = jo.getInt(ID);
                    boolean complete = jo.getBoolean(COMPLETE);
                    YdOnReturnValue handler = handlerMap.get(id);
                    Object data = null;
                    if (jo.has(DATA)) {
                        data = jo.get(DATA);
                    }
                    // An unknown id is ignored. A handler may receive several values and is
                    // removed only after one arrives with complete set to true.
                    if (handler != null) {
                        handler.onValue(data);
                        if (complete) {
                            handlerMap.remove(id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDialogBlockCallback(DisableJsDialogBlockCallback dialogBlockCallback) {
        mDialogBlockCallback = dialogBlockCallback;
    }


    public void setJavascriptCloseWindowListener(JavascriptCloseWindowListener javascriptCloseWindowListener) {
        this.mJavascriptCloseWindowListener = javascriptCloseWindowListener;
    }

    /**
     * H5初始化
     */
    @JavascriptInterface
    @Keep
    public void yjsinit(Object params) {
        // Page init params go to the dialog block callback if one is set; otherwise they are
        // dropped.
        if (null != mDialogBlockCallback) {
            mDialogBlockCallback.yjsinit(params);
        }
    }
}
