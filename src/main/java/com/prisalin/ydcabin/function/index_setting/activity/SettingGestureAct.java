/*
 * Lets the user turn gesture login on or off and open the modify and reset screens. The on/off
 * flag is stored in SPManager under "isGesture" and the stored gesture under "gestureWord".
 * initView reads both, and from then on gestureText's selected state and gestureLayout's
 * visibility mirror the flag. Tapping the switch opens the gesture screen in SET mode with request
 * 100 when no gesture is stored, or in CHECK mode with request 110 otherwise. onActivityResult
 * then applies the outcome through setGestureEnabled.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.function.CommonAct;

/**
 * @description 手势设置页面
 */
public class SettingGestureAct extends CommonAct implements View.OnClickListener {


    public TextView gestureText;
    public LinearLayout gestureLayout;
    /**
     * Cached copy of "gestureWord". onClick uses whether it is empty, per StringUtils, to choose
     * between setting a new gesture and verifying the existing one. It is refreshed only in
     * initView and after a successful request 100.
     */
    public String savedGesture;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_setting_gesture);

    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        StatusBarUtil.setStatusBarDarkMode(this);
        setTopTitleAndLeft("手势登录");

    }

    @Override
    public void initView() {
        super.initView();
        gestureLayout = findViewById(R.id.ll_change_gesture);
        gestureText = findViewById(R.id.tv_gesture);
        gestureText.setOnClickListener(this);
        savedGesture = SPManager.getInstance().getString("gestureWord", null);
        // The switch is restored from the stored flag, which defaults to off, and the
        // modify/forget row is shown only while gesture login is on.
        if (SPManager.getInstance().getBoolean("isGesture", false)) {
            gestureLayout.setVisibility(View.VISIBLE);
            gestureText.setSelected(true);
        } else {
            gestureLayout.setVisibility(View.GONE);
            gestureText.setSelected(false);
        }
        findViewById(R.id.tv_modify).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // A new gesture was just saved, so it is re-read here; the next tap on the
                    // switch then goes to CHECK rather than SET.
                    savedGesture = SPManager.getInstance().getString("gestureWord", null);
                    setGestureEnabled(true);
                }
                break;
            case 110:
                if (resultCode == Activity.RESULT_OK) {//成功
                    // The switch flips relative to its current state: selected (on) becomes off
                    // with the "关闭成功" tip, and unselected becomes on with "开启成功".
                    boolean selected = gestureText.isSelected();
                    if (selected)
                        showTipWithMessage(mContext, 2, "关闭成功！");
                    else
                        showTipWithMessage(mContext, 2, "开启成功！");
                    setGestureEnabled(!selected);
                    // The tip dialog closes 2000 ms later from a posted Runnable. Any result other
                    // than RESULT_OK, cancelling included, takes the else branch and leaves the
                    // flag unchanged.
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    }, 2000);
                } else {
                    showTipWithMessage(mContext, 3, "验证失败!");
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    }, 2000);

                }
                break;
        }
    }

    /**
     * 设置是否开启手势登录
     */
    public final void setGestureEnabled(boolean b) {
        // Keeps the views and the stored flag in step. Turning gesture login on also writes
        // "isFinger" false, while turning it off leaves "isFinger" untouched.
        if (b) {
            gestureLayout.setVisibility(View.VISIBLE);
            gestureText.setSelected(true);
            SPManager.getInstance().putBoolean("isGesture", true);
            SPManager.getInstance().putBoolean("isFinger", false);
        } else {
            gestureLayout.setVisibility(View.GONE);
            gestureText.setSelected(false);
            SPManager.getInstance().putBoolean("isGesture", false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_gesture:
                if (StringUtils.isEmpty(savedGesture)) {
                    JumpUtil.startGestureActivity(this, "SET", 100);
                } else {
                    JumpUtil.startGestureActivity(this, "CHECK", 110);
                }
                break;
            case R.id.tv_modify:
                // Both launches pass -1 as the request code, which matches no case in
                // onActivityResult, so savedGesture and the switch are not refreshed after these
                // screens.
                JumpUtil.startGestureActivity(this, "MODIFY", -1);
                break;
            case R.id.tv_forget:
                JumpUtil.startGestureActivity(this, "SET", -1);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
