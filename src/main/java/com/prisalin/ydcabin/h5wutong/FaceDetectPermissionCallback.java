/*
 * Receives the result of the camera permission request for face detection. On a full grant, it
 * starts Face2DetectActivity with request code 246. On a denial, it shows a help dialog handled by
 * FaceDetectDialogListener.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.ydcabin.function.main.Face2DetectActivity;

import java.util.List;

class FaceDetectPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final Activity activity;

    public FaceDetectPermissionCallback(GXTActionTask outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // Unlike the scan paths, nothing is stored in GXTModule.mHandler before this activity
            // starts.
            this.activity.startActivityForResult(new Intent(this.activity, Face2DetectActivity.class), 246);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // The dialog gets this so its settings-page callback can reach activity.
        ViewUtils.showCustomDialog(this.activity, "帮助", "要使用该功能,请去设置开启相机权限", "取消", "去开启", new FaceDetectDialogListener(this));
    }
}
