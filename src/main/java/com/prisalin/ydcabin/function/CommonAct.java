package com.prisalin.ydcabin.function;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mmkv.MMKV;
import com.prisalin.android.nav.NavComponent;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.ResponseBean;
import com.prisalin.common_lib.net.http.ErrowCode;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.takepicture.PictureUtils;
import com.prisalin.common_lib.ui.base.BaseActivity;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.yysmsnewsdk.utils.DateFormatUtils;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.hybrid.watermark.BitmapUtils;
import com.prisalin.hybrid.watermark.WatermarkBuilder;
import com.prisalin.hybrid.watermark.WatermarkText;
import com.prisalin.marketupdate.JumpMarketUpdateSDK;
import com.prisalin.yd_app_update.bean.UpdateParam;
import com.prisalin.ydcabin.h5wutong.net.HttpCallback;
import com.prisalin.ydcabin.h5wutong.net.YdHttpManager;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.manager.screen.ScreenShotListenManager;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.ACache;
import com.prisalin.ydcabin.common.util.DeviceIdUtilsKt;
import com.prisalin.ydcabin.function.login.net.AnnouncementRes;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.function.main.net.LocationReq;
import com.prisalin.ydcabin.function.main.net.LocationRes;
import com.prisalin.ydcabin.function.main.net.ScreenCaptureLogReq;
import com.prisalin.ydcabin.function.main.net.TimeOutReq;
import com.prisalin.ydcabin.function.main.net.TimeOutRes;
import com.prisalin.ydcabin.function.main.net.VersionRes;
import com.prisalin.ydcabin.utils.HomeVersionUtil;
import com.prisalin.ydcabin.utils.NoticeUtil;
import com.prisalin.ydcabin.utils.PositionUtil;
import com.prisalin.ydcabin.utils.WaterMark;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 公共类
 */
@Instrumented
public class CommonAct extends BaseActivity implements UpdateFragment.btnClicked {
    /**
     * Created in startLocation (MainActivity calls it once) and detached from locationClient in
     * onDestroy; it stays null on the other screens.
     */
    public MyLocationListener locationListener;

    public boolean jumpToMain = false;
    public boolean manualUpdateCheck;
    public boolean whiteMode = false;
    public LocationClient locationClient;
    public AlertDialog locationDialog;
    public QMUITipDialog tipDialog;
    public LocationReceiver locationReceiver;
    public String compressedImagePath;
    public boolean checkingUpdate = false;
    public Handler mainHandler = BaseApplication.getApplication().getMainThreadHandler();
    public ScreenShotListenManager screenShotManager;
    /**
     * Registered in init and unregistered in onDestroy, so it is live for the whole activity
     * lifetime, not just while visible.
     */
    public BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                String msg = intent.getStringExtra("prisalin_code");
                String errorCode = intent.getStringExtra("prisalin_data");
                // For the gateway-token codes listed here, the toast text is replaced with a fixed
                // message; for other codes it is replaced only when empty.
                if (StringUtils.notNull(msg)) {
                    if (StringUtils.notNull(msg) && (
                            msg.equals("NO_3DEX_4_TOKEN") ||
                                    msg.equals("GET_ORIGIN_WORDS_FAIL") ||
                                    msg.equals("NO_PRIVATE_KEY_4_TOKEN") ||
                                    msg.equals("TOKEN_EXPIRED") ||
                                    msg.equals("NO_DATA") ||
                                    msg.equals("ACTION_NEED_TOKEN")
                    )) {
                        errorCode = "网关登录信息失效！";
                    } else if (ErrowCode.TOKEN_INVALID.equals(msg)) {
                        if (!StringUtils.notNull(errorCode)) {
                            errorCode = "登录信息已过期，请重新登录!";
                        }
                    } else if (ErrowCode.SSO_INVALID.equals(msg)) {
                        if (!StringUtils.notNull(errorCode)) {
                            errorCode = "该账户已在其他地方登录，请重新登录!";
                        }
                    } else if (ErrowCode.TOKEN_IS_NULL.equals(msg)) {
                        if (!StringUtils.notNull(errorCode)) {
                            errorCode = "登录信息不能为空，请重新登录!";
                        }
                    } else {
                        if (!StringUtils.notNull(errorCode)) {
                            errorCode = "登录信息失效，请重新登录!";
                        }
                    }
                }

                // Any relogin broadcast with an intent ends in logout, even when no message extra
                // is present.
                if (StringUtils.notNull(errorCode)) {
                    UIUtils.showToastSafe(errorCode);
                } else {
                    UIUtils.showToastSafe("网关登录信息失效！");
                }
                // The logout report reads AppData.getGatewayToken(), so it is sent before
                // AppData.logout runs.
                reportSsoLogout();
                NavComponent.clearNavParams();
                AppData.logout(CommonAct.this);
            }
        }

    };
    /**
     * Fire-and-forget request: the result is ignored and no loading dialog is shown.
     */
    public HttpTask logoutTask = new HttpTask<TimeOutReq, TimeOutRes>(mContext) {
        @Override
        public void onTrueMsg(TimeOutReq params, TimeOutRes result) {

        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    @Override
    public void init() {
        super.init();
        // When white mode is on, onStart skips the location receiver and both location dialogs.
        whiteMode = MMKV.defaultMMKV().decodeBool("isWhite", false);
        jumpToMain = getIntent().getBooleanExtra("jumpMain", false);
        // Must use the same LocalBroadcastManager instance as the unregister call in onDestroy, or
        // the receiver stays registered.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(reloginReceiver, new IntentFilter("prisalin.commander.NEED_RELOGIN"));
    }

    @Override
    public void initView() {
        super.initView();
        // needInject is set in onCreate before super.onCreate. The post defers the watermark until
        // after layout, because addWatermark does nothing while the container height is still 0.
        if (needInject) {
            FrameLayout flContent = findViewById(R.id.fl_nav_container);
            flContent.post(() -> addWatermark(flContent));
        }

        // The auto-login flag is cleared immediately, so the announcement is considered only once
        // per auto-login.
        if (SPManager.getInstance().getBoolean("isAutoLogin", false)) {
            SPManager.getInstance().putBoolean("isAutoLogin", false);
            try {
                String jsonData = MMKV.defaultMMKV().decodeString("NOTICE_STRING", "");
                // An empty string or "{}" means there is no stored announcement.
                if (!TextUtils.isEmpty(jsonData) && !"{}".equals(jsonData)) {
                    AnnouncementRes.RealResponse realResponse = JsonUtils.parseJson(jsonData, AnnouncementRes.RealResponse.class);
                    AnnouncementRes.Response response = realResponse.getAndroid();
                        // With no Android entry this returns from initView, so the update check
                        // below is not reached either.
                        if (response==null)return;
                    if (1 == response.getStatus()) {//1启用公告
                        // The date string includes the year and is compared with the one saved
                        // when the dialog is dismissed, so the announcement shows at most once per
                        // calendar day.
                        String timeText = DateUtils.formatDateTime(getApplication(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_YEAR);
                        String lastTime = MMKV.defaultMMKV().decodeString("NOTICE_TIME", "");
                        if (!lastTime.equals(timeText))
                            showAnnouncementDialog(response);
                    }
                }
            } catch (Exception e) {
                LogUtils.i("AnnouncementRes", e.getMessage());
            }
        }
        try {
            // When the update flag is set on Huawei, Xiaomi or Vivo devices, the in-app check is
            // skipped unless HomeVersionUtil.forceUpdate is set. On other devices the flag
            // triggers a non-manual check.
            boolean flag = MMKV.defaultMMKV().decodeBool("UPDATE_FLAG", false);
            if (flag && (JumpMarketUpdateSDK.getInstance().isHuawei() ||
                    JumpMarketUpdateSDK.getInstance().isXiaomi() ||
                    JumpMarketUpdateSDK.getInstance().isVivo()) && !HomeVersionUtil.forceUpdate) {
                return;
            } else if (flag) {
                checkUpdate(false);
            }
        } catch (Exception e) {
            LogUtils.i("checkUpdate", e.getMessage());
        }
    }

    /**
     * Draws a blind watermark of employee code plus name over the nav container. The bitmap is
     * screen-width by container-height, and any exception is only logged.
     */
    private void addWatermark(FrameLayout flContent) {
        try {
            JsBean userInfo = AppData.getCurrentUser();
            if (userInfo != null) {
                WatermarkText waterMarkStr = new WatermarkText(userInfo.getEmpCode() + userInfo.getName())
                        .setTextColor("#00ff00".trim(), true);
                if (flContent.getHeight() > 0) {
                    Bitmap bitmap = BitmapUtils.createColorBitmap(CommonAct.this, getResources().getDisplayMetrics().widthPixels, flContent.getHeight(), Color.parseColor("#1678FF"));
                    if (bitmap != null) {
                        WatermarkBuilder watermarkBuilder = WatermarkBuilder.create(CommonAct.this, flContent, bitmap);
                        watermarkBuilder.setBlind(true);
                        watermarkBuilder.loadWatermarkText(waterMarkStr);
                        watermarkBuilder.createWatermark();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.i("waterMark", e.getMessage() + "");
        }
    }

    /**
     * 显示更新公告弹框，关闭时记录当天日期
     */
    public final void showAnnouncementDialog(AnnouncementRes.Response response) {
        final Dialog dialog = new Dialog(this, R.style.TelDialog);
        dialog.setContentView(R.layout.update_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        TextView tvSubTitle = (TextView) dialog.findViewById(R.id.sub_title);
        TextView tvTime = (TextView) dialog.findViewById(R.id.time);
        TextView tvProject = (TextView) dialog.findViewById(R.id.updateProject);
        TextView tvField = (TextView) dialog.findViewById(R.id.field);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        TextView tvExplain = (TextView) dialog.findViewById(R.id.explain);
        tvTitle.setText(response.getTitle());
        tvSubTitle.setText(response.getSubtitle());
        if (!TextUtils.isEmpty(response.getUpdateTime())) {
            tvTime.setText("【更新时间】" + response.getUpdateTime());
        } else {
            tvTime.setText("");
        }
        if (!TextUtils.isEmpty(response.getUpdateProject())) {
            tvProject.setText("【更新项目】" + response.getUpdateProject());
        } else {
            tvProject.setText("");
        }
        if (!TextUtils.isEmpty(response.getUpdateField())) {
            tvField.setText("【更新范围】" + response.getUpdateField());
        } else {
            tvField.setText("");
        }
        if (!TextUtils.isEmpty(response.getUpdateContent())) {
            // The server sends literal backslash-n and backslash-r sequences; they are turned into
            // real line breaks here.
            tvContent.setText("【更新内容】" + response.getUpdateContent().replace("\\n", "\n").replace("\\r", "\r"));
        } else {
            tvContent.setText("");
        }
        if (!TextUtils.isEmpty(response.getExplain())) {
            tvExplain.setText("*" + response.getExplain());
        } else {
            tvExplain.setText("");
        }
        dialog.setCancelable(true);
        dialog.findViewById(R.id.update_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, CommonAct.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Runs on every dismissal (close button, back key or outside touch, since the dialog is
        // cancelable), so closing it in any way suppresses it for the rest of the day.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String timeText = DateUtils.formatDateTime(CommonAct.this.getApplication(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_YEAR);
                MMKV.defaultMMKV().encode("NOTICE_TIME", timeText);
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //是否注入水印
        needInject = true;
        super.onCreate(savedInstanceState);
        screenShotManager = ScreenShotListenManager.create(this);
        // Each detected screenshot is timestamped as yyyy-MM-dd HH:mm:ss, then compressed and
        // uploaded in the background.
        screenShotManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onScreenShot(String imagePath, long time) {
                String currentTime = DateFormatUtils.getStringByFormat(time, "yyyy-MM-dd HH:mm:ss");
                compressAndUpload(imagePath, currentTime);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Listening is started in onStart and stopped in onStop; release here ends the manager for
        // good.
        screenShotManager.release();
        screenShotManager = null;
        //解注册
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(reloginReceiver);
        super.onDestroy();
        // Checked after super.onDestroy: when the intent asked for jumpMain and MainActivity is
        // not active, closing this screen opens the main screen.
        if (jumpToMain && !MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // locationClient is null when startLocation never ran or its constructor threw.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.disableLocInForeground(true);
        }
    }

    @Override
    public void isCancel(boolean updateCancel) {
        // Only restarts the idle timer if the update dialog was opened by a check; checkingUpdate
        // blocks restarts on touch and resume until it is cleared.
        if (checkingUpdate) {
            checkingUpdate = false;
            stopIdleTimer();
            startIdleTimer();
        }
    }

    public void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Cleared so the next showLoadingTip or showTipWithMessage builds a fresh dialog with the
        // new text.
        tipDialog = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The idle countdown measures time since the last finger lift: down stops it and up
        // restarts it. Move and other actions leave it unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                stopIdleTimer();
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (!checkingUpdate) {
                    startIdleTimer();
                }
            }
            break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPause() {
        stopIdleTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Not restarted while an update check is pending; resetIdleTimer restarts it when the
        // check completes.
        if (!checkingUpdate)
            startIdleTimer();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        screenShotManager.startListening();

        // Skipped while a location dialog is already showing, so dialogs do not stack on every
        // onStart.
        if (!whiteMode) {
            registerLocationReceiver();
            if (locationDialog == null || !locationDialog.isShowing()) {
                // Both calls may assign locationDialog; if both conditions hold, it ends up
                // referring to the permission dialog.
                updateLocationServiceDialog();
                showLocationPermissionDialog();
            }
        }

        try {
            NoticeUtil.postSaveAction(this);
        } catch (Exception e) {
            Log.i("HHHH", e.getMessage() + "");
        }

    }

    @Override
    public void onStop() {
        screenShotManager.stopListening();
        super.onStop();
        try {
            // The receiver exists only if onStart registered it; unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, and that is ignored
            // here.
            if (locationReceiver != null)
                unregisterReceiver(locationReceiver);
        } catch (Exception e) {
        }
    }


    @SensorsDataInstrumented
    private void onOpenLocationSettingsClick(DialogInterface dialog, int which) {
        openLocationSettings();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    public static void onExitAppHelpClick(DialogInterface dialog, int which) {
        AppManager.getAppManager().finishAllActivity();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean hasLocationPermission() {
        // Only coarse location is checked; fine location is not required to pass.
        return checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SensorsDataInstrumented
    private void onOpenAppSettingsClick(DialogInterface dialog, int which) {
        openAppDetailsSettings();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public void reportSsoLogout() {
        RequestBean<TimeOutReq.ReqBean> request = new TimeOutReq();
        TimeOutReq.ReqBean reqbean = new TimeOutReq.ReqBean();
        request.setData(reqbean);
        request.setAction("ydCommanderReport.v1.common.ssoOut");
        request.setVersion("V1.0");
        request.setToken(AppData.getGatewayToken());
        logoutTask.sendPostJsonAsyncRequest(request, false);
    }

    /**
     * A manual check shows a loading dialog and toasts for failures and "already latest". An
     * automatic check stays silent unless an update dialog is due.
     */
    public void checkUpdate(final boolean manual) {
        manualUpdateCheck = manual;
        if (manual) {
            LoadingUtil.createDialog(mContext, 1);
        }

        // Set before the request so touch-up and onResume do not restart the idle timer while the
        // update dialog may appear.
        checkingUpdate = true;
        UpdateParam updateReqInfo = new UpdateParam();
        updateReqInfo.setAppid(Config.getConfig("APP_KEY"));
        updateReqInfo.setAppkey(Config.getAppKey());
        updateReqInfo.setDeviceId(DeviceIdUtilsKt.getDeviceId(getApplicationContext()));
        String localVersion = PackageUtils.getVersionName();
        // Drops the first character of the version name, e.g. "V1.2.3" is sent as "1.2.3".
        if (!TextUtils.isEmpty(localVersion))
            localVersion = localVersion.substring(1);
        Log.i("===Request===", localVersion);
        updateReqInfo.setVersion(localVersion);
        Log.i("===Request===", updateReqInfo.toString());
        final String currentVersion = localVersion;
        YdHttpManager.getInstance().postJson(Config.getConfig("http_server_url"), updateReqInfo, new HttpCallback() {
            @Override
            public void onFailure(final String errorMsg) {
                LoadingUtil.dismissDialog();
                Log.e("===onFailure===", errorMsg);
                // Toasts and the timer restart are posted to the activity's main handler.
                getMainHandler(CommonAct.this).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isManualCheck(CommonAct.this)) {
                            // A DNS lookup failure is shown as a network hint instead of the raw
                            // message.
                            if (!StringUtils.isEmpty(errorMsg) && errorMsg.contains("No address associated with hostname")) {
                                UIUtils.showToastSafe("无法连接到服务器, 请检查网络");
                            } else {
                                UIUtils.showToastSafe(StringUtils.isEmpty(errorMsg) ? "检测失败，请重新尝试！" : errorMsg);
                            }
                        }
                        // Also clears checkingUpdate, so idle tracking resumes after a failed
                        // check.
                        restartIdleTimer(CommonAct.this);
                    }
                });
            }

            @Override
            public void onResponse(final String responseBody) {
                LoadingUtil.dismissDialog();
                Log.e("===onResponse===", responseBody);
                Observable.just(responseBody).map(new Function<String, VersionRes.Response>() {
                    @Override
                    public VersionRes.Response apply(String s) throws Exception {
                        ResponseBean resInfo;
                        // Returned unchanged when the body is not a success or the code is not
                        // "200"; its empty package URL then reads as "no new version".
                        VersionRes.Response versionRes = new VersionRes.Response();
                        Gson gson = new Gson();
                        resInfo = (ResponseBean) GsonInstrumentation.fromJson(gson, responseBody, new TypeToken<ResponseBean<VersionRes.Response>>() {
                        }.getType());
                        if (resInfo != null) {
                            if (resInfo.isSuccess()) {
                                ResCommonBean body = resInfo.getBody();
                                if (body != null && "200".equals(body.getCode())) {
                                    Log.i("===onResponse===", "有版本更新");
                                    versionRes = (VersionRes.Response) body.getData();
                                }
                            }
                        }
                        return versionRes;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<VersionRes.Response>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(VersionRes.Response versionRes) {//onNext成功的回调
                                // A missing package URL means no update; only a manual check
                                // reports that to the user.
                                if (!TextUtils.isEmpty(versionRes.getPackageUrl())) {
                                    String details = versionRes.getVersionComment().replace("<br/>", "\n");
                                    String downloadUrl = versionRes.getPackageUrl();
                                    String newVersion = versionRes.getVersionName();
                                    if (UpdateFragment.compareVersion(currentVersion, newVersion) < 0) {
                                        boolean forceInstall = versionRes.getForceUpdate() == 1;
                                        // The dialog is shown immediately for a server force flag,
                                        // a manual check, or HomeVersionUtil.forceUpdate. It
                                        // blocks dismissal only for the server flag or
                                        // HomeVersionUtil.forceUpdate, so a manual check alone
                                        // gives a dismissible dialog.
                                        if (forceInstall || manual || HomeVersionUtil.forceUpdate) {
                                            forceInstall = versionRes.getForceUpdate() == 1;
                                            boolean configForceUpdate = HomeVersionUtil.forceUpdate;

                                            if (!forceInstall) {
                                                forceInstall = configForceUpdate;
                                            }

                                            UpdateFragment versionDialog = UpdateFragment.showFragment(CommonAct.this, forceInstall,
                                                    downloadUrl, newVersion, "ydcabin_" + newVersion + ".apk", details);
                                            versionDialog.setInterface(CommonAct.this);
                                        } else {
                                            //后台状态不为强制更新时，弹框一天一次
                                            String today = DateFormatUtils.getCurrentDate("yyyy-MM-dd");
                                            try {
                                                //查询上次提示的日期
                                                String lastShownDate = SPManager.getInstance().getString("showDate", "");
                                                if (!today.equals(lastShownDate)) {
                                                    forceInstall = versionRes.getForceUpdate() == 1;
                                                    UpdateFragment versionDialog = UpdateFragment.showFragment(CommonAct.this, forceInstall,
                                                            downloadUrl, newVersion, "ydcabin_" + newVersion + ".apk", details);
                                                    versionDialog.setInterface(CommonAct.this);
                                                    SPManager.getInstance().putString("showDate", today);
                                                }
                                            } catch (Exception e) {
                                                LogUtils.i("dateSp", e.getMessage() + "");
                                            }
                                        }
                                    }
                                } else {
                                    Log.i("===", "PackageUrl为空，不存在新版本");
                                    if (isManualCheck(CommonAct.this)) {
                                        UIUtils.showToastSafe("当前已是最新版本！");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {//onError失败/异常的回调
                                Log.i("===onResponse===", e.getMessage() + "升级信息数据解析错误");
                            }

                            @Override
                            public void onComplete() {
                                // Clears checkingUpdate and restarts the idle timer once the
                                // parsed result has been handled.
                                restartIdleTimer(CommonAct.this);
                            }
                        });
            }
        });
    }

    public static void restartIdleTimer(CommonAct commonAct) {
        commonAct.resetIdleTimer();
    }

    public static boolean isManualCheck(CommonAct commonAct) {
        return commonAct.manualUpdateCheck;
    }

    public static Handler getMainHandler(CommonAct commonAct) {
        return commonAct.mainHandler;
    }

    /**
     * Fired after 12 idle hours. Cancelling the countdown dialog starts a new 12-hour wait.
     */
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            CountDownDialog.showCountDown(CommonAct.this, new CountDownDialog.CountDownClicked() {
                @Override
                public void isCancel(boolean updateCancel) {
                    stopIdleTimer();
                    startIdleTimer();
                }
            });
        }
    };


    /**
     * Configures a single low-power fix in bd09ll coordinates without GPS, with address lookup. If
     * the client cannot be created, nothing is started. The fix is kept in CabinApp and reported
     * through locationReportTask.
     */
    public void startLocation() {/*定位初始化*/
        try {
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LocationClientOption mOption = new LocationClientOption();

        //声明LocationClient类实例并配置定位参数
        locationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(locationListener);

        //设置定位模式为低功耗
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //设置返回经纬度坐标类型为百度经纬度坐标
        mOption.setCoorType("bd09ll");

        //设置为0，代表单次定位
        mOption.setScanSpan(0);
        // Together with a scan span of 0, the listener receives one result and then locating
        // stops.
        mOption.setOnceLocation(true);

        //设置是否使用gps
        mOption.setOpenGps(false);

        //设置是否在stop的时候杀死定位进程
        mOption.setIgnoreKillProcess(true);

        mOption.SetIgnoreCacheException(false);

        //设置是否需要地址信息
        mOption.setIsNeedAddress(true);
        //设置是否需要设备方向结果
        mOption.setNeedDeviceDirect(false);
        //设置是否需要海拔高度信息
        mOption.setIsNeedAltitude(false);

        //设置locationClientOption
        locationClient.setLocOption(mOption);
        //启动LocationClient进行定位
        locationClient.start();

    }

    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Only provider changes are handled; they refresh the location-service dialog.
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                onLocationProvidersChanged(CommonAct.this);
            }
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            //此处的BDLocation为定位结果信息类，可通过其提供的函数获取定位相关信息等
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            int locType = location.getLocType();           // 获取定位类型、定位错误返回码
            Log.i(CommonAct.class.getSimpleName(), "定位类型或者错误码:" + locType);
            if (locationClient != null) {
                // Stopped on the first callback, which matches the one-shot option set in
                // startLocation.
                locationClient.stop();
            }

            // 以下返回码视为定位失败，不缓存位置
            if (locType != 0 && locType != 62 && locType != 63 && locType != 67 && locType != 505) {
                // new BigDecimal(double) keeps the exact binary value, and rounding it HALF_UP to
                // 6 places gives e.g. 31.2304167 → 31.230417.
                BigDecimal roundedLatitude = new BigDecimal(latitude);
                BigDecimal roundedLongitude = new BigDecimal(longitude);
                roundedLatitude = roundedLatitude.setScale(6, RoundingMode.HALF_UP);
                roundedLongitude = roundedLongitude.setScale(6, RoundingMode.HALF_UP);
                RequestBean<LocationReq.ReqBean> request = new LocationReq();
                LocationReq.ReqBean reqbean = new LocationReq.ReqBean();
                if (location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().address)) {
                    reqbean.setPosition(location.getAddress().address);
                } else {
                    // Placeholder address when the SDK returns no address text.
                    reqbean.setPosition("未获取到地址");
                }
                reqbean.setLatitude(roundedLatitude.toString() + "");
                reqbean.setLongitude(roundedLongitude.toString() + "");

                request.setData(reqbean);
                request.setAction("ydCommanderReport.v1.gpsInfo.cacheGpsInfo");
                request.setVersion("V1.0");
                request.setToken(AppData.getGatewayToken());
                // Latest position is kept in CabinApp statics for other screens to read.
                CabinApp.longitude = roundedLongitude.toString();
                CabinApp.latitude = roundedLatitude.toString();
                CabinApp.address = reqbean.getPosition();
                locationReportTask.sendPostJsonAsyncRequest(request, false);
            }
        }
    }


    /**
     * Exit closes every activity; Settings opens this app's details page with request code 2001.
     */
    public final void showLocationPermissionDialog() {
        if (!hasLocationPermission()) {
            locationDialog = PositionUtil.showSettingsDialog(this, (dialog, which) -> onExitAppHelpClick(dialog, which), (dialog, which) -> onOpenAppSettingsClick(dialog, which), getString(R.string.string_help_text));
        }
    }

    public final void updateLocationServiceDialog() {

        // Disabled services show the exit/settings dialog, using request code 2002. Enabled
        // services dismiss whichever dialog locationDialog holds, including the permission dialog.
        if (!isLocationEnabled()) {
            locationDialog = PositionUtil.showSettingsDialog(this, (dialog, which) -> onExitAppClick(dialog, which), (dialog, which) -> onOpenLocationSettingsClick(dialog, which), "请打开定位服务后再使用省区经营管家,点击设置去开启，点击退出关闭应用");
        } else {
            if (locationDialog != null) {
                locationDialog.dismiss();
            }
        }
    }

    @SensorsDataInstrumented
    public static void onExitAppClick(DialogInterface dialog, int which) {
        AppManager.getAppManager().finishAllActivity();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public final void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 2002);
    }

    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Counts as enabled when either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void openAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is closed only if the user actually granted permission; otherwise it stays
        // up.
        if (requestCode == 2001) { // This is the request code we sent for the Location permission settings
            if (hasLocationPermission()) {
                if (locationDialog != null) {
                    locationDialog.dismiss();
                }
            }
        } else if (requestCode == 2002) { // This is the request code we sent for the Location services settings

            if (isLocationEnabled()) {
                if (locationDialog != null) {
                    locationDialog.dismiss();
                }
            }
        }
    }

    /**
     * 注册位置广播接收器
     */
    public final void registerLocationReceiver() {
        // One receiver instance is reused; it is registered on each onStart and unregistered on
        // each onStop.
        if (locationReceiver == null) {
            locationReceiver = new LocationReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

        registerReceiver(locationReceiver, filter);
    }

    public static void onLocationProvidersChanged(CommonAct commonAct) {
        // 位置服务提供者发生更改时的操作
        commonAct.updateLocationServiceDialog();
    }

    /**
     * Ends the update-check state and starts a fresh 12-hour idle wait.
     */
    public final void resetIdleTimer() {
        checkingUpdate = false;
        stopIdleTimer();
        startIdleTimer();
    }

    public Disposable pendingSubscription = null;
    public HttpTask locationReportTask = new HttpTask<LocationReq, LocationRes>(mContext) {
        @Override
        public void onTrueMsg(LocationReq params, LocationRes result) {
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    // 12 小时无操作后弹出倒计时框
    public void startIdleTimer() {
        // Removing first keeps at most one pending countdown. 12 * 60 * 60 * 1000 = 43,200,000 ms,
        // which fits in an int.
        mainHandler.removeCallbacks(countDownRunnable);
        mainHandler.postDelayed(countDownRunnable, 12 * 60 * 60 * 1000);//12小时
    }

    public void stopIdleTimer() {
        BaseApplication.getApplication().getMainThreadHandler().removeCallbacks(countDownRunnable);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The watermark is added only when a current user exists and AppData reports a login;
        // errors are only logged.
        if (AppData.getCurrentUser() != null) {
            JsBean userInfo = AppData.getCurrentUser();
            String waterMarkStr = userInfo.getEmpCode() + " " + userInfo.getName();
            if (AppData.isLoggedIn() == true) {
                try {
                    WaterMark.getInstance().addWatermark(this, waterMarkStr);
                } catch (Exception e) {
                    LogUtils.i("----", e.getMessage());
                }
            }
        }
    }

    public HttpTask screenCaptureLogTask = new HttpTask<ScreenCaptureLogReq, TimeOutRes>(mContext) {
        @Override
        public void onTrueMsg(ScreenCaptureLogReq params, TimeOutRes result) {
            // The image is already uploaded at this point, so a failed log report caches the
            // server URL with flag true for a later retry.
            if (!result.getBody().getCode().equals("SUCCESS")) {
                ScreenCaptureLogReq.Request reqbean = params.getData();
                cacheScreenShot(CommonAct.this, reqbean.getFileUrl(), reqbean.getTime(), true);
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onFalseMsg(ScreenCaptureLogReq params, TimeOutRes result) {
            ScreenCaptureLogReq.Request reqbean = params.getData();
            cacheScreenShot(CommonAct.this, reqbean.getFileUrl(), reqbean.getTime(), true);
        }

        @Override
        public void onErrorMsg(ScreenCaptureLogReq params, String errorMsg) {
            ScreenCaptureLogReq.Request reqbean = params.getData();
            cacheScreenShot(CommonAct.this, reqbean.getFileUrl(), reqbean.getTime(), true);
        }
    };

    /**
     * Appends to a single "screenShot" cache string of entries "flag|time|path", joined by "+",
     * e.g. "true|T1|U1+false|T2|P2". true means the path is an uploaded URL; false means it is a
     * local compressed file.
     */
    public static void cacheScreenShot(CommonAct context, String fileUrl, String time, boolean flag) {
        context.saveScreenShotRecord(fileUrl, time, flag);
    }

    public final void saveScreenShotRecord(String fileUrl, String time, boolean flag) {
        String screenShotStr = ACache.getCache(mContext).readString("screenShot");
        if (StringUtils.isEmpty(screenShotStr)) {
            // 60 * 60 * 24 * 7 = 604,800 s, i.e. 7 days. Each append rewrites the whole string and
            // restarts that expiry for all entries.
            ACache.getCache(mContext).putStringWithExpiry("screenShot", flag + "|" + time + "|" + fileUrl, 60 * 60 * 24 * 7);
        } else {
            ACache.getCache(mContext).putStringWithExpiry("screenShot", screenShotStr + "+" + flag + "|" + time + "|" + fileUrl, 60 * 60 * 24 * 7);
        }
    }

    public void showLoadingTip(Context context, int type) {
        // An existing dialog is reused, so type and text apply only when a new one is built.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(type)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();

    }

    public void showTipWithMessage(Context context, int type, String text) {
        // As with showLoadingTip, the text is ignored if a dialog already exists; dismissDialog
        // clears it first.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(type)
                    .setTipWord(text)
                    .create();
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();

    }

    /**
     * flag true means a user-facing upload with a loading dialog and toasts. flag false is the
     * background screenshot path, where every failure is cached for retry instead.
     */
    public void uploadImage(MultipartBody.Builder builder, boolean flag, final String time) {
        if (flag)
            showLoadingTip(mContext, 1);
        Request request = new Request.Builder()
                .url(Config.getUploadImgUrl())
                .post(builder.build())
                .build();
        OkHttpClient client = OkHttpManager.getmOkHttpClient();
        (!(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so UI work and cache writes are moved
                // to it.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (flag)
                            UIUtils.showToastSafe("上传失败！");
                        else
                            cacheScreenShot(CommonAct.this, getCompressedImagePath(CommonAct.this), time, false);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flag)
                                UIUtils.showToastSafe("上传失败！");
                            else {
                                cacheScreenShot(CommonAct.this, getCompressedImagePath(CommonAct.this), time, false);
                            }
                        }
                    });
                    return;
                }
                final String responseBody;
                try {
                    responseBody = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flag)
                                UIUtils.showToastSafe("上传失败！");
                            else {
                                cacheScreenShot(CommonAct.this, getCompressedImagePath(CommonAct.this), time, false);
                            }
                        }
                    });
                    return;
                }
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        try {
                            JSONObject json = new JSONObject(responseBody);
                            if ("SUCCESS".equals(json.getString("code"))) {
                                String result = json.getString("data");
                                // The server may return several comma-separated URLs; only the
                                // first is reported.
                                if (result.contains(",")) {
                                    String[] urls = result.split(",");
                                    reportScreenShotLog(urls, time);
                                } else {
                                    reportScreenShotLog(new String[]{result}, time);
                                }
                            } else {
                                if (flag) {
                                    String remark = json.getString("remark");
                                    UIUtils.showToastSafe(StringUtils.isEmpty(remark) ? "上传失败！" : remark);
                                } else
                                    cacheScreenShot(CommonAct.this, getCompressedImagePath(CommonAct.this), time, false);
                            }
                        } catch (Exception ex) {
                            if (flag)
                                UIUtils.showToastSafe("上传失败！");
                            else
                                cacheScreenShot(CommonAct.this, getCompressedImagePath(CommonAct.this), time, false);
                        }
                    }
                });
            }
        });
    }

    public static String getCompressedImagePath(CommonAct commonAct) {
        return commonAct.compressedImagePath;
    }

    public void compressAndUpload(String imagePath, String time) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Without a path there is no file to read.
        if (StringUtils.isEmpty(imagePath)) return;
        byte[] bytes = FileUtils.readFileBytes(imagePath);
        // An unreadable or empty screenshot is deleted and not uploaded.
        if (bytes == null || bytes.length <= 0) {
            PictureUtils.doDeleteIMG(imagePath, -1);
            return;
        }
        // Size in MB, e.g. 2,621,440 bytes → 2.5.
        double fileSize = (bytes.length * 1.0 / 1024.0 / 1024.0);
        String cacheFile = compress(imagePath, 90, fileSize, 3);
        if (cacheFile == null) {
            PictureUtils.doDeleteIMG(cacheFile, -1);
            return;
        }

        File imageFile = new File(cacheFile);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // 添加图片到表单
        builder.addFormDataPart("file", System.currentTimeMillis() + ".jpeg", requestBody);
        // Failure handlers read this field when they run, so it holds the most recently compressed
        // file.
        compressedImagePath = cacheFile;
        uploadImage(builder, false, time);
    }

    public void reportScreenShotLog(String[] urls, String time) {
        // Nothing is sent for a null or empty list.
        if (urls == null || urls.length == 0) return;
        RequestBean<ScreenCaptureLogReq.Request> request = new ScreenCaptureLogReq();
        ScreenCaptureLogReq.Request logEntry = new ScreenCaptureLogReq.Request(urls[0], time);
        request.setData(logEntry);
        request.setAction("ydCommanderReport.v1.screenCaptureLog.save");
        request.setVersion(HttpAction.VERSION_1);
        request.setToken(AppData.getGatewayToken());
        screenCaptureLogTask.sendPostJsonAsyncRequest(request, false);
    }
}
