/*
 * Contract that DownloadManager delegates to: plain or listener-backed downloads, plus releasing
 * resources.
 */
package com.prisalin.android.download

import com.prisalin.android.download.bean.DownloadInfo
import com.prisalin.android.download.listener.DownloadListener

interface IDownload {
    fun download(downloadInfo: DownloadInfo)
    fun downloadWithListener(downloadInfo: DownloadInfo, listener: DownloadListener?)
    fun release()
}
