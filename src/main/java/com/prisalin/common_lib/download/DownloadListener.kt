/*
 * Receives the outcome and percentage progress of a download by URL.
 */
package com.prisalin.common_lib.download

/**
 * Description : 附件下载
 */
interface DownloadListener {
    fun onDownloadSuccess(url: String, filePath: String)
    fun onDownloadFailed(url: String, error: String)
    fun onDownloading(url: String, progress: Int)
}
