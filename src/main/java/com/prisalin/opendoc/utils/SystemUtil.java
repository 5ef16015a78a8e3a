package com.prisalin.opendoc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * Checks on the apps a document can be opened with.
 */
public class SystemUtil {

    /**
     * True when a package of this name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package has an activity of this class name that another app may start.
     */
    public static boolean canStartApp(Context context, String packageName, String className) {
        if (!isAppInstalled(context, packageName) || TextUtils.isEmpty(className)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            if (info.activityInfo != null && info.activityInfo.exported) {
                return true;
            }
        }
        return false;
    }
}
