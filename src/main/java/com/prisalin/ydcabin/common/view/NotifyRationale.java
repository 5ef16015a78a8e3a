/*
 * Permission rationale that explains why notifications are needed and lets the user choose whether
 * the pending request goes on. The dialog comes from ViewUtils.showCustomDialog, with a title, a
 * message from resources, two button labels and one click listener that passes the button index on
 * to the executor.
 */
package com.prisalin.ydcabin.common.view;

import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.permission.Rationale;
import com.prisalin.common_lib.permission.RequestExecutor;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.ydcabin.R;

/**
 * <p>Title: NotifyRationale</p>
 */
public class NotifyRationale implements Rationale<Void> {
    @Override
    public void showRationale(Context context, Void data, RequestExecutor executor) {

        ViewUtils.showCustomDialog(context,
                "提示",
                context.getString(R.string.message_notification_rationale),
                "直接进入App",
                "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 cancels the pending request and 1 lets the executor carry it
                        // out; any other index only closes the dialog and leaves the executor
                        // untouched.
                        if (which == 0) {
                            executor.cancel();
                        } else if (which == 1) {
                            executor.execute();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }
}
