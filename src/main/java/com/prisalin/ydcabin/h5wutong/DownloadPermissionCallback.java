package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.prisalin.common_lib.update.DownloadFileTask;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.common_lib.utils.UIUtils;

import java.util.List;

/**
 * Starts the file download for url once storage permissions are granted.
 */
class DownloadPermissionCallback implements OnPermissionCallback {
    public final GXTModule$1 outer;
    public final String url;

    public DownloadPermissionCallback(GXTModule$1 outer, String url) {
        this.outer = outer;
        this.url = url;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        // A partial grant starts nothing.
        if (allGranted) {
            LoadingUtil.createDialog((Activity) this.outer.this$0.getH5SdkInstance().getContext(), "加载中", 1);
            // filePath must be set before message 6 and the task start, so both see the new path.
            this.outer.this$0.filePath = this.outer.this$0.getFileName(this.outer.this$0.downloadFileName);
            // Posted before the task gets the same handler, so code 6 is queued ahead of anything
            // the task posts.
            Message.obtain(this.outer.this$0.downloadHandle, 6).sendToTarget();
            DownloadFileTask task = new DownloadFileTask();
            task.setmHandler(this.outer.this$0.downloadHandle);
            task.startDownlad(this.url, this.outer.this$0.filePath);
        }
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        UIUtils.showToastSafe("请先开启应用读写权限");
    }
}
