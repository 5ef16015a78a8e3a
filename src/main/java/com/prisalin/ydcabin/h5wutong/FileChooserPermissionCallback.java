/*
 * Handles the result of a permission request: when every requested permission is granted it opens
 * the module's file-chooser dialog for the stored JSON object, and on denial it only shows a
 * toast.
 */
package com.prisalin.ydcabin.h5wutong;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.utils.UIUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Opens the file chooser for object once the permission request returns.
 */
class FileChooserPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask task;
    public final JSONObject object;

    public FileChooserPermissionCallback(GXTActionTask task, JSONObject object) {
        this.task = task;
        this.object = object;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> list, boolean all) {
        // A partial grant does nothing here, so neither the dialog nor the toast appears.
        if (all) {
            this.task.module.showChooseFileDialog(this.object, new ModelMessageCallback(this));
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> list, boolean z) {
        // The toast asks the user to enable file read/write access in system settings.
        UIUtils.showToastSafe("请先去系统设置中开启应用读写权限，且选择可访问所有文件");
    }
}
