package com.prisalin.android.download.listener

/**
 * 下载监听
 */
interface DownloadListener {
    /**
     * 等待状态
     */
    fun onWaiting(url: String)

    /**
     * 下载中
     */
    fun onDownloading(url: String, progress: Int)

    /**
     * 下载成功
     */
    fun onDownloadSuccess(url: String, file: String)

    /**
     * 下载失败
     */
    fun onDownloadFailed(url: String?, message: String)

    /**
     * 下载暂停
     */
    fun onPaused(url: String, progress: Int)

    /**
     * 下载继续
     */
    fun onResumed(url: String)
}
