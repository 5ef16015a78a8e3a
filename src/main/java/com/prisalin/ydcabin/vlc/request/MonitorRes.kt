package com.prisalin.ydcabin.vlc.request

import com.prisalin.common_lib.net.ResponseBean

/**
 * Monitors of a region (and position); url is the stream address, which may be missing.
 */
class MonitorRes : ResponseBean<List<MonitorRes.Response>>() {
    class Response {
        var monitorName: String = ""
        var url: String? = null
    }
}
