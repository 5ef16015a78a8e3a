package com.prisalin.ydcabin.common.view;

import android.app.AlertDialog;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class CommonDialogUtil$2 implements View.OnClickListener {

    public AlertDialog dialog;
    public View.OnClickListener clickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Same order as the other button: dismiss first, then the caller's listener if set, then
        // close the monitoring bracket and track the click.
        MethodInfo.onClickEventEnter(v, CommonDialogUtil.class);
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
