/*
 * Permission-granted callback that shows a progress dialog, stores the download's target path on
 * the fragment, posts message 6 to its handler, then starts the download.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.os.Message;

import com.prisalin.common_lib.permission.Action;
import com.prisalin.common_lib.update.DownloadFileTask;

import java.util.List;

class GongdanDownloadAction implements Action<List<String>> {
    public String url;
    public GongdanFragment fragment;

    @Override
    public void onAction(List<String> permissions) {
        fragment.showProgressDialog(fragment.getContext(), 1, "正在加载");
        fragment.currentPath = fragment.getDownloadFilePath(url);
        Message.obtain(fragment.handler, 6).sendToTarget();
        DownloadFileTask downloadFileTask = new DownloadFileTask();
        // Set before starting so the task reports back to the fragment's handler.
        downloadFileTask.setmHandler(fragment.handler);
        downloadFileTask.startDownlad(url, fragment.currentPath);
    }
}
