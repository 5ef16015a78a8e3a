/*
 * Runs after CALL_PHONE is granted on the settings page, and shows the call dialog with the
 * activity and phone kept by the original CallPermissionCallback.
 */
package com.prisalin.ydcabin.h5wutong;

import com.hjq.permissions.OnPermissionPageCallback;
import com.prisalin.ydcabin.common.util.PhoneUtilKt;

class CallPermissionPageCallback implements OnPermissionPageCallback {
    public final CallPermissionDialogListener listener;

    public CallPermissionPageCallback(CallPermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // Both values are read through listener.callback, so this chain holds the only references
        // to them.
        PhoneUtilKt.showCallDialog(this.listener.callback.activity, this.listener.callback.phone);
    }
}
