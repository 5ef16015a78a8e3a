/*
 * Implements the download listener with empty bodies, so success, progress and failure
 * notifications for a zip download are received but ignored.
 */
package com.prisalin.h5zcache.config.download;

import com.prisalin.download.download.DownLoadListener;

/**
 * 描述：下载zip监听
 */
public class DownloadZipImpl implements DownLoadListener {
    @Override
    public void onDownloadSucess(String path, String saveFilePath) {
    }

    @Override
    public void onDownloading(String path, int progress) {
    }

    @Override
    public void onDownloadFailed(String path, String failedMsg) {
    }


}
