package com.prisalin.ydcabin.function;

import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击后切换到主页第4个页面
 */
@Instrumented
class MainTabClickListener implements View.OnClickListener {

    /**
     * Must be set before a click. Its mContext must be a MainActivity, or the cast in onClick
     * throws ClassCastException.
     */
    public CommonAct commonAct;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, CommonAct.class);
        MainActivity mainActivity = (MainActivity) commonAct.mContext;
        mainActivity.selectPage(4);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
