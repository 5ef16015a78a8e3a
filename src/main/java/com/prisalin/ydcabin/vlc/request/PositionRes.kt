package com.prisalin.ydcabin.vlc.request

import com.prisalin.common_lib.net.ResponseBean

/**
 * Positions inside a region, shown in the strip and the grid.
 */
class PositionRes : ResponseBean<List<PositionRes.Response>>() {
    class Response {
        var position: String = ""
    }
}
