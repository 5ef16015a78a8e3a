/*
 * Validates a DownloadInfo, fills in a default docs folder, then reports an existing file as
 * success or hands the job to one lazily created YdDownloadImpl. It also clears files from that
 * same folder through FileUtil.
 */
package com.prisalin.common_lib.download

import android.content.Context

import java.io.File

/**
 * Description : 附件下载
 */
object YdDownloadManager {

    /**
     * Kept from the first download call; later calls leave it unchanged.
     */
    var applicationContext: Context? = null
        private set

    private val downloadImpl: IDownload by lazy {
        YdDownloadImpl()
    }


    private fun fixDownloadPath(info: DownloadInfo, context: Context) {
        if (info.filePath.isEmpty()) {
            info.filePath = getDownloadDir(context)
        }
    }


    private fun getDownloadDir(context: Context): String {

        // Falls back to a path built from the package name when there is no external files
        // directory. Either way, the result ends in a docs folder that is created if absent.
        var path = "${context.getExternalFilesDir("download")?.path ?: "data/data/${context.packageName}/download"}"
        val file = File(path, "docs")
        if(!file.exists()){
            file.mkdirs()
        }
        return file.absolutePath
    }


    fun clearAllCache(context: Context) {
        val fileDir = getDownloadDir(context)
        FileUtil.deleteFile(File(fileDir), false)
    }

    fun clearCacheFile(context: Context, fileName: String) {
        val fileDir = getDownloadDir(context)
        val cacheFile = File(fileDir, fileName)
        if (cacheFile.exists()) {
            FileUtil.deleteFile(cacheFile)
        }

    }


    fun download(context: Context, downloadInfo: DownloadInfo, callback: DownloadListener) {
        if (applicationContext == null) {
            applicationContext = context.applicationContext
        }
        // These early failures, and the existing-file success below, call the listener directly on
        // the caller's thread, unlike the implementation's main-thread posts.
        if (downloadInfo.downloadUrl.isEmpty()) {
            callback.onDownloadFailed(downloadInfo.downloadUrl, "下载链接为空")
            return
        }
        if (downloadInfo.fileName.isEmpty()) {
            callback.onDownloadFailed(downloadInfo.downloadUrl, "下载文件名为空")
            return
        }
        fixDownloadPath(downloadInfo, context)
        val destFileDir = File(downloadInfo.filePath, downloadInfo.fileName)
        // Checks the name as given, before the implementation may add a suffix from Content-Type.
        if (destFileDir.exists()) {
            callback.onDownloadSuccess(downloadInfo.downloadUrl, destFileDir.absolutePath)
        } else {
            downloadImpl.donwload(downloadInfo, callback)
        }
    }


}
