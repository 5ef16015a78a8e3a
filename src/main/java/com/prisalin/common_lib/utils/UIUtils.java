package com.prisalin.common_lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.manager.AppManager;

/**
 * UI相关工具类，上下文取自BaseApplication
 */
public class UIUtils {

    /**
     * 上一次点击的时间，用于防止重复点击
     */
    private static long lastClickTime;

    /**
     * 获取Application的上下文
     */
    public static Context getContext() {
        return BaseApplication.getApplication().getApplicationContext();
    }

    /**
     * 当前是否在主线程
     */
    private static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程执行，当前已是主线程时直接执行
     */
    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            runnable.run();
        } else {
            BaseApplication.getApplication().getMainThreadHandler().post(runnable);
        }
    }

    /**
     * 延时在主线程执行
     */
    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return BaseApplication.getApplication().getMainThreadHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 可在任意线程调用的吐司
     */
    public static void showToastSafe(final String str) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * 加载布局文件
     */
    public static View inflate(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * dip转px
     */
    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * px转dip
     */
    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * 两次点击的间隔小于intervalMillis时返回true
     */
    public static boolean isFastDoubleClick(int intervalMillis) {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 数据异常提示，确定后关闭所有页面并重新启动应用
     */
    public static void showHomeDataErrorDialog(final Activity activity, final String packageName) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("数据异常，请重新进入应用")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                        AppManager.getAppManager().finishAllActivity();
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }
                    }
                })
                .show();
    }
}
