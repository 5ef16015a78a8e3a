/*
 * Renders stack frames as a tree-shaped text block with one frame per line.
 */
package com.prisalin.log.formatter

class StackTraceFormatter : ILogFormatter<Array<StackTraceElement?>> {

     fun format(stackTrace: Array<StackTraceElement?>?): String? {
        val builder = StringBuilder(128)
        // Null or empty input yields null, which a StringBuilder append turns into the text
        // "null".
        if (stackTrace == null || stackTrace.size == 0) return null
        // A single frame is printed alone, without the header line.
        if (stackTrace.size == 1) {
            return "\t─ ${stackTrace[0].toString()}"
        }
        var i = 0
        var len = stackTrace.size
        // Example with 3 frames: the header comes first, frames 0 and 1 get "├" and end in
        // newlines, and frame 2 gets "└" with no trailing newline.
        while (i < len) {
            if (i == 0) {
                builder.append("stackTrace: ")
                    .append(" \n")
            }
            if (i != len - 1) {
                builder.append("\t├ ")
                    .append(stackTrace[i].toString()).append("\n")
            } else {
                builder.append("\t└ ")
                    .append(stackTrace[i].toString())
            }
            i++
        }
        return builder.toString()
    }

}
