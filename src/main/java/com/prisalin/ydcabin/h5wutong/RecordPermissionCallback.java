/*
 * Starts sound recording through outer.module once every requested permission is granted, after
 * pointing the static GXTModule.mHandler at this call's handler. Any denial shows a toast.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

class RecordPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final Activity activity;

    public RecordPermissionCallback(GXTActionTask outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // Set before recordSound so the shared static slot points at this call's handler.
            GXTModule.mHandler = this.outer.handler;
            this.outer.module.recordSound(this.activity);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // The duration argument 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, "授权失败", 1).show();
    }
}
