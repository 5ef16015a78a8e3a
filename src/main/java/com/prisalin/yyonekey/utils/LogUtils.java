/*
 * Logs info only when logLevel is at least 3 and errors only when it is at least 5, and drops
 * blank messages. logLevel starts at 0, so nothing is logged until it is set.
 */
package com.prisalin.yyonekey.utils;

import android.util.Log;

public class LogUtils {

    public static final Object LOCK = new Object();

    public static int logLevel;

    public static void logInfo(String tag, String info) {
        if(logLevel >= 3 && !StringUtils.isBlank(info)) {
            Log.i(tag, info);
        }
    }

    public static void logError(String tag, String info, Throwable throwable) {
        if(logLevel >= 5 && !StringUtils.isBlank(info)) {
            Log.e(tag, info, throwable);
        }
    }

}
