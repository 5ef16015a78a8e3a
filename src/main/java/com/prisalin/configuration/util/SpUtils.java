/*
 * Static helpers that read and write typed values in the private SharedPreferences file named by
 * FILE_NAME. Each write method gets a fresh editor and commits it synchronously, so every put,
 * remove or clear is persisted on its own.
 */
package com.prisalin.configuration.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * SharedPreferences辅助类
 */
@Instrumented
public class SpUtils {
    public static final String FILE_NAME = "yd_config";

    public static SharedPreferences.Editor getEditor(Context con) {
        // Any non-null Context satisfies the instanceof test, so for any non-null Context the
        // preferences come from the instrumentation helper.
        SharedPreferences sPreferences = !(con instanceof Context) ? con.getSharedPreferences(FILE_NAME, con.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(con, FILE_NAME, con.MODE_PRIVATE);
        return sPreferences.edit();
    }

    /**
     * Clears every key in this file only, not in other preference files.
     */
    public static void clear(Context con) {
        SharedPreferences.Editor editor = getEditor(con);
        editor.clear();
        editor.commit();
    }

    public static boolean contains(Context con, String keys) {
        SharedPreferences sPreferences = !(con instanceof Context) ? con.getSharedPreferences(FILE_NAME, con.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(con, FILE_NAME, con.MODE_PRIVATE);
        return sPreferences.contains(keys);
    }

    public static Object get(Context con, String keys, Object object) {

        SharedPreferences sPreferences = !(con instanceof Context) ? con.getSharedPreferences(FILE_NAME, con.MODE_PRIVATE)
                : XMLParseInstrumentation.getSharedPreferences(con, FILE_NAME, con.MODE_PRIVATE);
        // The runtime type of the default picks the getter, so callers must pass a default of the
        // stored type, such as 0 for an int. A default of any other type, or null, returns null
        // without reading. Reading a key that was stored with a different type throws
        // ClassCastException.
        if (object instanceof String) {
            return sPreferences.getString(keys, (String) object);
        } else if (object instanceof Integer) {
            return sPreferences.getInt(keys, (Integer) object);
        } else if (object instanceof Boolean) {
            return sPreferences.getBoolean(keys, (Boolean) object);
        } else if (object instanceof Float) {
            return sPreferences.getFloat(keys, (Float) object);
        } else if (object instanceof Long) {
            return sPreferences.getLong(keys, (Long) object);
        }
        return null;
    }

    public static void put(Context con, String keys, Object object) {
        SharedPreferences.Editor editor = getEditor(con);
        if (object instanceof String) {
            editor.putString(keys, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(keys, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(keys, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(keys, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(keys, (Long) object);
        } else if (object == null) {
            editor.remove(keys);
        } else {
            editor.putString(keys, object.toString());
        }
        editor.commit();
    }

    public static void remove(Context con, String keys) {
        SharedPreferences.Editor editor = getEditor(con);
        editor.remove(keys);
        editor.commit();
    }
}
