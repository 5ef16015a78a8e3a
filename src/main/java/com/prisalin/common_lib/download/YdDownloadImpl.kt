/*
 * Downloads a URL with OkHttp into a file and reports progress, success and failure to a listener
 * on the main thread. donwload builds and enqueues a call and records it in a map keyed by URL.
 * cancel reads that map, and the response callback clears the entry when the call ends. The map is
 * locked on itself because callbacks run on OkHttp worker threads. onResponse may first add a
 * suffix taken from Content-Type to the file name, then copies the body into filePath/fileName in
 * 2048-byte chunks, and deletes that file if an exception interrupts the copy.
 */
package com.prisalin.common_lib.download

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.prisalin.common_lib.net.http.UserAgentInterceptor

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Description : 附件下载
 */
class YdDownloadImpl : IDownload {

    private val mOkHttpClient: OkHttpClient

    init {

        // Both timeouts are five minutes, so a stalled connect or a stalled read only fails,
        // through onFailure or the catch in onResponse, after that long.
        mOkHttpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(UserAgentInterceptor())
            .build()
    }

    /**
     * Holds the latest Call per URL. A second download of the same URL overwrites the entry, so
     * cancel then reaches only the newer call.
     */
    private val downloadCallsMap: HashMap<String, Call> = HashMap()

    private fun removeCall(url: String, call: Call) {
        synchronized(downloadCallsMap) {
            // Compared by reference, so an older call that finishes cannot remove the entry of a
            // newer call for the same URL.
            if (downloadCallsMap[url] === call) downloadCallsMap.remove(url)
        }
    }

    /**
     * Each callback helper posts to the main looper, so listeners run on the UI thread even though
     * OkHttp calls back on its own threads. Posts from one download arrive in the order they were
     * made.
     */
    private fun callbackSuccess(listener: DownloadListener, url: String, filePath: String) {
        Handler(Looper.getMainLooper()).post {
            listener.onDownloadSuccess(url, filePath)
        }
    }

    private fun callbackFailed(
        listener: DownloadListener,
        url: String,
        error: String
    ) {
        Handler(Looper.getMainLooper()).post {
            listener.onDownloadFailed(url, error)
        }
    }

    private fun callbackLoading(
        listener: DownloadListener,
        url: String,
        progress: Int
    ) {
        Handler(Looper.getMainLooper()).post {
            listener.onDownloading(url, progress)
        }
    }

    /**
     * Maps an exact Content-Type value to a suffix without the dot, e.g. application/pdf gives
     * pdf. Null or empty input gives null. Any other value, including one with parameters
     * appended, gives an empty string, which the caller treats like null.
     */
    private fun getFileType(contentType: String?): String? {
        if (contentType.isNullOrEmpty()) return null
        var suffix: String? = ""
        when (contentType) {
            // ppt
            "application/vnd.ms-powerpoint" -> {
                suffix = "ppt"
            }
            // pptx
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> {
                suffix = "pptx"
            }
            // pdf
            "application/pdf" -> {
                suffix = "pdf"
            }
            // doc
            "application/msword" -> {
                suffix = "doc"
            }
            // docx
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> {
                suffix = "docx"
            }
            // xls
            "application/vnd.ms-excel" -> {
                suffix = "xls"
            }
            // xlsx
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> {
                suffix = "xlsx"
            }
        }

        return suffix
    }


    private fun responseCallback(
        downloadInfo: DownloadInfo,
        listener: DownloadListener
    ): Callback {
        return object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Also reached when cancel stops the call before a response arrives. No file has
                // been opened yet, so only the failure is reported.
                callbackFailed(listener, downloadInfo.downloadUrl, e.toString())
                removeCall(downloadInfo.downloadUrl, call)
            }

            override fun onResponse(call: Call, response: Response) {
                var mInputStream: InputStream? = null
                val buf = ByteArray(2048)
                var length: Int? = null
                var mOutputStream: FileOutputStream? = null
                var code = response.code()
                fun closeQuietly(stream: Closeable?) {
                    try {
                        stream?.close()
                    } catch (ignored: Exception) {
                    }

                }
                try {
                    // Any status other than 200, including other 2xx codes, takes the failure
                    // branch.
                    if (code == 200) {
                        mInputStream = response.body()?.byteStream()
                        val contentType = response.header("Content-Type", "")
                        //设置文件名
                        val fileName = downloadInfo.fileName
                        // Only names lacking one of the seven known suffixes are renamed. The new
                        // name is the given name plus a suffix taken from Content-Type.
                        if (!fileName.endsWith(".xlsx") && !fileName.endsWith(".xls") && !fileName.endsWith(
                                ".pdf"
                            ) && !fileName.endsWith(".doc") && !fileName.endsWith(".docx") && !fileName.endsWith(
                                ".ppt"
                            ) && !fileName.endsWith(".pptx")
                        ) {
                            val fileType = getFileType(contentType)
                            if (!fileType.isNullOrEmpty()) {
                                // E.g. "report" with Content-Type application/pdf becomes
                                // "report.pdf". The mutated name is what the catch block later
                                // uses to find the file.
                                downloadInfo.fileName = "$fileName.$fileType"
                            }
                        }

                        //获取文件大小
                        val contentLen = response.header("contentLen")
                        // The size comes first from a contentLen header. If that header is
                        // missing, not a number or not positive, the body's contentLength is used
                        // instead.
                        var sum: Long? = -1
                        if (!TextUtils.isEmpty(contentLen)) {
                            try {
                                sum = contentLen!!.toLong()
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }

                        }
                        val total = response.body()?.contentLength()
                        val tmpTotal = if (sum!! > 0) sum else total
                        val filePath = downloadInfo.filePath
                        val file = File(filePath, downloadInfo.fileName)
                        //文件已存在则删除
                        if (!file.exists()) {
                            file.parentFile.mkdirs()
                            file.createNewFile()
                        } else {
                            file.delete()
                        }
                        mOutputStream = FileOutputStream(file)
                        length = mInputStream?.read(buf)
                        var end: Long = 0
                        var progress: Int?
                        while (length != -1) {

                            mOutputStream!!.write(buf, 0, length ?: 0)
                            end += (length ?: 0).toLong()
                            // E.g. 1024 of 4096 bytes gives 25. When the length is unknown (OkHttp
                            // reports -1), progress stays 0 until success.
                            progress = if (tmpTotal != null && tmpTotal > 0) {
                                (end * 1f / tmpTotal.toFloat() * 100).toInt()
                            } else {
                                0
                            }
                            // One post per chunk read, so a large file queues many main-thread
                            // messages.
                            callbackLoading(listener, downloadInfo.downloadUrl, progress)
                            length = mInputStream?.read(buf)
                        }
                        mOutputStream.flush()
                        // Posted only after the whole body has been copied and flushed. The
                        // streams are closed afterwards in finally.
                        callbackSuccess(listener, downloadInfo.downloadUrl, file.absolutePath)
                    } else {
                        response.body()?.close()
                        // The message carries only the status, e.g. "HttpCode 404".
                        callbackFailed(listener, downloadInfo.downloadUrl, "HttpCode $code")
                    }
                } catch (e: Exception) {
                    val filePath = downloadInfo.filePath
                    val file = File(filePath, downloadInfo.fileName)
                    // Any exception during the copy, including the one raised when cancel
                    // interrupts the read, removes the partial file so it is not left behind as if
                    // complete.
                    if (file.exists()) {
                        file.delete()
                    }
                    callbackFailed(listener, downloadInfo.downloadUrl, e.toString())
                    e.printStackTrace()
                } finally {
                    // The call is forgotten on every exit unless a newer call for this URL has
                    // replaced it.
                    removeCall(downloadInfo.downloadUrl, call)
                    closeQuietly(mInputStream)
                    closeQuietly(mOutputStream)
                }
            }
        }
    }

    override fun cancel(downloadUrl: String) {
        // The lookup happens under the lock but the cancel happens outside it. An unknown or
        // already finished URL does nothing.
        val call = synchronized(downloadCallsMap) { downloadCallsMap[downloadUrl] }
        call?.cancel()
    }

    override fun donwload(downloadInfo: DownloadInfo, listener: DownloadListener) {
        val request = Request.Builder()
            .url(downloadInfo.downloadUrl)
            .build()
        //在此处创建一个call
        val call = mOkHttpClient.newCall(request)
        // Recorded before enqueueing so cancel can find the call at once. This replaces any
        // earlier call for the same URL.
        synchronized(downloadCallsMap) { downloadCallsMap[downloadInfo.downloadUrl] = call }
        val responseCallback = responseCallback(downloadInfo, listener)
        // Posted before enqueueing, so listeners see 0 before any other callback for this
        // download.
        callbackLoading(listener, downloadInfo.downloadUrl, 0)
        call.enqueue(responseCallback)

    }
}
