/*
 * Response for the difference count call: result() returns data only when code is 0, and otherwise
 * throws YdApiException with the code and message.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard
import com.prisalin.android.nav.http.YdApiException

@NotProguard
open class DifferenceResponse {

    var data: DifferenceCount? = null
    var message: String? = null
    /**
     * Starts at -1, so a response that carries no code counts as a failure.
     */
    var code = -1

    val isSuccess: Boolean get() = code == 0

    @Throws(YdApiException::class)
    fun result(): DifferenceCount? {
        if (!isSuccess) {
            throw YdApiException(code.toString(), message)
        }
        return data
    }
}
