/*
 * Handles a click on the call-permission help dialog. When which is 1, it opens the CALL_PHONE
 * settings page with a callback that shows the call dialog.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.DialogInterface;

import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CallPermissionDialogListener implements DialogInterface.OnClickListener {
    public final CallPermissionCallback callback;

    public CallPermissionDialogListener(CallPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes whichever button was pressed.
        dialog.dismiss();
        if (which == 1) {
            XXPermissions.startPermissionActivity(this.callback.activity, "android.permission.CALL_PHONE", new CallPermissionPageCallback(this));
        }
        // The click is tracked for every button, including clicks that only close the dialog.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
