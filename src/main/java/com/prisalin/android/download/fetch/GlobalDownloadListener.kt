/*
 * Sends the events of every download on a Fetch instance to one DownloadListener, without any
 * per-request filtering. Queued, started, progress, completed, error, paused and resumed events
 * are passed on, and the rest are ignored.
 */
package com.prisalin.android.download.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2core.DownloadBlock
import com.prisalin.android.download.listener.DownloadListener

/**
 * 全局下载监听
 */
internal class GlobalDownloadListener : FetchListener {
    /**
     * Must be assigned before the first callback reaches this object, because reading an
     * unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var listener: DownloadListener

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        listener.onWaiting(download.url)
    }

    override fun onCompleted(download: Download) {
        listener.onDownloadSuccess(download.url, download.file)
    }

    override fun onDeleted(download: Download) {
    }

    override fun onDownloadBlockUpdated(
        download: Download,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
    }

    override fun onAdded(download: Download) {
    }

    override fun onCancelled(download: Download) {
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        // The message joins the Fetch error value with the throwable's message, which prints as
        // null when no throwable is given.
        listener.onDownloadFailed(download.url, "errorCode: ${error.value}  message: ${throwable?.message}")
    }

    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
        listener.onDownloading(download.url, download.progress)
    }

    override fun onPaused(download: Download) {
        listener.onPaused(download.url, download.progress)
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        // Uses the same onDownloading call as onStarted, so a listener cannot tell the first
        // report from later ones.
        listener.onDownloading(download.url, download.progress)
    }

    override fun onRemoved(download: Download) {
    }

    override fun onResumed(download: Download) {
        listener.onResumed(download.url)
    }

    override fun onWaitingNetwork(download: Download) {
    }

}
