/*
 * Static helpers that compare dotted version strings and read the current Application and the
 * app's version name.
 */
package com.prisalin.hybrid.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtil {

    /**
     * 版本号比较
     * @param version1
     * @param version2
     * @return 0代表相等，1代表version1大于version2，-1代表version1小于version2
     */
    public static int compareVersion(String version1, String version2) {
        // An empty or null side compares as less, even when both sides are empty.
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return -1;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最大长度值
        int minLen = Math.max(version1Array.length, version2Array.length);
        int diff = 0;

        try {
            // 循环判断每位的大小
            while (index < minLen
                    && (diff = Integer.compare(index >= version1Array.length ? 0 : Integer.parseInt(version1Array[index]),
                    index >= version2Array.length ? 0 : Integer.parseInt(version2Array[index]))) == 0) {
                index++;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A non-numeric part the loop reaches, such as the second part of 1.0-beta against
            // 1.0, makes the result 1.
            return 1;
        }

        return (diff > 0) ? 1 : (diff < 0) ? -1 : 0;
    }

    public static Application getAppContext() {
        Application application = null;
        try {
            // Reads the current Application through ActivityThread.currentApplication by
            // reflection; any failure is printed and null is returned.
            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return application;
    }

    /**
     * 获得版本号
     * @param context
     * @return
     */
    public static String getVersion(Context context){
        PackageManager pm = context.getPackageManager();
        // Returned unchanged when the package lookup fails.
        String versionName = "0.0.0";
        try {
            versionName=pm.getPackageInfo(context.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
