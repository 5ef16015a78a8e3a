package com.prisalin.android.nav.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Title: AppUtil
 * Description: 设备标识与 Intent 检查
 */
public class AppUtil {

    /**
     * 设备标识，取系统的 ANDROID_ID；取不到时为 null
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否有应用能处理该 Intent；intent 为 null 时为 false
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
