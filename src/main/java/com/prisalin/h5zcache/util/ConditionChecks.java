package com.prisalin.h5zcache.util;

import android.text.TextUtils;

/**
 * 参数校验：不满足时抛出 IllegalArgumentException(msg)，满足时原样返回
 */
public class ConditionChecks {

    private ConditionChecks() {
    }

    public static <T> T checkNotNull(T obj, String msg) {
        if (obj == null) {
            throw new IllegalArgumentException(msg);
        }
        return obj;
    }

    /**
     * null 或空串都不通过
     */
    public static String checkStrNotNull(String str, String msg) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(msg);
        }
        return str;
    }

    /**
     * null 或空数组都不通过
     */
    public static <T> T[] checkArrayNotNull(T[] array, String msg) {
        if (array == null || array.length == 0) {
            throw new IllegalArgumentException(msg);
        }
        return array;
    }
}
