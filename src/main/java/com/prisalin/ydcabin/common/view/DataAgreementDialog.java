/*
 * Non-cancelable dialog asking the user to accept the data agreement, with three text links to the
 * agreement pages. The constructor inflates the layout, finds the views and wires the buttons and
 * links, so everything is in place before show(). Confirm stores the acceptance time and reports
 * true to the AgreeListener, while disagree reports false and finishes an activity through
 * AppManager. Clicks are wrapped in the instrumentation enter/end calls and then reported to the
 * analytics helper.
 */
package com.prisalin.ydcabin.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.fingerprint.SPUtils;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.h5wutong.WebViewPureActivity;

import java.util.Date;
import java.util.HashMap;

/**
 * <p>Title: DataAgreementDialog</p>
 * <p>Description: 数据保密协议弹框</p>
 */
@Instrumented
public class DataAgreementDialog extends Dialog {
    /**
     * Set after construction through setAgreeListener and may stay null; confirm saves the
     * acceptance time only when it is set.
     */
    public AgreeListener agreeListener;
    public TextView tvDisagree;
    public TextView dataUseTextView;
    public TextView privacyPolicyTextView;
    public TextView softwareServiceTextView;
    public Button btConfirm;
    /**
     * Holds the constructor's Context cast to Activity; it is used to save preferences and to
     * launch the agreement pages, so a non-Activity Context throws ClassCastException at
     * construction.
     */
    public Activity activity;

    public interface AgreeListener {
        void onAgreementResult(boolean isAgree);
    }

    public DataAgreementDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog use the default dialog theme of the context.
        super(context, 0);
        this.activity = (Activity) context;
        
        // setContentView must come before the findViewById calls, which search the inflated
        // layout.
        setContentView(R.layout.dialog_data_agreement);
        
        Window window = getWindow();
        // The transparent decor background removes the default dialog frame, so only the layout's
        // own background shows.
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
        setCancelable(false);
        
        tvDisagree = findViewById(R.id.tv_disagree);
        btConfirm = findViewById(R.id.bt_confirm);
        dataUseTextView = findViewById(R.id.prisalin_data);
        privacyPolicyTextView = findViewById(R.id.prisalin_private);
        softwareServiceTextView = findViewById(R.id.prisalin_service);

        initButtonListeners();
        initLinks();
    }

    public final void initButtonListeners() {
        btConfirm.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DataAgreementDialog.class);
                if (agreeListener != null) {
                    // The time is stored as milliseconds since the epoch under
                    // "data_agreement_date". Without a listener, confirm only dismisses the
                    // dialog.
                    SPUtils.putLong(activity, "data_agreement_date", new Date().getTime());
                    agreeListener.onAgreementResult(true);
                }
                dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DataAgreementDialog.class);
                if (agreeListener != null) {
                    agreeListener.onAgreementResult(false);
                }
                // The dialog is dismissed before the activity is finished, so its window is gone
                // before the activity's window closes; AppManager decides which activity finishes.
                DataAgreementDialog.this.dismiss();
                AppManager.getAppManager().finishActivity();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    
    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void bindLinkListeners() {
        setLinkClickListeners();
    }

    /**
     * Reached from the constructor through initLinks and bindLinkListeners; each link delegates to
     * its own private handler.
     */
    public void setLinkClickListeners() {
        // 数据保密协议点击事件
        dataUseTextView.setOnClickListener(v -> onDataProtocolClicked(v));
        // 隐私政策点击事件
        privacyPolicyTextView.setOnClickListener(v -> onPrivacyPolicyClicked(v));
        // 服务协议点击事件
        softwareServiceTextView.setOnClickListener(v -> onServiceAgreementClicked(v));
    }

    @SensorsDataInstrumented
    private void onDataProtocolClicked(View view) {
        MethodInfo.onClickEventEnter(view, DataAgreementDialog.class);
        openDataSecurityAgreement();
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPrivacyPolicyClicked(View view) {
        MethodInfo.onClickEventEnter(view, DataAgreementDialog.class);
        // Each of the three pages gets the same map shape, a title and isShowNavBar 1, and only
        // the title and address differ.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", "隐私政策");
        map.put("isShowNavBar", 1);
        WebViewPureActivity.launchH5Activity(activity, "http://h5host.example:37183/yinsi.html", false, map);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onServiceAgreementClicked(View view) {
        MethodInfo.onClickEventEnter(view, DataAgreementDialog.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", "快递服务协议");
        map.put("isShowNavBar", 1);
        WebViewPureActivity.launchH5Activity(activity, "http://www.express.example/rule_info/common/index.html?id=9795", false, map);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the data agreement page and is called from onDataProtocolClicked between the
     * instrumentation calls.
     */
    public final void openDataSecurityAgreement() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", "数据保密协议");
        map.put("isShowNavBar", 1);
        WebViewPureActivity.launchH5Activity(activity, "https://prodreport.example/xieyi/index.html", false, map);
    }
    
    public final void initLinks() {
        bindLinkListeners();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // The transparent window background is applied again on every start, on top of the decor
        // setting from the constructor.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    
}
