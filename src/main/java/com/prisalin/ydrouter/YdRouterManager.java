/*
 * Singleton entry point for routing that owns the map of type handlers, the cache of page entries
 * keyed by route key, and a RouterOperate that does the work. init must run after
 * YdLocalConfigManage is initialized; it requests the router config from ConfigCenterHelper, whose
 * callback fills the cache, and then initializes ARouter. Later changes to the "router"/"pages"
 * config reach onConfigKeyEvent and replace the cache. The push, pushJs, pushRn, pop and
 * saveRouterConfig methods delegate to RouterOperate.
 */
package com.prisalin.ydrouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.registerlibrary.MultiLevelRegister;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：封装了ARouter路由，并支持Weex、H5、RN等跳转。
 * 如需扩展跳转类型，需在ITypeHandler实现类中扩展。
 */
public class YdRouterManager {

    /**
     * 返回开发者定义的异常数据
     */
    public interface RouterHandler {
        void onSuccess(String result);

        void onFail(String msg);
    }


    private static final String TAG = "YdRouter";

    /**
     * Maps route key to page entry and is read by RouterOperate.startRouter and getActionContent.
     * setCache replaces the whole map rather than merging into it.
     */
    public Map<String, JSONObject> configCache = new HashMap<>();

    /**
     * 注册的type类型处理器
     */
    private Map<String, ITypeHandler> mRouterTypeHandlers = new HashMap<>();


    private static volatile YdRouterManager instance;

    private RouterOperate routerOperate = null;

    /**
     * The four built-in handlers are registered before any caller can add more, so
     * registerTypeHandler cannot replace "native", "h5", "weex" or "rn". This instance is then
     * registered with RegisterManager, whose annotated method onConfigKeyEvent takes config
     * changes; a failure there is only logged.
     */
    private YdRouterManager() {
        routerOperate = new RouterOperate();
        mRouterTypeHandlers.put("native", new NativeTypeHandler());
        mRouterTypeHandlers.put("h5", new H5TypeHandler());
        mRouterTypeHandlers.put("weex", new WeexTypeHandler());
        mRouterTypeHandlers.put("rn", new RnTypeHandler());
        try {

            RegisterManager.getInstance().register(this);  // 注册各个订阅者

        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.toString());
        }
    }

    /**
     * Double-checked locking on the volatile field creates a single manager even when first called
     * from several threads.
     */
    public static YdRouterManager getInstance() {
        if (instance == null) {
            synchronized (YdRouterManager.class) {
                if (instance == null) {
                    instance = new YdRouterManager();

                }
            }
        }
        return instance;
    }

    /**
     * 设置缓存配置
     */
    private void setCache(String config) {
        // An empty config leaves the current cache in place.
        if (!TextUtils.isEmpty(config)) {
            configCache = routerOperate.getConfigCache(config);
        }
    }

    /**
     * 获取配置项
     */
    public JSONObject getActionContent(String key) {
        // Returns the cached entry for key, or null for an empty key, a key not in the cache, or
        // an exception.
        if (TextUtils.isEmpty(key)) {
            LogUtils.getInstance().error("参数不能为空");
            return null;
        }
        try {

            if (!YdRouterManager.getInstance().configCache.containsKey(key)) {
                LogUtils.getInstance().error("配置文件中未找到 " + key + " 参数");
                return null;
            }

            JSONObject configJsonObject = YdRouterManager.getInstance().configCache.get(key);
            return configJsonObject;


        } catch (Exception e) {

        }
        return null;
    }


    /**
     * 获取Application
     */
    public Application getApplication() {
        return YdLocalConfigManage.getInstance().getApplication();
    }

    /**
     * 获取路由类型处理器
     */
    public Map<String, ITypeHandler> getRouterTypeHandlers() {
        return mRouterTypeHandlers;
    }


    private AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * 初始化
     */
    public YdRouterManager init() {
        // Returns null rather than this when local config is not ready, so callers chaining on the
        // result must check it. A later call after success returns at once without fetching config
        // again.
        if (!YdLocalConfigManage.getInstance().isInitialized()
                || getApplication() == null) {
            LogUtils.getInstance().info("PrisaLin router init failed,Please initialize YdLocalConfig first!");
            return null;
        }

        if (isInit.get()) {
            return this;
        }
        isInit.set(true);

        // The config request is made before ARouter.init. The cache fills only when its callback
        // succeeds with non-empty text, so pushes by key can fail until then.
        initRouterConfig();
        ARouter.init(getApplication());
        return this;
    }


    public void initRouterConfig() {

        ConfigCenterHelper.getInstance().getConfig(RouterOperate.TAG_ROUTER_CONFIG, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String mConfig) {
                if (TextUtils.isEmpty(mConfig)) {
                    return;
                }
                LogUtils.getInstance().errorTagged("gx--获取初始化router成功", "mConfig:" + mConfig);
                YdRouterManager.this.setCache(mConfig);

            }

            @Override
            public void onFail(String failMsg) {
                LogUtils.getInstance().errorTagged("gx--初始化router失败", "failMsg:" + failMsg);
            }
        }, RouterOperate.TAG_ROUTER_CONFIG_PAGES);
    }

    /**
     * Receives the new "router"/"pages" value and rebuilds the cache from it.
     */
    @MultiLevelRegister(
            MainKey = RouterOperate.TAG_ROUTER_CONFIG,
            MultiLevelKey = RouterOperate.TAG_ROUTER_CONFIG_PAGES
    )
    public void onConfigKeyEvent(String mainKey, List<String> multiLevelKeys, String registerValue) {
        LogUtils.getInstance().errorTagged("gx--节点变化", "mainKey:" + mainKey + "  registerValue: " + registerValue);
        YdRouterManager.this.setCache(registerValue);
    }


    /**
     * 页面回显
     */
    public void pop(Activity activity, String params, int requestCode) {
        routerOperate.pop(activity, params, requestCode);
    }


    /**
     * 跳转weex或h5
     *
     * @param type the type value from JSON
     * @param url  缺省url 地址
     */
    public boolean pushJs(Context context, String type, String url, String navigatorInfo, int requestCode) {
        return routerOperate.pushJs(context, type, url, navigatorInfo, requestCode);
    }


    /**
     * 跳转rn页面
     *
     * @param type         the type value from JSON
     * @param bundleUrl    bundleUrl
     * @param registerName RN 渲染视图注册名
     */
    public boolean pushRn(Context context, String type, String bundleUrl, String registerName, String navigatorInfo, int requestCode) {
        return routerOperate.pushJs(context, type, bundleUrl, registerName, navigatorInfo, requestCode);
    }


    /**
     * 跳转至下一页面
     */
    public boolean push(Context context, String key, String navigatorInfo, int requestCode) {
        return routerOperate.push(context, key, navigatorInfo, requestCode);
    }

    /**
     * 跳转至下一页面
     */
    public boolean push(Context context, String key, String navigatorInfo) {
        // Uses requestCode 0 when the caller needs no result.
        return routerOperate.push(context, key, navigatorInfo, 0);
    }


    /**
     * 注册 type 处理器
     */
    public void registerTypeHandler(String type, ITypeHandler typeHandler) {
        // The first handler for a type wins, and a second registration is logged and dropped.
        if (mRouterTypeHandlers.containsKey(type)) {
            Log.e(TAG, "Has Register type");
            return;
        }
        mRouterTypeHandlers.put(type, typeHandler);
    }


    /**
     * 设置路由配置
     */
    public void saveRouterConfig(String routerConfig) {
        routerOperate.saveRouterConfig(routerConfig);
    }
}
