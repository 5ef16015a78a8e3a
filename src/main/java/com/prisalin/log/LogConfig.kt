/*
 * Holds the logger's global setup: an optional JSON parser for non-string arguments, two
 * interceptor chains and the shared formatters. The console chain only prints. The decorated chain
 * adds thread info, appends a stack trace, then prints.
 */
package com.prisalin.log

import com.prisalin.log.core.JsonParser
import com.prisalin.log.core.LogInterceptChainHandler
import com.prisalin.log.formatter.StackTraceFormatter
import com.prisalin.log.formatter.ThreadFormatter
import com.prisalin.log.inteceptor.ConsolePrinterInterceptor
import com.prisalin.log.inteceptor.StackDecorateInterceptor
import com.prisalin.log.inteceptor.ThreadDecorateInterceptor

object LogConfig {
    /**
     * When null, non-string log arguments are appended using their toString form instead of JSON.
     */
    var jsonParser: JsonParser? = null

    @get:JvmName("getConsoleHandler")
    internal val consoleHandler: LogInterceptChainHandler


    init {
        consoleHandler = LogInterceptChainHandler()
        consoleHandler.addInterceptor(ConsolePrinterInterceptor())
    }

    @get:JvmName("getDecoratedHandler")
    internal val decoratedHandler: LogInterceptChainHandler

    init {
        decoratedHandler = LogInterceptChainHandler()
        // Order matters, because each link passes its rewritten message to the next and the
        // printer emits only what reaches it last.
        decoratedHandler.addInterceptor(ThreadDecorateInterceptor())
        decoratedHandler.addInterceptor(StackDecorateInterceptor())
        decoratedHandler.addInterceptor(ConsolePrinterInterceptor())
    }

    /**
     * Shared formatter instances read by the decorating interceptors.
     */
    @JvmField
    internal val threadFormatter: ThreadFormatter=ThreadFormatter()
    @JvmField
    internal val stackTraceFormatter=StackTraceFormatter()
}
