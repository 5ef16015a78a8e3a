/*
 * Builds a DownloadInfo from a file URL and hands it to an IDownload backed by FetchDownloadImpl.
 * The file name comes from the URL, or from the query parameter that fileNameRule names when it is
 * set. An empty or unresolved name stops the request before it reaches the downloader. Files go
 * under the app-specific external "downloads"/nameSpace folder when storage is mounted, otherwise
 * under filesDir/nameSpace. Call release when finished to free the downloader.
 */
package com.prisalin.android.download

import android.content.Context
import android.os.Environment

import com.prisalin.android.download.bean.DownloadInfo
import com.prisalin.android.download.fetch.FetchDownloadImpl
import com.prisalin.android.download.listener.DownloadListener
import com.prisalin.android.download.utils.UrlUtil

import java.io.File

class DownloadManager(context: Context, private val nameSpace: String, option: Int) {

    /**
     * Only the application context is kept, so a passed Activity is not held by this manager.
     */
    private val context = context.applicationContext
    private var listener: DownloadListener? = null
    private val downloader: IDownload = FetchDownloadImpl(context, nameSpace, option)
    /**
     * If null or empty, the name is taken from the URL; otherwise it is the value of the query
     * parameter with this name.
     */
    var fileNameRule: String? = null

    /**
     * An unresolved file name makes this return silently, with no callback.
     */
    fun download(fileOnlineUrl: String) {
        downloader.download(createDownloadInfo(fileOnlineUrl) ?: return)
    }

    /**
     * Failures found here go straight to the listeners and never reach the downloader.
     */
    fun downloadWithListener(fileOnlineUrl: String?, listener: DownloadListener?) {
        if (fileOnlineUrl.isNullOrEmpty()) {
            listener?.onDownloadFailed(fileOnlineUrl, "文件地址为空下载失败")
            this.listener?.onDownloadFailed(fileOnlineUrl, "文件地址为空下载失败")
            return
        }
        val info = createDownloadInfo(fileOnlineUrl)
        if (info == null) {
            listener?.onDownloadFailed(fileOnlineUrl, "文件地址有误,文件名解析错误")
            this.listener?.onDownloadFailed(fileOnlineUrl, "文件地址有误,文件名解析错误")
            return
        }
        downloader.downloadWithListener(info, listener)
    }

    fun createDownloadInfo(fileOnlineUrl: String): DownloadInfo? {
        val fileName = resolveFileName(fileOnlineUrl)
        if (fileName.isNullOrEmpty()) {
            return null
        }
        return DownloadInfo(
            fileOnlineUrl,
            downloadDir,
            fileName,
        )
    }

    /**
     * This is recomputed and the directory is created on every access, so it follows the current
     * storage state.
     */
    private val downloadDir: String
        get() {
            val filesDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                File(context.getExternalFilesDir("downloads"), nameSpace).absolutePath
            } else {
                File(context.filesDir, nameSpace).absolutePath
            }
            val file = File(filesDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

    /**
     * For example, with fileNameRule "name", the URL ".../get?name=a.apk" is resolved through
     * getQueryParam using that key.
     */
    private fun resolveFileName(fileOnlineUrl: String): String? {
        return if (fileNameRule.isNullOrEmpty()) {
            UrlUtil.getFileName(fileOnlineUrl)
        } else {
            UrlUtil.getQueryParam(fileOnlineUrl, fileNameRule)
        }
    }

    fun release() {
        downloader.release()
    }
}
