/*
 * Handles a click on the camera help dialog. When which is 1, it opens the settings page for the
 * camera and both storage permissions, with CameraPermissionPageCallback to restart the scan.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.DialogInterface;

import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CameraPermissionDialogListener implements DialogInterface.OnClickListener {
    public final CameraPermissionCallback callback;

    public CameraPermissionDialogListener(CameraPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 1) {
            // All three permissions are asked for in one page request, and the page callback fires
            // only through onGranted.
            XXPermissions.startPermissionActivity(this.callback.activity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new CameraPermissionPageCallback(this));
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
