/*
 * Request payload that carries only a theme code.
 */
package com.prisalin.ydcabin.vlc.request

data class TargetRequest(
    val themeCode: String
)
