/*
 * Click listener that dismisses its dialog and then forwards the click to an optional inner
 * listener, with the instrumentation enter/end calls and the analytics report around it. The
 * creator sets both public fields before clicks arrive, and dialog must be non-null at that point.
 */
package com.prisalin.ydcabin.common.view;

import android.app.AlertDialog;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class DismissClickListener implements View.OnClickListener {

    public AlertDialog dialog;
    public View.OnClickListener clickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is recorded under CommonDialogUtil.class rather than this class.
        MethodInfo.onClickEventEnter(v, CommonDialogUtil.class);
        // Dismissing first means the wrapped listener runs with the dialog already closed, so it
        // can safely open another.
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
