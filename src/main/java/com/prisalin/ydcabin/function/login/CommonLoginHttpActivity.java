/*
 * Shared base activity for the login screens that holds their common network calls and session
 * handling. `init` registers a local receiver for forced re-login, and `onDestroy` unregisters it.
 * When that broadcast arrives, the receiver picks a message from the error code, toasts it,
 * reports the logout, clears login data and clears the navigation parameters. `initView` reads a
 * cached announcement from MMKV and shows it as a dialog at most once per day, after which a
 * layout stays visible to reopen it. Gesture or biometric verification leads to
 * `refreshLoginToken`, whose success saves the session under `loginName`. The employee-code list
 * request ends in `onEmpCodeListResult`, which subclasses override.
 */
package com.prisalin.ydcabin.function.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mmkv.MMKV;
import com.prisalin.android.nav.NavComponent;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.ErrowCode;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.base.BaseActivity;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.fingerprint.BiometricPromptManager;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.function.login.net.AnnouncementRes;
import com.prisalin.ydcabin.function.login.net.DoRefreshTokenReq;
import com.prisalin.ydcabin.function.login.net.GetEmpCodeListReq;
import com.prisalin.ydcabin.function.login.net.GetEmpCodeListRes;
import com.prisalin.ydcabin.function.login.net.LoginRes;
import com.prisalin.ydcabin.function.main.net.TimeOutReq;
import com.prisalin.ydcabin.function.main.net.TimeOutRes;
import com.prisalin.ydcabin.utils.HomeVersionUtil;

import java.util.List;

/**
 * <p>
 * 描    述：抽离公共的网络业务和逻辑
 */
public abstract class CommonLoginHttpActivity extends BaseActivity implements UpdateFragment.btnClicked {

    /**
     * Sent in the refresh-token request body and passed to `AppData.saveLoginInfo` on success, so
     * a subclass must set it before `refreshLoginToken` runs.
     */
    public String loginName;
    /**
     * Looked up in `initView`. It is shown once the dialog is closed by its close button or was
     * already seen today, and clicking it reopens the same announcement.
     */
    public LinearLayout announcementLayout;
    /**
     * 获取工号列表网络请求
     */
    public HttpTask empCodeListTask = new HttpTask<GetEmpCodeListReq, GetEmpCodeListRes>(this) {
        // A loading indicator is shown while the code list is fetched.
        @Override
        public boolean isShowLoading() {
            return true;
        }

        @Override
        public void onErrorMsg(GetEmpCodeListReq setReq, String errorMsg) {
            super.onErrorMsg(setReq, errorMsg);
            // Every failure path reports false with a null list, so subclasses handle all failures
            // in `onEmpCodeListResult`.
            onEmpCodeListResult(false, null);
        }

        @Override
        public void onFalseMsg(GetEmpCodeListReq setReq, GetEmpCodeListRes setRes) {
            super.onFalseMsg(setReq, setRes);
            onEmpCodeListResult(false, null);
            // Falls back to a fixed "network request failed" text when the server message is
            // empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(setRes.getMsg()) ? "网络请求失败!" : setRes.getMsg());
        }

        @Override
        public void onTrueMsg(GetEmpCodeListReq setReq, GetEmpCodeListRes setRes) {
            ResCommonBean<List<String>> resCommonBean = setRes.getBody();
            // Success needs both a body and the code "SUCCESS"; a delivered response with any
            // other code is treated as a failure.
            if (resCommonBean != null && "SUCCESS".equals(resCommonBean.getCode())) {
                onEmpCodeListResult(true, resCommonBean.getData());
            } else {
                String errMsg = "未获取到该用户工号列表!";
                // The toast prefers the response message when the body is missing, otherwise the
                // body's remark, and otherwise the fixed "no employee codes found" text.
                if (resCommonBean == null) {
                    UIUtils.showToastSafe(StringUtils.notNull(setRes.getMsg()) ? setRes.getMsg() : errMsg);
                } else {
                    UIUtils.showToastSafe(StringUtils.notNull(resCommonBean.getRemark()) ? resCommonBean.getRemark() : errMsg);
                }
                // Reported after the toast, so subclass handling sees the failure once the user
                // has been told.
                onEmpCodeListResult(false, null);
            }
        }
    };

    /**
     * 刷新token网络请求任务
     */
    public HttpTask refreshTokenTask = new HttpTask<RequestBean, LoginRes>(this) {
        @Override
        public void onFalseMsg(RequestBean setReq, LoginRes setRes) {
            // Shows the server message or a fixed "login info invalid" text; no session data is
            // touched on this path.
            UIUtils.showToastSafe(StringUtils.isEmpty(setRes.getMsg()) ? "登录信息失效！" : setRes.getMsg());
        }

        @Override
        public void onTrueMsg(RequestBean setReq, LoginRes setRes) {
            ResCommonBean<LoginRes.Response> resCommonBean = setRes.getBody();
            // On success the new login info is stored through `AppData` first, then the token is
            // re-added to `OkHttpManager`, then the home version is requested.
            if (resCommonBean != null && "SUCCESS".equals(resCommonBean.getCode())) {
                // 保存登录信息
                AppData.saveLoginInfo(resCommonBean, loginName);
                // 重新添加token
                OkHttpManager.getInstance().addToken();
                // 刷新首页版本
                HomeVersionUtil homeVersionUtil = new HomeVersionUtil(CommonLoginHttpActivity.this);
                // A new `HomeVersionUtil` bound to this activity is created for each successful
                // refresh.
                homeVersionUtil.requestChangeHome();
            } else {
                // A null body or an empty remark both fall back to the fixed "login info invalid"
                // text.
                UIUtils.showToastSafe(resCommonBean == null || StringUtils.isEmpty(resCommonBean.getRemark()) ? "登录信息失效！" : resCommonBean.getRemark());
            }
        }
    };

    @Override
    public void init() {
        super.init();
        // Registered on the application-level `LocalBroadcastManager`, so only broadcasts sent
        // inside this app reach it; the matching unregister is in `onDestroy`.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(reloginReceiver, new IntentFilter("prisalin.commander.NEED_RELOGIN"));
    }


    @Override
    public void initView() {
        super.initView();
        try {
            // An empty or "{}" cached value means there is no announcement. The early return comes
            // after the layout lookup, so `announcementLayout` is still assigned.
            MMKV mmkv = MMKV.defaultMMKV();
            String posterMsg = mmkv.decodeString("NOTICE_STRING", "");
            announcementLayout = findViewById(R.id.show_announcement);
            if (TextUtils.isEmpty(posterMsg) || "{}".equals(posterMsg)) {
                return;
            }
            // Only the Android entry of the cached JSON is used, and only a status equal to 1 goes
            // on to display.
            AnnouncementRes.RealResponse response = JsonUtils.parseJson(posterMsg, AnnouncementRes.RealResponse.class);
            AnnouncementRes.Response myposterMsg = response.getAndroid();
            if (myposterMsg == null) {
                return;
            }
            if (1 == myposterMsg.getStatus()) {
                // The year-inclusive date string is compared with the one saved when the dialog
                // was last dismissed. The first launch of a day differs and opens the dialog; a
                // later launch the same day only reveals the layout.
                String currentTime = DateUtils.formatDateTime(getApplication(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_YEAR);
                String time = mmkv.decodeString("NOTICE_TIME", "");
                if (!time.equals(currentTime)) {//判断是否是同一天
                    showAnnouncementDialog(myposterMsg);
                } else {
                    announcementLayout.setVisibility(View.VISIBLE);
                }
                // The click listener is attached in both branches, so the layout can always reopen
                // the current announcement.
                if (announcementLayout != null) {
                    announcementLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Click-tracking calls bracket the action.
                            MethodInfo.onClickEventEnter(view, CommonLoginHttpActivity.class);
                            showAnnouncement(CommonLoginHttpActivity.this, myposterMsg);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed cached JSON, is only logged and the announcement is
            // skipped.
            LogUtils.i("AnnouncementRes", e.getMessage());
        }
    }

    /**
     * 弹窗
     */
    private void showAnnouncementDialog(AnnouncementRes.Response response) {
        Dialog dialog = new Dialog(this, R.style.TelDialog);
        dialog.setContentView(R.layout.update_dialog);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_sub_title = dialog.findViewById(R.id.sub_title);
        TextView tv_time = dialog.findViewById(R.id.time);
        TextView tv_project = dialog.findViewById(R.id.updateProject);
        TextView tv_field = dialog.findViewById(R.id.field);
        TextView tv_content = dialog.findViewById(R.id.content);
        TextView tv_explain = dialog.findViewById(R.id.explain);

        tv_title.setText(response.getTitle());
        tv_sub_title.setText(response.getSubtitle());
        // Each optional field gets a bracketed label prefix only when it has text; otherwise its
        // view is cleared so no bare label shows.
        if (!TextUtils.isEmpty(response.getUpdateTime())) {
            tv_time.setText("【更新时间】" + response.getUpdateTime());
        } else {
            tv_time.setText("");
        }
        if (!TextUtils.isEmpty(response.getUpdateProject())) {
            tv_project.setText("【更新项目】" + response.getUpdateProject());
        } else {
            tv_project.setText("");
        }
        if (!TextUtils.isEmpty(response.getUpdateField())) {
            tv_field.setText("【更新范围】" + response.getUpdateField());
        } else {
            tv_field.setText("");
        }
        if (!TextUtils.isEmpty(response.getUpdateContent())) {
            // Turns literal backslash-n and backslash-r sequences from the server into real line
            // breaks; for example, "a\\nb" displays on two lines.
            tv_content.setText("【更新内容】" + response.getUpdateContent().replace("\\n", "\n").replace("\\r", "\r"));
        } else {
            tv_content.setText("");
        }
        if (!TextUtils.isEmpty(response.getExplain())) {
            tv_explain.setText("*" + response.getExplain());
        } else {
            tv_explain.setText("");
        }
        // Back also dismisses, which still records today's date through the dismiss listener but
        // does not reveal the layout, since only the close button does that.
        dialog.setCancelable(true);
        // 关闭
        dialog.findViewById(R.id.update_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, CommonLoginHttpActivity.class);
                // Dismissing triggers the listener below, which stores today's date.
                dialog.dismiss();
                if (announcementLayout != null) {
                    announcementLayout.setVisibility(View.VISIBLE);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //关闭后设置状态
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stores the same date format that `initView` compares against, which limits the
                // automatic dialog to once per day.
                String currentTime = DateUtils.formatDateTime(getApplication(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_YEAR);
                MMKV kv = MMKV.defaultMMKV();
                kv.encode("NOTICE_TIME", currentTime);
            }
        });
        dialog.show();
    }

    /**
     * 显示公告弹窗
     */
    public static void showAnnouncement(CommonLoginHttpActivity activity, AnnouncementRes.Response myposterMsg) {
        // Static entry point that lets the layout's click listener reach the private dialog
        // method.
        activity.showAnnouncementDialog(myposterMsg);
    }

    /**
     * 结果处理
     *
     * @param success  是否处理成功
     * @param codeList 工号列表
     */
    public void onEmpCodeListResult(boolean success, List<String> codeList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code passed to `startGestureActivity` in `verifyIdentity`; only a
        // `RESULT_OK` result leads to a token refresh.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // 手势或密码校验通过
            refreshLoginToken(); // Token 刷新
        }
    }

    /**
     * 更新弹窗
     */
    public UpdateFragment updateFragment;

    /**
     * Callback from `UpdateFragment.btnClicked`; it does nothing here unless a subclass overrides
     * it.
     */
    @Override
    public void isCancel(boolean isCancel) {
    }

    /**
     * 登录信息广播监听
     */
    public BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                // "prisalin_code" chooses the message and "prisalin_data" is the server text. For
                // example, "TOKEN_EXPIRED" always gives the fixed gateway text, while
                // `SSO_INVALID` with empty data gives "account logged in elsewhere". With no code,
                // the data text is used as is.
                String data = intent.getStringExtra("prisalin_code");
                String data1 = intent.getStringExtra("prisalin_data");
                String msg = data1;
                if (StringUtils.notNull(data)) {
                    if (StringUtils.notNull(data) && (data.equals("NO_3DEX_4_TOKEN")
                            || data.equals("GET_ORIGIN_WORDS_FAIL")
                            || data.equals("NO_PRIVATE_KEY_4_TOKEN")
                            || data.equals("TOKEN_EXPIRED")
                            || data.equals("NO_DATA")
                            || data.equals("ACTION_NEED_TOKEN"))) {
                        msg = "网关登录信息失效！";
                    } else if (ErrowCode.TOKEN_INVALID.equals(data)) {
                        msg = StringUtils.notNull(data1)
                                ? data1
                                : "登录信息已过期，请重新登录!";
                    } else if (ErrowCode.SSO_INVALID.equals(data)) {
                        msg = StringUtils.notNull(data1)
                                ? data1
                                : "该账户已在其他地方登录，请重新登录!";
                    } else if (ErrowCode.TOKEN_IS_NULL.equals(data)) {
                        msg = StringUtils.notNull(data1)
                                ? data1
                                : "登录信息不能为空，请重新登录!";
                    } else {
                        msg = StringUtils.notNull(data1)
                                ? data1
                                : "登录信息失效，请重新登录!";
                    }
                }
                // 登录信息失效
                if (StringUtils.notNull(msg)) {
                    UIUtils.showToastSafe(msg);
                } else {
                    UIUtils.showToastSafe("网关登录信息失效！");
                }
                // prisalin.commander.NEED_RELOGIN
                reportSsoOut(); // 登录信息失效后上报登出
                // `reportSsoOut` has already read the gateway token when it built its request,
                // before `AppData.logout` runs.
                AppData.logout(mContext);
                NavComponent.clearNavParams();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Errors from unregistering or dismissing the update dialog are swallowed so
            // `onDestroy` always completes.
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(reloginReceiver);
            if (updateFragment != null) {
                updateFragment.dismissDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 验证手势密码/指纹
     */
    public void verifyIdentity(int loginType) {
        // 1 opens the gesture check, whose result returns through `onActivityResult`; 0 uses
        // biometrics; any other value does nothing.
        if (loginType == 1) {
            JumpUtil.startGestureActivity(this, "CHECK", 110);
        } else if (loginType == 0) {
            BiometricPromptManager manager = BiometricPromptManager.from(this);
            manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onSucceeded() {
                    // Biometric success refreshes at once, while the gesture path waits for
                    // `onActivityResult`.
                    refreshLoginToken();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(int code, String reason) {
                    // Every error is logged, but the toast is suppressed for code 5; an empty
                    // reason falls back to "verification failed".
                    LogUtils.e("onError_" + code);
                    // 错误码为5时不弹出提示
                    if (code != 5) {
                        UIUtils.showToastSafe(StringUtils.isEmpty(reason) ? "验证失败！" : reason);
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    /**
     * Token刷新
     */
    public void refreshLoginToken() {
        // The request carries the `loginExtend` action with version V1.0, `loginName` as data, and
        // the gateway token as it is at call time.
        DoRefreshTokenReq req = new DoRefreshTokenReq();
        req.setVersion("V1.0");
        req.setAction("ydCommanderAuth.v1.auth.api.loginExtend");
        req.setOption("true");
        req.setData(new DoRefreshTokenReq.Request(loginName));
        req.setToken(AppData.getGatewayToken());
        refreshTokenTask.sendPostJsonAsyncRequest(req, false);
    }

    /**
     * Result is ignored and no loading is shown, so the logout report does not block the UI.
     */
    public HttpTask ssoOutTask = new HttpTask<TimeOutReq, TimeOutRes>(mContext) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(TimeOutReq t, TimeOutRes res) {

        }
    };

    /**
     * Sends an empty `ReqBean` with the `ssoOut` action and the current gateway token.
     */
    public void reportSsoOut() {
        TimeOutReq rq = new TimeOutReq();
        TimeOutReq.ReqBean req = new TimeOutReq.ReqBean();
        rq.setData(req);
        rq.setAction("ydCommanderReport.v1.common.ssoOut");
        rq.setVersion("V1.0");
        rq.setToken(AppData.getGatewayToken());
        ssoOutTask.sendPostJsonAsyncRequest(rq, false);
    }

}
