/*
 * Static helpers that start the app's screens and outside views through Intents. Most methods
 * build an explicit Intent for one activity, attach any extras and call startActivity on the given
 * Context. The gesture and message-detail launchers switch to startActivityForResult when the
 * request code is not -1, which requires that Context to be an Activity. jumpToPrisalinHome asks
 * isAppInstalled whether a fixed package is present, then either opens the URL through openUrl or
 * shows a dialog offering a download page. Web pages go to WebViewActivity with url, title and
 * isShowNavBar extras.
 */
package com.prisalin.ydcabin.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.ydcabin.common.constant.ActivityCode;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.WebViewActivity;
import com.prisalin.ydcabin.function.index_report.activity.ReportImgActitivity;
import com.prisalin.ydcabin.function.index_setting.activity.ConnectAct;
import com.prisalin.ydcabin.function.index_setting.activity.FeedBackAct;
import com.prisalin.ydcabin.function.index_setting.activity.GestureAct;
import com.prisalin.ydcabin.function.index_setting.activity.MsgDetailAct;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.index_setting.activity.SettingGestureAct;
import com.prisalin.ydcabin.function.index_setting.activity.ShareAct;
import com.prisalin.ydcabin.function.login.activity.FingerLoginActivity;
import com.prisalin.ydcabin.function.login.activity.GestureLoginActivity;
import com.prisalin.ydcabin.function.login.activity.RegisterActivity;

import org.json.JSONObject;

/**
 * <p>Title: JumpUtil</p>
 */
public class JumpUtil {

    /**
     * 检查手机上是否安装了应用
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        // A null or empty package name returns false without querying the PackageManager.
        if (packageName != null && !"".equals(packageName)) {
            ApplicationInfo info = null;
            // getApplicationInfo throws NameNotFoundException for a package the system doesn't
            // know, so the catch is the normal "not installed" path; the null check below covers a
            // null result.
            try {
                info = context.getPackageManager()
                        .getApplicationInfo(packageName,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (info == null) {
                //没安装
                return false;
            } else {
                //安装了
                return true;
            }
        }
        return false;
    }

    public static void jumpToPrisalinHome(Context context, String url) {
        // When the package is present, the url goes to openUrl as an ACTION_VIEW intent, and the
        // system picks the app that handles it.
        if (isAppInstalled("com.prisalin.yunshome", context)) {//已安装
            openUrl(context, url);
        } else {//未安装,提示跳到下载页面
            // When the package is absent, "是" dismisses the dialog and opens the fixed download
            // page, while "否" only dismisses it; both handlers report the click to the analytics
            // helper after acting.
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("您还未安装韵之家,是否跳转到下载页面?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openUrl(context, "http://apphome.example:44024/homeQrCode/qRScanning");
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }

                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {//添加取消
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .show();
        }
    }

    /**
     * 外部浏览器打开网址
     *
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // Any app registered for the URI's scheme can take this intent, for example a browser for
        // an http address.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void startConnectActivity(Context context) {
        context.startActivity(new Intent(context, ConnectAct.class));
    }

    public static void startFeedBackActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackAct.class));
    }

    public static void startFingerLoginActivity(Context context) {
        context.startActivity(new Intent(context, FingerLoginActivity.class));
    }

    /**
     * GestureAct receives the "type" extra. A code of -1 starts it without waiting for a result;
     * any other code becomes the request code, and the result comes back to the calling Activity's
     * onActivityResult.
     */
    public static void startGestureActivity(Context context, String type, int code) {
        Intent intent = new Intent(context, GestureAct.class);
        intent.putExtra("type", type);
        if (code == -1) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, code);
        }
    }

    public static void startGestureLoginActivity(Context context) {
        context.startActivity(new Intent(context, GestureLoginActivity.class));
    }

    /**
     * setFlags replaces every flag already on the Intent rather than adding to them; for example,
     * FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK starts the class as a fresh task.
     */
    public static void startActivityWithFlags(Context context, Class activityClass, int flags) {
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Follows the same -1 rule as startGestureActivity, with the message id passed as the int
     * extra "id".
     */
    public static void startMsgDetailActivity(Context context, int id, int code) {
        Intent intent = new Intent(context, MsgDetailAct.class);
        intent.putExtra("id", id);
        if (code == -1) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, code);
        }
    }

    public static void startMsgListActivity(Context context) {
        context.startActivity(new Intent(context, MsgListAct.class));
    }

    public static void startRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    public static void startReportImgActivity(Context context, String url) {
        Intent intent = new Intent(context, ReportImgActitivity.class);
        // The receiving activity has to read the url under the same ActivityCode.IMG_URL key.
        intent.putExtra(ActivityCode.IMG_URL, url);
        context.startActivity(intent);
    }

    public static void startSettingGestureActivity(Context context) {
        context.startActivity(new Intent(context, SettingGestureAct.class));
    }

    public static void startShareActivity(Context context) {
        context.startActivity(new Intent(context, ShareAct.class));
    }

    /**
     * @param url
     * @param title
     * @param isShowNavBar 是否显示标题栏
     * @param jsonObject   可带isShowBreadcrumb参数
     */
    public static void startWebViewActivity(Context context, String url, String title,
                                            int isShowNavBar, JSONObject jsonObject) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowNavBar", isShowNavBar);
        // optInt returns the fallback -1 when isShowBreadcrumb is missing or not a number, so the
        // extra is added only when the caller supplied one: {"isShowBreadcrumb":0} adds 0 and {}
        // adds nothing. An explicit -1 is also left out. jsonObject must be non-null.
        if (jsonObject.optInt("isShowBreadcrumb", -1) != -1) {
            intent.putExtra("isShowBreadcrumb", jsonObject.optInt("isShowBreadcrumb", -1));
        }
        context.startActivity(intent);
    }

    /**
     * 打开显示标题栏的h5页面
     *
     * @param context
     * @param url
     * @param h5Title h5的标题
     */
    public static void startWebViewWithTitle(Context context, String url, String h5Title) {
        // Sends the same extras as startWebViewActivity, but isShowNavBar is fixed at 1 and no
        // breadcrumb extra is set.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", h5Title);
        intent.putExtra("isShowNavBar", 1);
        context.startActivity(intent);
    }

}
