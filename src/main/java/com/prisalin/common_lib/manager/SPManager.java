/*
 * Reads and writes typed values in one SharedPreferences file named after the app package and
 * opened in private mode, and names the keys stored there. The constructor opens the file through
 * getPublicSP, so every accessor can use mSp directly. Writes go through apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.prisalin.common_lib.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.common_lib.utils.UIUtils;

/**
 * sp工具类
 */
public class SPManager {
    private static SPManager mInstance = null;
    private SharedPreferences mSp;

    /**
     * 保存用户token
     */
    public static final String USER_TOKEN = "user_token";
    /**
     * 保存用户通信公钥
     */
    public static final String USER_PUBLIC_KEY = "user_public_key";
    /**
     * 公共选项
     */
    public static final String PUBLIC_OPTION = "public_option";
    /**
     * 最高版本
     */
    public static final String UPDATE_FLAG = "UPDATE_FLAG";
    public static final String APK_VERSIONCODE = "apk_versioncode";
    public static final String APK_STATUS_FINISHED = "apk_status_finished";
    /**
     * 强制更新
     */
    public static final String FORCE_UPDATE_FLAG = "FORCE_UPDATE_FLAG";
    /**
     * 强制更新提示
     */
    public static final String NOTICE_STRING = "NOTICE_STRING";
    public static final String NOTICE_TIME = "NOTICE_TIME";


    /**
     * 保存用户自己的token
     */
    public static final String USER_SELF_TOKEN="USER_SELF_TOKEN";

    public static SPManager getInstance() {
        return mInstance == null ? new SPManager() : mInstance;
    }

    private SPManager() {
        getPublicSP();
    }

    public SharedPreferences getPublicSP() {
        if (mSp == null) {
            // Needs UIUtils.getContext to return a live Context; a null one throws here during
            // construction.
            Context context = UIUtils.getContext();
            String pkgname = context.getPackageName();
            // Using the package name as the file name makes every SPManager instance share one
            // backing preferences object.
            mSp = context.getSharedPreferences(pkgname, Context.MODE_PRIVATE);
            mSp.edit().apply();
        }
        return mSp;
    }

    public boolean containKey(String key) {
        return mSp.contains(key);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    /**
     * The int default is widened to long, so a default beyond the int range cannot be passed.
     */
    public long getLong(String key, int defaultValue) {
        return mSp.getLong(key, defaultValue);
    }

    /**
     * The removal shows in memory at once, so containKey reports false right after this call.
     */
    public void removeByKey(String key) {
        mSp.edit().remove(key).apply();
    }
}
