/*
 * Uploads one log file as a raw application/octet-stream POST to mUploadLogUrl, sending
 * mRequestHeaders as HTTP headers, then passes the status code and body bytes to mSendLogCallback.
 * The three public fields must be set before sendLog is called. A null file or a null URL skips
 * the upload. finish() runs on every path: after a successful upload, after an IOException that is
 * logged, after any other exception, and when the upload is skipped.
 */
package com.prisalin.remote_log.task

import android.util.Log
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation
import com.dianping.logan.SendLogCallback
import com.dianping.logan.SendLogRunnable
import com.prisalin.remote_log.net.OkHttpFactory
import java.io.File
import java.io.IOException
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Instrumented
class RemoteSendRunnable : SendLogRunnable() {

    var mUploadLogUrl: String? = null
    var mRequestHeaders: Map<String, String> = HashMap()
    var mSendLogCallback: SendLogCallback? = null

    override fun sendLog(file: File?) {
        if (null != file && null != mUploadLogUrl) {
            try {
                doSendFileByAction(file, mRequestHeaders, mUploadLogUrl!!)
            } catch (e: IOException) {
                Log.e("SendLogDefaultRunnable", "log send failed", e)
            } finally {
                this.finish()
            }
            // Once the upload attempt is over, a remaining file whose name ends in .copy is
            // deleted; other files are kept.
            if (file.exists()) {
                if (file.name.endsWith(".copy")) {
                    file.delete()
                }
            }
            return
        }
        this.finish()
    }

    private fun doSendFileByAction(file: File, requestHeaders: Map<String, String>, uploadLogUrl: String) {
        val requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val hBuilder = Headers.Builder()
        // An entry with an empty key or an empty value is dropped, so a blank header value is
        // simply not sent.
        requestHeaders.forEach { (key, value) ->
            if (key.isNotEmpty() && value.isNotEmpty()) hBuilder.add(key, value)
        }
        val request = Request.Builder()
            .url(uploadLogUrl)
            .headers(hBuilder.build())
            .post(requestBody)
            .build()
        val okHttpClient = OkHttpFactory.createOkHttpClient()
        // An OkHttpClient from the factory goes through OkHttp3Instrumentation.newCall; any other
        // client uses its own newCall. execute() is a blocking call.
        val response = (if (okHttpClient is OkHttpClient) OkHttp3Instrumentation.newCall(
            okHttpClient,
            request
        ) else okHttpClient.newCall(request)).execute()
        // Non-2xx codes are not treated as failures here; the callback receives them like any
        // other code.
        val statusCode = response.code()
        // The whole body is read into memory; a missing body gives the callback null data.
        val data = response.body()?.bytes()
        Log.d("SendLogDefaultRunnable", "log send completed, http statusCode : $statusCode")
        mSendLogCallback?.onLogUpload(statusCode, data)
    }

}
