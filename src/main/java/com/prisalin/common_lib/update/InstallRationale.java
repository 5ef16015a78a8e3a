/*
 * Shows a dialog that asks the user to allow installing the app, then continues or abandons the
 * pending request through the given RequestExecutor. The positive button calls execute and the
 * negative button calls cancel. Each click is then passed to an analytics tracking helper.
 * setCancelable(false) blocks dismissal by the back key, so the request is settled only by tapping
 * one of the two buttons.
 */
package com.prisalin.common_lib.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.common_lib.permission.Rationale;
import com.prisalin.common_lib.permission.RequestExecutor;

import java.io.File;

public class InstallRationale implements Rationale<File> {
    @Override
    public void showRationale(Context context, File data, final RequestExecutor executor) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("你是否允许安装此应用!")
                .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The request goes on before the click is tracked.
                        executor.execute();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("放弃安装", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling settles the request without the install permission; the click
                        // is tracked either way.
                        executor.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }
}
