/*
 * Runs the "mine" tab: it shows the user's name, the app version and a list of settings rows, and
 * redraws their icons and the home-version label whenever the stored home version changes.
 * initData reads the current user and builds the biometric manager, then initPrepare binds the
 * views and click handlers, restores the fingerprint switch from preferences, requests the home
 * page list and seeds the unread badge from MainActivity. EventBus events, delivered on the main
 * thread, re-theme the views or update the badge. Clicks go through onClick to permission prompts,
 * the QR scanner, the fingerprint toggle, logout and H5 pages. Scan results return through
 * onActivityResult, where they are parsed as JSON and routed by their "label" to a QR check or a
 * sign-in confirmation.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.prisalin.android.nav.NavComponent;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.download.YdDownloadManager;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.utils.CheckUtils;
import com.prisalin.common_lib.utils.DeviceIdUtils;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.SystemUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.fingerprint.BiometricPromptManager;
import com.prisalin.h5zcache.operate.CacheClearListener;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.PhoneUtilKt;
import com.prisalin.ydcabin.common.view.MessageTagView;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.index_setting.activity.ThemeSetActivity;
import com.prisalin.ydcabin.function.main.Face2DetectActivity;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.function.main.net.ActionOperateReq;
import com.prisalin.ydcabin.function.main.net.HomePagesRes;
import com.prisalin.ydcabin.function.main.net.QRRegResponse;
import com.prisalin.ydcabin.function.main.net.SignInRes;
import com.prisalin.ydcabin.function.main.net.TimeOutReq;
import com.prisalin.ydcabin.function.main.net.TimeOutRes;
import com.prisalin.ydcabin.function.main.net.UnBindReq;
import com.prisalin.ydcabin.function.main.net.UnBindRes;
import com.prisalin.ydcabin.h5wutong.CustomAddActivity;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.utils.ActionLogUtil;
import com.prisalin.ydcabin.utils.GxtDataApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页-我的
 */
@Instrumented
public class IndexMineFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Request code for opening the message list while the badge is visible; onActivityResult
     * answers it by asking MainActivity to refresh its badges.
     */
    public static final int REQUEST_MSG = 103;
    /**
     * Request code for the scanner activity; onActivityResult only reads a scan result when the
     * code matches this value and data is non-null.
     */
    public final int scanRequestCode = 177;

    /**
     * These views are bound in initPrepare, and refreshThemeViews swaps their compound drawables
     * to match the stored home version.
     */
    public TextView telView, feedbackView, shareView, gestureView, fingerprintView, refreshView, msgView;
    public ImageView userImage;
    public FrameLayout strategicFrame, lineFrame;
    public LinearLayout changeThemeLayout;
    public TextView themeNameView, changeThemeView;

    public MessageTagView msgTagView;
    /**
     * Built in initData. handleFingerprintToggle, verifyFingerprint and the settings-return branch
     * of onActivityResult all ask it whether authentication is possible.
     */
    public BiometricPromptManager biometricManager;
    /**
     * Created on first use and kept, so each later showFingerprintSettingsDialog call reuses the
     * same builder.
     */
    public AlertDialog.Builder fingerprintDialogBuilder;
    /**
     * Taken from the current user in initData and shown in tv_name by initPrepare; it stays null
     * when no user is stored.
     */
    public String userName;
    /**
     * Null until homePagesTask gets a SUCCESS response. While it is null, the theme row
     * re-requests the list instead of opening the theme screen, and refreshThemeViews keeps its
     * default label.
     */
    public List<HomePagesRes.Response> homePages;

    public IndexMineFragment() {
    }

    /**
     * EventBus calls this on the main thread. "changeTheme" redraws the themed views, and
     * "mineMsgNum" expects an Integer payload. A payload of another type or a null one throws
     * during the cast or the unboxing, and the empty catch swallows it. Any other event code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventCenter<Object> eventCenter) {
        try {
            if ("changeTheme".equals(eventCenter.getEventCode())) {
                refreshThemeViews();
            } else if ("mineMsgNum".equals(eventCenter.getEventCode())) {
                Integer integer = (Integer) eventCenter.getData();
                updateMessageBadge(integer);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {
        // AppData may have no current user, in which case userName keeps its previous value.
        JsBean userBean = AppData.getCurrentUser();
        if (userBean != null) {
            userName = userBean.getName();
        }
        biometricManager = BiometricPromptManager.from(getActivity());
    }

    @Override
    public void initPrepare(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(userName);
        msgTagView = rootView.findViewById(R.id.tag_view);
        shareView = rootView.findViewById(R.id.tv_share);
        feedbackView = rootView.findViewById(R.id.tv_feedback);
        rootView.findViewById(R.id.ll_msg).setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        telView = rootView.findViewById(R.id.tv_tel);
        TextView callHotlineView = rootView.findViewById(R.id.tv_call_prisalin);
        telView.setOnClickListener(this);
        callHotlineView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        TextView settingView = rootView.findViewById(R.id.tv_setting);
        settingView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_logout).setOnClickListener(this);
        // The row that opens the developer tool page is made visible only in the UAT
        // configuration; otherwise it keeps whatever visibility the layout gives it.
        if (Config.isUat) {
            settingView.setVisibility(View.VISIBLE);
        }
        TextView tvDownload = rootView.findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(this);
        telView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MMKV.defaultMMKV().decodeInt("qbs_install_code", -1);
                MMKV.defaultMMKV().decodeInt("qbs_is_init_int", -1);
                MMKV.defaultMMKV().decodeInt("qbs_reset", -1);
                return true;
            }
        });
        // The cache row is wired to onClearCacheClick through a method reference, so it does not
        // pass through the shared onClick switch.
        rootView.findViewById(R.id.tv_clear_cache).setOnClickListener(this::onClearCacheClick);

        refreshView = rootView.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);
        //当前版本号
        TextView tvNowVersion = rootView.findViewById(R.id.tv_nowVersion);
        // Fills the app_version string template with the package version name.
        String str_versionInfo = String.format(getResources().getString(R.string.string_app_version),
                PackageUtils.getVersionName());
        tvNowVersion.setText(str_versionInfo);
        fingerprintView = rootView.findViewById(R.id.tv_finger);
        fingerprintView.setOnClickListener(this);

        gestureView = rootView.findViewById(R.id.tv_gesture);
        gestureView.setOnClickListener(this);
        changeThemeLayout = rootView.findViewById(R.id.ll_change_theme);

        themeNameView = rootView.findViewById(R.id.tv_theme_name);
        changeThemeView = rootView.findViewById(R.id.tv_change_theme);
        strategicFrame = rootView.findViewById(R.id.fl);
        lineFrame = rootView.findViewById(R.id.fl_blue);
        userImage = rootView.findViewById(R.id.img_user);
        // A long press on the avatar shows a toast with the TBS version number that QbSdk reports.
        userImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showLong(getActivity(), "当前版本号：" + QbSdk.getTbsVersion(getActivity()));
                return true;
            }
        });
        msgView = rootView.findViewById(R.id.iv_msg);

        changeThemeLayout.setOnClickListener(this);
        // Restores the switch state from the "isFinger" preference, which defaults to false;
        // setFingerprintEnabled keeps the two in step later.
        if (SPManager.getInstance().getBoolean("isFinger", false)) {
            fingerprintView.setSelected(true);
        } else {
            fingerprintView.setSelected(false);
        }

        // The response arrives in homePagesTask, which stores homePages and redraws the themed
        // views.
        requestHomeVersion();

        // Starts the badge from the activity's count; later counts arrive as "mineMsgNum" events.
        if (getActivity() instanceof MainActivity) {
            updateMessageBadge(((MainActivity) getActivity()).getUnreadCount());
        }

        rootView.findViewById(R.id.tv_scan).setOnClickListener(this);
        rootView.findViewById(R.id.prisalin_private_policy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_collect).setOnClickListener(this);
        rootView.findViewById(R.id.tv_history).setOnClickListener(this);
    }

    @Override
    public boolean isNeedRefrshEveryTime() {
        return true;
    }

    /**
     * Reads "homeVersion" from MMKV with "strategic" as the default. Only the value "line"
     * switches to the blue icon set; every other value uses the strategic set. It returns early
     * when the fragment is detached, because getResources throws on a fragment that is not
     * attached to a context.
     */
    public void refreshThemeViews() {
        if (!isAdded()) {
            return;
        }
        String version = MMKV.defaultMMKV().decodeString("homeVersion", "strategic");

        boolean isStrategic = true;

        if ("line".equals(version)) {
            isStrategic = false;
        }

        // setCompoundDrawables draws a drawable only within bounds already set on it, so every
        // drawable here is loaded through loadDrawableWithBounds.
        Drawable faceDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_finger_icon : R.drawable.set_finger_icon_blue);
        Drawable nextDrawable = loadDrawableWithBounds(R.drawable.set_switch_blue);
        // The right-hand drawable of the fingerprint row is the same in both themes; only the left
        // icon changes.
        fingerprintView.setCompoundDrawables(faceDrawable, null, nextDrawable, null);


        Drawable msgDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_msg_icon : R.drawable.set_msg_icon_blue);
        msgView.setCompoundDrawables(msgDrawable, null, null, null);

        Drawable gestureDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_gesture_icon : R.drawable.set_gesture_icon_blue);
        Drawable nextArrowDrawable = loadDrawableWithBounds(R.drawable.set_next_arrow);
        gestureView.setCompoundDrawables(gestureDrawable, null, nextArrowDrawable, null);

        Drawable shareDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_share_icon : R.drawable.set_share_icon_blue);
        shareView.setCompoundDrawables(shareDrawable, null, loadDrawableWithBounds(R.drawable.set_next_arrow), null);

        Drawable feedBackDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_feedback_icon : R.drawable.set_feedback_icon_blue);
        feedbackView.setCompoundDrawables(feedBackDrawable, null, loadDrawableWithBounds(R.drawable.set_next_arrow), null);

        Drawable refreshDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_refresh_icon : R.drawable.set_refresh_icon_blue);
        refreshView.setCompoundDrawables(refreshDrawable, null, loadDrawableWithBounds(R.drawable.set_next_arrow), null);

        Drawable telDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_tel_icon : R.drawable.set_tel_icon_blue);
        telView.setCompoundDrawables(telDrawable, null, loadDrawableWithBounds(R.drawable.set_next_arrow), null);

        Drawable changeThemeDrawable = loadDrawableWithBounds(isStrategic ? R.drawable.set_change : R.drawable.set_change_blue);
        changeThemeView.setCompoundDrawables(changeThemeDrawable, null, null, null);

        // Exactly one of the two header frames is visible: the strategic frame for the default
        // theme and the blue frame for "line".
        strategicFrame.setVisibility(isStrategic ? View.VISIBLE : View.GONE);
        lineFrame.setVisibility(isStrategic ? View.GONE : View.VISIBLE);

        userImage.setBackground(getResources().getDrawable(isStrategic ? R.drawable.default_user_icon : R.drawable.default_user_icon_blue));

        // The label starts as the default "战略版" and is replaced by the name of each homePages
        // entry whose version equals the stored one, so if several entries match, the last one
        // wins. For example, with version "line" and entries [strategic, line], the label becomes
        // the second entry's name.
        String name = "战略版";
        if (homePages != null) {
            for (int i = 0; i < homePages.size(); i++) {
                HomePagesRes.Response response = homePages.get(i);
                if (response.getVersion().equals(version)) {
                    name = response.getName();
                }
            }
        }
        themeNameView.setText(name);
    }

    @Override
    public void lazyData() {
    }

    /**
     * 处理指纹开关点击事件
     */
    public final void handleFingerprintToggle() {
        // There are five outcomes. If the switch is on and authentication is possible, it
        // verifies, and a success turns it off. If it is on but authentication is no longer
        // possible, it turns off and offers the settings dialog. If it is off and authentication
        // is possible, it verifies, and a success turns it on. If it is off and only the hardware
        // is supported, it offers the settings dialog. With no hardware, it shows a toast.
        if (SPManager.getInstance().getBoolean("isFinger", false)) {
            // 指纹登陆已开启
            if (biometricManager.canAuthenticate()) {
                verifyFingerprint();
            } else {
                setFingerprintEnabled(false);
                showFingerprintSettingsDialog();
            }
        } else {
            // 指纹登陆未开启
            if (biometricManager.canAuthenticate()) {
                verifyFingerprint();
            } else if (biometricManager.isHardwareSupported()) {
                showFingerprintSettingsDialog();
            } else {
                UIUtils.showToastSafe("该手机暂不支持指纹识别！");
            }
        }
    }

    /**
     * 验证指纹
     */
    public final void verifyFingerprint() {
        // Each result that shows a tip goes through the host MainActivity, so these casts require
        // the fragment to be hosted by it. The tip is dismissed 2000 ms later by a delayed post.
        biometricManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onSucceeded() {
                // The selection is read before it is flipped, so the message matches the change
                // being made: a switch that was on reports "关闭成功", and one that was off reports
                // "开启成功".
                boolean selected = fingerprintView.isSelected();
                if (selected) {
                    ((MainActivity) getActivity()).showTipWithMessage(mContext, 2, "关闭成功！");
                } else {
                    ((MainActivity) getActivity()).showTipWithMessage(mContext, 2, "开启成功！");
                }
                setFingerprintEnabled(!selected);
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).dismissDialog();
                    }
                }, 2000);
            }

            @Override
            public void onCancel() {
                ((MainActivity) getActivity()).showTipWithMessage(mContext, 2, "验证失败！");
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).dismissDialog();
                    }
                }, 2000);

            }

            // A failed single attempt does nothing here, so only onCancel and onError show a
            // failure tip.
            @Override
            public void onFailed() {

            }

            @Override
            public void onError(int code, String reason) {
                // A cancellation error is ignored silently; any other error code shows its reason
                // in the tip.
                if (code != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    ((MainActivity) getActivity()).showTipWithMessage(mContext, 3, "验证失败，" + reason);
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).dismissDialog();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Sends the key, id and label from the scanned code along with the position CabinApp holds. A
     * field missing from the JSON is sent as the empty string by optString.
     */
    public final void submitQrScan(JSONObject jsonObject) {
        RequestBean<Map<String, String>> requestBean = new RequestBean<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", jsonObject.optString("key"));
        map.put("id", jsonObject.optString("id"));
        map.put("label", jsonObject.optString("label"));
        map.put("longitude", CabinApp.longitude);
        map.put("latitude", CabinApp.latitude);
        map.put("empAddress", CabinApp.address);
        requestBean.setData(map);
        requestBean.setAction("ydCommanderGxt.v1.qrcode.scanQrCode");
        requestBean.setVersion(HttpAction.VERSION_1);
        // The response is asynchronous, so onTrueMsg checks that the fragment is still attached to
        // a live activity before showing anything.
        new HttpTask<RequestBean, SignInRes>(mContext) {
            @Override
            public void onTrueMsg(RequestBean requestBean, SignInRes body) {
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // There are two levels of success: the gateway code must be "SUCCESS" and the data
                // result must be "success". Otherwise it shows the data's error, or the body
                // remark when the gateway code itself failed.
                if ("SUCCESS".equals(body.getBody().getCode())) {
                    if ("success".equals(body.getBody().getData().getResult())) {
                        UIUtils.showToastSafe("签到成功");
                    } else {
                        UIUtils.showToastSafe("" + body.getBody().getData().getError());
                    }
                } else {
                    UIUtils.showToastSafe("" + body.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(RequestBean requestBean, SignInRes body) {
                super.onFalseMsg(requestBean, body);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Falls back to a fixed retry message when the server message is empty.
                UIUtils.showToastSafe(StringUtils.isEmpty(body.getMsg()) ? "签到失败,请稍后再试" : body.getMsg());
            }
        }.sendPostJsonAsyncRequest(requestBean, false);
    }

    /**
     * Sends only the code's "key". When the gateway code is SUCCESS and the data flag is true, it
     * waits 1000 ms on the main handler and then opens Face2DetectActivity with the key as
     * "qrString". A false flag shows the data message, and any other gateway code shows the
     * remark.
     */
    public final void checkQrCode(final JSONObject jsonObject) {
        RequestBean<Map<String, String>> requestBean = new RequestBean<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", jsonObject.optString("key"));
        requestBean.setData(map);
        requestBean.setAction("ydCommanderOpenApi.v1.openApi.scanAndRecognition.checkQrCode");
        requestBean.setVersion(HttpAction.VERSION_1);
        new HttpTask<RequestBean, QRRegResponse>(mContext) {
            @Override
            public void onTrueMsg(RequestBean requestBean, QRRegResponse body) {
                if ("SUCCESS".equals(body.getBody().getCode())) {
                    if (body.getBody().getData().isFlag()) {
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment can detach during the one-second delay, so
                                // attachment is checked again right before starting the activity.
                                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), Face2DetectActivity.class);
                                intent.putExtra("qrString", jsonObject.optString("key"));
                                startActivity(intent);
                            }
                        }, 1000);
                    } else {
                        UIUtils.showToastSafe(body.getBody().getData().getMsg());
                    }
                } else {
                    UIUtils.showToastSafe(body.getBody().getRemark());
                }
            }
        }.sendPostJsonAsyncRequest(requestBean, false);
    }

    /**
     * It first resets MainActivity's idle timer, then asks for confirmation. Only which == 1
     * submits the sign-in through submitQrScan; any other button just closes the dialog.
     */
    public final void showSignInDialog(final JSONObject jsonObject) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetIdleTimer();
        }
        ViewUtils.showCustomDialog(getActivity(), "提示",
                "是否签到?", "取消", "签到", (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 1) {
                        submitQrScan(jsonObject);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    /**
     * This handles three request codes. REQUEST_MSG refreshes the badges. 104 comes back from
     * system settings, where the dialog sent the user to enrol a fingerprint. scanRequestCode
     * carries the scanner's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("mineIndex", "fanhui");
        if (requestCode == REQUEST_MSG) {
            ((MainActivity) getActivity()).refreshBadges();
        } else if (requestCode == 104) {
            // 跳转系统设置界面，用户返回后再次重新验证指纹
            if (biometricManager.canAuthenticate()) {
                setFingerprintEnabled(true);
            }
        } else if (requestCode == scanRequestCode && data != null) {
            // Scan Kit puts the decoded code in the "SCAN_RESULT" extra as an HmsScan; its
            // original value is the raw text of the code.
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                String resultStr = obj.getOriginalValue();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(resultStr);
                    // Routes by label. "gxt" goes to checkQrCode with the label removed, and
                    // "signIn" opens the sign-in dialog with the label kept. For example,
                    // {"label":"signIn","key":"k","id":"7"} leads to a request carrying key k, id
                    // 7 and label signIn. JSON with any other label, and text that is not JSON at
                    // all, is shown raw in a toast.
                    if (jsonObject.has("label") && "gxt".equals(jsonObject.getString("label"))) {
                        jsonObject.remove("label");
                        checkQrCode(jsonObject);
                    } else if (jsonObject.has("label") && "signIn".equals(jsonObject.getString("label"))) {
                        showSignInDialog(jsonObject);
                    } else {
                        UIUtils.showToastSafe("识别到信息:" + resultStr);
                    }
                } catch (Exception e) {
                    UIUtils.showToastSafe("识别到信息:" + resultStr);
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onClearCacheClick(View view) {
        MethodInfo.onClickEventEnter(view, IndexMineFragment.class);
        List<String> skipApps = new ArrayList<>();
        skipApps.add("taskcenter");
        skipApps.add("article-app");
        skipApps.add("cockpit-h5");
        skipApps.add("ydzt_search");
        skipApps.add("ydkj_search_h5");
        skipApps.add("sensors-report");

        LoadingUtil.createDialog(getActivity(), "缓存清除中...", 1);
        HybridInit.getInstance().clearWithoutApps(skipApps, new CacheClearListener() {
            @Override
            public void onClearSuccess() {
                if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
                    ToastUtil.showLong(getActivity(), "清除完成");
                }
                LoadingUtil.dismissDialog();
            }

            @Override
            public void onClearFail() {
                if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
                    ToastUtil.showLong(getActivity(), "清除失败");
                }
                LoadingUtil.dismissDialog();
            }
        });
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, IndexMineFragment.class);
        switch (view.getId()) {
            case R.id.tv_scan:
                // Scanning needs the CAMERA permission, and startScanKit runs only when every
                // requested permission was granted. On denial, the dialog can send the user to the
                // system permission page, and its callback starts the scan once the permission has
                // been granted.
                XXPermissions.with(IndexMineFragment.this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            startScanKit();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ViewUtils.showCustomDialog(getActivity(), "帮助",
                                "要使用该功能,请去设置开启相机权限", "取消", "去开启",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    if (which == 1) {
                                        XXPermissions.startPermissionActivity(getActivity(), Manifest.permission.CAMERA, () -> startScanKit());
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                });
                    }
                });
                break;
            case R.id.ll_msg:
                GxtDataApi.trackButtonClick("我的消息");
                // A visible badge means there are unread messages, so the list is opened for a
                // result and the return refreshes the badges. Otherwise JumpUtil opens it without
                // a result.
                if (msgTagView.getVisibility() == View.VISIBLE) {
                    startActivityForResult(new Intent(mContext, MsgListAct.class), REQUEST_MSG);
                } else {
                    JumpUtil.startMsgListActivity(mContext);
                }
                break;
            case R.id.tv_tel:
                GxtDataApi.trackButtonClick("联系我们");
                JumpUtil.startConnectActivity(mContext);
                break;
            case R.id.tv_call_prisalin:
                GxtDataApi.trackButtonClick("服务热线");
                // Unlike the scan branch, this one shows the call sheet on the grant callback
                // without checking allGranted.
                XXPermissions.with(IndexMineFragment.this).permission(Manifest.permission.CALL_PHONE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        PhoneUtilKt.showBottomCallDialog(getActivity(), "95000000,1");
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                        // The permission result can arrive after the fragment has detached, so the
                        // help dialog is shown only while an activity is present.
                        if (getActivity() != null) {
                            ViewUtils.showCustomDialog(getActivity(), "帮助",
                                    "要使用该功能,请去设置中开启打电话权限", "取消", "去开启", (dialog, which) -> {
                                        dialog.dismiss();
                                        if (which == 1) {
                                            XXPermissions.startPermissionActivity(getActivity(), Manifest.permission.CALL_PHONE, new OnPermissionPageCallback() {
                                                @Override
                                                public void onGranted() {
                                                    PhoneUtilKt.showBottomCallDialog(getActivity(), "95000000,1");
                                                }
                                            });
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    });
                        }

                    }
                });
                break;
            case R.id.tv_feedback:
                GxtDataApi.trackButtonClick("意见反馈");
                JumpUtil.startFeedBackActivity(mContext);
                break;
            case R.id.tv_share:
                GxtDataApi.trackButtonClick("分享");
                JumpUtil.startShareActivity(mContext);
                break;
            case R.id.tv_setting:
                //清理缓存文件
                YdDownloadManager.INSTANCE.clearAllCache(getActivity());
                WuTongWebViewActivity.launchH5Activity(getActivity(), "https://devtool.example:9527/online/h5devtool/index.html", false, null);
                break;
            case R.id.tv_logout:
                GxtDataApi.trackButtonClick("退出登录");
                // The logout order is: send the server logout and the operation report, cancel
                // every notification, clear the navigation parameters, then go to the login page.
                // A failure while cancelling notifications is caught so the remaining steps still
                // run.
                logout();
                //添加清除消息代码
                try {
                    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NavComponent.clearNavParams();

                AppData.gotoLoginPage(mContext);
                break;
            case R.id.ll_change_theme:
                GxtDataApi.trackButtonClick("首页切换");
                // When the page list has not loaded yet, the tap only re-requests it; the theme
                // screen opens on a later tap, once homePages is set.
                if (homePages != null)
                    ThemeSetActivity.Companion.launch(getActivity(), homePages);
                else
                    requestHomeVersion();
                break;
            case R.id.tv_finger:
                GxtDataApi.trackButtonClick("指纹登录");
                // 指纹登陆
                handleFingerprintToggle();
                break;
            case R.id.tv_gesture:
                GxtDataApi.trackButtonClick("手势登录");
                // 手势
                JumpUtil.startSettingGestureActivity(mContext);
                break;
            case R.id.tv_refresh:
                // UIUtils.isFastDoubleClick(3000) throttles the refresh, collect and history rows;
                // a tap within that window only shows a toast.
                if (UIUtils.isFastDoubleClick(3000)) {
                    UIUtils.showToastSafe("您点击的太快，请稍后尝试！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                GxtDataApi.trackButtonClick("检测更新");
                // checkUpdate is asked for with true; the flag's meaning is defined in
                // MainActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).checkUpdate(true);
                }
                break;
            case R.id.tv_collect:
                if (UIUtils.isFastDoubleClick(3000)) {
                    UIUtils.showToastSafe("您点击的太快，请稍后尝试！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                GxtDataApi.trackButtonClick("我的收藏");
                // Opens the "cockpit-h5" app, and the "pageName" parameter selects the page inside
                // it; the history row below uses the same pattern.
                HashMap<String, Object> paramsCollect = new HashMap<>();
                paramsCollect.put("pageName", "myCollect");
                CustomAddActivity.launchH5Activity(getActivity(), "cockpit-h5", true, paramsCollect);
                break;
            case R.id.tv_history:
                if (UIUtils.isFastDoubleClick(3000)) {
                    UIUtils.showToastSafe("您点击的太快，请稍后尝试！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                GxtDataApi.trackButtonClick("访问历史");
                HashMap<String, Object> paramsHistory = new HashMap<>();
                paramsHistory.put("pageName", "CollectBaoBiaoList");
                CustomAddActivity.launchH5Activity(getActivity(), "cockpit-h5", true, paramsHistory);
                break;
            case R.id.tv_download:
                HashMap<String, Object> params = new HashMap<>();
                params.put("pageName", "DownloadCenter");
                WuTongWebViewActivity.launchH5Activity(getActivity(), "cockpit-h5", true, params);
                break;
            case R.id.prisalin_private_policy:
                JumpUtil.startWebViewWithTitle(getActivity(), "http://policy.example:37183/yinsi.html", "隐私政策");
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, and the matching unregister in onDestroy
        // stops further event delivery to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.fragment_index_mine);
    }

    /**
     * Sets the drawable's bounds to its minimum width and height so that setCompoundDrawables has
     * a size to draw at.
     */
    public final Drawable loadDrawableWithBounds(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Posts an empty data object to the home version action through the shared homePagesTask.
     */
    public final void requestHomeVersion() {
        RequestBean<Object> requestBean = new RequestBean<Object>();
        requestBean.setData(new Object());
        requestBean.setAction("ydCommanderGxt.v1.home.authHomeVersion");
        requestBean.setVersion(HttpAction.VERSION_1);
        homePagesTask.sendPostJsonAsyncRequest(requestBean, false);
    }

    /**
     * The list is stored only when the gateway code is SUCCESS; any other response leaves
     * homePages unchanged. The views are redrawn only while the fragment is attached to a live
     * activity.
     */
    public HttpTask homePagesTask = new HttpTask<RequestBean, HomePagesRes>(mContext) {
        @Override
        public void onTrueMsg(RequestBean requestBean, HomePagesRes body) {
            if ("SUCCESS".equals(body.getBody().getCode())) {
                homePages = body.getBody().getData();
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    refreshThemeViews();
                }
            }
        }
    };

    /**
     * Uses the default analyzer options, passes their mode as "ScanFormatValue" and waits for the
     * result under scanRequestCode.
     */
    public final void startScanKit() {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
        Intent intent = new Intent(getActivity(), ScanKitActivity.class);
        intent.putExtra("ScanFormatValue", options.mode);
        startActivityForResult(intent, scanRequestCode);
    }

    public HttpTask unbindTask = new HttpTask<UnBindReq, UnBindRes>(mContext) {

        @Override
        public void onTrueMsg(UnBindReq requestBean, UnBindRes body) {
        }
    };

    /**
     * The logout request runs without a loading indicator, and its response is ignored.
     */
    public HttpTask logoutTask = new HttpTask<TimeOutReq, TimeOutRes>(mContext) {
        @Override
        public void onTrueMsg(TimeOutReq timeOutReq, TimeOutRes timeOutRes) {
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * The logout call always goes out. The operation report after it is skipped when "isWhite" is
     * true or no position has been located yet, and any exception in it is swallowed so the logout
     * flow continues.
     */
    public final void logout() {
        TimeOutReq timeOutReq = new TimeOutReq();
        TimeOutReq.ReqBean bean = new TimeOutReq.ReqBean();

        timeOutReq.setData(bean);
        timeOutReq.setAction("ydCommanderReport.v1.common.loginOut");
        timeOutReq.setVersion("V1.0");
        timeOutReq.setToken(AppData.getGatewayToken());
        logoutTask.sendPostJsonAsyncRequest(timeOutReq, false);
        try {
            if (MMKV.defaultMMKV().decodeBool("isWhite", false)) return;
            if (TextUtils.isEmpty(CabinApp.latitude)) return;
            ActionOperateReq actionOperateReq = new ActionOperateReq();
            ActionOperateReq.ReqBean requestBean = new ActionOperateReq.ReqBean();
            // The manufacturer falls back to the brand when it is empty.
            String mobile = Build.MANUFACTURER;
            requestBean.setDeviceManufacturer(TextUtils.isEmpty(mobile) ? Build.BRAND : mobile);
            requestBean.setApplicationVersion(PackageUtils.getVersionName() + "." + PackageUtils.getVersionCode());
            requestBean.setDeviceOnlyId(DeviceIdUtils.getDeviceId(UIUtils.getContext()));
            requestBean.setDeviceVersion(SystemUtils.getOSVersion());
            requestBean.setOperateType("退出登录");
            requestBean.setLatitude(CabinApp.latitude);
            requestBean.setLongitude(CabinApp.longitude);
            String modelType = SystemUtils.getDeviceModel();
            // A model string that CheckUtils reports as containing Chinese characters is sent as
            // "other".
            requestBean.setDeviceModel(CheckUtils.checkChinese(modelType) ? "other" : modelType);
            actionOperateReq.setData(requestBean);
            actionOperateReq.setAction("ydCommanderReport.v1.gpsInfo.userOperateInfo");
            actionOperateReq.setVersion("V1.0");
            new ActionLogUtil(getActivity()).upload(actionOperateReq);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the switch view and the "isFinger" preference in step. Enabling also sets "isGesture"
     * to false, while disabling leaves "isGesture" as it is.
     */
    public final void setFingerprintEnabled(boolean enabled) {
        if (enabled) {
            fingerprintView.setSelected(true);
            SPManager.getInstance().putBoolean("isFinger", true);
            SPManager.getInstance().putBoolean("isGesture", false);
        } else {
            fingerprintView.setSelected(false);
            SPManager.getInstance().putBoolean("isFinger", false);
        }
    }

    /**
     * The positive button opens the general system settings screen under request code 104, so
     * onActivityResult can check again for an enrolled fingerprint. The negative button simply
     * closes the dialog.
     */
    public final void showFingerprintSettingsDialog() {
        if (fingerprintDialogBuilder == null) {
            fingerprintDialogBuilder = new AlertDialog.Builder(mContext)
                    .setTitle("指纹录入")
                    .setMessage("请到设置中，找到指纹录入，进行指纹录入操作")
                    .setPositiveButton("好的，我去录入指纹", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent;
                            intent = new Intent("android.settings.SETTINGS");
                            startActivityForResult(intent, 104);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("暂不录入", null);
        }
        fingerprintDialogBuilder.show();
    }

    /**
     * 根据未读消息数更新消息红点
     *
     * @param unreadMessages 未读消息数
     */
    public final void updateMessageBadge(int unreadMessages) {
        // A positive count shows the badge with the number, so 5 shows "5"; zero or a negative
        // count hides it.
        if (unreadMessages > 0) {
            msgTagView.setVisibility(View.VISIBLE);
            msgTagView.setText("" + unreadMessages);
        } else {
            msgTagView.setVisibility(View.GONE);
        }
    }
}
