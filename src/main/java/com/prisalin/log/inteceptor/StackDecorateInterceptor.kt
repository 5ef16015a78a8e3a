package com.prisalin.log.inteceptor

import com.prisalin.log.LogConfig
import com.prisalin.log.LogUtils
import com.prisalin.log.core.LogInterceptChain

/**
 * Appends at most stackDepth caller frames below the message, then passes the result on.
 */
internal class StackDecorateInterceptor : LogInterceptChain() {
    private val stackDepth:Int=3
    override fun log(level:Int,tag:String,msg: String?) {
        val builder = StringBuilder(msg?:"")
            .append("\n")
        // This trace starts inside the logging code; skipToCaller cuts those frames off.
        val original = Throwable().stackTrace
        val trimmed: Array<StackTraceElement?> =
            selectStack(
                original,
                LogUtils.packagePrefix,
                stackDepth
            )
        builder.append(LogConfig.stackTraceFormatter.format(trimmed))
            .append("\n")
        super.log(level,tag,builder.toString())
    }

    private fun truncate(
        stack: Array<StackTraceElement>,
        maxDepth: Int
    ): Array<StackTraceElement?> {
        var keptFrames = stack.size
        if (maxDepth > 0) {
            // A non-positive maxDepth keeps everything; depth 3 on a 10-frame stack keeps 3.
            keptFrames = maxDepth.coerceAtMost(keptFrames)
        }
        return stack.copyOf( keptFrames)
    }

    /** Select what slice of [input] to log: from caller outward, limited by [maxDepth]. */
    private fun selectStack(
        input: Array<StackTraceElement>,
        packagePrefix: String?,
        maxDepth: Int
    ): Array<StackTraceElement?> {
        val trimmedToCaller = skipToCaller(input, packagePrefix)
        return truncate(trimmedToCaller, maxDepth)
    }

    private fun skipToCaller(
        stack: Array<StackTraceElement>,
        packagePrefix: String?
    ): Array<StackTraceElement>{
        // Find the last stack frame whose class matches the package prefix ("our" code).
        // Scanning from the outermost frame finds the outermost prefix match; e.g. with frames
        // [interceptor, LoggerCore, LogUtils, app code] all logger frames are dropped, and the
        // result starts at app code.
        for (i in stack.size - 1 downTo 0) {
            val className: String =stack[i].className
            if (packagePrefix != null && className.startsWith(packagePrefix)) {
                // caller is the next frame outward
                return stack.copyOfRange(i + 1, stack.size)
            }
        }
        // Fall back to including the full stack.
        return stack.copyOfRange(0, stack.size)
    }
}
