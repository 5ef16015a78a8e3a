/*
 * Starts the ScanKit scanner with request code 247 once every requested permission is granted. Any
 * denial only shows a long toast.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.prisalin.guan.util.ToastUtil;

import java.util.List;

class ScanPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final Activity activity;

    public ScanPermissionCallback(GXTActionTask outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // The Creator is used with no setters, so the default scan options apply.
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
            Intent intent = new Intent(this.activity, ScanKitActivity.class);
            // Only the mode from the options is passed to ScanKitActivity, under the
            // ScanFormatValue key.
            intent.putExtra("ScanFormatValue", options.mode);
            // No handler is stored in GXTModule.mHandler before this start, unlike the
            // CaptureActivity path.
            this.activity.startActivityForResult(intent, 247);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        ToastUtil.showLongToast(this.activity, "请先开启相机权限");
    }
}
