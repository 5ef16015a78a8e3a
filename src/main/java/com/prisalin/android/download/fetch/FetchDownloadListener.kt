/*
 * Passes Fetch callbacks on to DownloadListener objects registered per request, keyed by the
 * request id that each download carries back as its id. Queued, started, progress, paused and
 * resumed events are forwarded while the entry stays. Completion and error forward a final call
 * and then drop the entry, and deletion drops it silently. Added, cancelled, removed, block and
 * network-wait events are ignored.
 */
package com.prisalin.android.download.fetch

import android.util.SparseArray
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.prisalin.android.download.listener.DownloadListener

/**
 * 以requestId为key来区分监听
 */
internal class FetchDownloadListener : FetchListener {
    /**
     * Each id maps to a list, so several listeners, or the same one added twice, each receive
     * every event for that request.
     */
    private val listenersByRequestId = SparseArray<MutableList<DownloadListener>>()

    fun addListener(request: Request, listener: DownloadListener) {
        val key = request.id
        var list = listenersByRequestId[key]
        if (list == null) {
            list = ArrayList()
        }
        list.add(listener)
        // Putting the list back is only needed when a new list was created; for an existing list
        // it replaces the entry with itself.
        listenersByRequestId.put(key, list)
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        listenersByRequestId[download.id]?.forEach {
            it?.onWaiting(download.url)
        }
    }

    override fun onCompleted(download: Download) {
        val key = download.id
        listenersByRequestId[key]?.forEach {
            it?.onDownloadSuccess(download.url, download.file)
        }
        listenersByRequestId.remove(key)
    }

    override fun onDeleted(download: Download) {
        val key = download.id
        listenersByRequestId.remove(key)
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
        val key = download.id
        listenersByRequestId[key]?.forEach {
            // With no throwable, the message ends in the literal text null.
            it?.onDownloadFailed(download.url, "errorCode: ${error.value}  message: ${throwable?.message}")
        }
        listenersByRequestId.remove(key)
    }


    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
        listenersByRequestId[download.id]?.forEach {
            // Started and progress both report through onDownloading with the download's current
            // progress value.
            it?.onDownloading(download.url, download.progress)
        }
    }

    override fun onPaused(download: Download) {
        listenersByRequestId[download.id]?.forEach {
            it?.onPaused(download.url, download.progress)
        }
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        listenersByRequestId[download.id]?.forEach {
            it?.onDownloading(download.url, download.progress)
        }
    }

    override fun onRemoved(download: Download) {
    }

    override fun onResumed(download: Download) {
        listenersByRequestId[download.id]?.forEach {
            it?.onResumed(download.url)
        }
    }

    override fun onWaitingNetwork(download: Download) {
    }

}
