/*
 * Exposes navigation, navigation-bar, toast and watermark actions to H5 pages as JavaScript bridge
 * methods. push first offers the request to an optional custom dispatcher registered in
 * HybridInit, then falls back to YdRouterManager. It keeps the caller's completion handler in a
 * field so onActivityResult can answer once the opened page returns with request code 100 and
 * result code 1. Each navigation-bar method resolves the hosting Activity, uses its hashCode to
 * look up an IH5ActionBarListener in YdH5SdkManager, and forwards the JSON text to it. waterMark
 * parses its options and applies or removes the watermark on the UI thread.
 */
package com.prisalin.hybrid.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.AbstractNavigatorDispatcher;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.watermark.VisibleWaterMark;
import com.prisalin.hybrid.watermark.WaterMarkConfig;
import com.prisalin.hybrid.watermark.WatermarkText;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.callback.IH5ActionBarListener;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

@Keep
public class H5NavigatorModule extends BaseH5Module {
    /**
     * Keys read from the push argument (params, pageAction, js, type) and written into every push
     * reply (messageCode, messageInfo).
     */
    public static final String PARAMS = "params";
    public static final String PAGE_ACTION = "pageAction";
    public static final String MESSAGE_CODE = "messageCode";
    public static final String MESSAGE_INFO = "messageInfo";
    public static final String JS = "js";
    public static final String TYPE = "type";

    //添加导航栏右侧按钮、添加导航栏左侧按钮、设置导航栏标题
    // 设置导航栏背景颜色、隐藏导航栏；删除导航栏右侧按钮，删除导航栏左侧按钮
    public static final String ANIMATED = "animated";
    /**
     * hidden and animated are the keys setNavBarHidden reads; hidden is passed on as an int and
     * animated as a boolean.
     */
    public static final String HIDDEN = "hidden";
    /**
     * Handler of the most recent push that passed the Activity check; onActivityResult answers
     * through it, so a later push replaces the earlier handler and only the latest caller receives
     * a returned page's result.
     */
    private YdCompletionHandler<JSONObject> callback;
    /**
     * Request code passed to every router push; onActivityResult reacts only to this code, and
     * only when the returned page sets result code 1.
     */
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
        // Results with any other request code or result code are ignored, and the JS caller gets
        // no reply.
        if (requestCode == REQUEST_CODE_ACTIVITY) {
            if (resultCode == RESULT_CODE_ACTIVITY) {
                // The returned page's NativeInfo string extra becomes messageInfo with messageCode
                // 0; for example, an extra of "ok" yields {messageCode:0, messageInfo:"ok"}.
                String nativeInfo = data.getStringExtra("NativeInfo");
                sendMeg2Weex(callback, 0, nativeInfo);
            }
        }
    }

    /**
     * Wraps a code and a text into a fastjson object and completes the given handler; code 0 marks
     * success and -1 marks failure throughout this class.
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
        // Only an Activity can start a routed page and receive its result, so any other context
        // fails at once with -1.
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity == null) {
            sendMeg2Weex(callback, -1, "环境异常");
            return;
        }
        // Stored before routing so that the opened page's result can later be delivered through
        // onActivityResult.
        this.callback = callback;
        String params = null;
        try {
            //检查是否有自定义分发器
            AbstractNavigatorDispatcher dispatcher = HybridInit.getInstance().getNavigatorDispatcher();
            // A registered dispatcher sees the raw argument text first; when it returns true it
            // has handled the navigation itself, and push returns without replying.
            if (dispatcher != null && !TextUtils.isEmpty(args.toString())) {
                boolean isDispatch = dispatcher.pushDispatcher(args.toString(), activity);
                if (isDispatch) {
                    return; //是否已由自定义分发器
                }
            }

            // Otherwise the argument text is parsed as a JSON object; a parse failure lands in the
            // catch and is reported with -1 and the exception text.
            JSONObject jsonObject = JSON.parseObject(args.toString());
            if (jsonObject.containsKey(PARAMS)) {
                // params is optional and is forwarded as text to whichever route is taken.
                params = jsonObject.get(PARAMS).toString();
            }
            //Android原生页面跳转
            if (jsonObject.containsKey(PAGE_ACTION)) {
                // pageAction takes priority: when it is present, js and type are not consulted,
                // and the router opens a native page with request code 100.
                String pageAction = jsonObject.get(PAGE_ACTION).toString();
                YdRouterManager.getInstance().push(activity, pageAction, params, REQUEST_CODE_ACTIVITY);
                return;
            }
            //JS通过type跳转
            if (jsonObject.containsKey(JS) && jsonObject.containsKey(TYPE)) {
                // A JS route needs both js and type; for example, {"js":"page.html","type":"x"}
                // calls pushJs with "x" as the type and "page.html" as the url.
                String url = jsonObject.get(JS).toString();
                String type = jsonObject.get(TYPE).toString();
                YdRouterManager.getInstance().pushJs(activity, type, url, params, REQUEST_CODE_ACTIVITY);
                return;
            }
            // Neither route matched, so the caller gets -1 with a parameter-error message.
            sendMeg2Weex(callback, -1, "参数错误");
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
        // Pops through the router with the argument text (or null when no argument was given) and
        // the constant 1; no reply is sent, and a non-Activity context does nothing.
        YdRouterManager.getInstance().pop(activity, args == null ? null : args.toString(), 1);

    }

    /**
     * 返回上一页
     */
    @Keep
    @JavascriptInterface
    public void finishPage(Object args) {
        try {
            // The context comes from the H5 SDK instance and is finished only when it is an
            // Activity; exceptions are printed and otherwise ignored.
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航栏背景颜色
     */
    @Keep
    @JavascriptInterface
    public void setNavBarBackgroundColor(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                // The Activity's hashCode is the key for the nav-bar listener lookup, and it is
                // passed back so the listener knows which Activity to change.
                int hashCode = activity.hashCode();
                String params = "";
                // Only an org.json JSONObject is accepted; any other type, including a fastjson
                // object or a string, leaves params empty, so nothing is changed.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                if (!TextUtils.isEmpty(params)) {
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    // No listener is registered for this Activity, so the request is dropped.
                    if (channel == null) {
                        return;
                    }
                    channel.setActionBarBackground(hashCode, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏或显示导航栏
     * {"hidden":0,"animated":true}
     * {"hidden":1,"animated":true}
     * {"hidden":0,"animated":false}
     * {"hidden":1,"animated":false}
     */
    @Keep
    @JavascriptInterface
    public void setNavBarHidden(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                String params = "";
                // With a non-JSONObject argument, params stays empty, the org.json constructor
                // throws, and the inner catch prints it, so the bar is left as it is.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(params);
                    int hashCode = activity.hashCode();
                    // hidden defaults to 0 and animated to true when their keys are absent; for
                    // example, {"hidden":1} passes hidden 1 with animated true.
                    int hidden = 0;
                    if (jsonObject.has(HIDDEN)) {
                        hidden = jsonObject.optInt(HIDDEN);
                    }
                    boolean animated = true;
                    if (jsonObject.has(ANIMATED)) {
                        animated = jsonObject.optBoolean(ANIMATED);
                    }
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    if (channel == null) {
                        return;
                    }
                    channel.hiddenActionBar(hashCode, hidden, animated);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除导航栏左侧按钮
     */
    @Keep
    @JavascriptInterface
    public void clearNavBarLeftItem(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                int hashCode = activity.hashCode();
                String params = "";
                // Same pattern as the other nav-bar methods: only a non-empty org.json JSONObject
                // reaches the listener's clearNavBarLeftItem, together with the Activity hashCode.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                if (!TextUtils.isEmpty(params)) {
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    if (channel == null) {
                        return;
                    }
                    channel.clearNavBarLeftItem(hashCode, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除导航栏右侧按钮
     */
    @Keep
    @JavascriptInterface
    public void clearNavBarRightItem(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                int hashCode = activity.hashCode();
                String params = "";
                // Only an org.json JSONObject is forwarded to clearNavBarRightItem; any other
                // argument leaves params empty and is ignored.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                if (!TextUtils.isEmpty(params)) {
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    if (channel == null) {
                        return;
                    }
                    channel.clearNavBarRightItem(hashCode, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航栏左侧按钮
     */
    @Keep
    @JavascriptInterface
    public void setNavBarLeftItem(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                int hashCode = activity.hashCode();
                String params = "";
                // Only an org.json JSONObject is forwarded, as JSON text, to the listener's
                // setNavBarLeftItem for this Activity.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                if (!TextUtils.isEmpty(params)) {
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    if (channel == null) {
                        return;
                    }
                    channel.setNavBarLeftItem(hashCode, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航栏右侧按钮
     */
    @Keep
    @JavascriptInterface
    public void setNavBarRightItem(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                int hashCode = activity.hashCode();
                String params = "";
                // Only an org.json JSONObject is forwarded, as JSON text, to the listener's
                // setNavBarRightItem for this Activity.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                if (!TextUtils.isEmpty(params)) {
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    if (channel == null) {
                        return;
                    }
                    channel.setNavBarRightItem(hashCode, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航栏标题
     */
    @Keep
    @JavascriptInterface
    public void setNavBarTitle(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                int hashCode = activity.hashCode();
                String params = "";
                // Only an org.json JSONObject is forwarded to setNavBarTitle; a plain string title
                // is ignored by this check.
                if (args instanceof org.json.JSONObject) {
                    params = args.toString();
                }
                if (!TextUtils.isEmpty(params)) {
                    IH5ActionBarListener channel = YdH5SdkManager.getInstance().getActivityNavBarSetter(hashCode);
                    if (channel == null) {
                        return;
                    }
                    channel.setNavBarTitle(hashCode, params);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 土司
     */
    @Keep
    @JavascriptInterface
    public void toast(Object args) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity activity = (Activity) getH5SdkInstance().getContext();
                // Only String arguments are shown, as a short toast on the hosting Activity; other
                // types are ignored.
                if (args != null && args instanceof String) {
                    String msg = args.toString();
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String WATER_MARK_BUNDLE_KEY = "waterMark";
    public static final String UI_CONFIG_BUNDLE_KEY = "pushUiConfig";

    /**
     * Android 设置页面水印
     * 名字  类型  是否必填  示例值  描述
     * showMark boolean 否 true 是否显示水印，缺省时隐藏水印
     * mark  String  是    员工信息Mark
     * markColor String 否 red 水印文字颜色
     * markTextSize int 否 14 显示水印时的字体大小，默认 14；
     * rotation int  否 -25 水印文本倾斜度数，默认 -25
     */

    @Keep
    @JavascriptInterface
    public void waterMark(Object objectArgs) {
        // waterMark needs an Activity both for runOnUiThread and to attach the watermark; any
        // other context returns silently.
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity == null) {
            return;
        }
        try {
            org.json.JSONObject jsonObject = null;
            // An org.json JSONObject is used as it is; anything else is parsed from its text, and
            // a null or non-JSON argument throws into the outer catch.
            if (objectArgs instanceof org.json.JSONObject) {
                jsonObject = (org.json.JSONObject) objectArgs;
            } else {
                jsonObject = new org.json.JSONObject(objectArgs.toString());
            }
            // jsonObject is reassigned above, so it is copied into locals that the anonymous
            // Runnable can capture.
            org.json.JSONObject finalJsonObject = jsonObject;
            Activity finalActivity = activity;
            // Showing or hiding the watermark touches views, so the work is posted to the UI
            // thread and waterMark returns before it runs.
            finalActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A missing showMark or a false showMark removes the watermark; for
                        // example, {"showMark":true,"mark":"A"} shows "A" with the WatermarkText
                        // default size and rotation.
                        if (finalJsonObject.has("showMark")) {
                            boolean isShow = finalJsonObject.optBoolean("showMark", false);
                            if (isShow) {
                                // markTextSize and rotation fall back to the WatermarkText
                                // defaults when they are absent or not numeric.
                                WaterMarkConfig config =
                                        WaterMarkConfig.make(finalJsonObject.optString("mark")
                                                , finalJsonObject.optString("markColor")
                                                , finalJsonObject.optInt("markTextSize", WatermarkText.DEFAULT_TEXT_SIZE)
                                                , finalJsonObject.optInt("rotation", WatermarkText.DEFAULT_ROTATION));

                                VisibleWaterMark.show(finalActivity, config);
                            } else {
                                VisibleWaterMark.hide(finalActivity);
                            }
                        } else {
                            VisibleWaterMark.hide(finalActivity);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
