/*
 * Supplies the app cache directory path and creates directories on demand.
 */
package com.prisalin.download.util;

import android.content.Context;

import java.io.File;

/**
 * 配置文件保存管理类
 *
 */
public class FileManager {

    /**
     * 获取缓存地址
     */

    public static String getCachePath(Context context) {
        return ensureDirectory("data/data/" + context.getPackageName() + "/cache/");
    }

    /**
     * 确保目录存在，不存在创建后返回地址
     *
     * @param directory 地址
     * @return the directory
     */
    public static String ensureDirectory(String directory) {
        File file = new File(directory);
        if (file.exists()) {
            return directory;
        }
        // Returns null when the directory is missing and mkdirs fails, so callers must handle a
        // null path.
        return file.mkdirs() ? directory : null;
    }

}
