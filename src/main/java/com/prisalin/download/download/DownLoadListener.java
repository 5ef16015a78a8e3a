package com.prisalin.download.download;

/**
 * 下载回调，url 为任务的下载地址
 */
public interface DownLoadListener {

    /**
     * 下载完成，path 为保存文件的完整路径
     */
    void onDownloadSucess(String url, String path);

    /**
     * 下载进度 0-100
     */
    void onDownloading(String url, int progress);

    void onDownloadFailed(String url, String msg);
}
