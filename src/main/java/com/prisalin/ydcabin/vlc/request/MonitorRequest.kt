/*
 * Request body carrying a target code and region, plus an optional position and monitor name.
 */
package com.prisalin.ydcabin.vlc.request

data class MonitorRequest(
    val targetCode: String,
    var region: String,
    var position: String = "",
    var monitorName: String = ""
)
