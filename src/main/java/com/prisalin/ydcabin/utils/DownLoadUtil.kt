/*
 * Downloads a URL to a file with OkHttp on a background call, reporting progress and outcome
 * through DownloadListener. A shared lazy singleton owns one OkHttpClient. The response handler
 * creates the target directory and rejects non-200 codes. When no name is given, it takes the name
 * from Content-Disposition and refuses names that resolve outside the directory. It then streams
 * the body in 2048-byte chunks, and in that handler onFinish follows every outcome because it sits
 * in finally.
 */
package com.prisalin.ydcabin.utils

import android.text.TextUtils

import com.prisalin.yysmsnewsdk.utils.LogUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 下载文件
 */
class DownLoadUtil {

    companion object {
        /**
         * Created on first call to getInstanceLazy, so every caller shares the same OkHttpClient.
         */
        private val instance: DownLoadUtil by lazy { DownLoadUtil() }
        fun getInstanceLazy(): DownLoadUtil {
            return instance
        }
    }

    private val client = OkHttpClient()

    /**
     * The order is onStart, any number of onProgress, then onSuccess or onFailed, and finally
     * onFinish. These run on OkHttp's callback thread, not the caller's.
     */
    interface DownloadListener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onSuccess(path: String)

        fun onFailed(error: String)
        fun onFinish()
    }

    /**
     * 下载文件
     */
    fun downloadFile(
            url: String,
            path: String,
            fileName: String,
            listener: DownloadListener
    ) {
        val request = Request.Builder().url(url).build()
        // onStart fires synchronously on the calling thread before the request is queued.
        listener.onStart()
        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                listener.onFailed(e.message ?: "失败")
                listener.onFinish()
            }

            override fun onResponse(call: Call, response: Response) {
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null

                try {
                    val buff = ByteArray(2048)
                    val saveFileDir = File(path)
                    if (!saveFileDir.exists()) {
                        saveFileDir.mkdirs()
                    }

                    // Returning here still runs the finally block, so onFinish follows onFailed.
                    // For example, a 404 reports "httpError404".
                    if (response.code() != 200) {
                        listener.onFailed("httpError" + response.code())
                        return
                    }

                    var name: String? = fileName
                    if (TextUtils.isEmpty(name)) {
                        val contentDisposition = response.header("Content-Disposition")
                        if (contentDisposition != null) {
                            // For a header such as attachment; filename="report.pdf", group 1 is
                            // report.pdf, with the optional quotes excluded.
                            val pattern = Pattern.compile("filename=\"?([^\\\"]+)\"?")
                            val matcher = pattern.matcher(contentDisposition)
                            if (matcher.find()) {
                                name = matcher.group(1)
                            }
                        }
                    }
                    if (TextUtils.isEmpty(name)) {
                        listener.onFailed("文件名为空")
                        return
                    }
                    val file = File(path, name)
                    // Comparing canonical paths makes a name like ../x, which resolves outside
                    // path, fail here.
                    if (!isInsideDir(saveFileDir, file)) {
                        listener.onFailed("文件名有误")
                        return
                    }
                    // An existing file is deleted, so a repeat download replaces it rather than
                    // appending.
                    if (file.exists()) {
                        file.delete()
                    }

                    inputStream = response.body()?.byteStream()
                    val total = response.body()?.contentLength()
                    fos = FileOutputStream(file)
                    var sum: Long = 0
                    do {

                        val len = (inputStream as InputStream).read(buff)
                        if (len == -1) {
                            break
                        }
                        fos.write(buff, 0, len)
                        sum += len.toLong()
                        var progress = 0
                        // OkHttp reports -1 when the length is unknown. In that case, or for zero,
                        // the running byte count itself is reported. Otherwise it is a percentage:
                        // with 1024 of 4096 bytes read, progress is 25.
                        if (total != null) {
                            progress = if (total > 0) {
                                val x = (sum * 1.0f / total * 100).toInt()
                                x.toInt()

                            } else {
                                sum.toInt()
                            }
                        }
                        listener.onProgress(progress)
                    } while (true)

                    fos.flush()
                    listener.onSuccess(file.absolutePath)
                } catch (e: Exception) {
                    LogUtils.d(e.message + " 出错")
                    listener.onFailed(e.message ?: "")
                } finally {
                    try {
                        inputStream?.close()
                        fos?.close()
                        response.body()?.close()
                    } catch (ignored: Exception) {
                    }
                    // Runs after success, failure, an exception or an early return, after the
                    // streams and body are closed.
                    listener.onFinish()
                }
            }
        })
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath
        // The trailing separator stops /a/docs2/f from matching a base of /a/docs.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

}
