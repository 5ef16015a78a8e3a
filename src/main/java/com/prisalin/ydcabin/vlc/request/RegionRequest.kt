/*
 * Request payload that carries only a target code.
 */
package com.prisalin.ydcabin.vlc.request

data class RegionRequest(
    val targetCode: String
)
