/*
 * Wraps one SharedPreferences file in a lazily created shared instance. init must be called before
 * any read or write: until then getters return false, null or 0 instead of the caller's default,
 * and setters return false without storing anything. Each put commits synchronously and returns
 * whether the commit succeeded.
 */
package com.sms.sms_sdk.msg.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * SharedPreferences 用于存储个人配置信息
 */
@Instrumented
public class SPController {
    public static SPController instance;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;
    public boolean initialized = false;

    /**
     * Creates the instance on first call; it stays unbound until init, so getInstance alone yields
     * an object whose reads ignore their defaults.
     */
    public static SPController getInstance() {
        if (instance == null) {
            instance = new SPController();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        return initialized && prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (!initialized) {
            return null;
        } else {
            return prefs.getString(key, defaultValue);
        }
    }
    public int getInt(String key, int defaultValue) {
        if (!initialized) {
            return 0;
        } else {
            return prefs.getInt(key, defaultValue);
        }
    }

    public boolean putBoolean(String key, boolean value) {
        if (!initialized) {
            return false;
        }
        // A null or empty key is refused with false rather than stored.
        if (key == null || "".equals(key)) {
            return false;
        }
        editor.putBoolean(key, value);

        return editor.commit();
    }

    public boolean putString(String key, String value) {
        if (!initialized) {
            return false;
        }
        if (key == null || "".equals(key)) {
            return false;
        }
        editor.putString(key, value);

        return editor.commit();
    }

    public boolean putInt(String key, int value) {
        if (!initialized) {
            return false;
        }
        if (key == null || "".equals(key)) {
            return false;
        }
        editor.putInt(key, value);

        return editor.commit();
    }

    public void init(Context context) {
        // The file is named after the context's package and opened in private mode through the
        // instrumentation wrapper; calling init again rebinds both prefs and editor.
        prefs = XMLParseInstrumentation.getSharedPreferences(context, context.getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        initialized = true;
    }

    public static class Keys {
        //--------------------自定义属性-----------------
        //头像地址
        public static String headPicPath = "head_pic_path";
        public static String firstCompanyNum = "rh_first_company_num";
    }
}
