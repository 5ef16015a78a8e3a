/*
 * Request payload that pairs a target code with a region.
 */
package com.prisalin.ydcabin.vlc.request

data class PositionRequest(
    val targetCode: String,
    val region: String
)
