package com.prisalin.common_lib.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtils {

    /**
     * 系统版本号，如"10"
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
