/*
 * Gives default implementations that only log the URL for pause, resume and waiting events, so
 * subclasses must still handle downloading, success and failure.
 */
package com.prisalin.android.download.listener

import com.prisalin.android.download.utils.SdkLog

abstract class SimpleDownloadListener : DownloadListener {
    override fun onPaused(url: String, progress: Int) {
        SdkLog.logInfo("SimpleDownloadListener: $url onPaused ")
    }

    override fun onResumed(url: String) {
        SdkLog.logInfo("SimpleDownloadListener: $url onResumed ")
    }

    override fun onWaiting(url: String) {
        SdkLog.logInfo("SimpleDownloadListener: $url onWaiting ")
    }
}
