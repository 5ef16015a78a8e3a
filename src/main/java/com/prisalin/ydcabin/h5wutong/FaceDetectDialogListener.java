/*
 * Handles a click on the face-detection help dialog. When which is 1, it opens the CAMERA settings
 * page, and a grant there starts Face2DetectActivity.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.DialogInterface;
import android.content.Intent;

import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prisalin.ydcabin.function.main.Face2DetectActivity;

class FaceDetectDialogListener implements DialogInterface.OnClickListener {
    public final FaceDetectPermissionCallback callback;

    public FaceDetectDialogListener(FaceDetectPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 1) {
            // The lambda uses request code 246, the same as the direct grant in
            // FaceDetectPermissionCallback, so both paths deliver the same result code.
            XXPermissions.startPermissionActivity(this.callback.activity, "android.permission.CAMERA", () -> {
                this.callback.activity.startActivityForResult(new Intent(this.callback.activity, Face2DetectActivity.class), 246);
            });
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
