/*
 * Starts a file download once storage permission is granted. It shows a loading dialog, stores the
 * target path on outer.module, posts message 6 to module.downloadHandle, and hands url and path to
 * a DownloadFileTask that reports to the same handler.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.update.DownloadFileTask;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.common_lib.utils.UIUtils;

import java.util.List;

class DownloadPermissionCallback implements OnPermissionCallback {
    public final GXTActionTask outer;
    public final String url;

    public DownloadPermissionCallback(GXTActionTask outer, String url) {
        this.outer = outer;
        this.url = url;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        if (allGranted) {
            // The cast requires the H5 SDK instance context to be an Activity; any other context
            // throws ClassCastException before the download starts.
            LoadingUtil.createDialog((Activity) this.outer.module.getH5SdkInstance().getContext(), "加载中", 1);
            // The path is derived from module.downloadFileName and kept on the module, so
            // module.filePath and the task's target are the same file.
            this.outer.module.filePath = this.outer.module.getFileName(this.outer.module.downloadFileName);
            // This message is sent before startDownlad, so it reaches downloadHandle ahead of
            // anything the task sends.
            Message.obtain(this.outer.module.downloadHandle, 6).sendToTarget();
            DownloadFileTask task = new DownloadFileTask();
            // The handler must be set before startDownlad, so the task has somewhere to report
            // from its start.
            task.setmHandler(this.outer.module.downloadHandle);
            task.startDownlad(this.url, this.outer.module.filePath);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        UIUtils.showToastSafe("请先开启应用读写权限");
    }
}
