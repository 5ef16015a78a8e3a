/*
 * Places a call through RhAiCallManager once every requested permission is granted. Any denial
 * only shows a toast.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.sms.sms_sdk.msg.RhAiCallManager;
import com.prisalin.guan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class DialPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final Activity activity;
    public final String phone;

    public DialPermissionCallback(GXTActionTask outer, Activity activity, String phone) {
        this.outer = outer;
        this.activity = activity;
        this.phone = phone;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // Only activity and phone come from this call. Every other argument is a fixed blank
            // or constant, so dials made from here differ only in the number.
            RhAiCallManager.getInstance().dial(this.activity, "", this.phone, "", "", "", "", "", 10, "", null, new ArrayList<>(), "", "0");
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // Unlike the call and camera paths, a denial offers no dialog and no settings page, only a
        // long toast.
        ToastUtil.showLongToast(this.activity, "缺少权限");
    }
}
