/*
 * Turns level-specific calls into one dispatch through a caller-chosen interceptor chain. Short
 * overloads take the tag from the LogUtils singleton on every call, while full overloads accept a
 * tag and optional arguments. Every path ends in dispatch, which builds the message and hands the
 * level, tag and text to the chain's head. formatArgs joins arguments with semicolons and
 * serializes non-strings through the configured JSON parser when one is set.
 */
package com.prisalin.log.core

import android.util.Log
import com.prisalin.log.LogConfig
import com.prisalin.log.LogUtils

internal object LoggerCore {

    @JvmStatic
    fun debug(message: String, interceptorHandler: LogInterceptChainHandler) {
        debug(
            message, LogUtils.getInstance().tag,
            interceptorHandler
        )
    }

    @JvmStatic
    fun debug(
        message: String,
        tag:String,
        interceptorHandler: LogInterceptChainHandler,
        vararg args: Any
    ) {
        dispatch(Log.DEBUG,message, tag, interceptorHandler, *args)
    }

    @JvmStatic
    fun error(message: String, interceptorHandler: LogInterceptChainHandler) {

        error(
            message, LogUtils.getInstance().tag,
            interceptorHandler
        )
    }

    @JvmStatic
    fun error(
        message: String,
        tag:String,
        interceptorHandler: LogInterceptChainHandler,
        vararg args: Any
    ) {
        dispatch(Log.ERROR,message, tag, interceptorHandler, *args)
    }

    @JvmStatic
    fun info(message: String, interceptorHandler: LogInterceptChainHandler) {
        info(
            message, LogUtils.getInstance().tag, interceptorHandler
        )
    }

    @JvmStatic
    fun info(
        message: String,
        tag:String,
        interceptorHandler: LogInterceptChainHandler,
        vararg args: Any
    ) {
        dispatch(Log.INFO,message, tag, interceptorHandler, *args)
    }

    @JvmStatic
    fun warn(
        message: String,
        tag:String,
        interceptorHandler: LogInterceptChainHandler,
        vararg args: Any
    ) {
        dispatch(Log.WARN,message, tag, interceptorHandler, *args)
    }


    /**
     * Synchronized on LoggerCore, so only one message passes through any chain at a time, and a
     * slow interceptor blocks every logging thread.
     */
    @Synchronized
    private fun dispatch(
        level:Int,
        message: String,
        tag: String,
        interceptorHandler: LogInterceptChainHandler,
        vararg args: Any
    ) {
        val stringBuilder = StringBuilder(message)
        if (args.isNotEmpty()) {
            // The formatted arguments are computed but not appended to the message.
            var msg = formatArgs(args)
            msg = msg.replace("\\\"", "\"")
        }
        interceptorHandler.log(level,tag,stringBuilder.toString())
    }

    /**
     * Example: with no parser set, args ("a", 5) build "a;5;", and the final separator is trimmed
     * to give "a;5".
     */
    private fun formatArgs(args: Array<out Any>): String {
        val argsStringBuilder = java.lang.StringBuilder()
        for (arg in args) {
            // Strings skip the parser, so they are never JSON-quoted. Non-strings use the parser's
            // output when one is configured and toString otherwise.
            if (arg !is String) {
                if (null != LogConfig.jsonParser) {
                    argsStringBuilder.append(LogConfig.jsonParser?.toJson(arg) ?: "")
                    argsStringBuilder.append(";")
                    continue
                }
            }
            argsStringBuilder.append(arg)
            argsStringBuilder.append(";")
        }
        // Removes the separator after the last argument. The builder is non-empty whenever args
        // is, since each iteration appends at least ";".
        if (argsStringBuilder.isNotEmpty()) {
            argsStringBuilder.deleteCharAt(argsStringBuilder.length - 1)
        }
        return argsStringBuilder.toString()
    }
}
