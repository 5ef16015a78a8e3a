/*
 * Builds a cache directory path ending in appName, preferring the app's external cache directory
 * and falling back to the internal one; returns null if neither is available.
 */
package com.prisalin.h5cache.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String buildCachePath(Context context, String appName) {
        // Counts as available when storage is mounted or cannot be removed.
        final boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
        File externalCacheDir = null;

        String path = null;

        if (externalStorageAvailable && null != (externalCacheDir = context.getExternalCacheDir())) {
            path = externalCacheDir.getPath();
        }

        if (null == path) {
            File internalCache = context.getCacheDir();
            if (null != internalCache) {
                path = internalCache.getPath();
            }
        }

        if (null != path) {
            // Example: cache dir /x/cache and appName web give /x/cache/web; the directory itself
            // is not created.
            return String.format("%s%s%s", path, File.separator, appName);
        }

        return null;
    }
}
