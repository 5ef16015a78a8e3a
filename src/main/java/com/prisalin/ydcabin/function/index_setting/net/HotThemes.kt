/*
 * Mutable data class of three strings and one integer, with generated equality.
 */
package com.prisalin.ydcabin.function.index_setting.net

data class HotThemes(var icon: String, var themeName: String, var themeCode: String, var orderNum: Int)
