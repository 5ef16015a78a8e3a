/*
 * Does the routing work behind YdRouterManager. It resolves a page key or an explicit type to a
 * registered ITypeHandler and lets that handler start the page. It also parses stored router
 * config into the key-to-entry map the manager caches, sends a result back from a page, and passes
 * new config to the config center. Each push path ends in a handler looked up by type in
 * YdRouterManager.getRouterTypeHandlers, so an unregistered type gives false. The constants name
 * the Intent extras and config keys shared with the handlers.
 */
package com.prisalin.ydrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class RouterOperate {

    public static final String TAG_ROUTER_CONFIG = "router";
    public static final String TAG_ROUTER_CONFIG_PAGES = "pages";
    /**
     * Native路由跳转指定参数
     */
    public static final String NAVIGATOR_PUSH_INFO = "navigatorInfo";
    /**
     * Extra key under which pop hands its params back to the previous screen.
     */
    public static final String NAVIGATOR_POP_INFO = "NativeInfo";
    public static final String YD_ROUTER_PUSH = "YD_ROUTER_PUSH";

    public static final String BUNDLE_RN_REGISTER_NAME = "registerName";
    public static final String BUNDLE_URL = "ydBundleUrl";
    public static final String BUNDLE_URL_ONLINE = "mBundleUrlOnline";


    public static final String TAG_ROUTER_TYPE_RN = "rn";

    /**
     * Shorthand without a component name, so registerName reaches the handler as null.
     */
    public boolean pushJs(Context context, String type, String url, String navigatorInfo, int requestCode) {
        return pushJs(context, type, url, null, navigatorInfo, requestCode);
    }


    /**
     * 跳转页面
     *
     * @param type         类型
     * @param url          url
     * @param registerName 组件名
     */
    public boolean pushJs(Context context, String type, String url, String registerName, String navigatorInfo, int requestCode) {
        if (context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            return false;
        }
        // The type must match exactly: "weex" finds the handler registered in YdRouterManager's
        // constructor, while "Weex" finds none and the method returns false.
        ITypeHandler typeHandler = YdRouterManager.getInstance().getRouterTypeHandlers().get(type);
        if (typeHandler != null) {
            return typeHandler.push(context, url, registerName, navigatorInfo, requestCode);
        }
        return false;
    }

    /**
     * 获取配置项
     */
    private JSONObject getConfigJson(String routerConfig) {
        // Returns the object under "pages" in the given JSON text, or null when the text cannot be
        // parsed or has no such key.
        try {
            JSONObject configObject = JSON.parseObject(routerConfig);
            if (configObject.containsKey(TAG_ROUTER_CONFIG_PAGES)) {
                return configObject.getJSONObject(TAG_ROUTER_CONFIG_PAGES);
            }
        } catch (Exception e) {
        }
        return null;
    }


    private boolean startRouter(Context context, String key, String navigatorInfo, int requestCode) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtils.getInstance().error("参数不能为空");
            return false;
        }

        try {

            if (!YdRouterManager.getInstance().configCache.containsKey(key)) {
                LogUtils.getInstance().error("配置文件中未找到 " + key + " 参数");
                return false;
            }

            JSONObject configJsonObject = YdRouterManager.getInstance().configCache.get(key);
            if (configJsonObject == null || configJsonObject.isEmpty() || configJsonObject.getString("type") == null) {
                LogUtils.getInstance().error("配置文件中未找到type参数 ");
                return false;
            }

            String type = configJsonObject.getString("type");

            if (type.equals("native")) {
                String url = configJsonObject.getString("android");
                ITypeHandler typeHandler = YdRouterManager.getInstance().getRouterTypeHandlers().get(type);
                if (typeHandler != null) {
                    return typeHandler.push(context, url, null, navigatorInfo, requestCode);
                }
                return false;
            }

            /**
             * js类型的路由
             * js文件地址为两种，一种为本地地址,一种为远程地址
             */
            String url = configJsonObject.getString("js");
            ITypeHandler typeHandler = YdRouterManager.getInstance().getRouterTypeHandlers().get(type);
            if (typeHandler != null) {
                return typeHandler.push(context, url, null, navigatorInfo, requestCode);
            }

            return false;


        } catch (Exception e) {
            LogUtils.getInstance().error("Exception: " + e.toString());
            return false;
        }

    }


    /**
     * Parses the config text as a map of page key to entry object. If parsing throws, the empty
     * map created first is returned, so setCache then empties the cache rather than leaving it
     * unchanged.
     */
    public Map<String, JSONObject> getConfigCache(String config) {
        Map<String, JSONObject> cache = new HashMap<>(16);
        try {
            cache = FastJsonInstrumentation.parseObject(config, Map.class);
        } catch (Exception e) {
            LogUtils.getInstance().error("getConfigCache" + e.toString());
        }
        return cache;
    }

    /**
     * Closes activity and hands params back under NAVIGATOR_POP_INFO when they are not empty. The
     * caller's requestCode is passed as the result code. Returns false only for a null activity.
     */
    public boolean pop(Activity activity, String params, int requestCode) {
        if (activity == null) {
            return false;
        }

        Intent intent = new Intent();
        Bundle intentBundle = new Bundle();
        if (!TextUtils.isEmpty(params)) {
            intentBundle.putString(NAVIGATOR_POP_INFO, params);
        }

        activity.setResult(requestCode, intent.putExtras(intentBundle));
        activity.finish();

        return true;
    }

    /**
     * 跳转至下一页面
     */
    public boolean push(Context context, String key, String navigatorInfo, int requestCode) {
        return startRouter(context, key, navigatorInfo, requestCode);
    }

    /**
     * Ignores text that is empty or does not parse as a JSON object. Otherwise it hands the parsed
     * config to ConfigCenterHelper under the "router" key and "pages" sub-key, and the listener
     * only logs the outcome.
     */
    public void saveRouterConfig(String routerConfig) {

        if (TextUtils.isEmpty(routerConfig)) {
            return;
        }
        JSON config = null;
        try {
            config = JSON.parseObject(routerConfig);
        } catch (Exception e) {
        }
        if (config == null) {
            return;
        }

        JSONObject configObject = new JSONObject();
        configObject.put(TAG_ROUTER_CONFIG_PAGES, JSON.parseObject(routerConfig));

        ConfigCenterHelper.getInstance().setConfig(TAG_ROUTER_CONFIG, config.toJSONString(), true,
                new ConfigCenterHelper.ConfigListener() {
                    @Override
                    public void onSuccess(String mConfig) {
                        LogUtils.getInstance().error("router配置存储成功gx--" + mConfig);
                    }

                    @Override
                    public void onFail(String failMsg) {
                        LogUtils.getInstance().error("router配置存储失败gx--" + failMsg);
                    }
                }, TAG_ROUTER_CONFIG_PAGES);
    }
}
