/*
 * Shows the fingerprint login screen for the phone number saved in SPManager, with the middle
 * digits masked, and opens the data agreement dialog shortly after the views are built. Accepting
 * the agreement or tapping the fingerprint icon calls the inherited verifyIdentity(0). The
 * password link opens the register screen and closes this one. init, initActionBar and initView
 * each call the parent version first.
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
import com.prisalin.ydcabin.function.login.CommonLoginHttpActivity;

/**
 * 指纹登陆
 * */
public class FingerLoginActivity extends CommonLoginHttpActivity implements View.OnClickListener {
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_finger_login);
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
        // An 11-digit run keeps its first three and last four digits, e.g. 12345678901 becomes
        // 123****8901; a shorter or empty value is shown unchanged.
        tv.setText(loginName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        findViewById(R.id.iv_touch_finger).setOnClickListener(this);
        findViewById(R.id.tv_login_by_password).setOnClickListener(this);
        //显示数据协议
        tv.postDelayed(new Runnable() {
            // Runs on the view's message queue 50 ms after posting, so the dialog opens on the UI
            // thread only after initView has returned.
            public void run() {
                showDataAgreement();
            }
        }, 50);
    }

    public final void showDataAgreement() {
        CommonDialogUtil.showDataAgreementDialog(this, new DataAgreementDialog.AgreeListener() {
            @Override
            public void onAgreementResult(boolean isAgree) {
                // A refusal does nothing. On acceptance the appId label is assigned only after
                // verifyIdentity(0) has returned.
                if(isAgree){
                    verifyIdentity(0);
                    CabinApp.appId = "指纹登录";
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        int id = v.getId();
        // The tracking calls wrap both branches, so every click is recorded whichever of the two
        // views it came from.
        if (id == R.id.tv_login_by_password) {
            JumpUtil.startRegisterActivity(this);
            finish();
        } else if (id == R.id.iv_touch_finger) {
            verifyIdentity(0);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
