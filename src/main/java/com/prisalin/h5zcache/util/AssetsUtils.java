/*
 * Checks whether a name is present among the entries of the app's assets root.
 */
package com.prisalin.h5zcache.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

/**
 * 描述：assets工具
 */
public class AssetsUtils {

    private AssetsUtils() {

    }


    /**
     * 判断assets目录中是否存在文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static boolean isFileExists(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        try {
            // list("") returns only the top level of assets, so a nested path such as
            // web/index.html never matches.
            String[] fileNames = assets.list("");
            for (int i = 0; i < fileNames.length; i++) {
                // Only the argument is trimmed; asset names are compared as listed.
                if (fileNames[i].equals(fileName.trim())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to list the assets is reported as false, the same as a missing file.
            return false;
        }
    }
}
