/*
 * Converts strings to and from Base64 without line breaks, using the platform default charset; any
 * exception yields null instead of propagating.
 */
package com.prisalin.h5zcache.util;

import android.util.Base64;

/**
 * 描述：Base64编码
 */
public class Base64Tools {
    public static String decode(String src) {
        try {
            // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
            // which the catch below turns into a null return.
            return new String(Base64.decode(src.getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encode(String src) {
        try {
            return Base64.encodeToString(src.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
