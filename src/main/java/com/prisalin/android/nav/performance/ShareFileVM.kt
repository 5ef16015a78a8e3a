/*
 * Downloads a shared document and reports its progress to observers as ShareViewState values.
 * startDownload records the url and rejects an empty or non-http(s) one with a ShareErrorState.
 * Otherwise it hands the url to download, which creates the DownloadManager on first use and maps
 * each listener callback to a DownloadingState, ShareErrorState or SuccessState. The manager is
 * kept for the model's lifetime and released in onCleared.
 */
package com.prisalin.android.nav.performance

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prisalin.android.download.DownloadManager
import com.prisalin.android.download.listener.SimpleDownloadListener
import com.prisalin.android.nav.NavComponent

class ShareFileVM(application: Application) : AndroidViewModel(application) {

    /**
     * Stored before the url is checked, so it holds the last url requested.
     */
    private var sourceUrl: String? = null

    private val mutableState = MutableLiveData<ShareViewState>()

    val state: LiveData<ShareViewState> = mutableState

    /**
     * Public, so a manager can be set before the first download; when it is null, download creates
     * one and reuses it afterwards.
     */
    var downloadManager: DownloadManager? = null

    fun startDownload(url: String?) {
        sourceUrl = url
        if (url.isNullOrEmpty()) {
            mutableState.value = ShareErrorState("文件地址为空")
        } else if (isValidUrl(url!!)) {
            download(url)
        } else {
            mutableState.value = ShareErrorState("文件地址有误")
        }
    }

    private fun isValidUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    private fun download(fileUrl: String) {
        if (downloadManager == null) {
            downloadManager = DownloadManager(
                getApplication<Application>(), "docs", 1
            )
        }

        // The callbacks assign mutableState.value, which is LiveData.setValue and must run on the
        // main thread.
        downloadManager?.downloadWithListener(fileUrl, object : SimpleDownloadListener() {
            override fun onWaiting(url: String) {
                super.onWaiting(url)
                mutableState.value = DownloadingState(0)
            }

            override fun onDownloading(url: String, progress: Int) {
                NavComponent.logInfo("文档下载中：url:" + url + " progress:" + progress)
                mutableState.value = DownloadingState(progress)
            }

            override fun onDownloadFailed(url: String?, error: String) {
                NavComponent.logError("文档下载失败：url:" + url + " ")
                mutableState.value = ShareErrorState("文档下载失败")
            }

            override fun onDownloadSuccess(url: String, filePath: String) {
                NavComponent.logInfo("文档下载成功 路径为：" + filePath)
                // Reports the url that was passed to download, not the url given to the callback.
                mutableState.value = SuccessState(fileUrl, filePath)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        downloadManager?.release()
    }
}
