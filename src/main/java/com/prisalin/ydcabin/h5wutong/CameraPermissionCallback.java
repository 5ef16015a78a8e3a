/*
 * Receives the result of the camera permission request. On a full grant, it stores outer.handler
 * in the static GXTModule.mHandler and starts CaptureActivity with request code 243. On a denial,
 * it shows a help dialog that can lead to the settings page through
 * CameraPermissionDialogListener.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.utils.ViewUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

class CameraPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final Activity activity;

    public CameraPermissionCallback(GXTActionTask outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // The handler is stored before the activity starts. Because the slot is static and
            // shared, a later call that sets it replaces this handler.
            GXTModule.mHandler = this.outer.handler;
            this.activity.startActivityForResult(new Intent(this.activity, CaptureActivity.class), 243);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // Every denial shows this dialog, whether or not doNotAskAgain is set.
        ViewUtils.showCustomDialog(this.activity, "帮助", "要使用该功能,请去设置中开启相机和文件权限", "取消", "去开启", new CameraPermissionDialogListener(this));
    }
}
