/*
 * Mutable data class of a name, a code and a selection flag that defaults to false.
 */
package com.prisalin.ydcabin.function.index_setting.net

data class ThemeBean(var name: String, var code: String, var select: Boolean = false)
