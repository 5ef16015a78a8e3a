/*
 * Wraps one private SharedPreferences file, FILE_NAME, with remove, clear, containsKey, and typed
 * get and put that choose the accessor from the runtime type of the value. Every method opens the
 * file through the instrumentation helper. Every write goes through apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.prisalin.h5zcache.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * @Description: 缓存工具类
 */
@Instrumented
public class SharePrefencesUtils {
    public static final String FILE_NAME = "yd_share_android_data";//SharedPreferences保存的文件名称

    private SharePrefencesUtils() {

    }

    /**
     * 根据key移除缓存数据
     * @param context 上下文环境
     * @param key 数据存储的key
     */
    public static void remove(Context context, String key) {
        SharedPreferences preferences = context instanceof Context ? XMLParseInstrumentation.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply() returns without waiting for the disk write. A read right after sees the removal,
        // but a process kill before the write may lose it.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除全部缓存数据
     *
     * @param context 上下文环境
     */
    public static void clear(Context context) {
        SharedPreferences preferences = context instanceof Context ? XMLParseInstrumentation.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this file, not only keys written through this class.
        editor.clear();
        editor.apply();
    }

    /**
     * 读取对应key缓存数据
     * @param context 上下文环境
     * @param key 数据存储的key
     * @param defaultObject 没有对应key的缓存数据返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences preferences = context instanceof Context ? XMLParseInstrumentation.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's class picks the getter: get(ctx, key, 0) reads an int and get(ctx, key,
        // "") reads a string. A null or other-typed default returns null without reading. A stored
        // value of a different type makes the typed getter throw ClassCastException.
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 保存对应key的缓存内容
     * @param context 上下文环境
     * @param key 存储数据的key
     * @param object 存储的对象（Boolean、Long、Float、Integer、String，其他类型按 toString 保存）
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences preferences = context instanceof Context ? XMLParseInstrumentation.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the five types SharedPreferences stores natively keep their type, and reading one
        // back needs a default of that same type.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // Other types are stored as their toString() text, so they come back as String, not
            // the original object.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 是否包含此key的缓存
     * @param context 上下文环境
     * @param key 数据保存的key
     */
    public static boolean containsKey(Context context, String key) {
        SharedPreferences preferences = context instanceof Context ? XMLParseInstrumentation.getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE) : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // True whenever the key exists, whatever type its value has.
        return preferences.contains(key);
    }

}
