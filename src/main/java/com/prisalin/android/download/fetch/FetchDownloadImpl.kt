/*
 * Wraps one Fetch instance behind IDownload. Construction builds it with a concurrency limit and
 * pauses it, each download call turns a DownloadInfo into a Request and enqueues it, and release
 * closes it. Per-request listeners go into one shared FetchDownloadListener registered on the
 * instance.
 */
package com.prisalin.android.download.fetch

import android.content.Context
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.prisalin.android.download.IDownload
import com.prisalin.android.download.bean.DownloadInfo
import com.prisalin.android.download.listener.DownloadListener

internal class FetchDownloadImpl(context: Context, namespace: String?, limitCount: Int) : IDownload {
    private val fetch: Fetch
    /**
     * Initialized before the init block runs, which matters because createFetch registers this
     * object with Fetch.
     */
    private val listener = FetchDownloadListener()

    init {
        fetch = createFetch(context, namespace, limitCount)
    }

    override fun downloadWithListener(downloadInfo: DownloadInfo, listener: DownloadListener?) {
        val request = Request(downloadInfo.downloadUrl, downloadInfo.file)
        if (listener != null) {
            // Registered under the request id before enqueue, so callbacks that arrive soon after
            // queuing already find the listener.
            this.listener.addListener(request, listener)
        }
        fetch.enqueue(request, null, null)
    }

    override fun download(downloadInfo: DownloadInfo) {
        val request = Request(downloadInfo.downloadUrl, downloadInfo.file)
        fetch.enqueue(request, null, null)
    }

    override fun release() {
        fetch.close()
    }

    private fun createFetch(context: Context, namespace: String?, limitCount: Int): Fetch {
        val builder = FetchConfiguration.Builder(context)
            .enableRetryOnNetworkGain(true)
            .setDownloadConcurrentLimit(limitCount) // 同时最大下载数量
            .setProgressReportingInterval(1000L) // 设置回调进度间隔
            .enableAutoStart(false)
        // With a null or empty namespace, setNamespace is skipped and the builder keeps its own
        // default.
        if (!namespace.isNullOrEmpty()) {
            builder.setNamespace(namespace)
        }
        val fetchConfig = builder.build()
        val fetch = Fetch.getInstance(fetchConfig)
        fetch.addListener(listener)
        fetch.pauseAll() // 初始时先全部暂停
        return fetch
    }

}
