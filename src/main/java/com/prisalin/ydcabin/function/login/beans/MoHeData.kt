/*
 * Mutable data class that pairs an integer code with a string data value.
 */
package com.prisalin.ydcabin.function.login.beans

data class MoHeData(var code: Int, var data: String)
