/*
 * Settings screen that shows the version, starts an update check and turns the gesture lock and
 * the fingerprint lock on or off. Both switches are saved through SPManager as isGesture and
 * isFinger, and applyLockState keeps them exclusive: turning one on clears the other in the views
 * and in storage. A toggle needs proof first, either a fingerprint prompt through
 * BiometricPromptManager or the gesture check screen, whose result comes back to onActivityResult
 * under code 110. Request codes 100 and 104 return from setting a gesture or enrolling a
 * fingerprint and switch the matching lock on.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.fingerprint.BiometricPromptManager;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;

/**
 * 设置界面
 */
public class SettingAct extends CommonAct implements View.OnClickListener {

    public TextView gestureSwitch;
    public TextView fingerView;//指纹开关

    public TextView refreshView;

    public LinearLayout gestureLayout;

    /**
     * Saved gesture, read again after a successful set; when it is null or empty the gesture
     * switch starts the SET flow instead of CHECK.
     */
    public String gestureWord;


    /**
     * Built on first use and reused for every later enroll prompt.
     */
    public AlertDialog.Builder fingerDialogBuilder;//指纹录入提示Dialog

    public BiometricPromptManager biometricManager;//指纹管理类

    @Override
    public void init() {
        super.init();
        biometricManager = BiometricPromptManager.from(this);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("设置");
    }

    @Override
    public void initView() {
        super.initView();

        TextView toolbarTitle = (TextView) findViewById(R.id.tv_nowVersion);
        toolbarTitle.setText(PackageUtils.getVersionName());

        refreshView = (TextView) findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);

        fingerView = (TextView) findViewById(R.id.tv_finger);
        fingerView.setOnClickListener(this);

        gestureLayout = (LinearLayout) findViewById(R.id.ll_change_gesture);
        gestureSwitch = (TextView) findViewById(R.id.tv_gesture);
        gestureSwitch.setOnClickListener(this);

        gestureWord = SPManager.getInstance().getString("gestureWord", null);

        // The switch states are restored from storage on each initView, so they reflect what
        // applyLockState last saved.
        boolean isGesture = SPManager.getInstance().getBoolean("isGesture", false);
        boolean isFinger = SPManager.getInstance().getBoolean("isFinger", false);
        if (isGesture) {
            gestureLayout.setVisibility(View.VISIBLE);
            gestureSwitch.setSelected(true);
        } else {
            gestureLayout.setVisibility(View.GONE);
            gestureSwitch.setSelected(false);
        }

        if (isFinger) {
            fingerView.setSelected(true);
        } else {
            fingerView.setSelected(false);
        }

        findViewById(R.id.tv_using).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_modify).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_about:
            case R.id.tv_using:
                UIUtils.showToastSafe("敬请期待！");
                break;
            case R.id.tv_modify:
                JumpUtil.startGestureActivity(SettingAct.this, "MODIFY", -1);
                break;
            case R.id.tv_refresh:
                // This branch returns early, so it ends the click trace and reports the click
                // itself, because the calls after the switch would be skipped. A tap that
                // isFastDoubleClick(3000) reports as a repeat gets a toast and no update check.
                if (UIUtils.isFastDoubleClick(3000)) {
                    UIUtils.showToastSafe("您点击的太快，请稍后尝试！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                checkUpdate(true);
                break;
            case R.id.tv_forget:
                JumpUtil.startGestureActivity(SettingAct.this, "SET", -1);
                break;
            case R.id.tv_gesture:
                // Without a saved gesture the user must create one (result under 100); with one,
                // the user must pass a check (result under 110) before the switch flips in either
                // direction.
                if (StringUtils.isEmpty(gestureWord)) {
                    JumpUtil.startGestureActivity(SettingAct.this, "SET", 100);
                } else {
                    JumpUtil.startGestureActivity(SettingAct.this, "CHECK", 110);
                }
                break;
            case R.id.tv_finger:
                toggleFinger();
                break;
            default:
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 开启或关闭指纹识别
     */
    public final void toggleFinger() {
        // The direction is taken from the stored flag, not from the view state.
        boolean isFinger = SPManager.getInstance().getBoolean("isFinger", false);
        if (isFinger) {//手动关闭了指纹识别
            if (biometricManager.hasEnrolledFingerprints()) {//如果指纹还存在，则需要验证指纹
                verifyFinger();
            } else {//如果指纹变化了，则需要提示去重新录入
                // The enrolled fingerprints are gone, so the lock is switched off without a
                // prompt, as there is nothing to verify against, and the user is asked to enroll
                // again.
                applyLockState(false, 2);
                showFingerEnrollDialog();
            }
        } else {//开启指纹识别
            // When turning on, enrolled fingerprints lead to a prompt, hardware with no enrolled
            // prints leads to the enroll dialog, and no hardware gives a toast with nothing
            // changed.
            if (biometricManager.hasEnrolledFingerprints()) {//录入了指纹
                verifyFinger();
            } else {
                if (biometricManager.isHardwareDetected()) {//支持指纹识别
                    showFingerEnrollDialog();
                } else {//不支持指纹识别
                    UIUtils.showToastSafe("该手机暂不支持指纹识别！");
                }
            }
        }
    }

    /**
     * 验证指纹
     */
    public final void verifyFinger() {
        biometricManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onSucceeded() {
                // The view state is read before flipping, so the tip names the new state. For
                // example, a selected switch shows the closed tip and then calls
                // applyLockState(false, 2).
                boolean selected = fingerView.isSelected();
                if (selected) {
                    showTipWithMessage(mContext, 2, "关闭成功！");
                } else {
                    showTipWithMessage(mContext, 2, "开启成功！");
                }

                applyLockState(!selected, 2);
                //延迟2s后隐藏
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000);
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onError(int code, String reason) {
                // Any error code other than 5 shows the reason and hides the tip after 2000 ms;
                // code 5 shows nothing.
                if (code != 5) {
                    showTipWithMessage(mContext, 3, "验证失败，" + reason);
                    //延迟2s后隐藏
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled prompt shows a failure tip and leaves the lock state unchanged.
                showTipWithMessage(mContext, 2, "验证失败！");
                //延迟2s后隐藏
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 更改锁定状态
     *
     * @param bool 是开启（true）还是关闭（false）
     * @param type 锁定类型，1：手势密码，其他：指纹
     */
    public final void applyLockState(boolean bool, int type) {
        // Type 1 is the gesture lock and any other value the fingerprint lock. Turning either on
        // also clears the other, so this method never leaves both isGesture and isFinger stored
        // true, while turning one off touches only its own flag. For example, applyLockState(true,
        // 2) stores isFinger true and isGesture false and hides the change-gesture row.
        if (type == 1) {//更改手势密码状态
            if (bool) {
                gestureLayout.setVisibility(View.VISIBLE);
                gestureSwitch.setSelected(true);
                SPManager.getInstance().putBoolean("isGesture", true);
                fingerView.setSelected(false);
                SPManager.getInstance().putBoolean("isFinger", false);
            } else {
                gestureLayout.setVisibility(View.GONE);
                gestureSwitch.setSelected(false);
                SPManager.getInstance().putBoolean("isGesture", false);
            }
        } else {
            if (bool) {//更改指纹密码状态
                fingerView.setSelected(true);
                SPManager.getInstance().putBoolean("isFinger", true);
                gestureLayout.setVisibility(View.GONE);
                gestureSwitch.setSelected(false);
                SPManager.getInstance().putBoolean("isGesture", false);
            } else {
                fingerView.setSelected(false);
                SPManager.getInstance().putBoolean("isFinger", false);
            }

        }
    }

    /**
     * 显示指纹录入提示框
     */
    public final void showFingerEnrollDialog() {
        // The builder is created once, and each call shows a fresh dialog from it.
        if (fingerDialogBuilder == null) {
            fingerDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle("指纹录入")
                    .setMessage("请到设置中，找到指纹录入，进行指纹录入操作")
                    .setPositiveButton("好的，我去录入指纹", (dialog, which) -> {
                        // Opens the system settings; on return, code 104 checks enrollment again.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, 104);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton("暂不录入", null);

        }
        fingerDialogBuilder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://表示手动跳转去设置手势密码
                // On RESULT_OK the new gesture is read again, so the next tap on the switch goes
                // to the CHECK flow; any other result changes nothing.
                if (resultCode == RESULT_OK) {//设置手势密码成功
                    gestureWord = SPManager.getInstance().getString("gestureWord", null);
                    applyLockState(true, 1);
                }
                break;
            case 104://表示手动跳转到设置中录入指纹
                // The resultCode from settings is not used; only whether fingerprints are now
                // enrolled decides whether the lock is turned on.
                if (biometricManager.hasEnrolledFingerprints()) {//录入了指纹
                    applyLockState(true, 2);
                }
                break;
        }

        // Result of the gesture check started under 110: success flips the gesture switch from its
        // current view state, as verifyFinger does for fingerprints, and any other result shows a
        // failure tip; both tips close after 2000 ms.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                boolean selected = gestureSwitch.isSelected();
                if (selected) {
                    showTipWithMessage(mContext, 2, "关闭成功！");
                } else {
                    showTipWithMessage(mContext, 2, "开启成功！");
                }

                applyLockState(!selected, 1);
                //延迟2s后隐藏
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000);
            } else {
                showTipWithMessage(mContext, 3, "验证失败!");

                //延迟2s后隐藏
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the cached builder so it does not outlive this activity.
        if (fingerDialogBuilder != null) {
            fingerDialogBuilder = null;
        }
        super.onDestroy();
    }
}
