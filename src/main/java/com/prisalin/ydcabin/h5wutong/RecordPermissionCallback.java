package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Starts sound recording once audio permission is granted.
 */
class RecordPermissionCallback implements OnPermissionCallback {
    public final GXTModule$1 outer;
    public final Activity activity;

    public RecordPermissionCallback(GXTModule$1 outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // Set before recordSound so the shared static slot points at this call's val$f.
            GXTModule.mHandler = this.outer.val$f;
            this.outer.this$0.recordSound(this.activity);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // The 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, "授权失败", 1).show();
    }
}
