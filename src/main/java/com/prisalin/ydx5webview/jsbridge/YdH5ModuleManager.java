/*
 * Process-wide registry, created lazily as one shared instance, that maps a namespace string to a
 * module class. Registering a namespace that is already present replaces its class. Lookups return
 * the class, not an instance, and give null for an empty or unknown namespace.
 */
package com.prisalin.ydx5webview.jsbridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.HashMap;
import java.util.Map;

public class YdH5ModuleManager {
    private Map<String, Class<? extends BaseH5Module>> jsApiCache;
    /**
     * volatile together with the double check in getInstance ensures no thread sees a partly
     * constructed manager.
     */
    private static volatile YdH5ModuleManager instance;

    private YdH5ModuleManager() {
        jsApiCache = new HashMap<>();
    }

    public static YdH5ModuleManager getInstance() {
        if (instance == null) {
            synchronized (YdH5ModuleManager.class) {
                if (instance == null) {
                    instance = new YdH5ModuleManager();
                }
            }
        }
        return instance;
    }

    public Class<? extends BaseH5Module> getJsApi(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            return null;
        }
        try {
            return jsApiCache != null ? jsApiCache.get(namespace) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Map<String, Class<? extends BaseH5Module>> getJsApiCache() {
        return jsApiCache;
    }

    /**
     * 注册h5回调模块
     *
     * @param moduleClass 模块类
     * @param namespace   模块命名空间
     */
    public void registerModule(@NonNull Class<? extends BaseH5Module> moduleClass, @NonNull String namespace) {
        // A null class or empty namespace throws NullPointerException here, because the NonNull
        // annotations are not enforced at run time.
        if (moduleClass == null || TextUtils.isEmpty(namespace)) {
            throw new NullPointerException("moduleClass or namespace不能为null");
        }
        try {
            if (jsApiCache != null) {
                jsApiCache.put(namespace, moduleClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除js对象
     *
     * @param namespace 命名空间
     */
    public void removeJavascriptObject(String namespace) {
        // Removing an unknown namespace is a silent no-op; only an empty or null name throws.
        if (TextUtils.isEmpty(namespace)) {
            throw new NullPointerException("object or namespace不能为null");
        }
        try {
            if (jsApiCache != null) {
                jsApiCache.remove(namespace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
