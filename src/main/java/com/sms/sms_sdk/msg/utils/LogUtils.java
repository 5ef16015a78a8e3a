/*
 * Gates Android log output on the static logLevel: debug needs at least 2, info 3 and both error
 * methods 5, and empty messages are skipped. The default of 0 suppresses everything until logLevel
 * is raised.
 */
package com.sms.sms_sdk.msg.utils;

import android.util.Log;

import com.prisalin.yysmsnewsdk.utils.StringUtils;

public class LogUtils {
    public static String tag = "sms_log";
    public static int logLevel = 0;
    public static final Object lock = new Object();


    /**
     * debug uses the static tag; error and info take a tag argument that shadows it.
     */
    public static void debug(String paramString) {
        if (logLevel >= 2) {
            if (!StringUtils.isEmpty(paramString))
                Log.d(tag, paramString);
        }
        return;
    }

    /**
     * Writes error log.
     *
     * @param paramString error message
     */
    public static void error(String tag, String paramString) {
        if (logLevel >= 5) {
            if (!StringUtils.isEmpty(paramString))
                Log.e(tag, paramString);
        }
        return;
    }

    /**
     * Writes error log.
     *
     * @param paramString error message
     * @param e           exception
     */
    public static void errorWithThrowable(String tag, String paramString, Throwable e) {
        // Also gated on 5; the throwable is logged only when the message is non-empty.
        if (logLevel < 5) {
            return;
        }
        if (!StringUtils.isEmpty(paramString))
            Log.e(tag, paramString, e);
    }

    /**
     * Writes info log.
     *
     * @param paramString info message
     */
    public static void info(String tag, String paramString) {
        if (logLevel >= 3) {
            if (!StringUtils.isEmpty(paramString))
                Log.i(tag, paramString);
        }
        return;
    }
}
