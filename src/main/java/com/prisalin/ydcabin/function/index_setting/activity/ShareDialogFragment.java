/*
 * Share dialog built from dialog_msg_share, with bindView routing its five buttons to onClick.
 * Each tap first closes the dialog and then logs which button was pressed. For the two WeChat
 * buttons only, it also shares the app's share link through WechatShareUtil, titled with the app
 * name and given an empty description. isCancel returning true is handed to the base dialog, which
 * decides its effect.
 */
package com.prisalin.ydcabin.function.index_setting.activity;

import android.os.Bundle;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.ui.view.BaseDialogFragment;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.WechatShareUtil;
import com.prisalin.ydcabin.R;

/*
显示带分享的dialog
 */
@Instrumented
public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Keys read in onCreate; a caller that supplies an arguments Bundle must store its values
     * under these same strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String firstArg;
    public String secondArg;

    @Override
    public void bindView(View inflate) {
        inflate.findViewById(R.id.cancel_share).setOnClickListener(this);
        inflate.findViewById(R.id.wechat_fri).setOnClickListener(this);
        inflate.findViewById(R.id.wechat_pyq).setOnClickListener(this);
        inflate.findViewById(R.id.sina_weibo).setOnClickListener(this);
        inflate.findViewById(R.id.qq_fri).setOnClickListener(this);
    }

    @Override
    public boolean isCancel() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_msg_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both fields stay null when no arguments Bundle was set, and each one stays null when
            // its key is missing.
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ShareDialogFragment.class);
        // Dismissal comes before the switch, so every button closes the dialog, as do unknown ids
        // that reach default.
        dismissDialog();
        switch (v.getId()) {
            case R.id.wechat_fri:
                LogUtils.i("---","wechat_fri");
                // The app's share link (the one ShareAct shows as a QR code) under the app's name; the
                // last argument is the only difference from wechat_pyq: 0 here, 1 there.
                WechatShareUtil.shareWeb(Config.getQRcodeUrl(),getString(R.string.app_name),"",WechatShareUtil.initWechat(getActivity()), 0);
                break;
            case R.id.wechat_pyq:
                LogUtils.i("---","wechat_pyq");
                // A WeChat handle is built from the host activity on each tap, so getActivity()
                // must still return the activity at this point.
                WechatShareUtil.shareWeb(Config.getQRcodeUrl(),getString(R.string.app_name),"",WechatShareUtil.initWechat(getActivity()), 1);
                break;
            case R.id.sina_weibo:
                LogUtils.i("---","sina_weibo");
                break;
            case R.id.qq_fri:
                LogUtils.i("---","qq_fri");
                break;
            case R.id.cancel_share:
                LogUtils.i("---","cancel_share");
                break;
            default:
                LogUtils.i("---","无效的id");
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



}
