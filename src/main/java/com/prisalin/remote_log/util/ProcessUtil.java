/*
 * Tells whether the code runs in the app's main process by comparing the current process name with
 * the package name. The answer is cached in a static field after the first call. The name lookup
 * tries three sources in turn and returns an empty string when all of them fail.
 */
package com.prisalin.remote_log.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.prisalin.log.LogUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessUtil {
    private static AtomicBoolean isMainProcess;

    public static boolean isMainProcess(Context context) {
        // The answer is computed only once, and a false caused by a failed lookup is cached too
        // and never retried.
        if (isMainProcess == null) {
            isMainProcess = new AtomicBoolean(false);
            try {
                String currentProcessName = getCurrentProcessName(context);
                LogUtils.getInstance().infoTagged("RemoteLog","当前进程名："+currentProcessName);
                String mainProcessName = getMainProcessName(context);
                LogUtils.getInstance().infoTagged("RemoteLog","主进程名："+mainProcessName);
                if (TextUtils.equals(currentProcessName, mainProcessName)) {
                    isMainProcess.set(true);
                }
            } catch (Throwable e) {
            }
        }
        return isMainProcess.get();
    }

    private static String getCurrentProcessName(Context context) {
        try {
            // API 28 and later expose the process name directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
        } catch (Throwable e) {
        }

        try {
            // Reflective fallback for older releases, or for when the direct call throws.
            Class activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThreadClass.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            Object processName = method.invoke(null, new Object[0]);
            if (processName instanceof String) {
                return (String) processName;
            }
        } catch (Throwable e) {
        }

        try {
            // Last resort: find this process's pid among the running app processes.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    return info.processName;
                }
            }
        } catch (Throwable e) {
        }
        // An empty name cannot equal a package name, so isMainProcess then reports false.
        return "";
    }

    private static String getMainProcessName(Context context) {
        // Android names an app's default process after its package.
        return context.getPackageName();
    }
}
