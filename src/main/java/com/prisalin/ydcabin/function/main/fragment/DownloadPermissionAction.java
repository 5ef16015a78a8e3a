/*
 * Starts a file download once the permission request this action is attached to reports success,
 * with progress reported to the owning WebviewFragment. Both fields must be set before the
 * permission library calls onAction.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.os.Message;

import com.prisalin.common_lib.permission.Action;
import com.prisalin.common_lib.update.DownloadFileTask;

import java.util.List;

class DownloadPermissionAction implements Action<List<String>> {
        public String url;
        public WebviewFragment fragment;

        @Override
        public void onAction(List<String> data) {
                fragment.showLoadingDialog(fragment.getActivity(), 1);
                fragment.currentPath = fragment.buildDownloadPath(url);
                // Message 6 has no case in the fragment handler's switch, so it falls to the
                // default branch. Progress (7), success (8) and failure (9) messages from
                // DownloadFileTask go to the same handler.
                Message.obtain(fragment.handler, 6).sendToTarget();
                DownloadFileTask tasks = new DownloadFileTask();
                tasks.setmHandler(fragment.handler);
                tasks.startDownlad(url, fragment.currentPath);
        }
    }
