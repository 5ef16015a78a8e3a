/*
 * Converts an arbitrary object to JSON text for log argument output.
 */
package com.prisalin.log.core

interface JsonParser {
    fun toJson(src: Any): String
}
