/*
 * Describes one upload request for a single fileDate. When run, it builds a RemoteSendRunnable
 * that targets the upload endpoint under RemoteLog.loganBaseUrl, with headers taken from the
 * constructor values and the RemoteLog keys, and hands it to Logan.s. The upload callback only
 * logs the HTTP status and the response body, decoded as UTF-8.
 */
package com.prisalin.remote_log.task

import com.dianping.logan.Logan
import com.dianping.logan.SendLogCallback
import com.prisalin.remote_log.RemoteLog
import com.prisalin.remote_log.util.LogUtil

class UpdateTask(
    private val deviceId: String,
    private val versionCode: String,
    private val versionName: String,
    private val taskId: String,
    private val fileDate: String
) : Runnable {
    /**
     * Values are put in as given; RemoteSendRunnable later drops any entry whose value is empty.
     */
    private fun createHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        //设备ID
        headers["deviceId"] = deviceId
        //版本号
        headers["buildVersion"] = versionCode
        //版本名称
        headers["appVersion"] = versionName
        //平台
        headers["platform"] = "1"
        //应用AppKey
        headers["appId"] = RemoteLog.jgAppKey
        //Logan token
        headers["token"] = RemoteLog.loganToken
        //任务ID
        headers["taskId"] = taskId
        //需要上报的日志日期
        headers["fileDate"] = fileDate
        //wtappKey
        headers["wtappKey"] = RemoteLog.wtAppKey
        return headers
    }

    override fun run() {
        RemoteSendRunnable().apply {
            // Plain concatenation, so the base must end with a slash: a base of /api/ gives
            // /api/v1/log/upload.json.
            this.mUploadLogUrl = RemoteLog.loganBaseUrl + "v1/log/upload.json"
            this.mRequestHeaders = createHeaders()
            this.mSendLogCallback = SendLogCallback { statusCode, data ->
                LogUtil.sdkLog(
                    "日志上传结果, http状态码: $statusCode, 详细: ${
                        data?.let { String(it, Charsets.UTF_8) }
                            ?: ""
                    }"
                )
            }
        }.also {
            // fileDate is wrapped in a one-element array; the string template yields fileDate
            // unchanged.
            Logan.s(arrayOf("$fileDate"), it)
        }
    }
}
