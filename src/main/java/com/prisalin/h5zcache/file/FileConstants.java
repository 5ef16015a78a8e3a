/*
 * Defines the on-disk layout for downloaded H5 packages under the app's internal files directory.
 * Each getter builds on the one above it, giving filesDir/yd_h5_download with zips and apps below
 * it, then apps/<module>/<version>. Only File objects are built; no directory is created.
 */
package com.prisalin.h5zcache.file;

import android.content.Context;

import java.io.File;

public class FileConstants {
    /**整体的一个路径*/
    private final static String H5_EXTERAL_DIR = "files";

    /**在files目录下 存放下载的目录*/
    private final static String H5_DOWNLOAD_DIR = "yd_h5_download";

    /**在原始zip 包安装目录下 存放压缩文件的独立目录*/
    private final static String H5_ZIPS_DIR = "zips";

    /**在zip 包解压后 解压后的路径*/
    private final static String H5_APPS_DIR = "apps";

    /** 默认跳转路径*/
    public final static String H5_DEFAULT_TARGET_FILE = "index.html";

    private final static String H5_PRE_DIR = "h5_pre";

    /**
     * Evaluates to h5_pre.zip.
     */
    public final static String H5_PRE_ZIP = H5_PRE_DIR+".zip";

    public final static String H5_TEMP_ZIPS = "temp_zips";

    public final static String H5_PATH_DIVIDER = "_";

    public static File getYdH5DownloadDir(Context application) {
        return new File(application.getFilesDir(),H5_DOWNLOAD_DIR);
    }

    public static File getDownloadZipsDir(Context application) {
        return new File(getYdH5DownloadDir(application),H5_ZIPS_DIR);
    }

    public static File getH5AppsDir(Context application) {
        return new File(getYdH5DownloadDir(application),H5_APPS_DIR);
    }

    public static File getH5ModuleDir(Context application,String moduleName) {
        return new File(getH5AppsDir(application),moduleName);
    }

    /**
     * Example: module shop and version 1.2 give <filesDir>/yd_h5_download/apps/shop/1.2.
     */
    public static File getH5ModuleVersionDir(Context application,String moduleName,String version) {
        return new File(getH5ModuleDir(application,moduleName),version);
    }

}
