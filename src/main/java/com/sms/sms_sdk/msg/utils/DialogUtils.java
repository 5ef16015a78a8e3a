/*
 * Builds MaterialDialog instances for messages, confirmations, custom views and loading spinners.
 * showConfirmDialog adds a negative button on top of showDialog's result, and showLoadingDialog
 * builds on createDialogWithView. None of these methods calls show, so callers must display the
 * returned dialog themselves.
 */
package com.sms.sms_sdk.msg.utils;

import android.content.Context;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sms.sms_sdk.msg.base.view.MaterialDialog;
import com.sms.sms_sdk.msg.base.view.SpinView;

public class DialogUtils {
    public static MaterialDialog showDialog(Context context, String hint, String content, String pos, final View.OnClickListener listener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(hint);
        dialog.setMessage(content);
        dialog.setCanceledOnTouchOutside(false);
        // The click handler dismisses first and then runs the caller's listener if it is non-null,
        // so the listener runs after dismissal; the surrounding calls report the click to the
        // tracking hooks.
        dialog.setPositiveButton(pos, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtils.class);
                dialog.dismiss();
                if (null != listener) {
                    listener.onClick(v);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return dialog;
    }

    public static MaterialDialog showConfirmDialog(Context context, String hint, String content, String pos, String neg, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
        final MaterialDialog dialog = showDialog(context, hint, content, pos, positiveListener);
        // Title and message were already set by showDialog; setting them again leaves the same
        // values.
        dialog.setTitle(hint);
        dialog.setMessage(content);
        // The negative button follows the same sequence as the positive one: dismiss, optional
        // listener, then tracking.
        dialog.setNegativeButton(neg, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtils.class);
                dialog.dismiss();
                if (null != negativeListener) {
                    negativeListener.onClick(v);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return dialog;
    }

    public static MaterialDialog createDialogWithView(Context context, View mCustomView) {
        MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setCustomView(mCustomView);
        return materialDialog;
    }


    /**
     * Spinner-only dialog: setCanceledOnTouchOutside gets false while setCancelable gets true.
     */
    public static MaterialDialog showLoadingDialog(Context context, String hint) {
        // The spinner is the dialog's only content, passed in as its custom view.
        SpinView spinView = new SpinView(context);
        final MaterialDialog dialog = createDialogWithView(context, spinView);
        dialog.setTitle(hint);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }
}
