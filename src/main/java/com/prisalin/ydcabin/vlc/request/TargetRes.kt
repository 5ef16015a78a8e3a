package com.prisalin.ydcabin.vlc.request

import com.prisalin.common_lib.net.ResponseBean

/**
 * Targets of a theme; each one becomes a tab with its own monitor page.
 */
class TargetRes : ResponseBean<List<TargetRes.Response>>() {
    class Response {
        var targetCode: String = ""
        var targetName: String = ""
    }
}
