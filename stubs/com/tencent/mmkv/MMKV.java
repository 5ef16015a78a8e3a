// Stand-in for Tencent MMKV's key-value store: its native library cannot load on this host, so values are kept in the Android SharedPreferences file "mmkv.default".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static final String PREFS_NAME = "mmkv.default";

    private static volatile MMKV sDefault;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Binds the default store to the SharedPreferences "mmkv.default" of the given context
     * and returns the directory the real library would use as its root.
     */
    public static String initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        sDefault = new MMKV(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        MMKV kv = sDefault;
        if (kv == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return kv;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        if (value == null) {
            return prefs.edit().remove(key).commit();
        }
        return prefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** SharedPreferences-style read, same as decodeInt. */
    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }
}
