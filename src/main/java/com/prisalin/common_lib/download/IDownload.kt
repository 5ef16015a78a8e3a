/*
 * Starts and cancels downloads, each identified by its URL.
 */
package com.prisalin.common_lib.download

/**
 * Description : 附件下载
 */
interface IDownload {
    fun donwload(downloadInfo: DownloadInfo, listener: DownloadListener)
    fun cancel(downloadUrl: String)
}
