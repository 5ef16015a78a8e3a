/*
 * Holds a response keyed by a string code: callers use result(), which returns data only when code
 * equals SUCCESS and otherwise throws YdApiException with code and remark.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard
import com.prisalin.android.nav.http.YdApiException

@NotProguard
class QualityIepDownloadResponse<T> {
    var code: String? = null
    var data: T? = null
    var remark: String? = null

    /**
     * The match is case-sensitive, and a null code gives false, so result() throws.
     */
    val isSuccess: Boolean
        get() = code.equals("SUCCESS")

    /**
     * 网络接口调用情况正常，且接口返回的业务码为 SUCCESS，是符合预期的结果
     * @return data 接口返回值
     * @throws YdApiException 接口返回的业务码不为 SUCCESS
     */
    @Throws(YdApiException::class)
    fun result(): T? {
        if (!isSuccess) {
            throw YdApiException(code, remark)
        }
        return data
    }
}
