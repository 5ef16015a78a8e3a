package com.prisalin.robot.wakeup.out

import org.json.JSONObject

/**
 * 唤醒引擎一次事件的结果：事件名、错误码（0 为成功）、错误描述和唤醒词，以及原始参数
 */
class WakeUpResult private constructor(
    val name: String?,
    val origalJson: String?,
    val errorCode: Int,
    val errorDesc: String?,
    val word: String?
) {

    fun hasError(): Boolean = errorCode != 0

    companion object {
        /**
         * 解析事件参数，如 {"errorCode":0,"errorDesc":"wakup success","word":"小达小达"}；
         * 参数不是 JSON 时按错误处理（错误码 -1）
         */
        @JvmStatic
        fun parseJson(name: String?, params: String?): WakeUpResult {
            return try {
                val json = JSONObject(params ?: "{}")
                WakeUpResult(
                    name,
                    params,
                    json.optInt("errorCode", json.optInt("error", 0)),
                    json.optString("errorDesc", json.optString("desc")),
                    if (json.has("word")) json.optString("word") else null
                )
            } catch (e: Exception) {
                WakeUpResult(name, params, -1, e.message, null)
            }
        }
    }
}
