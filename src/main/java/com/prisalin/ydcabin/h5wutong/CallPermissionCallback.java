/*
 * Receives the result of the phone-call permission request. When every permission is granted, it
 * shows the call dialog for phone. On any denial it shows a help dialog whose second button leads,
 * through CallPermissionDialogListener and CallPermissionPageCallback, to the permission settings
 * page.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.ydcabin.common.util.PhoneUtilKt;

import java.util.List;

class CallPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final Activity activity;
    public final String phone;

    public CallPermissionCallback(GXTActionTask outer, Activity activity, String phone) {
        this.outer = outer;
        this.activity = activity;
        this.phone = phone;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        // A partial grant does nothing at all: no dialog and no message.
        if (allGranted) {
            PhoneUtilKt.showCallDialog(this.activity, this.phone);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        // Passing this lets the listener reach activity and phone later, after the settings page
        // returns.
        ViewUtils.showCustomDialog(this.activity, "帮助", "要使用该功能,请去设置中开启打电话权限", "取消", "去开启", new CallPermissionDialogListener(this));
    }
}
