package com.prisalin.common_lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prisalin.yysmsnewsdk.utils.LogUtils;

/**
 * 应用版本信息
 */
public class PackageUtils {

    private static final String TAG = "PackageUtils";

    private static PackageInfo getPackageInfo() {
        Context context = UIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getPackageInfo", e);
            return null;
        }
    }

    /**
     * 版本名，带前缀"V"，如"V1.2.3"
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return "V" + (info == null || info.versionName == null ? "" : info.versionName);
    }

    /**
     * 版本号
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
