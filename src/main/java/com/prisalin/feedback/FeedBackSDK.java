/*
 * Singleton entry point that, once initialised with an app id and key, builds intents, bundles or
 * fragments pointing at one of three feedback web pages. init picks the dev or production host,
 * both read from Config, for the three routes, stores the credentials and the app name, then
 * starts the web view and hybrid layers. provideIntent works only after a successful init. The
 * start methods map to type codes "0", "1" and "2" and launch FeedBackActivity, with the URL and
 * the caller's data carried in extras under URL_KEY and DATA.
 */
package com.prisalin.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prisalin.common_lib.config.Config;
import com.prisalin.feedback.ui.FeedBackActivity;
import com.prisalin.feedback.ui.FeedBackFragment;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.utils.SystemInfoUtil;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.YdX5Manager;

import java.util.HashMap;

/**
 * 需要手动调用 FeedBackSDK#init
 * 方法进行初始化
 */
public class FeedBackSDK {

    public static final String TAG = "FeedBackSDK";
    /**
     * Extras key under which the chosen page URL travels to the activity or fragment.
     */
    public static final String URL_KEY = "page_url";
    public static final String DATA = "data";
    /* 正式环境链接 */
    private static final String PRO_HOST_URL = Config.getConfig("feedback_url");
    /**
     * Routes are hash fragments appended to the configured host: with host H this gives
     * H#/up_feedback, H#/up_report and H#/select.
     */
    private static final String PRO_FEEDBACK_URL = PRO_HOST_URL + "#/up_feedback";
    private static final String PRO_TEMP_URL = PRO_HOST_URL + "#/up_report";
    private static final String PRO_SElECT_URL = PRO_HOST_URL + "#/select";

    /*测试环境链接*/
    private static final String DEV_HOST_URL = Config.getConfig("feedback_dev_url");
    private static final String DEV_FEEDBACK_URL = DEV_HOST_URL + "#/up_feedback";
    private static final String DEV_TEMP_URL = DEV_HOST_URL + "#/up_report";
    private static final String DEV_SELECT_URL = DEV_HOST_URL + "#/select";

    /**
     * The three active page URLs stay null until init succeeds, so createExtras called earlier
     * puts a null URL in the bundle.
     */
    private String tempUrl;
    private String feedBackUrl;
    private String selectUrl;

    private String appId;
    private String appKey;
    private String appName;
    //进行初始化是否成功
    private boolean initSuccess = false;
    private Application mApplication;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, which the
     * class-initialisation rules make lazy and thread-safe.
     */
    public static class SingletonHolder {
        public static final FeedBackSDK instance = new FeedBackSDK();

        private SingletonHolder() {
        }
    }

    private FeedBackSDK() {
    }

    public static FeedBackSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Maps the type code to a route: "1" gives the report page, "2" the select page, and "0" or
     * any other code the feedback page.
     */
    private String getIntentUrl(String type) {
        String url;
        if (type.equals("0")) {
            url = feedBackUrl;
        } else if (type.equals("1")) {
            url = tempUrl;
        } else if (type.equals("2")) {
            url = selectUrl;
        } else {
            //默认跳转反馈
            url = feedBackUrl;
        }
        return url;
    }

    /**
     * The activity intent and the fragment both use this bundle, so both read the URL and the data
     * under the same keys.
     */
    public Bundle createExtras(String type, HashMap<String, String> data) {
        String url = getIntentUrl(type);
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putSerializable(DATA, data);
        return bundle;
    }

    /**
     * Unlike provideIntent, this does not check initSuccess, so a fragment created before a
     * successful init carries a null URL.
     */
    public FeedBackFragment createFragment(String type, HashMap<String, String> data) {
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(createExtras(type, data));
        return fragment;
    }

    /**
     * Returns an empty string instead of null before init has stored a value.
     */
    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    /**
     * 初始化，isdev 为 true 时使用测试环境链接
     */
    public void init(Application application, String appId, String appKey, boolean isdev) {
        // Local config receives the application before validation, so it is set even when init
        // returns early on a bad id or key.
        YdLocalConfigManage.getInstance().setApplication(application);
        mApplication = application;
        // An empty or null id or key leaves initSuccess false and the URLs unset, so every later
        // provideIntent returns null.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.getInstance().infoTagged(TAG, "请传入正确的 appId");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            LogUtils.getInstance().infoTagged(TAG, "请传入正确的 appKey");
            return;
        }
        this.appKey = appKey;
        this.appId = appId;
        if (isdev) {
            feedBackUrl = DEV_FEEDBACK_URL;
            tempUrl = DEV_TEMP_URL;
            selectUrl = DEV_SELECT_URL;
        } else {
            feedBackUrl = PRO_FEEDBACK_URL;
            tempUrl = PRO_TEMP_URL;
            selectUrl = PRO_SElECT_URL;
        }
        appName = SystemInfoUtil.getAppName(application);
        // Set only after the credentials and all three URLs are assigned.
        initSuccess = true;

        //这里初始化下x5的webView
        YdX5Manager.init();

        LogUtils.getInstance().errorTagged(TAG, "AppName:" + appName + " init success");
        // 初始化混合开发
        HybridInit.getInstance().init();
    }

    /**
     * Returns null when init has not succeeded; the start methods then log and do nothing.
     */
    public Intent provideIntent(Context context, String type, HashMap<String, String> data) {
        if (!initSuccess) {
            LogUtils.getInstance().infoTagged(TAG, "init failed return ");
            return null;
        }
        Intent startIntent = new Intent(context, FeedBackActivity.class);
        startIntent.putExtras(createExtras(type, data));
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startIntent;
    }

    /**
     * 【类型】0-意见反馈，1-模版上传，2-选择上传
     */
    public void startFeedBack(Context context, HashMap<String, String> data) {
        Intent intent = provideIntent(context, "0", data);
        if (intent == null) {
            LogUtils.getInstance().infoTagged(TAG, "intent is null ");
            return;
        }
        context.startActivity(intent);
    }

    public void startTempUpload(Context context, HashMap<String, String> data) {
        Intent intent = provideIntent(context, "1", data);
        if (intent == null) {
            LogUtils.getInstance().infoTagged(TAG, "intent is null ");
            return;
        }
        context.startActivity(intent);
    }

    public void startSelectUpload(Context context, HashMap<String, String> data) {
        Intent intent = provideIntent(context, "2", data);
        if (intent == null) {
            LogUtils.getInstance().infoTagged(TAG, "intent is null ");
            return;
        }
        context.startActivity(intent);
    }


}
