package com.prisalin.potentialmap.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用包工具
 */
public class PkgUtils {

    /**
     * 判断应用是否已安装
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
