/*
 * Resolves where a hybrid page should come from and loads it into one web view. The public entry
 * points choose a lookup through Hybrid: by action, module name, local HTML route or mixed URL.
 * The lookup's callback reports either an online address or an offline module and version. Online
 * results go straight to loadH5Page. Offline results become a local server URL, or, when module or
 * version is missing, an error view plus a config re-pull. loadH5Page is the common end point: it
 * syncs cookies from the options, exposes the options to the page as JSON through "navigatorInfo",
 * loads the URL, and then notifies the before-load and load callbacks.
 */
package com.prisalin.hybrid.extend;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.hybrid.Hybrid;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.R;
import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.callback.H5LoadContact;
import com.prisalin.hybrid.callback.HybridlMixUrlCallback;
import com.prisalin.hybrid.callback.HybridlResCallback;
import com.prisalin.hybrid.callback.IBeforeLoadCallback;
import com.prisalin.hybrid.module.NavigatorInfoInterface;
import com.prisalin.hybrid.utils.LocalServerUtil;
import com.prisalin.hybrid.utils.StringUtils;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面加载
 *
 */
@Instrumented
public class H5LoadImpl implements H5LoadContact {
    private Context mContext;

    /**
     * This is the target of every load in this class; the offline error paths use it without a
     * null check.
     */
    private YdWebView mYdWebView;

    public H5LoadImpl(Context context, YdWebView ydWebView) {
        this.mContext = context;
        this.mYdWebView = ydWebView;
    }

    /**
     * 通过action加载h5页面最新地址
     *
     * @param action
     */
    private void loadH5ByAction(final String action, final Map<String, Object> optionsMap,
                                final H5LoadCallback callback, final IBeforeLoadCallback beforeLoadCallback) {
        // An empty action loads nothing and fires no callbacks. Errors thrown while starting the
        // lookup are logged and dropped.
        try {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Hybrid hybrid = Hybrid.getInstance(mContext);
            hybrid.getMixUrlByAction(action, new HybridlResCallback() {
                @Override
                public void onResultListener(String result, String moduleName, String version, boolean isOnline) {
                    LogUtils.getInstance().info("loadH5ByAction getMixUrl:" + result + " isOnline:" + isOnline + " moduleName:" + moduleName + " version:" + version);
                    if (isOnline) {
                        loadH5Page(mYdWebView, result, optionsMap, callback, beforeLoadCallback);
                    } else {
                        //加载离线模式
                        loadLocal(moduleName, version, optionsMap, callback, beforeLoadCallback);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().info("loadH5ByAction error:" + e.getMessage());
        }

    }

    //重新拉取config配置信息
    private void reloadConfig() {
        // This starts a config pull with no parameters and no callback; the current load does not
        // wait for its result.
        Map<String, Object> params = new HashMap<>();
        YdConfigManage.getInstance().pullConfig(params, null);
    }


    /**
     * 加载H5页面，直接地址不经过混合拦截
     *
     * @param url               页面url
     * @param isOpenH5          是否通过action跳转
     * @param optionsMap        自定义参数
     * @param callback          加载回调
     * @param beforeLoadCallback 页面加载前的回调
     */
    @Override
    public void loadDirectWithoutMix(String url, boolean isOpenH5, Map<String, Object> optionsMap,
                                      H5LoadCallback callback, IBeforeLoadCallback beforeLoadCallback) {
        // An empty url is ignored. This differs from loadDirectPushWithBefore only in plain-URL
        // mode, where it loads the url as given instead of passing it through mixed-URL
        // interception. In action mode, the isLoadIgnoreRouter flag chooses a direct module lookup
        // or a dynamic route lookup.
        if (!TextUtils.isEmpty(url)) {
            if (isOpenH5) {
                //通过action 跳转
                if (HybridInit.getInstance().isLoadIgnoreRouter()) {
                    //直接通过action跳转
                    loadModuleWithBefore(url, optionsMap, callback, beforeLoadCallback);
                } else {
                    //动态路由跳转
                    loadH5ByAction(url, optionsMap, callback, beforeLoadCallback);
                }
            } else {
                //直接加载URL地址
                loadH5(url, false, optionsMap, callback, beforeLoadCallback);
            }
        }
    }

    /**
     * 本地全量包跳转
     * 默认拦截
     *
     * @param url
     * @param isOpenH5
     * @param optionsMap
     * @param callback
     * @param beforeLoadCallback
     */
    @Override
    public void loadDirectPushWithBefore(String url, boolean isOpenH5, Map<String, Object> optionsMap,
                                      H5LoadCallback callback, IBeforeLoadCallback beforeLoadCallback) {
        // In plain-URL mode the url goes through getMixUrl, so it may be swapped for an online
        // mixed URL or for an offline local package.
        if (!TextUtils.isEmpty(url)) {
            if (isOpenH5) {
                //通过action 跳转
                if (HybridInit.getInstance().isLoadIgnoreRouter()) {
                    //直接通过action跳转
                    loadModuleWithBefore(url, optionsMap, callback, beforeLoadCallback);
                } else {
                    //动态路由跳转
                    loadH5ByAction(url, optionsMap, callback, beforeLoadCallback);
                }
            } else {
                //直接加载URL地址
                loadH5(url, true, optionsMap, callback, beforeLoadCallback);
            }
        }
    }

    /**
     * URI推送h5跳转懒加载
     *
     * @param uri                uri地址
     * @param optionsMap         参数
     * @param callback           回调
     * @param beforeLoadCallback 拦截器
     */
    @Override
    public void loadRouterPushWithBefore(String uri, Map<String, Object> optionsMap,
                                                H5LoadCallback callback, IBeforeLoadCallback beforeLoadCallback) {
        if (!TextUtils.isEmpty(uri)) {
            if (!uri.startsWith("https://") && !uri.startsWith("http://")) {
                // 非网络则路由地址
                // 先根据路由地址获取到本地离线模块对应的服务器地址
                Hybrid hybrid = Hybrid.getInstance(mContext);
                hybrid.getLocalUrlByHtml(uri, new HybridlResCallback() {
                    @Override
                    public void onResultListener(String result, String moduleName, String version, boolean isOnline) {
                        LogUtils.getInstance().info("loadRouterPushWithBefore getLocalUrlByHtml:" + result + " isOnline:" + isOnline + " moduleName:" + moduleName + " version:" + version);
                        if (isOnline) {
                            loadH5Page(mYdWebView, result, optionsMap, callback, beforeLoadCallback);
                        } else {
                            loadLocal(moduleName, version, optionsMap, callback, beforeLoadCallback);
                        }
                    }
                });
            } else {
                //uri是网络地址，直接跳转
                loadH5Page(mYdWebView, uri, optionsMap, callback, beforeLoadCallback);
            }
        }
    }

    /**
     * 跳转h5页面
     *
     * @param url
     * @param optionsMap
     * @param callback
     * @param beforeLoadCallback
     */
    public void loadH5(final String url, boolean isMixIntercept, final Map<String, Object> optionsMap,
                       final H5LoadCallback callback, final IBeforeLoadCallback beforeLoadCallback) {
        try {
            // In the online case, the path reported by the lookup is merged into the mixed URL. In
            // the offline case, it is merged into the local server URL by loadLocalWithPath.
            if (isMixIntercept) {
                Hybrid hybrid = Hybrid.getInstance(mContext.getApplicationContext());
                //开启混合H5加载
                hybrid.getMixUrl(url, new HybridlMixUrlCallback() {
                    @Override
                    public void onResultListener(String mixUrl, String moduleName, String version, boolean isOnline, String path) {
                        LogUtils.getInstance().info("loadH5 getMixUrl:" + mixUrl + " isOnline:" + isOnline + " moduleName:" + moduleName + " version:" + version);
                        if (isOnline) {
                            loadH5Page(mYdWebView, StringUtils.mergeUrlParams(mixUrl, path), optionsMap, callback, beforeLoadCallback);
                        } else {
                            //加载离线模式
                            loadLocalWithPath(moduleName, version, path, optionsMap, callback, beforeLoadCallback);
                        }
                    }
                });
            } else {
                loadH5Page(mYdWebView, url, optionsMap, callback, beforeLoadCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().info("loadH5 error:" + e.getMessage());
        }

    }

    @Override
    public void loadModuleWithBefore(final String type, final Map<String, Object> optionsMap,
                                      final H5LoadCallback callback, final IBeforeLoadCallback beforeLoadCallback) {
        try {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            Hybrid hybrid = Hybrid.getInstance(mContext);
            // The type string is used as the module name for the lookup.
            hybrid.getMixUrlByModuleName(type, new HybridlResCallback() {
                @Override
                public void onResultListener(String localServer, String moduleName, String version, boolean isOnline) {
                    LogUtils.getInstance().info("loadModuleWithBefore getMixUrlByModuleName:" + localServer + " isOnline:" + isOnline + " moduleName:" + moduleName + " version:" + version);
                    if (isOnline) {
                        loadH5Page(mYdWebView, localServer, optionsMap, callback, beforeLoadCallback);
                    } else {
                        //加载离线模式
                        loadLocal(moduleName, version, optionsMap, callback, beforeLoadCallback);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().info("loadModuleWithBefore error:" + e.getMessage());
        }
    }

    /**
     * 加载h5页面
     *
     * @param mYdWebView
     * @param url                网页地址，必须
     * @param optionsMap         自定义参数
     * @param callback           跳转回调
     * @param beforeLoadCallback 默认拦截器
     */
    public void loadH5Page(YdWebView mYdWebView, String url, Map<String, Object> optionsMap,
                           H5LoadCallback callback, IBeforeLoadCallback beforeLoadCallback) {
        // With no web view, nothing loads and neither callback fires.
        if (mYdWebView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)&&optionsMap!=null) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                syncCookie(host, optionsMap);
            }
        }

        //自定义参数以json串形式注入给前端
        String extString = FastJsonInstrumentation.toJSONString(optionsMap);
        // A new interface object carrying the current options is registered before loadUrl so the
        // page being loaded can read it under the same name on every load.
        mYdWebView.addJavascriptInterface(new NavigatorInfoInterface(extString), "navigatorInfo");
        LogUtils.getInstance().error("loadH5Page url:" + url);
        // The analytics SDK's JS bridge hook is given the URL first; the web view's own load
        // follows.
        JSHookAop.loadUrl(mYdWebView, url);
        mYdWebView.loadUrl(url);
        // The before-load callback runs after the load has been issued, so UI and watermark
        // settings are applied while the page loads. onLoad is always last.
        if (beforeLoadCallback != null) {
            beforeLoadCallback.beforeLoad(url, optionsMap);
        }

        if (callback != null) {
            callback.onLoad(url);
        }
    }


    /**
     * 同步cookie
     *
     * @param domain 同步的domain
     */
    @Deprecated
    public void syncCookie(String domain, Map<String, Object> optionsMap) {
        // Every existing cookie for the domain is first expired by name with an epoch expiry date,
        // and then each option entry is written. Entries from standard maps such as HashMap print
        // as key=value; for example, {"token": "abc"} becomes the cookie "token=abc". optionsMap
        // must be non-null here.
        CookieSyncManager.createInstance(mContext);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        String oldCookies = mCookieManager.getCookie(domain);
        if (!TextUtils.isEmpty(oldCookies)) {
            for (String cookie : oldCookies.split(";")) {
                // For "a=1; b=2", splitting on ";" gives "a=1" and " b=2", and the trimmed names
                // are "a" and "b".
                String name = cookie.split("=")[0].trim();
                mCookieManager.setCookie(domain, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
            }
        }
        for (Map.Entry<String, Object> entry : optionsMap.entrySet()) {
            mCookieManager.setCookie(domain, entry.toString());
        }
        // This flushes the written cookies to the cookie store.
        CookieSyncManager.getInstance().sync();
    }

    public void loadLocal(String moduleName, String version, Map<String, Object> optionsMap,
             H5LoadCallback callback, IBeforeLoadCallback beforeLoadCallback) {
        // With no module or version, the config is re-pulled and an error layout is laid over the
        // web view instead of loading. Neither callback fires in that case.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(version)) {
            reloadConfig();
            LayoutInflater inflater = LayoutInflater.from(mYdWebView.getContext());
            View errorView = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.h5_config_error, mYdWebView, false)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.h5_config_error, mYdWebView, false);
            // The -1 width and height are MATCH_PARENT, so the error view covers the whole web
            // view.
            mYdWebView.addView(errorView, -1, -1);
            return;
        }
        // The local server URL is built from the module name and version.
        String localServer = LocalServerUtil.getLocalServerUrl(moduleName, version);
        LogUtils.getInstance().info("loadLocal localServer:" + localServer);
        loadH5Page(mYdWebView, localServer, optionsMap, callback, beforeLoadCallback);
    }


    public void loadLocalWithPath(String moduleName, String version, String path, Map<String, Object> optionsMap,
                                  H5LoadCallback callback, IBeforeLoadCallback beforeLoadCallback) {
        // This works like loadLocal, and additionally merges the route path into the local server
        // URL. With an empty path, the bare local server URL is loaded.
        String serverUrl = "";
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(version)) {
            reloadConfig();
            LayoutInflater inflater = LayoutInflater.from(mYdWebView.getContext());
            View errorView = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.h5_config_error, mYdWebView, false)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.h5_config_error, mYdWebView, false);
            mYdWebView.addView(errorView, -1, -1);
            return;
        } else {
            String localServer = LocalServerUtil.getLocalServerUrl(moduleName, version);
            LogUtils.getInstance().info("loadLocal localServer:" + localServer);
            serverUrl = localServer;
        }
        if (!TextUtils.isEmpty(path)) {
            serverUrl = StringUtils.mergeUrlParams(serverUrl, path);
        }
        loadH5Page(mYdWebView, serverUrl, optionsMap, callback, beforeLoadCallback);
    }


}
