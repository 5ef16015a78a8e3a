/*
 * Shows the gesture login screen: the saved phone number is masked for display, and each finished
 * pattern from GestureView is compared with the pattern string stored under gestureWord. init has
 * to run before any gesture completes, because the listener reads the gestureWord value that init
 * loads. A match sets the appId label and calls the inherited refreshLoginToken(). A mismatch, or
 * a pattern reported as too short, shows an error and clears the drawing. initView opens the data
 * agreement dialog straight away, and the only click handled is the password link, which opens the
 * register screen and finishes this activity.
 */
package com.prisalin.ydcabin.function.login.activity;

import android.view.View;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.StatusBarUtil;
import com.prisalin.ydcabin.common.view.CommonDialogUtil;
import com.prisalin.ydcabin.common.view.DataAgreementDialog;
import com.prisalin.ydcabin.common.view.gesture.GestureView;
import com.prisalin.ydcabin.function.login.CommonLoginHttpActivity;

/**
 * 手势登陆
 * */
public class GestureLoginActivity extends CommonLoginHttpActivity implements View.OnClickListener {
    public GestureView gestureView;
    public TextView errorText;
    /**
     * Empty when nothing is saved; in that case any non-empty drawn pattern fails the comparison
     * in onComplete.
     */
    public String gestureWord;
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_gesture_login);
        gestureWord = SPManager.getInstance().getString("gestureWord", "");
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        StatusBarUtil.setStatusBarDarkMode(this);
    }

    @Override
    public void initView() {
        super.initView();
        TextView tv = findViewById(R.id.tv_phone);
        loginName = SPManager.getInstance().getString("phone", "");
        tv.setText(loginName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        findViewById(R.id.tv_login_by_password).setOnClickListener(this);
        errorText = findViewById(R.id.tv_errow);
        gestureView = findViewById(R.id.gestureview);
        gestureView.setListener(new GestureView.GestureListener() {
            @Override
            public void onStart() {
                // Hides the error from the previous attempt as soon as a new drawing begins.
                errorText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTooFewPoints() {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("手势密码最少连续四个点！");
                gestureView.reset();
            }

            @Override
            public void onComplete(String password) {
                // Exact string comparison against the value read once in init.
                if (gestureWord.equals(password)) {
                    CabinApp.appId = "手势登录";
                    refreshLoginToken();
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("手势验证错误 请重新绘制");
                    // Reset clears the drawn path so the user can try again; no attempt counter is
                    // kept here.
                    gestureView.reset();
                }
            }

            @Override
            public void onPointSelected(int position) {

            }

        });
        showDataAgreement();
    }

    public final void showDataAgreement() {
        CommonDialogUtil.showDataAgreementDialog(this, new DataAgreementDialog.AgreeListener() {
            // isAgree is not read, so the gesture listener set above stays active whatever the
            // user answers.
            @Override
            public void onAgreementResult(boolean isAgree) {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_login_by_password) {
            JumpUtil.startRegisterActivity(this);
            finish();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
