/*
 * Runs once permission is granted: it shows the fragment's loading dialog, picks the download
 * path, and starts a download bound to the fragment's handler.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.os.Message;

import com.prisalin.common_lib.permission.Action;
import com.prisalin.common_lib.update.DownloadFileTask;

import java.util.List;

 class NewsDownloadAction implements Action<List<String>> {


    public String url;
    public NewsFragment fragment;

    @Override
    public void onAction(List<String> data) {

        NewsFragment.showTipDialogOf(fragment, fragment.getContext(), 1, "正在加载");

        // Stored on the fragment so that message 8 can report this as the downloaded path.
        NewsFragment.setFilePathOf(fragment, NewsFragment.buildDownloadPathOf(fragment, url));
        Message.obtain(NewsFragment.getHandlerOf(fragment), 6).sendToTarget();

        DownloadFileTask downloadFileTask = new DownloadFileTask();
        downloadFileTask.setmHandler(NewsFragment.getHandlerOf(fragment));
        downloadFileTask.startDownlad(url, NewsFragment.getFilePathOf(fragment));

    }
}
