/*
 * Writes info log lines under a fixed tag while the static enabled flag is true.
 */
package com.prisalin.android.download.utils;

import android.util.Log;

public class SdkLog {
    public static boolean enabled = true;

    public static void logInfo(String message) {
        if (enabled) {
            Log.i("OpenDocSdk", message);
        }
    }
}
