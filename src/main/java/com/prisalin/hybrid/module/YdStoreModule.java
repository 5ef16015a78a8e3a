package com.prisalin.hybrid.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import org.json.JSONObject;

/**
 * 存储key value 操作（命名空间 YDZTStorage），保存在 SharedPreferences 文件 YDZTStorage 中
 */
@Keep
public class YdStoreModule extends BaseH5Module {
    public static final String SP_NAME = "YDZTStorage";
    public static final String KEY = "key";
    public static final String VALUE = "value";

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 参数为 {"key":..} 或直接为 key
     */
    private static String getKey(Object args) {
        if (args instanceof JSONObject) {
            return ((JSONObject) args).optString(KEY, null);
        }
        return args == null ? null : args.toString();
    }

    /**
     * 保存 {"key":..,"value":..}
     */
    @Keep
    @JavascriptInterface
    public boolean setItem(Object args) {
        if (!(args instanceof JSONObject)) {
            return false;
        }
        JSONObject jsonObject = (JSONObject) args;
        String key = jsonObject.optString(KEY, null);
        if (key == null) {
            return false;
        }
        Object value = jsonObject.opt(VALUE);
        return getPreferences().edit().putString(key, value == null || value == JSONObject.NULL ? null : value.toString()).commit();
    }

    /**
     * @return 保存的值，没有时为null
     */
    @Keep
    @JavascriptInterface
    public String getItem(Object args) {
        String key = getKey(args);
        if (key == null) {
            return null;
        }
        return getPreferences().getString(key, null);
    }

    @Keep
    @JavascriptInterface
    public boolean removeItem(Object args) {
        String key = getKey(args);
        if (key == null) {
            return false;
        }
        return getPreferences().edit().remove(key).commit();
    }

    @Keep
    @JavascriptInterface
    public boolean clear(Object args) {
        return getPreferences().edit().clear().commit();
    }
}
