/*
 * Works out where an H5 page should load from: a file served by the local web server when that
 * server is running, otherwise an online URL from the caller or from the config center.
 * getLocalUrl is the hub. getLocalUrlByHtml, getMixUrlByModuleName (and, through it, getMixUrl)
 * and the router path of getMixUrlByAction all end there. Results reach HybridlResCallback as
 * (url, moduleName, version, isOnline) and are posted to the main thread through mHandler. The
 * exception is getLocalUrl given a url while the server is down, which answers at once on the
 * calling thread. One instance per process is built from the first caller's context.
 */
package com.prisalin.hybrid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.h5zcache.callback.H5LocalResCallback;
import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.hybrid.callback.HybridlMixUrlCallback;
import com.prisalin.hybrid.callback.HybridlResCallback;
import com.prisalin.hybrid.utils.StringUtils;
import com.prisalin.log.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述:获取本地地址
 */

public class Hybrid {

    /**
     * getLocalUrlByHtml needs at least this many parts from the action match: index 0 is used as
     * the module name and index 1 as the file name.
     */
    public static final int SIZE_2 = 2;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile Hybrid instace;

    private Context mContext;
    private Handler mHandler;


    private Hybrid(Context context) {
        // Only the application context is kept, so this long-lived singleton does not retain the
        // caller's Activity.
        mContext = context.getApplicationContext();
        // Bound to the main looper, so every posted result runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Reads the "h5Config" entry from the config center and reports the module's "onlineUrl" as an
     * online result. A missing JSON object or module object, a failed request or a thrown
     * exception reports a null URL with isOnline false. Example: for moduleName "shop" and data
     * {"shop":{"onlineUrl":"u"}}, the callback gets ("u", null, null, true).
     */
    private void getConfigOnlineUrl(final String moduleName, final HybridlResCallback callback) {
        try {
            ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String data) {
                    JSONObject json = JSON.parseObject(data);
                    if (json != null && json.getJSONObject(moduleName) != null) {
                        // If the module object has no "onlineUrl" key, this is null and is still
                        // reported with isOnline true.
                        String onlineUrl = json.getJSONObject(moduleName).getString("onlineUrl");
                        onResultCallbackDeal(onlineUrl, null, null, true, callback);
                    } else {
                        onResultCallbackDeal(null, null, null, false, callback);
                    }

                }

                @Override
                public void onFail(String msg) {
                    onResultCallbackDeal(null, null, null, false, callback);
                }

            }, "h5_app_download_state");
        } catch (Exception e) {
            onResultCallbackDeal(null, null, null, false, callback);
        }
    }


    /**
     * The first caller's context fixes mContext for the whole process; context arguments from
     * later calls are ignored.
     */
    public static Hybrid getInstance(Context context) {
        if (instace == null) {
            synchronized (Hybrid.class) {
                if (instace == null) {
                    instace = new Hybrid(context);
                }
            }
        }
        return instace;
    }


    /**
     * 到我们zcache代理读取相关信息
     *
     * @param moduleName 模块串配置名称
     * @param fileName   文件的名称
     * @param callback   回调
     */
    private void getOfflineH5Url(final String h5Url, final String moduleName, final String fileName, final HybridlResCallback callback) {
        LogUtils.getInstance().debug("getOfflineH5Url moduleName:" + moduleName + " fileName:" + fileName);
        // Asks the offline-cache layer for the module's local file; whichever answer it gives is
        // re-posted to the main thread before it reaches the caller.
        H5ConfigOperate.getInstance(mContext).getH5LocalUrl(h5Url, moduleName, fileName, new H5LocalResCallback() {
            @Override
            public void onResult(final String url, final String moduleName, final String version) {
                if (!TextUtils.isEmpty(url)) {
                    if (callback != null && mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A URL starting with "http" counts as online; any other non-empty
                                // URL counts as offline.
                                boolean isOnline = url.startsWith("http") || url.startsWith("https");
                                callback.onResultListener(url, moduleName, version, isOnline);
                            }
                        });
                    }
                } else {
                    // With no local file known, this falls back to the caller's h5Url marked
                    // online; if h5Url was null, the callback receives a null URL.
                    if (callback != null && mHandler != null) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResultListener(h5Url, null, null, true);

                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Shared helper that posts a result to the main thread; it does nothing when callback is null.
     */
    private void onResultCallbackDeal(final String url, final String moduleName, final String version, final boolean isOnline, final HybridlResCallback callback) {
        if (callback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResultListener(url, moduleName, version, isOnline);
                }
            });
        }
    }

    /**
     * 获取本地url的方法（第一个参数会解析h5中予App的转场上下文）
     *
     * @param moduleName 模块名称
     * @param fileName   文件名称
     * @param callback   结果回调
     */
    public void getLocalUrl(String url, String moduleName, String fileName, HybridlResCallback callback) {
        // Validation failures are thrown and caught below, so bad input only prints a stack trace
        // and the callback is never invoked.
        try {
            if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileName)) {
                throw new NullPointerException("moduleName或者fileName不能为空");
            }
            if (mContext == null) {
                throw new NullPointerException("Hybrid中mContext不能为空");
            }
            LogUtils.getInstance().debug("getLocalUrl moduleName:" + moduleName + " fileName:" + fileName + "status: " + HybridInit.getInstance().getServerStatus());

            // Server alive: offline lookup, which can still fall back to url. Server down with no
            // url: the config-center onlineUrl. Server down with a url: that url is returned
            // directly as online.
            if (HybridInit.getInstance().getServerStatus()) {
                getOfflineH5Url(url, moduleName, fileName, callback);
            } else {
                if (TextUtils.isEmpty(url)) {
                    getConfigOnlineUrl(moduleName, callback);
                } else {
                    callback.onResultListener(url, null, null, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过动作action 获取是否支持内嵌H5
     *
     * @param html     字符串
     * @param callback 回调只返回是否支持内嵌以及URL地址
     */
    public void getLocalUrlByHtml(String html, HybridlResCallback callback) {
        // When fewer than two parts match, the result is a null URL with isOnline true, meaning
        // nothing local was found.
        String[] strings = StringUtils.matchLocalByAction(html);
        if (strings != null && strings.length >= SIZE_2) {
            getLocalUrl(null, strings[0], strings[1], callback);
        } else {
            onResultCallbackDeal(null, null, null, true, callback);
        }
    }


    /**
     * 通过Http地址加载
     */
    public void getMixUrl(String h5Url, final HybridlMixUrlCallback callback) {
        try {
            if (TextUtils.isEmpty(h5Url)) {
                throw new NullPointerException("h5Url不能为空");
            }
            // Group 1 is the single path segment after "/online/"; group 2 is everything after
            // "index.html" and may be empty. Example: ".../online/shop/index.html?id=1" gives
            // module "shop" and params "?id=1".
            Pattern pattern = Pattern.compile(".*/online/([^/]+)/index\\.html(.*)");
            final Matcher m = pattern.matcher(h5Url);
            final String finalParams;
            if (m.matches()) {
                String moduleName = m.group(1);
                finalParams = m.group(2);
                // The module's index.html is resolved, and finalParams is handed back with the
                // resolved URL.
                getMixUrlByModuleName(moduleName, new HybridlResCallback() {
                    @Override
                    public void onResultListener(String url, String moduleName, String version, boolean isOnline) {
                        // When resolution yields no URL, the original h5Url is returned unchanged
                        // as online, with no params.
                        if (TextUtils.isEmpty(url)) {
                            callback.onResultListener(h5Url, null, null, true, null);
                        } else {
                            callback.onResultListener(url, moduleName, version, isOnline, finalParams);
                        }

                    }
                });
            } else {
                // URLs that do not fit the pattern pass through unchanged as online.
                callback.onResultListener(h5Url, null, null, true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including the empty-URL check, still answers with the original h5Url.
            callback.onResultListener(h5Url, null, null, true, null);
        }

    }

    /**
     * 通过路由action name匹配
     */
    public void getMixUrlByAction(String action, final HybridlResCallback callback) {
        try {
            if (TextUtils.isEmpty(action)) {
                throw new NullPointerException("action不能为空");
            }
            // Looks up the action under "pages" in the "router" config. Only an entry whose type
            // is "h5" and whose "js" is a non-empty string continues, through getLocalUrlByHtml;
            // every other outcome reports null with isOnline false.
            ConfigCenterHelper.getInstance().getConfig("router", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject js = JSON.parseObject(data);
                        if (js != null && js.containsKey("type")) {
                            String type = js.getString("type");
                            if ("h5".equals(type)) {
                                if (js.containsKey("js")) {
                                    String js_url = js.getString("js");
                                    if (!TextUtils.isEmpty(js_url)) {
                                        getLocalUrlByHtml(js_url, callback);
                                    } else {
                                        onResultCallbackDeal(null, null, null, false, callback);
                                    }
                                } else {
                                    onResultCallbackDeal(null, null, null, false, callback);
                                }
                            } else {
                                onResultCallbackDeal(null, null, null, false, callback);
                            }
                        } else {
                            onResultCallbackDeal(null, null, null, false, callback);
                        }

                    } else {
                        onResultCallbackDeal(null, null, null, false, callback);
                    }
                }

                @Override
                public void onFail(String msg) {
                    onResultCallbackDeal(null, null, null, false, callback);
                }
            }, "pages", action);
        } catch (Exception e) {
            // An empty action is thrown and caught here, so the callback is not called in that
            // case.
            e.printStackTrace();
        }
    }


    /**
     * 通过模块名拿到离线地址以及是否线上启用
     */
    public void getMixUrlByModuleName(String moduleName, HybridlResCallback callback) {
        // No fallback URL is passed, so when the server is down the online URL comes from the
        // config center.
        getLocalUrl(null, moduleName, "index.html", callback);
    }


}
