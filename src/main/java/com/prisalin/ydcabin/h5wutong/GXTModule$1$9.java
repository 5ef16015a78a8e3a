package com.prisalin.ydcabin.h5wutong;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.utils.UIUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Opens the file chooser for val$object once the permission request returns.
 */
class GXTModule$1$9 implements OnPermissionCallback {
    public final GXTModule$1 this$1;
    public final JSONObject val$object;

    public GXTModule$1$9(GXTModule$1 this_1, JSONObject jSONObject) {
        this.this$1 = this_1;
        this.val$object = jSONObject;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> list, boolean all) {
        // A partial grant does nothing here and shows no toast; only a full grant opens the
        // dialog.
        if (all) {
            this.this$1.this$0.showChooseFileDialog(this.val$object, new ModelMessageCallback(this));
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> list, boolean z) {
        // Every denial shows this same toast.
        UIUtils.showToastSafe("请先去系统设置中开启应用读写权限，且选择可访问所有文件");
    }
}
