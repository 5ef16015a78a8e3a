package com.prisalin.common_lib.utils;

import android.app.Activity;
import android.content.Context;

import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

/**
 * 全局唯一的加载框，iconType同QMUITipDialog（1为加载中）
 */
public class LoadingUtil {

    private static final String TAG = "LoadingUtil";
    private static final String DEFAULT_TIP = "正在加载";

    private static QMUITipDialog mDialog;

    public static void createDialog(Context context, int iconType) {
        createDialog(context, DEFAULT_TIP, iconType, true);
    }

    public static void createDialog(Context context, int iconType, boolean cancelable) {
        createDialog(context, DEFAULT_TIP, iconType, cancelable);
    }

    public static void createDialog(Context context, String tip, int iconType) {
        createDialog(context, tip, iconType, true);
    }

    /**
     * 显示新的加载框前先关闭正在显示的
     */
    private static void createDialog(Context context, String tip, int iconType, boolean cancelable) {
        dismissDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            mDialog = new QMUITipDialog.Builder(context)
                    .setIconType(iconType)
                    .setTipWord(tip)
                    .create();
            mDialog.setCancelable(cancelable);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } catch (Exception e) {
            // 非Activity的上下文无法显示对话框
            LogUtils.e(TAG, "createDialog", e);
            mDialog = null;
        }
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "dismissDialog", e);
            }
            mDialog = null;
        }
    }
}
