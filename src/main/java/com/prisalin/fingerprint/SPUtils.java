package com.prisalin.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 指纹模块自己的偏好存储
 */
public class SPUtils {

    /**
     * Preference file of this module, apart from the app's own SPManager file.
     */
    public static final String FILE_NAME = "fingerprint_sp";

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).apply();
    }
}
