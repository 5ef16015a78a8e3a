/*
 * Gateway request envelope carrying the action, app id, payload and version; req_time is set in
 * milliseconds when the object is built, not when it is sent.
 */
package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

@NotProguard
open class GatewayRequest<T>(
    var action: String,
    var appid: String,
    var data: T?) {

    var version: String = "V1.0"
    var req_time: Long = System.currentTimeMillis()
}
