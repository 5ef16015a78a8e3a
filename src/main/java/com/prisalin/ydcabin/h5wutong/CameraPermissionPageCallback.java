/*
 * Restarts the scan after the settings page grants permission. It repeats the direct-grant steps
 * of CameraPermissionCallback: store the handler, then start CaptureActivity with code 243.
 */
package com.prisalin.ydcabin.h5wutong;

import android.content.Intent;

import com.hjq.permissions.OnPermissionPageCallback;
import com.yzq.zxinglibrary.android.CaptureActivity;

class CameraPermissionPageCallback implements OnPermissionPageCallback {
    public final CameraPermissionDialogListener listener;

    public CameraPermissionPageCallback(CameraPermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // The handler is stored before startActivityForResult, the same order as the direct path.
        GXTModule.mHandler = this.listener.callback.outer.handler;
        this.listener.callback.activity.startActivityForResult(new Intent(this.listener.callback.activity, CaptureActivity.class), 243);
    }
}
