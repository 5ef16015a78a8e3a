/*
 * Holds a response keyed by an integer code: result() returns data when code is 200, otherwise
 * throws YdApiException carrying the code as text plus msg.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard
import com.prisalin.android.nav.http.YdApiException

@NotProguard
open class YdBaseDTO<T> {
    var code: Int = 0
    var data: T? = null
    var msg: String? = null

    /**
     * An unset code stays 0 and counts as failure.
     */
    val isSuccess: Boolean
        get() = code == 200

    /**
     * 网络接口调用情况正常，且接口返回的业务码为 200，是符合预期的结果
     * @return data 接口返回值
     * @throws YdApiException 接口返回的业务码不为 200
     */
    @Throws(YdApiException::class)
    fun result(): T? {
        if (!isSuccess) {
            throw YdApiException(code.toString(), msg)
        }
        return data
    }
}
