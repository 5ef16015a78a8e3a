package com.prisalin.ydcabin.vlc.request

import com.prisalin.common_lib.net.ResponseBean

/**
 * Regions of a target, shown in the region dialog.
 */
class RegionRes : ResponseBean<List<RegionRes.Response>>() {
    class Response {
        var region: String = ""
    }
}
