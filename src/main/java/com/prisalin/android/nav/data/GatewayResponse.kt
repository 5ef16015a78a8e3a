/*
 * Gateway response envelope: result() returns body when success is true and otherwise throws
 * YdApiException. Because success defaults to true, a response that lacks the field is treated as
 * a success.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard
import com.prisalin.android.nav.http.YdApiException

@NotProguard
open class GatewayResponse<T> {
    // 成功/失败
    var success: Boolean = true

    // 异常时的错误码
    var errorcode: String? = null

    // 异常时的错误信息
    var msg: String? = null
    var body: T? = null

    @Throws(YdApiException::class)
    fun result(): T? {
        if (!success) {
            // A null errorcode becomes the string "null" in the exception.
            throw YdApiException(errorcode.toString(), msg)
        }
        return body
    }
}
