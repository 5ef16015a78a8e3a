/*
 * Splash screen that, two seconds after start, either sends the user to the login page or extends
 * the stored session. init registers a receiver for the relogin broadcast, stores any scheme
 * parameters in a static field for later delivery, then posts the delayed task. The task calls
 * refreshToken, whose loginTask callbacks either save login info and continue through
 * homeVersionUtil, or return to login and finish. onDestroy removes both the receiver and the
 * pending task.
 */
package com.prisalin.ydcabin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.android.nav.NavComponent;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.ErrowCode;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.base.BaseActivity;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.function.login.net.DoRefreshTokenReq;
import com.prisalin.ydcabin.function.login.net.LoginRes;
import com.prisalin.ydcabin.utils.HomeVersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Loaded from preferences in initView; an empty value forces the login page when the
     * auto-login task runs.
     */
    public String phone;//电话号码

    public HomeVersionUtil homeVersionUtil;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_splash);
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(loginReceiver,
                new IntentFilter("prisalin.commander.NEED_RELOGIN"));
        // Scheme parameters are parsed before the auto-login is posted, so they are already stored
        // when the splash moves on.
        parseSchemeParams();
        checkAndLaunch();
    }

    @Override
    public void initView() {
        super.initView();
        phone = SPManager.getInstance().getString("phone", "");
        homeVersionUtil = new HomeVersionUtil(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Brackets super.onCreate so the monitoring agent's trace spans the base class's creation
        // work.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(loginReceiver);
        BaseApplication.getApplication().getMainThreadHandler().removeCallbacks(autoLoginTask);
        super.onDestroy();
    }

    // scheme 携带的参数，由 sendPendingScheme 发送后置空
    public static String pendingSchemeParams = "";

    public final void checkAndLaunch() {
        scheduleAutoLogin();
    }

    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 1008 is matched in onActivityResult, which rechecks location permission
        // when the user comes back from settings.
        startActivityForResult(intent, 1008);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008) {
            homeVersionUtil.checkLocationPermission();
        }
    }

    // The delayed auto-login; onDestroy removes it, so a splash left within the delay opens nothing.
    public Runnable autoLoginTask;

    public final void scheduleAutoLogin() {
        // The runnable is kept in autoLoginTask so onDestroy can cancel it. phone is read when the
        // task runs, 2000 ms later, not when it is posted.
        UIUtils.postDelayed(autoLoginTask = () -> {
            // The flag is reset first and set true only on the path that goes on to refresh the
            // token. For example, logged in with a saved phone gives true; any other case gives
            // false.
            SPManager.getInstance().putBoolean("isAutoLogin", false);
            if (!AppData.isLoggedIn() || TextUtils.isEmpty(phone)) {
                AppData.gotoLoginPage(SplashActivity.this);
                finish();
                return;
            }
            SPManager.getInstance().putBoolean("isAutoLogin", true);
            refreshToken();
        }, 2000);
    }

    /**
     * 刷新token
     */
    public void refreshToken() {
        // Builds the loginExtend gateway call with the saved phone and the current gateway token;
        // the result arrives in loginTask's callbacks.
        RequestBean<DoRefreshTokenReq.Request> mRequestBean = new DoRefreshTokenReq();
        mRequestBean.setVersion("V1.0");//设置版本号
        mRequestBean.setAction("ydCommanderAuth.v1.auth.api.loginExtend");//设置接口名称
        mRequestBean.setOption("true");
        mRequestBean.setData(new DoRefreshTokenReq.Request(phone));
        mRequestBean.setToken(AppData.getGatewayToken());
        loginTask.sendPostJsonAsyncRequest(mRequestBean, false);
    }

    /**
     * 刷新token处理
     */
    public HttpTask loginTask = new HttpTask<RequestBean, LoginRes>(this) {

        // Each failure path, including a non-SUCCESS body in onTrueMsg, sends the user to the
        // login page and finishes the splash; empty server messages fall back to a default text.
        @Override
        public void onErrorMsg(RequestBean requestBean, String errMsg) {
            super.onErrorMsg(requestBean, errMsg);
            AppData.gotoLoginPage(SplashActivity.this);
            SplashActivity.this.finish();
        }

        @Override
        public void onFalseMsg(RequestBean requestBean, final LoginRes loginRes) {
            UIUtils.showToastSafe(StringUtils.isEmpty(loginRes.getMsg()) ? "登录信息失效！" : loginRes.getMsg());
            AppData.gotoLoginPage(SplashActivity.this);
            SplashActivity.this.finish();
        }

        @Override
        public void onTrueMsg(RequestBean requestBean, final LoginRes loginRes) {
            ResCommonBean<LoginRes.Response> body = loginRes.getBody();
            // Success needs a non-null body whose code is exactly SUCCESS. Then the session is
            // stored and config loading continues through homeVersionUtil instead of finishing
            // here.
            if (body != null && "SUCCESS".equals(body.getCode())) {
                AppData.saveLoginInfo(body, phone);
                OkHttpManager.getInstance().addToken();
                CabinApp.appId = "免密登录";
                SplashActivity.this.homeVersionUtil.requestInitConfig();
            } else {
                UIUtils.showToastSafe(body == null || StringUtils.isEmpty(body.getRemark()) ? "登录信息失效！" : body.getRemark());
                AppData.gotoLoginPage(SplashActivity.this);
                SplashActivity.this.finish();
            }
        }
    };

    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;
            // Six gateway codes replace any sent message with a fixed gateway text. The three
            // ErrowCode cases and any other code keep the sent message and fill a default only
            // when it is empty. For example, TOKEN_EXPIRED with data "x" shows the gateway text,
            // while TOKEN_INVALID with "x" shows "x".
            String errorCode = intent.getStringExtra("prisalin_code");
            String errMsg = intent.getStringExtra("prisalin_data");
            if (StringUtils.notNull(errorCode)) {
                if (StringUtils.notNull(errorCode) && (errorCode.equals("NO_3DEX_4_TOKEN")
                        || errorCode.equals("GET_ORIGIN_WORDS_FAIL") || errorCode.equals("NO_PRIVATE_KEY_4_TOKEN")
                        || errorCode.equals("TOKEN_EXPIRED") || errorCode.equals("NO_DATA")
                        || errorCode.equals("ACTION_NEED_TOKEN"))) {
                    errMsg = "网关登录信息失效！";
                } else if (ErrowCode.TOKEN_INVALID.equals(errorCode)) {
                    if (!StringUtils.notNull(errMsg)) errMsg = "登录信息已过期，请重新登录!";
                } else if (ErrowCode.SSO_INVALID.equals(errorCode)) {
                    if (!StringUtils.notNull(errMsg)) errMsg = "该账户已在其他地方登录，请重新登录!";
                } else if (ErrowCode.TOKEN_IS_NULL.equals(errorCode)) {
                    if (!StringUtils.notNull(errMsg)) errMsg = "登录信息不能为空，请重新登录!";
                } else if (!StringUtils.notNull(errMsg)) {
                    errMsg = "登录信息失效，请重新登录!";
                }
            }
            // With no code and no data, the fixed gateway text is shown. Logout and clearing the
            // navigation params then run for each non-null intent received.
            if (StringUtils.notNull(errMsg)) {
                UIUtils.showToastSafe(errMsg);
            } else {
                UIUtils.showToastSafe("网关登录信息失效！");
            }
            AppData.logout(SplashActivity.this);
            NavComponent.clearNavParams();
        }
    };

    public final void parseSchemeParams() {
        // Only a data URI whose non-empty schemeParams query value is JSON with a non-empty
        // wutongID changes pendingSchemeParams; every other case returns and leaves it as is.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        String schemeParamsJson = uri.getQueryParameter("schemeParams");
        if (TextUtils.isEmpty(schemeParamsJson)) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(schemeParamsJson);
            String wutongId = obj.optString("wutongID");
            if (TextUtils.isEmpty(wutongId)) {
                return;
            }

            // The wutongID is copied into name, so {"wutongID":"a1"} is stored with name "a1"
            // added.
            obj.put("name", wutongId);
            // 直接赋值给 pendingSchemeParams
            pendingSchemeParams = JSONObjectInstrumentation.toString(obj);
            LogUtils.i("hhh", "SchemeParams=" + pendingSchemeParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored parameters once under event code p4. Setting the field to null afterwards
     * makes later calls do nothing, since TextUtils.isEmpty treats null as empty. Because the
     * field is static, the value outlives this activity until it is sent.
     */
    public static void sendPendingScheme() {
        if (!TextUtils.isEmpty(pendingSchemeParams)) {
            EventCenter<String> eventCenter = new EventCenter<>("p4", pendingSchemeParams);
            EventBus.getDefault().post(eventCenter);
            pendingSchemeParams = null; // 发送后即清空
        }
    }

    /**
     * These static forwarders let other classes in the package reach the activity's members, as
     * OpenAppSettingsClickListener does through openAppSettingsOf.
     */
    public static void scheduleAutoLoginOf(SplashActivity activity) {
        activity.scheduleAutoLogin();
    }

    public static HomeVersionUtil homeVersionUtilOf(SplashActivity activity) {
        return activity.homeVersionUtil;
    }

    public static void openAppSettingsOf(SplashActivity activity) {
        activity.openAppSettings();
    }
}
